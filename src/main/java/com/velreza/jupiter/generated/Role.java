/*
 * Roles paired with integer codes 10 to 14 through code(), plus none at -1 and FINIS at -2.
 */
package com.velreza.jupiter.generated;

public enum Role { 

	none(-1), 

	Trader(10),
	PM(11),
	Manager(12),
	Operator(13),
	Developer(14),

	FINIS(-2);


	private final	int		_code;

	private Role(int	code) {

		_code					= code;
	}

	public	int	code() {
		return _code;
	}
}
