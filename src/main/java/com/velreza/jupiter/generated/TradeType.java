/*
 * Trade type codes; none and FINIS carry negative codes outside the positive range, and code()
 * returns each value.
 */
package com.velreza.jupiter.generated;

public enum TradeType {
	none(-1),
	MarketOnClose(1),
	MarketOnOpen(2),
	Market(3),
	Limit(4),
	Funari(5),
	TWAP_Aggressive(6),
	TWAP_Passive(7),
	VWAP_Basic(8),
	VWAP_Enhanced(9),
	Algorithm1(10),
	Algorithm2(11),
	Algorithm3(12),
	StopLoss(13),
	StopGain(14),
	Best(15),
	FINIS(-2);
	
	private final int _code;
	TradeType(int v)  {_code = v;}
	public int code() {return _code;}
}
