/*
 * Static helpers that read one field at a time from a StringTokenizer over a tag-value message, in
 * which tag codes and values are separate tokens. Each reader takes at most one token. It falls
 * back to a default (empty string, 0 or 0.0) and prints the exception when no token remains or
 * parsing fails. Tag codes are read as longs and passed to a RosettaStone.map finder to get the
 * matching enum. The class also formats and parses date-times with a caller-supplied
 * SimpleDateFormat and prepares strings for single-quoted SQL literals.
 */
package com.velreza.jupiter.generated;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class Tag
{
  public static final String unit = "\u001f";		// fields delimeter
  public static final String record = "\u001e";	// records delimeter
  public static final String group = "\u001d";	// groups delimeter
  public static final String msg = "\u001c";		// messages delimeter
  /**
   * Passing both characters to StringTokenizer makes either one a split point, so a record of tag
   * code, unit separator, value and record separator becomes two alternating tokens: tag, then
   * value.
   */
  public static final String delimeters = unit+record;
  /**
   * These are regex character classes for String.split, unlike the plain delimiter set above,
   * which suits only StringTokenizer.
   */
  public static final String splitPairs = "["+group+"]";
  public static final String splitMsg = "["+msg+"]";
  
  /**
   * SimpleDateFormat pattern with millisecond precision.
   */
  public static final String formatDateTime = "yyyy-MM-dd HH:mm:ss.SSS";
 
  /**
   * Acts as the "unset" sentinel for string fields, and the check is an exact match: two spaces or
   * an empty string count as set.
   */
  public static final String blank = " ";	// One character unused value
  public static final double isEqualTolerance = 0.00000000001;
  
  

  /**
   * Uses an absolute tolerance, not a relative one: 0.1+0.2 against 0.3 differ by about 5.6e-17
   * and give true, while values 1e-10 apart give false.
   */
  public static boolean isEqual ( double a, double b)
  {
	  return (Math.abs(a-b) < isEqualTolerance);
  }
  
  /**
   * Truncates to l characters and then replaces single quotes with underscores, e.g. "AB'CDE" with
   * l=4 gives "AB'C", then "AB_C". v must be non-null and l non-negative, or the call throws.
   */
  public static String truncAndReplace(String v, int l)
  {
	  if (v.length() <= l)
		  return (v.replace('\'', '_'));
	  else
		  return (v.substring(0, l).replace('\'', '_'));
  }

  /**
   * Returns an empty string when no token remains, which is not the blank sentinel, so a missing
   * value reads as set.
   */
  public static String getTagValueString (StringTokenizer st)
  {
    if (st.hasMoreTokens())
      return st.nextToken();
    else
      return "";
  }


 
  /**
   * nextToken runs before parsing, so a malformed token is still consumed and the tokenizer stays
   * aligned on tag/value pairs; both a missing and a malformed value yield 0L.
   */
  public static Long getTagValueID (StringTokenizer st)
  {
    if (st.hasMoreTokens())
      try {
          return Long.parseLong(st.nextToken());
        }
      catch ( Exception e)
        { 
          System.out.println("getTagValueID exception:" + e); 
        }    
    return 0L;
  }

  
  /**
   * Same consume-then-parse rule as getTagValueID, returning a primitive long.
   */
  public static long getTagValueLong (StringTokenizer st)
  {
    if (st.hasMoreTokens())
      try {
          return Long.valueOf ( Long.parseLong(st.nextToken())).longValue();
        }
      catch ( Exception e)
        { 
          System.out.println("getTagValueLong exception:" + e); 
        }    
    return 0L;
  }

  
  
  /**
   * Parses as a long and then narrows, so "4294967297" becomes 1; text outside the long range
   * fails to parse and yields 0.
   */
  public static int getTagValueInt (StringTokenizer st)
  {
    if (st.hasMoreTokens())
      try {
          return Long.valueOf ( Long.parseLong(st.nextToken())).intValue();
        }
      catch ( Exception e)
        { 
          System.out.println("getTagValueInt exception:" + e); 
        }    
    return 0;
  }

  /**
   * Narrows from long like getTagValueInt: "65537" becomes 1.
   */
  public static short getTagValueShort (StringTokenizer st)
  {
    if (st.hasMoreTokens())
      try {
          return Long.valueOf ( Long.parseLong(st.nextToken())).shortValue();
        }
      catch ( Exception e)
        { 
          System.out.println("getTagValueShort exception:" + e); 
        }    
    return 0;
  }

  /**
   * Accepts any Double.parseDouble syntax, e.g. "1e3" gives 1000.0.
   */
  public static double getTagValueDouble (StringTokenizer st)
  {
    if (st.hasMoreTokens())
      try {
          return Double.valueOf ( Double.parseDouble(st.nextToken())).doubleValue();
        }
      catch ( Exception e)
        { 
          System.out.println("getTagValueDouble exception:" + e); 
        }  
    return 0.0D;
  }

  /**
   * Returns epoch milliseconds as interpreted by sdf's time zone; 0 on failure is the same value
   * as the epoch itself.
   */
  public static long getTagValueTime (StringTokenizer st, SimpleDateFormat sdf)
  {
    if (st.hasMoreTokens())
      try {
          return sdf.parse(st.nextToken()).getTime();
        }
      catch ( Exception e)
        { 
          System.out.println("getTagValueTime format exception:" + e); 
        }  
    return 0;
  }


  /**
   * Returns the blank sentinel on failure, so the caller sees an "unset" string.
   */
  public static String getTime (long time, SimpleDateFormat sdf)
  {
    try {
        return sdf.format(new Date(time));
      }
    catch (Exception e)
    { 
        System.out.println("Mars 'getTime' date time to string exception:"+e); 
    }
    return blank;
  }

  /**
   * Same parse as getTagValueTime, but takes a plain string instead of a token; returns 0 on
   * failure.
   */
  public static long getTime (String stime, SimpleDateFormat sdf)
  {
    try {
        return sdf.parse(stime).getTime();
      }
    catch (Exception e)
    { 
        System.out.println("Mars 'getTime' date time to string exception:"+e); 
    }
    return 0;
  }

  /**
   * Consumes the value token without parsing it; does nothing when no token remains.
   */
  public static void getTagValueSkip (StringTokenizer st)
  {
    if (st.hasMoreTokens())
      st.nextToken();
  }

  /**
   * The tag code is read with getTagValueLong, so a missing or non-numeric token reaches findTVP
   * as 0.
   */
  public static TVP getTag (StringTokenizer st)
  {
	return RosettaStone.map.findTVP(Tag.getTagValueLong(st));
  }
  
  /**
   * Same lookup as getTag, named for reading a TVP carried as a value.
   */
  public static TVP getTagValueTVP (StringTokenizer st)
  {
	return RosettaStone.map.findTVP(Tag.getTagValueLong(st));
  }

  /**
   * This and each later method reads a long code and passes it to the RosettaStone.map finder for
   * the same type, so missing or bad codes are looked up as 0.
   */
  public static SystemLocale getTagValueSystemLocale (StringTokenizer st)
  {
	return RosettaStone.map.findSystemLocale(Tag.getTagValueLong(st));
  }
  
  public static ObjectState getTagValueObjectState (StringTokenizer st)
  {
	return RosettaStone.map.findObjectState(Tag.getTagValueLong(st));
  }
  
  public static SecurityClass getTagValueSecurityClass (StringTokenizer st)
  {
	return RosettaStone.map.findSecurityClass(Tag.getTagValueLong(st));
  }
  
  public static BondClass getTagValueBondClass (StringTokenizer st)
  {
	return RosettaStone.map.findBondClass(Tag.getTagValueLong(st));
  }
  
  public static Side getTagValueSide (StringTokenizer st)
  {
	return RosettaStone.map.findSide(Tag.getTagValueLong(st));
  }

  public static BrokerCapacity getTagValueBrokerCapacity (StringTokenizer st)
  {
	return RosettaStone.map.findBrokerCapacity(Tag.getTagValueLong(st));
  }

  public static TradeType getTagValueTradeType (StringTokenizer st)
  {
	return RosettaStone.map.findTradeType(Tag.getTagValueLong(st));
  }

  public static Motivation getTagValueMotivation (StringTokenizer st)
  {
	return RosettaStone.map.findMotivation(Tag.getTagValueLong(st));
  }
  
  public static TransactionReason getTagValueTransactionReason (StringTokenizer st)
  {
	return RosettaStone.map.findTransactionReason(Tag.getTagValueLong(st));
  }
  
  public static CommissionType getTagValueCommissionType (StringTokenizer st)
  {
	return RosettaStone.map.findCommissionType(Tag.getTagValueLong(st));
  }
  
  public static Role getTagValueRole (StringTokenizer st)
  {
	return RosettaStone.map.findRole(Tag.getTagValueLong(st));
  }
  
  public static RequestCommand getTagValueRequestCommand(StringTokenizer st)
  {
	return RosettaStone.map.findRequestCommand(Tag.getTagValueLong(st));
  }

  public static OptionType getTagValueOptionType(StringTokenizer st)
  {
	return RosettaStone.map.findOptionType(Tag.getTagValueLong(st));
  }

  public static OptionExerciseRights getTagValueOptionExerciseRights(StringTokenizer st)
  {
	return RosettaStone.map.findOptionExerciseRights(Tag.getTagValueLong(st));
  }
 
  public static SettlementStyle getTagValueSettlementStyle(StringTokenizer st)
  {
	return RosettaStone.map.findSettlementStyle(Tag.getTagValueLong(st));
  }
  
  public static WireBoolean getTagValueWireBoolean(StringTokenizer st)
  {
	return RosettaStone.map.findWireBoolean(Tag.getTagValueLong(st));
  }

  public static TradingRegion getTagValueTradingRegion(StringTokenizer st)
  {
	return RosettaStone.map.findTradingRegion(Tag.getTagValueLong(st));
  }

  public static BondRating getTagValueBondRating(StringTokenizer st)
  {
	return RosettaStone.map.findBondRating(Tag.getTagValueLong(st));
  }

  public static BondRatingSource getTagValueBondRatingSource(StringTokenizer st)
  {
	return RosettaStone.map.findBondRatingSource(Tag.getTagValueLong(st));
  }

  public static RateFixingSource getTagValueRateFixingSource(StringTokenizer st)
  {
	return RosettaStone.map.findRateFixingSource(Tag.getTagValueLong(st));
  }

  public static Frequency getTagValueFrequency(StringTokenizer st)
  {
	return RosettaStone.map.findFrequency(Tag.getTagValueLong(st));
  }

  public static CouponRateStyle getTagValueCouponRateStyle(StringTokenizer st)
  {
	return RosettaStone.map.findCouponRateStyle(Tag.getTagValueLong(st));
  }

  public static WeekendStyle getTagValueWeekendStyle(StringTokenizer st)
  {
	return RosettaStone.map.findWeekendStyle(Tag.getTagValueLong(st));
  }

  public static ExternalRequest getTagValueExternalRequest(StringTokenizer st)
  {
	return RosettaStone.map.findExternalRequest(Tag.getTagValueLong(st));
  }

  public static SecurityListType getTagValueSecurityListType(StringTokenizer st)
  {
	return RosettaStone.map.findSecurityListType(Tag.getTagValueLong(st));
  }

  public static OrderModifiedReason getTagValueOrderModifiedReason(StringTokenizer st)
  {
	return RosettaStone.map.findOrderModifiedReason(Tag.getTagValueLong(st));
  }
  
  public static EquitySubclass getTagValueEquitySubclass(StringTokenizer st)
  {
	return RosettaStone.map.findEquitySubclass(Tag.getTagValueLong(st));
  }

  public static OrdRejectReason getTagValueOrdRejectReason(StringTokenizer st)
  {
	return RosettaStone.map.findOrdRejectReason(Tag.getTagValueLong(st));
  }
  
  public static CxlRejectReason getTagValueCxlRejectReason(StringTokenizer st)
  {
	return RosettaStone.map.findCxlRejectReason(Tag.getTagValueLong(st));
  }
  
}
