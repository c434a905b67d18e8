/*
 * Represents a claim action: the inherited action fields plus a set of order IDs, with no user
 * field. It moves between a tag/value message (toTagValueMessage, and fromTagValueMessage through
 * the String constructor), SQL INSERT and UPDATE text for the ActionClaim table, and a row
 * selected with SQLSelect. SQL covers only actionID, actionTime and targetType; the order set
 * exists only in the message and in memory. A zero ID, a single-space time and TVP.none count as
 * unset: they are omitted from messages and are never copied over existing values.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class ActionClaim extends Action
{

	
	/**
	 * Not stored in the ActionClaim table; only messages and accessors carry it, and getValue
	 * returns null for it.
	 */
	public HashSet<Long>    orderIDs    = new HashSet<Long>();
	
	
	/**
	 * Three columns, read positionally by fromSQLSelectResultSet in exactly this order.
	 */
	public static final String SQLSelect = "SELECT actionID, actionTime, targetType FROM ActionClaim";
	
	public ActionClaim()
	{
	
	}
	
	public ActionClaim( String tagValueMessage )
	{
		this();
		// The tokenizer treats both separators alike, so the parser walks an alternating sequence
		// of tags and values.
		fromTagValueMessage( new StringTokenizer( tagValueMessage, "\u001F\u001E"));
	}
	
	public boolean equals( Object other )
	{
		// Two claims are equal when their action IDs match, whatever their orders; hashCode is
		// derived from the same ID.
		return ( other instanceof ActionClaim ) && Objects.equals( this.actionID, ((ActionClaim)other).actionID );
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
	 ** fromTagValueHashSet for orderIDs
	 */
	private void fromTagValueHashSet_orderIDs(StringTokenizer stringTokenizer) 
	{
		// Reads the element count, then that many order IDs, adding each to the existing set; a
		// count of 0 reads nothing further.
		int setSize = Tag.getTagValueInt( stringTokenizer );	
		for( int setIndex = 0; setIndex < setSize; setIndex++ ) 
		{
			Long anOrderID = new Long( Tag.getTagValueLong( stringTokenizer ) );
			orderIDs.add( anOrderID );
		}
	}

	/* 
	 ** toTagValueMessage for orderIDs
	 */
	private void toTagValueHashSet_orderIDs( StringBuilder tagValueMessage )
	{
		// The tag and count are written unconditionally, so an empty set is sent as a count of 0
		// with no elements after it.
		tagValueMessage.append( TVP.orderIDs.code() + "\u001F" + orderIDs.size() + "\u001E");
		for( Long anOrderID : orderIDs )
		{
			tagValueMessage.append( anOrderID );
			tagValueMessage.append("\u001E"); // Field Delimiter
		}
		
	}

	
	/* 
	 ** toString() for orderIDs
	 */
	private void toStringHashSet_orderIDs(StringBuilder string ) 
	{
		string.append(TVP.orderIDs + "=" + orderIDs.size() + ",");
		for( Long anOrderID : orderIDs ) {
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
		toStringHashSet_orderIDs(string);
		// Closed with DONE and the class name, mirroring the end of the tag/value message.
		string.append(new StringBuilder().append(TVP.DONE).append( "=" ).append( "ActionClaim" ).append( "." ).toString());
		return string.toString();
	}


	/* 
	 ** toTagValueMessage()
	 */
	public String toTagValueMessage()
	{
		StringBuilder tagValueMessage = new StringBuilder();
		// Fields at their defaults are omitted, and the reader leaves its own defaults in place
		// for them.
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
			// The target type goes out as its tag code and comes back through Tag.getTag.
			tagValueMessage.append( targetType.code() );
			tagValueMessage.append( "\u001E"); // Field Delimiter
		}
		toTagValueHashSet_orderIDs(tagValueMessage);
		// The DONE tag and class name end the message; without them fromTagValueMessage would not
		// stop at this object.
		tagValueMessage.append(new StringBuilder().append(TVP.DONE.code()).append( "\u001F" ).append( "ActionClaim" ).append( "\u001E" ).toString());
		return tagValueMessage.toString();
	}

	/* 
	 ** fromTagValueMessage(StringTokenizer stringTokenizer )
	 */
	public void fromTagValueMessage(StringTokenizer stringTokenizer ) 
	{
		TVP tvp;
		// Order of fields does not matter; each case consumes exactly its own value tokens until
		// DONE is seen.
		while( (tvp = Tag.getTag( stringTokenizer )) != TVP.DONE ) {
			switch( tvp ) {
				case orderIDs:
						fromTagValueHashSet_orderIDs(stringTokenizer);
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
					// A tag this class does not handle, such as userID, is printed and one value
					// token is skipped.
					System.out.println( "ActionClaim skipped tag " + tvp );
					Tag.getTagValueSkip( stringTokenizer );
					break;
			}
		}
		// Skips the class name after DONE so that the tokenizer ends just past this message.
		Tag.getTagValueSkip( stringTokenizer );

	}

	
	/* 
	 ** addToHashSet for orderIDs
	 */
	@SuppressWarnings({ "UnnecessaryBoxing", "BoxingBoxedValue" })
	public void orderIDsAdd(Long anOrderID ) {
		orderIDs.add(anOrderID );
	}
	


	/* 
	 ** toInsertSQLString() 
	 */
	public String toInsertSQLString() 
	{
		StringBuilder sql = new StringBuilder();
		sql.append( "INSERT INTO ActionClaim (" );
		sql.append( "actionID" );
		sql.append( "," );
		sql.append( "actionTime" );
		sql.append( "," );
		sql.append( "targetType" );
		sql.append( ") VALUES (" );
		sql.append( actionID ); 
		sql.append( "," );
		sql.append("'"); 
		// actionTime alone is quoted, after Tag.truncAndReplace with a limit of 24; the ID and the
		// target code are written as bare numbers.
		sql.append(Tag.truncAndReplace(actionTime, 24) );
		sql.append("'");
		sql.append( "," );
		sql.append( targetType.code() );
		sql.append( ");\n" );
		return sql.toString();
	}
	
	/* 
	 ** toUpdateSQLString(otherActionClaim are protected fields) 
	 */
	public String toUpdateSQLString(
			ActionClaim otherActionClaim 	) {
	
		// Collects a clause for each field of the other object that is set and differs, and copies
		// it into this object, so this object is updated whether or not the SQL is ever run.
		boolean fieldChanged = false;
		StringBuilder sql = new StringBuilder();
		sql.append( "UPDATE ActionClaim SET " );
		
		if (( !" ".equals(otherActionClaim.actionTime) ) && ( !otherActionClaim.actionTime.equals(actionTime))) {
			sql.append( "actionTime= '");
			sql.append( Tag.truncAndReplace( otherActionClaim.actionTime, 24 ) ); sql.append( "'," );
			this.actionTime = otherActionClaim.actionTime;
			fieldChanged = true;
		}

		if (( otherActionClaim.targetType != TVP.none ) && ( otherActionClaim.targetType != targetType )) {
			sql.append( "targetType=");
			sql.append( otherActionClaim.targetType.code() ); sql.append( "," );
			this.targetType = otherActionClaim.targetType;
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

		// The final comma has been turned into a space. For example, a changed actionTime on
		// action 2 gives "UPDATE ActionClaim SET actionTime= '<time>'  WHERE actionID=2;".
		sql.append( " WHERE " );
		// The target row is this object's actionID, never the other object's.
		sql.append("actionID="+actionID);
		sql.append( ";\n" );
		return sql.toString();		
	}
	
	/**
	 * Copies the same fields under the same conditions as toUpdateSQLString, recording changes in
	 * the inherited modifiedSet; orderIDs is not merged.
	 */
	public void modifyScalars( ActionClaim other ) {

		// Reset first so that only this call's changes are recorded.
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
	
	
	}
	
	/* 
	 ** getValue(TVP tvp)
	 */
	@Override
	public Object getValue( TVP tvp )
	{
		Object value = null;	
	
		// Maps the three scalar fields; orderIDs and any other tag produce null.
		switch( tvp ) {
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
		// Columns are taken in SQLSelect order; a SQL NULL ID becomes 0 through getLong.
		actionID = resultSet.getLong(1);
		actionTime = resultSet.getString(2);
		// RosettaStone.findTVP turns the stored code back into a TVP.
		targetType = RosettaStone.findTVP(resultSet.getLong(3));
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
	 * Hands out the live set rather than a copy; setOrderIDs replaces it outright.
	 */
	public HashSet<Long> getOrderIDs() {
		return orderIDs;
	}

	public void setOrderIDs(HashSet<Long> orderIDs) {
		this.orderIDs = orderIDs;
	}

}
