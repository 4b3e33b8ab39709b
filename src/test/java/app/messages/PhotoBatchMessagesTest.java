/*
 * Parses hand-built protobuf wire bytes into the generated classes ItemList2, ValuePair,
 * StringList and DetailMessage through each default instance's parser. It checks the getters,
 * byte-exact re-serialisation, equals and hashCode. Nested messages are encoded first and written
 * as length-delimited fields. The cases cover a repeated field of pairs where each pair sets one
 * side, a list that must not change after it is built, and a repeated singular submessage that
 * merges into one.
 */
package app.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.google.protobuf.CodedOutputStream;

/** The batch of media items (ItemList2, ValuePair), the list of ids (StringList) and a message with
 * real names (DetailMessage), read from wire bytes. */
public class PhotoBatchMessagesTest {
  private interface Fields {
    void write(CodedOutputStream out) throws IOException;
  }

  /**
   * The flush is needed because CodedOutputStream buffers its writes.
   */
  private static byte[] wire(Fields fields) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    fields.write(out);
    out.flush();
    return bytes.toByteArray();
  }

  @Test
  public void batchOfMediaItemsReadsBackSerialisesAndHashes() throws IOException {
    byte[] status = wire(out -> {
      out.writeInt32(1, 5);
      out.writeString(2, "NOT_FOUND");
    });
    byte[] item = wire(out -> {
      out.writeString(1, "photo1");
      out.writeString(4, "http://127.0.0.1/photos/photo1");
    });
    // missing sets only field 1, a status of 5 and NOT_FOUND; found sets only field 2, a media
    // item.
    byte[] missing = wire(out -> out.writeByteArray(1, status));
    byte[] found = wire(out -> out.writeByteArray(2, item));
    byte[] bytes = wire(out -> {
      out.writeByteArray(1, missing);
      out.writeByteArray(1, found);
    });

    ItemList2 batch = (ItemList2) ItemList2.getDefaultInstance().getParserForType()
        .parseFrom(bytes);

    assertEquals(2, batch.getItemsCount());
    ValuePair first = batch.getItemsList().get(0);
    // The first pair was read from missing, so only its first side is set.
    assertFalse(first.hasSecond());
    assertArrayEquals(status, first.getFirst().toByteArray());
    assertTrue(batch.getItemsList().get(1).hasSecond());
    assertEquals("photo1", batch.getItemsList().get(1).getSecond().getTitle());
    assertArrayEquals(bytes, batch.toByteArray());
    ItemList2 again = (ItemList2) ItemList2.getDefaultInstance().getParserForType()
        .parseFrom(bytes);
    assertEquals(batch, again);
    assertEquals(batch.hashCode(), again.hashCode());
    // The bytes of one pair parsed as a batch must not equal the two-pair batch.
    assertFalse(batch.equals(ItemList2.getDefaultInstance().getParserForType().parseFrom(found)));
  }

  @Test
  public void listOfIdsMatchesTheWireAndStaysFixedOnceBuilt() throws IOException {
    byte[] bytes = wire(out -> {
      // A repeated string is written as one field 1 per element, in order.
      out.writeString(1, "photo1");
      out.writeString(1, "photo2");
    });
    StringList.Builder builder = StringList.newBuilder()
        .addAllValues(Arrays.asList("photo1", "photo2"));

    // The built message must encode to the same bytes as the hand-written ones.
    StringList ids = builder.d();

    assertArrayEquals(bytes, ids.toByteArray());
    StringList parsed = (StringList) StringList.getDefaultInstance().getParserForType()
        .parseFrom(bytes);
    assertEquals(Arrays.asList("photo1", "photo2"), parsed.getValuesList());
    assertEquals(ids, parsed);
    assertEquals(ids.hashCode(), parsed.hashCode());

    // Adding to the builder after building leaves ids at two values, while the newly built message
    // has three.
    StringList more = builder.addAllValues(Collections.singletonList("photo3")).d();
    assertEquals(Arrays.asList("photo1", "photo2"), ids.getValuesList());
    assertEquals(3, more.getValuesCount());
    // The list from a built message rejects changes with UnsupportedOperationException.
    assertThrows(UnsupportedOperationException.class, () -> ids.getValuesList().add("photo4"));
  }

  @Test
  public void detailWithRealNamesMergesARepeatedShareInfo() throws IOException {
    byte[] toggles = wire(out -> out.writeBool(1, true));
    byte[] first = wire(out -> {
      out.writeByteArray(1, toggles);
      out.writeString(2, "Album");
    });
    // second sets only field 3. The two field 1 occurrences below merge into one info holding
    // fields 1, 2 and 3, which is exactly what merged encodes.
    byte[] second = wire(out -> out.writeString(3, "shared"));
    byte[] bytes = wire(out -> {
      out.writeByteArray(1, first);
      out.writeByteArray(1, second);
    });
    byte[] merged = wire(out -> out.writeByteArray(1, wire(info -> {
      info.writeByteArray(1, toggles);
      info.writeString(2, "Album");
      info.writeString(3, "shared");
    })));

    DetailMessage detail = DetailMessage.getDefaultInstance().getParserForType().parseFrom(bytes);

    assertTrue(detail.getDetail().getChild().getEnabled());
    assertEquals("Album", detail.getDetail().getTitle());
    assertEquals("shared", detail.getDetail().getSubtitle());
    // Re-serialising writes the merged submessage once, so the output equals merged rather than
    // the input bytes.
    assertArrayEquals(merged, detail.toByteArray());
    DetailMessage again = DetailMessage.getDefaultInstance().getParserForType().parseFrom(merged);
    assertEquals(detail, again);
    assertEquals(detail.hashCode(), again.hashCode());
  }
}
