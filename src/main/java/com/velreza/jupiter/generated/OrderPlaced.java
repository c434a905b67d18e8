/*
 * Holds one placed-order record as public fields and moves it between three forms: a tag/value
 * text message, SQL statements for an OrderPlaced table, and JDBC result rows. Each field has a
 * sentinel default that means "no value": 0L for IDs, -1L for placedDate, a single space for
 * strings, none for enums, NaN for doubles and MIN_VALUE for long and int counters.
 * toTagValueMessage leaves sentinel fields out, fromTagValueMessage fills only the fields whose
 * tags arrive, and toInsertSQLString writes sentinels as zero. toUpdateSQLString and modifyScalars
 * merge another instance's non-sentinel values into this one. toUpdateSQLString returns the
 * matching UPDATE, and modifyScalars records the changed fields in modifiedSet.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * A mutable record identified by placedOrderID. Every field is public and also has a getter and
 * setter, so code can change it without going through modifyScalars, and then modifiedSet is not
 * updated.
 */
public class OrderPlaced
{
/**
 * Filled only by modifyScalars, which clears it and then adds the tag of each field it changed.
 * cloneVolatiles hands a copy of the set, not the same set, to the new instance.
 */
public EnumSet<TVP> modifiedSet = EnumSet.noneOf( TVP.class );
/**
 * An ID of 0L counts as unset. Serialisation leaves it out, and a merge never copies it, so an ID
 * can't be set back to 0 through toUpdateSQLString or modifyScalars.
 */
public Long placedOrderID = 0L, traderOrderID = 0L, pmOrderID = 0L, clientID = 0L, accountID = 0L, subaccountID = 0L, brokerID = 0L;
/**
 * For each enum field the none constant counts as unset, in the same way as the zero IDs above.
 */
public BrokerCapacity brokerCapacity = BrokerCapacity.none;
public Long traderID = 0L;
/**
 * A single space, not an empty string, marks a string as unset. Every check in this class compares
 * against " ", so an empty string counts as a real value.
 */
public String creationTime = " ", modifiedTime = " ";
/**
 * placedDate uses -1L as its unset marker, unlike the other Long fields, so 0 is a value it can
 * carry and serialise.
 */
public Long placedDate = -1L;
public com.velreza.jupiter.generated.Side side = com.velreza.jupiter.generated.Side.none;
public Long securityID = 0L;
public String exchangeIdentifier = " ";
public com.velreza.jupiter.generated.SystemLocale systemLocale = com.velreza.jupiter.generated.SystemLocale.none;
public com.velreza.jupiter.generated.ObjectState state = com.velreza.jupiter.generated.ObjectState.none;
public OrderModifiedReason reason = OrderModifiedReason.none;
public com.velreza.jupiter.generated.TradeType tradeType = com.velreza.jupiter.generated.TradeType.none;
/**
 * NaN marks an unset price or amount. All checks use Double.isNaN, because NaN never equals itself
 * under ==.
 */
public double priceLimit = Double.NaN, priceGuideline = Double.NaN, priceAverage = Double.NaN, amountOpen = Double.NaN, amountFilled = Double.NaN;
public com.velreza.jupiter.generated.TradeType algorithm = com.velreza.jupiter.generated.TradeType.none;
/**
 * Long.MIN_VALUE marks an unset time. toInsertSQLString writes it as 0.
 */
public long startTime = Long.MIN_VALUE, endTime = Long.MIN_VALUE;
public String comment = " ";
/**
 * Integer.MIN_VALUE marks an unset count, so a count of 0 is still a real value that gets sent and
 * stored.
 */
public int countSliced = Integer.MIN_VALUE, countOnMarket = Integer.MIN_VALUE, countAcked = Integer.MIN_VALUE;
public String lastErrorMessage = " ";

/**
 * Leaves every field at its unset sentinel.
 */
public OrderPlaced() { }

/**
 * Builds an instance from a message in the format toTagValueMessage produces.
 */
public OrderPlaced (final String tagvalueMsg)
{
this();
// Both separators are given as delimiters, so the tokenizer returns tag, value, tag, value in
// turn. fromTagValueMessage relies on that order.
fromTagValueMessage( new StringTokenizer( tagvalueMsg, "\u001f\u001e" ) );
}

@ Override
public boolean equals( final Object object )
{
// Equality uses placedOrderID alone. Two records with the same ID but different prices or states
// are equal, and two records that both still hold the default 0L are also equal.
return object instanceof OrderPlaced && Objects.equals( placedOrderID, ((OrderPlaced) object).placedOrderID );
}

@ Override
public int hashCode()
{
// Hashes the same single key that equals compares, so hash-based collections keep the two
// consistent.
return placedOrderID.hashCode();
}

/**
 * Returns the key that equals and hashCode use.
 */
public Long getKey() { return placedOrderID; }

/**
 * Builds a new instance that carries only the key, modifiedSet and the fields that change while an
 * order is worked. Identity and routing fields such as traderOrderID, clientID, side, securityID
 * and priceLimit keep their constructor sentinels in the copy. As a result the copy's
 * toTagValueMessage leaves those fields out.
 */
public OrderPlaced cloneVolatiles()
{
final OrderPlaced replacement = new OrderPlaced();
// EnumSet.clone returns a separate set, so a later modifyScalars on either object does not change
// the other's set.
replacement.modifiedSet = modifiedSet.clone();
// The key is copied so the replacement stays equal to this record and hashes the same way.
replacement.placedOrderID = placedOrderID;
replacement.modifiedTime = modifiedTime;
replacement.state = state;
replacement.reason = reason;
replacement.priceAverage = priceAverage;
replacement.amountOpen = amountOpen;
replacement.amountFilled = amountFilled;
replacement.algorithm = algorithm;
replacement.startTime = startTime;
replacement.endTime = endTime;
replacement.comment = comment;
replacement.countSliced = countSliced;
replacement.countOnMarket = countOnMarket;
replacement.countAcked = countAcked;
replacement.lastErrorMessage = lastErrorMessage;
return replacement;
}

@ Override
public String toString()
{
// Produces a readable "name=value," list in field order that ends in "DONE=OrderPlaced.". Unlike
// toTagValueMessage it prints sentinels as they are, for example "priceLimit=NaN" or
// "startTime=-9223372036854775808".
final StringBuilder sb = new StringBuilder();
sb.append(TVP.placedOrderID + "=" + placedOrderID + ",");
sb.append(TVP.traderOrderID + "=" + traderOrderID + ",");
sb.append(TVP.pmOrderID + "=" + pmOrderID + ",");
sb.append(TVP.clientID + "=" + clientID + ",");
sb.append(TVP.accountID + "=" + accountID + ",");
sb.append(TVP.subaccountID + "=" + subaccountID + ",");
sb.append(TVP.brokerID + "=" + brokerID + ",");
sb.append(TVP.brokerCapacity + "=" + brokerCapacity + "," );
sb.append(TVP.traderID + "=" + traderID + ",");
sb.append(TVP.creationTime + "=" + creationTime + ",");
sb.append(TVP.modifiedTime + "=" + modifiedTime + ",");
sb.append(TVP.placedDate + "=" + placedDate + ",");
sb.append(TVP.side + "=" + side + ",");
sb.append(TVP.securityID + "=" + securityID + ",");
sb.append(TVP.exchangeIdentifier + "=" + exchangeIdentifier + ",");
sb.append(TVP.systemLocale + "=" + systemLocale + "," );
sb.append(TVP.state + "=" + state + "," );
sb.append(TVP.reason + "=" + reason + "," );
sb.append(TVP.tradeType + "=" + tradeType + ",");
sb.append(TVP.priceLimit + "=" + priceLimit + "," );
sb.append(TVP.priceGuideline + "=" + priceGuideline + "," );
sb.append(TVP.priceAverage + "=" + priceAverage + "," );
sb.append(TVP.amountOpen + "=" + amountOpen + "," );
sb.append(TVP.amountFilled + "=" + amountFilled + "," );
sb.append(TVP.algorithm + "=" + algorithm + ",");
sb.append(TVP.startTime + "=" + startTime + "," );
sb.append(TVP.endTime + "=" + endTime + "," );
sb.append(TVP.comment + "=" + comment + ",");
sb.append(TVP.countSliced + "=" + countSliced + "," );
sb.append(TVP.countOnMarket + "=" + countOnMarket + "," );
sb.append(TVP.countAcked + "=" + countAcked + "," );
sb.append(TVP.lastErrorMessage + "=" + lastErrorMessage + ",");
sb.append(TVP.DONE + "=" + "OrderPlaced" + "." );
return sb.toString();
}

public String toTagValueMessage()
{
final StringBuilder sb = new StringBuilder();
// Long.equals compares by value here, so a boxed 0L is treated as unset whatever Long instance
// holds it.
if ( ! placedOrderID.equals( 0L ) ) {sb.append( TVP.placedOrderID.code() ).append( "\u001f" ).append( placedOrderID ).append( "\u001e" ); }
if ( ! traderOrderID.equals( 0L ) ) {sb.append( TVP.traderOrderID.code() ).append( "\u001f" ).append( traderOrderID ).append( "\u001e" ); }
if ( ! pmOrderID.equals( 0L ) ) {sb.append( TVP.pmOrderID.code() ).append( "\u001f" ).append( pmOrderID ).append( "\u001e" ); }
if ( ! clientID.equals( 0L ) ) {sb.append( TVP.clientID.code() ).append( "\u001f" ).append( clientID ).append( "\u001e" ); }
if ( ! accountID.equals( 0L ) ) {sb.append( TVP.accountID.code() ).append( "\u001f" ).append( accountID ).append( "\u001e" ); }
if ( ! subaccountID.equals( 0L ) ) {sb.append( TVP.subaccountID.code() ).append( "\u001f" ).append( subaccountID ).append( "\u001e" ); }
if ( ! brokerID.equals( 0L ) ) {sb.append( TVP.brokerID.code() ).append( "\u001f" ).append( brokerID ).append( "\u001e" ); }
// Enums are sent as their code(), not their name. The matching Tag.getTagValue... reader on the
// receiving side has to map that code back.
if ( brokerCapacity != BrokerCapacity.none ) {sb.append( TVP.brokerCapacity.code() ).append( "\u001f" ).append( brokerCapacity.code()).append( "\u001e" ); }
if ( ! traderID.equals( 0L ) ) {sb.append( TVP.traderID.code() ).append( "\u001f" ).append( traderID ).append( "\u001e" ); }
if ( ! " ".equals( creationTime ) ) {sb.append( TVP.creationTime.code() ).append( "\u001f" ).append( creationTime ).append( "\u001e" ); }
if ( ! " ".equals( modifiedTime ) ) {sb.append( TVP.modifiedTime.code() ).append( "\u001f" ).append( modifiedTime ).append( "\u001e" ); }
if ( ! placedDate.equals( -1L ) ) {sb.append( TVP.placedDate.code() ).append( "\u001f" ).append( placedDate ).append( "\u001e" ); }
if ( side != Side.none ) {sb.append( TVP.side.code() ).append( "\u001f" ).append( side.code()).append( "\u001e" ); }
if ( ! securityID.equals( 0L ) ) {sb.append( TVP.securityID.code() ).append( "\u001f" ).append( securityID ).append( "\u001e" ); }
if ( ! " ".equals( exchangeIdentifier ) ) {sb.append( TVP.exchangeIdentifier.code() ).append( "\u001f" ).append( exchangeIdentifier ).append( "\u001e" ); }
if ( systemLocale != SystemLocale.none ) {sb.append( TVP.systemLocale.code() ).append( "\u001f" ).append( systemLocale.code()).append( "\u001e" ); }
if ( state != ObjectState.none ) {sb.append( TVP.state.code() ).append( "\u001f" ).append( state.code()).append( "\u001e" ); }
if ( reason != OrderModifiedReason.none ) {sb.append( TVP.reason.code() ).append( "\u001f" ).append( reason.code()).append( "\u001e" ); }
if ( tradeType != TradeType.none ) {sb.append( TVP.tradeType.code() ).append( "\u001f" ).append( tradeType.code()).append( "\u001e" ); }
// StringBuilder.append(double) uses Double.toString, so 101.5 is sent as "101.5" and very large or
// very small values use exponent form such as "1.0E10".
if ( ! Double.isNaN( priceLimit ) ) {sb.append( TVP.priceLimit.code() ).append( "\u001f" ).append( priceLimit ).append( "\u001e" ); }
if ( ! Double.isNaN( priceGuideline ) ) {sb.append( TVP.priceGuideline.code() ).append( "\u001f" ).append( priceGuideline ).append( "\u001e" ); }
if ( ! Double.isNaN( priceAverage ) ) {sb.append( TVP.priceAverage.code() ).append( "\u001f" ).append( priceAverage ).append( "\u001e" ); }
if ( ! Double.isNaN( amountOpen ) ) {sb.append( TVP.amountOpen.code() ).append( "\u001f" ).append( amountOpen ).append( "\u001e" ); }
if ( ! Double.isNaN( amountFilled ) ) {sb.append( TVP.amountFilled.code() ).append( "\u001f" ).append( amountFilled ).append( "\u001e" ); }
if ( algorithm != TradeType.none ) {sb.append( TVP.algorithm.code() ).append( "\u001f" ).append( algorithm.code()).append( "\u001e" ); }
// The comparison is a plain primitive != because startTime is a long, not a boxed Long.
if ( startTime != Long.MIN_VALUE ) {sb.append( TVP.startTime.code() ).append( "\u001f" ).append( startTime ).append( "\u001e" ); }
if ( endTime != Long.MIN_VALUE ) {sb.append( TVP.endTime.code() ).append( "\u001f" ).append( endTime ).append( "\u001e" ); }
if ( ! " ".equals( comment ) ) {sb.append( TVP.comment.code() ).append( "\u001f" ).append( comment ).append( "\u001e" ); }
if ( countSliced != Integer.MIN_VALUE ) {sb.append( TVP.countSliced.code() ).append( "\u001f" ).append( countSliced ).append( "\u001e" ); }
if ( countOnMarket != Integer.MIN_VALUE ) {sb.append( TVP.countOnMarket.code() ).append( "\u001f" ).append( countOnMarket ).append( "\u001e" ); }
if ( countAcked != Integer.MIN_VALUE ) {sb.append( TVP.countAcked.code() ).append( "\u001f" ).append( countAcked ).append( "\u001e" ); }
if ( ! " ".equals( lastErrorMessage ) ) {sb.append( TVP.lastErrorMessage.code() ).append( "\u001f" ).append( lastErrorMessage ).append( "\u001e" ); }
// The DONE tag is always written, even when every other field is unset. fromTagValueMessage stops
// its loop on this tag, so without it a reader would keep consuming the next message's tags.
sb.append( TVP.DONE.code() ).append( "\u001f" ).append( "OrderPlaced" ).append( "\u001e" );
return sb.toString();
}

/**
 * Reads tag/value pairs from a tokenizer whose delimiters are the two separators, and stops at
 * DONE. Only fields whose tags appear are assigned, and the rest keep their current values. On an
 * existing object this works as a partial overwrite, not a reset.
 */
public void fromTagValueMessage( final StringTokenizer st )
{
// Each branch has to read exactly one value token for its tag. If one branch read none or two,
// every later tag would be paired with the wrong token.
for ( TVP tvp = Tag.getTag( st ); tvp != TVP.DONE; tvp = Tag.getTag( st ) )
switch( tvp )
{
// getTagValueID returns a Long and is used for every ID field.
case placedOrderID           : placedOrderID = Tag.getTagValueID( st ); break;
case traderOrderID           : traderOrderID = Tag.getTagValueID( st ); break;
case pmOrderID               : pmOrderID = Tag.getTagValueID( st ); break;
case clientID                : clientID = Tag.getTagValueID( st ); break;
case accountID               : accountID = Tag.getTagValueID( st ); break;
case subaccountID            : subaccountID = Tag.getTagValueID( st ); break;
case brokerID                : brokerID = Tag.getTagValueID( st ); break;
case brokerCapacity          : brokerCapacity = Tag.getTagValueBrokerCapacity( st ); break;
case traderID                : traderID = Tag.getTagValueID( st ); break;
case creationTime            : creationTime = Tag.getTagValueString( st ); break;
case modifiedTime            : modifiedTime = Tag.getTagValueString( st ); break;
// placedDate is read with the same ID reader as the Long identifiers, not with getTagValueLong,
// which the long time fields use.
case placedDate              : placedDate = Tag.getTagValueID( st ); break;
case side                    : side = Tag.getTagValueSide( st ); break;
case securityID              : securityID = Tag.getTagValueID( st ); break;
case exchangeIdentifier      : exchangeIdentifier = Tag.getTagValueString( st ); break;
case systemLocale            : systemLocale = Tag.getTagValueSystemLocale( st ); break;
// Enum readers turn the sent code back into a constant. toTagValueMessage sends each enum as
// code().
case state                   : state = Tag.getTagValueObjectState( st ); break;
case reason                  : reason = Tag.getTagValueOrderModifiedReason( st ); break;
case tradeType               : tradeType = Tag.getTagValueTradeType( st ); break;
case priceLimit              : priceLimit = Tag.getTagValueDouble( st ); break;
case priceGuideline          : priceGuideline = Tag.getTagValueDouble( st ); break;
case priceAverage            : priceAverage = Tag.getTagValueDouble( st ); break;
case amountOpen              : amountOpen = Tag.getTagValueDouble( st ); break;
case amountFilled            : amountFilled = Tag.getTagValueDouble( st ); break;
// algorithm is a TradeType, so it is read with the same reader as tradeType.
case algorithm               : algorithm = Tag.getTagValueTradeType( st ); break;
case startTime               : startTime = Tag.getTagValueLong( st ); break;
case endTime                 : endTime = Tag.getTagValueLong( st ); break;
case comment                 : comment = Tag.getTagValueString( st ); break;
case countSliced             : countSliced = Tag.getTagValueInt( st ); break;
case countOnMarket           : countOnMarket = Tag.getTagValueInt( st ); break;
case countAcked              : countAcked = Tag.getTagValueInt( st ); break;
case lastErrorMessage        : lastErrorMessage = Tag.getTagValueString( st ); break;
// An unknown tag is logged and its value skipped so the tag/value pairing stays aligned. Parsing
// then goes on with the next tag instead of failing.
default                      :
System.out.println( "OrderPlaced skipped tag " + tvp );
Tag.getTagValueSkip( st );
}
// consume the value that follows the DONE tag
Tag.getTagValueSkip( st );
}

/**
 * Builds one INSERT that always lists all 32 columns in field order and ends with ";\n". Unset
 * fields are written as zero: IDs as their 0L, placedDate, times and counts as 0, and doubles as
 * 0.0. Strings are written in single quotes after Tag.truncAndReplace with a per-column limit.
 */
public String toInsertSQLString()
{
final StringBuilder sb = new StringBuilder();
sb.append("INSERT INTO OrderPlaced (");
sb.append("placedOrderID"); sb.append(",");
sb.append("traderOrderID"); sb.append(",");
sb.append("pmOrderID"); sb.append(",");
sb.append("clientID"); sb.append(",");
sb.append("accountID"); sb.append(",");
sb.append("subaccountID"); sb.append(",");
sb.append("brokerID"); sb.append(",");
sb.append("brokerCapacity"); sb.append(",");
sb.append("traderID"); sb.append(",");
sb.append("creationTime"); sb.append(",");
sb.append("modifiedTime"); sb.append(",");
sb.append("placedDate"); sb.append(",");
sb.append("side"); sb.append(",");
sb.append("securityID"); sb.append(",");
sb.append("exchangeIdentifier"); sb.append(",");
sb.append("systemLocale"); sb.append(",");
sb.append("state"); sb.append(",");
sb.append("reason"); sb.append(",");
sb.append("tradeType"); sb.append(",");
sb.append("priceLimit"); sb.append(",");
sb.append("priceGuideline"); sb.append(",");
sb.append("priceAverage"); sb.append(",");
sb.append("amountOpen"); sb.append(",");
sb.append("amountFilled"); sb.append(",");
sb.append("algorithm"); sb.append(",");
sb.append("startTime"); sb.append(",");
sb.append("endTime"); sb.append(",");
sb.append("comment"); sb.append(",");
sb.append("countSliced"); sb.append(",");
sb.append("countOnMarket"); sb.append(",");
sb.append("countAcked"); sb.append(",");
sb.append("lastErrorMessage");
// The VALUES list below must keep the same order as this column list, because the columns are
// matched by position.
sb.append(") VALUES (");
sb.append(placedOrderID); sb.append(",");
sb.append(traderOrderID); sb.append(",");
sb.append(pmOrderID); sb.append(",");
sb.append(clientID); sb.append(",");
sb.append(accountID); sb.append(",");
sb.append(subaccountID); sb.append(",");
sb.append(brokerID); sb.append(",");
// Enums are stored by code(), so an unset enum is stored as the code of its none constant.
sb.append(brokerCapacity.code()); sb.append(",");
sb.append(traderID); sb.append(",");
// Each string column has its own limit: 24 for the two time strings, 16 for exchangeIdentifier,
// 128 for comment and 256 for lastErrorMessage. The same limits are used again in
// toUpdateSQLString.
sb.append("'"); sb.append(Tag.truncAndReplace(creationTime, 24)); sb.append("'"); sb.append(",");
sb.append("'"); sb.append(Tag.truncAndReplace(modifiedTime, 24)); sb.append("'"); sb.append(",");
// placedDate's unset value of -1 becomes 0 in the database, so a date of 0 and an unset date look
// the same once stored.
if (placedDate.longValue() != -1L) { sb.append( placedDate ); } else { sb.append( "0"); }; sb.append(",");
sb.append(side.code()); sb.append(",");
sb.append(securityID); sb.append(",");
sb.append("'"); sb.append(Tag.truncAndReplace(exchangeIdentifier, 16)); sb.append("'"); sb.append(",");
sb.append(systemLocale.code()); sb.append(",");
sb.append(state.code()); sb.append(",");
sb.append(reason.code()); sb.append(",");
sb.append(tradeType.code()); sb.append(",");
// A NaN price becomes 0.0, so after a reload through fromSQLSelectResultSet the field holds 0.0,
// not NaN, and counts as set.
if (!Double.isNaN(priceLimit)) { sb.append( priceLimit ); } else { sb.append( "0.0"); }; sb.append(",");
if (!Double.isNaN(priceGuideline)) { sb.append( priceGuideline ); } else { sb.append( "0.0"); }; sb.append(",");
if (!Double.isNaN(priceAverage)) { sb.append( priceAverage ); } else { sb.append( "0.0"); }; sb.append(",");
if (!Double.isNaN(amountOpen)) { sb.append( amountOpen ); } else { sb.append( "0.0"); }; sb.append(",");
if (!Double.isNaN(amountFilled)) { sb.append( amountFilled ); } else { sb.append( "0.0"); }; sb.append(",");
sb.append(algorithm.code()); sb.append(",");
// Long.MIN_VALUE becomes 0. For example, an order with no endTime is stored with endTime 0.
if (startTime != Long.MIN_VALUE) { sb.append( startTime ); } else { sb.append( "0"); }; sb.append(",");
if (endTime != Long.MIN_VALUE) { sb.append( endTime ); } else { sb.append( "0"); }; sb.append(",");
sb.append("'"); sb.append(Tag.truncAndReplace(comment, 128)); sb.append("'"); sb.append(",");
// The count columns work the same way: Integer.MIN_VALUE is stored as 0.
if (countSliced != Integer.MIN_VALUE) { sb.append( countSliced ); } else { sb.append( "0"); }; sb.append(",");
if (countOnMarket != Integer.MIN_VALUE) { sb.append( countOnMarket ); } else { sb.append( "0"); }; sb.append(",");
if (countAcked != Integer.MIN_VALUE) { sb.append( countAcked ); } else { sb.append( "0"); }; sb.append(",");
// This is the last column, so no comma follows it.
sb.append("'"); sb.append(Tag.truncAndReplace(lastErrorMessage, 256)); sb.append("'");
sb.append(");\n");
return sb.toString();
}

/**
 * Compares this stored record with an incoming one field by field, except placedOrderID. A field
 * goes into the SET list only when the incoming value is not its sentinel and differs from the
 * current one. Each included value is also copied into this object, so calling the method twice
 * with the same input returns null the second time.
 */
public String toUpdateSQLString( final OrderPlaced updated )
{
boolean changedFlag = false;
final StringBuilder sb = new StringBuilder();
sb.append("UPDATE OrderPlaced SET ");
// All the lines below follow one pattern: skip when the incoming value is unset or unchanged,
// otherwise append "column=value,", copy the value into this object and set changedFlag. For
// example, current traderOrderID 5 and incoming 7 add "traderOrderID=7,", while an incoming 0 adds
// nothing.
if ( updated.traderOrderID.longValue() != 0L && ! updated.traderOrderID.equals( traderOrderID ) ) { sb.append("traderOrderID=" ).append(updated.traderOrderID ).append(","); traderOrderID = updated.traderOrderID; changedFlag = true; }
if ( updated.pmOrderID.longValue() != 0L && ! updated.pmOrderID.equals( pmOrderID ) ) { sb.append("pmOrderID=" ).append(updated.pmOrderID ).append(","); pmOrderID = updated.pmOrderID; changedFlag = true; }
if ( updated.clientID.longValue() != 0L && ! updated.clientID.equals( clientID ) ) { sb.append("clientID=" ).append(updated.clientID ).append(","); clientID = updated.clientID; changedFlag = true; }
if ( updated.accountID.longValue() != 0L && ! updated.accountID.equals( accountID ) ) { sb.append("accountID=" ).append(updated.accountID ).append(","); accountID = updated.accountID; changedFlag = true; }
if ( updated.subaccountID.longValue() != 0L && ! updated.subaccountID.equals( subaccountID ) ) { sb.append("subaccountID=" ).append(updated.subaccountID ).append(","); subaccountID = updated.subaccountID; changedFlag = true; }
if ( updated.brokerID.longValue() != 0L && ! updated.brokerID.equals( brokerID ) ) { sb.append("brokerID=" ).append(updated.brokerID ).append(","); brokerID = updated.brokerID; changedFlag = true; }
if ( updated.brokerCapacity != BrokerCapacity.none && updated.brokerCapacity != brokerCapacity ) { sb.append("brokerCapacity=" ).append(updated.brokerCapacity.code() ).append(","); brokerCapacity = updated.brokerCapacity; changedFlag = true; }
if ( updated.traderID.longValue() != 0L && ! updated.traderID.equals( traderID ) ) { sb.append("traderID=" ).append(updated.traderID ).append(","); traderID = updated.traderID; changedFlag = true; }
// String columns are quoted and limited to the same widths as in toInsertSQLString. The space
// after "=" is harmless in SQL.
if ( ! " ".equals( updated.creationTime ) && ! updated.creationTime.equals( creationTime ) ) { sb.append("creationTime= '").append(Tag.truncAndReplace(updated.creationTime, 24) ).append("',"); creationTime = updated.creationTime; changedFlag = true; }
if ( ! " ".equals( updated.modifiedTime ) && ! updated.modifiedTime.equals( modifiedTime ) ) { sb.append("modifiedTime= '").append(Tag.truncAndReplace(updated.modifiedTime, 24) ).append("',"); modifiedTime = updated.modifiedTime; changedFlag = true; }
if ( updated.placedDate.longValue() != -1L && ! updated.placedDate.equals( placedDate ) ) { sb.append("placedDate=" ).append(updated.placedDate ).append(","); placedDate = updated.placedDate; changedFlag = true; }
if ( updated.side != Side.none && updated.side != side ) { sb.append("side=" ).append(updated.side.code() ).append(","); side = updated.side; changedFlag = true; }
if ( updated.securityID.longValue() != 0L && ! updated.securityID.equals( securityID ) ) { sb.append("securityID=" ).append(updated.securityID ).append(","); securityID = updated.securityID; changedFlag = true; }
if ( ! " ".equals( updated.exchangeIdentifier ) && ! updated.exchangeIdentifier.equals( exchangeIdentifier ) ) { sb.append("exchangeIdentifier= '").append(Tag.truncAndReplace(updated.exchangeIdentifier, 16) ).append("',"); exchangeIdentifier = updated.exchangeIdentifier; changedFlag = true; }
if ( updated.systemLocale != SystemLocale.none && updated.systemLocale != systemLocale ) { sb.append("systemLocale=" ).append(updated.systemLocale.code() ).append(","); systemLocale = updated.systemLocale; changedFlag = true; }
if ( updated.state != ObjectState.none && updated.state != state ) { sb.append("state=" ).append(updated.state.code() ).append(","); state = updated.state; changedFlag = true; }
if ( updated.reason != OrderModifiedReason.none && updated.reason != reason ) { sb.append("reason=" ).append(updated.reason.code() ).append(","); reason = updated.reason; changedFlag = true; }
if ( updated.tradeType != TradeType.none && updated.tradeType != tradeType ) { sb.append("tradeType=" ).append(updated.tradeType.code() ).append(","); tradeType = updated.tradeType; changedFlag = true; }
if ( ! Double.isNaN( updated.priceLimit ) && ! Tag.isEqual( updated.priceLimit, priceLimit ) ) { sb.append("priceLimit=" ).append(updated.priceLimit ).append(","); priceLimit = updated.priceLimit; changedFlag = true; }
if ( ! Double.isNaN( updated.priceGuideline ) && ! Tag.isEqual( updated.priceGuideline, priceGuideline ) ) { sb.append("priceGuideline=" ).append(updated.priceGuideline ).append(","); priceGuideline = updated.priceGuideline; changedFlag = true; }
if ( ! Double.isNaN( updated.priceAverage ) && ! Tag.isEqual( updated.priceAverage, priceAverage ) ) { sb.append("priceAverage=" ).append(updated.priceAverage ).append(","); priceAverage = updated.priceAverage; changedFlag = true; }
if ( ! Double.isNaN( updated.amountOpen ) && ! Tag.isEqual( updated.amountOpen, amountOpen ) ) { sb.append("amountOpen=" ).append(updated.amountOpen ).append(","); amountOpen = updated.amountOpen; changedFlag = true; }
if ( ! Double.isNaN( updated.amountFilled ) && ! Tag.isEqual( updated.amountFilled, amountFilled ) ) { sb.append("amountFilled=" ).append(updated.amountFilled ).append(","); amountFilled = updated.amountFilled; changedFlag = true; }
if ( updated.algorithm != TradeType.none && updated.algorithm != algorithm ) { sb.append("algorithm=" ).append(updated.algorithm.code() ).append(","); algorithm = updated.algorithm; changedFlag = true; }
if ( updated.startTime != Long.MIN_VALUE && updated.startTime != startTime ) { sb.append("startTime=" ).append(updated.startTime ).append(","); startTime = updated.startTime; changedFlag = true; }
if ( updated.endTime != Long.MIN_VALUE && updated.endTime != endTime ) { sb.append("endTime=" ).append(updated.endTime ).append(","); endTime = updated.endTime; changedFlag = true; }
if ( ! " ".equals( updated.comment ) && ! updated.comment.equals( comment ) ) { sb.append("comment= '").append(Tag.truncAndReplace(updated.comment, 128) ).append("',"); comment = updated.comment; changedFlag = true; }
if ( updated.countSliced != Integer.MIN_VALUE && updated.countSliced != countSliced ) { sb.append("countSliced=" ).append(updated.countSliced ).append(","); countSliced = updated.countSliced; changedFlag = true; }
if ( updated.countOnMarket != Integer.MIN_VALUE && updated.countOnMarket != countOnMarket ) { sb.append("countOnMarket=" ).append(updated.countOnMarket ).append(","); countOnMarket = updated.countOnMarket; changedFlag = true; }
if ( updated.countAcked != Integer.MIN_VALUE && updated.countAcked != countAcked ) { sb.append("countAcked=" ).append(updated.countAcked ).append(","); countAcked = updated.countAcked; changedFlag = true; }
if ( ! " ".equals( updated.lastErrorMessage ) && ! updated.lastErrorMessage.equals( lastErrorMessage ) ) { sb.append("lastErrorMessage= '").append(Tag.truncAndReplace(updated.lastErrorMessage, 256) ).append("',"); lastErrorMessage = updated.lastErrorMessage; changedFlag = true; }
// A null result means nothing differed, and callers must check for it before running the
// statement.
if ( ! changedFlag ) { return null; }
// Replaces the trailing comma of the last assignment with a space. With one change the text
// becomes "UPDATE OrderPlaced SET traderOrderID=7  WHERE placedOrderID=42;\n".
sb.setCharAt( sb.length() - 1, ' ' );
sb.append(" WHERE ");
// The row is picked by this object's key, never by the incoming one's, because placedOrderID is
// not merged.
sb.append("placedOrderID=" + placedOrderID);
sb.append(";\n");
return sb.toString();
}

/**
 * Applies the same merge rule as toUpdateSQLString without building SQL. It copies every incoming
 * non-sentinel value that differs from the current one and records that field's tag in
 * modifiedSet. placedOrderID is never merged.
 */
public void modifyScalars( final OrderPlaced updated )
{
// Clearing first makes modifiedSet describe only this call. If no field changes, the set ends
// empty.
modifiedSet.clear();
if ( updated.traderOrderID.longValue() != 0L && ! updated.traderOrderID.equals( traderOrderID ) ) { traderOrderID = updated.traderOrderID; modifiedSet.add( TVP.traderOrderID ); }
if ( updated.pmOrderID.longValue() != 0L && ! updated.pmOrderID.equals( pmOrderID ) ) { pmOrderID = updated.pmOrderID; modifiedSet.add( TVP.pmOrderID ); }
if ( updated.clientID.longValue() != 0L && ! updated.clientID.equals( clientID ) ) { clientID = updated.clientID; modifiedSet.add( TVP.clientID ); }
if ( updated.accountID.longValue() != 0L && ! updated.accountID.equals( accountID ) ) { accountID = updated.accountID; modifiedSet.add( TVP.accountID ); }
if ( updated.subaccountID.longValue() != 0L && ! updated.subaccountID.equals( subaccountID ) ) { subaccountID = updated.subaccountID; modifiedSet.add( TVP.subaccountID ); }
if ( updated.brokerID.longValue() != 0L && ! updated.brokerID.equals( brokerID ) ) { brokerID = updated.brokerID; modifiedSet.add( TVP.brokerID ); }
if ( updated.brokerCapacity != BrokerCapacity.none && updated.brokerCapacity != brokerCapacity ) { brokerCapacity = updated.brokerCapacity; modifiedSet.add( TVP.brokerCapacity ); }
if ( updated.traderID.longValue() != 0L && ! updated.traderID.equals( traderID ) ) { traderID = updated.traderID; modifiedSet.add( TVP.traderID ); }
if ( ! " ".equals( updated.creationTime ) && ! updated.creationTime.equals( creationTime ) ) { creationTime = updated.creationTime; modifiedSet.add( TVP.creationTime ); }
if ( ! " ".equals( updated.modifiedTime ) && ! updated.modifiedTime.equals( modifiedTime ) ) { modifiedTime = updated.modifiedTime; modifiedSet.add( TVP.modifiedTime ); }
if ( updated.placedDate.longValue() != -1L && ! updated.placedDate.equals( placedDate ) ) { placedDate = updated.placedDate; modifiedSet.add( TVP.placedDate ); }
if ( updated.side != Side.none && updated.side != side ) { side = updated.side; modifiedSet.add( TVP.side ); }
if ( updated.securityID.longValue() != 0L && ! updated.securityID.equals( securityID ) ) { securityID = updated.securityID; modifiedSet.add( TVP.securityID ); }
if ( ! " ".equals( updated.exchangeIdentifier ) && ! updated.exchangeIdentifier.equals( exchangeIdentifier ) ) { exchangeIdentifier = updated.exchangeIdentifier; modifiedSet.add( TVP.exchangeIdentifier ); }
if ( updated.systemLocale != SystemLocale.none && updated.systemLocale != systemLocale ) { systemLocale = updated.systemLocale; modifiedSet.add( TVP.systemLocale ); }
if ( updated.state != ObjectState.none && updated.state != state ) { state = updated.state; modifiedSet.add( TVP.state ); }
if ( updated.reason != OrderModifiedReason.none && updated.reason != reason ) { reason = updated.reason; modifiedSet.add( TVP.reason ); }
if ( updated.tradeType != TradeType.none && updated.tradeType != tradeType ) { tradeType = updated.tradeType; modifiedSet.add( TVP.tradeType ); }
// This uses the same Tag.isEqual comparison as toUpdateSQLString, so the two methods agree on
// which doubles changed.
if ( ! Double.isNaN( updated.priceLimit ) && ! Tag.isEqual( updated.priceLimit, priceLimit ) ) { priceLimit = updated.priceLimit; modifiedSet.add( TVP.priceLimit ); }
if ( ! Double.isNaN( updated.priceGuideline ) && ! Tag.isEqual( updated.priceGuideline, priceGuideline ) ) { priceGuideline = updated.priceGuideline; modifiedSet.add( TVP.priceGuideline ); }
if ( ! Double.isNaN( updated.priceAverage ) && ! Tag.isEqual( updated.priceAverage, priceAverage ) ) { priceAverage = updated.priceAverage; modifiedSet.add( TVP.priceAverage ); }
if ( ! Double.isNaN( updated.amountOpen ) && ! Tag.isEqual( updated.amountOpen, amountOpen ) ) { amountOpen = updated.amountOpen; modifiedSet.add( TVP.amountOpen ); }
if ( ! Double.isNaN( updated.amountFilled ) && ! Tag.isEqual( updated.amountFilled, amountFilled ) ) { amountFilled = updated.amountFilled; modifiedSet.add( TVP.amountFilled ); }
if ( updated.algorithm != TradeType.none && updated.algorithm != algorithm ) { algorithm = updated.algorithm; modifiedSet.add( TVP.algorithm ); }
if ( updated.startTime != Long.MIN_VALUE && updated.startTime != startTime ) { startTime = updated.startTime; modifiedSet.add( TVP.startTime ); }
if ( updated.endTime != Long.MIN_VALUE && updated.endTime != endTime ) { endTime = updated.endTime; modifiedSet.add( TVP.endTime ); }
if ( ! " ".equals( updated.comment ) && ! updated.comment.equals( comment ) ) { comment = updated.comment; modifiedSet.add( TVP.comment ); }
if ( updated.countSliced != Integer.MIN_VALUE && updated.countSliced != countSliced ) { countSliced = updated.countSliced; modifiedSet.add( TVP.countSliced ); }
if ( updated.countOnMarket != Integer.MIN_VALUE && updated.countOnMarket != countOnMarket ) { countOnMarket = updated.countOnMarket; modifiedSet.add( TVP.countOnMarket ); }
if ( updated.countAcked != Integer.MIN_VALUE && updated.countAcked != countAcked ) { countAcked = updated.countAcked; modifiedSet.add( TVP.countAcked ); }
if ( ! " ".equals( updated.lastErrorMessage ) && ! updated.lastErrorMessage.equals( lastErrorMessage ) ) { lastErrorMessage = updated.lastErrorMessage; modifiedSet.add( TVP.lastErrorMessage ); }
}

/**
 * Looks up a field by its tag and returns primitives boxed as Double, Long or Integer. Sentinels
 * come back as stored, for example NaN. Any tag not listed, such as DONE, falls through to null.
 */
public Object getValue( final TVP key )
{
switch ( key )
{
case placedOrderID           :return placedOrderID;
case traderOrderID           :return traderOrderID;
case pmOrderID               :return pmOrderID;
case clientID                :return clientID;
case accountID               :return accountID;
case subaccountID            :return subaccountID;
case brokerID                :return brokerID;
case brokerCapacity          :return brokerCapacity;
case traderID                :return traderID;
case creationTime            :return creationTime;
case modifiedTime            :return modifiedTime;
case placedDate              :return placedDate;
case side                    :return side;
case securityID              :return securityID;
case exchangeIdentifier      :return exchangeIdentifier;
case systemLocale            :return systemLocale;
case state                   :return state;
case reason                  :return reason;
case tradeType               :return tradeType;
case priceLimit              :return priceLimit;
case priceGuideline          :return priceGuideline;
case priceAverage            :return priceAverage;
case amountOpen              :return amountOpen;
case amountFilled            :return amountFilled;
case algorithm               :return algorithm;
case startTime               :return startTime;
case endTime                 :return endTime;
case comment                 :return comment;
case countSliced             :return countSliced;
case countOnMarket           :return countOnMarket;
case countAcked              :return countAcked;
case lastErrorMessage        :return lastErrorMessage;
}
return null;
}

/**
 * The column order here sets the positions that fromSQLSelectResultSet reads as 1 to 32. Adding or
 * reordering a column means changing both places together.
 */
public final static String SQLSelect = "SELECT placedOrderID, traderOrderID, pmOrderID, clientID, accountID, subaccountID, brokerID, brokerCapacity, traderID, creationTime, modifiedTime, placedDate, side, securityID, exchangeIdentifier, systemLocale, state, reason, tradeType, priceLimit, priceGuideline, priceAverage, amountOpen, amountFilled, algorithm, startTime, endTime, comment, countSliced, countOnMarket, countAcked, lastErrorMessage FROM OrderPlaced";

/**
 * Expects the cursor to be on a row of a query with SQLSelect's column order, and overwrites every
 * field from it by position. JDBC getLong, getDouble and getInt return 0 for SQL NULL, so such
 * columns load as 0, not as this class's sentinels.
 */
public void fromSQLSelectResultSet( final ResultSet resultSet ) throws SQLException
{
placedOrderID = resultSet.getLong( 1 );
traderOrderID = resultSet.getLong( 2 );
pmOrderID = resultSet.getLong( 3 );
clientID = resultSet.getLong( 4 );
accountID = resultSet.getLong( 5 );
subaccountID = resultSet.getLong( 6 );
brokerID = resultSet.getLong( 7 );
// Enum columns hold numeric codes, and each is turned back into a constant through the matching
// RosettaStone.map lookup.
brokerCapacity = RosettaStone.map.findBrokerCapacity( resultSet.getLong( 8 ) );
traderID = resultSet.getLong( 9 );
creationTime = resultSet.getString( 10 );
modifiedTime = resultSet.getString( 11 );
// The 0 that toInsertSQLString wrote for an unset placedDate loads back as 0, not -1.
placedDate = resultSet.getLong( 12 );
side = RosettaStone.map.findSide( resultSet.getLong( 13 ) );
securityID = resultSet.getLong( 14 );
exchangeIdentifier = resultSet.getString( 15 );
systemLocale = RosettaStone.map.findSystemLocale( resultSet.getLong( 16 ) );
state = RosettaStone.map.findObjectState( resultSet.getLong( 17 ) );
reason = RosettaStone.map.findOrderModifiedReason( resultSet.getLong( 18 ) );
tradeType = RosettaStone.map.findTradeType( resultSet.getLong( 19 ) );
priceLimit = resultSet.getDouble( 20 );
priceGuideline = resultSet.getDouble( 21 );
priceAverage = resultSet.getDouble( 22 );
amountOpen = resultSet.getDouble( 23 );
amountFilled = resultSet.getDouble( 24 );
// algorithm is stored as a TradeType code, so it uses the same lookup as tradeType.
algorithm = RosettaStone.map.findTradeType( resultSet.getLong( 25 ) );
startTime = resultSet.getLong( 26 );
endTime = resultSet.getLong( 27 );
comment = resultSet.getString( 28 );
countSliced = resultSet.getInt( 29 );
countOnMarket = resultSet.getInt( 30 );
countAcked = resultSet.getInt( 31 );
lastErrorMessage = resultSet.getString( 32 );
}


/**
 * Plain accessors for the public fields. Setters do no checks and leave modifiedSet unchanged.
 */
public Long getPlacedOrderID() { return this.placedOrderID; }
public void setPlacedOrderID( final Long rhs ) { this.placedOrderID = rhs; }
public Long getTraderOrderID() { return this.traderOrderID; }
public void setTraderOrderID( final Long rhs ) { this.traderOrderID = rhs; }
public Long getPmOrderID() { return this.pmOrderID; }
public void setPmOrderID( final Long rhs ) { this.pmOrderID = rhs; }
public Long getClientID() { return this.clientID; }
public void setClientID( final Long rhs ) { this.clientID = rhs; }
public Long getAccountID() { return this.accountID; }
public void setAccountID( final Long rhs ) { this.accountID = rhs; }
public Long getSubaccountID() { return this.subaccountID; }
public void setSubaccountID( final Long rhs ) { this.subaccountID = rhs; }
public Long getBrokerID() { return this.brokerID; }
public void setBrokerID( final Long rhs ) { this.brokerID = rhs; }
public BrokerCapacity getBrokerCapacity() { return this.brokerCapacity; }
public void setBrokerCapacity( final BrokerCapacity rhs ) { this.brokerCapacity = rhs; }
public Long getTraderID() { return this.traderID; }
public void setTraderID( final Long rhs ) { this.traderID = rhs; }
public String getCreationTime() { return this.creationTime; }
public void setCreationTime( final String rhs ) { this.creationTime = rhs; }
public String getModifiedTime() { return this.modifiedTime; }
public void setModifiedTime( final String rhs ) { this.modifiedTime = rhs; }
public Long getPlacedDate() { return this.placedDate; }
public void setPlacedDate( final Long rhs ) { this.placedDate = rhs; }
public com.velreza.jupiter.generated.Side getSide() { return this.side; }
public void setSide( final com.velreza.jupiter.generated.Side rhs ) { this.side = rhs; }
public Long getSecurityID() { return this.securityID; }
public void setSecurityID( final Long rhs ) { this.securityID = rhs; }
public String getExchangeIdentifier() { return this.exchangeIdentifier; }
public void setExchangeIdentifier( final String rhs ) { this.exchangeIdentifier = rhs; }
public com.velreza.jupiter.generated.SystemLocale getSystemLocale() { return this.systemLocale; }
public void setSystemLocale( final com.velreza.jupiter.generated.SystemLocale rhs ) { this.systemLocale = rhs; }
public com.velreza.jupiter.generated.ObjectState getState() { return this.state; }
public void setState( final com.velreza.jupiter.generated.ObjectState rhs ) { this.state = rhs; }
public OrderModifiedReason getReason() { return this.reason; }
public void setReason( final OrderModifiedReason rhs ) { this.reason = rhs; }
public com.velreza.jupiter.generated.TradeType getTradeType() { return this.tradeType; }
public void setTradeType( final com.velreza.jupiter.generated.TradeType rhs ) { this.tradeType = rhs; }
public double getPriceLimit() { return this.priceLimit; }
public void setPriceLimit( final double rhs ) { this.priceLimit = rhs; }
public double getPriceGuideline() { return this.priceGuideline; }
public void setPriceGuideline( final double rhs ) { this.priceGuideline = rhs; }
public double getPriceAverage() { return this.priceAverage; }
public void setPriceAverage( final double rhs ) { this.priceAverage = rhs; }
public double getAmountOpen() { return this.amountOpen; }
public void setAmountOpen( final double rhs ) { this.amountOpen = rhs; }
public double getAmountFilled() { return this.amountFilled; }
public void setAmountFilled( final double rhs ) { this.amountFilled = rhs; }
public com.velreza.jupiter.generated.TradeType getAlgorithm() { return this.algorithm; }
public void setAlgorithm( final com.velreza.jupiter.generated.TradeType rhs ) { this.algorithm = rhs; }
public long getStartTime() { return this.startTime; }
public void setStartTime( final long rhs ) { this.startTime = rhs; }
public long getEndTime() { return this.endTime; }
public void setEndTime( final long rhs ) { this.endTime = rhs; }
public String getComment() { return this.comment; }
public void setComment( final String rhs ) { this.comment = rhs; }
public int getCountSliced() { return this.countSliced; }
public void setCountSliced( final int rhs ) { this.countSliced = rhs; }
public int getCountOnMarket() { return this.countOnMarket; }
public void setCountOnMarket( final int rhs ) { this.countOnMarket = rhs; }
public int getCountAcked() { return this.countAcked; }
public void setCountAcked( final int rhs ) { this.countAcked = rhs; }
public String getLastErrorMessage() { return this.lastErrorMessage; }
public void setLastErrorMessage( final String rhs ) { this.lastErrorMessage = rhs; }
}
