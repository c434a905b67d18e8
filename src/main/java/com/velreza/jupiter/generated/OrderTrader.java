/*
 * Holds one trader order as public fields and converts it to and from three forms: a tag/value
 * wire message, SQL statements for the OrderTrader table, and JDBC result rows. Every field starts
 * at a marker that means unset: 0 for IDs, -1 for orderDate, a single space for strings, none for
 * enums and NaN for doubles. toTagValueMessage leaves unset fields out, and the two merge methods
 * ignore them when they appear in an incoming update. The string constructor hands its tokens to
 * fromTagValueMessage, which reads tags through Tag until DONE. toUpdateSQLString and
 * modifyScalars both merge an update into this object in place; the first returns SQL, and the
 * second records the changed fields in modifiedSet.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class OrderTrader {
	/**
	 * Holds the TVPs of the fields that the last modifyScalars call changed. modifyScalars clears
	 * it first, so it never carries entries over from earlier calls.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);

	/**
	 * This is the record key. equals, hashCode, getKey and the WHERE clause of toUpdateSQLString
	 * all use it, and neither merge method compares or overwrites it.
	 */
	public Long traderOrderID = 0L;
	public Long pmOrderID = 0L;
	public Long clientID = 0L;
	public Long accountID = 0L;
	public Long subaccountID = 0L;
	public Long traderID = 0L;
	public Long securityID = 0L;
	/**
	 * Unset is -1 here, not 0 as for the ID fields. toInsertSQLString stores -1 as 0, so a row
	 * read back by fromSQLSelectResultSet holds 0, not -1.
	 */
	public Long orderDate = -1L;
	/**
	 * A single space marks an unset string. An empty string is not treated as unset by any method
	 * here, so it is written and merged like any other value.
	 */
	public String exchangeIdentifier = " ";
	public ObjectState state = ObjectState.none;
	public SystemLocale systemLocale = SystemLocale.none;
	public Side side = Side.none;
	public WireBoolean isSliced = WireBoolean.none;
	public TradeType tradeType = TradeType.none;
	/**
	 * NaN marks an unset price or amount. Each check uses Double.isNaN because NaN never compares
	 * equal to itself.
	 */
	public double priceLimit = Double.NaN;
	public double priceGuideline = Double.NaN;
	public double priceAverage = Double.NaN;
	public double priceMarket = Double.NaN;
	public double amountOpen = Double.NaN;
	public double amountFilled = Double.NaN;
	public String creationTime = " ";
	public String modifiedTime = " ";
	public String comment = " ";

	public OrderTrader() {
	}

	public OrderTrader(String tagValueMessage) {
		this();
		// Both separators count as delimiters, so the tokens alternate tag, value, tag, value.
		// StringTokenizer returns no empty token between two adjacent delimiters.
		StringTokenizer tokenizer = new StringTokenizer(tagValueMessage, "\u001f\u001e");
		fromTagValueMessage(tokenizer);
	}

	@Override
	public boolean equals(Object object) {
		// Two orders are equal when their traderOrderID values match, whatever their other fields
		// hold, so hash-based collections treat every copy of one order as the same element. Two
		// null keys also compare equal through Objects.equals.
		if (object instanceof OrderTrader && Objects.equals(((OrderTrader) object).traderOrderID, this.traderOrderID)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Only the key is hashed, which keeps hashCode consistent with equals. The key must be
		// non-null here, because hashCode is called on it directly.
		return this.traderOrderID.hashCode();
	}

	public Long getKey() {
		return traderOrderID;
	}

	/**
	 * Builds a new order with only the key, traderID and the fields copied below. Every other
	 * field stays at its unset marker, so toTagValueMessage on the clone writes just these fields.
	 */
	public OrderTrader cloneVolatiles() {
		OrderTrader clone = new OrderTrader();
		// The clone gets its own EnumSet. Later modifyScalars calls on either object therefore
		// leave the other object's set untouched.
		clone.modifiedSet = this.modifiedSet.clone();
		clone.traderOrderID = this.traderOrderID;
		clone.traderID = this.traderID;
		clone.state = this.state; 
		clone.isSliced = this.isSliced;
		clone.priceAverage = this.priceAverage;
		clone.priceMarket = this.priceMarket;
		clone.amountOpen = this.amountOpen;
		clone.amountFilled = this.amountFilled;
		clone.modifiedTime = this.modifiedTime;
		clone.comment = this.comment;
		return clone;
	}

	@Override
	public String toString() {
		// Lists every field, set or not, as name=value pairs separated by commas. Tags and enums
		// appear as Java string concatenation renders them, not as their code() values, so this
		// text is not the wire format.
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.traderOrderID + "=" + traderOrderID + ",");
		sb.append(TVP.pmOrderID + "=" + pmOrderID + ",");
		sb.append(TVP.clientID + "=" + clientID + ",");
		sb.append(TVP.accountID + "=" + accountID + ",");
		sb.append(TVP.subaccountID + "=" + subaccountID + ",");
		sb.append(TVP.traderID + "=" + traderID + ",");
		sb.append(TVP.securityID + "=" + securityID + ",");
		sb.append(TVP.orderDate + "=" + orderDate + ",");
		sb.append(TVP.exchangeIdentifier + "=" + exchangeIdentifier + ",");
		sb.append(TVP.state + "=" + state + ",");
		sb.append(TVP.systemLocale + "=" + systemLocale + ",");
		sb.append(TVP.side + "=" + side + ",");
		sb.append(TVP.isSliced + "=" + isSliced + ",");
		sb.append(TVP.tradeType + "=" + tradeType + ",");
		sb.append(TVP.priceLimit + "=" + priceLimit + ",");
		sb.append(TVP.priceGuideline + "=" + priceGuideline + ",");
		sb.append(TVP.priceAverage + "=" + priceAverage + ",");
		sb.append(TVP.priceMarket + "=" + priceMarket + ",");
		sb.append(TVP.amountOpen + "=" + amountOpen + ",");
		sb.append(TVP.amountFilled + "=" + amountFilled + ",");
		sb.append(TVP.creationTime + "=" + creationTime + ",");
		sb.append(TVP.modifiedTime + "=" + modifiedTime + ",");
		sb.append(TVP.comment + "=" + comment + ",");
		// The output always ends with DONE=OrderTrader and a period, even when every field is
		// unset.
		sb.append(TVP.DONE + "=" + "OrderTrader" + ".");
		return sb.toString();
	}

	/**
	 * Writes each set field as its TVP code, the first separator, the value and the second
	 * separator, and skips fields that hold their unset marker. Example: with traderOrderID 7,
	 * priceLimit 10.5 and nothing else set, the output holds the traderOrderID code, separator, 7,
	 * separator, then the priceLimit code, separator, 10.5, separator, then the DONE pair.
	 */
	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		// Fields are written in declaration order. fromTagValueMessage switches on each tag as it
		// arrives, so reading does not depend on this order.
		if (!traderOrderID.equals(0L)) {
			sb.append(TVP.traderOrderID.code() + "\u001f" + traderOrderID + "\u001e");
		}
		if (!pmOrderID.equals(0L)) {
			sb.append(TVP.pmOrderID.code() + "\u001f" + pmOrderID + "\u001e");
		}
		if (!clientID.equals(0L)) {
			sb.append(TVP.clientID.code() + "\u001f" + clientID + "\u001e");
		}
		if (!accountID.equals(0L)) {
			sb.append(TVP.accountID.code() + "\u001f" + accountID + "\u001e");
		}
		if (!subaccountID.equals(0L)) {
			sb.append(TVP.subaccountID.code() + "\u001f" + subaccountID + "\u001e");
		}
		if (!traderID.equals(0L)) {
			sb.append(TVP.traderID.code() + "\u001f" + traderID + "\u001e");
		}
		if (!securityID.equals(0L)) {
			sb.append(TVP.securityID.code() + "\u001f" + securityID + "\u001e");
		}
		if (!orderDate.equals(-1L)) {
			sb.append(TVP.orderDate.code() + "\u001f" + orderDate + "\u001e");
		}
		if (!" ".equals(exchangeIdentifier)) {
			sb.append(TVP.exchangeIdentifier.code() + "\u001f" + exchangeIdentifier + "\u001e");
		}
		// Enum fields go out as their code(). fromTagValueMessage turns each code back into an
		// enum value through the matching Tag.getTagValue helper.
		if (state != ObjectState.none) {
			sb.append(TVP.state.code() + "\u001f" + state.code() + "\u001e");
		}
		if (systemLocale != SystemLocale.none) {
			sb.append(TVP.systemLocale.code() + "\u001f" + systemLocale.code() + "\u001e");
		}
		if (side != Side.none) {
			sb.append(TVP.side.code() + "\u001f" + side.code() + "\u001e");
		}
		if (isSliced != WireBoolean.none) {
			sb.append(TVP.isSliced.code() + "\u001f" + isSliced.code() + "\u001e");
		}
		if (tradeType != TradeType.none) {
			sb.append(TVP.tradeType.code() + "\u001f" + tradeType.code() + "\u001e");
		}
		// A double is written with Java's default double-to-string text. fromTagValueMessage reads
		// that text back with Tag.getTagValueDouble.
		if (!Double.isNaN(priceLimit)) {
			sb.append(TVP.priceLimit.code() + "\u001f" + priceLimit + "\u001e");
		}
		if (!Double.isNaN(priceGuideline)) {
			sb.append(TVP.priceGuideline.code() + "\u001f" + priceGuideline + "\u001e");
		}
		if (!Double.isNaN(priceAverage)) {
			sb.append(TVP.priceAverage.code() + "\u001f" + priceAverage + "\u001e");
		}
		if (!Double.isNaN(priceMarket)) {
			sb.append(TVP.priceMarket.code() + "\u001f" + priceMarket + "\u001e");
		}
		if (!Double.isNaN(amountOpen)) {
			sb.append(TVP.amountOpen.code() + "\u001f" + amountOpen + "\u001e");
		}
		if (!Double.isNaN(amountFilled)) {
			sb.append(TVP.amountFilled.code() + "\u001f" + amountFilled + "\u001e");
		}
		if (!" ".equals(creationTime)) {
			sb.append(TVP.creationTime.code() + "\u001f" + creationTime + "\u001e");
		}
		if (!" ".equals(modifiedTime)) {
			sb.append(TVP.modifiedTime.code() + "\u001f" + modifiedTime + "\u001e");
		}
		if (!" ".equals(comment)) {
			sb.append(TVP.comment.code() + "\u001f" + comment + "\u001e");
		}
		// The DONE pair is always appended, and its value is the class name. It is the tag that
		// ends the read loop in fromTagValueMessage.
		sb.append(TVP.DONE.code() + "\u001f" + "OrderTrader" + "\u001e");
		return sb.toString();
	}

	/**
	 * Reads tag/value pairs until Tag.getTag returns DONE and assigns each recognised value to its
	 * field. Fields whose tags are absent keep their current values, so calling this on an
	 * existing object lays the message over what it already holds. The tokenizer comes from the
	 * caller and is left just past this record.
	 */
	public void fromTagValueMessage(StringTokenizer tokenizer) {
		TVP tvp;
		// Each pass consumes one tag token, and the matching branch then consumes that tag's
		// value. A branch that left its value unread would make the next getTag call read a value
		// token as a tag.
		while ((tvp = Tag.getTag(tokenizer)) != TVP.DONE) {
			switch (tvp) {
			case traderOrderID:
				traderOrderID = Tag.getTagValueID(tokenizer);
				break;
			case pmOrderID:
				pmOrderID = Tag.getTagValueID(tokenizer);
				break;
			case clientID:
				clientID = Tag.getTagValueID(tokenizer);
				break;
			case accountID:
				accountID = Tag.getTagValueID(tokenizer);
				break;
			case subaccountID:
				subaccountID = Tag.getTagValueID(tokenizer);
				break;
			case traderID:
				traderID = Tag.getTagValueID(tokenizer);
				break;
			case securityID:
				securityID = Tag.getTagValueID(tokenizer);
				break;
			case orderDate:
				orderDate = Tag.getTagValueID(tokenizer);
				break;
			case exchangeIdentifier:
				exchangeIdentifier = Tag.getTagValueString(tokenizer);
				break;
			case state:
				state = Tag.getTagValueObjectState(tokenizer);
				break;
			case systemLocale:
				systemLocale = Tag.getTagValueSystemLocale(tokenizer);
				break;
			case side:
				side = Tag.getTagValueSide(tokenizer);
				break;
			case isSliced:
				isSliced = Tag.getTagValueWireBoolean(tokenizer);
				break;
			case tradeType:
				tradeType = Tag.getTagValueTradeType(tokenizer);
				break;
			case priceLimit:
				priceLimit = Tag.getTagValueDouble(tokenizer);
				break;
			case priceGuideline:
				priceGuideline = Tag.getTagValueDouble(tokenizer);
				break;
			case priceAverage:
				priceAverage = Tag.getTagValueDouble(tokenizer);
				break;
			case priceMarket:
				priceMarket = Tag.getTagValueDouble(tokenizer);
				break;
			case amountOpen:
				amountOpen = Tag.getTagValueDouble(tokenizer);
				break;
			case amountFilled:
				amountFilled = Tag.getTagValueDouble(tokenizer);
				break;
			case creationTime:
				creationTime = Tag.getTagValueString(tokenizer);
				break;
			case modifiedTime:
				modifiedTime = Tag.getTagValueString(tokenizer);
				break;
			case comment:
				comment = Tag.getTagValueString(tokenizer);
				break;
			// A tag that names no OrderTrader field is printed to standard output and its value
			// skipped, so a message with extra fields still parses.
			default:
				System.out.println("OrderTrader skipped tag " + tvp);
				Tag.getTagValueSkip(tokenizer);
				break;
			}
		}
		// Consumes the value that follows DONE, which toTagValueMessage sets to the class name.
		Tag.getTagValueSkip(tokenizer);
	}

	/**
	 * This column order is the position order that fromSQLSelectResultSet reads, and it matches
	 * the column list in toInsertSQLString. A new field has to be added in all three places in the
	 * same position.
	 */
	public static final String SQLSelect = "SELECT traderOrderID, pmOrderID, clientID, accountID, subaccountID, traderID, securityID, orderDate, exchangeIdentifier, state, systemLocale, side, isSliced, tradeType, priceLimit, priceGuideline, priceAverage, priceMarket, amountOpen, amountFilled, creationTime, modifiedTime, comment FROM OrderTrader";

	/**
	 * Builds one INSERT that names every column whether or not it is set, and ends the statement
	 * with a semicolon and a newline. Unset IDs go in as 0 and unset enums as the code of none.
	 * Strings are wrapped in single quotes after passing through Tag.truncAndReplace.
	 */
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO OrderTrader (");
		sb.append("traderOrderID");
		sb.append(",");
		sb.append("pmOrderID");
		sb.append(",");
		sb.append("clientID");
		sb.append(",");
		sb.append("accountID");
		sb.append(",");
		sb.append("subaccountID");
		sb.append(",");
		sb.append("traderID");
		sb.append(",");
		sb.append("securityID");
		sb.append(",");
		sb.append("orderDate");
		sb.append(",");
		sb.append("exchangeIdentifier");
		sb.append(",");
		sb.append("state");
		sb.append(",");
		sb.append("systemLocale");
		sb.append(",");
		sb.append("side");
		sb.append(",");
		sb.append("isSliced");
		sb.append(",");
		sb.append("tradeType");
		sb.append(",");
		sb.append("priceLimit");
		sb.append(",");
		sb.append("priceGuideline");
		sb.append(",");
		sb.append("priceAverage");
		sb.append(",");
		sb.append("priceMarket");
		sb.append(",");
		sb.append("amountOpen");
		sb.append(",");
		sb.append("amountFilled");
		sb.append(",");
		sb.append("creationTime");
		sb.append(",");
		sb.append("modifiedTime");
		sb.append(",");
		sb.append("comment");
		sb.append(")");
		sb.append(" VALUES (");
		sb.append(traderOrderID);
		sb.append(",");
		sb.append(pmOrderID);
		sb.append(",");
		sb.append(clientID);
		sb.append(",");
		sb.append(accountID);
		sb.append(",");
		sb.append(subaccountID);
		sb.append(",");
		sb.append(traderID);
		sb.append(",");
		sb.append(securityID);
		sb.append(",");
		// An unset orderDate (-1) is written as 0, so this method never stores -1.
		if (orderDate != -1L) {
			sb.append(orderDate);
		} else {
			sb.append("0");
		}
		sb.append(",");
		sb.append("'");
		// The length given to Tag.truncAndReplace depends on the column: 16 here, 24 for each time
		// column and 128 for comment. toUpdateSQLString passes the same lengths, so change both
		// methods together.
		sb.append(Tag.truncAndReplace(exchangeIdentifier, 16));
		sb.append("'");
		sb.append(",");
		sb.append(state.code());
		sb.append(",");
		sb.append(systemLocale.code());
		sb.append(",");
		sb.append(side.code());
		sb.append(",");
		sb.append(isSliced.code());
		sb.append(",");
		sb.append(tradeType.code());
		sb.append(",");
		// A NaN double is written as 0.0. After a trip through the table, an unset price therefore
		// reads back as 0.0, and toTagValueMessage then treats it as set and writes it.
		if (!Double.isNaN(priceLimit)) {
			sb.append(priceLimit);
		} else {
			sb.append("0.0");
		}
		sb.append(",");
		if (!Double.isNaN(priceGuideline)) {
			sb.append(priceGuideline);
		} else {
			sb.append("0.0");
		}
		sb.append(",");
		if (!Double.isNaN(priceAverage)) {
			sb.append(priceAverage);
		} else {
			sb.append("0.0");
		}
		sb.append(",");
		if (!Double.isNaN(priceMarket)) {
			sb.append(priceMarket);
		} else {
			sb.append("0.0");
		}
		sb.append(",");
		if (!Double.isNaN(amountOpen)) {
			sb.append(amountOpen);
		} else {
			sb.append("0.0");
		}
		sb.append(",");
		if (!Double.isNaN(amountFilled)) {
			sb.append(amountFilled);
		} else {
			sb.append("0.0");
		}
		sb.append(",");
		sb.append("'");
		sb.append(Tag.truncAndReplace(creationTime, 24));
		sb.append("'");
		sb.append(",");
		sb.append("'");
		sb.append(Tag.truncAndReplace(modifiedTime, 24));
		sb.append("'");
		sb.append(",");
		sb.append("'");
		sb.append(Tag.truncAndReplace(comment, 128));
		sb.append("'");
		sb.append(");");
		sb.append("\n");
		return sb.toString();
	}

	/**
	 * Merges update into this object and returns an UPDATE statement for the changed columns, or
	 * null if none changed. A column is included only when update holds a set value that differs
	 * from the current one, and this object's field is overwritten in the same step. This object
	 * therefore already holds the new values when the statement comes back. Because unset markers
	 * are skipped, no field can be cleared through this method.
	 */
	public String toUpdateSQLString(OrderTrader update) {
		boolean areModified = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE OrderTrader SET ");
		if (update.pmOrderID != 0L && !update.pmOrderID.equals(this.pmOrderID)) {
			sb.append("pmOrderID" + "=" + update.pmOrderID + ",");
			this.pmOrderID = update.pmOrderID;
			areModified = true;
		}
		if (update.clientID != 0L && !update.clientID.equals(this.clientID)) {
			sb.append("clientID" + "=" + update.clientID + ",");
			this.clientID = update.clientID;
			areModified = true;
		}
		if (update.accountID != 0L && !update.accountID.equals(this.accountID)) {
			sb.append("accountID" + "=" + update.accountID + ",");
			this.accountID = update.accountID;
			areModified = true;
		}
		if (update.subaccountID != 0L && !update.subaccountID.equals(this.subaccountID)) {
			sb.append("subaccountID" + "=" + update.subaccountID + ",");
			this.subaccountID = update.subaccountID;
			areModified = true;
		}
		if (update.traderID != 0L && !update.traderID.equals(this.traderID)) {
			sb.append("traderID" + "=" + update.traderID + ",");
			this.traderID = update.traderID;
			areModified = true;
		}
		if (update.securityID != 0L && !update.securityID.equals(this.securityID)) {
			sb.append("securityID" + "=" + update.securityID + ",");
			this.securityID = update.securityID;
			areModified = true;
		}
		if (update.orderDate != -1L && !update.orderDate.equals(this.orderDate)) {
			sb.append("orderDate" + "=" + update.orderDate + ",");
			this.orderDate = update.orderDate;
			areModified = true;
		}
		// String values are quoted and passed through Tag.truncAndReplace. The change test
		// compares the full strings, before any truncation.
		if (!" ".equals(update.exchangeIdentifier) && !update.exchangeIdentifier.equals(this.exchangeIdentifier)) {
			sb.append("exchangeIdentifier" + "=" + " '" + Tag.truncAndReplace(update.exchangeIdentifier, 16) + "',");
			this.exchangeIdentifier = update.exchangeIdentifier;
			areModified = true;
		}
		if (update.state != ObjectState.none && update.state != this.state) {
			sb.append("state" + "=" + update.state.code() + ",");
			this.state = update.state;
			areModified = true;
		}
		if (update.systemLocale != SystemLocale.none && update.systemLocale != this.systemLocale) {
			sb.append("systemLocale" + "=" + update.systemLocale.code() + ",");
			this.systemLocale = update.systemLocale;
			areModified = true;
		}
		if (update.side != Side.none && update.side != this.side) {
			sb.append("side" + "=" + update.side.code() + ",");
			this.side = update.side;
			areModified = true;
		}
		if (update.isSliced != WireBoolean.none && update.isSliced != this.isSliced) {
			sb.append("isSliced" + "=" + update.isSliced.code() + ",");
			this.isSliced = update.isSliced;
			areModified = true;
		}
		if (update.tradeType != TradeType.none && update.tradeType != this.tradeType) {
			sb.append("tradeType" + "=" + update.tradeType.code() + ",");
			this.tradeType = update.tradeType;
			areModified = true;
		}
		// Doubles are compared with Tag.isEqual instead of ==. Example: with this.priceLimit 10.0,
		// update.priceLimit 10.5 and nothing else set in update, only this branch runs. The result
		// is "UPDATE OrderTrader SET priceLimit=10.5  WHERE traderOrderID=" followed by the key, a
		// semicolon and a newline. The double space comes from the replaced comma plus the leading
		// space of " WHERE ".
		if (!Double.isNaN(update.priceLimit) && !Tag.isEqual(update.priceLimit, this.priceLimit)) {
			sb.append("priceLimit" + "=" + update.priceLimit + ",");
			this.priceLimit = update.priceLimit;
			areModified = true;
		}
		if (!Double.isNaN(update.priceGuideline) && !Tag.isEqual(update.priceGuideline, this.priceGuideline)) {
			sb.append("priceGuideline" + "=" + update.priceGuideline + ",");
			this.priceGuideline = update.priceGuideline;
			areModified = true;
		}
		if (!Double.isNaN(update.priceAverage) && !Tag.isEqual(update.priceAverage, this.priceAverage)) {
			sb.append("priceAverage" + "=" + update.priceAverage + ",");
			this.priceAverage = update.priceAverage;
			areModified = true;
		}
		if (!Double.isNaN(update.priceMarket) && !Tag.isEqual(update.priceMarket, this.priceMarket)) {
			sb.append("priceMarket" + "=" + update.priceMarket + ",");
			this.priceMarket = update.priceMarket;
			areModified = true;
		}
		if (!Double.isNaN(update.amountOpen) && !Tag.isEqual(update.amountOpen, this.amountOpen)) {
			sb.append("amountOpen" + "=" + update.amountOpen + ",");
			this.amountOpen = update.amountOpen;
			areModified = true;
		}
		if (!Double.isNaN(update.amountFilled) && !Tag.isEqual(update.amountFilled, this.amountFilled)) {
			sb.append("amountFilled" + "=" + update.amountFilled + ",");
			this.amountFilled = update.amountFilled;
			areModified = true;
		}
		if (!" ".equals(update.creationTime) && !update.creationTime.equals(this.creationTime)) {
			sb.append("creationTime" + "=" + " '" + Tag.truncAndReplace(update.creationTime, 24) + "',");
			this.creationTime = update.creationTime;
			areModified = true;
		}
		if (!" ".equals(update.modifiedTime) && !update.modifiedTime.equals(this.modifiedTime)) {
			sb.append("modifiedTime" + "=" + " '" + Tag.truncAndReplace(update.modifiedTime, 24) + "',");
			this.modifiedTime = update.modifiedTime;
			areModified = true;
		}
		if (!" ".equals(update.comment) && !update.comment.equals(this.comment)) {
			sb.append("comment" + "=" + " '" + Tag.truncAndReplace(update.comment, 128) + "',");
			this.comment = update.comment;
			areModified = true;
		}
		// Null means no column differed and this object was left unchanged. Callers must check for
		// null before they run the result.
		if (!areModified) {
			return null;
		}
		// replace the trailing comma
		sb.setCharAt(sb.length() - 1, ' ');
		sb.append(" WHERE ");
		// The key comes from this object, not from update, so update's traderOrderID is never
		// read.
		sb.append("traderOrderID" + "=" + traderOrderID);
		sb.append(";");
		sb.append("\n");
		return sb.toString();
	}
	/**
	 * Applies the same merge rules as toUpdateSQLString but builds no SQL. A field is copied only
	 * when update holds a set value that differs from the current one, and its TVP is then added
	 * to modifiedSet. The set is cleared first, so afterwards it names exactly the fields that
	 * this call changed. Example: if only update.side is set and differs, modifiedSet ends up
	 * holding TVP.side alone.
	 */
	public void modifyScalars(OrderTrader update) {
		modifiedSet.clear();
		if (update.pmOrderID != 0L && !update.pmOrderID.equals(this.pmOrderID)) {
			this.pmOrderID = update.pmOrderID;
			this.modifiedSet.add(TVP.pmOrderID);
		}
		if (update.clientID != 0L && !update.clientID.equals(this.clientID)) {
			this.clientID = update.clientID;
			this.modifiedSet.add(TVP.clientID);
		}
		if (update.accountID != 0L && !update.accountID.equals(this.accountID)) {
			this.accountID = update.accountID;
			this.modifiedSet.add(TVP.accountID);
		}
		if (update.subaccountID != 0L && !update.subaccountID.equals(this.subaccountID)) {
			this.subaccountID = update.subaccountID;
			this.modifiedSet.add(TVP.subaccountID);
		}
		if (update.traderID != 0L && !update.traderID.equals(this.traderID)) {
			this.traderID = update.traderID;
			this.modifiedSet.add(TVP.traderID);
		}
		if (update.securityID != 0L && !update.securityID.equals(this.securityID)) {
			this.securityID = update.securityID;
			this.modifiedSet.add(TVP.securityID);
		}
		if (update.orderDate != -1L && !update.orderDate.equals(this.orderDate)) {
			this.orderDate = update.orderDate;
			this.modifiedSet.add(TVP.orderDate);
		}
		if (!" ".equals(update.exchangeIdentifier) && !update.exchangeIdentifier.equals(this.exchangeIdentifier)) {
			this.exchangeIdentifier = update.exchangeIdentifier;
			this.modifiedSet.add(TVP.exchangeIdentifier);
		}
		if (update.state != ObjectState.none && update.state != this.state) {
			this.state = update.state;
			this.modifiedSet.add(TVP.state);
		}
		if (update.systemLocale != SystemLocale.none && update.systemLocale != this.systemLocale) {
			this.systemLocale = update.systemLocale;
			this.modifiedSet.add(TVP.systemLocale);
		}
		if (update.side != Side.none && update.side != this.side) {
			this.side = update.side;
			this.modifiedSet.add(TVP.side);
		}
		if (update.isSliced != WireBoolean.none && update.isSliced != this.isSliced) {
			this.isSliced = update.isSliced;
			this.modifiedSet.add(TVP.isSliced);
		}
		if (update.tradeType != TradeType.none && update.tradeType != this.tradeType) {
			this.tradeType = update.tradeType;
			this.modifiedSet.add(TVP.tradeType);
		}
		if (!Double.isNaN(update.priceLimit) && !Tag.isEqual(update.priceLimit, this.priceLimit)) {
			this.priceLimit = update.priceLimit;
			this.modifiedSet.add(TVP.priceLimit);
		}
		if (!Double.isNaN(update.priceGuideline) && !Tag.isEqual(update.priceGuideline, this.priceGuideline)) {
			this.priceGuideline = update.priceGuideline;
			this.modifiedSet.add(TVP.priceGuideline);
		}
		if (!Double.isNaN(update.priceAverage) && !Tag.isEqual(update.priceAverage, this.priceAverage)) {
			this.priceAverage = update.priceAverage;
			this.modifiedSet.add(TVP.priceAverage);
		}
		if (!Double.isNaN(update.priceMarket) && !Tag.isEqual(update.priceMarket, this.priceMarket)) {
			this.priceMarket = update.priceMarket;
			this.modifiedSet.add(TVP.priceMarket);
		}
		if (!Double.isNaN(update.amountOpen) && !Tag.isEqual(update.amountOpen, this.amountOpen)) {
			this.amountOpen = update.amountOpen;
			this.modifiedSet.add(TVP.amountOpen);
		}
		if (!Double.isNaN(update.amountFilled) && !Tag.isEqual(update.amountFilled, this.amountFilled)) {
			this.amountFilled = update.amountFilled;
			this.modifiedSet.add(TVP.amountFilled);
		}
		if (!" ".equals(update.creationTime) && !update.creationTime.equals(this.creationTime)) {
			this.creationTime = update.creationTime;
			this.modifiedSet.add(TVP.creationTime);
		}
		if (!" ".equals(update.modifiedTime) && !update.modifiedTime.equals(this.modifiedTime)) {
			this.modifiedTime = update.modifiedTime;
			this.modifiedSet.add(TVP.modifiedTime);
		}
		if (!" ".equals(update.comment) && !update.comment.equals(this.comment)) {
			this.comment = update.comment;
			this.modifiedSet.add(TVP.comment);
		}
	}

	/**
	 * Returns a field's value by its TVP, with doubles boxed to Double. Any TVP that has no field
	 * here, such as DONE, gives null. Together with modifiedSet, this lets a caller read the new
	 * value of each changed field.
	 */
	public Object getValue(TVP tvp) {
		switch (tvp) {
		case traderOrderID:
			return this.traderOrderID;
		case pmOrderID:
			return this.pmOrderID;
		case clientID:
			return this.clientID;
		case accountID:
			return this.accountID;
		case subaccountID:
			return this.subaccountID;
		case traderID:
			return this.traderID;
		case securityID:
			return this.securityID;
		case orderDate:
			return this.orderDate;
		case exchangeIdentifier:
			return this.exchangeIdentifier;
		case state:
			return this.state;
		case systemLocale:
			return this.systemLocale;
		case side:
			return this.side;
		case isSliced:
			return this.isSliced;
		case tradeType:
			return this.tradeType;
		case priceLimit:
			return this.priceLimit;
		case priceGuideline:
			return this.priceGuideline;
		case priceAverage:
			return this.priceAverage;
		case priceMarket:
			return this.priceMarket;
		case amountOpen:
			return this.amountOpen;
		case amountFilled:
			return this.amountFilled;
		case creationTime:
			return this.creationTime;
		case modifiedTime:
			return this.modifiedTime;
		case comment:
			return this.comment;
		default:
			return null;
		}
	}

	/**
	 * Reads the current row of a query built from SQLSelect, by column position starting at 1, so
	 * this sequence must match SQLSelect's column order exactly. The caller must first move the
	 * ResultSet onto a row. Enum columns hold codes, which RosettaStone.map turns back into enum
	 * values.
	 */
	public void fromSQLSelectResultSet(ResultSet results) throws SQLException {
		int index = 1;
		// JDBC getLong and getDouble return 0 for SQL NULL, so unset markers are not restored. A
		// stored orderDate comes back as 0, not -1, and unset prices come back as 0.0, not NaN.
		this.traderOrderID = results.getLong(index++);
		this.pmOrderID = results.getLong(index++);
		this.clientID = results.getLong(index++);
		this.accountID = results.getLong(index++);
		this.subaccountID = results.getLong(index++);
		this.traderID = results.getLong(index++);
		this.securityID = results.getLong(index++);
		this.orderDate = results.getLong(index++);
		// JDBC getString returns null for a NULL column, so a string field can hold null after
		// this call instead of the single-space marker.
		this.exchangeIdentifier = results.getString(index++);
		this.state = RosettaStone.map.findObjectState(results.getLong(index++));
		this.systemLocale = RosettaStone.map.findSystemLocale(results.getLong(index++));
		this.side = RosettaStone.map.findSide(results.getLong(index++));
		this.isSliced = RosettaStone.map.findWireBoolean(results.getLong(index++));
		this.tradeType = RosettaStone.map.findTradeType(results.getLong(index++));
		this.priceLimit = results.getDouble(index++);
		this.priceGuideline = results.getDouble(index++);
		this.priceAverage = results.getDouble(index++);
		this.priceMarket = results.getDouble(index++);
		this.amountOpen = results.getDouble(index++);
		this.amountFilled = results.getDouble(index++);
		this.creationTime = results.getString(index++);
		this.modifiedTime = results.getString(index++);
		this.comment = results.getString(index++);
	}

	/**
	 * These accessors store and return values as given, with no checks. Setting an unset marker
	 * such as 0, -1, a single space, none or NaN makes the serialising and merging methods treat
	 * that field as unset.
	 */
	public Long getTraderOrderID() {
		return traderOrderID;
	}
	public void setTraderOrderID(Long traderOrderID) {
		this.traderOrderID = traderOrderID;
	}
	public Long getPmOrderID() {
		return pmOrderID;
	}
	public void setPmOrderID(Long pmOrderID) {
		this.pmOrderID = pmOrderID;
	}
	public Long getClientID() {
		return clientID;
	}
	public void setClientID(Long clientID) {
		this.clientID = clientID;
	}
	public Long getAccountID() {
		return accountID;
	}
	public void setAccountID(Long accountID) {
		this.accountID = accountID;
	}
	public Long getSubaccountID() {
		return subaccountID;
	}
	public void setSubaccountID(Long subaccountID) {
		this.subaccountID = subaccountID;
	}
	public Long getTraderID() {
		return traderID;
	}
	public void setTraderID(Long traderID) {
		this.traderID = traderID;
	}
	public Long getSecurityID() {
		return securityID;
	}
	public void setSecurityID(Long securityID) {
		this.securityID = securityID;
	}
	public Long getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(Long orderDate) {
		this.orderDate = orderDate;
	}
	public String getExchangeIdentifier() {
		return exchangeIdentifier;
	}
	public void setExchangeIdentifier(String exchangeIdentifier) {
		this.exchangeIdentifier = exchangeIdentifier;
	}
	public ObjectState getState() {
		return state;
	}
	public void setState(ObjectState state) {
		this.state = state;
	}
	public SystemLocale getSystemLocale() {
		return systemLocale;
	}
	public void setSystemLocale(SystemLocale systemLocale) {
		this.systemLocale = systemLocale;
	}
	public Side getSide() {
		return side;
	}
	public void setSide(Side side) {
		this.side = side;
	}
	public WireBoolean getIsSliced() {
		return isSliced;
	}
	public void setIsSliced(WireBoolean isSliced) {
		this.isSliced = isSliced;
	}
	public TradeType getTradeType() {
		return tradeType;
	}
	public void setTradeType(TradeType tradeType) {
		this.tradeType = tradeType;
	}
	public double getPriceLimit() {
		return priceLimit;
	}
	public void setPriceLimit(double priceLimit) {
		this.priceLimit = priceLimit;
	}
	public double getPriceGuideline() {
		return priceGuideline;
	}
	public void setPriceGuideline(double priceGuideline) {
		this.priceGuideline = priceGuideline;
	}
	public double getPriceAverage() {
		return priceAverage;
	}
	public void setPriceAverage(double priceAverage) {
		this.priceAverage = priceAverage;
	}
	public double getPriceMarket() {
		return priceMarket;
	}
	public void setPriceMarket(double priceMarket) {
		this.priceMarket = priceMarket;
	}
	public double getAmountOpen() {
		return amountOpen;
	}
	public void setAmountOpen(double amountOpen) {
		this.amountOpen = amountOpen;
	}
	public double getAmountFilled() {
		return amountFilled;
	}
	public void setAmountFilled(double amountFilled) {
		this.amountFilled = amountFilled;
	}
	public String getCreationTime() {
		return creationTime;
	}
	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}
	public String getModifiedTime() {
		return modifiedTime;
	}
	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
}
