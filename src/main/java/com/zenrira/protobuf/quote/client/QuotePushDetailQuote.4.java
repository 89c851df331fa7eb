package com.zenrira.protobuf.quote.client;

/**
 * Outer holder class for the quote message types.
 */
public final class QuotePushDetailQuote {
  /**
   * An immutable quote message. Every numeric field uses a wrapper message, so an unset value is
   * distinct from a value set to zero.
   */
  public  static final class QuotePushDetailQuoteMsg extends
      com.google.protobuf.GeneratedMessageV3 implements
      QuotePushDetailQuoteMsgOrBuilder {
    /**
     * Holds either a String or a ByteString, converted lazily by the accessors. It is volatile so
     * that a cached conversion written by one thread is seen whole by others.
     */
    private volatile java.lang.Object assetId_;
    private Wrapper.FloatValue open_;
    private Wrapper.UInt64Value volume_;
    private Wrapper.DoubleValue turnover_;
    private Wrapper.FloatValue chgPct_;
    private Wrapper.FloatValue change_;
    private Wrapper.FloatValue price_;
    private Wrapper.UInt64Value timestamp_;

    /**
     * Each message field is kept either as a plain value or behind a SingleFieldBuilderV3, never
     * both. The plain form is used until a nested builder is requested.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        QuotePushDetailQuoteMsgOrBuilder {
      private Wrapper.UInt64Value timestamp_ = null;
      /**
       * This stays null until getTimestampFieldBuilder is called. After that, it owns the
       * timestamp value and timestamp_ stays null.
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> timestampBuilder_;

      @java.lang.Override
      public Wrapper.UInt64Value getTimestamp() {
        if (timestampBuilder_ == null) {
          // An unset field reads as the shared default instance, never null. A caller can't tell
          // an unset timestamp from one explicitly set to default values by this getter alone.
          return timestamp_ == null ? Wrapper.UInt64Value.getDefaultInstance() : timestamp_;
        } else {
          return timestampBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      public Builder setTimestamp(Wrapper.UInt64Value value) {
        if (timestampBuilder_ == null) {
          // Null is rejected up front, so clearTimestamp is the only way to unset the field.
          if (value == null) {
            throw new NullPointerException();
          }
          timestamp_ = value;
          onChanged();
        } else {
          timestampBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      public Builder setTimestamp(
          Wrapper.UInt64Value.Builder builderForValue) {
        if (timestampBuilder_ == null) {
          // The value is built at call time. Later changes to builderForValue are not seen, and a
          // null builder throws a NullPointerException from the build call.
          timestamp_ = builderForValue.build();
          onChanged();
        } else {
          timestampBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      public Builder mergeTimestamp(Wrapper.UInt64Value value) {
        if (timestampBuilder_ == null) {
          if (timestamp_ != null) {
            // Messages are immutable, so the merge works on a copy of the current value and
            // replaces it. buildPartial skips the check for required fields.
            timestamp_ =
              Wrapper.UInt64Value.newBuilder(timestamp_).mergeFrom(value).buildPartial();
          } else {
            // With no current value, the argument is adopted as it is, with no copy. Passing null
            // here leaves the field unset.
            timestamp_ = value;
          }
          onChanged();
        } else {
          timestampBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      public Builder clearTimestamp() {
        if (timestampBuilder_ == null) {
          timestamp_ = null;
          onChanged();
        } else {
          timestamp_ = null;
          // Dropping the field builder returns the field to plain storage. Any builder handed out
          // earlier by getTimestampBuilder is detached, and edits made to it no longer show up
          // here.
          timestampBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      public Wrapper.UInt64Value.Builder getTimestampBuilder() {
        
        // onChanged runs before the switch to builder mode. From here on, edits made to the
        // returned builder reach this builder through getParentForChildren, and no further set
        // call is needed.
        onChanged();
        return getTimestampFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      @java.lang.Override
      public Wrapper.UInt64ValueOrBuilder getTimestampOrBuilder() {
        if (timestampBuilder_ != null) {
          // Once in builder mode, this returns the live builder view without building a message.
          // Its contents can change as the builder is edited.
          return timestampBuilder_.getMessageOrBuilder();
        } else {
          return timestamp_ == null ?
              Wrapper.UInt64Value.getDefaultInstance() : timestamp_;
        }
      }
      /**
       * <pre>
       * 时间戳 uint64
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> 
          getTimestampFieldBuilder() {
        if (timestampBuilder_ == null) {
          timestampBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder>(
                  getTimestamp(),
                  getParentForChildren(),
                  isClean());
          // Order matters here: the constructor arguments are evaluated while timestampBuilder_ is
          // still null, so getTimestamp() seeds the new field builder from timestamp_. Clearing
          // timestamp_ only afterwards keeps the rule that the value lives in one place only,
          // either the plain field or the field builder.
          timestamp_ = null;
        }
        return timestampBuilder_;
      }

      /**
       * The field starts out in String form, so getAssetId returns it without decoding.
       */
      private java.lang.Object assetId_ = "";
      /**
       * <pre>
       * 资产 id
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getAssetId() {
        java.lang.Object ref = assetId_;
        // assetId_ holds either a String or a ByteString. The first String read decodes the bytes
        // once and caches the String, so later reads skip the decoding.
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
       * <pre>
       * 资产 id
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAssetIdBytes() {
        java.lang.Object ref = assetId_;
        // This is the reverse of getAssetId: the String is encoded to UTF-8 once and the
        // ByteString is cached. The field may switch form on every alternating call, but the value
        // stays the same.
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
       * <pre>
       * 资产 id
       * </pre>
       */
      public Builder setAssetId(
          java.lang.String value) {
        // Null is rejected; clearAssetId is the way to reset the field.
        if (value == null) {
    throw new NullPointerException();
  }
  
        assetId_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 资产 id
       * </pre>
       */
      public Builder clearAssetId() {
        
        // Clearing sets the default instance's value rather than null, so assetId_ is never null
        // and both getters can cast it without a null check.
        assetId_ = getDefaultInstance().getAssetId();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 资产 id
       * </pre>
       */
      public Builder setAssetIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // The bytes are checked as UTF-8 before they are stored, so a later getAssetId decode turns them
  // back into the same text.
  checkByteStringIsUtf8(value);
        
        assetId_ = value;
        onChanged();
        return this;
      }

      private Wrapper.FloatValue price_ = null;
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> priceBuilder_;
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      @java.lang.Override
      public boolean hasPrice() {
        // This is true as soon as a field builder exists, even if nothing was set on it. For
        // example, calling getPriceBuilder() alone makes hasPrice return true.
        return priceBuilder_ != null || price_ != null;
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValue getPrice() {
        if (priceBuilder_ == null) {
          // An unset price reads as the default instance. Check hasPrice to tell an unset price
          // from one set to default values.
          return price_ == null ? Wrapper.FloatValue.getDefaultInstance() : price_;
        } else {
          return priceBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      public Builder setPrice(Wrapper.FloatValue value) {
        if (priceBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          price_ = value;
          onChanged();
        } else {
          priceBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      public Builder setPrice(
          Wrapper.FloatValue.Builder builderForValue) {
        if (priceBuilder_ == null) {
          // The value is built at call time, so later edits to builderForValue are not seen.
          price_ = builderForValue.build();
          onChanged();
        } else {
          priceBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      public Builder mergePrice(Wrapper.FloatValue value) {
        if (priceBuilder_ == null) {
          if (price_ != null) {
            // The merge works on a copy of the current price, and the result replaces it.
            price_ =
              Wrapper.FloatValue.newBuilder(price_).mergeFrom(value).buildPartial();
          } else {
            // With no current price, the argument is adopted as it is; null leaves the field
            // unset.
            price_ = value;
          }
          onChanged();
        } else {
          priceBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      public Builder clearPrice() {
        if (priceBuilder_ == null) {
          price_ = null;
          onChanged();
        } else {
          price_ = null;
          // As with the timestamp, this detaches any builder handed out earlier by
          // getPriceBuilder.
          priceBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      public Wrapper.FloatValue.Builder getPriceBuilder() {
        
        // After this call, hasPrice is true, and edits to the returned builder flow back into this
        // builder.
        onChanged();
        return getPriceFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValueOrBuilder getPriceOrBuilder() {
        if (priceBuilder_ != null) {
          return priceBuilder_.getMessageOrBuilder();
        } else {
          return price_ == null ?
              Wrapper.FloatValue.getDefaultInstance() : price_;
        }
      }
      /**
       * <pre>
       * 资产价格
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> 
          getPriceFieldBuilder() {
        if (priceBuilder_ == null) {
          priceBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                  getPrice(),
                  getParentForChildren(),
                  isClean());
          // Same handoff as for the timestamp: the field builder is seeded from price_ first, and
          // only then is price_ cleared, so the value is never held in both places.
          price_ = null;
        }
        return priceBuilder_;
      }

      private Wrapper.FloatValue change_ = null;
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> changeBuilder_;
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      @java.lang.Override
      public boolean hasChange() {
        // As with hasPrice, an existing changeBuilder_ counts as set even if it holds no data.
        return changeBuilder_ != null || change_ != null;
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValue getChange() {
        if (changeBuilder_ == null) {
          return change_ == null ? Wrapper.FloatValue.getDefaultInstance() : change_;
        } else {
          return changeBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      public Builder setChange(Wrapper.FloatValue value) {
        if (changeBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          change_ = value;
          onChanged();
        } else {
          changeBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      public Builder setChange(
          Wrapper.FloatValue.Builder builderForValue) {
        if (changeBuilder_ == null) {
          change_ = builderForValue.build();
          onChanged();
        } else {
          changeBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      public Builder mergeChange(Wrapper.FloatValue value) {
        if (changeBuilder_ == null) {
          if (change_ != null) {
            change_ =
              Wrapper.FloatValue.newBuilder(change_).mergeFrom(value).buildPartial();
          } else {
            change_ = value;
          }
          onChanged();
        } else {
          changeBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      public Builder clearChange() {
        if (changeBuilder_ == null) {
          change_ = null;
          onChanged();
        } else {
          change_ = null;
          changeBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      public Wrapper.FloatValue.Builder getChangeBuilder() {
        
        // After this call, hasChange is true, and edits to the returned builder flow back into
        // this builder.
        onChanged();
        return getChangeFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValueOrBuilder getChangeOrBuilder() {
        if (changeBuilder_ != null) {
          return changeBuilder_.getMessageOrBuilder();
        } else {
          return change_ == null ?
              Wrapper.FloatValue.getDefaultInstance() : change_;
        }
      }
      /**
       * <pre>
       * 涨跌额
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> 
          getChangeFieldBuilder() {
        if (changeBuilder_ == null) {
          changeBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                  getChange(),
                  getParentForChildren(),
                  isClean());
          // The field builder is seeded from change_ before it is cleared, so the value lives in
          // one place only.
          change_ = null;
        }
        return changeBuilder_;
      }

      private Wrapper.FloatValue chgPct_ = null;
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> chgPctBuilder_;
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      @java.lang.Override
      public boolean hasChgPct() {
        // As with hasPrice, an existing chgPctBuilder_ counts as set even if it holds no data.
        return chgPctBuilder_ != null || chgPct_ != null;
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValue getChgPct() {
        if (chgPctBuilder_ == null) {
          return chgPct_ == null ? Wrapper.FloatValue.getDefaultInstance() : chgPct_;
        } else {
          return chgPctBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      public Builder setChgPct(Wrapper.FloatValue value) {
        if (chgPctBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          chgPct_ = value;
          onChanged();
        } else {
          chgPctBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      public Builder setChgPct(
          Wrapper.FloatValue.Builder builderForValue) {
        if (chgPctBuilder_ == null) {
          chgPct_ = builderForValue.build();
          onChanged();
        } else {
          chgPctBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      public Builder mergeChgPct(Wrapper.FloatValue value) {
        if (chgPctBuilder_ == null) {
          if (chgPct_ != null) {
            chgPct_ =
              Wrapper.FloatValue.newBuilder(chgPct_).mergeFrom(value).buildPartial();
          } else {
            chgPct_ = value;
          }
          onChanged();
        } else {
          chgPctBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      public Builder clearChgPct() {
        if (chgPctBuilder_ == null) {
          chgPct_ = null;
          onChanged();
        } else {
          chgPct_ = null;
          chgPctBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      public Wrapper.FloatValue.Builder getChgPctBuilder() {
        
        // After this call, hasChgPct is true, and edits to the returned builder flow back into
        // this builder.
        onChanged();
        return getChgPctFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValueOrBuilder getChgPctOrBuilder() {
        if (chgPctBuilder_ != null) {
          return chgPctBuilder_.getMessageOrBuilder();
        } else {
          return chgPct_ == null ?
              Wrapper.FloatValue.getDefaultInstance() : chgPct_;
        }
      }
      /**
       * <pre>
       * 涨跌幅
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> 
          getChgPctFieldBuilder() {
        if (chgPctBuilder_ == null) {
          chgPctBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                  getChgPct(),
                  getParentForChildren(),
                  isClean());
          // The field builder is seeded from chgPct_ before it is cleared, so the value lives in
          // one place only.
          chgPct_ = null;
        }
        return chgPctBuilder_;
      }

      private Wrapper.DoubleValue turnover_ = null;
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> turnoverBuilder_;
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      @java.lang.Override
      public boolean hasTurnover() {
        // As with hasPrice, an existing turnoverBuilder_ counts as set even if it holds no data.
        return turnoverBuilder_ != null || turnover_ != null;
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      @java.lang.Override
      public Wrapper.DoubleValue getTurnover() {
        if (turnoverBuilder_ == null) {
          return turnover_ == null ? Wrapper.DoubleValue.getDefaultInstance() : turnover_;
        } else {
          return turnoverBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      public Builder setTurnover(Wrapper.DoubleValue value) {
        if (turnoverBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          turnover_ = value;
          onChanged();
        } else {
          turnoverBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      public Builder setTurnover(
          Wrapper.DoubleValue.Builder builderForValue) {
        if (turnoverBuilder_ == null) {
          turnover_ = builderForValue.build();
          onChanged();
        } else {
          turnoverBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      public Builder mergeTurnover(Wrapper.DoubleValue value) {
        if (turnoverBuilder_ == null) {
          if (turnover_ != null) {
            turnover_ =
              Wrapper.DoubleValue.newBuilder(turnover_).mergeFrom(value).buildPartial();
          } else {
            turnover_ = value;
          }
          onChanged();
        } else {
          turnoverBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      public Builder clearTurnover() {
        if (turnoverBuilder_ == null) {
          turnover_ = null;
          onChanged();
        } else {
          turnover_ = null;
          turnoverBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      public Wrapper.DoubleValue.Builder getTurnoverBuilder() {
        
        // After this call, hasTurnover is true, and edits to the returned builder flow back into
        // this builder.
        onChanged();
        return getTurnoverFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      @java.lang.Override
      public Wrapper.DoubleValueOrBuilder getTurnoverOrBuilder() {
        if (turnoverBuilder_ != null) {
          return turnoverBuilder_.getMessageOrBuilder();
        } else {
          return turnover_ == null ?
              Wrapper.DoubleValue.getDefaultInstance() : turnover_;
        }
      }
      /**
       * <pre>
       * 交易额
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder> 
          getTurnoverFieldBuilder() {
        if (turnoverBuilder_ == null) {
          turnoverBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.DoubleValue, Wrapper.DoubleValue.Builder, Wrapper.DoubleValueOrBuilder>(
                  getTurnover(),
                  getParentForChildren(),
                  isClean());
          // The field builder is seeded from turnover_ before it is cleared, so the value lives in
          // one place only.
          turnover_ = null;
        }
        return turnoverBuilder_;
      }

      private Wrapper.UInt64Value volume_ = null;
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> volumeBuilder_;
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      @java.lang.Override
      public boolean hasVolume() {
        // As with hasPrice, an existing volumeBuilder_ counts as set even if it holds no data.
        return volumeBuilder_ != null || volume_ != null;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      @java.lang.Override
      public Wrapper.UInt64Value getVolume() {
        if (volumeBuilder_ == null) {
          return volume_ == null ? Wrapper.UInt64Value.getDefaultInstance() : volume_;
        } else {
          return volumeBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      public Builder setVolume(Wrapper.UInt64Value value) {
        if (volumeBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          volume_ = value;
          onChanged();
        } else {
          volumeBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      public Builder setVolume(
          Wrapper.UInt64Value.Builder builderForValue) {
        if (volumeBuilder_ == null) {
          volume_ = builderForValue.build();
          onChanged();
        } else {
          volumeBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      public Builder mergeVolume(Wrapper.UInt64Value value) {
        if (volumeBuilder_ == null) {
          if (volume_ != null) {
            volume_ =
              Wrapper.UInt64Value.newBuilder(volume_).mergeFrom(value).buildPartial();
          } else {
            volume_ = value;
          }
          onChanged();
        } else {
          volumeBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      public Builder clearVolume() {
        if (volumeBuilder_ == null) {
          volume_ = null;
          onChanged();
        } else {
          volume_ = null;
          volumeBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      public Wrapper.UInt64Value.Builder getVolumeBuilder() {
        
        // After this call, hasVolume is true, and edits to the returned builder flow back into
        // this builder.
        onChanged();
        return getVolumeFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      @java.lang.Override
      public Wrapper.UInt64ValueOrBuilder getVolumeOrBuilder() {
        if (volumeBuilder_ != null) {
          return volumeBuilder_.getMessageOrBuilder();
        } else {
          return volume_ == null ?
              Wrapper.UInt64Value.getDefaultInstance() : volume_;
        }
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder> 
          getVolumeFieldBuilder() {
        if (volumeBuilder_ == null) {
          volumeBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.UInt64Value, Wrapper.UInt64Value.Builder, Wrapper.UInt64ValueOrBuilder>(
                  getVolume(),
                  getParentForChildren(),
                  isClean());
          // The field builder is seeded from volume_ before it is cleared, so the value lives in
          // one place only.
          volume_ = null;
        }
        return volumeBuilder_;
      }

      private Wrapper.FloatValue open_ = null;
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> openBuilder_;
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      @java.lang.Override
      public boolean hasOpen() {
        // As with hasPrice, an existing openBuilder_ counts as set even if it holds no data.
        return openBuilder_ != null || open_ != null;
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValue getOpen() {
        if (openBuilder_ == null) {
          return open_ == null ? Wrapper.FloatValue.getDefaultInstance() : open_;
        } else {
          return openBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      public Builder setOpen(Wrapper.FloatValue value) {
        if (openBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          open_ = value;
          onChanged();
        } else {
          openBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      public Builder setOpen(
          Wrapper.FloatValue.Builder builderForValue) {
        if (openBuilder_ == null) {
          open_ = builderForValue.build();
          onChanged();
        } else {
          openBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      public Builder mergeOpen(Wrapper.FloatValue value) {
        if (openBuilder_ == null) {
          if (open_ != null) {
            open_ =
              Wrapper.FloatValue.newBuilder(open_).mergeFrom(value).buildPartial();
          } else {
            open_ = value;
          }
          onChanged();
        } else {
          openBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      public Builder clearOpen() {
        if (openBuilder_ == null) {
          open_ = null;
          onChanged();
        } else {
          open_ = null;
          openBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      public Wrapper.FloatValue.Builder getOpenBuilder() {
        
        // After this call, hasOpen is true, and edits to the returned builder flow back into this
        // builder.
        onChanged();
        return getOpenFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      @java.lang.Override
      public Wrapper.FloatValueOrBuilder getOpenOrBuilder() {
        if (openBuilder_ != null) {
          return openBuilder_.getMessageOrBuilder();
        } else {
          return open_ == null ?
              Wrapper.FloatValue.getDefaultInstance() : open_;
        }
      }
      /**
       * <pre>
       * 开盘价格
       * </pre>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder> 
          getOpenFieldBuilder() {
        if (openBuilder_ == null) {
          openBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              Wrapper.FloatValue, Wrapper.FloatValue.Builder, Wrapper.FloatValueOrBuilder>(
                  getOpen(),
                  getParentForChildren(),
                  isClean());
          // The field builder is seeded from open_ before it is cleared, so the value lives in one
          // place only.
          open_ = null;
        }
        return openBuilder_;
      }

    }
  }

}
