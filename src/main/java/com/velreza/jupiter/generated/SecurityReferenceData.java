/*
 * Holds reference data for one security ID: a hash name, a reference date, a price currency, open,
 * close, high and low prices, volume, and a rating with its source. It converts this data between
 * tag-value messages, SQL text and a JDBC result row. Each field has an unset marker (0L, a single
 * space, -1L, NaN or none); unset fields are left out of messages and skipped when merging.
 * Equality, hashing, getKey and the UPDATE's WHERE clause rest on securityID alone. Merging runs
 * through toUpdateSQLString or modifyScalars on the stored instance, and both copy newer set
 * values into it.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

public class SecurityReferenceData {
	
	/**
	 * Tags changed by the last modifyScalars call; that call clears the set first.
	 */
	public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
	
	
	// BEGIN SCALAR DECLARATIONS ///////////////////////////////////////////////
	public Long securityID            = 0L;
	/**
	 * A single space, not null or an empty string, marks these strings as unset; the message and
	 * merge code compare against exactly that value.
	 */
	public String securityHashName    = " ";
	/**
	 * -1L marks the date as unset.
	 */
	public Long referenceDate         = -1L;
	public String priceCurrency       = " ";
	/**
	 * NaN marks a price or the volume as unset, and it is tested with Double.isNaN because NaN
	 * never equals itself.
	 */
	public double openPrice           = Double.NaN;
	public double closePrice          = Double.NaN;
	public double highPrice           = Double.NaN;
	public double lowPrice            = Double.NaN;
	public double volume              = Double.NaN;
	/**
	 * none marks both enums as unset.
	 */
	public BondRating rating          = BondRating.none;
	public BondRatingSource ratingSource = BondRatingSource.none;
	// END SCALAR DECLARATIONS /////////////////////////////////////////////////
	
	public static final String SQLSelect =
		"SELECT securityID, securityHashName, referenceDate, priceCurrency, openPrice, closePrice, highPrice, lowPrice, volume, rating, ratingSource"
			+" FROM SecurityReferenceData";
	
	public SecurityReferenceData() {
	}
	
	public SecurityReferenceData (String tagValueMessage) {
		this();
		// Splits on both separators so that tags and values come out as separate tokens.
		StringTokenizer sTT = new StringTokenizer(tagValueMessage, "\u001f\u001e");
		fromTagValueMessage(sTT);
	}
	
	@Override
	public boolean equals(Object other) {
		if (other instanceof SecurityReferenceData) {
			// Prices and ratings are ignored, so two rows for the same security are equal and a
			// hash set keeps only one of them.
			return Objects.equals(securityID, ((SecurityReferenceData)other).securityID); // PK is enough
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode () {
		// Uses the same single field as equals, so equal objects hash alike.
		return securityID.hashCode (); // PK is enough
	}

	
	
	public Long getKey() { return securityID; } // PK is enough
	

	/**
	 * A log form: every field is printed, markers included, ending with
	 * DONE=SecurityReferenceData.
	 */
	@Override
	public String toString() {
		StringBuilder sB = new StringBuilder();
	
		// BEGIN SCALAR TOSTRING///////////////////////////////////////////////////////////////////////////////////////////////
			sB.append(TVP.securityID+"="+securityID+",");
			sB.append(TVP.securityHashName+"="+securityHashName+",");
			sB.append(TVP.referenceDate+"="+referenceDate+",");
			sB.append(TVP.priceCurrency+"="+priceCurrency+",");
			sB.append(TVP.openPrice+"="+openPrice+",");
			sB.append(TVP.closePrice+"="+closePrice+",");
			sB.append(TVP.highPrice+"="+highPrice+",");
			sB.append(TVP.lowPrice+"="+lowPrice+",");
			sB.append(TVP.volume+"="+volume+",");
			sB.append(TVP.rating+"="+rating+",");
			sB.append(TVP.ratingSource+"="+ratingSource+",");
		// END SCALAR TOSTRING///////////////////////////////////////////////////////////////////////////////////////////////
		
	
		sB.append(TVP.DONE+"="+SecurityReferenceData.class.getSimpleName()+".");

		return sB.toString();
	}

	public String toTagValueMessage() {
		StringBuilder sB = new StringBuilder();

		// BEGIN SCALAR TAG VALUES///////////////////////////////////////////////////////////////////////////////////////////////
			if (!securityID.equals(0L)) {
		sB.append(TVP.securityID.code());
		sB.append("\u001f");
		sB.append(securityID);
		sB.append("\u001e");
			}
			// Only the exact single-space marker is omitted; an empty string would still be sent.
			if (!" ".equals(securityHashName)) {
		sB.append(TVP.securityHashName.code());
		sB.append("\u001f");
		sB.append(securityHashName);
		sB.append("\u001e");
			}
			if (!referenceDate.equals(-1L)) {
		sB.append(TVP.referenceDate.code());
		sB.append("\u001f");
		sB.append(referenceDate);
		sB.append("\u001e");
			}
			if (!" ".equals(priceCurrency)) {
		sB.append(TVP.priceCurrency.code());
		sB.append("\u001f");
		sB.append(priceCurrency);
		sB.append("\u001e");
			}
			// Doubles are appended in Double.toString form, for example 101.5, or 1.0E7 for ten
			// million.
			if (!Double.isNaN(openPrice)) {
		sB.append(TVP.openPrice.code());
		sB.append("\u001f");
		sB.append(openPrice);
		sB.append("\u001e");
			}
			if (!Double.isNaN(closePrice)) {
		sB.append(TVP.closePrice.code());
		sB.append("\u001f");
		sB.append(closePrice);
		sB.append("\u001e");
			}
			if (!Double.isNaN(highPrice)) {
		sB.append(TVP.highPrice.code());
		sB.append("\u001f");
		sB.append(highPrice);
		sB.append("\u001e");
			}
			if (!Double.isNaN(lowPrice)) {
		sB.append(TVP.lowPrice.code());
		sB.append("\u001f");
		sB.append(lowPrice);
		sB.append("\u001e");
			}
			if (!Double.isNaN(volume)) {
		sB.append(TVP.volume.code());
		sB.append("\u001f");
		sB.append(volume);
		sB.append("\u001e");
			}
			if (rating != BondRating.none) {
		sB.append(TVP.rating.code());
		sB.append("\u001f");
		// Enums travel as their numeric codes, not as their names.
		sB.append(rating.code());
		sB.append("\u001e");
			}
			if (ratingSource != BondRatingSource.none) {
		sB.append(TVP.ratingSource.code());
		sB.append("\u001f");
		sB.append(ratingSource.code());
		sB.append("\u001e");
			}
		// END SCALAR TAG VALUES///////////////////////////////////////////////////////////////////////////////////////////////

		sB.append(TVP.DONE.code()+"\u001f"+SecurityReferenceData.class.getSimpleName()+"\u001e");

		return sB.toString();
	}

	/**
	 * Reads tag/value pairs until DONE, and tags missing from the message leave their fields
	 * unchanged.
	 */
	public void fromTagValueMessage(StringTokenizer sTT) {

		while (true) {
			TVP tagCode = Tag.getTag(sTT);
			
			if (tagCode == TVP.DONE) {
				break;  // This is the only way out of the loop
			}
			
			switch (tagCode) {
			// BEGIN SCALAR ASSIGNMENTS ///////////////////////////////////////////////////////////////////////////////////////
				case securityID:
					securityID = Tag.getTagValueID(sTT);
					break;
				case securityHashName:
					securityHashName = Tag.getTagValueString(sTT);
					break;
				case referenceDate:
					// The date is read with the same reader used for the IDs.
					referenceDate = Tag.getTagValueID(sTT);
					break;
				case priceCurrency:
					priceCurrency = Tag.getTagValueString(sTT);
					break;
				case openPrice:
					openPrice = Tag.getTagValueDouble(sTT);
					break;
				case closePrice:
					closePrice = Tag.getTagValueDouble(sTT);
					break;
				case highPrice:
					highPrice = Tag.getTagValueDouble(sTT);
					break;
				case lowPrice:
					lowPrice = Tag.getTagValueDouble(sTT);
					break;
				case volume:
					volume = Tag.getTagValueDouble(sTT);
					break;
				case rating:
					rating = Tag.getTagValueBondRating(sTT);
					break;
				case ratingSource:
					ratingSource = Tag.getTagValueBondRatingSource(sTT);
					break;
			// END SCALAR ASSIGNMENTS ///////////////////////////////////////////////////////////////////////////////////////
				default:
					// An unknown tag is logged and its value is passed to getTagValueSkip, so the
					// loop goes on at the next tag.
					System.out.println("SecurityReferenceData skipped tag "+tagCode);
					Tag.getTagValueSkip(sTT);
					break;
			}  // switch
		}  // while
     
		// Handles the value written after DONE, which is the class name.
		Tag.getTagValueSkip(sTT);
	} 

	/**
	 * Unset values become zeros: a referenceDate of -1 is written as 0 and a NaN price as 0.0, so
	 * after a reload these read back as 0 and 0.0, which count as set. Strings are quoted after
	 * Tag.truncAndReplace with 128 or 3.
	 */
	public String toInsertSQLString() {
		StringBuilder sB = new StringBuilder(); // just this row
		sB.append("INSERT INTO SecurityReferenceData ("
				+"securityID"
				+","+"securityHashName"
				+","+"referenceDate"
				+","+"priceCurrency"
				+","+"openPrice"
				+","+"closePrice"
				+","+"highPrice"
				+","+"lowPrice"
				+","+"volume"
				+","+"rating"
				+","+"ratingSource"
					+ ")"
					+ " VALUES ("
					+securityID
					+",'"+Tag.truncAndReplace(securityHashName, 128)+"'"
					+","+(referenceDate != -1L ? referenceDate : "0")
					+",'"+Tag.truncAndReplace(priceCurrency, 3)+"'"
					+","+(!Double.isNaN(openPrice) ? openPrice : "0.0")
					+","+(!Double.isNaN(closePrice) ? closePrice : "0.0")
					+","+(!Double.isNaN(highPrice) ? highPrice : "0.0")
					+","+(!Double.isNaN(lowPrice) ? lowPrice : "0.0")
					+","+(!Double.isNaN(volume) ? volume : "0.0")
					+","+rating.code()
					+","+ratingSource.code()
					+ ");\n");
		return sB.toString();
	}

	
	/**
	 * Each field that is set in modifiedRow and differs from this row adds col=value and is copied
	 * into this object. For example, a closePrice of 101.5 against 100.0 gives UPDATE
	 * SecurityReferenceData SET closePrice=101.5  WHERE securityID=42. Returns null when nothing
	 * differs.
	 */
	public String toUpdateSQLString(SecurityReferenceData modifiedRow) {
		boolean lastCommaNeedsReplacing = false;
		StringBuilder sB = new StringBuilder(); // just this row
		sB.append("UPDATE SecurityReferenceData SET ");
		// SCALAR_UPDATES///////////////////////////////////////////////////////////////
		if (!" ".equals(modifiedRow.securityHashName) && !modifiedRow.securityHashName.equals(securityHashName)) {
			lastCommaNeedsReplacing = true;
			// The SQL gets the text after truncAndReplace, while this object keeps the full
			// string.
			sB.append("securityHashName= "+"'"+Tag.truncAndReplace(modifiedRow.securityHashName, 128)+"',");
			securityHashName = modifiedRow.securityHashName;
		}
		if (modifiedRow.referenceDate != -1L && !modifiedRow.referenceDate.equals(referenceDate)) {
			lastCommaNeedsReplacing = true;
			sB.append("referenceDate="+modifiedRow.referenceDate+",");
			referenceDate = modifiedRow.referenceDate;
		}
		if (!" ".equals(modifiedRow.priceCurrency) && !modifiedRow.priceCurrency.equals(priceCurrency)) {
			lastCommaNeedsReplacing = true;
			sB.append("priceCurrency= "+"'"+Tag.truncAndReplace(modifiedRow.priceCurrency, 3)+"',");
			priceCurrency = modifiedRow.priceCurrency;
		}
		// Doubles are compared through Tag.isEqual rather than with ==.
		if (!Double.isNaN(modifiedRow.openPrice) && !Tag.isEqual(modifiedRow.openPrice, openPrice)) {
			lastCommaNeedsReplacing = true;
			sB.append("openPrice="+modifiedRow.openPrice+",");
			openPrice = modifiedRow.openPrice;
		}
		if (!Double.isNaN(modifiedRow.closePrice) && !Tag.isEqual(modifiedRow.closePrice, closePrice)) {
			lastCommaNeedsReplacing = true;
			sB.append("closePrice="+modifiedRow.closePrice+",");
			closePrice = modifiedRow.closePrice;
		}
		if (!Double.isNaN(modifiedRow.highPrice) && !Tag.isEqual(modifiedRow.highPrice, highPrice)) {
			lastCommaNeedsReplacing = true;
			sB.append("highPrice="+modifiedRow.highPrice+",");
			highPrice = modifiedRow.highPrice;
		}
		if (!Double.isNaN(modifiedRow.lowPrice) && !Tag.isEqual(modifiedRow.lowPrice, lowPrice)) {
			lastCommaNeedsReplacing = true;
			sB.append("lowPrice="+modifiedRow.lowPrice+",");
			lowPrice = modifiedRow.lowPrice;
		}
		if (!Double.isNaN(modifiedRow.volume) && !Tag.isEqual(modifiedRow.volume, volume)) {
			lastCommaNeedsReplacing = true;
			sB.append("volume="+modifiedRow.volume+",");
			volume = modifiedRow.volume;
		}
		if (modifiedRow.rating != BondRating.none && modifiedRow.rating != rating) {
			lastCommaNeedsReplacing = true;
			sB.append("rating="+modifiedRow.rating.code()+",");
			rating = modifiedRow.rating;
		}
		if (modifiedRow.ratingSource != BondRatingSource.none && modifiedRow.ratingSource != ratingSource) {
			lastCommaNeedsReplacing = true;
			sB.append("ratingSource="+modifiedRow.ratingSource.code()+",");
			ratingSource = modifiedRow.ratingSource;
		}
		// END SCALAR_UPDATES///////////////////////////////////////////////////////////////
		if (!lastCommaNeedsReplacing) return null; // no modified scalars
		// Turns the trailing comma into a space so the SET list stays valid.
		sB.setCharAt(sB.length() - 1, ' ');  // remove last comma 
		sB.append(" WHERE ");
		// Only securityID selects the row; it is never itself updated.
		sB.append("securityID"+"="+securityID);
		sB.append(";\n");
		return sB.toString();
	}

	/**
	 * Applies the same tests as toUpdateSQLString but records the changed tags instead of building
	 * SQL. If toUpdateSQLString already ran with the same row, it has copied the values, so no
	 * change is recorded here.
	 */
	public void modifyScalars(SecurityReferenceData modifiedRow) {
		modifiedSet.clear();
		
		// SCALAR_DIFFS///////////////////////////////////////////////////////////////////
		if (!" ".equals(modifiedRow.securityHashName) && !modifiedRow.securityHashName.equals(securityHashName)) {
			securityHashName = modifiedRow.securityHashName;
			modifiedSet.add(TVP.securityHashName);
		}
		if (modifiedRow.referenceDate != -1L && !modifiedRow.referenceDate.equals(referenceDate)) {
			referenceDate = modifiedRow.referenceDate;
			modifiedSet.add(TVP.referenceDate);
		}
		if (!" ".equals(modifiedRow.priceCurrency) && !modifiedRow.priceCurrency.equals(priceCurrency)) {
			priceCurrency = modifiedRow.priceCurrency;
			modifiedSet.add(TVP.priceCurrency);
		}
		if (!Double.isNaN(modifiedRow.openPrice) && !Tag.isEqual(modifiedRow.openPrice, openPrice)) {
			openPrice = modifiedRow.openPrice;
			modifiedSet.add(TVP.openPrice);
		}
		if (!Double.isNaN(modifiedRow.closePrice) && !Tag.isEqual(modifiedRow.closePrice, closePrice)) {
			closePrice = modifiedRow.closePrice;
			modifiedSet.add(TVP.closePrice);
		}
		if (!Double.isNaN(modifiedRow.highPrice) && !Tag.isEqual(modifiedRow.highPrice, highPrice)) {
			highPrice = modifiedRow.highPrice;
			modifiedSet.add(TVP.highPrice);
		}
		if (!Double.isNaN(modifiedRow.lowPrice) && !Tag.isEqual(modifiedRow.lowPrice, lowPrice)) {
			lowPrice = modifiedRow.lowPrice;
			modifiedSet.add(TVP.lowPrice);
		}
		if (!Double.isNaN(modifiedRow.volume) && !Tag.isEqual(modifiedRow.volume, volume)) {
			volume = modifiedRow.volume;
			modifiedSet.add(TVP.volume);
		}
		if (modifiedRow.rating != BondRating.none && modifiedRow.rating != rating) {
			rating = modifiedRow.rating;
			modifiedSet.add(TVP.rating);
		}
		if (modifiedRow.ratingSource != BondRatingSource.none && modifiedRow.ratingSource != ratingSource) {
			ratingSource = modifiedRow.ratingSource;
			modifiedSet.add(TVP.ratingSource);
		}
		// END SCALAR_DIFFS///////////////////////////////////////////////////////////////////
	}

	
	/**
	 * Double fields are returned boxed; tags not held here give null.
	 */
	public Object getValue(TVP tvpCode) {
		switch (tvpCode) {
			case securityID:
				return securityID;
			case securityHashName:
				return securityHashName;
			case referenceDate:
				return referenceDate;
			case priceCurrency:
				return priceCurrency;
			case openPrice:
				return openPrice;
			case closePrice:
				return closePrice;
			case highPrice:
				return highPrice;
			case lowPrice:
				return lowPrice;
			case volume:
				return volume;
			case rating:
				return rating;
			case ratingSource:
				return ratingSource;
		}
		return null;
	}
	
	
	/**
	 * Columns are read by position and must follow the SQLSelect order. A SQL NULL read through
	 * getLong or getDouble gives 0, so a null price comes back as 0.0, not NaN.
	 */
	public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException {
		Long autoNumber;
		int sequence = 1;
		securityID = resultSet.getLong(sequence++);
		securityHashName = resultSet.getString(sequence++);
		referenceDate = resultSet.getLong(sequence++);
		priceCurrency = resultSet.getString(sequence++);
		openPrice = resultSet.getDouble(sequence++);
		closePrice = resultSet.getDouble(sequence++);
		highPrice = resultSet.getDouble(sequence++);
		lowPrice = resultSet.getDouble(sequence++);
		volume = resultSet.getDouble(sequence++);
		
		autoNumber = resultSet.getLong(sequence++);
		// The rating is stored as a numeric code and mapped back to the enum.
		rating = RosettaStone.map.findBondRating(autoNumber);
		
		// autoNumber is reused for the second enum code.
		autoNumber = resultSet.getLong(sequence++);
		ratingSource = RosettaStone.map.findBondRatingSource(autoNumber);
	}

	// GETTERS_AND_SETTERS/////////////////////////////////////////////////////////////////////////////////////////////////////
	public Long getSecurityID() {
		return securityID;
	}


	public void setSecurityID(Long securityID) {
		this.securityID = securityID;
	}


	public String getSecurityHashName() {
		return securityHashName;
	}


	public void setSecurityHashName(String securityHashName) {
		this.securityHashName = securityHashName;
	}


	public Long getReferenceDate() {
		return referenceDate;
	}


	/**
	 * Setters write fields directly without touching modifiedSet; -1L here makes the date count as
	 * unset.
	 */
	public void setReferenceDate(Long referenceDate) {
		this.referenceDate = referenceDate;
	}


	public String getPriceCurrency() {
		return priceCurrency;
	}


	public void setPriceCurrency(String priceCurrency) {
		this.priceCurrency = priceCurrency;
	}


	public double getOpenPrice() {
		return openPrice;
	}


	/**
	 * NaN makes the price count as unset in messages and merges.
	 */
	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}


	public double getClosePrice() {
		return closePrice;
	}


	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}


	public double getHighPrice() {
		return highPrice;
	}


	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}


	public double getLowPrice() {
		return lowPrice;
	}


	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}


	public double getVolume() {
		return volume;
	}


	public void setVolume(double volume) {
		this.volume = volume;
	}


	public BondRating getRating() {
		return rating;
	}


	public void setRating(BondRating rating) {
		this.rating = rating;
	}


	public BondRatingSource getRatingSource() {
		return ratingSource;
	}


	/**
	 * none makes the source count as unset.
	 */
	public void setRatingSource(BondRatingSource ratingSource) {
		this.ratingSource = ratingSource;
	}

	// END GETTERS_AND_SETTERS/////////////////////////////////////////////////////////////////////////////////////////////////////
}
