/*
 * Maps each side to a fixed integer code read through code(). The codes skip 4 and 14, and none is
 * -1 and FINIS is -2.
 */
package com.velreza.jupiter.generated;

public enum Side {
    none(-1),
    Buy(1),
    Sell(2),
    Cover(3),
    Short(5),

    OpenBuy(11),
    CloseSell(12),

    CloseBuy(13),
    OpenSell(15),
    FINIS(-2);

    private final int _code;

    private Side(int code) {
        _code = code;
    }

    public int code() { return _code; }
}
