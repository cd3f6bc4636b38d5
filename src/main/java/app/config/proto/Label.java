/*
 * Holds one string field, name, and moves it between the protobuf wire format and Java objects.
 * Parsing goes through PARSER, which runs the stream constructor. That constructor reads tags
 * until tag 0 or until a(...) signals a stop, keeps field 1 in name, and stores what its
 * unknownFields builder collected in N. Writing and sizing emit name only when it is non-empty.
 * LabelBuilder gathers a name and merges other Labels into it, and f() copies that name into a new
 * Label. newBuilder() always starts from the shared DEFAULT_INSTANCE.
 */
package app.config.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Message with a single string field, {@code name} (field 1).
 */
public  final class Label extends
    com.google.protobuf.y implements
    LabelOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use Label.newBuilder() to construct.
  private Label(com.google.protobuf.y.b_2<?> builder) {
    super(builder);
  }
  private Label() {
    name = "";
  }

  // Unknown fields collected while parsing.
  @Override
  public final com.google.protobuf.c1
  d() {
    return this.N;
  }
  private Label(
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
        // A tag packs field number and wire type as field times 8 plus type, so field 1 with
        // length-delimited type 2 gives 1*8+2 = 10. The default branch sits before case 10, but
        // switch matching does not depend on that order.
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Every tag other than 0 and 10 goes to a(...) along with unknownFields; a false
            // result ends parsing without an error.
            if (!a(input, unknownFields,
                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            String s = input.q();

            // A repeated field 1 simply overwrites name, so the last occurrence wins.
            name = s;
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Both kinds of failure leave as InvalidProtocolBufferException with a(this) applied; a
      // plain IOException is wrapped first.
      throw e.a(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e).a(this);
    } finally {
      // Runs on success and on failure alike, so N is set from whatever was gathered before any
      // exception, and o() is then called.
      this.N = unknownFields.build();
      o();
    }
  }
  public static final Descriptors.b_2
      getDescriptor() {
    return ProtoDescriptors.labelDescriptor;
  }

  // Field accessor table for this message type.
  @Override
  protected com.google.protobuf.y.g_2
      n() {
    com.google.protobuf.y.g_2 obj = ProtoDescriptors.labelFieldAccessorTable;
            obj.a(
                    app.config.proto.Label.class, app.config.proto.Label.LabelBuilder.class);
    return obj;
  }

  // Field 1: string, held either as String or as its encoded bytes.
  private volatile Object name;
  /**
   * name may hold either a String or bytes. On the first read, bytes are turned into a String, and
   * that String is stored back so later reads return it directly.
   */
  public String getName() {
    Object ref = name;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.j bs =
          (com.google.protobuf.j) ref;
      String s = bs.i();
      name = s;
      return s;
    }
  }
  /**
   * Works the other way from getName: a held String is encoded once and the bytes replace it in
   * name. Because the field is volatile, each swap of the stored form is visible to other threads.
   */
  public com.google.protobuf.j
      getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      com.google.protobuf.j b =
          com.google.protobuf.j.a((String) ref);
      name = b;
      return b;
    } else {
      return (com.google.protobuf.j) ref;
    }
  }

  private byte memoizedIsInitialized = -1;
  // Whether the message is initialized; memoized.
  @Override
  public final boolean c() {
    // Label has no checks to run, so the first call stores 1 and every call returns true.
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
    // Field 1 is written only when the encoded name is non-empty, so an empty name produces no
    // bytes; the contents of N are written last.
    if (!getNameBytes().isEmpty()) {
      com.google.protobuf.y.a(output, 1, name);
    }
    this.N.a(output);
  }

  // Serialized size; memoized.
  @Override
  public int g() {
    // A value in M other than -1 is returned as cached. Otherwise the size is summed from the same
    // parts a(output) writes and stored in M. With an empty name, the total is just N.g().
    int size = M;
    if (size != -1) return size;

    size = 0;
    if (!getNameBytes().isEmpty()) {
      size += com.google.protobuf.y.a(1, name);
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
    // Objects that are not Labels fall back to super.equals. Two Labels are equal when their
    // decoded names and their N are equal, so the String and bytes forms compare alike.
    if (!(obj instanceof app.config.proto.Label)) {
      return super.equals(obj);
    }
    app.config.proto.Label other = (app.config.proto.Label) obj;

    if (!getName()
        .equals(other.getName())) return false;
    if (!this.N.equals(other.N)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // L caches the hash, with 0 meaning not yet computed; a hash that works out to exactly 0 is
    // therefore recomputed on every call.
    if (L != 0) {
      return L;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + 1;
    hash = (53 * hash) + getName().hashCode();
    hash = (29 * hash) + this.N.hashCode();
    L = hash;
    return hash;
  }

  @Override
  public LabelBuilder h() { return newBuilder(); }
  public static LabelBuilder newBuilder() {
    return DEFAULT_INSTANCE.i();
  }
  public static LabelBuilder newBuilder(app.config.proto.Label prototype) {
    return DEFAULT_INSTANCE.i().a(prototype);
  }
  @Override
  public LabelBuilder i() {
    // The default instance yields a plain builder; any other Label yields a builder already merged
    // with itself.
    return this == DEFAULT_INSTANCE
        ? new LabelBuilder() : new LabelBuilder().a(this);
  }

  @Override
  protected LabelBuilder a(
      com.google.protobuf.y.c_2 parent) {
    LabelBuilder builder = new LabelBuilder(parent);
    return builder;
  }
  public static final class LabelBuilder extends
      com.google.protobuf.y.b_2 implements
      LabelOrBuilder {
    // Field accessor table for this message type.
    @Override
    protected com.google.protobuf.y.g_2
        j() {
      com.google.protobuf.y.g_2 obj = ProtoDescriptors.labelFieldAccessorTable;
            obj.a(
                    app.config.proto.Label.class, app.config.proto.Label.LabelBuilder.class);
      return obj;
    }
    // Construct using app.config.proto.Label.newBuilder()
    private LabelBuilder() {
      maybeForceBuilderInitialization();
    }

    private LabelBuilder(
        com.google.protobuf.y.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // This message has no nested field builders to create.
      if (com.google.protobuf.y.O) {
      }
    }

    @Override
    public Descriptors.b_2
        b() {
      return ProtoDescriptors.labelDescriptor;
    }

    @Override
    public app.config.proto.Label a() {
      return app.config.proto.Label.getDefaultInstance();
    }

    @Override
    public app.config.proto.Label build() {
      app.config.proto.Label result = f();
      if (!result.c()) {
        throw com.google.protobuf.a_2.a_3.b(result);
      }
      return result;
    }

    // Builds without the initialization check.
    @Override
    public app.config.proto.Label f() {
      app.config.proto.Label result = new app.config.proto.Label(this);
      result.name = name;
      l();
      return result;
    }

    @Override
    public LabelBuilder clone() {
      return (LabelBuilder) super.clone();
    }
    @Override
    public LabelBuilder b(
        Descriptors.f_2 field,
        Object value) {
      super.b(field, value);
      return this;
    }
    @Override
    public LabelBuilder a(
        Descriptors.f_2 field,
        Object value) {
      super.a(field, value);
      return this;
    }
    @Override
    public LabelBuilder a(com.google.protobuf.h0 other) {
      if (other instanceof app.config.proto.Label) {
        return a((app.config.proto.Label)other);
      } else {
        super.a(other);
        return this;
      }
    }

    public LabelBuilder a(app.config.proto.Label other) {
      if (other == app.config.proto.Label.getDefaultInstance()) return this;
      // An empty name in other never clears the builder's name; only a non-empty one replaces it.
      if (!other.getName().isEmpty()) {
        name = other.name;
        m();
      }
      // other's N is always merged through b(...), even when name was skipped.
      this.b(other.N);
      m();
      return this;
    }

    // Merges a message parsed from the input into this builder.
    @Override
    public LabelBuilder a(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws IOException {
      // Parses one whole Label with PARSER and merges it in. If parsing fails, the message taken
      // from the exception with e.a() is still merged in the finally block before the exception
      // from e.b() propagates. A null there means nothing is merged.
      app.config.proto.Label parsedMessage = null;
      try {
        parsedMessage = PARSER.b(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (app.config.proto.Label) e.a();
        throw e.b();
      } finally {
        if (parsedMessage != null) {
          a(parsedMessage);
        }
      }
      return this;
    }

    private Object name = "";
    @Override
    public final LabelBuilder b(
        final com.google.protobuf.c1 unknownFields) {
      return (LabelBuilder) super.b(unknownFields);
    }

    @Override
    public final LabelBuilder a(
        final com.google.protobuf.c1 unknownFields) {
      super.a(unknownFields);
      return this;
    }
  }

  private static final app.config.proto.Label DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new app.config.proto.Label();
  }

  public static app.config.proto.Label getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.o0<Label>
      PARSER = new com.google.protobuf.c_2<Label>() {
    @Override
    public Label b(
        com.google.protobuf.k input,
        com.google.protobuf.u extensionRegistry)
        throws InvalidProtocolBufferException {
      return new Label(input, extensionRegistry);
    }
  };

  public static com.google.protobuf.o0<Label> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.o0<Label> l() {
    return PARSER;
  }

  @Override
  public app.config.proto.Label a() {
    return DEFAULT_INSTANCE;
  }

}
