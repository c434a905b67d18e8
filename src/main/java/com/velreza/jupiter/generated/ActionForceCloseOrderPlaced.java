/*
 * Holds one action record (ID, time, target type, broker ID and user ID) and converts it between a
 * tag-value message, SQL insert and update statements, and a JDBC result row. The String
 * constructor parses what toTagValueMessage writes; fields at their empty values (0, a single
 * space or TVP.none) are skipped when writing and so left unchanged when reading.
 * toUpdateSQLString and modifyScalars both merge another instance's non-empty, differing fields
 * into this object. The first returns the matching UPDATE statement, or null when nothing changed,
 * and the second records changed tags in modifiedSet. Equality, hash and key are actionID alone.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

public class ActionForceCloseOrderPlaced extends Action {

	/**
	 * Both IDs default to 0, which the writer and the merge methods treat as unset.
	 */
	public Long				brokerID = 0L;
	public Long				userID = 0L;
	/**
	 * The column order here fixes the indexes used in fromSQLSelectResultSet.
	 */
	final public static String SQLSelect = "SELECT actionID, actionTime, targetType, brokerID, userID FROM ActionForceCloseOrderPlaced";
	public ActionForceCloseOrderPlaced() {}

	public ActionForceCloseOrderPlaced(String messageBuffer) {
	this();

	// Tokens alternate tag code and value because both separators are delimiters.
	fromTagValueMessage(new StringTokenizer(messageBuffer, "\u001f\u001e"));
	}

	@Override
	public boolean equals(Object obj) {
	return obj instanceof ActionForceCloseOrderPlaced && Objects.equals(actionID, ((ActionForceCloseOrderPlaced) obj).actionID);
	}

	@Override
	public int hashCode() {
	// Requires a non-null actionID; a null one throws NullPointerException.
	return actionID.hashCode();
	}

	@Override
	public Long getKey() {
		return actionID;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.actionID + "=" + actionID + ",");
		sb.append(TVP.actionTime + "=" + actionTime + ",");
		sb.append(TVP.targetType + "=" + targetType + ",");
		sb.append(TVP.brokerID + "=" + brokerID + ",");
		sb.append(TVP.userID + "=" + userID + ",");
		sb.append(TVP.DONE + "=" + "ActionForceCloseOrderPlaced" + ".");
	return sb.toString();
	}

	/*
	 * This method will turn the object into a TVP message
	 */
	@Override
	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		
		// Each present field is written as code, unit separator, value, record separator. With
		// brokerID 3 and userID 0, only the brokerID pair appears and userID is left out.
		if (!actionID.equals(0L)) {
			sb.append(TVP.actionID.code()); sb.append("\u001f"); sb.append(actionID); sb.append("\u001e");
		}
		if (!" ".equals(actionTime)) {
			sb.append(TVP.actionTime.code()); sb.append("\u001f"); sb.append(actionTime); sb.append("\u001e");
		}
		if (targetType != TVP.none) {
			sb.append(TVP.targetType.code()); sb.append("\u001f"); sb.append(targetType.code()); sb.append("\u001e");
		}
		if (!brokerID.equals(0L)) {
			sb.append(TVP.brokerID.code()); sb.append("\u001f"); sb.append( brokerID ); sb.append("\u001e");
		}
		if (!userID.equals(0L)) {
			sb.append(TVP.userID.code()); sb.append("\u001f"); sb.append( userID ); sb.append("\u001e");
		}
		// The class name is the DONE tag's value and marks the end of this object.
		sb.append(TVP.DONE.code()); sb.append("\u001f"); sb.append("ActionForceCloseOrderPlaced"); sb.append("\u001e");
		return sb.toString();
	}

	/*
	 * This method will take a TVP message stored in a string tokenizer and turn it into a data class.
	 */
	public void fromTagValueMessage(StringTokenizer st)
	{
		// Each case reads exactly one value, so the next call returns a tag again.
		for (TVP tag = Tag.getTag(st); (tag != TVP.DONE); tag = Tag.getTag(st)) {
			switch(tag) {
				case actionID: actionID = Tag.getTagValueID(st); break;
				case actionTime: actionTime = Tag.getTagValueString( st ); break;
				// targetType is carried as a tag code and read with Tag.getTag.
				case targetType: targetType = Tag.getTag(st); break;
				case brokerID:
					brokerID = Tag.getTagValueID(st);
					break;
				case userID: userID = Tag.getTagValueID(st); break;
				// An unknown tag is logged and its value dropped so later tags stay aligned.
				default: System.out.println( "ActionForceCloseOrderPlaced" + " skipped tag " + tag ); Tag.getTagValueSkip( st );
			}
		}
		// Leaves the tokenizer just past this object for any caller that keeps reading.
		Tag.getTagValueSkip( st ); // value of the DONE tag
	}

	@Override
	public String toInsertSQLString() {
		final StringBuilder sb = new StringBuilder();

		sb.append("INSERT INTO ActionForceCloseOrderPlaced (");
		sb.append("actionID"); sb.append(",");
		sb.append("actionTime"); sb.append(",");
		sb.append("targetType"); sb.append(",");
		sb.append("brokerID"); sb.append(",");
		sb.append("userID");
		sb.append(") VALUES (");
		sb.append(actionID); sb.append(",");
		// actionTime is the only quoted value and goes through Tag.truncAndReplace with a limit of
		// 24. The IDs and targetType's code are written as bare numbers.
		sb.append("'"); sb.append(Tag.truncAndReplace(actionTime,24)); sb.append("'"); sb.append(",");
		sb.append(targetType.code()); sb.append(","); 
		sb.append(brokerID); sb.append(","); 
		sb.append(userID);
		sb.append(");\n");

		return sb.toString();
	}

	public String toUpdateSQLString(ActionForceCloseOrderPlaced other)
	{
		// Flags whether any assignment was appended; actionID is never changed because it
		// identifies the row in the WHERE clause.
		boolean update = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ActionForceCloseOrderPlaced SET ");

		if (!" ".equals(other.actionTime) && !other.actionTime.equals(actionTime)) {
			sb.append("actionTime= '"); sb.append(Tag.truncAndReplace(other.actionTime,24)); sb.append("',");
			actionTime = other.actionTime; update = true;
		}
		if (other.targetType != TVP.none && other.targetType != targetType) {
			sb.append("targetType="); sb.append(other.targetType.code()); sb.append(",");
			targetType = other.targetType; update = true;
		}
		// A broker ID of 0 in other means unset and never overwrites; a differing non-zero value
		// is written and copied into this object.
		if (other.brokerID != 0 && !other.brokerID.equals(brokerID)) {
			sb.append("brokerID="); sb.append(other.brokerID); sb.append(",");
			brokerID = other.brokerID; update = true;
		}
		if (other.userID != 0 && !other.userID.equals(userID)) {
			sb.append("userID="); sb.append(other.userID); sb.append(",");
			userID = other.userID; update = true;
		}
		// Returns null when no field changed, so callers must handle a missing statement.
		if (update == false)
			return null;
		// Replaces the last trailing comma with a space. If only brokerID changes to 9, the text
		// becomes "UPDATE ActionForceCloseOrderPlaced SET brokerID=9  WHERE actionID=" plus this
		// ID.
		sb.setCharAt(sb.length() - 1, ' ');

		sb.append(" WHERE "); sb.append("actionID=" + actionID);
		sb.append(";\n");

	return sb.toString();
	}

	public void modifyScalars(ActionForceCloseOrderPlaced other)
	{
		// Cleared first so the set lists only this call's changes.
		modifiedSet.clear();
		if (!" ".equals(other.actionTime) && !other.actionTime.equals(actionTime)) {
			actionTime = other.actionTime; modifiedSet.add(TVP.actionTime);
		}
		if (other.targetType != TVP.none && other.targetType != targetType) {
			targetType = other.targetType; modifiedSet.add(TVP.targetType);
		}
		// Uses the same skip rules as toUpdateSQLString but produces no SQL.
		if (other.brokerID != 0 && !other.brokerID.equals(this.brokerID)) {
			this.brokerID = other.brokerID; modifiedSet.add(TVP.brokerID);
		}
		if (other.userID != 0 && !other.userID.equals(userID)) {
			userID = other.userID; modifiedSet.add(TVP.userID);
		}
	}

	@Override
	public Object getValue(TVP enumValue) {
		switch (enumValue) {
			case actionID : return actionID;
			case actionTime : return actionTime;
			case targetType : return targetType;
			case brokerID : return brokerID;
			case userID : return userID;
			// Tags this class does not hold give null.
			default : return null;
		}
	}

	@Override
	public void fromSQLSelectResultSet (ResultSet rs) throws SQLException
	{
		actionID = rs.getLong(1);
		actionTime = rs.getString(2);
		// The stored code is mapped back to its TVP value.
		targetType = RosettaStone.map.findTVP(rs.getLong(3));
		brokerID = rs.getLong(4);
		userID = rs.getLong(5);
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

	public Long getBrokerID() {
		return brokerID;
	}

	public void setBrokerID(Long brokerID) {
		this.brokerID = brokerID;
	}

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}

}
