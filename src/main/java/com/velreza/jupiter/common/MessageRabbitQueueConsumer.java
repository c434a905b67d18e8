/*
 * Reads RabbitMQ deliveries from a broker-named queue that is bound to the configured exchange and
 * routing key. Each body is parsed into a MarsPackage, and every MarsMessage in that package is
 * pushed onto the shared deque for another thread to handle. The loop ends after a FINIS message
 * is queued, which also closes the channel and connection. The loop also ends on any exception. A
 * run of bad messages stops the whole JVM.
 */
package com.velreza.jupiter.common;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.QueueingConsumer;
import com.velreza.jupiter.generated.RequestCommand;

import java.util.concurrent.LinkedBlockingDeque;

public class MessageRabbitQueueConsumer implements Runnable {
	
    private String ROUTINGKEY;
    private String EXCHANGE;
    private String HOST;
    
	private LinkedBlockingDeque<MarsMessage> dequeue;
	
	public MessageRabbitQueueConsumer(LinkedBlockingDeque<MarsMessage> dequeue, String ROUTINGKEY, String EXCHANGE, String host) {
		this.ROUTINGKEY = ROUTINGKEY;
		this.EXCHANGE = EXCHANGE;
		this.HOST = host;
		this.dequeue = dequeue;
	}

	public void run() {
        try {
        	System.out.println("MessageRabbitQueueConsumer thread started");        	
          ConnectionFactory factory = new ConnectionFactory();
          factory.setHost(HOST);
	      Connection connection = factory.newConnection();
	      Channel channel = connection.createChannel();
	      // With no arguments, queueDeclare creates a server-named, exclusive, auto-delete queue,
	      // so it lasts only as long as this connection.
	      String queueName = channel.queueDeclare().getQueue();
	      channel.queueBind(queueName, EXCHANGE, ROUTINGKEY);
	      QueueingConsumer consumer = new QueueingConsumer(channel);
	      // Auto-acknowledge is on, so the broker counts a message as handled once it is sent to
	      // this consumer. A message that is lost during parsing is not redelivered.
	      channel.basicConsume(queueName, true, consumer);
	      System.out.println("MessageRabbitQueueConsumer thread ready:" + HOST + " " + EXCHANGE + " " + ROUTINGKEY);

	      boolean exit = false;
	      int bad_count = 0;
	      while (true) {
	    	  QueueingConsumer.Delivery delivery = consumer.nextDelivery();
	          // The body is decoded with the platform default charset.
	          String message = new String(delivery.getBody());
	          String routingKey = delivery.getEnvelope().getRoutingKey();

	          if (!routingKey.equals(ROUTINGKEY))
	        	  continue;
   
	          MarsPackage mpkg = new MarsPackage();
	          if (mpkg.fromTagValueMessage(message) == false) {
	        	  System.out.println("MessageRabbitQueueConsumer - bad formatted Mars Package received:");
	        	  System.out.println(message);
	        	  // Because the increment comes after the test, the counts 0 to 9 continue. The
	        	  // 11th bad message, seen with bad_count at 10, ends the process with exit status
	        	  // 0.
	        	  if (bad_count++ < 10) {
	        		  System.out.println("Continuing to read/process other messages.");
	        		  continue;
	        	  }
	        	  else {
	        		  System.out.println("Too many badly formatted messages received. Exiting program");
	        		  System.exit(0);
	        		  continue;
	        	  }
	          }

	    	  MarsMessage tempMess = null;
	          // Drains the package by popping until it returns null.
	          while ((tempMess = mpkg.pop()) != null) {
	        	  RequestCommand cmd = tempMess.command;
	        	  // The message goes onto the deque before the FINIS check, so the FINIS message
	        	  // itself reaches the reading thread. put waits if the deque is full.
	        	  dequeue.put(tempMess);

	        	  if (cmd == RequestCommand.FINIS) {
	        		  exit = true;
	        		  System.out.println("MessageRabbitQueueConsumer thread has read FINIS message.");
	        		  // Any messages after FINIS in the same package are left in the package and
	        		  // never queued.
	        		  break;
	        	  }
	          } //End While

	          if (exit) {
	        	  System.out.println("MessageRabbitQueueConsumer thread has read all messages sent.");
	        	  channel.close();
	        	  connection.close();	
	        	  break;
	          }
	          
	      } // end while
        }
        catch (Exception e) {
        	System.out.println("MessageRabbitQueueConsumer exception" + e);
		}
        
        System.out.println("MessageRabbitQueueConsumer thread gone.");
    } // end run
}
