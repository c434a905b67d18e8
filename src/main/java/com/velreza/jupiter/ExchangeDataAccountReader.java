/*
 * Loads account-to-exchange codes from ExchangeDataAccount.txt and sends each line to a server as
 * a new or modified ExchangeDataAccount record. Startup matches ClientReader: check locale and
 * configuration, start four threads, send a Login for all data, and fill the cache from the sync
 * deque until FINIS. readData then builds three lookup maps from the cache with composite string
 * keys joined by "+", from account name, client legal entity identifier and exchange ISO 10383
 * code. Each file line is resolved to an account and an exchange, matched by the same key against
 * existing records, and queued through sendMessage; run waits for the send deque to empty.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.ExchangeDataAccount;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingDeque;

//-----------------------------------------------------------------------------
public class ExchangeDataAccountReader
{
  /**
   * Filled only by the sync loop; readData relies on its account, client, exchange and
   * exchange-data-account maps being loaded first.
   */
  private MarsCache          cache;
  /**
   * Each entry is one single-message package; run waits for this deque to empty before finishing.
   */
  private LinkedBlockingDeque<MarsPackage>        sendQueue;  // OT send messages here.
  private LinkedBlockingDeque<MarsMessage>               recvQueue;  // OT receive messages here.
  /**
   * Receives the replies to the Login request until FINIS.
   */
  private LinkedBlockingDeque<MarsMessage>               syncQueue;

  private SimpleDateFormat   sdf        = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
  private Long               myUserID;
  //---------------------------------------------------------------------------
  public ExchangeDataAccountReader()
  {
    cache    = new MarsCache(1000,10000,20000,1024);
    sendQueue= new LinkedBlockingDeque<MarsPackage>();
    recvQueue= new LinkedBlockingDeque<MarsMessage>();
    syncQueue= new LinkedBlockingDeque<MarsMessage>();
    myUserID = 1L;
  }
  //---------------------------------------------------------------------------
  public void run(String[] args) throws Exception
  {
    // main guarantees three arguments; a direct call with fewer throws here.
    String          System_Locale     = args[0];
    String          Config_Dir        = args[1];
    String          File_Dir          = args[2];

    // Only three exact, case-sensitive locale names pass; anything else returns before threads
    // start.
    if ((System_Locale.equals("Tiger")  == false) &&
        (System_Locale.equals("Lion" )  == false) &&
        (System_Locale.equals("Leopard")== false))
    {
      System.out.println("Bad System locale specified : " + System_Locale);
      return;
    }

    ParamsReader params = new ParamsReader();
    boolean      paramsOK = params.init(Config_Dir,System_Locale);
    if (paramsOK == false)
    {
      System.out.println("Bad configuration");
      return;
    }
    String MQ_URL          = params.get_MQ_URL();
    String DB_URL          = params.get_DB_URL();
    String DB_Password     = params.get_DB_Password();
    String Host_Name       = "HermesSync";
    String Queue_Inbound   = "Q." + System_Locale +".InboundMessages";
    String Queue_Outbound  = "Topic." + System_Locale +".ClientUpdate";
    // This sync queue name differs from the one ClientReader uses.
    String Queue_Sync      = "Q.ReaderAccountsExchangeData.ClientReSync";
    RestartFileReader rfile= null;
    RestartFileReader ofile= null;

    Thread             threadTimer   = new Thread(new MarsTimerEvent(recvQueue, 3000L));
    Thread             threadReader  = new Thread(new MessageQueueConsumer(recvQueue, Queue_Outbound, MQ_URL,true));
    Thread             threadWriter  = new Thread(new MessageQueuePublisher(sendQueue, Queue_Inbound, MQ_URL,false));
    Thread             threadSync    = new Thread(new MessageQueueConsumer(syncQueue, Queue_Sync, MQ_URL,false));

    // Threads start before the Login is queued, so the publisher can send it and the sync consumer
    // is running for the replies.
    threadTimer.start();
    threadReader.start();
    threadWriter.start();
    threadSync.start();

    //-------------------------------------------------------------------
    // Ask the server to re-sync all data into the local cache.
    //-------------------------------------------------------------------
    System.out.println("We are asking the OMS Server to sync ALL data.");

    Login           login        = new Login();
    login.userID               = myUserID;
    login.hostName             = MQ_URL;
    login.queueName            = Queue_Sync;
    login.getAllData           = WireBoolean.TRUE;
    sendMessage(RequestCommand.ObjectNew, TVP.Login, login.toTagValueMessage());

    int count = 0;
    MarsMessage  recvMsg = null;
    // take() blocks and does not return null, so only a FINIS command ends this loop.
    while ((recvMsg = syncQueue.take()) != null)
    {
      if (recvMsg.command == RequestCommand.FINIS)
        break;

      cache.SyncMessage(recvMsg);

      int    messageCounter =  recvMsg.messageCounter;
    }
    System.out.println("We are re-sync'd, now, lets read and parse the accounts exchange data.");

    // File_Dir must end with a path separator, since the file name is appended directly.
    readData(File_Dir, "ExchangeDataAccount.txt");

    // Polls every two seconds until the publisher has taken every queued package.
    while (sendQueue.size() > 0)
    {
      System.out.println(sendQueue.size() + " remaining messages need to be sent to the server");
      Thread.sleep(2000L);
    }
    System.out.println("Finished Account Exchange Data Reader");
    Thread.sleep(2000L);
  }
  //---------------------------------------------------------------------------
  private void sendMessage(RequestCommand Command, TVP tagId, String tagValue)
  {
    MarsMessage  msg     = new MarsMessage();
    msg.originatorUser      = myUserID;
    msg.command             = Command;
    msg.setBody(tagId,tagValue);

    MarsPackage     pkg     = new MarsPackage();
    pkg.add(msg);

    try
    {
      // Any exception while queueing prints a stack trace and ends the JVM with status 0.
      sendQueue.put(pkg);
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
      System.exit(0);
    }
  }
  //---------------------------------------------------------------------------
  private void readData(String dirName, String fileName)
  {
    String oneLine = null;
    BufferedReader brAccountExchange;
    try
    {
      // If the file cannot be opened, no records are sent and run continues to its wait loop.
      brAccountExchange = new BufferedReader(new FileReader(dirName + fileName));
    }
    catch (Exception e)
    {
      System.out.println("File exception:" + e);
      return;
    }
    //--------------------------------------------------------------
    // We must copy all accounts to a hash map, for quick search.
    //--------------------------------------------------------------
    java.util.HashMap<String, Account> mapAccount = new java.util.HashMap<String, Account>(5000);
    // Accounts are keyed by account name and client identifier, e.g. "MAIN+ABC123"; an account
    // whose client is not cached is reported and left out, so file lines naming it fail the lookup
    // below.
    for (Account p : cache.mapAccount.values())
    {
      Client c  = cache.mapClient.get(p.clientID);
      if (c == null)
      {
        System.out.println("FIX ME: bad account in database, no client found:" + p.toString());
        continue;
      }
      mapAccount.put(p.accountName+"+"+c.legalEntityIdentifier,p);
    }

    java.util.HashMap<String, Exchange> mapExchange = new java.util.HashMap<String, Exchange>(500);
    for (Exchange p : cache.mapExchange.values())
    {
      // Exchanges are keyed by ISO 10383 code, so the file's third column must use that code.
      mapExchange.put(p.iso10383,p);
    }

    java.util.HashMap<String, ExchangeDataAccount> mapExchangeDataAccount = new java.util.HashMap<String, ExchangeDataAccount>(5000);
    // Existing records are keyed by account name, client identifier and exchange code; a record
    // with any of these missing from the cache is left out and a matching file line is then sent
    // as new.
    for (ExchangeDataAccount p : cache.mapExchangeDataAccount.values())
    {
      Account a  = cache.mapAccount.get(p.accountID);
      if (a == null)
      {
        System.out.println("FIX ME: bad account-exchange-data in database, no account found:" + p.toString());
        continue;
      }

      Client c  = cache.mapClient.get(a.clientID);
      if (c == null)
      {
        System.out.println("FIX ME: bad account-exchange-data in database, no client found:" + p.toString());
        continue;
      }

      Exchange e  = cache.mapExchange.get(p.exchangeID);
      if (e == null)
      {
        System.out.println("FIX ME: bad account in database, no exchange found:" + p.toString());
        continue;
      }

      mapExchangeDataAccount.put(a.accountName+"+"+c.legalEntityIdentifier+"+"+e.iso10383,p);
    }
    System.out.println("Account-Exchange-Data existing count is: " + mapExchangeDataAccount.size());

    int      lineNo    = 0;
    int      accepted  = 0;
    int      sent      = 0;
    while(true)
    {
      try
      {
        oneLine= brAccountExchange.readLine();
      }
      catch (Exception e)
      {
        break;
      }
      if (oneLine == null)
        break;

      lineNo++;
      if (oneLine.length() <= 2)
        continue;
      if (oneLine.charAt(0) == '#')
        continue; // Comment = first character

      String[] fields        = oneLine.split("[~]");
      int      numberColumns = fields.length;
      // Four fields are expected: client identifier, account name, exchange code and exchange
      // account.
      if (numberColumns < 4)
      {
        System.out.println("Not enough fields (4) in line " + lineNo + ":" + oneLine);
        continue;
      }

      String   LegalEntityIdentifier   = fields[0].trim();
      String   accountName          = fields[1].trim();
      String   exchangeCode         = fields[2].trim();
      String   exchangeAccount      = fields[3].trim();
      // Counted before the account and exchange lookups, so lines that fail them still count as
      // accepted but are not sent.
      accepted ++;

      Account account = mapAccount.get(accountName+"+"+LegalEntityIdentifier);
      if (account == null)
      {
        System.out.println("Error: Account not found: line " + lineNo + ":" + oneLine);
        continue;
      }
      Exchange exchange = mapExchange.get(exchangeCode);
      if (exchange == null)
      {
        System.out.println("Exchange not found: line " + lineNo + ":" + oneLine);
        continue;
      }


      // Built from the file's text in the same format as the existing-record keys, e.g.
      // "MAIN+ABC123+EXCH".
      String key  = accountName + "+" + LegalEntityIdentifier + "+" + exchangeCode;
      ExchangeDataAccount local   = mapExchangeDataAccount.get(key);
      // New records are not added to the map, so a key repeated in the file is sent as ObjectNew
      // each time.
      if (local == null)
      {
        ExchangeDataAccount p                 = new ExchangeDataAccount();
        p.accountID                                = account.accountID;
        p.exchangeID                               = exchange.exchangeID;
        p.exchangeAccount                          = exchangeAccount;

        {
          sendMessage(RequestCommand.ObjectNew, TVP.ExchangeDataAccount, p.toTagValueMessage());
        }
        sent ++;
        System.out.println("Send New:    " + key);
      }
      else
      {
        // Modify the existing account exchange data
        local.exchangeAccount     = exchangeAccount;

        sendMessage(RequestCommand.ObjectModified, TVP.ExchangeDataAccount, local.toTagValueMessage());
        sent++;
        System.out.println("Send Modify: " + key);
      }
    }

    System.out.println(accepted + " account exchange data were processed");
    System.out.println(sent     + " account exchange data were sent to the server");
    return;
  }
  //---------------------------------------------------------------------------
  public static void main(String[] args) throws Exception
  {
    // Requires locale, configuration directory and data-file directory.
    if (args.length < 3)
    {
      System.out.println("Not enough args: Locale Config-Dir File-Dir");
      return;
    }

    System.out.println("Begin ExchangeDataAccount Reader.");
    ExchangeDataAccountReader app = new ExchangeDataAccountReader();
    app.run(args);
    System.out.println("End ExchangeDataAccount Reader.");
    // Exits the JVM explicitly, ending the queue and timer threads still running.
    System.exit(0);
  }
}
