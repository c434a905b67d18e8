/*
 * Four constants, each bound to the fixed integer that code() returns.
 */
package com.velreza.jupiter.generated;

public enum RateFixingSource {
    none(-1),
    LIBOR(1),
    USFED(2),
    FINIS(-2);
    private final int _code;
    RateFixingSource(int code) {_code = code;}
    public int code() {return _code;}
}
