/*
 * Holds one placement acknowledgement record: an order id, a state, three counts and an error
 * text, on top of the inherited action id, time and target type. It converts that record between a
 * tag/value message, SQL INSERT and UPDATE text, and a JDBC row. Each scalar has a sentinel
 * meaning unset (0L, a single space, TVP.none, ObjectState.none, Integer.MIN_VALUE). The message
 * writer omits unset fields, and the update and merge methods ignore unset fields in their
 * argument, so a sparse incoming record only overwrites what it carries. toUpdateSQLString and
 * modifyScalars both copy changed values into this object, so it stays in step with what was
 * written or merged.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

public class ActionPlacementAck extends Action {

	/**
	 * Column order here is the order fromSQLSelectResultSet reads by index, so adding or moving a
	 * column means changing both.
	 */
	static public final String SQLSelect = "SELECT actionID, actionTime, "
			+ "targetType, placedOrderID, " + "state, countSliced, countOnMarket, countAcked, lastErrorMessage "
			+ "FROM ActionPlacementAck";

	/**
	 * Each default below is the unset sentinel the serialisers test against; a real count of
	 * Integer.MIN_VALUE or a real error text of one space cannot be told apart from unset.
	 */
	public Long placedOrderID = 0L;
	public ObjectState state = ObjectState.none;
	public int countSliced = Integer.MIN_VALUE;
	public int countOnMarket = Integer.MIN_VALUE;
	public int countAcked = Integer.MIN_VALUE;
	public String lastErrorMessage = " ";

	public ActionPlacementAck() {
		super();
		return;
	}

	/**
	 * Both control characters act as token delimiters, so tags and values come out as alternating
	 * tokens; any field absent from the message keeps its unset default.
	 */
	public ActionPlacementAck(String messageIn) {
		this();
		StringTokenizer st = new StringTokenizer(messageIn, "\u001f\u001e");
		fromTagValueMessage(st);
	}

	/**
	 * Identity is the action id alone: two acks with the same actionID are equal whatever their
	 * counts or state, which matches hashCode and getKey.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ActionPlacementAck) || !Objects.equals(actionID, ((ActionPlacementAck) o).actionID))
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

	/**
	 * Human-readable dump of every field, unset ones included, ending with DONE and the class
	 * name; it uses '=' and ',' rather than the control separators, so it is not the message
	 * format.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(TVP.actionID + "=" + actionID + ",");
		sb.append(TVP.actionTime + "=" + actionTime + ",");
		sb.append(TVP.targetType + "=" + targetType + ",");
		sb.append(TVP.placedOrderID + "=" + placedOrderID + ",");
		sb.append(TVP.state + "=" + state + ",");
		sb.append(TVP.countSliced + "=" + countSliced + ",");
		sb.append(TVP.countOnMarket + "=" + countOnMarket + ",");
		sb.append(TVP.countAcked + "=" + countAcked + ",");
		sb.append(TVP.lastErrorMessage + "=" + lastErrorMessage + ",");
		sb.append(TVP.DONE + "=" + "ActionPlacementAck" + ".");

		return sb.toString();
	}

	/*
	 * TagTypeValue is (DONE 'ActionPlacementAck') .....
	 */
	public String toTagValueMessage() {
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
		// targetType and state are written by their code, not their name; fromTagValueMessage
		// reads targetType back with Tag.getTag and state with Tag.getTagValueObjectState.
		if (this.targetType != TVP.none) {
			sb.append(TVP.targetType.code());
			sb.append("\u001f");
			sb.append(targetType.code());
			sb.append("\u001e");
		}
		if (!this.placedOrderID.equals(0L)) {
			sb.append(TVP.placedOrderID.code());
			sb.append("\u001f");
			sb.append(placedOrderID);
			sb.append("\u001e");
		}
		if (this.state != ObjectState.none) {
			sb.append(TVP.state.code());
			sb.append("\u001f");
			sb.append(state.code());
			sb.append("\u001e");
		}
		if (this.countSliced != Integer.MIN_VALUE) {

			sb.append(TVP.countSliced.code());
			sb.append("\u001f");
			sb.append(countSliced);
			sb.append("\u001e");
		}
		if (this.countOnMarket != Integer.MIN_VALUE) {

			sb.append(TVP.countOnMarket.code());
			sb.append("\u001f");
			sb.append(countOnMarket);
			sb.append("\u001e");
		}
		if (this.countAcked != Integer.MIN_VALUE) {

			sb.append(TVP.countAcked.code());
			sb.append("\u001f");
			sb.append(countAcked);
			sb.append("\u001e");
		}
		if (!" ".equals(this.lastErrorMessage)) {
			sb.append(TVP.lastErrorMessage.code());
			sb.append("\u001f");
			sb.append(lastErrorMessage);
			sb.append("\u001e");
		}
		// The DONE pair closes every message; fromTagValueMessage stops at this tag and then
		// consumes its class-name value.
		sb.append(TVP.DONE.code());
		sb.append("\u001f");
		sb.append("ActionPlacementAck");
		sb.append("\u001e");
		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer st) {
		TVP tag;

		// Reads tag after tag until DONE. Each case consumes exactly its own value token, so a
		// case that read too many or too few tokens would shift every later tag.
		while ((tag = Tag.getTag(st)) != TVP.DONE)
			switch (tag) {
			case actionID:
				actionID = Tag.getTagValueID(st);
				break;
			case actionTime:
				actionTime = Tag.getTagValueString(st);
				break;
			// The value of targetType is itself a tag code, so it is read with getTag rather than
			// a value reader.
			case targetType:
				targetType = Tag.getTag(st);
				break;
			case placedOrderID:
				placedOrderID = Tag.getTagValueID(st);
				break;
			case state:
				state = Tag.getTagValueObjectState(st);
				break;
			case countSliced:
				countSliced = Tag.getTagValueInt(st);
				break;
			case countOnMarket:
				countOnMarket = Tag.getTagValueInt(st);
				break;
			case countAcked:
				countAcked = Tag.getTagValueInt(st);
				break;
			case lastErrorMessage:
				lastErrorMessage = Tag.getTagValueString(st);
				break;
			// Unknown tags are reported on stdout and their value token dropped, so a message
			// carrying extra fields still parses.
			default:
				System.out.println("ActionPlacementAck" + " skipped tag " + tag);
				Tag.getTagValueSkip(st);
			}
		Tag.getTagValueSkip(st); // DONE skip
	}

	/**
	 * Always writes every column. Unset counts go in as 0, while other sentinels are written as
	 * they are: placedOrderID 0 as 0, and a one-space error text passed to truncAndReplace
	 * unchanged.
	 */
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();

		sb.append("INSERT INTO ActionPlacementAck (");
		sb.append("actionID");
		sb.append(",");
		sb.append("actionTime");
		sb.append(",");
		sb.append("targetType");
		sb.append(",");
		sb.append("placedOrderID");
		sb.append(",");
		sb.append("state");
		sb.append(",");
		sb.append("countSliced");
		sb.append(",");
		sb.append("countOnMarket");
		sb.append(",");
		sb.append("countAcked");
		sb.append(",");
		sb.append("lastErrorMessage");
		sb.append(") VALUES (");
		sb.append(actionID);
		sb.append(",");
		sb.append("'");
		// Text columns are wrapped in single quotes after Tag.truncAndReplace, with a limit of 24
		// here and 256 for lastErrorMessage.
		sb.append(Tag.truncAndReplace(this.actionTime, 24));
		sb.append("'");
		sb.append(",");
		sb.append(targetType.code());
		sb.append(",");
		sb.append(placedOrderID);
		sb.append(",");
		sb.append(state.code());
		sb.append(",");
		// Integer.MIN_VALUE means unset and becomes 0 in the row; fromSQLSelectResultSet then
		// reads 0, so the unset marker does not survive a round trip through the table.
		if (this.countSliced != Integer.MIN_VALUE) {
			sb.append(this.countSliced);
		} else {
			sb.append("0");
		}
		sb.append(",");
		if (this.countOnMarket != Integer.MIN_VALUE) {
			sb.append(this.countOnMarket);
		} else {
			sb.append("0");
		}
		sb.append(",");
		if (this.countAcked != Integer.MIN_VALUE) {
			sb.append(this.countAcked);
		} else {
			sb.append("0");
		}
		sb.append(",");
		sb.append("'");
		sb.append(Tag.truncAndReplace(this.lastErrorMessage, 256));
		sb.append("'");

		sb.append(");\n");
		return sb.toString();
	}

	/*
	 * translate the arg, pss. into a SQL update statement, updating ONLY those
	 * fields changing; returns null when nothing changes
	 */

	public String toUpdateSQLString(ActionPlacementAck pss) {
		StringBuilder sb;
		boolean needsUpdate = false;

		sb = new StringBuilder();
		sb.append("UPDATE ActionPlacementAck SET ");

		// A field is taken only when pss has it set and it differs from this one. The new value is
		// also copied into this object, so calling twice with the same pss returns null the second
		// time.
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
		if (!pss.placedOrderID.equals(0L) && !pss.placedOrderID.equals(placedOrderID)) {
			sb.append("placedOrderID=");
			sb.append(pss.placedOrderID);
			sb.append(",");
			placedOrderID = pss.placedOrderID;
			needsUpdate = true;
		}
		if (pss.state != ObjectState.none && pss.state != state) {
			sb.append("state=");
			sb.append(pss.state.code());
			sb.append(",");
			state = pss.state;
			needsUpdate = true;
		}
		if (pss.countSliced != Integer.MIN_VALUE && pss.countSliced != countSliced) {
			sb.append("countSliced=");
			sb.append(pss.countSliced);
			sb.append(",");
			countSliced = pss.countSliced;
			needsUpdate = true;
		}
		if (pss.countOnMarket != Integer.MIN_VALUE && pss.countOnMarket != countOnMarket) {
			sb.append("countOnMarket=");
			sb.append(pss.countOnMarket);
			sb.append(",");
			countOnMarket = pss.countOnMarket;
			needsUpdate = true;
		}
		if (pss.countAcked != Integer.MIN_VALUE && pss.countAcked != countAcked) {
			sb.append("countAcked=");
			sb.append(pss.countAcked);
			sb.append(",");
			countAcked = pss.countAcked;
			needsUpdate = true;
		}
		if (!" ".equals(pss.lastErrorMessage) && !pss.lastErrorMessage.equals(lastErrorMessage)) {
			sb.append("lastErrorMessage= '");
			sb.append(Tag.truncAndReplace(pss.lastErrorMessage, 256));
			sb.append("',");
			lastErrorMessage = pss.lastErrorMessage;
			needsUpdate = true;
		}
		// Nothing differed, so callers get null instead of an UPDATE with an empty SET list.
		if (needsUpdate == false)
			return null;
		// Every clause ends with a comma; replacing the last one gives, for example, 'UPDATE
		// ActionPlacementAck SET state=<code> ' followed by ' WHERE actionID=42;'.
		sb.setCharAt(sb.length() - 1, ' '); // erase extra trailing comma
		sb.append(" WHERE ");
		// The row is matched on this object's actionID; actionID itself is never part of the SET
		// list.
		sb.append("actionID" + "=" + actionID);
		sb.append(";\n");
		return sb.toString();
	}

	/**
	 * Same merge rule as toUpdateSQLString without building SQL. modifiedSet is cleared first, so
	 * afterwards it names only the fields this call changed, and an empty set means pss brought
	 * nothing new.
	 */
	public void modifyScalars(ActionPlacementAck pss) {
		modifiedSet.clear();

		if (!" ".equals(pss.actionTime) && !pss.actionTime.equals(actionTime)) {
			actionTime = pss.actionTime;
			modifiedSet.add(TVP.actionTime);
		}
		if (pss.targetType != TVP.none && pss.targetType != targetType) {
			targetType = pss.targetType;
			modifiedSet.add(TVP.targetType);
		}
		if (!pss.placedOrderID.equals(0L) && !pss.placedOrderID.equals(placedOrderID)) {
			placedOrderID = pss.placedOrderID;
			modifiedSet.add(TVP.placedOrderID);
		}
		if (pss.state != ObjectState.none && pss.state != state) {
			state = pss.state;
			modifiedSet.add(TVP.state);
		}
		if (pss.countSliced != Integer.MIN_VALUE && pss.countSliced != countSliced) {
			countSliced = pss.countSliced;
			modifiedSet.add(TVP.countSliced);
		}
		if (pss.countOnMarket != Integer.MIN_VALUE && pss.countOnMarket != countOnMarket) {
			countOnMarket = pss.countOnMarket;
			modifiedSet.add(TVP.countOnMarket);
		}
		if (pss.countAcked != Integer.MIN_VALUE && pss.countAcked != countAcked) {
			countAcked = pss.countAcked;
			modifiedSet.add(TVP.countAcked);
		}
		if (!" ".equals(pss.lastErrorMessage) && !pss.lastErrorMessage.equals(lastErrorMessage)) {
			lastErrorMessage = pss.lastErrorMessage;
			modifiedSet.add(TVP.lastErrorMessage);
		}
	}

	/**
	 * Generic field lookup by tag; the int counts come back boxed as Integer, and any tag this
	 * class does not hold gives null.
	 */
	public Object getValue(TVP key) {
		switch (key) {
		case actionID:
			return actionID;
		case actionTime:
			return actionTime;
		case targetType:
			return targetType;
		case placedOrderID:
			return placedOrderID;
		case state:
			return state;
		case countSliced:
			return countSliced;
		case countOnMarket:
			return countOnMarket;
		case countAcked:
			return countAcked;
		case lastErrorMessage:
			return lastErrorMessage;
		}
		return null;
	}

	/**
	 * Reads columns by position in SQLSelect order, turning the codes in columns 3 and 5 back into
	 * enums through RosettaStone.map. For SQL NULL, JDBC getLong and getInt return 0, so an empty
	 * placedOrderID column reads back as the unset 0L.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		actionID = rs.getLong(1);
		actionTime = rs.getString(2);
		targetType = RosettaStone.map.findTVP(rs.getLong(3));
		placedOrderID = rs.getLong(4);
		state = RosettaStone.map.findObjectState(rs.getLong(5));
		countSliced = rs.getInt(6);
		countOnMarket = rs.getInt(7);
		countAcked = rs.getInt(8);
		lastErrorMessage = rs.getString(9);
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

	public Long getPlacedOrderID() {
		return placedOrderID;
	}

	public void setPlacedOrderID(Long placedOrderID) {
		this.placedOrderID = placedOrderID;
	}

	public ObjectState getState() {
		return state;
	}

	public void setState(ObjectState state) {
		this.state = state;
	}

	public int getCountSliced() {
		return countSliced;
	}

	public void setCountSliced(int countSliced) {
		this.countSliced = countSliced;
	}

	public int getCountOnMarket() {
		return countOnMarket;
	}

	public void setCountOnMarket(int countOnMarket) {
		this.countOnMarket = countOnMarket;
	}

	public int getCountAcked() {
		return countAcked;
	}

	public void setCountAcked(int countAcked) {
		this.countAcked = countAcked;
	}

	public String getLastErrorMessage() {
		return lastErrorMessage;
	}

	public void setLastErrorMessage(String lastErrorMessage) {
		this.lastErrorMessage = lastErrorMessage;
	}
}
