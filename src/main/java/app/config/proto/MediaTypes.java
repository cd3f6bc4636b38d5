/*
 * Holds a repeated enum field of media kinds, stored as raw integers so that unknown numbers
 * survive a read and a rewrite. The parser accepts both one value per tag and a packed block, and
 * both append to the same list. Writing always uses the packed form. a(output) calls g() first
 * because g() stores the payload length that the header needs. getTypesList converts the raw
 * integers to MediaType on access, and any unlisted number appears as UNRECOGNIZED. The builder
 * shares and copies its list in the same way as MediaSearchBuilder.
 */
package app.config.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class MediaTypes extends
    com.google.protobuf.y implements
    MediaTypesOrBuilder {
private static final long serialVersionUID = 0L;
  // Use MediaTypes.newBuilder() to construct.
  private MediaTypes(com.google.protobuf.y.b_2<?> builder) {
    super(builder);
  }
  /**
   * Starts with an immutable empty list, which the parser replaces the first time it sees a value.
   */
  private MediaTypes() {
    types_ = java.util.Collections.emptyList();
  }

  @Override
  public final com.google.protobuf.c1
  d() {
    return this.N;
  }
  private MediaTypes(
      com.google.protobuf.k input,
      com.google.protobuf.u extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 1 marks that types_ is a list owned by this parse and safe to add to.
    int mutable_bitField0_ = 0;
    com.google.protobuf.c1.b_2 unknownFields =
        com.google.protobuf.c1.f();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.r();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!a(input, unknownFields,
                    extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 8 is field 1 with the varint wire type, carrying one value; the raw number is
          // stored even if MediaType does not list it.
          case 8: {
            int rawValue = input.e();
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              types_ = new java.util.ArrayList<>();
              mutable_bitField0_ |= 0x00000001;
            }
            types_.add(rawValue);
            break;
          }
          // Tag 10 is field 1 as a length-delimited packed block. Values are read while input.a()
          // stays above zero, then the value saved from input.c is passed back to input.b. Mixed
          // packed and unpacked input therefore ends up in one list, in input order.
          case 10: {
            // packed encoding
            int length = input.c(input.k());
            while(input.a() > 0) {
              int rawValue = input.e();
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                types_ = new java.util.ArrayList<>();
                mutable_bitField0_ |= 0x00000001;
              }
              types_.add(rawValue);
            }
            input.b(length);
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.a(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e).a(this);
    } finally {
      // Freezes the list even when parsing fails, so the message attached to the exception is not
      // changed afterwards.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        types_ = java.util.Collections.unmodifiableList(types_);
      }
      this.N = unknownFields.build();
      o();
    }
  }
  public static final com.google.protobuf.Descriptors.b_2
      getDescriptor() {
    return FilterProtos.mediaTypesDescriptor;
  }

  @Override
  protected com.google.protobuf.y.g_2
      n() {
    com.google.protobuf.y.g_2 table = FilterProtos.mediaTypesFieldAccessorTable;
    table.a(MediaTypes.class, MediaTypesBuilder.class);
    return table;
  }

  /**
   * The numbers 0 to 2 match the wire values. UNRECOGNIZED (-1) stands for any other number, and
   * e() refuses to give a number for it.
   */
  public enum MediaType
      implements com.google.protobuf.r0 {
    ALL_MEDIA(0),
    VIDEO(1),
    PHOTO(2),
    UNRECOGNIZED(-1),
    ;

    static {
      new com.google.protobuf.a0.b_2<MediaType>() {};
      values();
    }

    @Override
    public final int e() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * Returns null for numbers outside 0 to 2; for example, 3 gives null.
     */
    public static MediaType fromNumber(int value) {
      switch (value) {
        case 0: return ALL_MEDIA;
        case 1: return VIDEO;
        case 2: return PHOTO;
        default: return null;
      }
    }

    /**
     * @deprecated Use {@link #fromNumber(int)} instead.
     */
    @Deprecated
    public static MediaType valueOf(int value) {
      return fromNumber(value);
    }

      private final int value;

      private MediaType(int value) {
        this.value = value;
      }
  }

  private java.util.List<Integer> types_;
  /**
   * Turns fromNumber's null into UNRECOGNIZED, so a stored 7 reads as UNRECOGNIZED while types_
   * still holds 7.
   */
  private static final com.google.protobuf.a0.d_2.a_2<
      Integer, MediaType> typeConverter =
          new com.google.protobuf.a0.d_2.a_2<
              Integer, MediaType>() {
            @Override
            public MediaType a(Integer from) {
              MediaType result = MediaType.valueOf(from);
              return result == null ? MediaType.UNRECOGNIZED : result;
            }
          };

  /**
   * Wraps the raw list with typeConverter in a new object on every call, so the conversion happens
   * as elements are read.
   */
  public java.util.List<MediaType> getTypesList() {
    return new com.google.protobuf.a0.d_2<
        Integer, MediaType>(types_, typeConverter);
  }

  public int getTypesCount() {
    return types_.size();
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean c() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes the packed form: tag 10, the payload length, then each raw number, unrecognized ones
   * included. An empty list writes no header.
   */
  @Override
  public void a(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // computes typesMemoizedSerializedSize, the packed payload length
    g();
    if (getTypesList().size() > 0) {
      output.g(10);
      output.g(typesMemoizedSerializedSize);
    }
    for (int i = 0; i < types_.size(); i++) {
      output.a(types_.get(i));
    }
    N.a(output);
  }

  /**
   * Set by g() on its first, uncached pass; later g() calls return early and rely on the value
   * stored then.
   */
  private int typesMemoizedSerializedSize;
  /**
   * For example, two values of 1 and 2 take one byte each, so dataSize = 2. Adding 1 tag byte and
   * a 1-byte length prefix gives 4, before the unknown fields.
   */
  @Override
  public int g() {
    int size = M;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < types_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .h(types_.get(i));
      }
      size += dataSize;
      // The tag byte and the length prefix are counted only for a non-empty list, which matches
      // the header check in a(output).
      if (!getTypesList().isEmpty()) {
        size += 1;
        size += com.google.protobuf.CodedOutputStream
            .q(dataSize);
      }
      typesMemoizedSerializedSize = dataSize;
    }
    size += N.g();
    M = size;
    return size;
  }

  @Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof MediaTypes)) {
      return super.equals(obj);
    }
    MediaTypes other = (MediaTypes) obj;

    // Compares the raw integers, so messages holding different unrecognized numbers are not equal
    // even though both read as UNRECOGNIZED.
    if (!types_.equals(other.types_)) return false;
    if (!N.equals(other.N)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    if (L != 0) return L;
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // An empty list leaves no mark, so an empty message hashes the same as one whose field is
    // absent.
    if (getTypesCount() > 0) {
      // field number of types
      hash = (37 * hash) + 1;
      hash = (53 * hash) + types_.hashCode();
    }
    hash = (29 * hash) + N.hashCode();
    L = hash;
    return hash;
  }

  public static MediaTypes getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public MediaTypes a() {
    return DEFAULT_INSTANCE;
  }

    public static com.google.protobuf.o0<MediaTypes> parser() {
        return PARSER;
    }

    @Override
    public com.google.protobuf.o0<MediaTypes> l() {
        return PARSER;
    }

  public static MediaTypesBuilder newBuilder() {
    return DEFAULT_INSTANCE.i();
  }

    /**
     * Starts from an empty builder and merges prototype into it.
     */
    public static MediaTypesBuilder newBuilder(MediaTypes prototype) {
        return DEFAULT_INSTANCE.i().a(prototype);
    }

  @Override
  public MediaTypesBuilder h() {
    return newBuilder();
  }

    @Override
  public MediaTypesBuilder i() {
    return (this == DEFAULT_INSTANCE)
        ? new MediaTypesBuilder() : new MediaTypesBuilder().a(this);
  }

  @Override
  protected MediaTypesBuilder a(
      com.google.protobuf.y.c_2 parent) {
    MediaTypesBuilder builder = new MediaTypesBuilder(parent);
    return builder;
  }

  public static final class MediaTypesBuilder extends
      com.google.protobuf.y.b_2 implements
      MediaTypesOrBuilder {
    @Override
    public Descriptors.b_2 b() {
      return FilterProtos.mediaTypesDescriptor;
    }

    @Override
    protected com.google.protobuf.y.g_2
        j() {
      com.google.protobuf.y.g_2 table = FilterProtos.mediaTypesFieldAccessorTable;
      table.a(MediaTypes.class, MediaTypesBuilder.class);
      return table;
    }

    // Construct using MediaTypes.newBuilder()
    private MediaTypesBuilder() {
      maybeForceBuilderInitialization();
    }

    private MediaTypesBuilder(
        com.google.protobuf.y.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
    // Only enum values here, so there are no field builders to create.
    if (com.google.protobuf.y.O) {
    }
    }
    @Override
    public MediaTypes a() {
      return MediaTypes.getDefaultInstance();
    }

    @Override
    public MediaTypes build() {
      MediaTypes result = f();
      if (!result.c()) {
        throw com.google.protobuf.a_2.a_3.b(result);
      }
      return result;
    }

    /**
     * Freezes a mutable list and clears the bit, so the built message shares the list and the
     * builder copies before any later change.
     */
    @Override
    public MediaTypes f() {
      MediaTypes result = new MediaTypes(this);
      if (((bitField0_ & 0x00000001) != 0)) {
        types_ = java.util.Collections.unmodifiableList(types_);
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.types_ = types_;
      l();
      return result;
    }

    @Override
    public MediaTypesBuilder clone() {
      return (MediaTypesBuilder) super.clone();
    }
    @Override
    public MediaTypesBuilder b(
        com.google.protobuf.Descriptors.f_2 field,
        Object value) {
      super.b(field, value);
      return this;
    }
    @Override
    public MediaTypesBuilder a(
        com.google.protobuf.Descriptors.f_2 field,
        Object value) {
      super.a(field, value);
      return this;
    }
    @Override
    public final MediaTypesBuilder b(com.google.protobuf.c1 unknownFields) {
      return (MediaTypesBuilder) super.b(unknownFields);
    }

    @Override
    public final MediaTypesBuilder a(com.google.protobuf.c1 unknownFields) {
      super.a(unknownFields);
      return this;
    }

    @Override
    public MediaTypesBuilder a(com.google.protobuf.h0 other) {
      if (other instanceof MediaTypes) {
        return a((MediaTypes)other);
      } else {
        super.a(other);
        return this;
      }
    }

    /**
     * If the builder has no values yet, it adopts other's list and clears the bit. Otherwise it
     * copies its own list if needed and appends other's values, so the result holds the builder's
     * values first.
     */
    public MediaTypesBuilder a(MediaTypes other) {
      if (other == MediaTypes.getDefaultInstance()) return this;
      if (!other.types_.isEmpty()) {
        if (types_.isEmpty()) {
          types_ = other.types_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureTypesIsMutable();
          types_.addAll(other.types_);
        }
        m();
      }
      b(other.N);
      m();
      return this;
  }

    /**
     * A failed parse still merges the message carried by the exception before the exception is
     * rethrown.
     */
    @Override
    public MediaTypesBuilder a(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws java.io.IOException {
      MediaTypes parsedMessage = null;
      try {
        parsedMessage = MediaTypes.PARSER.b(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (MediaTypes) e.a();
        throw e.b();
      } finally {
        if (parsedMessage != null) {
          a(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private java.util.List<Integer> types_ =
      java.util.Collections.emptyList();
    /**
     * Copies the list into a new ArrayList only on the first write after it was shared or frozen.
     */
    private void ensureTypesIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        types_ = new java.util.ArrayList<Integer>(types_);
        bitField0_ |= 0x00000001;
       }
    }
  }

  private static final MediaTypes DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new MediaTypes();
  }

    /**
     * Each parse runs the parsing constructor on a new instance.
     */
    private static final com.google.protobuf.o0<MediaTypes>
        PARSER = new com.google.protobuf.c_2<MediaTypes>() {
      @Override
      public MediaTypes b(
          com.google.protobuf.k input,
          com.google.protobuf.u extensionRegistry)
          throws InvalidProtocolBufferException {
        return new MediaTypes(input, extensionRegistry);
      }
    };
}
