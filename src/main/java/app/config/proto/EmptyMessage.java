/*
 * Defines a protocol buffer message type with no declared fields, so everything it carries sits as
 * unknown fields in the inherited N. Parsing fills N, serialization writes it back, and equals and
 * hashCode compare it. One shared DEFAULT_INSTANCE backs getDefaultInstance, a() and newBuilder.
 * The nested Builder makes new instances through f and build, and takes in other instances through
 * mergeEmpty. The static PARSER wraps the stream-reading constructor, and Builder.a(input,
 * registry) uses that parser, so whatever was read before an error is still merged into the
 * builder.
 */
package app.config.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class EmptyMessage extends com.google.protobuf.y implements EmptyMessageOrBuilder {
  private static final long serialVersionUID = 0L;
  
  /**
   * Used by Builder.f to create an instance; the builder goes to the superclass constructor, and
   * with no declared fields there is nothing else to assign.
   */
  private EmptyMessage(com.google.protobuf.y.b_2<?> builder) {
    super(builder);
  }
  
  /**
   * Creates DEFAULT_INSTANCE, and is the first step of the parsing constructor, which calls this()
   * before reading anything.
   */
  private EmptyMessage() {
    this.memoizedIsInitialized = -1;
  }
  
  public static final Descriptors.b_2 getDescriptor() {
    return FilterProtos.EMPTY_MESSAGE_DESCRIPTOR;
  }
  
  /**
   * Returns the shared accessor table after passing this class and its Builder to it; Builder.j
   * does the same with the same table.
   */
  protected com.google.protobuf.y.g_2 n() {
    com.google.protobuf.y.g_2 table = FilterProtos.EMPTY_MESSAGE_FIELD_ACCESSOR_TABLE;
    table.a(EmptyMessage.class, Builder.class);
    return table;
  }
  
  /**
   * Reads tags one at a time until a tag of 0 ends the input or the inherited a(...) returns false
   * for a tag. With no declared field numbers, every nonzero tag goes to that call together with
   * the unknownFields builder.
   */
  private EmptyMessage(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
    this();
    try {
      // A null extensionRegistry fails at once with NullPointerException, before any input is
      // read.
      if (extensionRegistry == null)
        throw new NullPointerException(); 
      com.google.protobuf.c1.b_2 unknownFields = com.google.protobuf.c1.f();
      try {
        if (false)
          throw (InvalidProtocolBufferException) null; 
        boolean done = false;
        while (!done) {
          int tag = input.r();
          if (tag != 0 && a(input, unknownFields, extensionRegistry, tag))
            continue; 
          done = true;
        } 
      } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
        throw invalidProtocolBufferException.a(this);
      } catch (IOException ioException) {
        throw (new InvalidProtocolBufferException(ioException)).a(this);
      } finally {
        this.N = unknownFields.build();
        o();
      } 
    } catch (Throwable e) {
      throw sneakyThrow(e);
    } 
  }
  
  public static EmptyMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public EmptyMessage a() {
    return DEFAULT_INSTANCE;
  }
  
  /**
   * Caches the result of c(), where -1 means not yet checked; only -1 and 1 are ever stored here,
   * so c() returns true on every call.
   */
  private byte memoizedIsInitialized = -1;
  
  public final boolean c() {
    byte b = this.memoizedIsInitialized;
    if (b == 1)
      return true; 
    if (b == 0)
      return false; 
    this.memoizedIsInitialized = 1;
    return true;
  }
  
  public final com.google.protobuf.c1 d() {
    return this.N;
  }
  
  public void a(CodedOutputStream output) throws IOException {
    this.N.a(output);
  }
  
  /**
   * Serialized size is only the size of the unknown fields; it is cached in M, where -1 means not
   * yet computed, so later calls return the stored sum.
   */
  public int g() {
    int k = this.M;
    if (k != -1)
      return k; 
    k = 0;
    k += this.N.g();
    this.M = k;
    return k;
  }
  
  /**
   * Two EmptyMessage values are equal exactly when their unknown fields are equal; any other kind
   * of object goes to the superclass comparison.
   */
  public boolean equals(Object other) {
    if (other == this)
      return true; 
    if (!(other instanceof EmptyMessage))
      return super.equals(other); 
    EmptyMessage emptyMessage = (EmptyMessage)other;
    if (!this.N.equals(emptyMessage.N))
      return false; 
    return true;
  }
  
  /**
   * Cached in L, with 0 meaning not computed. Example: k starts as 779 plus the descriptor hash
   * and then becomes 29 times that plus the unknown-field hash, in int arithmetic that wraps on
   * overflow.
   */
  public int hashCode() {
    int k = this.L;
    if (k != 0)
      return k; 
    k = 779 + getDescriptor().hashCode();
    k = 29 * k + this.N.hashCode();
    this.L = k;
    return k;
  }
  
  public EmptyMessage.Builder h() {
    return newBuilder();
  }
  
  public static EmptyMessage.Builder newBuilder() {
    return DEFAULT_INSTANCE.i();
  }
  
  /**
   * The default instance yields an empty Builder directly; any other instance is passed through
   * mergeEmpty so its unknown fields carry over into the new builder.
   */
  public EmptyMessage.Builder i() {
    return (this == DEFAULT_INSTANCE) ? new EmptyMessage.Builder() : (new EmptyMessage.Builder()).mergeEmpty(this);
  }
  
  protected EmptyMessage.Builder a(com.google.protobuf.y.c_2 parent) {
    EmptyMessage.Builder builder = new EmptyMessage.Builder(parent);
    return builder;
  }
  
  public static final class Builder extends com.google.protobuf.y.b_2 implements EmptyMessageOrBuilder {
    protected com.google.protobuf.y.g_2 j() {
      com.google.protobuf.y.g_2 table = FilterProtos.EMPTY_MESSAGE_FIELD_ACCESSOR_TABLE;
      table.a(EmptyMessage.class, Builder.class);
      return table;
    }
    
    private Builder() {
      maybeForceBuilderInitialization();
    }
    
    private Builder(com.google.protobuf.y.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    
    private void maybeForceBuilderInitialization() {
      // No nested field builders are created eagerly.
      if (com.google.protobuf.y.O);
    }
    
    public Descriptors.b_2 b() {
      return FilterProtos.EMPTY_MESSAGE_DESCRIPTOR;
    }
    
    public EmptyMessage a() {
      return EmptyMessage.getDefaultInstance();
    }
    
    /**
     * Builds through f and then checks c(); because c() returns true for this type, the throw
     * branch does not fire.
     */
    public EmptyMessage build() {
      EmptyMessage emptyMessage = f();
      if (!emptyMessage.c())
        throw com.google.protobuf.a_2.a_3.b(emptyMessage); 
      return emptyMessage;
    }
    
    /**
     * Creates the instance from this builder without the c() check that build adds.
     */
    public EmptyMessage f() {
      EmptyMessage emptyMessage = new EmptyMessage(this);
      l();
      return emptyMessage;
    }
    
    public EmptyMessage.Builder clone() {
      return (EmptyMessage.Builder)super.clone();
    }
    
    public EmptyMessage.Builder b(Descriptors.f_2 field, Object value) {
      super.b(field, value);
      return this;
    }
    
    public EmptyMessage.Builder a(Descriptors.f_2 field, Object value) {
      super.a(field, value);
      return this;
    }
    
    /**
     * EmptyMessage arguments take the typed mergeEmpty path; any other message goes to the
     * superclass's generic merge.
     */
    public EmptyMessage.Builder a(com.google.protobuf.h0 other) {
      if (other instanceof EmptyMessage)
        return mergeEmpty((EmptyMessage)other); 
      super.a(other);
      return this;
    }
    
    /**
     * Merging the default instance returns at once because it carries nothing; otherwise other's
     * unknown fields are handed to b.
     */
    public EmptyMessage.Builder mergeEmpty(EmptyMessage other) {
      if (other == EmptyMessage.getDefaultInstance())
        return this; 
      b(other.N);
      m();
      return this;
    }
    
    /**
     * Parses a whole message with PARSER and merges it into this builder. If parsing throws, the
     * instance returned by the exception's a() is still merged in the finally block before the
     * exception leaves; a null result is skipped.
     */
    public EmptyMessage.Builder a(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
      try {
        EmptyMessage emptyMessage = null;
        try {
          if (false)
            throw (InvalidProtocolBufferException) null; 
          emptyMessage = (EmptyMessage)EmptyMessage.PARSER.b(input, extensionRegistry);
        } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
          emptyMessage = (EmptyMessage)invalidProtocolBufferException.a();
          throw invalidProtocolBufferException.b();
        } finally {
          if (emptyMessage != null)
            mergeEmpty(emptyMessage); 
        } 
        return this;
      } catch (Throwable e) {
        throw sneakyThrow(e);
      } 
    }
    
    public final EmptyMessage.Builder b(com.google.protobuf.c1 unknownFields) {
      return (EmptyMessage.Builder)super.b(unknownFields);
    }
    
    public final EmptyMessage.Builder a(com.google.protobuf.c1 unknownFields) {
      super.a(unknownFields);
      return this;
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
  
  /**
   * Shared instance returned by getDefaultInstance and a(); i() and mergeEmpty compare against it
   * by identity.
   */
  private static final EmptyMessage DEFAULT_INSTANCE = new EmptyMessage();
  
  /**
   * Each parse creates a new EmptyMessage through the stream-reading constructor.
   */
  private static final com.google.protobuf.o0<EmptyMessage> PARSER = new com.google.protobuf.c_2<EmptyMessage>() {
      public EmptyMessage b(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
        return new EmptyMessage(input, extensionRegistry);
      }
    };
  
  public com.google.protobuf.o0<EmptyMessage> l() {
    return PARSER;
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
