/*
 * Represents an exchange row that carries two sets of holiday values. It converts the row between
 * three forms: tag-value messages, JDBC rows read in SQLSelect column order, and INSERT/UPDATE
 * statement text. In a message, the ASCII unit separator splits tag from value, a record separator
 * ends each pair, and a closing DONE pair names the class. Scalars use 0L and a single space as
 * unset markers, which the message writer omits and the merge methods ignore. The holiday sets
 * travel only in messages and toString, never in SQL. modifyScalars and toUpdateSQLString both
 * copy changed scalars from another object into this one.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class Exchange {
	/**
	 * Filled only by modifyScalars, which clears it first, so it lists just the scalar tags
	 * changed by the latest merge.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	/**
	 * The 0L and " " defaults act as unset markers: toTagValueMessage skips such fields, and
	 * merges never copy them from another object.
	 */
	public Long exchangeID = 0L;
	public String iso10383 = " ";
	public String description = " ";
	public Long countryID = 0L;
	/**
	 * Neither holiday set appears in SQLSelect, the SQL strings, getValue or the merges; they
	 * round-trip only through tag-value messages.
	 */
	public HashSet<Long> exchangeHolidayTrading = new HashSet<Long>();
	public HashSet<Long> exchangeHolidaySettlement = new HashSet<Long>();
	/**
	 * Column order here must match the indexes 1 to 4 read in fromSQLSelectResultSet.
	 */
	public final static String SQLSelect = "SELECT exchangeID, iso10383, description, countryID FROM Exchange";
	public Exchange(){};
// Builds the object from a tag-value message
	public Exchange(String message){
		this();
		// Both separators are delimiters, so tokens alternate tag and value, and a set's count and
		// each element arrive as separate tokens.
		StringTokenizer tokenizer = new StringTokenizer(message, "\u001f\u001e");
			this.fromTagValueMessage(tokenizer);
	}
	@Override
	public boolean equals(Object other){
		// Identity is exchangeID alone, so two objects with the same ID but different descriptions
		// are equal and a HashSet keeps only one of them.
		return (other instanceof Exchange) && Objects.equals(this.exchangeID, ((Exchange) other).exchangeID);
	}
	@Override
	public int hashCode(){
		return exchangeID.hashCode();
	}
	public Long getKey(){
		return exchangeID;
	}
	private void fromTagValueHashSet_exchangeHolidayTrading(StringTokenizer tokenizer){
		// Reads the count token, then exactly that many values. Elements are added to the existing
		// set without clearing it, and duplicates collapse, so a message listing 5 twice leaves a
		// single 5.
		int numElements = Tag.getTagValueInt(tokenizer);
		for (int i = 0; i < numElements; ++i){
			Long holiday = new Long(Tag.getTagValueLong(tokenizer));
			exchangeHolidayTrading.add(holiday);
		}
	}
	private void toTagValueHashSet_exchangeHolidayTrading(StringBuilder sb){
		// Always written, even when empty: an empty set produces the tag, a unit separator, the
		// count 0 and a record separator, with no elements after it.
		sb.append(TVP.exchangeHolidayTrading.code()).append("\u001f").append(exchangeHolidayTrading.size()).append("\u001e");
		for (Long holiday : exchangeHolidayTrading){
			sb.append(holiday);
			sb.append("\u001e");
		}
	}
	private void toStringHashSet_exchangeHolidayTrading(StringBuilder sb){
		sb.append(TVP.exchangeHolidayTrading).append("=").append(exchangeHolidayTrading.size()).append(',');
		for (Long holiday : exchangeHolidayTrading){
			sb.append(holiday);
			sb.append(',');
		}
	}
	private void fromTagValueHashSet_exchangeHolidaySettlement(StringTokenizer tokenizer){
		int numElements = Tag.getTagValueInt(tokenizer);
		for (int i = 0; i < numElements; ++i){
			Long holiday = new Long(Tag.getTagValueLong(tokenizer));
			exchangeHolidaySettlement.add(holiday);
		}
	}
	private void toTagValueHashSet_exchangeHolidaySettlement(StringBuilder sb){
		sb.append(TVP.exchangeHolidaySettlement.code()).append("\u001f").append(exchangeHolidaySettlement.size()).append("\u001e");
		for (Long holiday : exchangeHolidaySettlement){
			sb.append(holiday);
			sb.append("\u001e");
		}
	}
	private void toStringHashSet_exchangeHolidaySettlement(StringBuilder sb){
		sb.append(TVP.exchangeHolidaySettlement).append("=").append(exchangeHolidaySettlement.size()).append(',');
		for (Long holiday : exchangeHolidaySettlement){
			sb.append(holiday);
			sb.append(',');
		}
	}
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.exchangeID).append("=").append(exchangeID).append(',');
		sb.append(TVP.iso10383).append("=").append(iso10383).append(',');
		sb.append(TVP.description).append("=").append(description).append(',');
		sb.append(TVP.countryID).append("=").append(countryID).append(',');
		toStringHashSet_exchangeHolidayTrading(sb);
		toStringHashSet_exchangeHolidaySettlement(sb);
		// The toString form uses enum names and commas and ends with a period; it is meant for
		// reading, not for fromTagValueMessage.
		sb.append(TVP.DONE).append("=").append("Exchange").append('.');
		return sb.toString();
	}
	public String toTagValueMessage(){
		StringBuilder sb = new StringBuilder();
		// Example: with exchangeID 0 and description " ", both are left out, so a reader
		// rebuilding from this message keeps its own defaults for them.
		if (!exchangeID.equals(0L)){
			sb.append(TVP.exchangeID.code()).append("\u001f").append(exchangeID).append("\u001e");
		}
		if (!" ".equals(iso10383)){
			sb.append(TVP.iso10383.code()).append("\u001f").append(iso10383).append("\u001e");
		}
		if (!" ".equals(description)){
			sb.append(TVP.description.code()).append("\u001f").append(description).append("\u001e");
		}
		if (!countryID.equals(0L)){
			sb.append(TVP.countryID.code()).append("\u001f").append(countryID).append("\u001e");
		}
		toTagValueHashSet_exchangeHolidayTrading(sb);
		toTagValueHashSet_exchangeHolidaySettlement(sb);
		// The DONE pair closes the record; fromTagValueMessage stops at this tag and then consumes
		// its value.
		sb.append(TVP.DONE.code()).append("\u001f").append("Exchange").append("\u001e");
		return sb.toString();
	}
	public void fromTagValueMessage(StringTokenizer tokenizer){
		TVP tag;
		// Loops until the DONE tag; fields may arrive in any order, and absent ones keep their
		// current values.
		while ((tag = Tag.getTag(tokenizer)) != TVP.DONE){
			switch(tag){
				case exchangeID:
					exchangeID = Tag.getTagValueID(tokenizer);
					break;
				case iso10383:
					iso10383 = Tag.getTagValueString(tokenizer);
					break;
				case description:
					description = Tag.getTagValueString(tokenizer);
					break;
				case countryID:
					countryID = Tag.getTagValueID(tokenizer);
					break;
				case exchangeHolidayTrading:
					fromTagValueHashSet_exchangeHolidayTrading(tokenizer);
					break;
				case exchangeHolidaySettlement:
					fromTagValueHashSet_exchangeHolidaySettlement(tokenizer);
					break;
				default:
					// Unknown tags are reported on standard output and their value token is
					// consumed, so the tag/value alternation stays aligned.
					System.out.println("Exchange skipped tag " + tag);
					Tag.getTagValueSkip(tokenizer);
			}
		}
		// Consumes the value after DONE (the class name), leaving the tokenizer at whatever
		// follows this record.
		Tag.getTagValueSkip(tokenizer);
	}
	public void exchangeHolidayTradingAdd(Long element){
		exchangeHolidayTrading.add(element);
	}
	public void exchangeHolidaySettlementAdd(Long element){
		exchangeHolidaySettlement.add(element);
	}
	public String toInsertSQLString(){
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO Exchange (");
		sb.append("exchangeID");
		sb.append(',');
		sb.append("iso10383");
		sb.append(',');
		sb.append("description");
		sb.append(',');
		sb.append("countryID");
		sb.append(") VALUES (");
		// exchangeID and countryID go in unquoted; the two strings are wrapped in single quotes
		// after passing through Tag.truncAndReplace with limits 8 and 255.
		sb.append(exchangeID);
		sb.append(',');
		sb.append('\'');
		sb.append(Tag.truncAndReplace(iso10383,8));
		sb.append('\'');
		sb.append(',');
		sb.append('\'');
		sb.append(Tag.truncAndReplace(description,255));
		sb.append('\'');
		sb.append(',');
		sb.append(countryID);
		sb.append(");\n");
		return sb.toString();
	}
	/**
	 * Compares other with this object field by field and appends an assignment only for values
	 * that are set in other and differ. Each such value is also copied into this object, so a
	 * second call with the same other returns null.
	 */
	public String toUpdateSQLString(Exchange other){
		boolean chgind = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE Exchange SET ");
		if (!(" ".equals(other.iso10383)) && !(other.iso10383.equals(iso10383))){
			chgind = true;
			sb.append("iso10383= '").append(Tag.truncAndReplace(other.iso10383,8)).append("',");
			iso10383 = other.iso10383;
		}
		if (!(" ".equals(other.description)) && !(other.description.equals(description))){
			chgind = true;
			sb.append("description= '").append(Tag.truncAndReplace(other.description,255)).append("',");
			description = other.description;
		}
		if (!(other.countryID.equals(0L)) && !(other.countryID.equals(countryID))){
			chgind = true;
			sb.append("countryID=").append(other.countryID).append(",");
			countryID = other.countryID;
		}
		// null means no field differed and there is no statement to run.
		if (!chgind){
			return null;
		}
		// replace trailing "," with ' '
		sb.setCharAt(sb.length()-1, ' ');
		// Example: changing only countryID from 5 to 7 for exchangeID 3 gives "UPDATE Exchange SET
		// countryID=7  WHERE exchangeID=3;", with two spaces before WHERE.
		sb.append(" WHERE ");
		sb.append("exchangeID=" + exchangeID);
		sb.append(";\n");
		return sb.toString();
	}
	/**
	 * Applies the same rules as toUpdateSQLString without building SQL: unset or equal values in
	 * other are ignored, and each copied field is recorded in modifiedSet.
	 */
	public void modifyScalars(Exchange other){
		modifiedSet.clear();
		if (!(" ".equals(other.iso10383)) && !(other.iso10383.equals(iso10383))){
			iso10383 = other.iso10383;
			modifiedSet.add(TVP.iso10383);
		}
		if (!(" ".equals(other.description)) && !(other.description.equals(description))){
			description = other.description;
			modifiedSet.add(TVP.description);
		}
		if (!(other.countryID.equals(0L)) && !(other.countryID.equals(countryID))){
			countryID = other.countryID;
			modifiedSet.add(TVP.countryID);
		}
	}
	/**
	 * Returns null for the holiday sets and for any tag this class does not hold.
	 */
	public Object getValue(TVP field){
		switch(field){
			case exchangeID:
				return exchangeID;
			case iso10383:
				return iso10383;
			case description:
				return description;
			case countryID:
				return countryID;
			default:
				return null;
		}
	}
	/**
	 * JDBC getLong yields 0 for SQL NULL, which then reads as the unset marker.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		exchangeID = rs.getLong(1);
		iso10383 = rs.getString(2);
		description = rs.getString(3);
		countryID = rs.getLong(4);
	}
	public Long getExchangeID(){
		return exchangeID;
	}
	public void setExchangeID(Long exchangeID){
		this.exchangeID = exchangeID;
	}
	public String getIso10383(){
		return iso10383;
	}
	public void setIso10383(String iso10383){
		this.iso10383 = iso10383;
	}
	public String getDescription(){
		return description;
	}
	public void setDescription(String description){
		this.description = description;
	}
	public Long getCountryID(){
		return countryID;
	}
	public void setCountryID(Long countryID){
		this.countryID = countryID;
	}
	public HashSet<Long> getExchangeHolidayTrading(){
		return exchangeHolidayTrading;
	}
	public void setExchangeHolidayTrading(HashSet<Long> exchangeHolidayTrading){
		this.exchangeHolidayTrading = exchangeHolidayTrading;
	}
	public HashSet<Long> getExchangeHolidaySettlement(){
		return exchangeHolidaySettlement;
	}
	public void setExchangeHolidaySettlement(HashSet<Long> exchangeHolidaySettlement){
		this.exchangeHolidaySettlement = exchangeHolidaySettlement;
	}
}
