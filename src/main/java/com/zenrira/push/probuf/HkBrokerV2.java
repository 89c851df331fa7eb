/*
 * Defines the HkBrokerMsgV2 protobuf message, which holds an assetId string, buy and sell lists of
 * BrokerInfoV2 entries and a SecType value, together with its parser and its Builder. Incoming
 * bytes pass through PARSER into a stream constructor that fills the fields and then freezes the
 * lists. A Builder produces messages through buildPartial, and toBuilder turns a message back into
 * a Builder by merging. The static initializer builds the file descriptor from embedded data and
 * PushCommonDefine's descriptor, which getDescriptor and the reflective accessor table need. In
 * the Builder each list lives either in a plain list guarded by an ownership bit or in a
 * RepeatedFieldBuilderV3.
 */
package com.zenrira.push.probuf;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.zenrira.push.probuf.PushCommonDefine.BrokerInfoV2;
import com.zenrira.push.probuf.PushCommonDefine.BrokerInfoV2OrBuilder;
import com.zenrira.push.probuf.PushCommonDefine.SecType;

/**
 * Holder for the message type and its static descriptor state. The private constructor means it is
 * never instantiated, so only its static members and nested types are used.
 */
public final class HkBrokerV2 {
    private HkBrokerV2() {
    }

    /**
     * The cast selects the ExtensionRegistryLite overload further down, whose body is empty.
     * Without the cast, the call would resolve to this same method and recurse until the stack
     * overflowed.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Read-only view shared by HkBrokerMsgV2 and its Builder, so code that only reads assetId, the
     * two broker lists or secType can accept either a finished message or a builder still being
     * filled. The OrBuilder getters return BrokerInfoV2OrBuilder so that a builder can hand out
     * live nested builders where a message hands out plain BrokerInfoV2 values.
     */
    public interface HkBrokerMsgV2OrBuilder extends com.google.protobuf.MessageOrBuilder {
        /**
         * string assetId = 1;
         */
        java.lang.String getAssetId();

        /**
         * string assetId = 1;
         */
        com.google.protobuf.ByteString
                getAssetIdBytes();

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
         */
        java.util.List<BrokerInfoV2>
        getBuyBrokerInfosList();

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
         */
        BrokerInfoV2 getBuyBrokerInfos(int index);

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
         */
        int getBuyBrokerInfosCount();

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
         */
        java.util.List<? extends BrokerInfoV2OrBuilder>
        getBuyBrokerInfosOrBuilderList();

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
         */
        BrokerInfoV2OrBuilder getBuyBrokerInfosOrBuilder(
                int index);

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
         */
        java.util.List<BrokerInfoV2>
        getSellBrokerInfosList();

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
         */
        BrokerInfoV2 getSellBrokerInfos(int index);

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
         */
        int getSellBrokerInfosCount();

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
         */
        java.util.List<? extends BrokerInfoV2OrBuilder>
        getSellBrokerInfosOrBuilderList();

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
         */
        BrokerInfoV2OrBuilder getSellBrokerInfosOrBuilder(
                int index);

        /**
         * .com.zenrira.push.probuf.SecType secType = 4;
         */
        int getSecTypeValue();

        /**
         * .com.zenrira.push.probuf.SecType secType = 4;
         */
        SecType getSecType();
    }

    /**
     * Protobuf type {@code com.zenrira.push.probuf.HkBrokerMsgV2}
     */
    public static final class HkBrokerMsgV2 extends
            com.google.protobuf.GeneratedMessageV3 implements
            HkBrokerMsgV2OrBuilder {
        private static final long serialVersionUID = 0L;
        /**
         * Field numbers are the numeric tags on the wire and are also mixed into hashCode. They
         * must agree with the parser's switch cases; for example, field 1 with length-delimited
         * wire type 2 gives tag (1 << 3) | 2 = 10.
         */
        public static final int ASSETID_FIELD_NUMBER = 1;
        public static final int BUYBROKERINFOS_FIELD_NUMBER = 2;
        public static final int SELLBROKERINFOS_FIELD_NUMBER = 3;
        public static final int SECTYPE_FIELD_NUMBER = 4;
        /**
         * Shared empty message made by the no-arg constructor, with an empty assetId, empty lists
         * and secType 0. newBuilder starts from it, toBuilder recognises it by identity to skip
         * merging, and Builder.mergeFrom returns at once when handed it.
         */
        private static final HkBrokerMsgV2 DEFAULT_INSTANCE = new HkBrokerMsgV2();
        /**
         * Single parser instance, returned by parser() and getParserForType. Every parseFrom
         * overload ends up in parsePartialFrom, which just runs the stream constructor, so all
         * decoding rules live in that constructor.
         */
        private static final com.google.protobuf.Parser<HkBrokerMsgV2>
                PARSER = new com.google.protobuf.AbstractParser<HkBrokerMsgV2>() {
            @java.lang.Override
            public HkBrokerMsgV2 parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return new HkBrokerMsgV2(input, extensionRegistry);
            }
        };

        private int bitField0_;
        /**
         * Holds either a String or a UTF-8 ByteString. getAssetId and getAssetIdBytes convert
         * between the two on demand and store the converted form back, so repeated calls of the
         * same getter reuse it instead of converting again. The field is volatile so that a form
         * stored by one thread is seen by another thread reading the same message.
         */
        private volatile java.lang.Object assetId_;
        /**
         * After construction this is Collections.emptyList, an unmodifiable wrapper made at the
         * end of parsing, or the list handed over by Builder.buildPartial. Outside the parsing
         * constructor, the message never adds to it.
         */
        private java.util.List<BrokerInfoV2> buyBrokerInfos_;
        /**
         * Follows the same rules as the buy list, for field number 3.
         */
        private java.util.List<BrokerInfoV2> sellBrokerInfos_;
        /**
         * Raw enum number as read or set. It is kept even when no SecType constant matches it, so
         * an unknown value survives a parse and re-serialize round trip unchanged.
         */
        private int secType_;

        // Use HkBrokerMsgV2.newBuilder() to construct.
        private HkBrokerMsgV2(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Sets the proto3 defaults. DEFAULT_INSTANCE uses this constructor directly and the stream
         * constructor calls it first, so any field absent from the input keeps these values.
         */
        private HkBrokerMsgV2() {
            assetId_ = "";
            buyBrokerInfos_ = java.util.Collections.emptyList();
            sellBrokerInfos_ = java.util.Collections.emptyList();
            secType_ = 0;
        }

        /**
         * Returns the unknown-field set built at the end of parsing or taken from the builder.
         * Tags this code does not know are kept here and written back by writeTo.
         */
        @java.lang.Override
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Decodes one message by reading tag after tag and dispatching on the tag value, until the
         * stream ends or an end-group tag stops it. Fields may arrive in any order and may repeat;
         * a repeated scalar tag overwrites the earlier value.
         */
        private HkBrokerMsgV2(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Runs the no-arg constructor first so that fields missing from the input keep their
            // defaults.
            this();
            // A null registry is rejected with NullPointerException before any byte is read.
            if (extensionRegistry == null) {
                throw new java.lang.NullPointerException();
            }
            // Local ownership bits for this parse. Bit 0x2 is set once buyBrokerInfos_ has been
            // swapped from the shared empty list to a fresh ArrayList, and bit 0x4 does the same
            // for sellBrokerInfos_. The finally block uses them to know which lists to freeze.
            int mutable_bitField0_ = 0;
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 when the input is exhausted, which is what ends the loop
                    // in the normal case.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Any tag not matched by a case below is copied into unknownFields.
                        // parseUnknownFieldProto3 returns false on an end-group tag, which also
                        // ends the loop. Placing the default label first does not change which
                        // case a tag matches.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2 (length-delimited), since (1 << 3) |
                        // 2 = 10. readStringRequireUtf8 throws InvalidProtocolBufferException on
                        // invalid UTF-8. The String is stored directly, so getAssetId needs no
                        // conversion later.
                        case 10: {
                            java.lang.String s = input.readStringRequireUtf8();

                            assetId_ = s;
                            break;
                        }
                        // Tag 18 is field 2 as a length-delimited embedded message, since (2 << 3)
                        // | 2 = 18. The first occurrence replaces the shared empty list with a new
                        // ArrayList, and every occurrence appends one parsed BrokerInfoV2. For
                        // example, three tag-18 records in the input give a list of three entries
                        // in wire order.
                        case 18: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                buyBrokerInfos_ = new java.util.ArrayList<BrokerInfoV2>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            buyBrokerInfos_.add(
                                    input.readMessage(BrokerInfoV2.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 26 is field 3, since (3 << 3) | 2 = 26. It is handled exactly like
                        // the buy list but tracked with bit 0x4.
                        case 26: {
                            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                                sellBrokerInfos_ = new java.util.ArrayList<BrokerInfoV2>();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            sellBrokerInfos_.add(
                                    input.readMessage(BrokerInfoV2.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 32 is field 4 as a varint, since (4 << 3) | 0 = 32. The raw number
                        // is stored without checking it against SecType, so an unknown number does
                        // not fail the parse; getSecType later maps it to UNRECOGNIZED.
                        case 32: {
                            int rawValue = input.readEnum();

                            secType_ = rawValue;
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    buyBrokerInfos_ = java.util.Collections.unmodifiableList(buyBrokerInfos_);
                }
                if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                    sellBrokerInfos_ = java.util.Collections.unmodifiableList(sellBrokerInfos_);
                }
                // Freezes the collected unknown fields into the message. Doing this in finally
                // means a partial message still carries the unknown tags read before the failure.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * The descriptor lives in the outer class's static state. Reading it triggers the outer
         * class's static initializer if that has not run yet.
         */
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return HkBrokerV2.internal_static_com_zenrira_push_probuf_HkBrokerMsgV2_descriptor;
        }

        /**
         * Returns the shared empty instance. Comparing against it by identity is how toBuilder and
         * Builder.mergeFrom skip needless work.
         */
        public static HkBrokerMsgV2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @java.lang.SuppressWarnings({"unchecked", "rawtypes"})
        public static com.google.protobuf.Parser<HkBrokerMsgV2> parser() {
            return PARSER;
        }

        /**
         * The ByteBuffer, ByteString and byte[] overloads hand the whole input to PARSER, which
         * throws InvalidProtocolBufferException for malformed bytes. The registry variants pass
         * the registry through to nested message parsing.
         */
        public static HkBrokerMsgV2 parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HkBrokerMsgV2 parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HkBrokerMsgV2 parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HkBrokerMsgV2 parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HkBrokerMsgV2 parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HkBrokerMsgV2 parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The InputStream and CodedInputStream overloads go through parseWithIOException, so a
         * failing stream reaches the caller as an IOException. They read the input as a single
         * message up to its end.
         */
        public static HkBrokerMsgV2 parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static HkBrokerMsgV2 parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one message. This lets
         * several messages written back to back with writeDelimitedTo be read one at a time from
         * the same stream.
         */
        public static HkBrokerMsgV2 parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static HkBrokerMsgV2 parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static HkBrokerMsgV2 parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static HkBrokerMsgV2 parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * DEFAULT_INSTANCE.toBuilder takes its identity branch, so this returns a fresh empty
         * Builder without merging anything.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype by merging it into an empty builder. Merging skips an empty assetId
         * and a secType of 0, and appends lists onto empty ones, so the result holds exactly the
         * prototype's values.
         */
        public static Builder newBuilder(HkBrokerMsgV2 prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @java.lang.Override
        public Builder toBuilder() {
            // The default instance needs no merge, because a new Builder already holds the same
            // defaults.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @java.lang.Override
        protected Builder newBuilderForType(
                com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            // Used by the library when this message is edited as a nested field of another
            // builder. The parent link lets changes made here be reported to that outer builder.
            Builder builder = new Builder(parent);
            return builder;
        }

        @java.lang.Override
        public com.google.protobuf.Parser<HkBrokerMsgV2> getParserForType() {
            return PARSER;
        }

        @java.lang.Override
        public HkBrokerMsgV2 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @java.lang.Override
        protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the reflection table built in the static initializer to this class and to
            // Builder on first use. Reflective calls such as getField go through it.
            return HkBrokerV2.internal_static_com_zenrira_push_probuf_HkBrokerMsgV2_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            HkBrokerMsgV2.class, Builder.class);
        }

        /**
         * string assetId = 1;
         */
        public java.lang.String getAssetId() {
            // A String stored by parsing or by a setter is returned directly. Otherwise the
            // ByteString is decoded and the String replaces it in the field, so later calls take
            // the fast first branch.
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
         * string assetId = 1;
         */
        public com.google.protobuf.ByteString
        getAssetIdBytes() {
            // The inverse of getAssetId: a stored String is encoded to UTF-8 once and the bytes
            // are kept. writeTo and getSerializedSize call this to test for emptiness, so after
            // the first serialization the field usually holds the ByteString form.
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

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
         */
        public java.util.List<BrokerInfoV2> getBuyBrokerInfosList() {
            // Returns the stored list itself, without copying.
            return buyBrokerInfos_;
        }

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
         */
        public java.util.List<? extends BrokerInfoV2OrBuilder>
        getBuyBrokerInfosOrBuilderList() {
            // Returns the same list object, typed as read-only views; for a built message every
            // element is a plain BrokerInfoV2.
            return buyBrokerInfos_;
        }

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
         */
        public int getBuyBrokerInfosCount() {
            // Returns 0 when the field never appeared on the wire or was never added to in the
            // builder.
            return buyBrokerInfos_.size();
        }

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
         */
        public BrokerInfoV2 getBuyBrokerInfos(int index) {
            // Delegates to List.get, so an index outside 0 to count minus 1 throws
            // IndexOutOfBoundsException.
            return buyBrokerInfos_.get(index);
        }

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
         */
        public BrokerInfoV2OrBuilder getBuyBrokerInfosOrBuilder(
                int index) {
            // Returns the same element as getBuyBrokerInfos(index), typed as the read-only
            // interface.
            return buyBrokerInfos_.get(index);
        }

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
         */
        public java.util.List<BrokerInfoV2> getSellBrokerInfosList() {
            // Returns the stored sell list itself, built under the same rules as the buy list.
            return sellBrokerInfos_;
        }

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
         */
        public java.util.List<? extends BrokerInfoV2OrBuilder>
        getSellBrokerInfosOrBuilderList() {
            return sellBrokerInfos_;
        }

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
         */
        public int getSellBrokerInfosCount() {
            return sellBrokerInfos_.size();
        }

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
         */
        public BrokerInfoV2 getSellBrokerInfos(int index) {
            // Follows the same index rule as the buy side: a valid index runs from 0 to count
            // minus 1.
            return sellBrokerInfos_.get(index);
        }

        /**
         * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
         */
        public BrokerInfoV2OrBuilder getSellBrokerInfosOrBuilder(
                int index) {
            return sellBrokerInfos_.get(index);
        }

        /**
         * .com.zenrira.push.probuf.SecType secType = 4;
         */
        public int getSecTypeValue() {
            // Returns the raw number with no mapping, so it still shows values that have no
            // SecType constant.
            return secType_;
        }

        /**
         * .com.zenrira.push.probuf.SecType secType = 4;
         */
        public SecType getSecType() {
            // valueOf returns null for a number with no constant, and that case is reported as
            // UNRECOGNIZED. This getter therefore never returns null, while getSecTypeValue still
            // exposes the real number.
            SecType result = SecType.valueOf(secType_);
            return result == null ? SecType.UNRECOGNIZED : result;
        }

        /**
         * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false. The
         * first call always stores 1.
         */
        private byte memoizedIsInitialized = -1;

        @java.lang.Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            // A cached 1 short-cuts every later call; nothing in this message ever stores 0.
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Tests emptiness on the bytes rather than on the String. writeString then accepts
            // whichever form assetId_ holds. Together with the steps below, fields are written in
            // field-number order followed by unknown fields, and an empty assetId writes nothing.
            if (!getAssetIdBytes().isEmpty()) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 1, assetId_);
            }
            // Each list element becomes its own tagged, length-delimited record, which the
            // parser's cases 18 and 26 read back one at a time. An empty list writes nothing.
            for (int i = 0; i < buyBrokerInfos_.size(); i++) {
                output.writeMessage(2, buyBrokerInfos_.get(i));
            }
            for (int i = 0; i < sellBrokerInfos_.size(); i++) {
                output.writeMessage(3, sellBrokerInfos_.get(i));
            }
            // secType is written only when it differs from SecType.STK's number. getSerializedSize
            // uses the same test, so the computed size matches the bytes written.
            if (secType_ != SecType.STK.getNumber()) {
                output.writeEnum(4, secType_);
            }
            unknownFields.writeTo(output);
        }

        @java.lang.Override
        public int getSerializedSize() {
            // The size must count exactly what writeTo writes, because length-delimited framing of
            // this message inside another relies on it. A cached value other than -1 is reused,
            // which holds because a built message's fields keep their values.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!getAssetIdBytes().isEmpty()) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(1, assetId_);
            }
            for (int i = 0; i < buyBrokerInfos_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, buyBrokerInfos_.get(i));
            }
            for (int i = 0; i < sellBrokerInfos_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(3, sellBrokerInfos_.get(i));
            }
            if (secType_ != SecType.STK.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(4, secType_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @java.lang.Override
        public boolean equals(final java.lang.Object obj) {
            // Two messages are equal when the assetId strings, both lists (element by element, in
            // order), the raw secType numbers and the unknown fields all match. Comparing raw
            // numbers means two different unrecognized secType values are not equal. An argument
            // of any other type is left to the superclass comparison.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof HkBrokerMsgV2)) {
                return super.equals(obj);
            }
            HkBrokerMsgV2 other = (HkBrokerMsgV2) obj;

            boolean result = true;
            result = result && getAssetId()
                    .equals(other.getAssetId());
            result = result && getBuyBrokerInfosList()
                    .equals(other.getBuyBrokerInfosList());
            result = result && getSellBrokerInfosList()
                    .equals(other.getSellBrokerInfosList());
            result = result && secType_ == other.secType_;
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @java.lang.Override
        public int hashCode() {
            // The hash is cached in memoizedHashCode, where 0 means not yet computed, so a hash
            // that truly comes out as 0 is recomputed on every call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // The descriptor, each field number and each value are mixed with different primes.
            // The two lists contribute only when non-empty, while assetId and secType are always
            // mixed in, so equal messages get equal hashes.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + ASSETID_FIELD_NUMBER;
            hash = (53 * hash) + getAssetId().hashCode();
            if (getBuyBrokerInfosCount() > 0) {
                hash = (37 * hash) + BUYBROKERINFOS_FIELD_NUMBER;
                hash = (53 * hash) + getBuyBrokerInfosList().hashCode();
            }
            if (getSellBrokerInfosCount() > 0) {
                hash = (37 * hash) + SELLBROKERINFOS_FIELD_NUMBER;
                hash = (53 * hash) + getSellBrokerInfosList().hashCode();
            }
            hash = (37 * hash) + SECTYPE_FIELD_NUMBER;
            hash = (53 * hash) + secType_;
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @java.lang.Override
        public HkBrokerMsgV2.Builder newBuilderForType() {
            // Returns a fresh empty Builder, the same as newBuilder().
            return newBuilder();
        }

        /**
         * Protobuf type {@code com.zenrira.push.probuf.HkBrokerMsgV2}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageV3.Builder<HkBrokerMsgV2.Builder>
                implements HkBrokerMsgV2OrBuilder {
            /**
             * Ownership bits. Bit 0x2 set means buyBrokerInfos_ is an ArrayList this builder
             * created and may change in place; bit 0x4 means the same for sellBrokerInfos_. A
             * clear bit means the list may be shared (the empty list or a list taken from a
             * message), so the ensure method copies it before any change.
             */
            private int bitField0_;
            /**
             * Holds a String or a ByteString, converted on demand by the two assetId getters just
             * as in the message.
             */
            private java.lang.Object assetId_ = "";
            /**
             * Plain-list storage, used while buyBrokerInfosBuilder_ is null and set to null once
             * that field builder is created.
             */
            private java.util.List<BrokerInfoV2> buyBrokerInfos_ =
                    java.util.Collections.emptyList();
            /**
             * Created lazily by getBuyBrokerInfosFieldBuilder, for example on the first
             * getBuyBrokerInfosBuilder call. From then on it owns the elements, and the list
             * methods take its branch instead of touching buyBrokerInfos_.
             */
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    BrokerInfoV2, BrokerInfoV2.Builder, BrokerInfoV2OrBuilder> buyBrokerInfosBuilder_;
            /**
             * Plain-list storage for the sell field, handed over to sellBrokerInfosBuilder_ in the
             * same way.
             */
            private java.util.List<BrokerInfoV2> sellBrokerInfos_ =
                    java.util.Collections.emptyList();
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    BrokerInfoV2, BrokerInfoV2.Builder, BrokerInfoV2OrBuilder> sellBrokerInfosBuilder_;
            /**
             * Raw SecType number, 0 until set, matching the message default.
             */
            private int secType_ = 0;

            // Construct using com.zenrira.push.probuf.HkBrokerV2.HkBrokerMsgV2.newBuilder()
            private Builder() {
                // Both field builders are created immediately only when the library's
                // alwaysUseFieldBuilders flag is on; otherwise they stay null until needed.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                // The parent is the outer builder that holds this one as a nested field, so
                // changes made here can be reported up to it.
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return HkBrokerV2.internal_static_com_zenrira_push_probuf_HkBrokerMsgV2_descriptor;
            }

            @java.lang.Override
            protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return HkBrokerV2.internal_static_com_zenrira_push_probuf_HkBrokerMsgV2_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                HkBrokerMsgV2.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                // alwaysUseFieldBuilders is a static library flag. With it off, this does nothing
                // and the plain-list mode is used.
                if (com.google.protobuf.GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getBuyBrokerInfosFieldBuilder();
                    getSellBrokerInfosFieldBuilder();
                }
            }

            @java.lang.Override
            public Builder clear() {
                // Resets every field to its default. In field-builder mode the existing field
                // builder is emptied rather than discarded, so the field stays in that mode. In
                // plain-list mode the list goes back to the shared empty list and its ownership
                // bit is dropped.
                super.clear();
                assetId_ = "";

                if (buyBrokerInfosBuilder_ == null) {
                    buyBrokerInfos_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    buyBrokerInfosBuilder_.clear();
                }
                if (sellBrokerInfosBuilder_ == null) {
                    sellBrokerInfos_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000004);
                } else {
                    sellBrokerInfosBuilder_.clear();
                }
                secType_ = 0;

                return this;
            }

            @java.lang.Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return HkBrokerV2.internal_static_com_zenrira_push_probuf_HkBrokerMsgV2_descriptor;
            }

            @java.lang.Override
            public HkBrokerMsgV2 getDefaultInstanceForType() {
                return HkBrokerMsgV2.getDefaultInstance();
            }

            @java.lang.Override
            public HkBrokerMsgV2 build() {
                // The message's isInitialized always returns true, so the exception branch is
                // never taken and build returns the same result as buildPartial.
                HkBrokerMsgV2 result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @java.lang.Override
            public HkBrokerMsgV2 buildPartial() {
                // The new message takes the builder's unknown fields through the constructor; the
                // fields below are then copied one by one.
                HkBrokerMsgV2 result = new HkBrokerMsgV2(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                // Both possible forms, String and ByteString, can be shared between builder and
                // message without copying.
                result.assetId_ = assetId_;
                // In plain-list mode an owned list is frozen, handed to the message, and its
                // ownership bit cleared. The next change on this builder then copies the list
                // first, so the built message keeps its contents. For example, add A, build m1,
                // then add B: m1 still holds [A] while the builder holds [A, B].
                if (buyBrokerInfosBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        buyBrokerInfos_ = java.util.Collections.unmodifiableList(buyBrokerInfos_);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    result.buyBrokerInfos_ = buyBrokerInfos_;
                } else {
                    // In field-builder mode the field builder builds each element and returns the
                    // list of finished messages.
                    result.buyBrokerInfos_ = buyBrokerInfosBuilder_.build();
                }
                if (sellBrokerInfosBuilder_ == null) {
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        sellBrokerInfos_ = java.util.Collections.unmodifiableList(sellBrokerInfos_);
                        bitField0_ = (bitField0_ & ~0x00000004);
                    }
                    result.sellBrokerInfos_ = sellBrokerInfos_;
                } else {
                    result.sellBrokerInfos_ = sellBrokerInfosBuilder_.build();
                }
                // The raw number is copied, so an unrecognized value passes through unchanged.
                result.secType_ = secType_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @java.lang.Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @java.lang.Override
            public Builder setField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    java.lang.Object value) {
                // These reflective overrides only narrow the return type to Builder so calls can
                // be chained. The library superclass does the work through the field accessor
                // table.
                return (Builder) super.setField(field, value);
            }

            @java.lang.Override
            public Builder clearField(
                    com.google.protobuf.Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @java.lang.Override
            public Builder clearOneof(
                    com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @java.lang.Override
            public Builder setRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    int index, java.lang.Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @java.lang.Override
            public Builder addRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    java.lang.Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @java.lang.Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                // A message of exactly this type takes the typed merge below; any other message is
                // merged field by field through reflection by the superclass.
                if (other instanceof HkBrokerMsgV2) {
                    return mergeFrom((HkBrokerMsgV2) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(HkBrokerMsgV2 other) {
                // Merging the default instance cannot change anything, so the method returns
                // without touching the builder or signalling a change.
                if (other == HkBrokerMsgV2.getDefaultInstance()) return this;
                // Proto3 merge rules apply: a scalar is copied only when it differs from its
                // default, so an empty assetId in other leaves this builder's value in place. The
                // raw field is copied, keeping whichever String or ByteString form other holds.
                if (!other.getAssetId().isEmpty()) {
                    assetId_ = other.assetId_;
                    onChanged();
                }
                // Repeated fields are appended, never replaced: with [A] here and [B, C] in other,
                // the result is [A, B, C].
                if (buyBrokerInfosBuilder_ == null) {
                    if (!other.buyBrokerInfos_.isEmpty()) {
                        // When this list is empty, the other message's list is adopted as-is
                        // instead of copied. The ownership bit is cleared so that the first later
                        // change copies the list rather than altering other.
                        if (buyBrokerInfos_.isEmpty()) {
                            buyBrokerInfos_ = other.buyBrokerInfos_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            ensureBuyBrokerInfosIsMutable();
                            buyBrokerInfos_.addAll(other.buyBrokerInfos_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.buyBrokerInfos_.isEmpty()) {
                        // An empty field builder is discarded and the other list is adopted the
                        // same way. A new field builder is created right away only when
                        // alwaysUseFieldBuilders is on; otherwise plain-list mode resumes.
                        if (buyBrokerInfosBuilder_.isEmpty()) {
                            buyBrokerInfosBuilder_.dispose();
                            buyBrokerInfosBuilder_ = null;
                            buyBrokerInfos_ = other.buyBrokerInfos_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                            buyBrokerInfosBuilder_ =
                                    com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getBuyBrokerInfosFieldBuilder() : null;
                        } else {
                            // A non-empty field builder appends the other message's elements
                            // itself.
                            buyBrokerInfosBuilder_.addAllMessages(other.buyBrokerInfos_);
                        }
                    }
                }
                // The sell list follows the same three cases as the buy list, using bit 0x4.
                if (sellBrokerInfosBuilder_ == null) {
                    if (!other.sellBrokerInfos_.isEmpty()) {
                        if (sellBrokerInfos_.isEmpty()) {
                            sellBrokerInfos_ = other.sellBrokerInfos_;
                            bitField0_ = (bitField0_ & ~0x00000004);
                        } else {
                            ensureSellBrokerInfosIsMutable();
                            sellBrokerInfos_.addAll(other.sellBrokerInfos_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.sellBrokerInfos_.isEmpty()) {
                        if (sellBrokerInfosBuilder_.isEmpty()) {
                            sellBrokerInfosBuilder_.dispose();
                            sellBrokerInfosBuilder_ = null;
                            sellBrokerInfos_ = other.sellBrokerInfos_;
                            bitField0_ = (bitField0_ & ~0x00000004);
                            sellBrokerInfosBuilder_ =
                                    com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getSellBrokerInfosFieldBuilder() : null;
                        } else {
                            sellBrokerInfosBuilder_.addAllMessages(other.sellBrokerInfos_);
                        }
                    }
                }
                // secType is copied only when other holds a non-zero number, so merging a message
                // whose secType is 0 keeps this builder's value.
                if (other.secType_ != 0) {
                    setSecTypeValue(other.getSecTypeValue());
                }
                // Unknown fields from other are merged as well, so tags this code does not know
                // survive a merge.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @java.lang.Override
            public final boolean isInitialized() {
                // Always true, matching the message, because nothing is checked.
                return true;
            }

            @java.lang.Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                // Parses a complete message first and merges it afterwards, so the builder changes
                // only through mergeFrom. If parsing fails, the finally block still merges the
                // partial message taken from the exception. unwrapIOException then rethrows the
                // original IOException when the failure was a wrapped one.
                HkBrokerMsgV2 parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (HkBrokerMsgV2) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * string assetId = 1;
             */
            public java.lang.String getAssetId() {
                // Applies the same on-demand String and ByteString swap as the message getter to
                // the builder's own field.
                java.lang.Object ref = assetId_;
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
             * string assetId = 1;
             */
            public com.google.protobuf.ByteString
            getAssetIdBytes() {
                // A stored String is encoded once and the bytes are kept for later calls.
                java.lang.Object ref = assetId_;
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
             * string assetId = 1;
             */
            public Builder setAssetId(
                    java.lang.String value) {
                // Null is refused with NullPointerException; a String needs no UTF-8 check.
                if (value == null) {
                    throw new NullPointerException();
                }

                assetId_ = value;
                onChanged();
                return this;
            }

            /**
             * string assetId = 1;
             */
            public Builder clearAssetId() {

                // The default comes from the default instance, which holds the empty string set by
                // the message's no-arg constructor.
                assetId_ = getDefaultInstance().getAssetId();
                onChanged();
                return this;
            }

            /**
             * string assetId = 1;
             */
            public Builder setAssetIdBytes(
                    com.google.protobuf.ByteString value) {
                // Null is refused, then checkByteStringIsUtf8 rejects bytes that are not valid
                // UTF-8, so getAssetId can always decode the stored value later.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                assetId_ = value;
                onChanged();
                return this;
            }

            /**
             * Copy-on-write step: if the list is not owned, it is copied into a new ArrayList and
             * the bit is set, so a shared empty list or a list adopted from another message is
             * never changed. Every in-place change in plain-list mode calls this first.
             */
            private void ensureBuyBrokerInfosIsMutable() {
                if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                    buyBrokerInfos_ = new java.util.ArrayList<BrokerInfoV2>(buyBrokerInfos_);
                    bitField0_ |= 0x00000002;
                }
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public java.util.List<BrokerInfoV2> getBuyBrokerInfosList() {
                // In plain-list mode this returns an unmodifiable view, so callers cannot change
                // the list behind the ownership bit; in field-builder mode the field builder
                // supplies the list.
                if (buyBrokerInfosBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(buyBrokerInfos_);
                } else {
                    return buyBrokerInfosBuilder_.getMessageList();
                }
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public int getBuyBrokerInfosCount() {
                // Reads the count from whichever storage is active.
                if (buyBrokerInfosBuilder_ == null) {
                    return buyBrokerInfos_.size();
                } else {
                    return buyBrokerInfosBuilder_.getCount();
                }
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public BrokerInfoV2 getBuyBrokerInfos(int index) {
                // Reads the element at index from the active storage; in plain-list mode an
                // out-of-range index throws from List.get.
                if (buyBrokerInfosBuilder_ == null) {
                    return buyBrokerInfos_.get(index);
                } else {
                    return buyBrokerInfosBuilder_.getMessage(index);
                }
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public Builder setBuyBrokerInfos(
                    int index, BrokerInfoV2 value) {
                // Replaces the element at an existing index. The null check is made only in
                // plain-list mode; in field-builder mode the value goes straight to setMessage.
                if (buyBrokerInfosBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureBuyBrokerInfosIsMutable();
                    buyBrokerInfos_.set(index, value);
                    onChanged();
                } else {
                    buyBrokerInfosBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public Builder setBuyBrokerInfos(
                    int index, BrokerInfoV2.Builder builderForValue) {
                // The given builder is built right away, so later changes to builderForValue do
                // not reach this list.
                if (buyBrokerInfosBuilder_ == null) {
                    ensureBuyBrokerInfosIsMutable();
                    buyBrokerInfos_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    buyBrokerInfosBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public Builder addBuyBrokerInfos(BrokerInfoV2 value) {
                // Appends to the end. In plain-list mode a null value is refused before the list
                // is copied.
                if (buyBrokerInfosBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureBuyBrokerInfosIsMutable();
                    buyBrokerInfos_.add(value);
                    onChanged();
                } else {
                    buyBrokerInfosBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public Builder addBuyBrokerInfos(
                    int index, BrokerInfoV2 value) {
                // Inserts at index and shifts later elements up; as with List.add, index may range
                // from 0 to the current count.
                if (buyBrokerInfosBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureBuyBrokerInfosIsMutable();
                    buyBrokerInfos_.add(index, value);
                    onChanged();
                } else {
                    buyBrokerInfosBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public Builder addBuyBrokerInfos(
                    BrokerInfoV2.Builder builderForValue) {
                // Appends a snapshot built from builderForValue at call time.
                if (buyBrokerInfosBuilder_ == null) {
                    ensureBuyBrokerInfosIsMutable();
                    buyBrokerInfos_.add(builderForValue.build());
                    onChanged();
                } else {
                    buyBrokerInfosBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public Builder addBuyBrokerInfos(
                    int index, BrokerInfoV2.Builder builderForValue) {
                // Inserts a snapshot built from builderForValue at index.
                if (buyBrokerInfosBuilder_ == null) {
                    ensureBuyBrokerInfosIsMutable();
                    buyBrokerInfos_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    buyBrokerInfosBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public Builder addAllBuyBrokerInfos(
                    java.lang.Iterable<? extends BrokerInfoV2> values) {
                // Makes sure the list is owned, then appends every element of values in iteration
                // order through the library helper.
                if (buyBrokerInfosBuilder_ == null) {
                    ensureBuyBrokerInfosIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, buyBrokerInfos_);
                    onChanged();
                } else {
                    buyBrokerInfosBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public Builder clearBuyBrokerInfos() {
                // Plain-list mode simply drops back to the shared empty list and clears the
                // ownership bit, which needs no copy.
                if (buyBrokerInfosBuilder_ == null) {
                    buyBrokerInfos_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                } else {
                    buyBrokerInfosBuilder_.clear();
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public Builder removeBuyBrokerInfos(int index) {
                // Removes the element at index and shifts later ones down; the list is copied
                // first if it is not owned.
                if (buyBrokerInfosBuilder_ == null) {
                    ensureBuyBrokerInfosIsMutable();
                    buyBrokerInfos_.remove(index);
                    onChanged();
                } else {
                    buyBrokerInfosBuilder_.remove(index);
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public BrokerInfoV2.Builder getBuyBrokerInfosBuilder(
                    int index) {
                // Switches the field to field-builder mode and returns a nested builder whose
                // later edits show up in this builder's list.
                return getBuyBrokerInfosFieldBuilder().getBuilder(index);
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public BrokerInfoV2OrBuilder getBuyBrokerInfosOrBuilder(
                    int index) {
                // In field-builder mode this may return a live nested builder rather than a
                // finished message.
                if (buyBrokerInfosBuilder_ == null) {
                    return buyBrokerInfos_.get(index);
                } else {
                    return buyBrokerInfosBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public java.util.List<? extends BrokerInfoV2OrBuilder>
            getBuyBrokerInfosOrBuilderList() {
                // Returns the elements as messages or as live nested builders, depending on the
                // active storage.
                if (buyBrokerInfosBuilder_ != null) {
                    return buyBrokerInfosBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(buyBrokerInfos_);
                }
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public BrokerInfoV2.Builder addBuyBrokerInfosBuilder() {
                // Appends a new nested builder that starts from the default BrokerInfoV2 and
                // returns it for the caller to fill in.
                return getBuyBrokerInfosFieldBuilder().addBuilder(
                        BrokerInfoV2.getDefaultInstance());
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public BrokerInfoV2.Builder addBuyBrokerInfosBuilder(
                    int index) {
                // Does the same as the method above, but inserts at index.
                return getBuyBrokerInfosFieldBuilder().addBuilder(
                        index, BrokerInfoV2.getDefaultInstance());
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 buyBrokerInfos = 2;
             */
            public java.util.List<BrokerInfoV2.Builder>
            getBuyBrokerInfosBuilderList() {
                // Returns nested builders for all elements, which forces field-builder mode.
                return getBuyBrokerInfosFieldBuilder().getBuilderList();
            }

            private com.google.protobuf.RepeatedFieldBuilderV3<
                    BrokerInfoV2, BrokerInfoV2.Builder, BrokerInfoV2OrBuilder>
            getBuyBrokerInfosFieldBuilder() {
                // Hands the current list to a new RepeatedFieldBuilderV3, together with the
                // ownership bit (whether the list may be changed in place or must be copied), the
                // parent used for change notification, and the current clean state.
                if (buyBrokerInfosBuilder_ == null) {
                    buyBrokerInfosBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            BrokerInfoV2, BrokerInfoV2.Builder, BrokerInfoV2OrBuilder>(
                            buyBrokerInfos_,
                            ((bitField0_ & 0x00000002) == 0x00000002),
                            getParentForChildren(),
                            isClean());
                    // No stale plain list remains, and every method that checks
                    // buyBrokerInfosBuilder_ now takes the field-builder branch.
                    buyBrokerInfos_ = null;
                }
                return buyBrokerInfosBuilder_;
            }

            /**
             * Copy-on-write for the sell list, the same as ensureBuyBrokerInfosIsMutable but with
             * bit 0x4.
             */
            private void ensureSellBrokerInfosIsMutable() {
                if (!((bitField0_ & 0x00000004) == 0x00000004)) {
                    sellBrokerInfos_ = new java.util.ArrayList<BrokerInfoV2>(sellBrokerInfos_);
                    bitField0_ |= 0x00000004;
                }
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public java.util.List<BrokerInfoV2> getSellBrokerInfosList() {
                // Returns an unmodifiable view or the field builder's list, as on the buy side.
                if (sellBrokerInfosBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(sellBrokerInfos_);
                } else {
                    return sellBrokerInfosBuilder_.getMessageList();
                }
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public int getSellBrokerInfosCount() {
                // Reads the sell count from whichever storage is active.
                if (sellBrokerInfosBuilder_ == null) {
                    return sellBrokerInfos_.size();
                } else {
                    return sellBrokerInfosBuilder_.getCount();
                }
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public BrokerInfoV2 getSellBrokerInfos(int index) {
                if (sellBrokerInfosBuilder_ == null) {
                    return sellBrokerInfos_.get(index);
                } else {
                    return sellBrokerInfosBuilder_.getMessage(index);
                }
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public Builder setSellBrokerInfos(
                    int index, BrokerInfoV2 value) {
                // Replaces the sell element at index, with the null check made only in plain-list
                // mode.
                if (sellBrokerInfosBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureSellBrokerInfosIsMutable();
                    sellBrokerInfos_.set(index, value);
                    onChanged();
                } else {
                    sellBrokerInfosBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public Builder setSellBrokerInfos(
                    int index, BrokerInfoV2.Builder builderForValue) {
                // builderForValue is built now, so later edits to it are not seen here.
                if (sellBrokerInfosBuilder_ == null) {
                    ensureSellBrokerInfosIsMutable();
                    sellBrokerInfos_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    sellBrokerInfosBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public Builder addSellBrokerInfos(BrokerInfoV2 value) {
                // Appends to the sell list; a null value is refused in plain-list mode.
                if (sellBrokerInfosBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureSellBrokerInfosIsMutable();
                    sellBrokerInfos_.add(value);
                    onChanged();
                } else {
                    sellBrokerInfosBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public Builder addSellBrokerInfos(
                    int index, BrokerInfoV2 value) {
                // Inserts at index, which may range from 0 to the current sell count.
                if (sellBrokerInfosBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureSellBrokerInfosIsMutable();
                    sellBrokerInfos_.add(index, value);
                    onChanged();
                } else {
                    sellBrokerInfosBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public Builder addSellBrokerInfos(
                    BrokerInfoV2.Builder builderForValue) {
                if (sellBrokerInfosBuilder_ == null) {
                    ensureSellBrokerInfosIsMutable();
                    sellBrokerInfos_.add(builderForValue.build());
                    onChanged();
                } else {
                    sellBrokerInfosBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public Builder addSellBrokerInfos(
                    int index, BrokerInfoV2.Builder builderForValue) {
                if (sellBrokerInfosBuilder_ == null) {
                    ensureSellBrokerInfosIsMutable();
                    sellBrokerInfos_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    sellBrokerInfosBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public Builder addAllSellBrokerInfos(
                    java.lang.Iterable<? extends BrokerInfoV2> values) {
                // Makes the sell list owned, then appends all values in iteration order.
                if (sellBrokerInfosBuilder_ == null) {
                    ensureSellBrokerInfosIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, sellBrokerInfos_);
                    onChanged();
                } else {
                    sellBrokerInfosBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public Builder clearSellBrokerInfos() {
                // Resets the sell list to the shared empty list and drops bit 0x4, or empties the
                // field builder.
                if (sellBrokerInfosBuilder_ == null) {
                    sellBrokerInfos_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000004);
                    onChanged();
                } else {
                    sellBrokerInfosBuilder_.clear();
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public Builder removeSellBrokerInfos(int index) {
                // Removes the sell element at index after making sure the list is owned.
                if (sellBrokerInfosBuilder_ == null) {
                    ensureSellBrokerInfosIsMutable();
                    sellBrokerInfos_.remove(index);
                    onChanged();
                } else {
                    sellBrokerInfosBuilder_.remove(index);
                }
                return this;
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public BrokerInfoV2.Builder getSellBrokerInfosBuilder(
                    int index) {
                // Switches the sell field to field-builder mode and returns the live nested
                // builder at index.
                return getSellBrokerInfosFieldBuilder().getBuilder(index);
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public BrokerInfoV2OrBuilder getSellBrokerInfosOrBuilder(
                    int index) {
                if (sellBrokerInfosBuilder_ == null) {
                    return sellBrokerInfos_.get(index);
                } else {
                    return sellBrokerInfosBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public java.util.List<? extends BrokerInfoV2OrBuilder>
            getSellBrokerInfosOrBuilderList() {
                if (sellBrokerInfosBuilder_ != null) {
                    return sellBrokerInfosBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(sellBrokerInfos_);
                }
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public BrokerInfoV2.Builder addSellBrokerInfosBuilder() {
                // Appends a nested builder starting from the default BrokerInfoV2 and returns it.
                return getSellBrokerInfosFieldBuilder().addBuilder(
                        BrokerInfoV2.getDefaultInstance());
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public BrokerInfoV2.Builder addSellBrokerInfosBuilder(
                    int index) {
                return getSellBrokerInfosFieldBuilder().addBuilder(
                        index, BrokerInfoV2.getDefaultInstance());
            }

            /**
             * repeated .com.zenrira.push.probuf.BrokerInfoV2 sellBrokerInfos = 3;
             */
            public java.util.List<BrokerInfoV2.Builder>
            getSellBrokerInfosBuilderList() {
                return getSellBrokerInfosFieldBuilder().getBuilderList();
            }

            private com.google.protobuf.RepeatedFieldBuilderV3<
                    BrokerInfoV2, BrokerInfoV2.Builder, BrokerInfoV2OrBuilder>
            getSellBrokerInfosFieldBuilder() {
                // Moves the sell list into a new field builder along with its ownership bit, then
                // nulls the plain list so only the field builder is used.
                if (sellBrokerInfosBuilder_ == null) {
                    sellBrokerInfosBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            BrokerInfoV2, BrokerInfoV2.Builder, BrokerInfoV2OrBuilder>(
                            sellBrokerInfos_,
                            ((bitField0_ & 0x00000004) == 0x00000004),
                            getParentForChildren(),
                            isClean());
                    sellBrokerInfos_ = null;
                }
                return sellBrokerInfosBuilder_;
            }

            /**
             * .com.zenrira.push.probuf.SecType secType = 4;
             */
            public int getSecTypeValue() {
                // Returns the raw number, including values with no SecType constant.
                return secType_;
            }

            /**
             * .com.zenrira.push.probuf.SecType secType = 4;
             */
            public Builder setSecTypeValue(int value) {
                // Any int is accepted without checking it against SecType; a number with no
                // constant later reads back from getSecType as UNRECOGNIZED.
                secType_ = value;
                onChanged();
                return this;
            }

            /**
             * .com.zenrira.push.probuf.SecType secType = 4;
             */
            public SecType getSecType() {
                // valueOf yields null for unknown numbers, which is mapped to UNRECOGNIZED as in
                // the message.
                SecType result = SecType.valueOf(secType_);
                return result == null ? SecType.UNRECOGNIZED : result;
            }

            /**
             * .com.zenrira.push.probuf.SecType secType = 4;
             */
            public Builder setSecType(SecType value) {
                // Null is refused; the enum's number is stored, so getSecTypeValue returns that
                // number afterwards.
                if (value == null) {
                    throw new NullPointerException();
                }

                secType_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * .com.zenrira.push.probuf.SecType secType = 4;
             */
            public Builder clearSecType() {

                // Resets to 0, the same default the message uses.
                secType_ = 0;
                onChanged();
                return this;
            }

            @java.lang.Override
            public final Builder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                // Replaces the builder's unknown fields through the proto3 variant of the library
                // setter.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @java.lang.Override
            public final Builder mergeUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                // Merges the given unknown fields into the builder's own set.
                return super.mergeUnknownFields(unknownFields);
            }
        }

    }

    /**
     * Message descriptor and reflection table. Both are assigned once in the static initializer
     * below and read by getDescriptor and internalGetFieldAccessorTable of the message and its
     * Builder.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_zenrira_push_probuf_HkBrokerMsgV2_descriptor;
    private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_com_zenrira_push_probuf_HkBrokerMsgV2_fieldAccessorTable;

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        // Returns the file-level descriptor, which is null until the static initializer's assigner
        // has run.
        return descriptor;
    }

    /**
     * Adds nothing to the registry; both registerAllExtensions overloads end here.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Set by the assigner callback during static initialization.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

    static {
        // Serialized descriptor of the source file, split into string pieces. The message classes
        // read their field layout from it, so it must stay consistent with the field numbers and
        // accessor names used above.
        java.lang.String[] descriptorData = {
                "\n\020HkBrokerV2.proto\022\027com.zenrira.push.probu" +
                        "f\032\026PushCommonDefine.proto\"\322\001\n\rHkBrokerMsg" +
                        "V2\022\017\n\007assetId\030\001 \001(\t\022=\n\016buyBrokerInfos\030\002 " +
                        "\003(\0132%.com.zenrira.push.probuf.BrokerInfoV2" +
                        "\022>\n\017sellBrokerInfos\030\003 \003(\0132%.com.zenrira.pu" +
                        "sh.probuf.BrokerInfoV2\0221\n\007secType\030\004 \001(\016" +
                        "2 .com.zenrira.push.probuf.SecTypeB\031\n\027com." +
                        "zenrira.push.probufb\006proto3"
        };
        // Callback invoked with the built FileDescriptor. It stores the descriptor and returns
        // null, so no extension registry is supplied.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public com.google.protobuf.ExtensionRegistry assignDescriptors(
                            com.google.protobuf.Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Parses the descriptor data, links it against PushCommonDefine's descriptor (which
        // supplies the BrokerInfoV2 and SecType types used by the fields), and calls the assigner.
        // This must run before the two assignments below, because getDescriptor returns null until
        // the assigner has stored the result.
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                                com.zenrira.push.probuf.PushCommonDefine.getDescriptor(),
                        }, assigner);
        // The message type at index 0 of the file descriptor is taken as HkBrokerMsgV2's
        // descriptor.
        internal_static_com_zenrira_push_probuf_HkBrokerMsgV2_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are camel-case field names that reflection combines with prefixes such as get
        // and set to find accessors like getAssetId and setAssetId on the message and its Builder.
        internal_static_com_zenrira_push_probuf_HkBrokerMsgV2_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_zenrira_push_probuf_HkBrokerMsgV2_descriptor,
                new java.lang.String[]{"AssetId", "BuyBrokerInfos", "SellBrokerInfos", "SecType",});
        com.zenrira.push.probuf.PushCommonDefine.getDescriptor();
    }
}
