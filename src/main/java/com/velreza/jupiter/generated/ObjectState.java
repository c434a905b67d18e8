/*
 * Object lifecycle states, each with a fixed integer code from code(). Codes are not contiguous,
 * jumping from 18 to 21, 33 and 99, while none and FINIS take -1 and -2.
 */
package com.velreza.jupiter.generated;

public enum ObjectState 
{
	none(-1),
	PreOrderCompliance(1),
	OrderComplianceActivated(2),
	OrderComplianceActivatedWithWarning(3),
	OrderComplianceError(4),
	Claimed(5),
	Done(6),
	Closed(7),
	Paused(8),
	Placed(9),
	PendingPlacement(10),
	PendingCancel(11),
	PlacedToExchange(12),
	PlacedOnMarket(13),
	PreExecutionCompliance(14),
	ExecutionCompliancePass(15),
	ExecutionComplianceFail(16),
	PlacedAckFromExchange(17),
	DontKnow(18),
	Transacted(21),
	Open(33),
	Error(99),
	FINIS(-2);
	private final int _code;
	ObjectState(int value)
	{_code=value;}
	public int code()
	{return _code;}
}
