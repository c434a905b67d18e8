/*
 * Turns trading-state messages from RabbitMQ into requests that add, reopen or close entries in
 * the trading-halts security list. The constructor takes one snapshot of the cache: an index of
 * securities by shortName and the ID of the trading-halts list. Securities added to the cache
 * later are therefore never matched. run reads "code,exchange,state" messages, finds the entry's
 * current state in the cache and queues a SecurityListData request on reqQueue. It does not change
 * the cache itself.
 */
package com.velreza.jupiter.common;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.QueueingConsumer;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityList;
import com.velreza.jupiter.generated.SecurityListData;
import com.velreza.jupiter.generated.SecurityListType;
import com.velreza.jupiter.generated.TVP;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

public class RabbitPrivateMessageQueueConsumer implements Runnable {
	
	private String EXCHANGE_NAME = "amq.direct";
	private String HOST = null;
	private MarsCache mcache;
	private LinkedBlockingDeque<MarsMessage> reqQueue;
	private HashMap<String, Security> myMapSecurity2;
	/**
	 * Stays 0 if the cache holds no list of type TRADING_HALTS.
	 */
	private Long SEC_LIST_TRADING_HALTS = 0L;
	
	public RabbitPrivateMessageQueueConsumer(MarsCache mcache, LinkedBlockingDeque<MarsMessage> reqQueue, String HOST) {
		this.mcache = mcache;
		this.reqQueue = reqQueue;
		this.HOST = HOST;
		
		// When two securities share a shortName, the one iterated last wins. Lookups use an
		// upper-cased key, so a shortName with lower-case letters never matches.
		myMapSecurity2 = new HashMap<String, Security>(10000);
        for (Security sec : this.mcache.mapSecurity.values()) {
        	myMapSecurity2.put(sec.shortName, sec);
        }
       
        for (SecurityList sl : this.mcache.mapSecurityList.values()) {
        	// The first matching list in the map's iteration order is used.
        	if (sl.securityListType == SecurityListType.TRADING_HALTS) {
        		SEC_LIST_TRADING_HALTS = sl.securityListID;
        		break;
        	}
        }
	}

	public void run() {
        try {
            ConnectionFactory factory = new ConnectionFactory();
            factory.setHost(HOST);
            Connection connection;
            connection = factory.newConnection();
            Channel channel = connection.createChannel();
            String queueName = channel.queueDeclare().getQueue();
            String ROUTINGKEY = "Security.Trading.State";
            channel.queueBind(queueName, EXCHANGE_NAME, ROUTINGKEY);
            QueueingConsumer consumer = new QueueingConsumer(channel);
            channel.basicConsume(queueName, true, consumer);
            System.out.println("Waiting for RabbitMQ messages.");
            while (true) {
            	QueueingConsumer.Delivery delivery = consumer.nextDelivery();
                String message = new String(delivery.getBody());
                String routingKey = delivery.getEnvelope().getRoutingKey();
                
                if (!routingKey.equals(ROUTINGKEY))
                	continue;
                
                // Message format: code,exchange,state
                String[] mArray = message.split(",");
                // Any message without exactly three fields is dropped without a log.
                if (mArray.length != 3)
                	continue;
                // "SZSE" is renamed to "XSHE" before the key is built. For example,
                // "000001,SZSE,x" looks up "XSHE.000001".
                if (mArray[1].equals("SZSE"))
                	mArray[1] = "XSHE";
                String key = mArray[1] + "." + mArray[0]; 
                Security sec = myMapSecurity2.get(key.toUpperCase());
                if (sec != null) {
                	SecurityListData sld = new SecurityListData();
                	sld.securityListID = SEC_LIST_TRADING_HALTS;
                	sld.securityID = sec.securityID;
                	MarsMessage mm = new MarsMessage();
                	boolean trading_allowed = mArray[2].equals(".");
                	// After the negation, trading_allowed is true for any state other than ".".
                	// That case puts the security into the halts list as Paused, and "." closes
                	// its entry.
                	trading_allowed = !trading_allowed;

                	// The key has the form "listID securityID", for example "7 12345", matching
                	// the key format of mapSecurityListData.
                	String key2 = sld.getSecurityListID() + " " + sld.getSecurityID();
                	SecurityListData obj = mcache.mapSecurityListData.get(key2);

                	String msgstr = "";
                	// A missing entry is created as Paused and a Closed entry is reopened as
                	// Paused. An entry in any other state produces no request.
                	if (trading_allowed == true) {
                		if (obj == null) {
                			mm.command = RequestCommand.ObjectNew;
                			sld.state = ObjectState.Paused;
                			msgstr = "add";
                		} else if (obj.state == ObjectState.Closed) {
                			mm.command = RequestCommand.ObjectModified;
                			sld.state = ObjectState.Paused;
                			msgstr = "update";
                		}
                	} else if (obj != null) {
                		mm.command = RequestCommand.ObjectModified;
                		sld.state = ObjectState.Closed;
                		msgstr = "delete";
                	}

                	// A request is queued only when a branch above set a command other than none.
                	if (mm.command != RequestCommand.none) {
                		System.out.println(msgstr + sld.securityListID + " TradingHalt, securityID=" + sld.securityID + ", command=" + mm.command);
                		mm.setBody(TVP.SecurityListData, sld.toTagValueMessage());
                		reqQueue.put(mm);
                	}
                }
            }
        }
        catch (Exception ex) {
        	// Any exception, such as a failed connection or an interrupted put, ends the thread.
        	// Otherwise the loop never stops.
        	System.err.println("Error: excetion when running RabbitPrivateMessageQueueConsumer, " + ex);
        }
	}
}
