package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Cash security, identified by its ISO 4217 currency code.
 */
public class SecurityCash extends Security implements SecurityUmbrella {

	/** ISO 4217 currency code (e.g. GBP) */
	public String iso4217;

	//////////////////////////////////////////////////
	//
	// Constructors
	//
	//////////////////////////////////////////////////

	/** Create an empty SecurityCash */
	public SecurityCash() {
		securityClass=SecurityClass.Cash;
		// A single space means "unset": the tag-value writer, the UPDATE builder and modifyScalars
		// all skip fields equal to " ", so a real value of one space can never be sent or applied.
		iso4217=" ";
	}
	
	/** Create a SecurityCash and populate its field values
	 * from the Tag-Value Message 
	 * 
	 * @param tvm The body of the Tag-Value Message 
	 */
	public SecurityCash(String tvm) {
		this();
		// Both separators are delimiters, so tags and values come out as alternating tokens. A
		// value containing either character, or an empty value (which yields no token), shifts
		// every later pair.
		StringTokenizer st = new StringTokenizer(tvm,"\u001f\u001e");
		fromTagValueMessage(st);
	}

	//////////////////////////////////////////////////
	// 
	//  Object methods
	//
	//////////////////////////////////////////////////
	
	/** Overriding equals method to satisfy Set property (no duplicates)
	 */
	public boolean equals(Object o) {
		if (!(o instanceof SecurityCash))
			return false;
		// Equality depends only on securityID, so two objects with different currencies but the
		// same ID count as duplicates in a Set.
		return Objects.equals(this.securityID, ((SecurityCash)o).securityID);
	}
	
	/** Overriding hashCode method to satisfy Set property (no duplicates) 
	 */
	@Override
	public int hashCode() {
		// securityID must be non-null before this object goes into a hash-based collection.
		return securityID.hashCode();
	}


	/** The key of this element */
	public Long getKey() {
		return securityID;
	}

	/** Hash name built from the security class and the currency code */
	public String computeSecurityHashName() {
		// For example, a Cash security with iso4217 GBP gives "Cash GBP".
		return securityClass+ " "+iso4217;
	}
	
	/** Produce a String showing all fields */
	public String toString() {
		// For human eyes, so include tag and value, pretty formatting.
		StringBuilder oss=new StringBuilder();
		oss.append(TVP.securityClass+"="+securityClass+",");
		oss.append(TVP.securityID+"="+securityID+",");
		oss.append(TVP.securityHashName+"="+securityHashName+",");
		oss.append(TVP.shortName+"="+shortName+",");
		oss.append(TVP.iso4217+"="+iso4217+",");
		oss.append(TVP.DONE+"="+"SecurityCash"+".");
		return oss.toString();
	}

	/** Translate our content into a Tag-Value Message fragment; does not include
	 * a checksum, and does not include fields with their constructor-default values. 
	 */
	public String toTagValueMessage() {
		// For machine transport, so include tag and value and separators
		// Skip values that are defaults
		StringBuilder oss=new StringBuilder();
		if (securityClass!=SecurityClass.none) {
			oss.append(TVP.securityClass.code()+"\u001f"+securityClass.code()+"\u001e");
		}
		// An ID of 0 is treated as unset and is not written.
		if (!securityID.equals(0L)) {
			oss.append(TVP.securityID.code()+"\u001f"+securityID+"\u001e");
		}
		if (!" ".equals(securityHashName)) {
			oss.append(TVP.securityHashName.code()+"\u001f"+securityHashName+"\u001e");
		}
		if (!" ".equals(shortName)) {
			oss.append(TVP.shortName.code()+"\u001f"+shortName+"\u001e");
		}
		if (!" ".equals(iso4217)) {
			oss.append(TVP.iso4217.code()+"\u001f"+iso4217+"\u001e");
		}
		// DONE is always written because it is the reader's only way out of its loop. Tokens after
		// it are left in the tokenizer for the next reader.
		oss.append(TVP.DONE.code()+"\u001f"+"SecurityCash"+"\u001e");
		return oss.toString();
	}

	/** Reconstitute the object from the Tag-Value Message fragment */
	public void fromTagValueMessage(StringTokenizer st) {
		// The only exit is a DONE tag, so every fragment passed in must end with one.
		while (true) {
			TVP t=Tag.getTag(st);
			
			switch (t) {
			case securityClass:
				securityClass=Tag.getTagValueSecurityClass(st);
				break;
			case securityID:
				securityID=Tag.getTagValueID(st);
				break;
			case securityHashName:
				securityHashName=Tag.getTagValueString(st);
				break;
			case shortName:
				shortName=Tag.getTagValueString(st);
				break;
			case iso4217:
				iso4217=Tag.getTagValueString(st);
				break;
			case DONE:
				Tag.getTagValueSkip(st);
				return;
			// Unknown tags are consumed together with their values, so extra fields do not
			// desynchronise the tag/value pairing.
			default:
				System.out.println("SecurityCash skipped tag "+t);
				Tag.getTagValueSkip(st);
				break;
			}
		}
	}
	
	/** Produce a SQL INSERT statement for this item; assumes all fields are set 
	 * (including default values) 
	 */
	public String toInsertSQLString() {
		StringBuilder oss=new StringBuilder();
		oss.append("INSERT INTO ");
		oss.append("SecurityCash");
		oss.append(" (");
		oss.append("securityID");
		oss.append(",");
		oss.append("securityHashName");
		oss.append(",");
		oss.append("shortName");
		oss.append(",");
		oss.append("iso4217");
		oss.append(") VALUES (");
		oss.append(securityID);
		oss.append(",");
		// The limits 128, 32 and 3 must match the ones in toUpdateSQLString.
		oss.append("'").append(Tag.truncAndReplace(securityHashName, 128)).append("'");
		oss.append(",");
		oss.append("'").append(Tag.truncAndReplace(shortName, 32)).append("'");
		oss.append(",");
		oss.append("'").append(Tag.truncAndReplace(iso4217, 3)).append("'");
		oss.append(");\n");
		return oss.toString();
	}

	/**
	 * Generate an SQL UPDATE statement by comparing the data in `this` against newer data in
	 * some Object `neu`; `this` is updated to reflect the changes
	 * 
	 * @return A string that may be presented to JDBC for execution. If there is nothing to do,
	 *         the return value will be null 
	 */
	public String toUpdateSQLString(SecurityCash neu) {
		boolean somethingToSet=false;
		StringBuilder oss=new StringBuilder();
		oss.append("UPDATE SecurityCash SET ");
		// Do not update securityID - primary key
		if (!" ".equals(neu.securityHashName)&&!neu.securityHashName.equals(this.securityHashName)) {
			oss.append("securityHashName").append("=").append(" '").append(Tag.truncAndReplace(neu.securityHashName, 128)).append("',");
			// Update this object to reflect the change
			this.securityHashName=neu.securityHashName;
			somethingToSet=true;
		}
		if (!" ".equals(neu.shortName)&&!neu.shortName.equals(this.shortName)) {
			oss.append("shortName").append("=").append(" '").append(Tag.truncAndReplace(neu.shortName, 32)).append("',");
			// Update this object to reflect the change
			this.shortName=neu.shortName;
			somethingToSet=true;
		}
		if (!" ".equals(neu.iso4217)&&!neu.iso4217.equals(this.iso4217)) {
			oss.append("iso4217").append("=").append(" '").append(Tag.truncAndReplace(neu.iso4217, 3)).append("',");
			// Update this object to reflect the change
			this.iso4217=neu.iso4217;
			somethingToSet=true;
		}
		// When null is returned, this is left unchanged.
		if (!somethingToSet)
			return null;
		// Replace the comma at the end of the last update string with a space
		oss.setCharAt(oss.length()-1, ' ');
		oss.append(" WHERE ");
		oss.append("securityID"+"="+securityID);
		oss.append(";\n");
		return oss.toString();
	}

	/** Modify the modifiedSet to reflect differences between the scalar resources in neu and those in this; update this */
	public void modifyScalars(SecurityCash neu) {
		// modifiedSet reflects only the latest call. The skip rules match toUpdateSQLString, and
		// securityClass is never compared.
		modifiedSet.clear();
		
		// Do not modify first scalar field [0](securityID)

		if (!" ".equals(neu.securityHashName)&&!neu.securityHashName.equals(this.securityHashName)) {
			// Copy the value from the newer version
			this.securityHashName=neu.securityHashName;
			modifiedSet.add(TVP.securityHashName);
		}

		if (!" ".equals(neu.shortName)&&!neu.shortName.equals(this.shortName)) {
			// Copy the value from the newer version
			this.shortName=neu.shortName;
			modifiedSet.add(TVP.shortName);
		}

		if (!" ".equals(neu.iso4217)&&!neu.iso4217.equals(this.iso4217)) {
			// Copy the value from the newer version
			this.iso4217=neu.iso4217;
			modifiedSet.add(TVP.iso4217);
		}

		return;
	}
	
	/** This method allows us to index into the Java Object in the Enum order */
	public Object getValue(TVP field) {
		switch (field) {
		case securityID:
			return securityID;
		case securityHashName:
			return securityHashName;
		case shortName:
			return shortName;
		case iso4217:
			return iso4217;
		default:
			break;
		}
		// securityClass and any other field not listed above give null.
		return null;
	}

	//////////////////////////////////////////////////
	// 
	//  SQL helper methods
	//
	//////////////////////////////////////////////////
	
	/** The first part of an SQL SELECT statement for this DTO */
	public final static String SQLSelect="SELECT securityID, securityHashName, shortName, iso4217"+" FROM "+"SecurityCash";

	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		// JDBC columns are 1-based, and their order must match SQLSelect.
		int j=1;
		// getLong returns 0 for SQL NULL, which the tag-value writer then treats as unset.
		this.securityID=rs.getLong(j++);
		this.securityHashName=rs.getString(j++);
		this.shortName=rs.getString(j++);
		this.iso4217=rs.getString(j++);
	}
	

	//////////////////////////////////////////////////
	//
	// Getters and Setters
	//
	//////////////////////////////////////////////////
	
	/**
	 * getSecurityID 
	 * @return securityID
	 */
	public Long getSecurityID() {
		return securityID;
	}

	/**
	 * setSecurityID 
	 * @param securityID
	 */
	public void setSecurityID(Long securityID) {
		this.securityID = securityID;
	}

	/** 
	 * getSecurityHashName
	 * @return securityHashName String
	 */
	public String getSecurityHashName() {
		return securityHashName;
	}

	/**
	 * setSecurityHashName
	 * @param securityHashName String
	 */
	public void setSecurityHashName(String securityHashName) {
		this.securityHashName = securityHashName;
	}

	/**
	 * getShortName
	 * @return shortName String
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * setShortName
	 * @param shortName String
	 */
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	/**
	 * getIso4217
	 * @return iso4217 String GBP
	 */
	public String getIso4217() {
		return iso4217;
	}

	/**
	 * setIso4217
	 * @param iso4217 String GBP
	 */
	public void setIso4217(String iso4217) {
		this.iso4217 = iso4217;
	}

}
