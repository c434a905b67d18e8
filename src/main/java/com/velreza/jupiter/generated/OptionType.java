/*
 * Option type constants, Put 4 and Call 5, plus none -1 and FINIS -2.
 */
package com.velreza.jupiter.generated;

public enum OptionType 
{
	none(-1),
	Put(4),
	Call(5),
	FINIS(-2);
	private final int _code;
	OptionType(int value)
	{_code=value;}
	public int code()
	{return _code;}
}
