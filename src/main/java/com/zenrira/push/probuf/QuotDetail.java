package com.zenrira.push.probuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.zenrira.push.probuf.PushCommonDefine.KeyValue;
import com.zenrira.push.probuf.PushCommonDefine.KeyValueOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QuotDetail {
    private QuotDetail() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static final Descriptor internal_static_com_zenrira_push_probuf_QuotDetailMsg_descriptor;
    private static final FieldAccessorTable internal_static_com_zenrira_push_probuf_QuotDetailMsg_fieldAccessorTable;
    private static FileDescriptor descriptor;

    static {
        String[] descriptorData = new String[]{"\n\u0010QuotDetail.proto\u0012\u0017com.zenrira.push.probuf\u001a\u0016PushCommonDefine.proto\"B\n\rQuotDetailMsg\u00121\n\u0006keyVal\u0018\u0001 \u0003(\u000b2!.com.zenrira.push.probuf.KeyValueB\u0019\n\u0017com.zenrira.push.probufb\u0006proto3"};
        InternalDescriptorAssigner assigner = new InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(FileDescriptor fileDescriptor) {
                descriptor = fileDescriptor;
                return null;
            }
        };
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[]{PushCommonDefine.getDescriptor()}, assigner);
        internal_static_com_zenrira_push_probuf_QuotDetailMsg_descriptor = (Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_com_zenrira_push_probuf_QuotDetailMsg_fieldAccessorTable = new FieldAccessorTable(internal_static_com_zenrira_push_probuf_QuotDetailMsg_descriptor, new String[]{"KeyVal"});
        PushCommonDefine.getDescriptor();
    }

    public interface QuotDetailMsgOrBuilder extends MessageOrBuilder {
        List<KeyValue> getKeyValList();

        KeyValue getKeyVal(int index);

        int getKeyValCount();

        List<? extends KeyValueOrBuilder> getKeyValOrBuilderList();

        KeyValueOrBuilder getKeyValOrBuilder(int index);
    }

    public static final class QuotDetailMsg extends GeneratedMessageV3 implements QuotDetail.QuotDetailMsgOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int KEYVAL_FIELD_NUMBER = 1;
        private List<KeyValue> keyVal_;
        private byte memoizedIsInitialized = -1;
        private static final QuotDetail.QuotDetailMsg DEFAULT_INSTANCE = new QuotDetail.QuotDetailMsg();
        private static final Parser<QuotDetailMsg> PARSER = new AbstractParser<QuotDetail.QuotDetailMsg>() {
            public QuotDetail.QuotDetailMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new QuotDetail.QuotDetailMsg(input, extensionRegistry);
            }
        };

        private QuotDetailMsg(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private QuotDetailMsg() {
            this.keyVal_ = Collections.emptyList();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private QuotDetailMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                int mutableBitField0_ = 0;
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                if ((mutableBitField0_ & 1) != 1) {
                                    this.keyVal_ = new ArrayList<>();
                                    mutableBitField0_ |= 1;
                                }

                                this.keyVal_.add(input.readMessage(KeyValue.parser(), extensionRegistry));
                                break;
                            default:
                                if (!this.parseUnknownFieldProto3(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    if ((mutableBitField0_ & 1) == 1) {
                        this.keyVal_ = Collections.unmodifiableList(this.keyVal_);
                    }

                    this.unknownFields = unknownFieldsBuilder.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public static final Descriptor getDescriptor() {
            return QuotDetail.internal_static_com_zenrira_push_probuf_QuotDetailMsg_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return QuotDetail.internal_static_com_zenrira_push_probuf_QuotDetailMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(QuotDetail.QuotDetailMsg.class, QuotDetail.QuotDetailMsg.Builder.class);
        }

        public List<KeyValue> getKeyValList() {
            return this.keyVal_;
        }

        public List<? extends KeyValueOrBuilder> getKeyValOrBuilderList() {
            return this.keyVal_;
        }

        public int getKeyValCount() {
            return this.keyVal_.size();
        }

        public KeyValue getKeyVal(int index) {
            return this.keyVal_.get(index);
        }

        public KeyValueOrBuilder getKeyValOrBuilder(int index) {
            return this.keyVal_.get(index);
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
            for (int i = 0; i < this.keyVal_.size(); ++i) {
                output.writeMessage(1, this.keyVal_.get(i));
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for (int i = 0; i < this.keyVal_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(1, this.keyVal_.get(i));
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof QuotDetail.QuotDetailMsg)) {
                return super.equals(obj);
            } else {
                QuotDetail.QuotDetailMsg other = (QuotDetail.QuotDetailMsg) obj;
                boolean result = true;
                result = result && this.getKeyValList().equals(other.getKeyValList());
                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                if (this.getKeyValCount() > 0) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getKeyValList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static QuotDetail.QuotDetailMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static QuotDetail.QuotDetailMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static QuotDetail.QuotDetailMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static QuotDetail.QuotDetailMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static QuotDetail.QuotDetailMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static QuotDetail.QuotDetailMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static QuotDetail.QuotDetailMsg parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static QuotDetail.QuotDetailMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static QuotDetail.QuotDetailMsg parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static QuotDetail.QuotDetailMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static QuotDetail.QuotDetailMsg parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static QuotDetail.QuotDetailMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public QuotDetail.QuotDetailMsg.Builder newBuilderForType() {
            return newBuilder();
        }

        public static QuotDetail.QuotDetailMsg.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static QuotDetail.QuotDetailMsg.Builder newBuilder(QuotDetail.QuotDetailMsg prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public QuotDetail.QuotDetailMsg.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new QuotDetail.QuotDetailMsg.Builder() : (new QuotDetail.QuotDetailMsg.Builder()).mergeFrom(this);
        }

        protected QuotDetail.QuotDetailMsg.Builder newBuilderForType(BuilderParent parent) {
            QuotDetail.QuotDetailMsg.Builder builder = new QuotDetail.QuotDetailMsg.Builder(parent);
            return builder;
        }

        public static QuotDetail.QuotDetailMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<QuotDetailMsg> parser() {
            return PARSER;
        }

        public Parser<QuotDetail.QuotDetailMsg> getParserForType() {
            return PARSER;
        }

        public QuotDetail.QuotDetailMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<QuotDetail.QuotDetailMsg.Builder> implements QuotDetail.QuotDetailMsgOrBuilder {
            private int bitField0_;
            private List<KeyValue> keyVal_;
            private RepeatedFieldBuilderV3<KeyValue, KeyValue.Builder, KeyValueOrBuilder> keyValBuilder_;

            public static final Descriptor getDescriptor() {
                return QuotDetail.internal_static_com_zenrira_push_probuf_QuotDetailMsg_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return QuotDetail.internal_static_com_zenrira_push_probuf_QuotDetailMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(QuotDetail.QuotDetailMsg.class, QuotDetail.QuotDetailMsg.Builder.class);
            }

            private Builder() {
                this.keyVal_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.keyVal_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (QuotDetail.QuotDetailMsg.alwaysUseFieldBuilders) {
                    this.getKeyValFieldBuilder();
                }

            }

            public QuotDetail.QuotDetailMsg.Builder clear() {
                super.clear();
                if (this.keyValBuilder_ == null) {
                    this.keyVal_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.keyValBuilder_.clear();
                }

                return this;
            }

            public Descriptor getDescriptorForType() {
                return QuotDetail.internal_static_com_zenrira_push_probuf_QuotDetailMsg_descriptor;
            }

            public QuotDetail.QuotDetailMsg getDefaultInstanceForType() {
                return QuotDetail.QuotDetailMsg.getDefaultInstance();
            }

            public QuotDetail.QuotDetailMsg build() {
                QuotDetail.QuotDetailMsg result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public QuotDetail.QuotDetailMsg buildPartial() {
                QuotDetail.QuotDetailMsg result = new QuotDetail.QuotDetailMsg(this);
                int fromBitField0_ = this.bitField0_;
                if (this.keyValBuilder_ == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.keyVal_ = Collections.unmodifiableList(this.keyVal_);
                        this.bitField0_ &= -2;
                    }

                    result.keyVal_ = this.keyVal_;
                } else {
                    result.keyVal_ = this.keyValBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public QuotDetail.QuotDetailMsg.Builder clone() {
                return super.clone();
            }

            public QuotDetail.QuotDetailMsg.Builder setField(FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public QuotDetail.QuotDetailMsg.Builder clearField(FieldDescriptor field) {
                return super.clearField(field);
            }

            public QuotDetail.QuotDetailMsg.Builder clearOneof(OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public QuotDetail.QuotDetailMsg.Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public QuotDetail.QuotDetailMsg.Builder addRepeatedField(FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public QuotDetail.QuotDetailMsg.Builder mergeFrom(Message other) {
                if (other instanceof QuotDetail.QuotDetailMsg) {
                    return this.mergeFrom((QuotDetail.QuotDetailMsg) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public QuotDetail.QuotDetailMsg.Builder mergeFrom(QuotDetail.QuotDetailMsg other) {
                if (other == QuotDetail.QuotDetailMsg.getDefaultInstance()) {
                    return this;
                } else {
                    if (this.keyValBuilder_ == null) {
                        if (!other.keyVal_.isEmpty()) {
                            if (this.keyVal_.isEmpty()) {
                                this.keyVal_ = other.keyVal_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensureKeyValIsMutable();
                                this.keyVal_.addAll(other.keyVal_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.keyVal_.isEmpty()) {
                        if (this.keyValBuilder_.isEmpty()) {
                            this.keyValBuilder_.dispose();
                            this.keyValBuilder_ = null;
                            this.keyVal_ = other.keyVal_;
                            this.bitField0_ &= -2;
                            this.keyValBuilder_ = QuotDetail.QuotDetailMsg.alwaysUseFieldBuilders ? this.getKeyValFieldBuilder() : null;
                        } else {
                            this.keyValBuilder_.addAllMessages(other.keyVal_);
                        }
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public QuotDetail.QuotDetailMsg.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                QuotDetail.QuotDetailMsg parsedMessage = null;

                try {
                    parsedMessage = (QuotDetail.QuotDetailMsg) QuotDetail.QuotDetailMsg.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (QuotDetail.QuotDetailMsg) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private void ensureKeyValIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.keyVal_ = new ArrayList<>(this.keyVal_);
                    this.bitField0_ |= 1;
                }

            }

            public List<KeyValue> getKeyValList() {
                return this.keyValBuilder_ == null ? Collections.unmodifiableList(this.keyVal_) : this.keyValBuilder_.getMessageList();
            }

            public int getKeyValCount() {
                return this.keyValBuilder_ == null ? this.keyVal_.size() : this.keyValBuilder_.getCount();
            }

            public KeyValue getKeyVal(int index) {
                return this.keyValBuilder_ == null ? this.keyVal_.get(index) : this.keyValBuilder_.getMessage(index);
            }

            public QuotDetail.QuotDetailMsg.Builder setKeyVal(int index, KeyValue value) {
                if (this.keyValBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureKeyValIsMutable();
                    this.keyVal_.set(index, value);
                    this.onChanged();
                } else {
                    this.keyValBuilder_.setMessage(index, value);
                }

                return this;
            }

            public QuotDetail.QuotDetailMsg.Builder setKeyVal(int index, KeyValue.Builder builderForValue) {
                if (this.keyValBuilder_ == null) {
                    this.ensureKeyValIsMutable();
                    this.keyVal_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.keyValBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public QuotDetail.QuotDetailMsg.Builder addKeyVal(KeyValue value) {
                if (this.keyValBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureKeyValIsMutable();
                    this.keyVal_.add(value);
                    this.onChanged();
                } else {
                    this.keyValBuilder_.addMessage(value);
                }

                return this;
            }

            public QuotDetail.QuotDetailMsg.Builder addKeyVal(int index, KeyValue value) {
                if (this.keyValBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureKeyValIsMutable();
                    this.keyVal_.add(index, value);
                    this.onChanged();
                } else {
                    this.keyValBuilder_.addMessage(index, value);
                }

                return this;
            }

            public QuotDetail.QuotDetailMsg.Builder addKeyVal(KeyValue.Builder builderForValue) {
                if (this.keyValBuilder_ == null) {
                    this.ensureKeyValIsMutable();
                    this.keyVal_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.keyValBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public QuotDetail.QuotDetailMsg.Builder addKeyVal(int index, KeyValue.Builder builderForValue) {
                if (this.keyValBuilder_ == null) {
                    this.ensureKeyValIsMutable();
                    this.keyVal_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.keyValBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public QuotDetail.QuotDetailMsg.Builder addAllKeyVal(Iterable<? extends KeyValue> values) {
                if (this.keyValBuilder_ == null) {
                    this.ensureKeyValIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.keyVal_);
                    this.onChanged();
                } else {
                    this.keyValBuilder_.addAllMessages(values);
                }

                return this;
            }

            public QuotDetail.QuotDetailMsg.Builder clearKeyVal() {
                if (this.keyValBuilder_ == null) {
                    this.keyVal_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.keyValBuilder_.clear();
                }

                return this;
            }

            public QuotDetail.QuotDetailMsg.Builder removeKeyVal(int index) {
                if (this.keyValBuilder_ == null) {
                    this.ensureKeyValIsMutable();
                    this.keyVal_.remove(index);
                    this.onChanged();
                } else {
                    this.keyValBuilder_.remove(index);
                }

                return this;
            }

            public KeyValue.Builder getKeyValBuilder(int index) {
                return (KeyValue.Builder) this.getKeyValFieldBuilder().getBuilder(index);
            }

            public KeyValueOrBuilder getKeyValOrBuilder(int index) {
                return this.keyValBuilder_ == null ? this.keyVal_.get(index) : this.keyValBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends KeyValueOrBuilder> getKeyValOrBuilderList() {
                return this.keyValBuilder_ != null ? this.keyValBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.keyVal_);
            }

            public KeyValue.Builder addKeyValBuilder() {
                return (KeyValue.Builder) this.getKeyValFieldBuilder().addBuilder(KeyValue.getDefaultInstance());
            }

            public KeyValue.Builder addKeyValBuilder(int index) {
                return (KeyValue.Builder) this.getKeyValFieldBuilder().addBuilder(index, KeyValue.getDefaultInstance());
            }

            public List<KeyValue.Builder> getKeyValBuilderList() {
                return this.getKeyValFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<KeyValue, KeyValue.Builder, KeyValueOrBuilder> getKeyValFieldBuilder() {
                if (this.keyValBuilder_ == null) {
                    this.keyValBuilder_ = new RepeatedFieldBuilderV3<>(this.keyVal_, (this.bitField0_ & 1) == 1, this.getParentForChildren(), this.isClean());
                    this.keyVal_ = null;
                }

                return this.keyValBuilder_;
            }

            public final QuotDetail.QuotDetailMsg.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final QuotDetail.QuotDetailMsg.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
