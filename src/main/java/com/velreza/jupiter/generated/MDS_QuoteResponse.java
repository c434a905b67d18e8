/*
 * Holds one quote response keyed by securityID, with scalar trade fields, a ticker, an exchange
 * identifier and a list of quote book entries, and converts it between a delimited tag-value
 * message, a readable string, SQL statements and a JDBC result row. Each scalar starts at a
 * sentinel value that means unset; the message writer omits unset fields and the SQL writers turn
 * them into zeros. Parsing reads alternating tag and value tokens from a StringTokenizer until the
 * DONE tag, and hands nested entries the same tokenizer. modifyScalars and toUpdateSQLString merge
 * only the set, differing fields of another instance into this one, recording the changed tags or
 * emitting an UPDATE.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.StringTokenizer;

public class MDS_QuoteResponse 
{
	/**
	 * Tags of the scalars changed by the most recent modifyScalars call; besides the constructor,
	 * no other method here writes it.
	 */
	public EnumSet<TVP> modifiedSet;
	public Long securityID;
	public Long traderID;
	public Long emsSecurityID;
	/**
	 * Unset is -1 here, not 0 as for the three id fields, and the same -1 check appears in the
	 * message writer, the SQL writers and both merge methods.
	 */
	public Long date;
	public short hour;
	public short minute;
	public short second;
	public short milliSecond;
	public short timeZone;
	public double totalTradeValue;
	public long totalTradeQuantity;
	public double tradePrice;
	public String ticker;
	public String exchangeIdentifier;
	/**
	 * Written to tag-value messages and toString, but not to either SQL statement, not read from a
	 * result row and not touched by the merge methods.
	 */
	public LinkedList<MDS_QuoteBookEntry> quoteBook;
	/**
	 * Column order here is the order fromSQLSelectResultSet reads by index, 1 for securityID
	 * through 14 for exchangeIdentifier, so a column added or moved must change both.
	 */
	public static final String SQLSelect=
		"SELECT securityID, traderID, emsSecurityID, date, "
		+"hour, minute, second, milliSecond, timeZone, "
		+"totalTradeValue, totalTradeQuantity, tradePrice, ticker, exchangeIdentifier "
		+"FROM MDS_QuoteResponse";

	/**
	 * Sets every scalar to its unset sentinel: 0 for the three ids, -1 for date, Short.MIN_VALUE
	 * for the time shorts, NaN for the doubles, Long.MIN_VALUE for the quantity and a single space
	 * for both strings. Every writer and merge method tests these exact values, so a changed
	 * default must be changed there too.
	 */
	public MDS_QuoteResponse()
	{
		this.modifiedSet=EnumSet.noneOf(TVP.class);
		this.securityID=0L;
		this.traderID=0L;
		this.emsSecurityID=0L;
		this.date=-1L;
		this.hour=Short.MIN_VALUE;
		this.minute=Short.MIN_VALUE;
		this.second=Short.MIN_VALUE;
		this.milliSecond=Short.MIN_VALUE;
		this.timeZone=Short.MIN_VALUE;
		this.totalTradeValue=Double.NaN;
		this.totalTradeQuantity=Long.MIN_VALUE;
		this.tradePrice=Double.NaN;
		this.ticker=" ";
		this.exchangeIdentifier=" ";
		this.quoteBook=new LinkedList<MDS_QuoteBookEntry>();
	} // empty construct


	/**
	 * Starts from the defaults and then parses msg, so any field absent from the message keeps its
	 * sentinel.
	 */
	public MDS_QuoteResponse(String msg)
	{
		this();
		// Both separators are delimiters, so tokens simply alternate tag and value; the tokenizer
		// does not tell a tag-value separator from a pair terminator.
		fromTagValueMessage(new StringTokenizer(msg,"\u001f"+"\u001e"));
	} // construct with string to parse

	/**
	 * Identity is securityID alone, matching hashCode and getKey, so two responses for the same
	 * security with different prices are equal and a set or map holds one per security.
	 */
	@Override
	public boolean equals(Object that)
	{
		return that instanceof MDS_QuoteResponse && Objects.equals(this.securityID, ((MDS_QuoteResponse) that).securityID) ? true : false;
	}

	@Override
	public int hashCode()
	{
		return this.securityID.hashCode();
	}

	public Long getKey()
	{
		return this.securityID;
	}

	/**
	 * Reads an element count, then builds that many entries, each parsing itself from the same
	 * tokenizer, and appends them after any entries already in the list.
	 */
	private void fromTagValueList_quoteBook(StringTokenizer stValue)
	{
		int listSize=Tag.getTagValueInt(stValue);
		MDS_QuoteBookEntry item;
		for (int i=0; i<listSize; i++)
		{
			item=new MDS_QuoteBookEntry();
			item.fromTagValueMessage(stValue);
			this.quoteBook.add(item);
		}
	}

	/**
	 * Writes the quoteBook tag with the entry count as its value, then each entry's own message,
	 * so the reader knows how many entries follow.
	 */
	private void toTagValueList_quoteBook(StringBuilder b)
	{
		b.append(TVP.quoteBook.code() + "\u001f" + quoteBook.size() + "\u001e");
		for (MDS_QuoteBookEntry item : quoteBook)
		{
			b.append(item.toTagValueMessage());
		}
	}

	/**
	 * Readable form of the list: quoteBook=count, then each entry's toString with no separator
	 * added here.
	 */
	private void toStringList_quoteBook(StringBuilder b)
	{
		b.append(TVP.quoteBook + "=" + quoteBook.size() + ",");
		for (MDS_QuoteBookEntry item : quoteBook)
		{
			b.append(item.toString());
		}
	}

	/**
	 * Lists every field, sentinels included, as name=value pairs built from the TVP constants
	 * rather than their numeric codes, ending with DONE=MDS_QuoteResponse and a period.
	 */
	public String toString()
	{
		StringBuilder b=new StringBuilder();

		b.append(TVP.securityID + "=" + securityID + ",");
		b.append(TVP.traderID + "=" + traderID + ",");
		b.append(TVP.emsSecurityID + "=" + emsSecurityID + ",");
		b.append(TVP.date + "=" + date + ",");
		b.append(TVP.hour + "=" + hour + ",");
		b.append(TVP.minute + "=" + minute + ",");
		b.append(TVP.second + "=" + second + ",");
		b.append(TVP.milliSecond + "=" + milliSecond + ",");
		b.append(TVP.timeZone + "=" + timeZone + ",");
		b.append(TVP.totalTradeValue + "=" + totalTradeValue + ",");
		b.append(TVP.totalTradeQuantity + "=" + totalTradeQuantity + ",");
		b.append(TVP.tradePrice + "=" + tradePrice + ",");
		b.append(TVP.ticker + "=" + ticker + ",");
		b.append(TVP.exchangeIdentifier + "=" + exchangeIdentifier + ",");
		toStringList_quoteBook(b);
		b.append(TVP.DONE + "=" + "MDS_QuoteResponse" + ".");
		return b.toString();
	}

	/**
	 * Emits tag code, unit separator, value, record separator for each scalar not at its sentinel,
	 * in declaration order. For example, a default instance with securityID 42 and ticker ABC
	 * yields the securityID pair with 42, the ticker pair with ABC, the quoteBook pair with count
	 * 0 and the DONE pair; every other scalar is skipped.
	 */
	public String toTagValueMessage()
	{
		StringBuilder b=new StringBuilder();

		if (!securityID.equals(0L))
		{
			b.append(TVP.securityID.code());
			b.append("\u001f");
			b.append(securityID);
			b.append("\u001e");
		}

		if (!traderID.equals(0L))
		{
			b.append(TVP.traderID.code());
			b.append("\u001f");
			b.append(traderID);
			b.append("\u001e");
		}

		if (!emsSecurityID.equals(0L))
		{
			b.append(TVP.emsSecurityID.code());
			b.append("\u001f");
			b.append(emsSecurityID);
			b.append("\u001e");
		}

		if (!date.equals(-1L))
		{
			b.append(TVP.date.code());
			b.append("\u001f");
			b.append(date);
			b.append("\u001e");
		}

		if (hour!=Short.MIN_VALUE)
		{
			b.append(TVP.hour.code());
			b.append("\u001f");
			b.append(hour);
			b.append("\u001e");
		}

		if (minute!=Short.MIN_VALUE)
		{
			b.append(TVP.minute.code());
			b.append("\u001f");
			b.append(minute);
			b.append("\u001e");
		}

		if (second!=Short.MIN_VALUE)
		{
			b.append(TVP.second.code());
			b.append("\u001f");
			b.append(second);
			b.append("\u001e");
		}

		if (milliSecond!=Short.MIN_VALUE)
		{
			b.append(TVP.milliSecond.code());
			b.append("\u001f");
			b.append(milliSecond);
			b.append("\u001e");
		}

		if (timeZone!=Short.MIN_VALUE)
		{
			b.append(TVP.timeZone.code());
			b.append("\u001f");
			b.append(timeZone);
			b.append("\u001e");
		}

		if (!Double.isNaN(totalTradeValue))
		{
			b.append(TVP.totalTradeValue.code());
			b.append("\u001f");
			b.append(totalTradeValue);
			b.append("\u001e");
		}

		if (totalTradeQuantity!=Long.MIN_VALUE)
		{
			b.append(TVP.totalTradeQuantity.code());
			b.append("\u001f");
			b.append(totalTradeQuantity);
			b.append("\u001e");
		}

		if (!Double.isNaN(tradePrice))
		{
			b.append(TVP.tradePrice.code());
			b.append("\u001f");
			b.append(tradePrice);
			b.append("\u001e");
		}

		// Strings count as unset only when exactly one space, so an empty string is still written.
		if (!" ".equals(ticker))
		{
			b.append(TVP.ticker.code());
			b.append("\u001f");
			b.append(ticker);
			b.append("\u001e");
		}

		if (!" ".equals(exchangeIdentifier))
		{
			b.append(TVP.exchangeIdentifier.code());
			b.append("\u001f");
			b.append(exchangeIdentifier);
			b.append("\u001e");
		}

		// The list pair is written even when empty, with count 0, so every message carries it
		// before DONE.
		toTagValueList_quoteBook(b);
		// The DONE pair ends the object; its value is the class name, which the reader skips.
		b.append(TVP.DONE.code()+"\u001f"+"MDS_QuoteResponse"+"\u001e");
		return b.toString();
	}

	/**
	 * Reads a tag, dispatches on it to parse the next value token into the matching field, and
	 * repeats until DONE. Fields may arrive in any order; a repeated scalar tag overwrites the
	 * earlier value, while a repeated quoteBook tag adds more entries.
	 */
	public void fromTagValueMessage(StringTokenizer stValue)
	{
		TVP tag=Tag.getTag(stValue);
		while (tag!=TVP.DONE)
		{
			switch(tag)
			{

				case securityID :
					this.securityID=Tag.getTagValueID(stValue);
					break;

				case traderID :
					this.traderID=Tag.getTagValueID(stValue);
					break;

				case emsSecurityID :
					this.emsSecurityID=Tag.getTagValueID(stValue);
					break;

				case date :
					this.date=Tag.getTagValueID(stValue);
					break;

				case hour :
					this.hour=Tag.getTagValueShort(stValue);
					break;

				case minute :
					this.minute=Tag.getTagValueShort(stValue);
					break;

				case second :
					this.second=Tag.getTagValueShort(stValue);
					break;

				case milliSecond :
					this.milliSecond=Tag.getTagValueShort(stValue);
					break;

				case timeZone :
					this.timeZone=Tag.getTagValueShort(stValue);
					break;

				case totalTradeValue :
					this.totalTradeValue=Tag.getTagValueDouble(stValue);
					break;

				case totalTradeQuantity :
					this.totalTradeQuantity=Tag.getTagValueLong(stValue);
					break;

				case tradePrice :
					this.tradePrice=Tag.getTagValueDouble(stValue);
					break;

				case ticker :
					this.ticker=Tag.getTagValueString(stValue);
					break;

				case exchangeIdentifier :
					this.exchangeIdentifier=Tag.getTagValueString(stValue);
					break;

				case quoteBook :	// quoteBook LinkedList<MDS_QuoteBookEntry>
					fromTagValueList_quoteBook(stValue);
					break;

				// Unknown tags are reported on standard output and their value token skipped,
				// keeping tag and value tokens in step.
				default:
					System.out.println("MDS_QuoteResponse skipped tag " + tag);
					Tag.getTagValueSkip(stValue);
			}
			tag=Tag.getTag(stValue);
		}
		// Skips the value token after DONE, as the default case does for unknown tags, so a caller
		// sharing the tokenizer continues at the next tag.
		Tag.getTagValueSkip(stValue);
	} // fromTagValueMessage

	/**
	 * Appends without checks; duplicates and null are kept as given.
	 */
	public void quoteBookAdd(MDS_QuoteBookEntry item)
	{
		this.quoteBook.add(item);
	} // quoteBookAdd

	/**
	 * Builds one INSERT for the fourteen scalar columns in SQLSelect order, ending with a
	 * semicolon and newline. The ids are written as they are, so an unset id becomes 0; other
	 * unset numbers become 0 or 0.0, so a row read back holds zeros rather than sentinels.
	 */
	public String toInsertSQLString()
	{
		StringBuilder b=new StringBuilder();

		b.append("INSERT INTO MDS_QuoteResponse (");

		b.append("securityID");
		b.append(",");

		b.append("traderID");
		b.append(",");

		b.append("emsSecurityID");
		b.append(",");

		b.append("date");
		b.append(",");

		b.append("hour");
		b.append(",");

		b.append("minute");
		b.append(",");

		b.append("second");
		b.append(",");

		b.append("milliSecond");
		b.append(",");

		b.append("timeZone");
		b.append(",");

		b.append("totalTradeValue");
		b.append(",");

		b.append("totalTradeQuantity");
		b.append(",");

		b.append("tradePrice");
		b.append(",");

		b.append("ticker");
		b.append(",");

		b.append("exchangeIdentifier");

		b.append(") VALUES (");

		b.append(securityID);
		b.append(",");

		b.append(traderID);
		b.append(",");

		b.append(emsSecurityID);
		b.append(",");

		if (date.longValue()!=-1)
		{
		b.append(date);
		}
		else
		{
		b.append("0");
		}
		b.append(",");

		if (hour!=Short.MIN_VALUE)
		{
		b.append(hour);
		}
		else
		{
		b.append("0");
		}
		b.append(",");

		if (minute!=Short.MIN_VALUE)
		{
		b.append(minute);
		}
		else
		{
		b.append("0");
		}
		b.append(",");

		if (second!=Short.MIN_VALUE)
		{
		b.append(second);
		}
		else
		{
		b.append("0");
		}
		b.append(",");

		if (milliSecond!=Short.MIN_VALUE)
		{
		b.append(milliSecond);
		}
		else
		{
		b.append("0");
		}
		b.append(",");

		if (timeZone!=Short.MIN_VALUE)
		{
		b.append(timeZone);
		}
		else
		{
		b.append("0");
		}
		b.append(",");

		if (!Double.isNaN(totalTradeValue))
		{
		b.append(totalTradeValue);
		}
		else
		{
		b.append("0.0");
		}
		b.append(",");

		if (totalTradeQuantity!=Long.MIN_VALUE)
		{
		b.append(totalTradeQuantity);
		}
		else
		{
		b.append("0");
		}
		b.append(",");

		if (!Double.isNaN(tradePrice))
		{
		b.append(tradePrice);
		}
		else
		{
		b.append("0.0");
		}
		b.append(",");

		// String values are wrapped in single quotes after Tag.truncAndReplace with limits of 32
		// for ticker and 16 for exchangeIdentifier; an unset string is written as its single
		// space.
		b.append("'");
		b.append(Tag.truncAndReplace(ticker,32));
		b.append("'");
		b.append(",");

		b.append("'");
		b.append(Tag.truncAndReplace(exchangeIdentifier,16));
		b.append("'");
		b.append(");");
		b.append("\n");

		return b.toString();
	} // toInsertSQLString

	/**
	 * Merges that into this and returns an UPDATE for the columns it changed, keyed by
	 * this.securityID, which is never compared or set. A field takes part only when that's value
	 * is not its sentinel and differs from this one; this is then overwritten, so a second call
	 * with the same argument returns null.
	 */
	public String toUpdateSQLString(MDS_QuoteResponse that)
	{
		boolean flag=false;
		StringBuilder b=new StringBuilder();

		b.append("UPDATE MDS_QuoteResponse SET ");

		if (that.traderID != 0 && !that.traderID.equals(this.traderID))
		{
			b.append("traderID=");
			b.append(that.traderID);
			b.append(",");
			this.traderID=that.traderID;
			flag=true;
		}

		if (that.emsSecurityID != 0 && !that.emsSecurityID.equals(this.emsSecurityID))
		{
			b.append("emsSecurityID=");
			b.append(that.emsSecurityID);
			b.append(",");
			this.emsSecurityID=that.emsSecurityID;
			flag=true;
		}

		if (that.date != -1 && !that.date.equals(this.date))
		{
			b.append("date=");
			b.append(that.date);
			b.append(",");
			this.date=that.date;
			flag=true;
		}

		if (that.hour != Short.MIN_VALUE && that.hour!=this.hour)
		{
			b.append("hour=");
			b.append(that.hour);
			b.append(",");
			this.hour=that.hour;
			flag=true;
		}

		if (that.minute != Short.MIN_VALUE && that.minute!=this.minute)
		{
			b.append("minute=");
			b.append(that.minute);
			b.append(",");
			this.minute=that.minute;
			flag=true;
		}

		if (that.second != Short.MIN_VALUE && that.second!=this.second)
		{
			b.append("second=");
			b.append(that.second);
			b.append(",");
			this.second=that.second;
			flag=true;
		}

		if (that.milliSecond != Short.MIN_VALUE && that.milliSecond!=this.milliSecond)
		{
			b.append("milliSecond=");
			b.append(that.milliSecond);
			b.append(",");
			this.milliSecond=that.milliSecond;
			flag=true;
		}

		if (that.timeZone != Short.MIN_VALUE && that.timeZone!=this.timeZone)
		{
			b.append("timeZone=");
			b.append(that.timeZone);
			b.append(",");
			this.timeZone=that.timeZone;
			flag=true;
		}

		if ( !Double.isNaN(that.totalTradeValue) && !Tag.isEqual(that.totalTradeValue, this.totalTradeValue))
		{
			b.append("totalTradeValue=");
			b.append(that.totalTradeValue);
			b.append(",");
			this.totalTradeValue=that.totalTradeValue;
			flag=true;
		}

		if (that.totalTradeQuantity != Long.MIN_VALUE && that.totalTradeQuantity!=this.totalTradeQuantity)
		{
			b.append("totalTradeQuantity=");
			b.append(that.totalTradeQuantity);
			b.append(",");
			this.totalTradeQuantity=that.totalTradeQuantity;
			flag=true;
		}

		// For example, this.tradePrice 10.0 and that.tradePrice 10.5, with the other fields of
		// that at sentinels and securityID 42, gives UPDATE MDS_QuoteResponse SET tradePrice=10.5
		// followed by two spaces, WHERE securityID=42; and a newline.
		if ( !Double.isNaN(that.tradePrice) && !Tag.isEqual(that.tradePrice, this.tradePrice))
		{
			b.append("tradePrice=");
			b.append(that.tradePrice);
			b.append(",");
			this.tradePrice=that.tradePrice;
			flag=true;
		}

		// String columns are quoted and truncated with the same limits as in the insert, with a
		// space after the equals sign.
		if ( !" ".equals(that.ticker) && !that.ticker.equals(this.ticker))
		{
			b.append("ticker= '");
			b.append(Tag.truncAndReplace(that.ticker,32));
			b.append("',");
			this.ticker=that.ticker;
			flag=true;
		}

		if ( !" ".equals(that.exchangeIdentifier) && !that.exchangeIdentifier.equals(this.exchangeIdentifier))
		{
			b.append("exchangeIdentifier= '");
			b.append(Tag.truncAndReplace(that.exchangeIdentifier,16));
			b.append("',");
			this.exchangeIdentifier=that.exchangeIdentifier;
			flag=true;
		}

		// No changed field means no statement; callers get null rather than an UPDATE with an
		// empty SET.
		if (!flag) return null;
		// Replaces the trailing comma of the last assignment with a space, which together with the
		// leading space of WHERE leaves two spaces before it.
		b.setCharAt(b.length()-1,' ');
		b.append(" WHERE ");
		b.append("securityID="+this.securityID);
		b.append(";\n");

		return b.toString();
	} // toUpdateSQLString

	/**
	 * Applies the same merge rule as toUpdateSQLString without building SQL: each non-sentinel
	 * field of that which differs is copied into this and its tag added to modifiedSet. securityID
	 * and quoteBook are left alone.
	 */
	public void modifyScalars(MDS_QuoteResponse that)
	{
		// Cleared first so the set describes only this call; an argument with nothing new leaves
		// it empty.
		modifiedSet.clear();
		if (that.traderID != 0 && !that.traderID.equals(this.traderID))
		{
			this.traderID=that.traderID;
			modifiedSet.add(TVP.traderID);
		}

		if (that.emsSecurityID != 0 && !that.emsSecurityID.equals(this.emsSecurityID))
		{
			this.emsSecurityID=that.emsSecurityID;
			modifiedSet.add(TVP.emsSecurityID);
		}

		if (that.date != -1 && !that.date.equals(this.date))
		{
			this.date=that.date;
			modifiedSet.add(TVP.date);
		}

		if (that.hour != Short.MIN_VALUE && that.hour!=this.hour)
		{
			this.hour=that.hour;
			modifiedSet.add(TVP.hour);
		}

		if (that.minute != Short.MIN_VALUE && that.minute!=this.minute)
		{
			this.minute=that.minute;
			modifiedSet.add(TVP.minute);
		}

		if (that.second != Short.MIN_VALUE && that.second!=this.second)
		{
			this.second=that.second;
			modifiedSet.add(TVP.second);
		}

		if (that.milliSecond != Short.MIN_VALUE && that.milliSecond!=this.milliSecond)
		{
			this.milliSecond=that.milliSecond;
			modifiedSet.add(TVP.milliSecond);
		}

		if (that.timeZone != Short.MIN_VALUE && that.timeZone!=this.timeZone)
		{
			this.timeZone=that.timeZone;
			modifiedSet.add(TVP.timeZone);
		}

		if ( !Double.isNaN(that.totalTradeValue) && !Tag.isEqual(that.totalTradeValue, this.totalTradeValue))
		{
			this.totalTradeValue=that.totalTradeValue;
			modifiedSet.add(TVP.totalTradeValue);
		}

		if (that.totalTradeQuantity != Long.MIN_VALUE && that.totalTradeQuantity!=this.totalTradeQuantity)
		{
			this.totalTradeQuantity=that.totalTradeQuantity;
			modifiedSet.add(TVP.totalTradeQuantity);
		}

		if ( !Double.isNaN(that.tradePrice) && !Tag.isEqual(that.tradePrice, this.tradePrice))
		{
			this.tradePrice=that.tradePrice;
			modifiedSet.add(TVP.tradePrice);
		}

		if ( !" ".equals(that.ticker) && !that.ticker.equals(this.ticker))
		{
			this.ticker=that.ticker;
			modifiedSet.add(TVP.ticker);
		}

		if ( !" ".equals(that.exchangeIdentifier) && !that.exchangeIdentifier.equals(this.exchangeIdentifier))
		{
			this.exchangeIdentifier=that.exchangeIdentifier;
			modifiedSet.add(TVP.exchangeIdentifier);
		}

	} // modifyScalars

	/**
	 * Returns a scalar boxed by its tag, so the shorts come back as Short, the doubles as Double
	 * and the quantity as Long.
	 */
	public Object getValue(TVP tag)
	{
		switch(tag)
		{
			case securityID :
				return this.securityID;

			case traderID :
				return this.traderID;

			case emsSecurityID :
				return this.emsSecurityID;

			case date :
				return this.date;

			case hour :
				return this.hour;

			case minute :
				return this.minute;

			case second :
				return this.second;

			case milliSecond :
				return this.milliSecond;

			case timeZone :
				return this.timeZone;

			case totalTradeValue :
				return this.totalTradeValue;

			case totalTradeQuantity :
				return this.totalTradeQuantity;

			case tradePrice :
				return this.tradePrice;

			case ticker :
				return this.ticker;

			case exchangeIdentifier :
				return this.exchangeIdentifier;

			// Any other tag, quoteBook and DONE among them, gives null.
			default:
				return null;
		}
	} // getValue

	/**
	 * Fills the fourteen scalars by column index from a row whose columns follow SQLSelect order,
	 * leaving quoteBook and modifiedSet unchanged; under JDBC a NULL numeric column reads as 0,
	 * not as the sentinel.
	 */
	public void fromSQLSelectResultSet(ResultSet rs) throws SQLException
	{
		this.securityID=rs.getLong(1);
		this.traderID=rs.getLong(2);
		this.emsSecurityID=rs.getLong(3);
		this.date=rs.getLong(4);
		this.hour=rs.getShort(5);
		this.minute=rs.getShort(6);
		this.second=rs.getShort(7);
		this.milliSecond=rs.getShort(8);
		this.timeZone=rs.getShort(9);
		this.totalTradeValue=rs.getDouble(10);
		this.totalTradeQuantity=rs.getLong(11);
		this.tradePrice=rs.getDouble(12);
		this.ticker=rs.getString(13);
		this.exchangeIdentifier=rs.getString(14);
	} // fromSQLSelectResultSet

	/**
	 * Plain accessors; the setters bypass modifiedSet and the sentinel checks.
	 */
	public Long getSecurityID() {
		return securityID;
	} // getSecurityID

	public void setSecurityID(Long securityID) {
		this.securityID = securityID;
	} // setSecurityID

	public Long getTraderID() {
		return traderID;
	} // getTraderID

	public void setTraderID(Long traderID) {
		this.traderID = traderID;
	} // setTraderID

	public Long getEmsSecurityID() {
		return emsSecurityID;
	} // getEmsSecurityID

	public void setEmsSecurityID(Long emsSecurityID) {
		this.emsSecurityID = emsSecurityID;
	} // setEmsSecurityID

	public Long getDate() {
		return date;
	} // getDate

	public void setDate(Long date) {
		this.date = date;
	} // setDate

	public short getHour() {
		return hour;
	} // getHour

	public void setHour(short hour) {
		this.hour = hour;
	} // setHour

	public short getMinute() {
		return minute;
	} // getMinute

	public void setMinute(short minute) {
		this.minute = minute;
	} // setMinute

	public short getSecond() {
		return second;
	} // getSecond

	public void setSecond(short second) {
		this.second = second;
	} // setSecond

	public short getMilliSecond() {
		return milliSecond;
	} // getMilliSecond

	public void setMilliSecond(short milliSecond) {
		this.milliSecond = milliSecond;
	} // setMilliSecond

	public short getTimeZone() {
		return timeZone;
	} // getTimeZone

	public void setTimeZone(short timeZone) {
		this.timeZone = timeZone;
	} // setTimeZone

	public double getTotalTradeValue() {
		return totalTradeValue;
	} // getTotalTradeValue

	public void setTotalTradeValue(double totalTradeValue) {
		this.totalTradeValue = totalTradeValue;
	} // setTotalTradeValue

	public long getTotalTradeQuantity() {
		return totalTradeQuantity;
	} // getTotalTradeQuantity

	public void setTotalTradeQuantity(long totalTradeQuantity) {
		this.totalTradeQuantity = totalTradeQuantity;
	} // setTotalTradeQuantity

	public double getTradePrice() {
		return tradePrice;
	} // getTradePrice

	public void setTradePrice(double tradePrice) {
		this.tradePrice = tradePrice;
	} // setTradePrice

	public String getTicker() {
		return ticker;
	} // getTicker

	public void setTicker(String ticker) {
		this.ticker = ticker;
	} // setTicker

	public String getExchangeIdentifier() {
		return exchangeIdentifier;
	} // getExchangeIdentifier

	public void setExchangeIdentifier(String exchangeIdentifier) {
		this.exchangeIdentifier = exchangeIdentifier;
	} // setExchangeIdentifier

	public LinkedList<MDS_QuoteBookEntry> getQuoteBook() {
		return quoteBook;
	} // getQuoteBook

	/**
	 * Replaces the list reference itself, so later appends by parsing or quoteBookAdd go into the
	 * caller's list.
	 */
	public void setQuoteBook(LinkedList<MDS_QuoteBookEntry> quoteBook) {
		this.quoteBook = quoteBook;
	} // setQuoteBook
} // MDS_QuoteResponse
