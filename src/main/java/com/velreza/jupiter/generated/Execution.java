/*
 * Holds one execution record as public fields and converts it between three forms: a compact
 * tag-value message, SQL INSERT and UPDATE text, and a JDBC row read in the column order of
 * SQLSelect. Every field starts at an "unset" sentinel from the no-arg constructor: 0 for most
 * Long IDs, -1 for the two dates, a single space for strings, none for the enums and NaN for the
 * doubles. The message writer, the UPDATE builder and modifyScalars all test against these
 * sentinels, so unset fields are neither sent nor allowed to overwrite. Identity, hashing and the
 * UPDATE's WHERE clause rest on executionID alone.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class Execution {
	/**
	 * Tags of the fields that the last modifyScalars call actually replaced; that method clears it
	 * first, so it never carries changes over from an earlier merge, and cloneVolatiles hands the
	 * clone its own copy.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	/**
	 * Record key, and the only field used by equals, hashCode, getKey and the WHERE clause of
	 * toUpdateSQLString; no merge or UPDATE ever changes it.
	 */
	public Long executionID;
	public Long placedOrderID;
	public Long traderOrderID;
	public Long pmOrderID;
	public Long traderID;
	public Long brokerID;
	public Long securityID;
	public Long clientID;
	public Long clientPositionID;
	public Long accountID;
	public Long accountPositionID;
	public Long subaccountID;
	public Long transactionID;
	/**
	 * A single space marks it unset; SQL text cuts it to 24 characters through
	 * Tag.truncAndReplace, while the field itself keeps the full string.
	 */
	public String creationTime;
	/**
	 * Uses -1 rather than 0 as its unset mark, so a real value of 0 is still written to messages;
	 * toInsertSQLString stores -1 as 0.
	 */
	public Long executionDate;
	public Long settlementDate;
	public BrokerCapacity brokerCapacity;
	public String brokerReferenceID;
	public ObjectState state;
	public Side side;
	/**
	 * NaN marks the value unset; because NaN never equals itself, the code tests it only with
	 * Double.isNaN.
	 */
	public double price;
	public double amount;
	public double fees;
	public Long otherExecutionID;
	public String externalCreationTime;
	public String externalOrderID;
	public String externalSubaccountID;
	public String externalAccountID;
	public String externalClientID;
	public Long emsSecurityID;
	
	/**
	 * Column order here must match the 1-based indexes read in fromSQLSelectResultSet; moving a
	 * column in one place without the other shifts every later field.
	 */
	public static final String SQLSelect = "SELECT executionID, placedOrderID, traderOrderID, pmOrderID, traderID, brokerID, securityID, clientID, clientPositionID, accountID, accountPositionID, subaccountID, transactionID, creationTime, executionDate, settlementDate, brokerCapacity, brokerReferenceID, state, side, price, amount, fees, otherExecutionID, externalCreationTime, externalOrderID, externalSubaccountID, externalAccountID, externalClientID, emsSecurityID FROM Execution";
	
	/**
	 * Puts every field at its unset sentinel, which is the baseline the message reader and both
	 * merge methods compare against.
	 */
	public Execution() {
		executionID = 0L;
		placedOrderID = 0L;
		traderOrderID = 0L;
		pmOrderID = 0L;
		traderID = 0L;
		brokerID = 0L;
		securityID = 0L;
		clientID = 0L;
		clientPositionID = 0L;
		accountID = 0L;
		accountPositionID = 0L;
		subaccountID = 0L;
		transactionID = 0L;
		creationTime = " ";
		executionDate = -1L;
		settlementDate = -1L;
		brokerCapacity = BrokerCapacity.none;
		brokerReferenceID = " ";
		state = ObjectState.none;
		side = Side.none;
		price = Double.NaN;
		amount = Double.NaN;
		fees = Double.NaN;
		otherExecutionID = 0L;
		externalCreationTime = " ";
		externalOrderID = " ";
		externalSubaccountID = " ";
		externalAccountID = " ";
		externalClientID = " ";
		emsSecurityID = 0L;
	}
	
	/**
	 * Running the no-arg constructor first means any tag missing from msg leaves its field at the
	 * sentinel. Splitting on both separator characters turns the message into one flat run of tag
	 * and value tokens, which fromTagValueMessage then reads in pairs.
	 */
	public Execution(String msg) {
		this();
		fromTagValueMessage(new StringTokenizer(msg, "\u001f\u001e"));
	}
	
	@Override
	public boolean equals(Object obj) {
		
		// Only the key is compared, so two records with the same executionID but different prices
		// are equal; Objects.equals also treats two null keys as equal.
		return (obj instanceof Execution && Objects.equals(executionID, ((Execution) obj).executionID));
	}
    
    @Override
	public int hashCode() {
    	// Needs a non-null executionID to avoid an unboxing failure; the constructors set 0L, so
    	// it only goes null through setExecutionID or direct field writes.
    	return executionID.hashCode();
    }
    
    public Long getKey() {
    	return executionID;
    }
	
	/**
	 * Builds a fresh instance, so every field not copied here stays at its sentinel: the order,
	 * trader, broker, security, client and account IDs, brokerCapacity, side and the four external
	 * IDs other than externalCreationTime. A clone serialized with toTagValueMessage therefore
	 * omits those tags; for example its side is none, so no side pair is written.
	 */
	public Execution cloneVolatiles() {
		Execution result = new Execution();
		// EnumSet.clone gives the copy its own set, so a later modifyScalars on either object does
		// not change the other's flags.
		result.modifiedSet = modifiedSet.clone( );
		result.executionID = this.executionID;
		result.transactionID = this.transactionID;
		result.creationTime = this.creationTime;
		result.executionDate = this.executionDate;
		result.settlementDate = this.settlementDate;
		result.brokerReferenceID = this.brokerReferenceID;
		result.state = this.state;
		result.price = this.price;
		result.amount = this.amount;
		result.fees = this.fees;
		result.otherExecutionID = this.otherExecutionID;
		result.externalCreationTime = this.externalCreationTime;
		return result;
	}
	
	@Override
	public String toString() {
		// Writes every field, sentinels included, as name=value joined by commas, using the enum's
		// text form rather than code(); it is for display and is not the format that
		// fromTagValueMessage reads.
		StringBuilder result = new StringBuilder();
		result.append(TVP.executionID + "=" + executionID + ",");
		result.append(TVP.placedOrderID + "=" + placedOrderID + ",");
		result.append(TVP.traderOrderID + "=" + traderOrderID + ",");
		result.append(TVP.pmOrderID + "=" + pmOrderID + ",");
		result.append(TVP.traderID + "=" + traderID + ",");
		result.append(TVP.brokerID + "=" + brokerID + ",");
		result.append(TVP.securityID + "=" + securityID + ",");
		result.append(TVP.clientID + "=" + clientID + ",");
		result.append(TVP.clientPositionID + "=" + clientPositionID + ",");
		result.append(TVP.accountID + "=" + accountID + ",");
		result.append(TVP.accountPositionID + "=" + accountPositionID + ",");
		result.append(TVP.subaccountID + "=" + subaccountID + ",");
		result.append(TVP.transactionID + "=" + transactionID + ",");
		result.append(TVP.creationTime + "=" + creationTime + ",");
		result.append(TVP.executionDate + "=" + executionDate + ",");
		result.append(TVP.settlementDate + "=" + settlementDate + ",");
		result.append(TVP.brokerCapacity + "=" + brokerCapacity + ",");
		result.append(TVP.brokerReferenceID + "=" + brokerReferenceID + ",");
		result.append(TVP.state + "=" + state + ",");
		result.append(TVP.side + "=" + side + ",");
		result.append(TVP.price + "=" + price + ",");
		result.append(TVP.amount + "=" + amount + ",");
		result.append(TVP.fees + "=" + fees + ",");
		result.append(TVP.otherExecutionID + "=" + otherExecutionID + ",");
		result.append(TVP.externalCreationTime + "=" + externalCreationTime + ",");
		result.append(TVP.externalOrderID + "=" + externalOrderID + ",");
		result.append(TVP.externalSubaccountID + "=" + externalSubaccountID + ",");
		result.append(TVP.externalAccountID + "=" + externalAccountID + ",");
		result.append(TVP.externalClientID + "=" + externalClientID + ",");
		result.append(TVP.emsSecurityID + "=" + emsSecurityID + ",");
		
		// The DONE marker ends with the class name and a period, mirroring the trailer of the
		// tag-value message.
		result.append(TVP.DONE + "=" + "Execution" + ".");
		return result.toString();
	}
	
	// Compact version. If field not set, i.e., value 0 or blank or NaN. do not write. Minimize string size.
	public String toTagValueMessage() { 
		StringBuilder result = new StringBuilder();
		// An ID of 0 counts as unset and is left out, so a reader that starts from the no-arg
		// constructor gets 0 back for it anyway.
		if (!executionID.equals(0L)) { 
			result.append(TVP.executionID.code()); 
			result.append("\u001f"); 
			result.append(executionID); 
			result.append("\u001e"); 
		} 
		if (!placedOrderID.equals(0L)) { 
			result.append(TVP.placedOrderID.code()); 
			result.append("\u001f"); 
			result.append(placedOrderID); 
			result.append("\u001e"); 
		} 
		if (!traderOrderID.equals(0L)) { 
			result.append(TVP.traderOrderID.code()); 
			result.append("\u001f"); 
			result.append(traderOrderID); 
			result.append("\u001e"); 
		} 
		if (!pmOrderID.equals(0L)) { 
			result.append(TVP.pmOrderID.code()); 
			result.append("\u001f"); 
			result.append(pmOrderID); 
			result.append("\u001e"); 
		} 
		if (!traderID.equals(0L)) { 
			result.append(TVP.traderID.code()); 
			result.append("\u001f"); 
			result.append(traderID); 
			result.append("\u001e"); 
		} 
		if (!brokerID.equals(0L)) { 
			result.append(TVP.brokerID.code()); 
			result.append("\u001f"); 
			result.append(brokerID); 
			result.append("\u001e"); 
		} 
		if (!securityID.equals(0L)) { 
			result.append(TVP.securityID.code()); 
			result.append("\u001f"); 
			result.append(securityID); 
			result.append("\u001e"); 
		} 
		if (!clientID.equals(0L)) { 
			result.append(TVP.clientID.code()); 
			result.append("\u001f"); 
			result.append(clientID); 
			result.append("\u001e"); 
		} 
		if (!clientPositionID.equals(0L)) { 
			result.append(TVP.clientPositionID.code()); 
			result.append("\u001f"); 
			result.append(clientPositionID); 
			result.append("\u001e"); 
		} 
		if (!accountID.equals(0L)) { 
			result.append(TVP.accountID.code()); 
			result.append("\u001f"); 
			result.append(accountID); 
			result.append("\u001e"); 
		} 
		if (!accountPositionID.equals(0L)) { 
			result.append(TVP.accountPositionID.code()); 
			result.append("\u001f"); 
			result.append(accountPositionID); 
			result.append("\u001e"); 
		} 
		if (!subaccountID.equals(0L)) { 
			result.append(TVP.subaccountID.code()); 
			result.append("\u001f"); 
			result.append(subaccountID); 
			result.append("\u001e"); 
		} 
		if (!transactionID.equals(0L)) { 
			result.append(TVP.transactionID.code()); 
			result.append("\u001f"); 
			result.append(transactionID); 
			result.append("\u001e"); 
		} 
		// A string field is skipped only when it is exactly one space; an empty string is not
		// equal to " " and is written as a tag with nothing before the next separator.
		if (!" ".equals(creationTime)) { 
			result.append(TVP.creationTime.code()); 
			result.append("\u001f"); 
			result.append(creationTime); 
			result.append("\u001e"); 
		} 
		// Dates are compared with -1, not 0, so an executionDate of 0 is still sent.
		if (!executionDate.equals(-1L)) { 
			result.append(TVP.executionDate.code()); 
			result.append("\u001f"); 
			result.append(executionDate); 
			result.append("\u001e"); 
		} 
		if (!settlementDate.equals(-1L)) { 
			result.append(TVP.settlementDate.code()); 
			result.append("\u001f"); 
			result.append(settlementDate); 
			result.append("\u001e"); 
		} 
		// Enums are sent as their numeric code() rather than their name, and the none value is
		// never sent.
		if (brokerCapacity != BrokerCapacity.none) { 
			result.append(TVP.brokerCapacity.code()); 
			result.append("\u001f"); 
			result.append(brokerCapacity.code()); 
			result.append("\u001e"); 
		} 
		if (!" ".equals(brokerReferenceID)) { 
			result.append(TVP.brokerReferenceID.code()); 
			result.append("\u001f"); 
			result.append(brokerReferenceID); 
			result.append("\u001e"); 
		} 
		if (state != ObjectState.none) { 
			result.append(TVP.state.code()); 
			result.append("\u001f"); 
			result.append(state.code()); 
			result.append("\u001e"); 
		} 
		if (side != Side.none) { 
			result.append(TVP.side.code()); 
			result.append("\u001f"); 
			result.append(side.code()); 
			result.append("\u001e"); 
		} 
		// StringBuilder.append(double) uses Java's double text form, so 12.5 is written as 12.5
		// and 1.0E7 in exponent form; 0.0 is a real value here and is written.
		if (!Double.isNaN(price)) { 
			result.append(TVP.price.code()); 
			result.append("\u001f"); 
			result.append(price); 
			result.append("\u001e"); 
		} 
		if (!Double.isNaN(amount)) { 
			result.append(TVP.amount.code()); 
			result.append("\u001f"); 
			result.append(amount); 
			result.append("\u001e"); 
		} 
		if (!Double.isNaN(fees)) { 
			result.append(TVP.fees.code()); 
			result.append("\u001f"); 
			result.append(fees); 
			result.append("\u001e"); 
		} 
		if (!otherExecutionID.equals(0L)) { 
			result.append(TVP.otherExecutionID.code()); 
			result.append("\u001f"); 
			result.append(otherExecutionID); 
			result.append("\u001e"); 
		} 
		if (!" ".equals(externalCreationTime)) { 
			result.append(TVP.externalCreationTime.code()); 
			result.append("\u001f"); 
			result.append(externalCreationTime); 
			result.append("\u001e"); 
		} 
		if (!" ".equals(externalOrderID)) { 
			result.append(TVP.externalOrderID.code()); 
			result.append("\u001f"); 
			result.append(externalOrderID); 
			result.append("\u001e"); 
		} 
		if (!" ".equals(externalSubaccountID)) { 
			result.append(TVP.externalSubaccountID.code()); 
			result.append("\u001f"); 
			result.append(externalSubaccountID); 
			result.append("\u001e"); 
		} 
		if (!" ".equals(externalAccountID)) { 
			result.append(TVP.externalAccountID.code()); 
			result.append("\u001f"); 
			result.append(externalAccountID); 
			result.append("\u001e"); 
		} 
		if (!" ".equals(externalClientID)) { 
			result.append(TVP.externalClientID.code()); 
			result.append("\u001f"); 
			result.append(externalClientID); 
			result.append("\u001e"); 
		} 
		if (!emsSecurityID.equals(0L)) { 
			result.append(TVP.emsSecurityID.code()); 
			result.append("\u001f"); 
			result.append(emsSecurityID); 
			result.append("\u001e"); 
		} 
		// The DONE pair closes the record and carries the class name as its value;
		// fromTagValueMessage stops at DONE and then consumes that value.
		result.append(TVP.DONE.code() + "\u001f" + "Execution" + "\u001e");
		return result.toString();
	}
	
	/**
	 * Reads tag then value until DONE, dispatching each tag to a typed Tag reader that matches the
	 * field's type. Fields whose tags are absent keep their current values, so calling this on a
	 * filled object overlays only the tags present. The tokenizer is passed in, so a caller can
	 * read several records one after another from the same stream.
	 */
	public void fromTagValueMessage(StringTokenizer tokenizer) {
		TVP t;
		// The loop condition reads only the tag token; each case must consume exactly one value
		// token, or every later tag would be read out of step.
		while ((t=Tag.getTag(tokenizer)) != TVP.DONE) {
			switch (t) {
				case executionID: executionID = Tag.getTagValueID(tokenizer); break;
				case placedOrderID: placedOrderID = Tag.getTagValueID(tokenizer); break;
				case traderOrderID: traderOrderID = Tag.getTagValueID(tokenizer); break;
				case pmOrderID: pmOrderID = Tag.getTagValueID(tokenizer); break;
				case traderID: traderID = Tag.getTagValueID(tokenizer); break;
				case brokerID: brokerID = Tag.getTagValueID(tokenizer); break;
				case securityID: securityID = Tag.getTagValueID(tokenizer); break;
				case clientID: clientID = Tag.getTagValueID(tokenizer); break;
				case clientPositionID: clientPositionID = Tag.getTagValueID(tokenizer); break;
				case accountID: accountID = Tag.getTagValueID(tokenizer); break;
				case accountPositionID: accountPositionID = Tag.getTagValueID(tokenizer); break;
				case subaccountID: subaccountID = Tag.getTagValueID(tokenizer); break;
				case transactionID: transactionID = Tag.getTagValueID(tokenizer); break;
				case creationTime: creationTime = Tag.getTagValueString(tokenizer); break;
				case executionDate: executionDate = Tag.getTagValueID(tokenizer); break;
				case settlementDate: settlementDate = Tag.getTagValueID(tokenizer); break;
				case brokerCapacity: brokerCapacity = Tag.getTagValueBrokerCapacity(tokenizer); break;
				case brokerReferenceID: brokerReferenceID = Tag.getTagValueString(tokenizer); break;
				case state: state = Tag.getTagValueObjectState(tokenizer); break;
				case side: side = Tag.getTagValueSide(tokenizer); break;
				case price: price = Tag.getTagValueDouble(tokenizer); break;
				case amount: amount = Tag.getTagValueDouble(tokenizer); break;
				case fees: fees = Tag.getTagValueDouble(tokenizer); break;
				case otherExecutionID: otherExecutionID = Tag.getTagValueID(tokenizer); break;
				case externalCreationTime: externalCreationTime = Tag.getTagValueString(tokenizer); break;
				case externalOrderID: externalOrderID = Tag.getTagValueString(tokenizer); break;
				case externalSubaccountID: externalSubaccountID = Tag.getTagValueString(tokenizer); break;
				case externalAccountID: externalAccountID = Tag.getTagValueString(tokenizer); break;
				case externalClientID: externalClientID = Tag.getTagValueString(tokenizer); break;
				case emsSecurityID: emsSecurityID = Tag.getTagValueID(tokenizer); break;
				// Any tag not handled above is printed to standard output and its value token
				// dropped, so the remaining pairs stay aligned.
				default: 
					System.out.println("Execution skipped tag " + t);
					Tag.getTagValueSkip(tokenizer);
					break;
			}
		}
		// Consumes the value after DONE, the class name, leaving the tokenizer at the start of
		// whatever follows this record.
		Tag.getTagValueSkip(tokenizer);
	}
	
	/**
	 * Unlike toTagValueMessage this writes all thirty columns, sentinels included: Long IDs go in
	 * as plain numbers, even 0, strings are quoted after Tag.truncAndReplace, enums go in as
	 * code(), and unset dates and doubles become 0 and 0.0. The column list and the VALUES list
	 * are built in the same order and must stay paired. The trailing ";\n" lets callers join
	 * several statements into one script.
	 */
	public String toInsertSQLString() {
		StringBuilder result = new StringBuilder();
		result.append("INSERT INTO Execution (");
		result.append("executionID");
		result.append(",");
		result.append("placedOrderID");
		result.append(",");
		result.append("traderOrderID");
		result.append(",");
		result.append("pmOrderID");
		result.append(",");
		result.append("traderID");
		result.append(",");
		result.append("brokerID");
		result.append(",");
		result.append("securityID");
		result.append(",");
		result.append("clientID");
		result.append(",");
		result.append("clientPositionID");
		result.append(",");
		result.append("accountID");
		result.append(",");
		result.append("accountPositionID");
		result.append(",");
		result.append("subaccountID");
		result.append(",");
		result.append("transactionID");
		result.append(",");
		result.append("creationTime");
		result.append(",");
		result.append("executionDate");
		result.append(",");
		result.append("settlementDate");
		result.append(",");
		result.append("brokerCapacity");
		result.append(",");
		result.append("brokerReferenceID");
		result.append(",");
		result.append("state");
		result.append(",");
		result.append("side");
		result.append(",");
		result.append("price");
		result.append(",");
		result.append("amount");
		result.append(",");
		result.append("fees");
		result.append(",");
		result.append("otherExecutionID");
		result.append(",");
		result.append("externalCreationTime");
		result.append(",");
		result.append("externalOrderID");
		result.append(",");
		result.append("externalSubaccountID");
		result.append(",");
		result.append("externalAccountID");
		result.append(",");
		result.append("externalClientID");
		result.append(",");
		result.append("emsSecurityID");
		result.append(")");

		result.append(" VALUES (");
		result.append(executionID);
		result.append(",");
		result.append(placedOrderID);
		result.append(",");
		result.append(traderOrderID);
		result.append(",");
		result.append(pmOrderID);
		result.append(",");
		result.append(traderID);
		result.append(",");
		result.append(brokerID);
		result.append(",");
		result.append(securityID);
		result.append(",");
		result.append(clientID);
		result.append(",");
		result.append(clientPositionID);
		result.append(",");
		result.append(accountID);
		result.append(",");
		result.append(accountPositionID);
		result.append(",");
		result.append(subaccountID);
		result.append(",");
		result.append(transactionID);
		result.append(",");
		// Time strings are cut to 24 characters and the other strings to 32 in every SQL text this
		// class builds, so these limits should match the table's column widths.
		result.append("'"); result.append(Tag.truncAndReplace(creationTime, 24)); result.append("'");
		result.append(",");
		// A -1 sentinel date is stored as 0, so after a round trip through the table the date
		// reads back as 0, not -1.
		if (executionDate != -1L) { result.append(executionDate); } else { result.append("0"); }
		result.append(",");
		if (settlementDate != -1L) { result.append(settlementDate); } else { result.append("0"); }
		result.append(",");
		result.append(brokerCapacity.code());
		result.append(",");
		result.append("'"); result.append(Tag.truncAndReplace(brokerReferenceID, 32)); result.append("'");
		result.append(",");
		result.append(state.code());
		result.append(",");
		result.append(side.code());
		result.append(",");
		// NaN has no SQL literal in this text, so an unset price is stored as 0.0 and reads back
		// as a real 0.0.
		if (!Double.isNaN(price)) { result.append(price); } else { result.append("0.0"); }
		result.append(",");
		if (!Double.isNaN(amount)) { result.append(amount); } else { result.append("0.0"); }
		result.append(",");
		if (!Double.isNaN(fees)) { result.append(fees); } else { result.append("0.0"); }
		result.append(",");
		result.append(otherExecutionID);
		result.append(",");
		result.append("'"); result.append(Tag.truncAndReplace(externalCreationTime, 24)); result.append("'");
		result.append(",");
		result.append("'"); result.append(Tag.truncAndReplace(externalOrderID, 32)); result.append("'");
		result.append(",");
		result.append("'"); result.append(Tag.truncAndReplace(externalSubaccountID, 32)); result.append("'");
		result.append(",");
		result.append("'"); result.append(Tag.truncAndReplace(externalAccountID, 32)); result.append("'");
		result.append(",");
		result.append("'"); result.append(Tag.truncAndReplace(externalClientID, 32)); result.append("'");
		result.append(",");
		result.append(emsSecurityID);
		result.append(");\n");
		return result.toString();
	}

	/**
	 * Adds a SET clause for each field whose value in newExecution is not a sentinel and differs
	 * from this object's. It also copies that value into this object, so a second call with the
	 * same argument finds nothing different and returns null. Every Long and String field of
	 * newExecution must be non-null, since .equals is called on them. modifiedSet is left
	 * untouched.
	 */
	public String toUpdateSQLString(Execution newExecution) {
		boolean fieldsChanged = false;
		StringBuilder result = new StringBuilder();
		result.append("UPDATE Execution SET ");

		// A 0 in newExecution means "no new value", so this path can never reset a field back to
		// 0.
		if (!newExecution.placedOrderID.equals(0L) && !newExecution.placedOrderID.equals(placedOrderID)) {
			result.append("placedOrderID=");
			result.append(newExecution.placedOrderID);
			result.append(",");
			placedOrderID = newExecution.placedOrderID;
			fieldsChanged = true;
		}

		if (!newExecution.traderOrderID.equals(0L) && !newExecution.traderOrderID.equals(traderOrderID)) {
			result.append("traderOrderID=");
			result.append(newExecution.traderOrderID);
			result.append(",");
			traderOrderID = newExecution.traderOrderID;
			fieldsChanged = true;
		}

		if (!newExecution.pmOrderID.equals(0L) && !newExecution.pmOrderID.equals(pmOrderID)) {
			result.append("pmOrderID=");
			result.append(newExecution.pmOrderID);
			result.append(",");
			pmOrderID = newExecution.pmOrderID;
			fieldsChanged = true;
		}

		if (!newExecution.traderID.equals(0L) && !newExecution.traderID.equals(traderID)) {
			result.append("traderID=");
			result.append(newExecution.traderID);
			result.append(",");
			traderID = newExecution.traderID;
			fieldsChanged = true;
		}

		if (!newExecution.brokerID.equals(0L) && !newExecution.brokerID.equals(brokerID)) {
			result.append("brokerID=");
			result.append(newExecution.brokerID);
			result.append(",");
			brokerID = newExecution.brokerID;
			fieldsChanged = true;
		}

		if (!newExecution.securityID.equals(0L) && !newExecution.securityID.equals(securityID)) {
			result.append("securityID=");
			result.append(newExecution.securityID);
			result.append(",");
			securityID = newExecution.securityID;
			fieldsChanged = true;
		}

		if (!newExecution.clientID.equals(0L) && !newExecution.clientID.equals(clientID)) {
			result.append("clientID=");
			result.append(newExecution.clientID);
			result.append(",");
			clientID = newExecution.clientID;
			fieldsChanged = true;
		}

		if (!newExecution.clientPositionID.equals(0L) && !newExecution.clientPositionID.equals(clientPositionID)) {
			result.append("clientPositionID=");
			result.append(newExecution.clientPositionID);
			result.append(",");
			clientPositionID = newExecution.clientPositionID;
			fieldsChanged = true;
		}

		if (!newExecution.accountID.equals(0L) && !newExecution.accountID.equals(accountID)) {
			result.append("accountID=");
			result.append(newExecution.accountID);
			result.append(",");
			accountID = newExecution.accountID;
			fieldsChanged = true;
		}

		if (!newExecution.accountPositionID.equals(0L) && !newExecution.accountPositionID.equals(accountPositionID)) {
			result.append("accountPositionID=");
			result.append(newExecution.accountPositionID);
			result.append(",");
			accountPositionID = newExecution.accountPositionID;
			fieldsChanged = true;
		}

		if (!newExecution.subaccountID.equals(0L) && !newExecution.subaccountID.equals(subaccountID)) {
			result.append("subaccountID=");
			result.append(newExecution.subaccountID);
			result.append(",");
			subaccountID = newExecution.subaccountID;
			fieldsChanged = true;
		}

		if (!newExecution.transactionID.equals(0L) && !newExecution.transactionID.equals(transactionID)) {
			result.append("transactionID=");
			result.append(newExecution.transactionID);
			result.append(",");
			transactionID = newExecution.transactionID;
			fieldsChanged = true;
		}

		// The SET value is cut to 24 characters, but the field takes the full string, so later
		// comparisons use the untruncated text.
		if (!" ".equals(newExecution.creationTime) && !newExecution.creationTime.equals(creationTime)) {
			result.append("creationTime= '");
			result.append(Tag.truncAndReplace(newExecution.creationTime, 24));
			result.append("',");
			creationTime = newExecution.creationTime;
			fieldsChanged = true;
		}

		if (!newExecution.executionDate.equals(-1L) && !newExecution.executionDate.equals(executionDate)) {
			result.append("executionDate=");
			result.append(newExecution.executionDate);
			result.append(",");
			executionDate = newExecution.executionDate;
			fieldsChanged = true;
		}

		if (!newExecution.settlementDate.equals(-1L) && !newExecution.settlementDate.equals(settlementDate)) {
			result.append("settlementDate=");
			result.append(newExecution.settlementDate);
			result.append(",");
			settlementDate = newExecution.settlementDate;
			fieldsChanged = true;
		}

		if (newExecution.brokerCapacity != BrokerCapacity.none && newExecution.brokerCapacity != brokerCapacity) {
			result.append("brokerCapacity=");
			result.append(newExecution.brokerCapacity.code());
			result.append(",");
			brokerCapacity = newExecution.brokerCapacity;
			fieldsChanged = true;
		}

		if (!" ".equals(newExecution.brokerReferenceID) && !newExecution.brokerReferenceID.equals(brokerReferenceID)) {
			result.append("brokerReferenceID= '");
			result.append(Tag.truncAndReplace(newExecution.brokerReferenceID, 32));
			result.append("',");
			brokerReferenceID = newExecution.brokerReferenceID;
			fieldsChanged = true;
		}

		if (newExecution.state != ObjectState.none && newExecution.state != state) {
			result.append("state=");
			result.append(newExecution.state.code());
			result.append(",");
			state = newExecution.state;
			fieldsChanged = true;
		}

		if (newExecution.side != Side.none && newExecution.side != side) {
			result.append("side=");
			result.append(newExecution.side.code());
			result.append(",");
			side = newExecution.side;
			fieldsChanged = true;
		}

		// Doubles are compared through Tag.isEqual rather than ==; a NaN in newExecution is
		// skipped before that comparison is reached.
		if (!Double.isNaN(newExecution.price) && !Tag.isEqual(newExecution.price, price)) {
			result.append("price=");
			result.append(newExecution.price);
			result.append(",");
			price = newExecution.price;
			fieldsChanged = true;
		}

		if (!Double.isNaN(newExecution.amount) && !Tag.isEqual(newExecution.amount, amount)) {
			result.append("amount=");
			result.append(newExecution.amount);
			result.append(",");
			amount = newExecution.amount;
			fieldsChanged = true;
		}

		if (!Double.isNaN(newExecution.fees) && !Tag.isEqual(newExecution.fees, fees)) {
			result.append("fees=");
			result.append(newExecution.fees);
			result.append(",");
			fees = newExecution.fees;
			fieldsChanged = true;
		}

		if (!newExecution.otherExecutionID.equals(0L) && !newExecution.otherExecutionID.equals(otherExecutionID)) {
			result.append("otherExecutionID=");
			result.append(newExecution.otherExecutionID);
			result.append(",");
			otherExecutionID = newExecution.otherExecutionID;
			fieldsChanged = true;
		}

		if (!" ".equals(newExecution.externalCreationTime) && !newExecution.externalCreationTime.equals(externalCreationTime)) {
			result.append("externalCreationTime= '");
			result.append(Tag.truncAndReplace(newExecution.externalCreationTime, 24));
			result.append("',");
			externalCreationTime = newExecution.externalCreationTime;
			fieldsChanged = true;
		}

		if (!" ".equals(newExecution.externalOrderID) && !newExecution.externalOrderID.equals(externalOrderID)) {
			result.append("externalOrderID= '");
			result.append(Tag.truncAndReplace(newExecution.externalOrderID, 32));
			result.append("',");
			externalOrderID = newExecution.externalOrderID;
			fieldsChanged = true;
		}

		if (!" ".equals(newExecution.externalSubaccountID) && !newExecution.externalSubaccountID.equals(externalSubaccountID)) {
			result.append("externalSubaccountID= '");
			result.append(Tag.truncAndReplace(newExecution.externalSubaccountID, 32));
			result.append("',");
			externalSubaccountID = newExecution.externalSubaccountID;
			fieldsChanged = true;
		}

		if (!" ".equals(newExecution.externalAccountID) && !newExecution.externalAccountID.equals(externalAccountID)) {
			result.append("externalAccountID= '");
			result.append(Tag.truncAndReplace(newExecution.externalAccountID, 32));
			result.append("',");
			externalAccountID = newExecution.externalAccountID;
			fieldsChanged = true;
		}

		if (!" ".equals(newExecution.externalClientID) && !newExecution.externalClientID.equals(externalClientID)) {
			result.append("externalClientID= '");
			result.append(Tag.truncAndReplace(newExecution.externalClientID, 32));
			result.append("',");
			externalClientID = newExecution.externalClientID;
			fieldsChanged = true;
		}

		if (!newExecution.emsSecurityID.equals(0L) && !newExecution.emsSecurityID.equals(emsSecurityID)) {
			result.append("emsSecurityID=");
			result.append(newExecution.emsSecurityID);
			result.append(",");
			emsSecurityID = newExecution.emsSecurityID;
			fieldsChanged = true;
		}
		// With no changed field, null is returned instead of an UPDATE with an empty SET list.
		if (!fieldsChanged) return null;
		// Turns the trailing comma of the last assignment into a space. For example, if only price
		// goes from 10.0 to 10.5, the result is "UPDATE Execution SET price=10.5  WHERE
		// executionID=42;" followed by a newline.
		result.setCharAt(result.length() - 1, ' ');
		result.append(" WHERE ");
		// The key comes from this object, not newExecution, so the row updated is the one this
		// instance was loaded or built with.
		result.append("executionID=" + executionID);
		result.append(";\n");
		return result.toString();
	}

	/**
	 * Uses the same merge rules as toUpdateSQLString but builds no SQL: a field is replaced only
	 * when newExecution holds a non-sentinel value that differs, and each replaced field's tag
	 * goes into modifiedSet. For example, with a new price of NaN and a new amount of 500.0
	 * against a current 400.0, only amount changes and modifiedSet becomes {amount}. If
	 * toUpdateSQLString already ran with the same argument, the values match and modifiedSet ends
	 * up empty.
	 */
	public void modifyScalars(Execution newExecution) {
		// Clearing first makes modifiedSet describe only this call's changes.
		modifiedSet.clear();
		if (!newExecution.placedOrderID.equals(0L) && !newExecution.placedOrderID.equals(placedOrderID)) {
			placedOrderID = newExecution.placedOrderID;
			modifiedSet.add(TVP.placedOrderID);
		}

		if (!newExecution.traderOrderID.equals(0L) && !newExecution.traderOrderID.equals(traderOrderID)) {
			traderOrderID = newExecution.traderOrderID;
			modifiedSet.add(TVP.traderOrderID);
		}

		if (!newExecution.pmOrderID.equals(0L) && !newExecution.pmOrderID.equals(pmOrderID)) {
			pmOrderID = newExecution.pmOrderID;
			modifiedSet.add(TVP.pmOrderID);
		}

		if (!newExecution.traderID.equals(0L) && !newExecution.traderID.equals(traderID)) {
			traderID = newExecution.traderID;
			modifiedSet.add(TVP.traderID);
		}

		if (!newExecution.brokerID.equals(0L) && !newExecution.brokerID.equals(brokerID)) {
			brokerID = newExecution.brokerID;
			modifiedSet.add(TVP.brokerID);
		}

		if (!newExecution.securityID.equals(0L) && !newExecution.securityID.equals(securityID)) {
			securityID = newExecution.securityID;
			modifiedSet.add(TVP.securityID);
		}

		if (!newExecution.clientID.equals(0L) && !newExecution.clientID.equals(clientID)) {
			clientID = newExecution.clientID;
			modifiedSet.add(TVP.clientID);
		}

		if (!newExecution.clientPositionID.equals(0L) && !newExecution.clientPositionID.equals(clientPositionID)) {
			clientPositionID = newExecution.clientPositionID;
			modifiedSet.add(TVP.clientPositionID);
		}

		if (!newExecution.accountID.equals(0L) && !newExecution.accountID.equals(accountID)) {
			accountID = newExecution.accountID;
			modifiedSet.add(TVP.accountID);
		}

		if (!newExecution.accountPositionID.equals(0L) && !newExecution.accountPositionID.equals(accountPositionID)) {
			accountPositionID = newExecution.accountPositionID;
			modifiedSet.add(TVP.accountPositionID);
		}

		if (!newExecution.subaccountID.equals(0L) && !newExecution.subaccountID.equals(subaccountID)) {
			subaccountID = newExecution.subaccountID;
			modifiedSet.add(TVP.subaccountID);
		}

		if (!newExecution.transactionID.equals(0L) && !newExecution.transactionID.equals(transactionID)) {
			transactionID = newExecution.transactionID;
			modifiedSet.add(TVP.transactionID);
		}

		if (!" ".equals(newExecution.creationTime) && !newExecution.creationTime.equals(creationTime)) {
			creationTime = newExecution.creationTime;
			modifiedSet.add(TVP.creationTime);
		}

		if (!newExecution.executionDate.equals(-1L) && !newExecution.executionDate.equals(executionDate)) {
			executionDate = newExecution.executionDate;
			modifiedSet.add(TVP.executionDate);
		}

		if (!newExecution.settlementDate.equals(-1L) && !newExecution.settlementDate.equals(settlementDate)) {
			settlementDate = newExecution.settlementDate;
			modifiedSet.add(TVP.settlementDate);
		}

		if (newExecution.brokerCapacity != BrokerCapacity.none && newExecution.brokerCapacity != brokerCapacity) {
			brokerCapacity = newExecution.brokerCapacity;
			modifiedSet.add(TVP.brokerCapacity);
		}

		if (!" ".equals(newExecution.brokerReferenceID) && !newExecution.brokerReferenceID.equals(brokerReferenceID)) {
			brokerReferenceID = newExecution.brokerReferenceID;
			modifiedSet.add(TVP.brokerReferenceID);
		}

		if (newExecution.state != ObjectState.none && newExecution.state != state) {
			state = newExecution.state;
			modifiedSet.add(TVP.state);
		}

		if (newExecution.side != Side.none && newExecution.side != side) {
			side = newExecution.side;
			modifiedSet.add(TVP.side);
		}

		// Both the NaN check and Tag.isEqual must pass before price is replaced, so a NaN never
		// overwrites a stored price.
		if (!Double.isNaN(newExecution.price) && !Tag.isEqual(newExecution.price, price)) {
			price = newExecution.price;
			modifiedSet.add(TVP.price);
		}

		if (!Double.isNaN(newExecution.amount) && !Tag.isEqual(newExecution.amount, amount)) {
			amount = newExecution.amount;
			modifiedSet.add(TVP.amount);
		}

		if (!Double.isNaN(newExecution.fees) && !Tag.isEqual(newExecution.fees, fees)) {
			fees = newExecution.fees;
			modifiedSet.add(TVP.fees);
		}

		if (!newExecution.otherExecutionID.equals(0L) && !newExecution.otherExecutionID.equals(otherExecutionID)) {
			otherExecutionID = newExecution.otherExecutionID;
			modifiedSet.add(TVP.otherExecutionID);
		}

		if (!" ".equals(newExecution.externalCreationTime) && !newExecution.externalCreationTime.equals(externalCreationTime)) {
			externalCreationTime = newExecution.externalCreationTime;
			modifiedSet.add(TVP.externalCreationTime);
		}

		if (!" ".equals(newExecution.externalOrderID) && !newExecution.externalOrderID.equals(externalOrderID)) {
			externalOrderID = newExecution.externalOrderID;
			modifiedSet.add(TVP.externalOrderID);
		}

		if (!" ".equals(newExecution.externalSubaccountID) && !newExecution.externalSubaccountID.equals(externalSubaccountID)) {
			externalSubaccountID = newExecution.externalSubaccountID;
			modifiedSet.add(TVP.externalSubaccountID);
		}

		if (!" ".equals(newExecution.externalAccountID) && !newExecution.externalAccountID.equals(externalAccountID)) {
			externalAccountID = newExecution.externalAccountID;
			modifiedSet.add(TVP.externalAccountID);
		}

		if (!" ".equals(newExecution.externalClientID) && !newExecution.externalClientID.equals(externalClientID)) {
			externalClientID = newExecution.externalClientID;
			modifiedSet.add(TVP.externalClientID);
		}

		if (!newExecution.emsSecurityID.equals(0L) && !newExecution.emsSecurityID.equals(emsSecurityID)) {
			emsSecurityID = newExecution.emsSecurityID;
			modifiedSet.add(TVP.emsSecurityID);
		}
	}

    /**
     * Returns the field for a tag as an Object, with the Long and enum fields as they are and the
     * doubles boxed to Double. Tags that are not fields of this class, such as DONE, give null.
     * Used with modifiedSet, it lets a caller read just the values that changed in the last merge.
     */
    public Object getValue(TVP key) {
    	switch (key) {
    		case executionID: return executionID;
    		case placedOrderID: return placedOrderID;
    		case traderOrderID: return traderOrderID;
    		case pmOrderID: return pmOrderID;
    		case traderID: return traderID;
    		case brokerID: return brokerID;
    		case securityID: return securityID;
    		case clientID: return clientID;
    		case clientPositionID: return clientPositionID;
    		case accountID: return accountID;
    		case accountPositionID: return accountPositionID;
    		case subaccountID: return subaccountID;
    		case transactionID: return transactionID;
    		case creationTime: return creationTime;
    		case executionDate: return executionDate;
    		case settlementDate: return settlementDate;
    		case brokerCapacity: return brokerCapacity;
    		case brokerReferenceID: return brokerReferenceID;
    		case state: return state;
    		case side: return side;
    		case price: return price;
    		case amount: return amount;
    		case fees: return fees;
    		case otherExecutionID: return otherExecutionID;
    		case externalCreationTime: return externalCreationTime;
    		case externalOrderID: return externalOrderID;
    		case externalSubaccountID: return externalSubaccountID;
    		case externalAccountID: return externalAccountID;
    		case externalClientID: return externalClientID;
    		case emsSecurityID: return emsSecurityID;
    		default: return null;
    	}
    }

	/**
	 * Reads by column position, so rs must come from a query with SQLSelect's column order. By
	 * JDBC rules, SQL NULL comes back as 0 from getLong, as 0.0 from getDouble and as null from
	 * getString, never as this class's sentinels. The three enum columns hold the numbers
	 * toInsertSQLString wrote from code(), and RosettaStone turns them back into enum values.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		executionID = rs.getLong(1);
		placedOrderID = rs.getLong(2);
		traderOrderID = rs.getLong(3);
		pmOrderID = rs.getLong(4);
		traderID = rs.getLong(5);
		brokerID = rs.getLong(6);
		securityID = rs.getLong(7);
		clientID = rs.getLong(8);
		clientPositionID = rs.getLong(9);
		accountID = rs.getLong(10);
		accountPositionID = rs.getLong(11);
		subaccountID = rs.getLong(12);
		transactionID = rs.getLong(13);
		creationTime = rs.getString(14);
		// Dates stored as 0 for an unset -1 come back as 0, and toTagValueMessage will then send
		// them as real dates.
		executionDate = rs.getLong(15);
		settlementDate = rs.getLong(16);
		brokerCapacity = RosettaStone.findBrokerCapacity(rs.getLong(17)); 
		brokerReferenceID = rs.getString(18);
		state = RosettaStone.findObjectState(rs.getLong(19)); 
		side = RosettaStone.findSide(rs.getLong(20)); 
		// A price stored as 0.0 for an unset NaN comes back as 0.0, which counts as set in both
		// the tag-value message and the merges.
		price = rs.getDouble(21);
		amount = rs.getDouble(22);
		fees = rs.getDouble(23);
		otherExecutionID = rs.getLong(24);
		externalCreationTime = rs.getString(25);
		externalOrderID = rs.getString(26);
		externalSubaccountID = rs.getString(27);
		externalAccountID = rs.getString(28);
		externalClientID = rs.getString(29);
		emsSecurityID = rs.getLong(30);
	}

	public Long getExecutionID() {
		return executionID;
	}

	/**
	 * Changes the identity used by equals and hashCode; a null key makes hashCode fail, and
	 * changing the key of an instance already in a hash-based collection puts it under the wrong
	 * bucket.
	 */
	public void setExecutionID(Long executionID) {
		this.executionID = executionID;
	}

	public Long getPlacedOrderID() {
		return placedOrderID;
	}

	public void setPlacedOrderID(Long placedOrderID) {
		this.placedOrderID = placedOrderID;
	}

	public Long getTraderOrderID() {
		return traderOrderID;
	}

	public void setTraderOrderID(Long traderOrderID) {
		this.traderOrderID = traderOrderID;
	}

	public Long getPmOrderID() {
		return pmOrderID;
	}

	public void setPmOrderID(Long pmOrderID) {
		this.pmOrderID = pmOrderID;
	}

	public Long getTraderID() {
		return traderID;
	}

	public void setTraderID(Long traderID) {
		this.traderID = traderID;
	}

	public Long getBrokerID() {
		return brokerID;
	}

	public void setBrokerID(Long brokerID) {
		this.brokerID = brokerID;
	}

	public Long getSecurityID() {
		return securityID;
	}

	public void setSecurityID(Long securityID) {
		this.securityID = securityID;
	}

	public Long getClientID() {
		return clientID;
	}

	public void setClientID(Long clientID) {
		this.clientID = clientID;
	}

	public Long getClientPositionID() {
		return clientPositionID;
	}

	public void setClientPositionID(Long clientPositionID) {
		this.clientPositionID = clientPositionID;
	}

	public Long getAccountID() {
		return accountID;
	}

	public void setAccountID(Long accountID) {
		this.accountID = accountID;
	}

	public Long getAccountPositionID() {
		return accountPositionID;
	}

	public void setAccountPositionID(Long accountPositionID) {
		this.accountPositionID = accountPositionID;
	}

	public Long getSubaccountID() {
		return subaccountID;
	}

	public void setSubaccountID(Long subaccountID) {
		this.subaccountID = subaccountID;
	}

	public Long getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(Long transactionID) {
		this.transactionID = transactionID;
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

	/**
	 * -1 marks the date unset; any other value, 0 included, is sent in messages and can overwrite
	 * during merges.
	 */
	public void setExecutionDate(Long executionDate) {
		this.executionDate = executionDate;
	}

	public Long getSettlementDate() {
		return settlementDate;
	}

	public void setSettlementDate(Long settlementDate) {
		this.settlementDate = settlementDate;
	}

	public BrokerCapacity getBrokerCapacity() {
		return brokerCapacity;
	}

	public void setBrokerCapacity(BrokerCapacity brokerCapacity) {
		this.brokerCapacity = brokerCapacity;
	}

	public String getBrokerReferenceID() {
		return brokerReferenceID;
	}

	public void setBrokerReferenceID(String brokerReferenceID) {
		this.brokerReferenceID = brokerReferenceID;
	}

	public ObjectState getState() {
		return state;
	}

	/**
	 * ObjectState.none is treated as unset: it is left out of messages and never replaces a stored
	 * state during a merge.
	 */
	public void setState(ObjectState state) {
		this.state = state;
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
	 * Setting NaN marks the price unset; toInsertSQLString would then store 0.0.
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

	public void setFees(double fees) {
		this.fees = fees;
	}

	public Long getOtherExecutionID() {
		return otherExecutionID;
	}

	public void setOtherExecutionID(Long otherExecutionID) {
		this.otherExecutionID = otherExecutionID;
	}

	public String getExternalCreationTime() {
		return externalCreationTime;
	}

	public void setExternalCreationTime(String externalCreationTime) {
		this.externalCreationTime = externalCreationTime;
	}

	public String getExternalOrderID() {
		return externalOrderID;
	}

	public void setExternalOrderID(String externalOrderID) {
		this.externalOrderID = externalOrderID;
	}

	public String getExternalSubaccountID() {
		return externalSubaccountID;
	}

	public void setExternalSubaccountID(String externalSubaccountID) {
		this.externalSubaccountID = externalSubaccountID;
	}

	public String getExternalAccountID() {
		return externalAccountID;
	}

	public void setExternalAccountID(String externalAccountID) {
		this.externalAccountID = externalAccountID;
	}

	public String getExternalClientID() {
		return externalClientID;
	}

	/**
	 * A single space marks this unset; in SQL text it is cut to 32 characters.
	 */
	public void setExternalClientID(String externalClientID) {
		this.externalClientID = externalClientID;
	}

	public Long getEmsSecurityID() {
		return emsSecurityID;
	}

	/**
	 * 0 marks this unset, so it is left out of tag-value messages and never overwrites a stored
	 * value during a merge, though toInsertSQLString still writes it as 0.
	 */
	public void setEmsSecurityID(Long emsSecurityID) {
		this.emsSecurityID = emsSecurityID;
	}
	
}
