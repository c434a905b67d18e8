/*
 * Maps one discount-rate bond security between four forms: Java fields, a tag-value text message,
 * SQL statements for the SecurityBondDiscountRate table, and JDBC result rows. Unset values are
 * marked by sentinels: a single space for strings, 0 for IDs, -1 for dates, none for enums and NaN
 * for the rate. The message writer, the insert builder and the update/merge methods skip or
 * replace those sentinels. The SELECT column list, the INSERT column list and the positional reads
 * in fromSQLSelectResultSet share one column order, so a column added to one must be added to all
 * three at the same position.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

public class SecurityBondDiscountRate extends SecurityBond implements SecurityUmbrella {

	   /**
	    * Holds the rate; NaN means unset, so the message writer, the insert builder and the merge
	    * methods can tell a missing rate from a real 0.0.
	    */
	   public double discountRate;

	   /**
	    * The column order here is what fromSQLSelectResultSet reads by position, 1 through 17, and
	    * matches the INSERT column list.
	    */
	   public static final String SQLSelect = "SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, DYID, ISIN, CUSIP, SEDOL, emsSecurityID, description, shortDescription"+
			   ", bondClass, issuer, issueDate, maturityDate"+
			   ", discountRate "+
			   "FROM SecurityBondDiscountRate";
	   
	   /**
	    * Sets this class's own defaults on top of the superclass ones; the parsing constructor
	    * relies on running this first.
	    */
	   public SecurityBondDiscountRate() {

	      super();
	      // Fixes the class tag so messages and hash names built later carry BondDiscountRate
	      // without any caller setting it.
	      securityClass = SecurityClass.BondDiscountRate;
	      discountRate = Double.NaN;
	   }
	   
	   /**
	    * Builds an object from a tag-value message such as the one toTagValueMessage produces.
	    * Both the unit separator and the record separator are delimiters, so tokens come out as
	    * tag, value, tag, value and so on.
	    */
	   public SecurityBondDiscountRate(String s) {
			// Must run before parsing so fields the message omits keep their unset sentinels
			// instead of Java defaults.
			this();
			StringTokenizer tokenizer = new StringTokenizer(s, "\u001f\u001e");

			fromTagValueMessage(tokenizer);

	   }

	   /**
	    * Identity is securityID alone: two objects with the same ID are equal even if every other
	    * field differs, which matches hashCode and getKey.
	    */
	   @Override
	   public boolean equals(Object o) {

	      return (o instanceof SecurityBondDiscountRate) && Objects.equals(((SecurityBondDiscountRate)o).securityID, this.securityID);

	   }
	   
	   @Override
	   public int hashCode() {
			
			// Hashes the same single field that equals compares, keeping the equals/hashCode
			// contract.
			return securityID.hashCode();
	   }
	   
		@Override
		public Long getKey() {
			
			// The same securityID serves as the lookup key, so the key, equality and the UPDATE
			// WHERE clause all agree.
			return securityID;
		}

	   @Override
	   public String computeSecurityHashName() {
	      
	      // Joins five fields with single spaces, using Java's default string conversion. For
	      // shortName "ABC", maturityDate 20301231 and discountRate 0.05 the text starts "ABC
	      // 20301231 0.05 ", followed by securityClass and ISIN; an unset rate prints as "NaN".
	      return shortName+" "+maturityDate+" "+discountRate+" "+securityClass+" "+ISIN;
	   }

	   @Override
	   public String toString() {
	      
	      // Produces a human-readable dump rather than a wire message: every field, set or not, as
	      // name=value pairs with commas, closed by a DONE entry naming the class and a period.
	      StringBuilder sb = new StringBuilder();
	      
	      sb.append(TVP.securityClass+"="+securityClass+",");
	      sb.append(TVP.securityID+"="+securityID+",");
	      sb.append(TVP.securityHashName+"="+securityHashName+",");
	      sb.append(TVP.shortName+"="+shortName+",");
	      sb.append(TVP.countryOfIssue+"="+countryOfIssue+",");
	      sb.append(TVP.countryOfRisk+"="+countryOfRisk+",");
	      sb.append(TVP.DYID+"="+DYID+",");
	      sb.append(TVP.ISIN+"="+ISIN+",");
	      sb.append(TVP.CUSIP+"="+CUSIP+",");
	      sb.append(TVP.SEDOL+"="+SEDOL+",");
	      sb.append(TVP.emsSecurityID+"="+emsSecurityID+",");
	      sb.append(TVP.description+"="+description+",");
	      sb.append(TVP.shortDescription+"="+shortDescription+",");
	      sb.append(TVP.bondClass+"="+bondClass+",");
	      sb.append(TVP.issuer+"="+issuer+",");
	      sb.append(TVP.issueDate+"="+issueDate+",");
	      sb.append(TVP.maturityDate+"="+maturityDate+",");
	      sb.append(TVP.discountRate+"="+discountRate+",");
	      
	      sb.append(TVP.DONE+"="+"SecurityBondDiscountRate"+".");
	      
	      return sb.toString();
	   }
	   
	@Override
	public String toTagValueMessage() {

		// Writes a field only when it differs from its unset sentinel, so the message carries just
		// the populated fields. Each field is written as tag code, unit separator, value, record
		// separator, in the order fromTagValueMessage accepts.
		StringBuilder sb = new StringBuilder();

		// Enums are written by their code() rather than by name; the reader turns codes back into
		// enum values.
		if (securityClass != SecurityClass.none) {
			sb.append(TVP.securityClass.code());
			sb.append("\u001f");
			sb.append(securityClass.code());
			sb.append("\u001e");
		}
		if (!securityID.equals(0L)) {
			sb.append(TVP.securityID.code());
			sb.append("\u001f");
			sb.append(securityID);
			sb.append("\u001e");
		}
		// The single-space test puts the string constant first, so a null field fails the test and
		// is written out.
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
		if (bondClass != BondClass.none) {
			sb.append(TVP.bondClass.code());
			sb.append("\u001f");
			sb.append(bondClass.code());
			sb.append("\u001e");
		}
		if (!" ".equals(issuer)) {
			sb.append(TVP.issuer.code());
			sb.append("\u001f");
			sb.append(issuer);
			sb.append("\u001e");
		}
		// Dates use -1 as unset rather than 0, unlike the ID fields.
		if (!issueDate.equals(-1L)) {
			sb.append(TVP.issueDate.code());
			sb.append("\u001f");
			sb.append(issueDate);
			sb.append("\u001e");
		}
		if (!maturityDate.equals(-1L)) {
			sb.append(TVP.maturityDate.code());
			sb.append("\u001f");
			sb.append(maturityDate);
			sb.append("\u001e");
		}
		// NaN never equals itself, so the unset check has to use Double.isNaN instead of a
		// comparison.
		if (!Double.isNaN(discountRate)) {
			sb.append(TVP.discountRate.code());
			sb.append("\u001f");
			sb.append(discountRate);
			sb.append("\u001e");
		}

		// Always ends with a DONE record whose value is the class name. fromTagValueMessage stops
		// reading at the DONE tag, so without it the reader would keep consuming tokens. For
		// securityID 42 and rate 0.05 with nothing else set, the message holds the class record,
		// the ID record ending "42", the rate record ending "0.05", then DONE.
		sb.append(TVP.DONE.code() + "\u001f" + "SecurityBondDiscountRate" + "\u001e");

		return sb.toString();
	}

	/**
	 * Reads tag/value pairs from a shared tokenizer and assigns the matching field. Fields whose
	 * tags never appear keep their current values. The tokenizer is left just past this object's
	 * DONE record, so a caller can continue reading later records from the same stream.
	 */
	public void fromTagValueMessage(StringTokenizer tokenizer) {

		TVP tvp;
		// Each loop pass reads one tag and then exactly one value, keeping the tokenizer lined up
		// on tag/value boundaries.
		while ((tvp = Tag.getTag(tokenizer)) != TVP.DONE) {
			switch (tvp) {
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
			case bondClass:
				bondClass = Tag.getTagValueBondClass(tokenizer);
				break;
			case issuer:
				issuer = Tag.getTagValueString(tokenizer);
				break;
			case issueDate:
				// Dates are read with the same long reader as IDs, since both are stored as longs.
				issueDate = Tag.getTagValueID(tokenizer);
				break;
			case maturityDate:
				maturityDate = Tag.getTagValueID(tokenizer);
				break;
			case discountRate:
				discountRate = Tag.getTagValueDouble(tokenizer);
				break;

			// An unrecognized tag still has its value consumed; skipping the read would leave that
			// value to be taken as the next tag.
			default:
				// skip unknown Tags
				System.out.println("SecurityBondDiscountRate" + " skipped tag " + tvp);
				Tag.getTagValueSkip(tokenizer);
			}
		}
		// Consumes the value that follows DONE, the class name, so the tokenizer is left after
		// this record.
		Tag.getTagValueSkip(tokenizer);
		return;
	}
	
	@Override
	public String toInsertSQLString() {
		
		// Builds one INSERT that writes every column, set or not. String values are single-quoted
		// and passed through Tag.truncAndReplace with a per-column width, for example 128 for the
		// hash name and 2 for each country.
		StringBuilder sb = new StringBuilder();

		sb.append("INSERT INTO " + "SecurityBondDiscountRate" + " (");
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
		sb.append("bondClass");
		sb.append(",");
		sb.append("issuer");
		sb.append(",");
		sb.append("issueDate");
		sb.append(",");
		sb.append("maturityDate");
		sb.append(",");
		sb.append("discountRate");
		
		sb.append(") VALUES (");

		// Numeric and enum columns are written bare, without quotes; bondClass uses its numeric
		// code.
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
		sb.append(bondClass.code());
		sb.append(",");
		sb.append("'");
		sb.append(Tag.truncAndReplace(issuer, 32));
		sb.append("'");
		sb.append(",");
		// The -1 unset date is written as 0, so a row inserted without dates reads back with 0
		// rather than -1.
		if (issueDate!= -1L) {
			sb.append(issueDate);
		} else {
			sb.append("0");
		}
		sb.append(",");
		if (maturityDate!= -1L) {
			sb.append(maturityDate);
		} else {
			sb.append("0");
		}
		sb.append(",");
		// An unset NaN rate is stored as 0.0, so after a reload it can no longer be told apart
		// from a real zero rate.
		if (!Double.isNaN(discountRate)) {
			sb.append(discountRate);
		} else {
			sb.append("0.0");
		}

		sb.append(");\n");

		return sb.toString();
	}

	/**
	 * Compares newer against this object and returns an UPDATE for only the columns that changed,
	 * or null when none did. It also copies each changed value into this object, so calling it
	 * twice with the same newer returns null the second time. Neither securityID nor securityClass
	 * is compared, and the WHERE clause uses this object's ID, not newer's.
	 */
	public String toUpdateSQLString(SecurityBondDiscountRate newer) {
		
		boolean changedSomething = false;
		
		StringBuilder sb = new StringBuilder();

		sb.append("UPDATE " + "SecurityBondDiscountRate" + " SET ");

		// A column is included only if newer's value is set and differs. A sentinel in newer
		// therefore never clears a stored value. If this object's string is null, String.equals
		// returns false, so newer's value is written.
		if (!" ".equals(newer.securityHashName) && !newer.securityHashName.equals(securityHashName)) {
			sb.append("securityHashName");
			sb.append("= ");
			sb.append("'");
			sb.append(Tag.truncAndReplace(newer.securityHashName, 128));
			sb.append("'");
			sb.append(",");

			this.securityHashName = newer.securityHashName;
			changedSomething = true;
		}

		if (!" ".equals(newer.shortName) && !newer.shortName.equals(shortName)) {
			sb.append("shortName");
			sb.append("= ");
			sb.append("'");
			sb.append(Tag.truncAndReplace(newer.shortName, 32));
			sb.append("'");
			sb.append(",");

			this.shortName = newer.shortName;
			changedSomething = true;
		}

		if (!" ".equals(newer.countryOfIssue) && !newer.countryOfIssue.equals(countryOfIssue)) {
			sb.append("countryOfIssue");
			sb.append("= ");
			sb.append("'");
			sb.append(Tag.truncAndReplace(newer.countryOfIssue, 2));
			sb.append("'");
			sb.append(",");

			this.countryOfIssue = newer.countryOfIssue;
			changedSomething = true;
		}

		if (!" ".equals(newer.countryOfRisk) && !newer.countryOfRisk.equals(countryOfRisk)) {
			sb.append("countryOfRisk");
			sb.append("= ");
			sb.append("'");
			sb.append(Tag.truncAndReplace(newer.countryOfRisk, 2));
			sb.append("'");
			sb.append(",");

			this.countryOfRisk = newer.countryOfRisk;
			changedSomething = true;
		}

		if (!" ".equals(newer.DYID) && !newer.DYID.equals(DYID)) {
			sb.append("DYID");
			sb.append("= ");
			sb.append("'");
			sb.append(Tag.truncAndReplace(newer.DYID, 32));
			sb.append("'");
			sb.append(",");

			this.DYID = newer.DYID;
			changedSomething = true;
		}

		if (!" ".equals(newer.ISIN) && !newer.ISIN.equals(ISIN)) {
			sb.append("ISIN");
			sb.append("= ");
			sb.append("'");
			sb.append(Tag.truncAndReplace(newer.ISIN, 16));
			sb.append("'");
			sb.append(",");

			this.ISIN = newer.ISIN;
			changedSomething = true;
		}

		if (!" ".equals(newer.CUSIP) && !newer.CUSIP.equals(CUSIP)) {
			sb.append("CUSIP");
			sb.append("= ");
			sb.append("'");
			sb.append(Tag.truncAndReplace(newer.CUSIP, 16));
			sb.append("'");
			sb.append(",");

			this.CUSIP = newer.CUSIP;
			changedSomething = true;
		}

		if (!" ".equals(newer.SEDOL) && !newer.SEDOL.equals(SEDOL)) {
			sb.append("SEDOL");
			sb.append("= ");
			sb.append("'");
			sb.append(Tag.truncAndReplace(newer.SEDOL, 16));
			sb.append("'");
			sb.append(",");

			this.SEDOL = newer.SEDOL;
			changedSomething = true;
		}

		// Long is unboxed for the comparison against 0, then compared by value with equals.
		if (newer.emsSecurityID != 0 && !newer.emsSecurityID.equals(emsSecurityID)) {
			sb.append("emsSecurityID"+"=");
			sb.append(newer.emsSecurityID);
			sb.append(",");

			this.emsSecurityID = newer.emsSecurityID;
			changedSomething = true;
		}

		if (!" ".equals(newer.description) && !newer.description.equals(description)) {
			sb.append("description");
			sb.append("= ");
			sb.append("'");
			sb.append(Tag.truncAndReplace(newer.description, 32));
			sb.append("'");
			sb.append(",");

			this.description = newer.description;
			changedSomething = true;
		}

		if (!" ".equals(newer.shortDescription) && !newer.shortDescription.equals(shortDescription)) {
			sb.append("shortDescription");
			sb.append("= ");
			sb.append("'");
			sb.append(Tag.truncAndReplace(newer.shortDescription, 16));
			sb.append("'");
			sb.append(",");

			this.shortDescription = newer.shortDescription;
			changedSomething = true;
		}

		if (newer.bondClass != BondClass.none && newer.bondClass != bondClass) {
			sb.append("bondClass"+"=");
			sb.append(newer.bondClass.code());
			sb.append(",");

			this.bondClass = newer.bondClass;
			changedSomething = true;
		}

		if (!" ".equals(newer.issuer) && !newer.issuer.equals(issuer)) {
			sb.append("issuer");
			sb.append("= ");
			sb.append("'");
			sb.append(Tag.truncAndReplace(newer.issuer, 32));
			sb.append("'");
			sb.append(",");

			this.issuer = newer.issuer;
			changedSomething = true;
		}

		if (newer.issueDate != -1L && !newer.issueDate.equals(issueDate)) {
			sb.append("issueDate"+"=");
			sb.append(newer.issueDate);
			sb.append(",");

			this.issueDate = newer.issueDate;
			changedSomething = true;
		}

		if (newer.maturityDate != -1L && !newer.maturityDate.equals(maturityDate)) {
			sb.append("maturityDate"+"=");
			sb.append(newer.maturityDate);
			sb.append(",");

			this.maturityDate = newer.maturityDate;
			changedSomething = true;
		}

		// The rate comparison goes through Tag.isEqual rather than ==.
		if (!Double.isNaN(newer.discountRate) && !Tag.isEqual(newer.discountRate, discountRate)) {
			sb.append("discountRate"+"=");
			sb.append(newer.discountRate);
			sb.append(",");

			this.discountRate = newer.discountRate;
			changedSomething = true;
		}

		// Returns null, not an empty statement, so callers must check for null before running the
		// result.
		if (changedSomething == false) {
			return null;
		}

		// Turns the trailing comma into a space. If only the rate changed from 0.05 to 0.04 for ID
		// 42, the result is "UPDATE SecurityBondDiscountRate SET discountRate=0.04  WHERE
		// securityID=42;" plus a newline.
		sb.setCharAt(sb.length() - 1, ' ');
		sb.append(" WHERE ");
		sb.append("securityID" + "=" + securityID);

		sb.append(";\n");

		return sb.toString();
	}

	/**
	 * Applies the same merge rules as toUpdateSQLString without building SQL. Each tag it changes
	 * is recorded in the inherited modifiedSet.
	 */
	public void modifyScalars(SecurityBondDiscountRate newer) {
		
		// Clearing first means modifiedSet afterwards lists only the fields changed by this call,
		// and is empty when newer matches or carries only unset sentinels.
		modifiedSet.clear();

		if (!" ".equals(newer.securityHashName) && !newer.securityHashName.equals(securityHashName)) {
			this.securityHashName = newer.securityHashName;
			modifiedSet.add(TVP.securityHashName);
		}

		if (!" ".equals(newer.shortName) && !newer.shortName.equals(shortName)) {
			this.shortName = newer.shortName;
			modifiedSet.add(TVP.shortName);
		}

		if (!" ".equals(newer.countryOfIssue) && !newer.countryOfIssue.equals(countryOfIssue)) {
			this.countryOfIssue = newer.countryOfIssue;
			modifiedSet.add(TVP.countryOfIssue);
		}

		if (!" ".equals(newer.countryOfRisk) && !newer.countryOfRisk.equals(countryOfRisk)) {
			this.countryOfRisk = newer.countryOfRisk;
			modifiedSet.add(TVP.countryOfRisk);
		}

		if (!" ".equals(newer.DYID) && !newer.DYID.equals(DYID)) {
			this.DYID = newer.DYID;
			modifiedSet.add(TVP.DYID);
		}

		if (!" ".equals(newer.ISIN) && !newer.ISIN.equals(ISIN)) {
			this.ISIN = newer.ISIN;
			modifiedSet.add(TVP.ISIN);
		}

		if (!" ".equals(newer.CUSIP) && !newer.CUSIP.equals(CUSIP)) {
			this.CUSIP = newer.CUSIP;
			modifiedSet.add(TVP.CUSIP);
		}

		if (!" ".equals(newer.SEDOL) && !newer.SEDOL.equals(SEDOL)) {
			this.SEDOL = newer.SEDOL;
			modifiedSet.add(TVP.SEDOL);
		}

		if (newer.emsSecurityID != 0 && !newer.emsSecurityID.equals(emsSecurityID)) {
			this.emsSecurityID = newer.emsSecurityID;
			modifiedSet.add(TVP.emsSecurityID);
		}

		if (!" ".equals(newer.description) && !newer.description.equals(description)) {
			this.description = newer.description;
			modifiedSet.add(TVP.description);
		}

		if (!" ".equals(newer.shortDescription) && !newer.shortDescription.equals(shortDescription)) {
			this.shortDescription = newer.shortDescription;
			modifiedSet.add(TVP.shortDescription);
		}

		if (newer.bondClass != BondClass.none && newer.bondClass != bondClass) {
			this.bondClass = newer.bondClass;
			modifiedSet.add(TVP.bondClass);
		}

		if (!" ".equals(newer.issuer) && !newer.issuer.equals(issuer)) {
			this.issuer = newer.issuer;
			modifiedSet.add(TVP.issuer);
		}

		if (newer.issueDate != -1L && !newer.issueDate.equals(issueDate)) {
			this.issueDate = newer.issueDate;
			modifiedSet.add(TVP.issueDate);
		}

		if (newer.maturityDate != -1L && !newer.maturityDate.equals(maturityDate)) {
			this.maturityDate = newer.maturityDate;
			modifiedSet.add(TVP.maturityDate);
		}

		if (!Double.isNaN(newer.discountRate) && !Tag.isEqual(newer.discountRate, discountRate)) {
			this.discountRate = newer.discountRate;
			modifiedSet.add(TVP.discountRate);
		}

		return;
	}

	@Override
	public Object getValue(TVP t) {

		// Returns the field for a tag, boxed (the rate as a Double). securityClass, DONE and any
		// other tag not listed return null.
		switch (t) {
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
		case discountRate:
			return discountRate;

		}
		return null;
	}

	@Override
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		
		// Reads columns by position in SQLSelect order, so it only works on rows produced by that
		// query's column list. SQL NULLs in numeric columns come back from JDBC as 0 or 0.0, not
		// as the -1 or NaN sentinels.
		this.securityID = rs.getLong(1);
		this.securityHashName = rs.getString(2);
		this.shortName = rs.getString(3);
		this.countryOfIssue = rs.getString(4);
		this.countryOfRisk = rs.getString(5);
		this.DYID = rs.getString(6);
		this.ISIN = rs.getString(7);
		this.CUSIP = rs.getString(8);
		this.SEDOL = rs.getString(9);
		this.emsSecurityID = rs.getLong(10);
		this.description = rs.getString(11);
		this.shortDescription = rs.getString(12);
		RosettaStone map = RosettaStone.map;
		// The stored numeric bond-class code is mapped back to the enum; this mirrors the code()
		// value written by the insert.
		this.bondClass = RosettaStone.findBondClass(rs.getLong(13));
		this.issuer = rs.getString(14);
		this.issueDate = rs.getLong(15);
		this.maturityDate = rs.getLong(16);
		// securityClass is not read from the row; it keeps the value the no-argument constructor
		// set.
		this.discountRate = rs.getDouble(17);

	}

	/**
	 * Returns the same value used for equality, hashing and the UPDATE WHERE clause.
	 */
	public Long getSecurityID() {
		return securityID;
	}

	/**
	 * Changing the ID changes equals and hashCode, so an object should not be re-keyed while it
	 * sits in a hash-based collection.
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

	/**
	 * Any long is accepted; passing -1 marks the date unset for the message writer and the merge
	 * methods.
	 */
	public void setIssueDate(Long issueDate) {
		this.issueDate = issueDate;
	}

	public Long getMaturityDate() {
		return maturityDate;
	}

	public void setMaturityDate(Long maturityDate) {
		this.maturityDate = maturityDate;
	}

	/**
	 * Returns NaN when no rate has been set, so callers should test with Double.isNaN rather than
	 * comparing to 0.
	 */
	public double getDiscountRate() {
		return discountRate;
	}

	/**
	 * Passing Double.NaN marks the rate unset again, and the message writer and merge methods will
	 * then skip it.
	 */
	public void setDiscountRate(double discountRate) {
		this.discountRate = discountRate;
	}


}
