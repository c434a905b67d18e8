/*
 * Receives JMS text messages from an ActiveMQ queue or topic, parses each one as a MarsPackage,
 * and puts its MarsMessages onto a shared deque in order. run makes one connection attempt, then
 * calls processMessages. A return of -1 means failure: run closes, tries to reconnect for up to
 * 360 seconds, and resumes. A return of 0 ends the thread. stopThread sets pleaseExit, which both
 * the receive loop and the reconnect loop check.
 */
package com.velreza.jupiter.common;

import com.velreza.jupiter.generated.RequestCommand;

import java.util.concurrent.LinkedBlockingDeque;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;

public class MessageQueueConsumer implements Runnable {

	// Mars Message Queue - consumer both local and remote messages
	private ActiveMQConnectionFactory factory = null;	
	private Connection           connection = null;
	private Session                 session = null;
	private MessageConsumer        consumer = null;
	private Destination       destination = null;
	
	private String subject;
	private boolean isTopic;
	private boolean isTransacted;
	private String url;

	private LinkedBlockingDeque<MarsMessage> queue;
	private Thread myThread;
	private boolean pleaseExit;


	public MessageQueueConsumer (
			LinkedBlockingDeque<MarsMessage> inQueue,
			String inSubject,
			String inURL,
			boolean inIsTopic
		  ) {
		subject      = inSubject;
		url          = inURL;
		isTopic      = inIsTopic;
		isTransacted = false;
	
		queue = inQueue;
		pleaseExit = false;
	}

	@Override
	public void run() {
		
		System.out.println("MessageQueueConsumer thread started");
				
		openConnection(0);
		
		// processMessages returns 0 after FINIS or a null receive, which ends this loop without
		// reconnecting.
		while ( -1 == processMessages() ) {
			closeConnection();   
			if ( -1 == openConnection(360) ) {  // Try for 6 minutes to reconnect
				break;
			}			
		}

		closeConnection();
		System.out.println("MessageQueueConsumer thread gone.");			
	}


	public Thread startThread() {
		myThread = new Thread(this);
		myThread.start();
		return myThread;		
	}


	public void stopThread() {
		pleaseExit = true;
		myThread = null;		
	}

	/**
	 * With secondsAllowed 0 there is one attempt. Otherwise it retries every 10 seconds until
	 * secondsAllowed*1000 ms have passed; for 360 that is about 36 waits. Returns 0 when connected
	 * and -1 otherwise, including when pleaseExit ends the loop first.
	 */
	private int openConnection(int secondsAllowed) {
		boolean done = false;
		boolean connected = false;
		int rc = 0;
		long startTimer = System.currentTimeMillis();	// Record start time
		for ( ; ( !pleaseExit ) && ( !done ); ) {			
			try { 
				System.out.println("MessageQueueConsumer connecting");									
				if (factory == null) {
					factory = new ActiveMQConnectionFactory(url);					
				}				
				connection = factory.createConnection();
				session = connection.createSession(isTransacted,Session.AUTO_ACKNOWLEDGE);
				destination = (isTopic ? session.createTopic(subject) : session.createQueue(subject));
				consumer = session.createConsumer(destination);
				// The connection must be started before receive can deliver messages.
				connection.start();
				System.out.println("MessageQueueConsumer ready");
				connected = true;
				done = true;
			} catch ( Exception e ) {
				System.out.println("MessageQueueConsumer exception " + e);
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

	/**
	 * Closes in reverse order of creation. The first exception skips the remaining closes and is
	 * only printed.
	 */
	private void closeConnection() {
		try {
			consumer.close();
			session.close();
			connection.close();
			System.out.println("MessageQueueConsumer connection closed");
		} catch ( Exception e ) {
			System.out.println("MessageQueueConsumer exception " + e);
		}
	}

	private int processMessages() {
		int rc = 0;
		try {			
			TextMessage msg;
			int badFmtCnt = 0;
			boolean exitPlease = false;
			// If this loop ends because pleaseExit was set, rc becomes -1. run then calls
			// openConnection, which sees the flag, returns -1, and breaks out.
			while (!pleaseExit) {				
				// Blocks with no timeout; a null return ends processing with 0.
				msg = (TextMessage) consumer.receive();
				if (msg == null) { 
					System.out.println("MessageQueueConsumer - null message received.");
					return rc;
				}
				MarsPackage myPkg = new MarsPackage();
				String formattedMsg = msg.getText();
				if (myPkg.fromTagValueMessage(formattedMsg)) {
					MarsMessage myMsg = null;
					while ((myMsg = myPkg.pop()) != null ) {
						RequestCommand cmd = myMsg.command;
						// FINIS is queued before the check, so downstream code still receives it.
						// Messages after it in the same package are dropped.
						queue.put(myMsg);
						if (cmd == RequestCommand.FINIS) {												
							System.out.println("MessageQueueConsumer thread has read FINIS message.");
							exitPlease = true;
							break;
						}
					}					
					if (exitPlease) {
						System.out.println("MessageQueueConsumer thread has read all messages sent.");
						return rc;
					}
				} else {
					System.out.println("MessageQueueConsumer - bad formatted Mars Package received:");
					System.out.println(formattedMsg);					
					badFmtCnt++;
					// The count is per call. Ten bad packages are tolerated; the eleventh calls
					// System.exit(0), which ends the whole JVM.
					if (badFmtCnt <= 10) {
						System.out.println("Continuing to read/process other messages.");
					} else {
						System.out.println("Too many badly formatted messages received. Exiting program");
						System.exit(0);
					}					
				}				
			}	
			rc = -1;
		} catch ( Exception e ) {
			System.out.println("MessageQueueConsumer exception " + e);
			rc = -1;
		}
		return rc;		
	}


}
