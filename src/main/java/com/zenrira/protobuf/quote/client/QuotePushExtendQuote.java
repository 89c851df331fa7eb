package com.zenrira.protobuf.quote.client;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.zenrira.protobuf.quote.client.Wrapper.DoubleValue;
import com.zenrira.protobuf.quote.client.Wrapper.DoubleValueOrBuilder;
import com.zenrira.protobuf.quote.client.Wrapper.FloatValue;
import com.zenrira.protobuf.quote.client.Wrapper.FloatValueOrBuilder;
import com.zenrira.protobuf.quote.client.Wrapper.UInt32Value;
import com.zenrira.protobuf.quote.client.Wrapper.UInt32ValueOrBuilder;
import com.zenrira.protobuf.quote.client.Wrapper.UInt64Value;
import com.zenrira.protobuf.quote.client.Wrapper.UInt64ValueOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class QuotePushExtendQuote {

  private static Descriptors.FileDescriptor descriptor;
  private static final Descriptors.Descriptor internal_static_QuotePushExtendQuoteMsg_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_QuotePushExtendQuoteMsg_fieldAccessorTable;

  static {
    String[] descriptorData = {
        "\n"
        + "!client/QuotePushExtendQuote.proto\u001a\u0014client/Wrapper.proto\"\u00F9\u0003\n\u0017QuotePu"
        + "shExtendQuoteMsg\u0012\u001F\n"
        + "\ttimestamp\u0018\u0001 \u0001(\u000B2\f"
        + ".UInt64Value\u0012\u000F\n"
        + "\u0007assetId\u0018\u0002 \u0001(\t\u0012\u001E\n"
        + "\tlotAmount\u0018\u0003 \u0001(\u000B2\u000B"
        + ".FloatValue\u0012\u001D\n"
        + "\bturnRate\u0018\u0004 \u0001(\u000B2\u000B.FloatValue\u0012\u001F\n\n"
        + "volumeRate\u0018\u0005 \u0001(\u000B2\u000B.FloatValue\u0012\u001A\n"
        + "\u0005swing\u0018\u0006 \u0001(\u000B2\u000B.FloatValue\u0012!\n"
        + "\u000BtotalMktVal\u0018\u0007 \u0001(\u000B2\f.DoubleValue\u0012'\n"
        + "\u0011circulationMktVal\u0018\b \u0001(\u000B2\f.DoubleValue\u0012\u0017\n"
        + "\u0002pe\u0018\t \u0001(\u000B2\u000B.FloatValue\u0012\u001A\n"
        + "\u0005peTtm\u0018\n"
        + " \u0001(\u000B2\u000B.FloatValue\u0012\u001B\n"
        + "\u0005inner\u0018\u000B \u0001(\u000B2\f.UInt64Value\u0012\u001C\n"
        + "\u0006outter\u0018\f"
        + " \u0001(\u000B2\f.UInt64Value\u0012\u001B\n"
        + "\u0005upNum\u0018\r"
        + " \u0001(\u000B2\f.UInt32Value\u0012\u001D\n"
        + "\u0007downNum\u0018\u000E \u0001(\u000B2\f.UInt32Value\u0012\u001D\n"
        + "\u0007evenNum\u0018\u000F \u0001(\u000B2\f.UInt32Value\u0012\u0019\n"
        + "\u0011complexStatusDesc\u0018\u0010 \u0001(\tB#\n"
        + "!com.zenrira.protobuf.quote.clientb\u0006proto3"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        descriptor = root;
        return null;
      }
    };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
      descriptorData,
      new Descriptors.FileDescriptor[] {
        Wrapper.getDescriptor()
      }, assigner);
    internal_static_QuotePushExtendQuoteMsg_descriptor =
    getDescriptor().getMessageTypes().get(0);
    internal_static_QuotePushExtendQuoteMsg_fieldAccessorTable = new
    GeneratedMessageV3.FieldAccessorTable(internal_static_QuotePushExtendQuoteMsg_descriptor,
    new String[] {
      "Timestamp", "AssetId", "LotAmount", "TurnRate", "VolumeRate", "Swing", "TotalMktVal", "CirculationMktVal", "Pe", "PeTtm", "Inner", "Outter", "UpNum", "DownNum", "EvenNum", "ComplexStatusDesc"
    });
    Wrapper.getDescriptor();
  }

  private QuotePushExtendQuote() {
  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite)registry);
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }


  public static final class QuotePushExtendQuoteMsg extends GeneratedMessageV3
          implements QuotePushExtendQuoteMsgOrBuilder {

    private static final long serialVersionUID = 0L;

    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    public static final int ASSETID_FIELD_NUMBER = 2;
    public static final int LOTAMOUNT_FIELD_NUMBER = 3;
    public static final int TURNRATE_FIELD_NUMBER = 4;
    public static final int VOLUMERATE_FIELD_NUMBER = 5;
    public static final int SWING_FIELD_NUMBER = 6;
    public static final int TOTALMKTVAL_FIELD_NUMBER = 7;
    public static final int CIRCULATIONMKTVAL_FIELD_NUMBER = 8;
    public static final int PE_FIELD_NUMBER = 9;
    public static final int PETTM_FIELD_NUMBER = 10;
    public static final int INNER_FIELD_NUMBER = 11;
    public static final int OUTTER_FIELD_NUMBER = 12;
    public static final int UPNUM_FIELD_NUMBER = 13;
    public static final int DOWNNUM_FIELD_NUMBER = 14;
    public static final int EVENNUM_FIELD_NUMBER = 15;
    public static final int COMPLEXSTATUSDESC_FIELD_NUMBER = 16;

    private byte memoizedIsInitialized = -1;

    private QuotePushExtendQuoteMsg(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private QuotePushExtendQuoteMsg() {
      assetId_ = "";
      complexStatusDesc_ = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private QuotePushExtendQuoteMsg(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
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
            case 10: {
              UInt64Value.Builder subBuilder = null;
              if (timestamp_ != null) {
                subBuilder = timestamp_.toBuilder();
              }
              timestamp_ = input.readMessage(UInt64Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(timestamp_);
                timestamp_ = subBuilder.buildPartial();
              }

              break;
            }
            case 18: {
              String s = input.readStringRequireUtf8();

              assetId_ = s;
              break;
            }
            case 26: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (lotAmount_ != null) {
                subBuilder = lotAmount_.toBuilder();
              }
              lotAmount_ = input.readMessage(FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(lotAmount_);
                lotAmount_ = subBuilder.buildPartial();
              }

              break;
            }
            case 34: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (turnRate_ != null) {
                subBuilder = turnRate_.toBuilder();
              }
              turnRate_ = input.readMessage(FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(turnRate_);
                turnRate_ = subBuilder.buildPartial();
              }

              break;
            }
            case 42: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (volumeRate_ != null) {
                subBuilder = volumeRate_.toBuilder();
              }
              volumeRate_ = input.readMessage(FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(volumeRate_);
                volumeRate_ = subBuilder.buildPartial();
              }

              break;
            }
            case 50: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (swing_ != null) {
                subBuilder = swing_.toBuilder();
              }
              swing_ = input.readMessage(FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(swing_);
                swing_ = subBuilder.buildPartial();
              }

              break;
            }
            case 58: {
              Wrapper.DoubleValue.Builder subBuilder = null;
              if (totalMktVal_ != null) {
                subBuilder = totalMktVal_.toBuilder();
              }
              totalMktVal_ = input.readMessage(DoubleValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(totalMktVal_);
                totalMktVal_ = subBuilder.buildPartial();
              }

              break;
            }
            case 66: {
              Wrapper.DoubleValue.Builder subBuilder = null;
              if (circulationMktVal_ != null) {
                subBuilder = circulationMktVal_.toBuilder();
              }
              circulationMktVal_ = input.readMessage(DoubleValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(circulationMktVal_);
                circulationMktVal_ = subBuilder.buildPartial();
              }

              break;
            }
            case 74: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (pe_ != null) {
                subBuilder = pe_.toBuilder();
              }
              pe_ = input.readMessage(FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(pe_);
                pe_ = subBuilder.buildPartial();
              }

              break;
            }
            case 82: {
              Wrapper.FloatValue.Builder subBuilder = null;
              if (peTtm_ != null) {
                subBuilder = peTtm_.toBuilder();
              }
              peTtm_ = input.readMessage(FloatValue.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(peTtm_);
                peTtm_ = subBuilder.buildPartial();
              }

              break;
            }
            case 90: {
              Wrapper.UInt64Value.Builder subBuilder = null;
              if (inner_ != null) {
                subBuilder = inner_.toBuilder();
              }
              inner_ = input.readMessage(UInt64Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(inner_);
                inner_ = subBuilder.buildPartial();
              }

              break;
            }
            case 98: {
              Wrapper.UInt64Value.Builder subBuilder = null;
              if (outter_ != null) {
                subBuilder = outter_.toBuilder();
              }
              outter_ = input.readMessage(UInt64Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(outter_);
                outter_ = subBuilder.buildPartial();
              }

              break;
            }
            case 106: {
              Wrapper.UInt32Value.Builder subBuilder = null;
              if (upNum_ != null) {
                subBuilder = upNum_.toBuilder();
              }
              upNum_ = input.readMessage(UInt32Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(upNum_);
                upNum_ = subBuilder.buildPartial();
              }

              break;
            }
            case 114: {
              Wrapper.UInt32Value.Builder subBuilder = null;
              if (downNum_ != null) {
                subBuilder = downNum_.toBuilder();
              }
              downNum_ = input.readMessage(UInt32Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(downNum_);
                downNum_ = subBuilder.buildPartial();
              }

              break;
            }
            case 122: {
              Wrapper.UInt32Value.Builder subBuilder = null;
              if (evenNum_ != null) {
                subBuilder = evenNum_.toBuilder();
              }
              evenNum_ = input.readMessage(UInt32Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(evenNum_);
                evenNum_ = subBuilder.buildPartial();
              }

              break;
            }
            case 130: {
              String s = input.readStringRequireUtf8();

              complexStatusDesc_ = s;
              break;
            }
            default: {
              if (!parseUnknownFieldProto3(
                      input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
                e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      return QuotePushExtendQuote.internal_static_QuotePushExtendQuoteMsg_descriptor;
    }

    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return QuotePushExtendQuote.internal_static_QuotePushExtendQuoteMsg_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      QuotePushExtendQuoteMsg.class, QuotePushExtendQuoteMsg.Builder.class);
    }

    private UInt64Value timestamp_;
    public boolean hasTimestamp() {
      return timestamp_ != null;
    }
    public UInt64Value getTimestamp() {
      return timestamp_ == null ? UInt64Value.getDefaultInstance() : timestamp_;
    }
    public UInt64ValueOrBuilder getTimestampOrBuilder() {
      return getTimestamp();
    }

    private volatile Object assetId_;
    public String getAssetId() {
      Object ref = assetId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
                (ByteString) ref;
        String s = bs.toStringUtf8();
        assetId_ = s;
        return s;
      }
    }
    public ByteString
    getAssetIdBytes() {
      Object ref = assetId_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        assetId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    private FloatValue lotAmount_;
    public boolean hasLotAmount() {
      return lotAmount_ != null;
    }
    public FloatValue getLotAmount() {
      return lotAmount_ == null ? FloatValue.getDefaultInstance() : lotAmount_;
    }
    public FloatValueOrBuilder getLotAmountOrBuilder() {
      return getLotAmount();
    }

    private FloatValue turnRate_;
    public boolean hasTurnRate() {
      return turnRate_ != null;
    }
    public FloatValue getTurnRate() {
      return turnRate_ == null ? FloatValue.getDefaultInstance() : turnRate_;
    }
    public FloatValueOrBuilder getTurnRateOrBuilder() {
      return getTurnRate();
    }

    private FloatValue volumeRate_;
    public boolean hasVolumeRate() {
      return volumeRate_ != null;
    }
    public FloatValue getVolumeRate() {
      return volumeRate_ == null ? FloatValue.getDefaultInstance() : volumeRate_;
    }
    public FloatValueOrBuilder getVolumeRateOrBuilder() {
      return getVolumeRate();
    }

    private FloatValue swing_;
    public boolean hasSwing() {
      return swing_ != null;
    }
    public FloatValue getSwing() {
      return swing_ == null ? FloatValue.getDefaultInstance() : swing_;
    }
    public FloatValueOrBuilder getSwingOrBuilder() {
      return getSwing();
    }

    private DoubleValue totalMktVal_;
    public boolean hasTotalMktVal() {
      return totalMktVal_ != null;
    }
    public DoubleValue getTotalMktVal() {
      return totalMktVal_ == null ? DoubleValue.getDefaultInstance() : totalMktVal_;
    }
    public DoubleValueOrBuilder getTotalMktValOrBuilder() {
      return getTotalMktVal();
    }

    private DoubleValue circulationMktVal_;
    public boolean hasCirculationMktVal() {
      return circulationMktVal_ != null;
    }
    public DoubleValue getCirculationMktVal() {
      return circulationMktVal_ == null ? DoubleValue.getDefaultInstance() : circulationMktVal_;
    }
    public DoubleValueOrBuilder getCirculationMktValOrBuilder() {
      return getCirculationMktVal();
    }

    private FloatValue pe_;
    public boolean hasPe() {
      return pe_ != null;
    }
    public FloatValue getPe() {
      return pe_ == null ? FloatValue.getDefaultInstance() : pe_;
    }
    public FloatValueOrBuilder getPeOrBuilder() {
      return getPe();
    }

    private FloatValue peTtm_;
    public boolean hasPeTtm() {
      return peTtm_ != null;
    }
    public FloatValue getPeTtm() {
      return peTtm_ == null ? FloatValue.getDefaultInstance() : peTtm_;
    }
    public FloatValueOrBuilder getPeTtmOrBuilder() {
      return getPeTtm();
    }

    private UInt64Value inner_;
    public boolean hasInner() {
      return inner_ != null;
    }
    public UInt64Value getInner() {
      return inner_ == null ? UInt64Value.getDefaultInstance() : inner_;
    }
    public UInt64ValueOrBuilder getInnerOrBuilder() {
      return getInner();
    }

    private UInt64Value outter_;
    public boolean hasOutter() {
      return outter_ != null;
    }
    public UInt64Value getOutter() {
      return outter_ == null ? UInt64Value.getDefaultInstance() : outter_;
    }
    public UInt64ValueOrBuilder getOutterOrBuilder() {
      return getOutter();
    }

    private UInt32Value upNum_;
    public boolean hasUpNum() {
      return upNum_ != null;
    }
    public UInt32Value getUpNum() {
      return upNum_ == null ? UInt32Value.getDefaultInstance() : upNum_;
    }
    public UInt32ValueOrBuilder getUpNumOrBuilder() {
      return getUpNum();
    }

    private UInt32Value downNum_;
    public boolean hasDownNum() {
      return downNum_ != null;
    }
    public UInt32Value getDownNum() {
      return downNum_ == null ? UInt32Value.getDefaultInstance() : downNum_;
    }
    public UInt32ValueOrBuilder getDownNumOrBuilder() {
      return getDownNum();
    }

    private UInt32Value evenNum_;
    public boolean hasEvenNum() {
      return evenNum_ != null;
    }
    public UInt32Value getEvenNum() {
      return evenNum_ == null ? UInt32Value.getDefaultInstance() : evenNum_;
    }
    public UInt32ValueOrBuilder getEvenNumOrBuilder() {
      return getEvenNum();
    }

    private volatile Object complexStatusDesc_;
    public String getComplexStatusDesc() {
      Object ref = complexStatusDesc_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
                (ByteString) ref;
        String s = bs.toStringUtf8();
        complexStatusDesc_ = s;
        return s;
      }
    }
    public ByteString
    getComplexStatusDescBytes() {
      Object ref = complexStatusDesc_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        complexStatusDesc_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
      if (timestamp_ != null) {
        output.writeMessage(1, getTimestamp());
      }
      if (!getAssetIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, assetId_);
      }
      if (lotAmount_ != null) {
        output.writeMessage(3, getLotAmount());
      }
      if (turnRate_ != null) {
        output.writeMessage(4, getTurnRate());
      }
      if (volumeRate_ != null) {
        output.writeMessage(5, getVolumeRate());
      }
      if (swing_ != null) {
        output.writeMessage(6, getSwing());
      }
      if (totalMktVal_ != null) {
        output.writeMessage(7, getTotalMktVal());
      }
      if (circulationMktVal_ != null) {
        output.writeMessage(8, getCirculationMktVal());
      }
      if (pe_ != null) {
        output.writeMessage(9, getPe());
      }
      if (peTtm_ != null) {
        output.writeMessage(10, getPeTtm());
      }
      if (inner_ != null) {
        output.writeMessage(11, getInner());
      }
      if (outter_ != null) {
        output.writeMessage(12, getOutter());
      }
      if (upNum_ != null) {
        output.writeMessage(13, getUpNum());
      }
      if (downNum_ != null) {
        output.writeMessage(14, getDownNum());
      }
      if (evenNum_ != null) {
        output.writeMessage(15, getEvenNum());
      }
      if (!getComplexStatusDescBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 16, complexStatusDesc_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (timestamp_ != null) {
        size += CodedOutputStream.computeMessageSize(1, getTimestamp());
      }
      if (!getAssetIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(2, assetId_);
      }
      if (lotAmount_ != null) {
        size += CodedOutputStream.computeMessageSize(3, getLotAmount());
      }
      if (turnRate_ != null) {
        size += CodedOutputStream.computeMessageSize(4, getTurnRate());
      }
      if (volumeRate_ != null) {
        size += CodedOutputStream.computeMessageSize(5, getVolumeRate());
      }
      if (swing_ != null) {
        size += CodedOutputStream.computeMessageSize(6, getSwing());
      }
      if (totalMktVal_ != null) {
        size += CodedOutputStream.computeMessageSize(7, getTotalMktVal());
      }
      if (circulationMktVal_ != null) {
        size += CodedOutputStream.computeMessageSize(8, getCirculationMktVal());
      }
      if (pe_ != null) {
        size += CodedOutputStream.computeMessageSize(9, getPe());
      }
      if (peTtm_ != null) {
        size += CodedOutputStream.computeMessageSize(10, getPeTtm());
      }
      if (inner_ != null) {
        size += CodedOutputStream.computeMessageSize(11, getInner());
      }
      if (outter_ != null) {
        size += CodedOutputStream.computeMessageSize(12, getOutter());
      }
      if (upNum_ != null) {
        size += CodedOutputStream.computeMessageSize(13, getUpNum());
      }
      if (downNum_ != null) {
        size += CodedOutputStream.computeMessageSize(14, getDownNum());
      }
      if (evenNum_ != null) {
        size += CodedOutputStream.computeMessageSize(15, getEvenNum());
      }
      if (!getComplexStatusDescBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(16, complexStatusDesc_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof QuotePushExtendQuoteMsg)) {
        return super.equals(obj);
      }
      QuotePushExtendQuoteMsg other = (QuotePushExtendQuoteMsg) obj;

      boolean result = true;
      result = result && hasTimestamp() == other.hasTimestamp();
      if (hasTimestamp()) {
        result = result && getTimestamp()
                .equals(other.getTimestamp());
      }
      result = result && getAssetId()
              .equals(other.getAssetId());
      result = result && hasLotAmount() == other.hasLotAmount();
      if (hasLotAmount()) {
        result = result && getLotAmount()
                .equals(other.getLotAmount());
      }
      result = result && hasTurnRate() == other.hasTurnRate();
      if (hasTurnRate()) {
        result = result && getTurnRate()
                .equals(other.getTurnRate());
      }
      result = result && hasVolumeRate() == other.hasVolumeRate();
      if (hasVolumeRate()) {
        result = result && getVolumeRate()
                .equals(other.getVolumeRate());
      }
      result = result && hasSwing() == other.hasSwing();
      if (hasSwing()) {
        result = result && getSwing()
                .equals(other.getSwing());
      }
      result = result && hasTotalMktVal() == other.hasTotalMktVal();
      if (hasTotalMktVal()) {
        result = result && getTotalMktVal()
                .equals(other.getTotalMktVal());
      }
      result = result && hasCirculationMktVal() == other.hasCirculationMktVal();
      if (hasCirculationMktVal()) {
        result = result && getCirculationMktVal()
                .equals(other.getCirculationMktVal());
      }
      result = result && hasPe() == other.hasPe();
      if (hasPe()) {
        result = result && getPe()
                .equals(other.getPe());
      }
      result = result && hasPeTtm() == other.hasPeTtm();
      if (hasPeTtm()) {
        result = result && getPeTtm()
                .equals(other.getPeTtm());
      }
      result = result && hasInner() == other.hasInner();
      if (hasInner()) {
        result = result && getInner()
                .equals(other.getInner());
      }
      result = result && hasOutter() == other.hasOutter();
      if (hasOutter()) {
        result = result && getOutter()
                .equals(other.getOutter());
      }
      result = result && hasUpNum() == other.hasUpNum();
      if (hasUpNum()) {
        result = result && getUpNum()
                .equals(other.getUpNum());
      }
      result = result && hasDownNum() == other.hasDownNum();
      if (hasDownNum()) {
        result = result && getDownNum()
                .equals(other.getDownNum());
      }
      result = result && hasEvenNum() == other.hasEvenNum();
      if (hasEvenNum()) {
        result = result && getEvenNum()
                .equals(other.getEvenNum());
      }
      result = result && getComplexStatusDesc()
              .equals(other.getComplexStatusDesc());
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasTimestamp()) {
        hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
        hash = (53 * hash) + getTimestamp().hashCode();
      }
      hash = (37 * hash) + ASSETID_FIELD_NUMBER;
      hash = (53 * hash) + getAssetId().hashCode();
      if (hasLotAmount()) {
        hash = (37 * hash) + LOTAMOUNT_FIELD_NUMBER;
        hash = (53 * hash) + getLotAmount().hashCode();
      }
      if (hasTurnRate()) {
        hash = (37 * hash) + TURNRATE_FIELD_NUMBER;
        hash = (53 * hash) + getTurnRate().hashCode();
      }
      if (hasVolumeRate()) {
        hash = (37 * hash) + VOLUMERATE_FIELD_NUMBER;
        hash = (53 * hash) + getVolumeRate().hashCode();
      }
      if (hasSwing()) {
        hash = (37 * hash) + SWING_FIELD_NUMBER;
        hash = (53 * hash) + getSwing().hashCode();
      }
      if (hasTotalMktVal()) {
        hash = (37 * hash) + TOTALMKTVAL_FIELD_NUMBER;
        hash = (53 * hash) + getTotalMktVal().hashCode();
      }
      if (hasCirculationMktVal()) {
        hash = (37 * hash) + CIRCULATIONMKTVAL_FIELD_NUMBER;
        hash = (53 * hash) + getCirculationMktVal().hashCode();
      }
      if (hasPe()) {
        hash = (37 * hash) + PE_FIELD_NUMBER;
        hash = (53 * hash) + getPe().hashCode();
      }
      if (hasPeTtm()) {
        hash = (37 * hash) + PETTM_FIELD_NUMBER;
        hash = (53 * hash) + getPeTtm().hashCode();
      }
      if (hasInner()) {
        hash = (37 * hash) + INNER_FIELD_NUMBER;
        hash = (53 * hash) + getInner().hashCode();
      }
      if (hasOutter()) {
        hash = (37 * hash) + OUTTER_FIELD_NUMBER;
        hash = (53 * hash) + getOutter().hashCode();
      }
      if (hasUpNum()) {
        hash = (37 * hash) + UPNUM_FIELD_NUMBER;
        hash = (53 * hash) + getUpNum().hashCode();
      }
      if (hasDownNum()) {
        hash = (37 * hash) + DOWNNUM_FIELD_NUMBER;
        hash = (53 * hash) + getDownNum().hashCode();
      }
      if (hasEvenNum()) {
        hash = (37 * hash) + EVENNUM_FIELD_NUMBER;
        hash = (53 * hash) + getEvenNum().hashCode();
      }
      hash = (37 * hash) + COMPLEXSTATUSDESC_FIELD_NUMBER;
      hash = (53 * hash) + getComplexStatusDesc().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static QuotePushExtendQuoteMsg parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuotePushExtendQuoteMsg parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuotePushExtendQuoteMsg parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuotePushExtendQuoteMsg parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuotePushExtendQuoteMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuotePushExtendQuoteMsg parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuotePushExtendQuoteMsg parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static QuotePushExtendQuoteMsg parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static QuotePushExtendQuoteMsg parseDelimitedFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input);
    }
    public static QuotePushExtendQuoteMsg parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static QuotePushExtendQuoteMsg parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static QuotePushExtendQuoteMsg parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QuotePushExtendQuoteMsg prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
              ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            QuotePushExtendQuoteMsgOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return QuotePushExtendQuote.internal_static_QuotePushExtendQuoteMsg_descriptor;
      }

      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return QuotePushExtendQuote.internal_static_QuotePushExtendQuoteMsg_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        QuotePushExtendQuoteMsg.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
              BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (alwaysUseFieldBuilders) {
        }
      }
      public Builder clear() {
        super.clear();
        if (timestampBuilder_ == null) {
          timestamp_ = null;
        } else {
          timestamp_ = null;
          timestampBuilder_ = null;
        }
        assetId_ = "";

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

        return this;
      }

      public Descriptors.Descriptor
      getDescriptorForType() {
        return QuotePushExtendQuote.internal_static_QuotePushExtendQuoteMsg_descriptor;
      }

      public QuotePushExtendQuoteMsg getDefaultInstanceForType() {
        return QuotePushExtendQuoteMsg.getDefaultInstance();
      }

      public QuotePushExtendQuoteMsg build() {
        QuotePushExtendQuoteMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public QuotePushExtendQuoteMsg buildPartial() {
        QuotePushExtendQuoteMsg result = new QuotePushExtendQuoteMsg(this);
        if (timestampBuilder_ == null) {
          result.timestamp_ = timestamp_;
        } else {
          result.timestamp_ = timestampBuilder_.build();
        }
        result.assetId_ = assetId_;
        if (lotAmountBuilder_ == null) {
          result.lotAmount_ = lotAmount_;
        } else {
          result.lotAmount_ = lotAmountBuilder_.build();
        }
        if (turnRateBuilder_ == null) {
          result.turnRate_ = turnRate_;
        } else {
          result.turnRate_ = turnRateBuilder_.build();
        }
        if (volumeRateBuilder_ == null) {
          result.volumeRate_ = volumeRate_;
        } else {
          result.volumeRate_ = volumeRateBuilder_.build();
        }
        if (swingBuilder_ == null) {
          result.swing_ = swing_;
        } else {
          result.swing_ = swingBuilder_.build();
        }
        if (totalMktValBuilder_ == null) {
          result.totalMktVal_ = totalMktVal_;
        } else {
          result.totalMktVal_ = totalMktValBuilder_.build();
        }
        if (circulationMktValBuilder_ == null) {
          result.circulationMktVal_ = circulationMktVal_;
        } else {
          result.circulationMktVal_ = circulationMktValBuilder_.build();
        }
        if (peBuilder_ == null) {
          result.pe_ = pe_;
        } else {
          result.pe_ = peBuilder_.build();
        }
        if (peTtmBuilder_ == null) {
          result.peTtm_ = peTtm_;
        } else {
          result.peTtm_ = peTtmBuilder_.build();
        }
        if (innerBuilder_ == null) {
          result.inner_ = inner_;
        } else {
          result.inner_ = innerBuilder_.build();
        }
        if (outterBuilder_ == null) {
          result.outter_ = outter_;
        } else {
          result.outter_ = outterBuilder_.build();
        }
        if (upNumBuilder_ == null) {
          result.upNum_ = upNum_;
        } else {
          result.upNum_ = upNumBuilder_.build();
        }
        if (downNumBuilder_ == null) {
          result.downNum_ = downNum_;
        } else {
          result.downNum_ = downNumBuilder_.build();
        }
        if (evenNumBuilder_ == null) {
          result.evenNum_ = evenNum_;
        } else {
          result.evenNum_ = evenNumBuilder_.build();
        }
        result.complexStatusDesc_ = complexStatusDesc_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        return super.clone();
      }
      public Builder setField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return super.setField(field, value);
      }
      public Builder clearField(
              Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      public Builder clearOneof(
              Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
              Descriptors.FieldDescriptor field,
              int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return super.addRepeatedField(field, value);
      }
      public Builder mergeFrom(Message other) {
        if (other instanceof QuotePushExtendQuoteMsg) {
          return mergeFrom((QuotePushExtendQuoteMsg)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(QuotePushExtendQuoteMsg other) {
        if (other == QuotePushExtendQuoteMsg.getDefaultInstance()) {
          return this;
        }
        if (other.hasTimestamp()) {
          mergeTimestamp(other.getTimestamp());
        }
        if (!other.getAssetId()
                .isEmpty()) {
          assetId_ = other.assetId_;
          onChanged();
        }
        if (other.hasLotAmount()) {
          mergeLotAmount(other.getLotAmount());
        }
        if (other.hasTurnRate()) {
          mergeTurnRate(other.getTurnRate());
        }
        if (other.hasVolumeRate()) {
          mergeVolumeRate(other.getVolumeRate());
        }
        if (other.hasSwing()) {
          mergeSwing(other.getSwing());
        }
        if (other.hasTotalMktVal()) {
          mergeTotalMktVal(other.getTotalMktVal());
        }
        if (other.hasCirculationMktVal()) {
          mergeCirculationMktVal(other.getCirculationMktVal());
        }
        if (other.hasPe()) {
          mergePe(other.getPe());
        }
        if (other.hasPeTtm()) {
          mergePeTtm(other.getPeTtm());
        }
        if (other.hasInner()) {
          mergeInner(other.getInner());
        }
        if (other.hasOutter()) {
          mergeOutter(other.getOutter());
        }
        if (other.hasUpNum()) {
          mergeUpNum(other.getUpNum());
        }
        if (other.hasDownNum()) {
          mergeDownNum(other.getDownNum());
        }
        if (other.hasEvenNum()) {
          mergeEvenNum(other.getEvenNum());
        }
        if (!other.getComplexStatusDesc()
                .isEmpty()) {
          complexStatusDesc_ = other.complexStatusDesc_;
          onChanged();
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
        QuotePushExtendQuoteMsg parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (QuotePushExtendQuoteMsg) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private UInt64Value timestamp_ = null;
      private SingleFieldBuilderV3<
              UInt64Value, UInt64Value.Builder, UInt64ValueOrBuilder> timestampBuilder_;
      public boolean hasTimestamp() {
        return timestampBuilder_ != null || timestamp_ != null;
      }
      public UInt64Value getTimestamp() {
        if (timestampBuilder_ == null) {
          return timestamp_ == null ? UInt64Value.getDefaultInstance() : timestamp_;
        } else {
          return timestampBuilder_.getMessage();
        }
      }
      public Builder setTimestamp(UInt64Value value) {
        if (timestampBuilder_ == null) {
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
      public Builder setTimestamp(
              UInt64Value.Builder builderForValue) {
        if (timestampBuilder_ == null) {
          timestamp_ = builderForValue.build();
          onChanged();
        } else {
          timestampBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeTimestamp(UInt64Value value) {
        if (timestampBuilder_ == null) {
          if (timestamp_ != null) {
            timestamp_ =
                    UInt64Value.newBuilder(timestamp_).mergeFrom(value).buildPartial();
          } else {
            timestamp_ = value;
          }
          onChanged();
        } else {
          timestampBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearTimestamp() {
        if (timestampBuilder_ == null) {
          timestamp_ = null;
          onChanged();
        } else {
          timestamp_ = null;
          timestampBuilder_ = null;
        }

        return this;
      }
      public UInt64Value.Builder getTimestampBuilder() {

        onChanged();
        return getTimestampFieldBuilder().getBuilder();
      }
      public UInt64ValueOrBuilder getTimestampOrBuilder() {
        if (timestampBuilder_ != null) {
          return timestampBuilder_.getMessageOrBuilder();
        } else {
          return timestamp_ == null ?
                  UInt64Value.getDefaultInstance() : timestamp_;
        }
      }
      private SingleFieldBuilderV3<
              UInt64Value, UInt64Value.Builder, UInt64ValueOrBuilder>
      getTimestampFieldBuilder() {
        if (timestampBuilder_ == null) {
          timestampBuilder_ = new SingleFieldBuilderV3<
                  UInt64Value, UInt64Value.Builder, UInt64ValueOrBuilder>(
                  getTimestamp(),
                  getParentForChildren(),
                  isClean());
          timestamp_ = null;
        }
        return timestampBuilder_;
      }

      private Object assetId_ = "";
      public String getAssetId() {
        Object ref = assetId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          assetId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
      getAssetIdBytes() {
        Object ref = assetId_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          assetId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setAssetId(
              String value) {
        if (value == null) {
          throw new NullPointerException();
        }

        assetId_ = value;
        onChanged();
        return this;
      }
      public Builder clearAssetId() {

        assetId_ = getDefaultInstance().getAssetId();
        onChanged();
        return this;
      }
      public Builder setAssetIdBytes(
              ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        assetId_ = value;
        onChanged();
        return this;
      }

      private FloatValue lotAmount_ = null;
      private SingleFieldBuilderV3<
              FloatValue, FloatValue.Builder, FloatValueOrBuilder> lotAmountBuilder_;
      public boolean hasLotAmount() {
        return lotAmountBuilder_ != null || lotAmount_ != null;
      }
      public FloatValue getLotAmount() {
        if (lotAmountBuilder_ == null) {
          return lotAmount_ == null ? FloatValue.getDefaultInstance() : lotAmount_;
        } else {
          return lotAmountBuilder_.getMessage();
        }
      }
      public Builder setLotAmount(FloatValue value) {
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
      public Builder setLotAmount(
              FloatValue.Builder builderForValue) {
        if (lotAmountBuilder_ == null) {
          lotAmount_ = builderForValue.build();
          onChanged();
        } else {
          lotAmountBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeLotAmount(FloatValue value) {
        if (lotAmountBuilder_ == null) {
          if (lotAmount_ != null) {
            lotAmount_ =
                    FloatValue.newBuilder(lotAmount_).mergeFrom(value).buildPartial();
          } else {
            lotAmount_ = value;
          }
          onChanged();
        } else {
          lotAmountBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearLotAmount() {
        if (lotAmountBuilder_ == null) {
          lotAmount_ = null;
          onChanged();
        } else {
          lotAmount_ = null;
          lotAmountBuilder_ = null;
        }

        return this;
      }
      public FloatValue.Builder getLotAmountBuilder() {

        onChanged();
        return getLotAmountFieldBuilder().getBuilder();
      }
      public FloatValueOrBuilder getLotAmountOrBuilder() {
        if (lotAmountBuilder_ != null) {
          return lotAmountBuilder_.getMessageOrBuilder();
        } else {
          return lotAmount_ == null ?
                  FloatValue.getDefaultInstance() : lotAmount_;
        }
      }
      private SingleFieldBuilderV3<
              FloatValue, FloatValue.Builder, FloatValueOrBuilder>
      getLotAmountFieldBuilder() {
        if (lotAmountBuilder_ == null) {
          lotAmountBuilder_ = new SingleFieldBuilderV3<
                  FloatValue, FloatValue.Builder, FloatValueOrBuilder>(
                  getLotAmount(),
                  getParentForChildren(),
                  isClean());
          lotAmount_ = null;
        }
        return lotAmountBuilder_;
      }

      private FloatValue turnRate_ = null;
      private SingleFieldBuilderV3<
              FloatValue, FloatValue.Builder, FloatValueOrBuilder> turnRateBuilder_;
      public boolean hasTurnRate() {
        return turnRateBuilder_ != null || turnRate_ != null;
      }
      public FloatValue getTurnRate() {
        if (turnRateBuilder_ == null) {
          return turnRate_ == null ? FloatValue.getDefaultInstance() : turnRate_;
        } else {
          return turnRateBuilder_.getMessage();
        }
      }
      public Builder setTurnRate(FloatValue value) {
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
      public Builder setTurnRate(
              FloatValue.Builder builderForValue) {
        if (turnRateBuilder_ == null) {
          turnRate_ = builderForValue.build();
          onChanged();
        } else {
          turnRateBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeTurnRate(FloatValue value) {
        if (turnRateBuilder_ == null) {
          if (turnRate_ != null) {
            turnRate_ =
                    FloatValue.newBuilder(turnRate_).mergeFrom(value).buildPartial();
          } else {
            turnRate_ = value;
          }
          onChanged();
        } else {
          turnRateBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearTurnRate() {
        if (turnRateBuilder_ == null) {
          turnRate_ = null;
          onChanged();
        } else {
          turnRate_ = null;
          turnRateBuilder_ = null;
        }

        return this;
      }
      public FloatValue.Builder getTurnRateBuilder() {

        onChanged();
        return getTurnRateFieldBuilder().getBuilder();
      }
      public FloatValueOrBuilder getTurnRateOrBuilder() {
        if (turnRateBuilder_ != null) {
          return turnRateBuilder_.getMessageOrBuilder();
        } else {
          return turnRate_ == null ?
                  FloatValue.getDefaultInstance() : turnRate_;
        }
      }
      private SingleFieldBuilderV3<
              FloatValue, FloatValue.Builder, FloatValueOrBuilder>
      getTurnRateFieldBuilder() {
        if (turnRateBuilder_ == null) {
          turnRateBuilder_ = new SingleFieldBuilderV3<
                  FloatValue, FloatValue.Builder, FloatValueOrBuilder>(
                  getTurnRate(),
                  getParentForChildren(),
                  isClean());
          turnRate_ = null;
        }
        return turnRateBuilder_;
      }

      private FloatValue volumeRate_ = null;
      private SingleFieldBuilderV3<
              FloatValue, FloatValue.Builder, FloatValueOrBuilder> volumeRateBuilder_;
      public boolean hasVolumeRate() {
        return volumeRateBuilder_ != null || volumeRate_ != null;
      }
      public FloatValue getVolumeRate() {
        if (volumeRateBuilder_ == null) {
          return volumeRate_ == null ? FloatValue.getDefaultInstance() : volumeRate_;
        } else {
          return volumeRateBuilder_.getMessage();
        }
      }
      public Builder setVolumeRate(FloatValue value) {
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
      public Builder setVolumeRate(
              FloatValue.Builder builderForValue) {
        if (volumeRateBuilder_ == null) {
          volumeRate_ = builderForValue.build();
          onChanged();
        } else {
          volumeRateBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeVolumeRate(FloatValue value) {
        if (volumeRateBuilder_ == null) {
          if (volumeRate_ != null) {
            volumeRate_ =
                    FloatValue.newBuilder(volumeRate_).mergeFrom(value).buildPartial();
          } else {
            volumeRate_ = value;
          }
          onChanged();
        } else {
          volumeRateBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearVolumeRate() {
        if (volumeRateBuilder_ == null) {
          volumeRate_ = null;
          onChanged();
        } else {
          volumeRate_ = null;
          volumeRateBuilder_ = null;
        }

        return this;
      }
      public FloatValue.Builder getVolumeRateBuilder() {

        onChanged();
        return getVolumeRateFieldBuilder().getBuilder();
      }
      public FloatValueOrBuilder getVolumeRateOrBuilder() {
        if (volumeRateBuilder_ != null) {
          return volumeRateBuilder_.getMessageOrBuilder();
        } else {
          return volumeRate_ == null ?
                  FloatValue.getDefaultInstance() : volumeRate_;
        }
      }
      private SingleFieldBuilderV3<
              FloatValue, FloatValue.Builder, FloatValueOrBuilder>
      getVolumeRateFieldBuilder() {
        if (volumeRateBuilder_ == null) {
          volumeRateBuilder_ = new SingleFieldBuilderV3<
                  FloatValue, FloatValue.Builder, FloatValueOrBuilder>(
                  getVolumeRate(),
                  getParentForChildren(),
                  isClean());
          volumeRate_ = null;
        }
        return volumeRateBuilder_;
      }

      private FloatValue swing_ = null;
      private SingleFieldBuilderV3<
              FloatValue, FloatValue.Builder, FloatValueOrBuilder> swingBuilder_;
      public boolean hasSwing() {
        return swingBuilder_ != null || swing_ != null;
      }
      public FloatValue getSwing() {
        if (swingBuilder_ == null) {
          return swing_ == null ? FloatValue.getDefaultInstance() : swing_;
        } else {
          return swingBuilder_.getMessage();
        }
      }
      public Builder setSwing(FloatValue value) {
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
      public Builder setSwing(
              FloatValue.Builder builderForValue) {
        if (swingBuilder_ == null) {
          swing_ = builderForValue.build();
          onChanged();
        } else {
          swingBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeSwing(FloatValue value) {
        if (swingBuilder_ == null) {
          if (swing_ != null) {
            swing_ =
                    FloatValue.newBuilder(swing_).mergeFrom(value).buildPartial();
          } else {
            swing_ = value;
          }
          onChanged();
        } else {
          swingBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearSwing() {
        if (swingBuilder_ == null) {
          swing_ = null;
          onChanged();
        } else {
          swing_ = null;
          swingBuilder_ = null;
        }

        return this;
      }
      public FloatValue.Builder getSwingBuilder() {

        onChanged();
        return getSwingFieldBuilder().getBuilder();
      }
      public FloatValueOrBuilder getSwingOrBuilder() {
        if (swingBuilder_ != null) {
          return swingBuilder_.getMessageOrBuilder();
        } else {
          return swing_ == null ?
                  FloatValue.getDefaultInstance() : swing_;
        }
      }
      private SingleFieldBuilderV3<
              FloatValue, FloatValue.Builder, FloatValueOrBuilder>
      getSwingFieldBuilder() {
        if (swingBuilder_ == null) {
          swingBuilder_ = new SingleFieldBuilderV3<
                  FloatValue, FloatValue.Builder, FloatValueOrBuilder>(
                  getSwing(),
                  getParentForChildren(),
                  isClean());
          swing_ = null;
        }
        return swingBuilder_;
      }

      private DoubleValue totalMktVal_ = null;
      private SingleFieldBuilderV3<
              DoubleValue, DoubleValue.Builder, DoubleValueOrBuilder> totalMktValBuilder_;
      public boolean hasTotalMktVal() {
        return totalMktValBuilder_ != null || totalMktVal_ != null;
      }
      public DoubleValue getTotalMktVal() {
        if (totalMktValBuilder_ == null) {
          return totalMktVal_ == null ? DoubleValue.getDefaultInstance() : totalMktVal_;
        } else {
          return totalMktValBuilder_.getMessage();
        }
      }
      public Builder setTotalMktVal(DoubleValue value) {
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
      public Builder setTotalMktVal(
              DoubleValue.Builder builderForValue) {
        if (totalMktValBuilder_ == null) {
          totalMktVal_ = builderForValue.build();
          onChanged();
        } else {
          totalMktValBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeTotalMktVal(DoubleValue value) {
        if (totalMktValBuilder_ == null) {
          if (totalMktVal_ != null) {
            totalMktVal_ =
                    DoubleValue.newBuilder(totalMktVal_).mergeFrom(value).buildPartial();
          } else {
            totalMktVal_ = value;
          }
          onChanged();
        } else {
          totalMktValBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearTotalMktVal() {
        if (totalMktValBuilder_ == null) {
          totalMktVal_ = null;
          onChanged();
        } else {
          totalMktVal_ = null;
          totalMktValBuilder_ = null;
        }

        return this;
      }
      public DoubleValue.Builder getTotalMktValBuilder() {

        onChanged();
        return getTotalMktValFieldBuilder().getBuilder();
      }
      public DoubleValueOrBuilder getTotalMktValOrBuilder() {
        if (totalMktValBuilder_ != null) {
          return totalMktValBuilder_.getMessageOrBuilder();
        } else {
          return totalMktVal_ == null ?
                  DoubleValue.getDefaultInstance() : totalMktVal_;
        }
      }
      private SingleFieldBuilderV3<
              DoubleValue, DoubleValue.Builder, DoubleValueOrBuilder>
      getTotalMktValFieldBuilder() {
        if (totalMktValBuilder_ == null) {
          totalMktValBuilder_ = new SingleFieldBuilderV3<
                  DoubleValue, DoubleValue.Builder, DoubleValueOrBuilder>(
                  getTotalMktVal(),
                  getParentForChildren(),
                  isClean());
          totalMktVal_ = null;
        }
        return totalMktValBuilder_;
      }

      private DoubleValue circulationMktVal_ = null;
      private SingleFieldBuilderV3<
              DoubleValue, DoubleValue.Builder, DoubleValueOrBuilder> circulationMktValBuilder_;
      public boolean hasCirculationMktVal() {
        return circulationMktValBuilder_ != null || circulationMktVal_ != null;
      }
      public DoubleValue getCirculationMktVal() {
        if (circulationMktValBuilder_ == null) {
          return circulationMktVal_ == null ? DoubleValue.getDefaultInstance() : circulationMktVal_;
        } else {
          return circulationMktValBuilder_.getMessage();
        }
      }
      public Builder setCirculationMktVal(DoubleValue value) {
        if (circulationMktValBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          circulationMktVal_ = value;
          onChanged();
        } else {
          circulationMktValBuilder_.setMessage(value);
        }

        return this;
      }
      public Builder setCirculationMktVal(
              DoubleValue.Builder builderForValue) {
        if (circulationMktValBuilder_ == null) {
          circulationMktVal_ = builderForValue.build();
          onChanged();
        } else {
          circulationMktValBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeCirculationMktVal(DoubleValue value) {
        if (circulationMktValBuilder_ == null) {
          if (circulationMktVal_ != null) {
            circulationMktVal_ =
                    DoubleValue.newBuilder(circulationMktVal_).mergeFrom(value).buildPartial();
          } else {
            circulationMktVal_ = value;
          }
          onChanged();
        } else {
          circulationMktValBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearCirculationMktVal() {
        if (circulationMktValBuilder_ == null) {
          circulationMktVal_ = null;
          onChanged();
        } else {
          circulationMktVal_ = null;
          circulationMktValBuilder_ = null;
        }

        return this;
      }
      public DoubleValue.Builder getCirculationMktValBuilder() {

        onChanged();
        return getCirculationMktValFieldBuilder().getBuilder();
      }
      public DoubleValueOrBuilder getCirculationMktValOrBuilder() {
        if (circulationMktValBuilder_ != null) {
          return circulationMktValBuilder_.getMessageOrBuilder();
        } else {
          return circulationMktVal_ == null ?
                  DoubleValue.getDefaultInstance() : circulationMktVal_;
        }
      }
      private SingleFieldBuilderV3<
              DoubleValue, DoubleValue.Builder, DoubleValueOrBuilder>
      getCirculationMktValFieldBuilder() {
        if (circulationMktValBuilder_ == null) {
          circulationMktValBuilder_ = new SingleFieldBuilderV3<
                  DoubleValue, DoubleValue.Builder, DoubleValueOrBuilder>(
                  getCirculationMktVal(),
                  getParentForChildren(),
                  isClean());
          circulationMktVal_ = null;
        }
        return circulationMktValBuilder_;
      }

      private FloatValue pe_ = null;
      private SingleFieldBuilderV3<
              FloatValue, FloatValue.Builder, FloatValueOrBuilder> peBuilder_;
      public boolean hasPe() {
        return peBuilder_ != null || pe_ != null;
      }
      public FloatValue getPe() {
        if (peBuilder_ == null) {
          return pe_ == null ? FloatValue.getDefaultInstance() : pe_;
        } else {
          return peBuilder_.getMessage();
        }
      }
      public Builder setPe(FloatValue value) {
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
      public Builder setPe(
              FloatValue.Builder builderForValue) {
        if (peBuilder_ == null) {
          pe_ = builderForValue.build();
          onChanged();
        } else {
          peBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergePe(FloatValue value) {
        if (peBuilder_ == null) {
          if (pe_ != null) {
            pe_ =
                    FloatValue.newBuilder(pe_).mergeFrom(value).buildPartial();
          } else {
            pe_ = value;
          }
          onChanged();
        } else {
          peBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearPe() {
        if (peBuilder_ == null) {
          pe_ = null;
          onChanged();
        } else {
          pe_ = null;
          peBuilder_ = null;
        }

        return this;
      }
      public FloatValue.Builder getPeBuilder() {

        onChanged();
        return getPeFieldBuilder().getBuilder();
      }
      public FloatValueOrBuilder getPeOrBuilder() {
        if (peBuilder_ != null) {
          return peBuilder_.getMessageOrBuilder();
        } else {
          return pe_ == null ?
                  FloatValue.getDefaultInstance() : pe_;
        }
      }
      private SingleFieldBuilderV3<
              FloatValue, FloatValue.Builder, FloatValueOrBuilder>
      getPeFieldBuilder() {
        if (peBuilder_ == null) {
          peBuilder_ = new SingleFieldBuilderV3<
                  FloatValue, FloatValue.Builder, FloatValueOrBuilder>(
                  getPe(),
                  getParentForChildren(),
                  isClean());
          pe_ = null;
        }
        return peBuilder_;
      }

      private FloatValue peTtm_ = null;
      private SingleFieldBuilderV3<
              FloatValue, FloatValue.Builder, FloatValueOrBuilder> peTtmBuilder_;
      public boolean hasPeTtm() {
        return peTtmBuilder_ != null || peTtm_ != null;
      }
      public FloatValue getPeTtm() {
        if (peTtmBuilder_ == null) {
          return peTtm_ == null ? FloatValue.getDefaultInstance() : peTtm_;
        } else {
          return peTtmBuilder_.getMessage();
        }
      }
      public Builder setPeTtm(FloatValue value) {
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
      public Builder setPeTtm(
              FloatValue.Builder builderForValue) {
        if (peTtmBuilder_ == null) {
          peTtm_ = builderForValue.build();
          onChanged();
        } else {
          peTtmBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergePeTtm(FloatValue value) {
        if (peTtmBuilder_ == null) {
          if (peTtm_ != null) {
            peTtm_ =
                    FloatValue.newBuilder(peTtm_).mergeFrom(value).buildPartial();
          } else {
            peTtm_ = value;
          }
          onChanged();
        } else {
          peTtmBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearPeTtm() {
        if (peTtmBuilder_ == null) {
          peTtm_ = null;
          onChanged();
        } else {
          peTtm_ = null;
          peTtmBuilder_ = null;
        }

        return this;
      }
      public FloatValue.Builder getPeTtmBuilder() {

        onChanged();
        return getPeTtmFieldBuilder().getBuilder();
      }
      public FloatValueOrBuilder getPeTtmOrBuilder() {
        if (peTtmBuilder_ != null) {
          return peTtmBuilder_.getMessageOrBuilder();
        } else {
          return peTtm_ == null ?
                  FloatValue.getDefaultInstance() : peTtm_;
        }
      }
      private SingleFieldBuilderV3<
              FloatValue, FloatValue.Builder, FloatValueOrBuilder>
      getPeTtmFieldBuilder() {
        if (peTtmBuilder_ == null) {
          peTtmBuilder_ = new SingleFieldBuilderV3<
                  FloatValue, FloatValue.Builder, FloatValueOrBuilder>(
                  getPeTtm(),
                  getParentForChildren(),
                  isClean());
          peTtm_ = null;
        }
        return peTtmBuilder_;
      }

      private UInt64Value inner_ = null;
      private SingleFieldBuilderV3<
              UInt64Value, UInt64Value.Builder, UInt64ValueOrBuilder> innerBuilder_;
      public boolean hasInner() {
        return innerBuilder_ != null || inner_ != null;
      }
      public UInt64Value getInner() {
        if (innerBuilder_ == null) {
          return inner_ == null ? UInt64Value.getDefaultInstance() : inner_;
        } else {
          return innerBuilder_.getMessage();
        }
      }
      public Builder setInner(UInt64Value value) {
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
      public Builder setInner(
              UInt64Value.Builder builderForValue) {
        if (innerBuilder_ == null) {
          inner_ = builderForValue.build();
          onChanged();
        } else {
          innerBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeInner(UInt64Value value) {
        if (innerBuilder_ == null) {
          if (inner_ != null) {
            inner_ =
                    UInt64Value.newBuilder(inner_).mergeFrom(value).buildPartial();
          } else {
            inner_ = value;
          }
          onChanged();
        } else {
          innerBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearInner() {
        if (innerBuilder_ == null) {
          inner_ = null;
          onChanged();
        } else {
          inner_ = null;
          innerBuilder_ = null;
        }

        return this;
      }
      public UInt64Value.Builder getInnerBuilder() {

        onChanged();
        return getInnerFieldBuilder().getBuilder();
      }
      public UInt64ValueOrBuilder getInnerOrBuilder() {
        if (innerBuilder_ != null) {
          return innerBuilder_.getMessageOrBuilder();
        } else {
          return inner_ == null ?
                  UInt64Value.getDefaultInstance() : inner_;
        }
      }
      private SingleFieldBuilderV3<
              UInt64Value, UInt64Value.Builder, UInt64ValueOrBuilder>
      getInnerFieldBuilder() {
        if (innerBuilder_ == null) {
          innerBuilder_ = new SingleFieldBuilderV3<
                  UInt64Value, UInt64Value.Builder, UInt64ValueOrBuilder>(
                  getInner(),
                  getParentForChildren(),
                  isClean());
          inner_ = null;
        }
        return innerBuilder_;
      }

      private UInt64Value outter_ = null;
      private SingleFieldBuilderV3<
              UInt64Value, UInt64Value.Builder, UInt64ValueOrBuilder> outterBuilder_;
      public boolean hasOutter() {
        return outterBuilder_ != null || outter_ != null;
      }
      public UInt64Value getOutter() {
        if (outterBuilder_ == null) {
          return outter_ == null ? UInt64Value.getDefaultInstance() : outter_;
        } else {
          return outterBuilder_.getMessage();
        }
      }
      public Builder setOutter(UInt64Value value) {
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
      public Builder setOutter(
              UInt64Value.Builder builderForValue) {
        if (outterBuilder_ == null) {
          outter_ = builderForValue.build();
          onChanged();
        } else {
          outterBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeOutter(UInt64Value value) {
        if (outterBuilder_ == null) {
          if (outter_ != null) {
            outter_ =
                    UInt64Value.newBuilder(outter_).mergeFrom(value).buildPartial();
          } else {
            outter_ = value;
          }
          onChanged();
        } else {
          outterBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearOutter() {
        if (outterBuilder_ == null) {
          outter_ = null;
          onChanged();
        } else {
          outter_ = null;
          outterBuilder_ = null;
        }

        return this;
      }
      public UInt64Value.Builder getOutterBuilder() {

        onChanged();
        return getOutterFieldBuilder().getBuilder();
      }
      public UInt64ValueOrBuilder getOutterOrBuilder() {
        if (outterBuilder_ != null) {
          return outterBuilder_.getMessageOrBuilder();
        } else {
          return outter_ == null ?
                  UInt64Value.getDefaultInstance() : outter_;
        }
      }
      private SingleFieldBuilderV3<
              UInt64Value, UInt64Value.Builder, UInt64ValueOrBuilder>
      getOutterFieldBuilder() {
        if (outterBuilder_ == null) {
          outterBuilder_ = new SingleFieldBuilderV3<
                  UInt64Value, UInt64Value.Builder, UInt64ValueOrBuilder>(
                  getOutter(),
                  getParentForChildren(),
                  isClean());
          outter_ = null;
        }
        return outterBuilder_;
      }

      private UInt32Value upNum_ = null;
      private SingleFieldBuilderV3<
              UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> upNumBuilder_;
      public boolean hasUpNum() {
        return upNumBuilder_ != null || upNum_ != null;
      }
      public UInt32Value getUpNum() {
        if (upNumBuilder_ == null) {
          return upNum_ == null ? UInt32Value.getDefaultInstance() : upNum_;
        } else {
          return upNumBuilder_.getMessage();
        }
      }
      public Builder setUpNum(UInt32Value value) {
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
      public Builder setUpNum(
              UInt32Value.Builder builderForValue) {
        if (upNumBuilder_ == null) {
          upNum_ = builderForValue.build();
          onChanged();
        } else {
          upNumBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeUpNum(UInt32Value value) {
        if (upNumBuilder_ == null) {
          if (upNum_ != null) {
            upNum_ =
                    UInt32Value.newBuilder(upNum_).mergeFrom(value).buildPartial();
          } else {
            upNum_ = value;
          }
          onChanged();
        } else {
          upNumBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearUpNum() {
        if (upNumBuilder_ == null) {
          upNum_ = null;
          onChanged();
        } else {
          upNum_ = null;
          upNumBuilder_ = null;
        }

        return this;
      }
      public UInt32Value.Builder getUpNumBuilder() {

        onChanged();
        return getUpNumFieldBuilder().getBuilder();
      }
      public UInt32ValueOrBuilder getUpNumOrBuilder() {
        if (upNumBuilder_ != null) {
          return upNumBuilder_.getMessageOrBuilder();
        } else {
          return upNum_ == null ?
                  UInt32Value.getDefaultInstance() : upNum_;
        }
      }
      private SingleFieldBuilderV3<
              UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder>
      getUpNumFieldBuilder() {
        if (upNumBuilder_ == null) {
          upNumBuilder_ = new SingleFieldBuilderV3<
                  UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder>(
                  getUpNum(),
                  getParentForChildren(),
                  isClean());
          upNum_ = null;
        }
        return upNumBuilder_;
      }

      private UInt32Value downNum_ = null;
      private SingleFieldBuilderV3<
              UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> downNumBuilder_;
      public boolean hasDownNum() {
        return downNumBuilder_ != null || downNum_ != null;
      }
      public UInt32Value getDownNum() {
        if (downNumBuilder_ == null) {
          return downNum_ == null ? UInt32Value.getDefaultInstance() : downNum_;
        } else {
          return downNumBuilder_.getMessage();
        }
      }
      public Builder setDownNum(UInt32Value value) {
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
      public Builder setDownNum(
              UInt32Value.Builder builderForValue) {
        if (downNumBuilder_ == null) {
          downNum_ = builderForValue.build();
          onChanged();
        } else {
          downNumBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeDownNum(UInt32Value value) {
        if (downNumBuilder_ == null) {
          if (downNum_ != null) {
            downNum_ =
                    UInt32Value.newBuilder(downNum_).mergeFrom(value).buildPartial();
          } else {
            downNum_ = value;
          }
          onChanged();
        } else {
          downNumBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearDownNum() {
        if (downNumBuilder_ == null) {
          downNum_ = null;
          onChanged();
        } else {
          downNum_ = null;
          downNumBuilder_ = null;
        }

        return this;
      }
      public UInt32Value.Builder getDownNumBuilder() {

        onChanged();
        return getDownNumFieldBuilder().getBuilder();
      }
      public UInt32ValueOrBuilder getDownNumOrBuilder() {
        if (downNumBuilder_ != null) {
          return downNumBuilder_.getMessageOrBuilder();
        } else {
          return downNum_ == null ?
                  UInt32Value.getDefaultInstance() : downNum_;
        }
      }
      private SingleFieldBuilderV3<
              UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder>
      getDownNumFieldBuilder() {
        if (downNumBuilder_ == null) {
          downNumBuilder_ = new SingleFieldBuilderV3<
                  UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder>(
                  getDownNum(),
                  getParentForChildren(),
                  isClean());
          downNum_ = null;
        }
        return downNumBuilder_;
      }

      private UInt32Value evenNum_ = null;
      private SingleFieldBuilderV3<
              UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> evenNumBuilder_;
      public boolean hasEvenNum() {
        return evenNumBuilder_ != null || evenNum_ != null;
      }
      public UInt32Value getEvenNum() {
        if (evenNumBuilder_ == null) {
          return evenNum_ == null ? UInt32Value.getDefaultInstance() : evenNum_;
        } else {
          return evenNumBuilder_.getMessage();
        }
      }
      public Builder setEvenNum(UInt32Value value) {
        if (evenNumBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          evenNum_ = value;
          onChanged();
        } else {
          evenNumBuilder_.setMessage(value);
        }

        return this;
      }
      public Builder setEvenNum(
              UInt32Value.Builder builderForValue) {
        if (evenNumBuilder_ == null) {
          evenNum_ = builderForValue.build();
          onChanged();
        } else {
          evenNumBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeEvenNum(UInt32Value value) {
        if (evenNumBuilder_ == null) {
          if (evenNum_ != null) {
            evenNum_ =
                    UInt32Value.newBuilder(evenNum_).mergeFrom(value).buildPartial();
          } else {
            evenNum_ = value;
          }
          onChanged();
        } else {
          evenNumBuilder_.mergeFrom(value);
        }

        return this;
      }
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
      public UInt32Value.Builder getEvenNumBuilder() {

        onChanged();
        return getEvenNumFieldBuilder().getBuilder();
      }
      public UInt32ValueOrBuilder getEvenNumOrBuilder() {
        if (evenNumBuilder_ != null) {
          return evenNumBuilder_.getMessageOrBuilder();
        } else {
          return evenNum_ == null ?
                  UInt32Value.getDefaultInstance() : evenNum_;
        }
      }
      private SingleFieldBuilderV3<
              UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder>
      getEvenNumFieldBuilder() {
        if (evenNumBuilder_ == null) {
          evenNumBuilder_ = new SingleFieldBuilderV3<
                  UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder>(
                  getEvenNum(),
                  getParentForChildren(),
                  isClean());
          evenNum_ = null;
        }
        return evenNumBuilder_;
      }

      private Object complexStatusDesc_ = "";
      public String getComplexStatusDesc() {
        Object ref = complexStatusDesc_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          complexStatusDesc_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
      getComplexStatusDescBytes() {
        Object ref = complexStatusDesc_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          complexStatusDesc_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setComplexStatusDesc(
              String value) {
        if (value == null) {
          throw new NullPointerException();
        }

        complexStatusDesc_ = value;
        onChanged();
        return this;
      }
      public Builder clearComplexStatusDesc() {

        complexStatusDesc_ = getDefaultInstance().getComplexStatusDesc();
        onChanged();
        return this;
      }
      public Builder setComplexStatusDescBytes(
              ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        complexStatusDesc_ = value;
        onChanged();
        return this;
      }
      public final Builder setUnknownFields(
              final UnknownFieldSet unknownFields) {
        return super.setUnknownFieldsProto3(unknownFields);
      }

      public final Builder mergeUnknownFields(
              final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


    }

    private static final QuotePushExtendQuoteMsg DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QuotePushExtendQuoteMsg();
    }

    public static QuotePushExtendQuoteMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<QuotePushExtendQuoteMsg>
            PARSER = new AbstractParser<QuotePushExtendQuoteMsg>() {
      public QuotePushExtendQuoteMsg parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return new QuotePushExtendQuoteMsg(input, extensionRegistry);
      }
    };

    public static Parser<QuotePushExtendQuoteMsg> parser() {
      return PARSER;
    }

    @Override
    public Parser<QuotePushExtendQuoteMsg> getParserForType() {
      return PARSER;
    }

    public QuotePushExtendQuoteMsg getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  public interface QuotePushExtendQuoteMsgOrBuilder extends
          MessageOrBuilder {

    boolean hasTimestamp();
    UInt64Value getTimestamp();
    UInt64ValueOrBuilder getTimestampOrBuilder();

    String getAssetId();
    ByteString
    getAssetIdBytes();

    boolean hasLotAmount();
    FloatValue getLotAmount();
    FloatValueOrBuilder getLotAmountOrBuilder();

    boolean hasTurnRate();
    FloatValue getTurnRate();
    FloatValueOrBuilder getTurnRateOrBuilder();

    boolean hasVolumeRate();
    FloatValue getVolumeRate();
    FloatValueOrBuilder getVolumeRateOrBuilder();

    boolean hasSwing();
    FloatValue getSwing();
    FloatValueOrBuilder getSwingOrBuilder();

    boolean hasTotalMktVal();
    DoubleValue getTotalMktVal();
    DoubleValueOrBuilder getTotalMktValOrBuilder();

    boolean hasCirculationMktVal();
    DoubleValue getCirculationMktVal();
    DoubleValueOrBuilder getCirculationMktValOrBuilder();

    boolean hasPe();
    FloatValue getPe();
    FloatValueOrBuilder getPeOrBuilder();

    boolean hasPeTtm();
    FloatValue getPeTtm();
    FloatValueOrBuilder getPeTtmOrBuilder();

    boolean hasInner();
    UInt64Value getInner();
    UInt64ValueOrBuilder getInnerOrBuilder();

    boolean hasOutter();
    UInt64Value getOutter();
    UInt64ValueOrBuilder getOutterOrBuilder();

    boolean hasUpNum();
    UInt32Value getUpNum();
    UInt32ValueOrBuilder getUpNumOrBuilder();

    boolean hasDownNum();
    UInt32Value getDownNum();
    UInt32ValueOrBuilder getDownNumOrBuilder();

    boolean hasEvenNum();
    UInt32Value getEvenNum();
    UInt32ValueOrBuilder getEvenNumOrBuilder();

    String getComplexStatusDesc();
    ByteString
    getComplexStatusDescBytes();
  }
}
