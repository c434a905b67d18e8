/*
 * Gives each coupon rate style an integer code; none and FINIS take negative codes.
 */
package com.velreza.jupiter.generated;

public enum CouponRateStyle
{
    none(-1),
	CompoundContinuous(1),
	CompoundPeriodic(2),
	SimpleInterest(3),
    FINIS(-2);
    private final int _code;
    CouponRateStyle(int code)
    {
        this._code=code;
    }
    public int code() { return this._code;}
}
