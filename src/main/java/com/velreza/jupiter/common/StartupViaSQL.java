/*
 * Fills maps supplied by the caller with objects read from a MySQL database through JDBC, one load
 * method per group of tables. Each public method opens its own connection with the settings held
 * from the constructor and runs a fixed sequence of SELECT statements on one Statement. Each row
 * becomes a generated object through its fromSQLSelectResultSet method and is stored under its
 * key; the method returns true when all its queries ran and false when connecting or reading
 * fails. Some methods rely on maps filled by another: LoadDatesIntoCaches looks up countries and
 * exchanges, so LoadStaticObjectsIntoCaches must fill those same map instances first. Rows that
 * point at an account, broker, country or exchange not present in the maps are printed and
 * skipped, and the load still succeeds.
 */
package com.velreza.jupiter.common;

import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.Country;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.ExchangeDataAccount;
import com.velreza.jupiter.generated.ExchangeDataBroker;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.MDS_QuoteResponse;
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
import com.velreza.jupiter.generated.Transaction;
import com.velreza.jupiter.generated.User;
import com.velreza.jupiter.generated.Weekend;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TimeZone;

//=================================
// Loads the cached objects from the SQL database at startup
//=================================

public class StartupViaSQL {
    
    /**
     * Connection settings given to the constructor. Every load method passes these three values to
     * DriverManager.getConnection, so each call opens a fresh connection with the same URL and
     * credentials, and no connection is kept between calls.
     */
    private String DB_URL;
    private String DB_USER_NAME;
    private String DB_PASSWORD;
    /**
     * Each load method loads this class by name with Class.forName before it connects, so the
     * MySQL driver is registered with DriverManager. The constructor does not load it.
     */
    private static final String JDBC_DRIVER_CLASS_NAME = "com.mysql.jdbc.Driver";

    /**
     * The timeZoneEnum argument of LoadObjectsIntoCaches is a position in this array. For example,
     * 0 selects UTC and 3 selects America/Los_Angeles. Only the values 0 to 4 are valid.
     */
    private final String[] timeZoneNames = new String[] { "UTC", "Pacific/Auckland", "Europe/Moscow", "America/Los_Angeles", "Asia/Shanghai"};

    //constructor ===================================
    public StartupViaSQL(String tDB_URL, String tDB_USER_NAME, String tDB_PASSWORD)
    {
        DB_URL = tDB_URL;
        DB_USER_NAME = tDB_USER_NAME;
        DB_PASSWORD = tDB_PASSWORD;
    }

    /**
     * Loads the live trading state. Counters, client and account positions, transactions and
     * executions go into their maps as soon as each row is read. Baskets and PM, trader and placed
     * orders are first collected in the local lists and only copied into their maps after every
     * query has succeeded. If an exception occurs partway through, the first group of maps can
     * already hold rows while the four order maps are left untouched.
     */
    public boolean LoadObjectsIntoCaches(HashMap <Integer, Counters> countersMap,
                                         HashMap <Long, PositionClient> positionClientMap,
                                         HashMap <Long, PositionAccount> positionAccountMap,
                                         HashMap <Long, Transaction> transactionMap,
                                         HashMap <Long, OrderBasket> orderBasketMap,
                                         HashMap <Long, OrderPM> orderPMMap,
                                         HashMap <Long, OrderTrader> orderTraderMap,
                                         HashMap <Long, OrderPlaced> orderPlacedMap,
                                         HashMap <Long, Execution> executionMap,
                                         /* in */ int timeZoneEnum)
    {

        // The zone decides which calendar day counts as today in the order filters below, so the
        // same instant can select a different day's rows depending on the zone. An index outside 0
        // to 4 throws ArrayIndexOutOfBoundsException here, outside both try blocks, so it reaches
        // the caller instead of producing false.
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneNames[timeZoneEnum]);
        	
        Connection conn = null;
        Statement stmt = null;
        // Holds the SQL text built for each order query so it can be printed before it runs. It is
        // reassigned for every query.
        String activeSQL = null;

        //======================
        //Temporary lists for loading everything
        LinkedList <OrderBasket>        orderBasketList = new LinkedList <OrderBasket>();
        // The PM list is flat and collects the OrderPMs of all baskets, so orderPMMap can be built
        // from it in one pass after reading ends.
        LinkedList <OrderPM>            orderPMList = new LinkedList <OrderPM>();
        LinkedList <OrderTrader>        orderTraderList = new LinkedList <OrderTrader>();
        LinkedList <OrderPlaced>        orderPlacedList = new LinkedList <OrderPlaced>();
        LinkedList <Execution>          executionList = new LinkedList <Execution>();

        // Reassigned for each query in turn. Only one ResultSet is open at a time.
        ResultSet rs;
        
        try {
            System.out.println("DB Connection URL:  " + DB_URL);
            System.out.println("DB Connection User: " + DB_USER_NAME);
            Class.forName(JDBC_DRIVER_CLASS_NAME);	//Driver class instance is loaded into the memory
            // If the driver class is missing or the connection fails, the method prints the
            // exception and returns false. No map has been touched at this point.
            conn = DriverManager.getConnection(DB_URL, DB_USER_NAME, DB_PASSWORD);
        }
        catch (Exception ex) {
            System.out.println("DB Connection exception: " + ex);
            return(false);
        }

        //===========================================================
        //===========================================================
        //===========================================================
        //Read in all of the objects
        try {
            // This one Statement runs every query in the method. Under JDBC, running a new query
            // on a Statement closes any ResultSet it returned before, and each loop below also
            // closes its ResultSet explicitly before the next query starts.
            stmt = conn.createStatement();
            rs = null;

            // Counters are keyed by the Integer from getKey(). HashMap.put replaces an existing
            // entry, so if two rows share a key, the one read later is the one kept.
            rs = stmt.executeQuery("SELECT systemLocale, pmListCounter, pmOrderCounter, traderOrderCounter, placedOrderCounter, " +
                    "executionCounter, securityCounter, brokerCounter, accountCounter, userCounter, countryCounter, " +
                    "exchangeCounter, actionCounter, positionCounter, transactionCounter, securityListCounter, otherCounter FROM Counters");
            while (rs.next()) {
                Counters object = new Counters();
                object.fromSQLSelectResultSet(rs);
                countersMap.put(object.getKey(), object);
            }
            rs.close();
            //=====================================
            //=====================================
            rs = null;

            // Client-level positions are read in full, with no date or state filter, and keyed by
            // positionID.
            rs = stmt.executeQuery("SELECT positionID, clientID, securityID, initialAmountLong, initialAmountShort, " +
                    "initialPriceLong, initialPriceShort, " +
                    "todayAmountLong, todayAmountShort, todayAmountOrderBuy, todayAmountOrderSell, " +
                    "pendingBuy, pendingSell " +
                    "FROM PositionClient");
            while (rs.next()) {
                PositionClient object = new PositionClient();
                object.fromSQLSelectResultSet(rs);
                // If a positionID appears twice, the later object replaces the earlier one, so the
                // map holds one position per ID.
                positionClientMap.put(object.positionID, object);
            }
            rs.close();
            //=====================================
            //=====================================
            rs = null;

            // Selects the same columns as the client query plus accountID and priceMarket. These
            // rows are also read without a filter and keyed by positionID, in a separate map.
            rs = stmt.executeQuery("SELECT positionID, clientID, securityID, initialAmountLong, initialAmountShort, " +
                    "initialPriceLong, initialPriceShort, " +
                    "todayAmountLong, todayAmountShort, todayAmountOrderBuy, todayAmountOrderSell, " +
                    "pendingBuy, pendingSell, accountID, priceMarket " +
                    "FROM PositionAccount");
            while (rs.next()) {
                PositionAccount object = new PositionAccount();
                object.fromSQLSelectResultSet(rs);
                positionAccountMap.put(object.positionID, object);
            }
            rs.close();

            //=====================================
            //=====================================
            rs = null;

            // Every transaction row is loaded, whatever its date or reason, and keyed by
            // transactionID.
            rs = stmt.executeQuery("SELECT transactionID, accountID, accountPositionID, clientID, clientPositionID, " +
                    "traderID, brokerID, securityID, quantity, priceAverage, totalValue, fees, side, executionDate, settlementDate, " +
                    "reason, brokerCapacity " +
                    "FROM Transaction");
            while (rs.next()) {
                Transaction object = new Transaction();
                object.fromSQLSelectResultSet(rs);
                transactionMap.put(object.transactionID, object);
            }
            rs.close();
            //=====================================
            //=====================================
            rs = null;
            // Keeps only baskets whose state is neither 6 nor 7. The OrderPM loop below queries by
            // basket, so an OrderPM whose basket is excluded here is never loaded, even if it was
            // modified today.
            activeSQL = "SELECT pmBasketID, clientID, externalListID, creationTime, systemLocale, stp, state FROM OrderBasket" +
                    " WHERE state!=6 AND state!=7;";

            rs = stmt.executeQuery(activeSQL);
            while (rs.next()) {
                OrderBasket object = new OrderBasket();
                object.fromSQLSelectResultSet(rs);
                orderBasketList.add(object);
            }
            rs.close();

            // ============================================================
            // If running correctly, here we should have a list of all active and pending orderBasket orders.

            //The procedure is first load the baskets and the OrderPMs of each basket. Then load the trader orders,
            //the placed orders and the executions.

            //===============================
            //Loading OrderPM by Basket
            Date curDate = new Date();
            // Today's date in the chosen zone, formatted as eight yyyyMMdd digits and parsed into
            // a long. It is compared numerically with placedDate in the OrderPlaced filter.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            formatter.setTimeZone(timeZone);
            long todayDate = Long.parseLong(formatter.format(curDate));

            // The same day as yyyy-MM-dd text. It is used inside LIKE '%...%', so any modifiedTime
            // whose text contains that substring matches, whatever time of day follows it.
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            formatter.setTimeZone(timeZone);
            String todayDateString = formatter.format(curDate);

            // Runs one query per kept basket, so the number of database round trips equals the
            // number of baskets. Each OrderPM found goes both into its basket's orders collection
            // and into the flat list, so the basket and orderPMMap end up holding the same object.
            for (OrderBasket basket : orderBasketList) {

                Long basketID = basket.pmBasketID;

                //this procedure should pull the OrderPMs for this basket that were modified today or are not finished
                rs = null;
                    // The basket ID and date string are written into the SQL text. A row is kept
                    // when its modifiedTime contains today's date or its state is not 7. Unlike
                    // the basket, trader and placed filters, this one does not also test for state
                    // 6, so an OrderPM in state 6 is loaded whatever its modification time.
                    activeSQL = "SELECT pmOrderID, pmBasketID, originatorID, authorizerID, subaccountID, accountID, accountPositionID, " +
                        "clientID, clientPositionID, securityID, side, orderDate, state, priceLimit, priceGuideline, " +
                        "priceAverage, priceMarket, amountOpen, amountFilled, amountClosed, systemLocale, externalOrderID, " +
                        "externalSubaccountID, externalAccountID, externalClientID, emsSecurityID, " +
                        "exchangeIdentifier, creationTime, modifiedTime, comment, " +
                            "complianceErrorIDs, complianceWarningIDs, complianceErrors, complianceWarnings, " +
                            "tradeType, stp, stpAlgorithm, stpStartTime, stpEndTime, stpBrokerID, stpBrokerCapacity " +
                        "FROM OrderPM WHERE pmBasketID=" + basketID + " and (modifiedTime LIKE '%" + todayDateString + "%'" + " OR (state != 7));";

                // Printed once for every basket, so the log gains one query line per kept basket.
                System.out.println("The sql cmd to load orderPM is: " + activeSQL);
                rs = stmt.executeQuery(activeSQL);

                while (rs.next()) {
                        OrderPM object = new OrderPM();
                        object.fromSQLSelectResultSet(rs);
                        basket.orders.add(object);
                        orderPMList.add(object);    //because we'll need a flat list to continue after this
                }
                rs.close();
            }

            //===============================
            //Loading OrderTrader. A Trader order is loaded when it was modified today or its state is not finished.

            rs = null;
            // Trader orders come from a single query over the whole table, not one query per PM
            // order. A row is kept when its modifiedTime contains today's date or its state is
            // neither 6 nor 7. Nothing here checks that a loaded trader order's pmOrderID matches
            // an OrderPM loaded above.
            activeSQL = "SELECT traderOrderID, pmOrderID, clientID, accountID, subaccountID, traderID, securityID, orderDate, " +
                    "exchangeIdentifier, state, systemLocale, side, isSliced, tradeType, priceLimit, priceGuideline, " +
                    "priceAverage, priceMarket, amountOpen, amountFilled, creationTime, modifiedTime, comment " +
                    "FROM OrderTrader" +
                    " WHERE (modifiedTime LIKE '%" + todayDateString + "%'"
                    + " OR (state!=6 AND state!=7));";

            System.out.println("The sql cmd to load OrderTrader is: " + activeSQL);

            rs = stmt.executeQuery(activeSQL);

            while (rs.next()) {
                OrderTrader object = new OrderTrader();
                object.fromSQLSelectResultSet(rs);
                orderTraderList.add(object);
            }
            rs.close();

            //===============================
            //Loading OrderPlaced. A placed order is loaded when it was placed today or its state is not finished.
            rs = null;
            // placedDate is compared with todayDate as a number, so a match needs the column to
            // hold the same yyyyMMdd digits. A row whose state is neither 6 nor 7 is kept on any
            // date.
            activeSQL = "SELECT placedOrderID, traderOrderID, pmOrderID, clientID, accountID, subaccountID, brokerID, " +
                    "brokerCapacity, traderID, creationTime, modifiedTime, placedDate, side, securityID, exchangeIdentifier, " +
                    "systemLocale, state, reason, tradeType, priceLimit, priceGuideline, priceAverage, amountOpen, " +
                    "amountFilled, algorithm, startTime, endTime, comment, countSliced, countOnMarket, countAcked, lastErrorMessage " +
                    "FROM OrderPlaced" +
                    " WHERE (placedDate=" + todayDate + " OR " +
                    "(state!=6 AND state!=7)" +
                    ");";
            System.out.println("The sql cmd to load OrderPlaced is: " + activeSQL);

            rs = stmt.executeQuery(activeSQL);

            while (rs.next()) {
                    OrderPlaced object = new OrderPlaced();
                    object.fromSQLSelectResultSet(rs);
                    orderPlacedList.add(object);
            }
            rs.close();

            //===============================
            //Loading Execution. All executions whose state is not 7 are loaded.
            rs = null;
            // Executions are filtered only by state, with no date test: every row whose state is
            // not 7 is loaded. Unlike the orders, they go straight into executionMap keyed by
            // executionID rather than through a list.
            activeSQL = "SELECT executionID, placedOrderID, traderOrderID, pmOrderID, traderID, brokerID, " +
                    "securityID, clientID, clientPositionID, accountID, accountPositionID, " +
                    "subaccountID, transactionID, creationTime, executionDate, settlementDate, " +
                    "brokerCapacity, brokerReferenceID, state, side, price, amount, fees, otherExecutionID, " +
                    "externalCreationTime, externalOrderID, externalSubaccountID, externalAccountID, " +
                    "externalClientID, emsSecurityID " +
                    "FROM Execution WHERE state != 7;";

            System.out.println("The sql cmd to load execution is: " + activeSQL);

            rs = stmt.executeQuery(activeSQL);

            while (rs.next()) {
                    Execution object = new Execution();
                    object.fromSQLSelectResultSet(rs);
                    executionMap.put(object.executionID, object);
            }
            rs.close();

            //========================
            //display the sizes to make sure they're correct
            //========================
            System.out.println("Loaded PM Baskets    " + orderBasketList.size());
            // The basket, PM, trader and placed counts are list sizes, so a repeated key counts
            // twice here but ends up as one map entry. The execution, transaction and position
            // counts are map sizes after that collapse.
            System.out.println("Loaded PM Orders     " + orderPMList.size());
            System.out.println("Loaded Trader Orders " + orderTraderList.size());
            System.out.println("Loaded Placed Orders " + orderPlacedList.size());
            System.out.println("Loaded Executions    " + executionMap.size());
            System.out.println("Loaded Transactions  " + transactionMap.size());
            System.out.println("Loaded Position Clients  " + positionClientMap.size());
            System.out.println("Loaded Position Accounts " + positionAccountMap.size());

            //========================
            //Build the basket map
            //========================
            orderBasketList.forEach((object) ->
            {
                // Reached only after every query has succeeded. If a pmBasketID is repeated, the
                // basket read last is the one left in the map.
                orderBasketMap.put(object.pmBasketID, object);
            });
            //========================
            //Build the PMMap map
            //========================
            orderPMList.forEach((object) ->
            {
                // The OrderPMs here are the same instances held in each basket's orders
                // collection, so a change made through either path shows in both.
                orderPMMap.put(object.pmOrderID, object);
            });
            //========================
            //Build the TraderOrder map
            //========================
            orderTraderList.forEach((object) ->
            {
                // Keyed by traderOrderID. A repeated ID keeps the row read last.
                orderTraderMap.put(object.traderOrderID, object);
            });
            //========================
            //Build the placed Order map
            //========================
            orderPlacedList.forEach((object) ->
            {
                // Keyed by placedOrderID. This is the last map filled before the method reports
                // success.
                orderPlacedMap.put(object.placedOrderID, object);
            });

            //=====================================
            //=====================================
            //     GOOD EXIT     GOOD EXIT     GOOD EXIT     GOOD EXIT     GOOD EXIT    GOOD EXIT    GOOD EXIT
            //=====================================
            //=====================================
            stmt.close();
            conn.close();
            // True means every query ran and all nine maps passed in now hold the loaded rows.
            return(true);
        }
        catch (Exception ex) {
            // Any exception while reading or mapping rows ends up here, and the method returns
            // false. Rows already put into the counters, position, transaction or execution maps
            // stay there.
            System.out.println("SQL exception: " + ex);
            ex.printStackTrace();
        }

        //==============================
        //BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT
        //==============================
        return(false);
    }

    //=====================================
    //=====================================
    // load all of the static data
    //=====================================
    //=====================================
    public boolean LoadStaticObjectsIntoCaches(     HashMap <Long, User> userMap,
                                                    HashMap <Long, Client> clientMap,
                                                    HashMap <Long, Account> accountMap,
                                                    HashMap <Long, Subaccount> subaccountMap,
                                                    HashMap <Long, Security> securityMap,
                                                    HashMap <Long, Broker> brokerMap,
                                                    HashMap <Long, Country> countryMap,
                                                    HashMap <Long, Exchange> exchangeMap,
                                                    HashMap <Long, ExchangeDataAccount> exchangeDataAccountMap,
                                                    HashMap <Long, ExchangeDataBroker> exchangeDataBrokerMap)
    {
        // Loads the static tables in dependency order. Securities, users, clients, accounts,
        // subaccounts and brokers come first. Account restrictions come next because they need
        // accounts. Countries and exchanges follow, and the exchange data, which needs accounts,
        // brokers and exchanges, comes last. If a query moved above the tables it looks up, each
        // of its rows would be printed as a bad ID and dropped.
        Connection conn = null;
        Statement stmt = null;

        try {
            System.out.println("Static Data DB Connection URL:  " + DB_URL);
            System.out.println("Static Data DB Connection User: " + DB_USER_NAME);
            Class.forName(JDBC_DRIVER_CLASS_NAME);	//Driver class instance is loaded into the memory
            conn = DriverManager.getConnection(DB_URL, DB_USER_NAME, DB_PASSWORD);
        }
        catch (Exception ex) {
            System.out.println("Static Data Connection exception: " + ex);
            // If the connection fails, the whole process ends here with exit status 0, so the
            // caller never receives false. The other load methods return false in this case
            // instead.
            System.exit(0);
            return(false);
        }

        //===========================================================
        //===========================================================
        //===========================================================
        //Read in all of the objects
        try {
            // One Statement runs every query below. Each ResultSet is closed before the next query
            // starts.
            stmt = conn.createStatement();
            ResultSet rs = null;
            //==========================================
            //==========================================
            //=========================================
            rs = stmt.executeQuery("SELECT securityID, securityHashName, shortName, iso4217 FROM SecurityCash");
            // All nine security tables fill one securityMap keyed by getKey(), each row becoming
            // the subclass for its table. If two tables produce the same key, the table queried
            // later replaces the earlier entry. The order is cash, equity, FX, fixed, floating,
            // discount and TIPS bonds, futures, then options.
            while (rs.next()) {
                SecurityCash object = new SecurityCash();
                object.fromSQLSelectResultSet(rs);
                securityMap.put(object.getKey(), object);
            }
            rs.close();
            //=========================================
            //=========================================
            rs = null;
            // Equities add share counts, lot size, tick size and subclass to the identifier
            // columns that every non-cash security query selects.
            rs = stmt.executeQuery("SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, DYID, ISIN, CUSIP, " +
                    "SEDOL, emsSecurityID, description, shortDescription, sharesOutstanding, sharesTradable, lotSize, tickSize, subclass " +
                    "FROM SecurityEquity");
            while (rs.next()) {
                SecurityEquity object = new SecurityEquity();
                object.fromSQLSelectResultSet(rs);
                securityMap.put(object.getKey(), object);
            }
            rs.close();

            //=========================================
            //=========================================
            rs = null;
            // FX securities add the two currencies and a value date to the shared identifier
            // columns.
            rs = stmt.executeQuery("SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, DYID, ISIN, CUSIP, " +
                    "SEDOL, emsSecurityID, description, shortDescription, ccy1, ccy2, valueDate " +
                    "FROM SecurityFX");
            while (rs.next()) {
                SecurityFX object = new SecurityFX();
                object.fromSQLSelectResultSet(rs);
                securityMap.put(object.getKey(), object);
            }
            rs.close();

	        //=========================================
	        //=========================================
	        rs = null;
	        // Fixed-rate bonds add issuer, issue and maturity dates, and the coupon schedule.
	        rs = stmt.executeQuery("SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, DYID, ISIN, CUSIP, " +
			        "SEDOL, emsSecurityID, description, shortDescription, bondClass, issuer, issueDate, maturityDate, couponRate, couponPaymentFrequency, " +
			        "couponPaymentDateNext, couponPaymentDatePrevious " +
			        "FROM SecurityBondFixedRate");
	        while (rs.next()) {
		        SecurityBondFixedRate object = new SecurityBondFixedRate();
		        object.fromSQLSelectResultSet(rs);
		        securityMap.put(object.getKey(), object);
	        }
	        rs.close();

	        //=========================================
	        //=========================================
	        rs = null;
	        // Floating-rate bonds select every fixed-rate column plus the coupon spread and the
	        // rate-fixing source, frequency and dates.
	        rs = stmt.executeQuery("SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, DYID, ISIN, CUSIP, " +
			        "SEDOL, emsSecurityID, description, shortDescription, bondClass, issuer, issueDate, maturityDate, couponRate, " +
			        "couponPaymentFrequency, couponPaymentDateNext, couponPaymentDatePrevious, couponSpread, couponRateFixingSource, " +
			        "couponRateFixingFrequency, couponRateFixingDateNext, couponRateFixingDatePrevious " +
			        "FROM SecurityBondFloatingRate");
	        while (rs.next()) {
		        SecurityBondFloatingRate object = new SecurityBondFloatingRate();
		        object.fromSQLSelectResultSet(rs);
		        securityMap.put(object.getKey(), object);
	        }
	        rs.close();

	        //=========================================
	        //=========================================
	        rs = null;
	        // Discount bonds have no coupon columns; they carry a single discountRate.
	        rs = stmt.executeQuery("SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, DYID, ISIN, CUSIP, " +
			        "SEDOL, emsSecurityID, description, shortDescription, bondClass, issuer, " +
			        "issueDate, maturityDate, discountRate " +
			        "FROM SecurityBondDiscountRate");
	        while (rs.next()) {
		        SecurityBondDiscountRate object = new SecurityBondDiscountRate();
		        object.fromSQLSelectResultSet(rs);
		        securityMap.put(object.getKey(), object);
	        }
	        rs.close();

	        //=========================================
	        //=========================================
	        rs = null;
	        // TIPS select the fixed-rate bond columns plus referenceCPI.
	        rs = stmt.executeQuery("SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, DYID, ISIN, CUSIP, " +
			        "SEDOL, emsSecurityID, description, shortDescription, bondClass, issuer, issueDate, maturityDate, couponRate, " +
			        "couponPaymentFrequency, couponPaymentDateNext, couponPaymentDatePrevious, " +
			        "referenceCPI " +
			        "FROM SecurityBondTIPS");
	        while (rs.next()) {
		        SecurityBondTIPS object = new SecurityBondTIPS();
		        object.fromSQLSelectResultSet(rs);
		        securityMap.put(object.getKey(), object);
	        }
	        rs.close();
	        //==========================================
            //==========================================
            rs = null;
            // Futures name their underlying by ID and short name. This method does not check
            // either against securityMap.
            rs = stmt.executeQuery("SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, DYID, ISIN, CUSIP, " +
                    "SEDOL, emsSecurityID, description, shortDescription, underlyingSecurityID, underlyingShortName, exchangeID, " +
                    "lotSize, tickSize, marginRate, unitSize, valueDate, settlementStyle " +
                    "FROM SecurityFuture");
            while (rs.next()) {
                SecurityFuture object = new SecurityFuture();
                object.fromSQLSelectResultSet(rs);
                securityMap.put(object.getKey(), object);
            }
            rs.close();
            //==========================================
            //==========================================
            rs = null;
            // Options carry strike, option type, exercise rights and settlement style along with
            // the underlying's ID and name.
            rs = stmt.executeQuery("SELECT securityID, securityHashName, shortName, countryOfIssue, countryOfRisk, DYID, ISIN, CUSIP, " +
                    "SEDOL, emsSecurityID, description, shortDescription, underlyingSecurityID, " +
                    "underlyingShortName, strike, valueDate, optionType, exerciseRights, settlementStyle " +
                    "FROM SecurityOption");
            while (rs.next()) {
                SecurityOption object = new SecurityOption();
                object.fromSQLSelectResultSet(rs);
                securityMap.put(object.getKey(), object);
            }
            rs.close();

            //==========================================
            //==========================================
            rs = null;
            // Users are keyed by getKey(). The clientID column is stored as read and not checked
            // against clientMap.
            rs = stmt.executeQuery("SELECT userID, clientID, name, lastPing, role FROM User");
            while (rs.next()) {
                User object = new User();
                object.fromSQLSelectResultSet(rs);
                userMap.put(object.getKey(), object);
            }
            rs.close();
            //==========================================
            //==========================================
            rs = null;
            // Clients are keyed by getKey(). The broker IDs they carry are not checked against
            // brokerMap.
            rs = stmt.executeQuery("SELECT clientID, legalEntityIdentifier, externalClientID, address, country, baseCCY, primeBrokerID, " +
                    "clearingBrokerID " +
                    "FROM Client");
            while (rs.next()) {
                Client object = new Client();
                object.fromSQLSelectResultSet(rs);
                clientMap.put(object.getKey(), object);
            }
            rs.close();
            //==========================================
            //==========================================
            rs = null;
            // Accounts are keyed by accountID directly. This map must be full before the
            // restriction and ExchangeDataAccount passes below, because both look accounts up in
            // it.
            rs = stmt.executeQuery("SELECT accountID, clientID, accountName, externalAccountID, baseCCY, cashAmountForEquities, " +
                    "cashUsedForEquities, cashRateForEquities, marginAmountForFutures, marginUsedForFutures, marginRateForFutures, " +
                    "isExclusiveRestriction " +
                    "FROM Account");
            while (rs.next()) {
                Account object = new Account();
                object.fromSQLSelectResultSet(rs);
                accountMap.put(object.accountID, object);
            }
            rs.close();
            //==========================================
            //==========================================
            rs = null;
            // Subaccounts are keyed by subaccountID. Their accountID and clientID are not checked
            // against the other maps.
            rs = stmt.executeQuery("SELECT subaccountID, accountID, clientID, subaccountName, externalSubaccountID " +
                    "FROM Subaccount");
            while (rs.next()) {
                Subaccount object = new Subaccount();
                object.fromSQLSelectResultSet(rs);
                subaccountMap.put(object.subaccountID, object);
            }
            rs.close();
            //==========================================
            //==========================================
            rs = null;
            // Brokers must be loaded before the ExchangeDataBroker pass, which attaches rows to
            // them through brokerMap.
            rs = stmt.executeQuery("SELECT brokerID, brokerCode, address, country FROM Broker");
            while (rs.next()) {
                Broker object = new Broker();
                object.fromSQLSelectResultSet(rs);
                brokerMap.put(object.brokerID, object);
            }
            rs.close();
            rs = null;
            //==========================================
            //==========================================
            LinkedList <RelateAccountRestrictionToBroker> restrictionList = new LinkedList <RelateAccountRestrictionToBroker>();
            rs = null;
            // All restrictions are read into the list and the ResultSet is closed before any of
            // them is applied.
            rs = stmt.executeQuery("SELECT brokerID, accountID, isExclusiveRestriction FROM RelateAccountRestrictionToBroker");
            while (rs.next()) {
                RelateAccountRestrictionToBroker object = new RelateAccountRestrictionToBroker();
                object.fromSQLSelectResultSet(rs);
                restrictionList.add(object);
            }
            rs.close();

            // Drains the list from the front. LinkedList.remove(0) unlinks the head in constant
            // time, and the loop ends once each restriction has been taken exactly once.
            while (restrictionList.size() > 0) {
                RelateAccountRestrictionToBroker cur = restrictionList.remove(0);
                Account accountRef = accountMap.get(cur.accountID);

                // A restriction that names an account missing from accountMap is only printed. It
                // does not stop the load or change the return value.
                if (accountRef == null) {
                    System.out.println("Bad account ID on restriction: " + cur.toString());
                } else {
                    // Only restrictions with a cached account reach
                    // MarsCache.ProcessAccountRestrictionToBroker, which receives that account
                    // object together with the restriction row.
                    MarsCache.ProcessAccountRestrictionToBroker(accountRef, cur);
                }
            }
            //==========================================
            //==========================================
            rs = null;
            // Countries are keyed by getKey(). The same map is later passed to LoadDatesIntoCaches
            // so bank holidays can be attached to these objects.
            rs = stmt.executeQuery("SELECT countryID, iso3166, name, todaysDate, tradingRegion, weekendStyle " +
                    "FROM Country");
            while (rs.next()) {
                Country object = new Country();
                object.fromSQLSelectResultSet(rs);
                countryMap.put(object.getKey(), object);
            }
            rs.close();
            //==========================================
            //==========================================
            rs = null;
            // Exchanges must be in the map before both exchange-data passes and before
            // LoadDatesIntoCaches attaches trading and settlement holidays.
            rs = stmt.executeQuery("SELECT exchangeID, iso10383, description, countryID FROM Exchange");
            while (rs.next()) {
                Exchange object = new Exchange();
                object.fromSQLSelectResultSet(rs);
                exchangeMap.put(object.getKey(), object);
            }

            rs.close();
            rs = null;
            //==========================================
            //==========================================
            // Handle the ExchangeDataAccount data, which will depend on both accounts and exchanges
            LinkedList <ExchangeDataAccount> exchangeAccountDataList = new LinkedList <ExchangeDataAccount>();
            rs = null;
            // Like the restrictions, all rows are read into a list first, then matched against the
            // cached accounts and exchanges.
            rs = stmt.executeQuery("SELECT exchangeDataAccountID, exchangeID, accountID, clientID, exchangeAccount FROM ExchangeDataAccount");
            while (rs.next()) {
                ExchangeDataAccount object = new ExchangeDataAccount();
                object.fromSQLSelectResultSet(rs);
                exchangeAccountDataList.add(object);
            }
            rs.close();

            while (exchangeAccountDataList.size() > 0) {
                ExchangeDataAccount cur = exchangeAccountDataList.remove(0);
                Account cacheAccount = accountMap.get(cur.accountID);
                Exchange cacheExchange = exchangeMap.get(cur.exchangeID);

                // The account is checked before the exchange, so a row missing both is reported
                // only as a bad account ID. A row enters exchangeDataAccountMap only when both
                // exist, so the count printed at the end can be lower than the number of rows in
                // the table.
                if (cacheAccount == null) {
                    System.out.println("Bad account ID on ExchangeDataAccount: " + cur.toString());
                }
                else if (cacheExchange == null) {
                    System.out.println("Bad exchange ID on ExchangeDataAccount: " + cur.toString());
                }
                else {
                    exchangeDataAccountMap.put(cur.exchangeDataAccountID, cur);
                    // The same object is stored in the map and appended to the account's
                    // exchangeData, so both places refer to one instance.
                    cacheAccount.exchangeData.add(cur);
                }
            }
            //==========================================
            //==========================================
            //Now all of the broker exchange data
            LinkedList <ExchangeDataBroker> exchangeBrokerDataList = new LinkedList <ExchangeDataBroker>();
            rs = null;
            // Broker exchange data is read in full, then matched against cached brokers and
            // exchanges in the same way as the account data above.
            rs = stmt.executeQuery("SELECT exchangeDataBrokerID, exchangeID, brokerID, participantBusinessUnit, exchangeSeat FROM ExchangeDataBroker");
            while (rs.next()) {
                ExchangeDataBroker object = new ExchangeDataBroker();
                object.fromSQLSelectResultSet(rs);
                exchangeBrokerDataList.add(object);
            }
            rs.close();

            while (exchangeBrokerDataList.size() > 0) {
                ExchangeDataBroker cur = exchangeBrokerDataList.remove(0);
                Broker cacheBroker = brokerMap.get(cur.brokerID);
                Exchange cacheExchange = exchangeMap.get(cur.exchangeID);

                // The broker is checked first, then the exchange. Rows that fail either check are
                // printed and left out of both the map and the broker.
                if (cacheBroker == null) {
                    System.out.println("Bad broker ID on ExchangeDataBroker: " + cur.toString());
                }
                else if (cacheExchange == null) {
                    System.out.println("Bad exchange ID on ExchangeDataBroker: " + cur.toString());
                }
                else {
                    exchangeDataBrokerMap.put(cur.exchangeDataBrokerID, cur);
                    // The object kept in exchangeDataBrokerMap is the same one appended to the
                    // broker's exchangeData.
                    cacheBroker.exchangeData.add(cur);
                }
            }
            //=====================================
            //=====================================
            //     GOOD EXIT     GOOD EXIT     GOOD EXIT     GOOD EXIT     GOOD EXIT    GOOD EXIT    GOOD EXIT
            //=====================================
            //=====================================
            stmt.close();
            conn.close();

	        //========================
	        //display the sizes to make sure they're correct
	        //========================
	        System.out.println("Loaded Users        " + userMap.size());
	        // These counts are printed after the connection is closed; they read only the maps
	        // filled above.
	        System.out.println("Loaded Clients      " + clientMap.size());
	        System.out.println("Loaded Accounts     " + accountMap.size());
	        System.out.println("Loaded Subaccounts  " + subaccountMap.size());
	        System.out.println("Loaded Securities   " + securityMap.size());
	        System.out.println("Loaded Countries    " + countryMap.size());
	        System.out.println("Loaded Brokers      " + brokerMap.size());
	        System.out.println("Loaded Exchanges    " + exchangeMap.size());
	        System.out.println("Loaded ExchangeDataBroker  " + exchangeDataBrokerMap.size());
	        System.out.println("Loaded ExchangeDataAccount " + exchangeDataAccountMap.size());

	        // Returns true only after every static table has been read. Rows that failed a
	        // reference check are skipped without affecting this result.
	        return(true);
        }
        catch (Exception ex) {
            // An exception at any query leaves the maps holding whatever was read before it, and
            // the method returns false.
            System.out.println("SQL exception: " + ex);
            ex.printStackTrace();
        }

        //==============================
        //BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT
        //==============================
        return(false);
}

    public boolean LoadReferenceDataIntoCaches(HashMap <Long, SecurityReferenceData> referenceDataMap)
    {
        // Reads every SecurityReferenceData row, with no filter, into the map keyed by getKey().
        // Unlike the static load, a connection failure here returns false instead of ending the
        // process.
        Connection conn = null;
        Statement stmt = null;

        try {
            Class.forName(JDBC_DRIVER_CLASS_NAME);	//Driver class instance is loaded into the memory
            conn = DriverManager.getConnection(DB_URL, DB_USER_NAME, DB_PASSWORD);
        }
        catch (Exception ex) {
            System.out.println("DB Connection exception" + ex);
            return(false);
        }

        //===========================================================
        //===========================================================
        //===========================================================
        //Read in all of the objects
        try {
            stmt = conn.createStatement();
            ResultSet rs = null;
            //==========================================
            //==========================================
            //=========================================
            rs = stmt.executeQuery("SELECT securityID, securityHashName, referenceDate, priceCurrency, openPrice, closePrice, " +
                    "highPrice, lowPrice, volume, rating, ratingSource FROM SecurityReferenceData");
            // A repeated key keeps the row read last, so the map holds at most one reference
            // record per key.
            while (rs.next()) {
                SecurityReferenceData object = new SecurityReferenceData();
                object.fromSQLSelectResultSet(rs);
                referenceDataMap.put(object.getKey(), object);
            }
            rs.close();
            //=====================================
            //=====================================
            //     GOOD EXIT     GOOD EXIT     GOOD EXIT     GOOD EXIT     GOOD EXIT    GOOD EXIT    GOOD EXIT
            //=====================================
            //=====================================
            stmt.close();
            conn.close();
            // The connection is opened and closed within this call; no JDBC object outlives it.
            return(true);
        }
        catch (Exception ex) {
            System.out.println("SQL exception: " + ex);
            ex.printStackTrace();
        }

        //==============================
        //BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT
        //==============================
        return(false);
    }

    public boolean LoadDatesIntoCaches(Weekend[] weekendMap, HashMap <Long, Country> countryMap, HashMap <Long, Exchange> exchangeMap)
    {
        // Attaches holiday and weekend dates to objects that are already cached. countryMap and
        // exchangeMap must already hold the countries and exchanges, or their holidays are printed
        // and dropped. weekendMap needs a Weekend object at every index that a weekendStyle code
        // can produce.
        Connection conn = null;
        Statement stmt = null;

        try {
            Class.forName(JDBC_DRIVER_CLASS_NAME);	//Driver class instance is loaded into the memory
            conn = DriverManager.getConnection(DB_URL, DB_USER_NAME, DB_PASSWORD);
        }
        catch (Exception ex) {
            System.out.println("Connection exception" + ex);
            return(false);
        }

        //===========================================================
        //===========================================================
        //===========================================================
        //Read in all of the objects
        try {
            stmt = conn.createStatement();

            //======================================================
            //Load up all of the country based holiday information
            LinkedList <RelateHolidayBankingToCountry> nonbankingList = new LinkedList <RelateHolidayBankingToCountry>();
            ResultSet rs = null;

            // Bank holidays are read into a list first, then attached to countries once the
            // ResultSet is closed.
            rs = stmt.executeQuery("SELECT countryID, nonBusinessDay, iso3166 FROM RelateHolidayBankingToCountry");
            while (rs.next()) {
                RelateHolidayBankingToCountry object = new RelateHolidayBankingToCountry();
                object.fromSQLSelectResultSet(rs);
                nonbankingList.add(object);
            }
            rs.close();

            while (nonbankingList.size() > 0) {
                RelateHolidayBankingToCountry cur = nonbankingList.remove(0);
                Country cacheCountry = countryMap.get(cur.countryID);

                // Holidays for a country missing from countryMap are only printed; they do not
                // change the return value.
                if (cacheCountry == null) {
                    System.out.println("Bad country ID on bank holiday: " + cur.toString());
                } else {
                    // The date is appended to the country's existing bankHoliday collection. This
                    // method never clears that collection first.
                    cacheCountry.bankHoliday.add(cur.nonBusinessDay);
                }
            }
            //==========================================
            //==========================================
            //==========================================
            // Read in the Trading Holidays
            LinkedList <RelateHolidayTradingToExchange> nontradingList = new LinkedList <RelateHolidayTradingToExchange>();
            rs = null;
            // Trading holidays are keyed to exchanges by exchangeID. The iso10383 column is read
            // but not used for the lookup here.
            rs = stmt.executeQuery("SELECT exchangeID, nonTradingDay, iso10383 FROM RelateHolidayTradingToExchange");
            while (rs.next()) {
                RelateHolidayTradingToExchange object = new RelateHolidayTradingToExchange();
                object.fromSQLSelectResultSet(rs);
                nontradingList.add(object);
            }
            rs.close();

            while (nontradingList.size() > 0) {
                RelateHolidayTradingToExchange cur = nontradingList.remove(0);
                Exchange cacheExchange = exchangeMap.get(cur.exchangeID);

                if (cacheExchange == null) {
                    System.out.println("Bad exchange ID on trading holiday: " + cur.toString());
                } else {
                    // Appended to the cached exchange's trading-holiday collection, which is never
                    // cleared here.
                    cacheExchange.exchangeHolidayTrading.add(cur.nonTradingDay);
                }
            }

            //==========================================
            //==========================================
            //==========================================
            // Read in the Settlement Holidays
            LinkedList <RelateHolidaySettlementToExchange> nonsettlementList = new LinkedList <RelateHolidaySettlementToExchange>();
            rs = null;
            // Settlement holidays are read and attached through the same list-then-match pattern
            // as trading holidays.
            rs = stmt.executeQuery("SELECT exchangeID, nonSettlementDay, iso10383 FROM RelateHolidaySettlementToExchange");
            while (rs.next()) {
                RelateHolidaySettlementToExchange object = new RelateHolidaySettlementToExchange();
                object.fromSQLSelectResultSet(rs);
                nonsettlementList.add(object);
            }
            rs.close();

            while (nonsettlementList.size() > 0) {
                RelateHolidaySettlementToExchange cur = nonsettlementList.remove(0);
                Exchange cacheExchange = exchangeMap.get(cur.exchangeID);

                if (cacheExchange == null) {
                    System.out.println("Bad exchange ID on trading holiday: " + cur.toString());
                } else {
                    // Settlement and trading holidays are kept in separate collections on the same
                    // Exchange object.
                    cacheExchange.exchangeHolidaySettlement.add(cur.nonSettlementDay);
                }
            }
            //==========================================
            //==========================================
            //==========================================
            //Read in the weekends. This is the easiest, there is an enumerated value and a simple list
            LinkedList <RelateDateToWeekend> lateDateList = new LinkedList <RelateDateToWeekend>();
            rs = null;
            // Each row pairs a weekend style with one weekend day. A style with several weekend
            // days has one row per day.
            rs = stmt.executeQuery("SELECT weekendStyle, weekend FROM RelateDateToWeekend");
            while (rs.next()) {
                RelateDateToWeekend object = new RelateDateToWeekend();
                object.fromSQLSelectResultSet(rs);
                lateDateList.add(object);
            }
            rs.close();

            while (lateDateList.size() > 0) {
                RelateDateToWeekend cur = lateDateList.remove(0);
                // weekendStyle.code() is used directly as the array index. A code past the end of
                // the array, or a null slot, throws; the catch below then returns false, after the
                // holidays have already been attached.
                weekendMap[cur.weekendStyle.code()].weekend.add(cur.weekend);
            }

            //=====================================
            //=====================================
            //     GOOD EXIT     GOOD EXIT     GOOD EXIT     GOOD EXIT     GOOD EXIT    GOOD EXIT    GOOD EXIT
            //=====================================
            //=====================================
            stmt.close();
            conn.close();
            // True means every holiday and weekend row was read. Rows whose country or exchange
            // was missing were still skipped.
            return(true);
        }
        catch (Exception ex) {
            System.out.println("SQL exception: " + ex);
            ex.printStackTrace();
        }

        //==============================
        //BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT
        //==============================
        return(false);
    }

    public boolean LoadComplianceObjectIntoCaches(HashMap <Long, MDS_QuoteResponse> quoteResponseMap)
    {
        // A single unfiltered read of MDS_QuoteResponse into the map keyed by getKey(). It uses
        // its own connection, which is separate from the other loads.
        Connection conn = null;
        Statement stmt = null;

        try {
            Class.forName(JDBC_DRIVER_CLASS_NAME);	//Driver class instance is loaded into the memory
            conn = DriverManager.getConnection(DB_URL, DB_USER_NAME, DB_PASSWORD);
        }
        catch (Exception ex) {
            System.out.println("DB Connection exception" + ex);
            return(false);
        }

        //===========================================================
        //===========================================================
        //===========================================================
        //Read in all of the objects
        try {
            stmt = conn.createStatement();
            ResultSet rs = null;
            //==========================================
            //==========================================
            //=========================================
            rs = stmt.executeQuery("SELECT securityID, traderID, emsSecurityID, date, hour, minute, second, milliSecond, timeZone, " +
                    "totalTradeValue, totalTradeQuantity, tradePrice, ticker, exchangeIdentifier FROM MDS_QuoteResponse");

            while (rs.next()) {
                MDS_QuoteResponse object = new MDS_QuoteResponse();
                object.fromSQLSelectResultSet(rs);
                // If two quotes share a key, the one read later replaces the earlier in
                // quoteResponseMap.
                quoteResponseMap.put(object.getKey(), object);
            }
            rs.close();
            //=====================================
            //=====================================
            //     GOOD EXIT     GOOD EXIT     GOOD EXIT     GOOD EXIT     GOOD EXIT    GOOD EXIT    GOOD EXIT
            //=====================================
            //=====================================
            stmt.close();
            conn.close();
            // The statement and connection are closed before true is returned.
            return(true);
        }
        catch (Exception ex) {
            System.out.println("SQL exception: " + ex);
            ex.printStackTrace();
        }

        //==============================
        //BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT
        //==============================
        return(false);
    }

    public boolean LoadSecurityListDataIntoCaches(HashMap <Long, SecurityList> securityListMap,
                                                  HashMap <String, SecurityListData> securityListDataMap,
                                                  HashMap <String, SecurityListAccountData> securityListAccountDataMap)
    {
        // Loads security lists, their member securities and their account links, each restricted
        // to rows whose state is neither 6 nor 7. The three maps are filled independently, and
        // nothing checks that a data or account row refers to a list kept in securityListMap.
        Connection conn = null;
        Statement stmt = null;

        try {
            Class.forName(JDBC_DRIVER_CLASS_NAME);	//Driver class instance is loaded into the memory
            conn = DriverManager.getConnection(DB_URL, DB_USER_NAME, DB_PASSWORD);
        }
        catch (Exception ex) {
            System.out.println("DB Connection exception" + ex);
            return(false);
        }

        //===========================================================
        //===========================================================
        //===========================================================
        //Read in all of the objects
        try {
            stmt = conn.createStatement();
            ResultSet rs = null;
            //==========================================
            //==========================================
            //=========================================
            rs = stmt.executeQuery("SELECT securityListID, listDescription, securityListName, securityListType, securityListUserID, state, " +
                    "securityListCreateDate, securityListModifyDate, securityListEffectiveDate FROM SecurityList" +
                    " WHERE state!=6 AND state!=7;");
            while (rs.next()) {
                SecurityList object = new SecurityList();
                object.fromSQLSelectResultSet(rs);
                // Lists are keyed by getKey(), so a repeated key keeps the row read last.
                securityListMap.put(object.getKey(), object);
            }
            rs.close();
            //=====================================
            //=====================================
            rs = null;
            rs = stmt.executeQuery("SELECT securityListID, securityID, state FROM SecurityListData" +
                    " WHERE state!=6 AND state!=7;");

            while (rs.next()) {
                SecurityListData object = new SecurityListData();
                object.fromSQLSelectResultSet(rs);
                // The key joins list ID and security ID with a space. For example, list 12 with
                // security 345 gives "12 345". The separator keeps list 1 with security 23 ("1
                // 23") distinct from list 12 with security 3 ("12 3").
                securityListDataMap.put(object.getSecurityListID() + " " + object.getSecurityID(), object);
            }
            rs.close();
            //=================================================

            rs = null;
            rs = stmt.executeQuery("SELECT accountID, securityListID, subaccountID, state FROM SecurityListAccountData" +
                    " WHERE state!=6 AND state!=7;");

            while (rs.next()) {
                SecurityListAccountData object = new SecurityListAccountData();
                object.fromSQLSelectResultSet(rs);
                // The key joins list ID, subaccount ID and account ID with spaces. For example,
                // list 12, subaccount 3 and account 40 give "12 3 40". The same three values
                // always produce the same string, so a later row with them replaces the earlier
                // one.
                securityListAccountDataMap.put(object.getSecurityListID() + " " + object.getSubaccountID() + " " + object.getAccountID(), object);
            }
            rs.close();
            //=====================================
            //=====================================
            //     GOOD EXIT     GOOD EXIT     GOOD EXIT     GOOD EXIT     GOOD EXIT    GOOD EXIT    GOOD EXIT
            //=====================================
            //=====================================
            stmt.close();
            conn.close();
            // Success means all three list queries ran. Any exception before this point falls
            // through to the false return below.
            return(true);
        }
        catch (Exception ex) {
            // Rows read before the failing query stay in their maps; the caller receives only
            // false.
            System.out.println("SQL exception: " + ex);
            ex.printStackTrace();
        }

        //==============================
        //BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT     BAD EXIT
        //==============================
        return(false);
    }



}
