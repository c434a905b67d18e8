/*
 * Holds one message's head fields and a text body, and turns them into and back from a delimited
 * tag/value text. toTagValueMessage writes each head field as tag code, U+001F, value, U+001E,
 * ends the head with a DONE pair, then writes U+001D, the body and a final U+001D.
 * fromTagValueMessage splits that text on U+001D and walks the head with a tokenizer in
 * fromTagValueMessageHeader until DONE. Fields still at their defaults (none or zero) are left out
 * on output, so parsing leaves the constructor's defaults in place.
 */
package com.velreza.jupiter.common;

import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Tag;

import java.util.StringTokenizer;

public class MarsMessage {
	public RequestCommand command;
	public long timeStamp;
	public int messageCounter;
	public int originatorCounter;
	public Long originatorUser;
	public SystemLocale originatorLocale;
	private TVP classInstanceTag;
	private String body;
	
	/**
	 * These defaults double as "not received" markers, since toTagValueMessage skips any field
	 * still holding one, except originatorUser.
	 */
	public MarsMessage() {	// Constructor		
		command = RequestCommand.none;
		timeStamp = 0;
		messageCounter = 0;
		originatorCounter = 0;
		originatorUser = (long) 0;
		originatorLocale = SystemLocale.none;
		classInstanceTag = TVP.none;
		body = "";
	}
	/**
	 * Fields missing from the buffer keep the defaults set by this(), and the boolean result of
	 * the parse is dropped.
	 */
	public MarsMessage(String inBuffer) {	// Constructor with an incoming message to process
		this();	// Call the Default Constructor
		fromTagValueMessage(inBuffer);
	}
	
	@Override
	public MarsMessage clone() {
		MarsMessage copy = new MarsMessage();
		copy.command = this.command;
		copy.timeStamp = this.timeStamp;
		copy.messageCounter = this.messageCounter;
		copy.originatorUser = this.originatorUser;
		copy.originatorCounter = this.originatorCounter;
		copy.originatorLocale = this.originatorLocale;
		copy.classInstanceTag = this.classInstanceTag;
		copy.body = this.body;
		return copy;
	}
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("The head is:\n");
		s.append(TVP.command           +"="+command     +"|\n");		
		s.append(TVP.messageCounter    +"="+messageCounter +"|");		
		s.append(TVP.timeStamp         +"="+timeStamp   +"|");		
		s.append(TVP.originatorUser    +"="+originatorUser+"|");		
		s.append(TVP.originatorCounter +"="+originatorCounter+"|");		
		s.append(TVP.originatorLocale  +"="+originatorLocale+"|\n");		
		s.append(TVP.classInstanceTag    +"="+classInstanceTag+"|\n");		
		s.append("The body is:\n");	
		s.append(body);
		s.append(TVP.DONE.code() +"="+"MSG"+"|\n");
		return s.toString();			
	}
	
	
	public String toTagValueMessage() {
		// Convert this object to tag/value text
		// NOTE: Use ASCII control characters for the delimiters as they won't be encountered in normal text.

		StringBuilder s = new StringBuilder();
		// Never output command NONE as it serves as an indicator that the command value was NOT received.
		if (command != RequestCommand.none) { 
			s.append(TVP.command.code()           +"\u001F"+command.code()     +"\u001E"); }
		if (messageCounter != 0) {
			s.append(TVP.messageCounter.code()    +"\u001F"+messageCounter +"\u001E"); }		
		if (timeStamp != 0) {
			s.append(TVP.timeStamp.code()         +"\u001F"+timeStamp      +"\u001E"); }
				
		// Written even when it is 0, so every encoded head holds at least this pair and the DONE
		// pair.
		s.append(TVP.originatorUser.code()    +"\u001F"+originatorUser+"\u001E");		

		if (originatorCounter != 0) {
			s.append(TVP.originatorCounter.code() +"\u001F"+originatorCounter+"\u001E"); }		
		if (originatorLocale != SystemLocale.none) {
			s.append(TVP.originatorLocale.code()  +"\u001F"+originatorLocale.code()+"\u001E"); }
		if (classInstanceTag != TVP.none) {
			s.append(TVP.classInstanceTag.code()    +"\u001F"+classInstanceTag.code()+"\u001E"); }
		// The "Head" value after DONE closes the head. For a message with originatorUser 7 and
		// body "abc", the output is user-code, US, 7, RS, DONE-code, US, Head, RS, GS, abc, GS.
		s.append(TVP.DONE.code() +"\u001F"+"Head"+"\u001E"+"\u001D");  
		s.append(body);
		s.append("\u001D");		
		return s.toString();		
	}
	
	/**
	 * Example: "head GS abc GS" splits into ["head", "abc"]. With an empty body, "head GS GS"
	 * gives only ["head"] because split drops trailing empty strings, so the body keeps its
	 * current value.
	 */
	public boolean fromTagValueMessage(String inBuffer) {
		// Parse the head as a string tokenizer and the body as a string
		String[] parts = inBuffer.split("[\u001D]");
		// Only input made of nothing but U+001D characters splits to an empty array and reaches
		// this branch.
		if (parts.length < 1) {
			return false;
		}
		// Both separators are delimiters and empty tokens are skipped, so the tokenizer yields
		// tag, value, tag, value in turn.
		fromTagValueMessageHeader(new StringTokenizer(parts[0],"\u001F\u001E"));
		if (parts.length > 1) {
			 // Any parts after the second are ignored.
			 body = parts[1]; 
		}
		return true;
	}
	
	/**
	 * Each pass reads a tag, then the matching typed reader consumes its value. An unknown tag
	 * returns at once, leaving the rest of the head and the DONE value unread.
	 */
	private void fromTagValueMessageHeader(StringTokenizer inBuffer) {
		TVP tag;
		for ( ; (tag = Tag.getTag(inBuffer)) != TVP.DONE; ) {			
			switch (tag) {				
				case command:           command           = Tag.getTagValueRequestCommand(inBuffer); break;
				case originatorUser:    originatorUser    = Tag.getTagValueLong(inBuffer); break;
				case originatorCounter: originatorCounter = Tag.getTagValueInt(inBuffer); break;
				case originatorLocale:  originatorLocale  = Tag.getTagValueSystemLocale(inBuffer); break;				
				// The value of this field is itself a tag code, so it is read with getTag rather
				// than a value reader.
				case classInstanceTag:  classInstanceTag  = Tag.getTag(inBuffer); break;
				case timeStamp:         timeStamp         = Tag.getTagValueLong(inBuffer); break;
				case messageCounter:    messageCounter    = Tag.getTagValueInt(inBuffer); break;				
				default:					
					System.out.println("fromTagValueMessageHeader skipped tag "+tag);
					return;
			}
		}
		Tag.getTagValueSkip(inBuffer);  // Skip over the "Head" end tag value
	}
		
	/**
	 * Sets both together; the tag reaches the encoded head only when it is not TVP.none.
	 */
	public void setBody (TVP inClassInstanceTag, String inBody) {
		classInstanceTag  = inClassInstanceTag;
		body = inBody;		
	}

	public TVP getClassInstanceTag() {
		return classInstanceTag;
	}

	public String getBody() {
		return body;
	}


}
