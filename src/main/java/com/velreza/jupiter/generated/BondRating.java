/*
 * Rating grades coded 0 (Aaa) through 18 (C) in the order listed. none is -1 and FINIS is -2.
 */
package com.velreza.jupiter.generated;

public enum BondRating {
	none(-1),
	Aaa(0), // Moody's best rating
	Aa1(1),
	Aa2(2),
	Aa3(3),
	A1(4),
	A2(5),
	A3(6),
	Baa1(7),
	Baa2(8),
	Baa3(9),
	Ba1(10),
	Ba2(11),
	Ba3(12),
	B1(13),
	B2(14),
	B3(15),
	Caa(16),
	Ca(17),
	C(18),
	FINIS(-2);
	private final int _code;
	private BondRating(int c) {_code = c;}
	public int code() {return _code;}
}
