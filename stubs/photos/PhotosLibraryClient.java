// Stand-in for the Google Photos Library client and the Google Photos server, which can't be had
// here: the account's photos are the image files of PhotoFolder.dir(). Each call checks the access
// token with the OAuth stand-in (TokenServer) and fails with an UNAUTHENTICATED GoogleApiException
// when it is not valid any more, so that the app refreshes it. Media items are the app's own
// messages (app.daterange.Settings, a MediaItem: id, baseUrl, mimeType, mediaMetadata with the
// creation time, width and height, filename), made from the file: its id, its size, and its date
// from EXIF (DateTimeOriginal, else DateTime) or else from the file's time. The baseUrl is served by
// the stand-in server (server/GooglePhotosPart), which the app reaches as its HTTP proxy.
package photos;

import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import app.daterange.Settings;
import app.messages.ItemList2;
import rpc.core.GoogleApiException;

public class PhotosLibraryClient {

    static final String BASE_URL = "http://photos.invalid/photos/media?";

    private static final List<String> READ_SCOPES = Arrays.asList(
            "https://www.googleapis.com/auth/photoslibrary.readonly",
            "https://www.googleapis.com/auth/photoslibrary");

    /** google.rpc.Code NOT_FOUND. */
    private static final int NOT_FOUND = 5;

    private final String accessToken;

    public PhotosLibraryClient(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The media item of an id; NoSuchElementException when no file has that id. */
    public Settings getMediaItem(String id) {
        checkToken();
        File file = PhotoFolder.find(id);
        if (file == null) {
            // The real client fails with a NOT_FOUND ApiException; this stub throws
            // NoSuchElementException.
            throw new NoSuchElementException("NOT_FOUND: no media item " + id);
        }
        return parse(Settings.getDefaultInstance(), mediaItem(file));
    }

    /** The same call as getMediaItem. */
    public Settings p(String id) {
        return getMediaItem(id);
    }

    /**
     * One result for each id, in the order asked: the media item, or for an id that no file has
     * the status NOT_FOUND and no media item.
     */
    public ItemList2 batchGetMediaItems(List<String> ids) {
        // No limit on ids here; the real batchGetMediaItems takes at most 50 per call.
        checkToken();
        Map<String, File> files = new HashMap<String, File>();
        for (File f : PhotoFolder.files()) {
            files.put(PhotoFolder.idOf(f), f);
        }
        return parse(ItemList2.getDefaultInstance(), write(out -> {
            for (String id : ids) {
                File file = files.get(id);
                byte[] result = file != null
                        ? write(r -> r.writeByteArray(2, mediaItem(file)))
                        : write(r -> r.writeByteArray(1, write(s -> {
                            s.writeInt32(1, NOT_FOUND);
                            s.writeString(2, "Requested entity was not found.");
                        })));
                out.writeByteArray(1, result);
            }
        }));
    }

    /** The first page of all the media items, the newest first. */
    public q3.a_2.l_2 listMediaItems(int pageSize) {
        checkToken();
        List<File> all = PhotoFolder.files();
        final Map<File, Long> times = new HashMap<File, Long>();
        for (File f : all) {
            times.put(f, creationTime(f));
        }
        Collections.sort(all, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return times.get(b).compareTo(times.get(a));
            }
        });
        return new Page(all, 0, pageSize);
    }

    private class Page extends q3.a_2.l_2 {
        private final List<File> files;
        private final int end;
        private final List<Settings> items = new ArrayList<Settings>();

        Page(List<File> files, int from, int pageSize) {
            this.files = files;
            // The pageSize is used as given; the real API caps it at 100 and takes 0 as 25.
            this.end = Math.min(files.size(), from + pageSize);
            for (int n = from; n < end; n++) {
                items.add(parse(Settings.getDefaultInstance(), mediaItem(files.get(n))));
            }
        }

        @Override
        public int h() {
            return items.size();
        }

        @Override
        public Iterable<Settings> i() {
            return items;
        }

        @Override
        public boolean j() {
            return end < files.size();
        }

        @Override
        public q3.a_2.l_2 e(int pageSize) {
            checkToken();
            return new Page(files, end, pageSize);
        }
    }

    private void checkToken() {
        // The real server checks tokens itself; here TokenServer's grant must hold one of the two
        // photoslibrary read scopes.
        String[] grant = TokenServer.grantOf(accessToken);
        if (grant == null || Collections.disjoint(READ_SCOPES, Arrays.asList(grant[1].split(" ")))) {
            throw new GoogleApiException(new IOException("UNAUTHENTICATED: the access token is not valid"), null, false);
        }
    }

    /** The bytes of the MediaItem message of a file. */
    private static byte[] mediaItem(File file) {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        final long seconds = creationTime(file) / 1000;
        final String id = PhotoFolder.idOf(file);
        return write(item -> {
            item.writeString(1, id);
            item.writeString(4, BASE_URL + id);
            item.writeString(5, file.getName().toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg");
            item.writeByteArray(6, write(metadata -> {
                metadata.writeByteArray(1, write(time -> time.writeInt64(1, seconds)));
                metadata.writeInt64(2, bounds.outWidth);
                metadata.writeInt64(3, bounds.outHeight);
                metadata.writeByteArray(6, new byte[0]);
            }));
            item.writeString(8, file.getName());
        });
    }

    /** Milliseconds of the EXIF date of the photo, else of the file's last change. */
    private static long creationTime(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getPath());
            String date = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            if (date == null) {
                date = exif.getAttribute(ExifInterface.TAG_DATETIME);
            }
            if (date != null) {
                return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(date).getTime();
            }
        } catch (IOException | ParseException e) {
            // no readable date in the file
        }
        return file.lastModified();
    }

    private interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] write(Writer writer) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writer.write(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends com.google.protobuf.Message> T parse(T prototype, byte[] bytes) {
        try {
            return (T) prototype.getParserForType().parseFrom(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
