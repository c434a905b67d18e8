/*
 * Holds an error record that names two entities, each by a TVP type and a numeric ID, along with a
 * user ID, a comment ID, a comment and a creation time string. It follows the same pattern as
 * other generated records: sentinel defaults (" ", 0, TVP.none) mark unset fields, messages leave
 * them out, and the update builder and modifyScalars copy only non-sentinel values that differ.
 * TVP type fields are stored by code and decoded with Tag.getTag in messages and
 * RosettaStone.findTVP in SQL rows. There is no key field and no equals override, so instances
 * compare by identity.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class ErrorMessage
{
	/**
	 * Filled only by modifyScalars with the tags of changed fields, and cleared at the start of
	 * each call.
	 */
	public EnumSet<TVP> modifiedSet;
	/**
	 * Kept as a string; " " means unset, and SQL output is cut to 24 characters.
	 */
	public String creationTime;
	/**
	 * A TVP used as a value rather than a tag; none means unset.
	 */
	public TVP goodType;
	public Long goodID;
	public TVP badType;
	public Long badID;
	public Long userID;
	public Long commentID;
	public String comment;

	/**
	 * Column order must match indexes 1 to 8 read by fromSQLSelectResultSet.
	 */
	final public static String SQLSelect=	"SELECT creationTime, "
		+"goodType, "
		+"goodID, "
		+"badType, "
		+"badID, "
		+"userID, "
		+"commentID, "
		+"comment "
		+"FROM ErrorMessage";



	/**
	 * These defaults are the sentinels that the serializer and merge methods test for.
	 */
	public ErrorMessage()
	{
		modifiedSet=EnumSet.noneOf(TVP.class);
		creationTime=" ";
		goodType=TVP.none;
		goodID=0L;
		badType=TVP.none;
		badID=0L;
		userID=0L;
		commentID=0L;
		comment=" ";
	}
	//
	// Object Factory
	//
	public ErrorMessage(String tagValueMessage)
	{
		// Runs this() first so that tags missing from the message keep their defaults.
		this();
		// tag and value are separated by U+001F, each pair ends with U+001E
		fromTagValueMessage(new StringTokenizer(tagValueMessage, "\u001f\u001e"));
	}
	/**
	 * Lists every field, defaults included, and ends with DONE=ErrorMessage.
	 */
	public String toString()
	{
		StringBuilder buf=new StringBuilder();
		buf.append(TVP.creationTime + "=" + creationTime + ",");
		buf.append(TVP.goodType + "=" + goodType + ",");
		buf.append(TVP.goodID + "=" + goodID + ",");
		buf.append(TVP.badType + "=" + badType + ",");
		buf.append(TVP.badID + "=" + badID + ",");
		buf.append(TVP.userID + "=" + userID + ",");
		buf.append(TVP.commentID + "=" + commentID + ",");
		buf.append(TVP.comment + "=" + comment + ",");
		buf.append(TVP.DONE + "=" + "ErrorMessage" + ".");
		return buf.toString();
	}


	/**
	 * Leaves out fields at their sentinel. Type fields are written as the TVP's numeric code, the
	 * same form a tag takes, which is why the reader decodes them with getTag. String values must
	 * be non-empty and free of U+001F and U+001E.
	 */
	public String toTagValueMessage()
	{
		StringBuilder buf=new StringBuilder();
		if (!" ".equals(this.creationTime))
		{
			buf.append(TVP.creationTime.code());
			buf.append("\u001f");
			buf.append(this.creationTime);
			buf.append("\u001e");
		}
		if (this.goodType != TVP.none)
		{
			buf.append(TVP.goodType.code());
			buf.append("\u001f");
			buf.append(this.goodType.code());
			buf.append("\u001e");
		}
		if (!this.goodID.equals(0L))
		{
			buf.append(TVP.goodID.code());
			buf.append("\u001f");
			buf.append(this.goodID);
			buf.append("\u001e");
		}
		if (this.badType != TVP.none)
		{
			buf.append(TVP.badType.code());
			buf.append("\u001f");
			buf.append(this.badType.code());
			buf.append("\u001e");
		}
		if (!this.badID.equals(0L))
		{
			buf.append(TVP.badID.code());
			buf.append("\u001f");
			buf.append(this.badID);
			buf.append("\u001e");
		}
		if (!this.userID.equals(0L))
		{
			buf.append(TVP.userID.code());
			buf.append("\u001f");
			buf.append(this.userID);
			buf.append("\u001e");
		}
		if (!this.commentID.equals(0L))
		{
			buf.append(TVP.commentID.code());
			buf.append("\u001f");
			buf.append(this.commentID);
			buf.append("\u001e");
		}
		if (!" ".equals(this.comment))
		{
			buf.append(TVP.comment.code());
			buf.append("\u001f");
			buf.append(this.comment);
			buf.append("\u001e");
		}
		// The DONE tag, with the class name as its value, ends the record.
		buf.append(TVP.DONE.code() + "\u001f" + "ErrorMessage" + "\u001e");
		return buf.toString();
	}

	/**
	 * Reads tags until DONE, and each case consumes its own value. Unknown tags are printed and
	 * their value skipped to keep the stream aligned.
	 */
	public void fromTagValueMessage(StringTokenizer tagValueMessage)
	{
		TVP tag;
		while((tag=Tag.getTag(tagValueMessage)) != TVP.DONE)
		{
			switch(tag)
			{
				case creationTime:
					this.creationTime=Tag.getTagValueString(tagValueMessage);
					break;
				case goodType:
					// The value is a TVP code, so it is decoded the same way as a tag.
					this.goodType=Tag.getTag(tagValueMessage);
					break;
				case goodID:
					this.goodID=Tag.getTagValueID(tagValueMessage);
					break;
				case badType:
					this.badType=Tag.getTag(tagValueMessage);
					break;
				case badID:
					this.badID=Tag.getTagValueID(tagValueMessage);
					break;
				case userID:
					this.userID=Tag.getTagValueID(tagValueMessage);
					break;
				case commentID:
					this.commentID=Tag.getTagValueID(tagValueMessage);
					break;
				case comment:
					this.comment=Tag.getTagValueString(tagValueMessage);
					break;
				default:
					System.out.println("ErrorMessage skipped tag " + tag);
					Tag.getTagValueSkip(tagValueMessage);
			}
		}
		// Consumes the value after DONE, leaving the tokenizer at the next record.
		Tag.getTagValueSkip(tagValueMessage);
	}


	/**
	 * Writes all eight columns, sentinels included: strings are quoted and passed through
	 * Tag.truncAndReplace at 24 and 128 characters, and types are written as TVP codes. For
	 * example, goodType none is written as its code, not left out.
	 */
	public String toInsertSQLString()
	{
		StringBuilder buf=new StringBuilder();
		buf.append("INSERT INTO ErrorMessage (");
		buf.append("creationTime");
		buf.append(",");
		buf.append("goodType");
		buf.append(",");
		buf.append("goodID");
		buf.append(",");
		buf.append("badType");
		buf.append(",");
		buf.append("badID");
		buf.append(",");
		buf.append("userID");
		buf.append(",");
		buf.append("commentID");
		buf.append(",");
		buf.append("comment");
		buf.append(") VALUES (");
		buf.append("'");	
		buf.append(Tag.truncAndReplace(this.creationTime,24));
		buf.append("'");
		buf.append(",");	
		buf.append(this.goodType.code());
		buf.append(",");
		buf.append(this.goodID);
		buf.append(",");	
		buf.append(this.badType.code());
		buf.append(",");
		buf.append(this.badID);
		buf.append(",");
		buf.append(this.userID);
		buf.append(",");
		buf.append(this.commentID);
		buf.append(",");	
		buf.append("'");	
		buf.append(Tag.truncAndReplace(this.comment,128));
		buf.append("'");
		buf.append(");\n");
		return buf.toString();
	}

	/**
	 * For each field where the image holds a non-sentinel value that differs from this one,
	 * appends a column=value clause and copies it into this object, so the receiver changes as a
	 * side effect. Returns null when nothing differs.
	 */
	public String toUpdateSQLString(ErrorMessage image)
	{
		boolean changed=false;
		StringBuilder buf=new StringBuilder();
		buf.append("UPDATE ErrorMessage SET ");

		// A " " in the image means "no value", so this method cannot blank a string.
		if ((!" ".equals(image.creationTime)) && (!image.creationTime.equals(this.creationTime)))
		{
			buf.append("creationTime");
			buf.append("= '");
			buf.append(Tag.truncAndReplace(image.creationTime,24));
			buf.append("',");
			this.creationTime=image.creationTime;
			changed=true;
		}
		if ((image.goodType != TVP.none) && (image.goodType != this.goodType))
		{
			buf.append("goodType");
			buf.append("=");
			buf.append(image.goodType.code());
			buf.append(",");
			this.goodType=image.goodType;
			changed=true;
		}
		// 0 in the image means unset, so an ID can never be reset to 0 here.
		if (!image.goodID.equals(0L) && !image.goodID.equals(this.goodID))
		{
			buf.append("goodID");
			buf.append("=");
			buf.append(image.goodID);
			buf.append(",");
			this.goodID=image.goodID;
			changed=true;
		}
		if ((image.badType != TVP.none) && (image.badType != this.badType))
		{
			buf.append("badType");
			buf.append("=");
			buf.append(image.badType.code());
			buf.append(",");
			this.badType=image.badType;
			changed=true;
		}
		if (!image.badID.equals(0L) && !image.badID.equals(this.badID))
		{
			buf.append("badID");
			buf.append("=");
			buf.append(image.badID);
			buf.append(",");
			this.badID=image.badID;
			changed=true;
		}
		if (!image.userID.equals(0L) && !image.userID.equals(this.userID))
		{
			buf.append("userID");
			buf.append("=");
			buf.append(image.userID);
			buf.append(",");
			this.userID=image.userID;
			changed=true;
		}
		if (!image.commentID.equals(0L) && !image.commentID.equals(this.commentID))
		{
			buf.append("commentID");
			buf.append("=");
			buf.append(image.commentID);
			buf.append(",");
			this.commentID=image.commentID;
			changed=true;
		}
		if ((!" ".equals(image.comment)) && (!image.comment.equals(this.comment)))
		{
			buf.append("comment");
			buf.append("= '");
			buf.append(Tag.truncAndReplace(image.comment,128));
			buf.append("',");
			this.comment=image.comment;
			changed=true;
		}
		// Null tells the caller there is no statement to run.
		if ( ! changed)
		{
			return(null);
		}
		// Every clause ends with a comma, so with changed true the last character is always one.
		buf.setCharAt(buf.length()-1, ' ');// Delete the last comma
		buf.append(" WHERE ");
		buf.append(";\n");
		return buf.toString();
	}


	/**
	 * Applies the same rule as toUpdateSQLString with no SQL, recording changed tags in
	 * modifiedSet; the set is cleared first so it reflects only this call.
	 */
	public void modifyScalars(ErrorMessage image) 
	{
		this.modifiedSet.clear();
		if ((!" ".equals(image.creationTime)) && (!image.creationTime.equals(this.creationTime)))
		{
			this.creationTime=image.creationTime;
			this.modifiedSet.add(TVP.creationTime);
		}
		if ((image.goodType != TVP.none) && (image.goodType != this.goodType))
		{
			this.goodType=image.goodType;
			this.modifiedSet.add(TVP.goodType);
		}
		if (!image.goodID.equals(0L) && !image.goodID.equals(this.goodID))
		{
			this.goodID=image.goodID;
			this.modifiedSet.add(TVP.goodID);
		}
		if ((image.badType != TVP.none) && (image.badType != this.badType))
		{
			this.badType=image.badType;
			this.modifiedSet.add(TVP.badType);
		}
		if (!image.badID.equals(0L) && !image.badID.equals(this.badID))
		{
			this.badID=image.badID;
			this.modifiedSet.add(TVP.badID);
		}
		if (!image.userID.equals(0L) && !image.userID.equals(this.userID))
		{
			this.userID=image.userID;
			this.modifiedSet.add(TVP.userID);
		}
		if (!image.commentID.equals(0L) && !image.commentID.equals(this.commentID))
		{
			this.commentID=image.commentID;
			this.modifiedSet.add(TVP.commentID);
		}
		if ((!" ".equals(image.comment)) && (!image.comment.equals(this.comment)))
		{
			this.comment=image.comment;
			this.modifiedSet.add(TVP.comment);
		}
		return;
	}


	/**
	 * Returns the boxed field for a scalar tag; any other tag gives null.
	 */
	public Object getValue(TVP tvp)
	{
		switch(tvp)
		{
			case creationTime:
				return(this.creationTime);
			case goodType:
				return(this.goodType);
			case goodID:
				return(this.goodID);
			case badType:
				return(this.badType);
			case badID:
				return(this.badID);
			case userID:
				return(this.userID);
			case commentID:
				return(this.commentID);
			case comment:
				return(this.comment);
			default:
				return(null);
		}
	}


	/**
	 * getLong yields 0 for SQL NULL, the unset value for IDs. Type columns hold TVP codes that
	 * findTVP maps back to constants.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException
	{
		this.creationTime=rs.getString(1);
		this.goodType=RosettaStone.findTVP(rs.getLong(2));
		this.goodID=rs.getLong(3);
		this.badType=RosettaStone.findTVP(rs.getLong(4));
		this.badID=rs.getLong(5);
		this.userID=rs.getLong(6);
		this.commentID=rs.getLong(7);
		this.comment=rs.getString(8);
	}


	public String getCreationTime() {
		return creationTime;
	}


	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}


	public TVP getGoodType() {
		return goodType;
	}


	public void setGoodType(TVP goodType) {
		this.goodType = goodType;
	}


	public Long getGoodID() {
		return goodID;
	}


	public void setGoodID(Long goodID) {
		this.goodID = goodID;
	}


	public TVP getBadType() {
		return badType;
	}


	public void setBadType(TVP badType) {
		this.badType = badType;
	}


	public Long getBadID() {
		return badID;
	}


	public void setBadID(Long badID) {
		this.badID = badID;
	}


	public Long getUserID() {
		return userID;
	}


	public void setUserID(Long userID) {
		this.userID = userID;
	}


	public Long getCommentID() {
		return commentID;
	}


	public void setCommentID(Long commentID) {
		this.commentID = commentID;
	}


	public String getComment() {
		return comment;
	}


	/**
	 * The comment is cut to 128 characters only in SQL text; messages carry it whole.
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}


	

}
