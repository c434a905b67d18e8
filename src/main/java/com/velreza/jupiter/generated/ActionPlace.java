/*
 * Records a placement of a set of order IDs with a broker, including capacity, trade type,
 * algorithm, price limit and a start and end time, on top of the inherited actionID, actionTime
 * and targetType. It converts these values to and from a tag/value message, INSERT and UPDATE
 * statements for the ActionPlace table, and rows read through SQLSelect. Each scalar field starts
 * at a sentinel that means "not set": 0 for brokerID, none for the enums, NaN for priceLimit and
 * Long.MIN_VALUE for the times. The message writer omits unset fields, and the update and merge
 * methods skip them in the incoming object. orderIDs travels only in the message and in toString;
 * the SQL, getValue, update and merge paths never touch it.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.StringTokenizer;

public class ActionPlace extends Action
{
	 
	/**
	 * Being a set, it collapses duplicate IDs. It is written to the message even when empty, as a
	 * count of 0.
	 */
	public   	HashSet<Long> orderIDs = new HashSet<Long>();
	/**
	 * A value of 0 means "no broker". The message writer omits it, and a 0 in an incoming object
	 * never overwrites a stored ID.
	 */
	public   	Long brokerID = 0L;
	public   	BrokerCapacity brokerCapacity = BrokerCapacity.none;
	public   	TradeType tradeType = TradeType.none;
	public   	TradeType algorithm = TradeType.none;
	/**
	 * NaN means "no limit" and is checked with Double.isNaN, because NaN never equals itself.
	 */
	public   	double priceLimit = Double.NaN;
	/**
	 * Long.MIN_VALUE marks both times as unset. The INSERT writes 0 in its place.
	 */
	public   	long startTime = Long.MIN_VALUE;
	public   	long endTime = Long.MIN_VALUE;
	
	public ActionPlace()
	{
	}

	public ActionPlace(String tagValue)
	{
		this();
		// \u001f separates a tag from its value, \u001e ends each tag/value pair
		fromTagValueMessage(new StringTokenizer(tagValue, "\u001f\u001e"));
	}

	@Override
	public boolean equals(Object object)
	{
		// Equality rests only on actionID, so objects with the same ID but different orders or
		// brokers count as equal; hashCode and getKey follow the same rule.
		return object instanceof ActionPlace && Objects.equals(actionID, ((ActionPlace)object).actionID);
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

	/**
	 * Reads the count that follows the orderIDs tag, then reads that many bare values as longs.
	 * IDs are added to the existing set rather than replacing it, so a repeated orderIDs tag adds
	 * to the set.
	 */
	private void fromTagValueHashSet_orderIDs(StringTokenizer tagValue)
	{
		int size = Tag.getTagValueInt(tagValue);
		for (int i = 0; i < size; ++i)
		{
			Long element = new Long(Tag.getTagValueLong(tagValue));
			orderIDs.add(element);
		}
	}

	private void toTagValueHashSet_orderIDs(StringBuilder s)
	{
		s.append(TVP.orderIDs.code() + "\u001f" + orderIDs.size() + "\u001e"); 
		Iterator<Long> it = orderIDs.iterator();
		while (it.hasNext())
		{
			Long element = it.next();
			s.append(element);
			s.append("\u001e");
		}
	}

	private void toStringHashSet_orderIDs(StringBuilder s)
	{
		// Matches the message layout: the count comes first, then each ID followed by a comma.
		s.append(TVP.orderIDs + "=" + orderIDs.size() + ",");
		Iterator<Long> it = orderIDs.iterator();
		while (it.hasNext())
		{
			Long element = it.next();
			s.append(element);
			s.append(",");
		}
	}

	@Override
	public String toString()
	{
		StringBuilder s = new StringBuilder();
		s.append(TVP.actionID + "=" + actionID + ",");
		s.append(TVP.actionTime + "=" + actionTime + ",");
		s.append(TVP.targetType + "=" + targetType + ",");
		toStringHashSet_orderIDs(s);
		s.append(TVP.brokerID + "=" + brokerID + ",");
		s.append(TVP.brokerCapacity + "=" + brokerCapacity + ",");
		s.append(TVP.tradeType + "=" + tradeType + ",");
		s.append(TVP.algorithm + "=" + algorithm + ",");
		s.append(TVP.priceLimit + "=" + priceLimit + ",");
		s.append(TVP.startTime + "=" + startTime + ",");
		s.append(TVP.endTime + "=" + endTime + ",");
		s.append(TVP.DONE + "=" + "ActionPlace" + ".");
		return s.toString();
	}

	@Override
	public String toTagValueMessage()
	{
		StringBuilder s = new StringBuilder();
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
		// This is called unconditionally, so the orderIDs pair is present in every message, unlike
		// the scalar fields.
		toTagValueHashSet_orderIDs(s);
		if (!brokerID.equals(0L))
		{
			s.append(TVP.brokerID.code());
			s.append("\u001f");
			s.append(brokerID);
			s.append("\u001e");
		}
		if (brokerCapacity != BrokerCapacity.none)
		{
			s.append(TVP.brokerCapacity.code());
			s.append("\u001f");
			s.append(brokerCapacity.code());
			s.append("\u001e");
		}
		if (tradeType != TradeType.none)
		{
			s.append(TVP.tradeType.code());
			s.append("\u001f");
			s.append(tradeType.code());
			s.append("\u001e");
		}
		if (algorithm != TradeType.none)
		{
			s.append(TVP.algorithm.code());
			s.append("\u001f");
			s.append(algorithm.code());
			s.append("\u001e");
		}
		// NaN is tested with isNaN. A plain comparison would treat every price as set.
		if (!Double.isNaN(priceLimit))
		{
			s.append(TVP.priceLimit.code());
			s.append("\u001f");
			s.append(priceLimit);
			s.append("\u001e");
		}
		if (startTime != Long.MIN_VALUE)
		{
			s.append(TVP.startTime.code());
			s.append("\u001f");
			s.append(startTime);
			s.append("\u001e");
		}
		if (endTime != Long.MIN_VALUE)
		{
			s.append(TVP.endTime.code());
			s.append("\u001f");
			s.append(endTime);
			s.append("\u001e");
		}
		s.append(TVP.DONE.code() + "\u001f" + "ActionPlace" + "\u001e");
		return s.toString();
	}

	/**
	 * Tags may arrive in any order. Each recognised tag overwrites its field, except orderIDs,
	 * which adds to the set. Unknown tags are printed and their values are skipped.
	 */
	public void fromTagValueMessage(StringTokenizer tagValue)
	{
		TVP nextTag;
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
					// The value of targetType is itself a TVP code, so it is read with getTag.
					targetType = Tag.getTag(tagValue);
					break;
				case orderIDs:
					fromTagValueHashSet_orderIDs(tagValue);
					break;
				case brokerID:
					brokerID = Tag.getTagValueID(tagValue);
					break;
				case brokerCapacity:
					brokerCapacity = Tag.getTagValueBrokerCapacity(tagValue);
					break;
				case tradeType:
					tradeType = Tag.getTagValueTradeType(tagValue);
					break;
				case algorithm:
					algorithm = Tag.getTagValueTradeType(tagValue);
					break;
				case priceLimit:
					priceLimit = Tag.getTagValueDouble(tagValue);
					break;
				case startTime:
					startTime = Tag.getTagValueLong(tagValue);
					break;
				case endTime:
					endTime = Tag.getTagValueLong(tagValue);
					break;
				default:
					System.out.println("ActionPlace skipped tag " + nextTag);
					Tag.getTagValueSkip(tagValue);
			}
		}
		// Consumes the class-name value that follows DONE.
		Tag.getTagValueSkip(tagValue);
	}

	public void orderIDsAdd(Long towhat)
	{
		// Adds to the live set. Adding an ID that is already present has no effect.
		orderIDs.add(towhat);
	} 
	@Override
	public String toInsertSQLString()
	{
		StringBuilder s = new StringBuilder();
		s.append("INSERT INTO ActionPlace (");
		s.append("actionID");
		s.append(",");
		s.append("actionTime");
		s.append(",");
		s.append("targetType");
		s.append(",");
		s.append("brokerID");
		s.append(",");
		s.append("brokerCapacity");
		s.append(",");
		s.append("tradeType");
		s.append(",");
		s.append("algorithm");
		s.append(",");
		s.append("priceLimit");
		s.append(",");
		s.append("startTime");
		s.append(",");
		s.append("endTime");
		s.append(") VALUES (");
		s.append(actionID);
		s.append(",'");
		// The text is cut to 24 characters through Tag.truncAndReplace before it is quoted.
		s.append(Tag.truncAndReplace(actionTime, 24));
		s.append("',");
		s.append(targetType.code());
		s.append(",");
		s.append(brokerID);
		s.append(",");
		s.append(brokerCapacity.code());
		s.append(",");
		s.append(tradeType.code());
		s.append(",");
		s.append(algorithm.code());
		s.append(",");
		// An unset price is stored as 0.0 and unset times as 0. A row read back by
		// fromSQLSelectResultSet therefore holds these zeros, not NaN or Long.MIN_VALUE, so the
		// message writer will then emit them.
		if (!Double.isNaN(priceLimit))
		{
			s.append(priceLimit);
		}
		else
		{
			s.append("0.0");
		}
		s.append(",");
		if (startTime != Long.MIN_VALUE)
		{
			s.append(startTime);
		}
		else
		{
			s.append("0");
		}
		s.append(",");
		if (endTime != Long.MIN_VALUE)
		{
			s.append(endTime);
		}
		else
		{
			s.append("0");
		}
		s.append(");\n");
		return s.toString();
	}

	/**
	 * For each field where x holds a non-sentinel value that differs from this object's value, it
	 * appends a SET entry and copies the value into this object, so the receiver changes as a side
	 * effect. It returns null when nothing differs. actionID is used only in the WHERE clause.
	 */
	public String toUpdateSQLString(ActionPlace x)
	{
		boolean modified = false;
		StringBuilder s = new StringBuilder();
		s.append("UPDATE ActionPlace SET ");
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
		// brokerID is a boxed Long, so it is compared with longValue and equals rather than by
		// reference.
		if (x.brokerID.longValue() != 0L && !x.brokerID.equals(brokerID))
		{
			s.append("brokerID=");
			s.append(x.brokerID);
			s.append(",");
			brokerID = x.brokerID;
			modified = true;
		}
		if (x.brokerCapacity != BrokerCapacity.none && x.brokerCapacity != brokerCapacity)
		{
			s.append("brokerCapacity=");
			s.append(x.brokerCapacity.code());
			s.append(",");
			brokerCapacity = x.brokerCapacity;
			modified = true;
		}
		if (x.tradeType != TradeType.none && x.tradeType != tradeType)
		{
			s.append("tradeType=");
			s.append(x.tradeType.code());
			s.append(",");
			tradeType = x.tradeType;
			modified = true;
		}
		if (x.algorithm != TradeType.none && x.algorithm != algorithm)
		{
			s.append("algorithm=");
			s.append(x.algorithm.code());
			s.append(",");
			algorithm = x.algorithm;
			modified = true;
		}
		// Prices are compared through Tag.isEqual rather than with ==.
		if (!Double.isNaN(x.priceLimit) && !Tag.isEqual(x.priceLimit, priceLimit))
		{
			s.append("priceLimit=");
			s.append(x.priceLimit);
			s.append(",");
			priceLimit = x.priceLimit;
			modified = true;
		}
		if (x.startTime != Long.MIN_VALUE && x.startTime != startTime)
		{
			s.append("startTime=");
			s.append(x.startTime);
			s.append(",");
			startTime = x.startTime;
			modified = true;
		}
		if (x.endTime != Long.MIN_VALUE && x.endTime != endTime)
		{
			s.append("endTime=");
			s.append(x.endTime);
			s.append(",");
			endTime = x.endTime;
			modified = true;
		}
		if (!modified)
		{
			return null;
		}
		// Turns the trailing comma into a space. If only endTime changed to 500 on ID 3, the
		// result is "UPDATE ActionPlace SET endTime=500  WHERE actionID=3;".
		s.setCharAt(s.length() - 1, ' ');
		s.append(" WHERE ");
		s.append("actionID=" + actionID);
		s.append(";\n");
		return s.toString();
	}

	/**
	 * Uses the same merge rule as toUpdateSQLString but produces no SQL. modifiedSet is cleared
	 * first and then lists each tag this call changed. orderIDs is never merged here.
	 */
	public void modifyScalars(ActionPlace x)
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
		if (x.brokerID.longValue() != 0L && !x.brokerID.equals(brokerID))
		{
			brokerID = x.brokerID;
			modifiedSet.add(TVP.brokerID);
		}
		if (x.brokerCapacity != BrokerCapacity.none && x.brokerCapacity != brokerCapacity)
		{
			brokerCapacity = x.brokerCapacity;
			modifiedSet.add(TVP.brokerCapacity);
		}
		if (x.tradeType != TradeType.none && x.tradeType != tradeType)
		{
			tradeType = x.tradeType;
			modifiedSet.add(TVP.tradeType);
		}
		if (x.algorithm != TradeType.none && x.algorithm != algorithm)
		{
			algorithm = x.algorithm;
			modifiedSet.add(TVP.algorithm);
		}
		if (!Double.isNaN(x.priceLimit) && !Tag.isEqual(x.priceLimit, priceLimit))
		{
			priceLimit = x.priceLimit;
			modifiedSet.add(TVP.priceLimit);
		}
		if (x.startTime != Long.MIN_VALUE && x.startTime != startTime)
		{
			startTime = x.startTime;
			modifiedSet.add(TVP.startTime);
		}
		if (x.endTime != Long.MIN_VALUE && x.endTime != endTime)
		{
			endTime = x.endTime;
			modifiedSet.add(TVP.endTime);
		}
	}
	
	@Override
	public Object getValue(TVP tag)
	{
		// There is no case for orderIDs, so asking for it returns null, just as for any tag this
		// class does not hold.
		switch(tag)
		{
			case actionID:
				return actionID;
		
			case actionTime:
				return actionTime;
		
			case targetType:
				return targetType;
		
			case brokerID:
				return brokerID;
		
			case brokerCapacity:
				return brokerCapacity;
		
			case tradeType:
				return tradeType;
		
			case algorithm:
				return algorithm;
		
			case priceLimit:
				return priceLimit;
		
			case startTime:
				return startTime;
		
			case endTime:
				return endTime;
		
			default:
				return null;
		}
	}

	/**
	 * The column order must match the indexes 1 to 10 read in fromSQLSelectResultSet.
	 */
	public static final String SQLSelect = "SELECT actionID, actionTime, targetType, brokerID, brokerCapacity, tradeType, algorithm, priceLimit, startTime, endTime FROM ActionPlace";
	
	@Override
	public void fromSQLSelectResultSet(ResultSet row) throws SQLException
	{
		actionID = row.getLong(1);
		actionTime = row.getString(2);
		// Enum columns are stored as numeric codes and mapped back through the RosettaStone.map
		// lookups. tradeType and algorithm share the TradeType lookup.
		targetType = RosettaStone.map.findTVP(row.getLong(3));
		// JDBC getLong and getDouble return 0 for SQL NULL, so a NULL column comes back as 0
		// rather than as the field's sentinel.
		brokerID = row.getLong(4);
		brokerCapacity = RosettaStone.map.findBrokerCapacity(row.getLong(5));
		tradeType = RosettaStone.map.findTradeType(row.getLong(6));
		algorithm = RosettaStone.map.findTradeType(row.getLong(7));
		priceLimit = row.getDouble(8);
		startTime = row.getLong(9);
		endTime = row.getLong(10);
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

	public HashSet<Long> getOrderIDs()
	{
		// Returns the set itself, so changes a caller makes to it also change this object.
		return orderIDs;
	}

	public void setOrderIDs(HashSet<Long> orderIDs)
	{
		// Replaces the reference outright. Later calls to orderIDsAdd and the message reader add
		// to the set passed in here.
		this.orderIDs = orderIDs;
	}

	public Long getBrokerID()
	{
		return brokerID;
	}

	public void setBrokerID(Long brokerID)
	{
		this.brokerID = brokerID;
	}

	public BrokerCapacity getBrokerCapacity()
	{
		return brokerCapacity;
	}

	public void setBrokerCapacity(BrokerCapacity brokerCapacity)
	{
		this.brokerCapacity = brokerCapacity;
	}

	public TradeType getTradeType()
	{
		return tradeType;
	}

	public void setTradeType(TradeType tradeType)
	{
		this.tradeType = tradeType;
	}

	public TradeType getAlgorithm()
	{
		return algorithm;
	}

	public void setAlgorithm(TradeType algorithm)
	{
		this.algorithm = algorithm;
	}

	public double getPriceLimit()
	{
		return priceLimit;
	}

	public void setPriceLimit(double priceLimit)
	{
		this.priceLimit = priceLimit;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

}
