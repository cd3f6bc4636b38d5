/*
 * Holds a list of names and a single label, read from and written to the protocol buffer wire
 * format. The parsing constructor fills the fields from input, and PARSER uses it. Writing and
 * size computation emit the names in order, then the label only when it is non-empty, then the
 * unknown fields kept from parsing. MediaSearchBuilder collects values and merges other messages.
 * Its f() hands its list to the new message and clears its mutable bit, so any later edit copies
 * the list first and built messages never change.
 */
package app.config.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class MediaSearch extends com.google.protobuf.y
    implements MediaSearchOrBuilder {
private static final long serialVersionUID = 0L;
  // Use MediaSearch.newBuilder() to construct.
  private MediaSearch(com.google.protobuf.y.b_2<?> builder) {
    super(builder);
  }
  /**
   * Starts with an empty list and an empty label. DEFAULT_INSTANCE is built this way, and the
   * parsing constructor calls it first so that every field has a value before any tag is read.
   */
  private MediaSearch() {
    names_ = com.google.protobuf.d0.O;
    label_ = "";
  }

  @Override
  public final com.google.protobuf.c1
  d() {
    return this.N;
  }
  /**
   * Reads tags until tag 0 or until the unknown-field handler returns false. A null
   * extensionRegistry is rejected before any input is read.
   */
  private MediaSearch(
      com.google.protobuf.k input,
      com.google.protobuf.u extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 1 records that names_ has been replaced by a list owned by this parse, so the first name
    // never goes into the list installed by the no-arg constructor.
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
          // Any tag other than 0, 10 or 18 goes to the unknown-field handler; the order of the
          // case labels does not change which one matches.
          default: {
            if (!a(input, unknownFields,
                    extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). Each occurrence
          // appends one name, so repeated names keep their input order.
          case 10: {
            java.lang.String s = input.q();
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              names_ = new com.google.protobuf.d0();
              mutable_bitField0_ |= 0x00000001;
            }
            names_.add(s);
            break;
          }
          // Tag 18 is field 2, also length-delimited (2 << 3 | 2); a later occurrence overwrites
          // an earlier label.
          case 18: {
            java.lang.String s = input.q();

            label_ = s;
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
      // Runs on failure as well, so a partly parsed list and the unknown fields collected so far
      // are still finished and attached before the exception leaves.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        names_ = names_.v();
      }
      this.N = unknownFields.build();
      o();
    }
  }
  public static final com.google.protobuf.Descriptors.b_2
      getDescriptor() {
    return FilterProtos.mediaSearchDescriptor;
  }

  @Override
  protected com.google.protobuf.y.g_2
      n() {
    com.google.protobuf.y.g_2 table = FilterProtos.mediaSearchFieldAccessorTable;
    table.a(MediaSearch.class, MediaSearchBuilder.class);
    return table;
  }

  private int bitField0_;
  private com.google.protobuf.e0 names_;
  /**
   * Holds either a String or the bytes form returned by getLabelBytes. The getters swap in
   * whichever form they convert to, and volatile makes that swapped value visible to other
   * threads.
   */
  private volatile java.lang.Object label_;

  public com.google.protobuf.s0
      getNamesList() {
    return names_;
  }

  public int getNamesCount() {
    return names_.size();
  }

  /**
   * When label_ holds the bytes form, it is decoded once and the String is stored back, so later
   * calls return directly.
   */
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

  /**
   * Mirrors getLabel: a String is encoded once and the bytes form replaces it in label_.
   */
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
   * Here -1 means not yet checked and 1 means initialized. c() never stores 0, so it always
   * returns true and build() never throws on this check.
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
  public void a(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    for (int i = 0; i < names_.size(); i++) {
      com.google.protobuf.y.a(output, 1, names_.i(i));
    }
    // An empty label is not written, so an empty label and an absent label parse back the same.
    if (!getLabelBytes().isEmpty()) {
      com.google.protobuf.y.a(output, 2, label_);
    }
    N.a(output);
  }

  /**
   * The result is cached in a field that starts at -1, so the loop runs once per message.
   */
  @Override
  public int g() {
    int size = M;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < names_.size(); i++) {
        dataSize += com.google.protobuf.y.a(names_.i(i));
      }
      size += dataSize;
      // The tag 10 of each name fits in one byte, so one byte is added per name; three names add 3
      // bytes on top of their data.
      size += 1 * getNamesList().size();
    }
    if (!getLabelBytes().isEmpty()) {
      size += com.google.protobuf.y.a(2, label_);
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
    if (!(obj instanceof MediaSearch)) {
      return super.equals(obj);
    }
    MediaSearch other = (MediaSearch) obj;

    if (!getNamesList()
        .equals(other.getNamesList())) return false;
    if (!getLabel()
        .equals(other.getLabel())) return false;
    if (!N.equals(other.N)) return false;
    return true;
  }

  /**
   * The result is cached and a stored 0 counts as not computed. The names are mixed in only when
   * non-empty, but the label, under field number 2, is always mixed in. Starting from 41, the
   * first step gives 19 * 41 = 779 plus the descriptor hash.
   */
  @Override
  public int hashCode() {
    if (L != 0) return L;
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getNamesCount() > 0) {
      // field number of names
      hash = (37 * hash) + 1;
      hash = (53 * hash) + getNamesList().hashCode();
    }
    // field number of label
    hash = (37 * hash) + 2;
    hash = (53 * hash) + getLabel().hashCode();
    hash = (29 * hash) + N.hashCode();
    L = hash;
    return hash;
  }

  public static MediaSearch getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public MediaSearch a() {
    return DEFAULT_INSTANCE;
  }

    @Override
    public com.google.protobuf.o0<MediaSearch> l() {
        return PARSER;
    }

  public static MediaSearchBuilder newBuilder() {
    return DEFAULT_INSTANCE.i();
  }

  @Override
  public MediaSearchBuilder h() {
    return newBuilder();
  }

    @Override
  public MediaSearchBuilder i() {
    // The default instance gets a fresh builder. Any other message gets a builder pre-merged from
    // itself.
    return (this == DEFAULT_INSTANCE)
        ? new MediaSearchBuilder() : new MediaSearchBuilder().a(this);
  }

  @Override
  protected MediaSearchBuilder a(
      com.google.protobuf.y.c_2 parent) {
    MediaSearchBuilder builder = new MediaSearchBuilder(parent);
    return builder;
  }

  public static final class MediaSearchBuilder extends
      com.google.protobuf.y.b_2 implements
      MediaSearchOrBuilder {
    @Override
    public Descriptors.b_2 b() {
      return FilterProtos.mediaSearchDescriptor;
    }

    @Override
    protected com.google.protobuf.y.g_2
        j() {
      com.google.protobuf.y.g_2 table = FilterProtos.mediaSearchFieldAccessorTable;
      table.a(MediaSearch.class, MediaSearchBuilder.class);
      return table;
    }

    // Construct using MediaSearch.newBuilder()
    private MediaSearchBuilder() {
      maybeForceBuilderInitialization();
    }

    private MediaSearchBuilder(
        com.google.protobuf.y.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
    // Only string fields here, so there are no field builders to create.
    if (com.google.protobuf.y.O) {
    }
    }
    @Override
    public MediaSearch a() {
      return MediaSearch.getDefaultInstance();
    }

    @Override
    public MediaSearch build() {
      // f() builds the message and the c() check follows, which always passes for this type.
      MediaSearch result = f();
      if (!result.c()) {
        throw com.google.protobuf.a_2.a_3.b(result);
      }
      return result;
    }

    /**
     * Freezes the list only when the builder made it mutable. Clearing the bit means a later
     * ensureNamesIsMutable copies before writing, so the built message's list is never changed
     * afterwards.
     */
    @Override
    public MediaSearch f() {
      MediaSearch result = new MediaSearch(this);
      if (((bitField0_ & 0x00000001) != 0)) {
        names_ = names_.v();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      // The list is shared with the built message, not copied.
      result.names_ = names_;
      result.label_ = label_;
      result.bitField0_ = 0;
      l();
      return result;
    }

    @Override
    public MediaSearchBuilder clone() {
      return (MediaSearchBuilder) super.clone();
    }
    @Override
    public MediaSearchBuilder b(
        com.google.protobuf.Descriptors.f_2 field,
        Object value) {
      super.b(field, value);
      return this;
    }
    @Override
    public MediaSearchBuilder a(
        com.google.protobuf.Descriptors.f_2 field,
        Object value) {
      super.a(field, value);
      return this;
    }
    @Override
    public final MediaSearchBuilder b(com.google.protobuf.c1 unknownFields) {
      return (MediaSearchBuilder) super.b(unknownFields);
    }

    @Override
    public final MediaSearchBuilder a(com.google.protobuf.c1 unknownFields) {
      super.a(unknownFields);
      return this;
    }

    @Override
    public MediaSearchBuilder a(com.google.protobuf.h0 other) {
      if (other instanceof MediaSearch) {
        return a((MediaSearch)other);
      } else {
        super.a(other);
        return this;
      }
    }

    /**
     * Merging the default instance changes nothing.
     */
    public MediaSearchBuilder a(MediaSearch other) {
      if (other == MediaSearch.getDefaultInstance()) return this;
      if (!other.names_.isEmpty()) {
        // If the builder has no names yet, it adopts other's list without copying. The cleared bit
        // forces a copy before any later add, which leaves other untouched.
        if (names_.isEmpty()) {
          names_ = other.names_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureNamesIsMutable();
          names_.addAll(other.names_);
        }
        m();
      }
      // The label is taken only when non-empty, so merging a message with no label keeps the
      // builder's current label.
      if (!other.getLabel()
          .isEmpty()) {
        label_ = other.label_;
        m();
      }
      b(other.N);
      m();
      return this;
  }

    /**
     * Whatever message the parse exception carries is still merged in the finally block, and only
     * then is the exception rethrown.
     */
    @Override
    public MediaSearchBuilder a(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws java.io.IOException {
      MediaSearch parsedMessage = null;
      try {
        parsedMessage = MediaSearch.PARSER.b(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (MediaSearch) e.a();
        throw e.b();
      } finally {
        if (parsedMessage != null) {
          a(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private com.google.protobuf.e0 names_ = com.google.protobuf.d0.O;
    /**
     * Copy-on-write: the list is copied only the first time it is written after being shared or
     * frozen.
     */
    private void ensureNamesIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        names_ = new com.google.protobuf.d0(names_);
        bitField0_ |= 0x00000001;
       }
    }

    private java.lang.Object label_ = "";
  }

  /**
   * Shared empty message, returned by getDefaultInstance() and by a(), and used as the reference
   * for identity checks in i() and the merge.
   */
  private static final MediaSearch DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new MediaSearch();
  }

    /**
     * Each parse runs the parsing constructor on a new instance.
     */
    private static final com.google.protobuf.o0<MediaSearch>
        PARSER = new com.google.protobuf.c_2<MediaSearch>() {
      @Override
      public MediaSearch b(
          com.google.protobuf.k input,
          com.google.protobuf.u extensionRegistry)
          throws InvalidProtocolBufferException {
        return new MediaSearch(input, extensionRegistry);
      }
    };
}
