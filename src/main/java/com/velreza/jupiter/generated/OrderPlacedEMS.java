/*
 * Holds one placed order's record as public fields whose defaults are "unset" sentinels, and moves
 * it between three forms: a tag-value string, SQL statements, and JDBC result rows.
 * toTagValueMessage writes only the fields that are set, as tag/value pairs closed by a DONE pair,
 * and fromTagValueMessage (or the String constructor) reads them back, leaving fields absent from
 * the message untouched. toInsertSQLString, SQLSelect and fromSQLSelectResultSet handle the table
 * row. toUpdateSQLString and modifyScalars both merge the set fields of another instance into this
 * one: the first returns an UPDATE keyed on placedOrderID, the second records the changed tags in
 * modifiedSet. Equality and hashing rest on placedOrderID alone.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class OrderPlacedEMS {
	
	/**
	 * Tags whose values the last modifyScalars call changed. That call clears the set first, so it
	 * reflects only its own changes. toUpdateSQLString, the setters and parsing never touch it,
	 * and because it is public any caller may read or clear it between merges.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);

	/**
	 * Leaves every field at its unset sentinel, so a fresh instance serializes to only the DONE
	 * pair and merges nothing into another instance.
	 */
	public OrderPlacedEMS() {
	}

	/**
	 * Parses a whole tag-value message. Both separators are tokenizer delimiters, so tokens come
	 * as tag, value, tag, value, and fromTagValueMessage consumes them in pairs until DONE. this()
	 * runs first, so tags missing from the message keep their sentinels.
	 */
	public OrderPlacedEMS(String tagValueMessage) {
		this();
		fromTagValueMessage(new StringTokenizer(tagValueMessage, "\u001f\u001e"));
	}
	
	/**
	 * Two instances are equal when their placedOrderID values match, even if every other field
	 * differs; Objects.equals also makes two null IDs equal.
	 */
	@Override public boolean equals(Object o) {
		return ( o instanceof OrderPlacedEMS ) && Objects.equals(placedOrderID, ((OrderPlacedEMS) o).placedOrderID);
	}

	/**
	 * Agrees with equals because both use only placedOrderID. Changing that ID through
	 * setPlacedOrderID or the public field while the object sits in a hash-based collection leaves
	 * it filed under its old hash.
	 */
	public int hashCode(){
		return placedOrderID.hashCode();
	}
	/**
	 * Same value as getPlacedOrderID, exposed as the record's key.
	 */
	public Long getKey() { 
		return placedOrderID; 
	}

	/**
	 * Debug text that lists every field in declaration order, sentinels included, so an unset
	 * price shows as NaN and an unset count as -2147483648. It ends with "DONE=OrderPlacedEMS."
	 * rather than a comma.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.placedOrderID +"="+placedOrderID+","); 
		sb.append(TVP.brokerCode +"="+brokerCode+","); 
		sb.append(TVP.accountID +"="+accountID+","); 
		sb.append(TVP.traderID +"="+traderID+","); 
		sb.append(TVP.placedDate +"="+placedDate+","); 
		sb.append(TVP.side +"="+side+","); 
		sb.append(TVP.state +"="+state+","); 
		sb.append(TVP.tradeType +"="+tradeType+","); 
		sb.append(TVP.priceLimit +"="+priceLimit+","); 
		sb.append(TVP.amountOpen +"="+amountOpen+","); 
		sb.append(TVP.amountFilled +"="+amountFilled+","); 
		sb.append(TVP.securityID +"="+securityID+","); 
		sb.append(TVP.emsSecurityID +"="+emsSecurityID+","); 
		sb.append(TVP.algorithm +"="+algorithm+","); 
		sb.append(TVP.startTime +"="+startTime+","); 
		sb.append(TVP.endTime +"="+endTime+","); 
		sb.append(TVP.countSliced +"="+countSliced+","); 
		sb.append(TVP.countOnMarket +"="+countOnMarket+","); 
		sb.append(TVP.countAcked +"="+countAcked+","); 
		sb.append(TVP.countCanceled +"="+countCanceled+","); 
		sb.append(TVP.ISIN +"="+ISIN+","); 
		sb.append(TVP.CUSIP +"="+CUSIP+","); 
		sb.append(TVP.SEDOL +"="+SEDOL+","); 
		sb.append(TVP.shortName +"="+shortName+","); 
		sb.append(TVP.lastErrorMessage +"="+lastErrorMessage+","); 
		sb.append(TVP.DONE +"="+"OrderPlacedEMS"+".");
		return sb.toString(); 
	}


	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		// IDs use 0 as unset, so an ID that really is 0 is not sent.
		if ( !placedOrderID.equals(0L) ) {
			sb.append(TVP.placedOrderID.code()); 
			sb.append("\u001f");
			sb.append(placedOrderID); 
			sb.append("\u001e");		
		}		
		// Strings use a single space as unset; an empty string is not that sentinel, so it is
		// sent.
		if ( !(" ".equals(brokerCode)) ) {
			sb.append(TVP.brokerCode.code()); 
			sb.append("\u001f");
			sb.append(brokerCode); 
			sb.append("\u001e");		
		}		
		if ( !accountID.equals(0L) ) {
			sb.append(TVP.accountID.code()); 
			sb.append("\u001f");
			sb.append(accountID); 
			sb.append("\u001e");		
		}		
		if ( !traderID.equals(0L) ) {
			sb.append(TVP.traderID.code()); 
			sb.append("\u001f");
			sb.append(traderID); 
			sb.append("\u001e");		
		}		
		// placedDate uses -1, not 0, as its unset value.
		if ( !placedDate.equals(-1L) ) {
			sb.append(TVP.placedDate.code()); 
			sb.append("\u001f");
			sb.append(placedDate); 
			sb.append("\u001e");		
		}		
		// Enum fields are sent as their numeric code(), which the parser maps back through
		// Tag.getTagValueSide and the other readers.
		if ( side != Side.none ) {
			sb.append(TVP.side.code()); 
			sb.append("\u001f");
			sb.append(side.code()); 
			sb.append("\u001e");		
		}		
		if ( state != ObjectState.none ) {
			sb.append(TVP.state.code()); 
			sb.append("\u001f");
			sb.append(state.code()); 
			sb.append("\u001e");		
		}		
		if ( tradeType != TradeType.none ) {
			sb.append(TVP.tradeType.code()); 
			sb.append("\u001f");
			sb.append(tradeType.code()); 
			sb.append("\u001e");		
		}		
		// NaN marks an unset double; 0.0 is a real value and is sent.
		if ( !Double.isNaN(priceLimit) ) {
			sb.append(TVP.priceLimit.code()); 
			sb.append("\u001f");
			sb.append(priceLimit); 
			sb.append("\u001e");		
		}		
		if ( !Double.isNaN(amountOpen) ) {
			sb.append(TVP.amountOpen.code()); 
			sb.append("\u001f");
			sb.append(amountOpen); 
			sb.append("\u001e");		
		}		
		if ( !Double.isNaN(amountFilled) ) {
			sb.append(TVP.amountFilled.code()); 
			sb.append("\u001f");
			sb.append(amountFilled); 
			sb.append("\u001e");		
		}		
		if ( !securityID.equals(0L) ) {
			sb.append(TVP.securityID.code()); 
			sb.append("\u001f");
			sb.append(securityID); 
			sb.append("\u001e");		
		}		
		if ( !emsSecurityID.equals(0L) ) {
			sb.append(TVP.emsSecurityID.code()); 
			sb.append("\u001f");
			sb.append(emsSecurityID); 
			sb.append("\u001e");		
		}		
		if ( algorithm != TradeType.none ) {
			sb.append(TVP.algorithm.code()); 
			sb.append("\u001f");
			sb.append(algorithm.code()); 
			sb.append("\u001e");		
		}		
		// Long.MIN_VALUE marks unset times and Integer.MIN_VALUE marks unset counts, so a count of
		// zero is still sent.
		if ( startTime != Long.MIN_VALUE ) {
			sb.append(TVP.startTime.code()); 
			sb.append("\u001f");
			sb.append(startTime); 
			sb.append("\u001e");		
		}		
		if ( endTime != Long.MIN_VALUE ) {
			sb.append(TVP.endTime.code()); 
			sb.append("\u001f");
			sb.append(endTime); 
			sb.append("\u001e");		
		}		
		if ( countSliced != Integer.MIN_VALUE ) {
			sb.append(TVP.countSliced.code()); 
			sb.append("\u001f");
			sb.append(countSliced); 
			sb.append("\u001e");		
		}		
		if ( countOnMarket != Integer.MIN_VALUE ) {
			sb.append(TVP.countOnMarket.code()); 
			sb.append("\u001f");
			sb.append(countOnMarket); 
			sb.append("\u001e");		
		}		
		if ( countAcked != Integer.MIN_VALUE ) {
			sb.append(TVP.countAcked.code()); 
			sb.append("\u001f");
			sb.append(countAcked); 
			sb.append("\u001e");		
		}		
		if ( countCanceled != Integer.MIN_VALUE ) {
			sb.append(TVP.countCanceled.code()); 
			sb.append("\u001f");
			sb.append(countCanceled); 
			sb.append("\u001e");		
		}		
		if ( !(" ".equals(ISIN)) ) {
			sb.append(TVP.ISIN.code()); 
			sb.append("\u001f");
			sb.append(ISIN); 
			sb.append("\u001e");		
		}		
		if ( !(" ".equals(CUSIP)) ) {
			sb.append(TVP.CUSIP.code()); 
			sb.append("\u001f");
			sb.append(CUSIP); 
			sb.append("\u001e");		
		}		
		if ( !(" ".equals(SEDOL)) ) {
			sb.append(TVP.SEDOL.code()); 
			sb.append("\u001f");
			sb.append(SEDOL); 
			sb.append("\u001e");		
		}		
		if ( !(" ".equals(shortName)) ) {
			sb.append(TVP.shortName.code()); 
			sb.append("\u001f");
			sb.append(shortName); 
			sb.append("\u001e");		
		}		
		if ( !(" ".equals(lastErrorMessage)) ) {
			sb.append(TVP.lastErrorMessage.code()); 
			sb.append("\u001f");
			sb.append(lastErrorMessage); 
			sb.append("\u001e");		
		}		
		// The DONE pair is what ends the reader's loop; fromTagValueMessage consumes its value,
		// the class name, and discards it.
		sb.append(TVP.DONE.code()); 
		sb.append("\u001f");
		sb.append("OrderPlacedEMS");
		sb.append("\u001e");
		return sb.toString(); 
	}


	/**
	 * Reads tag/value pairs from the shared tokenizer and assigns each known tag to its field,
	 * overwriting only the fields present. At DONE it stops and consumes DONE's value, which
	 * leaves the tokenizer at whatever follows, so one tokenizer can carry records in sequence.
	 * Each Tag.getTagValue call must consume exactly one value token, or tags and values fall out
	 * of step.
	 */
	public void fromTagValueMessage(StringTokenizer messageSt) {
		TVP tag;
		// Each pass reads one tag; the matching case then reads the value token after it, which
		// keeps tags and values paired.
		while ((tag=Tag.getTag(messageSt)) != TVP.DONE ) {
			switch (tag) {
			case placedOrderID:
				placedOrderID=Tag.getTagValueID(messageSt);
				break;
			case brokerCode:
				brokerCode=Tag.getTagValueString(messageSt);
				break;
			case accountID:
				accountID=Tag.getTagValueID(messageSt);
				break;
			case traderID:
				traderID=Tag.getTagValueID(messageSt);
				break;
			case placedDate:
				// placedDate is read with the ID reader, matching its Long type.
				placedDate=Tag.getTagValueID(messageSt);
				break;
			case side:
				side=Tag.getTagValueSide(messageSt);
				break;
			case state:
				state=Tag.getTagValueObjectState(messageSt);
				break;
			case tradeType:
				tradeType=Tag.getTagValueTradeType(messageSt);
				break;
			case priceLimit:
				priceLimit=Tag.getTagValueDouble(messageSt);
				break;
			case amountOpen:
				amountOpen=Tag.getTagValueDouble(messageSt);
				break;
			case amountFilled:
				amountFilled=Tag.getTagValueDouble(messageSt);
				break;
			case securityID:
				securityID=Tag.getTagValueID(messageSt);
				break;
			case emsSecurityID:
				emsSecurityID=Tag.getTagValueID(messageSt);
				break;
			case algorithm:
				// algorithm shares the TradeType enum and its reader with tradeType.
				algorithm=Tag.getTagValueTradeType(messageSt);
				break;
			case startTime:
				startTime=Tag.getTagValueLong(messageSt);
				break;
			case endTime:
				endTime=Tag.getTagValueLong(messageSt);
				break;
			case countSliced:
				countSliced=Tag.getTagValueInt(messageSt);
				break;
			case countOnMarket:
				countOnMarket=Tag.getTagValueInt(messageSt);
				break;
			case countAcked:
				countAcked=Tag.getTagValueInt(messageSt);
				break;
			case countCanceled:
				countCanceled=Tag.getTagValueInt(messageSt);
				break;
			case ISIN:
				ISIN=Tag.getTagValueString(messageSt);
				break;
			case CUSIP:
				CUSIP=Tag.getTagValueString(messageSt);
				break;
			case SEDOL:
				SEDOL=Tag.getTagValueString(messageSt);
				break;
			case shortName:
				shortName=Tag.getTagValueString(messageSt);
				break;
			case lastErrorMessage:
				lastErrorMessage=Tag.getTagValueString(messageSt);
				break;
			// Tags that belong to other records are logged, and their value token is skipped so
			// the next token read is again a tag.
			default:
				System.out.println("OrderPlacedEMS skipped tag "+tag);
				Tag.getTagValueSkip(messageSt);
				break;
			}
		}
		// Consumes the value that follows DONE, which toTagValueMessage sets to the class name.
		Tag.getTagValueSkip(messageSt);
	}

	/**
	 * Builds one INSERT that lists all 25 columns, including placedOrderID, in the same order as
	 * SQLSelect. Unlike the tag-value form, unset values are written as zero: a placedDate of -1
	 * becomes 0, NaN doubles become 0.0, and MIN_VALUE times and counts become 0. A row read back
	 * through fromSQLSelectResultSet therefore holds 0 where the instance held a sentinel. IDs and
	 * " " strings are written as they are.
	 */
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO OrderPlacedEMS (");
		// Column list; its order must line up with the VALUES list built below.
		sb.append("placedOrderID"); 		sb.append(","); 		sb.append("brokerCode"); 		sb.append(","); 		sb.append("accountID"); 		sb.append(","); 		sb.append("traderID"); 		sb.append(","); 		sb.append("placedDate"); 		sb.append(","); 		sb.append("side"); 		sb.append(","); 		sb.append("state"); 		sb.append(","); 		sb.append("tradeType"); 		sb.append(","); 		sb.append("priceLimit"); 		sb.append(","); 		sb.append("amountOpen"); 		sb.append(","); 		sb.append("amountFilled"); 		sb.append(","); 		sb.append("securityID"); 		sb.append(","); 		sb.append("emsSecurityID"); 		sb.append(","); 		sb.append("algorithm"); 		sb.append(","); 		sb.append("startTime"); 		sb.append(","); 		sb.append("endTime"); 		sb.append(","); 		sb.append("countSliced"); 		sb.append(","); 		sb.append("countOnMarket"); 		sb.append(","); 		sb.append("countAcked"); 		sb.append(","); 		sb.append("countCanceled"); 		sb.append(","); 		sb.append("ISIN"); 		sb.append(","); 		sb.append("CUSIP"); 		sb.append(","); 		sb.append("SEDOL"); 		sb.append(","); 		sb.append("shortName"); 		sb.append(","); 		sb.append("lastErrorMessage"); 		sb.append(") VALUES (");
		// Each string is passed through Tag.truncAndReplace with a per-column limit and wrapped in
		// single quotes. The limits are 32 for brokerCode and shortName, 16 for ISIN, CUSIP and
		// SEDOL, and 256 for lastErrorMessage. Numbers and enum codes go in unquoted. Example: a
		// placedDate of -1 and a priceLimit of NaN yield 0 and 0.0 in their slots.
		sb.append(placedOrderID); 		sb.append(","); 		sb.append("'"); 		sb.append(Tag.truncAndReplace(brokerCode,32)); 		sb.append("'"); 		sb.append(","); 		sb.append(accountID); 		sb.append(","); 		sb.append(traderID); 		sb.append(","); 		if ( placedDate != -1L ) { sb.append(placedDate);} else { sb.append("0"); } 		sb.append(","); 		sb.append(side.code()); 		sb.append(","); 		sb.append(state.code()); 		sb.append(","); 		sb.append(tradeType.code()); 		sb.append(","); 		if ( !Double.isNaN(priceLimit) ) { sb.append(priceLimit);} else { sb.append("0.0"); } 		sb.append(","); 		if ( !Double.isNaN(amountOpen) ) { sb.append(amountOpen);} else { sb.append("0.0"); } 		sb.append(","); 		if ( !Double.isNaN(amountFilled) ) { sb.append(amountFilled);} else { sb.append("0.0"); } 		sb.append(","); 		sb.append(securityID); 		sb.append(","); 		sb.append(emsSecurityID); 		sb.append(","); 		sb.append(algorithm.code()); 		sb.append(","); 		if ( startTime != Long.MIN_VALUE ) { sb.append(startTime);} else { sb.append("0"); } 		sb.append(","); 		if ( endTime != Long.MIN_VALUE ) { sb.append(endTime);} else { sb.append("0"); } 		sb.append(","); 		if ( countSliced != Integer.MIN_VALUE ) { sb.append(countSliced);} else { sb.append("0"); } 		sb.append(","); 		if ( countOnMarket != Integer.MIN_VALUE ) { sb.append(countOnMarket);} else { sb.append("0"); } 		sb.append(","); 		if ( countAcked != Integer.MIN_VALUE ) { sb.append(countAcked);} else { sb.append("0"); } 		sb.append(","); 		if ( countCanceled != Integer.MIN_VALUE ) { sb.append(countCanceled);} else { sb.append("0"); } 		sb.append(","); 		sb.append("'"); 		sb.append(Tag.truncAndReplace(ISIN,16)); 		sb.append("'"); 		sb.append(","); 		sb.append("'"); 		sb.append(Tag.truncAndReplace(CUSIP,16)); 		sb.append("'"); 		sb.append(","); 		sb.append("'"); 		sb.append(Tag.truncAndReplace(SEDOL,16)); 		sb.append("'"); 		sb.append(","); 		sb.append("'"); 		sb.append(Tag.truncAndReplace(shortName,32)); 		sb.append("'"); 		sb.append(","); 		sb.append("'"); 		sb.append(Tag.truncAndReplace(lastErrorMessage,256)); 		sb.append("'"); 		sb.append(");\n");
		return sb.toString();
	}

	/**
	 * Merges newer into this instance and returns the matching UPDATE, or null when nothing
	 * changed. A field is taken only when newer's value is set and differs from this one's. Each
	 * taken value is also assigned here, so a second call with the same newer returns null.
	 * placedOrderID is never updated; this instance's ID forms the WHERE clause. modifiedSet is
	 * not touched.
	 */
	public String toUpdateSQLString(OrderPlacedEMS newer) {
		boolean changed = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE OrderPlacedEMS SET ");
		// A " " in newer means no value, so a sentinel never overwrites a stored string.
		if ( !(" ".equals(newer.brokerCode)) && !newer.brokerCode.equals(brokerCode) ) {
			sb.append("brokerCode= '"); sb.append(Tag.truncAndReplace(newer.brokerCode,32)); sb.append("',"); 
			brokerCode = newer.brokerCode;
			changed = true;
		}
		if ( newer.accountID != 0L && !newer.accountID.equals(accountID) ) {
			sb.append("accountID="+newer.accountID+","); 
			accountID = newer.accountID;
			changed = true;
		}
		if ( newer.traderID != 0L && !newer.traderID.equals(traderID) ) {
			sb.append("traderID="+newer.traderID+","); 
			traderID = newer.traderID;
			changed = true;
		}
		if ( newer.placedDate != -1L && !newer.placedDate.equals(placedDate) ) {
			sb.append("placedDate="+newer.placedDate+","); 
			placedDate = newer.placedDate;
			changed = true;
		}
		if ( newer.side != Side.none && newer.side != side ) {
			sb.append("side="+newer.side.code()+","); 
			side = newer.side;
			changed = true;
		}
		if ( newer.state != ObjectState.none && newer.state != state ) {
			sb.append("state="+newer.state.code()+","); 
			state = newer.state;
			changed = true;
		}
		if ( newer.tradeType != TradeType.none && newer.tradeType != tradeType ) {
			sb.append("tradeType="+newer.tradeType.code()+","); 
			tradeType = newer.tradeType;
			changed = true;
		}
		// Doubles are compared with Tag.isEqual rather than ==, and a NaN in newer counts as
		// unset.
		if ( !Double.isNaN(newer.priceLimit) && !Tag.isEqual(newer.priceLimit,priceLimit) ) {
			sb.append("priceLimit="+newer.priceLimit+","); 
			priceLimit = newer.priceLimit;
			changed = true;
		}
		if ( !Double.isNaN(newer.amountOpen) && !Tag.isEqual(newer.amountOpen,amountOpen) ) {
			sb.append("amountOpen="+newer.amountOpen+","); 
			amountOpen = newer.amountOpen;
			changed = true;
		}
		if ( !Double.isNaN(newer.amountFilled) && !Tag.isEqual(newer.amountFilled,amountFilled) ) {
			sb.append("amountFilled="+newer.amountFilled+","); 
			amountFilled = newer.amountFilled;
			changed = true;
		}
		if ( newer.securityID != 0L && !newer.securityID.equals(securityID) ) {
			sb.append("securityID="+newer.securityID+","); 
			securityID = newer.securityID;
			changed = true;
		}
		if ( newer.emsSecurityID != 0L && !newer.emsSecurityID.equals(emsSecurityID) ) {
			sb.append("emsSecurityID="+newer.emsSecurityID+","); 
			emsSecurityID = newer.emsSecurityID;
			changed = true;
		}
		if ( newer.algorithm != TradeType.none && newer.algorithm != algorithm ) {
			sb.append("algorithm="+newer.algorithm.code()+","); 
			algorithm = newer.algorithm;
			changed = true;
		}
		if ( newer.startTime != Long.MIN_VALUE && newer.startTime != startTime ) {
			sb.append("startTime="+newer.startTime+","); 
			startTime = newer.startTime;
			changed = true;
		}
		if ( newer.endTime != Long.MIN_VALUE && newer.endTime != endTime ) {
			sb.append("endTime="+newer.endTime+","); 
			endTime = newer.endTime;
			changed = true;
		}
		if ( newer.countSliced != Integer.MIN_VALUE && newer.countSliced != countSliced ) {
			sb.append("countSliced="+newer.countSliced+","); 
			countSliced = newer.countSliced;
			changed = true;
		}
		if ( newer.countOnMarket != Integer.MIN_VALUE && newer.countOnMarket != countOnMarket ) {
			sb.append("countOnMarket="+newer.countOnMarket+","); 
			countOnMarket = newer.countOnMarket;
			changed = true;
		}
		if ( newer.countAcked != Integer.MIN_VALUE && newer.countAcked != countAcked ) {
			sb.append("countAcked="+newer.countAcked+","); 
			countAcked = newer.countAcked;
			changed = true;
		}
		if ( newer.countCanceled != Integer.MIN_VALUE && newer.countCanceled != countCanceled ) {
			sb.append("countCanceled="+newer.countCanceled+","); 
			countCanceled = newer.countCanceled;
			changed = true;
		}
		if ( !(" ".equals(newer.ISIN)) && !newer.ISIN.equals(ISIN) ) {
			sb.append("ISIN= '"); sb.append(Tag.truncAndReplace(newer.ISIN,16)); sb.append("',"); 
			ISIN = newer.ISIN;
			changed = true;
		}
		if ( !(" ".equals(newer.CUSIP)) && !newer.CUSIP.equals(CUSIP) ) {
			sb.append("CUSIP= '"); sb.append(Tag.truncAndReplace(newer.CUSIP,16)); sb.append("',"); 
			CUSIP = newer.CUSIP;
			changed = true;
		}
		if ( !(" ".equals(newer.SEDOL)) && !newer.SEDOL.equals(SEDOL) ) {
			sb.append("SEDOL= '"); sb.append(Tag.truncAndReplace(newer.SEDOL,16)); sb.append("',"); 
			SEDOL = newer.SEDOL;
			changed = true;
		}
		if ( !(" ".equals(newer.shortName)) && !newer.shortName.equals(shortName) ) {
			sb.append("shortName= '"); sb.append(Tag.truncAndReplace(newer.shortName,32)); sb.append("',"); 
			shortName = newer.shortName;
			changed = true;
		}
		if ( !(" ".equals(newer.lastErrorMessage)) && !newer.lastErrorMessage.equals(lastErrorMessage) ) {
			sb.append("lastErrorMessage= '"); sb.append(Tag.truncAndReplace(newer.lastErrorMessage,256)); sb.append("',"); 
			lastErrorMessage = newer.lastErrorMessage;
			changed = true;
		}

		// With no changed field the statement would be "UPDATE OrderPlacedEMS SET " with nothing
		// to set, so null tells the caller to skip it.
		if ( !changed ) {
			return null;
		}
		// Every SET fragment ends with a comma, and overwriting the last one with a space removes
		// it. Example: if only traderID changed, to 9, on order 42, the result is "UPDATE
		// OrderPlacedEMS SET traderID=9  WHERE placedOrderID=42;\n".
		sb.setCharAt(sb.length()-1, ' ');
		sb.append(" WHERE ");
		sb.append("placedOrderID="+placedOrderID);
		sb.append(";\n");
		return sb.toString();
	}

	/**
	 * Applies the same merge rules as toUpdateSQLString but builds no SQL. Each field that is set
	 * in source and differs here is copied, and its tag is added to modifiedSet, which is cleared
	 * first so it names only this call's changes. placedOrderID is never copied, and sentinels in
	 * source never clear a value already held.
	 */
	public void modifyScalars( OrderPlacedEMS source ) {
		modifiedSet.clear();
		if ( !(" ".equals(source.brokerCode)) && !source.brokerCode.equals(brokerCode) ) {
			brokerCode=source.brokerCode;
			modifiedSet.add(TVP.brokerCode);
		}
		if ( source.accountID != 0L && !source.accountID.equals(accountID) ) {
			accountID=source.accountID;
			modifiedSet.add(TVP.accountID);
		}
		if ( source.traderID != 0L && !source.traderID.equals(traderID) ) {
			traderID=source.traderID;
			modifiedSet.add(TVP.traderID);
		}
		if ( source.placedDate != -1L && !source.placedDate.equals(placedDate) ) {
			placedDate=source.placedDate;
			modifiedSet.add(TVP.placedDate);
		}
		if ( source.side != Side.none && source.side != side ) {
			side=source.side;
			modifiedSet.add(TVP.side);
		}
		if ( source.state != ObjectState.none && source.state != state ) {
			state=source.state;
			modifiedSet.add(TVP.state);
		}
		if ( source.tradeType != TradeType.none && source.tradeType != tradeType ) {
			tradeType=source.tradeType;
			modifiedSet.add(TVP.tradeType);
		}
		// Tag.isEqual decides whether a double changed, so values it treats as equal are neither
		// copied nor reported.
		if ( !Double.isNaN(source.priceLimit) && !Tag.isEqual(source.priceLimit,priceLimit) ) {
			priceLimit=source.priceLimit;
			modifiedSet.add(TVP.priceLimit);
		}
		if ( !Double.isNaN(source.amountOpen) && !Tag.isEqual(source.amountOpen,amountOpen) ) {
			amountOpen=source.amountOpen;
			modifiedSet.add(TVP.amountOpen);
		}
		if ( !Double.isNaN(source.amountFilled) && !Tag.isEqual(source.amountFilled,amountFilled) ) {
			amountFilled=source.amountFilled;
			modifiedSet.add(TVP.amountFilled);
		}
		if ( source.securityID != 0L && !source.securityID.equals(securityID) ) {
			securityID=source.securityID;
			modifiedSet.add(TVP.securityID);
		}
		if ( source.emsSecurityID != 0L && !source.emsSecurityID.equals(emsSecurityID) ) {
			emsSecurityID=source.emsSecurityID;
			modifiedSet.add(TVP.emsSecurityID);
		}
		if ( source.algorithm != TradeType.none && source.algorithm != algorithm ) {
			algorithm=source.algorithm;
			modifiedSet.add(TVP.algorithm);
		}
		if ( source.startTime != Long.MIN_VALUE && source.startTime != startTime ) {
			startTime=source.startTime;
			modifiedSet.add(TVP.startTime);
		}
		if ( source.endTime != Long.MIN_VALUE && source.endTime != endTime ) {
			endTime=source.endTime;
			modifiedSet.add(TVP.endTime);
		}
		if ( source.countSliced != Integer.MIN_VALUE && source.countSliced != countSliced ) {
			countSliced=source.countSliced;
			modifiedSet.add(TVP.countSliced);
		}
		if ( source.countOnMarket != Integer.MIN_VALUE && source.countOnMarket != countOnMarket ) {
			countOnMarket=source.countOnMarket;
			modifiedSet.add(TVP.countOnMarket);
		}
		if ( source.countAcked != Integer.MIN_VALUE && source.countAcked != countAcked ) {
			countAcked=source.countAcked;
			modifiedSet.add(TVP.countAcked);
		}
		if ( source.countCanceled != Integer.MIN_VALUE && source.countCanceled != countCanceled ) {
			countCanceled=source.countCanceled;
			modifiedSet.add(TVP.countCanceled);
		}
		if ( !(" ".equals(source.ISIN)) && !source.ISIN.equals(ISIN) ) {
			ISIN=source.ISIN;
			modifiedSet.add(TVP.ISIN);
		}
		if ( !(" ".equals(source.CUSIP)) && !source.CUSIP.equals(CUSIP) ) {
			CUSIP=source.CUSIP;
			modifiedSet.add(TVP.CUSIP);
		}
		if ( !(" ".equals(source.SEDOL)) && !source.SEDOL.equals(SEDOL) ) {
			SEDOL=source.SEDOL;
			modifiedSet.add(TVP.SEDOL);
		}
		if ( !(" ".equals(source.shortName)) && !source.shortName.equals(shortName) ) {
			shortName=source.shortName;
			modifiedSet.add(TVP.shortName);
		}
		if ( !(" ".equals(source.lastErrorMessage)) && !source.lastErrorMessage.equals(lastErrorMessage) ) {
			lastErrorMessage=source.lastErrorMessage;
			modifiedSet.add(TVP.lastErrorMessage);
		}
	}



	/**
	 * Returns the field for a tag, boxing primitives, so an unset price comes back as a Double
	 * holding NaN. DONE and any tag not listed fall to the default and yield null, the same result
	 * as a String or Long field that holds null.
	 */
	public Object getValue(TVP tvp) {
		switch (tvp) {
		case placedOrderID: return placedOrderID;		case brokerCode: return brokerCode;		case accountID: return accountID;		case traderID: return traderID;		case placedDate: return placedDate;		case side: return side;		case state: return state;		case tradeType: return tradeType;		case priceLimit: return priceLimit;		case amountOpen: return amountOpen;		case amountFilled: return amountFilled;		case securityID: return securityID;		case emsSecurityID: return emsSecurityID;		case algorithm: return algorithm;		case startTime: return startTime;		case endTime: return endTime;		case countSliced: return countSliced;		case countOnMarket: return countOnMarket;		case countAcked: return countAcked;		case countCanceled: return countCanceled;		case ISIN: return ISIN;		case CUSIP: return CUSIP;		case SEDOL: return SEDOL;		case shortName: return shortName;		case lastErrorMessage: return lastErrorMessage;		default:
			break;
		}
		return null;
	}

	/**
	 * This column order fixes the positional indexes used by fromSQLSelectResultSet. Adding or
	 * moving a column means changing both, and the INSERT column list as well.
	 */
	public static final String SQLSelect = "SELECT placedOrderID, brokerCode, accountID, traderID, placedDate, side, state, tradeType, priceLimit, amountOpen, amountFilled, securityID, emsSecurityID, algorithm, startTime, endTime, countSliced, countOnMarket, countAcked, countCanceled, ISIN, CUSIP, SEDOL, shortName, lastErrorMessage FROM OrderPlacedEMS";

	/**
	 * Expects rs to be positioned on a row of SQLSelect. It reads columns by position 1 to 25 and
	 * overwrites every field, sentinels included. Enum columns are read as long and mapped through
	 * RosettaStone. Under JDBC a SQL NULL reads as 0 from a numeric column and as null from a
	 * string column.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		placedOrderID = rs.getLong(1);		brokerCode = rs.getString(2);		accountID = rs.getLong(3);		traderID = rs.getLong(4);		placedDate = rs.getLong(5);		side = RosettaStone.findSide(rs.getLong(6));		state = RosettaStone.findObjectState(rs.getLong(7));		tradeType = RosettaStone.findTradeType(rs.getLong(8));		priceLimit = rs.getDouble(9);		amountOpen = rs.getDouble(10);		amountFilled = rs.getDouble(11);		securityID = rs.getLong(12);		emsSecurityID = rs.getLong(13);		algorithm = RosettaStone.findTradeType(rs.getLong(14));		startTime = rs.getLong(15);		endTime = rs.getLong(16);		countSliced = rs.getInt(17);		countOnMarket = rs.getInt(18);		countAcked = rs.getInt(19);		countCanceled = rs.getInt(20);		ISIN = rs.getString(21);		CUSIP = rs.getString(22);		SEDOL = rs.getString(23);		shortName = rs.getString(24);		lastErrorMessage = rs.getString(25);
	}

	public Long getPlacedOrderID() {
		return placedOrderID;
	}
	/**
	 * The plain setters bypass modifiedSet and the change checks; setting the ID here also changes
	 * equals and hashCode.
	 */
	public void setPlacedOrderID(Long val) {
		placedOrderID = val;
	}

	public String getBrokerCode() {
		return brokerCode;
	}
	public void setBrokerCode(String val) {
		brokerCode = val;
	}

	public Long getAccountID() {
		return accountID;
	}
	public void setAccountID(Long val) {
		accountID = val;
	}

	public Long getTraderID() {
		return traderID;
	}
	public void setTraderID(Long val) {
		traderID = val;
	}

	public Long getPlacedDate() {
		return placedDate;
	}
	public void setPlacedDate(Long val) {
		placedDate = val;
	}

	/**
	 * Returns Side.none when no side was set, the value every serializer treats as absent.
	 */
	public Side getSide() {
		return side;
	}
	public void setSide(Side val) {
		side = val;
	}

	public ObjectState getState() {
		return state;
	}
	public void setState(ObjectState val) {
		state = val;
	}

	public TradeType getTradeType() {
		return tradeType;
	}
	public void setTradeType(TradeType val) {
		tradeType = val;
	}

	/**
	 * Returns NaN when unset; test it with Double.isNaN, since NaN never equals itself.
	 */
	public double getPriceLimit() {
		return priceLimit;
	}
	public void setPriceLimit(double val) {
		priceLimit = val;
	}

	public double getAmountOpen() {
		return amountOpen;
	}
	public void setAmountOpen(double val) {
		amountOpen = val;
	}

	public double getAmountFilled() {
		return amountFilled;
	}
	public void setAmountFilled(double val) {
		amountFilled = val;
	}

	public Long getSecurityID() {
		return securityID;
	}
	public void setSecurityID(Long val) {
		securityID = val;
	}

	public Long getEmsSecurityID() {
		return emsSecurityID;
	}
	public void setEmsSecurityID(Long val) {
		emsSecurityID = val;
	}

	public TradeType getAlgorithm() {
		return algorithm;
	}
	public void setAlgorithm(TradeType val) {
		algorithm = val;
	}

	/**
	 * Returns Long.MIN_VALUE when no start time was set, the sentinel every serializer checks.
	 */
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long val) {
		startTime = val;
	}

	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long val) {
		endTime = val;
	}

	/**
	 * Returns Integer.MIN_VALUE when unset, rather than 0, which is a real count.
	 */
	public int getCountSliced() {
		return countSliced;
	}
	public void setCountSliced(int val) {
		countSliced = val;
	}

	public int getCountOnMarket() {
		return countOnMarket;
	}
	public void setCountOnMarket(int val) {
		countOnMarket = val;
	}

	public int getCountAcked() {
		return countAcked;
	}
	public void setCountAcked(int val) {
		countAcked = val;
	}

	public int getCountCanceled() {
		return countCanceled;
	}
	public void setCountCanceled(int val) {
		countCanceled = val;
	}

	public String getISIN() {
		return ISIN;
	}
	public void setISIN(String val) {
		ISIN = val;
	}

	public String getCUSIP() {
		return CUSIP;
	}
	public void setCUSIP(String val) {
		CUSIP = val;
	}

	public String getSEDOL() {
		return SEDOL;
	}
	public void setSEDOL(String val) {
		SEDOL = val;
	}

	public String getShortName() {
		return shortName;
	}
	public void setShortName(String val) {
		shortName = val;
	}

	public String getLastErrorMessage() {
		return lastErrorMessage;
	}
	public void setLastErrorMessage(String val) {
		lastErrorMessage = val;
	}

	//** instance variables [tag values]

	public Long placedOrderID = 0L;
	/**
	 * Each field starts at its unset sentinel: 0 for IDs, " " for strings, -1 for placedDate, none
	 * for enums, NaN for doubles, and MIN_VALUE for times and counts. Every serializer and merge
	 * in this class compares against these exact values, so changing a default here means changing
	 * each of those checks.
	 */
	public String brokerCode = " ";
	public Long accountID = 0L;
	public Long traderID = 0L;
	/**
	 * placedDate is a Long that holds -1 when unset, unlike the other Long fields, which use 0.
	 */
	public Long placedDate = -1L;
	public Side side = Side.none;
	public ObjectState state = ObjectState.none;
	public TradeType tradeType = TradeType.none;
	public double priceLimit = Double.NaN;
	public double amountOpen = Double.NaN;
	public double amountFilled = Double.NaN;
	public Long securityID = 0L;
	public Long emsSecurityID = 0L;
	public TradeType algorithm = TradeType.none;
	public long startTime = Long.MIN_VALUE;
	public long endTime = Long.MIN_VALUE;
	public int countSliced = Integer.MIN_VALUE;
	public int countOnMarket = Integer.MIN_VALUE;
	public int countAcked = Integer.MIN_VALUE;
	public int countCanceled = Integer.MIN_VALUE;
	public String ISIN = " ";
	public String CUSIP = " ";
	public String SEDOL = " ";
	public String shortName = " ";
	public String lastErrorMessage = " ";

	//** end instance variables [tag values]

}
