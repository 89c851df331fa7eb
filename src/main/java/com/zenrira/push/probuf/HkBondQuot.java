/*
 * Defines HkBondQuotMsg, a protocol buffers message with an asset id, a uint64 timestamp, twenty
 * string quote figures and a SecType enum, along with its Builder and file descriptor. All static
 * parseFrom methods go through PARSER to a private constructor that reads tags until the input
 * ends. writeTo emits the fields, and getSerializedSize mirrors its skip rules. A Builder from
 * newBuilder or toBuilder collects values, and build copies them into a new message. String fields
 * hold either a String or a ByteString and switch to whichever form was last requested. The static
 * initializer at the bottom sets the descriptor fields that reflection reads.
 */
package com.zenrira.push.probuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Outer holder class with no instances: it offers static descriptor access and extension
 * registration, and it nests the message interface, message and builder types.
 */
public final class HkBondQuot {

	/**
	 * Private and empty so the holder cannot be instantiated; every member is static or a nested
	 * type.
	 */
	private HkBondQuot() {
	}

	/**
	 * The body is empty, so nothing is registered and the registry passed in is left unchanged.
	 */
	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	/**
	 * The cast selects the ExtensionRegistryLite overload. Without it, this call would resolve to
	 * this same method and recurse until the stack overflows.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	/**
	 * Returns the FileDescriptor that the assigner callback stores during the static initializer.
	 * Class initialization completes before any outside caller can reach this method.
	 */
	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * Read-only view implemented by both HkBondQuotMsg and its Builder, so code can read fields
	 * from a finished message or from a builder in progress. Each string field has a String getter
	 * and a Bytes getter returning its UTF-8 encoding. secType has a raw int getter and an enum
	 * getter.
	 */
	public interface HkBondQuotMsgOrBuilder extends
			// @@protoc_insertion_point(interface_extends:com.zenrira.push.probuf.HkBondQuotMsg)
			MessageOrBuilder {

		/**
		 * <code>string assetId = 1;</code>
		 */
		String getAssetId();

		/**
		 * <code>string assetId = 1;</code>
		 */
		ByteString getAssetIdBytes();

		/**
		 * <code>uint64 timestamp = 2;</code>
		 */
		long getTimestamp();

		/**
		 * <code>string price = 3;</code>
		 */
		String getPrice();

		/**
		 * <code>string price = 3;</code>
		 */
		ByteString getPriceBytes();

		/**
		 * <code>string change = 4;</code>
		 */
		String getChange();

		/**
		 * <code>string change = 4;</code>
		 */
		ByteString getChangeBytes();

		/**
		 * <code>string changePct = 5;</code>
		 */
		String getChangePct();

		/**
		 * <code>string changePct = 5;</code>
		 */
		ByteString getChangePctBytes();

		/**
		 * <code>string high = 6;</code>
		 */
		String getHigh();

		/**
		 * <code>string high = 6;</code>
		 */
		ByteString getHighBytes();

		/**
		 * <code>string low = 7;</code>
		 */
		String getLow();

		/**
		 * <code>string low = 7;</code>
		 */
		ByteString getLowBytes();

		/**
		 * <code>string open = 8;</code>
		 */
		String getOpen();

		/**
		 * <code>string open = 8;</code>
		 */
		ByteString getOpenBytes();

		/**
		 * <code>string preClose = 9;</code>
		 */
		String getPreClose();

		/**
		 * <code>string preClose = 9;</code>
		 */
		ByteString getPreCloseBytes();

		/**
		 * <code>string volume = 10;</code>
		 */
		String getVolume();

		/**
		 * <code>string volume = 10;</code>
		 */
		ByteString getVolumeBytes();

		/**
		 * <code>string turnover = 11;</code>
		 */
		String getTurnover();

		/**
		 * <code>string turnover = 11;</code>
		 */
		ByteString getTurnoverBytes();

		/**
		 * <code>string turnRate = 12;</code>
		 */
		String getTurnRate();

		/**
		 * <code>string turnRate = 12;</code>
		 */
		ByteString getTurnRateBytes();

		/**
		 * <code>string volumeRatio = 13;</code>
		 */
		String getVolumeRatio();

		/**
		 * <code>string volumeRatio = 13;</code>
		 */
		ByteString getVolumeRatioBytes();

		/**
		 * <code>string totalMktVal = 14;</code>
		 */
		String getTotalMktVal();

		/**
		 * <code>string totalMktVal = 14;</code>
		 */
		ByteString getTotalMktValBytes();

		/**
		 * <code>string flowableMktVal = 15;</code>
		 */
		String getFlowableMktVal();

		/**
		 * <code>string flowableMktVal = 15;</code>
		 */
		ByteString getFlowableMktValBytes();

		/**
		 * <code>string totalCapital = 16;</code>
		 */
		String getTotalCapital();

		/**
		 * <code>string totalCapital = 16;</code>
		 */
		ByteString getTotalCapitalBytes();

		/**
		 * <code>string flowableCapital = 17;</code>
		 */
		String getFlowableCapital();

		/**
		 * <code>string flowableCapital = 17;</code>
		 */
		ByteString getFlowableCapitalBytes();

		/**
		 * <code>string forwardPe = 18;</code>
		 */
		String getForwardPe();

		/**
		 * <code>string forwardPe = 18;</code>
		 */
		ByteString getForwardPeBytes();

		/**
		 * <code>string pe = 19;</code>
		 */
		String getPe();

		/**
		 * <code>string pe = 19;</code>
		 */
		ByteString getPeBytes();

		/**
		 * <code>string dividendYield = 20;</code>
		 */
		String getDividendYield();

		/**
		 * <code>string dividendYield = 20;</code>
		 */
		ByteString getDividendYieldBytes();

		/**
		 * <code>string lotAmount = 21;</code>
		 */
		String getLotAmount();

		/**
		 * <code>string lotAmount = 21;</code>
		 */
		ByteString getLotAmountBytes();

		/**
		 * <code>string complexStatus = 22;</code>
		 */
		String getComplexStatus();

		/**
		 * <code>string complexStatus = 22;</code>
		 */
		ByteString getComplexStatusBytes();

		/**
		 * <code>.com.zenrira.push.probuf.SecType secType = 23;</code>
		 */
		int getSecTypeValue();

		/**
		 * <code>.com.zenrira.push.probuf.SecType secType = 23;</code>
		 */
		PushCommonDefine.SecType getSecType();
	}

	/**
	 * Protobuf type {@code com.zenrira.push.probuf.HkBondQuotMsg}
	 */
	public static final class HkBondQuotMsg extends GeneratedMessageV3 implements
			// @@protoc_insertion_point(message_implements:com.zenrira.push.probuf.HkBondQuotMsg)
			HkBondQuotMsgOrBuilder {
		/**
		 * Fixed at 0 so Java serialization does not derive a version number from the class shape.
		 */
		private static final long serialVersionUID = 0L;

		// Use HkBondQuotMsg.newBuilder() to construct.
		private HkBondQuotMsg(GeneratedMessageV3.Builder<?> builder) {
			// Used by buildPartial: the superclass takes the builder's base state, and
			// buildPartial then assigns each declared field on the new object directly.
			super(builder);
		}

		/**
		 * Sets every field to its proto3 default, "" for strings and 0 for the timestamp and enum,
		 * so unset fields read as empty rather than null. DEFAULT_INSTANCE and the parsing
		 * constructor both start from here.
		 */
		private HkBondQuotMsg() {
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
			turnRate_ = "";
			volumeRatio_ = "";
			totalMktVal_ = "";
			flowableMktVal_ = "";
			totalCapital_ = "";
			flowableCapital_ = "";
			forwardPe_ = "";
			pe_ = "";
			dividendYield_ = "";
			lotAmount_ = "";
			complexStatus_ = "";
			// Holds the raw enum number rather than the enum constant, so numbers SecType does not
			// define can still be held and written back.
			secType_ = 0;
		}

		/**
		 * Holds the fields whose tags matched no case in the parsing constructor. writeTo and
		 * getSerializedSize include them, so re-serializing keeps fields this class does not
		 * declare.
		 */
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Parses one message from input. Each loop pass reads a tag, and the switch either stores
		 * the value in the matching field or copies the field into the unknown set. A field seen
		 * twice keeps its last value, because each case simply overwrites. On any failure the
		 * partly filled message is attached to the thrown exception.
		 */
		private HkBondQuotMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Chains to the default constructor first, so any field absent from the input keeps
			// its default instead of null.
			this();
			// A null registry fails here with NullPointerException before any bytes are read.
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			// Collects fields whose tags match no case; the finally block builds this into
			// unknownFields.
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				// The loop ends on tag 0, or when the unknown-field reader reports an end-group
				// tag.
				while (!done) {
					// A tag packs the field number and wire type as (number << 3) | type. readTag
					// returns 0 once the input or its current limit is exhausted.
					int tag = input.readTag();
					switch (tag) {
					// Tag 0 is never a valid field, so it marks the end of this message.
					case 0:
						done = true;
						break;
					// Java picks a case by its value, not its position, so this default runs only
					// for tags that no case below matches. parseUnknownFieldProto3 stores the
					// field in unknownFields and returns false on an end-group tag, which also
					// ends the loop.
					default: {
						if (!parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					// Tag 10 = (1 << 3) | 2: field 1, assetId, with wire type 2, length-delimited.
					case 10: {
						// readStringRequireUtf8 throws InvalidProtocolBufferException on invalid
						// UTF-8, so every string field of a parsed message holds valid text.
						String s = input.readStringRequireUtf8();

						assetId_ = s;
						break;
					}
					// Tag 16 = (2 << 3) | 0: field 2, timestamp, encoded as a varint.
					case 16: {

						// A uint64 arrives in a signed long, so values above Long.MAX_VALUE read
						// back negative; for example, 2^64 - 1 becomes -1.
						timestamp_ = input.readUInt64();
						break;
					}
					// Tag 26 = 3 * 8 + 2: field 3, price.
					case 26: {
						String s = input.readStringRequireUtf8();

						price_ = s;
						break;
					}
					// Tag 34 = 4 * 8 + 2: field 4, change.
					case 34: {
						String s = input.readStringRequireUtf8();

						change_ = s;
						break;
					}
					// Tag 42 = 5 * 8 + 2: field 5, changePct.
					case 42: {
						String s = input.readStringRequireUtf8();

						changePct_ = s;
						break;
					}
					// Tag 50 = 6 * 8 + 2: field 6, high.
					case 50: {
						String s = input.readStringRequireUtf8();

						high_ = s;
						break;
					}
					// Tag 58 = 7 * 8 + 2: field 7, low.
					case 58: {
						String s = input.readStringRequireUtf8();

						low_ = s;
						break;
					}
					// Tag 66 = 8 * 8 + 2: field 8, open.
					case 66: {
						String s = input.readStringRequireUtf8();

						open_ = s;
						break;
					}
					// Tag 74 = 9 * 8 + 2: field 9, preClose.
					case 74: {
						String s = input.readStringRequireUtf8();

						preClose_ = s;
						break;
					}
					// Tag 82 = 10 * 8 + 2: field 10, volume.
					case 82: {
						String s = input.readStringRequireUtf8();

						volume_ = s;
						break;
					}
					// Tag 90 = 11 * 8 + 2: field 11, turnover.
					case 90: {
						String s = input.readStringRequireUtf8();

						turnover_ = s;
						break;
					}
					// Tag 98 = 12 * 8 + 2: field 12, turnRate.
					case 98: {
						String s = input.readStringRequireUtf8();

						turnRate_ = s;
						break;
					}
					// Tag 106 = 13 * 8 + 2: field 13, volumeRatio.
					case 106: {
						String s = input.readStringRequireUtf8();

						volumeRatio_ = s;
						break;
					}
					// Tag 114 = 14 * 8 + 2: field 14, totalMktVal.
					case 114: {
						String s = input.readStringRequireUtf8();

						totalMktVal_ = s;
						break;
					}
					// Tag 122 = 15 * 8 + 2: field 15, flowableMktVal, the last field whose tag
					// fits in one varint byte.
					case 122: {
						String s = input.readStringRequireUtf8();

						flowableMktVal_ = s;
						break;
					}
					// Tag 130 = 16 * 8 + 2: field 16, totalCapital. From here on the tag exceeds
					// 127 and takes two bytes on the wire, but readTag returns the decoded number.
					case 130: {
						String s = input.readStringRequireUtf8();

						totalCapital_ = s;
						break;
					}
					// Tag 138 = 17 * 8 + 2: field 17, flowableCapital.
					case 138: {
						String s = input.readStringRequireUtf8();

						flowableCapital_ = s;
						break;
					}
					// Tag 146 = 18 * 8 + 2: field 18, forwardPe.
					case 146: {
						String s = input.readStringRequireUtf8();

						forwardPe_ = s;
						break;
					}
					// Tag 154 = 19 * 8 + 2: field 19, pe.
					case 154: {
						String s = input.readStringRequireUtf8();

						pe_ = s;
						break;
					}
					// Tag 162 = 20 * 8 + 2: field 20, dividendYield.
					case 162: {
						String s = input.readStringRequireUtf8();

						dividendYield_ = s;
						break;
					}
					// Tag 170 = 21 * 8 + 2: field 21, lotAmount.
					case 170: {
						String s = input.readStringRequireUtf8();

						lotAmount_ = s;
						break;
					}
					// Tag 178 = 22 * 8 + 2: field 22, complexStatus.
					case 178: {
						String s = input.readStringRequireUtf8();

						complexStatus_ = s;
						break;
					}
					// Tag 184 = 23 * 8 + 0: field 23, secType, as a varint enum number.
					case 184: {
						int rawValue = input.readEnum();

						// Stored without checking it against SecType, so an unknown number
						// survives. getSecType reports it as UNRECOGNIZED, while getSecTypeValue
						// returns the number itself.
						secType_ = rawValue;
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaches this partly filled message, so Builder.mergeFrom can recover the fields
				// read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Any other I/O failure is wrapped the same way, so callers of the parser see only
				// InvalidProtocolBufferException.
				throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
			} finally {
				// Runs on success and on failure, so even a partial message attached to an
				// exception has a non-null unknownFields.
				this.unknownFields = unknownFields.build();
				// Seals extension storage before the message is handed out.
				makeExtensionsImmutable();
			}
		}

		/**
		 * Message-level descriptor taken from the outer static initializer; it is the same object
		 * the Builder's getDescriptor returns.
		 */
		public static final Descriptors.Descriptor getDescriptor() {
			return HkBondQuot.internal_static_com_zenrira_push_probuf_HkBondQuotMsg_descriptor;
		}

		/**
		 * Reflective field access goes through this table. ensureFieldAccessorsInitialized binds
		 * the camel-case names listed in the static initializer to methods on this class and on
		 * Builder the first time it is used.
		 */
		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return HkBondQuot.internal_static_com_zenrira_push_probuf_HkBondQuotMsg_fieldAccessorTable
					.ensureFieldAccessorsInitialized(HkBondQuotMsg.class, Builder.class);
		}

		/**
		 * Field numbers are also fed into hashCode, which mixes each number in before its value.
		 */
		public static final int ASSETID_FIELD_NUMBER = 1;
		/**
		 * Holds a String or a ByteString. It is volatile so a conversion cached by one thread is
		 * seen whole by others; if two threads convert at once, each stores an equivalent value.
		 */
		private volatile Object assetId_;

		/**
		 * <code>string assetId = 1;</code>
		 */
		public String getAssetId() {
			// Read once into a local, so the type test and the cast act on the same object even if
			// another thread swaps the field between them.
			Object ref = assetId_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				// Decodes once and caches the String, so later calls take the first branch.
				String s = bs.toStringUtf8();
				assetId_ = s;
				return s;
			}
		}

		/**
		 * <code>string assetId = 1;</code>
		 */
		public ByteString getAssetIdBytes() {
			Object ref = assetId_;
			if (ref instanceof String) {
				// Encodes once and caches the ByteString, which writeTo and getSerializedSize then
				// reuse through their getXBytes checks.
				ByteString b = ByteString.copyFromUtf8((String) ref);
				assetId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int TIMESTAMP_FIELD_NUMBER = 2;
		/**
		 * A plain long, since it needs no conversion. 0 means unset, and writeTo does not write
		 * it.
		 */
		private long timestamp_;

		/**
		 * <code>uint64 timestamp = 2;</code>
		 */
		public long getTimestamp() {
			return timestamp_;
		}

		public static final int PRICE_FIELD_NUMBER = 3;
		/**
		 * Field 3 is kept as text: nothing here parses it as a number, so the sender's exact
		 * formatting, such as "101.250", round-trips unchanged.
		 */
		private volatile Object price_;

		/**
		 * <code>string price = 3;</code>
		 */
		public String getPrice() {
			Object ref = price_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				price_ = s;
				return s;
			}
		}

		/**
		 * <code>string price = 3;</code>
		 */
		public ByteString getPriceBytes() {
			Object ref = price_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				price_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int CHANGE_FIELD_NUMBER = 4;
		/**
		 * Holds whatever sign and format the sender used. An empty string counts as unset, so it
		 * is neither written nor merged.
		 */
		private volatile Object change_;

		/**
		 * <code>string change = 4;</code>
		 */
		public String getChange() {
			Object ref = change_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				change_ = s;
				return s;
			}
		}

		/**
		 * <code>string change = 4;</code>
		 */
		public ByteString getChangeBytes() {
			Object ref = change_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				change_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int CHANGEPCT_FIELD_NUMBER = 5;
		/**
		 * Plain text like the other quote fields; nothing here checks that it holds a number or a
		 * percent sign.
		 */
		private volatile Object changePct_;

		/**
		 * <code>string changePct = 5;</code>
		 */
		public String getChangePct() {
			Object ref = changePct_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				changePct_ = s;
				return s;
			}
		}

		/**
		 * <code>string changePct = 5;</code>
		 */
		public ByteString getChangePctBytes() {
			Object ref = changePct_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				changePct_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int HIGH_FIELD_NUMBER = 6;
		private volatile Object high_;

		/**
		 * <code>string high = 6;</code>
		 */
		public String getHigh() {
			Object ref = high_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				high_ = s;
				return s;
			}
		}

		/**
		 * <code>string high = 6;</code>
		 */
		public ByteString getHighBytes() {
			Object ref = high_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				high_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int LOW_FIELD_NUMBER = 7;
		private volatile Object low_;

		/**
		 * <code>string low = 7;</code>
		 */
		public String getLow() {
			Object ref = low_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				low_ = s;
				return s;
			}
		}

		/**
		 * <code>string low = 7;</code>
		 */
		public ByteString getLowBytes() {
			Object ref = low_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				low_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int OPEN_FIELD_NUMBER = 8;
		private volatile Object open_;

		/**
		 * <code>string open = 8;</code>
		 */
		public String getOpen() {
			Object ref = open_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				open_ = s;
				return s;
			}
		}

		/**
		 * <code>string open = 8;</code>
		 */
		public ByteString getOpenBytes() {
			Object ref = open_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				open_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int PRECLOSE_FIELD_NUMBER = 9;
		private volatile Object preClose_;

		/**
		 * <code>string preClose = 9;</code>
		 */
		public String getPreClose() {
			Object ref = preClose_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				preClose_ = s;
				return s;
			}
		}

		/**
		 * <code>string preClose = 9;</code>
		 */
		public ByteString getPreCloseBytes() {
			Object ref = preClose_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				preClose_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int VOLUME_FIELD_NUMBER = 10;
		/**
		 * Volume is a string field too, so a value larger than any Java long is carried without
		 * overflow.
		 */
		private volatile Object volume_;

		/**
		 * <code>string volume = 10;</code>
		 */
		public String getVolume() {
			Object ref = volume_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				volume_ = s;
				return s;
			}
		}

		/**
		 * <code>string volume = 10;</code>
		 */
		public ByteString getVolumeBytes() {
			Object ref = volume_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				volume_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int TURNOVER_FIELD_NUMBER = 11;
		private volatile Object turnover_;

		/**
		 * <code>string turnover = 11;</code>
		 */
		public String getTurnover() {
			Object ref = turnover_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				turnover_ = s;
				return s;
			}
		}

		/**
		 * <code>string turnover = 11;</code>
		 */
		public ByteString getTurnoverBytes() {
			Object ref = turnover_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				turnover_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int TURNRATE_FIELD_NUMBER = 12;
		private volatile Object turnRate_;

		/**
		 * <code>string turnRate = 12;</code>
		 */
		public String getTurnRate() {
			Object ref = turnRate_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				turnRate_ = s;
				return s;
			}
		}

		/**
		 * <code>string turnRate = 12;</code>
		 */
		public ByteString getTurnRateBytes() {
			Object ref = turnRate_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				turnRate_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int VOLUMERATIO_FIELD_NUMBER = 13;
		private volatile Object volumeRatio_;

		/**
		 * <code>string volumeRatio = 13;</code>
		 */
		public String getVolumeRatio() {
			Object ref = volumeRatio_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				volumeRatio_ = s;
				return s;
			}
		}

		/**
		 * <code>string volumeRatio = 13;</code>
		 */
		public ByteString getVolumeRatioBytes() {
			Object ref = volumeRatio_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				volumeRatio_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int TOTALMKTVAL_FIELD_NUMBER = 14;
		private volatile Object totalMktVal_;

		/**
		 * <code>string totalMktVal = 14;</code>
		 */
		public String getTotalMktVal() {
			Object ref = totalMktVal_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				totalMktVal_ = s;
				return s;
			}
		}

		/**
		 * <code>string totalMktVal = 14;</code>
		 */
		public ByteString getTotalMktValBytes() {
			Object ref = totalMktVal_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				totalMktVal_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int FLOWABLEMKTVAL_FIELD_NUMBER = 15;
		private volatile Object flowableMktVal_;

		/**
		 * <code>string flowableMktVal = 15;</code>
		 */
		public String getFlowableMktVal() {
			Object ref = flowableMktVal_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				flowableMktVal_ = s;
				return s;
			}
		}

		/**
		 * <code>string flowableMktVal = 15;</code>
		 */
		public ByteString getFlowableMktValBytes() {
			Object ref = flowableMktVal_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				flowableMktVal_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int TOTALCAPITAL_FIELD_NUMBER = 16;
		private volatile Object totalCapital_;

		/**
		 * <code>string totalCapital = 16;</code>
		 */
		public String getTotalCapital() {
			Object ref = totalCapital_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				totalCapital_ = s;
				return s;
			}
		}

		/**
		 * <code>string totalCapital = 16;</code>
		 */
		public ByteString getTotalCapitalBytes() {
			Object ref = totalCapital_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				totalCapital_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int FLOWABLECAPITAL_FIELD_NUMBER = 17;
		private volatile Object flowableCapital_;

		/**
		 * <code>string flowableCapital = 17;</code>
		 */
		public String getFlowableCapital() {
			Object ref = flowableCapital_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				flowableCapital_ = s;
				return s;
			}
		}

		/**
		 * <code>string flowableCapital = 17;</code>
		 */
		public ByteString getFlowableCapitalBytes() {
			Object ref = flowableCapital_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				flowableCapital_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int FORWARDPE_FIELD_NUMBER = 18;
		private volatile Object forwardPe_;

		/**
		 * <code>string forwardPe = 18;</code>
		 */
		public String getForwardPe() {
			Object ref = forwardPe_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				forwardPe_ = s;
				return s;
			}
		}

		/**
		 * <code>string forwardPe = 18;</code>
		 */
		public ByteString getForwardPeBytes() {
			Object ref = forwardPe_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				forwardPe_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int PE_FIELD_NUMBER = 19;
		private volatile Object pe_;

		/**
		 * <code>string pe = 19;</code>
		 */
		public String getPe() {
			Object ref = pe_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				pe_ = s;
				return s;
			}
		}

		/**
		 * <code>string pe = 19;</code>
		 */
		public ByteString getPeBytes() {
			Object ref = pe_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				pe_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int DIVIDENDYIELD_FIELD_NUMBER = 20;
		private volatile Object dividendYield_;

		/**
		 * <code>string dividendYield = 20;</code>
		 */
		public String getDividendYield() {
			Object ref = dividendYield_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				dividendYield_ = s;
				return s;
			}
		}

		/**
		 * <code>string dividendYield = 20;</code>
		 */
		public ByteString getDividendYieldBytes() {
			Object ref = dividendYield_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				dividendYield_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int LOTAMOUNT_FIELD_NUMBER = 21;
		private volatile Object lotAmount_;

		/**
		 * <code>string lotAmount = 21;</code>
		 */
		public String getLotAmount() {
			Object ref = lotAmount_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				lotAmount_ = s;
				return s;
			}
		}

		/**
		 * <code>string lotAmount = 21;</code>
		 */
		public ByteString getLotAmountBytes() {
			Object ref = lotAmount_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				lotAmount_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int COMPLEXSTATUS_FIELD_NUMBER = 22;
		private volatile Object complexStatus_;

		/**
		 * <code>string complexStatus = 22;</code>
		 */
		public String getComplexStatus() {
			Object ref = complexStatus_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				complexStatus_ = s;
				return s;
			}
		}

		/**
		 * <code>string complexStatus = 22;</code>
		 */
		public ByteString getComplexStatusBytes() {
			Object ref = complexStatus_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				complexStatus_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int SECTYPE_FIELD_NUMBER = 23;
		/**
		 * Raw enum number, as in the parsing constructor; it is not limited to the numbers SecType
		 * defines.
		 */
		private int secType_;

		/**
		 * <code>.com.zenrira.push.probuf.SecType secType = 23;</code>
		 */
		public int getSecTypeValue() {
			// Returns the stored number as is, including numbers SecType does not define.
			return secType_;
		}

		/**
		 * <code>.com.zenrira.push.probuf.SecType secType = 23;</code>
		 */
		public PushCommonDefine.SecType getSecType() {
			// valueOf(int) is deprecated on protobuf enums, hence the suppression. It returns null
			// for a number with no constant, and the next line maps that null to UNRECOGNIZED.
			@SuppressWarnings("deprecation")
			PushCommonDefine.SecType result = PushCommonDefine.SecType.valueOf(secType_);
			return result == null ? PushCommonDefine.SecType.UNRECOGNIZED : result;
		}

		/**
		 * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false. Only
		 * -1 and 1 are ever stored in it.
		 */
		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			// Local copy, so a single read of the field decides the result.
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			// No field is required, so the check passes with nothing to inspect, and the answer is
			// cached.
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes each field in ascending field number, skipping any that hold the default ("" or
		 * 0), and then the unknown fields. The skip rules must stay identical to
		 * getSerializedSize, because a length prefix computed from that size must match the bytes
		 * written here.
		 */
		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Calling getAssetIdBytes swaps the field to its ByteString form, so writeString then
			// writes cached bytes instead of encoding the String again.
			if (!getAssetIdBytes().isEmpty()) {
				// writeString accepts either form of the field and writes tag 10, the byte length,
				// then the bytes.
				GeneratedMessageV3.writeString(output, 1, assetId_);
			}
			// Compared as a raw long, so negative values, which stand for large unsigned ones, are
			// still written.
			if (timestamp_ != 0L) {
				output.writeUInt64(2, timestamp_);
			}
			// Empty means unset: after a round trip, a price of "" cannot be told apart from a
			// price that was never set.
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
			if (!getTurnRateBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 12, turnRate_);
			}
			if (!getVolumeRatioBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 13, volumeRatio_);
			}
			if (!getTotalMktValBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 14, totalMktVal_);
			}
			if (!getFlowableMktValBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 15, flowableMktVal_);
			}
			if (!getTotalCapitalBytes().isEmpty()) {
				// From field 16 on, each tag takes two bytes on the wire; getSerializedSize counts
				// the same.
				GeneratedMessageV3.writeString(output, 16, totalCapital_);
			}
			if (!getFlowableCapitalBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 17, flowableCapital_);
			}
			if (!getForwardPeBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 18, forwardPe_);
			}
			if (!getPeBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 19, pe_);
			}
			if (!getDividendYieldBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 20, dividendYield_);
			}
			if (!getLotAmountBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 21, lotAmount_);
			}
			if (!getComplexStatusBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 22, complexStatus_);
			}
			// The enum is skipped when it equals the number of SecType.STK. getSerializedSize
			// applies the same test, so the two stay in step.
			if (secType_ != PushCommonDefine.SecType.STK.getNumber()) {
				output.writeEnum(23, secType_);
			}
			// Unknown fields go last, after all declared fields.
			unknownFields.writeTo(output);
		}

		/**
		 * Memoized: -1 marks a size not yet computed. For example, a message with only assetId
		 * "AB" sizes to 4 bytes: one tag byte (10), one length byte (2) and two data bytes.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSize;
			if (size != -1)
				return size;

			size = 0;
			if (!getAssetIdBytes().isEmpty()) {
				// computeStringSize counts the tag, a varint length and the UTF-8 bytes. For a
				// 200-byte value the length takes two bytes, giving 1 + 2 + 200 = 203.
				size += GeneratedMessageV3.computeStringSize(1, assetId_);
			}
			if (timestamp_ != 0L) {
				// A varint uses one byte per 7 bits, so timestamp 1 costs 2 bytes with its tag,
				// and a value near 1.7 * 10^12 (41 bits) costs 1 + 6 = 7. A negative value costs 1
				// + 10.
				size += CodedOutputStream.computeUInt64Size(2, timestamp_);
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
			if (!getTurnRateBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(12, turnRate_);
			}
			if (!getVolumeRatioBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(13, volumeRatio_);
			}
			if (!getTotalMktValBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(14, totalMktVal_);
			}
			if (!getFlowableMktValBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(15, flowableMktVal_);
			}
			if (!getTotalCapitalBytes().isEmpty()) {
				// Two-byte tags apply here, so totalCapital "5" costs 2 + 1 + 1 = 4 bytes.
				size += GeneratedMessageV3.computeStringSize(16, totalCapital_);
			}
			if (!getFlowableCapitalBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(17, flowableCapital_);
			}
			if (!getForwardPeBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(18, forwardPe_);
			}
			if (!getPeBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(19, pe_);
			}
			if (!getDividendYieldBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(20, dividendYield_);
			}
			if (!getLotAmountBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(21, lotAmount_);
			}
			if (!getComplexStatusBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(22, complexStatus_);
			}
			if (secType_ != PushCommonDefine.SecType.STK.getNumber()) {
				size += CodedOutputStream.computeEnumSize(23, secType_);
			}
			size += unknownFields.getSerializedSize();
			// Caching is sound because a built message's field values do not change afterwards;
			// the getters swap representation but not content.
			memoizedSize = size;
			return size;
		}

		/**
		 * Two messages are equal when every string field matches by text, the timestamps and raw
		 * secType numbers match, and the unknown fields match. Because the String forms are
		 * compared, one side holding bytes and the other a String still match.
		 */
		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof HkBondQuotMsg)) {
				// Any other Message type falls back to the superclass's equality.
				return super.equals(obj);
			}
			HkBondQuotMsg other = (HkBondQuotMsg) obj;

			boolean result = true;
			// getAssetId converts and caches on both sides, so comparing may change each message's
			// stored representation but never its value.
			result = result && getAssetId().equals(other.getAssetId());
			result = result && (getTimestamp() == other.getTimestamp());
			result = result && getPrice().equals(other.getPrice());
			result = result && getChange().equals(other.getChange());
			result = result && getChangePct().equals(other.getChangePct());
			result = result && getHigh().equals(other.getHigh());
			result = result && getLow().equals(other.getLow());
			result = result && getOpen().equals(other.getOpen());
			result = result && getPreClose().equals(other.getPreClose());
			result = result && getVolume().equals(other.getVolume());
			result = result && getTurnover().equals(other.getTurnover());
			result = result && getTurnRate().equals(other.getTurnRate());
			result = result && getVolumeRatio().equals(other.getVolumeRatio());
			result = result && getTotalMktVal().equals(other.getTotalMktVal());
			result = result && getFlowableMktVal().equals(other.getFlowableMktVal());
			result = result && getTotalCapital().equals(other.getTotalCapital());
			result = result && getFlowableCapital().equals(other.getFlowableCapital());
			result = result && getForwardPe().equals(other.getForwardPe());
			result = result && getPe().equals(other.getPe());
			result = result && getDividendYield().equals(other.getDividendYield());
			result = result && getLotAmount().equals(other.getLotAmount());
			result = result && getComplexStatus().equals(other.getComplexStatus());
			// Raw numbers are compared, so two different unknown numbers are unequal even though
			// both read as UNRECOGNIZED.
			result = result && secType_ == other.secType_;
			// Unknown fields count too: messages with the same declared values but different
			// unknown data are unequal.
			result = result && unknownFields.equals(other.unknownFields);
			return result;
		}

		/**
		 * Combines the descriptor, each field number and each value with fixed multipliers, then
		 * caches the result. Because 0 is the cache's empty value, a hash that happens to be 0 is
		 * recomputed on every call.
		 */
		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			int hash = 41;
			// Including the descriptor hash keeps messages of different types with equal-looking
			// content apart.
			hash = (19 * hash) + getDescriptor().hashCode();
			// The field number is mixed in before each value, so the same text in two different
			// fields contributes differently.
			hash = (37 * hash) + ASSETID_FIELD_NUMBER;
			hash = (53 * hash) + getAssetId().hashCode();
			hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
			// hashLong folds the 64-bit value into an int by XORing its high and low halves.
			hash = (53 * hash) + Internal.hashLong(getTimestamp());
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
			hash = (37 * hash) + TURNRATE_FIELD_NUMBER;
			hash = (53 * hash) + getTurnRate().hashCode();
			hash = (37 * hash) + VOLUMERATIO_FIELD_NUMBER;
			hash = (53 * hash) + getVolumeRatio().hashCode();
			hash = (37 * hash) + TOTALMKTVAL_FIELD_NUMBER;
			hash = (53 * hash) + getTotalMktVal().hashCode();
			hash = (37 * hash) + FLOWABLEMKTVAL_FIELD_NUMBER;
			hash = (53 * hash) + getFlowableMktVal().hashCode();
			hash = (37 * hash) + TOTALCAPITAL_FIELD_NUMBER;
			hash = (53 * hash) + getTotalCapital().hashCode();
			hash = (37 * hash) + FLOWABLECAPITAL_FIELD_NUMBER;
			hash = (53 * hash) + getFlowableCapital().hashCode();
			hash = (37 * hash) + FORWARDPE_FIELD_NUMBER;
			hash = (53 * hash) + getForwardPe().hashCode();
			hash = (37 * hash) + PE_FIELD_NUMBER;
			hash = (53 * hash) + getPe().hashCode();
			hash = (37 * hash) + DIVIDENDYIELD_FIELD_NUMBER;
			hash = (53 * hash) + getDividendYield().hashCode();
			hash = (37 * hash) + LOTAMOUNT_FIELD_NUMBER;
			hash = (53 * hash) + getLotAmount().hashCode();
			hash = (37 * hash) + COMPLEXSTATUS_FIELD_NUMBER;
			hash = (53 * hash) + getComplexStatus().hashCode();
			hash = (37 * hash) + SECTYPE_FIELD_NUMBER;
			// The raw number is added directly, in line with equals, which compares raw numbers.
			hash = (53 * hash) + secType_;
			// Unknown fields weigh in too, matching equals.
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * Each byte-source overload treats the whole buffer as one message and reports malformed
		 * input as InvalidProtocolBufferException.
		 */
		public static HkBondQuotMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		/**
		 * The registry overloads pass the registry on; the parsing constructor only checks it for
		 * null.
		 */
		public static HkBondQuotMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static HkBondQuotMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static HkBondQuotMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static HkBondQuotMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static HkBondQuotMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		/**
		 * Reads the stream to its end as one message. parseWithIOException rethrows underlying I/O
		 * errors as plain IOException rather than wrapped.
		 */
		public static HkBondQuotMsg parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static HkBondQuotMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix first and then exactly that many bytes, so several messages
		 * written with writeDelimitedTo can follow one another on one stream.
		 */
		public static HkBondQuotMsg parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static HkBondQuotMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		/**
		 * Parses from the stream's current position.
		 */
		public static HkBondQuotMsg parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static HkBondQuotMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		@Override
		public Builder newBuilderForType() {
			// Returns a standalone builder with no parent to notify.
			return newBuilder();
		}

		public static Builder newBuilder() {
			// Every new builder starts from DEFAULT_INSTANCE, whose toBuilder returns an empty
			// Builder.
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(HkBondQuotMsg prototype) {
			// Copies the prototype's non-default fields into a fresh builder, following the merge
			// rules of mergeFrom.
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			// The default instance has nothing to merge, so a bare Builder is enough; any other
			// message is merged in.
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		@Override
		protected Builder newBuilderForType(BuilderParent parent) {
			// Used when this message is a field of a parent builder; the parent then learns of
			// changes through onChanged.
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code com.zenrira.push.probuf.HkBondQuotMsg}
		 */
		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements
				// @@protoc_insertion_point(builder_implements:com.zenrira.push.probuf.HkBondQuotMsg)
				HkBondQuotMsgOrBuilder {
			public static final Descriptors.Descriptor getDescriptor() {
				return HkBondQuot.internal_static_com_zenrira_push_probuf_HkBondQuotMsg_descriptor;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				// Same table as the message's, so reflection works the same on a builder.
				return HkBondQuot.internal_static_com_zenrira_push_probuf_HkBondQuotMsg_fieldAccessorTable
						.ensureFieldAccessorsInitialized(HkBondQuotMsg.class, Builder.class);
			}

			// Construct using com.zenrira.push.probuf.HkBondQuot.HkBondQuotMsg.newBuilder()
			private Builder() {
				// Calls the hook that would create nested field builders; with no message-typed
				// fields, the hook has nothing to do.
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				// Empty block: alwaysUseFieldBuilders matters only for message-typed fields, and
				// this message has none.
				if (GeneratedMessageV3.alwaysUseFieldBuilders) {
				}
			}

			@Override
			public Builder clear() {
				// super.clear resets the unknown fields held by the builder base, and the
				// assignments below restore each declared field to its default.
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

				turnRate_ = "";

				volumeRatio_ = "";

				totalMktVal_ = "";

				flowableMktVal_ = "";

				totalCapital_ = "";

				flowableCapital_ = "";

				forwardPe_ = "";

				pe_ = "";

				dividendYield_ = "";

				lotAmount_ = "";

				complexStatus_ = "";

				secType_ = 0;

				// Returns this so calls can chain, for example builder.clear().setPrice(...).
				return this;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return HkBondQuot.internal_static_com_zenrira_push_probuf_HkBondQuotMsg_descriptor;
			}

			@Override
			public HkBondQuotMsg getDefaultInstanceForType() {
				// Same shared default instance the message class exposes.
				return HkBondQuotMsg.getDefaultInstance();
			}

			@Override
			public HkBondQuotMsg build() {
				// build differs from buildPartial only by the initialization check, which cannot
				// fail here because isInitialized returns true for this type.
				HkBondQuotMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public HkBondQuotMsg buildPartial() {
				// The new message shares field objects with the builder. Strings and ByteStrings
				// are immutable, so later builder changes replace the builder's references and
				// leave the message untouched.
				HkBondQuotMsg result = new HkBondQuotMsg(this);
				// The raw reference is copied, so whichever form the builder last held, String or
				// ByteString, carries over without conversion.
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
				result.turnRate_ = turnRate_;
				result.volumeRatio_ = volumeRatio_;
				result.totalMktVal_ = totalMktVal_;
				result.flowableMktVal_ = flowableMktVal_;
				result.totalCapital_ = totalCapital_;
				result.flowableCapital_ = flowableCapital_;
				result.forwardPe_ = forwardPe_;
				result.pe_ = pe_;
				result.dividendYield_ = dividendYield_;
				result.lotAmount_ = lotAmount_;
				result.complexStatus_ = complexStatus_;
				result.secType_ = secType_;
				// Base-class hook that runs after each build.
				onBuilt();
				return result;
			}

			@Override
			public Builder clone() {
				// This override and the ones below only narrow the return type to Builder, so
				// chained calls keep the concrete type; each defers to the superclass.
				return super.clone();
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return super.setField(field, value);
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return super.clearOneof(oneof);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return super.setRepeatedField(field, index, value);
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return super.addRepeatedField(field, value);
			}

			@Override
			public Builder mergeFrom(Message other) {
				// Same-type input takes the field-by-field path below; any other Message goes
				// through the superclass's reflective merge.
				if (other instanceof HkBondQuotMsg) {
					return mergeFrom((HkBondQuotMsg) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Proto3 merge: each field of other that is not at its default overwrites this
			 * builder's value, and default fields leave it alone. For example, if this price is
			 * "1.2", other's price "" keeps "1.2", while other's price "1.3" makes it "1.3".
			 * Unknown fields are merged in as well.
			 */
			public Builder mergeFrom(HkBondQuotMsg other) {
				// A reference check only: merging the shared default instance would change
				// nothing.
				if (other == HkBondQuotMsg.getDefaultInstance())
					return this;
				if (!other.getAssetId().isEmpty()) {
					// Copies the raw field, String or ByteString, so no conversion happens during
					// the merge.
					assetId_ = other.assetId_;
					onChanged();
				}
				if (other.getTimestamp() != 0L) {
					// setTimestamp already calls onChanged.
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
				if (!other.getTurnRate().isEmpty()) {
					turnRate_ = other.turnRate_;
					onChanged();
				}
				if (!other.getVolumeRatio().isEmpty()) {
					volumeRatio_ = other.volumeRatio_;
					onChanged();
				}
				if (!other.getTotalMktVal().isEmpty()) {
					totalMktVal_ = other.totalMktVal_;
					onChanged();
				}
				if (!other.getFlowableMktVal().isEmpty()) {
					flowableMktVal_ = other.flowableMktVal_;
					onChanged();
				}
				if (!other.getTotalCapital().isEmpty()) {
					totalCapital_ = other.totalCapital_;
					onChanged();
				}
				if (!other.getFlowableCapital().isEmpty()) {
					flowableCapital_ = other.flowableCapital_;
					onChanged();
				}
				if (!other.getForwardPe().isEmpty()) {
					forwardPe_ = other.forwardPe_;
					onChanged();
				}
				if (!other.getPe().isEmpty()) {
					pe_ = other.pe_;
					onChanged();
				}
				if (!other.getDividendYield().isEmpty()) {
					dividendYield_ = other.dividendYield_;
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
				if (other.secType_ != 0) {
					// Copies the raw number, so unknown enum values survive the merge.
					setSecTypeValue(other.getSecTypeValue());
				}
				// Unknown fields from other are merged into this builder's set, not swapped in.
				this.mergeUnknownFields(other.unknownFields);
				// Fires even when every field of other was at its default and nothing was copied.
				onChanged();
				return this;
			}

			@Override
			public final boolean isInitialized() {
				// No field is required, so a builder in any state can build.
				return true;
			}

			/**
			 * Parses a whole message from input and merges it. On a parse error, the finally block
			 * still merges the partial message from the exception before the error is rethrown, so
			 * fields read before the failure remain set.
			 */
			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				HkBondQuotMsg parsedMessage = null;
				try {
					// parsePartialFrom skips the initialization check; with no required fields,
					// the full check would add nothing.
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (HkBondQuotMsg) e.getUnfinishedMessage();
					// unwrapIOException returns the original IOException when the parse error
					// wraps one, and otherwise the parse error itself.
					throw e.unwrapIOException();
				} finally {
					// parsedMessage is null when the failure left no message attached; this
					// builder is then unchanged.
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * The builder's copy of the field uses the same String-or-ByteString scheme as the
			 * message, but it is not volatile.
			 */
			private Object assetId_ = "";

			/**
			 * <code>string assetId = 1;</code>
			 */
			public String getAssetId() {
				Object ref = assetId_;
				// Same logic as the message getter with the branches swapped; it also caches the
				// decoded String.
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
			public ByteString getAssetIdBytes() {
				// Encodes and caches, as in the message, so a later build hands the message bytes
				// it can write directly.
				Object ref = assetId_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					assetId_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string assetId = 1;</code>
			 */
			public Builder setAssetId(String value) {
				// Null is refused; clearAssetId sets the default "" instead.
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

				// Resets the field to the default instance's value, which is "".
				assetId_ = getDefaultInstance().getAssetId();
				onChanged();
				return this;
			}

			/**
			 * <code>string assetId = 1;</code>
			 */
			public Builder setAssetIdBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Throws IllegalArgumentException when the bytes are not valid UTF-8, so the
				// builder holds only bytes that getAssetId can decode faithfully, matching what
				// the parser demands.
				checkByteStringIsUtf8(value);

				// Stored as bytes and converted to a String only if a getter asks for one.
				assetId_ = value;
				onChanged();
				return this;
			}

			/**
			 * Starts at 0, the message default, which writeTo skips.
			 */
			private long timestamp_;

			/**
			 * <code>uint64 timestamp = 2;</code>
			 */
			public long getTimestamp() {
				return timestamp_;
			}

			/**
			 * <code>uint64 timestamp = 2;</code>
			 */
			public Builder setTimestamp(long value) {

				// Any long is accepted, including negatives, which stand for uint64 values above
				// Long.MAX_VALUE and encode as 10-byte varints.
				timestamp_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>uint64 timestamp = 2;</code>
			 */
			public Builder clearTimestamp() {

				// 0 is both the default and the value that writeTo and mergeFrom treat as unset.
				timestamp_ = 0L;
				onChanged();
				return this;
			}

			/**
			 * Starts as "", like every builder string field, so a fresh builder matches the
			 * message defaults.
			 */
			private Object price_ = "";

			/**
			 * <code>string price = 3;</code>
			 */
			public String getPrice() {
				Object ref = price_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					price_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string price = 3;</code>
			 */
			public ByteString getPriceBytes() {
				Object ref = price_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					price_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string price = 3;</code>
			 */
			public Builder setPrice(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				// Stored as given; the content is neither trimmed nor validated.
				price_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string price = 3;</code>
			 */
			public Builder clearPrice() {

				price_ = getDefaultInstance().getPrice();
				onChanged();
				return this;
			}

			/**
			 * <code>string price = 3;</code>
			 */
			public Builder setPriceBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				// Keeps the given ByteString once the UTF-8 check above has passed.
				price_ = value;
				onChanged();
				return this;
			}

			private Object change_ = "";

			/**
			 * <code>string change = 4;</code>
			 */
			public String getChange() {
				Object ref = change_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					change_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string change = 4;</code>
			 */
			public ByteString getChangeBytes() {
				Object ref = change_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					change_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string change = 4;</code>
			 */
			public Builder setChange(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				change_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string change = 4;</code>
			 */
			public Builder clearChange() {

				change_ = getDefaultInstance().getChange();
				onChanged();
				return this;
			}

			/**
			 * <code>string change = 4;</code>
			 */
			public Builder setChangeBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				change_ = value;
				onChanged();
				return this;
			}

			private Object changePct_ = "";

			/**
			 * <code>string changePct = 5;</code>
			 */
			public String getChangePct() {
				Object ref = changePct_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					changePct_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string changePct = 5;</code>
			 */
			public ByteString getChangePctBytes() {
				Object ref = changePct_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					changePct_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string changePct = 5;</code>
			 */
			public Builder setChangePct(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				changePct_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string changePct = 5;</code>
			 */
			public Builder clearChangePct() {

				changePct_ = getDefaultInstance().getChangePct();
				onChanged();
				return this;
			}

			/**
			 * <code>string changePct = 5;</code>
			 */
			public Builder setChangePctBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				changePct_ = value;
				onChanged();
				return this;
			}

			private Object high_ = "";

			/**
			 * <code>string high = 6;</code>
			 */
			public String getHigh() {
				Object ref = high_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					high_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string high = 6;</code>
			 */
			public ByteString getHighBytes() {
				Object ref = high_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					high_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string high = 6;</code>
			 */
			public Builder setHigh(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				high_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string high = 6;</code>
			 */
			public Builder clearHigh() {

				high_ = getDefaultInstance().getHigh();
				onChanged();
				return this;
			}

			/**
			 * <code>string high = 6;</code>
			 */
			public Builder setHighBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				high_ = value;
				onChanged();
				return this;
			}

			private Object low_ = "";

			/**
			 * <code>string low = 7;</code>
			 */
			public String getLow() {
				Object ref = low_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					low_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string low = 7;</code>
			 */
			public ByteString getLowBytes() {
				Object ref = low_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					low_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string low = 7;</code>
			 */
			public Builder setLow(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				low_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string low = 7;</code>
			 */
			public Builder clearLow() {

				low_ = getDefaultInstance().getLow();
				onChanged();
				return this;
			}

			/**
			 * <code>string low = 7;</code>
			 */
			public Builder setLowBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				low_ = value;
				onChanged();
				return this;
			}

			private Object open_ = "";

			/**
			 * <code>string open = 8;</code>
			 */
			public String getOpen() {
				Object ref = open_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					open_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string open = 8;</code>
			 */
			public ByteString getOpenBytes() {
				Object ref = open_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					open_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string open = 8;</code>
			 */
			public Builder setOpen(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				open_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string open = 8;</code>
			 */
			public Builder clearOpen() {

				open_ = getDefaultInstance().getOpen();
				onChanged();
				return this;
			}

			/**
			 * <code>string open = 8;</code>
			 */
			public Builder setOpenBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				open_ = value;
				onChanged();
				return this;
			}

			private Object preClose_ = "";

			/**
			 * <code>string preClose = 9;</code>
			 */
			public String getPreClose() {
				Object ref = preClose_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					preClose_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string preClose = 9;</code>
			 */
			public ByteString getPreCloseBytes() {
				Object ref = preClose_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					preClose_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string preClose = 9;</code>
			 */
			public Builder setPreClose(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				preClose_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string preClose = 9;</code>
			 */
			public Builder clearPreClose() {

				preClose_ = getDefaultInstance().getPreClose();
				onChanged();
				return this;
			}

			/**
			 * <code>string preClose = 9;</code>
			 */
			public Builder setPreCloseBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				preClose_ = value;
				onChanged();
				return this;
			}

			private Object volume_ = "";

			/**
			 * <code>string volume = 10;</code>
			 */
			public String getVolume() {
				Object ref = volume_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					volume_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string volume = 10;</code>
			 */
			public ByteString getVolumeBytes() {
				Object ref = volume_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					volume_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string volume = 10;</code>
			 */
			public Builder setVolume(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				volume_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string volume = 10;</code>
			 */
			public Builder clearVolume() {

				volume_ = getDefaultInstance().getVolume();
				onChanged();
				return this;
			}

			/**
			 * <code>string volume = 10;</code>
			 */
			public Builder setVolumeBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				volume_ = value;
				onChanged();
				return this;
			}

			private Object turnover_ = "";

			/**
			 * <code>string turnover = 11;</code>
			 */
			public String getTurnover() {
				Object ref = turnover_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					turnover_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string turnover = 11;</code>
			 */
			public ByteString getTurnoverBytes() {
				Object ref = turnover_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					turnover_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string turnover = 11;</code>
			 */
			public Builder setTurnover(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				turnover_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string turnover = 11;</code>
			 */
			public Builder clearTurnover() {

				turnover_ = getDefaultInstance().getTurnover();
				onChanged();
				return this;
			}

			/**
			 * <code>string turnover = 11;</code>
			 */
			public Builder setTurnoverBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				turnover_ = value;
				onChanged();
				return this;
			}

			private Object turnRate_ = "";

			/**
			 * <code>string turnRate = 12;</code>
			 */
			public String getTurnRate() {
				Object ref = turnRate_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					turnRate_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string turnRate = 12;</code>
			 */
			public ByteString getTurnRateBytes() {
				Object ref = turnRate_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					turnRate_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string turnRate = 12;</code>
			 */
			public Builder setTurnRate(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				turnRate_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string turnRate = 12;</code>
			 */
			public Builder clearTurnRate() {

				turnRate_ = getDefaultInstance().getTurnRate();
				onChanged();
				return this;
			}

			/**
			 * <code>string turnRate = 12;</code>
			 */
			public Builder setTurnRateBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				turnRate_ = value;
				onChanged();
				return this;
			}

			private Object volumeRatio_ = "";

			/**
			 * <code>string volumeRatio = 13;</code>
			 */
			public String getVolumeRatio() {
				Object ref = volumeRatio_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					volumeRatio_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string volumeRatio = 13;</code>
			 */
			public ByteString getVolumeRatioBytes() {
				Object ref = volumeRatio_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					volumeRatio_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string volumeRatio = 13;</code>
			 */
			public Builder setVolumeRatio(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				volumeRatio_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string volumeRatio = 13;</code>
			 */
			public Builder clearVolumeRatio() {

				volumeRatio_ = getDefaultInstance().getVolumeRatio();
				onChanged();
				return this;
			}

			/**
			 * <code>string volumeRatio = 13;</code>
			 */
			public Builder setVolumeRatioBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				volumeRatio_ = value;
				onChanged();
				return this;
			}

			private Object totalMktVal_ = "";

			/**
			 * <code>string totalMktVal = 14;</code>
			 */
			public String getTotalMktVal() {
				Object ref = totalMktVal_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					totalMktVal_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string totalMktVal = 14;</code>
			 */
			public ByteString getTotalMktValBytes() {
				Object ref = totalMktVal_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					totalMktVal_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string totalMktVal = 14;</code>
			 */
			public Builder setTotalMktVal(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				totalMktVal_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string totalMktVal = 14;</code>
			 */
			public Builder clearTotalMktVal() {

				totalMktVal_ = getDefaultInstance().getTotalMktVal();
				onChanged();
				return this;
			}

			/**
			 * <code>string totalMktVal = 14;</code>
			 */
			public Builder setTotalMktValBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				totalMktVal_ = value;
				onChanged();
				return this;
			}

			private Object flowableMktVal_ = "";

			/**
			 * <code>string flowableMktVal = 15;</code>
			 */
			public String getFlowableMktVal() {
				Object ref = flowableMktVal_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					flowableMktVal_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string flowableMktVal = 15;</code>
			 */
			public ByteString getFlowableMktValBytes() {
				Object ref = flowableMktVal_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					flowableMktVal_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string flowableMktVal = 15;</code>
			 */
			public Builder setFlowableMktVal(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				flowableMktVal_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string flowableMktVal = 15;</code>
			 */
			public Builder clearFlowableMktVal() {

				flowableMktVal_ = getDefaultInstance().getFlowableMktVal();
				onChanged();
				return this;
			}

			/**
			 * <code>string flowableMktVal = 15;</code>
			 */
			public Builder setFlowableMktValBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				flowableMktVal_ = value;
				onChanged();
				return this;
			}

			private Object totalCapital_ = "";

			/**
			 * <code>string totalCapital = 16;</code>
			 */
			public String getTotalCapital() {
				Object ref = totalCapital_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					totalCapital_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string totalCapital = 16;</code>
			 */
			public ByteString getTotalCapitalBytes() {
				Object ref = totalCapital_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					totalCapital_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string totalCapital = 16;</code>
			 */
			public Builder setTotalCapital(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				totalCapital_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string totalCapital = 16;</code>
			 */
			public Builder clearTotalCapital() {

				totalCapital_ = getDefaultInstance().getTotalCapital();
				onChanged();
				return this;
			}

			/**
			 * <code>string totalCapital = 16;</code>
			 */
			public Builder setTotalCapitalBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				totalCapital_ = value;
				onChanged();
				return this;
			}

			private Object flowableCapital_ = "";

			/**
			 * <code>string flowableCapital = 17;</code>
			 */
			public String getFlowableCapital() {
				Object ref = flowableCapital_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					flowableCapital_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string flowableCapital = 17;</code>
			 */
			public ByteString getFlowableCapitalBytes() {
				Object ref = flowableCapital_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					flowableCapital_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string flowableCapital = 17;</code>
			 */
			public Builder setFlowableCapital(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				flowableCapital_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string flowableCapital = 17;</code>
			 */
			public Builder clearFlowableCapital() {

				flowableCapital_ = getDefaultInstance().getFlowableCapital();
				onChanged();
				return this;
			}

			/**
			 * <code>string flowableCapital = 17;</code>
			 */
			public Builder setFlowableCapitalBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				flowableCapital_ = value;
				onChanged();
				return this;
			}

			private Object forwardPe_ = "";

			/**
			 * <code>string forwardPe = 18;</code>
			 */
			public String getForwardPe() {
				Object ref = forwardPe_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					forwardPe_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string forwardPe = 18;</code>
			 */
			public ByteString getForwardPeBytes() {
				Object ref = forwardPe_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					forwardPe_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string forwardPe = 18;</code>
			 */
			public Builder setForwardPe(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				forwardPe_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string forwardPe = 18;</code>
			 */
			public Builder clearForwardPe() {

				forwardPe_ = getDefaultInstance().getForwardPe();
				onChanged();
				return this;
			}

			/**
			 * <code>string forwardPe = 18;</code>
			 */
			public Builder setForwardPeBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				forwardPe_ = value;
				onChanged();
				return this;
			}

			private Object pe_ = "";

			/**
			 * <code>string pe = 19;</code>
			 */
			public String getPe() {
				Object ref = pe_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					pe_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string pe = 19;</code>
			 */
			public ByteString getPeBytes() {
				Object ref = pe_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					pe_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string pe = 19;</code>
			 */
			public Builder setPe(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				pe_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string pe = 19;</code>
			 */
			public Builder clearPe() {

				pe_ = getDefaultInstance().getPe();
				onChanged();
				return this;
			}

			/**
			 * <code>string pe = 19;</code>
			 */
			public Builder setPeBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				pe_ = value;
				onChanged();
				return this;
			}

			private Object dividendYield_ = "";

			/**
			 * <code>string dividendYield = 20;</code>
			 */
			public String getDividendYield() {
				Object ref = dividendYield_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					dividendYield_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string dividendYield = 20;</code>
			 */
			public ByteString getDividendYieldBytes() {
				Object ref = dividendYield_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					dividendYield_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string dividendYield = 20;</code>
			 */
			public Builder setDividendYield(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				dividendYield_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string dividendYield = 20;</code>
			 */
			public Builder clearDividendYield() {

				dividendYield_ = getDefaultInstance().getDividendYield();
				onChanged();
				return this;
			}

			/**
			 * <code>string dividendYield = 20;</code>
			 */
			public Builder setDividendYieldBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				dividendYield_ = value;
				onChanged();
				return this;
			}

			private Object lotAmount_ = "";

			/**
			 * <code>string lotAmount = 21;</code>
			 */
			public String getLotAmount() {
				Object ref = lotAmount_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					lotAmount_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string lotAmount = 21;</code>
			 */
			public ByteString getLotAmountBytes() {
				Object ref = lotAmount_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					lotAmount_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string lotAmount = 21;</code>
			 */
			public Builder setLotAmount(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				lotAmount_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string lotAmount = 21;</code>
			 */
			public Builder clearLotAmount() {

				lotAmount_ = getDefaultInstance().getLotAmount();
				onChanged();
				return this;
			}

			/**
			 * <code>string lotAmount = 21;</code>
			 */
			public Builder setLotAmountBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				lotAmount_ = value;
				onChanged();
				return this;
			}

			private Object complexStatus_ = "";

			/**
			 * <code>string complexStatus = 22;</code>
			 */
			public String getComplexStatus() {
				Object ref = complexStatus_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					complexStatus_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string complexStatus = 22;</code>
			 */
			public ByteString getComplexStatusBytes() {
				Object ref = complexStatus_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					complexStatus_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string complexStatus = 22;</code>
			 */
			public Builder setComplexStatus(String value) {
				if (value == null) {
					throw new NullPointerException();
				}

				complexStatus_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string complexStatus = 22;</code>
			 */
			public Builder clearComplexStatus() {

				complexStatus_ = getDefaultInstance().getComplexStatus();
				onChanged();
				return this;
			}

			/**
			 * <code>string complexStatus = 22;</code>
			 */
			public Builder setComplexStatusBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				checkByteStringIsUtf8(value);

				complexStatus_ = value;
				onChanged();
				return this;
			}

			/**
			 * Starts at 0, the same value the message's default constructor uses.
			 */
			private int secType_ = 0;

			/**
			 * <code>.com.zenrira.push.probuf.SecType secType = 23;</code>
			 */
			public int getSecTypeValue() {
				// Returns the raw number, even one SecType does not define.
				return secType_;
			}

			/**
			 * <code>.com.zenrira.push.probuf.SecType secType = 23;</code>
			 */
			public Builder setSecTypeValue(int value) {
				// No range check: any int is stored, and a number SecType does not define reads
				// back as UNRECOGNIZED from getSecType.
				secType_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>.com.zenrira.push.probuf.SecType secType = 23;</code>
			 */
			public PushCommonDefine.SecType getSecType() {
				@SuppressWarnings("deprecation")
				PushCommonDefine.SecType result = PushCommonDefine.SecType.valueOf(secType_);
				// Same mapping as the message's getSecType.
				return result == null ? PushCommonDefine.SecType.UNRECOGNIZED : result;
			}

			/**
			 * <code>.com.zenrira.push.probuf.SecType secType = 23;</code>
			 */
			public Builder setSecType(PushCommonDefine.SecType value) {
				if (value == null) {
					throw new NullPointerException();
				}

				// Only the number from getNumber is kept; the enum constant itself is not stored.
				secType_ = value.getNumber();
				onChanged();
				return this;
			}

			/**
			 * <code>.com.zenrira.push.probuf.SecType secType = 23;</code>
			 */
			public Builder clearSecType() {

				// Resets to 0, the same value the default constructor and clear use.
				secType_ = 0;
				onChanged();
				return this;
			}

			@Override
			public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
				// setUnknownFieldsProto3 is the superclass's proto3 variant of this setter.
				return super.setUnknownFieldsProto3(unknownFields);
			}

			@Override
			public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
				// Merges the given set into the existing one rather than replacing it.
				return super.mergeUnknownFields(unknownFields);
			}

			// @@protoc_insertion_point(builder_scope:com.zenrira.push.probuf.HkBondQuotMsg)
		}

		// @@protoc_insertion_point(class_scope:com.zenrira.push.probuf.HkBondQuotMsg)
		private static final HkBondQuotMsg DEFAULT_INSTANCE;
		static {
			// Built once during class initialization through the no-argument constructor, so it
			// holds only defaults. newBuilder, toBuilder and getDefaultInstance all share this one
			// object.
			DEFAULT_INSTANCE = new HkBondQuotMsg();
		}

		public static HkBondQuotMsg getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * The single parser behind every parseFrom and parseDelimitedFrom. parsePartialFrom builds
		 * the message through the parsing constructor, and AbstractParser's parseFrom methods add
		 * the isInitialized check on top.
		 */
		private static final Parser<HkBondQuotMsg> PARSER = new AbstractParser<HkBondQuotMsg>() {
			@Override
			public HkBondQuotMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new HkBondQuotMsg(input, extensionRegistry);
			}
		};

		/**
		 * Static access to the same PARSER, for callers that need a Parser object rather than a
		 * static method.
		 */
		public static Parser<HkBondQuotMsg> parser() {
			return PARSER;
		}

		@Override
		public Parser<HkBondQuotMsg> getParserForType() {
			return PARSER;
		}

		@Override
		public HkBondQuotMsg getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

	}

	/**
	 * Both are set once in the static initializer below, after the file descriptor is built.
	 */
	private static final Descriptors.Descriptor internal_static_com_zenrira_push_probuf_HkBondQuotMsg_descriptor;
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_zenrira_push_probuf_HkBondQuotMsg_fieldAccessorTable;

	/**
	 * Not final, because the assigner callback stores it rather than the initializer itself.
	 */
	private static Descriptors.FileDescriptor descriptor;
	static {
		// The serialized file descriptor, split into Java string literals with octal escapes. Its
		// bytes must stay exact because internalBuildGeneratedFileFrom parses them, and the field
		// order inside it fixes the order of the accessor names listed below.
		String[] descriptorData = { "\n" + "\020HkBondQuot.proto\022\027com.zenrira.push.probuf\032\026PushCommonDefine.proto\"\330\003\n"
				+ "\rHkBondQuotMsg\022\017\n" + "\007assetId\030\001 \001(\t\022\021\n" + "\ttimestamp\030\002 \001(\004\022\r\n" + "\005price\030\003 \001(\t\022"
				+ "\016\n" + "\006change\030\004 \001(\t\022\021\n" + "\tchangePct\030\005 \001(\t\022\f\n" + "\004high\030\006 \001(\t\022\013\n" + "\003"
				+ "low\030\007 \001(\t\022\f\n" + "\004open\030\010 \001(\t\022\020\n" + "\010preClose\030\t \001(\t\022\016\n" + "\006volu"
				+ "me\030\n" + " \001(\t\022\020\n" + "\010turnover\030\013 \001(\t\022\020\n" + "\010turnRate\030\014 \001(\t\022\023\n" + "\013volumeRatio"
				+ "\030\r" + " \001(\t\022\023\n" + "\013totalMktVal\030\016 \001(\t\022\026\n" + "\016flowableMktVal\030\017 \001(\t\022\024\n"
				+ "\ftotalCapital\030\020 \001(\t\022\027\n" + "\017flowableCapital\030\021 \001(\t\022\021\n" + "\tforwardPe\030\022 \001"
				+ "(\t\022\n\n" + "\002pe\030\023 \001(\t\022\025\n" + "\rdividendYield\030\024 \001(\t\022\021\n" + "\tlotAmount\030\025 \001(\t"
				+ "\022\025\n" + "\rcomplexStatus\030\026 \001(\t\0221\n" + "\007secType\030\027 \001(\0162 .com.zenrira.p"
				+ "ush.probuf.SecTypeB\031\n" + "\027com.zenrira.push.probufb\006proto3" };
		// Callback that receives the built FileDescriptor; returning null tells the library there
		// is no extension registry to fill.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				descriptor = root;
				return null;
			}
		};
		// Builds the FileDescriptor from the data and the dependency array. PushCommonDefine's
		// descriptor is passed so that the secType field's enum type resolves, which also forces
		// PushCommonDefine to initialize first.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] { PushCommonDefine.getDescriptor() }, assigner);
		// Index 0 picks the first message type in the file, the one HkBondQuotMsg reports from
		// getDescriptor.
		internal_static_com_zenrira_push_probuf_HkBondQuotMsg_descriptor = getDescriptor().getMessageTypes().get(0);
		// One camel-case name per field, in field-number order. Each name becomes accessor names
		// such as getAssetId and setAssetId, paired with the descriptor's fields by position, so
		// reordering this list or renaming a getter breaks reflective access.
		internal_static_com_zenrira_push_probuf_HkBondQuotMsg_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				internal_static_com_zenrira_push_probuf_HkBondQuotMsg_descriptor, new String[] { "AssetId", "Timestamp", "Price", "Change",
						"ChangePct", "High", "Low", "Open", "PreClose", "Volume", "Turnover", "TurnRate", "VolumeRatio", "TotalMktVal",
						"FlowableMktVal", "TotalCapital", "FlowableCapital", "ForwardPe", "Pe", "DividendYield", "LotAmount", "ComplexStatus",
						"SecType", });
		PushCommonDefine.getDescriptor();
	}

	// @@protoc_insertion_point(outer_class_scope)
}
