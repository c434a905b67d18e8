/*
 * Holds a weekend style and a set of numeric values, converting them to and from tag-value
 * messages and SQL. The style is the key for equality, hashing, getKey and the SQL WHERE clause;
 * the set appears only in messages and toString. A message writes the style when it is not none,
 * then always the set as a size followed by that many values, then a DONE tag naming the class;
 * fromTagValueMessage reads the same sequence back through Tag helpers.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.StringTokenizer;

public class Weekend {
    public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
    public WeekendStyle weekendStyle = WeekendStyle.none;
    /**
     * The order of values in messages and toString follows HashSet iteration, so it is not fixed.
     */
    public HashSet<Long> weekend = new HashSet<>();
    public static final String SQLSelect = "SELECT weekendStyle FROM Weekend";

    @Override
    public boolean equals(Object object) {
        // Two weekends with the same style but different sets are equal.
        return object instanceof Weekend
            && weekendStyle == ((Weekend)object).weekendStyle;
    }

    @Override
    public int hashCode() {
        return weekendStyle.hashCode();
    }

    public int getKey() {
        return weekendStyle.code();
    }

    public Weekend() {
    }

    public Weekend(String tvm) {
        this();
        StringTokenizer tokens = new StringTokenizer(tvm, "\u001f\u001e");
        fromTagValueMessage(tokens);
    }

    private void fromTagValueHashSet_weekend(StringTokenizer tokens) {
        // Reads the count first, then exactly that many values; they are added to the existing
        // set, which is not cleared, so parsing twice into one object merges the sets.
        int weekendSize = Tag.getTagValueInt(tokens);
        for (int ix = 0; ix < weekendSize; ++ix) {
            Long tagValueLong = new Long(Tag.getTagValueLong(tokens));
            weekend.add(tagValueLong);
        }
    }

    private void toTagValueHashSet_weekend(StringBuilder sb) {
        sb.append(TVP.weekend.code() + "\u001f" + weekend.size() + "\u001e");
        for (Long val : weekend) {
            sb.append(val);
            sb.append("\u001e");
        }
    }

    private void toStringHashSet_weekend(StringBuilder sb) {
        sb.append(TVP.weekend + "=" + weekend.size() + ",");
        for (Long val : weekend) {
            sb.append(val);
            sb.append(",");
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TVP.weekendStyle + "=" + weekendStyle + ",");
        toStringHashSet_weekend(sb);
        sb.append(TVP.DONE + "=" + "Weekend" + ".");

        return sb.toString();

    }

    public String toTagValueMessage() {
        StringBuilder sb = new StringBuilder();
        if (weekendStyle != WeekendStyle.none) {
            sb.append(TVP.weekendStyle.code());
            sb.append("\u001f" + weekendStyle.code() + "\u001e");

        }
        // The set is always written, as a size of 0 when empty, unlike the style, which is skipped
        // when none.
        toTagValueHashSet_weekend(sb);
        sb.append(TVP.DONE.code() + "\u001f" + "Weekend" + "\u001e");
        return sb.toString();
    }

    public void fromTagValueMessage(StringTokenizer tokens) {
        TVP nextTag;
        while ((nextTag = Tag.getTag(tokens)) != TVP.DONE) {
            switch (nextTag) {
            case weekendStyle:
                weekendStyle = Tag.getTagValueWeekendStyle(tokens);
                break;
            case weekend:
                fromTagValueHashSet_weekend(tokens);
                break;
            default:
                System.out.println("Weekend skipped tag " + nextTag);
                // skip to the next tag you know about.
                Tag.getTagValueSkip(tokens);
            }
        }
        // Consumes the class name after the DONE tag.
        Tag.getTagValueSkip(tokens); // read till token \u001e
    }

    public void weekendAdd(Long n) {
        weekend.add(n);
    }

    public String toInsertSQLString() {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO Weekend (");

        sb.append("weekendStyle");

        sb.append(") VALUES (");

        // Only the style code is stored; the set is not part of this row.
        sb.append(weekendStyle.code());

        sb.append(");\n");
        return sb.toString();
    }

    public String toUpdateSQLString(Weekend u) {
        boolean modified = false;
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE Weekend SET ");

        if (!modified) {
            return null;
        }
        sb.setCharAt(sb.length() - 1, ' ');
        sb.append(" WHERE ");
        sb.append("weekendStyle=" + weekendStyle.code());
        sb.append(";\n");

        return sb.toString();
    }

    public void modifyScalars(Weekend u) {
        modifiedSet.clear();

    }

    public Object getValue(TVP tvp) {
        switch (tvp) {
        case weekendStyle:
            return weekendStyle;
        default:
            return null;
        }
    }

    public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
        // The style is looked up from the first column's number through RosettaStone.map.
        weekendStyle = RosettaStone.map
            .findWeekendStyle(rs.getLong(1));
    }

    // ///#begin getter setter
    public WeekendStyle getWeekendStyle() {
        return weekendStyle;
    }

    public void setWeekendStyle(WeekendStyle weekendStyle) {
        this.weekendStyle = weekendStyle;
    }

    public HashSet<Long> getWeekend() {
        // Returns the live set, so changes made by callers affect this object.
        return weekend;
    }

    public void setWeekend(HashSet<Long> weekend) {
        this.weekend = weekend;
    }
    // ///#end getter setter
}
