/*
 * Holds one exchange-to-broker record (a key, two numeric references, a business unit and a seat)
 * and converts it between a tag-value message, SQL INSERT and UPDATE text, and a JDBC result row.
 * The message separates each tag from its value with the ASCII unit separator and ends each pair
 * with the record separator. A 0 id or a single-space string means "not set": the message writer
 * leaves such fields out, and the update and merge methods ignore them in the incoming object.
 * Identity rests only on exchangeDataBrokerID, and modifiedSet is the state that modifyScalars
 * rewrites on each call.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class ExchangeDataBroker
{
	/**
	 * Fields changed by the most recent modifyScalars call; cloneVolatiles copies it.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	public Long exchangeDataBrokerID = 0L;
	public Long exchangeID = 0L;
	public Long brokerID = 0L;
	/**
	 * A single space, not an empty string, is the unset marker for both string fields, and every "
	 * ".equals check relies on it.
	 */
	public String participantBusinessUnit = " ";
	public String exchangeSeat = " ";
	/**
	 * The column order here must match the positions 1 to 5 read in fromSQLSelectResultSet.
	 */
	public static final String SQLSelect = "SELECT exchangeDataBrokerID, exchangeID, brokerID, participantBusinessUnit, exchangeSeat FROM ExchangeDataBroker";

//-----------------------------------------------------------------------------------------

	public ExchangeDataBroker()
	{
		super();
	}

//-----------------------------------------------------------------------------------------

	public ExchangeDataBroker(String tvmStr)
	{
		this();
		// Both separators are delimiters, so tokens alternate between a tag code and its value.
		StringTokenizer stok = new StringTokenizer(tvmStr, "\u001f\u001e");
		fromTagValueMessage(stok);
	}

//-----------------------------------------------------------------------------------------

	@Override
	public boolean equals(Object arg0)
	{
		// Two objects with the same key are equal even when the other fields differ; hashCode
		// below needs a non-null key.
		if (arg0 instanceof ExchangeDataBroker)
			return Objects.equals(exchangeDataBrokerID, ((ExchangeDataBroker)arg0).exchangeDataBrokerID);
		else
			return false;
	}

//-----------------------------------------------------------------------------------------

	@Override
	public int hashCode()
	{
		return exchangeDataBrokerID.hashCode();
	}

//-----------------------------------------------------------------------------------------

	public Long getKey()
	{
		return exchangeDataBrokerID;
	}

//-----------------------------------------------------------------------------------------

	public ExchangeDataBroker cloneVolatiles()
	{
		// The copy keeps the key, modifiedSet and both strings, but exchangeID and brokerID stay
		// 0, so a message built from the copy omits them.
		ExchangeDataBroker newOne = new ExchangeDataBroker();
		// EnumSet.clone gives a separate set, so a later modifyScalars on either object leaves the
		// other's set unchanged.
		newOne.modifiedSet = modifiedSet.clone();
		newOne.exchangeDataBrokerID = exchangeDataBrokerID;
		newOne.participantBusinessUnit = participantBusinessUnit;
		newOne.exchangeSeat = exchangeSeat;
		return newOne;
	}

//-----------------------------------------------------------------------------------------

	@Override
	public String toString()
	{
		StringBuilder strb = new StringBuilder();
		// Uses the TVP constants' string form, while toTagValueMessage writes code(), so this
		// output is for display rather than parsing.
		strb.append(TVP.exchangeDataBrokerID + "=" + exchangeDataBrokerID + ",");
		strb.append(TVP.exchangeID + "=" + exchangeID + ",");
		strb.append(TVP.brokerID + "=" + brokerID + ",");
		strb.append(TVP.participantBusinessUnit + "=" + participantBusinessUnit + ",");
		strb.append(TVP.exchangeSeat + "=" + exchangeSeat + ",");
		strb.append(TVP.DONE + "=" + "ExchangeDataBroker" + ".");
		return strb.toString();
	}

//-----------------------------------------------------------------------------------------

	// fields still at their default value are left out of the message
	public String toTagValueMessage()
	{
		// Example: key 7, brokerID 3 and everything else default yields the key's code, unit
		// separator, 7, record separator, then the same for brokerID with 3, then the DONE
		// trailer.
		StringBuilder strb = new StringBuilder();
		if (!exchangeDataBrokerID.equals(0L) )
		{
			strb.append(TVP.exchangeDataBrokerID.code());
			strb.append("\u001f");
			strb.append(exchangeDataBrokerID);
			strb.append("\u001e");
		}
		if (!exchangeID.equals(0L) )
		{
			strb.append(TVP.exchangeID.code());
			strb.append("\u001f");
			strb.append(exchangeID);
			strb.append("\u001e");
		}
		if (!brokerID.equals(0L) )
		{
			strb.append(TVP.brokerID.code());
			strb.append("\u001f");
			strb.append(brokerID);
			strb.append("\u001e");
		}
		if (!" ".equals(participantBusinessUnit) )
		{
			strb.append(TVP.participantBusinessUnit.code());
			strb.append("\u001f");
			strb.append(participantBusinessUnit);
			strb.append("\u001e");
		}
		if (!" ".equals(exchangeSeat) )
		{
			strb.append(TVP.exchangeSeat.code());
			strb.append("\u001f");
			strb.append(exchangeSeat);
			strb.append("\u001e");
		}
		// The DONE pair, carrying the type name, closes the record so several records can share
		// one stream.
		strb.append(TVP.DONE.code());
		strb.append("\u001f");
		strb.append("ExchangeDataBroker");
		strb.append("\u001e");
		return strb.toString();
	}

//-----------------------------------------------------------------------------------------

	public void fromTagValueMessage(StringTokenizer stok)
	{
		TVP tg;
		// Each branch must consume exactly one value token, or later tags and values go out of
		// step; unknown tags are logged and their values discarded.
		while ((tg=Tag.getTag(stok)) != TVP.DONE)
		{
			switch (tg)
			{
			case exchangeDataBrokerID:
				exchangeDataBrokerID = Tag.getTagValueID(stok);
				break;
			case exchangeID:
				exchangeID = Tag.getTagValueID(stok);
				break;
			case brokerID:
				brokerID = Tag.getTagValueID(stok);
				break;
			case participantBusinessUnit:
				participantBusinessUnit = Tag.getTagValueString(stok);
				break;
			case exchangeSeat:
				exchangeSeat = Tag.getTagValueString(stok);
				break;
			default:
				System.out.println("ExchangeDataBroker skipped tag " + tg);
				Tag.getTagValueSkip(stok); //get this tag value & do nothing with it
				break;
			} //switch
		}//while
		// Consumes the DONE pair's value so the tokenizer is left at the start of the next record.
		Tag.getTagValueSkip(stok); //done just return me to whence i came with the stok
	}

//-----------------------------------------------------------------------------------------

	public String toInsertSQLString()
	{
		// Unlike the message, INSERT writes all five columns even at their defaults; strings are
		// quoted and passed through Tag.truncAndReplace with 32 as the limit.
		StringBuilder strb = new StringBuilder();
		strb.append("INSERT INTO ExchangeDataBroker (");
		strb.append("exchangeDataBrokerID");
		strb.append(",");
		strb.append("exchangeID");
		strb.append(",");
		strb.append("brokerID");
		strb.append(",");
		strb.append("participantBusinessUnit");
		strb.append(",");
		strb.append("exchangeSeat");
		strb.append(") VALUES (" );
		strb.append(exchangeDataBrokerID);
		strb.append(",");
		strb.append(exchangeID);
		strb.append(",");
		strb.append(brokerID);
		strb.append(",");
		strb.append("'");
		strb.append(Tag.truncAndReplace(participantBusinessUnit, 32));
		strb.append("'");
		strb.append(",");
		strb.append("'");
		strb.append(Tag.truncAndReplace(exchangeSeat, 32));
		strb.append("'");
		strb.append(");\n");
		return strb.toString();
	}

//-----------------------------------------------------------------------------------------

	public String toUpdateSQLString(ExchangeDataBroker other)
	{
		// Besides building the SQL, this copies each differing value from other into this object,
		// as modifyScalars does, but it does not touch modifiedSet. The key is never in SET, and
		// the WHERE clause uses this object's key.
		boolean modified = false;

		StringBuilder strb = new StringBuilder();
		strb.append("UPDATE ExchangeDataBroker SET ");
		if (other.exchangeID.longValue() != 0L && !other.exchangeID.equals(exchangeID) )
		{
			strb.append("exchangeID=");
			strb.append(other.exchangeID);
			strb.append(",");
		exchangeID = other.exchangeID;
			modified = true;
		}
		if (other.brokerID.longValue() != 0L && !other.brokerID.equals(brokerID) )
		{
			strb.append("brokerID=");
			strb.append(other.brokerID);
			strb.append(",");
		brokerID = other.brokerID;
			modified = true;
		}
		if (!" ".equals(other.participantBusinessUnit) && !other.participantBusinessUnit.equals(participantBusinessUnit) )
		{
			strb.append("participantBusinessUnit= '");
			strb.append(Tag.truncAndReplace(other.participantBusinessUnit, 32));
			strb.append("',");
		participantBusinessUnit = other.participantBusinessUnit;
			modified = true;
		}
		if (!" ".equals(other.exchangeSeat) && !other.exchangeSeat.equals(exchangeSeat) )
		{
			strb.append("exchangeSeat= '");
			strb.append(Tag.truncAndReplace(other.exchangeSeat, 32));
			strb.append("',");
		exchangeSeat = other.exchangeSeat;
			modified = true;
		}
		if (!modified)
		{
			// Returns null rather than an empty statement when no field is set in other and
			// different from this object's value.
			return null;
		}
		// Each clause ends in a comma, so the last comma is replaced by a space. With key 4 and
		// only brokerID changing to 9, the result is "UPDATE ExchangeDataBroker SET brokerID=9
		// WHERE exchangeDataBrokerID=4;" plus a newline.
		strb.setCharAt(strb.length()-1, ' '); //remove last ","
		strb.append(" WHERE ");
		strb.append("exchangeDataBrokerID=" + exchangeDataBrokerID );
		strb.append(";\n");
		return strb.toString();
	}

//-----------------------------------------------------------------------------------------

	public void modifyScalars(ExchangeDataBroker other)
	{
		// Clearing first makes the set describe only this call's changes.
		modifiedSet.clear();
		// Because 0 and " " in other mean "not set", this merge can never reset a field back to
		// its default.
		if (other.exchangeID.longValue() != 0L && !other.exchangeID.equals(exchangeID) )
		{
			exchangeID = other.exchangeID;
			modifiedSet.add(TVP.exchangeID);
		}
		if (other.brokerID.longValue() != 0L && !other.brokerID.equals(brokerID) )
		{
			brokerID = other.brokerID;
			modifiedSet.add(TVP.brokerID);
		}
		if (!" ".equals(other.participantBusinessUnit) && !other.participantBusinessUnit.equals(participantBusinessUnit) )
		{
			participantBusinessUnit = other.participantBusinessUnit;
			modifiedSet.add(TVP.participantBusinessUnit);
		}
		if (!" ".equals(other.exchangeSeat) && !other.exchangeSeat.equals(exchangeSeat) )
		{
			exchangeSeat = other.exchangeSeat;
			modifiedSet.add(TVP.exchangeSeat);
		}
	}

//-----------------------------------------------------------------------------------------

	public Object getValue(TVP field)
	{
		// DONE, or any tag without a field here, returns null.
		switch (field)
		{
		case exchangeDataBrokerID:
			return exchangeDataBrokerID;
		case exchangeID:
			return exchangeID;
		case brokerID:
			return brokerID;
		case participantBusinessUnit:
			return participantBusinessUnit;
		case exchangeSeat:
			return exchangeSeat;
		default:
			return null;
		}
	}

//-----------------------------------------------------------------------------------------

	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException
	{
		// Reads by position; getLong gives 0 for SQL NULL, while getString gives null, which the "
		// " checks elsewhere treat as a set value.
		exchangeDataBrokerID = resultSet.getLong(1);
		exchangeID = resultSet.getLong(2);
		brokerID = resultSet.getLong(3);
		participantBusinessUnit = resultSet.getString(4);
		exchangeSeat = resultSet.getString(5);
	}

//-----------------------------------------------------------------------------------------

	public Long getExchangeDataBrokerID()
	{
		return exchangeDataBrokerID;
	}

	/**
	 * Setters write the field directly and record nothing in modifiedSet; only modifyScalars does
	 * that.
	 */
	public void setExchangeDataBrokerID(Long val)
	{
		exchangeDataBrokerID = val;
	}

	public Long getExchangeID()
	{
		return exchangeID;
	}

	public void setExchangeID(Long val)
	{
		exchangeID = val;
	}

	public Long getBrokerID()
	{
		return brokerID;
	}

	public void setBrokerID(Long val)
	{
		brokerID = val;
	}

	public String getParticipantBusinessUnit()
	{
		return participantBusinessUnit;
	}

	public void setParticipantBusinessUnit(String val)
	{
		participantBusinessUnit = val;
	}

	public String getExchangeSeat()
	{
		return exchangeSeat;
	}

	public void setExchangeSeat(String val)
	{
		exchangeSeat = val;
	}
}
