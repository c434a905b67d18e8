/*
 * Base security record: a class, a numeric ID, a hash name and a short name, with equality, hash
 * code and key all taken from securityID. Its other methods each end the JVM through System.exit,
 * all but computeSecurityHashName after printing a message, so calling them on this class stops
 * the process.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;

public class Security {

	public EnumSet<TVP>	modifiedSet		= EnumSet.noneOf(TVP.class);

	public SecurityClass securityClass = SecurityClass.none;

	public Long	securityID		= (long)0;

	public String	securityHashName	= " ";

	public String	shortName		= " ";



	// Constructors
	public	Security() {}



	// Equality is by securityID.
	public boolean	equals(Object other) {
		if (other instanceof Security)
			return Objects.equals(securityID, ((Security)other).securityID);
		else
			return false;
	}

	public int hashCode() {
		// Needs a non-null securityID; only equals accepts null IDs, through Objects.equals.
		return securityID.hashCode();
	}

	// Common key for all derived classes.
	public Long	getKey() {
		return securityID;
	}
	public String	computeSecurityHashName() {
			// Exits with status -1 without printing; the return after it only satisfies the
			// compiler.
			System.exit(-1);
		return null; 
	}
	public String	toTagValueMessage() {
		System.out.println("Can't call toTagValueMessage on an abstract class");
		// This method and the ones after it exit with status 0 after printing.
		System.exit(0); 
		return null; 
	}

	public	String	toInsertSQLString() {
		System.out.println("Can't call to Insert SQL on abstract class");
		System.exit(0); 
		return null; 
	}

	public	String	toUpdateSQLString(Security	new_values) {
		System.out.println("Can't call to Update SQL on abstract class");
		System.exit(0); 
		return null;
	}

	public	void	modifyScalars(Security	new_values) {
		System.out.println("Can't call modify scalars on abstract class");
		System.exit(0);
	}

	public	Object	getValue(TVP	tagNumber) { 
		System.out.println("Can't call get Value on an abstract class"); 
		System.exit(0); 
		return null; 
	}

	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		System.out.println("Can't call from SQL Select on abstract class");
		System.exit(0); 
	}

}
