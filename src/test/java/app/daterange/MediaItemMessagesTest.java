/*
 * Builds protobuf wire bytes by hand with CodedOutputStream and parses them into the generated
 * classes Settings, Media and TimestampDateRange. It checks the getters, byte-exact
 * re-serialisation, equals and hashCode. wire encodes one message, and nested messages are encoded
 * first and written as length-delimited byte fields. The cases cover an undeclared field that must
 * survive a round trip, a oneof where the last kind on the wire wins, a repeated submessage that
 * merges, and cut input that throws while a builder keeps what it read.
 */
package app.daterange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

/** The Google Photos media item (Settings) and its metadata (Media), read from wire bytes. */
public class MediaItemMessagesTest {
  /**
   * Lets a lambda write the fields of one message to the stream that wire provides.
   */
  private interface Fields {
    void write(CodedOutputStream out) throws IOException;
  }

  /**
   * The flush is needed because CodedOutputStream buffers its writes; without it the array could
   * come out short or empty.
   */
  private static byte[] wire(Fields fields) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    fields.write(out);
    out.flush();
    return bytes.toByteArray();
  }

  /**
   * Field 1 is a nested message with the seconds in its field 1; width and height follow as fields
   * 2 and 3.
   */
  private static byte[] metadata(long seconds, long width, long height) throws IOException {
    byte[] creationTime = wire(out -> out.writeInt64(1, seconds));
    return wire(out -> {
      out.writeByteArray(1, creationTime);
      out.writeInt64(2, width);
      out.writeInt64(3, height);
    });
  }

  /**
   * Settings does not declare field 15, so its bytes must be kept as unknown fields for
   * toByteArray to reproduce the input.
   */
  private static byte[] mediaItem(String id, byte[] metadata) throws IOException {
    return wire(out -> {
      out.writeString(1, id);
      out.writeString(4, "http://127.0.0.1/photos/" + id);
      out.writeString(5, "image/jpeg");
      out.writeByteArray(6, metadata);
      out.writeString(8, id + ".jpg");
      out.writeString(15, "a field this message does not know");
    });
  }

  @Test
  public void mediaItemReadsBackSerialisesAndHashes() throws IOException {
    byte[] bytes = mediaItem("photo1", metadata(1600000000L, 4000, 3000));

    Settings item = Settings.parser().parseFrom(bytes);

    assertEquals("photo1", item.getTitle());
    assertEquals("http://127.0.0.1/photos/photo1", item.getBaseUrl());
    assertEquals("image/jpeg", item.getOwner());
    assertEquals("photo1.jpg", item.getTag());
    assertTrue(item.hasMediaMetadata());
    assertEquals(4000, item.getMediaMetadata().getWidth());
    assertEquals(3000, item.getMediaMetadata().getHeight());
    assertEquals(1600000000L, item.getHeader().getCreationTime().getSeconds());
    // Byte-for-byte equality holds because the fields were written in ascending number order and
    // the undeclared field is kept.
    assertArrayEquals(bytes, item.toByteArray());
    Settings again = Settings.parser().parseFrom(bytes);
    assertEquals(item, again);
    assertEquals(item.hashCode(), again.hashCode());
    // A height differing by one makes the items unequal, so equals reaches into the nested
    // metadata.
    assertNotEquals(item,
        Settings.parser().parseFrom(mediaItem("photo1", metadata(1600000000L, 4000, 2999))));
  }

  @Test
  public void metadataWithRealNamesKeepsTheLastMediaKind() throws IOException {
    // Field 7 holds the video kind: field 3 is a double and field 4 the enum number 2, which is
    // compared with Status2.READY.f() below.
    byte[] video = wire(out -> {
      out.writeString(1, "Sony");
      out.writeDouble(3, 29.97);
      out.writeEnum(4, 2);
    });
    byte[] photo = wire(out -> {
      out.writeString(1, "Canon");
      out.writeFloat(3, 4.5f);
    });
    byte[] bytes = wire(out -> {
      out.writeByteArray(1, wire(time -> time.writeInt64(1, 1600000000L)));
      out.writeInt64(2, 640);
      out.writeInt64(3, 480);
      out.writeByteArray(7, video);
    });

    Media media = Media.parser().parseFrom(bytes);

    assertEquals(Media.MediaCase.VIDEO, media.getMediaCase());
    assertEquals(29.97, media.getVideo().getRatio(), 0);
    assertEquals(Status2.READY.f(), media.getVideo().getLevel());
    assertEquals(640, media.getWidth());
    assertEquals(480, media.getHeight());
    assertArrayEquals(bytes, media.toByteArray());
    Media again = Media.parser().parseFrom(bytes);
    assertEquals(media, again);
    assertEquals(media.hashCode(), again.hashCode());

    // Appends field 6, the photo kind, after the whole message. photo.length + 2 covers one tag
    // byte and one length byte, which holds while photo stays under 128 bytes: here 7 + 5 = 12
    // bytes, so 14 bytes are copied.
    byte[] photoAfter = Arrays.copyOf(bytes, bytes.length + photo.length + 2);
    System.arraycopy(wire(out -> out.writeByteArray(6, photo)), 0, photoAfter, bytes.length,
        photo.length + 2);
    // When two oneof members appear on the wire, the later one replaces the earlier, so the case
    // becomes PHOTO.
    Media last = Media.parser().parseFrom(photoAfter);
    assertEquals(Media.MediaCase.PHOTO, last.getMediaCase());
    assertEquals("Canon", last.getPhoto().getName());
    assertEquals(4.5f, last.getPhoto().getWeight(), 0);
    assertNotEquals(media, last);
  }

  @Test
  public void repeatedMetadataMergesAndCutInputFails() throws IOException {
    byte[] bytes = wire(out -> {
      out.writeString(1, "photo1");
      // Field 6 appears twice. Repeated occurrences of a singular message field merge, so the
      // width from the first and the height from the second both survive.
      out.writeByteArray(6, wire(first -> first.writeInt64(2, 4000)));
      out.writeByteArray(6, wire(second -> second.writeInt64(3, 3000)));
    });

    Settings item = Settings.parser().parseFrom(bytes);
    assertEquals(4000, item.getHeader().getWidth());
    assertEquals(3000, item.getHeader().getHeight());

    // The second field 6 takes 5 bytes: a tag, a length of 3, and the 3-byte inner field. Dropping
    // 2 bytes leaves a declared length of 3 with 1 byte left, so parsing must fail.
    byte[] cut = Arrays.copyOf(bytes, bytes.length - 2);
    assertThrows(InvalidProtocolBufferException.class, () -> Settings.parser().parseFrom(cut));
    Settings.Builder builder = Settings.newBuilder();
    assertThrows(InvalidProtocolBufferException.class, () -> builder.mergeFrom(cut));
    // The builder keeps what was read before the cut: the title and the first metadata's width,
    // but no height.
    Settings partial = builder.d();
    assertEquals("photo1", partial.getTitle());
    assertEquals(4000, partial.getHeader().getWidth());
    assertEquals(0, partial.getHeader().getHeight());
  }

  @Test
  public void dateRangeOfDatesHashesWithItsDescriptor() throws IOException {
    // start sets fields 1 to 3, while end sets only field 1, so the two dates differ.
    byte[] start = wire(out -> {
      out.writeInt32(1, 2024);
      out.writeInt32(2, 5);
      out.writeInt32(3, 1);
    });
    byte[] end = wire(out -> out.writeInt32(1, 2025));
    byte[] bytes = wire(out -> {
      out.writeByteArray(1, start);
      out.writeByteArray(2, end);
    });

    TimestampDateRange range = TimestampDateRange.parser().parseFrom(bytes);

    // The message's full name is read through the descriptor's delegate.
    assertEquals("app.daterange.TimestampDateRange",
        TimestampDateRange.getDescriptor().delegate.getFullName());
    assertTrue(range.hasStartDate() && range.hasEndDate());
    assertArrayEquals(start, range.getStartDate().toByteArray());
    assertArrayEquals(bytes, range.toByteArray());
    TimestampDateRange again = TimestampDateRange.parser().parseFrom(bytes);
    assertEquals(range, again);
    assertEquals(range.hashCode(), again.hashCode());
    // A range whose end equals its start must not equal the original range, so equals compares
    // both dates.
    assertNotEquals(range, TimestampDateRange.parser().parseFrom(wire(out -> {
      out.writeByteArray(1, start);
      out.writeByteArray(2, start);
    })));
  }
}
