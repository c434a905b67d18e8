/*
 * Maps each commission type constant to the fixed integer that code() returns.
 */
package com.velreza.jupiter.generated;

public enum CommissionType {
	none(-1),
	BasisPoints(7),
	CentsPerShare(8),
	Fixed(9),
	FINIS(-2);

	private final int _code;
	CommissionType(int codeIn) {
		_code = codeIn;
	}
	public int code() {
		return _code;
	}
}
