/*
 * Bond class codes. none (-1) and FINIS (-2) are negative, apart from the positive class codes.
 */
package com.velreza.jupiter.generated;

public enum BondClass {
	none(-1),
	GovernmentBond(1),
	GovernmentNote(2),
	GovernmentBill(3),
	GovernmentTIPS(4),
	Municipal(5),
	Corporate(6),
	JGB(7), // Japanese Government Bond
	FINIS(-2);
	private final int _code;
	private BondClass(int c) {_code = c;}
	public int code() {return _code;}
}
