package com.zenrira.protobuf.quote.client;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.zenrira.protobuf.quote.client.QuoteCommonDefine.QuoteMsg;
import com.zenrira.protobuf.quote.client.QuoteCommonDefine.QuoteMsgOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QuoteReqQuote {
    private static final Descriptors.Descriptor internal_static_ReqQuoteMsg_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ReqQuoteMsg_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_RespQuoteMsg_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_RespQuoteMsg_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    // Builds the file descriptor from the serialized proto definition.
    static {
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                QuoteReqQuote.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u001aclient/QuoteReqQuote.proto\u001a\u001eclient/QuoteCommonDefine.proto\"1\n\u000bReqQuoteMsg\u0012\u0010\n\bassetIds\u0018\u0001 \u0003(\t\u0012\u0010\n\bfieldNos\u0018\u0002 \u0003(\r\")\n\fRespQuoteMsg\u0012\u0019\n\u0006quotes\u0018\u0001 \u0003(\u000b2\t.QuoteMsgB#\n!com.zenrira.protobuf.quote.clientb\u0006proto3"}, new Descriptors.FileDescriptor[]{QuoteCommonDefine.getDescriptor()}, assigner);
        internal_static_ReqQuoteMsg_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_ReqQuoteMsg_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ReqQuoteMsg_descriptor, new String[]{"AssetIds", "FieldNos"});
        internal_static_RespQuoteMsg_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
        internal_static_RespQuoteMsg_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_RespQuoteMsg_descriptor, new String[]{"Quotes"});
        QuoteCommonDefine.getDescriptor();
    }

    private QuoteReqQuote() {}

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    public static final class RespQuoteMsg extends GeneratedMessageV3 implements RespQuoteMsgOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int QUOTES_FIELD_NUMBER = 1;
        private static final RespQuoteMsg DEFAULT_INSTANCE = new RespQuoteMsg();
        private static final Parser<RespQuoteMsg> PARSER = new AbstractParser<RespQuoteMsg>() {
            @Override
            public RespQuoteMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RespQuoteMsg(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private List<QuoteMsg> quotes_;

        private RespQuoteMsg(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private RespQuoteMsg() {
            this.quotes_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private RespQuoteMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                int mutable_bitField0_ = 0;
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                if ((mutable_bitField0_ & 1) != 1) {
                                    this.quotes_ = new ArrayList<>();
                                    mutable_bitField0_ |= 1;
                                }

                                this.quotes_.add(input.readMessage(QuoteMsg.parser(), extensionRegistry));
                                break;
                            default:
                                if (!this.parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    if ((mutable_bitField0_ & 1) == 1) {
                        this.quotes_ = Collections.unmodifiableList(this.quotes_);
                    }

                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return QuoteReqQuote.internal_static_RespQuoteMsg_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return QuoteReqQuote.internal_static_RespQuoteMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(RespQuoteMsg.class, RespQuoteMsg.Builder.class);
        }

        @Override
        public List<QuoteMsg> getQuotesList() {
            return this.quotes_;
        }

        @Override
        public List<? extends QuoteMsgOrBuilder> getQuotesOrBuilderList() {
            return this.quotes_;
        }

        @Override
        public int getQuotesCount() {
            return this.quotes_.size();
        }

        @Override
        public QuoteMsg getQuotes(int index) {
            return this.quotes_.get(index);
        }

        @Override
        public QuoteMsgOrBuilder getQuotesOrBuilder(int index) {
            return this.quotes_.get(index);
        }

        @Override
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

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.quotes_.size(); ++i) {
                output.writeMessage(1, this.quotes_.get(i));
            }

            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for (int i = 0; i < this.quotes_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(1, this.quotes_.get(i));
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof RespQuoteMsg)) {
                return super.equals(obj);
            } else {
                RespQuoteMsg other = (RespQuoteMsg) obj;
                boolean result = true;
                result = result && this.getQuotesList().equals(other.getQuotesList());
                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                if (this.getQuotesCount() > 0) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getQuotesList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static RespQuoteMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RespQuoteMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RespQuoteMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RespQuoteMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RespQuoteMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RespQuoteMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RespQuoteMsg parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static RespQuoteMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static RespQuoteMsg parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static RespQuoteMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static RespQuoteMsg parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static RespQuoteMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public RespQuoteMsg.Builder newBuilderForType() {
            return newBuilder();
        }

        public static RespQuoteMsg.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static RespQuoteMsg.Builder newBuilder(RespQuoteMsg prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public RespQuoteMsg.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new RespQuoteMsg.Builder() : (new RespQuoteMsg.Builder()).mergeFrom(this);
        }

        protected RespQuoteMsg.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            RespQuoteMsg.Builder builder = new RespQuoteMsg.Builder(parent);
            return builder;
        }

        public static RespQuoteMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RespQuoteMsg> parser() {
            return PARSER;
        }

        public Parser<RespQuoteMsg> getParserForType() {
            return PARSER;
        }

        public RespQuoteMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<RespQuoteMsg.Builder> implements RespQuoteMsgOrBuilder {
            private int bitField0_;
            private List<QuoteMsg> quotes_;
            private RepeatedFieldBuilderV3<QuoteMsg, QuoteMsg.Builder, QuoteMsgOrBuilder> quotesBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return QuoteReqQuote.internal_static_RespQuoteMsg_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return QuoteReqQuote.internal_static_RespQuoteMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(RespQuoteMsg.class, RespQuoteMsg.Builder.class);
            }

            private Builder() {
                this.quotes_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.quotes_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (RespQuoteMsg.alwaysUseFieldBuilders) {
                    this.getQuotesFieldBuilder();
                }

            }

            @Override
            public RespQuoteMsg.Builder clear() {
                super.clear();
                if (this.quotesBuilder_ == null) {
                    this.quotes_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.quotesBuilder_.clear();
                }

                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return QuoteReqQuote.internal_static_RespQuoteMsg_descriptor;
            }

            @Override
            public RespQuoteMsg getDefaultInstanceForType() {
                return RespQuoteMsg.getDefaultInstance();
            }

            @Override
            public RespQuoteMsg build() {
                RespQuoteMsg result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public RespQuoteMsg buildPartial() {
                RespQuoteMsg result = new RespQuoteMsg(this);
                int from_bitField0_ = this.bitField0_;
                if (this.quotesBuilder_ == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.quotes_ = Collections.unmodifiableList(this.quotes_);
                        this.bitField0_ &= -2;
                    }

                    result.quotes_ = this.quotes_;
                } else {
                    result.quotes_ = this.quotesBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            @Override
            public RespQuoteMsg.Builder clone() {
                return super.clone();
            }

            @Override
            public RespQuoteMsg.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public RespQuoteMsg.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public RespQuoteMsg.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public RespQuoteMsg.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public RespQuoteMsg.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public RespQuoteMsg.Builder mergeFrom(Message other) {
                if (other instanceof RespQuoteMsg) {
                    return this.mergeFrom((RespQuoteMsg) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public RespQuoteMsg.Builder mergeFrom(RespQuoteMsg other) {
                if (other == RespQuoteMsg.getDefaultInstance()) {
                    return this;
                } else {
                    if (this.quotesBuilder_ == null) {
                        if (!other.quotes_.isEmpty()) {
                            if (this.quotes_.isEmpty()) {
                                this.quotes_ = other.quotes_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensureQuotesIsMutable();
                                this.quotes_.addAll(other.quotes_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.quotes_.isEmpty()) {
                        if (this.quotesBuilder_.isEmpty()) {
                            this.quotesBuilder_.dispose();
                            this.quotesBuilder_ = null;
                            this.quotes_ = other.quotes_;
                            this.bitField0_ &= -2;
                            this.quotesBuilder_ = RespQuoteMsg.alwaysUseFieldBuilders ? this.getQuotesFieldBuilder() : null;
                        } else {
                            this.quotesBuilder_.addAllMessages(other.quotes_);
                        }
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public final RespQuoteMsg.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final RespQuoteMsg.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public RespQuoteMsg.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RespQuoteMsg parsedMessage = null;

                try {
                    parsedMessage = (RespQuoteMsg) RespQuoteMsg.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RespQuoteMsg) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private void ensureQuotesIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.quotes_ = new ArrayList<>(this.quotes_);
                    this.bitField0_ |= 1;
                }

            }

            @Override
            public List<QuoteMsg> getQuotesList() {
                return this.quotesBuilder_ == null ? Collections.unmodifiableList(this.quotes_) : this.quotesBuilder_.getMessageList();
            }

            @Override
            public int getQuotesCount() {
                return this.quotesBuilder_ == null ? this.quotes_.size() : this.quotesBuilder_.getCount();
            }

            @Override
            public QuoteMsg getQuotes(int index) {
                return this.quotesBuilder_ == null ? this.quotes_.get(index) : this.quotesBuilder_.getMessage(index);
            }

            public RespQuoteMsg.Builder setQuotes(int index, QuoteMsg value) {
                if (this.quotesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureQuotesIsMutable();
                    this.quotes_.set(index, value);
                    this.onChanged();
                } else {
                    this.quotesBuilder_.setMessage(index, value);
                }

                return this;
            }

            public RespQuoteMsg.Builder setQuotes(int index, QuoteMsg.Builder builderForValue) {
                if (this.quotesBuilder_ == null) {
                    this.ensureQuotesIsMutable();
                    this.quotes_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.quotesBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public RespQuoteMsg.Builder addQuotes(QuoteMsg value) {
                if (this.quotesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureQuotesIsMutable();
                    this.quotes_.add(value);
                    this.onChanged();
                } else {
                    this.quotesBuilder_.addMessage(value);
                }

                return this;
            }

            public RespQuoteMsg.Builder addQuotes(int index, QuoteMsg value) {
                if (this.quotesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureQuotesIsMutable();
                    this.quotes_.add(index, value);
                    this.onChanged();
                } else {
                    this.quotesBuilder_.addMessage(index, value);
                }

                return this;
            }

            public RespQuoteMsg.Builder addQuotes(QuoteMsg.Builder builderForValue) {
                if (this.quotesBuilder_ == null) {
                    this.ensureQuotesIsMutable();
                    this.quotes_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.quotesBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public RespQuoteMsg.Builder addQuotes(int index, QuoteMsg.Builder builderForValue) {
                if (this.quotesBuilder_ == null) {
                    this.ensureQuotesIsMutable();
                    this.quotes_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.quotesBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public RespQuoteMsg.Builder addAllQuotes(Iterable<? extends QuoteMsg> values) {
                if (this.quotesBuilder_ == null) {
                    this.ensureQuotesIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.quotes_);
                    this.onChanged();
                } else {
                    this.quotesBuilder_.addAllMessages(values);
                }

                return this;
            }

            public RespQuoteMsg.Builder clearQuotes() {
                if (this.quotesBuilder_ == null) {
                    this.quotes_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.quotesBuilder_.clear();
                }

                return this;
            }

            public RespQuoteMsg.Builder removeQuotes(int index) {
                if (this.quotesBuilder_ == null) {
                    this.ensureQuotesIsMutable();
                    this.quotes_.remove(index);
                    this.onChanged();
                } else {
                    this.quotesBuilder_.remove(index);
                }

                return this;
            }

            public QuoteMsg.Builder getQuotesBuilder(int index) {
                return (QuoteMsg.Builder) this.getQuotesFieldBuilder().getBuilder(index);
            }

            @Override
            public QuoteMsgOrBuilder getQuotesOrBuilder(int index) {
                return this.quotesBuilder_ == null ? this.quotes_.get(index) : this.quotesBuilder_.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends QuoteMsgOrBuilder> getQuotesOrBuilderList() {
                return this.quotesBuilder_ != null ? this.quotesBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.quotes_);
            }

            public QuoteMsg.Builder addQuotesBuilder() {
                return (QuoteMsg.Builder) this.getQuotesFieldBuilder().addBuilder(QuoteMsg.getDefaultInstance());
            }

            public QuoteMsg.Builder addQuotesBuilder(int index) {
                return (QuoteMsg.Builder) this.getQuotesFieldBuilder().addBuilder(index, QuoteMsg.getDefaultInstance());
            }

            public List<QuoteMsg.Builder> getQuotesBuilderList() {
                return this.getQuotesFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<QuoteMsg, QuoteMsg.Builder, QuoteMsgOrBuilder> getQuotesFieldBuilder() {
                if (this.quotesBuilder_ == null) {
                    this.quotesBuilder_ = new RepeatedFieldBuilderV3<>(this.quotes_, (this.bitField0_ & 1) == 1, this.getParentForChildren(), this.isClean());
                    this.quotes_ = null;
                }

                return this.quotesBuilder_;
            }
        }
    }

    public interface RespQuoteMsgOrBuilder extends MessageOrBuilder {
        List<QuoteMsg> getQuotesList();

        QuoteMsg getQuotes(int index);

        int getQuotesCount();

        List<? extends QuoteMsgOrBuilder> getQuotesOrBuilderList();

        QuoteMsgOrBuilder getQuotesOrBuilder(int index);
    }

    public static final class ReqQuoteMsg extends GeneratedMessageV3 implements ReqQuoteMsgOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int ASSETIDS_FIELD_NUMBER = 1;
        private LazyStringList assetIds_;
        public static final int FIELDNOS_FIELD_NUMBER = 2;
        private List<Integer> fieldNos_;
        private int fieldNosMemoizedSerializedSize;
        private byte memoizedIsInitialized = -1;
        private static final ReqQuoteMsg DEFAULT_INSTANCE = new ReqQuoteMsg();
        private static final Parser<ReqQuoteMsg> PARSER = new AbstractParser<ReqQuoteMsg>() {
            @Override
            public ReqQuoteMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ReqQuoteMsg(input, extensionRegistry);
            }
        };

        private ReqQuoteMsg(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.fieldNosMemoizedSerializedSize = -1;
        }

        private ReqQuoteMsg() {
            this.fieldNosMemoizedSerializedSize = -1;
            this.assetIds_ = LazyStringArrayList.EMPTY;
            this.fieldNos_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ReqQuoteMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                int mutable_bitField0_ = 0;
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                String s = input.readStringRequireUtf8();
                                if ((mutable_bitField0_ & 1) != 1) {
                                    this.assetIds_ = new LazyStringArrayList();
                                    mutable_bitField0_ |= 1;
                                }

                                this.assetIds_.add(s);
                                break;
                            case 16:
                                if ((mutable_bitField0_ & 2) != 2) {
                                    this.fieldNos_ = new ArrayList<>();
                                    mutable_bitField0_ |= 2;
                                }

                                this.fieldNos_.add(input.readUInt32());
                                break;
                            case 18:
                                // packed encoding of fieldNos
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                if ((mutable_bitField0_ & 2) != 2 && input.getBytesUntilLimit() > 0) {
                                    this.fieldNos_ = new ArrayList<>();
                                    mutable_bitField0_ |= 2;
                                }

                                while (input.getBytesUntilLimit() > 0) {
                                    this.fieldNos_.add(input.readUInt32());
                                }

                                input.popLimit(limit);
                                break;
                            default:
                                if (!this.parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    if ((mutable_bitField0_ & 1) == 1) {
                        this.assetIds_ = this.assetIds_.getUnmodifiableView();
                    }

                    if ((mutable_bitField0_ & 2) == 2) {
                        this.fieldNos_ = Collections.unmodifiableList(this.fieldNos_);
                    }

                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return QuoteReqQuote.internal_static_ReqQuoteMsg_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return QuoteReqQuote.internal_static_ReqQuoteMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqQuoteMsg.class, ReqQuoteMsg.Builder.class);
        }

        @Override
        public ProtocolStringList getAssetIdsList() {
            return this.assetIds_;
        }

        @Override
        public int getAssetIdsCount() {
            return this.assetIds_.size();
        }

        @Override
        public String getAssetIds(int index) {
            return this.assetIds_.get(index);
        }

        @Override
        public ByteString getAssetIdsBytes(int index) {
            return this.assetIds_.getByteString(index);
        }

        @Override
        public List<Integer> getFieldNosList() {
            return this.fieldNos_;
        }

        @Override
        public int getFieldNosCount() {
            return this.fieldNos_.size();
        }

        @Override
        public int getFieldNos(int index) {
            return this.fieldNos_.get(index);
        }

        @Override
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

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();

            for (int i = 0; i < this.assetIds_.size(); ++i) {
                GeneratedMessageV3.writeString(output, 1, this.assetIds_.getRaw(i));
            }

            int j;
            if (this.getFieldNosList().size() > 0) {
                output.writeUInt32NoTag(18);
                output.writeUInt32NoTag(this.fieldNosMemoizedSerializedSize);
            }

            for (j = 0; j < this.fieldNos_.size(); ++j) {
                output.writeUInt32NoTag(this.fieldNos_.get(j));
            }

            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                int dataSize = 0;

                for (int i = 0; i < this.assetIds_.size(); ++i) {
                    dataSize += computeStringSizeNoTag(this.assetIds_.getRaw(i));
                }

                size += dataSize;
                size += 1 * this.getAssetIdsList().size();
                dataSize = 0;

                for (int i = 0; i < this.fieldNos_.size(); ++i) {
                    dataSize += CodedOutputStream.computeUInt32SizeNoTag(this.fieldNos_.get(i));
                }

                size += dataSize;
                if (!this.getFieldNosList().isEmpty()) {
                    ++size;
                    size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
                }

                this.fieldNosMemoizedSerializedSize = dataSize;
                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ReqQuoteMsg)) {
                return super.equals(obj);
            } else {
                ReqQuoteMsg other = (ReqQuoteMsg) obj;
                boolean result = true;
                result = result && this.getAssetIdsList().equals(other.getAssetIdsList());
                result = result && this.getFieldNosList().equals(other.getFieldNosList());
                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                if (this.getAssetIdsCount() > 0) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getAssetIdsList().hashCode();
                }

                if (this.getFieldNosCount() > 0) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getFieldNosList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ReqQuoteMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ReqQuoteMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReqQuoteMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ReqQuoteMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReqQuoteMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ReqQuoteMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReqQuoteMsg parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ReqQuoteMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ReqQuoteMsg parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ReqQuoteMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ReqQuoteMsg parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ReqQuoteMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ReqQuoteMsg.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ReqQuoteMsg.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ReqQuoteMsg.Builder newBuilder(ReqQuoteMsg prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public ReqQuoteMsg.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ReqQuoteMsg.Builder() : (new ReqQuoteMsg.Builder()).mergeFrom(this);
        }

        protected ReqQuoteMsg.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            ReqQuoteMsg.Builder builder = new ReqQuoteMsg.Builder(parent);
            return builder;
        }

        public static ReqQuoteMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ReqQuoteMsg> parser() {
            return PARSER;
        }

        public Parser<ReqQuoteMsg> getParserForType() {
            return PARSER;
        }

        public ReqQuoteMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<ReqQuoteMsg.Builder> implements ReqQuoteMsgOrBuilder {
            private int bitField0_;
            private LazyStringList assetIds_;
            private List<Integer> fieldNos_;

            public static final Descriptors.Descriptor getDescriptor() {
                return QuoteReqQuote.internal_static_ReqQuoteMsg_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return QuoteReqQuote.internal_static_ReqQuoteMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqQuoteMsg.class, ReqQuoteMsg.Builder.class);
            }

            private Builder() {
                this.assetIds_ = LazyStringArrayList.EMPTY;
                this.fieldNos_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.assetIds_ = LazyStringArrayList.EMPTY;
                this.fieldNos_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUse = ReqQuoteMsg.alwaysUseFieldBuilders;
            }

            @Override
            public ReqQuoteMsg.Builder clear() {
                super.clear();
                this.assetIds_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -2;
                this.fieldNos_ = Collections.emptyList();
                this.bitField0_ &= -3;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return QuoteReqQuote.internal_static_ReqQuoteMsg_descriptor;
            }

            @Override
            public ReqQuoteMsg getDefaultInstanceForType() {
                return ReqQuoteMsg.getDefaultInstance();
            }

            @Override
            public ReqQuoteMsg build() {
                ReqQuoteMsg result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public ReqQuoteMsg buildPartial() {
                ReqQuoteMsg result = new ReqQuoteMsg(this);
                int from_bitField0_ = this.bitField0_;
                if ((this.bitField0_ & 1) == 1) {
                    this.assetIds_ = this.assetIds_.getUnmodifiableView();
                    this.bitField0_ &= -2;
                }

                result.assetIds_ = this.assetIds_;
                if ((this.bitField0_ & 2) == 2) {
                    this.fieldNos_ = Collections.unmodifiableList(this.fieldNos_);
                    this.bitField0_ &= -3;
                }

                result.fieldNos_ = this.fieldNos_;
                this.onBuilt();
                return result;
            }

            @Override
            public ReqQuoteMsg.Builder clone() {
                return super.clone();
            }

            @Override
            public ReqQuoteMsg.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public ReqQuoteMsg.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public ReqQuoteMsg.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public ReqQuoteMsg.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public ReqQuoteMsg.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public ReqQuoteMsg.Builder mergeFrom(Message other) {
                if (other instanceof ReqQuoteMsg) {
                    return this.mergeFrom((ReqQuoteMsg) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ReqQuoteMsg.Builder mergeFrom(ReqQuoteMsg other) {
                if (other == ReqQuoteMsg.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.assetIds_.isEmpty()) {
                        if (this.assetIds_.isEmpty()) {
                            this.assetIds_ = other.assetIds_;
                            this.bitField0_ &= -2;
                        } else {
                            this.ensureAssetIdsIsMutable();
                            this.assetIds_.addAll(other.assetIds_);
                        }

                        this.onChanged();
                    }

                    if (!other.fieldNos_.isEmpty()) {
                        if (this.fieldNos_.isEmpty()) {
                            this.fieldNos_ = other.fieldNos_;
                            this.bitField0_ &= -3;
                        } else {
                            this.ensureFieldNosIsMutable();
                            this.fieldNos_.addAll(other.fieldNos_);
                        }

                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public final ReqQuoteMsg.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final ReqQuoteMsg.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public ReqQuoteMsg.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ReqQuoteMsg parsedMessage = null;

                try {
                    parsedMessage = (ReqQuoteMsg) ReqQuoteMsg.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ReqQuoteMsg) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private void ensureAssetIdsIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.assetIds_ = new LazyStringArrayList(this.assetIds_);
                    this.bitField0_ |= 1;
                }

            }

            @Override
            public ProtocolStringList getAssetIdsList() {
                return this.assetIds_.getUnmodifiableView();
            }

            @Override
            public int getAssetIdsCount() {
                return this.assetIds_.size();
            }

            @Override
            public String getAssetIds(int index) {
                return this.assetIds_.get(index);
            }

            @Override
            public ByteString getAssetIdsBytes(int index) {
                return this.assetIds_.getByteString(index);
            }

            public ReqQuoteMsg.Builder setAssetIds(int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureAssetIdsIsMutable();
                    this.assetIds_.set(index, value);
                    this.onChanged();
                    return this;
                }
            }

            public ReqQuoteMsg.Builder addAssetIds(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureAssetIdsIsMutable();
                    this.assetIds_.add(value);
                    this.onChanged();
                    return this;
                }
            }

            public ReqQuoteMsg.Builder addAllAssetIds(Iterable<String> values) {
                this.ensureAssetIdsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.assetIds_);
                this.onChanged();
                return this;
            }

            public ReqQuoteMsg.Builder clearAssetIds() {
                this.assetIds_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -2;
                this.onChanged();
                return this;
            }

            public ReqQuoteMsg.Builder addAssetIdsBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    ReqQuoteMsg.checkByteStringIsUtf8(value);
                    this.ensureAssetIdsIsMutable();
                    this.assetIds_.add(value);
                    this.onChanged();
                    return this;
                }
            }

            private void ensureFieldNosIsMutable() {
                if ((this.bitField0_ & 2) != 2) {
                    this.fieldNos_ = new ArrayList<>(this.fieldNos_);
                    this.bitField0_ |= 2;
                }

            }

            @Override
            public List<Integer> getFieldNosList() {
                return Collections.unmodifiableList(this.fieldNos_);
            }

            @Override
            public int getFieldNosCount() {
                return this.fieldNos_.size();
            }

            @Override
            public int getFieldNos(int index) {
                return this.fieldNos_.get(index);
            }

            public ReqQuoteMsg.Builder setFieldNos(int index, int value) {
                this.ensureFieldNosIsMutable();
                this.fieldNos_.set(index, value);
                this.onChanged();
                return this;
            }

            public ReqQuoteMsg.Builder addFieldNos(int value) {
                this.ensureFieldNosIsMutable();
                this.fieldNos_.add(value);
                this.onChanged();
                return this;
            }

            public ReqQuoteMsg.Builder addAllFieldNos(Iterable<? extends Integer> values) {
                this.ensureFieldNosIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.fieldNos_);
                this.onChanged();
                return this;
            }

            public ReqQuoteMsg.Builder clearFieldNos() {
                this.fieldNos_ = Collections.emptyList();
                this.bitField0_ &= -3;
                this.onChanged();
                return this;
            }
        }
    }

    public interface ReqQuoteMsgOrBuilder extends MessageOrBuilder {
        List<String> getAssetIdsList();

        int getAssetIdsCount();

        String getAssetIds(int index);

        ByteString getAssetIdsBytes(int index);

        List<Integer> getFieldNosList();

        int getFieldNosCount();

        int getFieldNos(int index);
    }
}
