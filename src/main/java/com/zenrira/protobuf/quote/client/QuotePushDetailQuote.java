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
      "\n!client/QuotePushDetailQuote.proto\u001a\u0014client/Wrapper.proto\u001a\u001eclient/QuoteCommonDefine.proto\"\u0089\u0006\n\u0017QuotePushDetailQuoteMsg\u0012\u001f\n\ttimestamp\u0018\u0001 \u0001(\u000b2\f.UInt64Value\u0012\u000f\n\u0007assetId\u0018\u0002 \u0001(\t\u0012\u001a\n\u0005price\u0018\u0003 \u0001(\u000b2\u000b.FloatValue\u0012\u001b\n\u0006change\u0018\u0004 \u0001(\u000b2\u000b.FloatValue\u0012\u001b\n\u0006chgPct\u0018\u0005 \u0001(\u000b2\u000b.FloatValue\u0012\u001e\n\bturnover\u0018\u0006 \u0001(\u000b2\f.DoubleValue\u0012\u001c\n\u0006volume\u0018\u0007 \u0001(\u000b2\f.UInt64Value\u0012\u0019\n\u0004open\u0018\b \u0001(\u000b2\u000b.FloatValue\u0012\u0019\n\u0004high\u0018\t \u0001(\u000b2\u000b.FloatValue\u0012\u0018\n\u0003low\u0018\n \u0001(\u000b2\u000b.FloatValue\u0012\u001e\n\tlotAmount\u0018\u000b \u0001(\u000b2\u000b.FloatValue\u0012\u001d\n\bturnRate\u0018\f \u0001(\u000b2\u000b.FloatValue\u0012\u001f\n\nvolumeRate\u0018\r \u0001(\u000b2\u000b.FloatValue\u0012\u001a\n\u0005swing\u0018\u000e \u0001(\u000b2\u000b.FloatValue\u0012!\n\u000btotalMktVal\u0018\u000f \u0001(\u000b2\f.DoubleValue\u0012'\n\u0011circulationMktVal\u0018\u0010 \u0001(\u000b2\f.DoubleValue\u0012\u0017\n\u0002pe\u0018\u0011 \u0001(\u000b2\u000b.FloatValue\u0012\u001a\n\u0005peTtm\u0018\u0012 \u0001(\u000b2\u000b.FloatValue\u0012\u001b\n\u0005inner\u0018\u0013 \u0001(\u000b2\f.UInt64Value\u0012\u001c\n\u0006outter\u0018\u0014 \u0001(\u000b2\f.UInt64Value\u0012\u001b\n\u0005upNum\u0018\u0015 \u0001(\u000b2\f.UInt32Value\u0012\u001d\n\u0007downNum\u0018\u0016 \u0001(\u000b2\f.UInt32Value\u0012\u001d\n\u0007evenNum\u0018\u0017 \u0001(\u000b2\f.UInt32Value\u0012\u0019\n\u0011complexStatusDesc\u0018\u0018 \u0001(\t\u0012\u0014\n\u0004bids\u0018\u0019 \u0003(\u000b2\u0006.Order\u0012\u0014\n\u0004asks\u0018\u001a \u0003(\u000b2\u0006.OrderB!\n\u001fcom.vtech.protobuf.quote.clientb\u0006proto3"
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
  }
}
