/*
 * A protocol buffer lite message with no declared fields: parsing keeps every field it meets as
 * raw unknown-field bytes, and writing emits those bytes back exactly as read. The parsing
 * constructor, reached through PARSER, collects the bytes. The Builder gathers bytes by
 * concatenation in mergeFrom, and build wraps them in a new Item. A default instance with empty
 * bytes answers getDefaultInstance.
 */
package app.items;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * One entry of ItemList. None of its fields is read here, so every field is kept as an unknown
 * field and written back unchanged.
 */
public final class Item extends
        GeneratedMessageLite implements
        MessageLiteOrBuilder {
    // Use Item.newBuilder() to construct.
    private Item(GeneratedMessageLite.Builder builder) {
        super(builder);
        // The built message takes the builder's gathered unknown bytes as its whole content.
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only for the default instance; empty bytes make it serialize to zero bytes.
     */
    private Item(boolean noInit) { this.unknownFields = ByteString.EMPTY; }

    private static final Item defaultInstance = new Item(true);

    public static Item getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public Item getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final ByteString unknownFields;

    private Item(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        ByteString.Output unknownFields = ByteString.newOutput();
        // The coded stream writes into the ByteString.Output with a one-byte buffer, and the flush
        // in finally pushes out whatever is left.
        CodedOutputStream output = CodedOutputStream.newInstance(unknownFields, 1);
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of the input, which ends the loop.
                int tag = input.readTag();
                // parseUnknownField copies each field into output and returns false on an
                // end-group tag, which also stops the loop.
                if (tag == 0 || !parseUnknownField(input, output, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching this partly parsed message lets a caller keep the fields read before the
            // failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs even when parsing throws, so the message attached to the exception still gets
            // the bytes read so far; an error from flush is ignored.
            try {  output.flush(); } catch (java.io.IOException e) { } finally { this.unknownFields = unknownFields.toByteString();}
            makeExtensionsImmutable();
        }
    }

    public static Parser<Item> PARSER = new com.google.protobuf.AbstractParser<Item>() {
        @Override
        public Item parsePartialFrom(CodedInputStream input,
                                     ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        { return new Item(input, extensionRegistry); }
    };

    @Override
    public Parser<Item> getParserForType() { return PARSER; }

    @Override
    public final boolean isInitialized() {
        // With no required fields, every Item counts as complete.
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // The kept bytes are written unchanged, which is why getSerializedSize below is just their
        // length.
        output.writeRawBytes(unknownFields);
    }

    @Override
    public int getSerializedSize() {
        return unknownFields.size();
    }

    public static Builder newBuilder() { return new Builder(); }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }

    @Override
    public Builder toBuilder() { return newBuilder().mergeFrom(this); }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Item, Builder>
            implements
            MessageLiteOrBuilder {
        private Builder() {
        }

        @Override
        public Builder clone() {
            // Copying through a built Item means later merges into either builder leave the other
            // untouched.
            return newBuilder().mergeFrom(buildPartial());
        }

        @Override
        public Item getDefaultInstanceForType() {
            return app.items.Item.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Item build() {
            return buildPartial();
        }

        public Item buildPartial() {
            return new app.items.Item(this);
        }

        @Override
        public Builder mergeFrom(app.items.Item other) {
            // Appending the serialized bytes of other matches how protocol buffers merge two
            // encodings of one message.
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            app.items.Item parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partly parsed message is still merged in the finally block before the
                // exception is rethrown.
                parsedMessage = (app.items.Item) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
    }
}
