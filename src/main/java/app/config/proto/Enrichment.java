/*
 * Defines a protobuf message holding at most one of three sub-messages, a Tag, a
 * LocationEnrichment or a MapEnrichment, at field numbers 1, 2 and 3. The choice is kept as the
 * int enrichmentCase, 0 for none, beside one Object slot enrichment_, and the getters, writeTo,
 * getSerializedSize, equals and hashCode switch on that int before casting the slot. Parsing goes
 * through PARSER to the stream constructor, which fills the slot as tags arrive and merges a
 * repeat of the active field into the earlier value. EnrichmentBuilder keeps the same pair of
 * fields; its merge methods set them, and buildPartial copies them onto a new message.
 */
package app.config.proto;

public final class Enrichment extends
    com.google.protobuf.GeneratedMessageV3 implements
    EnrichmentOrBuilder {
private static final long serialVersionUID = 0L;
  // Use Enrichment.newBuilder() to construct.
  private Enrichment(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    // Used by buildPartial, which then sets enrichment_ and enrichmentCase on the new message
    // itself.
    super(builder);
  }
  private Enrichment() {
    // Case 0 means no sub-message is set; enrichment_ stays null until a case is chosen.
    enrichmentCase = 0;
  }

  @Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads fields until tag 0 or until a returns false; reached only through PARSER.
   */
  private Enrichment(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any input is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        // tag = field number << 3 | wire type 2 (length-delimited)
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Tags other than 10, 18 and 26 come here, and a false result from a ends the loop;
            // placing default before the numbered cases does not change which case matches.
            if (!a(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1, the Tag choice.
          case 10: {
            Tag.Builder subBuilder = null;
            if (enrichmentCase == 1) {
              subBuilder = ((Tag) enrichment_).toBuilder();
            }
            enrichment_ =
                input.readMessage(Tag.parser(), extensionRegistry);
            // subBuilder is set only when a Tag was already active, so a second field 1 in the
            // input is merged onto the first through a builder, and buildPartial produces the
            // combined Tag.
            if (subBuilder != null) {
              subBuilder.mergeFromTag((Tag) enrichment_);
              enrichment_ = subBuilder.buildPartial();
            }
            enrichmentCase = 1;
            break;
          }
          // Tag 18 is field 2. If another choice was active, subBuilder stays null and the old
          // value is dropped; for example input carrying field 1 then field 2 ends with case 2 and
          // no Tag.
          case 18: {
            LocationEnrichment.Builder subBuilder = null;
            if (enrichmentCase == 2) {
              subBuilder = ((LocationEnrichment) enrichment_).toBuilder();
            }
            enrichment_ =
                input.readMessage(LocationEnrichment.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFromLocationEnrichment((LocationEnrichment) enrichment_);
              enrichment_ = subBuilder.buildPartial();
            }
            enrichmentCase = 2;
            break;
          }
          // Tag 26 is field 3, under the same merge-or-replace rule.
          case 26: {
            MapEnrichment.Builder subBuilder = null;
            if (enrichmentCase == 3) {
              subBuilder = ((MapEnrichment) enrichment_).toBuilder();
            }
            enrichment_ =
                input.readMessage(MapEnrichment.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFromMapEnrichment((MapEnrichment) enrichment_);
              enrichment_ = subBuilder.buildPartial();
            }
            enrichmentCase = 3;
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partly parsed message, holding whichever choice was last read in full, travels with
      // the exception.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on failure too, so a partly parsed message still has its unknown fields set.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return FilterProtos.enrichmentDescriptor;
  }

  @Override
  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return FilterProtos.enrichmentFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Enrichment.class, EnrichmentBuilder.class);
  }

  /**
   * Invariant: enrichment_ holds a Tag when the case is 1, a LocationEnrichment when 2 and a
   * MapEnrichment when 3, and is not read when 0; every cast in this class relies on this pairing.
   */
  private int enrichmentCase = 0;
  private Object enrichment_;
  /**
   * Names the stored int; each number equals the field number of its oneof member, with 0 for
   * none.
   */
  public enum EnrichmentCase
      implements com.google.protobuf.Internal.EnumLite {
    TEXT_ENRICHMENT(1),
    LOCATION_ENRICHMENT(2),
    MAP_ENRICHMENT(3),
    ENRICHMENT_NOT_SET(0);
    private final int value;
    private EnrichmentCase(int value) {
      this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 3; getEnrichmentCase passes only the stored int,
     * which this class sets to 0, 1, 2 or 3.
     */
    public static EnrichmentCase forNumber(int value) {
      switch (value) {
        case 1: return TEXT_ENRICHMENT;
        case 2: return LOCATION_ENRICHMENT;
        case 3: return MAP_ENRICHMENT;
        case 0: return ENRICHMENT_NOT_SET;
        default: return null;
      }
    }
    @Override
    public int getNumber() {
      return this.value;
    }
  };

  public EnrichmentCase
  getEnrichmentCase() {
    return EnrichmentCase.forNumber(
        enrichmentCase);
  }

  /**
   * Returns the default Tag when another choice or none is set, so an unset field looks like an
   * empty Tag unless getEnrichmentCase is checked.
   */
  public Tag getTextEnrichment() {
    if (enrichmentCase == 1) {
       return (Tag) enrichment_;
    }
    return Tag.getDefaultInstance();
  }

  /**
   * Same pattern as getTextEnrichment, keyed on case 2; getMapEnrichment below uses case 3.
   */
  public LocationEnrichment getLocationEnrichment() {
    if (enrichmentCase == 2) {
       return (LocationEnrichment) enrichment_;
    }
    return LocationEnrichment.getDefaultInstance();
  }

  public MapEnrichment getMapEnrichment() {
    if (enrichmentCase == 3) {
       return (MapEnrichment) enrichment_;
    }
    return MapEnrichment.getDefaultInstance();
  }

  /**
   * Cache for isInitialized: -1 unchecked, 1 true; no required fields are checked, so every call
   * ends with true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // At most one branch runs because the case is a single int, and the field number written
    // equals the case number, so parsing the output restores the same choice.
    if (enrichmentCase == 1) {
      output.writeMessage(1, (Tag) enrichment_);
    }
    if (enrichmentCase == 2) {
      output.writeMessage(2, (LocationEnrichment) enrichment_);
    }
    if (enrichmentCase == 3) {
      output.writeMessage(3, (MapEnrichment) enrichment_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // Must match writeTo branch for branch; -1 means not yet computed, and the first result is
    // stored in memoizedSize.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (enrichmentCase == 1) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, (Tag) enrichment_);
    }
    if (enrichmentCase == 2) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, (LocationEnrichment) enrichment_);
    }
    if (enrichmentCase == 3) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, (MapEnrichment) enrichment_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Enrichment)) {
      return super.equals(obj);
    }
    Enrichment other = (Enrichment) obj;

    // Different choices make the messages unequal before any payload is compared; with the same
    // choice only the active payload is compared, and case 0 compares nothing beyond unknown
    // fields.
    if (!getEnrichmentCase().equals(other.getEnrichmentCase())) return false;
    switch (enrichmentCase) {
      case 1:
        if (!getTextEnrichment()
            .equals(other.getTextEnrichment())) return false;
        break;
      case 2:
        if (!getLocationEnrichment()
            .equals(other.getLocationEnrichment())) return false;
        break;
      case 3:
        if (!getMapEnrichment()
            .equals(other.getMapEnrichment())) return false;
        break;
      case 0:
      default:
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) return memoizedHashCode;
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // The case number is mixed in ahead of the payload, so for case 1 hash becomes 53 * (37 * hash
    // + 1) + tagHash; case 0 adds nothing, leaving only the descriptor and unknown fields.
    switch (enrichmentCase) {
      case 1:
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getTextEnrichment().hashCode();
        break;
      case 2:
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getLocationEnrichment().hashCode();
        break;
      case 3:
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getMapEnrichment().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    return memoizedHashCode = hash;
  }

  @Override
  public EnrichmentBuilder newBuilderForType() { return newBuilder(); }
  public static EnrichmentBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Starts from an empty builder and merges prototype in, so the builder begins with prototype's
   * choice and unknown fields.
   */
  public static EnrichmentBuilder newBuilder(Enrichment prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeEnrichment(prototype);
  }
  @Override
  public EnrichmentBuilder toBuilder() {
    // The default instance holds no choice, so a plain builder is returned without merging.
    return this == DEFAULT_INSTANCE
        ? new EnrichmentBuilder() : new EnrichmentBuilder().mergeEnrichment(this);
  }

  @Override
  protected EnrichmentBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    EnrichmentBuilder builder = new EnrichmentBuilder(parent);
    return builder;
  }
  public static final class EnrichmentBuilder extends
      com.google.protobuf.GeneratedMessageV3.Builder<
        EnrichmentBuilder> implements
     EnrichmentOrBuilder {
    @Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return FilterProtos.enrichmentFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Enrichment.class, EnrichmentBuilder.class);
    }

    private EnrichmentBuilder() {
      maybeForceBuilderInitialization();
    }

    private EnrichmentBuilder(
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
      return FilterProtos.enrichmentDescriptor;
    }

    @Override
    public Enrichment getDefaultInstanceForType() {
      return Enrichment.getDefaultInstance();
    }

    @Override
    public Enrichment build() {
      Enrichment result = buildPartial();
      if (!result.isInitialized()) {
        throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Enrichment buildPartial() {
      // Only the active case's value is carried over; with case 0 the new message's enrichment_
      // stays null. When a field builder exists, its built value is used in place of the stored
      // slot.
      Enrichment result = new Enrichment(this);
      if (enrichmentCase == 1) {
        if (textEnrichmentBuilder_ == null) {
          result.enrichment_ = enrichment_;
        } else {
          result.enrichment_ = textEnrichmentBuilder_.build();
        }
      }
      if (enrichmentCase == 2) {
        if (locationEnrichmentBuilder_ == null) {
          result.enrichment_ = enrichment_;
        } else {
          result.enrichment_ = locationEnrichmentBuilder_.build();
        }
      }
      if (enrichmentCase == 3) {
        if (mapEnrichmentBuilder_ == null) {
          result.enrichment_ = enrichment_;
        } else {
          result.enrichment_ = mapEnrichmentBuilder_.build();
        }
      }
      // Setting the result's case completes the pair that the message's getters switch on.
      result.enrichmentCase = enrichmentCase;
      onBuilt();
      return result;
    }

    @Override
    public EnrichmentBuilder clone() {
      return super.clone();
    }
    @Override
    public EnrichmentBuilder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public EnrichmentBuilder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public EnrichmentBuilder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof Enrichment) {
        return mergeEnrichment((Enrichment)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public EnrichmentBuilder mergeEnrichment(Enrichment other) {
      // Identity check: merging the shared default instance changes nothing, so it returns before
      // onChanged.
      if (other == Enrichment.getDefaultInstance()) return this;
      // Each choice goes through its own merge method, which merges into the current value when
      // the same choice is active and replaces it otherwise; ENRICHMENT_NOT_SET merges only
      // unknown fields.
      switch (other.getEnrichmentCase()) {
        case TEXT_ENRICHMENT: {
          mergeTextEnrichment(other.getTextEnrichment());
          break;
        }
        case LOCATION_ENRICHMENT: {
          mergeLocationEnrichment(other.getLocationEnrichment());
          break;
        }
        case MAP_ENRICHMENT: {
          mergeMapEnrichment(other.getMapEnrichment());
          break;
        }
        case ENRICHMENT_NOT_SET: {
          break;
        }
      }
      mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public EnrichmentBuilder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Enrichment parsedMessage = null;
      try {
        // A failed parse still merges the part already read, through the finally block, before the
        // unwrapped IOException propagates.
        parsedMessage = Enrichment.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        parsedMessage = (Enrichment) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeEnrichment(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Builder-side oneof state, with the same pairing of case number and slot type as the message.
     */
    private int enrichmentCase = 0;
    private Object enrichment_;

    /**
     * While this is null the Tag choice lives directly in enrichment_, and buildPartial hands that
     * reference to the result.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        Tag, Tag.Builder, TagOrBuilder> textEnrichmentBuilder_;
    public EnrichmentBuilder mergeTextEnrichment(Tag value) {
      if (textEnrichmentBuilder_ == null) {
        // Merges only when a Tag is already active and is not the shared default instance;
        // otherwise the incoming value takes the slot as is. For example, with a
        // LocationEnrichment active, this call drops it and sets case 1.
        if (enrichmentCase == 1 &&
            enrichment_ != Tag.getDefaultInstance()) {
          // The merged value comes from buildPartial, so no isInitialized check is made on it.
          enrichment_ = Tag.newBuilderFrom(
              (Tag) enrichment_).mergeFromTag(value).buildPartial();
        } else {
          enrichment_ = value;
        }
        // Tells the superclass that the builder changed.
        onChanged();
      } else {
        if (enrichmentCase == 1) {
          textEnrichmentBuilder_.mergeFrom(value);
        }
        textEnrichmentBuilder_.setMessage(value);
      }
      // The case is set after the slot already holds a matching Tag.
      enrichmentCase = 1;
      return this;
    }

    private com.google.protobuf.SingleFieldBuilderV3<
        LocationEnrichment, LocationEnrichment.Builder, LocationEnrichmentOrBuilder> locationEnrichmentBuilder_;
    /**
     * Same merge-or-replace rule as mergeTextEnrichment, for case 2.
     */
    public EnrichmentBuilder mergeLocationEnrichment(LocationEnrichment value) {
      if (locationEnrichmentBuilder_ == null) {
        if (enrichmentCase == 2 &&
            enrichment_ != LocationEnrichment.getDefaultInstance()) {
          enrichment_ = LocationEnrichment.newBuilder((LocationEnrichment) enrichment_)
              .mergeFromLocationEnrichment(value).buildPartial();
        } else {
          enrichment_ = value;
        }
        onChanged();
      } else {
        if (enrichmentCase == 2) {
          locationEnrichmentBuilder_.mergeFrom(value);
        }
        locationEnrichmentBuilder_.setMessage(value);
      }
      enrichmentCase = 2;
      return this;
    }

    private com.google.protobuf.SingleFieldBuilderV3<
        MapEnrichment, MapEnrichment.Builder, MapEnrichmentOrBuilder> mapEnrichmentBuilder_;
    /**
     * Same rule for case 3; a Tag or LocationEnrichment held before is replaced.
     */
    public EnrichmentBuilder mergeMapEnrichment(MapEnrichment value) {
      if (mapEnrichmentBuilder_ == null) {
        if (enrichmentCase == 3 &&
            enrichment_ != MapEnrichment.getDefaultInstance()) {
          enrichment_ = MapEnrichment.newBuilder((MapEnrichment) enrichment_)
              .mergeFromMapEnrichment(value).buildPartial();
        } else {
          enrichment_ = value;
        }
        onChanged();
      } else {
        if (enrichmentCase == 3) {
          mapEnrichmentBuilder_.mergeFrom(value);
        }
        mapEnrichmentBuilder_.setMessage(value);
      }
      enrichmentCase = 3;
      return this;
    }
    @Override
    public final EnrichmentBuilder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final EnrichmentBuilder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }

  private static final Enrichment DEFAULT_INSTANCE;
  static {
    // One shared empty instance with case 0; newBuilder, toBuilder and mergeEnrichment compare
    // against it by identity.
    DEFAULT_INSTANCE = new Enrichment();
  }

  public static Enrichment getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<Enrichment>
      PARSER = new com.google.protobuf.AbstractParser<Enrichment>() {
    @Override
    public Enrichment parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Every parse creates a new message through the stream constructor.
      return new Enrichment(input, extensionRegistry);
    }
  };

  /**
   * Returns the same PARSER as getParserForType, without needing an instance.
   */
  public static com.google.protobuf.Parser<Enrichment> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<Enrichment> getParserForType() {
    return PARSER;
  }

  @Override
  public Enrichment getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
