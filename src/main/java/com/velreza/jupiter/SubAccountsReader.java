/*
 * Loads sub accounts from a text file and sends them to the server over message queues. run checks
 * the locale, reads connection settings, starts four worker threads, sends a Login and applies
 * each synced message to the MarsCache until FINIS arrives. readSubaccounts then indexes the
 * cached accounts and sub accounts by composite name keys. It sends each file line as a new sub
 * account, or as a modification when its key already exists. Every outgoing object passes through
 * sendMessage onto sendQueue, and run waits for that queue to drain before returning.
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
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

// -----------------------------------------------------------------------------

public class SubAccountsReader 
{
	/**
	 * Filled by the resync loop in run; readSubaccounts reads its clients, accounts and sub
	 * accounts to build the lookup keys.
	 */
	private MarsCache				  cache;
	/**
	 * Packages put here are taken by the publisher thread; run polls its size to know when sending
	 * is done.
	 */
	private LinkedBlockingDeque<MarsPackage> sendQueue;
	private LinkedBlockingDeque<MarsMessage> recvQueue;
	/**
	 * Receives the resync replies; run takes from it until a FINIS message.
	 */
	private LinkedBlockingDeque<MarsMessage> syncQueue;
	private SimpleDateFormat 		  sdf = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss.SSS" );
	private Long					  myUserID;

	// -----------------------------------------------------------------------------
	
	public SubAccountsReader ()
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
		String systemLocale = args [ 0 ];
		String configDir    = args [ 1 ];
		String readDataDir  = args [ 2 ];

		// Only these three locale names are accepted; the name also builds the queue names, so
		// "Tiger" gives "Q.Tiger.InboundMessages".
		if ( systemLocale.equals ( "Tiger"   ) == false 
		&&   systemLocale.equals ( "Lion"    ) == false 
		&&   systemLocale.equals ( "Leopard" ) == false )
		{
			System.out.println ( "Bad System locale specified : " + systemLocale );
			return;
		}

		ParamsReader params = new ParamsReader ();
		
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
		// Login, which ties the request to the thread that listens for replies.
		String resyncClientQueue   = "Q.ReaderSubaccounts.ClientReSync";

		Connection conn = null;
		Statement  statDB = null;
	
		// All four threads are started before the Login is queued, since only the publisher drains
		// sendQueue and only the resync consumer fills syncQueue.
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

		loginDataObject.userID     = 1L;
		loginDataObject.hostName   = MQ_URL;
		loginDataObject.queueName  = resyncClientQueue;
		loginDataObject.getAllData = WireBoolean.TRUE;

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
		
		System.out.println ( "We are re-sync'd, now, lets read and parse the subaccounts data." );

		// Runs only after the resync so the cache holds the server's accounts; readDataDir must
		// end with a separator because the path is built by concatenation.
		readSubaccounts ( readDataDir, "Subaccounts.txt" );
		
		// A size of zero only means the publisher has taken every package, so a further pause
		// follows before main exits.
		while ( this.sendQueue.size () > 0 )
		{
			System.out.println ( this.sendQueue.size() + " remaining messages need to be sent to the server" );
			Thread.sleep ( 2000 );
		}
		
		System.out.println ( "Finished Subaccounts Data Reader" );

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
		// Every call wraps exactly one message in its own MarsPackage with originator 1; a failed
		// put prints the trace and exits with status 0.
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
	
    private void readSubaccounts
    (
    	String 	folder,
    	String 	subaccount_filename
    )
	{
    	// Reads tilde-separated lines of the form legalEntity~account~subaccount~externalID. For
    	// each line whose account is known, it sends either a new Subaccount or a modification of
    	// the cached one.
    	String tuple[];
    	String lineText;
    	BufferedReader in;
    	int fileline = 0;

    	String legal_entity;
    	String tempAccountName;
    	String tempSubaccountName;
    	String tempSubaccountExternalID;

    	int subaccountCount = 0;
    	int sentCount = 0;

    	try
    	{
	       in  = new BufferedReader ( new FileReader ( folder + subaccount_filename ) );
    	}
    	catch ( Exception e )
    	{
    		// An unreadable file ends the method before any index is built or anything is sent.
    		System.out.println ( "File exception:" + e );
    		return;
    	}

	    // Index the cached accounts by account name and legal entity identifier.
    	
	    HashMap<String,Account> mapAccount = new HashMap<String,Account> ( 5000 );
	    
		for ( Account oldAccount : this.cache.mapAccount.values () )
		{
			// First, let's look up the client.
						
			Client oldClient = this.cache.mapClient.get ( oldAccount.clientID );
			
			if ( oldClient == null )
			{
				System.out.println ( "FIX ME: bad account in database, no client found:" + oldAccount.toString() );
				continue;
			}
			
			// Keys are account name, '+', legal entity identifier, e.g. "ACC1+LEI123"; an account
			// whose client is missing from the cache is left out, so file lines naming it are
			// reported as not found.
			mapAccount.put ( oldAccount.accountName + '+' + oldClient.legalEntityIdentifier, oldAccount );
		}
		
		// Index the cached sub accounts by sub account name, account name and legal entity identifier.
		
	    HashMap<String,Subaccount> mapSubaccount = new HashMap<String,Subaccount> ( 9000 );
	    
		for ( Subaccount subAccount : this.cache.mapSubaccount.values () )
		{
			// First, let's look up the client and the account.
						
			Client client = this.cache.mapClient.get ( subAccount.clientID );
			Account account = this.cache.mapAccount.get ( subAccount.accountID );
			
			if ( client == null )
			{
				System.out.println ( "FIX ME: bad sub account in database, no client found:" + subAccount.toString() );
				continue;
			}
			
			if ( account == null )
			{
				System.out.println ( "FIX ME: bad sub account in database, no account found:" + subAccount.toString() );
				continue;
			}
		
			// Keys are sub account, account and legal entity joined by '+', e.g.
			// "SUB1+ACC1+LEI123"; entries missing either their client or account are left out and
			// would be sent as new.
			mapSubaccount.put ( subAccount.subaccountName + '+' + account.accountName + '+' + client.legalEntityIdentifier, subAccount );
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
	    	
	    	if ( tuple.length < 4 )
	    	{
	    		System.out.println ( "Warning: Not enough fields (4) in line " + fileline + ":" + lineText );
	    		continue;
	    	}
	    	
	    	legal_entity = tuple[0].trim ();
	    	tempAccountName = tuple[1].trim ();
	    	tempSubaccountName = tuple[2].trim ();
	    	tempSubaccountExternalID = tuple[3].trim ();
    		
	    	// Counts every line with enough fields, including those rejected below for an unknown
	    	// account.
	    	subaccountCount++;
	    	
	    	// First, validate that the account exists, and, we've got a mapping to this account.    	
	    	
	    	Account account = mapAccount.get ( tempAccountName + '+' + legal_entity );
	    	
	    	if ( account == null )
	    	{
	    		System.out.println ( "Error: Account not found: line " + fileline + ":" + lineText );
	    		continue;
	    	}
	    	
	    	// Now, if we've got a sub account already - just update the name and external ID.
	    	
	    	String key = tempSubaccountName + '+' + tempAccountName + '+' + legal_entity;
	    	
	    	Subaccount subAccount = mapSubaccount.get ( key );
	    	
    		if ( subAccount == null )
	    	{
    			// The new sub account takes its account and client IDs from the matched cached
    			// account.
    			subAccount = new Subaccount ();
    			
    			subAccount.accountID = account.accountID;
    			subAccount.clientID  = account.clientID;
    			subAccount.subaccountName = tempSubaccountName;
    			subAccount.externalSubaccountID = tempSubaccountExternalID;
    			
    			// Adding the new object to the index means a later line with the same key is sent
    			// as ObjectModified, using this same object.
    			mapSubaccount.put ( key, subAccount );
    			
	    		this.sendMessage ( RequestCommand.ObjectNew, TVP.Subaccount, subAccount.toTagValueMessage () );
	    		sentCount++;
	    		System.out.println ( "Send New:    " + key );
	    	}
	    	else
	    	{
	    		// The cached object is changed in place and then sent whole as a modification.
	    		subAccount.subaccountName = tempSubaccountName;
	    		subAccount.externalSubaccountID = tempSubaccountExternalID;
    			
	    		this.sendMessage ( RequestCommand.ObjectModified, TVP.Subaccount, subAccount.toTagValueMessage () );
	    		sentCount++;
	    		System.out.println ( "Send Modify: " + key );
	    	}
	    }

	    // Processed counts lines with enough fields; sent counts only lines whose account was
	    // found.
	    System.out.println ( subaccountCount + " sub accounts were processed" );
	    System.out.println ( sentCount + " sub accounts were sent to the server" );	    
	}
		
	// -----------------------------------------------------------------------------

	public static void main 
	( 
		String[] args 
	) 
	throws Exception 
	{
		// run reads three arguments by index, so fewer than three would fail there; the exit at
		// the end stops the non-daemon worker threads.
		if ( args.length < 3 )
		{
			System.out.println ( "Not enough args: Locale Config-Dir Data-Dir" );
			return;
		}
		
		System.out.println ( "Begin Subaccounts Reader." );
		
		SubAccountsReader app = new SubAccountsReader ();
		app.run ( args );
				
		System.out.println ( "End Subaccounts Reader." );
		
		System.exit ( 0 );
	}

	// -----------------------------------------------------------------------------

}
