/*
 * Protobuf message holding one optional nested Options value under field number 1, plus any
 * unknown fields kept from parsing. Bytes come in through PARSER, whose stream constructor reads
 * tags until end of input. They go out through writeTo, which writes the options field only when
 * it was set and then the kept unknown fields. A built message is not changed afterwards, which is
 * what lets its size and hash code be cached in the inherited memo fields. ServiceConfigBuilder is
 * the mutable counterpart: merges fold options and unknown fields into it, and buildPartial copies
 * them into a new message.
 */
package app.config.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import app.cloud.service.common.proto.Options;
import app.cloud.service.common.proto.OptionsOrBuilder;

import java.io.IOException;

import lombok.SneakyThrows;

public final class ServiceConfig extends GeneratedMessageV3 implements ServiceConfigOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Null means the field was never set; getOptions hides this by returning the Options default
    * instance, so hasOptions is the only way to tell absent from empty.
    */
   private Options options;
   /**
    * Cache for isInitialized: -1 not yet computed, 1 true, 0 false.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Shared empty message returned by getDefaultInstance; toBuilder and mergeFromTyped check for
    * it by identity to skip work.
    */
   private static final ServiceConfig DEFAULT_INSTANCE = new ServiceConfig();
   /**
    * Every parse goes through the stream constructor below, which on malformed input throws with
    * the partly read message attached.
    */
   private static final Parser<ServiceConfig> PARSER = new AbstractParser<ServiceConfig>() {
      @Override
      public ServiceConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
         return new ServiceConfig(input, extensionRegistry);
      }
   };

   private ServiceConfig(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   private ServiceConfig() {
   }

   @Override
   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   @SneakyThrows
   private ServiceConfig(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this();
      if (extensionRegistry == null) {
         throw new NullPointerException();
      } else {
         UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
         boolean done = false;

         try {
            while(!done) {
               // A tag packs field number and wire type as (number << 3) | type, so field 1 with
               // length-delimited type 2 gives 8 + 2 = 10; readTag returns 0 at end of input.
               int task = input.readTag();
               switch (task) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     // A singular message field that appears more than once is merged, not
                     // replaced: if an earlier occurrence set options, its builder is kept, the
                     // new occurrence is parsed, and the new one is merged over the old.
                     Options.OptionsBuilder subBuilder = null;
                     if (this.options != null) {
                        subBuilder = this.options.toBuilder();
                     }

                     this.options = (Options)input.readMessage(Options.parser(), extensionRegistry);
                     if (subBuilder != null) {
                        subBuilder.mergeFrom(this.options);
                        this.options = subBuilder.buildPartial();
                     }
                     break;
                  default:
                     // Unrecognised tags are copied into unknownFields so they are written back
                     // out unchanged; parseUnknownField returns false on an end-group tag, which
                     // also ends the loop.
                     if (!this.parseUnknownField(input, unknownFields, extensionRegistry, task)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // Both failure paths attach this partly filled message so callers can recover what was
            // read before the error; IO errors are wrapped so only InvalidProtocolBufferException
            // escapes.
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            // Runs on success and failure alike, so the unfinished message attached above still
            // carries the unknown fields read so far.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
         }

      }
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return ProtoDescriptors.descriptor;
   }

   @Override
   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return ProtoDescriptors.fieldAccessorTable.ensureFieldAccessorsInitialized(ServiceConfig.class, ServiceConfig.ServiceConfigBuilder.class);
   }

   public boolean hasOptions() {
      return this.options != null;
   }

   public Options getOptions() {
      return this.options == null ? Options.getDefaultInstance() : this.options;
   }

   @Override
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         // No required fields are checked, so the first call caches 1 and every call returns true.
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      // An unset field writes nothing, so a message with neither options nor unknown fields
      // serialises to zero bytes.
      if (this.options != null) {
         output.writeMessage(1, this.getOptions());
      }

      this.unknownFields.writeTo(output);
   }

   @Override
   public int getSerializedSize() {
      // -1 marks the size as not yet computed; the cached value stays valid because the message
      // does not change once built.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.options != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message bytes.
            size += CodedOutputStream.computeMessageSize(1, this.getOptions());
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
      } else if (!(obj instanceof ServiceConfig)) {
         // Other types fall back to the inherited comparison.
         return super.equals(obj);
      } else {
         ServiceConfig other = (ServiceConfig)obj;
         // Presence is compared before value, so an unset field and a set-but-empty Options are
         // unequal even though getOptions returns equal objects for both.
         if (this.hasOptions() != other.hasOptions()) {
            return false;
         } else if (this.hasOptions() && !this.getOptions().equals(other.getOptions())) {
            return false;
         } else {
            return !this.unknownFields.equals(other.unknownFields) ? false : true;
         }
      }
   }

   @Override
   public int hashCode() {
      // 0 means not yet computed; a computed hash of exactly 0 is simply recomputed on each call.
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 779 + getDescriptor().hashCode();
         if (this.hasOptions()) {
            // Field number 1 is mixed in before the field's value, so the hash depends on which
            // field is present, not only on its content.
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getOptions().hashCode();
         }

         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   @Override
   public Parser<ServiceConfig> getParserForType() {
      return PARSER;
   }

   @Override
   public ServiceConfig getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public static ServiceConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static ServiceConfigBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public ServiceConfigBuilder newBuilderForType() {
      return newBuilder();
   }

   @Override
   protected ServiceConfigBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new ServiceConfigBuilder(parent);
   }

   @Override
   public ServiceConfigBuilder toBuilder() {
      ServiceConfigBuilder builder = null;
      // The default instance has nothing to copy, so it gets a fresh empty builder without a
      // merge.
      if (this == DEFAULT_INSTANCE) {
         builder = new ServiceConfigBuilder();
      } else {
         builder = new ServiceConfigBuilder();
         builder.mergeFromTyped(this);
      }

      return builder;
   }

   public static final class ServiceConfigBuilder extends GeneratedMessageV3.Builder<ServiceConfigBuilder> implements ServiceConfigOrBuilder {
      /**
       * Holds options directly; buildPartial reads from optionsBuilder when that is non-null and
       * from this field otherwise.
       */
      private Options options;
      private SingleFieldBuilderV3<Options, Options.OptionsBuilder, OptionsOrBuilder> optionsBuilder;

      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return ProtoDescriptors.fieldAccessorTable.ensureFieldAccessorsInitialized(ServiceConfig.class, ServiceConfig.ServiceConfigBuilder.class);
      }

      private ServiceConfigBuilder() {
         this.maybeForceBuilderInitialization();
      }

      private ServiceConfigBuilder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
         boolean alwaysUseFieldBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
         return ProtoDescriptors.descriptor;
      }

      @Override
      public ServiceConfig getDefaultInstanceForType() {
         return ServiceConfig.getDefaultInstance();
      }

      @Override
      public ServiceConfig build() {
         ServiceConfig result = this.buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      @Override
      public ServiceConfig buildPartial() {
         // The inherited constructor takes the builder's unknown fields; options is copied in
         // after construction.
         ServiceConfig result = new ServiceConfig(this);
         if (this.optionsBuilder == null) {
            result.options = this.options;
         } else {
            result.options = (Options)this.optionsBuilder.build();
         }

         // onBuilt marks the builder clean so that the next onChanged call notifies a parent
         // builder, if one is attached.
         this.onBuilt();
         return result;
      }

      @Override
      public ServiceConfigBuilder clone() {
         return (ServiceConfigBuilder)super.clone();
      }

      @Override
      public ServiceConfigBuilder setField(Descriptors.FieldDescriptor field, Object value) {
         super.setField(field, value);
         return this;
      }

      @Override
      public ServiceConfigBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         super.addRepeatedField(field, value);
         return this;
      }

      @Override
      public final ServiceConfigBuilder setUnknownFields(UnknownFieldSet unknownFields) {
         super.setUnknownFields(unknownFields);
         return this;
      }

      @Override
      public final ServiceConfigBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (ServiceConfigBuilder)super.mergeUnknownFields(unknownFields);
      }

      @Override
      public ServiceConfigBuilder mergeFrom(Message other) {
         // Same-type messages take the typed merge; any other Message goes through the
         // descriptor-driven merge in the base class.
         if (other instanceof ServiceConfig) {
            return this.mergeFromTyped((ServiceConfig)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public ServiceConfigBuilder mergeFromTyped(ServiceConfig other) {
         // Merging the default instance would change nothing, so it returns early without calling
         // onChanged.
         if (other == ServiceConfig.getDefaultInstance()) {
            return this;
         } else {
            // Only a set options field is merged, so merging a message without options leaves this
            // builder's options intact.
            if (other.hasOptions()) {
               this.mergeOptions(other.getOptions());
            }

            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
         }
      }

      @Override
      @SneakyThrows
      public ServiceConfigBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
         ServiceConfig parsedMessage = null;

         try {
            parsedMessage = (ServiceConfig)ServiceConfig.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // On failure the partly parsed message is still merged by the finally block before the
            // underlying IOException, or the parse exception itself, is rethrown.
            parsedMessage = (ServiceConfig)e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            if (parsedMessage != null) {
               this.mergeFromTyped(parsedMessage);
            }

         }

         return this;
      }

      public ServiceConfigBuilder mergeOptions(Options value) {
         // Without a nested builder the merge is done by value: an existing options is copied into
         // a fresh Options builder, value is merged over it and the result stored; with no
         // existing options, value is stored as is.
         if (this.optionsBuilder == null) {
            if (this.options != null) {
               Options.OptionsBuilder merged = Options.newBuilder(this.options);
               merged.mergeFrom(value);
               this.options = merged.buildPartial();
            } else {
               this.options = value;
            }

            this.onChanged();
         } else {
            this.optionsBuilder.mergeFrom(value);
         }

         return this;
      }
   }
}
