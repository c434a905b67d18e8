/*
 * Holds one option security as a flat record and moves it between three forms: a tag-value
 * message, SQL statements for a SecurityOption table, and rows read back with SQLSelect. Unset
 * fields hold sentinel values: a single space for strings, 0 for IDs, NaN for strike, -1 for
 * valueDate and none for enums. Every writer and merger tests for these sentinels.
 * toTagValueMessage leaves them out, while toUpdateSQLString and modifyScalars ignore them in the
 * replacement, so a partial record only changes the fields it carries. The insert, select and
 * result-set code share one column order and must change together, and identity in equals,
 * hashCode and getKey rests on securityID alone.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Adds the option-specific fields to the identifiers inherited through SecurityTradable, such as
 * securityID, ISIN, shortName and modifiedSet, which this class reads and assigns directly.
 */
public class SecurityOption extends SecurityTradable implements SecurityUmbrella {
	/**
	 * Zero means no underlying is set; toTagValueMessage omits it, and the merges ignore a zero in
	 * the replacement.
	 */
	public Long underlyingSecurityID;
	/**
	 * A single space, rather than null or an empty string, is the unset marker for this and every
	 * other string field.
	 */
	public String underlyingShortName;
	/**
	 * NaN marks an unset strike; the insert writes 0.0 in its place, so a row read back shows 0.0
	 * rather than NaN.
	 */
	public double strike;
	/**
	 * Minus one marks an unset value date; the insert stores 0 instead, so this sentinel does not
	 * survive a trip through the database.
	 */
	public Long valueDate;
	/**
	 * Each enum field uses its none constant as unset; on the wire and in SQL the enums travel as
	 * code() values, and RosettaStone.map turns the codes back into constants when a result set is
	 * read.
	 */
	public OptionType optionType;
	public OptionExerciseRights exerciseRights;
	public SettlementStyle settlementStyle;

	/**
	 * Builds an empty record with every option field at its sentinel, so a later parse or merge
	 * can tell which fields were actually supplied.
	 */
	public SecurityOption() {
		super();
		// Fixed to Option here and never read from SQL, so rows loaded through
		// fromSQLSelectResultSet still report this class.
		securityClass = SecurityClass.Option;
		underlyingSecurityID = 0L;
		underlyingShortName = " ";
		strike = Double.NaN;
		valueDate = -1L;
		optionType = OptionType.none;
		exerciseRights = OptionExerciseRights.none;
		settlementStyle = SettlementStyle.none;
	}

	/**
	 * Parses a message in the form produced by toTagValueMessage; any field absent from the
	 * message keeps the default set by this().
	 */
	public SecurityOption(String tvp) {
		this();
		// Splitting on both separators yields one flat stream in which tag tokens and value tokens
		// alternate, which is the order fromTagValueMessage consumes them; StringTokenizer drops
		// empty tokens, so each value must be non-empty to keep that pairing.
		StringTokenizer tokenizer = new StringTokenizer(tvp, "\u001f\u001e");
		fromTagValueMessage(tokenizer);
	}

	/**
	 * Two options are equal only when their securityIDs match; strike, underlying and every other
	 * field are ignored, which keeps equals consistent with hashCode and getKey.
	 */
	public boolean equals(Object o) {
		return ((o instanceof SecurityOption) && Objects.equals(securityID, ((SecurityOption)o).securityID));
	}

	/**
	 * Hashes the single field that equals compares, so securityID must be set before the object
	 * goes into a hashed collection.
	 */
	public int hashCode() {
		return securityID.hashCode();
	}
	
	public Long getKey() {
		return securityID;
	}
	
	/**
	 * Joins the security class, underlying name, strike, value date and the three enums with
	 * single spaces, and returns the string without storing it in securityHashName. The enums
	 * appear in the order optionType, settlementStyle, exerciseRights, which differs from the
	 * field order. Both numbers go through their normal string forms: a strike of 105.5 appears as
	 * 105.5, an unset strike as NaN, and an unset value date as -1.
	 */
	public String computeSecurityHashName() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(securityClass); sb.append(" ");
		sb.append(underlyingShortName); sb.append(" ");
		sb.append(strike); sb.append(" ");
		sb.append(valueDate); sb.append(" ");
		sb.append(optionType); sb.append(" ");
		sb.append(settlementStyle); sb.append(" ");
		sb.append(exerciseRights);
		
		return sb.toString();
	}

	/**
	 * Produces a readable name=value list of every field, sentinels included, that ends with
	 * DONE=SecurityOption; this display form differs from the tag-value form that the String
	 * constructor parses.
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
		sb.append(TVP.underlyingSecurityID + "=" + underlyingSecurityID + ",");
		sb.append(TVP.underlyingShortName + "=" + underlyingShortName + ",");
		sb.append(TVP.strike + "=" + strike + ",");
		sb.append(TVP.valueDate + "=" + valueDate + ",");
		sb.append(TVP.optionType + "=" + optionType + ",");
		sb.append(TVP.exerciseRights + "=" + exerciseRights + ",");
		sb.append(TVP.settlementStyle + "=" + settlementStyle + ",");
		sb.append(TVP.DONE + "=" + "SecurityOption" + ".");

		return sb.toString();
	}

	/**
	 * Writes each field that is not at its sentinel as its tag code, the U+001F separator, the
	 * value and the U+001E separator, then closes with the DONE tag and the class name. Enums are
	 * written through code(). A record with only securityID 42 and strike 10.0 set yields the
	 * securityClass pair, since the constructor fixes that field to Option, followed by the pair
	 * with 42, the pair with 10.0 and the DONE pair.
	 */
	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();

		if (securityClass != SecurityClass.none) {
			sb.append(TVP.securityClass.code()); sb.append("\u001f"); sb.append(securityClass.code()); sb.append("\u001e");
		}
		
		// securityID is a Long tested through equals, so it must be non-null at this point; the
		// same holds for emsSecurityID, underlyingSecurityID and valueDate below.
		if(!securityID.equals(0L)) {
			sb.append(TVP.securityID.code()); sb.append("\u001f"); sb.append(securityID); sb.append("\u001e");
		}
		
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
		
		if(!emsSecurityID.equals(0L)) {
			sb.append(TVP.emsSecurityID.code()); sb.append("\u001f"); sb.append(emsSecurityID); sb.append("\u001e");
		}
		
		if (!" ".equals(description)) {
			sb.append(TVP.description.code()); sb.append("\u001f"); sb.append(description); sb.append("\u001e");
		}
		
		if (!" ".equals(shortDescription)) {
			sb.append(TVP.shortDescription.code()); sb.append("\u001f"); sb.append(shortDescription); sb.append("\u001e");
		}
		
		if(!underlyingSecurityID.equals(0L)) {
			sb.append(TVP.underlyingSecurityID.code()); sb.append("\u001f"); sb.append(underlyingSecurityID); sb.append("\u001e");
		}
		
		if (!" ".equals(underlyingShortName)) {
			sb.append(TVP.underlyingShortName.code()); sb.append("\u001f"); sb.append(underlyingShortName); sb.append("\u001e");
		}
		
		// NaN never equals itself, so == cannot detect the unset strike and Double.isNaN is used
		// instead.
		if(!Double.isNaN(strike)) {
			sb.append(TVP.strike.code()); sb.append("\u001f"); sb.append(strike); sb.append("\u001e");
		}
		
		if(!valueDate.equals(-1L)) {
			sb.append(TVP.valueDate.code()); sb.append("\u001f"); sb.append(valueDate); sb.append("\u001e");
		}
		
		if (optionType != OptionType.none) {
			sb.append(TVP.optionType.code()); sb.append("\u001f"); sb.append(optionType.code()); sb.append("\u001e");
		}
		
		if (exerciseRights != OptionExerciseRights.none) {
			sb.append(TVP.exerciseRights.code()); sb.append("\u001f"); sb.append(exerciseRights.code()); sb.append("\u001e");
		}
		
		if (settlementStyle != SettlementStyle.none) {
			sb.append(TVP.settlementStyle.code()); sb.append("\u001f"); sb.append(settlementStyle.code()); sb.append("\u001e");
		}
		
		// The DONE pair must come last, because the parser stops at the DONE tag and consumes only
		// its value, leaving anything written after it unread.
		sb.append(TVP.DONE.code() + "\u001f" + "SecurityOption" + "\u001e");

		return sb.toString();
	}

	/**
	 * Reads a tag with Tag.getTag and then the value that follows it with the typed Tag reader for
	 * that field, repeating until the DONE tag arrives. Fields whose tags never occur keep their
	 * current values, so on a newly constructed record they stay at their sentinels.
	 */
	public void fromTagValueMessage(StringTokenizer tokenizer) {
		TVP tag;
		while ((tag = Tag.getTag(tokenizer)) != TVP.DONE) {
			switch (tag) {
				case securityClass:
					securityClass = Tag.getTagValueSecurityClass(tokenizer);
					break;
					
				case securityID:
					securityID = Tag.getTagValueID(tokenizer);
					break;
				
				case securityHashName:
					securityHashName = Tag.getTagValueString(tokenizer);
					break;

				case shortName:
					shortName = Tag.getTagValueString(tokenizer);
					break;

				case countryOfIssue:
					countryOfIssue = Tag.getTagValueString(tokenizer);
					break;

				case countryOfRisk:
					countryOfRisk = Tag.getTagValueString(tokenizer);
					break;

				case DYID:
					DYID = Tag.getTagValueString(tokenizer);
					break;

				case ISIN:
					ISIN = Tag.getTagValueString(tokenizer);
					break;

				case CUSIP:
					CUSIP = Tag.getTagValueString(tokenizer);
					break;

				case SEDOL:
					SEDOL = Tag.getTagValueString(tokenizer);
					break;

				case emsSecurityID:
					emsSecurityID = Tag.getTagValueID(tokenizer);
					break;

				case description:
					description = Tag.getTagValueString(tokenizer);
					break;

				case shortDescription:
					shortDescription = Tag.getTagValueString(tokenizer);
					break;
					
				case underlyingSecurityID:
					underlyingSecurityID = Tag.getTagValueID(tokenizer);
					break;
					
				case underlyingShortName:
					underlyingShortName = Tag.getTagValueString(tokenizer);
					break;
					
				case strike:
					strike = Tag.getTagValueDouble(tokenizer);
					break;
					
				// valueDate is held as a Long, so it is read with the same reader as the IDs.
				case valueDate:
					valueDate = Tag.getTagValueID(tokenizer);
					break;
					
				case optionType:
					optionType = Tag.getTagValueOptionType(tokenizer);
					break;
					
				case exerciseRights:
					exerciseRights = Tag.getTagValueOptionExerciseRights(tokenizer);
					break;
					
				case settlementStyle:
					settlementStyle = Tag.getTagValueSettlementStyle(tokenizer);
					break;
					
				// An unknown tag is logged to standard output, and its value token is still
				// consumed so that tags and values stay paired for the rest of the message.
				default:
					System.out.println("SecurityOption skipped tag " + tag);
					Tag.getTagValueSkip(tokenizer);
					break;

			}
		}
		// Consumes the value after DONE, the class name that toTagValueMessage writes, so the
		// tokenizer is left just past this record.
		Tag.getTagValueSkip(tokenizer);
	}
	
	/**
	 * Builds one INSERT statement ending in a semicolon and a newline. The columns follow the
	 * SQLSelect order, and securityClass is not one of them. Text values are quoted and passed to
	 * Tag.truncAndReplace with a column width, from 2 for the country codes up to 128 for
	 * securityHashName. IDs and enum codes are written unquoted.
	 */
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("INSERT INTO SecurityOption (");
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
		sb.append("underlyingSecurityID");
		sb.append(",");
		sb.append("underlyingShortName");
		sb.append(",");
		sb.append("strike");
		sb.append(",");
		sb.append("valueDate");
		sb.append(",");
		sb.append("optionType");
		sb.append(",");
		sb.append("exerciseRights");
		sb.append(",");
		sb.append("settlementStyle");
		sb.append(") VALUES (");
		// Written exactly as held, so a record never given an ID inserts 0 as its key.
		sb.append(securityID);
		sb.append(",");
		sb.append("'"); sb.append(Tag.truncAndReplace(securityHashName, 128)); sb.append("'");
		sb.append(",");
		sb.append("'"); sb.append(Tag.truncAndReplace(shortName, 32)); sb.append("'");
		sb.append(",");
		sb.append("'"); sb.append(Tag.truncAndReplace(countryOfIssue, 2)); sb.append("'");
		sb.append(",");
		sb.append("'"); sb.append(Tag.truncAndReplace(countryOfRisk, 2)); sb.append("'");
		sb.append(",");
		sb.append("'"); sb.append(Tag.truncAndReplace(DYID, 32)); sb.append("'");
		sb.append(",");
		sb.append("'"); sb.append(Tag.truncAndReplace(ISIN, 16)); sb.append("'");
		sb.append(",");
		sb.append("'"); sb.append(Tag.truncAndReplace(CUSIP, 16)); sb.append("'");
		sb.append(",");
		sb.append("'"); sb.append(Tag.truncAndReplace(SEDOL, 16)); sb.append("'");
		sb.append(",");
		sb.append(emsSecurityID);
		sb.append(",");
		sb.append("'"); sb.append(Tag.truncAndReplace(description, 32)); sb.append("'");
		sb.append(",");
		sb.append("'"); sb.append(Tag.truncAndReplace(shortDescription, 16)); sb.append("'");
		sb.append(",");
		sb.append(underlyingSecurityID);
		sb.append(",");
		sb.append("'"); sb.append(Tag.truncAndReplace(underlyingShortName, 32)); sb.append("'");
		sb.append(",");
		// The NaN and -1 sentinels are not written: an unset strike is stored as 0.0 and an unset
		// valueDate as 0, and fromSQLSelectResultSet later reads them back as those values, not as
		// the sentinels.
		if (!Double.isNaN(strike)) {
			sb.append(strike);
		} else {
			sb.append("0.0");
		}
		sb.append(",");
		// Comparing the Long with an int literal unboxes it, so the test is numeric and a value of
		// -1L matches.
		if (valueDate != -1) {
			sb.append(valueDate);
		} else {
			sb.append("0");
		}
		sb.append(",");
		// Unlike toTagValueMessage, this writes enums even when they are none, using none's code.
		sb.append(optionType.code());
		sb.append(",");
		sb.append(exerciseRights.code());
		sb.append(",");
		sb.append(settlementStyle.code());
		sb.append(");"); sb.append("\n");
		
		return sb.toString();
	}
	
	/**
	 * Compares each field of the replacement with this record. For every field that the
	 * replacement sets and that differs, it appends a SET clause and also copies the new value
	 * into this object, so afterwards this record matches the updated row. It returns null when
	 * nothing changed, so callers must check for null. securityID and securityClass are never
	 * updated. With only shortName differing, set to ABC, on record 42, the result is UPDATE
	 * SecurityOption SET shortName= 'ABC'  WHERE securityID=42; followed by a newline.
	 */
	public String toUpdateSQLString(SecurityOption replacement) {
		boolean hadChange = false;
		StringBuilder sb = new StringBuilder();
		
		sb.append("UPDATE SecurityOption SET ");
		
		// A replacement value equal to the single-space sentinel counts as not supplied, so an
		// update cannot set a string column back to the sentinel.
		if (!" ".equals(replacement.securityHashName) && !replacement.securityHashName.equals(securityHashName)) {
			sb.append("securityHashName"); sb.append("= '"); sb.append(Tag.truncAndReplace(replacement.securityHashName, 128)); sb.append("',");
			securityHashName = replacement.securityHashName;
			hadChange = true;
		}
		if (!" ".equals(replacement.shortName) && !replacement.shortName.equals(shortName)) {
			sb.append("shortName"); sb.append("= '"); sb.append(Tag.truncAndReplace(replacement.shortName, 32)); sb.append("',");
			shortName = replacement.shortName;
			hadChange = true;
		}
		if (!" ".equals(replacement.countryOfIssue) && !replacement.countryOfIssue.equals(countryOfIssue)) {
			sb.append("countryOfIssue"); sb.append("= '"); sb.append(Tag.truncAndReplace(replacement.countryOfIssue, 2)); sb.append("',");
			countryOfIssue = replacement.countryOfIssue;
			hadChange = true;
		}
		if (!" ".equals(replacement.countryOfRisk) && !replacement.countryOfRisk.equals(countryOfRisk)) {
			sb.append("countryOfRisk"); sb.append("= '"); sb.append(Tag.truncAndReplace(replacement.countryOfRisk, 2)); sb.append("',");
			countryOfRisk = replacement.countryOfRisk;
			hadChange = true;
		}
		if (!" ".equals(replacement.DYID) && !replacement.DYID.equals(DYID)) {
			sb.append("DYID"); sb.append("= '"); sb.append(Tag.truncAndReplace(replacement.DYID, 32)); sb.append("',");
			DYID = replacement.DYID;
			hadChange = true;
		}
		if (!" ".equals(replacement.ISIN) && !replacement.ISIN.equals(ISIN)) {
			sb.append("ISIN"); sb.append("= '"); sb.append(Tag.truncAndReplace(replacement.ISIN, 16)); sb.append("',");
			ISIN = replacement.ISIN;
			hadChange = true;
		}
		if (!" ".equals(replacement.CUSIP) && !replacement.CUSIP.equals(CUSIP)) {
			sb.append("CUSIP"); sb.append("= '"); sb.append(Tag.truncAndReplace(replacement.CUSIP, 16)); sb.append("',");
			CUSIP = replacement.CUSIP;
			hadChange = true;
		}
		if (!" ".equals(replacement.SEDOL) && !replacement.SEDOL.equals(SEDOL)) {
			sb.append("SEDOL"); sb.append("= '"); sb.append(Tag.truncAndReplace(replacement.SEDOL, 16)); sb.append("',");
			SEDOL = replacement.SEDOL;
			hadChange = true;
		}
		// Unset is detected by comparing numerically with 0, and a change by equals against the
		// current value; numeric columns go in without quotes.
		if (replacement.emsSecurityID != 0L && !replacement.emsSecurityID.equals(emsSecurityID)) {
			sb.append("emsSecurityID"); sb.append("="); sb.append(replacement.emsSecurityID); sb.append(",");
			emsSecurityID = replacement.emsSecurityID;
			hadChange = true;
		}
		if (!" ".equals(replacement.description) && !replacement.description.equals(description)) {
			sb.append("description"); sb.append("= '"); sb.append(Tag.truncAndReplace(replacement.description, 32)); sb.append("',");
			description = replacement.description;
			hadChange = true;
		}
		if (!" ".equals(replacement.shortDescription) && !replacement.shortDescription.equals(shortDescription)) {
			sb.append("shortDescription"); sb.append("= '"); sb.append(Tag.truncAndReplace(replacement.shortDescription, 16)); sb.append("',");
			shortDescription = replacement.shortDescription;
			hadChange = true;
		}
		if (replacement.underlyingSecurityID != 0L && !replacement.underlyingSecurityID.equals(underlyingSecurityID)) {
			sb.append("underlyingSecurityID"); sb.append("="); sb.append(replacement.underlyingSecurityID); sb.append(",");
			underlyingSecurityID = replacement.underlyingSecurityID;
			hadChange = true;
		}
		if (!" ".equals(replacement.underlyingShortName) && !replacement.underlyingShortName.equals(underlyingShortName)) {
			sb.append("underlyingShortName"); sb.append("= '"); sb.append(Tag.truncAndReplace(replacement.underlyingShortName, 32)); sb.append("',");
			underlyingShortName = replacement.underlyingShortName;
			hadChange = true;
		}
		// A NaN replacement is skipped before the comparison, and changes are detected with
		// Tag.isEqual rather than == or equals.
		if (!Double.isNaN(replacement.strike) && !Tag.isEqual(replacement.strike, strike)) {
			sb.append("strike"); sb.append("="); sb.append(replacement.strike); sb.append(",");
			strike = replacement.strike;
			hadChange = true;
		}
		if (replacement.valueDate != -1 && !replacement.valueDate.equals(valueDate)) {
			sb.append("valueDate"); sb.append("="); sb.append(replacement.valueDate); sb.append(",");
			valueDate = replacement.valueDate;
			hadChange = true;
		}
		if (replacement.optionType != OptionType.none && replacement.optionType != optionType) {
			sb.append("optionType"); sb.append("="); sb.append(replacement.optionType.code()); sb.append(",");
			optionType = replacement.optionType;
			hadChange = true;
		}
		if (replacement.exerciseRights != OptionExerciseRights.none && replacement.exerciseRights != exerciseRights) {
			sb.append("exerciseRights"); sb.append("="); sb.append(replacement.exerciseRights.code()); sb.append(",");
			exerciseRights = replacement.exerciseRights;
			hadChange = true;
		}
		if (replacement.settlementStyle != SettlementStyle.none && replacement.settlementStyle != settlementStyle) {
			sb.append("settlementStyle"); sb.append("="); sb.append(replacement.settlementStyle.code()); sb.append(",");
			settlementStyle = replacement.settlementStyle;
			hadChange = true;
		}
		
		// When no field changed there is no SET clause at all, so null is returned in place of a
		// statement.
		if(!hadChange) {
			return null;
		}
		
		// replace the trailing comma
		sb.setCharAt(sb.length() - 1, ' ');
		// Keyed on this record's own securityID, which the checks above never change.
		sb.append(" WHERE "); sb.append("securityID" + "=" + securityID);
		sb.append(";"); sb.append("\n");
		
		return sb.toString();
	}

	/**
	 * Applies the same merge rules and sentinel checks as toUpdateSQLString but builds no SQL;
	 * instead it adds the TVP tag of each changed field to modifiedSet. The set is cleared first,
	 * so afterwards it names only the fields this replacement changed, and it is empty when
	 * nothing differs. The field list and rules here must match those in toUpdateSQLString, or the
	 * in-memory record and the stored row drift apart.
	 */
	public void modifyScalars(SecurityOption replacement) {
		modifiedSet.clear();

		if (!" ".equals(replacement.securityHashName) && !replacement.securityHashName.equals(securityHashName)) {
			securityHashName = replacement.securityHashName;
			modifiedSet.add(TVP.securityHashName);
		}
		if (!" ".equals(replacement.shortName) && !replacement.shortName.equals(shortName)) {
			shortName = replacement.shortName;
			modifiedSet.add(TVP.shortName);
		}
		if (!" ".equals(replacement.countryOfIssue) && !replacement.countryOfIssue.equals(countryOfIssue)) {
			countryOfIssue = replacement.countryOfIssue;
			modifiedSet.add(TVP.countryOfIssue);
		}
		if (!" ".equals(replacement.countryOfRisk) && !replacement.countryOfRisk.equals(countryOfRisk)) {
			countryOfRisk = replacement.countryOfRisk;
			modifiedSet.add(TVP.countryOfRisk);
		}
		if (!" ".equals(replacement.DYID) && !replacement.DYID.equals(DYID)) {
			DYID = replacement.DYID;
			modifiedSet.add(TVP.DYID);
		}
		if (!" ".equals(replacement.ISIN) && !replacement.ISIN.equals(ISIN)) {
			ISIN = replacement.ISIN;
			modifiedSet.add(TVP.ISIN);
		}
		if (!" ".equals(replacement.CUSIP) && !replacement.CUSIP.equals(CUSIP)) {
			CUSIP = replacement.CUSIP;
			modifiedSet.add(TVP.CUSIP);
		}
		if (!" ".equals(replacement.SEDOL) && !replacement.SEDOL.equals(SEDOL)) {
			SEDOL = replacement.SEDOL;
			modifiedSet.add(TVP.SEDOL);
		}
		if (replacement.emsSecurityID != 0L && !replacement.emsSecurityID.equals(emsSecurityID)) {
			emsSecurityID = replacement.emsSecurityID;
			modifiedSet.add(TVP.emsSecurityID);
		}
		if (!" ".equals(replacement.description) && !replacement.description.equals(description)) {
			description = replacement.description;
			modifiedSet.add(TVP.description);
		}
		if (!" ".equals(replacement.shortDescription) && !replacement.shortDescription.equals(shortDescription)) {
			shortDescription = replacement.shortDescription;
			modifiedSet.add(TVP.shortDescription);
		}
		if (replacement.underlyingSecurityID != 0L && !replacement.underlyingSecurityID.equals(underlyingSecurityID)) {
			underlyingSecurityID = replacement.underlyingSecurityID;
			modifiedSet.add(TVP.underlyingSecurityID);
		}
		if (!" ".equals(replacement.underlyingShortName) && !replacement.underlyingShortName.equals(underlyingShortName)) {
			underlyingShortName = replacement.underlyingShortName;
			modifiedSet.add(TVP.underlyingShortName);
		}
		if (!Double.isNaN(replacement.strike) && !Tag.isEqual(replacement.strike, strike)) {
			strike = replacement.strike;
			modifiedSet.add(TVP.strike);
		}
		if (replacement.valueDate != -1 && !replacement.valueDate.equals(valueDate)) {
			valueDate = replacement.valueDate;
			modifiedSet.add(TVP.valueDate);
		}
		if (replacement.optionType != OptionType.none && replacement.optionType != optionType) {
			optionType = replacement.optionType;
			modifiedSet.add(TVP.optionType);
		}
		if (replacement.exerciseRights != OptionExerciseRights.none && replacement.exerciseRights != exerciseRights) {
			exerciseRights = replacement.exerciseRights;
			modifiedSet.add(TVP.exerciseRights);
		}
		if (replacement.settlementStyle != SettlementStyle.none && replacement.settlementStyle != settlementStyle) {
			settlementStyle = replacement.settlementStyle;
			modifiedSet.add(TVP.settlementStyle);
		}
	}
	
	/**
	 * Returns the field named by the TVP tag, boxed, so strike comes back as a Double and the
	 * enums as their constants. securityClass and any tag not listed give null, so a null result
	 * does not mean the field is unset; unset fields return their sentinels.
	 */
	public Object getValue(TVP field) {
		Object o = null;
		
		switch (field) {		
			case securityClass:
				break;
				
			case securityID:
				o = securityID;
				break;
				
			case securityHashName:
				o = securityHashName;
				break;

			case shortName:
				o = shortName;
				break;

			case countryOfIssue:
				o = countryOfIssue;
				break;

			case countryOfRisk:
				o = countryOfRisk;
				break;

			case DYID:
				o = DYID;
				break;

			case ISIN:
				o = ISIN;
				break;

			case CUSIP:
				o = CUSIP;
				break;

			case SEDOL:
				o = SEDOL;
				break;

			case emsSecurityID:
				o = emsSecurityID;
				break;

			case description:
				o = description;
				break;

			case shortDescription:
				o = shortDescription;
				break;
				
			case underlyingSecurityID:
				o = underlyingSecurityID;
				break;
				
			case underlyingShortName:
				o = underlyingShortName;
				break;
				
			case strike:
				o = strike;
				break;
				
			case valueDate:
				o = valueDate;
				break;
				
			case optionType:
				o = optionType;
				break;
				
			case exerciseRights:
				o = exerciseRights;
				break;
				
			case settlementStyle:
				o = settlementStyle;
				break;
		}
		
		return o;
	}
	
	/**
	 * Column order here is the contract for fromSQLSelectResultSet, which reads by position from 1
	 * to 19, and it matches the column list in toInsertSQLString; a new column must take the same
	 * position in all three.
	 */
	public static final String SQLSelect = "SELECT "
									+ "securityID" + ","
									+ "securityHashName" + ","
									+ "shortName" + ","
									+ "countryOfIssue" + ","
									+ "countryOfRisk" + ","
									+ "DYID" + ","
									+ "ISIN" + ","
									+ "CUSIP" + ","
									+ "SEDOL" + ","
									+ "emsSecurityID" + ","
									+ "description" + ","
									+ "shortDescription" + ","
									+ "underlyingSecurityID" + ","
									+ "underlyingShortName" + ","
									+ "strike" + ","
									+ "valueDate" + ","
									+ "optionType" + ","
									+ "exerciseRights" + ","
									+ "settlementStyle" +
									" FROM SecurityOption";

	/**
	 * Fills this record from the current row of a result set selected with SQLSelect, reading by
	 * column position, so the columns must arrive in exactly that order. securityClass is not read
	 * and keeps the value set by the constructor. The last three columns hold enum codes that
	 * RosettaStone.map resolves.
	 */
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException {
		this.securityID = resultSet.getLong(1);
		// getString yields null for a SQL NULL column, so a string field can then hold null rather
		// than the single-space sentinel.
		this.securityHashName = resultSet.getString(2);
		this.shortName = resultSet.getString(3);
		this.countryOfIssue = resultSet.getString(4);
		this.countryOfRisk = resultSet.getString(5);
		this.DYID = resultSet.getString(6);
		this.ISIN = resultSet.getString(7);
		this.CUSIP = resultSet.getString(8);
		this.SEDOL = resultSet.getString(9);
		this.emsSecurityID = resultSet.getLong(10);
		this.description = resultSet.getString(11);
		this.shortDescription = resultSet.getString(12);
		this.underlyingSecurityID = resultSet.getLong(13);
		this.underlyingShortName = resultSet.getString(14);
		// getDouble returns 0 for SQL NULL, and an unset strike was stored as 0.0, so after a
		// reload the strike reads 0.0, not NaN, and counts as set.
		this.strike = resultSet.getDouble(15);
		// An unset valueDate was stored as 0 and returns as 0 rather than -1, so toTagValueMessage
		// will include it afterwards.
		this.valueDate = resultSet.getLong(16);
		this.optionType = RosettaStone.map.findOptionType(resultSet.getLong(17));
		this.exerciseRights = RosettaStone.map.findOptionExerciseRights(resultSet.getLong(18));
		this.settlementStyle = RosettaStone.map.findSettlementStyle(resultSet.getLong(19));
	}

	/**
	 * @return the securityID
	 */
	public Long getSecurityID() {
		// The same key that equals, hashCode and getKey use.
		return securityID;
	}

	/**
	 * @param securityID the securityID to set
	 */
	public void setSecurityID(Long securityID) {
		// Changing the ID of a record already held in a hash set or map changes its hash code,
		// since hashCode uses this field.
		this.securityID = securityID;
	}
	/**
	 * @return the securityHashName
	 */
	public String getSecurityHashName() {
		return securityHashName;
	}

	/**
	 * @param securityHashName the securityHashName to set
	 */
	public void setSecurityHashName(String securityHashName) {
		this.securityHashName = securityHashName;
	}
	
	/**
	 * @return the shortName
	 */
	public String getShortName() {
		return shortName;
	}
	
	/**
	 * @param shortName the shortName to set
	 */
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	/**
	 * @return the countryOfIssue
	 */
	public String getCountryOfIssue() {
		return countryOfIssue;
	}
	
	/**
	 * @param countryOfIssue the countryOfIssue to set
	 */
	public void setCountryOfIssue(String countryOfIssue) {
		this.countryOfIssue = countryOfIssue;
	}
	
	/**
	 * @return the countryOfRisk
	 */
	public String getCountryOfRisk() {
		return countryOfRisk;
	}
	
	/**
	 * @param countryOfRisk the countryOfRisk to set
	 */
	public void setCountryOfRisk(String countryOfRisk) {
		this.countryOfRisk = countryOfRisk;
	}
	
	/**
	 * @return the dYID
	 */
	public String getDYID() {
		return DYID;
	}
	
	/**
	 * @param dYID the dYID to set
	 */
	public void setDYID(String dYID) {
		DYID = dYID;
	}
	
	/**
	 * @return the iSIN
	 */
	public String getISIN() {
		return ISIN;
	}
	
	/**
	 * @param iSIN the iSIN to set
	 */
	public void setISIN(String iSIN) {
		ISIN = iSIN;
	}
	
	/**
	 * @return the cUSIP
	 */
	public String getCUSIP() {
		return CUSIP;
	}
	
	/**
	 * @param cUSIP the cUSIP to set
	 */
	public void setCUSIP(String cUSIP) {
		CUSIP = cUSIP;
	}
	
	/**
	 * @return the sEDOL
	 */
	public String getSEDOL() {
		return SEDOL;
	}
	
	/**
	 * @param sEDOL the sEDOL to set
	 */
	public void setSEDOL(String sEDOL) {
		SEDOL = sEDOL;
	}

	/**
	 * @return the emsSecurityID
	 */
	public Long getEmsSecurityID() {
		return emsSecurityID;
	}

	/**
	 * @param emsSecurityID the emsSecurityID to set
	 */
	public void setEmsSecurityID(Long emsSecurityID) {
		this.emsSecurityID = emsSecurityID;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the shortDescription
	 */
	public String getShortDescription() {
		return shortDescription;
	}

	/**
	 * @param shortDescription the shortDescription to set
	 */
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	/**
	 * @return the underlyingSecurityID
	 */
	public Long getUnderlyingSecurityID() {
		return underlyingSecurityID;
	}

	/**
	 * @param underlyingSecurityID the underlyingSecurityID to set
	 */
	public void setUnderlyingSecurityID(Long underlyingSecurityID) {
		this.underlyingSecurityID = underlyingSecurityID;
	}

	/**
	 * @return the underlyingShortName
	 */
	public String getUnderlyingShortName() {
		return underlyingShortName;
	}

	/**
	 * @param underlyingShortName the underlyingShortName to set
	 */
	public void setUnderlyingShortName(String underlyingShortName) {
		this.underlyingShortName = underlyingShortName;
	}

	/**
	 * @return the strike
	 */
	public double getStrike() {
		// NaN means no strike is set, and NaN == NaN is false, so callers need Double.isNaN to
		// test for it.
		return strike;
	}

	/**
	 * @param strike the strike to set
	 */
	public void setStrike(double strike) {
		// Passing NaN marks the strike as unset again, so toTagValueMessage drops it and the
		// insert writes 0.0.
		this.strike = strike;
	}

	/**
	 * @return the valueDate
	 */
	public Long getValueDate() {
		// Minus one means no value date; a record loaded from SQL shows 0 in that case instead.
		return valueDate;
	}

	/**
	 * @param valueDate the valueDate to set
	 */
	public void setValueDate(Long valueDate) {
		// Passing -1 marks the date as unset, so serialisation drops it and a merge from this
		// record leaves the target's date alone.
		this.valueDate = valueDate;
	}

	/**
	 * @return the optionType
	 */
	public OptionType getOptionType() {
		// none means no option type is set.
		return optionType;
	}

	/**
	 * @param optionType the optionType to set
	 */
	public void setOptionType(OptionType optionType) {
		// Passing none removes the type from the tag-value message, but the insert still writes
		// none's code.
		this.optionType = optionType;
	}


	/**
	 * @return the exerciseRights
	 */
	public OptionExerciseRights getExerciseRights() {
		return exerciseRights;
	}


	/**
	 * @param exerciseRights the exerciseRights to set
	 */
	public void setExerciseRights(OptionExerciseRights exerciseRights) {
		this.exerciseRights = exerciseRights;
	}


	/**
	 * @return the settlementStyle
	 */
	public SettlementStyle getSettlementStyle() {
		// none means no settlement style is set.
		return settlementStyle;
	}


	/**
	 * @param settlementStyle the settlementStyle to set
	 */
	public void setSettlementStyle(SettlementStyle settlementStyle) {
		// A none value is skipped when this record serves as a merge replacement, so it cannot
		// clear another record's style.
		this.settlementStyle = settlementStyle;
	}

}
