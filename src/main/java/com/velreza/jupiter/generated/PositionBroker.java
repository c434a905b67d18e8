package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class PositionBroker {

    /**
     * Cleared and refilled by each modifyScalars call, so it names only the fields changed by the
     * latest merge; toUpdateSQLString does not touch it.
     */
    public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
    /**
     * For every id, 0L is the "unset" marker: toTagValueMessage leaves it out, and the merge
     * methods never copy it over an existing value.
     */
    public Long positionID = 0L; 
    public Long clientID = 0L; 
    public Long brokerID = 0L; 
    public Long exchangeDataBrokerID = 0L; 
    public Long securityID = 0L; 
    /**
     * For every amount, NaN is the "unset" marker, checked with Double.isNaN because NaN never
     * equals itself.
     */
    public double initialAmountLong = Double.NaN; 
    public double initialAmountShort = Double.NaN; 
    public double todayAmountLong = Double.NaN; 
    public double todayAmountShort = Double.NaN; 

    public PositionBroker() {}

    /**
     * Both separators are tokenizer delimiters and are not returned, so tag codes and values come
     * out as alternating tokens. The parse starts from this fresh instance, so fields absent from
     * the message keep their unset markers.
     */
    public PositionBroker(String tvpString) {
        this();
        fromTagValueMessage(new StringTokenizer(tvpString,"\u001f\u001e"));
    }


    /**
     * Only positionID counts, so two instances with different amounts but the same key are equal,
     * and a Set or Map key keeps one per position.
     */
    public boolean equals(Object o) {

        return ((o instanceof PositionBroker) && Objects.equals(positionID, ((PositionBroker)o).positionID));
    }

    /**
     * Matches equals by hashing only positionID; positionID must be non-null here.
     */
    public int hashCode() {
        return positionID.hashCode();
    }

    public Long getKey() {
        return positionID;
    }


    /**
     * Copies the key, a separate copy of modifiedSet and the four amounts. The other ids stay 0L,
     * so the copy's toTagValueMessage emits only positionID, the set amounts and the DONE trailer.
     */
    public PositionBroker cloneVolatiles() {

        PositionBroker tmp = new PositionBroker();

        tmp.modifiedSet   = this.modifiedSet.clone();
        tmp.positionID = this.positionID;
        tmp.initialAmountLong = this.initialAmountLong; 
        tmp.initialAmountShort = this.initialAmountShort; 
        tmp.todayAmountLong = this.todayAmountLong; 
        tmp.todayAmountShort = this.todayAmountShort; 
        return tmp;
    }

    /**
     * Human-readable form that lists every field, unset markers included (0 and NaN), and ends
     * with DONE=PositionBroker.
     */
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append(TVP.positionID+"="+positionID+",");
        sb.append(TVP.clientID+"="+clientID+",");
        sb.append(TVP.brokerID+"="+brokerID+",");
        sb.append(TVP.exchangeDataBrokerID+"="+exchangeDataBrokerID+",");
        sb.append(TVP.securityID+"="+securityID+",");
        sb.append(TVP.initialAmountLong+"="+initialAmountLong+",");
        sb.append(TVP.initialAmountShort+"="+initialAmountShort+",");
        sb.append(TVP.todayAmountLong+"="+todayAmountLong+",");
        sb.append(TVP.todayAmountShort+"="+todayAmountShort+",");
        sb.append(TVP.DONE+"="+PositionBroker.class.getSimpleName()+".");

        return sb.toString();
    }

    public String toTagValueMessage() {

        StringBuilder sb = new StringBuilder();

        if(!positionID.equals(0L)) {
            sb.append(TVP.positionID.code()+"\u001f");
            sb.append(positionID + "\u001e");
        }
        if(!clientID.equals(0L)) {
            sb.append(TVP.clientID.code()+"\u001f");
            sb.append(clientID + "\u001e");
        }
        if(!brokerID.equals(0L)) {
            sb.append(TVP.brokerID.code()+"\u001f");
            sb.append(brokerID + "\u001e");
        }
        if(!exchangeDataBrokerID.equals(0L)) {
            sb.append(TVP.exchangeDataBrokerID.code()+"\u001f");
            sb.append(exchangeDataBrokerID + "\u001e");
        }
        if(!securityID.equals(0L)) {
            sb.append(TVP.securityID.code()+"\u001f");
            sb.append(securityID + "\u001e");
        }
        if(!Double.isNaN(initialAmountLong)) {
            sb.append(TVP.initialAmountLong.code()+"\u001f");
            sb.append(initialAmountLong + "\u001e");
        }
        if(!Double.isNaN(initialAmountShort)) {
            sb.append(TVP.initialAmountShort.code()+"\u001f");
            sb.append(initialAmountShort + "\u001e");
        }
        if(!Double.isNaN(todayAmountLong)) {
            sb.append(TVP.todayAmountLong.code()+"\u001f");
            sb.append(todayAmountLong + "\u001e");
        }
        if(!Double.isNaN(todayAmountShort)) {
            sb.append(TVP.todayAmountShort.code()+"\u001f");
            sb.append(todayAmountShort + "\u001e");
        }

        sb.append(TVP.DONE.code()+"\u001f");
        sb.append(PositionBroker.class.getSimpleName()+"\u001e");

        return sb.toString();
    }

    /**
     * Reads tag/value pairs until the DONE tag and overwrites only the fields that appear, so it
     * can merge a partial message into an existing object. It consumes exactly one record, which
     * leaves the tokenizer ready for a following record.
     */
    public void fromTagValueMessage(StringTokenizer st) {

        TVP tvp = Tag.getTag(st);

        while(tvp != TVP.DONE) {

            switch(tvp) {

                case positionID:
                    positionID = Tag.getTagValueID(st);
                    break;
                case clientID:
                    clientID = Tag.getTagValueID(st);
                    break;
                case brokerID:
                    brokerID = Tag.getTagValueID(st);
                    break;
                case exchangeDataBrokerID:
                    exchangeDataBrokerID = Tag.getTagValueID(st);
                    break;
                case securityID:
                    securityID = Tag.getTagValueID(st);
                    break;
                case initialAmountLong:
                    initialAmountLong = Tag.getTagValueDouble(st);
                    break;
                case initialAmountShort:
                    initialAmountShort = Tag.getTagValueDouble(st);
                    break;
                case todayAmountLong:
                    todayAmountLong = Tag.getTagValueDouble(st);
                    break;
                case todayAmountShort:
                    todayAmountShort = Tag.getTagValueDouble(st);
                    break;

                // An unrecognised tag still has a value token, which must be skipped so the next
                // getTag reads a tag rather than this value.
                default:
                    System.out.println("PositionBroker skipped tag " + tvp);
                    Tag.getTagValueSkip(st);
            }

            tvp = Tag.getTag(st);

        }
        // Consumes the class-name value that follows DONE, so the tokenizer is left at the start
        // of the next record.
        Tag.getTagValueSkip(st);
    }

    /**
     * The column order here must match the 1-to-9 indexes used by fromSQLSelectResultSet.
     */
    public static final String SQLSelect = "SELECT positionID, clientID, brokerID, exchangeDataBrokerID, securityID, initialAmountLong, initialAmountShort, todayAmountLong, todayAmountShort FROM PositionBroker";

    /**
     * Writes all nine columns, with ids printed as-is (0 when unset) and NaN amounts replaced by
     * 0.0, so the stored row never holds NaN. Example: positionID 7 with only todayAmountLong 2.5
     * set gives VALUES (7,0,0,0,0,0.0,0.0,2.5,0.0);
     */
    public String toInsertSQLString() {

        StringBuilder sb = new StringBuilder();

        sb.append("INSERT INTO PositionBroker (");
        sb.append("positionID");
        sb.append(",");
        sb.append("clientID");
        sb.append(",");
        sb.append("brokerID");
        sb.append(",");
        sb.append("exchangeDataBrokerID");
        sb.append(",");
        sb.append("securityID");
        sb.append(",");
        sb.append("initialAmountLong");
        sb.append(",");
        sb.append("initialAmountShort");
        sb.append(",");
        sb.append("todayAmountLong");
        sb.append(",");
        sb.append("todayAmountShort");
        sb.append(") VALUES (");
        sb.append(positionID);
        sb.append(",");
        sb.append(clientID);
        sb.append(",");
        sb.append(brokerID);
        sb.append(",");
        sb.append(exchangeDataBrokerID);
        sb.append(",");
        sb.append(securityID);
        sb.append(",");
        if(!Double.isNaN(initialAmountLong))
            sb.append(initialAmountLong);
        else
            sb.append("0.0");
        sb.append(",");
        if(!Double.isNaN(initialAmountShort))
            sb.append(initialAmountShort);
        else
            sb.append("0.0");
        sb.append(",");
        if(!Double.isNaN(todayAmountLong))
            sb.append(todayAmountLong);
        else
            sb.append("0.0");
        sb.append(",");
        if(!Double.isNaN(todayAmountShort))
            sb.append(todayAmountShort);
        else
            sb.append("0.0");

        sb.append(");\n");
        return sb.toString();

    }

    /**
     * Builds an UPDATE for the fields of o that are set and differ from this, and applies the same
     * values to this as it goes. A later modifyScalars with the same o therefore finds nothing to
     * change. positionID is never updated; it selects the row in the WHERE clause. Returns null
     * when no field differs, so callers must check before running the SQL.
     */
    public String toUpdateSQLString(PositionBroker o) {

        boolean commaNeeded = false;

        StringBuilder sb = new StringBuilder();

        sb.append("UPDATE PositionBroker SET ");

        // The Long is unboxed for the != 0L test, which skips unset ids; equals then skips values
        // that are already the same.
        if(o.clientID != 0L && !o.clientID.equals(this.clientID)) {
            sb.append("clientID=");
            sb.append(o.clientID);
            sb.append(",");
            this.clientID = o.clientID;
            commaNeeded = true;
        }

        if(o.brokerID != 0L && !o.brokerID.equals(this.brokerID)) {
            sb.append("brokerID=");
            sb.append(o.brokerID);
            sb.append(",");
            this.brokerID = o.brokerID;
            commaNeeded = true;
        }

        if(o.exchangeDataBrokerID != 0L && !o.exchangeDataBrokerID.equals(this.exchangeDataBrokerID)) {
            sb.append("exchangeDataBrokerID=");
            sb.append(o.exchangeDataBrokerID);
            sb.append(",");
            this.exchangeDataBrokerID = o.exchangeDataBrokerID;
            commaNeeded = true;
        }

        if(o.securityID != 0L && !o.securityID.equals(this.securityID)) {
            sb.append("securityID=");
            sb.append(o.securityID);
            sb.append(",");
            this.securityID = o.securityID;
            commaNeeded = true;
        }

        // A NaN in o means "leave unchanged". Otherwise Tag.isEqual decides whether the two
        // doubles count as the same, and if so the column is left out.
        if(!Double.isNaN(o.initialAmountLong) &&  !Tag.isEqual(o.initialAmountLong, this.initialAmountLong)) {
            sb.append("initialAmountLong=");
            sb.append(o.initialAmountLong);
            sb.append(",");
            this.initialAmountLong = o.initialAmountLong;
            commaNeeded = true;
        }

        if(!Double.isNaN(o.initialAmountShort) &&  !Tag.isEqual(o.initialAmountShort, this.initialAmountShort)) {
            sb.append("initialAmountShort=");
            sb.append(o.initialAmountShort);
            sb.append(",");
            this.initialAmountShort = o.initialAmountShort;
            commaNeeded = true;
        }

        if(!Double.isNaN(o.todayAmountLong) &&  !Tag.isEqual(o.todayAmountLong, this.todayAmountLong)) {
            sb.append("todayAmountLong=");
            sb.append(o.todayAmountLong);
            sb.append(",");
            this.todayAmountLong = o.todayAmountLong;
            commaNeeded = true;
        }

        if(!Double.isNaN(o.todayAmountShort) &&  !Tag.isEqual(o.todayAmountShort, this.todayAmountShort)) {
            sb.append("todayAmountShort=");
            sb.append(o.todayAmountShort);
            sb.append(",");
            this.todayAmountShort = o.todayAmountShort;
            commaNeeded = true;
        }
        // No SET clause was written, and a statement without one would not be valid SQL.
        if(!commaNeeded)
            return null;
        // Turns the trailing comma into a space. Example: "SET brokerID=5," becomes "SET
        // brokerID=5 " before " WHERE positionID=7;" is appended.
        sb.setCharAt(sb.length()-1, ' ');
        sb.append(" WHERE ");
        sb.append("positionID=" + this.positionID);
        sb.append(";\n");
        return sb.toString();

    }

    /**
     * Applies the same set-and-different rule as toUpdateSQLString without building SQL, and
     * records each copied field's tag in modifiedSet so callers can tell what changed. positionID
     * is never copied.
     */
    public void modifyScalars(PositionBroker o) {

        modifiedSet.clear();

        if(o.clientID != 0L && !o.clientID.equals(this.clientID)) {
            this.clientID = o.clientID;
            modifiedSet.add(TVP.clientID);
        }

        if(o.brokerID != 0L && !o.brokerID.equals(this.brokerID)) {
            this.brokerID = o.brokerID;
            modifiedSet.add(TVP.brokerID);
        }

        if(o.exchangeDataBrokerID != 0L && !o.exchangeDataBrokerID.equals(this.exchangeDataBrokerID)) {
            this.exchangeDataBrokerID = o.exchangeDataBrokerID;
            modifiedSet.add(TVP.exchangeDataBrokerID);
        }

        if(o.securityID != 0L && !o.securityID.equals(this.securityID)) {
            this.securityID = o.securityID;
            modifiedSet.add(TVP.securityID);
        }

        if(!Double.isNaN(o.initialAmountLong) &&  !Tag.isEqual(o.initialAmountLong, this.initialAmountLong)) {
            this.initialAmountLong = o.initialAmountLong;
            modifiedSet.add(TVP.initialAmountLong);
        }

        if(!Double.isNaN(o.initialAmountShort) &&  !Tag.isEqual(o.initialAmountShort, this.initialAmountShort)) {
            this.initialAmountShort = o.initialAmountShort;
            modifiedSet.add(TVP.initialAmountShort);
        }

        if(!Double.isNaN(o.todayAmountLong) &&  !Tag.isEqual(o.todayAmountLong, this.todayAmountLong)) {
            this.todayAmountLong = o.todayAmountLong;
            modifiedSet.add(TVP.todayAmountLong);
        }

        if(!Double.isNaN(o.todayAmountShort) &&  !Tag.isEqual(o.todayAmountShort, this.todayAmountShort)) {
            this.todayAmountShort = o.todayAmountShort;
            modifiedSet.add(TVP.todayAmountShort);
        }

   }

    /**
     * Returns the field for a tag, with the amounts boxed as Double. Tags with no field here, such
     * as DONE, give null.
     */
    public Object getValue(TVP tvp) {

        switch(tvp) {

                case positionID:
                    return this.positionID;
                case clientID:
                    return this.clientID;
                case brokerID:
                    return this.brokerID;
                case exchangeDataBrokerID:
                    return this.exchangeDataBrokerID;
                case securityID:
                    return this.securityID;
                case initialAmountLong:
                    return this.initialAmountLong;
                case initialAmountShort:
                    return this.initialAmountShort;
                case todayAmountLong:
                    return this.todayAmountLong;
                case todayAmountShort:
                    return this.todayAmountShort;
                default:
                    return null;
            }
    }

    /**
     * Reads columns by position, so the ResultSet must come from SQLSelect or use its column
     * order. JDBC getLong and getDouble return 0 for SQL NULL, so a NULL id becomes the unset
     * marker 0L but a NULL amount becomes 0.0, not NaN.
     */
    public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
        this.positionID = rs.getLong(1);
        this.clientID = rs.getLong(2);
        this.brokerID = rs.getLong(3);
        this.exchangeDataBrokerID = rs.getLong(4);
        this.securityID = rs.getLong(5);
        this.initialAmountLong = rs.getDouble(6);
        this.initialAmountShort = rs.getDouble(7);
        this.todayAmountLong = rs.getDouble(8);
        this.todayAmountShort = rs.getDouble(9);

    }

    /**
     * The plain getters and setters below neither validate their input nor record changes in
     * modifiedSet. A null set through setPositionID would make hashCode throw.
     */
    public Long getPositionID() {
        return positionID;
    }

    public void setPositionID(Long newPositionID) {
        this.positionID = newPositionID;
    }

    public Long getClientID() {
        return clientID;
    }

    public void setClientID(Long newClientID) {
        this.clientID = newClientID;
    }

    public Long getBrokerID() {
        return brokerID;
    }

    public void setBrokerID(Long newBrokerID) {
        this.brokerID = newBrokerID;
    }

    public Long getExchangeDataBrokerID() {
        return exchangeDataBrokerID;
    }

    public void setExchangeDataBrokerID(Long newExchangeDataBrokerID) {
        this.exchangeDataBrokerID = newExchangeDataBrokerID;
    }

    public Long getSecurityID() {
        return securityID;
    }

    public void setSecurityID(Long newSecurityID) {
        this.securityID = newSecurityID;
    }

    public double getInitialAmountLong() {
        return initialAmountLong;
    }

    public void setInitialAmountLong(double newInitialAmountLong) {
        this.initialAmountLong = newInitialAmountLong;
    }

    public double getInitialAmountShort() {
        return initialAmountShort;
    }

    public void setInitialAmountShort(double newInitialAmountShort) {
        this.initialAmountShort = newInitialAmountShort;
    }

    public double getTodayAmountLong() {
        return todayAmountLong;
    }

    public void setTodayAmountLong(double newTodayAmountLong) {
        this.todayAmountLong = newTodayAmountLong;
    }

    public double getTodayAmountShort() {
        return todayAmountShort;
    }

    public void setTodayAmountShort(double newTodayAmountShort) {
        this.todayAmountShort = newTodayAmountShort;
    }


}
