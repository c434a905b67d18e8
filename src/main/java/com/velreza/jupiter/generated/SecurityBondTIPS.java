/*
 * Holds a bond record made of the superclass's fixed-rate fields plus a reference CPI, and
 * converts it between four forms: a readable string, a tag-value message, SQL INSERT and UPDATE
 * text, and a JDBC result-set row. Unset values are marked by sentinels: a single-space string, 0
 * for securityID and emsSecurityID, -1 for the date fields, NaN for the doubles, and the none
 * constant for enums. The tag-value writer and the update and merge methods skip these sentinels,
 * while the insert writer writes 0 or 0.0 in place of the date and double sentinels. The 21
 * columns keep one order across the insert column list, SQLSelect and fromSQLSelectResultSet, so a
 * change to one must be made in all three. toUpdateSQLString and modifyScalars both copy changed
 * values from their argument into this object, so each changes state as well as reporting.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Every field used here except referenceCPI comes from the superclass; identity rests on
 * securityID alone through equals, hashCode and getKey.
 */
public class SecurityBondTIPS
        extends SecurityBondFixedRate
        implements SecurityUmbrella {

    /** How much the nominal value is worth, based on CPI, on the reference day (typically the trade settlement day) */
    public double referenceCPI;

    /**
     * The superclass constructor runs first, so these two assignments override whatever it set;
     * NaN is the unset marker that toTagValueMessage, toInsertSQLString and the merge methods test
     * with Double.isNaN.
     */
    public SecurityBondTIPS() {
        super();
        this.securityClass = SecurityClass.BondTIPS;
        this.referenceCPI = Double.NaN;
    }

    /**
     * Calling this() first gives every field its unset value, so any tag the message leaves out
     * keeps that value. The tokenizer splits on both separator characters, so its tokens alternate
     * tag, value, tag, value, which is the pairing fromTagValueMessage relies on.
     */
    public SecurityBondTIPS(String tagvalue) {
        this();
        fromTagValueMessage(new StringTokenizer(tagvalue, "\u001f\u001e"));
    }

    /**
     * Two instances are equal when their securityID values match through Objects.equals, so two
     * null IDs also compare equal; every other field is ignored, so a copy with different prices
     * or names still equals the original.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SecurityBondTIPS &&
                Objects.equals(this.securityID, ((SecurityBondTIPS) obj).securityID);
    }

    /**
     * Hashes the same single field that equals compares, keeping the two consistent; if
     * setSecurityID changes the ID while the object sits in a hash-based collection, the object
     * stays in the bucket of its old hash.
     */
    @Override
    public int hashCode() {
        return this.securityID.hashCode();
    }

    /**
     * Returns the same value as getSecurityID, so the key and the equality field stay in step.
     */
    @Override
    public Long getKey() {
        return securityID;
    }

    /**
     * Compute a name that is meant to be unique across all instruments.
     * The format is shortName, maturityDate, couponRate, securityClass, ISIN, separated by spaces.
     *
     * @return the hash name of this security object.
     */
    @Override
    public String computeSecurityHashName() {
        // Built with string concatenation, so unset values print as their sentinels: a
        // maturityDate of -1 appears as "-1", a NaN couponRate as "NaN", and an unset string as a
        // single space, leaving two adjacent spaces. For example, shortName "ABC", maturityDate
        // 100 and couponRate 0.5 start the result with "ABC 100 0.5 ", then securityClass, a space
        // and ISIN. The result is only returned; securityHashName is not assigned here.
        return shortName + " " +
                maturityDate + " " +
                couponRate + " " +
                securityClass + " " +
                ISIN;
    }

    /**
     * @return a readable string listing the fields of this security object.
     */
    @Override
    public String toString() {
        // Unlike toTagValueMessage, this prints every field including the sentinels, and prints
        // enums by their toString rather than code(). Each pair ends with a comma and the last
        // pair ends with a period, so fromTagValueMessage cannot read this text back.
        StringBuilder stb = new StringBuilder();
        stb.append(TVP.securityClass + "=" + securityClass + ",");
        stb.append(TVP.securityID + "=" + securityID + ",");
        stb.append(TVP.securityHashName + "=" + securityHashName + ",");
        stb.append(TVP.shortName + "=" + shortName + ",");
        stb.append(TVP.countryOfIssue + "=" + countryOfIssue + ",");
        stb.append(TVP.countryOfRisk + "=" + countryOfRisk + ",");
        stb.append(TVP.DYID + "=" + DYID + ",");
        stb.append(TVP.ISIN + "=" + ISIN + ",");
        stb.append(TVP.CUSIP + "=" + CUSIP + ",");
        stb.append(TVP.SEDOL + "=" + SEDOL + ",");
        stb.append(TVP.emsSecurityID + "=" + emsSecurityID + ",");
        stb.append(TVP.description + "=" + description + ",");
        stb.append(TVP.shortDescription + "=" + shortDescription + ",");
        stb.append(TVP.bondClass + "=" + bondClass + ",");
        stb.append(TVP.issuer + "=" + issuer + ",");
        stb.append(TVP.issueDate + "=" + issueDate + ",");
        stb.append(TVP.maturityDate + "=" + maturityDate + ",");
        stb.append(TVP.couponRate + "=" + couponRate + ",");
        stb.append(TVP.couponPaymentFrequency + "=" + couponPaymentFrequency + ",");
        stb.append(TVP.couponPaymentDateNext + "=" + couponPaymentDateNext + ",");
        stb.append(TVP.couponPaymentDatePrevious + "=" + couponPaymentDatePrevious + ",");
        stb.append(TVP.referenceCPI + "=" + referenceCPI + ",");
        stb.append(TVP.DONE + "=" + "SecurityBondTIPS" + ".");

        return stb.toString();
    }

    /**
     * @return a String instance of this object in tagValuePair format,
     * containing all tags that are set.
     */
    @Override
    public String toTagValueMessage() {
        StringBuilder stb = new StringBuilder();

        // The constructor sets securityClass to BondTIPS, so this tag is written unless a caller
        // has since set it to none.
        if (securityClass != SecurityClass.none) {
            stb.append(TVP.securityClass.code());
            stb.append("\u001f");
            stb.append(securityClass.code());
            stb.append("\u001e");
        }
        // securityID is a boxed Long, and equals(0L) compares by value, so an ID of 0 counts as
        // unset and is left out of the message.
        if (!securityID.equals(0L)) {
            stb.append(TVP.securityID.code());
            stb.append("\u001f");
            stb.append(securityID);
            stb.append("\u001e");
        }
        // The literal comes first in the comparison, so a null field does not throw here;
        // StringBuilder.append then writes a null String as the text "null".
        if (!" ".equals(securityHashName)) {
            stb.append(TVP.securityHashName.code());
            stb.append("\u001f");
            stb.append(securityHashName);
            stb.append("\u001e");
        }
        if (!" ".equals(shortName)) {
            stb.append(TVP.shortName.code());
            stb.append("\u001f");
            stb.append(shortName);
            stb.append("\u001e");
        }
        if (!" ".equals(countryOfIssue)) {
            stb.append(TVP.countryOfIssue.code());
            stb.append("\u001f");
            stb.append(countryOfIssue);
            stb.append("\u001e");
        }
        if (!" ".equals(countryOfRisk)) {
            stb.append(TVP.countryOfRisk.code());
            stb.append("\u001f");
            stb.append(countryOfRisk);
            stb.append("\u001e");
        }
        if (!" ".equals(DYID)) {
            stb.append(TVP.DYID.code());
            stb.append("\u001f");
            stb.append(DYID);
            stb.append("\u001e");
        }
        if (!" ".equals(ISIN)) {
            stb.append(TVP.ISIN.code());
            stb.append("\u001f");
            stb.append(ISIN);
            stb.append("\u001e");
        }
        if (!" ".equals(CUSIP)) {
            stb.append(TVP.CUSIP.code());
            stb.append("\u001f");
            stb.append(CUSIP);
            stb.append("\u001e");
        }
        if (!" ".equals(SEDOL)) {
            stb.append(TVP.SEDOL.code());
            stb.append("\u001f");
            stb.append(SEDOL);
            stb.append("\u001e");
        }
        // emsSecurityID follows the same rule as securityID: 0 means unset and is omitted.
        if (!emsSecurityID.equals(0L)) {
            stb.append(TVP.emsSecurityID.code());
            stb.append("\u001f");
            stb.append(emsSecurityID);
            stb.append("\u001e");
        }
        if (!" ".equals(description)) {
            stb.append(TVP.description.code());
            stb.append("\u001f");
            stb.append(description);
            stb.append("\u001e");
        }
        if (!" ".equals(shortDescription)) {
            stb.append(TVP.shortDescription.code());
            stb.append("\u001f");
            stb.append(shortDescription);
            stb.append("\u001e");
        }
        // Enum fields are written as their code() value, not their name, and fromTagValueMessage
        // maps the code back through the matching Tag.getTagValue method.
        if (bondClass != BondClass.none) {
            stb.append(TVP.bondClass.code());
            stb.append("\u001f");
            stb.append(bondClass.code());
            stb.append("\u001e");
        }
        if (!" ".equals(issuer)) {
            stb.append(TVP.issuer.code());
            stb.append("\u001f");
            stb.append(issuer);
            stb.append("\u001e");
        }
        // The four date fields use -1 as their unset value; any other value, including 0, is
        // written.
        if (!issueDate.equals(-1L)) {
            stb.append(TVP.issueDate.code());
            stb.append("\u001f");
            stb.append(issueDate);
            stb.append("\u001e");
        }
        if (!maturityDate.equals(-1L)) {
            stb.append(TVP.maturityDate.code());
            stb.append("\u001f");
            stb.append(maturityDate);
            stb.append("\u001e");
        }
        // NaN never equals itself, so Double.isNaN is the test for unset here. A set value goes
        // through Double's string form, so 0.125 is written as "0.125".
        if (!Double.isNaN(couponRate)) {
            stb.append(TVP.couponRate.code());
            stb.append("\u001f");
            stb.append(couponRate);
            stb.append("\u001e");
        }
        if (couponPaymentFrequency != Frequency.none) {
            stb.append(TVP.couponPaymentFrequency.code());
            stb.append("\u001f");
            stb.append(couponPaymentFrequency.code());
            stb.append("\u001e");
        }
        if (!couponPaymentDateNext.equals(-1L)) {
            stb.append(TVP.couponPaymentDateNext.code());
            stb.append("\u001f");
            stb.append(couponPaymentDateNext);
            stb.append("\u001e");
        }
        if (!couponPaymentDatePrevious.equals(-1L)) {
            stb.append(TVP.couponPaymentDatePrevious.code());
            stb.append("\u001f");
            stb.append(couponPaymentDatePrevious);
            stb.append("\u001e");
        }
        // referenceCPI is the only field this class adds; it is written last, just before the
        // closing DONE pair.
        if (!Double.isNaN(referenceCPI)) {
            stb.append(TVP.referenceCPI.code());
            stb.append("\u001f");
            stb.append(referenceCPI);
            stb.append("\u001e");
        }
        // The DONE pair is always written, even when no other field is set, and its value is the
        // class name. With only securityID 42 set, the message is the securityClass pair, then the
        // securityID code, the unit separator, "42", the record separator, and then the DONE code,
        // the unit separator, "SecurityBondTIPS" and the record separator.
        stb.append(TVP.DONE.code() + "\u001f" + "SecurityBondTIPS" + "\u001e");

        return stb.toString();
    }

    /**
     * Initialize a fresh instance of SecurityBondTIPS from the contents of the StringTokenizer argument.
     * The format of the StringTokenizer stream is <tag><US><value><RS>, ending with the DONE tag.
     *
     * @param stz contains enumerated data in tag-value message form.
     */
    @Override
    public void fromTagValueMessage(StringTokenizer stz) {
        TVP tag;

        // Each pass reads one tag token and then exactly one value token in its case, so tags and
        // values stay paired until the DONE tag ends the loop.
        while ((tag = Tag.getTag(stz)) != TVP.DONE) {
            switch (tag) {
                case securityClass:
                    securityClass = Tag.getTagValueSecurityClass(stz);
                    // Inside a switch that sits in a loop, continue goes straight to the next
                    // while test rather than falling into the next case.
                    continue;
                case securityID:
                    securityID = Tag.getTagValueID(stz);
                    continue;
                case securityHashName:
                    securityHashName = Tag.getTagValueString(stz);
                    continue;
                case shortName:
                    shortName = Tag.getTagValueString(stz);
                    continue;
                case countryOfIssue:
                    countryOfIssue = Tag.getTagValueString(stz);
                    continue;
                case countryOfRisk:
                    countryOfRisk = Tag.getTagValueString(stz);
                    continue;
                case DYID:
                    DYID = Tag.getTagValueString(stz);
                    continue;
                case ISIN:
                    ISIN = Tag.getTagValueString(stz);
                    continue;
                case CUSIP:
                    CUSIP = Tag.getTagValueString(stz);
                    continue;
                case SEDOL:
                    SEDOL = Tag.getTagValueString(stz);
                    continue;
                case emsSecurityID:
                    emsSecurityID = Tag.getTagValueID(stz);
                    continue;
                case description:
                    description = Tag.getTagValueString(stz);
                    continue;
                case shortDescription:
                    shortDescription = Tag.getTagValueString(stz);
                    continue;
                case bondClass:
                    bondClass = Tag.getTagValueBondClass(stz);
                    continue;
                case issuer:
                    issuer = Tag.getTagValueString(stz);
                    continue;
                case issueDate:
                    issueDate = Tag.getTagValueID(stz);
                    continue;
                case maturityDate:
                    maturityDate = Tag.getTagValueID(stz);
                    continue;
                case couponRate:
                    couponRate = Tag.getTagValueDouble(stz);
                    continue;
                case couponPaymentFrequency:
                    couponPaymentFrequency = Tag.getTagValueFrequency(stz);
                    continue;
                case couponPaymentDateNext:
                    couponPaymentDateNext = Tag.getTagValueID(stz);
                    continue;
                case couponPaymentDatePrevious:
                    couponPaymentDatePrevious = Tag.getTagValueID(stz);
                    continue;
                case referenceCPI:
                    referenceCPI = Tag.getTagValueDouble(stz);
                    continue;
                // An unlisted tag is logged to standard output and its value token is still
                // consumed; without that skip, the value would be read as the next tag and the
                // pairing would shift.
                default:
                    System.out.println("SecurityBondTIPS skipped tag " + tag);
                    Tag.getTagValueSkip(stz);
            }

        }
        // Reading the DONE value leaves the tokenizer just past this record, so a caller reading
        // further records from the same tokenizer starts at the next tag.
        Tag.getTagValueSkip(stz); // Consume and ignore the DONE value of "SecurityBondTIPS"
    }

    /**
     * @return a String instance of this object in SQL VALUE format.
     */
    @Override
    public String toInsertSQLString() {
        StringBuilder stb = new StringBuilder();

        // securityClass has no column; the table name alone marks the record type. The 21 column
        // names here must keep the order of the values that follow, of SQLSelect and of the
        // indices in fromSQLSelectResultSet.
        stb.append("INSERT INTO SecurityBondTIPS (");
        // 1
        stb.append("securityID");
        stb.append(",");
        // 2
        stb.append("securityHashName");
        stb.append(",");
        // 3
        stb.append("shortName");
        stb.append(",");
        // 4
        stb.append("countryOfIssue");
        stb.append(",");
        // 5
        stb.append("countryOfRisk");
        stb.append(",");
        // 6
        stb.append("DYID");
        stb.append(",");
        // 7
        stb.append("ISIN");
        stb.append(",");
        // 8
        stb.append("CUSIP");
        stb.append(",");
        // 9
        stb.append("SEDOL");
        stb.append(",");
        // 10
        stb.append("emsSecurityID");
        stb.append(",");
        // 11
        stb.append("description");
        stb.append(",");
        // 12
        stb.append("shortDescription");
        stb.append(",");
        // 13
        stb.append("bondClass");
        stb.append(",");
        // 14
        stb.append("issuer");
        stb.append(",");
        // 15
        stb.append("issueDate");
        stb.append(",");
        // 16
        stb.append("maturityDate");
        stb.append(",");
        // 17
        stb.append("couponRate");
        stb.append(",");
        // 18
        stb.append("couponPaymentFrequency");
        stb.append(",");
        // 19
        stb.append("couponPaymentDateNext");
        stb.append(",");
        // 20
        stb.append("couponPaymentDatePrevious");
        stb.append(",");
        // 21
        stb.append("referenceCPI");     // last field has no trailing comma
        stb.append(") VALUES (");
        // 1
        stb.append(securityID);
        stb.append(",");
        // 2
        stb.append("'");
        stb.append(Tag.truncAndReplace(securityHashName, 128));
        stb.append("'");
        stb.append(",");
        // 3
        stb.append("'");
        stb.append(Tag.truncAndReplace(shortName, 32));
        stb.append("'");
        stb.append(",");
        // 4
        stb.append("'");
        stb.append(Tag.truncAndReplace(countryOfIssue, 2));
        stb.append("'");
        stb.append(",");
        // 5
        stb.append("'");
        stb.append(Tag.truncAndReplace(countryOfRisk, 2));
        stb.append("'");
        stb.append(",");
        // 6
        stb.append("'");
        stb.append(Tag.truncAndReplace(DYID, 32));
        stb.append("'");
        stb.append(",");
        // 7
        stb.append("'");
        stb.append(Tag.truncAndReplace(ISIN, 16));
        stb.append("'");
        stb.append(",");
        // 8
        stb.append("'");
        stb.append(Tag.truncAndReplace(CUSIP, 16));
        stb.append("'");
        stb.append(",");
        // 9
        stb.append("'");
        stb.append(Tag.truncAndReplace(SEDOL, 16));
        stb.append("'");
        stb.append(",");
        // 10
        stb.append(emsSecurityID);
        stb.append(",");
        // 11
        stb.append("'");
        stb.append(Tag.truncAndReplace(description, 32));
        stb.append("'");
        stb.append(",");
        // 12
        stb.append("'");
        stb.append(Tag.truncAndReplace(shortDescription, 16));
        stb.append("'");
        stb.append(",");
        // 13
        stb.append(bondClass.code());
        stb.append(",");
        // 14
        stb.append("'");
        stb.append(Tag.truncAndReplace(issuer, 32));
        stb.append("'");
        stb.append(",");
        // 15
        if (issueDate != -1) {
            stb.append(issueDate);
        } else {
            stb.append("0");
        }
        stb.append(",");
        // 16
        if (maturityDate != -1) {
            stb.append(maturityDate);
        } else {
            stb.append("0");
        }
        stb.append(",");
        // 17
        if (!Double.isNaN(couponRate)) {
            // NaN is replaced because Double's string form of NaN is the word "NaN", which SQL
            // would not read as a number. A reloaded row therefore holds 0.0, not NaN.
            stb.append(couponRate);
        } else {
            stb.append("0.0");
        }
        stb.append(",");
        // 18 Cannot be NaN:
        stb.append(couponPaymentFrequency.code());
        stb.append(",");
        // 19
        if (couponPaymentDateNext != -1) {
            stb.append(couponPaymentDateNext);
        } else {
            stb.append("0");
        }
        stb.append(",");
        // 20
        if (couponPaymentDatePrevious != -1) {
            stb.append(couponPaymentDatePrevious);
        } else {
            stb.append("0");
        }
        stb.append(",");
        // 21
        if (!Double.isNaN(referenceCPI)) {
            // Same NaN rule as couponRate: a NaN referenceCPI is written as "0.0", while 1.25 is
            // written as "1.25".
            stb.append(referenceCPI);
        } else {
            stb.append("0.0");
        }

        // Each statement ends with a semicolon and a newline, so several of them can be joined
        // into one script.
        stb.append(");\n");

        return stb.toString();
    }

    /**
     * Generate an SQL Update command string consisting of the changed scalars
     * (primitives and enumerated classes) from this object and the
     * argument object
     *
     * @param rhs the right hand side
     * @return the string with the update line
     * or null if the objects are the same
     */
    public String toUpdateSQLString(SecurityBondTIPS rhs) {
        // doneSomething records whether any SET clause was added; it decides between returning
        // null and finishing the statement.
        boolean doneSomething = false;
        StringBuilder stb = new StringBuilder();

        // securityID never appears in SET; it is the WHERE key and is taken from this object, not
        // from rhs.
        stb.append("UPDATE SecurityBondTIPS SET ");

        // Every field follows one rule: the rhs value must be set (not its sentinel) and must
        // differ from this object's value. Only then is a SET clause added and the value copied
        // into this. A sentinel in rhs therefore means leave the column alone, so this method
        // cannot clear a column back to unset.
        if (!" ".equals(rhs.securityHashName) && !rhs.securityHashName.equals(securityHashName)) {
            // 2
            stb.append("securityHashName= '");
            stb.append(Tag.truncAndReplace(rhs.securityHashName, 128));
            stb.append("',");
            // Copying into this makes the method merge as well as report; calling it a second time
            // with the same rhs returns null.
            this.securityHashName = rhs.securityHashName;
            doneSomething = true;
        }
        if (!" ".equals(rhs.shortName) && !rhs.shortName.equals(shortName)) {
            // 3
            stb.append("shortName= '");
            stb.append(Tag.truncAndReplace(rhs.shortName, 32));
            stb.append("',");
            this.shortName = rhs.shortName;
            doneSomething = true;
        }
        if (!" ".equals(rhs.countryOfIssue) && !rhs.countryOfIssue.equals(countryOfIssue)) {
            // 4
            stb.append("countryOfIssue= '");
            stb.append(Tag.truncAndReplace(rhs.countryOfIssue, 2));
            stb.append("',");
            this.countryOfIssue = rhs.countryOfIssue;
            doneSomething = true;
        }
        if (!" ".equals(rhs.countryOfRisk) && !rhs.countryOfRisk.equals(countryOfRisk)) {
            // 5
            stb.append("countryOfRisk= '");
            stb.append(Tag.truncAndReplace(rhs.countryOfRisk, 2));
            stb.append("',");
            this.countryOfRisk = rhs.countryOfRisk;
            doneSomething = true;
        }
        if (!" ".equals(rhs.DYID) && !rhs.DYID.equals(DYID)) {
            // 6
            stb.append("DYID= '");
            stb.append(Tag.truncAndReplace(rhs.DYID, 32));
            stb.append("',");
            this.DYID = rhs.DYID;
            doneSomething = true;
        }
        if (!" ".equals(rhs.ISIN) && !rhs.ISIN.equals(ISIN)) {
            // 7
            stb.append("ISIN= '");
            stb.append(Tag.truncAndReplace(rhs.ISIN, 16));
            stb.append("',");
            this.ISIN = rhs.ISIN;
            doneSomething = true;
        }
        if (!" ".equals(rhs.CUSIP) && !rhs.CUSIP.equals(CUSIP)) {
            // 8
            stb.append("CUSIP= '");
            stb.append(Tag.truncAndReplace(rhs.CUSIP, 16));
            stb.append("',");
            this.CUSIP = rhs.CUSIP;
            doneSomething = true;
        }
        if (!" ".equals(rhs.SEDOL) && !rhs.SEDOL.equals(SEDOL)) {
            // 9
            stb.append("SEDOL= '");
            stb.append(Tag.truncAndReplace(rhs.SEDOL, 16));
            stb.append("',");
            this.SEDOL = rhs.SEDOL;
            doneSomething = true;
        }
        // Long.equals compares the boxed values, so this is a value test, and 0 in rhs means no
        // change.
        if (!rhs.emsSecurityID.equals(0L) && !rhs.emsSecurityID.equals(emsSecurityID)) {
            // 10
            stb.append("emsSecurityID=");
            stb.append(rhs.emsSecurityID);
            stb.append(",");
            this.emsSecurityID = rhs.emsSecurityID;
            doneSomething = true;
        }
        if (!" ".equals(rhs.description) && !rhs.description.equals(description)) {
            // 11
            stb.append("description= '");
            stb.append(Tag.truncAndReplace(rhs.description, 32));
            stb.append("',");
            this.description = rhs.description;
            doneSomething = true;
        }
        if (!" ".equals(rhs.shortDescription) && !rhs.shortDescription.equals(shortDescription)) {
            // 12
            stb.append("shortDescription= '");
            stb.append(Tag.truncAndReplace(rhs.shortDescription, 16));
            stb.append("',");
            this.shortDescription = rhs.shortDescription;
            doneSomething = true;
        }
        // Enum constants are singletons, so comparing by reference is a correct equality test for
        // them.
        if (rhs.bondClass != BondClass.none && rhs.bondClass != bondClass) {
            // 13
            stb.append("bondClass=");
            stb.append(rhs.bondClass.code());
            stb.append(",");
            this.bondClass = rhs.bondClass;
            doneSomething = true;
        }
        if (!" ".equals(rhs.issuer) && !rhs.issuer.equals(issuer)) {
            // 14
            stb.append("issuer= '");
            stb.append(Tag.truncAndReplace(rhs.issuer, 32));
            stb.append("',");
            this.issuer = rhs.issuer;
            doneSomething = true;
        }
        if (!rhs.issueDate.equals(-1L) && !rhs.issueDate.equals(issueDate)) {
            // 15
            stb.append("issueDate=");
            stb.append(rhs.issueDate);
            stb.append(",");
            this.issueDate = rhs.issueDate;
            doneSomething = true;
        }
        if (!rhs.maturityDate.equals(-1L) && !rhs.maturityDate.equals(maturityDate)) {
            // 16
            stb.append("maturityDate=");
            stb.append(rhs.maturityDate);
            stb.append(",");
            this.maturityDate = rhs.maturityDate;
            doneSomething = true;
        }
        // The doubles are compared through Tag.isEqual rather than with ==; the NaN guard runs
        // first, so a NaN in rhs never reaches that comparison.
        if (!Double.isNaN(rhs.couponRate) && !Tag.isEqual(rhs.couponRate, couponRate)) {
            // 17
            stb.append("couponRate=");
            stb.append(rhs.couponRate);
            stb.append(",");
            this.couponRate = rhs.couponRate;
            doneSomething = true;
        }
        if (rhs.couponPaymentFrequency != Frequency.none && rhs.couponPaymentFrequency != couponPaymentFrequency) {
            // 18
            stb.append("couponPaymentFrequency=");
            stb.append(rhs.couponPaymentFrequency.code());
            stb.append(",");
            this.couponPaymentFrequency = rhs.couponPaymentFrequency;
            doneSomething = true;
        }
        if (!rhs.couponPaymentDateNext.equals(-1L) && !rhs.couponPaymentDateNext.equals(couponPaymentDateNext)) {
            // 19
            stb.append("couponPaymentDateNext=");
            stb.append(rhs.couponPaymentDateNext);
            stb.append(",");
            this.couponPaymentDateNext = rhs.couponPaymentDateNext;
            doneSomething = true;
        }
        if (!rhs.couponPaymentDatePrevious.equals(-1L) && !rhs.couponPaymentDatePrevious.equals(couponPaymentDatePrevious)) {
            // 20
            stb.append("couponPaymentDatePrevious=");
            stb.append(rhs.couponPaymentDatePrevious);
            stb.append(",");
            this.couponPaymentDatePrevious = rhs.couponPaymentDatePrevious;
            doneSomething = true;
        }
        if (!Double.isNaN(rhs.referenceCPI) && !Tag.isEqual(rhs.referenceCPI, referenceCPI)) {
            // 21
            stb.append("referenceCPI=");
            stb.append(rhs.referenceCPI);
            stb.append(",");
            this.referenceCPI = rhs.referenceCPI;
            doneSomething = true;
        }

        // Callers must handle null, which means that no field of rhs was both set and different.
        if (!doneSomething) {
            return null;
        } else {
            // Every clause ends with a comma, and the last one is overwritten with a space. With
            // only couponRate changed to 0.25 and securityID 42, the result is "UPDATE
            // SecurityBondTIPS SET couponRate=0.25  WHERE securityID=42;" followed by a newline.
            stb.setCharAt(stb.length() - 1, ' ');
            stb.append(" WHERE ");
            stb.append("securityID" + "=" + securityID);
            stb.append(";\n");
        }
        return stb.toString();
    }

    /**
     * Update the fixed and updatable scalars in this object with the fixed
     * and updatable scalars in the argument rhs object where they are not
     * logically equal.
     * Return the modified set (potentially empty) in modifiedSet.
     *
     * @param rhs source of the modifications.
     */
    public void modifyScalars(SecurityBondTIPS rhs) {
        // modifiedSet is instance state, so it is cleared first and afterwards holds only this
        // call's changes; read it before the next call. The rules match toUpdateSQLString, and
        // because that method also copies into this, running it first leaves nothing for this call
        // to report.
        modifiedSet.clear();

        // This check, like each one below, copies the rhs value only when it is set and differs,
        // then records the tag for that field in modifiedSet.
        if (!" ".equals(rhs.securityHashName) && !rhs.securityHashName.equals(securityHashName)) {
            // 2
            this.securityHashName = rhs.securityHashName;
            modifiedSet.add(TVP.securityHashName);
        }
        if (!" ".equals(rhs.shortName) && !rhs.shortName.equals(shortName)) {
            // 3
            this.shortName = rhs.shortName;
            modifiedSet.add(TVP.shortName);
        }
        if (!" ".equals(rhs.countryOfIssue) && !rhs.countryOfIssue.equals(countryOfIssue)) {
            // 4
            this.countryOfIssue = rhs.countryOfIssue;
            modifiedSet.add(TVP.countryOfIssue);
        }
        if (!" ".equals(rhs.countryOfRisk) && !rhs.countryOfRisk.equals(countryOfRisk)) {
            // 5
            this.countryOfRisk = rhs.countryOfRisk;
            modifiedSet.add(TVP.countryOfRisk);
        }
        if (!" ".equals(rhs.DYID) && !rhs.DYID.equals(DYID)) {
            // 6
            this.DYID = rhs.DYID;
            modifiedSet.add(TVP.DYID);
        }
        if (!" ".equals(rhs.ISIN) && !rhs.ISIN.equals(ISIN)) {
            // 7
            this.ISIN = rhs.ISIN;
            modifiedSet.add(TVP.ISIN);
        }
        if (!" ".equals(rhs.CUSIP) && !rhs.CUSIP.equals(CUSIP)) {
            // 8
            this.CUSIP = rhs.CUSIP;
            modifiedSet.add(TVP.CUSIP);
        }
        if (!" ".equals(rhs.SEDOL) && !rhs.SEDOL.equals(SEDOL)) {
            // 9
            this.SEDOL = rhs.SEDOL;
            modifiedSet.add(TVP.SEDOL);
        }
        if (!rhs.emsSecurityID.equals(0L) && !rhs.emsSecurityID.equals(emsSecurityID)) {
            // 10
            this.emsSecurityID = rhs.emsSecurityID;
            modifiedSet.add(TVP.emsSecurityID);
        }
        if (!" ".equals(rhs.description) && !rhs.description.equals(description)) {
            // 11
            this.description = rhs.description;
            modifiedSet.add(TVP.description);
        }
        if (!" ".equals(rhs.shortDescription) && !rhs.shortDescription.equals(shortDescription)) {
            // 12
            this.shortDescription = rhs.shortDescription;
            modifiedSet.add(TVP.shortDescription);
        }
        if (rhs.bondClass != BondClass.none && rhs.bondClass != bondClass) {
            // 13
            this.bondClass = rhs.bondClass;
            modifiedSet.add(TVP.bondClass);
        }
        if (!" ".equals(rhs.issuer) && !rhs.issuer.equals(issuer)) {
            // 14
            this.issuer = rhs.issuer;
            modifiedSet.add(TVP.issuer);
        }
        if (!rhs.issueDate.equals(-1L) && !rhs.issueDate.equals(issueDate)) {
            // 15
            this.issueDate = rhs.issueDate;
            modifiedSet.add(TVP.issueDate);
        }
        if (!rhs.maturityDate.equals(-1L) && !rhs.maturityDate.equals(maturityDate)) {
            // 16
            this.maturityDate = rhs.maturityDate;
            modifiedSet.add(TVP.maturityDate);
        }
        if (!Double.isNaN(rhs.couponRate) && !Tag.isEqual(rhs.couponRate, couponRate)) {
            // 17
            this.couponRate = rhs.couponRate;
            modifiedSet.add(TVP.couponRate);
        }
        if (rhs.couponPaymentFrequency != Frequency.none && rhs.couponPaymentFrequency != couponPaymentFrequency) {
            // 18
            this.couponPaymentFrequency = rhs.couponPaymentFrequency;
            modifiedSet.add(TVP.couponPaymentFrequency);
        }
        if (!rhs.couponPaymentDateNext.equals(-1L) && !rhs.couponPaymentDateNext.equals(couponPaymentDateNext)) {
            // 19
            this.couponPaymentDateNext = rhs.couponPaymentDateNext;
            modifiedSet.add(TVP.couponPaymentDateNext);
        }
        if (!rhs.couponPaymentDatePrevious.equals(-1L) && !rhs.couponPaymentDatePrevious.equals(couponPaymentDatePrevious)) {
            // 20
            this.couponPaymentDatePrevious = rhs.couponPaymentDatePrevious;
            modifiedSet.add(TVP.couponPaymentDatePrevious);
        }
        // referenceCPI uses the NaN guard and Tag.isEqual in the same way as couponRate.
        if (!Double.isNaN(rhs.referenceCPI) && !Tag.isEqual(rhs.referenceCPI, referenceCPI)) {
            // 21
            this.referenceCPI = rhs.referenceCPI;
            modifiedSet.add(TVP.referenceCPI);
        }
    }

    /**
     * Get the value of the security class and its variables specified by the
     * tag.
     *
     * @param tvp has the value to be extracted.
     * @return the value in an appropriate wrapper object.
     */
    @Override
    public Object getValue(TVP tvp) {
        // Primitive doubles are returned autoboxed as Double, and a NaN survives the boxing.
        // securityClass has no case, so getValue(TVP.securityClass) returns null, just as for tags
        // this class does not hold.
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
            case referenceCPI:
                return referenceCPI;
            default:
                return null;
        }
    }

    /**
     * Populate the instance variables from the current row of the result set, without
     * calling next() to advance through the result set.
     *
     * @param rs Result set returned from PreparedStatement.executeQuery().
     */
    @Override
    public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
        // Column positions 1 to 21 follow the order of SQLSelect, so the result set must come from
        // that query or from one with the same column order. Under JDBC, getLong and getDouble
        // return 0 and 0.0 for an SQL NULL, and getString returns null. securityClass is not read
        // and keeps the value set by the constructor.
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
        // The stored long is the code() written by the insert, and RosettaStone.findBondClass maps
        // it back to the enum constant.
        this.bondClass = RosettaStone.findBondClass(rs.getLong(13));
        this.issuer = rs.getString(14);
        this.issueDate = rs.getLong(15);
        this.maturityDate = rs.getLong(16);
        this.couponRate = rs.getDouble(17);
        // Same mapping as bondClass, this time from the stored code back to a Frequency.
        this.couponPaymentFrequency = RosettaStone.findFrequency(rs.getLong(18));
        this.couponPaymentDateNext = rs.getLong(19);
        this.couponPaymentDatePrevious = rs.getLong(20);
        // A referenceCPI that was NaN when inserted comes back as 0.0, because the insert wrote
        // 0.0 in its place.
        this.referenceCPI = rs.getDouble(21);
    }

    /** Fully-qualified SQL Select with column CSV */
    public final static String SQLSelect = "SELECT " +
            ""
            + "securityID"                      // Long
            + ", securityHashName"              // String
            + ", shortName"                     // String
            + ", countryOfIssue"                // String
            + ", countryOfRisk"                 // String
            + ", DYID"                          // String
            + ", ISIN"                          // String
            + ", CUSIP"                         // String
            + ", SEDOL"                         // String
            + ", emsSecurityID"                 // Long
            + ", description"                   // String
            + ", shortDescription"              // String
            + ", bondClass"                     // BondClass
            + ", issuer"                        // String
            + ", issueDate"                     // Long
            + ", maturityDate"                  // Long
            + ", couponRate"                    // Double
            + ", couponPaymentFrequency"        // Frequency
            + ", couponPaymentDateNext"         // Long
            + ", couponPaymentDatePrevious"     // Long
            + ", referenceCPI"                  // Double
            + ""
            + " FROM SecurityBondTIPS";

    /**
     * @return the referenceCPI
     */
    public double getReferenceCPI() {
        // Returns NaN while unset after construction, but 0.0 after loading a row whose value was
        // inserted as NaN.
        return referenceCPI;
    }

    /** @param referenceCPI indicating how much the nominal vale is worth by itself on the reference date (the trade settlement date). */
    public void setReferenceCPI(double referenceCPI) {
        // Passing NaN marks the value unset: toTagValueMessage then omits it, and the merge
        // methods ignore it when this object is the rhs.
        this.referenceCPI = referenceCPI;
    }

    @Override
    public Long getSecurityID() {
        return securityID;
    }

    /**
     * @param securityID the securityID to set
     */
    @Override
    public void setSecurityID(Long securityID) {
        // Changes both the equality and hash identity and the WHERE key that toUpdateSQLString
        // uses.
        this.securityID = securityID;
    }

    @Override
    public String getSecurityHashName() {
        return securityHashName;
    }

    /**
     * @param securityHashName the securityHashName to set
     */
    @Override
    public void setSecurityHashName(String securityHashName) {
        this.securityHashName = securityHashName;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    /**
     * @param shortName the shortName to set
     */
    @Override
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String getCountryOfIssue() {
        return countryOfIssue;
    }

    /**
     * @param countryOfIssue the countryOfIssue to set
     */
    @Override
    public void setCountryOfIssue(String countryOfIssue) {
        this.countryOfIssue = countryOfIssue;
    }

    @Override
    public String getCountryOfRisk() {
        return countryOfRisk;
    }

    /**
     * @param countryOfRisk the countryOfRisk to set
     */
    @Override
    public void setCountryOfRisk(String countryOfRisk) {
        this.countryOfRisk = countryOfRisk;
    }

    @Override
    public String getDYID() {
        return DYID;
    }

    /**
     * @param DYID the DYID to set
     */
    @Override
    public void setDYID(String DYID) {
        this.DYID = DYID;
    }

    @Override
    public String getISIN() {
        return ISIN;
    }

    /**
     * @param ISIN the ISIN to set
     */
    @Override
    public void setISIN(String ISIN) {
        this.ISIN = ISIN;
    }

    @Override
    public String getCUSIP() {
        return CUSIP;
    }

    /**
     * @param CUSIP the CUSIP to set
     */
    @Override
    public void setCUSIP(String CUSIP) {
        this.CUSIP = CUSIP;
    }

    @Override
    public String getSEDOL() {
        return SEDOL;
    }

    /**
     * @param SEDOL the SEDOL to set
     */
    @Override
    public void setSEDOL(String SEDOL) {
        this.SEDOL = SEDOL;
    }

    @Override
    public Long getEmsSecurityID() {
        return emsSecurityID;
    }

    /**
     * @param emsSecurityID the emsSecurityID to set
     */
    @Override
    public void setEmsSecurityID(Long emsSecurityID) {
        this.emsSecurityID = emsSecurityID;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * @param shortDescription the shortDescription to set
     */
    @Override
    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    @Override
    public BondClass getBondClass() {
        return bondClass;
    }

    /**
     * @param bondClass the bondClass to set
     */
    @Override
    public void setBondClass(BondClass bondClass) {
        // BondClass.none marks the value unset for the tag-value writer and for the merge methods
        // on the rhs side.
        this.bondClass = bondClass;
    }

    @Override
    public String getIssuer() {
        return issuer;
    }

    /**
     * @param issuer the issuer to set
     */
    @Override
    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    @Override
    public Long getIssueDate() {
        return issueDate;
    }

    /**
     * @param issueDate the issueDate to set
     */
    @Override
    public void setIssueDate(Long issueDate) {
        // -1 is the unset value; the tag-value writer omits it and the insert writes 0 in its
        // place.
        this.issueDate = issueDate;
    }

    @Override
    public Long getMaturityDate() {
        return maturityDate;
    }

    /**
     * @param maturityDate the maturityDate to set
     */
    @Override
    public void setMaturityDate(Long maturityDate) {
        this.maturityDate = maturityDate;
    }

    @Override
    public double getCouponRate() {
        return couponRate;
    }

    /**
     * @param couponRate the couponRate to set
     */
    @Override
    public void setCouponRate(double couponRate) {
        // NaN is the unset value here; the insert writes it as 0.0.
        this.couponRate = couponRate;
    }

    @Override
    public Frequency getCouponPaymentFrequency() {
        return couponPaymentFrequency;
    }

    /**
     * @param couponPaymentFrequency the couponPaymentFrequency to set
     */
    @Override
    public void setCouponPaymentFrequency(Frequency couponPaymentFrequency) {
        // Frequency.none is the unset value for the tag-value writer and for the rhs side of the
        // merges, though the insert still writes its code.
        this.couponPaymentFrequency = couponPaymentFrequency;
    }

    @Override
    public Long getCouponPaymentDateNext() {
        return couponPaymentDateNext;
    }

    /**
     * @param couponPaymentDateNext the couponPaymentDateNext to set
     */
    @Override
    public void setCouponPaymentDateNext(Long couponPaymentDateNext) {
        this.couponPaymentDateNext = couponPaymentDateNext;
    }

    @Override
    public Long getCouponPaymentDatePrevious() {
        return couponPaymentDatePrevious;
    }

    /**
     * @param couponPaymentDatePrevious the couponPaymentDatePrevious to set
     */
    @Override
    public void setCouponPaymentDatePrevious(Long couponPaymentDatePrevious) {
        this.couponPaymentDatePrevious = couponPaymentDatePrevious;
    }

}
