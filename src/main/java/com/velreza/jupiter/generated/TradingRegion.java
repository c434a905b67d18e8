/*
 * Trading regions with integer codes, none and FINIS negative.
 */
package com.velreza.jupiter.generated;

public enum TradingRegion {
	none(-1),
	UTC(0),
	AsiaAustralia(1),
	EuropeAfrica(2),
	Americas(3),
	FINIS(-2);
	
	private final int _code;
	TradingRegion(int v)  {_code = v;}
	public int code() {return _code;}
}
