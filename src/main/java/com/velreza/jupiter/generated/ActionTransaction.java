package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * actionID, actionTime, targetType and modifiedSet are used here without being declared, so they
 * come from Action.
 */
public class ActionTransaction extends Action {
	public Long accountID;
	public Long accountPositionID;
	public Long clientID;
	public Long clientPositionID;
	public Long brokerID;
	public Long securityID;
	public TransactionReason reason;
	public BrokerCapacity brokerCapacity;
	public Side side;
	public Long executionDate;
	public Long settlementDate;
	/**
	 * Duplicate ids collapse because this is a set, and its iteration order decides the order ids
	 * are written in.
	 */
	public HashSet<Long> executionIDs;
	/**
	 * These starting values are the sentinels that toTagValueMessage omits and that the merge
	 * methods refuse to copy. Because a date uses -1L for unset, 0L counts as a real date and is
	 * written.
	 */
	public ActionTransaction() {
		accountID = 0L;
		accountPositionID = 0L;
		clientID = 0L;
		clientPositionID = 0L;
		brokerID = 0L;
		securityID = 0L;
		reason = TransactionReason.none;
		brokerCapacity = BrokerCapacity.none;
		side = Side.none;
		executionDate = -1L;
		settlementDate = -1L;
		executionIDs = new HashSet<Long>();
	}
	/**
	 * Both separators are delimiters, so the tokenizer hands out tag and value tokens alternately.
	 * Parsing starts from the sentinels set by this(), so any field the message omits keeps its
	 * sentinel.
	 */
	public ActionTransaction (String message) {
		this();
		StringTokenizer tok = new StringTokenizer(message, "\u001f\u001e");
		fromTagValueMessage(tok);
	}
	public boolean equals(Object other) {
		// Only actionID is compared, so two instances with the same actionID are equal even when
		// every other field differs.
		if (other instanceof ActionTransaction) return Objects.equals(actionID, ((ActionTransaction)(other)).actionID);
		return false;
	}
	public int hashCode() {
		// actionID must be non-null here, because it is dereferenced directly rather than through
		// Objects.
		return this.actionID.hashCode();
	}
	public Long getKey() {return actionID;}
	/**
	 * Reads a count token, then exactly that many value tokens, and adds them to the existing set
	 * without clearing it. A count of 0 reads nothing more.
	 */
	private void fromTagValueHashSet_executionIDs(StringTokenizer tok) {
		int n = Tag.getTagValueInt(tok);
		for (int i=0; i < n; i++) {
			Long element = new Long(Tag.getTagValueLong(tok));
			executionIDs.add(element);
		}
	}
	private void toTagValueHashSet_executionIDs(StringBuilder b) {
		b.append(TVP.executionIDs.code() + "\u001f" + executionIDs.size() + "\u001e");
		for (Long t : executionIDs) {
			b.append(t); 
			b.append("\u001e");
		}
	}
	/**
	 * Uses the same count-then-elements layout as the message form, but with = and commas so it
	 * can be read.
	 */
	private void toStringHashSet_executionIDs(StringBuilder b) {
		b.append(TVP.executionIDs + "=" + executionIDs.size() + ",");
		for (Long t : executionIDs) {
			b.append(t); 
			b.append(",");
		}
	}
	/**
	 * Unlike toTagValueMessage, this prints every field, including those still at their sentinels,
	 * and ends with DONE=ActionTransaction.
	 */
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(TVP.actionID + "=" + actionID + ",");
		b.append(TVP.actionTime + "=" + actionTime + ",");
		b.append(TVP.targetType + "=" + targetType + ",");
		b.append(TVP.accountID + "=" + accountID + ",");
		b.append(TVP.accountPositionID + "=" + accountPositionID + ",");
		b.append(TVP.clientID + "=" + clientID + ",");
		b.append(TVP.clientPositionID + "=" + clientPositionID + ",");
		b.append(TVP.brokerID + "=" + brokerID + ",");
		b.append(TVP.securityID + "=" + securityID + ",");
		b.append(TVP.reason + "=" + reason + ",");
		b.append(TVP.brokerCapacity + "=" + brokerCapacity + ",");
		b.append(TVP.side + "=" + side + ",");
		b.append(TVP.executionDate + "=" + executionDate + ",");
		b.append(TVP.settlementDate + "=" + settlementDate + ",");
		toStringHashSet_executionIDs(b);
		b.append(TVP.DONE + "=" + "ActionTransaction" + ".");
		return b.toString();
	}
	public String toTagValueMessage() {
		StringBuilder b = new StringBuilder();
		// Each field is emitted only when it differs from its sentinel. A reader that starts from
		// the same sentinels rebuilds the omitted fields unchanged.
		if (!actionID.equals(0L)) {
			b.append(TVP.actionID.code());
			b.append("\u001f");
			b.append(actionID);
			b.append("\u001e");
		}
		// For actionTime, a single space counts as unset.
		if (!" ".equals(actionTime)) {
			b.append(TVP.actionTime.code());
			b.append("\u001f");
			b.append(actionTime);
			b.append("\u001e");
		}
		// The value here is itself a TVP code, which is why fromTagValueMessage reads it back with
		// Tag.getTag.
		if (targetType != TVP.none) {
			b.append(TVP.targetType.code());
			b.append("\u001f");
			b.append(targetType.code());
			b.append("\u001e");
		}
		if (!accountID.equals(0L)) {
			b.append(TVP.accountID.code());
			b.append("\u001f");
			b.append(accountID);
			b.append("\u001e");
		}
		if (!accountPositionID.equals(0L)) {
			b.append(TVP.accountPositionID.code());
			b.append("\u001f");
			b.append(accountPositionID);
			b.append("\u001e");
		}
		if (!clientID.equals(0L)) {
			b.append(TVP.clientID.code());
			b.append("\u001f");
			b.append(clientID);
			b.append("\u001e");
		}
		if (!clientPositionID.equals(0L)) {
			b.append(TVP.clientPositionID.code());
			b.append("\u001f");
			b.append(clientPositionID);
			b.append("\u001e");
		}
		if (!brokerID.equals(0L)) {
			b.append(TVP.brokerID.code());
			b.append("\u001f");
			b.append(brokerID);
			b.append("\u001e");
		}
		if (!securityID.equals(0L)) {
			b.append(TVP.securityID.code());
			b.append("\u001f");
			b.append(securityID);
			b.append("\u001e");
		}
		if (reason != TransactionReason.none) {
			b.append(TVP.reason.code());
			b.append("\u001f");
			b.append(reason.code());
			b.append("\u001e");
		}
		if (brokerCapacity != BrokerCapacity.none) {
			b.append(TVP.brokerCapacity.code());
			b.append("\u001f");
			b.append(brokerCapacity.code());
			b.append("\u001e");
		}
		if (side != Side.none) {
			b.append(TVP.side.code());
			b.append("\u001f");
			b.append(side.code());
			b.append("\u001e");
		}
		// Only -1 marks an unset date here, so a date of 0 is still written.
		if (!executionDate.equals(-1L)) {
			b.append(TVP.executionDate.code());
			b.append("\u001f");
			b.append(executionDate);
			b.append("\u001e");
		}
		if (!settlementDate.equals(-1L)) {
			b.append(TVP.settlementDate.code());
			b.append("\u001f");
			b.append(settlementDate);
			b.append("\u001e");
		}
		// The execution id block and the DONE marker are written unconditionally. DONE carries the
		// class name as its value.
		toTagValueHashSet_executionIDs(b);
		b.append(TVP.DONE.code() + "\u001f" + "ActionTransaction" + "\u001e");
		return b.toString();
	}
	/**
	 * Each loop pass takes one tag token, and the matching case then consumes that tag's value
	 * tokens. An unknown tag is printed and its value skipped, so the following pairs stay
	 * aligned.
	 */
	public void fromTagValueMessage(StringTokenizer tok) {
		TVP t = null;
		while((t = Tag.getTag(tok)) != TVP.DONE) {
		switch(t) {
			case actionID : 
				actionID = Tag.getTagValueID(tok);
				break;
			case actionTime : 
				actionTime = Tag.getTagValueString(tok);
				break;
			case targetType : 
				targetType = Tag.getTag(tok);
				break;
			case accountID : 
				accountID = Tag.getTagValueID(tok);
				break;
			case accountPositionID : 
				accountPositionID = Tag.getTagValueID(tok);
				break;
			case clientID : 
				clientID = Tag.getTagValueID(tok);
				break;
			case clientPositionID : 
				clientPositionID = Tag.getTagValueID(tok);
				break;
			case brokerID : 
				brokerID = Tag.getTagValueID(tok);
				break;
			case securityID : 
				securityID = Tag.getTagValueID(tok);
				break;
			case reason : 
				reason = Tag.getTagValueTransactionReason(tok);
				break;
			case brokerCapacity : 
				brokerCapacity = Tag.getTagValueBrokerCapacity(tok);
				break;
			case side : 
				side = Tag.getTagValueSide(tok);
				break;
			case executionDate : 
				// Dates are read with the same id getter used for the Long id fields.
				executionDate = Tag.getTagValueID(tok);
				break;
			case settlementDate : 
				settlementDate = Tag.getTagValueID(tok);
				break;
			case executionIDs : 
				// This case consumes the count and then every element token.
				fromTagValueHashSet_executionIDs(tok);
				break;
			default :
				System.out.println("ActionTransaction skipped tag " + t);
				Tag.getTagValueSkip(tok);
				break;
		}
		}
		// Consumes the value that follows DONE (the class name), leaving the tokenizer just past
		// this record.
		Tag.getTagValueSkip(tok);
	}
	public void executionIDsAdd(Long e) {
		// Adding an id that is already present leaves the set unchanged.
		executionIDs.add(e);
	}
	/**
	 * Builds a literal INSERT with the values joined into the text, in the same column order as
	 * SQLSelect. execution ids are not included.
	 */
	public String toInsertSQLString() {
		StringBuilder b = new StringBuilder();
		b.append("INSERT INTO ActionTransaction (");
		b.append("actionID");
		b.append("," + "actionTime");
		b.append("," + "targetType");
		b.append("," + "accountID");
		b.append("," + "accountPositionID");
		b.append("," + "clientID");
		b.append("," + "clientPositionID");
		b.append("," + "brokerID");
		b.append("," + "securityID");
		b.append("," + "reason");
		b.append("," + "brokerCapacity");
		b.append("," + "side");
		b.append("," + "executionDate");
		b.append("," + "settlementDate");
		b.append(") VALUES (");
		b.append(actionID);
		b.append(",");
		b.append("'");
		// actionTime is single-quoted and passed through Tag.truncAndReplace with a limit of 24.
		b.append(Tag.truncAndReplace(actionTime, 24));
		b.append("'");
		b.append(",");
		b.append(targetType.code());
		b.append(",");
		b.append(accountID);
		b.append(",");
		b.append(accountPositionID);
		b.append(",");
		b.append(clientID);
		b.append(",");
		b.append(clientPositionID);
		b.append(",");
		b.append(brokerID);
		b.append(",");
		b.append(securityID);
		b.append(",");
		b.append(reason.code());
		b.append(",");
		b.append(brokerCapacity.code());
		b.append(",");
		b.append(side.code());
		b.append(",");
		// An unset date (-1) is stored as 0. fromSQLSelectResultSet reads it back as 0 rather than
		// -1, and after that toTagValueMessage emits it as a real date.
		if (executionDate != -1L) {
			b.append(executionDate);
		}
		else {
			b.append("0");
		}
		b.append(",");
		if (settlementDate != -1L) {
			b.append(settlementDate);
		}
		else {
			b.append("0");
		}
		b.append(");\n");
		return b.toString();
	}
	/**
	 * For each field whose value on clone is non-sentinel and differs from this one, appends
	 * column=value and also copies the value into this object, so the call changes this object as
	 * well as building SQL. A field can therefore never be reset to its sentinel through this
	 * method. actionID and executionIDs are not compared.
	 */
	public String toUpdateSQLString(ActionTransaction clone) {
		boolean changed = false;
		StringBuilder b = new StringBuilder();
		b.append("UPDATE ActionTransaction SET ");
		if (!" ".equals(clone.actionTime) && !clone.actionTime.equals(actionTime)) {
			b.append("actionTime= '");
			b.append(Tag.truncAndReplace(clone.actionTime, 24));
			b.append("',");
			actionTime = clone.actionTime;
			changed = true;
		}
		if (clone.targetType != TVP.none && clone.targetType != targetType) {
			b.append("targetType=");
			b.append(clone.targetType.code());
			b.append(",");
			targetType = clone.targetType;
			changed = true;
		}
		if (!clone.accountID.equals(0L) && !clone.accountID.equals(accountID)) {
			b.append("accountID=");
			b.append(clone.accountID);
			b.append(",");
			accountID = clone.accountID;
			changed = true;
		}
		if (!clone.accountPositionID.equals(0L) && !clone.accountPositionID.equals(accountPositionID)) {
			b.append("accountPositionID=");
			b.append(clone.accountPositionID);
			b.append(",");
			accountPositionID = clone.accountPositionID;
			changed = true;
		}
		if (!clone.clientID.equals(0L) && !clone.clientID.equals(clientID)) {
			b.append("clientID=");
			b.append(clone.clientID);
			b.append(",");
			clientID = clone.clientID;
			changed = true;
		}
		if (!clone.clientPositionID.equals(0L) && !clone.clientPositionID.equals(clientPositionID)) {
			b.append("clientPositionID=");
			b.append(clone.clientPositionID);
			b.append(",");
			clientPositionID = clone.clientPositionID;
			changed = true;
		}
		if (!clone.brokerID.equals(0L) && !clone.brokerID.equals(brokerID)) {
			b.append("brokerID=");
			b.append(clone.brokerID);
			b.append(",");
			brokerID = clone.brokerID;
			changed = true;
		}
		if (!clone.securityID.equals(0L) && !clone.securityID.equals(securityID)) {
			b.append("securityID=");
			b.append(clone.securityID);
			b.append(",");
			securityID = clone.securityID;
			changed = true;
		}
		if (clone.reason != TransactionReason.none && clone.reason != reason) {
			b.append("reason=");
			b.append(clone.reason.code());
			b.append(",");
			reason = clone.reason;
			changed = true;
		}
		if (clone.brokerCapacity != BrokerCapacity.none && clone.brokerCapacity != brokerCapacity) {
			b.append("brokerCapacity=");
			b.append(clone.brokerCapacity.code());
			b.append(",");
			brokerCapacity = clone.brokerCapacity;
			changed = true;
		}
		if (clone.side != Side.none && clone.side != side) {
			b.append("side=");
			b.append(clone.side.code());
			b.append(",");
			side = clone.side;
			changed = true;
		}
		if (!clone.executionDate.equals(-1L) && !clone.executionDate.equals(executionDate)) {
			b.append("executionDate=");
			b.append(clone.executionDate);
			b.append(",");
			executionDate = clone.executionDate;
			changed = true;
		}
		if (!clone.settlementDate.equals(-1L) && !clone.settlementDate.equals(settlementDate)) {
			b.append("settlementDate=");
			b.append(clone.settlementDate);
			b.append(",");
			settlementDate = clone.settlementDate;
			changed = true;
		}
		// Returns null rather than a statement when no field differed, so callers must check
		// before executing.
		if (!changed) return null;
		// Every SET clause ends with a comma, so the last one is overwritten with a space. For
		// example, if only side changed, the text is "UPDATE ActionTransaction SET side=<code>
		// WHERE actionID=<id>;".
		b.setCharAt(b.length() - 1, ' ');
		b.append(" WHERE ");
		b.append("actionID=" + actionID);
		b.append(";\n");
		return b.toString();
	}
	/**
	 * Applies the same merge rules as toUpdateSQLString without producing SQL. modifiedSet is
	 * cleared first, so afterwards it lists only the TVPs changed by this call. executionIDs is
	 * not merged.
	 */
	public void modifyScalars(ActionTransaction clone) {
		modifiedSet.clear();
		if (!" ".equals(clone.actionTime) && !clone.actionTime.equals(actionTime)) {
			actionTime = clone.actionTime;
			modifiedSet.add(TVP.actionTime);
		}
		if (clone.targetType != TVP.none && clone.targetType != targetType) {
			targetType = clone.targetType;
			modifiedSet.add(TVP.targetType);
		}
		if (!clone.accountID.equals(0L) && !clone.accountID.equals(accountID)) {
			accountID = clone.accountID;
			modifiedSet.add(TVP.accountID);
		}
		if (!clone.accountPositionID.equals(0L) && !clone.accountPositionID.equals(accountPositionID)) {
			accountPositionID = clone.accountPositionID;
			modifiedSet.add(TVP.accountPositionID);
		}
		if (!clone.clientID.equals(0L) && !clone.clientID.equals(clientID)) {
			clientID = clone.clientID;
			modifiedSet.add(TVP.clientID);
		}
		if (!clone.clientPositionID.equals(0L) && !clone.clientPositionID.equals(clientPositionID)) {
			clientPositionID = clone.clientPositionID;
			modifiedSet.add(TVP.clientPositionID);
		}
		if (!clone.brokerID.equals(0L) && !clone.brokerID.equals(brokerID)) {
			brokerID = clone.brokerID;
			modifiedSet.add(TVP.brokerID);
		}
		if (!clone.securityID.equals(0L) && !clone.securityID.equals(securityID)) {
			securityID = clone.securityID;
			modifiedSet.add(TVP.securityID);
		}
		if (clone.reason != TransactionReason.none && clone.reason != reason) {
			reason = clone.reason;
			modifiedSet.add(TVP.reason);
		}
		if (clone.brokerCapacity != BrokerCapacity.none && clone.brokerCapacity != brokerCapacity) {
			brokerCapacity = clone.brokerCapacity;
			modifiedSet.add(TVP.brokerCapacity);
		}
		if (clone.side != Side.none && clone.side != side) {
			side = clone.side;
			modifiedSet.add(TVP.side);
		}
		if (!clone.executionDate.equals(-1L) && !clone.executionDate.equals(executionDate)) {
			executionDate = clone.executionDate;
			modifiedSet.add(TVP.executionDate);
		}
		if (!clone.settlementDate.equals(-1L) && !clone.settlementDate.equals(settlementDate)) {
			settlementDate = clone.settlementDate;
			modifiedSet.add(TVP.settlementDate);
		}
	}
	/**
	 * The column order here fixes the positions 1 to 14 that fromSQLSelectResultSet reads.
	 */
	public static final String SQLSelect = "SELECT actionID, actionTime, targetType, accountID, accountPositionID, clientID, clientPositionID, brokerID, securityID, reason, brokerCapacity, side, executionDate, settlementDate FROM ActionTransaction";
	/**
	 * Returns null for any tag without a case, including executionIDs.
	 */
	public Object getValue(TVP t) {
		Object o = null;
		switch (t) {
			case actionID : o = actionID; break;
			case actionTime : o = actionTime; break;
			case targetType : o = targetType; break;
			case accountID : o = accountID; break;
			case accountPositionID : o = accountPositionID; break;
			case clientID : o = clientID; break;
			case clientPositionID : o = clientPositionID; break;
			case brokerID : o = brokerID; break;
			case securityID : o = securityID; break;
			case reason : o = reason; break;
			case brokerCapacity : o = brokerCapacity; break;
			case side : o = side; break;
			case executionDate : o = executionDate; break;
			case settlementDate : o = settlementDate; break;
		}
		return o;
	}
	/**
	 * Reads columns by position, so the ResultSet must come from SQLSelect or use its column
	 * order. Enum columns hold numeric codes and are mapped back through RosettaStone.map. JDBC
	 * getLong returns 0 for SQL NULL, so a NULL id or date arrives as 0.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		actionID = rs.getLong(1);
		actionTime = rs.getString(2);
		RosettaStone rosetta = RosettaStone.map;
		targetType = rosetta.findTVP(rs.getLong(3));
		accountID = rs.getLong(4);
		accountPositionID = rs.getLong(5);
		clientID = rs.getLong(6);
		clientPositionID = rs.getLong(7);
		brokerID = rs.getLong(8);
		securityID = rs.getLong(9);
		reason = rosetta.findTransactionReason(rs.getLong(10));
		brokerCapacity = rosetta.findBrokerCapacity(rs.getLong(11));
		side = rosetta.findSide(rs.getLong(12));
		executionDate = rs.getLong(13);
		settlementDate = rs.getLong(14);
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
	public Long getAccountID() {
		return accountID;
	}
	public void setAccountID(Long accountID) {
		this.accountID = accountID;
	}
	public Long getAccountPositionID() {
		return accountPositionID;
	}
	public void setAccountPositionID(Long accountPositionID) {
		this.accountPositionID = accountPositionID;
	}
	public Long getClientID() {
		return clientID;
	}
	public void setClientID(Long clientID) {
		this.clientID = clientID;
	}
	public Long getClientPositionID() {
		return clientPositionID;
	}
	public void setClientPositionID(Long clientPositionID) {
		this.clientPositionID = clientPositionID;
	}
	public Long getBrokerID() {
		return brokerID;
	}
	public void setBrokerID(Long brokerID) {
		this.brokerID = brokerID;
	}
	public Long getSecurityID() {
		return securityID;
	}
	public void setSecurityID(Long securityID) {
		this.securityID = securityID;
	}
	public TransactionReason getReason() {
		return reason;
	}
	public void setReason(TransactionReason reason) {
		this.reason = reason;
	}
	public BrokerCapacity getBrokerCapacity() {
		return brokerCapacity;
	}
	public void setBrokerCapacity(BrokerCapacity brokerCapacity) {
		this.brokerCapacity = brokerCapacity;
	}
	public Side getSide() {
		return side;
	}
	public void setSide(Side side) {
		this.side = side;
	}
	public Long getExecutionDate() {
		return executionDate;
	}
	public void setExecutionDate(Long executionDate) {
		this.executionDate = executionDate;
	}
	public Long getSettlementDate() {
		return settlementDate;
	}
	public void setSettlementDate(Long settlementDate) {
		this.settlementDate = settlementDate;
	}
	public HashSet<Long> getExecutionIDs() {
		return executionIDs;
	}
	/**
	 * Stores the caller's set itself, so later changes the caller makes to it show up here, and a
	 * null set would break the serializers and executionIDsAdd.
	 */
	public void setExecutionIDs(HashSet<Long> executionIDs) {
		this.executionIDs = executionIDs;
	}
}
