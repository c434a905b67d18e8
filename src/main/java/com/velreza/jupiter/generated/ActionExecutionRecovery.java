/*
 * Holds one action record (ID, time and target type) plus a list of ExecutionRecoveryData entries,
 * and converts it between a tag-value message, SQL statements and a JDBC row. In the tag-value
 * form the list follows the scalar fields as a count and then each entry's own full message, all
 * read from one shared tokenizer. The SQL methods and the result-set reader cover only the three
 * scalar columns, so the list survives only the message form. toUpdateSQLString and modifyScalars
 * merge another instance's non-empty scalars into this one. equals, hashCode and getKey depend on
 * actionID only.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Objects;
import java.util.StringTokenizer;

public class ActionExecutionRecovery extends Action {

	/**
	 * Starts empty and is only ever appended to; parsing adds to whatever entries are already
	 * present.
	 */
	public LinkedList<ExecutionRecoveryData> data = new LinkedList<>();
	/**
	 * Column order must match the indexes read in fromSQLSelectResultSet; the data list has no
	 * column here.
	 */
	final public static String SQLSelect = "SELECT actionID, actionTime, targetType FROM ActionExecutionRecovery";
	public ActionExecutionRecovery() {}

	public ActionExecutionRecovery(String messageBuffer) {
	this();

	fromTagValueMessage(new StringTokenizer(messageBuffer, "\u001f\u001e"));
	}

	@Override
	public boolean equals(Object obj) {
	return obj instanceof ActionExecutionRecovery && Objects.equals(actionID, ((ActionExecutionRecovery) obj).actionID);
	}

	@Override
	public int hashCode() {
	// Throws NullPointerException if actionID is null.
	return actionID.hashCode();
	}

	@Override
	public Long getKey() {
		return actionID;
	}

	private void fromTagValueList_data(StringTokenizer st) {
		// The value token of the data tag is the entry count. Each entry then parses itself from
		// the same tokenizer up to its own DONE tag, so a count of 2 consumes two complete nested
		// messages. A repeated data tag appends a second batch rather than replacing the first.
		int count = Tag.getTagValueInt( st );
		for (int i = 0; i < count; i++) {
			ExecutionRecoveryData value = new ExecutionRecoveryData();
			value.fromTagValueMessage(st);
			data.add( value );
		}
	}

	private void toTagValueList_data(StringBuilder sb) {
		// Writes the count even when the list is empty, so a message always carries a data tag
		// with 0 or more entries.
		sb.append(TVP.data.code() + "\u001f" + data.size() + "\u001e");
		for (ExecutionRecoveryData l : data)
			sb.append(l.toTagValueMessage());
	}

	private void toStringList_data(StringBuilder sb) {
		// Shows the entry count, then each entry's own text with no separator between entries.
		sb.append(TVP.data + "=" + data.size()+ ",");
		for (ExecutionRecoveryData l : data)
			sb.append(l.toString());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.actionID + "=" + actionID + ",");
		sb.append(TVP.actionTime + "=" + actionTime + ",");
		sb.append(TVP.targetType + "=" + targetType + ",");
		toStringList_data(sb);
		sb.append(TVP.DONE + "=" + "ActionExecutionRecovery" + ".");
	return sb.toString();
	}

	/*
	 * This method will turn the object into a TVP message
	 */
	@Override
	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		
		// Scalars equal to 0, a single space or TVP.none are left out, and the reader keeps its
		// current value for them.
		if (!actionID.equals(0L)) {
			sb.append(TVP.actionID.code()); sb.append("\u001f"); sb.append(actionID); sb.append("\u001e");
		}
		if (!" ".equals(actionTime)) {
			sb.append(TVP.actionTime.code()); sb.append("\u001f"); sb.append(actionTime); sb.append("\u001e");
		}
		if (targetType != TVP.none) {
			sb.append(TVP.targetType.code()); sb.append("\u001f"); sb.append(targetType.code()); sb.append("\u001e");
		}
		// The list goes after the scalars and before DONE, so nested entries' DONE tags never end
		// the outer parse early.
		toTagValueList_data(sb);
		sb.append(TVP.DONE.code()); sb.append("\u001f"); sb.append("ActionExecutionRecovery"); sb.append("\u001e");
		return sb.toString();
	}

	/*
	 * This method will take a TVP message stored in a string tokenizer and turn it into a data class.
	 */
	public void fromTagValueMessage(StringTokenizer st)
	{
		for (TVP tag = Tag.getTag(st); (tag != TVP.DONE); tag = Tag.getTag(st)) {
			switch(tag) {
				case actionID: actionID = Tag.getTagValueID(st); break;
				case actionTime: actionTime = Tag.getTagValueString( st ); break;
				// targetType is encoded as a tag code, hence Tag.getTag instead of a numeric read.
				case targetType: targetType = Tag.getTag(st); break;
				// Each case consumes its whole value, so the loop lands on the next tag.
				case data: fromTagValueList_data(st); break;
				// An unknown tag is logged and its single value skipped to stay aligned.
				default: System.out.println( "ActionExecutionRecovery" + " skipped tag " + tag ); Tag.getTagValueSkip( st );
			}
		}
		// Skipping the class name leaves the tokenizer after this object, which a containing
		// parser relies on.
		Tag.getTagValueSkip( st ); // value of the DONE tag
	}

	public void dataAdd(ExecutionRecoveryData item) {
		data.add(item);
	}

	@Override
	public String toInsertSQLString() {
		final StringBuilder sb = new StringBuilder();

		sb.append("INSERT INTO ActionExecutionRecovery (");
		sb.append("actionID"); sb.append(",");
		sb.append("actionTime"); sb.append(",");
		sb.append("targetType");
		sb.append(") VALUES (");
		sb.append(actionID); sb.append(",");
		// Only actionTime is quoted, after Tag.truncAndReplace with a limit of 24.
		sb.append("'"); sb.append(Tag.truncAndReplace(actionTime,24)); sb.append("'"); sb.append(",");
		sb.append(targetType.code()); 
		sb.append(");\n");

		return sb.toString();
	}

	public String toUpdateSQLString(ActionExecutionRecovery other)
	{
		// Only actionTime and targetType can change; the list is not touched. Differing fields are
		// written as "col=value," and copied into this object.
		boolean update = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ActionExecutionRecovery SET ");

		if (!" ".equals(other.actionTime) && !other.actionTime.equals(actionTime)) {
			sb.append("actionTime= '"); sb.append(Tag.truncAndReplace(other.actionTime,24)); sb.append("',");
			actionTime = other.actionTime; update = true;
		}
		if (other.targetType != TVP.none && other.targetType != targetType) {
			sb.append("targetType="); sb.append(other.targetType.code()); sb.append(",");
			targetType = other.targetType; update = true;
		}
		// A null return means nothing differed and no statement should run.
		if (update == false)
			return null;
		// Turns the trailing comma into a space before the WHERE clause.
		sb.setCharAt(sb.length() - 1, ' ');

		sb.append(" WHERE "); sb.append("actionID=" + actionID);
		sb.append(";\n");

	return sb.toString();
	}

	public void modifyScalars(ActionExecutionRecovery other)
	{
		// Cleared first so the set names only the fields changed by this merge; data is never
		// recorded.
		modifiedSet.clear();
		if (!" ".equals(other.actionTime) && !other.actionTime.equals(actionTime)) {
			actionTime = other.actionTime; modifiedSet.add(TVP.actionTime);
		}
		if (other.targetType != TVP.none && other.targetType != targetType) {
			targetType = other.targetType; modifiedSet.add(TVP.targetType);
		}
	}

	@Override
	public Object getValue(TVP enumValue) {
		switch (enumValue) {
			case actionID : return actionID;
			case actionTime : return actionTime;
			case targetType : return targetType;
			// The data list is not reachable through this lookup and returns null like any other
			// unknown tag.
			default : return null;
		}
	}

	@Override
	public void fromSQLSelectResultSet (ResultSet rs) throws SQLException
	{
		actionID = rs.getLong(1);
		actionTime = rs.getString(2);
		// The stored numeric code is mapped back to its TVP value.
		targetType = RosettaStone.map.findTVP(rs.getLong(3));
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

	public LinkedList<ExecutionRecoveryData> getData() {
		// Returns the live list, so changes by a caller affect this object.
		return data;
	}

	public void setData(LinkedList<ExecutionRecoveryData> data) {
		// Replaces the reference; a null list would make serialization and dataAdd throw.
		this.data = data;
	}

}
