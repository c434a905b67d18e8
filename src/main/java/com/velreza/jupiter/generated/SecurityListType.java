package com.velreza.jupiter.generated;

public enum SecurityListType {
	
	/**
	 * Unset value. Its -1 and FINIS's -2 lie outside the real codes 1 to 3.
	 */
	none(-1),
	
	// BEGIN ENUM VALUES ///////////////////////////////////////////////////////////////////////////////////////////////////////
	BLACK_LIST(1), 
	TRADING_HALTS(2),
	SUSPENSIONS(3),
	// END ENUM VALUES ///////////////////////////////////////////////////////////////////////////////////////////////////////

	FINIS(-2); // keep finis after last value

	private final int _code;

	SecurityListType(int code) {
		this._code = code;
	}

	public int code() {
		return _code;
	}

}
