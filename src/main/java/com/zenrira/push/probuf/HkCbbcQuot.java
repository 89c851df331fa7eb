/*
 * Defines the HkCbbcQuotMsg protocol buffer message, a flat record of eighteen fields: sixteen
 * strings, a uint64 timestamp and a SecType enum. It also holds the message's Builder, its parser
 * and its descriptor wiring. Bytes enter through the static parseFrom overloads, which pass them
 * to PARSER; PARSER's constructor loop assigns each known tag to its field and keeps every other
 * tag as an unknown field. writeTo and getSerializedSize walk the same fields in field-number
 * order to turn the message back into bytes. The message itself has no setters, so changes go
 * through a Builder from newBuilder or toBuilder, and build or buildPartial copies the Builder's
 * values into a fresh instance. Descriptor-based reflection works only after the outer class's
 * static block has built the file descriptor, and that descriptor depends on PushCommonDefine's.
 */
package com.zenrira.push.probuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zenrira.push.probuf.PushCommonDefine.SecType;

import java.nio.ByteBuffer;

/**
 * Outer holder class that owns the file-level descriptor and the reflection table for
 * HkCbbcQuotMsg. Both are filled in by the static block at the bottom. It nests the message, its
 * Builder and the read-only accessor interface. Every descriptor-based feature of the nested types
 * reads these static fields, so those features work only once that block has finished.
 */
public final class HkCbbcQuot {
    /**
     * Private and empty, so the holder is only ever used through its static members and nested
     * types.
     */
    private HkCbbcQuot() {
    }

    /**
     * The full registry is cast to its lite supertype and passed to the overload below, so both
     * entry points behave the same way.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    /**
     * The body is empty, so registering through either overload leaves the given registry as it
     * was.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
    /**
     * Read-only view shared by HkCbbcQuotMsg and its Builder, so code that only reads quote values
     * can accept either one without forcing a build. Each string field is exposed twice, as a Java
     * String and as its UTF-8 bytes, and both describe the same text. In the implementations here
     * an unset string field reads as empty, never null.
     */
    public interface HkCbbcQuotMsgOrBuilder extends
            // @@protoc_insertion_point(interface_extends:com.zenrira.push.probuf.HkCbbcQuotMsg)
            com.google.protobuf.MessageOrBuilder {
        String getAssetId();
        ByteString
        getAssetIdBytes();

        /**
         * Carried on the wire as an unsigned 64-bit varint but returned as a signed long, so
         * values above Long.MAX_VALUE come back negative. Zero means either that the field was
         * absent or that it was explicitly zero; the encoding cannot tell these apart.
         */
        long getTimestamp();

        String getPrice();
        ByteString
        getPriceBytes();

        String getChange();
        ByteString
        getChangeBytes();

        String getChangePct();
        ByteString
        getChangePctBytes();

        String getHigh();
        ByteString
        getHighBytes();

        String getLow();
        ByteString
        getLowBytes();

        String getOpen();
        ByteString
        getOpenBytes();

        String getPreClose();
        ByteString
        getPreCloseBytes();

        String getVolume();
        ByteString
        getVolumeBytes();

        String getTurnover();
        ByteString
        getTurnoverBytes();

        String getRealLever();
        ByteString
        getRealLeverBytes();

        String getPremium();
        ByteString
        getPremiumBytes();

        String getBreakEven();
        ByteString
        getBreakEvenBytes();

        String getLotAmount();
        ByteString
        getLotAmountBytes();

        String getComplexStatus();
        ByteString
        getComplexStatusBytes();

        /**
         * Raw enum number as it was read or set, kept even when no SecType constant has that
         * number. getSecType is the mapped view of this same number.
         */
        int getSecTypeValue();
        SecType getSecType();

        String getDistanceToRecoverPrice();
        ByteString
        getDistanceToRecoverPriceBytes();
    }

    /**
     * Quote record whose field values never change after construction. The only internal writes
     * are the getters' swaps between String and ByteString, which change the representation but
     * not the text. Instances come from the parsing constructor, from Builder.buildPartial, or are
     * the shared DEFAULT_INSTANCE.
     */
    public static final class HkCbbcQuotMsg extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:com.zenrira.push.probuf.HkCbbcQuotMsg)
            HkCbbcQuotMsgOrBuilder {
        private static final long serialVersionUID = 0L;
        /**
         * Used only by Builder.buildPartial, which then copies every field onto the new instance;
         * the superclass constructor takes the builder's unknown fields.
         */
        private HkCbbcQuotMsg(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        /**
         * Sets the proto3 defaults (empty strings, zero timestamp, enum number 0), so any field
         * missing from the input still reads as a non-null default. Both DEFAULT_INSTANCE and the
         * parsing constructor start from here.
         */
        private HkCbbcQuotMsg() {
            assetId_ = "";
            timestamp_ = 0L;
            price_ = "";
            change_ = "";
            changePct_ = "";
            high_ = "";
            low_ = "";
            open_ = "";
            preClose_ = "";
            volume_ = "";
            turnover_ = "";
            realLever_ = "";
            premium_ = "";
            breakEven_ = "";
            lotAmount_ = "";
            complexStatus_ = "";
            secType_ = 0;
            distanceToRecoverPrice_ = "";
        }

        /**
         * Returns the fields whose tags the parser did not recognise. They are kept on the
         * instance so that writeTo emits them again and equals and hashCode take them into
         * account.
         */
        @Override
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        /**
         * Parsing constructor behind PARSER. It reads tags until the input ends, assigns each
         * known field, and stores everything else as unknown fields. A field that appears several
         * times keeps its last value, because each case simply overwrites the field.
         */
        private HkCbbcQuotMsg(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Starts from the defaults, so any field absent from the bytes reads as empty or zero
            // rather than null.
            this();
            // A null registry is refused before any bytes are read; otherwise the registry is
            // passed on to the unknown-field handler in the default branch.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Collects unrecognised fields during the loop. The finally block turns it into the
            // instance's unknownFields whether parsing succeeds or fails.
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns (fieldNumber << 3) | wireType, or 0 once the input is
                    // exhausted. The case labels below are these combined values, not field
                    // numbers.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Any tag not listed below lands here, including a known field number sent
                        // with a different wire type. For example, field 1 sent as a varint
                        // arrives as tag 8 (1 << 3 | 0) rather than 10 and is kept as an unknown
                        // field. parseUnknownFieldProto3 returns false for an end-group tag, which
                        // stops the loop.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2, meaning length-delimited.
                        // readStringRequireUtf8 rejects bytes that are not valid UTF-8 with
                        // InvalidProtocolBufferException, so any string stored here is valid text.
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            assetId_ = s;
                            break;
                        }
                        // Tag 16 is field 2 read as a varint (2 << 3 | 0); readUInt64 returns the
                        // raw 64 bits in a long.
                        case 16: {

                            timestamp_ = input.readUInt64();
                            break;
                        }
                        // Tag 26 is field 3 (3 << 3 | 2), read the same way as the asset id.
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            price_ = s;
                            break;
                        }
                        // Tag 34 is field 4 (4 << 3 | 2).
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            change_ = s;
                            break;
                        }
                        // Tag 42 is field 5 (5 << 3 | 2).
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            changePct_ = s;
                            break;
                        }
                        // Tag 50 is field 6 (6 << 3 | 2).
                        case 50: {
                            String s = input.readStringRequireUtf8();

                            high_ = s;
                            break;
                        }
                        // Tag 58 is field 7 (7 << 3 | 2).
                        case 58: {
                            String s = input.readStringRequireUtf8();

                            low_ = s;
                            break;
                        }
                        // Tag 66 is field 8 (8 << 3 | 2).
                        case 66: {
                            String s = input.readStringRequireUtf8();

                            open_ = s;
                            break;
                        }
                        // Tag 74 is field 9 (9 << 3 | 2).
                        case 74: {
                            String s = input.readStringRequireUtf8();

                            preClose_ = s;
                            break;
                        }
                        // Tag 82 is field 10 (10 << 3 | 2).
                        case 82: {
                            String s = input.readStringRequireUtf8();

                            volume_ = s;
                            break;
                        }
                        // Tag 90 is field 11 (11 << 3 | 2).
                        case 90: {
                            String s = input.readStringRequireUtf8();

                            turnover_ = s;
                            break;
                        }
                        // Tag 98 is field 12 (12 << 3 | 2).
                        case 98: {
                            String s = input.readStringRequireUtf8();

                            realLever_ = s;
                            break;
                        }
                        // Tag 106 is field 13 (13 << 3 | 2).
                        case 106: {
                            String s = input.readStringRequireUtf8();

                            premium_ = s;
                            break;
                        }
                        // Tag 114 is field 14 (14 << 3 | 2).
                        case 114: {
                            String s = input.readStringRequireUtf8();

                            breakEven_ = s;
                            break;
                        }
                        // Tag 122 is field 15 (15 << 3 | 2), the last tag value that still fits in
                        // a single varint byte.
                        case 122: {
                            String s = input.readStringRequireUtf8();

                            lotAmount_ = s;
                            break;
                        }
                        // Tag 130 is field 16 (16 << 3 | 2). From this field on, the tag itself
                        // takes two varint bytes on the wire, although readTag still returns the
                        // combined value.
                        case 130: {
                            String s = input.readStringRequireUtf8();

                            complexStatus_ = s;
                            break;
                        }
                        // Tag 136 is field 17 read as a varint (17 << 3 | 0). The raw number is
                        // stored without checking it against SecType, so an unknown number
                        // survives a parse-and-write round trip, and getSecType reports it as
                        // UNRECOGNIZED.
                        case 136: {
                            int rawValue = input.readEnum();

                            secType_ = rawValue;
                            break;
                        }
                        // Tag 146 is field 18 (18 << 3 | 2), the highest field number this loop
                        // handles.
                        case 146: {
                            String s = input.readStringRequireUtf8();

                            distanceToRecoverPrice_ = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled instance, so a caller such as Builder.mergeFrom can
                // still recover the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Any other I/O failure from the stream is wrapped the same way, so callers see
                // one exception type with the partial message attached.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even a partial message carries the
                // unknown fields seen before the error.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        /**
         * Message descriptor built by the outer class's static block; the Builder returns this
         * same object.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return HkCbbcQuot.internal_static_com_zenrira_push_probuf_HkCbbcQuotMsg_descriptor;
        }

        /**
         * Reflection table that maps descriptor fields to this class's accessors.
         * ensureFieldAccessorsInitialized binds it to the message and Builder classes on first
         * use.
         */
        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return HkCbbcQuot.internal_static_com_zenrira_push_probuf_HkCbbcQuotMsg_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            HkCbbcQuotMsg.class, Builder.class);
        }

        /**
         * Field numbers serve as the upper bits of the wire tag and as the per-field salt in
         * hashCode. Changing one breaks compatibility with bytes written earlier.
         */
        public static final int ASSETID_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString with the same text, whichever form was asked for
         * last. It is volatile so that a converted value cached by one thread is seen whole by
         * other threads.
         */
        private volatile Object assetId_;

        /**
         * Decodes a ByteString once and caches the resulting String; a String already in place is
         * returned directly.
         */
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
         * Mirror of getAssetId that encodes the text and caches the UTF-8 bytes. Alternating calls
         * to the two getters convert again each time, because each call replaces the cached form
         * with its own.
         */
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
         * Field 2, the only 64-bit numeric field of the message.
         */
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        /**
         * Stored as a plain long; 0 is both the default and the value that writeTo leaves out.
         */
        private long timestamp_;

        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * Field 3. This field and each string field after it use the same String-or-ByteString
         * caching as assetId_.
         */
        public static final int PRICE_FIELD_NUMBER = 3;
        private volatile Object price_;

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

        public static final int CHANGE_FIELD_NUMBER = 4;
        private volatile Object change_;

        public String getChange() {
            Object ref = change_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                change_ = s;
                return s;
            }
        }

        public ByteString
        getChangeBytes() {
            Object ref = change_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                change_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int CHANGEPCT_FIELD_NUMBER = 5;
        private volatile Object changePct_;

        public String getChangePct() {
            Object ref = changePct_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                changePct_ = s;
                return s;
            }
        }

        public ByteString
        getChangePctBytes() {
            Object ref = changePct_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                changePct_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int HIGH_FIELD_NUMBER = 6;
        private volatile Object high_;

        public String getHigh() {
            Object ref = high_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                high_ = s;
                return s;
            }
        }

        public ByteString
        getHighBytes() {
            Object ref = high_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                high_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int LOW_FIELD_NUMBER = 7;
        private volatile Object low_;

        public String getLow() {
            Object ref = low_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                low_ = s;
                return s;
            }
        }

        public ByteString
        getLowBytes() {
            Object ref = low_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                low_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int OPEN_FIELD_NUMBER = 8;
        private volatile Object open_;

        public String getOpen() {
            Object ref = open_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                open_ = s;
                return s;
            }
        }

        public ByteString
        getOpenBytes() {
            Object ref = open_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                open_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int PRECLOSE_FIELD_NUMBER = 9;
        private volatile Object preClose_;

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

        public static final int VOLUME_FIELD_NUMBER = 10;
        private volatile Object volume_;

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

        public static final int TURNOVER_FIELD_NUMBER = 11;
        private volatile Object turnover_;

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

        public static final int REALLEVER_FIELD_NUMBER = 12;
        private volatile Object realLever_;

        public String getRealLever() {
            Object ref = realLever_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                realLever_ = s;
                return s;
            }
        }

        public ByteString
        getRealLeverBytes() {
            Object ref = realLever_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                realLever_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int PREMIUM_FIELD_NUMBER = 13;
        private volatile Object premium_;

        public String getPremium() {
            Object ref = premium_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                premium_ = s;
                return s;
            }
        }

        public ByteString
        getPremiumBytes() {
            Object ref = premium_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                premium_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int BREAKEVEN_FIELD_NUMBER = 14;
        private volatile Object breakEven_;

        public String getBreakEven() {
            Object ref = breakEven_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                breakEven_ = s;
                return s;
            }
        }

        public ByteString
        getBreakEvenBytes() {
            Object ref = breakEven_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                breakEven_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int LOTAMOUNT_FIELD_NUMBER = 15;
        private volatile Object lotAmount_;

        public String getLotAmount() {
            Object ref = lotAmount_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                lotAmount_ = s;
                return s;
            }
        }

        public ByteString
        getLotAmountBytes() {
            Object ref = lotAmount_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                lotAmount_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int COMPLEXSTATUS_FIELD_NUMBER = 16;
        private volatile Object complexStatus_;

        public String getComplexStatus() {
            Object ref = complexStatus_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                complexStatus_ = s;
                return s;
            }
        }

        public ByteString
        getComplexStatusBytes() {
            Object ref = complexStatus_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                complexStatus_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 17, the only enum field; its tag is read as a varint.
         */
        public static final int SECTYPE_FIELD_NUMBER = 17;
        /**
         * Holds the raw enum number rather than a SecType reference, so numbers the enum does not
         * define are kept as they are.
         */
        private int secType_;

        /**
         * Returns the stored number unchanged, whether or not it maps to a constant.
         */
        public int getSecTypeValue() {
            return secType_;
        }

        /**
         * SecType.valueOf returns null for a number that has no constant. That case becomes
         * UNRECOGNIZED instead of being passed on, so callers never receive null.
         */
        public SecType getSecType() {
            SecType result = SecType.valueOf(secType_);
            return result == null ? SecType.UNRECOGNIZED : result;
        }

        /**
         * Field 18, the highest field number; its tag 146 takes two varint bytes.
         */
        public static final int DISTANCETORECOVERPRICE_FIELD_NUMBER = 18;
        private volatile Object distanceToRecoverPrice_;

        public String getDistanceToRecoverPrice() {
            Object ref = distanceToRecoverPrice_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                distanceToRecoverPrice_ = s;
                return s;
            }
        }

        public ByteString
        getDistanceToRecoverPriceBytes() {
            Object ref = distanceToRecoverPrice_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                distanceToRecoverPrice_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        
        /**
         * Cached result of isInitialized: -1 means not yet computed, 0 means false and 1 means
         * true.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // There is nothing to check, so the first call records 1 and every call returns true.
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending field-number order and skips every field that holds its
         * default, so an all-default message writes only its unknown fields. Each string check
         * calls the Bytes getter first. That call leaves the field holding a ByteString, which
         * writeString then emits without encoding the text again.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (!getAssetIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, assetId_);
            }
            // A zero timestamp is left out; on reading it comes back as 0 anyway, through the
            // defaults.
            if (timestamp_ != 0L) {
                output.writeUInt64(2, timestamp_);
            }
            if (!getPriceBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, price_);
            }
            if (!getChangeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, change_);
            }
            if (!getChangePctBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, changePct_);
            }
            if (!getHighBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, high_);
            }
            if (!getLowBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, low_);
            }
            if (!getOpenBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, open_);
            }
            if (!getPreCloseBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, preClose_);
            }
            if (!getVolumeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 10, volume_);
            }
            if (!getTurnoverBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, turnover_);
            }
            if (!getRealLeverBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 12, realLever_);
            }
            if (!getPremiumBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 13, premium_);
            }
            if (!getBreakEvenBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 14, breakEven_);
            }
            if (!getLotAmountBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 15, lotAmount_);
            }
            if (!getComplexStatusBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 16, complexStatus_);
            }
            // The enum is written only when its number differs from SecType.STK's number.
            // getSerializedSize uses the same test, so the computed size and the bytes written
            // stay in step.
            if (secType_ != SecType.STK.getNumber()) {
                output.writeEnum(17, secType_);
            }
            // Field 18 is written last among the known fields, keeping the output in ascending
            // field-number order.
            if (!getDistanceToRecoverPriceBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 18, distanceToRecoverPrice_);
            }
            // Unknown fields are appended after the known ones, so bytes this class could not
            // interpret pass through unchanged.
            unknownFields.writeTo(output);
        }

        /**
         * Computes the exact byte count that writeTo will produce, using the same skip rules, and
         * memoizes it in memoizedSize, which holds -1 until the first computation. For example, an
         * assetId of "ABC" on its own costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!getAssetIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, assetId_);
            }
            // Varint size grows with the value: a timestamp of 300 needs 2 bytes plus 1 tag byte,
            // 3 in all, while a value with the top bit set needs 10 bytes plus the tag.
            if (timestamp_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(2, timestamp_);
            }
            if (!getPriceBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, price_);
            }
            if (!getChangeBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, change_);
            }
            if (!getChangePctBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, changePct_);
            }
            if (!getHighBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, high_);
            }
            if (!getLowBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(7, low_);
            }
            if (!getOpenBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(8, open_);
            }
            if (!getPreCloseBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(9, preClose_);
            }
            if (!getVolumeBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(10, volume_);
            }
            if (!getTurnoverBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(11, turnover_);
            }
            if (!getRealLeverBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(12, realLever_);
            }
            if (!getPremiumBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(13, premium_);
            }
            if (!getBreakEvenBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(14, breakEven_);
            }
            if (!getLotAmountBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(15, lotAmount_);
            }
            if (!getComplexStatusBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(16, complexStatus_);
            }
            // Field 17's tag is 136, which takes two varint bytes, so even enum number 1 costs 3
            // bytes in total.
            if (secType_ != SecType.STK.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(17, secType_);
            }
            if (!getDistanceToRecoverPriceBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(18, distanceToRecoverPrice_);
            }
            // Unknown fields count too, matching the write order in writeTo.
            size += unknownFields.getSerializedSize();
            // The cached size stays valid for the instance's lifetime because its field values
            // never change; the getters' String/ByteString swaps do not alter the encoded size.
            memoizedSize = size;
            return size;
        }

        /**
         * Compares field by field through the String getters. A field held as a String in one
         * instance and as a ByteString in the other therefore still compares equal when the text
         * matches. An object of any other type falls back to the superclass comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof HkCbbcQuotMsg)) {
                return super.equals(obj);
            }
            HkCbbcQuotMsg other = (HkCbbcQuotMsg) obj;

            boolean result = true;
            result = result && getAssetId()
                    .equals(other.getAssetId());
            result = result && (getTimestamp()
                    == other.getTimestamp());
            result = result && getPrice()
                    .equals(other.getPrice());
            result = result && getChange()
                    .equals(other.getChange());
            result = result && getChangePct()
                    .equals(other.getChangePct());
            result = result && getHigh()
                    .equals(other.getHigh());
            result = result && getLow()
                    .equals(other.getLow());
            result = result && getOpen()
                    .equals(other.getOpen());
            result = result && getPreClose()
                    .equals(other.getPreClose());
            result = result && getVolume()
                    .equals(other.getVolume());
            result = result && getTurnover()
                    .equals(other.getTurnover());
            result = result && getRealLever()
                    .equals(other.getRealLever());
            result = result && getPremium()
                    .equals(other.getPremium());
            result = result && getBreakEven()
                    .equals(other.getBreakEven());
            result = result && getLotAmount()
                    .equals(other.getLotAmount());
            result = result && getComplexStatus()
                    .equals(other.getComplexStatus());
            // Compared by raw number, so two different unrecognised numbers are unequal even
            // though both report UNRECOGNIZED.
            result = result && secType_ == other.secType_;
            result = result && getDistanceToRecoverPrice()
                    .equals(other.getDistanceToRecoverPrice());
            // Unknown fields must match as well, so two messages with equal known fields can still
            // be unequal.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Mixes in the descriptor, then each field's number and value, using int arithmetic that
         * wraps on overflow. The result is cached in memoizedHashCode, where 0 means not yet
         * computed, so a hash that happens to be 0 is recomputed on every call. The first step
         * turns 41 into 19 * 41 + descriptorHash, that is 779 + descriptorHash.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Including the descriptor keeps this type's hashes apart from those of other message
            // types that hold similar values.
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + ASSETID_FIELD_NUMBER;
            hash = (53 * hash) + getAssetId().hashCode();
            hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
            // Internal.hashLong folds the 64-bit timestamp into an int by XORing its high and low
            // halves.
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getTimestamp());
            hash = (37 * hash) + PRICE_FIELD_NUMBER;
            hash = (53 * hash) + getPrice().hashCode();
            hash = (37 * hash) + CHANGE_FIELD_NUMBER;
            hash = (53 * hash) + getChange().hashCode();
            hash = (37 * hash) + CHANGEPCT_FIELD_NUMBER;
            hash = (53 * hash) + getChangePct().hashCode();
            hash = (37 * hash) + HIGH_FIELD_NUMBER;
            hash = (53 * hash) + getHigh().hashCode();
            hash = (37 * hash) + LOW_FIELD_NUMBER;
            hash = (53 * hash) + getLow().hashCode();
            hash = (37 * hash) + OPEN_FIELD_NUMBER;
            hash = (53 * hash) + getOpen().hashCode();
            hash = (37 * hash) + PRECLOSE_FIELD_NUMBER;
            hash = (53 * hash) + getPreClose().hashCode();
            hash = (37 * hash) + VOLUME_FIELD_NUMBER;
            hash = (53 * hash) + getVolume().hashCode();
            hash = (37 * hash) + TURNOVER_FIELD_NUMBER;
            hash = (53 * hash) + getTurnover().hashCode();
            hash = (37 * hash) + REALLEVER_FIELD_NUMBER;
            hash = (53 * hash) + getRealLever().hashCode();
            hash = (37 * hash) + PREMIUM_FIELD_NUMBER;
            hash = (53 * hash) + getPremium().hashCode();
            hash = (37 * hash) + BREAKEVEN_FIELD_NUMBER;
            hash = (53 * hash) + getBreakEven().hashCode();
            hash = (37 * hash) + LOTAMOUNT_FIELD_NUMBER;
            hash = (53 * hash) + getLotAmount().hashCode();
            hash = (37 * hash) + COMPLEXSTATUS_FIELD_NUMBER;
            hash = (53 * hash) + getComplexStatus().hashCode();
            hash = (37 * hash) + SECTYPE_FIELD_NUMBER;
            // The raw enum number is added directly, consistent with equals comparing raw numbers.
            hash = (53 * hash) + secType_;
            hash = (37 * hash) + DISTANCETORECOVERPRICE_FIELD_NUMBER;
            hash = (53 * hash) + getDistanceToRecoverPrice().hashCode();
            // Unknown fields contribute last, matching equals.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Each parseFrom overload passes its input to PARSER. The in-memory forms throw
         * InvalidProtocolBufferException on malformed bytes, including invalid UTF-8 in a string
         * field.
         */
        public static HkCbbcQuotMsg parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        /**
         * The registry variants pass the registry down to the parsing constructor, which rejects a
         * null registry.
         */
        public static HkCbbcQuotMsg parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static HkCbbcQuotMsg parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static HkCbbcQuotMsg parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static HkCbbcQuotMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static HkCbbcQuotMsg parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Reads to the end of the stream. parseWithIOException rethrows an I/O failure that was
         * wrapped during parsing as the original IOException.
         */
        public static HkCbbcQuotMsg parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }
        public static HkCbbcQuotMsg parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Expects a varint length prefix before the message bytes, so several messages can be read
         * one after another from a single stream.
         */
        public static HkCbbcQuotMsg parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }
        public static HkCbbcQuotMsg parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Parses from a CodedInputStream the caller already owns, reading until that stream's end
         * or its current limit makes readTag return 0.
         */
        public static HkCbbcQuotMsg parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }
        public static HkCbbcQuotMsg parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Returns a fresh, empty Builder, the same as newBuilder().
         */
        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * toBuilder on DEFAULT_INSTANCE takes its shortcut and returns a new empty Builder without
         * merging.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Starts empty and merges the prototype. Merging onto an empty builder copies exactly the
         * prototype's non-default fields, so the result matches the prototype field for field.
         */
        public static Builder newBuilder(HkCbbcQuotMsg prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * A default instance needs no merge; any other instance is copied in through mergeFrom,
         * which skips its default-valued fields.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Creates a Builder nested under a parent builder; the base class notifies that parent
         * through onChanged when this builder is modified.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Mutable counterpart of HkCbbcQuotMsg with the same fields and defaults. Every setter,
         * clear and merge calls onChanged, so a parent builder, if there is one, learns of the
         * change. build and buildPartial copy the current values into a new message, and the
         * builder can go on being changed afterwards.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:com.zenrira.push.probuf.HkCbbcQuotMsg)
                HkCbbcQuotMsgOrBuilder {
            /**
             * Same descriptor as the message's, exposed on the builder for reflection.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return HkCbbcQuot.internal_static_com_zenrira_push_probuf_HkCbbcQuotMsg_descriptor;
            }

            /**
             * The same table the message uses, bound to both classes, so reflective reads and
             * writes on the builder resolve to its own accessors.
             */
            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return HkCbbcQuot.internal_static_com_zenrira_push_probuf_HkCbbcQuotMsg_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                HkCbbcQuotMsg.class, Builder.class);
            }

            /**
             * Reached through newBuilder and toBuilder; this builder has no parent to notify.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Used by newBuilderForType(parent); super(parent) registers the parent to be told
             * about changes.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * The if body is empty, so this call has no effect on this builder whichever way
             * alwaysUseFieldBuilders is set.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }
            /**
             * Returns every field to its proto3 default; super.clear also drops any unknown fields
             * gathered so far.
             */
            @Override
            public Builder clear() {
                super.clear();
                assetId_ = "";

                timestamp_ = 0L;

                price_ = "";

                change_ = "";

                changePct_ = "";

                high_ = "";

                low_ = "";

                open_ = "";

                preClose_ = "";

                volume_ = "";

                turnover_ = "";

                realLever_ = "";

                premium_ = "";

                breakEven_ = "";

                lotAmount_ = "";

                complexStatus_ = "";

                // Enum number 0, the same default the message's no-arg constructor uses.
                secType_ = 0;

                distanceToRecoverPrice_ = "";

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return HkCbbcQuot.internal_static_com_zenrira_push_probuf_HkCbbcQuotMsg_descriptor;
            }

            /**
             * Returns the shared empty instance, not a snapshot of this builder.
             */
            @Override
            public HkCbbcQuotMsg getDefaultInstanceForType() {
                return HkCbbcQuotMsg.getDefaultInstance();
            }

            /**
             * isInitialized always returns true for this message, so build never throws here and
             * behaves like buildPartial.
             */
            @Override
            public HkCbbcQuotMsg build() {
                HkCbbcQuotMsg result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public HkCbbcQuotMsg buildPartial() {
                // Copies references to the builder's current String or ByteString objects. Both
                // types are immutable, so later setter calls reassign the builder's fields and
                // leave the built message untouched.
                HkCbbcQuotMsg result = new HkCbbcQuotMsg(this);
                result.assetId_ = assetId_;
                result.timestamp_ = timestamp_;
                result.price_ = price_;
                result.change_ = change_;
                result.changePct_ = changePct_;
                result.high_ = high_;
                result.low_ = low_;
                result.open_ = open_;
                result.preClose_ = preClose_;
                result.volume_ = volume_;
                result.turnover_ = turnover_;
                result.realLever_ = realLever_;
                result.premium_ = premium_;
                result.breakEven_ = breakEven_;
                result.lotAmount_ = lotAmount_;
                result.complexStatus_ = complexStatus_;
                result.secType_ = secType_;
                result.distanceToRecoverPrice_ = distanceToRecoverPrice_;
                onBuilt();
                return result;
            }

            /**
             * Returns a Builder whose field values match this one. This override and the ones
             * after it only narrow the return type, so calls chain as Builder.
             */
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
            /**
             * A message of the same type takes the typed path below; any other message goes
             * through the superclass's descriptor-driven merge.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof HkCbbcQuotMsg) {
                    return mergeFrom((HkCbbcQuotMsg)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only the fields of other that differ from their defaults and leaves the rest
             * of this builder unchanged, so a merge can never clear a field. For example, a
             * builder price of "12.3" merged with another price of "" stays "12.3", while another
             * price of "12.5" replaces it. Unknown fields are merged rather than replaced.
             */
            public Builder mergeFrom(HkCbbcQuotMsg other) {
                // Identity check: the shared empty instance has nothing to contribute, so the
                // method returns before even calling onChanged.
                if (other == HkCbbcQuotMsg.getDefaultInstance()) return this;
                if (!other.getAssetId().isEmpty()) {
                    // Takes the other message's raw field object, String or ByteString as it is,
                    // so the merge performs no UTF-8 conversion.
                    assetId_ = other.assetId_;
                    onChanged();
                }
                // Goes through setTimestamp, which also calls onChanged.
                if (other.getTimestamp() != 0L) {
                    setTimestamp(other.getTimestamp());
                }
                if (!other.getPrice().isEmpty()) {
                    price_ = other.price_;
                    onChanged();
                }
                if (!other.getChange().isEmpty()) {
                    change_ = other.change_;
                    onChanged();
                }
                if (!other.getChangePct().isEmpty()) {
                    changePct_ = other.changePct_;
                    onChanged();
                }
                if (!other.getHigh().isEmpty()) {
                    high_ = other.high_;
                    onChanged();
                }
                if (!other.getLow().isEmpty()) {
                    low_ = other.low_;
                    onChanged();
                }
                if (!other.getOpen().isEmpty()) {
                    open_ = other.open_;
                    onChanged();
                }
                if (!other.getPreClose().isEmpty()) {
                    preClose_ = other.preClose_;
                    onChanged();
                }
                if (!other.getVolume().isEmpty()) {
                    volume_ = other.volume_;
                    onChanged();
                }
                if (!other.getTurnover().isEmpty()) {
                    turnover_ = other.turnover_;
                    onChanged();
                }
                if (!other.getRealLever().isEmpty()) {
                    realLever_ = other.realLever_;
                    onChanged();
                }
                if (!other.getPremium().isEmpty()) {
                    premium_ = other.premium_;
                    onChanged();
                }
                if (!other.getBreakEven().isEmpty()) {
                    breakEven_ = other.breakEven_;
                    onChanged();
                }
                if (!other.getLotAmount().isEmpty()) {
                    lotAmount_ = other.lotAmount_;
                    onChanged();
                }
                if (!other.getComplexStatus().isEmpty()) {
                    complexStatus_ = other.complexStatus_;
                    onChanged();
                }
                // Tests the raw number against 0, so any non-zero number, recognised or not, is
                // carried across.
                if (other.secType_ != 0) {
                    setSecTypeValue(other.getSecTypeValue());
                }
                if (!other.getDistanceToRecoverPrice().isEmpty()) {
                    distanceToRecoverPrice_ = other.distanceToRecoverPrice_;
                    onChanged();
                }
                // Unknown fields are combined with this builder's own rather than replacing them.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * No field is required, so a builder is always ready to build.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole message from the input and merges it in. If parsing fails midway, the
             * finally block still merges the fields read before the failure and the exception is
             * then rethrown, so the builder can end up partly updated.
             */
            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                HkCbbcQuotMsg parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partly parsed message that the parsing constructor attached to
                    // the exception.
                    parsedMessage = (HkCbbcQuotMsg) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying IOException when the error began
                    // as one, and this exception itself otherwise.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder copy of field 1, starting as an empty String. Like the message's field, it
             * can hold either a String or a ByteString.
             */
            private Object assetId_ = "";

            /**
             * Same decode-and-cache logic as the message getter, with the branches in the opposite
             * order; the result is identical.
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

            /**
             * When setAssetIdBytes stored a ByteString, this returns it as it is, without encoding
             * again.
             */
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
             * Null is refused with NullPointerException. Any non-null String is stored, including
             * an empty one, and writeTo then leaves an empty value out.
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
             * Resets the field to the default instance's value, the empty string.
             */
            public Builder clearAssetId() {

                assetId_ = getDefaultInstance().getAssetId();
                onChanged();
                return this;
            }

            /**
             * Checks that the bytes are well-formed UTF-8 before storing them, matching the check
             * the parser makes on read, so bytes stored here decode as text later.
             */
            public Builder setAssetIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                assetId_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of the timestamp, 0 until it is set or merged.
             */
            private long timestamp_ ;

            public long getTimestamp() {
                return timestamp_;
            }

            /**
             * Accepts any long. A negative value is written as its unsigned 64-bit pattern, which
             * takes ten varint bytes.
             */
            public Builder setTimestamp(long value) {

                timestamp_ = value;
                onChanged();
                return this;
            }

            /**
             * Back to 0, which writeTo leaves out.
             */
            public Builder clearTimestamp() {

                timestamp_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 3, empty until it is set or merged.
             */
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
             * Refuses null in the same way as setAssetId; the text setters for the later fields
             * keep the same rule.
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
             * Rejects malformed UTF-8 before storing, like setAssetIdBytes.
             */
            public Builder setPriceBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                price_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 4.
             */
            private Object change_ = "";

            public String getChange() {
                Object ref = change_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    change_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getChangeBytes() {
                Object ref = change_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    change_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setChange(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                change_ = value;
                onChanged();
                return this;
            }

            public Builder clearChange() {

                change_ = getDefaultInstance().getChange();
                onChanged();
                return this;
            }

            public Builder setChangeBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                change_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 5.
             */
            private Object changePct_ = "";

            public String getChangePct() {
                Object ref = changePct_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    changePct_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getChangePctBytes() {
                Object ref = changePct_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    changePct_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setChangePct(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                changePct_ = value;
                onChanged();
                return this;
            }

            public Builder clearChangePct() {

                changePct_ = getDefaultInstance().getChangePct();
                onChanged();
                return this;
            }

            public Builder setChangePctBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                changePct_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 6.
             */
            private Object high_ = "";

            public String getHigh() {
                Object ref = high_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    high_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getHighBytes() {
                Object ref = high_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    high_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setHigh(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                high_ = value;
                onChanged();
                return this;
            }

            public Builder clearHigh() {

                high_ = getDefaultInstance().getHigh();
                onChanged();
                return this;
            }

            public Builder setHighBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                high_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 7.
             */
            private Object low_ = "";

            public String getLow() {
                Object ref = low_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    low_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getLowBytes() {
                Object ref = low_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    low_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setLow(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                low_ = value;
                onChanged();
                return this;
            }

            public Builder clearLow() {

                low_ = getDefaultInstance().getLow();
                onChanged();
                return this;
            }

            public Builder setLowBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                low_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 8.
             */
            private Object open_ = "";

            public String getOpen() {
                Object ref = open_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    open_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getOpenBytes() {
                Object ref = open_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    open_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setOpen(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                open_ = value;
                onChanged();
                return this;
            }

            public Builder clearOpen() {

                open_ = getDefaultInstance().getOpen();
                onChanged();
                return this;
            }

            public Builder setOpenBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                open_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 9.
             */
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
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                preClose_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 10.
             */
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
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                volume_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 11.
             */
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
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                turnover_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 12.
             */
            private Object realLever_ = "";

            public String getRealLever() {
                Object ref = realLever_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    realLever_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getRealLeverBytes() {
                Object ref = realLever_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    realLever_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setRealLever(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                realLever_ = value;
                onChanged();
                return this;
            }

            public Builder clearRealLever() {

                realLever_ = getDefaultInstance().getRealLever();
                onChanged();
                return this;
            }

            public Builder setRealLeverBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                realLever_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 13.
             */
            private Object premium_ = "";

            public String getPremium() {
                Object ref = premium_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    premium_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getPremiumBytes() {
                Object ref = premium_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    premium_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setPremium(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                premium_ = value;
                onChanged();
                return this;
            }

            public Builder clearPremium() {

                premium_ = getDefaultInstance().getPremium();
                onChanged();
                return this;
            }

            public Builder setPremiumBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                premium_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 14.
             */
            private Object breakEven_ = "";

            public String getBreakEven() {
                Object ref = breakEven_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    breakEven_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getBreakEvenBytes() {
                Object ref = breakEven_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    breakEven_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setBreakEven(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                breakEven_ = value;
                onChanged();
                return this;
            }

            public Builder clearBreakEven() {

                breakEven_ = getDefaultInstance().getBreakEven();
                onChanged();
                return this;
            }

            public Builder setBreakEvenBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                breakEven_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 15.
             */
            private Object lotAmount_ = "";

            public String getLotAmount() {
                Object ref = lotAmount_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    lotAmount_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getLotAmountBytes() {
                Object ref = lotAmount_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    lotAmount_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setLotAmount(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                lotAmount_ = value;
                onChanged();
                return this;
            }

            public Builder clearLotAmount() {

                lotAmount_ = getDefaultInstance().getLotAmount();
                onChanged();
                return this;
            }

            public Builder setLotAmountBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                lotAmount_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 16, the first field whose tag takes two bytes on the wire.
             */
            private Object complexStatus_ = "";

            public String getComplexStatus() {
                Object ref = complexStatus_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    complexStatus_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getComplexStatusBytes() {
                Object ref = complexStatus_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    complexStatus_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setComplexStatus(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                complexStatus_ = value;
                onChanged();
                return this;
            }

            public Builder clearComplexStatus() {

                complexStatus_ = getDefaultInstance().getComplexStatus();
                onChanged();
                return this;
            }

            public Builder setComplexStatusBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                complexStatus_ = value;
                onChanged();
                return this;
            }

            /**
             * Raw enum number, 0 by default, so unrecognised numbers can be held and merged like
             * any other value.
             */
            private int secType_ = 0;

            public int getSecTypeValue() {
                return secType_;
            }

            /**
             * Stores any int without checking it against SecType. An unmapped number is written as
             * it is, and getSecType later reads it back as UNRECOGNIZED.
             */
            public Builder setSecTypeValue(int value) {

                secType_ = value;
                onChanged();
                return this;
            }

            /**
             * Maps the raw number in the same way as the message getter and never returns null.
             */
            public SecType getSecType() {
                SecType result = SecType.valueOf(secType_);
                return result == null ? SecType.UNRECOGNIZED : result;
            }

            /**
             * Stores the constant's number; null is refused.
             */
            public Builder setSecType(SecType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                secType_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * Back to number 0, the same value that clear uses.
             */
            public Builder clearSecType() {

                secType_ = 0;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 18.
             */
            private Object distanceToRecoverPrice_ = "";

            public String getDistanceToRecoverPrice() {
                Object ref = distanceToRecoverPrice_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    distanceToRecoverPrice_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getDistanceToRecoverPriceBytes() {
                Object ref = distanceToRecoverPrice_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    distanceToRecoverPrice_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setDistanceToRecoverPrice(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                distanceToRecoverPrice_ = value;
                onChanged();
                return this;
            }

            public Builder clearDistanceToRecoverPrice() {

                distanceToRecoverPrice_ = getDefaultInstance().getDistanceToRecoverPrice();
                onChanged();
                return this;
            }

            public Builder setDistanceToRecoverPriceBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                distanceToRecoverPrice_ = value;
                onChanged();
                return this;
            }
            /**
             * Uses the proto3 variant of the base method to replace this builder's unknown fields.
             */
            @Override
            public final Builder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            /**
             * Merges the given unknown fields into those already held; mergeFrom(HkCbbcQuotMsg)
             * relies on this.
             */
            @Override
            public final Builder mergeUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Shared empty message returned by getDefaultInstance. mergeFrom and toBuilder compare
         * against it by identity, so there must be exactly one such instance.
         */
        private static final HkCbbcQuotMsg DEFAULT_INSTANCE;
        static {
            // Built with the no-arg constructor, so every field holds its default.
            DEFAULT_INSTANCE = new HkCbbcQuotMsg();
        }

        public static HkCbbcQuotMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The single parser for this type. parsePartialFrom delegates to the parsing constructor,
         * and the inherited parseFrom methods add the isInitialized check, which always passes
         * here.
         */
        private static final com.google.protobuf.Parser<HkCbbcQuotMsg>
                PARSER = new com.google.protobuf.AbstractParser<HkCbbcQuotMsg>() {
            @Override
            public HkCbbcQuotMsg parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                // Each call creates a new instance; the tag loop lives in the constructor, not in
                // the parser.
                return new HkCbbcQuotMsg(input, extensionRegistry);
            }
        };

        /**
         * Returns the same instance as getParserForType, for callers that have no message at hand.
         */
        public static com.google.protobuf.Parser<HkCbbcQuotMsg> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<HkCbbcQuotMsg> getParserForType() {
            return PARSER;
        }

        @Override
        public HkCbbcQuotMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Filled once by the static block below and read by the getDescriptor methods of the message
     * and the builder.
     */
    private static final Descriptors.Descriptor
            internal_static_com_zenrira_push_probuf_HkCbbcQuotMsg_descriptor;
    /**
     * Reflection table built from the message descriptor and the accessor name list below.
     */
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_com_zenrira_push_probuf_HkCbbcQuotMsg_fieldAccessorTable;

    /**
     * Returns the file-level descriptor, which is available once this class's static initialiser
     * has run.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Assigned inside the assigner callback while the descriptor is being built, which is why it
     * is not final.
     */
    private static  Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized form of the schema, split across string literals. Its field names, numbers
        // and types must agree with the tags and accessors used by the parsing, writing and
        // reflection code in this class.
        String[] descriptorData = {
                "\n\020HkCbbcQuot.proto\022\027com.zenrira.push.probu" +
                        "f\032\026PushCommonDefine.proto\"\366\002\n\rHkCbbcQuot" +
                        "Msg\022\017\n\007assetId\030\001 \001(\t\022\021\n\ttimestamp\030\002 \001(\004" +
                        "\022\r\n\005price\030\003 \001(\t\022\016\n\006change\030\004 \001(\t\022\021\n\tchang" +
                        "ePct\030\005 \001(\t\022\f\n\004high\030\006 \001(\t\022\013\n\003low\030\007 \001(\t\022\f" +
                        "\n\004open\030\010 \001(\t\022\020\n\010preClose\030\t \001(\t\022\016\n\006volume" +
                        "\030\n \001(\t\022\020\n\010turnover\030\013 \001(\t\022\021\n\trealLever\030\014" +
                        " \001(\t\022\017\n\007premium\030\r \001(\t\022\021\n\tbreakEven\030\016 \001(\t" +
                        "\022\021\n\tlotAmount\030\017 \001(\t\022\025\n\rcomplexStatus\030\020 \001" +
                        "(\t\0221\n\007secType\030\021 \001(\0162 .com.zenrira.push.prob" +
                        "uf.SecType\022\036\n\026distanceToRecoverPrice\030\022 \001" +
                        "(\tB\031\n\027com.zenrira.push.probufb\006proto3"
        };
        // Callback that receives the finished FileDescriptor and stores it in descriptor.
        // Returning null means no extension registry is supplied.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the FileDescriptor from the serialized bytes. The dependency array holds
        // PushCommonDefine's descriptor, where the SecType type of field 17 comes from, so that
        // descriptor is built first.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                                PushCommonDefine.getDescriptor(),
                        }, assigner);
        // The first message type in the file is taken as HkCbbcQuotMsg's descriptor.
        internal_static_com_zenrira_push_probuf_HkCbbcQuotMsg_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Each name is a stem that the table combines with prefixes such as get and set to find
        // accessor methods by reflection. The list must therefore follow the descriptor's field
        // order and match the method names exactly.
        internal_static_com_zenrira_push_probuf_HkCbbcQuotMsg_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_zenrira_push_probuf_HkCbbcQuotMsg_descriptor,
                new String[] { "AssetId", "Timestamp", "Price", "Change", "ChangePct", "High", "Low", "Open", "PreClose", "Volume", "Turnover", "RealLever", "Premium", "BreakEven", "LotAmount", "ComplexStatus", "SecType", "DistanceToRecoverPrice", });
        // Calls PushCommonDefine.getDescriptor once more and discards the result; the call makes
        // sure that class has been initialised by the time this block ends.
        PushCommonDefine.getDescriptor();
    }

    // @@protoc_insertion_point(outer_class_scope)
}
