/*
 * Holds one futures security record and converts it between a tag-value message, a readable
 * string, SQL INSERT and UPDATE text, and a JDBC result row. The fields declared here start at
 * sentinel values (" ", 0, -1, Integer.MIN_VALUE, NaN or none), and the message writer, the update
 * builder and modifyScalars treat those values, and the same kinds of values in inherited fields,
 * as "not set". toTagValueMessage and fromTagValueMessage are inverse halves that both end on a
 * DONE tag. SQLSelect and fromSQLSelectResultSet share one positional column order, and
 * toInsertSQLString writes the same columns. toUpdateSQLString and modifyScalars each merge a
 * sparse change record into this object and change it as they go.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Fixes securityClass to Future and adds underlying, exchange and contract-size fields.
 * securityID, the names, the codes and the descriptions are instance fields inherited from the
 * superclass chain.
 */
public class SecurityFuture extends SecurityTradable
   implements SecurityUmbrella
{
   /**
    * A value of 0 marks no underlying: toTagValueMessage leaves it out, and both merge methods
    * ignore a 0 in the change record.
    */
   public Long                          underlyingSecurityID;
   /**
    * The single blank " " is the unset marker for every string field here. A change record that
    * holds " " never overwrites a value, so a merge cannot set a field back to blank.
    */
   public String                        underlyingShortName;
   public Long                          exchangeID;
   /**
    * Integer.MIN_VALUE marks unset. toTagValueMessage leaves it out, and toInsertSQLString writes
    * it as 0.
    */
   public int                           lotSize;
   /**
    * NaN marks unset for tickSize, marginRate and unitSize. NaN never equals itself, so every
    * check uses Double.isNaN instead of a comparison.
    */
   public double                        tickSize;
   public double                        marginRate;
   public double                        unitSize;
   /**
    * -1 marks unset. The value is a Long and is read from messages with the same helper as the
    * IDs.
    */
   public Long                          valueDate;
   /**
    * none marks unset. The style is written out as its code() and read back from the database
    * through RosettaStone.
    */
   public SettlementStyle               settlementStyle;
   /**
    * The column order is a contract with fromSQLSelectResultSet, which reads indexes 1 to 21 by
    * position. Adding or moving a column here without changing that method shifts every later
    * field. securityClass is not a column; only the constructor sets it.
    */
   public final static String           SQLSelect =
                                           "SELECT " +
                                           "securityID, " +
                                           "securityHashName, " +
                                           "shortName, " +
                                           "countryOfIssue, " +
                                           "countryOfRisk, " +
                                           "DYID, " +
                                           "ISIN, " +
                                           "CUSIP, " +
                                           "SEDOL, " +
                                           "emsSecurityID, " +
                                           "description, " +
                                           "shortDescription, " +
                                           "underlyingSecurityID, " +
                                           "underlyingShortName, " +
                                           "exchangeID, " +
                                           "lotSize, " +
                                           "tickSize, " +
                                           "marginRate, " +
                                           "unitSize, " +
                                           "valueDate, " +
                                           "settlementStyle " +
                                           "FROM SecurityFuture";

   /**
    * Sets every field declared here to its sentinel. A freshly built instance is therefore an
    * empty change record: only the fields assigned after construction take effect in
    * toUpdateSQLString or modifyScalars.
    */
   public SecurityFuture()
   {
      securityClass = SecurityClass.Future;
      underlyingSecurityID = 0L;
      underlyingShortName = " ";
      exchangeID = 0L;
      lotSize = Integer.MIN_VALUE;
      tickSize = Double.NaN;
      marginRate = Double.NaN;
      unitSize = Double.NaN;
      valueDate = -1L;
      settlementStyle = SettlementStyle.none;
   }

   public SecurityFuture(String aTagValueMessage)
   {
      // this() runs first, so any tag missing from the message keeps its sentinel value.
      this();
      // The tokenizer splits on both separator characters, so each tag code and its value come out
      // as consecutive tokens for fromTagValueMessage.
      fromTagValueMessage(new StringTokenizer(aTagValueMessage, "\u001f\u001e"));
   }

   /**
    * Identity rests on securityID alone. Two records with different names or sizes but the same ID
    * are equal, and Objects.equals lets two null IDs match.
    */
   @Override
   public boolean equals(Object anObject)
   {
      return 
      (  anObject instanceof SecurityFuture
      && Objects.equals(this.securityID, ((SecurityFuture)anObject).securityID)
      );
   }

   @Override
   public int hashCode()
   {
      // Uses only securityID, so equal objects always produce equal hashes, as equals requires.
      return securityID.hashCode();
   }

   @Override
   public Long getKey()
   {
      // The key for this record is the same securityID that equals and hashCode use.
      return securityID;
   }

   @Override
   public String computeSecurityHashName()
   {
      // Joins shortName, securityClass and ISIN with single spaces. For example, shortName "ABC"
      // and ISIN "X1" give "ABC", the text of securityClass, and "X1" separated by spaces. The
      // result is returned, not stored in securityHashName.
      return shortName + " " + securityClass + " " + ISIN;
   }

   @Override
   public String toString()
   {
      // Lists every field by its TVP name as name=value, comma separated, including fields still
      // at their sentinels, and ends with DONE=SecurityFuture followed by a period. Unlike
      // toTagValueMessage, it uses names rather than code() values, so fromTagValueMessage cannot
      // parse it.
      StringBuilder strbuf = new StringBuilder();
      strbuf.append(TVP.securityClass +"="+securityClass+",");
      strbuf.append(TVP.securityID +"="+securityID+",");
      strbuf.append(TVP.securityHashName +"="+securityHashName+",");
      strbuf.append(TVP.shortName +"="+shortName+",");
      strbuf.append(TVP.countryOfIssue +"="+countryOfIssue+",");
      strbuf.append(TVP.countryOfRisk +"="+countryOfRisk+",");
      strbuf.append(TVP.DYID +"="+DYID+",");
      strbuf.append(TVP.ISIN +"="+ISIN+",");
      strbuf.append(TVP.CUSIP +"="+CUSIP+",");
      strbuf.append(TVP.SEDOL +"="+SEDOL+",");
      strbuf.append(TVP.emsSecurityID +"="+emsSecurityID+",");
      strbuf.append(TVP.description +"="+description+",");
      strbuf.append(TVP.shortDescription +"="+shortDescription+",");
      strbuf.append(TVP.underlyingSecurityID +"="+underlyingSecurityID+",");
      strbuf.append(TVP.underlyingShortName +"="+underlyingShortName+",");
      strbuf.append(TVP.exchangeID +"="+exchangeID+",");
      strbuf.append(TVP.lotSize +"="+lotSize+",");
      strbuf.append(TVP.tickSize +"="+tickSize+",");
      strbuf.append(TVP.marginRate +"="+marginRate+",");
      strbuf.append(TVP.unitSize +"="+unitSize+",");
      strbuf.append(TVP.valueDate +"="+valueDate+",");
      strbuf.append(TVP.settlementStyle +"="+settlementStyle+",");
      strbuf.append(TVP.DONE +"="+"SecurityFuture"+".");
      return strbuf.toString();
   }


   @Override
   public String toTagValueMessage()
   {
      StringBuilder strbuf = new StringBuilder();
      // Enums are sent by code() rather than by name. Numbers and strings are sent as plain text.
      if (securityClass != SecurityClass.none)
      {
         strbuf.append(TVP.securityClass.code()+"\u001f"+securityClass.code()+"\u001e");
      }
      // Long fields use equals against 0L because they are boxed; == would compare references.
      if (!securityID.equals(0L))
      {
         strbuf.append(TVP.securityID.code()+"\u001f"+securityID+"\u001e");
      }
      if (!" ".equals(securityHashName))
      {
         strbuf.append(TVP.securityHashName.code()+"\u001f"+securityHashName+"\u001e");
      }
      if (!" ".equals(shortName))
      {
         strbuf.append(TVP.shortName.code()+"\u001f"+shortName+"\u001e");
      }
      if (!" ".equals(countryOfIssue))
      {
         strbuf.append(TVP.countryOfIssue.code()+"\u001f"+countryOfIssue+"\u001e");
      }
      if (!" ".equals(countryOfRisk))
      {
         strbuf.append(TVP.countryOfRisk.code()+"\u001f"+countryOfRisk+"\u001e");
      }
      if (!" ".equals(DYID))
      {
         strbuf.append(TVP.DYID.code()+"\u001f"+DYID+"\u001e");
      }
      if (!" ".equals(ISIN))
      {
         strbuf.append(TVP.ISIN.code()+"\u001f"+ISIN+"\u001e");
      }
      if (!" ".equals(CUSIP))
      {
         strbuf.append(TVP.CUSIP.code()+"\u001f"+CUSIP+"\u001e");
      }
      if (!" ".equals(SEDOL))
      {
         strbuf.append(TVP.SEDOL.code()+"\u001f"+SEDOL+"\u001e");
      }
      if (!emsSecurityID.equals(0L))
      {
         strbuf.append(TVP.emsSecurityID.code()+"\u001f"+emsSecurityID+"\u001e");
      }
      if (!" ".equals(description))
      {
         strbuf.append(TVP.description.code()+"\u001f"+description+"\u001e");
      }
      if (!" ".equals(shortDescription))
      {
         strbuf.append(TVP.shortDescription.code()+"\u001f"+shortDescription+"\u001e");
      }
      if (!underlyingSecurityID.equals(0L))
      {
         strbuf.append(TVP.underlyingSecurityID.code()+"\u001f"+underlyingSecurityID+"\u001e");
      }
      if (!" ".equals(underlyingShortName))
      {
         strbuf.append(TVP.underlyingShortName.code()+"\u001f"+underlyingShortName+"\u001e");
      }
      if (!exchangeID.equals(0L))
      {
         strbuf.append(TVP.exchangeID.code()+"\u001f"+exchangeID+"\u001e");
      }
      // The primitive lotSize is compared directly with its sentinel, and the double fields below
      // are checked with Double.isNaN.
      if (lotSize != Integer.MIN_VALUE)
      {
         strbuf.append(TVP.lotSize.code()+"\u001f"+lotSize+"\u001e");
      }
      if (!Double.isNaN(tickSize))
      {
         strbuf.append(TVP.tickSize.code()+"\u001f"+tickSize+"\u001e");
      }
      if (!Double.isNaN(marginRate))
      {
         strbuf.append(TVP.marginRate.code()+"\u001f"+marginRate+"\u001e");
      }
      if (!Double.isNaN(unitSize))
      {
         strbuf.append(TVP.unitSize.code()+"\u001f"+unitSize+"\u001e");
      }
      if (!valueDate.equals(-1L))
      {
         strbuf.append(TVP.valueDate.code()+"\u001f"+valueDate+"\u001e");
      }
      if (settlementStyle != SettlementStyle.none)
      {
         strbuf.append(TVP.settlementStyle.code()+"\u001f"+settlementStyle.code()+"\u001e");
      }
      // The DONE pair is always written last. Its value is the class name, and fromTagValueMessage
      // stops reading when it meets this tag.
      strbuf.append(TVP.DONE.code() + "\u001f" + "SecurityFuture" + "\u001e");
      return strbuf.toString();
   }

   /**
    * Reads one tag at a time, and the matching Tag helper consumes that tag's value token. Tags
    * may come in any order, and a repeated tag overwrites the earlier value. The loop ends only on
    * DONE, so a message without DONE keeps it reading.
    */
   public void fromTagValueMessage(StringTokenizer aTokenizer)
   {
      for (;;)
      {
         // Tag.getTag consumes the code token, and each case then takes the very next token as
         // that tag's value.
         TVP tag = Tag.getTag(aTokenizer);
         switch (tag)
         {
            case securityClass: securityClass = Tag.getTagValueSecurityClass(aTokenizer); break;
            case securityID: securityID = Tag.getTagValueID(aTokenizer); break;
            case securityHashName: securityHashName = Tag.getTagValueString(aTokenizer); break;
            case shortName: shortName = Tag.getTagValueString(aTokenizer); break;
            case countryOfIssue: countryOfIssue = Tag.getTagValueString(aTokenizer); break;
            case countryOfRisk: countryOfRisk = Tag.getTagValueString(aTokenizer); break;
            case DYID: DYID = Tag.getTagValueString(aTokenizer); break;
            case ISIN: ISIN = Tag.getTagValueString(aTokenizer); break;
            case CUSIP: CUSIP = Tag.getTagValueString(aTokenizer); break;
            case SEDOL: SEDOL = Tag.getTagValueString(aTokenizer); break;
            case emsSecurityID: emsSecurityID = Tag.getTagValueID(aTokenizer); break;
            case description: description = Tag.getTagValueString(aTokenizer); break;
            case shortDescription: shortDescription = Tag.getTagValueString(aTokenizer); break;
            case underlyingSecurityID: underlyingSecurityID = Tag.getTagValueID(aTokenizer); break; 
            case underlyingShortName: underlyingShortName = Tag.getTagValueString(aTokenizer); break; 
            case exchangeID: exchangeID = Tag.getTagValueID(aTokenizer); break;
            case lotSize: lotSize = Tag.getTagValueInt(aTokenizer); break;
            case tickSize: tickSize = Tag.getTagValueDouble(aTokenizer); break;
            case marginRate: marginRate = Tag.getTagValueDouble(aTokenizer); break;
            case unitSize: unitSize = Tag.getTagValueDouble(aTokenizer); break;
            // valueDate is a Long, so it goes through the ID reader like the other Long fields.
            case valueDate: valueDate = Tag.getTagValueID(aTokenizer); break;
            case settlementStyle: settlementStyle = Tag.getTagValueSettlementStyle(aTokenizer); break;
            case DONE:
            {
               // Consuming the DONE value leaves the tokenizer positioned just past this record.
               Tag.getTagValueSkip(aTokenizer);
               return;
            }
            // Tags this class has no field for are logged to standard output and their value is
            // skipped, so the next token read is again a tag code.
            default:
            {
               System.out.println("SecurityFuture skipped tag " + tag);
               Tag.getTagValueSkip(aTokenizer);
               break;
            }
         }
      }
   }

   /**
    * Builds a single INSERT statement whose column list and VALUES list follow the same order.
    * securityClass is not written. Quoted string values pass through Tag.truncAndReplace with a
    * per-column width, for example 128 for securityHashName and 2 for the country fields. Long IDs
    * are appended unquoted.
    */
   @Override
   public String toInsertSQLString()
   {
      StringBuilder strbuf = new StringBuilder();
      strbuf.append("INSERT INTO SecurityFuture (");
      strbuf.append("securityID"); strbuf.append(",");
      strbuf.append("securityHashName"); strbuf.append(",");
      strbuf.append("shortName"); strbuf.append(",");
      strbuf.append("countryOfIssue"); strbuf.append(",");
      strbuf.append("countryOfRisk"); strbuf.append(",");
      strbuf.append("DYID"); strbuf.append(",");
      strbuf.append("ISIN"); strbuf.append(",");
      strbuf.append("CUSIP"); strbuf.append(",");
      strbuf.append("SEDOL"); strbuf.append(",");
      strbuf.append("emsSecurityID"); strbuf.append(",");
      strbuf.append("description"); strbuf.append(",");
      strbuf.append("shortDescription"); strbuf.append(",");
      strbuf.append("underlyingSecurityID"); strbuf.append(",");
      strbuf.append("underlyingShortName"); strbuf.append(",");
      strbuf.append("exchangeID"); strbuf.append(",");
      strbuf.append("lotSize"); strbuf.append(",");
      strbuf.append("tickSize"); strbuf.append(",");
      strbuf.append("marginRate"); strbuf.append(",");
      strbuf.append("unitSize"); strbuf.append(",");
      strbuf.append("valueDate"); strbuf.append(",");
      strbuf.append("settlementStyle");
      strbuf.append(") ");
      strbuf.append("VALUES (");
      // The ID values are appended as numbers without quotes. Every other position except the last
      // is followed by a comma.
      strbuf.append(securityID); strbuf.append(",");
      strbuf.append("'"); strbuf.append(Tag.truncAndReplace(securityHashName, 128)); strbuf.append("'"); strbuf.append(",");
      strbuf.append("'"); strbuf.append(Tag.truncAndReplace(shortName, 32)); strbuf.append("'"); strbuf.append(",");
      strbuf.append("'"); strbuf.append(Tag.truncAndReplace(countryOfIssue, 2)); strbuf.append("'"); strbuf.append(",");
      strbuf.append("'"); strbuf.append(Tag.truncAndReplace(countryOfRisk, 2)); strbuf.append("'"); strbuf.append(",");
      strbuf.append("'"); strbuf.append(Tag.truncAndReplace(DYID, 32)); strbuf.append("'"); strbuf.append(",");
      strbuf.append("'"); strbuf.append(Tag.truncAndReplace(ISIN, 16)); strbuf.append("'"); strbuf.append(",");
      strbuf.append("'"); strbuf.append(Tag.truncAndReplace(CUSIP, 16)); strbuf.append("'"); strbuf.append(",");
      strbuf.append("'"); strbuf.append(Tag.truncAndReplace(SEDOL, 16)); strbuf.append("'"); strbuf.append(",");
      strbuf.append(emsSecurityID); strbuf.append(",");
      strbuf.append("'"); strbuf.append(Tag.truncAndReplace(description, 32)); strbuf.append("'"); strbuf.append(",");
      strbuf.append("'"); strbuf.append(Tag.truncAndReplace(shortDescription, 16)); strbuf.append("'"); strbuf.append(",");
      strbuf.append(underlyingSecurityID); strbuf.append(",");
      strbuf.append("'"); strbuf.append(Tag.truncAndReplace(underlyingShortName, 32)); strbuf.append("'"); strbuf.append(",");
      strbuf.append(exchangeID); strbuf.append(",");
      // Sentinel numbers are stored as 0 or 0.0. The comma append on the same line is a separate
      // statement outside the else, so it runs in both branches: lotSize MIN_VALUE gives "0," and
      // lotSize 10 gives "10,".
      if (lotSize != Integer.MIN_VALUE)
         strbuf.append(lotSize);
      else
         strbuf.append("0");strbuf.append(",");
      if (!Double.isNaN(tickSize))
         strbuf.append(tickSize);
      else
         strbuf.append("0.0");strbuf.append(",");
      if (!Double.isNaN(marginRate))
         strbuf.append(marginRate);
      else
         strbuf.append("0.0");strbuf.append(",");
      if (!Double.isNaN(unitSize))
         strbuf.append(unitSize);
      else
         strbuf.append("0.0");strbuf.append(",");
      if (valueDate != -1L)
         strbuf.append(valueDate);
      else
         strbuf.append("0");strbuf.append(",");
      // settlementStyle is the last column, so no comma follows. The statement then closes with
      // ");" and a newline.
      strbuf.append(settlementStyle.code());
      strbuf.append(");");
      strbuf.append("\n");
      return strbuf.toString();
   }

   /**
    * Adds a SET item for each field whose change value is not its sentinel and differs from the
    * current value, and copies that value into this object immediately. Calling again with the
    * same changes therefore returns null. securityID is never updated; it is used only in the
    * WHERE clause. modifiedSet is not touched here.
    */
   public String toUpdateSQLString(SecurityFuture aScalarChanges)
   {
      boolean isRecordChanged = false;
      StringBuilder strbuf = new StringBuilder();
      strbuf.append("UPDATE SecurityFuture SET ");
      // The blank test comes first, so " " in the change record means "leave as is". Strings are
      // compared by content with equals.
      if (!" ".equals(aScalarChanges.securityHashName) && !aScalarChanges.securityHashName.equals(securityHashName))
      {
         strbuf.append("securityHashName= '");
         strbuf.append(Tag.truncAndReplace(aScalarChanges.securityHashName, 128));
         strbuf.append("',");
         securityHashName = aScalarChanges.securityHashName;
         isRecordChanged = true;
      }
      if (!" ".equals(aScalarChanges.shortName) && !aScalarChanges.shortName.equals(shortName))
      {
         strbuf.append("shortName= '");
         strbuf.append(Tag.truncAndReplace(aScalarChanges.shortName, 32));
         strbuf.append("',");
         shortName = aScalarChanges.shortName;
         isRecordChanged = true;
      }
      if (!" ".equals(aScalarChanges.countryOfIssue) && !aScalarChanges.countryOfIssue.equals(countryOfIssue))
      {
         strbuf.append("countryOfIssue= '");
         strbuf.append(Tag.truncAndReplace(aScalarChanges.countryOfIssue, 2));
         strbuf.append("',");
         countryOfIssue = aScalarChanges.countryOfIssue;
         isRecordChanged = true;
      }
      if (!" ".equals(aScalarChanges.countryOfRisk) && !aScalarChanges.countryOfRisk.equals(countryOfRisk))
      {
         strbuf.append("countryOfRisk= '");
         strbuf.append(Tag.truncAndReplace(aScalarChanges.countryOfRisk, 2));
         strbuf.append("',");
         countryOfRisk = aScalarChanges.countryOfRisk;
         isRecordChanged = true;
      }
      if (!" ".equals(aScalarChanges.DYID) && !aScalarChanges.DYID.equals(DYID))
      {
         strbuf.append("DYID= '");
         strbuf.append(Tag.truncAndReplace(aScalarChanges.DYID, 32));
         strbuf.append("',");
         DYID = aScalarChanges.DYID;
         isRecordChanged = true;
      }
      if (!" ".equals(aScalarChanges.ISIN) && !aScalarChanges.ISIN.equals(ISIN))
      {
         strbuf.append("ISIN= '");
         strbuf.append(Tag.truncAndReplace(aScalarChanges.ISIN, 16));
         strbuf.append("',");
         ISIN = aScalarChanges.ISIN;
         isRecordChanged = true;
      }
      if (!" ".equals(aScalarChanges.CUSIP) && !aScalarChanges.CUSIP.equals(CUSIP))
      {
         strbuf.append("CUSIP= '");
         strbuf.append(Tag.truncAndReplace(aScalarChanges.CUSIP, 16));
         strbuf.append("',");
         CUSIP = aScalarChanges.CUSIP;
         isRecordChanged = true;
      }
      if (!" ".equals(aScalarChanges.SEDOL) && !aScalarChanges.SEDOL.equals(SEDOL))
      {
         strbuf.append("SEDOL= '");
         strbuf.append(Tag.truncAndReplace(aScalarChanges.SEDOL, 16));
         strbuf.append("',");
         SEDOL = aScalarChanges.SEDOL;
         isRecordChanged = true;
      }
      // The != 0 test unboxes the Long, while equals compares the boxed values by value rather
      // than by reference.
      if (aScalarChanges.emsSecurityID != 0 && !aScalarChanges.emsSecurityID.equals(emsSecurityID))
      {
         strbuf.append("emsSecurityID=");
         strbuf.append(aScalarChanges.emsSecurityID);
         strbuf.append(",");
         emsSecurityID = aScalarChanges.emsSecurityID;
         isRecordChanged = true;
      }
      if (!" ".equals(aScalarChanges.description) && !aScalarChanges.description.equals(description))
      {
         strbuf.append("description= '");
         strbuf.append(Tag.truncAndReplace(aScalarChanges.description, 32));
         strbuf.append("',");
         description = aScalarChanges.description;
         isRecordChanged = true;
      }
      if (!" ".equals(aScalarChanges.shortDescription) && !aScalarChanges.shortDescription.equals(shortDescription))
      {
         strbuf.append("shortDescription= '");
         strbuf.append(Tag.truncAndReplace(aScalarChanges.shortDescription, 16));
         strbuf.append("',");
         shortDescription = aScalarChanges.shortDescription;
         isRecordChanged = true;
      }
      if (aScalarChanges.underlyingSecurityID != 0 && !aScalarChanges.underlyingSecurityID.equals(underlyingSecurityID))
      {
         strbuf.append("underlyingSecurityID=");
         strbuf.append(aScalarChanges.underlyingSecurityID);
         strbuf.append(",");
         underlyingSecurityID = aScalarChanges.underlyingSecurityID;
         isRecordChanged = true;
      }
      if (!" ".equals(aScalarChanges.underlyingShortName) && !aScalarChanges.underlyingShortName.equals(underlyingShortName))
      {
         strbuf.append("underlyingShortName= '");
         strbuf.append(Tag.truncAndReplace(aScalarChanges.underlyingShortName, 32));
         strbuf.append("',");
         underlyingShortName = aScalarChanges.underlyingShortName;
         isRecordChanged = true;
      }
      if (aScalarChanges.exchangeID != 0 && !aScalarChanges.exchangeID.equals(exchangeID))
      {
         strbuf.append("exchangeID=");
         strbuf.append(aScalarChanges.exchangeID);
         strbuf.append(",");
         exchangeID = aScalarChanges.exchangeID;
         isRecordChanged = true;
      }
      // lotSize is a primitive int, so both checks use plain comparisons against Integer.MIN_VALUE
      // and the current value.
      if (aScalarChanges.lotSize != Integer.MIN_VALUE && aScalarChanges.lotSize != lotSize)
      {
         strbuf.append("lotSize=");
         strbuf.append(aScalarChanges.lotSize);
         strbuf.append(",");
         lotSize = aScalarChanges.lotSize;
         isRecordChanged = true;
      }
      // A NaN change is ignored. Otherwise the old and new doubles are compared through
      // Tag.isEqual instead of ==.
      if (!Double.isNaN(aScalarChanges.tickSize) && !Tag.isEqual(aScalarChanges.tickSize, tickSize))
      {
         strbuf.append("tickSize=");
         strbuf.append(aScalarChanges.tickSize);
         strbuf.append(",");
         tickSize = aScalarChanges.tickSize;
         isRecordChanged = true;
      }
      if (!Double.isNaN(aScalarChanges.marginRate) && !Tag.isEqual(aScalarChanges.marginRate, marginRate))
      {
         strbuf.append("marginRate=");
         strbuf.append(aScalarChanges.marginRate);
         strbuf.append(",");
         marginRate = aScalarChanges.marginRate;
         isRecordChanged = true;
      }
      if (!Double.isNaN(aScalarChanges.unitSize) && !Tag.isEqual(aScalarChanges.unitSize, unitSize))
      {
         strbuf.append("unitSize=");
         strbuf.append(aScalarChanges.unitSize);
         strbuf.append(",");
         unitSize = aScalarChanges.unitSize;
         isRecordChanged = true;
      }
      if (aScalarChanges.valueDate != -1L && !aScalarChanges.valueDate.equals(valueDate))
      {
         strbuf.append("valueDate=");
         strbuf.append(aScalarChanges.valueDate);
         strbuf.append(",");
         valueDate = aScalarChanges.valueDate;
         isRecordChanged = true;
      }
      // Enum constants are singletons, so != is enough to detect a different style. none in the
      // change record is ignored.
      if (aScalarChanges.settlementStyle != SettlementStyle.none && aScalarChanges.settlementStyle != settlementStyle)
      {
         strbuf.append("settlementStyle=");
         strbuf.append(aScalarChanges.settlementStyle.code());
         strbuf.append(",");
         settlementStyle = aScalarChanges.settlementStyle;
         isRecordChanged = true;
      }

      // If no field changed, the method returns null rather than a statement with an empty SET, so
      // callers must check for null before running it.
      if (!isRecordChanged) return null;

      // Every SET item ends with a comma, and the last one is overwritten with a space. For
      // example, a lotSize change from 10 to 20 on ID 42 gives "UPDATE SecurityFuture SET
      // lotSize=20  WHERE securityID=42;" followed by a newline.
      strbuf.setCharAt(strbuf.length() - 1, ' ');
      strbuf.append(" WHERE ");
      strbuf.append("securityID=" + securityID);
      strbuf.append(";");
      strbuf.append("\n");
      return strbuf.toString();
   }

   /**
    * Applies the same per-field conditions as toUpdateSQLString without building SQL. Each field
    * it changes has its TVP recorded in modifiedSet.
    */
   public void modifyScalars(SecurityFuture aScalarChanges)
   {
      // Clearing first means modifiedSet afterwards holds exactly the tags changed by this call.
      // An empty set means the change record matched the current values or held only sentinels.
      modifiedSet.clear();
      if (!" ".equals(aScalarChanges.securityHashName) && !aScalarChanges.securityHashName.equals(securityHashName))
      {
      	securityHashName = aScalarChanges.securityHashName;
         modifiedSet.add(TVP.securityHashName);
	  }
      if (!" ".equals(aScalarChanges.shortName) && !aScalarChanges.shortName.equals(shortName))
      {
      	shortName = aScalarChanges.shortName;
         modifiedSet.add(TVP.shortName);
	  }
      if (!" ".equals(aScalarChanges.countryOfIssue) && !aScalarChanges.countryOfIssue.equals(countryOfIssue))
      {
      	countryOfIssue = aScalarChanges.countryOfIssue;
         modifiedSet.add(TVP.countryOfIssue);
	  }
      if (!" ".equals(aScalarChanges.countryOfRisk) && !aScalarChanges.countryOfRisk.equals(countryOfRisk))
      {
      	countryOfRisk = aScalarChanges.countryOfRisk;
         modifiedSet.add(TVP.countryOfRisk);
	  }
      if (!" ".equals(aScalarChanges.DYID) && !aScalarChanges.DYID.equals(DYID))
      {
      	DYID = aScalarChanges.DYID;
         modifiedSet.add(TVP.DYID);
	  }
      if (!" ".equals(aScalarChanges.ISIN) && !aScalarChanges.ISIN.equals(ISIN))
      {
      	ISIN = aScalarChanges.ISIN;
         modifiedSet.add(TVP.ISIN);
	  }
      if (!" ".equals(aScalarChanges.CUSIP) && !aScalarChanges.CUSIP.equals(CUSIP))
      {
      	CUSIP = aScalarChanges.CUSIP;
         modifiedSet.add(TVP.CUSIP);
	  }
      if (!" ".equals(aScalarChanges.SEDOL) && !aScalarChanges.SEDOL.equals(SEDOL))
      {
      	SEDOL = aScalarChanges.SEDOL;
         modifiedSet.add(TVP.SEDOL);
	  }
      if (aScalarChanges.emsSecurityID != 0 && !aScalarChanges.emsSecurityID.equals(emsSecurityID))
      {
      	emsSecurityID = aScalarChanges.emsSecurityID;
         modifiedSet.add(TVP.emsSecurityID);
	  }
      if (!" ".equals(aScalarChanges.description) && !aScalarChanges.description.equals(description))
      {
      	description = aScalarChanges.description;
         modifiedSet.add(TVP.description);
	  }
      if (!" ".equals(aScalarChanges.shortDescription) && !aScalarChanges.shortDescription.equals(shortDescription))
      {
      	shortDescription = aScalarChanges.shortDescription;
         modifiedSet.add(TVP.shortDescription);
	  }
      if (aScalarChanges.underlyingSecurityID != 0 && !aScalarChanges.underlyingSecurityID.equals(underlyingSecurityID))
      {
      	underlyingSecurityID = aScalarChanges.underlyingSecurityID;
         modifiedSet.add(TVP.underlyingSecurityID);
	  }
      if (!" ".equals(aScalarChanges.underlyingShortName) && !aScalarChanges.underlyingShortName.equals(underlyingShortName))
      {
      	underlyingShortName = aScalarChanges.underlyingShortName;
         modifiedSet.add(TVP.underlyingShortName);
	  }
      if (aScalarChanges.exchangeID != 0 && !aScalarChanges.exchangeID.equals(exchangeID))
      {
      	exchangeID = aScalarChanges.exchangeID;
         modifiedSet.add(TVP.exchangeID);
	  }
      if (aScalarChanges.lotSize != Integer.MIN_VALUE && aScalarChanges.lotSize != lotSize)
      {
      	lotSize = aScalarChanges.lotSize;
         modifiedSet.add(TVP.lotSize);
	  }
      if (!Double.isNaN(aScalarChanges.tickSize) && !Tag.isEqual(aScalarChanges.tickSize, tickSize))
      {
      	tickSize = aScalarChanges.tickSize;
         modifiedSet.add(TVP.tickSize);
	  }
      if (!Double.isNaN(aScalarChanges.marginRate) && !Tag.isEqual(aScalarChanges.marginRate, marginRate))
      {
      	marginRate = aScalarChanges.marginRate;
         modifiedSet.add(TVP.marginRate);
	  }
      if (!Double.isNaN(aScalarChanges.unitSize) && !Tag.isEqual(aScalarChanges.unitSize, unitSize))
      {
      	unitSize = aScalarChanges.unitSize;
         modifiedSet.add(TVP.unitSize);
	  }
      if (aScalarChanges.valueDate != -1L && !aScalarChanges.valueDate.equals(valueDate))
      {
      	valueDate = aScalarChanges.valueDate;
         modifiedSet.add(TVP.valueDate);
	  }
      if (aScalarChanges.settlementStyle != SettlementStyle.none && aScalarChanges.settlementStyle != settlementStyle)
      {
      	settlementStyle = aScalarChanges.settlementStyle;
         modifiedSet.add(TVP.settlementStyle);
	  }
   }

   @Override
   public Object getValue(TVP aTVP)
   {
      // Returns the field for a tag, with primitives autoboxed (lotSize as Integer, the sizes as
      // Double). Tags without a case here, including securityClass and DONE, return null.
      switch (aTVP)
      {
         case securityID: return securityID;
         case securityHashName: return securityHashName;
         case shortName: return shortName;
         case countryOfIssue: return countryOfIssue;
         case countryOfRisk: return countryOfRisk;
         case DYID: return DYID;
         case ISIN: return ISIN;
         case CUSIP: return CUSIP;
         case SEDOL: return SEDOL;
         case emsSecurityID: return emsSecurityID;
         case description: return description;
         case shortDescription: return shortDescription;
         case underlyingSecurityID: return underlyingSecurityID;
         case underlyingShortName: return underlyingShortName;
         case exchangeID: return exchangeID;
         case lotSize: return lotSize;
         case tickSize: return tickSize;
         case marginRate: return marginRate;
         case unitSize: return unitSize;
         case valueDate: return valueDate;
         case settlementStyle: return settlementStyle;
         default: return null;
      }
   }

   /**
    * Expects a row from SQLSelect and reads columns by position, so the order must match that
    * query. securityClass is not read and keeps the value the constructor set. JDBC getLong,
    * getInt and getDouble return 0 for SQL NULL, so numeric fields load as 0 or 0.0, never as the
    * -1, MIN_VALUE or NaN sentinels. For example, a lotSize inserted as 0 from MIN_VALUE comes
    * back as 0 and counts as set.
    */
   @Override
   public void fromSQLSelectResultSet(ResultSet aResultSet)
   throws SQLException
   {
      securityID = aResultSet.getLong(1);
      securityHashName = aResultSet.getString(2);
      shortName = aResultSet.getString(3);
      countryOfIssue = aResultSet.getString(4);
      countryOfRisk = aResultSet.getString(5);
      DYID = aResultSet.getString(6);
      ISIN = aResultSet.getString(7);
      CUSIP = aResultSet.getString(8);
      SEDOL = aResultSet.getString(9);
      emsSecurityID = aResultSet.getLong(10);
      description = aResultSet.getString(11);
      shortDescription = aResultSet.getString(12);
      underlyingSecurityID = aResultSet.getLong(13);
      underlyingShortName = aResultSet.getString(14);
      exchangeID = aResultSet.getLong(15);
      lotSize = aResultSet.getInt(16);
      tickSize = aResultSet.getDouble(17);
      marginRate = aResultSet.getDouble(18);
      unitSize = aResultSet.getDouble(19);
      valueDate = aResultSet.getLong(20);
      RosettaStone map = RosettaStone.map;
      // The style column holds a numeric code, which is mapped back to the enum, the reverse of
      // the settlementStyle.code() written by toInsertSQLString.
      settlementStyle = RosettaStone.findSettlementStyle(aResultSet.getLong(21));
   }

   /**
    * Plain accessors, including ones for the inherited fields. Setters assign directly without
    * change detection or modifiedSet updates. Assigning a sentinel makes the field count as unset
    * for the message and merge methods.
    */
   public Long getSecurityID(){ return securityID; }
   public void setSecurityID(Long securityID){ this.securityID = securityID; }
   public String getSecurityHashName(){ return securityHashName; }
   public void setSecurityHashName(String securityHashName){ this.securityHashName = securityHashName; }
   public String getShortName(){ return shortName; }
   public void setShortName(String shortName){ this.shortName = shortName; }
   public String getCountryOfIssue(){ return countryOfIssue; }
   public void setCountryOfIssue(String countryOfIssue){ this.countryOfIssue = countryOfIssue; }
   public String getCountryOfRisk(){ return countryOfRisk; }
   public void setCountryOfRisk(String countryOfRisk){ this.countryOfRisk = countryOfRisk; }
   public String getDYID(){ return DYID; }
   public void setDYID(String DYID){ this.DYID = DYID; }
   public String getISIN(){ return ISIN; }
   public void setISIN(String ISIN){ this.ISIN = ISIN; }
   public String getCUSIP(){ return CUSIP; }
   public void setCUSIP(String CUSIP){ this.CUSIP = CUSIP; }
   public String getSEDOL(){ return SEDOL; }
   public void setSEDOL(String SEDOL){ this.SEDOL = SEDOL; }
   public Long getEmsSecurityID(){ return emsSecurityID; }
   public void setEmsSecurityID(Long emsSecurityID){ this.emsSecurityID = emsSecurityID; }
   public String getDescription(){ return description; }
   public void setDescription(String description){ this.description = description; }
   public String getShortDescription(){ return shortDescription; }
   public void setShortDescription(String shortDescription){ this.shortDescription = shortDescription; }
   public Long getUnderlyingSecurityID(){ return underlyingSecurityID; }
   public void setUnderlyingSecurityID(Long underlyingSecurityID){ this.underlyingSecurityID = underlyingSecurityID; }
   public String getUnderlyingShortName(){ return underlyingShortName; }
   public void setUnderlyingShortName(String underlyingShortName){ this.underlyingShortName = underlyingShortName; }
   public Long getExchangeID(){ return exchangeID; }
   public void setExchangeID(Long exchangeID){ this.exchangeID = exchangeID; }
   public int getLotSize(){ return lotSize; }
   public void setLotSize(int lotSize){ this.lotSize = lotSize; }
   public double getTickSize(){ return tickSize; }
   public void setTickSize(double tickSize){ this.tickSize = tickSize; }
   public double getMarginRate(){ return marginRate; }
   public void setMarginRate(double marginRate){ this.marginRate = marginRate; }
   public double getUnitSize(){ return unitSize; }
   public void setUnitSize(double unitSize){ this.unitSize = unitSize; }
   public Long getValueDate(){ return valueDate; }
   public void setValueDate(Long valueDate){ this.valueDate = valueDate; }
   public SettlementStyle getSettlementStyle(){ return settlementStyle; }
   public void setSettlementStyle(SettlementStyle settlementStyle){ this.settlementStyle = settlementStyle; }
}
