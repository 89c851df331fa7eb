/*
 * Defines three protobuf message types. The first is a request carrying an asset identifier. The
 * second is a response with that identifier, a float preClose and a list of per-date entries. Each
 * entry holds a date string and a list of TimesharingMsg items from QuoteCommonDefine. Messages
 * are filled through their Builder, and build() copies builder state into a new message whose
 * field values no longer change; each class parses through its static PARSER and serializes
 * through writeTo, which leaves out fields holding proto3 defaults. The outer static initializer
 * builds the file descriptor that every getDescriptor and reflective accessor here reads, so it
 * must finish before any message is used.
 */
package com.zenrira.protobuf.quote.client;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.zenrira.protobuf.quote.client.QuoteCommonDefine.TimesharingMsg;
import com.zenrira.protobuf.quote.client.QuoteCommonDefine.TimesharingMsgOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder for the three message classes and their shared descriptor state. It has no instance
 * state of its own.
 */
public final class QuoteReqFiveTimesharing {
  /**
   * The private constructor keeps the holder from being instantiated; all of its members are
   * static.
   */
  private QuoteReqFiveTimesharing() {}

  /**
   * Forwards to the lite overload so both registry kinds go through one code path. Since that
   * overload has an empty body, calling either one leaves the registry unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  /**
   * Has an empty body: none of the messages here declare extensions, so there is nothing to add to
   * the registry.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Read-only view of the request's single string field. It is implemented both by the immutable
   * message and by its Builder, so code that only reads assetId can accept either one.
   */
  public interface QuoteReqFiveTimesharingMsgOrBuilder extends
      // @@protoc_insertion_point(interface_extends:QuoteReqFiveTimesharingMsg)
      MessageOrBuilder {

    /**
     * <code>string assetId = 1;</code>
     */
    String getAssetId();
    /**
     * <code>string assetId = 1;</code>
     */
    ByteString
        getAssetIdBytes();
  }
  /**
   * <pre>
   * 查询多日分时
   * </pre>
   *
   * Protobuf type {@code QuoteReqFiveTimesharingMsg}
   */
  public  static final class QuoteReqFiveTimesharingMsg extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:QuoteReqFiveTimesharingMsg)
      QuoteReqFiveTimesharingMsgOrBuilder {
    // Use QuoteReqFiveTimesharingMsg.newBuilder() to construct.
    private QuoteReqFiveTimesharingMsg(GeneratedMessageV3.Builder<?> builder) {
      // Used by Builder.buildPartial. The base constructor takes the builder's unknown fields; the
      // subclass fields are copied in right after this returns.
      super(builder);
    }
    /**
     * Gives assetId_ the proto3 string default of empty. It serves both DEFAULT_INSTANCE and the
     * parsing constructor, which calls this() first so that absent fields keep their defaults.
     */
    private QuoteReqFiveTimesharingMsg() {
      assetId_ = "";
    }

    /**
     * Returns the unknown-field set gathered while parsing. Tags this type does not recognise are
     * kept there so they are written back out unchanged by writeTo.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads fields until the input reports tag 0 (end of data) or an end-group tag stops
     * parseUnknownFieldProto3. Tag 10 is field 1 with length-delimited wire type (1<<3|2). If the
     * tag repeats, the last string read wins. Any other tag is stored in unknownFields rather than
     * rejected.
     */
    private QuoteReqFiveTimesharingMsg(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // Fails fast on a null registry before any bytes are consumed, so the stream position stays
      // unchanged.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownFieldProto3(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // The readStringRequireUtf8 call throws InvalidProtocolBufferException on malformed
              // UTF-8. The field therefore holds a decoded String from the start rather than raw
              // bytes.
              String s = input.readStringRequireUtf8();

              assetId_ = s;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message to the exception. Callers such as Builder.mergeFrom
        // can then keep whatever fields were read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Plain I/O errors are wrapped so that every failure leaving this constructor has the same
        // exception type and carries the unfinished message.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so even a partial message handed out through an
        // exception has a non-null, immutable unknown-field set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the descriptor held in the outer class. Touching that static field triggers the
     * outer static initializer if it has not run yet.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return QuoteReqFiveTimesharing.internal_static_QuoteReqFiveTimesharingMsg_descriptor;
    }

    /**
     * Reflection table for field access by descriptor. ensureFieldAccessorsInitialized binds
     * accessors to this class and its Builder on first call, and the later calls reuse them.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return QuoteReqFiveTimesharing.internal_static_QuoteReqFiveTimesharingMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              QuoteReqFiveTimesharingMsg.class, Builder.class);
    }

    public static final int ASSETID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. Each getter converts on demand and caches the
     * converted form here. The field is volatile so that a thread reading the cached form sees a
     * fully built object.
     */
    private volatile Object assetId_;
    /**
     * <code>string assetId = 1;</code>
     */
    public String getAssetId() {
      // Decodes lazily: when the field holds bytes, they are decoded as UTF-8 once and the String
      // replaces them. Later calls then return the cached String with no further decoding.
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
     * <code>string assetId = 1;</code>
     */
    public ByteString
        getAssetIdBytes() {
      // Does the reverse of getAssetId: a String is encoded as UTF-8 once and the bytes replace
      // it. writeTo and getSerializedSize call this, so serializing a message repeatedly does not
      // re-encode the string.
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
     * Tri-state cache: -1 means not yet checked, 1 means initialized and 0 means not initialized.
     * This message has no required fields, so the first check stores 1 and returns true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Emits fields in field-number order and then the unknown fields. The bytes written must match
     * getSerializedSize exactly, so the two methods test the same conditions.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // In proto3 an empty string is the default and is not put on the wire. A message whose
      // assetId is empty and that has no unknown fields therefore serializes to zero bytes.
      if (!getAssetIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, assetId_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // The value -1 in memoizedSize means not yet computed. Because the message does not change
      // after construction, the first result can be cached and reused.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // For example, assetId "AB" costs 1 tag byte, 1 length byte and 2 data bytes, which is 4
      // bytes in total.
      if (!getAssetIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, assetId_);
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
      if (!(obj instanceof QuoteReqFiveTimesharingMsg)) {
        return super.equals(obj);
      }
      QuoteReqFiveTimesharingMsg other = (QuoteReqFiveTimesharingMsg) obj;

      boolean result = true;
      // Compares the decoded strings, so two messages are equal even when one caches its value as
      // a String and the other as a ByteString.
      result = result && getAssetId()
          .equals(other.getAssetId());
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      // Zero marks the hash as not computed. A hash that happened to come out as 0 would be
      // recomputed on each call but would still give the same value.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes the descriptor, each field number and its value with fixed multipliers. Unknown
      // fields are folded in last, so messages that differ only in unknown fields usually hash
      // differently.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + ASSETID_FIELD_NUMBER;
      hash = (53 * hash) + getAssetId().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * All parseFrom and parseDelimitedFrom overloads go through PARSER. The in-memory forms
     * (ByteBuffer, ByteString, byte[]) throw InvalidProtocolBufferException; the stream forms
     * below declare IOException.
     */
    public static QuoteReqFiveTimesharingMsg parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuoteReqFiveTimesharingMsg parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuoteReqFiveTimesharingMsg parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuoteReqFiveTimesharingMsg parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuoteReqFiveTimesharingMsg parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuoteReqFiveTimesharingMsg parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message. Use parseDelimitedFrom when several messages
     * share a single stream.
     */
    public static QuoteReqFiveTimesharingMsg parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static QuoteReqFiveTimesharingMsg parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message, which
     * lets a caller read a run of messages from a single stream.
     */
    public static QuoteReqFiveTimesharingMsg parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static QuoteReqFiveTimesharingMsg parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Parses from a CodedInputStream the caller already has, reading until a zero tag or the end
     * of input.
     */
    public static QuoteReqFiveTimesharingMsg parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static QuoteReqFiveTimesharingMsg parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Instance form of newBuilder, used by the generic message API that creates builders without
     * knowing the concrete type.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * The builder starts out holding all default values because DEFAULT_INSTANCE.toBuilder() takes
     * the shortcut that skips merging.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-default fields into a fresh builder. Empty-string fields in the
     * prototype leave the builder's defaults in place.
     */
    public static Builder newBuilder(QuoteReqFiveTimesharingMsg prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * For the default instance, a fresh Builder already matches, so the merge step is skipped. Any
     * other instance is merged into a new Builder.
     */
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder tied to a parent builder, so that edits made here mark the enclosing
     * builder as changed.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * <pre>
     * 查询多日分时
     * </pre>
     *
     * Protobuf type {@code QuoteReqFiveTimesharingMsg}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:QuoteReqFiveTimesharingMsg)
        QuoteReqFiveTimesharingMsgOrBuilder {
      /**
       * Mutable counterpart of the request message. It keeps assetId_ in the same
       * String-or-ByteString form as the message, and build() hands that reference across without
       * copying it.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return QuoteReqFiveTimesharing.internal_static_QuoteReqFiveTimesharingMsg_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return QuoteReqFiveTimesharing.internal_static_QuoteReqFiveTimesharingMsg_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                QuoteReqFiveTimesharingMsg.class, Builder.class);
      }

      // Construct using QuoteReqFiveTimesharingMsg.newBuilder()
      private Builder() {
        // Runs the shared setup hook that both constructors call.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        // Registers the parent so that onChanged() calls here propagate up to the enclosing
        // builder.
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Has nothing to set up here because the message has no message-typed fields. The condition
       * is kept so this type's construction follows the same hook as the other builders.
       */
      private void maybeForceBuilderInitialization() {
        if (QuoteReqFiveTimesharingMsg.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets the base-class state (unknown fields included) and then puts assetId_ back to its
       * empty default, returning this for chaining.
       */
      public Builder clear() {
        super.clear();
        assetId_ = "";

        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return QuoteReqFiveTimesharing.internal_static_QuoteReqFiveTimesharingMsg_descriptor;
      }

      public QuoteReqFiveTimesharingMsg getDefaultInstanceForType() {
        return QuoteReqFiveTimesharingMsg.getDefaultInstance();
      }

      /**
       * Builds and then checks initialization. With no required fields the check passes, so this
       * behaves like buildPartial here.
       */
      public QuoteReqFiveTimesharingMsg build() {
        QuoteReqFiveTimesharingMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the current assetId_ reference into a new message. Strings and ByteStrings are
       * immutable, so the builder can keep being edited without affecting the result.
       */
      public QuoteReqFiveTimesharingMsg buildPartial() {
        QuoteReqFiveTimesharingMsg result = new QuoteReqFiveTimesharingMsg(this);
        result.assetId_ = assetId_;
        onBuilt();
        return result;
      }

      /**
       * Narrows the inherited clone's return type to Builder so that chained calls keep the
       * concrete type. The same applies to the reflective setters below.
       */
      public Builder clone() {
        return (Builder) super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * Dispatches to the typed merge when the other message is this type. Any other message goes
       * through the generic descriptor-based merge in the superclass.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof QuoteReqFiveTimesharingMsg) {
          return mergeFrom((QuoteReqFiveTimesharingMsg)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Returns at once for the default instance, since it has nothing to contribute. Only a
       * non-empty assetId overwrites the builder's value: merging a message whose assetId is ""
       * into a builder holding "X" keeps "X".
       */
      public Builder mergeFrom(QuoteReqFiveTimesharingMsg other) {
        if (other == QuoteReqFiveTimesharingMsg.getDefaultInstance()) return this;
        if (!other.getAssetId().isEmpty()) {
          assetId_ = other.assetId_;
          onChanged();
        }
        // Unknown fields are combined with those already held rather than replaced, and
        // onChanged() is called even when no known field changed.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses one message from the stream and merges it. If parsing fails, the finally block
       * still merges the partial message taken from the exception, so fields read before the error
       * remain in the builder before the IOException is rethrown.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        QuoteReqFiveTimesharingMsg parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (QuoteReqFiveTimesharingMsg) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Starts as the empty default. Like the message field, it may hold a String or a ByteString
       * and flips between them as the getters convert.
       */
      private Object assetId_ = "";
      /**
       * <code>string assetId = 1;</code>
       */
      public String getAssetId() {
        // Decodes cached bytes into a String once and stores the result, so later reads return it
        // directly.
        Object ref = assetId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          assetId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string assetId = 1;</code>
       */
      public ByteString
          getAssetIdBytes() {
        // Encodes a String as UTF-8 once and stores the bytes, so serializing from this builder
        // does not repeat the work.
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
       * <code>string assetId = 1;</code>
       */
      public Builder setAssetId(
          String value) {
        // Rejects null with NullPointerException; an empty string is the way to reset the field to
        // its default.
        if (value == null) {
    throw new NullPointerException();
  }
  
        assetId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string assetId = 1;</code>
       */
      public Builder clearAssetId() {
        
        // Resets to the default instance's value, which is the empty string set by the no-argument
        // constructor.
        assetId_ = getDefaultInstance().getAssetId();
        onChanged();
        return this;
      }
      /**
       * <code>string assetId = 1;</code>
       */
      public Builder setAssetIdBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Rejects byte strings that are not valid UTF-8, so that getAssetId can decode the stored value
  // later without failing.
  checkByteStringIsUtf8(value);
        
        assetId_ = value;
        onChanged();
        return this;
      }
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Routes to the proto3 variant of the setter, which replaces the whole unknown-field set
        // held by this builder.
        return super.setUnknownFieldsProto3(unknownFields);
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Merges the given set into the existing unknown fields instead of replacing them; the
        // typed mergeFrom relies on this.
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:QuoteReqFiveTimesharingMsg)
    }

    // @@protoc_insertion_point(class_scope:QuoteReqFiveTimesharingMsg)
    private static final QuoteReqFiveTimesharingMsg DEFAULT_INSTANCE;
    static {
      // Shared empty instance. newBuilder, toBuilder and the default-value checks in mergeFrom
      // compare against it by identity.
      DEFAULT_INSTANCE = new QuoteReqFiveTimesharingMsg();
    }

    public static QuoteReqFiveTimesharingMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Single parser for this type. parsePartialFrom runs the tag-reading constructor, and the base
     * parser's parseFrom variants add the checks around it.
     */
    private static final Parser<QuoteReqFiveTimesharingMsg>
        PARSER = new AbstractParser<QuoteReqFiveTimesharingMsg>() {
      public QuoteReqFiveTimesharingMsg parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new QuoteReqFiveTimesharingMsg(input, extensionRegistry);
      }
    };

    /**
     * Static access to the parser. QuoteRespFiveTimesharingMsg does not use it, but
     * FiveTimesharingMsg.parser() plays this role for nested reads in the response type.
     */
    public static Parser<QuoteReqFiveTimesharingMsg> parser() {
      return PARSER;
    }

    @Override
    public Parser<QuoteReqFiveTimesharingMsg> getParserForType() {
      return PARSER;
    }

    public QuoteReqFiveTimesharingMsg getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by the response message and its builder, covering the identifier,
   * preClose and the list of per-date entries.
   */
  public interface QuoteRespFiveTimesharingMsgOrBuilder extends
      // @@protoc_insertion_point(interface_extends:QuoteRespFiveTimesharingMsg)
      MessageOrBuilder {

    /**
     * <code>string assetId = 1;</code>
     */
    String getAssetId();
    /**
     * <code>string assetId = 1;</code>
     */
    ByteString
        getAssetIdBytes();

    /**
     * <pre>
     * 昨收
     * </pre>
     *
     * <code>float preClose = 2;</code>
     */
    float getPreClose();

    /**
     * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
     */
    List<FiveTimesharingMsg> 
        getFiveTimesharingsList();
    /**
     * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
     */
    FiveTimesharingMsg getFiveTimesharings(int index);
    /**
     * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
     */
    int getFiveTimesharingsCount();
    /**
     * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
     */
    List<? extends FiveTimesharingMsgOrBuilder> 
        getFiveTimesharingsOrBuilderList();
    /**
     * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
     */
    FiveTimesharingMsgOrBuilder getFiveTimesharingsOrBuilder(
        int index);
  }
  /**
   * <pre>
   * 查询多日分时响应
   * </pre>
   *
   * Protobuf type {@code QuoteRespFiveTimesharingMsg}
   */
  public  static final class QuoteRespFiveTimesharingMsg extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:QuoteRespFiveTimesharingMsg)
      QuoteRespFiveTimesharingMsgOrBuilder {
    // Use QuoteRespFiveTimesharingMsg.newBuilder() to construct.
    private QuoteRespFiveTimesharingMsg(GeneratedMessageV3.Builder<?> builder) {
      // Receives the builder's unknown fields; buildPartial fills in the three typed fields right
      // after this returns.
      super(builder);
    }
    /**
     * Sets the proto3 defaults: an empty string, 0F and a shared empty immutable list. The parsing
     * constructor swaps the list out only when it meets a list element.
     */
    private QuoteRespFiveTimesharingMsg() {
      assetId_ = "";
      preClose_ = 0F;
      fiveTimesharings_ = Collections.emptyList();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tags until 0 or an end-group tag. Tag 10 is field 1 (a string), tag 21 is field 2 with
     * 32-bit fixed wire type (2<<3|5) and tag 26 is field 3 length-delimited (3<<3|2). A repeated
     * scalar tag overwrites the earlier value, while each tag 26 appends one more element.
     */
    private QuoteRespFiveTimesharingMsg(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Bit 0x4 records that fiveTimesharings_ has been replaced by a private ArrayList. Without
      // this, the first element would be added to the immutable shared empty list and fail.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownFieldProto3(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              String s = input.readStringRequireUtf8();

              assetId_ = s;
              break;
            }
            case 21: {
              // Reads four little-endian bytes as a float, matching the fixed 32-bit wire type of
              // tag 21.
              preClose_ = input.readFloat();
              break;
            }
            case 26: {
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                fiveTimesharings_ = new ArrayList<FiveTimesharingMsg>();
                mutable_bitField0_ |= 0x00000004;
              }
              // Each element is parsed by the nested type's parser with the same registry, and
              // elements are kept in wire order.
              fiveTimesharings_.add(
                  input.readMessage(FiveTimesharingMsg.parser(), extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Freezes the list only if one was created. This also runs on failure, so an unfinished
        // message from an exception exposes an unmodifiable list as well.
        if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
          fiveTimesharings_ = Collections.unmodifiableList(fiveTimesharings_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return QuoteReqFiveTimesharing.internal_static_QuoteRespFiveTimesharingMsg_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return QuoteReqFiveTimesharing.internal_static_QuoteRespFiveTimesharingMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              QuoteRespFiveTimesharingMsg.class, Builder.class);
    }

    private int bitField0_;
    public static final int ASSETID_FIELD_NUMBER = 1;
    /**
     * Same String-or-ByteString cache as in the request message, converted lazily by the two
     * getters below.
     */
    private volatile Object assetId_;
    /**
     * <code>string assetId = 1;</code>
     */
    public String getAssetId() {
      // Decodes cached bytes to a String on first access and replaces them, so later calls skip
      // the decoding.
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
     * <code>string assetId = 1;</code>
     */
    public ByteString
        getAssetIdBytes() {
      // Encodes the cached String to UTF-8 once and stores the bytes, which writeTo and
      // getSerializedSize reuse.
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

    public static final int PRECLOSE_FIELD_NUMBER = 2;
    /**
     * Defaults to 0F. Because the default is not written, a value of 0F on the wire and an absent
     * field both read back as 0F.
     */
    private float preClose_;
    /**
     * <pre>
     * 昨收
     * </pre>
     *
     * <code>float preClose = 2;</code>
     */
    public float getPreClose() {
      return preClose_;
    }

    public static final int FIVETIMESHARINGS_FIELD_NUMBER = 3;
    /**
     * After parsing or building, this list is unmodifiable, so the getters below return it
     * directly without copying.
     */
    private List<FiveTimesharingMsg> fiveTimesharings_;
    /**
     * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
     */
    public List<FiveTimesharingMsg> getFiveTimesharingsList() {
      return fiveTimesharings_;
    }
    /**
     * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
     */
    public List<? extends FiveTimesharingMsgOrBuilder> 
        getFiveTimesharingsOrBuilderList() {
      return fiveTimesharings_;
    }
    /**
     * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
     */
    public int getFiveTimesharingsCount() {
      return fiveTimesharings_.size();
    }
    /**
     * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
     */
    public FiveTimesharingMsg getFiveTimesharings(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0 to count minus one.
      return fiveTimesharings_.get(index);
    }
    /**
     * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
     */
    public FiveTimesharingMsgOrBuilder getFiveTimesharingsOrBuilder(
        int index) {
      return fiveTimesharings_.get(index);
    }

    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields 1, 2 and 3 in order, then the unknown fields. Any change here must be matched
     * in getSerializedSize, because callers size buffers from that value.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (!getAssetIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, assetId_);
      }
      // Skips the default. In Java, -0.0F != 0F is false, so negative zero is not written either,
      // while NaN compares unequal to 0F and is written.
      if (preClose_ != 0F) {
        output.writeFloat(2, preClose_);
      }
      // Each element is written as its own field-3 record, and nothing is written for an empty
      // list.
      for (int i = 0; i < fiveTimesharings_.size(); i++) {
        output.writeMessage(3, fiveTimesharings_.get(i));
      }
      unknownFields.writeTo(output);
    }

    /**
     * Cached in memoizedSize after the first call; -1 means not yet computed.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (!getAssetIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, assetId_);
      }
      // A float field costs a fixed 5 bytes: one tag byte plus four data bytes.
      if (preClose_ != 0F) {
        size += CodedOutputStream
          .computeFloatSize(2, preClose_);
      }
      // Each element costs its tag, a varint length and its own size. For example, an element of
      // 10 bytes adds 1 + 1 + 10 = 12 bytes.
      for (int i = 0; i < fiveTimesharings_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(3, fiveTimesharings_.get(i));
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
      if (!(obj instanceof QuoteRespFiveTimesharingMsg)) {
        return super.equals(obj);
      }
      QuoteRespFiveTimesharingMsg other = (QuoteRespFiveTimesharingMsg) obj;

      boolean result = true;
      result = result && getAssetId()
          .equals(other.getAssetId());
      // Compares float bit patterns rather than using ==. As a result NaN equals NaN, while 0.0F
      // and -0.0F count as different values.
      result = result && (
          Float.floatToIntBits(getPreClose())
          == Float.floatToIntBits(
              other.getPreClose()));
      // List equality is element by element in order, using each nested message's equals.
      result = result && getFiveTimesharingsList()
          .equals(other.getFiveTimesharingsList());
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + ASSETID_FIELD_NUMBER;
      hash = (53 * hash) + getAssetId().hashCode();
      hash = (37 * hash) + PRECLOSE_FIELD_NUMBER;
      hash = (53 * hash) + Float.floatToIntBits(
          getPreClose());
      // The list is mixed into the hash only when it is non-empty, so an empty list adds nothing.
      if (getFiveTimesharingsCount() > 0) {
        hash = (37 * hash) + FIVETIMESHARINGS_FIELD_NUMBER;
        hash = (53 * hash) + getFiveTimesharingsList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parse overload below delegates to PARSER. The in-memory forms throw
     * InvalidProtocolBufferException and the stream forms IOException.
     */
    public static QuoteRespFiveTimesharingMsg parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuoteRespFiveTimesharingMsg parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuoteRespFiveTimesharingMsg parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuoteRespFiveTimesharingMsg parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuoteRespFiveTimesharingMsg parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuoteRespFiveTimesharingMsg parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static QuoteRespFiveTimesharingMsg parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static QuoteRespFiveTimesharingMsg parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length first and then exactly that many bytes as one response message.
     */
    public static QuoteRespFiveTimesharingMsg parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static QuoteRespFiveTimesharingMsg parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static QuoteRespFiveTimesharingMsg parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static QuoteRespFiveTimesharingMsg parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance, which toBuilder turns into a fresh Builder without any
     * merge.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QuoteRespFiveTimesharingMsg prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Returns a fresh Builder for the default instance; for any other instance the fields are
     * merged in, and the list is shared rather than copied until it is edited.
     */
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder that reports its changes to the given parent builder.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * <pre>
     * 查询多日分时响应
     * </pre>
     *
     * Protobuf type {@code QuoteRespFiveTimesharingMsg}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:QuoteRespFiveTimesharingMsg)
        QuoteRespFiveTimesharingMsgOrBuilder {
      /**
       * Mutable counterpart of the response. It stores the list in one of two modes: a plain list
       * guarded by bit 0x4 of bitField0_, or a RepeatedFieldBuilderV3 once nested builders are
       * asked for. Every list method checks fiveTimesharingsBuilder_ to decide which mode applies.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return QuoteReqFiveTimesharing.internal_static_QuoteRespFiveTimesharingMsg_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return QuoteReqFiveTimesharing.internal_static_QuoteRespFiveTimesharingMsg_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                QuoteRespFiveTimesharingMsg.class, Builder.class);
      }

      // Construct using QuoteRespFiveTimesharingMsg.newBuilder()
      private Builder() {
        // Runs the shared hook that may switch the list straight to field-builder mode.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the runtime flag alwaysUseFieldBuilders is set, the list is moved into a
       * RepeatedFieldBuilderV3 right away instead of on first need.
       */
      private void maybeForceBuilderInitialization() {
        if (QuoteRespFiveTimesharingMsg.alwaysUseFieldBuilders) {
          getFiveTimesharingsFieldBuilder();
        }
      }
      /**
       * Clears the typed fields after the base state. In list mode the list goes back to the
       * shared empty list and bit 0x4 is cleared so that the next edit copies first; in
       * field-builder mode the builder's own clear is used.
       */
      public Builder clear() {
        super.clear();
        assetId_ = "";

        preClose_ = 0F;

        if (fiveTimesharingsBuilder_ == null) {
          fiveTimesharings_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          fiveTimesharingsBuilder_.clear();
        }
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return QuoteReqFiveTimesharing.internal_static_QuoteRespFiveTimesharingMsg_descriptor;
      }

      public QuoteRespFiveTimesharingMsg getDefaultInstanceForType() {
        return QuoteRespFiveTimesharingMsg.getDefaultInstance();
      }

      /**
       * Checks initialization after buildPartial. Nothing here is required, so the check passes.
       */
      public QuoteRespFiveTimesharingMsg build() {
        QuoteRespFiveTimesharingMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the scalar fields directly. In list mode, a list this builder owns is wrapped as
       * unmodifiable and bit 0x4 is cleared, so the built message and the builder share a list
       * that neither can change; the builder's next edit copies it first.
       */
      public QuoteRespFiveTimesharingMsg buildPartial() {
        QuoteRespFiveTimesharingMsg result = new QuoteRespFiveTimesharingMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        result.assetId_ = assetId_;
        result.preClose_ = preClose_;
        if (fiveTimesharingsBuilder_ == null) {
          if (((bitField0_ & 0x00000004) == 0x00000004)) {
            fiveTimesharings_ = Collections.unmodifiableList(fiveTimesharings_);
            bitField0_ = (bitField0_ & ~0x00000004);
          }
          result.fiveTimesharings_ = fiveTimesharings_;
        } else {
          // In field-builder mode, the RepeatedFieldBuilderV3 builds each element and returns the
          // resulting immutable list.
          result.fiveTimesharings_ = fiveTimesharingsBuilder_.build();
        }
        // The bit field passed to the message is 0, since no bits are set in the message for these
        // fields.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        return (Builder) super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * Merges through the typed path when the other message has this type, and through the
       * generic descriptor merge otherwise.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof QuoteRespFiveTimesharingMsg) {
          return mergeFrom((QuoteRespFiveTimesharingMsg)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merges field by field: a non-empty assetId and a non-zero preClose overwrite the builder's
       * values, while list elements are appended.
       */
      public Builder mergeFrom(QuoteRespFiveTimesharingMsg other) {
        if (other == QuoteRespFiveTimesharingMsg.getDefaultInstance()) return this;
        if (!other.getAssetId().isEmpty()) {
          assetId_ = other.assetId_;
          onChanged();
        }
        // Goes through setPreClose, which also calls onChanged. A preClose of exactly 0F in the
        // other message is treated as unset and does not overwrite.
        if (other.getPreClose() != 0F) {
          setPreClose(other.getPreClose());
        }
        // In list mode, merging into an empty list adopts the other message's immutable list
        // without copying and clears bit 0x4. Merging into a non-empty list first copies it into a
        // private ArrayList and then appends, so [a] merged with [b, c] gives [a, b, c].
        if (fiveTimesharingsBuilder_ == null) {
          if (!other.fiveTimesharings_.isEmpty()) {
            if (fiveTimesharings_.isEmpty()) {
              fiveTimesharings_ = other.fiveTimesharings_;
              bitField0_ = (bitField0_ & ~0x00000004);
            } else {
              ensureFiveTimesharingsIsMutable();
              fiveTimesharings_.addAll(other.fiveTimesharings_);
            }
            onChanged();
          }
        } else {
          // In field-builder mode, an empty field builder is disposed and replaced by the other
          // message's list, which is the cheap path. If not empty, the other's elements are added
          // after the existing ones.
          if (!other.fiveTimesharings_.isEmpty()) {
            if (fiveTimesharingsBuilder_.isEmpty()) {
              fiveTimesharingsBuilder_.dispose();
              fiveTimesharingsBuilder_ = null;
              fiveTimesharings_ = other.fiveTimesharings_;
              bitField0_ = (bitField0_ & ~0x00000004);
              // Re-wraps the adopted list in a field builder only when the runtime flag demands
              // it; otherwise the builder stays in list mode.
              fiveTimesharingsBuilder_ = 
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getFiveTimesharingsFieldBuilder() : null;
            } else {
              fiveTimesharingsBuilder_.addAllMessages(other.fiveTimesharings_);
            }
          }
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses one response from the stream and merges it. On failure, the unfinished message from
       * the exception is merged in the finally block before the unwrapped IOException is rethrown,
       * so fields already read are kept.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        QuoteRespFiveTimesharingMsg parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (QuoteRespFiveTimesharingMsg) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0x4 set means fiveTimesharings_ is an ArrayList owned by this builder and safe to
       * change in place. Bit clear means it may be shared or immutable and must be copied before
       * any change.
       */
      private int bitField0_;

      /**
       * Starts empty and flips between String and ByteString as the getters convert it.
       */
      private Object assetId_ = "";
      /**
       * <code>string assetId = 1;</code>
       */
      public String getAssetId() {
        Object ref = assetId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          assetId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string assetId = 1;</code>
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
       * <code>string assetId = 1;</code>
       */
      public Builder setAssetId(
          String value) {
        // Rejects null; an empty string restores the default, which is not serialized.
        if (value == null) {
    throw new NullPointerException();
  }
  
        assetId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string assetId = 1;</code>
       */
      public Builder clearAssetId() {
        
        // Resets the field to the empty string taken from the default instance.
        assetId_ = getDefaultInstance().getAssetId();
        onChanged();
        return this;
      }
      /**
       * <code>string assetId = 1;</code>
       */
      public Builder setAssetIdBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Rejects byte strings that are not valid UTF-8, so that a later getAssetId decode cannot fail.
  checkByteStringIsUtf8(value);
        
        assetId_ = value;
        onChanged();
        return this;
      }

      /**
       * Defaults to 0F, which mergeFrom and writeTo both treat as unset.
       */
      private float preClose_ ;
      /**
       * <pre>
       * 昨收
       * </pre>
       *
       * <code>float preClose = 2;</code>
       */
      public float getPreClose() {
        return preClose_;
      }
      /**
       * <pre>
       * 昨收
       * </pre>
       *
       * <code>float preClose = 2;</code>
       */
      public Builder setPreClose(float value) {
        
        // Stores any float, NaN and negative zero included, with no validation.
        preClose_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 昨收
       * </pre>
       *
       * <code>float preClose = 2;</code>
       */
      public Builder clearPreClose() {
        
        preClose_ = 0F;
        onChanged();
        return this;
      }

      /**
       * Begins as the shared immutable empty list. The first mutating call swaps it for a private
       * copy through ensureFiveTimesharingsIsMutable.
       */
      private List<FiveTimesharingMsg> fiveTimesharings_ =
        Collections.emptyList();
      /**
       * Copy-on-write guard: when bit 0x4 is clear, the current contents are copied into a new
       * ArrayList and the bit is set. Later edits then go straight to that copy until buildPartial
       * or clear clears the bit again.
       */
      private void ensureFiveTimesharingsIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          fiveTimesharings_ = new ArrayList<FiveTimesharingMsg>(fiveTimesharings_);
          bitField0_ |= 0x00000004;
         }
      }

      /**
       * Null while in list mode. Once created, it holds the elements and fiveTimesharings_ is set
       * to null, so every list method has to check this field first.
       */
      private RepeatedFieldBuilderV3<
          FiveTimesharingMsg, FiveTimesharingMsg.Builder, FiveTimesharingMsgOrBuilder> fiveTimesharingsBuilder_;

      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public List<FiveTimesharingMsg> getFiveTimesharingsList() {
        // Gives callers an unmodifiable view in list mode, so they cannot get around the
        // copy-on-write bit by editing the returned list.
        if (fiveTimesharingsBuilder_ == null) {
          return Collections.unmodifiableList(fiveTimesharings_);
        } else {
          return fiveTimesharingsBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public int getFiveTimesharingsCount() {
        if (fiveTimesharingsBuilder_ == null) {
          return fiveTimesharings_.size();
        } else {
          return fiveTimesharingsBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public FiveTimesharingMsg getFiveTimesharings(int index) {
        if (fiveTimesharingsBuilder_ == null) {
          return fiveTimesharings_.get(index);
        } else {
          return fiveTimesharingsBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public Builder setFiveTimesharings(
          int index, FiveTimesharingMsg value) {
        // The null check applies only in list mode; in field-builder mode the value goes to
        // setMessage unchecked here. An index outside the current size throws
        // IndexOutOfBoundsException.
        if (fiveTimesharingsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureFiveTimesharingsIsMutable();
          fiveTimesharings_.set(index, value);
          onChanged();
        } else {
          fiveTimesharingsBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public Builder setFiveTimesharings(
          int index, FiveTimesharingMsg.Builder builderForValue) {
        // Builds the supplied builder at once and stores the result. Later edits to that builder
        // do not reach this list.
        if (fiveTimesharingsBuilder_ == null) {
          ensureFiveTimesharingsIsMutable();
          fiveTimesharings_.set(index, builderForValue.build());
          onChanged();
        } else {
          fiveTimesharingsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public Builder addFiveTimesharings(FiveTimesharingMsg value) {
        // Appends at the end after making sure the list is a private mutable copy; null is
        // rejected in list mode.
        if (fiveTimesharingsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureFiveTimesharingsIsMutable();
          fiveTimesharings_.add(value);
          onChanged();
        } else {
          fiveTimesharingsBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public Builder addFiveTimesharings(
          int index, FiveTimesharingMsg value) {
        // Inserts at the index and shifts later elements right. The index may equal the size,
        // which appends.
        if (fiveTimesharingsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureFiveTimesharingsIsMutable();
          fiveTimesharings_.add(index, value);
          onChanged();
        } else {
          fiveTimesharingsBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public Builder addFiveTimesharings(
          FiveTimesharingMsg.Builder builderForValue) {
        // Stores a snapshot built from the given builder, not the builder itself.
        if (fiveTimesharingsBuilder_ == null) {
          ensureFiveTimesharingsIsMutable();
          fiveTimesharings_.add(builderForValue.build());
          onChanged();
        } else {
          fiveTimesharingsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public Builder addFiveTimesharings(
          int index, FiveTimesharingMsg.Builder builderForValue) {
        if (fiveTimesharingsBuilder_ == null) {
          ensureFiveTimesharingsIsMutable();
          fiveTimesharings_.add(index, builderForValue.build());
          onChanged();
        } else {
          fiveTimesharingsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public Builder addAllFiveTimesharings(
          Iterable<? extends FiveTimesharingMsg> values) {
        // Copies every element of the iterable into the list, after making the list private and
        // mutable.
        if (fiveTimesharingsBuilder_ == null) {
          ensureFiveTimesharingsIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, fiveTimesharings_);
          onChanged();
        } else {
          fiveTimesharingsBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public Builder clearFiveTimesharings() {
        // Restores the shared empty list and clears bit 0x4, so no private copy is kept after
        // clearing.
        if (fiveTimesharingsBuilder_ == null) {
          fiveTimesharings_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
          onChanged();
        } else {
          fiveTimesharingsBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public Builder removeFiveTimesharings(int index) {
        // Removes the element at the index and shifts later ones left. An index outside the
        // current size throws IndexOutOfBoundsException.
        if (fiveTimesharingsBuilder_ == null) {
          ensureFiveTimesharingsIsMutable();
          fiveTimesharings_.remove(index);
          onChanged();
        } else {
          fiveTimesharingsBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public FiveTimesharingMsg.Builder getFiveTimesharingsBuilder(
          int index) {
        // Switches the builder into field-builder mode if needed and returns a live nested
        // builder. Edits to it show up in the next build of this message.
        return getFiveTimesharingsFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public FiveTimesharingMsgOrBuilder getFiveTimesharingsOrBuilder(
          int index) {
        // In list mode, returns the stored element itself; in field-builder mode, returns either
        // the element or its live builder, whichever is held.
        if (fiveTimesharingsBuilder_ == null) {
          return fiveTimesharings_.get(index);  } else {
          return fiveTimesharingsBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public List<? extends FiveTimesharingMsgOrBuilder> 
           getFiveTimesharingsOrBuilderList() {
        // Offers read-only access in both modes without forcing a switch to field-builder mode.
        if (fiveTimesharingsBuilder_ != null) {
          return fiveTimesharingsBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(fiveTimesharings_);
        }
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public FiveTimesharingMsg.Builder addFiveTimesharingsBuilder() {
        // Appends a default element and returns its builder, so the caller can fill in the new
        // entry in place.
        return getFiveTimesharingsFieldBuilder().addBuilder(
            FiveTimesharingMsg.getDefaultInstance());
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public FiveTimesharingMsg.Builder addFiveTimesharingsBuilder(
          int index) {
        // Inserts a default element at the index and returns its builder for in-place editing.
        return getFiveTimesharingsFieldBuilder().addBuilder(
            index, FiveTimesharingMsg.getDefaultInstance());
      }
      /**
       * <code>repeated .FiveTimesharingMsg fiveTimesharings = 3;</code>
       */
      public List<FiveTimesharingMsg.Builder> 
           getFiveTimesharingsBuilderList() {
        // Switches to field-builder mode and returns the builders for all elements in order.
        return getFiveTimesharingsFieldBuilder().getBuilderList();
      }
      /**
       * Creates the field builder on first use from the current list and its ownership bit, so a
       * list the builder does not own is copied before being changed. isClean() and the parent
       * link let nested edits mark this builder as changed. The plain list is then set to null, so
       * afterwards only the field builder holds the elements.
       */
      private RepeatedFieldBuilderV3<
          FiveTimesharingMsg, FiveTimesharingMsg.Builder, FiveTimesharingMsgOrBuilder> 
          getFiveTimesharingsFieldBuilder() {
        if (fiveTimesharingsBuilder_ == null) {
          fiveTimesharingsBuilder_ = new RepeatedFieldBuilderV3<
              FiveTimesharingMsg, FiveTimesharingMsg.Builder, FiveTimesharingMsgOrBuilder>(
                  fiveTimesharings_,
                  ((bitField0_ & 0x00000004) == 0x00000004),
                  getParentForChildren(),
                  isClean());
          fiveTimesharings_ = null;
        }
        return fiveTimesharingsBuilder_;
      }
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the whole unknown-field set through the proto3 setter.
        return super.setUnknownFieldsProto3(unknownFields);
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Adds the given unknown fields to those already held; mergeFrom relies on this.
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:QuoteRespFiveTimesharingMsg)
    }

    // @@protoc_insertion_point(class_scope:QuoteRespFiveTimesharingMsg)
    private static final QuoteRespFiveTimesharingMsg DEFAULT_INSTANCE;
    static {
      // Shared default response. Identity checks against it let mergeFrom and toBuilder skip work.
      DEFAULT_INSTANCE = new QuoteRespFiveTimesharingMsg();
    }

    public static QuoteRespFiveTimesharingMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Single parser for responses; each parse runs the tag-reading constructor.
     */
    private static final Parser<QuoteRespFiveTimesharingMsg>
        PARSER = new AbstractParser<QuoteRespFiveTimesharingMsg>() {
      public QuoteRespFiveTimesharingMsg parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new QuoteRespFiveTimesharingMsg(input, extensionRegistry);
      }
    };

    /**
     * Static access to the response parser, for reading responses from streams or nested fields.
     */
    public static Parser<QuoteRespFiveTimesharingMsg> parser() {
      return PARSER;
    }

    @Override
    public Parser<QuoteRespFiveTimesharingMsg> getParserForType() {
      return PARSER;
    }

    public QuoteRespFiveTimesharingMsg getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by the per-date entry and its builder: a date string and a list of
   * TimesharingMsg items.
   */
  public interface FiveTimesharingMsgOrBuilder extends
      // @@protoc_insertion_point(interface_extends:FiveTimesharingMsg)
      MessageOrBuilder {

    /**
     * <code>string date = 1;</code>
     */
    String getDate();
    /**
     * <code>string date = 1;</code>
     */
    ByteString
        getDateBytes();

    /**
     * <code>repeated .TimesharingMsg timesharings = 2;</code>
     */
    List<TimesharingMsg> 
        getTimesharingsList();
    /**
     * <code>repeated .TimesharingMsg timesharings = 2;</code>
     */
    TimesharingMsg getTimesharings(int index);
    /**
     * <code>repeated .TimesharingMsg timesharings = 2;</code>
     */
    int getTimesharingsCount();
    /**
     * <code>repeated .TimesharingMsg timesharings = 2;</code>
     */
    List<? extends TimesharingMsgOrBuilder> 
        getTimesharingsOrBuilderList();
    /**
     * <code>repeated .TimesharingMsg timesharings = 2;</code>
     */
    TimesharingMsgOrBuilder getTimesharingsOrBuilder(
        int index);
  }
  /**
   * <pre>
   * 单日分时
   * </pre>
   *
   * Protobuf type {@code FiveTimesharingMsg}
   */
  public  static final class FiveTimesharingMsg extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:FiveTimesharingMsg)
      FiveTimesharingMsgOrBuilder {
    // Use FiveTimesharingMsg.newBuilder() to construct.
    private FiveTimesharingMsg(GeneratedMessageV3.Builder<?> builder) {
      // Takes the builder's unknown fields; buildPartial copies date_ and the list right after
      // this returns.
      super(builder);
    }
    private FiveTimesharingMsg() {
      // Sets the proto3 defaults of an empty date and a shared empty immutable list, which the
      // parsing constructor keeps for any field it does not see.
      date_ = "";
      timesharings_ = Collections.emptyList();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tags until 0 or an end-group tag. Tag 10 is field 1 (date) and tag 18 is field 2
     * length-delimited (2<<3|2); each tag 18 appends one TimesharingMsg. A repeated date tag
     * overwrites the earlier value, and unrecognised tags go to unknownFields.
     */
    private FiveTimesharingMsg(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Bit 0x2 records that timesharings_ has been replaced by a private ArrayList, so the first
      // element is not added to the immutable default list.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownFieldProto3(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              String s = input.readStringRequireUtf8();

              date_ = s;
              break;
            }
            case 18: {
              if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                timesharings_ = new ArrayList<TimesharingMsg>();
                mutable_bitField0_ |= 0x00000002;
              }
              // Parses the nested item with its own parser and the same registry, keeping wire
              // order.
              timesharings_.add(
                  input.readMessage(TimesharingMsg.parser(), extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Freezes the list only if one was created, on both success and failure, so an unfinished
        // message also exposes an unmodifiable list.
        if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
          timesharings_ = Collections.unmodifiableList(timesharings_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return QuoteReqFiveTimesharing.internal_static_FiveTimesharingMsg_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return QuoteReqFiveTimesharing.internal_static_FiveTimesharingMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FiveTimesharingMsg.class, Builder.class);
    }

    private int bitField0_;
    public static final int DATE_FIELD_NUMBER = 1;
    /**
     * Holds the date as a String or a ByteString, converted lazily and cached by the two getters
     * below.
     */
    private volatile Object date_;
    /**
     * <code>string date = 1;</code>
     */
    public String getDate() {
      // Decodes cached bytes to a String once and stores the result for later calls.
      Object ref = date_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        date_ = s;
        return s;
      }
    }
    /**
     * <code>string date = 1;</code>
     */
    public ByteString
        getDateBytes() {
      // Encodes the String to UTF-8 once and caches the bytes used by writeTo and
      // getSerializedSize.
      Object ref = date_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        date_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int TIMESHARINGS_FIELD_NUMBER = 2;
    /**
     * Unmodifiable after parsing or building, so the getters return it directly.
     */
    private List<TimesharingMsg> timesharings_;
    /**
     * <code>repeated .TimesharingMsg timesharings = 2;</code>
     */
    public List<TimesharingMsg> getTimesharingsList() {
      return timesharings_;
    }
    /**
     * <code>repeated .TimesharingMsg timesharings = 2;</code>
     */
    public List<? extends TimesharingMsgOrBuilder> 
        getTimesharingsOrBuilderList() {
      return timesharings_;
    }
    /**
     * <code>repeated .TimesharingMsg timesharings = 2;</code>
     */
    public int getTimesharingsCount() {
      return timesharings_.size();
    }
    /**
     * <code>repeated .TimesharingMsg timesharings = 2;</code>
     */
    public TimesharingMsg getTimesharings(int index) {
      // Throws IndexOutOfBoundsException for an index outside the list.
      return timesharings_.get(index);
    }
    /**
     * <code>repeated .TimesharingMsg timesharings = 2;</code>
     */
    public TimesharingMsgOrBuilder getTimesharingsOrBuilder(
        int index) {
      return timesharings_.get(index);
    }

    /**
     * No required fields, so the first check stores 1 and returns true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // An empty date is the proto3 default and is left out; elements follow as separate field-2
      // records in list order.
      if (!getDateBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, date_);
      }
      for (int i = 0; i < timesharings_.size(); i++) {
        output.writeMessage(2, timesharings_.get(i));
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Cached after the first call; -1 means not yet computed. For example, the date "20240101"
      // would add 1 + 1 + 8 = 10 bytes.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (!getDateBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, date_);
      }
      for (int i = 0; i < timesharings_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, timesharings_.get(i));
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
      if (!(obj instanceof FiveTimesharingMsg)) {
        return super.equals(obj);
      }
      FiveTimesharingMsg other = (FiveTimesharingMsg) obj;

      boolean result = true;
      // Compares decoded strings, then lists element by element, then unknown fields.
      result = result && getDate()
          .equals(other.getDate());
      result = result && getTimesharingsList()
          .equals(other.getTimesharingsList());
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + DATE_FIELD_NUMBER;
      hash = (53 * hash) + getDate().hashCode();
      // The list is mixed into the hash only when non-empty.
      if (getTimesharingsCount() > 0) {
        hash = (37 * hash) + TIMESHARINGS_FIELD_NUMBER;
        hash = (53 * hash) + getTimesharingsList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * All parse overloads delegate to PARSER. The in-memory forms throw
     * InvalidProtocolBufferException and the stream forms IOException.
     */
    public static FiveTimesharingMsg parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FiveTimesharingMsg parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FiveTimesharingMsg parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FiveTimesharingMsg parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FiveTimesharingMsg parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FiveTimesharingMsg parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FiveTimesharingMsg parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static FiveTimesharingMsg parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then that many bytes as one entry.
     */
    public static FiveTimesharingMsg parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static FiveTimesharingMsg parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static FiveTimesharingMsg parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static FiveTimesharingMsg parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance's fresh Builder, with no merge performed.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(FiveTimesharingMsg prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Returns a fresh Builder for the default instance; otherwise the fields are merged in,
     * sharing the immutable list until the first edit.
     */
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder that reports changes to a parent builder. This is how a per-date entry
     * edited inside the response builder marks that builder as changed.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * <pre>
     * 单日分时
     * </pre>
     *
     * Protobuf type {@code FiveTimesharingMsg}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:FiveTimesharingMsg)
        FiveTimesharingMsgOrBuilder {
      /**
       * Mutable counterpart of a per-date entry. It uses the same two list modes as the response
       * builder, but with bit 0x2 of bitField0_ guarding a plain timesharings_ list and a
       * RepeatedFieldBuilderV3 once nested builders are requested.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return QuoteReqFiveTimesharing.internal_static_FiveTimesharingMsg_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return QuoteReqFiveTimesharing.internal_static_FiveTimesharingMsg_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                FiveTimesharingMsg.class, Builder.class);
      }

      // Construct using FiveTimesharingMsg.newBuilder()
      private Builder() {
        // Runs the shared hook that may move the list into field-builder mode.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Moves the list into a RepeatedFieldBuilderV3 at once when the runtime flag
       * alwaysUseFieldBuilders is set.
       */
      private void maybeForceBuilderInitialization() {
        if (FiveTimesharingMsg.alwaysUseFieldBuilders) {
          getTimesharingsFieldBuilder();
        }
      }
      /**
       * Resets the date, then either restores the shared empty list and clears bit 0x2 or clears
       * the field builder, depending on the current mode.
       */
      public Builder clear() {
        super.clear();
        date_ = "";

        if (timesharingsBuilder_ == null) {
          timesharings_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          timesharingsBuilder_.clear();
        }
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return QuoteReqFiveTimesharing.internal_static_FiveTimesharingMsg_descriptor;
      }

      public FiveTimesharingMsg getDefaultInstanceForType() {
        return FiveTimesharingMsg.getDefaultInstance();
      }

      /**
       * Checks initialization after buildPartial; nothing is required, so the check passes.
       */
      public FiveTimesharingMsg build() {
        FiveTimesharingMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the date reference. In list mode an owned list is wrapped as unmodifiable and bit
       * 0x2 is cleared, so the builder's next edit copies it; in field-builder mode each element
       * is built.
       */
      public FiveTimesharingMsg buildPartial() {
        FiveTimesharingMsg result = new FiveTimesharingMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        result.date_ = date_;
        if (timesharingsBuilder_ == null) {
          if (((bitField0_ & 0x00000002) == 0x00000002)) {
            timesharings_ = Collections.unmodifiableList(timesharings_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.timesharings_ = timesharings_;
        } else {
          result.timesharings_ = timesharingsBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        return (Builder) super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * Uses the typed merge for this message type and the generic descriptor merge for any other
       * type.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof FiveTimesharingMsg) {
          return mergeFrom((FiveTimesharingMsg)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * A non-empty date overwrites the builder's date; timesharings are appended, or adopted
       * without copying when the builder's list is empty.
       */
      public Builder mergeFrom(FiveTimesharingMsg other) {
        if (other == FiveTimesharingMsg.getDefaultInstance()) return this;
        if (!other.getDate().isEmpty()) {
          date_ = other.date_;
          onChanged();
        }
        // In list mode, an empty target takes the other message's immutable list and clears bit
        // 0x2. A non-empty target copies itself into a private ArrayList and appends, so [x]
        // merged with [y] gives [x, y].
        if (timesharingsBuilder_ == null) {
          if (!other.timesharings_.isEmpty()) {
            if (timesharings_.isEmpty()) {
              timesharings_ = other.timesharings_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensureTimesharingsIsMutable();
              timesharings_.addAll(other.timesharings_);
            }
            onChanged();
          }
        } else {
          // In field-builder mode, an empty field builder is disposed and replaced by the other
          // message's list, and re-wrapped only when the runtime flag requires it. Otherwise the
          // other's elements are appended.
          if (!other.timesharings_.isEmpty()) {
            if (timesharingsBuilder_.isEmpty()) {
              timesharingsBuilder_.dispose();
              timesharingsBuilder_ = null;
              timesharings_ = other.timesharings_;
              bitField0_ = (bitField0_ & ~0x00000002);
              timesharingsBuilder_ = 
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getTimesharingsFieldBuilder() : null;
            } else {
              timesharingsBuilder_.addAllMessages(other.timesharings_);
            }
          }
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses one entry and merges it. If parsing fails, the partial entry from the exception is
       * still merged in the finally block before the unwrapped IOException is rethrown.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        FiveTimesharingMsg parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (FiveTimesharingMsg) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0x2 set means timesharings_ is a private ArrayList this builder may change in place;
       * when clear, the list must be copied first.
       */
      private int bitField0_;

      private Object date_ = "";
      /**
       * <code>string date = 1;</code>
       */
      public String getDate() {
        // Decodes cached bytes into a String once and stores it for later reads.
        Object ref = date_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          date_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string date = 1;</code>
       */
      public ByteString
          getDateBytes() {
        // Encodes the String to UTF-8 once and stores the bytes.
        Object ref = date_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          date_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string date = 1;</code>
       */
      public Builder setDate(
          String value) {
        // Rejects null; set an empty string or call clearDate to reset the date.
        if (value == null) {
    throw new NullPointerException();
  }
  
        date_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string date = 1;</code>
       */
      public Builder clearDate() {
        
        // Resets to the default instance's empty date.
        date_ = getDefaultInstance().getDate();
        onChanged();
        return this;
      }
      /**
       * <code>string date = 1;</code>
       */
      public Builder setDateBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Rejects byte strings that are not valid UTF-8, keeping a later getDate decode from failing.
  checkByteStringIsUtf8(value);
        
        date_ = value;
        onChanged();
        return this;
      }

      private List<TimesharingMsg> timesharings_ =
        Collections.emptyList();
      /**
       * Copy-on-write guard: when bit 0x2 is clear, the list is copied into a new ArrayList and
       * the bit is set, so a shared or immutable list is never changed in place.
       */
      private void ensureTimesharingsIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          timesharings_ = new ArrayList<TimesharingMsg>(timesharings_);
          bitField0_ |= 0x00000002;
         }
      }

      /**
       * Null in list mode. Once set, timesharings_ is null and every list method goes through this
       * field builder.
       */
      private RepeatedFieldBuilderV3<
          TimesharingMsg, TimesharingMsg.Builder, TimesharingMsgOrBuilder> timesharingsBuilder_;

      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public List<TimesharingMsg> getTimesharingsList() {
        // Returns an unmodifiable view in list mode so callers cannot edit around the ownership
        // bit.
        if (timesharingsBuilder_ == null) {
          return Collections.unmodifiableList(timesharings_);
        } else {
          return timesharingsBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public int getTimesharingsCount() {
        if (timesharingsBuilder_ == null) {
          return timesharings_.size();
        } else {
          return timesharingsBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public TimesharingMsg getTimesharings(int index) {
        if (timesharingsBuilder_ == null) {
          return timesharings_.get(index);
        } else {
          return timesharingsBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public Builder setTimesharings(
          int index, TimesharingMsg value) {
        // Null is rejected in list mode only; an index outside the list throws
        // IndexOutOfBoundsException.
        if (timesharingsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTimesharingsIsMutable();
          timesharings_.set(index, value);
          onChanged();
        } else {
          timesharingsBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public Builder setTimesharings(
          int index, TimesharingMsg.Builder builderForValue) {
        // Stores a snapshot built from the given builder; later edits to that builder are not seen
        // here.
        if (timesharingsBuilder_ == null) {
          ensureTimesharingsIsMutable();
          timesharings_.set(index, builderForValue.build());
          onChanged();
        } else {
          timesharingsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public Builder addTimesharings(TimesharingMsg value) {
        if (timesharingsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTimesharingsIsMutable();
          timesharings_.add(value);
          onChanged();
        } else {
          timesharingsBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public Builder addTimesharings(
          int index, TimesharingMsg value) {
        // Inserts at the index and shifts later elements right; index equal to the size appends.
        if (timesharingsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTimesharingsIsMutable();
          timesharings_.add(index, value);
          onChanged();
        } else {
          timesharingsBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public Builder addTimesharings(
          TimesharingMsg.Builder builderForValue) {
        if (timesharingsBuilder_ == null) {
          ensureTimesharingsIsMutable();
          timesharings_.add(builderForValue.build());
          onChanged();
        } else {
          timesharingsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public Builder addTimesharings(
          int index, TimesharingMsg.Builder builderForValue) {
        if (timesharingsBuilder_ == null) {
          ensureTimesharingsIsMutable();
          timesharings_.add(index, builderForValue.build());
          onChanged();
        } else {
          timesharingsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public Builder addAllTimesharings(
          Iterable<? extends TimesharingMsg> values) {
        // Makes the list private and mutable, then copies every element from the iterable into it.
        if (timesharingsBuilder_ == null) {
          ensureTimesharingsIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, timesharings_);
          onChanged();
        } else {
          timesharingsBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public Builder clearTimesharings() {
        // Restores the shared empty list and clears bit 0x2.
        if (timesharingsBuilder_ == null) {
          timesharings_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          timesharingsBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public Builder removeTimesharings(int index) {
        // Removes the element at the index; later elements shift left by one.
        if (timesharingsBuilder_ == null) {
          ensureTimesharingsIsMutable();
          timesharings_.remove(index);
          onChanged();
        } else {
          timesharingsBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public TimesharingMsg.Builder getTimesharingsBuilder(
          int index) {
        // Forces field-builder mode and returns a live builder for the element at the index.
        return getTimesharingsFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public TimesharingMsgOrBuilder getTimesharingsOrBuilder(
          int index) {
        if (timesharingsBuilder_ == null) {
          return timesharings_.get(index);  } else {
          return timesharingsBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public List<? extends TimesharingMsgOrBuilder> 
           getTimesharingsOrBuilderList() {
        // Read-only access in both modes without forcing a switch to field-builder mode.
        if (timesharingsBuilder_ != null) {
          return timesharingsBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(timesharings_);
        }
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public TimesharingMsg.Builder addTimesharingsBuilder() {
        // Appends a default TimesharingMsg and returns its live builder for filling in place.
        return getTimesharingsFieldBuilder().addBuilder(
            TimesharingMsg.getDefaultInstance());
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public TimesharingMsg.Builder addTimesharingsBuilder(
          int index) {
        return getTimesharingsFieldBuilder().addBuilder(
            index, TimesharingMsg.getDefaultInstance());
      }
      /**
       * <code>repeated .TimesharingMsg timesharings = 2;</code>
       */
      public List<TimesharingMsg.Builder> 
           getTimesharingsBuilderList() {
        return getTimesharingsFieldBuilder().getBuilderList();
      }
      /**
       * Creates the field builder on first use from the current list and its ownership bit,
       * linking it to this builder's parent and clean state. The plain list is then set to null,
       * so the field builder becomes the only holder of the elements.
       */
      private RepeatedFieldBuilderV3<
          TimesharingMsg, TimesharingMsg.Builder, TimesharingMsgOrBuilder> 
          getTimesharingsFieldBuilder() {
        if (timesharingsBuilder_ == null) {
          timesharingsBuilder_ = new RepeatedFieldBuilderV3<
              TimesharingMsg, TimesharingMsg.Builder, TimesharingMsgOrBuilder>(
                  timesharings_,
                  ((bitField0_ & 0x00000002) == 0x00000002),
                  getParentForChildren(),
                  isClean());
          timesharings_ = null;
        }
        return timesharingsBuilder_;
      }
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the whole unknown-field set through the proto3 setter.
        return super.setUnknownFieldsProto3(unknownFields);
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Combines the given unknown fields with those already held.
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:FiveTimesharingMsg)
    }

    // @@protoc_insertion_point(class_scope:FiveTimesharingMsg)
    private static final FiveTimesharingMsg DEFAULT_INSTANCE;
    static {
      // Shared empty entry. Identity checks against it let mergeFrom return early and toBuilder
      // skip merging.
      DEFAULT_INSTANCE = new FiveTimesharingMsg();
    }

    public static FiveTimesharingMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Single parser for entries; the response's parsing constructor uses it, through parser(), for
     * each field-3 element.
     */
    private static final Parser<FiveTimesharingMsg>
        PARSER = new AbstractParser<FiveTimesharingMsg>() {
      public FiveTimesharingMsg parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new FiveTimesharingMsg(input, extensionRegistry);
      }
    };

    public static Parser<FiveTimesharingMsg> parser() {
      return PARSER;
    }

    @Override
    public Parser<FiveTimesharingMsg> getParserForType() {
      return PARSER;
    }

    public FiveTimesharingMsg getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Descriptor and reflection table for each of the three messages, assigned once in the static
   * block below and read by every getDescriptor and internalGetFieldAccessorTable.
   */
  private static final Descriptors.Descriptor
    internal_static_QuoteReqFiveTimesharingMsg_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_QuoteReqFiveTimesharingMsg_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_QuoteRespFiveTimesharingMsg_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_QuoteRespFiveTimesharingMsg_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_FiveTimesharingMsg_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_FiveTimesharingMsg_fieldAccessorTable;

  /**
   * Returns the file descriptor built by the static block; it has been assigned once class
   * initialization has finished.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized description of the .proto file, split into string pieces. The protobuf runtime
    // rebuilds the file descriptor from it and resolves type names against the dependency passed
    // in below.
    String[] descriptorData = {
      "\n$client/QuoteReqFiveTimesharing.proto\032\036" +
      "client/QuoteCommonDefine.proto\"-\n\032QuoteR" +
      "eqFiveTimesharingMsg\022\017\n\007assetId\030\001 \001(\t\"o\n" +
      "\033QuoteRespFiveTimesharingMsg\022\017\n\007assetId\030" +
      "\001 \001(\t\022\020\n\010preClose\030\002 \001(\002\022-\n\020fiveTimeshari" +
      "ngs\030\003 \003(\0132\023.FiveTimesharingMsg\"I\n\022FiveTi" +
      "mesharingMsg\022\014\n\004date\030\001 \001(\t\022%\n\014timesharin" +
      "gs\030\002 \003(\0132\017.TimesharingMsgB#\n!com.zenrira.p" +
      "rotobuf.quote.clientb\006proto3"
    };
    // Stores the built file descriptor once the protobuf runtime has assembled it.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          // Callback the runtime invokes with the built descriptor. Storing it here makes
          // getDescriptor usable for the index lookups that follow; returning null means no
          // extensions need registering.
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the file descriptor with QuoteCommonDefine's descriptor as its dependency, so
    // references to TimesharingMsg resolve. Calling that class's getDescriptor also initializes it
    // first.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          QuoteCommonDefine.getDescriptor(),
        }, assigner);
    // Message types are looked up by position: 0 for the request, 1 for the response, 2 for the
    // per-date entry. These indices must follow the order of the messages in the serialized data.
    internal_static_QuoteReqFiveTimesharingMsg_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name is a camel-cased field name used to find the matching get, set and has methods by
    // reflection. There is one per field, in field order.
    internal_static_QuoteReqFiveTimesharingMsg_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_QuoteReqFiveTimesharingMsg_descriptor,
        new String[] { "AssetId", });
    internal_static_QuoteRespFiveTimesharingMsg_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_QuoteRespFiveTimesharingMsg_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_QuoteRespFiveTimesharingMsg_descriptor,
        new String[] { "AssetId", "PreClose", "FiveTimesharings", });
    internal_static_FiveTimesharingMsg_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_FiveTimesharingMsg_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_FiveTimesharingMsg_descriptor,
        new String[] { "Date", "Timesharings", });
    // Touches the dependency's descriptor again, so QuoteCommonDefine is fully initialized once
    // this class's static setup completes.
    QuoteCommonDefine.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
