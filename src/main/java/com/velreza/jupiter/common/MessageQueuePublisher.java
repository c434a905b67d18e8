/*
 * Takes MarsPackages from a shared deque, encodes each with toTagValueMessage, and sends it as a
 * JMS text message to an ActiveMQ queue or topic. It uses the same scheme as the consumer: one
 * connection attempt, then a processing loop, with up to 360 seconds of reconnecting after each -1
 * return. Sending stops after a package whose last message is FINIS, or when stopThread's empty
 * package arrives while pleaseExit is set.
 */
package com.velreza.jupiter.common;

import com.velreza.jupiter.generated.RequestCommand;

import java.util.concurrent.LinkedBlockingDeque;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;

public class MessageQueuePublisher implements Runnable {

	// Mars Message Queue - publish both local and remote messages
	private ActiveMQConnectionFactory factory = null;	
	private Connection           conn = null;
	private Session                 session = null;
	private MessageProducer  producer = null;
	private Destination       destination = null;
	private String subject;
	private boolean isTopic;
	private boolean isTransacted;
	private String user;
	private String password;
	private String url;
	private LinkedBlockingDeque<MarsPackage> queue;
	private Thread myThread;
	private boolean pleaseExit;

	public MessageQueuePublisher (
			LinkedBlockingDeque<MarsPackage> inQueue,
			String inSubject,
			String inURL,
			boolean inIsTopic) {

		subject      = inSubject;
		url          = inURL;
		isTopic      = inIsTopic;
		isTransacted = false;
		user         = ActiveMQConnection.DEFAULT_USER;
		password     = ActiveMQConnection.DEFAULT_PASSWORD;
		queue = inQueue;
		pleaseExit = false;
	}

	@Override
	public void run() {
		
		System.out.println("MessageQueuePublisher thread started");
		
		openConnection(0);
		
		// Return 0 (FINIS sent) ends this loop at once; -1 on an exception or a stop request leads
		// to the reconnect attempt.
		while ( -1 == processMessages() ) {
			closeConnection();   
			if ( -1 == openConnection(360) ) {  // Try for 6 minutes to reconnect
				break;
			}
			
		}

		closeConnection();
		System.out.println("MessageQueuePublisher thread gone.");			
	}

	public Thread startThread() {
		myThread = new Thread(this);
		myThread.start();
		return myThread;		
	}

	public void stopThread() {
		pleaseExit = true;
		try {
			// The empty package wakes a take() that is blocked in processMessages, so the thread
			// can notice pleaseExit.
			queue.put(new MarsPackage());
		} catch (Exception e) {
			e.printStackTrace();
		}		
		myThread = null;		
	}

	/**
	 * 0 means one attempt; otherwise it retries every 10 seconds until secondsAllowed seconds have
	 * passed. Returns 0 if connected and -1 if not, including when pleaseExit stops the loop.
	 */
	private int openConnection(int secondsAllowed) {
		boolean done = false;
		boolean connected = false;
		int rc = 0;
		long startTimer = System.currentTimeMillis();	// Record start time
		for ( ; ( !pleaseExit ) && ( !done ); ) {		
			try { 
				System.out.println("MessageQueuePublisher connecting");									
				if (factory == null) {
					factory = new ActiveMQConnectionFactory(user,password,url);					
				}				
				conn = factory.createConnection();
				session = conn.createSession(isTransacted,Session.AUTO_ACKNOWLEDGE);
				destination = (isTopic ? session.createTopic(subject) : session.createQueue(subject));
				producer = session.createProducer(destination);
				System.out.println("MessageQueuePublisher ready");
				connected = true;
				done = true;
			} catch ( Exception e ) {
				System.out.println("MessageQueuePublisher exception " + e);
			}				
			if ( (!done) && (secondsAllowed > 0) ) {
				// Retry every 10 seconds until the allowed time runs out
				if ( (System.currentTimeMillis() - startTimer) < (secondsAllowed*1000) ) {
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {						
						e.printStackTrace();
					}
				} else {
					done = true;
				}
			} else {
				done = true;
			}			
		}			
		if ( !connected ) { 
			rc = -1;
		}
		return rc;
	}

	private void closeConnection() {
		try {
			producer.close();
			session.close();
			conn.close();
			System.out.println("MessageQueuePublisher connection closed");
		} catch ( Exception e ) {
			System.out.println("MessageQueuePublisher exception " + e);
		}
	}

	private int processMessages() {
		int rc = 0;
		try {			
			while (true) {
				MarsPackage myPkg = queue.take();
				// An empty package is still sent when pleaseExit is false. On exit, -1 sends run
				// to openConnection, which sees the flag and returns -1, so run breaks out.
				if (myPkg.size() == 0 && pleaseExit) {  // If this is a skinny package and we're asked to exit, ignore the package and leave.
					rc = -1;
					break;
				}
				TextMessage msg = session.createTextMessage(); 
				msg.setText(myPkg.toTagValueMessage());				
				// The arguments are non-persistent delivery, priority 1, and time-to-live 0 (never
				// expires).
				producer.send(msg,DeliveryMode.NON_PERSISTENT,1,0);
				if (isTransacted) {
					session.commit();
				}
				// Checked after the send, so the FINIS package is delivered before the loop ends
				// with rc 0.
				if (myPkg.getLastMessageCommand() == RequestCommand.FINIS) {
					System.out.println("MessageQueuePublisher thread being asked to exit");
					break;
				}
			}	
		} catch ( Exception e ) {
			System.out.println("MessageQueuePublisher exception " + e);
			rc = -1;
		}
		return rc;
	}

}
