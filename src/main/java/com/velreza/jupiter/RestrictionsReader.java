/*
 * Loads account-to-broker restrictions from a tilde-separated text file and sends the server each
 * one it does not already hold. run checks the locale, reads the queue URL through ParamsReader
 * and starts the timer, consumer and publisher threads. It then sends a Login asking for all data
 * and passes every message from the resync queue to the cache until a FINIS command arrives. Only
 * after that does readAccountBrokerRestrictions index clients, accounts and brokers from the cache
 * and compare each file line with the restrictions already present. Outgoing messages go through
 * sendMessage onto sendQueue, and run waits for that queue to empty before returning.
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
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RelateAccountRestrictionToBroker;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingDeque;

public class RestrictionsReader
{
   private MarsCache           cache;
   /**
    * Packages put here by sendMessage are handed to the publisher thread that run starts for the
    * locale's inbound queue.
    */
   private LinkedBlockingDeque<MarsPackage>  sendQueue;
   private LinkedBlockingDeque<MarsMessage>  recvQueue;
   /**
    * Receives the replies to the Login request; run blocks on it until a FINIS command arrives.
    */
   private LinkedBlockingDeque<MarsMessage>  syncQueue;
   private SimpleDateFormat    sdf  = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" );

   private Long                myUserID;

   public RestrictionsReader()
   {
      cache     = new MarsCache( 1000, 10000, 20000, 1024 );
      sendQueue = new LinkedBlockingDeque<MarsPackage>();
      recvQueue = new LinkedBlockingDeque<MarsMessage>();
      syncQueue = new LinkedBlockingDeque<MarsMessage>();
      myUserID  = 1L;
   }

   /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   public void run( String[] args ) throws Exception
   {
      // Arguments are positional: locale, configuration directory, data directory; main has
      // already checked that there are at least three.
      String locale         = args[0];
      String configurationDir = args[1];
      String dataDir          = args[2];

      // Only these three locale names are accepted; any other value prints a message and returns
      // before any thread is started.
      if( !(locale.equals( "Tiger") || locale.equals( "Lion") || locale.equals( "Leopard") ))
      {   System.out.println( "Bad System locale specified : " + locale);  return;   } 

      ParamsReader reader = new ParamsReader();
      if( !reader.init( configurationDir, locale ))
      {
         System.out.println( "Bad configuration");
         return;
      }

      String MQ_URL             = reader.get_MQ_URL();  
      String DB_URL             = reader.get_DB_URL();
      String DB_pwd             = reader.get_DB_Password();
      String connectionName     = "HermesSync";
      // Queue and topic names are built from the locale, e.g. locale Lion gives
      // Q.Lion.InboundMessages and Topic.Lion.ClientUpdate; the resync queue name is fixed.
      String inboundQueue       = "Q." + locale + ".InboundMessages";
      String clientUpdateTopic  = "Topic." + locale + ".ClientUpdate";
      String syncQueueName      = "Q.ReaderAccountRestrictions.ClientReSync";

      // The threads start before the Login is sent, so the package sendMessage queues has a
      // publisher to take it and syncQueue has a consumer feeding it.
      Thread timerThread     = new Thread( new MarsTimerEvent( recvQueue, 3000L ));
      Thread AllQueueThread  = new Thread( new MessageQueueConsumer( recvQueue, clientUpdateTopic, MQ_URL, true ));
      Thread sendQueueThread = new Thread( new MessageQueuePublisher( sendQueue, inboundQueue, MQ_URL, false ));
      Thread syncQueueThread = new Thread( new MessageQueueConsumer( syncQueue, syncQueueName, MQ_URL, false ));

      timerThread.start();
      AllQueueThread.start();
      sendQueueThread.start();
      syncQueueThread.start();
      ////////////////////////////////////////////////////////////////////////////////////////////////////


      ////////////////////////////////////////////////////////////////////////////////////////////////////
      System.out.println( "We are asking the OMS Server to sync ALL data." );
      // getAllData TRUE, with queueName set to the resync queue, requests the full data set back
      // on that queue.
      Login login = new Login();
      login.userID       = 1L;
      login.hostName     = MQ_URL;
      login.queueName    = syncQueueName;
      login.getAllData   = WireBoolean.TRUE;
      sendMessage( RequestCommand.ObjectNew, TVP.Login, login.toTagValueMessage() );

      // Yes, we re-use the msg variable
      int msgCount = 0;
      MarsMessage msg   = null;
      // take blocks until a message arrives, so this loop waits as long as no FINIS comes; the
      // FINIS message itself is never passed to the cache.
      while( (msg   = syncQueue.take() ) != null  &&  (msg.command != RequestCommand.FINIS ))
      {
         cache.SyncMessage( msg );
         msgCount = msg.messageCounter;  
      }

      // We have re-synced to the server, now we need to process the restrictions
      ////////////////////////////////////////////////////////////////////////////////////////////////////
      System.out.println( "We are re-sync'd, now, lets read and parse the account's broker restriction data." );
      // dataDir is joined to the file name with no separator added, so it must end with one, e.g.
      // data/ gives data/AccountBrokerRestrictions.txt.
      readAccountBrokerRestrictions( dataDir ,       "AccountBrokerRestrictions.txt" );
      ////////////////////////////////////////////////////////////////////////////////////////////////////

      // wait until the sendQueue is drained
      while( sendQueue.size() > 0 )
      {
         // Polls every two seconds until the publisher thread has taken every queued package.
         System.out.println( sendQueue.size() + " remaining messages need to be sent to the server");
         Thread.sleep( 2000L );
      }

      System.out.println( "Finished Restrictions Data Reader" );
      // A last pause before returning; main then calls System.exit, which ends the process even
      // though the threads started above were never stopped.
      Thread.sleep( 2000L );
   }


   /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   private void sendMessage( RequestCommand command, TVP verb, String message )
   {
      // Wraps one tag-value body in a MarsMessage with originator user 1 and the given command,
      // then places it alone in a new MarsPackage.
      MarsMessage msg = new MarsMessage();
      msg.originatorUser = 1L;
      msg.command = command;
      msg.setBody( verb, message );      

      MarsPackage pkg = new MarsPackage();   // every pkg contains a single message
      pkg.add( msg );

      // sendQueue has no capacity bound, so put does not wait for space; if it throws, the stack
      // trace is printed and the process exits with status 0.
      try
      {  sendQueue.put( pkg );   }
      catch( Exception e ) 
      {  e.printStackTrace();  System.exit(0); }
   }

   /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   //Client~Account~Broker_Code~Exclusive?
   //abcd~abcd~MLXY~E
   //abcd~OTC~all~N
   private void readAccountBrokerRestrictions( String dataDir, String fileName )
   {
      // If the file cannot be opened, the exception is printed and the method returns without
      // sending anything.
      BufferedReader br = null;
      try {   br = new BufferedReader( new FileReader( dataDir + fileName ));   }
      catch( Exception e ) {  System.out.println( "File exception:" + e ); return;}

      // convenience indexing
      HashMap<String, Client>  clientsByID  = new HashMap<String, Client>( 500);
      // Clients are keyed by legal entity identifier; if two share one, the later in the cache's
      // iteration order replaces the earlier.
      for( Client client : cache.mapClient.values() )  { clientsByID.put( client.legalEntityIdentifier, client ); }

      HashMap<String, Account>    accountsByName = new HashMap<String, Account>( 5000);
      for( Account account : cache.mapAccount.values() )  
      {  
         Client  client = cache.mapClient.get( account.clientID );
         if( client == null)
         {  System.out.println( "FIX ME: bad account in database, no client found:" + account.toString() ); continue; }

         // An account name is matched together with its client, e.g. account OTC of client abcd
         // gives OTC+abcd, the same key built from a file line below.
         String accountClientName = account.accountName + "+" + client.legalEntityIdentifier;
         accountsByName.put( accountClientName, account );  
      }

      HashMap<String, Broker>     brokersByName  = new HashMap<String, Broker>( 1000);
      for( Broker broker : cache.mapBroker.values())  {  brokersByName.put( broker.brokerCode, broker); }

      // collect the restrictions the server already knows about
      HashSet<String>   finalSet = new HashSet<String>( 10000);
      // Keys have the form -accountID+brokerID, e.g. account 42 restricted from broker 7 gives
      // -42+7; file lines build the same form so both sides compare.
      for( Account account : cache.mapAccount.values())                                                               
      for( Long brokerId :    account.restrictedBrokers )                                         
      {  finalSet.add( "-" + account.accountID + "+" + brokerId );   }


      int lineCount  = 0;
      int numberProcessed = 0;
      int numberIssued = 0;
      String textIn = null;
      while( true )
      {
         try  {   textIn = br.readLine();   }
         catch( Exception e ) {  break;  }
         if( textIn == null )
         break;

         lineCount++;
         // Lines of two characters or fewer and lines starting with # are skipped, but lineCount
         // still counts them, so printed line numbers match the file.
         if( textIn.length() <= 2)
         continue;

         if( textIn.charAt(0) == '#')
         continue;

         // The regex [~] is a literal tilde; split drops trailing empty strings, so abcd~OTC~all~
         // yields three fields and is rejected.
         String[] fields = textIn.split( "[~]");
         if( fields.length < 4)
         {                          
            System.out.println( "Not enough fields (4) in line " + lineCount + ":" + textIn ); 
            continue;
         }

         String clientLegalId = fields[0].trim(); 
         String accountName   = fields[1].trim();
         String brokerCode    = fields[2].trim();
         String restrictionBit= fields[3].trim();

         // Counts every line with enough fields, including those later rejected for a missing
         // client, account or broker.
         numberProcessed++;

         // find the client
         Client client = clientsByID.get( clientLegalId );               
         if( client == null )
         {  System.out.println( "Client not found: line " + lineCount + ":" + textIn );  continue;  }

         // find the account
         String accountClientLookupName = accountName + "+" + clientLegalId;
         Account account = accountsByName.get( accountClientLookupName );
         if( account == null )
         {  System.out.println( "Account not found: line " + lineCount + ":" + textIn );  continue;  }

         // find the broker
         Broker broker = brokersByName.get( brokerCode );
         if( broker == null)
         {   System.out.println( "Broker not found: line " + lineCount + ":" + textIn );  continue;   }

         // A pair already in the set, from the server or from an earlier file line, is skipped
         // whatever its exclusive flag; only new pairs are sent.
         String keyFind = "-" + account.accountID + "+" + broker.brokerID; 
         if( !finalSet.contains( keyFind ) )   // not already in oms server 
         {
            finalSet.add( keyFind );  // prevent duplicates from input file

            // else build a new restriction and process it
            RelateAccountRestrictionToBroker restriction   = new RelateAccountRestrictionToBroker();
            restriction.accountID                  = account.accountID;
            restriction.brokerID                   = broker.brokerID;
            // Only the first character counts: E makes the restriction exclusive, anything else,
            // such as N, non-exclusive.
            restriction.isExclusiveRestriction     = restrictionBit.charAt(0) == 'E' ? WireBoolean.TRUE : WireBoolean.FALSE;

            sendMessage( RequestCommand.ObjectNew, TVP.RelateAccountRestrictionToBroker, restriction.toTagValueMessage() );
            numberIssued++;
         }

         // TODO: FIX ME: what to do if current entry ( not null in cache) with different restriction , is a problem
      }

      System.out.println( numberProcessed + " RelateAccountRestrictionToBroker were processed" );
      System.out.println( numberIssued + " RelateAccountRestrictionToBroker were sent to the server" );
   }

   /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   public static void main( String args[] ) throws Exception
   {
      // Fewer than three arguments prints the usage and returns; any extra arguments are ignored.
      if( args.length < 3)
      {   System.out.println( "Not enough args: Locale Config-Dir Data-Dir" ); return;   }

      System.out.println( "Begin Restrictions Reader." );
      RestrictionsReader reader = new RestrictionsReader();
      reader.run( args );
      System.out.println( "End Restrictions Reader." );
      System.exit( 0);
   }
}
