/*
 * Enumerates order-modification reasons, each with a fixed integer code from code().
 */
package com.velreza.jupiter.generated;

public enum OrderModifiedReason {

	none(-1),
	UserRequest(1),
	FillReceived(2),
	SystemHalt(3),
	ClientReset(4),
	FromEMS(5),
	FINIS(-2);

	private final int _code;

	private OrderModifiedReason(int i) {
		_code = i;
	}

	public int code() { return _code; }

}
