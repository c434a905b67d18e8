/*
 * Holds one cancel acknowledgement keyed by placedOrderID and converts it between a tag-value wire
 * string, SQL INSERT/UPDATE text and a JDBC result row. Each field starts at an "unset" marker
 * (0L, none, NaN or a single space). Tag-value output and both merge methods skip fields that are
 * still at that marker, so a partial message carries only the fields that were set.
 * fromTagValueMessage reads the layout that toTagValueMessage writes, up to the DONE trailer.
 * toUpdateSQLString and modifyScalars merge a newer instance into this one; the first returns SQL,
 * the second records the changed tags in modifiedSet.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class OrderPlacedCancelAckExchangeServer
{
    /**
     * Holds the tags whose values changed in the most recent modifyScalars call; toUpdateSQLString
     * does not touch it.
     */
    public EnumSet<TVP> modifiedSet = EnumSet.noneOf (TVP.class);

    /**
     * Key for equals, hashCode and the UPDATE's WHERE clause; changing it while the object sits in
     * a hash-based collection would leave it in the wrong bucket.
     */
    public Long                placedOrderID    = 0L;
    public WireBoolean         isGood           = WireBoolean.none;
    public WireBoolean         isUnsolicited    = WireBoolean.none;
    /**
     * NaN means unset; since NaN never equals itself, every check uses Double.isNaN instead of
     * comparison.
     */
    public double              cumQty           = Double.NaN;
    /**
     * A single space, not the empty string, is the unset marker for both string fields.
     */
    public String              exchangeOrderID  = " ";
    public String              errorMessage     = " ";
    public CxlRejectReason     errorCode        = CxlRejectReason.none;

    public OrderPlacedCancelAckExchangeServer ()
    {

    }

    /**
     * Both separators are delimiters and are not returned as tokens, so tags and values come out
     * as plain alternating tokens for Tag's readers.
     */
    public OrderPlacedCancelAckExchangeServer (String msgString)
    {
        this ();
        fromTagValueMessage (new StringTokenizer (msgString, "\u001f\u001e"));
    }

    /**
     * Equality looks only at the key, so two acks for the same order with different status fields
     * are equal.
     */
    public boolean equals (Object o)
    {
        return o instanceof OrderPlacedCancelAckExchangeServer  && Objects.equals (placedOrderID, ((OrderPlacedCancelAckExchangeServer ) o).placedOrderID);
    }

    public int hashCode ()
    {
        return placedOrderID.hashCode();
    }

    public Long getKey ()
    {
        return placedOrderID;
    }

    /**
     * Human-readable dump that lists every field, unset ones included, and ends with DONE=class
     * name and a period.
     */
    public String toString ()
    {
        StringBuilder sb = new StringBuilder ();
        sb.append (TVP.placedOrderID + "=" + placedOrderID + ",");
        sb.append (TVP.isGood + "=" + isGood + ",");
        sb.append (TVP.isUnsolicited + "=" + isUnsolicited + ",");
        sb.append (TVP.cumQty + "=" + cumQty + ",");
        sb.append (TVP.exchangeOrderID + "=" + exchangeOrderID + ",");
        sb.append (TVP.errorMessage + "=" + errorMessage + ",");
        sb.append (TVP.errorCode + "=" + errorCode + ",");

        sb.append (TVP.DONE + "=" + "OrderPlacedCancelAckExchangeServer".toString() + ".");

        return sb.toString ();
    }

    public String toTagValueMessage ()
    {
        StringBuilder sb = new StringBuilder ();

        // Compares boxed values, so an ID of 0 is indistinguishable from unset and is never sent.
        if (!placedOrderID.equals(0L))
        {
            sb.append (TVP.placedOrderID.code ());
            sb.append ("\u001f");
            sb.append (placedOrderID);
            sb.append ("\u001e");
        }
        if (isGood != WireBoolean.none)
        {
            sb.append (TVP.isGood.code ());
            sb.append ("\u001f");
            sb.append (isGood.code ());
            sb.append ("\u001e");
        }
        if (isUnsolicited != WireBoolean.none)
        {
            sb.append (TVP.isUnsolicited.code ());
            sb.append ("\u001f");
            sb.append (isUnsolicited.code ());
            sb.append ("\u001e");
        }
        if (!Double.isNaN (cumQty))
        {
            sb.append (TVP.cumQty.code ());
            sb.append ("\u001f");
            sb.append (cumQty);
            sb.append ("\u001e");
        }
        if (!" ".equals (exchangeOrderID))
        {
            sb.append (TVP.exchangeOrderID.code ());
            sb.append ("\u001f");
            sb.append (exchangeOrderID);
            sb.append ("\u001e");
        }
        if (!" ".equals (errorMessage))
        {
            sb.append (TVP.errorMessage.code ());
            sb.append ("\u001f");
            sb.append (errorMessage);
            sb.append ("\u001e");
        }
        if (errorCode != CxlRejectReason.none)
        {
            sb.append (TVP.errorCode.code ());
            sb.append ("\u001f");
            sb.append (errorCode.code ());
            sb.append ("\u001e");
        }

        // The DONE trailer, whose value is the class name, tells the reader where this message
        // ends.
        sb.append (TVP.DONE.code() + "\u001f" + "OrderPlacedCancelAckExchangeServer" + "\u001e");

        return sb.toString ();
    }

    public void fromTagValueMessage (StringTokenizer st)
    {
        TVP tvp;
        // Reads a tag and then consumes its value; unknown tags are logged and their value skipped
        // so later tags stay aligned.
        while ((tvp = Tag.getTag (st)) != TVP.DONE)
        {
            switch (tvp)
            {
                case placedOrderID:
                placedOrderID = Tag.getTagValueID (st);
                break;
                case isGood:
                isGood = Tag.getTagValueWireBoolean (st);
                break;
                case isUnsolicited:
                isUnsolicited = Tag.getTagValueWireBoolean (st);
                break;
                case cumQty:
                cumQty = Tag.getTagValueDouble (st);
                break;
                case exchangeOrderID:
                exchangeOrderID = Tag.getTagValueString (st);
                break;
                case errorMessage:
                errorMessage = Tag.getTagValueString (st);
                break;
                case errorCode:
                errorCode = Tag.getTagValueCxlRejectReason (st);
                break;
                default:
                System.out.println ("OrderPlacedCancelAckExchangeServer skipped tag " + tvp);
                Tag.getTagValueSkip (st);
            }
        }
        // Consumes the class-name value that follows DONE, leaving the tokenizer at the start of
        // any next message.
        Tag.getTagValueSkip (st);
    }

    /**
     * Unlike the tag-value form, the INSERT writes every column, so unset enums are stored as
     * their none codes.
     */
    public String toInsertSQLString ()
    {
        StringBuilder sb = new StringBuilder ();

        sb.append ("INSERT INTO OrderPlacedCancelAckExchangeServer (");
        sb.append ("placedOrderID"); sb.append (",");
        sb.append ("isGood"); sb.append (",");
        sb.append ("isUnsolicited"); sb.append (",");
        sb.append ("cumQty"); sb.append (",");
        sb.append ("exchangeOrderID"); sb.append (",");
        sb.append ("errorMessage"); sb.append (",");
        sb.append ("errorCode"); sb.append (") VALUES (");
        sb.append (placedOrderID); sb.append (",");
        sb.append (isGood.code()); sb.append (",");
        sb.append (isUnsolicited.code()); sb.append (",");
        // NaN is not a valid SQL numeric literal, so unset cumQty is stored as 0.0 and reads back
        // as 0.0, not NaN.
        if (!Double.isNaN (cumQty))
            sb.append (cumQty);
        else
            sb.append ("0.0");
        sb.append (",");
        // String values are quoted and passed through Tag.truncAndReplace with limits of 32 and
        // 256.
        sb.append ("'"); sb.append (Tag.truncAndReplace (exchangeOrderID, 32)); sb.append ("'");
        sb.append (","); sb.append ("'");
        sb.append (Tag.truncAndReplace (errorMessage, 256)); sb.append ("'");
        sb.append (",");
        sb.append (errorCode.code()); sb.append (");");
        sb.append ("\n");
        return sb.toString ();
    }

    /**
     * For each non-key field, when neu's value is set and differs from this one, appends an
     * assignment and copies the value into this object. Returns null if nothing differs. The key
     * is never updated and comes from this object.
     */
    public String toUpdateSQLString (OrderPlacedCancelAckExchangeServer neu)
    {
        boolean dirty = false;
        StringBuilder sb = new StringBuilder ();

        sb.append ("UPDATE OrderPlacedCancelAckExchangeServer SET ");
        if (neu.isGood != WireBoolean.none && neu.isGood != isGood)
        {
            sb.append ("isGood="); sb.append (neu.isGood.code()); sb.append (",");
            isGood = neu.isGood;
            dirty = true;
        }
        if (neu.isUnsolicited != WireBoolean.none && neu.isUnsolicited != isUnsolicited)
        {
            sb.append ("isUnsolicited="); sb.append (neu.isUnsolicited.code()); sb.append (",");
            isUnsolicited = neu.isUnsolicited;
            dirty = true;
        }
        // Set-ness is tested with isNaN; the difference test is delegated to Tag.isEqual.
        if (!Double.isNaN (neu.cumQty) && !Tag.isEqual (neu.cumQty, cumQty))
        {
            sb.append ("cumQty="); sb.append (neu.cumQty); sb.append (",");
            cumQty = neu.cumQty;
            dirty = true;
        }
        if (!" ".equals (neu.exchangeOrderID) && !neu.exchangeOrderID.equals (exchangeOrderID))
        {
            sb.append ("exchangeOrderID= '");
            sb.append (Tag.truncAndReplace (neu.exchangeOrderID, 32));
            sb.append ("',");
            exchangeOrderID = neu.exchangeOrderID;
            dirty = true;
        }
        if (!" ".equals (neu.errorMessage) && !neu.errorMessage.equals (errorMessage))
        {
            sb.append ("errorMessage= '");
            sb.append (Tag.truncAndReplace (neu.errorMessage, 256));
            sb.append ("',");
            errorMessage = neu.errorMessage;
            dirty = true;
        }
        if (neu.errorCode != CxlRejectReason.none && neu.errorCode != errorCode)
        {
            sb.append ("errorCode="); sb.append (neu.errorCode.code()); sb.append (",");
            errorCode = neu.errorCode;
            dirty = true;
        }

        if (!dirty)
            return null; // nothing changed

        // Every appended assignment ends in a comma, so this swaps the last one for a space: "SET
        // isGood=1," becomes "SET isGood=1 ". dirty guarantees at least one is present.
        sb.setCharAt (sb.length() - 1, ' ');
        sb.append (" WHERE ");
        sb.append ("placedOrderID=" + placedOrderID); sb.append (";");
        sb.append ("\n");
        return sb.toString ();
    }

    /**
     * Applies the same set-and-differs rule as toUpdateSQLString without building SQL; the clear
     * makes modifiedSet reflect only this call.
     */
    public void modifyScalars (OrderPlacedCancelAckExchangeServer neu) // in place modification
    {
        modifiedSet.clear ();
        if (neu.isGood != WireBoolean.none && neu.isGood != isGood)
        {
            isGood = neu.isGood;
            modifiedSet.add (TVP.isGood);
        }
        if (neu.isUnsolicited != WireBoolean.none && neu.isUnsolicited != isUnsolicited)
        {
            isUnsolicited = neu.isUnsolicited;
            modifiedSet.add (TVP.isUnsolicited);
        }
        if (!Double.isNaN(neu.cumQty) && !Tag.isEqual(neu.cumQty, cumQty))
        {
            cumQty = neu.cumQty;
            modifiedSet.add (TVP.cumQty);
        }
        if (!" ".equals(neu.exchangeOrderID) && !neu.exchangeOrderID.equals(exchangeOrderID))
        {
            exchangeOrderID = neu.exchangeOrderID;
            modifiedSet.add (TVP.exchangeOrderID);
        }
        if (!" ".equals(neu.errorMessage) && !neu.errorMessage.equals(errorMessage))
        {
            errorMessage = neu.errorMessage;
            modifiedSet.add (TVP.errorMessage);
        }
        if (neu.errorCode != CxlRejectReason.none && neu.errorCode != errorCode)
        {
            errorCode = neu.errorCode;
            modifiedSet.add (TVP.errorCode);
        }
    }

    /**
     * Returns the field for a tag, with cumQty boxed as a Double; DONE and any tag not in this
     * record yield null.
     */
    public Object getValue (TVP tvp)
    {
        switch (tvp)
        {
            case placedOrderID:
            return placedOrderID;
            case isGood:
            return isGood;
            case isUnsolicited:
            return isUnsolicited;
            case cumQty:
            return cumQty;
            case exchangeOrderID:
            return exchangeOrderID;
            case errorMessage:
            return errorMessage;
            case errorCode:
            return errorCode;
        }
        return null;
    }

    /**
     * The column order here must match the positional col++ reads in fromSQLSelectResultSet.
     */
    public static final String SQLSelect = "SELECT placedOrderID, isGood, isUnsolicited, cumQty, exchangeOrderID, errorMessage, errorCode FROM OrderPlacedCancelAckExchangeServer";

    /**
     * Reads by position and maps the stored codes back to enums through RosettaStone.map. A SQL
     * NULL gives 0 for the numeric columns and null for the string columns, under JDBC rules.
     */
    public void fromSQLSelectResultSet (ResultSet rs) throws SQLException
    {
        int col = 1;
        placedOrderID = rs.getLong (col++);
        isGood = RosettaStone.map.findWireBoolean (rs.getLong (col++));
        isUnsolicited = RosettaStone.map.findWireBoolean (rs.getLong (col++));
        cumQty = rs.getDouble (col++);
        exchangeOrderID = rs.getString (col++);
        errorMessage = rs.getString (col++);
        errorCode = RosettaStone.map.findCxlRejectReason (rs.getLong (col++));
    }

    /**
     * Plain accessors with no unset-marker checks, so a setter can store any value, null included.
     */
    public Long                           getPlacedOrderID ()                        {return placedOrderID;}
    public void                           setPlacedOrderID (Long placedOrderID)      {this.placedOrderID = placedOrderID;}

    public WireBoolean                    getIsGood ()                               {return isGood;}
    public void                           setIsGood (WireBoolean isGood)             {this.isGood = isGood;}

    public WireBoolean                    getIsUnsolicited ()                        {return isUnsolicited;}
    public void                           setIsUnsolicited (WireBoolean is)          {this.isUnsolicited = is;}

    public double                         getCumQty ()                               {return cumQty;}
    public void                           setCumQty (double cum)                     {this.cumQty = cum;}

    public String                         getExchangeOrderID ()                      {return exchangeOrderID;}
    public void                           setExchangeOrderID (String id)             {this.exchangeOrderID = id;}

    public String                         getErrorMessage ()                         {return errorMessage;}
    public void                           setErrorMessage  (String em)               {this.errorMessage = em;}

    public CxlRejectReason                getErrorCode ()                            {return errorCode;}
    public void                           setErrorCode (CxlRejectReason e)           {this.errorCode = e;}
}
