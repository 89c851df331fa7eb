package com.zenrira.protobuf.quote.client;

/**
 * Holds the nested message that carries one pushed quote snapshot for an asset, including the bid
 * and ask order levels.
 */
public final class QuotePushDetailQuote {

    // 行情主动推送媒介信息
    public static final class QuotePushDetailQuoteMsg extends
            com.google.protobuf.GeneratedMessageV3 implements
            QuotePushDetailQuoteMsgOrBuilder {
        /**
         * This is a three-state cache: -1 means not yet checked, 1 means initialized and 0 means
         * not initialized.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            // No field is tested before 1 is stored, so every instance reports itself initialized
            // and 0 is never stored here.
            memoizedIsInitialized = 1;
            return true;
        }
        /**
         * Fields are written in ascending field-number order, each behind the same condition that
         * getSerializedSize uses. If the two methods drift apart, a parent that length-prefixes
         * this message from the cached size writes a wrong length and corrupts everything after
         * it.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // A wrapper is written only when its reference is non-null. A set wrapper holding zero
            // is still sent and stays distinct from an absent one, and the default instance
            // returned by the getter for an absent field is never written.
            if (timestamp_ != null) {
                output.writeMessage(1, getTimestamp());
            }
            // Strings follow proto3 scalar rules: an empty string is never written, so empty and
            // unset read back the same.
            if (!getAssetIdBytes().isEmpty()) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 2, assetId_);
            }
            if (price_ != null) {
                output.writeMessage(3, getPrice());
            }
            if (change_ != null) {
                output.writeMessage(4, getChange());
            }
            if (chgPct_ != null) {
                output.writeMessage(5, getChgPct());
            }
            if (turnover_ != null) {
                output.writeMessage(6, getTurnover());
            }
            if (volume_ != null) {
                output.writeMessage(7, getVolume());
            }
            if (open_ != null) {
                output.writeMessage(8, getOpen());
            }
            if (high_ != null) {
                output.writeMessage(9, getHigh());
            }
            if (low_ != null) {
                output.writeMessage(10, getLow());
            }
            if (lotAmount_ != null) {
                output.writeMessage(11, getLotAmount());
            }
            if (turnRate_ != null) {
                output.writeMessage(12, getTurnRate());
            }
            if (volumeRate_ != null) {
                output.writeMessage(13, getVolumeRate());
            }
            if (swing_ != null) {
                output.writeMessage(14, getSwing());
            }
            if (totalMktVal_ != null) {
                output.writeMessage(15, getTotalMktVal());
            }
            if (circulationMktVal_ != null) {
                output.writeMessage(16, getCirculationMktVal());
            }
            if (pe_ != null) {
                output.writeMessage(17, getPe());
            }
            if (peTtm_ != null) {
                output.writeMessage(18, getPeTtm());
            }
            if (inner_ != null) {
                output.writeMessage(19, getInner());
            }
            if (outter_ != null) {
                output.writeMessage(20, getOutter());
            }
            if (upNum_ != null) {
                output.writeMessage(21, getUpNum());
            }
            if (downNum_ != null) {
                output.writeMessage(22, getDownNum());
            }
            if (evenNum_ != null) {
                output.writeMessage(23, getEvenNum());
            }
            // getComplexStatusDescBytes stores the encoded bytes back into the field. After the
            // first write or size computation the field therefore holds a ByteString, and an empty
            // value is never written.
            if (!getComplexStatusDescBytes().isEmpty()) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 24, complexStatusDesc_);
            }
            // Each entry goes out as its own field-25 record, in list order. An empty list writes
            // nothing, and bids_ must not be null because size() is called on it without a check.
            for (int i = 0; i < bids_.size(); i++) {
                output.writeMessage(25, bids_.get(i));
            }
            for (int i = 0; i < asks_.size(); i++) {
                output.writeMessage(26, asks_.get(i));
            }
            // Fields this class does not define, kept from parsing, are written last so they
            // survive a parse-and-reserialize round trip.
            unknownFields.writeTo(output);
        }
        /**
         * The result is cached in memoizedSize, with -1 meaning not yet computed. The cache is
         * only right if no field changes after the first call, so fields must not be altered once
         * the size has been taken.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            // computeMessageSize counts the tag, the length varint and the body. For example, a
            // set UInt64Value holding zero has an empty body, so field 1 costs 1 tag byte plus 1
            // length byte, 2 bytes in total.
            if (timestamp_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(1, getTimestamp());
            }
            if (!getAssetIdBytes().isEmpty()) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, assetId_);
            }
            if (price_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(3, getPrice());
            }
            if (change_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(4, getChange());
            }
            if (chgPct_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(5, getChgPct());
            }
            if (turnover_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(6, getTurnover());
            }
            if (volume_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(7, getVolume());
            }
            if (open_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(8, getOpen());
            }
            if (high_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(9, getHigh());
            }
            if (low_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(10, getLow());
            }
            if (lotAmount_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(11, getLotAmount());
            }
            if (turnRate_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(12, getTurnRate());
            }
            if (volumeRate_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(13, getVolumeRate());
            }
            if (swing_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(14, getSwing());
            }
            if (totalMktVal_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(15, getTotalMktVal());
            }
            if (circulationMktVal_ != null) {
                // Field numbers 16 and above need a two-byte tag: (16 << 3) | 2 = 130, which is
                // over 127 and so takes two varint bytes. An empty wrapper here costs 3 bytes
                // instead of the 2 it costs in fields 1 to 15.
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(16, getCirculationMktVal());
            }
            if (pe_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(17, getPe());
            }
            if (peTtm_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(18, getPeTtm());
            }
            if (inner_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(19, getInner());
            }
            if (outter_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(20, getOutter());
            }
            if (upNum_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(21, getUpNum());
            }
            if (downNum_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(22, getDownNum());
            }
            if (evenNum_ != null) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(23, getEvenNum());
            }
            if (!getComplexStatusDescBytes().isEmpty()) {
                size +=
                    com.google.protobuf.GeneratedMessageV3.computeStringSize(24, complexStatusDesc_);
            }
            for (int i = 0; i < bids_.size(); i++) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(25, bids_.get(i));
            }
            for (int i = 0; i < asks_.size(); i++) {
                size +=
                    com.google.protobuf.CodedOutputStream.computeMessageSize(26, asks_.get(i));
            }
            // Unknown fields count toward the size because writeTo writes them too.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * <pre>
         * 复杂态
         * </pre>
         */
        @java.lang.Override
        public java.lang.String getComplexStatusDesc() {
            // The field holds either a String or a ByteString. The bytes are decoded once and the
            // String replaces them, so later calls return the same String without decoding again.
            java.lang.Object ref = complexStatusDesc_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                // Two threads may both decode and store. Each stores a String with the same
                // content, so the overlap only repeats work, and the volatile field makes the
                // stored object visible to other threads.
                complexStatusDesc_ = s;
                return s;
            }
        }
        /**
         * <pre>
         * 复杂态
         * </pre>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getComplexStatusDescBytes() {
            // This mirrors getComplexStatusDesc. Text is encoded once and the bytes are cached, so
            // repeated size computation and writing do not encode again.
            java.lang.Object ref = complexStatusDesc_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
                complexStatusDesc_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Buy-side levels, sent as repeated field 25. writeTo and getSerializedSize loop over it
         * without a null check, so it must always hold a list, empty when there are no levels.
         */
        private java.util.List<com.zenrira.protobuf.quote.client.QuoteCommonDefine.Order> bids_;
        /**
         * <pre>
         * 买盘
         * </pre>
         */
        @java.lang.Override
        public java.util.List<com.zenrira.protobuf.quote.client.QuoteCommonDefine.Order> getBidsList() {
            // Returns the field itself rather than a copy. Any change to the list after
            // getSerializedSize has run is not reflected in the cached size.
            return bids_;
        }
        /**
         * <pre>
         * 买盘
         * </pre>
         */
        @java.lang.Override
        public java.util.List<? extends com.zenrira.protobuf.quote.client.QuoteCommonDefine.OrderOrBuilder>
            getBidsOrBuilderList() {
            return bids_;
        }
        /**
         * <pre>
         * 买盘
         * </pre>
         */
        @java.lang.Override
        public int getBidsCount() {
            return bids_.size();
        }
        /**
         * <pre>
         * 买盘
         * </pre>
         */
        @java.lang.Override
        public com.zenrira.protobuf.quote.client.QuoteCommonDefine.Order getBids(int index) {
            // An out-of-range index throws IndexOutOfBoundsException from the underlying list.
            return bids_.get(index);
        }
        /**
         * <pre>
         * 买盘
         * </pre>
         */
        @java.lang.Override
        public com.zenrira.protobuf.quote.client.QuoteCommonDefine.OrderOrBuilder getBidsOrBuilder(
                int index) {
            return bids_.get(index);
        }

        /**
         * Sell-side levels, sent as repeated field 26, with the same non-null rule as bids_.
         */
        private java.util.List<com.zenrira.protobuf.quote.client.QuoteCommonDefine.Order> asks_;
        /**
         * <pre>
         * 卖盘
         * </pre>
         */
        @java.lang.Override
        public java.util.List<com.zenrira.protobuf.quote.client.QuoteCommonDefine.Order> getAsksList() {
            return asks_;
        }
        /**
         * <pre>
         * 卖盘
         * </pre>
         */
        @java.lang.Override
        public java.util.List<? extends com.zenrira.protobuf.quote.client.QuoteCommonDefine.OrderOrBuilder>
            getAsksOrBuilderList() {
            return asks_;
        }
        /**
         * <pre>
         * 卖盘
         * </pre>
         */
        @java.lang.Override
        public int getAsksCount() {
            return asks_.size();
        }
        /**
         * <pre>
         * 卖盘
         * </pre>
         */
        @java.lang.Override
        public com.zenrira.protobuf.quote.client.QuoteCommonDefine.Order getAsks(int index) {
            return asks_.get(index);
        }
        /**
         * <pre>
         * 卖盘
         * </pre>
         */
        @java.lang.Override
        public com.zenrira.protobuf.quote.client.QuoteCommonDefine.OrderOrBuilder getAsksOrBuilder(
                int index) {
            return asks_.get(index);
        }

        /**
         * The wrapper types give each scalar a presence state. Null means absent and the field is
         * skipped on the wire, while a set wrapper is sent even when its value is zero.
         */
        private Wrapper.UInt64Value timestamp_;

        /**
         * Holds a String or a ByteString. It is volatile so that a converted value stored by one
         * thread is seen by others.
         */
        private volatile java.lang.Object assetId_;

        private Wrapper.FloatValue price_;

        private Wrapper.FloatValue change_;

        private Wrapper.FloatValue chgPct_;
        /**
         * <pre>
         * 涨跌幅度
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getChgPct() {
            // This never returns null: an absent field yields the shared default instance. A zero
            // value read through this getter therefore does not show that the field was sent.
            return chgPct_ == null ? Wrapper.FloatValue.getDefaultInstance() : chgPct_;
        }
        /**
         * <pre>
         * 涨跌幅度
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getChgPctOrBuilder() {
            return getChgPct();
        }

        private Wrapper.DoubleValue turnover_;
        /**
         * <pre>
         * 成交金额
         * </pre>
         */
        @java.lang.Override
        public boolean hasTurnover() {
            // This is the only way to tell an unsent turnover from a sent 0.0, because getTurnover
            // returns a default instance when the field is absent.
            return turnover_ != null;
        }
        /**
         * <pre>
         * 成交金额
         * </pre>
         */
        @java.lang.Override
        public Wrapper.DoubleValue getTurnover() {
            // For an absent field this returns the shared default instance, not null, so use
            // hasTurnover to detect absence.
            return turnover_ == null ? Wrapper.DoubleValue.getDefaultInstance() : turnover_;
        }
        /**
         * <pre>
         * 成交金额
         * </pre>
         */
        @java.lang.Override
        public Wrapper.DoubleValueOrBuilder getTurnoverOrBuilder() {
            return getTurnover();
        }

        private Wrapper.UInt64Value volume_;
        /**
         * <pre>
         * 成交量
         * </pre>
         */
        @java.lang.Override
        public boolean hasVolume() {
            return volume_ != null;
        }
        /**
         * <pre>
         * 成交量
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt64Value getVolume() {
            return volume_ == null ? Wrapper.UInt64Value.getDefaultInstance() : volume_;
        }
        /**
         * <pre>
         * 成交量
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt64ValueOrBuilder getVolumeOrBuilder() {
            return getVolume();
        }

        private Wrapper.FloatValue open_;
        /**
         * <pre>
         * 开盘
         * </pre>
         */
        @java.lang.Override
        public boolean hasOpen() {
            return open_ != null;
        }
        /**
         * <pre>
         * 开盘
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getOpen() {
            return open_ == null ? Wrapper.FloatValue.getDefaultInstance() : open_;
        }
        /**
         * <pre>
         * 开盘
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getOpenOrBuilder() {
            return getOpen();
        }

        private Wrapper.FloatValue high_;
        /**
         * <pre>
         * 最高
         * </pre>
         */
        @java.lang.Override
        public boolean hasHigh() {
            return high_ != null;
        }
        /**
         * <pre>
         * 最高
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getHigh() {
            return high_ == null ? Wrapper.FloatValue.getDefaultInstance() : high_;
        }
        /**
         * <pre>
         * 最高
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getHighOrBuilder() {
            return getHigh();
        }

        private Wrapper.FloatValue low_;
        /**
         * <pre>
         * 最低
         * </pre>
         */
        @java.lang.Override
        public boolean hasLow() {
            return low_ != null;
        }
        /**
         * <pre>
         * 最低
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getLow() {
            return low_ == null ? Wrapper.FloatValue.getDefaultInstance() : low_;
        }
        /**
         * <pre>
         * 最低
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getLowOrBuilder() {
            return getLow();
        }

        private Wrapper.FloatValue lotAmount_;
        /**
         * <pre>
         * 手数
         * </pre>
         */
        @java.lang.Override
        public boolean hasLotAmount() {
            return lotAmount_ != null;
        }
        /**
         * <pre>
         * 手数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getLotAmount() {
            return lotAmount_ == null ? Wrapper.FloatValue.getDefaultInstance() : lotAmount_;
        }
        /**
         * <pre>
         * 手数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getLotAmountOrBuilder() {
            return getLotAmount();
        }

        private Wrapper.FloatValue turnRate_;
        /**
         * <pre>
         * 换手率
         * </pre>
         */
        @java.lang.Override
        public boolean hasTurnRate() {
            return turnRate_ != null;
        }
        /**
         * <pre>
         * 换手率
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getTurnRate() {
            return turnRate_ == null ? Wrapper.FloatValue.getDefaultInstance() : turnRate_;
        }
        /**
         * <pre>
         * 换手率
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getTurnRateOrBuilder() {
            return getTurnRate();
        }

        private Wrapper.FloatValue volumeRate_;
        /**
         * <pre>
         * 量比
         * </pre>
         */
        @java.lang.Override
        public boolean hasVolumeRate() {
            return volumeRate_ != null;
        }
        /**
         * <pre>
         * 量比
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getVolumeRate() {
            return volumeRate_ == null ? Wrapper.FloatValue.getDefaultInstance() : volumeRate_;
        }
        /**
         * <pre>
         * 量比
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getVolumeRateOrBuilder() {
            return getVolumeRate();
        }

        private Wrapper.FloatValue swing_;
        /**
         * <pre>
         * 振幅度
         * </pre>
         */
        @java.lang.Override
        public boolean hasSwing() {
            return swing_ != null;
        }
        /**
         * <pre>
         * 振幅度
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getSwing() {
            return swing_ == null ? Wrapper.FloatValue.getDefaultInstance() : swing_;
        }
        /**
         * <pre>
         * 振幅度
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getSwingOrBuilder() {
            return getSwing();
        }

        private Wrapper.DoubleValue totalMktVal_;
        /**
         * <pre>
         * 总市值
         * </pre>
         */
        @java.lang.Override
        public boolean hasTotalMktVal() {
            return totalMktVal_ != null;
        }
        /**
         * <pre>
         * 总市值
         * </pre>
         */
        @java.lang.Override
        public Wrapper.DoubleValue getTotalMktVal() {
            return totalMktVal_ == null ? Wrapper.DoubleValue.getDefaultInstance()
                : totalMktVal_;
        }
        /**
         * <pre>
         * 总市值
         * </pre>
         */
        @java.lang.Override
        public Wrapper.DoubleValueOrBuilder getTotalMktValOrBuilder() {
            return getTotalMktVal();
        }

        private Wrapper.DoubleValue circulationMktVal_;
        /**
         * <pre>
         * 流通值
         * </pre>
         */
        @java.lang.Override
        public boolean hasCirculationMktVal() {
            return circulationMktVal_ != null;
        }
        /**
         * <pre>
         * 流通值
         * </pre>
         */
        @java.lang.Override
        public Wrapper.DoubleValue getCirculationMktVal() {
            return circulationMktVal_ == null ? Wrapper.DoubleValue.getDefaultInstance()
                : circulationMktVal_;
        }
        /**
         * <pre>
         * 流通值
         * </pre>
         */
        @java.lang.Override
        public Wrapper.DoubleValueOrBuilder getCirculationMktValOrBuilder() {
            return getCirculationMktVal();
        }

        private Wrapper.FloatValue pe_;
        /**
         * <pre>
         * 市盈率(静)
         * </pre>
         */
        @java.lang.Override
        public boolean hasPe() {
            return pe_ != null;
        }
        /**
         * <pre>
         * 市盈率(静)
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getPe() {
            return pe_ == null ? Wrapper.FloatValue.getDefaultInstance() : pe_;
        }
        /**
         * <pre>
         * 市盈率(静)
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getPeOrBuilder() {
            return getPe();
        }

        private Wrapper.FloatValue peTtm_;
        /**
         * <pre>
         * 市盈率(动)
         * </pre>
         */
        @java.lang.Override
        public boolean hasPeTtm() {
            return peTtm_ != null;
        }
        /**
         * <pre>
         * 市盈率(动)
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValue getPeTtm() {
            return peTtm_ == null ? Wrapper.FloatValue.getDefaultInstance() : peTtm_;
        }
        /**
         * <pre>
         * 市盈率(动)
         * </pre>
         */
        @java.lang.Override
        public Wrapper.FloatValueOrBuilder getPeTtmOrBuilder() {
            return getPeTtm();
        }

        private Wrapper.UInt64Value inner_;
        /**
         * <pre>
         * 内盘
         * </pre>
         */
        @java.lang.Override
        public boolean hasInner() {
            return inner_ != null;
        }
        /**
         * <pre>
         * 内盘
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt64Value getInner() {
            return inner_ == null ? Wrapper.UInt64Value.getDefaultInstance() : inner_;
        }
        /**
         * <pre>
         * 内盘
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt64ValueOrBuilder getInnerOrBuilder() {
            return getInner();
        }

        private Wrapper.UInt64Value outter_;
        /**
         * <pre>
         * 外盘
         * </pre>
         */
        @java.lang.Override
        public boolean hasOutter() {
            return outter_ != null;
        }
        /**
         * <pre>
         * 外盘
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt64Value getOutter() {
            return outter_ == null ? Wrapper.UInt64Value.getDefaultInstance() : outter_;
        }
        /**
         * <pre>
         * 外盘
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt64ValueOrBuilder getOutterOrBuilder() {
            return getOutter();
        }

        private Wrapper.UInt32Value upNum_;
        /**
         * <pre>
         * 涨数
         * </pre>
         */
        @java.lang.Override
        public boolean hasUpNum() {
            return upNum_ != null;
        }
        /**
         * <pre>
         * 涨数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt32Value getUpNum() {
            return upNum_ == null ? Wrapper.UInt32Value.getDefaultInstance() : upNum_;
        }
        /**
         * <pre>
         * 涨数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt32ValueOrBuilder getUpNumOrBuilder() {
            return getUpNum();
        }

        private Wrapper.UInt32Value downNum_;
        /**
         * <pre>
         * 跌数
         * </pre>
         */
        @java.lang.Override
        public boolean hasDownNum() {
            return downNum_ != null;
        }
        /**
         * <pre>
         * 跌数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt32Value getDownNum() {
            return downNum_ == null ? Wrapper.UInt32Value.getDefaultInstance() : downNum_;
        }
        /**
         * <pre>
         * 跌数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt32ValueOrBuilder getDownNumOrBuilder() {
            return getDownNum();
        }

        private Wrapper.UInt32Value evenNum_;
        /**
         * <pre>
         * 持平数
         * </pre>
         */
        @java.lang.Override
        public boolean hasEvenNum() {
            return evenNum_ != null;
        }
        /**
         * <pre>
         * 持平数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt32Value getEvenNum() {
            return evenNum_ == null ? Wrapper.UInt32Value.getDefaultInstance() : evenNum_;
        }
        /**
         * <pre>
         * 持平数
         * </pre>
         */
        @java.lang.Override
        public Wrapper.UInt32ValueOrBuilder getEvenNumOrBuilder() {
            return getEvenNum();
        }

        /**
         * Uses the same String-or-ByteString convention as assetId_, switched by the two
         * complexStatusDesc accessors.
         */
        private volatile java.lang.Object complexStatusDesc_;
    }
}
