// Part of the Google Photos stand-in: the photos of the account are the image files of one folder
// (the system property photos.dir, else "photos" in the stand-in server's data folder, which holds
// sample images). An item's id is made from the file's path in that folder.
package photos;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PhotoFolder {

    private PhotoFolder() {}

    public static File dir() {
        String dir = System.getProperty("photos.dir");
        return dir != null ? new File(dir) : new File(System.getProperty("server.data", "stubs/server/data"), "photos");
    }

    /** The image files of the folder and its subfolders, in path order. */
    static List<File> files() {
        List<File> files = new ArrayList<File>();
        collect(dir(), files);
        return files;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, files);
            } else if (f.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png)")) {
                files.add(f);
            }
        }
    }

    static String idOf(File file) {
        String path = dir().toURI().relativize(file.toURI()).getPath();
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(path.getBytes(StandardCharsets.UTF_8));
            // Real ids are opaque; this is 40 hex digits of the path's SHA-256, so moving a file
            // changes it.
            return String.format("%064x", new BigInteger(1, hash)).substring(0, 40);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file of an id, or null when no file of the folder has it. */
    public static File find(String id) {
        for (File f : files()) {
            if (idOf(f).equals(id)) {
                return f;
            }
        }
        return null;
    }
}
