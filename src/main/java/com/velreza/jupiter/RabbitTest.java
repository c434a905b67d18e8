/*
 * Round-trip check of the RabbitMQ consumer and publisher: both attach to the same queue name on
 * the amq.direct exchange, so each command queued for sending comes back through recvQueue. One
 * Metrics command starts it; each Metrics received triggers a Ping and each Ping a Metrics, until
 * the loop's message limit is reached.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MessageRabbitQueueConsumer;
import com.velreza.jupiter.common.MessageRabbitQueuePublisher;
import com.velreza.jupiter.generated.RequestCommand;

import java.util.concurrent.LinkedBlockingDeque;

public class RabbitTest {
	private MarsCache                   cache;
	private LinkedBlockingDeque         <MarsMessage> recvQueue;
	private LinkedBlockingDeque         <MarsPackage> sendQueue;

	public RabbitTest () {
		this.recvQueue = new LinkedBlockingDeque <MarsMessage> ();
		this.sendQueue = new LinkedBlockingDeque <MarsPackage> ();
	}

    // ---------------------------------------------------------------------------
    // ---  Method SendCommand   --- queue a command message for publishing
    // ---------------------------------------------------------------------------
	private void SendCommand (RequestCommand cmd) {
	    MarsMessage      mm;
	    MarsPackage      mp;

	    // Only the command is set; no body or originator is attached.
	    mm = new MarsMessage();
	    mm.command = cmd;
	    
	    mp = new MarsPackage ();
	    mp.add (mm);
	    
	    try {
	        this.sendQueue.put (mp);
	    } catch (Exception ex) {
	        ex.printStackTrace ();
	        System.exit (0);
	    }
	}

	
    // ---------------------------------------------------------------------------
    // ---  Method run  --  bounce Metrics and Ping commands through the queue
    // ---------------------------------------------------------------------------
    public void run (String [] args) throws Exception {
        MarsMessage      message;
        Thread           recvThread;
        Thread           sendThread;
        String           hostname;
        String           exchange;
        String           queueName;
        int              processed;
        RequestCommand   command;
        
        // The host may be given as the first argument; otherwise a fixed default is used.
        hostname = (args.length > 0) ? args[0] : "10.20.111.106";
    	exchange = "amq.direct";
    	queueName = "FooMe.TestQueue";
    	
        recvThread = new Thread (new MessageRabbitQueueConsumer (recvQueue, queueName, exchange, hostname));
        sendThread = new Thread (new MessageRabbitQueuePublisher (sendQueue, queueName, exchange, hostname));

        recvThread.start ();
        sendThread.start ();
 
      System.out.println ("Test sleep 3.");
        // The pause gives both threads time to connect before the first command is queued.
        Thread.sleep (3000);
       SendCommand (RequestCommand.Metrics);
        
        message   = null;
        processed = 0;
        System.out.println ("Run Test.");
        // processed is compared before it is incremented, so messages are handled while it is 0
        // through 10, eleven in all; the twelfth is taken and then ends the loop.
        while (((message = recvQueue.take ()) != null) && processed++ <= 10) {
        	command = message.command;
        	if (command == RequestCommand.Metrics) {
        		System.out.println ("Metrics processed");
                SendCommand (RequestCommand.Ping);
        		continue;
        	}
        	if (command == RequestCommand.Ping) {
        		System.out.println ("Ping processed");
                SendCommand (RequestCommand.Metrics);
        		continue;
        	}
        	System.out.println ("Process message cmd: " + command);
        }
    }
    
    public static void main (String[] args) throws Exception {
        RabbitTest main;


        System.out.println ("Begin Rabbit Test.");
        main    = new RabbitTest ();
        main.run (args);
        System.out.println ("End Rabbit Test.");
        // System.exit ends the process even while the consumer and publisher threads are still
        // running.
        System.exit (0);
    }
}
