/*
 * Holds one row of per-locale Long counters and converts it between three forms: a tag-value
 * message, SQL text and JDBC result rows. toTagValueMessage writes only the non-default fields,
 * and fromTagValueMessage or the String constructor reads them back through the Tag helpers until
 * the DONE tag. SQLSelect, toInsertSQLString and fromSQLSelectResultSet share one fixed column
 * order, with the locale stored as its numeric code. toUpdateSQLString and modifyScalars merge a
 * second Counters into this one, treating a zero counter as unchanged, and modifyScalars records
 * in modifiedSet which counters it changed. Equality, hashing and getKey depend only on
 * systemLocale.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

/**
 * Counters record, keyed by system locale.
 *
 */
public class Counters {
	/**
	 * Filled only by modifyScalars, which clears it first, so it lists the counters changed by the
	 * latest merge. The setters, toUpdateSQLString and the parsers leave it untouched, and it is
	 * never written to messages or SQL.
	 */
	public EnumSet<TVP> modifiedSet      = EnumSet.noneOf(TVP.class);

	/**
	 * Identity of the record: equals, hashCode, getKey and the WHERE clause of toUpdateSQLString
	 * use it alone. SystemLocale.none is the unset value and is left out of tag-value messages.
	 */
	public SystemLocale systemLocale      = SystemLocale.none;	// PRIMARY KEY
	/**
	 * Every counter starts at 0L, and 0 doubles as "not set": toTagValueMessage omits zero
	 * counters, and both merge methods ignore a zero in the incoming record, so neither merge can
	 * set a counter back to zero.
	 */
	public Long pmListCounter = 0L;

	public Long pmOrderCounter = 0L;

	public Long traderOrderCounter = 0L;

	public Long placedOrderCounter = 0L;

	public Long executionCounter = 0L;

	public Long securityCounter = 0L;

	public Long brokerCounter = 0L;

	public Long accountCounter = 0L;

	public Long userCounter = 0L;

	public Long countryCounter = 0L;

	public Long exchangeCounter = 0L;

	public Long actionCounter = 0L;

	public Long positionCounter = 0L;

	public Long transactionCounter = 0L;

	public Long securityListCounter = 0L;

	public Long otherCounter = 0L;


	public Counters() {
		super();
	}

	/**
	 * Splitting on both separators makes the tokenizer yield tag and value tokens alternately. Any
	 * field missing from the message keeps its default, so a message holding only a pmListCounter
	 * pair with value 5 leaves every other counter at 0 and systemLocale at none.
	 */
	public Counters(String tagValueMessage) {
		this();
		fromTagValueMessage(new StringTokenizer(tagValueMessage, "\u001f\u001e"));
	}

	/**
	 * Locales are compared with ==, so two records with the same locale are equal even when every
	 * counter differs. A HashSet of Counters therefore keeps one entry per locale.
	 */
	public boolean equals(Object obj) {
		return obj instanceof Counters
		    && systemLocale == ((Counters) obj).systemLocale;
	}
	/**
	 * Consistent with equals, since both use only systemLocale.
	 */
	public int hashCode() {
		return systemLocale.hashCode();
	}
	/**
	 * Returns the locale's numeric code, the same value written as the systemLocale column and as
	 * the message value.
	 */
	public int getKey() {
		return systemLocale.code();
	}

	/**
	 * Human-readable dump that writes every field, zeros included, using the TVP constants' string
	 * form rather than their codes. The result is therefore not the wire format that
	 * fromTagValueMessage reads.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.systemLocale     +"="+ systemLocale     +",");
		sb.append(TVP.pmListCounter+"="+ pmListCounter+",");
		sb.append(TVP.pmOrderCounter+"="+ pmOrderCounter+",");
		sb.append(TVP.traderOrderCounter+"="+ traderOrderCounter+",");
		sb.append(TVP.placedOrderCounter+"="+ placedOrderCounter+",");
		sb.append(TVP.executionCounter+"="+ executionCounter+",");
		sb.append(TVP.securityCounter+"="+ securityCounter+",");
		sb.append(TVP.brokerCounter+"="+ brokerCounter+",");
		sb.append(TVP.accountCounter+"="+ accountCounter+",");
		sb.append(TVP.userCounter+"="+ userCounter+",");
		sb.append(TVP.countryCounter+"="+ countryCounter+",");
		sb.append(TVP.exchangeCounter+"="+ exchangeCounter+",");
		sb.append(TVP.actionCounter+"="+ actionCounter+",");
		sb.append(TVP.positionCounter+"="+ positionCounter+",");
		sb.append(TVP.transactionCounter+"="+ transactionCounter+",");
		sb.append(TVP.securityListCounter+"="+ securityListCounter+",");
		sb.append(TVP.otherCounter+"="+ otherCounter+",");
		sb.append(TVP.DONE +"="+ "Counters" +".");
		return sb.toString();
	}

	public String toTagValueMessage() {
		StringBuilder sb = new StringBuilder();
		if (systemLocale      !=SystemLocale.none) {
			sb.append(TVP.systemLocale     .code()); sb.append("\u001f");
			sb.append(systemLocale     .code()); sb.append("\u001e");
		}
		// The comparison unboxes the Long, so a null counter throws NullPointerException here. A
		// zero is skipped, and the reader keeps its own default of 0.
		if (!(pmListCounter ==  0)) {
			sb.append(TVP.pmListCounter.code()); sb.append("\u001f");
			sb.append(pmListCounter); sb.append("\u001e");
		}
		if (!(pmOrderCounter ==  0)) {
			sb.append(TVP.pmOrderCounter.code()); sb.append("\u001f");
			sb.append(pmOrderCounter); sb.append("\u001e");
		}
		if (!(traderOrderCounter ==  0)) {
			sb.append(TVP.traderOrderCounter.code()); sb.append("\u001f");
			sb.append(traderOrderCounter); sb.append("\u001e");
		}
		if (!(placedOrderCounter ==  0)) {
			sb.append(TVP.placedOrderCounter.code()); sb.append("\u001f");
			sb.append(placedOrderCounter); sb.append("\u001e");
		}
		if (!(executionCounter ==  0)) {
			sb.append(TVP.executionCounter.code()); sb.append("\u001f");
			sb.append(executionCounter); sb.append("\u001e");
		}
		if (!(securityCounter ==  0)) {
			sb.append(TVP.securityCounter.code()); sb.append("\u001f");
			sb.append(securityCounter); sb.append("\u001e");
		}
		if (!(brokerCounter ==  0)) {
			sb.append(TVP.brokerCounter.code()); sb.append("\u001f");
			sb.append(brokerCounter); sb.append("\u001e");
		}
		if (!(accountCounter ==  0)) {
			sb.append(TVP.accountCounter.code()); sb.append("\u001f");
			sb.append(accountCounter); sb.append("\u001e");
		}
		if (!(userCounter ==  0)) {
			sb.append(TVP.userCounter.code()); sb.append("\u001f");
			sb.append(userCounter); sb.append("\u001e");
		}
		if (!(countryCounter ==  0)) {
			sb.append(TVP.countryCounter.code()); sb.append("\u001f");
			sb.append(countryCounter); sb.append("\u001e");
		}
		if (!(exchangeCounter ==  0)) {
			sb.append(TVP.exchangeCounter.code()); sb.append("\u001f");
			sb.append(exchangeCounter); sb.append("\u001e");
		}
		if (!(actionCounter ==  0)) {
			sb.append(TVP.actionCounter.code()); sb.append("\u001f");
			sb.append(actionCounter); sb.append("\u001e");
		}
		if (!(positionCounter ==  0)) {
			sb.append(TVP.positionCounter.code()); sb.append("\u001f");
			sb.append(positionCounter); sb.append("\u001e");
		}
		if (!(transactionCounter ==  0)) {
			sb.append(TVP.transactionCounter.code()); sb.append("\u001f");
			sb.append(transactionCounter); sb.append("\u001e");
		}
		if (!(securityListCounter ==  0)) {
			sb.append(TVP.securityListCounter.code()); sb.append("\u001f");
			sb.append(securityListCounter); sb.append("\u001e");
		}
		if (!(otherCounter ==  0)) {
			sb.append(TVP.otherCounter.code()); sb.append("\u001f");
			sb.append(otherCounter); sb.append("\u001e");
		}
		// The DONE pair is written even when every field is default, because fromTagValueMessage
		// loops until it sees DONE and then skips one value.
		sb.append(TVP.DONE.code()); sb.append("\u001f"); sb.append("Counters"); sb.append("\u001e");
		return sb.toString();
	}

	/**
	 * reads the fields from a tag value message
	 *
	 * @param fromTokens stream of tag-value tokens
	 */
	public void fromTagValueMessage(StringTokenizer fromTokens) {
		TVP tvp;
		// Each pass reads one tag and then exactly one value, which keeps the tokenizer on
		// tag/value boundaries. Fields are assigned in the order received, so if a tag repeats,
		// the last value wins.
		while ((tvp = Tag.getTag(fromTokens))!=TVP.DONE) {
			switch (tvp) {
			// The locale is read by a separate helper that returns a SystemLocale rather than a
			// Long.
			case systemLocale: systemLocale = Tag.getTagValueSystemLocale(fromTokens); break;
			case pmListCounter: pmListCounter = Tag.getTagValueID(fromTokens); break;
			case pmOrderCounter: pmOrderCounter = Tag.getTagValueID(fromTokens); break;
			case traderOrderCounter: traderOrderCounter = Tag.getTagValueID(fromTokens); break;
			case placedOrderCounter: placedOrderCounter = Tag.getTagValueID(fromTokens); break;
			case executionCounter: executionCounter = Tag.getTagValueID(fromTokens); break;
			case securityCounter: securityCounter = Tag.getTagValueID(fromTokens); break;
			case brokerCounter: brokerCounter = Tag.getTagValueID(fromTokens); break;
			case accountCounter: accountCounter = Tag.getTagValueID(fromTokens); break;
			case userCounter: userCounter = Tag.getTagValueID(fromTokens); break;
			case countryCounter: countryCounter = Tag.getTagValueID(fromTokens); break;
			case exchangeCounter: exchangeCounter = Tag.getTagValueID(fromTokens); break;
			case actionCounter: actionCounter = Tag.getTagValueID(fromTokens); break;
			case positionCounter: positionCounter = Tag.getTagValueID(fromTokens); break;
			case transactionCounter: transactionCounter = Tag.getTagValueID(fromTokens); break;
			case securityListCounter: securityListCounter = Tag.getTagValueID(fromTokens); break;
			case otherCounter: otherCounter = Tag.getTagValueID(fromTokens); break;
			// A tag this record does not hold is printed to standard output, and its value is
			// consumed so the next getTag still lands on a tag.
			default: {
				System.out.println("Counters skipped tag "+ tvp);
				Tag.getTagValueSkip(fromTokens);
			}
			}
		}
		// Consumes the value paired with DONE, the record name written by toTagValueMessage. This
		// leaves the tokenizer at the start of whatever follows, so further records can be read
		// from the same tokenizer in sequence.
		Tag.getTagValueSkip(fromTokens);
	}

	/**
	 * This column order is the contract for fromSQLSelectResultSet, which reads by position 1 to
	 * 17, so adding or reordering a column means changing both together. There is no WHERE clause,
	 * so the query yields one row per stored locale.
	 */
	public static final String SQLSelect =
		"SELECT systemLocale, pmListCounter, pmOrderCounter, traderOrderCounter, placedOrderCounter, executionCounter, securityCounter, brokerCounter, accountCounter, userCounter, countryCounter, exchangeCounter, actionCounter, positionCounter, transactionCounter, securityListCounter, otherCounter"+
		" FROM Counters";

	/**
	 * Writes every column, zeros included, unlike the tag-value form. Values are bare numbers with
	 * no quoting, and the locale is stored as its code. The statement ends with a semicolon and
	 * newline, so several can be concatenated into one script.
	 */
	public String toInsertSQLString() {
		StringBuilder sb= new StringBuilder();
		sb.append("INSERT INTO Counters (");
		sb.append("systemLocale");sb.append(',');
		sb.append("pmListCounter");sb.append(',');
		sb.append("pmOrderCounter");sb.append(',');
		sb.append("traderOrderCounter");sb.append(',');
		sb.append("placedOrderCounter");sb.append(',');
		sb.append("executionCounter");sb.append(',');
		sb.append("securityCounter");sb.append(',');
		sb.append("brokerCounter");sb.append(',');
		sb.append("accountCounter");sb.append(',');
		sb.append("userCounter");sb.append(',');
		sb.append("countryCounter");sb.append(',');
		sb.append("exchangeCounter");sb.append(',');
		sb.append("actionCounter");sb.append(',');
		sb.append("positionCounter");sb.append(',');
		sb.append("transactionCounter");sb.append(',');
		sb.append("securityListCounter");sb.append(',');
		sb.append("otherCounter");
		sb.append(") VALUES (");
		sb.append(systemLocale     .code()); sb.append(',');
		sb.append(pmListCounter); sb.append(',');
		sb.append(pmOrderCounter); sb.append(',');
		sb.append(traderOrderCounter); sb.append(',');
		sb.append(placedOrderCounter); sb.append(',');
		sb.append(executionCounter); sb.append(',');
		sb.append(securityCounter); sb.append(',');
		sb.append(brokerCounter); sb.append(',');
		sb.append(accountCounter); sb.append(',');
		sb.append(userCounter); sb.append(',');
		sb.append(countryCounter); sb.append(',');
		sb.append(exchangeCounter); sb.append(',');
		sb.append(actionCounter); sb.append(',');
		sb.append(positionCounter); sb.append(',');
		sb.append(transactionCounter); sb.append(',');
		sb.append(securityListCounter); sb.append(',');
		sb.append(otherCounter);
		sb.append(");\n");
		return sb.toString();
	}

	/**
	 * Merges modifiedScalars into this record and returns the matching UPDATE, or null when
	 * nothing changed. A counter is included only when the incoming value is non-zero and differs
	 * from the current one. This record is updated in place as each column is appended, so a
	 * second call with the same argument returns null. modifiedSet is not touched.
	 */
	public String toUpdateSQLString(Counters modifiedScalars) {
		boolean modifiedColumn = false;
		StringBuilder sb= new StringBuilder();
		sb.append("UPDATE Counters SET ");
		// != 0 unboxes the incoming Long, and equals compares by value, so equal counters held in
		// distinct Long objects do not count as changed.
		if (modifiedScalars.pmListCounter != 0 && !modifiedScalars.pmListCounter.equals(pmListCounter)) {
			sb.append("pmListCounter=");sb.append(modifiedScalars.pmListCounter);sb.append(',');
			pmListCounter= modifiedScalars.pmListCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.pmOrderCounter != 0 && !modifiedScalars.pmOrderCounter.equals(pmOrderCounter)) {
			sb.append("pmOrderCounter=");sb.append(modifiedScalars.pmOrderCounter);sb.append(',');
			pmOrderCounter= modifiedScalars.pmOrderCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.traderOrderCounter != 0 && !modifiedScalars.traderOrderCounter.equals(traderOrderCounter)) {
			sb.append("traderOrderCounter=");sb.append(modifiedScalars.traderOrderCounter);sb.append(',');
			traderOrderCounter= modifiedScalars.traderOrderCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.placedOrderCounter != 0 && !modifiedScalars.placedOrderCounter.equals(placedOrderCounter)) {
			sb.append("placedOrderCounter=");sb.append(modifiedScalars.placedOrderCounter);sb.append(',');
			placedOrderCounter= modifiedScalars.placedOrderCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.executionCounter != 0 && !modifiedScalars.executionCounter.equals(executionCounter)) {
			sb.append("executionCounter=");sb.append(modifiedScalars.executionCounter);sb.append(',');
			executionCounter= modifiedScalars.executionCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.securityCounter != 0 && !modifiedScalars.securityCounter.equals(securityCounter)) {
			sb.append("securityCounter=");sb.append(modifiedScalars.securityCounter);sb.append(',');
			securityCounter= modifiedScalars.securityCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.brokerCounter != 0 && !modifiedScalars.brokerCounter.equals(brokerCounter)) {
			sb.append("brokerCounter=");sb.append(modifiedScalars.brokerCounter);sb.append(',');
			brokerCounter= modifiedScalars.brokerCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.accountCounter != 0 && !modifiedScalars.accountCounter.equals(accountCounter)) {
			sb.append("accountCounter=");sb.append(modifiedScalars.accountCounter);sb.append(',');
			accountCounter= modifiedScalars.accountCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.userCounter != 0 && !modifiedScalars.userCounter.equals(userCounter)) {
			sb.append("userCounter=");sb.append(modifiedScalars.userCounter);sb.append(',');
			userCounter= modifiedScalars.userCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.countryCounter != 0 && !modifiedScalars.countryCounter.equals(countryCounter)) {
			sb.append("countryCounter=");sb.append(modifiedScalars.countryCounter);sb.append(',');
			countryCounter= modifiedScalars.countryCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.exchangeCounter != 0 && !modifiedScalars.exchangeCounter.equals(exchangeCounter)) {
			sb.append("exchangeCounter=");sb.append(modifiedScalars.exchangeCounter);sb.append(',');
			exchangeCounter= modifiedScalars.exchangeCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.actionCounter != 0 && !modifiedScalars.actionCounter.equals(actionCounter)) {
			sb.append("actionCounter=");sb.append(modifiedScalars.actionCounter);sb.append(',');
			actionCounter= modifiedScalars.actionCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.positionCounter != 0 && !modifiedScalars.positionCounter.equals(positionCounter)) {
			sb.append("positionCounter=");sb.append(modifiedScalars.positionCounter);sb.append(',');
			positionCounter= modifiedScalars.positionCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.transactionCounter != 0 && !modifiedScalars.transactionCounter.equals(transactionCounter)) {
			sb.append("transactionCounter=");sb.append(modifiedScalars.transactionCounter);sb.append(',');
			transactionCounter= modifiedScalars.transactionCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.securityListCounter != 0 && !modifiedScalars.securityListCounter.equals(securityListCounter)) {
			sb.append("securityListCounter=");sb.append(modifiedScalars.securityListCounter);sb.append(',');
			securityListCounter= modifiedScalars.securityListCounter;
			modifiedColumn = true;
		}
		if (modifiedScalars.otherCounter != 0 && !modifiedScalars.otherCounter.equals(otherCounter)) {
			sb.append("otherCounter=");sb.append(modifiedScalars.otherCounter);sb.append(',');
			otherCounter= modifiedScalars.otherCounter;
			modifiedColumn = true;
		}
		// With no changed column the SET clause would be empty, so null is returned instead;
		// callers must check for it.
		if (!modifiedColumn) return null;
		// Overwrites the trailing comma of the last assignment with a space. If only
		// pmOrderCounter moves from 7 to 9, the result is UPDATE Counters SET pmOrderCounter=9,
		// two spaces, WHERE systemLocale= this record's locale code, then a semicolon and a
		// newline.
		sb.setCharAt(sb.length()-1, ' ');
		sb.append(" WHERE ");
		// The row is chosen by this record's locale, not the argument's, and systemLocale itself
		// is never updated.
		sb.append("systemLocale="+ systemLocale     .code());
		sb.append(";\n");
		return sb.toString();
	}

	/**
	 * updates the scalar fields of this Counters
	 * from the modified scalars of an updated Counters
	 *
	 * @param updated Counters
	 */
	public void modifyScalars(Counters updated) {
		// Cleared first so the set describes only this merge. If the incoming pmListCounter is 3,
		// the current value is 2 and every other incoming counter is zero, the set ends up as
		// {pmListCounter}.
		modifiedSet.clear();
		// Same rule as toUpdateSQLString: a zero incoming counter means no change, and
		// systemLocale is never merged.
		if (updated.pmListCounter != 0 && !updated.pmListCounter.equals(pmListCounter)) {
			pmListCounter = updated.pmListCounter;
			modifiedSet.add(TVP.pmListCounter);
		}
		if (updated.pmOrderCounter != 0 && !updated.pmOrderCounter.equals(pmOrderCounter)) {
			pmOrderCounter = updated.pmOrderCounter;
			modifiedSet.add(TVP.pmOrderCounter);
		}
		if (updated.traderOrderCounter != 0 && !updated.traderOrderCounter.equals(traderOrderCounter)) {
			traderOrderCounter = updated.traderOrderCounter;
			modifiedSet.add(TVP.traderOrderCounter);
		}
		if (updated.placedOrderCounter != 0 && !updated.placedOrderCounter.equals(placedOrderCounter)) {
			placedOrderCounter = updated.placedOrderCounter;
			modifiedSet.add(TVP.placedOrderCounter);
		}
		if (updated.executionCounter != 0 && !updated.executionCounter.equals(executionCounter)) {
			executionCounter = updated.executionCounter;
			modifiedSet.add(TVP.executionCounter);
		}
		if (updated.securityCounter != 0 && !updated.securityCounter.equals(securityCounter)) {
			securityCounter = updated.securityCounter;
			modifiedSet.add(TVP.securityCounter);
		}
		if (updated.brokerCounter != 0 && !updated.brokerCounter.equals(brokerCounter)) {
			brokerCounter = updated.brokerCounter;
			modifiedSet.add(TVP.brokerCounter);
		}
		if (updated.accountCounter != 0 && !updated.accountCounter.equals(accountCounter)) {
			accountCounter = updated.accountCounter;
			modifiedSet.add(TVP.accountCounter);
		}
		if (updated.userCounter != 0 && !updated.userCounter.equals(userCounter)) {
			userCounter = updated.userCounter;
			modifiedSet.add(TVP.userCounter);
		}
		if (updated.countryCounter != 0 && !updated.countryCounter.equals(countryCounter)) {
			countryCounter = updated.countryCounter;
			modifiedSet.add(TVP.countryCounter);
		}
		if (updated.exchangeCounter != 0 && !updated.exchangeCounter.equals(exchangeCounter)) {
			exchangeCounter = updated.exchangeCounter;
			modifiedSet.add(TVP.exchangeCounter);
		}
		if (updated.actionCounter != 0 && !updated.actionCounter.equals(actionCounter)) {
			actionCounter = updated.actionCounter;
			modifiedSet.add(TVP.actionCounter);
		}
		if (updated.positionCounter != 0 && !updated.positionCounter.equals(positionCounter)) {
			positionCounter = updated.positionCounter;
			modifiedSet.add(TVP.positionCounter);
		}
		if (updated.transactionCounter != 0 && !updated.transactionCounter.equals(transactionCounter)) {
			transactionCounter = updated.transactionCounter;
			modifiedSet.add(TVP.transactionCounter);
		}
		if (updated.securityListCounter != 0 && !updated.securityListCounter.equals(securityListCounter)) {
			securityListCounter = updated.securityListCounter;
			modifiedSet.add(TVP.securityListCounter);
		}
		if (updated.otherCounter != 0 && !updated.otherCounter.equals(otherCounter)) {
			otherCounter = updated.otherCounter;
			modifiedSet.add(TVP.otherCounter);
		}
	}

	/**
	 * returns the value as an object corresponding to a tvp
	 *
	 * @param tvp the tag-value pair
	 * @return the scalar value as an object
	 */
	public Object getValue(TVP tvp) {
		// Lets generic code read a field by tag: counters come back as boxed Long and the locale
		// as SystemLocale.
		switch (tvp) {
			case systemLocale     : return systemLocale     ;
			case pmListCounter: return pmListCounter;
			case pmOrderCounter: return pmOrderCounter;
			case traderOrderCounter: return traderOrderCounter;
			case placedOrderCounter: return placedOrderCounter;
			case executionCounter: return executionCounter;
			case securityCounter: return securityCounter;
			case brokerCounter: return brokerCounter;
			case accountCounter: return accountCounter;
			case userCounter: return userCounter;
			case countryCounter: return countryCounter;
			case exchangeCounter: return exchangeCounter;
			case actionCounter: return actionCounter;
			case positionCounter: return positionCounter;
			case transactionCounter: return transactionCounter;
			case securityListCounter: return securityListCounter;
			case otherCounter: return otherCounter;
		// DONE, and any tag this record does not hold, gives null; callers cannot tell this apart
		// from a field that is itself null.
		default: return null;
		}
	}

	/**
	 * Reads the current row by position, in SQLSelect's column order. It does not call rs.next(),
	 * so the caller must position the cursor first. JDBC getLong returns 0 for SQL NULL, so a NULL
	 * column becomes 0, the same as not set. The locale column is mapped from its code through
	 * RosettaStone.findSystemLocale.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
		systemLocale = RosettaStone.findSystemLocale(rs.getLong(1));
		pmListCounter = rs.getLong(2);
		pmOrderCounter = rs.getLong(3);
		traderOrderCounter = rs.getLong(4);
		placedOrderCounter = rs.getLong(5);
		executionCounter = rs.getLong(6);
		securityCounter = rs.getLong(7);
		brokerCounter = rs.getLong(8);
		accountCounter = rs.getLong(9);
		userCounter = rs.getLong(10);
		countryCounter = rs.getLong(11);
		exchangeCounter = rs.getLong(12);
		actionCounter = rs.getLong(13);
		positionCounter = rs.getLong(14);
		transactionCounter = rs.getLong(15);
		securityListCounter = rs.getLong(16);
		otherCounter = rs.getLong(17);
	}

	public SystemLocale getSystemLocale() {
		return systemLocale;
	}

	/**
	 * Changing the locale changes equals, hashCode and getKey, so do not call this while the
	 * record sits in a hash-based collection.
	 */
	public void setSystemLocale(SystemLocale systemLocale) {
		this.systemLocale = systemLocale;
	}

	public Long getPmListCounter() {
		return pmListCounter;
	}

	/**
	 * Setters assign directly, without the zero check of the merge methods and without recording
	 * anything in modifiedSet. A null set here makes toTagValueMessage and the merge methods throw
	 * when they unbox it.
	 */
	public void setPmListCounter(Long pmListCounter) {
		this.pmListCounter = pmListCounter;
	}

	public Long getPmOrderCounter() {
		return pmOrderCounter;
	}

	public void setPmOrderCounter(Long pmOrderCounter) {
		this.pmOrderCounter = pmOrderCounter;
	}

	public Long getTraderOrderCounter() {
		return traderOrderCounter;
	}

	public void setTraderOrderCounter(Long traderOrderCounter) {
		this.traderOrderCounter = traderOrderCounter;
	}

	public Long getPlacedOrderCounter() {
		return placedOrderCounter;
	}

	public void setPlacedOrderCounter(Long placedOrderCounter) {
		this.placedOrderCounter = placedOrderCounter;
	}

	public Long getExecutionCounter() {
		return executionCounter;
	}

	public void setExecutionCounter(Long executionCounter) {
		this.executionCounter = executionCounter;
	}

	public Long getSecurityCounter() {
		return securityCounter;
	}

	public void setSecurityCounter(Long securityCounter) {
		this.securityCounter = securityCounter;
	}

	public Long getBrokerCounter() {
		return brokerCounter;
	}

	public void setBrokerCounter(Long brokerCounter) {
		this.brokerCounter = brokerCounter;
	}

	public Long getAccountCounter() {
		return accountCounter;
	}

	public void setAccountCounter(Long accountCounter) {
		this.accountCounter = accountCounter;
	}

	public Long getUserCounter() {
		return userCounter;
	}

	public void setUserCounter(Long userCounter) {
		this.userCounter = userCounter;
	}

	public Long getCountryCounter() {
		return countryCounter;
	}

	public void setCountryCounter(Long countryCounter) {
		this.countryCounter = countryCounter;
	}

	public Long getExchangeCounter() {
		return exchangeCounter;
	}

	public void setExchangeCounter(Long exchangeCounter) {
		this.exchangeCounter = exchangeCounter;
	}

	public Long getActionCounter() {
		return actionCounter;
	}

	public void setActionCounter(Long actionCounter) {
		this.actionCounter = actionCounter;
	}

	public Long getPositionCounter() {
		return positionCounter;
	}

	public void setPositionCounter(Long positionCounter) {
		this.positionCounter = positionCounter;
	}

	public Long getTransactionCounter() {
		return transactionCounter;
	}

	public void setTransactionCounter(Long transactionCounter) {
		this.transactionCounter = transactionCounter;
	}

	public Long getSecurityListCounter() {
		return securityListCounter;
	}

	public void setSecurityListCounter(Long securityListCounter) {
		this.securityListCounter = securityListCounter;
	}

	public Long getOtherCounter() {
		return otherCounter;
	}

	public void setOtherCounter(Long otherCounter) {
		this.otherCounter = otherCounter;
	}

}
