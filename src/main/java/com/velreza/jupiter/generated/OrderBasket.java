/*
 * Holds one basket record, made of scalar fields plus a list of OrderPM entries, and converts it
 * between three forms: a tag-value message split by the unit and record separators, SQL
 * INSERT/UPDATE text, and a JDBC ResultSet row. A field left at its default (0L, a single space,
 * or the enum's none) counts as unset. toTagValueMessage omits unset fields, and toUpdateSQLString
 * and modifyScalars ignore them in the incoming object. Those two methods copy each change into
 * this object, so a repeated call with the same argument finds nothing new. Orders travel only
 * through tag-value messages and toString, never through the SQL methods.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.StringTokenizer;

public class OrderBasket {

	//fields

	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	public Long pmBasketID = 0L;
	public Long clientID = 0L;
	/**
	 * A single space, not null, marks an unset string; every string check in this class compares
	 * against it.
	 */
	public String externalListID = " ";
	public String creationTime = " ";
	public SystemLocale systemLocale = SystemLocale.none;
	public WireBoolean stp = WireBoolean.none;
	public ObjectState state = ObjectState.none;
	public LinkedList<OrderPM> orders = new LinkedList<OrderPM>();
	/**
	 * Column order here must match the 1-based indices read in fromSQLSelectResultSet, so
	 * reordering one means reordering the other.
	 */
	public static final String SQLSelect = "SELECT pmBasketID, clientID, externalListID, creationTime, systemLocale, stp, state FROM OrderBasket"; 

	//constructors

	public OrderBasket() {
	}

	public OrderBasket(String s) {
		// Parsing starts from the field defaults, so any tag absent from the message keeps its
		// unset value.
		this();
		// tokens are split on the field separator and the record separator
		fromTagValueMessage(new StringTokenizer(s, "\u001f\u001e"));
	}

	// accessors

	public boolean equals(Object o) { return ((o instanceof OrderBasket) && Objects.equals(pmBasketID, ((OrderBasket) o).pmBasketID)); }
	/**
	 * Like equals, hashing uses only pmBasketID, so baskets with the same ID collide and compare
	 * equal whatever their orders hold.
	 */
	public int hashCode() { return pmBasketID.hashCode(); }
	public Long getKey() { return pmBasketID; }

	public OrderBasket cloneVolatiles() {
		// The copy carries only modifiedSet, pmBasketID and state; every other field, including
		// orders, stays at its default.
		OrderBasket n  = new OrderBasket();
		n.modifiedSet =  modifiedSet.clone();
		n.pmBasketID = pmBasketID;
		n.state = state;
		return n;
	} 
	
	// tag value processing

	private void fromTagValueList_orders(StringTokenizer st) {
		// The count read first decides how many OrderPM messages are parsed from the same
		// tokenizer, so it must equal the number toTagValueList_orders wrote; a count of 2 means
		// two nested reads before the outer loop resumes.
		int numToRead = Tag.getTagValueInt(st);
		for (int i=0;i<numToRead;i++) {
			OrderPM n = new OrderPM();
			n.fromTagValueMessage(st);
			// Parsed orders are appended to the existing list, so parsing into an object that
			// already has orders adds to them.
			orders.add (n);
		}
	}

	private void toTagValueList_orders(StringBuilder sb) {
		// The count entry is written even for an empty list, with the value 0.
		sb.append(TVP.orders.code() + "\u001f" + orders.size() + "\u001e");
		for (OrderPM n : orders) {
			sb.append(n.toTagValueMessage());
		}
	}

	private void toStringList_orders(StringBuilder sb) {
		sb.append(TVP.orders + "=" + orders.size() + ",");
		for (OrderPM n : orders) {
			// Each order's own toString output follows the count directly.
			sb.append(n.toString());
		}
	}

	// create string dump of object

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.pmBasketID + "=" + pmBasketID + ",");
		sb.append(TVP.clientID + "=" + clientID + ",");
		sb.append(TVP.externalListID + "=" + externalListID + ",");
		sb.append(TVP.creationTime + "=" + creationTime + ",");
		sb.append(TVP.systemLocale + "=" + systemLocale + ",");
		sb.append(TVP.stp + "=" + stp + ",");
		sb.append(TVP.state + "=" + state + ",");
		toStringList_orders(sb);
		// The closing DONE entry names the class and ends with a period instead of a comma.
		sb.append(TVP.DONE + "=" + OrderBasket.class.getSimpleName() + ".");
		return sb.toString();
	}

	// write fields via tagvalue messages

	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		// Each scalar is written as code, unit separator, value, record separator only when it
		// differs from its default; with pmBasketID 7 and nothing else set, the output is that one
		// entry, the orders count 0 and the DONE entry.
		if (!pmBasketID.equals(0L)) {
			sb.append(TVP.pmBasketID.code());
			sb.append("\u001f");
			sb.append(pmBasketID);
			sb.append("\u001e");
		}
		if (!clientID.equals(0L)) {
			sb.append(TVP.clientID.code());
			sb.append("\u001f");
			sb.append(clientID);
			sb.append("\u001e");
		}
		if (!" ".equals(externalListID)) {
			sb.append(TVP.externalListID.code());
			sb.append("\u001f");
			sb.append(externalListID);
			sb.append("\u001e");
		}
		if (!" ".equals(creationTime)) {
			sb.append(TVP.creationTime.code());
			sb.append("\u001f");
			sb.append(creationTime);
			sb.append("\u001e");
		}
		if (systemLocale != SystemLocale.none) {
			sb.append(TVP.systemLocale.code());
			sb.append("\u001f");
			// Enums are written by their numeric code, not by name.
			sb.append(systemLocale.code());
			sb.append("\u001e");
		}
		if (stp != WireBoolean.none) {
			sb.append(TVP.stp.code());
			sb.append("\u001f");
			sb.append(stp.code());
			sb.append("\u001e");
		}
		if (state != ObjectState.none) {
			sb.append(TVP.state.code());
			sb.append("\u001f");
			sb.append(state.code());
			sb.append("\u001e");
		}
		toTagValueList_orders(sb);
		// The DONE tag, carrying the class name as its value, ends the message and is what stops
		// the loop in fromTagValueMessage.
		sb.append(TVP.DONE.code() + "\u001f" + OrderBasket.class.getSimpleName() + "\u001e");
		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer st) {
		TVP id;
		loop:
		while (true) {
			// Reads tag after tag until DONE; a tag not handled here is printed to standard output
			// and its value passed to Tag.getTagValueSkip so the next tag lines up.
			switch (id = Tag.getTag(st)) {
				case pmBasketID: pmBasketID = Tag.getTagValueID(st); break;
				case clientID: clientID = Tag.getTagValueID(st); break;
				case externalListID: externalListID = Tag.getTagValueString(st); break;
				case creationTime: creationTime = Tag.getTagValueString(st); break;
				case systemLocale: systemLocale = Tag.getTagValueSystemLocale(st); break;
				case stp: stp = Tag.getTagValueWireBoolean(st); break;
				case state: state = Tag.getTagValueObjectState(st); break;
				case orders: fromTagValueList_orders(st); break;
				case DONE: break loop;
				default: System.out.println(OrderBasket.class.getSimpleName() + " skipped tag " + id); Tag.getTagValueSkip(st); break;
			}
		}
		// After the loop, the value following DONE (the class name that toTagValueMessage writes)
		// goes to Tag.getTagValueSkip, leaving the tokenizer at whatever follows, such as the
		// enclosing message's next tag.
		Tag.getTagValueSkip(st);
	}

	// convenience list operators

	public void ordersAdd(OrderPM n) {
		orders.add(n);
	}

	// SQL operations

	public String toInsertSQLString() {
		// Every scalar column is written, defaults included; strings are quoted after
		// Tag.truncAndReplace with limits 32 and 24, and enums go in as their codes.
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO " + OrderBasket.class.getSimpleName() + " (");
		sb.append("pmBasketID");
		sb.append(",");
		sb.append("clientID");
		sb.append(",");
		sb.append("externalListID");
		sb.append(",");
		sb.append("creationTime");
		sb.append(",");
		sb.append("systemLocale");
		sb.append(",");
		sb.append("stp");
		sb.append(",");
		sb.append("state");
		sb.append(") VALUES (");
		sb.append(pmBasketID);
		sb.append(",");
		sb.append(clientID);
		sb.append(",");
		sb.append("'");
		sb.append(Tag.truncAndReplace(externalListID, 32));
		sb.append("'");
		sb.append(",");
		sb.append("'");
		sb.append(Tag.truncAndReplace(creationTime, 24));
		sb.append("'");
		sb.append(",");
		sb.append(systemLocale.code());
		sb.append(",");
		sb.append(stp.code());
		sb.append(",");
		sb.append(state.code());
		sb.append(");" + "\n");
		return sb.toString();
	}

	public String toUpdateSQLString(OrderBasket n) {
		int edited = 0;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE " + OrderBasket.class.getSimpleName() + " SET ");
		// A field of n is used only when it is set and differs from this object; pmBasketID is
		// never changed and appears only in the WHERE clause, and no field can be put back to its
		// default this way.
		if ((n.clientID != 0L) && (!n.clientID.equals(clientID))) {
			sb.append("clientID");
			sb.append("=");
			sb.append(n.clientID);
			sb.append(",");
			// This object takes the new value while the clause is built, so a second call with the
			// same n returns null.
			clientID = n.clientID;
			edited++;
		}
		if ((!" ".equals(n.externalListID)) && (!n.externalListID.equals(externalListID))) {
			sb.append("externalListID");
			sb.append("= '");
			sb.append(Tag.truncAndReplace(n.externalListID, 32));
			sb.append("',");
			externalListID = n.externalListID;
			edited++;
		}
		if ((!" ".equals(n.creationTime)) && (!n.creationTime.equals(creationTime))) {
			sb.append("creationTime");
			sb.append("= '");
			sb.append(Tag.truncAndReplace(n.creationTime, 24));
			sb.append("',");
			creationTime = n.creationTime;
			edited++;
		}
		if ((n.systemLocale != SystemLocale.none) && (n.systemLocale != systemLocale)) {
			sb.append("systemLocale");
			sb.append("=");
			sb.append(n.systemLocale.code());
			sb.append(",");
			systemLocale = n.systemLocale;
			edited++;
		}
		if ((n.stp != WireBoolean.none) && (n.stp != stp)) {
			sb.append("stp");
			sb.append("=");
			sb.append(n.stp.code());
			sb.append(",");
			stp = n.stp;
			edited++;
		}
		if ((n.state != ObjectState.none) && (n.state != state)) {
			sb.append("state");
			sb.append("=");
			sb.append(n.state.code());
			sb.append(",");
			state = n.state;
			edited++;
		}
		if (edited == 0) return null; // nothing changed
		// Replaces the trailing comma with a space; with only stp changed and pmBasketID 7 the
		// result reads UPDATE OrderBasket SET stp=code WHERE pmBasketID=7; and a newline.
		sb.setCharAt(sb.length()-1,' ');
		sb.append(" WHERE ");
		sb.append("pmBasketID" + "=" + pmBasketID);
		sb.append(";" + "\n");
		return sb.toString();
	}

	// install fields from parameter list only if they represent changes on this object

	public void modifyScalars(OrderBasket n) {
		// Cleared first so the set holds only this call's changes; the tests mirror
		// toUpdateSQLString, and pmBasketID and orders are left untouched.
		modifiedSet.clear();
		if ((n.clientID != 0L) && (!n.clientID.equals(clientID))) {
			clientID = n.clientID;
			modifiedSet.add(TVP.clientID);
		}
		if ((!" ".equals(n.externalListID)) && (!n.externalListID.equals(externalListID))) {
			externalListID = n.externalListID;
			modifiedSet.add(TVP.externalListID);
		}
		if ((!" ".equals(n.creationTime)) && (!n.creationTime.equals(creationTime))) {
			creationTime = n.creationTime;
			modifiedSet.add(TVP.creationTime);
		}
		if ((n.systemLocale != SystemLocale.none) && (n.systemLocale != systemLocale)) {
			systemLocale = n.systemLocale;
			modifiedSet.add(TVP.systemLocale);
		}
		if ((n.stp != WireBoolean.none) && (n.stp != stp)) {
			stp = n.stp;
			modifiedSet.add(TVP.stp);
		}
		if ((n.state != ObjectState.none) && (n.state != state)) {
			state = n.state;
			modifiedSet.add(TVP.state);
		}
	}

	// generic getter utility

	public Object getValue(TVP id) {
		// Covers the scalar fields only; orders or any other tag falls through to null.
		switch (id) {
			case pmBasketID: return pmBasketID;
			case clientID: return clientID;
			case externalListID: return externalListID;
			case creationTime: return creationTime;
			case systemLocale: return systemLocale;
			case stp: return stp;
			case state: return state;
		}
		return null;
	}

	// SQL loader

	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		// Reads columns by position in SQLSelect order and maps the three enum codes back through
		// RosettaStone.map; orders keeps whatever it held.
		pmBasketID = rs.getLong(1);
		clientID = rs.getLong(2);
		externalListID = rs.getString(3);
		creationTime = rs.getString(4);
		systemLocale = RosettaStone.map.findSystemLocale(rs.getLong(5));
		stp = RosettaStone.map.findWireBoolean(rs.getLong(6));
		state = RosettaStone.map.findObjectState(rs.getLong(7));
	}

	// getter and setters

    public Long getPmBasketID() {
        return pmBasketID;
    }

    public void setPmBasketID(Long pmBasketID) {
        this.pmBasketID = pmBasketID;
    }

    public Long getClientID() {
        return clientID;
    }

    public void setClientID(Long clientID) {
        this.clientID = clientID;
    }

    public String getExternalListID() {
        return externalListID;
    }

    public void setExternalListID(String externalListID) {
        this.externalListID = externalListID;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public SystemLocale getSystemLocale() {
        return systemLocale;
    }

    public void setSystemLocale(SystemLocale systemLocale) {
        this.systemLocale = systemLocale;
    }

    public WireBoolean getStp() {
        return stp;
    }

    public void setStp(WireBoolean stp) {
        this.stp = stp;
    }

    public ObjectState getState() {
        return state;
    }

    public void setState(ObjectState state) {
        this.state = state;
    }

    public LinkedList<OrderPM> getOrders() {
        return orders;
    }

    public void setOrders(LinkedList<OrderPM> orders) {
        // Stores the given list itself, so later changes made by the caller show through this
        // object.
        this.orders = orders;
    }

}
