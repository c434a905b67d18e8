/*
 * Holds a midpoint price row for a trader order: the securityID key and price inherited from its
 * base, plus a traderOrderID. It converts the row to and from a tag/value message that uses U+001F
 * inside a pair and U+001E after it, and writes INSERT and UPDATE SQL for the table of the same
 * name. It loads from a JDBC row whose columns follow SQLSelect. Only securityID takes part in
 * equality and hashing. Zero ids and NaN prices mean unset: messages leave them out, merges never
 * apply them, and INSERT stores NaN as 0.0.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

public class MDS_MidPointPriceUpdateOrderTrader extends MDS_MidPointPriceUpdate
{

	public MDS_MidPointPriceUpdateOrderTrader()
	{
		super();
	}
	
	/**
	 * The tokenizer treats both separators as delimiters, so tags and values alternate and the
	 * parse ends at the DONE pair written last by toTagValueMessage.
	 */
	public MDS_MidPointPriceUpdateOrderTrader(String messageStr)
	{
		this();
		StringTokenizer st = new StringTokenizer(messageStr, "\u001f\u001e");
		fromTagValueMessage(st);
	}	
	
	/**
	 * Starts at 0, the value that marks the id as unset everywhere in this class.
	 */
	public Long traderOrderID;

	{traderOrderID = 0L;}

	/**
	 * Equality ignores price and traderOrderID, so two updates for the same security are
	 * interchangeable as keys.
	 */
	public boolean equals(Object other)
	{
		return (other instanceof MDS_MidPointPriceUpdateOrderTrader 
			&& 
			Objects.equals(this.securityID, ((MDS_MidPointPriceUpdateOrderTrader) other).securityID));
	}

	public int hashCode()
	{
		return this.securityID.hashCode();
	}

	public Long getKey()
	{
		return this.securityID;
	}

	public String toString()
	{
		StringBuilder bld = new StringBuilder();
		bld.append(TVP.securityID + "=" + this.securityID + ",");
		bld.append(TVP.price + "=" + this.price + ",");
		bld.append(TVP.traderOrderID + "=" + this.traderOrderID + ",");
		bld.append(TVP.DONE + "=" + "MDS_MidPointPriceUpdateOrderTrader" + ".");
		return bld.toString();
	}

	/**
	 * Example: securityID 42, price 3.25 and traderOrderID 0 write the securityID and price pairs
	 * and then the DONE pair; the zero id is left out.
	 */
	public String toTagValueMessage()
	{
		StringBuilder bld = new StringBuilder();
		// zero ids and NaN prices count as unset and are left out of the message
		if (!this.securityID.equals(0L)) { bld.append(TVP.securityID.code()); bld.append("\u001f"); bld.append(this.securityID); bld.append("\u001e"); }
		if (!Double.isNaN(this.price)) { bld.append(TVP.price.code()); bld.append("\u001f"); bld.append(this.price); bld.append("\u001e"); }
		if (!this.traderOrderID.equals(0L)) { bld.append(TVP.traderOrderID.code()); bld.append("\u001f"); bld.append(this.traderOrderID); bld.append("\u001e"); }
		bld.append(TVP.DONE.code()); bld.append("\u001f"); bld.append("MDS_MidPointPriceUpdateOrderTrader"); bld.append("\u001e");
		return bld.toString();
	}

	/**
	 * Each known tag takes the value that follows it, read as a double for price and as an id
	 * otherwise. Any other tag is printed and skipped along with its value. Fields missing from
	 * the message stay as they were.
	 */
	public void fromTagValueMessage(StringTokenizer st)
	{
		while (true)
		{
			TVP tvp = Tag.getTag(st);
			if (tvp == TVP.DONE) { Tag.getTagValueSkip(st); break; }
	
			switch (tvp)
			{
				case securityID: this.securityID = Tag.getTagValueID(st); break;
				case price: this.price = Tag.getTagValueDouble(st); break;
				case traderOrderID: this.traderOrderID = Tag.getTagValueID(st); break;
				default: System.out.println("MDS_MidPointPriceUpdateOrderTrader skipped tag " + tvp); Tag.getTagValueSkip(st); break;
			}
		}
	}

	/**
	 * Ids are written as they are, zeros included, while a NaN price becomes 0.0 so the VALUES
	 * list stays numeric.
	 */
	public String toInsertSQLString()
	{
		StringBuilder bld = new StringBuilder();
		String separator = ",";
	
		bld.append("INSERT INTO MDS_MidPointPriceUpdateOrderTrader (");
		bld.append("securityID"); bld.append(separator);
		bld.append("price"); bld.append(separator);
		bld.append("traderOrderID");
		bld.append(") VALUES (");

		bld.append(this.securityID); bld.append(separator);
		if (!Double.isNaN(this.price)) { bld.append(this.price); } else { bld.append("0.0"); }; bld.append(separator);
		bld.append(this.traderOrderID);
		bld.append(");\n");
		return bld.toString();
	}

	/**
	 * Builds the UPDATE and copies the changed values into this object in the same step, so a
	 * second call with the same other returns null. Example: stored price 1.0 and traderOrderID 6,
	 * other price NaN and traderOrderID 9, securityID 42 gives SET traderOrderID=9 then WHERE
	 * securityID=42. The price check uses Tag.isEqual, and unset values in other are skipped.
	 */
	public String toUpdateSQLString(MDS_MidPointPriceUpdateOrderTrader other)
	{
		String separator = ",";
		boolean isModified = false;
		StringBuilder bld = new StringBuilder();
		bld.append("UPDATE MDS_MidPointPriceUpdateOrderTrader SET ");
		if (!Double.isNaN(other.price) && !Tag.isEqual(other.price, this.price)) { bld.append("price="); bld.append(other.price); bld.append(separator); this.price = other.price; isModified = true; }
		if (other.traderOrderID != 0 && !other.traderOrderID.equals(this.traderOrderID)) { bld.append("traderOrderID="); bld.append(other.traderOrderID); bld.append(separator); this.traderOrderID = other.traderOrderID; isModified = true; }

		if (!isModified) { return null; }
		// replace the trailing separator
		bld.setCharAt(bld.length()-1, ' ');
		bld.append(" WHERE ");
		bld.append("securityID=" + securityID); bld.append(";\n");
		return bld.toString();
	}

	/**
	 * Same merge as toUpdateSQLString but records the changed tags in the freshly cleared
	 * modifiedSet instead of returning SQL.
	 */
	public void modifyScalars(MDS_MidPointPriceUpdateOrderTrader other)
	{
		this.modifiedSet.clear();
		if (!Double.isNaN(other.price) && !Tag.isEqual(other.price, this.price)) { this.price = other.price; this.modifiedSet.add(TVP.price); }
		if (other.traderOrderID != 0 && !other.traderOrderID.equals(this.traderOrderID)) { this.traderOrderID = other.traderOrderID; this.modifiedSet.add(TVP.traderOrderID); }
	}

	/**
	 * Returns boxed values, price as a Double. Tags outside the three fields give null.
	 */
	public Object getValue(TVP tvp)
	{
		switch (tvp)
		{
			case securityID: return this.securityID;
			case price: return this.price;
			case traderOrderID: return this.traderOrderID;
			default: return null;
		}
	}
	
	static final public String SQLSelect = "SELECT securityID, price, traderOrderID FROM MDS_MidPointPriceUpdateOrderTrader";
	/**
	 * Reads columns by index in SQLSelect's order. Nulls arrive as 0 and 0.0, so a stored unset
	 * price does not come back as NaN.
	 */
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException
	{
		this.securityID = resultSet.getLong(1);
		this.price = resultSet.getDouble(2);
		this.traderOrderID = resultSet.getLong(3);
	}

	public Long getSecurityID() { return this.securityID; }
	public double getPrice() { return this.price; }
	public Long getTraderOrderID() { return this.traderOrderID; }

	public void setSecurityID(Long securityID) { this.securityID = securityID; }
	public void setPrice(double price) { this.price = price; }
	public void setTraderOrderID(Long traderOrderID) { this.traderOrderID = traderOrderID; }
}
