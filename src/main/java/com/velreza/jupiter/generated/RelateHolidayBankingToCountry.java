/*
 * Maps one RelateHolidayBankingToCountry row (a country, a non-business day and an iso3166 string)
 * between a separator-delimited tag-value message, SQL statement text and a JDBC result row.
 * countryID and nonBusinessDay form the key used in the update WHERE clause. iso3166 is the only
 * column that toUpdateSQLString or modifyScalars compares and changes. Fields at their defaults
 * (0, -1, a single space) are left out of messages, so a receiver keeps its own defaults for them.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class RelateHolidayBankingToCountry {
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	public Long countryID = 0L;
	public Long nonBusinessDay = -1L;
	/**
	 * A single space, not an empty string, is the unset marker checked by toTagValueMessage,
	 * toUpdateSQLString and modifyScalars.
	 */
	public String iso3166 = " ";

	public static final String SQLSelect =
		"SELECT " +
		"countryID, " +
		"nonBusinessDay, " +
		"iso3166 " +
		"FROM RelateHolidayBankingToCountry";

public RelateHolidayBankingToCountry() {
}
public RelateHolidayBankingToCountry(String TVPmessage) {
				this();
	// Tokens alternate tag and value, ending with the DONE tag and the class name.
	StringTokenizer m = new StringTokenizer(TVPmessage,"\u001F\u001E");
				fromTagValueMessage(m);
}
public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(TVP.countryID + "=" + countryID + ",");
		b.append(TVP.nonBusinessDay + "=" + nonBusinessDay + ",");
		b.append(TVP.iso3166 + "=" + iso3166 + ",");
		b.append(TVP.DONE + "=" + "RelateHolidayBankingToCountry" + "."); 
		return b.toString();
	}
public String toTagValueMessage() {
		StringBuilder m = new StringBuilder();
			if (!countryID.equals(0L)) { m.append(TVP.countryID.code()); m.append("\u001F"); m.append(countryID); m.append("\u001E"); }
			if (!nonBusinessDay.equals(-1L)) { m.append(TVP.nonBusinessDay.code()); m.append("\u001F"); m.append(nonBusinessDay); m.append("\u001E"); }
			// Calling equals on the literal means a null iso3166 does not throw at this test.
			if (!(" ").equals(iso3166)) { m.append(TVP.iso3166.code()); m.append("\u001F"); m.append(iso3166); m.append("\u001E"); }
		m.append(TVP.DONE.code()); m.append("\u001F"); m.append("RelateHolidayBankingToCountry"); m.append("\u001E"); 
		return m.toString();
	}
		public void fromTagValueMessage(StringTokenizer m) {
			TVP tag;
			// Unknown tags are printed and their values consumed so tags and values stay paired;
			// the call after the loop consumes the class name.
			while ((tag=Tag.getTag(m)) != TVP.DONE) {
			switch (tag) {
				case countryID: countryID=Tag.getTagValueID(m); break;
				case nonBusinessDay: nonBusinessDay=Tag.getTagValueID(m); break;
				case iso3166: iso3166=Tag.getTagValueString(m); break;
			default:
				System.out.println("RelateHolidayBankingToCountry skipped tag "+tag);
				Tag.getTagValueSkip(m); break;
			}
		}
		Tag.getTagValueSkip(m);
	}
	public String toInsertSQLString() {
		StringBuilder b = new StringBuilder();
		b.append("INSERT INTO RelateHolidayBankingToCountry (");
		// A nonBusinessDay of -1 is written as 0, and iso3166 goes through Tag.truncAndReplace
		// with 2 and is wrapped in single quotes.
		b.append("countryID"); b.append(","); b.append("nonBusinessDay"); b.append(","); b.append("iso3166"); b.append(") "); b.append("VALUES ("); b.append(countryID); b.append(","); if (nonBusinessDay != -1L) b.append(nonBusinessDay); else b.append("0"); b.append(","); b.append("'"); b.append(Tag.truncAndReplace(iso3166, 2)); b.append("'"); b.append(");\n");
		return b.toString();
	}
	public String toUpdateSQLString(RelateHolidayBankingToCountry n) {
		boolean dirty = false;
		StringBuilder b = new StringBuilder();
		b.append("UPDATE RelateHolidayBankingToCountry SET ");
		// Compares the raw strings but writes the Tag.truncAndReplace result into the SQL, then
		// stores the raw value here so a repeat call returns null.
		if (!(" ").equals(n.iso3166) && !n.iso3166.equals(this.iso3166)) { b.append("iso3166= '"); b.append(Tag.truncAndReplace(n.iso3166, 2)); b.append("',"); this.iso3166 = n.iso3166; dirty = true; }
		if (!dirty) return null;
		// replace the trailing comma
		b.setCharAt(b.length()-1,' ');
		// The key comes from this object, not from n, so n only supplies the new iso3166.
		b.append(" WHERE "); b.append("countryID=" +this.countryID); b.append(" AND nonBusinessDay=" +this.nonBusinessDay); b.append(";\n");
		return b.toString();
	}
	public void modifyScalars(RelateHolidayBankingToCountry incoming) {
		this.modifiedSet.clear();
		// Uses the same test as toUpdateSQLString but records TVP.iso3166 in modifiedSet instead
		// of building SQL.
		if (!(" ").equals(incoming.iso3166) && !incoming.iso3166.equals(this.iso3166)) { this.iso3166 = incoming.iso3166; this.modifiedSet.add(TVP.iso3166); }
	}
	public Object getValue(TVP tag) {
		switch (tag) {
			case countryID: return countryID;
			case nonBusinessDay: return nonBusinessDay;
			case iso3166: return iso3166;
		default:
			return null;
		}
	}
	public void fromSQLSelectResultSet(ResultSet r) 
			throws SQLException{
		// Column positions must follow the order in SQLSelect.
		countryID = r.getLong(1);
		nonBusinessDay = r.getLong(2);
		// getString returns null for a SQL NULL, which then replaces the single-space default.
		iso3166 = r.getString(3);
	}
	public Long getCountryID() { return countryID; }
	public void setCountryID(Long countryID) { this.countryID = countryID; }
	public Long getNonBusinessDay() { return nonBusinessDay; }
	public void setNonBusinessDay(Long nonBusinessDay) { this.nonBusinessDay = nonBusinessDay; }
	public String getIso3166() { return iso3166; }
	public void setIso3166(String iso3166) { this.iso3166 = iso3166; }
}
/* Emacs formating
 Local Variables:
 Java-basic-offset: 8
 End:
 */
