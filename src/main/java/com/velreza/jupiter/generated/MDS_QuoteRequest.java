/*
 * Holds a quote request keyed by securityID and carrying traderID and emsSecurityID, all Long
 * values where 0L means unset. It converts the request to and from a tag-value message, a readable
 * string, SQL INSERT and UPDATE text and a JDBC result row. Messages omit IDs that are 0L and end
 * with a DONE entry naming the class, and parsing reads pairs until that entry. toUpdateSQLString
 * and modifyScalars merge an incoming request without touching securityID, taking a field only
 * when it is non-zero and different.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class MDS_QuoteRequest {
	public EnumSet<TVP> modifiedSet	= EnumSet.noneOf(TVP.class);
	/**
	 * All three IDs default to 0L, the unset marker tested by the serialisation and merge methods.
	 */
	public Long	    securityID       = 0L;
	public Long	    traderID         = 0L;
	public Long	    emsSecurityID    = 0L;

	/**
	 * Column order must match the positions 1 to 3 read in fromSQLSelectResultSet.
	 */
	public final static String SQLSelect = "SELECT securityID, traderID, emsSecurityID FROM MDS_QuoteRequest";

	// constructor
	public MDS_QuoteRequest() {}

	/**
	 * Splitting on both separators turns a message into alternating tag and value tokens for
	 * fromTagValueMessage.
	 */
	public MDS_QuoteRequest(String message) {
	    this();
	    fromTagValueMessage(new StringTokenizer(message, "\u001f\u001e"));
	}

	// methods
	public boolean equals(Object obj) {
	    // Equality, hashCode and getKey all depend only on securityID, so requests that differ
	    // only in trader or EMS ID count as the same.
	    return (obj instanceof MDS_QuoteRequest &&
		    Objects.equals(this.securityID, ((MDS_QuoteRequest)obj).securityID));
	}

	public int hashCode() {
	    return securityID.hashCode();
	}

	public Long getKey() {
	    return securityID;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.securityID		+ "=" + securityID + ",");
		sb.append(TVP.traderID		+ "=" + traderID + ",");
		sb.append(TVP.emsSecurityID		+ "=" + emsSecurityID + ",");
		sb.append(TVP.DONE		+ "=" + "MDS_QuoteRequest" + ".");
		return sb.toString();
	}

	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();

		// Zero IDs are skipped. For example, securityID 12, traderID 0 and emsSecurityID 40
		// produce a securityID entry, an emsSecurityID entry and the DONE trailer.
		if(!this.securityID.equals(0L)) {
		    sb.append(TVP.securityID.code());
		    sb.append("\u001f");
		    sb.append(securityID);
		    sb.append("\u001e");
		}

		if(!this.traderID.equals(0L)) {
		    sb.append(TVP.traderID.code());
		    sb.append("\u001f");
		    sb.append(traderID);
		    sb.append("\u001e");
		}

		if(!this.emsSecurityID.equals(0L)) {
		    sb.append(TVP.emsSecurityID.code());
		    sb.append("\u001f");
		    sb.append(emsSecurityID);
		    sb.append("\u001e");
		}

		sb.append(TVP.DONE.code());
		sb.append("\u001f");
		sb.append("MDS_QuoteRequest");
		sb.append("\u001e");

		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer st) {
		TVP tag;
		// Each case reads exactly one value token so the tokenizer stays aligned. An unknown tag
		// is printed and its value skipped.
		while((tag = Tag.getTag(st)) != TVP.DONE) {
		    switch(tag) {
		      case securityID:        this.securityID        = Tag.getTagValueID(st);              break;
		      case traderID:          this.traderID          = Tag.getTagValueID(st);              break;
		      case emsSecurityID:     this.emsSecurityID     = Tag.getTagValueID(st);              break;
		      default: System.out.println("MDS_QuoteRequest skipped tag " + tag); Tag.getTagValueSkip(st); break;
		    }
		}

		// Consumes the class-name value that follows DONE.
		Tag.getTagValueSkip(st);	// sink the class string
	}

	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO MDS_QuoteRequest (");
		sb.append("securityID");
		sb.append(",");
		sb.append("traderID");
		sb.append(",");
		sb.append("emsSecurityID");
		sb.append(") VALUES (");
		// Unlike the message form, INSERT writes all three IDs, including zeros.
		sb.append(securityID);
		sb.append(",");
		sb.append(traderID);
		sb.append(",");
		sb.append(emsSecurityID);
		sb.append(");" + '\n');
		return sb.toString();
	}

	public String toUpdateSQLString(MDS_QuoteRequest n) {
	    boolean updated = false;
	    StringBuilder sb = new StringBuilder();
	    sb.append("UPDATE MDS_QuoteRequest SET ");
	    // skip immutable member: this.securityID
	    if(n.traderID != 0 && !n.traderID.equals(this.traderID)) {
		// Copies traderID into this request while building the SQL, so repeating the call with the
		// same n returns null.
		sb.append("traderID="); sb.append(n.traderID); sb.append(","); this.traderID = n.traderID; updated = true;
	    }
	    if(n.emsSecurityID != 0 && !n.emsSecurityID.equals(this.emsSecurityID)) {
		sb.append("emsSecurityID="); sb.append(n.emsSecurityID); sb.append(","); this.emsSecurityID = n.emsSecurityID; updated = true;
	    }

	    // A null result means neither ID changed and no statement should be run.
	    if(!updated)
		return null;

	    // The last comma becomes a space before the clause; for example, "SET traderID=5," gives
	    // "SET traderID=5  WHERE securityID=12;".
	    sb.setCharAt((sb.length() - 1), ' ');
	    sb.append(" WHERE ");
	    sb.append("securityID=" + securityID);
	    sb.append(";" + '\n');

	    return sb.toString();
	}

	public void modifyScalars(MDS_QuoteRequest n) {
	    // The set is cleared first so that it holds only the IDs changed by this call.
	    this.modifiedSet.clear();
	    // skip immutable member: this.securityID
	    if(n.traderID != 0 && !n.traderID.equals(this.traderID)) {
		this.traderID = n.traderID;
		this.modifiedSet.add(TVP.traderID);
	    }

	    if(n.emsSecurityID != 0 && !n.emsSecurityID.equals(this.emsSecurityID)) {
		this.emsSecurityID = n.emsSecurityID;
		this.modifiedSet.add(TVP.emsSecurityID);
	    }
	}

	/**
	 * Returns the boxed Long for a known tag; any other tag gives null.
	 */
	public Object getValue(TVP tag) {
	    switch(tag) {
	      case securityID:        return this.securityID;
	      case traderID:          return this.traderID;
	      case emsSecurityID:     return this.emsSecurityID;
	      default:
		break;
	    }
	    return null;
	}

	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		// JDBC getLong returns 0 for SQL NULL, which this class then treats as unset.
		securityID = rs.getLong(1);
		traderID = rs.getLong(2);
		emsSecurityID = rs.getLong(3);
	}

	// getters and setters
	public Long getSecurityID() {
	    return securityID;
	}

	public void setSecurityID(Long securityID) {
	    this.securityID = securityID;
	}

	public Long getTraderID() {
	    return traderID;
	}

	public void setTraderID(Long traderID) {
	    this.traderID = traderID;
	}

	public Long getEmsSecurityID() {
	    return emsSecurityID;
	}

	public void setEmsSecurityID(Long emsSecurityID) {
	    this.emsSecurityID = emsSecurityID;
	}

}
