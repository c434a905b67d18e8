/*
 * Holds one log record of eight fields and converts it between a tag-value string, SQL text and a
 * JDBC result row. Each field starts at a sentinel that the code treats as unset: a single space
 * for strings, 0L for IDs and TVP.none for the two type fields. toTagValueMessage leaves unset
 * fields out, and the merge methods never copy an unset field from the incoming object.
 * fromTagValueMessage parses what toTagValueMessage writes, using the Tag helpers on a shared
 * StringTokenizer. toUpdateSQLString and modifyScalars both copy changed fields from a second
 * LogMessage into this one; the first returns SQL and the second records the changed tags in
 * modifiedSet.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class LogMessage {
	/**
	 * Tags of the fields changed by the latest modifyScalars call. It is cleared at the start of
	 * each such call, and no other method here touches it.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	///////////////
	// creationTime
	public String creationTime = " "; // length 24
	// goodType
	public TVP goodType = TVP.none;
	// goodID
	public Long goodID = 0L;
	// badType
	public TVP badType = TVP.none;
	// badID
	public Long badID = 0L;
	// userID
	public Long userID = 0L;
	// commentID
	public Long commentID = 0L;
	// comment
	public String comment = " "; // length 128

	// ///////////////
	public static final String SQLSelect = "SELECT creationTime, goodType, goodID, badType, badID, userID, commentID, comment FROM LogMessage";

	public LogMessage() {
	}

	public LogMessage(String tagValue) {
		this();
		// The tokenizer splits on both the ASCII unit separator and the record separator, so
		// tokens alternate tag code, value, tag code, value, which is the shape
		// fromTagValueMessage reads.
		fromTagValueMessage(new StringTokenizer(tagValue, "\u001f\u001e"));
	}

	/**
	 * Writes every field, sentinels included, as tag=value pairs joined by commas and ends with
	 * DONE=LogMessage and a period. TVP's own string form supplies each label.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.creationTime + "=" + creationTime + ",");
		sb.append(TVP.goodType + "=" + goodType + ",");
		sb.append(TVP.goodID + "=" + goodID + ",");
		sb.append(TVP.badType + "=" + badType + ",");
		sb.append(TVP.badID + "=" + badID + ",");
		sb.append(TVP.userID + "=" + userID + ",");
		sb.append(TVP.commentID + "=" + commentID + ",");
		sb.append(TVP.comment + "=" + comment + ",");
		sb.append(TVP.DONE + "=" + "LogMessage" + ".");
		return sb.toString();
	}

	/**
	 * For each field not at its sentinel, emits the tag code, a unit separator, the value and a
	 * record separator, then a closing DONE pair whose value is the class name. With only userID 5
	 * set, the result is the userID code, US, "5", RS, then the DONE code, US, "LogMessage", RS.
	 */
	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		// creationTime
		if (!" ".equals(creationTime)) {
			sb.append(TVP.creationTime.code());
			sb.append("\u001f");
			sb.append(creationTime);
			sb.append("\u001e");
		}
		// goodType
		if (!(goodType == TVP.none)) {
			// The type fields are written as their TVP code rather than their name, because
			// fromTagValueMessage reads them back with Tag.getTag.
			sb.append(TVP.goodType.code());
			sb.append("\u001f");
			sb.append(goodType.code());
			sb.append("\u001e");
		}
		// goodID
		if (!(goodID.equals(0L))) {
			sb.append(TVP.goodID.code());
			sb.append("\u001f");
			sb.append(goodID);
			sb.append("\u001e");
		}
		// badType
		if (!(badType == TVP.none)) {
			sb.append(TVP.badType.code());
			sb.append("\u001f");
			sb.append(badType.code());
			sb.append("\u001e");
		}
		// badID
		if (!(badID.equals(0L))) {
			sb.append(TVP.badID.code());
			sb.append("\u001f");
			sb.append(badID);
			sb.append("\u001e");
		}
		// userID
		if (!(userID.equals(0L))) {
			sb.append(TVP.userID.code());
			sb.append("\u001f");
			sb.append(userID);
			sb.append("\u001e");
		}
		// commentID
		if (!(commentID.equals(0L))) {
			sb.append(TVP.commentID.code());
			sb.append("\u001f");
			sb.append(commentID);
			sb.append("\u001e");
		}
		// comment
		if (!" ".equals(comment)) {
			sb.append(TVP.comment.code());
			sb.append("\u001f");
			sb.append(comment);
			sb.append("\u001e");
		}
		// The DONE pair is written even when every field is unset, because the reader loops until
		// it sees DONE.
		sb.append(TVP.DONE.code() + "\u001f" + "LogMessage" + "\u001e");
		return sb.toString();
	}

	public void fromTagValueMessage(StringTokenizer st) {
		TVP tag;
		// Reads a tag and then the value that follows it, stopping at the DONE tag. A field whose
		// tag is absent from the message keeps whatever value it already had.
		while (!((tag = Tag.getTag(st)) == TVP.DONE)) {
			switch (tag) {
			// creationTime
			case creationTime:
				creationTime = Tag.getTagValueString(st);
				break;
			// goodType
			case goodType:
				goodType = Tag.getTag(st);
				break;
			// goodID
			case goodID:
				goodID = Tag.getTagValueID(st);
				break;
			// badType
			case badType:
				badType = Tag.getTag(st);
				break;
			// badID
			case badID:
				badID = Tag.getTagValueID(st);
				break;
			// userID
			case userID:
				userID = Tag.getTagValueID(st);
				break;
			// commentID
			case commentID:
				commentID = Tag.getTagValueID(st);
				break;
			// comment
			case comment:
				comment = Tag.getTagValueString(st);
				break;
			// Tags that are not fields of this class are logged to standard output and their value
			// token is consumed, which keeps the tag/value alternation in step.
			default:
				System.out.println("LogMessage skipped tag " + tag);
				Tag.getTagValueSkip(st); // skip the value
				break;
			}
		}
		// Consumes the class-name token after DONE, so the tokenizer sits at the start of any next
		// record in the same stream.
		Tag.getTagValueSkip(st); // skip the DONE value
	}

	/**
	 * Writes every column, sentinels included, in the same order as SQLSelect. String fields are
	 * single-quoted and passed through Tag.truncAndReplace with their column lengths of 24 and
	 * 128. Type fields are written as their numeric code and IDs as decimal text.
	 */
	public String toInsertSQLString() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO LogMessage (");
		// creationTime
		sb.append("creationTime");
		sb.append(",");
		// goodType
		sb.append("goodType");
		sb.append(",");
		// goodID
		sb.append("goodID");
		sb.append(",");
		// badType
		sb.append("badType");
		sb.append(",");
		// badID
		sb.append("badID");
		sb.append(",");
		// userID
		sb.append("userID");
		sb.append(",");
		// commentID
		sb.append("commentID");
		sb.append(",");
		// comment
		sb.append("comment");
		sb.append(") VALUES (");
		// creationTime
		sb.append("'");
		sb.append(Tag.truncAndReplace(creationTime, 24));
		sb.append("'");
		sb.append(",");
		// goodType
		sb.append(goodType.code());
		sb.append(",");
		// goodID
		sb.append(goodID);
		sb.append(",");
		// badType
		sb.append(badType.code());
		sb.append(",");
		// badID
		sb.append(badID);
		sb.append(",");
		// userID
		sb.append(userID);
		sb.append(",");
		// commentID
		sb.append(commentID);
		sb.append(",");
		// comment
		sb.append("'");
		sb.append(Tag.truncAndReplace(comment, 128));
		sb.append("'");
		sb.append(");\n");
		return sb.toString();
	}

	/**
	 * For each field of cache that is set and differs from this object, appends column=value and
	 * copies the value into this object. A second call with the same cache therefore returns null.
	 * It also returns null when no field qualifies. Every field is compared here, the ID fields
	 * included.
	 */
	public String toUpdateSQLString(LogMessage cache) {
		boolean mod = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE LogMessage SET ");
		// creationTime
		if (!" ".equals(cache.creationTime)
				&& !(cache.creationTime.equals(this.creationTime))) {
			sb.append("creationTime= '");
			sb.append(Tag.truncAndReplace(cache.creationTime, 24));
			sb.append("',");
			mod = true;
			this.creationTime = cache.creationTime;
		}
		// goodType
		if (!(cache.goodType == TVP.none)
				&& !(cache.goodType == this.goodType)) {
			sb.append("goodType=");
			sb.append(cache.goodType.code());
			sb.append(",");
			mod = true;
			this.goodType = cache.goodType;
		}
		// goodID
		if (!(cache.goodID.equals(0L))
				&& !(cache.goodID.equals(this.goodID))) {
			sb.append("goodID=");
			sb.append(cache.goodID);
			sb.append(",");
			mod = true;
			this.goodID = cache.goodID;
		}
		// badType
		if (!(cache.badType == TVP.none)
				&& !(cache.badType == this.badType)) {
			sb.append("badType=");
			sb.append(cache.badType.code());
			sb.append(",");
			mod = true;
			this.badType = cache.badType;
		}
		// badID
		if (!(cache.badID.equals(0L))
				&& !(cache.badID.equals(this.badID))) {
			sb.append("badID=");
			sb.append(cache.badID);
			sb.append(",");
			mod = true;
			this.badID = cache.badID;
		}
		// userID
		if (!(cache.userID.equals(0L))
				&& !(cache.userID.equals(this.userID))) {
			sb.append("userID=");
			sb.append(cache.userID);
			sb.append(",");
			mod = true;
			this.userID = cache.userID;
		}
		// commentID
		if (!(cache.commentID.equals(0L))
				&& !(cache.commentID.equals(this.commentID))) {
			sb.append("commentID=");
			sb.append(cache.commentID);
			sb.append(",");
			mod = true;
			this.commentID = cache.commentID;
		}
		// comment
		if (!" ".equals(cache.comment) && !(cache.comment.equals(this.comment))) {
			sb.append("comment= '");
			sb.append(Tag.truncAndReplace(cache.comment, 128));
			sb.append("',");
			mod = true;
			this.comment = cache.comment;
		}
		if (!mod) {
			return null;
		}
		// Each assignment ends with a comma; overwriting the last one with a space leaves a
		// well-formed SET list.
		sb.setCharAt(sb.length() - 1, ' '); // remove last comma
		sb.append(" WHERE ");
		sb.append(";\n");
		return sb.toString();
	}

	/**
	 * Merges by the same rule as toUpdateSQLString but builds no SQL. Each copied field's tag is
	 * added to modifiedSet, so callers can read which fields changed on this call only.
	 */
	public void modifyScalars(LogMessage cache) {
			modifiedSet.clear();
		// creationTime
		if (!" ".equals(cache.creationTime)
				&& !(cache.creationTime.equals(this.creationTime))) {
			this.creationTime = cache.creationTime;
			modifiedSet.add(TVP.creationTime);
		}
		// goodType
		if (!(cache.goodType == TVP.none)
				&& !(cache.goodType == this.goodType)) {
			this.goodType = cache.goodType;
			modifiedSet.add(TVP.goodType);
		}
		// goodID
		if (!(cache.goodID.equals(0L))
				&& !(cache.goodID.equals(this.goodID))) {
			this.goodID = cache.goodID;
			modifiedSet.add(TVP.goodID);
		}
		// badType
		if (!(cache.badType == TVP.none)
				&& !(cache.badType == this.badType)) {
			this.badType = cache.badType;
			modifiedSet.add(TVP.badType);
		}
		// badID
		if (!(cache.badID.equals(0L))
				&& !(cache.badID.equals(this.badID))) {
			this.badID = cache.badID;
			modifiedSet.add(TVP.badID);
		}
		// userID
		if (!(cache.userID.equals(0L))
				&& !(cache.userID.equals(this.userID))) {
			this.userID = cache.userID;
			modifiedSet.add(TVP.userID);
		}
		// commentID
		if (!(cache.commentID.equals(0L))
				&& !(cache.commentID.equals(this.commentID))) {
			this.commentID = cache.commentID;
			modifiedSet.add(TVP.commentID);
		}
		// comment
		if (!" ".equals(cache.comment) && !(cache.comment.equals(this.comment))) {
			this.comment = cache.comment;
			modifiedSet.add(TVP.comment);
		}
	}

	/**
	 * Returns the boxed field for a tag of this class, or null for any other tag, DONE included.
	 */
	public Object getValue(TVP tag) {
		switch (tag) {
		// creationTime
		case creationTime:
			return creationTime;
		// goodType
		case goodType:
			return goodType;
		// goodID
		case goodID:
			return goodID;
		// badType
		case badType:
			return badType;
		// badID
		case badID:
			return badID;
		// userID
		case userID:
			return userID;
		// commentID
		case commentID:
			return commentID;
		// comment
		case comment:
			return comment;
		default:
			return null;
		}
	}

	/**
	 * Reads columns by position starting at 1, so the order here must stay in step with SQLSelect.
	 * Type columns hold the numeric code written by toInsertSQLString and are mapped back to a TVP
	 * through RosettaStone.map.findTVP.
	 */
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException {
		int col = 1;
		creationTime = resultSet.getString(col++); // creationTime
		// goodType
		goodType = RosettaStone.map.findTVP(resultSet.getLong(col++));
		goodID = resultSet.getLong(col++); // goodID
		// badType
		badType = RosettaStone.map.findTVP(resultSet.getLong(col++));
		badID = resultSet.getLong(col++); // badID
		userID = resultSet.getLong(col++); // userID
		commentID = resultSet.getLong(col++); // commentID
		comment = resultSet.getString(col++); // comment
	}

	// accessors

	/**
	 * @return the creationTime
	 */
	public String getCreationTime() {
		return creationTime;
	}

	/**
	 * @param creationTime
	 *            the creationTime to set
	 */
	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	/**
	 * @return the goodType
	 */
	public TVP getGoodType() {
		return goodType;
	}

	/**
	 * @param goodType
	 *            the goodType to set
	 */
	public void setGoodType(TVP goodType) {
		this.goodType = goodType;
	}

	/**
	 * @return the goodID
	 */
	public Long getGoodID() {
		return goodID;
	}

	/**
	 * @param goodID
	 *            the goodID to set
	 */
	public void setGoodID(Long goodID) {
		this.goodID = goodID;
	}

	/**
	 * @return the badType
	 */
	public TVP getBadType() {
		return badType;
	}

	/**
	 * @param badType
	 *            the badType to set
	 */
	public void setBadType(TVP badType) {
		this.badType = badType;
	}

	/**
	 * @return the badID
	 */
	public Long getBadID() {
		return badID;
	}

	/**
	 * @param badID
	 *            the badID to set
	 */
	public void setBadID(Long badID) {
		this.badID = badID;
	}

	/**
	 * @return the userID
	 */
	public Long getUserID() {
		return userID;
	}

	/**
	 * @param userID
	 *            the userID to set
	 */
	public void setUserID(Long userID) {
		this.userID = userID;
	}

	/**
	 * @return the commentID
	 */
	public Long getCommentID() {
		return commentID;
	}

	/**
	 * @param commentID
	 *            the commentID to set
	 */
	public void setCommentID(Long commentID) {
		this.commentID = commentID;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

};
