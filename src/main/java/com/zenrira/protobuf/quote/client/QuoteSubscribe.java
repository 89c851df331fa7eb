/*
 * Defines a proto3 subscription request, QuoteSubscribeMsg, with its builder and file descriptor;
 * the message holds a language enum, repeated exchange quote-level messages, repeated
 * subscribe-command enums and repeated asset id strings. Bytes come in through the static
 * parseFrom overloads, which route through PARSER to the private stream constructor; that
 * constructor reads tags until the input ends. Bytes go out through writeTo, which depends on
 * getSerializedSize first caching the packed command length. A Builder keeps its own copies of the
 * lists, marked by bits in its bitField0_, and buildPartial wraps them and hands them to the
 * message. The static initializer at the end sets the descriptor fields that getDescriptor and
 * both field accessor tables read.
 */
package com.zenrira.protobuf.quote.client;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Holder for the message type and its descriptors; the private constructor below means it is never
 * instantiated.
 */
public final class QuoteSubscribe {
  private QuoteSubscribe() {}
  /**
   * The body is empty, so calling this leaves the given registry unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The cast picks the ExtensionRegistryLite overload, so the full-registry form does exactly
    // what the lite form does: nothing.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view shared by QuoteSubscribeMsg and its Builder, so code that only reads fields can
   * take either one.
   */
  public interface QuoteSubscribeMsgOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>.Language language = 1;</code>
     * @return The enum numeric value on the wire for language.
     */
    int getLanguageValue();
    /**
     * <code>.Language language = 1;</code>
     * @return The language.
     */
    QuoteCommonDefine.Language getLanguage();

    /**
     * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
     */
    java.util.List<QuoteCommonDefine.ExchangeQuoteLevel> 
        getExchangeQuoteLevelList();
    /**
     * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
     */
    QuoteCommonDefine.ExchangeQuoteLevel getExchangeQuoteLevel(int index);
    /**
     * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
     */
    int getExchangeQuoteLevelCount();
    /**
     * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
     */
    java.util.List<? extends QuoteCommonDefine.ExchangeQuoteLevelOrBuilder> 
        getExchangeQuoteLevelOrBuilderList();
    /**
     * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
     */
    QuoteCommonDefine.ExchangeQuoteLevelOrBuilder getExchangeQuoteLevelOrBuilder(
        int index);

    /**
     * <code>repeated .SubscribeCommand cmds = 3;</code>
     * @return A list containing the cmds.
     */
    java.util.List<QuoteCommonDefine.SubscribeCommand> getCmdsList();
    /**
     * <code>repeated .SubscribeCommand cmds = 3;</code>
     * @return The count of cmds.
     */
    int getCmdsCount();
    /**
     * <code>repeated .SubscribeCommand cmds = 3;</code>
     * @param index The index of the element to return.
     * @return The cmds at the given index.
     */
    QuoteCommonDefine.SubscribeCommand getCmds(int index);
    /**
     * <code>repeated .SubscribeCommand cmds = 3;</code>
     * @return A list containing the enum numeric values on the wire for cmds.
     */
    java.util.List<Integer>
    getCmdsValueList();
    /**
     * <code>repeated .SubscribeCommand cmds = 3;</code>
     * @param index The index of the value to return.
     * @return The enum numeric value on the wire of cmds at the given index.
     */
    int getCmdsValue(int index);

    /**
     * <code>repeated string assetIds = 4;</code>
     * @return A list containing the assetIds.
     */
    java.util.List<String>
    getAssetIdsList();
    /**
     * <code>repeated string assetIds = 4;</code>
     * @return The count of assetIds.
     */
    int getAssetIdsCount();
    /**
     * <code>repeated string assetIds = 4;</code>
     * @param index The index of the element to return.
     * @return The assetIds at the given index.
     */
    String getAssetIds(int index);
    /**
     * <code>repeated string assetIds = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the assetIds at the given index.
     */
    com.google.protobuf.ByteString
        getAssetIdsBytes(int index);
  }
  /**
   * Protobuf type {@code QuoteSubscribeMsg}
   */
  public static final class QuoteSubscribeMsg extends
      GeneratedMessageV3 implements
      QuoteSubscribeMsgOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use QuoteSubscribeMsg.newBuilder() to construct.
    private QuoteSubscribeMsg(GeneratedMessageV3.Builder<?> builder) {
      // Fields keep their Java defaults here; buildPartial assigns every field of the new message
      // right after this returns.
      super(builder);
    }
    /**
     * Sets proto3 defaults, with language 0 and shared empty lists, so getters return empty lists
     * rather than null; used for DEFAULT_INSTANCE and as the first step of stream parsing.
     */
    private QuoteSubscribeMsg() {
      language_ = 0;
      exchangeQuoteLevel_ = java.util.Collections.emptyList();
      cmds_ = java.util.Collections.emptyList();
      assetIds_ =
          com.google.protobuf.LazyStringArrayList.EMPTY;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Holds tags this message type does not define, kept during parsing so writeTo can write
      // them back out unchanged.
      return this.unknownFields;
    }
    /**
     * Reads one message from the stream in a loop: each tag picks a field, lists grow as elements
     * arrive, and unrecognized tags are saved rather than dropped.
     */
    private QuoteSubscribeMsg(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // A null registry fails at once, before any byte is consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Bits 0x2, 0x4 and 0x8 record whether exchangeQuoteLevel_, cmds_ and assetIds_ have been
      // swapped from the shared empty list to a fresh ArrayList during this parse, so each list is
      // allocated once and frozen in finally.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left three bits ORed with the wire type; readTag
          // returns 0 at the end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // 8 is field 1 with wire type 0 (1<<3|0). The raw number is stored without checking it
            // against known Language constants, so an unknown value survives a parse and
            // re-serialize round trip.
            case 8: {
              int rawValue = input.readEnum();

              language_ = rawValue;
              break;
            }
            // 18 is field 2 with wire type 2 (2<<3|2): a length-prefixed nested message. Each
            // occurrence appends one element, in stream order.
            case 18: {
              if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                exchangeQuoteLevel_ = new java.util.ArrayList<QuoteCommonDefine.ExchangeQuoteLevel>();
                mutable_bitField0_ |= 0x00000002;
              }
              exchangeQuoteLevel_.add(
                  input.readMessage(QuoteCommonDefine.ExchangeQuoteLevel.parser(), extensionRegistry));
              break;
            }
            // 24 is field 3 with wire type 0: one command sent unpacked.
            case 24: {
              int rawValue = input.readEnum();
              if (!((mutable_bitField0_ & 0x00000004) != 0)) {
                cmds_ = new java.util.ArrayList<Integer>();
                mutable_bitField0_ |= 0x00000004;
              }
              cmds_.add(rawValue);
              break;
            }
            // 26 is field 3 with wire type 2: the packed form, a byte length followed by
            // back-to-back varints. For example, length 2 followed by bytes 1 and 2 appends two
            // commands. Both forms append to the same list, so a stream that mixes them keeps its
            // order.
            case 26: {
              int length = input.readRawVarint32();
              // pushLimit stops the reads at the end of the packed payload, so getBytesUntilLimit
              // reaching 0 ends the inner loop.
              int oldLimit = input.pushLimit(length);
              while(input.getBytesUntilLimit() > 0) {
                int rawValue = input.readEnum();
                if (!((mutable_bitField0_ & 0x00000004) != 0)) {
                  cmds_ = new java.util.ArrayList<Integer>();
                  mutable_bitField0_ |= 0x00000004;
                }
                cmds_.add(rawValue);
              }
              // Restores the outer limit; without it the rest of the message would look like end
              // of input.
              input.popLimit(oldLimit);
              break;
            }
            // 34 is field 4 with wire type 2. readStringRequireUtf8 throws on bytes that are not
            // valid UTF-8, so the asset id list only gets decoded text.
            case 34: {
              String s = input.readStringRequireUtf8();
              if (!((mutable_bitField0_ & 0x00000008) != 0)) {
                assetIds_ = new com.google.protobuf.LazyStringArrayList();
                mutable_bitField0_ |= 0x00000008;
              }
              assetIds_.add(s);
              break;
            }
            default: {
              // The call copies the field into unknownFields and returns false only when the tag
              // ends the message, for example an end-group tag, which stops the loop.
              if (!parseUnknownFieldProto3(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this partly filled message to the exception, so a caller can still reach the
        // fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O failures are wrapped the same way, so callers of this constructor only see
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike. Only lists actually allocated in this parse are
        // wrapped, and the unknown fields are built, so even an unfinished message has read-only
        // lists and no pending builder.
        if (((mutable_bitField0_ & 0x00000002) != 0)) {
          exchangeQuoteLevel_ = java.util.Collections.unmodifiableList(exchangeQuoteLevel_);
        }
        if (((mutable_bitField0_ & 0x00000004) != 0)) {
          cmds_ = java.util.Collections.unmodifiableList(cmds_);
        }
        if (((mutable_bitField0_ & 0x00000008) != 0)) {
          assetIds_ = assetIds_.getUnmodifiableView();
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Reads the static field filled by the outer class's initializer.
      return com.zenrira.protobuf.quote.client.QuoteSubscribe.internal_static_QuoteSubscribeMsg_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The accessor table is prepared on first use; reflection-based get and set calls go through
      // it.
      return com.zenrira.protobuf.quote.client.QuoteSubscribe.internal_static_QuoteSubscribeMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              QuoteSubscribeMsg.class, QuoteSubscribeMsg.Builder.class);
    }

    /**
     * buildPartial sets this to 0 on every built message.
     */
    private int bitField0_;
    public static final int LANGUAGE_FIELD_NUMBER = 1;
    /**
     * Raw wire number of the language, not the enum; keeping the int lets unknown numbers survive.
     */
    private int language_;
    /**
     * <code>.Language language = 1;</code>
     * @return The enum numeric value on the wire for language.
     */
    @Override public int getLanguageValue() {
      return language_;
    }
    /**
     * <code>.Language language = 1;</code>
     * @return The language.
     */
    @Override public QuoteCommonDefine.Language getLanguage() {
      // valueOf returns null for a number with no Language constant, and that case is mapped to
      // UNRECOGNIZED. getLanguageValue still gives the raw number.
      @SuppressWarnings("deprecation")
      QuoteCommonDefine.Language result = QuoteCommonDefine.Language.valueOf(language_);
      return result == null ? QuoteCommonDefine.Language.UNRECOGNIZED : result;
    }

    public static final int EXCHANGEQUOTELEVEL_FIELD_NUMBER = 2;
    /**
     * Read-only once the message exists. The same list object is returned as both the message list
     * and the OrBuilder list.
     */
    private java.util.List<QuoteCommonDefine.ExchangeQuoteLevel> exchangeQuoteLevel_;
    /**
     * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
     */
    @Override
    public java.util.List<QuoteCommonDefine.ExchangeQuoteLevel> getExchangeQuoteLevelList() {
      return exchangeQuoteLevel_;
    }
    /**
     * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
     */
    @Override
    public java.util.List<? extends QuoteCommonDefine.ExchangeQuoteLevelOrBuilder> 
        getExchangeQuoteLevelOrBuilderList() {
      return exchangeQuoteLevel_;
    }
    /**
     * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
     */
    @Override
    public int getExchangeQuoteLevelCount() {
      return exchangeQuoteLevel_.size();
    }
    /**
     * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
     */
    @Override
    public QuoteCommonDefine.ExchangeQuoteLevel getExchangeQuoteLevel(int index) {
      return exchangeQuoteLevel_.get(index);
    }
    /**
     * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
     */
    @Override
    public QuoteCommonDefine.ExchangeQuoteLevelOrBuilder getExchangeQuoteLevelOrBuilder(
        int index) {
      return exchangeQuoteLevel_.get(index);
    }

    public static final int CMDS_FIELD_NUMBER = 3;
    /**
     * Raw command numbers; the enum view is produced on demand through cmds_converter_.
     */
    private java.util.List<Integer> cmds_;
    /**
     * Shared, stateless Integer-to-enum mapping used by getCmdsList and getCmds here and in
     * Builder; numbers without a SubscribeCommand constant become UNRECOGNIZED.
     */
    private static final com.google.protobuf.Internal.ListAdapter.Converter<
        Integer, QuoteCommonDefine.SubscribeCommand> cmds_converter_ =
            new com.google.protobuf.Internal.ListAdapter.Converter<
                Integer, QuoteCommonDefine.SubscribeCommand>() {
              @Override
              public QuoteCommonDefine.SubscribeCommand convert(Integer from) {
                @SuppressWarnings("deprecation")
                QuoteCommonDefine.SubscribeCommand result = QuoteCommonDefine.SubscribeCommand.valueOf(from);
                return result == null ? QuoteCommonDefine.SubscribeCommand.UNRECOGNIZED : result;
              }
            };
    /**
     * <code>repeated .SubscribeCommand cmds = 3;</code>
     * @return A list containing the cmds.
     */
    @Override
    public java.util.List<QuoteCommonDefine.SubscribeCommand> getCmdsList() {
      // Builds a new adapter on each call. It wraps cmds_ without copying it and converts each
      // element when the element is read.
      return new com.google.protobuf.Internal.ListAdapter<
          Integer, QuoteCommonDefine.SubscribeCommand>(cmds_, cmds_converter_);
    }
    /**
     * <code>repeated .SubscribeCommand cmds = 3;</code>
     * @return The count of cmds.
     */
    @Override
    public int getCmdsCount() {
      return cmds_.size();
    }
    /**
     * <code>repeated .SubscribeCommand cmds = 3;</code>
     * @param index The index of the element to return.
     * @return The cmds at the given index.
     */
    @Override
    public QuoteCommonDefine.SubscribeCommand getCmds(int index) {
      return cmds_converter_.convert(cmds_.get(index));
    }
    /**
     * <code>repeated .SubscribeCommand cmds = 3;</code>
     * @return A list containing the enum numeric values on the wire for cmds.
     */
    @Override
    public java.util.List<Integer>
    getCmdsValueList() {
      return cmds_;
    }
    /**
     * <code>repeated .SubscribeCommand cmds = 3;</code>
     * @param index The index of the value to return.
     * @return The enum numeric value on the wire of cmds at the given index.
     */
    @Override
    public int getCmdsValue(int index) {
      return cmds_.get(index);
    }
    /**
     * Byte length of the packed command payload, without its tag and length prefix.
     * getSerializedSize fills it and writeTo writes it as the length prefix.
     */
    private int cmdsMemoizedSerializedSize;

    public static final int ASSETIDS_FIELD_NUMBER = 4;
    /**
     * Each entry may be held as a String or as UTF-8 bytes; getAssetIds and getAssetIdsBytes give
     * the two forms for the same index.
     */
    private com.google.protobuf.LazyStringList assetIds_;
    /**
     * <code>repeated string assetIds = 4;</code>
     * @return A list containing the assetIds.
     */
    public com.google.protobuf.ProtocolStringList
        getAssetIdsList() {
      return assetIds_;
    }
    /**
     * <code>repeated string assetIds = 4;</code>
     * @return The count of assetIds.
     */
    public int getAssetIdsCount() {
      return assetIds_.size();
    }
    /**
     * <code>repeated string assetIds = 4;</code>
     * @param index The index of the element to return.
     * @return The assetIds at the given index.
     */
    public String getAssetIds(int index) {
      return assetIds_.get(index);
    }
    /**
     * <code>repeated string assetIds = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the assetIds at the given index.
     */
    public com.google.protobuf.ByteString
        getAssetIdsBytes(int index) {
      return assetIds_.getByteString(index);
    }

    /**
     * -1 means not yet checked, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No field of this type is checked here, so the first call stores 1 and every later call
      // returns true at once.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Called for its side effect: it fills cmdsMemoizedSerializedSize, which the packed length
      // prefix below reads. Skipping it could write a stale or zero length.
      getSerializedSize();
      // Field 1 is left out when it equals LANG_UNKOWN's number, matching the matching test in
      // getSerializedSize so the two stay in step.
      if (language_ != QuoteCommonDefine.Language.LANG_UNKOWN.getNumber()) {
        output.writeEnum(1, language_);
      }
      for (int i = 0; i < exchangeQuoteLevel_.size(); i++) {
        output.writeMessage(2, exchangeQuoteLevel_.get(i));
      }
      // Packed encoding: the tag 26 is written raw, then the payload length, then each value with
      // no tag. Commands 1 and 2 become bytes 26, 2, 1, 2. An empty list writes nothing, because
      // the loop below runs zero times.
      if (getCmdsList().size() > 0) {
        output.writeUInt32NoTag(26);
        output.writeUInt32NoTag(cmdsMemoizedSerializedSize);
      }
      for (int i = 0; i < cmds_.size(); i++) {
        output.writeEnumNoTag(cmds_.get(i));
      }
      for (int i = 0; i < assetIds_.size(); i++) {
        // getRaw passes each entry in whichever form it is stored, String or bytes, so no
        // conversion is forced just to write it.
        GeneratedMessageV3.writeString(output, 4, assetIds_.getRaw(i));
      }
      // Unknown fields kept from parsing go last, after all known fields.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means not computed. The fields of a built message do not change, so the first result is
      // cached and reused by writeTo and by callers sizing buffers.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (language_ != QuoteCommonDefine.Language.LANG_UNKOWN.getNumber()) {
        // computeEnumSize includes the one-byte tag, so a language of 3 costs 2 bytes.
        size += CodedOutputStream
          .computeEnumSize(1, language_);
      }
      for (int i = 0; i < exchangeQuoteLevel_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, exchangeQuoteLevel_.get(i));
      }
      {
        // Packed size is the sum of each value's varint size, plus one tag byte and the varint
        // size of that sum when the list is non-empty. Commands 1, 2 and 300 give 1+1+2 = 4
        // payload bytes, plus 1 tag byte and 1 length byte, for 6.
        int dataSize = 0;
        for (int i = 0; i < cmds_.size(); i++) {
          dataSize += CodedOutputStream
            .computeEnumSizeNoTag(cmds_.get(i));
        }
        size += dataSize;
        if (!getCmdsList().isEmpty()) {
          size += 1;
          size += CodedOutputStream
              .computeUInt32SizeNoTag(dataSize);
        }
        // Stored even when the list is empty, in which case it is 0 and writeTo skips the prefix.
        cmdsMemoizedSerializedSize = dataSize;
      }
      {
        // computeStringSizeNoTag counts each string's length prefix and bytes, and the next step
        // adds one tag byte per entry, because tag 34 fits in one byte. Entries "AB" and "C" give
        // (1+2)+(1+1)+2 = 7 bytes.
        int dataSize = 0;
        for (int i = 0; i < assetIds_.size(); i++) {
          dataSize += computeStringSizeNoTag(assetIds_.getRaw(i));
        }
        size += dataSize;
        size += 1 * getAssetIdsList().size();
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof QuoteSubscribeMsg)) {
        return super.equals(obj);
      }
      QuoteSubscribeMsg other = (QuoteSubscribeMsg) obj;

      if (language_ != other.language_) return false;
      if (!getExchangeQuoteLevelList()
          .equals(other.getExchangeQuoteLevelList())) return false;
      if (!cmds_.equals(other.cmds_)) return false;
      if (!getAssetIdsList()
          .equals(other.getAssetIdsList())) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // 0 means not computed; a hash that really is 0 is simply worked out again on each call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes in the descriptor, then each field's number followed by its value. Language is
      // always mixed in, even at 0, while empty repeated fields are skipped. Equal messages
      // therefore hash alike, and cmds_ is hashed as raw integers.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + LANGUAGE_FIELD_NUMBER;
      hash = (53 * hash) + language_;
      if (getExchangeQuoteLevelCount() > 0) {
        hash = (37 * hash) + EXCHANGEQUOTELEVEL_FIELD_NUMBER;
        hash = (53 * hash) + getExchangeQuoteLevelList().hashCode();
      }
      if (getCmdsCount() > 0) {
        hash = (37 * hash) + CMDS_FIELD_NUMBER;
        hash = (53 * hash) + cmds_.hashCode();
      }
      if (getAssetIdsCount() > 0) {
        hash = (37 * hash) + ASSETIDS_FIELD_NUMBER;
        hash = (53 * hash) + getAssetIdsList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload reaches PARSER. The byte array, ByteString
     * and ByteBuffer forms throw InvalidProtocolBufferException, while the stream forms go through
     * parseWithIOException and can throw IOException.
     */
    public static QuoteSubscribeMsg parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuoteSubscribeMsg parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuoteSubscribeMsg parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuoteSubscribeMsg parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuoteSubscribeMsg parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuoteSubscribeMsg parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuoteSubscribeMsg parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static QuoteSubscribeMsg parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * The delimited forms first read a varint byte count and then parse only that many bytes, so
     * several messages can be read one after another from a single stream.
     */
    public static QuoteSubscribeMsg parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static QuoteSubscribeMsg parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static QuoteSubscribeMsg parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static QuoteSubscribeMsg parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // toBuilder on DEFAULT_INSTANCE skips the merge, so this returns an empty Builder.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QuoteSubscribeMsg prototype) {
      // Starts from an empty builder and copies the prototype in through
      // mergeFrom(QuoteSubscribeMsg), so lists are shared until the builder changes them.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // Merging the default instance would add nothing, so it is skipped.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // A builder with a parent passes its changes up to that parent; used when this message is
      // edited as a nested field of another builder.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code QuoteSubscribeMsg}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        QuoteSubscribeMsgOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        // Same descriptor as the message's own getDescriptor.
        return com.zenrira.protobuf.quote.client.QuoteSubscribe.internal_static_QuoteSubscribeMsg_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.zenrira.protobuf.quote.client.QuoteSubscribe.internal_static_QuoteSubscribeMsg_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                QuoteSubscribeMsg.class, QuoteSubscribeMsg.Builder.class);
      }

      // Construct using com.zenrira.protobuf.quote.client.QuoteSubscribe.QuoteSubscribeMsg.newBuilder()
      private Builder() {
        // No state is set here; the field initializers below already hold empty values.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // When this flag is set, the exchange-level field builder is created at once, so nested
        // builder access works from the start.
        if (QuoteSubscribeMsg.alwaysUseFieldBuilders) {
          getExchangeQuoteLevelFieldBuilder();
        }
      }
      @Override
      public Builder clear() {
        // Resets every field to its default. For the exchange levels an existing field builder is
        // cleared rather than dropped, so the field stays in builder mode; each list bit is
        // cleared so the next edit makes a fresh copy.
        super.clear();
        language_ = 0;

        if (exchangeQuoteLevelBuilder_ == null) {
          exchangeQuoteLevel_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          exchangeQuoteLevelBuilder_.clear();
        }
        cmds_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        assetIds_ =
            com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      @Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.zenrira.protobuf.quote.client.QuoteSubscribe.internal_static_QuoteSubscribeMsg_descriptor;
      }

      @Override
      public QuoteSubscribeMsg getDefaultInstanceForType() {
        return QuoteSubscribeMsg.getDefaultInstance();
      }

      @Override
      public QuoteSubscribeMsg build() {
        // isInitialized on this message type returns true, so this check passes and build returns
        // the same result as buildPartial.
        QuoteSubscribeMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public QuoteSubscribeMsg buildPartial() {
        // Hands the builder's lists to the new message without copying them. A list this builder
        // owns is first wrapped read-only and its bit cleared, so a later edit through this
        // builder copies the list instead of changing the built message.
        QuoteSubscribeMsg result = new QuoteSubscribeMsg(this);
        int from_bitField0_ = bitField0_;
        result.language_ = language_;
        if (exchangeQuoteLevelBuilder_ == null) {
          if (((bitField0_ & 0x00000002) != 0)) {
            exchangeQuoteLevel_ = java.util.Collections.unmodifiableList(exchangeQuoteLevel_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.exchangeQuoteLevel_ = exchangeQuoteLevel_;
        } else {
          // In field-builder mode the nested builders are turned into messages and the resulting
          // list is passed on.
          result.exchangeQuoteLevel_ = exchangeQuoteLevelBuilder_.build();
        }
        if (((bitField0_ & 0x00000004) != 0)) {
          cmds_ = java.util.Collections.unmodifiableList(cmds_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.cmds_ = cmds_;
        if (((bitField0_ & 0x00000008) != 0)) {
          assetIds_ = assetIds_.getUnmodifiableView();
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.assetIds_ = assetIds_;
        result.bitField0_ = 0;
        // Marks the builder as built, so the next change is reported to any parent again.
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(com.google.protobuf.Message other) {
        // A QuoteSubscribeMsg takes the typed path below, which reads fields directly; any other
        // message goes through the reflection-based merge in the superclass.
        if (other instanceof QuoteSubscribeMsg) {
          return mergeFrom((QuoteSubscribeMsg)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(QuoteSubscribeMsg other) {
        // Merging the default instance changes nothing, so the builder returns at once and
        // onChanged is not called.
        if (other == QuoteSubscribeMsg.getDefaultInstance()) return this;
        // Language 0 is treated as unset, so merging a message with language 0 keeps this
        // builder's value. A nonzero value replaces it.
        if (other.language_ != 0) {
          setLanguageValue(other.getLanguageValue());
        }
        if (exchangeQuoteLevelBuilder_ == null) {
          if (!other.exchangeQuoteLevel_.isEmpty()) {
            // When this builder's list is empty, the other message's read-only list is shared and
            // the bit is cleared, so a later edit copies it first. Otherwise the other's elements
            // are appended after this builder's.
            if (exchangeQuoteLevel_.isEmpty()) {
              exchangeQuoteLevel_ = other.exchangeQuoteLevel_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensureExchangeQuoteLevelIsMutable();
              exchangeQuoteLevel_.addAll(other.exchangeQuoteLevel_);
            }
            onChanged();
          }
        } else {
          if (!other.exchangeQuoteLevel_.isEmpty()) {
            // An empty field builder is dropped and replaced by the other's plain list, and a new
            // field builder is made only when alwaysUseFieldBuilders is set. A non-empty field
            // builder appends the messages instead.
            if (exchangeQuoteLevelBuilder_.isEmpty()) {
              exchangeQuoteLevelBuilder_.dispose();
              exchangeQuoteLevelBuilder_ = null;
              exchangeQuoteLevel_ = other.exchangeQuoteLevel_;
              bitField0_ = (bitField0_ & ~0x00000002);
              exchangeQuoteLevelBuilder_ = 
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getExchangeQuoteLevelFieldBuilder() : null;
            } else {
              exchangeQuoteLevelBuilder_.addAllMessages(other.exchangeQuoteLevel_);
            }
          }
        }
        // The same share-or-append rule as the exchange levels: raw numbers are copied over,
        // unknown command numbers included.
        if (!other.cmds_.isEmpty()) {
          if (cmds_.isEmpty()) {
            cmds_ = other.cmds_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureCmdsIsMutable();
            cmds_.addAll(other.cmds_);
          }
          onChanged();
        }
        if (!other.assetIds_.isEmpty()) {
          if (assetIds_.isEmpty()) {
            assetIds_ = other.assetIds_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureAssetIdsIsMutable();
            assetIds_.addAll(other.assetIds_);
          }
          onChanged();
        }
        // Unknown fields of the other message are merged into this builder's set.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // No field of this message type is checked, so this is true for any state.
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Parses into a separate message and merges it in finally, so on a parse error the fields
        // read before the failure still reach this builder before the underlying IOException is
        // rethrown.
        QuoteSubscribeMsg parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (QuoteSubscribeMsg) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bits 0x2, 0x4 and 0x8 mean this builder holds its own mutable copy of exchangeQuoteLevel_,
       * cmds_ and assetIds_ respectively; a cleared bit means the list may be shared and must be
       * copied before it is changed.
       */
      private int bitField0_;

      /**
       * Raw language number, 0 by default, as in the message.
       */
      private int language_ = 0;
      /**
       * <code>.Language language = 1;</code>
       * @return The enum numeric value on the wire for language.
       */
      @Override public int getLanguageValue() {
        return language_;
      }
      /**
       * <code>.Language language = 1;</code>
       * @param value The enum numeric value on the wire for language to set.
       * @return This builder for chaining.
       */
      public Builder setLanguageValue(int value) {
        
        // Takes any int without checking it against Language, so numbers with no constant can be
        // set and read back through getLanguageValue.
        language_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>.Language language = 1;</code>
       * @return The language.
       */
      @Override
      public QuoteCommonDefine.Language getLanguage() {
        @SuppressWarnings("deprecation")
        QuoteCommonDefine.Language result = QuoteCommonDefine.Language.valueOf(language_);
        // Same mapping as the message: a number with no constant reads back as UNRECOGNIZED.
        return result == null ? QuoteCommonDefine.Language.UNRECOGNIZED : result;
      }
      /**
       * <code>.Language language = 1;</code>
       * @param value The language to set.
       * @return This builder for chaining.
       */
      public Builder setLanguage(QuoteCommonDefine.Language value) {
        if (value == null) {
          throw new NullPointerException();
        }
        
        // Stores the enum's wire number, not the enum itself.
        language_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>.Language language = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearLanguage() {
        
        // Back to 0, which writeTo leaves out of the output when it equals LANG_UNKOWN's number.
        language_ = 0;
        onChanged();
        return this;
      }

      private java.util.List<QuoteCommonDefine.ExchangeQuoteLevel> exchangeQuoteLevel_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write: the first change after sharing or building copies the list into a new
       * ArrayList and sets bit 0x2, so the shared list is left untouched.
       */
      private void ensureExchangeQuoteLevelIsMutable() {
        if (!((bitField0_ & 0x00000002) != 0)) {
          exchangeQuoteLevel_ = new java.util.ArrayList<QuoteCommonDefine.ExchangeQuoteLevel>(exchangeQuoteLevel_);
          bitField0_ |= 0x00000002;
         }
      }

      /**
       * Created lazily by getExchangeQuoteLevelFieldBuilder. Once it exists, exchangeQuoteLevel_
       * is null and every access goes through it, which is why each method below branches on which
       * of the two holds the data.
       */
      private com.google.protobuf.RepeatedFieldBuilderV3<
          QuoteCommonDefine.ExchangeQuoteLevel, QuoteCommonDefine.ExchangeQuoteLevel.Builder, QuoteCommonDefine.ExchangeQuoteLevelOrBuilder> exchangeQuoteLevelBuilder_;

      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public java.util.List<QuoteCommonDefine.ExchangeQuoteLevel> getExchangeQuoteLevelList() {
        if (exchangeQuoteLevelBuilder_ == null) {
          // A read-only view, so callers cannot edit the list without going through onChanged.
          return java.util.Collections.unmodifiableList(exchangeQuoteLevel_);
        } else {
          return exchangeQuoteLevelBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public int getExchangeQuoteLevelCount() {
        if (exchangeQuoteLevelBuilder_ == null) {
          return exchangeQuoteLevel_.size();
        } else {
          return exchangeQuoteLevelBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public QuoteCommonDefine.ExchangeQuoteLevel getExchangeQuoteLevel(int index) {
        if (exchangeQuoteLevelBuilder_ == null) {
          return exchangeQuoteLevel_.get(index);
        } else {
          return exchangeQuoteLevelBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public Builder setExchangeQuoteLevel(
          int index, QuoteCommonDefine.ExchangeQuoteLevel value) {
        if (exchangeQuoteLevelBuilder_ == null) {
          // Null is rejected before the list is copied, so a failed call leaves the list
          // unchanged.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureExchangeQuoteLevelIsMutable();
          exchangeQuoteLevel_.set(index, value);
          onChanged();
        } else {
          exchangeQuoteLevelBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public Builder setExchangeQuoteLevel(
          int index, QuoteCommonDefine.ExchangeQuoteLevel.Builder builderForValue) {
        if (exchangeQuoteLevelBuilder_ == null) {
          ensureExchangeQuoteLevelIsMutable();
          // The builder is built once here; changes made to builderForValue afterwards are not
          // seen by this list.
          exchangeQuoteLevel_.set(index, builderForValue.build());
          onChanged();
        } else {
          exchangeQuoteLevelBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public Builder addExchangeQuoteLevel(QuoteCommonDefine.ExchangeQuoteLevel value) {
        if (exchangeQuoteLevelBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureExchangeQuoteLevelIsMutable();
          exchangeQuoteLevel_.add(value);
          onChanged();
        } else {
          exchangeQuoteLevelBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public Builder addExchangeQuoteLevel(
          int index, QuoteCommonDefine.ExchangeQuoteLevel value) {
        if (exchangeQuoteLevelBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureExchangeQuoteLevelIsMutable();
          exchangeQuoteLevel_.add(index, value);
          onChanged();
        } else {
          exchangeQuoteLevelBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public Builder addExchangeQuoteLevel(
          QuoteCommonDefine.ExchangeQuoteLevel.Builder builderForValue) {
        if (exchangeQuoteLevelBuilder_ == null) {
          ensureExchangeQuoteLevelIsMutable();
          exchangeQuoteLevel_.add(builderForValue.build());
          onChanged();
        } else {
          exchangeQuoteLevelBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public Builder addExchangeQuoteLevel(
          int index, QuoteCommonDefine.ExchangeQuoteLevel.Builder builderForValue) {
        if (exchangeQuoteLevelBuilder_ == null) {
          ensureExchangeQuoteLevelIsMutable();
          exchangeQuoteLevel_.add(index, builderForValue.build());
          onChanged();
        } else {
          exchangeQuoteLevelBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public Builder addAllExchangeQuoteLevel(
          Iterable<? extends QuoteCommonDefine.ExchangeQuoteLevel> values) {
        if (exchangeQuoteLevelBuilder_ == null) {
          ensureExchangeQuoteLevelIsMutable();
          // Copies every element of values into the now-private list.
          com.google.protobuf.AbstractMessageLite.Builder.addAll(
              values, exchangeQuoteLevel_);
          onChanged();
        } else {
          exchangeQuoteLevelBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public Builder clearExchangeQuoteLevel() {
        if (exchangeQuoteLevelBuilder_ == null) {
          // Goes back to the shared empty list and clears bit 0x2, so the next add makes a fresh
          // list.
          exchangeQuoteLevel_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          exchangeQuoteLevelBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public Builder removeExchangeQuoteLevel(int index) {
        if (exchangeQuoteLevelBuilder_ == null) {
          ensureExchangeQuoteLevelIsMutable();
          exchangeQuoteLevel_.remove(index);
          onChanged();
        } else {
          exchangeQuoteLevelBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public QuoteCommonDefine.ExchangeQuoteLevel.Builder getExchangeQuoteLevelBuilder(
          int index) {
        // Forces field-builder mode for the rest of this builder's life; index must be within the
        // current element count.
        return getExchangeQuoteLevelFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public QuoteCommonDefine.ExchangeQuoteLevelOrBuilder getExchangeQuoteLevelOrBuilder(
          int index) {
        if (exchangeQuoteLevelBuilder_ == null) {
          return exchangeQuoteLevel_.get(index);  } else {
          return exchangeQuoteLevelBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public java.util.List<? extends QuoteCommonDefine.ExchangeQuoteLevelOrBuilder> 
           getExchangeQuoteLevelOrBuilderList() {
        if (exchangeQuoteLevelBuilder_ != null) {
          return exchangeQuoteLevelBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(exchangeQuoteLevel_);
        }
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public QuoteCommonDefine.ExchangeQuoteLevel.Builder addExchangeQuoteLevelBuilder() {
        // Appends a default element and returns its builder, so the new element can be filled in
        // directly.
        return getExchangeQuoteLevelFieldBuilder().addBuilder(
            QuoteCommonDefine.ExchangeQuoteLevel.getDefaultInstance());
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public QuoteCommonDefine.ExchangeQuoteLevel.Builder addExchangeQuoteLevelBuilder(
          int index) {
        return getExchangeQuoteLevelFieldBuilder().addBuilder(
            index, QuoteCommonDefine.ExchangeQuoteLevel.getDefaultInstance());
      }
      /**
       * <code>repeated .ExchangeQuoteLevel exchangeQuoteLevel = 2;</code>
       */
      public java.util.List<QuoteCommonDefine.ExchangeQuoteLevel.Builder> 
           getExchangeQuoteLevelBuilderList() {
        return getExchangeQuoteLevelFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilderV3<
          QuoteCommonDefine.ExchangeQuoteLevel, QuoteCommonDefine.ExchangeQuoteLevel.Builder, QuoteCommonDefine.ExchangeQuoteLevelOrBuilder> 
          getExchangeQuoteLevelFieldBuilder() {
        if (exchangeQuoteLevelBuilder_ == null) {
          // Seeded with the current list, the ownership bit 0x2 (whether the list may be changed
          // in place), the parent for change notices and the current clean state.
          exchangeQuoteLevelBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
              QuoteCommonDefine.ExchangeQuoteLevel, QuoteCommonDefine.ExchangeQuoteLevel.Builder, QuoteCommonDefine.ExchangeQuoteLevelOrBuilder>(
                  exchangeQuoteLevel_,
                  ((bitField0_ & 0x00000002) != 0),
                  getParentForChildren(),
                  isClean());
          // Only one of the two holders may carry data, so the plain list is dropped once the
          // field builder owns it.
          exchangeQuoteLevel_ = null;
        }
        return exchangeQuoteLevelBuilder_;
      }

      /**
       * Raw command numbers, starting as the shared empty list with bit 0x4 clear.
       */
      private java.util.List<Integer> cmds_ =
        java.util.Collections.emptyList();
      private void ensureCmdsIsMutable() {
        // Copy-on-write for commands: the first change copies into a new ArrayList and sets bit
        // 0x4.
        if (!((bitField0_ & 0x00000004) != 0)) {
          cmds_ = new java.util.ArrayList<Integer>(cmds_);
          bitField0_ |= 0x00000004;
         }
      }
      /**
       * <code>repeated .SubscribeCommand cmds = 3;</code>
       * @return A list containing the cmds.
       */
      public java.util.List<QuoteCommonDefine.SubscribeCommand> getCmdsList() {
        // A live view over the builder's list, converted element by element through
        // cmds_converter_; later edits to the builder show up in it.
        return new com.google.protobuf.Internal.ListAdapter<
            Integer, QuoteCommonDefine.SubscribeCommand>(cmds_, cmds_converter_);
      }
      /**
       * <code>repeated .SubscribeCommand cmds = 3;</code>
       * @return The count of cmds.
       */
      public int getCmdsCount() {
        return cmds_.size();
      }
      /**
       * <code>repeated .SubscribeCommand cmds = 3;</code>
       * @param index The index of the element to return.
       * @return The cmds at the given index.
       */
      public QuoteCommonDefine.SubscribeCommand getCmds(int index) {
        // Unknown numbers come back as UNRECOGNIZED; getCmdsValue returns the raw number.
        return cmds_converter_.convert(cmds_.get(index));
      }
      /**
       * <code>repeated .SubscribeCommand cmds = 3;</code>
       * @param index The index to set the value at.
       * @param value The cmds to set.
       * @return This builder for chaining.
       */
      public Builder setCmds(
          int index, QuoteCommonDefine.SubscribeCommand value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureCmdsIsMutable();
        // Stores the wire number, so the list holds the same kind of values the parser stores.
        cmds_.set(index, value.getNumber());
        onChanged();
        return this;
      }
      /**
       * <code>repeated .SubscribeCommand cmds = 3;</code>
       * @param value The cmds to add.
       * @return This builder for chaining.
       */
      public Builder addCmds(QuoteCommonDefine.SubscribeCommand value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureCmdsIsMutable();
        cmds_.add(value.getNumber());
        onChanged();
        return this;
      }
      /**
       * <code>repeated .SubscribeCommand cmds = 3;</code>
       * @param values The cmds to add.
       * @return This builder for chaining.
       */
      public Builder addAllCmds(
          Iterable<? extends QuoteCommonDefine.SubscribeCommand> values) {
        ensureCmdsIsMutable();
        // Values are appended one by one, in iteration order.
        for (QuoteCommonDefine.SubscribeCommand value : values) {
          cmds_.add(value.getNumber());
        }
        onChanged();
        return this;
      }
      /**
       * <code>repeated .SubscribeCommand cmds = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearCmds() {
        cmds_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
        return this;
      }
      /**
       * <code>repeated .SubscribeCommand cmds = 3;</code>
       * @return A list containing the enum numeric values on the wire for cmds.
       */
      public java.util.List<Integer>
      getCmdsValueList() {
        // Read-only view of the raw numbers.
        return java.util.Collections.unmodifiableList(cmds_);
      }
      /**
       * <code>repeated .SubscribeCommand cmds = 3;</code>
       * @param index The index of the value to return.
       * @return The enum numeric value on the wire of cmds at the given index.
       */
      public int getCmdsValue(int index) {
        return cmds_.get(index);
      }
      /**
       * <code>repeated .SubscribeCommand cmds = 3;</code>
       * @param index The index of the value to return.
       * @param value The enum numeric value on the wire for cmds to set.
       * @return This builder for chaining.
       */
      public Builder setCmdsValue(
          int index, int value) {
        ensureCmdsIsMutable();
        // Takes any int, including numbers with no SubscribeCommand constant; those read back as
        // UNRECOGNIZED through getCmds.
        cmds_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated .SubscribeCommand cmds = 3;</code>
       * @param value The enum numeric value on the wire for cmds to add.
       * @return This builder for chaining.
       */
      public Builder addCmdsValue(int value) {
        ensureCmdsIsMutable();
        cmds_.add(value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated .SubscribeCommand cmds = 3;</code>
       * @param values The enum numeric values on the wire for cmds to add.
       * @return This builder for chaining.
       */
      public Builder addAllCmdsValue(
          Iterable<Integer> values) {
        ensureCmdsIsMutable();
        // Each Integer is unboxed as it is appended.
        for (int value : values) {
          cmds_.add(value);
        }
        onChanged();
        return this;
      }

      /**
       * Starts as the shared empty list; ensureAssetIdsIsMutable copies it before the first
       * change.
       */
      private com.google.protobuf.LazyStringList assetIds_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      private void ensureAssetIdsIsMutable() {
        if (!((bitField0_ & 0x00000008) != 0)) {
          // Copy-on-write for asset ids: a new LazyStringArrayList is built from the current
          // entries and bit 0x8 is set.
          assetIds_ = new com.google.protobuf.LazyStringArrayList(assetIds_);
          bitField0_ |= 0x00000008;
         }
      }
      /**
       * <code>repeated string assetIds = 4;</code>
       * @return A list containing the assetIds.
       */
      public com.google.protobuf.ProtocolStringList
          getAssetIdsList() {
        // A read-only view, so outside code cannot change entries behind the builder's back.
        return assetIds_.getUnmodifiableView();
      }
      /**
       * <code>repeated string assetIds = 4;</code>
       * @return The count of assetIds.
       */
      public int getAssetIdsCount() {
        return assetIds_.size();
      }
      /**
       * <code>repeated string assetIds = 4;</code>
       * @param index The index of the element to return.
       * @return The assetIds at the given index.
       */
      public String getAssetIds(int index) {
        return assetIds_.get(index);
      }
      /**
       * <code>repeated string assetIds = 4;</code>
       * @param index The index of the value to return.
       * @return The bytes of the assetIds at the given index.
       */
      public com.google.protobuf.ByteString
          getAssetIdsBytes(int index) {
        // Returns the entry's UTF-8 bytes whether it was added as a String or as bytes.
        return assetIds_.getByteString(index);
      }
      /**
       * <code>repeated string assetIds = 4;</code>
       * @param index The index to set the value at.
       * @param value The assetIds to set.
       * @return This builder for chaining.
       */
      public Builder setAssetIds(
          int index, String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureAssetIdsIsMutable();
        // index must already exist, since set replaces an entry and does not append.
        assetIds_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string assetIds = 4;</code>
       * @param value The assetIds to add.
       * @return This builder for chaining.
       */
      public Builder addAssetIds(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureAssetIdsIsMutable();
        assetIds_.add(value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string assetIds = 4;</code>
       * @param values The assetIds to add.
       * @return This builder for chaining.
       */
      public Builder addAllAssetIds(
          Iterable<String> values) {
        ensureAssetIdsIsMutable();
        // Copies every value into the now-private list.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, assetIds_);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string assetIds = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearAssetIds() {
        // Goes back to the shared empty list and clears bit 0x8, so the next add makes a fresh
        // list.
        assetIds_ =
          com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string assetIds = 4;</code>
       * @param value The bytes of the assetIds to add.
       * @return This builder for chaining.
       */
      public Builder addAssetIdsBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected before they are stored, the same rule
  // readStringRequireUtf8 applies during parsing.
  checkByteStringIsUtf8(value);
        ensureAssetIdsIsMutable();
        assetIds_.add(value);
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the builder's unknown fields through the proto3 form of the setter.
        return super.setUnknownFieldsProto3(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    private static final QuoteSubscribeMsg DEFAULT_INSTANCE;
    static {
      // Built through the no-arg constructor, so every field holds its default.
      // getDefaultInstance, toBuilder and the identity check in Builder.mergeFrom all rely on this
      // single object.
      DEFAULT_INSTANCE = new QuoteSubscribeMsg();
    }

    public static QuoteSubscribeMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final com.google.protobuf.Parser<QuoteSubscribeMsg>
        PARSER = new com.google.protobuf.AbstractParser<QuoteSubscribeMsg>() {
      @Override
      public QuoteSubscribeMsg parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new QuoteSubscribeMsg(input, extensionRegistry);
      }
    };

    public static com.google.protobuf.Parser<QuoteSubscribeMsg> parser() {
      return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<QuoteSubscribeMsg> getParserForType() {
      return PARSER;
    }

    @Override
    public QuoteSubscribeMsg getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Both are set in the static block below, before any instance method can read them.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_QuoteSubscribeMsg_descriptor;
  private static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_QuoteSubscribeMsg_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is assigned from inside the assigner callback rather than directly in the
   * static block.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized form of this file's descriptor. It is handed unchanged to the library, which
    // turns it into a FileDescriptor.
    String[] descriptorData = {
      "\n\033client/QuoteSubscribe.proto\032\036client/Qu" +
      "oteCommonDefine.proto\"\224\001\n\021QuoteSubscribe" +
      "Msg\022\033\n\010language\030\001 \001(\0162\t.Language\022/\n\022exch" +
      "angeQuoteLevel\030\002 \003(\0132\023.ExchangeQuoteLeve" +
      "l\022\037\n\004cmds\030\003 \003(\0162\021.SubscribeCommand\022\020\n\010as" +
      "setIds\030\004 \003(\tB#\n!com.zenrira.protobuf.quote" +
      ".clientb\006proto3"
    };
    // Stores the built file descriptor once the library has assembled it.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @Override
          public ExtensionRegistry assignDescriptors(
              com.google.protobuf.Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the FileDescriptor with QuoteCommonDefine's descriptor as its one dependency, which
    // resolves the Language, ExchangeQuoteLevel and SubscribeCommand types; the library then
    // passes the result to the assigner.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          QuoteCommonDefine.getDescriptor(),
        }, assigner);
    // Index 0 picks the first message type declared in this file, which the message and builder
    // descriptor getters both return.
    internal_static_QuoteSubscribeMsg_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The four names are paired with the descriptor's fields in order, and reflection uses them to
    // find accessors such as getLanguage and getAssetIdsList.
    internal_static_QuoteSubscribeMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_QuoteSubscribeMsg_descriptor,
        new String[] { "Language", "ExchangeQuoteLevel", "Cmds", "AssetIds", });
    QuoteCommonDefine.getDescriptor();
  }

}
