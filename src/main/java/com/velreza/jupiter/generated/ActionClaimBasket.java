/*
 * Models one claim-basket action as a set of basket IDs on top of the shared Action fields, and
 * converts it among a delimited tag/value message, a readable display string and SQL text for its
 * own table. The message writer emits each non-default scalar, then the ID set, then the DONE tag
 * with the class name, and the tag-driven reader consumes that layout. Only actionID, actionTime
 * and targetType reach SQL; the basket IDs travel only in messages. The update and modify methods
 * copy changed scalars from another instance into this one, so both alter the receiver.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class ActionClaimBasket extends Action {
	
	/**
	 * In a message the set is the tag code, the element count, then each ID followed by the
	 * terminator; for IDs {4, 9} that is code, 2, 4, 9.
	 */
	public HashSet<Long> basketIDs = new HashSet<Long>();

	
	public ActionClaimBasket() {
		super();
	}
	
	public ActionClaimBasket(String tagValueMessage) {
		// this() runs first so basketIDs exists before parsing adds to it. Both separators are
		// tokenizer delimiters, so tags and values arrive as one flat alternating token stream.
		this();
		fromTagValueMessage(new StringTokenizer(tagValueMessage,"\u001f\u001e"));
	}
	
	@Override
	public boolean equals(Object o) {
		// Identity is actionID alone: two instances with different baskets but the same actionID
		// are equal, matching hashCode and getKey.
		return (o instanceof ActionClaimBasket && Objects.equals(actionID, ((ActionClaimBasket)o).actionID));
	}
	public int hashCode() {
		return actionID.hashCode();
	}
	public Long getKey() { return actionID; }

	private void fromTagValueHashSet_basketIDs(StringTokenizer tagvalues) {
		// The count token comes first and exactly that many tokens are then read as longs; IDs are
		// added to the existing set, so reading into a filled instance merges instead of
		// replacing, and duplicates collapse.
		int hashSetSize = Tag.getTagValueInt(tagvalues);
		Long id;
		for (int idx = 0;idx < hashSetSize; idx++) {
			id = new Long(Tag.getTagValueLong(tagvalues));
			basketIDs.add(id);
		}
	}
	
	private void toTagValueHashSet_basketIDs (StringBuilder tagValueMessage) {
		// Written on every call, even when empty with a count of 0, unlike the scalars.
		tagValueMessage.append(TVP.basketIDs.code()+"\u001f"+basketIDs.size()+"\u001e");
		for (Long id : basketIDs) {
			tagValueMessage.append(id);
			tagValueMessage.append("\u001e");
		}
	}

	private void toStringHashSet_basketIDs (StringBuilder display) {
		display.append(TVP.basketIDs+"="+basketIDs.size()+",");
		for (Long id : basketIDs) {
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

		toStringHashSet_basketIDs(display);
		
		display.append(TVP.DONE+"="+ "ActionClaimBasket" + ".");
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
		toTagValueHashSet_basketIDs(tagvalues);
		// The class name after DONE is the token the reader skips once its loop ends.
		tagvalues.append(TVP.DONE.code()+"\u001f"+"ActionClaimBasket"+"\u001e");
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
			case basketIDs:
				fromTagValueHashSet_basketIDs(tagvalues);
				break;
			
			default:
				// An unknown tag is printed instead of failing, and Tag.getTagValueSkip is called
				// on it before the loop reads the next tag.
				System.out.println("ActionClaimBasket skipped tag "+tag);
				Tag.getTagValueSkip(tagvalues);
			}
		}
		Tag.getTagValueSkip(tagvalues);  // skip the class name following DONE
	}

	public void basketIDsAdd(Long element) {
		basketIDs.add(element);
	}
	/**
	 * Column order must match the 1-based indices read in fromSQLSelectResultSet.
	 */
	public static final String SQLSelect = "SELECT actionID, actionTime, targetType FROM ActionClaimBasket";

	public String toInsertSQLString() {
		StringBuilder insert = new StringBuilder();
		insert.append("INSERT INTO ActionClaimBasket (");
		insert.append("actionID");
		insert.append(",");
		insert.append("actionTime");
		insert.append(",");
		insert.append("targetType");
		insert.append(") VALUES (");
		insert.append(actionID);
		insert.append(",");
		// actionTime is quoted and passed through Tag.truncAndReplace with 24 before it is
		// embedded.
		insert.append("'");		insert.append(Tag.truncAndReplace(actionTime,24));		insert.append("'");
		insert.append(",");
		insert.append(targetType.code());
		insert.append(");\n");
		return insert.toString();
	}

	public String toUpdateSQLString (ActionClaimBasket actionClaimBasket) {
		// Each changed field is applied to this instance as its clause is built, so a second call
		// with the same argument returns null.
		boolean anythingUpdated = false;
				StringBuilder updateSQL = new StringBuilder();
		updateSQL.append("UPDATE "+"ActionClaimBasket"+" SET ");
		if ( !" ".equals(actionClaimBasket.actionTime)  
				&& !actionClaimBasket.actionTime.equals(actionTime)) {
			updateSQL.append("actionTime= '"+Tag.truncAndReplace(actionClaimBasket.actionTime,24)+"',");
			actionTime = actionClaimBasket.actionTime;
			anythingUpdated = true;
		}
			if( actionClaimBasket.targetType != TVP.none 
				&& !(actionClaimBasket.targetType == targetType)) {
		updateSQL.append("targetType=" + actionClaimBasket.targetType.code()+",");
		targetType = actionClaimBasket.targetType;
			anythingUpdated = true;
		}
		// Null means no field differed, and callers must handle it.
		if(!anythingUpdated) { return null; }
		// Each clause ends in a comma and the last one becomes a space; with only targetType
		// changed on action 12 the result is "UPDATE ActionClaimBasket SET targetType=<code>
		// WHERE actionID=12;" The key comes from this instance, not the argument.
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
	public void modifyScalars(ActionClaimBasket actionClaimBasket) {
		// Cleared first so it reflects only this call; a single space or TVP.none in the argument
		// means not set and never overwrites.
		modifiedSet.clear();
		if ( !" ".equals(actionClaimBasket.actionTime) 
				&&	!actionClaimBasket.actionTime.equals(actionTime)) {
			actionTime = actionClaimBasket.actionTime;
			modifiedSet.add(TVP.actionTime);
		}
		if(actionClaimBasket.targetType != TVP.none 
				&& actionClaimBasket.targetType != targetType) {
			targetType = actionClaimBasket.targetType;
			modifiedSet.add(TVP.targetType);
		}

	}

	/**
	 * basketIDs and every other tag give null; only the three column-backed scalars are returned.
	 */
	public Object getValue(TVP tag) {
		switch(tag) {
		case actionID:
			return actionID;
		case actionTime:
			return actionTime;
		case targetType:
			return targetType;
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
		// The column holds a code that is mapped back to a TVP; basketIDs is left as it was.
		targetType = RosettaStone.map.findTVP(rs.getLong(3));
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
	public HashSet<Long> getBasketIDs() { return basketIDs;	}
	public void setBasketIDs(HashSet<Long> basketIDs) { this.basketIDs = basketIDs; }
	
}
