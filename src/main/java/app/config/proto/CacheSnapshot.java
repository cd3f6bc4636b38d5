/*
 * Holds a protobuf message made of two repeated message fields, a list of Page values (field 1)
 * and a list of Entry values (field 2), plus any fields the reader did not recognise. The parsing
 * constructor collects each list in wire order and then wraps it as unmodifiable; writeTo and
 * getSerializedSize walk pages first, then entries, then unknown fields. The nested builder keeps
 * each list in one of two forms: a plain list, with a bit in bitField0 saying whether it is a
 * private copy, or a RepeatedFieldBuilderV3 that owns it. buildPartial hands whichever form is
 * live to a new message, and mergeFrom shares another message's list until a later change forces a
 * copy.
 */
package app.config.proto;

import app.common.Page;
import app.common.PageOrBuilder;
import app.config.store.Entry;
import app.config.store.EntryOrBuilder;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instances come only from the static default instance, the parser, or the builder, since every
 * constructor is private.
 */
public final class CacheSnapshot extends GeneratedMessageV3 implements CacheSnapshotOrBuilder {
    private static final long serialVersionUID = 0L;
    private List<Page> pages;
    private List<Entry> entries;
    /**
     * Caches the isInitialized answer: -1 means not yet checked, 1 means valid; 0 is read as
     * invalid.
     */
    private byte memoizedIsInitialized;
    /**
     * The empty message made in the static block; newBuilder starts from it, and mergeFrom skips
     * it by identity alone.
     */
    private static final CacheSnapshot DEFAULT_INSTANCE;
    private static final Parser<CacheSnapshot> PARSER;

    /**
     * Used by buildPartial, which assigns pages and entries right after this returns; until then
     * both list fields are null.
     */
    private CacheSnapshot(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Serves the default instance and the parser; a message with no field 1 or 2 keeps these
     * shared empty lists.
     */
    private CacheSnapshot() {
        this.memoizedIsInitialized = -1;
        this.pages = Collections.emptyList();
        this.entries = Collections.emptyList();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    // Reads field 1 (pages, tag 10) and field 2 (entries, tag 18); anything else goes to the unknown fields.
    private CacheSnapshot(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        // Bit 0x1 is set once pages has been replaced by a fresh ArrayList, 0x2 likewise for
        // entries; the finally block wraps only lists whose bit is set, leaving untouched empty
        // lists as they are.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                final int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the loop normally.
                    case 0: {
                        done = true;
                        continue;
                    }
                    // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2 = 10; tag
                    // 18 below is 2 << 3 | 2 = 18.
                    case 10: {
                        // The list is allocated on the first record only, so later records with
                        // the same tag append in wire order instead of replacing it.
                        if ((mutable_bitField0_ & 0x1) == 0) {
                            this.pages = new ArrayList<Page>();
                            mutable_bitField0_ |= 0x1;
                        }
                        this.pages.add((Page)input.readMessage(Page.parser(), extensionRegistry));
                        continue;
                    }
                    case 18: {
                        if ((mutable_bitField0_ & 0x2) == 0) {
                            this.entries = new ArrayList<Entry>();
                            mutable_bitField0_ |= 0x2;
                        }
                        this.entries.add((Entry)input.readMessage(Entry.parser(), extensionRegistry));
                        continue;
                    }
                    default: {
                        // The loop also ends when this call returns false, not only at tag 0.
                        if (!this.a(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        continue;
                    }
                }
            }
        }
        catch (InvalidProtocolBufferException e) {
            // Attaching the partly built message lets a builder's stream merge keep whatever was
            // read before the error.
            throw e.setUnfinishedMessage(this);
        }
        catch (IOException e2) {
            // Plain I/O failures are wrapped so callers see a single exception type carrying the
            // same unfinished message.
            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
        }
        finally {
            // Runs on success and on failure alike, so even the unfinished message handed out with
            // an exception has frozen lists and built unknown fields.
            if ((mutable_bitField0_ & 0x1) != 0) {
                this.pages = Collections.unmodifiableList((List<? extends Page>)this.pages);
            }
            if ((mutable_bitField0_ & 0x2) != 0) {
                this.entries = Collections.unmodifiableList((List<? extends Entry>)this.entries);
            }
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.cacheSnapshotDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.cacheSnapshotFieldAccessorTable.ensureFieldAccessorsInitialized(CacheSnapshot.class, CacheSnapshotBuilder.class);
    }

    /**
     * Returns the list object the message holds, not a copy.
     */
    public List<Page> getPagesList() {
        return this.pages;
    }

    public int getPagesCount() {
        return this.pages.size();
    }

    public List<Entry> getEntriesList() {
        return this.entries;
    }

    public int getEntriesCount() {
        return this.entries.size();
    }

    @Override
    public final boolean isInitialized() {
        final byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // No required fields are checked here, so the first call stores 1 and reports true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        // Every page is written as field 1 and then every entry as field 2, so re-parsing rebuilds
        // both lists in the same order.
        for (int i = 0; i < this.pages.size(); ++i) {
            output.writeMessage(1, this.pages.get(i));
        }
        for (int i = 0; i < this.entries.size(); ++i) {
            output.writeMessage(2, this.entries.get(i));
        }
        // Unknown fields go last, after all known fields, whatever order they had in the original
        // input.
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // A value other than -1 is the size cached by an earlier call; the message does not change
        // after construction, so it stays valid.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.pages.size(); ++i) {
            // computeMessageSize counts the tag, the length prefix and the element's own bytes for
            // each entry.
            size += CodedOutputStream.computeMessageSize(1, this.pages.get(i));
        }
        for (int i = 0; i < this.entries.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(2, this.entries.get(i));
        }
        size += this.unknownFields.getSerializedSize();
        return this.memoizedSize = size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheSnapshot)) {
            // Objects that are not a CacheSnapshot fall back to the inherited comparison.
            return super.equals(obj);
        }
        final CacheSnapshot other = (CacheSnapshot)obj;
        // List equality depends on order: pages [A, B] and [B, A] are not equal.
        return this.getPagesList().equals(other.getPagesList()) && this.getEntriesList().equals(other.getEntriesList()) && this.unknownFields.equals(other.unknownFields);
    }

    @Override
    public int hashCode() {
        // Zero marks "not computed", so a computed hash of exactly 0 is worked out again on each
        // call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        int hash = 779 + getDescriptor().hashCode();
        // Empty lists add nothing, so an empty message hashes to 29 * (779 + descriptor hash) +
        // unknown-field hash; a non-empty list first mixes in its field number, so the same list
        // under field 1 or 2 gives different hashes.
        if (this.getPagesCount() > 0) {
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getPagesList().hashCode();
        }
        if (this.getEntriesCount() > 0) {
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getEntriesList().hashCode();
        }
        hash = 29 * hash + this.unknownFields.hashCode();
        return this.memoizedHashCode = hash;
    }

    @Override
    public CacheSnapshotBuilder newBuilderForType() {
        return newBuilder();
    }

    public static CacheSnapshotBuilder newBuilder() {
        return CacheSnapshot.DEFAULT_INSTANCE.toBuilder();
    }

    public static CacheSnapshotBuilder newBuilder(final CacheSnapshot prototype) {
        return CacheSnapshot.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public CacheSnapshotBuilder toBuilder() {
        // The default instance yields a fresh empty builder; any other instance is merged in, so
        // the builder shares its lists until a later merge copies them.
        return (this == CacheSnapshot.DEFAULT_INSTANCE) ? new CacheSnapshotBuilder() : new CacheSnapshotBuilder().mergeFrom(this);
    }

    @Override
    protected CacheSnapshotBuilder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
        final CacheSnapshotBuilder builder = new CacheSnapshotBuilder(parent);
        return builder;
    }

    public static CacheSnapshot getDefaultInstance() {
        return CacheSnapshot.DEFAULT_INSTANCE;
    }

    public static Parser<CacheSnapshot> parser() {
        return CacheSnapshot.PARSER;
    }

    @Override
    public Parser<CacheSnapshot> getParserForType() {
        return CacheSnapshot.PARSER;
    }

    @Override
    public CacheSnapshot getDefaultInstanceForType() {
        return CacheSnapshot.DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new CacheSnapshot();
        // Each parse runs the stream constructor on a new instance; parsePartialFrom does not
        // check isInitialized.
        PARSER = new AbstractParser<CacheSnapshot>() {
            @Override
            public CacheSnapshot parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new CacheSnapshot(input, extensionRegistry);
            }
        };
    }

    public static final class CacheSnapshotBuilder extends GeneratedMessageV3.Builder<CacheSnapshotBuilder> implements CacheSnapshotOrBuilder {
        /**
         * Bit 0x1 is set while pages is a private ArrayList this builder may change; when clear,
         * pages may be an empty list or another message's list and must be copied before changing.
         * Bit 0x2 plays the same role for entries.
         */
        private int bitField0;
        private List<Page> pages;
        /**
         * While non-null it owns the page list and pages is null; every method checks which form
         * is live before touching the list.
         */
        private RepeatedFieldBuilderV3<Page, Page.PageBuilder, PageOrBuilder> pagesBuilder;
        private List<Entry> entries;
        private RepeatedFieldBuilderV3<Entry, Entry.EntryBuilder, EntryOrBuilder> entriesBuilder;

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoDescriptors.cacheSnapshotFieldAccessorTable.ensureFieldAccessorsInitialized(CacheSnapshot.class, CacheSnapshotBuilder.class);
        }

        private CacheSnapshotBuilder() {
            this.pages = Collections.emptyList();
            this.entries = Collections.emptyList();
            this.maybeForceBuilderInitialization();
        }

        private CacheSnapshotBuilder(final GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.pages = Collections.emptyList();
            this.entries = Collections.emptyList();
            this.maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When the library flag asks for field builders from the start, both lists move into
            // RepeatedFieldBuilderV3 at once.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                this.getPagesFieldBuilder();
                this.getEntriesFieldBuilder();
            }
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ProtoDescriptors.cacheSnapshotDescriptor;
        }

        @Override
        public CacheSnapshot getDefaultInstanceForType() {
            return CacheSnapshot.getDefaultInstance();
        }

        @Override
        public CacheSnapshot build() {
            final CacheSnapshot result = this.buildPartial();
            // Throws when the built message reports itself uninitialised; buildPartial skips this
            // check.
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public CacheSnapshot buildPartial() {
            final CacheSnapshot result = new CacheSnapshot(this);
            final int bitField0 = this.bitField0;
            if (this.pagesBuilder == null) {
                // A private list is frozen and its bit cleared before the message gets it, so the
                // builder's next merge copies rather than changing a list the message now holds.
                // Example: bitField0 0x3 & 0xFFFFFFFE = 0x2, leaving the entries bit for its own
                // step.
                if ((bitField0 & 0x1) != 0x0) {
                    this.pages = Collections.unmodifiableList((List<? extends Page>)this.pages);
                    this.bitField0 &= 0xFFFFFFFE;
                }
                // With the bit clear the list is already shared or empty and is handed over as it
                // is.
                result.pages = this.pages;
            }
            else {
                // The field builder produces the list for the message when it owns the field.
                result.pages = this.pagesBuilder.build();
            }
            if (this.entriesBuilder == null) {
                if ((this.bitField0 & 0x2) != 0x0) {
                    this.entries = Collections.unmodifiableList((List<? extends Entry>)this.entries);
                    this.bitField0 &= 0xFFFFFFFD;
                }
                result.entries = this.entries;
            }
            else {
                result.entries = this.entriesBuilder.build();
            }
            this.onBuilt();
            return result;
        }

        @Override
        public CacheSnapshotBuilder clone() {
            return (CacheSnapshotBuilder)super.clone();
        }

        @Override
        public CacheSnapshotBuilder setField(final Descriptors.FieldDescriptor field, final Object value) {
            return (CacheSnapshotBuilder)super.setField(field, value);
        }

        @Override
        public CacheSnapshotBuilder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
            return (CacheSnapshotBuilder)super.addRepeatedField(field, value);
        }

        @Override
        public CacheSnapshotBuilder mergeFrom(final Message other) {
            if (other instanceof CacheSnapshot) {
                // A CacheSnapshot takes the typed path below; any other message goes through the
                // descriptor-based merge of the base class.
                return this.mergeFrom((CacheSnapshot)other);
            }
            super.mergeFrom(other);
            return this;
        }

        public CacheSnapshotBuilder mergeFrom(final CacheSnapshot other) {
            // The identity check only skips the shared default; another empty instance runs
            // through but adds nothing.
            if (other == CacheSnapshot.getDefaultInstance()) {
                return this;
            }
            if (this.pagesBuilder == null) {
                if (!other.pages.isEmpty()) {
                    // An empty builder list is replaced by the other message's list without
                    // copying, and the bit is cleared to mark it shared. Otherwise the list is
                    // copied first, then appended to: [p1] merged with [p2, p3] gives [p1, p2,
                    // p3].
                    if (this.pages.isEmpty()) {
                        this.pages = other.pages;
                        this.bitField0 &= 0xFFFFFFFE;
                    }
                    else {
                        this.ensurePagesIsMutable();
                        this.pages.addAll(other.pages);
                    }
                    this.onChanged();
                }
            }
            else if (!other.pages.isEmpty()) {
                // An empty field builder is dropped and the other list adopted as shared; a new
                // builder is made only when the library flag demands one, and it receives that
                // list marked as not private.
                if (this.pagesBuilder.isEmpty()) {
                    this.pagesBuilder.dispose();
                    this.pagesBuilder = null;
                    this.pages = other.pages;
                    this.bitField0 &= 0xFFFFFFFE;
                    this.pagesBuilder = (GeneratedMessageV3.alwaysUseFieldBuilders ? this.getPagesFieldBuilder() : null);
                }
                else {
                    // A non-empty field builder keeps its elements and appends the other message's
                    // pages after them.
                    this.pagesBuilder.addAllMessages(other.pages);
                }
            }
            if (this.entriesBuilder == null) {
                if (!other.entries.isEmpty()) {
                    if (this.entries.isEmpty()) {
                        this.entries = other.entries;
                        this.bitField0 &= 0xFFFFFFFD;
                    }
                    else {
                        this.ensureEntriesIsMutable();
                        this.entries.addAll(other.entries);
                    }
                    this.onChanged();
                }
            }
            else if (!other.entries.isEmpty()) {
                // Same rules as for pages, using bit 0x2 and the entries field builder.
                if (this.entriesBuilder.isEmpty()) {
                    this.entriesBuilder.dispose();
                    this.entriesBuilder = null;
                    this.entries = other.entries;
                    this.bitField0 &= 0xFFFFFFFD;
                    this.entriesBuilder = (GeneratedMessageV3.alwaysUseFieldBuilders ? this.getEntriesFieldBuilder() : null);
                }
                else {
                    this.entriesBuilder.addAllMessages(other.entries);
                }
            }
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
        }

        @Override
        public CacheSnapshotBuilder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            CacheSnapshot parsedMessage = null;
            try {
                // Parsing fills a separate message first, then merges it, so repeated fields
                // append to what the builder already holds.
                parsedMessage = (CacheSnapshot)CacheSnapshot.PARSER.parsePartialFrom(input, extensionRegistry);
            }
            catch (InvalidProtocolBufferException e) {
                // The partly read message is kept before rethrowing, so the finally block still
                // merges everything read before the failure.
                parsedMessage = (CacheSnapshot)e.getUnfinishedMessage();
                // Rethrows the underlying IOException when one caused the error, otherwise the
                // protobuf exception itself.
                throw e.unwrapIOException();
            }
            finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        private void ensurePagesIsMutable() {
            // Copy-on-write: a shared list such as [p1] from another message is copied into a new
            // ArrayList once, and the set bit stops later calls from copying again.
            if ((this.bitField0 & 0x1) == 0x0) {
                this.pages = new ArrayList<Page>(this.pages);
                this.bitField0 |= 0x1;
            }
        }

        private RepeatedFieldBuilderV3<Page, Page.PageBuilder, PageOrBuilder> getPagesFieldBuilder() {
            if (this.pagesBuilder == null) {
                // The field builder gets the current list and, from bit 0x1, whether it may change
                // it in place or must copy it first.
                this.pagesBuilder = new RepeatedFieldBuilderV3<Page, Page.PageBuilder, PageOrBuilder>(this.pages, (this.bitField0 & 0x1) != 0x0, this.getParentForChildren(), this.isClean());
                // Clearing pages leaves the field builder as the only holder of the field's state
                // from here on.
                this.pages = null;
            }
            return this.pagesBuilder;
        }

        private void ensureEntriesIsMutable() {
            // Same copy-on-write rule as for pages, using bit 0x2.
            if ((this.bitField0 & 0x2) == 0x0) {
                this.entries = new ArrayList<Entry>(this.entries);
                this.bitField0 |= 0x2;
            }
        }

        private RepeatedFieldBuilderV3<Entry, Entry.EntryBuilder, EntryOrBuilder> getEntriesFieldBuilder() {
            if (this.entriesBuilder == null) {
                // Mirrors the pages field builder, reading bit 0x2 to tell whether the entries
                // list is private.
                this.entriesBuilder = new RepeatedFieldBuilderV3<Entry, Entry.EntryBuilder, EntryOrBuilder>(this.entries, (this.bitField0 & 0x2) != 0x0, this.getParentForChildren(), this.isClean());
                this.entries = null;
            }
            return this.entriesBuilder;
        }

        @Override
        public final CacheSnapshotBuilder setUnknownFields(final UnknownFieldSet unknownFields) {
            // Overridden only to return this builder's own type for chaining.
            return (CacheSnapshotBuilder)super.setUnknownFields(unknownFields);
        }

        @Override
        public final CacheSnapshotBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return (CacheSnapshotBuilder)super.mergeUnknownFields(unknownFields);
        }
    }
}
