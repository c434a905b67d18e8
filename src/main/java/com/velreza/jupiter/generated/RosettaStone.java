/*
 * Turns integer codes back into enum constants for thirty enum types, using one lookup table per
 * type. Creating the single instance in the static field map runs the private constructor. That
 * constructor fills every static table from each enum's values(), keyed by code() widened to Long,
 * and nothing else writes to the tables. Each static find method reads its table and falls back to
 * that enum's none constant when the code is absent. Because the tables are filled during class
 * initialization, the first call to any find method loads the class and so finds them ready.
 */
package com.velreza.jupiter.generated;

import java.util.HashMap;

public class	RosettaStone {

	/**
	 * This initializer runs first during class initialization and fills the tables declared below.
	 * The instance itself carries no state. The tables have no initializers of their own, so
	 * adding one such as = null would wipe them after the constructor ran.
	 */
	public static	RosettaStone	map	= new RosettaStone();

	/**
	 * Keys are Long, so lookups must pass a Long. Long.equals never matches an Integer, so a get
	 * with an Integer key would always miss.
	 */
	private static	HashMap<Long, SystemLocale>	mapSystemLocale	;
	private static	HashMap<Long, ObjectState>	mapObjectState	;
	private static	HashMap<Long, SecurityClass>	mapSecurityClass	;
	private static	HashMap<Long, BondClass>	mapBondClass	;
	private static	HashMap<Long, Side>	mapSide	;
	private static	HashMap<Long, BrokerCapacity>	mapBrokerCapacity	;
	private static	HashMap<Long, TradeType>	mapTradeType	;
	private static	HashMap<Long, Motivation>	mapMotivation	;
	private static	HashMap<Long, TransactionReason>	mapTransactionReason;
	private static	HashMap<Long, CommissionType>	mapCommissionType	;
	private static	HashMap<Long, Role>	mapRole	;
	private static	HashMap<Long, RequestCommand>	mapRequestCommand;
	private static	HashMap<Long, OptionType>	mapOptionType	;
	private static	HashMap<Long, OptionExerciseRights>	mapOptionExerciseRights;
	private static	HashMap<Long, SettlementStyle>	mapSettlementStyle;
	private static	HashMap<Long, WireBoolean>	mapWireBoolean	;
	private static	HashMap<Long, TradingRegion>	mapTradingRegion;
	private static	HashMap<Long, BondRating>	mapBondRating	;
	private static	HashMap<Long, BondRatingSource>	mapBondRatingSource;
	private static	HashMap<Long, RateFixingSource>	mapRateFixingSource;
	private static	HashMap<Long, Frequency>	mapFrequency	;
	private static	HashMap<Long, CouponRateStyle>	mapCouponRateStyle;
	private static	HashMap<Long, WeekendStyle>	mapWeekendStyle	;
	private static	HashMap<Long, ExternalRequest>	mapExternalRequest;
	private static	HashMap<Long, SecurityListType>	mapSecurityListType;
	private static	HashMap<Long, OrderModifiedReason>	mapOrderModifiedReason;
	private static	HashMap<Long, EquitySubclass>	mapEquitySubclass;
	private static	HashMap<Long, OrdRejectReason>	mapOrdRejectReason;
	private static	HashMap<Long, CxlRejectReason>	mapCxlRejectReason;
	private static	HashMap<Long, TVP>	mapTVP	;

// Constructor, as a singleton, creates a HashMap per enum type using the code() for the key,
// and storing the enum value in that location.  Each HashMap is sized larger than the number
// of enum values, with a load factor of 1.
	private	RosettaStone() {

		// With load factor 1.0, HashMap rounds the requested capacity up to a power of two and
		// resizes only when the entry count exceeds that size; 16 stays 16.
		mapSystemLocale	= new HashMap<Long, SystemLocale>(16, 1.0f);
		// If two constants share a code, put keeps the one later in values() order, so lookup
		// returns the last declared.
		for ( SystemLocale emap : SystemLocale.values())
			mapSystemLocale.put(new Long(emap.code()), emap);

		// A requested capacity of 42 becomes a table of 64 buckets.
		mapObjectState	= new HashMap<Long, ObjectState>(42, 1.0f);
		for ( ObjectState emap : ObjectState.values())
			mapObjectState.put(new Long(emap.code()), emap);

		// 20 rounds up to 32 buckets.
		mapSecurityClass	= new HashMap<Long, SecurityClass>(20, 1.0f);
		for ( SecurityClass emap : SecurityClass.values())
			mapSecurityClass.put(new Long(emap.code()), emap);

		mapBondClass	= new HashMap<Long, BondClass>(16, 1.0f);
		for ( BondClass emap : BondClass.values())
			mapBondClass.put(new Long(emap.code()), emap);

		mapSide	= new HashMap<Long, Side>(16, 1.0f);
		for ( Side emap : Side.values())
			mapSide.put(new Long(emap.code()), emap);

		mapBrokerCapacity	= new HashMap<Long, BrokerCapacity>(16, 1.0f);
		for ( BrokerCapacity emap : BrokerCapacity.values())
			mapBrokerCapacity.put(new Long(emap.code()), emap);

		// 30 likewise rounds up to 32 buckets.
		mapTradeType	= new HashMap<Long, TradeType>(30, 1.0f);
		for ( TradeType emap : TradeType.values())
			mapTradeType.put(new Long(emap.code()), emap);

		mapMotivation	= new HashMap<Long, Motivation>(16, 1.0f);
		for ( Motivation emap : Motivation.values())
			mapMotivation.put(new Long(emap.code()), emap);

		mapTransactionReason	= new HashMap<Long, TransactionReason>(16, 1.0f);
		for ( TransactionReason emap : TransactionReason.values())
			mapTransactionReason.put(new Long(emap.code()), emap);

		mapCommissionType	= new HashMap<Long, CommissionType>(16, 1.0f);
		for ( CommissionType emap : CommissionType.values())
			mapCommissionType.put(new Long(emap.code()), emap);

		// Role's seven constants, codes 10 to 14 plus -1 and -2, fit in 16 buckets with no resize.
		mapRole	= new HashMap<Long, Role>(16, 1.0f);
		for ( Role emap : Role.values())
			mapRole.put(new Long(emap.code()), emap);

		// RequestCommand's nine constants, including none and FINIS, go in under codes from -2 to
		// 11, with gaps.
		mapRequestCommand	= new HashMap<Long, RequestCommand>(16, 1.0f);
		for ( RequestCommand emap : RequestCommand.values())
			mapRequestCommand.put(new Long(emap.code()), emap);

		mapOptionType	= new HashMap<Long, OptionType>(16, 1.0f);
		for ( OptionType emap : OptionType.values())
			mapOptionType.put(new Long(emap.code()), emap);

		mapOptionExerciseRights	= new HashMap<Long, OptionExerciseRights>(16, 1.0f);
		for ( OptionExerciseRights emap : OptionExerciseRights.values())
			mapOptionExerciseRights.put(new Long(emap.code()), emap);

		mapSettlementStyle	= new HashMap<Long, SettlementStyle>(16, 1.0f);
		for ( SettlementStyle emap : SettlementStyle.values())
			mapSettlementStyle.put(new Long(emap.code()), emap);

		mapWireBoolean	= new HashMap<Long, WireBoolean>(16, 1.0f);
		for ( WireBoolean emap : WireBoolean.values())
			mapWireBoolean.put(new Long(emap.code()), emap);

		mapTradingRegion	= new HashMap<Long, TradingRegion>(16, 1.0f);
		for ( TradingRegion emap : TradingRegion.values())
			mapTradingRegion.put(new Long(emap.code()), emap);

		// 38 rounds up to 64 buckets.
		mapBondRating	= new HashMap<Long, BondRating>(38, 1.0f);
		for ( BondRating emap : BondRating.values())
			mapBondRating.put(new Long(emap.code()), emap);

		mapBondRatingSource	= new HashMap<Long, BondRatingSource>(16, 1.0f);
		for ( BondRatingSource emap : BondRatingSource.values())
			mapBondRatingSource.put(new Long(emap.code()), emap);

		mapRateFixingSource	= new HashMap<Long, RateFixingSource>(16, 1.0f);
		for ( RateFixingSource emap : RateFixingSource.values())
			mapRateFixingSource.put(new Long(emap.code()), emap);

		mapFrequency	= new HashMap<Long, Frequency>(16, 1.0f);
		for ( Frequency emap : Frequency.values())
			mapFrequency.put(new Long(emap.code()), emap);

		mapCouponRateStyle	= new HashMap<Long, CouponRateStyle>(16, 1.0f);
		for ( CouponRateStyle emap : CouponRateStyle.values())
			mapCouponRateStyle.put(new Long(emap.code()), emap);

		mapWeekendStyle	= new HashMap<Long, WeekendStyle>(16, 1.0f);
		for ( WeekendStyle emap : WeekendStyle.values())
			mapWeekendStyle.put(new Long(emap.code()), emap);

		mapExternalRequest	= new HashMap<Long, ExternalRequest>(16, 1.0f);
		for ( ExternalRequest emap : ExternalRequest.values())
			mapExternalRequest.put(new Long(emap.code()), emap);

		mapSecurityListType	= new HashMap<Long, SecurityListType>(16, 1.0f);
		for ( SecurityListType emap : SecurityListType.values())
			mapSecurityListType.put(new Long(emap.code()), emap);

		mapOrderModifiedReason	= new HashMap<Long, OrderModifiedReason>(16, 1.0f);
		for ( OrderModifiedReason emap : OrderModifiedReason.values())
			mapOrderModifiedReason.put(new Long(emap.code()), emap);

		mapEquitySubclass	= new HashMap<Long, EquitySubclass>(16, 1.0f);
		for ( EquitySubclass emap : EquitySubclass.values())
			mapEquitySubclass.put(new Long(emap.code()), emap);

		// 22 rounds up to 32 buckets.
		mapOrdRejectReason	= new HashMap<Long, OrdRejectReason>(22, 1.0f);
		for ( OrdRejectReason emap : OrdRejectReason.values())
			mapOrdRejectReason.put(new Long(emap.code()), emap);

		mapCxlRejectReason	= new HashMap<Long, CxlRejectReason>(18, 1.0f);
		for ( CxlRejectReason emap : CxlRejectReason.values())
			mapCxlRejectReason.put(new Long(emap.code()), emap);

		// 792 rounds up to 1024 buckets, the largest table here.
		mapTVP	= new HashMap<Long, TVP>(792, 1.0f);
		for ( TVP emap : TVP.values())
			mapTVP.put(new Long(emap.code()), emap);


	}
	/**
	 * HashMap.get returns null both for an unknown code and for a null argument, since no null key
	 * is ever stored. Either case yields SystemLocale.none.
	 */
	public	static	SystemLocale	findSystemLocale(Long	e) {
		SystemLocale	emap	= mapSystemLocale.get(e);
		if (emap != null)
			return emap;
		else	
			return SystemLocale.none;
	}

	/**
	 * A result of none can mean an unmapped code or a code that maps to the none constant itself;
	 * the return value alone does not tell these apart.
	 */
	public	static	ObjectState	findObjectState(Long	e) {
		ObjectState	emap	= mapObjectState.get(e);
		if (emap != null)
			return emap;
		else	
			return ObjectState.none;
	}

	/**
	 * Security starts securityClass at SecurityClass.none, the same value returned here for an
	 * unmapped code.
	 */
	public	static	SecurityClass	findSecurityClass(Long	e) {
		SecurityClass	emap	= mapSecurityClass.get(e);
		if (emap != null)
			return emap;
		else	
			return SecurityClass.none;
	}

	/**
	 * BondClass.none is also the starting bondClass of a new SecurityBond, so an unmapped code and
	 * an unset bond class read the same.
	 */
	public	static	BondClass	findBondClass(Long	e) {
		BondClass	emap	= mapBondClass.get(e);
		if (emap != null)
			return emap;
		else	
			return BondClass.none;
	}

	public	static	Side	findSide(Long	e) {
		Side	emap	= mapSide.get(e);
		if (emap != null)
			return emap;
		else	
			return Side.none;
	}

	public	static	BrokerCapacity	findBrokerCapacity(Long	e) {
		BrokerCapacity	emap	= mapBrokerCapacity.get(e);
		if (emap != null)
			return emap;
		else	
			return BrokerCapacity.none;
	}

	public	static	TradeType	findTradeType(Long	e) {
		TradeType	emap	= mapTradeType.get(e);
		if (emap != null)
			return emap;
		else	
			return TradeType.none;
	}

	public	static	Motivation	findMotivation(Long	e) {
		Motivation	emap	= mapMotivation.get(e);
		if (emap != null)
			return emap;
		else	
			return Motivation.none;
	}

	public	static	TransactionReason	findTransactionReason(Long	e) {
		TransactionReason	emap	= mapTransactionReason.get(e);
		if (emap != null)
			return emap;
		else	
			return TransactionReason.none;
	}

	public	static	CommissionType	findCommissionType(Long	e) {
		CommissionType	emap	= mapCommissionType.get(e);
		if (emap != null)
			return emap;
		else	
			return CommissionType.none;
	}

	/**
	 * Example: findRole(10L) returns Trader, findRole(-2L) returns FINIS, and findRole(15L) finds
	 * no entry and returns Role.none.
	 */
	public	static	Role	findRole(Long	e) {
		Role	emap	= mapRole.get(e);
		if (emap != null)
			return emap;
		else	
			return Role.none;
	}

	/**
	 * Example: findRequestCommand(6L) returns ObjectModified, while 5L, which no constant uses,
	 * returns RequestCommand.none.
	 */
	public	static	RequestCommand	findRequestCommand(Long	e) {
		RequestCommand	emap	= mapRequestCommand.get(e);
		if (emap != null)
			return emap;
		else	
			return RequestCommand.none;
	}

	public	static	OptionType	findOptionType(Long	e) {
		OptionType	emap	= mapOptionType.get(e);
		if (emap != null)
			return emap;
		else	
			return OptionType.none;
	}

	public	static	OptionExerciseRights	findOptionExerciseRights(Long	e) {
		OptionExerciseRights	emap	= mapOptionExerciseRights.get(e);
		if (emap != null)
			return emap;
		else	
			return OptionExerciseRights.none;
	}

	public	static	SettlementStyle	findSettlementStyle(Long	e) {
		SettlementStyle	emap	= mapSettlementStyle.get(e);
		if (emap != null)
			return emap;
		else	
			return SettlementStyle.none;
	}

	public	static	WireBoolean	findWireBoolean(Long	e) {
		WireBoolean	emap	= mapWireBoolean.get(e);
		if (emap != null)
			return emap;
		else	
			return WireBoolean.none;
	}

	public	static	TradingRegion	findTradingRegion(Long	e) {
		TradingRegion	emap	= mapTradingRegion.get(e);
		if (emap != null)
			return emap;
		else	
			return TradingRegion.none;
	}

	public	static	BondRating	findBondRating(Long	e) {
		BondRating	emap	= mapBondRating.get(e);
		if (emap != null)
			return emap;
		else	
			return BondRating.none;
	}

	public	static	BondRatingSource	findBondRatingSource(Long	e) {
		BondRatingSource	emap	= mapBondRatingSource.get(e);
		if (emap != null)
			return emap;
		else	
			return BondRatingSource.none;
	}

	public	static	RateFixingSource	findRateFixingSource(Long	e) {
		RateFixingSource	emap	= mapRateFixingSource.get(e);
		if (emap != null)
			return emap;
		else	
			return RateFixingSource.none;
	}

	public	static	Frequency	findFrequency(Long	e) {
		Frequency	emap	= mapFrequency.get(e);
		if (emap != null)
			return emap;
		else	
			return Frequency.none;
	}

	public	static	CouponRateStyle	findCouponRateStyle(Long	e) {
		CouponRateStyle	emap	= mapCouponRateStyle.get(e);
		if (emap != null)
			return emap;
		else	
			return CouponRateStyle.none;
	}

	public	static	WeekendStyle	findWeekendStyle(Long	e) {
		WeekendStyle	emap	= mapWeekendStyle.get(e);
		if (emap != null)
			return emap;
		else	
			return WeekendStyle.none;
	}

	public	static	ExternalRequest	findExternalRequest(Long	e) {
		ExternalRequest	emap	= mapExternalRequest.get(e);
		if (emap != null)
			return emap;
		else	
			return ExternalRequest.none;
	}

	public	static	SecurityListType	findSecurityListType(Long	e) {
		SecurityListType	emap	= mapSecurityListType.get(e);
		if (emap != null)
			return emap;
		else	
			return SecurityListType.none;
	}

	public	static	OrderModifiedReason	findOrderModifiedReason(Long	e) {
		OrderModifiedReason	emap	= mapOrderModifiedReason.get(e);
		if (emap != null)
			return emap;
		else	
			return OrderModifiedReason.none;
	}

	public	static	EquitySubclass	findEquitySubclass(Long	e) {
		EquitySubclass	emap	= mapEquitySubclass.get(e);
		if (emap != null)
			return emap;
		else	
			return EquitySubclass.none;
	}

	public	static	OrdRejectReason	findOrdRejectReason(Long	e) {
		OrdRejectReason	emap	= mapOrdRejectReason.get(e);
		if (emap != null)
			return emap;
		else	
			return OrdRejectReason.none;
	}

	public	static	CxlRejectReason	findCxlRejectReason(Long	e) {
		CxlRejectReason	emap	= mapCxlRejectReason.get(e);
		if (emap != null)
			return emap;
		else	
			return CxlRejectReason.none;
	}

	/**
	 * TVP holds tags such as exchangeID, nonTradingDay, iso10383 and DONE, which the generated
	 * message classes write by code(). An unknown tag code comes back as TVP.none rather than
	 * null, so a switch on the result does not throw NullPointerException.
	 */
	public	static	TVP	findTVP(Long	e) {
		TVP	emap	= mapTVP.get(e);
		if (emap != null)
			return emap;
		else	
			return TVP.none;
	}

}
