/*
 * Maps one RelateHolidaySettlementToExchange row (an exchange, a non-settlement day and an
 * iso10383 string) between a separator-delimited tag-value message, SQL statement text and a JDBC
 * result row. exchangeID and nonSettlementDay form the key for the update WHERE clause. iso10383
 * is the only column that toUpdateSQLString or modifyScalars compares and changes. Defaults of 0,
 * -1 and a single space mean unset and are left out of messages.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class RelateHolidaySettlementToExchange {
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	/**
	 * 0L marks an unset exchangeID, and toTagValueMessage then leaves the field out.
	 */
	public Long exchangeID = 0L;
	public Long nonSettlementDay = -1L;
	/**
	 * The single space, rather than an empty string, is the unset marker that the message, update
	 * and modify code test against.
	 */
	public String iso10383 = " ";

	public static final String SQLSelect =
		"SELECT " +
		"exchangeID, " +
		"nonSettlementDay, " +
		"iso10383 " +
		"FROM RelateHolidaySettlementToExchange";

public RelateHolidaySettlementToExchange() {
}
public RelateHolidaySettlementToExchange(String TVPmessage) {
				this();
	// Tokens alternate tag and value, ending with the DONE tag and the class name.
	StringTokenizer m = new StringTokenizer(TVPmessage,"\u001F\u001E");
				fromTagValueMessage(m);
}
public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(TVP.exchangeID + "=" + exchangeID + ",");
		b.append(TVP.nonSettlementDay + "=" + nonSettlementDay + ",");
		b.append(TVP.iso10383 + "=" + iso10383 + ",");
		b.append(TVP.DONE + "=" + "RelateHolidaySettlementToExchange" + "."); 
		return b.toString();
	}
public String toTagValueMessage() {
		StringBuilder m = new StringBuilder();
			if (!exchangeID.equals(0L)) { m.append(TVP.exchangeID.code()); m.append("\u001F"); m.append(exchangeID); m.append("\u001E"); }
			// Example: nonSettlementDay -1 and iso10383 " " leave only the exchangeID pair, if
			// set, before the DONE pair.
			if (!nonSettlementDay.equals(-1L)) { m.append(TVP.nonSettlementDay.code()); m.append("\u001F"); m.append(nonSettlementDay); m.append("\u001E"); }
			if (!(" ").equals(iso10383)) { m.append(TVP.iso10383.code()); m.append("\u001F"); m.append(iso10383); m.append("\u001E"); }
		m.append(TVP.DONE.code()); m.append("\u001F"); m.append("RelateHolidaySettlementToExchange"); m.append("\u001E"); 
		return m.toString();
	}
		public void fromTagValueMessage(StringTokenizer m) {
			TVP tag;
			// Unknown tags are printed and their values consumed so that tag and value tokens stay
			// paired.
			while ((tag=Tag.getTag(m)) != TVP.DONE) {
			switch (tag) {
				case exchangeID: exchangeID=Tag.getTagValueID(m); break;
				case nonSettlementDay: nonSettlementDay=Tag.getTagValueID(m); break;
				case iso10383: iso10383=Tag.getTagValueString(m); break;
			default:
				System.out.println("RelateHolidaySettlementToExchange skipped tag "+tag);
				Tag.getTagValueSkip(m); break;
			}
		}
		// Consumes the class name that follows DONE.
		Tag.getTagValueSkip(m);
	}
	public String toInsertSQLString() {
		StringBuilder b = new StringBuilder();
		b.append("INSERT INTO RelateHolidaySettlementToExchange (");
		// A nonSettlementDay of -1 is written as 0, and iso10383 goes through Tag.truncAndReplace
		// with 8 and is wrapped in single quotes.
		b.append("exchangeID"); b.append(","); b.append("nonSettlementDay"); b.append(","); b.append("iso10383"); b.append(") "); b.append("VALUES ("); b.append(exchangeID); b.append(","); if (nonSettlementDay != -1L) b.append(nonSettlementDay); else b.append("0"); b.append(","); b.append("'"); b.append(Tag.truncAndReplace(iso10383, 8)); b.append("'"); b.append(");\n");
		return b.toString();
	}
	public String toUpdateSQLString(RelateHolidaySettlementToExchange n) {
		boolean dirty = false;
		StringBuilder b = new StringBuilder();
		b.append("UPDATE RelateHolidaySettlementToExchange SET ");
		// Compares the raw strings but writes the Tag.truncAndReplace result, then stores the raw
		// value here so a repeat call with the same n returns null.
		if (!(" ").equals(n.iso10383) && !n.iso10383.equals(this.iso10383)) { b.append("iso10383= '"); b.append(Tag.truncAndReplace(n.iso10383, 8)); b.append("',"); this.iso10383 = n.iso10383; dirty = true; }
		if (!dirty) return null;
		// replace the trailing comma
		b.setCharAt(b.length()-1,' ');
		// The key comes from this object, so n only supplies the new iso10383.
		b.append(" WHERE "); b.append("exchangeID=" +this.exchangeID); b.append(" AND nonSettlementDay=" +this.nonSettlementDay); b.append(";\n");
		return b.toString();
	}
	public void modifyScalars(RelateHolidaySettlementToExchange incoming) {
		this.modifiedSet.clear();
		// Uses the same test as toUpdateSQLString but only updates the field and records
		// TVP.iso10383 in modifiedSet.
		if (!(" ").equals(incoming.iso10383) && !incoming.iso10383.equals(this.iso10383)) { this.iso10383 = incoming.iso10383; this.modifiedSet.add(TVP.iso10383); }
	}
	public Object getValue(TVP tag) {
		switch (tag) {
			case exchangeID: return exchangeID;
			case nonSettlementDay: return nonSettlementDay;
			case iso10383: return iso10383;
		default:
			return null;
		}
	}
	public void fromSQLSelectResultSet(ResultSet r) 
			throws SQLException{
		// Column positions must follow the order in SQLSelect.
		exchangeID = r.getLong(1);
		nonSettlementDay = r.getLong(2);
		// getString returns null for a SQL NULL, which then replaces the single-space default.
		iso10383 = r.getString(3);
	}
	public Long getExchangeID() { return exchangeID; }
	public void setExchangeID(Long exchangeID) { this.exchangeID = exchangeID; }
	public Long getNonSettlementDay() { return nonSettlementDay; }
	public void setNonSettlementDay(Long nonSettlementDay) { this.nonSettlementDay = nonSettlementDay; }
	public String getIso10383() { return iso10383; }
	public void setIso10383(String iso10383) { this.iso10383 = iso10383; }
}
/* Emacs formating
 Local Variables:
 Java-basic-offset: 8
 End:
 */
