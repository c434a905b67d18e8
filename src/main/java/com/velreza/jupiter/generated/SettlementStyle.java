/*
 * Maps each settlement style to a fixed integer code read through code(). none is -1 and FINIS is
 * -2.
 */
package com.velreza.jupiter.generated;

public enum SettlementStyle {
    none(-1),
    Cash(1),
    Physical(2),
    FINIS(-2);

    private final int _code;

    private SettlementStyle(int code) {
        _code = code;
    }

    public int code() { return _code; }
}
