/*
 * Holds one country record and moves it between four forms: a tag-value message string, SQL INSERT
 * and UPDATE text, a JDBC result row in SQLSelect's column order, and a readable string. The
 * no-argument constructor sets sentinel defaults (0, " ", -1, none), and the message writer,
 * update builder and modifyScalars all treat a field at its sentinel as "no value". A message is
 * read into an object already holding those defaults, so tags the writer left out come back as
 * defaults. The bank holiday set travels only in messages and toString, never in SQL or in the
 * merge methods.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class Country 
{
	/**
	 * Filled only by modifyScalars with the tags of the fields it changed, and cleared at the
	 * start of each call.
	 */
	public EnumSet<TVP> modifiedSet;
	/**
	 * Sole identity of the record: equals, hashCode, getKey and the UPDATE's WHERE clause all use
	 * it; 0 means unset.
	 */
	public Long countryID;
	public String iso3166;
	public String name;
	/**
	 * -1 means unset; the INSERT writes 0 in its place.
	 */
	public Long todaysDate;
	public TradingRegion tradingRegion;
	public WeekendStyle weekendStyle;
	/**
	 * A set, so a repeated date collapses to one entry.
	 */
	public HashSet<Long> bankHoliday;
	/**
	 * Column order here must match indexes 1 to 6 read by fromSQLSelectResultSet.
	 */
	final public static String SQLSelect=	"SELECT countryID, "
		+"iso3166, "
		+"name, "
		+"todaysDate, "
		+"tradingRegion, "
		+"weekendStyle "
		+"FROM Country";


	/**
	 * Each default is the sentinel the other methods test for, so changing one here means changing
	 * those tests too.
	 */
	public Country()
	{
		modifiedSet=EnumSet.noneOf(TVP.class);
		countryID=0L;
		iso3166=" ";
		name=" ";
		todaysDate=-1L;
		tradingRegion=TradingRegion.none;
		weekendStyle=WeekendStyle.none;
		bankHoliday=new HashSet<Long>();
	}
	//
	// Object Factory
	//
	public Country(String tagValueMessage)
	{
		// Runs this() first so that fields whose tags are absent from the message keep their
		// defaults.
		this();
		// tag and value are separated by U+001F, each pair ends with U+001E
		fromTagValueMessage(new StringTokenizer(tagValueMessage, "\u001f\u001e"));
	}
	/**
	 * Two records with the same countryID are equal even if every other field differs.
	 */
	public boolean equals(Object o)
	{
		return (o instanceof Country) && Objects.equals(this.countryID, ((Country)o).countryID);
	}

	public int hashCode()
	{
		return this.countryID.hashCode();
	}
	public Long getKey()
	{
		return this.countryID;
	}


	/**
	 * The bankHoliday tag has already been consumed, so the next value is the element count; for
	 * tokens 3, 10, 20, 30 it adds 10, 20 and 30. Elements are added to the current set, which is
	 * not cleared first.
	 */
	private void fromTagValueHashSet_bankHoliday(StringTokenizer tagValueMessage)
	{
		int size=Tag.getTagValueInt(tagValueMessage);
		for(int c=0; c < size; c++)
		{
			Long bankHolidayElement=new Long(Tag.getTagValueLong(tagValueMessage));
			this.bankHoliday.add(bankHolidayElement);
		}
	}
	/**
	 * Writes the tag with the set size as its value, then each element followed by U+001E with no
	 * tag of its own, which is what the reader expects; {5, 7} becomes code␟2␞5␞7␞ in the set's
	 * iteration order. An empty set still writes the tag with size 0.
	 */
	private void toTagValueHashSet_bankHoliday(StringBuilder buf)
	{
		buf.append(TVP.bankHoliday.code() + "\u001f" + bankHoliday.size() + "\u001e");
		for (Long bankHolidayElement: this.bankHoliday)
		{
			buf.append(bankHolidayElement);
			buf.append("\u001e");
		}
	}
	private void toStringHashSet_bankHoliday(StringBuilder buf)
	{
		buf.append(TVP.bankHoliday + "=" + bankHoliday.size() + ",");
		for (Long bankHolidayElement: this.bankHoliday)
		{
			buf.append(bankHolidayElement);
			buf.append(",");
		}
	}
	/**
	 * Unlike the message form, every field is listed, defaults included.
	 */
	public String toString()
	{
		StringBuilder buf=new StringBuilder();
		buf.append(TVP.countryID + "=" + countryID + ",");
		buf.append(TVP.iso3166 + "=" + iso3166 + ",");
		buf.append(TVP.name + "=" + name + ",");
		buf.append(TVP.todaysDate + "=" + todaysDate + ",");
		buf.append(TVP.tradingRegion + "=" + tradingRegion + ",");
		buf.append(TVP.weekendStyle + "=" + weekendStyle + ",");
		this.toStringHashSet_bankHoliday(buf);
		buf.append(TVP.DONE + "=" + "Country" + ".");
		return buf.toString();
	}


	/**
	 * Fields at their sentinel are left out, enums are written as their numeric code, and the bank
	 * holiday set is always written. String values must be non-empty and free of U+001F and
	 * U+001E, since StringTokenizer splits on them and skips empty tokens.
	 */
	public String toTagValueMessage()
	{
		StringBuilder buf=new StringBuilder();
		if (!this.countryID.equals(0L))
		{
			buf.append(TVP.countryID.code());
			buf.append("\u001f");
			buf.append(this.countryID);
			buf.append("\u001e");
		}
		if (!" ".equals(this.iso3166))
		{
			buf.append(TVP.iso3166.code());
			buf.append("\u001f");
			buf.append(this.iso3166);
			buf.append("\u001e");
		}
		if (!" ".equals(this.name))
		{
			buf.append(TVP.name.code());
			buf.append("\u001f");
			buf.append(this.name);
			buf.append("\u001e");
		}
		if (!this.todaysDate.equals(-1L))
		{
			buf.append(TVP.todaysDate.code());
			buf.append("\u001f");
			buf.append(this.todaysDate);
			buf.append("\u001e");
		}
		if (this.tradingRegion != TradingRegion.none)
		{
			buf.append(TVP.tradingRegion.code());
			buf.append("\u001f");
			buf.append(this.tradingRegion.code());
			buf.append("\u001e");
		}
		if (this.weekendStyle != WeekendStyle.none)
		{
			buf.append(TVP.weekendStyle.code());
			buf.append("\u001f");
			buf.append(this.weekendStyle.code());
			buf.append("\u001e");
		}
		toTagValueHashSet_bankHoliday(buf);
		// The DONE tag, with the class name as its value, ends the record for fromTagValueMessage.
		buf.append(TVP.DONE.code() + "\u001f" + "Country" + "\u001e");
		return buf.toString();
	}


	/**
	 * Reads tag after tag from the shared tokenizer until DONE, and each case consumes exactly its
	 * own value. Unknown tags are printed and their value skipped so the following tags stay
	 * aligned. The tokenizer is left just past this record, so a caller can go on reading from it.
	 */
	public void fromTagValueMessage(StringTokenizer tagValueMessage)
	{
		TVP tag;
		while((tag=Tag.getTag(tagValueMessage)) != TVP.DONE)
		{
			switch(tag)
			{
				case countryID:
					this.countryID=Tag.getTagValueID(tagValueMessage);
					break;
				case iso3166:
					this.iso3166=Tag.getTagValueString(tagValueMessage);
					break;
				case name:
					this.name=Tag.getTagValueString(tagValueMessage);
					break;
				case todaysDate:
					this.todaysDate=Tag.getTagValueID(tagValueMessage);
					break;
				case tradingRegion:
					this.tradingRegion=Tag.getTagValueTradingRegion(tagValueMessage);
					break;
				case weekendStyle:
					this.weekendStyle=Tag.getTagValueWeekendStyle(tagValueMessage);
					break;
				case bankHoliday:
					fromTagValueHashSet_bankHoliday(tagValueMessage);
					break;
				default:
					System.out.println("Country skipped tag " + tag);
					Tag.getTagValueSkip(tagValueMessage);
			}
		}
		// Consumes the value that follows the DONE tag.
		Tag.getTagValueSkip(tagValueMessage);
	}
	//
	//  Adds a single bank holiday to the set.
	//
	public void bankHolidayAdd(Long bankHolidayElement)
	{
		this.bankHoliday.add(bankHolidayElement);
	}




	/**
	 * Writes all six scalar columns whatever their value, with strings quoted and passed through
	 * Tag.truncAndReplace at 2 and 64 characters and enums as codes. The trailing ";\n" lets
	 * statements be concatenated.
	 */
	public String toInsertSQLString()
	{
		StringBuilder buf=new StringBuilder();
		buf.append("INSERT INTO Country (");
		buf.append("countryID");
		buf.append(",");
		buf.append("iso3166");
		buf.append(",");
		buf.append("name");
		buf.append(",");
		buf.append("todaysDate");
		buf.append(",");
		buf.append("tradingRegion");
		buf.append(",");
		buf.append("weekendStyle");
		buf.append(") VALUES (");
		buf.append(this.countryID);
		buf.append(",");	
		buf.append("'");	
		buf.append(Tag.truncAndReplace(this.iso3166,2));
		buf.append("'");
		buf.append(",");	
		buf.append("'");	
		buf.append(Tag.truncAndReplace(this.name,64));
		buf.append("'");
		buf.append(",");	
		// An unset date of -1 is stored as 0.
		if (this.todaysDate != -1)
		{
			buf.append(todaysDate);
		}
		else
		{
			buf.append("0");
		}	
		buf.append(",");
		buf.append(this.tradingRegion.code());
		buf.append(",");
		buf.append(this.weekendStyle.code());	
		buf.append(");\n");
		return buf.toString();
	}


	/**
	 * For each field where the image holds a non-sentinel value that differs from this one,
	 * appends a column=value clause and copies the value into this object, so the call changes the
	 * receiver. countryID is never set, only used in the WHERE clause. Returns null when nothing
	 * differs.
	 */
	public String toUpdateSQLString(Country image)
	{
		boolean changed=false;
		StringBuilder buf=new StringBuilder();
		buf.append("UPDATE Country SET ");
		// A " " in the image means "no value", so this method cannot blank a field.
		if ((!" ".equals(image.iso3166)) && (!image.iso3166.equals(this.iso3166)))
		{
			buf.append("iso3166");
			buf.append("= '");
			buf.append(Tag.truncAndReplace(image.iso3166,2));
			buf.append("',");
			this.iso3166=image.iso3166;
			changed=true;
		}
		if ((!" ".equals(image.name)) && (!image.name.equals(this.name)))
		{
			buf.append("name");
			buf.append("= '");
			buf.append(Tag.truncAndReplace(image.name,64));
			buf.append("',");
			this.name=image.name;
			changed=true;
		}
		if (!image.todaysDate.equals(-1L) && !image.todaysDate.equals(this.todaysDate))
		{
			buf.append("todaysDate");
			buf.append("=");
			buf.append(image.todaysDate);
			buf.append(",");
			this.todaysDate=image.todaysDate;
			changed=true;
		}
		if ((image.tradingRegion != TradingRegion.none) && (image.tradingRegion != this.tradingRegion))
		{
			buf.append("tradingRegion");
			buf.append("=");
			buf.append(image.tradingRegion.code());
			buf.append(",");
			this.tradingRegion=image.tradingRegion;
			changed=true;
		}
		if ((image.weekendStyle != WeekendStyle.none) && (image.weekendStyle != this.weekendStyle))
		{
			buf.append("weekendStyle");
			buf.append("=");
			buf.append(image.weekendStyle.code());
			buf.append(",");
			this.weekendStyle=image.weekendStyle;
			changed=true;
		}
		if (!changed)
		{
			return(null);
		}
		// Every clause ends with a comma, so when changed is true the last character is one; if
		// only name differs, one clause remains.
		buf.setCharAt(buf.length()-1, ' ');// Delete the last comma
		buf.append(" WHERE ");
		buf.append("countryID=" + this.countryID);
		buf.append(";\n");
		return buf.toString();
	}


	/**
	 * Applies the same rule as toUpdateSQLString but builds no SQL, recording each changed field's
	 * tag in modifiedSet instead.
	 */
	public void modifyScalars(Country image) 
	{
		this.modifiedSet.clear();
		if ((!" ".equals(image.iso3166)) && (!image.iso3166.equals(this.iso3166)))
		{
			this.iso3166=image.iso3166;
			this.modifiedSet.add(TVP.iso3166);
		}
		if ((!" ".equals(image.name)) && (!image.name.equals(this.name)))
		{
			this.name=image.name;
			this.modifiedSet.add(TVP.name);
		}
		if (!image.todaysDate.equals(-1L) && !image.todaysDate.equals(this.todaysDate))
		{
			this.todaysDate=image.todaysDate;
			this.modifiedSet.add(TVP.todaysDate);
		}
		if ((image.tradingRegion != TradingRegion.none) && (image.tradingRegion != this.tradingRegion))
		{
			this.tradingRegion=image.tradingRegion;
			this.modifiedSet.add(TVP.tradingRegion);
		}
		if ((image.weekendStyle != WeekendStyle.none) && (image.weekendStyle != this.weekendStyle))
		{
			this.weekendStyle=image.weekendStyle;
			this.modifiedSet.add(TVP.weekendStyle);
		}
		return;
	}


	/**
	 * Returns the boxed field for a scalar tag; bankHoliday and any other tag give null.
	 */
	public Object getValue(TVP tvp)
	{
		switch(tvp)
		{
			case countryID:
				return(this.countryID);
			case iso3166:
				return(this.iso3166);
			case name:
				return(this.name);
			case todaysDate:
				return(this.todaysDate);
			case tradingRegion:
				return(this.tradingRegion);
			case weekendStyle:
				return(this.weekendStyle);
			default:
				return(null);
		}
	}


	/**
	 * JDBC getLong returns 0 for SQL NULL, so a NULL ID reads back as the unset value 0. Numeric
	 * enum codes are mapped back through RosettaStone, and bankHoliday is left as it was.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException
	{
		this.countryID=rs.getLong(1);
		this.iso3166=rs.getString(2);
		this.name=rs.getString(3);
		this.todaysDate=rs.getLong(4);
		this.tradingRegion=RosettaStone.findTradingRegion(rs.getLong(5));
		this.weekendStyle=RosettaStone.findWeekendStyle(rs.getLong(6));
	}


	public Long getCountryID() {
		return countryID;
	}


	/**
	 * Changes equality and hash, so an object held in a hash-based collection stays filed under
	 * its old hash.
	 */
	public void setCountryID(Long countryID) {
		this.countryID = countryID;
	}


	public String getIso3166() {
		return iso3166;
	}


	public void setIso3166(String iso3166) {
		this.iso3166 = iso3166;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public Long getTodaysDate() {
		return todaysDate;
	}


	public void setTodaysDate(Long todaysDate) {
		this.todaysDate = todaysDate;
	}


	public TradingRegion getTradingRegion() {
		return tradingRegion;
	}


	public void setTradingRegion(TradingRegion tradingRegion) {
		this.tradingRegion = tradingRegion;
	}


	public WeekendStyle getWeekendStyle() {
		return weekendStyle;
	}


	public void setWeekendStyle(WeekendStyle weekendStyle) {
		this.weekendStyle = weekendStyle;
	}


	/**
	 * Returns the live set, not a copy.
	 */
	public HashSet<Long> getBankHoliday() {
		return bankHoliday;
	}


	/**
	 * Stores the given set itself; later adds through this object go into it.
	 */
	public void setBankHoliday(HashSet<Long> bankHoliday) {
		this.bankHoliday = bankHoliday;
	}


	

}
