/*
 * Holds one row that ties an exchange ID to a non-trading day and an iso10383 code, and moves it
 * between a tag-value message, SQL INSERT/UPDATE text and a JDBC ResultSet. The values 0, -1 and a
 * single space mark a field as unset: toTagValueMessage leaves such fields out, the insert writes
 * -1 as 0, and updates ignore a blank new code. In the message each tag code is followed by 0x1F
 * and each value by 0x1E, and a DONE tag carrying the class name closes the record.
 * fromTagValueMessage reads pairs until that tag. Updates change only iso10383 and find the row by
 * this object's exchangeID and nonTradingDay.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class RelateHolidayTradingToExchange {

	/**
	 * Filled only by modifyScalars, which clears it first, so it names just the fields changed by
	 * the latest call.
	 */
	public EnumSet<TVP>	modifiedSet		= EnumSet.noneOf(TVP.class);

	public Long	exchangeID		= (long)0;

	public Long	nonTradingDay	= (long)-1;

	public String	iso10383		= " ";


		// Constructors.
	public	RelateHolidayTradingToExchange() { }

	public RelateHolidayTradingToExchange(String msg){ 
		this(); 
		// Both separators are delimiters, so the tokenizer yields tags and values as alternating
		// tokens.
		fromTagValueMessage(new StringTokenizer(msg, "\u001f\u001e")); 
	}




	public String	toString() { 
		StringBuilder	sb	= new StringBuilder();

		sb.append(TVP.exchangeID + "=" + exchangeID + ",");

		sb.append(TVP.nonTradingDay + "=" + nonTradingDay + ",");

		sb.append(TVP.iso10383 + "=" + iso10383 + ",");

		sb.append(TVP.DONE + "=" + "RelateHolidayTradingToExchange" + ".");

		return sb.toString(); 
	}

	// Fields still at their defaults are left out of the message.
	public String	toTagValueMessage() {

		StringBuilder	sb	= new StringBuilder();


		// Example: exchangeID 7 with the other fields unset gives exchangeID's code, 0x1F, 7,
		// 0x1E, then only the DONE pair.
		if (!exchangeID.equals((long)0)) {

			sb.append(TVP.exchangeID.code());
			sb.append("\u001f");
			sb.append( exchangeID);
			sb.append("\u001e");

		}
		
		if (!nonTradingDay.equals((long)-1)) {

			sb.append(TVP.nonTradingDay.code());
			sb.append("\u001f");
			sb.append( nonTradingDay);
			sb.append("\u001e");

		}
		
		if (!" ".equals(iso10383)) {

			sb.append(TVP.iso10383.code());
			sb.append("\u001f");
			sb.append( iso10383);
			sb.append("\u001e");

		}
		

		sb.append(TVP.DONE.code());
		sb.append("\u001f");
		sb.append("RelateHolidayTradingToExchange");
		sb.append("\u001e");

		return sb.toString();
	}

	public void	fromTagValueMessage(StringTokenizer st) {

		TVP		tag					= null;
		while ((tag = Tag.getTag(st)) != TVP.DONE)
			switch(tag) {
				case	exchangeID:
					exchangeID						= Tag.getTagValueID(st);
					break;
				case	nonTradingDay:
					nonTradingDay						= Tag.getTagValueID(st);
					break;
				case	iso10383:
					iso10383						= Tag.getTagValueString(st);
					break;

				default:
					System.out.println("RelateHolidayTradingToExchange skipped tag " + tag);
					Tag.getTagValueSkip(st);
					break;
			}

		// After DONE, the value paired with it is passed over, just as the default case does for
		// unknown tags.
		Tag.getTagValueSkip(st);
	}

	public String	toInsertSQLString() {
		StringBuilder	sb	= new StringBuilder();

		sb.append("INSERT INTO RelateHolidayTradingToExchange (");


		sb.append("exchangeID");
		sb.append(",");

		sb.append("nonTradingDay");
		sb.append(",");

		sb.append("iso10383");

		sb.append(") VALUES (");


			sb.append(exchangeID);

		sb.append(",");

			// This unboxes nonTradingDay, so it must not be null; the -1 unset value is stored as
			// 0.
			if (nonTradingDay!=-1)
				sb.append(  nonTradingDay);
			else
				sb.append("0");

		sb.append(",");

		sb.append("'");
		sb.append(Tag.truncAndReplace(iso10383, 8));
		sb.append("'");

		sb.append(");\n");

		return sb.toString();
	}

	
	public String	toUpdateSQLString(RelateHolidayTradingToExchange newValues) {
		boolean	changed	= false;
		StringBuilder	sb	= new StringBuilder();

		sb.append("UPDATE RelateHolidayTradingToExchange SET ");


		// A blank new code means no change. On a change the new code is also copied into this
		// object, so a second call with the same values returns null.
		if (!" ".equals(newValues.iso10383) && !newValues.iso10383.equals(iso10383)) {
			sb.append("iso10383");
			sb.append("= '");
			sb.append(Tag.truncAndReplace(newValues.iso10383, 8));
			sb.append("',");

			iso10383	= newValues.iso10383;
			changed	= true;
		}

		if (!changed)
			return null;

		// Replace the trailing comma.
		sb.setCharAt(sb.length() - 1, ' ');

		sb.append(" WHERE ");



				// The key comes from this object, not from newValues. Example: exchangeID 3 and
				// nonTradingDay 20 end the statement with WHERE exchangeID=3 AND nonTradingDay=20;
				sb.append("exchangeID" + "=" + exchangeID);
		

		sb.append(" AND ");

		sb.append("nonTradingDay" + "=" +  nonTradingDay);
		

		sb.append(";\n");
		return sb.toString();
	}

	public void	modifyScalars(RelateHolidayTradingToExchange newValues) {
		modifiedSet.clear();

		if (!" ".equals(newValues.iso10383) && !newValues.iso10383.equals(iso10383)) {
			iso10383	= newValues.iso10383;
			modifiedSet.add(TVP.iso10383);
		}

	}

	public	Object	getValue(TVP	tagNumber) {
		switch (tagNumber) {
			case	exchangeID:
				return exchangeID;
			case	nonTradingDay:
				return nonTradingDay;
			case	iso10383:
				return iso10383;

			default:
				return null;
		}
	}

	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {

		// Columns are read by position in the order SQLSelect lists them; JDBC getLong gives 0 for
		// SQL NULL.
		exchangeID         	= rs.getLong(1);

		nonTradingDay      	= rs.getLong(2);

		iso10383           	= rs.getString(3);

	}
	public static	final String SQLSelect = "SELECT exchangeID, nonTradingDay, iso10383 FROM RelateHolidayTradingToExchange";
// Getters and setters.
    public Long getExchangeID() { 
		return exchangeID; 
	}

    public void setExchangeID(Long exchangeID) { 
		this.exchangeID = exchangeID; 
	}

    public Long getNonTradingDay() { 
		return nonTradingDay; 
	}

    public void setNonTradingDay(Long nonTradingDay) { 
		this.nonTradingDay = nonTradingDay; 
	}

    public String getIso10383() { 
		return iso10383; 
	}

    public void setIso10383(String iso10383) { 
		this.iso10383 = iso10383; 
	}


}
