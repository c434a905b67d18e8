/*
 * Holds one execution record as twelve public fields and moves it between three forms: a tag/value
 * string (toTagValueMessage and fromTagValueMessage), SQL text (toInsertSQLString and
 * toUpdateSQLString) and a JDBC row read in SQLSelect column order. Each field starts at a
 * sentinel that means unset: 0 for the Long IDs, Long.MIN_VALUE, NaN, a single space,
 * TradeType.none and Integer.MIN_VALUE. Unset fields are left out of messages, never merged by
 * modifyScalars or toUpdateSQLString, and written as zero in the insert statement. The merge
 * methods copy only set fields that differ, so a partial record can be applied over a full one.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class ExecutionRecoveryData
{
    /**
     * Names the fields that the last modifyScalars call changed; it is cleared at the start of
     * each such call, and no other method here changes it.
     */
    public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
    /**
     * The six Long ID fields use 0 as their unset value, and toTagValueMessage calls equals on
     * each one, so none of them may be null.
     */
    public Long omsOrderID = 0L;
    public Long emsOrderID = 0L;
    public Long placedOrderID = 0L;
    public Long clOrderID = 0L;
    public Long exchangeOrderID = 0L;
    public Long executionID = 0L;
    /**
     * Long.MIN_VALUE marks amount as unset, so that value itself can never be sent or merged as a
     * real amount.
     */
    public long amount = Long.MIN_VALUE;
    /**
     * NaN marks price as unset; it is tested with Double.isNaN because NaN never compares equal to
     * itself.
     */
    public double price = Double.NaN;
    /**
     * A single space, not an empty string, marks both string fields as unset; any other value,
     * including "", counts as set.
     */
    public String securitySymbol = " ";
    public String fillTime = " ";
    public TradeType tradeType = TradeType.none;
    public int brotherCount = Integer.MIN_VALUE;
    /**
     * The column order here must match the indexes 1 to 12 read by fromSQLSelectResultSet;
     * reordering one without the other puts values into the wrong fields.
     */
    public static final String SQLSelect = "SELECT omsOrderID, emsOrderID, placedOrderID, clOrderID, exchangeOrderID, executionID, amount, price, securitySymbol, fillTime, tradeType, brotherCount FROM ExecutionRecoveryData";

    public ExecutionRecoveryData()
    {
    }

    /**
     * Builds a record from the text that toTagValueMessage produces.
     */
    public ExecutionRecoveryData(String message )
    {
        // Sets every field to its sentinel before parsing, so tags missing from the message stay
        // unset.
        this();
        // \u001f ends a tag, \u001e ends a value
        fromTagValueMessage(new StringTokenizer(message, "\u001f\u001e"));
    }

    public String toString()
    {
        // Readable dump meant for logs; unlike the message form it prints every field, sentinels
        // included, as name=value pairs ending with the DONE entry.
        StringBuilder sb = new StringBuilder();
        sb.append(TVP.omsOrderID + "=" + omsOrderID + ",");
        sb.append(TVP.emsOrderID + "=" + emsOrderID + ",");
        sb.append(TVP.placedOrderID + "=" + placedOrderID + ",");
        sb.append(TVP.clOrderID + "=" + clOrderID + ",");
        sb.append(TVP.exchangeOrderID + "=" + exchangeOrderID + ",");
        sb.append(TVP.executionID + "=" + executionID + ",");
        sb.append(TVP.amount + "=" + amount + ",");
        sb.append(TVP.price + "=" + price + ",");
        sb.append(TVP.securitySymbol + "=" + securitySymbol + ",");
        sb.append(TVP.fillTime + "=" + fillTime + ",");
        sb.append(TVP.tradeType + "=" + tradeType + ",");
        sb.append(TVP.brotherCount + "=" + brotherCount + ",");
        sb.append(TVP.DONE + "=" + "ExecutionRecoveryData" + ".");
        return sb.toString();
    }

    public String toTagValueMessage()
    {
        StringBuilder message = new StringBuilder();

        if (!omsOrderID.equals(0L))
        {
            message.append(TVP.omsOrderID.code());
            message.append("\u001f");
            message.append(omsOrderID);
            message.append("\u001e");
        }

        if (!emsOrderID.equals(0L))
        {
            message.append(TVP.emsOrderID.code());
            message.append("\u001f");
            message.append(emsOrderID);
            message.append("\u001e");
        }

        if (!placedOrderID.equals(0L))
        {
            message.append(TVP.placedOrderID.code());
            message.append("\u001f");
            message.append(placedOrderID);
            message.append("\u001e");
        }

        if (!clOrderID.equals(0L))
        {
            message.append(TVP.clOrderID.code());
            message.append("\u001f");
            message.append(clOrderID);
            message.append("\u001e");
        }

        if (!exchangeOrderID.equals(0L))
        {
            message.append(TVP.exchangeOrderID.code());
            message.append("\u001f");
            message.append(exchangeOrderID);
            message.append("\u001e");
        }

        if (!executionID.equals(0L))
        {
            message.append(TVP.executionID.code());
            message.append("\u001f");
            message.append(executionID);
            message.append("\u001e");
        }

        if (amount != Long.MIN_VALUE)
        {
            message.append(TVP.amount.code());
            message.append("\u001f");
            message.append(amount);
            message.append("\u001e");
        }

        if (!Double.isNaN(price))
        {
            message.append(TVP.price.code());
            message.append("\u001f");
            message.append(price);
            message.append("\u001e");
        }

        if (!" ".equals(securitySymbol))
        {
            message.append(TVP.securitySymbol.code());
            message.append("\u001f");
            message.append(securitySymbol);
            message.append("\u001e");
        }

        if (!" ".equals(fillTime))
        {
            message.append(TVP.fillTime.code());
            message.append("\u001f");
            message.append(fillTime);
            message.append("\u001e");
        }

        // tradeType is written as its numeric code, not its name, and read back by
        // Tag.getTagValueTradeType.
        if (tradeType != TradeType.none)
        {
            message.append(TVP.tradeType.code());
            message.append("\u001f");
            message.append(tradeType.code());
            message.append("\u001e");
        }

        if (brotherCount != Integer.MIN_VALUE)
        {
            message.append(TVP.brotherCount.code());
            message.append("\u001f");
            message.append(brotherCount);
            message.append("\u001e");
        }

        // The DONE entry is always written, even when no field is set, because fromTagValueMessage
        // reads until it sees this tag.
        message.append(TVP.DONE.code() + "\u001f" + "ExecutionRecoveryData" + "\u001e");
        return message.toString();
    }

    /**
     * Reads tag tokens and their values until the DONE tag, storing each known tag into its field;
     * tags that appear more than once keep the last value, and tags not present leave the field
     * unchanged.
     */
    public void fromTagValueMessage(StringTokenizer in)
    {
        TVP tag_value;

        while ((tag_value = Tag.getTag(in)) != TVP.DONE)
        {
            switch (tag_value)
            {
                case omsOrderID:
                    omsOrderID = Tag.getTagValueID(in);
                    break;
                case emsOrderID:
                    emsOrderID = Tag.getTagValueID(in);
                    break;
                case placedOrderID:
                    placedOrderID = Tag.getTagValueID(in);
                    break;
                case clOrderID:
                    clOrderID = Tag.getTagValueID(in);
                    break;
                case exchangeOrderID:
                    exchangeOrderID = Tag.getTagValueID(in);
                    break;
                case executionID:
                    executionID = Tag.getTagValueID(in);
                    break;
                case amount:
                    amount = Tag.getTagValueLong(in);
                    break;
                case price:
                    price = Tag.getTagValueDouble(in);
                    break;
                case securitySymbol:
                    securitySymbol = Tag.getTagValueString(in);
                    break;
                case fillTime:
                    fillTime = Tag.getTagValueString(in);
                    break;
                case tradeType:
                    tradeType = Tag.getTagValueTradeType(in);
                    break;
                case brotherCount:
                    brotherCount = Tag.getTagValueInt(in);
                    break;
                // An unknown tag's value is still consumed so the tokenizer stays aligned on
                // tag/value pairs for the next loop pass.
                default:
                    System.out.println("ExecutionRecoveryData skipped tag " + tag_value);
                    Tag.getTagValueSkip(in);
                    break;
            }
        }
        // Consumes the value that follows DONE, which toTagValueMessage sets to the class name, so
        // a caller sharing the tokenizer starts at the next tag.
        Tag.getTagValueSkip(in);
    }

    /**
     * Builds one INSERT statement listing all twelve columns; the six IDs go in as they are, so an
     * unset ID is stored as 0.
     */
    public String toInsertSQLString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ExecutionRecoveryData (");
        sb.append("omsOrderID");
        sb.append(",");
        sb.append("emsOrderID");
        sb.append(",");
        sb.append("placedOrderID");
        sb.append(",");
        sb.append("clOrderID");
        sb.append(",");
        sb.append("exchangeOrderID");
        sb.append(",");
        sb.append("executionID");
        sb.append(",");
        sb.append("amount");
        sb.append(",");
        sb.append("price");
        sb.append(",");
        sb.append("securitySymbol");
        sb.append(",");
        sb.append("fillTime");
        sb.append(",");
        sb.append("tradeType");
        sb.append(",");
        sb.append("brotherCount");
        sb.append(") VALUES (");
        sb.append(omsOrderID);
        sb.append(",");
        sb.append(emsOrderID);
        sb.append(",");
        sb.append(placedOrderID);
        sb.append(",");
        sb.append(clOrderID);
        sb.append(",");
        sb.append(exchangeOrderID);
        sb.append(",");
        sb.append(executionID);
        sb.append(",");
        // Numeric sentinels are replaced with zero so the statement never holds Long.MIN_VALUE,
        // NaN or Integer.MIN_VALUE.
        if (amount != Long.MIN_VALUE)
        {
            sb.append(amount);
        }
        else
        {
            sb.append("0");
        }
        sb.append(",");
        if (!Double.isNaN(price))
        {
            sb.append(price);
        }
        else
        {
            sb.append("0.0");
        }
        sb.append(",");
        // Both string values are quoted and passed through Tag.truncAndReplace with the limits 16
        // and 24; an unset string still goes in as its single-space sentinel.
        sb.append("'");
        sb.append(Tag.truncAndReplace(securitySymbol, 16));
        sb.append("'");
        sb.append(",");
        sb.append("'");
        sb.append(Tag.truncAndReplace(fillTime, 24));
        sb.append("'");
        sb.append(",");
        // The code is written even for TradeType.none, since this method has no unset branch for
        // tradeType.
        sb.append(tradeType.code());
        sb.append(",");
        if (brotherCount != Integer.MIN_VALUE)
        {
            sb.append(brotherCount);
        }
        else
        {
            sb.append("0");
        }
        sb.append(");");
        sb.append('\n');
        return sb.toString();
    }

    /**
     * Compares current against this record and, for every field set in current that differs, adds
     * a column=value item and copies the value into this object as well, so this record is changed
     * even though it only returns text. Returns null when nothing differs, letting callers skip
     * the statement.
     */
    public String toUpdateSQLString(ExecutionRecoveryData current)
    {
        boolean updateNeeded = false;
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ExecutionRecoveryData SET ");
        // Each test first excludes the unset sentinel, so a partial current record never clears a
        // stored value.
        if (current.omsOrderID != 0L && !current.omsOrderID.equals(omsOrderID))
        {
            sb.append("omsOrderID=");
            sb.append(current.omsOrderID);
            sb.append(",");
            omsOrderID = current.omsOrderID;
            updateNeeded = true;
        }
        if (current.emsOrderID != 0L && !current.emsOrderID.equals(emsOrderID))
        {
            sb.append("emsOrderID=");
            sb.append(current.emsOrderID);
            sb.append(",");
            emsOrderID = current.emsOrderID;
            updateNeeded = true;
        }
        if (current.placedOrderID != 0L && !current.placedOrderID.equals(placedOrderID))
        {
            sb.append("placedOrderID=");
            sb.append(current.placedOrderID);
            sb.append(",");
            placedOrderID = current.placedOrderID;
            updateNeeded = true;
        }
        if (current.clOrderID != 0L && !current.clOrderID.equals(clOrderID))
        {
            sb.append("clOrderID=");
            sb.append(current.clOrderID);
            sb.append(",");
            clOrderID = current.clOrderID;
            updateNeeded = true;
        }
        if (current.exchangeOrderID != 0L && !current.exchangeOrderID.equals(exchangeOrderID))
        {
            sb.append("exchangeOrderID=");
            sb.append(current.exchangeOrderID);
            sb.append(",");
            exchangeOrderID = current.exchangeOrderID;
            updateNeeded = true;
        }
        if (current.executionID != 0L && !current.executionID.equals(executionID))
        {
            sb.append("executionID=");
            sb.append(current.executionID);
            sb.append(",");
            executionID = current.executionID;
            updateNeeded = true;
        }
        if (current.amount != Long.MIN_VALUE && current.amount != amount)
        {
            sb.append("amount=");
            sb.append(current.amount);
            sb.append(",");
            amount = current.amount;
            updateNeeded = true;
        }
        // Prices are compared with Tag.isEqual instead of != or ==.
        if (!Double.isNaN(current.price) && !Tag.isEqual(current.price, price))
        {
            sb.append("price=");
            sb.append(current.price);
            sb.append(",");
            price = current.price;
            updateNeeded = true;
        }
        // The space after the equals sign and the closing quote plus comma keep every item ending
        // in a comma, which the step after the loop depends on.
        if (!" ".equals(current.securitySymbol) && !current.securitySymbol.equals(securitySymbol))
        {
            sb.append("securitySymbol= '");
            sb.append(Tag.truncAndReplace(current.securitySymbol, 16));
            sb.append("',");
            securitySymbol = current.securitySymbol;
            updateNeeded = true;
        }
        if (!" ".equals(current.fillTime) && !current.fillTime.equals(fillTime))
        {
            sb.append("fillTime= '");
            sb.append(Tag.truncAndReplace(current.fillTime, 24));
            sb.append("',");
            fillTime = current.fillTime;
            updateNeeded = true;
        }
        if (current.tradeType != TradeType.none && current.tradeType != tradeType)
        {
            sb.append("tradeType=");
            sb.append(current.tradeType.code());
            sb.append(",");
            tradeType = current.tradeType;
            updateNeeded = true;
        }
        if (current.brotherCount != Integer.MIN_VALUE && current.brotherCount != brotherCount)
        {
            sb.append("brotherCount=");
            sb.append(current.brotherCount);
            sb.append(",");
            brotherCount = current.brotherCount;
            updateNeeded = true;
        }
        if (!updateNeeded)
        {
            return null;
        }
        // Every item ends in a comma, so the last character is always a comma here; replacing it
        // with a space turns "amount=7," into "amount=7 " when only amount changed.
        sb.setCharAt(sb.length() - 1, ' ');
        sb.append(" WHERE ");
        sb.append(";");
        sb.append('\n');
        return sb.toString();
    }

    /**
     * Merges a partial record into this one with the same rules as toUpdateSQLString but without
     * SQL, and records in modifiedSet which fields changed. For example, if in has only price=10.5
     * set and this holds 10.0, only price is copied and modifiedSet ends up as {price}.
     */
    public void modifyScalars( ExecutionRecoveryData in)
    {
        // Clearing first makes modifiedSet describe only this merge; a call that changes nothing
        // leaves it empty.
        modifiedSet.clear();
        if (in.omsOrderID != 0L && !in.omsOrderID.equals(omsOrderID))
        {
            omsOrderID = in.omsOrderID;
            modifiedSet.add(TVP.omsOrderID);
        }
        if (in.emsOrderID != 0L && !in.emsOrderID.equals(emsOrderID))
        {
            emsOrderID = in.emsOrderID;
            modifiedSet.add(TVP.emsOrderID);
        }
        if (in.placedOrderID != 0L && !in.placedOrderID.equals(placedOrderID))
        {
            placedOrderID = in.placedOrderID;
            modifiedSet.add(TVP.placedOrderID);
        }
        if (in.clOrderID != 0L && !in.clOrderID.equals(clOrderID))
        {
            clOrderID = in.clOrderID;
            modifiedSet.add(TVP.clOrderID);
        }
        if (in.exchangeOrderID != 0L && !in.exchangeOrderID.equals(exchangeOrderID))
        {
            exchangeOrderID = in.exchangeOrderID;
            modifiedSet.add(TVP.exchangeOrderID);
        }
        if (in.executionID != 0L && !in.executionID.equals(executionID))
        {
            executionID = in.executionID;
            modifiedSet.add(TVP.executionID);
        }
        if (in.amount != Long.MIN_VALUE && in.amount != amount)
        {
            amount = in.amount;
            modifiedSet.add(TVP.amount);
        }
        if (!Double.isNaN(in.price) && !Tag.isEqual(in.price, price))
        {
            price = in.price;
            modifiedSet.add(TVP.price);
        }
        if (!" ".equals(in.securitySymbol) && !in.securitySymbol.equals(securitySymbol))
        {
            securitySymbol = in.securitySymbol;
            modifiedSet.add(TVP.securitySymbol);
        }
        if (!" ".equals(in.fillTime) && !in.fillTime.equals(fillTime))
        {
            fillTime = in.fillTime;
            modifiedSet.add(TVP.fillTime);
        }
        if (in.tradeType != TradeType.none && in.tradeType != tradeType)
        {
            tradeType = in.tradeType;
            modifiedSet.add(TVP.tradeType);
        }
        if (in.brotherCount != Integer.MIN_VALUE && in.brotherCount != brotherCount)
        {
            brotherCount = in.brotherCount;
            modifiedSet.add(TVP.brotherCount);
        }
    }

    /**
     * Returns the field for a TVP tag, boxing the primitive ones (amount as Long, price as Double,
     * brotherCount as Integer); tags that are not fields, such as DONE, fall through and return
     * null.
     */
    public Object getValue( TVP tag)
    {
        switch (tag)
        {
            case omsOrderID:
                return omsOrderID;
            case emsOrderID:
                return emsOrderID;
            case placedOrderID:
                return placedOrderID;
            case clOrderID:
                return clOrderID;
            case exchangeOrderID:
                return exchangeOrderID;
            case executionID:
                return executionID;
            case amount:
                return amount;
            case price:
                return price;
            case securitySymbol:
                return securitySymbol;
            case fillTime:
                return fillTime;
            case tradeType:
                return tradeType;
            case brotherCount:
                return brotherCount;
        }
        return null;
    }

    /**
     * Fills every field from the current row of a query built from SQLSelect, reading by column
     * position; the caller must have moved the cursor onto a row first.
     */
    public void fromSQLSelectResultSet( ResultSet in) throws SQLException
    {
        // JDBC getLong gives 0 for SQL NULL, which matches the ID sentinel, but for amount it
        // gives 0 rather than Long.MIN_VALUE, so a NULL amount reads as a set zero.
        omsOrderID = in.getLong(1);
        emsOrderID = in.getLong(2);
        placedOrderID = in.getLong(3);
        clOrderID = in.getLong(4);
        exchangeOrderID = in.getLong(5);
        executionID = in.getLong(6);
        amount = in.getLong(7);
        price = in.getDouble(8);
        // getString can return null for an SQL NULL, so these fields may leave this method null
        // rather than the space sentinel, and a later merge from this record would then fail on
        // equals.
        securitySymbol = in.getString(9);
        fillTime = in.getString(10);
        RosettaStone map = RosettaStone.map;
        // The column holds the numeric code written by toInsertSQLString, and it is turned back
        // into the enum with RosettaStone.findTradeType.
        tradeType = RosettaStone.findTradeType(in.getLong(11));
        brotherCount = in.getInt(12);
    }

    /**
     * The plain accessors set fields directly and do not touch modifiedSet; setting a field to its
     * sentinel makes it count as unset everywhere else.
     */
    public Long getOmsOrderID()
    {
        return omsOrderID;
    }

    public void setOmsOrderID(Long omsOrderID)
    {
        this.omsOrderID = omsOrderID;
    }

    public Long getEmsOrderID()
    {
        return emsOrderID;
    }

    public void setEmsOrderID(Long emsOrderID)
    {
        this.emsOrderID = emsOrderID;
    }

    public Long getPlacedOrderID()
    {
        return placedOrderID;
    }

    public void setPlacedOrderID(Long placedOrderID)
    {
        this.placedOrderID = placedOrderID;
    }

    public Long getClOrderID()
    {
        return clOrderID;
    }

    public void setClOrderID(Long clOrderID)
    {
        this.clOrderID = clOrderID;
    }

    public Long getExchangeOrderID()
    {
        return exchangeOrderID;
    }

    public void setExchangeOrderID(Long exchangeOrderID)
    {
        this.exchangeOrderID = exchangeOrderID;
    }

    public Long getExecutionID()
    {
        return executionID;
    }

    public void setExecutionID(Long executionID)
    {
        this.executionID = executionID;
    }

    public long getAmount()
    {
        return amount;
    }

    public void setAmount(long amount)
    {
        this.amount = amount;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public String getSecuritySymbol()
    {
        return securitySymbol;
    }

    public void setSecuritySymbol(String securitySymbol)
    {
        this.securitySymbol = securitySymbol;
    }

    public String getFillTime()
    {
        return fillTime;
    }

    public void setFillTime(String fillTime)
    {
        this.fillTime = fillTime;
    }

    public TradeType getTradeType()
    {
        return tradeType;
    }

    public void setTradeType(TradeType tradeType)
    {
        this.tradeType = tradeType;
    }

    public int getBrotherCount()
    {
        return brotherCount;
    }

    public void setBrotherCount(int brotherCount)
    {
        this.brotherCount = brotherCount;
    }
}
