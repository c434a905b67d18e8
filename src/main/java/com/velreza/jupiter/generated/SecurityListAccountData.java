/*
 * Holds one link among an account, a security list and a subaccount, with a state, and converts it
 * to and from tag-value messages, SQL statements and ResultSet rows by the same sentinel rules as
 * SecurityList. The three IDs together form the row key: all three appear in the update's WHERE
 * clause. Neither toUpdateSQLString nor modifyScalars changes them, so state is the only field an
 * edit can alter.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class SecurityListAccountData
{	
	
	/**
	 * Set only by modifyScalars, so after a call it is either empty or holds just TVP.state.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);

	public Long accountID;
	public Long securityListID;
	public Long subaccountID;
	public ObjectState state;

	/**
	 * fromSQLSelectResultSet reads these four columns by position, so their order here must stay
	 * in step with it.
	 */
	public static final String SQLSelect = ""
			+ "SELECT "		
			+ "accountID, "			
			+ "securityListID, "			
			+ "subaccountID, "			
			+ "state "			+ "FROM SecurityListAccountData";

	
	/**
	 * Zero IDs and a none state are the sentinels toTagValueMessage omits; the update paths treat
	 * a none state as "not edited".
	 */
	public SecurityListAccountData()
	{
		accountID = 0L;
		securityListID = 0L;
		subaccountID = 0L;
		state = ObjectState.none;
	}

	public SecurityListAccountData(String tagValue)
	{
		this();			// all defaults
		StringTokenizer st = new StringTokenizer(tagValue, "\u001f\u001e");
		fromTagValueMessage(st);
	}

	/**
	 * Copies every field, including the modified set, into a new instance.
	 * @return SecurityListAccountData
	 */
	public SecurityListAccountData cloneVolatiles()
	{
		SecurityListAccountData sl = new SecurityListAccountData();
		sl.modifiedSet = this.modifiedSet.clone();
		sl.accountID = this.accountID;
		sl.securityListID = this.securityListID;
		sl.subaccountID = this.subaccountID;
		sl.state = this.state;
		return sl;
	}
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.accountID + "=" + accountID + ",");				
		sb.append(TVP.securityListID + "=" + securityListID + ",");				
		sb.append(TVP.subaccountID + "=" + subaccountID + ",");				
		sb.append(TVP.state + "=" + state + ",");				
		sb.append(TVP.DONE + "=" + "SecurityListAccountData" + ".");				

		return sb.toString();
	}

	/**
	 * For example, accountID 3, securityListID 7, subaccountID 0 and state none yield two pairs,
	 * accountID/3 and securityListID/7, then DONE/SecurityListAccountData; the zero ID and none
	 * state are left out.
	 */
	public String toTagValueMessage()
	{
		StringBuilder sb = new StringBuilder();
		if (!accountID.equals(0L))								// scalar of type long
		{
			sb.append(TVP.accountID.code());
			sb.append("\u001f").append(accountID).append("\u001e");
		}
		if (!securityListID.equals(0L))								// scalar of type long
		{
			sb.append(TVP.securityListID.code());
			sb.append("\u001f").append(securityListID).append("\u001e");
		}
		if (!subaccountID.equals(0L))								// scalar of type long
		{
			sb.append(TVP.subaccountID.code());
			sb.append("\u001f").append(subaccountID).append("\u001e");
		}
		if (state != ObjectState.none)								// enum scalar
		{
			sb.append(TVP.state.code());
			sb.append("\u001f").append(state.code()).append("\u001e");
		}

		sb.append(TVP.DONE.code()).append("\u001f").append("SecurityListAccountData").append("\u001e");
		return sb.toString();
	}


	public void fromTagValueMessage(StringTokenizer st)
	{
		TVP tvpTag;
		while ((tvpTag = Tag.getTag(st)) != TVP.DONE)
		{
			switch (tvpTag)
			{
			case accountID:
				accountID = Tag.getTagValueID(st);
				break;
			case securityListID:
				securityListID = Tag.getTagValueID(st);
				break;
			case subaccountID:
				subaccountID = Tag.getTagValueID(st);
				break;
			case state:
				state = Tag.getTagValueObjectState(st);
				break;
			default:
				System.out.println("SecurityListAccountData skipped tag " + tvpTag);
				Tag.getTagValueSkip(st);
				break;
			}
		}
		// consume the value of the DONE tag
		Tag.getTagValueSkip(st);				
	}

	public String toInsertSQLString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO SecurityListAccountData (");
		sb.append("accountID");		// scalar of type long
		sb.append(",");
		sb.append("securityListID");		// scalar of type long
		sb.append(",");
		sb.append("subaccountID");		// scalar of type long
		sb.append(",");
		sb.append("state");		// enum scalar
		sb.append(") VALUES (");
		sb.append(accountID);		// scalar of type long
		sb.append(",");
		sb.append(securityListID);		// scalar of type long
		sb.append(",");
		sb.append(subaccountID);		// scalar of type long
		sb.append(",");
		sb.append(state.code());		// enum scalar
		sb.append(");\n");
		return sb.toString();
	}

	/**
	 * Only a non-none state that differs from this one produces SQL, and it is also copied into
	 * this instance; otherwise the result is null. For example, a state change on account 3, list
	 * 7, subaccount 0 gives UPDATE SecurityListAccountData SET state= followed by the new state's
	 * code(), then WHERE accountID=3 AND securityListID=7 AND subaccountID=0.
	 */
	public String toUpdateSQLString(SecurityListAccountData beingEdited)								// it is beingEdited who is the source of these changes
	{
		// if all values are the same, then don't bother with an update
		boolean different = false;

		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE SecurityListAccountData SET ");
				
		if (beingEdited.state != ObjectState.none)
		{
			if (!beingEdited.state.equals(state))
			{
				sb.append("state=").append(beingEdited.state.code()).append(",");
				state = beingEdited.state;
				different = true;					
			}
		}
				
		if (!different) return null;
		// The only clause ends with a comma, which this turns into a space before the WHERE clause
		// is added.
		sb.setCharAt(sb.length() - 1, ' ');
		sb.append(" WHERE ");
		sb.append("accountID=" + accountID);
		sb.append(" AND securityListID=" + securityListID);
		sb.append(" AND subaccountID=" + subaccountID);
		sb.append(";\n");
		
		return sb.toString();
	}
	
	public void modifyScalars(SecurityListAccountData beingEdited)
	{
		modifiedSet.clear();
		
		if (beingEdited.state != ObjectState.none)
		{
			if (!beingEdited.state.equals(state))
			{
				state = beingEdited.state;
				modifiedSet.add(TVP.state);		
			}
		}
	}
	
	/**
	 * Returns the named field boxed; any tag outside the four fields, DONE included, gives null.
	 */
	public Object getValue(TVP tvpTag)
	{
		
		switch (tvpTag)
		{
			case accountID: return accountID;		// scalar of type long	
			case securityListID: return securityListID;		// scalar of type long	
			case subaccountID: return subaccountID;		// scalar of type long	
			case state: return state;		// enum scalar	

		}
		return null;
	}

	/**
	 * Column 4 is read as a long and turned into an ObjectState by RosettaStone.map.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException
	{
				
		this.accountID = rs.getLong(1);
		this.securityListID = rs.getLong(2);
		this.subaccountID = rs.getLong(3);
		this.state = RosettaStone.map.findObjectState(rs.getLong(4));


	}
	
/**
 * Plain accessors; the setters assign directly, without checking sentinels or touching
 * modifiedSet.
 */
public Long getAccountID()
{
	return accountID;
}


public void setAccountID(Long accountID)
{
	this.accountID = accountID;
}


public Long getSecurityListID()
{
	return securityListID;
}


public void setSecurityListID(Long securityListID)
{
	this.securityListID = securityListID;
}


public Long getSubaccountID()
{
	return subaccountID;
}


public void setSubaccountID(Long subaccountID)
{
	this.subaccountID = subaccountID;
}


public ObjectState getState()
{
	return state;
}


public void setState(ObjectState state)
{
	this.state = state;
}
}
