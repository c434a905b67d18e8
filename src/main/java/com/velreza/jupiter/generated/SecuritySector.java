/*
 * Holds one row of the SecuritySector table, keyed by the pair securityID and industryID, and
 * converts it between a tag-value message, a JDBC result row, an SQL INSERT and an SQL UPDATE.
 * Each field starts at a sentinel meaning unset: 0 for the keys, -1 for the two dates,
 * Integer.MIN_VALUE for the level IDs and a single space for strings. The encoder omits unset
 * fields, and both merge methods ignore unset fields in the record they are given.
 * toUpdateSQLString and modifyScalars both copy changed values into this object, so a second call
 * with the same record finds nothing to change; only modifyScalars fills modifiedSet.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.StringTokenizer;

public class SecuritySector {
    /**
     * The column order here must match the 1-based indexes read in fromSQLSelectResultSet, so
     * reordering one without the other loads values into the wrong fields.
     */
    public static final String SQLSelect =
        "SELECT " +
                "securityID, " +
                "industryID, " +
                "dataSourceNm, " +
                "publishDate, " +
                "isCurrent, " +
                "cancelDate, " +
                "level1IndustID, " +
                "level1IndustNm, " +
                "level2IndustID, " +
                "level2IndustNm, " +
                "level3IndustID, " +
                "level3IndustNm, " +
                "level4IndustID, " +
                "level4IndustNm " +
        "FROM " +
            "SecuritySector"
            ;

    //scalars
    
    //Long  KEY
    public Long securityID = 0L;

    //Long  KEY
    public Long industryID = 0L;
    
    /**
     * A single space is the unset marker, so a real one-space value is never encoded and never
     * overwrites another value during a merge.
     */
    public String dataSourceNm = " ";
    
    /**
     * -1 means no date: the encoder omits it, the INSERT writes 0 in its place and the merge
     * methods skip it.
     */
    public Long publishDate = -1L;
    
    //char
    public String isCurrent = " ";

    public Long cancelDate = -1L;

    /**
     * Integer.MIN_VALUE means unset for every level ID, so that exact value can never be sent,
     * inserted as itself or merged.
     */
    public int level1IndustID = Integer.MIN_VALUE;

    public String level1IndustNm = " ";

    public int level2IndustID = Integer.MIN_VALUE;

    public String level2IndustNm = " ";

    public int level3IndustID = Integer.MIN_VALUE;

    public String level3IndustNm = " ";

    public int level4IndustID = Integer.MIN_VALUE;

    public String level4IndustNm = " ";

    
    //print for debugging
    public String toString() {
        // Unlike the encoder, this prints every field, sentinels included, labelled by its TVP
        // constant, and ends with DONE=SecuritySector.
        StringBuilder result = new StringBuilder();
        result.append(TVP.securityID + "=" + securityID + ",");
		result.append(TVP.industryID + "=" + industryID + ",");
        result.append(TVP.dataSourceNm + "=" + dataSourceNm + ",");
        result.append(TVP.publishDate + "=" + publishDate + ",");
        result.append(TVP.isCurrent + "=" + isCurrent + ",");
        result.append(TVP.cancelDate + "=" + cancelDate + ",");
        result.append(TVP.level1IndustID + "=" + level1IndustID + ",");
        result.append(TVP.level1IndustNm + "=" + level1IndustNm + ",");
        result.append(TVP.level2IndustID + "=" + level2IndustID + ",");
        result.append(TVP.level2IndustNm + "=" + level2IndustNm + ",");
        result.append(TVP.level3IndustID + "=" + level3IndustID + ",");
        result.append(TVP.level3IndustNm + "=" + level3IndustNm + ",");
        result.append(TVP.level4IndustID + "=" + level4IndustID + ",");
        result.append(TVP.level4IndustNm + "=" + level4IndustNm + ",");
        result.append(TVP.DONE+"="+"SecuritySector"+".");
        return result.toString();
    }        
    

    //encode
    public String toTagValueMessage() {
            // Each field that is not at its sentinel becomes its tag code, the unit separator
            // U+001F, the value and the record separator U+001E. For example, securityID 42 with
            // every other field unset yields only that one tag/value pair followed by the DONE
            // trailer. The decoder dispatches on the tag, so the field order here is not
            // significant to it.
            StringBuilder result = new StringBuilder();
            // Keys equal to 0 are left out, so decoding such a message leaves the key at whatever
            // value the target object already holds.
            if(!securityID.equals(0L)) {
            	result.append(TVP.securityID.code());
            	result.append("\u001f");
                result.append(securityID);
                result.append("\u001e");
            }
            if(!industryID.equals(0L)) {
                result.append(TVP.industryID.code());
                result.append("\u001f");
                result.append(industryID);
                result.append("\u001e");
            }
            if(!" ".equals(dataSourceNm)) {
                result.append(TVP.dataSourceNm.code());
                result.append("\u001f");
                result.append(dataSourceNm);
                result.append("\u001e");
            }
            if(!publishDate.equals(-1L)) {
                result.append(TVP.publishDate.code());
                result.append("\u001f");
                result.append(publishDate);
                result.append("\u001e");
            }
            if(!" ".equals(isCurrent)) {
                result.append(TVP.isCurrent.code());
                result.append("\u001f");
                result.append(isCurrent);
                result.append("\u001e");
            }
            if(!cancelDate.equals(-1L)) {
                result.append(TVP.cancelDate.code());
                result.append("\u001f");
                result.append(cancelDate);
                result.append("\u001e");
            }
            if(level1IndustID != Integer.MIN_VALUE) {
                result.append(TVP.level1IndustID.code());
                result.append("\u001f");
                result.append(level1IndustID);
                result.append("\u001e");
            }
            if(!" ".equals(level1IndustNm)) {
                result.append(TVP.level1IndustNm.code());
                result.append("\u001f");
                result.append(level1IndustNm);
                result.append("\u001e");
            }
            if(level2IndustID != Integer.MIN_VALUE) {
                result.append(TVP.level2IndustID.code());
                result.append("\u001f");
                result.append(level2IndustID);
                result.append("\u001e");
            }
            if(!" ".equals(level2IndustNm)) {
                result.append(TVP.level2IndustNm.code());
                result.append("\u001f");
                result.append(level2IndustNm);
                result.append("\u001e");
            }
            if(level3IndustID != Integer.MIN_VALUE) {
                result.append(TVP.level3IndustID.code());
                result.append("\u001f");
                result.append(level3IndustID);
                result.append("\u001e");
            }
            if(!" ".equals(level3IndustNm)) {
                result.append(TVP.level3IndustNm.code());
                result.append("\u001f");
                result.append(level3IndustNm);
                result.append("\u001e");
            }
            if(level4IndustID != Integer.MIN_VALUE) {
                result.append(TVP.level4IndustID.code());
                result.append("\u001f");
                result.append(level4IndustID);
                result.append("\u001e");
            }
            if(!" ".equals(level4IndustNm)) {
                result.append(TVP.level4IndustNm.code());
                result.append("\u001f");
                result.append(level4IndustNm);
                result.append("\u001e");
            }
            // The trailer carries the class name as its value. The decoder stops at DONE and then
            // consumes that value.
            result.append(TVP.DONE.code()+"\u001f"+"SecuritySector"+"\u001e");
            return result.toString();
    }

    public SecuritySector() {}

    /**
     * Both separators are delimiters, so tags and values arrive as alternating tokens. A value
     * must not contain U+001F or U+001E, or it splits into extra tokens.
     */
    public SecuritySector(String message) {
        this();
        StringTokenizer tokenizer = new StringTokenizer(message,"\u001f\u001e");
        fromTagValueMessage(tokenizer);
    }
    
    //decode
    public void fromTagValueMessage(StringTokenizer tokenizer) {
        TVP tag;
        // Reads tag/value pairs until DONE. Fields absent from the message keep their current
        // values, so decoding into an existing object overlays it rather than resetting it.
        while((tag = Tag.getTag(tokenizer)) != TVP.DONE) {
            switch(tag) {
	            case securityID       : securityID		        = Tag.getTagValueID(tokenizer);		    break;
	            case industryID       : industryID		        = Tag.getTagValueID(tokenizer);		    break;
	            case dataSourceNm     : dataSourceNm		    = Tag.getTagValueString(tokenizer);		break;
	            case publishDate      : publishDate		        = Tag.getTagValueID(tokenizer);		    break;
	            case isCurrent        : isCurrent			    = Tag.getTagValueString(tokenizer);		break;
	            case cancelDate       : cancelDate		        = Tag.getTagValueID(tokenizer);		    break;
	            case level1IndustID   : level1IndustID		    = Tag.getTagValueInt(tokenizer);		    break;
	            case level1IndustNm   : level1IndustNm		    = Tag.getTagValueString(tokenizer);		break;
	            case level2IndustID   : level2IndustID		    = Tag.getTagValueInt(tokenizer);		    break;
	            case level2IndustNm   : level2IndustNm		    = Tag.getTagValueString(tokenizer);		break;
	            case level3IndustID   : level3IndustID		    = Tag.getTagValueInt(tokenizer);		    break;
	            case level3IndustNm   : level3IndustNm		    = Tag.getTagValueString(tokenizer);		break;
	            case level4IndustID   : level4IndustID		    = Tag.getTagValueInt(tokenizer);		    break;
	            case level4IndustNm   : level4IndustNm		    = Tag.getTagValueString(tokenizer);		break;
                // An unknown tag is printed to stdout and its value is consumed, so the next token
                // read is again a tag.
                default: System.out.println("SecuritySector skipped tag "+tag);
                    Tag.getTagValueSkip(tokenizer);
                break;
            }
        }
        // Consumes the value after DONE, which is the class name the encoder writes. This leaves
        // the tokenizer just past this record.
        Tag.getTagValueSkip(tokenizer);
    }

    /**
     * Builds a full 14-column INSERT. Keys are written as they stand, and string columns are
     * quoted after Tag.truncAndReplace with a limit of 100 (1 for isCurrent). Sentinel dates and
     * level IDs become 0, but sentinel strings are inserted as a quoted single space.
     */
    public String toInsertSQLString() {
        StringBuilder result = new StringBuilder();
        result.append("INSERT INTO SecuritySector (");
        result.append("securityID");
        result.append(",");
        result.append("industryID");
        result.append(",");
        result.append("dataSourceNm");
        result.append(",");
        result.append("publishDate");
        result.append(",");
        result.append("isCurrent");
        result.append(",");
        result.append("cancelDate");
        result.append(",");
        result.append("level1IndustID");
        result.append(",");
        result.append("level1IndustNm");
        result.append(",");
        result.append("level2IndustID");
        result.append(",");
        result.append("level2IndustNm");
        result.append(",");
        result.append("level3IndustID");
        result.append(",");
        result.append("level3IndustNm");
        result.append(",");
        result.append("level4IndustID");
        result.append(",");
        result.append("level4IndustNm");
        result.append(") VALUES (");
        result.append(securityID);
        result.append(",");
        result.append(industryID);
        result.append(",");
        result.append("'");
        result.append(Tag.truncAndReplace(dataSourceNm,100));
        result.append("'");
        result.append(",");
        // For example, publishDate 123 is written as 123, while the sentinel -1 is written as 0.
        if(publishDate != -1L) {
            result.append(publishDate);
        } else {
            result.append("0");
        }
        result.append(",");
        result.append("'");
        result.append(Tag.truncAndReplace(isCurrent, 1));
        result.append("'");
        result.append(",");
        if(cancelDate != -1L) {
            result.append(cancelDate);
        } else {
            result.append("0");
        }
        result.append(",");
        if(level1IndustID != Integer.MIN_VALUE) {
            result.append(level1IndustID);
        } else {
            result.append("0");
        }
        result.append(",");
        result.append("'");
        result.append(Tag.truncAndReplace(level1IndustNm,100));
        result.append("'");
        result.append(",");
        if(level2IndustID != Integer.MIN_VALUE) {
            result.append(level2IndustID);
        } else {
            result.append("0");
        }
        result.append(",");
        result.append("'");
        result.append(Tag.truncAndReplace(level2IndustNm,100));
        result.append("'");
        result.append(",");
        if(level3IndustID != Integer.MIN_VALUE) {
            result.append(level3IndustID);
        } else {
            result.append("0");
        }
        result.append(",");
        result.append("'");
        result.append(Tag.truncAndReplace(level3IndustNm,100));
        result.append("'");
        result.append(",");
        if(level4IndustID != Integer.MIN_VALUE) {
            result.append(level4IndustID);
        } else {
            result.append("0");
        }
        result.append(",");
        result.append("'");
        result.append(Tag.truncAndReplace(level4IndustNm,100));
        result.append("'");
        result.append(");\n");
        return result.toString();
    }

    /**
     * Compares each non-key field of last with this object. Where last holds a non-sentinel value
     * that differs, the method adds column=value to SET and copies the value into this object, so
     * this object ends up matching the row as updated. Keys are never compared or changed; the
     * WHERE clause uses this object's keys. modifiedSet is not touched here.
     */
    public String toUpdateSQLString(SecuritySector last) {
        boolean anyChange = false;
        StringBuilder changes = new StringBuilder();
        changes.append("UPDATE SecuritySector").append(" SET ");
        // Example: this holds "A" and last holds "B", which appends "dataSourceNm= 'B'," and sets
        // this field to "B". If last holds " ", the field is skipped, so an update can never reset
        // a column back to the sentinel.
        if(!" ".equals(last.dataSourceNm) && !last.dataSourceNm.equals(dataSourceNm)) {
            changes.append("dataSourceNm").append("= '")
                .append(Tag.truncAndReplace(last.dataSourceNm,100)).append("',");
            dataSourceNm = last.dataSourceNm;
            anyChange = true;
        }
        if(!last.publishDate.equals(-1L) && !last.publishDate.equals(publishDate)) {
            changes.append("publishDate").append("=")
                .append(last.publishDate).append(",");
            publishDate = last.publishDate;
            anyChange = true;
        }
        if(!" ".equals(last.isCurrent) && !last.isCurrent.equals(isCurrent)) {
            changes.append("isCurrent").append("= '")
                .append(Tag.truncAndReplace(last.isCurrent,1)).append("',");
            isCurrent = last.isCurrent;
            anyChange = true;
        }
        if(!last.cancelDate.equals(-1L) && !last.cancelDate.equals(cancelDate)) {
            changes.append("cancelDate").append("=")
                .append(last.cancelDate).append(",");
            cancelDate = last.cancelDate;
            anyChange = true;
        }
        if(last.level1IndustID != Integer.MIN_VALUE && last.level1IndustID != level1IndustID) {
            changes.append("level1IndustID").append("=")
                .append(last.level1IndustID).append(",");
            level1IndustID = last.level1IndustID;
            anyChange = true;
        }
        if(!" ".equals(last.level1IndustNm) && !last.level1IndustNm.equals(level1IndustNm)) {
            changes.append("level1IndustNm").append("= '")
                .append(Tag.truncAndReplace(last.level1IndustNm,100)).append("',");
            level1IndustNm = last.level1IndustNm;
            anyChange = true;
        }
        if(last.level2IndustID != Integer.MIN_VALUE && last.level2IndustID != level2IndustID) {
            changes.append("level2IndustID").append("=")
                .append(last.level2IndustID).append(",");
            level2IndustID = last.level2IndustID;
            anyChange = true;
        }
        if(!" ".equals(last.level2IndustNm) && !last.level2IndustNm.equals(level2IndustNm)) {
            changes.append("level2IndustNm").append("= '")
                .append(Tag.truncAndReplace(last.level2IndustNm,100)).append("',");
            level2IndustNm = last.level2IndustNm;
            anyChange = true;
        }
        if(last.level3IndustID != Integer.MIN_VALUE && last.level3IndustID != level3IndustID) {
            changes.append("level3IndustID").append("=")
                .append(last.level3IndustID).append(",");
            level3IndustID = last.level3IndustID;
            anyChange = true;
        }
        if(!" ".equals(last.level3IndustNm) && !last.level3IndustNm.equals(level3IndustNm)) {
            changes.append("level3IndustNm").append("= '")
                .append(Tag.truncAndReplace(last.level3IndustNm,100)).append("',");
            level3IndustNm = last.level3IndustNm;
            anyChange = true;
        }
        if(last.level4IndustID != Integer.MIN_VALUE && last.level4IndustID != level4IndustID) {
            changes.append("level4IndustID").append("=")
                .append(last.level4IndustID).append(",");
            level4IndustID = last.level4IndustID;
            anyChange = true;
        }
        if(!" ".equals(last.level4IndustNm) && !last.level4IndustNm.equals(level4IndustNm)) {
            changes.append("level4IndustNm").append("= '")
                .append(Tag.truncAndReplace(last.level4IndustNm,100)).append("',");
            level4IndustNm = last.level4IndustNm;
            anyChange = true;
        }
		// When no field differs, the method returns null rather than an empty statement, so
		// callers must check before executing.
		if(!anyChange) {
            return null;
        }
        // Every SET entry ends in a comma, and overwriting the last one with a space gives, for
        // one change, "UPDATE SecuritySector SET publishDate=5  WHERE securityID=1 AND
        // industryID=2;" followed by a newline.
        changes.setCharAt(changes.length()-1,' ');  //remove trailing comma
        changes.append(" WHERE ");
        changes.append("securityID"+"="+securityID);
		changes.append(" AND ");
        changes.append("industryID"+"="+industryID);
        changes.append(";\n");
        return changes.toString();
    }

    // compute difference and modify this copy
    public void modifyScalars(SecuritySector last) {
        // Applies the same merge rules as toUpdateSQLString without building SQL, recording each
        // changed column in modifiedSet. The set is cleared first so it reflects only this call,
        // and key columns are never added to it.
        modifiedSet.clear();
        if(!" ".equals(last.dataSourceNm) && !last.dataSourceNm.equals(dataSourceNm)) {
            dataSourceNm = last.dataSourceNm;
            modifiedSet.add(TVP.dataSourceNm);
        }
        if(!last.publishDate.equals(-1L) && !last.publishDate.equals(publishDate)) {
            publishDate = last.publishDate;
            modifiedSet.add(TVP.publishDate);
        }
        if(!" ".equals(last.isCurrent) && !last.isCurrent.equals(isCurrent)) {
            isCurrent = last.isCurrent;
            modifiedSet.add(TVP.isCurrent);
        }
        if(!last.cancelDate.equals(-1L) && !last.cancelDate.equals(cancelDate)) {
            cancelDate = last.cancelDate;
            modifiedSet.add(TVP.cancelDate);
        }
        if(last.level1IndustID != Integer.MIN_VALUE && last.level1IndustID != level1IndustID) {
            level1IndustID = last.level1IndustID;
            modifiedSet.add(TVP.level1IndustID);
        }
        if(!" ".equals(last.level1IndustNm) && !last.level1IndustNm.equals(level1IndustNm)) {
            level1IndustNm = last.level1IndustNm;
            modifiedSet.add(TVP.level1IndustNm);
        }
        if(last.level2IndustID != Integer.MIN_VALUE && last.level2IndustID != level2IndustID) {
            level2IndustID = last.level2IndustID;
            modifiedSet.add(TVP.level2IndustID);
        }
        if(!" ".equals(last.level2IndustNm) && !last.level2IndustNm.equals(level2IndustNm)) {
            level2IndustNm = last.level2IndustNm;
            modifiedSet.add(TVP.level2IndustNm);
        }
        if(last.level3IndustID != Integer.MIN_VALUE && last.level3IndustID != level3IndustID) {
            level3IndustID = last.level3IndustID;
            modifiedSet.add(TVP.level3IndustID);
        }
        if(!" ".equals(last.level3IndustNm) && !last.level3IndustNm.equals(level3IndustNm)) {
            level3IndustNm = last.level3IndustNm;
            modifiedSet.add(TVP.level3IndustNm);
        }
        if(last.level4IndustID != Integer.MIN_VALUE && last.level4IndustID != level4IndustID) {
            level4IndustID = last.level4IndustID;
            modifiedSet.add(TVP.level4IndustID);
        }
        if(!" ".equals(last.level4IndustNm) && !last.level4IndustNm.equals(level4IndustNm)) {
            level4IndustNm = last.level4IndustNm;
            modifiedSet.add(TVP.level4IndustNm);
        }
	}

    /**
     * Returns the field as stored, sentinels included. Level IDs come back boxed as Integer, while
     * keys and dates are Long. Any TVP constant that is not one of these 14 columns yields null.
     */
    public Object getValue(TVP column) {
        switch (column) {
            case securityID:    return securityID;
			case industryID:    return industryID;
            case dataSourceNm:    return dataSourceNm;
            case publishDate:    return publishDate;
            case isCurrent:    return isCurrent;
            case cancelDate:    return cancelDate;
            case level1IndustID:    return level1IndustID;
            case level1IndustNm:    return level1IndustNm;
            case level2IndustID:    return level2IndustID;
            case level2IndustNm:    return level2IndustNm;
            case level3IndustID:    return level3IndustID;
            case level3IndustNm:    return level3IndustNm;
            case level4IndustID:    return level4IndustID;
            case level4IndustNm:    return level4IndustNm;
            default: return null;
        }
    }

    /**
     * Reads by position in SQLSelect order. Per JDBC, an SQL NULL numeric column reads as 0 rather
     * than -1 or Integer.MIN_VALUE, so the encoder treats a NULL date as a real 0. An SQL NULL
     * string column loads as null rather than the space sentinel.
     */
    public void fromSQLSelectResultSet(ResultSet resultSet) throws SQLException {
        securityID		            = resultSet.getLong(1);
        industryID                  = resultSet.getLong(2);
        dataSourceNm                = resultSet.getString(3);
        publishDate                 = resultSet.getLong(4);
        isCurrent                   = resultSet.getString(5);
        cancelDate                  = resultSet.getLong(6);
        level1IndustID              = resultSet.getInt(7);
        level1IndustNm              = resultSet.getString(8);
        level2IndustID              = resultSet.getInt(9);
        level2IndustNm              = resultSet.getString(10);
        level3IndustID              = resultSet.getInt(11);
        level3IndustNm              = resultSet.getString(12);
        level4IndustID              = resultSet.getInt(13);
        level4IndustNm              = resultSet.getString(14);
    }

    /**
     * Getters and setters read and write the public fields directly with no checks. Setting a
     * sentinel value marks that field unset for encoding and merging.
     */
    public Long getSecurityID() {
        return securityID;
    }

    public void setSecurityID(Long securityID) {
        this.securityID = securityID;
    }

    public Long getIndustryID() {
        return industryID;
    }

    public void setIndustryID(Long industryID) {
        this.industryID = industryID;
    }

    public String getDataSourceNm() {
        return dataSourceNm;
    }

    public void setDataSourceNm(String dataSourceNm) {
        this.dataSourceNm = dataSourceNm;
    }

    public Long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Long publishDate) {
        this.publishDate = publishDate;
    }

    public String getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public Long getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(Long cancelDate) {
        this.cancelDate = cancelDate;
    }

    public int getLevel1IndustID() {
        return level1IndustID;
    }

    public void setLevel1IndustID(int level1IndustID) {
        this.level1IndustID = level1IndustID;
    }

    public String getLevel1IndustNm() {
        return level1IndustNm;
    }

    public void setLevel1IndustNm(String level1IndustNm) {
        this.level1IndustNm = level1IndustNm;
    }

    public int getLevel2IndustID() {
        return level2IndustID;
    }

    public void setLevel2IndustID(int level2IndustID) {
        this.level2IndustID = level2IndustID;
    }

    public String getLevel2IndustNm() {
        return level2IndustNm;
    }

    public void setLevel2IndustNm(String level2IndustNm) {
        this.level2IndustNm = level2IndustNm;
    }

    public int getLevel3IndustID() {
        return level3IndustID;
    }

    public void setLevel3IndustID(int level3IndustID) {
        this.level3IndustID = level3IndustID;
    }

    public String getLevel3IndustNm() {
        return level3IndustNm;
    }

    public void setLevel3IndustNm(String level3IndustNm) {
        this.level3IndustNm = level3IndustNm;
    }

    public int getLevel4IndustID() {
        return level4IndustID;
    }

    public void setLevel4IndustID(int level4IndustID) {
        this.level4IndustID = level4IndustID;
    }

    public String getLevel4IndustNm() {
        return level4IndustNm;
    }

    public void setLevel4IndustNm(String level4IndustNm) {
        this.level4IndustNm = level4IndustNm;
    }

    //modified scalars
    public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
    
}
