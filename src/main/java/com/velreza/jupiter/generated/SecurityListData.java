/*
 * Holds one row keyed by a security list ID and a security ID together, plus a state. It converts
 * that row between a tag-value message, INSERT and UPDATE text, and a JDBC result row. 0L for
 * either ID and ObjectState.none count as unset: such fields are left out of messages and never
 * overwrite a stored value. An incoming row is merged by calling toUpdateSQLString or
 * modifyScalars on the stored instance, and both copy the newer state into it.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class SecurityListData {
	
	/**
	 * Tags changed by the last modifyScalars call; that call clears the set first.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	
	
	// BEGIN SCALAR DECLARATIONS ///////////////////////////////////////////////
	public Long securityListID = 0L;
	public Long securityID     = 0L;
	public ObjectState state   = ObjectState.none;
	// END SCALAR DECLARATIONS /////////////////////////////////////////////////
	
	public static final String SQLSelect =
		"SELECT securityListID, securityID, state"
			+" FROM SecurityListData";
	
	public SecurityListData() {
	}
	
	public SecurityListData (String tagValueMessage) {
		this();
		// Both separators act as delimiters, so the tokenizer returns tags and values as separate
		// tokens in the order they were written.
		StringTokenizer sTT = new StringTokenizer(tagValueMessage, "\u001f\u001e");
		fromTagValueMessage(sTT);
	}
	
	/**
	 * Copies every field into a new instance and gives it its own EnumSet copy, so later changes
	 * to one modifiedSet leave the other alone.
	 */
	public SecurityListData cloneVolatiles() {
	SecurityListData newObject =
		new SecurityListData();
	
	newObject.modifiedSet = modifiedSet.clone();
	
	// BEGIN SCALAR CLONES ///////////////////////////////////////////////////////
	newObject.securityListID = securityListID;
	newObject.securityID = securityID;
	newObject.state = state;
	// END SCALAR CLONES ///////////////////////////////////////////////////////
	
	return newObject;
}

	/**
	 * A log form rather than the wire form: every field is printed, unset ones included, ending
	 * with DONE=SecurityListData.
	 */
	public String toString() {
		StringBuilder sB = new StringBuilder();
	
		// BEGIN SCALAR TOSTRING///////////////////////////////////////////////////////////////////////////////////////////////
			sB.append(TVP.securityListID+"="+securityListID+",");
			sB.append(TVP.securityID+"="+securityID+",");
			sB.append(TVP.state+"="+state+",");
		// END SCALAR TOSTRING///////////////////////////////////////////////////////////////////////////////////////////////
		
	
		sB.append(TVP.DONE+"="+SecurityListData.class.getSimpleName()+".");

		return sB.toString();
	}

	public String toTagValueMessage() {
		StringBuilder sB = new StringBuilder();

		// BEGIN SCALAR TAG VALUES///////////////////////////////////////////////////////////////////////////////////////////////
			if (!securityListID.equals(0L)) {
		// With securityListID=5, securityID=0 and state none, only the securityListID pair is
		// written before the DONE pair.
		sB.append(TVP.securityListID.code());
		sB.append("\u001f");
		sB.append(securityListID);
		sB.append("\u001e");
			}
			if (!securityID.equals(0L)) {
		sB.append(TVP.securityID.code());
		sB.append("\u001f");
		sB.append(securityID);
		sB.append("\u001e");
			}
			if (state != ObjectState.none) {
		sB.append(TVP.state.code());
		sB.append("\u001f");
		sB.append(state.code());
		sB.append("\u001e");
			}
		// END SCALAR TAG VALUES///////////////////////////////////////////////////////////////////////////////////////////////

		sB.append(TVP.DONE.code()+"\u001f"+SecurityListData.class.getSimpleName()+"\u001e");

		return sB.toString();
	}

	/**
	 * Tags missing from the message leave their fields as they were, so the String constructor
	 * keeps the defaults for them.
	 */
	public void fromTagValueMessage(StringTokenizer sTT) {

		while (true) {
			TVP tagCode = Tag.getTag(sTT);
			
			if (tagCode == TVP.DONE) {
				break;  // This is the only way out of the loop
			}
			
			switch (tagCode) {
			// BEGIN SCALAR ASSIGNMENTS ///////////////////////////////////////////////////////////////////////////////////////
				case securityListID:
					securityListID = Tag.getTagValueID(sTT);
					break;
				case securityID:
					securityID = Tag.getTagValueID(sTT);
					break;
				case state:
					state = Tag.getTagValueObjectState(sTT);
					break;
			// END SCALAR ASSIGNMENTS ///////////////////////////////////////////////////////////////////////////////////////
				default:
					// An unknown tag is logged and its value is passed to getTagValueSkip, so the
					// next getTag call reads a tag rather than that value.
					System.out.println("SecurityListData skipped tag "+tagCode);
					Tag.getTagValueSkip(sTT);
					break;
			}  // switch
		}  // while
     
		// Handles the value written after DONE, which is the class name.
		Tag.getTagValueSkip(sTT);
	} 

	/**
	 * Writes every column, unset ones included, so a state of none is stored as its code.
	 */
	public String toInsertSQLString() {
		StringBuilder sB = new StringBuilder(); // just this row
		sB.append("INSERT INTO SecurityListData ("
				+"securityListID"
				+","+"securityID"
				+","+"state"
					+ ")"
					+ " VALUES ("
					+securityListID
					+","+securityID
					+","+state.code()
					+ ");\n");
		return sB.toString();
	}

	
	/**
	 * Only state is compared. If modifiedRow's state is set and differs, this copies it into this
	 * object and returns the UPDATE; otherwise it returns null.
	 */
	public String toUpdateSQLString(SecurityListData modifiedRow) {
		boolean lastCommaNeedsReplacing = false;
		StringBuilder sB = new StringBuilder(); // just this row
		sB.append("UPDATE SecurityListData SET ");
		// SCALAR_UPDATES///////////////////////////////////////////////////////////////
		if (modifiedRow.state != ObjectState.none && modifiedRow.state != state) {
			lastCommaNeedsReplacing = true;
			sB.append("state="+modifiedRow.state.code()+",");
			state = modifiedRow.state;
		}
		// END SCALAR_UPDATES///////////////////////////////////////////////////////////////
		if (!lastCommaNeedsReplacing) return null; // no modified scalars
		// Turns the trailing comma into a space so the SET list stays valid.
		sB.setCharAt(sB.length() - 1, ' ');  // remove last comma 
		sB.append(" WHERE ");
		sB.append("securityListID"+"="+securityListID);
		sB.append(" AND "+"securityID"+"="+securityID);
		sB.append(";\n");
		return sB.toString();
	}

	public void modifyScalars(SecurityListData modifiedRow) {
		modifiedSet.clear();
		
		// SCALAR_DIFFS///////////////////////////////////////////////////////////////////
		if (modifiedRow.state != ObjectState.none && modifiedRow.state != state) {
			state = modifiedRow.state;
			modifiedSet.add(TVP.state);
		}
		// END SCALAR_DIFFS///////////////////////////////////////////////////////////////////
	}

	
	public Object getValue(TVP tvpCode) {
		switch (tvpCode) {
			case securityListID:
				return securityListID;
			case securityID:
				return securityID;
			case state:
				return state;
		}
		return null;
	}
	
	
	/**
	 * Reads columns by position, so their order must match SQLSelect.
	 */
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException {
		Long stateCode;
		int sequence = 1;
		securityListID = resultSet.getLong(sequence++);
		securityID = resultSet.getLong(sequence++);
		
		stateCode = resultSet.getLong(sequence++);
		// state is stored as its numeric code and mapped back to the enum here.
		state = RosettaStone.map.findObjectState(stateCode);
	}

	// GETTERS_AND_SETTERS/////////////////////////////////////////////////////////////////////////////////////////////////////
	public Long getSecurityListID() {
		return securityListID;
	}


	public void setSecurityListID(Long securityListID) {
		this.securityListID = securityListID;
	}


	public Long getSecurityID() {
		return securityID;
	}


	public void setSecurityID(Long securityID) {
		this.securityID = securityID;
	}


	public ObjectState getState() {
		return state;
	}


	public void setState(ObjectState state) {
		this.state = state;
	}

	// END GETTERS_AND_SETTERS/////////////////////////////////////////////////////////////////////////////////////////////////////
}
