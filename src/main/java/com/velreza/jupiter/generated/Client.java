package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class Client {
	/**
	 * Rebuilt by each modifyScalars call, which clears it first, so it holds only the tags that
	 * call changed.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class); 
	/**
	 * 0L here and in baseCCY, primeBrokerID and clearingBrokerID, and " " in the strings, are the
	 * unset values that every comparison in this class tests for.
	 */
	public Long 		clientID = 0L;
	public String 	legalEntityIdentifier = " ";
	public String 	externalClientID = " ";
	public String 	address = " ";
	public String 	country = " ";
	public Long 		baseCCY = 0L;
	public Long 		primeBrokerID = 0L;
	public Long 		clearingBrokerID = 0L;

	public Client() { }

	public Client(String tagValueMessage) {
		this();
		// Both characters are delimiters, so tokens alternate tag, value, tag, value until the
		// DONE pair.
		StringTokenizer tokenizer = new StringTokenizer(tagValueMessage, "\u001f\u001e");
		fromTagValueMessage(tokenizer);
	}

	/**
	 * Identity rests on clientID alone, and hashCode calls clientID.hashCode(), so clientID must
	 * be non-null before the object is hashed.
	 */
	public boolean equals(Object other) {
		return (other instanceof Client) && Objects.equals(clientID, ((Client)other).clientID); 
	}

	public int hashCode() {
		return clientID.hashCode(); 
	}

	public Long getKey() {
		return clientID;
	}

	public Client cloneVolatiles() {
		// Returns a Client that holds the same values in the volatile fields.
		Client result = new Client();
		// Copies clientID, address, country, the three Long ids and a copy of modifiedSet;
		// legalEntityIdentifier and externalClientID stay " ".
		result.modifiedSet = modifiedSet.clone();
		result.clientID = clientID;
		result.address = address;
		result.country = country;
		result.baseCCY = baseCCY;
		result.primeBrokerID = primeBrokerID;
		result.clearingBrokerID = clearingBrokerID;
		return result;
	}

	// Top level Client accessors
	public String toString()
	{
		// Unlike the tag-value form, every field is printed, unset ones included, as name=value
		// pairs, ending with DONE=Client.
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.clientID + "=" + clientID + ",");
		sb.append(TVP.legalEntityIdentifier + "=" + legalEntityIdentifier + ",");
		sb.append(TVP.externalClientID + "=" + externalClientID + ",");
		sb.append(TVP.address + "=" + address + ",");
		sb.append(TVP.country + "=" + country + ",");
		sb.append(TVP.baseCCY + "=" + baseCCY + ",");
		sb.append(TVP.primeBrokerID + "=" + primeBrokerID + ",");
		sb.append(TVP.clearingBrokerID + "=" + clearingBrokerID + ",");
		sb.append(TVP.DONE + "=" + "Client" + ".");
		return sb.toString();
	}

	public String toTagValueMessage()
	{
		StringBuilder sb = new StringBuilder();
		if(!clientID.equals(0L)) {
			sb.append(TVP.clientID.code());
			sb.append("\u001f");
			sb.append(clientID);
			sb.append("\u001e");
		}
		if(!" ".equals(legalEntityIdentifier)) {
			sb.append(TVP.legalEntityIdentifier.code());
			sb.append("\u001f");
			sb.append(legalEntityIdentifier);
			sb.append("\u001e");
		}
		if(!" ".equals(externalClientID)) {
			sb.append(TVP.externalClientID.code());
			sb.append("\u001f");
			sb.append(externalClientID);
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
		if(!baseCCY.equals(0L)) {
			sb.append(TVP.baseCCY.code());
			sb.append("\u001f");
			sb.append(baseCCY);
			sb.append("\u001e");
		}
		if(!primeBrokerID.equals(0L)) {
			sb.append(TVP.primeBrokerID.code());
			sb.append("\u001f");
			sb.append(primeBrokerID);
			sb.append("\u001e");
		}
		if(!clearingBrokerID.equals(0L)) {
			sb.append(TVP.clearingBrokerID.code());
			sb.append("\u001f");
			sb.append(clearingBrokerID);
			sb.append("\u001e");
		}
		sb.append(TVP.DONE.code() + "\u001f" + "Client" + "\u001e");
		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer tokenizer) 
	{
		// Client has no child lists, so every recognised tag is followed by exactly one value
		// token; baseCCY and the two broker ids are read with getTagValueID like clientID.
		TVP tag = Tag.getTag(tokenizer);
		while(tag != TVP.DONE) {
			switch(tag) {
			case clientID:
				clientID = Tag.getTagValueID(tokenizer);
				break;
			case legalEntityIdentifier:
				legalEntityIdentifier = Tag.getTagValueString(tokenizer);
				break;
			case externalClientID:
				externalClientID = Tag.getTagValueString(tokenizer);
				break;
			case address:
				address = Tag.getTagValueString(tokenizer);
				break;
			case country:
				country = Tag.getTagValueString(tokenizer);
				break;
			case baseCCY:
				baseCCY = Tag.getTagValueID(tokenizer);
				break;
			case primeBrokerID:
				primeBrokerID = Tag.getTagValueID(tokenizer);
				break;
			case clearingBrokerID:
				clearingBrokerID = Tag.getTagValueID(tokenizer);
				break;
			default:
				// An unexpected tag is printed and its value consumed, keeping the tag/value
				// alternation aligned.
				System.out.println("Client skipped tag " + tag);
				Tag.getTagValueSkip(tokenizer);
				break;
			}
			tag = Tag.getTag(tokenizer);
		}
		// Consumes DONE's value so a caller sharing the tokenizer resumes at the next record.
		Tag.getTagValueSkip(tokenizer);
	}

	// SQL support native to Client

	public static final String SQLSelect = "SELECT clientID, legalEntityIdentifier, externalClientID, address, country, baseCCY, primeBrokerID, clearingBrokerID FROM Client";

	/**
	 * Writes all eight columns in SQLSelect's order, sentinels included. The Long columns are
	 * unquoted; each string is quoted after Tag.truncAndReplace with limits 32, 32, 64 and 2.
	 * Example: defaults with clientID 4 give the values 4, then four quoted strings, then 0, 0, 0.
	 */
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO Client (");
			sb.append("clientID");
			sb.append(',');
			sb.append("legalEntityIdentifier");
			sb.append(',');
			sb.append("externalClientID");
			sb.append(',');
			sb.append("address");
			sb.append(',');
			sb.append("country");
			sb.append(',');
			sb.append("baseCCY");
			sb.append(',');
			sb.append("primeBrokerID");
			sb.append(',');
			sb.append("clearingBrokerID");
		sb.append(") VALUES (");
		sb.append(clientID);
		sb.append(',');
		sb.append("'");
		sb.append(Tag.truncAndReplace(legalEntityIdentifier, 32));
		sb.append("'");
		sb.append(',');
		sb.append("'");
		sb.append(Tag.truncAndReplace(externalClientID, 32));
		sb.append("'");
		sb.append(',');
		sb.append("'");
		sb.append(Tag.truncAndReplace(address, 64));
		sb.append("'");
		sb.append(',');
		sb.append("'");
		sb.append(Tag.truncAndReplace(country, 2));
		sb.append("'");
		sb.append(',');
		sb.append(baseCCY);
		sb.append(',');
		sb.append(primeBrokerID);
		sb.append(',');
		sb.append(clearingBrokerID);
		sb.append(");\n");
		return sb.toString();
	}
	
	public String toUpdateSQLString(Client newData) {
		// Also mutates this object: each newData field that is not unset and differs from the
		// current value is appended to SET and copied here. Long fields are appended unquoted,
		// followed by a comma. Strings that pass the " " test must be non-null, since equals is
		// then called on them. Returns null when no field qualifies, so callers must test for
		// null.
		boolean modified = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE Client SET ");

		// Based on currently held record, set the new data values and build the update string.
		if(!" ".equals(newData.legalEntityIdentifier) && !newData.legalEntityIdentifier.equals(legalEntityIdentifier)) {
			sb.append("legalEntityIdentifier= '");
			sb.append(Tag.truncAndReplace(newData.legalEntityIdentifier, 32));
			sb.append("',");
			legalEntityIdentifier = newData.legalEntityIdentifier;
			modified = true;
		}
		if(!" ".equals(newData.externalClientID) && !newData.externalClientID.equals(externalClientID)) {
			sb.append("externalClientID= '");
			sb.append(Tag.truncAndReplace(newData.externalClientID, 32));
			sb.append("',");
			externalClientID = newData.externalClientID;
			modified = true;
		}
		if(!" ".equals(newData.address) && !newData.address.equals(address)) {
			sb.append("address= '");
			sb.append(Tag.truncAndReplace(newData.address, 64));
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
		if(!newData.baseCCY.equals(0L) && !newData.baseCCY.equals(baseCCY)) {
			sb.append("baseCCY=");
			sb.append(newData.baseCCY);
			sb.append(",");
			baseCCY = newData.baseCCY;
			modified = true;
		}
		if(!newData.primeBrokerID.equals(0L) && !newData.primeBrokerID.equals(primeBrokerID)) {
			sb.append("primeBrokerID=");
			sb.append(newData.primeBrokerID);
			sb.append(",");
			primeBrokerID = newData.primeBrokerID;
			modified = true;
		}
		if(!newData.clearingBrokerID.equals(0L) && !newData.clearingBrokerID.equals(clearingBrokerID)) {
			sb.append("clearingBrokerID=");
			sb.append(newData.clearingBrokerID);
			sb.append(",");
			clearingBrokerID = newData.clearingBrokerID;
			modified = true;
		}

		// No scalar changes detected, nothing to update.
		if(!modified)
			return null;

        // Remove the last ',' from the generated sql string and replace it with a final ' ' thus preparing for the where clause.
		sb.setCharAt(sb.length() - 1 , ' ');

		// Append the unique index and terminating characters.
		sb.append(" WHERE ");
		// Example: if only primeBrokerID changes to 12, SET holds "primeBrokerID=12,". The comma
		// becomes a space, giving "UPDATE Client SET primeBrokerID=12  WHERE clientID=" plus the
		// key, ";" and a newline. clientID is never updated.
		sb.append("clientID=" + clientID);
		sb.append(";\n");
		return sb.toString();
	}
		
	public void modifyScalars(Client newData) {
		// Applies the same rule as toUpdateSQLString field by field, but adds each changed tag to
		// modifiedSet instead of building SQL; clientID is never copied.
		modifiedSet.clear();
		if(!" ".equals(newData.legalEntityIdentifier) && !newData.legalEntityIdentifier.equals(legalEntityIdentifier)) {
			legalEntityIdentifier = newData.legalEntityIdentifier;
			modifiedSet.add(TVP.legalEntityIdentifier);
		}
		if(!" ".equals(newData.externalClientID) && !newData.externalClientID.equals(externalClientID)) {
			externalClientID = newData.externalClientID;
			modifiedSet.add(TVP.externalClientID);
		}
		if(!" ".equals(newData.address) && !newData.address.equals(address)) {
			address = newData.address;
			modifiedSet.add(TVP.address);
		}
		if(!" ".equals(newData.country) && !newData.country.equals(country)) {
			country = newData.country;
			modifiedSet.add(TVP.country);
		}
		if(!newData.baseCCY.equals(0L) && !newData.baseCCY.equals(baseCCY)) {
			baseCCY = newData.baseCCY;
			modifiedSet.add(TVP.baseCCY);
		}
		if(!newData.primeBrokerID.equals(0L) && !newData.primeBrokerID.equals(primeBrokerID)) {
			primeBrokerID = newData.primeBrokerID;
			modifiedSet.add(TVP.primeBrokerID);
		}
		if(!newData.clearingBrokerID.equals(0L) && !newData.clearingBrokerID.equals(clearingBrokerID)) {
			clearingBrokerID = newData.clearingBrokerID;
			modifiedSet.add(TVP.clearingBrokerID);
		}
	}

	@SuppressWarnings("incomplete-switch")
	public Object getValue(TVP tvp) {
		// Tags that are not Client fields, such as DONE, fall through to null.
		switch(tvp) {
		case clientID:
			return clientID;
		case legalEntityIdentifier:
			return legalEntityIdentifier;
		case externalClientID:
			return externalClientID;
		case address:
			return address;
		case country:
			return country;
		case baseCCY:
			return baseCCY;
		case primeBrokerID:
			return primeBrokerID;
		case clearingBrokerID:
			return clearingBrokerID;
		}
		return null;
	}

	// Reads the columns in the order of SQLSelect.
	public void fromSQLSelectResultSet(ResultSet rs)  throws SQLException {
		// Column indexes follow SQLSelect; under JDBC, getLong gives 0 for SQL NULL, which matches
		// the unset value, while getString gives null, not " ".
		clientID = rs.getLong(1);
		legalEntityIdentifier = rs.getString(2);
		externalClientID = rs.getString(3);
		address = rs.getString(4);
		country = rs.getString(5);
		baseCCY = rs.getLong(6);
		primeBrokerID = rs.getLong(7);
		clearingBrokerID = rs.getLong(8);
	}
	
	// Scalar accessors
	public Long getClientID() {
		return clientID;
	}
	/**
	 * The setters assign directly and leave modifiedSet untouched.
	 */
	public void setClientID(Long clientIDIn) {
		clientID = clientIDIn;
	}
	public String getLegalEntityIdentifier() {
		return legalEntityIdentifier;
	}
	public void setLegalEntityIdentifier(String legalEntityIdentifierIn) {
		legalEntityIdentifier = legalEntityIdentifierIn;
	}
	public String getExternalClientID() {
		return externalClientID;
	}
	public void setExternalClientID(String externalClientIDIn) {
		externalClientID = externalClientIDIn;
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
	public Long getBaseCCY() {
		return baseCCY;
	}
	public void setBaseCCY(Long baseCCYIn) {
		baseCCY = baseCCYIn;
	}
	public Long getPrimeBrokerID() {
		return primeBrokerID;
	}
	public void setPrimeBrokerID(Long primeBrokerIDIn) {
		primeBrokerID = primeBrokerIDIn;
	}
	public Long getClearingBrokerID() {
		return clearingBrokerID;
	}
	public void setClearingBrokerID(Long clearingBrokerIDIn) {
		clearingBrokerID = clearingBrokerIDIn;
	}
}
