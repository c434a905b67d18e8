/*
 * Holds one trading-session row of six fields and converts it to and from a tag-value message, a
 * row from SQLSelect, an SQL INSERT and an SQL UPDATE fragment. The constructor sets sentinels (-1
 * for calDate, 0 for the IDs, Tag.blank for strings) that mean "unset". The message writer omits
 * those fields, and the merge methods ignore them in newData. toUpdateSQLString and modifyScalars
 * both copy changed, set fields from newData into this object. As a result, calling one after the
 * other on the same newData finds nothing left to change.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class TradeSessionData {
	
	/**
	 * Filled by modifyScalars with the tags of the fields changed on its latest call.
	 */
	public EnumSet<TVP>						modifiedSet = EnumSet.noneOf(TVP.class);
	/**
	 * These sentinels are what toTagValueMessage, toUpdateSQLString and modifyScalars test for
	 * "unset".
	 */
	public TradeSessionData()
	{
		calDate = -1L;
		exchangeCode = Tag.blank;
		emsSecurityID = 0L;
		sessionID = 0L;
		openTimeLocal = Tag.blank;
		closeTimeLocal = Tag.blank;
	}
	 
	/**
	 * this() runs first, so fields absent from the message keep their sentinels; the tokenizer
	 * splits on both separators so tags and values alternate.
	 */
	public TradeSessionData(String message)
    {
    this();
    StringTokenizer st = new StringTokenizer(message,Tag.delimeters);
    fromTagValueMessage(st);
    }

	/**
	 * Lists every field, sentinels included, and ends with DONE=TradeSessionData.
	 */
	public String toString()
	{
		StringBuilder buffer = new StringBuilder();

		buffer.append(TVP.calDate + "=" 		+ calDate + ",");
		buffer.append(TVP.exchangeCode + "=" + exchangeCode + ",");
		buffer.append(TVP.emsSecurityID + "="			+ emsSecurityID + ",");
		buffer.append(TVP.sessionID + "="			+ sessionID + ",");
		buffer.append(TVP.openTimeLocal + "="			+ openTimeLocal + ",");
		buffer.append(TVP.closeTimeLocal + "="			+ closeTimeLocal + ",");
		
		buffer.append(TVP.DONE + "=" + "TradeSessionData" + ".");
		return buffer.toString();
	}

	/**
	 * Each set field is written as its TVP code, the unit separator, the value and the record
	 * separator. The output is closed by a DONE record, so an object left at its defaults yields
	 * only that DONE record. Parsing the result with the String constructor restores the same set
	 * fields.
	 */
	public String toTagValueMessage()
	{
		StringBuilder buffer = new StringBuilder();

		// Long.equals against the boxed -1L compares values; a null calDate would throw here.
		if (!calDate.equals(-1L))
		{
			buffer.append(TVP.calDate.code());
			buffer.append(Tag.unit);
			buffer.append(calDate);
			buffer.append(Tag.record);
		}
	  
		// A null string field passes this test and is written as the text "null".
		if ( !Tag.blank.equals(exchangeCode) )
		{
			buffer.append(TVP.exchangeCode.code());
			buffer.append(Tag.unit);
			buffer.append(exchangeCode);
			buffer.append(Tag.record);
		}
	  
		if (!emsSecurityID.equals(0L))
		{
			buffer.append(TVP.emsSecurityID.code());
			buffer.append(Tag.unit);
			buffer.append(emsSecurityID);
			buffer.append(Tag.record);
		}		
		if (!sessionID.equals(0L))
		{
			buffer.append(TVP.sessionID.code());
			buffer.append(Tag.unit);
			buffer.append(sessionID);
			buffer.append(Tag.record);
		}		
	  
		if ( !Tag.blank.equals(openTimeLocal) )
		{
			buffer.append(TVP.openTimeLocal.code());
			buffer.append(Tag.unit);
			buffer.append(openTimeLocal);
			buffer.append(Tag.record);
		}
	  
		if ( !Tag.blank.equals(closeTimeLocal) )
		{
			buffer.append(TVP.closeTimeLocal.code());
			buffer.append(Tag.unit);
			buffer.append(closeTimeLocal);
			buffer.append(Tag.record);
		}
	  
		// fromTagValueMessage stops at this record after skipping its class-name value.
		buffer.append(TVP.DONE.code() + Tag.unit + "TradeSessionData" + Tag.record);
		return buffer.toString();
	} 

	/**
	 * Loops reading a tag code and then its value with the reader that matches the field's type,
	 * and returns only after a DONE tag. Unknown tags are printed and their value token skipped.
	 */
	public void fromTagValueMessage(StringTokenizer st)
	{
		while (false == false)
		{
			TVP tag = Tag.getTag(st);
			switch(tag)
			{
				// A malformed calDate yields 0L from getTagValueID, not the -1 sentinel, so it
				// then counts as set.
				case calDate:					calDate = Tag.getTagValueID(st); continue;
				case exchangeCode:				exchangeCode = Tag.getTagValueString(st); continue;
				case emsSecurityID:				emsSecurityID = Tag.getTagValueID(st); continue;
				case sessionID:				sessionID = Tag.getTagValueID(st); continue;
				case openTimeLocal:				openTimeLocal = Tag.getTagValueString(st); continue;
				case closeTimeLocal:				closeTimeLocal = Tag.getTagValueString(st); continue;
				case DONE:
					Tag.getTagValueSkip(st); return;
				default:
					System.out.println("TradeSessionData skipped tag " + tag);
					// Skipping the value keeps the next token a tag code.
					Tag.getTagValueSkip(st); continue;
			}
		}
	}
	
/************************************************
 * SQL STRING GENERATORS
 ************************************************/	

	public String toInsertSQLString() 
	  {
		// Writes all six columns in the same order as SQLSelect, whether or not they are set. IDs
		// at 0 go in as 0, and string fields must be non-null because truncAndReplace is called on
		// them.
		StringBuilder buffer = new StringBuilder();

		buffer.append("INSERT INTO TradeSessionData (");
		buffer.append("calDate"); buffer.append(",");
		buffer.append("exchangeCode"); buffer.append(",");
		buffer.append("emsSecurityID"); buffer.append(",");
		buffer.append("sessionID"); buffer.append(",");
		buffer.append("openTimeLocal"); buffer.append(",");
		buffer.append("closeTimeLocal");
		buffer.append(") VALUES (");

		// The -1 sentinel is stored as 0.
		if (!calDate.equals(-1L))
		{
			buffer.append(calDate);
		}
		else
		{
			buffer.append("0");
		}
		buffer.append(",");
		// exchangeCode is cut to 4 characters ("ABCDE" becomes "ABCD"); the time strings below are
		// cut to 24.
		buffer.append("'"); buffer.append(Tag.truncAndReplace(exchangeCode,4)); buffer.append("'"); buffer.append(",");
		buffer.append(emsSecurityID); buffer.append(",");
		buffer.append(sessionID); buffer.append(",");
		buffer.append("'"); buffer.append(Tag.truncAndReplace(openTimeLocal,24)); buffer.append("'"); buffer.append(",");
		buffer.append("'"); buffer.append(Tag.truncAndReplace(closeTimeLocal,24)); buffer.append("'");
		buffer.append(");\n");
		return buffer.toString();
	  }
	
	/**
	 * For each field set in newData that differs from this object, appends col=value and copies
	 * the value in. Returns null when no field qualifies, so a repeat call with the same newData
	 * returns null.
	 */
	public String toUpdateSQLString(TradeSessionData newData) 
	{
		// Generate if changed and move values to self
		boolean generate = false;
		StringBuilder buffer = new StringBuilder();
		buffer.append("UPDATE TradeSessionData SET ");

		if ( (!newData.calDate.equals(-1L)) && (!newData.calDate.equals(calDate)))
		{
			buffer.append("calDate="); buffer.append(newData.calDate); buffer.append(",");
			calDate =  newData.calDate;
			generate = true;
		}
	  
		if ( ((!Tag.blank.equals(newData.exchangeCode)) && (!newData.exchangeCode.equals(exchangeCode))))
		{
			buffer.append("exchangeCode="); buffer.append(" '"); buffer.append(Tag.truncAndReplace(newData.exchangeCode,4)); buffer.append("'"); buffer.append(",");
			exchangeCode =  newData.exchangeCode;
			generate = true;
		}
	  
		if ( ((!newData.emsSecurityID.equals(0L)) && (!newData.emsSecurityID.equals(emsSecurityID))))
		{
			buffer.append("emsSecurityID="); buffer.append(newData.emsSecurityID); buffer.append(",");
			emsSecurityID =  newData.emsSecurityID;
			generate = true;
		}
	  
		if ( ((!newData.sessionID.equals(0L)) && (!newData.sessionID.equals(sessionID))))
		{
			buffer.append("sessionID="); buffer.append(newData.sessionID); buffer.append(",");
			sessionID =  newData.sessionID;
			generate = true;
		}
	  
		if ( ((!Tag.blank.equals(newData.openTimeLocal)) && (!newData.openTimeLocal.equals(openTimeLocal))))
		{
			buffer.append("openTimeLocal="); buffer.append(" '"); buffer.append(Tag.truncAndReplace(newData.openTimeLocal,24)); buffer.append("'"); buffer.append(",");
			openTimeLocal =  newData.openTimeLocal;
			generate = true;
		}
	  
		if ( ((!Tag.blank.equals(newData.closeTimeLocal)) && (!newData.closeTimeLocal.equals(closeTimeLocal))))
		{
			buffer.append("closeTimeLocal="); buffer.append(" '"); buffer.append(Tag.truncAndReplace(newData.closeTimeLocal,24)); buffer.append("'"); buffer.append(",");
			closeTimeLocal =  newData.closeTimeLocal;
			generate = true;
		}
	  
		if (!generate)
			return null;
		// Turns the trailing comma into a space, e.g. "SET sessionID=7," becomes "SET sessionID=7
		// ".
		buffer.setCharAt((buffer.length()-1), ' ');
		buffer.append(" WHERE ");
		buffer.append(";\n");
		return buffer.toString();
	}

	/**
	 * Applies the same set-and-different test as toUpdateSQLString, recording changed tags instead
	 * of building SQL; the clear makes modifiedSet reflect only this call.
	 */
	public void modifyScalars(TradeSessionData newData)
	{
		modifiedSet.clear();
		if ( (!newData.calDate.equals(-1L)) && (!newData.calDate.equals(calDate)))
		{
			calDate =  newData.calDate;
			modifiedSet.add(TVP.calDate);
		}

		if ( ((!Tag.blank.equals(newData.exchangeCode)) && (!newData.exchangeCode.equals(exchangeCode))))
		{
			exchangeCode =  newData.exchangeCode;
			modifiedSet.add(TVP.exchangeCode);
		}

		if ( ((!newData.emsSecurityID.equals(0L)) && (!newData.emsSecurityID.equals(emsSecurityID))))
		{
			emsSecurityID =  newData.emsSecurityID;
			modifiedSet.add(TVP.emsSecurityID);
		}

		if ( ((!newData.sessionID.equals(0L)) && (!newData.sessionID.equals(sessionID))))
		{
			sessionID =  newData.sessionID;
			modifiedSet.add(TVP.sessionID);
		}

		if ( ((!Tag.blank.equals(newData.openTimeLocal)) && (!newData.openTimeLocal.equals(openTimeLocal))))
		{
			openTimeLocal =  newData.openTimeLocal;
			modifiedSet.add(TVP.openTimeLocal);
		}

		if ( ((!Tag.blank.equals(newData.closeTimeLocal)) && (!newData.closeTimeLocal.equals(closeTimeLocal))))
		{
			closeTimeLocal =  newData.closeTimeLocal;
			modifiedSet.add(TVP.closeTimeLocal);
		}

	}

	/**
	 * Returns the boxed field for the six field tags and null for every other tag, DONE included.
	 */
	public Object getValue(TVP tag)
	{
		switch(tag)
		{
			case calDate:					return calDate;
			case exchangeCode:				return exchangeCode;
			case emsSecurityID:				return emsSecurityID;
			case sessionID:				return sessionID;
			case openTimeLocal:				return openTimeLocal;
			case closeTimeLocal:				return closeTimeLocal;
			default:return null;
		}
	}

    /**
     * Column order here fixes the positions fromSQLSelectResultSet reads, so the two must change
     * together.
     */
    public static final String SQLSelect = "SELECT calDate, exchangeCode, emsSecurityID, sessionID, openTimeLocal, closeTimeLocal FROM TradeSessionData"; 
/**
 * By JDBC rules getLong gives 0 for SQL NULL, so a NULL calDate loads as 0 rather than -1, while
 * getString gives null.
 */
public void fromSQLSelectResultSet(ResultSet rs) throws SQLException
{
 this.setCalDate(rs.getLong(1));
 this.setExchangeCode(rs.getString(2));
 this.setEmsSecurityID(rs.getLong(3));
 this.setSessionID(rs.getLong(4));
 this.setOpenTimeLocal(rs.getString(5));
 this.setCloseTimeLocal(rs.getString(6));
}

  	/**
  	 * Boxed Longs are compared to sentinels with equals, so setting one to null makes the other
  	 * methods throw.
  	 */
  	public Long					calDate;
  	public String					exchangeCode;
  	public Long					emsSecurityID;
  	public Long					sessionID;
  	public String					openTimeLocal;
  	public String					closeTimeLocal;
  

	public Long getCalDate()
	{
		return calDate;
	}
	
	/**
	 * Setters store the value as given, with no sentinel or null check.
	 */
	public void setCalDate(Long v)
	{
		calDate = v;
	}
	
	public String getExchangeCode()
	{
		return exchangeCode;
	}
	
	public void setExchangeCode(String v)
	{
		exchangeCode = v;
	}
	
	public Long getEmsSecurityID()
	{
		return emsSecurityID;
	}
	
	public void setEmsSecurityID(Long v)
	{
		emsSecurityID = v;
	}
	
	public Long getSessionID()
	{
		return sessionID;
	}
	
	public void setSessionID(Long v)
	{
		sessionID = v;
	}
	
	public String getOpenTimeLocal()
	{
		return openTimeLocal;
	}
	
	public void setOpenTimeLocal(String v)
	{
		openTimeLocal = v;
	}
	
	public String getCloseTimeLocal()
	{
		return closeTimeLocal;
	}
	
	public void setCloseTimeLocal(String v)
	{
		closeTimeLocal = v;
	}
	


}
