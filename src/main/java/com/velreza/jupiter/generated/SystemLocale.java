/*
 * Gives each locale constant a fixed integer code, returned by code().
 */
package com.velreza.jupiter.generated;

public enum SystemLocale{
	none(-1),
	Tiger(1),
	Leopard(2),
	Lion(3),
	FINIS(-2);

	private final int _code;

	SystemLocale(int c) {
		_code = c;
	}

	public int code() {
		return _code;
	}
}
