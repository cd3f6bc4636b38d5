/*
 * Holds a list of integers for field 1 and exposes each one as a FilterType constant. Wire bytes
 * pass through PARSER into the private parsing constructor, which accepts both the single-value
 * form (tag 8) and the packed form (tag 10) and then freezes the list. Serialization always writes
 * the packed form. It calls g() first because g() stores the packed payload length in
 * memoizedDataSize. Builder collects values with copy-on-write: bit 0 of bitField0_ marks when its
 * list is a private ArrayList that it may change in place.
 */
package app.config.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

public final  class FilterList extends com.google.protobuf.y implements
    FilterListOrBuilder {
private static final long serialVersionUID = 0L;
  // Use FilterList.newBuilder() to construct.
  private FilterList(com.google.protobuf.y.b_2<?> builder) {
    super(builder);
  }
  /**
   * Starts with an immutable empty list. DEFAULT_INSTANCE uses this, and the parsing constructor
   * reaches it through this() before reading any input.
   */
  private FilterList() {
    value_ = java.util.Collections.emptyList();
  }

  @Override
  public final com.google.protobuf.c1
  d() {
    return this.N;
  }
  private FilterList(
      com.google.protobuf.k input,
      com.google.protobuf.u extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any input is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0 records that value_ has been replaced by a fresh ArrayList, because the initial empty
    // list cannot be added to.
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
          // Tag 8 is field 1 with wire type 0, since (1 << 3) | 0 = 8, so one unpacked element
          // follows.
          case 8: {
            int rawValue = input.e();

            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              value_ = new java.util.ArrayList<java.lang.Integer>();
              mutable_bitField0_ |= 0x00000001;
            }
            value_.add(rawValue);
            break;
          }
          // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10, so a packed run follows.
          // Elements are read while input.a() stays positive, and the value returned by c is
          // handed back to b afterwards.
          case 10: {
            int length = input.c(input.k());
            while(input.a() > 0) {
              int rawValue = input.e();
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                value_ = new java.util.ArrayList<java.lang.Integer>();
                mutable_bitField0_ |= 0x00000001;
              }
              value_.add(rawValue);
            }
            input.b(length);
            break;
          }
          // Every other tag goes to a(...) together with the unknownFields builder. A false result
          // ends the loop.
          default: {
            if (!a(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Failures are rethrown through a(this), and plain IOExceptions are first wrapped as
      // InvalidProtocolBufferException.
      throw e.a(this);
    } catch (java.io.IOException e) {
      throw new InvalidProtocolBufferException(
          e).a(this);
    } finally {
      // This runs on failure as well, so even a partly parsed message gets a frozen list and its N
      // set.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        value_ = java.util.Collections.unmodifiableList(value_);
      }
      this.N = unknownFields.build();
      o();
    }
  }

  public static final Descriptors.b_2
      getDescriptor() {
    return FilterProtos.filterListDescriptor;
  }

  @Override
  protected com.google.protobuf.y.g_2
      n() {
    com.google.protobuf.y.g_2 table = FilterProtos.filterListFieldAccessorTable;
    table.a(FilterList.class, Builder.class);
    return table;
  }

  /**
   * Names the numbers 0 and 1. UNRECOGNIZED (-1) is what callers see for any other stored number.
   */
  public enum FilterType
      implements com.google.protobuf.r0 {
    /**
     * <code>NONE = 0;</code>
     */
    NONE(0),
    /**
     * <code>FAVORITES = 1;</code>
     */
    FAVORITES(1),
    UNRECOGNIZED(-1),
    ;

    // Both results are discarded.
    static {
      new com.google.protobuf.a0.b_2<FilterType>() {};
      values();
    }

    @Override
    public final int e() {
      // -1 is not a real wire number, so UNRECOGNIZED has no number to give.
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static FilterType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static FilterType forNumber(int value) {
      // Unknown numbers give null rather than UNRECOGNIZED. The list converter below turns that
      // null into UNRECOGNIZED.
      switch (value) {
        case 0: return NONE;
        case 1: return FAVORITES;
        default: return null;
      }
    }

    private final int value;

    private FilterType(int value) {
      this.value = value;
    }
  }

  /**
   * Raw integers are stored, so numbers other than 0 and 1 survive a parse and re-serialize
   * unchanged. Conversion happens only when the list is read.
   */
  private java.util.List<java.lang.Integer> value_;
  private static final com.google.protobuf.a0.d_2.a_2<
      java.lang.Integer, FilterType> value_converter_ =
          new com.google.protobuf.a0.d_2.a_2<
              java.lang.Integer, FilterType>() {
            @Override
            public FilterType a(java.lang.Integer from) {
              @SuppressWarnings("deprecation")
              FilterType result = FilterType.valueOf(from);
              return result == null ? FilterType.UNRECOGNIZED : result;
            }
          };
  /**
   * @return A list containing the value.
   */
  public java.util.List<FilterType> getValueList() {
    // Builds a new converting view over value_ on every call instead of copying the list.
    return new com.google.protobuf.a0.d_2<
        java.lang.Integer, FilterType>(value_, value_converter_);
  }
  /**
   * @return The count of value.
   */
  public int getValueCount() {
    return value_.size();
  }

  /**
   * -1 means not yet computed and 1 means initialized. c() has no required fields to check, so on
   * first use it sets 1 and returns true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean c() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void a(CodedOutputStream output)
      throws java.io.IOException {
    // computes memoizedDataSize used for the packed length below
    g();
    // An empty list writes nothing for field 1, not even its tag. A list parsed from separate
    // tag-8 entries is still written packed under tag 10.
    if (getValueList().size() > 0) {
      output.g(10);
      output.g(memoizedDataSize);
    }
    // Elements are written back to back with no tag each, as the packed form requires.
    for (int i = 0; i < value_.size(); i++) {
      output.a(value_.get(i));
    }
    this.N.a(output);
  }

  private int memoizedDataSize;

  @Override
  public int g() {
    // The total is cached in M, with -1 meaning not computed.
    int size = M;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < value_.size(); i++) {
        dataSize += CodedOutputStream
          .h(value_.get(i));
      }
      size += dataSize;
      // The tag and length are counted only for a non-empty list, which matches the condition in
      // a(). The added 1 is the single byte of tag 10.
      if (!getValueList().isEmpty()) {  size += 1;
        size += CodedOutputStream
            .q(dataSize);
      }
      // a() writes this value as the packed length, so it must come from the same pass that sized
      // the elements.
      memoizedDataSize = dataSize;
    }
    size += this.N.g();
    M = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of other types are left to the superclass comparison.
    if (!(obj instanceof FilterList)) {
      return super.equals(obj);
    }
    FilterList other = (FilterList) obj;

    // Compares the raw integer lists, so two different unknown numbers are unequal even though
    // both read as UNRECOGNIZED.
    if (!value_.equals(other.value_)) return false;
    if (!this.N.equals(other.N)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The hash is cached in L, with 0 meaning not computed. Field number 1 and the list are mixed
    // in only when the list is non-empty.
    if (L != 0) return L;
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getValueCount() > 0) {
      hash = (37 * hash) + 1;
      hash = (53 * hash) + value_.hashCode();
    }
    hash = (29 * hash) + this.N.hashCode();
    L = hash;
    return hash;
  }

  @Override
  public Builder h() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.i();
  }
  public static Builder newBuilder(FilterList prototype) {
    return DEFAULT_INSTANCE.i().mergeFrom(prototype);
  }
  @Override
  public Builder i() {
    // The default instance gets a bare builder. Any other instance is copied into the new builder
    // with mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder a(
      com.google.protobuf.y.c_2 parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * Its value_ begins as a shared immutable list and is copied only when it must change.
   */
  public static final class Builder extends
      com.google.protobuf.y.b_2<
        Builder>                                  implements
      FilterListOrBuilder                                   {

    @Override
    protected com.google.protobuf.y.g_2
        j() {
      com.google.protobuf.y.g_2 table = FilterProtos.filterListFieldAccessorTable;
      table.a(FilterList.class, Builder.class);
      return table;
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        com.google.protobuf.y.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    // No nested field builders to create eagerly.
    private void maybeForceBuilderInitialization() {
    }

    @Override
    public Descriptors.b_2
        b() {
      return FilterProtos.filterListDescriptor;
    }

    @Override
    public FilterList a() {
      return FilterList.getDefaultInstance();
    }

    @Override
    public FilterList build() {
      // Unlike f(), this rejects a result whose c() is false.
      FilterList result = f();
      if (!result.c()) {
        throw com.google.protobuf.a_2.a_3.b(result);
      }
      return result;
    }

    @Override
    public FilterList f() {
      FilterList result = new FilterList(this);
      // Freezes the list and clears bit 0. A later edit on this builder then copies the list
      // instead of changing the one the built message now holds.
      if (((bitField0_ & 0x00000001) != 0)) {
        value_ = java.util.Collections.unmodifiableList(value_);
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.value_ = value_;
      l();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder b(Descriptors.f_2 field, Object value) {
      super.b(field, value);
      return this;
    }
    @Override
    public Builder a(
        Descriptors.f_2 field,
        Object value) {
      super.a(field, value);
      return this;
    }
    @Override
    public Builder a(com.google.protobuf.h0 other) {
      if (other instanceof FilterList) {
        return mergeFrom((FilterList)other);
      } else {
        super.a(other);
        return this;
      }
    }

    public Builder mergeFrom(FilterList other) {
      // Merging the default instance changes nothing, not even N.
      if (other == FilterList.getDefaultInstance()) return this;
      if (!other.value_.isEmpty()) {
        // An empty builder list just takes the other message's immutable list and clears bit 0, so
        // a later append copies it first. A non-empty list appends: merging [0, 1] into [1] gives
        // [1, 0, 1], and duplicates are kept.
        if (value_.isEmpty()) {
          value_ = other.value_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureValueIsMutable();
          value_.addAll(other.value_);
        }
        m();
      }
      b(other.N);
      m();
      return this;
    }

    @Override
    public Builder a(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws java.io.IOException {
      FilterList parsedMessage = null;
      try {
        // If parsing fails, the partial message from e.a() is still merged in the finally block
        // before e.b() is thrown.
        parsedMessage = PARSER.b(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (FilterList) e.a();
        throw e.b();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private java.util.List<java.lang.Integer> value_ =
      java.util.Collections.emptyList();
    /**
     * Copies the current contents into an ArrayList at most once, until f() clears bit 0 again.
     */
    private void ensureValueIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        value_ = new java.util.ArrayList<java.lang.Integer>(value_);
        bitField0_ |= 0x00000001;
      }
    }

    @Override
    public final Builder b(
        final com.google.protobuf.c1 unknownFields) {
      return super.b(unknownFields);
    }

    @Override
    public final Builder a(
        final com.google.protobuf.c1 unknownFields) {
      super.a(unknownFields);
      return this;
    }
  }

  private static final FilterList DEFAULT_INSTANCE;
  static {
    // Holds an empty list. newBuilder() and getDefaultInstance() both start from it.
    DEFAULT_INSTANCE = new FilterList();
  }

  public static FilterList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.o0<FilterList>
      PARSER = new com.google.protobuf.c_2<FilterList>() {
    @Override
    public FilterList b(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws InvalidProtocolBufferException {
      return new FilterList(input, extensionRegistry);
    }
  };

  public static com.google.protobuf.o0<FilterList> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.o0<FilterList> l() {
    return PARSER;
  }

  @Override
  public FilterList a() {
    return DEFAULT_INSTANCE;
  }

}
