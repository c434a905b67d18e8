/*
 * Holds a position-reset action: the inherited action id, time and target type plus a client id.
 * It converts that action to and from a tag/value message, SQL INSERT and UPDATE text, and a JDBC
 * row. Unset fields are marked by sentinels (0L, a single space, TVP.none); the message writer
 * drops them, and the update and merge methods ignore them in their argument. toUpdateSQLString
 * and modifyScalars copy changed values into this object as they go, following the same layout as
 * ActionPlacementAck.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

public class ActionPositionReset extends Action {

	/**
	 * 0L means no client; such a value is left out of messages and never overwrites a stored
	 * client id in an update or merge.
	 */
	public Long clientID = 0L;

	/**
	 * Column order must match the indexes read in fromSQLSelectResultSet.
	 */
	static public final String SQLSelect = "SELECT actionID, actionTime, " + "targetType, clientID "
			+ "FROM ActionPositionReset";

	public ActionPositionReset() {
		super();
		return;
	}

	/**
	 * Fields missing from the message keep their defaults, and parsing stops at the DONE tag.
	 */
	public ActionPositionReset(String messageIn) {
		this();
		StringTokenizer st = new StringTokenizer(messageIn, "\u001f\u001e");
		fromTagValueMessage(st);
	}

	/**
	 * Equality and hashCode both rest on actionID only.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ActionPositionReset) || !Objects.equals(actionID, ((ActionPositionReset) o).actionID))
			return false;
		else
			return true;
	}

	public int hashCode() {
		return actionID.hashCode();
	}

	public Long getKey() {
		return actionID;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(TVP.actionID + "=" + actionID + ",");
		sb.append(TVP.actionTime + "=" + actionTime + ",");
		sb.append(TVP.targetType + "=" + targetType + ",");
		sb.append(TVP.clientID + "=" + clientID + ",");
		sb.append(TVP.DONE + "=" + "ActionPositionReset" + ".");

		return sb.toString();
	}

	/*
	 * TagTypeValue is (DONE 'ActionPositionReset') .....
	 */
	public String toTagValueMessage() {
		// For example, actionID 7 and clientID 9 with no time or target type gives three pairs:
		// actionID, clientID, and the DONE pair naming this class.
		StringBuilder sb = new StringBuilder();

		if (!this.actionID.equals(0L)) {
			sb.append(TVP.actionID.code());
			sb.append("\u001f");
			sb.append(actionID);
			sb.append("\u001e");
		}
		if (!" ".equals(this.actionTime)) {
			sb.append(TVP.actionTime.code());
			sb.append("\u001f");
			sb.append(actionTime);
			sb.append("\u001e");
		}
		if (this.targetType != TVP.none) {
			sb.append(TVP.targetType.code());
			sb.append("\u001f");
			sb.append(targetType.code());
			sb.append("\u001e");
		}
		if (!this.clientID.equals(0L)) {
			sb.append(TVP.clientID.code());
			sb.append("\u001f");
			sb.append(clientID);
			sb.append("\u001e");
		}
		sb.append(TVP.DONE.code());
		sb.append("\u001f");
		sb.append("ActionPositionReset");
		sb.append("\u001e");
		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer st) {
		TVP tag;

		while ((tag = Tag.getTag(st)) != TVP.DONE)
			switch (tag) {
			case actionID:
				actionID = Tag.getTagValueID(st);
				break;
			case actionTime:
				actionTime = Tag.getTagValueString(st);
				break;
			case targetType:
				// targetType carries a tag code as its value, hence getTag.
				targetType = Tag.getTag(st);
				break;
			case clientID:
				clientID = Tag.getTagValueID(st);
				break;
			// An unrecognised tag is logged and its value skipped so the token stream stays
			// aligned.
			default:
				System.out.println("ActionPositionReset" + " skipped tag " + tag);
				Tag.getTagValueSkip(st);
			}
		Tag.getTagValueSkip(st); // DONE skip
	}

	/**
	 * Every column is written, so a clientID of 0 is inserted as 0 rather than left out.
	 */
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();

		sb.append("INSERT INTO ActionPositionReset (");
		sb.append("actionID");
		sb.append(",");
		sb.append("actionTime");
		sb.append(",");
		sb.append("targetType");
		sb.append(",");
		sb.append("clientID");
		sb.append(") VALUES (");
		sb.append(actionID);
		sb.append(",");
		sb.append("'");
		sb.append(Tag.truncAndReplace(this.actionTime, 24));
		sb.append("'");
		sb.append(",");
		sb.append(targetType.code());
		sb.append(",");
		sb.append(clientID);

		sb.append(");\n");
		return sb.toString();
	}

	/*
	 * translate the arg, pss. into a SQL update statement, updating ONLY those
	 * fields changing; returns null when nothing changes
	 */

	public String toUpdateSQLString(ActionPositionReset pss) {
		StringBuilder sb;
		boolean needsUpdate = false;

		sb = new StringBuilder();
		sb.append("UPDATE ActionPositionReset SET ");

		// A field is used only if pss has it set and it differs here. This object takes the new
		// value immediately, so a repeat call with the same pss returns null.
		if (!" ".equals(pss.actionTime) && !pss.actionTime.equals(actionTime)) {
			sb.append("actionTime= '");
			sb.append(Tag.truncAndReplace(pss.actionTime, 24));
			sb.append("',");
			actionTime = pss.actionTime;
			needsUpdate = true;
		}
		if (pss.targetType != TVP.none && pss.targetType != targetType) {
			sb.append("targetType=");
			sb.append(pss.targetType.code());
			sb.append(",");
			targetType = pss.targetType;
			needsUpdate = true;
		}
		if (!pss.clientID.equals(0L) && !pss.clientID.equals(clientID)) {
			sb.append("clientID=");
			sb.append(pss.clientID);
			sb.append(",");
			clientID = pss.clientID;
			needsUpdate = true;
		}
		if (needsUpdate == false)
			return null;
		// Turns the final clause's comma into a space, for example 'SET clientID=9 ' followed by '
		// WHERE actionID=7;'.
		sb.setCharAt(sb.length() - 1, ' '); // erase extra trailing comma
		sb.append(" WHERE ");
		sb.append("actionID" + "=" + actionID);
		sb.append(";\n");
		return sb.toString();
	}

	/**
	 * Clears modifiedSet and then records only the fields this call changed.
	 */
	public void modifyScalars(ActionPositionReset pss) {
		modifiedSet.clear();

		if (!" ".equals(pss.actionTime) && !pss.actionTime.equals(actionTime)) {
			actionTime = pss.actionTime;
			modifiedSet.add(TVP.actionTime);
		}
		if (pss.targetType != TVP.none && pss.targetType != targetType) {
			targetType = pss.targetType;
			modifiedSet.add(TVP.targetType);
		}
		if (!pss.clientID.equals(0L) && !pss.clientID.equals(clientID)) {
			clientID = pss.clientID;
			modifiedSet.add(TVP.clientID);
		}
	}

	/**
	 * Returns null for any tag outside the four fields.
	 */
	public Object getValue(TVP key) {
		switch (key) {
		case actionID:
			return actionID;
		case actionTime:
			return actionTime;
		case targetType:
			return targetType;
		case clientID:
			return clientID;
		}
		return null;
	}

	/**
	 * Positions follow SQLSelect. Column 3 is turned back into a TVP through RosettaStone.map, and
	 * a NULL clientID column reads back as 0, the unset value.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		actionID = rs.getLong(1);
		actionTime = rs.getString(2);
		targetType = RosettaStone.map.findTVP(rs.getLong(3));
		clientID = rs.getLong(4);
	}

	public Long getActionID() {
		return actionID;
	}

	public void setActionID(Long actionID) {
		this.actionID = actionID;
	}

	public String getActionTime() {
		return actionTime;
	}

	public void setActionTime(String actionTime) {
		this.actionTime = actionTime;
	}

	public TVP getTargetType() {
		return targetType;
	}

	public void setTargetType(TVP targetType) {
		this.targetType = targetType;
	}

	public Long getClientID() {
		return clientID;
	}

	public void setClientID(Long clientID) {
		this.clientID = clientID;
	}
}
