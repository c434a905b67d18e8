/*
 * Holds one account record and converts it between a tag-value wire text, a readable string, SQL
 * statements and a JDBC result row. Each scalar has a default that means "unset": 0L for ids, a
 * single space for strings, NaN for doubles and WireBoolean.none for the flag. The wire writer
 * omits unset scalars, and the update and modify methods ignore them in the incoming object. The
 * broker set and the exchange data list travel only on the wire and in toString; the SQL methods
 * cover the twelve scalar columns. toUpdateSQLString and modifyScalars both copy changed values
 * into the receiving object, so a second call with the same input finds nothing new.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.StringTokenizer;

public class Account {
	/**
	 * Filled only by modifyScalars with the tags of scalars it changed, and cleared at the start
	 * of each such call.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	/**
	 * Sole identity of the record: equals, hashCode and getKey use it, and the UPDATE statement
	 * targets it in its WHERE clause; hashCode dereferences it, so it must not be null.
	 */
	public Long accountID = 0L;
	public Long clientID = 0L;
	/**
	 * A single space marks an unset string, so a real name of one space cannot be told apart from
	 * no name and is never sent on the wire.
	 */
	public String accountName = " ";
	public String externalAccountID = " ";
	public Long baseCCY = 0L;
	/**
	 * NaN marks an unset amount: the wire writer skips it and the INSERT statement writes 0.0 in
	 * its place.
	 */
	public double cashAmountForEquities = Double.NaN;
	public double cashUsedForEquities = Double.NaN;
	public double cashRateForEquities = Double.NaN;
	public double marginAmountForFutures = Double.NaN;
	public double marginUsedForFutures = Double.NaN;
	public double marginRateForFutures = Double.NaN;
	public WireBoolean isExclusiveRestriction = WireBoolean.none;
	/**
	 * Encoded on the wire as a count followed by that many values; duplicates collapse because it
	 * is a set.
	 */
	public HashSet<Long> restrictedBrokers = new HashSet<Long>();
	/**
	 * Each entry is written and read with its own tag-value message, nested inside this one.
	 */
	public LinkedList<ExchangeDataAccount> exchangeData = new LinkedList<ExchangeDataAccount>();
	public Account()
	{
	}

	/**
	 * Compares ids only, so two accounts with the same id but different balances or names are
	 * equal.
	 */
	public boolean equals(Object aThat) {
		return  (
		    ( aThat instanceof Account ) && Objects.equals(this.accountID, ((Account)aThat).accountID)
		);
	}

	public int hashCode() { return accountID.hashCode();
	}

	public Long getKey() {
		return accountID;
	}

	public Account(String messageString)
	{
		this();
		fromTagValueMessage(new StringTokenizer(messageString, "\u001f\u001e") );
	}

	/**
	 * Copies the modified-tag set and these scalars only; clientID, externalAccountID and both
	 * collections keep their defaults in the copy.
	 */
	public Account cloneVolatiles() {
		Account res = new Account();
		res.modifiedSet = this.modifiedSet.clone();
		res.accountID = this.accountID;
		res.accountName = this.accountName;
		res.baseCCY = this.baseCCY;
		res.cashAmountForEquities = this.cashAmountForEquities;
		res.cashUsedForEquities = this.cashUsedForEquities;
		res.cashRateForEquities = this.cashRateForEquities;
		res.marginAmountForFutures = this.marginAmountForFutures;
		res.marginUsedForFutures = this.marginUsedForFutures;
		res.marginRateForFutures = this.marginRateForFutures;
		res.isExclusiveRestriction = this.isExclusiveRestriction;
		return res;
	}

	/**
	 * Reads the count token, then that many value tokens. Values are added to whatever set is
	 * current, so parsing into a populated object merges with its earlier brokers.
	 */
	private void fromTagValueHashSet_restrictedBrokers(StringTokenizer st)
	{
		int num = Tag.getTagValueInt(st);
		for (int i=0; i<num; i++) {
			Long value= new Long(Tag.getTagValueLong(st));
			restrictedBrokers.add(value);
		}
	}

	private void toTagValueHashSet_restrictedBrokers(StringBuilder sb)
	{
		sb.append(TVP.restrictedBrokers.code() + "\u001f" + restrictedBrokers.size() + "\u001e");
		for (Long value: restrictedBrokers) {
			sb.append(value);
			sb.append("\u001e");
		}
	}

	private void toStringHashSet_restrictedBrokers(StringBuilder sb)
	{
		sb.append(TVP.restrictedBrokers + "=" + restrictedBrokers.size() + ",");
		for (Long value: restrictedBrokers) {
			sb.append(value);
			sb.append(",");
		}
	}

	/**
	 * Each nested entry reads its own tokens from the shared tokenizer, so the count and the
	 * nested messages must follow each other in exactly this order.
	 */
	private void fromTagValueList_exchangeData(StringTokenizer st)
	{
		int num = Tag.getTagValueInt(st);
		for (int i=0; i<num; i++) {
			ExchangeDataAccount value= new ExchangeDataAccount();
			value.fromTagValueMessage(st);
			exchangeData.add(value);
		}
	}

	/**
	 * The reader trusts the count, so it must equal the number of nested messages appended after
	 * it.
	 */
	private void toTagValueList_exchangeData(StringBuilder sb)
	{
		sb.append(TVP.exchangeData.code() + "\u001f" + exchangeData.size() + "\u001e");
		for (ExchangeDataAccount value: exchangeData) {
			sb.append(value.toTagValueMessage());
		}
	}

	/**
	 * Nested entries are appended back to back with no separator of their own beyond what their
	 * toString produces.
	 */
	private void toStringList_exchangeData(StringBuilder sb)
	{
		sb.append(TVP.exchangeData + "=" + exchangeData.size() + ",");
		for (ExchangeDataAccount value: exchangeData) {
			sb.append(value.toString());
		}
	}

	/**
	 * Unlike the wire form, this lists every scalar even when unset, so NaN and the space default
	 * show up literally; the text ends with "DONE=Account.".
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(TVP.accountID + "=" + accountID + ",");
		sb.append(TVP.clientID + "=" + clientID + ",");
		sb.append(TVP.accountName + "=" + accountName + ",");
		sb.append(TVP.externalAccountID + "=" + externalAccountID + ",");
		sb.append(TVP.baseCCY + "=" + baseCCY + ",");
		sb.append(TVP.cashAmountForEquities + "=" + cashAmountForEquities + ",");
		sb.append(TVP.cashUsedForEquities + "=" + cashUsedForEquities + ",");
		sb.append(TVP.cashRateForEquities + "=" + cashRateForEquities + ",");
		sb.append(TVP.marginAmountForFutures + "=" + marginAmountForFutures + ",");
		sb.append(TVP.marginUsedForFutures + "=" + marginUsedForFutures + ",");
		sb.append(TVP.marginRateForFutures + "=" + marginRateForFutures + ",");
		sb.append(TVP.isExclusiveRestriction + "=" + isExclusiveRestriction + ",");
		toStringHashSet_restrictedBrokers(sb);
		toStringList_exchangeData(sb);
		sb.append(TVP.DONE + "=" + "Account" + ".");
		return sb.toString();
	}

	/**
	 * Only set scalars are written. Both collections are always written, with a count of 0 when
	 * empty. For an account with only accountID 5 set, the output is the accountID pair with value
	 * 5, then restrictedBrokers with 0, then exchangeData with 0, then DONE with "Account".
	 */
	public String toTagValueMessage()
	{
		StringBuilder sb = new StringBuilder();
			if(!accountID.equals(0L)) {
				sb.append(TVP.accountID.code());
				sb.append("\u001f");
				sb.append(accountID);
				sb.append("\u001e");
			}
			if(!clientID.equals(0L)) {
				sb.append(TVP.clientID.code());
				sb.append("\u001f");
				sb.append(clientID);
				sb.append("\u001e");
			}
			if(!" ".equals(accountName)) {
				sb.append(TVP.accountName.code());
				sb.append("\u001f");
				sb.append(accountName);
				sb.append("\u001e");
			}
			if(!" ".equals(externalAccountID)) {
				sb.append(TVP.externalAccountID.code());
				sb.append("\u001f");
				sb.append(externalAccountID);
				sb.append("\u001e");
			}
			if(!baseCCY.equals(0L)) {
				sb.append(TVP.baseCCY.code());
				sb.append("\u001f");
				sb.append(baseCCY);
				sb.append("\u001e");
			}
			if(!Double.isNaN(cashAmountForEquities)) {
				sb.append(TVP.cashAmountForEquities.code());
				sb.append("\u001f");
				sb.append(cashAmountForEquities);
				sb.append("\u001e");
			}
			if(!Double.isNaN(cashUsedForEquities)) {
				sb.append(TVP.cashUsedForEquities.code());
				sb.append("\u001f");
				sb.append(cashUsedForEquities);
				sb.append("\u001e");
			}
			if(!Double.isNaN(cashRateForEquities)) {
				sb.append(TVP.cashRateForEquities.code());
				sb.append("\u001f");
				sb.append(cashRateForEquities);
				sb.append("\u001e");
			}
			if(!Double.isNaN(marginAmountForFutures)) {
				sb.append(TVP.marginAmountForFutures.code());
				sb.append("\u001f");
				sb.append(marginAmountForFutures);
				sb.append("\u001e");
			}
			if(!Double.isNaN(marginUsedForFutures)) {
				sb.append(TVP.marginUsedForFutures.code());
				sb.append("\u001f");
				sb.append(marginUsedForFutures);
				sb.append("\u001e");
			}
			if(!Double.isNaN(marginRateForFutures)) {
				sb.append(TVP.marginRateForFutures.code());
				sb.append("\u001f");
				sb.append(marginRateForFutures);
				sb.append("\u001e");
			}
			// The enum's code is sent rather than its name, and the parser turns it back with
			// getTagValueWireBoolean.
			if(isExclusiveRestriction != WireBoolean.none) {
				sb.append(TVP.isExclusiveRestriction.code());
				sb.append("\u001f");
				sb.append(isExclusiveRestriction.code());
				sb.append("\u001e");
			}
		// Collections come after the scalars and before the DONE trailer, which the parser relies
		// on to know where this record ends.
		toTagValueHashSet_restrictedBrokers(sb);
		toTagValueList_exchangeData(sb);
		sb.append(TVP.DONE.code() + "\u001f" + "Account" + "\u001e");
		return sb.toString();
	}

	/**
	 * Reads tag and value pairs until the DONE tag. Fields absent from the message keep their
	 * current values, so parsing into an existing object updates it rather than replacing it.
	 */
	public void fromTagValueMessage(StringTokenizer st)
	{
		TVP tag;
		while ((tag = Tag.getTag(st)) != TVP.DONE) {
			switch (tag) {
			case accountID:
				this.accountID = Tag.getTagValueID(st);
				break;
			case clientID:
				this.clientID = Tag.getTagValueID(st);
				break;
			case accountName:
				this.accountName = Tag.getTagValueString(st);
				break;
			case externalAccountID:
				this.externalAccountID = Tag.getTagValueString(st);
				break;
			case baseCCY:
				this.baseCCY = Tag.getTagValueID(st);
				break;
			case cashAmountForEquities:
				this.cashAmountForEquities = Tag.getTagValueDouble(st);
				break;
			case cashUsedForEquities:
				this.cashUsedForEquities = Tag.getTagValueDouble(st);
				break;
			case cashRateForEquities:
				this.cashRateForEquities = Tag.getTagValueDouble(st);
				break;
			case marginAmountForFutures:
				this.marginAmountForFutures = Tag.getTagValueDouble(st);
				break;
			case marginUsedForFutures:
				this.marginUsedForFutures = Tag.getTagValueDouble(st);
				break;
			case marginRateForFutures:
				this.marginRateForFutures = Tag.getTagValueDouble(st);
				break;
			case isExclusiveRestriction:
				this.isExclusiveRestriction = Tag.getTagValueWireBoolean(st);
				break;
			case restrictedBrokers:
				fromTagValueHashSet_restrictedBrokers(st);
				break;
			case exchangeData:
				fromTagValueList_exchangeData(st);
				break;
			// An unrecognised tag is logged and its value token consumed, which keeps the
			// tokenizer aligned on the next tag.
			default:
				System.out.println("Account skipped tag " + tag);
				Tag.getTagValueSkip(st);
				break;
			}
		}
		// Consumes the trailer's value token ("Account" when written by toTagValueMessage), so a
		// caller reading further messages from the same tokenizer starts at the next tag.
		Tag.getTagValueSkip(st);
	}

	/**
	 * Adds to the live set; an equal Long already present is ignored.
	 */
	public void restrictedBrokersAdd(Long value) {
		restrictedBrokers.add(value);}

	public void exchangeDataAdd(ExchangeDataAccount value) {
		exchangeData.add(value);}

	/**
	 * Builds an INSERT of the scalar columns only. Ids are written even when 0, each string is
	 * quoted after Tag.truncAndReplace with a limit of 32, unset doubles become 0.0, and the flag
	 * is written as its code. The statement ends with ";\n" so several can be concatenated.
	 */
	public String toInsertSQLString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO Account (");
			sb.append("accountID");
			sb.append(",");
			sb.append("clientID");
			sb.append(",");
			sb.append("accountName");
			sb.append(",");
			sb.append("externalAccountID");
			sb.append(",");
			sb.append("baseCCY");
			sb.append(",");
			sb.append("cashAmountForEquities");
			sb.append(",");
			sb.append("cashUsedForEquities");
			sb.append(",");
			sb.append("cashRateForEquities");
			sb.append(",");
			sb.append("marginAmountForFutures");
			sb.append(",");
			sb.append("marginUsedForFutures");
			sb.append(",");
			sb.append("marginRateForFutures");
			sb.append(",");
			sb.append("isExclusiveRestriction");
		sb.append(") VALUES (");
			sb.append(accountID);
			sb.append(",");
			sb.append(clientID);
			sb.append(",");
				sb.append("'");
				sb.append(Tag.truncAndReplace(accountName, 32));
				sb.append("'");
			sb.append(",");
				sb.append("'");
				sb.append(Tag.truncAndReplace(externalAccountID, 32));
				sb.append("'");
			sb.append(",");
			sb.append(baseCCY);
			sb.append(",");
			if(!Double.isNaN(cashAmountForEquities)) {
				sb.append(cashAmountForEquities);
			} else {
				sb.append("0.0");
			}
			sb.append(",");
			if(!Double.isNaN(cashUsedForEquities)) {
				sb.append(cashUsedForEquities);
			} else {
				sb.append("0.0");
			}
			sb.append(",");
			if(!Double.isNaN(cashRateForEquities)) {
				sb.append(cashRateForEquities);
			} else {
				sb.append("0.0");
			}
			sb.append(",");
			if(!Double.isNaN(marginAmountForFutures)) {
				sb.append(marginAmountForFutures);
			} else {
				sb.append("0.0");
			}
			sb.append(",");
			if(!Double.isNaN(marginUsedForFutures)) {
				sb.append(marginUsedForFutures);
			} else {
				sb.append("0.0");
			}
			sb.append(",");
			if(!Double.isNaN(marginRateForFutures)) {
				sb.append(marginRateForFutures);
			} else {
				sb.append("0.0");
			}
			sb.append(",");
			sb.append(isExclusiveRestriction.code());
		sb.append(");\n");
		return sb.toString();
	}

	/**
	 * For each scalar that is set in dirtyScalars and differs from this object, adds a column
	 * assignment and copies the value into this object. It returns null when nothing differs. For
	 * example, a dirty clientID of 3 against a stored 1 yields "UPDATE Account SET clientID=3
	 * WHERE accountID=…;\n". The double space comes from the trailing comma being replaced by a
	 * space before " WHERE ".
	 */
	public String toUpdateSQLString(Account dirtyScalars)
	{
		boolean anyScalars = false;
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE Account SET ");
		// Zero in the template means "leave unchanged", so this statement cannot set clientID back
		// to 0.
		if (dirtyScalars.clientID != 0L &&
			dirtyScalars.clientID.equals(this.clientID) == false	) {
			sb.append("clientID=");
			sb.append(dirtyScalars.clientID);
			sb.append(",");
			this.clientID = dirtyScalars.clientID;
			anyScalars = true;
		}
		// The single-space default means "leave unchanged", and a changed name is truncated for
		// SQL while the full value is kept in memory.
		if (!" ".equals(dirtyScalars.accountName) &&
			dirtyScalars.accountName.equals(this.accountName) == false	) {
			sb.append("accountName= '");
			sb.append(Tag.truncAndReplace(dirtyScalars.accountName, 32));
			sb.append("',");
			this.accountName = dirtyScalars.accountName;
			anyScalars = true;
		}
		if (!" ".equals(dirtyScalars.externalAccountID) &&
			dirtyScalars.externalAccountID.equals(this.externalAccountID) == false	) {
			sb.append("externalAccountID= '");
			sb.append(Tag.truncAndReplace(dirtyScalars.externalAccountID, 32));
			sb.append("',");
			this.externalAccountID = dirtyScalars.externalAccountID;
			anyScalars = true;
		}
		if (dirtyScalars.baseCCY != 0L &&
			dirtyScalars.baseCCY.equals(this.baseCCY) == false	) {
			sb.append("baseCCY=");
			sb.append(dirtyScalars.baseCCY);
			sb.append(",");
			this.baseCCY = dirtyScalars.baseCCY;
			anyScalars = true;
		}
		// NaN in the template is skipped; otherwise Tag.isEqual decides whether the stored and new
		// amounts count as different, so its tolerance governs whether an assignment is emitted.
		if (!Double.isNaN(dirtyScalars.cashAmountForEquities) &&
			Tag.isEqual(dirtyScalars.cashAmountForEquities, this.cashAmountForEquities) == false	) {
			sb.append("cashAmountForEquities=");
			sb.append(dirtyScalars.cashAmountForEquities);
			sb.append(",");
			this.cashAmountForEquities = dirtyScalars.cashAmountForEquities;
			anyScalars = true;
		}
		if (!Double.isNaN(dirtyScalars.cashUsedForEquities) &&
			Tag.isEqual(dirtyScalars.cashUsedForEquities, this.cashUsedForEquities) == false	) {
			sb.append("cashUsedForEquities=");
			sb.append(dirtyScalars.cashUsedForEquities);
			sb.append(",");
			this.cashUsedForEquities = dirtyScalars.cashUsedForEquities;
			anyScalars = true;
		}
		if (!Double.isNaN(dirtyScalars.cashRateForEquities) &&
			Tag.isEqual(dirtyScalars.cashRateForEquities, this.cashRateForEquities) == false	) {
			sb.append("cashRateForEquities=");
			sb.append(dirtyScalars.cashRateForEquities);
			sb.append(",");
			this.cashRateForEquities = dirtyScalars.cashRateForEquities;
			anyScalars = true;
		}
		if (!Double.isNaN(dirtyScalars.marginAmountForFutures) &&
			Tag.isEqual(dirtyScalars.marginAmountForFutures, this.marginAmountForFutures) == false	) {
			sb.append("marginAmountForFutures=");
			sb.append(dirtyScalars.marginAmountForFutures);
			sb.append(",");
			this.marginAmountForFutures = dirtyScalars.marginAmountForFutures;
			anyScalars = true;
		}
		if (!Double.isNaN(dirtyScalars.marginUsedForFutures) &&
			Tag.isEqual(dirtyScalars.marginUsedForFutures, this.marginUsedForFutures) == false	) {
			sb.append("marginUsedForFutures=");
			sb.append(dirtyScalars.marginUsedForFutures);
			sb.append(",");
			this.marginUsedForFutures = dirtyScalars.marginUsedForFutures;
			anyScalars = true;
		}
		if (!Double.isNaN(dirtyScalars.marginRateForFutures) &&
			Tag.isEqual(dirtyScalars.marginRateForFutures, this.marginRateForFutures) == false	) {
			sb.append("marginRateForFutures=");
			sb.append(dirtyScalars.marginRateForFutures);
			sb.append(",");
			this.marginRateForFutures = dirtyScalars.marginRateForFutures;
			anyScalars = true;
		}
		// none means "leave unchanged", and the flag is compared by identity as an enum constant.
		if (dirtyScalars.isExclusiveRestriction != WireBoolean.none &&
			dirtyScalars.isExclusiveRestriction != this.isExclusiveRestriction) {
			sb.append("isExclusiveRestriction=");
			sb.append(dirtyScalars.isExclusiveRestriction.code());
			sb.append(",");
			this.isExclusiveRestriction = dirtyScalars.isExclusiveRestriction;
			anyScalars = true;
		}
		// A null return tells the caller there is no statement to run; the receiver is left
		// untouched in that case.
		if (anyScalars == false)
			return null;
		// replace last ',' with ' '
		sb.setCharAt(sb.length() - 1, ' ');
		sb.append(" WHERE ");
		// The key comes from the receiver, not from dirtyScalars, and is never changed by this
		// method.
		sb.append("accountID=" + accountID);
		sb.append(";\n");
		return sb.toString();
	}

	/**
	 * Applies the same "set and different" rule as toUpdateSQLString, but records each changed
	 * field's tag in modifiedSet instead of building SQL. The set is cleared first, so afterwards
	 * it holds only this call's changes. accountID and both collections are never touched here.
	 */
	public void modifyScalars(Account template) {
		this.modifiedSet.clear();
		if (template.clientID != 0L &&
			template.clientID.equals(this.clientID) == false	) {
			this.clientID = template.clientID;
			this.modifiedSet.add(TVP.clientID);
		}
		if (!" ".equals(template.accountName) &&
			template.accountName.equals(this.accountName) == false	) {
			this.accountName = template.accountName;
			this.modifiedSet.add(TVP.accountName);
		}
		if (!" ".equals(template.externalAccountID) &&
			template.externalAccountID.equals(this.externalAccountID) == false	) {
			this.externalAccountID = template.externalAccountID;
			this.modifiedSet.add(TVP.externalAccountID);
		}
		if (template.baseCCY != 0L &&
			template.baseCCY.equals(this.baseCCY) == false	) {
			this.baseCCY = template.baseCCY;
			this.modifiedSet.add(TVP.baseCCY);
		}
		if (!Double.isNaN(template.cashAmountForEquities) &&
			Tag.isEqual(template.cashAmountForEquities, this.cashAmountForEquities) == false	) {
			this.cashAmountForEquities = template.cashAmountForEquities;
			this.modifiedSet.add(TVP.cashAmountForEquities);
		}
		if (!Double.isNaN(template.cashUsedForEquities) &&
			Tag.isEqual(template.cashUsedForEquities, this.cashUsedForEquities) == false	) {
			this.cashUsedForEquities = template.cashUsedForEquities;
			this.modifiedSet.add(TVP.cashUsedForEquities);
		}
		if (!Double.isNaN(template.cashRateForEquities) &&
			Tag.isEqual(template.cashRateForEquities, this.cashRateForEquities) == false	) {
			this.cashRateForEquities = template.cashRateForEquities;
			this.modifiedSet.add(TVP.cashRateForEquities);
		}
		if (!Double.isNaN(template.marginAmountForFutures) &&
			Tag.isEqual(template.marginAmountForFutures, this.marginAmountForFutures) == false	) {
			this.marginAmountForFutures = template.marginAmountForFutures;
			this.modifiedSet.add(TVP.marginAmountForFutures);
		}
		if (!Double.isNaN(template.marginUsedForFutures) &&
			Tag.isEqual(template.marginUsedForFutures, this.marginUsedForFutures) == false	) {
			this.marginUsedForFutures = template.marginUsedForFutures;
			this.modifiedSet.add(TVP.marginUsedForFutures);
		}
		if (!Double.isNaN(template.marginRateForFutures) &&
			Tag.isEqual(template.marginRateForFutures, this.marginRateForFutures) == false	) {
			this.marginRateForFutures = template.marginRateForFutures;
			this.modifiedSet.add(TVP.marginRateForFutures);
		}
		if (template.isExclusiveRestriction != WireBoolean.none &&
			template.isExclusiveRestriction != this.isExclusiveRestriction) {
			this.isExclusiveRestriction = template.isExclusiveRestriction;
			this.modifiedSet.add(TVP.isExclusiveRestriction);
		}
	}

	/**
	 * Returns the scalar for a tag, with doubles boxed to Double. Collection tags and any other
	 * tag return null, so a null result does not mean the field is unset.
	 */
	public Object getValue(TVP tag) {
		switch(tag) {
		case accountID: return this.accountID;
		case clientID: return this.clientID;
		case accountName: return this.accountName;
		case externalAccountID: return this.externalAccountID;
		case baseCCY: return this.baseCCY;
		case cashAmountForEquities: return this.cashAmountForEquities;
		case cashUsedForEquities: return this.cashUsedForEquities;
		case cashRateForEquities: return this.cashRateForEquities;
		case marginAmountForFutures: return this.marginAmountForFutures;
		case marginUsedForFutures: return this.marginUsedForFutures;
		case marginRateForFutures: return this.marginRateForFutures;
		case isExclusiveRestriction: return this.isExclusiveRestriction;
		default:
			return null;
		}
	}

	/**
	 * Column order here must match the positional indexes read in fromSQLSelectResultSet;
	 * reordering one without the other shifts every field.
	 */
	public static final String SQLSelect = 
	 "SELECT accountID, clientID, accountName, externalAccountID, baseCCY, cashAmountForEquities, cashUsedForEquities, cashRateForEquities, marginAmountForFutures, marginUsedForFutures, marginRateForFutures, isExclusiveRestriction FROM Account";

	/**
	 * Reads columns by position from a row produced by SQLSelect. Per JDBC, a SQL NULL number is
	 * read as 0, which for ids coincides with the unset default. The stored flag number is mapped
	 * back to a WireBoolean through findWireBoolean. Collections are not loaded from the row.
	 */
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException {
		this.accountID = resultSet.getLong(1);
		this.clientID = resultSet.getLong(2);
		this.accountName = resultSet.getString(3);
		this.externalAccountID = resultSet.getString(4);
		this.baseCCY = resultSet.getLong(5);
		this.cashAmountForEquities = resultSet.getDouble(6);
		this.cashUsedForEquities = resultSet.getDouble(7);
		this.cashRateForEquities = resultSet.getDouble(8);
		this.marginAmountForFutures = resultSet.getDouble(9);
		this.marginUsedForFutures = resultSet.getDouble(10);
		this.marginRateForFutures = resultSet.getDouble(11);
		this.isExclusiveRestriction = RosettaStone.map.findWireBoolean(resultSet.getLong(12));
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

	public void setClientID(Long clientID) {
		this.clientID = clientID;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getExternalAccountID() {
		return externalAccountID;
	}

	public void setExternalAccountID(String externalAccountID) {
		this.externalAccountID = externalAccountID;
	}

	public Long getBaseCCY() {
		return baseCCY;
	}

	public void setBaseCCY(Long baseCCY) {
		this.baseCCY = baseCCY;
	}

	public double getCashAmountForEquities() {
		return cashAmountForEquities;
	}

	public void setCashAmountForEquities(double cashAmountForEquities) {
		this.cashAmountForEquities = cashAmountForEquities;
	}

	public double getCashUsedForEquities() {
		return cashUsedForEquities;
	}

	public void setCashUsedForEquities(double cashUsedForEquities) {
		this.cashUsedForEquities = cashUsedForEquities;
	}

	public double getCashRateForEquities() {
		return cashRateForEquities;
	}

	public void setCashRateForEquities(double cashRateForEquities) {
		this.cashRateForEquities = cashRateForEquities;
	}

	public double getMarginAmountForFutures() {
		return marginAmountForFutures;
	}

	public void setMarginAmountForFutures(double marginAmountForFutures) {
		this.marginAmountForFutures = marginAmountForFutures;
	}

	public double getMarginUsedForFutures() {
		return marginUsedForFutures;
	}

	public void setMarginUsedForFutures(double marginUsedForFutures) {
		this.marginUsedForFutures = marginUsedForFutures;
	}

	public double getMarginRateForFutures() {
		return marginRateForFutures;
	}

	public void setMarginRateForFutures(double marginRateForFutures) {
		this.marginRateForFutures = marginRateForFutures;
	}

	public WireBoolean getIsExclusiveRestriction() {
		return isExclusiveRestriction;
	}

	public void setIsExclusiveRestriction(WireBoolean isExclusiveRestriction) {
		this.isExclusiveRestriction = isExclusiveRestriction;
	}

	/**
	 * Returns the live set, so changes made by the caller show up in this account and in its wire
	 * output.
	 */
	public HashSet<Long> getRestrictedBrokers() {
		return restrictedBrokers;
	}

	/**
	 * Replaces the reference outright; later parsing and restrictedBrokersAdd then add to the set
	 * passed in here.
	 */
	public void setRestrictedBrokers(HashSet<Long> restrictedBrokers) {
		this.restrictedBrokers = restrictedBrokers;
	}

	public LinkedList<ExchangeDataAccount> getExchangeData() {
		return exchangeData;
	}

	/**
	 * Replaces the reference outright; later parsing and exchangeDataAdd then append to the list
	 * passed in here.
	 */
	public void setExchangeData(LinkedList<ExchangeDataAccount> exchangeData) {
		this.exchangeData = exchangeData;
	}

}
