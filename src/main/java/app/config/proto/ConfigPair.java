/*
 * Defines a protobuf message with two optional submessages, a Device as field 1 and an Options as
 * field 2, plus a Builder for it. Bytes enter through PARSER, whose private constructor loops over
 * tags, merges a repeated field into its earlier value and hands other tags to the inherited
 * a(...) with an unknown-field builder. Serialization writes the present fields in field-number
 * order and then the unknown fields, and the size and hash are cached in inherited fields after
 * their first computation. The Builder gathers values by merging messages or parsed streams and
 * makes new ConfigPair objects through f() or build().
 */
package app.config.proto;

import app.proto.api.common.types.Options;
import app.proto.api.common.types.OptionsOrBuilder;
import app.proto.device.Device;
import app.proto.device.DeviceOrBuilder;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class ConfigPair extends com.google.protobuf.y implements ConfigPairOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Null means the field is absent; getDevice() substitutes the default instance, while
    * hasDevice(), a(output) and g() test this null directly.
    */
   private Device device;
   private Options options;
   private byte memoizedIsInitialized;
   private static final ConfigPair DEFAULT_INSTANCE = new ConfigPair();
   /**
    * Each call builds a message through the parsing constructor below, so every ConfigPair
    * produced by this parser passes through its tag loop.
    */
   private static final com.google.protobuf.o0<ConfigPair> PARSER = new com.google.protobuf.c_2<ConfigPair>() {
      @Override
      public ConfigPair b(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
         return new ConfigPair(input, extensionRegistry);
      }
   };

   private ConfigPair(com.google.protobuf.y.b_2<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
   }

   private ConfigPair() {
      this.memoizedIsInitialized = -1;
   }

   /**
    * Reads fields until a zero tag or until the inherited a(...) declines a tag; a null
    * extensionRegistry fails at once with NullPointerException.
    */
   private ConfigPair(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
      this();
      try {
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            // Passed to a(...) for every tag the switch does not handle; its built result is
            // stored in N, which serialization writes after the known fields.
            com.google.protobuf.c1.b_2 unknownFields = com.google.protobuf.c1.f();
            boolean done = false;

            while(!done) {
               try {
                  try {
                     int tag = input.r();
                     Device.Builder deviceSubBuilder;
                     Options.Builder optionsSubBuilder;
                     // A tag combines field number and wire type as number*8+type, so
                     // length-delimited field 1 gives 1*8+2 = 10 and field 2 gives 2*8+2 = 18.
                     switch(tag) {
                     case 0:
                        done = true;
                        break;
                     case 10:
                        deviceSubBuilder = null;
                        // If field 1 already occurred in this input, the new occurrence is merged
                        // into the earlier value rather than replacing it, through a builder made
                        // from that earlier value.
                        if (this.device != null) {
                           deviceSubBuilder = this.device.i();
                        }

                        this.device = input.a(Device.parser(), extensionRegistry);
                        if (deviceSubBuilder != null) {
                           deviceSubBuilder.mergeFrom(this.device);
                           this.device = deviceSubBuilder.f();
                        }
                        break;
                     case 18:
                        optionsSubBuilder = null;
                        if (this.options != null) {
                           optionsSubBuilder = this.options.i();
                        }

                        this.options = input.a(Options.parser(), extensionRegistry);
                        if (optionsSubBuilder != null) {
                           optionsSubBuilder.mergeFrom(this.options);
                           this.options = optionsSubBuilder.f();
                        }
                        break;
                     default:
                        // Any other tag goes to the inherited a(...) together with the
                        // unknown-field builder; a false result ends the loop.
                        if (!this.a(input, unknownFields, extensionRegistry, tag)) {
                           done = true;
                        }
                     }
                  } catch (InvalidProtocolBufferException e) {
                     throw e.a(this);
                  } catch (IOException e) {
                     // An I/O failure is wrapped so that it leaves the loop as an
                     // InvalidProtocolBufferException, the same type as a malformed-input error.
                     throw (new InvalidProtocolBufferException(e)).a(this);
                  }
               } catch (Throwable e) {
                  // Even on failure, N is filled and o() runs, the same final steps as after a
                  // normal loop end, before the exception is rethrown.
                  this.N = unknownFields.build();
                  this.o();
                  throw e;
               }
            }

            this.N = unknownFields.build();
            this.o();
         }
      } catch (Throwable t) {
         // Any Throwable from the loop, including the wrapped parse errors, leaves the constructor
         // unchanged through rethrow.
         throw rethrow(t);
      }
   }

   public static com.google.protobuf.o0<ConfigPair> parser() {
      return PARSER;
   }

   static boolean alwaysUseFieldBuilders() {
      return com.google.protobuf.y.O;
   }

   public static ConfigPair getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final Descriptors.b_2 getDescriptor() {
      return ProtoDescriptors.configPairDescriptor;
   }

   @Override
   protected com.google.protobuf.y.g_2 n() {
      com.google.protobuf.y.g_2 table = ProtoDescriptors.configPairFieldAccessorTable;
      table.a(ConfigPair.class, ConfigPair.Builder.class);
      return table;
   }

   public boolean hasDevice() {
      return this.device != null;
   }

   /**
    * Never returns null: an absent device reads as Device's default instance, so only hasDevice()
    * tells absent from set-to-empty.
    */
   public Device getDevice() {
      return this.device == null ? Device.getDefaultInstance() : this.device;
   }

   public boolean hasOptions() {
      return this.options != null;
   }

   public Options getOptions() {
      return this.options == null ? Options.getDefaultInstance() : this.options;
   }

   /**
    * No field is validated: the first call stores 1 in memoizedIsInitialized and returns true, and
    * later calls return the cached value.
    */
   @Override
   public final boolean c() {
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
   public final com.google.protobuf.c1 d() {
      return this.N;
   }

   /**
    * Writes field 1 and then field 2, each only when present, then the unknown fields in N; g()
    * must sum exactly these parts for its size to match the bytes written.
    */
   @Override
   public void a(CodedOutputStream output) throws IOException {
      if (this.device != null) {
         output.b(1, this.getDevice());
      }

      if (this.options != null) {
         output.b(2, this.getOptions());
      }

      this.N.a(output);
   }

   /**
    * M caches the size, -1 meaning not yet computed; the fields are assigned only while parsing or
    * inside Builder.f(), so a cached size stays correct.
    */
   @Override
   public int g() {
      int size = this.M;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.device != null) {
            size += CodedOutputStream.f(1, this.getDevice());
         }

         if (this.options != null) {
            size += CodedOutputStream.f(2, this.getOptions());
         }

         size += this.N.g();
         this.M = size;
         return size;
      }
   }

   /**
    * Presence is compared before values because the getters return default instances for absent
    * fields, which would otherwise make an absent device equal an empty one.
    */
   @Override
   public boolean equals(final Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof ConfigPair)) {
         return super.equals(obj);
      } else {
         ConfigPair other = (ConfigPair)obj;
         if (this.hasDevice() != other.hasDevice()) {
            return false;
         } else if (this.hasDevice() && !this.getDevice().equals(other.getDevice())) {
            return false;
         } else if (this.hasOptions() != other.hasOptions()) {
            return false;
         } else if (this.hasOptions() && !this.getOptions().equals(other.getOptions())) {
            return false;
         } else {
            return this.N.equals(other.N);
         }
      }
   }

   @Override
   public int hashCode() {
      // Because 0 marks the hash as not computed, a message whose hash works out to 0 is
      // recomputed on every call.
      if (this.L != 0) {
         return this.L;
      } else {
         // Each present field mixes in its number (37*hash + n) and then its value hash (53*hash +
         // h), so equal values in field 1 and field 2 hash differently; unknown fields come last
         // with factor 29.
         int hash = 779 + getDescriptor().hashCode();
         if (this.hasDevice()) {
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getDevice().hashCode();
         }

         if (this.hasOptions()) {
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getOptions().hashCode();
         }

         hash = 29 * hash + this.N.hashCode();
         this.L = hash;
         return hash;
      }
   }

   @Override
   public com.google.protobuf.o0<ConfigPair> l() {
      return PARSER;
   }

   @Override
   public ConfigPair a() {
      return DEFAULT_INSTANCE;
   }

   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.i();
   }

   @Override
   public Builder h() {
      return newBuilder();
   }

   @Override
   protected Builder a(com.google.protobuf.y.c_2 parent) {
      return new Builder(parent);
   }

   @Override
   public Builder i() {
      // The default instance has nothing to copy and gets a bare Builder; any other message yields
      // a Builder into which this message is merged.
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T) t;
   }

   /**
    * Accumulates field values in device and options; when a field builder such as deviceBuilder is
    * non-null, f() takes that field's value from its b() instead.
    */
   public static final class Builder extends com.google.protobuf.y.b_2 implements ConfigPairOrBuilder {
      private Device device;
      private com.google.protobuf.v0<Device, Device.Builder, DeviceOrBuilder> deviceBuilder;
      private Options options;
      private com.google.protobuf.v0<Options, Options.Builder, OptionsOrBuilder> optionsBuilder;

      @Override
      protected com.google.protobuf.y.g_2 j() {
         com.google.protobuf.y.g_2 table = ProtoDescriptors.configPairFieldAccessorTable;
         table.a(ConfigPair.class, ConfigPair.Builder.class);
         return table;
      }

      private Builder() {
         this.maybeForceBuilderInitialization();
      }

      private Builder(com.google.protobuf.y.c_2 parent) {
         super(parent);
         this.maybeForceBuilderInitialization();
      }

      // Only reads the shared field-builder flag; no field builders are created here.
      private void maybeForceBuilderInitialization() {
         ConfigPair.alwaysUseFieldBuilders();
      }

      @Override
      public com.google.protobuf.a_2.a_3 a_6(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
         this.mergeFrom(input, extensionRegistry);
         return this;
      }

      @Override
      public Descriptors.b_2 b() {
         return ProtoDescriptors.configPairDescriptor;
      }

      @Override
      public ConfigPair a() {
         return ConfigPair.getDefaultInstance();
      }

      @Override
      public ConfigPair build() {
         ConfigPair result = this.f();
         if (!result.c()) {
            throw com.google.protobuf.a_2.a_3.b(result);
         } else {
            return result;
         }
      }

      /**
       * Copies the current values, or the field builders' b() results, into a new ConfigPair
       * without the c() check that build() adds.
       */
      @Override
      public ConfigPair f() {
         ConfigPair result = new ConfigPair(this);
         if (this.deviceBuilder == null) {
            result.device = this.device;
         } else {
            result.device = this.deviceBuilder.b();
         }

         if (this.optionsBuilder == null) {
            result.options = this.options;
         } else {
            result.options = this.optionsBuilder.b();
         }

         this.l();
         return result;
      }

      @Override
      public com.google.protobuf.a_2.a_3 a(com.google.protobuf.h0 other) {
         this.mergeFrom(other);
         return this;
      }

      @Override
      public Builder clone() {
         return (Builder)super.clone();
      }

      @Override
      public Builder a(Descriptors.f_2 field, Object value) {
         super.a(field, value);
         return this;
      }

      @Override
      public Builder b(Descriptors.f_2 field, Object value) {
         super.b(field, value);
         return this;
      }

      @Override
      public com.google.protobuf.i0.a_2 a(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
         this.mergeFrom(input, extensionRegistry);
         return this;
      }

      /**
       * A ConfigPair is merged field by field below; any other message type is handed to the
       * generic super.a merge.
       */
      public Builder mergeFrom(com.google.protobuf.h0 other) {
         if (other instanceof ConfigPair) {
            return this.mergeFrom((ConfigPair)other);
         } else {
            super.a(other);
            return this;
         }
      }

      public Builder mergeFrom(ConfigPair other) {
         if (other == ConfigPair.getDefaultInstance()) {
            return this;
         } else {
            // Only fields present in other are merged, so an absent field in other never clears a
            // value already set here.
            if (other.hasDevice()) {
               this.mergeDevice(other.getDevice());
            }

            if (other.hasOptions()) {
               this.mergeOptions(other.getOptions());
            }

            this.b(other.N);
            this.m();
            return this;
         }
      }

      /**
       * The finally block merges whatever was parsed, including the partial message taken from
       * e.a() on failure, before the exception from e.b() propagates.
       */
      public Builder mergeFrom(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
         try {
            ConfigPair parsedMessage = null;

            try {
               if (false) {
                  throw (InvalidProtocolBufferException) null;
               }
               parsedMessage = (ConfigPair)ConfigPair.PARSER.b(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (ConfigPair)e.a();
               throw e.b();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         } catch (Throwable t) {
            throw Builder.rethrow(t);
         }
      }

      // Rethrows a checked exception without declaring it.
      private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
         throw (T) t;
      }

      /**
       * With a stored device, the two are merged through a Device builder: a stored device having
       * only field A set, merged with a value having only field B, yields both A and B. Without
       * one, value is stored as given.
       */
      public Builder mergeDevice(Device value) {
         if (this.deviceBuilder == null) {
            if (this.device != null) {
               Device.Builder merged = Device.newBuilder(this.device);
               merged.mergeFrom(value);
               this.device = merged.f();
            } else {
               this.device = value;
            }

            this.m();
         } else {
            this.deviceBuilder.a(value);
         }

         return this;
      }

      /**
       * Same rules as mergeDevice applied to options: a stored value is merged with value,
       * otherwise value is kept as given, and a non-null optionsBuilder receives value instead.
       */
      public Builder mergeOptions(Options value) {
         if (this.optionsBuilder == null) {
            if (this.options != null) {
               Options.Builder merged = Options.newBuilder(this.options);
               merged.mergeFrom(value);
               this.options = merged.f();
            } else {
               this.options = value;
            }

            this.m();
         } else {
            this.optionsBuilder.a(value);
         }

         return this;
      }

      @Override
      public final Builder b(final com.google.protobuf.c1 unknownFields) {
         return (Builder)super.b(unknownFields);
      }

      @Override
      public final Builder a(final com.google.protobuf.c1 unknownFields) {
         super.a(unknownFields);
         return this;
      }
   }
}
