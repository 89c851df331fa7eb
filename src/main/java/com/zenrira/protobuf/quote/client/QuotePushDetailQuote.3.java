package com.zenrira.protobuf.quote.client;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class QuotePushDetailQuote {
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_QuotePushDetailQuoteMsg_fieldAccessorTable;

    public static final class QuotePushDetailQuoteMsg extends GeneratedMessageV3
            implements QuotePushDetailQuoteMsgOrBuilder {
        private int bitField0_;
        /**
         * Declared as Object so the field can hold either the decoded String or the raw bytes read
         * from the wire.
         */
        private volatile Object assetId_;
        private volatile Object complexStatusDesc_;
        private List<QuoteCommonDefine.Order> bids_;
        private List<QuoteCommonDefine.Order> asks_;
        /**
         * Wrapper types let null stand for "absent", so a real zero count or price can be told
         * apart from no value.
         */
        private Wrapper.UInt32Value evenNum_;
        private Wrapper.UInt32Value downNum_;
        private Wrapper.UInt32Value upNum_;
        private Wrapper.UInt64Value outter_;
        private Wrapper.UInt64Value inner_;
        private Wrapper.FloatValue peTtm_;
        private Wrapper.FloatValue pe_;
        private Wrapper.DoubleValue circulationMktVal_;
        private Wrapper.DoubleValue totalMktVal_;
        private Wrapper.FloatValue swing_;
        private Wrapper.FloatValue volumeRate_;
        private Wrapper.FloatValue turnRate_;
        private Wrapper.FloatValue lotAmount_;
        private Wrapper.FloatValue low_;
        private Wrapper.FloatValue high_;
        private Wrapper.FloatValue open_;
        private Wrapper.UInt64Value volume_;
        private Wrapper.DoubleValue turnover_;
        private Wrapper.FloatValue chgPct_;
        private Wrapper.FloatValue change_;
        private Wrapper.FloatValue price_;
        private Wrapper.UInt64Value timestamp_;

        public static final class Builder extends GeneratedMessageV3.Builder<QuotePushDetailQuoteMsg.Builder>
                implements QuotePushDetailQuoteMsgOrBuilder {
            private RepeatedFieldBuilderV3<QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder> asksBuilder_;
            private RepeatedFieldBuilderV3<QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder> bidsBuilder_;
            // 0x01000000: bids_ is mutable, 0x02000000: asks_ is mutable
            private int bitField0_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> changeBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> chgPctBuilder_;
            private SingleFieldBuilderV3<Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> circulationMktValBuilder_;
            private SingleFieldBuilderV3<Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> downNumBuilder_;
            private SingleFieldBuilderV3<Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> evenNumBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> highBuilder_;
            private SingleFieldBuilderV3<Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> innerBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> lotAmountBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> lowBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> openBuilder_;
            private SingleFieldBuilderV3<Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> outterBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> peBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> peTtmBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> priceBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> swingBuilder_;
            private SingleFieldBuilderV3<Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> timestampBuilder_;
            private SingleFieldBuilderV3<Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> totalMktValBuilder_;
            private Object assetId_ = "";

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                // Binds the reflective accessors to the message and builder classes the first time
                // they are needed. setField, clearField and the other descriptor-based overrides
                // below depend on this table.
                return QuotePushDetailQuote.internal_static_QuotePushDetailQuoteMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(QuotePushDetailQuoteMsg.class,
                        QuotePushDetailQuoteMsg.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * The parent builder is notified when this builder changes, so a builder nested inside
             * another one stays in sync.
             */
            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When alwaysUseFieldBuilders is set, the bids and asks list builders are created up
             * front instead of on first use. That way the builder-backed branches run even for
             * simple edits.
             */
            private void maybeForceBuilderInitialization() {
                if (QuotePushDetailQuoteMsg.alwaysUseFieldBuilders) {
                    getBidsFieldBuilder();
                    getAsksFieldBuilder();
                }
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder clear() {
                // The superclass clears unknown fields before the typed fields are reset here.
                super.clear();
                // Both branches null the value. Dropping the nested builder means a later get or
                // merge starts from an empty value and cannot edit what an earlier build already
                // returned.
                if (timestampBuilder_ == null) {
                    timestamp_ = null;
                } else {
                    timestamp_ = null;
                    timestampBuilder_ = null;
                }
                // For string fields, an empty string means "not set".
                assetId_ = "";
                if (priceBuilder_ == null) {
                    price_ = null;
                } else {
                    price_ = null;
                    priceBuilder_ = null;
                }
                if (changeBuilder_ == null) {
                    change_ = null;
                } else {
                    change_ = null;
                    changeBuilder_ = null;
                }
                if (chgPctBuilder_ == null) {
                    chgPct_ = null;
                } else {
                    chgPct_ = null;
                    chgPctBuilder_ = null;
                }
                if (turnoverBuilder_ == null) {
                    turnover_ = null;
                } else {
                    turnover_ = null;
                    turnoverBuilder_ = null;
                }
                if (volumeBuilder_ == null) {
                    volume_ = null;
                } else {
                    volume_ = null;
                    volumeBuilder_ = null;
                }
                if (openBuilder_ == null) {
                    open_ = null;
                } else {
                    open_ = null;
                    openBuilder_ = null;
                }
                if (highBuilder_ == null) {
                    high_ = null;
                } else {
                    high_ = null;
                    highBuilder_ = null;
                }
                if (lowBuilder_ == null) {
                    low_ = null;
                } else {
                    low_ = null;
                    lowBuilder_ = null;
                }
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
                // The shared empty list is immutable, so the ownership bit must be cleared with
                // it. Otherwise a later add would try to write into Collections.emptyList().
                if (bidsBuilder_ == null) {
                    bids_ = Collections.emptyList();
                    bitField0_ &= ~0x01000000;
                } else {
                    bidsBuilder_.clear();
                }
                if (asksBuilder_ == null) {
                    asks_ = Collections.emptyList();
                    bitField0_ &= ~0x02000000;
                } else {
                    asksBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return QuotePushDetailQuote.internal_static_QuotePushDetailQuoteMsg_descriptor;
            }

            @Override
            public QuotePushDetailQuoteMsg getDefaultInstanceForType() {
                return QuotePushDetailQuoteMsg.getDefaultInstance();
            }

            /**
             * buildPartial does the work. This adds only the isInitialized check, which throws an
             * UninitializedMessageException instead of returning an incomplete message.
             */
            @Override
            public QuotePushDetailQuoteMsg build() {
                QuotePushDetailQuoteMsg msg = buildPartial();
                if (!msg.isInitialized()) {
                    throw newUninitializedMessageException(msg);
                }
                return msg;
            }

            @Override
            public QuotePushDetailQuoteMsg buildPartial() {
                // The builder is passed in, and each field is copied in below. Wrapper fields left
                // null stay absent in the message, which is different from a wrapper holding zero.
                QuotePushDetailQuoteMsg msg = new QuotePushDetailQuoteMsg(this);
                if (timestampBuilder_ == null) {
                    msg.timestamp_ = timestamp_;
                } else {
                    // Building the nested builder snapshots its current value. Later edits through
                    // the same nested builder do not reach this message.
                    msg.timestamp_ = timestampBuilder_.build();
                }
                msg.assetId_ = assetId_;
                if (priceBuilder_ == null) {
                    msg.price_ = price_;
                } else {
                    msg.price_ = priceBuilder_.build();
                }
                if (changeBuilder_ == null) {
                    msg.change_ = change_;
                } else {
                    msg.change_ = changeBuilder_.build();
                }
                if (chgPctBuilder_ == null) {
                    msg.chgPct_ = chgPct_;
                } else {
                    msg.chgPct_ = chgPctBuilder_.build();
                }
                if (turnoverBuilder_ == null) {
                    msg.turnover_ = turnover_;
                } else {
                    msg.turnover_ = turnoverBuilder_.build();
                }
                if (volumeBuilder_ == null) {
                    msg.volume_ = volume_;
                } else {
                    msg.volume_ = volumeBuilder_.build();
                }
                if (openBuilder_ == null) {
                    msg.open_ = open_;
                } else {
                    msg.open_ = openBuilder_.build();
                }
                if (highBuilder_ == null) {
                    msg.high_ = high_;
                } else {
                    msg.high_ = highBuilder_.build();
                }
                if (lowBuilder_ == null) {
                    msg.low_ = low_;
                } else {
                    msg.low_ = lowBuilder_.build();
                }
                if (lotAmountBuilder_ == null) {
                    msg.lotAmount_ = lotAmount_;
                } else {
                    msg.lotAmount_ = lotAmountBuilder_.build();
                }
                if (turnRateBuilder_ == null) {
                    msg.turnRate_ = turnRate_;
                } else {
                    msg.turnRate_ = turnRateBuilder_.build();
                }
                if (volumeRateBuilder_ == null) {
                    msg.volumeRate_ = volumeRate_;
                } else {
                    msg.volumeRate_ = volumeRateBuilder_.build();
                }
                if (swingBuilder_ == null) {
                    msg.swing_ = swing_;
                } else {
                    msg.swing_ = swingBuilder_.build();
                }
                if (totalMktValBuilder_ == null) {
                    msg.totalMktVal_ = totalMktVal_;
                } else {
                    msg.totalMktVal_ = totalMktValBuilder_.build();
                }
                if (circulationMktValBuilder_ == null) {
                    msg.circulationMktVal_ = circulationMktVal_;
                } else {
                    msg.circulationMktVal_ = circulationMktValBuilder_.build();
                }
                if (peBuilder_ == null) {
                    msg.pe_ = pe_;
                } else {
                    msg.pe_ = peBuilder_.build();
                }
                if (peTtmBuilder_ == null) {
                    msg.peTtm_ = peTtm_;
                } else {
                    msg.peTtm_ = peTtmBuilder_.build();
                }
                if (innerBuilder_ == null) {
                    msg.inner_ = inner_;
                } else {
                    msg.inner_ = innerBuilder_.build();
                }
                if (outterBuilder_ == null) {
                    msg.outter_ = outter_;
                } else {
                    msg.outter_ = outterBuilder_.build();
                }
                if (upNumBuilder_ == null) {
                    msg.upNum_ = upNum_;
                } else {
                    msg.upNum_ = upNumBuilder_.build();
                }
                if (downNumBuilder_ == null) {
                    msg.downNum_ = downNum_;
                } else {
                    msg.downNum_ = downNumBuilder_.build();
                }
                if (evenNumBuilder_ == null) {
                    msg.evenNum_ = evenNum_;
                } else {
                    msg.evenNum_ = evenNumBuilder_.build();
                }
                msg.complexStatusDesc_ = complexStatusDesc_;
                // If the builder owns a mutable bids list, it is sealed and handed to the message.
                // The bit is then cleared because the list is now shared, and the builder must not
                // change it in place again.
                if (bidsBuilder_ == null) {
                    if ((bitField0_ & 0x01000000) == 0x01000000) {
                        bids_ = Collections.unmodifiableList(bids_);
                        bitField0_ &= ~0x01000000;
                    }
                    msg.bids_ = bids_;
                } else {
                    msg.bids_ = bidsBuilder_.build();
                }
                // Asks follow the same sealing and ownership rule as bids, using bit 0x02000000.
                if (asksBuilder_ == null) {
                    if ((bitField0_ & 0x02000000) == 0x02000000) {
                        asks_ = Collections.unmodifiableList(asks_);
                        bitField0_ &= ~0x02000000;
                    }
                    msg.asks_ = asks_;
                } else {
                    msg.asks_ = asksBuilder_.build();
                }
                // The message keeps no presence bits. Presence of its wrapper fields is carried by
                // null versus non-null.
                msg.bitField0_ = 0;
                // Tells the builder a message was built from it, so later changes are treated as
                // changes to a fresh state.
                onBuilt();
                return msg;
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder clone() {
                return super.clone();
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder setField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.setField(descriptor, o);
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return super.clearField(descriptor);
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return super.clearOneof(descriptor);
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i,
                    Object o) {
                return super.setRepeatedField(descriptor, i, o);
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.addRepeatedField(descriptor, o);
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder mergeFrom(Message message) {
                // Same-type messages take the typed merge below. Any other Message goes through
                // the reflective merge in the superclass.
                if (message instanceof QuotePushDetailQuoteMsg) {
                    return mergeFrom((QuotePushDetailQuoteMsg) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public QuotePushDetailQuoteMsg.Builder mergeFrom(QuotePushDetailQuoteMsg msg) {
                // Merging the default instance changes nothing, so it returns at once without
                // calling onChanged.
                if (msg == QuotePushDetailQuoteMsg.getDefaultInstance()) {
                    return this;
                }
                // Message fields merge into what is already set rather than replacing it. They are
                // merged only when the source actually has them, so an absent field never clears a
                // value here.
                if (msg.hasTimestamp()) {
                    mergeTimestamp(msg.getTimestamp());
                }
                // An empty source string counts as unset and never overwrites a non-empty value.
                // The raw field object is copied as it is, without converting it.
                if (!msg.getAssetId().isEmpty()) {
                    assetId_ = msg.assetId_;
                    onChanged();
                }
                if (msg.hasPrice()) {
                    mergePrice(msg.getPrice());
                }
                if (msg.hasChange()) {
                    mergeChange(msg.getChange());
                }
                if (msg.hasChgPct()) {
                    mergeChgPct(msg.getChgPct());
                }
                if (msg.hasTurnover()) {
                    mergeTurnover(msg.getTurnover());
                }
                if (msg.hasVolume()) {
                    mergeVolume(msg.getVolume());
                }
                if (msg.hasOpen()) {
                    mergeOpen(msg.getOpen());
                }
                if (msg.hasHigh()) {
                    mergeHigh(msg.getHigh());
                }
                if (msg.hasLow()) {
                    mergeLow(msg.getLow());
                }
                if (msg.hasLotAmount()) {
                    mergeLotAmount(msg.getLotAmount());
                }
                if (msg.hasTurnRate()) {
                    mergeTurnRate(msg.getTurnRate());
                }
                if (msg.hasVolumeRate()) {
                    mergeVolumeRate(msg.getVolumeRate());
                }
                if (msg.hasSwing()) {
                    mergeSwing(msg.getSwing());
                }
                if (msg.hasTotalMktVal()) {
                    mergeTotalMktVal(msg.getTotalMktVal());
                }
                if (msg.hasCirculationMktVal()) {
                    mergeCirculationMktVal(msg.getCirculationMktVal());
                }
                if (msg.hasPe()) {
                    mergePe(msg.getPe());
                }
                if (msg.hasPeTtm()) {
                    mergePeTtm(msg.getPeTtm());
                }
                if (msg.hasInner()) {
                    mergeInner(msg.getInner());
                }
                if (msg.hasOutter()) {
                    mergeOutter(msg.getOutter());
                }
                if (msg.hasUpNum()) {
                    mergeUpNum(msg.getUpNum());
                }
                if (msg.hasDownNum()) {
                    mergeDownNum(msg.getDownNum());
                }
                if (msg.hasEvenNum()) {
                    mergeEvenNum(msg.getEvenNum());
                }
                // complexStatusDesc follows the same rule as assetId: an empty string leaves the
                // current value alone.
                if (!msg.getComplexStatusDesc().isEmpty()) {
                    complexStatusDesc_ = msg.complexStatusDesc_;
                    onChanged();
                }
                // Repeated fields append rather than replace. For example, 2 existing bids merged
                // with 3 from msg give 5 bids, in that order.
                if (bidsBuilder_ == null) {
                    if (!msg.bids_.isEmpty()) {
                        // When nothing is held yet, msg's list is reused instead of copied. The
                        // ownership bit is cleared because that list belongs to msg and must not
                        // be mutated here.
                        if (bids_.isEmpty()) {
                            bids_ = msg.bids_;
                            bitField0_ &= ~0x01000000;
                        } else {
                            // Before appending, the held list has to become one this builder owns,
                            // because it may be msg's list or one already handed to a built
                            // message.
                            ensureBidsIsMutable();
                            bids_.addAll(msg.bids_);
                        }
                        onChanged();
                    }
                } else if (!msg.bids_.isEmpty()) {
                    // An empty list builder is dropped so msg's list can be adopted without
                    // copying. It is recreated over that list only when alwaysUseFieldBuilders is
                    // set.
                    if (bidsBuilder_.isEmpty()) {
                        bidsBuilder_.dispose();
                        bidsBuilder_ = null;
                        bids_ = msg.bids_;
                        bitField0_ &= ~0x01000000;
                        bidsBuilder_ = QuotePushDetailQuoteMsg.alwaysUseFieldBuilders ? getBidsFieldBuilder()
                                : null;
                    } else {
                        // A non-empty list builder copies each incoming order into its own
                        // entries.
                        bidsBuilder_.addAllMessages(msg.bids_);
                    }
                }
                // Asks are merged exactly like bids, using bit 0x02000000.
                if (asksBuilder_ == null) {
                    if (!msg.asks_.isEmpty()) {
                        if (asks_.isEmpty()) {
                            asks_ = msg.asks_;
                            bitField0_ &= ~0x02000000;
                        } else {
                            ensureAsksIsMutable();
                            asks_.addAll(msg.asks_);
                        }
                        onChanged();
                    }
                } else if (!msg.asks_.isEmpty()) {
                    if (asksBuilder_.isEmpty()) {
                        asksBuilder_.dispose();
                        asksBuilder_ = null;
                        asks_ = msg.asks_;
                        bitField0_ &= ~0x02000000;
                        asksBuilder_ = QuotePushDetailQuoteMsg.alwaysUseFieldBuilders ? getAsksFieldBuilder() : null;
                    } else {
                        asksBuilder_.addAllMessages(msg.asks_);
                    }
                }
                // Unknown fields from msg are kept, so fields this class does not know about
                // survive a merge.
                mergeUnknownFields(msg.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public QuotePushDetailQuoteMsg.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws IOException {
                // The stream is parsed into a separate message and then merged. This way a parse
                // error cannot leave the builder with a half-written field.
                QuotePushDetailQuoteMsg unfinished = null;
                QuotePushDetailQuoteMsg parsed;
                try {
                    try {
                        parsed = QuotePushDetailQuoteMsg.PARSER.parsePartialFrom(stream, lite);
                    } catch (InvalidProtocolBufferException e) {
                        // The exception may carry the part of the message read before the failure.
                        // It is captured here so the outer handler can merge it.
                        unfinished = (QuotePushDetailQuoteMsg) e.getUnfinishedMessage();
                        // If the parse failed because of an underlying I/O error, that IOException
                        // is rethrown instead of the protobuf wrapper.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // keep whatever was read before the failure
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    // The builder keeps the partially read data, but the caller still gets the
                    // failure.
                    throw e;
                }
                // Merging happens only after a successful parse, so a failed parse adds nothing
                // beyond the unfinished part merged above.
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }

            @Override
            public boolean hasTimestamp() {
                // The field counts as present once a nested builder exists, even if nothing was
                // set through it yet. So getTimestampBuilder alone makes hasTimestamp true.
                return timestampBuilder_ != null || timestamp_ != null;
            }
        }
    }
}
