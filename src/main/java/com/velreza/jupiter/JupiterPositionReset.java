/*
 * Sends one ActionPositionReset request for the client named by legal entity identifier, then
 * waits until the publisher has sent it. run reads the four arguments, picks the locale, reads the
 * config and loads static objects from the database into cache, then starts the timer,
 * topic-consumer and publisher threads. The client is found through a map from
 * legalEntityIdentifier to client built from cache.mapClient, and an unknown identifier returns
 * early. The receive loop logs Ping and stops on the first Metrics message seen while sendQueue is
 * empty, joining the publisher before main exits.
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
import com.velreza.jupiter.generated.ActionPositionReset;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

public class JupiterPositionReset
{
		private MarsCache cache;
		private LinkedBlockingDeque<MarsPackage> sendQueue;
		private LinkedBlockingDeque<MarsMessage> recvQueue;
		private Long myUserID;
		private SystemLocale myLocale;
		
		/**
		 * Stamped on each outgoing message as originatorCounter and then incremented, starting
		 * from 1.
		 */
		private int myCounter;
		
		private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"); 
		

		public JupiterPositionReset()
		{
			cache = new MarsCache(1000, 10000, 20000, 1024);
			sendQueue = new LinkedBlockingDeque<MarsPackage>();
			recvQueue = new LinkedBlockingDeque<MarsMessage>();

			myCounter = 1;
		}

		public void run(String[] args) throws Exception
		{
			// main has already checked that at least four arguments exist; a non-numeric user ID
			// throws here.
			myUserID = Long.parseLong(args[0]);
			String locale = args[1];
			String configDir = args[2];
			String clientName = args[3];
	
			// Only these three locale names are accepted; any other returns before the database or
			// threads are touched.
			if (locale.equals("Tiger"))
				myLocale = SystemLocale.Tiger;
			else if (locale.equals("Lion"))
				myLocale = SystemLocale.Lion;
			else if (locale.equals("Leopard"))
				myLocale = SystemLocale.Leopard;
			else {
				System.out.println("Bad Systemlocale specified: " + locale);
				return;
			}
			
			ParamsReader params = new ParamsReader();
			if (!params.init(configDir, locale)) {
				System.out.println("Bad configuration");
				return;
			}

			//
			// Setup and fire off MQ consumer and publishers
			//
			String dbURL = params.get_DB_URL();
			String dbPassword = params.get_DB_Password();
			String MQ_URL = params.get_MQ_URL();
			String DB_USER = "HermesServer";
			String inboundQueue = "Q." + locale + ".InboundMessages";

			String clientInforomationTopic = "Topic." + locale + ".ClientUpdate";

			// The static objects must be loaded before the lookup below, which reads only
			// cache.mapClient.
			StartupViaSQL startup = new StartupViaSQL(dbURL, DB_USER, dbPassword);
			startup.LoadStaticObjectsIntoCaches(cache.mapUser, cache.mapClient, cache.mapAccount, cache.mapSubaccount,
					cache.mapSecurity, cache.mapBroker, cache.mapCountry, cache.mapExchange,
					cache.mapExchangeDataAccount, cache.mapExchangeDataBroker);
					
			//
			// Start up the threads that supply us messages
			//
			Thread t1 = new Thread(new MarsTimerEvent(recvQueue, 2000L));
			// The timer and the topic consumer both feed recvQueue, which the loop at the end
			// reads.
			Thread t2 = new Thread(new MessageQueueConsumer(recvQueue, clientInforomationTopic, MQ_URL, true));
			MessageQueuePublisher publisher = new MessageQueuePublisher(sendQueue, inboundQueue, MQ_URL, false);
			Thread t3 = new Thread(publisher);

			t1.start();
			t2.start();
			t3.start();
			
			//
			// Find the client by name
			//
			HashMap<String, Client> mapClient = new HashMap<String, Client>(500);
			for (Client a : cache.mapClient.values()) {
				mapClient.put(a.legalEntityIdentifier, a);
			}
			Client c = mapClient.get(clientName);
			// An unknown identifier returns while the started threads are still running; main then
			// calls System.exit.
			if (c == null) {
				System.out.println("Client not located: " + clientName);
				return;
			}
		
			ActionPositionReset obj = new ActionPositionReset();
			// The request carries only the client ID; no account or security is named.
			obj.clientID = c.clientID;
			sendMessage(RequestCommand.Action, TVP.ActionPositionReset, obj.toTagValueMessage());

			System.out.println("Position reset action sent for client "+clientName);
				
			MarsMessage msg = null;
			// Messages other than Metrics and Ping fall through the loop without any action.
			while ( (msg = recvQueue.take()) != null) {
				RequestCommand command = msg.command;

				if (command == RequestCommand.Metrics) {
					System.out.println("Metrics");
					// Packages still queued mean the request may not have gone out yet, so a later
					// Metrics message is awaited.
					if (sendQueue.size() > 0) {
						System.out.println(sendQueue.size() + " remaining transactions need to be sent to the server");
						continue;
					}
					publisher.stopThread();  // the last package may be taken but not yet sent: let the publisher finish it
					// Waiting for the publisher thread lets the queued request finish before main
					// calls System.exit.
					t3.join();
					System.out.println("Finished.");
					break;
				} else if (command == RequestCommand.Ping) {
					System.out.println("Received Ping from Mars Server.");
					continue;
				}

			} // while
				
		}

	
		/**
		 * Wraps the body in a MarsMessage stamped with the user, the locale and the next counter,
		 * and queues it alone in a package for the publisher thread; a failed put exits the
		 * process with status 0.
		 */
		private void sendMessage(RequestCommand command, TVP tvp, String s) {
			MarsMessage msg = new MarsMessage();
			msg.originatorUser = myUserID;
			msg.originatorCounter = myCounter++;
			msg.originatorLocale = myLocale;
			msg.command = command;
			msg.setBody(tvp, s);
			System.out.println("Send message: " + s);

			MarsPackage toSend = new MarsPackage();
			toSend.add(msg);
			try {
				sendQueue.put(toSend);
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(0);
			}
		}
	
		
		/**
		 * Args: user id, process locale (Tiger, Lion, Leopard), config dir, client legal entity identifier.
		 */
		public static void main(String[] args) throws Exception {

			// All four arguments are required before run indexes them.
			if (args.length < 4) {
				System.out.println("Not enough args: UserID Locale Config-Dir ClientLEI");
				return;
			}
			System.out.println("Begin Jupiter Reset Positions.");

			JupiterPositionReset processor = new JupiterPositionReset();
			processor.run(args);
			
			System.out.println("End Jupiter Reset Positions.");
 
			System.exit(0);
		}

}
