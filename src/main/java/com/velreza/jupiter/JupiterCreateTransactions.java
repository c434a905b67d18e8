/*
 * Connects to the message server, rebuilds a local cache from a server snapshot, then turns each
 * group of finished executions that have no transaction yet into one ActionTransaction request.
 * run picks the locale and config, starts the timer, topic-consumer, publisher and sync-consumer
 * threads, and sends a Login asking for all data. It applies the sync messages to cache until
 * FINIS arrives. The candidates are sorted with compareExecution so that equal ones sit together,
 * and each run of equal executions becomes one request carrying their IDs. It then reads recvQueue
 * until a Metrics message finds sendQueue empty, after which main may write a position file from
 * the same cache with archivePosition.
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
import com.velreza.jupiter.generated.ActionTransaction;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Transaction;
import com.velreza.jupiter.generated.TransactionReason;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class JupiterCreateTransactions
{	
		/**
		 * Filled by the sync phase of run and read afterwards by the grouping step, the receive
		 * loop and archivePosition.
		 */
		private MarsCache cache;
		/**
		 * sendMessage puts packages here and the publisher thread drains them; the shutdown check
		 * in run waits for this deque to be empty.
		 */
		private LinkedBlockingDeque<MarsPackage> sendQueue;
		/**
		 * Shared by the timer thread and the topic consumer; read only by the final loop in run.
		 */
		private LinkedBlockingDeque<MarsMessage> recvQueue; 
		/**
		 * Carries only the snapshot replies, so they are read apart from live topic traffic until
		 * FINIS.
		 */
		private LinkedBlockingDeque<MarsMessage> syncQueue; 
		private Long myUserID;
		private SystemLocale myLocale;
		/**
		 * Stamped on each outgoing message as originatorCounter and then incremented, so the first
		 * message sent carries 1.
		 */
		private int myCounter;
		
		private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"); 
		

		public JupiterCreateTransactions()
		{
			cache = new MarsCache(1000, 10000, 20000, 1024);
			sendQueue = new LinkedBlockingDeque<MarsPackage>();
			recvQueue = new LinkedBlockingDeque<MarsMessage>();
			syncQueue = new LinkedBlockingDeque<MarsMessage>();

			myCounter = 1;
		}

		/**
		 * Adapts compareExecution to Comparator for Collections.sort in run; as an inner class it
		 * needs an enclosing instance, which run supplies.
		 */
		public class ExecutionComparable implements Comparator<Execution> {
			@Override
			public int compare(Execution x, Execution y) {
				return compareExecution(x, y);
			}
		}

		/**
		 * Orders by accountPositionID, brokerID, executionDate and settlementDate, then by side
		 * code and brokerCapacity code; zero means two executions may share one transaction
		 * request. For example, account position 5 and broker 2 on both, with execution dates 100
		 * and 101, returns -1, so the two land in separate groups.
		 */
		public int compareExecution(Execution x, Execution y) {
			int ret = 0;

			// The same reference is equal without reading any field.
			if (x == y)
				return 0;
			
			long xx = x.accountPositionID;
			long yy = y.accountPositionID;
			if (xx != yy) {
				return Long.compare(xx, yy);
			}

			xx = x.brokerID;
			yy = y.brokerID;
			if (xx != yy) {
				return Long.compare(xx, yy);
			}

			xx = x.executionDate;
			yy = y.executionDate;
			if (xx != yy) {
				return Long.compare(xx, yy);
			}

			xx = x.settlementDate;
			yy = y.settlementDate;
			if (xx != yy) {
				return Long.compare(xx, yy);
			}

			// Everything else has to be identical (for this type of transaction).
			if (x.side != y.side) {
				// The difference of the codes gives the order's sign; it is only reached when the
				// two side values differ.
				return x.side.code()-y.side.code();
			}

			if (x.brokerCapacity != y.brokerCapacity) {
				return x.brokerCapacity.code()-y.brokerCapacity.code();
			}

			return ret;
		}

		public void run(Long userID, String localeName, String configDir) throws Exception
		{
			myUserID = userID;

			// Only these three names are accepted; any other prints a message and returns before
			// any thread starts.
			if (localeName.equals("Tiger"))
				myLocale = SystemLocale.Tiger;
			else if (localeName.equals("Lion"))
				myLocale = SystemLocale.Lion;
			else if (localeName.equals("Leopard"))
				myLocale = SystemLocale.Leopard;
			else {
				System.out.println("Bad Systemlocale specified: " + localeName);
				return;
			}
			
			ParamsReader params = new ParamsReader();
			// A failed config read also returns before any thread or connection is started.
			if (!params.init(configDir, localeName)) {
				System.out.println("Bad configuration");
				return;
			}

			//
			// Setup and fire off MQ consumer and publishers
			//
			String MQ_URL = params.get_MQ_URL();
			// The names come from the locale, so "Lion" gives "Q.Lion.InboundMessages" and
			// "Topic.Lion.ClientUpdate".
			String inboundQueue = "Q." + localeName + ".InboundMessages";
			String clientInforomationTopic = "Topic." + localeName + ".ClientUpdate";		
			// This name is not locale-specific; it is put in the Login below as the queue the
			// snapshot is to be sent to.
			String clientSyncQueue = "Q.Random.ClientReSync";
			//
			// Start up the threads that supply us messages
			//
			Thread t1 = new Thread(new MarsTimerEvent(recvQueue, 7000L));
			// The timer and the topic consumer both feed recvQueue, while the sync consumer below
			// gets its own queue so snapshot replies are read apart.
			Thread t2 = new Thread(new MessageQueueConsumer(recvQueue, clientInforomationTopic, MQ_URL, true)); // This is the topic version
			MessageQueuePublisher publisher = new MessageQueuePublisher(sendQueue, inboundQueue, MQ_URL, false);
			Thread t3 = new Thread(publisher); // This is the queue version
			Thread t4 = new Thread(new MessageQueueConsumer(syncQueue, clientSyncQueue, MQ_URL, false)); // Only used for Sync
			
			t1.start();
			t2.start();
			t3.start();
			t4.start();
			
			//
			// Contact server to get snapshot of orders and executions
			//
			System.out.println("Client asking server to be re-sync'd");
			// getAllData together with queueName asks the server for a full snapshot delivered to
			// the sync queue.
			Login login = new Login();
			login.userID = 1L;
			login.hostName = MQ_URL;
			login.getAllData = WireBoolean.TRUE;
			login.queueName = clientSyncQueue;
			sendMessage(RequestCommand.ObjectNew, TVP.Login, login.toTagValueMessage());

			// Holds the counter of the most recent snapshot message applied; the receive loop uses
			// it to drop older messages.
			int highestMessageCounter = 0;
			MarsMessage msg = null;
			// take blocks until a message arrives, so only FINIS ends this loop.
			while ((msg = syncQueue.take()) != null) {
				if (msg.command == RequestCommand.FINIS)
					break;

				cache.SyncMessage(msg);
				highestMessageCounter = msg.messageCounter;
			}


			System.out.println("Create Transactions Example Ready");

			// Candidates are executions in state Done whose transactionID is 0, meaning they have
			// not yet been put into a transaction.
			List<Execution> executions = new ArrayList<Execution>();
			for (Execution e : cache.mapExecution.values()) {
				System.out.println("Examine execution "+e.getKey()+" state "+e.state);
				if (e.state == ObjectState.Done) {
					if (e.transactionID.equals(0L)) {
						executions.add(e);
					}
				}
			}

			// With no candidates run returns early, and main still goes on to the optional archive
			// and the exit.
			if (executions.size() <= 0) {
				System.out.println("Zero execution candidates found for transaction conversion.");
				return;
			}

			// Sort the executions so that fungible ones are adjacent.
			Collections.sort(executions, new ExecutionComparable());

			// one is the first execution of the current group and executionIDs holds the group's
			// IDs; an empty set marks that no group has begun.
			int transCount = 0;
			Execution one = null;
			HashSet<Long> executionIDs = new HashSet<Long>();

			for (Execution ee : executions) {
				if (executionIDs.size() <= 0) {
					// This is the first one in the set
					one = ee;
					executionIDs.add(ee.executionID);
					continue;
				}

				// Because the list is sorted, each execution equal to the group's first one comes
				// right after it. With sorted A and B equal and C differing, A starts a group, B
				// joins it, and C causes a request with A and B to be sent before C starts a new
				// set.
				if (compareExecution(one, ee) == 0) {
					System.out.println("Fungible execution added into transaction request.");
					executionIDs.add(ee.executionID);
				} else {
					// We have now found a new group so
					// we write out transaction but start a new one.
					// Send the message
					ActionTransaction obj = new ActionTransaction();
					obj.accountPositionID = one.accountPositionID;
					obj.accountID = one.accountID;
					
					obj.clientPositionID = one.clientPositionID;
					obj.clientID = one.clientID;
					
					obj.securityID = one.securityID;
					
					obj.brokerID = one.brokerID;
					obj.brokerCapacity = one.brokerCapacity;
					obj.reason = TransactionReason.endOfDayProcess;
					obj.side = one.side;
					obj.executionDate = one.executionDate;
					obj.settlementDate = one.settlementDate;
					// The request keeps this set, so the next group is given a new set below
					// instead of this one being cleared.
					obj.executionIDs = executionIDs;
		
					sendMessage(RequestCommand.Action, TVP.ActionTransaction, obj.toTagValueMessage());
					transCount++;
					
					one = ee;
					executionIDs = new HashSet<Long>();
					executionIDs.add(ee.executionID);
				}
			}

			// Write out the last group once out of the loop
			if (executionIDs.size() > 0) {
					// Send the message
					ActionTransaction obj = new ActionTransaction();
					// The loop only sends a group once a different execution follows it, so the
					// final group is still pending here; the set holds at least one ID because the
					// list was not empty.
					obj.accountPositionID = one.accountPositionID;
					obj.accountID = one.accountID;
					
					obj.clientPositionID = one.clientPositionID;
					obj.clientID = one.clientID;
					
					obj.securityID = one.securityID;
					
					obj.brokerID = one.brokerID;
					obj.brokerCapacity = one.brokerCapacity;
					obj.reason = TransactionReason.endOfDayProcess;
					obj.side = one.side;
					obj.executionDate = one.executionDate;
					obj.settlementDate = one.settlementDate;
					obj.executionIDs = executionIDs;
		
					sendMessage(RequestCommand.Action, TVP.ActionTransaction, obj.toTagValueMessage());
					transCount++;
			}
		

			System.out.println("Transaction conversion completed.");

			msg = null;
			// Each Metrics message either waits for the publisher to drain sendQueue or ends the
			// loop; Ping is logged; anything else is applied to the cache.
			while ( (msg = recvQueue.take()) != null) {
				RequestCommand command = msg.command;

				if (command == RequestCommand.Metrics) {
					System.out.println("Metrics");
					// Packages still queued mean the publisher has not caught up, so a later
					// Metrics message is awaited.
					if (sendQueue.size() > 0) {
						System.out.println(sendQueue.size() + " remaining transactions need to be sent to the server");
						continue;
					}
					System.out.println(transCount + " transactions sent to the server.");
					publisher.stopThread();  // the last package may be taken but not yet sent: let the publisher finish it
					// Waiting for the publisher thread lets the last package go out before main
					// calls System.exit.
					t3.join();
					System.out.println("Finished.");
					break;
				} else if (command == RequestCommand.Ping) {
					System.out.println("Received Ping from Mars Server.");
					continue;
				}

				// Messages numbered below the last snapshot message are dropped; one with an equal
				// counter is still applied.
				if (msg.messageCounter < highestMessageCounter) {
					System.out.println("Skipped message " + msg.messageCounter);
					continue;
				}

				TVP tvp = msg.getClassInstanceTag();
				// SyncMessage returns the key of the object it updated, which the cases below use
				// to read that object back from the cache.
				Long objectID = cache.SyncMessage(msg);
				switch (tvp) {
				case Transaction: {
					Transaction t = cache.mapTransaction.get(objectID);
					System.out.println("Received Transaction " + t.toString());
					break;
				}
				case Execution: {
					Execution e = cache.mapExecution.get(objectID);
					System.out.println("Received Execution " + e.toString());
					break;
				}
				default:
					System.out.println("Skipped " + tvp);
					break;
				}

			} // while

		}

		/**
		 * Overwrites filename with CRLF text lines: a header, a line for each positive long or
		 * short side of the matching positions, cash and margin lines for the matching account,
		 * then #EOF. A client matches on legalEntityIdentifier and an account on accountName. Any
		 * exception is printed and the method returns.
		 */
		public void archivePosition(String filename, String brokerName, String clientName, String accountName) {
			System.out.println("Begin archiving the position to "+filename);
			try
			{
				FileOutputStream positionStream = new FileOutputStream(filename, false);

				System.out.println("client: " +clientName +", account:"+accountName);
				
				// write out the header information
				Date da = new Date();
				// This local format, yyyyMMdd, hides the field of the same name and is used only
				// for the Date header line.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				String val = "#comments\r\n";
				val += "Date," + sdf.format(da) + "\r\n";
				val += "Client," + clientName + "\r\n";
				val += "Account," + accountName + "\r\n";
				val += "Broker," + brokerName + "\r\n";
				positionStream.write(val.getBytes());
				val = "#Security,type,amount,average-price\r\n";
				positionStream.write(val.getBytes());
					
				// Find all positions related to this clientName and accountName
				for (PositionAccount single : cache.mapPositionAccount.values()) {
					Client client = cache.mapClient.get(single.clientID);
					Account account = cache.mapAccount.get(single.accountID);
					if (client != null && client.legalEntityIdentifier.equals(clientName)
						&& account != null && account.accountName.equals(accountName)) {
						Security security = cache.mapSecurity.get(single.securityID);
						// Each amount is the initial plus today's quantity, so 100 initial and 50
						// today long gives 150.0, written with initialPriceLong.
						double longAmount = single.initialAmountLong + single.todayAmountLong;
						double shortAmount = single.initialAmountShort + single.todayAmountShort;

						// When both sums are NaN the break ends the whole position scan, not just
						// this entry.
						if (Double.isNaN(longAmount) && Double.isNaN(shortAmount)) {
							System.out.println("No position found for this account");
							break;
						}		
						// Only positive amounts produce a row, such as a security's shortName
						// followed by ",LONG,150.0,12.5".
						if (longAmount > 0.0) {
							String type = "LONG";
							double price = single.initialPriceLong;
							val = ","+type+","+Double.toString(longAmount)+","+Double.toString(price)+"\r\n";
							positionStream.write(security.shortName.getBytes());
							positionStream.write(val.getBytes());
						}
						if (shortAmount > 0.0) {
							String type = "SHORT";
							double price = single.initialPriceShort;
							val = ","+type+","+Double.toString(shortAmount)+","+Double.toString(price)+"\r\n";
							positionStream.write(security.shortName.getBytes());
							positionStream.write(val.getBytes());
						}
					}
				}
				
				for (Account account : cache.mapAccount.values()) {
					Client client = cache.mapClient.get(account.clientID);
					if (client != null && client.legalEntityIdentifier.equals(clientName)
						&& account != null && account.accountName.equals(accountName)) {
						// Both amounts NaN ends the account scan with no cash or margin lines
						// written.
						if (Double.isNaN(account.cashAmountForEquities) && Double.isNaN(account.marginAmountForFutures)) {
							System.out.println("No cash or margin found for this account");
							break;
						}
						val = "#CASH,amount,margin-rate\r\n";
						positionStream.write(val.getBytes());
						val = "CASH,"+account.cashAmountForEquities+","+account.cashRateForEquities+"\r\n";
						positionStream.write(val.getBytes());
						val = "#MARGIN,amount,margin-rate\r\n";
						positionStream.write(val.getBytes());
						val = "MARGIN,"+account.marginAmountForFutures+","+account.marginRateForFutures+"\r\n";
						positionStream.write(val.getBytes());
					}
				}
				
				val="#EOF\r\n";
				positionStream.write(val.getBytes());
					
				positionStream.flush();
				positionStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		/**
		 * Wraps one body in a MarsMessage stamped with the user, the locale and the next counter,
		 * and queues it alone in a package for the publisher thread. If put throws, the process
		 * exits with status 0.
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
		 * Args: user id, process locale (Tiger, Lion, Leopard), config dir,
		 * then optionally position file, broker code, client name and account name.
		 */
		public static void main(String[] args) throws Exception {

			// The first three arguments are required; the four archive arguments are optional.
			if (args.length < 3) {
				System.out.println("Not enough args: UserID Locale Config-Dir");
				return;
			}
			System.out.println("Begin Jupiter Create Transactions.");

			JupiterCreateTransactions processor = new JupiterCreateTransactions();
			processor.run(Long.parseLong(args[0]), args[1], args[2]);
			
			System.out.println("End Jupiter Create Transactions.");

			//
			// Write out the cash, margin and position files if needed.
			//
			String positionFile = args.length > 3 ? args[3] : null;
			String brokerCode = args.length > 4 ? args[4] : null;
			String clientName = args.length > 5 ? args[5] : null;
			String accountName = args.length > 6 ? args[6] : null;
			if (positionFile != null && brokerCode != null && clientName != null && accountName != null && positionFile.length() != 0 && brokerCode.length() != 0 && clientName.length() != 0 && accountName.length() != 0) {
				processor.archivePosition(positionFile, brokerCode, clientName, accountName);
			}
 
			// Ends the process while the timer and consumer threads started in run are still
			// running.
			System.exit(0);
		}

}
