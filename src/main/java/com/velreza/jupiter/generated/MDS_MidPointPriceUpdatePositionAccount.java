package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

public class MDS_MidPointPriceUpdatePositionAccount extends MDS_MidPointPriceUpdate {
	/**
	 * 0L means unset, so this field is left out of tag-value messages and ignored when merging.
	 */
	public Long	    positionID       = 0L;

	/**
	 * Column order here must match the positions 1 to 3 read in fromSQLSelectResultSet.
	 */
	public final static String SQLSelect = "SELECT securityID, price, positionID FROM MDS_MidPointPriceUpdatePositionAccount";

	// constructor
	public MDS_MidPointPriceUpdatePositionAccount() {}

	public MDS_MidPointPriceUpdatePositionAccount(String message) {
	    this();
	    fromTagValueMessage(new StringTokenizer(message, "\u001f\u001e"));
	}

	// methods
	public boolean equals(Object obj) {
	    // Identity is securityID alone, so records that differ only in price or positionID are
	    // equal; this matches hashCode and getKey, and Objects.equals tolerates a null on either
	    // side.
	    return (obj instanceof MDS_MidPointPriceUpdatePositionAccount &&
		    Objects.equals(this.securityID, ((MDS_MidPointPriceUpdatePositionAccount)obj).securityID));
	}

	public int hashCode() {
	    // Needs a non-null securityID; the inherited default is expected to supply one.
	    return securityID.hashCode();
	}

	public Long getKey() {
	    return securityID;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.securityID		+ "=" + securityID + ",");
		sb.append(TVP.price			+ "=" + price + ",");
		sb.append(TVP.positionID		+ "=" + positionID + ",");
		sb.append(TVP.DONE			+ "=" + "MDS_MidPointPriceUpdatePositionAccount" + ".");
		return sb.toString();
	}

	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();

		// Fields at their unset marker are skipped. For example, securityID 7, price NaN and
		// positionID 3 produce only a securityID entry, a positionID entry and the DONE trailer.
		if(!this.securityID.equals(0L)) {
		    sb.append(TVP.securityID.code());
		    sb.append("\u001f");
		    sb.append(securityID);
		    sb.append("\u001e");
		}

		if(!Double.isNaN(this.price)) {
		    sb.append(TVP.price.code());
		    sb.append("\u001f");
		    sb.append(price);
		    sb.append("\u001e");
		}

		if(!this.positionID.equals(0L)) {
		    sb.append(TVP.positionID.code());
		    sb.append("\u001f");
		    sb.append(positionID);
		    sb.append("\u001e");
		}

		// The DONE trailer is written even when every field is unset, because fromTagValueMessage
		// stops reading only at DONE.
		sb.append(TVP.DONE.code());
		sb.append("\u001f");
		sb.append("MDS_MidPointPriceUpdatePositionAccount");
		sb.append("\u001e");

		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer st) {
		TVP tag;
		// Each case must consume exactly one value token so the tokenizer stays on tag/value
		// pairs. An unknown tag is printed and its value is skipped.
		while((tag = Tag.getTag(st)) != TVP.DONE) {
		    switch(tag) {
		      case securityID:        this.securityID        = Tag.getTagValueID(st);              break;
		      case price:             this.price             = Tag.getTagValueDouble(st);          break;
		      case positionID:        this.positionID        = Tag.getTagValueID(st);              break;
		      default: System.out.println("MDS_MidPointPriceUpdatePositionAccount skipped tag " + tag); Tag.getTagValueSkip(st); break;
		    }
		}

		// After DONE, the class-name value is still pending; consuming it leaves the tokenizer at
		// the start of any following message.
		Tag.getTagValueSkip(st);	// sink the class string
	}

	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO MDS_MidPointPriceUpdatePositionAccount (");
		sb.append("securityID");
		sb.append(",");
		sb.append("price");
		sb.append(",");
		sb.append("positionID");
		sb.append(") VALUES (");
		sb.append(securityID);
		sb.append(",");
		// A NaN price is stored as 0.0, so reading the row back gives 0.0 rather than NaN; the IDs
		// are written as-is, including 0.
		if(!Double.isNaN(price))
		   sb.append(price);
		else
		    sb.append("0.0");
		sb.append(",");
		sb.append(positionID);
		sb.append(");" + '\n');
		return sb.toString();
	}

	public String toUpdateSQLString(MDS_MidPointPriceUpdatePositionAccount n) {
	    boolean updated = false;
	    StringBuilder sb = new StringBuilder();
	    sb.append("UPDATE MDS_MidPointPriceUpdatePositionAccount SET ");
	    // skip immutable member: this.securityID
	    if(!Double.isNaN(n.price) && !Tag.isEqual(n.price, this.price)) {
		// The branch runs only when n has a price that differs as judged by Tag.isEqual. This
		// object adopts the value while the SQL is built, so a second call with the same n returns
		// null.
		sb.append("price="); sb.append(n.price); sb.append(","); this.price = n.price; updated = true;
	    }
	    // n.positionID is unboxed here, and 0 stands for unset.
	    if(n.positionID != 0 && !n.positionID.equals(this.positionID)) {
		sb.append("positionID="); sb.append(n.positionID); sb.append(","); this.positionID = n.positionID; updated = true;
	    }

	    // A null result means no column changed and no statement should be run.
	    if(!updated)
		return null;

	    // The trailing comma becomes a space. For example, "SET price=1.5," becomes "SET price=1.5
	    // " and then "WHERE securityID=7;".
	    sb.setCharAt((sb.length() - 1), ' ');
	    sb.append(" WHERE ");
	    sb.append("securityID=" + securityID);
	    sb.append(";" + '\n');

	    return sb.toString();
	}

	public void modifyScalars(MDS_MidPointPriceUpdatePositionAccount n) {
	    // The set is cleared first so that it names only the fields changed by this call, using
	    // the same rules as toUpdateSQLString but producing no SQL.
	    this.modifiedSet.clear();
	    // skip immutable member: this.securityID
	    if(!Double.isNaN(n.price) && !Tag.isEqual(n.price, this.price)) {
		this.price = n.price;
		this.modifiedSet.add(TVP.price);		
	    }

	    if(n.positionID != 0 && !n.positionID.equals(this.positionID)) {
		this.positionID = n.positionID;
		this.modifiedSet.add(TVP.positionID);
	    }
	}

	/**
	 * The primitive price is returned boxed as a Double. Tags that do not belong to this record
	 * give null.
	 */
	public Object getValue(TVP tag) {
	    switch(tag) {
	      case securityID:        return this.securityID;
	      case price:             return this.price;
	      case positionID:        return this.positionID;
	      default:
		break;
	    }
	    return null;
	}

	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		// JDBC getLong and getDouble return 0 for SQL NULL, so a NULL price loads as 0.0, not NaN.
		securityID = rs.getLong(1);
		price = rs.getDouble(2);
		positionID = rs.getLong(3);
	}

	// getters and setters
	public Long getSecurityID() {
	    return securityID;
	}

	public void setSecurityID(Long securityID) {
	    this.securityID = securityID;
	}

	public double getPrice() {
	    return price;
	}

	public void setPrice(double price) {
	    this.price = price;
	}

	public Long getPositionID() {
	    return positionID;
	}

	public void setPositionID(Long positionID) {
	    this.positionID = positionID;
	}

}
