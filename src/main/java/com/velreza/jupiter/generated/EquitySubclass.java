/*
 * Assigns equity share classes integer codes; none and FINIS take negative codes.
 */
package com.velreza.jupiter.generated;

public enum EquitySubclass
{
    none(-1),
	ClassA(1),
	ClassB(2),
	ClassC(3),
    FINIS(-2);
    private final int _code;
    EquitySubclass(int code)
    {
        this._code=code;
    }
    public int code() { return this._code;}
}
