/*
 * Extends the securityID-keyed base with a pmOrderID field and supplies working methods that
 * convert the record to and from a tag-value string, SQL text and a JDBC row. As in the other
 * generated records, 0L marks a field unset: toTagValueMessage omits it and the merge methods
 * never copy it. securityID is the key for equals, hashCode, getKey and the UPDATE's WHERE clause,
 * so only pmOrderID is ever merged.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

public class MDS_MidPointPriceSubscribeOrderPM extends MDS_MidPointPriceSubscribe {
	// pmOrderID
	public Long pmOrderID = 0L;

	// ///////////////
	public static final String SQLSelect = "SELECT securityID, pmOrderID FROM MDS_MidPointPriceSubscribeOrderPM";

	public MDS_MidPointPriceSubscribeOrderPM() {
	}

	public MDS_MidPointPriceSubscribeOrderPM(String tagValue) {
		this();
		fromTagValueMessage(new StringTokenizer(tagValue, "\u001f\u001e"));
	}

	public boolean equals(Object other) {
		// Two records with the same securityID are equal whatever their pmOrderID, which matches
		// hashCode.
		return other instanceof MDS_MidPointPriceSubscribeOrderPM
				&& Objects.equals(this.securityID, ((MDS_MidPointPriceSubscribeOrderPM) other).securityID);
	}

	public int hashCode() {
		return securityID.hashCode();
	}

	public Long getKey() {
		return securityID;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.securityID + "=" + securityID + ",");
		sb.append(TVP.pmOrderID + "=" + pmOrderID + ",");
		sb.append(TVP.DONE + "=" + "MDS_MidPointPriceSubscribeOrderPM" + ".");
		return sb.toString();
	}

	/**
	 * With securityID 42 and pmOrderID unset, writes only the securityID pair and then the DONE
	 * pair carrying the class name.
	 */
	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		// securityID
		if (!(securityID.equals(0L))) {
			sb.append(TVP.securityID.code());
			sb.append("\u001f");
			sb.append(securityID);
			sb.append("\u001e");
		}
		// pmOrderID
		if (!(pmOrderID.equals(0L))) {
			sb.append(TVP.pmOrderID.code());
			sb.append("\u001f");
			sb.append(pmOrderID);
			sb.append("\u001e");
		}
		sb.append(TVP.DONE.code() + "\u001f" + "MDS_MidPointPriceSubscribeOrderPM" + "\u001e");
		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer st) {
		TVP tag;
		// Reads tag/value pairs until DONE, logs and skips tags that are not fields of this class,
		// then consumes the class-name token.
		while (!((tag = Tag.getTag(st)) == TVP.DONE)) {
			switch (tag) {
			// securityID
			case securityID:
				securityID = Tag.getTagValueID(st);
				break;
			// pmOrderID
			case pmOrderID:
				pmOrderID = Tag.getTagValueID(st);
				break;
			default:
				System.out.println("MDS_MidPointPriceSubscribeOrderPM skipped tag " + tag);
				Tag.getTagValueSkip(st); // skip the value
				break;
			}
		}
		Tag.getTagValueSkip(st); // skip the DONE value
	}

	/**
	 * Always writes both IDs as bare numbers, so securityID 42 with pmOrderID 0 gives INSERT INTO
	 * MDS_MidPointPriceSubscribeOrderPM (securityID,pmOrderID) VALUES (42,0); followed by a
	 * newline.
	 */
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO MDS_MidPointPriceSubscribeOrderPM (");
		// securityID
		sb.append("securityID");
		sb.append(",");
		// pmOrderID
		sb.append("pmOrderID");
		sb.append(") VALUES (");
		// securityID
		sb.append(securityID);
		sb.append(",");
		// pmOrderID
		sb.append(pmOrderID);
		sb.append(");\n");
		return sb.toString();
	}

	/**
	 * Example: with this.securityID 42, this.pmOrderID 1 and cache.pmOrderID 9, the result is
	 * UPDATE MDS_MidPointPriceSubscribeOrderPM SET pmOrderID=9  WHERE securityID=42; and
	 * this.pmOrderID becomes 9. A cache pmOrderID of 0 or 1 returns null.
	 */
	public String toUpdateSQLString(MDS_MidPointPriceSubscribeOrderPM cache) {
		boolean mod = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE MDS_MidPointPriceSubscribeOrderPM SET ");
		// pmOrderID
		if (!(cache.pmOrderID.equals(0L)) && !(cache.pmOrderID.equals(this.pmOrderID))) {
			sb.append("pmOrderID=");
			sb.append(cache.pmOrderID);
			sb.append(",");
			mod = true;
			this.pmOrderID = cache.pmOrderID;
		}
		if (!mod) {
			return null;
		}
		// remove last comma
		sb.setCharAt(sb.length() - 1, ' ');
		sb.append(" WHERE ");
		// securityID
		sb.append("securityID=" + this.securityID);
		sb.append(";\n");
		return sb.toString();
	}

	public void modifyScalars(MDS_MidPointPriceSubscribeOrderPM cache) {
			// Clears modifiedSet, then copies pmOrderID under the same rule and records its tag
			// when it changed.
			modifiedSet.clear();
		// pmOrderID
		if (!(cache.pmOrderID.equals(0L)) && !(cache.pmOrderID.equals(this.pmOrderID))) {
			this.pmOrderID = cache.pmOrderID;
			modifiedSet.add(TVP.pmOrderID);
		}
	}

	public Object getValue(TVP tag) {
		switch (tag) {
		// securityID
		case securityID:
			return securityID;
		// pmOrderID
		case pmOrderID:
			return pmOrderID;
		default:
			return null;
		}
	}

	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException {
		// Reads securityID and then pmOrderID, the column order of SQLSelect.
		int col = 1;
		securityID = resultSet.getLong(col++); // securityID
		pmOrderID = resultSet.getLong(col++); // pmOrderID
	}

	// accessors

	/**
	 * @return the securityID
	 */
	public Long getSecurityID() {
		return securityID;
	}

	/**
	 * @param securityID
	 *            the securityID to set
	 */
	public void setSecurityID(Long securityID) {
		this.securityID = securityID;
	}

	/**
	 * @return the pmOrderID
	 */
	public Long getPmOrderID() {
		return pmOrderID;
	}

	/**
	 * @param pmOrderID
	 *            the pmOrderID to set
	 */
	public void setPmOrderID(Long pmOrderID) {
		this.pmOrderID = pmOrderID;
	}

};
