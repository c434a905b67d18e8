/*
 * Carries a basket-assignment action: the inherited action fields plus a user ID and a set of
 * basket IDs. It converts to and from a tag/value message, to INSERT and UPDATE text for the
 * ActionAssignBasket table, and from a row selected with SQLSelect. The message path
 * (toTagValueMessage and fromTagValueMessage, the latter also run by the String constructor)
 * carries the basket set. The SQL path stores only actionID, actionTime, targetType and userID.
 * Values of 0, a single space or TVP.none count as unset: they are not sent in messages and never
 * replace existing values in toUpdateSQLString or modifyScalars.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class ActionAssignBasket extends Action
{

	/**
	 * A value of 0 means no user: it is left out of messages and never copied over a stored user
	 * ID during an update or merge.
	 */
	public Long userID = 0L;
	/**
	 * Not part of the database row: only the tag/value message and the accessors reach it, and
	 * getValue yields null for it.
	 */
	public HashSet<Long>    basketIDs    = new HashSet<Long>();
	
	
	/**
	 * Columns are read back by position in fromSQLSelectResultSet, so reordering them here
	 * requires the same change there.
	 */
	public static final String SQLSelect = "SELECT actionID, actionTime, targetType, userID FROM ActionAssignBasket";
	
	public ActionAssignBasket()
	{
	
	}
	
	public ActionAssignBasket( String tagValueMessage )
	{
		this();
		// The two separator characters are both token delimiters here, so the parser sees tags and
		// values alternating in a single stream.
		fromTagValueMessage( new StringTokenizer( tagValueMessage, "\u001F\u001E"));
	}
	
	public boolean equals( Object other )
	{
		// Equality and hashCode rest on actionID alone, so objects that share an action ID but
		// differ in user or baskets are treated as the same.
		return ( other instanceof ActionAssignBasket ) && Objects.equals( this.actionID, ((ActionAssignBasket)other).actionID );
	}
	
	public int hashCode()
	{
		return this.actionID.hashCode();
	}


	/* 
	 ** getKey
	 */
	@Override
	public Long getKey( ) {
		return actionID;
	}


	/* 
	 ** fromTagValueHashSet for basketIDs
	 */
	private void fromTagValueHashSet_basketIDs(StringTokenizer stringTokenizer) 
	{
		// The count token comes first, and then that many basket IDs are read, each added to the
		// current set; a count of 0 consumes only the count itself.
		int setSize = Tag.getTagValueInt( stringTokenizer );	
		for( int setIndex = 0; setIndex < setSize; setIndex++ ) 
		{
			Long anOrderID = new Long( Tag.getTagValueLong( stringTokenizer ) );
			basketIDs.add( anOrderID );
		}
	}

	/* 
	 ** toTagValueMessage for basketIDs
	 */
	private void toTagValueHashSet_basketIDs( StringBuilder tagValueMessage )
	{
		// Always emitted, even for an empty set; for example, baskets {3} produce the basketIDs
		// code, 1 and 3, each followed by a delimiter.
		tagValueMessage.append( TVP.basketIDs.code() + "\u001F" + basketIDs.size() + "\u001E");
		for( Long anOrderID : basketIDs )
		{
			tagValueMessage.append( anOrderID );
			tagValueMessage.append("\u001E"); // Field Delimiter
		}
		
	}

	
	/* 
	 ** toString() for basketIDs
	 */
	private void toStringHashSet_basketIDs(StringBuilder string ) 
	{
		string.append(TVP.basketIDs + "=" + basketIDs.size() + ",");
		for( Long anOrderID : basketIDs ) {
			string.append( anOrderID ); string.append( "," );
		}
	}


	/* 
	 ** toString()
	 */
	public String toString() 
	{
		StringBuilder string = new StringBuilder();
		string.append( TVP.actionID + "=" + this.actionID +","); 
		string.append( TVP.actionTime + "=" + this.actionTime +","); 
		string.append( TVP.targetType + "=" + this.targetType +",");
		toStringHashSet_basketIDs(string);
		string.append( TVP.userID 	 + "=" + this.userID +","); 
		// The closing DONE entry names the class, in the same way the tag/value message is
		// terminated.
		string.append(new StringBuilder().append(TVP.DONE).append( "=" ).append( "ActionAssignBasket" ).append( "." ).toString());
		return string.toString();
	}


	/* 
	 ** toTagValueMessage()
	 */
	public String toTagValueMessage()
	{
		StringBuilder tagValueMessage = new StringBuilder();
		// A scalar is sent only when it holds a non-default value, so the receiving side's
		// defaults stand for anything omitted.
		if ( !actionID.equals(0L) ) {
			tagValueMessage.append( TVP.actionID.code() );
			tagValueMessage.append( "\u001F" ); // Tag / Value Delimiter
			tagValueMessage.append( actionID );
			tagValueMessage.append( "\u001E"); // Field Delimiter
		}
		if ( !" ".equals(actionTime) ) {
			tagValueMessage.append( TVP.actionTime.code() );
			tagValueMessage.append( "\u001F" ); // Tag / Value Delimiter
			tagValueMessage.append( actionTime );
			tagValueMessage.append( "\u001E"); // Field Delimiter
		}
		if ( targetType != TVP.none ) {
			tagValueMessage.append( TVP.targetType.code() );
			tagValueMessage.append( "\u001F" ); // Tag / Value Delimiter
			// Sent as the tag code of the target type; the reader turns it back into a TVP with
			// Tag.getTag.
			tagValueMessage.append( targetType.code() );
			tagValueMessage.append( "\u001E"); // Field Delimiter
		}
		toTagValueHashSet_basketIDs(tagValueMessage);
		if ( !userID.equals(0L) ) {
			tagValueMessage.append( TVP.userID.code() );
			tagValueMessage.append( "\u001F" ); // Tag / Value Delimiter
			tagValueMessage.append( userID );
			tagValueMessage.append( "\u001E"); // Field Delimiter
		}
		// The message always ends with DONE and the class name, which the parser needs in order to
		// stop.
		tagValueMessage.append(new StringBuilder().append(TVP.DONE.code()).append( "\u001F" ).append( "ActionAssignBasket" ).append( "\u001E" ).toString());
		return tagValueMessage.toString();
	}

	/* 
	 ** fromTagValueMessage(StringTokenizer stringTokenizer )
	 */
	public void fromTagValueMessage(StringTokenizer stringTokenizer ) 
	{
		TVP tvp;
		// Fields can appear in any order; the loop runs until the DONE tag, and each case reads
		// exactly the tokens its writer emitted.
		while( (tvp = Tag.getTag( stringTokenizer )) != TVP.DONE ) {
			switch( tvp ) {
				case userID:
					this.userID = Tag.getTagValueID( stringTokenizer );
					break;
				case basketIDs:
						fromTagValueHashSet_basketIDs(stringTokenizer);
						break;
				case actionID:
						this.actionID = Tag.getTagValueID( stringTokenizer );
						break;
				case targetType:
						this.targetType = Tag.getTag( stringTokenizer );
						break;
				case actionTime:
						this.actionTime = Tag.getTagValueString( stringTokenizer );
						break;
				default: 
					// Unknown tags are logged to standard output, and one following value token is
					// discarded.
					System.out.println( "ActionAssignBasket skipped tag " + tvp );
					Tag.getTagValueSkip( stringTokenizer );
					break;
			}
		}
		// Reads the class name that follows DONE, so the next token belongs to whatever follows
		// this object's message.
		Tag.getTagValueSkip( stringTokenizer );

	}

	
	/* 
	 ** addToHashSet for basketIDs
	 */
	@SuppressWarnings({ "UnnecessaryBoxing", "BoxingBoxedValue" })
	public void basketIDsAdd(Long anOrderID ) {
		basketIDs.add(anOrderID );
	}
	


	/* 
	 ** toInsertSQLString() 
	 */
	public String toInsertSQLString() 
	{
		StringBuilder sql = new StringBuilder();
		sql.append( "INSERT INTO ActionAssignBasket (" );
		sql.append( "actionID" );
		sql.append( "," );
		sql.append( "actionTime" );
		sql.append( "," );
		sql.append( "targetType" );
		sql.append( "," );
		sql.append( "userID" );
		sql.append( ") VALUES (" );
		sql.append( actionID ); 
		sql.append( "," );
		sql.append("'"); 
		// actionTime goes through Tag.truncAndReplace with a limit of 24 and is wrapped in single
		// quotes; the numbers and the target code go in unquoted.
		sql.append(Tag.truncAndReplace(actionTime, 24) );
		sql.append("'");
		sql.append( "," );
		sql.append( targetType.code() );
		sql.append( "," );
		sql.append( userID ); 
		sql.append( ");\n" );
		return sql.toString();
	}
	
	/* 
	 ** toUpdateSQLString(otherActionAssignBasket are protected fields) 
	 */
	public String toUpdateSQLString(
			ActionAssignBasket otherActionAssignBasket 	) {
	
		// Each field of the other object that is set and differs from this one yields a
		// "column=value," clause and is also copied into this object, so the call has a side
		// effect beyond returning SQL.
		boolean fieldChanged = false;
		StringBuilder sql = new StringBuilder();
		sql.append( "UPDATE ActionAssignBasket SET " );
		
		if (( !" ".equals(otherActionAssignBasket.actionTime) ) && ( !otherActionAssignBasket.actionTime.equals(actionTime))) {
			sql.append( "actionTime= '");
			sql.append( Tag.truncAndReplace( otherActionAssignBasket.actionTime, 24 ) ); sql.append( "'," );
			this.actionTime = otherActionAssignBasket.actionTime;
			fieldChanged = true;
		}

		if (( otherActionAssignBasket.targetType != TVP.none ) && ( otherActionAssignBasket.targetType != targetType )) {
			sql.append( "targetType=");
			sql.append( otherActionAssignBasket.targetType.code() ); sql.append( "," );
			this.targetType = otherActionAssignBasket.targetType;
			fieldChanged = true;
		}


		if (( otherActionAssignBasket.userID.longValue() != 0 ) && ( !otherActionAssignBasket.userID.equals(userID))) {
			sql.append( "userID=");
			sql.append( otherActionAssignBasket.userID ); sql.append( "," );
			this.userID = otherActionAssignBasket.userID;
			fieldChanged = true;
		}


		/* ******************************************
        	 ** If nothing has changed then we have no update
        	 ****************************************** */
		if ( ! fieldChanged ) { return null; }
		
		/* *******************************
        	 ** Lobotomize that trailing comma
        	 ******************************* */
		sql.setCharAt( sql.length()-1 , ' ' );

		// The trailing comma has just been replaced by a space. For example, with only targetType
		// changed on action 8, the result is "UPDATE ActionAssignBasket SET targetType=<code>
		// WHERE actionID=8;".
		sql.append( " WHERE " );
		// The WHERE clause uses this object's actionID; the other object's actionID plays no part.
		sql.append("actionID="+actionID);
		sql.append( ";\n" );
		return sql.toString();		
	}
	
	/**
	 * Performs the field copying of toUpdateSQLString without any SQL, noting each changed field's
	 * tag in the inherited modifiedSet; basketIDs is not merged.
	 */
	public void modifyScalars( ActionAssignBasket other ) {

		// Emptied first so that the set reflects only this merge.
		modifiedSet.clear();
		
		/* ***************************************************
        	 ** Duplicate the portions of toUpdateSQLString       *
        	 ** that do the protected field copying and record    *
        	 ** the modified fields.                              *
        	 *************************************************** */
		if (( !" ".equals(other.actionTime) ) && ( !other.actionTime.equals(actionTime) ) ) {
			this.actionTime = other.actionTime;
			modifiedSet.add(TVP.actionTime);
		}
	
		if (( other.targetType != TVP.none ) && ( other.targetType != targetType ) ) {
			this.targetType = other.targetType;
			modifiedSet.add(TVP.targetType);
		}
	
	
		if (( other.userID.longValue() != 0 ) && ( !other.userID.equals(userID ) ) ) {
			this.userID = other.userID;
			modifiedSet.add(TVP.userID);
		}
	
	}
	
	/* 
	 ** getValue(TVP tvp)
	 */
	@Override
	public Object getValue( TVP tvp )
	{
		Object value = null;	
	
		// Only scalar fields are mapped; basketIDs and any other tag return null.
		switch( tvp ) {
			case userID:
				value = userID;
				break;
			case actionID:
				value = actionID;
				break;
			case targetType:
				value = targetType;
				break;
			case actionTime:
				value = actionTime;
				break;
		}	
		return value;
	}
	
	/* 
	 ** fromSQLSelectResultSet(ResultSet resultSet)
	 */
	@Override
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException
	{
		// Positions follow SQLSelect. A SQL NULL number comes back from getLong as 0, which this
		// class treats as unset.
		actionID = resultSet.getLong(1);
		actionTime = resultSet.getString(2);
		// RosettaStone.findTVP maps the stored number back to a TVP, matching the code written by
		// toInsertSQLString.
		targetType = RosettaStone.findTVP(resultSet.getLong(3));
		userID = resultSet.getLong(4);
	}

	public Long getActionID() {
		return actionID;
	}

	public void setActionID(Long actionID) {
		this.actionID = actionID;
	}

	public String getActionTime() {
		return actionTime;
	}

	public void setActionTime(String actionTime) {
		this.actionTime = actionTime;
	}

	public TVP getTargetType() {
		return targetType;
	}

	public void setTargetType(TVP targetType) {
		this.targetType = targetType;
	}

	/**
	 * The returned set is the object's own, not a copy, so callers can modify it in place;
	 * setBasketIDs swaps in a different set.
	 */
	public HashSet<Long> getBasketIDs() {
		return basketIDs;
	}

	public void setBasketIDs(HashSet<Long> basketIDs) {
		this.basketIDs = basketIDs;
	}

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}

}
