/*
 * After an initial delay, puts a Metrics MarsMessage at the front of a shared deque every
 * sleepMillis milliseconds until stopThread sets the exit flag, which is checked once per tick.
 */
package com.velreza.jupiter.common;

import com.velreza.jupiter.generated.RequestCommand;

import java.util.concurrent.LinkedBlockingDeque;

public class MarsTimerEvent implements Runnable {
	
	private long sleepMillis;	
	private LinkedBlockingDeque<MarsMessage> queue;
	private Thread myThread;
	private boolean pleaseExit;

	public MarsTimerEvent(LinkedBlockingDeque<MarsMessage> inQueue, long millis) {
		// Example: a request for 100 ms is raised to 250.
		if (millis < 250) {millis = 250;} // Minimum timer
		sleepMillis = millis;
		queue = inQueue;
		pleaseExit = false;
	}

	@Override
	public void run() {
		try {			
			System.out.println("MarsTimerEvent thread started");			
			Thread.sleep(sleepMillis);  // Initial delay before the first tick
			System.out.println("MarsTimerEvent thread ready");
			while (!pleaseExit) {
				Thread.sleep(sleepMillis);
				MarsMessage myMsg = new MarsMessage();				
				myMsg.command = RequestCommand.Metrics;
				// putFirst puts the tick ahead of messages already waiting, so consumers see it
				// before any backlog.
				queue.putFirst(myMsg);				
			}			
		} catch ( Exception e ) {
			System.out.println("MarsTimerEvent exception" + e);
		}		
		System.out.println("MarsTimerEvent thread gone.");			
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


}
