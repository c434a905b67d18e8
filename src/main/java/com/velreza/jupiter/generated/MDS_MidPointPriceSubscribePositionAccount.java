/*
 * Holds a row keyed by the inherited securityID together with a positionID. It writes the row as a
 * tag/value message (U+001F between tag and value, U+001E after each pair) and reads it back from
 * one. It builds INSERT and UPDATE SQL for the table of the same name and loads from a JDBC row in
 * SQLSelect's order. Only securityID decides equality, hashing and the key. A positionID of zero
 * is unset: it is dropped from messages and never copied in by the merge methods.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

public class MDS_MidPointPriceSubscribePositionAccount extends MDS_MidPointPriceSubscribe
{

	public MDS_MidPointPriceSubscribePositionAccount()
	{
		super();
	}
	
	/**
	 * Separators are swallowed by StringTokenizer, so tokens alternate tag, value, tag, value
	 * until the DONE pair that toTagValueMessage appends at the end.
	 */
	public MDS_MidPointPriceSubscribePositionAccount(String messageStr)
	{
		this();
		StringTokenizer st = new StringTokenizer(messageStr, "\u001f\u001e");
		fromTagValueMessage(st);
	}	
	
	/**
	 * Starts at 0, the unset marker for both the message writer and the merge checks.
	 */
	public Long positionID;

	{positionID = 0L;}

	/**
	 * Two objects with the same securityID are equal even when their positionIDs differ.
	 */
	public boolean equals(Object other)
	{
		return (other instanceof MDS_MidPointPriceSubscribePositionAccount 
			&& 
			Objects.equals(this.securityID, ((MDS_MidPointPriceSubscribePositionAccount) other).securityID));
	}

	public int hashCode()
	{
		return this.securityID.hashCode();
	}

	public Long getKey()
	{
		return this.securityID;
	}

	public String toString()
	{
		StringBuilder bld = new StringBuilder();
		bld.append(TVP.securityID + "=" + this.securityID + ",");
		bld.append(TVP.positionID + "=" + this.positionID + ",");
		bld.append(TVP.DONE + "=" + "MDS_MidPointPriceSubscribePositionAccount" + ".");
		return bld.toString();
	}

	/**
	 * Example: securityID 0 and positionID 9 write only the positionID pair followed by the DONE
	 * pair carrying the class name, so an object with every field unset still yields the DONE
	 * pair.
	 */
	public String toTagValueMessage()
	{
		StringBuilder bld = new StringBuilder();
		// zero ids count as unset and are left out of the message
		if (!this.securityID.equals(0L)) { bld.append(TVP.securityID.code()); bld.append("\u001f"); bld.append(this.securityID); bld.append("\u001e"); }
		if (!this.positionID.equals(0L)) { bld.append(TVP.positionID.code()); bld.append("\u001f"); bld.append(this.positionID); bld.append("\u001e"); }
		bld.append(TVP.DONE.code()); bld.append("\u001f"); bld.append("MDS_MidPointPriceSubscribePositionAccount"); bld.append("\u001e");
		return bld.toString();
	}

	/**
	 * Fields absent from the message keep their previous values. Unrecognised tags are logged to
	 * standard output and their value token skipped so the tokens stay aligned.
	 */
	public void fromTagValueMessage(StringTokenizer st)
	{
		while (true)
		{
			TVP tvp = Tag.getTag(st);
			if (tvp == TVP.DONE) { Tag.getTagValueSkip(st); break; }
	
			switch (tvp)
			{
				case securityID: this.securityID = Tag.getTagValueID(st); break;
				case positionID: this.positionID = Tag.getTagValueID(st); break;
				default: System.out.println("MDS_MidPointPriceSubscribePositionAccount skipped tag " + tvp); Tag.getTagValueSkip(st); break;
			}
		}
	}

	/**
	 * Zeros are written as well, so an unset positionID is stored as 0.
	 */
	public String toInsertSQLString()
	{
		StringBuilder bld = new StringBuilder();
		String separator = ",";
	
		bld.append("INSERT INTO MDS_MidPointPriceSubscribePositionAccount (");
		bld.append("securityID"); bld.append(separator);
		bld.append("positionID");
		bld.append(") VALUES (");

		bld.append(this.securityID); bld.append(separator);
		bld.append(this.positionID);
		bld.append(");\n");
		return bld.toString();
	}

	/**
	 * Assigns other's positionID to this object before returning, so the object already matches
	 * the returned statement. Example: stored 3, other 8, securityID 42 gives SET positionID=8
	 * then WHERE securityID=42. A result of null means no column changed, including when other's
	 * id is 0.
	 */
	public String toUpdateSQLString(MDS_MidPointPriceSubscribePositionAccount other)
	{
		String separator = ",";
		boolean isModified = false;
		StringBuilder bld = new StringBuilder();
		bld.append("UPDATE MDS_MidPointPriceSubscribePositionAccount SET ");
		if (other.positionID != 0 && !other.positionID.equals(this.positionID)) { bld.append("positionID="); bld.append(other.positionID); bld.append(separator); this.positionID = other.positionID; isModified = true; }

		if (!isModified) { return null; }
		// replace the trailing separator
		bld.setCharAt(bld.length()-1, ' ');
		bld.append(" WHERE ");
		bld.append("securityID=" + securityID); bld.append(";\n");
		return bld.toString();
	}

	/**
	 * Same merge as toUpdateSQLString without SQL text; modifiedSet ends up holding positionID
	 * only if this call changed it.
	 */
	public void modifyScalars(MDS_MidPointPriceSubscribePositionAccount other)
	{
		this.modifiedSet.clear();
		if (other.positionID != 0 && !other.positionID.equals(this.positionID)) { this.positionID = other.positionID; this.modifiedSet.add(TVP.positionID); }
	}

	public Object getValue(TVP tvp)
	{
		switch (tvp)
		{
			case securityID: return this.securityID;
			case positionID: return this.positionID;
			default: return null;
		}
	}
	
	static final public String SQLSelect = "SELECT securityID, positionID FROM MDS_MidPointPriceSubscribePositionAccount";
	/**
	 * Reads by position, so these indexes must track SQLSelect. A NULL column comes back from
	 * getLong as 0, which is the unset value here.
	 */
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException
	{
		this.securityID = resultSet.getLong(1);
		this.positionID = resultSet.getLong(2);
	}

	public Long getSecurityID() { return this.securityID; }
	public Long getPositionID() { return this.positionID; }

	public void setSecurityID(Long securityID) { this.securityID = securityID; }
	public void setPositionID(Long positionID) { this.positionID = positionID; }
}
