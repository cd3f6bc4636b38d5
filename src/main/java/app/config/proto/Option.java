/*
 * Holds three scalar fields: an int number (field 1), a string label (field 2) and a boolean
 * enabled (field 3). The parsing constructor reads tags 8, 18 and 24 and passes any other tag to
 * a(...). A field holding its default (0, empty label, false) is neither written by a() nor
 * counted by g(), and Builder.mergeFrom skips it too. So merging can set a field but never reset
 * it to its default. label_ holds either a String or a com.google.protobuf.j, and each getter
 * swaps in the form it returns.
 */
package app.config.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

public final  class Option extends com.google.protobuf.y implements
    OptionOrBuilder {
private static final long serialVersionUID = 0L;
  // Use Option.newBuilder() to construct.
  private Option(com.google.protobuf.y.b_2<?> builder) {
    super(builder);
  }
  private Option() {
    label_ = "";
  }

  @Override
  public final com.google.protobuf.c1
  d() {
    return this.N;
  }
  private Option(
      com.google.protobuf.k input,
      com.google.protobuf.u extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any input is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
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
          // Tag 8 is (1 << 3) | 0, so field 1 comes as a varint. If the tag appears again, the
          // later value overwrites the earlier one.
          case 8: {

            number_ = input.i();
            break;
          }
          // Tag 18 is (2 << 3) | 2, so field 2 comes length-delimited.
          case 18: {
            java.lang.String s = input.q();

            label_ = s;
            break;
          }
          // Tag 24 is (3 << 3) | 0, so field 3 comes as a varint.
          case 24: {

            enabled_ = input.b();
            break;
          }
          default: {
            // Every other tag goes to a(...) with the unknownFields builder. A false result ends
            // the loop.
            if (!a(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.a(this);
    } catch (java.io.IOException e) {
      throw new InvalidProtocolBufferException(
          e).a(this);
    } finally {
      // This runs on failure too, so a partly parsed message still gets its N set.
      this.N = unknownFields.build();
      o();
    }
  }

  public static final Descriptors.b_2
      getDescriptor() {
    return FilterProtos.optionDescriptor;
  }

  @Override
  protected com.google.protobuf.y.g_2
      n() {
    com.google.protobuf.y.g_2 table = FilterProtos.optionFieldAccessorTable;
    table.a(Option.class, Builder.class);
    return table;
  }

  private int number_;
  /**
   * @return The number.
   */
  public int getNumber() {
    return number_;
  }

  @SuppressWarnings("serial")
  private volatile java.lang.Object label_;
  /**
   * @return The label.
   */
  public java.lang.String getLabel() {
    java.lang.Object ref = label_;
    // A j value is turned into a String with i(), and the String replaces it in label_ so later
    // reads skip the conversion.
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.j bs =
          (com.google.protobuf.j) ref;
      java.lang.String s = bs.i();
      label_ = s;
      return s;
    }
  }
  /**
   * @return The bytes for label.
   */
  public com.google.protobuf.j
      getLabelBytes() {
    java.lang.Object ref = label_;
    // The reverse of getLabel. A String is turned into a j, which is cached in label_ in its
    // place.
    if (ref instanceof java.lang.String) {
      com.google.protobuf.j b =
          com.google.protobuf.j.a(
              (java.lang.String) ref);
      label_ = b;
      return b;
    } else {
      return (com.google.protobuf.j) ref;
    }
  }

  private boolean enabled_;
  /**
   * @return The enabled.
   */
  public boolean getEnabled() {
    return enabled_;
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

  @Override
  public void a(CodedOutputStream output)
                      throws java.io.IOException {
    // Fields at their defaults are omitted. Field 1 is written only when number_ is non-zero.
    if (number_ != 0) {
      output.c(1, number_);
    }
    // Emptiness is checked on the byte form, which also leaves label_ holding a j for the write
    // that follows.
    if (!getLabelBytes().isEmpty()) {
      com.google.protobuf.y.a(output, 2, label_);
    }
    if (enabled_ != false) {
      output.a(3, enabled_);
    }
    this.N.a(output);
  }

  @Override
  public int g() {
    // Cached in M with -1 meaning not computed. The three conditions match a() so the size agrees
    // with the bytes written.
    int size = M;
    if (size != -1) return size;

    size = 0;
    if (number_ != 0) {
      size += CodedOutputStream
        .g(1, number_);
    }
    if (!getLabelBytes().isEmpty()) {
      size += com.google.protobuf.y.a(2, label_);
    }
    if (enabled_ != false) {
      size += CodedOutputStream
        .b(3, enabled_);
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
    if (!(obj instanceof Option)) {
      return super.equals(obj);
    }
    Option other = (Option) obj;

    if (getNumber()
        != other.getNumber()) return false;
    // Compares through getLabel(), so both sides are compared as Strings whichever form they hold.
    if (!getLabel()
        .equals(other.getLabel())) return false;
    if (getEnabled()
        != other.getEnabled()) return false;
    if (!this.N.equals(other.N)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    if (L != 0) return L;
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Each field number and its value are mixed in whether or not the value is its default. The
    // result is cached in L, with 0 meaning not computed.
    hash = (37 * hash) + 1;
    hash = (53 * hash) + getNumber();
    hash = (37 * hash) + 2;
    hash = (53 * hash) + getLabel().hashCode();
    hash = (37 * hash) + 3;
    hash = (53 * hash) + com.google.protobuf.a0.a(
        getEnabled());
    hash = (29 * hash) + this.N.hashCode();
    L = hash;
    return hash;
  }

  @Override
  public Builder h() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.i();
  }
  public static Builder newBuilder(Option prototype) {
    return DEFAULT_INSTANCE.i().mergeFrom(prototype);
  }
  @Override
  public Builder i() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder a(
      com.google.protobuf.y.c_2 parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  public static final class Builder extends
      com.google.protobuf.y.b_2<
        Builder>                              implements
      OptionOrBuilder                                   {

    @Override
    protected com.google.protobuf.y.g_2
        j() {
      com.google.protobuf.y.g_2 table = FilterProtos.optionFieldAccessorTable;
      table.a(Option.class, Builder.class);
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
      return FilterProtos.optionDescriptor;
    }

    @Override
    public Option a() {
      return Option.getDefaultInstance();
    }

    @Override
    public Option build() {
      Option result = f();
      if (!result.c()) {
        throw com.google.protobuf.a_2.a_3.b(result);
      }
      return result;
    }

    @Override
    public Option f() {
      // Copies label_ in whichever form the builder holds, without converting it.
      Option result = new Option(this);
      result.number_ = number_;
      result.label_ = label_;
      result.enabled_ = enabled_;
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
      if (other instanceof Option) {
        return mergeFrom((Option)other);
      } else {
        super.a(other);
        return this;
      }
    }

    public Builder mergeFrom(Option other) {
      // Merging the default instance changes nothing, not even N.
      if (other == Option.getDefaultInstance()) return this;
      // Only non-default values overwrite. For example, if this builder has number 5 and the other
      // message has number 0, the number stays 5.
      if (other.getNumber() != 0) {
        setNumber(other.getNumber());
      }
      if (!other.getLabel().isEmpty()) {
        // The raw label_ object is copied, so a j form is kept as it is.
        label_ = other.label_;
        m();
      }
      if (other.getEnabled() != false) {
        setEnabled(other.getEnabled());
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
      Option parsedMessage = null;
      try {
        // If parsing fails, the partial message from e.a() is still merged in the finally block
        // before e.b() is thrown.
        parsedMessage = PARSER.b(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (Option) e.a();
        throw e.b();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private int number_ ;
    /**
     * @param value The number to set.
     * @return This builder for chaining.
     */
    public Builder setNumber(int value) {

      number_ = value;
      m();
      return this;
    }

    private java.lang.Object label_ = "";
    /**
     * @param value The label to set.
     * @return This builder for chaining.
     */
    public Builder setLabel(
        java.lang.String value) {
      // A null label is rejected. setNumber and setEnabled take any value, including the defaults
      // that mergeFrom would skip.
      if (value == null) { throw new NullPointerException(); }
      label_ = value;
      m();
      return this;
    }

    private boolean enabled_ ;
    /**
     * @param value The enabled to set.
     * @return This builder for chaining.
     */
    public Builder setEnabled(boolean value) {

      enabled_ = value;
      m();
      return this;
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

  private static final Option DEFAULT_INSTANCE;
  static {
    // Holds all defaults: number 0, an empty label and enabled false.
    DEFAULT_INSTANCE = new Option();
  }

  public static Option getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.o0<Option>
      PARSER = new com.google.protobuf.c_2<Option>() {
    @Override
    public Option b(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws InvalidProtocolBufferException {
      return new Option(input, extensionRegistry);
    }
  };

  public static com.google.protobuf.o0<Option> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.o0<Option> l() {
    return PARSER;
  }

  @Override
  public Option a() {
    return DEFAULT_INSTANCE;
  }

}
