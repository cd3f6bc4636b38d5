/*
 * Holds a protobuf message with an int page number (field 1), a string page name (field 2) and any
 * unrecognised fields. Values at their defaults, 0 and the empty name, are left out of the
 * encoding and skipped by mergeFrom, so merging a default never overwrites a value already set.
 * The name is kept as either a String or a UTF-8 ByteString, and each getter converts it on demand
 * and stores the converted form in place of the other. The nested builder holds plain values with
 * no presence bits, and buildPartial copies them straight into a new message.
 */
package app.config.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Instances come only from the default instance, the parser, or PageRefBuilder, since every
 * constructor is private.
 */
public final class PageRef extends GeneratedMessageV3 implements ExtraOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Zero is the default and is not written on the wire.
     */
    private int pageNumber;
    // Holds either a String or its UTF-8 ByteString, converted lazily by the getters.
    private volatile Object pageName;
    /**
     * Caches the isInitialized answer: -1 means not yet checked, 1 means valid.
     */
    private byte memoizedIsInitialized;
    private static final PageRef DEFAULT_INSTANCE;
    private static final Parser<PageRef> PARSER;

    /**
     * Used by buildPartial, which sets both fields right after this returns.
     */
    private PageRef(final GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    private PageRef() {
        this.memoizedIsInitialized = -1;
        // An absent name reads back as the empty string rather than null.
        this.pageName = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    // Reads field 1 (page number, tag 8) and field 2 (page name, tag 18); anything else goes to the unknown fields.
    private PageRef(final CodedInputStream coded, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // this() supplies the defaults, so fields missing from the input stay 0 and empty.
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                final int tag = coded.readTag();
                switch (tag) {
                    case 0: {
                        done = true;
                        continue;
                    }
                    // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0 = 8; if the field
                    // appears twice, the last value read wins.
                    case 8: {
                        this.pageNumber = coded.i();
                        continue;
                    }
                    // Tag 18 is field 2, length-delimited: 2 << 3 | 2 = 18; a repeated name also
                    // keeps only the last one.
                    case 18: {
                        this.pageName = coded.q();
                        continue;
                    }
                    default: {
                        if (!this.a(coded, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        continue;
                    }
                }
            }
        }
        catch (InvalidProtocolBufferException e) {
            // The partly read message travels with the exception so a builder merge can keep what
            // was read.
            throw e.setUnfinishedMessage(this);
        }
        catch (IOException e2) {
            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
        }
        finally {
            // Runs on failure too, so the unfinished message also carries its unknown fields.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.pageRefDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.pageRefFieldAccessorTable.ensureFieldAccessorsInitialized(PageRef.class, PageRefBuilder.class);
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public String getPageName() {
        // The first call on a ByteString decodes it and stores the String, so later calls return
        // it without decoding again.
        final Object ref = this.pageName;
        if (ref instanceof String) {
            return (String)ref;
        }
        final ByteString bs = (ByteString)ref;
        final String s = bs.toStringUtf8();
        this.pageName = s;
        return s;
    }

    public ByteString getPageNameBytes() {
        // Encodes a String once and stores the bytes; alternating the two getters switches the
        // stored form on each call.
        final Object ref = this.pageName;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String)ref);
            this.pageName = b;
            return b;
        }
        return (ByteString)ref;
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
        // No required fields are checked, so the first call stores 1 and reports true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        // A zero page number writes nothing and reads back as the default 0.
        if (this.pageNumber != 0) {
            output.c(1, this.pageNumber);
        }
        // The emptiness test also leaves the name stored as a ByteString, the form then passed to
        // writeString.
        if (!this.getPageNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, this.pageName);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Reuses a size cached by an earlier call; the checks match writeTo so the count equals
        // the bytes written.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.pageNumber != 0) {
            size += CodedOutputStream.g(1, this.pageNumber);
        }
        if (!this.getPageNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, this.pageName);
        }
        size += this.unknownFields.getSerializedSize();
        return this.memoizedSize = size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PageRef)) {
            return super.equals(obj);
        }
        final PageRef other = (PageRef)obj;
        // Names are compared as decoded strings, so one held as a String and one held as bytes of
        // the same text are equal.
        return this.getPageNumber() == other.getPageNumber() && this.getPageName().equals(other.getPageName()) && this.unknownFields.equals(other.unknownFields);
    }

    @Override
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // Unlike CacheSnapshot, both fields are mixed in even at their defaults; a page number of
        // 5 adds 5 after multiplying by 53.
        int hash = 779 + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + this.getPageNumber();
        hash = 37 * hash + 2;
        hash = 53 * hash + this.getPageName().hashCode();
        hash = 29 * hash + this.unknownFields.hashCode();
        return this.memoizedHashCode = hash;
    }

    @Override
    public PageRefBuilder newBuilderForType() {
        return newBuilder();
    }

    public static PageRefBuilder newBuilder() {
        return PageRef.DEFAULT_INSTANCE.toBuilder();
    }

    public static PageRefBuilder newBuilder(final PageRef prototype) {
        return PageRef.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public PageRefBuilder toBuilder() {
        // The default instance yields a fresh builder; any other instance is merged, which copies
        // only non-default values.
        return (this == PageRef.DEFAULT_INSTANCE) ? new PageRefBuilder() : new PageRefBuilder().mergeFrom(this);
    }

    @Override
    protected PageRefBuilder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
        final PageRefBuilder builder = new PageRefBuilder(parent);
        return builder;
    }

    public static PageRef getDefaultInstance() {
        return PageRef.DEFAULT_INSTANCE;
    }

    @Override
    public Parser<PageRef> getParserForType() {
        return PageRef.PARSER;
    }

    @Override
    public PageRef getDefaultInstanceForType() {
        return PageRef.DEFAULT_INSTANCE;
    }

    static {
        // The empty message with page number 0 and name "" that newBuilder and mergeFrom compare
        // against.
        DEFAULT_INSTANCE = new PageRef();
        PARSER = new AbstractParser<PageRef>() {
            @Override
            public PageRef parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PageRef(input, extensionRegistry);
            }
        };
    }

    /**
     * Keeps plain field values; unlike CacheSnapshot it needs no bit flags, having no lists to
     * share.
     */
    public static final class PageRefBuilder extends GeneratedMessageV3.Builder<PageRefBuilder> implements ExtraOrBuilder {
        private int pageNumber;
        /**
         * May hold a String from setPageName or the other message's stored form, String or
         * ByteString, after mergeFrom.
         */
        private Object pageName;

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoDescriptors.pageRefFieldAccessorTable.ensureFieldAccessorsInitialized(PageRef.class, PageRefBuilder.class);
        }

        private PageRefBuilder() {
            // An untouched builder builds a message with the empty name.
            this.pageName = "";
            this.maybeForceBuilderInitialization();
        }

        private PageRefBuilder(final GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.pageName = "";
            this.maybeForceBuilderInitialization();
        }

        // No message fields, so there are no nested field builders to create.
        private void maybeForceBuilderInitialization() {
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ProtoDescriptors.pageRefDescriptor;
        }

        @Override
        public PageRef getDefaultInstanceForType() {
            return PageRef.getDefaultInstance();
        }

        @Override
        public PageRef build() {
            final PageRef result = this.buildPartial();
            // Throws when the result reports itself uninitialised; buildPartial skips this check.
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public PageRef buildPartial() {
            final PageRef result = new PageRef(this);
            result.pageNumber = this.pageNumber;
            // The name object is passed by reference, and the builder stays usable for further
            // builds.
            result.pageName = this.pageName;
            this.onBuilt();
            return result;
        }

        @Override
        public PageRefBuilder clone() {
            return (PageRefBuilder)super.clone();
        }

        @Override
        public PageRefBuilder setField(final Descriptors.FieldDescriptor field, final Object value) {
            return (PageRefBuilder)super.setField(field, value);
        }

        @Override
        public PageRefBuilder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
            return (PageRefBuilder)super.addRepeatedField(field, value);
        }

        @Override
        public PageRefBuilder mergeFrom(final Message other) {
            if (other instanceof PageRef) {
                // A PageRef takes the typed path below; other messages use the descriptor-based
                // merge.
                return this.mergeFrom((PageRef)other);
            }
            super.mergeFrom(other);
            return this;
        }

        public PageRefBuilder mergeFrom(final PageRef other) {
            if (other == PageRef.getDefaultInstance()) {
                return this;
            }
            // Only non-default values overwrite: builder {3, "a"} merged with {0, "b"} becomes {3,
            // "b"}.
            if (other.getPageNumber() != 0) {
                this.setPageNumber(other.getPageNumber());
            }
            if (!other.getPageName().isEmpty()) {
                // The stored form is copied as it is, String or ByteString, with no conversion.
                this.pageName = other.pageName;
                this.onChanged();
            }
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
        }

        @Override
        public PageRefBuilder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            PageRef parsedMessage = null;
            try {
                parsedMessage = (PageRef)PageRef.PARSER.parsePartialFrom(input, extensionRegistry);
            }
            catch (InvalidProtocolBufferException e) {
                // Keeps the partly read message so the finally block merges what was read before
                // the error.
                parsedMessage = (PageRef)e.getUnfinishedMessage();
                throw e.unwrapIOException();
            }
            finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Any int is accepted, including 0, which is then left out of the encoding.
         */
        public PageRefBuilder setPageNumber(final int value) {
            this.pageNumber = value;
            this.onChanged();
            return this;
        }

        public PageRefBuilder setPageName(final String value) {
            // Null is rejected; an empty string is accepted and is not encoded.
            if (value == null) {
                throw new NullPointerException();
            }
            this.pageName = value;
            this.onChanged();
            return this;
        }

        @Override
        public final PageRefBuilder setUnknownFields(final UnknownFieldSet unknownFields) {
            // Overridden only to return this builder's own type for chaining.
            return (PageRefBuilder)super.setUnknownFields(unknownFields);
        }

        @Override
        public final PageRefBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return (PageRefBuilder)super.mergeUnknownFields(unknownFields);
        }
    }
}
