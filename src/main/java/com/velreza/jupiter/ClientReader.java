/*
 * Loads client and broker static data from tilde-separated text files and sends new or changed
 * records to a server over message queues. run checks the locale and configuration, starts four
 * worker threads around three deques, sends a Login asking for all data, then blocks on the sync
 * deque and feeds each reply into the cache until a FINIS command arrives. Only after that sync
 * does it read Clients.txt and then Brokers.txt, matching each line against lookup maps built from
 * the cache and queueing ObjectNew or ObjectModified messages through sendMessage. It then polls
 * the send deque until it is empty before returning.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityCash;
import com.velreza.jupiter.generated.SecurityClass;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingDeque;

//-----------------------------------------------------------------------------
public class ClientReader
{
  /**
   * Filled only by the sync loop in run; readClients and readBrokers build their lookup maps from
   * it, so they must run after the FINIS message has arrived.
   */
  private MarsCache          cache;
  /**
   * Each entry is a package holding exactly one message, built by sendMessage and drained by the
   * publisher thread; run waits for its size to reach zero before finishing.
   */
  private LinkedBlockingDeque<MarsPackage>        sendQueue;  // OT send messages here.
  private LinkedBlockingDeque<MarsMessage>               recvQueue;  // OT receive messages here.
  /**
   * Receives the server's replies to the Login request; run takes from it until a FINIS command
   * arrives.
   */
  private LinkedBlockingDeque<MarsMessage>               syncQueue;

  private SimpleDateFormat   sdf        = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
  private Long               myUserID;
  //---------------------------------------------------------------------------
  public ClientReader()
  {
    cache    = new MarsCache(1000,10000,20000,1024);
    sendQueue= new LinkedBlockingDeque<MarsPackage>();
    recvQueue= new LinkedBlockingDeque<MarsMessage>();
    syncQueue= new LinkedBlockingDeque<MarsMessage>();
    // The same ID goes into the Login request and onto every outgoing message as originatorUser.
    myUserID = 1L;
  }
  //---------------------------------------------------------------------------
  public void run(String[] args) throws Exception
  {
    // main guarantees at least three arguments; calling run directly with fewer throws
    // ArrayIndexOutOfBoundsException here.
    String          System_Locale     = args[0];
    String          Config_Dir        = args[1];
    String          File_Dir          = args[2];

    // Only three exact, case-sensitive locale names are accepted; any other value prints an error
    // and returns before any thread is started.
    if ((System_Locale.equals("Tiger")  == false) &&
        (System_Locale.equals("Lion" )  == false) &&
        (System_Locale.equals("Leopard")== false))
    {
      System.out.println("Bad System locale specified : " + System_Locale);
      return;
    }

    ParamsReader params = new ParamsReader();
    // A failed configuration also returns before any thread starts, so nothing needs stopping.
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
    // Queue names are built from the locale: for locale "Lion" the inbound queue is
    // "Q.Lion.InboundMessages" and the update topic "Topic.Lion.ClientUpdate"; the sync queue name
    // is fixed whatever the locale.
    String Queue_Inbound   = "Q." + System_Locale +".InboundMessages";
    String Queue_Outbound  = "Topic." + System_Locale +".ClientUpdate";
    String Queue_Sync      = "Q.ReaderClientAndBroker.ClientReSync";
    RestartFileReader rfile= null;
    RestartFileReader ofile= null;

    Thread             threadTimer   = new Thread(new MarsTimerEvent(recvQueue, 3000L));
    Thread             threadReader  = new Thread(new MessageQueueConsumer(recvQueue, Queue_Outbound, MQ_URL,true));
    Thread             threadWriter  = new Thread(new MessageQueuePublisher(sendQueue, Queue_Inbound, MQ_URL,false));
    Thread             threadSync    = new Thread(new MessageQueueConsumer(syncQueue, Queue_Sync, MQ_URL,false));

    // Threads start before the Login is queued, so the publisher can send it and the sync consumer
    // is already running when replies come back.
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
    // The Login names the same sync queue that threadSync consumes, and getAllData asks for the
    // full data set.
    login.queueName            = Queue_Sync;
    login.getAllData           = WireBoolean.TRUE;
    sendMessage(RequestCommand.ObjectNew, TVP.Login, login.toTagValueMessage());

    int count = 0;
    MarsMessage  recvMsg = null;
    // take() blocks until a message arrives and does not return null, so the loop ends only on a
    // FINIS command; without one, run waits here indefinitely.
    while ((recvMsg = syncQueue.take()) != null)
    {
      if (recvMsg.command == RequestCommand.FINIS)
        break;

      // Every message before FINIS updates the cache; FINIS itself is not passed to it.
      cache.SyncMessage(recvMsg);

      int    messageCounter =  recvMsg.messageCounter;
    }
    System.out.println("We are re-sync'd, now, lets read and parse the clients and brokers.");

    // File names are appended to File_Dir with no separator added, so the directory argument must
    // end with one, e.g. "/data/" gives "/data/Clients.txt".
    readClients(File_Dir, "Clients.txt");
    readBrokers(File_Dir, "Brokers.txt");

    // Polls every two seconds until the publisher thread has taken every queued package; the final
    // sleep then gives it time after the last take.
    while (sendQueue.size() > 0)
    {
      System.out.println(sendQueue.size() + " remaining messages need to be sent to the server");
      Thread.sleep(2000L);
    }
    System.out.println("Finished Static Data Reader");
    Thread.sleep(2000L);
  }
  //---------------------------------------------------------------------------
  private void sendMessage(RequestCommand Command, TVP tagId, String tagValue)
  {
    // Wraps one tag-value body into a message stamped with myUserID and the command, then into a
    // single-message package.
    MarsMessage  msg     = new MarsMessage();
    msg.originatorUser      = myUserID;
    msg.command             = Command;
    msg.setBody(tagId,tagValue);

    MarsPackage     pkg     = new MarsPackage();
    pkg.add(msg);

    try
    {
      // The deque is unbounded, so put does not wait for space; any exception prints a stack trace
      // and ends the whole JVM with status 0.
      sendQueue.put(pkg);
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
      System.exit(0);
    }
  }
  //---------------------------------------------------------------------------
  private void readBrokers(String dirName, String fileName)
  {
    String oneLine = null;
    BufferedReader brBroker;
    try
    {
      // If the file cannot be opened, the method prints the error and returns, so no brokers are
      // sent but run carries on.
      brBroker = new BufferedReader(new FileReader(dirName + fileName));
    }
    catch (Exception e)
    {
      System.out.println("File exception:" + e);
      return;
    }
    //--------------------------------------------------------
    // We must copy all broker to a hash map, for speed.
    //--------------------------------------------------------
    java.util.HashMap<String, Broker> mapBroker = new java.util.HashMap<String, Broker>(500);
    // Keyed by brokerCode; if two cached brokers share a code, the last one iterated is kept.
    for (Broker p : cache.mapBroker.values())
    {
      mapBroker.put(p.brokerCode,p);
    }

    int      lineNo    = 0;
    int      accepted  = 0;
    int      sent      = 0;
    while(true)
    {
      try
      {
        // A read error ends the loop like end of file; packages for earlier lines are already
        // queued.
        oneLine= brBroker.readLine();
      }
      catch (Exception e)
      {
        break;
      }
      if (oneLine == null)
        break;

      lineNo++;
      // Lines of two characters or fewer are skipped but still counted, so reported line numbers
      // match the file.
      if (oneLine.length() <= 2)
        continue;
      if (oneLine.charAt(0) == '#')
        continue; // Comment = first character

      // String.split drops trailing empty fields, so "B1~Street~" yields two fields and is
      // rejected; fields past the third are ignored.
      String[] fields        = oneLine.split("[~]");
      int      numberColumns = fields.length;
      if (numberColumns < 3)
      {
        System.out.println("Not enough fields (3) in line " + lineNo + ":" + oneLine);
        continue;
      }

      String   brokerCode    = fields[0].trim();
      String   brokerAddress = fields[1].trim();
      String   brokerCountry = fields[2].trim();

      // accepted counts every line with enough fields, including those skipped below as already
      // known.
      accepted ++;

      // Brokers already in the cache are never modified; a known code is skipped even if its
      // address or country differ in the file.
      Broker local    = mapBroker.get(brokerCode);
      if (local != null)
        continue; // Ignore - already exists.
      //-------------------------------------
      // The Broker is new to us, send to server.
      //-------------------------------------
      // add to map
      Broker p         = new Broker();
      p.brokerCode     = brokerCode;
      p.address        = brokerAddress;
      p.country        = brokerCountry;
      // Adding the new broker to the local map makes a code repeated later in the same file count
      // as existing, so it is sent only once.
      mapBroker.put(brokerCode, p);

      {
        sendMessage(RequestCommand.ObjectNew, TVP.Broker, p.toTagValueMessage());
      }
      sent ++;
    }

    System.out.println(accepted + " brokers were processed");
    System.out.println(sent     + " brokers were sent to the server");
    return;
  }
  //---------------------------------------------------------------------------
  private void readClients(String dirName, String fileName)
  {
    String oneLine = null;
    BufferedReader brClient;
    try
    {
      brClient = new BufferedReader(new FileReader(dirName + fileName));
    }
    catch (Exception e)
    {
      System.out.println("File exception:" + e);
      return;
    }
    //--------------------------------------------------------
    // We must copy all clients to a hash map, for speed.
    //--------------------------------------------------------
    java.util.HashMap<String, Client> mapClient = new java.util.HashMap<String, Client>(500);
    for (Client p : cache.mapClient.values())
    {
      // Clients are matched by legalEntityIdentifier; if two cached clients share one, the last
      // iterated wins.
      mapClient.put(p.legalEntityIdentifier,p);
    }
    //--------------------------------------------------------
    // We must copy all currency codes to a hash map, for speed.
    //--------------------------------------------------------
    java.util.HashMap<String, SecurityCash> mapSecurityCash = new java.util.HashMap<String, SecurityCash>(500);
    // Only cash securities are collected, keyed by their ISO 4217 code such as "USD", so the
    // file's base-currency column can be turned into a securityID; the cast assumes every
    // Cash-class security is a SecurityCash.
    for (Security s : cache.mapSecurity.values())
    {
      if (s.securityClass != SecurityClass.Cash)
        continue;
      SecurityCash p = (SecurityCash) s;
      mapSecurityCash.put(p.iso4217,p);
    }

    int      lineNo    = 0;
    int      accepted  = 0;
    int      sent      = 0;
    while(true)
    {
      try
      {
        oneLine= brClient.readLine();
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
      // Five fields are expected: identifier, address, country, base currency and external ID.
      if (numberColumns < 5)
      {
        System.out.println("Warning: Not enough fields (5) in line " + lineNo + ":" + oneLine);
        continue;
      }

      String   LegalEntityIdentifier = fields[0].trim();
      String   address               = fields[1].trim();
      String   country               = fields[2].trim();
      String   baseCurrency          = fields[3].trim();
      String   externalID            = fields[4].trim();

      SecurityCash cash= mapSecurityCash.get(baseCurrency);
      // A line with an unknown currency is skipped before it is counted as accepted.
      if (cash == null)
      {
        System.out.println("Currency not found: line " + lineNo + ":" + oneLine);
        continue;
      }

      accepted ++;

      Client local    = mapClient.get(LegalEntityIdentifier);
      // New clients are not added to mapClient, so an identifier repeated in the file produces
      // another ObjectNew message each time.
      if (local == null)
      {
        //-------------------------------------
        // The Client is new to us, send to server.
        //-------------------------------------
        Client p              = new Client();
        p.legalEntityIdentifier   = LegalEntityIdentifier;
        p.address             = address;
        p.country             = country;
        // baseCCY stores the cash security's ID, not the currency code text from the file.
        p.baseCCY             = cash.securityID;
        p.externalClientID    = externalID;
        {
          sendMessage(RequestCommand.ObjectNew, TVP.Client, p.toTagValueMessage());
        }
        sent ++;
      }
      else
      {
        // Modify the existing client
        local.legalEntityIdentifier   = LegalEntityIdentifier;
        local.address             = address;
        local.country             = country;
        local.baseCCY             = cash.securityID;
        local.externalClientID    = externalID;
        // The cached client object is changed in place and always sent as ObjectModified, even
        // when no field differs, so sent matches accepted for this file.
        sendMessage(RequestCommand.ObjectModified, TVP.Client, local.toTagValueMessage());
        sent++;
      }
    }

    System.out.println(accepted + " clients were processed");
    System.out.println(sent     + " clients were sent to the server");
    return;
  }
  //---------------------------------------------------------------------------
  public static void main(String[] args) throws Exception
  {
    // Three arguments are required in order: locale, configuration directory and data-file
    // directory.
    if (args.length < 3)
    {
      System.out.println("Not enough args: Locale Config-Dir File-Dir");
      return;
    }

    System.out.println("Begin Static Data Reader.");
    ClientReader app = new ClientReader();
    app.run(args);
    System.out.println("End Static Data Reader.");
    // Exits the JVM explicitly, which also ends the queue and timer threads run left running.
    System.exit(0);
  }
}
