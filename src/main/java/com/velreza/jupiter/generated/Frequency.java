package com.velreza.jupiter.generated;

/**
 * Frequency values, each with a fixed integer code from code(); none and FINIS use negative codes,
 * the others 1 to 6.
 */
public enum Frequency
{
    none(-1),
    Zero(1),
    Monthly(2),
    BiMonthly(3),
    Quarterly(4),
    SemiAnnual(5),
    Annual(6),
    FINIS(-2);

    private final int _code;

    private Frequency(int code)
    {
        this._code = code;
    }

    public int code()
    {
        return this._code;
    }
}
