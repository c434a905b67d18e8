/*
 * Holds one cash-flow record for a security and converts it between a tag/value text form, SQL
 * statements and a JDBC result row. Fields left at 0, -1, NaN or TVP.none count as unset: the
 * tag/value writer omits them, the parser leaves the defaults in place, and both the update
 * builder and modifyScalars ignore unset fields on the incoming side. Tags and values are divided
 * by the ASCII unit separator and pairs by the record separator, with a closing DONE pair naming
 * the class. Equality and hashing rest on cashFlowID alone.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class CashFlow
{
	//-------------------------------------------------------------------------------
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);

	public Long cashFlowID;
	public Long securityID;
	public TVP securityClassName;
	public Long announceDate;
	public Long valueDate;
	public double price;
	public Long underlyingSecurityID;
	/**
	 * Column order here must match the positional reads in fromSQLSelectResultSet.
	 */
	public static final String SQLSelect = "SELECT cashFlowID, securityID, securityClassName, announceDate, valueDate, price, underlyingSecurityID FROM CashFlow";

	//-------------------------------------------------------------------------------
	public CashFlow()
	{
		// These are the unset markers tested throughout, so a real ID of 0, a date of -1 or a NaN
		// price cannot be told apart from an absent one.
		cashFlowID = 0L;
		securityID = 0L;
		securityClassName = TVP.none;
		announceDate = -1L;
		valueDate = -1L;
		price = Double.NaN;
		underlyingSecurityID = 0L;
	}

	//-------------------------------------------------------------------------------
	public CashFlow(String src)
	{
		this();
		// Both separators are tokenizer delimiters, so tags and values come out as alternating
		// tokens.
		fromTagValueMessage(new StringTokenizer(src, "\u001f\u001e"));
	}

	//-------------------------------------------------------------------------------
	@Override
	public boolean equals(Object src)
	{
		if (src instanceof CashFlow)
		{
			// Only the ID is compared, so records with different prices are still equal;
			// Objects.equals also makes two null IDs equal.
			return Objects.equals(cashFlowID, ((CashFlow) src).cashFlowID);
		}
		else
		{
			return false;
		}
	}

	//-------------------------------------------------------------------------------
	@Override
	public int hashCode()
	{
		// Calls hashCode on the boxed ID, so cashFlowID must not be null here, unlike in equals.
		return cashFlowID.hashCode();
	}

	//-------------------------------------------------------------------------------
	public Long getKey()
	{
		return cashFlowID;
	}

	//-------------------------------------------------------------------------------
	@Override
	public String toString()
	{
		// Readable form for logs: every field is written, unset markers included, as tag=value
		// pairs ending with DONE=CashFlow.
		StringBuilder sb = new StringBuilder();

		sb.append(TVP.cashFlowID + "=" + cashFlowID + ",");
		sb.append(TVP.securityID + "=" + securityID + ",");
		sb.append(TVP.securityClassName + "=" + securityClassName + ",");
		sb.append(TVP.announceDate + "=" + announceDate + ",");
		sb.append(TVP.valueDate + "=" + valueDate + ",");
		sb.append(TVP.price + "=" + price + ",");
		sb.append(TVP.underlyingSecurityID + "=" + underlyingSecurityID + ",");
		sb.append(TVP.DONE + "=" + "CashFlow" + ".");
		return sb.toString();
	}

	//-------------------------------------------------------------------------------
	public String toTagValueMessage()
	{
		StringBuilder sb = new StringBuilder();

		// The checks unbox the Long fields, so each must be non-null; with cashFlowID 7, price 2.5
		// and all else unset, the output is the ID pair, the price pair, then the DONE pair
		// carrying CashFlow.
		if (cashFlowID != 0)
		{
			sb.append(TVP.cashFlowID.code());
			sb.append('\u001f');
			sb.append(cashFlowID);
			sb.append('\u001e');
		}
		if (securityID != 0)
		{
			sb.append(TVP.securityID.code());
			sb.append('\u001f');
			sb.append(securityID);
			sb.append('\u001e');
		}
		if (securityClassName != TVP.none)
		{
			sb.append(TVP.securityClassName.code());
			sb.append('\u001f');
			sb.append(securityClassName.code());
			sb.append('\u001e');
		}
		if (announceDate != -1)
		{
			sb.append(TVP.announceDate.code());
			sb.append('\u001f');
			sb.append(announceDate);
			sb.append('\u001e');
		}
		if (valueDate != -1)
		{
			sb.append(TVP.valueDate.code());
			sb.append('\u001f');
			sb.append(valueDate);
			sb.append('\u001e');
		}
		if (!Double.isNaN(price))
		{
			sb.append(TVP.price.code());
			sb.append('\u001f');
			sb.append(price);
			sb.append('\u001e');
		}
		if (underlyingSecurityID != 0)
		{
			sb.append(TVP.underlyingSecurityID.code());
			sb.append('\u001f');
			sb.append(underlyingSecurityID);
			sb.append('\u001e');
		}
		sb.append(TVP.DONE.code() + "\u001f" + "CashFlow" + "\u001e");
		return sb.toString();
	}

	//-------------------------------------------------------------------------------
	public void fromTagValueMessage(StringTokenizer src)
	{
		TVP t;

		// Reads pairs until the DONE tag; each case consumes exactly one value token, which keeps
		// tags and values aligned.
		while ((t = Tag.getTag(src)) != TVP.DONE)
		{
			switch (t)
			{
				case cashFlowID:
					cashFlowID = Tag.getTagValueID(src);
					continue;
				case securityID:
					securityID = Tag.getTagValueID(src);
					continue;
				case securityClassName:
					securityClassName = Tag.getTagValueTVP(src);
					continue;
				case announceDate:
					announceDate = Tag.getTagValueID(src);
					continue;
				case valueDate:
					valueDate = Tag.getTagValueID(src);
					continue;
				case price:
					price = Tag.getTagValueDouble(src);
					continue;
				case underlyingSecurityID:
					underlyingSecurityID = Tag.getTagValueID(src);
					continue;

				// Unknown tags are logged and their value is discarded, so the following token is
				// still read as a tag.
				default:
					System.out.println("CashFlow skipped tag " + t);
					Tag.getTagValueSkip(src);
					continue;
			}
		}
		// Discards the class name that follows DONE, leaving the tokenizer just past this record.
		Tag.getTagValueSkip(src);
	}

	//-------------------------------------------------------------------------------
	public String toInsertSQLString()
	{
		// Unlike the tag/value form, every column is written, unset markers included, so a NaN
		// price is emitted as the text NaN; values are appended without quoting.
		StringBuilder sb = new StringBuilder();

		sb.append("INSERT INTO CashFlow (");
		sb.append("cashFlowID");
		sb.append(',');
		sb.append("securityID");
		sb.append(',');
		sb.append("securityClassName");
		sb.append(',');
		sb.append("announceDate");
		sb.append(',');
		sb.append("valueDate");
		sb.append(',');
		sb.append("price");
		sb.append(',');
		sb.append("underlyingSecurityID");
		sb.append(") VALUES (");
		sb.append(cashFlowID);
		sb.append(',');
		sb.append(securityID);
		sb.append(',');
		sb.append(securityClassName.code());
		sb.append(',');
		sb.append(announceDate);
		sb.append(',');
		sb.append(valueDate);
		sb.append(',');
		sb.append(price);
		sb.append(',');
		sb.append(underlyingSecurityID);
		sb.append(");\n");
		return sb.toString();
	}

	//-------------------------------------------------------------------------------
	public String toUpdateSQLString(CashFlow newer)
	{
		// For each field where newer is set and differs, appends column=value and copies the value
		// into this, so a second call with the same argument returns null.
		boolean dirty = false;
		StringBuilder sb = new StringBuilder();

		sb.append("UPDATE CashFlow SET ");

		if (newer.securityID != 0 && !newer.securityID.equals(securityID))
		{
			sb.append("securityID");
			sb.append('=');
			sb.append(newer.securityID);
			sb.append(',');

			this.securityID = newer.securityID;
			dirty = true;
		}
		if (newer.securityClassName != TVP.none && (newer.securityClassName != securityClassName))
		{
			sb.append("securityClassName");
			sb.append('=');
			sb.append(newer.securityClassName.code());
			sb.append(',');

			this.securityClassName = newer.securityClassName;
			dirty = true;
		}
		if (newer.announceDate != -1 && !newer.announceDate.equals(announceDate))
		{
			sb.append("announceDate");
			sb.append('=');
			sb.append(newer.announceDate);
			sb.append(',');

			this.announceDate = newer.announceDate;
			dirty = true;
		}
		if (newer.valueDate != -1 && !newer.valueDate.equals(valueDate))
		{
			sb.append("valueDate");
			sb.append('=');
			sb.append(newer.valueDate);
			sb.append(',');

			this.valueDate = newer.valueDate;
			dirty = true;
		}
		// Prices are compared through Tag.isEqual rather than ==, and a NaN in newer means no
		// change.
		if (!Double.isNaN(newer.price) && !Tag.isEqual(newer.price, price))
		{
			sb.append("price");
			sb.append('=');
			sb.append(newer.price);
			sb.append(',');

			this.price = newer.price;
			dirty = true;
		}
		if (newer.underlyingSecurityID != 0 && !newer.underlyingSecurityID.equals(underlyingSecurityID))
		{
			sb.append("underlyingSecurityID");
			sb.append('=');
			sb.append(newer.underlyingSecurityID);
			sb.append(',');

			this.underlyingSecurityID = newer.underlyingSecurityID;
			dirty = true;
		}
		if (!dirty)
		{
			// Null, not an empty statement, signals that nothing differs.
			return null;
		}
		// Turns the trailing comma into a space: with ID 7, price 1.5 here and 2.0 in newer and
		// nothing else set, the result is UPDATE CashFlow SET price=2.0  WHERE cashFlowID=7; plus
		// a newline.
		sb.setCharAt(sb.length() - 1, ' ');

		sb.append(" WHERE ");
		// cashFlowID never appears in SET; it only picks the row.
		sb.append("cashFlowID=" + cashFlowID);
		sb.append(";\n");
		return sb.toString();
	}

	//-------------------------------------------------------------------------------
	// Reason: Copy any and all scalar values from the src to the this object.
	//-------------------------------------------------------------------------------
	public void modifyScalars(CashFlow src)
	{
		// Follows the same selection rules as toUpdateSQLString but records changed tags instead
		// of building SQL; cashFlowID is never copied.
		this.modifiedSet.clear();
		if (src.securityID != 0 && !src.securityID.equals(securityID))
		{
			this.securityID = src.securityID;
			this.modifiedSet.add(TVP.securityID);
		}
		if (src.securityClassName != TVP.none && (src.securityClassName != securityClassName))
		{
			this.securityClassName = src.securityClassName;
			this.modifiedSet.add(TVP.securityClassName);
		}
		if (src.announceDate != -1 && !src.announceDate.equals(announceDate))
		{
			this.announceDate = src.announceDate;
			this.modifiedSet.add(TVP.announceDate);
		}
		if (src.valueDate != -1 && !src.valueDate.equals(valueDate))
		{
			this.valueDate = src.valueDate;
			this.modifiedSet.add(TVP.valueDate);
		}
		if (!Double.isNaN(src.price) && !Tag.isEqual(src.price, price))
		{
			this.price = src.price;
			this.modifiedSet.add(TVP.price);
		}
		if (src.underlyingSecurityID != 0 && !src.underlyingSecurityID.equals(underlyingSecurityID))
		{
			this.underlyingSecurityID = src.underlyingSecurityID;
			this.modifiedSet.add(TVP.underlyingSecurityID);
		}
	}

	//-------------------------------------------------------------------------------
	public Object getValue(TVP t)
	{
		// Returns the boxed field for a tag of this class (the price as a Double) and null for any
		// other tag.
		switch (t)
		{
			case cashFlowID:
				return cashFlowID;
			case securityID:
				return securityID;
			case securityClassName:
				return securityClassName;
			case announceDate:
				return announceDate;
			case valueDate:
				return valueDate;
			case price:
				return price;
			case underlyingSecurityID:
				return underlyingSecurityID;
		}
		return null;
	}

	//-------------------------------------------------------------------------------
	// Reason: Create this class instance out of a resultSet.
	//-------------------------------------------------------------------------------
	public void fromSQLSelectResultSet(ResultSet src)
			throws SQLException
	{
		// Reads columns by position in SQLSelect order; JDBC getLong and getDouble give 0 for SQL
		// NULL, so a null ID reads as unset, but a null date reads as 0 rather than -1 and a null
		// price as 0.0 rather than NaN.
		this.cashFlowID = src.getLong(1);
		this.securityID = src.getLong(2);
		// The stored class is a number mapped back to a TVP value through RosettaStone.
		this.securityClassName = RosettaStone.map.findTVP(src.getLong(3));
		this.announceDate = src.getLong(4);
		this.valueDate = src.getLong(5);
		this.price = src.getDouble(6);
		this.underlyingSecurityID = src.getLong(7);
	}

	public Long getCashFlowID()
	{
		return cashFlowID;
	}

	public void setCashFlowID(Long cashFlowID)
	{
		this.cashFlowID = cashFlowID;
	}

	public Long getSecurityID()
	{
		return securityID;
	}

	public void setSecurityID(Long securityID)
	{
		this.securityID = securityID;
	}

	public TVP getSecurityClassName()
	{
		return securityClassName;
	}

	public void setSecurityClassName(TVP securityClassName)
	{
		this.securityClassName = securityClassName;
	}

	public Long getAnnounceDate()
	{
		return announceDate;
	}

	public void setAnnounceDate(Long announceDate)
	{
		this.announceDate = announceDate;
	}

	public Long getValueDate()
	{
		return valueDate;
	}

	public void setValueDate(Long valueDate)
	{
		this.valueDate = valueDate;
	}

	public double getPrice()
	{
		return price;
	}

	/**
	 * NaN here marks the price unset, which drops it from the tag/value form and from merges.
	 */
	public void setPrice(double price)
	{
		this.price = price;
	}

	public Long getUnderlyingSecurityID()
	{
		return underlyingSecurityID;
	}

	public void setUnderlyingSecurityID(Long underlyingSecurityID)
	{
		this.underlyingSecurityID = underlyingSecurityID;
	}
}
