package com.velreza.jupiter.generated;

/**
 * Order request kinds, each with a fixed integer code from code(); none and FINIS use negative
 * codes.
 */
public enum ExternalRequest
{
    none(-1),
    OrderNew(1),
    OrderCancel(2),
    OrderModify(3),
    FINIS(-2);

    private final int _code;

    private ExternalRequest(int code)
    {
        this._code = code;
    }

    public int code()
    {
        return this._code;
    }
}
