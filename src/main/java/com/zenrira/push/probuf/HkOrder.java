package com.zenrira.push.probuf;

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
import com.zenrira.push.probuf.PushCommonDefine.Order;
import com.zenrira.push.probuf.PushCommonDefine.OrderOrBuilder;
import com.zenrira.push.probuf.PushCommonDefine.SecType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;

public final class HkOrder {
	
	private static final Descriptors.Descriptor 
    internal_static_com_zenrira_push_probuf_HkOrderMsg_descriptor;
  
	private static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable 
    internal_static_com_zenrira_push_probuf_HkOrderMsg_fieldAccessorTable;
	
	private static com.google.protobuf.Descriptors.FileDescriptor 
    descriptor;
	
	public static void registerAllExtensions(ExtensionRegistry registry) {
		
		registerAllExtensions((ExtensionRegistryLite) registry);
	}
	
	public interface HkOrderMsgOrBuilder extends MessageOrBuilder {
		
		String getAssetId();
		ByteString getAssetIdBytes();
		
		String getPreClose();
		ByteString getPreCloseBytes();
		
	    java.util.List<Order> 
	        getBuysList();

	    Order getBuys(int index);
	    
	    int getBuysCount();
	    
	    java.util.List<? extends OrderOrBuilder> 
	        getBuysOrBuilderList();
	    
	    OrderOrBuilder getBuysOrBuilder(
	        int index);

	    java.util.List<Order> 
	        getSellsList();

	    Order getSells(int index);
	    
	    int getSellsCount();
	    
	    java.util.List<? extends OrderOrBuilder> 
	        getSellsOrBuilderList();
	    
	    OrderOrBuilder getSellsOrBuilder(
	        int index);
	 
	    int getSecTypeValue();
	    SecType getSecType();

	}
	
	public static final class HkOrderMsg extends GeneratedMessageV3 implements HkOrderMsgOrBuilder {
		
		private static final long serialVersionUID = 0L;
		public static final int ASSETID_FIELD_NUMBER = 1;
	    public static final int PRECLOSE_FIELD_NUMBER = 2;
	    public static final int BUYS_FIELD_NUMBER = 3;
	    public static final int SELLS_FIELD_NUMBER = 4;
	    public static final int SECTYPE_FIELD_NUMBER = 5;
		
		private int bitField0_;
		private volatile Object assetId_;
		private volatile Object preClose_;
	    private java.util.List<Order> buys_;
	    private java.util.List<Order> sells_;
	    private int secType_;
	    
		private byte memoizedIsInitialized = -1;
		
		private HkOrderMsg(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}
		
		private HkOrderMsg() {
			assetId_ = "";
			preClose_ = "";
			buys_ = Collections.emptyList();
		    sells_ = Collections.emptyList();
		    secType_ = 0;
		}
		
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}
		
		private HkOrderMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			
			this();

			if (extensionRegistry == null) {
				throw new NullPointerException();
			}

			int mutable_bitField0_ = 0;
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			
			try {
				
				boolean done = false;

				while (!done) {
					
					int tag = input.readTag();
					
					switch (tag) {
					case 0:
						done = true;
						break;
					case 10: {
							String s = input.readStringRequireUtf8();
					        assetId_ = s;
							break;
					}
					case 18: {
							String s = input.readStringRequireUtf8();
							preClose_ = s;
							break;
					}
					case 26: {
						
					        if (((mutable_bitField0_ & 0x00000004) != 0x00000004)) {
					        	buys_ = new java.util.ArrayList<Order>();
					          	mutable_bitField0_ |= 0x00000004;
					        }
					        buys_.add(
					        input.readMessage(
					          	Order.parser(),
					            	extensionRegistry));
					        break;
					}
					case 34: {
						
					        if (((mutable_bitField0_ & 0x00000008) != 0x00000008)) {
					        	sells_ = new java.util.ArrayList<Order>();
					        	mutable_bitField0_ |= 0x00000008;
					        }
					        sells_.add(
					        input.readMessage(
					        	Order.parser(),
					            	extensionRegistry));
					        break;
					}
					case 40: {
						
					        int rawValue = input.readEnum();

					        secType_ = rawValue;
					        break;
					}
					default: {
					        if (!parseUnknownFieldProto3(
					            input, unknownFields, extensionRegistry, tag)) {
					        	done = true;
					        }
					        break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (java.io.IOException e) {
				throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
			} finally {
				if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
					buys_ = Collections.unmodifiableList(buys_);
				}
				if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
					sells_ = Collections.unmodifiableList(sells_);
				}
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}
		
		public static final Descriptors.Descriptor getDescriptor() {
			return HkOrder.internal_static_com_zenrira_push_probuf_HkOrderMsg_descriptor;
		}
		
		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return HkOrder.internal_static_com_zenrira_push_probuf_HkOrderMsg_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
				              HkOrderMsg.class, HkOrderMsg.Builder.class);
		}
		
		@Override
		public String getAssetId() {
			Object ref = assetId_;
	    	if (ref instanceof String) {
	    		return (String) ref;
	    	} else {
	    		ByteString bs = (ByteString) ref;
	    		String s = bs.toStringUtf8();
	    		assetId_ = s;
	    		return s;
	    	}
		}
		@Override
		public ByteString getAssetIdBytes() {
			Object ref = assetId_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				assetId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		
		@Override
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
		@Override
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
		
		@Override
		public java.util.List<Order> getBuysList() {
			return buys_;
		}
		@Override
		public java.util.List<? extends OrderOrBuilder> 
		      getBuysOrBuilderList() {
		    return buys_;
		}
		@Override
		public int getBuysCount() {
		    return buys_.size();
		}
		@Override
		public Order getBuys(int index) {
		    return buys_.get(index);
		}
		@Override
		public OrderOrBuilder getBuysOrBuilder(
		      int index) {
		    return buys_.get(index);
		}

		@Override
		public java.util.List<Order> getSellsList() {
			return sells_;
		}
		@Override
		public java.util.List<? extends OrderOrBuilder> 
			getSellsOrBuilderList() {
		    	return sells_;
		}
		@Override
		public int getSellsCount() {
		    	return sells_.size();
		}
		@Override
		public Order getSells(int index) {
		    return sells_.get(index);
		}
		@Override
		public OrderOrBuilder getSellsOrBuilder(
		      	int index) {
		    return sells_.get(index);
		}
		
		@Override
		public int getSecTypeValue() {
	        return secType_;
	    }
        @Override
	    public SecType getSecType() {
	        @SuppressWarnings("deprecation")
			SecType result = SecType.valueOf(secType_);
	        return result == null ? SecType.UNRECOGNIZED : result;
	    }
		
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}

			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			
			if (!getAssetIdBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 1, assetId_);
		    }
			if (!getPreCloseBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 2, preClose_);
		    }
			
		    for (int i = 0; i < buys_.size(); i++) {
		        output.writeMessage(3, buys_.get(i));
		    }
		    for (int i = 0; i < sells_.size(); i++) {
		        output.writeMessage(4, sells_.get(i));
		    }
		    if (secType_ != SecType.STK.getNumber()) {
		        output.writeEnum(5, secType_);
		    }
		    unknownFields.writeTo(output);
		}
		
		@Override
		public int getSerializedSize() {
			int size = memoizedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (!getAssetIdBytes().isEmpty()) {
				size = GeneratedMessageV3.computeStringSize(1, assetId_);
			}
			if (!getPreCloseBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(2, preClose_);
			}
			for (int i = 0; i < buys_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(3, buys_.get(i));
			}
			for (int i = 0; i < sells_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(4, sells_.get(i));
			}
			if (secType_ != SecType.STK.getNumber()) {
				size += CodedOutputStream.computeEnumSize(5, secType_);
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
			if (!(obj instanceof HkOrderMsg)) {
				return super.equals(obj);
			}
			HkOrderMsg other = (HkOrderMsg) obj;

			boolean result = true;
			result = result && getAssetId()
					.equals(other.getAssetId());
			
			result = result && getPreClose()
					.equals(other.getPreClose());
			
			result = result && getBuysList()
		        .equals(other.getBuysList());
			
			result = result && getSellsList()
					.equals(other.getSellsList());
			
			result = result && secType_ == other.secType_;
			
			result = result && unknownFields.equals(other.unknownFields);
			return result;
		}
		  
		  @Override
		  public int hashCode() {
			  
			    if (memoizedHashCode != 0) {
			        return memoizedHashCode;
			    }
				int hash = 779;
				hash = (37 * hash) + getDescriptor().hashCode();
				hash = (37 * hash) + ASSETID_FIELD_NUMBER;
				hash = (53 * hash) + getAssetId().hashCode();
				hash = (37 * hash) + PRECLOSE_FIELD_NUMBER;
			    hash = (53 * hash) + getPreClose().hashCode();
			    
			    if (getBuysCount() > 0) {
			        hash = (37 * hash) + BUYS_FIELD_NUMBER;
			        hash = (53 * hash) + getBuysList().hashCode();
			    }
			    if (getSellsCount() > 0) {
			        hash = (37 * hash) + SELLS_FIELD_NUMBER;
			        hash = (53 * hash) + getSellsList().hashCode();
			    }
			    hash = (37 * hash) + SECTYPE_FIELD_NUMBER;
			    hash = (53 * hash) + secType_;
			    
			    hash = (29 * hash) + unknownFields.hashCode();
			    memoizedHashCode = hash;
			    return hash;
		 }
	      
		    public static HkOrderMsg parseFrom(
		        ByteBuffer data)
		        throws InvalidProtocolBufferException {
		      return PARSER.parseFrom(data);
		    }
		    public static HkOrderMsg parseFrom(
		        ByteBuffer data,
		        ExtensionRegistryLite extensionRegistry)
		        throws InvalidProtocolBufferException {
		      return PARSER.parseFrom(data, extensionRegistry);
		    }
		    public static HkOrderMsg parseFrom(
		        ByteString data)
		        throws InvalidProtocolBufferException {
		      return PARSER.parseFrom(data);
		    }
		    public static HkOrderMsg parseFrom(
		        ByteString data,
		        ExtensionRegistryLite extensionRegistry)
		        throws InvalidProtocolBufferException {
		      return PARSER.parseFrom(data, extensionRegistry);
		    }
		    public static HkOrderMsg parseFrom(byte[] data)
		        throws InvalidProtocolBufferException {
		      return PARSER.parseFrom(data);
		    }
		    public static HkOrderMsg parseFrom(
		        byte[] data,
		        ExtensionRegistryLite extensionRegistry)
		        throws InvalidProtocolBufferException {
		      return PARSER.parseFrom(data, extensionRegistry);
		    }
		    public static HkOrderMsg parseFrom(InputStream input)
		        throws IOException {
		      return GeneratedMessageV3
		          .parseWithIOException(PARSER, input);
		    }
		    public static HkOrderMsg parseFrom(
		        InputStream input,
		        ExtensionRegistryLite extensionRegistry)
		        throws IOException {
		      return GeneratedMessageV3
		          .parseWithIOException(PARSER, input, extensionRegistry);
		    }

		    public static HkOrderMsg parseDelimitedFrom(InputStream input)
		        throws IOException {
		      return GeneratedMessageV3
		          .parseDelimitedWithIOException(PARSER, input);
		    }
		    public static HkOrderMsg parseDelimitedFrom(
		        InputStream input,
		        ExtensionRegistryLite extensionRegistry)
		        throws IOException {
		      return GeneratedMessageV3
		          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		    }
		    public static HkOrderMsg parseFrom(
		        CodedInputStream input)
		        throws IOException {
		      return GeneratedMessageV3
		          .parseWithIOException(PARSER, input);
		    }
		    public static HkOrderMsg parseFrom(
		        CodedInputStream input,
		        ExtensionRegistryLite extensionRegistry)
		        throws IOException {
		      return GeneratedMessageV3
		          .parseWithIOException(PARSER, input, extensionRegistry);
		    }
		    
		    @Override
		    public Builder newBuilderForType() { return newBuilder(); }
		    public static Builder newBuilder() {
		      return DEFAULT_INSTANCE.toBuilder();
		    }
		    public static Builder newBuilder(HkOrderMsg prototype) {
		      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		    }
		    @Override
		    public Builder toBuilder() {
		      return this == DEFAULT_INSTANCE
		          ? new Builder() : new Builder().mergeFrom(this);
		    }
		    @Override
		    protected Builder newBuilderForType(
		        BuilderParent parent) {
		      Builder builder = new Builder(parent);
		      return builder;
		    }
		    public static HkOrderMsg getDefaultInstance() {
		      return DEFAULT_INSTANCE;
		    }

		    public static Parser<HkOrderMsg> parser() {
		      return PARSER;
		    }

		    @Override
		    public Parser<HkOrderMsg> getParserForType() {
		      return PARSER;
		    }

		    @Override
		    public HkOrderMsg getDefaultInstanceForType() {
		      return DEFAULT_INSTANCE;
		    }
		    
		    private static final HkOrderMsg DEFAULT_INSTANCE;
		    static {
		      DEFAULT_INSTANCE = new HkOrderMsg();
		    }

		    private static final Parser<HkOrderMsg>PARSER = new AbstractParser<HkOrderMsg>() {
		      @Override
		      public HkOrderMsg parsePartialFrom(
		    		  CodedInputStream input,
		    		  ExtensionRegistryLite extensionRegistry)
		          throws InvalidProtocolBufferException {
		        return new HkOrderMsg(input, extensionRegistry);
		      }
		    };
		 
		    public static final class Builder extends GeneratedMessageV3.Builder<Builder>
		        implements HkOrderMsgOrBuilder {
		    	
		        private int bitField0_;
		        private Object assetId_ = "";
		        private Object preClose_ = "";
		        private java.util.List<Order> buys_ = Collections.emptyList();
		        private RepeatedFieldBuilderV3<Order, Order.Builder, OrderOrBuilder> buysBuilder_;
		        private java.util.List<Order> sells_ = Collections.emptyList();
		        private RepeatedFieldBuilderV3<Order, Order.Builder, OrderOrBuilder> sellsBuilder_;
		        
		        private int secType_ = 0;
		        
		        public static final Descriptors.Descriptor getDescriptor() {
		          return HkOrder.internal_static_com_zenrira_push_probuf_HkOrderMsg_descriptor;
		        }

		        @Override
		        protected FieldAccessorTable internalGetFieldAccessorTable() {
		          return HkOrder.internal_static_com_zenrira_push_probuf_HkOrderMsg_fieldAccessorTable
		              .ensureFieldAccessorsInitialized(
		                  HkOrderMsg.class, HkOrderMsg.Builder.class);
		        }

		        private Builder() {
		          maybeForceBuilderInitialization();
		        }

		        private Builder(
		            BuilderParent parent) {
		          super(parent);
		          maybeForceBuilderInitialization();
		        }
		        private void maybeForceBuilderInitialization() {
		          if (HkOrderMsg.alwaysUseFieldBuilders) {
		        	  getBuysFieldBuilder();
		        	  getSellsFieldBuilder();
		          }
		        }

		        @Override
		        public Builder clear() {
		          super.clear();
		          
		          assetId_ = "";
		          preClose_ = "";
		          
		          if (buysBuilder_ == null) {
		        	  buys_ = Collections.emptyList();
		        	  bitField0_ = (bitField0_ & ~0x00000004);
		          } else {
		        	  buysBuilder_.clear();
		          }
		          if (sellsBuilder_ == null) {
		              sells_ = Collections.emptyList();
		              bitField0_ = (bitField0_ & ~0x00000008);
		          } else {
		              sellsBuilder_.clear();
		          }
		          secType_ = 0;
		          return this;
		        }

		        @Override
		        public Descriptors.Descriptor getDescriptorForType() {
		          return HkOrder.internal_static_com_zenrira_push_probuf_HkOrderMsg_descriptor;
		        }

		        @Override
		        public HkOrderMsg getDefaultInstanceForType() {
		          return HkOrderMsg.getDefaultInstance();
		        }

		        @Override
		        public HkOrderMsg build() {
		          HkOrderMsg result = buildPartial();
		          if (!result.isInitialized()) {
		            throw newUninitializedMessageException(result);
		          }
		          return result;
		        }

		        @Override
		        public HkOrderMsg buildPartial() {
		          HkOrderMsg result = new HkOrderMsg(this);
		          int from_bitField0_ = bitField0_;
		          int to_bitField0_ = 0;
		          
		          result.assetId_ = assetId_;
		          result.preClose_ = preClose_;
		          
		          if (buysBuilder_ == null ) {
		        	  if (((bitField0_ & 0x00000004) == 0x00000004)) {
		        		  buys_ = Collections.unmodifiableList(buys_);
		        		  bitField0_ = (bitField0_ & ~0x00000004);
		        	  }
		        	  result.buys_ = buys_;
		          } else {
		        	  result.buys_ = buysBuilder_.build();
		          }
		          
		          if (sellsBuilder_ == null) {
		              if (((bitField0_ & 0x00000008) == 0x00000008)) {
		            	  sells_ = Collections.unmodifiableList(sells_);
		            	  bitField0_ = (bitField0_ & ~0x00000008);
		              }
		              result.sells_ = sells_;
		          } else {
		              result.sells_ = sellsBuilder_.build();
		          }
		          
		          result.secType_ = secType_;
		     
		          result.bitField0_ = to_bitField0_;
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
		            int index, Object value) {
		          return super.setRepeatedField(field, index, value);
		        }
		        @Override
		        public Builder addRepeatedField(
		            Descriptors.FieldDescriptor field,
		            Object value) {
		          return super.addRepeatedField(field, value);
		        }
		        @Override
		        public Builder mergeFrom(Message other) {
		          if (other instanceof HkOrderMsg) {
		            return mergeFrom((HkOrderMsg)other);
		          } else {
		            super.mergeFrom(other);
		            return this;
		          }
		        }

		        public Builder mergeFrom(HkOrderMsg other) {
		          if (other == HkOrderMsg.getDefaultInstance()) {
		            return this;
		          }
		          if (!other.getAssetId().isEmpty()) {
		            assetId_ = other.assetId_;
		            onChanged();
		          }
		          if (!other.getPreClose().isEmpty()) {
		            preClose_ = other.preClose_;
		            onChanged();
		          }
		          
		          if (buysBuilder_ == null) {
		        	  if (!other.buys_.isEmpty()) {
		        		 if (buys_.isEmpty()) {
		        			 buys_ = other.buys_;
		        			 bitField0_ = (bitField0_ & ~0x00000004);
		        		 } else {
		        			 ensureBuysIsMutable();
		        			 buys_.addAll(other.buys_);
		        		 }
		        		 onChanged();
		        	  }
		          } else {
		        	  if (!other.buys_.isEmpty()) {
		        		  if (buysBuilder_.isEmpty()) {
		        			  buysBuilder_.dispose();
		        			  buysBuilder_ = null;
		        			  buys_ = other.buys_;
		        			  bitField0_ = (bitField0_ & ~0x00000004);
		        			  buysBuilder_ = 
		        					  HkOrderMsg.alwaysUseFieldBuilders ? getBuysFieldBuilder() : null;
		        		  } else {
		        			  buysBuilder_.addAllMessages(other.buys_);
		        		  }
		        	  }
		          }
		          
		          if (sellsBuilder_ == null) {
		              if (!other.sells_.isEmpty()) {
		            	 if (sells_.isEmpty()) {
		            		 sells_ = other.sells_;
		            		 bitField0_ = (bitField0_ & ~0x00000008);
		            	 } else {
		            		 ensureSellsIsMutable();
		            		 sells_.addAll(other.sells_);
		            	 }
		            	 onChanged();
		              }
		          } else {
		              if (!other.sells_.isEmpty()) {
		             	  if (sellsBuilder_.isEmpty()) {
		            		  sellsBuilder_.dispose();
		            		  sellsBuilder_ = null;
		            		  sells_ = other.sells_;
		            		  bitField0_ = (bitField0_ & ~0x00000008);
		            		  sellsBuilder_ = 
		            				  HkOrderMsg.alwaysUseFieldBuilders ? getSellsFieldBuilder() : null;
		            	  } else {
		            		  sellsBuilder_.addAllMessages(other.sells_);
		            	  }
		              }
		          }
		          
				  if (other.secType_ != 0) {
				      setSecTypeValue(other.getSecTypeValue());
				  }
		          
		          this.mergeUnknownFields(other.unknownFields);
		          onChanged();
		          return this;
		        }
		 
		        @Override
		        public final boolean isInitialized() {
		          return true;
		        }

		        @Override
		        public Builder mergeFrom(
		            CodedInputStream input,
		            ExtensionRegistryLite extensionRegistry)
		            throws IOException {
		          HkOrderMsg parsedMessage = null;
		          try {
		            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
		          } catch (InvalidProtocolBufferException e) {
		            parsedMessage = (HkOrderMsg) e.getUnfinishedMessage();
		            throw e.unwrapIOException();
		          } finally {
		            if (parsedMessage != null) {
		              mergeFrom(parsedMessage);
		            }
		          }
		          return this;
		        }

		        @Override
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
		
		          @Override
		          public ByteString getAssetIdBytes() {
		        	  Object ref = assetId_;
		        	  if (ref instanceof String) {
		        		  ByteString b =  ByteString.copyFromUtf8((String) ref);
		        		  assetId_ = b;
		        		  return b;
		        	  } else {
		        		  return (ByteString) ref;
		        	  }
		          }
		          
		          public Builder setAssetId(String value) {
		        	  if (value == null) {
		        		  throw new NullPointerException();
		        	  }
		        
		        	  assetId_ = value;
		        	  onChanged();
		        	  return this;
		          }
		          
		          public Builder clearAssetId() {
		        	  assetId_ = getDefaultInstance().getAssetId();
		        	  onChanged();
		        	  return this;
		          }
		          
		          public Builder setAssetIdBytes(ByteString value) {
		        	  if (value == null) {
		        		  throw new NullPointerException();
		        	  }
		        
		        	  checkByteStringIsUtf8(value);
		        	  assetId_ = value;
		        	  onChanged();
		        	  return this;
		          }
		          
		          @Override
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
		
		          @Override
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
		          
		          public Builder setPreClose(String value) {
		        	  if (value == null) {
		        		  throw new NullPointerException();
		        	  }
		        
		        	  preClose_ = value;
		        	  onChanged();
		        	  return this;
		          }
		          public Builder clearPreClose() {
		        	  preClose_ = getDefaultInstance().getPreClose();
		        	  onChanged();
		        	  return this;
		          }
		          public Builder setPreCloseBytes(ByteString value) {
		        	  if (value == null) {
		        		  throw new NullPointerException();
		        	  }
		        
		        	  checkByteStringIsUtf8(value);
		        	  preClose_ = value;
		        	  onChanged();
		        	  return this;
		          }
		          
		          private void ensureBuysIsMutable() {
		        	  if ((bitField0_ & 0x00000004) != 0x00000004) {
		        		  buys_ = new ArrayList<Order>(buys_);
		        		  bitField0_ = (bitField0_ | 0x00000004);
		        	  }
		          }

		          @Override
		          public java.util.List<Order> getBuysList() {
		        	  if (buysBuilder_ == null) {
		        		  return Collections.unmodifiableList(buys_);
		        	  } else {
		        		  return buysBuilder_.getMessageList();
		        	  }	
		          }
		        
		          @Override
		          public int getBuysCount() {
		        	  if (buysBuilder_ == null) {
		        		  return buys_.size();
		        	  } else {
		        		  return buysBuilder_.getCount();
		        	  }
		          }
		        
		          @Override
		          public Order getBuys(int index) {
		        	  if (buysBuilder_ == null) {
		        		  return buys_.get(index);
		        	  } else {
		        		  return buysBuilder_.getMessage(index);
		        	  }
		          }
		          
		          public Builder setBuys(int index, Order value) {
		        	  if (buysBuilder_ == null) {
		        		  if (value == null) {
		        			  throw new NullPointerException();
		        		  }
		        		  ensureBuysIsMutable();
		        		  buys_.set(index, value);
		        		  onChanged();
		        	  } else {
		        		  buysBuilder_.setMessage(index, value);
		        	  }
		        	  return this;
		          }
		          
		          public Builder setBuys(int index, Order.Builder builderForValue) {
		        	  if (buysBuilder_ == null) {
		        		  ensureBuysIsMutable();
		        		  buys_.set(index, builderForValue.build());
		        		  onChanged();
		        	  } else {
		        		  buysBuilder_.setMessage(index, builderForValue.build());
		        	  }
		        	  return this;
		          }
		          
		          public Builder addBuys(Order value) {
		        	  if (buysBuilder_ == null) {
		        		  if (value == null) {
		        			  throw new NullPointerException();
		        		  }
		        		  ensureBuysIsMutable();
		        		  buys_.add(value);
		        		  onChanged();
		        	  } else {
		        		  buysBuilder_.addMessage(value);
		        	  }
		        	  return this;
		          }
		          
		          public Builder addBuys(int index, Order value) {
		        	  if (buysBuilder_ == null) {
		        		  if (value == null) {
		        			  throw new NullPointerException();
		        		  }
		        		  ensureBuysIsMutable();
		        		  buys_.add(index, value);
		        		  onChanged();
		        	  } else {
		        		  buysBuilder_.addMessage(index, value);
		        	  }
		        	  return this;
		          }
		          
		          public Builder addBuys(Order.Builder builderForValue) {
		        	  if (buysBuilder_ == null) {
		        		  ensureBuysIsMutable();
		        		  buys_.add(builderForValue.build());
		        		  onChanged();
		        	  } else {
		        		  buysBuilder_.addMessage(builderForValue.build());
		        	  }
		        	  return this;
		          }
		          
		          public Builder addBuys(int index, Order.Builder builderForValue) {
		        	  if (buysBuilder_ == null) {
		        		  ensureBuysIsMutable();
		        		  buys_.add(index, builderForValue.build());
		        		  onChanged();
		        	  } else {
		        		  buysBuilder_.addMessage(index, builderForValue.build());
		        	  }
		        	  return this;
		          }
		          
		          public Builder addAllBuys(Iterable<? extends Order> values) {
		        	  if (buysBuilder_ == null) {
		        		  ensureBuysIsMutable();
		        		  com.google.protobuf.AbstractMessageLite.Builder.addAll(values, buys_);
		        		  onChanged();
		        	  } else {
		        		  buysBuilder_.addAllMessages(values);
		        	  }
		        	  return this;
		          }
		          
		          public Builder clearBuys() {
		        	  if (buysBuilder_ == null) {
		        		  buys_ = Collections.emptyList();
		        		  bitField0_ = (bitField0_ & ~0x00000004);
		        		  onChanged();
		        	  } else {
		        		  buysBuilder_.clear();
		        	  }
		        	  return this;
		          }
		          
		          public Builder removeBuys(int index) {
		        	  if (buysBuilder_ == null) {
		        		  ensureBuysIsMutable();
		        		  buys_.remove(index);
		        		  onChanged();
		        	  } else {
		        		  buysBuilder_.remove(index);
		        	  }
		        	  return this;
		          }
		          
		          public Order.Builder getBuysBuilder(
		        	      int index) {
		        	    return getBuysFieldBuilder().getBuilder(index);
		          }
		        
		          @Override
		          public OrderOrBuilder getBuysOrBuilder(
		        	      int index) {
		        	    if (buysBuilder_ == null) {
		        	      return buys_.get(index);  } else {
		        	      return buysBuilder_.getMessageOrBuilder(index);
		        	    }
		          }
		        
		          @Override
		          public java.util.List<? extends OrderOrBuilder> 
		               getBuysOrBuilderList() {
		        	    if (buysBuilder_ != null) {
		        	      return buysBuilder_.getMessageOrBuilderList();
		        	    } else {
		        	      return Collections.unmodifiableList(buys_);
		        	    }
		          }
		          
		          public Order.Builder addBuysBuilder() {
		        	    return getBuysFieldBuilder().addBuilder(
		        	        Order.getDefaultInstance());
		          }
		          
		          public Order.Builder addBuysBuilder(
		        	      int index) {
		        	    return getBuysFieldBuilder().addBuilder(
		        	        index, Order.getDefaultInstance());
		          }
		          
		          public java.util.List<Order.Builder> 
		               getBuysBuilderList() {
		        	    return getBuysFieldBuilder().getBuilderList();
		          }
		          
		          private RepeatedFieldBuilderV3<
		                  Order, Order.Builder, OrderOrBuilder> 
		                  getBuysFieldBuilder() {
		        	    if (buysBuilder_ == null) {
		        	      buysBuilder_ = new RepeatedFieldBuilderV3<
		        	          Order, Order.Builder, OrderOrBuilder>(
		        	              buys_,
		        	              ((bitField0_ & 0x00000004) == 0x00000004),
		        	              getParentForChildren(),
		        	              isClean());
		        	      buys_ = null;
		        	    }
		        	    return buysBuilder_;
		          }
		          
		          private void ensureSellsIsMutable(){
					if ((bitField0_ & 0x00000008) != 0x00000008) {
						sells_ = new ArrayList<Order>(sells_);
						bitField0_ = (bitField0_ | 0x00000008);
					}
		          }

		          @Override
		          public java.util.List<Order> getSellsList() {
		        	  if (sellsBuilder_ == null) {
		        	      return Collections.unmodifiableList(sells_);
		        	  } else {
		        	      return sellsBuilder_.getMessageList();
		        	  }
		          }
		          
		          @Override
		          public int getSellsCount() {
		        	  if (sellsBuilder_ == null) {
		        	      return sells_.size();
		        	  } else {
		        	      return sellsBuilder_.getCount();
		        	  }
		          }
		          
		          @Override
		          public Order getSells(int index) {
		        	  if (sellsBuilder_ == null) {
		        	      return sells_.get(index);
		        	  } else {
		        	      return sellsBuilder_.getMessage(index);
		        	  }
		          }
		          
		          public Builder setSells(
		        	      int index, Order value) {
		        	    if (sellsBuilder_ == null) {
		        	      if (value == null) {
		        	        throw new NullPointerException();
		        	      }
		        	    
		        	      ensureSellsIsMutable();
		        	      sells_.set(index, value);
		        	      onChanged();
		        	    } else {
		        	      sellsBuilder_.setMessage(index, value);
		        	    }
		        	    return this;
		          }
		          
		          public Builder setSells(
		        	      int index, Order.Builder builderForValue) {
		        	    if (sellsBuilder_ == null) {
		        	      ensureSellsIsMutable();
		        	      sells_.set(index, builderForValue.build());
		        	      onChanged();
		        	    } else {
		        	      sellsBuilder_.setMessage(index, builderForValue.build());
		        	    }
		        	    return this;
		          }
		          
		          public Builder addSells(Order value) {
		        	    if (sellsBuilder_ == null) {
		        	      if (value == null) {
		        	        throw new NullPointerException();
		        	      }
		        	      ensureSellsIsMutable();
		        	      sells_.add(value);
		        	      onChanged();
		        	    } else {
		        	      sellsBuilder_.addMessage(value);
		        	    }
		        	    return this;
		          }
		          
		          public Builder addSells(
		        	      int index, Order value) {
		        	    if (sellsBuilder_ == null) {
		        	      if (value == null) {
		        	        throw new NullPointerException();
		        	      }
		        	      ensureSellsIsMutable();
		        	      sells_.add(index, value);
		        	      onChanged();
		        	    } else {
		        	      sellsBuilder_.addMessage(index, value);
		        	    }
		        	    return this;
		          }
		          
		          public Builder addSells(
		        	      Order.Builder builderForValue) {
		        	    if (sellsBuilder_ == null) {
		        	      ensureSellsIsMutable();
		        	      sells_.add(builderForValue.build());
		        	      onChanged();
		        	    } else {
		        	      sellsBuilder_.addMessage(builderForValue.build());
		        	    }
		        	    return this;
		          }
		          
		          public Builder addSells(
		        	      int index, Order.Builder builderForValue) {
		        	    if (sellsBuilder_ == null) {
		        	      ensureSellsIsMutable();
		        	      sells_.add(index, builderForValue.build());
		        	      onChanged();
		        	    } else {
		        	      sellsBuilder_.addMessage(index, builderForValue.build());
		        	    }
		        	    return this;
		          }
		          
		          public Builder addAllSells(
		        	      Iterable<? extends Order> values) {
		        	    if (sellsBuilder_ == null) {
		        	      ensureSellsIsMutable();
		        	      com.google.protobuf.AbstractMessageLite.Builder.addAll(
		        	          values, sells_);
		        	      onChanged();
		        	    } else {
		        	      sellsBuilder_.addAllMessages(values);
		        	    }
		        	    return this;
		          }
		          
		          public Builder clearSells() {
		        	    if (sellsBuilder_ == null) {
		        	      sells_ = Collections.emptyList();
		        	      bitField0_ = (bitField0_ & ~0x00000008);
		        	      onChanged();
		        	    } else {
		        	      sellsBuilder_.clear();
		        	    }
		        	    return this;
		          }
		          
		          public Builder removeSells(int index) {
		        	    if (sellsBuilder_ == null) {
		        	      ensureSellsIsMutable();
		        	      sells_.remove(index);
		        	      onChanged();
		        	    } else {
		        	      sellsBuilder_.remove(index);
		        	    }
		        	    return this;
		          }
		          
		          public Order.Builder getSellsBuilder(
		        	      int index) {
		        	    return getSellsFieldBuilder().getBuilder(index);
		          }
		        
		          @Override
		          public OrderOrBuilder getSellsOrBuilder(
		        	      int index) {
		        	    if (sellsBuilder_ == null) {
		        	      return sells_.get(index);  } else {
		        	      return sellsBuilder_.getMessageOrBuilder(index);
		        	    }
		          }
		        
		          @Override
		          public java.util.List<? extends OrderOrBuilder> 
		               getSellsOrBuilderList() {
		        	    if (sellsBuilder_ != null) {
		        	      return sellsBuilder_.getMessageOrBuilderList();
		        	    } else {
		        	      return Collections.unmodifiableList(sells_);
		        	    }
		          }
		          
		          public Order.Builder addSellsBuilder() {
		        	    return getSellsFieldBuilder().addBuilder(
		        	        Order.getDefaultInstance());
		          }
		          
		          public Order.Builder addSellsBuilder(
		        	      int index) {
		        	    return getSellsFieldBuilder().addBuilder(
		        	        index, Order.getDefaultInstance());
		          }
		          
		          public java.util.List<Order.Builder> 
		               getSellsBuilderList() {
		        	    return getSellsFieldBuilder().getBuilderList();
		          }
		          
		          private RepeatedFieldBuilderV3<
		                  Order, Order.Builder, OrderOrBuilder> 
		                  getSellsFieldBuilder() {
		        	    if (sellsBuilder_ == null) {
		        	      sellsBuilder_ = new RepeatedFieldBuilderV3<
		        	          Order, Order.Builder, OrderOrBuilder>(
		        	              sells_,
		        	              ((bitField0_ & 0x00000008) == 0x00000008),
		        	              getParentForChildren(),
		        	              isClean());
		        	      sells_ = null;
		        	    }
		        	    return sellsBuilder_;
		          }
		          
		          @Override
		  	      public int getSecTypeValue() {
		  	          return secType_;
		          }
		          public Builder setSecTypeValue(int value) {
		  	        secType_ = value;
		  	        onChanged();
		  	        return this;
		          }
		          @Override
		          public SecType getSecType() {
		  	        @SuppressWarnings("deprecation")
		  			SecType result = SecType.valueOf(secType_);
		  	        return result == null ? SecType.UNRECOGNIZED : result;
		          }
		          public Builder setSecType(SecType value) {
		  	        if (value == null) {
		  	          throw new NullPointerException();
		  	        }
		  	        secType_ = value.getNumber();
		  	        onChanged();
		  	        return this;
		          }
		          
		          public Builder clearSecType() {
			        secType_ = 0;
			        onChanged();
			        return this;
			      }
		          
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

	}
	
	private HkOrder() {
	}
	
	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}
	
	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}
	
	static {
		
		String[] descriptorData = {
				 "\n\rHkOrder.proto\u0012\u0017com.zenrira.push.probuf\u001a\u0016PushCom"
			        + "monDefine.proto\"\u00bf\u0001\n\nHkOrderMsg\u0012\u000f\n\u0007assetId\u0018"
			        + "\u0001 \u0001(\t\u0012\u0010\n\bpreClose\u0018\u0002 \u0001(\t\u0012,\n\u0004bu"
			        + "ys\u0018\u0003 \u0003(\u000b2\u001e.com.zenrira.push.probuf.Order\u0012-\n\u0005s"
			        + "ells\u0018\u0004 \u0003(\u000b2\u001e.com.zenrira.push.probuf.Order\u00121\n\u0007"
			        + "secType\u0018\u0005 \u0001(\u000e2 .com.zenrira.push.probuf.SecTypeB\u0019"
			        + "\n\u0017com.zenrira.push.probufb\u0006proto3"
		};
		
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = 
				new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			
			    @Override
				public com.google.protobuf.ExtensionRegistry
			          assignDescriptors(Descriptors.FileDescriptor root) {
			        descriptor = root;
			        return null;
		        }
		};
		
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
		        new Descriptors.FileDescriptor[] { 
					PushCommonDefine.getDescriptor(), 
				}, assigner);
		
		internal_static_com_zenrira_push_probuf_HkOrderMsg_descriptor = getDescriptor().getMessageTypes().get(0);
	    internal_static_com_zenrira_push_probuf_HkOrderMsg_fieldAccessorTable = 
	    			new GeneratedMessageV3.FieldAccessorTable(
	          	internal_static_com_zenrira_push_probuf_HkOrderMsg_descriptor,
		        new String[] { "AssetId", "PreClose", "Buys", "Sells", "SecType" });
	    PushCommonDefine.getDescriptor();
	}
}
