/*
 * Enumerates two reject reasons, none and FINIS, each with a fixed negative integer code read
 * through code().
 */
package com.velreza.jupiter.generated;

public enum CxlRejectReason {

	none(-1),
	FINIS(-2);

	private final int _code;

	private CxlRejectReason(int i) {
		_code = i;
	}

	public int code() { return _code; }

}
