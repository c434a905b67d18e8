/*
 * Holds an acknowledgement keyed by placedOrderID, with a WireBoolean outcome, an exchange order
 * ID, an error message and an OrdRejectReason code. It converts this record between a tag-value
 * message, SQL INSERT/UPDATE text and a JDBC ResultSet row. A field at its default (0L, a single
 * space, or none) counts as unset: it is left out of the tag-value message and ignored in the
 * incoming object by toUpdateSQLString and modifyScalars. Both of those methods copy each change
 * into this object, so a repeated call with the same argument reports nothing.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class OrderPlacedAckExchangeServer {

	//fields

	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	/**
	 * Also the key for equals, hashCode and the UPDATE's WHERE clause.
	 */
	public Long placedOrderID = 0L;
	public WireBoolean isGood = WireBoolean.none;
	public String exchangeOrderID = " ";
	public String errorMessage = " ";
	public OrdRejectReason errorCode = OrdRejectReason.none;
	/**
	 * Column order here must match the indices used in fromSQLSelectResultSet.
	 */
	public static final String SQLSelect = "SELECT placedOrderID, isGood, exchangeOrderID, errorMessage, errorCode FROM OrderPlacedAckExchangeServer"; 

	//constructors

	public OrderPlacedAckExchangeServer() {
	}

	public OrderPlacedAckExchangeServer(String s) {
		// Parsing starts from defaults, so absent tags keep their unset values.
		this();
		// tokens are split on the field separator and the record separator
		fromTagValueMessage(new StringTokenizer(s, "\u001f\u001e"));
	}

	// accessors

	public boolean equals(Object o) { return ((o instanceof OrderPlacedAckExchangeServer) && Objects.equals(placedOrderID, ((OrderPlacedAckExchangeServer) o).placedOrderID)); }
	/**
	 * Hashing, like equals, depends only on placedOrderID.
	 */
	public int hashCode() { return placedOrderID.hashCode(); }
	public Long getKey() { return placedOrderID; }

	// create string dump of object

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.placedOrderID + "=" + placedOrderID + ",");
		sb.append(TVP.isGood + "=" + isGood + ",");
		sb.append(TVP.exchangeOrderID + "=" + exchangeOrderID + ",");
		sb.append(TVP.errorMessage + "=" + errorMessage + ",");
		sb.append(TVP.errorCode + "=" + errorCode + ",");
		sb.append(TVP.DONE + "=" + OrderPlacedAckExchangeServer.class.getSimpleName() + ".");
		return sb.toString();
	}

	// write fields via tagvalue messages

	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		// Only fields differing from their defaults are written, each as code, unit separator,
		// value, record separator; an ack with placedOrderID 5 and isGood set yields two entries
		// and then DONE.
		if (!placedOrderID.equals(0L)) {
			sb.append(TVP.placedOrderID.code());
			sb.append("\u001f");
			sb.append(placedOrderID);
			sb.append("\u001e");
		}
		if (isGood != WireBoolean.none) {
			sb.append(TVP.isGood.code());
			sb.append("\u001f");
			sb.append(isGood.code());
			sb.append("\u001e");
		}
		if (!" ".equals(exchangeOrderID)) {
			sb.append(TVP.exchangeOrderID.code());
			sb.append("\u001f");
			sb.append(exchangeOrderID);
			sb.append("\u001e");
		}
		if (!" ".equals(errorMessage)) {
			sb.append(TVP.errorMessage.code());
			sb.append("\u001f");
			sb.append(errorMessage);
			sb.append("\u001e");
		}
		if (errorCode != OrdRejectReason.none) {
			sb.append(TVP.errorCode.code());
			sb.append("\u001f");
			sb.append(errorCode.code());
			sb.append("\u001e");
		}
		// The DONE entry ends the message and stops the loop in fromTagValueMessage.
		sb.append(TVP.DONE.code() + "\u001f" + OrderPlacedAckExchangeServer.class.getSimpleName() + "\u001e");
		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer st) {
		TVP id;
		loop:
		while (true) {
			// Loops until DONE; unknown tags are printed and their values skipped so parsing stays
			// aligned.
			switch (id = Tag.getTag(st)) {
				case placedOrderID: placedOrderID = Tag.getTagValueID(st); break;
				case isGood: isGood = Tag.getTagValueWireBoolean(st); break;
				case exchangeOrderID: exchangeOrderID = Tag.getTagValueString(st); break;
				case errorMessage: errorMessage = Tag.getTagValueString(st); break;
				case errorCode: errorCode = Tag.getTagValueOrdRejectReason(st); break;
				case DONE: break loop;
				default: System.out.println(OrderPlacedAckExchangeServer.class.getSimpleName() + " skipped tag " + id); Tag.getTagValueSkip(st); break;
			}
		}
		// Consumes the class name that follows DONE, leaving the tokenizer at the next message's
		// first tag.
		Tag.getTagValueSkip(st);
	}

	// SQL operations

	public String toInsertSQLString() {
		// All five columns are written, defaults included; the two strings are quoted after
		// Tag.truncAndReplace with limits 32 and 256.
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO " + OrderPlacedAckExchangeServer.class.getSimpleName() + " (");
		sb.append("placedOrderID");
		sb.append(",");
		sb.append("isGood");
		sb.append(",");
		sb.append("exchangeOrderID");
		sb.append(",");
		sb.append("errorMessage");
		sb.append(",");
		sb.append("errorCode");
		sb.append(") VALUES (");
		sb.append(placedOrderID);
		sb.append(",");
		sb.append(isGood.code());
		sb.append(",");
		sb.append("'");
		sb.append(Tag.truncAndReplace(exchangeOrderID, 32));
		sb.append("'");
		sb.append(",");
		sb.append("'");
		sb.append(Tag.truncAndReplace(errorMessage, 256));
		sb.append("'");
		sb.append(",");
		sb.append(errorCode.code());
		sb.append(");" + "\n");
		return sb.toString();
	}

	public String toUpdateSQLString(OrderPlacedAckExchangeServer n) {
		int edited = 0;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE " + OrderPlacedAckExchangeServer.class.getSimpleName() + " SET ");
		// placedOrderID is never in the SET list; a field of n counts only when set and different,
		// and this object takes each new value, so repeating the call returns null.
		if ((n.isGood != WireBoolean.none) && (n.isGood != isGood)) {
			sb.append("isGood");
			sb.append("=");
			sb.append(n.isGood.code());
			sb.append(",");
			isGood = n.isGood;
			edited++;
		}
		if ((!" ".equals(n.exchangeOrderID)) && (!n.exchangeOrderID.equals(exchangeOrderID))) {
			sb.append("exchangeOrderID");
			sb.append("= '");
			sb.append(Tag.truncAndReplace(n.exchangeOrderID, 32));
			sb.append("',");
			exchangeOrderID = n.exchangeOrderID;
			edited++;
		}
		if ((!" ".equals(n.errorMessage)) && (!n.errorMessage.equals(errorMessage))) {
			sb.append("errorMessage");
			sb.append("= '");
			sb.append(Tag.truncAndReplace(n.errorMessage, 256));
			sb.append("',");
			errorMessage = n.errorMessage;
			edited++;
		}
		if ((n.errorCode != OrdRejectReason.none) && (n.errorCode != errorCode)) {
			sb.append("errorCode");
			sb.append("=");
			sb.append(n.errorCode.code());
			sb.append(",");
			errorCode = n.errorCode;
			edited++;
		}
		if (edited == 0) return null; // nothing changed
		// Turns the trailing comma into a space; if only errorCode changed on ack 5 the text reads
		// UPDATE OrderPlacedAckExchangeServer SET errorCode=code WHERE placedOrderID=5;.
		sb.setCharAt(sb.length()-1,' ');
		sb.append(" WHERE ");
		sb.append("placedOrderID" + "=" + placedOrderID);
		sb.append(";" + "\n");
		return sb.toString();
	}

	// install fields from parameter list only if they represent changes on this object

	public void modifyScalars(OrderPlacedAckExchangeServer n) {
		// Cleared first so the set records only this call's changes, using the same tests as
		// toUpdateSQLString.
		modifiedSet.clear();
		if ((n.isGood != WireBoolean.none) && (n.isGood != isGood)) {
			isGood = n.isGood;
			modifiedSet.add(TVP.isGood);
		}
		if ((!" ".equals(n.exchangeOrderID)) && (!n.exchangeOrderID.equals(exchangeOrderID))) {
			exchangeOrderID = n.exchangeOrderID;
			modifiedSet.add(TVP.exchangeOrderID);
		}
		if ((!" ".equals(n.errorMessage)) && (!n.errorMessage.equals(errorMessage))) {
			errorMessage = n.errorMessage;
			modifiedSet.add(TVP.errorMessage);
		}
		if ((n.errorCode != OrdRejectReason.none) && (n.errorCode != errorCode)) {
			errorCode = n.errorCode;
			modifiedSet.add(TVP.errorCode);
		}
	}

	// generic getter utility

	public Object getValue(TVP id) {
		// Tags other than these five fields return null.
		switch (id) {
			case placedOrderID: return placedOrderID;
			case isGood: return isGood;
			case exchangeOrderID: return exchangeOrderID;
			case errorMessage: return errorMessage;
			case errorCode: return errorCode;
		}
		return null;
	}

	// SQL loader

	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		// Reads by column position in SQLSelect order; enum codes are mapped back through
		// RosettaStone.map.
		placedOrderID = rs.getLong(1);
		isGood = RosettaStone.map.findWireBoolean(rs.getLong(2));
		exchangeOrderID = rs.getString(3);
		errorMessage = rs.getString(4);
		errorCode = RosettaStone.map.findOrdRejectReason(rs.getLong(5));
	}

	// getter and setters

    public Long getPlacedOrderID() {
        return placedOrderID;
    }

    public void setPlacedOrderID(Long placedOrderID) {
        this.placedOrderID = placedOrderID;
    }

    public WireBoolean getIsGood() {
        return isGood;
    }

    public void setIsGood(WireBoolean isGood) {
        this.isGood = isGood;
    }

    public String getExchangeOrderID() {
        return exchangeOrderID;
    }

    public void setExchangeOrderID(String exchangeOrderID) {
        this.exchangeOrderID = exchangeOrderID;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public OrdRejectReason getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(OrdRejectReason errorCode) {
        this.errorCode = errorCode;
    }

}
