/*
 * Three-state boolean with integer codes: TRUE 1, FALSE 0, none -1, FINIS -2.
 */
package com.velreza.jupiter.generated;

public enum WireBoolean {
    none(-1), 
    
    TRUE(1), 
    
    FALSE(0), 
    
    FINIS(-2);

    private final int _code;

    WireBoolean(int code) {
	_code = code;
    }

    public int code() {
	return _code;
    }
}
