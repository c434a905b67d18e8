/*
 * Holds one row keyed by the inherited securityID with a traderOrderID, and converts it between
 * three forms. The first is a tag/value message that puts U+001F between a tag and its value and
 * U+001E after each pair. The second is INSERT and UPDATE SQL text for the table of the same name,
 * and the third is a JDBC row read in SQLSelect's column order. Equality and hashing use
 * securityID alone. A zero id counts as unset, both when writing messages and when merging another
 * object in through toUpdateSQLString or modifyScalars.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

public class MDS_MidPointPriceSubscribeOrderTrader extends MDS_MidPointPriceSubscribe
{

	public MDS_MidPointPriceSubscribeOrderTrader()
	{
		super();
	}
	
	/**
	 * Both separators are delimiters, so StringTokenizer drops them and tags and values arrive as
	 * alternating tokens. Parsing ends at the DONE pair, which toTagValueMessage always writes
	 * last.
	 */
	public MDS_MidPointPriceSubscribeOrderTrader(String messageStr)
	{
		this();
		StringTokenizer st = new StringTokenizer(messageStr, "\u001f\u001e");
		fromTagValueMessage(st);
	}	
	
	/**
	 * 0 means unset: the message writer leaves it out, and the merge methods never copy a zero
	 * over a stored value.
	 */
	public Long traderOrderID;

	{traderOrderID = 0L;}

	/**
	 * Objects with the same securityID but different traderOrderIDs are equal, which matches
	 * hashCode and getKey.
	 */
	public boolean equals(Object other)
	{
		return (other instanceof MDS_MidPointPriceSubscribeOrderTrader 
			&& 
			Objects.equals(this.securityID, ((MDS_MidPointPriceSubscribeOrderTrader) other).securityID));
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
		bld.append(TVP.traderOrderID + "=" + this.traderOrderID + ",");
		bld.append(TVP.DONE + "=" + "MDS_MidPointPriceSubscribeOrderTrader" + ".");
		return bld.toString();
	}

	/**
	 * Example: with securityID 42 and traderOrderID 0, the result is the securityID code, U+001F,
	 * 42, U+001E, then the DONE code, U+001F, the class name, U+001E.
	 */
	public String toTagValueMessage()
	{
		StringBuilder bld = new StringBuilder();
		// zero ids count as unset and are left out of the message
		if (!this.securityID.equals(0L)) { bld.append(TVP.securityID.code()); bld.append("\u001f"); bld.append(this.securityID); bld.append("\u001e"); }
		if (!this.traderOrderID.equals(0L)) { bld.append(TVP.traderOrderID.code()); bld.append("\u001f"); bld.append(this.traderOrderID); bld.append("\u001e"); }
		bld.append(TVP.DONE.code()); bld.append("\u001f"); bld.append("MDS_MidPointPriceSubscribeOrderTrader"); bld.append("\u001e");
		return bld.toString();
	}

	/**
	 * A field missing from the message keeps its current value. An unknown tag is printed and its
	 * value token consumed, so the next read starts on a tag again.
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
				case traderOrderID: this.traderOrderID = Tag.getTagValueID(st); break;
				default: System.out.println("MDS_MidPointPriceSubscribeOrderTrader skipped tag " + tvp); Tag.getTagValueSkip(st); break;
			}
		}
	}

	/**
	 * Unlike the message, both values are written even when zero, as bare numbers in the column
	 * order securityID, traderOrderID.
	 */
	public String toInsertSQLString()
	{
		StringBuilder bld = new StringBuilder();
		String separator = ",";
	
		bld.append("INSERT INTO MDS_MidPointPriceSubscribeOrderTrader (");
		bld.append("securityID"); bld.append(separator);
		bld.append("traderOrderID");
		bld.append(") VALUES (");

		bld.append(this.securityID); bld.append(separator);
		bld.append(this.traderOrderID);
		bld.append(");\n");
		return bld.toString();
	}

	/**
	 * Copies other's traderOrderID into this object as a side effect, and returns null when
	 * nothing changed. Example: stored 5, other 7, securityID 42 gives SET traderOrderID=7 and
	 * then WHERE securityID=42. A zero in other never clears the stored id.
	 */
	public String toUpdateSQLString(MDS_MidPointPriceSubscribeOrderTrader other)
	{
		String separator = ",";
		boolean isModified = false;
		StringBuilder bld = new StringBuilder();
		bld.append("UPDATE MDS_MidPointPriceSubscribeOrderTrader SET ");
		if (other.traderOrderID != 0 && !other.traderOrderID.equals(this.traderOrderID)) { bld.append("traderOrderID="); bld.append(other.traderOrderID); bld.append(separator); this.traderOrderID = other.traderOrderID; isModified = true; }

		if (!isModified) { return null; }
		// replace the trailing separator
		bld.setCharAt(bld.length()-1, ' ');
		bld.append(" WHERE ");
		bld.append("securityID=" + securityID); bld.append(";\n");
		return bld.toString();
	}

	/**
	 * Applies the same merge rule as toUpdateSQLString without building SQL. Clearing modifiedSet
	 * first means it afterwards names only the fields this call changed.
	 */
	public void modifyScalars(MDS_MidPointPriceSubscribeOrderTrader other)
	{
		this.modifiedSet.clear();
		if (other.traderOrderID != 0 && !other.traderOrderID.equals(this.traderOrderID)) { this.traderOrderID = other.traderOrderID; this.modifiedSet.add(TVP.traderOrderID); }
	}

	public Object getValue(TVP tvp)
	{
		switch (tvp)
		{
			case securityID: return this.securityID;
			case traderOrderID: return this.traderOrderID;
			default: return null;
		}
	}
	
	static final public String SQLSelect = "SELECT securityID, traderOrderID FROM MDS_MidPointPriceSubscribeOrderTrader";
	/**
	 * The column indexes follow SQLSelect's column order. JDBC getLong yields 0 for SQL NULL,
	 * which this class reads as unset.
	 */
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException
	{
		this.securityID = resultSet.getLong(1);
		this.traderOrderID = resultSet.getLong(2);
	}

	public Long getSecurityID() { return this.securityID; }
	public Long getTraderOrderID() { return this.traderOrderID; }

	public void setSecurityID(Long securityID) { this.securityID = securityID; }
	public void setTraderOrderID(Long traderOrderID) { this.traderOrderID = traderOrderID; }
}
