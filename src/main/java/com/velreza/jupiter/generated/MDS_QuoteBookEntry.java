/*
 * Holds one quote book row (side, level, price and amount) and converts it to and from a tag-value
 * message, a readable string, SQL INSERT and UPDATE text and a JDBC result row. Unset values are
 * Side.none, Short.MIN_VALUE and NaN; messages omit them, and INSERT replaces them with zeros.
 * There is no equals, hashCode or getKey, so two entries compare by reference. modifyScalars and
 * toUpdateSQLString merge an incoming entry, copying only fields that are set and differ, and
 * modifyScalars records those fields in modifiedSet.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class MDS_QuoteBookEntry {
	/**
	 * Lists the fields changed by the most recent modifyScalars call; that method clears it each
	 * time it runs.
	 */
	public EnumSet<TVP> modifiedSet	= EnumSet.noneOf(TVP.class);
	public Side 	    side	= Side.none;
	/**
	 * Short.MIN_VALUE (-32768) marks an unset level, so that exact level cannot be carried by a
	 * message.
	 */
	public short	    level	= Short.MIN_VALUE;
	public double	    price	= Double.NaN;
	public double	    amount	= Double.NaN;

	public final static String SQLSelect = "SELECT side, level, price, amount FROM MDS_QuoteBookEntry";

	// constructor
	public MDS_QuoteBookEntry() {}

	public MDS_QuoteBookEntry(String message) {
	    this();
	    fromTagValueMessage(new StringTokenizer(message, "\u001f\u001e"));
	}

	// methods
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.side		+ "=" + side + ",");
		sb.append(TVP.level		+ "=" + level + ",");
		sb.append(TVP.price		+ "=" + price + ",");
		sb.append(TVP.amount		+ "=" + amount + ",");
		sb.append(TVP.DONE		+ "=" + "MDS_QuoteBookEntry" + ".");
		return sb.toString();
	}

	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();

		// The side is written as its code() rather than its name; the SQL uses the same code, and
		// reading back goes through Tag.getTagValueSide or RosettaStone.findSide.
		if(!(this.side == Side.none)) {
		    sb.append(TVP.side.code());
		    sb.append("\u001f");
		    sb.append(side.code());
		    sb.append("\u001e");
		}

		if(!(this.level == Short.MIN_VALUE)) {
		    sb.append(TVP.level.code());
		    sb.append("\u001f");
		    sb.append(level);
		    sb.append("\u001e");
		}

		if(!Double.isNaN(this.price)) {
		    sb.append(TVP.price.code());
		    sb.append("\u001f");
		    sb.append(price);
		    sb.append("\u001e");
		}

		if(!Double.isNaN(this.amount)) {
		    sb.append(TVP.amount.code());
		    sb.append("\u001f");
		    sb.append(amount);
		    sb.append("\u001e");
		}

		// The DONE trailer is written even when every field is unset, because the reader loops
		// until it sees DONE.
		sb.append(TVP.DONE.code());
		sb.append("\u001f");
		sb.append("MDS_QuoteBookEntry");
		sb.append("\u001e");

		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer st) {
		TVP tag;
		// Each case consumes exactly one value token so tag/value pairs stay aligned. An unknown
		// tag is printed and its value skipped.
		while((tag = Tag.getTag(st)) != TVP.DONE) {
		    switch(tag) {
		      case side:              this.side              = Tag.getTagValueSide(st);            break;
		      case level:             this.level             = Tag.getTagValueShort(st);           break;
		      case price:             this.price             = Tag.getTagValueDouble(st);          break;
		      case amount:            this.amount            = Tag.getTagValueDouble(st);          break;
		      default: System.out.println("MDS_QuoteBookEntry skipped tag " + tag); Tag.getTagValueSkip(st); break;
		    }
		}

		// Consumes the class-name value after DONE so the tokenizer is left at the next message.
		Tag.getTagValueSkip(st);	// sink the class string
	}

	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO MDS_QuoteBookEntry (");
		sb.append("side");
		sb.append(",");
		sb.append("level");
		sb.append(",");
		sb.append("price");
		sb.append(",");
		sb.append("amount");
		sb.append(") VALUES (");
		// The side code is written even for Side.none, whereas an unset level, price or amount is
		// replaced with 0 or 0.0.
		sb.append(side.code());
		sb.append(",");
		// An unset level is stored as 0, so a reload gives level 0 rather than Short.MIN_VALUE.
		if(!(this.level == Short.MIN_VALUE))
		   sb.append(level);
		else
		    sb.append("0");
		sb.append(",");
		if(!Double.isNaN(price))
		   sb.append(price);
		else
		    sb.append("0.0");
		sb.append(",");
		if(!Double.isNaN(amount))
		   sb.append(amount);
		else
		    sb.append("0.0");
		sb.append(");" + '\n');
		return sb.toString();
	}

	public String toUpdateSQLString(MDS_QuoteBookEntry n) {
	    boolean updated = false;
	    StringBuilder sb = new StringBuilder();
	    sb.append("UPDATE MDS_QuoteBookEntry SET ");
	    // The side is compared with ==. The new side is copied into this entry as the SQL is
	    // built, as are the later fields.
	    if(n.side != Side.none && n.side != this.side) {
		sb.append("side="); sb.append(n.side.code()); sb.append(","); this.side = n.side; updated = true;
	    }
	    if(n.level != Short.MIN_VALUE && n.level != this.level) {
		sb.append("level="); sb.append(n.level); sb.append(","); this.level = n.level; updated = true;
	    }
	    // Price and amount changes are judged by Tag.isEqual, not by ==.
	    if(!Double.isNaN(n.price) && !Tag.isEqual(n.price, this.price)) {
		sb.append("price="); sb.append(n.price); sb.append(","); this.price = n.price; updated = true;
	    }
	    if(!Double.isNaN(n.amount) && !Tag.isEqual(n.amount, this.amount)) {
		sb.append("amount="); sb.append(n.amount); sb.append(","); this.amount = n.amount; updated = true;
	    }

	    // A null result means nothing changed and no statement is needed.
	    if(!updated)
		return null;

	    // Turns the last comma into a space, so "SET level=2," becomes "SET level=2 ".
	    sb.setCharAt((sb.length() - 1), ' ');
	    sb.append(" WHERE ");
	    sb.append(";" + '\n');

	    return sb.toString();
	}

	public void modifyScalars(MDS_QuoteBookEntry n) {
	    // Clearing the set first means that after the call it holds only the fields this call
	    // changed.
	    this.modifiedSet.clear();
	    if(n.side != Side.none && n.side != this.side) {
		this.side = n.side;
		this.modifiedSet.add(TVP.side);		
	    }

	    if(n.level != Short.MIN_VALUE && n.level != this.level) {
		this.level = n.level;
		this.modifiedSet.add(TVP.level);		
	    }

	    if(!Double.isNaN(n.price) && !Tag.isEqual(n.price, this.price)) {
		this.price = n.price;
		this.modifiedSet.add(TVP.price);		
	    }

	    if(!Double.isNaN(n.amount) && !Tag.isEqual(n.amount, this.amount)) {
		this.amount = n.amount;
		this.modifiedSet.add(TVP.amount);		
	    }
	}

	/**
	 * Level, price and amount come back boxed as Short and Double; any other tag gives null.
	 */
	public Object getValue(TVP tag) {
	    switch(tag) {
	      case side:              return this.side;
	      case level:             return this.level;
	      case price:             return this.price;
	      case amount:            return this.amount;
	      default:
		break;
	    }
	    return null;
	}

	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		RosettaStone map = RosettaStone.map;
		// The side column holds the numeric code written by toInsertSQLString, mapped back to a
		// Side through RosettaStone.findSide.
		side = RosettaStone.findSide(rs.getLong(1));
		// JDBC getShort and getDouble give 0 for SQL NULL, so missing columns load as 0 rather
		// than the unset markers.
		level = rs.getShort(2);
		price = rs.getDouble(3);
		amount = rs.getDouble(4);
	}

	// getters and setters
	public Side getSide() {
	    return side;
	}

	public void setSide(Side side) {
	    this.side = side;
	}

	public short getLevel() {
	    return level;
	}

	public void setLevel(short level) {
	    this.level = level;
	}

	public double getPrice() {
	    return price;
	}

	public void setPrice(double price) {
	    this.price = price;
	}

	public double getAmount() {
	    return amount;
	}

	public void setAmount(double amount) {
	    this.amount = amount;
	}

}
