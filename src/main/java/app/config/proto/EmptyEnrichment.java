/*
 * Defines a protobuf message with no declared fields, so all it holds is the unknownFields set
 * gathered while parsing or merging. Bytes come in through PARSER, whose parsePartialFrom runs the
 * stream constructor; that constructor passes each nonzero tag to a and stops at tag 0 or when a
 * returns false. EmptyEnrichmentBuilder merges unknown fields from other instances or from a
 * stream, and buildPartial turns the builder into a new message. writeTo, getSerializedSize,
 * equals and hashCode look only at unknownFields, and the size and hash are stored after their
 * first computation.
 */
package app.config.proto;

public final class EmptyEnrichment extends
    com.google.protobuf.GeneratedMessageV3 implements
    EmptyEnrichmentOrBuilder {
private static final long serialVersionUID = 0L;
  // Use EmptyEnrichment.newBuilder() to construct.
  private EmptyEnrichment(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Builds an empty instance, used for DEFAULT_INSTANCE and as the first step of the parsing
   * constructor.
   */
  private EmptyEnrichment() {
  }

  @Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  private EmptyEnrichment(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The no-argument constructor runs first so the object is usable even if parsing fails partway
    // and it is handed back as the unfinished message.
    this();
    // A null registry is rejected before any input is read, so no bytes are consumed in that case.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at the end of the input, which the case 0 branch treats as the end of
        // the message.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // With no declared field numbers, every nonzero tag lands here; a false result from a
            // ends the loop just as tag 0 does.
            if (!a(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaches this partly filled object so callers such as the builder's stream mergeFrom can
      // recover what was read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Any other I/O failure is wrapped, so the constructor only throws
      // InvalidProtocolBufferException.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so even an unfinished message carries the unknown
      // fields collected so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return FilterProtos.emptyEnrichmentDescriptor;
  }

  @Override
  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return FilterProtos.emptyEnrichmentFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            EmptyEnrichment.class, EmptyEnrichmentBuilder.class);
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    // There are no required fields to check, so the first call stores 1 and every call returns
    // true; build's check therefore always passes for this type.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Only the unknown fields are written, since they are all this message holds.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // A stored size of -1 means not yet computed; the first call stores the unknown-field size and
    // later calls return it without recomputing.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects that are not EmptyEnrichment fall back to the superclass comparison instead of
    // returning false outright.
    if (!(obj instanceof EmptyEnrichment)) {
      return super.equals(obj);
    }
    EmptyEnrichment other = (EmptyEnrichment) obj;

    // Two instances are equal exactly when their unknown-field sets are equal, for example two
    // instances parsed from empty input.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A stored hash of 0 reads as not yet computed, so a message whose hash works out to 0
    // recomputes it on every call.
    if (memoizedHashCode != 0) return memoizedHashCode;
    // The result is 29 * (19 * 41 + descriptorHash) + unknownHash, that is 29 * (779 +
    // descriptorHash) + unknownHash, with int overflow wrapping silently.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    return memoizedHashCode = hash;
  }

  @Override
  public EmptyEnrichmentBuilder newBuilderForType() { return newBuilder(); }
  public static EmptyEnrichmentBuilder newBuilder() {
    // Every new builder starts from DEFAULT_INSTANCE, which toBuilder answers with a fresh empty
    // builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  @Override
  public EmptyEnrichmentBuilder toBuilder() {
    // The default instance is empty, so merging it would add nothing; a plain builder is returned
    // instead.
    return this == DEFAULT_INSTANCE
        ? new EmptyEnrichmentBuilder() : new EmptyEnrichmentBuilder().mergeFromEmptyEnrichment(this);
  }

  @Override
  protected EmptyEnrichmentBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    // Used when this message is built as a child of another builder; the parent is handed to the
    // superclass constructor.
    EmptyEnrichmentBuilder builder = new EmptyEnrichmentBuilder(parent);
    return builder;
  }
  public static final class EmptyEnrichmentBuilder extends
      com.google.protobuf.GeneratedMessageV3.Builder<
        EmptyEnrichmentBuilder> implements
     EmptyEnrichmentOrBuilder {
    @Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return FilterProtos.emptyEnrichmentFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EmptyEnrichment.class, EmptyEnrichmentBuilder.class);
    }

    private EmptyEnrichmentBuilder() {
      maybeForceBuilderInitialization();
    }

    private EmptyEnrichmentBuilder(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
      }
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return FilterProtos.emptyEnrichmentDescriptor;
    }

    @Override
    public EmptyEnrichment getDefaultInstanceForType() {
      return EmptyEnrichment.getDefaultInstance();
    }

    @Override
    public EmptyEnrichment build() {
      // build adds the isInitialized check on top of buildPartial; for this type the check always
      // passes.
      EmptyEnrichment result = buildPartial();
      if (!result.isInitialized()) {
        throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public EmptyEnrichment buildPartial() {
      // onBuilt follows construction so the superclass records that a message was produced from
      // this builder.
      EmptyEnrichment result = new EmptyEnrichment(this);
      onBuilt();
      return result;
    }

    @Override
    public EmptyEnrichmentBuilder clone() {
      return super.clone();
    }
    @Override
    public EmptyEnrichmentBuilder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public EmptyEnrichmentBuilder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public EmptyEnrichmentBuilder mergeFrom(com.google.protobuf.Message other) {
      // Same-type messages take the direct merge; any other Message goes through the generic
      // superclass merge.
      if (other instanceof EmptyEnrichment) {
        return mergeFromEmptyEnrichment((EmptyEnrichment)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public EmptyEnrichmentBuilder mergeFromEmptyEnrichment(EmptyEnrichment other) {
      // The check is by identity, so only the shared default instance is skipped; a separately
      // parsed empty instance still merges its unknown fields and triggers onChanged.
      if (other == EmptyEnrichment.getDefaultInstance()) return this;
      mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public EmptyEnrichmentBuilder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      EmptyEnrichment parsedMessage = null;
      try {
        parsedMessage = EmptyEnrichment.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On a parse error the partly read message is recovered here, merged in by the finally
        // block, and then the error is rethrown with any wrapped IOException unwrapped.
        parsedMessage = (EmptyEnrichment) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        // parsedMessage stays null only when no unfinished message came back; otherwise even a
        // failed parse leaves the builder holding what was read.
        if (parsedMessage != null) {
          mergeFromEmptyEnrichment(parsedMessage);
        }
      }
      return this;
    }
    @Override
    public final EmptyEnrichmentBuilder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final EmptyEnrichmentBuilder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }

  private static final EmptyEnrichment DEFAULT_INSTANCE;
  static {
    // Created once when the class loads; getDefaultInstance, newBuilder and the identity checks in
    // toBuilder and mergeFromEmptyEnrichment all rely on this one object.
    DEFAULT_INSTANCE = new EmptyEnrichment();
  }

  public static EmptyEnrichment getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<EmptyEnrichment>
      PARSER = new com.google.protobuf.AbstractParser<EmptyEnrichment>() {
    @Override
    public EmptyEnrichment parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parse builds a new instance through the stream constructor, with no isInitialized
      // check at this step.
      return new EmptyEnrichment(input, extensionRegistry);
    }
  };

  @Override
  public com.google.protobuf.Parser<EmptyEnrichment> getParserForType() {
    return PARSER;
  }

  @Override
  public EmptyEnrichment getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
