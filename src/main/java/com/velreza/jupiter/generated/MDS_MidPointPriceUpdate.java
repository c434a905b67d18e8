/*
 * Base for midpoint price update rows. It holds modifiedSet, a securityID key that starts at 0 and
 * a price that starts at NaN, both of which the subclasses treat as unset, and it bases equality
 * and hashing on securityID only. Its conversion methods print a message and end the JVM through
 * System.exit(0), so they must be reached only through a subclass that replaces them.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;

public class MDS_MidPointPriceUpdate
{
	/**
	 * modifyScalars in the subclasses clears this set and then fills it with the tags of the
	 * fields that call changed.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);	
	public MDS_MidPointPriceUpdate()
	{

	}
	public Long securityID;
	public double price;


	{securityID = 0L;price = Double.NaN;}

	public boolean equals(Object other)
	{
		return (other instanceof MDS_MidPointPriceUpdate 
			&& 
			Objects.equals(this.securityID, ((MDS_MidPointPriceUpdate) other).securityID));
	}

	public int hashCode()
	{
		return this.securityID.hashCode();
	}

	public Long getKey()
	{
		return this.securityID;
	}


	public String toTagValueMessage()
	{
		System.out.println("Can't call toTagValueMessage on an abstract class");
		System.exit(0);
		return null;
	}


	public String toInsertSQLString()
	{
		System.out.println("Can't call to Insert SQL on abstract class");
		System.exit(0);
		return null;
	}

	public String toUpdateSQLString(MDS_MidPointPriceUpdate other)
	{
		System.out.println("Can't call to Update SQL on abstract class");
		System.exit(0);
		return null;
	}

	public void modifyScalars(MDS_MidPointPriceUpdate other)
	{
		System.out.println("Can't call modify scalars on abstract class");
		System.exit(0);
	}

	public Object getValue(TVP tvp)
	{
		System.out.println("Can't call get Value on an abstract class");
		System.exit(0);
		return null;
	}

	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException
	{
		System.out.println("Can't call from SQL Select on abstract class");
		System.exit(0);
	}
}
