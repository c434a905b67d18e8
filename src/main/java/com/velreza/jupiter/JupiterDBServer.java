/*
 * Replays object changes broadcast on a message queue into a MySQL database and writes every SQL
 * statement to a log file. At startup it fills an in-memory cache from the database. A consumer
 * thread and a timer thread then feed a shared blocking queue, which only the main thread drains.
 * Each broadcast message is rebuilt into its object and passed to a per-type method: an unknown
 * key yields an INSERT and the object is cached, while a known key yields an UPDATE built by the
 * cached copy. All SQL passes through one execute method; statements are grouped into
 * transactions, and any failure raises an exit flag that ends the loop and closes the connection.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.common.StartupViaSQL;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.Country;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.ExchangeDataAccount;
import com.velreza.jupiter.generated.ExchangeDataBroker;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderTrader;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.PositionClient;
import com.velreza.jupiter.generated.RelateAccountRestrictionToBroker;
import com.velreza.jupiter.generated.RelateDateToWeekend;
import com.velreza.jupiter.generated.RelateHolidayBankingToCountry;
import com.velreza.jupiter.generated.RelateHolidaySettlementToExchange;
import com.velreza.jupiter.generated.RelateHolidayTradingToExchange;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityBondDiscountRate;
import com.velreza.jupiter.generated.SecurityBondFixedRate;
import com.velreza.jupiter.generated.SecurityBondFloatingRate;
import com.velreza.jupiter.generated.SecurityBondTIPS;
import com.velreza.jupiter.generated.SecurityCash;
import com.velreza.jupiter.generated.SecurityEquity;
import com.velreza.jupiter.generated.SecurityFX;
import com.velreza.jupiter.generated.SecurityFuture;
import com.velreza.jupiter.generated.SecurityList;
import com.velreza.jupiter.generated.SecurityListAccountData;
import com.velreza.jupiter.generated.SecurityListData;
import com.velreza.jupiter.generated.SecurityOption;
import com.velreza.jupiter.generated.SecurityReferenceData;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Tag;
import com.velreza.jupiter.generated.TradeSessionData;
import com.velreza.jupiter.generated.Transaction;
import com.velreza.jupiter.generated.User;
import com.velreza.jupiter.generated.Weekend;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * The cache, JDBC statement, log writer and transaction counters are used only from the thread
 * that calls run; the other two threads only put messages on workQueue.
 */
public class JupiterDBServer
{
	/**
	 * Holds the last known copy of each object by key, so an incoming object can be turned into an
	 * INSERT (first sighting) or a diff-based UPDATE against the cached copy.
	 */
	private MarsCache cache;
	/**
	 * Filled by the queue consumer and timer threads and drained by the run loop; take() blocks
	 * until a message arrives.
	 */
	private LinkedBlockingDeque<MarsMessage> workQueue;
	private Counters counters;

	private Long myUserID;
	private SystemLocale myLocale;
	/**
	 * Formats the start and finish timestamps printed for each processed message; it is used only
	 * by the run loop.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	private String MQ_URL;
	private String DB_URL;
	private String DB_USER_NAME;
	private String DB_LOG_PATH;

	private String DB_PASSWORD;
	/**
	 * Loaded by name in MarsSqlConnect before the connection is opened.
	 */
	private final String JDBC_DRIVER_CLASS_NAME = "com.mysql.jdbc.Driver";

	/**
	 * Both transaction commands end in a newline so that each one sits on its own line in the SQL
	 * log file.
	 */
	private final String START_TRANSACTION = "START TRANSACTION;\n";
	private final String COMMIT_TRANSACTION = "COMMIT;\n";

	private Connection connection;
	/**
	 * One statement serves every update and every lookup query, so running a new statement on it
	 * closes the result set of the previous one.
	 */
	private Statement  statement;

	/**
	 * SQL log; every statement is written and flushed here before it is executed, and a marker
	 * line follows any statement that failed.
	 */
	private BufferedWriter oFile;

	/**
	 * Counts MarsSqlExecute calls since the last START or COMMIT reset, and drives the batch
	 * commit in the run loop.
	 */
	private int statementCount;
	private int commitInterval;
	/**
	 * Set on entry to MarsSqlExecute and cleared only when execution succeeds, so after any failed
	 * statement, connect or close it stays true and the run loop stops at its next check.
	 */
	private boolean pleaseExit;

	public JupiterDBServer()
	{
		cache = new MarsCache(1000, 10000, 20000, 1024);
		workQueue = new LinkedBlockingDeque<MarsMessage>();
		DB_USER_NAME = "HermesDBServer";
		pleaseExit = false;
		statementCount = 0;
		// A commit happens once more than this many statements have run, so at 500 the commit
		// comes before the message that follows the 501st statement.
		commitInterval = 500;
	}

	/**
	 * Counters follow the cache-or-diff pattern used by the CacheAndSql methods: the map is
	 * written only on first sighting, and later updates are diffed against the cached object. A
	 * null SQL string means there was nothing to write.
	 */
	private void SqlTheCounters(Counters x)
	{
		String z = null;

		Integer key = x.getKey();
		Counters c = cache.mapCounters.get(key);
		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapCounters.put(key, x);
		}
		else
		{
			z = c.toUpdateSQLString(x);
		}

		if (z != null)
			MarsSqlExecute(z);
	}

	/**
	 * Securities share one cache map across all asset classes; the insert path does not depend on
	 * the subclass, but the update path does.
	 */
	private void CacheAndSqlTheSecurity(Security r)
	{
		String z = null;

		Long key = r.getKey();
		Security q = cache.mapSecurity.get(key);

		if (q == null)
		{
			z = r.toInsertSQLString();
			cache.mapSecurity.put(key, r);
		}
		else
		{
			// Both the cached and the incoming object are cast to the subclass named by the cached
			// copy's securityClass, so the incoming message must carry the same asset class as the
			// cached one.
			switch (q.securityClass)
			{
				case BondDiscountRate: z = ((SecurityBondDiscountRate) q).toUpdateSQLString((SecurityBondDiscountRate) r); break;
				case BondFloatingRate: z = ((SecurityBondFloatingRate) q).toUpdateSQLString((SecurityBondFloatingRate) r); break;
				case BondFixedRate: z = ((SecurityBondFixedRate) q).toUpdateSQLString((SecurityBondFixedRate) r); break;
				case BondTIPS: z = ((SecurityBondTIPS) q).toUpdateSQLString((SecurityBondTIPS) r); break;
				case Equity: z = ((SecurityEquity) q).toUpdateSQLString((SecurityEquity) r); break;
				case Future: z = ((SecurityFuture) q).toUpdateSQLString((SecurityFuture) r); break;
				case Option: z = ((SecurityOption) q).toUpdateSQLString((SecurityOption) r); break;
				case Cash: z = ((SecurityCash) q).toUpdateSQLString((SecurityCash) r); break;
				case FX: z = ((SecurityFX) q).toUpdateSQLString((SecurityFX) r); break;
				// An unhandled asset class leaves z null, so nothing is written for this message.
				default: System.out.println("DB Server, Security has asset type missing in update switch code : " + q.toString()); break; 
			}
		}

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheSecurityReferenceData(SecurityReferenceData x)
	{
		String z = null;

		Long key = x.getKey();
		SecurityReferenceData c = cache.mapSecurityReferenceData.get(key);
		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapSecurityReferenceData.put(key, x);
		}
		else
		{
			z = c.toUpdateSQLString(x);
		}

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheUser(User x)
	{
		String z = null;

		Long key = x.getKey();
		User c = cache.mapUser.get(key);
		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapUser.put(key, x);
		}
		else
		{
			z = c.toUpdateSQLString(x);
		}

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheClient(Client x)
	{
		String z = null;

		Long key = x.getKey();
		Client c = cache.mapClient.get(key);

		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapClient.put(key, x);
		}
		else
			z = c.toUpdateSQLString(x);

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheSubaccount(Subaccount x)
	{
		String z = null;

		Long key = x.getKey();
		Subaccount c = cache.mapSubaccount.get(key);

		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapSubaccount.put(key, x);
		}
		else
			z = c.toUpdateSQLString(x);

		if (z != null)
			MarsSqlExecute(z);
	}

	/**
	 * Writes the account row first, then each of its per-exchange records.
	 */
	private void CacheAndSqlTheAccount(Account x)
	{
		String z = null;

		Long key = x.getKey();
		Account c = cache.mapAccount.get(key);
		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapAccount.put(key, x);
		}
		else
		{
			z = c.toUpdateSQLString(x);
		}

		if (z != null)
			MarsSqlExecute(z);

		// Removes entries from the front of the incoming account's list until it is empty, so each
		// exchange record is written after its parent account row.
		while (x.exchangeData.size() > 0)
		{
			CacheAndSqlTheExchangeDataAccount(x.exchangeData.remove(0));
		}
	}

	private void CacheAndSqlTheExchangeDataAccount(ExchangeDataAccount x)
	{
		String z = null;

		// Keyed by the exchangeDataAccountID field directly rather than getKey().
		Long key = x.exchangeDataAccountID;
		ExchangeDataAccount c = cache.mapExchangeDataAccount.get(key);

		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapExchangeDataAccount.put(key, x);
		}
		else
			z = c.toUpdateSQLString(x);

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheExchangeDataBroker(ExchangeDataBroker x)
	{
		String z = null;

		Long key = x.exchangeDataBrokerID;
		ExchangeDataBroker c = cache.mapExchangeDataBroker.get(key);

		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapExchangeDataBroker.put(key, x);
		}
		else
			z = c.toUpdateSQLString(x);

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheBroker(Broker x)
	{
		String z = null;

		Long key = x.getKey();
		Broker c = cache.mapBroker.get(key);
		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapBroker.put(key, x);
		}
		else
		{
			z = c.toUpdateSQLString(x);
		}

		if (z != null)
			MarsSqlExecute(z);

		// Same draining order as for accounts: the broker row is written first, then each
		// per-exchange broker record.
		while (x.exchangeData.size() > 0)
		{
			CacheAndSqlTheExchangeDataBroker(x.exchangeData.remove(0));
		}
	}

	private void CacheAndSqlTheCountry(Country x)
	{
		String z = null;

		Long key = x.getKey();
		Country c = cache.mapCountry.get(key);
		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapCountry.put(key, x);
		}
		else
		{
			z = c.toUpdateSQLString(x);
		}

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheExchange(Exchange x)
	{
		String z = null;

		Long key = x.getKey();
		Exchange c = cache.mapExchange.get(key);
		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapExchange.put(key, x);
		}
		else
		{
			z = c.toUpdateSQLString(x);
		}

		if (z != null)
			MarsSqlExecute(z);
	}

	/**
	 * Adds a date to a weekend set only once; a repeated date produces no SQL.
	 */
	private void CacheAndSqlTheRelateDateToWeekend(RelateDateToWeekend x)
	{
		// The weekend sets live in an array indexed by the style's code, not in a map keyed by ID.
		Weekend w = cache.mapWeekend[x.weekendStyle.code()];
		// The cached set is updated before the INSERT runs, so the same date arriving again is
		// skipped even within one transaction.
		if (! w.weekend.contains(x.weekend))
		{
			w.weekend.add(x.weekend);
			MarsSqlExecute(x.toInsertSQLString());
		}
	}

	private void CacheAndSqlTheRelateHolidayBankingToCountry(RelateHolidayBankingToCountry x)
	{
		// A holiday whose country is not cached is dropped without SQL; duplicate dates are also
		// skipped.
		Country z = cache.mapCountry.get(x.countryID);
		if (z != null && ! z.bankHoliday.contains(x.nonBusinessDay))
		{
			z.bankHoliday.add(x.nonBusinessDay);
			MarsSqlExecute(x.toInsertSQLString());
		}
	}

	private void CacheAndSqlTheRelateHolidayTradingToExchange(RelateHolidayTradingToExchange x)
	{
		// The trading-holiday and settlement-holiday methods follow the same rule: the exchange
		// must be cached and the day not yet recorded.
		Exchange z = cache.mapExchange.get(x.exchangeID);
		if (z != null && ! z.exchangeHolidayTrading.contains(x.nonTradingDay))
		{
			z.exchangeHolidayTrading.add(x.nonTradingDay);
			MarsSqlExecute(x.toInsertSQLString());
		}
	}

	private void CacheAndSqlTheRelateHolidaySettlementToExchange(RelateHolidaySettlementToExchange x)
	{
		Exchange z = cache.mapExchange.get(x.exchangeID);
		if (z != null && ! z.exchangeHolidaySettlement.contains(x.nonSettlementDay))
		{
			z.exchangeHolidaySettlement.add(x.nonSettlementDay);
			MarsSqlExecute(x.toInsertSQLString());
		}
	}

	private void CacheAndSqlTheRelateAccountRestrictionToBroker(RelateAccountRestrictionToBroker x)
	{
		// Only checks that the account is cached; each such message inserts a row, with no
		// duplicate check.
		Account z = cache.mapAccount.get(x.accountID);
		if (z != null)
			MarsSqlExecute(x.toInsertSQLString());
	}

	private void CacheAndSqlThePositionClient(PositionClient x)
	{
		String z = null;

		Long key = x.getKey();
		PositionClient c = cache.mapPositionClient.get(key);

		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapPositionClient.put(key, x);
		}
		else
			z = c.toUpdateSQLString(x);

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlThePositionAccount(PositionAccount x)
	{
		String z = null;

		Long key = x.getKey();
		PositionAccount c = cache.mapPositionAccount.get(key);

		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapPositionAccount.put(key, x);
		}
		else
			z = c.toUpdateSQLString(x);

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheTransaction(Transaction x)
	{
		String z = null;

		Long key = x.getKey();
		Transaction c = cache.mapTransaction.get(key);

		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapTransaction.put(key, x);
		}
		else
			z = c.toUpdateSQLString(x);

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheExecution(Execution x)
	{
		String z = null;

		Long key = x.getKey();
		Execution c = cache.mapExecution.get(key);

		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapExecution.put(key, x);
		}
		else
			z = c.toUpdateSQLString(x);

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheOrderPlaced(OrderPlaced x)
	{
		String z = null;

		Long key = x.getKey();
		OrderPlaced c = cache.mapOrderPlaced.get(key);

		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapOrderPlaced.put(key, x);
		}
		else
			z = c.toUpdateSQLString(x);

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheOrderTrader(OrderTrader x)
	{
		String z = null;

		Long key = x.getKey();
		OrderTrader c = cache.mapOrderTrader.get(key);

		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapOrderTrader.put(key, x);
		}
		else
			z = c.toUpdateSQLString(x);

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheOrderPM(OrderPM x)
	{
		String z = null;

		Long key = x.getKey();
		OrderPM c = cache.mapOrderPM.get(key);

		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapOrderPM.put(key, x);
		}
		else
			z = c.toUpdateSQLString(x);

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheOrderBasket(OrderBasket x)
	{
		String z = null;

		Long key = x.getKey();
		OrderBasket c = cache.mapOrderBasket.get(key);

		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapOrderBasket.put(key, x);
		}
		else
			z = c.toUpdateSQLString(x);

		if (z != null)
			MarsSqlExecute(z);

		// Orders inside a basket are drained after the basket row is written, each one going
		// through the OrderPM cache-or-diff path.
		while (x.orders.size() > 0)
		{
			CacheAndSqlTheOrderPM(x.orders.remove(0));
		}
	}


	/**
	 * Session data is never cached; every message becomes an INSERT.
	 */
	private void CacheAndSqlTheTradeSessionData(TradeSessionData x)
	{
		System.out.println("receive trade session data from db" + x);
		String z = null;

		z = x.toInsertSQLString();

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheSecurityList(SecurityList x)
	{
		String z = null;

		Long key = x.getKey();
		SecurityList c = cache.mapSecurityList.get(key);
		if (c == null)
		{
			z = x.toInsertSQLString();
			cache.mapSecurityList.put(key, x);
		}
		else
		{
			z = c.toUpdateSQLString(x);
		}

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheSecurityListData(SecurityListData x)
	{
		String z = null;
		// The composite key joins the two IDs with a space, so list 7 with security 42 becomes "7
		// 42".
		String key = x.getSecurityListID() + " " + x.getSecurityID();

		SecurityListData c = cache.mapSecurityListData.get(key);

		// The database is checked as well as the cache, so a row that exists in the table but not
		// in the cache is updated instead of inserted a second time.
		String search_string = "SELECT securityListID, securityID, state FROM SecurityListData"
				+ " where securityListID = " + x.getSecurityListID()
				+ " and securityID = " + x.getSecurityID()
				+ ";";
		ResultSet rs = null;
		int search_size = 0;

		try {
			rs = statement.executeQuery(search_string);
			// last() followed by getRow() gives the row count of the result, which is 0 when no
			// row matched.
			rs.last();
			search_size = rs.getRow();                
		} catch (Exception ee) {
			System.out.println("DB Writer Exception1: " + ee);
			ee.printStackTrace();
		}

		if (c == null)
		{
			if (search_size == 0)
				z = x.toInsertSQLString();
			else
			{
				// For a row found only in the database, a copy whose state is Closed serves as the
				// base, so the UPDATE is diffed against a Closed row rather than against the row's
				// actual values.
				SecurityListData sld = x.cloneVolatiles();
				sld.state = ObjectState.Closed;
				z = sld.toUpdateSQLString(x);

				if (x.state == ObjectState.none)
					System.out.println("Warning: re-add security " + x.securityID + " with none state");
			}

			// The incoming object is cached on both miss paths, so the next message for this key
			// goes to the update branch.
			cache.mapSecurityListData.put(key, x);
		}
		else
		{
			z = c.toUpdateSQLString(x);
		}

		System.out.println("sql: " + z);

		if (z != null)
			MarsSqlExecute(z);
	}

	private void CacheAndSqlTheSecurityListAccountData(SecurityListAccountData x)
	{
		String z = null;

		// Three IDs joined by spaces, so list 3, subaccount 5 and account 9 give the key "3 5 9";
		// the database lookup and the Closed-base update below work as they do for
		// SecurityListData.
		String key = x.getSecurityListID() + " " + x.getSubaccountID() + " " + x.getAccountID();
		SecurityListAccountData c = cache.mapSecurityListAccountData.get(key);

		String search_string = "SELECT accountID, securityListID, subaccountID, state FROM SecurityListAccountData"
			+ " where securityListID = " + x.getSecurityListID()
			+ " and subaccountID = " + x.getSubaccountID()
			+ " and accountID = " + x.getAccountID()
			+ ";";
		ResultSet rs = null;
		int search_size = 0;

		try {
			rs = statement.executeQuery(search_string);
			rs.last();
			search_size = rs.getRow();                
		} catch (Exception ee) {
			System.out.println("DB Writer Exception: " + ee);
			ee.printStackTrace();
		}

		if (c == null)
		{
			if (search_size == 0)
				z = x.toInsertSQLString();
			else
			{
				SecurityListAccountData sld = x.cloneVolatiles();
				sld.state = ObjectState.Closed;
				z = sld.toUpdateSQLString(x);
			}

			cache.mapSecurityListAccountData.put(key, x);
		}
		else
		{
			z = c.toUpdateSQLString(x);
		}

		if (z != null)
			MarsSqlExecute(z);
	}

	/**
	 * Returns true only when the log write and the execution both succeed, and pleaseExit is
	 * cleared only on that same path.
	 */
	private boolean MarsSqlExecute(String in_sql)
	{
		boolean return_code = false;
		pleaseExit = true;

		// Counted before execution, so START and COMMIT are counted too; the run loop resets the
		// count right after them.
		statementCount++;

		try {
			// Logging comes first; if the log write fails, the statement is not executed and
			// pleaseExit stays set.
			oFile.write(in_sql);
			oFile.flush();
		} catch(Exception ee) {
			System.out.println("DB Writer Exception2:" + ee);
			return return_code;
		}

		try {                               
			int local_return_code = statement.executeUpdate(in_sql);
			// executeUpdate returns a row count, which is 0 for statements that change no rows, so
			// any non-negative value counts as success.
			if (local_return_code >= 0)
			{
				return_code = true;
				pleaseExit = false;
				return return_code;
			}
		} catch (Exception ex) {
			System.out.println("DB Writer Exception3: " + ex);
			ex.printStackTrace();
		}

		// Reached only when execution threw an exception, so the marker line follows the failed
		// statement in the log.
		try {
			oFile.write("Failure in executing previous SQL command.\n");
			oFile.flush();
		} catch(Exception ee) {
			System.out.println("DB Writer Exception4: " + ee);
		}

		return false;
	}

	/**
	 * Opens a new log file named from the log directory, the given prefix and a yyyyMMdd-HHmmss
	 * timestamp, then opens the connection and statement; pleaseExit reports whether both steps
	 * worked.
	 */
	private void MarsSqlConnect(String logFilePrefix)
	{
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd-HHmmss");
			Date c = new Date(System.currentTimeMillis());
			oFile = new BufferedWriter(new FileWriter(DB_LOG_PATH + "/" + logFilePrefix + "-" + sdf1.format(c) + ".txt"));
		} catch (Exception ee) {
			System.out.println("Log File exception:" + ee);
			pleaseExit = true;
			// Without a log file, MarsSqlExecute could not write, so the connection is not opened.
			return;
		}

		try {                               
			Class.forName(JDBC_DRIVER_CLASS_NAME);     // for mysql access
			connection = DriverManager.getConnection(DB_URL, DB_USER_NAME, DB_PASSWORD);
			statement = connection.createStatement();
			pleaseExit = false;
		} catch (Exception ee) {
			System.out.println("DB MySql Conncet as writer exception: " + ee);
			ee.printStackTrace();
			pleaseExit = true;
		}
	}

	/**
	 * Closes the statement before its connection; the log writer is not closed here.
	 */
	private void MarsSqlClose()
	{
		try {
			statement.close();
			connection.close();
			pleaseExit = false;
		} catch (Exception e) {
			e.printStackTrace();
			pleaseExit = true;
		}
	}

	/**
	 * Expects args as user ID, locale name and configuration directory. Caches are preloaded
	 * before the writer connection opens, so objects already in the database produce updates, not
	 * inserts.
	 */
	public void run(String[] args) throws Exception
	{
		String localeString = null;
		myUserID = Long.parseLong(args[0]);
		localeString = args[1];
		String configDir = args[2];

		// Only Tiger, Lion and Leopard are accepted; any other name ends run before any
		// configuration is read.
		if (localeString.equals("Tiger"))
			myLocale = SystemLocale.Tiger;
		else if (localeString.equals("Lion"))
			myLocale = SystemLocale.Lion;
		else if (localeString.equals("Leopard"))
			myLocale = SystemLocale.Leopard;
		else
		{
			System.out.println("Bad Systemlocale specified: " + localeString);
			return;
		}

		ParamsReader pr = new ParamsReader();
		if (! pr.init(configDir, localeString))
		{
			System.out.println("Bad configuration");
			return;
		}

		MQ_URL = pr.get_MQ_URL();
		DB_URL = pr.get_DB_URL();
		DB_PASSWORD = pr.get_DB_Password();
		DB_LOG_PATH = pr.get_DB_LOG_DIR();

		// For example, the locale Tiger listens on Q.Tiger.MySqlRecorder.
		String queueName = "Q." + localeString + ".MySqlRecorder";

		StartupViaSQL ss = new StartupViaSQL(DB_URL, DB_USER_NAME, DB_PASSWORD);
		int trading_region = pr.get_Trading_Region();
		// Preloading the order, position and execution maps means messages for existing keys are
		// diffed against the stored state.
		ss.LoadObjectsIntoCaches(cache.mapCounters, cache.mapPositionClient, cache.mapPositionAccount, cache.mapTransaction, cache.mapOrderBasket, cache.mapOrderPM, cache.mapOrderTrader, cache.mapOrderPlaced, cache.mapExecution, trading_region);
		ss.LoadStaticObjectsIntoCaches(cache.mapUser, cache.mapClient, cache.mapAccount,  cache.mapSubaccount, cache.mapSecurity, cache.mapBroker, cache.mapCountry, cache.mapExchange, cache.mapExchangeDataAccount, cache.mapExchangeDataBroker);
		ss.LoadReferenceDataIntoCaches(cache.mapSecurityReferenceData);
		// The country and exchange maps filled by the static load are passed again here, together
		// with the weekend array.
		ss.LoadDatesIntoCaches(cache.mapWeekend, cache.mapCountry, cache.mapExchange);
		// Only the security list load reports failure; the other loads are not checked here.
		if (! ss.LoadSecurityListDataIntoCaches(cache.mapSecurityList, cache.mapSecurityListData, cache.mapSecurityListAccountData))
		{
			System.out.println("Bad security list data load.");
			return;
		}

		// Counters are keyed by the locale's numeric code; a locale with no counters row makes the
		// process exit.
		Integer x = myLocale.code();
		counters = cache.mapCounters.get(x);
		if (counters == null)
		{
			System.out.println("Error: Counters not found for locale " + myLocale);
			System.exit(0);
		}

		MarsSqlConnect(localeString);

		MessageQueueConsumer consumer = null;
		MarsTimerEvent timerEvent = null;
		MarsMessage message = null;

		long sleepTimerMS = 10 * 1000;
		long connectionMinutes = 60l;
		// 60 minutes of 10-second periods: 60 × 60 × 1000 / 10000 = 360, the Metrics count that
		// triggers a reconnect.
		long connectionInstances = connectionMinutes * 60l * 1000l / sleepTimerMS;
		long consumerInstances = 0;

		boolean local_success = true;
		boolean bolBeginTransactionNext = false;
		consumer = new MessageQueueConsumer(workQueue, queueName, MQ_URL, false);
		timerEvent = new MarsTimerEvent(workQueue, sleepTimerMS);

		// The consumer and timer run on their own threads and only feed workQueue, so every
		// database call below stays on this thread.
		Thread threadA = new Thread(consumer);
		Thread threadB = new Thread(timerEvent);

		threadA.start();
		threadB.start();

		// The first transaction is opened before any message is handled; if this fails, run closes
		// the connection and returns.
		local_success = MarsSqlExecute(START_TRANSACTION);
		if (! local_success)
		{
			System.out.println("SQL command failed: " + START_TRANSACTION);
	        System.out.println("Jupiter DB Server exited with exception.");
	        MarsSqlClose();
			return;
		}
		bolBeginTransactionNext = false;
		statementCount = 0;

		// take() blocks and the deque holds no nulls, so the loop ends only through a break.
		while((message = workQueue.take()) != null)
		{
			TVP classInstanceTag = message.getClassInstanceTag();
			RequestCommand command = message.command;  

			// The batch commit is checked for every message, Pings included, before its command is
			// examined; the next transaction is opened lazily by the next broadcast.
			if (statementCount > commitInterval)
			{
				local_success = MarsSqlExecute(COMMIT_TRANSACTION);
				if (! local_success)
				{
					System.out.println("SQL command failed: " + COMMIT_TRANSACTION);
	    			break;
				}
				statementCount = 0;
				bolBeginTransactionNext = true;
			}

			// Metrics messages commit any pending statements, so data is never held in an open
			// transaction for longer than one Metrics interval.
			if (command == RequestCommand.Metrics)
			{
				if (statementCount > 0)
				{
					local_success = MarsSqlExecute(COMMIT_TRANSACTION);
					if (! local_success)
					{
						System.out.println("SQL command failed: " + COMMIT_TRANSACTION);
	    				break;
					}
					statementCount = 0;
					bolBeginTransactionNext = true;
				}

				// The post-increment makes the reconnect fire when the count was already 360,
				// which is the 361st Metrics message; reconnecting also opens a new log file.
				if (consumerInstances++ >= connectionInstances)
				{
					MarsSqlClose();
					MarsSqlConnect(localeString);
					consumerInstances = 0;
					statementCount = 0;
					bolBeginTransactionNext = true;
				}

				// Catches a failed commit or reconnect flagged by MarsSqlExecute, MarsSqlClose or
				// MarsSqlConnect.
				if (pleaseExit)
					break;
				else
					continue;
			}
			else if (command == RequestCommand.Ping)
				continue;
			else if (command != RequestCommand.ServerBroadcast)
				continue;

			// Opens a new transaction only when a broadcast needs one after a commit or reconnect,
			// so idle periods leave no empty transactions.
			if (bolBeginTransactionNext)
			{
				local_success = MarsSqlExecute(START_TRANSACTION);
				if (! local_success)
				{
					System.out.println("SQL command failed: " + START_TRANSACTION);
		    		break;
				}
				bolBeginTransactionNext = false;
				statementCount = 0;
			}

			String msgTimeDate = Tag.getTime(System.currentTimeMillis(), sdf);
			System.out.print("OMS DB Main Thread - start time: ");
			System.out.print(msgTimeDate);
			System.out.print(" received command: ");
			System.out.print(command);
			System.out.print(" TVP instance is: ");
			System.out.println(classInstanceTag);

			// Each case rebuilds the object from the message body and hands it to its
			// cache-or-diff handler.
			switch (classInstanceTag)
			{
				case Counters:
					SqlTheCounters(new Counters(message.getBody()));
					break;

				case PositionAccount:
					CacheAndSqlThePositionAccount(new PositionAccount(message.getBody()));
					break;

				case PositionClient:
					CacheAndSqlThePositionClient(new PositionClient(message.getBody()));
					break;

				case OrderBasket:
					CacheAndSqlTheOrderBasket(new OrderBasket(message.getBody()));
					break;

				case OrderPM:
					CacheAndSqlTheOrderPM(new OrderPM(message.getBody()));
					break;

				case OrderTrader:
					CacheAndSqlTheOrderTrader(new OrderTrader(message.getBody()));
					break;

				case OrderPlaced:
					CacheAndSqlTheOrderPlaced(new OrderPlaced(message.getBody()));
					break;

				case Execution:
					CacheAndSqlTheExecution(new Execution(message.getBody()));
					break;

				case Transaction:
					CacheAndSqlTheTransaction(new Transaction(message.getBody()));
					break;

				case User:
					CacheAndSqlTheUser(new User(message.getBody()));
					break;
	
				case Client:
					CacheAndSqlTheClient(new Client(message.getBody()));
					break;
	
				case Account:
					CacheAndSqlTheAccount(new Account(message.getBody()));
					break;
	
				case Subaccount:
					CacheAndSqlTheSubaccount(new Subaccount(message.getBody()));
					break;
	
				case Broker:
					CacheAndSqlTheBroker(new Broker(message.getBody()));
					break;

				case ExchangeDataAccount:
					CacheAndSqlTheExchangeDataAccount(new ExchangeDataAccount(message.getBody()));
					break;

				case ExchangeDataBroker:
					CacheAndSqlTheExchangeDataBroker(new ExchangeDataBroker(message.getBody()));
					break;

				case Country:
					CacheAndSqlTheCountry(new Country(message.getBody()));
					break;
	
				case Exchange:
					CacheAndSqlTheExchange(new Exchange(message.getBody()));
					break;
	
				case SecurityReferenceData:
					CacheAndSqlTheSecurityReferenceData(new SecurityReferenceData(message.getBody()));
					break;

				// All security subclasses go through one handler that dispatches updates on the
				// cached asset class.
				case SecurityEquity:
					CacheAndSqlTheSecurity(new SecurityEquity(message.getBody()));
					break;
				case SecurityFX:
					CacheAndSqlTheSecurity(new SecurityFX(message.getBody()));
					break;
				case SecurityCash:
					CacheAndSqlTheSecurity(new SecurityCash(message.getBody()));
					break;
				case SecurityOption:
					CacheAndSqlTheSecurity(new SecurityOption(message.getBody()));
					break;
				case SecurityFuture:
					CacheAndSqlTheSecurity(new SecurityFuture(message.getBody()));
					break;
				case SecurityBondFixedRate:
					CacheAndSqlTheSecurity(new SecurityBondFixedRate(message.getBody()));
					break;
				case SecurityBondDiscountRate:
					CacheAndSqlTheSecurity(new SecurityBondDiscountRate(message.getBody()));
					break;
				case SecurityBondTIPS:
					CacheAndSqlTheSecurity(new SecurityBondTIPS(message.getBody()));
					break;
				case SecurityBondFloatingRate:
					CacheAndSqlTheSecurity(new SecurityBondFloatingRate(message.getBody()));
					break;
	
				case RelateDateToWeekend:
					CacheAndSqlTheRelateDateToWeekend(new RelateDateToWeekend(message.getBody()));
					break;

				case RelateAccountRestrictionToBroker:
					CacheAndSqlTheRelateAccountRestrictionToBroker(new RelateAccountRestrictionToBroker(message.getBody()));
					break;
	
				case RelateHolidayBankingToCountry:
					CacheAndSqlTheRelateHolidayBankingToCountry(new RelateHolidayBankingToCountry(message.getBody()));
					break;
	
				case RelateHolidayTradingToExchange:
					CacheAndSqlTheRelateHolidayTradingToExchange(new RelateHolidayTradingToExchange(message.getBody()));
					break;
	
				case RelateHolidaySettlementToExchange:
					CacheAndSqlTheRelateHolidaySettlementToExchange(new RelateHolidaySettlementToExchange(message.getBody()));
					break;
	
				case SecurityList:
					CacheAndSqlTheSecurityList(new SecurityList(message.getBody()));
					break;
	
				case SecurityListData:
					CacheAndSqlTheSecurityListData(new SecurityListData(message.getBody()));
					break;
	
				case SecurityListAccountData:
					CacheAndSqlTheSecurityListAccountData(new SecurityListAccountData(message.getBody()));
					break;
						
				case TradeSessionData:
					CacheAndSqlTheTradeSessionData(new TradeSessionData(message.getBody()));
					break;
					
				// Login needs no SQL, but it still reaches the finish log line and the exit check.
				case Login:
					break;

				// Unknown object types skip the finish log line and the exit check.
				default:
					System.out.println("Skipped message on object " + classInstanceTag);
					continue;
			}	

			String msgTimeDate1 = Tag.getTime(System.currentTimeMillis(), sdf);
			System.out.println("OMS DB Main Thread - finis time: " + msgTimeDate1);

			// Stops after any statement failed while handling this message; the open transaction
			// is not committed.
			if (pleaseExit)
				break;
		}

        // Reached only through a break, so this message is printed on every exit from the loop.
        System.out.println("Jupiter DB Server exited with exception.");
        MarsSqlClose();
	}

    public static void main(String[] args) throws Exception
    {
        // Three arguments are required before the server is built: user ID, locale and
        // configuration directory.
        if (args.length < 3)
        {
            System.out.println("Not enough args supplied: UserID Locale Config-Dir");
            return;
        }

        System.out.println("Begin Jupiter DB Server.");
        new JupiterDBServer().run(args);
        System.out.println("End Jupiter DB Server.");

        // The consumer and timer threads are non-daemon threads started from main, so an explicit
        // exit is needed to end the JVM once run returns.
        System.exit(0);
    }

}
