/*
 * Loads bitmaps from local files, from the media library's thumbnails and from Google Photos,
 * scales them to a requested size and caches them at two levels. init must set the cache directory
 * and screen size first, and initCache lazily builds the in-memory LRU and empties the disk
 * directory. Lookups go memory, then disk, then the source. New results are written to disk on
 * background threads, and only disk reads fill the memory cache. Disk use is tracked in
 * diskEntries and currentDiskSize and trimmed oldest first when over budget, and remote loads
 * refresh the access token and retry once after an API error.
 */
package app.composition;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.LruCache;
import android.util.Size;

import app.album.Photo;
import app.album.PrintItem;
import rpc.core.GoogleApiException;
import app.daterange.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every method is static and most are synchronized on the class, so loads, lookups and trims run
 * one at a time; the file writes themselves run on threads started by addToDiskCache outside that
 * lock.
 */
public class BitmapLoader {
    // Ancho y alto maximos de la pantalla
    public static int screenWidth = Integer.MAX_VALUE;
    /**
     * Both stay at Integer.MAX_VALUE until init copies the real screen size in.
     */
    public static int screenHeight = Integer.MAX_VALUE;

    /**
     * LRU sized in kilobytes; loadGooglePhoto, loadBitmapFromPath and loadThumbnail call initCache
     * before using it, since it is created lazily.
     */
    private static LruCache<String, Bitmap> memCache;
    /**
     * Absolute path with a trailing separator, set by init; cache files are named cacheDir + key +
     * ".tmp". While it is empty the disk cache methods do nothing.
     */
    private static String cacheDir = "";
    /**
     * Budget in bytes; initCache adds memClass to it once.
     */
    private static int maxDiskSize = 10 * 1024 * 1024; // 10 MB
    /**
     * Sum of the in-memory byte counts (getByteCount) of bitmaps written to disk, not of the
     * compressed file sizes; raised by addToDiskCache and lowered by trimDiskCache.
     */
    private static int currentDiskSize = 0;
    /**
     * Maps each cache key to its recorded size and last access; a file on disk is read back only
     * if its key is listed here.
     */
    private static ConcurrentHashMap<String, DiskEntry> diskEntries;
    /**
     * Keeps loadGooglePhoto from refreshing the token a second time while its single retry runs;
     * reset in a finally block.
     */
    private static boolean photoRetrying = false;
    /**
     * Same one-retry guard for loadGoogleStream.
     */
    private static boolean streamRetrying = false;

    /**
     * Sets cacheDir, which the disk cache needs: an existing directory is emptied, a missing one
     * is created, and a failed mkdirs is only logged.
     */
    public static void init(Context context, Point screenSize) {
        cacheDir = context.getCacheDir().getAbsolutePath() + File.separator + "thumbnails_cache" + File.separator;
        if((new File(cacheDir)).exists()) {
            clearCacheDir();
        } else if (!(new File(cacheDir)).mkdirs()) {
            Utilities.logError("BitmapLoader", "No se puede crear el directorio thumbnails_cache: " + cacheDir);
        }
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
    }

    /**
     * Each factor is target over source for its axis, or 1 when that target is not positive. Type
     * 1 uses the smaller factor on both axes (fit inside), type 2 the larger (cover), and any
     * other type keeps them apart and may stretch. Example 1000x500 into 200x200: factors 0.2 and
     * 0.4, so type 1 gives 200x100, type 2 gives 400x200 and type 0 gives 200x200.
     */
    private static synchronized Bitmap scaleBitmap(Bitmap aUnscaledBitmap, int maxWidth, int maxHeight, int scaleType) {
        float scaleW = maxWidth > 0 ? (float) maxWidth / aUnscaledBitmap.getWidth() : 1f;
        float scaleH = maxHeight > 0 ? (float) maxHeight / aUnscaledBitmap.getHeight() : 1f;
        if(scaleType == 1) { // "sintetiza" que el de width o height siempre será el que se aplique
            scaleW = scaleH > scaleW ? scaleW : scaleH;
            scaleH = scaleW;
        } else if(scaleType == 2) {
            scaleW = scaleH < scaleW ? scaleW : scaleH;
            scaleH = scaleW;
        }

        // With both factors exactly 1 the same Bitmap object is returned instead of a new one.
        if (scaleW != 1 || scaleH != 1) {
            Matrix matrix = new Matrix();
            matrix.setScale(scaleW, scaleH);

            return Bitmap.createBitmap(aUnscaledBitmap, 0, 0, aUnscaledBitmap.getWidth(), aUnscaledBitmap.getHeight(), matrix, true);
        } else {
            return aUnscaledBitmap;
        }
    }

    /**
     * Returns null when the response is not 200 or when anything throws, including the cast for a
     * non-HTTP URL; downloadBitmap takes null as the cue to try loadGoogleStream.
     */
    public static synchronized InputStream openUrlStream(String url) throws IOException {
        InputStream inputStream = null;
        URLConnection conn = new URL(url).openConnection();
        try {
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpConn.getInputStream();
            }
        } catch (Exception e) {
            Utilities.logDebug(" IS error ", e.toString());
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Returns at once, while compression, the diskEntries entry and the size count happen on a new
     * thread. Keys ending in "jpg" are stored as JPEG at quality 50 and all others as PNG. The
     * entry is added only after the file is flushed and closed.
     */
    private static synchronized void addToDiskCache(final String key, final Bitmap bitmap) {
        if(cacheDir != null && cacheDir != "") {
            Thread thread = new Thread("ADD_TO_CACHE") {
                @Override
                public void run() {
                    try {
                        FileOutputStream fOut = new FileOutputStream(cacheDir + key + ".tmp");
                        Bitmap.CompressFormat fmt = Bitmap.CompressFormat.PNG;
                        int compress = 95;
                        if(key.endsWith("jpg")) {
                            fmt = Bitmap.CompressFormat.JPEG;
                            compress = 50;
                        }
                        bitmap.compress(fmt, compress, fOut);
                        fOut.flush();
                        fOut.close();

                        // The budget is charged the uncompressed pixel bytes, e.g. a 500x500
                        // bitmap at 4 bytes per pixel counts 1,000,000, whatever the file size.
                        int byteCount = bitmap.getByteCount();
                        diskEntries.put(key, new DiskEntry(key, byteCount));
                        currentDiskSize += byteCount;
                        // Trimming runs on another thread, where it waits for the class lock like
                        // the other synchronized methods.
                        if (currentDiskSize > maxDiskSize) {
                            Thread trimeador = new Thread("REMOVE_OLDER") {
                                @Override
                                public void run() {
                                    trimDiskCache();
                                }
                            };
                            trimeador.start();
                        }
                    } catch (Exception e) {
                        Utilities.logErrorWithThrowable("BitmapLoader", "Error escribiendo fichero thumbnail_cache: " + cacheDir + key + ".tmp", e);
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Returns 1 unless the source exceeds a positive requested size. It then doubles while half of
     * each side, divided by the sample, still exceeds its requested size; the loop needs both
     * sizes positive, so with only one given the result stays 1. Example 4000x3000 for 500x500:
     * halves 2000 and 1500 pass at 1 and 2, at 4 the height gives 375, so the result is 4 and the
     * decode is 1000x750.
     */
    private static synchronized int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if(reqHeight > 0 && height > reqHeight || reqWidth > 0 && width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (reqHeight > 0 && (halfHeight / inSampleSize) > reqHeight
                    && reqWidth > 0 && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Record for one cached file: its key, the bytes charged to the budget and the time it was
     * last written or read, which trimDiskCache uses to pick the oldest.
     */
    private static class DiskEntry {
        String fileName;
        long size;
        long lastAccess;

        public DiskEntry(String key, long size) {
            this.fileName = key;
            this.size = size;
            this.lastAccess = System.currentTimeMillis();
        }
    }

    /**
     * Deletes each entry directly inside the cache directory and logs those it cannot delete;
     * diskEntries and currentDiskSize are left as they are.
     */
    public static synchronized void clearCacheDir() {
        if(cacheDir != null && cacheDir != "") {
            File[] files = (new File(cacheDir)).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.delete())
                        Utilities.logError("BitmapLoader", "No se puede eliminar thumbnails_cache : " + file.getAbsolutePath());
                }
            }
            Utilities.logDebug("BitmapLoader", "Temporal para miniaturas inicializado");
        }
    }

    /**
     * The file is decoded with the computed sample size; reqWidth/reqHeight also matter to later
     * scaling.
     */
    private static synchronized Bitmap decodeFileBitmap(String path, int reqWidth, int reqHeight, boolean inScaled) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass reads only the bounds, so calculateInSampleSize can pick a power of two
        // before any pixels are allocated.
        opt.inJustDecodeBounds = true;
        if((new File(path)).exists()) {
            BitmapFactory.decodeFile(path, opt);
        }
        if(inScaled) {
            opt.inScaled = true;
        }
        opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);
        opt.inJustDecodeBounds = false;

        // The existence check is repeated, so a missing file is logged and gives null instead of a
        // decode.
        if((new File(path)).exists()) {
            return BitmapFactory.decodeFile(path, opt);
        } else {
            Utilities.logDebug("BitmapLoader", "NO EXISTE la imagen: " + path);
            return null;
        }
    }

    // GetBitmap por google PHOTO
    private static synchronized Bitmap loadGooglePhoto(String googleId, String baseUrl, int reqWidth, int reqHeight, int width, int height, boolean crop, boolean useMemCache, boolean retry) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1; // Los de Google son INTOCABLES
        int max = 750;


        // Unless retry is set, each requested side is raised to at least 750, e.g. 300x200 becomes
        // 750x750 and 1200x400 becomes 1200x750; crop then sets both to 100.
        int realW = reqWidth;
        int realH = reqHeight;
        Bitmap bitmap = null;
        // Google Photos no acepta parametros = o 0 sea tienen que ser >= 1 aqui los ponemos en 750 como minimo
        if (!retry) {
            realW = (reqWidth > max) ? reqWidth : max;
            realH = (reqHeight > max) ? reqHeight : max;
        }

        if(crop) {
            realW = 100;
            realH = 100;
        }

        // The key mirrors the URL's size suffix, e.g. id "abc" at 750x750 gives "abc=w750-h750"
        // and a crop gives "abc=w100-h100-c", so each size and crop variant is cached apart.
        String tag = googleId + "=w" + realW + "-h" + realH;
        if(crop) {
            tag += "-c";
        }

        // A memory hit returns first; a disk hit also returns and was already put into memCache by
        // getFromDiskCache. With useMemCache false neither cache is checked.
        if(useMemCache) {
            initCache();
            bitmap = memCache.get(tag);

            if (bitmap != null) {
                Utilities.logDebug("La foto está en memoryCache: ", tag);
                return bitmap;
            } else {
                bitmap = getFromDiskCache(tag);
                if (bitmap != null) {
                    Utilities.logDebug("La foto está en getFromDisk: ", tag);
                    return bitmap;
                }
            }
        }

        String url = "";
        try {
            // Without a base URL the item is fetched from the service to get one.
            if(baseUrl == null || baseUrl.isEmpty()) {
                if(googleId == null || GooglePhotosAuth.service == null) {
                    Utilities.logDebug("GooglePhotoLib.photosLibraryClient es null o el identificador google de la foto es null", googleId);
                    return null;
                }
                Settings mediaItem = GooglePhotosAuth.service.getMediaItem(googleId);
                url = mediaItem.getBaseUrl() + "=w" + realW + "-h" + realH;
            } else {
                url = baseUrl + "=w" + realW + "-h" + realH;
            }

            if(crop) {
                url += "-c";
            }

            // options keeps inSampleSize 1, so the bitmap is decoded at the size the service sent.
            bitmap = downloadBitmap(url, options, googleId);

            if(bitmap != null) {
                // New downloads go to the disk cache only; they reach memCache when a later lookup
                // reads them back from disk.
                addToDiskCache(tag, bitmap);
            }

            return bitmap;
        } catch (GoogleApiException e2) {
            e2.printStackTrace();
            // Refreshes the token and tries once more; the retry flag passed is false, so sizes
            // are raised to 750 again. An ApiException on that second attempt returns null.
            if (!photoRetrying) {
                GooglePhotosAuth.refreshAccessToken();
                photoRetrying = true;
                try {
                    return loadGooglePhoto(googleId, baseUrl, reqWidth, reqHeight, width, height, crop, useMemCache, false);
                } finally {
                    photoRetrying = false;
                }
            }
        } catch (Exception e) {
            // Any other failure, including a service call that throws, is logged and ends in null.
            Utilities.logDebug(" Error al intentar acceder al MediaItem de Google con id: ", googleId);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uncached load that fits the decoded file inside reqWidth x reqHeight (scale type 1).
     */
    public static synchronized Bitmap getBitmap(String realPath, int reqWidth, int reqHeight) {
        return loadBitmapFromPath(realPath, reqWidth, reqHeight, 1, false);
    }

    /**
     * Cache key is the full path, encoded so it is valid as a file name.
     */
    public static synchronized Bitmap loadBitmapFromPath(String realPath, int reqWidth, int reqHeight, int scaleType, boolean useCache) {
        if (realPath == null) return null; // downloadImageFile's answer for an image that the server lacks
        Bitmap bitmap = null;
        String tag = "";
        if(useCache) {
            initCache();
            // Percent signs are escaped before separators, so a literal "%2F" in a path cannot
            // clash with an escaped separator: "/sd/a%b.jpg" becomes "%2Fsd%2Fa%25b.jpg". A key
            // ending in "jpg" makes addToDiskCache store JPEG.
            tag = realPath.replace("%", "%25").replace(File.separator, "%2F");
            bitmap = memCache.get(tag);
            if (bitmap == null)
                bitmap = getFromDiskCache(tag);
        }

        if (bitmap == null) {
            // useCache also becomes decodeFileBitmap's inScaled flag.
            bitmap = decodeFileBitmap(realPath, reqWidth, reqHeight, useCache);
            if (bitmap == null)
                Utilities.logError("BitmapLoader.getBitmapFromPath", "No se ha podido cargar la imagen: [" + realPath + "](" + reqWidth + "x" + reqHeight + ")");
            else if(useCache)
                addToDiskCache(tag, bitmap);
        }

        // Cache hits are scaled too, so a cached bitmap is rescaled on each call with a positive
        // size; only the unscaled path goes through finishBitmap.
        if(bitmap != null && (reqWidth > 0 || reqHeight > 0)) {
            return scaleBitmap(bitmap, reqWidth, reqHeight, scaleType);
        }
        return finishBitmap(bitmap, realPath, 0);
    }

    /**
     * Sizes of -1 give a sample size of 1 and skip scaling, so the file is decoded at full
     * resolution.
     */
    public static synchronized Bitmap loadOriginalBitmap(String realPath, boolean useCache) {
        return loadBitmapFromPath(realPath, -1, -1, 0, useCache);
    }

    /**
     * lastAccess is bumped before the read, so even a failed decode counts as recent for trimming.
     * A decoded bitmap is put into memCache; a null result is logged and its entry kept.
     */
    private static synchronized Bitmap getFromDiskCache(String key) {
        if(cacheDir != null && cacheDir != "") {
            DiskEntry entry = diskEntries.get(key);
            if (entry != null) {
                entry.lastAccess = System.currentTimeMillis();
                try {
                    FileInputStream fis = new FileInputStream(cacheDir + key + ".tmp");
                    Bitmap b = BitmapFactory.decodeStream(fis);
                    fis.close();

                    if (b != null) {
                        memCache.put(key, b);
                    } else {
                        Utilities.logError("BitmapLoader", "Error (NULL) leyendo fichero thumbnail_cache: " + cacheDir + key + ".tmp");
                    }
                    return b;
                } catch (Exception e) {
                    Utilities.logErrorWithThrowable("BitmapLoader", "Error leyendo fichero thumbnail_cache: " + cacheDir + key + ".tmp", e);
                }
            }
        }
        return null;
    }

    /**
     * Fetches the item again for a current base URL and keeps the old URL's text from its last
     * "=", e.g. ".../old=w750-h750-c" gives the new base plus "=w750-h750-c". The new URL and the
     * item's width and height, 0 and 0 without metadata, are stored through putAlbumIds. Other
     * failures, such as a null service, end in null.
     */
    private static InputStream loadGoogleStream(String url, String googleId) {
        InputStream in = null;
        try {
            Settings mediaItem = GooglePhotosAuth.service.getMediaItem(googleId);
            int index = url.lastIndexOf("=");
            String newUrl = mediaItem.getBaseUrl() + url.substring(index);
            Utilities.logDebug(" loadBitmap --- NUEVA URL: ", newUrl);
            in = openUrlStream(newUrl);
            
            int w = 0;
            int h = 0;
            if(mediaItem.hasMediaMetadata()) {
                w = (int) mediaItem.getMediaMetadata().getWidth();
                h = (int) mediaItem.getMediaMetadata().getHeight();
            }
            GooglePhotosAuth.putAlbumIds(googleId, new String[]{newUrl, String.valueOf(w), String.valueOf(h)});

            Utilities.logDebug(" loadBitmap --- NUEVO in: ", in == null ? "null" : "no es null");
        } catch (IOException ioe) {
            Utilities.logDebug(" Error al intentar obtener el InputStream desde Google ", ioe.toString());
            ioe.printStackTrace();
        } catch (GoogleApiException e2) {
            e2.printStackTrace();
            // An ApiException refreshes the token and retries once.
            if (!streamRetrying) {
                GooglePhotosAuth.refreshAccessToken();
                streamRetrying = true;
                try {
                    in = loadGoogleStream(url, googleId);
                } finally {
                    streamRetrying = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * Same as loadThumbnail with forceSize false, so the result is scaled to cover the requested
     * size.
     */
    private static synchronized Bitmap getThumbnail(ContentResolver cr, int idlib, boolean crop, int orientation, int reqWidth, int reqHeight, String path, boolean resize) {
        return loadThumbnail(cr, idlib, crop, orientation, reqWidth, reqHeight, path, resize, false);
    }

    private static synchronized Bitmap loadThumbnail(ContentResolver cr, int idlib, boolean crop, int orientation, int reqWidth, int reqHeight, String path, boolean resize, boolean forceSize) {
        initCache();
        // Thumbnails are keyed by library id alone, so size, crop and orientation do not change
        // the key.
        String tag = String.valueOf(idlib);
        String debugLog = "INICIO con Orient: " + orientation;
        Bitmap bitmap = memCache.get(tag);
        if (bitmap == null) {
            debugLog += " - BITMAP null";
            bitmap = getFromDiskCache(tag);
            if (bitmap == null) {
                int sdk = Build.VERSION.SDK_INT;
                debugLog += " - SDK: " + sdk;
                // From API 29 the resolver builds a thumbnail near the requested size; earlier
                // levels use the MINI_KIND thumbnail, rotated by orientation below.
                if (Build.VERSION.SDK_INT >= 29) {
                    try {
                        bitmap = cr.loadThumbnail(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idlib),
                                new Size(reqWidth, reqHeight), null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, idlib, MediaStore.Images.Thumbnails.MINI_KIND, opts); // MICRO (96x96) Mini (512 o menos)
                }
                // Si es mayor a 28 la orientación ya se aplicó
                if(bitmap != null && orientation != 0 && Build.VERSION.SDK_INT <= 28) {
                    debugLog += " - ORIENT: " + orientation;
                    Matrix matrix = new Matrix();
                    matrix.postRotate(orientation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                if (bitmap == null) {
                    debugLog += " - ERROR bitmap no leido";
                    Utilities.logError("BitmapLoader.getThumbnailBitmap", "No se ha podido cargar la imagen: [" + idlib + ":" + orientation + "](" + reqWidth + "x" + reqHeight + ")");
                }

                // Center crop to a square on the shorter side, e.g. 512x384 starts at x = 256 -
                // 192 = 64 and keeps 384x384; portrait 384x512 starts at y = 64.
                if(crop && bitmap != null) {
                    if(bitmap.getWidth() >= bitmap.getHeight()) {
                        bitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth()/2 - bitmap.getHeight()/2, 0, bitmap.getHeight(), bitmap.getHeight());
                    } else {
                        bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight()/2 - bitmap.getWidth()/2, bitmap.getWidth(), bitmap.getWidth());
                    }
                }
            }
        }

        if (bitmap != null) {

            // With resize set, the full file at path is decoded even after a cache hit; when that
            // works it replaces the thumbnail, cropped or not. The thumbnail is written to the
            // disk cache only when that decode fails, and never when resize is off.
            if(resize) {
                Bitmap bmp = null;
                InputStream fis = null;
                try {
                    fis = cr.openInputStream(Uri.fromFile(new File(path)));
                } catch (Exception e) {
                    Utilities.logErrorWithThrowable("BitmapLoader.getThumbnailBitmap", "EXCEPTION: creando el IS del path en BitmapLoader", e);
                    e.printStackTrace();
                }
                if (fis != null) {
                    try {
                        bmp = BitmapFactory.decodeStream(fis);
                    } catch (Exception e) {
                        Utilities.logErrorWithThrowable("BitmapLoader.getThumbnailBitmap", "EXCEPTION: creando el BITMAP del path en BitmapLoader", e);
                        e.printStackTrace();
                    } finally {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (bmp != null) {
                    // Unlike the thumbnail, the full decode is rotated on every API level.
                    if (orientation != 0) {
                        debugLog += " - ORIENT (2): " + orientation;
                        Matrix matrix = new Matrix();
                        matrix.postRotate(orientation);
                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    }
                    if (bmp != null)
                        bitmap = bmp;
                } else {
                    addToDiskCache(tag, bitmap);
                }
            }

            debugLog += " - HACEMOS RESIZE";
            debugLog += " - width actual:" + bitmap.getWidth();
            debugLog += " - height actual:" + bitmap.getHeight();
            debugLog += " - max width post resize:" + reqWidth;
            debugLog += " - max height post resize:" + reqHeight;

            // forceSize fits the result inside the box (type 1), otherwise it covers it (type 2),
            // e.g. a 512x384 bitmap for 256x256 becomes 256x192 or about 341x256.
            if(forceSize) {
                bitmap = scaleBitmap(bitmap, reqWidth, reqHeight, 1);
            } else {
                bitmap = scaleBitmap(bitmap, reqWidth, reqHeight, 2);
            }
        }

        // debugLog collects the steps taken and is logged once with the path.
        Utilities.logDebug("getThumbnailBitmap", path + " - " + debugLog);
        return finishBitmap(bitmap, "idlib: " + idlib, orientation);
    }

    /**
     * sourceType 2 means a local library image, and useCache is passed on as getThumbnail's resize
     * flag. Other items go to loadGooglePhoto with caching on and retry false, so sizes are raised
     * to at least 750.
     */
    public static synchronized Bitmap getGalleryThumbnail(ContentResolver cr, Photo mediaItem, int reqWidth, int reqHeight, boolean crop, boolean useCache) {
        Bitmap bitmap;
        if (mediaItem.sourceType == 2) { // imagen local
            bitmap = getThumbnail(cr, mediaItem.getId(), crop, mediaItem.getOrientation(), reqWidth, reqHeight, mediaItem.getPath(), useCache);
        } else {
            bitmap = loadGooglePhoto(mediaItem.getGoogleId(), mediaItem.getUrl(), reqWidth, reqHeight, mediaItem.getWidth(), mediaItem.getHeight(), crop, true, false);
        }
        if (bitmap == null) {
            Utilities.logError("BitmapLoader.getThumbnailBitmap", "   FROM GALLERY IMAGE: " + mediaItem);
        }
        return bitmap;
    }

    public static synchronized Bitmap getPhotoThumbnail(ContentResolver cr, PrintItem mediaItem, int reqWidth, int reqHeight, boolean crop, boolean useCache) {
        return getPhotoThumbnailWithFlag(cr, mediaItem, reqWidth, reqHeight, crop, useCache, false);
    }

    /**
     * Local items with library id 0 are decoded from their path without caching; other local items
     * use loadThumbnail with useCache as resize. Remote items pass forceSize as loadGooglePhoto's
     * retry flag, so with it set the requested sizes are kept instead of raised to 750.
     */
    public static synchronized Bitmap getPhotoThumbnailWithFlag(ContentResolver cr, PrintItem mediaItem, int reqWidth, int reqHeight, boolean crop, boolean useCache, boolean forceSize) {
        Bitmap bitmap;
        if (mediaItem.sourceType == 2) { // imagen local
            if (mediaItem.getLibraryId() == 0) { // No son de la galería: las que viene de álbum
                bitmap = getBitmap(mediaItem.getPath(), reqWidth, reqHeight);
            } else { // Hay de la galería
                bitmap = loadThumbnail(cr, mediaItem.getLibraryId(), crop, mediaItem.getOrientation(), reqWidth, reqHeight, mediaItem.getPath(), useCache, forceSize);
            }
        } else {
            bitmap = loadGooglePhoto(mediaItem.getGoogleId(), mediaItem.getBaseUrl(), reqWidth, reqHeight, mediaItem.getWidth(), mediaItem.getHeight(), crop, true, forceSize);
        }

        if (bitmap == null) {
            Utilities.logError("BitmapLoader.getThumbnailBitmap", "   FROM FOTO: " + mediaItem);
        }
        return bitmap;
    }

    /**
     * Tries the URL directly; a null stream (non-200 or an error) falls back to loadGoogleStream,
     * which fetches a current base URL. An IOException is logged and gives null.
     */
    private static Bitmap downloadBitmap(String url, BitmapFactory.Options options, String googleId) {
        Bitmap bitmap = null;
        try {
            InputStream in = openUrlStream(url);
            Utilities.logDebug(" loadBitmap --- URL: ", url);

            if (in == null)
                in = loadGoogleStream(url, googleId);

            bitmap = BitmapFactory.decodeStream(in, null, options);
            if(in != null)
                in.close();
        } catch (IOException ioe) {
            Utilities.logDebug(" Bitmap error ", ioe.toString());
            ioe.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The body runs once, while memCache is null. memClass is one eighth of the maximum heap in
     * kilobytes, e.g. a 256 MB heap gives 32768; that number is the LRU capacity and is also added
     * to maxDiskSize. Emptying the directory at the end makes disk and diskEntries start empty
     * together.
     */
    protected static synchronized void initCache() {
        if (BitmapLoader.memCache == null) {
            int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
            maxDiskSize += memClass;
            BitmapLoader.memCache = new LruCache<String, Bitmap>(memClass) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Counted in kilobytes to match the capacity; integer division counts a bitmap
                    // under 1 KB as 0.
                    return bitmap.getByteCount() / 1024;
                }
            };

            if(BitmapLoader.diskEntries == null) {
                BitmapLoader.diskEntries = new ConcurrentHashMap<String, DiskEntry>();
            }

            Utilities.logDebug("BitmapLoader", "MemCache creada con " + memClass + "kb HDCache con " + maxDiskSize/1024 + "kb");
            clearCacheDir();
        }
    }

    /**
     * Returns the bitmap unchanged; msg and orientacion have no effect.
     */
    private static synchronized Bitmap finishBitmap(Bitmap bitmap, String msg, int orientacion) {
        return bitmap;
    }

    /**
     * Deletes the oldest-accessed file until under the budget, stopping if a file cannot be
     * deleted. If no entry is left the count is zeroed.
     */
    private static synchronized void trimDiskCache() {
        if(cacheDir != null && cacheDir != "") {
            long latestAccess = Long.MAX_VALUE;
            DiskEntry deleteEntry = null;

            // Each pass scans every entry for the smallest lastAccess and deletes that file.
            // Example with a 12 MB budget at 14 MB: removing a 3 MB entry leaves 11 MB and ends
            // the loop.
            while(currentDiskSize > maxDiskSize) {
                deleteEntry = null;
                latestAccess = Long.MAX_VALUE;
                for(String key : diskEntries.keySet()) {
                    DiskEntry entry = diskEntries.get(key);
                    if(entry.lastAccess < latestAccess) {
                        latestAccess = entry.lastAccess;
                        deleteEntry = entry;
                    }
                }

                if(deleteEntry != null) {
                    File fichero = new File(cacheDir + deleteEntry.fileName + ".tmp");
                    if(fichero.delete()) {
                        currentDiskSize -= deleteEntry.size;
                        diskEntries.remove(deleteEntry.fileName);
                        Utilities.logInfo("BitmapLoader", "HDCache removed: " + deleteEntry.fileName);
                    } else {
                        Utilities.logError("BitmapLoader", "No se ha podido eliminar fichero temnporal " + cacheDir + deleteEntry.fileName + ".tmp.");
                        break;
                    }
                } else {
                    // Nothing else lowers the count here, so without this the loop would not end
                    // once diskEntries is empty.
                    currentDiskSize = 0;
                }
            }
        }
    }
}
