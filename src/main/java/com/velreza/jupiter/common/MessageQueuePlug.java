package com.velreza.jupiter.common;

import com.velreza.jupiter.generated.RequestCommand;

import java.util.concurrent.LinkedBlockingDeque;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;

public class MessageQueuePlug implements Runnable {
	
	// Mars Message Queue - consumer both local and remote messages
	private ActiveMQConnectionFactory fromFactory = null;	
	private Connection           fromConnection = null;
	private Session                 fromSession = null;
	private MessageConsumer        fromConsumer = null;
	private Destination       fromDestination = null;	
	private String fromSubject = null;
	private boolean fromIsTopic = false;
	private boolean fromIsTransacted = false;
	private String fromURL;
	private ActiveMQConnectionFactory toFactory = null;	
	private Connection           toConn = null;
	private Session                 toSession = null;
	private MessageProducer toProducer = null;
	private Destination       toDestination = null;	
	private String toSubject;
	private boolean toIsTopic = false;
	private boolean toIsTransacted = false;
	/**
	 * The default credentials go only to the target factory; the source factory is built from the
	 * URL alone.
	 */
	private String toUser = ActiveMQConnection.DEFAULT_USER;
	private String toPassword = ActiveMQConnection.DEFAULT_PASSWORD;
	private String toURL;
	private LinkedBlockingDeque<MarsMessage> queue;
	

	public MessageQueuePlug (
			LinkedBlockingDeque<MarsMessage> inQueue,
			String inFromSubject,
			String inFromURL,
			String inToSubject,
			String inToURL
		  ) {		
		queue = inQueue;
		fromURL = inFromURL;
		fromSubject = inFromSubject;
		toSubject = inToSubject;
		toURL = inToURL;
	}

	@Override
	public void run() {
		// In sink mode no target objects are created and toProducer stays null, so every use of it
		// is guarded by this flag.
		boolean Sink = false;
		try {			
			System.out.println("MessageQueuePlug thread started");
			long pingCounter = 0;
			
			fromFactory = new ActiveMQConnectionFactory(fromURL);
			fromConnection = fromFactory.createConnection();
			fromSession = fromConnection.createSession(fromIsTransacted,Session.AUTO_ACKNOWLEDGE);
			fromDestination = (fromIsTopic ? fromSession.createTopic(fromSubject) : fromSession.createQueue(fromSubject));
			fromConsumer = fromSession.createConsumer(fromDestination);
			// Starting the source connection lets fromConsumer.receive deliver messages.
			fromConnection.start();
			
			System.out.println("MessageQueuePlug fromURL   " + fromURL);
			System.out.println("MessageQueuePlug fromQueue " + fromSubject);
			System.out.println("MessageQueuePlug toURL     " + toURL);
			System.out.println("MessageQueuePlug toQueue   " + toSubject);
			
			if (toURL.startsWith("tcp://DrainTheMessages:")) {
				Sink = true;
				System.out.println("MessageQueuePlug is a Sink and will drain the messages.");
			} else {
				toFactory = new ActiveMQConnectionFactory(toUser,toPassword,toURL);
				toConn = toFactory.createConnection();
				toSession = toConn.createSession(toIsTransacted,Session.AUTO_ACKNOWLEDGE);
				toDestination = (toIsTopic ? toSession.createTopic(toSubject) : toSession.createQueue(toSubject));
				toProducer = toSession.createProducer(toDestination);
				System.out.println("MessageQueuePlug thread is ready to forward messages.");
			}

			TextMessage msg;
			
			while (true) {				
				// A null return means 5000 ms passed with no message, which is turned into a Ping
				// so the deque's reader still gets regular traffic.
				msg = (TextMessage) fromConsumer.receive(5000); // Wait for 5000 (5 seconds)
				if (msg == null) {
					MarsMessage myMsg = new MarsMessage();
					myMsg.command = RequestCommand.Ping;
					queue.put(myMsg);
				} else {
					if (!Sink) {
						// The arguments are delivery mode, priority 1 and time-to-live 0, which in
						// JMS means the message never expires.
						toProducer.send(msg,DeliveryMode.NON_PERSISTENT,1,0);
						if (toIsTransacted) {
							toSession.commit();
						}
					}
					// Send a ping after every five received messages
					pingCounter++;
					// Example: the fifth message makes the counter 5, which is over 4, so one Ping
					// is queued and the count starts again at 0.
					if (pingCounter > 4) {
						MarsMessage myMsg = new MarsMessage();
						myMsg.command = RequestCommand.Ping;
						queue.put(myMsg);
						pingCounter = 0;
					}
				}
			}	
		} catch ( Exception e ) {
			System.out.println("MessageQueuePlug exception" + e);
			// Closes the source side, then the target side. An exception here is printed and the
			// remaining closes are skipped.
			try {
				fromConsumer.close();
				fromSession.close();				
				fromConnection.close();				
				toProducer.close();
				toSession.close();
				toConn.close();
			} catch ( Exception e2 ) {
				System.out.println("MessageQueuePlug another exception" + e2);
			}
		}		
		System.out.println("MessageQueuePlug thread gone.");			
	}


}
