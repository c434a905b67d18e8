/*
 * Base type for actions keyed by actionID, with equality and hashing on that ID alone. Each
 * message, SQL, merge and lookup method here prints a notice and ends the JVM with System.exit(0),
 * so a subclass has to override every one of them it uses.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;

public class Action {

	/**
	 * Shorter names for the two separators that Tag defines, made visible to subclasses through
	 * protected.
	 */
	protected static final String US = Tag.unit;
	protected static final String RS = Tag.record;

	public EnumSet<TVP>        modifiedSet           = EnumSet.noneOf(TVP.class);
	public Long actionID = 0L;
	/**
	 * Defaults to a single space rather than empty or null, and targetType defaults to TVP.none.
	 */
	public String actionTime = " ";
	public TVP targetType =TVP.none;
	
	@Override
	public boolean equals(Object other){
		return (other instanceof Action && Objects.equals(actionID, ((Action)other).actionID));
	}
	
	@Override
	public int hashCode(){
		return actionID.hashCode();
	}
	
	public 	Long 	getKey(){ return 	actionID;}
	
	//Output messages 
	public String toTagValueMessage()	{
		System.out.println("Can't call toTagValueMessage on an abstract class");
		System.exit(0);
		// Never reached once System.exit runs, but the compiler still requires a return value.
		return null;
	}

	public String toInsertSQLString()	{ 
		System.out.println("Can't call to Insert SQL on abstract class");
		System.exit(0);
		return null;
	}
	
	// Update database with changed fields
	public String toUpdateSQLString(Action action)	{
		System.out.println("Can't call to Update SQL on abstract class");
		System.exit(0);
		return null;
	};
	
	public void modifyScalars(Action action) {
		System.out.println("Can't call modify scalars on abstract class");
		System.exit(0);
	}
	
	public Object getValue(TVP tvp) {
		System.out.println("Can't call get Value on an abstract class");
		System.exit(0);
		return null;
	}

	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException  {
		System.out.println("Can't call from SQL Select on abstract class");
		System.exit(0);
	}
}
