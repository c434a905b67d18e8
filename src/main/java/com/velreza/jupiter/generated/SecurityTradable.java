/*
 * Extends Security with issue and risk countries, several security identifiers, emsSecurityID and
 * two descriptions, and defines equality and hashing by securityID alone. Every conversion and
 * lookup method here prints a message and terminates the JVM through System.exit, so a subclass
 * must override each one it expects callers to use. computeSecurityHashName exits with status -1
 * and the others with status 0.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;

public class SecurityTradable extends Security {

    public String countryOfIssue = " ";
    public String countryOfRisk = " ";
    public String DYID = " ";
    public String ISIN = " ";
    public String CUSIP = " ";
    public String SEDOL = " ";
    public Long emsSecurityID = 0L;
    public String description = " ";
    public String shortDescription = " ";

    //methods
    public boolean equals(Object p2) {
        // Two instances with the same securityID are equal whatever their other fields hold.
        // Objects.equals also treats two null IDs as equal.
        return p2 instanceof SecurityTradable && Objects.equals(securityID, ((SecurityTradable)p2).securityID);
    }

    /**
     * This matches equals, but it throws NullPointerException when securityID is null.
     */
    public int hashCode() {
        return securityID.hashCode();
    }

    public Long getKey() {
        return(securityID);
    }

    public String computeSecurityHashName() {
        // The return that follows is never reached but is still required by the compiler.
        System.exit(-1);
        return null;
    }

    public String toTagValueMessage() {
        System.out.println("Can't call toTagValueMessage on an abstract class");
        System.exit(0);
        return null;
    }

    public String toInsertSQLString() {
        System.out.println("Can't call to Insert SQL on abstract class");
        System.exit(0);
        return null;
    }

    public String toUpdateSQLString(SecurityTradable security) {
        System.out.println("Can't call to Update SQL on abstract class");
        System.exit(0);
        return null;
    }

    public void modifyScalars(SecurityTradable security) {
        System.out.println("Can't call modify scalars on abstract class");
        System.exit(0);
    }

    public Object getValue(TVP column) {
        System.out.println("Can't call get Value on an abstract class");
        System.exit(0);
        return null;
    }

    public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException {
        System.out.println("Can't call from SQL Select on abstract class");
        System.exit(0);
    }


}
