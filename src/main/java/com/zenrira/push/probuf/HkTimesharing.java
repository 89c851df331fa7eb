/*
 * Defines the Protocol Buffers message HkTimesharingMsg, a flat record of nine fields: six
 * strings, an unsigned 64-bit timestamp, a boolean flag and a SecType enum number. The message
 * class is immutable, and it comes with a mutable Builder and a single parser. Incoming bytes go
 * through the static parseFrom methods to PARSER, whose parsePartialFrom runs the private stream
 * constructor that reads each tag into a field. Outgoing bytes are produced by writeTo, which is
 * sized by getSerializedSize. The static block at the end builds the file descriptor and the field
 * accessor table, and reflection-based calls depend on both.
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
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holds the message type and its descriptors. The private constructor prevents instances, and
 * every member is either static or nested.
 */
public final class HkTimesharing {
    private HkTimesharing() {
    }

    /**
     * This file declares no extensions, so registering them adds nothing to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * The cast selects the lite overload above. Without it, overload resolution would pick this
     * method again and it would recurse into itself.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Read-only view implemented by both HkTimesharingMsg and its Builder, so code that only reads
     * fields can accept either. Each string field has a String getter and a Bytes getter that
     * returns its UTF-8 form.
     */
    public interface HkTimesharingMsgOrBuilder extends MessageOrBuilder {

        String getAssetId();

        ByteString getAssetIdBytes();


        long getTimestamp();


        String getPrice();

        ByteString getPriceBytes();


        String getAvgPrice();

        ByteString getAvgPriceBytes();


        String getPreClose();

        ByteString getPreCloseBytes();


        String getTurnover();

        ByteString getTurnoverBytes();


        String getVolume();

        ByteString getVolumeBytes();


        boolean getJoinToFiveTs();


        /**
         * Returns the raw enum number, kept even when no SecType constant matches it. getSecType
         * maps such numbers to UNRECOGNIZED.
         */
        int getSecTypeValue();

        PushCommonDefine.SecType getSecType();
    }

    /**
     * Immutable record whose values are fixed once buildPartial or the parsing constructor
     * returns. The only later change is that a string field may switch between its String and
     * ByteString form as a cached conversion, without changing its text.
     */
    public static final class HkTimesharingMsg extends
            GeneratedMessageV3 implements HkTimesharingMsgOrBuilder {
        private static final long serialVersionUID = 0L;

        /**
         * Used by Builder.buildPartial, which assigns every field directly after this call.
         */
        private HkTimesharingMsg(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Sets every field to its proto3 default. This constructor backs DEFAULT_INSTANCE and is
         * the first step of the parsing constructor, so fields missing from the input keep these
         * values.
         */
        private HkTimesharingMsg() {
            assetId_ = "";
            timestamp_ = 0L;
            price_ = "";
            avgPrice_ = "";
            preClose_ = "";
            turnover_ = "";
            volume_ = "";
            joinToFiveTs_ = false;
            secType_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads one message until the input ends or an end-group tag appears. Each tag is
         * (fieldNumber << 3) | wireType. For example, 10 is field 1 with wire type 2
         * (length-delimited), and 16 is field 2 with wire type 0 (varint). If a field appears
         * twice, the later value overwrites the earlier one.
         */
        private HkTimesharingMsg(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // A null registry is rejected before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 when the input is exhausted, which ends the loop normally.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                            // that are not valid UTF-8, so every string stored by this constructor
                            // is valid text.
                            String s = input.readStringRequireUtf8();

                            assetId_ = s;
                            break;
                        }
                        case 16: {

                            // Tag 16 is field 2 as a varint. The unsigned 64-bit value is kept in
                            // a signed long, so values above Long.MAX_VALUE read back as negative.
                            timestamp_ = input.readUInt64();
                            break;
                        }
                        // Tags 26, 34, 42, 50 and 58 are fields 3 to 7, each length-delimited: for
                        // example, 3 << 3 | 2 = 26.
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            price_ = s;
                            break;
                        }
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            avgPrice_ = s;
                            break;
                        }
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            preClose_ = s;
                            break;
                        }
                        case 50: {
                            String s = input.readStringRequireUtf8();

                            turnover_ = s;
                            break;
                        }
                        case 58: {
                            String s = input.readStringRequireUtf8();

                            volume_ = s;
                            break;
                        }
                        case 64: {

                            // Tag 64 is field 8 as a varint (8 << 3 | 0). Any nonzero varint reads
                            // as true.
                            joinToFiveTs_ = input.readBool();
                            break;
                        }
                        case 72: {
                            // Tag 72 is field 9 (9 << 3 | 0). The number is stored without
                            // checking it against SecType, so unknown values survive parsing.
                            int rawValue = input.readEnum();

                            secType_ = rawValue;
                            break;
                        }
                        default: {
                            // Tags for any other field number are stored in unknownFields. A false
                            // return means an end-group tag was reached, and parsing of this
                            // message stops there.
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the fields read so far to the exception, so callers such as
                // Builder.mergeFrom can recover the partial message.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors are wrapped, so this constructor only throws
                // InvalidProtocolBufferException, which still carries the partial message.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so a partial message also carries the unknown
                // fields read before the error.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the message descriptor that the outer class's static block builds.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return HkTimesharing.internal_static_com_zenrira_push_probuf_HkTimesharingMsg_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            // On first use, ensureFieldAccessorsInitialized binds the camel-case names listed in
            // the static block to the getters and setters of this class and the Builder. It
            // depends on the static block having already run.
            return HkTimesharing.internal_static_com_zenrira_push_probuf_HkTimesharingMsg_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            HkTimesharingMsg.class, HkTimesharingMsg.Builder.class);
        }

        /**
         * Each field-number constant matches the tag decoded in the parsing constructor and the
         * number passed to writeTo.
         */
        public static final int ASSETID_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString. The two getters below convert on demand and cache
         * the converted form here. The field is volatile so that another thread sees a cached
         * value as a fully formed reference.
         */
        private volatile Object assetId_;

        @Override
        public String getAssetId() {
            // When the field holds bytes from the wire, they are decoded as UTF-8 once. The
            // resulting String replaces them, so later calls skip the decode.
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

        @Override
        public ByteString getAssetIdBytes() {
            Object ref = assetId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                assetId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        private long timestamp_;

        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        public static final int PRICE_FIELD_NUMBER = 3;
        private volatile Object price_;

        /**
         * Uses the same String/ByteString caching as getAssetId. The value is returned as text and
         * is not parsed as a number anywhere in this class.
         */
        @Override
        public String getPrice() {
            Object ref = price_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                price_ = s;
                return s;
            }
        }

        @Override
        public ByteString getPriceBytes() {
            Object ref = price_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                price_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int AVGPRICE_FIELD_NUMBER = 4;
        private volatile Object avgPrice_;

        @Override
        public String getAvgPrice() {
            Object ref = avgPrice_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                avgPrice_ = s;
                return s;
            }
        }

        @Override
        public ByteString getAvgPriceBytes() {
            Object ref = avgPrice_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                avgPrice_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int PRECLOSE_FIELD_NUMBER = 5;
        private volatile Object preClose_;

        @Override
        public String getPreClose() {
            Object ref = preClose_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                preClose_ = s;
                return s;
            }
        }

        @Override
        public ByteString getPreCloseBytes() {
            Object ref = preClose_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                preClose_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int TURNOVER_FIELD_NUMBER = 6;
        private volatile Object turnover_;

        @Override
        public String getTurnover() {
            Object ref = turnover_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                turnover_ = s;
                return s;
            }
        }

        @Override
        public ByteString getTurnoverBytes() {
            Object ref = turnover_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                turnover_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int VOLUME_FIELD_NUMBER = 7;
        private volatile Object volume_;

        @Override
        public String getVolume() {
            Object ref = volume_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                volume_ = s;
                return s;
            }
        }

        @Override
        public ByteString getVolumeBytes() {
            Object ref = volume_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                volume_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int JOINTOFIVETS_FIELD_NUMBER = 8;
        private boolean joinToFiveTs_;

        @Override
        public boolean getJoinToFiveTs() {
            return joinToFiveTs_;
        }

        public static final int SECTYPE_FIELD_NUMBER = 9;
        /**
         * Stored as the raw number, so values with no SecType constant are written back unchanged.
         */
        private int secType_;

        @Override
        public int getSecTypeValue() {
            return secType_;
        }

        @Override
        public PushCommonDefine.SecType getSecType() {
            // valueOf(int) is deprecated in favor of forNumber, hence the suppression. It returns
            // null for numbers that have no constant.
            @SuppressWarnings("deprecation")
            PushCommonDefine.SecType result = PushCommonDefine.SecType.valueOf(secType_);
            return result == null ? PushCommonDefine.SecType.UNRECOGNIZED : result;
        }

        /**
         * Cache for isInitialized, where -1 means not yet checked and 1 means initialized.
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

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // The emptiness test goes through getAssetIdBytes, which also caches the ByteString
            // form so writeString can emit it without encoding it again.
            if (!getAssetIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, assetId_);
            }
            // A timestamp of 0 is omitted. Any other value, including a negative long, is written
            // as an unsigned varint of up to ten bytes.
            if (timestamp_ != 0L) {
                output.writeUInt64(2, timestamp_);
            }
            if (!getPriceBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, price_);
            }
            if (!getAvgPriceBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, avgPrice_);
            }
            if (!getPreCloseBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, preClose_);
            }
            if (!getTurnoverBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, turnover_);
            }
            if (!getVolumeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, volume_);
            }
            // false is the default, so the flag is written only when it is true.
            if (joinToFiveTs_ != false) {
                output.writeBool(8, joinToFiveTs_);
            }
            // Field 9 is omitted when its number equals that of SecType.STK, and is otherwise
            // written as a varint.
            if (secType_ != PushCommonDefine.SecType.STK.getNumber()) {
                output.writeEnum(9, secType_);
            }
            // Unknown fields kept from parsing are written back, so data under unrecognized tags
            // is not lost.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize is inherited, and -1 means not yet computed. The message is immutable,
            // so the first result is reused.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Each term adds the tag size plus the encoded value size, under the same
            // skip-if-default conditions as writeTo.
            if (!getAssetIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, assetId_);
            }
            if (timestamp_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(2, timestamp_);
            }
            if (!getPriceBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, price_);
            }
            if (!getAvgPriceBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, avgPrice_);
            }
            if (!getPreCloseBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, preClose_);
            }
            if (!getTurnoverBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, turnover_);
            }
            if (!getVolumeBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(7, volume_);
            }
            if (joinToFiveTs_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(8, joinToFiveTs_);
            }
            if (secType_ != PushCommonDefine.SecType.STK.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(9, secType_);
            }
            // Unknown fields count toward the size because writeTo writes them too.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof HkTimesharingMsg)) {
                return super.equals(obj);
            }
            HkTimesharingMsg other = (HkTimesharingMsg) obj;

            boolean result = true;
            result = result && getAssetId()
                    .equals(other.getAssetId());
            result = result && (getTimestamp()
                    == other.getTimestamp());
            result = result && getPrice()
                    .equals(other.getPrice());
            result = result && getAvgPrice()
                    .equals(other.getAvgPrice());
            result = result && getPreClose()
                    .equals(other.getPreClose());
            result = result && getTurnover()
                    .equals(other.getTurnover());
            result = result && getVolume()
                    .equals(other.getVolume());
            result = result && (getJoinToFiveTs()
                    == other.getJoinToFiveTs());
            // Compares raw numbers, so two different unrecognized enum values are not equal.
            result = result && secType_ == other.secType_;
            // Unknown fields are part of equality, so two messages with the same known fields but
            // different unknown data differ.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Mixing in the descriptor's hash keeps apart messages of different types that have
            // equal field values.
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + ASSETID_FIELD_NUMBER;
            hash = (53 * hash) + getAssetId().hashCode();
            hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getTimestamp());
            hash = (37 * hash) + PRICE_FIELD_NUMBER;
            hash = (53 * hash) + getPrice().hashCode();
            hash = (37 * hash) + AVGPRICE_FIELD_NUMBER;
            hash = (53 * hash) + getAvgPrice().hashCode();
            hash = (37 * hash) + PRECLOSE_FIELD_NUMBER;
            hash = (53 * hash) + getPreClose().hashCode();
            hash = (37 * hash) + TURNOVER_FIELD_NUMBER;
            hash = (53 * hash) + getTurnover().hashCode();
            hash = (37 * hash) + VOLUME_FIELD_NUMBER;
            hash = (53 * hash) + getVolume().hashCode();
            hash = (37 * hash) + JOINTOFIVETS_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getJoinToFiveTs());
            hash = (37 * hash) + SECTYPE_FIELD_NUMBER;
            hash = (53 * hash) + secType_;
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Every parseFrom overload delegates to PARSER. The byte-source overloads throw
         * InvalidProtocolBufferException on malformed input. The stream overloads also let I/O
         * errors through as IOException.
         */
        public static HkTimesharingMsg parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HkTimesharingMsg parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HkTimesharingMsg parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HkTimesharingMsg parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses the whole array as one message; trailing bytes are read as further fields, not
         * ignored.
         */
        public static HkTimesharingMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HkTimesharingMsg parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HkTimesharingMsg parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static HkTimesharingMsg parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static HkTimesharingMsg parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static HkTimesharingMsg parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static HkTimesharingMsg parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static HkTimesharingMsg parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            // A builder made from the default instance starts with every field at its default.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(HkTimesharingMsg prototype) {
            // Copies the prototype's non-default fields into a fresh builder, following the merge
            // rules of Builder.mergeFrom.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The default instance needs no merge, because a new Builder already holds the
            // defaults.
            return this == DEFAULT_INSTANCE ?
                    new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of HkTimesharingMsg. Setters store values in fields with the same
         * names as the message's and call onChanged. buildPartial then copies those values into a
         * new message. The builder can keep being used and built again afterwards.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                HkTimesharingMsgOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return HkTimesharing.internal_static_com_zenrira_push_probuf_HkTimesharingMsg_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return HkTimesharing.internal_static_com_zenrira_push_probuf_HkTimesharingMsg_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                HkTimesharingMsg.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * No field of this message is itself a message, so there are no nested field builders
             * to create and the body is empty.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                assetId_ = "";

                timestamp_ = 0L;

                price_ = "";

                avgPrice_ = "";

                preClose_ = "";

                turnover_ = "";

                volume_ = "";

                joinToFiveTs_ = false;

                secType_ = 0;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return HkTimesharing.internal_static_com_zenrira_push_probuf_HkTimesharingMsg_descriptor;
            }

            @Override
            public HkTimesharingMsg getDefaultInstanceForType() {
                // Returns the same shared instance that newBuilder starts from.
                return HkTimesharingMsg.getDefaultInstance();
            }

            @Override
            public HkTimesharingMsg build() {
                HkTimesharingMsg result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public HkTimesharingMsg buildPartial() {
                // The field objects are shared with the new message, not copied. Strings and
                // ByteStrings are immutable, and the builder's setters only reassign its own
                // fields, so later builder changes do not affect the built message.
                HkTimesharingMsg result = new HkTimesharingMsg(this);
                result.assetId_ = assetId_;
                result.timestamp_ = timestamp_;
                result.price_ = price_;
                result.avgPrice_ = avgPrice_;
                result.preClose_ = preClose_;
                result.turnover_ = turnover_;
                result.volume_ = volume_;
                result.joinToFiveTs_ = joinToFiveTs_;
                result.secType_ = secType_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof HkTimesharingMsg) {
                    return mergeFrom((HkTimesharingMsg) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Follows proto3 merge rules: a field of other overwrites this builder's value only
             * when it is non-default. For example, if this builder has price "10" and other's
             * price is "", the builder keeps "10". If other's timestamp is 5, it replaces any
             * current timestamp. Unknown fields are merged, not replaced.
             */
            public Builder mergeFrom(HkTimesharingMsg other) {
                // Merging the default instance changes nothing, so the method returns early
                // without calling onChanged.
                if (other == HkTimesharingMsg.getDefaultInstance()) {
                    return this;
                }
                if (!other.getAssetId().isEmpty()) {
                    // Copies the stored object directly. The getAssetId test just above has
                    // already turned other's field into a String, so no decode happens here.
                    assetId_ = other.assetId_;
                    onChanged();
                }
                if (other.getTimestamp() != 0L) {
                    setTimestamp(other.getTimestamp());
                }
                if (!other.getPrice().isEmpty()) {
                    price_ = other.price_;
                    onChanged();
                }
                if (!other.getAvgPrice().isEmpty()) {
                    avgPrice_ = other.avgPrice_;
                    onChanged();
                }
                if (!other.getPreClose().isEmpty()) {
                    preClose_ = other.preClose_;
                    onChanged();
                }
                if (!other.getTurnover().isEmpty()) {
                    turnover_ = other.turnover_;
                    onChanged();
                }
                if (!other.getVolume().isEmpty()) {
                    volume_ = other.volume_;
                    onChanged();
                }
                if (other.getJoinToFiveTs() != false) {
                    setJoinToFiveTs(other.getJoinToFiveTs());
                }
                // Any nonzero enum number is copied, including numbers with no SecType constant.
                if (other.secType_ != 0) {
                    setSecTypeValue(other.getSecTypeValue());
                }
                // Unknown fields from other are added to this builder's, with other's value
                // winning for a repeated field number where the library's merge rules apply.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                HkTimesharingMsg parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (HkTimesharingMsg) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the original IOException when the parse error
                    // wrapped one, and otherwise rethrows the parse error itself.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder fields use the same String-or-ByteString caching as the message, but are not
             * volatile.
             */
            private Object assetId_ = "";

            /**
             * Decodes and caches like the message's getAssetId. The branch order is reversed, but
             * the result is the same.
             */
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
             * Rejects null. An empty string is accepted; it equals the default, so writeTo will
             * then omit the field.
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

            public Builder clearAssetId() {

                // The default instance holds the empty string set by its no-argument constructor.
                assetId_ = getDefaultInstance().getAssetId();
                onChanged();
                return this;
            }

            /**
             * Checks the bytes for valid UTF-8 up front and throws IllegalArgumentException
             * otherwise, so an invalid value never reaches a built message.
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

            private long timestamp_;

            @Override
            public long getTimestamp() {
                return timestamp_;
            }

            /**
             * Accepts any long. Zero makes writeTo omit field 2. Negative values are encoded as
             * unsigned numbers above Long.MAX_VALUE.
             */
            public Builder setTimestamp(long value) {

                timestamp_ = value;
                onChanged();
                return this;
            }

            public Builder clearTimestamp() {

                timestamp_ = 0L;
                onChanged();
                return this;
            }

            private Object price_ = "";

            public String getPrice() {
                Object ref = price_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    price_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getPriceBytes() {
                Object ref = price_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    price_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null. The text is stored as given, with no numeric check.
             */
            public Builder setPrice(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                price_ = value;
                onChanged();
                return this;
            }

            public Builder clearPrice() {

                price_ = getDefaultInstance().getPrice();
                onChanged();
                return this;
            }

            /**
             * Applies the same UTF-8 check as setAssetIdBytes before storing.
             */
            public Builder setPriceBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                price_ = value;
                onChanged();
                return this;
            }

            private Object avgPrice_ = "";

            public String getAvgPrice() {
                Object ref = avgPrice_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    avgPrice_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getAvgPriceBytes() {
                Object ref = avgPrice_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    avgPrice_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null. An empty string makes writeTo omit field 4.
             */
            public Builder setAvgPrice(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                avgPrice_ = value;
                onChanged();
                return this;
            }

            public Builder clearAvgPrice() {

                avgPrice_ = getDefaultInstance().getAvgPrice();
                onChanged();
                return this;
            }

            public Builder setAvgPriceBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                avgPrice_ = value;
                onChanged();
                return this;
            }

            private Object preClose_ = "";

            public String getPreClose() {
                Object ref = preClose_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    preClose_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getPreCloseBytes() {
                Object ref = preClose_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    preClose_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null. An empty string makes writeTo omit field 5.
             */
            public Builder setPreClose(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                preClose_ = value;
                onChanged();
                return this;
            }

            public Builder clearPreClose() {

                preClose_ = getDefaultInstance().getPreClose();
                onChanged();
                return this;
            }

            public Builder setPreCloseBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                preClose_ = value;
                onChanged();
                return this;
            }

            private Object turnover_ = "";

            public String getTurnover() {
                Object ref = turnover_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    turnover_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getTurnoverBytes() {
                Object ref = turnover_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    turnover_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null. An empty string makes writeTo omit field 6.
             */
            public Builder setTurnover(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                turnover_ = value;
                onChanged();
                return this;
            }

            public Builder clearTurnover() {

                turnover_ = getDefaultInstance().getTurnover();
                onChanged();
                return this;
            }

            public Builder setTurnoverBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                turnover_ = value;
                onChanged();
                return this;
            }

            private Object volume_ = "";

            public String getVolume() {
                Object ref = volume_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    volume_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getVolumeBytes() {
                Object ref = volume_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    volume_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null. An empty string makes writeTo omit field 7.
             */
            public Builder setVolume(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                volume_ = value;
                onChanged();
                return this;
            }

            public Builder clearVolume() {

                volume_ = getDefaultInstance().getVolume();
                onChanged();
                return this;
            }

            public Builder setVolumeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                volume_ = value;
                onChanged();
                return this;
            }

            private boolean joinToFiveTs_;

            @Override
            public boolean getJoinToFiveTs() {
                return joinToFiveTs_;
            }

            /**
             * Setting false makes writeTo omit field 8, because false is the default.
             */
            public Builder setJoinToFiveTs(boolean value) {

                joinToFiveTs_ = value;
                onChanged();
                return this;
            }

            public Builder clearJoinToFiveTs() {

                joinToFiveTs_ = false;
                onChanged();
                return this;
            }

            private int secType_ = 0;

            @Override
            public int getSecTypeValue() {
                return secType_;
            }

            /**
             * Accepts any int, including numbers with no SecType constant; getSecType then returns
             * UNRECOGNIZED.
             */
            public Builder setSecTypeValue(int value) {
                secType_ = value;
                onChanged();
                return this;
            }

            @Override
            public PushCommonDefine.SecType getSecType() {
                // Maps numbers with no constant to UNRECOGNIZED in the same way as the message's
                // getSecType.
                @SuppressWarnings("deprecation")
                PushCommonDefine.SecType result = PushCommonDefine.SecType.valueOf(secType_);
                return result == null ? PushCommonDefine.SecType.UNRECOGNIZED : result;
            }

            public Builder setSecType(PushCommonDefine.SecType value) {
                // Rejects null before reading the constant's number.
                if (value == null) {
                    throw new NullPointerException();
                }

                secType_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearSecType() {

                // Resets to number 0, the same value that the no-argument message constructor
                // uses.
                secType_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Uses the proto3 variant of the superclass setter for unknown fields.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Shared all-defaults instance. newBuilder, toBuilder and Builder.mergeFrom compare
         * against it by identity.
         */
        private static final HkTimesharingMsg DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new HkTimesharingMsg();
        }

        public static HkTimesharingMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The single parser for this type. parsePartialFrom builds the message through the stream
         * constructor. AbstractParser's parseFrom variants wrap that call and reject uninitialized
         * results, which cannot occur here.
         */
        private static final Parser<HkTimesharingMsg>
                PARSER = new AbstractParser<HkTimesharingMsg>() {
            @Override
            public HkTimesharingMsg parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new HkTimesharingMsg(input, extensionRegistry);
            }
        };

        public static Parser<HkTimesharingMsg> parser() {
            return PARSER;
        }

        @Override
        public Parser<HkTimesharingMsg> getParserForType() {
            return PARSER;
        }

        @Override
        public HkTimesharingMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    /**
     * Both fields are set once in the static block below. The message class reads them through
     * getDescriptor and internalGetFieldAccessorTable.
     */
    private static final Descriptors.Descriptor
            internal_static_com_zenrira_push_probuf_HkTimesharingMsg_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable internal_static_com_zenrira_push_probuf_HkTimesharingMsg_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Stored by the descriptor assigner while the static block runs, and null before that.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized form of this message file's descriptor, split across several string pieces.
        // It is parsed when the class loads, so it must stay consistent with the field numbers and
        // accessor names used in this file.
        String[] descriptorData = {
                "\n\023HkTimesharing.proto\022\027com.zenrira.push.pr"
                        + "obuf\032\026PushCommonDefine.proto\"\324\001\n\020HkTimesh"
                        + "aringMsg\022\017\n\007assetId\030\001 \001(\t\022\021\n\ttimestamp\030"
                        + "\002 \001(\004\022\r\n\005price\030\003 \001(\t\022\020\n\010avgPrice\030\004 \001(\t\022\020"
                        + "\n\010preClose\030\005 \001(\t\022\020\n\010turnover\030\006 \001(\t\022\016\n\006vo"
                        + "lume\030\007 \001(\t\022\024\n\014joinToFiveTs\030\010 \001(\010\0221\n\007secT"
                        + "ype\030\t \001(\0162 .com.zenrira.push.probuf.SecTyp"
                        + "eB\031\n\027com.zenrira.push.probufb\006proto3"
        };
        // The callback receives the built file descriptor and stores it. Returning null means no
        // extensions need registering.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the file descriptor from the serialized data and links it to PushCommonDefine's
        // descriptor, which supplies the SecType enum that field 9 uses.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                PushCommonDefine.getDescriptor(),
                        }, assigner);

        // The first message type in the file is taken as HkTimesharingMsg's descriptor.
        internal_static_com_zenrira_push_probuf_HkTimesharingMsg_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are matched in order to the descriptor's fields and resolved to getter and
        // setter methods when ensureFieldAccessorsInitialized first runs. Renaming an accessor
        // without updating this list breaks reflection-based access.
        internal_static_com_zenrira_push_probuf_HkTimesharingMsg_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_zenrira_push_probuf_HkTimesharingMsg_descriptor,
                new String[]{"AssetId", "Timestamp", "Price", "AvgPrice", "PreClose", "Turnover", "Volume", "JoinToFiveTs", "SecType",});
        // The return value is discarded. The call only ensures that PushCommonDefine's class has
        // been initialized.
        PushCommonDefine.getDescriptor();
    }
}
