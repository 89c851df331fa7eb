/*
 * Defines a proto3 protocol buffers message, HkCapitalFlowMsg, with seven string fields numbered 1
 * to 7, along with its builder, its parser and the runtime descriptor that reflection relies on.
 * Bytes come in through the parseFrom overloads or Builder.mergeFrom, and all of these reach the
 * private parsing constructor through PARSER; that constructor reads tagged fields and keeps any
 * tag it does not recognize in unknownFields. Callers fill a Builder with setters or merges and
 * then call build, which copies the field references into a new message whose values then stay
 * fixed. Each field holds either a String or a UTF-8 ByteString and is converted lazily, caching
 * whichever form was last requested. The outer class's static initializer builds the descriptor
 * and accessor table, and getDescriptor and reflective access need both to exist first.
 */
package com.zenrira.push.probuf;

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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holder class that is never instantiated; it owns the file-level descriptor and the message type
 * nested inside it.
 */
public final class HkCapitalFlow {
    private HkCapitalFlow() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Forwards to the ExtensionRegistryLite overload, so both registry kinds get the same
     * handling.
     */
    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    /**
     * Read-only view shared by the message and its Builder, so reading code can accept either one;
     * each field is offered both as a String and as its UTF-8 bytes.
     */
    public interface HkCapitalFlowMsgOrBuilder extends
            MessageOrBuilder {
        String getAssetId();

        ByteString getAssetIdBytes();

        String getBigIn();

        ByteString getBigInBytes();

        String getMiddleIn();

        ByteString getMiddleInBytes();

        String getLittleIn();

        ByteString getLittleInBytes();

        String getBigOut();

        ByteString getBigOutBytes();

        String getMiddleOut();

        ByteString getMiddleOutBytes();

        String getLittleOut();

        ByteString getLittleOutBytes();
    }

    /**
     * Message with seven proto3 string fields; an unset field reads as the empty string, and empty
     * fields are not written to the wire.
     */
    public static final class HkCapitalFlowMsg extends
            GeneratedMessageV3 implements
            HkCapitalFlowMsgOrBuilder {
        private static final long serialVersionUID = 0L;

        /**
         * Used only by Builder.buildPartial, which assigns every field right after this call.
         */
        private HkCapitalFlowMsg(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Sets every field to the empty string, the proto3 default; the parsing constructor calls
         * this first so that fields missing from the input keep that default.
         */
        private HkCapitalFlowMsg() {
            assetId_ = "";
            bigIn_ = "";
            middleIn_ = "";
            littleIn_ = "";
            bigOut_ = "";
            middleOut_ = "";
            littleOut_ = "";
        }

        /**
         * Returns the set of tags the parser did not recognize; writeTo and equals include it, so
         * those bytes survive a round trip.
         */
        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parses one message from the stream. It reads tags until the input ends or the parser
         * reaches an end-group tag, and assigns each known field as it arrives.
         */
        private HkCapitalFlowMsg(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Runs the default constructor first so every field starts as "" and never null, even
            // when the input leaves it out.
            this();
            // A null registry is rejected before any bytes are read, although proto3 string fields
            // never consult it.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Gathers the tags this message does not know; it becomes the message's unknownFields
            // in the finally block.
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which the case 0 branch turns
                    // into the loop exit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Any other tag is kept in unknownFields; parseUnknownFieldProto3 returns
                        // false on an end-group tag, which also ends this message.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type: (1 << 3) | 2 = 10 is field 1 as length-delimited data, and 18, 26,
                        // 34, 42, 50 and 58 are fields 2 to 7 in the same way.
                        case 10: {
                            // Rejects bytes that are not valid UTF-8 by throwing
                            // InvalidProtocolBufferException, so string fields always hold
                            // decodable text.
                            String s = input.readStringRequireUtf8();

                            // When the same field number appears more than once, each later
                            // occurrence overwrites the earlier one, so the last value in the
                            // input wins.
                            assetId_ = s;
                            break;
                        }
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            bigIn_ = s;
                            break;
                        }
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            middleIn_ = s;
                            break;
                        }
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            littleIn_ = s;
                            break;
                        }
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            bigOut_ = s;
                            break;
                        }
                        case 50: {
                            String s = input.readStringRequireUtf8();

                            middleOut_ = s;
                            break;
                        }
                        case 58: {
                            String s = input.readStringRequireUtf8();

                            littleOut_ = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message to the exception, so Builder.mergeFrom can
                // still merge the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors are wrapped in the protobuf exception type that this
                // constructor declares, and carry the partial message too.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even a partial message gets a built
                // unknown-field set and not a null.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the message descriptor that the outer static initializer set up; calling it
         * triggers that initializer when it has not run yet.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return HkCapitalFlow.internal_static_com_zenrira_push_probuf_HkCapitalFlowMsg_descriptor;
        }

        /**
         * Binds the descriptor's fields to this class's getters and setters for reflective access;
         * the binding is finished on first use.
         */
        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return HkCapitalFlow.internal_static_com_zenrira_push_probuf_HkCapitalFlowMsg_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            HkCapitalFlowMsg.class, HkCapitalFlowMsg.Builder.class);
        }

        /**
         * Wire field number for assetId; hashCode also mixes it in.
         */
        public static final int ASSETID_FIELD_NUMBER = 1;
        /**
         * Holds a String or a ByteString. The getters below replace it with whichever form was
         * last asked for, and volatile makes that swap visible across threads.
         */
        private volatile Object assetId_;

        /**
         * Returns the String form; when the field holds bytes, it decodes them once as UTF-8 and
         * caches the String in their place.
         */
        @Override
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

        /**
         * Returns the UTF-8 bytes; when the field holds a String, it encodes it once and caches
         * the ByteString, which writeTo and getSerializedSize depend on.
         */
        @Override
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

        /**
         * Field 2; stored and converted exactly like assetId_.
         */
        public static final int BIGIN_FIELD_NUMBER = 2;
        private volatile Object bigIn_;

        /**
         * Decodes cached bytes to a String on first call and keeps that String.
         */
        @Override
        public String getBigIn() {
            Object ref = bigIn_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                bigIn_ = s;
                return s;
            }
        }

        /**
         * Encodes a cached String to UTF-8 bytes on first call and keeps those bytes.
         */
        @Override
        public ByteString
        getBigInBytes() {
            Object ref = bigIn_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                bigIn_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 3, with the same lazy String/ByteString handling.
         */
        public static final int MIDDLEIN_FIELD_NUMBER = 3;
        private volatile Object middleIn_;

        @Override
        public String getMiddleIn() {
            Object ref = middleIn_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                middleIn_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getMiddleInBytes() {
            Object ref = middleIn_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                middleIn_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 4, with the same lazy String/ByteString handling.
         */
        public static final int LITTLEIN_FIELD_NUMBER = 4;
        private volatile Object littleIn_;

        @Override
        public String getLittleIn() {
            Object ref = littleIn_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                littleIn_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getLittleInBytes() {
            Object ref = littleIn_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                littleIn_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 5, with the same lazy String/ByteString handling.
         */
        public static final int BIGOUT_FIELD_NUMBER = 5;
        private volatile Object bigOut_;

        @Override
        public String getBigOut() {
            Object ref = bigOut_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                bigOut_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getBigOutBytes() {
            Object ref = bigOut_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                bigOut_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 6, with the same lazy String/ByteString handling.
         */
        public static final int MIDDLEOUT_FIELD_NUMBER = 6;
        private volatile Object middleOut_;

        @Override
        public String getMiddleOut() {
            Object ref = middleOut_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                middleOut_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getMiddleOutBytes() {
            Object ref = middleOut_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                middleOut_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 7, with the same lazy String/ByteString handling.
         */
        public static final int LITTLEOUT_FIELD_NUMBER = 7;
        private volatile Object littleOut_;

        @Override
        public String getLittleOut() {
            Object ref = littleOut_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                littleOut_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getLittleOutBytes() {
            Object ref = littleOut_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                littleOut_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Caches the result of isInitialized: -1 means not yet checked, 1 means initialized, 0
         * means not.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * The message has no required fields, so the first call stores 1 and every call returns
         * true; the 0 branch is never reached from the code here.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending field-number order, then the unknown fields. The getXBytes
         * calls convert each field to bytes and cache them, so writeString gets the
         * already-encoded form.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Empty strings are left out, because proto3 readers treat a missing field as "".
            if (!getAssetIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, assetId_);
            }
            if (!getBigInBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, bigIn_);
            }
            if (!getMiddleInBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, middleIn_);
            }
            if (!getLittleInBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, littleIn_);
            }
            if (!getBigOutBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, bigOut_);
            }
            if (!getMiddleOutBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, middleOut_);
            }
            if (!getLittleOutBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, littleOut_);
            }
            // Unknown tags are written last, keeping data from fields this class does not know.
            unknownFields.writeTo(output);
        }

        /**
         * Computes the encoded length using the same skip rules as writeTo and stores it in
         * memoizedSize, where -1 means not yet computed; the message's values are fixed, so the
         * stored size stays correct.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!getAssetIdBytes().isEmpty()) {
                // Each entry costs a one-byte tag, a varint length and the UTF-8 bytes: assetId
                // "AB" adds 1 + 1 + 2 = 4.
                size += GeneratedMessageV3.computeStringSize(1, assetId_);
            }
            if (!getBigInBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, bigIn_);
            }
            if (!getMiddleInBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, middleIn_);
            }
            if (!getLittleInBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, littleIn_);
            }
            if (!getBigOutBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, bigOut_);
            }
            if (!getMiddleOutBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, middleOut_);
            }
            if (!getLittleOutBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(7, littleOut_);
            }
            // Unknown fields count toward the size because writeTo emits them.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Two messages are equal when all seven decoded strings match and their unknown-field sets
         * match.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof HkCapitalFlowMsg)) {
                // Objects of another type go to the superclass comparison.
                return super.equals(obj);
            }
            HkCapitalFlowMsg other = (HkCapitalFlowMsg) obj;

            boolean result = true;
            // Compares decoded Strings rather than raw field objects, so a String on one side and
            // equal bytes on the other still match.
            result = result && getAssetId()
                    .equals(other.getAssetId());
            result = result && getBigIn()
                    .equals(other.getBigIn());
            result = result && getMiddleIn()
                    .equals(other.getMiddleIn());
            result = result && getLittleIn()
                    .equals(other.getLittleIn());
            result = result && getBigOut()
                    .equals(other.getBigOut());
            result = result && getMiddleOut()
                    .equals(other.getMiddleOut());
            result = result && getLittleOut()
                    .equals(other.getLittleOut());
            // Unknown fields are compared as well, so a message that came through a parse with
            // extra tags differs from one built without them.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Result is cached in memoizedHashCode, where 0 means not computed; a hash that happens to
         * be 0 is therefore recomputed on every call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Starts at 41, mixes in the descriptor's hash, then for each field its number and its
            // string's hash with fixed multipliers, and finally the unknown fields, matching what
            // equals compares.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + ASSETID_FIELD_NUMBER;
            hash = (53 * hash) + getAssetId().hashCode();
            hash = (37 * hash) + BIGIN_FIELD_NUMBER;
            hash = (53 * hash) + getBigIn().hashCode();
            hash = (37 * hash) + MIDDLEIN_FIELD_NUMBER;
            hash = (53 * hash) + getMiddleIn().hashCode();
            hash = (37 * hash) + LITTLEIN_FIELD_NUMBER;
            hash = (53 * hash) + getLittleIn().hashCode();
            hash = (37 * hash) + BIGOUT_FIELD_NUMBER;
            hash = (53 * hash) + getBigOut().hashCode();
            hash = (37 * hash) + MIDDLEOUT_FIELD_NUMBER;
            hash = (53 * hash) + getMiddleOut().hashCode();
            hash = (37 * hash) + LITTLEOUT_FIELD_NUMBER;
            hash = (53 * hash) + getLittleOut().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Every parseFrom overload hands its input to PARSER, which builds the message through the
         * parsing constructor.
         */
        public static HkCapitalFlowMsg parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HkCapitalFlowMsg parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HkCapitalFlowMsg parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HkCapitalFlowMsg parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HkCapitalFlowMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HkCapitalFlowMsg parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream variants go through parseWithIOException, which rethrows an underlying stream
         * IOException as that exception instead of as InvalidProtocolBufferException.
         */
        public static HkCapitalFlowMsg parseFrom(
                InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HkCapitalFlowMsg parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow one another on a single stream.
         */
        public static HkCapitalFlowMsg parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static HkCapitalFlowMsg parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Parses from a stream the caller already wrapped, which lets the caller set its own
         * limits before parsing.
         */
        public static HkCapitalFlowMsg parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HkCapitalFlowMsg parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * A new Builder for this type always starts from the default, empty values.
         */
        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * toBuilder on the default instance takes the branch that returns a fresh Builder without
         * any merge.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies every non-empty field and the unknown fields of the prototype into a new Builder.
         */
        public static Builder newBuilder(HkCapitalFlowMsg prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * The default instance gets a plain new Builder, since merging its empty fields would
         * change nothing; any other message is merged in.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Used when this message is nested in a parent builder, so that edits here are reported to
         * the parent.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of the message. Setters and merges change its fields, and build
         * copies their current references into a new immutable message.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements

                HkCapitalFlowMsgOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return HkCapitalFlow.internal_static_com_zenrira_push_probuf_HkCapitalFlowMsg_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return HkCapitalFlow.internal_static_com_zenrira_push_probuf_HkCapitalFlowMsg_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                HkCapitalFlowMsg.class, Builder.class);
            }

            // Construct using HkCapitalFlow.HkCapitalFlowMsg.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Builder attached to a parent; the onChanged calls in the setters notify that parent.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (HkCapitalFlowMsg.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets the superclass state, which includes unknown fields, and sets all seven
             * fields back to "".
             */
            @Override
            public Builder clear() {
                super.clear();
                assetId_ = "";

                bigIn_ = "";

                middleIn_ = "";

                littleIn_ = "";

                bigOut_ = "";

                middleOut_ = "";

                littleOut_ = "";

                return this;
            }

            /**
             * Same descriptor as the message type, used for reflective access through the Builder.
             */
            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return HkCapitalFlow.internal_static_com_zenrira_push_probuf_HkCapitalFlowMsg_descriptor;
            }

            @Override
            public HkCapitalFlowMsg getDefaultInstanceForType() {
                return HkCapitalFlowMsg.getDefaultInstance();
            }

            /**
             * isInitialized always returns true here, so build never throws and gives the same
             * result as buildPartial.
             */
            @Override
            public HkCapitalFlowMsg build() {
                HkCapitalFlowMsg result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies each field reference as it stands, String or ByteString; both types are
             * immutable, so the Builder and the message can share them.
             */
            @Override
            public HkCapitalFlowMsg buildPartial() {
                HkCapitalFlowMsg result = new HkCapitalFlowMsg(this);
                result.assetId_ = assetId_;
                result.bigIn_ = bigIn_;
                result.middleIn_ = middleIn_;
                result.littleIn_ = littleIn_;
                result.bigOut_ = bigOut_;
                result.middleOut_ = middleOut_;
                result.littleOut_ = littleOut_;
                // Tells the superclass a message was built from this Builder, so it can adjust its
                // change tracking.
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            /**
             * This and the following overrides only narrow the return type to Builder for chained
             * calls; the reflective work happens in the superclass.
             */
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * Takes the typed merge path for this message type; other Message types use the
             * superclass's reflective merge.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof HkCapitalFlowMsg) {
                    return mergeFrom((HkCapitalFlowMsg) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only non-empty fields, so a merge can set a value but never clear one: with
             * bigIn "5" here and "" in other, bigIn stays "5".
             */
            public Builder mergeFrom(HkCapitalFlowMsg other) {
                // Merging the default instance would change nothing, so it returns early without
                // calling onChanged.
                if (other == HkCapitalFlowMsg.getDefaultInstance()) {
                    return this;
                }
                if (!other.getAssetId().isEmpty()) {
                    // Copies the raw stored object without converting it, so whatever form other
                    // had cached carries over.
                    assetId_ = other.assetId_;
                    onChanged();
                }
                if (!other.getBigIn().isEmpty()) {
                    bigIn_ = other.bigIn_;
                    onChanged();
                }
                if (!other.getMiddleIn().isEmpty()) {
                    middleIn_ = other.middleIn_;
                    onChanged();
                }
                if (!other.getLittleIn().isEmpty()) {
                    littleIn_ = other.littleIn_;
                    onChanged();
                }
                if (!other.getBigOut().isEmpty()) {
                    bigOut_ = other.bigOut_;
                    onChanged();
                }
                if (!other.getMiddleOut().isEmpty()) {
                    middleOut_ = other.middleOut_;
                    onChanged();
                }
                if (!other.getLittleOut().isEmpty()) {
                    littleOut_ = other.littleOut_;
                    onChanged();
                }
                // Unknown fields from other are added to this Builder's set, not swapped for it.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * No field is required, so a Builder is always complete enough to build.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses the stream into a temporary message and merges it into this Builder; on a
             * parse error, the fields read before the failure are merged and then the error is
             * thrown.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                HkCapitalFlowMsg parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message that the parsing constructor attached before
                    // the exception was thrown; unwrapIOException rethrows the underlying
                    // IOException when there is one.
                    parsedMessage = (HkCapitalFlowMsg) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Runs on both success and failure; the null check covers errors that left no
                    // partial message behind.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder copy of field 1, again a String or a ByteString, starting at "". Unlike the
             * message's fields it is not volatile, since a Builder is not shared for reading.
             */
            private Object assetId_ = "";

            /**
             * Decodes stored bytes once and keeps the String, like the message's getter.
             */
            @Override
            public String getAssetId() {
                Object ref = assetId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    assetId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a stored String once and keeps the ByteString.
             */
            @Override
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

            /**
             * Null is rejected, so a field never holds null and getters never have to check for
             * it.
             */
            public Builder setAssetId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                assetId_ = value;
                onChanged();
                return this;
            }

            /**
             * Sets the field back to the default instance's value, which is "".
             */
            public Builder clearAssetId() {

                assetId_ = getDefaultInstance().getAssetId();
                onChanged();
                return this;
            }

            /**
             * Rejects null, then rejects bytes that are not valid UTF-8 (checkByteStringIsUtf8
             * throws IllegalArgumentException), so getAssetId can always decode what was stored.
             */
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

            /**
             * Builder copy of field 2, with the same null and UTF-8 checks in its setters.
             */
            private Object bigIn_ = "";

            @Override
            public String getBigIn() {
                Object ref = bigIn_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    bigIn_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getBigInBytes() {
                Object ref = bigIn_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    bigIn_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null; stores the String as given.
             */
            public Builder setBigIn(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                bigIn_ = value;
                onChanged();
                return this;
            }

            public Builder clearBigIn() {

                bigIn_ = getDefaultInstance().getBigIn();
                onChanged();
                return this;
            }

            /**
             * Accepts only non-null, valid UTF-8 bytes.
             */
            public Builder setBigInBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                bigIn_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 3, handled like assetId_.
             */
            private Object middleIn_ = "";

            @Override
            public String getMiddleIn() {
                Object ref = middleIn_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    middleIn_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getMiddleInBytes() {
                Object ref = middleIn_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    middleIn_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMiddleIn(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                middleIn_ = value;
                onChanged();
                return this;
            }

            public Builder clearMiddleIn() {

                middleIn_ = getDefaultInstance().getMiddleIn();
                onChanged();
                return this;
            }

            public Builder setMiddleInBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                middleIn_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 4, handled like assetId_.
             */
            private Object littleIn_ = "";

            @Override
            public String getLittleIn() {
                Object ref = littleIn_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    littleIn_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getLittleInBytes() {
                Object ref = littleIn_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    littleIn_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setLittleIn(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                littleIn_ = value;
                onChanged();
                return this;
            }

            public Builder clearLittleIn() {

                littleIn_ = getDefaultInstance().getLittleIn();
                onChanged();
                return this;
            }

            public Builder setLittleInBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                littleIn_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 5, handled like assetId_.
             */
            private Object bigOut_ = "";

            @Override
            public String getBigOut() {
                Object ref = bigOut_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    bigOut_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getBigOutBytes() {
                Object ref = bigOut_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    bigOut_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setBigOut(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                bigOut_ = value;
                onChanged();
                return this;
            }

            public Builder clearBigOut() {

                bigOut_ = getDefaultInstance().getBigOut();
                onChanged();
                return this;
            }

            public Builder setBigOutBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                bigOut_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 6, handled like assetId_.
             */
            private Object middleOut_ = "";

            @Override
            public String getMiddleOut() {
                Object ref = middleOut_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    middleOut_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getMiddleOutBytes() {
                Object ref = middleOut_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    middleOut_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMiddleOut(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                middleOut_ = value;
                onChanged();
                return this;
            }

            public Builder clearMiddleOut() {

                middleOut_ = getDefaultInstance().getMiddleOut();
                onChanged();
                return this;
            }

            public Builder setMiddleOutBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                middleOut_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 7, handled like assetId_.
             */
            private Object littleOut_ = "";

            @Override
            public String getLittleOut() {
                Object ref = littleOut_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    littleOut_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getLittleOutBytes() {
                Object ref = littleOut_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    littleOut_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setLittleOut(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                littleOut_ = value;
                onChanged();
                return this;
            }

            public Builder clearLittleOut() {

                littleOut_ = getDefaultInstance().getLittleOut();
                onChanged();
                return this;
            }

            public Builder setLittleOutBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                littleOut_ = value;
                onChanged();
                return this;
            }

            /**
             * Uses the proto3 variant of setUnknownFields for this proto3 message.
             */
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            /**
             * Combines the given set with the unknown fields already held;
             * mergeFrom(HkCapitalFlowMsg) relies on this.
             */
            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Shared empty message; toBuilder and mergeFrom compare against it by reference, and
         * clearX reads its "" values.
         */
        private static final HkCapitalFlowMsg DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new HkCapitalFlowMsg();
        }

        public static HkCapitalFlowMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Single parser instance; every parse path ends in parsePartialFrom, which runs the
         * parsing constructor.
         */
        private static final Parser<HkCapitalFlowMsg>
                PARSER = new AbstractParser<HkCapitalFlowMsg>() {
            @Override
            public HkCapitalFlowMsg parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new HkCapitalFlowMsg(input, extensionRegistry);
            }
        };

        /**
         * Exposes PARSER so callers can parse without going through a parseFrom overload.
         */
        public static Parser<HkCapitalFlowMsg> parser() {
            return PARSER;
        }

        @Override
        public Parser<HkCapitalFlowMsg>
        getParserForType() {
            return PARSER;
        }

        /**
         * Returns the shared empty instance, which serves as this type's prototype.
         */
        @Override
        public HkCapitalFlowMsg
        getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Descriptor and accessor table for the message type, both set once by the static block at the
     * end of the class.
     */
    private static final Descriptors.Descriptor
            internal_static_com_zenrira_push_probuf_HkCapitalFlowMsg_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_com_zenrira_push_probuf_HkCapitalFlowMsg_fieldAccessorTable;

    /**
     * File-level descriptor; it is null until the static block's assigner callback has run.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Not final because it is assigned inside the assigner callback rather than in the static
     * block itself.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized form of the file's schema, which internalBuildGeneratedFileFrom parses to
        // build the descriptor at class load.
        String[] descriptorData = {
                "\n\023HkCapitalFlow.proto\022\027com.zenrira.push.probuf\"\214\001" +
                        "\n\020HkCapitalFlowMsg\022\017\n\007assetId\030\001 \001(\t\022\r\n\005big" +
                        "In\030\002 \001(\t\022\020\n\010middleIn\030\003 \001(\t\022\020\n\010littleIn\030\004 " +
                        "\001(\t\022\016\n\006bigOut\030\005 \001(\t\022\021\n\tmiddleOut\030\006 \001(\t\022\021\n\t" +
                        "littleOut\030\007 \001(\tB\031\n\027com.zenrira.push.probufb" +
                        "\006proto3"
        };
        // The callback receives the built file descriptor and stores it in descriptor before the
        // block goes on.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        // Returning null means no extension registry is supplied for this file.
                        return null;
                    }
                };
        // Builds the file descriptor with no dependency files; it has to finish before
        // getDescriptor is called on the next statement.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        }, assigner);
        // Index 0 because the message is the only type the file declares.
        internal_static_com_zenrira_push_probuf_HkCapitalFlowMsg_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are capitalized field names; the accessor table uses them to find the matching
        // getX and setX methods for reflection, so they must stay in field-number order.
        internal_static_com_zenrira_push_probuf_HkCapitalFlowMsg_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(
                        internal_static_com_zenrira_push_probuf_HkCapitalFlowMsg_descriptor,
                        new String[]{"AssetId", "BigIn", "MiddleIn", "LittleIn", "BigOut", "MiddleOut", "LittleOut",});
    }

    // @@protoc_insertion_point(outer_class_scope)
}
