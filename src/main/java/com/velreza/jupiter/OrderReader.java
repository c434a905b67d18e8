/*
 * Loads reference objects from a database into a cache and starts timer, consumer and publisher
 * threads that share blocking queues. It then asks the server to re-sync this process over a
 * dedicated queue, and applies each reply to the cache until a FINIS message arrives. Only after
 * that does it parse a CSV order file into one OrderBasket, validating each order against lookup
 * maps built from the cache. The basket is published through the send queue, and the program waits
 * for that queue to drain before stopping the publisher. The sync must finish before orders are
 * read, because the duplicate-order check uses orders held in the cache.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.common.StartupViaSQL;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityClass;
import com.velreza.jupiter.generated.SecurityTradable;
import com.velreza.jupiter.generated.Side;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.TradeType;
import com.velreza.jupiter.generated.User;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

public class OrderReader {
  /**
   * Shared by the re-sync loop, which feeds it, and by readOrders, which builds its lookup maps
   * from it.
   */
  private MarsCache cache;
  /**
   * Drained by the MessageQueuePublisher thread; run polls its size to decide when everything has
   * been handed over.
   */
  private LinkedBlockingDeque<MarsPackage> sendQueue;
  /**
   * Filled by the timer thread and the response consumer; no method in this class takes from it.
   */
  private LinkedBlockingDeque<MarsMessage> recvQueue;
  /**
   * Filled by the sync consumer; run takes from it until a FINIS command arrives.
   */
  private LinkedBlockingDeque<MarsMessage> syncQueue;
    
  private SimpleDateFormat       sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

  public OrderReader() {
     cache = new MarsCache(1000,10000,20000,1024);
     sendQueue = new LinkedBlockingDeque<MarsPackage>();
     recvQueue = new LinkedBlockingDeque<MarsMessage>();
     syncQueue = new LinkedBlockingDeque<MarsMessage>();
  }

  /**
   * Wraps one message in its own package and queues it for the publisher thread. A failed put
   * prints the trace and ends the whole process with status 0.
   */
  private void sendMessage (RequestCommand command, TVP tvp, 
                                   String messageBody, Long userId)
  {
    MarsMessage new_msg = new MarsMessage();
    new_msg.originatorUser = userId;
    new_msg.command = command;
    new_msg.setBody(tvp, messageBody);
    MarsPackage pp = new MarsPackage();
    pp.add(new_msg);
    try { sendQueue.put(pp); }
    catch (Exception e) {
      e.printStackTrace();
      System.exit(0);
    }
  }

  /**
   * Expects args in the order locale, config directory, order directory. The locale must be one of
   * the three names checked here, which SystemLocale.valueOf later relies on.
   */
  public void run (String[] args) throws Exception
   {
    String mySystemLocale = args[0];
    String configDir = args[1];
    String orderFileDir = args[2];
    if (!mySystemLocale.equals("Tiger") && !mySystemLocale.equals("Lion") && !mySystemLocale.equals("Leopard")) {
      System.out.println("Bad System locale specified : "+mySystemLocale);
      return;
    }
    ParamsReader config = new ParamsReader();
    if (config.init(configDir, mySystemLocale) == false) {
       System.out.println("Bad configuration");
       return;
    }
    String MQ_URL = config.get_MQ_URL();
    String DB_URL = config.get_DB_URL();
    String DB_Password = config.get_DB_Password();
    String DB_User = "HermesSync";  // hard coded
    // Queue names come from the locale, e.g. locale Tiger gives "Q.Tiger.InboundMessages" and
    // "Topic.Tiger.ClientUpdate".
    String hermesQueue = "Q." + mySystemLocale + ".InboundMessages";
    String respQueue = "Topic." + mySystemLocale + ".ClientUpdate";
    String syncQueueName = "Q.OrderReader.ClientReSync";
    StartupViaSQL startupViaSql = new StartupViaSQL(DB_URL, DB_User, DB_Password);
    // Static objects are loaded before any thread starts, so the cache is populated before sync
    // messages are applied to it.
    startupViaSql.LoadStaticObjectsIntoCaches (
        cache.mapUser, cache.mapClient, cache.mapAccount,
        cache.mapSubaccount, cache.mapSecurity, cache.mapBroker,
        cache.mapCountry, cache.mapExchange, cache.mapExchangeDataAccount,
        cache.mapExchangeDataBroker);
    //
    // Create new instances of each read/write/timer thread object
    //
    Thread timerEventThread = new Thread(new MarsTimerEvent(recvQueue, 3000L));
    Thread responseThread = new Thread (new MessageQueueConsumer(recvQueue, respQueue, MQ_URL, true));
    // Kept in a variable, unlike the other runnables, so it can be told to stop once the send
    // queue is empty.
    MessageQueuePublisher publisher = new MessageQueuePublisher(sendQueue, hermesQueue, MQ_URL, false);
    Thread sendThread = new Thread (publisher);
    Thread syncThread = new Thread (new MessageQueueConsumer(syncQueue, syncQueueName, MQ_URL, false));
    timerEventThread.start();
    responseThread.start();
    sendThread.start();
    syncThread.start();
    //
    //  Ask Hermes re-sync (via copy from standby Hermes server)
    //
    System.out.println("We are asking the Hermes Server to be re-sync'd from its standby server.");
    Login login = new Login();
    // The login names syncQueueName as its reply queue, so the server's re-sync messages reach
    // syncThread and from there syncQueue.
    login.userID = 3L;
    login.hostName = MQ_URL;
    login.queueName = syncQueueName;
    sendMessage (RequestCommand.ObjectNew, TVP.Login, login.toTagValueMessage(), 3L);
    MarsMessage new_msg;
    // take blocks and never returns null, so this loop ends only on FINIS; without that message
    // the program waits forever.
    while ((new_msg = syncQueue.take()) != null) {
      if (new_msg.command == RequestCommand.FINIS)  break;
      cache.SyncMessage(new_msg);
    }

    System.out.println("We are re-sync'd, now, lets read and parse the orders");
    //
    //  Hermes is sync'd up, so read the orders
    //
    OrderBasket orderBasket = new OrderBasket();
    orderBasket.state = ObjectState.Open;
    orderBasket.systemLocale = SystemLocale.valueOf(mySystemLocale);
    // A null result means the file could not be read or at least one line failed validation, and
    // then no basket is sent.
    User originator = readOrders (orderFileDir, "Orders.csv", orderBasket);
    if (originator == null)  return;
    sendMessage (RequestCommand.ObjectNew, TVP.OrderBasket, orderBasket.toTagValueMessage(), originator.userID);
    // Polls once a second; an empty queue only means the publisher has taken every package.
    while (true) {
      int packagesRemaining = sendQueue.size();
      if (packagesRemaining == 0)  break;
      System.out.println(packagesRemaining + " remaining messages need to be sent to the server");
      Thread.sleep(1000);
    }
    publisher.stopThread();  // the last package may be taken but not yet sent: let the publisher finish it
    // Waits for the publisher thread to end after stopThread, so the final package is not cut off.
    sendThread.join();
    System.out.println("Finished Order Reader");
   }

  /**
   * Turns mm/dd/yyyy into a number laid out as yyyymmdd: for "1/2/3" the parts give y=3, m=1, d=2
   * and the result 30102. Fewer than three parts prints a message and returns 0. Non-numeric parts
   * throw NumberFormatException, which nothing here catches. Extra parts are ignored and values
   * are not range-checked.
   */
  private long readDate (String reqDate, int readCount) {
    long mdyy = 0;
    String[] parts = reqDate.split("[/]");
    if (parts.length < 3) {
       System.out.println("Bad date format (mm/dd/yyyy) in line "+readCount+":"+reqDate);
       return 0;
    }
    Long y = Long.parseLong(parts[2]);
    Long m = Long.parseLong(parts[0]);
    Long d = Long.parseLong(parts[1]);
    mdyy = (y*10000) + (m*100) + d;
    return mdyy;
  }
  //
  //  Read through the orders from the file.
  //
  private User readOrders (String homeDir, String fileName, OrderBasket orderBasket)
   {
    BufferedReader input;
    String line;
    User originatorUser = null;
    try { 
      // The path is joined without a separator, so homeDir must end with one.
      input = new BufferedReader(new FileReader(homeDir + fileName)); }
    catch (Exception fe) {
      System.out.println ("File exception:" + fe);
      return null;
    }
    int readCount = 0;
    HashMap mapCusipToSecurity = new HashMap(5000);
    // Non-cash securities are cast to SecurityTradable and keyed by CUSIP; a later security with
    // the same key replaces an earlier one.
    for (Security s : cache.mapSecurity.values()) {
      if (s.securityClass == SecurityClass.Cash)  continue;
      SecurityTradable w = (SecurityTradable) s;
      mapCusipToSecurity.put(w.CUSIP, w);
    }
    HashMap mapShortnameToSecurity = new HashMap(5000);
    for (Security s : cache.mapSecurity.values()) {
      if (s.securityClass == SecurityClass.Cash)  continue;
      SecurityTradable w = (SecurityTradable) s;
      mapShortnameToSecurity.put(w.shortName, w);
    }
    // Keyed by externalOrderID for duplicate detection; orders read from the file are added too,
    // so repeats inside the file are caught.
    HashMap mapOrderPM = new HashMap(5000);
    for (OrderPM o : cache.mapOrderPM.values()) {
      mapOrderPM.put(o.externalOrderID, o);
    }
    HashMap mapUser = new HashMap(500);
    for (User u : cache.mapUser.values()) {
      mapUser.put(u.name, u);
    }
    HashMap mapClient = new HashMap(500);
    for (Client c : cache.mapClient.values()) {
      mapClient.put(c.legalEntityIdentifier, c);
    }
    HashMap mapAccount = new HashMap(5000);
    // Key is client LEI plus account name, e.g. "L1-Main". An account whose client is missing
    // aborts the whole read.
    for (Account a : cache.mapAccount.values()) {
      Client c = cache.mapClient.get(a.clientID);
      if (c == null) {
        System.out.println ("Client/Account foobar: "+a.clientID+", account: "+a.accountID);
        return null;
      }
      mapAccount.put(c.legalEntityIdentifier+"-"+a.accountName, a);
    }
    HashMap mapSubaccount = new HashMap(5000);
    // Key is LEI, account name and subaccount name, e.g. "L1-Main-A". A missing client aborts the
    // read, but a missing account only skips that subaccount.
    for (Subaccount sa : cache.mapSubaccount.values()) {
      Client c = cache.mapClient.get(sa.clientID);
      Account a = cache.mapAccount.get(sa.accountID);
      if (c == null) {
        System.out.println ("Client/Subaccount error: "+sa.clientID+", sub account: "+sa.subaccountID);
        return null;
      }
      if (a == null) {
        System.out.println ("Account/Subaccount error: "+sa.accountID+", sub account: "+sa.subaccountID);
        continue;
      }
      mapSubaccount.put(c.legalEntityIdentifier+"-"+a.accountName+"-"+sa.subaccountName, sa);
    }
    // First, process the basket 'header'
    String originatorUserName = "foome";
    int order_count = 0;
    boolean orders_ok = true;
    boolean basketValidatedOk = false;
    while (true) {
      try {
        line = input.readLine();
      } catch (Exception fe) {
        System.out.println("Read exception after line " + readCount + ":" + fe);
        orders_ok = false;
        line = null;
        break;
      }
      if (line == null)  break;
      readCount++;
      // readCount is incremented before skipping, so reported line numbers match the file.
      if (line.length() <= 2 || line.charAt(0) == '#')
        continue;  // skip empty lines & comment lines
      // The limit of -1 keeps trailing empty fields, so blank optional columns at the end still
      // count toward the 14 required.
      String[] parts = line.split("[,]", -1);
      // A header is any line starting with "Basket" with fewer than 8 fields: user name, date,
      // basket id, client LEI. Fewer than 5 fields makes parts[4] throw.
      if (parts.length < 8 && line.startsWith("Basket")) {
        System.out.println("Parsing Basket header line ...");
        originatorUserName = parts[1].trim();
        long basketDate = readDate(parts[2], readCount);
        String basketId = parts[3].trim();
        String clientCode = parts[4].trim();
        originatorUser = (User) mapUser.get(originatorUserName);
        if (originatorUser == null) {
          System.out.println("Orginator user not located: " + originatorUserName+", line: "+readCount+"\n");
          orders_ok = false;
          continue;
        }
        Client c = (Client) mapClient.get(clientCode);
        if (c == null) {
          System.out.println("Basket's client not located: " + clientCode+", line: "+readCount);
          orders_ok = false;
          continue;
        }
        orderBasket.externalListID = basketId;
        orderBasket.clientID = c.clientID;
        basketValidatedOk = true;
        continue;
      }
      // Order lines before a valid header are rejected but still counted as errors.
      if (!basketValidatedOk) {
        System.out.println("No valid Basket line before the order in line " + readCount);
        orders_ok = false;
        continue;
      }
      if (parts.length < 14) {
        System.out.println("Not enough fields (14) in line " + readCount + ":" + line+"\n");
        orders_ok = false;
        continue;
      }
      // must be an order line
      String localOrderNumber         = parts[0].trim();
      long   localOrderDate           = readDate(parts[1], readCount);
      String securityAccountRequested = parts[2].trim();
      String securityRequested        = parts[3].trim();
      String sideRequested            = parts[4].trim();
      // Unlike the text fields this is not trimmed first, but parseDouble itself ignores
      // surrounding whitespace; a malformed number throws out of run.
      Double amountRequested          = Double.parseDouble(parts[5]);
      String clientCodeRequested      = parts[6].trim();
      String accountRequested         = parts[7].trim();
      String subaccountRequested      = parts[8].trim();
      String tradeTypeRequested       = parts[9].trim();
      // An empty price column becomes NaN rather than zero.
      Double priceLimit               = parts[10].trim().isEmpty() ? Double.NaN : Double.parseDouble(parts[10]);
      Double priceGuideline           = parts[11].trim().isEmpty() ? Double.NaN : Double.parseDouble(parts[11]);
      String exchangeRequested        = parts[12].trim(); if (exchangeRequested.isEmpty())  exchangeRequested = "OTC";
      // An empty comment is replaced by a single space.
      String orderComment             = parts[13].trim(); if (orderComment.isEmpty())  orderComment = " ";
      Client c = (Client) mapClient.get(clientCodeRequested);
      if (c == null) {
        System.out.println("Client not located: " + clientCodeRequested + ", line: "+readCount);
        orders_ok = false;
        continue;
      }
      // Looked up with the same LEI-name key format used when the map was built.
      Account a = (Account) mapAccount.get(c.legalEntityIdentifier+"-"+accountRequested);
      if (a == null) {
        System.out.println("Account not located: " + accountRequested + ", line: "+readCount);
        orders_ok = false;
        continue;
      }
      Subaccount sa = (Subaccount) mapSubaccount.get(c.legalEntityIdentifier+"-"+accountRequested+"-"+subaccountRequested);
      if (sa == null) {
        System.out.println("Subaccount not located: " + subaccountRequested + ", line: "+readCount);
        orders_ok = false;
        continue;
      }
      // These checks confirm that the subaccount's stored IDs agree with the client and account
      // resolved from the line.
      if (! c.clientID.equals(sa.clientID)) {
        System.out.println("Subaccount/Client not matched: " + subaccountRequested + ", client: "+clientCodeRequested);
        orders_ok = false;
        continue;
      }
      if (! a.accountID.equals(sa.accountID)) {
        System.out.println("Subaccount/Account not matched: " + subaccountRequested + ", account: "+accountRequested);
        orders_ok = false;
        continue;
      }
      // The security column may hold a short name or a CUSIP; short names are tried first.
      SecurityTradable s = (SecurityTradable) mapShortnameToSecurity.get(securityRequested);
      if (s == null) {
        s = (SecurityTradable) mapCusipToSecurity.get(securityRequested);
        if (s == null) {
          System.out.println("Security not located: " + securityRequested + ", line: "+readCount);
          orders_ok = false;
          continue;
        }
      }
      Side side;
      // Matching is exact and case-sensitive.
      if (sideRequested.equals("Buy")) 
        side = Side.Buy;
      else if (sideRequested.equals("Sell"))
        side = Side.Sell;
      else if (sideRequested.equals("Short"))
        side = Side.Short;
      else if (sideRequested.equals("Cover"))
        side = Side.Cover;
      else if (sideRequested.equals("OpenBuy"))
        side = Side.OpenBuy;
      else if (sideRequested.equals("OpenSell"))
        side = Side.OpenSell;
      else if (sideRequested.equals("CloseBuy"))
        side = Side.CloseBuy;
      else if (sideRequested.equals("CloseSell"))
        side = Side.CloseSell;
      else {
        System.out.println("Side not mapped: " + sideRequested + ", line: "+readCount);
        System.out.println("\tshould be one of: 'Buy', 'Sell', 'Short', or 'Cover'");
        orders_ok = false;
        continue;
      }
      TradeType tt;
      // Some file codes differ from the enum names, e.g. "TWAP_P" maps to TWAP_Passive and "MOC"
      // to MarketOnClose.
      if (tradeTypeRequested.equals("Limit")) 
        tt = TradeType.Limit;
      else if (tradeTypeRequested.equals("Market"))
        tt = TradeType.Market;
      else if (tradeTypeRequested.equals("Best"))
        tt = TradeType.Best;
      else if (tradeTypeRequested.equals("TWAP_P"))
        tt = TradeType.TWAP_Passive;
      else if (tradeTypeRequested.equals("TWAP_A"))
        tt = TradeType.TWAP_Aggressive;
      else if (tradeTypeRequested.equals("StopLoss"))
        tt = TradeType.StopLoss;
      else if (tradeTypeRequested.equals("StopGain"))
        tt = TradeType.StopGain;
      else if (tradeTypeRequested.equals("Funari"))
        tt = TradeType.Funari;
      else if (tradeTypeRequested.equals("MOC"))
        tt = TradeType.MarketOnClose;
      else if (tradeTypeRequested.equals("MOO"))
        tt = TradeType.MarketOnOpen;
      else {
        System.out.println("Trade Type not mapped: " + tradeTypeRequested + ", line: "+readCount);
        System.out.println("\tshould be one of: 'Best', 'Limit', 'Market', 'MOC', ...");
        orders_ok = false;
        continue;
      }
      // For date 30102, user "u" and order number "7" the ID is "30102:u:7".
      String externalOID = localOrderDate + ":" + originatorUserName + ":" + localOrderNumber;
      OrderPM existing_order = (OrderPM) mapOrderPM.get(externalOID);
      if (existing_order != null) {
        System.out.println("Duplicate PM order: "+externalOID+", line: "+readCount);
        orders_ok = false;
        continue;
      }
      // New orders start compliance-activated with zero position IDs; the originator is also
      // recorded as authorizer.
      OrderPM orderPM = new OrderPM();
      orderPM.externalOrderID = externalOID;
      orderPM.side = side;
      orderPM.state = ObjectState.OrderComplianceActivated;
      orderPM.amountOpen = amountRequested;
      orderPM.priceLimit = priceLimit;
      orderPM.priceGuideline = priceGuideline;
      orderPM.securityID = s.securityID;
      orderPM.clientID = a.clientID;
      orderPM.accountID = a.accountID;
      orderPM.subaccountID = sa.subaccountID;
      orderPM.clientPositionID = 0L;
      orderPM.accountPositionID = 0L;
      orderPM.originatorID = originatorUser.userID;
      orderPM.authorizerID = originatorUser.userID;
      orderPM.orderDate = localOrderDate;
      orderPM.tradeType = tt;
      orderPM.comment = orderComment;
      // Recorded here so a later line with the same ID is reported as a duplicate.
      mapOrderPM.put (externalOID, orderPM);
      orderBasket.orders.add(orderPM);
    }
    // Even on failure, the basket already holds every order that passed validation.
    if (orders_ok == false) 
      return null;
    return originatorUser;
  }

  static public void main(String[]args) throws Exception {
    // Needs three arguments; the expected order is printed on failure.
    if (args.length < 3) {
      System.out.println("Not enough args: Locale Config-Dir Data-Dir");
      return;
    }
    System.out.println("Begin Order Reader.");
    OrderReader consoleClient = new OrderReader();
    consoleClient.run(args);
    System.out.println("End Order Reader.");
    // Ends the process even though the timer and consumer threads started in run are never
    // stopped.
    System.exit(0);
  }
}
