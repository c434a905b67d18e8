/*
 * Option exercise right constants with integer codes; none is -1, FINIS -2.
 */
package com.velreza.jupiter.generated;

public enum OptionExerciseRights 
{
	none(-1),
	American(2),
	European(3),
	FINIS(-2);
	private final int _code;
	OptionExerciseRights(int value)
	{_code=value;}
	public int code()
	{return _code;}
}
