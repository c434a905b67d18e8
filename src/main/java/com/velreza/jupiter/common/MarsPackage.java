package com.velreza.jupiter.common;

import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Tag;

import java.util.LinkedList;
import java.util.StringTokenizer;

public class MarsPackage {
	
	private TVP classInstanceTag;
	private LinkedList<MarsMessage> messages;		
	
		public MarsPackage() {	// Constructor				
			classInstanceTag = TVP.MarsPackage;
			messages = new LinkedList<MarsMessage>();
		}
		
		@Override
		public MarsPackage clone() {
			MarsPackage copy = new MarsPackage();
			for (MarsMessage x : messages) {
				copy.add(x.clone());
			}
			return copy;
		}
		@Override
		public String toString() {
			StringBuilder s = new StringBuilder();
			s.append("The Mars Message Package is:\n");
			s.append(TVP.messages.code()   +"\u001F"+messages.size()+"\u001E");
			s.append("\u001C");
			for (MarsMessage x : messages) {
				s.append(x.toTagValueMessage());
				s.append("\u001C");
			}
			s.append(TVP.DONE.code()+"="+"PKG"+"|\n");
			return s.toString();			
		}
		
		public String toTagValueMessage() {
			// The MARS Message Package contains a bunch of MARS Messages
			// NOTE: Use ASCII control character for the delimiter as it won't be encountered in real text.
			StringBuilder s = new StringBuilder();
			// Always output class to TAG so we know how to parse this message
			s.append(TVP.classInstanceTag.code()  +"\u001F"+classInstanceTag.code()+"\u001E");
			s.append(TVP.messages.code()  +"\u001F"+messages.size()+"\u001E");
			s.append("\u001C");
			for (MarsMessage x : messages) {
				s.append(x.toTagValueMessage());
				s.append("\u001C");
			}
			return s.toString();			
		}
		
		public boolean fromTagValueMessage(String inBuffer) {
			// Parse the package head, then each message that follows it
			String[] parts = inBuffer.split("[\u001C]");
			if (parts.length < 1) {
				return false;
			}
			StringTokenizer st = new StringTokenizer(parts[0],"\u001F\u001E");
			if (Tag.getTag(st) != TVP.classInstanceTag) {
				return false;
			}
			// The value is read as a tag code and is not compared with MarsPackage.
			Tag.getTag(st);	// Skip the class instance tag value
			TVP countTag = Tag.getTag(st);
			int messageCount = Tag.getTagValueInt(st);
			if (countTag != TVP.messages) {
				return false;
			}
			// The count in the head must not exceed the number of message parts; parts past the
			// count are ignored.
			for (int x=1; x<=messageCount; x++) {
				MarsMessage record = new MarsMessage(parts[x]);
				messages.add(record);								
			}
			return true;
		}
		
		public void add(MarsMessage inMessage) {
			messages.add(inMessage);			
		}
		public int size() {
			return messages.size();			
		}
		/**
		 * Messages leave in the order they were added; returns null when empty.
		 */
		public MarsMessage pop() {
			MarsMessage myMsg = null;
			if (messages.size() > 0 ) {				
				myMsg = messages.remove(0);
			}				
			return myMsg;
		}
		/**
		 * Returns none for an empty package, which the publisher treats as "not FINIS".
		 */
		public RequestCommand getLastMessageCommand() { 
			MarsMessage myMsg = messages.peekLast();
			if (myMsg != null) {
				return (myMsg.command);
			} 
			return RequestCommand.none; 
		}

}
