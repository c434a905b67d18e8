/*
 * Sends a fixed list of MarsPackages to an ActiveMQ queue in one pass. It connects, encodes each
 * package with toTagValueMessage, sends it as a text message, and then closes. There is no retry:
 * an exception stops the remaining sends and the closing calls, and is only printed.
 */
package com.velreza.jupiter.common;

import java.util.LinkedList;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;

public class MessageQueueRepublish implements Runnable {

	// Mars Message Queue - publish both local and remote messages
	private ActiveMQConnectionFactory factory = null;	
	private Connection           conn = null;
	private Session                 session = null;
	private MessageProducer  producer = null;
	private Destination       destination = null;
	private String subject;
	/**
	 * Never read; the destination is always a queue.
	 */
	private boolean isTopic;
	private boolean isTransacted;
	private String user;
	private String password;
	private String url;
	/**
	 * run walks the list in order without removing entries, so the same list can be sent again.
	 */
	private LinkedList<MarsPackage> pkgList;

	public MessageQueueRepublish (
			String inSubject,
			String inURL,
			LinkedList<MarsPackage> inPkgList) {

		subject      = inSubject;
		url          = inURL;
		isTopic      = false;
		isTransacted = false;
		user         = ActiveMQConnection.DEFAULT_USER;
		password     = ActiveMQConnection.DEFAULT_PASSWORD;
		pkgList = inPkgList;
	}

	@Override
	public void run() {		
		try { 
			System.out.println("MessageQueueRepublish thread started.");
			factory = new ActiveMQConnectionFactory(user,password,url);			
			conn = factory.createConnection();
			session = conn.createSession(isTransacted,Session.AUTO_ACKNOWLEDGE);
			destination = session.createQueue(subject);
			producer = session.createProducer(destination);
			System.out.println("MessageQueueRepublish thread ready: "+url+" on "+subject);					
			for (MarsPackage x : pkgList) {
				TextMessage msg = session.createTextMessage(); 
				msg.setText(x.toTagValueMessage());				
				// The arguments are non-persistent delivery, priority 1, and time-to-live 0, so
				// the message never expires.
				producer.send(msg,DeliveryMode.NON_PERSISTENT,1,0);
				if (isTransacted) {
					session.commit();
				}																
			}
			// Closes are reached only when every send succeeded.
			producer.close();
			session.close();
			conn.close();			
		} catch ( Exception e ) {
			System.out.println("MessageQueueRepublish exception" + e);
		}				
		System.out.println("MessageQueueRepublish thread done.");			
	}
}
