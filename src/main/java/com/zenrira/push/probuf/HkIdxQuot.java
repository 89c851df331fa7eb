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

public final class HkIdxQuot {
	private static Descriptors.FileDescriptor descriptor;
	private static final Descriptors.Descriptor internal_static_com_zenrira_push_probuf_HkIdxQuotMsg_descriptor;
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_zenrira_push_probuf_HkIdxQuotMsg_fieldAccessorTable;

	private HkIdxQuot() {
	}

	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return HkIdxQuot.descriptor;
	}

	static {
		// Serialized form of HkIdxQuot.proto
		String[] descriptorData = new String[] {
				"\n\u000fHkIdxQuot.proto\u0012\u0017com.zenrira.push.probuf\u001a\u0016PushCommonDefine.proto\"\u00da\u0002\n\fHkIdxQuotMsg\u0012\u000f\n\u0007assetId\u0018\u0001 \u0001(\t\u0012\u0011\n\ttimestamp\u0018\u0002 \u0001(\u0004\u0012\r\n\u0005price\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006change\u0018\u0004 \u0001(\t\u0012\u0011\n\tchangePct\u0018\u0005 \u0001(\t\u0012\f\n\u0004high\u0018\u0006 \u0001(\t\u0012\u000b\n\u0003low\u0018\u0007 \u0001(\t\u0012\f\n\u0004open\u0018\b \u0001(\t\u0012\u0010\n\bpreClose\u0018\t \u0001(\t\u0012\r\n\u0005swing\u0018\n \u0001(\t\u0012\u0010\n\bturnover\u0018\u000b \u0001(\t\u0012\r\n\u0005upNum\u0018\f \u0001(\t\u0012\u000f\n\u0007evenNum\u0018\r \u0001(\t\u0012\u000f\n\u0007downNum\u0018\u000e \u0001(\t\u0012\u0015\n\rcomplexStatus\u0018\u000f \u0001(\t\u00121\n\u0007secType\u0018\u0010 \u0001(\u000e2 .com.zenrira.push.probuf.SecType\u0012\u0011\n\tforwardPe\u0018\u0011 \u0001(\t\u0012\n\n\u0002pe\u0018\u0012 \u0001(\tB\u0019\n\u0017com.zenrira.push.probufb\u0006proto3" };

		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
				HkIdxQuot.descriptor = fileDescriptor;
				return null;
			}
		};

		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] { PushCommonDefine.getDescriptor() }, assigner);
		internal_static_com_zenrira_push_probuf_HkIdxQuotMsg_descriptor = (Descriptors.Descriptor) getDescriptor()
				.getMessageTypes().get(0);
		internal_static_com_zenrira_push_probuf_HkIdxQuotMsg_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				internal_static_com_zenrira_push_probuf_HkIdxQuotMsg_descriptor,
				new String[] { "AssetId", "Timestamp", "Price", "Change", "ChangePct", "High", "Low", "Open",
						"PreClose", "Swing", "Turnover", "UpNum", "EvenNum", "DownNum", "ComplexStatus", "SecType",
						"ForwardPe", "Pe" });
		PushCommonDefine.getDescriptor();
	}

	public static final class HkIdxQuotMsg extends GeneratedMessageV3 implements HkIdxQuot.HkIdxQuotMsgOrBuilder {
		private static final long serialVersionUID = 0L;
		public static final int ASSETID_FIELD_NUMBER = 1;
		private volatile Object assetId_;
		public static final int TIMESTAMP_FIELD_NUMBER = 2;
		private long timestamp_;
		public static final int PRICE_FIELD_NUMBER = 3;
		private volatile Object price_;
		public static final int CHANGE_FIELD_NUMBER = 4;
		private volatile Object change_;
		public static final int CHANGEPCT_FIELD_NUMBER = 5;
		private volatile Object changePct_;
		public static final int HIGH_FIELD_NUMBER = 6;
		private volatile Object high_;
		public static final int LOW_FIELD_NUMBER = 7;
		private volatile Object low_;
		public static final int OPEN_FIELD_NUMBER = 8;
		private volatile Object open_;
		public static final int PRECLOSE_FIELD_NUMBER = 9;
		private volatile Object preClose_;
		public static final int SWING_FIELD_NUMBER = 10;
		private volatile Object swing_;
		public static final int TURNOVER_FIELD_NUMBER = 11;
		private volatile Object turnover_;
		public static final int UPNUM_FIELD_NUMBER = 12;
		private volatile Object upNum_;
		public static final int EVENNUM_FIELD_NUMBER = 13;
		private volatile Object evenNum_;
		public static final int DOWNNUM_FIELD_NUMBER = 14;
		private volatile Object downNum_;
		public static final int COMPLEXSTATUS_FIELD_NUMBER = 15;
		private volatile Object complexStatus_;
		public static final int SECTYPE_FIELD_NUMBER = 16;
		private int secType_;
		public static final int FORWARDPE_FIELD_NUMBER = 17;
		private volatile Object forwardPe_;
		public static final int PE_FIELD_NUMBER = 18;
		private volatile Object pe_;
		private byte memoizedIsInitialized = -1;
		private static final HkIdxQuot.HkIdxQuotMsg DEFAULT_INSTANCE;
		private static final Parser<HkIdxQuot.HkIdxQuotMsg> PARSER;

		private HkIdxQuotMsg(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		private HkIdxQuotMsg() {
			this.assetId_ = "";
			this.timestamp_ = 0L;
			this.price_ = "";
			this.change_ = "";
			this.changePct_ = "";
			this.high_ = "";
			this.low_ = "";
			this.open_ = "";
			this.preClose_ = "";
			this.swing_ = "";
			this.turnover_ = "";
			this.upNum_ = "";
			this.evenNum_ = "";
			this.downNum_ = "";
			this.complexStatus_ = "";
			this.secType_ = 0;
			this.forwardPe_ = "";
			this.pe_ = "";
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private HkIdxQuotMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this();
			if (extensionRegistry == null) {
				throw new NullPointerException();
			} else {
				UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
				boolean done = false;

				try {
					while (!done) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							done = true;
							break;
						case 10:
							this.assetId_ = input.readStringRequireUtf8();
							break;
						case 16:
							this.timestamp_ = input.readUInt64();
							break;
						case 26:
							this.price_ = input.readStringRequireUtf8();
							break;
						case 34:
							this.change_ = input.readStringRequireUtf8();
							break;
						case 42:
							this.changePct_ = input.readStringRequireUtf8();
							break;
						case 50:
							this.high_ = input.readStringRequireUtf8();
							break;
						case 58:
							this.low_ = input.readStringRequireUtf8();
							break;
						case 66:
							this.open_ = input.readStringRequireUtf8();
							break;
						case 74:
							this.preClose_ = input.readStringRequireUtf8();
							break;
						case 82:
							this.swing_ = input.readStringRequireUtf8();
							break;
						case 90:
							this.turnover_ = input.readStringRequireUtf8();
							break;
						case 98:
							this.upNum_ = input.readStringRequireUtf8();
							break;
						case 106:
							this.evenNum_ = input.readStringRequireUtf8();
							break;
						case 114:
							this.downNum_ = input.readStringRequireUtf8();
							break;
						case 122:
							this.complexStatus_ = input.readStringRequireUtf8();
							break;
						case 128:
							this.secType_ = input.readEnum();
							break;
						case 138:
							this.forwardPe_ = input.readStringRequireUtf8();
							break;
						case 146:
							this.pe_ = input.readStringRequireUtf8();
							break;
						default:
							if (!parseUnknownFieldProto3(input, unknownFieldsBuilder, extensionRegistry, tag)) {
								done = true;
							}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
				} finally {
					this.unknownFields = unknownFieldsBuilder.build();
					this.makeExtensionsImmutable();
				}

			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return HkIdxQuot.internal_static_com_zenrira_push_probuf_HkIdxQuotMsg_descriptor;
		}

		@Override
		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return HkIdxQuot.internal_static_com_zenrira_push_probuf_HkIdxQuotMsg_fieldAccessorTable
					.ensureFieldAccessorsInitialized(HkIdxQuot.HkIdxQuotMsg.class, HkIdxQuot.HkIdxQuotMsg.Builder.class);
		}

		@Override
		public String getAssetId() {
			Object ref = this.assetId_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.assetId_ = s;
				return s;
			}
		}

		@Override
		public ByteString getAssetIdBytes() {
			Object ref = this.assetId_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.assetId_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public long getTimestamp() {
			return this.timestamp_;
		}

		@Override
		public String getPrice() {
			Object ref = this.price_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.price_ = s;
				return s;
			}
		}

		@Override
		public ByteString getPriceBytes() {
			Object ref = this.price_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.price_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getChange() {
			Object ref = this.change_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.change_ = s;
				return s;
			}
		}

		@Override
		public ByteString getChangeBytes() {
			Object ref = this.change_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.change_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getChangePct() {
			Object ref = this.changePct_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.changePct_ = s;
				return s;
			}
		}

		@Override
		public ByteString getChangePctBytes() {
			Object ref = this.changePct_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.changePct_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getHigh() {
			Object ref = this.high_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.high_ = s;
				return s;
			}
		}

		@Override
		public ByteString getHighBytes() {
			Object ref = this.high_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.high_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getLow() {
			Object ref = this.low_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.low_ = s;
				return s;
			}
		}

		@Override
		public ByteString getLowBytes() {
			Object ref = this.low_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.low_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getOpen() {
			Object ref = this.open_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.open_ = s;
				return s;
			}
		}

		@Override
		public ByteString getOpenBytes() {
			Object ref = this.open_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.open_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getPreClose() {
			Object ref = this.preClose_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.preClose_ = s;
				return s;
			}
		}

		@Override
		public ByteString getPreCloseBytes() {
			Object ref = this.preClose_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.preClose_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getSwing() {
			Object ref = this.swing_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.swing_ = s;
				return s;
			}
		}

		@Override
		public ByteString getSwingBytes() {
			Object ref = this.swing_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.swing_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getTurnover() {
			Object ref = this.turnover_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.turnover_ = s;
				return s;
			}
		}

		@Override
		public ByteString getTurnoverBytes() {
			Object ref = this.turnover_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.turnover_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getUpNum() {
			Object ref = this.upNum_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.upNum_ = s;
				return s;
			}
		}

		@Override
		public ByteString getUpNumBytes() {
			Object ref = this.upNum_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.upNum_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getEvenNum() {
			Object ref = this.evenNum_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.evenNum_ = s;
				return s;
			}
		}

		@Override
		public ByteString getEvenNumBytes() {
			Object ref = this.evenNum_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.evenNum_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getDownNum() {
			Object ref = this.downNum_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.downNum_ = s;
				return s;
			}
		}

		@Override
		public ByteString getDownNumBytes() {
			Object ref = this.downNum_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.downNum_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getComplexStatus() {
			Object ref = this.complexStatus_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.complexStatus_ = s;
				return s;
			}
		}

		@Override
		public ByteString getComplexStatusBytes() {
			Object ref = this.complexStatus_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.complexStatus_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public int getSecTypeValue() {
			return this.secType_;
		}

		@Override
		public PushCommonDefine.SecType getSecType() {
			PushCommonDefine.SecType result = PushCommonDefine.SecType.valueOf(this.secType_);
			return result == null ? PushCommonDefine.SecType.UNRECOGNIZED : result;
		}

		@Override
		public String getForwardPe() {
			Object ref = this.forwardPe_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.forwardPe_ = s;
				return s;
			}
		}

		@Override
		public ByteString getForwardPeBytes() {
			Object ref = this.forwardPe_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.forwardPe_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public String getPe() {
			Object ref = this.pe_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bytes = (ByteString) ref;
				String s = bytes.toStringUtf8();
				this.pe_ = s;
				return s;
			}
		}

		@Override
		public ByteString getPeBytes() {
			Object ref = this.pe_;
			if (ref instanceof String) {
				ByteString bytes = ByteString.copyFromUtf8((String) ref);
				this.pe_ = bytes;
				return bytes;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			} else if (isInitialized == 0) {
				return false;
			} else {
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			if (!this.getAssetIdBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 1, this.assetId_);
			}

			if (this.timestamp_ != 0L) {
				output.writeUInt64(2, this.timestamp_);
			}

			if (!this.getPriceBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 3, this.price_);
			}

			if (!this.getChangeBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 4, this.change_);
			}

			if (!this.getChangePctBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 5, this.changePct_);
			}

			if (!this.getHighBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 6, this.high_);
			}

			if (!this.getLowBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 7, this.low_);
			}

			if (!this.getOpenBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 8, this.open_);
			}

			if (!this.getPreCloseBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 9, this.preClose_);
			}

			if (!this.getSwingBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 10, this.swing_);
			}

			if (!this.getTurnoverBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 11, this.turnover_);
			}

			if (!this.getUpNumBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 12, this.upNum_);
			}

			if (!this.getEvenNumBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 13, this.evenNum_);
			}

			if (!this.getDownNumBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 14, this.downNum_);
			}

			if (!this.getComplexStatusBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 15, this.complexStatus_);
			}

			if (this.secType_ != PushCommonDefine.SecType.STK.getNumber()) {
				output.writeEnum(16, this.secType_);
			}

			if (!this.getForwardPeBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 17, this.forwardPe_);
			}

			if (!this.getPeBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 18, this.pe_);
			}

			this.unknownFields.writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				if (!this.getAssetIdBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(1, this.assetId_);
				}

				if (this.timestamp_ != 0L) {
					size += CodedOutputStream.computeUInt64Size(2, this.timestamp_);
				}

				if (!this.getPriceBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(3, this.price_);
				}

				if (!this.getChangeBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(4, this.change_);
				}

				if (!this.getChangePctBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(5, this.changePct_);
				}

				if (!this.getHighBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(6, this.high_);
				}

				if (!this.getLowBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(7, this.low_);
				}

				if (!this.getOpenBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(8, this.open_);
				}

				if (!this.getPreCloseBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(9, this.preClose_);
				}

				if (!this.getSwingBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(10, this.swing_);
				}

				if (!this.getTurnoverBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(11, this.turnover_);
				}

				if (!this.getUpNumBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(12, this.upNum_);
				}

				if (!this.getEvenNumBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(13, this.evenNum_);
				}

				if (!this.getDownNumBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(14, this.downNum_);
				}

				if (!this.getComplexStatusBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(15, this.complexStatus_);
				}

				if (this.secType_ != PushCommonDefine.SecType.STK.getNumber()) {
					size += CodedOutputStream.computeEnumSize(16, this.secType_);
				}

				if (!this.getForwardPeBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(17, this.forwardPe_);
				}

				if (!this.getPeBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(18, this.pe_);
				}

				size += this.unknownFields.getSerializedSize();
				this.memoizedSize = size;
				return size;
			}
		}

		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			} else if (!(obj instanceof HkIdxQuot.HkIdxQuotMsg)) {
				return super.equals(obj);
			} else {
				HkIdxQuot.HkIdxQuotMsg other = (HkIdxQuot.HkIdxQuotMsg) obj;
				boolean result = true;
				result = result && this.getAssetId().equals(other.getAssetId());
				result = result && this.getTimestamp() == other.getTimestamp();
				result = result && this.getPrice().equals(other.getPrice());
				result = result && this.getChange().equals(other.getChange());
				result = result && this.getChangePct().equals(other.getChangePct());
				result = result && this.getHigh().equals(other.getHigh());
				result = result && this.getLow().equals(other.getLow());
				result = result && this.getOpen().equals(other.getOpen());
				result = result && this.getPreClose().equals(other.getPreClose());
				result = result && this.getSwing().equals(other.getSwing());
				result = result && this.getTurnover().equals(other.getTurnover());
				result = result && this.getUpNum().equals(other.getUpNum());
				result = result && this.getEvenNum().equals(other.getEvenNum());
				result = result && this.getDownNum().equals(other.getDownNum());
				result = result && this.getComplexStatus().equals(other.getComplexStatus());
				result = result && this.secType_ == other.secType_;
				result = result && this.getForwardPe().equals(other.getForwardPe());
				result = result && this.getPe().equals(other.getPe());
				result = result && this.unknownFields.equals(other.unknownFields);
				return result;
			}
		}

		@Override
		public int hashCode() {
			if (this.memoizedHashCode != 0) {
				return this.memoizedHashCode;
			} else {
				int hash = 41;
				hash = 19 * hash + getDescriptor().hashCode();
				hash = 37 * hash + 1;
				hash = 53 * hash + this.getAssetId().hashCode();
				hash = 37 * hash + 2;
				hash = 53 * hash + Internal.hashLong(this.getTimestamp());
				hash = 37 * hash + 3;
				hash = 53 * hash + this.getPrice().hashCode();
				hash = 37 * hash + 4;
				hash = 53 * hash + this.getChange().hashCode();
				hash = 37 * hash + 5;
				hash = 53 * hash + this.getChangePct().hashCode();
				hash = 37 * hash + 6;
				hash = 53 * hash + this.getHigh().hashCode();
				hash = 37 * hash + 7;
				hash = 53 * hash + this.getLow().hashCode();
				hash = 37 * hash + 8;
				hash = 53 * hash + this.getOpen().hashCode();
				hash = 37 * hash + 9;
				hash = 53 * hash + this.getPreClose().hashCode();
				hash = 37 * hash + 10;
				hash = 53 * hash + this.getSwing().hashCode();
				hash = 37 * hash + 11;
				hash = 53 * hash + this.getTurnover().hashCode();
				hash = 37 * hash + 12;
				hash = 53 * hash + this.getUpNum().hashCode();
				hash = 37 * hash + 13;
				hash = 53 * hash + this.getEvenNum().hashCode();
				hash = 37 * hash + 14;
				hash = 53 * hash + this.getDownNum().hashCode();
				hash = 37 * hash + 15;
				hash = 53 * hash + this.getComplexStatus().hashCode();
				hash = 37 * hash + 16;
				hash = 53 * hash + this.secType_;
				hash = 37 * hash + 17;
				hash = 53 * hash + this.getForwardPe().hashCode();
				hash = 37 * hash + 18;
				hash = 53 * hash + this.getPe().hashCode();
				hash = 29 * hash + this.unknownFields.hashCode();
				this.memoizedHashCode = hash;
				return hash;
			}
		}

		public static HkIdxQuot.HkIdxQuotMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static HkIdxQuot.HkIdxQuotMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static HkIdxQuot.HkIdxQuotMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static HkIdxQuot.HkIdxQuotMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static HkIdxQuot.HkIdxQuotMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static HkIdxQuot.HkIdxQuotMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static HkIdxQuot.HkIdxQuotMsg parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static HkIdxQuot.HkIdxQuotMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static HkIdxQuot.HkIdxQuotMsg parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static HkIdxQuot.HkIdxQuotMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static HkIdxQuot.HkIdxQuotMsg parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static HkIdxQuot.HkIdxQuotMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		@Override
		public HkIdxQuot.HkIdxQuotMsg.Builder newBuilderForType() {
			return newBuilder();
		}

		public static HkIdxQuot.HkIdxQuotMsg.Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static HkIdxQuot.HkIdxQuotMsg.Builder newBuilder(HkIdxQuot.HkIdxQuotMsg prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		@Override
		public HkIdxQuot.HkIdxQuotMsg.Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new HkIdxQuot.HkIdxQuotMsg.Builder()
					: (new HkIdxQuot.HkIdxQuotMsg.Builder()).mergeFrom(this);
		}

		@Override
		protected HkIdxQuot.HkIdxQuotMsg.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new HkIdxQuot.HkIdxQuotMsg.Builder(parent);
		}

		public static HkIdxQuot.HkIdxQuotMsg getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<HkIdxQuot.HkIdxQuotMsg> parser() {
			return PARSER;
		}

		@Override
		public Parser<HkIdxQuot.HkIdxQuotMsg> getParserForType() {
			return PARSER;
		}

		@Override
		public HkIdxQuot.HkIdxQuotMsg getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		static {
			DEFAULT_INSTANCE = new HkIdxQuot.HkIdxQuotMsg();
			PARSER = new AbstractParser<HkIdxQuot.HkIdxQuotMsg>() {
				@Override
				public HkIdxQuot.HkIdxQuotMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
					return new HkIdxQuot.HkIdxQuotMsg(input, extensionRegistry);
				}
			};
		}

		public static final class Builder extends GeneratedMessageV3.Builder<HkIdxQuot.HkIdxQuotMsg.Builder>
				implements HkIdxQuot.HkIdxQuotMsgOrBuilder {
			private Object assetId_;
			private long timestamp_;
			private Object price_;
			private Object change_;
			private Object changePct_;
			private Object high_;
			private Object low_;
			private Object open_;
			private Object preClose_;
			private Object swing_;
			private Object turnover_;
			private Object upNum_;
			private Object evenNum_;
			private Object downNum_;
			private Object complexStatus_;
			private int secType_;
			private Object forwardPe_;
			private Object pe_;

			public static final Descriptors.Descriptor getDescriptor() {
				return HkIdxQuot.internal_static_com_zenrira_push_probuf_HkIdxQuotMsg_descriptor;
			}

			@Override
			protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return HkIdxQuot.internal_static_com_zenrira_push_probuf_HkIdxQuotMsg_fieldAccessorTable
						.ensureFieldAccessorsInitialized(HkIdxQuot.HkIdxQuotMsg.class,
								HkIdxQuot.HkIdxQuotMsg.Builder.class);
			}

			private Builder() {
				this.assetId_ = "";
				this.price_ = "";
				this.change_ = "";
				this.changePct_ = "";
				this.high_ = "";
				this.low_ = "";
				this.open_ = "";
				this.preClose_ = "";
				this.swing_ = "";
				this.turnover_ = "";
				this.upNum_ = "";
				this.evenNum_ = "";
				this.downNum_ = "";
				this.complexStatus_ = "";
				this.secType_ = 0;
				this.forwardPe_ = "";
				this.pe_ = "";
				this.maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
				this.assetId_ = "";
				this.price_ = "";
				this.change_ = "";
				this.changePct_ = "";
				this.high_ = "";
				this.low_ = "";
				this.open_ = "";
				this.preClose_ = "";
				this.swing_ = "";
				this.turnover_ = "";
				this.upNum_ = "";
				this.evenNum_ = "";
				this.downNum_ = "";
				this.complexStatus_ = "";
				this.secType_ = 0;
				this.forwardPe_ = "";
				this.pe_ = "";
				this.maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (HkIdxQuot.HkIdxQuotMsg.alwaysUseFieldBuilders) {
					;
				}

			}

			@Override
			public HkIdxQuot.HkIdxQuotMsg.Builder clear() {
				super.clear();
				this.assetId_ = "";
				this.timestamp_ = 0L;
				this.price_ = "";
				this.change_ = "";
				this.changePct_ = "";
				this.high_ = "";
				this.low_ = "";
				this.open_ = "";
				this.preClose_ = "";
				this.swing_ = "";
				this.turnover_ = "";
				this.upNum_ = "";
				this.evenNum_ = "";
				this.downNum_ = "";
				this.complexStatus_ = "";
				this.secType_ = 0;
				this.forwardPe_ = "";
				this.pe_ = "";
				return this;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return HkIdxQuot.internal_static_com_zenrira_push_probuf_HkIdxQuotMsg_descriptor;
			}

			@Override
			public HkIdxQuot.HkIdxQuotMsg getDefaultInstanceForType() {
				return HkIdxQuot.HkIdxQuotMsg.getDefaultInstance();
			}

			@Override
			public HkIdxQuot.HkIdxQuotMsg build() {
				HkIdxQuot.HkIdxQuotMsg result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				} else {
					return result;
				}
			}

			@Override
			public HkIdxQuot.HkIdxQuotMsg buildPartial() {
				HkIdxQuot.HkIdxQuotMsg result = new HkIdxQuot.HkIdxQuotMsg(this);
				result.assetId_ = this.assetId_;
				result.timestamp_ = this.timestamp_;
				result.price_ = this.price_;
				result.change_ = this.change_;
				result.changePct_ = this.changePct_;
				result.high_ = this.high_;
				result.low_ = this.low_;
				result.open_ = this.open_;
				result.preClose_ = this.preClose_;
				result.swing_ = this.swing_;
				result.turnover_ = this.turnover_;
				result.upNum_ = this.upNum_;
				result.evenNum_ = this.evenNum_;
				result.downNum_ = this.downNum_;
				result.complexStatus_ = this.complexStatus_;
				result.secType_ = this.secType_;
				result.forwardPe_ = this.forwardPe_;
				result.pe_ = this.pe_;
				this.onBuilt();
				return result;
			}

			@Override
			public HkIdxQuot.HkIdxQuotMsg.Builder clone() {
				return super.clone();
			}

			@Override
			public HkIdxQuot.HkIdxQuotMsg.Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return super.setField(field, value);
			}

			@Override
			public HkIdxQuot.HkIdxQuotMsg.Builder clearField(Descriptors.FieldDescriptor field) {
				return super.clearField(field);
			}

			@Override
			public HkIdxQuot.HkIdxQuotMsg.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return super.clearOneof(oneof);
			}

			@Override
			public HkIdxQuot.HkIdxQuotMsg.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index,
					Object value) {
				return super.setRepeatedField(field, index, value);
			}

			@Override
			public HkIdxQuot.HkIdxQuotMsg.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return super.addRepeatedField(field, value);
			}

			@Override
			public HkIdxQuot.HkIdxQuotMsg.Builder mergeFrom(Message other) {
				if (other instanceof HkIdxQuot.HkIdxQuotMsg) {
					return this.mergeFrom((HkIdxQuot.HkIdxQuotMsg) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder mergeFrom(HkIdxQuot.HkIdxQuotMsg other) {
				if (other == HkIdxQuot.HkIdxQuotMsg.getDefaultInstance()) {
					return this;
				} else {
					if (!other.getAssetId().isEmpty()) {
						this.assetId_ = other.assetId_;
						this.onChanged();
					}

					if (other.getTimestamp() != 0L) {
						this.setTimestamp(other.getTimestamp());
					}

					if (!other.getPrice().isEmpty()) {
						this.price_ = other.price_;
						this.onChanged();
					}

					if (!other.getChange().isEmpty()) {
						this.change_ = other.change_;
						this.onChanged();
					}

					if (!other.getChangePct().isEmpty()) {
						this.changePct_ = other.changePct_;
						this.onChanged();
					}

					if (!other.getHigh().isEmpty()) {
						this.high_ = other.high_;
						this.onChanged();
					}

					if (!other.getLow().isEmpty()) {
						this.low_ = other.low_;
						this.onChanged();
					}

					if (!other.getOpen().isEmpty()) {
						this.open_ = other.open_;
						this.onChanged();
					}

					if (!other.getPreClose().isEmpty()) {
						this.preClose_ = other.preClose_;
						this.onChanged();
					}

					if (!other.getSwing().isEmpty()) {
						this.swing_ = other.swing_;
						this.onChanged();
					}

					if (!other.getTurnover().isEmpty()) {
						this.turnover_ = other.turnover_;
						this.onChanged();
					}

					if (!other.getUpNum().isEmpty()) {
						this.upNum_ = other.upNum_;
						this.onChanged();
					}

					if (!other.getEvenNum().isEmpty()) {
						this.evenNum_ = other.evenNum_;
						this.onChanged();
					}

					if (!other.getDownNum().isEmpty()) {
						this.downNum_ = other.downNum_;
						this.onChanged();
					}

					if (!other.getComplexStatus().isEmpty()) {
						this.complexStatus_ = other.complexStatus_;
						this.onChanged();
					}

					if (other.secType_ != 0) {
						this.setSecTypeValue(other.getSecTypeValue());
					}

					if (!other.getForwardPe().isEmpty()) {
						this.forwardPe_ = other.forwardPe_;
						this.onChanged();
					}

					if (!other.getPe().isEmpty()) {
						this.pe_ = other.pe_;
						this.onChanged();
					}

					this.mergeUnknownFields(other.unknownFields);
					this.onChanged();
					return this;
				}
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public HkIdxQuot.HkIdxQuotMsg.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				HkIdxQuot.HkIdxQuotMsg parsedMessage = null;

				try {
					parsedMessage = (HkIdxQuot.HkIdxQuotMsg) HkIdxQuot.HkIdxQuotMsg.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (HkIdxQuot.HkIdxQuotMsg) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}

				}

				return this;
			}

			@Override
			public String getAssetId() {
				Object ref = this.assetId_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.assetId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getAssetIdBytes() {
				Object ref = this.assetId_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.assetId_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setAssetId(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.assetId_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearAssetId() {
				this.assetId_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getAssetId();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setAssetIdBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.assetId_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public long getTimestamp() {
				return this.timestamp_;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setTimestamp(long value) {
				this.timestamp_ = value;
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearTimestamp() {
				this.timestamp_ = 0L;
				this.onChanged();
				return this;
			}

			@Override
			public String getPrice() {
				Object ref = this.price_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.price_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getPriceBytes() {
				Object ref = this.price_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.price_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setPrice(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.price_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearPrice() {
				this.price_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getPrice();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setPriceBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.price_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getChange() {
				Object ref = this.change_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.change_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getChangeBytes() {
				Object ref = this.change_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.change_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setChange(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.change_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearChange() {
				this.change_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getChange();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setChangeBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.change_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getChangePct() {
				Object ref = this.changePct_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.changePct_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getChangePctBytes() {
				Object ref = this.changePct_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.changePct_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setChangePct(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.changePct_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearChangePct() {
				this.changePct_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getChangePct();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setChangePctBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.changePct_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getHigh() {
				Object ref = this.high_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.high_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getHighBytes() {
				Object ref = this.high_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.high_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setHigh(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.high_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearHigh() {
				this.high_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getHigh();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setHighBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.high_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getLow() {
				Object ref = this.low_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.low_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getLowBytes() {
				Object ref = this.low_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.low_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setLow(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.low_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearLow() {
				this.low_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getLow();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setLowBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.low_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getOpen() {
				Object ref = this.open_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.open_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getOpenBytes() {
				Object ref = this.open_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.open_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setOpen(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.open_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearOpen() {
				this.open_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getOpen();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setOpenBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.open_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getPreClose() {
				Object ref = this.preClose_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.preClose_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getPreCloseBytes() {
				Object ref = this.preClose_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.preClose_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setPreClose(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.preClose_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearPreClose() {
				this.preClose_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getPreClose();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setPreCloseBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.preClose_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getSwing() {
				Object ref = this.swing_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.swing_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getSwingBytes() {
				Object ref = this.swing_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.swing_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setSwing(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.swing_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearSwing() {
				this.swing_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getSwing();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setSwingBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.swing_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getTurnover() {
				Object ref = this.turnover_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.turnover_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getTurnoverBytes() {
				Object ref = this.turnover_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.turnover_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setTurnover(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.turnover_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearTurnover() {
				this.turnover_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getTurnover();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setTurnoverBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.turnover_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getUpNum() {
				Object ref = this.upNum_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.upNum_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getUpNumBytes() {
				Object ref = this.upNum_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.upNum_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setUpNum(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.upNum_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearUpNum() {
				this.upNum_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getUpNum();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setUpNumBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.upNum_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getEvenNum() {
				Object ref = this.evenNum_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.evenNum_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getEvenNumBytes() {
				Object ref = this.evenNum_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.evenNum_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setEvenNum(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.evenNum_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearEvenNum() {
				this.evenNum_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getEvenNum();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setEvenNumBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.evenNum_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getDownNum() {
				Object ref = this.downNum_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.downNum_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getDownNumBytes() {
				Object ref = this.downNum_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.downNum_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setDownNum(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.downNum_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearDownNum() {
				this.downNum_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getDownNum();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setDownNumBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.downNum_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getComplexStatus() {
				Object ref = this.complexStatus_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.complexStatus_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getComplexStatusBytes() {
				Object ref = this.complexStatus_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.complexStatus_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setComplexStatus(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.complexStatus_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearComplexStatus() {
				this.complexStatus_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getComplexStatus();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setComplexStatusBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.complexStatus_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public int getSecTypeValue() {
				return this.secType_;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setSecTypeValue(int value) {
				this.secType_ = value;
				this.onChanged();
				return this;
			}

			@Override
			public PushCommonDefine.SecType getSecType() {
				PushCommonDefine.SecType result = PushCommonDefine.SecType.valueOf(this.secType_);
				return result == null ? PushCommonDefine.SecType.UNRECOGNIZED : result;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setSecType(PushCommonDefine.SecType value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.secType_ = value.getNumber();
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearSecType() {
				this.secType_ = 0;
				this.onChanged();
				return this;
			}

			@Override
			public String getForwardPe() {
				Object ref = this.forwardPe_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.forwardPe_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getForwardPeBytes() {
				Object ref = this.forwardPe_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.forwardPe_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setForwardPe(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.forwardPe_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearForwardPe() {
				this.forwardPe_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getForwardPe();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setForwardPeBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.forwardPe_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public String getPe() {
				Object ref = this.pe_;
				if (!(ref instanceof String)) {
					ByteString bytes = (ByteString) ref;
					String s = bytes.toStringUtf8();
					this.pe_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getPeBytes() {
				Object ref = this.pe_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String) ref);
					this.pe_ = bytes;
					return bytes;
				} else {
					return (ByteString) ref;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setPe(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.pe_ = value;
					this.onChanged();
					return this;
				}
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder clearPe() {
				this.pe_ = HkIdxQuot.HkIdxQuotMsg.getDefaultInstance().getPe();
				this.onChanged();
				return this;
			}

			public HkIdxQuot.HkIdxQuotMsg.Builder setPeBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					HkIdxQuot.HkIdxQuotMsg.checkByteStringIsUtf8(value);
					this.pe_ = value;
					this.onChanged();
					return this;
				}
			}

			@Override
			public final HkIdxQuot.HkIdxQuotMsg.Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return super.setUnknownFieldsProto3(unknownFields);
			}

			@Override
			public final HkIdxQuot.HkIdxQuotMsg.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return super.mergeUnknownFields(unknownFields);
			}
		}
	}

	public interface HkIdxQuotMsgOrBuilder extends MessageOrBuilder {
		String getAssetId();

		ByteString getAssetIdBytes();

		long getTimestamp();

		String getPrice();

		ByteString getPriceBytes();

		String getChange();

		ByteString getChangeBytes();

		String getChangePct();

		ByteString getChangePctBytes();

		String getHigh();

		ByteString getHighBytes();

		String getLow();

		ByteString getLowBytes();

		String getOpen();

		ByteString getOpenBytes();

		String getPreClose();

		ByteString getPreCloseBytes();

		String getSwing();

		ByteString getSwingBytes();

		String getTurnover();

		ByteString getTurnoverBytes();

		String getUpNum();

		ByteString getUpNumBytes();

		String getEvenNum();

		ByteString getEvenNumBytes();

		String getDownNum();

		ByteString getDownNumBytes();

		String getComplexStatus();

		ByteString getComplexStatusBytes();

		int getSecTypeValue();

		PushCommonDefine.SecType getSecType();

		String getForwardPe();

		ByteString getForwardPeBytes();

		String getPe();

		ByteString getPeBytes();
	}
}
