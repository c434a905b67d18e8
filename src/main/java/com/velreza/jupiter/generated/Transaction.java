/*
 * Holds one transaction record as public fields, each with a sentinel meaning unset (0 for ids,
 * NaN for amounts, -1 for dates, none for enums), and converts it to and from three forms: a
 * tag-value text message, SQL statements and a JDBC result row. toTagValueMessage and
 * fromTagValueMessage are the two halves of the message form, and they keep or skip fields by
 * those sentinels. toInsertSQLString, toUpdateSQLString and fromSQLSelectResultSet all depend on
 * the same fixed column order as SQLSelect. toUpdateSQLString and modifyScalars merge another
 * instance into this one, adopting only those of its set fields that differ, and modifyScalars
 * also records them in modifiedSet.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class Transaction {
	/**
	 * Names the fields changed by the latest modifyScalars call. It is cleared at the start of
	 * each such call and copied by cloneVolatiles, and no other method here touches it, including
	 * toUpdateSQLString and the setters.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	/**
	 * Sole key for equals, hashCode and getKey, and the WHERE target of toUpdateSQLString. 0 means
	 * unset, so it is left out of tag messages, and the merge methods never adopt it.
	 */
	public Long 		transactionID = 0l;
	public Long 		accountID = 0l;//column="accountID"
	public Long 		accountPositionID = 0l;//column="accountPositionID"
	public Long 		clientID = 0l;//column="clientID"
	public Long 		clientPositionID = 0l;//column="clientPositionID"
	public Long 		traderID = 0l;//column="traderID"
	public Long 		brokerID = 0l;//column="brokerID"
	public Long 		securityID = 0l;//column="securityID"
	/**
	 * NaN marks an unset amount here and in the three fields below. The message, merge and INSERT
	 * code test it with Double.isNaN because NaN never equals itself.
	 */
	public double 		quantity = Double.NaN;//column="quantity"
	public double 		priceAverage = Double.NaN;//column="priceAverage"
	public double 		totalValue = Double.NaN;//column="totalValue"
	public double 		fees = Double.NaN;//column="fees"
	public Side 		side = Side.none;//column="side"
	/**
	 * -1 marks an unset date here and in settlementDate, but toInsertSQLString writes it as 0
	 * instead.
	 */
	public Long 		executionDate = -1L;//column="executionDate"
	public Long 		settlementDate = -1L;//column="settlementDate"
	public TransactionReason reason = TransactionReason.none;//column="reason"
	public BrokerCapacity brokerCapacity = BrokerCapacity.none;//column="brokerCapacity"
	/**
	 * fromSQLSelectResultSet reads columns by index 1 to 17 in this order, and toInsertSQLString
	 * lists them in the same order, so a change here needs the same change in both.
	 */
	public static final String SQLSelect = "SELECT transactionID, accountID, accountPositionID, clientID, clientPositionID, traderID, brokerID, securityID, quantity, priceAverage, totalValue, fees, side, executionDate, settlementDate, reason, brokerCapacity FROM Transaction";
	public Transaction() {
	}
	/**
	 * Both the unit separator and the record separator act as delimiters, so tags and values
	 * arrive as alternating tokens. Fields absent from the message keep the defaults above.
	 */
	public Transaction(String taggedMessage) {
		this();
		fromTagValueMessage(new StringTokenizer(taggedMessage, "\u001f\u001e"));
	}
	/**
	 * Identity rests on transactionID alone, so two records with the same id but different amounts
	 * are equal, and so are two unset records (both id 0).
	 */
	public boolean equals(Object o) {
		return o instanceof Transaction && Objects.equals(transactionID, ((Transaction)o).transactionID);
	}
	/**
	 * Unboxes transactionID, so a null id throws NullPointerException here, while equals, through
	 * Objects.equals, accepts it.
	 */
	public int hashCode() {
		return transactionID.hashCode();
	}
	public Long getKey() {
		return transactionID;
	}
	/**
	 * Returns a new record that carries only the id, the reason and a copy of modifiedSet, with
	 * every other field at its unset default. Serializing the clone with toTagValueMessage
	 * therefore emits at most transactionID, reason and the DONE entry. Changing the clone's
	 * modifiedSet does not affect this record's set.
	 */
	public Transaction cloneVolatiles() {
		Transaction clone = new Transaction();
		clone.modifiedSet = modifiedSet.clone();
		clone.transactionID = transactionID;
		clone.reason = reason;
		return clone;
	}
	/**
	 * Readable dump of every field, with unset ones shown as their raw sentinels (0, NaN, -1,
	 * none) and a closing DONE=Transaction and period. It has none of the separator characters
	 * that fromTagValueMessage splits on.
	 */
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(TVP.transactionID + "=" + this.transactionID + ",");
		s.append(TVP.accountID + "=" + this.accountID + ",");
		s.append(TVP.accountPositionID + "=" + this.accountPositionID + ",");
		s.append(TVP.clientID + "=" + this.clientID + ",");
		s.append(TVP.clientPositionID + "=" + this.clientPositionID + ",");
		s.append(TVP.traderID + "=" + this.traderID + ",");
		s.append(TVP.brokerID + "=" + this.brokerID + ",");
		s.append(TVP.securityID + "=" + this.securityID + ",");
		s.append(TVP.quantity + "=" + this.quantity + ",");
		s.append(TVP.priceAverage + "=" + this.priceAverage + ",");
		s.append(TVP.totalValue + "=" + this.totalValue + ",");
		s.append(TVP.fees + "=" + this.fees + ",");
		s.append(TVP.side + "=" + this.side + ",");
		s.append(TVP.executionDate + "=" + this.executionDate + ",");
		s.append(TVP.settlementDate + "=" + this.settlementDate + ",");
		s.append(TVP.reason + "=" + this.reason + ",");
		s.append(TVP.brokerCapacity + "=" + this.brokerCapacity + ",");
		s.append(TVP.DONE + "=" + "Transaction" + ".");
		return s.toString();
	}
	/**
	 * Writes each set field as tag code, ASCII unit separator, value and ASCII record separator,
	 * in declaration order, then a closing DONE entry whose value is the class name. A field
	 * holding its sentinel is omitted, so a real 0 id or -1 date cannot be sent. Example: id 7 and
	 * quantity 100 with everything else unset gives the transactionID code, 7, the quantity code,
	 * 100.0, then the DONE code and Transaction, each separated as described.
	 */
	public String toTagValueMessage() {
		StringBuilder s = new StringBuilder ();
		if (!this.transactionID.equals(0l)) {
			s.append(TVP.transactionID.code());
			s.append("\u001f");
			s.append(this.transactionID);
			s.append("\u001e");
		}
		if (!this.accountID.equals(0l)) {
			s.append(TVP.accountID.code());
			s.append("\u001f");
			s.append(this.accountID);
			s.append("\u001e");
		}
		if (!this.accountPositionID.equals(0l)) {
			s.append(TVP.accountPositionID.code());
			s.append("\u001f");
			s.append(this.accountPositionID);
			s.append("\u001e");
		}
		if (!this.clientID.equals(0l)) {
			s.append(TVP.clientID.code());
			s.append("\u001f");
			s.append(this.clientID);
			s.append("\u001e");
		}
		if (!this.clientPositionID.equals(0l)) {
			s.append(TVP.clientPositionID.code());
			s.append("\u001f");
			s.append(this.clientPositionID);
			s.append("\u001e");
		}
		if (!this.traderID.equals(0l)) {
			s.append(TVP.traderID.code());
			s.append("\u001f");
			s.append(this.traderID);
			s.append("\u001e");
		}
		if (!this.brokerID.equals(0l)) {
			s.append(TVP.brokerID.code());
			s.append("\u001f");
			s.append(this.brokerID);
			s.append("\u001e");
		}
		if (!this.securityID.equals(0l)) {
			s.append(TVP.securityID.code());
			s.append("\u001f");
			s.append(this.securityID);
			s.append("\u001e");
		}
		if (!Double.isNaN(this.quantity)) {
			s.append(TVP.quantity.code());
			s.append("\u001f");
			s.append(this.quantity);
			s.append("\u001e");
		}
		if (!Double.isNaN(this.priceAverage)) {
			s.append(TVP.priceAverage.code());
			s.append("\u001f");
			s.append(this.priceAverage);
			s.append("\u001e");
		}
		if (!Double.isNaN(this.totalValue)) {
			s.append(TVP.totalValue.code());
			s.append("\u001f");
			s.append(this.totalValue);
			s.append("\u001e");
		}
		if (!Double.isNaN(this.fees)) {
			s.append(TVP.fees.code());
			s.append("\u001f");
			s.append(this.fees);
			s.append("\u001e");
		}
		// Enums are sent by their numeric code rather than their name, and none counts as unset.
		if (this.side != Side.none) {
			s.append(TVP.side.code());
			s.append("\u001f");
			s.append(this.side.code());
			s.append("\u001e");
		}
		if (!this.executionDate.equals(-1l)) {
			s.append(TVP.executionDate.code());
			s.append("\u001f");
			s.append(this.executionDate);
			s.append("\u001e");
		}
		if (!this.settlementDate.equals(-1l)) {
			s.append(TVP.settlementDate.code());
			s.append("\u001f");
			s.append(this.settlementDate);
			s.append("\u001e");
		}
		// Apart from transactionID, reason is the only field that cloneVolatiles copies, so a
		// clone's message includes it when set.
		if (this.reason != TransactionReason.none) {
			s.append(TVP.reason.code());
			s.append("\u001f");
			s.append(this.reason.code());
			s.append("\u001e");
		}
		if (this.brokerCapacity != BrokerCapacity.none) {
			s.append(TVP.brokerCapacity.code());
			s.append("\u001f");
			s.append(this.brokerCapacity.code());
			s.append("\u001e");
		}
		// Appended even when no field is set, so the loop in fromTagValueMessage always has a tag
		// to stop on.
		s.append(TVP.DONE.code() + "\u001f" + "Transaction" + "\u001e");
		return s.toString();
	}

	/**
	 * Reads tag/value pairs until the DONE tag, assigning each known tag to its field and leaving
	 * absent fields unchanged, so calling it on an existing record overlays the message onto it.
	 * Tag.getTag and the getTagValue helpers consume tokens from the shared tokenizer, so each
	 * case must read exactly one value to keep tags and values aligned.
	 */
	public void fromTagValueMessage(StringTokenizer stringTokenizer) {
		TVP tag;
		while ((tag = Tag.getTag(stringTokenizer)) != TVP.DONE) {
			switch (tag) {
				case transactionID:
					this.transactionID = Tag.getTagValueID(stringTokenizer);
					break;
				case accountID:
					this.accountID = Tag.getTagValueID(stringTokenizer);
					break;
				case accountPositionID:
					this.accountPositionID = Tag.getTagValueID(stringTokenizer);
					break;
				case clientID:
					this.clientID = Tag.getTagValueID(stringTokenizer);
					break;
				case clientPositionID:
					this.clientPositionID = Tag.getTagValueID(stringTokenizer);
					break;
				case traderID:
					this.traderID = Tag.getTagValueID(stringTokenizer);
					break;
				case brokerID:
					this.brokerID = Tag.getTagValueID(stringTokenizer);
					break;
				case securityID:
					this.securityID = Tag.getTagValueID(stringTokenizer);
					break;
				case quantity:
					this.quantity = Tag.getTagValueDouble(stringTokenizer);
					break;
				case priceAverage:
					this.priceAverage = Tag.getTagValueDouble(stringTokenizer);
					break;
				case totalValue:
					this.totalValue = Tag.getTagValueDouble(stringTokenizer);
					break;
				case fees:
					this.fees = Tag.getTagValueDouble(stringTokenizer);
					break;
				case side:
					this.side = Tag.getTagValueSide(stringTokenizer);
					break;
				case executionDate:
					this.executionDate = Tag.getTagValueID(stringTokenizer);
					break;
				case settlementDate:
					this.settlementDate = Tag.getTagValueID(stringTokenizer);
					break;
				case reason:
					this.reason = Tag.getTagValueTransactionReason(stringTokenizer);
					break;
				case brokerCapacity:
					this.brokerCapacity = Tag.getTagValueBrokerCapacity(stringTokenizer);
					break;
				// An unknown tag is logged to standard output and its value token is consumed, so
				// the next getTag lands on a tag again.
				default:
					System.out.println("Transaction skipped tag " + tag);
					Tag.getTagValueSkip(stringTokenizer);
			}
		}
		// Consumes the value that follows DONE, which toTagValueMessage writes as the class name,
		// so a caller reading several messages from one tokenizer starts the next one at its first
		// tag.
		Tag.getTagValueSkip(stringTokenizer);
	}
	/**
	 * Builds an INSERT that names all 17 columns in SQLSelect order, with every value a bare
	 * number and so no quoting. Unset ids stay 0, unset amounts become 0.0 and unset dates become
	 * 0, and enums use their code, so TransactionReason.none is written as -1.
	 */
	public String toInsertSQLString() {
		StringBuilder s = new StringBuilder();
		s.append("INSERT INTO " + "Transaction" + " (");
		s.append("transactionID");
		s.append(",");
		s.append("accountID");
		s.append(",");
		s.append("accountPositionID");
		s.append(",");
		s.append("clientID");
		s.append(",");
		s.append("clientPositionID");
		s.append(",");
		s.append("traderID");
		s.append(",");
		s.append("brokerID");
		s.append(",");
		s.append("securityID");
		s.append(",");
		s.append("quantity");
		s.append(",");
		s.append("priceAverage");
		s.append(",");
		s.append("totalValue");
		s.append(",");
		s.append("fees");
		s.append(",");
		s.append("side");
		s.append(",");
		s.append("executionDate");
		s.append(",");
		s.append("settlementDate");
		s.append(",");
		s.append("reason");
		s.append(",");
		s.append("brokerCapacity");
		s.append(") VALUES (");
		s.append(this.transactionID);
		s.append(",");
		s.append(this.accountID);
		s.append(",");
		s.append(this.accountPositionID);
		s.append(",");
		s.append(this.clientID);
		s.append(",");
		s.append(this.clientPositionID);
		s.append(",");
		s.append(this.traderID);
		s.append(",");
		s.append(this.brokerID);
		s.append(",");
		s.append(this.securityID);
		s.append(",");
		// Example: a NaN quantity is written as 0.0. Read back through fromSQLSelectResultSet, it
		// stays 0.0, which the merge and message code then treat as a set value.
		if (!Double.isNaN(this.quantity))
			s.append(this.quantity);
		else
			s.append("0.0");
		s.append(",");
		if (!Double.isNaN(this.priceAverage))
			s.append(this.priceAverage);
		else
			s.append("0.0");
		s.append(",");
		if (!Double.isNaN(this.totalValue))
			s.append(this.totalValue);
		else
			s.append("0.0");
		s.append(",");
		if (!Double.isNaN(this.fees))
			s.append(this.fees);
		else
			s.append("0.0");
		s.append(",");
		s.append(this.side.code());
		s.append(",");
		// An unset date of -1 is stored as 0, so after a round trip through the table the record
		// reads back 0 rather than -1, and toTagValueMessage then sends it.
		if (this.executionDate != -1)
			s.append(this.executionDate);
		else
			s.append("0");
		s.append(",");
		if (this.settlementDate != -1)
			s.append(this.settlementDate);
		else
			s.append("0");
		s.append(",");
		s.append(this.reason.code());
		s.append(",");
		s.append(this.brokerCapacity.code());
		s.append(");\n");
		return s.toString();
	}

	// adopts the set fields of transaction that differ and returns the matching UPDATE, or null if none differ
	public String toUpdateSQLString(Transaction transaction) {
		StringBuilder s = new StringBuilder();
		boolean isModifiedFlag = false;
		s.append("UPDATE " + "Transaction" + " SET ");
		if (!transaction.accountID.equals(0l) && !transaction.accountID.equals(this.accountID)) {
			s.append("accountID=");
			s.append(transaction.accountID);
			s.append(",");
			this.accountID = transaction.accountID;
			isModifiedFlag = true;
		}
		if (!transaction.accountPositionID.equals(0l) && !transaction.accountPositionID.equals(this.accountPositionID)) {
			s.append("accountPositionID=");
			s.append(transaction.accountPositionID);
			s.append(",");
			this.accountPositionID = transaction.accountPositionID;
			isModifiedFlag = true;
		}
		if (!transaction.clientID.equals(0l) && !transaction.clientID.equals(this.clientID)) {
			s.append("clientID=");
			s.append(transaction.clientID);
			s.append(",");
			this.clientID = transaction.clientID;
			isModifiedFlag = true;
		}
		if (!transaction.clientPositionID.equals(0l) && !transaction.clientPositionID.equals(this.clientPositionID)) {
			s.append("clientPositionID=");
			s.append(transaction.clientPositionID);
			s.append(",");
			this.clientPositionID = transaction.clientPositionID;
			isModifiedFlag = true;
		}
		if (!transaction.traderID.equals(0l) && !transaction.traderID.equals(this.traderID)) {
			s.append("traderID=");
			s.append(transaction.traderID);
			s.append(",");
			this.traderID = transaction.traderID;
			isModifiedFlag = true;
		}
		if (!transaction.brokerID.equals(0l) && !transaction.brokerID.equals(this.brokerID)) {
			s.append("brokerID=");
			s.append(transaction.brokerID);
			s.append(",");
			this.brokerID = transaction.brokerID;
			isModifiedFlag = true;
		}
		if (!transaction.securityID.equals(0l) && !transaction.securityID.equals(this.securityID)) {
			s.append("securityID=");
			s.append(transaction.securityID);
			s.append(",");
			this.securityID = transaction.securityID;
			isModifiedFlag = true;
		}
		// Tag.isEqual decides whether the amounts differ. The NaN check before it stops an unset
		// amount in the argument from overwriting this one.
		if (!Double.isNaN(transaction.quantity) && !Tag.isEqual(transaction.quantity, this.quantity)) {
			s.append("quantity=");
			s.append(transaction.quantity);
			s.append(",");
			this.quantity = transaction.quantity;
			isModifiedFlag = true;
		}
		if (!Double.isNaN(transaction.priceAverage) && !Tag.isEqual(transaction.priceAverage, this.priceAverage)) {
			s.append("priceAverage=");
			s.append(transaction.priceAverage);
			s.append(",");
			this.priceAverage = transaction.priceAverage;
			isModifiedFlag = true;
		}
		if (!Double.isNaN(transaction.totalValue) && !Tag.isEqual(transaction.totalValue, this.totalValue)) {
			s.append("totalValue=");
			s.append(transaction.totalValue);
			s.append(",");
			this.totalValue = transaction.totalValue;
			isModifiedFlag = true;
		}
		if (!Double.isNaN(transaction.fees) && !Tag.isEqual(transaction.fees, this.fees)) {
			s.append("fees=");
			s.append(transaction.fees);
			s.append(",");
			this.fees = transaction.fees;
			isModifiedFlag = true;
		}
		if (transaction.side != Side.none && transaction.side != this.side) {
			s.append("side=");
			s.append(transaction.side.code());
			s.append(",");
			this.side = transaction.side;
			isModifiedFlag = true;
		}
		if ((transaction.executionDate != -1) && !transaction.executionDate.equals(this.executionDate)) {
			s.append("executionDate=");
			s.append(transaction.executionDate);
			s.append(",");
			this.executionDate = transaction.executionDate;
			isModifiedFlag = true;
		}
		if ((transaction.settlementDate != -1) && !transaction.settlementDate.equals(this.settlementDate)) {
			s.append("settlementDate=");
			s.append(transaction.settlementDate);
			s.append(",");
			this.settlementDate = transaction.settlementDate;
			isModifiedFlag = true;
		}
		if (transaction.reason != TransactionReason.none && transaction.reason != this.reason) {
			s.append("reason=");
			s.append(transaction.reason.code());
			s.append(",");
			this.reason = transaction.reason;
			isModifiedFlag = true;
		}
		if (transaction.brokerCapacity != BrokerCapacity.none && transaction.brokerCapacity != this.brokerCapacity) {
			s.append("brokerCapacity=");
			s.append(transaction.brokerCapacity.code());
			s.append(",");
			this.brokerCapacity = transaction.brokerCapacity;
			isModifiedFlag = true;
		}
		if (!isModifiedFlag)
			return null;
		// Turns the comma after the last assignment into a space. Example: if only fees differ, at
		// 1.5 on id 7, the result is UPDATE Transaction SET fees=1.5  WHERE transactionID=7;
		// followed by a newline.
		s.setCharAt(s.length()-1, ' ');
		s.append(" WHERE ");
		s.append("transactionID=" + this.transactionID);
		s.append(";\n");
		return s.toString();
	}
	/**
	 * Applies the same adoption rules as toUpdateSQLString without building SQL. Clearing
	 * modifiedSet first means it names only the fields changed by this call, and it is left empty
	 * when nothing differed.
	 */
	public void modifyScalars(Transaction transaction) {
		this.modifiedSet.clear();
		if (!transaction.accountID.equals(0l) && !transaction.accountID.equals(this.accountID)) {
			this.accountID = transaction.accountID;
			this.modifiedSet.add(TVP.accountID);
		}
		if (!transaction.accountPositionID.equals(0l) && !transaction.accountPositionID.equals(this.accountPositionID)) {
			this.accountPositionID = transaction.accountPositionID;
			this.modifiedSet.add(TVP.accountPositionID);
		}
		if (!transaction.clientID.equals(0l) && !transaction.clientID.equals(this.clientID)) {
			this.clientID = transaction.clientID;
			this.modifiedSet.add(TVP.clientID);
		}
		if (!transaction.clientPositionID.equals(0l) && !transaction.clientPositionID.equals(this.clientPositionID)) {
			this.clientPositionID = transaction.clientPositionID;
			this.modifiedSet.add(TVP.clientPositionID);
		}
		if (!transaction.traderID.equals(0l) && !transaction.traderID.equals(this.traderID)) {
			this.traderID = transaction.traderID;
			this.modifiedSet.add(TVP.traderID);
		}
		if (!transaction.brokerID.equals(0l) && !transaction.brokerID.equals(this.brokerID)) {
			this.brokerID = transaction.brokerID;
			this.modifiedSet.add(TVP.brokerID);
		}
		if (!transaction.securityID.equals(0l) && !transaction.securityID.equals(this.securityID)) {
			this.securityID = transaction.securityID;
			this.modifiedSet.add(TVP.securityID);
		}
		if (!Double.isNaN(transaction.quantity) && !Tag.isEqual(transaction.quantity, this.quantity)) {
			this.quantity = transaction.quantity;
			this.modifiedSet.add(TVP.quantity);
		}
		if (!Double.isNaN(transaction.priceAverage) && !Tag.isEqual(transaction.priceAverage, this.priceAverage)) {
			this.priceAverage = transaction.priceAverage;
			this.modifiedSet.add(TVP.priceAverage);
		}
		if (!Double.isNaN(transaction.totalValue) && !Tag.isEqual(transaction.totalValue, this.totalValue)) {
			this.totalValue = transaction.totalValue;
			this.modifiedSet.add(TVP.totalValue);
		}
		if (!Double.isNaN(transaction.fees) && !Tag.isEqual(transaction.fees, this.fees)) {
			this.fees = transaction.fees;
			this.modifiedSet.add(TVP.fees);
		}
		if (transaction.side != Side.none && transaction.side != this.side) {
			this.side = transaction.side;
			this.modifiedSet.add(TVP.side);
		}
		if ((transaction.executionDate != -1) && !transaction.executionDate.equals(this.executionDate)) {
			this.executionDate = transaction.executionDate;
			this.modifiedSet.add(TVP.executionDate);
		}
		if ((transaction.settlementDate != -1) && !transaction.settlementDate.equals(this.settlementDate)) {
			this.settlementDate = transaction.settlementDate;
			this.modifiedSet.add(TVP.settlementDate);
		}
		if (transaction.reason != TransactionReason.none && transaction.reason != this.reason) {
			this.reason = transaction.reason;
			this.modifiedSet.add(TVP.reason);
		}
		if (transaction.brokerCapacity != BrokerCapacity.none && transaction.brokerCapacity != this.brokerCapacity) {
			this.brokerCapacity = transaction.brokerCapacity;
			this.modifiedSet.add(TVP.brokerCapacity);
		}
	}
	/**
	 * Looks up a field by its TVP tag and boxes the doubles to Double. Any tag without a field
	 * here, such as DONE, yields null.
	 */
	public Object getValue(TVP tvp) {
		switch (tvp) {
			case transactionID : return this.transactionID;
			case accountID : return this.accountID;
			case accountPositionID : return this.accountPositionID;
			case clientID : return this.clientID;
			case clientPositionID : return this.clientPositionID;
			case traderID : return this.traderID;
			case brokerID : return this.brokerID;
			case securityID : return this.securityID;
			case quantity : return this.quantity;
			case priceAverage : return this.priceAverage;
			case totalValue : return this.totalValue;
			case fees : return this.fees;
			case side : return this.side;
			case executionDate : return this.executionDate;
			case settlementDate : return this.settlementDate;
			case reason : return this.reason;
			case brokerCapacity : return this.brokerCapacity;
			default :
				return null;
		}
	}
	/**
	 * Reads, by position, a row produced by SQLSelect or by a query with the same column order.
	 * JDBC getLong and getDouble return 0 for SQL NULL, so a NULL column arrives as 0 or 0.0,
	 * never as the NaN or -1 sentinels.
	 */
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException {
		this.transactionID = resultSet.getLong(1);
		this.accountID = resultSet.getLong(2);
		this.accountPositionID = resultSet.getLong(3);
		this.clientID = resultSet.getLong(4);
		this.clientPositionID = resultSet.getLong(5);
		this.traderID = resultSet.getLong(6);
		this.brokerID = resultSet.getLong(7);
		this.securityID = resultSet.getLong(8);
		this.quantity = resultSet.getDouble(9);
		this.priceAverage = resultSet.getDouble(10);
		this.totalValue = resultSet.getDouble(11);
		this.fees = resultSet.getDouble(12);
		// Enum columns hold numeric codes, which the find methods of RosettaStone.map turn back
		// into constants, the reverse of the code() values that toInsertSQLString writes.
		this.side = RosettaStone.map.findSide(resultSet.getLong(13));
		this.executionDate = resultSet.getLong(14);
		this.settlementDate = resultSet.getLong(15);
		this.reason = RosettaStone.map.findTransactionReason(resultSet.getLong(16));
		this.brokerCapacity = RosettaStone.map.findBrokerCapacity(resultSet.getLong(17));
	}


	/**
	 * Plain accessors. The setters change fields directly and record nothing in modifiedSet.
	 */
	public Long getTransactionID() { return transactionID; }
	public void setTransactionID(Long transactionID) { this.transactionID = transactionID; }
	public Long getAccountID() { return accountID; }
	public void setAccountID(Long accountID) { this.accountID = accountID; }
	public Long getAccountPositionID() { return accountPositionID; }
	public void setAccountPositionID(Long accountPositionID) { this.accountPositionID = accountPositionID; }
	public Long getClientID() { return clientID; }
	public void setClientID(Long clientID) { this.clientID = clientID; }
	public Long getClientPositionID() { return clientPositionID; }
	public void setClientPositionID(Long clientPositionID) { this.clientPositionID = clientPositionID; }
	public Long getTraderID() { return traderID; }
	public void setTraderID(Long traderID) { this.traderID = traderID; }
	public Long getBrokerID() { return brokerID; }
	public void setBrokerID(Long brokerID) { this.brokerID = brokerID; }
	public Long getSecurityID() { return securityID; }
	public void setSecurityID(Long securityID) { this.securityID = securityID; }
	public double getQuantity() { return quantity; }
	public void setQuantity(double quantity) { this.quantity = quantity; }
	public double getPriceAverage() { return priceAverage; }
	public void setPriceAverage(double priceAverage) { this.priceAverage = priceAverage; }
	public double getTotalValue() { return totalValue; }
	public void setTotalValue(double totalValue) { this.totalValue = totalValue; }
	public double getFees() { return fees; }
	public void setFees(double fees) { this.fees = fees; }
	public Side getSide() { return side; }
	public void setSide(Side side) { this.side = side; }
	public Long getExecutionDate() { return executionDate; }
	public void setExecutionDate(Long executionDate) { this.executionDate = executionDate; }
	public Long getSettlementDate() { return settlementDate; }
	public void setSettlementDate(Long settlementDate) { this.settlementDate = settlementDate; }
	public TransactionReason getReason() { return reason; }
	public void setReason(TransactionReason reason) { this.reason = reason; }
	public BrokerCapacity getBrokerCapacity() { return brokerCapacity; }
	public void setBrokerCapacity(BrokerCapacity brokerCapacity) { this.brokerCapacity = brokerCapacity; }
}
