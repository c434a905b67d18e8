/*
 * Maps one RelateDateToWeekend row, a weekendStyle paired with a weekend value, between a
 * separator-delimited tag-value message, SQL statement text and a JDBC result row. Both fields are
 * key columns that fill the WHERE clause of toUpdateSQLString. As a result, that method and
 * modifyScalars have no column left to change.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class RelateDateToWeekend {
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	public WeekendStyle weekendStyle = WeekendStyle.none;
	/**
	 * -1 marks an unset weekend: it is left out of messages and written as 0 by toInsertSQLString.
	 */
	public Long weekend = -1L;

	public static final String SQLSelect =
		"SELECT " +
		"weekendStyle, " +
		"weekend " +
		"FROM RelateDateToWeekend";

public RelateDateToWeekend() {
}
public RelateDateToWeekend(String TVPmessage) {
				this();
	// Tokens alternate tag and value, ending with the DONE tag and the class name.
	StringTokenizer m = new StringTokenizer(TVPmessage,"\u001F\u001E");
				fromTagValueMessage(m);
}
public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(TVP.weekendStyle + "=" + weekendStyle + ",");
		b.append(TVP.weekend + "=" + weekend + ",");
		b.append(TVP.DONE + "=" + "RelateDateToWeekend" + "."); 
		return b.toString();
	}
public String toTagValueMessage() {
		StringBuilder m = new StringBuilder();
			if (weekendStyle != WeekendStyle.none) { m.append(TVP.weekendStyle.code()); m.append("\u001F"); m.append(weekendStyle.code()); m.append("\u001E"); }
			// Example: weekendStyle none with weekend -1 gives a message holding only the DONE
			// pair.
			if (!weekend.equals(-1L)) { m.append(TVP.weekend.code()); m.append("\u001F"); m.append(weekend); m.append("\u001E"); }
		m.append(TVP.DONE.code()); m.append("\u001F"); m.append("RelateDateToWeekend"); m.append("\u001E"); 
		return m.toString();
	}
		public void fromTagValueMessage(StringTokenizer m) {
			TVP tag;
			// Unknown tags are printed and their values consumed so that tag and value tokens stay
			// paired.
			while ((tag=Tag.getTag(m)) != TVP.DONE) {
			switch (tag) {
				case weekendStyle: weekendStyle=Tag.getTagValueWeekendStyle(m); break;
				case weekend: weekend=Tag.getTagValueID(m); break;
			default:
				System.out.println("RelateDateToWeekend skipped tag "+tag);
				Tag.getTagValueSkip(m); break;
			}
		}
		// Consumes the class name that follows the DONE tag.
		Tag.getTagValueSkip(m);
	}
	public String toInsertSQLString() {
		StringBuilder b = new StringBuilder();
		b.append("INSERT INTO RelateDateToWeekend (");
		// Example: with weekend still -1, the VALUES list ends in ",0);".
		b.append("weekendStyle"); b.append(","); b.append("weekend"); b.append(") "); b.append("VALUES ("); b.append(weekendStyle.code()); b.append(","); if (weekend != -1L) b.append(weekend); else b.append("0"); b.append(");\n");
		return b.toString();
	}
	public String toUpdateSQLString(RelateDateToWeekend n) {
		boolean dirty = false;
		StringBuilder b = new StringBuilder();
		b.append("UPDATE RelateDateToWeekend SET ");
		// dirty is never set in this class, so the method returns null for every input.
		if (!dirty) return null;
		// replace the trailing comma
		b.setCharAt(b.length()-1,' ');
		b.append(" WHERE "); b.append("weekendStyle=" +this.weekendStyle.code()); b.append(" AND weekend=" +this.weekend); b.append(";\n");
		return b.toString();
	}
	public void modifyScalars(RelateDateToWeekend incoming) {
		// Only clears modifiedSet, so the set is empty after every call.
		this.modifiedSet.clear();
	}
	public Object getValue(TVP tag) {
		switch (tag) {
			case weekendStyle: return weekendStyle;
			case weekend: return weekend;
		default:
			return null;
		}
	}
	public void fromSQLSelectResultSet(ResultSet r) 
			throws SQLException{
		// The stored number is mapped back to a WeekendStyle through RosettaStone.map, and column
		// order must match SQLSelect.
		weekendStyle = RosettaStone.map.findWeekendStyle(r.getLong(1));
		weekend = r.getLong(2);
	}
	public WeekendStyle getWeekendStyle() { return weekendStyle; }
	public void setWeekendStyle(WeekendStyle weekendStyle) { this.weekendStyle = weekendStyle; }
	public Long getWeekend() { return weekend; }
	public void setWeekend(Long weekend) { this.weekend = weekend; }
}
/* Emacs formating
 Local Variables:
 Java-basic-offset: 8
 End:
 */
