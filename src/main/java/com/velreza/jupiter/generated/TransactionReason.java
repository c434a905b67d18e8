/*
 * Lists the reasons a transaction can carry, each with the numeric code used in messages and SQL;
 * none (-1) means unset.
 */
package com.velreza.jupiter.generated;

public enum TransactionReason {
	none(-1),
	endOfDayProcess(1),
	unwindReversal(2),
	unwindCorrection(3),
	cashToMarginAccount(4),
	marginToCashAccount(5),
	marginCall(6),
	FINIS(-2);
	private final int _code;
	TransactionReason(int code) {
		this._code = code;
	}

	public int code() {
		return _code;
	}
}
