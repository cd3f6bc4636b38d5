/*
 * Defines a protobuf message holding one optional StatusInfo submessage as field 1, plus its
 * Builder. PARSER feeds a private constructor that loops over tags, merges a repeated field 1 into
 * the earlier value and passes other tags with an unknown-field builder to the inherited a(...).
 * Writing and sizing cover field 1 when present, then the unknown fields in N, and the computed
 * size and hash are cached in inherited fields. The Builder collects a value by merging messages
 * or streams and makes Status objects through f() or build().
 */
package app.config.proto;

import app.proto.api.common.types.StatusInfo;
import app.proto.api.common.types.StatusInfoOrBuilder;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Status extends com.google.protobuf.y implements StatusOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Null means absent; getStatus() substitutes the default StatusInfo, while hasStatus(),
    * a(output) and g() test this null directly.
    */
   private StatusInfo status;
   private byte memoizedIsInitialized;
   private static final Status DEFAULT_INSTANCE = new Status();
   private static final com.google.protobuf.o0<Status> PARSER = new com.google.protobuf.c_2<Status>() {
      @Override
      public Status b(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
         return new Status(input, extensionRegistry);
      }
   };

   private Status(com.google.protobuf.y.b_2<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
   }

   private Status() {
      this.memoizedIsInitialized = -1;
   }

   /**
    * Reads tags until a zero tag or until the inherited a(...) declines one; a null
    * extensionRegistry throws NullPointerException before anything is read.
    */
   private Status(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
      this();
      try {
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            // Handed to a(...) with each tag the switch does not handle; its built result is
            // stored in N whether the loop finishes or fails.
            com.google.protobuf.c1.b_2 unknownFields = com.google.protobuf.c1.f();
            boolean done = false;

            while(!done) {
               try {
                  try {
                     int tag = input.r();
                     StatusInfo.Builder subBuilder;
                     // Field 1 with the length-delimited wire type 2 has tag 1*8+2 = 10, the only
                     // field number this switch recognises.
                     switch(tag) {
                     case 0:
                        done = true;
                        break;
                     case 10:
                        subBuilder = null;
                        // A second field 1 in the same input does not overwrite the first: a
                        // builder made from the earlier value merges in the new one and the merged
                        // result is kept.
                        if (this.status != null) {
                           subBuilder = this.status.i();
                        }

                        this.status = input.a(StatusInfo.parser(), extensionRegistry);
                        if (subBuilder != null) {
                           subBuilder.mergeFrom(this.status);
                           this.status = subBuilder.f();
                        }
                        break;
                     default:
                        if (!this.a(input, unknownFields, extensionRegistry, tag)) {
                           done = true;
                        }
                     }
                  } catch (InvalidProtocolBufferException e) {
                     throw e.a(this);
                  } catch (IOException e) {
                     throw (new InvalidProtocolBufferException(e)).a(this);
                  }
               } catch (Throwable e) {
                  // N is filled and o() run even on failure, matching the steps after a normal
                  // loop end, before the exception is rethrown.
                  this.N = unknownFields.build();
                  this.o();
                  throw e;
               }
            }

            this.N = unknownFields.build();
            this.o();
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   static boolean alwaysUseFieldBuilders() {
      return com.google.protobuf.y.O;
   }

   public static Status getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final Descriptors.b_2 getDescriptor() {
      return ProtoDescriptors.statusDescriptor;
   }

   @Override
   protected com.google.protobuf.y.g_2 n() {
      com.google.protobuf.y.g_2 table = ProtoDescriptors.statusFieldAccessorTable;
      table.a(Status.class, Status.Builder.class);
      return table;
   }

   public boolean hasStatus() {
      return this.status != null;
   }

   /**
    * Never null: an absent status reads as StatusInfo's default instance, so only hasStatus()
    * distinguishes absent from explicitly empty.
    */
   public StatusInfo getStatus() {
      return this.status == null ? StatusInfo.getDefaultInstance() : this.status;
   }

   /**
    * No field is validated: the first call caches 1 and returns true, and every later call returns
    * the cached value.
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
    * Writes field 1 only when present, then the unknown fields in N; g() counts exactly these two
    * parts.
    */
   @Override
   public void a(CodedOutputStream output) throws IOException {
      if (this.status != null) {
         output.b(1, this.getStatus());
      }

      this.N.a(output);
   }

   /**
    * M caches the size with -1 meaning not computed; the field is assigned only during parsing or
    * in Builder.f() before the object is returned, so a cached size stays correct.
    */
   @Override
   public int g() {
      int size = this.M;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.status != null) {
            size += CodedOutputStream.f(1, this.getStatus());
         }

         size += this.N.g();
         this.M = size;
         return size;
      }
   }

   /**
    * Presence is compared first, since getStatus() would make an absent field look equal to a set
    * but empty one; any non-Status object is left to super.equals.
    */
   @Override
   public boolean equals(final Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Status)) {
         return super.equals(obj);
      } else {
         Status other = (Status)obj;
         if (this.hasStatus() != other.hasStatus()) {
            return false;
         } else if (this.hasStatus() && !this.getStatus().equals(other.getStatus())) {
            return false;
         } else {
            return this.N.equals(other.N);
         }
      }
   }

   @Override
   public int hashCode() {
      // 0 doubles as the not-computed marker in L, so a hash that happens to equal 0 is recomputed
      // on each call.
      if (this.L != 0) {
         return this.L;
      } else {
         // Starting from 779 plus the descriptor's hash, a present field contributes 37*hash + 1
         // and then 53*hash + its own hash; the unknown fields are mixed in last as 29*hash +
         // their hash.
         int hash = 779 + getDescriptor().hashCode();
         if (this.hasStatus()) {
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getStatus().hashCode();
         }

         hash = 29 * hash + this.N.hashCode();
         this.L = hash;
         return hash;
      }
   }

   @Override
   public com.google.protobuf.o0<Status> l() {
      return PARSER;
   }

   @Override
   public Status a() {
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
      // A bare Builder for the default instance, which has nothing to copy; otherwise a Builder
      // into which this message is merged through mergeFrom.
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T) t;
   }

   public static final class Builder extends com.google.protobuf.y.b_2 implements StatusOrBuilder {
      private StatusInfo status;
      private com.google.protobuf.v0<StatusInfo, StatusInfo.Builder, StatusInfoOrBuilder> statusBuilder;

      @Override
      protected com.google.protobuf.y.g_2 j() {
         com.google.protobuf.y.g_2 table = ProtoDescriptors.statusFieldAccessorTable;
         table.a(Status.class, Status.Builder.class);
         return table;
      }

      private Builder() {
         this.maybeForceBuilderInitialization();
      }

      private Builder(com.google.protobuf.y.c_2 parent) {
         super(parent);
         this.maybeForceBuilderInitialization();
      }

      // Only reads the shared field-builder flag; no field builder is created here.
      private void maybeForceBuilderInitialization() {
         Status.alwaysUseFieldBuilders();
      }

      @Override
      public com.google.protobuf.a_2.a_3 a_6(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
         this.mergeFrom(input, extensionRegistry);
         return this;
      }

      @Override
      public Descriptors.b_2 b() {
         return ProtoDescriptors.statusDescriptor;
      }

      @Override
      public Status a() {
         return Status.getDefaultInstance();
      }

      @Override
      public Status build() {
         Status result = this.f();
         if (!result.c()) {
            throw com.google.protobuf.a_2.a_3.b(result);
         } else {
            return result;
         }
      }

      @Override
      public Status f() {
         Status result = new Status(this);
         if (this.statusBuilder == null) {
            result.status = this.status;
         } else {
            result.status = this.statusBuilder.b();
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
       * A Status is merged field by field; any other message type goes to the generic super.a
       * merge.
       */
      public Builder mergeFrom(com.google.protobuf.h0 other) {
         if (other instanceof Status) {
            return this.mergeFrom((Status)other);
         } else {
            super.a(other);
            return this;
         }
      }

      public Builder mergeFrom(Status other) {
         if (other == Status.getDefaultInstance()) {
            return this;
         } else {
            // An absent status in other leaves this builder's value untouched; only a present one
            // is merged.
            if (other.hasStatus()) {
               this.mergeStatus(other.getStatus());
            }

            this.b(other.N);
            this.m();
            return this;
         }
      }

      /**
       * The finally block merges the parsed message, or on failure the partial one taken from
       * e.a(), so partial data reaches this builder even though the e.b() exception is still
       * thrown.
       */
      public Builder mergeFrom(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
         try {
            Status parsedMessage = null;

            try {
               if (false) {
                  throw (InvalidProtocolBufferException) null;
               }
               parsedMessage = (Status)Status.PARSER.b(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (Status)e.a();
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
       * With a stored value, StatusInfo.newBuilder copies it and value is merged on top, so fields
       * set in value override while fields set only in the stored one remain; without one, value
       * is kept as given. A non-null statusBuilder receives value instead.
       */
      public Builder mergeStatus(StatusInfo value) {
         if (this.statusBuilder == null) {
            if (this.status != null) {
               StatusInfo.Builder merged = StatusInfo.newBuilder(this.status);
               merged.mergeFrom(value);
               this.status = merged.f();
            } else {
               this.status = value;
            }

            this.m();
         } else {
            this.statusBuilder.a(value);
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
