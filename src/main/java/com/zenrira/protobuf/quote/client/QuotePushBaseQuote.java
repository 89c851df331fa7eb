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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class QuotePushBaseQuote {
    private static final Descriptors.Descriptor internal_static_QuotePushBaseQuoteMsg_descriptor;
    private static Descriptors.FileDescriptor descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_QuotePushBaseQuoteMsg_fieldAccessorTable;

    public interface QuotePushBaseQuoteMsgOrBuilder extends MessageOrBuilder {
        boolean hasTimestamp();

        Wrapper.UInt64Value getTimestamp();

        Wrapper.UInt64ValueOrBuilder getTimestampOrBuilder();

        String getAssetId();

        ByteString getAssetIdBytes();

        boolean hasPrice();

        Wrapper.FloatValue getPrice();

        Wrapper.FloatValueOrBuilder getPriceOrBuilder();

        boolean hasChange();

        Wrapper.FloatValue getChange();

        Wrapper.FloatValueOrBuilder getChangeOrBuilder();

        boolean hasChgPct();

        Wrapper.FloatValue getChgPct();

        Wrapper.FloatValueOrBuilder getChgPctOrBuilder();

        boolean hasTurnover();

        Wrapper.DoubleValue getTurnover();

        Wrapper.DoubleValueOrBuilder getTurnoverOrBuilder();

        boolean hasVolume();

        Wrapper.UInt64Value getVolume();

        Wrapper.UInt64ValueOrBuilder getVolumeOrBuilder();

        boolean hasOpen();

        Wrapper.FloatValue getOpen();

        Wrapper.FloatValueOrBuilder getOpenOrBuilder();

        boolean hasHigh();

        Wrapper.FloatValue getHigh();

        Wrapper.FloatValueOrBuilder getHighOrBuilder();

        boolean hasLow();

        Wrapper.FloatValue getLow();

        Wrapper.FloatValueOrBuilder getLowOrBuilder();
    }

    public static final class QuotePushBaseQuoteMsg extends GeneratedMessageV3 implements QuotePushBaseQuoteMsgOrBuilder {
        private static final QuotePushBaseQuoteMsg DEFAULT_INSTANCE = new QuotePushBaseQuoteMsg();
        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        private Wrapper.UInt64Value timestamp_;
        public static final int ASSETID_FIELD_NUMBER = 2;
        private volatile Object assetId_;
        public static final int PRICE_FIELD_NUMBER = 3;
        private Wrapper.FloatValue price_;
        public static final int CHANGE_FIELD_NUMBER = 4;
        private Wrapper.FloatValue change_;
        public static final int CHGPCT_FIELD_NUMBER = 5;
        private Wrapper.FloatValue chgPct_;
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
        private byte memoizedIsInitialized;
        private static final Parser<QuotePushBaseQuoteMsg> PARSER;
        private static final long serialVersionUID = 0L;

        private QuotePushBaseQuoteMsg(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private QuotePushBaseQuoteMsg() {
            this.memoizedIsInitialized = (byte) -1;
            this.assetId_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private QuotePushBaseQuoteMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            Wrapper.FloatValue.Builder floatBuilder;
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                Wrapper.UInt64Value.Builder timestampBuilder = null;
                                if (this.timestamp_ != null) {
                                    timestampBuilder = this.timestamp_.toBuilder();
                                }
                                this.timestamp_ = input.readMessage(Wrapper.UInt64Value.parser(), extensionRegistry);
                                if (timestampBuilder != null) {
                                    timestampBuilder.mergeFrom(this.timestamp_);
                                    this.timestamp_ = timestampBuilder.buildPartial();
                                    break;
                                } else {
                                    continue;
                                }
                            case 18:
                                this.assetId_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                floatBuilder = null;
                                if (this.price_ != null) {
                                    floatBuilder = this.price_.toBuilder();
                                }
                                this.price_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
                                if (floatBuilder != null) {
                                    floatBuilder.mergeFrom(this.price_);
                                    this.price_ = floatBuilder.buildPartial();
                                    break;
                                } else {
                                    continue;
                                }
                            case 34:
                                floatBuilder = null;
                                if (this.change_ != null) {
                                    floatBuilder = this.change_.toBuilder();
                                }
                                this.change_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
                                if (floatBuilder != null) {
                                    floatBuilder.mergeFrom(this.change_);
                                    this.change_ = floatBuilder.buildPartial();
                                    break;
                                } else {
                                    continue;
                                }
                            case 42:
                                floatBuilder = null;
                                if (this.chgPct_ != null) {
                                    floatBuilder = this.chgPct_.toBuilder();
                                }
                                this.chgPct_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
                                if (floatBuilder != null) {
                                    floatBuilder.mergeFrom(this.chgPct_);
                                    this.chgPct_ = floatBuilder.buildPartial();
                                    break;
                                } else {
                                    continue;
                                }
                            case 50:
                                Wrapper.DoubleValue.Builder turnoverBuilder = null;
                                if (this.turnover_ != null) {
                                    turnoverBuilder = this.turnover_.toBuilder();
                                }
                                this.turnover_ = input.readMessage(Wrapper.DoubleValue.parser(), extensionRegistry);
                                if (turnoverBuilder != null) {
                                    turnoverBuilder.mergeFrom(this.turnover_);
                                    this.turnover_ = turnoverBuilder.buildPartial();
                                    break;
                                } else {
                                    continue;
                                }
                            case 58:
                                Wrapper.UInt64Value.Builder volumeBuilder = null;
                                if (this.volume_ != null) {
                                    volumeBuilder = this.volume_.toBuilder();
                                }
                                this.volume_ = input.readMessage(Wrapper.UInt64Value.parser(), extensionRegistry);
                                if (volumeBuilder != null) {
                                    volumeBuilder.mergeFrom(this.volume_);
                                    this.volume_ = volumeBuilder.buildPartial();
                                    break;
                                } else {
                                    continue;
                                }
                            case 66:
                                floatBuilder = null;
                                if (this.open_ != null) {
                                    floatBuilder = this.open_.toBuilder();
                                }
                                this.open_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
                                if (floatBuilder != null) {
                                    floatBuilder.mergeFrom(this.open_);
                                    this.open_ = floatBuilder.buildPartial();
                                    break;
                                } else {
                                    continue;
                                }
                            case 74:
                                floatBuilder = null;
                                if (this.high_ != null) {
                                    floatBuilder = this.high_.toBuilder();
                                }
                                this.high_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
                                if (floatBuilder != null) {
                                    floatBuilder.mergeFrom(this.high_);
                                    this.high_ = floatBuilder.buildPartial();
                                    break;
                                } else {
                                    continue;
                                }
                            case 82:
                                floatBuilder = null;
                                if (this.low_ != null) {
                                    floatBuilder = this.low_.toBuilder();
                                }
                                this.low_ = input.readMessage(Wrapper.FloatValue.parser(), extensionRegistry);
                                if (floatBuilder != null) {
                                    floatBuilder.mergeFrom(this.low_);
                                    this.low_ = floatBuilder.buildPartial();
                                    break;
                                } else {
                                    continue;
                                }
                            default:
                                if (!parseUnknownFieldProto3(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                    break;
                                } else {
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                }
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_QuotePushBaseQuoteMsg_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_QuotePushBaseQuoteMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(QuotePushBaseQuoteMsg.class, Builder.class);
        }

        @Override
        public boolean hasTimestamp() {
            return this.timestamp_ != null;
        }

        @Override
        public Wrapper.UInt64Value getTimestamp() {
            return this.timestamp_ == null ? Wrapper.UInt64Value.getDefaultInstance() : this.timestamp_;
        }

        @Override
        public Wrapper.UInt64ValueOrBuilder getTimestampOrBuilder() {
            return getTimestamp();
        }

        @Override
        public String getAssetId() {
            Object ref = this.assetId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.assetId_ = s;
            return s;
        }

        @Override
        public ByteString getAssetIdBytes() {
            Object ref = this.assetId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.assetId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public boolean hasPrice() {
            return this.price_ != null;
        }

        @Override
        public Wrapper.FloatValue getPrice() {
            return this.price_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.price_;
        }

        @Override
        public Wrapper.FloatValueOrBuilder getPriceOrBuilder() {
            return getPrice();
        }

        @Override
        public boolean hasChange() {
            return this.change_ != null;
        }

        @Override
        public Wrapper.FloatValue getChange() {
            return this.change_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.change_;
        }

        @Override
        public Wrapper.FloatValueOrBuilder getChangeOrBuilder() {
            return getChange();
        }

        @Override
        public boolean hasChgPct() {
            return this.chgPct_ != null;
        }

        @Override
        public Wrapper.FloatValue getChgPct() {
            return this.chgPct_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.chgPct_;
        }

        @Override
        public Wrapper.FloatValueOrBuilder getChgPctOrBuilder() {
            return getChgPct();
        }

        @Override
        public boolean hasTurnover() {
            return this.turnover_ != null;
        }

        @Override
        public Wrapper.DoubleValue getTurnover() {
            return this.turnover_ == null ? Wrapper.DoubleValue.getDefaultInstance() : this.turnover_;
        }

        @Override
        public Wrapper.DoubleValueOrBuilder getTurnoverOrBuilder() {
            return getTurnover();
        }

        @Override
        public boolean hasVolume() {
            return this.volume_ != null;
        }

        @Override
        public Wrapper.UInt64Value getVolume() {
            return this.volume_ == null ? Wrapper.UInt64Value.getDefaultInstance() : this.volume_;
        }

        @Override
        public Wrapper.UInt64ValueOrBuilder getVolumeOrBuilder() {
            return getVolume();
        }

        @Override
        public boolean hasOpen() {
            return this.open_ != null;
        }

        @Override
        public Wrapper.FloatValue getOpen() {
            return this.open_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.open_;
        }

        @Override
        public Wrapper.FloatValueOrBuilder getOpenOrBuilder() {
            return getOpen();
        }

        @Override
        public boolean hasHigh() {
            return this.high_ != null;
        }

        @Override
        public Wrapper.FloatValue getHigh() {
            return this.high_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.high_;
        }

        @Override
        public Wrapper.FloatValueOrBuilder getHighOrBuilder() {
            return getHigh();
        }

        @Override
        public boolean hasLow() {
            return this.low_ != null;
        }

        @Override
        public Wrapper.FloatValue getLow() {
            return this.low_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.low_;
        }

        @Override
        public Wrapper.FloatValueOrBuilder getLowOrBuilder() {
            return getLow();
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.timestamp_ != null) {
                output.writeMessage(1, getTimestamp());
            }
            if (!getAssetIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.assetId_);
            }
            if (this.price_ != null) {
                output.writeMessage(3, getPrice());
            }
            if (this.change_ != null) {
                output.writeMessage(4, getChange());
            }
            if (this.chgPct_ != null) {
                output.writeMessage(5, getChgPct());
            }
            if (this.turnover_ != null) {
                output.writeMessage(6, getTurnover());
            }
            if (this.volume_ != null) {
                output.writeMessage(7, getVolume());
            }
            if (this.open_ != null) {
                output.writeMessage(8, getOpen());
            }
            if (this.high_ != null) {
                output.writeMessage(9, getHigh());
            }
            if (this.low_ != null) {
                output.writeMessage(10, getLow());
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int computed = 0;
            if (this.timestamp_ != null) {
                computed = 0 + CodedOutputStream.computeMessageSize(1, getTimestamp());
            }
            if (!getAssetIdBytes().isEmpty()) {
                computed += GeneratedMessageV3.computeStringSize(2, this.assetId_);
            }
            if (this.price_ != null) {
                computed += CodedOutputStream.computeMessageSize(3, getPrice());
            }
            if (this.change_ != null) {
                computed += CodedOutputStream.computeMessageSize(4, getChange());
            }
            if (this.chgPct_ != null) {
                computed += CodedOutputStream.computeMessageSize(5, getChgPct());
            }
            if (this.turnover_ != null) {
                computed += CodedOutputStream.computeMessageSize(6, getTurnover());
            }
            if (this.volume_ != null) {
                computed += CodedOutputStream.computeMessageSize(7, getVolume());
            }
            if (this.open_ != null) {
                computed += CodedOutputStream.computeMessageSize(8, getOpen());
            }
            if (this.high_ != null) {
                computed += CodedOutputStream.computeMessageSize(9, getHigh());
            }
            if (this.low_ != null) {
                computed += CodedOutputStream.computeMessageSize(10, getLow());
            }
            int total = computed + this.unknownFields.getSerializedSize();
            this.memoizedSize = total;
            return total;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof QuotePushBaseQuoteMsg)) {
                return super.equals(obj);
            }
            QuotePushBaseQuoteMsg other = (QuotePushBaseQuoteMsg) obj;
            boolean result = hasTimestamp() == other.hasTimestamp();
            if (hasTimestamp()) {
                result = result && getTimestamp().equals(other.getTimestamp());
            }
            result = result && getAssetId().equals(other.getAssetId());
            result = result && hasPrice() == other.hasPrice();
            if (hasPrice()) {
                result = result && getPrice().equals(other.getPrice());
            }
            result = result && hasChange() == other.hasChange();
            if (hasChange()) {
                result = result && getChange().equals(other.getChange());
            }
            result = result && hasChgPct() == other.hasChgPct();
            if (hasChgPct()) {
                result = result && getChgPct().equals(other.getChgPct());
            }
            result = result && hasTurnover() == other.hasTurnover();
            if (hasTurnover()) {
                result = result && getTurnover().equals(other.getTurnover());
            }
            result = result && hasVolume() == other.hasVolume();
            if (hasVolume()) {
                result = result && getVolume().equals(other.getVolume());
            }
            result = result && hasOpen() == other.hasOpen();
            if (hasOpen()) {
                result = result && getOpen().equals(other.getOpen());
            }
            result = result && hasHigh() == other.hasHigh();
            if (hasHigh()) {
                result = result && getHigh().equals(other.getHigh());
            }
            result = result && hasLow() == other.hasLow();
            if (hasLow()) {
                result = result && getLow().equals(other.getLow());
            }
            return result && this.unknownFields.equals(other.unknownFields);
        }

        @Override
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            hash = (19 * 41) + getDescriptor().hashCode();
            if (hasTimestamp()) {
                hash = (53 * ((37 * hash) + 1)) + getTimestamp().hashCode();
            }
            hash = (53 * ((37 * hash) + 2)) + getAssetId().hashCode();
            if (hasPrice()) {
                hash = (53 * ((37 * hash) + 3)) + getPrice().hashCode();
            }
            if (hasChange()) {
                hash = (53 * ((37 * hash) + 4)) + getChange().hashCode();
            }
            if (hasChgPct()) {
                hash = (53 * ((37 * hash) + 5)) + getChgPct().hashCode();
            }
            if (hasTurnover()) {
                hash = (53 * ((37 * hash) + 6)) + getTurnover().hashCode();
            }
            if (hasVolume()) {
                hash = (53 * ((37 * hash) + 7)) + getVolume().hashCode();
            }
            if (hasOpen()) {
                hash = (53 * ((37 * hash) + 8)) + getOpen().hashCode();
            }
            if (hasHigh()) {
                hash = (53 * ((37 * hash) + 9)) + getHigh().hashCode();
            }
            if (hasLow()) {
                hash = (53 * ((37 * hash) + 10)) + getLow().hashCode();
            }
            hash = (29 * hash) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static QuotePushBaseQuoteMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static QuotePushBaseQuoteMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static QuotePushBaseQuoteMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static QuotePushBaseQuoteMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static QuotePushBaseQuoteMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static QuotePushBaseQuoteMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static QuotePushBaseQuoteMsg parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static QuotePushBaseQuoteMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static QuotePushBaseQuoteMsg parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static QuotePushBaseQuoteMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static QuotePushBaseQuoteMsg parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static QuotePushBaseQuoteMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(QuotePushBaseQuoteMsg prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static QuotePushBaseQuoteMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<QuotePushBaseQuoteMsg> parser() {
            return PARSER;
        }

        @Override
        public Parser<QuotePushBaseQuoteMsg> getParserForType() {
            return PARSER;
        }

        @Override
        public QuotePushBaseQuoteMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        static {
            PARSER = new AbstractParser<QuotePushBaseQuoteMsg>() {
                @Override
                public QuotePushBaseQuoteMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new QuotePushBaseQuoteMsg(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements QuotePushBaseQuoteMsgOrBuilder {
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> changeBuilder_;
            private Wrapper.FloatValue change_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> chgPctBuilder_;
            private Wrapper.FloatValue chgPct_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> highBuilder_;
            private Wrapper.FloatValue high_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> lowBuilder_;
            private Wrapper.FloatValue low_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> openBuilder_;
            private Wrapper.FloatValue open_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> priceBuilder_;
            private Wrapper.FloatValue price_;
            private SingleFieldBuilderV3<Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> timestampBuilder_;
            private Wrapper.UInt64Value timestamp_;
            private SingleFieldBuilderV3<Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> turnoverBuilder_;
            private Wrapper.DoubleValue turnover_;
            private SingleFieldBuilderV3<Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> volumeBuilder_;
            private Wrapper.UInt64Value volume_;
            private Object assetId_;

            public static final Descriptors.Descriptor getDescriptor() {
                return QuotePushBaseQuote.internal_static_QuotePushBaseQuoteMsg_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return QuotePushBaseQuote.internal_static_QuotePushBaseQuoteMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(QuotePushBaseQuoteMsg.class, Builder.class);
            }

            private Builder() {
                this.timestamp_ = null;
                this.assetId_ = "";
                this.price_ = null;
                this.change_ = null;
                this.chgPct_ = null;
                this.turnover_ = null;
                this.volume_ = null;
                this.open_ = null;
                this.high_ = null;
                this.low_ = null;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.timestamp_ = null;
                this.assetId_ = "";
                this.price_ = null;
                this.change_ = null;
                this.chgPct_ = null;
                this.turnover_ = null;
                this.volume_ = null;
                this.open_ = null;
                this.high_ = null;
                this.low_ = null;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = QuotePushBaseQuoteMsg.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                if (this.timestampBuilder_ == null) {
                    this.timestamp_ = null;
                } else {
                    this.timestamp_ = null;
                    this.timestampBuilder_ = null;
                }
                this.assetId_ = "";
                if (this.priceBuilder_ == null) {
                    this.price_ = null;
                } else {
                    this.price_ = null;
                    this.priceBuilder_ = null;
                }
                if (this.changeBuilder_ == null) {
                    this.change_ = null;
                } else {
                    this.change_ = null;
                    this.changeBuilder_ = null;
                }
                if (this.chgPctBuilder_ == null) {
                    this.chgPct_ = null;
                } else {
                    this.chgPct_ = null;
                    this.chgPctBuilder_ = null;
                }
                if (this.turnoverBuilder_ == null) {
                    this.turnover_ = null;
                } else {
                    this.turnover_ = null;
                    this.turnoverBuilder_ = null;
                }
                if (this.volumeBuilder_ == null) {
                    this.volume_ = null;
                } else {
                    this.volume_ = null;
                    this.volumeBuilder_ = null;
                }
                if (this.openBuilder_ == null) {
                    this.open_ = null;
                } else {
                    this.open_ = null;
                    this.openBuilder_ = null;
                }
                if (this.highBuilder_ == null) {
                    this.high_ = null;
                } else {
                    this.high_ = null;
                    this.highBuilder_ = null;
                }
                if (this.lowBuilder_ == null) {
                    this.low_ = null;
                } else {
                    this.low_ = null;
                    this.lowBuilder_ = null;
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return QuotePushBaseQuote.internal_static_QuotePushBaseQuoteMsg_descriptor;
            }

            @Override
            public QuotePushBaseQuoteMsg getDefaultInstanceForType() {
                return QuotePushBaseQuoteMsg.getDefaultInstance();
            }

            @Override
            public QuotePushBaseQuoteMsg build() {
                QuotePushBaseQuoteMsg result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public QuotePushBaseQuoteMsg buildPartial() {
                QuotePushBaseQuoteMsg result = new QuotePushBaseQuoteMsg(this);
                if (this.timestampBuilder_ == null) {
                    result.timestamp_ = this.timestamp_;
                } else {
                    result.timestamp_ = this.timestampBuilder_.build();
                }
                result.assetId_ = this.assetId_;
                if (this.priceBuilder_ == null) {
                    result.price_ = this.price_;
                } else {
                    result.price_ = this.priceBuilder_.build();
                }
                if (this.changeBuilder_ == null) {
                    result.change_ = this.change_;
                } else {
                    result.change_ = this.changeBuilder_.build();
                }
                if (this.chgPctBuilder_ == null) {
                    result.chgPct_ = this.chgPct_;
                } else {
                    result.chgPct_ = this.chgPctBuilder_.build();
                }
                if (this.turnoverBuilder_ == null) {
                    result.turnover_ = this.turnover_;
                } else {
                    result.turnover_ = this.turnoverBuilder_.build();
                }
                if (this.volumeBuilder_ == null) {
                    result.volume_ = this.volume_;
                } else {
                    result.volume_ = this.volumeBuilder_.build();
                }
                if (this.openBuilder_ == null) {
                    result.open_ = this.open_;
                } else {
                    result.open_ = this.openBuilder_.build();
                }
                if (this.highBuilder_ == null) {
                    result.high_ = this.high_;
                } else {
                    result.high_ = this.highBuilder_.build();
                }
                if (this.lowBuilder_ == null) {
                    result.low_ = this.low_;
                } else {
                    result.low_ = this.lowBuilder_.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof QuotePushBaseQuoteMsg) {
                    return mergeFrom((QuotePushBaseQuoteMsg) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(QuotePushBaseQuoteMsg other) {
                if (other == QuotePushBaseQuoteMsg.getDefaultInstance()) {
                    return this;
                }
                if (other.hasTimestamp()) {
                    mergeTimestamp(other.getTimestamp());
                }
                if (!other.getAssetId().isEmpty()) {
                    this.assetId_ = other.assetId_;
                    onChanged();
                }
                if (other.hasPrice()) {
                    mergePrice(other.getPrice());
                }
                if (other.hasChange()) {
                    mergeChange(other.getChange());
                }
                if (other.hasChgPct()) {
                    mergeChgPct(other.getChgPct());
                }
                if (other.hasTurnover()) {
                    mergeTurnover(other.getTurnover());
                }
                if (other.hasVolume()) {
                    mergeVolume(other.getVolume());
                }
                if (other.hasOpen()) {
                    mergeOpen(other.getOpen());
                }
                if (other.hasHigh()) {
                    mergeHigh(other.getHigh());
                }
                if (other.hasLow()) {
                    mergeLow(other.getLow());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                QuotePushBaseQuoteMsg parsedMessage = null;
                try {
                    parsedMessage = QuotePushBaseQuoteMsg.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // keep whatever was read before the failure
                    parsedMessage = (QuotePushBaseQuoteMsg) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public boolean hasTimestamp() {
                return (this.timestampBuilder_ == null && this.timestamp_ == null) ? false : true;
            }

            @Override
            public Wrapper.UInt64Value getTimestamp() {
                return this.timestampBuilder_ == null ? this.timestamp_ == null ? Wrapper.UInt64Value.getDefaultInstance() : this.timestamp_ : this.timestampBuilder_.getMessage();
            }

            public Builder setTimestamp(Wrapper.UInt64Value value) {
                if (this.timestampBuilder_ != null) {
                    this.timestampBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.timestamp_ = value;
                    onChanged();
                }
                return this;
            }

            public Builder setTimestamp(Wrapper.UInt64Value.Builder builderForValue) {
                if (this.timestampBuilder_ == null) {
                    this.timestamp_ = builderForValue.build();
                    onChanged();
                } else {
                    this.timestampBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeTimestamp(Wrapper.UInt64Value value) {
                if (this.timestampBuilder_ == null) {
                    if (this.timestamp_ != null) {
                        this.timestamp_ = Wrapper.UInt64Value.newBuilder(this.timestamp_).mergeFrom(value).buildPartial();
                    } else {
                        this.timestamp_ = value;
                    }
                    onChanged();
                } else {
                    this.timestampBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearTimestamp() {
                if (this.timestampBuilder_ == null) {
                    this.timestamp_ = null;
                    onChanged();
                } else {
                    this.timestamp_ = null;
                    this.timestampBuilder_ = null;
                }
                return this;
            }

            public Wrapper.UInt64Value.Builder getTimestampBuilder() {
                onChanged();
                return getTimestampFieldBuilder().getBuilder();
            }

            @Override
            public Wrapper.UInt64ValueOrBuilder getTimestampOrBuilder() {
                if (this.timestampBuilder_ != null) {
                    return this.timestampBuilder_.getMessageOrBuilder();
                }
                return this.timestamp_ == null ? Wrapper.UInt64Value.getDefaultInstance() : this.timestamp_;
            }

            private SingleFieldBuilderV3<Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> getTimestampFieldBuilder() {
                if (this.timestampBuilder_ == null) {
                    this.timestampBuilder_ = new SingleFieldBuilderV3<>(getTimestamp(), getParentForChildren(), isClean());
                    this.timestamp_ = null;
                }
                return this.timestampBuilder_;
            }

            @Override
            public String getAssetId() {
                Object ref = this.assetId_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.assetId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getAssetIdBytes() {
                Object ref = this.assetId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.assetId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setAssetId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.assetId_ = value;
                onChanged();
                return this;
            }

            public Builder clearAssetId() {
                this.assetId_ = QuotePushBaseQuoteMsg.getDefaultInstance().getAssetId();
                onChanged();
                return this;
            }

            public Builder setAssetIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                QuotePushBaseQuoteMsg.checkByteStringIsUtf8(value);
                this.assetId_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasPrice() {
                return (this.priceBuilder_ == null && this.price_ == null) ? false : true;
            }

            @Override
            public Wrapper.FloatValue getPrice() {
                return this.priceBuilder_ == null ? this.price_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.price_ : this.priceBuilder_.getMessage();
            }

            public Builder setPrice(Wrapper.FloatValue value) {
                if (this.priceBuilder_ != null) {
                    this.priceBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.price_ = value;
                    onChanged();
                }
                return this;
            }

            public Builder setPrice(Wrapper.FloatValue.Builder builderForValue) {
                if (this.priceBuilder_ == null) {
                    this.price_ = builderForValue.build();
                    onChanged();
                } else {
                    this.priceBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergePrice(Wrapper.FloatValue value) {
                if (this.priceBuilder_ == null) {
                    if (this.price_ != null) {
                        this.price_ = Wrapper.FloatValue.newBuilder(this.price_).mergeFrom(value).buildPartial();
                    } else {
                        this.price_ = value;
                    }
                    onChanged();
                } else {
                    this.priceBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearPrice() {
                if (this.priceBuilder_ == null) {
                    this.price_ = null;
                    onChanged();
                } else {
                    this.price_ = null;
                    this.priceBuilder_ = null;
                }
                return this;
            }

            public Wrapper.FloatValue.Builder getPriceBuilder() {
                onChanged();
                return getPriceFieldBuilder().getBuilder();
            }

            @Override
            public Wrapper.FloatValueOrBuilder getPriceOrBuilder() {
                if (this.priceBuilder_ != null) {
                    return this.priceBuilder_.getMessageOrBuilder();
                }
                return this.price_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.price_;
            }

            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> getPriceFieldBuilder() {
                if (this.priceBuilder_ == null) {
                    this.priceBuilder_ = new SingleFieldBuilderV3<>(getPrice(), getParentForChildren(), isClean());
                    this.price_ = null;
                }
                return this.priceBuilder_;
            }

            @Override
            public boolean hasChange() {
                return (this.changeBuilder_ == null && this.change_ == null) ? false : true;
            }

            @Override
            public Wrapper.FloatValue getChange() {
                return this.changeBuilder_ == null ? this.change_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.change_ : this.changeBuilder_.getMessage();
            }

            public Builder setChange(Wrapper.FloatValue value) {
                if (this.changeBuilder_ != null) {
                    this.changeBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.change_ = value;
                    onChanged();
                }
                return this;
            }

            public Builder setChange(Wrapper.FloatValue.Builder builderForValue) {
                if (this.changeBuilder_ == null) {
                    this.change_ = builderForValue.build();
                    onChanged();
                } else {
                    this.changeBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeChange(Wrapper.FloatValue value) {
                if (this.changeBuilder_ == null) {
                    if (this.change_ != null) {
                        this.change_ = Wrapper.FloatValue.newBuilder(this.change_).mergeFrom(value).buildPartial();
                    } else {
                        this.change_ = value;
                    }
                    onChanged();
                } else {
                    this.changeBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearChange() {
                if (this.changeBuilder_ == null) {
                    this.change_ = null;
                    onChanged();
                } else {
                    this.change_ = null;
                    this.changeBuilder_ = null;
                }
                return this;
            }

            public Wrapper.FloatValue.Builder getChangeBuilder() {
                onChanged();
                return getChangeFieldBuilder().getBuilder();
            }

            @Override
            public Wrapper.FloatValueOrBuilder getChangeOrBuilder() {
                if (this.changeBuilder_ != null) {
                    return this.changeBuilder_.getMessageOrBuilder();
                }
                return this.change_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.change_;
            }

            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> getChangeFieldBuilder() {
                if (this.changeBuilder_ == null) {
                    this.changeBuilder_ = new SingleFieldBuilderV3<>(getChange(), getParentForChildren(), isClean());
                    this.change_ = null;
                }
                return this.changeBuilder_;
            }

            @Override
            public boolean hasChgPct() {
                return (this.chgPctBuilder_ == null && this.chgPct_ == null) ? false : true;
            }

            @Override
            public Wrapper.FloatValue getChgPct() {
                return this.chgPctBuilder_ == null ? this.chgPct_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.chgPct_ : this.chgPctBuilder_.getMessage();
            }

            public Builder setChgPct(Wrapper.FloatValue value) {
                if (this.chgPctBuilder_ != null) {
                    this.chgPctBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.chgPct_ = value;
                    onChanged();
                }
                return this;
            }

            public Builder setChgPct(Wrapper.FloatValue.Builder builderForValue) {
                if (this.chgPctBuilder_ == null) {
                    this.chgPct_ = builderForValue.build();
                    onChanged();
                } else {
                    this.chgPctBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeChgPct(Wrapper.FloatValue value) {
                if (this.chgPctBuilder_ == null) {
                    if (this.chgPct_ != null) {
                        this.chgPct_ = Wrapper.FloatValue.newBuilder(this.chgPct_).mergeFrom(value).buildPartial();
                    } else {
                        this.chgPct_ = value;
                    }
                    onChanged();
                } else {
                    this.chgPctBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearChgPct() {
                if (this.chgPctBuilder_ == null) {
                    this.chgPct_ = null;
                    onChanged();
                } else {
                    this.chgPct_ = null;
                    this.chgPctBuilder_ = null;
                }
                return this;
            }

            public Wrapper.FloatValue.Builder getChgPctBuilder() {
                onChanged();
                return getChgPctFieldBuilder().getBuilder();
            }

            @Override
            public Wrapper.FloatValueOrBuilder getChgPctOrBuilder() {
                if (this.chgPctBuilder_ != null) {
                    return this.chgPctBuilder_.getMessageOrBuilder();
                }
                return this.chgPct_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.chgPct_;
            }

            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> getChgPctFieldBuilder() {
                if (this.chgPctBuilder_ == null) {
                    this.chgPctBuilder_ = new SingleFieldBuilderV3<>(getChgPct(), getParentForChildren(), isClean());
                    this.chgPct_ = null;
                }
                return this.chgPctBuilder_;
            }

            @Override
            public boolean hasTurnover() {
                return (this.turnoverBuilder_ == null && this.turnover_ == null) ? false : true;
            }

            @Override
            public Wrapper.DoubleValue getTurnover() {
                return this.turnoverBuilder_ == null ? this.turnover_ == null ? Wrapper.DoubleValue.getDefaultInstance() : this.turnover_ : this.turnoverBuilder_.getMessage();
            }

            public Builder setTurnover(Wrapper.DoubleValue value) {
                if (this.turnoverBuilder_ != null) {
                    this.turnoverBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.turnover_ = value;
                    onChanged();
                }
                return this;
            }

            public Builder setTurnover(Wrapper.DoubleValue.Builder builderForValue) {
                if (this.turnoverBuilder_ == null) {
                    this.turnover_ = builderForValue.build();
                    onChanged();
                } else {
                    this.turnoverBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeTurnover(Wrapper.DoubleValue value) {
                if (this.turnoverBuilder_ == null) {
                    if (this.turnover_ != null) {
                        this.turnover_ = Wrapper.DoubleValue.newBuilder(this.turnover_).mergeFrom(value).buildPartial();
                    } else {
                        this.turnover_ = value;
                    }
                    onChanged();
                } else {
                    this.turnoverBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearTurnover() {
                if (this.turnoverBuilder_ == null) {
                    this.turnover_ = null;
                    onChanged();
                } else {
                    this.turnover_ = null;
                    this.turnoverBuilder_ = null;
                }
                return this;
            }

            public Wrapper.DoubleValue.Builder getTurnoverBuilder() {
                onChanged();
                return getTurnoverFieldBuilder().getBuilder();
            }

            @Override
            public Wrapper.DoubleValueOrBuilder getTurnoverOrBuilder() {
                if (this.turnoverBuilder_ != null) {
                    return this.turnoverBuilder_.getMessageOrBuilder();
                }
                return this.turnover_ == null ? Wrapper.DoubleValue.getDefaultInstance() : this.turnover_;
            }

            private SingleFieldBuilderV3<Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> getTurnoverFieldBuilder() {
                if (this.turnoverBuilder_ == null) {
                    this.turnoverBuilder_ = new SingleFieldBuilderV3<>(getTurnover(), getParentForChildren(), isClean());
                    this.turnover_ = null;
                }
                return this.turnoverBuilder_;
            }

            @Override
            public boolean hasVolume() {
                return (this.volumeBuilder_ == null && this.volume_ == null) ? false : true;
            }

            @Override
            public Wrapper.UInt64Value getVolume() {
                return this.volumeBuilder_ == null ? this.volume_ == null ? Wrapper.UInt64Value.getDefaultInstance() : this.volume_ : this.volumeBuilder_.getMessage();
            }

            public Builder setVolume(Wrapper.UInt64Value value) {
                if (this.volumeBuilder_ != null) {
                    this.volumeBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.volume_ = value;
                    onChanged();
                }
                return this;
            }

            public Builder setVolume(Wrapper.UInt64Value.Builder builderForValue) {
                if (this.volumeBuilder_ == null) {
                    this.volume_ = builderForValue.build();
                    onChanged();
                } else {
                    this.volumeBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeVolume(Wrapper.UInt64Value value) {
                if (this.volumeBuilder_ == null) {
                    if (this.volume_ != null) {
                        this.volume_ = Wrapper.UInt64Value.newBuilder(this.volume_).mergeFrom(value).buildPartial();
                    } else {
                        this.volume_ = value;
                    }
                    onChanged();
                } else {
                    this.volumeBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearVolume() {
                if (this.volumeBuilder_ == null) {
                    this.volume_ = null;
                    onChanged();
                } else {
                    this.volume_ = null;
                    this.volumeBuilder_ = null;
                }
                return this;
            }

            public Wrapper.UInt64Value.Builder getVolumeBuilder() {
                onChanged();
                return getVolumeFieldBuilder().getBuilder();
            }

            @Override
            public Wrapper.UInt64ValueOrBuilder getVolumeOrBuilder() {
                if (this.volumeBuilder_ != null) {
                    return this.volumeBuilder_.getMessageOrBuilder();
                }
                return this.volume_ == null ? Wrapper.UInt64Value.getDefaultInstance() : this.volume_;
            }

            private SingleFieldBuilderV3<Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> getVolumeFieldBuilder() {
                if (this.volumeBuilder_ == null) {
                    this.volumeBuilder_ = new SingleFieldBuilderV3<>(getVolume(), getParentForChildren(), isClean());
                    this.volume_ = null;
                }
                return this.volumeBuilder_;
            }

            @Override
            public boolean hasOpen() {
                return (this.openBuilder_ == null && this.open_ == null) ? false : true;
            }

            @Override
            public Wrapper.FloatValue getOpen() {
                return this.openBuilder_ == null ? this.open_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.open_ : this.openBuilder_.getMessage();
            }

            public Builder setOpen(Wrapper.FloatValue value) {
                if (this.openBuilder_ != null) {
                    this.openBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.open_ = value;
                    onChanged();
                }
                return this;
            }

            public Builder setOpen(Wrapper.FloatValue.Builder builderForValue) {
                if (this.openBuilder_ == null) {
                    this.open_ = builderForValue.build();
                    onChanged();
                } else {
                    this.openBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeOpen(Wrapper.FloatValue value) {
                if (this.openBuilder_ == null) {
                    if (this.open_ != null) {
                        this.open_ = Wrapper.FloatValue.newBuilder(this.open_).mergeFrom(value).buildPartial();
                    } else {
                        this.open_ = value;
                    }
                    onChanged();
                } else {
                    this.openBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearOpen() {
                if (this.openBuilder_ == null) {
                    this.open_ = null;
                    onChanged();
                } else {
                    this.open_ = null;
                    this.openBuilder_ = null;
                }
                return this;
            }

            public Wrapper.FloatValue.Builder getOpenBuilder() {
                onChanged();
                return getOpenFieldBuilder().getBuilder();
            }

            @Override
            public Wrapper.FloatValueOrBuilder getOpenOrBuilder() {
                if (this.openBuilder_ != null) {
                    return this.openBuilder_.getMessageOrBuilder();
                }
                return this.open_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.open_;
            }

            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> getOpenFieldBuilder() {
                if (this.openBuilder_ == null) {
                    this.openBuilder_ = new SingleFieldBuilderV3<>(getOpen(), getParentForChildren(), isClean());
                    this.open_ = null;
                }
                return this.openBuilder_;
            }

            @Override
            public boolean hasHigh() {
                return (this.highBuilder_ == null && this.high_ == null) ? false : true;
            }

            @Override
            public Wrapper.FloatValue getHigh() {
                return this.highBuilder_ == null ? this.high_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.high_ : this.highBuilder_.getMessage();
            }

            public Builder setHigh(Wrapper.FloatValue value) {
                if (this.highBuilder_ != null) {
                    this.highBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.high_ = value;
                    onChanged();
                }
                return this;
            }

            public Builder setHigh(Wrapper.FloatValue.Builder builderForValue) {
                if (this.highBuilder_ == null) {
                    this.high_ = builderForValue.build();
                    onChanged();
                } else {
                    this.highBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeHigh(Wrapper.FloatValue value) {
                if (this.highBuilder_ == null) {
                    if (this.high_ != null) {
                        this.high_ = Wrapper.FloatValue.newBuilder(this.high_).mergeFrom(value).buildPartial();
                    } else {
                        this.high_ = value;
                    }
                    onChanged();
                } else {
                    this.highBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearHigh() {
                if (this.highBuilder_ == null) {
                    this.high_ = null;
                    onChanged();
                } else {
                    this.high_ = null;
                    this.highBuilder_ = null;
                }
                return this;
            }

            public Wrapper.FloatValue.Builder getHighBuilder() {
                onChanged();
                return getHighFieldBuilder().getBuilder();
            }

            @Override
            public Wrapper.FloatValueOrBuilder getHighOrBuilder() {
                if (this.highBuilder_ != null) {
                    return this.highBuilder_.getMessageOrBuilder();
                }
                return this.high_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.high_;
            }

            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> getHighFieldBuilder() {
                if (this.highBuilder_ == null) {
                    this.highBuilder_ = new SingleFieldBuilderV3<>(getHigh(), getParentForChildren(), isClean());
                    this.high_ = null;
                }
                return this.highBuilder_;
            }

            @Override
            public boolean hasLow() {
                return (this.lowBuilder_ == null && this.low_ == null) ? false : true;
            }

            @Override
            public Wrapper.FloatValue getLow() {
                return this.lowBuilder_ == null ? this.low_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.low_ : this.lowBuilder_.getMessage();
            }

            public Builder setLow(Wrapper.FloatValue value) {
                if (this.lowBuilder_ != null) {
                    this.lowBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.low_ = value;
                    onChanged();
                }
                return this;
            }

            public Builder setLow(Wrapper.FloatValue.Builder builderForValue) {
                if (this.lowBuilder_ == null) {
                    this.low_ = builderForValue.build();
                    onChanged();
                } else {
                    this.lowBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeLow(Wrapper.FloatValue value) {
                if (this.lowBuilder_ == null) {
                    if (this.low_ != null) {
                        this.low_ = Wrapper.FloatValue.newBuilder(this.low_).mergeFrom(value).buildPartial();
                    } else {
                        this.low_ = value;
                    }
                    onChanged();
                } else {
                    this.lowBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearLow() {
                if (this.lowBuilder_ == null) {
                    this.low_ = null;
                    onChanged();
                } else {
                    this.low_ = null;
                    this.lowBuilder_ = null;
                }
                return this;
            }

            public Wrapper.FloatValue.Builder getLowBuilder() {
                onChanged();
                return getLowFieldBuilder().getBuilder();
            }

            @Override
            public Wrapper.FloatValueOrBuilder getLowOrBuilder() {
                if (this.lowBuilder_ != null) {
                    return this.lowBuilder_.getMessageOrBuilder();
                }
                return this.low_ == null ? Wrapper.FloatValue.getDefaultInstance() : this.low_;
            }

            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> getLowFieldBuilder() {
                if (this.lowBuilder_ == null) {
                    this.lowBuilder_ = new SingleFieldBuilderV3<>(getLow(), getParentForChildren(), isClean());
                    this.low_ = null;
                }
                return this.lowBuilder_;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }
        }
    }

    private QuotePushBaseQuote() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"\n\u001fclient/QuotePushBaseQuote.proto\u001a\u0014client/Wrapper.proto\"\u00ad\u0002\n\u0015QuotePushBaseQuoteMsg\u0012\u001f\n\ttimestamp\u0018\u0001 \u0001(\u000b2\f.UInt64Value\u0012\u000f\n\u0007assetId\u0018\u0002 \u0001(\t\u0012\u001a\n\u0005price\u0018\u0003 \u0001(\u000b2\u000b.FloatValue\u0012\u001b\n\u0006change\u0018\u0004 \u0001(\u000b2\u000b.FloatValue\u0012\u001b\n\u0006chgPct\u0018\u0005 \u0001(\u000b2\u000b.FloatValue\u0012\u001e\n\bturnover\u0018\u0006 \u0001(\u000b2\f.DoubleValue\u0012\u001c\n\u0006volume\u0018\u0007 \u0001(\u000b2\f.UInt64Value\u0012\u0019\n\u0004open\u0018\b \u0001(\u000b2\u000b.FloatValue\u0012\u0019\n\u0004high\u0018\t \u0001(\u000b2\u000b.FloatValue\u0012\u0018\n\u0003low\u0018\n \u0001(\u000b2\u000b.FloatValueB#\n!com.zenrira.protobuf.quote.clientb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                QuotePushBaseQuote.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{Wrapper.getDescriptor()}, assigner);
        internal_static_QuotePushBaseQuoteMsg_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_QuotePushBaseQuoteMsg_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_QuotePushBaseQuoteMsg_descriptor, new String[]{"Timestamp", "AssetId", "Price", "Change", "ChgPct", "Turnover", "Volume", "Open", "High", "Low"});
        Wrapper.getDescriptor();
    }
}
