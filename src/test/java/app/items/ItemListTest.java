/*
 * Checks that ItemList, parsed from hand-built wire bytes, keeps its repeated items in order and
 * keeps an unknown field across a serialize-and-parse round trip. It also checks that merging
 * appends items and that truncated input is rejected. Every input comes from list(), which frames
 * each raw item itself and ends with one field the message does not declare.
 */
package app.items;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class ItemListTest {
    // field 1 varint 5, field 2 length-delimited "ab"
    private static final byte[] FIRST = {8, 5, 18, 2, 'a', 'b'};
    private static final byte[] SECOND = {8, 7};

    /**
     * Each item is written as one tag byte, one length byte and then its bytes; a single length
     * byte is a valid varint only while an item is shorter than 128 bytes.
     */
    private static ItemList list(byte[]... items) throws Exception {
        ByteString.Output out = ByteString.newOutput();
        for (byte[] item : items) {
            out.write(10);
            out.write(item.length);
            out.write(item);
        }
        out.write(new byte[]{24, 9}); // field 3 of the list itself: unknown
        return ItemList.PARSER.parseFrom(out.toByteString());
    }

    @Test
    public void roundTripKeepsItemsInOrderAndUnknownFields() throws Exception {
        ItemList list = list(FIRST, SECOND);
        ItemList back = ItemList.PARSER.parseFrom(list.toByteArray());

        assertEquals(2, back.getItemsCount());
        assertEquals(ByteString.copyFrom(FIRST), back.getItemsList().get(0).toByteString());
        assertEquals(ByteString.copyFrom(SECOND), back.getItemsList().get(1).toByteString());
        // Equality of the whole encoding shows that the trailing unknown field was kept and
        // written back.
        assertEquals(list.toByteString(), back.toByteString());
    }

    @Test
    public void mergingAppendsItems() throws Exception {
        // Merging appends the second list's item after the first instead of replacing it, so the
        // count is two and SECOND sits at index 1.
        ItemList merged = list(FIRST).toBuilder().mergeFrom(list(SECOND)).build();

        assertEquals(2, merged.getItemsCount());
        assertEquals(ByteString.copyFrom(SECOND), merged.getItemsList().get(1).toByteString());
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedInputThrows() throws Exception {
        byte[] bytes = list(FIRST).toByteArray();
        // Four bytes keep the item's tag and length byte but only two of its six bytes, so the
        // parser runs out of input inside the item.
        ItemList.PARSER.parseFrom(java.util.Arrays.copyOf(bytes, 4));
    }
}
