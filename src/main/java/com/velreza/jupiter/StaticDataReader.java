/*
 * Loads static reference data (weekend dates, countries and currencies) from text files and sends
 * it to the server over message queues. run checks the locale, reads connection settings and
 * starts four worker threads around three deques. It then sends a Login and applies each synced
 * message to the MarsCache until FINIS arrives. Only after that does it read the files and compare
 * each with the cache, so known weekend dates and countries are skipped and known currencies go
 * out as modifications. Every outgoing object passes through sendMessage onto sendQueue, and run
 * waits for that queue to drain before returning.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.generated.Country;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RelateDateToWeekend;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.RosettaStone;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityCash;
import com.velreza.jupiter.generated.SecurityClass;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Weekend;
import com.velreza.jupiter.generated.WeekendStyle;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

// -----------------------------------------------------------------------------

public class StaticDataReader 
{
	/**
	 * Filled by the resync loop in run and then read by all three file readers; readWeekends also
	 * adds to its weekend sets, so one cache serves both as server snapshot and local record of
	 * what was sent.
	 */
	private MarsCache				  cache;
	/**
	 * Each package put here is handed to the publisher thread; run polls its size to know when all
	 * outgoing objects have been taken.
	 */
	private LinkedBlockingDeque<MarsPackage> sendQueue;
	/**
	 * Filled by the timer thread and the topic consumer thread started in run.
	 */
	private LinkedBlockingDeque<MarsMessage> recvQueue;
	/**
	 * Receives the resync replies from the resync consumer thread; run takes from it until a FINIS
	 * message.
	 */
	private LinkedBlockingDeque<MarsMessage> syncQueue;
	private SimpleDateFormat 		  sdf = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss.SSS" );
	private Long					  myUserID;

	// -----------------------------------------------------------------------------
	
	public StaticDataReader ()
	{
		this.cache     = new MarsCache ( 1000, 10000, 20000, 1024 );
		this.sendQueue = new  LinkedBlockingDeque<MarsPackage> ();
		this.recvQueue = new  LinkedBlockingDeque<MarsMessage> ();
		this.syncQueue = new  LinkedBlockingDeque<MarsMessage> ();
		this.myUserID  = new  Long ( 0x1 );
	}
	
	// -----------------------------------------------------------------------------
	
	public void run 
	( 
		String args[] 
	) 
	throws Exception
	{
		// main has already checked that there are at least three arguments, so these indexes are
		// in range.
		String systemLocale = args [ 0 ];
		String configDir    = args [ 1 ];
		String readDataDir  = args [ 2 ];

		// Only these three locale names are accepted; the name also selects the configuration and
		// builds the queue names, so "Lion" gives "Q.Lion.InboundMessages" and
		// "Topic.Lion.ClientUpdate".
		if ( systemLocale.equals ( "Tiger"   ) == false 
		&&   systemLocale.equals ( "Lion"    ) == false 
		&&   systemLocale.equals ( "Leopard" ) == false )
		{
			System.out.println ( "Bad System locale specified : " + systemLocale );
			return;
		}

		ParamsReader params = new ParamsReader ();
		
		// Returning here happens before any thread is started, so main goes straight to its exit.
		if ( params.init ( configDir, systemLocale ) == false )
		{
			System.out.println ( "Bad configuration" );
			return;
		}
		
		String MQ_URL              = params.get_MQ_URL ();
		String DB_URL              = params.get_DB_URL ();
		String DB_Password         = params.get_DB_Password ();
		String myOutboundQueueName = "HermesSync";
		String hermesQueue         = "Q." + systemLocale + ".InboundMessages";
		String clientUpdateTopic   = "Topic." + systemLocale + ".ClientUpdate";
		// This name is both the queue the resync consumer reads and the queueName carried in the
		// Login below, which ties the request to the thread that listens for the replies.
		String resyncClientQueue   = "Q.ReaderStaticData.ClientReSync";

		Connection conn = null;
		Statement  statDB = null;
		
		// All four threads are started before the Login is queued: sendQueue is only drained by
		// the publisher, and replies can only reach syncQueue through the resync consumer.
		Thread threadTimer     = new Thread ( new MarsTimerEvent ( recvQueue, 3000 ) );
		Thread threadConsumer  = new Thread ( new MessageQueueConsumer ( recvQueue, clientUpdateTopic, MQ_URL, true ) );
		Thread threadPublisher = new Thread ( new MessageQueuePublisher ( sendQueue, hermesQueue, MQ_URL, false ) );
		Thread threadReSync    = new Thread ( new MessageQueueConsumer ( syncQueue, resyncClientQueue, MQ_URL, false ) );

		threadTimer.start ();
		threadConsumer.start ();
		threadPublisher.start ();
		threadReSync.start ();
		
		// Request re-sync
		
		System.out.println ( "We are asking the OMS Server to sync ALL data." );
		
		Login loginDataObject = new Login ();

		loginDataObject.userID       = 1L;
		loginDataObject.hostName     = MQ_URL;
		loginDataObject.queueName    = resyncClientQueue;
		loginDataObject.getAllData   = WireBoolean.TRUE;

		// Goes through sendMessage like every other object, so it reaches the server only once the
		// publisher thread takes it from sendQueue.
		sendMessage ( RequestCommand.ObjectNew, TVP.Login, loginDataObject.toTagValueMessage () );
		
		MarsMessage message;
		
		int prevMessageCount = 0;
		
		// Apply synced objects to the cache until the server sends FINIS.
		
		while ( ( message = syncQueue.take () ) != null )  
		{			
			if ( message.command == RequestCommand.FINIS )
				break;
			
			this.cache.SyncMessage ( message );

			int thisMessageCount = message.messageCounter;
		}
		
		System.out.println ( "We are re-sync'd, now, lets read and parse the static data." );
		
		// Built only after the resync so it reflects what the server already holds; it is keyed by
		// securityHashName so readSecuritesCash can match it against the hash names it computes
		// for file entries.
		HashMap<String, Security> mapSecurityCashByISO = new HashMap<String, Security> ( 500000 );
		
		for ( Security security : this.cache.mapSecurity.values () )
		{
			// Only map cash - to update the currency entries.
			
			if ( security.securityClass != SecurityClass.Cash )
				continue;
			
			Security oldSecurity = mapSecurityCashByISO.get ( security.securityHashName );
			
			// A duplicate is only reported; the put below still runs, so the later security
			// replaces the earlier one under that hash name.
			if ( oldSecurity != null )
			{
				System.out.println ( "Please examine and FIX:" );
				System.out.println ( "Duplicate security - one: #" + oldSecurity.securityHashName + "# " + oldSecurity.securityID );
				System.out.println ( "Duplicate security - two: #" + security.securityHashName + "# " + security.securityID );
			}
			
			mapSecurityCashByISO.put ( security.securityHashName, security );
		}
				
		// File paths are made by plain concatenation, so readDataDir must end with a separator,
		// e.g. "/data/" + "Weekends.txt". Each reader prints a message and returns if its file
		// cannot be opened, and the others still run.
		readWeekends ( readDataDir, "Weekends.txt" );
		readCountries ( readDataDir, "CountryISO.txt" );
		readSecuritesCash ( readDataDir, "CurrencyISO.txt", mapSecurityCashByISO );
		
		// A size of zero only means the publisher thread has removed every package, so the pause
		// after the loop gives it time before run returns and main exits.
		while ( this.sendQueue.size () > 0 )
		{
			System.out.println ( this.sendQueue.size() + " remaining messages need to be sent to the server" );
			Thread.sleep ( 2000 );
		}
		
		System.out.println ( "Finished Static Data Reader" );

		Thread.sleep ( 2000 );
	}

	// -----------------------------------------------------------------------------
	
	private void sendMessage 
	( 
		RequestCommand command, 
		TVP tvp, 
		String body 
	)
	{
		// Every call wraps exactly one message in its own MarsPackage with originator 1; if the
		// put fails, the stack trace is printed and the process exits with status 0.
		MarsMessage message = new MarsMessage ();
		
		message.originatorUser = 1L;
		message.command = command;
		
		message.setBody ( tvp, body );

		MarsPackage mp = new MarsPackage ();
		
		mp.add ( message );
		
		try
		{
			sendQueue.put ( mp );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace ();
			System.exit (0);
		}
	}
	
	// -----------------------------------------------------------------------------
	
	private void readCountries
	(
		String folder,
		String country_iso_filename
	)
	{
		// Reads tilde-separated lines of the form active~calendar~region~name~iso3166~..., keeps
		// one Country per ISO code for active lines, and sends only those whose code is not in the
		// cache. A line needs at least six fields, though only the first five are read.
		String tuple[];
    	String lineText;
    	BufferedReader in;
    	Long   active;
    	String calendar;
    	String iso3166;
    	String name;
    	Long   trading_region;
    	int fileline = 0;

    	try
    	{
	       in  = new BufferedReader ( new FileReader ( folder + country_iso_filename ) );
    	}
    	catch ( Exception e )
    	{
    		// An unreadable file ends the method here, so no countries are sent.
    		System.out.println ( "File exception:" + e );
    		return;
    	}
    	
    	HashMap<String,Country> countryMap = new HashMap<String,Country> ( 500 );
    	
	    while ( true ) 
	    {
		   	try
		   	{
		   		// A read error ends the loop just as end of file does, and the countries gathered
		   		// so far are still compared and sent.
		   		lineText = in.readLine ();
		   	}
		   	catch ( Exception e )
		   	{
		   		break;
		   	}
		   	
	        if ( lineText == null )
	           	break;

	        fileline++; 
	    	
	    	// Lines of two characters or fewer and lines starting with '#' are skipped but still
	    	// counted in fileline, so reported line numbers match the file.
	    	if ( lineText.length () <= 2 || lineText.charAt(0) == '#' )
	    		continue;

	    	// "[~]" is a regex class holding only the tilde, so "1~F~3~Saudi Arabia~SA~x" gives
	    	// active 1, calendar "F", region 3, name "Saudi Arabia" and ISO "SA".
	    	tuple = lineText.split ( "[~]" );
	    	
	    	if ( tuple.length < 6 )
	    	{
	    		System.out.println ( "Not enough fields (5) in line " + fileline + ":" + lineText );
	    		continue;
	    	}
	    	
	    	// The numeric fields are parsed without trimming, so a value like " 1" throws
	    	// NumberFormatException, which is not caught here and ends run.
	    	active         = Long.parseLong ( tuple[0] );
	    	calendar       = tuple[1].trim ();
	    	trading_region = Long.parseLong ( tuple[2] );
	    	name           = tuple[3].trim ();
	    	iso3166        = tuple[4].trim ();
	    	
	    	// Only lines whose active field is exactly 1 are used; any other number drops the line
	    	// silently.
	    	if ( active.equals ( 1L ) == false )
	    		continue;
	    	
	    	Country oldCountry = countryMap.get ( iso3166 );
	    	
	    	// Within the file the first line for an ISO code wins; later lines with the same code
	    	// are reported and dropped.
	    	if ( oldCountry != null )
	    	{
	    		System.out.println ( "Ignoring duplicate Country:" + oldCountry.toString () );
	    		continue;
	    	}
	    	
	    	Country country = new Country ();
	    	
	    	country.iso3166       = iso3166;
	    	country.tradingRegion = RosettaStone.map.findTradingRegion ( trading_region );
	    	country.name          = name;
	    	// Only the first letter of the calendar field matters: 'F' gives FridaySaturday and
	    	// any other letter gives SaturdaySunday.
	    	country.weekendStyle  = calendar.charAt(0) == 'F' ? WeekendStyle.FridaySaturday : WeekendStyle.SaturdaySunday;
	    	
	    	countryMap.put ( iso3166, country );
	    }
	    
	    // Check for duplicates.
		    
		HashMap<String,Country> tmpCountryByISO = new HashMap<String,Country> ( 700 );
			
		for ( Country existingCountry : this.cache.mapCountry.values () )
		{
			// Cached countries are indexed by ISO code; a duplicate in the cache is reported and
			// the later one overwrites the earlier in the index.
			Country oldCountry = tmpCountryByISO.get ( existingCountry.iso3166 );

			if ( oldCountry != null )
			{
				System.out.println ( "Please examine and FIX duplicate countries by iso 3166 code:" );
				System.out.println ( "Duplicate country - one: " + oldCountry.iso3166 );
				System.out.println ( "Duplicate country - two: " + existingCountry.iso3166 );
			}
			
			tmpCountryByISO.put ( existingCountry.iso3166, existingCountry );
		}


		int currSent = 0;
		
	    // Send the countries the server does not know yet.
	    
   		for ( Country localCountryISO : countryMap.values () )
		{			
			// A country already known to the server by ISO code is skipped, not modified, so
			// changed names or regions in the file are not sent for existing codes.
			Country existingCountry = tmpCountryByISO.get ( localCountryISO.iso3166 );
			
			if ( existingCountry != null )
				continue;
			
			this.sendMessage ( RequestCommand.ObjectNew, TVP.Country, localCountryISO.toTagValueMessage () );
			
			currSent++;
			
			System.out.println ( "Adding: " + localCountryISO.iso3166 );
		}
   		
   		// The first count is distinct active ISO codes from the file, not lines read; the second
   		// is only the new ones sent.
   		System.out.println ( countryMap.size () + " readCountries were processed" );
   		System.out.println ( currSent + " readCountries were sent to the server" );
	}
		
	// -----------------------------------------------------------------------------

	private void readWeekends
	(
		String folder,
		String weekend_filename
	)
	{
		// Reads tilde-separated lines of the form style~date, where the date is a number like
		// 20150307, and sends each date not yet held for that weekend style as a
		// RelateDateToWeekend.
		String tuple[];
    	String lineText;
    	BufferedReader in;
    	Long 	 weekendStyle;
    	Long     weekend;
    	int fileline = 0;

    	int weekendCount = 0;
    	int processedCount = 0;
    	
    	try
    	{
	       in  = new BufferedReader ( new FileReader ( folder + weekend_filename ) );
    	}
    	catch ( Exception e )
    	{
    		System.out.println ( "File exception:" + e );
    		// An unreadable file ends the method with nothing sent.
    		return;
    	}

	    while ( true ) 
	    {
		   	try
		   	{
		   		lineText = in.readLine ();
		   	}
		   	catch ( Exception e )
		   	{
		   		break;
		   	}
		   	
	        if ( lineText == null )
	           	break;

	        fileline++; 
	    	
	    	// Short lines and '#' comment lines are skipped but still counted in fileline.
	    	if ( lineText.length () <= 2 || lineText.charAt(0) == '#' )
	    		continue;

	    	tuple = lineText.split ( "[~]" );
	    	
	    	if ( tuple.length < 2 )
	    	{
	    		System.out.println ( "Not enough fields (2) in line " + fileline + ":" + lineText );
	    		continue;
	    	}
	    	
	    	// Both fields are parsed without trimming, so a space around either number throws
	    	// NumberFormatException, which is not caught here.
	    	weekendStyle = Long.parseLong ( tuple[0] );
	    	weekend      = Long.parseLong ( tuple[1] );
	    	
	    	// The numeric style is translated through RosettaStone; a code that yields
	    	// WeekendStyle.none rejects the line.
	    	WeekendStyle weekendStyleEnum = RosettaStone.map.findWeekendStyle ( weekendStyle );
	    	
	    	if ( weekendStyleEnum == WeekendStyle.none )
	    	{
	    		System.out.println ( "Bad weekend style on line " + fileline );
	    		continue;
	    	}
	    	
	    	// Make sure the date is between 2012-01-01 and 2100-01-01.
	    	
	    	if ( weekend < 20120101 || weekend > 21000101 )
	    	{
	    		// Dates are compared as plain numbers, so 20111231 is rejected while 20150307
	    		// passes; the digits are not checked as a real calendar date, so 20151399 also
	    		// passes.
	    		System.out.println ( "Bad date on line " + fileline + ":" + lineText );
	    		continue;
	    	}
	    	
	    	// Counts every valid line, including dates that turn out to be known already and are
	    	// not sent.
	    	weekendCount++;
	    				
	    	// See if we've already got this date in the system.	    	
	    	
	    	Weekend weekendDateEntry = this.cache.mapWeekend [ weekendStyleEnum.code () ];
	    	
	    	// The cached set for this style is indexed by the style's code; because it is checked
	    	// and then added to before sending, a date repeated in the file is sent only once.
	    	if ( weekendDateEntry.weekend.contains ( weekend ) == true )
	    		continue;
	    	
	    	weekendDateEntry.weekend.add ( weekend );
	    	
	    	RelateDateToWeekend weekendDate = new RelateDateToWeekend ();
	    	
	    	weekendDate.weekend      = weekend;
	    	weekendDate.weekendStyle = weekendStyleEnum;
	    	    	
	    	// Each new date goes out as its own ObjectNew message.
	    	this.sendMessage ( RequestCommand.ObjectNew, TVP.RelateDateToWeekend, weekendDate.toTagValueMessage () );
	    	
	    	processedCount++;
	    }
	    
	    System.out.println ( weekendCount + " weekend dates were processed" );
	    System.out.println ( processedCount + " weekend dates were sent to the server" );
	}

	// -----------------------------------------------------------------------------
	
	private void readSecuritesCash
	(
		String folder,
		String currency_filename,
		HashMap<String,Security>  securityISOmap
	)
	{
		// Reads tilde-separated lines of the form iso~active~country~name~..., keeps one
		// SecurityCash per ISO code for active lines, and sends every one, as a modification when
		// the server already has it. A line needs at least six fields.
		String tuple[];
    	String lineText;
    	BufferedReader in;
    	Long   activeTemp;
    	String isoCurrency;
    	String name;
    	String countryCode;
    	int fileline = 0;
    	
    	try
    	{
	       in  = new BufferedReader ( new FileReader ( folder + currency_filename ) );
    	}
    	catch ( Exception e )
    	{
    		System.out.println ( "File exception:" + e );
    		// An unreadable file ends the method with no currencies sent.
    		return;
    	}
    	
    	HashMap<String,SecurityCash>  securityISOMapTemp = new HashMap<String,SecurityCash> ( 500 );
    	    	
	    while ( true ) 
	    {
		   	try
		   	{
		   		lineText = in.readLine ();
		   	}
		   	catch ( Exception e )
		   	{
		   		break;
		   	}
		   	
	        if ( lineText == null )
	           	break;

	        fileline++; 
	    	
	    	// Short lines and '#' comment lines are skipped but still counted in fileline.
	    	if ( lineText.length () <= 2 || lineText.charAt(0) == '#' )
	    		continue;

	    	tuple = lineText.split ( "[~]" );
	    	
	    	if ( tuple.length < 6 )
	    	{
	    		System.out.println ( "Not enough fields (5) in line " + fileline + ":" + lineText );
	    		continue;
	    	}
	    	
	    	isoCurrency = tuple[0].trim ();
	    	// The active field is parsed without trimming, so a space around it throws
	    	// NumberFormatException, which is not caught here.
	    	activeTemp  = Long.parseLong ( tuple[1] );
	    	countryCode = tuple[2].trim ();
	    	name        = tuple[3].trim ();
	    	
	    	// Only lines whose active field is exactly 1 are used.
	    	if ( activeTemp.equals ( 1L ) == false )
	    		continue;
	    	
	    	SecurityCash existingCurrency = securityISOMapTemp.get ( isoCurrency );
	    	
	    	// Within the file the first line for a currency code wins; later lines with the same
	    	// code are reported and dropped.
	    	if ( existingCurrency != null )
	    	{
	    		System.out.println ( "Ignoring duplicate security:" + existingCurrency.toString () );
	    		continue;
	    	}
	    	
	    	SecurityCash localCurrencyISO = new SecurityCash ();
	    		    	
	    	localCurrencyISO.iso4217 = isoCurrency;
		    localCurrencyISO.shortName = name;
		    // The computed hash name is the key matched against securityISOmap below, so it
		    // decides between modify and new.
		    localCurrencyISO.securityHashName = localCurrencyISO.computeSecurityHashName ();
		    
		    securityISOMapTemp.put ( isoCurrency, localCurrencyISO );
	    }
	    
		int currSent = 0;
		
	    // Send each currency to the server, as a modification if it already exists.
	    
   		for ( SecurityCash localCurrencyISO : securityISOMapTemp.values () )
		{			
   			// A match copies the server's securityID into the local object so the ObjectModified
   			// message refers to the existing security; without a match the object is sent as
   			// ObjectNew with no ID set here.
   			Security existingCurrency = securityISOmap.get ( localCurrencyISO.securityHashName );
			
			if ( existingCurrency != null )
			{
				localCurrencyISO.securityID = existingCurrency.securityID;
				this.sendMessage ( RequestCommand.ObjectModified, TVP.SecurityCash, localCurrencyISO.toTagValueMessage () );
				System.out.println ( "Modifing: " + localCurrencyISO.securityHashName );
			}
			else
			{
				this.sendMessage ( RequestCommand.ObjectNew, TVP.SecurityCash, localCurrencyISO.toTagValueMessage () );
				System.out.println ( "Adding: " + localCurrencyISO.securityHashName );
			}
			
			// Every kept currency is sent one way or the other, so currSent always equals the map
			// size printed below.
			currSent++;
		}
   		
   		System.out.println ( securityISOMapTemp.size () + " readSecuritesCash were processed" );
   		System.out.println ( currSent + " readSecuritesCash were sent to the server" );
	}
	
	// -----------------------------------------------------------------------------

	public static void main 
	( 
		String[] args 
	) 
	throws Exception 
	{
		// run reads three arguments by index, so fewer than three would fail there.
		if ( args.length < 3 )
		{
			System.out.println ( "Not enough args: Locale Config-Dir Data-Dir" );
			return;
		}
		
		System.out.println ( "Begin Static Data Reader." );
		
		StaticDataReader app = new StaticDataReader ();
		app.run ( args );
				
		System.out.println ( "End Static Data Reader." );
		
		// The worker threads are started from the main thread and so are not daemon threads; the
		// explicit exit ends the process even though they may still be running.
		System.exit ( 0 );
	}

	// -----------------------------------------------------------------------------

}
