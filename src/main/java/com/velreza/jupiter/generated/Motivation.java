/*
 * Motivation constants with fixed integer codes; none is -1 and FINIS -2.
 */
package com.velreza.jupiter.generated;

public enum Motivation 
{
	none(-1),
	Rebalance(2),
	Roll(4),
	Compliance(6),
	CashNeeded(8),
	FINIS(-2);
	private final int _code;
	Motivation(int value)
	{_code=value;}
	public int code()
	{return _code;}
}
