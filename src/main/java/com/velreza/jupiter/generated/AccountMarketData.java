/*
 * Holds one account's market figures, keyed by accountID, and converts them between a tag-value
 * message built from TVP codes, SQL INSERT and UPDATE text, a JDBC result row and a readable
 * string. A zero ID or a NaN double means the field is unset. Outgoing messages leave such fields
 * out, the two merge methods ignore them in their argument, and INSERT writes unset doubles as
 * 0.0. toUpdateSQLString and modifyScalars both copy changed values from their argument into this
 * instance. toUpdateSQLString returns SQL for those changes, and modifyScalars records them in
 * modifiedSet.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class AccountMarketData {

	/**
	 * Tags of the fields that the last modifyScalars call changed. It is cleared at the start of
	 * each such call and copied by cloneVolatiles, and no other method here writes it.
	 */
	public EnumSet<TVP>        modifiedSet           = EnumSet.noneOf(TVP.class);

	/**
	 * Key for equals, hashCode and getKey and for the WHERE clause of updates. Changing it while
	 * the object sits in a hash-based collection changes its hash there.
	 */
	public Long     accountID             = 0L  ;
	public Long     clientID              = 0L  ;
	/**
	 * NaN, not 0.0, is the unset marker for every double here, so a real zero still counts as a
	 * value.
	 */
	public double   valueInitial          = Double.NaN;
	public double   costInitial           = Double.NaN;
	public double   valueOpenBuy          = Double.NaN;
	public double   valueTodayBought      = Double.NaN;
	public double   costTodayBought       = Double.NaN;
	public double   valueOpenSell         = Double.NaN;
	public double   valueTodaySold        = Double.NaN;
	public double   costTodaySold         = Double.NaN;

	/**
	 * Column order here is the index order that fromSQLSelectResultSet reads, so adding or moving
	 * a column means changing both.
	 */
	public static final String SQLSelect = "SELECT " +
			"accountID, "	+	// Field 1
			"clientID, "	+	// Field 2
			"valueInitial, "	+	// Field 3
			"costInitial, "	+	// Field 4
			"valueOpenBuy, "	+	// Field 5
			"valueTodayBought, "	+	// Field 6
			"costTodayBought, "	+	// Field 7
			"valueOpenSell, "	+	// Field 8
			"valueTodaySold, "	+	// Field 9
			"costTodaySold"	+	// Field 10
			" FROM AccountMarketData";

	public AccountMarketData(){	}

	/**
	 * The tokenizer splits on both the unit separator (U+001F) and the record separator (U+001E)
	 * and drops empty tokens. The input must therefore alternate tag and value tokens and end with
	 * the DONE pair. Fields missing from the message keep their defaults.
	 */
	public AccountMarketData(String inputString){
		this();
		StringTokenizer tokenizer = new StringTokenizer(inputString, "\u001f\u001e");
		this.fromTagValueMessage(tokenizer);
	}

	@Override
	public boolean equals(Object other){
		// Identity is the account ID alone, so two instances with the same ID but different
		// figures are equal, and so are two instances both left at the default 0.
		return (other instanceof AccountMarketData && Objects.equals(accountID, ((AccountMarketData)other).accountID));
	}

	@Override
	public int hashCode(){
		// Throws NullPointerException if accountID was set to null, while equals still works there
		// through Objects.equals.
		return accountID.hashCode();
	}

	public 	Long 	getKey(){ return accountID;}

	/**
	 * Copies modifiedSet, the ID and the eight doubles into a new instance. clientID is not copied
	 * and stays at its default 0 in the result, so toTagValueMessage leaves it out of the copy's
	 * message.
	 */
	public 	AccountMarketData cloneVolatiles(){
		AccountMarketData accountMarketData = new AccountMarketData() ;
		accountMarketData.modifiedSet=this.modifiedSet.clone();
		accountMarketData.accountID = this.accountID ;
		accountMarketData.valueInitial = this.valueInitial ;
		accountMarketData.costInitial = this.costInitial ;
		accountMarketData.valueOpenBuy = this.valueOpenBuy ;
		accountMarketData.valueTodayBought = this.valueTodayBought ;
		accountMarketData.costTodayBought = this.costTodayBought ;
		accountMarketData.valueOpenSell = this.valueOpenSell ;
		accountMarketData.valueTodaySold = this.valueTodaySold ;
		accountMarketData.costTodaySold = this.costTodaySold ;
		return accountMarketData ;
	}
	
	@Override
	public String toString(){
		// Meant for reading, not parsing: every field is printed under its TVP name, unset ones as
		// 0 or NaN, and the text ends with DONE=AccountMarketData.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(TVP.accountID + "=" + accountID + ",");
		stringBuilder.append(TVP.clientID + "=" + clientID + ",");
		stringBuilder.append(TVP.valueInitial + "=" + valueInitial + ",");
		stringBuilder.append(TVP.costInitial + "=" + costInitial + ",");
		stringBuilder.append(TVP.valueOpenBuy + "=" + valueOpenBuy + ",");
		stringBuilder.append(TVP.valueTodayBought + "=" + valueTodayBought + ",");
		stringBuilder.append(TVP.costTodayBought + "=" + costTodayBought + ",");
		stringBuilder.append(TVP.valueOpenSell + "=" + valueOpenSell + ",");
		stringBuilder.append(TVP.valueTodaySold + "=" + valueTodaySold + ",");
		stringBuilder.append(TVP.costTodaySold + "=" + costTodaySold + ",");
		stringBuilder.append(TVP.DONE + "=" + "AccountMarketData" + ".");
		return stringBuilder.toString();
	}
	
	//Output messages 
	public String toTagValueMessage()	{
		// Each set field becomes code, unit separator, value, record separator. For example,
		// accountID 7 and valueInitial 100.5 with nothing else set yield just those two pairs and
		// then the DONE pair, whose value is the class name.
		StringBuilder stringBuilder = new StringBuilder();
		// An ID of exactly 0, here and for clientID below, cannot be told apart from unset and is
		// never sent.
		if (!accountID.equals(0L)) { 
			stringBuilder.append(TVP.accountID.code() + "\u001f" + accountID + "\u001e");}
		if (!clientID.equals(0L)) { 
			stringBuilder.append(TVP.clientID.code() + "\u001f" + clientID + "\u001e");}
		if (!Double.isNaN(valueInitial)) { 
			stringBuilder.append(TVP.valueInitial.code() + "\u001f" + valueInitial + "\u001e");}
		if (!Double.isNaN(costInitial)) { 
			stringBuilder.append(TVP.costInitial.code() + "\u001f" + costInitial + "\u001e");}
		if (!Double.isNaN(valueOpenBuy)) { 
			stringBuilder.append(TVP.valueOpenBuy.code() + "\u001f" + valueOpenBuy + "\u001e");}
		if (!Double.isNaN(valueTodayBought)) { 
			stringBuilder.append(TVP.valueTodayBought.code() + "\u001f" + valueTodayBought + "\u001e");}
		if (!Double.isNaN(costTodayBought)) { 
			stringBuilder.append(TVP.costTodayBought.code() + "\u001f" + costTodayBought + "\u001e");}
		if (!Double.isNaN(valueOpenSell)) { 
			stringBuilder.append(TVP.valueOpenSell.code() + "\u001f" + valueOpenSell + "\u001e");}
		if (!Double.isNaN(valueTodaySold)) { 
			stringBuilder.append(TVP.valueTodaySold.code() + "\u001f" + valueTodaySold + "\u001e");}
		if (!Double.isNaN(costTodaySold)) { 
			stringBuilder.append(TVP.costTodaySold.code() + "\u001f" + costTodaySold + "\u001e");}
		// Always written, even when every field is unset, so an empty instance still gives a
		// message that fromTagValueMessage can stop on.
		stringBuilder.append(TVP.DONE.code() + "\u001f" + "AccountMarketData" + "\u001e");
		return stringBuilder.toString();
	}

	// Input messages
	public void fromTagValueMessage (StringTokenizer stringTokenizer)	{
		// Reads tag and value pairs until the DONE tag and assigns each known field. Fields absent
		// from the message keep their current values, so this overwrites rather than resets, and
		// modifiedSet is not touched.
		TVP tag;
		while ((tag=Tag.getTag(stringTokenizer))!=TVP.DONE){
			switch (tag) {
				case accountID         	  	 :   accountID             =    Tag.getTagValueID(stringTokenizer)   ; break;
				case clientID          	  	 :   clientID              =    Tag.getTagValueID(stringTokenizer)   ; break;
				case valueInitial      	  	 :   valueInitial          =    Tag.getTagValueDouble(stringTokenizer)   ; break;
				case costInitial       	  	 :   costInitial           =    Tag.getTagValueDouble(stringTokenizer)   ; break;
				case valueOpenBuy      	  	 :   valueOpenBuy          =    Tag.getTagValueDouble(stringTokenizer)   ; break;
				case valueTodayBought  	  	 :   valueTodayBought      =    Tag.getTagValueDouble(stringTokenizer)   ; break;
				case costTodayBought   	  	 :   costTodayBought       =    Tag.getTagValueDouble(stringTokenizer)   ; break;
				case valueOpenSell     	  	 :   valueOpenSell         =    Tag.getTagValueDouble(stringTokenizer)   ; break;
				case valueTodaySold    	  	 :   valueTodaySold        =    Tag.getTagValueDouble(stringTokenizer)   ; break;
				case costTodaySold     	  	 :   costTodaySold         =    Tag.getTagValueDouble(stringTokenizer)   ; break;
				// Unknown tags are reported on standard output and passed to getTagValueSkip
				// before the loop reads the next tag.
				default :
					// error message
					System.out.println("AccountMarketData skipped tag " +  tag);
					Tag.getTagValueSkip(stringTokenizer);
			}
		}
		// Runs once, after the loop has returned the DONE tag, on that pair's value.
		Tag.getTagValueSkip(stringTokenizer);
	}

	/**
	 * Builds a single INSERT listing all ten columns in SQLSelect order. Values go in as plain
	 * numeric literals without quoting, and IDs are written even when 0. Each NaN double is
	 * written as 0.0 because Double's text for NaN is not a numeric literal.
	 */
	public String toInsertSQLString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("INSERT INTO AccountMarketData (");
		stringBuilder.append("accountID");
		stringBuilder.append(",");
		stringBuilder.append("clientID");
		stringBuilder.append(",");
		stringBuilder.append("valueInitial");
		stringBuilder.append(",");
		stringBuilder.append("costInitial");
		stringBuilder.append(",");
		stringBuilder.append("valueOpenBuy");
		stringBuilder.append(",");
		stringBuilder.append("valueTodayBought");
		stringBuilder.append(",");
		stringBuilder.append("costTodayBought");
		stringBuilder.append(",");
		stringBuilder.append("valueOpenSell");
		stringBuilder.append(",");
		stringBuilder.append("valueTodaySold");
		stringBuilder.append(",");
		stringBuilder.append("costTodaySold");
		stringBuilder.append(") VALUES (");
		stringBuilder.append(this.accountID);
		stringBuilder.append(",");
		stringBuilder.append(this.clientID);
		stringBuilder.append(",");
		// For example, an unset valueInitial is stored as 0.0, so reading the row back gives 0.0
		// rather than NaN.
		if (!Double.isNaN(this.valueInitial)) { 
			stringBuilder.append(valueInitial);
		}
		else {
			stringBuilder.append("0.0");
		}
		stringBuilder.append(",");
		if (!Double.isNaN(this.costInitial)) { 
			stringBuilder.append(costInitial);
		}
		else {
			stringBuilder.append("0.0");
		}
		stringBuilder.append(",");
		if (!Double.isNaN(this.valueOpenBuy)) { 
			stringBuilder.append(valueOpenBuy);
		}
		else {
			stringBuilder.append("0.0");
		}
		stringBuilder.append(",");
		if (!Double.isNaN(this.valueTodayBought)) { 
			stringBuilder.append(valueTodayBought);
		}
		else {
			stringBuilder.append("0.0");
		}
		stringBuilder.append(",");
		if (!Double.isNaN(this.costTodayBought)) { 
			stringBuilder.append(costTodayBought);
		}
		else {
			stringBuilder.append("0.0");
		}
		stringBuilder.append(",");
		if (!Double.isNaN(this.valueOpenSell)) { 
			stringBuilder.append(valueOpenSell);
		}
		else {
			stringBuilder.append("0.0");
		}
		stringBuilder.append(",");
		if (!Double.isNaN(this.valueTodaySold)) { 
			stringBuilder.append(valueTodaySold);
		}
		else {
			stringBuilder.append("0.0");
		}
		stringBuilder.append(",");
		if (!Double.isNaN(this.costTodaySold)) { 
			stringBuilder.append(costTodaySold);
		}
		else {
			stringBuilder.append("0.0");
		}
		stringBuilder.append(");\n");
		return stringBuilder.toString();
	}

	/**
	 * Compares the argument with this instance field by field and skips the argument's unset
	 * fields. For each difference it adds a column=value assignment and copies the new value into
	 * this instance. accountID is never updated, and only this object's ID goes into the WHERE
	 * clause.
	 */
	public String toUpdateSQLString(AccountMarketData accountMarketData) {
		boolean changed = false;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("UPDATE AccountMarketData SET ");
		// The != 0L test unboxes the Long, so a null clientID in the argument throws
		// NullPointerException.
		if (accountMarketData.clientID != 0L && !accountMarketData.clientID.equals(this.clientID)) {
			stringBuilder.append("clientID=");
			stringBuilder.append(accountMarketData.clientID);
			stringBuilder.append(",");
			this.clientID = accountMarketData.clientID;
			changed = true;
		}
		// A NaN in the argument never reaches the SET list, so an update can set a value but never
		// clear it back to unset.
		if (!Double.isNaN(accountMarketData.valueInitial) && !Tag.isEqual(accountMarketData.valueInitial, this.valueInitial)) {
			stringBuilder.append("valueInitial=");
			stringBuilder.append(accountMarketData.valueInitial);
			stringBuilder.append(",");
			this.valueInitial = accountMarketData.valueInitial;
			changed = true;
		}
		if (!Double.isNaN(accountMarketData.costInitial) && !Tag.isEqual(accountMarketData.costInitial, this.costInitial)) {
			stringBuilder.append("costInitial=");
			stringBuilder.append(accountMarketData.costInitial);
			stringBuilder.append(",");
			this.costInitial = accountMarketData.costInitial;
			changed = true;
		}
		if (!Double.isNaN(accountMarketData.valueOpenBuy) && !Tag.isEqual(accountMarketData.valueOpenBuy, this.valueOpenBuy)) {
			stringBuilder.append("valueOpenBuy=");
			stringBuilder.append(accountMarketData.valueOpenBuy);
			stringBuilder.append(",");
			this.valueOpenBuy = accountMarketData.valueOpenBuy;
			changed = true;
		}
		if (!Double.isNaN(accountMarketData.valueTodayBought) && !Tag.isEqual(accountMarketData.valueTodayBought, this.valueTodayBought)) {
			stringBuilder.append("valueTodayBought=");
			stringBuilder.append(accountMarketData.valueTodayBought);
			stringBuilder.append(",");
			this.valueTodayBought = accountMarketData.valueTodayBought;
			changed = true;
		}
		if (!Double.isNaN(accountMarketData.costTodayBought) && !Tag.isEqual(accountMarketData.costTodayBought, this.costTodayBought)) {
			stringBuilder.append("costTodayBought=");
			stringBuilder.append(accountMarketData.costTodayBought);
			stringBuilder.append(",");
			this.costTodayBought = accountMarketData.costTodayBought;
			changed = true;
		}
		if (!Double.isNaN(accountMarketData.valueOpenSell) && !Tag.isEqual(accountMarketData.valueOpenSell, this.valueOpenSell)) {
			stringBuilder.append("valueOpenSell=");
			stringBuilder.append(accountMarketData.valueOpenSell);
			stringBuilder.append(",");
			this.valueOpenSell = accountMarketData.valueOpenSell;
			changed = true;
		}
		if (!Double.isNaN(accountMarketData.valueTodaySold) && !Tag.isEqual(accountMarketData.valueTodaySold, this.valueTodaySold)) {
			stringBuilder.append("valueTodaySold=");
			stringBuilder.append(accountMarketData.valueTodaySold);
			stringBuilder.append(",");
			this.valueTodaySold = accountMarketData.valueTodaySold;
			changed = true;
		}
		if (!Double.isNaN(accountMarketData.costTodaySold) && !Tag.isEqual(accountMarketData.costTodaySold, this.costTodaySold)) {
			stringBuilder.append("costTodaySold=");
			stringBuilder.append(accountMarketData.costTodaySold);
			stringBuilder.append(",");
			this.costTodaySold = accountMarketData.costTodaySold;
			changed = true;
		}
		// Null lets callers tell that nothing differed; the text built so far has an empty SET
		// list and is not valid SQL.
		if(!changed) { // no update needed
			return null;
		}
		// For example, with accountID 7, valueInitial 100.0 here and 120.0 in the argument, and
		// everything else equal or unset, the result is UPDATE AccountMarketData SET
		// valueInitial=120.0 followed by WHERE accountID=7; and a newline.
		stringBuilder.setCharAt(stringBuilder.length()-1, ' '); // replace the trailing comma
		stringBuilder.append(" WHERE ");
		stringBuilder.append("accountID="+accountID);
		stringBuilder.append(";\n");
		return stringBuilder.toString();
	}

	/**
	 * Uses the same comparison and copying as toUpdateSQLString but builds no SQL. Because
	 * modifiedSet is cleared first, it afterwards names exactly the fields this call changed and
	 * is empty when nothing differed.
	 */
	public void modifyScalars(AccountMarketData accountMarketData) {
		modifiedSet.clear();
		if (accountMarketData.clientID != 0L && !accountMarketData.clientID.equals(this.clientID)) {
			this.clientID = accountMarketData.clientID;
			modifiedSet.add(TVP.clientID);
		}
		if (!Double.isNaN(accountMarketData.valueInitial) && !Tag.isEqual(accountMarketData.valueInitial, this.valueInitial)) {
			this.valueInitial = accountMarketData.valueInitial;
			modifiedSet.add(TVP.valueInitial);
		}
		if (!Double.isNaN(accountMarketData.costInitial) && !Tag.isEqual(accountMarketData.costInitial, this.costInitial)) {
			this.costInitial = accountMarketData.costInitial;
			modifiedSet.add(TVP.costInitial);
		}
		if (!Double.isNaN(accountMarketData.valueOpenBuy) && !Tag.isEqual(accountMarketData.valueOpenBuy, this.valueOpenBuy)) {
			this.valueOpenBuy = accountMarketData.valueOpenBuy;
			modifiedSet.add(TVP.valueOpenBuy);
		}
		if (!Double.isNaN(accountMarketData.valueTodayBought) && !Tag.isEqual(accountMarketData.valueTodayBought, this.valueTodayBought)) {
			this.valueTodayBought = accountMarketData.valueTodayBought;
			modifiedSet.add(TVP.valueTodayBought);
		}
		if (!Double.isNaN(accountMarketData.costTodayBought) && !Tag.isEqual(accountMarketData.costTodayBought, this.costTodayBought)) {
			this.costTodayBought = accountMarketData.costTodayBought;
			modifiedSet.add(TVP.costTodayBought);
		}
		if (!Double.isNaN(accountMarketData.valueOpenSell) && !Tag.isEqual(accountMarketData.valueOpenSell, this.valueOpenSell)) {
			this.valueOpenSell = accountMarketData.valueOpenSell;
			modifiedSet.add(TVP.valueOpenSell);
		}
		if (!Double.isNaN(accountMarketData.valueTodaySold) && !Tag.isEqual(accountMarketData.valueTodaySold, this.valueTodaySold)) {
			this.valueTodaySold = accountMarketData.valueTodaySold;
			modifiedSet.add(TVP.valueTodaySold);
		}
		if (!Double.isNaN(accountMarketData.costTodaySold) && !Tag.isEqual(accountMarketData.costTodaySold, this.costTodaySold)) {
			this.costTodaySold = accountMarketData.costTodaySold;
			modifiedSet.add(TVP.costTodaySold);
		}
	}

	/**
	 * Doubles come back boxed as Double, and unset values as 0 or NaN. DONE, none and any other
	 * tag without a case fall through to null.
	 */
	public Object getValue(TVP tvp) {
		switch (tvp) {				
			case accountID : return accountID;
			case clientID : return clientID;
			case valueInitial : return valueInitial;
			case costInitial : return costInitial;
			case valueOpenBuy : return valueOpenBuy;
			case valueTodayBought : return valueTodayBought;
			case costTodayBought : return costTodayBought;
			case valueOpenSell : return valueOpenSell;
			case valueTodaySold : return valueTodaySold;
			case costTodaySold : return costTodaySold;
			default :
				// unknown tag
		}
		return null ;
	}
	
	/**
	 * Reads by column index, so the row must have SQLSelect's column order. By JDBC rules a SQL
	 * NULL reads as 0 or 0.0, never NaN, so a NULL double later counts as a real 0.0.
	 */
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException  {
		accountID = resultSet.getLong(1);
		clientID = resultSet.getLong(2);
		valueInitial = resultSet.getDouble(3);
		costInitial = resultSet.getDouble(4);
		valueOpenBuy = resultSet.getDouble(5);
		valueTodayBought = resultSet.getDouble(6);
		costTodayBought = resultSet.getDouble(7);
		valueOpenSell = resultSet.getDouble(8);
		valueTodaySold = resultSet.getDouble(9);
		costTodaySold = resultSet.getDouble(10);
	}


	public Long getAccountID() {
		return accountID;
	}

	public void setAccountID(Long accountID) {
		this.accountID = accountID;
	}

	public Long getClientID() {
		return clientID;
	}

	/**
	 * Passing 0 marks clientID unset. Passing null makes the != 0L checks in both merges throw
	 * when this object is their argument.
	 */
	public void setClientID(Long clientID) {
		this.clientID = clientID;
	}

	public double getValueInitial() {
		return valueInitial;
	}

	/**
	 * Passing Double.NaN marks the field unset for messages, merges and INSERT, and the same holds
	 * for the other double setters.
	 */
	public void setValueInitial(double valueInitial) {
		this.valueInitial = valueInitial;
	}

	public double getCostInitial() {
		return costInitial;
	}

	public void setCostInitial(double costInitial) {
		this.costInitial = costInitial;
	}

	public double getValueOpenBuy() {
		return valueOpenBuy;
	}

	public void setValueOpenBuy(double valueOpenBuy) {
		this.valueOpenBuy = valueOpenBuy;
	}

	public double getValueTodayBought() {
		return valueTodayBought;
	}

	public void setValueTodayBought(double valueTodayBought) {
		this.valueTodayBought = valueTodayBought;
	}

	public double getCostTodayBought() {
		return costTodayBought;
	}

	public void setCostTodayBought(double costTodayBought) {
		this.costTodayBought = costTodayBought;
	}

	public double getValueOpenSell() {
		return valueOpenSell;
	}

	public void setValueOpenSell(double valueOpenSell) {
		this.valueOpenSell = valueOpenSell;
	}

	public double getValueTodaySold() {
		return valueTodaySold;
	}

	public void setValueTodaySold(double valueTodaySold) {
		this.valueTodaySold = valueTodaySold;
	}

	public double getCostTodaySold() {
		return costTodaySold;
	}

	public void setCostTodaySold(double costTodaySold) {
		this.costTodaySold = costTodaySold;
	}



}
