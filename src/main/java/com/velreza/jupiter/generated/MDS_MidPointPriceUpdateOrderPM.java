/*
 * Holds a midpoint price row keyed by securityID, with the inherited price and a pmOrderID. It
 * moves the row between a tag/value message (U+001F between tag and value, U+001E after each
 * pair), INSERT and UPDATE SQL for the table of the same name, and a JDBC row in SQLSelect's
 * order. Equality and hashing follow securityID alone. Two unset markers run through every path:
 * zero for ids and NaN for price. Messages omit them, the merge methods never copy them in, and
 * INSERT writes NaN as 0.0.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

public class MDS_MidPointPriceUpdateOrderPM extends MDS_MidPointPriceUpdate
{

	public MDS_MidPointPriceUpdateOrderPM()
	{
		super();
	}
	
	/**
	 * StringTokenizer discards both separator characters, so the parser sees alternating tag and
	 * value tokens and stops after the DONE pair.
	 */
	public MDS_MidPointPriceUpdateOrderPM(String messageStr)
	{
		this();
		StringTokenizer st = new StringTokenizer(messageStr, "\u001f\u001e");
		fromTagValueMessage(st);
	}	
	
	/**
	 * 0 is the unset marker, as for securityID.
	 */
	public Long pmOrderID;

	{pmOrderID = 0L;}

	public boolean equals(Object other)
	{
		return (other instanceof MDS_MidPointPriceUpdateOrderPM 
			&& 
			Objects.equals(this.securityID, ((MDS_MidPointPriceUpdateOrderPM) other).securityID));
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
		bld.append(TVP.pmOrderID + "=" + this.pmOrderID + ",");
		bld.append(TVP.DONE + "=" + "MDS_MidPointPriceUpdateOrderPM" + ".");
		return bld.toString();
	}

	/**
	 * Example: securityID 42, price NaN and pmOrderID 11 write the securityID and pmOrderID pairs,
	 * skip price, and end with the DONE pair naming the class.
	 */
	public String toTagValueMessage()
	{
		StringBuilder bld = new StringBuilder();
		// zero ids and NaN prices count as unset and are left out of the message
		if (!this.securityID.equals(0L)) { bld.append(TVP.securityID.code()); bld.append("\u001f"); bld.append(this.securityID); bld.append("\u001e"); }
		if (!Double.isNaN(this.price)) { bld.append(TVP.price.code()); bld.append("\u001f"); bld.append(this.price); bld.append("\u001e"); }
		if (!this.pmOrderID.equals(0L)) { bld.append(TVP.pmOrderID.code()); bld.append("\u001f"); bld.append(this.pmOrderID); bld.append("\u001e"); }
		bld.append(TVP.DONE.code()); bld.append("\u001f"); bld.append("MDS_MidPointPriceUpdateOrderPM"); bld.append("\u001e");
		return bld.toString();
	}

	/**
	 * Price is read with the double reader and the ids with the id reader. Unmatched tags are
	 * printed and their values skipped so the token stream stays on tag boundaries, and fields the
	 * message lacks are left unchanged.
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
				case pmOrderID: this.pmOrderID = Tag.getTagValueID(st); break;
				default: System.out.println("MDS_MidPointPriceUpdateOrderPM skipped tag " + tvp); Tag.getTagValueSkip(st); break;
			}
		}
	}

	/**
	 * NaN cannot be written as a SQL number here, so an unset price is stored as 0.0. Reading the
	 * row back therefore gives price 0.0, not NaN.
	 */
	public String toInsertSQLString()
	{
		StringBuilder bld = new StringBuilder();
		String separator = ",";
	
		bld.append("INSERT INTO MDS_MidPointPriceUpdateOrderPM (");
		bld.append("securityID"); bld.append(separator);
		bld.append("price"); bld.append(separator);
		bld.append("pmOrderID");
		bld.append(") VALUES (");

		bld.append(this.securityID); bld.append(separator);
		if (!Double.isNaN(this.price)) { bld.append(this.price); } else { bld.append("0.0"); }; bld.append(separator);
		bld.append(this.pmOrderID);
		bld.append(");\n");
		return bld.toString();
	}

	/**
	 * Merges other into this object while building the statement. A NaN price or zero pmOrderID in
	 * other is ignored, and price equality goes through Tag.isEqual. Example: stored price 1.5 and
	 * pmOrderID 4, other price 2.0 and pmOrderID 0, securityID 42 gives SET price=2.0 then WHERE
	 * securityID=42. The trailing comma becomes a space. Returns null when no field changed.
	 */
	public String toUpdateSQLString(MDS_MidPointPriceUpdateOrderPM other)
	{
		String separator = ",";
		boolean isModified = false;
		StringBuilder bld = new StringBuilder();
		bld.append("UPDATE MDS_MidPointPriceUpdateOrderPM SET ");
		if (!Double.isNaN(other.price) && !Tag.isEqual(other.price, this.price)) { bld.append("price="); bld.append(other.price); bld.append(separator); this.price = other.price; isModified = true; }
		if (other.pmOrderID != 0 && !other.pmOrderID.equals(this.pmOrderID)) { bld.append("pmOrderID="); bld.append(other.pmOrderID); bld.append(separator); this.pmOrderID = other.pmOrderID; isModified = true; }

		if (!isModified) { return null; }
		// replace the trailing separator
		bld.setCharAt(bld.length()-1, ' ');
		bld.append(" WHERE ");
		bld.append("securityID=" + securityID); bld.append(";\n");
		return bld.toString();
	}

	/**
	 * Applies the same field rules as toUpdateSQLString. modifiedSet is cleared first, so
	 * afterwards it lists exactly the fields this call changed, for example only price in the case
	 * above.
	 */
	public void modifyScalars(MDS_MidPointPriceUpdateOrderPM other)
	{
		this.modifiedSet.clear();
		if (!Double.isNaN(other.price) && !Tag.isEqual(other.price, this.price)) { this.price = other.price; this.modifiedSet.add(TVP.price); }
		if (other.pmOrderID != 0 && !other.pmOrderID.equals(this.pmOrderID)) { this.pmOrderID = other.pmOrderID; this.modifiedSet.add(TVP.pmOrderID); }
	}

	/**
	 * The price comes back as a boxed Double; any tag this class does not hold gives null.
	 */
	public Object getValue(TVP tvp)
	{
		switch (tvp)
		{
			case securityID: return this.securityID;
			case price: return this.price;
			case pmOrderID: return this.pmOrderID;
			default: return null;
		}
	}
	
	static final public String SQLSelect = "SELECT securityID, price, pmOrderID FROM MDS_MidPointPriceUpdateOrderPM";
	/**
	 * Indexes 1 to 3 match SQLSelect's column list. SQL NULL turns into 0 for the id columns and
	 * 0.0 for price, not NaN.
	 */
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException
	{
		this.securityID = resultSet.getLong(1);
		this.price = resultSet.getDouble(2);
		this.pmOrderID = resultSet.getLong(3);
	}

	public Long getSecurityID() { return this.securityID; }
	public double getPrice() { return this.price; }
	public Long getPmOrderID() { return this.pmOrderID; }

	public void setSecurityID(Long securityID) { this.securityID = securityID; }
	public void setPrice(double price) { this.price = price; }
	public void setPmOrderID(Long pmOrderID) { this.pmOrderID = pmOrderID; }
}
