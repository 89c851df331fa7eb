/*
 * Defines a protobuf message holding two ordered lists of Industry entries, field 1 "up" and field
 * 2 "down", together with its builder, parser and descriptor setup. Bytes enter through the
 * parseFrom methods, which all go through PARSER to a private constructor that reads tags, appends
 * each nested Industry to the matching list and then freezes both lists. A Builder keeps each list
 * either as a plain list or, once per-element builders are requested, as a RepeatedFieldBuilderV3;
 * buildPartial hands the current list to a new message, which never changes it afterwards. Writing
 * emits every up entry, then every down entry, then any unknown fields, and getSerializedSize and
 * hashCode cache their results on the message. The outer static initializer builds the file
 * descriptor on top of PushCommonDefine's descriptor, and the message descriptor and accessor
 * table used by the reflective methods are taken from it, so that block must finish before any of
 * them are used.
 */
package com.zenrira.push.probuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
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
import com.zenrira.push.probuf.PushCommonDefine.Industry;
import com.zenrira.push.probuf.PushCommonDefine.IndustryOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class HkIndustry {
    /**
     * No instances; the outer class only carries static members and the nested message types.
     */
    private HkIndustry() {
    }

    /**
     * Delegates to the lite overload, whose body is empty, so registering does nothing for either
     * registry type.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Empty because this proto file declares no extensions.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read access shared by the message and its Builder, so code can read the up and down lists
     * from either one without knowing which it has.
     */
    public interface HkIndustryMsgOrBuilder extends MessageOrBuilder {

        List<Industry> getUpList();

        Industry getUp(int index);

        int getUpCount();

        /**
         * The OrBuilder forms let a Builder return live nested builders where the message returns
         * plain Industry messages.
         */
        List<? extends IndustryOrBuilder> getUpOrBuilderList();

        IndustryOrBuilder getUpOrBuilder(int index);

        List<Industry> getDownList();

        Industry getDown(int index);

        int getDownCount();

        List<? extends IndustryOrBuilder> getDownOrBuilderList();

        IndustryOrBuilder getDownOrBuilder(int index);
    }

    /**
     * Instances come only from the parsing constructor, the Builder, or the default instance,
     * since every constructor is private; after construction the up_ and down_ references are not
     * reassigned.
     */
    public static final class HkIndustryMsg extends
            GeneratedMessageV3 implements HkIndustryMsgOrBuilder {

        private static final long serialVersionUID = 0L;
        /**
         * The superclass constructor takes the builder's unknown fields; up_ and down_ are filled
         * in afterwards by Builder.buildPartial.
         */
        private HkIndustryMsg(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Starting with empty lists means no getter ever sees null; this constructor serves the
         * default instance and is the first step of parsing.
         */
        private HkIndustryMsg() {
            up_ = java.util.Collections.emptyList();
            down_ = java.util.Collections.emptyList();
        }

        /**
         * Holds the fields read during parsing whose tags matched neither list, so they are
         * written back out unchanged by writeTo.
         */
        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tags until the end of input, filling up_ and down_ in wire order; any failure
         * still leaves a frozen partial message attached to the exception.
         */
        private HkIndustryMsg(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // A null registry is rejected before any bytes are read, since the nested Industry
            // parser receives it.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Bit 0x1 means up_ now refers to a fresh ArrayList created during this parse, bit 0x2
            // the same for down_; the finally block uses these bits to know which lists to freeze.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which stops the loop through case 0.
                    int tag = input.readTag();
                    // A tag is field number shifted left 3 bits plus wire type, so 10 = 1<<3 | 2
                    // is field 1 (up) as a length-delimited message and 18 = 2<<3 | 2 is field 2
                    // (down).
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Only the first up entry replaces the shared empty list with a new
                            // ArrayList; later entries append, so duplicates are kept and the
                            // order matches the input.
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                up_ = new java.util.ArrayList<Industry>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            up_.add(
                                    input.readMessage(Industry.parser(), extensionRegistry));
                            break;
                        }
                        case 18: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                down_ = new java.util.ArrayList<Industry>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            down_.add(
                                    input.readMessage(Industry.parser(), extensionRegistry));
                            break;
                        }
                        // Every other tag, including field 1 or 2 sent with a different wire type,
                        // is kept as an unknown field; a false return ends parsing as if input had
                        // ended.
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
                // Attaching this half-filled message lets callers such as Builder.mergeFrom
                // recover the entries read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Plain I/O failures are wrapped so callers only see
                // InvalidProtocolBufferException from this constructor.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even an unfinished message carried by an
                // exception holds unmodifiable lists; a list never replaced is still the immutable
                // empty list.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    up_ = java.util.Collections.unmodifiableList(up_);
                }
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    down_ = java.util.Collections.unmodifiableList(down_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        /**
         * Returns the message descriptor assigned in the outer static initializer.
         */
        public static final Descriptor getDescriptor() {
            return HkIndustry.internal_static_com_zenrira_push_probuf_HkIndustryMsg_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // The accessor table binds the field names to this class's methods on first use;
            // reflective get and set calls go through it.
            return HkIndustry.internal_static_com_zenrira_push_probuf_HkIndustryMsg_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            HkIndustryMsg.class, HkIndustryMsg.Builder.class);
        }

        /**
         * Matches tag 10 in the parser and the field number passed to writeMessage for up entries.
         */
        public static final int UP_FIELD_NUMBER = 1;
        private List<Industry> up_;

        @Override
        public List<Industry> getUpList() {
            // Returns the stored list itself, not a copy; it is unmodifiable or empty for any
            // message built by the parser or the Builder.
            return up_;
        }

        @Override
        public List<? extends IndustryOrBuilder>
        getUpOrBuilderList() {
            return up_;
        }

        @Override
        public int getUpCount() {
            return up_.size();
        }
        @Override
        public Industry getUp(int index) {
            // Index must be in 0 to getUpCount() - 1, otherwise List.get throws
            // IndexOutOfBoundsException.
            return up_.get(index);
        }
        @Override
        public IndustryOrBuilder getUpOrBuilder(
                int index) {
            return up_.get(index);
        }

        /**
         * Matches tag 18 in the parser and the field number used for down entries.
         */
        public static final int DOWN_FIELD_NUMBER = 2;
        private List<Industry> down_;

        @Override
        public List<Industry> getDownList() {
            return down_;
        }

        @Override
        public List<? extends IndustryOrBuilder>
        getDownOrBuilderList() {
            return down_;
        }

        @Override
        public int getDownCount() {
            return down_.size();
        }
        @Override
        public Industry getDown(int index) {
            // Same index range rule as getUp, against getDownCount().
            return down_.get(index);
        }
        @Override
        public IndustryOrBuilder getDownOrBuilder(
                int index) {
            return down_.get(index);
        }

        /**
         * Cache of isInitialized: -1 not yet checked, 1 true, 0 false.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            // The message has no required fields, so the first check stores 1 and every call
            // returns true.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Up entries are written before down entries, each in list order, and unknown fields
            // last; a parse and write round trip can therefore move unknown fields behind the
            // known ones.
            for (int i = 0; i < up_.size(); i++) {
                output.writeMessage(1, up_.get(i));
            }
            for (int i = 0; i < down_.size(); i++) {
                output.writeMessage(2, down_.get(i));
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize starts at -1, so the size is summed once and reused, which relies on
            // the lists never changing.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            for (int i = 0; i < up_.size(); i++) {
                // computeMessageSize counts tag, length prefix and body; for an up entry whose
                // body is 3 bytes that is 1 tag byte + 1 length byte + 3 = 5.
                size += CodedOutputStream
                        .computeMessageSize(1, up_.get(i));
            }
            for (int i = 0; i < down_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(2, down_.get(i));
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
            // Objects of other types are left to the superclass comparison.
            if (!(obj instanceof HkIndustryMsg)) {
                return super.equals(obj);
            }
            HkIndustryMsg other = (HkIndustryMsg) obj;

            // List.equals compares element by element, so the same Industry entries in a different
            // order make two messages unequal.
            if (!getUpList()
                    .equals(other.getUpList())) {
                return false;
            }
            if (!getDownList()
                    .equals(other.getDownList())) {
                return false;
            }
            // Unknown fields count too, so two messages with equal lists but different unknown
            // fields are unequal.
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // 0 means not yet computed; a hash that itself comes out as 0 is recomputed on every
            // call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // Empty lists add nothing, so a message with both lists empty hashes only from the
            // descriptor and unknown fields, matching equals, where empty lists compare equal.
            if (getUpCount() > 0) {
                hash = (37 * hash) + UP_FIELD_NUMBER;
                hash = (53 * hash) + getUpList().hashCode();
            }
            if (getDownCount() > 0) {
                hash = (37 * hash) + DOWN_FIELD_NUMBER;
                hash = (53 * hash) + getDownList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * The ByteBuffer, ByteString and byte[] overloads all delegate to PARSER and report
         * malformed input as InvalidProtocolBufferException.
         */
        public static HkIndustryMsg parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static HkIndustryMsg parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static HkIndustryMsg parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static HkIndustryMsg parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static HkIndustryMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static HkIndustryMsg parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * The stream overloads go through parseWithIOException, which lets real I/O errors surface
         * as IOException instead of wrapping them.
         */
        public static HkIndustryMsg parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static HkIndustryMsg parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * The delimited form first reads a varint length and then only that many bytes, so several
         * messages written one after another can be read in turn from one stream.
         */
        public static HkIndustryMsg parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static HkIndustryMsg parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static HkIndustryMsg parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static HkIndustryMsg parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            // Returns a fresh empty Builder, the same as the static newBuilder().
            return newBuilder();
        }
        public static Builder newBuilder() {
            // The default instance has no entries, so its toBuilder returns a new Builder without
            // merging anything.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(HkIndustryMsg prototype) {
            // Starts empty and appends the prototype's up and down entries and unknown fields.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            // Skips the merge for the default instance since it has nothing to copy.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            // Used when this message is a field of another builder; changes made here are reported
            // to that parent.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Each list lives in one of two forms: a plain List tracked by a bit in bitField0_, or a
         * RepeatedFieldBuilderV3 once per-element builders are asked for; after the switch the
         * plain list is set to null and every method reads the field builder instead.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                HkIndustryMsgOrBuilder {
            public static final Descriptor getDescriptor() {
                return HkIndustry.internal_static_com_zenrira_push_probuf_HkIndustryMsg_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return HkIndustry.internal_static_com_zenrira_push_probuf_HkIndustryMsg_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                HkIndustryMsg.class, Builder.class);
            }

            // Construct using com.zenrira.push.probuf.HkIndustry.HkIndustryMsg.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                // When the library flag alwaysUseFieldBuilders is set, both lists switch to
                // field-builder form at once instead of on first use.
                if (HkIndustryMsg.alwaysUseFieldBuilders) {
                    getUpFieldBuilder();
                    getDownFieldBuilder();
                }
            }
            @Override
            public Builder clear() {
                super.clear();
                // In plain form the list is reset to the shared empty list and its bit cleared, so
                // the next edit copies into a new ArrayList instead of changing the empty list.
                if (upBuilder_ == null) {
                    up_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    upBuilder_.clear();
                }
                if (downBuilder_ == null) {
                    down_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    downBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptor getDescriptorForType() {
                return HkIndustry.internal_static_com_zenrira_push_probuf_HkIndustryMsg_descriptor;
            }

            @Override
            public HkIndustryMsg getDefaultInstanceForType() {
                return HkIndustryMsg.getDefaultInstance();
            }

            @Override
            public HkIndustryMsg build() {
                HkIndustryMsg result = buildPartial();
                // isInitialized always returns true for this message, so build never throws here
                // and gives the same result as buildPartial.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Hands each list to the new message; a list this builder owns is wrapped as
             * unmodifiable and its bit cleared, so a later edit copies it first. Example: addUp(a)
             * sets bit 0x1, buildPartial wraps [a] and clears the bit, then addUp(b) copies into a
             * new list [a, b] while the built message still sees [a].
             */
            @Override
            public HkIndustryMsg buildPartial() {
                HkIndustryMsg result = new HkIndustryMsg(this);
                int from_bitField0_ = bitField0_;
                if (upBuilder_ == null) {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        up_ = java.util.Collections.unmodifiableList(up_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.up_ = up_;
                } else {
                    // In field-builder form the field builder produces the list of built Industry
                    // messages for the result.
                    result.up_ = upBuilder_.build();
                }
                if (downBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        down_ = java.util.Collections.unmodifiableList(down_);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    result.down_ = down_;
                } else {
                    result.down_ = downBuilder_.build();
                }
                // Tells the base builder a message was built, so later changes are again reported
                // to any parent builder.
                onBuilt();
                return result;
            }

            /**
             * These overrides only narrow the return type to Builder; all work happens in the
             * superclass, which reaches the fields through the accessor table.
             */
            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public Builder mergeFrom(Message other) {
                // A message of this type uses the typed merge below; any other message goes
                // through the superclass's descriptor-based merge.
                if (other instanceof HkIndustryMsg) {
                    return mergeFrom((HkIndustryMsg)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Appends other's up and down entries after this builder's own entries and merges its
             * unknown fields; merging the default instance changes nothing.
             */
            public Builder mergeFrom(HkIndustryMsg other) {
                if (other == HkIndustryMsg.getDefaultInstance()) {
                    return this;
                }
                if (upBuilder_ == null) {
                    if (!other.up_.isEmpty()) {
                        // An empty list here adopts other's list by reference and clears the bit,
                        // so the builder does not own it and copies it before any edit.
                        if (up_.isEmpty()) {
                            up_ = other.up_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            // Otherwise the list is made private first and other's entries are
                            // appended in order.
                            ensureUpIsMutable();
                            up_.addAll(other.up_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.up_.isEmpty()) {
                        // A field builder with no entries is disposed and replaced by other's
                        // list, and is re-created right away only when the library flag asks for
                        // it.
                        if (upBuilder_.isEmpty()) {
                            upBuilder_.dispose();
                            upBuilder_ = null;
                            up_ = other.up_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            upBuilder_ =
                                    HkIndustryMsg.alwaysUseFieldBuilders ?
                                            getUpFieldBuilder() : null;
                        } else {
                            // The field builder appends other's entries after its own.
                            upBuilder_.addAllMessages(other.up_);
                        }
                    }
                }
                // Down is merged by the same rules as up, using bit 0x2.
                if (downBuilder_ == null) {
                    if (!other.down_.isEmpty()) {
                        if (down_.isEmpty()) {
                            down_ = other.down_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            ensureDownIsMutable();
                            down_.addAll(other.down_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.down_.isEmpty()) {
                        if (downBuilder_.isEmpty()) {
                            downBuilder_.dispose();
                            downBuilder_ = null;
                            down_ = other.down_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                            downBuilder_ =
                                    HkIndustryMsg.alwaysUseFieldBuilders ?
                                            getDownFieldBuilder() : null;
                        } else {
                            downBuilder_.addAllMessages(other.down_);
                        }
                    }
                }
                // Unknown fields from other are merged into this builder's set.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // No required fields, so a builder is always ready to build.
                return true;
            }

            /**
             * Parses a complete message from the stream and merges it into this builder.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                HkIndustryMsg parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error the partly read message is taken from the exception, merged
                    // in the finally block, and the error is rethrown as the underlying
                    // IOException where there is one.
                    parsedMessage = (HkIndustryMsg) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Bit 0x1 set means up_ is an ArrayList owned by this builder and may be changed in
             * place; bit 0x2 means the same for down_.
             */
            private int bitField0_;

            /**
             * Starts as the shared immutable empty list; ensureUpIsMutable copies before the first
             * change.
             */
            private List<Industry> up_ =
                    java.util.Collections.emptyList();
            /**
             * Copy-on-write: when the bit is clear, up_ may be shared with a built message or
             * another message's list, so it is copied into a new ArrayList and the bit set.
             * Example: after mergeFrom adopts a list of 2 entries, the first addUp copies those 2
             * and then adds the third to the copy.
             */
            private void ensureUpIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    up_ = new java.util.ArrayList<Industry>(up_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * Null until getUpFieldBuilder first runs; from then on it holds the up entries and
             * up_ stays null.
             */
            private RepeatedFieldBuilderV3<
                    Industry, Industry.Builder, IndustryOrBuilder> upBuilder_;

            public List<Industry> getUpList() {
                if (upBuilder_ == null) {
                    // An unmodifiable view, so callers can't change the builder's list through the
                    // returned value.
                    return java.util.Collections.unmodifiableList(up_);
                } else {
                    return upBuilder_.getMessageList();
                }
            }

            public int getUpCount() {
                if (upBuilder_ == null) {
                    return up_.size();
                } else {
                    return upBuilder_.getCount();
                }
            }

            public Industry getUp(int index) {
                if (upBuilder_ == null) {
                    return up_.get(index);
                } else {
                    return upBuilder_.getMessage(index);
                }
            }
            /**
             * Replaces the entry at index; in plain form a null value is rejected before the list
             * is touched.
             */
            public Builder setUp(
                    int index, Industry value) {
                if (upBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureUpIsMutable();
                    up_.set(index, value);
                    onChanged();
                } else {
                    upBuilder_.setMessage(index, value);
                }
                return this;
            }
            public Builder setUp(
                    int index, Industry.Builder builderForValue) {
                if (upBuilder_ == null) {
                    ensureUpIsMutable();
                    // The nested builder is built now, so later changes to builderForValue don't
                    // reach this list.
                    up_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    upBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            public Builder addUp(Industry value) {
                if (upBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureUpIsMutable();
                    up_.add(value);
                    onChanged();
                } else {
                    upBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * The index may be 0 to getUpCount(), inserting before the entry at that index or
             * appending at the end.
             */
            public Builder addUp(
                    int index, Industry value) {
                if (upBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureUpIsMutable();
                    up_.add(index, value);
                    onChanged();
                } else {
                    upBuilder_.addMessage(index, value);
                }
                return this;
            }
            public Builder addUp(
                    Industry.Builder builderForValue) {
                if (upBuilder_ == null) {
                    ensureUpIsMutable();
                    up_.add(builderForValue.build());
                    onChanged();
                } else {
                    upBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            public Builder addUp(
                    int index, Industry.Builder builderForValue) {
                if (upBuilder_ == null) {
                    ensureUpIsMutable();
                    up_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    upBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * Appends each element of values in iteration order after the existing entries.
             */
            public Builder addAllUp(
                    Iterable<? extends Industry> values) {
                if (upBuilder_ == null) {
                    ensureUpIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, up_);
                    onChanged();
                } else {
                    upBuilder_.addAllMessages(values);
                }
                return this;
            }
            public Builder clearUp() {
                if (upBuilder_ == null) {
                    // Resetting to the shared empty list also drops ownership, so the next edit
                    // starts a fresh copy.
                    up_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    upBuilder_.clear();
                }
                return this;
            }
            /**
             * Removes the entry at index and shifts later entries down by one.
             */
            public Builder removeUp(int index) {
                if (upBuilder_ == null) {
                    ensureUpIsMutable();
                    up_.remove(index);
                    onChanged();
                } else {
                    upBuilder_.remove(index);
                }
                return this;
            }
            /**
             * Forces the switch to field-builder form; the returned builder is live and its edits
             * appear in the next build.
             */
            public Industry.Builder getUpBuilder(
                    int index) {
                return getUpFieldBuilder().getBuilder(index);
            }
            public IndustryOrBuilder getUpOrBuilder(
                    int index) {
                if (upBuilder_ == null) {
                    // In plain form the stored message itself serves as the OrBuilder.
                    return up_.get(index);  } else {
                    return upBuilder_.getMessageOrBuilder(index);
                }
            }
            public List<? extends IndustryOrBuilder>
            getUpOrBuilderList() {
                // In field-builder form the list can hold live builders as well as messages.
                if (upBuilder_ != null) {
                    return upBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(up_);
                }
            }
            /**
             * Appends a new entry that starts as the default Industry and returns its builder for
             * editing.
             */
            public Industry.Builder addUpBuilder() {
                return getUpFieldBuilder().addBuilder(
                        Industry.getDefaultInstance());
            }
            public Industry.Builder addUpBuilder(
                    int index) {
                return getUpFieldBuilder().addBuilder(
                        index, Industry.getDefaultInstance());
            }
            public List<Industry.Builder>
            getUpBuilderList() {
                return getUpFieldBuilder().getBuilderList();
            }
            private RepeatedFieldBuilderV3<
                    Industry, Industry.Builder, IndustryOrBuilder>
            getUpFieldBuilder() {
                // Creates the field builder from the current list, passing whether this builder
                // owns it so the field builder knows if it must copy before changing it; up_ is
                // then nulled so no stale list is read.
                if (upBuilder_ == null) {
                    upBuilder_ = new RepeatedFieldBuilderV3<
                            Industry, Industry.Builder, IndustryOrBuilder>(
                            up_, ((bitField0_ & 0x00000001) == 0x00000001), getParentForChildren(), isClean());
                    up_ = null;
                }
                return upBuilder_;
            }

            /**
             * down_ follows the same rules as up_, with bit 0x2 for ownership and downBuilder_ as
             * its field-builder form.
             */
            private List<Industry> down_ =
                    java.util.Collections.emptyList();
            /**
             * Copy-on-write for down_, the same as ensureUpIsMutable but keyed on bit 0x2.
             */
            private void ensureDownIsMutable() {
                if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                    down_ = new java.util.ArrayList<Industry>(down_);
                    bitField0_ |= 0x00000002;
                }
            }

            /**
             * Null until getDownFieldBuilder first runs; after that down_ stays null.
             */
            private RepeatedFieldBuilderV3<
                    Industry, Industry.Builder, IndustryOrBuilder> downBuilder_;

            public List<Industry> getDownList() {
                if (downBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(down_);
                } else {
                    return downBuilder_.getMessageList();
                }
            }

            public int getDownCount() {
                if (downBuilder_ == null) {
                    return down_.size();
                } else {
                    return downBuilder_.getCount();
                }
            }

            public Industry getDown(int index) {
                if (downBuilder_ == null) {
                    return down_.get(index);
                } else {
                    return downBuilder_.getMessage(index);
                }
            }
            /**
             * Same rules as setUp: plain form rejects null, field-builder form passes the value
             * on.
             */
            public Builder setDown(
                    int index, Industry value) {
                if (downBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureDownIsMutable();
                    down_.set(index, value);
                    onChanged();
                } else {
                    downBuilder_.setMessage(index, value);
                }
                return this;
            }
            public Builder setDown(
                    int index, Industry.Builder builderForValue) {
                if (downBuilder_ == null) {
                    ensureDownIsMutable();
                    // The nested builder is built at call time, so later changes to it are not
                    // seen here.
                    down_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    downBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            public Builder addDown(Industry value) {
                if (downBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureDownIsMutable();
                    down_.add(value);
                    onChanged();
                } else {
                    downBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * Index may be 0 to getDownCount(); inserting shifts later entries up by one.
             */
            public Builder addDown(
                    int index, Industry value) {
                if (downBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureDownIsMutable();
                    down_.add(index, value);
                    onChanged();
                } else {
                    downBuilder_.addMessage(index, value);
                }
                return this;
            }
            public Builder addDown(
                    Industry.Builder builderForValue) {
                if (downBuilder_ == null) {
                    ensureDownIsMutable();
                    down_.add(builderForValue.build());
                    onChanged();
                } else {
                    downBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            public Builder addDown(
                    int index, Industry.Builder builderForValue) {
                if (downBuilder_ == null) {
                    ensureDownIsMutable();
                    down_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    downBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * Appends each element of values in order after the existing down entries.
             */
            public Builder addAllDown(
                    Iterable<? extends Industry> values) {
                if (downBuilder_ == null) {
                    ensureDownIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, down_);
                    onChanged();
                } else {
                    downBuilder_.addAllMessages(values);
                }
                return this;
            }
            public Builder clearDown() {
                if (downBuilder_ == null) {
                    // Drops ownership along with the entries, so the next edit copies into a fresh
                    // list.
                    down_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                } else {
                    downBuilder_.clear();
                }
                return this;
            }
            public Builder removeDown(int index) {
                if (downBuilder_ == null) {
                    ensureDownIsMutable();
                    down_.remove(index);
                    onChanged();
                } else {
                    downBuilder_.remove(index);
                }
                return this;
            }
            /**
             * Switches down to field-builder form and returns a live builder for the entry at
             * index.
             */
            public Industry.Builder getDownBuilder(
                    int index) {
                return getDownFieldBuilder().getBuilder(index);
            }
            public IndustryOrBuilder getDownOrBuilder(
                    int index) {
                if (downBuilder_ == null) {
                    return down_.get(index);  } else {
                    return downBuilder_.getMessageOrBuilder(index);
                }
            }
            public List<? extends IndustryOrBuilder>
            getDownOrBuilderList() {
                if (downBuilder_ != null) {
                    return downBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(down_);
                }
            }
            /**
             * Appends a new default Industry entry and returns its builder for editing.
             */
            public Industry.Builder addDownBuilder() {
                return getDownFieldBuilder().addBuilder(
                        Industry.getDefaultInstance());
            }
            public Industry.Builder addDownBuilder(
                    int index) {
                return getDownFieldBuilder().addBuilder(
                        index, Industry.getDefaultInstance());
            }
            public List<Industry.Builder>
            getDownBuilderList() {
                return getDownFieldBuilder().getBuilderList();
            }
            private RepeatedFieldBuilderV3<
                    Industry, Industry.Builder, IndustryOrBuilder>
            getDownFieldBuilder() {
                // Creates the field builder from down_, passing ownership from bit 0x2, then nulls
                // down_ so every accessor reads the field builder.
                if (downBuilder_ == null) {
                    downBuilder_ = new RepeatedFieldBuilderV3<
                            Industry, Industry.Builder, IndustryOrBuilder>(
                            down_, ((bitField0_ & 0x00000002) == 0x00000002), getParentForChildren(), isClean());
                    down_ = null;
                }
                return downBuilder_;
            }
            /**
             * Uses the proto3 variant of setting unknown fields from the base builder.
             */
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * The empty message returned by getDefaultInstance; merging it is a no-op and toBuilder on
         * it skips copying.
         */
        private static final HkIndustryMsg DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new HkIndustryMsg();
        }

        public static HkIndustryMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * All parse paths end in parsePartialFrom, which runs the private parsing constructor; the
         * full parse methods of AbstractParser add the initialization check, which always passes
         * here.
         */
        private static final Parser<HkIndustryMsg>
                PARSER = new AbstractParser<HkIndustryMsg>() {
            @Override
            public HkIndustryMsg parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new HkIndustryMsg(input, extensionRegistry);
            }
        };

        /**
         * Exposes the shared parser, for example to read this message as a nested field of
         * another.
         */
        public static Parser<HkIndustryMsg> parser() {
            return PARSER;
        }

        @Override
        public Parser<HkIndustryMsg> getParserForType() {
            return PARSER;
        }

        @Override
        public HkIndustryMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Assigned once in the static block below, before any message method can use them.
     */
    private static final Descriptor
            internal_static_com_zenrira_push_probuf_HkIndustryMsg_descriptor;
    private static final
    FieldAccessorTable internal_static_com_zenrira_push_probuf_HkIndustryMsg_fieldAccessorTable;

    /**
     * Returns the file descriptor built in the static block.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Set from inside the assigner callback, which is why it is not final.
     */
    private static  Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized descriptor of the proto file, split across string literals; it is passed
        // as-is to the descriptor builder.
        String[] descriptorData = {
                "\n\020HkIndustry.proto\022\027com.zenrira.push.probu"
                        + "f\032\026PushCommonDefine.proto\"o\n\rHkIndustryMs"
                        + "g\022-\n\002up\030\001 \003(\0132!.com.zenrira.push.probuf.In"
                        + "dustry\022/\n\004down\030\002 \003(\0132!.com.zenrira.push.pr"
                        + "obuf.IndustryB\031\n\027com.zenrira.push.probufb\006proto3"
        };
        // Callback that receives the built file descriptor and stores it; returning null means no
        // extensions are registered.
        FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(
                    FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        // Builds the file descriptor with PushCommonDefine's descriptor as its only dependency, so
        // that class is initialized first and Industry can be resolved.
        FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new FileDescriptor[] {
                                PushCommonDefine.getDescriptor(), }, assigner);
        // The file defines a single message type, so index 0 is HkIndustryMsg.
        internal_static_com_zenrira_push_probuf_HkIndustryMsg_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names "Up" and "Down" are matched to getUpList, getDownList and the related builder
        // methods when the table is first used.
        internal_static_com_zenrira_push_probuf_HkIndustryMsg_fieldAccessorTable = new
                FieldAccessorTable(
                internal_static_com_zenrira_push_probuf_HkIndustryMsg_descriptor,
                new String[] { "Up", "Down", });
        // Calls the dependency's getDescriptor once more after setup; the returned value is not
        // kept.
        PushCommonDefine.getDescriptor();
    }
}
