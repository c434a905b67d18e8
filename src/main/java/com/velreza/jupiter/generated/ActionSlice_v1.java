/*
 * Holds an action record made of an ID, a time, a target type, a set of order IDs and a
 * sliceValues string. It converts that record between a tag-value text message, SQL INSERT/UPDATE
 * text and a JDBC result row. Each scalar has a "not set" default: 0 for the ID, a single space
 * for both strings, and TVP.none. The message writer omits these defaults and the merge methods
 * ignore them. The order ID set appears only in the message, while SQL holds the four scalars.
 * toUpdateSQLString and modifyScalars merge another instance into this one field by field.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class ActionSlice_v1 extends Action {

    /**
     * Parsing adds to the IDs already present, and duplicates collapse into one entry.
     */
    public HashSet<Long> orderIDs = new HashSet();
    /**
     * A single space means "not set": it is left out of the message and ignored when merging, yet
     * the INSERT still writes it inside quotes.
     */
    public String sliceValues = " ";

    public ActionSlice_v1() {}

    /**
     * Both separators act as delimiters, so tags and values arrive as one flat token stream.
     */
    public ActionSlice_v1(String tagValueFormat) {
        this();
        this.fromTagValueMessage(new StringTokenizer(tagValueFormat, US + RS));
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the action ID alone; the other fields play no part in equality or hashing.
        return (o instanceof ActionSlice_v1)
                  && Objects.equals(this.actionID, ((ActionSlice_v1)o).actionID);
    }

    @Override
    public int hashCode() {
        return this.actionID.hashCode();
    }

    @Override
    public Long getKey() {
        return this.actionID;
    }

    /**
     * Reads a count token and then that many long tokens; a count of 0 reads nothing.
     */
    private void fromTagValueHashSet_orderIDs(StringTokenizer st) {

        int length = Tag.getTagValueInt(st);
        for (int i = 0; i < length; ++i) {
            Long value = new Long(Tag.getTagValueLong(st));
            this.orderIDs.add(value);
        }
    }

    /**
     * Always written, even with zero IDs. The count comes first and each ID is followed by RS, in
     * HashSet iteration order.
     */
    private void toTagValueHashSet_orderIDs(StringBuilder sb) {

        sb.append(TVP.orderIDs.code() + US + this.orderIDs.size() + RS);
        for (Long value : this.orderIDs) {
            sb.append(value);
            sb.append(RS);
        }
    }

    private void toStringHashSet_orderIDs(StringBuilder sb) {

        sb.append(TVP.orderIDs + "=" + this.orderIDs.size() + ",");
        for (Long value : this.orderIDs) {
            sb.append(value);
            sb.append(",");
        }
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append(TVP.actionID + "=" + this.actionID + ",");
        sb.append(TVP.actionTime + "=" + this.actionTime + ",");
        sb.append(TVP.targetType + "=" + this.targetType + ",");
        toStringHashSet_orderIDs(sb);
        sb.append(TVP.sliceValues + "=" + this.sliceValues + ",");
        sb.append(TVP.DONE + "=" + "ActionSlice_v1" + ".");
        return sb.toString();
    }

    @Override
    public String toTagValueMessage() {

        StringBuilder sb = new StringBuilder();
        // A scalar still at its default is left out, so reading the message back leaves that field
        // at the reader's current value.
        if (!this.actionID.equals(0L)) {
            sb.append(TVP.actionID.code());
            sb.append(US);
            sb.append(this.actionID);
            sb.append(RS);
        }
        if (!" ".equals(this.actionTime)) {
            sb.append(TVP.actionTime.code());
            sb.append(US);
            sb.append(this.actionTime);
            sb.append(RS);
        }
        if (this.targetType != TVP.none) {
            sb.append(TVP.targetType.code());
            sb.append(US);
            sb.append(this.targetType.code());
            sb.append(RS);
        }
        toTagValueHashSet_orderIDs(sb);
        if (!" ".equals(this.sliceValues)) {
            sb.append(TVP.sliceValues.code());
            sb.append(US);
            sb.append(this.sliceValues);
            sb.append(RS);
        }
        // The class name is the value of DONE and is skipped by the reader.
        sb.append(TVP.DONE.code() + US + "ActionSlice_v1" + RS);
        return sb.toString();
    }

    /**
     * Loops until DONE and overwrites only the fields the message contains.
     */
    public void fromTagValueMessage(StringTokenizer st) {

        TVP t;
        while ((t = Tag.getTag(st)) != TVP.DONE) {
            switch (t) {
                case actionID:
                    this.actionID = Tag.getTagValueID(st);
                    break;
                case actionTime:
                    this.actionTime = Tag.getTagValueString(st);
                    break;
                case targetType:
                    // The target type's value is a tag code, so it is decoded with getTag.
                    this.targetType = Tag.getTag(st);
                    break;
                case orderIDs:
                    fromTagValueHashSet_orderIDs(st);
                    break;
                case sliceValues:
                    this.sliceValues = Tag.getTagValueString(st);
                    break;
                default:
                    // Logs an unknown tag and consumes its single value token so the next token
                    // read is a tag again.
                    System.out.println("ActionSlice_v1 skipped tag " + t);
                    Tag.getTagValueSkip(st);
                    break;
            }
        }
        // Consumes the class-name value that follows DONE.
        Tag.getTagValueSkip(st);
    }

    public void orderIDsAdd(Long value) {
        this.orderIDs.add(value);
    }

    /**
     * orderIDs are not part of this statement. sliceValues goes through Tag.truncAndReplace with a
     * limit of 32 and actionTime with a limit of 24.
     */
    public String toInsertSQLString() {

        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ActionSlice_v1 (");
            sb.append("actionID");
            sb.append(",");
            sb.append("actionTime");
            sb.append(",");
            sb.append("targetType");
            sb.append(",");
            sb.append("sliceValues");
        sb.append(") VALUES (");
            sb.append(this.actionID);
            sb.append(",");
            sb.append("'");
            sb.append(Tag.truncAndReplace(this.actionTime, 24));
            sb.append("'");
            sb.append(",");
            sb.append(this.targetType.code());
            sb.append(",");
            sb.append("'");
            sb.append(Tag.truncAndReplace(this.sliceValues, 32));
            sb.append("'");
        sb.append(");");
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Merges n into this object: a field of n is used only when it is not its default and differs,
     * and this is updated as each clause is added. Returns null if no field qualified. The WHERE
     * clause keys on this object's actionID.
     */
    public String toUpdateSQLString(ActionSlice_v1 n) {

        boolean isDirty = false;
        StringBuilder sb = new StringBuilder();

        sb.append("UPDATE ActionSlice_v1 SET ");
        if (!" ".equals(n.actionTime)
                 && !n.actionTime.equals(this.actionTime)) {
            sb.append("actionTime= '");
            sb.append(Tag.truncAndReplace(n.actionTime, 24));
            sb.append("',");
            this.actionTime = n.actionTime;
            isDirty = true;
        }
        if ((n.targetType != TVP.none)
                 && ((n.targetType != this.targetType))) {
            sb.append("targetType=");
            sb.append(n.targetType.code());
            sb.append(",");
            this.targetType = n.targetType;
            isDirty = true;
         }
        if (!" ".equals(n.sliceValues)
                 && !n.sliceValues.equals(this.sliceValues)) {
            sb.append("sliceValues= '");
            sb.append(Tag.truncAndReplace(n.sliceValues, 32));
            sb.append("',");
            this.sliceValues = n.sliceValues;
            isDirty = true;
        }
        if (!isDirty) {
            return null;
        }
        // Replaces the last clause's trailing comma with a space so the SET list is well formed
        // before WHERE.
        sb.setCharAt(sb.length() - 1, ' ');
        sb.append(" WHERE ");
        sb.append("actionID" + "=" + this.actionID);
        sb.append(";");
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Applies the same merge rules as toUpdateSQLString with no SQL. modifiedSet is cleared first,
     * so it lists only the fields changed by this call.
     */
    public void modifyScalars(ActionSlice_v1 n) {

        this.modifiedSet.clear();
        if (!" ".equals(n.actionTime)
                 && !n.actionTime.equals(this.actionTime)) {
            this.actionTime = n.actionTime;
            this.modifiedSet.add(TVP.actionTime);
        }
        if ((n.targetType != TVP.none)
                 && ((n.targetType != this.targetType))) {
            this.targetType = n.targetType;
            this.modifiedSet.add(TVP.targetType);
         }
        if (!" ".equals(n.sliceValues)
                 && !n.sliceValues.equals(this.sliceValues)) {
            this.sliceValues = n.sliceValues;
            this.modifiedSet.add(TVP.sliceValues);
        }
    }

    /**
     * Only the four scalars are reachable here; orderIDs and other tags return null.
     */
    @Override
    public Object getValue(TVP attrName) {
        switch(attrName) {
            case actionID:
                return this.actionID;
            case actionTime:
                return this.actionTime;
            case targetType:
                return this.targetType;
            case sliceValues:
                return this.sliceValues;
       }
        return null;
    }

    /**
     * Reads by column position, which must match the SELECT order in SQLSelect. getString returns
     * null for SQL NULL rather than the single-space default.
     */
    @Override
    public void fromSQLSelectResultSet(ResultSet rs)
            throws SQLException {

        this.actionID = rs.getLong(1);
        this.actionTime = rs.getString(2);
        this.targetType = RosettaStone.map.findTVP(rs.getLong(3));
        this.sliceValues = rs.getString(4);
    }

    public static final String SQLSelect =
              "SELECT actionID, " +
              "actionTime, " +
              "targetType, " +
              "sliceValues " +
                "FROM ActionSlice_v1";

    public Long getActionID() {
        return this.actionID;
    }
    public void setActionID(Long value) {
        this.actionID = value;
    }
    public String getActionTime() {
        return this.actionTime;
    }
    public void setActionTime(String value) {
        this.actionTime = value;
    }
    public TVP getTargetType() {
        return this.targetType;
    }
    public void setTargetType(TVP value) {
        this.targetType = value;
    }
    /**
     * Returns the live set, so changes made through it alter this object.
     */
    public HashSet<Long> getOrderIDs() {
        return this.orderIDs;
    }
    public void setOrderIDs(HashSet<Long> value) {
        this.orderIDs = value;
    }
    public String getSliceValues() {
        return this.sliceValues;
    }
    public void setSliceValues(String value) {
        this.sliceValues = value;
    }
}
