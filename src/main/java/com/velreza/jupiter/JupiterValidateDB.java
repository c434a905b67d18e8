/*
 * Loads static and dynamic objects from the database into an in-memory MarsCache, then walks the
 * order, execution and transaction maps, checking that every ID each object holds resolves to an
 * entry in the matching cache map. run parses the arguments, reads configuration, fills the cache
 * through StartupViaSQL, and then calls the five validators in turn, adding up their error counts.
 * Each validator prints one line per missing reference and returns how many it found. The
 * validators only read the cache, so their order does not change the total, but loading must
 * finish first, or every lookup would come back null and count as an error.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.common.StartupViaSQL;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderTrader;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.PositionClient;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.Transaction;
import com.velreza.jupiter.generated.User;

// Utility used to confirm that each object in the database references valid other objects in the database.
public class JupiterValidateDB {
	/**
	 * Shared by run, which fills it, and by every validator, which reads it; nothing else writes
	 * to it.
	 */
	private MarsCache				cache;
	/**
	 * Parsed from the first argument; Long.parseLong throws NumberFormatException if that argument
	 * is not a number.
	 */
	private Long					myUserID;						// This user ID.
	/**
	 * Set by run from the locale name given as the second argument.
	 */
	private SystemLocale			myLocale;		
	
	public JupiterValidateDB() {
		cache = new MarsCache(1000,10000,20000,1024);
	}
	
	/**
	 * Expects args as UserID, Locale and Config-Dir; main has already checked that at least three
	 * are present.
	 */
	public void run( String[] args ) throws Exception {
		myUserID  = Long.parseLong(args[0]);
		String locale  = args[1];
		String configDir   = args[2];
	
		// The match is exact and case-sensitive, so "tiger" is rejected. Any other name prints a
		// message and returns before configuration or the database is touched.
		if (locale.equals("Tiger")) {
			myLocale = SystemLocale.Tiger;
		}
		else if (locale.equals("Lion")) {
			myLocale = SystemLocale.Lion;
		}
		else if (locale.equals("Leopard")) {
			myLocale = SystemLocale.Leopard;
		}
		else {
			System.out.println("Bad Systemlocale specified: " + locale);
			return;
		}
		
		//--------------------------------------------------
		// Connect to database and load caches
		//--------------------------------------------------
		ParamsReader paramsReader = new ParamsReader();
		// The raw locale string, not the enum, is what picks the configuration; a false result
		// stops the run.
		if (! paramsReader.init(configDir,locale)) {
			System.out.println("Bad configuration");return;
		}
		String dbURL             = paramsReader.get_DB_URL();
		String dbPassword        = paramsReader.get_DB_Password();
		// Only the URL and password come from configuration; the database user name is fixed.
		String dbUser            = "HermesServer";
		
		StartupViaSQL startup = new StartupViaSQL(dbURL,dbUser,dbPassword);
		// Users, clients, accounts, subaccounts, securities and brokers are loaded here; they are
		// the targets of most lookups below, so a failed load ends the run.
		if (! startup.LoadStaticObjectsIntoCaches(cache.mapUser,cache.mapClient,cache.mapAccount,cache.mapSubaccount,cache.mapSecurity,cache.mapBroker,cache.mapCountry,cache.mapExchange,cache.mapExchangeDataAccount,cache.mapExchangeDataBroker)) {
			System.out.println("Bad db select on static objects.");return;
		}

		// The value from get_Trading_Region is passed as the last argument of the dynamic load,
		// which fills the position, transaction, order and execution maps.
		int nTradingPeriod = paramsReader.get_Trading_Region();
		if (! startup.LoadObjectsIntoCaches(cache.mapCounters,cache.mapPositionClient,cache.mapPositionAccount,cache.mapTransaction,cache.mapOrderBasket,cache.mapOrderPM,cache.mapOrderTrader,cache.mapOrderPlaced,cache.mapExecution,nTradingPeriod) ) {
			System.out.println("Bad db select on order/execution objects.");return;
		}
		
		// *****************************
		// Validate our copy of the database is good.
		// This is where we traverse all the tables and make sure that if one references another, that other exists.
		// *****************************
		System.out.println("Starting to validate each object instance.");
		// The counts are added up and no validator stops the run early. For example, 2 from
		// OrderPM, 0, 1, 3 and 0 print a total of 6.
		int nErrors = 0;
		nErrors += validateOrderPM();
		nErrors +=  validateOrderTrader();
		nErrors +=  validateOrderPlaced();
		nErrors +=  validateExecution();
		nErrors +=  validateTransaction();
		System.out.println("Completed validation on each object instance.");
		System.out.println("Validation error count: " + nErrors);
	}

	
	
	
	

	// Go to each object that it has as an associated member. Make sure it exists also.
	// Returns the number of errors found.
	private int validateOrderPM() {
		int nErrors = 0;
		
		// Each PM order makes nine lookups, so a single order can add up to nine errors.
		for (OrderPM oe : cache.mapOrderPM.values()) {
			Client client = cache.mapClient.get(oe.clientID);
			Account account = cache.mapAccount.get(oe.accountID);
			OrderBasket pmBasket = cache.mapOrderBasket.get(oe.pmBasketID);
			Subaccount subaccount = cache.mapSubaccount.get(oe.subaccountID);
			Security security = cache.mapSecurity.get(oe.securityID);
			User originator= cache.mapUser.get(oe.originatorID);
			User authorizer = cache.mapUser.get(oe.authorizerID);
			PositionAccount accountPosition = cache.mapPositionAccount.get(oe.accountPositionID);
			PositionClient clientPosition = cache.mapPositionClient.get(oe.clientPositionID);
			
			// The checks are independent, not else-if, so an order missing both client and account
			// counts 2 and prints two lines.
			if (client == null) {
				nErrors++;
				System.out.println("Order PM " + oe.pmOrderID + " bad client ");
			}
			if (account == null) {
				nErrors++;
				System.out.println("Order PM " + oe.pmOrderID + " bad account ");
			}
			if (subaccount == null) {
				nErrors++;
				System.out.println("Order PM " + oe.pmOrderID + " bad subaccount ");
			}
			if (pmBasket == null) {
				nErrors++;
				System.out.println("Order PM " + oe.pmOrderID + " bad order basket ");
			}
			if (security == null) {
				nErrors++;
				System.out.println("Order PM " + oe.pmOrderID + " bad security ");
			}
			if (originator == null) {
				nErrors++;
				System.out.println("Order PM " + oe.pmOrderID + " bad originator ");
			}
			if (authorizer == null) {
				nErrors++;
				System.out.println("Order PM " + oe.pmOrderID + " bad authorizer ");
			}
			if (accountPosition == null) {
				nErrors++;
				System.out.println("Order PM " + oe.pmOrderID + " bad account position ");
			}
			if (clientPosition == null) {
				nErrors++;
				System.out.println("Order PM " + oe.pmOrderID + " bad client position ");
			}
		}   
		
		return nErrors;
	}	
	

	// Go to each object that it has as an associated member. Make sure it exists also.
	// Returns the number of errors found.
	private int validateOrderTrader() {
		int nErrors = 0;
		
		// Unlike the PM order, a trader order also checks that its parent PM order is present in
		// mapOrderPM.
		for (OrderTrader oe : cache.mapOrderTrader.values()) {
			Client client = cache.mapClient.get(oe.clientID);
			Account account = cache.mapAccount.get(oe.accountID);
			Subaccount subaccount = cache.mapSubaccount.get(oe.subaccountID);
			Security security = cache.mapSecurity.get(oe.securityID);
			User trader = cache.mapUser.get(oe.traderID);
			OrderPM parentPM = cache.mapOrderPM.get(oe.pmOrderID);

			if (client == null) {
				nErrors++;
				System.out.println("Order Trader " + oe.traderOrderID + " bad client ");
			}
			if (account == null) {
				nErrors++;
				System.out.println("Order Trader " + oe.traderOrderID + " account null!");
			}
			if (subaccount == null) {
				nErrors++;
				System.out.println("Order Trader " + oe.traderOrderID + " subaccount null!");
			}
			if (security == null) {
				nErrors++;
				System.out.println("Order Trader " + oe.traderOrderID + " security null!");
			}
			if (trader == null) {
				nErrors++;
				System.out.println("Order Trader " + oe.traderOrderID + " trader null!");
			}
			if (parentPM == null) {
				nErrors++;
				System.out.println("Order Trader " + oe.traderOrderID + " parent order PM null!");
			}
		}   
		
		return nErrors;
	}	
	
	
	// Go to each object that it has as an associated member. Make sure it exists also.
	// Returns the number of errors found.
	private int validateOrderPlaced() {
		int nErrors = 0;
		
		// A placed order is checked against both parent levels, the PM order and the trader order,
		// as well as its broker.
		for (OrderPlaced oe : cache.mapOrderPlaced.values()) {
			Client client = cache.mapClient.get(oe.clientID);
			Account account = cache.mapAccount.get(oe.accountID);
			Broker broker = cache.mapBroker.get(oe.brokerID);
			Subaccount subaccount = cache.mapSubaccount.get(oe.subaccountID);
			Security security = cache.mapSecurity.get(oe.securityID);
			User trader = cache.mapUser.get(oe.traderID);
			OrderPM parentPM = cache.mapOrderPM.get(oe.pmOrderID);
			OrderTrader parentTrader = cache.mapOrderTrader.get(oe.traderOrderID);

			if (account == null) {
				nErrors++;
				System.out.println("Order Placed " + oe.placedOrderID + " account null!");
			}
			if (broker == null) {
				nErrors++;
				System.out.println("Order Placed " + oe.placedOrderID + " broker null!");
			}
			if (client == null) {
				nErrors++;
				System.out.println("Order Placed " + oe.placedOrderID + " client null!");
			}
			if (subaccount == null) {
				nErrors++;
				System.out.println("Order Placed " + oe.placedOrderID + " subaccount null!");
			}
			if (security == null) {
				nErrors++;
				System.out.println("Order Placed " + oe.placedOrderID + " security null!");
			}
			if (trader == null) {
				nErrors++;
				System.out.println("Order Placed " + oe.placedOrderID + " trader null!");
			}
			if (parentPM == null) {
				nErrors++;
				System.out.println("Order Placed " + oe.placedOrderID + " parent order PM null!");
			}
			if (parentTrader == null) {
				nErrors++;
				System.out.println("Order Placed " + oe.placedOrderID + " parent order trader null!");
			}
		}   
		
		return nErrors;
	}	
	
	
	// Go to each object that it has as an associated member. Make sure it exists also.
	// Returns the number of errors found.
	private int validateExecution() {
		int nErrors = 0;
		
		// An execution makes eleven lookups, which is the most of any object checked here, plus an
		// optional transaction lookup below.
		for (Execution oe : cache.mapExecution.values()) {
			Client client = cache.mapClient.get(oe.clientID);
			Account account = cache.mapAccount.get(oe.accountID);
			Broker broker = cache.mapBroker.get(oe.brokerID);
			Subaccount subaccount = cache.mapSubaccount.get(oe.subaccountID);
			Security security = cache.mapSecurity.get(oe.securityID);
			User trader = cache.mapUser.get(oe.traderID);
			OrderPM parentPM = cache.mapOrderPM.get(oe.pmOrderID);
			OrderTrader parentTrader = cache.mapOrderTrader.get(oe.traderOrderID);
			OrderPlaced parentPlaced = cache.mapOrderPlaced.get(oe.placedOrderID);
			PositionAccount accountPosition = cache.mapPositionAccount.get(oe.accountPositionID);
			PositionClient clientPosition = cache.mapPositionClient.get(oe.clientPositionID);

			if (client == null) {
				nErrors++;
				System.out.println("Execution " + oe.executionID + " client null!");
			}
			if (account == null) {
				nErrors++;
				System.out.println("Execution " + oe.executionID + " account null!");
			}
			if (broker == null) {
				nErrors++;
				System.out.println("Execution " + oe.executionID + " broker null!");
			}
			if (subaccount == null) {
				nErrors++;
				System.out.println("Execution " + oe.executionID + " subaccount null!");
			}
			if (security == null) {
				nErrors++;
				System.out.println("Execution " + oe.executionID + " security null!");
			}
			if (trader == null) {
				nErrors++;
				System.out.println("Execution " + oe.executionID + " trader null!");
			}
			if (parentPM == null) {
				nErrors++;
				System.out.println("Execution " + oe.executionID + " parent order PM null!");
			}
			if (parentTrader == null) {
				nErrors++;
				System.out.println("Execution " + oe.executionID + " parent order trader null!");
			}
			if (parentPlaced == null) {
				nErrors++;
				System.out.println("Execution " + oe.executionID + " parent order placed null!");
			}
			if (accountPosition == null) {
				nErrors++;
				System.out.println("Execution " + oe.executionID + " bad account position ");
			}
			if (clientPosition == null) {
				nErrors++;
				System.out.println("Execution " + oe.executionID + " bad client position ");
			}
			// A transactionID of 0 is treated as no linked transaction and is not looked up. For
			// example, 0 is skipped, while 57 with no entry in mapTransaction adds one error.
			if (! oe.transactionID.equals(0L)) {
				Transaction transaction = cache.mapTransaction.get(oe.transactionID);
				if (transaction == null) {
					nErrors++;
					System.out.println("Execution " + oe.executionID + " bad transaction!");
				}
			}
		}   
		
		return nErrors;
	}	
	
	

	// Go to each object that it has as an associated member. Make sure it exists also.
	// Returns the number of errors found.
	private int validateTransaction() {
		int nErrors = 0;
		
		// A transaction is checked only against client, account, broker, security, trader and its
		// two positions; no order maps are consulted.
		for (Transaction oe : cache.mapTransaction.values()) {
			Client client = cache.mapClient.get(oe.clientID);
			Account account = cache.mapAccount.get(oe.accountID);
			Broker broker = cache.mapBroker.get(oe.brokerID);
			Security security = cache.mapSecurity.get(oe.securityID);
			User trader = cache.mapUser.get(oe.traderID);
			PositionAccount accountPosition = cache.mapPositionAccount.get(oe.accountPositionID);
			PositionClient clientPosition = cache.mapPositionClient.get(oe.clientPositionID);

			if (client == null) {
				nErrors++;
				System.out.println("Transaction " + oe.transactionID + " client null!");
			}
			if (account == null) {
				nErrors++;
				System.out.println("Transaction " + oe.transactionID + " account null!");
			}
			if (broker == null) {
				nErrors++;
				System.out.println("Transaction " + oe.transactionID + " broker null!");
			}
			if (security == null) {
				nErrors++;
				System.out.println("Transaction " + oe.transactionID + " security null!");
			}
			if (trader == null) {
				nErrors++;
				System.out.println("Transaction " + oe.transactionID + " trader null!");
			}
			if (accountPosition == null) {
				nErrors++;
				System.out.println("Transaction " + oe.transactionID + " bad account position ");
			}
			if (clientPosition == null) {
				nErrors++;
				System.out.println("Transaction " + oe.transactionID + " bad client position ");
			}
		}   
		
		return nErrors;
	}	
	
	
	
	
	// Start the app. Pass args: UserID, Locale, and Config-Dir.
	public static void main( String[] args ) throws Exception {
		// With fewer than three arguments it prints the usage and returns without calling
		// System.exit; any arguments past the third are ignored.
		if (args.length < 3) {
			System.out.println("Not enough args: UserID Locale Config-Dir");
			return;
		}
		System.out.println("Begin Jupiter Validate DB.");
		new JupiterValidateDB().run(args);
		System.out.println("End Jupiter Validate DB.");
		// Exits with status 0 in every case that reaches here, including a bad locale, a bad
		// configuration or a nonzero validation count, so the exit status does not report
		// validation errors.
		System.exit(0);
	}

	
}
