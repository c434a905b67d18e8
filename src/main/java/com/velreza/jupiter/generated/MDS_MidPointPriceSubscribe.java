/*
 * Base type that holds the securityID key and a modifiedSet, and defines equality, hash and getKey
 * on securityID alone. Each of its conversion and merge methods prints a message and ends the
 * process through System.exit(0), so callers must reach a subclass version instead.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;

public class MDS_MidPointPriceSubscribe {	
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
////////////////////
	// Common Members
////////////////////
	// securityID
	public Long securityID = 0L;
////////////////////
	
	public MDS_MidPointPriceSubscribe() {
	}

	/**
	 * Equality and hash rest only on securityID, and the subclass shown repeats the same rule.
	 */
	public boolean equals(Object other) {
		return other instanceof MDS_MidPointPriceSubscribe
				&& Objects.equals(this.securityID, ((MDS_MidPointPriceSubscribe) other).securityID);
	}

	public int hashCode() {
		return securityID.hashCode();
	}

	public Long getKey() {
		return securityID;
	}
	
	public String toTagValueMessage() {
		// Prints a message and terminates the process with status 0, so the return below is never
		// reached.
		System.out.println("Can't call toTagValueMessage on an abstract class");
		System.exit(0);;
		return null;	
	}
	public String toInsertSQLString() {
		System.out.println("Can't call to Insert SQL on abstract class");
		System.exit(0);;
		return null;	
	}
	public String toUpdateSQLString(MDS_MidPointPriceSubscribe refSubscribe) {
		System.out.println("Can't call to Update SQL on abstract class");
		System.exit(0);;
		return null;	
	}
	public void modifyScalars(MDS_MidPointPriceSubscribe refMDS_MidPointPriceSubscribe) {
		System.out.println("Can't call modify scalars on abstract class");
		System.exit(0);;
	}
	public Object getValue(TVP tag) {
		System.out.println("Can't call get Value on an abstract class");
		System.exit(0);;
		return null;	
	}
	public void fromSQLSelectResultSet(ResultSet theResultSet) throws SQLException {
		System.out.println("Can't call from SQL Select on abstract class");
		System.exit(0);;
	}
} //MDS_MidPointPriceSubscribe
