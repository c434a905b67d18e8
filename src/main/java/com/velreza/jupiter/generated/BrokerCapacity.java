/*
 * Maps each broker capacity constant to the fixed integer that code() returns.
 */
package com.velreza.jupiter.generated;

public enum BrokerCapacity {
	none(-1),
	Principal(2),
	Agency(4),
	FINIS(-2);

	private final int _code;
	BrokerCapacity(int codeIn) {
		_code = codeIn;
	}
	public int code() {
		return _code;
	}
}
