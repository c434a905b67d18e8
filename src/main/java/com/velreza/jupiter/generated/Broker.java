package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.StringTokenizer;

public class Broker {
	/**
	 * Filled only by modifyScalars, which clears it first, so it names just the tags changed by
	 * the latest call.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class); 
	/**
	 * 0L here and " " in the strings below mark a value as unset; the message, update and modify
	 * code compare against exactly these values.
	 */
	public Long 		brokerID = 0L;
	public String 	brokerCode = " ";
	public String 	address = " ";
	public String 	country = " ";
	/**
	 * Entries are appended by fromTagValueMessage and exchangeDataAdd and nothing here clears the
	 * list, so parsing into the same object twice accumulates entries.
	 */
	public LinkedList<ExchangeDataBroker> exchangeData = new LinkedList<ExchangeDataBroker>();

	public Broker() { }

	public Broker(String tagValueMessage) {
		this();
		// Both characters are delimiters, so the tokenizer hands out tag and value tokens
		// alternately.
		StringTokenizer tokenizer = new StringTokenizer(tagValueMessage, "\u001f\u001e");
		fromTagValueMessage(tokenizer);
	}

	/**
	 * Identity rests on brokerID alone, and hashCode calls brokerID.hashCode(), so brokerID must
	 * be non-null before the object is hashed.
	 */
	public boolean equals(Object other) {
		return (other instanceof Broker) && Objects.equals(brokerID, ((Broker)other).brokerID); 
	}

	public int hashCode() {
		return brokerID.hashCode(); 
	}

	public Long getKey() {
		return brokerID;
	}

	public Broker cloneVolatiles() {
		// Returns a Broker that holds the same values in the volatile fields.
		Broker result = new Broker();
		// Copies brokerID, address, country and a copy of modifiedSet; brokerCode stays " " and
		// exchangeData starts as a new empty list.
		result.modifiedSet = modifiedSet.clone();
		result.brokerID = brokerID;
		result.address = address;
		result.country = country;
		return result;
	}

	// Internal accessors for list fields.
	private void fromTagValueList_exchangeData(StringTokenizer tokenizer) { 
		// The list arrives as an entry count followed by that many child messages, each read up to
		// its own DONE tag, so the count must match the entries that follow.
		int nrEntries = Tag.getTagValueInt(tokenizer);
		for( int entryIndx = 0; entryIndx < nrEntries; entryIndx++) {
			ExchangeDataBroker newRecord = new ExchangeDataBroker();
			newRecord.fromTagValueMessage(tokenizer);
			exchangeData.add(newRecord);
		}
	}
	private void toTagValueList_exchangeData(StringBuilder sb) {
		sb.append(TVP.exchangeData.code() + "\u001f" + exchangeData.size() + "\u001e");
		for( ExchangeDataBroker litem : exchangeData ) {
			sb.append(litem.toTagValueMessage());
		}
	}
	private void toStringList_exchangeData(StringBuilder sb) {
		sb.append(TVP.exchangeData + "=" + exchangeData.size() + ",");
		for( ExchangeDataBroker litem : exchangeData ) {
			sb.append(litem.toString());
		}
	}
            
	// Top level Broker accessors
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.brokerID + "=" + brokerID + ",");
		sb.append(TVP.brokerCode + "=" + brokerCode + ",");
		sb.append(TVP.address + "=" + address + ",");
		sb.append(TVP.country + "=" + country + ",");
		toStringList_exchangeData(sb);
		sb.append(TVP.DONE + "=" + "Broker" + ".");
		return sb.toString();
	}

	public String toTagValueMessage()
	{
		StringBuilder sb = new StringBuilder();
		if(!brokerID.equals(0L)) {
			sb.append(TVP.brokerID.code());
			sb.append("\u001f");
			sb.append(brokerID);
			sb.append("\u001e");
		}
		if(!" ".equals(brokerCode)) {
			sb.append(TVP.brokerCode.code());
			sb.append("\u001f");
			sb.append(brokerCode);
			sb.append("\u001e");
		}
		if(!" ".equals(address)) {
			sb.append(TVP.address.code());
			sb.append("\u001f");
			sb.append(address);
			sb.append("\u001e");
		}
		if(!" ".equals(country)) {
			sb.append(TVP.country.code());
			sb.append("\u001f");
			sb.append(country);
			sb.append("\u001e");
		}
		toTagValueList_exchangeData(sb);
		sb.append(TVP.DONE.code() + "\u001f" + "Broker" + "\u001e");
		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer tokenizer) 
	{
		// Tags are read until DONE; the final skip consumes DONE's value so the tokenizer sits at
		// whatever follows, which lets a parent keep reading after this nested record.
		TVP tag = Tag.getTag(tokenizer);
		while(tag != TVP.DONE) {
			switch(tag) {
			case brokerID:
				brokerID = Tag.getTagValueID(tokenizer);
				break;
			case brokerCode:
				brokerCode = Tag.getTagValueString(tokenizer);
				break;
			case address:
				address = Tag.getTagValueString(tokenizer);
				break;
			case country:
				country = Tag.getTagValueString(tokenizer);
				break;
			case exchangeData:
				fromTagValueList_exchangeData(tokenizer);
				break;
			default:
				// An unexpected tag is printed to standard output and its value consumed, keeping
				// the tag/value alternation aligned.
				System.out.println("Broker skipped tag " + tag);
				Tag.getTagValueSkip(tokenizer);
				break;
			}
			tag = Tag.getTag(tokenizer);
		}
		Tag.getTagValueSkip(tokenizer);
	}

	// Child accessors - only for ExchangeData.
	public void exchangeDataAdd(ExchangeDataBroker item) {
		exchangeData.add(item);
	}

	// SQL support native to Broker

	public static final String SQLSelect = "SELECT brokerID, brokerCode, address, country FROM Broker";

	/**
	 * Every column is written, sentinels included, in SQLSelect's order; brokerID goes in unquoted
	 * and each string is quoted after Tag.truncAndReplace with limits 32, 128 and 2. exchangeData
	 * has no column here.
	 */
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO Broker (");
			sb.append("brokerID");
			sb.append(',');
			sb.append("brokerCode");
			sb.append(',');
			sb.append("address");
			sb.append(',');
			sb.append("country");
		sb.append(") VALUES (");
		sb.append(brokerID);
		sb.append(',');
		sb.append("'");
		sb.append(Tag.truncAndReplace(brokerCode, 32));
		sb.append("'");
		sb.append(',');
		sb.append("'");
		sb.append(Tag.truncAndReplace(address, 128));
		sb.append("'");
		sb.append(',');
		sb.append("'");
		sb.append(Tag.truncAndReplace(country, 2));
		sb.append("'");
		sb.append(");\n");
		return sb.toString();
	}
	
	public String toUpdateSQLString(Broker newData) {
		// This object changes too: each newData string that is not " " and differs from the
		// current value goes into the SET list and is copied here. Strings that pass the " " test
		// must be non-null, since equals is then called on them. Returns null when nothing
		// differs.
		boolean modified = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE Broker SET ");

		// Based on currently held record, set the new data values and build the update string.
		if(!" ".equals(newData.brokerCode) && !newData.brokerCode.equals(brokerCode)) {
			sb.append("brokerCode= '");
			sb.append(Tag.truncAndReplace(newData.brokerCode, 32));
			sb.append("',");
			brokerCode = newData.brokerCode;
			modified = true;
		}
		if(!" ".equals(newData.address) && !newData.address.equals(address)) {
			sb.append("address= '");
			sb.append(Tag.truncAndReplace(newData.address, 128));
			sb.append("',");
			address = newData.address;
			modified = true;
		}
		if(!" ".equals(newData.country) && !newData.country.equals(country)) {
			sb.append("country= '");
			sb.append(Tag.truncAndReplace(newData.country, 2));
			sb.append("',");
			country = newData.country;
			modified = true;
		}

		// No scalar changes detected, nothing to update.
		if(!modified)
			return null;

        // Remove the last ',' from the generated sql string and replace it with a final ' ' thus preparing for the where clause.
		sb.setCharAt(sb.length() - 1 , ' ');

		// Append the unique index and terminating characters.
		sb.append(" WHERE ");
		// Example: if only country changes, the SET list ends in "country= '…'," and the comma
		// becomes a space, giving "UPDATE Broker SET country= '…'  WHERE brokerID=5;" plus a
		// newline. brokerID itself is never changed.
		sb.append("brokerID=" + brokerID);
		sb.append(";\n");
		return sb.toString();
	}
		
	public void modifyScalars(Broker newData) {
		// Uses the same selection rule as toUpdateSQLString but records each changed tag instead
		// of building SQL; brokerID is never copied.
		modifiedSet.clear();
		if(!" ".equals(newData.brokerCode) && !newData.brokerCode.equals(brokerCode)) {
			brokerCode = newData.brokerCode;
			modifiedSet.add(TVP.brokerCode);
		}
		if(!" ".equals(newData.address) && !newData.address.equals(address)) {
			address = newData.address;
			modifiedSet.add(TVP.address);
		}
		if(!" ".equals(newData.country) && !newData.country.equals(country)) {
			country = newData.country;
			modifiedSet.add(TVP.country);
		}
	}

	@SuppressWarnings("incomplete-switch")
	public Object getValue(TVP tvp) {
		// Tags that are not Broker scalars, such as exchangeData and DONE, fall through to null.
		switch(tvp) {
		case brokerID:
			return brokerID;
		case brokerCode:
			return brokerCode;
		case address:
			return address;
		case country:
			return country;
		}
		return null;
	}

	// Reads the columns in the order of SQLSelect.
	public void fromSQLSelectResultSet(ResultSet rs)  throws SQLException {
		// Column indexes follow SQLSelect; under JDBC, getLong gives 0 for SQL NULL, which matches
		// the unset value, while getString gives null, not " ".
		brokerID = rs.getLong(1);
		brokerCode = rs.getString(2);
		address = rs.getString(3);
		country = rs.getString(4);
	}
	
	// Scalar accessors
	public Long getBrokerID() {
		return brokerID;
	}
	public void setBrokerID(Long brokerIDIn) {
		brokerID = brokerIDIn;
	}
	public String getBrokerCode() {
		return brokerCode;
	}
	public void setBrokerCode(String brokerCodeIn) {
		brokerCode = brokerCodeIn;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String addressIn) {
		address = addressIn;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String countryIn) {
		country = countryIn;
	}
	
	// Child accessors.
	public LinkedList<ExchangeDataBroker> getExchangeData() {
		// Returns the field's own list, so changes made through it show up in this Broker's
		// messages.
		return exchangeData;
	}

	public void setExchangeData(LinkedList<ExchangeDataBroker> exchangeDataIn) {
		// Stores the given list itself; later parsing and exchangeDataAdd append to it.
		exchangeData = exchangeDataIn;
	}
}
