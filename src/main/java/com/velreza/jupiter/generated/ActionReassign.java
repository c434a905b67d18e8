/*
 * Models a reassign action that adds a user ID and a set of order IDs to the inherited action ID,
 * time and target type. It converts the action between a tag/value message, a readable string, SQL
 * statements and a JDBC result row. toTagValueMessage leaves out scalars still at their defaults
 * (0L, " ", TVP.none), so fromTagValueMessage keeps those defaults for absent tags.
 * toUpdateSQLString and modifyScalars read the same defaults in the argument as "no change" and
 * copy the changed values into this object. Order IDs travel only in messages, never in SQL.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class ActionReassign extends Action {
	/**
	 * Zero means no user: the field is then left out of messages, and a zero in an update argument
	 * never overwrites it.
	 */
	public Long				userID			= 0L;
	public HashSet<Long>	orderIDs		= new HashSet<Long>();

	public ActionReassign() {
	}

	public ActionReassign(String message) {
		this();
		// Both separators act as tokenizer delimiters, so the message becomes one flat stream of
		// alternating tag and value tokens.
		this.fromTagValueMessage(new StringTokenizer(message, "\u001f\u001e"));
	}

	/**
	 * Equality rests only on actionID, so two objects with different users or orders but the same
	 * actionID are equal; hashCode matches this.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof ActionReassign) && Objects.equals(this.actionID, ((ActionReassign) o).actionID);
	}

	@Override
	public int hashCode() {
		return actionID.hashCode();
	}

	@Override
	public Long getKey() {
		return this.actionID;
	}

	/**
	 * Reads a count token, then that many value tokens; they are added to the existing set, so
	 * repeats collapse and earlier entries remain.
	 */
	private void fromTagValueHashSet_orderIDs(StringTokenizer st) {
		int count = Tag.getTagValueInt(st);
		for (int i = 0; i < count; i++) {
			Long m = new Long(Tag.getTagValueLong(st));
			this.orderIDs.add(m);
		}
	}

	private void toTagValueHashSet_orderIDs(StringBuilder sb) {
		// The count is written even when it is 0 because the reader needs it to know how many
		// values follow; e.g. the set {3,5} writes the tag code, 2, 3 and 5 as four tokens, with
		// the values in the set's iteration order.
		sb.append(TVP.orderIDs.code() + "\u001f" + this.orderIDs.size() + "\u001e");
		for (Long m : this.orderIDs) {
			sb.append(m);
			sb.append("\u001e");
		}
	}

	private void toStringHashSet_orderIDs(StringBuilder sb) {
		sb.append(TVP.orderIDs + "=" + this.orderIDs.size() + ",");
		for (Long m : this.orderIDs) {
			sb.append(m);
			sb.append(",");
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.actionID + "=" + this.actionID + ",");
		sb.append(TVP.actionTime + "=" + this.actionTime + ",");
		sb.append(TVP.targetType + "=" + this.targetType + ",");
		toStringHashSet_orderIDs(sb);
		sb.append(TVP.userID + "=" + userID + ",");
		sb.append(TVP.DONE + "=" + "ActionReassign" + ".");
		return sb.toString();
	}

	@Override
	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		// Fields at their default value are omitted; a reader then simply keeps its own default.
		if (!this.actionID.equals(0L)) {
			sb.append(TVP.actionID.code());
			sb.append("\u001f");
			sb.append(this.actionID);
			sb.append("\u001e");
		}
		if (!" ".equals(this.actionTime)) {
			sb.append(TVP.actionTime.code());
			sb.append("\u001f");
			sb.append(this.actionTime);
			sb.append("\u001e");
		}
		if (this.targetType != TVP.none) {
			sb.append(TVP.targetType.code());
			sb.append("\u001f");
			sb.append(this.targetType.code());
			sb.append("\u001e");
		}
		toTagValueHashSet_orderIDs(sb);
		if (!userID.equals(0L)) {
			sb.append(TVP.userID.code());
			sb.append("\u001f");
			sb.append(this.userID);
			sb.append("\u001e");
		}
		// The DONE tag, with the class name as its value, ends the message; fromTagValueMessage
		// stops on it and consumes the name.
		sb.append(TVP.DONE.code() + "\u001f" + "ActionReassign" + "\u001e");
		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer st) {
		TVP tag;
		while ((tag = Tag.getTag(st)) != TVP.DONE) {
			// Each case consumes exactly its own value tokens, so the next getTag call lands on a
			// tag again.
			switch (tag) {
			case actionID:
				this.actionID = Tag.getTagValueID(st);
				break;
			case actionTime:
				this.actionTime = Tag.getTagValueString(st);
				break;
			case targetType:
				// The target type is sent as a tag code, so it is read back with getTag rather
				// than as a plain value.
				this.targetType = Tag.getTag(st);
				break;
			case userID:
				this.userID = Tag.getTagValueID(st);
				break;
			case orderIDs:
				fromTagValueHashSet_orderIDs(st);
				break;
			default:
				// An unknown tag is logged and its single value token skipped so that parsing
				// stays aligned.
				System.out.println("ActionReassign skipped tag " + tag);
				Tag.getTagValueSkip(st);
			}
		}
		Tag.getTagValueSkip(st); // value that follows DONE
	}

	public void orderIDsAdd(Long OrderID) {
		this.orderIDs.add(OrderID);
	}

	@Override
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO ActionReassign (");
		sb.append("actionID");
		sb.append(",");
		sb.append("actionTime");
		sb.append(",");
		sb.append("targetType");
		sb.append(",");
		sb.append("userID");
		sb.append(") VALUES (");
		sb.append(this.actionID);
		sb.append(",");
		sb.append("'");
		// actionTime is the only quoted value and goes through Tag.truncAndReplace with 24 first.
		sb.append(Tag.truncAndReplace(this.actionTime, 24));
		sb.append("'");
		sb.append(",");
		sb.append(this.targetType.code());
		sb.append(",");
		sb.append(this.userID);
		sb.append(");\n");
		return sb.toString();
	}

	/**
	 * Emits only scalars that u sets and that differ from this, copying each into this as it goes;
	 * a second call with the same u therefore returns null. actionID and orderIDs are never
	 * updated. Example: this.userID 4, u.userID 9, other u fields at defaults gives "UPDATE
	 * ActionReassign SET userID=9  WHERE actionID=..." and leaves this.userID at 9.
	 */
	public String toUpdateSQLString(ActionReassign u) {
		boolean first = true;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ActionReassign SET ");
		if (!" ".equals(u.actionTime) && !u.actionTime.equals(this.actionTime)) {
			sb.append("actionTime= '");
			sb.append(Tag.truncAndReplace(u.actionTime, 24));
			sb.append("',");
			this.actionTime = u.actionTime;
			first = false;
		}
		if (u.targetType != TVP.none && u.targetType != this.targetType) {
			sb.append("targetType=");
			sb.append(u.targetType.code());
			sb.append(",");
			this.targetType = u.targetType;
			first = false;
		}
		if (!u.userID.equals(0L) && !u.userID.equals(this.userID)) {
			sb.append("userID=");
			sb.append(u.userID);
			sb.append(",");
			this.userID = u.userID;
			first = false;
		}
		if (first)
			return null;
		// Every assignment ends with a comma, so the last one is overwritten with a space.
		sb.setCharAt(sb.length() - 1, ' ');
		sb.append(" WHERE ");
		sb.append("actionID=" + this.actionID);
		sb.append(";\n");
		return sb.toString();
	}

	/**
	 * Uses the same change rules as toUpdateSQLString without building SQL; modifiedSet is cleared
	 * first, so it lists only the tags this call changed.
	 */
	public void modifyScalars(ActionReassign u) {
		this.modifiedSet.clear();
		if (!" ".equals(u.actionTime) && !u.actionTime.equals(this.actionTime)) {
			this.actionTime = u.actionTime;
			this.modifiedSet.add(TVP.actionTime);
		}
		if (u.targetType != TVP.none && u.targetType != this.targetType) {
			this.targetType = u.targetType;
			this.modifiedSet.add(TVP.targetType);
		}
		if (!u.userID.equals(0L) && !u.userID.equals(this.userID)) {
			this.userID = u.userID;
			this.modifiedSet.add(TVP.userID);
		}
	}

	/**
	 * Returns a scalar field by its tag; orderIDs or any other tag gives null.
	 */
	@Override
	public Object getValue(TVP tvp) {
		switch (tvp) {
		case actionID:
			return actionID;
		case actionTime:
			return actionTime;
		case targetType:
			return targetType;
		case userID:
			return userID;
		}
		return null;
	}

	/**
	 * Columns are read by position and must follow SQLSelect's order; JDBC getLong yields 0 for
	 * NULL, which matches the 0L defaults. The stored code is mapped back to a tag through
	 * RosettaStone.map.findTVP.
	 */
	@Override
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		this.actionID = rs.getLong(1);
		this.actionTime = rs.getString(2);
		this.targetType = RosettaStone.map.findTVP(rs.getLong(3));
		this.userID = rs.getLong(4);
	}

	public static final String	SQLSelect	= "SELECT actionID, actionTime, targetType, userID FROM ActionReassign";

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

	/**
	 * Returns the live set, so changes made through it appear in later messages.
	 */
	public HashSet<Long> getOrderIDs() {
		return orderIDs;
	}

	public void setOrderIDs(HashSet<Long> orderIDs) {
		this.orderIDs = orderIDs;
	}

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}

}
