/*
 * Maps one position row between three forms: a tag/value text message, SQL statements for a
 * PositionAccount table, and the in-memory object. It adds accountID and priceMarket to the fields
 * it inherits from PositionClient. Unset values are marked by sentinels: 0L for ID fields and NaN
 * for double fields. The writers skip these sentinels, and the update and merge methods ignore
 * them. Text goes out through toTagValueMessage and comes back through fromTagValueMessage. SQL is
 * produced by toInsertSQLString and toUpdateSQLString and read back through SQLSelect and
 * fromSQLSelectResultSet. Because the SELECT column order and the result-set indexes must match,
 * the two have to change together.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

public class PositionAccount extends PositionClient {
	/**
	 * 0L means no account. toTagValueMessage leaves it out of the message, and toUpdateSQLString
	 * and modifyScalars do not copy it from their argument.
	 */
	public                    Long             accountID                  = 0L;
	/**
	 * NaN means unset. The message writer skips it, the INSERT writes 0.0 in its place, and the
	 * update and merge paths do not copy it.
	 */
	public                    double           priceMarket                = Double.NaN;
	/**
	 * The column order here is the positional contract for fromSQLSelectResultSet: positionID is
	 * column 1, accountID is column 14 and priceMarket is column 15. If a column is reordered
	 * here, the reader must be changed too.
	 */
	public static final String SQLSelect = "SELECT positionID, clientID, securityID, initialAmountLong, initialAmountShort, initialPriceLong, initialPriceShort, todayAmountLong, todayAmountShort, todayAmountOrderBuy, todayAmountOrderSell, pendingBuy, pendingSell, accountID, priceMarket FROM PositionAccount";

	public PositionAccount() {
		super();
	}

	/**
	 * The tokenizer splits on both separator characters, so the tokens alternate between a tag
	 * code and its value. Fields missing from the message keep the defaults set by the no-arg
	 * constructor.
	 */
	public PositionAccount(String tagValueMessage) {
		this();
		this.fromTagValueMessage(new StringTokenizer(tagValueMessage,"\u001f\u001e"));
	}

	/**
	 * Identity depends only on positionID. Two objects with the same positionID are equal even if
	 * every other field differs, which lets a fresh copy stand in for the stored one in hashed
	 * collections.
	 */
	public boolean equals(Object o) {
		return o instanceof PositionAccount && Objects.equals(positionID, ((PositionAccount)o).positionID);
	}

	/**
	 * Uses positionID alone, to match equals, so positionID must be non-null when the object is
	 * hashed.
	 */
	public int hashCode() {
		return positionID.hashCode();
	}

	public Long getKey() {
		return positionID;
	}

	/**
	 * Builds a fresh object that copies modifiedSet, positionID and the numeric fields, including
	 * pendingBuy and pendingSell. clientID, securityID and accountID are not copied, so the copy
	 * keeps whatever a new PositionAccount starts with for them; accountID, for example, is 0L.
	 */
	public PositionAccount cloneVolatiles() {
		PositionAccount clone = new PositionAccount();
		clone.modifiedSet = modifiedSet.clone();
		clone.positionID = positionID;
		clone.initialAmountLong = initialAmountLong;
		clone.initialAmountShort = initialAmountShort;
		clone.initialPriceLong = initialPriceLong;
		clone.initialPriceShort = initialPriceShort;
		clone.todayAmountLong = todayAmountLong;
		clone.todayAmountShort = todayAmountShort;
		clone.todayAmountOrderBuy = todayAmountOrderBuy;
		clone.todayAmountOrderSell = todayAmountOrderSell;
		clone.priceMarket = priceMarket;
		clone.pendingBuy = pendingBuy;
		clone.pendingSell = pendingSell;
		return clone;
	}

	/**
	 * Readable dump of all fields as "name=value," pairs, closed by DONE=PositionAccount. Unlike
	 * toTagValueMessage, it prints sentinel values too, for example priceMarket=NaN.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.positionID+"="+positionID+",");
		sb.append(TVP.clientID+"="+clientID+",");
		sb.append(TVP.securityID+"="+securityID+",");
		sb.append(TVP.initialAmountLong+"="+initialAmountLong+",");
		sb.append(TVP.initialAmountShort+"="+initialAmountShort+",");
		sb.append(TVP.initialPriceLong+"="+initialPriceLong+",");
		sb.append(TVP.initialPriceShort+"="+initialPriceShort+",");
		sb.append(TVP.todayAmountLong+"="+todayAmountLong+",");
		sb.append(TVP.todayAmountShort+"="+todayAmountShort+",");
		sb.append(TVP.todayAmountOrderBuy+"="+todayAmountOrderBuy+",");
		sb.append(TVP.todayAmountOrderSell+"="+todayAmountOrderSell+",");
		sb.append(TVP.pendingBuy+"="+pendingBuy+",");
		sb.append(TVP.pendingSell+"="+pendingSell+",");
		sb.append(TVP.accountID+"="+accountID+",");
		sb.append(TVP.priceMarket+"="+priceMarket+",");
		sb.append(TVP.DONE+"="+"PositionAccount"+".");
		return sb.toString();
	}

	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		if (!positionID.equals(0L)) 				{ sb.append(TVP.positionID.code());				sb.append("\u001f");	sb.append(positionID);				sb.append("\u001e"); }
		if (!clientID.equals(0L)) 					{ sb.append(TVP.clientID.code());				sb.append("\u001f");	sb.append(clientID);				sb.append("\u001e"); }
		if (!securityID.equals(0L)) 				{ sb.append(TVP.securityID.code());				sb.append("\u001f");	sb.append(securityID);				sb.append("\u001e"); }
		if (!Double.isNaN(initialAmountLong)) 		{ sb.append(TVP.initialAmountLong.code());		sb.append("\u001f");	sb.append(initialAmountLong);		sb.append("\u001e"); }
		if (!Double.isNaN(initialAmountShort)) 		{ sb.append(TVP.initialAmountShort.code());		sb.append("\u001f");	sb.append(initialAmountShort);		sb.append("\u001e"); }
		if (!Double.isNaN(initialPriceLong)) 		{ sb.append(TVP.initialPriceLong.code());		sb.append("\u001f");	sb.append(initialPriceLong);		sb.append("\u001e"); }
		if (!Double.isNaN(initialPriceShort)) 		{ sb.append(TVP.initialPriceShort.code());		sb.append("\u001f");	sb.append(initialPriceShort);		sb.append("\u001e"); }
		if (!Double.isNaN(todayAmountLong)) 		{ sb.append(TVP.todayAmountLong.code());		sb.append("\u001f");	sb.append(todayAmountLong);			sb.append("\u001e"); }
		if (!Double.isNaN(todayAmountShort)) 		{ sb.append(TVP.todayAmountShort.code());		sb.append("\u001f");	sb.append(todayAmountShort);			sb.append("\u001e"); }
		if (!Double.isNaN(todayAmountOrderBuy)) 	{ sb.append(TVP.todayAmountOrderBuy.code());	sb.append("\u001f");	sb.append(todayAmountOrderBuy);		sb.append("\u001e"); }
		if (!Double.isNaN(todayAmountOrderSell)) 	{ sb.append(TVP.todayAmountOrderSell.code());	sb.append("\u001f");	sb.append(todayAmountOrderSell);	sb.append("\u001e"); }
		if (!Double.isNaN(pendingBuy)) 				{ sb.append(TVP.pendingBuy.code());				sb.append("\u001f");	sb.append(pendingBuy);				sb.append("\u001e"); }
		if (!Double.isNaN(pendingSell)) 			{ sb.append(TVP.pendingSell.code());			sb.append("\u001f");	sb.append(pendingSell);				sb.append("\u001e"); }
		if (!accountID.equals(0L)) 					{ sb.append(TVP.accountID.code());				sb.append("\u001f");	sb.append(accountID);				sb.append("\u001e"); }
		if (!Double.isNaN(priceMarket)) 			{ sb.append(TVP.priceMarket.code());			sb.append("\u001f");	sb.append(priceMarket);				sb.append("\u001e"); }
		// fromTagValueMessage stops at this DONE pair. Without it, the reader would keep consuming
		// tokens that belong to whatever follows.
		sb.append(TVP.DONE.code()+"\u001f"+"PositionAccount"+"\u001e");
		return sb.toString();
	}

	/**
	 * Reads pairs until the DONE tag, overwriting only the fields that appear in the message, so
	 * fields that are absent keep their current values. Each case must consume exactly one value
	 * token. Otherwise the tag and value tokens fall out of step and later tags are misread.
	 */
	public void fromTagValueMessage (StringTokenizer MessageStringTokenizer) {
		TVP tvp;
		while ((tvp = Tag.getTag(MessageStringTokenizer))!= TVP.DONE) {
			switch (tvp) {
				case positionID:						positionID					= Tag.getTagValueID(MessageStringTokenizer);		break;
				case clientID:							clientID					= Tag.getTagValueID(MessageStringTokenizer);		break;
				case securityID:						securityID					= Tag.getTagValueID(MessageStringTokenizer);		break;
				case initialAmountLong:					initialAmountLong			= Tag.getTagValueDouble(MessageStringTokenizer);	break;
				case initialAmountShort:				initialAmountShort			= Tag.getTagValueDouble(MessageStringTokenizer);	break;
				case initialPriceLong:					initialPriceLong			= Tag.getTagValueDouble(MessageStringTokenizer);	break;
				case initialPriceShort:					initialPriceShort			= Tag.getTagValueDouble(MessageStringTokenizer);	break;
				case todayAmountLong:					todayAmountLong				= Tag.getTagValueDouble(MessageStringTokenizer);	break;
				case todayAmountShort:					todayAmountShort			= Tag.getTagValueDouble(MessageStringTokenizer);	break;
				case todayAmountOrderBuy:				todayAmountOrderBuy			= Tag.getTagValueDouble(MessageStringTokenizer);	break;
				case todayAmountOrderSell:				todayAmountOrderSell		= Tag.getTagValueDouble(MessageStringTokenizer);	break;
				case pendingBuy:						pendingBuy					= Tag.getTagValueDouble(MessageStringTokenizer);	break;
				case pendingSell:						pendingSell					= Tag.getTagValueDouble(MessageStringTokenizer);	break;
				case accountID:							accountID					= Tag.getTagValueID(MessageStringTokenizer);		break;
				case priceMarket:						priceMarket					= Tag.getTagValueDouble(MessageStringTokenizer);	break;
				// For a tag this class does not hold, the code logs it and discards its value.
				// This keeps the tokenizer aligned, so newer senders with extra fields do not
				// break parsing.
				default:				System.out.println("PositionAccount"+" skipped tag "+tvp);		Tag.getTagValueSkip(MessageStringTokenizer);		break;
			}
		}
		// Reading past the DONE value leaves the tokenizer at the start of the next message. This
		// lets several messages share one tokenizer.
		Tag.getTagValueSkip(MessageStringTokenizer);	// consume the DONE value
	}

	/**
	 * Builds a full-row INSERT with the same fifteen columns, in the same order, as SQLSelect.
	 * Values are concatenated straight into the statement text, which ends with ";\n".
	 */
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO PositionAccount (");
		sb.append("positionID"); 			sb.append(",");
		sb.append("clientID"); 				sb.append(",");
		sb.append("securityID"); 			sb.append(",");
		sb.append("initialAmountLong");		sb.append(",");
		sb.append("initialAmountShort");	sb.append(",");
		sb.append("initialPriceLong");		sb.append(",");
		sb.append("initialPriceShort");		sb.append(",");
		sb.append("todayAmountLong");		sb.append(",");
		sb.append("todayAmountShort");		sb.append(",");
		sb.append("todayAmountOrderBuy");	sb.append(",");
		sb.append("todayAmountOrderSell");	sb.append(",");
		sb.append("pendingBuy");			sb.append(",");
		sb.append("pendingSell");			sb.append(",");
		sb.append("accountID");				sb.append(",");
		sb.append("priceMarket");
		sb.append(") VALUES (");

		// ID fields are written as they stand, so an unset ID goes into the row as 0.
		sb.append(positionID);			sb.append(",");
		sb.append(clientID);			sb.append(",");
		sb.append(securityID);			sb.append(",");
		// Each NaN double is written as 0.0, so the text NaN never appears in the statement. A row
		// read back through fromSQLSelectResultSet therefore holds 0.0, not NaN, for these fields.
		if (!Double.isNaN(initialAmountLong)) sb.append(initialAmountLong);	else sb.append("0.0");		sb.append(",");
		if (!Double.isNaN(initialAmountShort)) sb.append(initialAmountShort);	else sb.append("0.0");		sb.append(",");
		if (!Double.isNaN(initialPriceLong)) sb.append(initialPriceLong);	else sb.append("0.0");		sb.append(",");
		if (!Double.isNaN(initialPriceShort)) sb.append(initialPriceShort);	else sb.append("0.0");		sb.append(",");
		if (!Double.isNaN(todayAmountLong)) sb.append(todayAmountLong);	else sb.append("0.0");		sb.append(",");
		if (!Double.isNaN(todayAmountShort)) sb.append(todayAmountShort);	else sb.append("0.0");		sb.append(",");
		if (!Double.isNaN(todayAmountOrderBuy)) sb.append(todayAmountOrderBuy);	else sb.append("0.0");		sb.append(",");
		if (!Double.isNaN(todayAmountOrderSell)) sb.append(todayAmountOrderSell);	else sb.append("0.0");		sb.append(",");
		if (!Double.isNaN(pendingBuy)) sb.append(pendingBuy);	else sb.append("0.0");		sb.append(",");
		if (!Double.isNaN(pendingSell)) sb.append(pendingSell);	else sb.append("0.0");		sb.append(",");
		sb.append(accountID);			sb.append(",");
		if (!Double.isNaN(priceMarket)) sb.append(priceMarket);	else sb.append("0.0");

		sb.append(");\n");
		return sb.toString();
	}

	/**
	 * Generates the SQL and updates this object at the same time. Every field written to the SET
	 * clause is also copied into this, so a second call with the same argument finds nothing
	 * changed and returns null.
	 */
	public String toUpdateSQLString(PositionAccount from) {	// compares "this" with "from", where "this" is an in-memory copy of what's in database,
		// and "from" is a modified POJO with valid values needing to get copied into database
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE PositionAccount SET ");
		// Records whether any SET clause was appended. When none was, the method returns null
		// rather than an UPDATE with an empty SET list.
		boolean modelChanged = false;

		// An ID is copied only if the incoming value is not the 0L sentinel and differs from the
		// current one. Passing 0L therefore means "leave as is"; it can never reset the column to
		// 0.
		if (from.clientID != 0L && !from.clientID.equals(clientID)) {
			sb.append("clientID="); sb.append(from.clientID);											sb.append(",");
			clientID = from.clientID;
			modelChanged = true;
		}
		if (from.securityID != 0L && !from.securityID.equals(securityID)) {
			sb.append("securityID="); sb.append(from.securityID);										sb.append(",");
			securityID = from.securityID;
			modelChanged = true;
		}
		// NaN in the argument means "no new value". Otherwise the two doubles are compared with
		// Tag.isEqual, and a field is written only when that check reports a difference.
		if (!Double.isNaN(from.initialAmountLong) && !Tag.isEqual(from.initialAmountLong, initialAmountLong)) {
			sb.append("initialAmountLong="); sb.append(from.initialAmountLong);											sb.append(",");
			initialAmountLong = from.initialAmountLong;
			modelChanged = true;
		}
		if (!Double.isNaN(from.initialAmountShort) && !Tag.isEqual(from.initialAmountShort, initialAmountShort)) {
			sb.append("initialAmountShort="); sb.append(from.initialAmountShort);										sb.append(",");
			initialAmountShort = from.initialAmountShort;
			modelChanged = true;
		}
		if (!Double.isNaN(from.initialPriceLong) && !Tag.isEqual(from.initialPriceLong, initialPriceLong)) {
			sb.append("initialPriceLong="); sb.append(from.initialPriceLong);											sb.append(",");
			initialPriceLong = from.initialPriceLong;
			modelChanged = true;
		}
		if (!Double.isNaN(from.initialPriceShort) && !Tag.isEqual(from.initialPriceShort, initialPriceShort)) {
			sb.append("initialPriceShort="); sb.append(from.initialPriceShort);											sb.append(",");
			initialPriceShort = from.initialPriceShort;
			modelChanged = true;
		}
		if (!Double.isNaN(from.todayAmountLong) && !Tag.isEqual(from.todayAmountLong, todayAmountLong)) {
			sb.append("todayAmountLong="); sb.append(from.todayAmountLong);											sb.append(",");
			todayAmountLong = from.todayAmountLong;
			modelChanged = true;
		}
		if (!Double.isNaN(from.todayAmountShort) && !Tag.isEqual(from.todayAmountShort, todayAmountShort)) {
			sb.append("todayAmountShort="); sb.append(from.todayAmountShort);											sb.append(",");
			todayAmountShort = from.todayAmountShort;
			modelChanged = true;
		}
		if (!Double.isNaN(from.todayAmountOrderBuy) && !Tag.isEqual(from.todayAmountOrderBuy, todayAmountOrderBuy)) {
			sb.append("todayAmountOrderBuy="); sb.append(from.todayAmountOrderBuy);											sb.append(",");
			todayAmountOrderBuy = from.todayAmountOrderBuy;
			modelChanged = true;
		}
		if (!Double.isNaN(from.todayAmountOrderSell) && !Tag.isEqual(from.todayAmountOrderSell, todayAmountOrderSell)) {
			sb.append("todayAmountOrderSell="); sb.append(from.todayAmountOrderSell);											sb.append(",");
			todayAmountOrderSell = from.todayAmountOrderSell;
			modelChanged = true;
		}
		if (!Double.isNaN(from.pendingBuy) && !Tag.isEqual(from.pendingBuy, pendingBuy)) {
			sb.append("pendingBuy="); sb.append(from.pendingBuy);											sb.append(",");
			pendingBuy = from.pendingBuy;
			modelChanged = true;
		}
		if (!Double.isNaN(from.pendingSell) && !Tag.isEqual(from.pendingSell, pendingSell)) {
			sb.append("pendingSell="); sb.append(from.pendingSell);											sb.append(",");
			pendingSell = from.pendingSell;
			modelChanged = true;
		}
		if (from.accountID != 0L && !from.accountID.equals(accountID)) {
			sb.append("accountID="); sb.append(from.accountID);											sb.append(",");
			accountID = from.accountID;
			modelChanged = true;
		}
		if (!Double.isNaN(from.priceMarket) && !Tag.isEqual(from.priceMarket, priceMarket)) {
			sb.append("priceMarket="); sb.append(from.priceMarket);											sb.append(",");
			priceMarket = from.priceMarket;
			modelChanged = true;
		}
		if (!modelChanged) return null;
		// Each appended clause ends with a comma, so the final character is always a comma at this
		// point and can be overwritten. For example, "SET pendingBuy=5.0," becomes "SET
		// pendingBuy=5.0 " before the WHERE clause is added.
		sb.setCharAt(sb.length()-1,' ');	// squash the last comma
		sb.append(" WHERE ");
		// The row is chosen by this object's positionID. The argument's positionID is never
		// compared or copied.
		sb.append("positionID="+positionID);

		sb.append(";\n");
		return sb.toString();
	}

	/** don't clobber already-updated in-memory references to other objects that are referenced from this POJO but will update themselves in their own time;
	 *  only copy in the scalars which have valid values from the DB
	 */
	public void modifyScalars(PositionAccount from) {

		// Cleared first, so that after the call the set holds exactly the tags changed by this
		// merge, not changes left over from earlier calls.
		modifiedSet.clear();
		// if any values from the DB are valid, and have changed from current in-memory POJO, update the in-memory POJO scalar references
		if (from.clientID != 0L && !from.clientID.equals(clientID)) { 														this.clientID = from.clientID;														modifiedSet.add(TVP.clientID);}
		if (from.securityID != 0L && !from.securityID.equals(securityID)) { 												this.securityID = from.securityID;													modifiedSet.add(TVP.securityID);}
		if (!Double.isNaN(from.initialAmountLong) && !Tag.isEqual(from.initialAmountLong,initialAmountLong)) { 			this.initialAmountLong = from.initialAmountLong;									modifiedSet.add(TVP.initialAmountLong);}
		if (!Double.isNaN(from.initialAmountShort) && !Tag.isEqual(from.initialAmountShort,initialAmountShort)) { 			this.initialAmountShort = from.initialAmountShort;									modifiedSet.add(TVP.initialAmountShort);}
		if (!Double.isNaN(from.initialPriceLong) && !Tag.isEqual(from.initialPriceLong,initialPriceLong)) { 				this.initialPriceLong = from.initialPriceLong;										modifiedSet.add(TVP.initialPriceLong);}
		if (!Double.isNaN(from.initialPriceShort) && !Tag.isEqual(from.initialPriceShort,initialPriceShort)) { 			this.initialPriceShort = from.initialPriceShort;									modifiedSet.add(TVP.initialPriceShort);}
		if (!Double.isNaN(from.todayAmountLong) && !Tag.isEqual(from.todayAmountLong,todayAmountLong)) { 					this.todayAmountLong = from.todayAmountLong;										modifiedSet.add(TVP.todayAmountLong);}
		if (!Double.isNaN(from.todayAmountShort) && !Tag.isEqual(from.todayAmountShort,todayAmountShort)) { 				this.todayAmountShort = from.todayAmountShort;										modifiedSet.add(TVP.todayAmountShort);}
		if (!Double.isNaN(from.todayAmountOrderBuy) && !Tag.isEqual(from.todayAmountOrderBuy,todayAmountOrderBuy)) { 		this.todayAmountOrderBuy = from.todayAmountOrderBuy;								modifiedSet.add(TVP.todayAmountOrderBuy);}
		if (!Double.isNaN(from.todayAmountOrderSell) && !Tag.isEqual(from.todayAmountOrderSell,todayAmountOrderSell)) { 	this.todayAmountOrderSell = from.todayAmountOrderSell;								modifiedSet.add(TVP.todayAmountOrderSell);}
		if (!Double.isNaN(from.pendingBuy) && !Tag.isEqual(from.pendingBuy,pendingBuy)) { 									this.pendingBuy = from.pendingBuy;													modifiedSet.add(TVP.pendingBuy);}
		if (!Double.isNaN(from.pendingSell) && !Tag.isEqual(from.pendingSell,pendingSell)) { 								this.pendingSell = from.pendingSell;												modifiedSet.add(TVP.pendingSell);}
		if (from.accountID != 0L && !from.accountID.equals(accountID)) { 													this.accountID = from.accountID;													modifiedSet.add(TVP.accountID);}
		if (!Double.isNaN(from.priceMarket) && !Tag.isEqual(from.priceMarket,priceMarket)) { 								this.priceMarket = from.priceMarket;												modifiedSet.add(TVP.priceMarket);}
	}

	/**
	 * Returns the field for the given tag, with doubles boxed as Double. Tags this class does not
	 * hold, DONE among them, give null, so callers must handle null.
	 */
	public Object getValue(TVP tvp) {
		switch(tvp) {
		
			case positionID:					return positionID;
			case clientID:						return clientID;
			case securityID:					return securityID;
			case initialAmountLong:				return initialAmountLong;
			case initialAmountShort:			return initialAmountShort;
			case initialPriceLong:				return initialPriceLong;
			case initialPriceShort:				return initialPriceShort;
			case todayAmountLong:				return todayAmountLong;
			case todayAmountShort:				return todayAmountShort;
			case todayAmountOrderBuy:			return todayAmountOrderBuy;
			case todayAmountOrderSell:			return todayAmountOrderSell;
			case pendingBuy:					return pendingBuy;
			case pendingSell:					return pendingSell;
			case accountID:						return accountID;
			case priceMarket:					return priceMarket;
			
			default: return null;
		}
	
	}
	/**
	 * Reads columns by position, in the order of SQLSelect. Under JDBC, a SQL NULL comes back as 0
	 * from getLong and 0.0 from getDouble. A NULL ID thus becomes the 0L sentinel, while a NULL
	 * double becomes 0.0, not NaN.
	 */
	public void fromSQLSelectResultSet(ResultSet resultset) throws SQLException {
		positionID						= resultset.getLong(1);
		clientID						= resultset.getLong(2);
		securityID						= resultset.getLong(3);
		initialAmountLong				= resultset.getDouble(4);
		initialAmountShort				= resultset.getDouble(5);
		initialPriceLong				= resultset.getDouble(6);
		initialPriceShort				= resultset.getDouble(7);
		todayAmountLong					= resultset.getDouble(8);
		todayAmountShort				= resultset.getDouble(9);
		todayAmountOrderBuy				= resultset.getDouble(10);
		todayAmountOrderSell			= resultset.getDouble(11);
		pendingBuy						= resultset.getDouble(12);
		pendingSell						= resultset.getDouble(13);
		accountID						= resultset.getLong(14);
		priceMarket						= resultset.getDouble(15);

	}

	public Long getPositionID() {
		return positionID;
	}

	/**
	 * These setters write straight to their fields. None of them adds to modifiedSet, so changes
	 * made through them are not recorded there the way modifyScalars records its changes.
	 */
	public void setPositionID(Long positionID) {
		this.positionID = positionID;
	}

	public Long getClientID() {
		return clientID;
	}

	public void setClientID(Long clientID) {
		this.clientID = clientID;
	}

	public Long getSecurityID() {
		return securityID;
	}

	public void setSecurityID(Long securityID) {
		this.securityID = securityID;
	}

	public double getInitialAmountLong() {
		return initialAmountLong;
	}

	/**
	 * A NaN passed here marks the field as unset. The message writer then skips it and
	 * toInsertSQLString writes 0.0.
	 */
	public void setInitialAmountLong(double initialAmountLong) {
		this.initialAmountLong = initialAmountLong;
	}

	public double getInitialAmountShort() {
		return initialAmountShort;
	}

	public void setInitialAmountShort(double initialAmountShort) {
		this.initialAmountShort = initialAmountShort;
	}

	public double getInitialPriceLong() {
		return initialPriceLong;
	}

	public void setInitialPriceLong(double initialPriceLong) {
		this.initialPriceLong = initialPriceLong;
	}

	public double getInitialPriceShort() {
		return initialPriceShort;
	}

	public void setInitialPriceShort(double initialPriceShort) {
		this.initialPriceShort = initialPriceShort;
	}

	public double getTodayAmountLong() {
		return todayAmountLong;
	}

	public void setTodayAmountLong(double todayAmountLong) {
		this.todayAmountLong = todayAmountLong;
	}

	public double getTodayAmountShort() {
		return todayAmountShort;
	}

	public void setTodayAmountShort(double todayAmountShort) {
		this.todayAmountShort = todayAmountShort;
	}

	public double getTodayAmountOrderBuy() {
		return todayAmountOrderBuy;
	}

	public void setTodayAmountOrderBuy(double todayAmountOrderBuy) {
		this.todayAmountOrderBuy = todayAmountOrderBuy;
	}

	public double getTodayAmountOrderSell() {
		return todayAmountOrderSell;
	}

	public void setTodayAmountOrderSell(double todayAmountOrderSell) {
		this.todayAmountOrderSell = todayAmountOrderSell;
	}

	public double getPendingBuy() {
		return pendingBuy;
	}

	public void setPendingBuy(double pendingBuy) {
		this.pendingBuy = pendingBuy;
	}

	public double getPendingSell() {
		return pendingSell;
	}

	public void setPendingSell(double pendingSell) {
		this.pendingSell = pendingSell;
	}

	public Long getAccountID() {
		return accountID;
	}

	/**
	 * Setting 0L marks the account as unset. The message writer then omits it, and the update
	 * path, when this object is the argument, treats it as "no change".
	 */
	public void setAccountID(Long accountID) {
		this.accountID = accountID;
	}

	public double getPriceMarket() {
		return priceMarket;
	}

	/**
	 * A NaN passed here clears the market price for the sentinel-aware methods, while toString
	 * still prints it as NaN.
	 */
	public void setPriceMarket(double priceMarket) {
		this.priceMarket = priceMarket;
	}


}
