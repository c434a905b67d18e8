/*
 * Holds one position record keyed by positionID and converts it between three forms: a tag-value
 * message, SQL text, and a JDBC result row. Unset fields are marked by 0L for the IDs and NaN for
 * the doubles. The message writer omits unset fields, the INSERT writer turns NaN into 0.0, and
 * the merge methods read them in an update as "leave unchanged". toUpdateSQLString and
 * modifyScalars both compare an update with this instance and copy the changed values into it, so
 * whichever runs first takes up the differences and a later call with the same update finds none.
 * In this class, only modifyScalars resets and refills modifiedSet.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class PositionClient {

    /**
     * Records which fields the last modifyScalars call changed. That call clears the set first, so
     * it never carries flags from earlier merges. The field is public and mutable, and
     * cloneVolatiles gives the copy its own set.
     */
    public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);

    /**
     * ID fields use 0L as "not set": toTagValueMessage omits them and the merge methods ignore a 0
     * in the update. positionID is the identity used by equals, hashCode, getKey and the WHERE
     * clause of updates.
     */
    public Long      positionID               = 0L;
    public Long      clientID                 = 0L;
    public Long      securityID               = 0L;
    /**
     * Double fields start as NaN to mean "not set". A NaN is left out of tag-value messages,
     * written as 0.0 by toInsertSQLString and skipped when it appears as an update value.
     */
    public double    initialAmountLong        = Double.NaN;
    public double    initialAmountShort       = Double.NaN;
    public double    initialPriceLong         = Double.NaN;
    public double    initialPriceShort        = Double.NaN;
    public double    todayAmountLong          = Double.NaN;
    public double    todayAmountShort         = Double.NaN;
    public double    todayAmountOrderBuy      = Double.NaN;
    public double    todayAmountOrderSell     = Double.NaN;
    public double    pendingBuy               = Double.NaN;
    public double    pendingSell              = Double.NaN;

    /**
     * Leaves every field at its unset marker (0L or NaN) and modifiedSet empty.
     */
    public PositionClient() {

    }
    /**
     * StringTokenizer treats both separators alike, so tokens alternate tag, value, tag, value.
     * The loop in fromTagValueMessage stops only at a DONE tag, so the text should end with the
     * DONE pair that toTagValueMessage writes.
     */
    public PositionClient(final String tagValueMessage) {
        this();
        fromTagValueMessage(new StringTokenizer(tagValueMessage, "\u001f\u001e"));
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is positionID alone: two instances with different amounts but the same
        // positionID are equal, which makes them interchangeable as keys in sets and maps.
        return obj instanceof PositionClient && Objects.equals(this.positionID, ((PositionClient)obj).positionID);
    }

    @Override
    public int hashCode() {
        // Matches equals, which also looks only at positionID.
        return positionID.hashCode();
    }

    /**
     * Returns the same value that equals and hashCode use, so lookups by key and by object agree.
     */
    public Long getKey() {return positionID;}

    /**
     * Returns a new instance with its own copy of modifiedSet, so a later modifyScalars call on
     * either object doesn't change the other's flags. The double fields are primitives and are
     * copied by value.
     */
    public PositionClient cloneVolatiles() {
        PositionClient clone = new PositionClient();
        clone.modifiedSet           = this.modifiedSet.clone();
        clone.positionID            = this.positionID;
        clone.initialAmountLong     = this.initialAmountLong;
        clone.initialAmountShort    = this.initialAmountShort;
        clone.initialPriceLong      = this.initialPriceLong;
        clone.initialPriceShort     = this.initialPriceShort;
        clone.todayAmountLong       = this.todayAmountLong;
        clone.todayAmountShort      = this.todayAmountShort;
        clone.todayAmountOrderBuy   = this.todayAmountOrderBuy;
        clone.todayAmountOrderSell  = this.todayAmountOrderSell;
        clone.pendingBuy            = this.pendingBuy;
        clone.pendingSell           = this.pendingSell;
        return clone;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Readable dump in field order, closed by DONE=PositionClient. Unlike the message form, it
        // prints NaN and 0 values too.
        sb.append(TVP.positionID   + "=" + positionID + ",");
        sb.append(TVP.clientID     + "=" + clientID + ",");
        sb.append(TVP.securityID   + "=" + securityID + ",");
        sb.append(TVP.initialAmountLong + "=" + initialAmountLong + ",");
        sb.append(TVP.initialAmountShort   + "=" + initialAmountShort + ",");
        sb.append(TVP.initialPriceLong + "=" + initialPriceLong + ",");
        sb.append(TVP.initialPriceShort   + "=" + initialPriceShort   + ",");
        sb.append(TVP.todayAmountLong + "=" + todayAmountLong + ",");
        sb.append(TVP.todayAmountShort+ "=" + todayAmountShort + ",");
        sb.append(TVP.todayAmountOrderBuy  + "=" + todayAmountOrderBuy  + ",");
        sb.append(TVP.todayAmountOrderSell  + "=" + todayAmountOrderSell  + ",");
        sb.append(TVP.pendingBuy  + "=" + pendingBuy  + ",");
        sb.append(TVP.pendingSell  + "=" + pendingSell  + ",");
        sb.append(TVP.DONE + "=" + "PositionClient" + ".");

        return sb.toString();
    }

    /**
     * Writes each set field as tag code, unit separator (0x1F), value, record separator (0x1E).
     * Example: with positionID 7 and pendingBuy 2.5 and everything else unset, the result is
     * code(positionID) US 7 RS code(pendingBuy) US 2.5 RS code(DONE) US PositionClient RS.
     */
    public String toTagValueMessage() {
        StringBuilder sb = new StringBuilder();

        // Skipping defaults keeps messages short. A freshly constructed reader leaves omitted
        // fields at their defaults, so 0L and NaN survive a round trip.
        if (!positionID.equals(0L))
        {
            sb.append(TVP.positionID.code()); sb.append("\u001f");
            sb.append(positionID); sb.append("\u001e");
        }
        if (!clientID.equals(0L))
        {
            sb.append(TVP.clientID.code()); sb.append("\u001f");
            sb.append(clientID); sb.append("\u001e");
        }
        if (!securityID.equals(0L))
        {
            sb.append(TVP.securityID.code()); sb.append("\u001f");
            sb.append(securityID); sb.append("\u001e");
        }
        // Double.isNaN is needed because NaN compares unequal to everything, itself included, so
        // an equality test could never detect it.
        if (!Double.isNaN(initialAmountLong))
        {
            sb.append(TVP.initialAmountLong.code()); sb.append("\u001f");
            sb.append(initialAmountLong); sb.append("\u001e");
        }
        if (!Double.isNaN(initialAmountShort))
        {
            sb.append(TVP.initialAmountShort.code()); sb.append("\u001f");
            sb.append(initialAmountShort); sb.append("\u001e");
        }
        if (!Double.isNaN(initialPriceLong))
        {
            sb.append(TVP.initialPriceLong.code()); sb.append("\u001f");
            sb.append(initialPriceLong); sb.append("\u001e");
        }
        if (!Double.isNaN(initialPriceShort))
        {
            sb.append(TVP.initialPriceShort.code()); sb.append("\u001f");
            sb.append(initialPriceShort); sb.append("\u001e");
        }
        if (!Double.isNaN(todayAmountLong))
        {
            sb.append(TVP.todayAmountLong.code()); sb.append("\u001f");
            sb.append(todayAmountLong); sb.append("\u001e");
        }
        if (!Double.isNaN(todayAmountShort))
        {
            sb.append(TVP.todayAmountShort.code()); sb.append("\u001f");
            sb.append(todayAmountShort); sb.append("\u001e");
        }
        if (!Double.isNaN(todayAmountOrderBuy))
        {
            sb.append(TVP.todayAmountOrderBuy.code()); sb.append("\u001f");
            sb.append(todayAmountOrderBuy); sb.append("\u001e");
        }
        if (!Double.isNaN(todayAmountOrderSell))
        {
            sb.append(TVP.todayAmountOrderSell.code()); sb.append("\u001f");
            sb.append(todayAmountOrderSell); sb.append("\u001e");
        }
        if (!Double.isNaN(pendingBuy))
        {
            sb.append(TVP.pendingBuy.code()); sb.append("\u001f");
            sb.append(pendingBuy); sb.append("\u001e");
        }
        if (!Double.isNaN(pendingSell))
        {
            sb.append(TVP.pendingSell.code()); sb.append("\u001f");
            sb.append(pendingSell); sb.append("\u001e");
        }

        // The DONE pair always closes the message, even when every field is unset. Its value is
        // the class name, which fromTagValueMessage consumes after its loop.
        sb.append(TVP.DONE.code()); sb.append("\u001f"); sb.append("PositionClient"); sb.append("\u001e");
        return sb.toString();
    }

    /**
     * Reads tag/value pairs until Tag.getTag returns DONE and assigns only the fields whose tags
     * appear. Fields absent from the message keep their current values, so calling this on a
     * populated instance merges into it.
     */
    public void fromTagValueMessage(StringTokenizer tok) {
        for (TVP tag = Tag.getTag(tok); tag != TVP.DONE; tag = Tag.getTag(tok)) {
            switch (tag) {

                // ID tags parse through getTagValueID and the rest through getTagValueDouble. A
                // new field needs a case here and a matching block in toTagValueMessage, or it is
                // skipped as unknown.
                case positionID:       this.positionID = Tag.getTagValueID(tok);             break;
                case clientID:         this.clientID = Tag.getTagValueID(tok);               break;
                case securityID:       this.securityID = Tag.getTagValueID(tok);             break;
                case initialAmountLong:   this.initialAmountLong = Tag.getTagValueDouble(tok);         break;
                case initialAmountShort:  this.initialAmountShort = Tag.getTagValueDouble(tok);         break;
                case initialPriceLong:    this.initialPriceLong = Tag.getTagValueDouble(tok);         break;
                case initialPriceShort:   this.initialPriceShort = Tag.getTagValueDouble(tok);         break;
                case todayAmountLong:     this.todayAmountLong = Tag.getTagValueDouble(tok);         break;
                case todayAmountShort:    this.todayAmountShort = Tag.getTagValueDouble(tok);         break;
                case todayAmountOrderBuy:  this.todayAmountOrderBuy = Tag.getTagValueDouble(tok);         break;
                case todayAmountOrderSell:  this.todayAmountOrderSell = Tag.getTagValueDouble(tok);         break;
                case pendingBuy:         this.pendingBuy = Tag.getTagValueDouble(tok);         break;
                case pendingSell:         this.pendingSell = Tag.getTagValueDouble(tok);         break;
                // Any other tag is logged to stdout and its value consumed, which keeps the
                // tokenizer aligned on the next tag.
                default:
                    System.out.println("PositionClient" + " skipped tag " + tag);
                    Tag.getTagValueSkip(tok); // skip unknown fields -- allows reading subset
            }
        }
        // Without this step, the class name would be read as a tag by whatever parses the
        // tokenizer next.
        Tag.getTagValueSkip(tok); // for DONE which is followed by classname
    }

    /**
     * Always lists all thirteen columns, in the same order as SQLSelect. IDs are written as they
     * are, including 0, and each NaN double becomes 0.0, so a row never holds the unset marker and
     * reading it back gives 0.0, not NaN. Example: positionID 7, clientID 3, securityID 9 and
     * pendingBuy 2.5, with the rest unset, gives VALUES (7,3,9, eight times 0.0, 2.5, 0.0).
     */
    public String toInsertSQLString() {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO PositionClient (");
        sb.append("positionID"); sb.append(",");
        sb.append("clientID"); sb.append(",");
        sb.append("securityID"); sb.append(",");
        sb.append("initialAmountLong"); sb.append(",");
        sb.append("initialAmountShort"); sb.append(",");
        sb.append("initialPriceLong"); sb.append(",");
        sb.append("initialPriceShort"); sb.append(",");
        sb.append("todayAmountLong"); sb.append(",");
        sb.append("todayAmountShort"); sb.append(",");
        sb.append("todayAmountOrderBuy");sb.append(",");
        sb.append("todayAmountOrderSell");sb.append(",");
        sb.append("pendingBuy");sb.append(",");
        // The last column has no trailing comma. Adding a column means giving the one before it a
        // separator and appending its value at the same position below.
        sb.append("pendingSell");
        sb.append(") VALUES (");
        sb.append(positionID); sb.append(",");
        sb.append(clientID); sb.append(",");
        sb.append(securityID); sb.append(",");
        if (!Double.isNaN(initialAmountLong))
        {
            sb.append(initialAmountLong);
        }
        else
        {
            sb.append("0.0");
        }
        sb.append(",");
        if (!Double.isNaN(initialAmountShort))
        {
            sb.append(initialAmountShort);
        }
        else
        {
            sb.append("0.0");
        }
        sb.append(",");
        if (!Double.isNaN(initialPriceLong))
        {
            sb.append(initialPriceLong);
        }
        else
        {
            sb.append("0.0");
        }
        sb.append(",");
        if (!Double.isNaN(initialPriceShort))
        {
            sb.append(initialPriceShort);
        }
        else
        {
            sb.append("0.0");
        }
        sb.append(",");
        if (!Double.isNaN(todayAmountLong))
        {
            sb.append(todayAmountLong);
        }
        else
        {
            sb.append("0.0");
        }
        sb.append(",");
        if (!Double.isNaN(todayAmountShort))
        {
            sb.append(todayAmountShort);
        }
        else
        {
            sb.append("0.0");
        }
        sb.append(",");
        if (!Double.isNaN(todayAmountOrderBuy))
        {
            sb.append(todayAmountOrderBuy);
        }
        else
        {
            sb.append("0.0");
        }
        sb.append(",");
        if (!Double.isNaN(todayAmountOrderSell))
        {
            sb.append(todayAmountOrderSell);
        }
        else
        {
            sb.append("0.0");
        }
        sb.append(",");
        if (!Double.isNaN(pendingBuy))
        {
            sb.append(pendingBuy);
        }
        else
        {
            sb.append("0.0");
        }
        sb.append(",");
        if (!Double.isNaN(pendingSell))
        {
            sb.append(pendingSell);
        }
        else
        {
            sb.append("0.0");
        }
        sb.append(");\n");
        return sb.toString();
    }

    /**
     * Builds an UPDATE for the columns where update differs from this and, as a side effect,
     * copies each of those values into this. A 0 ID or a NaN double in update means "no change",
     * so this method can't set a column back to 0 or NaN. positionID is never changed; the WHERE
     * clause takes it from this, not from update.
     */
    public String toUpdateSQLString(PositionClient update) {
        boolean somethingUpdated = false;
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE PositionClient SET ");

        // Each column follows the same pattern: skip the unset marker, skip when the value already
        // matches, otherwise emit col=value, copy it into this and mark that something changed.
        if (update.clientID != 0 && !update.clientID.equals(clientID)) {
            sb.append("clientID="); sb.append(update.clientID);
            sb.append(",");
            this.clientID = update.clientID;
            somethingUpdated = true;
        }
        if (update.securityID != 0 && !update.securityID.equals(securityID)) {
            sb.append("securityID="); sb.append(update.securityID);
            sb.append(",");
            this.securityID = update.securityID;
            somethingUpdated = true;
        }
        // Doubles are compared through Tag.isEqual rather than ==. This field is updated only when
        // that call reports a difference.
        if (!Double.isNaN(update.initialAmountLong) && !Tag.isEqual(update.initialAmountLong, this.initialAmountLong)) {
            sb.append("initialAmountLong="); sb.append(update.initialAmountLong);
            sb.append(",");
            this.initialAmountLong = update.initialAmountLong;
            somethingUpdated = true;
        }
        if (!Double.isNaN(update.initialAmountShort) && !Tag.isEqual(update.initialAmountShort, this.initialAmountShort)) {
            sb.append("initialAmountShort="); sb.append(update.initialAmountShort);
            sb.append(",");
            this.initialAmountShort = update.initialAmountShort;
            somethingUpdated = true;
        }
        if (!Double.isNaN(update.initialPriceLong) && !Tag.isEqual(update.initialPriceLong, this.initialPriceLong)) {
            sb.append("initialPriceLong="); sb.append(update.initialPriceLong);
            sb.append(",");
            this.initialPriceLong = update.initialPriceLong;
            somethingUpdated = true;
        }
        if (!Double.isNaN(update.initialPriceShort) && !Tag.isEqual(update.initialPriceShort, this.initialPriceShort)) {
            sb.append("initialPriceShort="); sb.append(update.initialPriceShort);
            sb.append(",");
            this.initialPriceShort = update.initialPriceShort;
            somethingUpdated = true;
        }
        if (!Double.isNaN(update.todayAmountLong) && !Tag.isEqual(update.todayAmountLong, this.todayAmountLong)) {
            sb.append("todayAmountLong="); sb.append(update.todayAmountLong);
            sb.append(",");
            this.todayAmountLong = update.todayAmountLong;
            somethingUpdated = true;
        }
        if (!Double.isNaN(update.todayAmountShort) && !Tag.isEqual(update.todayAmountShort, this.todayAmountShort)) {
            sb.append("todayAmountShort="); sb.append(update.todayAmountShort);
            sb.append(",");
            this.todayAmountShort = update.todayAmountShort;
            somethingUpdated = true;
        }
        if (!Double.isNaN(update.todayAmountOrderBuy) && !Tag.isEqual(update.todayAmountOrderBuy, this.todayAmountOrderBuy)) {
            sb.append("todayAmountOrderBuy="); sb.append(update.todayAmountOrderBuy);
            sb.append(",");
            this.todayAmountOrderBuy = update.todayAmountOrderBuy;
            somethingUpdated = true;
        }
        if (!Double.isNaN(update.todayAmountOrderSell) && !Tag.isEqual(update.todayAmountOrderSell, this.todayAmountOrderSell)) {
            sb.append("todayAmountOrderSell="); sb.append(update.todayAmountOrderSell);
            sb.append(",");
            this.todayAmountOrderSell = update.todayAmountOrderSell;
            somethingUpdated = true;
        }
        if (!Double.isNaN(update.pendingBuy) && !Tag.isEqual(update.pendingBuy, this.pendingBuy)) {
            sb.append("pendingBuy="); sb.append(update.pendingBuy);
            sb.append(",");
            this.pendingBuy = update.pendingBuy;
            somethingUpdated = true;
        }
        if (!Double.isNaN(update.pendingSell) && !Tag.isEqual(update.pendingSell, this.pendingSell)) {
            sb.append("pendingSell="); sb.append(update.pendingSell);
            sb.append(",");
            this.pendingSell = update.pendingSell;
            somethingUpdated = true;
        }

        // Returns null instead of an UPDATE with an empty SET list. This also happens on a second
        // call with the same update, because the first call already copied the values.
        if (somethingUpdated == false) return null;

        // Example: if only pendingBuy changes to 3.0 on positionID 7, the SET text ends
        // "pendingBuy=3.0,". The comma becomes a space, and the result is "UPDATE PositionClient
        // SET pendingBuy=3.0  WHERE positionID=7;" followed by a newline.
        sb.setCharAt(sb.length()-1, ' '); // replace last comma with space
        sb.append(" WHERE "); // start where clause
        sb.append("positionID="+positionID); // append unique key
        sb.append(";\n");

        return sb.toString();
    }

    /**
     * Applies the same change rules as toUpdateSQLString without producing SQL, and records each
     * changed field's tag in modifiedSet. positionID is never merged.
     */
    public void modifyScalars(final PositionClient update) {
        // Clearing first means an empty set afterwards shows that this update changed nothing. If
        // toUpdateSQLString already ran with the same update, the values match and the set stays
        // empty.
        modifiedSet.clear();
        if (update.clientID != 0 && !update.clientID.equals(clientID)) {
            clientID = update.clientID;
            modifiedSet.add(TVP.clientID);
        }
        if (update.securityID != 0 && !update.securityID.equals(securityID)) {
            securityID = update.securityID;
            modifiedSet.add(TVP.securityID);
        }
        if (!Double.isNaN(update.initialAmountLong) && !Tag.isEqual(update.initialAmountLong, initialAmountLong)) {
            initialAmountLong = update.initialAmountLong;
            modifiedSet.add(TVP.initialAmountLong);
        }
        if (!Double.isNaN(update.initialAmountShort) && !Tag.isEqual(update.initialAmountShort, initialAmountShort)) {
            initialAmountShort = update.initialAmountShort;
            modifiedSet.add(TVP.initialAmountShort);
        }
        if (!Double.isNaN(update.initialPriceLong) && !Tag.isEqual(update.initialPriceLong, initialPriceLong)) {
            initialPriceLong = update.initialPriceLong;
            modifiedSet.add(TVP.initialPriceLong);
        }
        if (!Double.isNaN(update.initialPriceShort) && !Tag.isEqual(update.initialPriceShort, initialPriceShort)) {
            initialPriceShort = update.initialPriceShort;
            modifiedSet.add(TVP.initialPriceShort);
        }
        if (!Double.isNaN(update.todayAmountLong) && !Tag.isEqual(update.todayAmountLong, todayAmountLong)) {
            todayAmountLong = update.todayAmountLong;
            modifiedSet.add(TVP.todayAmountLong);
        }
        if (!Double.isNaN(update.todayAmountShort) && !Tag.isEqual(update.todayAmountShort, todayAmountShort)) {
            todayAmountShort = update.todayAmountShort;
            modifiedSet.add(TVP.todayAmountShort);
        }
        if (!Double.isNaN(update.todayAmountOrderBuy) && !Tag.isEqual(update.todayAmountOrderBuy, todayAmountOrderBuy)) {
            todayAmountOrderBuy = update.todayAmountOrderBuy;
            modifiedSet.add(TVP.todayAmountOrderBuy);
        }
        if (!Double.isNaN(update.todayAmountOrderSell) && !Tag.isEqual(update.todayAmountOrderSell, todayAmountOrderSell)) {
            todayAmountOrderSell = update.todayAmountOrderSell;
            modifiedSet.add(TVP.todayAmountOrderSell);
        }
        if (!Double.isNaN(update.pendingBuy) && !Tag.isEqual(update.pendingBuy, pendingBuy)) {
            pendingBuy = update.pendingBuy;
            modifiedSet.add(TVP.pendingBuy);
        }
        if (!Double.isNaN(update.pendingSell) && !Tag.isEqual(update.pendingSell, pendingSell)) {
            pendingSell = update.pendingSell;
            modifiedSet.add(TVP.pendingSell);
        }
    }

    /**
     * Returns the field for a tag, with doubles boxed to Double (NaN included). Tags that this
     * class doesn't hold, such as DONE, give null.
     */
    public Object getValue(final TVP tag) {
        switch (tag) {
            case positionID: return positionID;
            case clientID: return clientID;
            case securityID: return securityID;
            case initialAmountLong: return initialAmountLong;
            case initialAmountShort: return initialAmountShort;
            case initialPriceLong: return initialPriceLong;
            case initialPriceShort: return initialPriceShort;
            case todayAmountLong: return todayAmountLong;
            case todayAmountShort: return todayAmountShort;
            case todayAmountOrderBuy: return todayAmountOrderBuy;
            case todayAmountOrderSell: return todayAmountOrderSell;
            case pendingBuy: return pendingBuy;
            case pendingSell: return pendingSell;
            default: return null;
        }
    }

    /**
     * This column order fixes the indices 1 to 13 that fromSQLSelectResultSet reads. Reordering
     * one without the other silently swaps field values.
     */
    public static final String SQLSelect = "SELECT " +
            "positionID, " +
            "clientID, " +
            "securityID, " +
            "initialAmountLong, " +
            "initialAmountShort, " +
            "initialPriceLong, " +
            "initialPriceShort, " +
            "todayAmountLong, " +
            "todayAmountShort, " +
            "todayAmountOrderBuy, " +
            "todayAmountOrderSell, " +
            "pendingBuy, " +
            "pendingSell " +
            "FROM PositionClient";

    /**
     * Reads by position, so the row must come from SQLSelect or from a query with the same column
     * order. JDBC getLong and getDouble return 0 for SQL NULL, so NULL columns arrive as 0L and
     * 0.0, never as NaN. modifiedSet is left untouched.
     */
    public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
        this.positionID               =  rs.getLong(1);
        this.clientID                 =  rs.getLong(2);
        this.securityID               =  rs.getLong(3);
        this.initialAmountLong        =  rs.getDouble(4);
        this.initialAmountShort       =  rs.getDouble(5);
        this.initialPriceLong         =  rs.getDouble(6);
        this.initialPriceShort        =  rs.getDouble(7);
        this.todayAmountLong          =  rs.getDouble(8);
        this.todayAmountShort         =  rs.getDouble(9);
        this.todayAmountOrderBuy      =  rs.getDouble(10);
        this.todayAmountOrderSell     =  rs.getDouble(11);
        this.pendingBuy               =  rs.getDouble(12);
        this.pendingSell              =  rs.getDouble(13);
    }

    public Long getPositionID() {
        return positionID;
    }

    /**
     * positionID drives equals and hashCode. Changing it on an instance held in a HashSet, or used
     * as a HashMap key, leaves the instance filed under its old hash.
     */
    public void setPositionID(Long positionID) {
        this.positionID = positionID;
    }

    public Long getClientID() {
        return clientID;
    }

    public void setClientID(Long clientID) {
        this.clientID = clientID;
    }

    public Long getSecurityID() {
        return securityID;
    }

    public void setSecurityID(Long securityID) {
        this.securityID = securityID;
    }

    public double getInitialAmountLong() {
        return initialAmountLong;
    }

    /**
     * Setting NaN marks the field unset for messages and merges.
     */
    public void setInitialAmountLong(double initialAmountLong) {
        this.initialAmountLong = initialAmountLong;
    }

    public double getInitialAmountShort() {
        return initialAmountShort;
    }

    public void setInitialAmountShort(double initialAmountShort) {
        this.initialAmountShort = initialAmountShort;
    }

    public double getInitialPriceLong() {
        return initialPriceLong;
    }

    public void setInitialPriceLong(double initialPriceLong) {
        this.initialPriceLong = initialPriceLong;
    }

    public double getInitialPriceShort() {
        return initialPriceShort;
    }

    public void setInitialPriceShort(double initialPriceShort) {
        this.initialPriceShort = initialPriceShort;
    }

    public double getTodayAmountLong() {
        return todayAmountLong;
    }

    public void setTodayAmountLong(double todayAmountLong) {
        this.todayAmountLong = todayAmountLong;
    }

    public double getTodayAmountShort() {
        return todayAmountShort;
    }

    public void setTodayAmountShort(double todayAmountShort) {
        this.todayAmountShort = todayAmountShort;
    }

    public double getTodayAmountOrderBuy() {
        return todayAmountOrderBuy;
    }

    public void setTodayAmountOrderBuy(double todayAmountOrderBuy) {
        this.todayAmountOrderBuy = todayAmountOrderBuy;
    }

    public double getTodayAmountOrderSell() {
        return todayAmountOrderSell;
    }

    public void setTodayAmountOrderSell(double todayAmountOrderSell) {
        this.todayAmountOrderSell = todayAmountOrderSell;
    }

    public double getPendingBuy() {
        return pendingBuy;
    }

    public void setPendingBuy(double pendingBuy) {
        this.pendingBuy = pendingBuy;
    }

    public double getPendingSell() {
        return pendingSell;
    }

    public void setPendingSell(double pendingSell) {
        this.pendingSell = pendingSell;
    }
}
