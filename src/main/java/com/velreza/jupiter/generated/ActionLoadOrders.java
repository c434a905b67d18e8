/*
 * Holds a file name alongside the inherited actionID, actionTime and targetType, and converts
 * these values to and from three forms: a tag/value text message, SQL statements for the
 * ActionLoadOrders table, and rows read back with SQLSelect. An unset field is marked by a
 * sentinel: a single space for strings, 0 for the ID and TVP.none for the type. The message writer
 * leaves unset fields out, and the update and merge methods ignore them in the incoming object.
 * Equality, hashing and the key all use actionID alone.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

public class ActionLoadOrders extends Action
{
	 
	/**
	 * A single space means "not set". toTagValueMessage leaves it out, and toUpdateSQLString and
	 * modifyScalars ignore an incoming " ".
	 */
	public   	String fileName = " ";
	
	public ActionLoadOrders()
	{
	}

	/**
	 * Fields whose tags are absent from the message keep their constructor defaults.
	 */
	public ActionLoadOrders(String tagValue)
	{
		this();
		// \u001f separates a tag from its value, \u001e ends each tag/value pair
		fromTagValueMessage(new StringTokenizer(tagValue, "\u001f\u001e"));
	}

	@Override
	public boolean equals(Object object)
	{
		// Equality rests only on actionID, so two objects with the same ID but different file
		// names count as equal; hashCode and getKey follow the same rule.
		return object instanceof ActionLoadOrders && Objects.equals(actionID, ((ActionLoadOrders)object).actionID);
	}

	@Override
	public int hashCode()
	{
		return actionID.hashCode();
	}
	
	@Override
	public Long getKey()
	{
		return actionID;
	}

	@Override
	public String toString()
	{
		// Gives a readable form that uses TVP names rather than codes and ends with
		// DONE=ActionLoadOrders.
		StringBuilder s = new StringBuilder();
		s.append(TVP.actionID + "=" + actionID + ",");
		s.append(TVP.actionTime + "=" + actionTime + ",");
		s.append(TVP.targetType + "=" + targetType + ",");
		s.append(TVP.fileName + "=" + fileName + ",");
		s.append(TVP.DONE + "=" + "ActionLoadOrders" + ".");
		return s.toString();
	}

	@Override
	public String toTagValueMessage()
	{
		StringBuilder s = new StringBuilder();
		// Each tag is written only when its field differs from the sentinel. For example, with
		// only fileName set to "a.csv", the message holds the fileName pair followed by the DONE
		// pair.
		if (!actionID.equals(0L))
		{
			s.append(TVP.actionID.code());
			s.append("\u001f");
			s.append(actionID);
			s.append("\u001e");
		}
		if (!" ".equals(actionTime))
		{
			s.append(TVP.actionTime.code());
			s.append("\u001f");
			s.append(actionTime);
			s.append("\u001e");
		}
		if (targetType != TVP.none)
		{
			s.append(TVP.targetType.code());
			s.append("\u001f");
			s.append(targetType.code());
			s.append("\u001e");
		}
		if (!" ".equals(fileName))
		{
			s.append(TVP.fileName.code());
			s.append("\u001f");
			s.append(fileName);
			s.append("\u001e");
		}
		// The DONE pair is always written. Its value is the class name, which fromTagValueMessage
		// steps over after its loop ends.
		s.append(TVP.DONE.code() + "\u001f" + "ActionLoadOrders" + "\u001e");
		return s.toString();
	}

	public void fromTagValueMessage(StringTokenizer tagValue)
	{
		TVP nextTag;
		// Reads tag codes until DONE. An unknown tag is printed, and its value is skipped so that
		// the following tokens stay paired.
		while ((nextTag = Tag.getTag(tagValue)) != TVP.DONE)
		{
			switch (nextTag)
			{
				case actionID:
					actionID = Tag.getTagValueID(tagValue);
					break;
				case actionTime:
					actionTime = Tag.getTagValueString(tagValue);
					break;
				case targetType:
					// The value of targetType is itself a TVP code, so it is read with getTag
					// rather than as a string.
					targetType = Tag.getTag(tagValue);
					break;
				case fileName:
					fileName = Tag.getTagValueString(tagValue);
					break;
				default:
					System.out.println("ActionLoadOrders skipped tag " + nextTag);
					Tag.getTagValueSkip(tagValue);
			}
		}
		// Consumes the class-name value that follows DONE.
		Tag.getTagValueSkip(tagValue);
	}

	@Override
	public String toInsertSQLString()
	{
		StringBuilder s = new StringBuilder();
		s.append("INSERT INTO ActionLoadOrders (");
		s.append("actionID");
		s.append(",");
		s.append("actionTime");
		s.append(",");
		s.append("targetType");
		s.append(",");
		s.append("fileName");
		s.append(") VALUES (");
		s.append(actionID);
		s.append(",'");
		// All four columns are always written. The strings go through Tag.truncAndReplace with the
		// column limits of 24 and 128.
		s.append(Tag.truncAndReplace(actionTime, 24));
		s.append("',");
		s.append(targetType.code());
		s.append(",'");
		s.append(Tag.truncAndReplace(fileName, 128));
		s.append("');\n");
		return s.toString();
	}

	/**
	 * Builds a SET entry only for each field where x holds a non-sentinel value that differs from
	 * this object's value. It also copies that value into this object, so calling it changes the
	 * receiver. It returns null when nothing differs, and actionID is never changed because it is
	 * used in the WHERE clause.
	 */
	public String toUpdateSQLString(ActionLoadOrders x)
	{
		boolean modified = false;
		StringBuilder s = new StringBuilder();
		s.append("UPDATE ActionLoadOrders SET ");
		if (!" ".equals(x.actionTime) && !x.actionTime.equals(actionTime))
		{
			s.append("actionTime= '");
			s.append(Tag.truncAndReplace(x.actionTime, 24));
			s.append("',");
			actionTime = x.actionTime;
			modified = true;
		}
		if (x.targetType != TVP.none && x.targetType != targetType)
		{
			s.append("targetType=");
			s.append(x.targetType.code());
			s.append(",");
			targetType = x.targetType;
			modified = true;
		}
		if (!" ".equals(x.fileName) && !x.fileName.equals(fileName))
		{
			s.append("fileName= '");
			s.append(Tag.truncAndReplace(x.fileName, 128));
			s.append("',");
			fileName = x.fileName;
			modified = true;
		}
		if (!modified)
		{
			return null;
		}
		// Turns the trailing comma into a space. If only fileName changed to "a.csv" on ID 7, the
		// result is "UPDATE ActionLoadOrders SET fileName= 'a.csv'  WHERE actionID=7;".
		s.setCharAt(s.length() - 1, ' ');
		s.append(" WHERE ");
		s.append("actionID=" + actionID);
		s.append(";\n");
		return s.toString();
	}

	/**
	 * Uses the same merge rule as toUpdateSQLString but produces no SQL. modifiedSet is cleared
	 * first, so afterwards it lists only the tags changed by this call.
	 */
	public void modifyScalars(ActionLoadOrders x)
	{
		modifiedSet.clear();
		if (!" ".equals(x.actionTime) && !x.actionTime.equals(actionTime))
		{
			actionTime = x.actionTime;
			modifiedSet.add(TVP.actionTime);
		}
		if (x.targetType != TVP.none && x.targetType != targetType)
		{
			targetType = x.targetType;
			modifiedSet.add(TVP.targetType);
		}
		if (!" ".equals(x.fileName) && !x.fileName.equals(fileName))
		{
			fileName = x.fileName;
			modifiedSet.add(TVP.fileName);
		}
	}
	
	@Override
	public Object getValue(TVP tag)
	{
		switch(tag)
		{
			case actionID:
				return actionID;
		
			case actionTime:
				return actionTime;
		
			case targetType:
				return targetType;
		
			case fileName:
				return fileName;
		
			default:
				return null;
		}
	}

	/**
	 * The column order must match the indexes 1 to 4 read in fromSQLSelectResultSet.
	 */
	public static final String SQLSelect = "SELECT actionID, actionTime, targetType, fileName FROM ActionLoadOrders";
	
	@Override
	public void fromSQLSelectResultSet(ResultSet row) throws SQLException
	{
		actionID = row.getLong(1);
		actionTime = row.getString(2);
		// targetType is stored as its numeric code and mapped back to a TVP through
		// RosettaStone.map.
		targetType = RosettaStone.map.findTVP(row.getLong(3));
		fileName = row.getString(4);
	}
	
	public Long getActionID()
	{
		return actionID;
	}

	public void setActionID(Long actionID)
	{
		this.actionID = actionID;
	}

	public String getActionTime()
	{
		return actionTime;
	}

	public void setActionTime(String actionTime)
	{
		this.actionTime = actionTime;
	}

	public TVP getTargetType()
	{
		return targetType;
	}

	public void setTargetType(TVP targetType)
	{
		this.targetType = targetType;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

}
