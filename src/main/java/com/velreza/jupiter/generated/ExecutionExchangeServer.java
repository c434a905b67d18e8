/*
 * Holds one execution record keyed by exchangeExecutionID and converts it between a tag-value
 * message, SQL statements and a JDBC result row. Each field starts at an "unset" value (a single
 * space for strings, 0 for placedOrderID, -1 for executionDate, Side.none, NaN for doubles), and
 * every converter checks for that value. toTagValueMessage and fromTagValueMessage are inverses
 * that share the Tag helpers and the TVP tag codes. toUpdateSQLString and modifyScalars apply the
 * same merge rules to an incoming copy: a set field that differs overwrites the stored one. The
 * first records the change as SQL, the second in modifiedSet.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class ExecutionExchangeServer {
    /**
     * Filled only by modifyScalars, which clears it first, so it names just the fields changed by
     * the latest merge.
     */
    public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
    /**
     * The single space marks "unset". The emit, merge and update code skips a string field equal
     * to " ", so a real value of " " can never be sent or merged.
     */
    public String exchangeExecutionID = " ";
    public Long placedOrderID = 0l;
    public String securityIdentifier = " ";
    public String creationTime = " ";
    public Long executionDate = -1l;
    public Side side = Side.none;
    public double price = Double.NaN;
    public double amount = Double.NaN;
    public double fees = Double.NaN;
    public ExecutionExchangeServer() {
    }
    public ExecutionExchangeServer( String msg) {
        this();
        StringTokenizer sTok = new StringTokenizer(msg, "\u001f\u001e" );
        fromTagValueMessage( sTok );
    }
    public boolean equals( Object other) {
        // Identity depends only on exchangeExecutionID, and Objects.equals lets two null IDs
        // compare equal. hashCode and getKey must use the same field to keep hashed collections
        // consistent.
        return ( ( other instanceof com.velreza.jupiter.generated.ExecutionExchangeServer)&& Objects.equals( exchangeExecutionID, ((com.velreza.jupiter.generated.ExecutionExchangeServer)other).exchangeExecutionID ) );
    }
    public int hashCode()  {
        // Calls hashCode on the ID directly, so exchangeExecutionID must be non-null before the
        // object is hashed or keyed.
        return (exchangeExecutionID ).hashCode();
    }
    public int getKey() {
        return (exchangeExecutionID ).hashCode();
    }
    
    /* end key methods */
    public String toString() {
        // Unlike toTagValueMessage, prints every field, including unset ones, e.g. "price=NaN,".
        // It ends with the DONE marker.
        StringBuilder sb = new StringBuilder();
        sb.append( TVP.exchangeExecutionID + "=" + exchangeExecutionID + "," );
        sb.append( TVP.placedOrderID + "=" + placedOrderID + "," );
        sb.append( TVP.securityIdentifier + "=" + securityIdentifier + "," );
        sb.append( TVP.creationTime + "=" + creationTime + "," );
        sb.append( TVP.executionDate + "=" + executionDate + "," );
        sb.append( TVP.side + "=" + side + "," );
        sb.append( TVP.price + "=" + price + "," );
        sb.append( TVP.amount + "=" + amount + "," );
        sb.append( TVP.fees + "=" + fees + "," );
        sb.append( TVP.DONE + "=" +  "ExecutionExchangeServer"  + "." );
        return sb.toString();
    }
    public String toTagValueMessage() {
        StringBuilder sb = new StringBuilder();
        // Each unset field is left out, so a partial record makes a short message. The reader then
        // keeps that field's unset default.
        if ( ! " ".equals( exchangeExecutionID) ) {
            sb.append( TVP.exchangeExecutionID.code() ).append( "\u001f" ) ;
            sb.append(  exchangeExecutionID  ).append( "\u001e" );        }
        if ( ! placedOrderID.equals( 0l) ) {
            sb.append( TVP.placedOrderID.code() ).append( "\u001f" ) ;
            sb.append(  placedOrderID  ).append( "\u001e" );        }
        if ( ! " ".equals( securityIdentifier) ) {
            sb.append( TVP.securityIdentifier.code() ).append( "\u001f" ) ;
            sb.append(  securityIdentifier  ).append( "\u001e" );        }
        if ( ! " ".equals( creationTime) ) {
            sb.append( TVP.creationTime.code() ).append( "\u001f" ) ;
            sb.append(  creationTime  ).append( "\u001e" );        }
        if ( ! executionDate.equals( -1l) ) {
            sb.append( TVP.executionDate.code() ).append( "\u001f" ) ;
            sb.append(  executionDate  ).append( "\u001e" );        }
        if ( side != Side.none ) {
            sb.append( TVP.side.code() ).append( "\u001f" ) ;
            sb.append( side.code() ).append( "\u001e" );      }
        if ( ! Double.isNaN( price) ) {
            sb.append( TVP.price.code() ).append( "\u001f" ) ;
            sb.append(  price  ).append( "\u001e" );        }
        if ( ! Double.isNaN( amount) ) {
            sb.append( TVP.amount.code() ).append( "\u001f" ) ;
            sb.append(  amount  ).append( "\u001e" );        }
        if ( ! Double.isNaN( fees) ) {
            sb.append( TVP.fees.code() ).append( "\u001f" ) ;
            sb.append(  fees  ).append( "\u001e" );        }
        // The DONE trailer is always written last. Its value is the class name, and
        // fromTagValueMessage stops on this tag.
        sb.append( TVP.DONE.code() ).append( "\u001f" ).append( "ExecutionExchangeServer" ).append( "\u001e" );
        return sb.toString();
    }
    public void fromTagValueMessage( StringTokenizer sTok) {
        TVP tag;
        // Reads tags until DONE. Each case consumes exactly one value token, so the tokenizer
        // stays aligned on the next tag.
        while ( (tag = Tag.getTag( sTok )) != TVP.DONE ) {
            switch ( tag ) {
                case exchangeExecutionID:
                    exchangeExecutionID = Tag.getTagValueString( sTok );
                    break;
                case placedOrderID:
                    placedOrderID = Tag.getTagValueID( sTok );
                    break;
                case securityIdentifier:
                    securityIdentifier = Tag.getTagValueString( sTok );
                    break;
                case creationTime:
                    creationTime = Tag.getTagValueString( sTok );
                    break;
                case executionDate:
                    executionDate = Tag.getTagValueID( sTok );
                    break;
                case side:
                    side = Tag.getTagValueSide( sTok );
                    break;
                case price:
                    price = Tag.getTagValueDouble( sTok );
                    break;
                case amount:
                    amount = Tag.getTagValueDouble( sTok );
                    break;
                case fees:
                    fees = Tag.getTagValueDouble( sTok );
                    break;
                default:
                    // An unknown tag is logged and its value token skipped, so messages carrying
                    // extra tags still parse.
                    System.out.println("ExecutionExchangeServer skipped tag "+tag );
                    Tag.getTagValueSkip( sTok ); 
                    break;
            }
        }
        // Runs after the loop has consumed the DONE tag itself, so the stream is left positioned
        // after this record.
        Tag.getTagValueSkip( sTok ); 	//Tag DONE has a string value...need to read past it
    }
    /**
     * The column list and the VALUES list must stay in the same order. Unset numbers are written
     * as 0 or 0.0 rather than NaN or -1, so the row cannot store "unset" for them.
     */
    public String toInsertSQLString() {
        StringBuilder sb = new StringBuilder();
        sb.append( "INSERT INTO ExecutionExchangeServer" );
        sb.append( " (" );
        sb.append( "exchangeExecutionID" ).append( "," );
        sb.append( "placedOrderID" ).append( "," );
        sb.append( "securityIdentifier" ).append( "," );
        sb.append( "creationTime" ).append( "," );
        sb.append( "executionDate" ).append( "," );
        sb.append( "side" ).append( "," );
        sb.append( "price" ).append( "," );
        sb.append( "amount" ).append( "," );
        sb.append( "fees" );
        sb.append( ") VALUES (" );
        // String values are quoted and passed through Tag.truncAndReplace: 32 for the two
        // identifiers, 24 for creationTime. The update statement uses the same arguments.
        sb.append( "'" ).append( Tag.truncAndReplace(exchangeExecutionID, 32 ) ).append( "'" ).append( "," );
        sb.append( placedOrderID ).append( "," );
        sb.append( "'" ).append( Tag.truncAndReplace(securityIdentifier, 32 ) ).append( "'" ).append( "," );
        sb.append( "'" ).append( Tag.truncAndReplace(creationTime, 24 ) ).append( "'" ).append( "," );
        if ( executionDate != -1l   )
        {
            sb.append( executionDate );
        } else {
            sb.append( "0" );
        }
        sb.append( "," );
        // Written even when side is Side.none, as that value's code.
        sb.append( side.code() ).append( "," );
        if ( ! Double.isNaN( price) )
        {
            sb.append( price );
        } else {
            sb.append( "0.0" );
        }
        sb.append( "," );
        if ( ! Double.isNaN( amount) )
        {
            sb.append( amount );
        } else {
            sb.append( "0.0" );
        }
        sb.append( "," );
        if ( ! Double.isNaN( fees) )
        {
            sb.append( fees );
        } else {
            sb.append( "0.0" );
        }
        sb.append( ");\n" );
        return sb.toString();
    }
    /**
     * Merges newData into this object while building the SQL. Each set field in newData that
     * differs from the stored value is added to SET and copied into this object.
     * exchangeExecutionID is never updated; it selects the row in WHERE.
     */
    public String toUpdateSQLString( ExecutionExchangeServer newData) {
        boolean someModified = false;
        StringBuilder sb = new StringBuilder();
        sb.append( "UPDATE ExecutionExchangeServer SET " );
        if ( newData.placedOrderID != 0l && ! newData.placedOrderID.equals( placedOrderID ) ) {
            sb.append( "placedOrderID=" );
            sb.append( newData.placedOrderID ).append( "," );
            placedOrderID = newData.placedOrderID;
            someModified = true;
        }
        if ( ! " ".equals( newData.securityIdentifier) && ! newData.securityIdentifier.equals( securityIdentifier ) ) {
            sb.append( "securityIdentifier= '" );
            sb.append( Tag.truncAndReplace(newData.securityIdentifier, 32 ) ).append( "'," );
            securityIdentifier = newData.securityIdentifier;
            someModified = true;
        }
        if ( ! " ".equals( newData.creationTime) && ! newData.creationTime.equals( creationTime ) ) {
            sb.append( "creationTime= '" );
            sb.append( Tag.truncAndReplace(newData.creationTime, 24 ) ).append( "'," );
            creationTime = newData.creationTime;
            someModified = true;
        }
        if ( newData.executionDate != -1l && ! newData.executionDate.equals( executionDate ) ) {
            sb.append( "executionDate=" );
            sb.append( newData.executionDate ).append( "," );
            executionDate = newData.executionDate;
            someModified = true;
        }
        if ( newData.side != Side.none && newData.side != side ) {
            sb.append( "side=" );
            sb.append( newData.side.code() ).append( "," );
            side = newData.side;
            someModified = true;
        }
        // Doubles are compared with Tag.isEqual rather than ==. A NaN in newData means "no
        // change", not "clear the value".
        if ( ! Double.isNaN( newData.price) && ! Tag.isEqual( newData.price, price ) ) {
            sb.append( "price=" );
            sb.append( newData.price ).append( "," );
            price = newData.price;
            someModified = true;
        }
        if ( ! Double.isNaN( newData.amount) && ! Tag.isEqual( newData.amount, amount ) ) {
            sb.append( "amount=" );
            sb.append( newData.amount ).append( "," );
            amount = newData.amount;
            someModified = true;
        }
        if ( ! Double.isNaN( newData.fees) && ! Tag.isEqual( newData.fees, fees ) ) {
            sb.append( "fees=" );
            sb.append( newData.fees ).append( "," );
            fees = newData.fees;
            someModified = true;
        }
        if ( ! someModified ) {
            // null, not an empty statement, tells the caller nothing differed. Callers must check
            // for it before running the SQL.
            return null;
        }
        // Turns the trailing comma of the last SET item into a space. Example: only price changes
        // from 10.0 to 10.5, giving "UPDATE ExecutionExchangeServer SET price=10.5  WHERE
        // exchangeExecutionID='…';".
        sb.setCharAt( sb.length()-1 , ' ' );
        sb.append( " WHERE " );
        sb.append( "exchangeExecutionID='" + Tag.truncAndReplace(exchangeExecutionID, 32 ) + "'" );
        sb.append( ";\n" );
        return sb.toString();
    }
    /**
     * Uses the same per-field rules as toUpdateSQLString but builds no SQL. It also skips
     * exchangeExecutionID, so the key never changes. Afterwards modifiedSet lists the TVP of every
     * overwritten field, and is empty if nothing differed.
     */
    public void modifyScalars( ExecutionExchangeServer newData) {
        modifiedSet.clear();
        if ( newData.placedOrderID != 0l && ! newData.placedOrderID.equals( placedOrderID ) ) {
            placedOrderID = newData.placedOrderID;
            modifiedSet.add( TVP.placedOrderID );
        }
        if ( ! " ".equals( newData.securityIdentifier) && ! newData.securityIdentifier.equals( securityIdentifier ) ) {
            securityIdentifier = newData.securityIdentifier;
            modifiedSet.add( TVP.securityIdentifier );
        }
        if ( ! " ".equals( newData.creationTime) && ! newData.creationTime.equals( creationTime ) ) {
            creationTime = newData.creationTime;
            modifiedSet.add( TVP.creationTime );
        }
        if ( newData.executionDate != -1l && ! newData.executionDate.equals( executionDate ) ) {
            executionDate = newData.executionDate;
            modifiedSet.add( TVP.executionDate );
        }
        if ( newData.side != Side.none&& newData.side != side ) {
            side = newData.side;
            modifiedSet.add( TVP.side );
        }
        if ( ! Double.isNaN( newData.price) && ! Tag.isEqual( newData.price, price ) ) {
            price = newData.price;
            modifiedSet.add( TVP.price );
        }
        if ( ! Double.isNaN( newData.amount) && ! Tag.isEqual( newData.amount, amount ) ) {
            amount = newData.amount;
            modifiedSet.add( TVP.amount );
        }
        if ( ! Double.isNaN( newData.fees) && ! Tag.isEqual( newData.fees, fees ) ) {
            fees = newData.fees;
            modifiedSet.add( TVP.fees );
        }
    }
    /**
     * Returns the field for a TVP tag, with numbers boxed. Any other tag, such as DONE, yields
     * null.
     */
    public Object getValue( TVP tag ) {
        switch( tag ) {
            case exchangeExecutionID:
                return exchangeExecutionID;
            case placedOrderID:
                return placedOrderID;
            case securityIdentifier:
                return securityIdentifier;
            case creationTime:
                return creationTime;
            case executionDate:
                return executionDate;
            case side:
                return side;
            case price:
                return price;
            case amount:
                return amount;
            case fees:
                return fees;
            default:
                break;
        }
        return null;
    }
    /**
     * Column order here fixes the indices read in fromSQLSelectResultSet. Adding or reordering a
     * column means changing both.
     */
    public static final String SQLSelect = "SELECT exchangeExecutionID, placedOrderID, securityIdentifier, creationTime, executionDate, side, price, amount, fees FROM ExecutionExchangeServer";
    public void fromSQLSelectResultSet( ResultSet rs ) throws SQLException {
        // Overwrites every field by position. Under JDBC, SQL NULL in a numeric column reads as 0
        // or 0.0, not as the unset values -1 or NaN, so such fields count as set afterwards.
        exchangeExecutionID = rs.getString( 1 );
        placedOrderID = rs.getLong( 2 );
        securityIdentifier = rs.getString( 3 );
        creationTime = rs.getString( 4 );
        executionDate = rs.getLong( 5 );
        // The stored number is mapped back to a Side by RosettaStone.findSide. The insert and
        // update code writes side.code() into this column.
        side = RosettaStone.findSide( rs.getLong( 6 ) );
        price = rs.getDouble( 7 );
        amount = rs.getDouble( 8 );
        fees = rs.getDouble( 9 );
    }
    // ----------- SET / GET METHODS ----------------
    public String getExchangeExecutionID() {
        return exchangeExecutionID;
    }
    public void setExchangeExecutionID(String exchangeExecutionID) {
        // Setters assign directly and leave modifiedSet untouched. Only modifyScalars records
        // changes.
        this.exchangeExecutionID = exchangeExecutionID;
    }
    public Long getPlacedOrderID() {
        return placedOrderID;
    }
    public void setPlacedOrderID(Long placedOrderID) {
        this.placedOrderID = placedOrderID;
    }
    public String getSecurityIdentifier() {
        return securityIdentifier;
    }
    public void setSecurityIdentifier(String securityIdentifier) {
        this.securityIdentifier = securityIdentifier;
    }
    public String getCreationTime() {
        return creationTime;
    }
    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }
    public Long getExecutionDate() {
        return executionDate;
    }
    public void setExecutionDate(Long executionDate) {
        this.executionDate = executionDate;
    }
    public Side getSide() {
        return side;
    }
    public void setSide(Side side) {
        this.side = side;
    }
    public double getPrice() {
        return price;
    }
    /**
     * Assigning NaN makes the price unset again: toTagValueMessage omits it and the insert writes
     * 0.0.
     */
    public void setPrice(double price) {
        this.price = price;
    }
    public double getAmount() {
        return amount;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }
    public double getFees() {
        return fees;
    }
    /**
     * Same unset rule as price: NaN is treated as "no value" by the message, merge and insert
     * code.
     */
    public void setFees(double fees) {
        this.fees = fees;
    }

}
