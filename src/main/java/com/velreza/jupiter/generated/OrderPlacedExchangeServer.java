package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Trade orders submitted to the Exchange.
 */

public class OrderPlacedExchangeServer {

	/**
	 * Fields use in-band unset values: a single space for strings, 0 for placedOrderID, -1 for
	 * placedDate, NaN for doubles and none for enums. The message writer omits unset fields, and
	 * the update methods ignore them in the model. This set holds the tags changed by the last
	 * modifyScalars call.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);

	/**
	 * Row key of the placed order.
	 */
	public Long placedOrderID = 0L;

	/**
	 * Trader placing the order with the broker.
	 */
	public String traderID = " ";

	/**
	 * Broker to which the order was placed.
	 */
	public String brokerCode = " ";

	/**
	 * Broker defined seat from which order is submitted to the Exchange.
	 */
	public String exchangeSeat = " ";

	/**
	 * Broker defined account from which order is placed with Exchange.
	 */
	public String exchangeAccount = " ";

	/**
	 * Business unit at the exchange to which the order is attributed.
	 */
	public String participantBusinessUnit = " ";

	/**
	 * Time that the order was submitted by the Server to the Exchange.
	 */
	public Long placedDate = -1L;

	/**
	 * Request being placed with the Exchange.
	 */
	public ExternalRequest request = ExternalRequest.none;

	/**
	 * Type of trade order being submitted.
	 */
	public TradeType tradeType = TradeType.none;

	/**
	 * Side of the trade order.
	 */
	public Side side = Side.none;	

	/**
	 * Order amount, in the unit defined for trade type.
	 */
	public double amount = Double.NaN;

	/**
	 * Order price limit.
	 */
	public double priceLimit = Double.NaN;

	/**
	 * Identifier of the traded security.
	 */
	public String securityIdentifier = " ";

	/**
	 * Identifier of the exchange.
	 */
	public String exchangeIdentifier = " ";

	/**
	 * Order ID assigned by the exchange.
	 */
	public String exchangeOrderID = " ";

	/**
	 * Reference order ID.
	 */
	public String referenceOrderID = " ";

	/**
	 * Default constructor.
	 */
	public OrderPlacedExchangeServer() {		
	}

	/**
	 * Tag value message constructor.
	 * @param data tag value stream
	 */
	public OrderPlacedExchangeServer(String data) {
		this();
		// Both separators are delimiters, so tags and values arrive as alternating tokens.
		// StringTokenizer drops empty tokens, so a value that is empty or contains either
		// separator shifts the tag and value pairing.
		this.fromTagValueMessage(new StringTokenizer(data, "\u001f\u001e"));
	}

	/**
	 * Tag value matching method.
	 * @param object to match
	 * @return true if tag value matches
	 */
	public boolean equals(Object object) {
		// Identity is the row key alone. Two objects with the same placedOrderID are equal
		// whatever their other fields hold.
		if (! (object instanceof OrderPlacedExchangeServer)) {
			return false;
		}
		return Objects.equals(this.placedOrderID, ((OrderPlacedExchangeServer)object).placedOrderID);
	}

	/**
	 * Tag value hash code.
	 * @return tag value hash code
	 */
	public int hashCode() {
		// Matches equals, which compares only placedOrderID. This call needs placedOrderID to be
		// non-null.
		return this.placedOrderID.hashCode();
	}

	/**
	 * Tag value get key
	 * @return tag value get index value
	 */
	public Long getKey() {
		return this.placedOrderID;
	}

	/**
	 * Tag value debug string.
	 * @return string debug value.
	 */
	public String toString() {
		// The debug text shows every field, including unset values, unlike toTagValueMessage,
		// which omits them.
		StringBuilder message = new StringBuilder();
		
		message.append(TVP.placedOrderID+"="+this.placedOrderID+",");
		message.append(TVP.traderID+"="+this.traderID+",");
		message.append(TVP.brokerCode+"="+this.brokerCode+",");
		message.append(TVP.exchangeSeat+"="+this.exchangeSeat+",");
		message.append(TVP.exchangeAccount+"="+this.exchangeAccount+",");
		message.append(TVP.participantBusinessUnit+"="+this.participantBusinessUnit+",");
		message.append(TVP.placedDate+"="+this.placedDate+",");
		message.append(TVP.request+"="+this.request+",");
		message.append(TVP.tradeType+"="+this.tradeType+",");
		message.append(TVP.side+"="+this.side+",");
		message.append(TVP.amount+"="+this.amount+",");
		message.append(TVP.priceLimit+"="+this.priceLimit+",");
		message.append(TVP.securityIdentifier+"="+this.securityIdentifier+",");
		message.append(TVP.exchangeIdentifier+"="+this.exchangeIdentifier+",");
		message.append(TVP.exchangeOrderID+"="+this.exchangeOrderID+",");
		message.append(TVP.referenceOrderID+"="+this.referenceOrderID+",");
		message.append(TVP.DONE+"="+"OrderPlacedExchangeServer"+".");
		
		return message.toString();
	}

	/**
	 * Tag value message generator.
	 * @return tag value message.
	 */
	public String toTagValueMessage() {

		// Each set field is written as tag code, unit separator, value, record separator. A DONE
		// tag whose value is the class name ends the record. Field order is free because the
		// parser dispatches by tag.
		StringBuilder message = new StringBuilder();
		
		// An unset field is left out, so a receiver parsing into a fresh object keeps its default
		// for that field.
		if (!this.placedOrderID.equals(0L)) {
			message.append(TVP.placedOrderID.code());
			message.append("\u001f");
			message.append(this.placedOrderID);
			message.append("\u001e");
		}
		if (!" ".equals(this.traderID)) {
			message.append(TVP.traderID.code());
			message.append("\u001f");
			message.append(this.traderID);
			message.append("\u001e");
		}
		if (!" ".equals(this.brokerCode)) {
			message.append(TVP.brokerCode.code());
			message.append("\u001f");
			message.append(this.brokerCode);
			message.append("\u001e");
		}
		if (!" ".equals(this.exchangeSeat)) {
			message.append(TVP.exchangeSeat.code());
			message.append("\u001f");
			message.append(this.exchangeSeat);
			message.append("\u001e");
		}
		if (!" ".equals(this.exchangeAccount)) {
			message.append(TVP.exchangeAccount.code());
			message.append("\u001f");
			message.append(this.exchangeAccount);
			message.append("\u001e");
		}
		if (!" ".equals(this.participantBusinessUnit)) {
			message.append(TVP.participantBusinessUnit.code());
			message.append("\u001f");
			message.append(this.participantBusinessUnit);
			message.append("\u001e");
		}
		if (!this.placedDate.equals(-1L)) {
			message.append(TVP.placedDate.code());
			message.append("\u001f");
			message.append(this.placedDate);
			message.append("\u001e");
		}
		if (!(this.request == ExternalRequest.none)) {
			message.append(TVP.request.code());
			message.append("\u001f");
			message.append(this.request.code());
			message.append("\u001e");
		}
		if (!(this.tradeType == TradeType.none)) {
			message.append(TVP.tradeType.code());
			message.append("\u001f");
			message.append(this.tradeType.code());
			message.append("\u001e");
		}
		if (!(this.side == Side.none)) {
			message.append(TVP.side.code());
			message.append("\u001f");
			message.append(this.side.code());
			message.append("\u001e");
		}
		if (!Double.isNaN(this.amount)) {
			message.append(TVP.amount.code());
			message.append("\u001f");
			message.append(this.amount);
			message.append("\u001e");
		}
		if (!Double.isNaN(this.priceLimit)) {
			message.append(TVP.priceLimit.code());
			message.append("\u001f");
			message.append(this.priceLimit);
			message.append("\u001e");
		}
		if (!" ".equals(this.securityIdentifier)) {
			message.append(TVP.securityIdentifier.code());
			message.append("\u001f");
			message.append(this.securityIdentifier);
			message.append("\u001e");
		}
		if (!" ".equals(this.exchangeIdentifier)) {
			message.append(TVP.exchangeIdentifier.code());
			message.append("\u001f");
			message.append(this.exchangeIdentifier);
			message.append("\u001e");
		}
		if (!" ".equals(this.exchangeOrderID)) {
			message.append(TVP.exchangeOrderID.code());
			message.append("\u001f");
			message.append(this.exchangeOrderID);
			message.append("\u001e");
		}
		if (!" ".equals(this.referenceOrderID)) {
			message.append(TVP.referenceOrderID.code());
			message.append("\u001f");
			message.append(this.referenceOrderID);
			message.append("\u001e");
		}
		
		message.append(TVP.DONE.code());
		message.append("\u001f");
		message.append("OrderPlacedExchangeServer");
		message.append("\u001e");

		return message.toString();
	}
	
	/**
	 * Tag value message parser
	 * @param message tag value stream from tokenizer
	 */
	public void fromTagValueMessage(StringTokenizer message) {

		TVP nextTag;
		
		// Reads tag and value pairs until DONE. Fields absent from the message keep their current
		// values. Each continue resumes the while loop, not the switch.
		while ((nextTag = Tag.getTag(message)) != TVP.DONE) {
			switch (nextTag) {
			case placedOrderID:
				this.placedOrderID = Tag.getTagValueID(message);
				continue;
			case traderID:
				this.traderID = Tag.getTagValueString(message);
				continue;
			case brokerCode:
				this.brokerCode = Tag.getTagValueString(message);
				continue;
			case exchangeSeat:
				this.exchangeSeat = Tag.getTagValueString(message);
				continue;
			case exchangeAccount:
				this.exchangeAccount = Tag.getTagValueString(message);
				continue;
			case participantBusinessUnit:
				this.participantBusinessUnit = Tag.getTagValueString(message);
				continue;
			case placedDate:
				// placedDate is read with the same Long reader as placedOrderID.
				this.placedDate = Tag.getTagValueID(message);
				continue;
			case request:
				this.request = Tag.getTagValueExternalRequest(message);
				continue;
			case tradeType:
				this.tradeType = Tag.getTagValueTradeType(message);
				continue;
			case side:
				this.side = Tag.getTagValueSide(message);
				continue;
			case amount:
				this.amount = Tag.getTagValueDouble(message);
				continue;
			case priceLimit:
				this.priceLimit = Tag.getTagValueDouble(message);
				continue;
			case securityIdentifier:
				this.securityIdentifier = Tag.getTagValueString(message);
				continue;
			case exchangeIdentifier:
				this.exchangeIdentifier = Tag.getTagValueString(message);
				continue;
			case exchangeOrderID:
				this.exchangeOrderID = Tag.getTagValueString(message);
				continue;
			case referenceOrderID:
				this.referenceOrderID = Tag.getTagValueString(message);
				continue;
			default:
				// An unknown tag still has its value consumed so the following tokens stay paired.
				System.out.println("OrderPlacedExchangeServer skipped tag "+nextTag);
				Tag.getTagValueSkip(message);
				continue;
			}
		}
		// Consumes the DONE value, the class name, leaving the tokenizer positioned at whatever
		// follows this record.
		Tag.getTagValueSkip(message);
	}

	/**
	 * SQL database insert statement.
	 * @return database insert statement 
	 */
	public String toInsertSQLString() {

		StringBuilder sql = new StringBuilder();
		// The column order here must match the value order below and the SQLSelect column order
		// read by fromSQLSelectResultSet.
		sql.append("INSERT INTO OrderPlacedExchangeServer (");
		sql.append("placedOrderID");
		sql.append(",");
		sql.append("traderID");
		sql.append(",");
		sql.append("brokerCode");
		sql.append(",");
		sql.append("exchangeSeat");
		sql.append(",");
		sql.append("exchangeAccount");
		sql.append(",");
		sql.append("participantBusinessUnit");
		sql.append(",");
		sql.append("placedDate");
		sql.append(",");
		sql.append("request");
		sql.append(",");
		sql.append("tradeType");
		sql.append(",");
		sql.append("side");
		sql.append(",");
		sql.append("amount");
		sql.append(",");
		sql.append("priceLimit");
		sql.append(",");
		sql.append("securityIdentifier");
		sql.append(",");
		sql.append("exchangeIdentifier");
		sql.append(",");
		sql.append("exchangeOrderID");
		sql.append(",");
		sql.append("referenceOrderID");
		sql.append(") VALUES (");
		// placedOrderID is written as it stands, so an unset key inserts a row with key 0.
		sql.append(this.placedOrderID);
		sql.append(",");
		sql.append("'");
		// String values are cut to fixed widths: 32 for most columns, 16 for exchangeIdentifier
		// and 64 for referenceOrderID. toUpdateSQLString uses the same widths, and the two must
		// match. An unset string is stored as a single space.
		sql.append(Tag.truncAndReplace(this.traderID, 32));
		sql.append("'");
		sql.append(",");
		sql.append("'");
		sql.append(Tag.truncAndReplace(this.brokerCode, 32));
		sql.append("'");
		sql.append(",");
		sql.append("'");
		sql.append(Tag.truncAndReplace(this.exchangeSeat, 32));
		sql.append("'");
		sql.append(",");
		sql.append("'");
		sql.append(Tag.truncAndReplace(this.exchangeAccount, 32));
		sql.append("'");
		sql.append(",");
		sql.append("'");
		sql.append(Tag.truncAndReplace(this.participantBusinessUnit, 32));
		sql.append("'");
		sql.append(",");
		// Unset numeric fields are stored as 0 or 0.0, so the unset value does not survive a round
		// trip. For example, a placedDate of -1 is inserted as 0 and reads back as 0.
		// toTagValueMessage then sends that 0 as a set value.
		if (this.placedDate != -1L) {
			sql.append(this.placedDate);
		} else {
			sql.append("0");
		}
		sql.append(",");
		// Enum fields are stored by code even when none, so they need no unset case.
		sql.append(this.request.code());
		sql.append(",");
		sql.append(this.tradeType.code());
		sql.append(",");
		sql.append(this.side.code());
		sql.append(",");
		if (!Double.isNaN(this.amount)) {
			sql.append(this.amount);
		} else {
			sql.append("0.0");
		}
		sql.append(",");
		if (!Double.isNaN(this.priceLimit)) {
			sql.append(this.priceLimit);
		} else {
			sql.append("0.0");
		}
		sql.append(",");
		sql.append("'");
		sql.append(Tag.truncAndReplace(this.securityIdentifier, 32));
		sql.append("'");
		sql.append(",");
		sql.append("'");
		sql.append(Tag.truncAndReplace(this.exchangeIdentifier, 16));
		sql.append("'");
		sql.append(",");
		sql.append("'");
		sql.append(Tag.truncAndReplace(this.exchangeOrderID, 32));
		sql.append("'");
		sql.append(",");
		sql.append("'");
		sql.append(Tag.truncAndReplace(this.referenceOrderID, 64));
		sql.append("'");
		sql.append(");\n");
		return sql.toString();
	}
	
	/**
	 * SQL database update statement.
	 * @param model data for values to change
	 * @return database update statement, or null if nothing changed
	 */
	public String toUpdateSQLString(OrderPlacedExchangeServer model) {

		// Records whether any SET clause was appended. If none was, the method returns null
		// instead of an UPDATE with an empty SET list.
		boolean needComma = false;
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE OrderPlacedExchangeServer SET ");
		
		// A model field left at its unset value, a single space here, is skipped. A partial model
		// therefore changes only the fields it carries and can never blank a column. Each changed
		// field is also copied into this object as the statement is built. A second call with the
		// same model therefore returns null.
		if (!" ".equals(model.traderID) && !model.traderID.equals(this.traderID)) {
			sql.append("traderID= '");
			sql.append(Tag.truncAndReplace(model.traderID, 32));
			sql.append("',");
			this.traderID = model.traderID;
			needComma = true;
		}
		if (!" ".equals(model.brokerCode) && !model.brokerCode.equals(this.brokerCode)) {
			sql.append("brokerCode= '");
			sql.append(Tag.truncAndReplace(model.brokerCode, 32));
			sql.append("',");
			this.brokerCode = model.brokerCode;
			needComma = true;
		}
		if (!" ".equals(model.exchangeSeat) && !model.exchangeSeat.equals(this.exchangeSeat)) {
			sql.append("exchangeSeat= '");
			sql.append(Tag.truncAndReplace(model.exchangeSeat, 32));
			sql.append("',");
			this.exchangeSeat = model.exchangeSeat;
			needComma = true;
		}
		if (!" ".equals(model.exchangeAccount) && !model.exchangeAccount.equals(this.exchangeAccount)) {
			sql.append("exchangeAccount= '");
			sql.append(Tag.truncAndReplace(model.exchangeAccount, 32));
			sql.append("',");
			this.exchangeAccount = model.exchangeAccount;
			needComma = true;
		}
		if (!" ".equals(model.participantBusinessUnit) && !model.participantBusinessUnit.equals(this.participantBusinessUnit)) {
			sql.append("participantBusinessUnit= '");
			sql.append(Tag.truncAndReplace(model.participantBusinessUnit, 32));
			sql.append("',");
			this.participantBusinessUnit = model.participantBusinessUnit;
			needComma = true;
		}
		// placedDate is a Long compared with a long literal, so it is unboxed and compared by
		// value. -1 means unset.
		if (model.placedDate != -1L && !model.placedDate.equals(this.placedDate)) {
			sql.append("placedDate=");
			sql.append(model.placedDate);
			sql.append(",");
			this.placedDate = model.placedDate;
			needComma = true;
		}
		if (model.request != ExternalRequest.none && model.request != this.request) {
			sql.append("request=");
			sql.append(model.request.code());
			sql.append(",");
			this.request = model.request;
			needComma = true;
		}
		if (model.tradeType != TradeType.none && model.tradeType != this.tradeType) {
			sql.append("tradeType=");
			sql.append(model.tradeType.code());
			sql.append(",");
			this.tradeType = model.tradeType;
			needComma = true;
		}
		if (model.side != Side.none && model.side != this.side) {
			sql.append("side=");
			sql.append(model.side.code());
			sql.append(",");
			this.side = model.side;
			needComma = true;
		}
		// Doubles are compared through Tag.isEqual rather than ==. A NaN in the model means unset
		// and is skipped.
		if (!Double.isNaN(model.amount) && !Tag.isEqual(model.amount, this.amount)) {
			sql.append("amount=");
			sql.append(model.amount);
			sql.append(",");
			this.amount = model.amount;
			needComma = true;
		}
		if (!Double.isNaN(model.priceLimit) && !Tag.isEqual(model.priceLimit, this.priceLimit)) {
			sql.append("priceLimit=");
			sql.append(model.priceLimit);
			sql.append(",");
			this.priceLimit = model.priceLimit;
			needComma = true;
		}
		if (!" ".equals(model.securityIdentifier) && !model.securityIdentifier.equals(this.securityIdentifier)) {
			sql.append("securityIdentifier= '");
			sql.append(Tag.truncAndReplace(model.securityIdentifier, 32));
			sql.append("',");
			this.securityIdentifier = model.securityIdentifier;
			needComma = true;
		}
		if (!" ".equals(model.exchangeIdentifier) && !model.exchangeIdentifier.equals(this.exchangeIdentifier)) {
			sql.append("exchangeIdentifier= '");
			sql.append(Tag.truncAndReplace(model.exchangeIdentifier, 16));
			sql.append("',");
			this.exchangeIdentifier = model.exchangeIdentifier;
			needComma = true;
		}
		if (!" ".equals(model.exchangeOrderID) && !model.exchangeOrderID.equals(this.exchangeOrderID)) {
			sql.append("exchangeOrderID= '");
			sql.append(Tag.truncAndReplace(model.exchangeOrderID, 32));
			sql.append("',");
			this.exchangeOrderID = model.exchangeOrderID;
			needComma = true;
		}
		if (!" ".equals(model.referenceOrderID) && !model.referenceOrderID.equals(this.referenceOrderID)) {
			sql.append("referenceOrderID= '");
			sql.append(Tag.truncAndReplace(model.referenceOrderID, 64));
			sql.append("',");
			this.referenceOrderID = model.referenceOrderID;
			needComma = true;
		}
		
		if (!needComma) {
			return null;
		}
		
		// replace the trailing comma
		sql.setCharAt(sql.length()-1, ' ');
		// The last clause left a trailing comma, blanked just above. For example, "SET side=2,"
		// becomes "SET side=2 " before the WHERE clause is added.
		sql.append(" WHERE ");
		// The row is chosen by this object's placedOrderID. The model's placedOrderID is never
		// read, so an update cannot change the key.
		sql.append("placedOrderID="+this.placedOrderID);

		return sql.toString()+";\n";
	}
	
	/**
	 * Copies changed scalar values and records them in the modified set.
	 * @param model replicated data
	 */
	public void modifyScalars(OrderPlacedExchangeServer model) {

		// Cleared first so the set names only the fields changed by this call. The conditions
		// mirror toUpdateSQLString and must stay in step with it. placedOrderID is never copied.
		this.modifiedSet.clear();

		if (!" ".equals(model.traderID) && !model.traderID.equals(this.traderID)) {
			this.traderID = model.traderID;
			this.modifiedSet.add(TVP.traderID);
		}
		if (!" ".equals(model.brokerCode) && !model.brokerCode.equals(this.brokerCode)) {
			this.brokerCode = model.brokerCode;
			this.modifiedSet.add(TVP.brokerCode);
		}
		if (!" ".equals(model.exchangeSeat) && !model.exchangeSeat.equals(this.exchangeSeat)) {
			this.exchangeSeat = model.exchangeSeat;
			this.modifiedSet.add(TVP.exchangeSeat);
		}
		if (!" ".equals(model.exchangeAccount) && !model.exchangeAccount.equals(this.exchangeAccount)) {
			this.exchangeAccount = model.exchangeAccount;
			this.modifiedSet.add(TVP.exchangeAccount);
		}
		if (!" ".equals(model.participantBusinessUnit) && !model.participantBusinessUnit.equals(this.participantBusinessUnit)) {
			this.participantBusinessUnit = model.participantBusinessUnit;
			this.modifiedSet.add(TVP.participantBusinessUnit);
		}
		if (model.placedDate != -1L && !model.placedDate.equals(this.placedDate)) {
			this.placedDate = model.placedDate;
			this.modifiedSet.add(TVP.placedDate);
		}
		if (model.request != ExternalRequest.none && model.request != this.request) {
			this.request = model.request;
			this.modifiedSet.add(TVP.request);
		}
		if (model.tradeType != TradeType.none && model.tradeType != this.tradeType) {
			this.tradeType = model.tradeType;
			this.modifiedSet.add(TVP.tradeType);
		}
		if (model.side != Side.none && model.side != this.side) {
			this.side = model.side;
			this.modifiedSet.add(TVP.side);
		}
		if (!Double.isNaN(model.amount) && !Tag.isEqual(model.amount, this.amount)) {
			this.amount = model.amount;
			this.modifiedSet.add(TVP.amount);
		}
		if (!Double.isNaN(model.priceLimit) && !Tag.isEqual(model.priceLimit, this.priceLimit)) {
			this.priceLimit = model.priceLimit;
			this.modifiedSet.add(TVP.priceLimit);
		}
		if (!" ".equals(model.securityIdentifier) && !model.securityIdentifier.equals(this.securityIdentifier)) {
			this.securityIdentifier = model.securityIdentifier;
			this.modifiedSet.add(TVP.securityIdentifier);
		}
		if (!" ".equals(model.exchangeIdentifier) && !model.exchangeIdentifier.equals(this.exchangeIdentifier)) {
			this.exchangeIdentifier = model.exchangeIdentifier;
			this.modifiedSet.add(TVP.exchangeIdentifier);
		}
		if (!" ".equals(model.exchangeOrderID) && !model.exchangeOrderID.equals(this.exchangeOrderID)) {
			this.exchangeOrderID = model.exchangeOrderID;
			this.modifiedSet.add(TVP.exchangeOrderID);
		}
		if (!" ".equals(model.referenceOrderID) && !model.referenceOrderID.equals(this.referenceOrderID)) {
			this.referenceOrderID = model.referenceOrderID;
			this.modifiedSet.add(TVP.referenceOrderID);
		}
	}

	/**
	 * Get scalar data value by code.
	 * @param property code to be looked up
	 * @return unwrapped data value
	 */
	public Object getValue(TVP property) {
		// Returns the field for a tag. DONE and any tag not listed give null. Double fields come
		// back boxed as Double.
		switch (property) {
		case placedOrderID:
			return this.placedOrderID;
		case traderID:
			return this.traderID;
		case brokerCode:
			return this.brokerCode;
		case exchangeSeat:
			return this.exchangeSeat;
		case exchangeAccount:
			return this.exchangeAccount;
		case participantBusinessUnit:
			return this.participantBusinessUnit;
		case placedDate:
			return this.placedDate;
		case request:
			return this.request;
		case tradeType:
			return this.tradeType;
		case side:
			return this.side;
		case amount:
			return this.amount;
		case priceLimit:
			return this.priceLimit;
		case securityIdentifier:
			return this.securityIdentifier;
		case exchangeIdentifier:
			return this.exchangeIdentifier;
		case exchangeOrderID:
			return this.exchangeOrderID;
		case referenceOrderID:
			return this.referenceOrderID;
		default:
			return null;
		}
	}
	
	/**
	 * SQL database values from ResultSet.
	 * @param record result set
	 */
	public void fromSQLSelectResultSet(ResultSet record) throws SQLException {
		// Column indexes follow the SQLSelect column order. JDBC getLong and getDouble return 0
		// for SQL NULL, so a NULL column reads as 0 rather than as the unset value. getString
		// returns null for SQL NULL.
		this.placedOrderID = record.getLong(1);
		this.traderID = record.getString(2);
		this.brokerCode = record.getString(3);
		this.exchangeSeat = record.getString(4);
		this.exchangeAccount = record.getString(5);
		this.participantBusinessUnit = record.getString(6);
		this.placedDate = record.getLong(7);
		// Enum columns hold codes, which are mapped back through the RosettaStone lookups.
		this.request = RosettaStone.map.findExternalRequest(record.getLong(8));
		this.tradeType = RosettaStone.map.findTradeType(record.getLong(9));
		this.side = RosettaStone.map.findSide(record.getLong(10));
		this.amount = record.getDouble(11);
		this.priceLimit = record.getDouble(12);
		this.securityIdentifier = record.getString(13);
		this.exchangeIdentifier = record.getString(14);
		this.exchangeOrderID = record.getString(15);
		this.referenceOrderID = record.getString(16);
	}

	/**
	 * SQL select statement for the table.
	 */
	public static final String SQLSelect = 
			"SELECT placedOrderID, traderID, brokerCode, exchangeSeat, exchangeAccount, participantBusinessUnit, placedDate, request, tradeType, side, amount, priceLimit, securityIdentifier, exchangeIdentifier, exchangeOrderID, referenceOrderID"
		+ " FROM OrderPlacedExchangeServer";

	/**
	 * placedOrderID getter.
	 * @return Long Unique ID of the trade order.
	 */
	public Long getPlacedOrderID() {
		 return this.placedOrderID;
	}

	/**
	 * placedOrderID setter.
	 * @param value Unique ID of the trade order.
	 */
	public void setPlacedOrderID(Long value) {
		 this.placedOrderID = value;
	}

	/**
	 * traderID getter.
	 * @return String Trader placing the order with the broker.
	 */
	public String getTraderID() {
		 return this.traderID;
	}

	/**
	 * traderID setter.
	 * @param value Trader placing the order with the broker.
	 */
	public void setTraderID(String value) {
		 this.traderID = value;
	}

	/**
	 * brokerCode getter.
	 * @return String Broker to which the order was placed.
	 */
	public String getBrokerCode() {
		 return this.brokerCode;
	}

	/**
	 * brokerCode setter.
	 * @param value Broker to which the order was placed.
	 */
	public void setBrokerCode(String value) {
		 this.brokerCode = value;
	}

	/**
	 * exchangeSeat getter.
	 * @return String Broker defined seat from which order is submitted to the Exchange.
	 */
	public String getExchangeSeat() {
		 return this.exchangeSeat;
	}

	/**
	 * exchangeSeat setter.
	 * @param value Broker defined seat from which order is submitted to the Exchange.
	 */
	public void setExchangeSeat(String value) {
		 this.exchangeSeat = value;
	}

	/**
	 * exchangeAccount getter.
	 * @return String Broker defined account from which order is placed with Exchange.
	 */
	public String getExchangeAccount() {
		 return this.exchangeAccount;
	}

	/**
	 * exchangeAccount setter.
	 * @param value Broker defined account from which order is placed with Exchange.
	 */
	public void setExchangeAccount(String value) {
		 this.exchangeAccount = value;
	}

	/**
	 * participantBusinessUnit getter.
	 * @return String Business unit at the exchange to which the order is attributed.
	 */
	public String getParticipantBusinessUnit() {
		 return this.participantBusinessUnit;
	}

	/**
	 * participantBusinessUnit setter.
	 * @param value Business unit at the exchange to which the order is attributed.
	 */
	public void setParticipantBusinessUnit(String value) {
		 this.participantBusinessUnit = value;
	}

	/**
	 * placedDate getter.
	 * @return Long Time that the order was submitted by the Server to the Exchange.
	 */
	public Long getPlacedDate() {
		 return this.placedDate;
	}

	/**
	 * placedDate setter.
	 * @param value Time that the order was submitted by the Server to the Exchange.
	 */
	public void setPlacedDate(Long value) {
		 this.placedDate = value;
	}

	/**
	 * request getter.
	 * @return ExternalRequest Request being placed with the Exchange.
	 */
	public ExternalRequest getRequest() {
		 return this.request;
	}

	/**
	 * request setter.
	 * @param value Request being placed with the Exchange.
	 */
	public void setRequest(ExternalRequest value) {
		 this.request = value;
	}

	/**
	 * tradeType getter.
	 * @return TradeType Type of trade order being submitted.
	 */
	public TradeType getTradeType() {
		 return this.tradeType;
	}

	/**
	 * tradeType setter.
	 * @param value Type of trade order being submitted.
	 */
	public void setTradeType(TradeType value) {
		 this.tradeType = value;
	}

	/**
	 * side getter.
	 * @return Side Side of the trade order.
	 */
	public Side getSide() {
		 return this.side;
	}

	/**
	 * side setter.
	 * @param value Side of the trade order.
	 */
	public void setSide(Side value) {
		 this.side = value;
	}

	/**
	 * amount getter.
	 * @return double Order amount, in the unit defined for trade type.
	 */
	public double getAmount() {
		 return this.amount;
	}

	/**
	 * amount setter.
	 * @param value Order amount, in the unit defined for trade type.
	 */
	public void setAmount(double value) {
		 this.amount = value;
	}

	/**
	 * priceLimit getter.
	 * @return double Order price limit.
	 */
	public double getPriceLimit() {
		 return this.priceLimit;
	}

	/**
	 * priceLimit setter.
	 * @param value Order price limit.
	 */
	public void setPriceLimit(double value) {
		 this.priceLimit = value;
	}

	/**
	 * securityIdentifier getter.
	 * @return String Identifier of the traded security.
	 */
	public String getSecurityIdentifier() {
		 return this.securityIdentifier;
	}

	/**
	 * securityIdentifier setter.
	 * @param value Identifier of the traded security.
	 */
	public void setSecurityIdentifier(String value) {
		 this.securityIdentifier = value;
	}

	/**
	 * exchangeIdentifier getter.
	 * @return String Identifier of the exchange.
	 */
	public String getExchangeIdentifier() {
		 return this.exchangeIdentifier;
	}

	/**
	 * exchangeIdentifier setter.
	 * @param value Identifier of the exchange.
	 */
	public void setExchangeIdentifier(String value) {
		 this.exchangeIdentifier = value;
	}

	/**
	 * exchangeOrderID getter.
	 * @return String Order ID assigned by the exchange.
	 */
	public String getExchangeOrderID() {
		 return this.exchangeOrderID;
	}

	/**
	 * exchangeOrderID setter.
	 * @param value Order ID assigned by the exchange.
	 */
	public void setExchangeOrderID(String value) {
		 this.exchangeOrderID = value;
	}

	/**
	 * referenceOrderID getter.
	 * @return String Reference order ID.
	 */
	public String getReferenceOrderID() {
		 return this.referenceOrderID;
	}

	/**
	 * referenceOrderID setter.
	 * @param value Reference order ID.
	 */
	public void setReferenceOrderID(String value) {
		 this.referenceOrderID = value;
	}



}
