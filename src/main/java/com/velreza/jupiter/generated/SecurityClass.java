package com.velreza.jupiter.generated;

/** 
 * For polymorphism, all beans share a common Discriminator that indicates what type of
 * subclass the superclass is.
 */
public enum SecurityClass {
	/**
	 * none is the unset class and is omitted from tag-value output.
	 */
	none(-1),
	Equity(1),
	FX(2),
	Future(3),
	Option(4),
	Cash(5),
	Bond(6),
	BondFixedRate(7),
	BondFloatingRate(8),
	BondDiscountRate(9),
	BondTIPS(10),
	FINIS(-2);

	/** Numeric code of this class */
	private final int _code;

	/**
	 * The codes are what gets written on the wire, so renumbering one breaks existing messages.
	 */
	SecurityClass(int code) {
		this._code=code;
	}

	/** 
	 * code
	 * @return the numeric code of this class
	 */
	public int code() {
		return _code;
	}
}
