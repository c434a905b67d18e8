/*
 * Holds one FX security record, a currency pair and a value date on top of the shared identifier
 * fields, and converts it between a tag/value message, a readable string, SQL INSERT/UPDATE text
 * and a JDBC result row. Sentinel values mark a field as unset: " " for strings, 0 for the ID
 * fields and -1 for valueDate. Message encoding leaves unset fields out, and both merge methods
 * ignore them in the incoming record. The string constructor runs the no-arg constructor before
 * parsing, so any tag missing from a message keeps its sentinel.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Equality and hashing depend only on securityID, so two records for different currency pairs that
 * share an ID compare equal.
 */
public class SecurityFX extends SecurityTradable implements SecurityUmbrella {
/**
 * A single space means no currency was given; fields holding that value are left out of messages
 * and never overwrite a value during a merge.
 */
public String ccy1;
public String ccy2;
/**
 * -1 means unset. A boxed Long is used, so the comparisons against -1L in the merge methods unbox
 * it.
 */
public Long valueDate;
/**
 * The column order here must match the positional reads in fromSQLSelectResultSet, which read
 * securityID from column 1 through valueDate from column 15.
 */
public static final String SQLSelect = "SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, DYID, ISIN, CUSIP, SEDOL, emsSecurityID, description, shortDescription, ccy1, ccy2, valueDate FROM SecurityFX";
public SecurityFX() {
	super();
	// Setting a class other than none makes toTagValueMessage always emit the securityClass pair
	// for this type.
	securityClass = SecurityClass.FX;
	ccy1 = " ";
	ccy2 = " ";
	valueDate = -1L;
}
public SecurityFX(String string) {
	this();
	// tag/value pairs are delimited by the unit separator and record separator characters
	StringTokenizer tokenizer = new StringTokenizer(string, "\u001f\u001e");
	// StringTokenizer drops the separators and returns tags and values as alternating tokens,
	// which is the order fromTagValueMessage consumes them in.
	fromTagValueMessage(tokenizer);
}
/**
 * Subclass instances also pass the instanceof test, so a subclass record with the same securityID
 * counts as equal.
 */
public boolean equals(Object object) {
	if (object instanceof SecurityFX) {
		SecurityFX other = (SecurityFX)object; 
		return Objects.equals(securityID, other.securityID); 
	} else {
		return false; 
	}
}
/**
 * Requires a non-null securityID, because Long.hashCode is called on it directly.
 */
public int hashCode() {
	return securityID.hashCode();
}
public Long getKey() {
	return securityID;
}
/**
 * The result joins the class's string form, the pair and the date. For example, ccy1 "EUR", ccy2
 * "USD" and an unset date give the class text followed by " EUR/USD -1".
 */
public String computeSecurityHashName() {
	return securityClass + " " + ccy1 + "/" + ccy2 + " " + valueDate; 
}

/**
 * Unlike the tag/value message, every field is written here, including sentinel values. The output
 * ends with DONE=SecurityFX followed by a period instead of a comma.
 */
public String toString() {
	StringBuilder sb = new StringBuilder();
	sb.append(TVP.securityClass + "=" + securityClass + ",");
	sb.append(TVP.securityID + "=" + securityID + ",");
	sb.append(TVP.securityHashName + "=" + securityHashName + ",");
	sb.append(TVP.shortName + "=" + shortName + ",");
	sb.append(TVP.countryOfIssue + "=" + countryOfIssue + ",");
	sb.append(TVP.countryOfRisk + "=" + countryOfRisk + ",");
	sb.append(TVP.DYID + "=" + DYID + ",");
	sb.append(TVP.ISIN + "=" + ISIN + ",");
	sb.append(TVP.CUSIP + "=" + CUSIP + ",");
	sb.append(TVP.SEDOL + "=" + SEDOL + ",");
	sb.append(TVP.emsSecurityID + "=" + emsSecurityID + ",");
	sb.append(TVP.description + "=" + description + ",");
	sb.append(TVP.shortDescription + "=" + shortDescription + ",");
	sb.append(TVP.ccy1 + "=" + ccy1 + ",");
	sb.append(TVP.ccy2 + "=" + ccy2 + ",");
	sb.append(TVP.valueDate + "=" + valueDate + ",");
	sb.append(TVP.DONE + "=" + "SecurityFX" + ".");
	return sb.toString();
}

/**
 * Each set field is written as its tag code, a unit separator, the value and a record separator. A
 * DONE pair always ends the message, because fromTagValueMessage reads until it sees that tag.
 */
public String toTagValueMessage() {
	StringBuilder sb = new StringBuilder();
	if (securityClass != SecurityClass.none) {
		sb.append(TVP.securityClass.code());
		sb.append("\u001f");
		sb.append(securityClass.code());
		sb.append("\u001e");
	}
	// An ID of 0 is treated as unset and skipped. After a round trip through fromTagValueMessage,
	// the field keeps whatever the no-arg constructor gave it.
	if (!securityID.equals(0L)) {
		sb.append(TVP.securityID.code());
		sb.append("\u001f");
		sb.append(securityID);
		sb.append("\u001e");
	}
	if (!" ".equals(securityHashName)) {
		sb.append(TVP.securityHashName.code());
		sb.append("\u001f");
		sb.append(securityHashName);
		sb.append("\u001e");
	}
	if (!" ".equals(shortName)) {
		sb.append(TVP.shortName.code());
		sb.append("\u001f");
		sb.append(shortName);
		sb.append("\u001e");
	}
	if (!" ".equals(countryOfIssue)) {
		sb.append(TVP.countryOfIssue.code());
		sb.append("\u001f");
		sb.append(countryOfIssue);
		sb.append("\u001e");
	}
	if (!" ".equals(countryOfRisk)) {
		sb.append(TVP.countryOfRisk.code());
		sb.append("\u001f");
		sb.append(countryOfRisk);
		sb.append("\u001e");
	}
	if (!" ".equals(DYID)) {
		sb.append(TVP.DYID.code());
		sb.append("\u001f");
		sb.append(DYID);
		sb.append("\u001e");
	}
	if (!" ".equals(ISIN)) {
		sb.append(TVP.ISIN.code());
		sb.append("\u001f");
		sb.append(ISIN);
		sb.append("\u001e");
	}
	if (!" ".equals(CUSIP)) {
		sb.append(TVP.CUSIP.code());
		sb.append("\u001f");
		sb.append(CUSIP);
		sb.append("\u001e");
	}
	if (!" ".equals(SEDOL)) {
		sb.append(TVP.SEDOL.code());
		sb.append("\u001f");
		sb.append(SEDOL);
		sb.append("\u001e");
	}
	if (!emsSecurityID.equals(0L)) {
		sb.append(TVP.emsSecurityID.code());
		sb.append("\u001f");
		sb.append(emsSecurityID);
		sb.append("\u001e");
	}
	if (!" ".equals(description)) {
		sb.append(TVP.description.code());
		sb.append("\u001f");
		sb.append(description);
		sb.append("\u001e");
	}
	if (!" ".equals(shortDescription)) {
		sb.append(TVP.shortDescription.code());
		sb.append("\u001f");
		sb.append(shortDescription);
		sb.append("\u001e");
	}
	if (!" ".equals(ccy1)) {
		sb.append(TVP.ccy1.code());
		sb.append("\u001f");
		sb.append(ccy1);
		sb.append("\u001e");
	}
	if (!" ".equals(ccy2)) {
		sb.append(TVP.ccy2.code());
		sb.append("\u001f");
		sb.append(ccy2);
		sb.append("\u001e");
	}
	// An unset date of -1 is not sent. The receiving side falls back to -1 from its own
	// constructor, so the round trip keeps the value.
	if (!valueDate.equals(-1L)) {
		sb.append(TVP.valueDate.code());
		sb.append("\u001f");
		sb.append(valueDate);
		sb.append("\u001e");
	}
	// The DONE value is the type name. fromTagValueMessage reads it only to move past it.
	sb.append(TVP.DONE.code() + "\u001f" + "SecurityFX" + "\u001e");
	return sb.toString();
}
/**
 * Reads a tag, then calls the reader that matches that field's type so exactly one value token is
 * consumed. Tags can arrive in any order, and if a tag repeats, the later value wins.
 */
public void fromTagValueMessage(StringTokenizer tokenizer) { 
	TVP tvp;
	while ((tvp = Tag.getTag(tokenizer)) != TVP.DONE) {
		switch (tvp) {
		case securityClass: securityClass = Tag.getTagValueSecurityClass(tokenizer); break; 
		case securityID: securityID = Tag.getTagValueID(tokenizer); break; 
		case securityHashName: securityHashName = Tag.getTagValueString(tokenizer); break; 
		case shortName: shortName = Tag.getTagValueString(tokenizer); break; 
		case countryOfIssue: countryOfIssue = Tag.getTagValueString(tokenizer); break; 
		case countryOfRisk: countryOfRisk = Tag.getTagValueString(tokenizer); break; 
		case DYID: DYID = Tag.getTagValueString(tokenizer); break; 
		case ISIN: ISIN = Tag.getTagValueString(tokenizer); break; 
		case CUSIP: CUSIP = Tag.getTagValueString(tokenizer); break; 
		case SEDOL: SEDOL = Tag.getTagValueString(tokenizer); break; 
		case emsSecurityID: emsSecurityID = Tag.getTagValueID(tokenizer); break; 
		case description: description = Tag.getTagValueString(tokenizer); break; 
		case shortDescription: shortDescription = Tag.getTagValueString(tokenizer); break; 
		case ccy1: ccy1 = Tag.getTagValueString(tokenizer); break; 
		case ccy2: ccy2 = Tag.getTagValueString(tokenizer); break; 
		case valueDate: valueDate = Tag.getTagValueID(tokenizer); break; 
		// Unknown tags are logged and their value token is skipped. Without that skip, the value
		// would be read as the next tag and every later pair would be misaligned.
		default: 
			System.out.println("SecurityFX skipped tag " + tvp);
			Tag.getTagValueSkip(tokenizer);
			break;
		}
	}
	Tag.getTagValueSkip(tokenizer); // skip the value for the DONE tag
}
/**
 * Builds one INSERT in the same column order as SQLSelect. Every field is written, set or not.
 * Numeric columns go in unquoted. Each string is quoted and passed through Tag.truncAndReplace
 * with its column width, for example 3 for each currency. The trailing ";\n" lets several
 * statements be joined into one script.
 */
public String toInsertSQLString() { 
	StringBuilder sb = new StringBuilder();
	sb.append("INSERT INTO SecurityFX ("); 
	sb.append("securityID");
	sb.append(",");
	sb.append("securityHashName");
	sb.append(",");
	sb.append("shortName");
	sb.append(",");
	sb.append("countryOfIssue");
	sb.append(",");
	sb.append("countryOfRisk");
	sb.append(",");
	sb.append("DYID");
	sb.append(",");
	sb.append("ISIN");
	sb.append(",");
	sb.append("CUSIP");
	sb.append(",");
	sb.append("SEDOL");
	sb.append(",");
	sb.append("emsSecurityID");
	sb.append(",");
	sb.append("description");
	sb.append(",");
	sb.append("shortDescription");
	sb.append(",");
	sb.append("ccy1");
	sb.append(",");
	sb.append("ccy2");
	sb.append(",");
	sb.append("valueDate");
	sb.append(") VALUES (");
	sb.append(securityID);
	sb.append(","); 
	sb.append("'");
	sb.append(Tag.truncAndReplace(securityHashName, 128));
	sb.append("'");
	sb.append(","); 
	sb.append("'");
	sb.append(Tag.truncAndReplace(shortName, 32));
	sb.append("'");
	sb.append(","); 
	sb.append("'");
	sb.append(Tag.truncAndReplace(countryOfIssue, 2));
	sb.append("'");
	sb.append(","); 
	sb.append("'");
	sb.append(Tag.truncAndReplace(countryOfRisk, 2));
	sb.append("'");
	sb.append(","); 
	sb.append("'");
	sb.append(Tag.truncAndReplace(DYID, 32));
	sb.append("'");
	sb.append(","); 
	sb.append("'");
	sb.append(Tag.truncAndReplace(ISIN, 16));
	sb.append("'");
	sb.append(","); 
	sb.append("'");
	sb.append(Tag.truncAndReplace(CUSIP, 16));
	sb.append("'");
	sb.append(","); 
	sb.append("'");
	sb.append(Tag.truncAndReplace(SEDOL, 16));
	sb.append("'");
	sb.append(","); 
	sb.append(emsSecurityID);
	sb.append(","); 
	sb.append("'");
	sb.append(Tag.truncAndReplace(description, 32));
	sb.append("'");
	sb.append(","); 
	sb.append("'");
	sb.append(Tag.truncAndReplace(shortDescription, 16));
	sb.append("'");
	sb.append(","); 
	sb.append("'");
	sb.append(Tag.truncAndReplace(ccy1, 3));
	sb.append("'");
	sb.append(","); 
	sb.append("'");
	sb.append(Tag.truncAndReplace(ccy2, 3));
	sb.append("'");
	sb.append(","); 
	// An unset date is stored as 0, not -1. When that row is read back, valueDate becomes 0 and is
	// no longer treated as unset, so it appears in tag/value messages.
	if (valueDate != -1L)
		sb.append(valueDate);
	else
		sb.append("0");
	sb.append(");\n");
	return sb.toString(); 
}
/**
 * Compares the incoming record with this one. For each field where the incoming value is set and
 * different, it adds an assignment and copies the value into this object, so the object matches
 * the row once the statement runs. securityClass and securityID are never changed; securityID only
 * selects the row in the WHERE clause. Because the fields are copied, a second call with the same
 * argument returns null.
 */
public String toUpdateSQLString(SecurityFX that){
	boolean modified = false; 
	StringBuilder sb = new StringBuilder();
	sb.append("UPDATE SecurityFX SET "); 
	if (!" ".equals(that.securityHashName) && !that.securityHashName.equals(securityHashName)) {
		modified = true; 
		sb.append("securityHashName");
		sb.append("= '");
		sb.append(Tag.truncAndReplace(that.securityHashName, 128));
		sb.append("',");
		this.securityHashName = that.securityHashName;
	}
	if (!" ".equals(that.shortName) && !that.shortName.equals(shortName)) {
		modified = true; 
		sb.append("shortName");
		sb.append("= '");
		sb.append(Tag.truncAndReplace(that.shortName, 32));
		sb.append("',");
		this.shortName = that.shortName;
	}
	if (!" ".equals(that.countryOfIssue) && !that.countryOfIssue.equals(countryOfIssue)) {
		modified = true; 
		sb.append("countryOfIssue");
		sb.append("= '");
		sb.append(Tag.truncAndReplace(that.countryOfIssue, 2));
		sb.append("',");
		this.countryOfIssue = that.countryOfIssue;
	}
	if (!" ".equals(that.countryOfRisk) && !that.countryOfRisk.equals(countryOfRisk)) {
		modified = true; 
		sb.append("countryOfRisk");
		sb.append("= '");
		sb.append(Tag.truncAndReplace(that.countryOfRisk, 2));
		sb.append("',");
		this.countryOfRisk = that.countryOfRisk;
	}
	if (!" ".equals(that.DYID) && !that.DYID.equals(DYID)) {
		modified = true; 
		sb.append("DYID");
		sb.append("= '");
		sb.append(Tag.truncAndReplace(that.DYID, 32));
		sb.append("',");
		this.DYID = that.DYID;
	}
	if (!" ".equals(that.ISIN) && !that.ISIN.equals(ISIN)) {
		modified = true; 
		sb.append("ISIN");
		sb.append("= '");
		sb.append(Tag.truncAndReplace(that.ISIN, 16));
		sb.append("',");
		this.ISIN = that.ISIN;
	}
	if (!" ".equals(that.CUSIP) && !that.CUSIP.equals(CUSIP)) {
		modified = true; 
		sb.append("CUSIP");
		sb.append("= '");
		sb.append(Tag.truncAndReplace(that.CUSIP, 16));
		sb.append("',");
		this.CUSIP = that.CUSIP;
	}
	if (!" ".equals(that.SEDOL) && !that.SEDOL.equals(SEDOL)) {
		modified = true; 
		sb.append("SEDOL");
		sb.append("= '");
		sb.append(Tag.truncAndReplace(that.SEDOL, 16));
		sb.append("',");
		this.SEDOL = that.SEDOL;
	}
	// For IDs, 0 plays the role that " " plays for strings: an incoming 0 never overwrites a
	// stored ID.
	if (that.emsSecurityID != 0L && !that.emsSecurityID.equals(emsSecurityID)) {
		modified = true; 
		sb.append("emsSecurityID");
		sb.append("=");
		sb.append(that.emsSecurityID);
		sb.append(",");
		this.emsSecurityID = that.emsSecurityID;
	}
	if (!" ".equals(that.description) && !that.description.equals(description)) {
		modified = true; 
		sb.append("description");
		sb.append("= '");
		sb.append(Tag.truncAndReplace(that.description, 32));
		sb.append("',");
		this.description = that.description;
	}
	if (!" ".equals(that.shortDescription) && !that.shortDescription.equals(shortDescription)) {
		modified = true; 
		sb.append("shortDescription");
		sb.append("= '");
		sb.append(Tag.truncAndReplace(that.shortDescription, 16));
		sb.append("',");
		this.shortDescription = that.shortDescription;
	}
	if (!" ".equals(that.ccy1) && !that.ccy1.equals(ccy1)) {
		modified = true; 
		sb.append("ccy1");
		sb.append("= '");
		sb.append(Tag.truncAndReplace(that.ccy1, 3));
		sb.append("',");
		this.ccy1 = that.ccy1;
	}
	if (!" ".equals(that.ccy2) && !that.ccy2.equals(ccy2)) {
		modified = true; 
		sb.append("ccy2");
		sb.append("= '");
		sb.append(Tag.truncAndReplace(that.ccy2, 3));
		sb.append("',");
		this.ccy2 = that.ccy2;
	}
	if (that.valueDate != -1L && !that.valueDate.equals(valueDate)) {
		modified = true; 
		sb.append("valueDate");
		sb.append("=");
		sb.append(that.valueDate);
		sb.append(",");
		this.valueDate = that.valueDate;
	}
	// Returns null instead of an empty SET clause when no field differs, so callers must check for
	// null before running the result.
	if (!modified)
		return null;
	// Every assignment ends with a comma, so the last comma is replaced by a space. For example,
	// "SET ccy1= 'EUR'," becomes "SET ccy1= 'EUR'  WHERE securityID=7;\n" when securityID is 7.
	sb.setCharAt(sb.length() - 1, ' ');
	sb.append(" WHERE ");
	sb.append("securityID=" + securityID);
	sb.append(";\n");
	return sb.toString(); 
}
/**
 * Applies the same merge rules as toUpdateSQLString but builds no SQL. Instead, modifiedSet
 * records the tag of each field that changed. The set is cleared first, so afterwards it lists
 * only this call's changes and is empty when nothing differed.
 */
public void modifyScalars(SecurityFX that){
	modifiedSet.clear();
	if (!" ".equals(that.securityHashName) && !that.securityHashName.equals(securityHashName)) {
		this.securityHashName = that.securityHashName;
		modifiedSet.add(TVP.securityHashName);
	}
	if (!" ".equals(that.shortName) && !that.shortName.equals(shortName)) {
		this.shortName = that.shortName;
		modifiedSet.add(TVP.shortName);
	}
	if (!" ".equals(that.countryOfIssue) && !that.countryOfIssue.equals(countryOfIssue)) {
		this.countryOfIssue = that.countryOfIssue;
		modifiedSet.add(TVP.countryOfIssue);
	}
	if (!" ".equals(that.countryOfRisk) && !that.countryOfRisk.equals(countryOfRisk)) {
		this.countryOfRisk = that.countryOfRisk;
		modifiedSet.add(TVP.countryOfRisk);
	}
	if (!" ".equals(that.DYID) && !that.DYID.equals(DYID)) {
		this.DYID = that.DYID;
		modifiedSet.add(TVP.DYID);
	}
	if (!" ".equals(that.ISIN) && !that.ISIN.equals(ISIN)) {
		this.ISIN = that.ISIN;
		modifiedSet.add(TVP.ISIN);
	}
	if (!" ".equals(that.CUSIP) && !that.CUSIP.equals(CUSIP)) {
		this.CUSIP = that.CUSIP;
		modifiedSet.add(TVP.CUSIP);
	}
	if (!" ".equals(that.SEDOL) && !that.SEDOL.equals(SEDOL)) {
		this.SEDOL = that.SEDOL;
		modifiedSet.add(TVP.SEDOL);
	}
	if (that.emsSecurityID != 0L && !that.emsSecurityID.equals(emsSecurityID)) {
		this.emsSecurityID = that.emsSecurityID;
		modifiedSet.add(TVP.emsSecurityID);
	}
	if (!" ".equals(that.description) && !that.description.equals(description)) {
		this.description = that.description;
		modifiedSet.add(TVP.description);
	}
	if (!" ".equals(that.shortDescription) && !that.shortDescription.equals(shortDescription)) {
		this.shortDescription = that.shortDescription;
		modifiedSet.add(TVP.shortDescription);
	}
	if (!" ".equals(that.ccy1) && !that.ccy1.equals(ccy1)) {
		this.ccy1 = that.ccy1;
		modifiedSet.add(TVP.ccy1);
	}
	if (!" ".equals(that.ccy2) && !that.ccy2.equals(ccy2)) {
		this.ccy2 = that.ccy2;
		modifiedSet.add(TVP.ccy2);
	}
	// Comparing against -1L unboxes the incoming Long, so an explicit -1 can never clear a stored
	// date through a merge.
	if (that.valueDate != -1L && !that.valueDate.equals(valueDate)) {
		this.valueDate = that.valueDate;
		modifiedSet.add(TVP.valueDate);
	}
}
/**
 * Covers only the data fields. securityClass, DONE and any other tag return null, so a null result
 * does not always mean the field is empty.
 */
public Object getValue(TVP tvp) {
	switch (tvp) {
	case securityID: return securityID; 
	case securityHashName: return securityHashName; 
	case shortName: return shortName; 
	case countryOfIssue: return countryOfIssue; 
	case countryOfRisk: return countryOfRisk; 
	case DYID: return DYID; 
	case ISIN: return ISIN; 
	case CUSIP: return CUSIP; 
	case SEDOL: return SEDOL; 
	case emsSecurityID: return emsSecurityID; 
	case description: return description; 
	case shortDescription: return shortDescription; 
	case ccy1: return ccy1; 
	case ccy2: return ccy2; 
	case valueDate: return valueDate; 
	default: return null; 
	}
}
/**
 * Reads columns by position and therefore assumes the SELECT column order in SQLSelect. By JDBC
 * rules, getLong returns 0 for SQL NULL, which the rest of the class treats as an unset ID. A
 * valueDate of 0, however, still counts as set.
 */
public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
	securityID = rs.getLong(1);
	securityHashName = rs.getString(2);
	shortName = rs.getString(3);
	countryOfIssue = rs.getString(4);
	countryOfRisk = rs.getString(5);
	DYID = rs.getString(6);
	ISIN = rs.getString(7);
	CUSIP = rs.getString(8);
	SEDOL = rs.getString(9);
	emsSecurityID = rs.getLong(10);
	description = rs.getString(11);
	shortDescription = rs.getString(12);
	ccy1 = rs.getString(13);
	ccy2 = rs.getString(14);
	valueDate = rs.getLong(15);
}


/**
 * These accessors read and write fields directly, with no checks. Setting a string to " ", an ID
 * to 0 or valueDate to -1 makes that field count as unset in messages and merges.
 */
public Long getSecurityID() {
	return securityID;
}

public void setSecurityID(Long securityID) {
	this.securityID = securityID;
}

public String getSecurityHashName() {
	return securityHashName;
}

public void setSecurityHashName(String securityHashName) {
	this.securityHashName = securityHashName;
}

public String getShortName() {
	return shortName;
}

public void setShortName(String shortName) {
	this.shortName = shortName;
}

public String getCountryOfIssue() {
	return countryOfIssue;
}

public void setCountryOfIssue(String countryOfIssue) {
	this.countryOfIssue = countryOfIssue;
}

public String getCountryOfRisk() {
	return countryOfRisk;
}

public void setCountryOfRisk(String countryOfRisk) {
	this.countryOfRisk = countryOfRisk;
}

public String getDYID() {
	return DYID;
}

public void setDYID(String dYID) {
	DYID = dYID;
}

public String getISIN() {
	return ISIN;
}

public void setISIN(String iSIN) {
	ISIN = iSIN;
}

public String getCUSIP() {
	return CUSIP;
}

public void setCUSIP(String cUSIP) {
	CUSIP = cUSIP;
}

public String getSEDOL() {
	return SEDOL;
}

public void setSEDOL(String sEDOL) {
	SEDOL = sEDOL;
}

public Long getEmsSecurityID() {
	return emsSecurityID;
}

public void setEmsSecurityID(Long emsSecurityID) {
	this.emsSecurityID = emsSecurityID;
}

public String getDescription() {
	return description;
}

public void setDescription(String description) {
	this.description = description;
}

public String getShortDescription() {
	return shortDescription;
}

public void setShortDescription(String shortDescription) {
	this.shortDescription = shortDescription;
}

public String getCcy1() {
	return ccy1;
}

public void setCcy1(String ccy1) {
	this.ccy1 = ccy1;
}

public String getCcy2() {
	return ccy2;
}

public void setCcy2(String ccy2) {
	this.ccy2 = ccy2;
}

public Long getValueDate() {
	return valueDate;
}

public void setValueDate(Long valueDate) {
	this.valueDate = valueDate;
}

}
