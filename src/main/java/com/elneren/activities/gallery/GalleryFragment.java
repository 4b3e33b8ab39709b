/*
 * Shows the photos of one device media bucket, or of a remote photo source, as a grid of
 * selectable thumbnails. For the device, a CursorLoader queries MediaStore for the bucket;
 * onLoadFinished reads the first page of rows at once, and loadCursorPage then chains background
 * tasks that each read the next page until readCursorRows sets loadCancelled. For the remote
 * source, onLoadFinished reads pages through GalleryCallbacks, and each finished thumbnail task
 * may start loadGooglePhotos when no other thumbnail task is running. Every path adds Photo
 * objects to the shared items list behind the adapter and calls refreshGrid. configure must run
 * before the loader starts, because callbacks is used without a null check.
 */
package com.elneren.activities.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.album.Photo;
import app.composition.BitmapLoader;
import app.composition.Utilities;
import app.daterange.Settings;

import com.viaindice_photo.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class GalleryFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Current page of the remote source; onLoadFinished and the background loop in
     * loadGooglePhotos both move it forward in place.
     */
    private q3.a_2.l_2 googlePage;
    /**
     * The adapter is built over items, and createAdapter replaces both on every load, so older
     * tasks can tell that their list is no longer shown.
     */
    private ArrayAdapter<Photo> adapter;
    private ArrayList<Photo> items;
    /**
     * Stop flag for the device page chain: cleared at the start of each device load, set when a
     * page starts past the last row, and set by onDestroy.
     */
    public boolean loadCancelled;

    /**
     * Upper bound for the running item count in one loadGooglePhotos call; the loop tests it
     * before reading, so the last page read can carry the count past 500.
     */
    private final int maxGoogleItems = 500;
    /**
     * Rows per device page. Page n starts at row n * pageSize, and pageIndex counts the pages
     * already added to items.
     */
    private final int pageSize = 40;
    private int pageIndex;

    /**
     * Chosen by configure; selects the remote or the device branch in onLoadFinished and turns on
     * startGoogleLoadIfIdle.
     */
    private boolean googleMode;
    private GalleryCallbacks callbacks;

    private int imageWidth;
    private GridView gridView;
    /**
     * Thumbnail tasks keyed by the grid cell they fill, so that reusing a cell can cancel its old
     * task. Some values are null, and the loops that read the map skip those.
     */
    private HashMap<View, AsyncTask<Object, Object, Object[]>> loadingTasks;
    /**
     * Set when the page check at the end of a remote read loop fails; while it is true, neither
     * onLoadFinished nor loadGooglePhotos reads another page.
     */
    private boolean lecturaGoogleCompleta;

    /**
     * Host hooks. persistSelection returning false makes the fragment undo a selection change, and
     * getBucketId picks the MediaStore bucket for device mode.
     */
    public interface GalleryCallbacks {
        String getSourceKey();
        q3.a_2.l_2 loadGooglePage(String pageToken);
        boolean shouldPreselect(Photo p);
        boolean persistSelection(Photo p);
        int getBucketId();
        void openZoomedImage(Photo p, ContentResolver cr);
    }

    /**
     * Must be called before onStart. onCreateLoader, both load paths and the adapter all call
     * callbacks directly.
     */
    public void configure(GalleryCallbacks callbacks, boolean googleMode){
        this.callbacks = callbacks;
        this.googleMode = googleMode;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // DATE_TAKEN is requested only from Android Q on, and readCursorRows looks its index up
        // under the same check, so the projection and the lookups always agree.
        final String[] projectionForONLOADFINISHDEVICE = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ? new String[]{MediaStore.Images.ImageColumns._ID,
                               MediaStore.Images.ImageColumns.ORIENTATION,
                               MediaStore.Images.ImageColumns.DATE_ADDED,
                               MediaStore.Images.ImageColumns.DATE_MODIFIED,
                               MediaStore.Images.ImageColumns.DATA,
                               MediaStore.Images.ImageColumns.DATE_TAKEN }
                : new String[]{MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.ORIENTATION,
                        MediaStore.Images.ImageColumns.DATE_ADDED,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,
                        MediaStore.Images.ImageColumns.DATA };

        // The bucket id is passed as a bound argument for the "?" placeholder and is not built
        // into the SQL text.
        final String selectionForONLOADFINISHDEVICE = MediaStore.Images.ImageColumns.BUCKET_ID + "=?";
        final String[] selectionArgsForONLOADFINISHDEVICE = new String[]{String.valueOf(callbacks.getBucketId())};
        // The cursor comes back newest-added first, but each page is sorted again by the date
        // readCursorRows derives.
        final String SORT_ORDER_DEVICE =  MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";

        return new CursorLoader(getActivity(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projectionForONLOADFINISHDEVICE,
                selectionForONLOADFINISHDEVICE,
                selectionArgsForONLOADFINISHDEVICE,
                SORT_ORDER_DEVICE
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // initLoader with id 1 keeps an existing loader. After a restart, that loader hands its
        // cursor to onLoadFinished again, and the list is rebuilt.
        if (LoaderManager.getInstance(this) != null) {
            LoaderManager.getInstance(this).initLoader(1, null, this);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (!googleMode)
        {
            // A fresh adapter and list are made on every load. A page task from an earlier load
            // then sees that its list is not items and stops its chain.
            createAdapter();

            // Used as both the width and the height requested for each thumbnail.
            imageWidth = getResources().getDimensionPixelSize(R.dimen.gallery_android_image_width);

            // The first page is read on the UI thread, so the grid shows up to 40 photos at once.
            // pageIndex becomes 1, and the background chain starts at row 40.
            loadCancelled = false;
            pageIndex = 0;
            items.clear();
            readCursorRows(data, 0, pageSize, items);
            pageIndex++;
            refreshGrid();

            loadCursorPage(data);
        }
        else
        {
            Utilities.logDebug("OnLoadFinished","INI Pre prepare Adapter");

            createAdapter();

            imageWidth = getResources().getDimensionPixelSize(R.dimen.gallery_android_image_width);

            Utilities.logDebug("OnLoadFinished",   " seteamos la lecturaGoogleCompleta a FALSE");
            lecturaGoogleCompleta = false;
            items.clear();

            // The first page is asked for with the source key, passed in the slot that the
            // interface calls a page token.
            googlePage = callbacks.loadGooglePage(callbacks.getSourceKey());
            int j = 0;
            // The bound is 1500 items, or 500 for the "SHOW_ALL_GOOGLE_PHOTOS" key. j is the sum
            // of googlePage.h() over the pages read. Since the test is <=, a sum that lands
            // exactly on the bound still reads one more page: sums of 100, 200 … 500 lead to a
            // sixth page.
            int loadReads = 1500;
            if (callbacks.getSourceKey().equals("SHOW_ALL_GOOGLE_PHOTOS")){
                loadReads = 500;
            }
            
            // The whole loop runs inside onLoadFinished on the UI thread, so the grid is refreshed
            // only once, after the last page is read.
            while (j<= loadReads && !lecturaGoogleCompleta){
                if (googlePage.h() > 0){
                    Utilities.logDebug("Nueva PAGE con estas fotos", String.valueOf(googlePage.h()));
                    Utilities.logDebug("j con valor antes de sumar estas fotos", String.valueOf(j));
                    j = j + googlePage.h();
                    for (Settings mediaItem : googlePage.i()){
                        // The creation time is in seconds and is multiplied by 1000 into a
                        // millisecond string, e.g. 1600000000 becomes "1600000000000". Without a
                        // header, the current time is used, and width and height default to 1000.
                        Photo p = new Photo(mediaItem.getUrl(),
                                String.valueOf(mediaItem.hasHeader()? mediaItem.getHeader().getCreationTime().getSeconds() * 1000L : new Date().getTime()),
                                0,
                                mediaItem.getTitle()
                                , mediaItem.hasHeader()? mediaItem.getHeader().getWidth() : 1000L
                                , mediaItem.hasHeader()? mediaItem.getHeader().getHeight() : 1000L
                        );

                        items.add(p);
                        
                        if (callbacks.shouldPreselect(p))
                        {
                            p.setSelected(true);
                        }

                        Utilities.logDebug("ADD Google Photo (1): ", p.toJson().toString());
                    }
                }

                // Only if this check passes is the next page fetched with e(100). Otherwise the
                // flag ends the loop, and later loadGooglePhotos calls read nothing.
                if (googlePage.j()) {
                    googlePage = googlePage.e(100);
                } else {
                    lecturaGoogleCompleta = true;
                }
            }

            refreshGrid();

            Utilities.logDebug("OnLoadFinished","FIN del updateData");
        }
    }

    /**
     * Left empty. No adapter holds the cursor, because rows are copied into Photo objects as they
     * are read.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid in this layout is looked up later by refreshGrid, through the activity.
        return inflater.inflate(R.layout.gallery_android_images, container, false);
    }

    @Override
    public void onDestroy() {
        // cancel(false) lets a running doInBackground finish but skips its onPostExecute. So no
        // bitmap is set, and startGoogleLoadIfIdle is not called after the fragment is destroyed.
        if (loadingTasks != null && loadingTasks.size() > 0) {
            // Cancel all loading tasks
            for (AsyncTask<Object, Object, Object[]> t : loadingTasks.values()) {
                if (t != null && !t.isCancelled()) {
                    t.cancel(false);
                }
            }
            loadingTasks.clear();
        }

        // Stops the device chain. A running readCursorRows loop ends after its current row, and
        // the next loadCursorPage call starts no task.
        loadCancelled = true;

        super.onDestroy();
    }

    /**
     * Reads up to maxRows rows from position from into rows, works out a millisecond date string
     * for each, and sorts rows newest first. Any exception inside is caught here, so a closed
     * cursor or a bad number ends the page quietly, with the rows added so far kept.
     */
    private void readCursorRows(Cursor data, int from, int maxRows, ArrayList<Photo> rows){
        // sdf only formats dates for the log. The three EXIF patterns are tried in order:
        // colon-separated, as EXIF writes them, then slash, then dash.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdfExif = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdfExif2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdfExif3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            String dateModified;
            String dateAdded = "";
            // Stays 0 below Q, and the DATE_TAKEN branch treats 0 as absent. On Q and later the
            // column is last in the projection, so its index is never 0.
            int columnIndexDateTaken = 0;
            if (!data.isClosed()) {

                int columnIndexDateAdded = data.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
                int columnIndexDateModified = data.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
                int columnIndexOrientation = data.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                int columnIndexID = data.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                int columnIndexData = data.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    columnIndexDateTaken = data.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                }

                // Fails when from is at or past the row count. With 95 rows, pages start at 0, 40
                // and 80 (the last reads 15 rows), and the task for row 120 lands here and ends
                // the chain.
                if (!data.moveToPosition(from)){
                    // No more rows: stop paging
                    loadCancelled = true;
                    sortByDate(rows);
                    return;
                }

                // The do-while adds the current row before any test, so each call that gets past
                // the position check adds at least one row, even when loadCancelled is already
                // set.
                int i = 0;
                do {
                    String photoPath = data.getString(columnIndexData);
                    ExifInterface exif;
                    String exifDateTime = "";
                    String exifOriginalDateTime = "";
                    try {
                        // Opens the file at the DATA path. On IOException both EXIF dates stay "",
                        // and the cursor columns decide the date.
                        exif = new ExifInterface(photoPath);

                        exifDateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
                        // TAG_DATETIME_ORIGINAL is read only from Android N on; below that it
                        // stays "" and the EXIF original date is never used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            exifOriginalDateTime = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                        }
                    } catch (IOException e) {
                        Utilities.logErrorWithThrowable(getClass().getName() + ".loadDataCursor", "Error cargando EXIF information: " + photoPath, e);
                    }
                    
                    // Date priority: EXIF original date, date taken, date modified, EXIF date, then date added
                    String timeMilis;
                    if (exifOriginalDateTime != "" && exifOriginalDateTime != null) {
                        Utilities.logDebug(" TAG_DATETIME_ORIGINAL: ", exifOriginalDateTime);
                        try {
                            // Each failed pattern falls through to the next. If all three fail,
                            // timeMilis is "" and the DATE_ADDED fallback below supplies the date.
                            timeMilis = "" + sdfExif.parse(exifOriginalDateTime).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                            try {
                                timeMilis = "" + sdfExif2.parse(exifOriginalDateTime).getTime();
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                                try {
                                    timeMilis = "" + sdfExif3.parse(exifOriginalDateTime).getTime();
                                } catch (ParseException e2) {
                                    e2.printStackTrace();
                                    timeMilis = "";
                                }
                            }

                        }
                    } else if (columnIndexDateTaken != 0 && data.getString(columnIndexDateTaken) != null) {
                        // DATE_TAKEN is already in milliseconds, so it is used unchanged.
                        dateModified = data.getString(columnIndexDateTaken);
                        timeMilis = dateModified;
                        Date date = new Date(Long.parseLong(dateModified));
                        String formattedDate = sdf.format(date);
                        Utilities.logDebug(" DATE_TAKEN: ", formattedDate);
                    } else if (data.getString(columnIndexDateModified) != null) {
                        // DATE_MODIFIED is in seconds, and appending "000" multiplies it by 1000
                        // as text. Because this branch wins whenever the column is non-null, the
                        // EXIF TAG_DATETIME branch below runs only when DATE_MODIFIED is null.
                        dateModified = data.getString(columnIndexDateModified);
                        dateAdded = dateModified + "000";
                        timeMilis = dateAdded;
                        Date date = new Date(Long.parseLong(dateAdded));
                        String formattedDate = sdf.format(date);
                        Utilities.logDebug(" DATE_MODIFIED: ", formattedDate);
                    } else if (exifDateTime != null && exifDateTime != "") {
                        Utilities.logDebug(" TAG_DATETIME: ", exifDateTime);
                        try {
                            Date exifDateTimeDate = sdfExif.parse(exifDateTime);
                            timeMilis = "" + exifDateTimeDate.getTime() + "";
                        } catch (ParseException e) {
                            e.printStackTrace();
                            try {
                                Date exifDateTimeDate2 = sdfExif2.parse(exifDateTime);
                                timeMilis = "" + exifDateTimeDate2.getTime() + "";
                            } catch (ParseException e2) {
                                e2.printStackTrace();
                                try {
                                    timeMilis = "" + sdfExif3.parse(exifDateTime).getTime();
                                } catch (ParseException e3) {
                                    e3.printStackTrace();
                                    timeMilis = "";
                                }
                            }
                        }

                    } else {
                        timeMilis = "";
                    }

                    // Last fallback: DATE_ADDED seconds, turned into milliseconds the same way by
                    // appending "000".
                    if (timeMilis == "" || timeMilis == null) {
                        dateAdded = data.getString(columnIndexDateAdded) + "000";
                        timeMilis = dateAdded;
                    }

                    Photo p = new Photo(photoPath,
                            timeMilis,
                            data.getInt(columnIndexOrientation),
                            data.getInt(columnIndexID));

                    rows.add(p);

                    if (callbacks.shouldPreselect(p))
                    {
                        p.setSelected(true);
                    }

                    Utilities.logDebug("ADD Device Photo", p.toJson().toString());
                    // Long.parseLong throws on a value that is not numeric. The outer catch then
                    // ends this page after the row was already added, and rows is left unsorted.
                    if (timeMilis != null) {
                        Date dateAd = new Date(Long.parseLong(timeMilis));
                        String formattedDateAd = sdf.format(dateAd);
                        Utilities.logDebug(" --- con fecha: ", formattedDateAd);
                    }
                    i++;
                }
                while (data.moveToNext() && i < maxRows && !loadCancelled);

                // Sorts only within this page; loadCursorPage sorts the merged list again.
                sortByDate(rows);
            }

        }
        catch(Exception e) {
            Utilities.logDebug("LoadDataCursor", "El cursor est\u00e1 cerrado y ha dado una excepcion, que hemos cogido y asi la App no peta");
            e.printStackTrace();
        }

    }

    /**
     * Starts one background task for the next page unless the chain is stopped. items is captured
     * as loading so that the finished task can tell whether a newer load has replaced it.
     */
    private void loadCursorPage(final Cursor data){
        if (!loadCancelled) {
            final ArrayList<Photo> loading = items;
            final AsyncTask<Cursor, Object, Boolean> pageLoadTask = new AsyncTask<Cursor, Object, Boolean>() {
                private final ArrayList<Photo> page = new ArrayList<Photo>();

                @Override
                protected Boolean doInBackground(Cursor... params) {
                    // Pages are read one after another. Each task reads rows from
                    // pageIndex*pageSize, so with a pageSize of 40 the third page starts at row
                    // 80. The rows go to a list of the task's own; the adapter's list and
                    // pageIndex change only on the UI thread, in onPostExecute, and the next task
                    // is started only from there.
                    readCursorRows(params[0], pageIndex * pageSize, pageSize, page);

                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    // A later onLoadFinished replaced the list (and maybe closed this cursor): its
                    // own chain reads the pages now, so this one stops.
                    if (loading != items) {
                        return;
                    }
                    // Each page was sorted only within itself, so the merged list is sorted again.
                    items.addAll(page);
                    sortByDate(items);
                    pageIndex++;
                    refreshGrid();

                    // The chain goes on until readCursorRows sets loadCancelled, either because
                    // the position is past the last row or because onDestroy ran. Without that stop it
                    // would loop forever.
                    loadCursorPage(data);
                }
            }.execute(data);
        }
    }

    /**
     * Continues reading the remote source in the background from the current googlePage, adding up
     * to about maxGoogleItems items per call. The results go to the list that was items when the
     * task was created. Once lecturaGoogleCompleta is set, the loop does not run, and an empty
     * list is appended.
     */
    private void loadGooglePhotos(){
        final ArrayList<Photo> read = new ArrayList<Photo>();
        final AsyncTask<Object, Object, Boolean> pageLoadGPhotos = new AsyncTask<Object, Object, Boolean>() {
            private final ArrayList<Photo> loading = items;

            @Override
            protected Boolean doInBackground(Object... params) {
                int j=0;
                ArrayList<Photo>  itemsG = (ArrayList<Photo>) params[0];
                // j starts at 0 on every call, so each call may read about another 500 items.
                // googlePage and lecturaGoogleCompleta are written here on the background thread.
                while (j<= maxGoogleItems && !lecturaGoogleCompleta) {
                    // The sum is added before the count test here, the other way round from
                    // onLoadFinished; the total comes out the same.
                    j = j + googlePage.h();
                    if (googlePage.h() > 0) {
                        for (Settings mediaItem : googlePage.i()) {
                            Photo p = new Photo(mediaItem.getUrl(),
                                    String.valueOf(mediaItem.hasHeader()? mediaItem.getHeader().getCreationTime().getSeconds()* 1000L : new Date().getTime()),
                                    0,
                                    mediaItem.getTitle()
                                    , mediaItem.hasHeader()? mediaItem.getHeader().getWidth() : 1000L
                                    , mediaItem.hasHeader()? mediaItem.getHeader().getHeight() : 1000L
                            );

                            // itemsG is the task's own list; onPostExecute adds it on the UI
                            // thread to the items it started for, and refreshes the grid.
                            itemsG.add(p);

                            if (callbacks.shouldPreselect(p))
                            {
                                p.setSelected(true);
                            }

                            Utilities.logDebug("ADD Google Photo (2): ", p.toJson().toString());
                        }
                    }
                    if (googlePage.j()) {
                        googlePage = googlePage.e(100);
                    } else {
                        Utilities.logDebug("OnLoadFinished", " seteamos la lecturaGoogleCompleta a TRUE");
                        lecturaGoogleCompleta = true;
                    }
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // The new items are appended but not sorted, so they appear in the order the pages
                // gave them.
                loading.addAll(read);
                refreshGrid();
            }
        }.execute(read);
    }

    /**
     * Replaces the task map and the item list on each load; running tasks keep their references to
     * the old ones. Without an activity it returns at once, leaving the previous adapter and list
     * in place.
     */
    private void createAdapter() {
        if (getActivity() == null){
            Utilities.logError(getClass().getName(), "Error al preparar adapter. Activity nula.");
            return;
        }

        loadingTasks = new HashMap<>();
        items = new ArrayList<Photo>();

        adapter = new ArrayAdapter<Photo>(getActivity(), R.layout.gallery_android_images_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A position outside the list gets a blank View instead of a photo cell.
                if (position >= 0 && position < items.size()) {
                    final Photo photo = items.get(position);

                    if (convertView == null) {
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        convertView = inflater.inflate(R.layout.gallery_android_images_item, null);

                        if (convertView != null) {
                            // The tag -1 never equals a Photo, so the first bind of a new cell
                            // always sets it up below.
                            convertView.setTag(-1);
                        }
                    }

                    if (convertView != null) {
                        // The tag is compared by identity. If the same photo is bound again, the
                        // click listener and the thumbnail load are kept, and only the check mark
                        // and the zoom listener are refreshed.
                        if (convertView.getTag() != photo) {
                            convertView.setTag(photo);

                            // Toggle selection on click
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The photo is read from the tag, so the listener follows
                                    // whatever photo the cell shows now.
                                    Photo p = (Photo) v.getTag();
                                    // The selection is toggled first and then persisted. If the
                                    // host refuses, it is toggled back and the grid is not
                                    // redrawn.
                                    p.setSelected(!p.isSelected());

                                    if (callbacks.persistSelection(p)) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        p.setSelected(!p.isSelected());
                                    }
                                }
                            });

                            // Load on another task
                            try {
                                // A reused cell may still be loading the previous photo's
                                // thumbnail. Cancelling it skips its onPostExecute, so the old
                                // bitmap never lands in this cell.
                                AsyncTask<Object, Object, Object[]> task = loadingTasks.get(convertView);

                                if (task != null && !task.isCancelled()) {
                                    task.cancel(false);
                                }

                                ImageView imageView = (ImageView) convertView
                                        .findViewById(R.id.imageView);

                                // Shows the placeholder until the new thumbnail arrives.
                                imageView.setImageResource(R.drawable.image_item_loading);

                                task = new AsyncTask<Object, Object, Object[]>() {
                                    @Override
                                    protected Object[] doInBackground(
                                            Object... params) {
                                        // params holds the image view, the photo, imageWidth (used
                                        // for both dimensions) and the cell, in the order given to
                                        // execute.
                                        Bitmap pic = BitmapLoader.getGalleryThumbnail(
                                                getActivity().getContentResolver(),
                                                (Photo) params[1],
                                                (Integer) params[2],
                                                (Integer) params[2], true, false);

                                        return new Object[]{params[0],
                                                pic, params[3]};
                                    }

                                    @Override
                                    protected void onPostExecute(Object[] result) {
                                        // Removes this cell's entry. The image view is stored with
                                        // a null value, and every loop over the map skips null
                                        // values.
                                        loadingTasks.put((View) result[0], null);
                                        loadingTasks.remove(result[2]);

                                        // Ensure that imageview still exists and is shown
                                        if (result[1] != null && ((ImageView) result[0])
                                                .isShown() && !isCancelled()) {
                                            ((ImageView) result[0])
                                                    .setImageBitmap((Bitmap) result[1]);
                                        }

                                        // Each finished thumbnail may restart remote reading;
                                        // startGoogleLoadIfIdle checks googleMode.
                                        startGoogleLoadIfIdle();
                                    }
                                };

                                task.execute(imageView, photo, imageWidth, convertView);

                                // Stored after execute, under the cell, so the next bind of this
                                // cell can cancel it.
                                loadingTasks.put(convertView, task);
                            } catch (Exception e) {
                                Utilities.logErrorWithThrowable(getClass().getName() + ".Adapter.getView", "Error cargando imagen " + photo.getPath(), e);
                            }
                        }

                        ImageView imageViewAccept = (ImageView) convertView
                                .findViewById(R.id.imageViewAccept);

                        // 0 and 4 are View.VISIBLE and View.INVISIBLE. INVISIBLE keeps the mark's
                        // space in the layout.
                        if (imageViewAccept != null) {
                            imageViewAccept
                                    .setVisibility(photo.isSelected() ? 0 : 4);
                        }

                        ImageButton buttonZoom = (ImageButton) convertView.findViewById(R.id.imageButtonZoom);
                        // Set on every bind, so the zoom button always opens the photo the cell
                        // shows now.
                        buttonZoom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callbacks.openZoomedImage(photo, getActivity().getContentResolver());
                            }
                        });
                    }
                } else {
                    convertView = new View(getActivity());
                }

                // Reached only if inflating returned null. Returning a View keeps the GridView
                // from getting null.
                if (convertView == null) {
                    Context contextMarshmallow;
                    if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M){
                        contextMarshmallow = getContext();
                    } else {
                        contextMarshmallow = getActivity();
                    }
                    convertView = new View(contextMarshmallow);
                }

                return convertView;
            }
        };
        // On the first load gridView is still null; refreshGrid attaches the adapter once it finds
        // the grid.
        if (gridView != null) {
            gridView.setAdapter(adapter);
        }
    }

    // Starts reading more Google photos once no thumbnail task is running
    private void startGoogleLoadIfIdle() {
        // activeTasks stays true only when the map is null or empty, or when every value is null
        // or cancelled. Any running thumbnail task turns it false, and no remote read starts.
        if (googleMode){
            Boolean activeTasks = true;
            if (loadingTasks != null && loadingTasks.size() > 0) {
                for (AsyncTask<Object, Object, Object[]> t : loadingTasks.values()) {
                    if (t != null && !t.isCancelled()) {
                        activeTasks = false;
                    }
                }
            }

            if (activeTasks){
                loadGooglePhotos();
            }
        }
    }

    public void deselectAll(){
        setAllSelected(false);
    }
    public void selectAll(){
        setAllSelected(true);
    }
    /**
     * Only photos whose state changes are persisted. A photo the host refuses is set back, and the
     * grid is refreshed once at the end.
     */
    private void setAllSelected(boolean selected) {
        for (Photo p : items) {
            if (p.isSelected() != selected) {
                p.setSelected(selected);
                if (!callbacks.persistSelection(p)) {
                    p.setSelected(!selected);
                }
            }
        }

        refreshGrid();
    }

    /**
     * Finds the grid through the activity on the first call that has an adapter, attaches the
     * adapter if the grid has none, and hides the progress frame. That frame is hidden only on
     * this first lookup. Later calls only notify the adapter.
     */
    public void refreshGrid(){
        if (gridView == null && adapter != null) {
            if (getActivity() == null) {
                Utilities.logError(getClass().getName(), "UpdateAlbum : error obteniendo grid, falta actividad.");
            } else {
                gridView = (GridView) getActivity().findViewById(R.id.gridView);

                if (gridView.getAdapter() == null) {
                    gridView.setAdapter(adapter);
                }

                View progressBarFrame = getActivity().findViewById(R.id.progress_bar_frame);
                progressBarFrame.setVisibility(View.GONE);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares p2 to p1, so the newest photo comes first. If p1 is newer, the result is negative
     * and p1 goes ahead of p2.
     */
    private void sortByDate(ArrayList<Photo> list){
        Collections.sort(list, new Comparator<Photo>() {
            @Override
            public int compare(Photo p1, Photo p2) {
                return p2.getDate().compareTo(p1.getDate());
            }
        });
    }
}
