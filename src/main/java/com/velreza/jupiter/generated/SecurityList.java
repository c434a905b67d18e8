/*
 * Holds one security list record and moves it between three forms: a tag-value message, SQL
 * statements against the SecurityList table, and a ResultSet row. Unset fields carry sentinels: 0L
 * for IDs, a single space for strings and none for enums. toTagValueMessage leaves sentinel fields
 * out, and the tag-value constructor starts from those defaults, so an omitted field reads back as
 * its sentinel. toUpdateSQLString and modifyScalars ignore any sentinel field of the edited copy,
 * so that copy can carry only the fields a caller wants changed. securityListID is the key: it
 * picks the row in updates and is the only input to equality.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class SecurityList
{	
	
	/**
	 * Filled only by modifyScalars, which empties it first, so it names the tags changed by the
	 * most recent call; cloneVolatiles copies it.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);

	/**
	 * Sole input to equals, hashCode and getKey, and the WHERE key of toUpdateSQLString; neither
	 * update path ever compares or changes it.
	 */
	public Long securityListID;		// primary key
	public String listDescription;
	public String securityListName;
	public SecurityListType securityListType;
	public Long securityListUserID;
	public ObjectState state;
	public String securityListCreateDate;
	public String securityListModifyDate;
	public String securityListEffectiveDate;

	/**
	 * fromSQLSelectResultSet reads columns by position 1 to 9 in exactly this order, so adding,
	 * removing or reordering a column here means changing that method too.
	 */
	public static final String SQLSelect = ""		+ "SELECT "		
			+ "securityListID, "			
			+ "listDescription, "			
			+ "securityListName, "			
			+ "securityListType, "			
			+ "securityListUserID, "			
			+ "state, "			
			+ "securityListCreateDate, "			
			+ "securityListModifyDate, "			
			+ "securityListEffectiveDate "			+ "FROM SecurityList";

	
	/**
	 * Sets every field to its unset sentinel; toTagValueMessage, toUpdateSQLString and
	 * modifyScalars compare against these exact values, so changing one, such as the single-space
	 * string, changes what they treat as absent.
	 */
	public SecurityList()
	{
		securityListID = 0L;
		listDescription = " ";
		securityListName = " ";
		securityListType = SecurityListType.none;
		securityListUserID = 0L;
		state = ObjectState.none;
		securityListCreateDate = " ";
		securityListModifyDate = " ";
		securityListEffectiveDate = " ";
	}

	public SecurityList(String tagValue)
	{
		this();			// all defaults
		// Both characters are given as delimiters, so the tokenizer yields one flat sequence
		// alternating tag code and value, which fromTagValueMessage reads in pairs.
		StringTokenizer st = new StringTokenizer(tagValue, "\u001f\u001e");
		fromTagValueMessage(st);
	}

	/**
	 * Two instances with the same securityListID are equal even when every other field differs,
	 * which keeps this consistent with hashCode.
	 */
	public boolean equals(Object other)
	{
		if (!(other instanceof SecurityList)) return false;
		return Objects.equals(securityListID, ((SecurityList)other).securityListID);
	}

	public int hashCode()
	{
		return securityListID.hashCode();
	}
	
	public Long getKey()
	{
		return securityListID;
	}

	/**
	 * Copies every field, including the modified set, into a new instance.
	 * @return SecurityList
	 */
	public SecurityList cloneVolatiles()
	{
		SecurityList sl = new SecurityList();
		// A new set is made so that later modifyScalars calls on either instance leave the other's
		// set alone.
		sl.modifiedSet = this.modifiedSet.clone();
		sl.securityListID = this.securityListID;
		sl.listDescription = this.listDescription;
		sl.securityListName = this.securityListName;
		sl.securityListType = this.securityListType;
		sl.securityListUserID = this.securityListUserID;
		sl.state = this.state;
		sl.securityListCreateDate = this.securityListCreateDate;
		sl.securityListModifyDate = this.securityListModifyDate;
		sl.securityListEffectiveDate = this.securityListEffectiveDate;
		return sl;
	}
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.securityListID + "=" + securityListID + ",");				
		sb.append(TVP.listDescription + "=" + listDescription + ",");				
		sb.append(TVP.securityListName + "=" + securityListName + ",");				
		sb.append(TVP.securityListType + "=" + securityListType + ",");				
		sb.append(TVP.securityListUserID + "=" + securityListUserID + ",");				
		sb.append(TVP.state + "=" + state + ",");				
		sb.append(TVP.securityListCreateDate + "=" + securityListCreateDate + ",");				
		sb.append(TVP.securityListModifyDate + "=" + securityListModifyDate + ",");				
		sb.append(TVP.securityListEffectiveDate + "=" + securityListEffectiveDate + ",");				
		sb.append(TVP.DONE + "=" + "SecurityList" + ".");				

		return sb.toString();
	}

	/**
	 * For each non-sentinel field, writes its tag code, the separator character, the value and the
	 * terminator character, then ends with a DONE pair whose value is the class name. For example,
	 * with securityListID 7, securityListName "Core" and everything else at its default, the
	 * output holds three pairs: securityListID/7, securityListName/Core, DONE/SecurityList. Enums
	 * are written through code(), not by name.
	 */
	public String toTagValueMessage()
	{
		StringBuilder sb = new StringBuilder();
		if (!securityListID.equals(0L))								// scalar of type long
		{
			sb.append(TVP.securityListID.code());
			sb.append("\u001f").append(securityListID).append("\u001e");
		}
		if (!" ".equals(listDescription))								// scalar of type String
		{
			sb.append(TVP.listDescription.code());
			sb.append("\u001f").append(listDescription).append("\u001e");
		}
		if (!" ".equals(securityListName))								// scalar of type String
		{
			sb.append(TVP.securityListName.code());
			sb.append("\u001f").append(securityListName).append("\u001e");
		}
		if (securityListType != SecurityListType.none)								// enum scalar
		{
			sb.append(TVP.securityListType.code());
			sb.append("\u001f").append(securityListType.code()).append("\u001e");
		}
		if (!securityListUserID.equals(0L))								// scalar of type long
		{
			sb.append(TVP.securityListUserID.code());
			sb.append("\u001f").append(securityListUserID).append("\u001e");
		}
		if (state != ObjectState.none)								// enum scalar
		{
			sb.append(TVP.state.code());
			sb.append("\u001f").append(state.code()).append("\u001e");
		}
		if (!" ".equals(securityListCreateDate))								// scalar of type String
		{
			sb.append(TVP.securityListCreateDate.code());
			sb.append("\u001f").append(securityListCreateDate).append("\u001e");
		}
		if (!" ".equals(securityListModifyDate))								// scalar of type String
		{
			sb.append(TVP.securityListModifyDate.code());
			sb.append("\u001f").append(securityListModifyDate).append("\u001e");
		}
		if (!" ".equals(securityListEffectiveDate))								// scalar of type String
		{
			sb.append(TVP.securityListEffectiveDate.code());
			sb.append("\u001f").append(securityListEffectiveDate).append("\u001e");
		}

		sb.append(TVP.DONE.code()).append("\u001f").append("SecurityList").append("\u001e");
		return sb.toString();
	}


	/**
	 * Reads tag codes until DONE and sends each to its field reader; fields whose tag never
	 * appears keep their current values, which are the defaults when called from the constructor.
	 */
	public void fromTagValueMessage(StringTokenizer st)
	{
		TVP tvpTag;
		while ((tvpTag = Tag.getTag(st)) != TVP.DONE)
		{
			switch (tvpTag)
			{
			case securityListID:
				securityListID = Tag.getTagValueID(st);
				break;
			case listDescription:
				listDescription = Tag.getTagValueString(st);
				break;
			case securityListName:
				securityListName = Tag.getTagValueString(st);
				break;
			case securityListType:
				securityListType = Tag.getTagValueSecurityListType(st);
				break;
			case securityListUserID:
				securityListUserID = Tag.getTagValueID(st);
				break;
			case state:
				state = Tag.getTagValueObjectState(st);
				break;
			case securityListCreateDate:
				securityListCreateDate = Tag.getTagValueString(st);
				break;
			case securityListModifyDate:
				securityListModifyDate = Tag.getTagValueString(st);
				break;
			case securityListEffectiveDate:
				securityListEffectiveDate = Tag.getTagValueString(st);
				break;
			// An unknown tag is logged and its value token skipped, keeping the tokenizer on
			// tag/value boundaries so the value is not read as the next tag.
			default:
				System.out.println("SecurityList skipped tag " + tvpTag);
				Tag.getTagValueSkip(st);
				break;
			}
		}
		// consume the value of the DONE tag
		Tag.getTagValueSkip(st);				
	}

	/**
	 * Writes every column, sentinels included. Strings are single-quoted after going through
	 * Tag.truncAndReplace with per-column limits of 128 for the description, 32 for the name and
	 * 24 for each date. Enums go in as code().
	 */
	public String toInsertSQLString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO SecurityList (");
		sb.append("securityListID");		// scalar of type long
		sb.append(",");
		sb.append("listDescription");		// scalar of type String
		sb.append(",");
		sb.append("securityListName");		// scalar of type String
		sb.append(",");
		sb.append("securityListType");		// enum scalar
		sb.append(",");
		sb.append("securityListUserID");		// scalar of type long
		sb.append(",");
		sb.append("state");		// enum scalar
		sb.append(",");
		sb.append("securityListCreateDate");		// scalar of type String
		sb.append(",");
		sb.append("securityListModifyDate");		// scalar of type String
		sb.append(",");
		sb.append("securityListEffectiveDate");		// scalar of type String
		sb.append(") VALUES (");
		sb.append(securityListID);		// scalar of type long
		sb.append(",");
		sb.append("'").append(Tag.truncAndReplace(listDescription,128)).append("'");		// scalar of type String
		sb.append(",");
		sb.append("'").append(Tag.truncAndReplace(securityListName,32)).append("'");		// scalar of type String
		sb.append(",");
		sb.append(securityListType.code());		// enum scalar
		sb.append(",");
		sb.append(securityListUserID);		// scalar of type long
		sb.append(",");
		sb.append(state.code());		// enum scalar
		sb.append(",");
		sb.append("'").append(Tag.truncAndReplace( securityListCreateDate,24)).append("'");		// scalar of type String
		sb.append(",");
		sb.append("'").append(Tag.truncAndReplace( securityListModifyDate,24)).append("'");		// scalar of type String
		sb.append(",");
		sb.append("'").append(Tag.truncAndReplace( securityListEffectiveDate,24)).append("'");		// scalar of type String
		sb.append(");\n");
		return sb.toString();
	}

	/**
	 * Compares each non-key field of beingEdited with this one, skipping sentinel values. For each
	 * difference it appends a SET clause and copies the new value into this object, so afterwards
	 * this instance matches the edit. Returns null when nothing differs, so callers must check
	 * before executing.
	 */
	public String toUpdateSQLString(SecurityList beingEdited)								// it is beingEdited who is the source of these changes
	{
		// if all values are the same, then don't bother with an update
		boolean different = false;

		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE SecurityList SET ");
				
		// scalars
		if (!" ".equals(beingEdited.listDescription) && !beingEdited.listDescription.equals(listDescription))
		{
			sb.append("listDescription= '").append(Tag.truncAndReplace(beingEdited.listDescription,128)).append("',");
			listDescription = beingEdited.listDescription;
			different = true;					
		}
		if (!" ".equals(beingEdited.securityListName) && !beingEdited.securityListName.equals(securityListName))
		{
			sb.append("securityListName= '").append(Tag.truncAndReplace(beingEdited.securityListName,32)).append("',");
			securityListName = beingEdited.securityListName;
			different = true;					
		}
		if (beingEdited.securityListType != SecurityListType.none)
		{
			if (!beingEdited.securityListType.equals(securityListType))
			{
				sb.append("securityListType=").append(beingEdited.securityListType.code()).append(",");
				securityListType = beingEdited.securityListType;
				different = true;					
			}
		}
				
		// scalars
		if (beingEdited.securityListUserID != 0)
		{
			if (!beingEdited.securityListUserID.equals(securityListUserID))
			{
				sb.append("securityListUserID=").append(beingEdited.securityListUserID).append(",");
				securityListUserID = beingEdited.securityListUserID;
				different = true;					
			}
		}
				
		if (beingEdited.state != ObjectState.none)
		{
			if (!beingEdited.state.equals(state))
			{
				sb.append("state=").append(beingEdited.state.code()).append(",");
				state = beingEdited.state;
				different = true;					
			}
		}
				
		// scalars
		if (!" ".equals(beingEdited.securityListCreateDate) && !beingEdited.securityListCreateDate.equals(securityListCreateDate))
		{
			sb.append("securityListCreateDate= '").append(Tag.truncAndReplace(beingEdited.securityListCreateDate,24)).append("',");
			securityListCreateDate = beingEdited.securityListCreateDate;
			different = true;					
		}
		if (!" ".equals(beingEdited.securityListModifyDate) && !beingEdited.securityListModifyDate.equals(securityListModifyDate))
		{
			sb.append("securityListModifyDate= '").append(Tag.truncAndReplace(beingEdited.securityListModifyDate,24)).append("',");
			securityListModifyDate = beingEdited.securityListModifyDate;
			different = true;					
		}
		if (!" ".equals(beingEdited.securityListEffectiveDate) && !beingEdited.securityListEffectiveDate.equals(securityListEffectiveDate))
		{
			sb.append("securityListEffectiveDate= '").append(Tag.truncAndReplace(beingEdited.securityListEffectiveDate,24)).append("',");
			securityListEffectiveDate = beingEdited.securityListEffectiveDate;
			different = true;					
		}

		if (!different) return null;
		// Every clause ends with a comma, and this turns the last one into a space. For example,
		// if only the name differs on row 5, the text is UPDATE SecurityList SET securityListName=
		// '...'  WHERE securityListID=5; followed by a newline.
		sb.setCharAt(sb.length() - 1, ' ');
		sb.append(" WHERE ");
		sb.append("securityListID=" + securityListID);
		sb.append(";\n");
		
		return sb.toString();
	}
	
	/**
	 * Uses the same rules as toUpdateSQLString (skip sentinels, copy only what differs) but builds
	 * no SQL. Instead it records each changed field's tag in modifiedSet, emptying the set first
	 * so it describes this call only.
	 */
	public void modifyScalars(SecurityList beingEdited)
	{
		modifiedSet.clear();
		
		// scalars
		if (!" ".equals(beingEdited.listDescription) && !beingEdited.listDescription.equals(listDescription))
		{
			listDescription = beingEdited.listDescription;
			modifiedSet.add(TVP.listDescription);		
		}
		if (!" ".equals(beingEdited.securityListName) && !beingEdited.securityListName.equals(securityListName))
		{
			securityListName = beingEdited.securityListName;
			modifiedSet.add(TVP.securityListName);		
		}
		if (beingEdited.securityListType != SecurityListType.none)
		{
			if (!beingEdited.securityListType.equals(securityListType))
			{
				securityListType = beingEdited.securityListType;
				modifiedSet.add(TVP.securityListType);		
			}
		}
		// scalars
		if (beingEdited.securityListUserID != 0)
		{
			if (!beingEdited.securityListUserID.equals(securityListUserID))
			{
				securityListUserID = beingEdited.securityListUserID;
				modifiedSet.add(TVP.securityListUserID);		
			}
		}
		if (beingEdited.state != ObjectState.none)
		{
			if (!beingEdited.state.equals(state))
			{
				state = beingEdited.state;
				modifiedSet.add(TVP.state);		
			}
		}
		// scalars
		if (!" ".equals(beingEdited.securityListCreateDate) && !beingEdited.securityListCreateDate.equals(securityListCreateDate))
		{
			securityListCreateDate = beingEdited.securityListCreateDate;
			modifiedSet.add(TVP.securityListCreateDate);		
		}
		if (!" ".equals(beingEdited.securityListModifyDate) && !beingEdited.securityListModifyDate.equals(securityListModifyDate))
		{
			securityListModifyDate = beingEdited.securityListModifyDate;
			modifiedSet.add(TVP.securityListModifyDate);		
		}
		if (!" ".equals(beingEdited.securityListEffectiveDate) && !beingEdited.securityListEffectiveDate.equals(securityListEffectiveDate))
		{
			securityListEffectiveDate = beingEdited.securityListEffectiveDate;
			modifiedSet.add(TVP.securityListEffectiveDate);		
		}
	}
	
	/**
	 * Returns the named field boxed; any tag outside this class's nine fields, DONE included,
	 * falls through to null.
	 */
	public Object getValue(TVP tvpTag)
	{
		
		switch (tvpTag)
		{
			case securityListID: return securityListID;		// scalar of type long	
			case listDescription: return listDescription;		// scalar of type String	
			case securityListName: return securityListName;		// scalar of type String	
			case securityListType: return securityListType;		// enum scalar	
			case securityListUserID: return securityListUserID;		// scalar of type long	
			case state: return state;		// enum scalar	
			case securityListCreateDate: return securityListCreateDate;		// scalar of type String	
			case securityListModifyDate: return securityListModifyDate;		// scalar of type String	
			case securityListEffectiveDate: return securityListEffectiveDate;		// scalar of type String	

		}
		return null;
	}

	/**
	 * Columns are read by position in SQLSelect order; the two enum columns are read as longs and
	 * turned into constants by RosettaStone.map.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException
	{
				
		this.securityListID = rs.getLong(1);
		this.listDescription = rs.getString(2);
		this.securityListName = rs.getString(3);
		this.securityListType = RosettaStone.map.findSecurityListType(rs.getLong(4));
		this.securityListUserID = rs.getLong(5);
		this.state = RosettaStone.map.findObjectState(rs.getLong(6));
		this.securityListCreateDate = rs.getString(7);
		this.securityListModifyDate = rs.getString(8);
		this.securityListEffectiveDate = rs.getString(9);


	}
	
/**
 * Plain accessors; the setters assign directly, without checking sentinels or touching
 * modifiedSet.
 */
public Long getSecurityListID()
{
	return securityListID;
}


public void setSecurityListID(Long securityListID)
{
	this.securityListID = securityListID;
}


public String getListDescription()
{
	return listDescription;
}


public void setListDescription(String listDescription)
{
	this.listDescription = listDescription;
}


public String getSecurityListName()
{
	return securityListName;
}


public void setSecurityListName(String securityListName)
{
	this.securityListName = securityListName;
}


public SecurityListType getSecurityListType()
{
	return securityListType;
}


public void setSecurityListType(SecurityListType securityListType)
{
	this.securityListType = securityListType;
}


public Long getSecurityListUserID()
{
	return securityListUserID;
}


public void setSecurityListUserID(Long securityListUserID)
{
	this.securityListUserID = securityListUserID;
}


public ObjectState getState()
{
	return state;
}


public void setState(ObjectState state)
{
	this.state = state;
}


public String getSecurityListCreateDate()
{
	return securityListCreateDate;
}


public void setSecurityListCreateDate(String securityListCreateDate)
{
	this.securityListCreateDate = securityListCreateDate;
}


public String getSecurityListModifyDate()
{
	return securityListModifyDate;
}


public void setSecurityListModifyDate(String securityListModifyDate)
{
	this.securityListModifyDate = securityListModifyDate;
}


public String getSecurityListEffectiveDate()
{
	return securityListEffectiveDate;
}


public void setSecurityListEffectiveDate(String securityListEffectiveDate)
{
	this.securityListEffectiveDate = securityListEffectiveDate;
}
}
