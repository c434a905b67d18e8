/*
 * Holds one order's data as public fields and converts it between three forms: a tag/value wire
 * message, SQL INSERT and UPDATE text, and a JDBC result row. Every field starts at an "unset"
 * marker, and each path treats that marker as absent: toTagValueMessage leaves it out,
 * fromTagValueMessage assigns only the tags it reads, and toUpdateSQLString and modifyScalars
 * ignore it in the incoming object. The two merge methods copy differing, set values from another
 * OrderPM into this one. One records the changed tags in modifiedSet and the other emits an
 * UPDATE, so both mutate the receiver. Identity and equality rest on pmOrderID alone, which
 * neither merge ever changes.
 */
package com.velreza.jupiter.generated;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * The methods below read and write the public fields directly, so a change made through a setter
 * gets no checks and no entry in modifiedSet.
 */
public class OrderPM {
   // Tags of the fields changed by the last modifyScalars() call
   public EnumSet<TVP> modifiedSet = EnumSet.noneOf(TVP.class);
   //
   // Class members:
   //
   public Long pmOrderID = 0L;
   /**
    * Each field's initial value is its unset marker: 0L for the Long IDs, none for enums, NaN for
    * doubles and a single space for strings. toTagValueMessage omits these markers and the merges
    * in toUpdateSQLString and modifyScalars ignore them, so changing a default means changing the
    * matching test in each of those methods. The boxed Long fields are dereferenced or unboxed by
    * those tests, so they must not hold null.
    */
   public Long pmBasketID = 0L;
   public Long originatorID = 0L;
   public Long authorizerID = 0L;
   public Long subaccountID = 0L;
   public Long accountID = 0L;
   public Long accountPositionID = 0L;
   public Long clientID = 0L;
   public Long clientPositionID = 0L;
   public Long securityID = 0L;
   public Side side = Side.none;
   /**
    * orderDate is a Long like the IDs, but its unset marker is -1L rather than 0L. The INSERT
    * writes 0 in its place, so a row read back carries 0 instead of -1.
    */
   public Long orderDate = -1L;
   public ObjectState state = ObjectState.none;
   /**
    * Prices and amounts use NaN as unset, which is why every test on them calls Double.isNaN: NaN
    * == NaN is false, so a plain comparison would never detect it. The INSERT writes 0.0 for NaN,
    * so a stored unset price reads back as 0.0.
    */
   public double priceLimit = Double.NaN;
   public double priceGuideline = Double.NaN;
   public double priceAverage = Double.NaN;
   public double priceMarket = Double.NaN;
   public double amountOpen = Double.NaN;
   public double amountFilled = Double.NaN;
   public double amountClosed = Double.NaN;
   public SystemLocale systemLocale = SystemLocale.none;
   /**
    * String fields use exactly one space as unset. Every test compares against " " with equals, so
    * an empty string or a longer run of spaces counts as a real value.
    */
   public String externalOrderID = " ";
   public String externalSubaccountID = " ";
   public String externalAccountID = " ";
   public String externalClientID = " ";
   public Long emsSecurityID = 0L;
   public String exchangeIdentifier = " ";
   public String creationTime = " ";
   public String modifiedTime = " ";
   public String comment = " ";
   public String complianceErrorIDs = " ";
   public String complianceWarningIDs = " ";
   public String complianceErrors = " ";
   public String complianceWarnings = " ";
   public TradeType tradeType = TradeType.none;
   public WireBoolean stp = WireBoolean.none;
   public TradeType stpAlgorithm = TradeType.none;
   /**
    * The two stp times are primitive long, unlike the boxed IDs, and use Long.MIN_VALUE as unset.
    * The INSERT replaces that marker with 0.
    */
   public long stpStartTime = Long.MIN_VALUE;
   public long stpEndTime = Long.MIN_VALUE;
   public Long stpBrokerID = 0L;
   public BrokerCapacity stpBrokerCapacity = BrokerCapacity.none;
   //
   // Constructors and identity:
   //
   public OrderPM() {
   }
   // construct from tag value message
   public OrderPM(String tagValueMessage) {
      // Delegating to the no-arg constructor first puts every field at its unset marker, so tags
      // absent from the message keep those defaults. The tokenizer splits on both control
      // characters, so tag codes and values come out as alternating tokens for fromTagValueMessage
      // to consume.
      this();
      fromTagValueMessage(new StringTokenizer(tagValueMessage, "\u001f\u001e"));
   }
   /**
    * Equality uses pmOrderID alone, so two objects with the same ID are equal even when every
    * other field differs. Two fresh objects, both at the 0L default, are also equal.
    * Objects.equals keeps a null ID from throwing here.
    */
   @Override
   public boolean equals(Object o) {
      return o instanceof OrderPM && Objects.equals(this.pmOrderID, ((OrderPM) o).pmOrderID);
   }
   /**
    * Consistent with equals because it hashes the same single field. Unlike equals, it
    * dereferences pmOrderID directly, so a null ID throws NullPointerException here.
    */
   @Override
   public int hashCode() {
      return this.pmOrderID.hashCode();
   }
   /**
    * Returns the same pmOrderID that equals and hashCode use, so objects sharing a key are also
    * equal.
    */
   public Long getKey() {
      return this.pmOrderID;
   }
   // copies only the identity and the fields that change during the order's life
   public OrderPM cloneVolatiles() {
      // Every field that is not copied stays at its unset marker. Passing the result to
      // modifyScalars or toUpdateSQLString on another copy of the same order therefore changes
      // only the copied fields, and toTagValueMessage on it sends only those fields plus the end
      // marker.
      OrderPM hollow = new OrderPM();
      // reactive
      hollow.modifiedSet = this.modifiedSet.clone();
      // identity and volatiles
      hollow.pmOrderID = this.pmOrderID;
      // The copied references are boxed Longs, Strings or enum constants, and the doubles are
      // primitives. The copy and the source therefore share no mutable object through these
      // assignments.
      hollow.state = this.state;
      hollow.priceAverage = this.priceAverage;
      hollow.priceMarket = this.priceMarket;
      hollow.amountOpen = this.amountOpen;
      hollow.amountFilled = this.amountFilled;
      hollow.amountClosed = this.amountClosed;
      hollow.modifiedTime = this.modifiedTime;
      hollow.comment = this.comment;
      hollow.complianceErrorIDs = this.complianceErrorIDs;
      hollow.complianceWarningIDs = this.complianceWarningIDs;
      hollow.complianceErrors = this.complianceErrors;
      hollow.complianceWarnings = this.complianceWarnings;
      return hollow;
   }
   @Override
   public String toString() {
      // Builds a readable dump, not the wire format. Each entry is the tag's string form, "=", the
      // field's string form and a comma, and unset markers are printed as they are. For example, a
      // fresh object starts with the pmOrderID tag text followed by =0, and an unset price prints
      // as NaN.
      StringBuilder builder = new StringBuilder();
      builder.append(TVP.pmOrderID+"="+this.pmOrderID+",");
      builder.append(TVP.pmBasketID+"="+this.pmBasketID+",");
      builder.append(TVP.originatorID+"="+this.originatorID+",");
      builder.append(TVP.authorizerID+"="+this.authorizerID+",");
      builder.append(TVP.subaccountID+"="+this.subaccountID+",");
      builder.append(TVP.accountID+"="+this.accountID+",");
      builder.append(TVP.accountPositionID+"="+this.accountPositionID+",");
      builder.append(TVP.clientID+"="+this.clientID+",");
      builder.append(TVP.clientPositionID+"="+this.clientPositionID+",");
      builder.append(TVP.securityID+"="+this.securityID+",");
      builder.append(TVP.side+"="+this.side+",");
      builder.append(TVP.orderDate+"="+this.orderDate+",");
      builder.append(TVP.state+"="+this.state+",");
      builder.append(TVP.priceLimit+"="+this.priceLimit+",");
      builder.append(TVP.priceGuideline+"="+this.priceGuideline+",");
      builder.append(TVP.priceAverage+"="+this.priceAverage+",");
      builder.append(TVP.priceMarket+"="+this.priceMarket+",");
      builder.append(TVP.amountOpen+"="+this.amountOpen+",");
      builder.append(TVP.amountFilled+"="+this.amountFilled+",");
      builder.append(TVP.amountClosed+"="+this.amountClosed+",");
      builder.append(TVP.systemLocale+"="+this.systemLocale+",");
      builder.append(TVP.externalOrderID+"="+this.externalOrderID+",");
      builder.append(TVP.externalSubaccountID+"="+this.externalSubaccountID+",");
      builder.append(TVP.externalAccountID+"="+this.externalAccountID+",");
      builder.append(TVP.externalClientID+"="+this.externalClientID+",");
      builder.append(TVP.emsSecurityID+"="+this.emsSecurityID+",");
      builder.append(TVP.exchangeIdentifier+"="+this.exchangeIdentifier+",");
      builder.append(TVP.creationTime+"="+this.creationTime+",");
      builder.append(TVP.modifiedTime+"="+this.modifiedTime+",");
      builder.append(TVP.comment+"="+this.comment+",");
      builder.append(TVP.complianceErrorIDs+"="+this.complianceErrorIDs+",");
      builder.append(TVP.complianceWarningIDs+"="+this.complianceWarningIDs+",");
      builder.append(TVP.complianceErrors+"="+this.complianceErrors+",");
      builder.append(TVP.complianceWarnings+"="+this.complianceWarnings+",");
      builder.append(TVP.tradeType+"="+this.tradeType+",");
      builder.append(TVP.stp+"="+this.stp+",");
      builder.append(TVP.stpAlgorithm+"="+this.stpAlgorithm+",");
      builder.append(TVP.stpStartTime+"="+this.stpStartTime+",");
      builder.append(TVP.stpEndTime+"="+this.stpEndTime+",");
      builder.append(TVP.stpBrokerID+"="+this.stpBrokerID+",");
      builder.append(TVP.stpBrokerCapacity+"="+this.stpBrokerCapacity+",");
      // end marker
      builder.append(TVP.DONE+"="+OrderPM.class.getSimpleName()+".");
      // Unlike toTagValueMessage, this lists every field whatever its value, so a fresh object
      // still produces all 41 entries before the end marker.
      return builder.toString();
   }
   //
   // TagValue Transport:
   //
   public String toTagValueMessage() {
      StringBuilder builder = new StringBuilder();
      if (!this.pmOrderID.equals(0L)) {
         builder.append(TVP.pmOrderID.code());
         builder.append("\u001f");
         builder.append(this.pmOrderID);
         builder.append("\u001e");
      }
      if (!this.pmBasketID.equals(0L)) {
         builder.append(TVP.pmBasketID.code());
         builder.append("\u001f");
         builder.append(this.pmBasketID);
         builder.append("\u001e");
      }
      if (!this.originatorID.equals(0L)) {
         builder.append(TVP.originatorID.code());
         builder.append("\u001f");
         builder.append(this.originatorID);
         builder.append("\u001e");
      }
      if (!this.authorizerID.equals(0L)) {
         builder.append(TVP.authorizerID.code());
         builder.append("\u001f");
         builder.append(this.authorizerID);
         builder.append("\u001e");
      }
      if (!this.subaccountID.equals(0L)) {
         builder.append(TVP.subaccountID.code());
         builder.append("\u001f");
         builder.append(this.subaccountID);
         builder.append("\u001e");
      }
      if (!this.accountID.equals(0L)) {
         builder.append(TVP.accountID.code());
         builder.append("\u001f");
         builder.append(this.accountID);
         builder.append("\u001e");
      }
      if (!this.accountPositionID.equals(0L)) {
         builder.append(TVP.accountPositionID.code());
         builder.append("\u001f");
         builder.append(this.accountPositionID);
         builder.append("\u001e");
      }
      if (!this.clientID.equals(0L)) {
         builder.append(TVP.clientID.code());
         builder.append("\u001f");
         builder.append(this.clientID);
         builder.append("\u001e");
      }
      if (!this.clientPositionID.equals(0L)) {
         builder.append(TVP.clientPositionID.code());
         builder.append("\u001f");
         builder.append(this.clientPositionID);
         builder.append("\u001e");
      }
      if (!this.securityID.equals(0L)) {
         builder.append(TVP.securityID.code());
         builder.append("\u001f");
         builder.append(this.securityID);
         builder.append("\u001e");
      }
      // Enum fields are written by their code(), not their name. The matching Tag.getTagValue
      // reader in fromTagValueMessage has to accept exactly what code() produces, so codes are the
      // contract between sender and receiver.
      if (this.side != Side.none) {
         builder.append(TVP.side.code());
         builder.append("\u001f");
         builder.append(this.side.code());
         builder.append("\u001e");
      }
      // The literal must be -1L: equals(-1) would box to an Integer, which never equals a Long,
      // and the marker would then be sent as a value. The same holds for the 0L literals in the ID
      // checks.
      if (!this.orderDate.equals(-1L)) {
         builder.append(TVP.orderDate.code());
         builder.append("\u001f");
         builder.append(this.orderDate);
         builder.append("\u001e");
      }
      if (this.state != ObjectState.none) {
         builder.append(TVP.state.code());
         builder.append("\u001f");
         builder.append(this.state.code());
         builder.append("\u001e");
      }
      // StringBuilder.append(double) uses Double.toString, so 100.5 goes out as 100.5 and
      // 12000000.0 as 1.2E7. Tag.getTagValueDouble therefore has to read the exponent form too.
      if (!Double.isNaN(this.priceLimit)) {
         builder.append(TVP.priceLimit.code());
         builder.append("\u001f");
         builder.append(this.priceLimit);
         builder.append("\u001e");
      }
      if (!Double.isNaN(this.priceGuideline)) {
         builder.append(TVP.priceGuideline.code());
         builder.append("\u001f");
         builder.append(this.priceGuideline);
         builder.append("\u001e");
      }
      if (!Double.isNaN(this.priceAverage)) {
         builder.append(TVP.priceAverage.code());
         builder.append("\u001f");
         builder.append(this.priceAverage);
         builder.append("\u001e");
      }
      if (!Double.isNaN(this.priceMarket)) {
         builder.append(TVP.priceMarket.code());
         builder.append("\u001f");
         builder.append(this.priceMarket);
         builder.append("\u001e");
      }
      if (!Double.isNaN(this.amountOpen)) {
         builder.append(TVP.amountOpen.code());
         builder.append("\u001f");
         builder.append(this.amountOpen);
         builder.append("\u001e");
      }
      if (!Double.isNaN(this.amountFilled)) {
         builder.append(TVP.amountFilled.code());
         builder.append("\u001f");
         builder.append(this.amountFilled);
         builder.append("\u001e");
      }
      if (!Double.isNaN(this.amountClosed)) {
         builder.append(TVP.amountClosed.code());
         builder.append("\u001f");
         builder.append(this.amountClosed);
         builder.append("\u001e");
      }
      if (this.systemLocale != SystemLocale.none) {
         builder.append(TVP.systemLocale.code());
         builder.append("\u001f");
         builder.append(this.systemLocale.code());
         builder.append("\u001e");
      }
      if (!" ".equals(this.externalOrderID)) {
         builder.append(TVP.externalOrderID.code());
         builder.append("\u001f");
         builder.append(this.externalOrderID);
         builder.append("\u001e");
      }
      if (!" ".equals(this.externalSubaccountID)) {
         builder.append(TVP.externalSubaccountID.code());
         builder.append("\u001f");
         builder.append(this.externalSubaccountID);
         builder.append("\u001e");
      }
      if (!" ".equals(this.externalAccountID)) {
         builder.append(TVP.externalAccountID.code());
         builder.append("\u001f");
         builder.append(this.externalAccountID);
         builder.append("\u001e");
      }
      if (!" ".equals(this.externalClientID)) {
         builder.append(TVP.externalClientID.code());
         builder.append("\u001f");
         builder.append(this.externalClientID);
         builder.append("\u001e");
      }
      if (!this.emsSecurityID.equals(0L)) {
         // emsSecurityID sits among the string fields but is a Long and follows the 0L rule of the
         // other IDs.
         builder.append(TVP.emsSecurityID.code());
         builder.append("\u001f");
         builder.append(this.emsSecurityID);
         builder.append("\u001e");
      }
      if (!" ".equals(this.exchangeIdentifier)) {
         builder.append(TVP.exchangeIdentifier.code());
         builder.append("\u001f");
         builder.append(this.exchangeIdentifier);
         builder.append("\u001e");
      }
      if (!" ".equals(this.creationTime)) {
         builder.append(TVP.creationTime.code());
         builder.append("\u001f");
         builder.append(this.creationTime);
         builder.append("\u001e");
      }
      if (!" ".equals(this.modifiedTime)) {
         builder.append(TVP.modifiedTime.code());
         builder.append("\u001f");
         builder.append(this.modifiedTime);
         builder.append("\u001e");
      }
      if (!" ".equals(this.comment)) {
         builder.append(TVP.comment.code());
         builder.append("\u001f");
         builder.append(this.comment);
         builder.append("\u001e");
      }
      if (!" ".equals(this.complianceErrorIDs)) {
         builder.append(TVP.complianceErrorIDs.code());
         builder.append("\u001f");
         builder.append(this.complianceErrorIDs);
         builder.append("\u001e");
      }
      if (!" ".equals(this.complianceWarningIDs)) {
         builder.append(TVP.complianceWarningIDs.code());
         builder.append("\u001f");
         builder.append(this.complianceWarningIDs);
         builder.append("\u001e");
      }
      if (!" ".equals(this.complianceErrors)) {
         builder.append(TVP.complianceErrors.code());
         builder.append("\u001f");
         builder.append(this.complianceErrors);
         builder.append("\u001e");
      }
      if (!" ".equals(this.complianceWarnings)) {
         builder.append(TVP.complianceWarnings.code());
         builder.append("\u001f");
         builder.append(this.complianceWarnings);
         builder.append("\u001e");
      }
      if (this.tradeType != TradeType.none) {
         builder.append(TVP.tradeType.code());
         builder.append("\u001f");
         builder.append(this.tradeType.code());
         builder.append("\u001e");
      }
      if (this.stp != WireBoolean.none) {
         builder.append(TVP.stp.code());
         builder.append("\u001f");
         builder.append(this.stp.code());
         builder.append("\u001e");
      }
      if (this.stpAlgorithm != TradeType.none) {
         builder.append(TVP.stpAlgorithm.code());
         builder.append("\u001f");
         builder.append(this.stpAlgorithm.code());
         builder.append("\u001e");
      }
      // The stp times are primitives, so != against Long.MIN_VALUE is a value comparison. Zero is
      // an ordinary value and is sent.
      if (this.stpStartTime != Long.MIN_VALUE) {
         builder.append(TVP.stpStartTime.code());
         builder.append("\u001f");
         builder.append(this.stpStartTime);
         builder.append("\u001e");
      }
      if (this.stpEndTime != Long.MIN_VALUE) {
         builder.append(TVP.stpEndTime.code());
         builder.append("\u001f");
         builder.append(this.stpEndTime);
         builder.append("\u001e");
      }
      if (!this.stpBrokerID.equals(0L)) {
         builder.append(TVP.stpBrokerID.code());
         builder.append("\u001f");
         builder.append(this.stpBrokerID);
         builder.append("\u001e");
      }
      if (this.stpBrokerCapacity != BrokerCapacity.none) {
         builder.append(TVP.stpBrokerCapacity.code());
         builder.append("\u001f");
         builder.append(this.stpBrokerCapacity.code());
         builder.append("\u001e");
      }
      // denotes end of message
      builder.append(TVP.DONE.code()+"\u001f"+OrderPM.class.getSimpleName()+"\u001e");
      // The DONE pair is appended even when every field is unset, so the shortest message is that
      // marker alone, and fromTagValueMessage always finds an end.
      return builder.toString();
   }
   /**
    * Reads tag/value pairs from a tokenizer positioned at this object's first tag and assigns each
    * known tag to its field. Fields whose tags do not appear keep their current values, so calling
    * this on a populated object overlays the message rather than replacing the object. It stops
    * after the DONE tag and its value and leaves any later tokens in the shared tokenizer for the
    * caller.
    */
   public void fromTagValueMessage(StringTokenizer tvm) {
      TVP tvpc;
      // Tag.getTag reads the next tag, and each case then reads that tag's value. Every branch,
      // including default, must consume exactly one value so that tags and values stay paired.
      while ((tvpc = Tag.getTag(tvm)) != TVP.DONE) {
         switch(tvpc) {
            case pmOrderID:
               this.pmOrderID = Tag.getTagValueID(tvm);
               break;
            case pmBasketID:
               this.pmBasketID = Tag.getTagValueID(tvm);
               break;
            case originatorID:
               this.originatorID = Tag.getTagValueID(tvm);
               break;
            case authorizerID:
               this.authorizerID = Tag.getTagValueID(tvm);
               break;
            case subaccountID:
               this.subaccountID = Tag.getTagValueID(tvm);
               break;
            case accountID:
               this.accountID = Tag.getTagValueID(tvm);
               break;
            case accountPositionID:
               this.accountPositionID = Tag.getTagValueID(tvm);
               break;
            case clientID:
               this.clientID = Tag.getTagValueID(tvm);
               break;
            case clientPositionID:
               this.clientPositionID = Tag.getTagValueID(tvm);
               break;
            case securityID:
               this.securityID = Tag.getTagValueID(tvm);
               break;
            case side:
               this.side = Tag.getTagValueSide(tvm);
               break;
            case orderDate:
               // orderDate is read with the same reader as the IDs because it is a boxed Long too.
               // The stp times below use getTagValueLong for their primitive long fields.
               this.orderDate = Tag.getTagValueID(tvm);
               break;
            case state:
               this.state = Tag.getTagValueObjectState(tvm);
               break;
            case priceLimit:
               // A price the sender left unset is simply absent from the message, so the field
               // keeps NaN instead of passing through this reader.
               this.priceLimit = Tag.getTagValueDouble(tvm);
               break;
            case priceGuideline:
               this.priceGuideline = Tag.getTagValueDouble(tvm);
               break;
            case priceAverage:
               this.priceAverage = Tag.getTagValueDouble(tvm);
               break;
            case priceMarket:
               this.priceMarket = Tag.getTagValueDouble(tvm);
               break;
            case amountOpen:
               this.amountOpen = Tag.getTagValueDouble(tvm);
               break;
            case amountFilled:
               this.amountFilled = Tag.getTagValueDouble(tvm);
               break;
            case amountClosed:
               this.amountClosed = Tag.getTagValueDouble(tvm);
               break;
            case systemLocale:
               this.systemLocale = Tag.getTagValueSystemLocale(tvm);
               break;
            case externalOrderID:
               this.externalOrderID = Tag.getTagValueString(tvm);
               break;
            case externalSubaccountID:
               this.externalSubaccountID = Tag.getTagValueString(tvm);
               break;
            case externalAccountID:
               this.externalAccountID = Tag.getTagValueString(tvm);
               break;
            case externalClientID:
               this.externalClientID = Tag.getTagValueString(tvm);
               break;
            case emsSecurityID:
               this.emsSecurityID = Tag.getTagValueID(tvm);
               break;
            case exchangeIdentifier:
               this.exchangeIdentifier = Tag.getTagValueString(tvm);
               break;
            case creationTime:
               this.creationTime = Tag.getTagValueString(tvm);
               break;
            case modifiedTime:
               this.modifiedTime = Tag.getTagValueString(tvm);
               break;
            case comment:
               this.comment = Tag.getTagValueString(tvm);
               break;
            case complianceErrorIDs:
               this.complianceErrorIDs = Tag.getTagValueString(tvm);
               break;
            case complianceWarningIDs:
               this.complianceWarningIDs = Tag.getTagValueString(tvm);
               break;
            case complianceErrors:
               this.complianceErrors = Tag.getTagValueString(tvm);
               break;
            case complianceWarnings:
               this.complianceWarnings = Tag.getTagValueString(tvm);
               break;
            case tradeType:
               this.tradeType = Tag.getTagValueTradeType(tvm);
               break;
            case stp:
               this.stp = Tag.getTagValueWireBoolean(tvm);
               break;
            case stpAlgorithm:
               // stpAlgorithm shares the TradeType type and reader with tradeType; only the tag
               // decides which field receives the value.
               this.stpAlgorithm = Tag.getTagValueTradeType(tvm);
               break;
            case stpStartTime:
               this.stpStartTime = Tag.getTagValueLong(tvm);
               break;
            case stpEndTime:
               this.stpEndTime = Tag.getTagValueLong(tvm);
               break;
            case stpBrokerID:
               this.stpBrokerID = Tag.getTagValueID(tvm);
               break;
            case stpBrokerCapacity:
               this.stpBrokerCapacity = Tag.getTagValueBrokerCapacity(tvm);
               break;
            default:
               // A tag with no field here is printed to standard output, and getTagValueSkip
               // discards its value. This keeps the tag/value pairing in step so parsing continues
               // instead of failing.
               System.out.println(OrderPM.class.getSimpleName()+" skipped tag " + tvpc);
               Tag.getTagValueSkip(tvm);
               break;
         }
      }
      // Consumes the value that follows DONE, the class name written by toTagValueMessage. Without
      // this step, the next read from this tokenizer would start on that name instead of on a tag.
      Tag.getTagValueSkip(tvm);
   }

   /**
    * Returns the same field as getPmBasketID.
    */
   public Long pmBasketIDGet() {
      return this.pmBasketID;
   }

   /**
    * Builds one INSERT statement that lists all 41 columns, pmOrderID included, in the order used
    * by SQLSelect and fromSQLSelectResultSet. Unlike the wire message, nothing is omitted here, so
    * the unset markers are translated into storable values.
    */
   public String toInsertSQLString() {
      StringBuilder builder = new StringBuilder();
      builder.append("INSERT INTO OrderPM (");
         builder.append("pmOrderID"); builder.append(",");
         builder.append("pmBasketID"); builder.append(",");
         builder.append("originatorID"); builder.append(",");
         builder.append("authorizerID"); builder.append(",");
         builder.append("subaccountID"); builder.append(",");
         builder.append("accountID"); builder.append(",");
         builder.append("accountPositionID"); builder.append(",");
         builder.append("clientID"); builder.append(",");
         builder.append("clientPositionID"); builder.append(",");
         builder.append("securityID"); builder.append(",");
         builder.append("side"); builder.append(",");
         builder.append("orderDate"); builder.append(",");
         builder.append("state"); builder.append(",");
         builder.append("priceLimit"); builder.append(",");
         builder.append("priceGuideline"); builder.append(",");
         builder.append("priceAverage"); builder.append(",");
         builder.append("priceMarket"); builder.append(",");
         builder.append("amountOpen"); builder.append(",");
         builder.append("amountFilled"); builder.append(",");
         builder.append("amountClosed"); builder.append(",");
         builder.append("systemLocale"); builder.append(",");
         builder.append("externalOrderID"); builder.append(",");
         builder.append("externalSubaccountID"); builder.append(",");
         builder.append("externalAccountID"); builder.append(",");
         builder.append("externalClientID"); builder.append(",");
         builder.append("emsSecurityID"); builder.append(",");
         builder.append("exchangeIdentifier"); builder.append(",");
         builder.append("creationTime"); builder.append(",");
         builder.append("modifiedTime"); builder.append(",");
         builder.append("comment"); builder.append(",");
         builder.append("complianceErrorIDs"); builder.append(",");
         builder.append("complianceWarningIDs"); builder.append(",");
         builder.append("complianceErrors"); builder.append(",");
         builder.append("complianceWarnings"); builder.append(",");
         builder.append("tradeType"); builder.append(",");
         builder.append("stp"); builder.append(",");
         builder.append("stpAlgorithm"); builder.append(",");
         builder.append("stpStartTime"); builder.append(",");
         builder.append("stpEndTime"); builder.append(",");
         builder.append("stpBrokerID"); builder.append(",");
         builder.append("stpBrokerCapacity");
      // The values must follow the column list position for position. A new field has to be added
      // to both lists here and at the same index in SQLSelect and fromSQLSelectResultSet.
      builder.append(") VALUES (");
         // IDs are written as bare numbers without translation, so an unset ID is stored as 0, the
         // same as its marker.
         builder.append(this.pmOrderID); builder.append(",");
         builder.append(this.pmBasketID); builder.append(",");
         builder.append(this.originatorID); builder.append(",");
         builder.append(this.authorizerID); builder.append(",");
         builder.append(this.subaccountID); builder.append(",");
         builder.append(this.accountID); builder.append(",");
         builder.append(this.accountPositionID); builder.append(",");
         builder.append(this.clientID); builder.append(",");
         builder.append(this.clientPositionID); builder.append(",");
         builder.append(this.securityID); builder.append(",");
         // Enums are stored by code(). fromSQLSelectResultSet turns these numbers back into
         // constants with the find lookups on the map object.
         builder.append(this.side.code()); builder.append(",");
         // Each if/else branch holds a single statement, so the builder.append(",") that follows
         // on the else line runs in both cases. Putting it inside braces with the else would drop
         // the comma after real values. Example: orderDate 7 writes "7,", and -1 writes "0,".
         if(this.orderDate != -1L) builder.append(this.orderDate);
         else builder.append("0"); builder.append(",");
         builder.append(this.state.code()); builder.append(",");
         // NaN becomes the text 0.0, so an unset price and a real zero price share one stored
         // value. A real value is written in Double.toString form, for example 99.25.
         if(!Double.isNaN(this.priceLimit)) builder.append(this.priceLimit);
         else builder.append("0.0"); builder.append(",");
         if(!Double.isNaN(this.priceGuideline)) builder.append(this.priceGuideline);
         else builder.append("0.0"); builder.append(",");
         if(!Double.isNaN(this.priceAverage)) builder.append(this.priceAverage);
         else builder.append("0.0"); builder.append(",");
         if(!Double.isNaN(this.priceMarket)) builder.append(this.priceMarket);
         else builder.append("0.0"); builder.append(",");
         if(!Double.isNaN(this.amountOpen)) builder.append(this.amountOpen);
         else builder.append("0.0"); builder.append(",");
         if(!Double.isNaN(this.amountFilled)) builder.append(this.amountFilled);
         else builder.append("0.0"); builder.append(",");
         if(!Double.isNaN(this.amountClosed)) builder.append(this.amountClosed);
         else builder.append("0.0"); builder.append(",");
         builder.append(this.systemLocale.code()); builder.append(",");
         // Each string is passed through Tag.truncAndReplace with a per-column length (32 here,
         // then 16, 24, 128 and 255) and wrapped in single quotes. toUpdateSQLString uses the same
         // lengths for the same columns, and the two must stay in step. An unset string goes out
         // as its single-space marker.
         builder.append("'"); builder.append(Tag.truncAndReplace(this.externalOrderID, 32)); builder.append("'"); builder.append(",");
         builder.append("'"); builder.append(Tag.truncAndReplace(this.externalSubaccountID, 32)); builder.append("'"); builder.append(",");
         builder.append("'"); builder.append(Tag.truncAndReplace(this.externalAccountID, 32)); builder.append("'"); builder.append(",");
         builder.append("'"); builder.append(Tag.truncAndReplace(this.externalClientID, 32)); builder.append("'"); builder.append(",");
         // emsSecurityID is numeric, so unlike its string neighbours it is written without quotes.
         builder.append(this.emsSecurityID); builder.append(",");
         builder.append("'"); builder.append(Tag.truncAndReplace(this.exchangeIdentifier, 16)); builder.append("'"); builder.append(",");
         builder.append("'"); builder.append(Tag.truncAndReplace(this.creationTime, 24)); builder.append("'"); builder.append(",");
         builder.append("'"); builder.append(Tag.truncAndReplace(this.modifiedTime, 24)); builder.append("'"); builder.append(",");
         builder.append("'"); builder.append(Tag.truncAndReplace(this.comment, 128)); builder.append("'"); builder.append(",");
         builder.append("'"); builder.append(Tag.truncAndReplace(this.complianceErrorIDs, 255)); builder.append("'"); builder.append(",");
         builder.append("'"); builder.append(Tag.truncAndReplace(this.complianceWarningIDs, 255)); builder.append("'"); builder.append(",");
         builder.append("'"); builder.append(Tag.truncAndReplace(this.complianceErrors, 255)); builder.append("'"); builder.append(",");
         builder.append("'"); builder.append(Tag.truncAndReplace(this.complianceWarnings, 255)); builder.append("'"); builder.append(",");
         builder.append(this.tradeType.code()); builder.append(",");
         builder.append(this.stp.code()); builder.append(",");
         builder.append(this.stpAlgorithm.code()); builder.append(",");
         // Uses the same always-running comma as orderDate, with Long.MIN_VALUE mapped to 0.
         if(this.stpStartTime != Long.MIN_VALUE) builder.append(this.stpStartTime);
         else builder.append("0"); builder.append(",");
         if(this.stpEndTime != Long.MIN_VALUE) builder.append(this.stpEndTime);
         else builder.append("0"); builder.append(",");
         builder.append(this.stpBrokerID); builder.append(",");
         builder.append(this.stpBrokerCapacity.code());
      // Ends with a semicolon and newline, so statements built from several objects can be joined
      // one per line.
      builder.append(");\n");
      return builder.toString();
   }
   /**
    * Compares newOne with this object field by field. For each field that newOne has set and that
    * differs, it appends column=value and copies the value into this object, so the receiver ends
    * up holding the merged state. It returns null when no field qualifies, otherwise one UPDATE
    * keyed on this object's pmOrderID, which is never compared or changed. A stored field can
    * therefore never be reset to its unset marker through this method.
    */
   public String toUpdateSQLString(OrderPM newOne) {
      // stuffToDo records whether any assignment was appended. It, not the builder's length,
      // decides between returning null and finishing the statement.
      boolean stuffToDo = false;
      StringBuilder builder = new StringBuilder();
      // every assignment ends in a comma
      builder.append("UPDATE OrderPM SET ");
      // The != 0L test unboxes newOne's Long, so a null field in newOne throws
      // NullPointerException, and equals then compares the boxed values. The copy into this object
      // happens in the same block, so a second call with the same newOne finds no difference.
      if(newOne.pmBasketID != 0L && !newOne.pmBasketID.equals(this.pmBasketID)) { builder.append("pmBasketID="); builder.append(newOne.pmBasketID); builder.append(","); this.pmBasketID = newOne.pmBasketID; stuffToDo = true; }
      if(newOne.originatorID != 0L && !newOne.originatorID.equals(this.originatorID)) { builder.append("originatorID="); builder.append(newOne.originatorID); builder.append(","); this.originatorID = newOne.originatorID; stuffToDo = true; }
      if(newOne.authorizerID != 0L && !newOne.authorizerID.equals(this.authorizerID)) { builder.append("authorizerID="); builder.append(newOne.authorizerID); builder.append(","); this.authorizerID = newOne.authorizerID; stuffToDo = true; }
      if(newOne.subaccountID != 0L && !newOne.subaccountID.equals(this.subaccountID)) { builder.append("subaccountID="); builder.append(newOne.subaccountID); builder.append(","); this.subaccountID = newOne.subaccountID; stuffToDo = true; }
      if(newOne.accountID != 0L && !newOne.accountID.equals(this.accountID)) { builder.append("accountID="); builder.append(newOne.accountID); builder.append(","); this.accountID = newOne.accountID; stuffToDo = true; }
      if(newOne.accountPositionID != 0L && !newOne.accountPositionID.equals(this.accountPositionID)) { builder.append("accountPositionID="); builder.append(newOne.accountPositionID); builder.append(","); this.accountPositionID = newOne.accountPositionID; stuffToDo = true; }
      if(newOne.clientID != 0L && !newOne.clientID.equals(this.clientID)) { builder.append("clientID="); builder.append(newOne.clientID); builder.append(","); this.clientID = newOne.clientID; stuffToDo = true; }
      if(newOne.clientPositionID != 0L && !newOne.clientPositionID.equals(this.clientPositionID)) { builder.append("clientPositionID="); builder.append(newOne.clientPositionID); builder.append(","); this.clientPositionID = newOne.clientPositionID; stuffToDo = true; }
      if(newOne.securityID != 0L && !newOne.securityID.equals(this.securityID)) { builder.append("securityID="); builder.append(newOne.securityID); builder.append(","); this.securityID = newOne.securityID; stuffToDo = true; }
      // Enums are compared by identity, first against none and then against the current value, and
      // written as code().
      if(newOne.side != Side.none && newOne.side != this.side) { builder.append("side="); builder.append(newOne.side.code()); builder.append(","); this.side = newOne.side; stuffToDo = true; }
      // orderDate uses -1L as its marker here, matching its default, rather than the 0L of the
      // IDs.
      if(newOne.orderDate != -1L && !newOne.orderDate.equals(this.orderDate)) { builder.append("orderDate="); builder.append(newOne.orderDate); builder.append(","); this.orderDate = newOne.orderDate; stuffToDo = true; }
      if(newOne.state != ObjectState.none && newOne.state != this.state) { builder.append("state="); builder.append(newOne.state.code()); builder.append(","); this.state = newOne.state; stuffToDo = true; }
      // Doubles need both tests. NaN in newOne means unset and is skipped, and otherwise
      // Tag.isEqual, not ==, decides whether the price counts as changed and gets written.
      if(!Double.isNaN(newOne.priceLimit) && !Tag.isEqual(newOne.priceLimit, this.priceLimit)) { builder.append("priceLimit="); builder.append(newOne.priceLimit); builder.append(","); this.priceLimit = newOne.priceLimit; stuffToDo = true; }
      if(!Double.isNaN(newOne.priceGuideline) && !Tag.isEqual(newOne.priceGuideline, this.priceGuideline)) { builder.append("priceGuideline="); builder.append(newOne.priceGuideline); builder.append(","); this.priceGuideline = newOne.priceGuideline; stuffToDo = true; }
      if(!Double.isNaN(newOne.priceAverage) && !Tag.isEqual(newOne.priceAverage, this.priceAverage)) { builder.append("priceAverage="); builder.append(newOne.priceAverage); builder.append(","); this.priceAverage = newOne.priceAverage; stuffToDo = true; }
      if(!Double.isNaN(newOne.priceMarket) && !Tag.isEqual(newOne.priceMarket, this.priceMarket)) { builder.append("priceMarket="); builder.append(newOne.priceMarket); builder.append(","); this.priceMarket = newOne.priceMarket; stuffToDo = true; }
      if(!Double.isNaN(newOne.amountOpen) && !Tag.isEqual(newOne.amountOpen, this.amountOpen)) { builder.append("amountOpen="); builder.append(newOne.amountOpen); builder.append(","); this.amountOpen = newOne.amountOpen; stuffToDo = true; }
      if(!Double.isNaN(newOne.amountFilled) && !Tag.isEqual(newOne.amountFilled, this.amountFilled)) { builder.append("amountFilled="); builder.append(newOne.amountFilled); builder.append(","); this.amountFilled = newOne.amountFilled; stuffToDo = true; }
      if(!Double.isNaN(newOne.amountClosed) && !Tag.isEqual(newOne.amountClosed, this.amountClosed)) { builder.append("amountClosed="); builder.append(newOne.amountClosed); builder.append(","); this.amountClosed = newOne.amountClosed; stuffToDo = true; }
      if(newOne.systemLocale != SystemLocale.none && newOne.systemLocale != this.systemLocale) { builder.append("systemLocale="); builder.append(newOne.systemLocale.code()); builder.append(","); this.systemLocale = newOne.systemLocale; stuffToDo = true; }
      // String assignments are written as column= 'value', with a space after the equals sign, and
      // truncated to the same length as in the INSERT. The object receives the full, untruncated
      // string, so for long values this object and the stored row can differ. The closing "',"
      // keeps the rule that every assignment ends in a comma.
      if(!" ".equals(newOne.externalOrderID) && !newOne.externalOrderID.equals(this.externalOrderID)) { builder.append("externalOrderID= '"); builder.append(Tag.truncAndReplace(newOne.externalOrderID, 32)); builder.append("',"); this.externalOrderID = newOne.externalOrderID; stuffToDo = true; }
      if(!" ".equals(newOne.externalSubaccountID) && !newOne.externalSubaccountID.equals(this.externalSubaccountID)) { builder.append("externalSubaccountID= '"); builder.append(Tag.truncAndReplace(newOne.externalSubaccountID, 32)); builder.append("',"); this.externalSubaccountID = newOne.externalSubaccountID; stuffToDo = true; }
      if(!" ".equals(newOne.externalAccountID) && !newOne.externalAccountID.equals(this.externalAccountID)) { builder.append("externalAccountID= '"); builder.append(Tag.truncAndReplace(newOne.externalAccountID, 32)); builder.append("',"); this.externalAccountID = newOne.externalAccountID; stuffToDo = true; }
      if(!" ".equals(newOne.externalClientID) && !newOne.externalClientID.equals(this.externalClientID)) { builder.append("externalClientID= '"); builder.append(Tag.truncAndReplace(newOne.externalClientID, 32)); builder.append("',"); this.externalClientID = newOne.externalClientID; stuffToDo = true; }
      if(newOne.emsSecurityID != 0L && !newOne.emsSecurityID.equals(this.emsSecurityID)) { builder.append("emsSecurityID="); builder.append(newOne.emsSecurityID); builder.append(","); this.emsSecurityID = newOne.emsSecurityID; stuffToDo = true; }
      if(!" ".equals(newOne.exchangeIdentifier) && !newOne.exchangeIdentifier.equals(this.exchangeIdentifier)) { builder.append("exchangeIdentifier= '"); builder.append(Tag.truncAndReplace(newOne.exchangeIdentifier, 16)); builder.append("',"); this.exchangeIdentifier = newOne.exchangeIdentifier; stuffToDo = true; }
      if(!" ".equals(newOne.creationTime) && !newOne.creationTime.equals(this.creationTime)) { builder.append("creationTime= '"); builder.append(Tag.truncAndReplace(newOne.creationTime, 24)); builder.append("',"); this.creationTime = newOne.creationTime; stuffToDo = true; }
      if(!" ".equals(newOne.modifiedTime) && !newOne.modifiedTime.equals(this.modifiedTime)) { builder.append("modifiedTime= '"); builder.append(Tag.truncAndReplace(newOne.modifiedTime, 24)); builder.append("',"); this.modifiedTime = newOne.modifiedTime; stuffToDo = true; }
      if(!" ".equals(newOne.comment) && !newOne.comment.equals(this.comment)) { builder.append("comment= '"); builder.append(Tag.truncAndReplace(newOne.comment, 128)); builder.append("',"); this.comment = newOne.comment; stuffToDo = true; }
      if(!" ".equals(newOne.complianceErrorIDs) && !newOne.complianceErrorIDs.equals(this.complianceErrorIDs)) { builder.append("complianceErrorIDs= '"); builder.append(Tag.truncAndReplace(newOne.complianceErrorIDs, 255)); builder.append("',"); this.complianceErrorIDs = newOne.complianceErrorIDs; stuffToDo = true; }
      if(!" ".equals(newOne.complianceWarningIDs) && !newOne.complianceWarningIDs.equals(this.complianceWarningIDs)) { builder.append("complianceWarningIDs= '"); builder.append(Tag.truncAndReplace(newOne.complianceWarningIDs, 255)); builder.append("',"); this.complianceWarningIDs = newOne.complianceWarningIDs; stuffToDo = true; }
      if(!" ".equals(newOne.complianceErrors) && !newOne.complianceErrors.equals(this.complianceErrors)) { builder.append("complianceErrors= '"); builder.append(Tag.truncAndReplace(newOne.complianceErrors, 255)); builder.append("',"); this.complianceErrors = newOne.complianceErrors; stuffToDo = true; }
      if(!" ".equals(newOne.complianceWarnings) && !newOne.complianceWarnings.equals(this.complianceWarnings)) { builder.append("complianceWarnings= '"); builder.append(Tag.truncAndReplace(newOne.complianceWarnings, 255)); builder.append("',"); this.complianceWarnings = newOne.complianceWarnings; stuffToDo = true; }
      if(newOne.tradeType != TradeType.none && newOne.tradeType != this.tradeType) { builder.append("tradeType="); builder.append(newOne.tradeType.code()); builder.append(","); this.tradeType = newOne.tradeType; stuffToDo = true; }
      if(newOne.stp != WireBoolean.none && newOne.stp != this.stp) { builder.append("stp="); builder.append(newOne.stp.code()); builder.append(","); this.stp = newOne.stp; stuffToDo = true; }
      if(newOne.stpAlgorithm != TradeType.none && newOne.stpAlgorithm != this.stpAlgorithm) { builder.append("stpAlgorithm="); builder.append(newOne.stpAlgorithm.code()); builder.append(","); this.stpAlgorithm = newOne.stpAlgorithm; stuffToDo = true; }
      // The stp times compare primitives directly with != against Long.MIN_VALUE and against the
      // current value.
      if(newOne.stpStartTime != Long.MIN_VALUE && newOne.stpStartTime != this.stpStartTime) { builder.append("stpStartTime="); builder.append(newOne.stpStartTime); builder.append(","); this.stpStartTime = newOne.stpStartTime; stuffToDo = true; }
      if(newOne.stpEndTime != Long.MIN_VALUE && newOne.stpEndTime != this.stpEndTime) { builder.append("stpEndTime="); builder.append(newOne.stpEndTime); builder.append(","); this.stpEndTime = newOne.stpEndTime; stuffToDo = true; }
      if(newOne.stpBrokerID != 0L && !newOne.stpBrokerID.equals(this.stpBrokerID)) { builder.append("stpBrokerID="); builder.append(newOne.stpBrokerID); builder.append(","); this.stpBrokerID = newOne.stpBrokerID; stuffToDo = true; }
      if(newOne.stpBrokerCapacity != BrokerCapacity.none && newOne.stpBrokerCapacity != this.stpBrokerCapacity) { builder.append("stpBrokerCapacity="); builder.append(newOne.stpBrokerCapacity.code()); builder.append(","); this.stpBrokerCapacity = newOne.stpBrokerCapacity; stuffToDo = true; }
      if(!stuffToDo) return null; // nothing changed
      // replace the trailing comma with a space and then add the where clause
      builder.setCharAt(builder.length()-1, ' ');
      // Example: if only state changed on order 42, the text becomes UPDATE OrderPM SET state=<new
      // code>, the trailing comma turns into a space, and WHERE adds a second space, giving SET
      // state=<new code>  WHERE pmOrderID=42;\n.
      builder.append(" WHERE ");
         // pmOrderID is taken from this object, so the receiver must already carry the row's ID.
         // With the 0L default, the statement targets pmOrderID=0.
         builder.append("pmOrderID=" + this.pmOrderID);
      builder.append(";\n");
      return builder.toString();
   }
   /**
    * Applies the same per-field rule as toUpdateSQLString, where a set, differing value in newOne
    * overwrites this one, but builds no SQL. Instead it records each overwritten field's tag in
    * modifiedSet, and pmOrderID is never merged. If toUpdateSQLString already ran with the same
    * newOne, the ID, enum, string and long fields already match, so none of their tags is added
    * here.
    */
   public void modifyScalars(OrderPM newOne) {
      // Clearing first makes modifiedSet describe only this call; a caller tracking changes across
      // several merges must read it between calls. Example: if newOne differs only in state and
      // leaves every other field unset, modifiedSet ends as just the state tag.
      this.modifiedSet.clear();
      // Each add uses the field's own TVP tag, so getValue on any member of modifiedSet returns
      // the newly written value.
      if(newOne.pmBasketID != 0L && !newOne.pmBasketID.equals(this.pmBasketID)) { this.pmBasketID = newOne.pmBasketID; modifiedSet.add(TVP.pmBasketID); }
      if(newOne.originatorID != 0L && !newOne.originatorID.equals(this.originatorID)) { this.originatorID = newOne.originatorID; modifiedSet.add(TVP.originatorID); }
      if(newOne.authorizerID != 0L && !newOne.authorizerID.equals(this.authorizerID)) { this.authorizerID = newOne.authorizerID; modifiedSet.add(TVP.authorizerID); }
      if(newOne.subaccountID != 0L && !newOne.subaccountID.equals(this.subaccountID)) { this.subaccountID = newOne.subaccountID; modifiedSet.add(TVP.subaccountID); }
      if(newOne.accountID != 0L && !newOne.accountID.equals(this.accountID)) { this.accountID = newOne.accountID; modifiedSet.add(TVP.accountID); }
      if(newOne.accountPositionID != 0L && !newOne.accountPositionID.equals(this.accountPositionID)) { this.accountPositionID = newOne.accountPositionID; modifiedSet.add(TVP.accountPositionID); }
      if(newOne.clientID != 0L && !newOne.clientID.equals(this.clientID)) { this.clientID = newOne.clientID; modifiedSet.add(TVP.clientID); }
      if(newOne.clientPositionID != 0L && !newOne.clientPositionID.equals(this.clientPositionID)) { this.clientPositionID = newOne.clientPositionID; modifiedSet.add(TVP.clientPositionID); }
      if(newOne.securityID != 0L && !newOne.securityID.equals(this.securityID)) { this.securityID = newOne.securityID; modifiedSet.add(TVP.securityID); }
      if(newOne.side != Side.none && newOne.side != this.side) { this.side = newOne.side; modifiedSet.add(TVP.side); }
      if(newOne.orderDate != -1L && !newOne.orderDate.equals(this.orderDate)) { this.orderDate = newOne.orderDate; modifiedSet.add(TVP.orderDate); }
      if(newOne.state != ObjectState.none && newOne.state != this.state) { this.state = newOne.state; modifiedSet.add(TVP.state); }
      // A NaN in newOne is skipped, but a NaN already held here is overwritten whenever
      // Tag.isEqual reports that the two values differ.
      if(!Double.isNaN(newOne.priceLimit) && !Tag.isEqual(newOne.priceLimit, this.priceLimit)) { this.priceLimit = newOne.priceLimit; modifiedSet.add(TVP.priceLimit); }
      if(!Double.isNaN(newOne.priceGuideline) && !Tag.isEqual(newOne.priceGuideline, this.priceGuideline)) { this.priceGuideline = newOne.priceGuideline; modifiedSet.add(TVP.priceGuideline); }
      if(!Double.isNaN(newOne.priceAverage) && !Tag.isEqual(newOne.priceAverage, this.priceAverage)) { this.priceAverage = newOne.priceAverage; modifiedSet.add(TVP.priceAverage); }
      if(!Double.isNaN(newOne.priceMarket) && !Tag.isEqual(newOne.priceMarket, this.priceMarket)) { this.priceMarket = newOne.priceMarket; modifiedSet.add(TVP.priceMarket); }
      if(!Double.isNaN(newOne.amountOpen) && !Tag.isEqual(newOne.amountOpen, this.amountOpen)) { this.amountOpen = newOne.amountOpen; modifiedSet.add(TVP.amountOpen); }
      if(!Double.isNaN(newOne.amountFilled) && !Tag.isEqual(newOne.amountFilled, this.amountFilled)) { this.amountFilled = newOne.amountFilled; modifiedSet.add(TVP.amountFilled); }
      if(!Double.isNaN(newOne.amountClosed) && !Tag.isEqual(newOne.amountClosed, this.amountClosed)) { this.amountClosed = newOne.amountClosed; modifiedSet.add(TVP.amountClosed); }
      if(newOne.systemLocale != SystemLocale.none && newOne.systemLocale != this.systemLocale) { this.systemLocale = newOne.systemLocale; modifiedSet.add(TVP.systemLocale); }
      if(!" ".equals(newOne.externalOrderID) && !newOne.externalOrderID.equals(this.externalOrderID)) { this.externalOrderID = newOne.externalOrderID; modifiedSet.add(TVP.externalOrderID); }
      if(!" ".equals(newOne.externalSubaccountID) && !newOne.externalSubaccountID.equals(this.externalSubaccountID)) { this.externalSubaccountID = newOne.externalSubaccountID; modifiedSet.add(TVP.externalSubaccountID); }
      if(!" ".equals(newOne.externalAccountID) && !newOne.externalAccountID.equals(this.externalAccountID)) { this.externalAccountID = newOne.externalAccountID; modifiedSet.add(TVP.externalAccountID); }
      if(!" ".equals(newOne.externalClientID) && !newOne.externalClientID.equals(this.externalClientID)) { this.externalClientID = newOne.externalClientID; modifiedSet.add(TVP.externalClientID); }
      if(newOne.emsSecurityID != 0L && !newOne.emsSecurityID.equals(this.emsSecurityID)) { this.emsSecurityID = newOne.emsSecurityID; modifiedSet.add(TVP.emsSecurityID); }
      if(!" ".equals(newOne.exchangeIdentifier) && !newOne.exchangeIdentifier.equals(this.exchangeIdentifier)) { this.exchangeIdentifier = newOne.exchangeIdentifier; modifiedSet.add(TVP.exchangeIdentifier); }
      if(!" ".equals(newOne.creationTime) && !newOne.creationTime.equals(this.creationTime)) { this.creationTime = newOne.creationTime; modifiedSet.add(TVP.creationTime); }
      if(!" ".equals(newOne.modifiedTime) && !newOne.modifiedTime.equals(this.modifiedTime)) { this.modifiedTime = newOne.modifiedTime; modifiedSet.add(TVP.modifiedTime); }
      if(!" ".equals(newOne.comment) && !newOne.comment.equals(this.comment)) { this.comment = newOne.comment; modifiedSet.add(TVP.comment); }
      if(!" ".equals(newOne.complianceErrorIDs) && !newOne.complianceErrorIDs.equals(this.complianceErrorIDs)) { this.complianceErrorIDs = newOne.complianceErrorIDs; modifiedSet.add(TVP.complianceErrorIDs); }
      if(!" ".equals(newOne.complianceWarningIDs) && !newOne.complianceWarningIDs.equals(this.complianceWarningIDs)) { this.complianceWarningIDs = newOne.complianceWarningIDs; modifiedSet.add(TVP.complianceWarningIDs); }
      if(!" ".equals(newOne.complianceErrors) && !newOne.complianceErrors.equals(this.complianceErrors)) { this.complianceErrors = newOne.complianceErrors; modifiedSet.add(TVP.complianceErrors); }
      if(!" ".equals(newOne.complianceWarnings) && !newOne.complianceWarnings.equals(this.complianceWarnings)) { this.complianceWarnings = newOne.complianceWarnings; modifiedSet.add(TVP.complianceWarnings); }
      if(newOne.tradeType != TradeType.none && newOne.tradeType != this.tradeType) { this.tradeType = newOne.tradeType; modifiedSet.add(TVP.tradeType); }
      if(newOne.stp != WireBoolean.none && newOne.stp != this.stp) { this.stp = newOne.stp; modifiedSet.add(TVP.stp); }
      if(newOne.stpAlgorithm != TradeType.none && newOne.stpAlgorithm != this.stpAlgorithm) { this.stpAlgorithm = newOne.stpAlgorithm; modifiedSet.add(TVP.stpAlgorithm); }
      if(newOne.stpStartTime != Long.MIN_VALUE && newOne.stpStartTime != this.stpStartTime) { this.stpStartTime = newOne.stpStartTime; modifiedSet.add(TVP.stpStartTime); }
      if(newOne.stpEndTime != Long.MIN_VALUE && newOne.stpEndTime != this.stpEndTime) { this.stpEndTime = newOne.stpEndTime; modifiedSet.add(TVP.stpEndTime); }
      if(newOne.stpBrokerID != 0L && !newOne.stpBrokerID.equals(this.stpBrokerID)) { this.stpBrokerID = newOne.stpBrokerID; modifiedSet.add(TVP.stpBrokerID); }
      if(newOne.stpBrokerCapacity != BrokerCapacity.none && newOne.stpBrokerCapacity != this.stpBrokerCapacity) { this.stpBrokerCapacity = newOne.stpBrokerCapacity; modifiedSet.add(TVP.stpBrokerCapacity); }
   }
   // returns the field value for the given tag, null for unknown tags
   public Object getValue(TVP tvpc) {  
      // Maps each tag to its field so that generic code can read fields by tag, for example each
      // tag in modifiedSet. double fields come back autoboxed as Double and the stp times as Long.
      // Unset fields return their markers (0L, NaN, " ", none), not null.
      switch(tvpc) {
          case pmOrderID: return this.pmOrderID;
          case pmBasketID: return this.pmBasketID;
          case originatorID: return this.originatorID;
          case authorizerID: return this.authorizerID;
          case subaccountID: return this.subaccountID;
          case accountID: return this.accountID;
          case accountPositionID: return this.accountPositionID;
          case clientID: return this.clientID;
          case clientPositionID: return this.clientPositionID;
          case securityID: return this.securityID;
          case side: return this.side;
          case orderDate: return this.orderDate;
          case state: return this.state;
          case priceLimit: return this.priceLimit;
          case priceGuideline: return this.priceGuideline;
          case priceAverage: return this.priceAverage;
          case priceMarket: return this.priceMarket;
          case amountOpen: return this.amountOpen;
          case amountFilled: return this.amountFilled;
          case amountClosed: return this.amountClosed;
          case systemLocale: return this.systemLocale;
          case externalOrderID: return this.externalOrderID;
          case externalSubaccountID: return this.externalSubaccountID;
          case externalAccountID: return this.externalAccountID;
          case externalClientID: return this.externalClientID;
          case emsSecurityID: return this.emsSecurityID;
          case exchangeIdentifier: return this.exchangeIdentifier;
          case creationTime: return this.creationTime;
          case modifiedTime: return this.modifiedTime;
          case comment: return this.comment;
          case complianceErrorIDs: return this.complianceErrorIDs;
          case complianceWarningIDs: return this.complianceWarningIDs;
          case complianceErrors: return this.complianceErrors;
          case complianceWarnings: return this.complianceWarnings;
          case tradeType: return this.tradeType;
          case stp: return this.stp;
          case stpAlgorithm: return this.stpAlgorithm;
          case stpStartTime: return this.stpStartTime;
          case stpEndTime: return this.stpEndTime;
          case stpBrokerID: return this.stpBrokerID;
          case stpBrokerCapacity: return this.stpBrokerCapacity;
          // DONE and any other tag without a field land here, so a null result never stands for a
          // field's value.
          default: return null;
      }
   }
   // column order must match SQLSelect
   public void fromSQLSelectResultSet(ResultSet rs) throws SQLException {
      // Fills every field from the current row by column position 1 to 41, the order in which
      // SQLSelect lists them, so rs must already be on a row. JDBC getLong and getDouble return 0
      // for SQL NULL, while getString returns null, which leaves a string field null rather than
      // at its " " marker. modifiedSet is not touched.
      this.pmOrderID = rs.getLong(1);
      this.pmBasketID = rs.getLong(2);
      this.originatorID = rs.getLong(3);
      this.authorizerID = rs.getLong(4);
      this.subaccountID = rs.getLong(5);
      this.accountID = rs.getLong(6);
      this.accountPositionID = rs.getLong(7);
      this.clientID = rs.getLong(8);
      this.clientPositionID = rs.getLong(9);
      this.securityID = rs.getLong(10);
      // Numeric codes from the table become enum constants again through the find lookups on the
      // map object, reversing the code() values written by the INSERT and UPDATE.
      this.side = RosettaStone.map.findSide(rs.getLong(11));
      this.orderDate = rs.getLong(12);
      this.state = RosettaStone.map.findObjectState(rs.getLong(13));
      // Prices and amounts stored as 0.0 in place of NaN come back as 0.0. After a load they count
      // as set values for toTagValueMessage and the merges.
      this.priceLimit = rs.getDouble(14);
      this.priceGuideline = rs.getDouble(15);
      this.priceAverage = rs.getDouble(16);
      this.priceMarket = rs.getDouble(17);
      this.amountOpen = rs.getDouble(18);
      this.amountFilled = rs.getDouble(19);
      this.amountClosed = rs.getDouble(20);
      this.systemLocale = RosettaStone.map.findSystemLocale(rs.getLong(21));
      this.externalOrderID = rs.getString(22);
      this.externalSubaccountID = rs.getString(23);
      this.externalAccountID = rs.getString(24);
      this.externalClientID = rs.getString(25);
      this.emsSecurityID = rs.getLong(26);
      this.exchangeIdentifier = rs.getString(27);
      this.creationTime = rs.getString(28);
      this.modifiedTime = rs.getString(29);
      this.comment = rs.getString(30);
      this.complianceErrorIDs = rs.getString(31);
      this.complianceWarningIDs = rs.getString(32);
      this.complianceErrors = rs.getString(33);
      this.complianceWarnings = rs.getString(34);
      this.tradeType = RosettaStone.map.findTradeType(rs.getLong(35));
      this.stp = RosettaStone.map.findWireBoolean(rs.getLong(36));
      this.stpAlgorithm = RosettaStone.map.findTradeType(rs.getLong(37));
      // stp times inserted as 0 in place of Long.MIN_VALUE likewise return as 0, which the wire
      // and merge code treat as a real time.
      this.stpStartTime = rs.getLong(38);
      this.stpEndTime = rs.getLong(39);
      this.stpBrokerID = rs.getLong(40);
      this.stpBrokerCapacity = RosettaStone.map.findBrokerCapacity(rs.getLong(41));
   }
   /**
    * Selects all 41 columns of every row with no WHERE clause; any filter has to be appended after
    * FROM OrderPM. Its column order is the index contract for fromSQLSelectResultSet.
    */
   public static final String SQLSelect = "" + 
   "SELECT pmOrderID, pmBasketID, originatorID, authorizerID, subaccountID, accountID, accountPositionID, clientID, clientPositionID, securityID, side, orderDate, state, priceLimit, priceGuideline, priceAverage, priceMarket, amountOpen, amountFilled, amountClosed, systemLocale, externalOrderID, externalSubaccountID, externalAccountID, externalClientID, emsSecurityID, exchangeIdentifier, creationTime, modifiedTime, comment, complianceErrorIDs, complianceWarningIDs, complianceErrors, complianceWarnings, tradeType, stp, stpAlgorithm, stpStartTime, stpEndTime, stpBrokerID, stpBrokerCapacity FROM OrderPM";
   /**
    * These accessors read and write the public fields directly, with no validation. Only
    * modifyScalars updates modifiedSet, so changes made through them are not recorded there.
    */
   public Long getPmOrderID() { return this.pmOrderID; }
   /**
    * A null ID is accepted here, but hashCode and toTagValueMessage dereference pmOrderID and
    * would then throw.
    */
   public void setPmOrderID(Long pmOrderID) { this.pmOrderID = pmOrderID; };
   public Long getPmBasketID() { return this.pmBasketID; }
   public void setPmBasketID(Long pmBasketID) { this.pmBasketID = pmBasketID; };
   public Long getOriginatorID() { return this.originatorID; }
   public void setOriginatorID(Long originatorID) { this.originatorID = originatorID; };
   public Long getAuthorizerID() { return this.authorizerID; }
   public void setAuthorizerID(Long authorizerID) { this.authorizerID = authorizerID; };
   public Long getSubaccountID() { return this.subaccountID; }
   public void setSubaccountID(Long subaccountID) { this.subaccountID = subaccountID; };
   public Long getAccountID() { return this.accountID; }
   public void setAccountID(Long accountID) { this.accountID = accountID; };
   public Long getAccountPositionID() { return this.accountPositionID; }
   public void setAccountPositionID(Long accountPositionID) { this.accountPositionID = accountPositionID; };
   public Long getClientID() { return this.clientID; }
   public void setClientID(Long clientID) { this.clientID = clientID; };
   public Long getClientPositionID() { return this.clientPositionID; }
   public void setClientPositionID(Long clientPositionID) { this.clientPositionID = clientPositionID; };
   public Long getSecurityID() { return this.securityID; }
   public void setSecurityID(Long securityID) { this.securityID = securityID; };
   public Side getSide() { return this.side; }
   public void setSide(Side side) { this.side = side; };
   public Long getOrderDate() { return this.orderDate; }
   /**
    * Pass -1L, not null, to mark orderDate unset for the wire and merge code.
    */
   public void setOrderDate(Long orderDate) { this.orderDate = orderDate; };
   public ObjectState getState() { return this.state; }
   public void setState(ObjectState state) { this.state = state; };
   public double getPriceLimit() { return this.priceLimit; }
   /**
    * Setting Double.NaN marks the price unset again for the wire message and the merges, while 0.0
    * counts as a real value.
    */
   public void setPriceLimit(double priceLimit) { this.priceLimit = priceLimit; };
   public double getPriceGuideline() { return this.priceGuideline; }
   public void setPriceGuideline(double priceGuideline) { this.priceGuideline = priceGuideline; };
   public double getPriceAverage() { return this.priceAverage; }
   public void setPriceAverage(double priceAverage) { this.priceAverage = priceAverage; };
   public double getPriceMarket() { return this.priceMarket; }
   public void setPriceMarket(double priceMarket) { this.priceMarket = priceMarket; };
   public double getAmountOpen() { return this.amountOpen; }
   public void setAmountOpen(double amountOpen) { this.amountOpen = amountOpen; };
   public double getAmountFilled() { return this.amountFilled; }
   public void setAmountFilled(double amountFilled) { this.amountFilled = amountFilled; };
   public double getAmountClosed() { return this.amountClosed; }
   public void setAmountClosed(double amountClosed) { this.amountClosed = amountClosed; };
   public SystemLocale getSystemLocale() { return this.systemLocale; }
   public void setSystemLocale(SystemLocale systemLocale) { this.systemLocale = systemLocale; };
   public String getExternalOrderID() { return this.externalOrderID; }
   /**
    * Setting a single space marks the string unset; an empty string is treated as a value.
    */
   public void setExternalOrderID(String externalOrderID) { this.externalOrderID = externalOrderID; };
   public String getExternalSubaccountID() { return this.externalSubaccountID; }
   public void setExternalSubaccountID(String externalSubaccountID) { this.externalSubaccountID = externalSubaccountID; };
   public String getExternalAccountID() { return this.externalAccountID; }
   public void setExternalAccountID(String externalAccountID) { this.externalAccountID = externalAccountID; };
   public String getExternalClientID() { return this.externalClientID; }
   public void setExternalClientID(String externalClientID) { this.externalClientID = externalClientID; };
   public Long getEmsSecurityID() { return this.emsSecurityID; }
   public void setEmsSecurityID(Long emsSecurityID) { this.emsSecurityID = emsSecurityID; };
   public String getExchangeIdentifier() { return this.exchangeIdentifier; }
   public void setExchangeIdentifier(String exchangeIdentifier) { this.exchangeIdentifier = exchangeIdentifier; };
   public String getCreationTime() { return this.creationTime; }
   public void setCreationTime(String creationTime) { this.creationTime = creationTime; };
   public String getModifiedTime() { return this.modifiedTime; }
   public void setModifiedTime(String modifiedTime) { this.modifiedTime = modifiedTime; };
   public String getComment() { return this.comment; }
   public void setComment(String comment) { this.comment = comment; };
   public String getComplianceErrorIDs() { return this.complianceErrorIDs; }
   public void setComplianceErrorIDs(String complianceErrorIDs) { this.complianceErrorIDs = complianceErrorIDs; };
   public String getComplianceWarningIDs() { return this.complianceWarningIDs; }
   public void setComplianceWarningIDs(String complianceWarningIDs) { this.complianceWarningIDs = complianceWarningIDs; };
   public String getComplianceErrors() { return this.complianceErrors; }
   public void setComplianceErrors(String complianceErrors) { this.complianceErrors = complianceErrors; };
   public String getComplianceWarnings() { return this.complianceWarnings; }
   public void setComplianceWarnings(String complianceWarnings) { this.complianceWarnings = complianceWarnings; };
   public TradeType getTradeType() { return this.tradeType; }
   public void setTradeType(TradeType tradeType) { this.tradeType = tradeType; };
   public WireBoolean getStp() { return this.stp; }
   public void setStp(WireBoolean stp) { this.stp = stp; };
   public TradeType getStpAlgorithm() { return this.stpAlgorithm; }
   public void setStpAlgorithm(TradeType stpAlgorithm) { this.stpAlgorithm = stpAlgorithm; };
   public long getStpStartTime() { return this.stpStartTime; }
   /**
    * Long.MIN_VALUE marks the time unset; any other long, 0 included, is sent and merged.
    */
   public void setStpStartTime(long stpStartTime) { this.stpStartTime = stpStartTime; };
   public long getStpEndTime() { return this.stpEndTime; }
   public void setStpEndTime(long stpEndTime) { this.stpEndTime = stpEndTime; };
   public Long getStpBrokerID() { return this.stpBrokerID; }
   public void setStpBrokerID(Long stpBrokerID) { this.stpBrokerID = stpBrokerID; };
   public BrokerCapacity getStpBrokerCapacity() { return this.stpBrokerCapacity; }
   /**
    * BrokerCapacity.none marks the field unset, as none does for every enum field here.
    */
   public void setStpBrokerCapacity(BrokerCapacity stpBrokerCapacity) { this.stpBrokerCapacity = stpBrokerCapacity; };
}
