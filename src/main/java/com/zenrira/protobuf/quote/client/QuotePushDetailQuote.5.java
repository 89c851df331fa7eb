package com.zenrira.protobuf.quote.client;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.SingleFieldBuilderV3;

public final class QuotePushDetailQuote {

    /**
     * A pushed detailed quote, with every numeric field held in a wrapper message so that absence
     * can be told apart from a zero value.
     */
    public static final class QuotePushDetailQuoteMsg extends GeneratedMessageV3 implements QuotePushDetailQuoteMsgOrBuilder {

        /**
         * A null reference means the field is absent from this message. The two market values are
         * wrapped doubles, while the price and rate fields are wrapped floats.
         */
        private Wrapper.DoubleValue circulationMktVal_;
        private Wrapper.DoubleValue totalMktVal_;
        private Wrapper.FloatValue swing_;
        private Wrapper.FloatValue volumeRate_;
        private Wrapper.FloatValue turnRate_;
        private Wrapper.FloatValue lotAmount_;
        private Wrapper.FloatValue low_;
        private Wrapper.FloatValue high_;

        /**
         * Each of the eight wrapped fields follows the same pattern. The value is held either as a
         * built message or, after the first get...Builder() call, in a SingleFieldBuilderV3, and
         * the two forms never hold a value together.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<QuotePushDetailQuoteMsg.Builder> implements QuotePushDetailQuoteMsgOrBuilder {

            /**
             * Null here means unset. Each of these fields pairs with a ...Builder_ field below,
             * and only one of the pair carries the value at a time once the field builder has been
             * created.
             */
            private Wrapper.DoubleValue circulationMktVal_ = null;

            private SingleFieldBuilderV3<Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> circulationMktValBuilder_;

            private Wrapper.FloatValue high_ = null;
            private Wrapper.FloatValue low_ = null;
            private Wrapper.FloatValue lotAmount_ = null;
            private Wrapper.FloatValue turnRate_ = null;
            private Wrapper.FloatValue volumeRate_ = null;
            private Wrapper.FloatValue swing_ = null;
            private Wrapper.DoubleValue totalMktVal_ = null;
            

            /**
             * Null until the matching get...Builder() is first called. After that, the matching
             * plain field stays null until the clear method drops this builder.
             */
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> highBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> lowBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> lotAmountBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> turnRateBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> volumeRateBuilder_;
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> swingBuilder_;
            private SingleFieldBuilderV3<Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> totalMktValBuilder_;

            @Override
            public boolean hasHigh(){
                // A value is present if either form holds it. Once a field builder exists, high_
                // is kept null, so at most one of the two carries the value.
                return highBuilder_ != null||high_ != null;
            }

            @Override
            public Wrapper.FloatValue getHigh(){
                if (highBuilder_ == null) {
                    // An unset field reads as the default instance and never as null. Use
                    // hasHigh() to tell an unset field from a value equal to the default.
                    return high_ == null ? Wrapper.FloatValue.getDefaultInstance() : high_;
                } else {
                    // getMessage produces a message from the nested builder's current state, so
                    // the result reflects any edits made through getHighBuilder().
                    return highBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setHigh(Wrapper.FloatValue value) {
                if (highBuilder_ == null) {
                    // Null is rejected in this branch only; once a field builder exists, the value
                    // goes straight to setMessage.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    high_ = value;
                    onChanged();
                } else {
                    highBuilder_.setMessage(value);
                }

                return this;
            }
            /**
             * The argument is built at once, so later changes to builderForValue are not reflected
             * in this message.
             */
            public QuotePushDetailQuoteMsg.Builder setHigh(Wrapper.FloatValue.Builder builderForValue) {
                if (highBuilder_ == null) {
                    high_ = builderForValue.build();
                    onChanged();
                } else {
                    highBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            /**
             * With nothing stored, the argument is adopted as is. With a stored value, the two are
             * combined by Wrapper.FloatValue's own mergeFrom, and buildPartial skips the
             * initialization check that build() performs.
             */
            public QuotePushDetailQuoteMsg.Builder mergeHigh(Wrapper.FloatValue value) {
                if (highBuilder_ == null) {
                    if (high_ != null) {
                        high_ =
                                Wrapper.FloatValue.newBuilder(high_).mergeFrom(value).buildPartial();
                    } else {
                        high_ = value;
                    }
                    onChanged();
                } else {
                    // In builder form the merge is applied to the nested builder's current state,
                    // and the field builder reports the change itself.
                    highBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearHigh() {
                if (highBuilder_ == null) {
                    high_ = null;
                    onChanged();
                } else {
                    // Both references are dropped, so hasHigh() is false again. A later
                    // getHighBuilder() starts a fresh field builder from the default instance, and
                    // a nested builder handed out earlier no longer affects this message.
                    high_ = null;
                    highBuilder_ = null;
                }

                return this;
            }
            /**
             * Once this is called, hasHigh() reports true even if nothing is ever written, because
             * presence counts the field builder's existence. The field then reads as the default
             * instance.
             */
            public Wrapper.FloatValue.Builder getHighBuilder() {

                // This builder is marked changed before the nested builder is handed out, since
                // the caller may edit that nested builder directly without going through setHigh.
                onChanged();
                return getHighFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.FloatValueOrBuilder getHighOrBuilder() {
                // When a field builder exists, this returns its live view, so reading does not
                // force a build. Otherwise it returns the stored message or the default instance.
                if (highBuilder_ != null) {
                    return highBuilder_.getMessageOrBuilder();
                } else {
                    return high_ == null ?
                            Wrapper.FloatValue.getDefaultInstance() : high_;
                }
            }
            
            /**
             * Switches the field from holding a built message to holding a SingleFieldBuilderV3.
             * Only getHighBuilder reaches it here.
             */
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>
                getHighFieldBuilder() {
                if (highBuilder_ == null) {
                    // The field builder is created only on first request. It starts from
                    // getHigh(), so an unset field is seeded with the default instance. From then
                    // on, edits made through the nested builder notify this builder via
                    // getParentForChildren().
                    highBuilder_ = new SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                            getHigh(),
                            getParentForChildren(),
                            isClean());
                    // After the handoff the field builder is the only owner of the value. Keeping
                    // high_ as well would leave two copies that every getter below would have to
                    // reconcile.
                    high_ = null;
                }
                return highBuilder_;
            }

            @Override
            public boolean hasLow(){
                return lowBuilder_ != null||low_ != null;
            }

            @Override
            public Wrapper.FloatValue getLow(){
                if (lowBuilder_ == null) {
                    return low_ == null ? Wrapper.FloatValue.getDefaultInstance() : low_;
                } else {
                    return lowBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setLow(Wrapper.FloatValue value) {
                if (lowBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    low_ = value;
                    onChanged();
                } else {
                    lowBuilder_.setMessage(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder setLow(Wrapper.FloatValue.Builder builderForValue) {
                if (lowBuilder_ == null) {
                    low_ = builderForValue.build();
                    onChanged();
                } else {
                    lowBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            /**
             * The merge and adoption rules are the same as mergeHigh. An unset field takes the
             * argument as is.
             */
            public QuotePushDetailQuoteMsg.Builder mergeLow(Wrapper.FloatValue value) {
                if (lowBuilder_ == null) {
                    if (low_ != null) {
                        low_ =
                                Wrapper.FloatValue.newBuilder(low_).mergeFrom(value).buildPartial();
                    } else {
                        low_ = value;
                    }
                    onChanged();
                } else {
                    lowBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearLow() {
                if (lowBuilder_ == null) {
                    low_ = null;
                    onChanged();
                } else {
                    // Dropping the field builder makes hasLow() false. Nested builders obtained
                    // earlier stop affecting this message.
                    low_ = null;
                    lowBuilder_ = null;
                }

                return this;
            }
            public Wrapper.FloatValue.Builder getLowBuilder() {

                onChanged();
                return getLowFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.FloatValueOrBuilder getLowOrBuilder() {
                if (lowBuilder_ != null) {
                    return lowBuilder_.getMessageOrBuilder();
                } else {
                    return low_ == null ?
                            Wrapper.FloatValue.getDefaultInstance() : low_;
                }
            }
            
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>
                getLowFieldBuilder() {
                if (lowBuilder_ == null) {
                    // The handoff is the same as getHighFieldBuilder: the builder is seeded from
                    // getLow(), then low_ is nulled so the field builder owns the value.
                    lowBuilder_ = new SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                            getLow(),
                            getParentForChildren(),
                            isClean());
                    low_ = null;
                }
                return lowBuilder_;
            }

            @Override
            public boolean hasLotAmount(){
                return lotAmountBuilder_ != null||lotAmount_ != null;
            }

            @Override
            public Wrapper.FloatValue getLotAmount(){
                if (lotAmountBuilder_ == null) {
                    return lotAmount_ == null ? Wrapper.FloatValue.getDefaultInstance() : lotAmount_;
                } else {
                    return lotAmountBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setLotAmount(Wrapper.FloatValue value) {
                if (lotAmountBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    lotAmount_ = value;
                    onChanged();
                } else {
                    lotAmountBuilder_.setMessage(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder setLotAmount(Wrapper.FloatValue.Builder builderForValue) {
                if (lotAmountBuilder_ == null) {
                    lotAmount_ = builderForValue.build();
                    onChanged();
                } else {
                    lotAmountBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder mergeLotAmount(Wrapper.FloatValue value) {
                if (lotAmountBuilder_ == null) {
                    if (lotAmount_ != null) {
                        lotAmount_ =
                                Wrapper.FloatValue.newBuilder(lotAmount_).mergeFrom(value).buildPartial();
                    } else {
                        lotAmount_ = value;
                    }
                    onChanged();
                } else {
                    lotAmountBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearLotAmount() {
                if (lotAmountBuilder_ == null) {
                    lotAmount_ = null;
                    onChanged();
                } else {
                    // Dropping the field builder makes hasLotAmount() false. Nested builders
                    // obtained earlier stop affecting this message.
                    lotAmount_ = null;
                    lotAmountBuilder_ = null;
                }

                return this;
            }
            public Wrapper.FloatValue.Builder getLotAmountBuilder() {

                onChanged();
                return getLotAmountFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.FloatValueOrBuilder getLotAmountOrBuilder() {
                if (lotAmountBuilder_ != null) {
                    return lotAmountBuilder_.getMessageOrBuilder();
                } else {
                    return lotAmount_ == null ?
                            Wrapper.FloatValue.getDefaultInstance() : lotAmount_;
                }
            }
            
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>
                getLotAmountFieldBuilder() {
                if (lotAmountBuilder_ == null) {
                    // The handoff is the same as getHighFieldBuilder: the builder is seeded from
                    // getLotAmount(), then lotAmount_ is nulled.
                    lotAmountBuilder_ = new SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                            getLotAmount(),
                            getParentForChildren(),
                            isClean());
                    lotAmount_ = null;
                }
                return lotAmountBuilder_;
            }

            @Override
            public boolean hasTurnRate(){
                return turnRateBuilder_ != null||turnRate_ != null;
            }

            @Override
            public Wrapper.FloatValue getTurnRate(){
                if (turnRateBuilder_ == null) {
                    return turnRate_ == null ? Wrapper.FloatValue.getDefaultInstance() : turnRate_;
                } else {
                    return turnRateBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setTurnRate(Wrapper.FloatValue value) {
                if (turnRateBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    turnRate_ = value;
                    onChanged();
                } else {
                    turnRateBuilder_.setMessage(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder setTurnRate(Wrapper.FloatValue.Builder builderForValue) {
                if (turnRateBuilder_ == null) {
                    turnRate_ = builderForValue.build();
                    onChanged();
                } else {
                    turnRateBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder mergeTurnRate(Wrapper.FloatValue value) {
                if (turnRateBuilder_ == null) {
                    if (turnRate_ != null) {
                        turnRate_ =
                                Wrapper.FloatValue.newBuilder(turnRate_).mergeFrom(value).buildPartial();
                    } else {
                        turnRate_ = value;
                    }
                    onChanged();
                } else {
                    turnRateBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearTurnRate() {
                if (turnRateBuilder_ == null) {
                    turnRate_ = null;
                    onChanged();
                } else {
                    // Dropping the field builder makes hasTurnRate() false. Nested builders
                    // obtained earlier stop affecting this message.
                    turnRate_ = null;
                    turnRateBuilder_ = null;
                }

                return this;
            }
            public Wrapper.FloatValue.Builder getTurnRateBuilder() {

                onChanged();
                return getTurnRateFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.FloatValueOrBuilder getTurnRateOrBuilder() {
                if (turnRateBuilder_ != null) {
                    return turnRateBuilder_.getMessageOrBuilder();
                } else {
                    return turnRate_ == null ?
                            Wrapper.FloatValue.getDefaultInstance() : turnRate_;
                }
            }
            
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>
                getTurnRateFieldBuilder() {
                if (turnRateBuilder_ == null) {
                    // The handoff is the same as getHighFieldBuilder: the builder is seeded from
                    // getTurnRate(), then turnRate_ is nulled.
                    turnRateBuilder_ = new SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                            getTurnRate(),
                            getParentForChildren(),
                            isClean());
                    turnRate_ = null;
                }
                return turnRateBuilder_;
            }

            @Override
            public boolean hasVolumeRate(){
                return volumeRateBuilder_ != null||volumeRate_ != null;
            }

            @Override
            public Wrapper.FloatValue getVolumeRate(){
                if (volumeRateBuilder_ == null) {
                    return volumeRate_ == null ? Wrapper.FloatValue.getDefaultInstance() : volumeRate_;
                } else {
                    return volumeRateBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setVolumeRate(Wrapper.FloatValue value) {
                if (volumeRateBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    volumeRate_ = value;
                    onChanged();
                } else {
                    volumeRateBuilder_.setMessage(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder setVolumeRate(Wrapper.FloatValue.Builder builderForValue) {
                if (volumeRateBuilder_ == null) {
                    volumeRate_ = builderForValue.build();
                    onChanged();
                } else {
                    volumeRateBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder mergeVolumeRate(Wrapper.FloatValue value) {
                if (volumeRateBuilder_ == null) {
                    if (volumeRate_ != null) {
                        volumeRate_ =
                                Wrapper.FloatValue.newBuilder(volumeRate_).mergeFrom(value).buildPartial();
                    } else {
                        volumeRate_ = value;
                    }
                    onChanged();
                } else {
                    volumeRateBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearVolumeRate() {
                if (volumeRateBuilder_ == null) {
                    volumeRate_ = null;
                    onChanged();
                } else {
                    // Dropping the field builder makes hasVolumeRate() false. Nested builders
                    // obtained earlier stop affecting this message.
                    volumeRate_ = null;
                    volumeRateBuilder_ = null;
                }

                return this;
            }
            public Wrapper.FloatValue.Builder getVolumeRateBuilder() {

                onChanged();
                return getVolumeRateFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.FloatValueOrBuilder getVolumeRateOrBuilder() {
                if (volumeRateBuilder_ != null) {
                    return volumeRateBuilder_.getMessageOrBuilder();
                } else {
                    return volumeRate_ == null ?
                            Wrapper.FloatValue.getDefaultInstance() : volumeRate_;
                }
            }
            
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>
                getVolumeRateFieldBuilder() {
                if (volumeRateBuilder_ == null) {
                    // The handoff is the same as getHighFieldBuilder: the builder is seeded from
                    // getVolumeRate(), then volumeRate_ is nulled.
                    volumeRateBuilder_ = new SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                            getVolumeRate(),
                            getParentForChildren(),
                            isClean());
                    volumeRate_ = null;
                }
                return volumeRateBuilder_;
            }

            @Override
            public boolean hasSwing(){
                return swingBuilder_ != null||swing_ != null;
            }

            @Override
            public Wrapper.FloatValue getSwing(){
                if (swingBuilder_ == null) {
                    return swing_ == null ? Wrapper.FloatValue.getDefaultInstance() : swing_;
                } else {
                    return swingBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setSwing(Wrapper.FloatValue value) {
                if (swingBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    swing_ = value;
                    onChanged();
                } else {
                    swingBuilder_.setMessage(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder setSwing(Wrapper.FloatValue.Builder builderForValue) {
                if (swingBuilder_ == null) {
                    swing_ = builderForValue.build();
                    onChanged();
                } else {
                    swingBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder mergeSwing(Wrapper.FloatValue value) {
                if (swingBuilder_ == null) {
                    if (swing_ != null) {
                        swing_ =
                                Wrapper.FloatValue.newBuilder(swing_).mergeFrom(value).buildPartial();
                    } else {
                        swing_ = value;
                    }
                    onChanged();
                } else {
                    swingBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearSwing() {
                if (swingBuilder_ == null) {
                    swing_ = null;
                    onChanged();
                } else {
                    // Dropping the field builder makes hasSwing() false. Nested builders obtained
                    // earlier stop affecting this message.
                    swing_ = null;
                    swingBuilder_ = null;
                }

                return this;
            }
            public Wrapper.FloatValue.Builder getSwingBuilder() {

                onChanged();
                return getSwingFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.FloatValueOrBuilder getSwingOrBuilder() {
                if (swingBuilder_ != null) {
                    return swingBuilder_.getMessageOrBuilder();
                } else {
                    return swing_ == null ?
                            Wrapper.FloatValue.getDefaultInstance() : swing_;
                }
            }
            
            private SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>
                getSwingFieldBuilder() {
                if (swingBuilder_ == null) {
                    // The handoff is the same as getHighFieldBuilder: the builder is seeded from
                    // getSwing(), then swing_ is nulled.
                    swingBuilder_ = new SingleFieldBuilderV3<Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                            getSwing(),
                            getParentForChildren(),
                            isClean());
                    swing_ = null;
                }
                return swingBuilder_;
            }

            @Override
            public boolean hasTotalMktVal(){
                return totalMktValBuilder_ != null||totalMktVal_ != null;
            }

            @Override
            public Wrapper.DoubleValue getTotalMktVal(){
                if (totalMktValBuilder_ == null) {
                    return totalMktVal_ == null ? Wrapper.DoubleValue.getDefaultInstance() : totalMktVal_;
                } else {
                    return totalMktValBuilder_.getMessage();
                }
            }

            public QuotePushDetailQuoteMsg.Builder setTotalMktVal(Wrapper.DoubleValue value) {
                if (totalMktValBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    totalMktVal_ = value;
                    onChanged();
                } else {
                    totalMktValBuilder_.setMessage(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder setTotalMktVal(Wrapper.DoubleValue.Builder builderForValue) {
                if (totalMktValBuilder_ == null) {
                    totalMktVal_ = builderForValue.build();
                    onChanged();
                } else {
                    totalMktValBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            /**
             * The merge rules are the same as mergeHigh, but the stored value is combined through
             * Wrapper.DoubleValue rather than FloatValue.
             */
            public QuotePushDetailQuoteMsg.Builder mergeTotalMktVal(Wrapper.DoubleValue value) {
                if (totalMktValBuilder_ == null) {
                    if (totalMktVal_ != null) {
                        totalMktVal_ =
                                Wrapper.DoubleValue.newBuilder(totalMktVal_).mergeFrom(value).buildPartial();
                    } else {
                        totalMktVal_ = value;
                    }
                    onChanged();
                } else {
                    totalMktValBuilder_.mergeFrom(value);
                }

                return this;
            }
            public QuotePushDetailQuoteMsg.Builder clearTotalMktVal() {
                if (totalMktValBuilder_ == null) {
                    totalMktVal_ = null;
                    onChanged();
                } else {
                    // Dropping the field builder makes hasTotalMktVal() false. Nested builders
                    // obtained earlier stop affecting this message.
                    totalMktVal_ = null;
                    totalMktValBuilder_ = null;
                }

                return this;
            }
            public Wrapper.DoubleValue.Builder getTotalMktValBuilder() {

                onChanged();
                return getTotalMktValFieldBuilder().getBuilder();
            }
            @Override
            public Wrapper.DoubleValueOrBuilder getTotalMktValOrBuilder() {
                if (totalMktValBuilder_ != null) {
                    return totalMktValBuilder_.getMessageOrBuilder();
                } else {
                    return totalMktVal_ == null ?
                            Wrapper.DoubleValue.getDefaultInstance() : totalMktVal_;
                }
            }
            
            private SingleFieldBuilderV3<Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder>
                getTotalMktValFieldBuilder() {
                if (totalMktValBuilder_ == null) {
                    // The handoff is the same as getHighFieldBuilder, but with DoubleValue types:
                    // the builder is seeded from getTotalMktVal(), then totalMktVal_ is nulled.
                    totalMktValBuilder_ = new SingleFieldBuilderV3<Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder>(
                            getTotalMktVal(),
                            getParentForChildren(),
                            isClean());
                    totalMktVal_ = null;
                }
                return totalMktValBuilder_;
            }

            @Override
            public boolean hasCirculationMktVal(){
                // The presence rule is the same as hasHigh: either a field builder or a stored
                // DoubleValue counts as set.
                return circulationMktValBuilder_ != null||circulationMktVal_ != null;
            }

        }
    }
}
