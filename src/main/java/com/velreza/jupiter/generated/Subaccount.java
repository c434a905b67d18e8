/*
 * Holds one subaccount record and converts it between three forms: a tag-value message built from
 * unit-separator and record-separator characters, SQL INSERT and UPDATE text, and a JDBC result
 * row. A zero ID or a single-space string marks a field as unset. Serialization omits unset
 * fields, and merging skips them. Parsing reads tags through the Tag helpers until it reaches
 * DONE, whose value is the class's simple name. modifyScalars and toUpdateSQLString both copy
 * differing fields into this instance.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class Subaccount {

	/**
	 * Cleared and refilled by modifyScalars with the tags of the fields it changed, and copied
	 * into clones by cloneVolatiles.
	 */
	public EnumSet<TVP> modifiedSet;

	//scalar
	public Long                  subaccountID = new Long(0);

	//scalar
	public Long                  accountID = new Long(0);

	//scalar
	public Long                  clientID = new Long(0);

	//scalar
	public String                subaccountName =" ";

	//scalar
	public String                externalSubaccountID =" ";


	/**
	 * Its column order matches the positional indexes read by fromSQLSelectResultSet, so the two
	 * must change together.
	 */
	public static final String	SQLSelect = "SELECT subaccountID, accountID, clientID, subaccountName, externalSubaccountID FROM Subaccount";

	public Subaccount(){
		modifiedSet = EnumSet.noneOf(TVP.class);
		subaccountID = 0L;
		accountID = 0L;
		clientID = 0L;
		subaccountName =" ";
		externalSubaccountID =" ";
	}

	/**
	 * The tokenizer splits on both separators, so tags and values arrive as alternating tokens;
	 * fields missing from the message keep the defaults set by this().
	 */
	public Subaccount(String b) {
		this();
		fromTagValueMessage(new StringTokenizer(b, "\u001f\u001e"));
	}


	/**
	 * Identity rests on subaccountID alone, matching hashCode, so records with the same ID but
	 * different names are equal, and two fresh instances (ID 0) are equal too.
	 */
	public boolean equals(Object other) {
		return other instanceof Subaccount && Objects.equals(subaccountID, ((Subaccount) other).subaccountID);
	}


	public int hashCode() {
		return subaccountID.hashCode();
	}


	public Long getKey() {
		return( subaccountID);
	}

	/**
	 * Only the ID, the name and modifiedSet are copied; the other fields keep their constructor
	 * defaults in the clone.
	 */
	public Subaccount cloneVolatiles() {
		Subaccount clone = new Subaccount();
		clone.modifiedSet = modifiedSet.clone();
		clone.subaccountID = subaccountID;
		clone.subaccountName = subaccountName;
		return clone;
	}

	public String toString() {

		StringBuilder s = new StringBuilder();
		s.append(TVP.subaccountID + "=" + subaccountID + ",");
		s.append(TVP.accountID + "=" + accountID + ",");
		s.append(TVP.clientID + "=" + clientID + ",");
		s.append(TVP.subaccountName + "=" + subaccountName + ",");
		s.append(TVP.externalSubaccountID + "=" + externalSubaccountID + ",");
		s.append(TVP.DONE + "=" + Subaccount.class.getSimpleName() + ".");
		return(s.toString());
	}


	/**
	 * Unset fields are left out, so the receiver keeps its own defaults for them. The closing DONE
	 * record is required because fromTagValueMessage loops until it sees DONE and then skips one
	 * more value.
	 */
	public String toTagValueMessage() {
		StringBuilder s = new StringBuilder();
		if (!subaccountID.equals(0L)) {
			s.append(TVP.subaccountID.code());
			s.append("\u001f");
			s.append(subaccountID);
			s.append("\u001e");
		}
		if (!accountID.equals(0L)) {
			s.append(TVP.accountID.code());
			s.append("\u001f");
			s.append(accountID);
			s.append("\u001e");
		}
		if (!clientID.equals(0L)) {
			s.append(TVP.clientID.code());
			s.append("\u001f");
			s.append(clientID);
			s.append("\u001e");
		}
		if (!" ".equals(subaccountName)) {
			s.append(TVP.subaccountName.code());
			s.append("\u001f");
			s.append(subaccountName);
			s.append("\u001e");
		}
		if (!" ".equals(externalSubaccountID)) {
			s.append(TVP.externalSubaccountID.code());
			s.append("\u001f");
			s.append(externalSubaccountID);
			s.append("\u001e");
		}
		s.append(TVP.DONE.code());
		s.append("\u001f");
		s.append(Subaccount.class.getSimpleName());
		s.append("\u001e");
		return(s.toString());
	}

	public void fromTagValueMessage(StringTokenizer tagValueMessage) {
		TVP tag;
		while(( tag = Tag.getTag(tagValueMessage)) != TVP.DONE)
			switch(tag) {
				case subaccountID:
					subaccountID = Tag.getTagValueID(tagValueMessage);
					break;
				case accountID:
					accountID = Tag.getTagValueID(tagValueMessage);
					break;
				case clientID:
					clientID = Tag.getTagValueID(tagValueMessage);
					break;
				case subaccountName:
					subaccountName = Tag.getTagValueString(tagValueMessage);
					break;
				case externalSubaccountID:
					externalSubaccountID = Tag.getTagValueString(tagValueMessage);
					break;
				// Unknown tags are logged and their value is consumed, so the fields after them
				// still parse.
				default:
					System.out.println(Subaccount.class.getSimpleName() + " skipped tag " + tag);
					Tag.getTagValueSkip(tagValueMessage);
					break;
			}
		// The loop consumes only the DONE tag; this line reads the class-name value that follows
		// it.
		Tag.getTagValueSkip(tagValueMessage);	//skip OBJECT record
	}


	/**
	 * Numeric IDs are written unquoted, even when zero; strings go through Tag.truncAndReplace
	 * with limit 32 and are wrapped in single quotes.
	 */
	public String toInsertSQLString() {

		StringBuilder s = new StringBuilder();
		s.append("INSERT INTO Subaccount (");
		s.append("subaccountID");
		s.append(",");
		s.append("accountID");
		s.append(",");
		s.append("clientID");
		s.append(",");
		s.append("subaccountName");
		s.append(",");
		s.append("externalSubaccountID");
		s.append(") VALUES (");
		s.append(subaccountID);
		s.append(",");
		s.append(accountID);
		s.append(",");
		s.append(clientID);
		s.append(",");
		s.append("'");
		s.append(Tag.truncAndReplace(subaccountName,32));
		s.append("'");
		s.append(",");
		s.append("'");
		s.append(Tag.truncAndReplace(externalSubaccountID,32));
		s.append("'");
		s.append(");\n");
		return(s.toString());

		}

	/**
	 * Each differing field is copied into this instance while the SQL is built, so a second call
	 * with the same argument returns null. subaccountID is never set here and is used only in the
	 * WHERE clause.
	 */
	public String toUpdateSQLString(Subaccount entityAfter) {
		boolean delimit = false;
		StringBuilder s = new StringBuilder();
		s.append("UPDATE Subaccount SET ");
		// An unset field in entityAfter never overwrites this one, and neither does a field equal
		// to the current value.
		if (entityAfter.accountID != 0 && !entityAfter.accountID.equals(accountID)) {
			s.append("accountID=");
			s.append(entityAfter.accountID);
			s.append(",");
			this.accountID = entityAfter.accountID;
			delimit = true;
		}
		if (entityAfter.clientID != 0 && !entityAfter.clientID.equals(clientID)) {
			s.append("clientID=");
			s.append(entityAfter.clientID);
			s.append(",");
			this.clientID = entityAfter.clientID;
			delimit = true;
		}
		if (!" ".equals(entityAfter.subaccountName) && !entityAfter.subaccountName.equals(subaccountName)) {
			s.append("subaccountName= '");
			s.append(Tag.truncAndReplace(entityAfter.subaccountName,32));
			s.append("',");
			this.subaccountName = entityAfter.subaccountName;
			delimit = true;
		}
		if (!" ".equals(entityAfter.externalSubaccountID) && !entityAfter.externalSubaccountID.equals(externalSubaccountID)) {
			s.append("externalSubaccountID= '");
			s.append(Tag.truncAndReplace(entityAfter.externalSubaccountID,32));
			s.append("',");
			this.externalSubaccountID = entityAfter.externalSubaccountID;
			delimit = true;
		}
		if (!delimit) return(null);
		// Turns the last assignment's trailing comma into a space, so "SET clientID=7," becomes
		// "SET clientID=7 ".
		s.setCharAt(s.length()-1, ' ');
		s.append(" WHERE ");
		s.append("subaccountID" + "=" + subaccountID);
		s.append(";\n");
		return(s.toString());
	}

    /**
     * Uses the same merge rule as toUpdateSQLString, but records the changed tags instead of
     * building SQL; clearing first makes modifiedSet reflect only this call.
     */
    public void modifyScalars(Subaccount r) {
		modifiedSet.clear();
		if (r.accountID != 0 && !r.accountID.equals(accountID)) {
			this.accountID = r.accountID;
			modifiedSet.add(TVP.accountID);
		}
		if (r.clientID != 0 && !r.clientID.equals(clientID)) {
			this.clientID = r.clientID;
			modifiedSet.add(TVP.clientID);
		}
		if (!" ".equals(r.subaccountName) && !r.subaccountName.equals(subaccountName)) {
			this.subaccountName = r.subaccountName;
			modifiedSet.add(TVP.subaccountName);
		}
		if (!" ".equals(r.externalSubaccountID) && !r.externalSubaccountID.equals(externalSubaccountID)) {
			this.externalSubaccountID = r.externalSubaccountID;
			modifiedSet.add(TVP.externalSubaccountID);
		}
    }

	public Object getValue(TVP tag) {
		switch(tag) {
			case subaccountID:
				return subaccountID;
			case accountID:
				return accountID;
			case clientID:
				return clientID;
			case subaccountName:
				return subaccountName;
			case externalSubaccountID:
				return externalSubaccountID;
		}
		// Reached for tags that are not fields of this record, such as DONE.
		return(null);
	}

	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
    	// getLong maps SQL NULL to 0, which is the unset marker for the IDs.
    	subaccountID = rs.getLong(1);
    	accountID = rs.getLong(2);
    	clientID = rs.getLong(3);
    	subaccountName = rs.getString(4);
    	externalSubaccountID = rs.getString(5);
    }


  //accessors
	
	public Long getSubaccountID() {
		return subaccountID;
	}

	public void setSubaccountID(Long newSubaccountID) {
		this.subaccountID = newSubaccountID;
	}

	public Long getAccountID() {
		return accountID;
	}

	public void setAccountID(Long newAccountID) {
		this.accountID = newAccountID;
	}

	public Long getClientID() {
		return clientID;
	}

	public void setClientID(Long newClientID) {
		this.clientID = newClientID;
	}

	public String getSubaccountName() {
		return subaccountName;
	}

	public void setSubaccountName(String newSubaccountName) {
		this.subaccountName = newSubaccountName;
	}

	public String getExternalSubaccountID() {
		return externalSubaccountID;
	}

	public void setExternalSubaccountID(String newExternalSubaccountID) {
		this.externalSubaccountID = newExternalSubaccountID;
	}

}
