/*
 * Holds one user row and converts it between a tag-value wire message, SQL statements and JDBC
 * result sets. Each scalar field starts at a sentinel (0, a single space, -1 or Role.none) that
 * means unset: toTagValueMessage omits such fields, and toUpdateSQLString and modifyScalars ignore
 * them in the incoming object. Messages are parsed by fromTagValueMessage through Tag helpers that
 * consume tokens in order, and rows are read by column position matching SQLSelect. Identity,
 * equality and hashing all rest on userID alone.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class User {
    /**
     * Tags of the fields changed by the latest modifyScalars call; it is cleared at the start of
     * each call.
     */
    public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
    public Long userID = 0l;
    public Long clientID = 0l;
    public String name = " ";
    public Long lastPing = -1l;
    public Role role = Role.none;
    /**
     * Column order here must match the positional reads in fromSQLSelectResultSet.
     */
    public static final String SQLSelect = "SELECT userID, clientID, name, lastPing, role "
        + "FROM User";

    @Override
    public boolean equals(Object object) {
        // Equality uses userID only, so two users with the same ID but different names are equal.
        return object instanceof User && Objects.equals(userID, ((User)object).userID);
    }

    @Override
    public int hashCode() {
        // userID must be non-null here, or this throws NullPointerException.
        return userID.hashCode();
    }

    public Long getKey() {
        return userID;
    }

    public User cloneVolatiles() {
        User c = new User();
        c.modifiedSet = modifiedSet.clone();
        c.userID = userID;
        c.name = name;
        c.lastPing = lastPing;
        c.role = role;
        return c;
    }

    public User() {
    }

    public User(String tvm) {
        this();
        // Both separators act as delimiters, so tokens alternate tag code and value, and the
        // message must end with the DONE tag.
        StringTokenizer tokens = new StringTokenizer(tvm, "\u001f\u001e");
        fromTagValueMessage(tokens);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TVP.userID + "=" + userID + ",");
        sb.append(TVP.clientID + "=" + clientID + ",");
        sb.append(TVP.name + "=" + name + ",");
        sb.append(TVP.lastPing + "=" + lastPing + ",");
        sb.append(TVP.role + "=" + role + ",");
        sb.append(TVP.DONE + "=" + "User" + ".");
        return sb.toString();
    }

    public String toTagValueMessage() {
        StringBuilder sb = new StringBuilder();
        if (!userID.equals(0l)) {
            sb.append(TVP.userID.code());
            sb.append("\u001f" + userID + "\u001e");

        }
        if (!clientID.equals(0l)) {
            sb.append(TVP.clientID.code());
            sb.append("\u001f" + clientID + "\u001e");

        }
        if (!" ".equals(name)) {
            sb.append(TVP.name.code());
            sb.append("\u001f" + name + "\u001e");

        }
        if (!lastPing.equals(-1l)) {
            sb.append(TVP.lastPing.code());
            sb.append("\u001f" + lastPing + "\u001e");

        }
        if (role != Role.none) {
            sb.append(TVP.role.code());
            // Role travels as its numeric code, not its name.
            sb.append("\u001f" + role.code() + "\u001e");

        }
        sb.append(TVP.DONE.code() + "\u001f" + "User" + "\u001e");
        return sb.toString();
    }

    public void fromTagValueMessage(StringTokenizer tokens) {
        TVP nextTag;
        // Reads tag after tag until DONE; an unknown tag has its value skipped so later fields
        // still parse, and fields absent from the message keep their current values.
        while ((nextTag = Tag.getTag(tokens)) != TVP.DONE) {
            switch (nextTag) {
            case userID:
                userID = Tag.getTagValueID(tokens);
                break;
            case clientID:
                clientID = Tag.getTagValueID(tokens);
                break;
            case name:
                name = Tag.getTagValueString(tokens);
                break;
            case lastPing:
                lastPing = Tag.getTagValueID(tokens);
                break;
            case role:
                role = Tag.getTagValueRole(tokens);
                break;
            default:
                System.out.println("User skipped tag " + nextTag);
                // skip to the next tag you know about.
                Tag.getTagValueSkip(tokens);
            }
        }
        // Consumes the class name that follows the DONE tag, leaving the tokenizer just past this
        // object.
        Tag.getTagValueSkip(tokens); // read till token \u001e
    }

    public String toInsertSQLString() {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO User (");

        sb.append("userID");
        sb.append(",");
        sb.append("clientID");
        sb.append(",");
        sb.append("name");
        sb.append(",");
        sb.append("lastPing");
        sb.append(",");
        sb.append("role");

        sb.append(") VALUES (");

        sb.append(userID);
        sb.append(",");
        sb.append(clientID);
        sb.append(",");
        sb.append("'");
        // Only name is quoted, after passing through Tag.truncAndReplace with a limit of 64.
        sb.append(Tag.truncAndReplace(name, 64));
        sb.append("'");
        sb.append(",");
        // An unset lastPing of -1 is stored as 0.
        if (lastPing != -1l) {
            sb.append(lastPing);
        } else {
            sb.append("0");
        }

        sb.append(",");
        sb.append(role.code());

        sb.append(");\n");
        return sb.toString();
    }

    /**
     * Builds an UPDATE for each field where u holds a non-sentinel value that differs from this
     * object, copying each such value into this object as it goes. userID is never set, only used
     * in the WHERE clause. Returns null when nothing differs.
     */
    public String toUpdateSQLString(User u) {
        boolean modified = false;
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE User SET ");

        if ((u.clientID != 0l) && !u.clientID.equals(this.clientID)) {
            sb.append("clientID=");
            sb.append(u.clientID);
            sb.append(",");
            this.clientID = u.clientID;
            modified = true;
        }

        if (!" ".equals(u.name) && !u.name.equals(this.name)) {
            sb.append("name= '");
            sb.append(Tag.truncAndReplace(u.name, 64));
            sb.append("',");
            this.name = u.name;
            modified = true;
        }

        if ((u.lastPing != -1l) && !u.lastPing.equals(this.lastPing)) {
            sb.append("lastPing=");
            sb.append(u.lastPing);
            sb.append(",");
            this.lastPing = u.lastPing;
            modified = true;
        }

        if (u.role != Role.none && u.role != this.role) {
            sb.append("role=");
            sb.append(u.role.code());
            sb.append(",");
            this.role = u.role;
            modified = true;
        }

        if (!modified) {
            return null;
        }
        // Replaces the trailing comma with a space; for lastPing changing from 400 to 500 on user
        // 7 the result is UPDATE User SET lastPing=500  WHERE userID=7; followed by a newline.
        sb.setCharAt(sb.length() - 1, ' ');
        sb.append(" WHERE ");
        sb.append("userID=" + userID);
        sb.append(";\n");

        return sb.toString();
    }

    /**
     * Merges u into this object by the same rules as toUpdateSQLString but produces no SQL,
     * recording each changed field in modifiedSet instead.
     */
    public void modifyScalars(User u) {
        modifiedSet.clear();

        if ((u.clientID != 0l) && !u.clientID.equals(this.clientID)) {
            this.clientID = u.clientID;
            modifiedSet.add(TVP.clientID);
        }

        if (!" ".equals(u.name) && !u.name.equals(this.name)) {
            this.name = u.name;
            modifiedSet.add(TVP.name);
        }

        if ((u.lastPing != -1l) && !u.lastPing.equals(this.lastPing)) {
            this.lastPing = u.lastPing;
            modifiedSet.add(TVP.lastPing);
        }

        if (u.role != Role.none && u.role != this.role) {
            this.role = u.role;
            modifiedSet.add(TVP.role);
        }

    }

    public Object getValue(TVP tvp) {
        switch (tvp) {
        case userID:
            return userID;
        case clientID:
            return clientID;
        case name:
            return name;
        case lastPing:
            return lastPing;
        case role:
            return role;
        default:
            // Tags other than the five scalar fields, such as DONE, give null.
            return null;
        }
    }

    public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
        // JDBC getLong returns 0 for SQL NULL, so a null lastPing column reads as 0 rather than
        // the -1 sentinel.
        userID = rs.getLong(1);
        clientID = rs.getLong(2);
        name = rs.getString(3);
        lastPing = rs.getLong(4);
        role = RosettaStone.map
            .findRole(rs.getLong(5));
    }

    // ///#begin getter setter
    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public Long getClientID() {
        return clientID;
    }

    public void setClientID(Long clientID) {
        this.clientID = clientID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getLastPing() {
        return lastPing;
    }

    public void setLastPing(Long lastPing) {
        this.lastPing = lastPing;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }
    // ///#end getter setter
}
