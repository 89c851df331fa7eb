package com.zenrira.protobuf.quote.client;

import com.google.protobuf.GeneratedMessageV3;

public final class QuotePushDetailQuote {

    /**
     * Immutable message paired with the Builder below. Its fields mirror the Builder's fields but
     * are set once.
     */
    public  static final class QuotePushDetailQuoteMsg extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:com.zenrira.protobuf.quote.client.QuotePushDetailQuote.QuotePushDetailQuoteMsg)
            QuotePushDetailQuoteMsgOrBuilder {

        /**
         * Every message and repeated field lives either in its plain field or in its lazily
         * created field builder, never both. Each accessor first checks which of the two is
         * active.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:com.zenrira.protobuf.quote.client.QuotePushDetailQuote.QuotePushDetailQuoteMsg)
                QuotePushDetailQuoteMsgOrBuilder {
            // Bit 0x01000000 marks bids_ and bit 0x02000000 marks asks_ as private mutable copies.
            private int bitField0_;

            // 平盘家数
            private Wrapper.UInt32Value evenNum_ = null;
            private com.google.protobuf.SingleFieldBuilderV3<
                    Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> evenNumBuilder_;

            /**
             * A null value is rejected only in plain mode. In builder mode the check is left to
             * SingleFieldBuilderV3.setMessage.
             */
            public Builder setEvenNum(Wrapper.UInt32Value value) {
                if (evenNumBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    evenNum_ = value;
                    onChanged();
                } else {
                    // Replaces the value held by the field builder, so earlier references to its
                    // nested builder no longer stay linked to this field.
                    evenNumBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * The builder is built at once, so later changes to builderForValue do not reach this
             * field. A null builderForValue fails with NullPointerException on the build call.
             */
            public Builder setEvenNum(
                    Wrapper.UInt32Value.Builder builderForValue) {
                if (evenNumBuilder_ == null) {
                    evenNum_ = builderForValue.build();
                    onChanged();
                } else {
                    evenNumBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * With an existing value, the two are merged field by field into a new message;
             * buildPartial skips the initialization check. With no existing value, the argument is
             * taken as it is.
             */
            public Builder mergeEvenNum(Wrapper.UInt32Value value) {
                if (evenNumBuilder_ == null) {
                    if (evenNum_ != null) {
                        evenNum_ =
                                Wrapper.UInt32Value.newBuilder(evenNum_).mergeFrom(value).buildPartial();
                    } else {
                        evenNum_ = value;
                    }
                    onChanged();
                } else {
                    evenNumBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * In builder mode this drops evenNumBuilder_ entirely, so the next accessor works on
             * the plain field again and a later getEvenNumBuilder starts from the default
             * instance.
             */
            public Builder clearEvenNum() {
                if (evenNumBuilder_ == null) {
                    evenNum_ = null;
                    onChanged();
                } else {
                    evenNum_ = null;
                    evenNumBuilder_ = null;
                }

                return this;
            }

            /**
             * OnChanged runs first because the caller can change the returned builder without any
             * further call on this Builder.
             */
            public Wrapper.UInt32Value.Builder getEvenNumBuilder() {

                onChanged();
                return getEvenNumFieldBuilder().getBuilder();
            }

            /**
             * Never returns null: an unset value reads as the default instance, so callers must
             * use hasEvenNum to tell unset from zero.
             */
            public Wrapper.UInt32ValueOrBuilder getEvenNumOrBuilder() {
                if (evenNumBuilder_ != null) {
                    return evenNumBuilder_.getMessageOrBuilder();
                } else {
                    return evenNum_ == null ?
                            Wrapper.UInt32Value.getDefaultInstance() : evenNum_;
                }
            }

            /**
             * Creates the single-field builder only once, seeded with the current value or the
             * default instance. EvenNum_ is then nulled so the builder is the only holder of the
             * value until clearEvenNum discards it.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder>
            getEvenNumFieldBuilder() {
                if (evenNumBuilder_ == null) {
                    evenNumBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder>(
                            getEvenNum(),
                            getParentForChildren(),
                            isClean());
                    evenNum_ = null;
                }
                return evenNumBuilder_;
            }

            /**
             * Holds either a String or a ByteString. Each getter converts to the form it returns
             * and caches that form, so repeated calls of the same getter convert only once.
             */
            private java.lang.Object complexStatusDesc_ = "";

            /**
             * Decodes the stored bytes as UTF-8 and keeps the String, replacing the cached
             * ByteString.
             */
            public java.lang.String getComplexStatusDesc() {
                java.lang.Object ref = complexStatusDesc_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    complexStatusDesc_ = s;
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }

            /**
             * Encodes the stored String as UTF-8 and keeps the bytes. For example, "ab" becomes
             * the 2 bytes 0x61 0x62.
             */
            public com.google.protobuf.ByteString
            getComplexStatusDescBytes() {
                java.lang.Object ref = complexStatusDesc_;
                if (ref instanceof java.lang.String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    complexStatusDesc_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public Builder setComplexStatusDesc(
                    java.lang.String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                complexStatusDesc_ = value;
                onChanged();
                return this;
            }

            public Builder clearComplexStatusDesc() {

                // Resets to the default instance's value, so the cleared state always matches an
                // unset field.
                complexStatusDesc_ = getDefaultInstance().getComplexStatusDesc();
                onChanged();
                return this;
            }

            /**
             * Invalid UTF-8 is rejected here, so getComplexStatusDesc can later decode the stored
             * bytes without loss.
             */
            public Builder setComplexStatusDescBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                complexStatusDesc_ = value;
                onChanged();
                return this;
            }

            // 买盘
            private java.util.List<QuoteCommonDefine.Order> bids_ =
                    java.util.Collections.emptyList();
            /**
             * Bids_ starts as a shared immutable empty list, so it is copied into an ArrayList
             * before the first change, and bit 0x01000000 is set so later calls skip the copy.
             * Without this, set, add or remove on the shared list throws
             * UnsupportedOperationException.
             */
            private void ensureBidsIsMutable() {
                if (!((bitField0_ & 0x01000000) == 0x01000000)) {
                    bids_ = new java.util.ArrayList<QuoteCommonDefine.Order>(bids_);
                    bitField0_ |= 0x01000000;
                }
            }

            private com.google.protobuf.RepeatedFieldBuilderV3<
                    QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder> bidsBuilder_;

            /**
             * Collections.unmodifiableList gives a read-only view, not a copy. Later in-place
             * changes to the same bids_ list show through it.
             */
            public java.util.List<QuoteCommonDefine.Order> getBidsList() {
                if (bidsBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(bids_);
                } else {
                    return bidsBuilder_.getMessageList();
                }
            }

            public int getBidsCount() {
                if (bidsBuilder_ == null) {
                    return bids_.size();
                } else {
                    return bidsBuilder_.getCount();
                }
            }

            public QuoteCommonDefine.Order getBids(int index) {
                if (bidsBuilder_ == null) {
                    return bids_.get(index);
                } else {
                    return bidsBuilder_.getMessage(index);
                }
            }

            /**
             * The index must be in [0, size); replacing past the end throws
             * IndexOutOfBoundsException.
             */
            public Builder setBids(
                    int index, QuoteCommonDefine.Order value) {
                if (bidsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureBidsIsMutable();
                    bids_.set(index, value);
                    onChanged();
                } else {
                    bidsBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setBids(
                    int index, QuoteCommonDefine.Order.Builder builderForValue) {
                if (bidsBuilder_ == null) {
                    ensureBidsIsMutable();
                    bids_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    bidsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends at the end; a null Order is rejected before the list is copied or changed.
             */
            public Builder addBids(QuoteCommonDefine.Order value) {
                if (bidsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureBidsIsMutable();
                    bids_.add(value);
                    onChanged();
                } else {
                    bidsBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index, which may be in [0, size]; an index equal to size appends.
             */
            public Builder addBids(
                    int index, QuoteCommonDefine.Order value) {
                if (bidsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureBidsIsMutable();
                    bids_.add(index, value);
                    onChanged();
                } else {
                    bidsBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addBids(
                    QuoteCommonDefine.Order.Builder builderForValue) {
                if (bidsBuilder_ == null) {
                    ensureBidsIsMutable();
                    bids_.add(builderForValue.build());
                    onChanged();
                } else {
                    bidsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addBids(
                    int index, QuoteCommonDefine.Order.Builder builderForValue) {
                if (bidsBuilder_ == null) {
                    ensureBidsIsMutable();
                    bids_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    bidsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * In plain mode every element of values is appended to the private copy of bids_.
             */
            public Builder addAllBids(
                    java.lang.Iterable<? extends QuoteCommonDefine.Order> values) {
                if (bidsBuilder_ == null) {
                    ensureBidsIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, bids_);
                    onChanged();
                } else {
                    bidsBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Goes back to the shared empty list and clears the copy bit, so the next change
             * copies again instead of writing into the shared list.
             */
            public Builder clearBids() {
                if (bidsBuilder_ == null) {
                    bids_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x01000000);
                    onChanged();
                } else {
                    bidsBuilder_.clear();
                }
                return this;
            }

            /**
             * EnsureBidsIsMutable is needed even for a removal, because the current list may be
             * the shared immutable one. The index must be in [0, size).
             */
            public Builder removeBids(int index) {
                if (bidsBuilder_ == null) {
                    ensureBidsIsMutable();
                    bids_.remove(index);
                    onChanged();
                } else {
                    bidsBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Calling this moves bids into builder mode for the life of this Builder.
             */
            public QuoteCommonDefine.Order.Builder getBidsBuilder(
                    int index) {
                return getBidsFieldBuilder().getBuilder(index);
            }

            public QuoteCommonDefine.OrderOrBuilder getBidsOrBuilder(
                    int index) {
                if (bidsBuilder_ == null) {
                    return bids_.get(index);
                } else {
                    return bidsBuilder_.getMessageOrBuilder(index);
                }
            }

            public java.util.List<? extends QuoteCommonDefine.OrderOrBuilder>
            getBidsOrBuilderList() {
                if (bidsBuilder_ != null) {
                    return bidsBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(bids_);
                }
            }

            /**
             * Appends a default Order and returns its builder; edits to that builder show up in
             * getBidsList.
             */
            public QuoteCommonDefine.Order.Builder addBidsBuilder() {
                return getBidsFieldBuilder().addBuilder(
                        QuoteCommonDefine.Order.getDefaultInstance());
            }

            public QuoteCommonDefine.Order.Builder addBidsBuilder(
                    int index) {
                return getBidsFieldBuilder().addBuilder(
                        index, QuoteCommonDefine.Order.getDefaultInstance());
            }

            public java.util.List<QuoteCommonDefine.Order.Builder>
            getBidsBuilderList() {
                return getBidsFieldBuilder().getBuilderList();
            }
            /**
             * Switches bids to builder mode on first use. The flag tells RepeatedFieldBuilderV3
             * whether bids_ is already a private copy it may change in place. Bids_ is then
             * nulled, so every later read and write must go through bidsBuilder_, which is why
             * each bids method branches on bidsBuilder_ == null.
             */
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder>
            getBidsFieldBuilder() {
                // Once bidsBuilder_ exists it is never reset here; clearBids empties it but keeps
                // builder mode.
                if (bidsBuilder_ == null) {
                    bidsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder>(
                            bids_,
                            ((bitField0_ & 0x01000000) == 0x01000000),
                            getParentForChildren(),
                            isClean());
                    bids_ = null;
                }
                return bidsBuilder_;
            }

            // 卖盘
            private java.util.List<QuoteCommonDefine.Order> asks_ =
                    java.util.Collections.emptyList();
            /**
             * Same copy-on-first-write rule as ensureBidsIsMutable, tracked by bit 0x02000000.
             */
            private void ensureAsksIsMutable() {
                if (!((bitField0_ & 0x02000000) == 0x02000000)) {
                    asks_ = new java.util.ArrayList<QuoteCommonDefine.Order>(asks_);
                    bitField0_ |= 0x02000000;
                }
            }

            private com.google.protobuf.RepeatedFieldBuilderV3<
                    QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder> asksBuilder_;

            public java.util.List<QuoteCommonDefine.Order> getAsksList() {
                if (asksBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(asks_);
                } else {
                    return asksBuilder_.getMessageList();
                }
            }

            public int getAsksCount() {
                if (asksBuilder_ == null) {
                    return asks_.size();
                } else {
                    return asksBuilder_.getCount();
                }
            }

            public QuoteCommonDefine.Order getAsks(int index) {
                if (asksBuilder_ == null) {
                    return asks_.get(index);
                } else {
                    return asksBuilder_.getMessage(index);
                }
            }

            public Builder setAsks(
                    int index, QuoteCommonDefine.Order value) {
                if (asksBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAsksIsMutable();
                    asks_.set(index, value);
                    onChanged();
                } else {
                    asksBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setAsks(
                    int index, QuoteCommonDefine.Order.Builder builderForValue) {
                if (asksBuilder_ == null) {
                    ensureAsksIsMutable();
                    asks_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    asksBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAsks(QuoteCommonDefine.Order value) {
                if (asksBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAsksIsMutable();
                    asks_.add(value);
                    onChanged();
                } else {
                    asksBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addAsks(
                    int index, QuoteCommonDefine.Order value) {
                if (asksBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAsksIsMutable();
                    asks_.add(index, value);
                    onChanged();
                } else {
                    asksBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addAsks(
                    QuoteCommonDefine.Order.Builder builderForValue) {
                if (asksBuilder_ == null) {
                    ensureAsksIsMutable();
                    asks_.add(builderForValue.build());
                    onChanged();
                } else {
                    asksBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addAsks(
                    int index, QuoteCommonDefine.Order.Builder builderForValue) {
                if (asksBuilder_ == null) {
                    ensureAsksIsMutable();
                    asks_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    asksBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllAsks(
                    java.lang.Iterable<? extends QuoteCommonDefine.Order> values) {
                if (asksBuilder_ == null) {
                    ensureAsksIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, asks_);
                    onChanged();
                } else {
                    asksBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Same reset as clearBids, using bit 0x02000000.
             */
            public Builder clearAsks() {
                if (asksBuilder_ == null) {
                    asks_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x02000000);
                    onChanged();
                } else {
                    asksBuilder_.clear();
                }
                return this;
            }

            public Builder removeAsks(int index) {
                if (asksBuilder_ == null) {
                    ensureAsksIsMutable();
                    asks_.remove(index);
                    onChanged();
                } else {
                    asksBuilder_.remove(index);
                }
                return this;
            }

            public QuoteCommonDefine.Order.Builder getAsksBuilder(
                    int index) {
                return getAsksFieldBuilder().getBuilder(index);
            }

            public QuoteCommonDefine.OrderOrBuilder getAsksOrBuilder(
                    int index) {
                if (asksBuilder_ == null) {
                    return asks_.get(index);
                } else {
                    return asksBuilder_.getMessageOrBuilder(index);
                }
            }

            public java.util.List<? extends QuoteCommonDefine.OrderOrBuilder>
            getAsksOrBuilderList() {
                if (asksBuilder_ != null) {
                    return asksBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(asks_);
                }
            }

            public QuoteCommonDefine.Order.Builder addAsksBuilder() {
                return getAsksFieldBuilder().addBuilder(
                        QuoteCommonDefine.Order.getDefaultInstance());
            }

            public QuoteCommonDefine.Order.Builder addAsksBuilder(
                    int index) {
                return getAsksFieldBuilder().addBuilder(
                        index, QuoteCommonDefine.Order.getDefaultInstance());
            }

            public java.util.List<QuoteCommonDefine.Order.Builder>
            getAsksBuilderList() {
                return getAsksFieldBuilder().getBuilderList();
            }
            /**
             * Same handover as getBidsFieldBuilder, using bit 0x02000000 and asks_.
             */
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder>
            getAsksFieldBuilder() {
                if (asksBuilder_ == null) {
                    asksBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            QuoteCommonDefine.Order, QuoteCommonDefine.Order.Builder, QuoteCommonDefine.OrderOrBuilder>(
                            asks_,
                            ((bitField0_ & 0x02000000) == 0x02000000),
                            getParentForChildren(),
                            isClean());
                    asks_ = null;
                }
                return asksBuilder_;
            }

            /**
             * Uses the proto3 variant of the unknown-field setter.
             */
            public final Builder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            /**
             * Returns true unconditionally, so build never rejects this message for missing
             * fields.
             */
            public final boolean isInitialized() {
                return true;
            }

            // @@protoc_insertion_point(builder_scope:com.zenrira.protobuf.quote.client.QuotePushDetailQuote.QuotePushDetailQuoteMsg)
        }

        // @@protoc_insertion_point(class_scope:com.zenrira.protobuf.quote.client.QuotePushDetailQuote.QuotePushDetailQuoteMsg)

        private int bitField0_;

        /**
         * Volatile because a getter on the built message may swap the cached String or ByteString
         * form while other threads read the same message.
         */
        private volatile java.lang.Object complexStatusDesc_;

        // 买盘
        private java.util.List<QuoteCommonDefine.Order> bids_;

        // 卖盘
        private java.util.List<QuoteCommonDefine.Order> asks_;

        // 平盘家数
        private Wrapper.UInt32Value evenNum_;

    }

    /**
     * Read access shared by the message and its Builder, so code can read either one without
     * building first.
     */
    public interface QuotePushDetailQuoteMsgOrBuilder extends
            // @@protoc_insertion_point(interface_extends:com.zenrira.protobuf.quote.client.QuotePushDetailQuote.QuotePushDetailQuoteMsg)
            com.google.protobuf.MessageOrBuilder {

        java.lang.String getAssetId();

        com.google.protobuf.ByteString
        getAssetIdBytes();

        /**
         * Each has method tells an absent wrapper value from a present one that holds zero.
         */
        boolean hasPrice();

        Wrapper.FloatValue getPrice();

        Wrapper.FloatValueOrBuilder getPriceOrBuilder();

        boolean hasChange();

        Wrapper.FloatValue getChange();

        Wrapper.FloatValueOrBuilder getChangeOrBuilder();

        boolean hasChgPct();

        Wrapper.FloatValue getChgPct();

        Wrapper.FloatValueOrBuilder getChgPctOrBuilder();

        boolean hasOpen();

        Wrapper.FloatValue getOpen();

        Wrapper.FloatValueOrBuilder getOpenOrBuilder();

        boolean hasHigh();

        Wrapper.FloatValue getHigh();

        Wrapper.FloatValueOrBuilder getHighOrBuilder();

        boolean hasLow();

        Wrapper.FloatValue getLow();

        Wrapper.FloatValueOrBuilder getLowOrBuilder();

        boolean hasSwing();

        Wrapper.FloatValue getSwing();

        Wrapper.FloatValueOrBuilder getSwingOrBuilder();

        boolean hasLotAmount();

        Wrapper.FloatValue getLotAmount();

        Wrapper.FloatValueOrBuilder getLotAmountOrBuilder();

        boolean hasPe();

        Wrapper.FloatValue getPe();

        Wrapper.FloatValueOrBuilder getPeOrBuilder();

        boolean hasPeTtm();

        Wrapper.FloatValue getPeTtm();

        Wrapper.FloatValueOrBuilder getPeTtmOrBuilder();

        boolean hasTurnRate();

        Wrapper.FloatValue getTurnRate();

        Wrapper.FloatValueOrBuilder getTurnRateOrBuilder();

        boolean hasVolumeRate();

        Wrapper.FloatValue getVolumeRate();

        Wrapper.FloatValueOrBuilder getVolumeRateOrBuilder();

        boolean hasTurnover();

        Wrapper.DoubleValue getTurnover();

        Wrapper.DoubleValueOrBuilder getTurnoverOrBuilder();

        boolean hasTotalMktVal();

        Wrapper.DoubleValue getTotalMktVal();

        Wrapper.DoubleValueOrBuilder getTotalMktValOrBuilder();

        boolean hasCirculationMktVal();

        Wrapper.DoubleValue getCirculationMktVal();

        Wrapper.DoubleValueOrBuilder getCirculationMktValOrBuilder();

        boolean hasVolume();

        Wrapper.UInt64Value getVolume();

        Wrapper.UInt64ValueOrBuilder getVolumeOrBuilder();

        boolean hasInner();

        Wrapper.UInt64Value getInner();

        Wrapper.UInt64ValueOrBuilder getInnerOrBuilder();

        boolean hasOutter();

        Wrapper.UInt64Value getOutter();

        Wrapper.UInt64ValueOrBuilder getOutterOrBuilder();

        boolean hasTimestamp();

        Wrapper.UInt64Value getTimestamp();

        Wrapper.UInt64ValueOrBuilder getTimestampOrBuilder();

        boolean hasUpNum();

        Wrapper.UInt32Value getUpNum();

        Wrapper.UInt32ValueOrBuilder getUpNumOrBuilder();

        boolean hasDownNum();

        Wrapper.UInt32Value getDownNum();

        Wrapper.UInt32ValueOrBuilder getDownNumOrBuilder();

        // 平盘家数
        boolean hasEvenNum();

        Wrapper.UInt32Value getEvenNum();

        Wrapper.UInt32ValueOrBuilder getEvenNumOrBuilder();

        java.lang.String getComplexStatusDesc();

        com.google.protobuf.ByteString
        getComplexStatusDescBytes();

        // 买盘
        java.util.List<QuoteCommonDefine.Order>
        getBidsList();

        QuoteCommonDefine.Order getBids(int index);

        int getBidsCount();

        java.util.List<? extends QuoteCommonDefine.OrderOrBuilder>
        getBidsOrBuilderList();

        QuoteCommonDefine.OrderOrBuilder getBidsOrBuilder(
                int index);

        // 卖盘
        java.util.List<QuoteCommonDefine.Order>
        getAsksList();

        QuoteCommonDefine.Order getAsks(int index);

        int getAsksCount();

        java.util.List<? extends QuoteCommonDefine.OrderOrBuilder>
        getAsksOrBuilderList();

        QuoteCommonDefine.OrderOrBuilder getAsksOrBuilder(
                int index);
    }

}
