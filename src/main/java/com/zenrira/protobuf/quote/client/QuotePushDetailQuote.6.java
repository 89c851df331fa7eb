package com.zenrira.protobuf.quote.client;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.SingleFieldBuilderV3;

/**
 * Outer holder class for the detail quote message and its builder.
 */
public final class QuotePushDetailQuote {

	/**
	 * Each value is held as a wrapper message rather than a primitive, so an unset value can be
	 * told apart from one set to the wrapper's default.
	 */
	public static final class QuotePushDetailQuoteMsg extends GeneratedMessageV3
			implements QuotePushDetailQuoteMsgOrBuilder {
		private Wrapper.UInt32Value evenNum_;
		private Wrapper.UInt32Value downNum_;
		private Wrapper.UInt32Value upNum_;
		private Wrapper.UInt64Value outter_;
		private Wrapper.UInt64Value inner_;
		private Wrapper.FloatValue peTtm_;
		private Wrapper.FloatValue pe_;
		private Wrapper.DoubleValue circulationMktVal_;

		 /**
		  * Each field lives in exactly one of two places: the plain field, or its field builder
		  * once one exists. When the field builder is present it owns the value and the plain
		  * field is kept null, so every accessor checks the field builder first.
		  */
		 public static final class Builder
	            extends GeneratedMessageV3.Builder<QuotePushDetailQuoteMsg.Builder>
	            implements QuotePushDetailQuoteMsgOrBuilder {
	        /**
	         * These stay null until a caller asks for a nested builder through a get...Builder
	         * method. Clearing the field drops its builder again.
	         */
	        private SingleFieldBuilderV3<
	            Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> circulationMktValBuilder_;
	        private SingleFieldBuilderV3<
	            Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> downNumBuilder_;
	        private SingleFieldBuilderV3<
	            Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> evenNumBuilder_;
	        private SingleFieldBuilderV3<
	            Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> innerBuilder_;
	        private SingleFieldBuilderV3<
	            Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> outterBuilder_;
	        private SingleFieldBuilderV3<
	            Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> peBuilder_;
	        private SingleFieldBuilderV3<
	            Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> peTtmBuilder_;
	        private SingleFieldBuilderV3<
	            Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> upNumBuilder_;

			/**
			 * Null means unset. Reads substitute the wrapper's default instance, so callers never
			 * see null.
			 */
			private Wrapper.DoubleValue circulationMktVal_ = null;
	        @Override
	        public Wrapper.DoubleValue getCirculationMktVal() {
	          // The field builder is checked first because, once it exists, the plain field is
	          // always null.
	          if (circulationMktValBuilder_ == null) {
	            return circulationMktVal_ == null ? Wrapper.DoubleValue.getDefaultInstance() : circulationMktVal_;
	          } else {
	            return circulationMktValBuilder_.getMessage();
	          }
	        }
	        /**
	         * Null is rejected here only while no field builder exists. In the other branch the
	         * value goes straight to setMessage.
	         */
	        public QuotePushDetailQuoteMsg.Builder setCirculationMktVal(Wrapper.DoubleValue value) {
	          if (circulationMktValBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            circulationMktVal_ = value;
	            // Marks this builder as changed and notifies its parent, if any, so the parent's
	            // view is refreshed.
	            onChanged();
	          } else {
	            circulationMktValBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        /**
	         * The given builder is built at once, so later edits to it do not reach this message.
	         * Passing a null builder throws on the build() call.
	         */
	        public QuotePushDetailQuoteMsg.Builder setCirculationMktVal(
	            Wrapper.DoubleValue.Builder builderForValue) {
	          if (circulationMktValBuilder_ == null) {
	            circulationMktVal_ = builderForValue.build();
	            onChanged();
	          } else {
	            circulationMktValBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * When nothing is stored yet, the value is taken as it is, so merging null into an
	         * unset field leaves it unset. Otherwise a fresh copy is made with the value merged
	         * over it. buildPartial is used, so no required-field check runs.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergeCirculationMktVal(Wrapper.DoubleValue value) {
	          if (circulationMktValBuilder_ == null) {
	            if (circulationMktVal_ != null) {
	              circulationMktVal_ =
	                Wrapper.DoubleValue.newBuilder(circulationMktVal_).mergeFrom(value).buildPartial();
	            } else {
	              circulationMktVal_ = value;
	            }
	            onChanged();
	          } else {
	            circulationMktValBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * In the field-builder branch the builder itself is dropped. Any nested builder handed
	         * out earlier is then detached: edits made through it no longer affect this message.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearCirculationMktVal() {
	          if (circulationMktValBuilder_ == null) {
	            circulationMktVal_ = null;
	            onChanged();
	          } else {
	            circulationMktVal_ = null;
	            circulationMktValBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * Calling this creates the field builder. From then on the field counts as present
	         * even if the returned builder is never edited.
	         */
	        public Wrapper.DoubleValue.Builder getCirculationMktValBuilder() {
	          
	          onChanged();
	          return getCirculationMktValFieldBuilder().getBuilder();
	        }
	        /**
	         * Returns the live builder view when one exists, else the stored message or the
	         * default instance. It never returns null.
	         */
	        @Override
	        public Wrapper.DoubleValueOrBuilder getCirculationMktValOrBuilder() {
	          if (circulationMktValBuilder_ != null) {
	            return circulationMktValBuilder_.getMessageOrBuilder();
	          } else {
	            return circulationMktVal_ == null ?
	                Wrapper.DoubleValue.getDefaultInstance() : circulationMktVal_;
	          }
	        }
	        /**
	         * Creates the field builder on first use and hands the same one back on later calls.
	         */
	        private SingleFieldBuilderV3<
	            Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> 
	            getCirculationMktValFieldBuilder() {
	          if (circulationMktValBuilder_ == null) {
	            // The field builder is seeded from the current value (the default instance when
	            // unset) and linked to this builder as its parent. isClean() is passed so it
	            // starts in the same dirty state.
	            circulationMktValBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder>(
	                    getCirculationMktVal(),
	                    getParentForChildren(),
	                    isClean());
	            // This must run after the getter above has read the value; clearing the field
	            // first would seed the builder with the default instance. Nulling it keeps the
	            // field builder as the only owner.
	            circulationMktVal_ = null;
	          }
	          return circulationMktValBuilder_;
	        }

			/**
			 * <pre>
			 *市盈率
			 * </pre>
			 */
	        private Wrapper.FloatValue pe_ = null;
	        /**
	         * Presence is true while a field builder exists, even if it still holds only the
	         * default instance.
	         */
	        @Override
	        public boolean hasPe() {
	          // Both sources are checked because the value may sit in either one.
	          return peBuilder_ != null || pe_ != null;
	        }
	        @Override
	        public Wrapper.FloatValue getPe() {
	          if (peBuilder_ == null) {
	            return pe_ == null ? Wrapper.FloatValue.getDefaultInstance() : pe_;
	          } else {
	            return peBuilder_.getMessage();
	          }
	        }
	        /**
	         * Same pattern as setCirculationMktVal. Null is rejected only while no field builder
	         * exists.
	         */
	        public QuotePushDetailQuoteMsg.Builder setPe(Wrapper.FloatValue value) {
	          if (peBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            pe_ = value;
	            onChanged();
	          } else {
	            peBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        /**
	         * The given builder is built immediately. Later edits to it are not seen here.
	         */
	        public QuotePushDetailQuoteMsg.Builder setPe(
	            Wrapper.FloatValue.Builder builderForValue) {
	          if (peBuilder_ == null) {
	            pe_ = builderForValue.build();
	            onChanged();
	          } else {
	            peBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * An unset field takes the value as given. A set field gets a merged copy built
	         * without a required-field check.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergePe(Wrapper.FloatValue value) {
	          if (peBuilder_ == null) {
	            if (pe_ != null) {
	              pe_ =
	                Wrapper.FloatValue.newBuilder(pe_).mergeFrom(value).buildPartial();
	            } else {
	              pe_ = value;
	            }
	            onChanged();
	          } else {
	            peBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * Dropping the field builder detaches any nested builder handed out earlier.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearPe() {
	          if (peBuilder_ == null) {
	            pe_ = null;
	            onChanged();
	          } else {
	            pe_ = null;
	            peBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * After this call hasPe returns true, because the field builder now exists.
	         */
	        public Wrapper.FloatValue.Builder getPeBuilder() {
	          
	          onChanged();
	          return getPeFieldBuilder().getBuilder();
	        }
	        @Override
	        public Wrapper.FloatValueOrBuilder getPeOrBuilder() {
	          if (peBuilder_ != null) {
	            return peBuilder_.getMessageOrBuilder();
	          } else {
	            return pe_ == null ?
	                Wrapper.FloatValue.getDefaultInstance() : pe_;
	          }
	        }
	        /**
	         * The getter runs before pe_ is nulled, so the builder is seeded with the stored
	         * value.
	         */
	        private SingleFieldBuilderV3<
	            Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> 
	            getPeFieldBuilder() {
	          if (peBuilder_ == null) {
	            peBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
	                    getPe(),
	                    getParentForChildren(),
	                    isClean());
	            pe_ = null;
	          }
	          return peBuilder_;
	        }

			/**
			 * <pre>
			 *市盈率TTM
			 * </pre>
			 */
	        private Wrapper.FloatValue peTtm_ = null;
	        /**
	         * True while a field builder exists, even if it holds only the default instance.
	         */
	        @Override
	        public boolean hasPeTtm() {
	          return peTtmBuilder_ != null || peTtm_ != null;
	        }
	        @Override
	        public Wrapper.FloatValue getPeTtm() {
	          if (peTtmBuilder_ == null) {
	            return peTtm_ == null ? Wrapper.FloatValue.getDefaultInstance() : peTtm_;
	          } else {
	            return peTtmBuilder_.getMessage();
	          }
	        }
	        /**
	         * Null is rejected only while no field builder exists.
	         */
	        public QuotePushDetailQuoteMsg.Builder setPeTtm(Wrapper.FloatValue value) {
	          if (peTtmBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            peTtm_ = value;
	            onChanged();
	          } else {
	            peTtmBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        public QuotePushDetailQuoteMsg.Builder setPeTtm(
	            Wrapper.FloatValue.Builder builderForValue) {
	          if (peTtmBuilder_ == null) {
	            peTtm_ = builderForValue.build();
	            onChanged();
	          } else {
	            peTtmBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * Merging into an unset field stores the value as given, including null.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergePeTtm(Wrapper.FloatValue value) {
	          if (peTtmBuilder_ == null) {
	            if (peTtm_ != null) {
	              peTtm_ =
	                Wrapper.FloatValue.newBuilder(peTtm_).mergeFrom(value).buildPartial();
	            } else {
	              peTtm_ = value;
	            }
	            onChanged();
	          } else {
	            peTtmBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * Clearing drops the field builder and detaches nested builders handed out earlier.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearPeTtm() {
	          if (peTtmBuilder_ == null) {
	            peTtm_ = null;
	            onChanged();
	          } else {
	            peTtm_ = null;
	            peTtmBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * Creates the field builder, so hasPeTtm is true from here on.
	         */
	        public Wrapper.FloatValue.Builder getPeTtmBuilder() {
	          
	          onChanged();
	          return getPeTtmFieldBuilder().getBuilder();
	        }
	        @Override
	        public Wrapper.FloatValueOrBuilder getPeTtmOrBuilder() {
	          if (peTtmBuilder_ != null) {
	            return peTtmBuilder_.getMessageOrBuilder();
	          } else {
	            return peTtm_ == null ?
	                Wrapper.FloatValue.getDefaultInstance() : peTtm_;
	          }
	        }
	        private SingleFieldBuilderV3<
	            Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> 
	            getPeTtmFieldBuilder() {
	          if (peTtmBuilder_ == null) {
	            peTtmBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
	                    getPeTtm(),
	                    getParentForChildren(),
	                    isClean());
	            // Nulled only after the seed value was read through getPeTtm().
	            peTtm_ = null;
	          }
	          return peTtmBuilder_;
	        }

	        /**
	         * <pre>
	         *内盘
	         * </pre>
	         */
	        private Wrapper.UInt64Value inner_ = null;
	        /**
	         * True while a field builder exists, even if it holds only the default instance.
	         */
	        @Override
	        public boolean hasInner() {
	          return innerBuilder_ != null || inner_ != null;
	        }
	        @Override
	        public Wrapper.UInt64Value getInner() {
	          if (innerBuilder_ == null) {
	            return inner_ == null ? Wrapper.UInt64Value.getDefaultInstance() : inner_;
	          } else {
	            return innerBuilder_.getMessage();
	          }
	        }
	        /**
	         * Null is rejected only while no field builder exists.
	         */
	        public QuotePushDetailQuoteMsg.Builder setInner(Wrapper.UInt64Value value) {
	          if (innerBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            inner_ = value;
	            onChanged();
	          } else {
	            innerBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        public QuotePushDetailQuoteMsg.Builder setInner(
	            Wrapper.UInt64Value.Builder builderForValue) {
	          if (innerBuilder_ == null) {
	            inner_ = builderForValue.build();
	            onChanged();
	          } else {
	            innerBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * Merging into an unset field stores the value as given, including null.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergeInner(Wrapper.UInt64Value value) {
	          if (innerBuilder_ == null) {
	            if (inner_ != null) {
	              inner_ =
	                Wrapper.UInt64Value.newBuilder(inner_).mergeFrom(value).buildPartial();
	            } else {
	              inner_ = value;
	            }
	            onChanged();
	          } else {
	            innerBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * Clearing drops the field builder and detaches nested builders handed out earlier.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearInner() {
	          if (innerBuilder_ == null) {
	            inner_ = null;
	            onChanged();
	          } else {
	            inner_ = null;
	            innerBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * Creates the field builder, so hasInner is true from here on.
	         */
	        public Wrapper.UInt64Value.Builder getInnerBuilder() {
	          
	          onChanged();
	          return getInnerFieldBuilder().getBuilder();
	        }
	        @Override
	        public Wrapper.UInt64ValueOrBuilder getInnerOrBuilder() {
	          if (innerBuilder_ != null) {
	            return innerBuilder_.getMessageOrBuilder();
	          } else {
	            return inner_ == null ?
	                Wrapper.UInt64Value.getDefaultInstance() : inner_;
	          }
	        }
	        private SingleFieldBuilderV3<
	            Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> 
	            getInnerFieldBuilder() {
	          if (innerBuilder_ == null) {
	            innerBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder>(
	                    getInner(),
	                    getParentForChildren(),
	                    isClean());
	            // Nulled only after the seed value was read through getInner().
	            inner_ = null;
	          }
	          return innerBuilder_;
	        }

	        /**
	         * <pre>
	         *外盘
	         * </pre>
	         */
	        private Wrapper.UInt64Value outter_ = null;
	        /**
	         * True while a field builder exists, even if it holds only the default instance.
	         */
	        @Override
	        public boolean hasOutter() {
	          return outterBuilder_ != null || outter_ != null;
	        }
	        @Override
	        public Wrapper.UInt64Value getOutter() {
	          if (outterBuilder_ == null) {
	            return outter_ == null ? Wrapper.UInt64Value.getDefaultInstance() : outter_;
	          } else {
	            return outterBuilder_.getMessage();
	          }
	        }
	        /**
	         * Null is rejected only while no field builder exists.
	         */
	        public QuotePushDetailQuoteMsg.Builder setOutter(Wrapper.UInt64Value value) {
	          if (outterBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            outter_ = value;
	            onChanged();
	          } else {
	            outterBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        public QuotePushDetailQuoteMsg.Builder setOutter(
	            Wrapper.UInt64Value.Builder builderForValue) {
	          if (outterBuilder_ == null) {
	            outter_ = builderForValue.build();
	            onChanged();
	          } else {
	            outterBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * Merging into an unset field stores the value as given, including null.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergeOutter(Wrapper.UInt64Value value) {
	          if (outterBuilder_ == null) {
	            if (outter_ != null) {
	              outter_ =
	                Wrapper.UInt64Value.newBuilder(outter_).mergeFrom(value).buildPartial();
	            } else {
	              outter_ = value;
	            }
	            onChanged();
	          } else {
	            outterBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * Clearing drops the field builder and detaches nested builders handed out earlier.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearOutter() {
	          if (outterBuilder_ == null) {
	            outter_ = null;
	            onChanged();
	          } else {
	            outter_ = null;
	            outterBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * Creates the field builder, so hasOutter is true from here on.
	         */
	        public Wrapper.UInt64Value.Builder getOutterBuilder() {
	          
	          onChanged();
	          return getOutterFieldBuilder().getBuilder();
	        }
	        @Override
	        public Wrapper.UInt64ValueOrBuilder getOutterOrBuilder() {
	          if (outterBuilder_ != null) {
	            return outterBuilder_.getMessageOrBuilder();
	          } else {
	            return outter_ == null ?
	                Wrapper.UInt64Value.getDefaultInstance() : outter_;
	          }
	        }
	        private SingleFieldBuilderV3<
	            Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> 
	            getOutterFieldBuilder() {
	          if (outterBuilder_ == null) {
	            outterBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder>(
	                    getOutter(),
	                    getParentForChildren(),
	                    isClean());
	            // Nulled only after the seed value was read through getOutter().
	            outter_ = null;
	          }
	          return outterBuilder_;
	        }

	        /**
	         * <pre>
	         *涨家数
	         * </pre>
	         */
	        private Wrapper.UInt32Value upNum_ = null;
	        /**
	         * True while a field builder exists, even if it holds only the default instance.
	         */
	        @Override
	        public boolean hasUpNum() {
	          return upNumBuilder_ != null || upNum_ != null;
	        }
	        @Override
	        public Wrapper.UInt32Value getUpNum() {
	          if (upNumBuilder_ == null) {
	            return upNum_ == null ? Wrapper.UInt32Value.getDefaultInstance() : upNum_;
	          } else {
	            return upNumBuilder_.getMessage();
	          }
	        }
	        /**
	         * Null is rejected only while no field builder exists.
	         */
	        public QuotePushDetailQuoteMsg.Builder setUpNum(Wrapper.UInt32Value value) {
	          if (upNumBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            upNum_ = value;
	            onChanged();
	          } else {
	            upNumBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        public QuotePushDetailQuoteMsg.Builder setUpNum(
	            Wrapper.UInt32Value.Builder builderForValue) {
	          if (upNumBuilder_ == null) {
	            upNum_ = builderForValue.build();
	            onChanged();
	          } else {
	            upNumBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * Merging into an unset field stores the value as given, including null.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergeUpNum(Wrapper.UInt32Value value) {
	          if (upNumBuilder_ == null) {
	            if (upNum_ != null) {
	              upNum_ =
	                Wrapper.UInt32Value.newBuilder(upNum_).mergeFrom(value).buildPartial();
	            } else {
	              upNum_ = value;
	            }
	            onChanged();
	          } else {
	            upNumBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * Clearing drops the field builder and detaches nested builders handed out earlier.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearUpNum() {
	          if (upNumBuilder_ == null) {
	            upNum_ = null;
	            onChanged();
	          } else {
	            upNum_ = null;
	            upNumBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * Creates the field builder, so hasUpNum is true from here on.
	         */
	        public Wrapper.UInt32Value.Builder getUpNumBuilder() {
	          
	          onChanged();
	          return getUpNumFieldBuilder().getBuilder();
	        }
	        @Override
	        public Wrapper.UInt32ValueOrBuilder getUpNumOrBuilder() {
	          if (upNumBuilder_ != null) {
	            return upNumBuilder_.getMessageOrBuilder();
	          } else {
	            return upNum_ == null ?
	                Wrapper.UInt32Value.getDefaultInstance() : upNum_;
	          }
	        }
	        private SingleFieldBuilderV3<
	            Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> 
	            getUpNumFieldBuilder() {
	          if (upNumBuilder_ == null) {
	            upNumBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder>(
	                    getUpNum(),
	                    getParentForChildren(),
	                    isClean());
	            // Nulled only after the seed value was read through getUpNum().
	            upNum_ = null;
	          }
	          return upNumBuilder_;
	        }

	        /**
	         * <pre>
	         *跌家数
	         * </pre>
	         */
	        private Wrapper.UInt32Value downNum_ = null;
	        /**
	         * True while a field builder exists, even if it holds only the default instance.
	         */
	        @Override
	        public boolean hasDownNum() {
	          return downNumBuilder_ != null || downNum_ != null;
	        }
	        @Override
	        public Wrapper.UInt32Value getDownNum() {
	          if (downNumBuilder_ == null) {
	            return downNum_ == null ? Wrapper.UInt32Value.getDefaultInstance() : downNum_;
	          } else {
	            return downNumBuilder_.getMessage();
	          }
	        }
	        /**
	         * Null is rejected only while no field builder exists.
	         */
	        public QuotePushDetailQuoteMsg.Builder setDownNum(Wrapper.UInt32Value value) {
	          if (downNumBuilder_ == null) {
	            if (value == null) {
	              throw new NullPointerException();
	            }
	            downNum_ = value;
	            onChanged();
	          } else {
	            downNumBuilder_.setMessage(value);
	          }

	          return this;
	        }
	        public QuotePushDetailQuoteMsg.Builder setDownNum(
	            Wrapper.UInt32Value.Builder builderForValue) {
	          if (downNumBuilder_ == null) {
	            downNum_ = builderForValue.build();
	            onChanged();
	          } else {
	            downNumBuilder_.setMessage(builderForValue.build());
	          }

	          return this;
	        }
	        /**
	         * Merging into an unset field stores the value as given, including null.
	         */
	        public QuotePushDetailQuoteMsg.Builder mergeDownNum(Wrapper.UInt32Value value) {
	          if (downNumBuilder_ == null) {
	            if (downNum_ != null) {
	              downNum_ =
	                Wrapper.UInt32Value.newBuilder(downNum_).mergeFrom(value).buildPartial();
	            } else {
	              downNum_ = value;
	            }
	            onChanged();
	          } else {
	            downNumBuilder_.mergeFrom(value);
	          }

	          return this;
	        }
	        /**
	         * Clearing drops the field builder and detaches nested builders handed out earlier.
	         */
	        public QuotePushDetailQuoteMsg.Builder clearDownNum() {
	          if (downNumBuilder_ == null) {
	            downNum_ = null;
	            onChanged();
	          } else {
	            downNum_ = null;
	            downNumBuilder_ = null;
	          }

	          return this;
	        }
	        /**
	         * Creates the field builder, so hasDownNum is true from here on.
	         */
	        public Wrapper.UInt32Value.Builder getDownNumBuilder() {
	          
	          onChanged();
	          return getDownNumFieldBuilder().getBuilder();
	        }
	        @Override
	        public Wrapper.UInt32ValueOrBuilder getDownNumOrBuilder() {
	          if (downNumBuilder_ != null) {
	            return downNumBuilder_.getMessageOrBuilder();
	          } else {
	            return downNum_ == null ?
	                Wrapper.UInt32Value.getDefaultInstance() : downNum_;
	          }
	        }
	        private SingleFieldBuilderV3<
	            Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder> 
	            getDownNumFieldBuilder() {
	          if (downNumBuilder_ == null) {
	            downNumBuilder_ = new SingleFieldBuilderV3<
	                Wrapper.UInt32Value, Wrapper.UInt32Value.Builder, Wrapper.UInt32ValueOrBuilder>(
	                    getDownNum(),
	                    getParentForChildren(),
	                    isClean());
	            // Nulled only after the seed value was read through getDownNum().
	            downNum_ = null;
	          }
	          return downNumBuilder_;
	        }

	        /**
	         * <pre>
	         *平家数
	         * </pre>
	         */
	        private Wrapper.UInt32Value evenNum_ = null;
	        /**
	         * True while a field builder exists, even if it holds only the default instance.
	         */
	        @Override
	        public boolean hasEvenNum() {
	          return evenNumBuilder_ != null || evenNum_ != null;
	        }
	        @Override
	        public Wrapper.UInt32Value getEvenNum() {
	          // The field builder is checked first because, once it exists, evenNum_ is always
	          // null.
	          if (evenNumBuilder_ == null) {
	            return evenNum_ == null ? Wrapper.UInt32Value.getDefaultInstance() : evenNum_;
	          } else {
	            return evenNumBuilder_.getMessage();
	          }
	        }
	    }
	}
}
