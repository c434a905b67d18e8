/*
 * Maps one RelateAccountRestrictionToBroker row between three forms: a separator-delimited
 * tag-value message, SQL statement text and a JDBC result row. The message constructor and
 * fromTagValueMessage fill the public fields, and toTagValueMessage writes them back out, leaving
 * out any field still at its default. brokerID and accountID together form the key in the update
 * WHERE clause. isExclusiveRestriction is the only column that toUpdateSQLString or modifyScalars
 * compares and changes.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class RelateAccountRestrictionToBroker {
	/**
	 * Holds the tags changed by the last modifyScalars call and is cleared at the start of each
	 * call.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	/**
	 * 0L marks an unset id, and toTagValueMessage leaves the field out while it holds 0.
	 */
	public Long brokerID = 0L;
	public Long accountID = 0L;
	/**
	 * WireBoolean.none marks unset: it is never sent in a message, and it is never copied in by
	 * toUpdateSQLString or modifyScalars.
	 */
	public WireBoolean isExclusiveRestriction = WireBoolean.none;

	public static final String SQLSelect =
		"SELECT " +
		"brokerID, " +
		"accountID, " +
		"isExclusiveRestriction " +
		"FROM RelateAccountRestrictionToBroker";

public RelateAccountRestrictionToBroker() {
}
public RelateAccountRestrictionToBroker(String TVPmessage) {
				this();
	// Both separators are delimiters, so tokens alternate tag, value, tag, value, ending with the
	// DONE tag and the class name.
	StringTokenizer m = new StringTokenizer(TVPmessage,"\u001F\u001E");
				fromTagValueMessage(m);
}
public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(TVP.brokerID + "=" + brokerID + ",");
		b.append(TVP.accountID + "=" + accountID + ",");
		b.append(TVP.isExclusiveRestriction + "=" + isExclusiveRestriction + ",");
		b.append(TVP.DONE + "=" + "RelateAccountRestrictionToBroker" + "."); 
		return b.toString();
	}
public String toTagValueMessage() {
		StringBuilder m = new StringBuilder();
			// Example: brokerID 7 with the other fields at their defaults gives only the brokerID
			// pair followed by the DONE pair.
			if (!brokerID.equals(0L)) { m.append(TVP.brokerID.code()); m.append("\u001F"); m.append(brokerID); m.append("\u001E"); }
			if (!accountID.equals(0L)) { m.append(TVP.accountID.code()); m.append("\u001F"); m.append(accountID); m.append("\u001E"); }
			if (isExclusiveRestriction != WireBoolean.none) { m.append(TVP.isExclusiveRestriction.code()); m.append("\u001F"); m.append(isExclusiveRestriction.code()); m.append("\u001E"); }
		m.append(TVP.DONE.code()); m.append("\u001F"); m.append("RelateAccountRestrictionToBroker"); m.append("\u001E"); 
		return m.toString();
	}
		public void fromTagValueMessage(StringTokenizer m) {
			TVP tag;
			// Reads a tag and then its value until DONE; a tag with no case here is printed and
			// its value consumed so tags and values stay paired.
			while ((tag=Tag.getTag(m)) != TVP.DONE) {
			switch (tag) {
				case brokerID: brokerID=Tag.getTagValueID(m); break;
				case accountID: accountID=Tag.getTagValueID(m); break;
				case isExclusiveRestriction: isExclusiveRestriction=Tag.getTagValueWireBoolean(m); break;
			default:
				System.out.println("RelateAccountRestrictionToBroker skipped tag "+tag);
				Tag.getTagValueSkip(m); break;
			}
		}
		// Consumes the class name that follows DONE, leaving the tokenizer just past this record.
		Tag.getTagValueSkip(m);
	}
	public String toInsertSQLString() {
		StringBuilder b = new StringBuilder();
		b.append("INSERT INTO RelateAccountRestrictionToBroker (");
		// Unlike the message form, every column is written, including the code of
		// WireBoolean.none.
		b.append("brokerID"); b.append(","); b.append("accountID"); b.append(","); b.append("isExclusiveRestriction"); b.append(") "); b.append("VALUES ("); b.append(brokerID); b.append(","); b.append(accountID); b.append(","); b.append(isExclusiveRestriction.code()); b.append(");\n");
		return b.toString();
	}
	public String toUpdateSQLString(RelateAccountRestrictionToBroker n) {
		boolean dirty = false;
		StringBuilder b = new StringBuilder();
		b.append("UPDATE RelateAccountRestrictionToBroker SET ");
		// Copies the new value into this object as well as into the SQL, so a second call with the
		// same n returns null.
		if ((n.isExclusiveRestriction != WireBoolean.none) && n.isExclusiveRestriction != this.isExclusiveRestriction) { b.append("isExclusiveRestriction="); b.append(n.isExclusiveRestriction.code()); b.append(","); this.isExclusiveRestriction = n.isExclusiveRestriction; dirty = true; }
		if (!dirty) return null;
		// replace the trailing comma
		b.setCharAt(b.length()-1,' ');
		// The WHERE clause uses this object's key, so n only supplies the new flag.
		b.append(" WHERE "); b.append("brokerID=" +this.brokerID); b.append(" AND accountID=" +this.accountID); b.append(";\n");
		return b.toString();
	}
	public void modifyScalars(RelateAccountRestrictionToBroker incoming) {
		this.modifiedSet.clear();
		if ((incoming.isExclusiveRestriction != WireBoolean.none) && incoming.isExclusiveRestriction != this.isExclusiveRestriction) { this.isExclusiveRestriction = incoming.isExclusiveRestriction; this.modifiedSet.add(TVP.isExclusiveRestriction); }
	}
	public Object getValue(TVP tag) {
		switch (tag) {
			case brokerID: return brokerID;
			case accountID: return accountID;
			case isExclusiveRestriction: return isExclusiveRestriction;
		default:
			return null;
		}
	}
	public void fromSQLSelectResultSet(ResultSet r) 
			throws SQLException{
		// Column positions must follow the order in SQLSelect; through getLong a SQL NULL key
		// reads as 0.
		brokerID = r.getLong(1);
		accountID = r.getLong(2);
		isExclusiveRestriction = RosettaStone.map.findWireBoolean(r.getLong(3));
	}
	public Long getBrokerID() { return brokerID; }
	public void setBrokerID(Long brokerID) { this.brokerID = brokerID; }
	public Long getAccountID() { return accountID; }
	public void setAccountID(Long accountID) { this.accountID = accountID; }
	public WireBoolean getIsExclusiveRestriction() { return isExclusiveRestriction; }
	public void setIsExclusiveRestriction(WireBoolean isExclusiveRestriction) { this.isExclusiveRestriction = isExclusiveRestriction; }
}
/* Emacs formating
 Local Variables:
 Java-basic-offset: 8
 End:
 */
