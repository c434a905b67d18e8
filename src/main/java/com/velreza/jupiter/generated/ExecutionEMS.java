/*
 * Holds one execution record as mutable public fields and converts it between three forms: a
 * tag-value text message, SQL statements, and a JDBC result row. Unset fields carry sentinel
 * defaults (0 for IDs, -1 for dates, a single space for strings, Side.none, NaN for doubles), and
 * each conversion checks those sentinels to decide what to emit or replace. The String constructor
 * first sets the defaults and then feeds the message to fromTagValueMessage, which reads back what
 * toTagValueMessage writes. toUpdateSQLString and modifyScalars both merge a newer instance into
 * this one, copying non-key fields that are set in the newer instance and differ here; the first
 * returns an UPDATE statement, and the second records the changed tags in modifiedSet.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class ExecutionEMS {
	/**
	 * Filled by modifyScalars with the tag of each field it changed. It is cleared at the start of
	 * every call, so it reflects only the latest merge. No other method here touches it.
	 */
	public EnumSet<TVP> modifiedSet;
	public Long emsExecutionID;
	public Long executionDate;
	public String brokerCode;
	public String providerExecutionID;
	public Long placedOrderID;
	public Long securityID;
	public String creationTime;
	public Side side;
	/**
	 * Primitive doubles use NaN as their unset marker, so every check goes through Double.isNaN; a
	 * plain == test would fail because NaN never equals itself.
	 */
	public double price;
	public double amount;
	public double fees;
	public Long settlementDate;
	/**
	 * The column order here must match the index order read in fromSQLSelectResultSet and the
	 * column list in toInsertSQLString; reordering one without the others would put values into
	 * the wrong fields.
	 */
	public static final String SQLSelect = "SELECT emsExecutionID, executionDate, brokerCode, providerExecutionID, placedOrderID, securityID, creationTime, side, price, amount, fees, settlementDate FROM ExecutionEMS";

	/**
	 * Sets every field to its unset sentinel. The encoder, the insert builder and both merge
	 * methods compare against exactly these values, so changing a default changes what counts as
	 * set.
	 */
	public ExecutionEMS() {
		modifiedSet = EnumSet.noneOf(TVP.class);
		emsExecutionID = 0L;
		executionDate = -1L;
		brokerCode = " ";
		providerExecutionID = " ";
		placedOrderID = 0L;
		securityID = 0L;
		creationTime = " ";
		side = Side.none;
		price = Double.NaN;
		amount = Double.NaN;
		fees = Double.NaN;
		settlementDate = -1L;
	}

	public ExecutionEMS(String message) {
		this();
		StringTokenizer tagValueTokenizer = new StringTokenizer(message, "\u001f\u001e");
		fromTagValueMessage(tagValueTokenizer);
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(TVP.emsExecutionID + "=" + emsExecutionID + ",");
		stringBuilder.append(TVP.executionDate + "=" + executionDate + ",");
		stringBuilder.append(TVP.brokerCode + "=" + brokerCode + ",");
		stringBuilder.append(TVP.providerExecutionID + "=" + providerExecutionID + ",");
		stringBuilder.append(TVP.placedOrderID + "=" + placedOrderID + ",");
		stringBuilder.append(TVP.securityID + "=" + securityID + ",");
		stringBuilder.append(TVP.creationTime + "=" + creationTime + ",");
		stringBuilder.append(TVP.side + "=" + side + ",");
		stringBuilder.append(TVP.price + "=" + price + ",");
		stringBuilder.append(TVP.amount + "=" + amount + ",");
		stringBuilder.append(TVP.fees + "=" + fees + ",");
		stringBuilder.append(TVP.settlementDate + "=" + settlementDate + ",");
		stringBuilder.append(TVP.DONE + "=" + "ExecutionEMS" + ".");
		return stringBuilder.toString();
	}

	// Encodes only the tags whose values differ from their unset defaults
	public String toTagValueMessage() {
		StringBuilder stringBuilder = new StringBuilder();
		if (!emsExecutionID.equals(0L)) {
			stringBuilder.append(TVP.emsExecutionID.code());
			stringBuilder.append("\u001f");
			stringBuilder.append(emsExecutionID);
			stringBuilder.append("\u001e");
		}
		if (!executionDate.equals(-1L)) {
			stringBuilder.append(TVP.executionDate.code());
			stringBuilder.append("\u001f");
			stringBuilder.append(executionDate);
			stringBuilder.append("\u001e");
		}
		if (!" ".equals(brokerCode)) {
			stringBuilder.append(TVP.brokerCode.code());
			stringBuilder.append("\u001f");
			stringBuilder.append(brokerCode);
			stringBuilder.append("\u001e");
		}
		if (!" ".equals(providerExecutionID)) {
			stringBuilder.append(TVP.providerExecutionID.code());
			stringBuilder.append("\u001f");
			stringBuilder.append(providerExecutionID);
			stringBuilder.append("\u001e");
		}
		if (!placedOrderID.equals(0L)) {
			stringBuilder.append(TVP.placedOrderID.code());
			stringBuilder.append("\u001f");
			stringBuilder.append(placedOrderID);
			stringBuilder.append("\u001e");
		}
		if (!securityID.equals(0L)) {
			stringBuilder.append(TVP.securityID.code());
			stringBuilder.append("\u001f");
			stringBuilder.append(securityID);
			stringBuilder.append("\u001e");
		}
		if (!" ".equals(creationTime)) {
			stringBuilder.append(TVP.creationTime.code());
			stringBuilder.append("\u001f");
			stringBuilder.append(creationTime);
			stringBuilder.append("\u001e");
		}
		// Side is encoded by its code() rather than its name, and the reader turns that code back
		// into a Side through Tag.getTagValueSide.
		if (side != Side.none) {
			stringBuilder.append(TVP.side.code());
			stringBuilder.append("\u001f");
			stringBuilder.append(side.code());
			stringBuilder.append("\u001e");
		}
		if (!Double.isNaN(price)) {
			stringBuilder.append(TVP.price.code());
			stringBuilder.append("\u001f");
			stringBuilder.append(price);
			stringBuilder.append("\u001e");
		}
		if (!Double.isNaN(amount)) {
			stringBuilder.append(TVP.amount.code());
			stringBuilder.append("\u001f");
			stringBuilder.append(amount);
			stringBuilder.append("\u001e");
		}
		if (!Double.isNaN(fees)) {
			stringBuilder.append(TVP.fees.code());
			stringBuilder.append("\u001f");
			stringBuilder.append(fees);
			stringBuilder.append("\u001e");
		}
		if (!settlementDate.equals(-1L)) {
			stringBuilder.append(TVP.settlementDate.code());
			stringBuilder.append("\u001f");
			stringBuilder.append(settlementDate);
			stringBuilder.append("\u001e");
		}
		// The DONE pair is always written last, with the class name as its value;
		// fromTagValueMessage stops on this tag and then discards the value.
		stringBuilder.append(TVP.DONE.code());
		stringBuilder.append("\u001f");
		stringBuilder.append("ExecutionEMS");
		stringBuilder.append("\u001e");
		return stringBuilder.toString();
	}

	/**
	 * Reads one tag, then that tag's value, and repeats until DONE. Fields whose tags never appear
	 * keep their current values, which are the defaults when called from the String constructor.
	 * If a tag repeats, the later value wins.
	 */
	public void fromTagValueMessage(StringTokenizer tagValueTokenizer) {
		TVP tvp = Tag.getTag(tagValueTokenizer);
		while (tvp != TVP.DONE) {
			switch(tvp)
			{
			case emsExecutionID:
				emsExecutionID = Tag.getTagValueID(tagValueTokenizer);
				break;
			case executionDate:
				executionDate = Tag.getTagValueID(tagValueTokenizer);
				break;
			case brokerCode:
				brokerCode = Tag.getTagValueString(tagValueTokenizer);
				break;
			case providerExecutionID:
				providerExecutionID = Tag.getTagValueString(tagValueTokenizer);
				break;
			case placedOrderID:
				placedOrderID = Tag.getTagValueID(tagValueTokenizer);
				break;
			case securityID:
				securityID = Tag.getTagValueID(tagValueTokenizer);
				break;
			case creationTime:
				creationTime = Tag.getTagValueString(tagValueTokenizer);
				break;
			case side:
				side = Tag.getTagValueSide(tagValueTokenizer);
				break;
			case price:
				price = Tag.getTagValueDouble(tagValueTokenizer);
				break;
			case amount:
				amount = Tag.getTagValueDouble(tagValueTokenizer);
				break;
			case fees:
				fees = Tag.getTagValueDouble(tagValueTokenizer);
				break;
			case settlementDate:
				settlementDate = Tag.getTagValueID(tagValueTokenizer);
				break;
			default:
				System.out.println("ExecutionEMS" + " skipped tag " + tvp);
				// Consuming the unknown tag's value keeps the tokenizer aligned, so the next
				// getTag call reads a tag instead of a value.
				Tag.getTagValueSkip(tagValueTokenizer);
				break;
			}
			tvp = Tag.getTag(tagValueTokenizer);
		}
		// discard sentinel
		Tag.getTagValueSkip(tagValueTokenizer);
	}

	/**
	 * Writes all twelve columns in SQLSelect order. Unset dates (-1) become 0 and NaN doubles
	 * become 0.0. IDs are written as held, so an unset ID stays 0. Strings are single-quoted after
	 * Tag.truncAndReplace, with limits of 32, 32 and 24, and the space default is stored as ' '.
	 */
	public String toInsertSQLString() {
		StringBuilder sqlStringBuilder = new StringBuilder();
		sqlStringBuilder.append("INSERT INTO " + "ExecutionEMS" + " (");
		sqlStringBuilder.append("emsExecutionID");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("executionDate");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("brokerCode");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("providerExecutionID");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("placedOrderID");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("securityID");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("creationTime");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("side");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("price");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("amount");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("fees");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("settlementDate");
		sqlStringBuilder.append(") VALUES (");
		sqlStringBuilder.append(emsExecutionID);
		sqlStringBuilder.append(",");
		// executionDate is a Long compared with an int literal, so it is unboxed here rather than
		// compared with equals as in toTagValueMessage.
		if (executionDate != -1) {
			sqlStringBuilder.append(executionDate);
		}
		else {
			sqlStringBuilder.append("0");
		}
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("'");
		sqlStringBuilder.append(Tag.truncAndReplace(brokerCode, 32));
		sqlStringBuilder.append("'");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("'");
		sqlStringBuilder.append(Tag.truncAndReplace(providerExecutionID, 32));
		sqlStringBuilder.append("'");
		sqlStringBuilder.append(",");
		sqlStringBuilder.append(placedOrderID);
		sqlStringBuilder.append(",");
		sqlStringBuilder.append(securityID);
		sqlStringBuilder.append(",");
		sqlStringBuilder.append("'");
		sqlStringBuilder.append(Tag.truncAndReplace(creationTime, 24));
		sqlStringBuilder.append("'");
		sqlStringBuilder.append(",");
		// The numeric side code stored here is what fromSQLSelectResultSet passes to
		// RosettaStone.map.findSide when reading the row back.
		sqlStringBuilder.append(side.code());
		sqlStringBuilder.append(",");
		if (!Double.isNaN(price)) {
			sqlStringBuilder.append(price);
		}
		else {
			sqlStringBuilder.append("0.0");
		}
		sqlStringBuilder.append(",");
		if (!Double.isNaN(amount)) {
			sqlStringBuilder.append(amount);
		}
		else {
			sqlStringBuilder.append("0.0");
		}
		sqlStringBuilder.append(",");
		if (!Double.isNaN(fees)) {
			sqlStringBuilder.append(fees);
		}
		else {
			sqlStringBuilder.append("0.0");
		}
		sqlStringBuilder.append(",");
		if (settlementDate != -1) {
			sqlStringBuilder.append(settlementDate);
		}
		else {
			sqlStringBuilder.append("0");
		}
		// Each statement ends with a semicolon and a newline, so several statements can be
		// concatenated into a single script.
		sqlStringBuilder.append(");\n");
		return sqlStringBuilder.toString();
	}

	/**
	 * Builds the statement and also copies each changed value into this object, so calling it
	 * twice with the same newer instance returns null the second time. For example, if price is
	 * 10.0 here and newer has 10.5 with everything else unset, the result is the SET clause
	 * price=10.5 followed by the WHERE clause on this object's keys.
	 */
	public String toUpdateSQLString(ExecutionEMS newer) {
		boolean foundDifference = false;
		StringBuilder sqlUpdateStringBuilder = new StringBuilder();
		sqlUpdateStringBuilder.append("UPDATE " + "ExecutionEMS" + " SET ");
		// identity attributes cannot be modified
		// evaluate each member for change
		// assumes members with 0 or -1 or empty are not set
		if (!" ".equals(newer.providerExecutionID) && !newer.providerExecutionID.equals(providerExecutionID)) {
			sqlUpdateStringBuilder.append("providerExecutionID" + "= '");
			sqlUpdateStringBuilder.append(Tag.truncAndReplace(newer.providerExecutionID, 32));
			sqlUpdateStringBuilder.append("',");
			providerExecutionID = newer.providerExecutionID;
			foundDifference = true;
		}
		// newer.placedOrderID is unboxed for the != 0 test; the equals call then compares the
		// boxed values.
		if (newer.placedOrderID != 0 && !newer.placedOrderID.equals(placedOrderID)) {
			sqlUpdateStringBuilder.append("placedOrderID" + "=");
			sqlUpdateStringBuilder.append(newer.placedOrderID);
			sqlUpdateStringBuilder.append(",");
			placedOrderID = newer.placedOrderID;
			foundDifference = true;
		}
		if (newer.securityID != 0 && !newer.securityID.equals(securityID)) {
			sqlUpdateStringBuilder.append("securityID" + "=");
			sqlUpdateStringBuilder.append(newer.securityID);
			sqlUpdateStringBuilder.append(",");
			securityID = newer.securityID;
			foundDifference = true;
		}
		if (!" ".equals(newer.creationTime) && !newer.creationTime.equals(creationTime)) {
			sqlUpdateStringBuilder.append("creationTime" + "= '");
			sqlUpdateStringBuilder.append(Tag.truncAndReplace(newer.creationTime, 24));
			sqlUpdateStringBuilder.append("',");
			creationTime = newer.creationTime;
			foundDifference = true;
		}
		if (newer.side != Side.none && newer.side != side) {
			sqlUpdateStringBuilder.append("side" + "=");
			sqlUpdateStringBuilder.append(newer.side.code());
			sqlUpdateStringBuilder.append(",");
			side = newer.side;
			foundDifference = true;
		}
		// Doubles are compared with Tag.isEqual instead of ==, so whether a small difference
		// counts as a change depends on that method.
		if (!Double.isNaN(newer.price) && !Tag.isEqual(newer.price, price)) {
			sqlUpdateStringBuilder.append("price" + "=");
			sqlUpdateStringBuilder.append(newer.price);
			sqlUpdateStringBuilder.append(",");
			price = newer.price;
			foundDifference = true;
		}
		if (!Double.isNaN(newer.amount) && !Tag.isEqual(newer.amount, amount)) {
			sqlUpdateStringBuilder.append("amount" + "=");
			sqlUpdateStringBuilder.append(newer.amount);
			sqlUpdateStringBuilder.append(",");
			amount = newer.amount;
			foundDifference = true;
		}
		if (!Double.isNaN(newer.fees) && !Tag.isEqual(newer.fees, fees)) {
			sqlUpdateStringBuilder.append("fees" + "=");
			sqlUpdateStringBuilder.append(newer.fees);
			sqlUpdateStringBuilder.append(",");
			fees = newer.fees;
			foundDifference = true;
		}
		if (newer.settlementDate != -1 && !newer.settlementDate.equals(settlementDate)) {
			sqlUpdateStringBuilder.append("settlementDate" + "=");
			sqlUpdateStringBuilder.append(newer.settlementDate);
			sqlUpdateStringBuilder.append(",");
			settlementDate = newer.settlementDate;
			foundDifference = true;
		}
		// A null return means no field differed, so callers must test for null before running the
		// statement.
		if (!foundDifference) {
			return null;
		}
		// replace last comma with space
		sqlUpdateStringBuilder.setCharAt(sqlUpdateStringBuilder.length()-1, ' ');
		// The key values come from this object. Because the SET branches above never change
		// emsExecutionID, executionDate or brokerCode, the WHERE clause names the same row that
		// was held before the merge.
		sqlUpdateStringBuilder.append(" WHERE ");
		sqlUpdateStringBuilder.append("emsExecutionID" + "=" + emsExecutionID);
		sqlUpdateStringBuilder.append(" AND " + "executionDate" + "=" + executionDate);
		// string key must be quoted and escaped like in the insert statement
		sqlUpdateStringBuilder.append(" AND " + "brokerCode" + "="
				+ (brokerCode == null ? "null" : "'" + Tag.truncAndReplace(brokerCode, 32) + "'"));
		sqlUpdateStringBuilder.append(";\n");
		return sqlUpdateStringBuilder.toString();
	}

	// Modifies only scalars, cannot modify identity tags
	// If newer property is not set, then old properties is not modified
	public void modifyScalars(ExecutionEMS newer) {
		// Clearing first means a call that changes nothing leaves the set empty rather than
		// holding the previous call's tags.
		modifiedSet.clear();
		// Uses the same set-and-different tests as toUpdateSQLString, field for field, but
		// produces no SQL; callers read modifiedSet to learn which fields changed.
		if (!" ".equals(newer.providerExecutionID) && !newer.providerExecutionID.equals(providerExecutionID)) {
			providerExecutionID = newer.providerExecutionID;
			modifiedSet.add(TVP.providerExecutionID);
		}
		if (newer.placedOrderID != 0L && !newer.placedOrderID.equals(placedOrderID)) {
			placedOrderID = newer.placedOrderID;
			modifiedSet.add(TVP.placedOrderID);
		}
		if (newer.securityID != 0L && !newer.securityID.equals(securityID)) {
			securityID = newer.securityID;
			modifiedSet.add(TVP.securityID);
		}
		if (!" ".equals(newer.creationTime) && !newer.creationTime.equals(creationTime)) {
			creationTime = newer.creationTime;
			modifiedSet.add(TVP.creationTime);
		}
		if (newer.side != Side.none && newer.side != side) {
			side = newer.side;
			modifiedSet.add(TVP.side);
		}
		if (!Double.isNaN(newer.price) && !Tag.isEqual(newer.price, price)) {
			price = newer.price;
			modifiedSet.add(TVP.price);
		}
		if (!Double.isNaN(newer.amount) && !Tag.isEqual(newer.amount, amount)) {
			amount = newer.amount;
			modifiedSet.add(TVP.amount);
		}
		if (!Double.isNaN(newer.fees) && !Tag.isEqual(newer.fees, fees)) {
			fees = newer.fees;
			modifiedSet.add(TVP.fees);
		}
		if (newer.settlementDate != -1L && !newer.settlementDate.equals(settlementDate)) {
			settlementDate = newer.settlementDate;
			modifiedSet.add(TVP.settlementDate);
		}
	}

	// Getter idiom that takes enumerated TVP
	public Object getValue(TVP tvp) {
		// Primitive doubles are boxed on return. DONE, or any tag without a case here, falls
		// through to the null at the end.
		switch(tvp) {
		case emsExecutionID: return emsExecutionID;
		case executionDate: return executionDate;
		case brokerCode: return brokerCode;
		case providerExecutionID: return providerExecutionID;
		case placedOrderID: return placedOrderID;
		case securityID: return securityID;
		case creationTime: return creationTime;
		case side: return side;
		case price: return price;
		case amount: return amount;
		case fees: return fees;
		case settlementDate: return settlementDate;
		}
		return null;
	}

	// populate fields from SQL select output
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		// JDBC column indexes start at 1, and this sequence must follow SQLSelect. Unset values
		// stored by the insert as 0 or 0.0 come back as 0 or 0.0, not -1 or NaN, so after a round
		// trip the sentinel checks treat them as set.
		int index = 1;
		emsExecutionID = rs.getLong(index++);
		executionDate = rs.getLong(index++);
		brokerCode = rs.getString(index++);
		providerExecutionID = rs.getString(index++);
		placedOrderID = rs.getLong(index++);
		securityID = rs.getLong(index++);
		creationTime = rs.getString(index++);
		// The stored numeric code is mapped back to a Side through the shared RosettaStone.map
		// lookup.
		side = RosettaStone.map.findSide(rs.getLong(index++));
		price = rs.getDouble(index++);
		amount = rs.getDouble(index++);
		fees = rs.getDouble(index++);
		settlementDate = rs.getLong(index++);
	}

	/**
	 * These accessors read and write the fields directly; none of them updates modifiedSet or
	 * checks sentinels.
	 */
	public Long getEmsExecutionID() {
		return emsExecutionID;
	}

	public void setEmsExecutionID(Long emsExecutionID) {
		this.emsExecutionID = emsExecutionID;
	}

	public Long getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Long executionDate) {
		this.executionDate = executionDate;
	}

	public String getBrokerCode() {
		return brokerCode;
	}

	public void setBrokerCode(String brokerCode) {
		this.brokerCode = brokerCode;
	}

	public String getProviderExecutionID() {
		return providerExecutionID;
	}

	public void setProviderExecutionID(String providerExecutionID) {
		this.providerExecutionID = providerExecutionID;
	}

	public Long getPlacedOrderID() {
		return placedOrderID;
	}

	public void setPlacedOrderID(Long placedOrderID) {
		this.placedOrderID = placedOrderID;
	}

	public Long getSecurityID() {
		return securityID;
	}

	public void setSecurityID(Long securityID) {
		this.securityID = securityID;
	}

	public String getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public Side getSide() {
		return side;
	}

	public void setSide(Side side) {
		this.side = side;
	}

	public double getPrice() {
		return price;
	}

	/**
	 * Setting NaN marks the price as unset again, so toTagValueMessage omits it, the insert writes
	 * 0.0, and merges skip it as a source.
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getFees() {
		return fees;
	}

	public void setFees(double fees) {
		this.fees = fees;
	}

	public Long getSettlementDate() {
		return settlementDate;
	}

	/**
	 * Setting -1 marks the date unset: the encoder omits it, the insert writes 0, and merges
	 * ignore it in the newer instance.
	 */
	public void setSettlementDate(Long settlementDate) {
		this.settlementDate = settlementDate;
	}
}
