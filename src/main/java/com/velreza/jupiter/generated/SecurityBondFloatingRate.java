/*
 * Holds one floating rate bond record and moves it between four forms: a tag-value message, a
 * readable string, SQL statements and a JDBC row. Fields inherited from SecurityBond carry
 * identifiers and issue data, while the fields declared here carry coupon and rate-fixing terms
 * and start at sentinels meaning unset (NaN, -1L or none); the code also treats a single space, 0L
 * IDs and none enums in inherited fields as unset. toTagValueMessage writes only set fields, and
 * fromTagValueMessage reads them back in any order until the DONE tag, so absent fields keep their
 * earlier values. toUpdateSQLString and modifyScalars merge a newer copy field by field, skipping
 * its unset values, and both write the merged values into this object. SQLSelect fixes the column
 * order that fromSQLSelectResultSet reads by index.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Represents a floating rate bond, where the coupon rate is based upon some
 * index like 3 month Libor. The coupon rate changes based upon this index and
 * the spread over.
 */
public class SecurityBondFloatingRate 
    extends SecurityBond
    implements SecurityUmbrella {
	
	/**
	 * Latest coupon rate; NaN means unset, so toTagValueMessage omits it, toInsertSQLString stores
	 * 0.0 in its place and both merge methods ignore a NaN coming from the newer copy.
	 */
	public double couponRate;
	/**
	 * How often the coupon is paid; Frequency.none means unset and is skipped by the tag-value
	 * writer and by both merges, though an INSERT still writes its code().
	 */
	public Frequency couponPaymentFrequency;
	/**
	 * Next coupon payment date held as a Long; -1L means unset, and the merge methods compare
	 * against -1L by unboxing, so the field is expected to be non-null.
	 */
	public Long couponPaymentDateNext;
	public Long couponPaymentDatePrevious;
	/**
	 * Spread over the fixing index; NaN means unset, handled like couponRate. Unlike couponRate it
	 * is part of computeSecurityHashName, so changing it changes the hash name.
	 */
	public double couponSpread;
	/**
	 * Source the coupon rate fixes against; RateFixingSource.none means unset.
	 */
	public RateFixingSource couponRateFixingSource;
	/**
	 * How often the rate resets, kept separately from couponPaymentFrequency; Frequency.none means
	 * unset.
	 */
	public Frequency couponRateFixingFrequency;
	/**
	 * Next and previous rate-fixing dates, each -1L when unset; like the payment dates they pass
	 * through every form but are left out of computeSecurityHashName.
	 */
	public Long couponRateFixingDateNext;
	public Long couponRateFixingDatePrevious;
	
	/**
	 * Starts every field declared here at its unset sentinel so the writers and merges can tell
	 * set from unset. securityClass is fixed to BondFloatingRate here, and fromSQLSelectResultSet
	 * never overwrites it because SQLSelect does not read that column.
	 */
	public SecurityBondFloatingRate() {
		super();
		securityClass = SecurityClass.BondFloatingRate;
		couponRate  = Double.NaN;
		couponPaymentFrequency = Frequency.none;
		couponPaymentDateNext = -1L;
		couponPaymentDatePrevious = -1L;
		couponSpread = Double.NaN;
		couponRateFixingSource = RateFixingSource.none;
		couponRateFixingFrequency = Frequency.none;
		couponRateFixingDateNext  = -1L;
		couponRateFixingDatePrevious = -1L;
	}
	/**
	 * Builds the object from a message such as toTagValueMessage produces. The tokenizer splits on
	 * both U+001F and U+001E, so tokens alternate tag, value, tag, value; fields missing from the
	 * message keep the sentinels set by this().
	 */
	public SecurityBondFloatingRate(String tagValue) {
		this();
		fromTagValueMessage(new StringTokenizer(tagValue,"\u001f\u001e"));	
	}
	/**
	 * Identity rests only on securityID, compared with Objects.equals so two null IDs count as
	 * equal; coupon terms, ISIN and every other field are ignored. An object that is not a
	 * SecurityBondFloatingRate returns false even with the same ID.
	 */
	@Override
	public boolean equals (Object object) {
		if(object instanceof SecurityBondFloatingRate) {
			if(Objects.equals(securityID, ((SecurityBondFloatingRate)object).getSecurityID())) return true;
		}
		return false;
	}
	
	/**
	 * Agrees with equals by hashing securityID alone; unlike equals it dereferences securityID, so
	 * a non-null ID is needed before the object goes into a hash-based collection.
	 */
	@Override
	public int hashCode () {
	  return securityID.hashCode();
	}
	
	/**
	 * Exposes securityID as the key, consistent with equals and hashCode.
	 */
	@Override
	public Long getKey() {return securityID;}
	
	/**
	 * Joins shortName, maturityDate, couponSpread, both frequencies, the fixing source,
	 * securityClass and ISIN with single spaces. Unset values print as their sentinels, so
	 * maturityDate -1 and spread NaN appear as -1 and NaN in those places. couponRate and the
	 * payment and fixing dates are left out, so a rate reset or a date roll leaves the result
	 * unchanged. The result is returned, not stored in securityHashName.
	 */
	@Override
	public String computeSecurityHashName() {
		return shortName + " " + maturityDate + " " + couponSpread + " " + couponPaymentFrequency + " " + couponRateFixingSource + " " + couponRateFixingFrequency + " " + securityClass + " " + ISIN;
	}

	/**
	 * Lists every field as name=value pairs separated by commas, including unset sentinels such as
	 * NaN and -1, unlike toTagValueMessage which drops them. The text ends with the DONE entry and
	 * a period; fromTagValueMessage cannot read it, since it uses commas and equals signs rather
	 * than the U+001F and U+001E separators.
	 */
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(TVP.securityClass+"="+securityClass+",");
		stringBuilder.append(TVP.securityID+"="+securityID+",");
		stringBuilder.append(TVP.securityHashName+"="+securityHashName+",");
		stringBuilder.append(TVP.shortName+"="+shortName+",");
		stringBuilder.append(TVP.countryOfIssue+"="+countryOfIssue+",");
		stringBuilder.append(TVP.countryOfRisk+"="+countryOfRisk+",");
		stringBuilder.append(TVP.DYID+"="+DYID+",");
		stringBuilder.append(TVP.ISIN+"="+ISIN+",");
		stringBuilder.append(TVP.CUSIP+"="+CUSIP+",");
		stringBuilder.append(TVP.SEDOL+"="+SEDOL+",");
		stringBuilder.append(TVP.emsSecurityID+"="+emsSecurityID+",");
		stringBuilder.append(TVP.description+"="+description+",");
		stringBuilder.append(TVP.shortDescription+"="+shortDescription+",");
		stringBuilder.append(TVP.bondClass+"="+bondClass+",");
		stringBuilder.append(TVP.issuer+"="+issuer+",");
		stringBuilder.append(TVP.issueDate+"="+issueDate+",");
		stringBuilder.append(TVP.maturityDate+"="+maturityDate+",");
		stringBuilder.append(TVP.couponRate+"="+couponRate+",");
		stringBuilder.append(TVP.couponPaymentFrequency+"="+couponPaymentFrequency+",");
		stringBuilder.append(TVP.couponPaymentDateNext+"="+couponPaymentDateNext+",");
		stringBuilder.append(TVP.couponPaymentDatePrevious+"="+couponPaymentDatePrevious+",");
		stringBuilder.append(TVP.couponSpread+"="+couponSpread+",");
		stringBuilder.append(TVP.couponRateFixingSource+"="+couponRateFixingSource+",");
		stringBuilder.append(TVP.couponRateFixingFrequency+"="+couponRateFixingFrequency+",");
		stringBuilder.append(TVP.couponRateFixingDateNext+"="+couponRateFixingDateNext+",");
		stringBuilder.append(TVP.couponRateFixingDatePrevious+"="+couponRateFixingDatePrevious+",");
		stringBuilder.append(TVP.DONE+"="+"SecurityBondFloatingRate"+".");
		return stringBuilder.toString(); 
	}
	
	/**
	 * Writes each set field as tag code, U+001F, value, U+001E, in a fixed order, skipping any
	 * field that holds its unset sentinel. Enums are written by code() rather than by name.
	 * Example: couponRate 0.0425 with couponSpread NaN emits the couponRate pair and no
	 * couponSpread pair, so a reader built with the String constructor keeps couponSpread at NaN.
	 */
	@Override
	public String toTagValueMessage() {
		StringBuilder stringBuilder = new StringBuilder();
		if(securityClass != SecurityClass.none){ stringBuilder.append(TVP.securityClass.code());stringBuilder.append("\u001f");stringBuilder.append(securityClass.code());stringBuilder.append("\u001e"); }
		// securityID is skipped when 0L, so a record without an ID yields a message without one
		// and the reader keeps its current ID.
		if(!securityID.equals(0L)){ stringBuilder.append(TVP.securityID.code());stringBuilder.append("\u001f");stringBuilder.append(securityID);stringBuilder.append("\u001e"); }
		// Inherited strings count as unset only when exactly a single space; any other value is
		// written as it stands.
		if(! " ".equals(securityHashName)){ stringBuilder.append(TVP.securityHashName.code());stringBuilder.append("\u001f");stringBuilder.append(securityHashName);stringBuilder.append("\u001e"); }
		if(! " ".equals(shortName)){ stringBuilder.append(TVP.shortName.code());stringBuilder.append("\u001f");stringBuilder.append(shortName);stringBuilder.append("\u001e"); }
		if(! " ".equals(countryOfIssue)){ stringBuilder.append(TVP.countryOfIssue.code());stringBuilder.append("\u001f");stringBuilder.append(countryOfIssue);stringBuilder.append("\u001e"); }
		if(! " ".equals(countryOfRisk)){ stringBuilder.append(TVP.countryOfRisk.code());stringBuilder.append("\u001f");stringBuilder.append(countryOfRisk);stringBuilder.append("\u001e"); }
		if(! " ".equals(DYID)){ stringBuilder.append(TVP.DYID.code());stringBuilder.append("\u001f");stringBuilder.append(DYID);stringBuilder.append("\u001e"); }
		if(! " ".equals(ISIN)){ stringBuilder.append(TVP.ISIN.code());stringBuilder.append("\u001f");stringBuilder.append(ISIN);stringBuilder.append("\u001e"); }
		if(! " ".equals(CUSIP)){ stringBuilder.append(TVP.CUSIP.code());stringBuilder.append("\u001f");stringBuilder.append(CUSIP);stringBuilder.append("\u001e"); }
		if(! " ".equals(SEDOL)){ stringBuilder.append(TVP.SEDOL.code());stringBuilder.append("\u001f");stringBuilder.append(SEDOL);stringBuilder.append("\u001e"); }
		if(!emsSecurityID.equals(0L)){ stringBuilder.append(TVP.emsSecurityID.code());stringBuilder.append("\u001f");stringBuilder.append(emsSecurityID);stringBuilder.append("\u001e"); }
		if(! " ".equals(description)){ stringBuilder.append(TVP.description.code());stringBuilder.append("\u001f");stringBuilder.append(description);stringBuilder.append("\u001e"); }
		if(! " ".equals(shortDescription)){ stringBuilder.append(TVP.shortDescription.code());stringBuilder.append("\u001f");stringBuilder.append(shortDescription);stringBuilder.append("\u001e"); }
		if(bondClass != BondClass.none){ stringBuilder.append(TVP.bondClass.code());stringBuilder.append("\u001f");stringBuilder.append(bondClass.code());stringBuilder.append("\u001e"); }
		if(! " ".equals(issuer)){ stringBuilder.append(TVP.issuer.code());stringBuilder.append("\u001f");stringBuilder.append(issuer);stringBuilder.append("\u001e"); }
		// Dates are compared with equals(-1L); the long literal matters, because equals against an
		// int -1 would box to Integer and never match a Long.
		if(!issueDate.equals(-1L)){ stringBuilder.append(TVP.issueDate.code());stringBuilder.append("\u001f");stringBuilder.append(issueDate);stringBuilder.append("\u001e"); }
		if(!maturityDate.equals(-1L)){ stringBuilder.append(TVP.maturityDate.code());stringBuilder.append("\u001f");stringBuilder.append(maturityDate);stringBuilder.append("\u001e"); }
		// NaN never compares equal to anything, so Double.isNaN is what decides whether the rate
		// is set.
		if(!Double.isNaN(couponRate)){ stringBuilder.append(TVP.couponRate.code());stringBuilder.append("\u001f");stringBuilder.append(couponRate);stringBuilder.append("\u001e"); }
		if(couponPaymentFrequency != Frequency.none){ stringBuilder.append(TVP.couponPaymentFrequency.code());stringBuilder.append("\u001f");stringBuilder.append(couponPaymentFrequency.code());stringBuilder.append("\u001e"); }
		if(!couponPaymentDateNext.equals(-1L)){ stringBuilder.append(TVP.couponPaymentDateNext.code());stringBuilder.append("\u001f");stringBuilder.append(couponPaymentDateNext);stringBuilder.append("\u001e"); }
		if(!couponPaymentDatePrevious.equals(-1L)){ stringBuilder.append(TVP.couponPaymentDatePrevious.code());stringBuilder.append("\u001f");stringBuilder.append(couponPaymentDatePrevious);stringBuilder.append("\u001e"); }
		if(!Double.isNaN(couponSpread)){ stringBuilder.append(TVP.couponSpread.code());stringBuilder.append("\u001f");stringBuilder.append(couponSpread);stringBuilder.append("\u001e"); }
		if(couponRateFixingSource != RateFixingSource.none){ stringBuilder.append(TVP.couponRateFixingSource.code());stringBuilder.append("\u001f");stringBuilder.append(couponRateFixingSource.code());stringBuilder.append("\u001e"); }
		if(couponRateFixingFrequency != Frequency.none){ stringBuilder.append(TVP.couponRateFixingFrequency.code());stringBuilder.append("\u001f");stringBuilder.append(couponRateFixingFrequency.code());stringBuilder.append("\u001e"); }
		if(!couponRateFixingDateNext.equals(-1L)){ stringBuilder.append(TVP.couponRateFixingDateNext.code());stringBuilder.append("\u001f");stringBuilder.append(couponRateFixingDateNext);stringBuilder.append("\u001e"); }
		if(!couponRateFixingDatePrevious.equals(-1L)){ stringBuilder.append(TVP.couponRateFixingDatePrevious.code());stringBuilder.append("\u001f");stringBuilder.append(couponRateFixingDatePrevious);stringBuilder.append("\u001e"); }
		// The DONE pair closes the message and carries the class name as its value;
		// fromTagValueMessage stops on this tag and then consumes that value.
		stringBuilder.append(TVP.DONE.code()+"\u001f"+"SecurityBondFloatingRate"+"\u001e"); 
		return stringBuilder.toString(); 
	}
	
	/**
	 * Reads tag-value pairs from the caller's tokenizer until Tag.getTag returns DONE, assigning
	 * each known tag to its field. Pairs may arrive in any order, and a repeated tag leaves its
	 * last value. The tokenizer ends up past this message, so a caller can go on reading later
	 * messages from the same tokenizer.
	 */
	public void fromTagValueMessage(StringTokenizer stringTokenizer) {
		TVP tvp = null;
		// Assigning inside the condition reads one tag per pass; each case then reads exactly one
		// value token, which keeps tags and values paired.
		while((tvp = Tag.getTag(stringTokenizer))!=TVP.DONE) {
			switch(tvp) {
				// securityClass is taken from the message as given, so a message naming another
				// class changes this field while the object stays a SecurityBondFloatingRate.
				case securityClass: securityClass = Tag.getTagValueSecurityClass(stringTokenizer);break;
				case securityID: securityID = Tag.getTagValueID(stringTokenizer);break;
				case securityHashName: securityHashName = Tag.getTagValueString(stringTokenizer);break;
				case shortName: shortName = Tag.getTagValueString(stringTokenizer);break;
				case countryOfIssue: countryOfIssue = Tag.getTagValueString(stringTokenizer);break;
				case countryOfRisk: countryOfRisk = Tag.getTagValueString(stringTokenizer);break;
				case DYID: DYID = Tag.getTagValueString(stringTokenizer);break;
				case ISIN: ISIN = Tag.getTagValueString(stringTokenizer);break;
				case CUSIP: CUSIP = Tag.getTagValueString(stringTokenizer);break;
				case SEDOL: SEDOL = Tag.getTagValueString(stringTokenizer);break;
				case emsSecurityID: emsSecurityID = Tag.getTagValueID(stringTokenizer);break;
				case description: description = Tag.getTagValueString(stringTokenizer);break;
				case shortDescription: shortDescription = Tag.getTagValueString(stringTokenizer);break;
				case bondClass: bondClass = Tag.getTagValueBondClass(stringTokenizer);break;
				case issuer: issuer = Tag.getTagValueString(stringTokenizer);break;
				// Dates go through the ID reader because, like securityID, they are held as Long.
				case issueDate: issueDate = Tag.getTagValueID(stringTokenizer);break;
				case maturityDate: maturityDate = Tag.getTagValueID(stringTokenizer);break;
				case couponRate: couponRate = Tag.getTagValueDouble(stringTokenizer);break;
				case couponPaymentFrequency: couponPaymentFrequency = Tag.getTagValueFrequency(stringTokenizer);break;
				case couponPaymentDateNext: couponPaymentDateNext = Tag.getTagValueID(stringTokenizer);break;
				case couponPaymentDatePrevious: couponPaymentDatePrevious = Tag.getTagValueID(stringTokenizer);break;
				case couponSpread: couponSpread = Tag.getTagValueDouble(stringTokenizer);break;
				case couponRateFixingSource: couponRateFixingSource = Tag.getTagValueRateFixingSource(stringTokenizer);break;
				case couponRateFixingFrequency: couponRateFixingFrequency = Tag.getTagValueFrequency(stringTokenizer);break;
				case couponRateFixingDateNext: couponRateFixingDateNext = Tag.getTagValueID(stringTokenizer);break;
				case couponRateFixingDatePrevious: couponRateFixingDatePrevious = Tag.getTagValueID(stringTokenizer);break;
				// An unrecognised tag still has a value token after it; skipping that token keeps
				// the next getTag call on a tag rather than a value.
				default:
					System.out.println("SecurityBondFloatingRate skipped tag "+tvp);
					Tag.getTagValueSkip(stringTokenizer);
					break;
			}
		}
		// Consumes the DONE pair's value, the class name written by toTagValueMessage, leaving the
		// tokenizer at the start of whatever follows.
		Tag.getTagValueSkip(stringTokenizer);
	}
	
	/**
	 * Selects 25 columns in the exact order fromSQLSelectResultSet reads them by index, so
	 * reordering or adding a column here needs the same change to the indexes there. securityClass
	 * is not a column, so a row read back keeps the class set by the constructor.
	 */
	public static final String SQLSelect = "SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, DYID, ISIN, CUSIP, SEDOL, emsSecurityID, description, shortDescription, bondClass, issuer, issueDate, maturityDate, couponRate, couponPaymentFrequency, couponPaymentDateNext, couponPaymentDatePrevious, couponSpread, couponRateFixingSource, couponRateFixingFrequency, couponRateFixingDateNext, couponRateFixingDatePrevious FROM SecurityBondFloatingRate";

	/**
	 * Builds one INSERT for all 25 columns, names first and values after in the same order, ending
	 * with a semicolon and newline. Unlike the tag-value writer it never skips a field: strings go
	 * inside single quotes after Tag.truncAndReplace, enums as code(), and unset numbers as 0 or
	 * 0.0.
	 */
	@Override
	public String toInsertSQLString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("INSERT INTO SecurityBondFloatingRate (");
		stringBuilder.append("securityID"); stringBuilder.append(",");
		stringBuilder.append("securityHashName"); stringBuilder.append(",");
		stringBuilder.append("shortName"); stringBuilder.append(",");
		stringBuilder.append("countryOfIssue"); stringBuilder.append(",");
		stringBuilder.append("countryOfRisk"); stringBuilder.append(",");
		stringBuilder.append("DYID"); stringBuilder.append(",");
		stringBuilder.append("ISIN"); stringBuilder.append(",");
		stringBuilder.append("CUSIP"); stringBuilder.append(",");
		stringBuilder.append("SEDOL"); stringBuilder.append(",");
		stringBuilder.append("emsSecurityID"); stringBuilder.append(",");
		stringBuilder.append("description"); stringBuilder.append(",");
		stringBuilder.append("shortDescription"); stringBuilder.append(",");
		stringBuilder.append("bondClass"); stringBuilder.append(",");
		stringBuilder.append("issuer"); stringBuilder.append(",");
		stringBuilder.append("issueDate"); stringBuilder.append(",");
		stringBuilder.append("maturityDate"); stringBuilder.append(",");
		stringBuilder.append("couponRate"); stringBuilder.append(",");
		stringBuilder.append("couponPaymentFrequency"); stringBuilder.append(",");
		stringBuilder.append("couponPaymentDateNext"); stringBuilder.append(",");
		stringBuilder.append("couponPaymentDatePrevious"); stringBuilder.append(",");
		stringBuilder.append("couponSpread"); stringBuilder.append(",");
		stringBuilder.append("couponRateFixingSource"); stringBuilder.append(",");
		stringBuilder.append("couponRateFixingFrequency"); stringBuilder.append(",");
		stringBuilder.append("couponRateFixingDateNext"); stringBuilder.append(",");
		stringBuilder.append("couponRateFixingDatePrevious");
		stringBuilder.append(") VALUES (");
		// securityID and emsSecurityID are written as bare numbers without a sentinel check, so an
		// unset 0 ID is inserted as 0.
		stringBuilder.append(securityID);stringBuilder.append(",");
		// The second argument is the column limit: 128 for securityHashName, 32 for shortName,
		// DYID, description and issuer, 16 for ISIN, CUSIP, SEDOL and shortDescription, and 2 for
		// the two country fields.
		stringBuilder.append("'");stringBuilder.append(Tag.truncAndReplace(securityHashName,128));stringBuilder.append("'");stringBuilder.append(",");
		stringBuilder.append("'");stringBuilder.append(Tag.truncAndReplace(shortName,32));stringBuilder.append("'");stringBuilder.append(",");
		stringBuilder.append("'");stringBuilder.append(Tag.truncAndReplace(countryOfIssue,2));stringBuilder.append("'");stringBuilder.append(",");
		stringBuilder.append("'");stringBuilder.append(Tag.truncAndReplace(countryOfRisk,2));stringBuilder.append("'");stringBuilder.append(",");
		stringBuilder.append("'");stringBuilder.append(Tag.truncAndReplace(DYID,32));stringBuilder.append("'");stringBuilder.append(",");
		stringBuilder.append("'");stringBuilder.append(Tag.truncAndReplace(ISIN,16));stringBuilder.append("'");stringBuilder.append(",");
		stringBuilder.append("'");stringBuilder.append(Tag.truncAndReplace(CUSIP,16));stringBuilder.append("'");stringBuilder.append(",");
		stringBuilder.append("'");stringBuilder.append(Tag.truncAndReplace(SEDOL,16));stringBuilder.append("'");stringBuilder.append(",");
		stringBuilder.append(emsSecurityID);stringBuilder.append(",");
		stringBuilder.append("'");stringBuilder.append(Tag.truncAndReplace(description,32));stringBuilder.append("'");stringBuilder.append(",");
		stringBuilder.append("'");stringBuilder.append(Tag.truncAndReplace(shortDescription,16));stringBuilder.append("'");stringBuilder.append(",");
		stringBuilder.append(bondClass.code());stringBuilder.append(",");
		stringBuilder.append("'");stringBuilder.append(Tag.truncAndReplace(issuer,32));stringBuilder.append("'");stringBuilder.append(",");
		// An unset date of -1 is stored as 0, so after a read-back the value is 0 rather than -1,
		// and toTagValueMessage will then send it as a set value.
		if(issueDate!=-1) stringBuilder.append(issueDate); else stringBuilder.append("0"); stringBuilder.append(",");
		if(maturityDate!=-1) stringBuilder.append(maturityDate); else stringBuilder.append("0"); stringBuilder.append(",");
		// An unset NaN rate is stored as 0.0; once read back, 0.0 passes the isNaN checks, so the
		// writers and merges treat it as a real rate.
		if(!Double.isNaN(couponRate)) stringBuilder.append(couponRate); else stringBuilder.append("0.0"); stringBuilder.append(",");
		stringBuilder.append(couponPaymentFrequency.code());stringBuilder.append(",");
		if(couponPaymentDateNext!=-1) stringBuilder.append(couponPaymentDateNext); else stringBuilder.append("0"); stringBuilder.append(",");
		if(couponPaymentDatePrevious!=-1) stringBuilder.append(couponPaymentDatePrevious); else stringBuilder.append("0"); stringBuilder.append(",");
		if(!Double.isNaN(couponSpread)) stringBuilder.append(couponSpread); else stringBuilder.append("0.0"); stringBuilder.append(",");
		stringBuilder.append(couponRateFixingSource.code());stringBuilder.append(",");
		stringBuilder.append(couponRateFixingFrequency.code());stringBuilder.append(",");
		if(couponRateFixingDateNext!=-1) stringBuilder.append(couponRateFixingDateNext); else stringBuilder.append("0"); stringBuilder.append(",");
		// The last value has no trailing comma, because the closing parenthesis follows directly.
		if(couponRateFixingDatePrevious!=-1) stringBuilder.append(couponRateFixingDatePrevious); else stringBuilder.append("0");
		stringBuilder.append(");\n");
		return stringBuilder.toString();
	}

	/**
	 * Compares secnew with this object and emits a SET entry only where secnew holds a set value
	 * that differs, so unset values in secnew never clear data here. Each such field is also
	 * copied into this object; a second call with the same secnew returns null, and modifyScalars
	 * run afterwards finds nothing to change. securityID and securityClass are never in the SET
	 * list. Returns null when no field differs.
	 */
	public String toUpdateSQLString(SecurityBondFloatingRate secnew) {
		boolean modified = false;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("UPDATE SecurityBondFloatingRate SET ");

		// Strings are compared by calling equals on secnew's value, so secnew's strings need to be
		// non-null; a null on this side just counts as different.
		if(! " ".equals(secnew.getSecurityHashName()) && !secnew.getSecurityHashName().equals(getSecurityHashName())){ stringBuilder.append("securityHashName= '");stringBuilder.append(Tag.truncAndReplace(secnew.getSecurityHashName(),128));stringBuilder.append("',"); setSecurityHashName(secnew.getSecurityHashName());modified = true; }
		if(! " ".equals(secnew.getShortName()) && !secnew.getShortName().equals(getShortName())){ stringBuilder.append("shortName= '");stringBuilder.append(Tag.truncAndReplace(secnew.getShortName(),32));stringBuilder.append("',"); setShortName(secnew.getShortName());modified = true; }
		if(! " ".equals(secnew.getCountryOfIssue()) && !secnew.getCountryOfIssue().equals(getCountryOfIssue())){ stringBuilder.append("countryOfIssue= '");stringBuilder.append(Tag.truncAndReplace(secnew.getCountryOfIssue(),2));stringBuilder.append("',"); setCountryOfIssue(secnew.getCountryOfIssue());modified = true; }
		if(! " ".equals(secnew.getCountryOfRisk()) && !secnew.getCountryOfRisk().equals(getCountryOfRisk())){ stringBuilder.append("countryOfRisk= '");stringBuilder.append(Tag.truncAndReplace(secnew.getCountryOfRisk(),2));stringBuilder.append("',"); setCountryOfRisk(secnew.getCountryOfRisk());modified = true; }
		if(! " ".equals(secnew.getDYID()) && !secnew.getDYID().equals(getDYID())){ stringBuilder.append("DYID= '");stringBuilder.append(Tag.truncAndReplace(secnew.getDYID(),32));stringBuilder.append("',"); setDYID(secnew.getDYID());modified = true; }
		if(! " ".equals(secnew.getISIN()) && !secnew.getISIN().equals(getISIN())){ stringBuilder.append("ISIN= '");stringBuilder.append(Tag.truncAndReplace(secnew.getISIN(),16));stringBuilder.append("',"); setISIN(secnew.getISIN());modified = true; }
		if(! " ".equals(secnew.getCUSIP()) && !secnew.getCUSIP().equals(getCUSIP())){ stringBuilder.append("CUSIP= '");stringBuilder.append(Tag.truncAndReplace(secnew.getCUSIP(),16));stringBuilder.append("',"); setCUSIP(secnew.getCUSIP());modified = true; }
		if(! " ".equals(secnew.getSEDOL()) && !secnew.getSEDOL().equals(getSEDOL())){ stringBuilder.append("SEDOL= '");stringBuilder.append(Tag.truncAndReplace(secnew.getSEDOL(),16));stringBuilder.append("',"); setSEDOL(secnew.getSEDOL());modified = true; }
		// emsSecurityID treats 0L as unset, matching the tag-value writer, and is written
		// unquoted.
		if(!secnew.getEmsSecurityID().equals(0L) && !secnew.getEmsSecurityID().equals(getEmsSecurityID())){ stringBuilder.append("emsSecurityID=");stringBuilder.append(secnew.getEmsSecurityID());stringBuilder.append(","); setEmsSecurityID(secnew.getEmsSecurityID());modified = true; }
		if(! " ".equals(secnew.getDescription()) && !secnew.getDescription().equals(getDescription())){ stringBuilder.append("description= '");stringBuilder.append(Tag.truncAndReplace(secnew.getDescription(),32));stringBuilder.append("',"); setDescription(secnew.getDescription());modified = true; }
		if(! " ".equals(secnew.getShortDescription()) && !secnew.getShortDescription().equals(getShortDescription())){ stringBuilder.append("shortDescription= '");stringBuilder.append(Tag.truncAndReplace(secnew.getShortDescription(),16));stringBuilder.append("',"); setShortDescription(secnew.getShortDescription());modified = true; }
		if(secnew.getBondClass() != BondClass.none && secnew.getBondClass() != getBondClass()){ stringBuilder.append("bondClass=");stringBuilder.append(secnew.getBondClass().code());stringBuilder.append(","); setBondClass(secnew.getBondClass());modified = true; }
		if(! " ".equals(secnew.getIssuer()) && !secnew.getIssuer().equals(getIssuer())){ stringBuilder.append("issuer= '");stringBuilder.append(Tag.truncAndReplace(secnew.getIssuer(),32));stringBuilder.append("',"); setIssuer(secnew.getIssuer());modified = true; }
		// Comparing the Long with != -1L unboxes it, so the sentinel test is numeric; the
		// following equals then compares Long with Long.
		if(secnew.getIssueDate() != -1L && !secnew.getIssueDate().equals(getIssueDate())){ stringBuilder.append("issueDate=");stringBuilder.append(secnew.getIssueDate());stringBuilder.append(","); setIssueDate(secnew.getIssueDate());modified = true; }
		if(secnew.getMaturityDate() != -1L && !secnew.getMaturityDate().equals(getMaturityDate())){ stringBuilder.append("maturityDate=");stringBuilder.append(secnew.getMaturityDate());stringBuilder.append(","); setMaturityDate(secnew.getMaturityDate());modified = true; }
		// NaN in secnew is filtered first so an unset rate never overwrites a set one, and
		// Tag.isEqual rather than != decides whether the value moved.
		if(!Double.isNaN(secnew.getCouponRate()) && !Tag.isEqual(secnew.getCouponRate(),getCouponRate())){ stringBuilder.append("couponRate=");stringBuilder.append(secnew.getCouponRate());stringBuilder.append(","); setCouponRate(secnew.getCouponRate());modified = true; }
		if(secnew.getCouponPaymentFrequency() != Frequency.none && secnew.getCouponPaymentFrequency() != getCouponPaymentFrequency()){ stringBuilder.append("couponPaymentFrequency=");stringBuilder.append(secnew.getCouponPaymentFrequency().code());stringBuilder.append(","); setCouponPaymentFrequency(secnew.getCouponPaymentFrequency());modified = true; }
		if(secnew.getCouponPaymentDateNext() != -1L && !secnew.getCouponPaymentDateNext().equals(getCouponPaymentDateNext())){ stringBuilder.append("couponPaymentDateNext=");stringBuilder.append(secnew.getCouponPaymentDateNext());stringBuilder.append(","); setCouponPaymentDateNext(secnew.getCouponPaymentDateNext());modified = true; }
		if(secnew.getCouponPaymentDatePrevious() != -1L && !secnew.getCouponPaymentDatePrevious().equals(getCouponPaymentDatePrevious())){ stringBuilder.append("couponPaymentDatePrevious=");stringBuilder.append(secnew.getCouponPaymentDatePrevious());stringBuilder.append(","); setCouponPaymentDatePrevious(secnew.getCouponPaymentDatePrevious());modified = true; }
		if(!Double.isNaN(secnew.getCouponSpread()) && !Tag.isEqual(secnew.getCouponSpread(),getCouponSpread())){ stringBuilder.append("couponSpread=");stringBuilder.append(secnew.getCouponSpread());stringBuilder.append(","); setCouponSpread(secnew.getCouponSpread());modified = true; }
		if(secnew.getCouponRateFixingSource() != RateFixingSource.none && secnew.getCouponRateFixingSource() != getCouponRateFixingSource()){ stringBuilder.append("couponRateFixingSource=");stringBuilder.append(secnew.getCouponRateFixingSource().code());stringBuilder.append(","); setCouponRateFixingSource(secnew.getCouponRateFixingSource());modified = true; }
		if(secnew.getCouponRateFixingFrequency() != Frequency.none && secnew.getCouponRateFixingFrequency() != getCouponRateFixingFrequency()){ stringBuilder.append("couponRateFixingFrequency=");stringBuilder.append(secnew.getCouponRateFixingFrequency().code());stringBuilder.append(","); setCouponRateFixingFrequency(secnew.getCouponRateFixingFrequency());modified = true; }
		if(secnew.getCouponRateFixingDateNext() != -1L && !secnew.getCouponRateFixingDateNext().equals(getCouponRateFixingDateNext())){ stringBuilder.append("couponRateFixingDateNext=");stringBuilder.append(secnew.getCouponRateFixingDateNext());stringBuilder.append(","); setCouponRateFixingDateNext(secnew.getCouponRateFixingDateNext());modified = true; }
		if(secnew.getCouponRateFixingDatePrevious() != -1L && !secnew.getCouponRateFixingDatePrevious().equals(getCouponRateFixingDatePrevious())){ stringBuilder.append("couponRateFixingDatePrevious=");stringBuilder.append(secnew.getCouponRateFixingDatePrevious());stringBuilder.append(","); setCouponRateFixingDatePrevious(secnew.getCouponRateFixingDatePrevious());modified = true; }
		// With nothing changed, the prefix alone would be an incomplete statement, so null tells
		// the caller there is nothing to run.
		if(modified==false) return null;
		// Every SET entry ends in a comma, and overwriting the last character turns the final one
		// into a space. Example: with only couponSpread moving from 0.5 to 0.75 on securityID 42,
		// the result is UPDATE SecurityBondFloatingRate SET couponSpread=0.75  WHERE
		// securityID=42; followed by a newline.
		stringBuilder.setCharAt(stringBuilder.length()-1,' ');
		stringBuilder.append(" WHERE ");
		// The WHERE clause uses this object's securityID; secnew's ID is never consulted.
		stringBuilder.append("securityID="+securityID);
		stringBuilder.append(";\n");
		return stringBuilder.toString();
	}
	
	/**
	 * Applies the same field-by-field merge as toUpdateSQLString without building SQL: a field is
	 * copied from secnew only when secnew holds a set value that differs. Afterwards modifiedSet
	 * names exactly the TVP keys changed by this call, and it is empty when nothing differed.
	 * securityID and securityClass are left alone here too.
	 */
	public void modifyScalars(SecurityBondFloatingRate secnew) {
		// Clearing first drops the changes recorded by any earlier call, so a caller that needs
		// them must read modifiedSet before calling again.
		modifiedSet.clear();
		if(! " ".equals(secnew.getSecurityHashName()) && !secnew.getSecurityHashName().equals(getSecurityHashName())){ setSecurityHashName(secnew.getSecurityHashName()); modifiedSet.add(TVP.securityHashName);}
		if(! " ".equals(secnew.getShortName()) && !secnew.getShortName().equals(getShortName())){ setShortName(secnew.getShortName()); modifiedSet.add(TVP.shortName);}
		if(! " ".equals(secnew.getCountryOfIssue()) && !secnew.getCountryOfIssue().equals(getCountryOfIssue())){ setCountryOfIssue(secnew.getCountryOfIssue()); modifiedSet.add(TVP.countryOfIssue);}
		if(! " ".equals(secnew.getCountryOfRisk()) && !secnew.getCountryOfRisk().equals(getCountryOfRisk())){ setCountryOfRisk(secnew.getCountryOfRisk()); modifiedSet.add(TVP.countryOfRisk);}
		if(! " ".equals(secnew.getDYID()) && !secnew.getDYID().equals(getDYID())){ setDYID(secnew.getDYID()); modifiedSet.add(TVP.DYID);}
		if(! " ".equals(secnew.getISIN()) && !secnew.getISIN().equals(getISIN())){ setISIN(secnew.getISIN()); modifiedSet.add(TVP.ISIN);}
		if(! " ".equals(secnew.getCUSIP()) && !secnew.getCUSIP().equals(getCUSIP())){ setCUSIP(secnew.getCUSIP()); modifiedSet.add(TVP.CUSIP);}
		if(! " ".equals(secnew.getSEDOL()) && !secnew.getSEDOL().equals(getSEDOL())){ setSEDOL(secnew.getSEDOL()); modifiedSet.add(TVP.SEDOL);}
		if(!secnew.getEmsSecurityID().equals(0L) && !secnew.getEmsSecurityID().equals(getEmsSecurityID())){ setEmsSecurityID(secnew.getEmsSecurityID()); modifiedSet.add(TVP.emsSecurityID);}
		if(! " ".equals(secnew.getDescription()) && !secnew.getDescription().equals(getDescription())){ setDescription(secnew.getDescription()); modifiedSet.add(TVP.description);}
		if(! " ".equals(secnew.getShortDescription()) && !secnew.getShortDescription().equals(getShortDescription())){ setShortDescription(secnew.getShortDescription()); modifiedSet.add(TVP.shortDescription);}
		if(secnew.getBondClass() != BondClass.none && secnew.getBondClass() != getBondClass()){ setBondClass(secnew.getBondClass()); modifiedSet.add(TVP.bondClass);}
		if(! " ".equals(secnew.getIssuer()) && !secnew.getIssuer().equals(getIssuer())){ setIssuer(secnew.getIssuer()); modifiedSet.add(TVP.issuer);}
		if(secnew.getIssueDate() != -1L && !secnew.getIssueDate().equals(getIssueDate())){ setIssueDate(secnew.getIssueDate()); modifiedSet.add(TVP.issueDate);}
		if(secnew.getMaturityDate() != -1L && !secnew.getMaturityDate().equals(getMaturityDate())){ setMaturityDate(secnew.getMaturityDate()); modifiedSet.add(TVP.maturityDate);}
		// As in the SQL merge, a NaN in secnew is ignored, and Tag.isEqual rather than == decides
		// whether the rate changed.
		if(!Double.isNaN(secnew.getCouponRate()) && !Tag.isEqual(secnew.getCouponRate(),getCouponRate())){ setCouponRate(secnew.getCouponRate()); modifiedSet.add(TVP.couponRate);}
		if(secnew.getCouponPaymentFrequency() != Frequency.none && secnew.getCouponPaymentFrequency() != getCouponPaymentFrequency()){ setCouponPaymentFrequency(secnew.getCouponPaymentFrequency()); modifiedSet.add(TVP.couponPaymentFrequency);}
		if(secnew.getCouponPaymentDateNext() != -1L && !secnew.getCouponPaymentDateNext().equals(getCouponPaymentDateNext())){ setCouponPaymentDateNext(secnew.getCouponPaymentDateNext()); modifiedSet.add(TVP.couponPaymentDateNext);}
		if(secnew.getCouponPaymentDatePrevious() != -1L && !secnew.getCouponPaymentDatePrevious().equals(getCouponPaymentDatePrevious())){ setCouponPaymentDatePrevious(secnew.getCouponPaymentDatePrevious()); modifiedSet.add(TVP.couponPaymentDatePrevious);}
		if(!Double.isNaN(secnew.getCouponSpread()) && !Tag.isEqual(secnew.getCouponSpread(),getCouponSpread())){ setCouponSpread(secnew.getCouponSpread()); modifiedSet.add(TVP.couponSpread);}
		if(secnew.getCouponRateFixingSource() != RateFixingSource.none && secnew.getCouponRateFixingSource() != getCouponRateFixingSource()){ setCouponRateFixingSource(secnew.getCouponRateFixingSource()); modifiedSet.add(TVP.couponRateFixingSource);}
		if(secnew.getCouponRateFixingFrequency() != Frequency.none && secnew.getCouponRateFixingFrequency() != getCouponRateFixingFrequency()){ setCouponRateFixingFrequency(secnew.getCouponRateFixingFrequency()); modifiedSet.add(TVP.couponRateFixingFrequency);}
		if(secnew.getCouponRateFixingDateNext() != -1L && !secnew.getCouponRateFixingDateNext().equals(getCouponRateFixingDateNext())){ setCouponRateFixingDateNext(secnew.getCouponRateFixingDateNext()); modifiedSet.add(TVP.couponRateFixingDateNext);}
		if(secnew.getCouponRateFixingDatePrevious() != -1L && !secnew.getCouponRateFixingDatePrevious().equals(getCouponRateFixingDatePrevious())){ setCouponRateFixingDatePrevious(secnew.getCouponRateFixingDatePrevious()); modifiedSet.add(TVP.couponRateFixingDatePrevious);}
	}

	/**
	 * Returns the field named by tvp, boxed, for 25 tags; securityClass and every tag not listed
	 * fall through to null, so a null result can mean either an unhandled tag or a field that
	 * holds null.
	 */
	@Override
	public Object getValue(TVP tvp) {
		switch(tvp) {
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
		case bondClass: return bondClass;
		case issuer: return issuer;
		case issueDate: return issueDate;
		case maturityDate: return maturityDate;
		// Primitive doubles are autoboxed, so an unset rate or spread comes back as a Double
		// holding NaN rather than as null.
		case couponRate: return couponRate;
		case couponPaymentFrequency: return couponPaymentFrequency;
		case couponPaymentDateNext: return couponPaymentDateNext;
		case couponPaymentDatePrevious: return couponPaymentDatePrevious;
		case couponSpread: return couponSpread;
		case couponRateFixingSource: return couponRateFixingSource;
		case couponRateFixingFrequency: return couponRateFixingFrequency;
		case couponRateFixingDateNext: return couponRateFixingDateNext;
		case couponRateFixingDatePrevious: return couponRateFixingDatePrevious;
		}
		return null;
	}
	
	/**
	 * Reads a row produced by SQLSelect, taking each column by position 1 to 25, so these indexes
	 * must match the column order there. Enum columns are turned back into values through
	 * RosettaStone.map lookups, the reverse of the code() values written by toInsertSQLString.
	 * securityClass is not touched.
	 */
	@Override
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException {
		// JDBC getLong and getDouble return 0 for SQL NULL, so a NULL column arrives as 0 or 0.0
		// rather than as the -1 or NaN sentinel, while getString returns null.
		securityID = resultSet.getLong(1);
		securityHashName = resultSet.getString(2);
		shortName = resultSet.getString(3);
		countryOfIssue = resultSet.getString(4);
		countryOfRisk = resultSet.getString(5);
		DYID = resultSet.getString(6);
		ISIN = resultSet.getString(7);
		CUSIP = resultSet.getString(8);
		SEDOL = resultSet.getString(9);
		emsSecurityID = resultSet.getLong(10);
		description = resultSet.getString(11);
		shortDescription = resultSet.getString(12);
		bondClass = RosettaStone.map.findBondClass(resultSet.getLong(13));
		issuer = resultSet.getString(14);
		// Dates inserted while unset were stored as 0 and come back as 0, not -1.
		issueDate = resultSet.getLong(15);
		maturityDate = resultSet.getLong(16);
		couponRate = resultSet.getDouble(17);
		couponPaymentFrequency = RosettaStone.map.findFrequency(resultSet.getLong(18));
		couponPaymentDateNext = resultSet.getLong(19);
		couponPaymentDatePrevious = resultSet.getLong(20);
		couponSpread = resultSet.getDouble(21);
		couponRateFixingSource = RosettaStone.map.findRateFixingSource(resultSet.getLong(22));
		couponRateFixingFrequency = RosettaStone.map.findFrequency(resultSet.getLong(23));
		couponRateFixingDateNext = resultSet.getLong(24);
		couponRateFixingDatePrevious = resultSet.getLong(25);
	}
	 
	
	/**
	 * The accessors below read and write fields directly; none of them touches modifiedSet, so
	 * only modifyScalars records which fields changed.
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


	public void setDYID(String dyid) {
		DYID = dyid;
	}


	public String getISIN() {
		return ISIN;
	}


	public void setISIN(String isin) {
		ISIN = isin;
	}


	public String getCUSIP() {
		return CUSIP;
	}


	public void setCUSIP(String cusip) {
		CUSIP = cusip;
	}


	public String getSEDOL() {
		return SEDOL;
	}


	public void setSEDOL(String sedol) {
		SEDOL = sedol;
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


	/**
	 * Coupon rate and spread use primitive double, so callers test for unset with Double.isNaN
	 * rather than with a null check.
	 */
	public double getCouponRate() {
		return couponRate;
	}


	public void setCouponRate(double couponRate) {
		this.couponRate = couponRate;
	}


	public Frequency getCouponPaymentFrequency() {
		return couponPaymentFrequency;
	}


	public void setCouponPaymentFrequency(Frequency couponPaymentFrequency) {
		this.couponPaymentFrequency = couponPaymentFrequency;
	}


	/**
	 * The date accessors use Long; the merge methods unbox these values against -1L, so they
	 * expect a non-null value, with -1L meaning unset.
	 */
	public Long getCouponPaymentDateNext() {
		return couponPaymentDateNext;
	}


	public void setCouponPaymentDateNext(Long couponPaymentDateNext) {
		this.couponPaymentDateNext = couponPaymentDateNext;
	}


	public Long getCouponPaymentDatePrevious() {
		return couponPaymentDatePrevious;
	}


	public void setCouponPaymentDatePrevious(Long couponPaymentDatePrevious) {
		this.couponPaymentDatePrevious = couponPaymentDatePrevious;
	}


	public double getCouponSpread() {
		return couponSpread;
	}


	public void setCouponSpread(double couponSpread) {
		this.couponSpread = couponSpread;
	}


	public RateFixingSource getCouponRateFixingSource() {
		return couponRateFixingSource;
	}


	public void setCouponRateFixingSource(RateFixingSource couponRateFixingSource) {
		this.couponRateFixingSource = couponRateFixingSource;
	}


	public Frequency getCouponRateFixingFrequency() {
		return couponRateFixingFrequency;
	}


	public void setCouponRateFixingFrequency(Frequency couponRateFixingFrequency) {
		this.couponRateFixingFrequency = couponRateFixingFrequency;
	}


	/**
	 * The fixing-date accessors follow the same -1L unset rule as the payment-date accessors
	 * above.
	 */
	public Long getCouponRateFixingDateNext() {
		return couponRateFixingDateNext;
	}


	public void setCouponRateFixingDateNext(Long couponRateFixingDateNext) {
		this.couponRateFixingDateNext = couponRateFixingDateNext;
	}


	public Long getCouponRateFixingDatePrevious() {
		return couponRateFixingDatePrevious;
	}


	public void setCouponRateFixingDatePrevious(Long couponRateFixingDatePrevious) {
		this.couponRateFixingDatePrevious = couponRateFixingDatePrevious;
	}

}
