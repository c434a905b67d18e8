/*
 * Takes MarsPackages from a shared deque, serializes each one to tag-value text and publishes it
 * to the configured exchange under the routing key. Messages are sent as persistent plain text.
 * The thread closes its channel and connection after publishing a package whose last message is
 * FINIS, or stops on any exception.
 */
package com.velreza.jupiter.common;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.MessageProperties;
import com.velreza.jupiter.generated.RequestCommand;

import java.util.concurrent.LinkedBlockingDeque;

public class MessageRabbitQueuePublisher implements Runnable {
	private String ROUTINGKEY;
	private String EXCHANGE;
	private String HOST;

	private LinkedBlockingDeque<MarsPackage> dequeue;

	public MessageRabbitQueuePublisher(LinkedBlockingDeque<MarsPackage> dequeue, String ROUTINGKEY, String EXCHANGE, String host) {
		this.ROUTINGKEY = ROUTINGKEY;
		this.EXCHANGE = EXCHANGE;
		this.HOST = host;
		this.dequeue = dequeue;
	}

	public void run() {
		try {
	    	System.out.println("MessageRabbitQueuePublisher thread started.");
	    	
	        ConnectionFactory factory = new ConnectionFactory();
	        factory.setHost(HOST);
		    Connection connection = factory.newConnection();
		    Channel channel = connection.createChannel();
	
		    // Declares a durable, non-exclusive, non-auto-delete queue named after the routing
		    // key. No binding is made here.
		    channel.queueDeclare(ROUTINGKEY, true, false, false, null);
		    System.out.println("MessageRabbitQueuePublisher thread ready:" + HOST + " " + EXCHANGE + " " + ROUTINGKEY);
      
		    // With mandatory set, the broker returns a message that no queue accepts instead of
		    // dropping it.
		    boolean mandatory = true;
		    while (true) {
		    	// take waits until another thread supplies a package.
		    	MarsPackage mpkg = dequeue.take();
		    	// The text is encoded with the platform default charset.
		    	byte[] messageBodyBytes = mpkg.toTagValueMessage().getBytes();
			    channel.basicPublish(EXCHANGE, ROUTINGKEY, mandatory, MessageProperties.PERSISTENT_TEXT_PLAIN, messageBodyBytes);
			      
			    // Only the last message in the package is checked. A FINIS earlier in the package
			    // does not stop the loop.
			    if (mpkg.getLastMessageCommand() == RequestCommand.FINIS) {
		    		  System.out.println("MessageRabbitQueuePublisher thread being asked to exit");
		    		  channel.close();
		    		  connection.close();	
		    		  break;
		    	}
		    	
		    }		      
        }
		catch (Exception e) {
        	System.out.println("MessageRabbitQueuePublisher exception" + e);
		}

		System.out.println("MessageRabbitQueuePublisher thread gone.");
	}

}
