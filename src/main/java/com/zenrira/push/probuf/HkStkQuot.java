package com.zenrira.push.probuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class HkStkQuot {
    private HkStkQuot() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    private static final Descriptors.Descriptor internal_static_com_zenrira_push_probuf_HkStkQuotMsg_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_zenrira_push_probuf_HkStkQuotMsg_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{"\n\u000fHkStkQuot.proto\u0012\u0017com.zenrira.push.probuf\u001a\u0016PushCommonDefine.proto\"\u00d7\u0003\n\fHkStkQuotMsg\u0012\u000f\n\u0007assetId\u0018\u0001 \u0001(\t\u0012\u0011\n\ttimestamp\u0018\u0002 \u0001(\u0004\u0012\r\n\u0005price\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006change\u0018\u0004 \u0001(\t\u0012\u0011\n\tchangePct\u0018\u0005 \u0001(\t\u0012\f\n\u0004high\u0018\u0006 \u0001(\t\u0012\u000b\n\u0003low\u0018\u0007 \u0001(\t\u0012\f\n\u0004open\u0018\b \u0001(\t\u0012\u0010\n\bpreClose\u0018\t \u0001(\t\u0012\u0010\n\bturnover\u0018\n \u0001(\t\u0012\u000e\n\u0006volume\u0018\u000b \u0001(\t\u0012\u0010\n\bturnRate\u0018\f \u0001(\t\u0012\u0013\n\u000bvolumeRatio\u0018\r \u0001(\t\u0012\u0013\n\u000btotalMktVal\u0018\u000e \u0001(\t\u0012\u0016\n\u000eflowableMktVal\u0018\u000f \u0001(\t\u0012\u0014\n\ftotalCapital\u0018\u0010 \u0001(\t\u0012\u0017\n\u000fflowableCapital\u0018\u0011 \u0001(\t\u0012\u0011\n\tforwardPe\u0018\u0012 \u0001(\t\u0012\n\n\u0002pe\u0018\u0013 \u0001(\t\u0012\u0015\n\rdividendYield\u0018\u0014 \u0001(\t\u0012\u0011\n\tlotAmount\u0018\u0015 \u0001(\t\u0012\u0015\n\rcomplexStatus\u0018\u0016 \u0001(\t\u00121\n\u0007secType\u0018\u0017 \u0001(\u000e2 .com.zenrira.push.probuf.SecTypeB\u0019\n\u0017com.zenrira.push.probufb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                HkStkQuot.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{PushCommonDefine.getDescriptor()}, assigner);
        internal_static_com_zenrira_push_probuf_HkStkQuotMsg_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_com_zenrira_push_probuf_HkStkQuotMsg_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_zenrira_push_probuf_HkStkQuotMsg_descriptor, new String[]{"AssetId", "Timestamp", "Price", "Change", "ChangePct", "High", "Low", "Open", "PreClose", "Turnover", "Volume", "TurnRate", "VolumeRatio", "TotalMktVal", "FlowableMktVal", "TotalCapital", "FlowableCapital", "ForwardPe", "Pe", "DividendYield", "LotAmount", "ComplexStatus", "SecType"});
        PushCommonDefine.getDescriptor();
    }

    public interface HkStkQuotMsgOrBuilder extends MessageOrBuilder {
        String getAssetId();

        ByteString getAssetIdBytes();

        long getTimestamp();

        String getPrice();

        ByteString getPriceBytes();

        String getChange();

        ByteString getChangeBytes();

        String getChangePct();

        ByteString getChangePctBytes();

        String getHigh();

        ByteString getHighBytes();

        String getLow();

        ByteString getLowBytes();

        String getOpen();

        ByteString getOpenBytes();

        String getPreClose();

        ByteString getPreCloseBytes();

        String getTurnover();

        ByteString getTurnoverBytes();

        String getVolume();

        ByteString getVolumeBytes();

        String getTurnRate();

        ByteString getTurnRateBytes();

        String getVolumeRatio();

        ByteString getVolumeRatioBytes();

        String getTotalMktVal();

        ByteString getTotalMktValBytes();

        String getFlowableMktVal();

        ByteString getFlowableMktValBytes();

        String getTotalCapital();

        ByteString getTotalCapitalBytes();

        String getFlowableCapital();

        ByteString getFlowableCapitalBytes();

        String getForwardPe();

        ByteString getForwardPeBytes();

        String getPe();

        ByteString getPeBytes();

        String getDividendYield();

        ByteString getDividendYieldBytes();

        String getLotAmount();

        ByteString getLotAmountBytes();

        String getComplexStatus();

        ByteString getComplexStatusBytes();

        int getSecTypeValue();

        PushCommonDefine.SecType getSecType();
    }

    public static final class HkStkQuotMsg extends GeneratedMessageV3 implements HkStkQuotMsgOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int ASSETID_FIELD_NUMBER = 1;
        private volatile Object assetId_;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        private long timestamp_;
        public static final int PRICE_FIELD_NUMBER = 3;
        private volatile Object price_;
        public static final int CHANGE_FIELD_NUMBER = 4;
        private volatile Object change_;
        public static final int CHANGEPCT_FIELD_NUMBER = 5;
        private volatile Object changePct_;
        public static final int HIGH_FIELD_NUMBER = 6;
        private volatile Object high_;
        public static final int LOW_FIELD_NUMBER = 7;
        private volatile Object low_;
        public static final int OPEN_FIELD_NUMBER = 8;
        private volatile Object open_;
        public static final int PRECLOSE_FIELD_NUMBER = 9;
        private volatile Object preClose_;
        public static final int TURNOVER_FIELD_NUMBER = 10;
        private volatile Object turnover_;
        public static final int VOLUME_FIELD_NUMBER = 11;
        private volatile Object volume_;
        public static final int TURNRATE_FIELD_NUMBER = 12;
        private volatile Object turnRate_;
        public static final int VOLUMERATIO_FIELD_NUMBER = 13;
        private volatile Object volumeRatio_;
        public static final int TOTALMKTVAL_FIELD_NUMBER = 14;
        private volatile Object totalMktVal_;
        public static final int FLOWABLEMKTVAL_FIELD_NUMBER = 15;
        private volatile Object flowableMktVal_;
        public static final int TOTALCAPITAL_FIELD_NUMBER = 16;
        private volatile Object totalCapital_;
        public static final int FLOWABLECAPITAL_FIELD_NUMBER = 17;
        private volatile Object flowableCapital_;
        public static final int FORWARDPE_FIELD_NUMBER = 18;
        private volatile Object forwardPe_;
        public static final int PE_FIELD_NUMBER = 19;
        private volatile Object pe_;
        public static final int DIVIDENDYIELD_FIELD_NUMBER = 20;
        private volatile Object dividendYield_;
        public static final int LOTAMOUNT_FIELD_NUMBER = 21;
        private volatile Object lotAmount_;
        public static final int COMPLEXSTATUS_FIELD_NUMBER = 22;
        private volatile Object complexStatus_;
        public static final int SECTYPE_FIELD_NUMBER = 23;
        private int secType_;
        private byte memoizedIsInitialized;
        private static final HkStkQuotMsg DEFAULT_INSTANCE = new HkStkQuotMsg();
        private static final Parser<HkStkQuotMsg> PARSER = new AbstractParser<HkStkQuotMsg>() {
            public HkStkQuotMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new HkStkQuotMsg(input, extensionRegistry);
            }
        };

        private HkStkQuotMsg(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private HkStkQuotMsg() {
            this.memoizedIsInitialized = -1;
            this.assetId_ = "";
            this.timestamp_ = 0L;
            this.price_ = "";
            this.change_ = "";
            this.changePct_ = "";
            this.high_ = "";
            this.low_ = "";
            this.open_ = "";
            this.preClose_ = "";
            this.turnover_ = "";
            this.volume_ = "";
            this.turnRate_ = "";
            this.volumeRatio_ = "";
            this.totalMktVal_ = "";
            this.flowableMktVal_ = "";
            this.totalCapital_ = "";
            this.flowableCapital_ = "";
            this.forwardPe_ = "";
            this.pe_ = "";
            this.dividendYield_ = "";
            this.lotAmount_ = "";
            this.complexStatus_ = "";
            this.secType_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private HkStkQuotMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while (true) {
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    this.assetId_ = input.readStringRequireUtf8();
                                    break;
                                case 16:
                                    this.timestamp_ = input.readUInt64();
                                    break;
                                case 26:
                                    this.price_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.change_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.changePct_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    this.high_ = input.readStringRequireUtf8();
                                    break;
                                case 58:
                                    this.low_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    this.open_ = input.readStringRequireUtf8();
                                    break;
                                case 74:
                                    this.preClose_ = input.readStringRequireUtf8();
                                    break;
                                case 82:
                                    this.turnover_ = input.readStringRequireUtf8();
                                    break;
                                case 90:
                                    this.volume_ = input.readStringRequireUtf8();
                                    break;
                                case 98:
                                    this.turnRate_ = input.readStringRequireUtf8();
                                    break;
                                case 106:
                                    this.volumeRatio_ = input.readStringRequireUtf8();
                                    break;
                                case 114:
                                    this.totalMktVal_ = input.readStringRequireUtf8();
                                    break;
                                case 122:
                                    this.flowableMktVal_ = input.readStringRequireUtf8();
                                    break;
                                case 130:
                                    this.totalCapital_ = input.readStringRequireUtf8();
                                    break;
                                case 138:
                                    this.flowableCapital_ = input.readStringRequireUtf8();
                                    break;
                                case 146:
                                    this.forwardPe_ = input.readStringRequireUtf8();
                                    break;
                                case 154:
                                    this.pe_ = input.readStringRequireUtf8();
                                    break;
                                case 162:
                                    this.dividendYield_ = input.readStringRequireUtf8();
                                    break;
                                case 170:
                                    this.lotAmount_ = input.readStringRequireUtf8();
                                    break;
                                case 178:
                                    this.complexStatus_ = input.readStringRequireUtf8();
                                    break;
                                case 184:
                                    this.secType_ = input.readEnum();
                                    break;
                                default:
                                    if (!this.parseUnknownFieldProto3(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                        done = true;
                                    }
                            }
                        }

                        return;
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFieldsBuilder.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_com_zenrira_push_probuf_HkStkQuotMsg_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_com_zenrira_push_probuf_HkStkQuotMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(HkStkQuotMsg.class, Builder.class);
        }

        public String getAssetId() {
            Object ref = this.assetId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.assetId_ = s;
                return s;
            }
        }

        public ByteString getAssetIdBytes() {
            Object ref = this.assetId_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.assetId_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public long getTimestamp() {
            return this.timestamp_;
        }

        public String getPrice() {
            Object ref = this.price_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.price_ = s;
                return s;
            }
        }

        public ByteString getPriceBytes() {
            Object ref = this.price_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.price_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getChange() {
            Object ref = this.change_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.change_ = s;
                return s;
            }
        }

        public ByteString getChangeBytes() {
            Object ref = this.change_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.change_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getChangePct() {
            Object ref = this.changePct_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.changePct_ = s;
                return s;
            }
        }

        public ByteString getChangePctBytes() {
            Object ref = this.changePct_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.changePct_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getHigh() {
            Object ref = this.high_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.high_ = s;
                return s;
            }
        }

        public ByteString getHighBytes() {
            Object ref = this.high_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.high_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getLow() {
            Object ref = this.low_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.low_ = s;
                return s;
            }
        }

        public ByteString getLowBytes() {
            Object ref = this.low_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.low_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getOpen() {
            Object ref = this.open_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.open_ = s;
                return s;
            }
        }

        public ByteString getOpenBytes() {
            Object ref = this.open_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.open_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getPreClose() {
            Object ref = this.preClose_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.preClose_ = s;
                return s;
            }
        }

        public ByteString getPreCloseBytes() {
            Object ref = this.preClose_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.preClose_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getTurnover() {
            Object ref = this.turnover_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.turnover_ = s;
                return s;
            }
        }

        public ByteString getTurnoverBytes() {
            Object ref = this.turnover_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.turnover_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getVolume() {
            Object ref = this.volume_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.volume_ = s;
                return s;
            }
        }

        public ByteString getVolumeBytes() {
            Object ref = this.volume_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.volume_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getTurnRate() {
            Object ref = this.turnRate_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.turnRate_ = s;
                return s;
            }
        }

        public ByteString getTurnRateBytes() {
            Object ref = this.turnRate_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.turnRate_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getVolumeRatio() {
            Object ref = this.volumeRatio_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.volumeRatio_ = s;
                return s;
            }
        }

        public ByteString getVolumeRatioBytes() {
            Object ref = this.volumeRatio_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.volumeRatio_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getTotalMktVal() {
            Object ref = this.totalMktVal_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.totalMktVal_ = s;
                return s;
            }
        }

        public ByteString getTotalMktValBytes() {
            Object ref = this.totalMktVal_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.totalMktVal_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getFlowableMktVal() {
            Object ref = this.flowableMktVal_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.flowableMktVal_ = s;
                return s;
            }
        }

        public ByteString getFlowableMktValBytes() {
            Object ref = this.flowableMktVal_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.flowableMktVal_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getTotalCapital() {
            Object ref = this.totalCapital_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.totalCapital_ = s;
                return s;
            }
        }

        public ByteString getTotalCapitalBytes() {
            Object ref = this.totalCapital_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.totalCapital_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getFlowableCapital() {
            Object ref = this.flowableCapital_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.flowableCapital_ = s;
                return s;
            }
        }

        public ByteString getFlowableCapitalBytes() {
            Object ref = this.flowableCapital_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.flowableCapital_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getForwardPe() {
            Object ref = this.forwardPe_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.forwardPe_ = s;
                return s;
            }
        }

        public ByteString getForwardPeBytes() {
            Object ref = this.forwardPe_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.forwardPe_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getPe() {
            Object ref = this.pe_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.pe_ = s;
                return s;
            }
        }

        public ByteString getPeBytes() {
            Object ref = this.pe_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.pe_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getDividendYield() {
            Object ref = this.dividendYield_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.dividendYield_ = s;
                return s;
            }
        }

        public ByteString getDividendYieldBytes() {
            Object ref = this.dividendYield_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.dividendYield_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getLotAmount() {
            Object ref = this.lotAmount_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.lotAmount_ = s;
                return s;
            }
        }

        public ByteString getLotAmountBytes() {
            Object ref = this.lotAmount_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.lotAmount_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public String getComplexStatus() {
            Object ref = this.complexStatus_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.complexStatus_ = s;
                return s;
            }
        }

        public ByteString getComplexStatusBytes() {
            Object ref = this.complexStatus_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.complexStatus_ = bs;
                return bs;
            } else {
                return (ByteString) ref;
            }
        }

        public int getSecTypeValue() {
            return this.secType_;
        }

        public PushCommonDefine.SecType getSecType() {
            PushCommonDefine.SecType type = PushCommonDefine.SecType.valueOf(this.secType_);
            return type == null ? PushCommonDefine.SecType.UNRECOGNIZED : type;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.getAssetIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.assetId_);
            }

            if (this.timestamp_ != 0L) {
                output.writeUInt64(2, this.timestamp_);
            }

            if (!this.getPriceBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.price_);
            }

            if (!this.getChangeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.change_);
            }

            if (!this.getChangePctBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.changePct_);
            }

            if (!this.getHighBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.high_);
            }

            if (!this.getLowBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, this.low_);
            }

            if (!this.getOpenBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, this.open_);
            }

            if (!this.getPreCloseBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, this.preClose_);
            }

            if (!this.getTurnoverBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 10, this.turnover_);
            }

            if (!this.getVolumeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, this.volume_);
            }

            if (!this.getTurnRateBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 12, this.turnRate_);
            }

            if (!this.getVolumeRatioBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 13, this.volumeRatio_);
            }

            if (!this.getTotalMktValBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 14, this.totalMktVal_);
            }

            if (!this.getFlowableMktValBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 15, this.flowableMktVal_);
            }

            if (!this.getTotalCapitalBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 16, this.totalCapital_);
            }

            if (!this.getFlowableCapitalBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 17, this.flowableCapital_);
            }

            if (!this.getForwardPeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 18, this.forwardPe_);
            }

            if (!this.getPeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 19, this.pe_);
            }

            if (!this.getDividendYieldBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 20, this.dividendYield_);
            }

            if (!this.getLotAmountBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 21, this.lotAmount_);
            }

            if (!this.getComplexStatusBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 22, this.complexStatus_);
            }

            if (this.secType_ != PushCommonDefine.SecType.STK.getNumber()) {
                output.writeEnum(23, this.secType_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.getAssetIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(1, this.assetId_);
                }

                if (this.timestamp_ != 0L) {
                    size += CodedOutputStream.computeUInt64Size(2, this.timestamp_);
                }

                if (!this.getPriceBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.price_);
                }

                if (!this.getChangeBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(4, this.change_);
                }

                if (!this.getChangePctBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(5, this.changePct_);
                }

                if (!this.getHighBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(6, this.high_);
                }

                if (!this.getLowBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(7, this.low_);
                }

                if (!this.getOpenBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(8, this.open_);
                }

                if (!this.getPreCloseBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(9, this.preClose_);
                }

                if (!this.getTurnoverBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(10, this.turnover_);
                }

                if (!this.getVolumeBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(11, this.volume_);
                }

                if (!this.getTurnRateBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(12, this.turnRate_);
                }

                if (!this.getVolumeRatioBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(13, this.volumeRatio_);
                }

                if (!this.getTotalMktValBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(14, this.totalMktVal_);
                }

                if (!this.getFlowableMktValBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(15, this.flowableMktVal_);
                }

                if (!this.getTotalCapitalBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(16, this.totalCapital_);
                }

                if (!this.getFlowableCapitalBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(17, this.flowableCapital_);
                }

                if (!this.getForwardPeBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(18, this.forwardPe_);
                }

                if (!this.getPeBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(19, this.pe_);
                }

                if (!this.getDividendYieldBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(20, this.dividendYield_);
                }

                if (!this.getLotAmountBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(21, this.lotAmount_);
                }

                if (!this.getComplexStatusBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(22, this.complexStatus_);
                }

                if (this.secType_ != PushCommonDefine.SecType.STK.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(23, this.secType_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof HkStkQuotMsg)) {
                return super.equals(obj);
            } else {
                HkStkQuotMsg other = (HkStkQuotMsg) obj;
                return this.getAssetId().equals(other.getAssetId()) && this.getTimestamp() == other.getTimestamp() && this.getPrice().equals(other.getPrice()) && this.getChange().equals(other.getChange()) && this.getChangePct().equals(other.getChangePct()) && this.getHigh().equals(other.getHigh()) && this.getLow().equals(other.getLow()) && this.getOpen().equals(other.getOpen()) && this.getPreClose().equals(other.getPreClose()) && this.getTurnover().equals(other.getTurnover()) && this.getVolume().equals(other.getVolume()) && this.getTurnRate().equals(other.getTurnRate()) && this.getVolumeRatio().equals(other.getVolumeRatio()) && this.getTotalMktVal().equals(other.getTotalMktVal()) && this.getFlowableMktVal().equals(other.getFlowableMktVal()) && this.getTotalCapital().equals(other.getTotalCapital()) && this.getFlowableCapital().equals(other.getFlowableCapital()) && this.getForwardPe().equals(other.getForwardPe()) && this.getPe().equals(other.getPe()) && this.getDividendYield().equals(other.getDividendYield()) && this.getLotAmount().equals(other.getLotAmount()) && this.getComplexStatus().equals(other.getComplexStatus()) && this.secType_ == other.secType_ && this.unknownFields.equals(other.unknownFields);
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779;
                hash = hash + getDescriptor().hashCode();
                byte fieldNumber = 1;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getAssetId().hashCode();
                fieldNumber = 2;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + Internal.hashLong(this.getTimestamp());
                fieldNumber = 3;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getPrice().hashCode();
                fieldNumber = 4;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getChange().hashCode();
                fieldNumber = 5;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getChangePct().hashCode();
                fieldNumber = 6;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getHigh().hashCode();
                fieldNumber = 7;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getLow().hashCode();
                fieldNumber = 8;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getOpen().hashCode();
                fieldNumber = 9;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getPreClose().hashCode();
                fieldNumber = 10;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getTurnover().hashCode();
                fieldNumber = 11;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getVolume().hashCode();
                fieldNumber = 12;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getTurnRate().hashCode();
                fieldNumber = 13;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getVolumeRatio().hashCode();
                fieldNumber = 14;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getTotalMktVal().hashCode();
                fieldNumber = 15;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getFlowableMktVal().hashCode();
                fieldNumber = 16;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getTotalCapital().hashCode();
                fieldNumber = 17;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getFlowableCapital().hashCode();
                fieldNumber = 18;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getForwardPe().hashCode();
                fieldNumber = 19;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getPe().hashCode();
                fieldNumber = 20;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getDividendYield().hashCode();
                fieldNumber = 21;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getLotAmount().hashCode();
                fieldNumber = 22;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.getComplexStatus().hashCode();
                fieldNumber = 23;
                hash = hash * 37 + fieldNumber;
                hash = hash * 53 + this.secType_;
                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static HkStkQuotMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HkStkQuotMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HkStkQuotMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HkStkQuotMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HkStkQuotMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HkStkQuotMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HkStkQuotMsg parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HkStkQuotMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static HkStkQuotMsg parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static HkStkQuotMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static HkStkQuotMsg parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HkStkQuotMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(HkStkQuotMsg prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static HkStkQuotMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<HkStkQuotMsg> parser() {
            return PARSER;
        }

        public Parser<HkStkQuotMsg> getParserForType() {
            return PARSER;
        }

        public HkStkQuotMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements HkStkQuotMsgOrBuilder {
            private Object assetId_;
            private long timestamp_;
            private Object price_;
            private Object change_;
            private Object changePct_;
            private Object high_;
            private Object low_;
            private Object open_;
            private Object preClose_;
            private Object turnover_;
            private Object volume_;
            private Object turnRate_;
            private Object volumeRatio_;
            private Object totalMktVal_;
            private Object flowableMktVal_;
            private Object totalCapital_;
            private Object flowableCapital_;
            private Object forwardPe_;
            private Object pe_;
            private Object dividendYield_;
            private Object lotAmount_;
            private Object complexStatus_;
            private int secType_;

            public static final Descriptors.Descriptor getDescriptor() {
                return HkStkQuot.internal_static_com_zenrira_push_probuf_HkStkQuotMsg_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return HkStkQuot.internal_static_com_zenrira_push_probuf_HkStkQuotMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(HkStkQuotMsg.class, HkStkQuotMsg.Builder.class);
            }

            private Builder() {
                this.assetId_ = "";
                this.price_ = "";
                this.change_ = "";
                this.changePct_ = "";
                this.high_ = "";
                this.low_ = "";
                this.open_ = "";
                this.preClose_ = "";
                this.turnover_ = "";
                this.volume_ = "";
                this.turnRate_ = "";
                this.volumeRatio_ = "";
                this.totalMktVal_ = "";
                this.flowableMktVal_ = "";
                this.totalCapital_ = "";
                this.flowableCapital_ = "";
                this.forwardPe_ = "";
                this.pe_ = "";
                this.dividendYield_ = "";
                this.lotAmount_ = "";
                this.complexStatus_ = "";
                this.secType_ = 0;
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.assetId_ = "";
                this.price_ = "";
                this.change_ = "";
                this.changePct_ = "";
                this.high_ = "";
                this.low_ = "";
                this.open_ = "";
                this.preClose_ = "";
                this.turnover_ = "";
                this.volume_ = "";
                this.turnRate_ = "";
                this.volumeRatio_ = "";
                this.totalMktVal_ = "";
                this.flowableMktVal_ = "";
                this.totalCapital_ = "";
                this.flowableCapital_ = "";
                this.forwardPe_ = "";
                this.pe_ = "";
                this.dividendYield_ = "";
                this.lotAmount_ = "";
                this.complexStatus_ = "";
                this.secType_ = 0;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUse = HkStkQuotMsg.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.assetId_ = "";
                this.timestamp_ = 0L;
                this.price_ = "";
                this.change_ = "";
                this.changePct_ = "";
                this.high_ = "";
                this.low_ = "";
                this.open_ = "";
                this.preClose_ = "";
                this.turnover_ = "";
                this.volume_ = "";
                this.turnRate_ = "";
                this.volumeRatio_ = "";
                this.totalMktVal_ = "";
                this.flowableMktVal_ = "";
                this.totalCapital_ = "";
                this.flowableCapital_ = "";
                this.forwardPe_ = "";
                this.pe_ = "";
                this.dividendYield_ = "";
                this.lotAmount_ = "";
                this.complexStatus_ = "";
                this.secType_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return HkStkQuot.internal_static_com_zenrira_push_probuf_HkStkQuotMsg_descriptor;
            }

            public HkStkQuotMsg getDefaultInstanceForType() {
                return HkStkQuotMsg.getDefaultInstance();
            }

            public HkStkQuotMsg build() {
                HkStkQuotMsg result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public HkStkQuotMsg buildPartial() {
                HkStkQuotMsg result = new HkStkQuotMsg(this);
                result.assetId_ = this.assetId_;
                result.timestamp_ = this.timestamp_;
                result.price_ = this.price_;
                result.change_ = this.change_;
                result.changePct_ = this.changePct_;
                result.high_ = this.high_;
                result.low_ = this.low_;
                result.open_ = this.open_;
                result.preClose_ = this.preClose_;
                result.turnover_ = this.turnover_;
                result.volume_ = this.volume_;
                result.turnRate_ = this.turnRate_;
                result.volumeRatio_ = this.volumeRatio_;
                result.totalMktVal_ = this.totalMktVal_;
                result.flowableMktVal_ = this.flowableMktVal_;
                result.totalCapital_ = this.totalCapital_;
                result.flowableCapital_ = this.flowableCapital_;
                result.forwardPe_ = this.forwardPe_;
                result.pe_ = this.pe_;
                result.dividendYield_ = this.dividendYield_;
                result.lotAmount_ = this.lotAmount_;
                result.complexStatus_ = this.complexStatus_;
                result.secType_ = this.secType_;
                this.onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof HkStkQuotMsg) {
                    return this.mergeFrom((HkStkQuotMsg) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(HkStkQuotMsg other) {
                if (other == HkStkQuotMsg.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getAssetId().isEmpty()) {
                        this.assetId_ = other.assetId_;
                        this.onChanged();
                    }

                    if (other.getTimestamp() != 0L) {
                        this.setTimestamp(other.getTimestamp());
                    }

                    if (!other.getPrice().isEmpty()) {
                        this.price_ = other.price_;
                        this.onChanged();
                    }

                    if (!other.getChange().isEmpty()) {
                        this.change_ = other.change_;
                        this.onChanged();
                    }

                    if (!other.getChangePct().isEmpty()) {
                        this.changePct_ = other.changePct_;
                        this.onChanged();
                    }

                    if (!other.getHigh().isEmpty()) {
                        this.high_ = other.high_;
                        this.onChanged();
                    }

                    if (!other.getLow().isEmpty()) {
                        this.low_ = other.low_;
                        this.onChanged();
                    }

                    if (!other.getOpen().isEmpty()) {
                        this.open_ = other.open_;
                        this.onChanged();
                    }

                    if (!other.getPreClose().isEmpty()) {
                        this.preClose_ = other.preClose_;
                        this.onChanged();
                    }

                    if (!other.getTurnover().isEmpty()) {
                        this.turnover_ = other.turnover_;
                        this.onChanged();
                    }

                    if (!other.getVolume().isEmpty()) {
                        this.volume_ = other.volume_;
                        this.onChanged();
                    }

                    if (!other.getTurnRate().isEmpty()) {
                        this.turnRate_ = other.turnRate_;
                        this.onChanged();
                    }

                    if (!other.getVolumeRatio().isEmpty()) {
                        this.volumeRatio_ = other.volumeRatio_;
                        this.onChanged();
                    }

                    if (!other.getTotalMktVal().isEmpty()) {
                        this.totalMktVal_ = other.totalMktVal_;
                        this.onChanged();
                    }

                    if (!other.getFlowableMktVal().isEmpty()) {
                        this.flowableMktVal_ = other.flowableMktVal_;
                        this.onChanged();
                    }

                    if (!other.getTotalCapital().isEmpty()) {
                        this.totalCapital_ = other.totalCapital_;
                        this.onChanged();
                    }

                    if (!other.getFlowableCapital().isEmpty()) {
                        this.flowableCapital_ = other.flowableCapital_;
                        this.onChanged();
                    }

                    if (!other.getForwardPe().isEmpty()) {
                        this.forwardPe_ = other.forwardPe_;
                        this.onChanged();
                    }

                    if (!other.getPe().isEmpty()) {
                        this.pe_ = other.pe_;
                        this.onChanged();
                    }

                    if (!other.getDividendYield().isEmpty()) {
                        this.dividendYield_ = other.dividendYield_;
                        this.onChanged();
                    }

                    if (!other.getLotAmount().isEmpty()) {
                        this.lotAmount_ = other.lotAmount_;
                        this.onChanged();
                    }

                    if (!other.getComplexStatus().isEmpty()) {
                        this.complexStatus_ = other.complexStatus_;
                        this.onChanged();
                    }

                    if (other.secType_ != 0) {
                        this.setSecTypeValue(other.getSecTypeValue());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                HkStkQuotMsg parsedMessage = null;

                try {
                    parsedMessage = (HkStkQuotMsg) HkStkQuotMsg.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (HkStkQuotMsg) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public String getAssetId() {
                Object ref = this.assetId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.assetId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getAssetIdBytes() {
                Object ref = this.assetId_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.assetId_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setAssetId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.assetId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearAssetId() {
                this.assetId_ = HkStkQuotMsg.getDefaultInstance().getAssetId();
                this.onChanged();
                return this;
            }

            public Builder setAssetIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.assetId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public long getTimestamp() {
                return this.timestamp_;
            }

            public Builder setTimestamp(long value) {
                this.timestamp_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTimestamp() {
                this.timestamp_ = 0L;
                this.onChanged();
                return this;
            }

            public String getPrice() {
                Object ref = this.price_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.price_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getPriceBytes() {
                Object ref = this.price_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.price_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setPrice(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.price_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearPrice() {
                this.price_ = HkStkQuotMsg.getDefaultInstance().getPrice();
                this.onChanged();
                return this;
            }

            public Builder setPriceBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.price_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getChange() {
                Object ref = this.change_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.change_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getChangeBytes() {
                Object ref = this.change_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.change_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setChange(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.change_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearChange() {
                this.change_ = HkStkQuotMsg.getDefaultInstance().getChange();
                this.onChanged();
                return this;
            }

            public Builder setChangeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.change_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getChangePct() {
                Object ref = this.changePct_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.changePct_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getChangePctBytes() {
                Object ref = this.changePct_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.changePct_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setChangePct(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.changePct_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearChangePct() {
                this.changePct_ = HkStkQuotMsg.getDefaultInstance().getChangePct();
                this.onChanged();
                return this;
            }

            public Builder setChangePctBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.changePct_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getHigh() {
                Object ref = this.high_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.high_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getHighBytes() {
                Object ref = this.high_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.high_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setHigh(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.high_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearHigh() {
                this.high_ = HkStkQuotMsg.getDefaultInstance().getHigh();
                this.onChanged();
                return this;
            }

            public Builder setHighBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.high_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getLow() {
                Object ref = this.low_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.low_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getLowBytes() {
                Object ref = this.low_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.low_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setLow(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.low_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearLow() {
                this.low_ = HkStkQuotMsg.getDefaultInstance().getLow();
                this.onChanged();
                return this;
            }

            public Builder setLowBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.low_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getOpen() {
                Object ref = this.open_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.open_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getOpenBytes() {
                Object ref = this.open_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.open_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setOpen(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.open_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearOpen() {
                this.open_ = HkStkQuotMsg.getDefaultInstance().getOpen();
                this.onChanged();
                return this;
            }

            public Builder setOpenBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.open_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getPreClose() {
                Object ref = this.preClose_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.preClose_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getPreCloseBytes() {
                Object ref = this.preClose_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.preClose_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setPreClose(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.preClose_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearPreClose() {
                this.preClose_ = HkStkQuotMsg.getDefaultInstance().getPreClose();
                this.onChanged();
                return this;
            }

            public Builder setPreCloseBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.preClose_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getTurnover() {
                Object ref = this.turnover_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.turnover_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getTurnoverBytes() {
                Object ref = this.turnover_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.turnover_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setTurnover(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.turnover_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearTurnover() {
                this.turnover_ = HkStkQuotMsg.getDefaultInstance().getTurnover();
                this.onChanged();
                return this;
            }

            public Builder setTurnoverBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.turnover_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getVolume() {
                Object ref = this.volume_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.volume_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getVolumeBytes() {
                Object ref = this.volume_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.volume_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setVolume(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.volume_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearVolume() {
                this.volume_ = HkStkQuotMsg.getDefaultInstance().getVolume();
                this.onChanged();
                return this;
            }

            public Builder setVolumeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.volume_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getTurnRate() {
                Object ref = this.turnRate_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.turnRate_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getTurnRateBytes() {
                Object ref = this.turnRate_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.turnRate_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setTurnRate(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.turnRate_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearTurnRate() {
                this.turnRate_ = HkStkQuotMsg.getDefaultInstance().getTurnRate();
                this.onChanged();
                return this;
            }

            public Builder setTurnRateBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.turnRate_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getVolumeRatio() {
                Object ref = this.volumeRatio_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.volumeRatio_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getVolumeRatioBytes() {
                Object ref = this.volumeRatio_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.volumeRatio_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setVolumeRatio(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.volumeRatio_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearVolumeRatio() {
                this.volumeRatio_ = HkStkQuotMsg.getDefaultInstance().getVolumeRatio();
                this.onChanged();
                return this;
            }

            public Builder setVolumeRatioBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.volumeRatio_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getTotalMktVal() {
                Object ref = this.totalMktVal_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.totalMktVal_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getTotalMktValBytes() {
                Object ref = this.totalMktVal_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.totalMktVal_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setTotalMktVal(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.totalMktVal_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearTotalMktVal() {
                this.totalMktVal_ = HkStkQuotMsg.getDefaultInstance().getTotalMktVal();
                this.onChanged();
                return this;
            }

            public Builder setTotalMktValBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.totalMktVal_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getFlowableMktVal() {
                Object ref = this.flowableMktVal_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.flowableMktVal_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getFlowableMktValBytes() {
                Object ref = this.flowableMktVal_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.flowableMktVal_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setFlowableMktVal(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.flowableMktVal_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearFlowableMktVal() {
                this.flowableMktVal_ = HkStkQuotMsg.getDefaultInstance().getFlowableMktVal();
                this.onChanged();
                return this;
            }

            public Builder setFlowableMktValBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.flowableMktVal_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getTotalCapital() {
                Object ref = this.totalCapital_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.totalCapital_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getTotalCapitalBytes() {
                Object ref = this.totalCapital_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.totalCapital_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setTotalCapital(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.totalCapital_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearTotalCapital() {
                this.totalCapital_ = HkStkQuotMsg.getDefaultInstance().getTotalCapital();
                this.onChanged();
                return this;
            }

            public Builder setTotalCapitalBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.totalCapital_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getFlowableCapital() {
                Object ref = this.flowableCapital_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.flowableCapital_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getFlowableCapitalBytes() {
                Object ref = this.flowableCapital_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.flowableCapital_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setFlowableCapital(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.flowableCapital_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearFlowableCapital() {
                this.flowableCapital_ = HkStkQuotMsg.getDefaultInstance().getFlowableCapital();
                this.onChanged();
                return this;
            }

            public Builder setFlowableCapitalBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.flowableCapital_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getForwardPe() {
                Object ref = this.forwardPe_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.forwardPe_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getForwardPeBytes() {
                Object ref = this.forwardPe_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.forwardPe_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setForwardPe(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.forwardPe_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearForwardPe() {
                this.forwardPe_ = HkStkQuotMsg.getDefaultInstance().getForwardPe();
                this.onChanged();
                return this;
            }

            public Builder setForwardPeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.forwardPe_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getPe() {
                Object ref = this.pe_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.pe_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getPeBytes() {
                Object ref = this.pe_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.pe_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setPe(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.pe_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearPe() {
                this.pe_ = HkStkQuotMsg.getDefaultInstance().getPe();
                this.onChanged();
                return this;
            }

            public Builder setPeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.pe_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getDividendYield() {
                Object ref = this.dividendYield_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.dividendYield_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getDividendYieldBytes() {
                Object ref = this.dividendYield_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.dividendYield_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setDividendYield(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.dividendYield_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearDividendYield() {
                this.dividendYield_ = HkStkQuotMsg.getDefaultInstance().getDividendYield();
                this.onChanged();
                return this;
            }

            public Builder setDividendYieldBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.dividendYield_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getLotAmount() {
                Object ref = this.lotAmount_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.lotAmount_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getLotAmountBytes() {
                Object ref = this.lotAmount_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.lotAmount_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setLotAmount(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.lotAmount_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearLotAmount() {
                this.lotAmount_ = HkStkQuotMsg.getDefaultInstance().getLotAmount();
                this.onChanged();
                return this;
            }

            public Builder setLotAmountBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.lotAmount_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getComplexStatus() {
                Object ref = this.complexStatus_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.complexStatus_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getComplexStatusBytes() {
                Object ref = this.complexStatus_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.complexStatus_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setComplexStatus(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.complexStatus_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearComplexStatus() {
                this.complexStatus_ = HkStkQuotMsg.getDefaultInstance().getComplexStatus();
                this.onChanged();
                return this;
            }

            public Builder setComplexStatusBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    HkStkQuotMsg.checkByteStringIsUtf8(value);
                    this.complexStatus_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getSecTypeValue() {
                return this.secType_;
            }

            public Builder setSecTypeValue(int value) {
                this.secType_ = value;
                this.onChanged();
                return this;
            }

            public PushCommonDefine.SecType getSecType() {
                PushCommonDefine.SecType type = PushCommonDefine.SecType.valueOf(this.secType_);
                return type == null ? PushCommonDefine.SecType.UNRECOGNIZED : type;
            }

            public Builder setSecType(PushCommonDefine.SecType value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.secType_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearSecType() {
                this.secType_ = 0;
                this.onChanged();
                return this;
            }
        }
    }
}
