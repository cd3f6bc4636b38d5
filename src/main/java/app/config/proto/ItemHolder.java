/*
 * Holds a message with one optional Label field (field 1), where a null info_ means the field is
 * absent. The reading constructor, PARSER, writer, size method and Builder follow the same pattern
 * as ItemBatch. getInfo returns the default Label when the field is absent, so hasInfo is the only
 * way to tell absence apart from an empty value. Both reading and merging combine Label values
 * instead of replacing them.
 */
package app.config.proto;

import com.google.protobuf.InvalidProtocolBufferException;

public final class ItemHolder extends com.google.protobuf.y implements
    ItemHolderOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use ItemHolder.newBuilder() to construct.
  private ItemHolder(com.google.protobuf.y.b_2<?> builder) {
    super(builder);
  }
  private ItemHolder() {
  }

  @Override
  public final com.google.protobuf.c1
  d() {
    return this.N;
  }
  /**
   * Tag 10 is field 1 with wire type 2 (1 << 3 | 2). Other tags go to the inherited a with the
   * unknownFields builder, and a false result ends the loop.
   */
  private ItemHolder(
      com.google.protobuf.k input,
      com.google.protobuf.u extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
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
          default: {
            if (!a(input, unknownFields,
                extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            // Field 1: a repeated occurrence is merged into the value read before.
            Label.Builder subBuilder = null;
            // The builder must be taken from the earlier value before the next line overwrites
            // info_, or the first occurrence would be lost instead of merged.
            if (info_ != null) {
              subBuilder = info_.i();
            }
            info_ = input.a(Label.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(info_);
              info_ = subBuilder.f();
            }

            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.a(this);
    } catch (java.io.IOException e) {
      throw new InvalidProtocolBufferException(e).a(this);
    } finally {
      this.N = unknownFields.build();
      o();
    }
  }
  public static final com.google.protobuf.Descriptors.b_2
      getDescriptor() {
    return FilterProtos.internal_static_ItemHolder_descriptor;
  }

  @Override
  protected com.google.protobuf.y.g_2
      n() {
    com.google.protobuf.y.g_2 table = FilterProtos.internal_static_ItemHolder_fieldAccessorTable;
    table.a(ItemHolder.class, ItemHolder.Builder.class);
    return table;
  }

  private Label info_;
  public boolean hasInfo() {
    return info_ != null;
  }
  /**
   * Never returns null: an absent field yields the shared default Label.
   */
  public Label getInfo() {
    return info_ == null ? Label.getDefaultInstance() : info_;
  }

  /**
   * -1 means not yet checked. Only 1 is ever stored, so c() returns true for every instance.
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

  /**
   * Writes field 1 whenever a Label is present, even one with no values set, so presence survives
   * a write and read. This differs from ItemBatch's label, which is skipped when empty.
   */
  @Override
  public void a(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (info_ != null) {
      output.b(1, getInfo());
    }
    N.a(output);
  }

  /**
   * Uses the same presence test as a(output) so the size matches the written bytes. The result is
   * stored in M and reused while M is not -1.
   */
  @Override
  public int g() {
    int size = M;
    if (size != -1) return size;

    size = 0;
    if (info_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .f(1, getInfo());
    }
    size += N.g();
    M = size;
    return size;
  }

  /**
   * Presence is compared first, so an absent field and a present default Label are not equal, even
   * though getInfo returns an equal-looking value for both.
   */
  @Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ItemHolder)) {
      return super.equals(obj);
    }
    ItemHolder other = (ItemHolder) obj;

    if (hasInfo() != other.hasInfo()) return false;
    if (hasInfo()) {
      if (!getInfo()
          .equals(other.getInfo())) return false;
    }
    if (!N.equals(other.N)) return false;
    return true;
  }

  /**
   * A stored 0 counts as not computed. Field number 1 and the Label's hash are mixed in only when
   * the field is present.
   */
  @Override
  public int hashCode() {
    if (L != 0) return L;
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasInfo()) {
      hash = (37 * hash) + 1;
      hash = (53 * hash) + getInfo().hashCode();
    }
    hash = (29 * hash) + N.hashCode();
    L = hash;
    return hash;
  }

  @Override
  public Builder h() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.i();
  }
  @Override
  public Builder i() {
    // The default instance gives an empty builder; any other instance is merged into a new
    // builder.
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
   * Builder for {@link ItemHolder}.
   */
  public static final class Builder extends
      com.google.protobuf.y.b_2<
        Builder> implements
      ItemHolderOrBuilder {
    @Override
    protected com.google.protobuf.y.g_2
        j() {
      com.google.protobuf.y.g_2 table = FilterProtos.internal_static_ItemHolder_fieldAccessorTable;
      table.a(ItemHolder.class, ItemHolder.Builder.class);
      return table;
    }

    // Construct using ItemHolder.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        com.google.protobuf.y.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.y
              .O) {
      }
    }

    @Override
    public com.google.protobuf.Descriptors.b_2
        b() {
      return FilterProtos.internal_static_ItemHolder_descriptor;
    }

    @Override
    public ItemHolder a() {
      return ItemHolder.getDefaultInstance();
    }

    /**
     * c() always returns true here, so build returns the result of f() unchanged.
     */
    @Override
    public ItemHolder  build() {
      ItemHolder result = f();
      if (!result.c()) {
        throw com.google.protobuf.a_2.a_3
            .b(result);
      }
      return result;
    }

    /**
     * Without a nested builder the message receives the same Label reference the builder holds.
     */
    @Override
    public ItemHolder f() {
      ItemHolder result = new ItemHolder(this);
      if (infoBuilder_ == null) {
        result.info_ = info_;
      } else {
        result.info_ = infoBuilder_.b();
      }
      l();
      return result;
    }

    @Override
    public Builder clone() {
      return (Builder) super.clone();
    }

    @Override
    public Builder b(
        com.google.protobuf.Descriptors.f_2 field,
        Object value) {
      return (Builder) super.b(field, value);
    }
    @Override
    public Builder a(
        com.google.protobuf.Descriptors.f_2 field,
        Object value) {
      return (Builder) super.a(field, value);
    }
    @Override
    public Builder a(com.google.protobuf.h0 other) {
      if (other instanceof ItemHolder) {
        return mergeFrom((ItemHolder)other);
      } else {
        super.a(other);
        return this;
      }
    }

    /**
     * Other's Label is merged only when present, so an absent field in other leaves the builder's
     * value as it was.
     */
    public Builder mergeFrom(ItemHolder other) {
      if (other == ItemHolder.getDefaultInstance()) return this;
      if (other.hasInfo()) {
        mergeInfo(other.getInfo());
      }
      b(other.N);
      m();
      return this;
    }

    /**
     * Reads a whole new message and merges it. On failure, the partial message taken from the
     * exception is merged in the finally block before the error from e.b() is thrown.
     */
    @Override
    public Builder a(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws java.io.IOException {
      ItemHolder parsedMessage = null;
      try {
        parsedMessage = PARSER.b(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ItemHolder) e.a();
        throw e.b();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private Label info_;
    private com.google.protobuf.v0<
        Label, Label.Builder, LabelOrBuilder> infoBuilder_;
    /**
     * With no Label yet, value is stored as is. Otherwise value is merged into a copy made by
     * newBuilderFrom(info_), so the earlier Label object is never modified. Merging twice combines
     * all three Labels in call order.
     */
    public Builder mergeInfo(Label value) {
      if (infoBuilder_ == null) {
        if (info_ != null) {
          info_ =
            Label.newBuilderFrom(info_).mergeFrom(value).f();
        } else {
          info_ = value;
        }
        m();
      } else {
        infoBuilder_.a(value);
      }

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
      return super.a(unknownFields);
    }

  }

  /**
   * Its info_ is null, so hasInfo is false on the default instance, and mergeFrom skips it by
   * reference comparison.
   */
  private static final ItemHolder DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ItemHolder();
  }

  public static ItemHolder getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each call builds a fresh instance through the reading constructor.
   */
  private static final com.google.protobuf.o0<ItemHolder>
      PARSER = new com.google.protobuf.c_2<ItemHolder>() {
    @Override
    public ItemHolder b(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ItemHolder(input, extensionRegistry);
    }
  };

  @Override
  public com.google.protobuf.o0<ItemHolder> l() {
    return PARSER;
  }

  @Override
  public ItemHolder a() {
    return DEFAULT_INSTANCE;
  }

}
