/*
 * Holds one equity security row, adding share counts, lot size, tick size and a subclass to the
 * tradable security fields. It converts that row to and from four forms: a tag-value message, a
 * SQL INSERT or UPDATE statement, a SQL result row and a readable string. Unset values are marked
 * by sentinels rather than null: Long.MIN_VALUE, Integer.MIN_VALUE, NaN, EquitySubclass.none, a
 * single-space string or an ID of 0. Writers skip or zero these sentinels, and the message reader
 * starts from them, so a fresh object from the no-argument constructor is the base every parse
 * fills in. toUpdateSQLString and modifyScalars both copy changed fields from an update into this
 * object. Whichever of the two runs second on the same update therefore finds nothing left to
 * change.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

/*****************************************************************************
 * SQL Table: SecurityEquity
 *****************************************************************************/

public class SecurityEquity extends SecurityTradable implements com.velreza.jupiter.generated.SecurityUmbrella {
	/**
	 * Count of shares outstanding; Long.MIN_VALUE means unset, which the message writer omits and
	 * the INSERT writes as 0.
	 */
	public long sharesOutstanding;
	/**
	 * Tradable share count, with the same Long.MIN_VALUE unset rule as sharesOutstanding.
	 */
	public long sharesTradable;
	/**
	 * Lot size; Integer.MIN_VALUE means unset.
	 */
	public int lotSize;
	/**
	 * Tick size; NaN means unset, so every test for it goes through Double.isNaN, since NaN never
	 * equals itself.
	 */
	public double tickSize;
	/**
	 * Equity subclass; EquitySubclass.none means unset, and the message writer, toUpdateSQLString
	 * and modifyScalars all ignore it.
	 */
	public EquitySubclass subclass;

	/**
	 * Sets each equity field to its unset sentinel and fixes the class to Equity; the message
	 * constructor relies on this so that tags absent from a message stay unset.
	 */
	public SecurityEquity() {
		securityClass = SecurityClass.Equity;
		sharesOutstanding = Long.MIN_VALUE;
		sharesTradable = Long.MIN_VALUE;
		lotSize = Integer.MIN_VALUE;
		tickSize = Double.NaN;
		subclass = EquitySubclass.none;
	}

	public SecurityEquity(String tagValueMessage) {
		this();
		fromTagValueMessage(new StringTokenizer(tagValueMessage, "\u001f\u001e"));
	}
	/**
	 * Identity is the securityID alone: two objects with the same ID are equal even if every other
	 * field differs, so an update carrying that ID matches the stored copy in hash-based
	 * collections.
	 */
	@Override
	public boolean equals(Object object) {
		return  object instanceof SecurityEquity && Objects.equals(securityID, ((SecurityEquity)object).securityID); 
	}

	/**
	 * Hashes the same securityID that equals compares, which keeps the two consistent.
	 */
	@Override
	public int hashCode() {

		return securityID.hashCode();
	}

	/**
	 * Key is the securityID, matching equals and hashCode.
	 */
	@Override
	public Long getKey() {
		return securityID;
	}

	/**
	 * Joins short name, security class and ISIN with single spaces; shortName ABC and ISIN XY01
	 * give ABC, a space, the class, a space, then XY01.
	 */
	@Override
	public String computeSecurityHashName() {
		return shortName + " " + securityClass + " " + ISIN;
	}

	/**
	 * Lists every field as tag=value separated by commas and ends with DONE=SecurityEquity and a
	 * period. Sentinels print as they are, for example -9223372036854775808 or NaN.
	 * fromTagValueMessage reads the separator form from toTagValueMessage, not this one.
	 */
	@Override	public String toString()  {
	        StringBuilder sb = new StringBuilder();
		sb.append(TVP.securityClass + "=" + securityClass  + ",");
		sb.append(TVP.securityID + "=" + securityID  + ",");
		sb.append(TVP.securityHashName + "=" + securityHashName  + ",");
		sb.append(TVP.shortName + "=" + shortName  + ",");
		sb.append(TVP.countryOfIssue + "=" + countryOfIssue  + ",");
		sb.append(TVP.countryOfRisk + "=" + countryOfRisk  + ",");
		sb.append(TVP.DYID + "=" + DYID  + ",");
		sb.append(TVP.ISIN + "=" + ISIN  + ",");
		sb.append(TVP.CUSIP + "=" + CUSIP  + ",");
		sb.append(TVP.SEDOL + "=" + SEDOL  + ",");
		sb.append(TVP.emsSecurityID + "=" + emsSecurityID  + ",");
		sb.append(TVP.description + "=" + description  + ",");
		sb.append(TVP.shortDescription + "=" + shortDescription  + ",");
		sb.append(TVP.sharesOutstanding + "=" + sharesOutstanding  + ",");
		sb.append(TVP.sharesTradable + "=" + sharesTradable  + ",");
		sb.append(TVP.lotSize + "=" + lotSize  + ",");
		sb.append(TVP.tickSize + "=" + tickSize  + ",");
		sb.append(TVP.subclass + "=" + subclass  + ",");
		sb.append(TVP.DONE + "=" + "SecurityEquity" + ".");

		return sb.toString();
	}
	
	@Override
	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		// Enum fields are written by their code() rather than by name.
		if (securityClass != SecurityClass.none) {
			sb.append(TVP.securityClass.code()); sb.append("\u001f"); sb.append(securityClass.code()); sb.append("\u001e");
		}

		// securityID is a boxed Long, so it is compared with equals against a boxed 0 rather than
		// with !=.
		if (!securityID.equals(0l)) {
			sb.append(TVP.securityID.code()); sb.append("\u001f"); sb.append(securityID); sb.append("\u001e");
		}

		// String fields count a single space as unset; putting the constant on the left of equals
		// means the test itself does not throw on a null field.
		if (!" ".equals(securityHashName)) {
			sb.append(TVP.securityHashName.code()); sb.append("\u001f"); sb.append(securityHashName); sb.append("\u001e");
		}

		if (!" ".equals(shortName)) {
			sb.append(TVP.shortName.code()); sb.append("\u001f"); sb.append(shortName); sb.append("\u001e");
		}

		if (!" ".equals(countryOfIssue)) {
			sb.append(TVP.countryOfIssue.code()); sb.append("\u001f"); sb.append(countryOfIssue); sb.append("\u001e");
		}

		if (!" ".equals(countryOfRisk)) {
			sb.append(TVP.countryOfRisk.code()); sb.append("\u001f"); sb.append(countryOfRisk); sb.append("\u001e");
		}

		if (!" ".equals(DYID)) {
			sb.append(TVP.DYID.code()); sb.append("\u001f"); sb.append(DYID); sb.append("\u001e");
		}

		if (!" ".equals(ISIN)) {
			sb.append(TVP.ISIN.code()); sb.append("\u001f"); sb.append(ISIN); sb.append("\u001e");
		}

		if (!" ".equals(CUSIP)) {
			sb.append(TVP.CUSIP.code()); sb.append("\u001f"); sb.append(CUSIP); sb.append("\u001e");
		}

		if (!" ".equals(SEDOL)) {
			sb.append(TVP.SEDOL.code()); sb.append("\u001f"); sb.append(SEDOL); sb.append("\u001e");
		}

		if (!emsSecurityID.equals(0l)) {
			sb.append(TVP.emsSecurityID.code()); sb.append("\u001f"); sb.append(emsSecurityID); sb.append("\u001e");
		}

		if (!" ".equals(description)) {
			sb.append(TVP.description.code()); sb.append("\u001f"); sb.append(description); sb.append("\u001e");
		}

		if (!" ".equals(shortDescription)) {
			sb.append(TVP.shortDescription.code()); sb.append("\u001f"); sb.append(shortDescription); sb.append("\u001e");
		}

		if (sharesOutstanding != Long.MIN_VALUE) {
			sb.append(TVP.sharesOutstanding.code()); sb.append("\u001f"); sb.append(sharesOutstanding); sb.append("\u001e");
		}

		if (sharesTradable != Long.MIN_VALUE) {
			sb.append(TVP.sharesTradable.code()); sb.append("\u001f"); sb.append(sharesTradable); sb.append("\u001e");
		}

		if (lotSize != Integer.MIN_VALUE) {
			sb.append(TVP.lotSize.code()); sb.append("\u001f"); sb.append(lotSize); sb.append("\u001e");
		}

		if(!Double.isNaN(tickSize)) {
			sb.append(TVP.tickSize.code()); sb.append("\u001f"); sb.append(tickSize); sb.append("\u001e");
		}

		if (subclass != EquitySubclass.none) {
			sb.append(TVP.subclass.code()); sb.append("\u001f"); sb.append(subclass.code()); sb.append("\u001e");
		}

		// The closing DONE pair carries the class name as its value, which fromTagValueMessage
		// consumes after it stops at DONE.
		sb.append(TVP.DONE.code() + "\u001f" + "SecurityEquity" + "\u001e");
		return sb.toString();
	}

	/**
	 * Loops until the DONE tag, storing each known tag's value in its field through the matching
	 * Tag getter. A tag repeated in one message overwrites its earlier value. Fields whose tags
	 * never appear keep whatever they held before the call.
	 */
	public void fromTagValueMessage(StringTokenizer tokenizer) {
		for(TVP tag = Tag.getTag(tokenizer); tag != TVP.DONE; tag = Tag.getTag(tokenizer)) {
			switch(tag) {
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
				case sharesOutstanding: sharesOutstanding = Tag.getTagValueLong(tokenizer); break;
				case sharesTradable: sharesTradable = Tag.getTagValueLong(tokenizer); break;
				case lotSize: lotSize = Tag.getTagValueInt(tokenizer); break;
				case tickSize: tickSize = Tag.getTagValueDouble(tokenizer); break;
				case subclass: subclass = Tag.getTagValueEquitySubclass(tokenizer); break;
				// Any other tag is reported on standard output and its value skipped, so the next
				// read is again a tag.
				default:
					System.out.println("SecurityEquity skipped tag " + tag);
					Tag.getTagValueSkip(tokenizer); break;
			}
		}
		// Consumes the value that follows DONE, leaving the tokenizer just past this object's
		// message.
		Tag.getTagValueSkip(tokenizer);
	}

	/**
	 * Builds one INSERT with seventeen columns in the same order as SQLSelect; securityClass is
	 * not written, since the table name carries it.
	 */
	@Override
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();

		sb.append("INSERT INTO SecurityEquity (");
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
		sb.append("sharesOutstanding");
		sb.append(",");
		sb.append("sharesTradable");
		sb.append(",");
		sb.append("lotSize");
		sb.append(",");
		sb.append("tickSize");
		sb.append(",");
		sb.append("subclass");
		sb.append(") VALUES (");

		sb.append(securityID);
		sb.append(",");

		// Each string column is quoted and passed through Tag.truncAndReplace with its own limit,
		// for example 128 for securityHashName and 2 for each country field.
		sb.append("\'");
		sb.append(Tag.truncAndReplace(securityHashName, 128));
		sb.append("\'");
		sb.append(",");

		sb.append("\'");
		sb.append(Tag.truncAndReplace(shortName, 32));
		sb.append("\'");
		sb.append(",");

		sb.append("\'");
		sb.append(Tag.truncAndReplace(countryOfIssue, 2));
		sb.append("\'");
		sb.append(",");

		sb.append("\'");
		sb.append(Tag.truncAndReplace(countryOfRisk, 2));
		sb.append("\'");
		sb.append(",");

		sb.append("\'");
		sb.append(Tag.truncAndReplace(DYID, 32));
		sb.append("\'");
		sb.append(",");

		sb.append("\'");
		sb.append(Tag.truncAndReplace(ISIN, 16));
		sb.append("\'");
		sb.append(",");

		sb.append("\'");
		sb.append(Tag.truncAndReplace(CUSIP, 16));
		sb.append("\'");
		sb.append(",");

		sb.append("\'");
		sb.append(Tag.truncAndReplace(SEDOL, 16));
		sb.append("\'");
		sb.append(",");

		sb.append(emsSecurityID);
		sb.append(",");

		sb.append("\'");
		sb.append(Tag.truncAndReplace(description, 32));
		sb.append("\'");
		sb.append(",");

		sb.append("\'");
		sb.append(Tag.truncAndReplace(shortDescription, 16));
		sb.append("\'");
		sb.append(",");

		// Unset numeric sentinels are stored as 0 or 0.0, so a row read back through
		// fromSQLSelectResultSet returns 0, and the table cannot tell a real zero from an unset
		// value.
		if (sharesOutstanding != Long.MIN_VALUE) {
			sb.append(sharesOutstanding);
		} else {
			sb.append("0");
		}
		sb.append(",");

		if (sharesTradable != Long.MIN_VALUE) {
			sb.append(sharesTradable);
		} else {
			sb.append("0");
		}
		sb.append(",");

		if (lotSize != Integer.MIN_VALUE) {
			sb.append(lotSize);
		} else {
			sb.append("0");
		}
		sb.append(",");

		if (!Double.isNaN(tickSize)) {
			sb.append(tickSize);
		} else {
			sb.append("0.0");
		}
		sb.append(",");

		// subclass is written as its code() even when it is none, unlike the message writer, which
		// omits none.
		sb.append(subclass.code());

		sb.append(");\n");

		return sb.toString();
	}

	/**
	 * Compares update with this object field by field. For each field the update sets to a
	 * different value, it appends a column=value clause and copies the value into this object.
	 * Returns null when nothing differs. securityID and securityClass are never changed; the ID
	 * only selects the row.
	 */
	public String toUpdateSQLString(SecurityEquity update) {
		boolean mod = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE SecurityEquity SET ");

		// An update field left at its sentinel means leave unchanged, so an update object needs
		// only the fields being changed set.
		if (!" ".equals(update.securityHashName) && ! update.securityHashName.equals(securityHashName) ) {
			sb.append("securityHashName");
			sb.append("= ");
			sb.append("\'");
			sb.append(Tag.truncAndReplace(update.securityHashName, 128));
			sb.append("\'");
			sb.append(",");
			securityHashName = update.securityHashName;
			mod = true;
		} 

		if (!" ".equals(update.shortName) && ! update.shortName.equals(shortName) ) {
			sb.append("shortName");
			sb.append("= ");
			sb.append("\'");
			sb.append(Tag.truncAndReplace(update.shortName, 32));
			sb.append("\'");
			sb.append(",");
			shortName = update.shortName;
			mod = true;
		} 

		if (!" ".equals(update.countryOfIssue) && ! update.countryOfIssue.equals(countryOfIssue) ) {
			sb.append("countryOfIssue");
			sb.append("= ");
			sb.append("\'");
			sb.append(Tag.truncAndReplace(update.countryOfIssue, 2));
			sb.append("\'");
			sb.append(",");
			countryOfIssue = update.countryOfIssue;
			mod = true;
		} 

		if (!" ".equals(update.countryOfRisk) && ! update.countryOfRisk.equals(countryOfRisk) ) {
			sb.append("countryOfRisk");
			sb.append("= ");
			sb.append("\'");
			sb.append(Tag.truncAndReplace(update.countryOfRisk, 2));
			sb.append("\'");
			sb.append(",");
			countryOfRisk = update.countryOfRisk;
			mod = true;
		} 

		if (!" ".equals(update.DYID) && ! update.DYID.equals(DYID) ) {
			sb.append("DYID");
			sb.append("= ");
			sb.append("\'");
			sb.append(Tag.truncAndReplace(update.DYID, 32));
			sb.append("\'");
			sb.append(",");
			DYID = update.DYID;
			mod = true;
		} 

		if (!" ".equals(update.ISIN) && ! update.ISIN.equals(ISIN) ) {
			sb.append("ISIN");
			sb.append("= ");
			sb.append("\'");
			sb.append(Tag.truncAndReplace(update.ISIN, 16));
			sb.append("\'");
			sb.append(",");
			ISIN = update.ISIN;
			mod = true;
		} 

		if (!" ".equals(update.CUSIP) && ! update.CUSIP.equals(CUSIP) ) {
			sb.append("CUSIP");
			sb.append("= ");
			sb.append("\'");
			sb.append(Tag.truncAndReplace(update.CUSIP, 16));
			sb.append("\'");
			sb.append(",");
			CUSIP = update.CUSIP;
			mod = true;
		} 

		if (!" ".equals(update.SEDOL) && ! update.SEDOL.equals(SEDOL) ) {
			sb.append("SEDOL");
			sb.append("= ");
			sb.append("\'");
			sb.append(Tag.truncAndReplace(update.SEDOL, 16));
			sb.append("\'");
			sb.append(",");
			SEDOL = update.SEDOL;
			mod = true;
		} 

		// emsSecurityID is unboxed for the test against 0, then compared by equals with the
		// current value.
		if (update.emsSecurityID != 0l && ! update.emsSecurityID.equals(emsSecurityID) ) {
			sb.append("emsSecurityID");
			sb.append("=");
			sb.append(update.emsSecurityID);
			sb.append(",");
			emsSecurityID = update.emsSecurityID;
			mod = true;
		} 

		if (!" ".equals(update.description) && ! update.description.equals(description) ) {
			sb.append("description");
			sb.append("= ");
			sb.append("\'");
			sb.append(Tag.truncAndReplace(update.description, 32));
			sb.append("\'");
			sb.append(",");
			description = update.description;
			mod = true;
		} 

		if (!" ".equals(update.shortDescription) && ! update.shortDescription.equals(shortDescription) ) {
			sb.append("shortDescription");
			sb.append("= ");
			sb.append("\'");
			sb.append(Tag.truncAndReplace(update.shortDescription, 16));
			sb.append("\'");
			sb.append(",");
			shortDescription = update.shortDescription;
			mod = true;
		} 

		if (update.sharesOutstanding != Long.MIN_VALUE && update.sharesOutstanding != sharesOutstanding ) {
			sb.append("sharesOutstanding");
			sb.append("=");
			sb.append(update.sharesOutstanding);
			sb.append(",");
			sharesOutstanding = update.sharesOutstanding;
			mod = true;
		} 

		if (update.sharesTradable != Long.MIN_VALUE && update.sharesTradable != sharesTradable ) {
			sb.append("sharesTradable");
			sb.append("=");
			sb.append(update.sharesTradable);
			sb.append(",");
			sharesTradable = update.sharesTradable;
			mod = true;
		} 

		if (update.lotSize != Integer.MIN_VALUE && update.lotSize != lotSize ) {
			sb.append("lotSize");
			sb.append("=");
			sb.append(update.lotSize);
			sb.append(",");
			lotSize = update.lotSize;
			mod = true;
		} 

		// Tick sizes are compared through Tag.isEqual rather than with != on the two doubles.
		if ( !Double.isNaN(update.tickSize) && !Tag.isEqual(update.tickSize, tickSize) ) {
			sb.append("tickSize");
			sb.append("=");
			sb.append(update.tickSize);
			sb.append(",");
			tickSize = update.tickSize;
			mod = true;
		} 

		if (update.subclass != EquitySubclass.none && update.subclass != subclass ) {
			sb.append("subclass");
			sb.append("=");
			sb.append(update.subclass.code());
			sb.append(",");
			subclass = update.subclass;
			mod = true;
		} 

		if (!mod) {
			return null;
		}

		// Turns the last clause's trailing comma into a space. Example: only lotSize changed from
		// 100 to 200 on securityID 42 gives UPDATE SecurityEquity SET lotSize=200  WHERE
		// securityID=42; with two spaces before WHERE.
		sb.setCharAt(sb.length() -1, ' ');
		sb.append(" WHERE ");
		sb.append("securityID" + "=" + securityID);
		sb.append(";\n");

		return sb.toString();
	}

	/**
	 * Applies the same change tests as toUpdateSQLString without building SQL, adding the tag of
	 * each changed field to modifiedSet. The set is cleared first, so afterwards it holds only
	 * this call's changes and is empty when nothing differed.
	 */
	public void modifyScalars(SecurityEquity update) {
		modifiedSet.clear();
		if (!" ".equals(update.securityHashName) && ! update.securityHashName.equals(securityHashName) ) {
			securityHashName = update.securityHashName;
			modifiedSet.add(TVP.securityHashName);
		} 

		if (!" ".equals(update.shortName) && ! update.shortName.equals(shortName) ) {
			shortName = update.shortName;
			modifiedSet.add(TVP.shortName);
		} 

		if (!" ".equals(update.countryOfIssue) && ! update.countryOfIssue.equals(countryOfIssue) ) {
			countryOfIssue = update.countryOfIssue;
			modifiedSet.add(TVP.countryOfIssue);
		} 

		if (!" ".equals(update.countryOfRisk) && ! update.countryOfRisk.equals(countryOfRisk) ) {
			countryOfRisk = update.countryOfRisk;
			modifiedSet.add(TVP.countryOfRisk);
		} 

		if (!" ".equals(update.DYID) && ! update.DYID.equals(DYID) ) {
			DYID = update.DYID;
			modifiedSet.add(TVP.DYID);
		} 

		if (!" ".equals(update.ISIN) && ! update.ISIN.equals(ISIN) ) {
			ISIN = update.ISIN;
			modifiedSet.add(TVP.ISIN);
		} 

		if (!" ".equals(update.CUSIP) && ! update.CUSIP.equals(CUSIP) ) {
			CUSIP = update.CUSIP;
			modifiedSet.add(TVP.CUSIP);
		} 

		if (!" ".equals(update.SEDOL) && ! update.SEDOL.equals(SEDOL) ) {
			SEDOL = update.SEDOL;
			modifiedSet.add(TVP.SEDOL);
		} 

		if (update.emsSecurityID != 0l && ! update.emsSecurityID.equals(emsSecurityID) ) {
			emsSecurityID = update.emsSecurityID;
			modifiedSet.add(TVP.emsSecurityID);
		} 

		if (!" ".equals(update.description) && ! update.description.equals(description) ) {
			description = update.description;
			modifiedSet.add(TVP.description);
		} 

		if (!" ".equals(update.shortDescription) && ! update.shortDescription.equals(shortDescription) ) {
			shortDescription = update.shortDescription;
			modifiedSet.add(TVP.shortDescription);
		} 

		if (update.sharesOutstanding != Long.MIN_VALUE && update.sharesOutstanding != sharesOutstanding ) {
			sharesOutstanding = update.sharesOutstanding;
			modifiedSet.add(TVP.sharesOutstanding);
		} 

		if (update.sharesTradable != Long.MIN_VALUE && update.sharesTradable != sharesTradable ) {
			sharesTradable = update.sharesTradable;
			modifiedSet.add(TVP.sharesTradable);
		} 

		if (update.lotSize != Integer.MIN_VALUE && update.lotSize != lotSize ) {
			lotSize = update.lotSize;
			modifiedSet.add(TVP.lotSize);
		} 

		if ( !Double.isNaN(update.tickSize) && !Tag.isEqual(update.tickSize, tickSize) ) {
			tickSize = update.tickSize;
			modifiedSet.add(TVP.tickSize);
		} 

		if (update.subclass != EquitySubclass.none && update.subclass != subclass ) {
			subclass = update.subclass;
			modifiedSet.add(TVP.subclass);
		} 

	}

	/**
	 * Returns the field for a tag boxed as an Object, so a primitive at its sentinel comes back
	 * as, for example, Long.MIN_VALUE or NaN rather than null. Tags not listed, including
	 * securityClass, give null.
	 */
	@Override
	public Object getValue(TVP tag) {
		switch (tag) {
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
			case sharesOutstanding: return sharesOutstanding;
			case sharesTradable: return sharesTradable;
			case lotSize: return lotSize;
			case tickSize: return tickSize;
			case subclass: return subclass;
			default:
				return null;
		}
	}


	/**
	 * Reads columns by position, so the query behind rs must list them in SQLSelect order. JDBC
	 * getLong, getInt and getDouble return 0 for SQL NULL and getString returns null, so NULL
	 * columns do not come back as this class's sentinels.
	 */
	@Override public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		securityID = rs.getLong(1); // securityID
		securityHashName = rs.getString(2); // securityHashName
		shortName = rs.getString(3); // shortName
		countryOfIssue = rs.getString(4); // countryOfIssue
		countryOfRisk = rs.getString(5); // countryOfRisk
		DYID = rs.getString(6); // DYID
		ISIN = rs.getString(7); // ISIN
		CUSIP = rs.getString(8); // CUSIP
		SEDOL = rs.getString(9); // SEDOL
		emsSecurityID = rs.getLong(10); // emsSecurityID
		description = rs.getString(11); // description
		shortDescription = rs.getString(12); // shortDescription
		sharesOutstanding = rs.getLong(13); // sharesOutstanding
		sharesTradable = rs.getLong(14); // sharesTradable
		lotSize = rs.getInt(15); // lotSize
		tickSize = rs.getDouble(16); // tickSize
		// subclass is stored as a numeric code and mapped back to the enum through
		// RosettaStone.map.
		subclass = RosettaStone.map.findEquitySubclass(rs.getLong(17)); // subclass
	}


	/**
	 * Column order here is the order fromSQLSelectResultSet reads by index; change the two
	 * together.
	 */
	public final static String SQLSelect = "SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, DYID, ISIN, CUSIP, SEDOL, emsSecurityID, description, shortDescription, sharesOutstanding, sharesTradable, lotSize, tickSize, subclass FROM SecurityEquity";

	public Long getSecurityID() {
		return securityID;
	}

	/**
	 * Changing the ID changes equals, hashCode and getKey, so it should not be changed while the
	 * object sits in a hash-based collection.
	 */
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

	/**
	 * Counts are returned raw, so an unset count reads as Long.MIN_VALUE, not 0.
	 */
	public long getSharesOutstanding() {
		return sharesOutstanding;
	}

	/**
	 * Storing Long.MIN_VALUE marks the count unset, which toTagValueMessage then omits and
	 * toInsertSQLString writes as 0.
	 */
	public void setSharesOutstanding(long sharesOutstanding) {
		this.sharesOutstanding = sharesOutstanding;
	}

	public long getSharesTradable() {
		return sharesTradable;
	}

	public void setSharesTradable(long sharesTradable) {
		this.sharesTradable = sharesTradable;
	}

	public int getLotSize() {
		return lotSize;
	}

	/**
	 * Integer.MIN_VALUE marks the lot size unset for every writer and for the update methods.
	 */
	public void setLotSize(int lotSize) {
		this.lotSize = lotSize;
	}

	public double getTickSize() {
		return tickSize;
	}

	/**
	 * Passing Double.NaN marks the tick size unset.
	 */
	public void setTickSize(double tickSize) {
		this.tickSize = tickSize;
	}

	public EquitySubclass getSubclass() {
		return subclass;
	}

	/**
	 * Passing EquitySubclass.none marks the subclass unset for messages and updates, though
	 * toInsertSQLString still writes its code.
	 */
	public void setSubclass(EquitySubclass subclass) {
		this.subclass = subclass;
	}

}
