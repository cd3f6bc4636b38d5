/*
 * Holds a message made of a repeated Item field (field 1) and a text label (field 2), with a
 * reading constructor, a writer a(CodedOutputStream) and a size method g() that visit the fields
 * in the same order. The static PARSER runs the reading constructor, and the nested Builder
 * collects values and copies them into a new instance in f(). The Builder and each message can
 * hold the same list object, so a bit in bitField0_ records whether the builder owns a private
 * mutable list it may change. g() and hashCode() store their results in inherited fields and reuse
 * them.
 */
package app.config.proto;

import app.observable.proto.Item;
import app.observable.proto.ItemOrBuilder;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ItemBatch extends com.google.protobuf.y implements
    ItemBatchOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use ItemBatch.newBuilder() to construct.
  private ItemBatch(com.google.protobuf.y.b_2<?> builder) {
    super(builder);
  }
  /**
   * Starts every instance from an empty list and empty label; the reading constructor calls this
   * first, so absent fields keep these values.
   */
  private ItemBatch() {
    items_ = java.util.Collections.emptyList();
    label_ = "";
  }

  @Override
  public final com.google.protobuf.c1
  d() {
    return this.N;
  }
  /**
   * Loops until tag 0 or until the inherited a returns false for an unhandled tag. Tag values join
   * the field number and wire type 2 as number << 3 | 2: field 1 gives 10 and field 2 gives 18.
   * Other tags go to a along with the unknownFields builder.
   */
  private ItemBatch(
      com.google.protobuf.k input,
      com.google.protobuf.u extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // The registry is checked before any input is read, so a null argument fails without consuming
    // the stream.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x1 marks that items_ was replaced by a fresh ArrayList during this read. Without it,
    // the first add would go to the list from Collections.emptyList, which rejects add.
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
          case 10: {
            // Field 1: repeated Item, the list is made mutable on first use.
            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
              items_ = new java.util.ArrayList<Item>();
              mutable_bitField0_ |= 0x00000001;
            }
            items_.add(
                input.a(Item.parser(), extensionRegistry));
            break;
          }
          case 18: {
            // Field 2: string label.
            label_ = input.q();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.a(this);
    } catch (java.io.IOException e) {
      throw new InvalidProtocolBufferException(e).a(this);
    } finally {
      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
        items_ = java.util.Collections.unmodifiableList(items_);
      }
      this.N = unknownFields.build();
      o();
    }
  }
  public static final com.google.protobuf.Descriptors.b_2
      getDescriptor() {
    return FilterProtos.internal_static_ItemBatch_descriptor;
  }

  @Override
  protected com.google.protobuf.y.g_2
      n() {
    com.google.protobuf.y.g_2 table = FilterProtos.internal_static_ItemBatch_fieldAccessorTable;
    table.a(ItemBatch.class, ItemBatch.Builder.class);
    return table;
  }

  /**
   * In the message this is only set by Builder.f(), which always assigns 0.
   */
  private int bitField0_;
  private java.util.List<Item> items_;
  /**
   * Returns the held list itself, not a copy.
   */
  public java.util.List<Item> getItemsList() {
    return items_;
  }
  public int getItemsCount() {
    return items_.size();
  }

  /**
   * Holds either a String or the form returned by getLabelBytes. Each getter converts a value of
   * the other form and stores the result back, so calling the same getter again skips the
   * conversion.
   */
  private volatile java.lang.Object label_;
  public java.lang.String getLabel() {
    java.lang.Object ref = label_;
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
  public com.google.protobuf.j
      getLabelBytes() {
    java.lang.Object ref = label_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.j b = 
          com.google.protobuf.j.a((java.lang.String) ref);
      label_ = b;
      return b;
    } else {
      return (com.google.protobuf.j) ref;
    }
  }

  /**
   * -1 means not yet checked. c() only ever stores 1, so it returns true for every instance.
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
   * Writes one field-1 entry per item in list order. Field 2 is written only when the label is
   * non-empty, so an empty label leaves no bytes and reads back as the "" default.
   */
  @Override
  public void a(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    for (int i = 0; i < items_.size(); i++) {
      output.b(1, items_.get(i));
    }
    if (!getLabelBytes().isEmpty()) {
      com.google.protobuf.y.a(output, 2, label_);
    }
    N.a(output);
  }

  /**
   * Must follow the same fields and conditions as a(output), or the size will not match the
   * written bytes. The sum is stored in M and returned directly while M is not -1.
   */
  @Override
  public int g() {
    int size = M;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < items_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .f(1, items_.get(i));
    }
    if (!getLabelBytes().isEmpty()) {
      size += com.google.protobuf.y.a(2, label_);
    }
    size += N.g();
    M = size;
    return size;
  }

  /**
   * The label is compared through getLabel, so the same text held as a String or in its other form
   * still counts as equal.
   */
  @Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ItemBatch)) {
      return super.equals(obj);
    }
    ItemBatch other = (ItemBatch) obj;

    if (!getItemsList()
        .equals(other.getItemsList())) return false;
    if (!getLabel()
        .equals(other.getLabel())) return false;
    if (!N.equals(other.N)) return false;
    return true;
  }

  /**
   * A stored 0 counts as not computed, so a hash that is exactly 0 is recomputed on every call.
   * Field number 1 is mixed in only when items exist, while the label is always mixed in.
   */
  @Override
  public int hashCode() {
    if (L != 0) return L;
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getItemsCount() > 0) {
      hash = (37 * hash) + 1;
      hash = (53 * hash) + getItemsList().hashCode();
    }
    hash = (37 * hash) + 2;
    hash = (53 * hash) + getLabel().hashCode();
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
   * Builder for {@link ItemBatch}.
   */
  public static final class Builder extends
      com.google.protobuf.y.b_2<
        Builder> implements
      ItemBatchOrBuilder {
    @Override
    protected com.google.protobuf.y.g_2
        j() {
      com.google.protobuf.y.g_2 table = FilterProtos.internal_static_ItemBatch_fieldAccessorTable;
      table.a(ItemBatch.class, ItemBatch.Builder.class);
      return table;
    }

    // Construct using ItemBatch.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        com.google.protobuf.y.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * Creates the nested item builder eagerly only when the static flag y.O is set.
     */
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.y
              .O) {
        getItemsFieldBuilder();
      }
    }

    @Override
    public com.google.protobuf.Descriptors.b_2
        b() {
      return FilterProtos.internal_static_ItemBatch_descriptor;
    }

    @Override
    public ItemBatch a() {
      return ItemBatch.getDefaultInstance();
    }

    /**
     * c() as shown always returns true, so the throw branch is never taken for this type.
     */
    @Override
    public ItemBatch  build() {
      ItemBatch result = f();
      if (!result.c()) {
        throw com.google.protobuf.a_2.a_3
            .b(result);
      }
      return result;
    }

    /**
     * If the builder owns its list, the list is wrapped and the bit cleared before it is handed
     * over, so a later edit goes through ensureItemsIsMutable and copies it instead of changing
     * the built message's list.
     */
    @Override
    public ItemBatch f() {
      ItemBatch result = new ItemBatch(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (itemsBuilder_ == null) {
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          items_ = java.util.Collections.unmodifiableList(items_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.items_ = items_;
      } else {
        result.items_ = itemsBuilder_.b();
      }
      result.label_ = label_;
      result.bitField0_ = to_bitField0_;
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
      if (other instanceof ItemBatch) {
        return mergeFrom((ItemBatch)other);
      } else {
        super.a(other);
        return this;
      }
    }

    /**
     * When the builder's list is empty, it takes other's list without copying and clears the bit
     * so the next edit copies first. Otherwise it appends, for example [a] merged with [b, c]
     * gives [a, b, c]. The label is replaced only when other's label is non-empty: merging "x"
     * into "y" gives "x", and merging "" keeps "y".
     */
    public Builder mergeFrom(ItemBatch other) {
      if (other == ItemBatch.getDefaultInstance()) return this;
      if (itemsBuilder_ == null) {
        if (!other.items_.isEmpty()) {
          if (items_.isEmpty()) {
            items_ = other.items_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureItemsIsMutable();
            items_.addAll(other.items_);
          }
          m();
        }
      } else {
        if (!other.items_.isEmpty()) {
          // When d() is true, the item builder is dropped, the list is adopted as in the branch
          // above, and the item builder is recreated only if y.O is set.
          if (itemsBuilder_.d()) {
            itemsBuilder_.c();
            itemsBuilder_ = null;
            items_ = other.items_;
            bitField0_ = (bitField0_ & ~0x00000001);
            itemsBuilder_ = 
              com.google.protobuf.y.O
                 ? getItemsFieldBuilder() : null;
          } else {
            itemsBuilder_.a(other.items_);
          }
        }
      }
      if (!other.getLabel().isEmpty()) {
        label_ = other.label_;
        m();
      }
      b(other.N);
      m();
      return this;
    }

    /**
     * Reads a whole new message and then merges it. On failure, the partly read message from the
     * exception is merged in the finally block before the error from e.b() propagates.
     */
    @Override
    public Builder a(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws java.io.IOException {
      ItemBatch parsedMessage = null;
      try {
        parsedMessage = PARSER.b(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ItemBatch) e.a();
        throw e.b();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private java.util.List<Item> items_ =
      java.util.Collections.emptyList();
    /**
     * Copies into a new ArrayList unless bit 0x1 is set. The bit means the list belongs only to
     * this builder, so no shared list is ever changed.
     */
    private void ensureItemsIsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        items_ = new java.util.ArrayList<Item>(items_);
        bitField0_ |= 0x00000001;
       }
    }

    private com.google.protobuf.t0<
        Item, Item.Builder, ItemOrBuilder> itemsBuilder_;

    /**
     * Passes the current list and its ownership bit to the item builder, then sets items_ to null.
     * From then on items live only in itemsBuilder_, which is why f() and mergeFrom test
     * itemsBuilder_ before touching items_.
     */
    private com.google.protobuf.t0<
        Item, Item.Builder, ItemOrBuilder> 
        getItemsFieldBuilder() {
      if (itemsBuilder_ == null) {
        itemsBuilder_ = new com.google.protobuf.t0<
                Item, Item.Builder, ItemOrBuilder>(
                items_,
                ((bitField0_ & 0x00000001) == 0x00000001),
                i(),
                k());
        items_ = null;
      }
      return itemsBuilder_;
    }

    private java.lang.Object label_ = "";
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
   * Built with the empty constructor. mergeFrom compares against it with == and skips the work
   * when it matches.
   */
  private static final ItemBatch DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ItemBatch();
  }

  public static ItemBatch getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each call builds a fresh instance through the reading constructor.
   */
  private static final com.google.protobuf.o0<ItemBatch>
      PARSER = new com.google.protobuf.c_2<ItemBatch>() {
    @Override
    public ItemBatch b(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ItemBatch(input, extensionRegistry);
    }
  };

  @Override
  public com.google.protobuf.o0<ItemBatch> l() {
    return PARSER;
  }

  @Override
  public ItemBatch a() {
    return DEFAULT_INSTANCE;
  }

}
