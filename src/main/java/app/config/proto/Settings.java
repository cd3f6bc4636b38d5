/*
 * Holds a settings message made of four nested message fields (numbers 1, 2, 3 and 7) and two
 * booleans (numbers 4 and 5), plus unknown fields in the inherited N. The stream constructor
 * decodes tags into these fields, a(output) and g() encode them again in field-number order, and
 * equals and hashCode compare the same set of values. The nested Builder keeps its own copies of
 * every field, merges incoming messages field by field, and copies its state onto a new Settings
 * in f. DEFAULT_INSTANCE is the empty starting point for newBuilder and the identity that
 * mergeFrom and i() treat as holding nothing.
 */
package app.config.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Settings extends com.google.protobuf.y implements SettingsOrBuilder {
  private static final long serialVersionUID = 0L;
  
  /**
   * Used by Builder.f, which assigns every field on the new instance after this returns.
   */
  private Settings(com.google.protobuf.y.b_2<?> builder) {
    super(builder);
  }
  
  private Settings() {
    this.memoizedIsInitialized = -1;
  }
  
  public static final Descriptors.b_2 getDescriptor() {
    return FilterProtos.SETTINGS_DESCRIPTOR;
  }
  
  protected com.google.protobuf.y.g_2 n() {
    com.google.protobuf.y.g_2 table = FilterProtos.SETTINGS_FIELD_ACCESSOR_TABLE;
    table.a(Settings.class, Builder.class);
    return table;
  }
  
  /**
   * Each tag packs the field number and wire type as number*8+type. So 10 is field 1 with wire
   * type 2 (1*8+2), 32 is field 4 with wire type 0 (4*8+0), and 58 is field 7 with wire type 2
   * (7*8+2). A null extensionRegistry throws NullPointerException before anything is read.
   */
  private Settings(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
    this();
    try {
      if (extensionRegistry == null)
        throw new NullPointerException(); 
      com.google.protobuf.c1.b_2 unknownFields = com.google.protobuf.c1.f();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.r();
          switch (tag) {
            // Tag 0 marks the end of input and ends the loop.
            case 0:
              done = true;
              continue;
            case 10:
              // When field 1 appears more than once, the earlier value is turned into a builder,
              // the newly read value is passed to that builder's mergeFrom, and the builder's
              // result is kept instead of the new value alone.
              CacheSnapshot.CacheSnapshotBuilder cacheSnapshotBuilder = null;
              if (this.primary != null)
                cacheSnapshotBuilder = this.primary.i(); 
              this.primary = input.a(CacheSnapshot.parser(), extensionRegistry);
              if (cacheSnapshotBuilder != null) {
                cacheSnapshotBuilder.mergeFrom(this.primary);
                this.primary = cacheSnapshotBuilder.f();
              } 
              continue;
            case 18:
              // Repeated occurrences of field 2 are combined with the earlier value the same way
              // as field 1.
              FilterOptions.Builder builder = null;
              if (this.secondary != null)
                builder = this.secondary.i(); 
              this.secondary = input.a(FilterOptions.parser(), extensionRegistry);
              if (builder != null) {
                builder.mergeFrom(this.secondary);
                this.secondary = builder.f();
              } 
              continue;
            case 26:
              // Repeated occurrences of field 3 are combined with the earlier value the same way
              // as field 1.
              MediaTypes.MediaTypesBuilder mediaTypesBuilder = null;
              if (this.tertiary != null)
                mediaTypesBuilder = this.tertiary.i(); 
              this.tertiary = input.a(MediaTypes.parser(), extensionRegistry);
              if (mediaTypesBuilder != null) {
                mediaTypesBuilder.mergeFrom(this.tertiary);
                this.tertiary = mediaTypesBuilder.f();
              } 
              continue;
            // Boolean fields are read directly, and a later occurrence overwrites the earlier one.
            case 32:
              this.enabled = input.b();
              continue;
            case 40:
              this.visible = input.b();
              continue;
            case 58:
              // Repeated occurrences of field 7 are combined with the earlier value the same way
              // as field 1.
              FilterList.Builder filterListBuilder = null;
              if (this.extra != null)
                filterListBuilder = this.extra.i(); 
              this.extra = input.a(FilterList.parser(), extensionRegistry);
              if (filterListBuilder != null) {
                filterListBuilder.mergeFrom(this.extra);
                this.extra = filterListBuilder.f();
              } 
              continue;
            default:
              // Unknown tags are kept as unknown fields; stop when they cannot be parsed.
              if (!a(input, unknownFields, extensionRegistry, tag))
                done = true; 
              continue;
          } 
        } 
      } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
        throw invalidProtocolBufferException.a(this);
      } catch (IOException ioException) {
        throw (new InvalidProtocolBufferException(ioException)).a(this);
      } finally {
        // Runs after success or failure, so N always holds the unknown fields collected so far,
        // including those read before a parsing error.
        this.N = unknownFields.build();
        o();
      } 
    } catch (Throwable e) {
      throw sneakyThrow(e);
    } 
  }
  
  public static Settings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public Settings a() {
    return DEFAULT_INSTANCE;
  }
  
  /**
   * Presence of a nested message is tracked by null. Each has-method tests for null, and each
   * getter returns the nested type's default instance when the field is unset, so a getter never
   * returns null.
   */
  public boolean hasPrimary() {
    return (this.primary != null);
  }
  
  public CacheSnapshot getPrimary() {
    return (this.primary == null) ? CacheSnapshot.getDefaultInstance() : this.primary;
  }
  
  public boolean hasSecondary() {
    return (this.secondary != null);
  }
  
  public FilterOptions getSecondary() {
    return (this.secondary == null) ? FilterOptions.getDefaultInstance() : this.secondary;
  }
  
  public boolean hasTertiary() {
    return (this.tertiary != null);
  }
  
  public MediaTypes getTertiary() {
    return (this.tertiary == null) ? MediaTypes.getDefaultInstance() : this.tertiary;
  }
  
  public boolean hasExtra() {
    return (this.extra != null);
  }
  
  public FilterList getExtra() {
    return (this.extra == null) ? FilterList.getDefaultInstance() : this.extra;
  }
  
  /**
   * The booleans have no presence test; an unset boolean and one set to false look the same.
   */
  public boolean getEnabled() {
    return this.enabled;
  }
  
  public boolean getVisible() {
    return this.visible;
  }
  
  /**
   * Caches the result of c(); only -1 and 1 are ever stored here, so c() returns true on every
   * call.
   */
  private byte memoizedIsInitialized = -1;
  
  public final boolean c() {
    byte b = this.memoizedIsInitialized;
    if (b == 1)
      return true; 
    if (b == 0)
      return false; 
    this.memoizedIsInitialized = 1;
    return true;
  }
  
  public final com.google.protobuf.c1 d() {
    return this.N;
  }
  
  /**
   * Writes nested messages that are present and booleans that are true in ascending field number,
   * then the unknown fields. A null message or a false boolean writes nothing, so a default
   * Settings writes only its unknown fields.
   */
  public void a(com.google.protobuf.CodedOutputStream output) throws IOException {
    if (this.primary != null)
      output.b(1, getPrimary()); 
    if (this.secondary != null)
      output.b(2, getSecondary()); 
    if (this.tertiary != null)
      output.b(3, getTertiary()); 
    if (this.enabled)
      output.a(4, this.enabled); 
    if (this.visible)
      output.a(5, this.visible); 
    if (this.extra != null)
      output.b(7, getExtra()); 
    this.N.a(output);
  }
  
  /**
   * Adds the same parts that a(output) writes, under the same conditions, and must stay in step
   * with it so the size matches the bytes written. The sum is cached in M, where -1 means not yet
   * computed.
   */
  public int g() {
    int k = this.M;
    if (k != -1)
      return k; 
    k = 0;
    if (this.primary != null)
      k += com.google.protobuf.CodedOutputStream.f(1, getPrimary()); 
    if (this.secondary != null)
      k += com.google.protobuf.CodedOutputStream.f(2, getSecondary()); 
    if (this.tertiary != null)
      k += com.google.protobuf.CodedOutputStream.f(3, getTertiary()); 
    if (this.enabled)
      k += com.google.protobuf.CodedOutputStream.b(4, this.enabled); 
    if (this.visible)
      k += com.google.protobuf.CodedOutputStream.b(5, this.visible); 
    if (this.extra != null)
      k += com.google.protobuf.CodedOutputStream.f(7, getExtra()); 
    k += this.N.g();
    this.M = k;
    return k;
  }
  
  /**
   * For each nested message the presence flags must match before values are compared, so an unset
   * field and one set to that type's default instance count as unequal; the booleans and unknown
   * fields are compared last.
   */
  public boolean equals(Object other) {
    if (other == this)
      return true; 
    if (!(other instanceof Settings))
      return super.equals(other); 
    Settings settings = (Settings)other;
    if (hasPrimary() != settings.hasPrimary())
      return false; 
    if (hasPrimary() && 
      
      !getPrimary().equals(settings.getPrimary()))
      return false; 
    if (hasSecondary() != settings.hasSecondary())
      return false; 
    if (hasSecondary() && 
      
      !getSecondary().equals(settings.getSecondary()))
      return false; 
    if (hasTertiary() != settings.hasTertiary())
      return false; 
    if (hasTertiary() && 
      
      !getTertiary().equals(settings.getTertiary()))
      return false; 
    if (hasExtra() != settings.hasExtra())
      return false; 
    if (hasExtra() && 
      
      !getExtra().equals(settings.getExtra()))
      return false; 
    if (getEnabled() != settings.getEnabled())
      return false; 
    if (getVisible() != settings.getVisible())
      return false; 
    if (!this.N.equals(settings.N))
      return false; 
    return true;
  }
  
  /**
   * Starts from 779 plus the descriptor hash. For each present message it mixes in 37*k plus the
   * field number, then 53*k plus the value's hash. The booleans are always mixed in through a0.a,
   * and the unknown fields last with 29*k. The result is cached in L, with 0 meaning not computed.
   */
  public int hashCode() {
    int k = this.L;
    if (k != 0)
      return k; 
    k = 779 + getDescriptor().hashCode();
    if (hasPrimary()) {
      k = 37 * k + 1;
      k = 53 * k + getPrimary().hashCode();
    } 
    if (hasSecondary()) {
      k = 37 * k + 2;
      k = 53 * k + getSecondary().hashCode();
    } 
    if (hasTertiary()) {
      k = 37 * k + 3;
      k = 53 * k + getTertiary().hashCode();
    } 
    if (hasExtra()) {
      k = 37 * k + 7;
      k = 53 * k + getExtra().hashCode();
    } 
    k = 37 * k + 4;
    k = 53 * k + com.google.protobuf.a0.a(getEnabled());
    k = 37 * k + 5;
    k = 53 * k + com.google.protobuf.a0.a(getVisible());
    k = 29 * k + this.N.hashCode();
    this.L = k;
    return k;
  }
  
  public Builder h() {
    return newBuilder();
  }
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.i();
  }
  
  /**
   * The default instance yields an empty Builder; any other instance is copied into a new Builder
   * through mergeFrom.
   */
  public Builder i() {
    return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
  }
  
  protected Builder a(com.google.protobuf.y.c_2 parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  
  public static final class Builder extends com.google.protobuf.y.b_2 implements SettingsOrBuilder {
    protected com.google.protobuf.y.g_2 j() {
      com.google.protobuf.y.g_2 table = FilterProtos.SETTINGS_FIELD_ACCESSOR_TABLE;
      table.a(Settings.class, Builder.class);
      return table;
    }
    
    private Builder() {
      maybeForceBuilderInitialization();
    }
    
    private Builder(com.google.protobuf.y.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    
    private void maybeForceBuilderInitialization() {
      // No nested field builders are created eagerly.
      if (com.google.protobuf.y.O);
    }
    
    public Descriptors.b_2 b() {
      return FilterProtos.SETTINGS_DESCRIPTOR;
    }
    
    public Settings a() {
      return Settings.getDefaultInstance();
    }
    
    public Settings build() {
      Settings settings = f();
      if (!settings.c())
        throw com.google.protobuf.a_2.a_3.b(settings); 
      return settings;
    }
    
    /**
     * Each nested field comes from its field builder when one exists, otherwise from the plain
     * value this builder holds; the booleans are copied directly. build calls this and then adds
     * the c() check.
     */
    public Settings f() {
      Settings settings = new Settings(this);
      if (this.primaryBuilder == null) {
        settings.primary = this.primary;
      } else {
        settings.primary = this.primaryBuilder.b();
      } 
      if (this.secondaryBuilder == null) {
        settings.secondary = this.secondary;
      } else {
        settings.secondary = this.secondaryBuilder.b();
      } 
      if (this.tertiaryBuilder == null) {
        settings.tertiary = this.tertiary;
      } else {
        settings.tertiary = this.tertiaryBuilder.b();
      } 
      if (this.extraBuilder == null) {
        settings.extra = this.extra;
      } else {
        settings.extra = this.extraBuilder.b();
      } 
      settings.enabled = this.enabled;
      settings.visible = this.visible;
      l();
      return settings;
    }
    
    public Builder clone() {
      return (Builder)super.clone();
    }
    
    public Builder b(Descriptors.f_2 field, Object value) {
      super.b(field, value);
      return this;
    }
    
    public Builder a(Descriptors.f_2 field, Object value) {
      super.a(field, value);
      return this;
    }
    
    /**
     * Settings arguments take the field-by-field mergeFrom; other message types go to the
     * superclass's generic merge.
     */
    public Builder a(com.google.protobuf.h0 other) {
      if (other instanceof Settings)
        return mergeFrom((Settings)other); 
      super.a(other);
      return this;
    }
    
    /**
     * Merging the default instance changes nothing. Present nested messages go through the merge
     * methods rather than plain assignment, and booleans are copied only when true, so merging a
     * message whose enabled is false never clears an enabled already set to true here.
     */
    public Builder mergeFrom(Settings other) {
      if (other == Settings.getDefaultInstance())
        return this; 
      if (other.hasPrimary())
        mergePrimary(other.getPrimary()); 
      if (other.hasSecondary())
        mergeSecondary(other.getSecondary()); 
      if (other.hasTertiary())
        mergeTertiary(other.getTertiary()); 
      if (other.hasExtra())
        mergeExtra(other.getExtra()); 
      if (other.getEnabled())
        setEnabled(other.getEnabled()); 
      if (other.getVisible())
        setVisible(other.getVisible()); 
      b(other.N);
      m();
      return this;
    }
    
    /**
     * Parses a whole Settings with PARSER and merges it. On a parse exception, the instance
     * returned by the exception's a() is still merged in the finally block before the exception
     * leaves; a null result is skipped.
     */
    public Builder a(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
      try {
        Settings settings = null;
        try {
          if (false)
            throw (InvalidProtocolBufferException) null; 
          settings = (Settings)Settings.PARSER.b(input, extensionRegistry);
        } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
          settings = (Settings)invalidProtocolBufferException.a();
          throw invalidProtocolBufferException.b();
        } finally {
          if (settings != null)
            mergeFrom(settings); 
        } 
        return this;
      } catch (Throwable e) {
        throw sneakyThrow(e);
      } 
    }
    
    /**
     * Plain value of field 1, used by mergePrimary and f while primaryBuilder is null.
     */
    private CacheSnapshot primary;
    
    private com.google.protobuf.v0<CacheSnapshot, CacheSnapshot.CacheSnapshotBuilder, CacheSnapshotOrBuilder> primaryBuilder;
    
    /**
     * With no field builder, an unset primary simply takes value, and a set one is rebuilt by
     * passing value to a CacheSnapshot builder's mergeFrom. Example: the first call stores value
     * itself, and a second call combines it with the stored one. When primaryBuilder exists, value
     * goes to it instead.
     */
    public Builder mergePrimary(CacheSnapshot value) {
      if (this.primaryBuilder == null) {
        if (this.primary != null) {
          CacheSnapshot.CacheSnapshotBuilder builder = CacheSnapshot.newBuilder(this.primary);
          builder.mergeFrom(value);
          this.primary = builder.f();
        } else {
          this.primary = value;
        } 
        m();
      } else {
        this.primaryBuilder.a(value);
      } 
      return this;
    }
    
    private FilterOptions secondary;
    
    private com.google.protobuf.v0<FilterOptions, FilterOptions.Builder, FilterOptionsOrBuilder> secondaryBuilder;
    
    /**
     * Follows the same pattern as mergePrimary for field 2, using a FilterOptions builder.
     */
    public Builder mergeSecondary(FilterOptions value) {
      if (this.secondaryBuilder == null) {
        if (this.secondary != null) {
          FilterOptions.Builder builder = FilterOptions.newBuilder(this.secondary);
          builder.mergeFrom(value);
          this.secondary = builder.f();
        } else {
          this.secondary = value;
        } 
        m();
      } else {
        this.secondaryBuilder.a(value);
      } 
      return this;
    }
    
    private MediaTypes tertiary;
    
    private com.google.protobuf.v0<MediaTypes, MediaTypes.MediaTypesBuilder, MediaTypesOrBuilder> tertiaryBuilder;
    
    /**
     * Follows the same pattern as mergePrimary for field 3, using a MediaTypes builder made by
     * newBuilderFrom.
     */
    public Builder mergeTertiary(MediaTypes value) {
      if (this.tertiaryBuilder == null) {
        if (this.tertiary != null) {
          MediaTypes.MediaTypesBuilder builder = MediaTypes.newBuilderFrom(this.tertiary);
          builder.mergeFrom(value);
          this.tertiary = builder.f();
        } else {
          this.tertiary = value;
        } 
        m();
      } else {
        this.tertiaryBuilder.a(value);
      } 
      return this;
    }
    
    private FilterList extra;
    
    private com.google.protobuf.v0<FilterList, FilterList.Builder, FilterListOrBuilder> extraBuilder;
    
    /**
     * Follows the same pattern as mergePrimary for field 7, using a FilterList builder made by
     * newBuilderFrom.
     */
    public Builder mergeExtra(FilterList value) {
      if (this.extraBuilder == null) {
        if (this.extra != null) {
          FilterList.Builder builder = FilterList.newBuilderFrom(this.extra);
          builder.mergeFrom(value);
          this.extra = builder.f();
        } else {
          this.extra = value;
        } 
        m();
      } else {
        this.extraBuilder.a(value);
      } 
      return this;
    }
    
    private boolean enabled;
    
    /**
     * Unlike the mergeFrom path, this also stores false, so it can clear a value set earlier.
     */
    public Builder setEnabled(boolean value) {
      
      this.enabled = value;
      m();
      return this;
    }
    
    private boolean visible;
    
    public Builder setVisible(boolean value) {
      
      this.visible = value;
      m();
      return this;
    }
    
    public final Builder b(com.google.protobuf.c1 unknownFields) {
      return (Builder)super.b(unknownFields);
    }
    
    public final Builder a(com.google.protobuf.c1 unknownFields) {
      super.a(unknownFields);
      return this;
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
  
  /**
   * Starts from an empty Builder and merges prototype into it, so only prototype's present
   * messages, true booleans and unknown fields are taken over.
   */
  public static Builder newBuilder(Settings prototype) {
    return DEFAULT_INSTANCE.i().mergeFrom(prototype);
  }
  
  /**
   * Shared instance with every field unset; i() and Builder.mergeFrom compare against it by
   * identity.
   */
  private static final Settings DEFAULT_INSTANCE = new Settings();
  
  private CacheSnapshot primary;
  
  private FilterOptions secondary;
  
  private MediaTypes tertiary;
  
  private FilterList extra;
  
  private boolean enabled;
  
  private boolean visible;
  
  /**
   * Each parse goes through the stream-reading constructor and produces a new Settings.
   */
  private static final com.google.protobuf.o0<Settings> PARSER = new com.google.protobuf.c_2<Settings>() {
      public Settings b(com.google.protobuf.k input, com.google.protobuf.u extensionRegistry) {
        return new Settings(input, extensionRegistry);
      }
    };
  
  public static com.google.protobuf.o0<Settings> parser() {
    return PARSER;
  }
  
  public com.google.protobuf.o0<Settings> l() {
    return PARSER;
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
