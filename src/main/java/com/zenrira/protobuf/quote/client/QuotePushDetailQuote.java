package com.zenrira.protobuf.quote.client;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import java.util.List;
import com.google.protobuf.Message;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import java.io.IOException;
import java.util.Collections;

public final class QuotePushDetailQuote {
  private QuotePushDetailQuote() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  private static final Descriptors.Descriptor
    internal_static_QuotePushDetailQuoteMsg_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
      internal_static_QuotePushDetailQuoteMsg_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n!client/QuotePushDetailQuote.proto\u001a\u0014client/Wrapper.proto\u001a\u001eclient/QuoteCommonDefine.proto\"\u0089\u0006\n\u0017QuotePushDetailQuoteMsg\u0012\u001f\n\ttimestamp\u0018\u0001 \u0001(\u000b2\f.UInt64Value\u0012\u000f\n\u0007assetId\u0018\u0002 \u0001(\t\u0012\u001a\n\u0005price\u0018\u0003 \u0001(\u000b2\u000b.FloatValue\u0012\u001b\n\u0006change\u0018\u0004 \u0001(\u000b2\u000b.FloatValue\u0012\u001b\n\u0006chgPct\u0018\u0005 \u0001(\u000b2\u000b.FloatValue\u0012\u001e\n\bturnover\u0018\u0006 \u0001(\u000b2\f.DoubleValue\u0012\u001c\n\u0006volume\u0018\u0007 \u0001(\u000b2\f.UInt64Value\u0012\u0019\n\u0004open\u0018\b \u0001(\u000b2\u000b.FloatValue\u0012\u0019\n\u0004high\u0018\t \u0001(\u000b2\u000b.FloatValue\u0012\u0018\n\u0003low\u0018\n \u0001(\u000b2\u000b.FloatValue\u0012\u001e\n\tlotAmount\u0018\u000b \u0001(\u000b2\u000b.FloatValue\u0012\u001d\n\bturnRate\u0018\f \u0001(\u000b2\u000b.FloatValue\u0012\u001f\n\nvolumeRate\u0018\r \u0001(\u000b2\u000b.FloatValue\u0012\u001a\n\u0005swing\u0018\u000e \u0001(\u000b2\u000b.FloatValue\u0012!\n\u000btotalMktVal\u0018\u000f \u0001(\u000b2\f.DoubleValue\u0012'\n\u0011circulationMktVal\u0018\u0010 \u0001(\u000b2\f.DoubleValue\u0012\u0017\n\u0002pe\u0018\u0011 \u0001(\u000b2\u000b.FloatValue\u0012\u001a\n\u0005peTtm\u0018\u0012 \u0001(\u000b2\u000b.FloatValue\u0012\u001b\n\u0005inner\u0018\u0013 \u0001(\u000b2\f.UInt64Value\u0012\u001c\n\u0006outter\u0018\u0014 \u0001(\u000b2\f.UInt64Value\u0012\u001b\n\u0005upNum\u0018\u0015 \u0001(\u000b2\f.UInt32Value\u0012\u001d\n\u0007downNum\u0018\u0016 \u0001(\u000b2\f.UInt32Value\u0012\u001d\n\u0007evenNum\u0018\u0017 \u0001(\u000b2\f.UInt32Value\u0012\u0019\n\u0011complexStatusDesc\u0018\u0018 \u0001(\t\u0012\u0014\n\u0004bids\u0018\u0019 \u0003(\u000b2\u0006.Order\u0012\u0014\n\u0004asks\u0018\u001a \u0003(\u000b2\u0006.OrderB#\n!com.zenrira.protobuf.quote.clientb\u0006proto3"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @Override
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          Wrapper.getDescriptor(),
          QuoteCommonDefine.getDescriptor(),
        }, assigner);
    internal_static_QuotePushDetailQuoteMsg_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_QuotePushDetailQuoteMsg_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_QuotePushDetailQuoteMsg_descriptor,
        new java.lang.String[] { "Timestamp", "AssetId", "Price", "Change", "ChgPct", "Turnover", "Volume", "Open", "High", "Low", "LotAmount", "TurnRate", "VolumeRate", "Swing", "TotalMktVal", "CirculationMktVal", "Pe", "PeTtm", "Inner", "Outter", "UpNum", "DownNum", "EvenNum", "ComplexStatusDesc", "Bids", "Asks", });
    Wrapper.getDescriptor();
    QuoteCommonDefine.getDescriptor();
  }

  /**
   * Protobuf type {@code QuotePushDetailQuoteMsg}
   */
  public  static final class QuotePushDetailQuoteMsg extends
      GeneratedMessageV3 implements
      QuotePushDetailQuoteMsgOrBuilder {
  private static final long serialVersionUID = 0L;
    private static final QuotePushDetailQuoteMsg DEFAULT_INSTANCE = new QuotePushDetailQuoteMsg();

    private static final Parser<QuotePushDetailQuoteMsg>
        PARSER = new AbstractParser<QuotePushDetailQuoteMsg>() {
      @Override
      public QuotePushDetailQuoteMsg parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new QuotePushDetailQuoteMsg(input, extensionRegistry);
      }
    };

    private int bitField0_;
    private byte memoizedIsInitialized = -1;

    // Use QuotePushDetailQuoteMsg.newBuilder() to construct.
    private QuotePushDetailQuoteMsg(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private QuotePushDetailQuoteMsg() {
      assetId_ = "";
      complexStatusDesc_ = "";
      bids_ = java.util.Collections.emptyList();
      asks_ = java.util.Collections.emptyList();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
  return this.unknownFields;
}
    private QuotePushDetailQuoteMsg(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownFieldProto3(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              Wrapper.UInt64Value.Builder subBuilder = null;
              if (timestamp_ != null) {
                subBuilder = timestamp_.toBuilder();
              }
              timestamp_ = input.readMessage(Wrapper.UInt64Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(timestamp_);
                timestamp_ = subBuilder.buildPartial();
              }

              break;
            }
            case 18: {
              java.lang.String s = input.readStringRequireUtf8();

              assetId_ = s;
              break;
            }
            case 26: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (price_ != null) {
                subBuilder = price_.toBuilder();
              }
              price_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(price_);
                price_ = subBuilder.buildPartial();
              }

              break;
            }
            case 34: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (change_ != null) {
                subBuilder = change_.toBuilder();
              }
              change_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(change_);
                change_ = subBuilder.buildPartial();
              }

              break;
            }
            case 42: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (chgPct_ != null) {
                subBuilder = chgPct_.toBuilder();
              }
              chgPct_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(chgPct_);
                chgPct_ = subBuilder.buildPartial();
              }

              break;
            }
            case 50: {
              Wrapper.DoubleValue.Builder subBuilder = null;
              if (turnover_ != null) {
                subBuilder = turnover_.toBuilder();
              }
              turnover_ = input.readMessage(Wrapper.DoubleValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(turnover_);
                turnover_ = subBuilder.buildPartial();
              }

              break;
            }
            case 58: {
              Wrapper.UInt64Value.Builder subBuilder = null;
              if (volume_ != null) {
                subBuilder = volume_.toBuilder();
              }
              volume_ = input.readMessage(Wrapper.UInt64Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(volume_);
                volume_ = subBuilder.buildPartial();
              }

              break;
            }
            case 66: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (open_ != null) {
                subBuilder = open_.toBuilder();
              }
              open_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(open_);
                open_ = subBuilder.buildPartial();
              }

              break;
            }
            case 74: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (high_ != null) {
                subBuilder = high_.toBuilder();
              }
              high_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(high_);
                high_ = subBuilder.buildPartial();
              }

              break;
            }
            case 82: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (low_ != null) {
                subBuilder = low_.toBuilder();
              }
              low_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(low_);
                low_ = subBuilder.buildPartial();
              }

              break;
            }
            case 90: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (lotAmount_ != null) {
                subBuilder = lotAmount_.toBuilder();
              }
              lotAmount_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(lotAmount_);
                lotAmount_ = subBuilder.buildPartial();
              }

              break;
            }
            case 98: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (turnRate_ != null) {
                subBuilder = turnRate_.toBuilder();
              }
              turnRate_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(turnRate_);
                turnRate_ = subBuilder.buildPartial();
              }

              break;
            }
            case 106: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (volumeRate_ != null) {
                subBuilder = volumeRate_.toBuilder();
              }
              volumeRate_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(volumeRate_);
                volumeRate_ = subBuilder.buildPartial();
              }

              break;
            }
            case 114: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (swing_ != null) {
                subBuilder = swing_.toBuilder();
              }
              swing_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(swing_);
                swing_ = subBuilder.buildPartial();
              }

              break;
            }
            case 122: {
              Wrapper.DoubleValue.Builder subBuilder = null;
              if (totalMktVal_ != null) {
                subBuilder = totalMktVal_.toBuilder();
              }
              totalMktVal_ = input.readMessage(Wrapper.DoubleValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(totalMktVal_);
                totalMktVal_ = subBuilder.buildPartial();
              }

              break;
            }
            case 130: {
              Wrapper.DoubleValue.Builder subBuilder = null;
              if (circulationMktVal_ != null) {
                subBuilder = circulationMktVal_.toBuilder();
              }
              circulationMktVal_ = input.readMessage(Wrapper.DoubleValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(circulationMktVal_);
                circulationMktVal_ = subBuilder.buildPartial();
              }

              break;
            }
            case 138: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (pe_ != null) {
                subBuilder = pe_.toBuilder();
              }
              pe_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(pe_);
                pe_ = subBuilder.buildPartial();
              }

              break;
            }
            case 146: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (peTtm_ != null) {
                subBuilder = peTtm_.toBuilder();
              }
              peTtm_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(peTtm_);
                peTtm_ = subBuilder.buildPartial();
              }

              break;
            }
            case 154: {
              Wrapper.UInt64Value.Builder subBuilder = null;
              if (inner_ != null) {
                subBuilder = inner_.toBuilder();
              }
              inner_ = input.readMessage(Wrapper.UInt64Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(inner_);
                inner_ = subBuilder.buildPartial();
              }

              break;
            }
            case 162: {
              Wrapper.UInt64Value.Builder subBuilder = null;
              if (outter_ != null) {
                subBuilder = outter_.toBuilder();
              }
              outter_ = input.readMessage(Wrapper.UInt64Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(outter_);
                outter_ = subBuilder.buildPartial();
              }

              break;
            }
            case 170: {
              Wrapper.UInt32Value.Builder subBuilder = null;
              if (upNum_ != null) {
                subBuilder = upNum_.toBuilder();
              }
              upNum_ = input.readMessage(Wrapper.UInt32Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(upNum_);
                upNum_ = subBuilder.buildPartial();
              }

              break;
            }
            case 178: {
              Wrapper.UInt32Value.Builder subBuilder = null;
              if (downNum_ != null) {
                subBuilder = downNum_.toBuilder();
              }
              downNum_ = input.readMessage(Wrapper.UInt32Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(downNum_);
                downNum_ = subBuilder.buildPartial();
              }

              break;
            }
            case 186: {
              Wrapper.UInt32Value.Builder subBuilder = null;
              if (evenNum_ != null) {
                subBuilder = evenNum_.toBuilder();
              }
              evenNum_ = input.readMessage(Wrapper.UInt32Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(evenNum_);
                evenNum_ = subBuilder.buildPartial();
              }

              break;
            }
            case 194: {
              java.lang.String s = input.readStringRequireUtf8();

              complexStatusDesc_ = s;
              break;
            }
            case 202: {
              if (!((mutable_bitField0_ & 0x01000000) == 0x01000000)) {
                bids_ = new java.util.ArrayList<QuoteCommonDefine.Order>();
                mutable_bitField0_ |= 0x01000000;
              }
              bids_.add(
                  input.readMessage(QuoteCommonDefine.Order.parser(), extensionRegistry));
              break;
            }
            case 210: {
              if (!((mutable_bitField0_ & 0x02000000) == 0x02000000)) {
                asks_ = new java.util.ArrayList<QuoteCommonDefine.Order>();
                mutable_bitField0_ |= 0x02000000;
              }
              asks_.add(
                  input.readMessage(QuoteCommonDefine.Order.parser(), extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        if (((mutable_bitField0_ & 0x01000000) == 0x01000000)) {
          bids_ = java.util.Collections.unmodifiableList(bids_);
        }
        if (((mutable_bitField0_ & 0x02000000) == 0x02000000)) {
          asks_ = java.util.Collections.unmodifiableList(asks_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return QuotePushDetailQuote.internal_static_QuotePushDetailQuoteMsg_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return QuotePushDetailQuote.internal_static_QuotePushDetailQuoteMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              QuotePushDetailQuoteMsg.class, Builder.class);
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    private Wrapper.UInt64Value timestamp_;
    /**
     * <pre>
     *时间戳
     * </pre>
     *
     * <code>.UInt64Value timestamp = 1;</code>
     */
    @Override
    public boolean hasTimestamp() {
      return timestamp_ != null;
    }
    /**
     * <pre>
     *时间戳
     * </pre>
     *
     * <code>.UInt64Value timestamp = 1;</code>
     */
    @Override
    public Wrapper.UInt64Value getTimestamp() {
      return timestamp_ == null ? Wrapper.UInt64Value.getDefaultInstance() : timestamp_;
    }
    /**
     * <pre>
     *时间戳
     * </pre>
     *
     * <code>.UInt64Value timestamp = 1;</code>
     */
    @Override
    public Wrapper.UInt64ValueOrBuilder getTimestampOrBuilder() {
      return getTimestamp();
    }

    public static final int ASSETID_FIELD_NUMBER = 2;
    private volatile java.lang.Object assetId_;
    /**
     * <pre>
     *证券标识(代码)
     * </pre>
     *
     * <code>string assetId = 2;</code>
     */
    @Override
    public java.lang.String getAssetId() {
      java.lang.Object ref = assetId_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        assetId_ = s;
        return s;
      }
    }
    /**
     * <pre>
     *证券标识(代码)
     * </pre>
     *
     * <code>string assetId = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getAssetIdBytes() {
      java.lang.Object ref = assetId_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        assetId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int PRICE_FIELD_NUMBER = 3;
    private Wrapper.FloatValue price_;
    /**
     * <pre>
     *现价
     * </pre>
     *
     * <code>.FloatValue price = 3;</code>
     */
    @Override
    public boolean hasPrice() {
      return price_ != null;
    }
    /**
     * <pre>
     *现价
     * </pre>
     *
     * <code>.FloatValue price = 3;</code>
     */
    @Override
    public Wrapper.FloatValue getPrice() {
      return price_ == null ? Wrapper.FloatValue.getDefaultInstance() : price_;
    }
    /**
     * <pre>
     *现价
     * </pre>
     *
     * <code>.FloatValue price = 3;</code>
     */
    @Override
    public Wrapper.FloatValueOrBuilder getPriceOrBuilder() {
      return getPrice();
    }

    public static final int CHANGE_FIELD_NUMBER = 4;
    private Wrapper.FloatValue change_;
    /**
     * <pre>
     *涨跌额
     * </pre>
     *
     * <code>.FloatValue change = 4;</code>
     */
    @Override
    public boolean hasChange() {
      return change_ != null;
    }
    /**
     * <pre>
     *涨跌额
     * </pre>
     *
     * <code>.FloatValue change = 4;</code>
     */
    @Override
    public Wrapper.FloatValue getChange() {
      return change_ == null ? Wrapper.FloatValue.getDefaultInstance() : change_;
    }
    /**
     * <pre>
     *涨跌额
     * </pre>
     *
     * <code>.FloatValue change = 4;</code>
     */
    @Override
    public Wrapper.FloatValueOrBuilder getChangeOrBuilder() {
      return getChange();
    }

    public static final int CHGPCT_FIELD_NUMBER = 5;
    private Wrapper.FloatValue chgPct_;
    /**
     * <pre>
     *涨跌幅
     * </pre>
     *
     * <code>.FloatValue chgPct = 5;</code>
     */
    @Override
    public boolean hasChgPct() {
      return chgPct_ != null;
    }

    public static final int TURNOVER_FIELD_NUMBER = 6;
    private Wrapper.DoubleValue turnover_;

    public static final int VOLUME_FIELD_NUMBER = 7;
    private Wrapper.UInt64Value volume_;

    public static final int OPEN_FIELD_NUMBER = 8;
    private Wrapper.FloatValue open_;

    public static final int HIGH_FIELD_NUMBER = 9;
    private Wrapper.FloatValue high_;

    public static final int LOW_FIELD_NUMBER = 10;
    private Wrapper.FloatValue low_;

    public static final int LOTAMOUNT_FIELD_NUMBER = 11;
    private Wrapper.FloatValue lotAmount_;

    public static final int TURNRATE_FIELD_NUMBER = 12;
    private Wrapper.FloatValue turnRate_;

    public static final int VOLUMERATE_FIELD_NUMBER = 13;
    private Wrapper.FloatValue volumeRate_;

    public static final int SWING_FIELD_NUMBER = 14;
    private Wrapper.FloatValue swing_;

    public static final int TOTALMKTVAL_FIELD_NUMBER = 15;
    private Wrapper.DoubleValue totalMktVal_;

    public static final int CIRCULATIONMKTVAL_FIELD_NUMBER = 16;
    private Wrapper.DoubleValue circulationMktVal_;

    public static final int PE_FIELD_NUMBER = 17;
    private Wrapper.FloatValue pe_;

    public static final int PETTM_FIELD_NUMBER = 18;
    private Wrapper.FloatValue peTtm_;

    public static final int INNER_FIELD_NUMBER = 19;
    private Wrapper.UInt64Value inner_;

    public static final int OUTTER_FIELD_NUMBER = 20;
    private Wrapper.UInt64Value outter_;

    public static final int UPNUM_FIELD_NUMBER = 21;
    private Wrapper.UInt32Value upNum_;

    public static final int DOWNNUM_FIELD_NUMBER = 22;
    private Wrapper.UInt32Value downNum_;

    public static final int EVENNUM_FIELD_NUMBER = 23;
    private Wrapper.UInt32Value evenNum_;

    public static final int COMPLEXSTATUSDESC_FIELD_NUMBER = 24;
    private volatile java.lang.Object complexStatusDesc_;

    public static final int BIDS_FIELD_NUMBER = 25;
    private List<QuoteCommonDefine.Order> bids_;

    public static final int ASKS_FIELD_NUMBER = 26;
    private List<QuoteCommonDefine.Order> asks_;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            // No field is tested before 1 is stored, so every instance reports itself initialized
            // and 0 is never stored here.
            memoizedIsInitialized = 1;
            return true;
        }
        /**
         * Fields are written in ascending field-number order, each behind the same condition that
         * getSerializedSize uses. If the two methods drift apart, a parent that length-prefixes
         * this message from the cached size writes a wrong length and corrupts everything after
         * it.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // A wrapper is written only when its reference is non-null. A set wrapper holding zero
            // is still sent and stays distinct from an absent one, and the default instance
            // returned by the getter for an absent field is never written.
            if (timestamp_ != null) {
                output.writeMessage(1, getTimestamp());
            }
            // Strings follow proto3 scalar rules: an empty string is never written, so empty and
            // unset read back the same.
            if (!getAssetIdBytes().isEmpty()) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 2, assetId_);
            }
            if (price_ != null) {
                output.writeMessage(3, getPrice());
            }
            if (change_ != null) {
                output.writeMessage(4, getChange());
            }
            if (chgPct_ != null) {
                output.writeMessage(5, getChgPct());
            }
            if (turnover_ != null) {
                output.writeMessage(6, getTurnover());
            }
            if (volume_ != null) {
                output.writeMessage(7, getVolume());
            }
            if (open_ != null) {
                output.writeMessage(8, getOpen());
            }
            if (high_ != null) {
                output.writeMessage(9, getHigh());
            }
            if (low_ != null) {
                output.writeMessage(10, getLow());
            }
            if (lotAmount_ != null) {
                output.writeMessage(11, getLotAmount());
            }
            if (turnRate_ != null) {
                output.writeMessage(12, getTurnRate());
            }
            if (volumeRate_ != null) {
                output.writeMessage(13, getVolumeRate());
            }
            if (swing_ != null) {
                output.writeMessage(14, getSwing());
            }
            if (totalMktVal_ != null) {
                output.writeMessage(15, getTotalMktVal());
            }
            if (circulationMktVal_ != null) {
                output.writeMessage(16, getCirculationMktVal());
            }
            if (pe_ != null) {
                output.writeMessage(17, getPe());
            }
            if (peTtm_ != null) {
                output.writeMessage(18, getPeTtm());
            }
            if (inner_ != null) {
                output.writeMessage(19, getInner());
            }
            if (outter_ != null) {
                output.writeMessage(20, getOutter());
            }
            if (upNum_ != null) {
                output.writeMessage(21, getUpNum());
            }
            if (downNum_ != null) {
                output.writeMessage(22, getDownNum());
            }
            if (evenNum_ != null) {
                output.writeMessage(23, getEvenNum());
            }
            // getComplexStatusDescBytes stores the encoded bytes back into the field. After the
            // first write or size computation the field therefore holds a ByteString, and an empty
            // value is never written.
            if (!getComplexStatusDescBytes().isEmpty()) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 24, complexStatusDesc_);
            }
            // Each entry goes out as its own field-25 record, in list order. An empty list writes
            // nothing, and bids_ must not be null because size() is called on it without a check.
            for (int i = 0; i < bids_.size(); i++) {
                output.writeMessage(25, bids_.get(i));
            }
            for (int i = 0; i < asks_.size(); i++) {
                output.writeMessage(26, asks_.get(i));
            }
            // Fields this class does not define, kept from parsing, are written last so they
            // survive a parse-and-reserialize round trip.
            unknownFields.writeTo(output);
        }
        /**
         * The result is cached in memoizedSize, with -1 meaning not yet computed. The cache is
         * only right if no field changes after the first call, so fields must not be altered once
         * the size has been taken.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            // computeMessageSize counts the tag, the length varint and the body. For example, a
            // set UInt64Value holding zero has an empty body, so field 1 costs 1 tag byte plus 1
            // length byte, 2 bytes in total.
            if (timestamp_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(1, getTimestamp());
            }
            if (!getAssetIdBytes().isEmpty()) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, assetId_);
            }
            if (price_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(3, getPrice());
            }
            if (change_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(4, getChange());
            }
            if (chgPct_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(5, getChgPct());
            }
            if (turnover_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(6, getTurnover());
            }
            if (volume_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(7, getVolume());
            }
            if (open_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(8, getOpen());
            }
            if (high_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(9, getHigh());
            }
            if (low_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(10, getLow());
            }
            if (lotAmount_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(11, getLotAmount());
            }
            if (turnRate_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(12, getTurnRate());
            }
            if (volumeRate_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(13, getVolumeRate());
            }
            if (swing_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(14, getSwing());
            }
            if (totalMktVal_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(15, getTotalMktVal());
            }
            if (circulationMktVal_ != null) {
                // Field numbers 16 and above need a two-byte tag: (16 << 3) | 2 = 130, which is
                // over 127 and so takes two varint bytes. An empty wrapper here costs 3 bytes
                // instead of the 2 it costs in fields 1 to 15.
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(16, getCirculationMktVal());
            }
            if (pe_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(17, getPe());
            }
            if (peTtm_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(18, getPeTtm());
            }
            if (inner_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(19, getInner());
            }
            if (outter_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(20, getOutter());
            }
            if (upNum_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(21, getUpNum());
            }
            if (downNum_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(22, getDownNum());
            }
            if (evenNum_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(23, getEvenNum());
            }
            if (!getComplexStatusDescBytes().isEmpty()) {
                size +=
                    com.google.protobuf.GeneratedMessageV3.computeStringSize(24, complexStatusDesc_);
            }
            for (int i = 0; i < bids_.size(); i++) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(25, bids_.get(i));
            }
            for (int i = 0; i < asks_.size(); i++) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(26, asks_.get(i));
            }
            // Unknown fields count toward the size because writeTo writes them too.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * <pre>
         * 复杂态
         * </pre>
         */
        @java.lang.Override
        public java.lang.String getComplexStatusDesc() {
            // The field holds either a String or a ByteString. The bytes are decoded once and the
            // String replaces them, so later calls return the same String without decoding again.
            java.lang.Object ref = complexStatusDesc_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                // Two threads may both decode and store. Each stores a String with the same
                // content, so the overlap only repeats work, and the volatile field makes the
                // stored object visible to other threads.
                complexStatusDesc_ = s;
                return s;
            }
        }
        /**
         * <pre>
         * 复杂态
         * </pre>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getComplexStatusDescBytes() {
            // This mirrors getComplexStatusDesc. Text is encoded once and the bytes are cached, so
            // repeated size computation and writing do not encode again.
            java.lang.Object ref = complexStatusDesc_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
                complexStatusDesc_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        /**
         * <pre>
         * 买盘
         * </pre>
         */
        @java.lang.Override
        public java.util.List<com.zenrira.protobuf.quote.client.QuoteCommonDefine.Order> getBidsList() {
            // Returns the field itself rather than a copy. Any change to the list after
            // getSerializedSize has run is not reflected in the cached size.
            return bids_;
        }
        /**
         * <pre>
         * 买盘
         * </pre>
         */
        @java.lang.Override
        public java.util.List<? extends com.zenrira.protobuf.quote.client.QuoteCommonDefine.OrderOrBuilder>
            getBidsOrBuilderList() {
            return bids_;
        }
        /**
         * <pre>
         * 买盘
         * </pre>
         */
        @java.lang.Override
        public int getBidsCount() {
            return bids_.size();
        }
        /**
         * <pre>
         * 买盘
         * </pre>
         */
        @java.lang.Override
        public com.zenrira.protobuf.quote.client.QuoteCommonDefine.Order getBids(int index) {
            // An out-of-range index throws IndexOutOfBoundsException from the underlying list.
            return bids_.get(index);
        }
        /**
         * <pre>
         * 买盘
         * </pre>
         */
        @java.lang.Override
        public com.zenrira.protobuf.quote.client.QuoteCommonDefine.OrderOrBuilder getBidsOrBuilder(
                int index) {
            return bids_.get(index);
        }
        /**
         * <pre>
         * 卖盘
         * </pre>
         */
        @java.lang.Override
        public java.util.List<com.zenrira.protobuf.quote.client.QuoteCommonDefine.Order> getAsksList() {
            return asks_;
        }
        /**
         * <pre>
         * 卖盘
         * </pre>
         */
        @java.lang.Override
        public java.util.List<? extends com.zenrira.protobuf.quote.client.QuoteCommonDefine.OrderOrBuilder>
            getAsksOrBuilderList() {
            return asks_;
        }
        /**
         * <pre>
         * 卖盘
         * </pre>
         */
        @java.lang.Override
        public int getAsksCount() {
            return asks_.size();
        }
        /**
         * <pre>
         * 卖盘
         * </pre>
         */
        @java.lang.Override
        public com.zenrira.protobuf.quote.client.QuoteCommonDefine.Order getAsks(int index) {
            return asks_.get(index);
        }
        /**
         * <pre>
         * 卖盘
         * </pre>
         */
        @java.lang.Override
        public com.zenrira.protobuf.quote.client.QuoteCommonDefine.OrderOrBuilder getAsksOrBuilder(
                int index) {
            return asks_.get(index);
        }
        /**
         * <pre>
         * 涨跌幅度
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getChgPct() {
            // This never returns null: an absent field yields the shared default instance. A zero
            // value read through this getter therefore does not show that the field was sent.
            return chgPct_ == null ? Wrapper.FloatValue.getDefaultInstance() : chgPct_;
        }
        /**
         * <pre>
         * 涨跌幅度
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getChgPctOrBuilder() {
            return getChgPct();
        }
        /**
         * <pre>
         * 成交金额
         * </pre>
         */
        @java.lang.Override
        public boolean hasTurnover() {
            // This is the only way to tell an unsent turnover from a sent 0.0, because getTurnover
            // returns a default instance when the field is absent.
            return turnover_ != null;
        }
        /**
         * <pre>
         * 成交金额
         * </pre>
         */
        @java.lang.Override
        public Wrapper.DoubleValue getTurnover() {
            // For an absent field this returns the shared default instance, not null, so use
            // hasTurnover to detect absence.
            return turnover_ == null ? Wrapper.DoubleValue.getDefaultInstance() : turnover_;
        }
        /**
         * <pre>
         * 成交金额
         * </pre>
         */
        @java.lang.Override
        public Wrapper.DoubleValueOrBuilder getTurnoverOrBuilder() {
            return getTurnover();
        }
        /**
         * <pre>
         * 成交量
         * </pre>
         */
        @java.lang.Override
        public boolean hasVolume() {
            return volume_ != null;
        }
        /**
         * <pre>
         * 成交量
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt64Value getVolume() {
            return volume_ == null ? Wrapper.UInt64Value.getDefaultInstance() : volume_;
        }
        /**
         * <pre>
         * 成交量
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt64ValueOrBuilder getVolumeOrBuilder() {
            return getVolume();
        }
        /**
         * <pre>
         * 开盘
         * </pre>
         */
        @java.lang.Override
        public boolean hasOpen() {
            return open_ != null;
        }
        /**
         * <pre>
         * 开盘
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getOpen() {
            return open_ == null ? Wrapper.FloatValue.getDefaultInstance() : open_;
        }
        /**
         * <pre>
         * 开盘
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getOpenOrBuilder() {
            return getOpen();
        }
        /**
         * <pre>
         * 最高
         * </pre>
         */
        @java.lang.Override
        public boolean hasHigh() {
            return high_ != null;
        }
        /**
         * <pre>
         * 最高
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getHigh() {
            return high_ == null ? Wrapper.FloatValue.getDefaultInstance() : high_;
        }
        /**
         * <pre>
         * 最高
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getHighOrBuilder() {
            return getHigh();
        }
        /**
         * <pre>
         * 最低
         * </pre>
         */
        @java.lang.Override
        public boolean hasLow() {
            return low_ != null;
        }
        /**
         * <pre>
         * 最低
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getLow() {
            return low_ == null ? Wrapper.FloatValue.getDefaultInstance() : low_;
        }
        /**
         * <pre>
         * 最低
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getLowOrBuilder() {
            return getLow();
        }
        /**
         * <pre>
         * 手数
         * </pre>
         */
        @java.lang.Override
        public boolean hasLotAmount() {
            return lotAmount_ != null;
        }
        /**
         * <pre>
         * 手数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getLotAmount() {
            return lotAmount_ == null ? Wrapper.FloatValue.getDefaultInstance() : lotAmount_;
        }
        /**
         * <pre>
         * 手数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getLotAmountOrBuilder() {
            return getLotAmount();
        }
        /**
         * <pre>
         * 换手率
         * </pre>
         */
        @java.lang.Override
        public boolean hasTurnRate() {
            return turnRate_ != null;
        }
        /**
         * <pre>
         * 换手率
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getTurnRate() {
            return turnRate_ == null ? Wrapper.FloatValue.getDefaultInstance() : turnRate_;
        }
        /**
         * <pre>
         * 换手率
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getTurnRateOrBuilder() {
            return getTurnRate();
        }
        /**
         * <pre>
         * 量比
         * </pre>
         */
        @java.lang.Override
        public boolean hasVolumeRate() {
            return volumeRate_ != null;
        }
        /**
         * <pre>
         * 量比
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getVolumeRate() {
            return volumeRate_ == null ? Wrapper.FloatValue.getDefaultInstance() : volumeRate_;
        }
        /**
         * <pre>
         * 量比
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getVolumeRateOrBuilder() {
            return getVolumeRate();
        }
        /**
         * <pre>
         * 振幅度
         * </pre>
         */
        @java.lang.Override
        public boolean hasSwing() {
            return swing_ != null;
        }
        /**
         * <pre>
         * 振幅度
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getSwing() {
            return swing_ == null ? Wrapper.FloatValue.getDefaultInstance() : swing_;
        }
        /**
         * <pre>
         * 振幅度
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getSwingOrBuilder() {
            return getSwing();
        }
        /**
         * <pre>
         * 总市值
         * </pre>
         */
        @java.lang.Override
        public boolean hasTotalMktVal() {
            return totalMktVal_ != null;
        }
        /**
         * <pre>
         * 总市值
         * </pre>
         */
        @java.lang.Override
        public Wrapper.DoubleValue getTotalMktVal() {
            return totalMktVal_ == null ? Wrapper.DoubleValue.getDefaultInstance()
                : totalMktVal_;
        }
        /**
         * <pre>
         * 总市值
         * </pre>
         */
        @java.lang.Override
        public Wrapper.DoubleValueOrBuilder getTotalMktValOrBuilder() {
            return getTotalMktVal();
        }
        /**
         * <pre>
         * 流通值
         * </pre>
         */
        @java.lang.Override
        public boolean hasCirculationMktVal() {
            return circulationMktVal_ != null;
        }
        /**
         * <pre>
         * 流通值
         * </pre>
         */
        @java.lang.Override
        public Wrapper.DoubleValue getCirculationMktVal() {
            return circulationMktVal_ == null ? Wrapper.DoubleValue.getDefaultInstance()
                : circulationMktVal_;
        }
        /**
         * <pre>
         * 流通值
         * </pre>
         */
        @java.lang.Override
        public Wrapper.DoubleValueOrBuilder getCirculationMktValOrBuilder() {
            return getCirculationMktVal();
        }
        /**
         * <pre>
         * 市盈率(静)
         * </pre>
         */
        @java.lang.Override
        public boolean hasPe() {
            return pe_ != null;
        }
        /**
         * <pre>
         * 市盈率(静)
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getPe() {
            return pe_ == null ? Wrapper.FloatValue.getDefaultInstance() : pe_;
        }
        /**
         * <pre>
         * 市盈率(静)
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getPeOrBuilder() {
            return getPe();
        }
        /**
         * <pre>
         * 市盈率(动)
         * </pre>
         */
        @java.lang.Override
        public boolean hasPeTtm() {
            return peTtm_ != null;
        }
        /**
         * <pre>
         * 市盈率(动)
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getPeTtm() {
            return peTtm_ == null ? Wrapper.FloatValue.getDefaultInstance() : peTtm_;
        }
        /**
         * <pre>
         * 市盈率(动)
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getPeTtmOrBuilder() {
            return getPeTtm();
        }
        /**
         * <pre>
         * 内盘
         * </pre>
         */
        @java.lang.Override
        public boolean hasInner() {
            return inner_ != null;
        }
        /**
         * <pre>
         * 内盘
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt64Value getInner() {
            return inner_ == null ? Wrapper.UInt64Value.getDefaultInstance() : inner_;
        }
        /**
         * <pre>
         * 内盘
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt64ValueOrBuilder getInnerOrBuilder() {
            return getInner();
        }
        /**
         * <pre>
         * 外盘
         * </pre>
         */
        @java.lang.Override
        public boolean hasOutter() {
            return outter_ != null;
        }
        /**
         * <pre>
         * 外盘
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt64Value getOutter() {
            return outter_ == null ? Wrapper.UInt64Value.getDefaultInstance() : outter_;
        }
        /**
         * <pre>
         * 外盘
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt64ValueOrBuilder getOutterOrBuilder() {
            return getOutter();
        }
        /**
         * <pre>
         * 涨数
         * </pre>
         */
        @java.lang.Override
        public boolean hasUpNum() {
            return upNum_ != null;
        }
        /**
         * <pre>
         * 涨数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt32Value getUpNum() {
            return upNum_ == null ? Wrapper.UInt32Value.getDefaultInstance() : upNum_;
        }
        /**
         * <pre>
         * 涨数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt32ValueOrBuilder getUpNumOrBuilder() {
            return getUpNum();
        }
        /**
         * <pre>
         * 跌数
         * </pre>
         */
        @java.lang.Override
        public boolean hasDownNum() {
            return downNum_ != null;
        }
        /**
         * <pre>
         * 跌数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt32Value getDownNum() {
            return downNum_ == null ? Wrapper.UInt32Value.getDefaultInstance() : downNum_;
        }
        /**
         * <pre>
         * 跌数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt32ValueOrBuilder getDownNumOrBuilder() {
            return getDownNum();
        }
        /**
         * <pre>
         * 持平数
         * </pre>
         */
        @java.lang.Override
        public boolean hasEvenNum() {
            return evenNum_ != null;
        }
        /**
         * <pre>
         * 持平数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt32Value getEvenNum() {
            return evenNum_ == null ? Wrapper.UInt32Value.getDefaultInstance() : evenNum_;
        }
        /**
         * <pre>
         * 持平数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt32ValueOrBuilder getEvenNumOrBuilder() {
            return getEvenNum();
        }

    public static QuotePushDetailQuoteMsg parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    @java.lang.Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    @java.lang.Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    protected Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static QuotePushDetailQuoteMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @java.lang.Override
    public Parser<QuotePushDetailQuoteMsg> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public QuotePushDetailQuoteMsg getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

        public static final class Builder extends GeneratedMessageV3.Builder<QuotePushDetailQuoteMsg.Builder>
                implements QuotePushDetailQuoteMsgOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return QuotePushDetailQuote.internal_static_QuotePushDetailQuoteMsg_descriptor;
            }

            private RepeatedFieldBuilderV3<QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder> asksBuilder_;
            private RepeatedFieldBuilderV3<QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder> bidsBuilder_;
            // 0x01000000: bids_ is mutable, 0x02000000: asks_ is mutable
            private int bitField0_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> changeBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> chgPctBuilder_;
            private SingleFieldBuilderV3<Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> circulationMktValBuilder_;
            private SingleFieldBuilderV3<Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> downNumBuilder_;
            private SingleFieldBuilderV3<Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> evenNumBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> highBuilder_;
            private SingleFieldBuilderV3<Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> innerBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> lotAmountBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> lowBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> openBuilder_;
            private SingleFieldBuilderV3<Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> outterBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> peBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> peTtmBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> priceBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> swingBuilder_;
            private SingleFieldBuilderV3<Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> timestampBuilder_;
            private SingleFieldBuilderV3<Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> totalMktValBuilder_;
            private Object assetId_ = "";

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                // Binds the reflective accessors to the message and builder classes the first time
                // they are needed. setField, clearField and the other descriptor-based overrides
                // below depend on this table.
                return QuotePushDetailQuote.internal_static_QuotePushDetailQuoteMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(QuotePushDetailQuoteMsg.class,
                        QuotePushDetailQuoteMsg.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * The parent builder is notified when this builder changes, so a builder nested inside
             * another one stays in sync.
             */
            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When alwaysUseFieldBuilders is set, the bids and asks list builders are created up
             * front instead of on first use. That way the builder-backed branches run even for
             * simple edits.
             */
            private void maybeForceBuilderInitialization() {
                if (QuotePushDetailQuoteMsg.alwaysUseFieldBuilders) {
                    getBidsFieldBuilder();
                    getAsksFieldBuilder();
                }
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder clear() {
                // The superclass clears unknown fields before the typed fields are reset here.
                super.clear();
                // Both branches null the value. Dropping the nested builder means a later get or
                // merge starts from an empty value and cannot edit what an earlier build already
                // returned.
                if (timestampBuilder_ == null) {
                    timestamp_ = null;
                } else {
                    timestamp_ = null;
                    timestampBuilder_ = null;
                }
                // For string fields, an empty string means "not set".
                assetId_ = "";
                if (priceBuilder_ == null) {
                    price_ = null;
                } else {
                    price_ = null;
                    priceBuilder_ = null;
                }
                if (changeBuilder_ == null) {
                    change_ = null;
                } else {
                    change_ = null;
                    changeBuilder_ = null;
                }
                if (chgPctBuilder_ == null) {
                    chgPct_ = null;
                } else {
                    chgPct_ = null;
                    chgPctBuilder_ = null;
                }
                if (turnoverBuilder_ == null) {
                    turnover_ = null;
                } else {
                    turnover_ = null;
                    turnoverBuilder_ = null;
                }
                if (volumeBuilder_ == null) {
                    volume_ = null;
                } else {
                    volume_ = null;
                    volumeBuilder_ = null;
                }
                if (openBuilder_ == null) {
                    open_ = null;
                } else {
                    open_ = null;
                    openBuilder_ = null;
                }
                if (highBuilder_ == null) {
                    high_ = null;
                } else {
                    high_ = null;
                    highBuilder_ = null;
                }
                if (lowBuilder_ == null) {
                    low_ = null;
                } else {
                    low_ = null;
                    lowBuilder_ = null;
                }
                if (lotAmountBuilder_ == null) {
                    lotAmount_ = null;
                } else {
                    lotAmount_ = null;
                    lotAmountBuilder_ = null;
                }
                if (turnRateBuilder_ == null) {
                    turnRate_ = null;
                } else {
                    turnRate_ = null;
                    turnRateBuilder_ = null;
                }
                if (volumeRateBuilder_ == null) {
                    volumeRate_ = null;
                } else {
                    volumeRate_ = null;
                    volumeRateBuilder_ = null;
                }
                if (swingBuilder_ == null) {
                    swing_ = null;
                } else {
                    swing_ = null;
                    swingBuilder_ = null;
                }
                if (totalMktValBuilder_ == null) {
                    totalMktVal_ = null;
                } else {
                    totalMktVal_ = null;
                    totalMktValBuilder_ = null;
                }
                if (circulationMktValBuilder_ == null) {
                    circulationMktVal_ = null;
                } else {
                    circulationMktVal_ = null;
                    circulationMktValBuilder_ = null;
                }
                if (peBuilder_ == null) {
                    pe_ = null;
                } else {
                    pe_ = null;
                    peBuilder_ = null;
                }
                if (peTtmBuilder_ == null) {
                    peTtm_ = null;
                } else {
                    peTtm_ = null;
                    peTtmBuilder_ = null;
                }
                if (innerBuilder_ == null) {
                    inner_ = null;
                } else {
                    inner_ = null;
                    innerBuilder_ = null;
                }
                if (outterBuilder_ == null) {
                    outter_ = null;
                } else {
                    outter_ = null;
                    outterBuilder_ = null;
                }
                if (upNumBuilder_ == null) {
                    upNum_ = null;
                } else {
                    upNum_ = null;
                    upNumBuilder_ = null;
                }
                if (downNumBuilder_ == null) {
                    downNum_ = null;
                } else {
                    downNum_ = null;
                    downNumBuilder_ = null;
                }
                if (evenNumBuilder_ == null) {
                    evenNum_ = null;
                } else {
                    evenNum_ = null;
                    evenNumBuilder_ = null;
                }
                complexStatusDesc_ = "";
                // The shared empty list is immutable, so the ownership bit must be cleared with
                // it. Otherwise a later add would try to write into Collections.emptyList().
                if (bidsBuilder_ == null) {
                    bids_ = Collections.emptyList();
                    bitField0_ &= ~0x01000000;
                } else {
                    bidsBuilder_.clear();
                }
                if (asksBuilder_ == null) {
                    asks_ = Collections.emptyList();
                    bitField0_ &= ~0x02000000;
                } else {
                    asksBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return QuotePushDetailQuote.internal_static_QuotePushDetailQuoteMsg_descriptor;
            }

            @Override
            public QuotePushDetailQuoteMsg getDefaultInstanceForType() {
                return QuotePushDetailQuoteMsg.getDefaultInstance();
            }

            /**
             * buildPartial does the work. This adds only the isInitialized check, which throws an
             * UninitializedMessageException instead of returning an incomplete message.
             */
            @Override
            public QuotePushDetailQuoteMsg build() {
                QuotePushDetailQuoteMsg msg = buildPartial();
                if (!msg.isInitialized()) {
                    throw newUninitializedMessageException(msg);
                }
                return msg;
            }

            @Override
            public QuotePushDetailQuoteMsg buildPartial() {
                // The builder is passed in, and each field is copied in below. Wrapper fields left
                // null stay absent in the message, which is different from a wrapper holding zero.
                QuotePushDetailQuoteMsg msg = new QuotePushDetailQuoteMsg(this);
                if (timestampBuilder_ == null) {
                    msg.timestamp_ = timestamp_;
                } else {
                    // Building the nested builder snapshots its current value. Later edits through
                    // the same nested builder do not reach this message.
                    msg.timestamp_ = timestampBuilder_.build();
                }
                msg.assetId_ = assetId_;
                if (priceBuilder_ == null) {
                    msg.price_ = price_;
                } else {
                    msg.price_ = priceBuilder_.build();
                }
                if (changeBuilder_ == null) {
                    msg.change_ = change_;
                } else {
                    msg.change_ = changeBuilder_.build();
                }
                if (chgPctBuilder_ == null) {
                    msg.chgPct_ = chgPct_;
                } else {
                    msg.chgPct_ = chgPctBuilder_.build();
                }
                if (turnoverBuilder_ == null) {
                    msg.turnover_ = turnover_;
                } else {
                    msg.turnover_ = turnoverBuilder_.build();
                }
                if (volumeBuilder_ == null) {
                    msg.volume_ = volume_;
                } else {
                    msg.volume_ = volumeBuilder_.build();
                }
                if (openBuilder_ == null) {
                    msg.open_ = open_;
                } else {
                    msg.open_ = openBuilder_.build();
                }
                if (highBuilder_ == null) {
                    msg.high_ = high_;
                } else {
                    msg.high_ = highBuilder_.build();
                }
                if (lowBuilder_ == null) {
                    msg.low_ = low_;
                } else {
                    msg.low_ = lowBuilder_.build();
                }
                if (lotAmountBuilder_ == null) {
                    msg.lotAmount_ = lotAmount_;
                } else {
                    msg.lotAmount_ = lotAmountBuilder_.build();
                }
                if (turnRateBuilder_ == null) {
                    msg.turnRate_ = turnRate_;
                } else {
                    msg.turnRate_ = turnRateBuilder_.build();
                }
                if (volumeRateBuilder_ == null) {
                    msg.volumeRate_ = volumeRate_;
                } else {
                    msg.volumeRate_ = volumeRateBuilder_.build();
                }
                if (swingBuilder_ == null) {
                    msg.swing_ = swing_;
                } else {
                    msg.swing_ = swingBuilder_.build();
                }
                if (totalMktValBuilder_ == null) {
                    msg.totalMktVal_ = totalMktVal_;
                } else {
                    msg.totalMktVal_ = totalMktValBuilder_.build();
                }
                if (circulationMktValBuilder_ == null) {
                    msg.circulationMktVal_ = circulationMktVal_;
                } else {
                    msg.circulationMktVal_ = circulationMktValBuilder_.build();
                }
                if (peBuilder_ == null) {
                    msg.pe_ = pe_;
                } else {
                    msg.pe_ = peBuilder_.build();
                }
                if (peTtmBuilder_ == null) {
                    msg.peTtm_ = peTtm_;
                } else {
                    msg.peTtm_ = peTtmBuilder_.build();
                }
                if (innerBuilder_ == null) {
                    msg.inner_ = inner_;
                } else {
                    msg.inner_ = innerBuilder_.build();
                }
                if (outterBuilder_ == null) {
                    msg.outter_ = outter_;
                } else {
                    msg.outter_ = outterBuilder_.build();
                }
                if (upNumBuilder_ == null) {
                    msg.upNum_ = upNum_;
                } else {
                    msg.upNum_ = upNumBuilder_.build();
                }
                if (downNumBuilder_ == null) {
                    msg.downNum_ = downNum_;
                } else {
                    msg.downNum_ = downNumBuilder_.build();
                }
                if (evenNumBuilder_ == null) {
                    msg.evenNum_ = evenNum_;
                } else {
                    msg.evenNum_ = evenNumBuilder_.build();
                }
                msg.complexStatusDesc_ = complexStatusDesc_;
                // If the builder owns a mutable bids list, it is sealed and handed to the message.
                // The bit is then cleared because the list is now shared, and the builder must not
                // change it in place again.
                if (bidsBuilder_ == null) {
                    if ((bitField0_ & 0x01000000) == 0x01000000) {
                        bids_ = Collections.unmodifiableList(bids_);
                        bitField0_ &= ~0x01000000;
                    }
                    msg.bids_ = bids_;
                } else {
                    msg.bids_ = bidsBuilder_.build();
                }
                // Asks follow the same sealing and ownership rule as bids, using bit 0x02000000.
                if (asksBuilder_ == null) {
                    if ((bitField0_ & 0x02000000) == 0x02000000) {
                        asks_ = Collections.unmodifiableList(asks_);
                        bitField0_ &= ~0x02000000;
                    }
                    msg.asks_ = asks_;
                } else {
                    msg.asks_ = asksBuilder_.build();
                }
                // The message keeps no presence bits. Presence of its wrapper fields is carried by
                // null versus non-null.
                msg.bitField0_ = 0;
                // Tells the builder a message was built from it, so later changes are treated as
                // changes to a fresh state.
                onBuilt();
                return msg;
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder clone() {
                return super.clone();
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder setField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.setField(descriptor, o);
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return super.clearField(descriptor);
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return super.clearOneof(descriptor);
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i,
                    Object o) {
                return super.setRepeatedField(descriptor, i, o);
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.addRepeatedField(descriptor, o);
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder mergeFrom(Message message) {
                // Same-type messages take the typed merge below. Any other Message goes through
                // the reflective merge in the superclass.
                if (message instanceof QuotePushDetailQuoteMsg) {
                    return mergeFrom((QuotePushDetailQuoteMsg) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public QuotePushDetailQuoteMsg.Builder mergeFrom(QuotePushDetailQuoteMsg msg) {
                // Merging the default instance changes nothing, so it returns at once without
                // calling onChanged.
                if (msg == QuotePushDetailQuoteMsg.getDefaultInstance()) {
                    return this;
                }
                // Message fields merge into what is already set rather than replacing it. They are
                // merged only when the source actually has them, so an absent field never clears a
                // value here.
                if (msg.hasTimestamp()) {
                    mergeTimestamp(msg.getTimestamp());
                }
                // An empty source string counts as unset and never overwrites a non-empty value.
                // The raw field object is copied as it is, without converting it.
                if (!msg.getAssetId().isEmpty()) {
                    assetId_ = msg.assetId_;
                    onChanged();
                }
                if (msg.hasPrice()) {
                    mergePrice(msg.getPrice());
                }
                if (msg.hasChange()) {
                    mergeChange(msg.getChange());
                }
                if (msg.hasChgPct()) {
                    mergeChgPct(msg.getChgPct());
                }
                if (msg.hasTurnover()) {
                    mergeTurnover(msg.getTurnover());
                }
                if (msg.hasVolume()) {
                    mergeVolume(msg.getVolume());
                }
                if (msg.hasOpen()) {
                    mergeOpen(msg.getOpen());
                }
                if (msg.hasHigh()) {
                    mergeHigh(msg.getHigh());
                }
                if (msg.hasLow()) {
                    mergeLow(msg.getLow());
                }
                if (msg.hasLotAmount()) {
                    mergeLotAmount(msg.getLotAmount());
                }
                if (msg.hasTurnRate()) {
                    mergeTurnRate(msg.getTurnRate());
                }
                if (msg.hasVolumeRate()) {
                    mergeVolumeRate(msg.getVolumeRate());
                }
                if (msg.hasSwing()) {
                    mergeSwing(msg.getSwing());
                }
                if (msg.hasTotalMktVal()) {
                    mergeTotalMktVal(msg.getTotalMktVal());
                }
                if (msg.hasCirculationMktVal()) {
                    mergeCirculationMktVal(msg.getCirculationMktVal());
                }
                if (msg.hasPe()) {
                    mergePe(msg.getPe());
                }
                if (msg.hasPeTtm()) {
                    mergePeTtm(msg.getPeTtm());
                }
                if (msg.hasInner()) {
                    mergeInner(msg.getInner());
                }
                if (msg.hasOutter()) {
                    mergeOutter(msg.getOutter());
                }
                if (msg.hasUpNum()) {
                    mergeUpNum(msg.getUpNum());
                }
                if (msg.hasDownNum()) {
                    mergeDownNum(msg.getDownNum());
                }
                if (msg.hasEvenNum()) {
                    mergeEvenNum(msg.getEvenNum());
                }
                // complexStatusDesc follows the same rule as assetId: an empty string leaves the
                // current value alone.
                if (!msg.getComplexStatusDesc().isEmpty()) {
                    complexStatusDesc_ = msg.complexStatusDesc_;
                    onChanged();
                }
                // Repeated fields append rather than replace. For example, 2 existing bids merged
                // with 3 from msg give 5 bids, in that order.
                if (bidsBuilder_ == null) {
                    if (!msg.bids_.isEmpty()) {
                        // When nothing is held yet, msg's list is reused instead of copied. The
                        // ownership bit is cleared because that list belongs to msg and must not
                        // be mutated here.
                        if (bids_.isEmpty()) {
                            bids_ = msg.bids_;
                            bitField0_ &= ~0x01000000;
                        } else {
                            // Before appending, the held list has to become one this builder owns,
                            // because it may be msg's list or one already handed to a built
                            // message.
                            ensureBidsIsMutable();
                            bids_.addAll(msg.bids_);
                        }
                        onChanged();
                    }
                } else if (!msg.bids_.isEmpty()) {
                    // An empty list builder is dropped so msg's list can be adopted without
                    // copying. It is recreated over that list only when alwaysUseFieldBuilders is
                    // set.
                    if (bidsBuilder_.isEmpty()) {
                        bidsBuilder_.dispose();
                        bidsBuilder_ = null;
                        bids_ = msg.bids_;
                        bitField0_ &= ~0x01000000;
                        bidsBuilder_ = QuotePushDetailQuoteMsg.alwaysUseFieldBuilders ? getBidsFieldBuilder()
                                : null;
                    } else {
                        // A non-empty list builder copies each incoming order into its own
                        // entries.
                        bidsBuilder_.addAllMessages(msg.bids_);
                    }
                }
                // Asks are merged exactly like bids, using bit 0x02000000.
                if (asksBuilder_ == null) {
                    if (!msg.asks_.isEmpty()) {
                        if (asks_.isEmpty()) {
                            asks_ = msg.asks_;
                            bitField0_ &= ~0x02000000;
                        } else {
                            ensureAsksIsMutable();
                            asks_.addAll(msg.asks_);
                        }
                        onChanged();
                    }
                } else if (!msg.asks_.isEmpty()) {
                    if (asksBuilder_.isEmpty()) {
                        asksBuilder_.dispose();
                        asksBuilder_ = null;
                        asks_ = msg.asks_;
                        bitField0_ &= ~0x02000000;
                        asksBuilder_ = QuotePushDetailQuoteMsg.alwaysUseFieldBuilders ? getAsksFieldBuilder() : null;
                    } else {
                        asksBuilder_.addAllMessages(msg.asks_);
                    }
                }
                // Unknown fields from msg are kept, so fields this class does not know about
                // survive a merge.
                mergeUnknownFields(msg.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws IOException {
                // The stream is parsed into a separate message and then merged. This way a parse
                // error cannot leave the builder with a half-written field.
                QuotePushDetailQuoteMsg unfinished = null;
                QuotePushDetailQuoteMsg parsed;
                try {
                    try {
                        parsed = QuotePushDetailQuoteMsg.PARSER.parsePartialFrom(stream, lite);
                    } catch (InvalidProtocolBufferException e) {
                        // The exception may carry the part of the message read before the failure.
                        // It is captured here so the outer handler can merge it.
                        unfinished = (QuotePushDetailQuoteMsg) e.getUnfinishedMessage();
                        // If the parse failed because of an underlying I/O error, that IOException
                        // is rethrown instead of the protobuf wrapper.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // keep whatever was read before the failure
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    // The builder keeps the partially read data, but the caller still gets the
                    // failure.
                    throw e;
                }
                // Merging happens only after a successful parse, so a failed parse adds nothing
                // beyond the unfinished part merged above.
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }

            @Override
            public boolean hasTimestamp() {
                // The field counts as present once a nested builder exists, even if nothing was
                // set through it yet. So getTimestampBuilder alone makes hasTimestamp true.
                return timestampBuilder_ != null || timestamp_ != null;
            }
      private Wrapper.UInt64Value timestamp_ = null;

      @java.lang.Override
      public Wrapper.UInt64Value getTimestamp() {
        if (timestampBuilder_ == null) {
          // An unset field reads as the shared default instance, never null. A caller can't tell
          // an unset timestamp from one explicitly set to default values by this getter alone.
          return timestamp_ == null ? Wrapper.UInt64Value.getDefaultInstance() : timestamp_;
        } else {
          return timestampBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      public Builder setTimestamp(Wrapper.UInt64Value value) {
        if (timestampBuilder_ == null) {
          // Null is rejected up front, so clearTimestamp is the only way to unset the field.
          if (value == null) {
            throw new NullPointerException();
          }
          timestamp_ = value;
          onChanged();
        } else {
          timestampBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      public Builder setTimestamp(
          Wrapper.UInt64Value.Builder builderForValue) {
        if (timestampBuilder_ == null) {
          // The value is built at call time. Later changes to builderForValue are not seen, and a
          // null builder throws a NullPointerException from the build call.
          timestamp_ = builderForValue.build();
          onChanged();
        } else {
          timestampBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      public Builder mergeTimestamp(Wrapper.UInt64Value value) {
        if (timestampBuilder_ == null) {
          if (timestamp_ != null) {
            // Messages are immutable, so the merge works on a copy of the current value and
            // replaces it. buildPartial skips the check for required fields.
            timestamp_ =
              Wrapper.UInt64Value.newBuilder(timestamp_).mergeFrom(value).buildPartial();
          } else {
            // With no current value, the argument is adopted as it is, with no copy. Passing null
            // here leaves the field unset.
            timestamp_ = value;
          }
          onChanged();
        } else {
          timestampBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      public Builder clearTimestamp() {
        if (timestampBuilder_ == null) {
          timestamp_ = null;
          onChanged();
        } else {
          timestamp_ = null;
          // Dropping the field builder returns the field to plain storage. Any builder handed out
          // earlier by getTimestampBuilder is detached, and edits made to it no longer show up
          // here.
          timestampBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      public Wrapper.UInt64Value.Builder getTimestampBuilder() {
        
        // onChanged runs before the switch to builder mode. From here on, edits made to the
        // returned builder reach this builder through getParentForChildren, and no further set
        // call is needed.
        onChanged();
        return getTimestampFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      @java.lang.Override
      public Wrapper.UInt64ValueOrBuilder getTimestampOrBuilder() {
        if (timestampBuilder_ != null) {
          // Once in builder mode, this returns the live builder view without building a message.
          // Its contents can change as the builder is edited.
          return timestampBuilder_.getMessageOrBuilder();
        } else {
          return timestamp_ == null ?
              Wrapper.UInt64Value.getDefaultInstance() : timestamp_;
        }
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> 
          getTimestampFieldBuilder() {
        if (timestampBuilder_ == null) {
          timestampBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder>(
                  getTimestamp(),
                  getParentForChildren(),
                  isClean());
          // Order matters here: the constructor arguments are evaluated while timestampBuilder_ is
          // still null, so getTimestamp() seeds the new field builder from timestamp_. Clearing
          // timestamp_ only afterwards keeps the rule that the value lives in one place only,
          // either the plain field or the field builder.
          timestamp_ = null;
        }
        return timestampBuilder_;
      }
      /**
       * <pre>
       * 资产 id
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getAssetId() {
        java.lang.Object ref = assetId_;
        // assetId_ holds either a String or a ByteString. The first String read decodes the bytes
        // once and caches the String, so later reads skip the decoding.
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          assetId_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <pre>
       * 资产 id
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAssetIdBytes() {
        java.lang.Object ref = assetId_;
        // This is the reverse of getAssetId: the String is encoded to UTF-8 once and the
        // ByteString is cached. The field may switch form on every alternating call, but the value
        // stays the same.
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          assetId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <pre>
       * 资产 id
       * </pre>
       */
      public Builder setAssetId(
          java.lang.String value) {
        // Null is rejected; clearAssetId is the way to reset the field.
        if (value == null) {
    throw new NullPointerException();
  }
  
        assetId_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 资产 id
       * </pre>
       */
      public Builder clearAssetId() {
        
        // Clearing sets the default instance's value rather than null, so assetId_ is never null
        // and both getters can cast it without a null check.
        assetId_ = getDefaultInstance().getAssetId();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 资产 id
       * </pre>
       */
      public Builder setAssetIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // The bytes are checked as UTF-8 before they are stored, so a later getAssetId decode turns them
  // back into the same text.
  checkByteStringIsUtf8(value);
        
        assetId_ = value;
        onChanged();
        return this;
      }

      private Wrapper.FloatValue price_ = null;
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      @java.lang.Override
      public boolean hasPrice() {
        // This is true as soon as a field builder exists, even if nothing was set on it. For
        // example, calling getPriceBuilder() alone makes hasPrice return true.
        return priceBuilder_ != null || price_ != null;
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValue getPrice() {
        if (priceBuilder_ == null) {
          // An unset price reads as the default instance. Check hasPrice to tell an unset price
          // from one set to default values.
          return price_ == null ? Wrapper.FloatValue.getDefaultInstance() : price_;
        } else {
          return priceBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      public Builder setPrice(Wrapper.FloatValue value) {
        if (priceBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          price_ = value;
          onChanged();
        } else {
          priceBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      public Builder setPrice(
          Wrapper.FloatValue.Builder builderForValue) {
        if (priceBuilder_ == null) {
          // The value is built at call time, so later edits to builderForValue are not seen.
          price_ = builderForValue.build();
          onChanged();
        } else {
          priceBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      public Builder mergePrice(Wrapper.FloatValue value) {
        if (priceBuilder_ == null) {
          if (price_ != null) {
            // The merge works on a copy of the current price, and the result replaces it.
            price_ =
              Wrapper.FloatValue.newBuilder(price_).mergeFrom(value).buildPartial();
          } else {
            // With no current price, the argument is adopted as it is; null leaves the field
            // unset.
            price_ = value;
          }
          onChanged();
        } else {
          priceBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      public Builder clearPrice() {
        if (priceBuilder_ == null) {
          price_ = null;
          onChanged();
        } else {
          price_ = null;
          // As with the timestamp, this detaches any builder handed out earlier by
          // getPriceBuilder.
          priceBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      public Wrapper.FloatValue.Builder getPriceBuilder() {
        
        // After this call, hasPrice is true, and edits to the returned builder flow back into this
        // builder.
        onChanged();
        return getPriceFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValueOrBuilder getPriceOrBuilder() {
        if (priceBuilder_ != null) {
          return priceBuilder_.getMessageOrBuilder();
        } else {
          return price_ == null ?
              Wrapper.FloatValue.getDefaultInstance() : price_;
        }
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> 
          getPriceFieldBuilder() {
        if (priceBuilder_ == null) {
          priceBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                  getPrice(),
                  getParentForChildren(),
                  isClean());
          // Same handoff as for the timestamp: the field builder is seeded from price_ first, and
          // only then is price_ cleared, so the value is never held in both places.
          price_ = null;
        }
        return priceBuilder_;
      }

      private Wrapper.FloatValue change_ = null;
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      @java.lang.Override
      public boolean hasChange() {
        // As with hasPrice, an existing changeBuilder_ counts as set even if it holds no data.
        return changeBuilder_ != null || change_ != null;
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValue getChange() {
        if (changeBuilder_ == null) {
          return change_ == null ? Wrapper.FloatValue.getDefaultInstance() : change_;
        } else {
          return changeBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      public Builder setChange(Wrapper.FloatValue value) {
        if (changeBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          change_ = value;
          onChanged();
        } else {
          changeBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      public Builder setChange(
          Wrapper.FloatValue.Builder builderForValue) {
        if (changeBuilder_ == null) {
          change_ = builderForValue.build();
          onChanged();
        } else {
          changeBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      public Builder mergeChange(Wrapper.FloatValue value) {
        if (changeBuilder_ == null) {
          if (change_ != null) {
            change_ =
              Wrapper.FloatValue.newBuilder(change_).mergeFrom(value).buildPartial();
          } else {
            change_ = value;
          }
          onChanged();
        } else {
          changeBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      public Builder clearChange() {
        if (changeBuilder_ == null) {
          change_ = null;
          onChanged();
        } else {
          change_ = null;
          changeBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      public Wrapper.FloatValue.Builder getChangeBuilder() {
        
        // After this call, hasChange is true, and edits to the returned builder flow back into
        // this builder.
        onChanged();
        return getChangeFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValueOrBuilder getChangeOrBuilder() {
        if (changeBuilder_ != null) {
          return changeBuilder_.getMessageOrBuilder();
        } else {
          return change_ == null ?
              Wrapper.FloatValue.getDefaultInstance() : change_;
        }
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> 
          getChangeFieldBuilder() {
        if (changeBuilder_ == null) {
          changeBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                  getChange(),
                  getParentForChildren(),
                  isClean());
          // The field builder is seeded from change_ before it is cleared, so the value lives in
          // one place only.
          change_ = null;
        }
        return changeBuilder_;
      }

      private Wrapper.FloatValue chgPct_ = null;
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      @java.lang.Override
      public boolean hasChgPct() {
        // As with hasPrice, an existing chgPctBuilder_ counts as set even if it holds no data.
        return chgPctBuilder_ != null || chgPct_ != null;
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValue getChgPct() {
        if (chgPctBuilder_ == null) {
          return chgPct_ == null ? Wrapper.FloatValue.getDefaultInstance() : chgPct_;
        } else {
          return chgPctBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      public Builder setChgPct(Wrapper.FloatValue value) {
        if (chgPctBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          chgPct_ = value;
          onChanged();
        } else {
          chgPctBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      public Builder setChgPct(
          Wrapper.FloatValue.Builder builderForValue) {
        if (chgPctBuilder_ == null) {
          chgPct_ = builderForValue.build();
          onChanged();
        } else {
          chgPctBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      public Builder mergeChgPct(Wrapper.FloatValue value) {
        if (chgPctBuilder_ == null) {
          if (chgPct_ != null) {
            chgPct_ =
              Wrapper.FloatValue.newBuilder(chgPct_).mergeFrom(value).buildPartial();
          } else {
            chgPct_ = value;
          }
          onChanged();
        } else {
          chgPctBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      public Builder clearChgPct() {
        if (chgPctBuilder_ == null) {
          chgPct_ = null;
          onChanged();
        } else {
          chgPct_ = null;
          chgPctBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      public Wrapper.FloatValue.Builder getChgPctBuilder() {
        
        // After this call, hasChgPct is true, and edits to the returned builder flow back into
        // this builder.
        onChanged();
        return getChgPctFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValueOrBuilder getChgPctOrBuilder() {
        if (chgPctBuilder_ != null) {
          return chgPctBuilder_.getMessageOrBuilder();
        } else {
          return chgPct_ == null ?
              Wrapper.FloatValue.getDefaultInstance() : chgPct_;
        }
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> 
          getChgPctFieldBuilder() {
        if (chgPctBuilder_ == null) {
          chgPctBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                  getChgPct(),
                  getParentForChildren(),
                  isClean());
          // The field builder is seeded from chgPct_ before it is cleared, so the value lives in
          // one place only.
          chgPct_ = null;
        }
        return chgPctBuilder_;
      }

      private Wrapper.DoubleValue turnover_ = null;
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> turnoverBuilder_;
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      @java.lang.Override
      public boolean hasTurnover() {
        // As with hasPrice, an existing turnoverBuilder_ counts as set even if it holds no data.
        return turnoverBuilder_ != null || turnover_ != null;
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      @java.lang.Override
      public Wrapper.DoubleValue getTurnover() {
        if (turnoverBuilder_ == null) {
          return turnover_ == null ? Wrapper.DoubleValue.getDefaultInstance() : turnover_;
        } else {
          return turnoverBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      public Builder setTurnover(Wrapper.DoubleValue value) {
        if (turnoverBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          turnover_ = value;
          onChanged();
        } else {
          turnoverBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      public Builder setTurnover(
          Wrapper.DoubleValue.Builder builderForValue) {
        if (turnoverBuilder_ == null) {
          turnover_ = builderForValue.build();
          onChanged();
        } else {
          turnoverBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      public Builder mergeTurnover(Wrapper.DoubleValue value) {
        if (turnoverBuilder_ == null) {
          if (turnover_ != null) {
            turnover_ =
              Wrapper.DoubleValue.newBuilder(turnover_).mergeFrom(value).buildPartial();
          } else {
            turnover_ = value;
          }
          onChanged();
        } else {
          turnoverBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      public Builder clearTurnover() {
        if (turnoverBuilder_ == null) {
          turnover_ = null;
          onChanged();
        } else {
          turnover_ = null;
          turnoverBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      public Wrapper.DoubleValue.Builder getTurnoverBuilder() {
        
        // After this call, hasTurnover is true, and edits to the returned builder flow back into
        // this builder.
        onChanged();
        return getTurnoverFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      @java.lang.Override
      public Wrapper.DoubleValueOrBuilder getTurnoverOrBuilder() {
        if (turnoverBuilder_ != null) {
          return turnoverBuilder_.getMessageOrBuilder();
        } else {
          return turnover_ == null ?
              Wrapper.DoubleValue.getDefaultInstance() : turnover_;
        }
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> 
          getTurnoverFieldBuilder() {
        if (turnoverBuilder_ == null) {
          turnoverBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder>(
                  getTurnover(),
                  getParentForChildren(),
                  isClean());
          // The field builder is seeded from turnover_ before it is cleared, so the value lives in
          // one place only.
          turnover_ = null;
        }
        return turnoverBuilder_;
      }

      private Wrapper.UInt64Value volume_ = null;
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> volumeBuilder_;
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      @java.lang.Override
      public boolean hasVolume() {
        // As with hasPrice, an existing volumeBuilder_ counts as set even if it holds no data.
        return volumeBuilder_ != null || volume_ != null;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      @java.lang.Override
      public Wrapper.UInt64Value getVolume() {
        if (volumeBuilder_ == null) {
          return volume_ == null ? Wrapper.UInt64Value.getDefaultInstance() : volume_;
        } else {
          return volumeBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      public Builder setVolume(Wrapper.UInt64Value value) {
        if (volumeBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          volume_ = value;
          onChanged();
        } else {
          volumeBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      public Builder setVolume(
          Wrapper.UInt64Value.Builder builderForValue) {
        if (volumeBuilder_ == null) {
          volume_ = builderForValue.build();
          onChanged();
        } else {
          volumeBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      public Builder mergeVolume(Wrapper.UInt64Value value) {
        if (volumeBuilder_ == null) {
          if (volume_ != null) {
            volume_ =
              Wrapper.UInt64Value.newBuilder(volume_).mergeFrom(value).buildPartial();
          } else {
            volume_ = value;
          }
          onChanged();
        } else {
          volumeBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      public Builder clearVolume() {
        if (volumeBuilder_ == null) {
          volume_ = null;
          onChanged();
        } else {
          volume_ = null;
          volumeBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      public Wrapper.UInt64Value.Builder getVolumeBuilder() {
        
        // After this call, hasVolume is true, and edits to the returned builder flow back into
        // this builder.
        onChanged();
        return getVolumeFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      @java.lang.Override
      public Wrapper.UInt64ValueOrBuilder getVolumeOrBuilder() {
        if (volumeBuilder_ != null) {
          return volumeBuilder_.getMessageOrBuilder();
        } else {
          return volume_ == null ?
              Wrapper.UInt64Value.getDefaultInstance() : volume_;
        }
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> 
          getVolumeFieldBuilder() {
        if (volumeBuilder_ == null) {
          volumeBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder>(
                  getVolume(),
                  getParentForChildren(),
                  isClean());
          // The field builder is seeded from volume_ before it is cleared, so the value lives in
          // one place only.
          volume_ = null;
        }
        return volumeBuilder_;
      }

      private Wrapper.FloatValue open_ = null;
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      @java.lang.Override
      public boolean hasOpen() {
        // As with hasPrice, an existing openBuilder_ counts as set even if it holds no data.
        return openBuilder_ != null || open_ != null;
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValue getOpen() {
        if (openBuilder_ == null) {
          return open_ == null ? Wrapper.FloatValue.getDefaultInstance() : open_;
        } else {
          return openBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      public Builder setOpen(Wrapper.FloatValue value) {
        if (openBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          open_ = value;
          onChanged();
        } else {
          openBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      public Builder setOpen(
          Wrapper.FloatValue.Builder builderForValue) {
        if (openBuilder_ == null) {
          open_ = builderForValue.build();
          onChanged();
        } else {
          openBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      public Builder mergeOpen(Wrapper.FloatValue value) {
        if (openBuilder_ == null) {
          if (open_ != null) {
            open_ =
              Wrapper.FloatValue.newBuilder(open_).mergeFrom(value).buildPartial();
          } else {
            open_ = value;
          }
          onChanged();
        } else {
          openBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      public Builder clearOpen() {
        if (openBuilder_ == null) {
          open_ = null;
          onChanged();
        } else {
          open_ = null;
          openBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      public Wrapper.FloatValue.Builder getOpenBuilder() {
        
        // After this call, hasOpen is true, and edits to the returned builder flow back into this
        // builder.
        onChanged();
        return getOpenFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValueOrBuilder getOpenOrBuilder() {
        if (openBuilder_ != null) {
          return openBuilder_.getMessageOrBuilder();
        } else {
          return open_ == null ?
              Wrapper.FloatValue.getDefaultInstance() : open_;
        }
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> 
          getOpenFieldBuilder() {
        if (openBuilder_ == null) {
          openBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                  getOpen(),
                  getParentForChildren(),
                  isClean());
          // The field builder is seeded from open_ before it is cleared, so the value lives in one
          // place only.
          open_ = null;
        }
        return openBuilder_;
      }

            /**
             * Null here means unset. Each of these fields pairs with a ...Builder_ field below,
             * and only one of the pair carries the value at a time once the field builder has been
             * created.
             */
            private Wrapper.DoubleValue circulationMktVal_ = null;

            private Wrapper.FloatValue high_ = null;
            private Wrapper.FloatValue low_ = null;
            private Wrapper.FloatValue lotAmount_ = null;
            private Wrapper.FloatValue turnRate_ = null;
            private Wrapper.FloatValue volumeRate_ = null;
            private Wrapper.FloatValue swing_ = null;
            private Wrapper.DoubleValue totalMktVal_ = null;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> turnRateBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> volumeRateBuilder_;

            @Override
            public boolean hasHigh(){
                // A value is present if either form holds it. Once a field builder exists, high_
                // is kept null, so at most one of the two carries the value.
                return highBuilder_ != null||high_ != null;
            }

            @Override
            public Wrapper.FloatValue getHigh(){
                if (highBuilder_ == null) {
                    // An unset field reads as the default instance and never as null. Use
                    // hasHigh() to tell an unset field from a value equal to the default.
                    return high_ == null ? Wrapper.FloatValue.getDefaultInstance() : high_;
                } else {
                    // getMessage produces a message from the nested builder's current state, so
                    // the result reflects any edits made through getHighBuilder().
                    return highBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setHigh(Wrapper.FloatValue value) {
                if (highBuilder_ == null) {
                    // Null is rejected in this branch only; once a field builder exists, the value
                    // goes straight to setMessage.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    high_ = value;
                    onChanged();
                } else {
                    highBuilder_.setMessage(value);
                }

                return this;
            }
            /**
             * The argument is built at once, so later changes to builderForValue are not reflected
             * in this message.
             */
            public QuotePushDetailQuoteMsg.Builder setHigh(Wrapper.FloatValue.Builder builderForValue) {
                if (highBuilder_ == null) {
                    high_ = builderForValue.build();
                    onChanged();
                } else {
                    highBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            /**
             * With nothing stored, the argument is adopted as is. With a stored value, the two are
             * combined by Wrapper.FloatValue's own mergeFrom, and buildPartial skips the
             * initialization check that build() performs.
             */
            public QuotePushDetailQuoteMsg.Builder mergeHigh(Wrapper.FloatValue value) {
                if (highBuilder_ == null) {
                    if (high_ != null) {
                        high_ =
                                Wrapper.FloatValue.newBuilder(high_).mergeFrom(value).buildPartial();
                    } else {
                        high_ = value;
                    }
                    onChanged();
                } else {
                    // In builder form the merge is applied to the nested builder's current state,
                    // and the field builder reports the change itself.
                    highBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearHigh() {
                if (highBuilder_ == null) {
                    high_ = null;
                    onChanged();
                } else {
                    // Both references are dropped, so hasHigh() is false again. A later
                    // getHighBuilder() starts a fresh field builder from the default instance, and
                    // a nested builder handed out earlier no longer affects this message.
                    high_ = null;
                    highBuilder_ = null;
                }

                return this;
            }
            /**
             * Once this is called, hasHigh() reports true even if nothing is ever written, because
             * presence counts the field builder's existence. The field then reads as the default
             * instance.
             */
            public Wrapper.FloatValue.Builder getHighBuilder() {

                // This builder is marked changed before the nested builder is handed out, since
                // the caller may edit that nested builder directly without going through setHigh.
                onChanged();
                return getHighFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.FloatValueOrBuilder getHighOrBuilder() {
                // When a field builder exists, this returns its live view, so reading does not
                // force a build. Otherwise it returns the stored message or the default instance.
                if (highBuilder_ != null) {
                    return highBuilder_.getMessageOrBuilder();
                } else {
                    return high_ == null ?
                            Wrapper.FloatValue.getDefaultInstance() : high_;
                }
            }
            
            /**
             * Switches the field from holding a built message to holding a SingleFieldBuilderV3.
             * Only getHighBuilder reaches it here.
             */
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>
                getHighFieldBuilder() {
                if (highBuilder_ == null) {
                    // The field builder is created only on first request. It starts from
                    // getHigh(), so an unset field is seeded with the default instance. From then
                    // on, edits made through the nested builder notify this builder via
                    // getParentForChildren().
                    highBuilder_ = new SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                            getHigh(),
                            getParentForChildren(),
                            isClean());
                    // After the handoff the field builder is the only owner of the value. Keeping
                    // high_ as well would leave two copies that every getter below would have to
                    // reconcile.
                    high_ = null;
                }
                return highBuilder_;
            }

            @Override
            public boolean hasLow(){
                return lowBuilder_ != null||low_ != null;
            }

            @Override
            public Wrapper.FloatValue getLow(){
                if (lowBuilder_ == null) {
                    return low_ == null ? Wrapper.FloatValue.getDefaultInstance() : low_;
                } else {
                    return lowBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setLow(Wrapper.FloatValue value) {
                if (lowBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    low_ = value;
                    onChanged();
                } else {
                    lowBuilder_.setMessage(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder setLow(Wrapper.FloatValue.Builder builderForValue) {
                if (lowBuilder_ == null) {
                    low_ = builderForValue.build();
                    onChanged();
                } else {
                    lowBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            /**
             * The merge and adoption rules are the same as mergeHigh. An unset field takes the
             * argument as is.
             */
            public QuotePushDetailQuoteMsg.Builder mergeLow(Wrapper.FloatValue value) {
                if (lowBuilder_ == null) {
                    if (low_ != null) {
                        low_ =
                                Wrapper.FloatValue.newBuilder(low_).mergeFrom(value).buildPartial();
                    } else {
                        low_ = value;
                    }
                    onChanged();
                } else {
                    lowBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearLow() {
                if (lowBuilder_ == null) {
                    low_ = null;
                    onChanged();
                } else {
                    // Dropping the field builder makes hasLow() false. Nested builders obtained
                    // earlier stop affecting this message.
                    low_ = null;
                    lowBuilder_ = null;
                }

                return this;
            }
            public Wrapper.FloatValue.Builder getLowBuilder() {

                onChanged();
                return getLowFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.FloatValueOrBuilder getLowOrBuilder() {
                if (lowBuilder_ != null) {
                    return lowBuilder_.getMessageOrBuilder();
                } else {
                    return low_ == null ?
                            Wrapper.FloatValue.getDefaultInstance() : low_;
                }
            }
            
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>
                getLowFieldBuilder() {
                if (lowBuilder_ == null) {
                    // The handoff is the same as getHighFieldBuilder: the builder is seeded from
                    // getLow(), then low_ is nulled so the field builder owns the value.
                    lowBuilder_ = new SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                            getLow(),
                            getParentForChildren(),
                            isClean());
                    low_ = null;
                }
                return lowBuilder_;
            }

            @Override
            public boolean hasLotAmount(){
                return lotAmountBuilder_ != null||lotAmount_ != null;
            }

            @Override
            public Wrapper.FloatValue getLotAmount(){
                if (lotAmountBuilder_ == null) {
                    return lotAmount_ == null ? Wrapper.FloatValue.getDefaultInstance() : lotAmount_;
                } else {
                    return lotAmountBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setLotAmount(Wrapper.FloatValue value) {
                if (lotAmountBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    lotAmount_ = value;
                    onChanged();
                } else {
                    lotAmountBuilder_.setMessage(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder setLotAmount(Wrapper.FloatValue.Builder builderForValue) {
                if (lotAmountBuilder_ == null) {
                    lotAmount_ = builderForValue.build();
                    onChanged();
                } else {
                    lotAmountBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder mergeLotAmount(Wrapper.FloatValue value) {
                if (lotAmountBuilder_ == null) {
                    if (lotAmount_ != null) {
                        lotAmount_ =
                                Wrapper.FloatValue.newBuilder(lotAmount_).mergeFrom(value).buildPartial();
                    } else {
                        lotAmount_ = value;
                    }
                    onChanged();
                } else {
                    lotAmountBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearLotAmount() {
                if (lotAmountBuilder_ == null) {
                    lotAmount_ = null;
                    onChanged();
                } else {
                    // Dropping the field builder makes hasLotAmount() false. Nested builders
                    // obtained earlier stop affecting this message.
                    lotAmount_ = null;
                    lotAmountBuilder_ = null;
                }

                return this;
            }
            public Wrapper.FloatValue.Builder getLotAmountBuilder() {

                onChanged();
                return getLotAmountFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.FloatValueOrBuilder getLotAmountOrBuilder() {
                if (lotAmountBuilder_ != null) {
                    return lotAmountBuilder_.getMessageOrBuilder();
                } else {
                    return lotAmount_ == null ?
                            Wrapper.FloatValue.getDefaultInstance() : lotAmount_;
                }
            }
            
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>
                getLotAmountFieldBuilder() {
                if (lotAmountBuilder_ == null) {
                    // The handoff is the same as getHighFieldBuilder: the builder is seeded from
                    // getLotAmount(), then lotAmount_ is nulled.
                    lotAmountBuilder_ = new SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                            getLotAmount(),
                            getParentForChildren(),
                            isClean());
                    lotAmount_ = null;
                }
                return lotAmountBuilder_;
            }

            @Override
            public boolean hasTurnRate(){
                return turnRateBuilder_ != null||turnRate_ != null;
            }

            @Override
            public Wrapper.FloatValue getTurnRate(){
                if (turnRateBuilder_ == null) {
                    return turnRate_ == null ? Wrapper.FloatValue.getDefaultInstance() : turnRate_;
                } else {
                    return turnRateBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setTurnRate(Wrapper.FloatValue value) {
                if (turnRateBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    turnRate_ = value;
                    onChanged();
                } else {
                    turnRateBuilder_.setMessage(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder setTurnRate(Wrapper.FloatValue.Builder builderForValue) {
                if (turnRateBuilder_ == null) {
                    turnRate_ = builderForValue.build();
                    onChanged();
                } else {
                    turnRateBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder mergeTurnRate(Wrapper.FloatValue value) {
                if (turnRateBuilder_ == null) {
                    if (turnRate_ != null) {
                        turnRate_ =
                                Wrapper.FloatValue.newBuilder(turnRate_).mergeFrom(value).buildPartial();
                    } else {
                        turnRate_ = value;
                    }
                    onChanged();
                } else {
                    turnRateBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearTurnRate() {
                if (turnRateBuilder_ == null) {
                    turnRate_ = null;
                    onChanged();
                } else {
                    // Dropping the field builder makes hasTurnRate() false. Nested builders
                    // obtained earlier stop affecting this message.
                    turnRate_ = null;
                    turnRateBuilder_ = null;
                }

                return this;
            }
            public Wrapper.FloatValue.Builder getTurnRateBuilder() {

                onChanged();
                return getTurnRateFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.FloatValueOrBuilder getTurnRateOrBuilder() {
                if (turnRateBuilder_ != null) {
                    return turnRateBuilder_.getMessageOrBuilder();
                } else {
                    return turnRate_ == null ?
                            Wrapper.FloatValue.getDefaultInstance() : turnRate_;
                }
            }
            
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>
                getTurnRateFieldBuilder() {
                if (turnRateBuilder_ == null) {
                    // The handoff is the same as getHighFieldBuilder: the builder is seeded from
                    // getTurnRate(), then turnRate_ is nulled.
                    turnRateBuilder_ = new SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                            getTurnRate(),
                            getParentForChildren(),
                            isClean());
                    turnRate_ = null;
                }
                return turnRateBuilder_;
            }

            @Override
            public boolean hasVolumeRate(){
                return volumeRateBuilder_ != null||volumeRate_ != null;
            }

            @Override
            public Wrapper.FloatValue getVolumeRate(){
                if (volumeRateBuilder_ == null) {
                    return volumeRate_ == null ? Wrapper.FloatValue.getDefaultInstance() : volumeRate_;
                } else {
                    return volumeRateBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setVolumeRate(Wrapper.FloatValue value) {
                if (volumeRateBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    volumeRate_ = value;
                    onChanged();
                } else {
                    volumeRateBuilder_.setMessage(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder setVolumeRate(Wrapper.FloatValue.Builder builderForValue) {
                if (volumeRateBuilder_ == null) {
                    volumeRate_ = builderForValue.build();
                    onChanged();
                } else {
                    volumeRateBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder mergeVolumeRate(Wrapper.FloatValue value) {
                if (volumeRateBuilder_ == null) {
                    if (volumeRate_ != null) {
                        volumeRate_ =
                                Wrapper.FloatValue.newBuilder(volumeRate_).mergeFrom(value).buildPartial();
                    } else {
                        volumeRate_ = value;
                    }
                    onChanged();
                } else {
                    volumeRateBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearVolumeRate() {
                if (volumeRateBuilder_ == null) {
                    volumeRate_ = null;
                    onChanged();
                } else {
                    // Dropping the field builder makes hasVolumeRate() false. Nested builders
                    // obtained earlier stop affecting this message.
                    volumeRate_ = null;
                    volumeRateBuilder_ = null;
                }

                return this;
            }
            public Wrapper.FloatValue.Builder getVolumeRateBuilder() {

                onChanged();
                return getVolumeRateFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.FloatValueOrBuilder getVolumeRateOrBuilder() {
                if (volumeRateBuilder_ != null) {
                    return volumeRateBuilder_.getMessageOrBuilder();
                } else {
                    return volumeRate_ == null ?
                            Wrapper.FloatValue.getDefaultInstance() : volumeRate_;
                }
            }
            
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>
                getVolumeRateFieldBuilder() {
                if (volumeRateBuilder_ == null) {
                    // The handoff is the same as getHighFieldBuilder: the builder is seeded from
                    // getVolumeRate(), then volumeRate_ is nulled.
                    volumeRateBuilder_ = new SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                            getVolumeRate(),
                            getParentForChildren(),
                            isClean());
                    volumeRate_ = null;
                }
                return volumeRateBuilder_;
            }

            @Override
            public boolean hasSwing(){
                return swingBuilder_ != null||swing_ != null;
            }

            @Override
            public Wrapper.FloatValue getSwing(){
                if (swingBuilder_ == null) {
                    return swing_ == null ? Wrapper.FloatValue.getDefaultInstance() : swing_;
                } else {
                    return swingBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setSwing(Wrapper.FloatValue value) {
                if (swingBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    swing_ = value;
                    onChanged();
                } else {
                    swingBuilder_.setMessage(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder setSwing(Wrapper.FloatValue.Builder builderForValue) {
                if (swingBuilder_ == null) {
                    swing_ = builderForValue.build();
                    onChanged();
                } else {
                    swingBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder mergeSwing(Wrapper.FloatValue value) {
                if (swingBuilder_ == null) {
                    if (swing_ != null) {
                        swing_ =
                                Wrapper.FloatValue.newBuilder(swing_).mergeFrom(value).buildPartial();
                    } else {
                        swing_ = value;
                    }
                    onChanged();
                } else {
                    swingBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearSwing() {
                if (swingBuilder_ == null) {
                    swing_ = null;
                    onChanged();
                } else {
                    // Dropping the field builder makes hasSwing() false. Nested builders obtained
                    // earlier stop affecting this message.
                    swing_ = null;
                    swingBuilder_ = null;
                }

                return this;
            }
            public Wrapper.FloatValue.Builder getSwingBuilder() {

                onChanged();
                return getSwingFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.FloatValueOrBuilder getSwingOrBuilder() {
                if (swingBuilder_ != null) {
                    return swingBuilder_.getMessageOrBuilder();
                } else {
                    return swing_ == null ?
                            Wrapper.FloatValue.getDefaultInstance() : swing_;
                }
            }
            
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>
                getSwingFieldBuilder() {
                if (swingBuilder_ == null) {
                    // The handoff is the same as getHighFieldBuilder: the builder is seeded from
                    // getSwing(), then swing_ is nulled.
                    swingBuilder_ = new SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                            getSwing(),
                            getParentForChildren(),
                            isClean());
                    swing_ = null;
                }
                return swingBuilder_;
            }

            @Override
            public boolean hasTotalMktVal(){
                return totalMktValBuilder_ != null||totalMktVal_ != null;
            }

            @Override
            public Wrapper.DoubleValue getTotalMktVal(){
                if (totalMktValBuilder_ == null) {
                    return totalMktVal_ == null ? Wrapper.DoubleValue.getDefaultInstance() : totalMktVal_;
                } else {
                    return totalMktValBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setTotalMktVal(Wrapper.DoubleValue value) {
                if (totalMktValBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    totalMktVal_ = value;
                    onChanged();
                } else {
                    totalMktValBuilder_.setMessage(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder setTotalMktVal(Wrapper.DoubleValue.Builder builderForValue) {
                if (totalMktValBuilder_ == null) {
                    totalMktVal_ = builderForValue.build();
                    onChanged();
                } else {
                    totalMktValBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            /**
             * The merge rules are the same as mergeHigh, but the stored value is combined through
             * Wrapper.DoubleValue rather than FloatValue.
             */
            public QuotePushDetailQuoteMsg.Builder mergeTotalMktVal(Wrapper.DoubleValue value) {
                if (totalMktValBuilder_ == null) {
                    if (totalMktVal_ != null) {
                        totalMktVal_ =
                                Wrapper.DoubleValue.newBuilder(totalMktVal_).mergeFrom(value).buildPartial();
                    } else {
                        totalMktVal_ = value;
                    }
                    onChanged();
                } else {
                    totalMktValBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearTotalMktVal() {
                if (totalMktValBuilder_ == null) {
                    totalMktVal_ = null;
                    onChanged();
                } else {
                    // Dropping the field builder makes hasTotalMktVal() false. Nested builders
                    // obtained earlier stop affecting this message.
                    totalMktVal_ = null;
                    totalMktValBuilder_ = null;
                }

                return this;
            }
            public Wrapper.DoubleValue.Builder getTotalMktValBuilder() {

                onChanged();
                return getTotalMktValFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.DoubleValueOrBuilder getTotalMktValOrBuilder() {
                if (totalMktValBuilder_ != null) {
                    return totalMktValBuilder_.getMessageOrBuilder();
                } else {
                    return totalMktVal_ == null ?
                            Wrapper.DoubleValue.getDefaultInstance() : totalMktVal_;
                }
            }
            
            private SingleFieldBuilderV3<Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder>
                getTotalMktValFieldBuilder() {
                if (totalMktValBuilder_ == null) {
                    // The handoff is the same as getHighFieldBuilder, but with DoubleValue types:
                    // the builder is seeded from getTotalMktVal(), then totalMktVal_ is nulled.
                    totalMktValBuilder_ = new SingleFieldBuilderV3<Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder>(
                            getTotalMktVal(),
                            getParentForChildren(),
                            isClean());
                    totalMktVal_ = null;
                }
                return totalMktValBuilder_;
            }

            @Override
            public boolean hasCirculationMktVal(){
                // The presence rule is the same as hasHigh: either a field builder or a stored
                // DoubleValue counts as set.
                return circulationMktValBuilder_ != null||circulationMktVal_ != null;
            }
	        private SingleFieldBuilderV3<
	            Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> upNumBuilder_;
	        @Override
	        public Wrapper.DoubleValue getCirculationMktVal() {
	          // The field builder is checked first because, once it exists, the plain field is
	          // always null.
	          if (circulationMktValBuilder_ == null) {
	            return circulationMktVal_ == null ? Wrapper.DoubleValue.getDefaultInstance() : circulationMktVal_;
	          } else {
	            return circulationMktValBuilder_.getMessage();
	          }
	        }
	        /**
	         * Null is rejected here only while no field builder exists. In the other branch the
	         * value goes straight to setMessage.
	         */
	        public QuotePushDetailQuoteMsg.Builder setCirculationMktVal(Wrapper.DoubleValue value) {
	          if (circulationMktValBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            circulationMktVal_ = value;
	            // Marks this builder as changed and notifies its parent, if any, so the parent's
	            // view is refreshed.
	            onChanged();
	          } else {
	            circulationMktValBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        /**
	         * The given builder is built at once, so later edits to it do not reach this message.
	         * Passing a null builder throws on the build() call.
	         */
	        public QuotePushDetailQuoteMsg.Builder setCirculationMktVal(
	            Wrapper.DoubleValue.Builder builderForValue) {
	          if (circulationMktValBuilder_ == null) {
	            circulationMktVal_ = builderForValue.build();
	            onChanged();
	          } else {
	            circulationMktValBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * When nothing is stored yet, the value is taken as it is, so merging null into an
	         * unset field leaves it unset. Otherwise a fresh copy is made with the value merged
	         * over it. buildPartial is used, so no required-field check runs.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergeCirculationMktVal(Wrapper.DoubleValue value) {
	          if (circulationMktValBuilder_ == null) {
	            if (circulationMktVal_ != null) {
	              circulationMktVal_ =
	                Wrapper.DoubleValue.newBuilder(circulationMktVal_).mergeFrom(value).buildPartial();
	            } else {
	              circulationMktVal_ = value;
	            }
	            onChanged();
	          } else {
	            circulationMktValBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * In the field-builder branch the builder itself is dropped. Any nested builder handed
	         * out earlier is then detached: edits made through it no longer affect this message.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearCirculationMktVal() {
	          if (circulationMktValBuilder_ == null) {
	            circulationMktVal_ = null;
	            onChanged();
	          } else {
	            circulationMktVal_ = null;
	            circulationMktValBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * Calling this creates the field builder. From then on the field counts as present
	         * even if the returned builder is never edited.
	         */
	        public Wrapper.DoubleValue.Builder getCirculationMktValBuilder() {
	          
	          onChanged();
	          return getCirculationMktValFieldBuilder().getBuilder();
	        }
	        /**
	         * Returns the live builder view when one exists, else the stored message or the
	         * default instance. It never returns null.
	         */
	        @Override
	        public Wrapper.DoubleValueOrBuilder getCirculationMktValOrBuilder() {
	          if (circulationMktValBuilder_ != null) {
	            return circulationMktValBuilder_.getMessageOrBuilder();
	          } else {
	            return circulationMktVal_ == null ?
	                Wrapper.DoubleValue.getDefaultInstance() : circulationMktVal_;
	          }
	        }
	        /**
	         * Creates the field builder on first use and hands the same one back on later calls.
	         */
	        private SingleFieldBuilderV3<
	            Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> 
	            getCirculationMktValFieldBuilder() {
	          if (circulationMktValBuilder_ == null) {
	            // The field builder is seeded from the current value (the default instance when
	            // unset) and linked to this builder as its parent. isClean() is passed so it
	            // starts in the same dirty state.
	            circulationMktValBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder>(
	                    getCirculationMktVal(),
	                    getParentForChildren(),
	                    isClean());
	            // This must run after the getter above has read the value; clearing the field
	            // first would seed the builder with the default instance. Nulling it keeps the
	            // field builder as the only owner.
	            circulationMktVal_ = null;
	          }
	          return circulationMktValBuilder_;
	        }

			/**
			 * <pre>
			 *市盈率
			 * </pre>
			 */
	        private Wrapper.FloatValue pe_ = null;
	        /**
	         * Presence is true while a field builder exists, even if it still holds only the
	         * default instance.
	         */
	        @Override
	        public boolean hasPe() {
	          // Both sources are checked because the value may sit in either one.
	          return peBuilder_ != null || pe_ != null;
	        }
	        @Override
	        public Wrapper.FloatValue getPe() {
	          if (peBuilder_ == null) {
	            return pe_ == null ? Wrapper.FloatValue.getDefaultInstance() : pe_;
	          } else {
	            return peBuilder_.getMessage();
	          }
	        }
	        /**
	         * Same pattern as setCirculationMktVal. Null is rejected only while no field builder
	         * exists.
	         */
	        public QuotePushDetailQuoteMsg.Builder setPe(Wrapper.FloatValue value) {
	          if (peBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            pe_ = value;
	            onChanged();
	          } else {
	            peBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        /**
	         * The given builder is built immediately. Later edits to it are not seen here.
	         */
	        public QuotePushDetailQuoteMsg.Builder setPe(
	            Wrapper.FloatValue.Builder builderForValue) {
	          if (peBuilder_ == null) {
	            pe_ = builderForValue.build();
	            onChanged();
	          } else {
	            peBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * An unset field takes the value as given. A set field gets a merged copy built
	         * without a required-field check.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergePe(Wrapper.FloatValue value) {
	          if (peBuilder_ == null) {
	            if (pe_ != null) {
	              pe_ =
	                Wrapper.FloatValue.newBuilder(pe_).mergeFrom(value).buildPartial();
	            } else {
	              pe_ = value;
	            }
	            onChanged();
	          } else {
	            peBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * Dropping the field builder detaches any nested builder handed out earlier.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearPe() {
	          if (peBuilder_ == null) {
	            pe_ = null;
	            onChanged();
	          } else {
	            pe_ = null;
	            peBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * After this call hasPe returns true, because the field builder now exists.
	         */
	        public Wrapper.FloatValue.Builder getPeBuilder() {
	          
	          onChanged();
	          return getPeFieldBuilder().getBuilder();
	        }
	        @Override
	        public Wrapper.FloatValueOrBuilder getPeOrBuilder() {
	          if (peBuilder_ != null) {
	            return peBuilder_.getMessageOrBuilder();
	          } else {
	            return pe_ == null ?
	                Wrapper.FloatValue.getDefaultInstance() : pe_;
	          }
	        }
	        /**
	         * The getter runs before pe_ is nulled, so the builder is seeded with the stored
	         * value.
	         */
	        private SingleFieldBuilderV3<
	            Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> 
	            getPeFieldBuilder() {
	          if (peBuilder_ == null) {
	            peBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
	                    getPe(),
	                    getParentForChildren(),
	                    isClean());
	            pe_ = null;
	          }
	          return peBuilder_;
	        }

			/**
			 * <pre>
			 *市盈率TTM
			 * </pre>
			 */
	        private Wrapper.FloatValue peTtm_ = null;
	        /**
	         * True while a field builder exists, even if it holds only the default instance.
	         */
	        @Override
	        public boolean hasPeTtm() {
	          return peTtmBuilder_ != null || peTtm_ != null;
	        }
	        @Override
	        public Wrapper.FloatValue getPeTtm() {
	          if (peTtmBuilder_ == null) {
	            return peTtm_ == null ? Wrapper.FloatValue.getDefaultInstance() : peTtm_;
	          } else {
	            return peTtmBuilder_.getMessage();
	          }
	        }
	        /**
	         * Null is rejected only while no field builder exists.
	         */
	        public QuotePushDetailQuoteMsg.Builder setPeTtm(Wrapper.FloatValue value) {
	          if (peTtmBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            peTtm_ = value;
	            onChanged();
	          } else {
	            peTtmBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        public QuotePushDetailQuoteMsg.Builder setPeTtm(
	            Wrapper.FloatValue.Builder builderForValue) {
	          if (peTtmBuilder_ == null) {
	            peTtm_ = builderForValue.build();
	            onChanged();
	          } else {
	            peTtmBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * Merging into an unset field stores the value as given, including null.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergePeTtm(Wrapper.FloatValue value) {
	          if (peTtmBuilder_ == null) {
	            if (peTtm_ != null) {
	              peTtm_ =
	                Wrapper.FloatValue.newBuilder(peTtm_).mergeFrom(value).buildPartial();
	            } else {
	              peTtm_ = value;
	            }
	            onChanged();
	          } else {
	            peTtmBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * Clearing drops the field builder and detaches nested builders handed out earlier.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearPeTtm() {
	          if (peTtmBuilder_ == null) {
	            peTtm_ = null;
	            onChanged();
	          } else {
	            peTtm_ = null;
	            peTtmBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * Creates the field builder, so hasPeTtm is true from here on.
	         */
	        public Wrapper.FloatValue.Builder getPeTtmBuilder() {
	          
	          onChanged();
	          return getPeTtmFieldBuilder().getBuilder();
	        }
	        @Override
	        public Wrapper.FloatValueOrBuilder getPeTtmOrBuilder() {
	          if (peTtmBuilder_ != null) {
	            return peTtmBuilder_.getMessageOrBuilder();
	          } else {
	            return peTtm_ == null ?
	                Wrapper.FloatValue.getDefaultInstance() : peTtm_;
	          }
	        }
	        private SingleFieldBuilderV3<
	            Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> 
	            getPeTtmFieldBuilder() {
	          if (peTtmBuilder_ == null) {
	            peTtmBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
	                    getPeTtm(),
	                    getParentForChildren(),
	                    isClean());
	            // Nulled only after the seed value was read through getPeTtm().
	            peTtm_ = null;
	          }
	          return peTtmBuilder_;
	        }

	        /**
	         * <pre>
	         *内盘
	         * </pre>
	         */
	        private Wrapper.UInt64Value inner_ = null;
	        /**
	         * True while a field builder exists, even if it holds only the default instance.
	         */
	        @Override
	        public boolean hasInner() {
	          return innerBuilder_ != null || inner_ != null;
	        }
	        @Override
	        public Wrapper.UInt64Value getInner() {
	          if (innerBuilder_ == null) {
	            return inner_ == null ? Wrapper.UInt64Value.getDefaultInstance() : inner_;
	          } else {
	            return innerBuilder_.getMessage();
	          }
	        }
	        /**
	         * Null is rejected only while no field builder exists.
	         */
	        public QuotePushDetailQuoteMsg.Builder setInner(Wrapper.UInt64Value value) {
	          if (innerBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            inner_ = value;
	            onChanged();
	          } else {
	            innerBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        public QuotePushDetailQuoteMsg.Builder setInner(
	            Wrapper.UInt64Value.Builder builderForValue) {
	          if (innerBuilder_ == null) {
	            inner_ = builderForValue.build();
	            onChanged();
	          } else {
	            innerBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * Merging into an unset field stores the value as given, including null.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergeInner(Wrapper.UInt64Value value) {
	          if (innerBuilder_ == null) {
	            if (inner_ != null) {
	              inner_ =
	                Wrapper.UInt64Value.newBuilder(inner_).mergeFrom(value).buildPartial();
	            } else {
	              inner_ = value;
	            }
	            onChanged();
	          } else {
	            innerBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * Clearing drops the field builder and detaches nested builders handed out earlier.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearInner() {
	          if (innerBuilder_ == null) {
	            inner_ = null;
	            onChanged();
	          } else {
	            inner_ = null;
	            innerBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * Creates the field builder, so hasInner is true from here on.
	         */
	        public Wrapper.UInt64Value.Builder getInnerBuilder() {
	          
	          onChanged();
	          return getInnerFieldBuilder().getBuilder();
	        }
	        @Override
	        public Wrapper.UInt64ValueOrBuilder getInnerOrBuilder() {
	          if (innerBuilder_ != null) {
	            return innerBuilder_.getMessageOrBuilder();
	          } else {
	            return inner_ == null ?
	                Wrapper.UInt64Value.getDefaultInstance() : inner_;
	          }
	        }
	        private SingleFieldBuilderV3<
	            Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> 
	            getInnerFieldBuilder() {
	          if (innerBuilder_ == null) {
	            innerBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder>(
	                    getInner(),
	                    getParentForChildren(),
	                    isClean());
	            // Nulled only after the seed value was read through getInner().
	            inner_ = null;
	          }
	          return innerBuilder_;
	        }

	        /**
	         * <pre>
	         *外盘
	         * </pre>
	         */
	        private Wrapper.UInt64Value outter_ = null;
	        /**
	         * True while a field builder exists, even if it holds only the default instance.
	         */
	        @Override
	        public boolean hasOutter() {
	          return outterBuilder_ != null || outter_ != null;
	        }
	        @Override
	        public Wrapper.UInt64Value getOutter() {
	          if (outterBuilder_ == null) {
	            return outter_ == null ? Wrapper.UInt64Value.getDefaultInstance() : outter_;
	          } else {
	            return outterBuilder_.getMessage();
	          }
	        }
	        /**
	         * Null is rejected only while no field builder exists.
	         */
	        public QuotePushDetailQuoteMsg.Builder setOutter(Wrapper.UInt64Value value) {
	          if (outterBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            outter_ = value;
	            onChanged();
	          } else {
	            outterBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        public QuotePushDetailQuoteMsg.Builder setOutter(
	            Wrapper.UInt64Value.Builder builderForValue) {
	          if (outterBuilder_ == null) {
	            outter_ = builderForValue.build();
	            onChanged();
	          } else {
	            outterBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * Merging into an unset field stores the value as given, including null.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergeOutter(Wrapper.UInt64Value value) {
	          if (outterBuilder_ == null) {
	            if (outter_ != null) {
	              outter_ =
	                Wrapper.UInt64Value.newBuilder(outter_).mergeFrom(value).buildPartial();
	            } else {
	              outter_ = value;
	            }
	            onChanged();
	          } else {
	            outterBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * Clearing drops the field builder and detaches nested builders handed out earlier.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearOutter() {
	          if (outterBuilder_ == null) {
	            outter_ = null;
	            onChanged();
	          } else {
	            outter_ = null;
	            outterBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * Creates the field builder, so hasOutter is true from here on.
	         */
	        public Wrapper.UInt64Value.Builder getOutterBuilder() {
	          
	          onChanged();
	          return getOutterFieldBuilder().getBuilder();
	        }
	        @Override
	        public Wrapper.UInt64ValueOrBuilder getOutterOrBuilder() {
	          if (outterBuilder_ != null) {
	            return outterBuilder_.getMessageOrBuilder();
	          } else {
	            return outter_ == null ?
	                Wrapper.UInt64Value.getDefaultInstance() : outter_;
	          }
	        }
	        private SingleFieldBuilderV3<
	            Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> 
	            getOutterFieldBuilder() {
	          if (outterBuilder_ == null) {
	            outterBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder>(
	                    getOutter(),
	                    getParentForChildren(),
	                    isClean());
	            // Nulled only after the seed value was read through getOutter().
	            outter_ = null;
	          }
	          return outterBuilder_;
	        }

	        /**
	         * <pre>
	         *涨家数
	         * </pre>
	         */
	        private Wrapper.UInt32Value upNum_ = null;
	        /**
	         * True while a field builder exists, even if it holds only the default instance.
	         */
	        @Override
	        public boolean hasUpNum() {
	          return upNumBuilder_ != null || upNum_ != null;
	        }
	        @Override
	        public Wrapper.UInt32Value getUpNum() {
	          if (upNumBuilder_ == null) {
	            return upNum_ == null ? Wrapper.UInt32Value.getDefaultInstance() : upNum_;
	          } else {
	            return upNumBuilder_.getMessage();
	          }
	        }
	        /**
	         * Null is rejected only while no field builder exists.
	         */
	        public QuotePushDetailQuoteMsg.Builder setUpNum(Wrapper.UInt32Value value) {
	          if (upNumBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            upNum_ = value;
	            onChanged();
	          } else {
	            upNumBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        public QuotePushDetailQuoteMsg.Builder setUpNum(
	            Wrapper.UInt32Value.Builder builderForValue) {
	          if (upNumBuilder_ == null) {
	            upNum_ = builderForValue.build();
	            onChanged();
	          } else {
	            upNumBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * Merging into an unset field stores the value as given, including null.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergeUpNum(Wrapper.UInt32Value value) {
	          if (upNumBuilder_ == null) {
	            if (upNum_ != null) {
	              upNum_ =
	                Wrapper.UInt32Value.newBuilder(upNum_).mergeFrom(value).buildPartial();
	            } else {
	              upNum_ = value;
	            }
	            onChanged();
	          } else {
	            upNumBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * Clearing drops the field builder and detaches nested builders handed out earlier.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearUpNum() {
	          if (upNumBuilder_ == null) {
	            upNum_ = null;
	            onChanged();
	          } else {
	            upNum_ = null;
	            upNumBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * Creates the field builder, so hasUpNum is true from here on.
	         */
	        public Wrapper.UInt32Value.Builder getUpNumBuilder() {
	          
	          onChanged();
	          return getUpNumFieldBuilder().getBuilder();
	        }
	        @Override
	        public Wrapper.UInt32ValueOrBuilder getUpNumOrBuilder() {
	          if (upNumBuilder_ != null) {
	            return upNumBuilder_.getMessageOrBuilder();
	          } else {
	            return upNum_ == null ?
	                Wrapper.UInt32Value.getDefaultInstance() : upNum_;
	          }
	        }
	        private SingleFieldBuilderV3<
	            Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> 
	            getUpNumFieldBuilder() {
	          if (upNumBuilder_ == null) {
	            upNumBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder>(
	                    getUpNum(),
	                    getParentForChildren(),
	                    isClean());
	            // Nulled only after the seed value was read through getUpNum().
	            upNum_ = null;
	          }
	          return upNumBuilder_;
	        }

	        /**
	         * <pre>
	         *跌家数
	         * </pre>
	         */
	        private Wrapper.UInt32Value downNum_ = null;
	        /**
	         * True while a field builder exists, even if it holds only the default instance.
	         */
	        @Override
	        public boolean hasDownNum() {
	          return downNumBuilder_ != null || downNum_ != null;
	        }
	        @Override
	        public Wrapper.UInt32Value getDownNum() {
	          if (downNumBuilder_ == null) {
	            return downNum_ == null ? Wrapper.UInt32Value.getDefaultInstance() : downNum_;
	          } else {
	            return downNumBuilder_.getMessage();
	          }
	        }
	        /**
	         * Null is rejected only while no field builder exists.
	         */
	        public QuotePushDetailQuoteMsg.Builder setDownNum(Wrapper.UInt32Value value) {
	          if (downNumBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            downNum_ = value;
	            onChanged();
	          } else {
	            downNumBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        public QuotePushDetailQuoteMsg.Builder setDownNum(
	            Wrapper.UInt32Value.Builder builderForValue) {
	          if (downNumBuilder_ == null) {
	            downNum_ = builderForValue.build();
	            onChanged();
	          } else {
	            downNumBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * Merging into an unset field stores the value as given, including null.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergeDownNum(Wrapper.UInt32Value value) {
	          if (downNumBuilder_ == null) {
	            if (downNum_ != null) {
	              downNum_ =
	                Wrapper.UInt32Value.newBuilder(downNum_).mergeFrom(value).buildPartial();
	            } else {
	              downNum_ = value;
	            }
	            onChanged();
	          } else {
	            downNumBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * Clearing drops the field builder and detaches nested builders handed out earlier.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearDownNum() {
	          if (downNumBuilder_ == null) {
	            downNum_ = null;
	            onChanged();
	          } else {
	            downNum_ = null;
	            downNumBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * Creates the field builder, so hasDownNum is true from here on.
	         */
	        public Wrapper.UInt32Value.Builder getDownNumBuilder() {
	          
	          onChanged();
	          return getDownNumFieldBuilder().getBuilder();
	        }
	        @Override
	        public Wrapper.UInt32ValueOrBuilder getDownNumOrBuilder() {
	          if (downNumBuilder_ != null) {
	            return downNumBuilder_.getMessageOrBuilder();
	          } else {
	            return downNum_ == null ?
	                Wrapper.UInt32Value.getDefaultInstance() : downNum_;
	          }
	        }
	        private SingleFieldBuilderV3<
	            Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> 
	            getDownNumFieldBuilder() {
	          if (downNumBuilder_ == null) {
	            downNumBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder>(
	                    getDownNum(),
	                    getParentForChildren(),
	                    isClean());
	            // Nulled only after the seed value was read through getDownNum().
	            downNum_ = null;
	          }
	          return downNumBuilder_;
	        }

	        /**
	         * <pre>
	         *平家数
	         * </pre>
	         */
	        private Wrapper.UInt32Value evenNum_ = null;
	        /**
	         * True while a field builder exists, even if it holds only the default instance.
	         */
	        @Override
	        public boolean hasEvenNum() {
	          return evenNumBuilder_ != null || evenNum_ != null;
	        }
	        @Override
	        public Wrapper.UInt32Value getEvenNum() {
	          // The field builder is checked first because, once it exists, evenNum_ is always
	          // null.
	          if (evenNumBuilder_ == null) {
	            return evenNum_ == null ? Wrapper.UInt32Value.getDefaultInstance() : evenNum_;
	          } else {
	            return evenNumBuilder_.getMessage();
	          }
	        }

            /**
             * A null value is rejected only in plain mode. In builder mode the check is left to
             * SingleFieldBuilderV3.setMessage.
             */
            public Builder setEvenNum(Wrapper.UInt32Value value) {
                if (evenNumBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    evenNum_ = value;
                    onChanged();
                } else {
                    // Replaces the value held by the field builder, so earlier references to its
                    // nested builder no longer stay linked to this field.
                    evenNumBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * The builder is built at once, so later changes to builderForValue do not reach this
             * field. A null builderForValue fails with NullPointerException on the build call.
             */
            public Builder setEvenNum(
                    Wrapper.UInt32Value.Builder builderForValue) {
                if (evenNumBuilder_ == null) {
                    evenNum_ = builderForValue.build();
                    onChanged();
                } else {
                    evenNumBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * With an existing value, the two are merged field by field into a new message;
             * buildPartial skips the initialization check. With no existing value, the argument is
             * taken as it is.
             */
            public Builder mergeEvenNum(Wrapper.UInt32Value value) {
                if (evenNumBuilder_ == null) {
                    if (evenNum_ != null) {
                        evenNum_ =
                                Wrapper.UInt32Value.newBuilder(evenNum_).mergeFrom(value).buildPartial();
                    } else {
                        evenNum_ = value;
                    }
                    onChanged();
                } else {
                    evenNumBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * In builder mode this drops evenNumBuilder_ entirely, so the next accessor works on
             * the plain field again and a later getEvenNumBuilder starts from the default
             * instance.
             */
            public Builder clearEvenNum() {
                if (evenNumBuilder_ == null) {
                    evenNum_ = null;
                    onChanged();
                } else {
                    evenNum_ = null;
                    evenNumBuilder_ = null;
                }

                return this;
            }

            /**
             * OnChanged runs first because the caller can change the returned builder without any
             * further call on this Builder.
             */
            public Wrapper.UInt32Value.Builder getEvenNumBuilder() {

                onChanged();
                return getEvenNumFieldBuilder().getBuilder();
            }

            /**
             * Never returns null: an unset value reads as the default instance, so callers must
             * use hasEvenNum to tell unset from zero.
             */
            public Wrapper.UInt32ValueOrBuilder getEvenNumOrBuilder() {
                if (evenNumBuilder_ != null) {
                    return evenNumBuilder_.getMessageOrBuilder();
                } else {
                    return evenNum_ == null ?
                            Wrapper.UInt32Value.getDefaultInstance() : evenNum_;
                }
            }

            /**
             * Creates the single-field builder only once, seeded with the current value or the
             * default instance. EvenNum_ is then nulled so the builder is the only holder of the
             * value until clearEvenNum discards it.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder>
            getEvenNumFieldBuilder() {
                if (evenNumBuilder_ == null) {
                    evenNumBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder>(
                            getEvenNum(),
                            getParentForChildren(),
                            isClean());
                    evenNum_ = null;
                }
                return evenNumBuilder_;
            }

            /**
             * Holds either a String or a ByteString. Each getter converts to the form it returns
             * and caches that form, so repeated calls of the same getter convert only once.
             */
            private java.lang.Object complexStatusDesc_ = "";

            /**
             * Decodes the stored bytes as UTF-8 and keeps the String, replacing the cached
             * ByteString.
             */
            public java.lang.String getComplexStatusDesc() {
                java.lang.Object ref = complexStatusDesc_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    complexStatusDesc_ = s;
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }

            /**
             * Encodes the stored String as UTF-8 and keeps the bytes. For example, "ab" becomes
             * the 2 bytes 0x61 0x62.
             */
            public com.google.protobuf.ByteString
            getComplexStatusDescBytes() {
                java.lang.Object ref = complexStatusDesc_;
                if (ref instanceof java.lang.String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    complexStatusDesc_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setComplexStatusDesc(
                    java.lang.String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                complexStatusDesc_ = value;
                onChanged();
                return this;
            }

            public Builder clearComplexStatusDesc() {

                // Resets to the default instance's value, so the cleared state always matches an
                // unset field.
                complexStatusDesc_ = getDefaultInstance().getComplexStatusDesc();
                onChanged();
                return this;
            }

            /**
             * Invalid UTF-8 is rejected here, so getComplexStatusDesc can later decode the stored
             * bytes without loss.
             */
            public Builder setComplexStatusDescBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                complexStatusDesc_ = value;
                onChanged();
                return this;
            }

            // 买盘
            private java.util.List<QuoteCommonDefine.Order> bids_ =
                    java.util.Collections.emptyList();
            /**
             * Bids_ starts as a shared immutable empty list, so it is copied into an ArrayList
             * before the first change, and bit 0x01000000 is set so later calls skip the copy.
             * Without this, set, add or remove on the shared list throws
             * UnsupportedOperationException.
             */
            private void ensureBidsIsMutable() {
                if (!((bitField0_ & 0x01000000) == 0x01000000)) {
                    bids_ = new java.util.ArrayList<QuoteCommonDefine.Order>(bids_);
                    bitField0_ |= 0x01000000;
                }
            }

            /**
             * Collections.unmodifiableList gives a read-only view, not a copy. Later in-place
             * changes to the same bids_ list show through it.
             */
            public java.util.List<QuoteCommonDefine.Order> getBidsList() {
                if (bidsBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(bids_);
                } else {
                    return bidsBuilder_.getMessageList();
                }
            }

            public int getBidsCount() {
                if (bidsBuilder_ == null) {
                    return bids_.size();
                } else {
                    return bidsBuilder_.getCount();
                }
            }

            public QuoteCommonDefine.Order getBids(int index) {
                if (bidsBuilder_ == null) {
                    return bids_.get(index);
                } else {
                    return bidsBuilder_.getMessage(index);
                }
            }

            /**
             * The index must be in [0, size); replacing past the end throws
             * IndexOutOfBoundsException.
             */
            public Builder setBids(
                    int index, QuoteCommonDefine.Order value) {
                if (bidsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureBidsIsMutable();
                    bids_.set(index, value);
                    onChanged();
                } else {
                    bidsBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setBids(
                    int index, QuoteCommonDefine.Order.Builder builderForValue) {
                if (bidsBuilder_ == null) {
                    ensureBidsIsMutable();
                    bids_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    bidsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends at the end; a null Order is rejected before the list is copied or changed.
             */
            public Builder addBids(QuoteCommonDefine.Order value) {
                if (bidsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureBidsIsMutable();
                    bids_.add(value);
                    onChanged();
                } else {
                    bidsBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index, which may be in [0, size]; an index equal to size appends.
             */
            public Builder addBids(
                    int index, QuoteCommonDefine.Order value) {
                if (bidsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureBidsIsMutable();
                    bids_.add(index, value);
                    onChanged();
                } else {
                    bidsBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addBids(
                    QuoteCommonDefine.Order.Builder builderForValue) {
                if (bidsBuilder_ == null) {
                    ensureBidsIsMutable();
                    bids_.add(builderForValue.build());
                    onChanged();
                } else {
                    bidsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addBids(
                    int index, QuoteCommonDefine.Order.Builder builderForValue) {
                if (bidsBuilder_ == null) {
                    ensureBidsIsMutable();
                    bids_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    bidsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * In plain mode every element of values is appended to the private copy of bids_.
             */
            public Builder addAllBids(
                    java.lang.Iterable<? extends QuoteCommonDefine.Order> values) {
                if (bidsBuilder_ == null) {
                    ensureBidsIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, bids_);
                    onChanged();
                } else {
                    bidsBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Goes back to the shared empty list and clears the copy bit, so the next change
             * copies again instead of writing into the shared list.
             */
            public Builder clearBids() {
                if (bidsBuilder_ == null) {
                    bids_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x01000000);
                    onChanged();
                } else {
                    bidsBuilder_.clear();
                }
                return this;
            }

            /**
             * EnsureBidsIsMutable is needed even for a removal, because the current list may be
             * the shared immutable one. The index must be in [0, size).
             */
            public Builder removeBids(int index) {
                if (bidsBuilder_ == null) {
                    ensureBidsIsMutable();
                    bids_.remove(index);
                    onChanged();
                } else {
                    bidsBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Calling this moves bids into builder mode for the life of this Builder.
             */
            public QuoteCommonDefine.Order.Builder getBidsBuilder(
                    int index) {
                return getBidsFieldBuilder().getBuilder(index);
            }

            public QuoteCommonDefine.OrderOrBuilder getBidsOrBuilder(
                    int index) {
                if (bidsBuilder_ == null) {
                    return bids_.get(index);
                } else {
                    return bidsBuilder_.getMessageOrBuilder(index);
                }
            }

            public java.util.List<? extends QuoteCommonDefine.OrderOrBuilder>
            getBidsOrBuilderList() {
                if (bidsBuilder_ != null) {
                    return bidsBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(bids_);
                }
            }

            /**
             * Appends a default Order and returns its builder; edits to that builder show up in
             * getBidsList.
             */
            public QuoteCommonDefine.Order.Builder addBidsBuilder() {
                return getBidsFieldBuilder().addBuilder(
                        QuoteCommonDefine.Order.getDefaultInstance());
            }

            public QuoteCommonDefine.Order.Builder addBidsBuilder(
                    int index) {
                return getBidsFieldBuilder().addBuilder(
                        index, QuoteCommonDefine.Order.getDefaultInstance());
            }

            public java.util.List<QuoteCommonDefine.Order.Builder>
            getBidsBuilderList() {
                return getBidsFieldBuilder().getBuilderList();
            }
            /**
             * Switches bids to builder mode on first use. The flag tells RepeatedFieldBuilderV3
             * whether bids_ is already a private copy it may change in place. Bids_ is then
             * nulled, so every later read and write must go through bidsBuilder_, which is why
             * each bids method branches on bidsBuilder_ == null.
             */
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder>
            getBidsFieldBuilder() {
                // Once bidsBuilder_ exists it is never reset here; clearBids empties it but keeps
                // builder mode.
                if (bidsBuilder_ == null) {
                    bidsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder>(
                            bids_,
                            ((bitField0_ & 0x01000000) == 0x01000000),
                            getParentForChildren(),
                            isClean());
                    bids_ = null;
                }
                return bidsBuilder_;
            }

            // 卖盘
            private java.util.List<QuoteCommonDefine.Order> asks_ =
                    java.util.Collections.emptyList();
            /**
             * Same copy-on-first-write rule as ensureBidsIsMutable, tracked by bit 0x02000000.
             */
            private void ensureAsksIsMutable() {
                if (!((bitField0_ & 0x02000000) == 0x02000000)) {
                    asks_ = new java.util.ArrayList<QuoteCommonDefine.Order>(asks_);
                    bitField0_ |= 0x02000000;
                }
            }

            public java.util.List<QuoteCommonDefine.Order> getAsksList() {
                if (asksBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(asks_);
                } else {
                    return asksBuilder_.getMessageList();
                }
            }

            public int getAsksCount() {
                if (asksBuilder_ == null) {
                    return asks_.size();
                } else {
                    return asksBuilder_.getCount();
                }
            }

            public QuoteCommonDefine.Order getAsks(int index) {
                if (asksBuilder_ == null) {
                    return asks_.get(index);
                } else {
                    return asksBuilder_.getMessage(index);
                }
            }

            public Builder setAsks(
                    int index, QuoteCommonDefine.Order value) {
                if (asksBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAsksIsMutable();
                    asks_.set(index, value);
                    onChanged();
                } else {
                    asksBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setAsks(
                    int index, QuoteCommonDefine.Order.Builder builderForValue) {
                if (asksBuilder_ == null) {
                    ensureAsksIsMutable();
                    asks_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    asksBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAsks(QuoteCommonDefine.Order value) {
                if (asksBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAsksIsMutable();
                    asks_.add(value);
                    onChanged();
                } else {
                    asksBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addAsks(
                    int index, QuoteCommonDefine.Order value) {
                if (asksBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAsksIsMutable();
                    asks_.add(index, value);
                    onChanged();
                } else {
                    asksBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addAsks(
                    QuoteCommonDefine.Order.Builder builderForValue) {
                if (asksBuilder_ == null) {
                    ensureAsksIsMutable();
                    asks_.add(builderForValue.build());
                    onChanged();
                } else {
                    asksBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addAsks(
                    int index, QuoteCommonDefine.Order.Builder builderForValue) {
                if (asksBuilder_ == null) {
                    ensureAsksIsMutable();
                    asks_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    asksBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllAsks(
                    java.lang.Iterable<? extends QuoteCommonDefine.Order> values) {
                if (asksBuilder_ == null) {
                    ensureAsksIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, asks_);
                    onChanged();
                } else {
                    asksBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Same reset as clearBids, using bit 0x02000000.
             */
            public Builder clearAsks() {
                if (asksBuilder_ == null) {
                    asks_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x02000000);
                    onChanged();
                } else {
                    asksBuilder_.clear();
                }
                return this;
            }

            public Builder removeAsks(int index) {
                if (asksBuilder_ == null) {
                    ensureAsksIsMutable();
                    asks_.remove(index);
                    onChanged();
                } else {
                    asksBuilder_.remove(index);
                }
                return this;
            }

            public QuoteCommonDefine.Order.Builder getAsksBuilder(
                    int index) {
                return getAsksFieldBuilder().getBuilder(index);
            }

            public QuoteCommonDefine.OrderOrBuilder getAsksOrBuilder(
                    int index) {
                if (asksBuilder_ == null) {
                    return asks_.get(index);
                } else {
                    return asksBuilder_.getMessageOrBuilder(index);
                }
            }

            public java.util.List<? extends QuoteCommonDefine.OrderOrBuilder>
            getAsksOrBuilderList() {
                if (asksBuilder_ != null) {
                    return asksBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(asks_);
                }
            }

            public QuoteCommonDefine.Order.Builder addAsksBuilder() {
                return getAsksFieldBuilder().addBuilder(
                        QuoteCommonDefine.Order.getDefaultInstance());
            }

            public QuoteCommonDefine.Order.Builder addAsksBuilder(
                    int index) {
                return getAsksFieldBuilder().addBuilder(
                        index, QuoteCommonDefine.Order.getDefaultInstance());
            }

            public java.util.List<QuoteCommonDefine.Order.Builder>
            getAsksBuilderList() {
                return getAsksFieldBuilder().getBuilderList();
            }
            /**
             * Same handover as getBidsFieldBuilder, using bit 0x02000000 and asks_.
             */
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder>
            getAsksFieldBuilder() {
                if (asksBuilder_ == null) {
                    asksBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder>(
                            asks_,
                            ((bitField0_ & 0x02000000) == 0x02000000),
                            getParentForChildren(),
                            isClean());
                    asks_ = null;
                }
                return asksBuilder_;
            }

            /**
             * Uses the proto3 variant of the unknown-field setter.
             */
            public final Builder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            /**
             * Returns true unconditionally, so build never rejects this message for missing
             * fields.
             */
            public final boolean isInitialized() {
                return true;
            }
        }
  }

    /**
     * Read access shared by the message and its Builder, so code can read either one without
     * building first.
     */
    public interface QuotePushDetailQuoteMsgOrBuilder extends
            // @@protoc_insertion_point(interface_extends:com.zenrira.protobuf.quote.client.QuotePushDetailQuote.QuotePushDetailQuoteMsg)
            com.google.protobuf.MessageOrBuilder {

        java.lang.String getAssetId();

        com.google.protobuf.ByteString
        getAssetIdBytes();

        /**
         * Each has method tells an absent wrapper value from a present one that holds zero.
         */
        boolean hasPrice();

        Wrapper.FloatValue getPrice();

        Wrapper.FloatValueOrBuilder getPriceOrBuilder();

        boolean hasChange();

        Wrapper.FloatValue getChange();

        Wrapper.FloatValueOrBuilder getChangeOrBuilder();

        boolean hasChgPct();

        Wrapper.FloatValue getChgPct();

        Wrapper.FloatValueOrBuilder getChgPctOrBuilder();

        boolean hasOpen();

        Wrapper.FloatValue getOpen();

        Wrapper.FloatValueOrBuilder getOpenOrBuilder();

        boolean hasHigh();

        Wrapper.FloatValue getHigh();

        Wrapper.FloatValueOrBuilder getHighOrBuilder();

        boolean hasLow();

        Wrapper.FloatValue getLow();

        Wrapper.FloatValueOrBuilder getLowOrBuilder();

        boolean hasSwing();

        Wrapper.FloatValue getSwing();

        Wrapper.FloatValueOrBuilder getSwingOrBuilder();

        boolean hasLotAmount();

        Wrapper.FloatValue getLotAmount();

        Wrapper.FloatValueOrBuilder getLotAmountOrBuilder();

        boolean hasPe();

        Wrapper.FloatValue getPe();

        Wrapper.FloatValueOrBuilder getPeOrBuilder();

        boolean hasPeTtm();

        Wrapper.FloatValue getPeTtm();

        Wrapper.FloatValueOrBuilder getPeTtmOrBuilder();

        boolean hasTurnRate();

        Wrapper.FloatValue getTurnRate();

        Wrapper.FloatValueOrBuilder getTurnRateOrBuilder();

        boolean hasVolumeRate();

        Wrapper.FloatValue getVolumeRate();

        Wrapper.FloatValueOrBuilder getVolumeRateOrBuilder();

        boolean hasTurnover();

        Wrapper.DoubleValue getTurnover();

        Wrapper.DoubleValueOrBuilder getTurnoverOrBuilder();

        boolean hasTotalMktVal();

        Wrapper.DoubleValue getTotalMktVal();

        Wrapper.DoubleValueOrBuilder getTotalMktValOrBuilder();

        boolean hasCirculationMktVal();

        Wrapper.DoubleValue getCirculationMktVal();

        Wrapper.DoubleValueOrBuilder getCirculationMktValOrBuilder();

        boolean hasVolume();

        Wrapper.UInt64Value getVolume();

        Wrapper.UInt64ValueOrBuilder getVolumeOrBuilder();

        boolean hasInner();

        Wrapper.UInt64Value getInner();

        Wrapper.UInt64ValueOrBuilder getInnerOrBuilder();

        boolean hasOutter();

        Wrapper.UInt64Value getOutter();

        Wrapper.UInt64ValueOrBuilder getOutterOrBuilder();

        boolean hasTimestamp();

        Wrapper.UInt64Value getTimestamp();

        Wrapper.UInt64ValueOrBuilder getTimestampOrBuilder();

        boolean hasUpNum();

        Wrapper.UInt32Value getUpNum();

        Wrapper.UInt32ValueOrBuilder getUpNumOrBuilder();

        boolean hasDownNum();

        Wrapper.UInt32Value getDownNum();

        Wrapper.UInt32ValueOrBuilder getDownNumOrBuilder();

        // 平盘家数
        boolean hasEvenNum();

        Wrapper.UInt32Value getEvenNum();

        Wrapper.UInt32ValueOrBuilder getEvenNumOrBuilder();

        java.lang.String getComplexStatusDesc();

        com.google.protobuf.ByteString
        getComplexStatusDescBytes();

        // 买盘
        java.util.List<QuoteCommonDefine.Order>
        getBidsList();

        QuoteCommonDefine.Order getBids(int index);

        int getBidsCount();

        java.util.List<? extends QuoteCommonDefine.OrderOrBuilder>
        getBidsOrBuilderList();

        QuoteCommonDefine.OrderOrBuilder getBidsOrBuilder(
                int index);

        // 卖盘
        java.util.List<QuoteCommonDefine.Order>
        getAsksList();

        QuoteCommonDefine.Order getAsks(int index);

        int getAsksCount();

        java.util.List<? extends QuoteCommonDefine.OrderOrBuilder>
        getAsksOrBuilderList();

        QuoteCommonDefine.OrderOrBuilder getAsksOrBuilder(
                int index);
    }
}
