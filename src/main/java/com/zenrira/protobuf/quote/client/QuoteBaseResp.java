/*
 * Defines QuoteBaseRespMsg, a protocol buffer message with a uint32 code, an error string, two
 * enum fields typed by QuoteCommonDefine, a request id string and a byte payload, along with its
 * Builder, its parser and a read-only view interface. The outer class's static initializer builds
 * the file descriptor from embedded descriptor data, using QuoteCommonDefine's descriptor as a
 * dependency, and derives the message descriptor and the reflection accessor table from it. Wire
 * bytes enter through the static parseFrom methods, which run PARSER and the private
 * stream-reading constructor. Builder collects values, and buildPartial copies them into a new
 * message. Serialization skips empty strings and bytes, a zero code, and enum values equal to the
 * DIALOG_UNKOWN or REQCMD_UNKOWN numbers.
 */
package com.zenrira.protobuf.quote.client;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holder for file-level descriptor state; every member is static or nested, and the private
 * constructor below keeps it from being instantiated.
 */
public final class QuoteBaseResp {

  /**
   * Descriptor of QuoteBaseRespMsg, taken as message type 0 of the file descriptor once the static
   * block has built it; both the message and its Builder return it from getDescriptor.
   */
  private static final Descriptors.Descriptor internal_static_QuoteBaseRespMsg_descriptor;
  /**
   * Maps each field to its reflective getters and setters; the accessors themselves are resolved
   * by ensureFieldAccessorsInitialized on first reflective use, not in the static block.
   */
  private static final GeneratedMessageV3.FieldAccessorTable
    internal_static_QuoteBaseRespMsg_fieldAccessorTable;

  private QuoteBaseResp() {
  }

  /**
   * Forwards to the ExtensionRegistryLite overload, whose body is empty, so nothing is registered.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Callback handed to internalBuildGeneratedFileFrom; it receives the built FileDescriptor and
   * stores it in the static descriptor field, which getDescriptor then returns.
   */
  private static final Descriptors.FileDescriptor.InternalDescriptorAssigner
      assigner = new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
        // Returning null means no extension registry is supplied for re-reading the file's
        // options.
        public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
  };
  static {
    // Serialized file descriptor held as one concatenated literal; any edit must keep it a valid
    // encoding that agrees with the field numbers and accessor names used below.
    String[] descriptorData = {
      "\n\032client/QuoteBaseResp.proto\032\036client/QuoteCommonDefine.proto\"" +
      "\231\001\n\020QuoteBaseRespMsg\022\014\n\004code\030\001 \001(\r\022\016\n\006er" +
      "rMsg\030\002 \001(\t\022\"\n\rerrDialogType\030\003 \001(\0162\013.Dial" +
      "ogType\022\033\n\006reqCmd\030\004 \001(\0162\013.ReqCommand\022\r\n\005r" +
      "eqId\030\005 \001(\t\022\027\n\017responseContent\030\006 \001(\014B#\n!c" +
      "om.zenrira.protobuf.quote.clientb\006proto3"
    };
    // The assigner stores the built file descriptor.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          QuoteCommonDefine.getDescriptor(),
        }, assigner);
    // Must run after internalBuildGeneratedFileFrom, because getDescriptor() returns null until
    // the assigner has stored the file descriptor.
    internal_static_QuoteBaseRespMsg_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The camel-case names, listed in field-number order 1 to 6, are the suffixes the table uses
    // to locate getX, setX and related methods by reflection, so they must match the accessor
    // method names.
    internal_static_QuoteBaseRespMsg_fieldAccessorTable =
      new GeneratedMessageV3.FieldAccessorTable(
        internal_static_QuoteBaseRespMsg_descriptor,
        new String[] { "Code", "ErrMsg", "ErrDialogType", "ReqCmd", "ReqId", "ResponseContent", });
    QuoteCommonDefine.getDescriptor();
  }

  /**
   * Declared without an initializer, so the value stored by the assigner while the static block
   * runs is not overwritten when this declaration is reached in textual initialization order.
   */
  private static Descriptors.FileDescriptor descriptor;
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Immutable once constructed: fields are assigned only by the constructors and by
   * Builder.buildPartial before the instance is handed out, which is what lets the size and hash
   * code be memoized.
   */
  public static final class QuoteBaseRespMsg extends GeneratedMessageV3 implements QuoteBaseRespMsgOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used by Builder.buildPartial; the superclass takes the builder's unknown fields, and
     * buildPartial then copies each field value in.
     */
    private QuoteBaseRespMsg(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Sets proto3 defaults (zero for the code and both enum numbers, empty strings and
     * ByteString.EMPTY); the stream constructor starts from these, so fields absent on the wire
     * keep them, and DEFAULT_INSTANCE is built this way.
     */
    private QuoteBaseRespMsg() {
      code_ = 0;
      errMsg_ = "";
      errDialogType_ = 0;
      reqCmd_ = 0;
      reqId_ = "";
      responseContent_ = ByteString.EMPTY;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads fields until readTag returns 0 at end of input or an unknown-field read signals the
     * end; if a field number appears twice, the last value wins, because each case overwrites its
     * field.
     */
    private QuoteBaseRespMsg(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // A null registry is rejected up front, before any bytes are consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Collects fields whose tags match no case, so that writeTo can write them back out
      // unchanged.
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      boolean done = false;
      try {
        while (!done) {
          // Each tag is fieldNumber << 3 | wireType: for example, 18 is field 2 with wire type 2
          // (length-delimited), and 24 is field 3 with wire type 0 (varint).
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unmatched tags, including a known field number sent with an unexpected wire type,
              // are kept as unknown fields; a false return ends the loop.
              if (!parseUnknownFieldProto3(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field 1 as a varint; readUInt32 returns the bits as a Java int, so values
            // above Integer.MAX_VALUE appear negative here and in getCode.
            case 8: {
              code_ = input.readUInt32();
              break;
            }
            // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed UTF-8, so a
            // parsed errMsg_ is held as a valid String.
            case 18: {
              String s = input.readStringRequireUtf8();

              errMsg_ = s;
              break;
            }
            // The raw number is kept even when it matches no DialogType constant; getErrDialogType
            // maps such numbers to UNRECOGNIZED, while getErrDialogTypeValue and writeTo keep them
            // as they are.
            case 24: {
              int rawValue = input.readEnum();

              errDialogType_ = rawValue;
              break;
            }
            // Same raw-number handling as field 3, here for ReqCommand.
            case 32: {
              int rawValue = input.readEnum();

              reqCmd_ = rawValue;
              break;
            }
            case 42: {
              String s = input.readStringRequireUtf8();

              reqId_ = s;
              break;
            }
            // Tag 50 is field 6, length-delimited; these bytes are stored without any UTF-8 check,
            // unlike fields 2 and 5.
            case 50: {
              ByteString bs = input.readBytes();

              responseContent_ = bs;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaching this partly filled message lets Builder.mergeFrom recover the fields that were
        // read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O errors are wrapped, so callers of the parser see a single exception type,
        // again with the partial message attached.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and failure alike, so even a partial message carries the unknown fields
        // read so far.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return QuoteBaseResp.internal_static_QuoteBaseRespMsg_descriptor;
    }

    /**
     * Used by GeneratedMessageV3 reflection such as getField; the table is bound to this class and
     * Builder on first use.
     */
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return QuoteBaseResp.internal_static_QuoteBaseRespMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              QuoteBaseRespMsg.class, Builder.class);
    }

    public static final int CODE_FIELD_NUMBER = 1;
    private int code_;
    @Override
    public int getCode() {
      return code_;
    }

    public static final int ERRMSG_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString; the getters below convert between the two forms and
     * cache the result, and volatile makes the swapped reference visible to other threads.
     */
    private volatile Object errMsg_;
    @Override
    public String getErrMsg() {
      // When the field holds bytes, for example after getErrMsgBytes, decode them as UTF-8 and
      // keep the String for later calls.
      Object ref = errMsg_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        errMsg_ = s;
        return s;
      }
    }
    /**
     * Caches the UTF-8 encoding in place of the String; writeTo and getSerializedSize call this
     * first, so encoding happens once and writeString then sees the cached bytes.
     */
    @Override
    public ByteString
        getErrMsgBytes() {
      Object ref = errMsg_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        errMsg_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ERRDIALOGTYPE_FIELD_NUMBER = 3;
    private int errDialogType_;
    @Override
    public int getErrDialogTypeValue() {
      return errDialogType_;
    }
    @Override
    public QuoteCommonDefine.DialogType getErrDialogType() {
      // valueOf(int) returns null for a number with no DialogType constant, and the next line
      // turns that into UNRECOGNIZED instead of returning null to callers.
      @SuppressWarnings("deprecation")
      QuoteCommonDefine.DialogType result = QuoteCommonDefine.DialogType.valueOf(errDialogType_);
      return result == null ? QuoteCommonDefine.DialogType.UNRECOGNIZED : result;
    }

    public static final int REQCMD_FIELD_NUMBER = 4;
    private int reqCmd_;
    @Override
    public int getReqCmdValue() {
      return reqCmd_;
    }
    @Override
    public QuoteCommonDefine.ReqCommand getReqCmd() {
      // Same null-to-UNRECOGNIZED mapping as getErrDialogType.
      @SuppressWarnings("deprecation")
      QuoteCommonDefine.ReqCommand result = QuoteCommonDefine.ReqCommand.valueOf(reqCmd_);
      return result == null ? QuoteCommonDefine.ReqCommand.UNRECOGNIZED : result;
    }

    public static final int REQID_FIELD_NUMBER = 5;
    /**
     * Same String or ByteString dual form as errMsg_, with the same caching getters.
     */
    private volatile Object reqId_;
    @Override
    public String getReqId() {
      Object ref = reqId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        reqId_ = s;
        return s;
      }
    }
    @Override
    public ByteString
        getReqIdBytes() {
      Object ref = reqId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        reqId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int RESPONSECONTENT_FIELD_NUMBER = 6;
    /**
     * Starts as ByteString.EMPTY, and the parser and the Builder setter store only non-null
     * values.
     */
    private ByteString responseContent_;
    @Override
    public ByteString getResponseContent() {
      return responseContent_;
    }

    /**
     * A value of -1 means not yet computed, 1 means true and 0 means false; the only outcome the
     * code below reaches is caching 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Fields are written in field-number order, each only when set, followed by any unknown fields
     * kept from parsing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (code_ != 0) {
        output.writeUInt32(1, code_);
      }
      // getErrMsgBytes is used for the emptiness test so that the UTF-8 bytes are cached before
      // writeString writes errMsg_.
      if (!getErrMsgBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, errMsg_);
      }
      if (errDialogType_ != QuoteCommonDefine.DialogType.DIALOG_UNKOWN.getNumber()) {
        output.writeEnum(3, errDialogType_);
      }
      if (reqCmd_ != QuoteCommonDefine.ReqCommand.REQCMD_UNKOWN.getNumber()) {
        output.writeEnum(4, reqCmd_);
      }
      if (!getReqIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 5, reqId_);
      }
      if (!responseContent_.isEmpty()) {
        output.writeBytes(6, responseContent_);
      }
      // Unknown fields are appended after the known ones, so fields this class has no case for
      // survive a parse-and-rewrite round trip.
      unknownFields.writeTo(output);
    }

    /**
     * The conditions below must mirror writeTo exactly; changing one without the other would make
     * the reported size disagree with the written bytes.
     */
    @Override
    public int getSerializedSize() {
      // memoizedSize is inherited and stays -1 until first computed; because the message is
      // immutable, the cached size stays valid.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // For example, code 300 adds computeUInt32Size(1, 300) = 3 bytes: one tag byte plus two
      // varint bytes, since 300 is at least 128.
      if (code_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(1, code_);
      }
      if (!getErrMsgBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(2, errMsg_);
      }
      if (errDialogType_ != QuoteCommonDefine.DialogType.DIALOG_UNKOWN.getNumber()) {
        size += CodedOutputStream
          .computeEnumSize(3, errDialogType_);
      }
      if (reqCmd_ != QuoteCommonDefine.ReqCommand.REQCMD_UNKOWN.getNumber()) {
        size += CodedOutputStream
          .computeEnumSize(4, reqCmd_);
      }
      if (!getReqIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(5, reqId_);
      }
      if (!responseContent_.isEmpty()) {
        size += CodedOutputStream
          .computeBytesSize(6, responseContent_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Compares field by field, including unknown fields; enum fields are compared by raw number,
     * so two messages carrying the same unrecognized value are equal.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof QuoteBaseRespMsg)) {
        // A non-QuoteBaseRespMsg falls back to the superclass comparison.
        return super.equals(obj);
      }
      QuoteBaseRespMsg other = (QuoteBaseRespMsg) obj;

      boolean result = true;
      result = result && (getCode()
          == other.getCode());
      result = result && getErrMsg()
          .equals(other.getErrMsg());
      result = result && errDialogType_ == other.errDialogType_;
      result = result && reqCmd_ == other.reqCmd_;
      result = result && getReqId()
          .equals(other.getReqId());
      result = result && getResponseContent()
          .equals(other.getResponseContent());
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      // A cached value of 0 means not yet computed; since the message is immutable, a stored hash
      // stays correct.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes in the descriptor, then each field number followed by its value, then the unknown
      // fields; these are the same values equals compares, including raw enum numbers, so equal
      // messages hash alike.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + CODE_FIELD_NUMBER;
      hash = (53 * hash) + getCode();
      hash = (37 * hash) + ERRMSG_FIELD_NUMBER;
      hash = (53 * hash) + getErrMsg().hashCode();
      hash = (37 * hash) + ERRDIALOGTYPE_FIELD_NUMBER;
      hash = (53 * hash) + errDialogType_;
      hash = (37 * hash) + REQCMD_FIELD_NUMBER;
      hash = (53 * hash) + reqCmd_;
      hash = (37 * hash) + REQID_FIELD_NUMBER;
      hash = (53 * hash) + getReqId().hashCode();
      hash = (37 * hash) + RESPONSECONTENT_FIELD_NUMBER;
      hash = (53 * hash) + getResponseContent().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Each byte-based overload delegates to PARSER, which builds the message with the stream
     * constructor and reports failures as InvalidProtocolBufferException.
     */
    public static QuoteBaseRespMsg parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuoteBaseRespMsg parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuoteBaseRespMsg parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuoteBaseRespMsg parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuoteBaseRespMsg parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuoteBaseRespMsg parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream overloads go through parseWithIOException, so an I/O failure is thrown as the
     * underlying IOException rather than wrapped.
     */
    public static QuoteBaseRespMsg parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static QuoteBaseRespMsg parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read back to back from one stream; it returns null if the stream is already at its end.
     */
    public static QuoteBaseRespMsg parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static QuoteBaseRespMsg parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static QuoteBaseRespMsg parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static QuoteBaseRespMsg parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * toBuilder on DEFAULT_INSTANCE yields an empty Builder without merging anything.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts empty and merges the prototype, so only the prototype's non-default fields are copied
     * in; see mergeFrom.
     */
    public static Builder newBuilder(QuoteBaseRespMsg prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Any other instance is copied into a fresh Builder through mergeFrom.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message is nested inside a parent builder; the parent is told about edits
     * through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of QuoteBaseRespMsg with its own copies of the six fields; build and
     * buildPartial copy them into a new immutable message, so later edits to the Builder do not
     * affect messages already built.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        QuoteBaseRespMsgOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return QuoteBaseResp.internal_static_QuoteBaseRespMsg_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return QuoteBaseResp.internal_static_QuoteBaseRespMsg_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                QuoteBaseRespMsg.class, Builder.class);
      }

      // Construct using com.zenrira.protobuf.quote.client.QuoteBaseResp.QuoteBaseRespMsg.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (QuoteBaseRespMsg.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets each field to the same defaults as the message's no-argument constructor, after the
       * superclass has cleared the unknown fields.
       */
      @Override
      public Builder clear() {
        super.clear();
        code_ = 0;

        errMsg_ = "";

        errDialogType_ = 0;

        reqCmd_ = 0;

        reqId_ = "";

        responseContent_ = ByteString.EMPTY;

        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return QuoteBaseResp.internal_static_QuoteBaseRespMsg_descriptor;
      }

      @Override
      public QuoteBaseRespMsg getDefaultInstanceForType() {
        return QuoteBaseRespMsg.getDefaultInstance();
      }

      /**
       * result.isInitialized() can only return true for this type, so no exception is raised here.
       */
      @Override
      public QuoteBaseRespMsg build() {
        QuoteBaseRespMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public QuoteBaseRespMsg buildPartial() {
        // The message constructor takes the unknown fields, and each field is then copied, with
        // errMsg_ and reqId_ kept in whichever String or ByteString form they currently hold.
        QuoteBaseRespMsg result = new QuoteBaseRespMsg(this);
        result.code_ = code_;
        result.errMsg_ = errMsg_;
        result.errDialogType_ = errDialogType_;
        result.reqCmd_ = reqCmd_;
        result.reqId_ = reqId_;
        result.responseContent_ = responseContent_;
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
          int index,
          Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      /**
       * Takes the typed path for this message type and otherwise falls back to reflective,
       * field-by-field merging in the superclass.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof QuoteBaseRespMsg) {
          return mergeFrom((QuoteBaseRespMsg)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Overwrites only the fields whose value in other is non-default, so merging cannot reset a
       * field: if this Builder's code is 7, merging a message whose code is 0 leaves 7, while a
       * code of 9 replaces it.
       */
      public Builder mergeFrom(QuoteBaseRespMsg other) {
        if (other == QuoteBaseRespMsg.getDefaultInstance()) return this;
        if (other.getCode() != 0) {
          setCode(other.getCode());
        }
        if (!other.getErrMsg().isEmpty()) {
          // The message's String or ByteString form is shared directly, bypassing the setter; that
          // value already passed the parser's or setter's checks.
          errMsg_ = other.errMsg_;
          onChanged();
        }
        if (other.errDialogType_ != 0) {
          setErrDialogTypeValue(other.getErrDialogTypeValue());
        }
        if (other.reqCmd_ != 0) {
          setReqCmdValue(other.getReqCmdValue());
        }
        if (!other.getReqId().isEmpty()) {
          reqId_ = other.reqId_;
          onChanged();
        }
        if (other.getResponseContent() != ByteString.EMPTY) {
          setResponseContent(other.getResponseContent());
        }
        // Unknown fields are merged rather than replaced, and a final change notification follows.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a whole message first and merges it afterwards, so a parse error still merges the
       * fields read before it and then rethrows.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        QuoteBaseRespMsg parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The partial message attached by the stream constructor is recovered so the finally
          // block can merge it; unwrapIOException rethrows the original IOException when one was
          // wrapped.
          parsedMessage = (QuoteBaseRespMsg) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private int code_ ;
      @Override
      public int getCode() {
        return code_;
      }
      /**
       * Any int is accepted, including values that read as negative because the wire type is
       * uint32.
       */
      public Builder setCode(int value) {
        
        code_ = value;
        onChanged();
        return this;
      }
      public Builder clearCode() {
        
        code_ = 0;
        onChanged();
        return this;
      }

      private Object errMsg_ = "";
      @Override
      public String getErrMsg() {
        Object ref = errMsg_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          errMsg_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      @Override
      public ByteString
          getErrMsgBytes() {
        Object ref = errMsg_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          errMsg_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null is rejected; any other String is accepted as is and encoded as UTF-8 only when bytes
       * are needed.
       */
      public Builder setErrMsg(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        errMsg_ = value;
        onChanged();
        return this;
      }
      /**
       * Resets to the default instance's value, which is the empty string.
       */
      public Builder clearErrMsg() {
        
        errMsg_ = getDefaultInstance().getErrMsg();
        onChanged();
        return this;
      }
      /**
       * Unlike setErrMsg, this requires the raw bytes to be valid UTF-8; checkByteStringIsUtf8
       * rejects bad bytes before the field is touched, so the previous value stays in place.
       */
      public Builder setErrMsgBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        errMsg_ = value;
        onChanged();
        return this;
      }

      private int errDialogType_ = 0;
      @Override
      public int getErrDialogTypeValue() {
        return errDialogType_;
      }
      /**
       * Stores any number, including one with no DialogType constant; getErrDialogType then
       * reports UNRECOGNIZED, while the raw number is still written out.
       */
      public Builder setErrDialogTypeValue(int value) {
        errDialogType_ = value;
        onChanged();
        return this;
      }
      @Override
      public QuoteCommonDefine.DialogType getErrDialogType() {
        @SuppressWarnings("deprecation")
        QuoteCommonDefine.DialogType result = QuoteCommonDefine.DialogType.valueOf(errDialogType_);
        return result == null ? QuoteCommonDefine.DialogType.UNRECOGNIZED : result;
      }
      /**
       * Stores the constant's number, so setErrDialogType and setErrDialogTypeValue leave the
       * Builder in the same state for the same constant.
       */
      public Builder setErrDialogType(QuoteCommonDefine.DialogType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        
        errDialogType_ = value.getNumber();
        onChanged();
        return this;
      }
      public Builder clearErrDialogType() {
        
        errDialogType_ = 0;
        onChanged();
        return this;
      }

      /**
       * Mirrors errDialogType_: a raw ReqCommand number with matching raw and typed setters and
       * the same UNRECOGNIZED mapping.
       */
      private int reqCmd_ = 0;
      @Override
      public int getReqCmdValue() {
        return reqCmd_;
      }
      public Builder setReqCmdValue(int value) {
        reqCmd_ = value;
        onChanged();
        return this;
      }
      @Override
      public QuoteCommonDefine.ReqCommand getReqCmd() {
        @SuppressWarnings("deprecation")
        QuoteCommonDefine.ReqCommand result = QuoteCommonDefine.ReqCommand.valueOf(reqCmd_);
        return result == null ? QuoteCommonDefine.ReqCommand.UNRECOGNIZED : result;
      }
      public Builder setReqCmd(QuoteCommonDefine.ReqCommand value) {
        if (value == null) {
          throw new NullPointerException();
        }
        
        reqCmd_ = value.getNumber();
        onChanged();
        return this;
      }
      public Builder clearReqCmd() {
        
        reqCmd_ = 0;
        onChanged();
        return this;
      }

      /**
       * Same lazy String or ByteString handling as errMsg_.
       */
      private Object reqId_ = "";
      @Override
      public String getReqId() {
        Object ref = reqId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          reqId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      @Override
      public ByteString
          getReqIdBytes() {
        Object ref = reqId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          reqId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setReqId(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        reqId_ = value;
        onChanged();
        return this;
      }
      public Builder clearReqId() {
        
        reqId_ = getDefaultInstance().getReqId();
        onChanged();
        return this;
      }
      /**
       * Same UTF-8 requirement as setErrMsgBytes.
       */
      public Builder setReqIdBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        reqId_ = value;
        onChanged();
        return this;
      }

      private ByteString responseContent_ = ByteString.EMPTY;
      @Override
      public ByteString getResponseContent() {
        return responseContent_;
      }
      /**
       * The ByteString is stored by reference; ByteString is immutable, so the caller cannot
       * change the stored content afterwards.
       */
      public Builder setResponseContent(ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        responseContent_ = value;
        onChanged();
        return this;
      }
      public Builder clearResponseContent() {
        
        responseContent_ = getDefaultInstance().getResponseContent();
        onChanged();
        return this;
      }
      /**
       * Delegates to the proto3 variant of the superclass method for replacing unknown fields.
       */
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFieldsProto3(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    /**
     * Shared empty message built by the no-argument constructor; newBuilder, toBuilder and the
     * mergeFrom shortcut compare against it by reference.
     */
    private static final QuoteBaseRespMsg DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QuoteBaseRespMsg();
    }

    public static QuoteBaseRespMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The single parser for this type: parsePartialFrom runs the stream constructor, and the
     * inherited parseFrom methods add the byte, buffer and stream entry points.
     */
    private static final Parser<QuoteBaseRespMsg>
        PARSER = new AbstractParser<QuoteBaseRespMsg>() {
      @Override
      public QuoteBaseRespMsg parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new QuoteBaseRespMsg(input, extensionRegistry);
      }
    };

    public static Parser<QuoteBaseRespMsg> parser() {
      return PARSER;
    }

    @Override
    public Parser<QuoteBaseRespMsg> getParserForType() {
      return PARSER;
    }

    @Override
    public QuoteBaseRespMsg getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by the message and its Builder, so code can read fields from either;
   * each enum field has both a raw-number getter and a typed getter.
   */
  public interface QuoteBaseRespMsgOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>uint32 code = 1;</code>
     */
    int getCode();

    /**
     * <code>string errMsg = 2;</code>
     */
    String getErrMsg();
    /**
     * <code>string errMsg = 2;</code>
     */
    ByteString
        getErrMsgBytes();

    /**
     * <code>.DialogType errDialogType = 3;</code>
     */
    int getErrDialogTypeValue();
    /**
     * <code>.DialogType errDialogType = 3;</code>
     */
    QuoteCommonDefine.DialogType getErrDialogType();

    /**
     * <code>.ReqCommand reqCmd = 4;</code>
     */
    int getReqCmdValue();
    /**
     * <code>.ReqCommand reqCmd = 4;</code>
     */
    QuoteCommonDefine.ReqCommand getReqCmd();

    /**
     * <code>string reqId = 5;</code>
     */
    String getReqId();
    /**
     * <code>string reqId = 5;</code>
     */
    ByteString
        getReqIdBytes();

    /**
     * <code>bytes responseContent = 6;</code>
     */
    ByteString getResponseContent();
  }
}
