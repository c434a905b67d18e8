/*
 * Loads a security master from tab-separated files and sends the differences to a server over
 * message queues. `run` starts four worker threads around shared blocking deques and sends a Login
 * asking for all data. It then blocks until the sync consumer has filled `MarsCache` and delivered
 * FINIS. Next it indexes the cached tradable securities by DYID and parses the equity and future
 * files. Each row becomes an ObjectNew message for an unknown DYID or an ObjectModified message
 * for a known one. Before returning, `run` waits until the outbound deque is empty.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityClass;
import com.velreza.jupiter.generated.SecurityEquity;
import com.velreza.jupiter.generated.SecurityFuture;
import com.velreza.jupiter.generated.SecurityTradable;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The `sendQueue` deque is filled by this class and drained by the publisher thread. The publisher
 * consumes `recvQueue` and the timer event, while the sync consumer fills `syncQueue`, which only
 * `run` takes from.
 */
public class SecReaderDY
{
   private MarsCache           cache;
   private LinkedBlockingDeque<MarsPackage> sendQueue;
   private LinkedBlockingDeque<MarsMessage> recvQueue;
   private LinkedBlockingDeque<MarsMessage> syncQueue;
   private SimpleDateFormat    sdf  = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" );

   private Long                myUserID;

   /**
    * The user ID is fixed at 1; `sendMessage` and the Login also hard-code 1L rather than reading
    * this field.
    */
   public SecReaderDY( )
   {
      cache     = new MarsCache( 1000, 10000, 20000, 1024 );
      sendQueue = new LinkedBlockingDeque<MarsPackage>();
      recvQueue = new LinkedBlockingDeque<MarsMessage>();
      syncQueue = new LinkedBlockingDeque<MarsMessage>();
      myUserID  = 1L;
   }

   /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   public void run( String args[] ) throws Exception
   {
      // `main` has already checked for at least three arguments, so indexes 0 to 2 exist here.
      String locale  = args[0];
      String configurationDir = args[1];
      String dataDir          = args[2];

      // Only these three exact, case-sensitive locale names are accepted; any other value returns
      // before any thread starts.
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
      // The locale is spliced into the names, so locale "Tiger" gives "Q.Tiger.InboundMessages"
      // and "Topic.Tiger.ClientUpdate".
      String inboundQueue       = "Q." + locale + ".InboundMessages";
      String clientUpdateTopic  = "Topic." + locale + ".ClientUpdate";
      String syncQueueName      = "Q.ReaderSecuritiesDY.ClientReSync";


      // All four threads are non-daemon threads started from the main thread, which is why `main`
      // ends with `System.exit`.
      Thread timerThread     = new Thread( new MarsTimerEvent( recvQueue, 3000L ));
      Thread AllQueueThread  = new Thread( new MessageQueueConsumer( recvQueue, clientUpdateTopic, MQ_URL, true ));
      Thread sendQueueThread = new Thread( new MessageQueuePublisher( sendQueue, inboundQueue, MQ_URL, false ));
      Thread syncQueueThread = new Thread( new MessageQueueConsumer( syncQueue, syncQueueName, MQ_URL, false ));

      timerThread.start();
      AllQueueThread.start();
      sendQueueThread.start();
      syncQueueThread.start();
      ////////////////////////////////////////////////////////////////////////////////////////////////////

      // We ARE going to get ALL data
      ////////////////////////////////////////////////////////////////////////////////////////////////////
      System.out.println( "We are asking the OMS Server to sync ALL data." );
      // Passing `syncQueueName` here names the queue that `syncQueueThread` consumes, so the
      // full-data reply can reach the loop below.
      Login login = new Login();
      login.userID       = 1L;
      login.hostName     = MQ_URL;
      login.queueName    = syncQueueName;
      login.getAllData   = WireBoolean.TRUE;
      sendMessage( RequestCommand.ObjectNew, TVP.Login, login.toTagValueMessage() );

      // Yes, we re-use the msg variable
      int msgCount = 0;
      MarsMessage msg   = null;
      // `LinkedBlockingDeque.take` blocks and never returns null, so the loop ends only when a
      // FINIS command arrives. If FINIS never comes, `run` waits forever.
      while( (msg   = syncQueue.take() ) != null  &&  (msg.command != RequestCommand.FINIS ))
      {
         cache.SyncMessage( msg );
         msgCount = msg.messageCounter;  
      }

      System.out.println( "We are re-sync'd, now, lets read and parse the securities DY.");


      // create a quick resync database reverse map - hashtable
      HashMap<String, SecurityTradable>  reverseMap = new HashMap<String, SecurityTradable>( 50000);
      // Cash securities are skipped and every other security is cast to `SecurityTradable`. The
      // map therefore holds the cache's own objects, so edits made while reading the files also
      // change the cached entries.
      for( Security sec : cache.mapSecurity.values())
      {
         if( sec.securityClass == SecurityClass.Cash)
         continue;

         SecurityTradable sectradable = (SecurityTradable) sec;
         if( sectradable.DYID == null)
         {
            System.out.println( "error:" + sectradable.shortName);
            continue;
         }

         // A DYID of a single space or the text "NULL" is treated as absent and left out of the
         // index.
         if( sectradable.DYID.equals(" ") || sectradable.DYID.equals( "NULL"))
         continue;


         // On a duplicate DYID both IDs are printed, and the later security then replaces the
         // earlier one in the map.
         SecurityTradable currentValue = reverseMap.get( sectradable.DYID);
         if( currentValue != null)
         {
            System.out.println( "Please examine and FIX:");
            System.out.println( "Duplicate security - one: #" + currentValue.DYID + "# " +  currentValue.securityID );
            System.out.println( "Duplicate security - two: #" + sectradable.DYID + "# " +  sectradable.securityID );
         }

         reverseMap.put( sectradable.DYID, sectradable  );
      }

      System.out.println( "Begin Securities Reader");
      System.out.println( cache.mapSecurity.size() + " securities in our cache" );
      System.out.println( reverseMap.size() + " securities in our reverseMap (by DYID)" );

      // `readSecuritesDY` concatenates `path` and `fileName` directly, so `dataDir` must end with
      // a path separator. The equity file is read before the future file.
      readSecuritesDY( dataDir         , "EquityCN.txt", reverseMap );
      readSecuritesDY( dataDir         , "FutureCN.txt", reverseMap );

      // wait until the sendQueue is drained
      while( sendQueue.size() > 0 )
      {
         // The check polls every two seconds, so it only shows that the publisher has taken each
         // package off the deque, not that the server received it.
         System.out.println( sendQueue.size() + " remaining messages need to be sent to the server");
         Thread.sleep( 2000L );
      }

      System.out.println( "Finished Securities Reader" );
      Thread.sleep( 2000L );

   }

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
private void sendMessage( RequestCommand command, TVP verb, String message )
{
   // Every outgoing message carries originator user 1 and is wrapped alone in its own
   // `MarsPackage`.
   MarsMessage msg = new MarsMessage();
   msg.originatorUser = 1L;
   msg.command = command;
   msg.setBody( verb, message );      

   MarsPackage pkg = new MarsPackage();   // every pkg contains a single message
   pkg.add( msg );

   // `put` on this unbounded deque does not wait for space. Any exception prints a stack trace and
   // ends the process with exit status 0.
   try
   {  sendQueue.put( pkg );   }
   catch( Exception e ) {  e.printStackTrace(); System.exit( 0 );  }
}


/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
private long getTodayDate( int region ) 
{
   // Any region outside 0 to 3 returns 0 instead of a date.
   if(  region > 3 || region < 0 )
   {  System.out.println( region + " unsupported trading region value. Must be one of 0, 1, 2, 3" ); return 0;   }

   String[] timezones  = { "UTC", "Pacific/Auckland" , "Europe/Moscow", "America/Los_Angeles" ,  };
   TimeZone tz   = TimeZone.getTimeZone( timezones[region] );
   GregorianCalendar cal   = new GregorianCalendar( tz );
   // The result packs the date as yyyymmdd: year × 10000 + month × 100 + day. `Calendar.MONTH`
   // counts from 0, so index 11 contributes 1200.
   long temp   = cal.get( Calendar.YEAR ) * 10000 + (cal.get( Calendar.MONTH)+1) * 100 + cal.get( Calendar.DAY_OF_MONTH ) ;
   System.out.println( temp + " is today in trading region " + timezones[region] );
   return temp;

}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
private void readSecuritesDY(  String path, String fileName, HashMap<String, SecurityTradable>  map )
{
   BufferedReader br = null;
   // If the file cannot be opened, the method prints the error and returns, so the other file is
   // still read.
   try {   br = new BufferedReader( new FileReader( path + fileName ));   }
   catch( Exception e ) { System.out.println( "File exception:" + e );  return;}

   // The set is created on each call, so a DYID repeated across the equity and future files is not
   // reported as a duplicate.
   HashSet<String>   alreadyProcessed = new HashSet<String>( 50000);

   int lineCount  = 0;
   String textIn = null;
   while( true )
   {
      // A read error ends the loop the same way end-of-file does, and the count is still printed.
      try  {   textIn = br.readLine();   }
      catch( Exception e ) { break;  }
      if( textIn == null )
      break;

      lineCount++;
      // Lines of two characters or fewer, lines starting with '#', and lines starting with "Name"
      // are skipped as blank, comment or header lines.
      if( textIn.length() <= 2)
      continue;

      if( textIn.charAt(0) == '#')
      continue;

      if( textIn.startsWith("Name"))
      continue;

      // `split` drops trailing empty strings, so a row whose final columns are empty can fall
      // below eight fields or lose the optional columns 8 to 11.
      String[] fields = textIn.split( "[\t]");
      if( fields.length < 8)
      {
         System.out.println( "Not enough fields (8) in line " + lineCount + ":" + textIn );
         continue;
      }

      String name       = fields[0].trim();
      String dyId       = fields[1].trim();
      String os         = fields[2].trim();  // ignored
      String isin       = fields[3].trim();
      String exchange   = fields[4].trim();
      String ticker     = fields[5].trim();
      String type       = fields[6].trim();
      String emsId      = fields[7].trim();

      // A row with the text "DYID" in the second column is a second form of header row.
      if( dyId.equals( "DYID") ) { continue; } // skip header row
      if( dyId.equals( "NULL") ) 
      { System.out.println( "Error: NULL DYID: Ticker is: " + ticker);  continue; }

      if( alreadyProcessed.contains( dyId ) )
      {
         System.out.println( "Error: Duplicate DYID Sec ID: " + dyId +  ". Ticker is: "  + ticker );
         continue;
      }

      if( emsId.equals( "NULL") || emsId.isEmpty() )
      { System.out.println( "Error: NULL EMS ID: Ticker is: " + ticker);  continue; }

      // A non-numeric EMS ID throws `NumberFormatException`, which is not caught here and leaves
      // `run` through its `throws` clause.
      Long  emsSecId       = Long.parseLong( emsId );

      SecurityTradable tradable = map.get( dyId);     // hunt for the security by the data Yes ID
      if( tradable == null )
      {
         // Only DYIDs missing from the cache reach this branch, and the two-letter country code is
         // taken from the first two DYID characters. A DYID shorter than two characters makes
         // `substring` throw.
         if( type.equals( "FUTURE" ) )
         {
            SecurityFuture mdSecurityF = new  SecurityFuture();
            mdSecurityF.DYID              = dyId;
            mdSecurityF.countryOfIssue    = dyId.substring( 0,  2);
            mdSecurityF.countryOfRisk     = mdSecurityF.countryOfIssue;
            mdSecurityF.description       = name;
            mdSecurityF.emsSecurityID     = emsSecId;
            mdSecurityF.shortName         = exchange + "." + ticker;
            if( !isin.equals( "NULL" ))
            mdSecurityF.ISIN              = isin ;

            // These defaults stay unless columns 8, 9 and 10 supply tick size, unit size and
            // margin rate.
            mdSecurityF.unitSize          = 1.0;
            mdSecurityF.lotSize           = 1;
            mdSecurityF.tickSize          = 0.01;
            mdSecurityF.marginRate        = 1.0;

            // The pattern takes the first run of digits and dots, so a cell "0.2 CNY" gives 0.2. A
            // cell without digits leaves the default in place.
            Pattern pt  = Pattern.compile( "([.\\d]+)" );

            if( fields.length > 8 && !fields[8].equals("NULL") )
            {
               Matcher mt  =  pt.matcher( fields[8] );
               if( mt.find() )
               mdSecurityF.tickSize       = Double.parseDouble( mt.group(1) );
            }

            if( fields.length > 9 && !fields[9].equals("NULL") )
            {
               Matcher mt  =  pt.matcher( fields[9] );
               if( mt.find() )
               mdSecurityF.unitSize       = Double.parseDouble( mt.group(1) );
            }

            if( fields.length > 10 && ! fields[10].equals( "NULL" ))
            {
               System.out.println(fields[0] + fields [10]);
               Matcher mt  =  pt.matcher( fields[10] );
               if( mt.find() )   
               mdSecurityF.marginRate     = Double.parseDouble( mt.group(1) );
            }

            // The hash name is computed after every field it might depend on has been set.
            mdSecurityF.securityHashName = mdSecurityF.computeSecurityHashName();

            sendMessage( RequestCommand.ObjectNew, TVP.SecurityFuture, mdSecurityF.toTagValueMessage() );
         }
         else if(  type.equals( "EQUITY") || type.equals( "FUND"))
         {
            // pick up the symbol, tick size, EMS security ID, DYID
            SecurityEquity mdSecurityE = new SecurityEquity();
            mdSecurityE.DYID              = dyId;
            mdSecurityE.countryOfIssue    = dyId.substring( 0,  2);
            mdSecurityE.countryOfRisk     = mdSecurityE.countryOfIssue;
            mdSecurityE.description       = name;
            mdSecurityE.emsSecurityID     = emsSecId;
            mdSecurityE.shortName         = exchange + "." + ticker;
            if( !isin.equals( "NULL" ))
            mdSecurityE.ISIN              = isin ;

            // New equities and funds start with a lot of 100 and a tick of 0.01, with share counts
            // of zero until columns 8 and 9 fill them.
            mdSecurityE.lotSize           = 100;
            mdSecurityE.tickSize          = 0.01;
            mdSecurityE.securityHashName  = mdSecurityE.computeSecurityHashName();
            mdSecurityE.sharesOutstanding = 0L;
            mdSecurityE.sharesTradable    = 0L;

            // Share counts are parsed as doubles and truncated to long, so "1.5E9" becomes
            // 1500000000.
            if( fields.length > 8 && !fields[8].equals("NULL") && !fields[8].trim().isEmpty())
            mdSecurityE.sharesOutstanding = (long) Double.parseDouble( fields[8] );

            if( fields.length > 9 && !fields[9].equals("NULL") && !fields[9].trim().isEmpty())
            mdSecurityE.sharesTradable   = (long) Double.parseDouble( fields[9]  );

            // Column 11 is read only when the row has at least twelve fields. Any short
            // description containing "ETF" lowers the tick to 0.001.
            if( fields.length >= 12)
            {
               mdSecurityE.shortDescription    = fields[11];
               if( mdSecurityE.shortDescription.indexOf( "ETF") != -1)
               mdSecurityE.tickSize     =  0.001;
            }

            sendMessage( RequestCommand.ObjectNew, TVP.SecurityEquity, mdSecurityE.toTagValueMessage() );
         }
         else
         {
            // An unsupported type skips the row before the DYID is recorded, so a later row with
            // the same DYID is not treated as a duplicate.
            System.out.println( "Error, invalid security class: " + type + ", at line " + lineCount );
            continue;
         }

      }

      else if( tradable.securityClass == SecurityClass.Equity)    // we found it by DYID
      {
         // The object is the cached instance from the index, so this updates the cache in place.
         // Lot size, tick size and country are kept as they are.
         SecurityEquity mdSecurityE = (SecurityEquity) tradable;

         mdSecurityE.description       = name;
         mdSecurityE.emsSecurityID     = emsSecId;
         mdSecurityE.shortName         = exchange + "." + ticker;
         if( !isin.equals( "NULL" ))
         mdSecurityE.ISIN              = isin ;
         // The hash name is recomputed because the short name and ISIN above may have changed.
         mdSecurityE.securityHashName  = mdSecurityE.computeSecurityHashName();

         if( fields.length > 8 && !fields[8].equals("NULL") && !fields[8].trim().isEmpty())
         mdSecurityE.sharesOutstanding = (long) Double.parseDouble( fields[8] );

         if( fields.length > 9 && !fields[9].equals("NULL") && !fields[9].trim().isEmpty())
         mdSecurityE.sharesTradable   = (long) Double.parseDouble( fields[9]  );


         // tell the Server about it
         sendMessage( RequestCommand.ObjectModified, TVP.SecurityEquity, mdSecurityE.toTagValueMessage() );
      }
      else if( tradable.securityClass == SecurityClass.Future )
      {
         // For a known future, only the descriptive fields and EMS ID are refreshed. Tick size,
         // unit size and margin rate from columns 8 to 10 are not re-read.
         SecurityFuture mdSecurityF = ( SecurityFuture ) tradable;

         mdSecurityF.description       = name;
         mdSecurityF.emsSecurityID     = emsSecId;
         mdSecurityF.shortName         = exchange + "." + ticker;
         if( !isin.equals( "NULL" ))
         mdSecurityF.ISIN              = isin ;
         mdSecurityF.securityHashName  = mdSecurityF.computeSecurityHashName();

         sendMessage( RequestCommand.ObjectModified, TVP.SecurityFuture, mdSecurityF.toTagValueMessage() );
      }
      else
      {  System.out.println( "Error, invalid security class: " + tradable.securityClass + ", at line " + lineCount ); continue;  }

      // A DYID is recorded only after a message has been queued for it, so the printed total
      // counts rows actually sent.
      alreadyProcessed.add( dyId );
   }

   System.out.println( alreadyProcessed.size() + " Data Yes securities were processed" );
}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public static void main( String args[] ) throws Exception
{
   // Three arguments are required, in the order locale, configuration directory and data
   // directory.
   if( args.length < 3)
   {   System.out.println( "Not enough args: Locale Config-Dir Data-Dir" ); return;   }

   System.out.println( "Begin Securities DataYes Reader." );
   SecReaderDY reader = new SecReaderDY();
   reader.run( args );
   System.out.println( "End Securities DataYes Reader." );
   // The exit is needed to stop the four non-daemon worker threads that `run` started.
   System.exit( 0);

}

}
