/*
 * Models a close-order-placed action as a set of order IDs plus an isForced flag on top of the
 * shared Action fields, and converts it among a delimited tag/value message, a readable display
 * string and SQL text for its own table. The message writer emits each non-default scalar, the ID
 * set, then isForced when set, and ends with the DONE tag and class name; the reader dispatches on
 * each tag, so field order in the message does not matter to it. SQL covers actionID, actionTime,
 * targetType and isForced, while order IDs exist only in messages. The update and modify methods
 * copy changed scalars from another instance into this one, so both alter the receiver.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class ActionCloseOrderPlaced extends Action {
	
	/**
	 * In a message the set is the tag code, the element count, then each ID followed by the
	 * terminator; for IDs {3, 8} that is code, 2, 3, 8.
	 */
	public HashSet<Long> orderIDs = new HashSet<Long>();
	/**
	 * WireBoolean.none is the unset state: it is left out of messages and never copied by update
	 * or modify, yet insert still writes its code.
	 */
	public WireBoolean isForced = WireBoolean.none;

	
	public ActionCloseOrderPlaced() {
		super();
	}
	
	public ActionCloseOrderPlaced(String tagValueMessage) {
		this();
		// this() runs first so orderIDs exists before parsing adds to it. Both separators are
		// tokenizer delimiters, so tags and values arrive as one flat alternating token stream.
		fromTagValueMessage(new StringTokenizer(tagValueMessage,"\u001f\u001e"));
	}
	
	@Override
	public boolean equals(Object o) {
		// Identity is actionID alone: instances with different order sets or isForced values but
		// one actionID are equal, matching hashCode and getKey.
		return (o instanceof ActionCloseOrderPlaced && Objects.equals(actionID, ((ActionCloseOrderPlaced)o).actionID));
	}
	public int hashCode() {
		return actionID.hashCode();
	}
	public Long getKey() { return actionID; }

	private void fromTagValueHashSet_orderIDs(StringTokenizer tagvalues) {
		// The count token comes first and exactly that many tokens are then read as longs; IDs are
		// added to the existing set, so reading into a filled instance merges instead of
		// replacing, and duplicates collapse.
		int hashSetSize = Tag.getTagValueInt(tagvalues);
		Long id;
		for (int idx = 0;idx < hashSetSize; idx++) {
			id = new Long(Tag.getTagValueLong(tagvalues));
			orderIDs.add(id);
		}
	}
	
	private void toTagValueHashSet_orderIDs (StringBuilder tagValueMessage) {
		// Written on every call, even when empty with a count of 0, unlike the scalars.
		tagValueMessage.append(TVP.orderIDs.code()+"\u001f"+orderIDs.size()+"\u001e");
		for (Long id : orderIDs) {
			tagValueMessage.append(id);
			tagValueMessage.append("\u001e");
		}
	}

	private void toStringHashSet_orderIDs (StringBuilder display) {
		display.append(TVP.orderIDs+"="+orderIDs.size()+",");
		for (Long id : orderIDs) {
			display.append(id);
			display.append(",");
		}
	}
	@Override
	public String toString() {
		StringBuilder display = new StringBuilder();
		display.append(TVP.actionID+"="+actionID+",");
		display.append(TVP.actionTime+"="+actionTime+",");
		display.append(TVP.targetType+"="+targetType+",");

		toStringHashSet_orderIDs(display);
		// Display order follows message order.
		display.append(TVP.isForced+"="+isForced+",");
		
		display.append(TVP.DONE+"="+ "ActionCloseOrderPlaced" + ".");
		return display.toString();
	}

	
	
	@Override
	public String toTagValueMessage() {
		StringBuilder tagvalues = new StringBuilder();
		// Scalars still at their defaults (0, a single space, TVP.none) are left out, so a reader
		// keeps its own defaults for them.
		if ( actionID != 0 ) {
			tagvalues.append(TVP.actionID.code());
			tagvalues.append("\u001f");
			tagvalues.append(actionID);
			tagvalues.append("\u001e");
		}
		if ( !" ".equals(actionTime) ) {
			tagvalues.append(TVP.actionTime.code());
			tagvalues.append("\u001f");
			tagvalues.append(actionTime);
			tagvalues.append("\u001e");
		}
		if ( targetType != TVP.none ) {
			tagvalues.append(TVP.targetType.code());
			tagvalues.append("\u001f");
			// The value is the tag's code, which is why the reader parses it back with Tag.getTag.
			tagvalues.append(targetType.code());
			tagvalues.append("\u001e");
		}
		toTagValueHashSet_orderIDs(tagvalues);
		// Written after the ID set, and only when set.
		if(isForced != WireBoolean.none) {
			tagvalues.append(TVP.isForced.code());
			tagvalues.append("\u001f");
			tagvalues.append(isForced.code());
			tagvalues.append("\u001e");
		}
		// The class name after DONE is the token the reader skips once its loop ends.
		tagvalues.append(TVP.DONE.code()+"\u001f"+"ActionCloseOrderPlaced"+"\u001e");
		return tagvalues.toString();
	}
	
	/* 
	 * Reads tag/value pairs until the DONE tag
	 */
	public void fromTagValueMessage(StringTokenizer tagvalues) {
		TVP tag;
		while( (tag=Tag.getTag(tagvalues)) != TVP.DONE) {
			switch (tag) {
			case actionID:
				actionID = Tag.getTagValueID(tagvalues);
				break;
			case actionTime:
				actionTime = Tag.getTagValueString(tagvalues);
				break;
			case targetType:
				targetType = Tag.getTag(tagvalues);
				break;
			case orderIDs:
				fromTagValueHashSet_orderIDs(tagvalues);
				break;
			case isForced:
				// Parsed with the WireBoolean reader, the counterpart of writing isForced.code().
				isForced  = Tag.getTagValueWireBoolean(tagvalues);
				break;
			
			default:
				// An unknown tag is printed instead of failing, and Tag.getTagValueSkip is called
				// on it before the loop reads the next tag.
				System.out.println("ActionCloseOrderPlaced skipped tag "+tag);
				Tag.getTagValueSkip(tagvalues);
			}
		}
		Tag.getTagValueSkip(tagvalues);  // skip the class name following DONE
	}

	public void orderIDsAdd(Long element) {
		orderIDs.add(element);
	}
	/**
	 * Column order must match the 1-based indices read in fromSQLSelectResultSet.
	 */
	public static final String SQLSelect = "SELECT actionID, actionTime, targetType, isForced FROM ActionCloseOrderPlaced";

	public String toInsertSQLString() {
		StringBuilder insert = new StringBuilder();
		insert.append("INSERT INTO ActionCloseOrderPlaced (");
		insert.append("actionID");
		insert.append(",");
		insert.append("actionTime");
		insert.append(",");
		insert.append("targetType");
		insert.append(",");
		insert.append("isForced");
		insert.append(") VALUES (");
		insert.append(actionID);
		insert.append(",");
		// actionTime is quoted and passed through Tag.truncAndReplace with 24 before it is
		// embedded.
		insert.append("'");		insert.append(Tag.truncAndReplace(actionTime,24));		insert.append("'");
		insert.append(",");
		insert.append(targetType.code());
		insert.append(",");
		// Stored as its code, the unset value included.
		insert.append(isForced.code());
		insert.append(");\n");
		return insert.toString();
	}

	public String toUpdateSQLString (ActionCloseOrderPlaced actionCloseOrderPlaced) {
		// Each changed field is applied to this instance as its clause is built, so a second call
		// with the same argument returns null.
		boolean anythingUpdated = false;
				StringBuilder updateSQL = new StringBuilder();
		updateSQL.append("UPDATE "+"ActionCloseOrderPlaced"+" SET ");
		if ( !" ".equals(actionCloseOrderPlaced.actionTime)  
				&& !actionCloseOrderPlaced.actionTime.equals(actionTime)) {
			updateSQL.append("actionTime= '"+Tag.truncAndReplace(actionCloseOrderPlaced.actionTime,24)+"',");
			actionTime = actionCloseOrderPlaced.actionTime;
			anythingUpdated = true;
		}
			if( actionCloseOrderPlaced.targetType != TVP.none 
				&& !(actionCloseOrderPlaced.targetType == targetType)) {
		updateSQL.append("targetType=" + actionCloseOrderPlaced.targetType.code()+",");
		targetType = actionCloseOrderPlaced.targetType;
			anythingUpdated = true;
		}
			// Same rule as targetType: none in the argument means not set, so an unset flag cannot
			// clear a stored one.
			if( actionCloseOrderPlaced.isForced != WireBoolean.none 
				&& !(actionCloseOrderPlaced.isForced == isForced)) {
		updateSQL.append("isForced=" + actionCloseOrderPlaced.isForced.code()+",");
		isForced = actionCloseOrderPlaced.isForced;
			anythingUpdated = true;
		}
		// Null means no field differed, and callers must handle it.
		if(!anythingUpdated) { return null; }
		// Each clause ends in a comma and the last one becomes a space; with only isForced changed
		// on action 12 the result is "UPDATE ActionCloseOrderPlaced SET isForced=<code>  WHERE
		// actionID=12;" The key comes from this instance.
		updateSQL.setCharAt(updateSQL.length()-1,' ');
		updateSQL.append(" WHERE ");
		updateSQL.append("actionID="+actionID);
		updateSQL.append(";\n");
		return updateSQL.toString();
	}

	/**
	 * Copies the changed scalar fields of the given instance into this one
	 * and records their tags in modifiedSet.
	 */
	public void modifyScalars(ActionCloseOrderPlaced actionCloseOrderPlaced) {
		// Cleared first so it reflects only this call; a single space, TVP.none or
		// WireBoolean.none in the argument never overwrites.
		modifiedSet.clear();
		if ( !" ".equals(actionCloseOrderPlaced.actionTime) 
				&&	!actionCloseOrderPlaced.actionTime.equals(actionTime)) {
			actionTime = actionCloseOrderPlaced.actionTime;
			modifiedSet.add(TVP.actionTime);
		}
		if(actionCloseOrderPlaced.targetType != TVP.none 
				&& actionCloseOrderPlaced.targetType != targetType) {
			targetType = actionCloseOrderPlaced.targetType;
			modifiedSet.add(TVP.targetType);
		}
		if(actionCloseOrderPlaced.isForced != WireBoolean.none 
				&& actionCloseOrderPlaced.isForced != isForced) {
			isForced = actionCloseOrderPlaced.isForced;
			modifiedSet.add(TVP.isForced);
		}

	}

	/**
	 * orderIDs and every other tag give null; only the four column-backed scalars are returned.
	 */
	public Object getValue(TVP tag) {
		switch(tag) {
		case actionID:
			return actionID;
		case actionTime:
			return actionTime;
		case targetType:
			return targetType;
		case isForced:
			return isForced;
		default:
			return null;
		}
	}
	/**
	 * offset into result set is 1 based not 0
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		actionID = rs.getLong(1);
		actionTime = rs.getString(2);
		targetType = RosettaStone.map.findTVP(rs.getLong(3));
		// Both code columns are mapped back to their types; orderIDs is left as it was.
		isForced = RosettaStone.map.findWireBoolean(rs.getLong(4));
	}


	public Long getActionID() { return actionID;}
	public void setActionID(Long actionID) {this.actionID = actionID;}
	public String getActionTime() {return actionTime; }
	public void setActionTime(String actionTime) { this.actionTime = actionTime; }
	public TVP getTargetType() {return targetType;}
	public void setTargetType(TVP targetType) {this.targetType = targetType;}
	/**
	 * Returns the field itself, not a copy, so changes through it appear in later messages.
	 */
	public HashSet<Long> getOrderIDs() { return orderIDs;	}
	public void setOrderIDs(HashSet<Long> orderIDs) { this.orderIDs = orderIDs; }
	public WireBoolean getIsForced() {return isForced;}
	public void setIsForced(WireBoolean isForced) {this.isForced = isForced;}
	
}
