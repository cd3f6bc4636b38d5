/*
 * Holds a repeated list of Item messages (field 1) and a string title (field 2), and converts them
 * to and from the protobuf wire format. PARSER runs the stream constructor, which appends each
 * field-1 entry to a list created on first need and wrapped as unmodifiable at the end.
 * SectionBuilder keeps its own list under a copy-on-write bit in bitField0_, or hands the entries
 * to the field builder in itemsBuilder_ once that exists. f() passes the list to the new Section.
 * Writing and sizing walk items in order and emit title only when it is non-empty.
 */
package app.config.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with a repeated {@code Item} field (1) and a string {@code title} (2).
 */
public  final class Section extends
    com.google.protobuf.y implements
    FilterOptionsOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use Section.newBuilder() to construct.
  private Section(com.google.protobuf.y.b_2<?> builder) {
    super(builder);
  }
  private Section() {
    items = java.util.Collections.emptyList();
    title = "";
  }

  // Unknown fields collected while parsing.
  @Override
  public final com.google.protobuf.c1
  d() {
    return this.N;
  }
  private Section(
      com.google.protobuf.k input,
      com.google.protobuf.u extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x1 records whether items was swapped for a new ArrayList during this parse; until then
    // it is the empty list set by this().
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
          // Tag 10 is field 1 with wire type 2 (1*8+2). Two such tags create one ArrayList on the
          // first and add to it on the second, ending with two Items in stream order.
          case 10: {
            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
              items = new ArrayList<b.a.d.b.a.Item>();
              mutable_bitField0_ |= 0x00000001;
            }
            items.add(
                input.a(b.a.d.b.a.Item.parser(), extensionRegistry));
            break;
          }
          // Tag 18 is field 2 with wire type 2 (2*8+2); a later title replaces an earlier one.
          case 18: {
            String s = input.q();

            title = s;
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
      // Sits in the finally block, so even a failed parse wraps the list. If no field-1 tag
      // arrived, items stays the empty list.
      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
        items = Collections.unmodifiableList(items);
      }
      this.N = unknownFields.build();
      o();
    }
  }
  public static final Descriptors.b_2
      getDescriptor() {
    return ProtoDescriptors.sectionDescriptor;
  }

  // Field accessor table for this message type.
  @Override
  protected com.google.protobuf.y.g_2
      n() {
    com.google.protobuf.y.g_2 obj = ProtoDescriptors.sectionFieldAccessorTable;
            obj.a(
                    Section.class, Section.SectionBuilder.class);
    return obj;
  }

  private int bitField0_;
  // Field 1: repeated Item messages.
  private List<b.a.d.b.a.Item> items;
  /**
   * Returns the held list itself, not a copy; after parsing it is either the empty list or an
   * unmodifiable one.
   */
  public List<b.a.d.b.a.Item> getItemsList() {
    return items;
  }
  public int getItemsCount() {
    return items.size();
  }

  // Field 2: string, held either as String or as its encoded bytes.
  private volatile Object title;
  /**
   * Same lazy String-or-bytes switch as Label.getName, applied to title.
   */
  public String getTitle() {
    Object ref = title;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.j bs =
          (com.google.protobuf.j) ref;
      String s = bs.i();
      title = s;
      return s;
    }
  }
  public com.google.protobuf.j
      getTitleBytes() {
    Object ref = title;
    if (ref instanceof String) {
      com.google.protobuf.j b =
          com.google.protobuf.j.a((String) ref);
      title = b;
      return b;
    } else {
      return (com.google.protobuf.j) ref;
    }
  }

  private byte memoizedIsInitialized = -1;
  // Whether the message is initialized; memoized.
  @Override
  public final boolean c() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  // Writes the message to the stream.
  @Override
  public void a(CodedOutputStream output)
                      throws IOException {
    // Each Item is written under field 1 in list order, so an empty list writes nothing. title
    // follows only when non-empty, and N comes last.
    for (int i = 0; i < items.size(); i++) {
      output.b(1, items.get(i));
    }
    if (!getTitleBytes().isEmpty()) {
      com.google.protobuf.y.a(output, 2, title);
    }
    this.N.a(output);
  }

  // Serialized size; memoized.
  @Override
  public int g() {
    int size = M;
    if (size != -1) return size;

    size = 0;
    // Sums the same parts a(output) writes, in the same order, and caches the total in M unless a
    // value other than -1 is already there.
    for (int i = 0; i < items.size(); i++) {
      size += CodedOutputStream
        .f(1, items.get(i));
    }
    if (!getTitleBytes().isEmpty()) {
      size += com.google.protobuf.y.a(2, title);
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
    if (!(obj instanceof Section)) {
      return super.equals(obj);
    }
    Section other = (Section) obj;

    // List equality goes element by element in order, so the same Items in a different order make
    // two Sections unequal.
    if (!getItemsList()
        .equals(other.getItemsList())) return false;
    if (!getTitle()
        .equals(other.getTitle())) return false;
    if (!this.N.equals(other.N)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    if (L != 0) {
      return L;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // An empty items list adds nothing to the hash, while title is always mixed in, even when it
    // is empty.
    if (getItemsCount() > 0) {
      hash = (37 * hash) + 1;
      hash = (53 * hash) + getItemsList().hashCode();
    }
    hash = (37 * hash) + 2;
    hash = (53 * hash) + getTitle().hashCode();
    hash = (29 * hash) + this.N.hashCode();
    L = hash;
    return hash;
  }

  @Override
  public SectionBuilder h() { return newBuilder(); }
  public static SectionBuilder newBuilder() {
    return defaultInstance.i();
  }
  @Override
  public SectionBuilder i() {
    return this == defaultInstance
        ? new SectionBuilder() : new SectionBuilder().a(this);
  }

  @Override
  protected SectionBuilder a(
      com.google.protobuf.y.c_2 parent) {
    SectionBuilder builder = new SectionBuilder(parent);
    return builder;
  }
  /**
   * Collects Items and a title. Items live in the plain list items while itemsBuilder_ is null,
   * and only in the field builder once getItemsFieldBuilder() has run, so every items path checks
   * itemsBuilder_ first.
   */
  public static final class SectionBuilder extends
      com.google.protobuf.y.b_2 implements
      FilterOptionsOrBuilder {
    // Field accessor table for this message type.
    @Override
    protected com.google.protobuf.y.g_2
        j() {
      com.google.protobuf.y.g_2 obj = ProtoDescriptors.sectionFieldAccessorTable;
            obj.a(
                    Section.class, Section.SectionBuilder.class);
      return obj;
    }
    // Construct using Section.newBuilder()
    private SectionBuilder() {
      maybeForceBuilderInitialization();
    }

    private SectionBuilder(
        com.google.protobuf.y.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.y.O) {
        getItemsFieldBuilder();
      }
    }

    @Override
    public Descriptors.b_2
        b() {
      return ProtoDescriptors.sectionDescriptor;
    }

    @Override
    public Section a() {
      return Section.getDefaultInstance();
    }

    @Override
    public Section build() {
      Section result = f();
      if (!result.c()) {
        throw com.google.protobuf.a_2.a_3.b(result);
      }
      return result;
    }

    // Builds without the initialization check.
    @Override
    public Section f() {
      // Without a field builder, a list the builder owns (bit 0x1 set) is wrapped as unmodifiable
      // and the bit is cleared. The new Section and the builder then share that list, and the next
      // builder edit copies it first through ensureItemsIsMutable(). With a field builder, its b()
      // supplies the list instead.
      Section result = new Section(this);
      int to_bitField0_ = 0;
      if (itemsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          items = Collections.unmodifiableList(items);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.items = items;
      } else {
        result.items = itemsBuilder_.b();
      }
      result.title = title;
      result.bitField0_ = to_bitField0_;
      l();
      return result;
    }

    @Override
    public SectionBuilder clone() {
      return (SectionBuilder) super.clone();
    }
    @Override
    public SectionBuilder b(
        Descriptors.f_2 field,
        Object value) {
      super.b(field, value);
      return this;
    }
    @Override
    public SectionBuilder a(
        Descriptors.f_2 field,
        Object value) {
      super.a(field, value);
      return this;
    }
    @Override
    public SectionBuilder a(com.google.protobuf.h0 other) {
      if (other instanceof Section) {
        return a((Section)other);
      } else {
        super.a(other);
        return this;
      }
    }

    public SectionBuilder a(Section other) {
      if (other == Section.getDefaultInstance()) return this;
      if (itemsBuilder_ == null) {
        if (!other.items.isEmpty()) {
          // An empty builder list adopts other's list by reference and clears bit 0x1, so a later
          // edit copies it instead of changing other. A non-empty builder list is made mutable and
          // gets other's items appended. Example: a builder holding [A] merged with [B, C] ends
          // with [A, B, C].
          if (items.isEmpty()) {
            items = other.items;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureItemsIsMutable();
            items.addAll(other.items);
          }
          m();
        }
      } else {
        if (!other.items.isEmpty()) {
          // With a field builder present, d() decides between two paths. One discards the field
          // builder via c(), adopts other's list, and recreates the field builder only when y.O is
          // set. The other passes other's items to a(...).
          if (itemsBuilder_.d()) {
            itemsBuilder_.c();
            itemsBuilder_ = null;
            items = other.items;
            bitField0_ = (bitField0_ & ~0x00000001);
            itemsBuilder_ =
              com.google.protobuf.y.O
                 ? getItemsFieldBuilder() : null;
          } else {
            itemsBuilder_.a(other.items);
          }
        }
      }
      if (!other.getTitle().isEmpty()) {
        title = other.title;
        m();
      }
      this.b(other.N);
      m();
      return this;
    }

    // Merges a message parsed from the input into this builder.
    @Override
    public SectionBuilder a(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws IOException {
      // Same as Label's merge: a message taken from a failed parse via e.a() is still merged in
      // the finally block before e.b() is thrown.
      Section parsedMessage = null;
      try {
        parsedMessage = PARSER.b(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (Section) e.a();
        throw e.b();
      } finally {
        if (parsedMessage != null) {
          a(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0x1 set means items is this builder's own ArrayList and may be changed in place; clear
     * means it may be shared and must be copied first.
     */
    private int bitField0_;

    private List<b.a.d.b.a.Item> items =
      java.util.Collections.emptyList();
    /**
     * Copies the current list into a new ArrayList only when bit 0x1 is clear, then sets the bit,
     * so repeated calls copy once at most.
     */
    private void ensureItemsIsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        items = new ArrayList<b.a.d.b.a.Item>(items);
        bitField0_ |= 0x00000001;
       }
    }

    private com.google.protobuf.t0<
        b.a.d.b.a.Item, b.a.d.b.a.Item.ItemBuilder, b.a.d.b.a.ItemOrBuilder> itemsBuilder_;

    // Creates the repeated field builder on first use; the plain list is handed over to it.
    private com.google.protobuf.t0<
        b.a.d.b.a.Item, b.a.d.b.a.Item.ItemBuilder, b.a.d.b.a.ItemOrBuilder>
        getItemsFieldBuilder() {
      if (itemsBuilder_ == null) {
        itemsBuilder_ = new com.google.protobuf.t0<
            b.a.d.b.a.Item, b.a.d.b.a.Item.ItemBuilder, b.a.d.b.a.ItemOrBuilder>(
                items,
                ((bitField0_ & 0x00000001) == 0x00000001),
                i(),
                k());
        // Clearing items leaves the field builder, which received the list together with the bit
        // 0x1 state, as the only holder of the entries.
        items = null;
      }
      return itemsBuilder_;
    }

    private Object title = "";
    @Override
    public final SectionBuilder b(
        final com.google.protobuf.c1 unknownFields) {
      return (SectionBuilder) super.b(unknownFields);
    }

    @Override
    public final SectionBuilder a(
        final com.google.protobuf.c1 unknownFields) {
      super.a(unknownFields);
      return this;
    }
  }

  private static final Section defaultInstance;
  static {
    defaultInstance = new Section();
  }

  public static Section getDefaultInstance() {
    return defaultInstance;
  }

  private static final com.google.protobuf.o0<Section>
      PARSER = new com.google.protobuf.c_2<Section>() {
    @Override
    public Section b(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws InvalidProtocolBufferException {
      return new Section(input, extensionRegistry);
    }
  };

  @Override
  public com.google.protobuf.o0<Section> l() {
    return PARSER;
  }

  @Override
  public Section a() {
    return defaultInstance;
    }
}
