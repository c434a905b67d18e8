/*
 * Represents a row that links an exchangeAccount string to exchange, account and client IDs, keyed
 * by exchangeDataAccountID. It converts the row between tag-value messages, JDBC rows in SQLSelect
 * column order, and INSERT/UPDATE text. In a message, the unit separator splits tag from value, a
 * record separator ends each pair, and a closing DONE pair names the class. 0L and a single space
 * mark unset values: the message writer drops them, and the merge methods never copy them from
 * another object. modifyScalars and toUpdateSQLString both write changed values into this object,
 * so running one after the other with the same argument finds nothing left to change.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class ExchangeDataAccount{
	/**
	 * Rebuilt by each modifyScalars call and copied by cloneVolatiles.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	public Long exchangeDataAccountID = 0L;
	public Long exchangeID = 0L;
	public Long accountID = 0L;
	public Long clientID = 0L;
	public String exchangeAccount = " ";
	/**
	 * Column order must match indexes 1 to 5 in fromSQLSelectResultSet.
	 */
	public final static String SQLSelect = "SELECT exchangeDataAccountID, exchangeID, accountID, clientID, exchangeAccount FROM ExchangeDataAccount";
	public ExchangeDataAccount(){};
// Builds the object from a tag-value message
	public ExchangeDataAccount(String message){
		this();
		// Both separators are delimiters, so the tokens alternate tag and value.
		StringTokenizer tokenizer = new StringTokenizer(message, "\u001f\u001e");
			this.fromTagValueMessage(tokenizer);
	}
	@Override
	public boolean equals(Object other){
		// Equality and hashing both use only the key, exchangeDataAccountID.
		return (other instanceof ExchangeDataAccount) && Objects.equals(this.exchangeDataAccountID, ((ExchangeDataAccount) other).exchangeDataAccountID);
	}
	@Override
	public int hashCode(){
		return exchangeDataAccountID.hashCode();
	}
	public Long getKey(){
		return exchangeDataAccountID;
	}
	/**
	 * The copy holds the key, exchangeAccount and an independent clone of modifiedSet. exchangeID,
	 * accountID and clientID stay at 0L in the copy, so its toTagValueMessage omits them.
	 */
	public ExchangeDataAccount cloneVolatiles(){
		ExchangeDataAccount copy = new ExchangeDataAccount();
		copy.modifiedSet = this.modifiedSet.clone();
		copy.exchangeDataAccountID = exchangeDataAccountID;
		copy.exchangeAccount = exchangeAccount;
		return copy;
	}
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.exchangeDataAccountID).append("=").append(exchangeDataAccountID).append(',');
		sb.append(TVP.exchangeID).append("=").append(exchangeID).append(',');
		sb.append(TVP.accountID).append("=").append(accountID).append(',');
		sb.append(TVP.clientID).append("=").append(clientID).append(',');
		sb.append(TVP.exchangeAccount).append("=").append(exchangeAccount).append(',');
		sb.append(TVP.DONE).append("=").append("ExchangeDataAccount").append('.');
		return sb.toString();
	}
	public String toTagValueMessage(){
		StringBuilder sb = new StringBuilder();
		// Example: an object with only exchangeDataAccountID 9 and exchangeAccount set yields
		// those two pairs followed by the DONE pair.
		if (!exchangeDataAccountID.equals(0L)){
			sb.append(TVP.exchangeDataAccountID.code()).append("\u001f").append(exchangeDataAccountID).append("\u001e");
		}
		if (!exchangeID.equals(0L)){
			sb.append(TVP.exchangeID.code()).append("\u001f").append(exchangeID).append("\u001e");
		}
		if (!accountID.equals(0L)){
			sb.append(TVP.accountID.code()).append("\u001f").append(accountID).append("\u001e");
		}
		if (!clientID.equals(0L)){
			sb.append(TVP.clientID.code()).append("\u001f").append(clientID).append("\u001e");
		}
		if (!" ".equals(exchangeAccount)){
			sb.append(TVP.exchangeAccount.code()).append("\u001f").append(exchangeAccount).append("\u001e");
		}
		sb.append(TVP.DONE.code()).append("\u001f").append("ExchangeDataAccount").append("\u001e");
		return sb.toString();
	}
	public void fromTagValueMessage(StringTokenizer tokenizer){
		TVP tag;
		// Stops at DONE; fields may come in any order, and missing ones keep their current values.
		while ((tag = Tag.getTag(tokenizer)) != TVP.DONE){
			switch(tag){
				case exchangeDataAccountID:
					exchangeDataAccountID = Tag.getTagValueID(tokenizer);
					break;
				case exchangeID:
					exchangeID = Tag.getTagValueID(tokenizer);
					break;
				case accountID:
					accountID = Tag.getTagValueID(tokenizer);
					break;
				case clientID:
					clientID = Tag.getTagValueID(tokenizer);
					break;
				case exchangeAccount:
					exchangeAccount = Tag.getTagValueString(tokenizer);
					break;
				default:
					// Unknown tags are printed and their value consumed, keeping tags and values
					// aligned.
					System.out.println("ExchangeDataAccount skipped tag " + tag);
					Tag.getTagValueSkip(tokenizer);
			}
		}
		// Consumes the class-name value that follows DONE.
		Tag.getTagValueSkip(tokenizer);
	}
	public String toInsertSQLString(){
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO ExchangeDataAccount (");
		sb.append("exchangeDataAccountID");
		sb.append(',');
		sb.append("exchangeID");
		sb.append(',');
		sb.append("accountID");
		sb.append(',');
		sb.append("clientID");
		sb.append(',');
		sb.append("exchangeAccount");
		sb.append(") VALUES (");
		// The three IDs and the key are written unquoted; exchangeAccount is quoted after
		// Tag.truncAndReplace with limit 32.
		sb.append(exchangeDataAccountID);
		sb.append(',');
		sb.append(exchangeID);
		sb.append(',');
		sb.append(accountID);
		sb.append(',');
		sb.append(clientID);
		sb.append(',');
		sb.append('\'');
		sb.append(Tag.truncAndReplace(exchangeAccount,32));
		sb.append('\'');
		sb.append(");\n");
		return sb.toString();
	}
	/**
	 * Builds SET clauses only for fields that are set in other and differ from this object,
	 * copying each into this object; the key itself is never changed here.
	 */
	public String toUpdateSQLString(ExchangeDataAccount other){
		boolean chgind = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ExchangeDataAccount SET ");
		if (!(other.exchangeID.equals(0L)) && !(other.exchangeID.equals(exchangeID))){
			chgind = true;
			sb.append("exchangeID=").append(other.exchangeID).append(",");
			exchangeID = other.exchangeID;
		}
		if (!(other.accountID.equals(0L)) && !(other.accountID.equals(accountID))){
			chgind = true;
			sb.append("accountID=").append(other.accountID).append(",");
			accountID = other.accountID;
		}
		if (!(other.clientID.equals(0L)) && !(other.clientID.equals(clientID))){
			chgind = true;
			sb.append("clientID=").append(other.clientID).append(",");
			clientID = other.clientID;
		}
		if (!(" ".equals(other.exchangeAccount)) && !(other.exchangeAccount.equals(exchangeAccount))){
			chgind = true;
			sb.append("exchangeAccount= '").append(Tag.truncAndReplace(other.exchangeAccount,32)).append("',");
			exchangeAccount = other.exchangeAccount;
		}
		// Returns null when no field differs, so callers must skip execution.
		if (!chgind){
			return null;
		}
		// replace trailing "," with ' '
		sb.setCharAt(sb.length()-1, ' ');
		// Example: clientID changing from 4 to 6 with key 9 gives "UPDATE ExchangeDataAccount SET
		// clientID=6  WHERE exchangeDataAccountID=9;".
		sb.append(" WHERE ");
		sb.append("exchangeDataAccountID=" + exchangeDataAccountID);
		sb.append(";\n");
		return sb.toString();
	}
	/**
	 * Uses the same selection rules as toUpdateSQLString. Example: other.accountID 0 is ignored,
	 * while other.clientID 6 against 4 sets clientID to 6 and adds clientID to modifiedSet.
	 */
	public void modifyScalars(ExchangeDataAccount other){
		modifiedSet.clear();
		if (!(other.exchangeID.equals(0L)) && !(other.exchangeID.equals(exchangeID))){
			exchangeID = other.exchangeID;
			modifiedSet.add(TVP.exchangeID);
		}
		if (!(other.accountID.equals(0L)) && !(other.accountID.equals(accountID))){
			accountID = other.accountID;
			modifiedSet.add(TVP.accountID);
		}
		if (!(other.clientID.equals(0L)) && !(other.clientID.equals(clientID))){
			clientID = other.clientID;
			modifiedSet.add(TVP.clientID);
		}
		if (!(" ".equals(other.exchangeAccount)) && !(other.exchangeAccount.equals(exchangeAccount))){
			exchangeAccount = other.exchangeAccount;
			modifiedSet.add(TVP.exchangeAccount);
		}
	}
	/**
	 * Returns null for any tag not held by this class.
	 */
	public Object getValue(TVP field){
		switch(field){
			case exchangeDataAccountID:
				return exchangeDataAccountID;
			case exchangeID:
				return exchangeID;
			case accountID:
				return accountID;
			case clientID:
				return clientID;
			case exchangeAccount:
				return exchangeAccount;
			default:
				return null;
		}
	}
	/**
	 * getLong returns 0 for SQL NULL, which matches the unset marker.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		exchangeDataAccountID = rs.getLong(1);
		exchangeID = rs.getLong(2);
		accountID = rs.getLong(3);
		clientID = rs.getLong(4);
		exchangeAccount = rs.getString(5);
	}
	public Long getExchangeDataAccountID(){
		return exchangeDataAccountID;
	}
	public void setExchangeDataAccountID(Long exchangeDataAccountID){
		this.exchangeDataAccountID = exchangeDataAccountID;
	}
	public Long getExchangeID(){
		return exchangeID;
	}
	public void setExchangeID(Long exchangeID){
		this.exchangeID = exchangeID;
	}
	public Long getAccountID(){
		return accountID;
	}
	public void setAccountID(Long accountID){
		this.accountID = accountID;
	}
	public Long getClientID(){
		return clientID;
	}
	public void setClientID(Long clientID){
		this.clientID = clientID;
	}
	public String getExchangeAccount(){
		return exchangeAccount;
	}
	public void setExchangeAccount(String exchangeAccount){
		this.exchangeAccount = exchangeAccount;
	}
}
