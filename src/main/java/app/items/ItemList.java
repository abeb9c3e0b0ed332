package app.items;

import ja.d_2;
import ja.e_2;
import ja.f_2;
import ja.g_2;
import ja.s_2;

public final class ItemList extends
        ja.i_2 implements
        ja.r_2 {
    // Use ItemList.newBuilder() to construct.
    private ItemList(ja.i_2.b_2 builder) {
        super(builder);
        this.unknownFields = builder.m();
    }

    private ItemList(boolean noInit) { this.unknownFields = d_2.a; }

    private static final ItemList defaultInstance;

    public static ItemList getDefaultInstance() {
        return defaultInstance;
    }

    private final d_2 unknownFields;

    /**
     * Parses one message from the stream. Every path, including failure, ends in the finally
     * block, which freezes the list and stores the unknown fields.
     */
    private ItemList(
            e_2 input,
            g_2 extensionRegistry)
            throws ja.k_2 {
        initFields();
        // Bit 0x1 is set once items points at a private ArrayList rather than the shared empty
        // list from initFields.
        int mutable_bitField_ = 0;
        d_2.b_2 unknownFields = d_2.E();
        f_2 output = f_2.J(unknownFields, 1);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.K();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Tags not handled here go to p; when it returns false, parsing stops as
                        // if the input had ended.
                        if (!p(input, output, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2 = 10.
                    // Each occurrence appends one Item, and repeats keep their order.
                    case 10: {
                        // The list is allocated on the first element only, so an input with no
                        // items keeps the shared empty list.
                        if ((mutable_bitField_ & 0x00000001) != 0x00000001) {
                            items = new java.util.ArrayList<Item>();
                            mutable_bitField_ |= 0x00000001;
                        }

                        items.add(input.u(Item.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (ja.k_2 e) {
            throw e.i(this);
        } catch (java.io.IOException e) {
            throw new ja.k_2(
                    e.getMessage()).i(this);
        } finally {
            // Runs even when parsing throws, so the instance passed into the exception still holds
            // a read-only list.
            if ((mutable_bitField_ & 0x00000001) == 0x00000001) {
                items = java.util.Collections.unmodifiableList(items);
            }
            try {  output.I(); } catch (java.io.IOException e) { } finally { this.unknownFields = unknownFields.m();}
            m();
        }
    }

    public static s_2<ItemList> PARSER = new ja.b_2<ItemList>() {
        @Override
        public ItemList b(e_2 input,
                                     g_2 extensionRegistry)
                throws ja.k_2
        { return new ItemList(input, extensionRegistry); }
    };

    @Override
    public s_2<ItemList> g() { return PARSER; }

    private void initFields() {
        items = java.util.Collections.emptyList();
    }

    /**
     * -1 means not yet computed. There are no required fields to check, so the first call stores 1
     * and no path here stores 0.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void i(f_2 output)
            throws java.io.IOException {
        // Computes and caches the size before writing any bytes. Items are written in list order,
        // followed by the unknown fields.
        d();
        for (int i = 0; i < items.size(); i++) {
            output.d0(1, items.get(i));
        }

        output.i0(unknownFields);
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int d() {
        // The cached size is reused without rechecking, so the message must not change after it is
        // first measured.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < items.size(); i++) {
            size += f_2
                    .s(1, items.get(i));
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() { return Builder.create(); }

    @Override
    public Builder e() { return newBuilder(); }

    public static Builder newBuilder(app.items.ItemList prototype) {
        return newBuilder().n(prototype);
    }

    @Override
    public Builder c() { return newBuilder(this); }

    public int getItemsCount() {
        return items.size();
    }

    public java.util.List<Item> getItemsList() {
        return items;
    }

    public static final class Builder extends
            ja.i_2.b_2<
                    ItemList, Builder>
            implements
            ja.r_2 {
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
            return create().n(buildPartial());
        }

        @Override
        public ItemList build() {
            app.items.ItemList result = buildPartial();
            if (!result.h()) {
                throw ja.a_2.a_3.k(result);
            }
            return result;
        }

        public ItemList buildPartial() {
            app.items.ItemList result = new app.items.ItemList(this);
            // Wraps the list and clears the ownership bit, so a later edit through this builder
            // copies the list instead of changing the built message.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                items = java.util.Collections.unmodifiableList(items);
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.items = items;
            return result;
        }

        @Override
        public Builder n(app.items.ItemList other) {
            if (other == app.items.ItemList.getDefaultInstance()) return this;
            if (!other.items.isEmpty()) {
                // An empty builder takes the other list as it is, with no copy. The cleared bit
                // makes the next edit copy it first.
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }

            }
            p(m().d(other.unknownFields));
            return this;
        }

        @Override
        public Builder H(
                e_2 input,
                g_2 extensionRegistry)
                throws ja.k_2 {
            app.items.ItemList parsedMessage = null;
            try {
                parsedMessage = PARSER.b(input, extensionRegistry);
            } catch (ja.k_2 e) {
                parsedMessage = (app.items.ItemList) e.a();
                throw e;
            } finally {
                // Also runs on the failure path, so a non-null message from the exception is
                // merged before the exception propagates.
                if (parsedMessage != null) {
                    n(parsedMessage);
                }
            }
            return this;
        }
        private int bitField0_;

        // repeated Item items = 1;
        private java.util.List<Item> items =
                java.util.Collections.emptyList();
        private void ensureItemsIsMutable() {
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                items = new java.util.ArrayList<Item>(items);
                bitField0_ |= 0x00000001;
            }
        }
    }

    static {
        // The noInit constructor skips parsing, so initFields must run here to give the default
        // instance an empty list.
        defaultInstance = new ItemList(true);
        defaultInstance.initFields();
    }

    private java.util.List<Item> items;
}
