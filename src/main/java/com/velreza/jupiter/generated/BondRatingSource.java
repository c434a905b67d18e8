/*
 * Rating source codes 1 to 3, plus none (-1) and FINIS (-2).
 */
package com.velreza.jupiter.generated;

public enum BondRatingSource {
	none(-1),
	Moody(1),
	SP(2),
	Fitch(3),
	FINIS(-2);
	private final int _code;
	private BondRatingSource(int c) {_code = c;}
	public int code() {return _code;}
}
