package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.ImageColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The device's media store for the start command (the system's MediaStore provider, which the host
 * lacks): the images of a folder (-Ddevice.photos, else the sample photos of stubs/server/data/photos)
 * and of its subfolders, each folder a bucket, the newest first. It answers the queries that the
 * gallery makes (all images, or one bucket with "bucket_id=?") and opens an image by its id.
 */
public class DeviceMediaStore extends ContentProvider {

    /**
     * The order here is the row layout in query: row[2] is DATE_ADDED and row[6] is BUCKET_ID. A
     * projection may only name these columns, since a name outside them gives index -1.
     */
    private static final String[] COLUMNS = {ImageColumns._ID, ImageColumns.ORIENTATION, ImageColumns.DATE_ADDED,
            ImageColumns.DATE_MODIFIED, ImageColumns.DATA, ImageColumns.DATE_TAKEN, ImageColumns.BUCKET_ID,
            ImageColumns.BUCKET_DISPLAY_NAME};

    /** The image files in path order: an image's id is its place in this list, from 1. */
    private static List<File> files() {
        List<File> files = new ArrayList<File>();
        // A relative default path resolves against the working directory. The absolute path makes
        // every file's parent non-null, and the bucket ids hash that full path.
        collect(new File(System.getProperty("device.photos", "stubs/server/data/photos")).getAbsoluteFile(), files);
        return files;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        // A missing folder, or a path that is not a folder, adds nothing, so queries return no
        // rows.
        if (children == null) {
            return;
        }
        // Ids are recomputed on every call from this sorted walk, so adding or removing a file
        // shifts the ids of the files after it.
        Arrays.sort(children);
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, files);
            } else if (f.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png)")) {
                files.add(f);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<File> files = files();
        List<Object[]> rows = new ArrayList<Object[]>();
        for (int i = 0; i < files.size(); i++) {
            File f = files.get(i);
            long modified = f.lastModified();
            // DATE_ADDED and DATE_MODIFIED are in seconds and DATE_TAKEN is in milliseconds, so
            // 1700000000123 ms gives 1700000000. Orientation is always 0.
            Object[] row = {i + 1, 0, modified / 1000, modified / 1000, f.getPath(), modified,
                    f.getParent().hashCode(), f.getParentFile().getName()};
            // Only a selection starting with "bucket_id" filters, comparing args[0] with the hash
            // as text (it may be negative, e.g. "-123"). Any other selection is ignored.
            boolean bucket = selection == null || !selection.startsWith(ImageColumns.BUCKET_ID) || String.valueOf(row[6]).equals(args[0]);
            // A URI ending in digits asks for the one image with that id. Otherwise all images
            // match.
            boolean id = !uri.getLastPathSegment().matches("\\d+") || ContentUris.parseId(uri) == i + 1;
            if (bucket && id) {
                rows.add(row);
            }
        }
        // Newest first (the gallery's order, DATE_ADDED DESC).
        rows.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                values[c] = row[Arrays.asList(COLUMNS).indexOf(columns[c])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<File> files = files();
        int id = (int) ContentUris.parseId(uri);
        if (id < 1 || id > files.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        // The file is opened read-only whatever mode is asked for.
        return ParcelFileDescriptor.open(files.get(id - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
