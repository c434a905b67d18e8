/*
 * Request commands, each tied to a fixed integer code by code(). The codes skip values such as 5,
 * and none (-1) and FINIS (-2) are negative.
 */
package com.velreza.jupiter.generated;

public enum RequestCommand { 

	none(-1), 

	Login(1),
	ServerBroadcast(2),
	Action(3),
	ObjectNew(4),
	ObjectModified(6),
	Metrics(8),
	Ping(11),

	FINIS(-2);


	private final	int		_code;

	private RequestCommand(int	code) {

		_code					= code;
	}

	public	int	code() {
		return _code;
	}
}
