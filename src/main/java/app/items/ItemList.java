/*
 * Holds a protocol-buffers lite message whose only known field is a repeated list of Item messages
 * under field number 1, plus any unrecognised wire bytes kept as they arrived. Parsing goes
 * through PARSER, which runs the stream constructor: it reads tags until input ends, collects
 * field-1 entries into a list that is made unmodifiable at the end, and copies every other field
 * into unknownFields. Builder gathers items through its mergeFrom methods and hands its list to
 * the message in buildPartial. writeTo and getSerializedSize emit the items first and then the
 * unknown bytes, and the size is cached after the first call.
 */
package app.items;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ItemList extends
        GeneratedMessageLite implements
        MessageLiteOrBuilder {
    // Use ItemList.newBuilder() to construct.
    private ItemList(GeneratedMessageLite.Builder builder) {
        super(builder);
        // Carries the builder's unknown fields into the message so that a built message writes
        // back fields this class does not read.
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only for the default instance; items stays null until the static block calls
     * initFields.
     */
    private ItemList(boolean noInit) { this.unknownFields = ByteString.EMPTY; }

    private static final ItemList defaultInstance;

    public static ItemList getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ItemList getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Raw bytes of fields this class does not read, appended after the items when writing so a
     * parse-then-write round trip keeps them.
     */
    private final ByteString unknownFields;

    private ItemList(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        initFields();
        // Bit 0 records whether items has been replaced by a fresh ArrayList during this parse;
        // without it the first field-1 entry would call add on the immutable empty list set by
        // initFields.
        int mutable_bitField_ = 0;
        ByteString.Output unknownFields = ByteString.newOutput();
        // Unknown tags are copied into this stream, and its bytes become unknownFields in the
        // finally block.
        CodedOutputStream output = CodedOutputStream.newInstance(unknownFields, 1);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Tags not handled here go to parseUnknownField; when it returns false, parsing stops as
                        // if the input had ended.
                        if (!parseUnknownField(input, output, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field number 1 with the length-delimited wire type: (1 << 3) | 2 =
                    // 10. Each occurrence appends one Item, so entries keep their wire order.
                    case 10: {
                        if ((mutable_bitField_ & 0x00000001) != 0x00000001) {
                            items = new java.util.ArrayList<Item>();
                            mutable_bitField_ |= 0x00000001;
                        }

                        items.add(input.readMessage(Item.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partly built message lets callers such as Builder.mergeFrom keep the
            // fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even a partial message exposes an
            // unmodifiable list and the unknown bytes read so far.
            if ((mutable_bitField_ & 0x00000001) == 0x00000001) {
                items = java.util.Collections.unmodifiableList(items);
            }
            // A flush error is ignored; the bytes gathered up to that point still become
            // unknownFields.
            try {  output.flush(); } catch (java.io.IOException e) { } finally { this.unknownFields = unknownFields.toByteString();}
            makeExtensionsImmutable();
        }
    }

    public static Parser<ItemList> PARSER = new com.google.protobuf.AbstractParser<ItemList>() {
        @Override
        public ItemList parsePartialFrom(CodedInputStream input,
                                     ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        { return new ItemList(input, extensionRegistry); }
    };

    @Override
    public Parser<ItemList> getParserForType() { return PARSER; }

    private void initFields() {
        items = java.util.Collections.emptyList();
    }

    /**
     * -1 means not yet computed, 1 true and 0 false; this class checks no fields, so the first
     * call sets it to 1.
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
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Computes and caches the total size before the items are written; the returned value is
        // not needed here.
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(1, items.get(i));
        }

        output.writeRawBytes(unknownFields);
    }

    /**
     * Safe to cache because items and unknownFields do not change after construction; -1 means not
     * yet computed.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each item adds its one-byte tag, a varint length and its body; an Item of 5 bytes adds 1
        // + 1 + 5 = 7.
        for (int i = 0; i < items.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(1, items.get(i));
        }
        // Unknown bytes count exactly as stored, matching the writeRawBytes call in writeTo.
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() { return Builder.create(); }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }

    public static Builder newBuilder(app.items.ItemList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() { return newBuilder(this); }

    public int getItemsCount() {
        return items.size();
    }

    public java.util.List<Item> getItemsList() {
        return items;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ItemList, Builder>
            implements
            MessageLiteOrBuilder {
        // Construct using app.items.ItemList.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
            return new Builder();
        }

        @Override
        public Builder clone() {
            // buildPartial makes the list unmodifiable and clears bit 0, so the clone and this
            // builder share that list and each copies it before changing it.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public ItemList getDefaultInstanceForType() {
            return app.items.ItemList.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public ItemList build() {
            app.items.ItemList result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * After this call the built message and the builder share one unmodifiable list; a later
         * merge copies it through ensureItemsIsMutable instead of changing the message.
         */
        public ItemList buildPartial() {
            app.items.ItemList result = new app.items.ItemList(this);
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                items = java.util.Collections.unmodifiableList(items);
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.items = items;
            return result;
        }

        @Override
        public Builder mergeFrom(app.items.ItemList other) {
            // Merging the default instance leaves the builder as it is.
            if (other == app.items.ItemList.getDefaultInstance()) return this;
            if (!other.items.isEmpty()) {
                // An empty builder takes the other message's list by reference and clears bit 0,
                // marking it as not owned, so a later addAll first copies it.
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }

            }
            // Unknown bytes are appended, so merging A and then B yields A's unknown fields
            // followed by B's.
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            app.items.ItemList parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, what was read before the failure is still merged in the
                // finally block, and then the exception propagates.
                parsedMessage = (app.items.ItemList) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        /**
         * Bit 0 set means items is this builder's own ArrayList and may be changed in place; clear
         * means it is shared or the immutable empty list.
         */
        private int bitField0_;

        // repeated Item items = 1;
        private java.util.List<Item> items =
                java.util.Collections.emptyList();
        /**
         * Copy-on-write guard: the first change after sharing copies the list once, and later
         * calls reuse that copy.
         */
        private void ensureItemsIsMutable() {
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                items = new java.util.ArrayList<Item>(items);
                bitField0_ |= 0x00000001;
            }
        }
    }

    static {
        // The no-init constructor leaves items null, so initFields must run here;
        // getDefaultInstance then has zero items and no unknown bytes.
        defaultInstance = new ItemList(true);
        defaultInstance.initFields();
    }

    /**
     * Set by initFields, by the parsing constructor or by buildPartial, and unmodifiable in every
     * case once construction finishes.
     */
    private java.util.List<Item> items;
}
