/*
 * Holds one ActionCompliance row, keyed by the inherited actionID, and converts it between three
 * forms: a tag-value message split on the 0x1F and 0x1E control characters, SQL INSERT/UPDATE text
 * for the ActionCompliance table, and a JDBC ResultSet row. Scalar fields at their default (0, a
 * single space, TVP.none) are left out of messages, and the update methods never copy them over
 * stored values. The basketIDs set appears only in messages and toString and has no SQL column.
 * toUpdateSQLString and modifyScalars both copy accepted changes into this object, so calling both
 * with the same newer object finds nothing left to change the second time.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Entity class ActionCompliance with its tag-value message and SQL conversions.
 */
public class ActionCompliance extends Action {
    /** Scalar or array attributes */
    public HashSet<Long> basketIDs = new HashSet<>();
    /**
     * Zero means no user: toTagValueMessage omits it, and the update methods ignore a newer value
     * of 0.
     */
    public Long userID = (long) 0;

    /** Constructor */
    public ActionCompliance() {super();}

    /**
     * Both separators are tokenizer delimiters, so the message becomes one flat token stream that
     * fromTagValueMessage consumes in order.
     */
    public ActionCompliance(String tagValueMessage) { this(); fromTagValueMessage(new StringTokenizer(tagValueMessage, "\u001f\u001e")); }

    /** Comparison methods */
    @Override public boolean equals(Object o) { return o instanceof ActionCompliance && Objects.equals(actionID, ((ActionCompliance) o).actionID); }

    /**
     * Identity rests on actionID alone, matching equals, so two instances with the same actionID
     * are equal and hash alike whatever their other fields hold.
     */
    @Override public int hashCode() { return actionID.hashCode(); }

    @Override public Long getKey() { return actionID; }

    /** Array methods */

    private void fromTagValueHashSet_basketIDs(StringTokenizer stk) {
        // The count comes first and exactly that many values follow; e.g. tokens "2", "7", "9" add
        // 7 and 9. The set is not cleared first, so reading into a populated object merges into
        // its contents, and items already present are not duplicated.
        int size = Tag.getTagValueInt(stk);
        for (int i = 0; i < size; i++) {
            Long item = new Long(Tag.getTagValueLong(stk));
            basketIDs.add(item);
        }
    }

    private void toTagValueHashSet_basketIDs(StringBuilder sb) {
        // Written even when empty, as the tag with a size of 0. HashSet iteration order is
        // unspecified, so equal sets can list their items in a different order.
        sb.append(TVP.basketIDs.code() + "\u001f" + basketIDs.size() + "\u001e");
        for (Long item : basketIDs) {
            sb.append(item);
            sb.append("\u001e");
        }
    }

    private void toStringHashSet_basketIDs(StringBuilder sb) {
        sb.append(TVP.basketIDs + "=" + basketIDs.size() + ",");
        for (Long item : basketIDs) {
            sb.append(item);
            sb.append(",");
        }
    }

    /**
     * Human-readable form that prints every field, defaults included, unlike the message form.
     */
    @Override public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(TVP.actionID + "=" + actionID + ",");
        result.append(TVP.actionTime + "=" + actionTime + ",");
        result.append(TVP.targetType + "=" + targetType + ",");
        toStringHashSet_basketIDs(result);
        result.append(TVP.userID + "=" + userID + ",");
        result.append(TVP.DONE + "=" + "ActionCompliance" + ".");
        return result.toString();
    }

    /** Serialization method */
    @Override public String toTagValueMessage() {
        StringBuilder sb = new StringBuilder();
        // A field at its default is skipped, and a freshly built reader then keeps its own initial
        // value, so an omitted field and a default one read back the same.
        if (!actionID.equals((long) 0)) {
            sb.append(TVP.actionID.code()); sb.append("\u001f"); sb.append(actionID); sb.append("\u001e");
        }
        if (!" ".equals(actionTime)) {
            sb.append(TVP.actionTime.code()); sb.append("\u001f"); sb.append(actionTime); sb.append("\u001e");
        }
        // targetType is written as its TVP code, which the reader turns back into a TVP with
        // Tag.getTag.
        if (targetType != TVP.none) {
            sb.append(TVP.targetType.code()); sb.append("\u001f"); sb.append(targetType.code()); sb.append("\u001e");
        }
        toTagValueHashSet_basketIDs(sb);
        if (!userID.equals((long) 0)) {
            sb.append(TVP.userID.code()); sb.append("\u001f"); sb.append(userID); sb.append("\u001e");
        }
        // The DONE tag, with the class name as its value, ends this object's part of the message.
        sb.append(TVP.DONE.code() + "\u001f" + "ActionCompliance" + "\u001e");
        return sb.toString();
    }
    
    /** Deserialization method */
    public void fromTagValueMessage(StringTokenizer stk) {
        // Reads tag tokens until DONE, and each case consumes exactly its own value tokens so the
        // next getTag lands on a tag. An unknown tag is printed to standard output and its value
        // consumed through getTagValueSkip.
        for (TVP tvp; (tvp = Tag.getTag(stk)) != TVP.DONE; ) {
            switch (tvp) {
            case actionID: actionID = Tag.getTagValueID(stk); continue;
            case actionTime: actionTime = Tag.getTagValueString(stk); continue;
            case targetType: targetType = Tag.getTag(stk); continue;
            case basketIDs: fromTagValueHashSet_basketIDs(stk); continue;
            case userID: userID = Tag.getTagValueID(stk); continue;
            default:
                System.out.println("ActionCompliance skipped tag " + tvp);
                Tag.getTagValueSkip(stk);
            }
        }
        // Consumes the class name after DONE, leaving the tokenizer just past this object's
        // message.
        Tag.getTagValueSkip(stk); // done
    }
    
    /** Array convenience method */
    public void basketIDsAdd(Long item) { basketIDs.add(item); }
    
    /**
     * Column order must match the positional reads in fromSQLSelectResultSet: 1 actionID, 2
     * actionTime, 3 targetType, 4 userID.
     */
    public static final String SQLSelect = "SELECT actionID, actionTime, targetType, userID FROM ActionCompliance";

    @Override public String toInsertSQLString() {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ActionCompliance (");
        sb.append("actionID"); sb.append(",");
        sb.append("actionTime"); sb.append(",");
        sb.append("targetType"); sb.append(",");
        sb.append("userID"); sb.append(") VALUES (");
        sb.append(actionID); sb.append(",");
        // actionTime is the only quoted value and passes through Tag.truncAndReplace with 24. The
        // IDs and the targetType code go in unquoted, and basketIDs is not stored.
        sb.append("'"); sb.append(Tag.truncAndReplace(actionTime, 24)); sb.append("'"); sb.append(",");
        sb.append(targetType.code()); sb.append(",");
        sb.append(userID); sb.append(");\n");
        return sb.toString();
    }
    
    /**
     * Adds only the columns where newer holds a non-default value that differs from this one,
     * copying each into this object as it goes, and returns null if none qualify. E.g. with userID
     * 5 here and 8 in newer and all else equal, the result is "UPDATE ActionCompliance SET
     * userID=8  WHERE actionID=" followed by this actionID. actionID itself is never changed
     * because it selects the row.
     */
    public String toUpdateSQLString(ActionCompliance newer) {
        boolean modified = false;
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ActionCompliance SET ");
        if (!" ".equals(newer.actionTime) && !newer.actionTime.equals(actionTime)) {
            sb.append("actionTime= '");
            sb.append(Tag.truncAndReplace(newer.actionTime, 24));
            sb.append("',");
            actionTime = newer.actionTime;
            modified = true;
        }
        if (newer.targetType != TVP.none && newer.targetType != targetType) {
            sb.append("targetType=");
            sb.append(newer.targetType.code());
            sb.append(",");
            targetType = newer.targetType;
            modified = true;
        }
        if (newer.userID != 0 && !newer.userID.equals(userID)) {
            sb.append("userID=");
            sb.append(newer.userID);
            sb.append(",");
            userID = newer.userID;
            modified = true;
        }
        if (!modified) return null; // no columns will be updated.
        // Each branch leaves a trailing comma, and overwriting the last one with a space keeps the
        // SET list valid before WHERE.
        sb.setCharAt(sb.length()-1, ' '); // replace the trailing comma with a space.
        sb.append(" WHERE ");
        sb.append("actionID=" + actionID);
        sb.append(";\n");
        return sb.toString();
    }

    /**
     * Applies the same acceptance rules as toUpdateSQLString without building SQL, and records
     * each changed field's TVP in the inherited modifiedSet. Clearing the set first means it names
     * only this call's changes. basketIDs is left untouched.
     */
    public void modifyScalars(ActionCompliance newer) {
        modifiedSet.clear();
        if (!" ".equals(newer.actionTime) && !newer.actionTime.equals(actionTime)) {
            actionTime = newer.actionTime;
            modifiedSet.add(TVP.actionTime);
        }
        if (newer.targetType != TVP.none && newer.targetType != targetType) {
            targetType = newer.targetType;
            modifiedSet.add(TVP.targetType);
        }
        if (newer.userID != 0 && !newer.userID.equals(userID)) {
            userID = newer.userID;
            modifiedSet.add(TVP.userID);
        }
    }

    /**
     * Covers only the four SQL columns; basketIDs and any other tag give null.
     */
    @Override public Object getValue(TVP tvp) {
        switch (tvp) {
        case actionID: return actionID;
        case actionTime: return actionTime;
        case targetType: return targetType;
        case userID: return userID;
        default: return null; // return null if there is no such column
        }
    }

    /**
     * Reads by position in SQLSelect order and maps the stored targetType code back to a TVP
     * through RosettaStone.map.findTVP. JDBC getLong returns 0 for SQL NULL, which matches the
     * no-value default of the ID fields.
     */
    @Override public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
        actionID = rs.getLong(1);
        actionTime = rs.getString(2);
        targetType = RosettaStone.map.findTVP(rs.getLong(3));
        userID = rs.getLong(4);
    }

    public Long getActionID() {
        return actionID;
    }

    public void setActionID(Long actionID) {
        this.actionID = actionID;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public TVP getTargetType() {
        return targetType;
    }

    public void setTargetType(TVP targetType) {
        this.targetType = targetType;
    }


    /**
     * Returns the live set, so changes made through it show in later messages and in toString.
     */
    public HashSet<Long> getBasketIDs() {
        return basketIDs;
    }

    /**
     * Replaces the set reference, so later basketIDsAdd calls and message parsing fill the new
     * set.
     */
    public void setBasketIDs(HashSet<Long> basketIDs) {
        this.basketIDs = basketIDs;
    }
    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

}
