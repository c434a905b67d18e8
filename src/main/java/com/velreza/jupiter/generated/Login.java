/*
 * Holds a record keyed by userID, with host and queue names and a WireBoolean flag, and converts
 * it to and from a tag-value string, SQL text and a JDBC row. Unset fields use sentinels (0L, a
 * single space, WireBoolean.none) that toTagValueMessage omits and the merge methods never copy.
 * equals, hashCode and getKey all rest on userID alone, so two records with the same userID but
 * different hosts are equal. toUpdateSQLString and modifyScalars merge a second Login into this
 * one field by field; they leave userID untouched and use it as the row key.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class Login {
	/**
	 * Filled by modifyScalars with the tags of the fields it changed, and cleared at the start of
	 * each call.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	///////////////
	// userID
	public Long userID = 0L;
	// hostName
	public String hostName = " "; // length 32
	// queueName
	public String queueName = " "; // length 32
	// getAllData
	public WireBoolean getAllData = WireBoolean.none;

	// ///////////////
	public static final String SQLSelect = "SELECT userID, hostName, queueName, getAllData FROM Login";

	public Login() {
	}

	public Login(String tagValue) {
		this();
		fromTagValueMessage(new StringTokenizer(tagValue, "\u001f\u001e"));
	}

	public boolean equals(Object other) {
		// Compares only userID with Objects.equals, so two null userIDs count as equal. hashCode
		// and getKey use the same key.
		return other instanceof Login && Objects.equals(this.userID, ((Login) other).userID);
	}

	public int hashCode() {
		return userID.hashCode();
	}

	public Long getKey() {
		return userID;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.userID + "=" + userID + ",");
		sb.append(TVP.hostName + "=" + hostName + ",");
		sb.append(TVP.queueName + "=" + queueName + ",");
		sb.append(TVP.getAllData + "=" + getAllData + ",");
		sb.append(TVP.DONE + "=" + "Login" + ".");
		return sb.toString();
	}

	/**
	 * For each set field, writes the tag code, a unit separator, the value and a record separator,
	 * then a DONE pair carrying "Login". getAllData is written as its code and read back by
	 * Tag.getTagValueWireBoolean.
	 */
	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		// userID
		if (!(userID.equals(0L))) {
			sb.append(TVP.userID.code());
			sb.append("\u001f");
			sb.append(userID);
			sb.append("\u001e");
		}
		// hostName
		if (!" ".equals(hostName)) {
			sb.append(TVP.hostName.code());
			sb.append("\u001f");
			sb.append(hostName);
			sb.append("\u001e");
		}
		// queueName
		if (!" ".equals(queueName)) {
			sb.append(TVP.queueName.code());
			sb.append("\u001f");
			sb.append(queueName);
			sb.append("\u001e");
		}
		// getAllData
		if (!(getAllData == WireBoolean.none)) {
			sb.append(TVP.getAllData.code());
			sb.append("\u001f");
			sb.append(getAllData.code());
			sb.append("\u001e");
		}
		sb.append(TVP.DONE.code() + "\u001f" + "Login" + "\u001e");
		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer st) {
		TVP tag;
		// Loops until the DONE tag, then consumes the "Login" token so the tokenizer is left at
		// the next record.
		while (!((tag = Tag.getTag(st)) == TVP.DONE)) {
			switch (tag) {
			// userID
			case userID:
				userID = Tag.getTagValueID(st);
				break;
			// hostName
			case hostName:
				hostName = Tag.getTagValueString(st);
				break;
			// queueName
			case queueName:
				queueName = Tag.getTagValueString(st);
				break;
			// getAllData
			case getAllData:
				getAllData = Tag.getTagValueWireBoolean(st);
				break;
			// An unknown tag is logged and its value token skipped, so the next token read is
			// again a tag.
			default:
				System.out.println("Login skipped tag " + tag);
				Tag.getTagValueSkip(st); // skip the value
				break;
			}
		}
		Tag.getTagValueSkip(st); // skip the DONE value
	}

	/**
	 * Writes all four columns even when fields hold sentinels, so an unset host name is stored as
	 * the quoted result of Tag.truncAndReplace applied to a single space. getAllData is stored as
	 * its numeric code.
	 */
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO Login (");
		// userID
		sb.append("userID");
		sb.append(",");
		// hostName
		sb.append("hostName");
		sb.append(",");
		// queueName
		sb.append("queueName");
		sb.append(",");
		// getAllData
		sb.append("getAllData");
		sb.append(") VALUES (");
		// userID
		sb.append(userID);
		sb.append(",");
		// hostName
		sb.append("'");
		sb.append(Tag.truncAndReplace(hostName, 32));
		sb.append("'");
		sb.append(",");
		// queueName
		sb.append("'");
		sb.append(Tag.truncAndReplace(queueName, 32));
		sb.append("'");
		sb.append(",");
		// getAllData
		sb.append(getAllData.code());
		sb.append(");\n");
		return sb.toString();
	}

	/**
	 * Only hostName, queueName and getAllData are compared, because userID is the row key in the
	 * WHERE clause. Example: with this.userID 7, this.hostName "a", cache.hostName "b" and nothing
	 * else set in cache, the result is UPDATE Login SET hostName= 'b'  WHERE userID=7; and
	 * this.hostName becomes "b". Returns null if no field qualifies.
	 */
	public String toUpdateSQLString(Login cache) {
		boolean mod = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE Login SET ");
		// hostName
		if (!" ".equals(cache.hostName)
				&& !(cache.hostName.equals(this.hostName))) {
			sb.append("hostName= '");
			sb.append(Tag.truncAndReplace(cache.hostName, 32));
			sb.append("',");
			mod = true;
			this.hostName = cache.hostName;
		}
		// queueName
		if (!" ".equals(cache.queueName)
				&& !(cache.queueName.equals(this.queueName))) {
			sb.append("queueName= '");
			sb.append(Tag.truncAndReplace(cache.queueName, 32));
			sb.append("',");
			mod = true;
			this.queueName = cache.queueName;
		}
		// getAllData
		if (!(cache.getAllData == WireBoolean.none)
				&& !(cache.getAllData == this.getAllData)) {
			sb.append("getAllData=");
			sb.append(cache.getAllData.code());
			sb.append(",");
			mod = true;
			this.getAllData = cache.getAllData;
		}
		if (!mod) {
			return null;
		}
		// remove last comma
		sb.setCharAt(sb.length() - 1, ' ');
		sb.append(" WHERE ");
		// userID
		sb.append("userID=" + this.userID);
		sb.append(";\n");
		return sb.toString();
	}

	/**
	 * Copies the same three fields as toUpdateSQLString under the same rule and records each
	 * changed tag in modifiedSet. userID is never changed here.
	 */
	public void modifyScalars(Login cache) {
			modifiedSet.clear();
		// hostName
		if (!" ".equals(cache.hostName)
				&& !(cache.hostName.equals(this.hostName))) {
			this.hostName = cache.hostName;
			modifiedSet.add(TVP.hostName);
		}
		// queueName
		if (!" ".equals(cache.queueName)
				&& !(cache.queueName.equals(this.queueName))) {
			this.queueName = cache.queueName;
			modifiedSet.add(TVP.queueName);
		}
		// getAllData
		if (!(cache.getAllData == WireBoolean.none)
				&& !(cache.getAllData == this.getAllData)) {
			this.getAllData = cache.getAllData;
			modifiedSet.add(TVP.getAllData);
		}
	}

	public Object getValue(TVP tag) {
		switch (tag) {
		// userID
		case userID:
			return userID;
		// hostName
		case hostName:
			return hostName;
		// queueName
		case queueName:
			return queueName;
		// getAllData
		case getAllData:
			return getAllData;
		default:
			return null;
		}
	}

	/**
	 * Column positions follow SQLSelect. The flag column holds a numeric code that
	 * RosettaStone.map.findWireBoolean maps back to a WireBoolean.
	 */
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException {
		int col = 1;
		userID = resultSet.getLong(col++); // userID
		hostName = resultSet.getString(col++); // hostName
		queueName = resultSet.getString(col++); // queueName
		getAllData = RosettaStone.map.findWireBoolean(resultSet.getLong(col++)); // getAllData
	}

	// accessors

	/**
	 * @return the userID
	 */
	public Long getUserID() {
		return userID;
	}

	/**
	 * @param userID
	 *            the userID to set
	 */
	public void setUserID(Long userID) {
		this.userID = userID;
	}

	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * @param hostName
	 *            the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * @return the queueName
	 */
	public String getQueueName() {
		return queueName;
	}

	/**
	 * @param queueName
	 *            the queueName to set
	 */
	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	/**
	 * @return the getAllData
	 */
	public WireBoolean getGetAllData() {
		return getAllData;
	}

	/**
	 * @param getAllData
	 *            the getAllData to set
	 */
	public void setGetAllData(WireBoolean getAllData) {
		this.getAllData = getAllData;
	}

};
