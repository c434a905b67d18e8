/*
 * Holds one fixed-rate bond record and converts it between four forms: a tag-value message, a
 * readable string, SQL INSERT/UPDATE text and a JDBC result row. The code treats one marker per
 * field as unset: " " for strings, 0L for IDs, -1L for dates, NaN for the rate and none for enums.
 * The tag-value writer omits unset fields, and the String constructor parses into a freshly
 * defaulted object, so omitted fields come back unset. The two merge methods, toUpdateSQLString
 * and modifyScalars, copy only fields that are set on the other object and differ here, and both
 * write into this object, so whichever runs first absorbs the changes. Identity rests on
 * securityID alone.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Adds the coupon rate, the frequency and the next and previous coupon dates to the fields
 * inherited from SecurityBond; every serializer below writes the inherited fields first and these
 * four last, in the same order.
 */
public class SecurityBondFixedRate extends SecurityBond implements SecurityUmbrella 
{
	/**
	 * NaN marks an unset rate; the primitive double cannot hold null, so every writer tests
	 * Double.isNaN instead of comparing to a value.
	 */
	public double couponRate;
	/**
	 * Frequency.none means unset; writers skip it and the merge methods never copy it over a set
	 * value.
	 */
	public Frequency couponPaymentFrequency;
	/**
	 * -1L means unset for both coupon dates; the INSERT text writes such a date as 0.
	 */
	public Long couponPaymentDateNext;
	public Long couponPaymentDatePrevious;

	/**
	 * Sets every own field to its unset marker and fixes the security class, so a later parse or
	 * merge can tell which fields were actually supplied.
	 */
	public SecurityBondFixedRate () 
	{
		super();
		securityClass = SecurityClass.BondFixedRate;
		couponRate = Double.NaN;
		couponPaymentFrequency = Frequency.none;
		couponPaymentDateNext = -1L;
		couponPaymentDatePrevious = -1L;
	}

	public SecurityBondFixedRate (String s)
	{
		// Defaults must be in place first: fromTagValueMessage only assigns fields whose tags
		// appear, so any tag missing from s keeps the marker set by this().
		this();
		StringTokenizer tokens = new StringTokenizer (s, "\u001f\u001e");
		fromTagValueMessage (tokens);
	}

	@Override
	public boolean equals (Object obj)
	{
		// Equality uses securityID only, so two objects with the same ID but different coupons are
		// equal; Objects.equals lets two null IDs compare equal.
		return  ((obj instanceof SecurityBondFixedRate) && 
				Objects.equals (securityID, ((SecurityBondFixedRate) obj).securityID));
	}

	@Override
	public int hashCode ()
	{
		// Hashes the same single field that equals compares, keeping the two consistent for
		// hash-based collections.
		return securityID.hashCode();
	}

	@Override
	public Long getKey ()
	{
		// Returns the same ID that equals uses, so the key and identity agree.
		return securityID;
	}

	@Override
	public String computeSecurityHashName()
	{
		// Joins six fields with single spaces by string concatenation, so unset values show as
		// their markers: short name ABC, maturity -1 and rate 4.5 give "ABC -1 4.5 " followed by
		// the frequency, class and ISIN, and an unset rate prints as NaN.
		return shortName + " " + maturityDate + " " + couponRate + " " +
				couponPaymentFrequency + " " + securityClass + " " + ISIN;
	}

	@Override
	public String toString () 
	{
		// Lists every field, unset markers included, as tag=value pairs joined by commas and
		// closed by a DONE entry and a period; it uses the string forms of tags and enums rather
		// than code(), and contains none of the separators fromTagValueMessage splits on.
		StringBuilder buf = new StringBuilder();
		buf.append (TVP.securityClass + "=" + securityClass + ",");
		buf.append (TVP.securityID + "=" + securityID + ",");
		buf.append (TVP.securityHashName + "=" + securityHashName + ",");
		buf.append (TVP.shortName + "=" + shortName + ",");
		buf.append (TVP.countryOfIssue + "=" + countryOfIssue + ",");
		buf.append (TVP.countryOfRisk + "=" + countryOfRisk + ",");
		buf.append (TVP.DYID + "=" + DYID + ",");
		buf.append (TVP.ISIN + "=" + ISIN + ",");
		buf.append (TVP.CUSIP + "=" + CUSIP + ",");
		buf.append (TVP.SEDOL + "=" + SEDOL + ",");
		buf.append (TVP.emsSecurityID + "=" + emsSecurityID + ",");
		buf.append (TVP.description + "=" + description + ",");
		buf.append (TVP.shortDescription + "=" + shortDescription + ",");
		buf.append (TVP.bondClass + "=" + bondClass + ",");
		buf.append (TVP.issuer + "=" + issuer + ",");
		buf.append (TVP.issueDate + "=" + issueDate + ",");
		buf.append (TVP.maturityDate + "=" + maturityDate + ",");
		buf.append (TVP.couponRate + "=" + couponRate + ",");
		buf.append (TVP.couponPaymentFrequency + "=" + couponPaymentFrequency + ",");
		buf.append (TVP.couponPaymentDateNext + "=" + couponPaymentDateNext + ",");
		buf.append (TVP.couponPaymentDatePrevious + "=" + couponPaymentDatePrevious + ",");
		buf.append (TVP.DONE + "=" + "SecurityBondFixedRate" + ".");
		return buf.toString();
	}

	@Override
	public String toTagValueMessage() 
	{
		StringBuilder buf = new StringBuilder();
		if (securityClass != SecurityClass.none) {
			// Enum fields are written through code(), and fromTagValueMessage reads them back with
			// the matching Tag.getTagValue method.
			buf.append (TVP.securityClass.code() + "\u001f" + securityClass.code() + "\u001e");
		}
		// 0L is the unset marker for both ID fields, securityID and emsSecurityID.
		if (!securityID.equals (0L)) {
			buf.append (TVP.securityID.code() + "\u001f" + securityID + "\u001e");
		}
		// Only an exact single space counts as an unset string; the constant is placed first in
		// the comparison.
		if (!" ".equals(securityHashName)) {
			buf.append (TVP.securityHashName.code() + "\u001f" + securityHashName + "\u001e");
		}
		if (!" ".equals(shortName)) {
			buf.append (TVP.shortName.code() + "\u001f" + shortName + "\u001e");
		}
		if (!" ".equals(countryOfIssue)) {
			buf.append (TVP.countryOfIssue.code() + "\u001f" + countryOfIssue + "\u001e");
		}
		if (!" ".equals(countryOfRisk)) {
			buf.append (TVP.countryOfRisk.code() + "\u001f" + countryOfRisk + "\u001e");
		}
		if (!" ".equals(DYID)) {
			buf.append (TVP.DYID.code() + "\u001f" + DYID + "\u001e");
		}
		if (!" ".equals(ISIN)) {
			buf.append (TVP.ISIN.code() + "\u001f" + ISIN + "\u001e");
		}
		if (!" ".equals(CUSIP)) {
			buf.append (TVP.CUSIP.code() + "\u001f" + CUSIP + "\u001e");
		}
		if (!" ".equals(SEDOL)) {
			buf.append (TVP.SEDOL.code() + "\u001f" + SEDOL + "\u001e");
		}
		if (!emsSecurityID.equals (0L)) {
			buf.append (TVP.emsSecurityID.code() + "\u001f" + emsSecurityID + "\u001e");
		}
		if (!" ".equals(description)) {
			buf.append (TVP.description.code() + "\u001f" + description + "\u001e");
		}
		if (!" ".equals(shortDescription)) {
			buf.append (TVP.shortDescription.code() + "\u001f" + shortDescription + "\u001e");
		}
		if (bondClass != BondClass.none) {
			buf.append (TVP.bondClass.code() + "\u001f" + bondClass.code() + "\u001e");
		}
		if (!" ".equals(issuer)) {
			buf.append (TVP.issuer.code() + "\u001f" + issuer + "\u001e");
		}
		if (!issueDate.equals (-1L)) {
			buf.append (TVP.issueDate.code() + "\u001f" + issueDate + "\u001e");
		}
		if (!maturityDate.equals (-1L)) {
			buf.append (TVP.maturityDate.code() + "\u001f" + maturityDate + "\u001e");
		}
		// NaN never equals itself, so the rate needs Double.isNaN rather than an equality test.
		if (!Double.isNaN (couponRate)) {
			buf.append (TVP.couponRate.code() + "\u001f" + couponRate + "\u001e");
		}
		if (couponPaymentFrequency != Frequency.none) {
			buf.append (TVP.couponPaymentFrequency.code() + "\u001f" + couponPaymentFrequency.code() + "\u001e");
		}
		if (!couponPaymentDateNext.equals (-1L)) {
			buf.append (TVP.couponPaymentDateNext.code() + "\u001f" + couponPaymentDateNext + "\u001e");
		}
		if (!couponPaymentDatePrevious.equals (-1L)) {
			buf.append (TVP.couponPaymentDatePrevious.code() + "\u001f" + couponPaymentDatePrevious + "\u001e");
		}
		// The DONE tag is always written last, with the class name as its value;
		// fromTagValueMessage stops at this tag and then consumes that value.
		buf.append (TVP.DONE.code() + "\u001f" + "SecurityBondFixedRate" + "\u001e");
		return buf.toString();
	}

	/**
	 * Reads tag/value pairs until the DONE tag, assigning each known tag's value to its field
	 * through a type-specific Tag reader; a repeated tag overwrites the earlier value. It only
	 * assigns, so callers that need unset markers for absent tags must start from a defaulted
	 * object, as the String constructor does.
	 */
	public void fromTagValueMessage (StringTokenizer tokens) 
	{
		TVP tag;
		while ((tag = Tag.getTag (tokens)) != TVP.DONE) {
			switch (tag) {
			// A parsed securityClass overrides the one the constructor set.
			case securityClass:
				securityClass = Tag.getTagValueSecurityClass (tokens);
				break;
			case securityID:
				securityID = Tag.getTagValueID (tokens);
				break;
			case securityHashName:
				securityHashName = Tag.getTagValueString (tokens);
				break;
			case shortName:
				shortName = Tag.getTagValueString (tokens);
				break;
			case countryOfIssue:
				countryOfIssue = Tag.getTagValueString (tokens);
				break;
			case countryOfRisk:
				countryOfRisk = Tag.getTagValueString (tokens);
				break;
			case DYID:
				DYID = Tag.getTagValueString (tokens);
				break;
			case ISIN:
				ISIN = Tag.getTagValueString (tokens);
				break;
			case CUSIP:
				CUSIP = Tag.getTagValueString (tokens);
				break;
			case SEDOL:
				SEDOL = Tag.getTagValueString (tokens);
				break;
			case emsSecurityID:
				emsSecurityID = Tag.getTagValueID (tokens);
				break;
			case description:
				description = Tag.getTagValueString (tokens);
				break;
			case shortDescription:
				shortDescription = Tag.getTagValueString (tokens);
				break;
			case bondClass:
				bondClass = Tag.getTagValueBondClass (tokens);
				break;
			case issuer:
				issuer = Tag.getTagValueString (tokens);
				break;
			case issueDate:
				issueDate = Tag.getTagValueID (tokens);
				break;
			case maturityDate:
				maturityDate = Tag.getTagValueID (tokens);
				break;
			case couponRate:
				couponRate = Tag.getTagValueDouble (tokens);
				break;
			case couponPaymentFrequency:
				couponPaymentFrequency = Tag.getTagValueFrequency (tokens);
				break;
			case couponPaymentDateNext:
				couponPaymentDateNext = Tag.getTagValueID (tokens);
				break;
			case couponPaymentDatePrevious:
				couponPaymentDatePrevious = Tag.getTagValueID (tokens);
				break;
			default:
				// Tags this class does not handle are logged to standard output and their value
				// token consumed, keeping the tokenizer aligned on the next tag.
				System.out.println ("SecurityBondFixedRate" + " skipped tag " + tag);
				Tag.getTagValueSkip (tokens);
			}
		}
		// Consumes the value that follows DONE, the class name written by toTagValueMessage, so
		// the tokenizer is left at whatever follows this record.
		Tag.getTagValueSkip (tokens);
	}

	////////////////////////////////////////////////////////////////////////////////
	//// Database methods
	////////////////////////////////////////////////////////////////////////////////

	// Column order matches the indexes read in fromSQLSelectResultSet
	public static final String SQLSelect = 
			"SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, " + 
					"DYID, ISIN, CUSIP, SEDOL, emsSecurityID, description, shortDescription, bondClass, " + 
					"issuer, issueDate, maturityDate, couponRate, couponPaymentFrequency, " +
					"couponPaymentDateNext, couponPaymentDatePrevious FROM SecurityBondFixedRate";

	/**
	 * Builds one INSERT statement that lists the twenty columns in SQLSelect's order and then the
	 * values in that same order. Strings are quoted and passed through Tag.truncAndReplace with
	 * each column's limit, IDs and enum codes are written bare, and unset dates and rate become 0
	 * and 0.0 because the markers are not stored. securityClass has no column.
	 */
	@Override
	public String toInsertSQLString() 
	{
		StringBuilder buf = new StringBuilder();
		buf.append ("INSERT INTO SecurityBondFixedRate (");
		buf.append ("securityID" + ",");
		buf.append ("securityHashName" + ",");
		buf.append ("shortName" + ",");
		buf.append ("countryOfIssue" + ",");
		buf.append ("countryOfRisk" + ",");
		buf.append ("DYID" + ",");
		buf.append ("ISIN" + ",");
		buf.append ("CUSIP" + ",");
		buf.append ("SEDOL" + ",");
		buf.append ("emsSecurityID" + ",");
		buf.append ("description" + ",");
		buf.append ("shortDescription" + ",");
		buf.append ("bondClass" + ",");
		buf.append ("issuer" + ",");
		buf.append ("issueDate" + ",");
		buf.append ("maturityDate" + ",");
		buf.append ("couponRate" + ",");
		buf.append ("couponPaymentFrequency" + ",");
		buf.append ("couponPaymentDateNext" + ",");
		buf.append ("couponPaymentDatePrevious");
		buf.append (") VALUES (");
		// securityID is written as it is, with no unset check, unlike the dates below.
		buf.append (securityID);
		buf.append (",");

		buf.append ("'");
		// Each string is cut to its column width, here 128, before quoting; the same limits are
		// repeated in toUpdateSQLString and must match.
		buf.append (Tag.truncAndReplace (securityHashName, 128));
		buf.append ("'");
		buf.append (",");

		buf.append ("'");
		buf.append (Tag.truncAndReplace (shortName, 32));
		buf.append ("'");
		buf.append (",");

		buf.append ("'");
		buf.append (Tag.truncAndReplace (countryOfIssue, 2));
		buf.append ("'");
		buf.append (",");

		buf.append ("'");
		buf.append (Tag.truncAndReplace (countryOfRisk, 2));
		buf.append ("'");
		buf.append (",");

		buf.append ("'");
		buf.append (Tag.truncAndReplace (DYID, 32));
		buf.append ("'");
		buf.append (",");

		buf.append ("'");
		buf.append (Tag.truncAndReplace (ISIN, 16));
		buf.append ("'");
		buf.append (",");

		buf.append ("'");
		buf.append (Tag.truncAndReplace (CUSIP, 16));
		buf.append ("'");
		buf.append (",");

		buf.append ("'");
		buf.append (Tag.truncAndReplace (SEDOL, 16));
		buf.append ("'");
		buf.append (",");

		// emsSecurityID is written bare, so an unset ID is stored as 0, which is its own marker.
		buf.append (emsSecurityID);
		buf.append (",");

		buf.append ("'");
		buf.append (Tag.truncAndReplace (description, 32));
		buf.append ("'");
		buf.append (",");

		buf.append ("'");
		buf.append (Tag.truncAndReplace(shortDescription, 16));
		buf.append ("'");
		buf.append (",");

		// Enums are stored as their code(); fromSQLSelectResultSet maps the number back through
		// RosettaStone.map.
		buf.append (bondClass.code());
		buf.append (",");

		buf.append ("'");
		buf.append (Tag.truncAndReplace(issuer, 32));
		buf.append ("'");
		buf.append (",");

		// An unset date becomes 0; read back through fromSQLSelectResultSet it stays 0, not -1, so
		// after a database round trip toTagValueMessage writes it.
		if (!issueDate.equals (-1L)) buf.append (issueDate);
		else buf.append ("0");
		buf.append (",");

		if (!maturityDate.equals (-1L)) buf.append (maturityDate);
		else buf.append ("0");
		buf.append (",");

		// NaN has no literal here, so an unset rate is stored as 0.0.
		if (!Double.isNaN (couponRate)) buf.append (couponRate);
		else buf.append ("0.0");
		buf.append (",");

		buf.append (couponPaymentFrequency.code());
		buf.append (",");

		if (!couponPaymentDateNext.equals (-1L)) buf.append (couponPaymentDateNext);
		else buf.append ("0");
		buf.append (",");

		if (!couponPaymentDatePrevious.equals (-1L)) buf.append (couponPaymentDatePrevious);
		else buf.append ("0");
		buf.append (")");

		// Each statement ends with a semicolon and a newline, the same terminator that
		// toUpdateSQLString uses.
		buf.append (";\n");
		return buf.toString();
	}

	/**
	 * Builds an UPDATE for this row's securityID that sets only the columns whose value in compare
	 * is set and differs here, copying each such value into this object as it goes. Returns null
	 * when nothing differs, so callers must check; a second call with the same compare also
	 * returns null because the first already copied the values. securityID and securityClass are
	 * never updated.
	 */
	public String toUpdateSQLString (SecurityBondFixedRate compare) 
	{
		boolean modified = false;
		StringBuilder buf = new StringBuilder();
		buf.append ("UPDATE SecurityBondFixedRate SET ");

		// The marker check comes first, so a field left unset in compare never overwrites a stored
		// value.
		if (!" ".equals(compare.securityHashName) &&
				(!compare.securityHashName.equals (securityHashName))) {
			buf.append ("securityHashName= '" + Tag.truncAndReplace (compare.securityHashName, 128) + "',");
			securityHashName = compare.securityHashName;
			modified = true;
		}
		if (!" ".equals(compare.shortName) &&
				(!compare.shortName.equals (shortName))) {
			buf.append ("shortName= '" + Tag.truncAndReplace (compare.shortName, 32) + "',");
			shortName = compare.shortName;
			modified = true;
		}
		if (!" ".equals(compare.countryOfIssue) &&
				(!compare.countryOfIssue.equals (countryOfIssue))) {
			buf.append ("countryOfIssue= '" + Tag.truncAndReplace (compare.countryOfIssue, 2) + "',");
			countryOfIssue = compare.countryOfIssue;
			modified = true;
		}
		if (!" ".equals(compare.countryOfRisk) &&
				(!compare.countryOfRisk.equals (countryOfRisk))) {
			buf.append ("countryOfRisk= '" + Tag.truncAndReplace (compare.countryOfRisk, 2) + "',");
			countryOfRisk = compare.countryOfRisk;
			modified = true;
		}
		if (!" ".equals(compare.DYID) &&
				(!compare.DYID.equals (DYID))) {
			buf.append ("DYID= '" + Tag.truncAndReplace (compare.DYID, 32) + "',");
			DYID = compare.DYID;
			modified = true;
		}
		if (!" ".equals(compare.ISIN) &&
				(!compare.ISIN.equals (ISIN))) {
			buf.append ("ISIN= '" + Tag.truncAndReplace (compare.ISIN, 16) + "',");
			ISIN = compare.ISIN;
			modified = true;
		}
		if (!" ".equals(compare.CUSIP) &&
				(!compare.CUSIP.equals (CUSIP))) {
			buf.append ("CUSIP= '" + Tag.truncAndReplace (compare.CUSIP, 16) + "',");
			CUSIP = compare.CUSIP;
			modified = true;
		}
		if (!" ".equals(compare.SEDOL) &&
				(!compare.SEDOL.equals (SEDOL))) {
			buf.append ("SEDOL= '" + Tag.truncAndReplace (compare.SEDOL, 16) + "',");
			SEDOL = compare.SEDOL;
			modified = true;
		}
		if (!compare.emsSecurityID.equals (0L) &&
				(!compare.emsSecurityID.equals (emsSecurityID))) {
			buf.append ("emsSecurityID=" + compare.emsSecurityID + ",");
			emsSecurityID = compare.emsSecurityID;
			modified = true;
		}
		if (!" ".equals(compare.description) &&
				(!compare.description.equals (description))) {
			buf.append ("description= '" + Tag.truncAndReplace (compare.description, 32) + "',");
			description = compare.description;
			modified = true;
		}
		if (!" ".equals(compare.shortDescription) &&
				(!compare.shortDescription.equals (shortDescription))) {
			buf.append ("shortDescription= '" + Tag.truncAndReplace (compare.shortDescription, 16) + "',");
			shortDescription = compare.shortDescription;
			modified = true;
		}
		if ((compare.bondClass != BondClass.none) &&
				(compare.bondClass != bondClass)) {
			buf.append ("bondClass=" + compare.bondClass.code() + ",");
			bondClass = compare.bondClass;
			modified = true;
		}
		if (!" ".equals(compare.issuer) &&
				(!compare.issuer.equals (issuer))) {
			buf.append ("issuer= '" + Tag.truncAndReplace (compare.issuer, 32) + "',");
			issuer = compare.issuer;
			modified = true;
		}
		if (!compare.issueDate.equals (-1L) &&
				(!compare.issueDate.equals (issueDate))) {
			buf.append ("issueDate=" + compare.issueDate + ",");
			issueDate = compare.issueDate;
			modified = true;
		}
		if (!compare.maturityDate.equals (-1L) &&
				(!compare.maturityDate.equals (maturityDate))) {
			buf.append ("maturityDate=" + compare.maturityDate + ",");
			maturityDate = compare.maturityDate;
			modified = true;
		}
		// The rate is compared through Tag.isEqual rather than !=, and a NaN rate in compare is
		// never copied.
		if (!Double.isNaN(compare.couponRate) &&
				(!Tag.isEqual (compare.couponRate, couponRate))) {
			buf.append ("couponRate=" + compare.couponRate + ",");
			couponRate = compare.couponRate;
			modified = true;
		}
		if ((compare.couponPaymentFrequency != Frequency.none) &&
				(compare.couponPaymentFrequency != couponPaymentFrequency)) {
			buf.append ("couponPaymentFrequency=" + compare.couponPaymentFrequency.code() + ",");
			couponPaymentFrequency = compare.couponPaymentFrequency;
			modified = true;
		}
		if (!compare.couponPaymentDateNext.equals (-1L) &&
				(!compare.couponPaymentDateNext.equals (couponPaymentDateNext))) {
			buf.append ("couponPaymentDateNext=" + compare.couponPaymentDateNext + ",");
			couponPaymentDateNext = compare.couponPaymentDateNext;
			modified = true;
		}
		if (!compare.couponPaymentDatePrevious.equals (-1L) &&
				(!compare.couponPaymentDatePrevious.equals (couponPaymentDatePrevious))) {
			buf.append ("couponPaymentDatePrevious=" + compare.couponPaymentDatePrevious + ",");
			couponPaymentDatePrevious = compare.couponPaymentDatePrevious;
			modified = true;
		}
		// No SET entry was written, so there is no statement to return.
		if (!modified) return null;
		// Every SET entry ends with a comma, and replacing the last one with a space closes the
		// list. Example: only shortName changing to ABC on ID 42, with truncAndReplace leaving ABC
		// unchanged, gives "UPDATE SecurityBondFixedRate SET shortName= 'ABC'  WHERE
		// securityID=42;" plus a newline.
		buf.setCharAt (buf.length()-1, ' ');
		buf.append (" WHERE ");
		buf.append ("securityID=" + securityID);
		buf.append (";\n");
		return buf.toString();
	}

	// Modifies this with scalar values from compare
	public void modifyScalars (SecurityBondFixedRate compare)
	{
		// Uses the same rules as toUpdateSQLString, but records each changed tag in modifiedSet
		// instead of writing SQL; clearing first makes the set reflect only this call. Running it
		// after toUpdateSQLString with the same compare records nothing, because that method
		// already copied the values. securityID and securityClass are left alone.
		modifiedSet.clear();
		if (!" ".equals(compare.securityHashName) &&
				(!compare.securityHashName.equals (securityHashName))) {
			securityHashName = compare.securityHashName;
			modifiedSet.add (TVP.securityHashName);
		}
		if (!" ".equals(compare.shortName) &&
				(!compare.shortName.equals (shortName))) {
			shortName = compare.shortName;
			modifiedSet.add (TVP.shortName);
		}
		if (!" ".equals(compare.countryOfIssue) &&
				(!compare.countryOfIssue.equals (countryOfIssue))) {
			countryOfIssue = compare.countryOfIssue;
			modifiedSet.add (TVP.countryOfIssue);
		}
		if (!" ".equals(compare.countryOfRisk) &&
				(!compare.countryOfRisk.equals (countryOfRisk))) {
			countryOfRisk = compare.countryOfRisk;
			modifiedSet.add (TVP.countryOfRisk);
		}
		if (!" ".equals(compare.DYID) &&
				(!compare.DYID.equals (DYID))) {
			DYID = compare.DYID;
			modifiedSet.add (TVP.DYID);
		}
		if (!" ".equals(compare.ISIN) &&
				(!compare.ISIN.equals (ISIN))) {
			ISIN = compare.ISIN;
			modifiedSet.add (TVP.ISIN);
		}
		if (!" ".equals(compare.CUSIP) &&
				(!compare.CUSIP.equals (CUSIP))) {
			CUSIP = compare.CUSIP;
			modifiedSet.add (TVP.CUSIP);
		}
		if (!" ".equals(compare.SEDOL) &&
				(!compare.SEDOL.equals (SEDOL))) {
			SEDOL = compare.SEDOL;
			modifiedSet.add (TVP.SEDOL);
		}
		if (!compare.emsSecurityID.equals (0L) &&
				(!compare.emsSecurityID.equals (emsSecurityID))) {
			emsSecurityID = compare.emsSecurityID;
			modifiedSet.add (TVP.emsSecurityID);
		}
		if (!" ".equals(compare.description) &&
				(!compare.description.equals (description))) {
			description = compare.description;
			modifiedSet.add (TVP.description);
		}
		if (!" ".equals(compare.shortDescription) &&
				(!compare.shortDescription.equals (shortDescription))) {
			shortDescription = compare.shortDescription;
			modifiedSet.add (TVP.shortDescription);
		}
		if ((compare.bondClass != BondClass.none) &&
				(compare.bondClass != bondClass)) {
			bondClass = compare.bondClass;
			modifiedSet.add (TVP.bondClass);
		}
		if (!" ".equals(compare.issuer) &&
				(!compare.issuer.equals (issuer))) {
			issuer = compare.issuer;
			modifiedSet.add (TVP.issuer);
		}
		if (!compare.issueDate.equals (-1L) &&
				(!compare.issueDate.equals (issueDate))) {
			issueDate = compare.issueDate;
			modifiedSet.add (TVP.issueDate);
		}
		if (!compare.maturityDate.equals (-1L) &&
				(!compare.maturityDate.equals (maturityDate))) {
			maturityDate = compare.maturityDate;
			modifiedSet.add (TVP.maturityDate);
		}
		// As in toUpdateSQLString, the rate uses Tag.isEqual and a NaN in compare is skipped.
		if (!Double.isNaN(compare.couponRate) &&
				(!Tag.isEqual(compare.couponRate, couponRate))) {
			couponRate = compare.couponRate;
			modifiedSet.add (TVP.couponRate);
		}
		if ((compare.couponPaymentFrequency != Frequency.none) &&
				(compare.couponPaymentFrequency != couponPaymentFrequency)) {
			couponPaymentFrequency = compare.couponPaymentFrequency;
			modifiedSet.add (TVP.couponPaymentFrequency);
		}
		if (!compare.couponPaymentDateNext.equals (-1L) &&
				(!compare.couponPaymentDateNext.equals (couponPaymentDateNext))) {
			couponPaymentDateNext = compare.couponPaymentDateNext;
			modifiedSet.add (TVP.couponPaymentDateNext);
		}
		if (!compare.couponPaymentDatePrevious.equals (-1L) &&
				(!compare.couponPaymentDatePrevious.equals (couponPaymentDatePrevious))) {
			couponPaymentDatePrevious = compare.couponPaymentDatePrevious;
			modifiedSet.add (TVP.couponPaymentDatePrevious);
		}
	}

	/**
	 * Returns the field for a tag as an Object, boxing the rate to a Double; securityClass and any
	 * tag not listed fall to default and return null, so a null result does not always mean an
	 * empty field.
	 */
	@Override
	public Object getValue (TVP tvp) {
		switch (tvp) {
		case securityID:
			return securityID;
		case securityHashName:
			return securityHashName;
		case shortName:
			return shortName;
		case countryOfIssue:
			return countryOfIssue;
		case countryOfRisk:
			return countryOfRisk;
		case DYID:
			return DYID;
		case ISIN:
			return ISIN;
		case CUSIP:
			return CUSIP;
		case SEDOL:
			return SEDOL;
		case emsSecurityID:
			return emsSecurityID;
		case description:
			return description;
		case shortDescription:
			return shortDescription;
		case bondClass:
			return bondClass;
		case issuer:
			return issuer;
		case issueDate:
			return issueDate;
		case maturityDate:
			return maturityDate;
		case couponRate:
			return couponRate;
		case couponPaymentFrequency:
			return couponPaymentFrequency;
		case couponPaymentDateNext:
			return couponPaymentDateNext;
		case couponPaymentDatePrevious:
			return couponPaymentDatePrevious;
		default:
			return null;
		}
	}

	/**
	 * Reads columns by position, so it fits only a result set from SQLSelect or one with the same
	 * column order. Under JDBC, getLong and getDouble return 0 for SQL NULL and getString returns
	 * null, so NULL strings become null fields and NULL numbers become 0. securityClass is not
	 * read and keeps whatever value it already had.
	 */
	@Override
	public void fromSQLSelectResultSet (ResultSet rs) throws SQLException
	{
		securityID = rs.getLong (1);
		securityHashName = rs.getString (2);
		shortName = rs.getString (3);
		countryOfIssue = rs.getString (4);
		countryOfRisk = rs.getString (5);
		DYID = rs.getString (6);
		ISIN = rs.getString (7);
		CUSIP = rs.getString (8);
		SEDOL = rs.getString (9);
		emsSecurityID = rs.getLong (10);
		description = rs.getString (11);
		shortDescription = rs.getString (12);
		// The stored code is turned back into an enum through RosettaStone.map, the inverse of
		// code() used on insert.
		bondClass = RosettaStone.map.findBondClass(rs.getLong (13));
		issuer = rs.getString (14);
		issueDate = rs.getLong (15);
		maturityDate = rs.getLong (16);
		couponRate = rs.getDouble (17);
		couponPaymentFrequency = RosettaStone.map.findFrequency (rs.getLong (18));
		couponPaymentDateNext = rs.getLong (19);
		couponPaymentDatePrevious = rs.getLong (20);
	}


	/**
	 * The accessors below read and write fields directly with no checks; setting a field to its
	 * unset marker makes toTagValueMessage omit it and makes the merge methods ignore it on the
	 * compare side.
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

	public void setDYID(String DYID) {
		this.DYID = DYID;
	}

	public String getISIN() {
		return ISIN;
	}

	public void setISIN(String ISIN) {
		this.ISIN = ISIN;
	}

	public String getCUSIP() {
		return CUSIP;
	}

	public void setCUSIP(String CUSIP) {
		this.CUSIP = CUSIP;
	}

	public String getSEDOL() {
		return SEDOL;
	}

	public void setSEDOL(String SEDOL) {
		this.SEDOL = SEDOL;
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

	public BondClass getBondClass() {
		return bondClass;
	}

	public void setBondClass(BondClass bondClass) {
		this.bondClass = bondClass;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public Long getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Long issueDate) {
		this.issueDate = issueDate;
	}

	public Long getMaturityDate() {
		return maturityDate;
	}

	public void setMaturityDate(Long maturityDate) {
		this.maturityDate = maturityDate;
	}

	public double getCouponRate() {
		return couponRate;
	}

	/**
	 * Passing Double.NaN marks the rate as unset again.
	 */
	public void setCouponRate(double couponRate) {
		this.couponRate = couponRate;
	}

	public Frequency getCouponPaymentFrequency() {
		return couponPaymentFrequency;
	}

	/**
	 * Frequency.none marks the frequency as unset.
	 */
	public void setCouponPaymentFrequency(Frequency couponPaymentFrequency) {
		this.couponPaymentFrequency = couponPaymentFrequency;
	}

	public Long getCouponPaymentDateNext() {
		return couponPaymentDateNext;
	}

	public void setCouponPaymentDateNext(Long couponPaymentDateNext) {
		this.couponPaymentDateNext = couponPaymentDateNext;
	}

	public Long getCouponPaymentDatePrevious() {
		return couponPaymentDatePrevious;
	}

	/**
	 * Passing -1L marks the previous coupon date as unset; the INSERT text would then store 0.
	 */
	public void setCouponPaymentDatePrevious(Long couponPaymentDatePrevious) {
		this.couponPaymentDatePrevious = couponPaymentDatePrevious;
	}


}
