/*
 * Bond security that adds a bond class, an issuer, and issue and maturity dates to the inherited
 * fields. The constructor sets securityClass to Bond and gives the new fields none, a space and -1
 * as unset values. Equality is by securityID, as in the base class, and its conversion methods
 * likewise print a message and end the JVM.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;

public class SecurityBond extends SecurityTradable {

	public BondClass	bondClass;
	public String	  issuer	;
	public Long	      issueDate	;
	public Long	      maturityDate;

	// Constructors
	public	SecurityBond() {
		securityClass		= SecurityClass.Bond;

		bondClass      		= 	BondClass.none;
		issuer         		= 	" ";
		issueDate      		= 	(long)-1;
		maturityDate   		= 	(long)-1;
	}


	// Equality is by securityID.
	public boolean	equals(Object other) {
		// Only another SecurityBond can be equal, so a plain Security with the same ID is not
		// equal to this one.
		if (other instanceof SecurityBond)
			return Objects.equals(securityID, ((SecurityBond)other).securityID);
		else
			return false;
	}

	public int hashCode() {
		return securityID.hashCode();
	}

	// Common key for all derived classes.
	public Long	getKey() {
		return securityID;
	}
	public String	computeSecurityHashName() {
			System.exit(-1);
		return null; 
	}
	public String	toTagValueMessage() {
		System.out.println("Can't call toTagValueMessage on an abstract class");
		System.exit(0); 
		return null; 
	}

	public	String	toInsertSQLString() {
		System.out.println("Can't call to Insert SQL on abstract class");
		System.exit(0); 
		return null; 
	}

	/**
	 * Taking a SecurityBond makes this an overload, not an override of a method that takes
	 * Security. A call whose argument is typed as Security does not reach it.
	 */
	public	String	toUpdateSQLString(SecurityBond	new_values) {
		System.out.println("Can't call to Update SQL on abstract class");
		System.exit(0); 
		return null;
	}

	/**
	 * The same overload rule applies here as for toUpdateSQLString.
	 */
	public	void	modifyScalars(SecurityBond	new_values) {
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
