package com.elneren.activities.gallery;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.album.Photo;
import app.composition.BitmapLoader;
import app.composition.GooglePhotosAuth;
import app.composition.Utilities;
import rpc.core.GoogleApiException;

import com.viaindice_photo.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Photo picker started by GalleryLauncher: the photos of one folder of the device (request 5000),
 * or the user's Google Photos when GOOGLE_PHOTOS is "true" (request 5001). It hosts GalleryFragment
 * and keeps the selection: one photo unless ALLOW_MULTIPLE_SELECTION, and at most
 * LIMIT_MULTIPLE_SELECTION when that is given. "Done" returns RESULT_OK with the extra PHOTOS, a
 * JSON array whose items are the texts of Photo.toJson() of the chosen photos, in the order they
 * were chosen; going back returns RESULT_CANCELED.
 */
public class GalleryAndroid extends FragmentActivity implements GalleryFragment.GalleryCallbacks {

    private static final int MENU_DONE = 1;
    private static final int MENU_SELECT_ALL = 2;
    private static final int MENU_DESELECT_ALL = 3;
    private static final int MENU_FOLDER = 100;

    private boolean googleMode;
    private boolean allowMultiple;
    private int limit;

    private GalleryFragment fragment;
    private int bucketId;
    private final ArrayList<Integer> bucketIds = new ArrayList<Integer>();
    private final ArrayList<String> bucketNames = new ArrayList<String>();
    // Chosen photos by getPath(), in the order they were chosen
    private final LinkedHashMap<String, Photo> selection = new LinkedHashMap<String, Photo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        googleMode = "true".equals(getIntent().getStringExtra("GOOGLE_PHOTOS"));
        allowMultiple = getIntent().getBooleanExtra("ALLOW_MULTIPLE_SELECTION", false);
        limit = allowMultiple ? getIntent().getIntExtra("LIMIT_MULTIPLE_SELECTION", 0) : 1;

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(googleMode ? R.string.GALLERY_GOOGLE : R.string.GALLERY_DEVICE);

        if (googleMode && GooglePhotosAuth.service == null) {
            GooglePhotosAuth.refreshAccessToken();
            if (GooglePhotosAuth.service == null) {
                Utilities.logError(getLocalClassName(), "Galeria de Google Photos sin usuario conectado.");
                finish();
                return;
            }
        }
        if (!googleMode) {
            loadBuckets();
        }
        showFolder();
    }

    /** The folders of the device that have photos, the one with the newest photo first. */
    private void loadBuckets() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            if (!bucketIds.contains(cursor.getInt(0))) {
                bucketIds.add(cursor.getInt(0));
                bucketNames.add(cursor.getString(1));
            }
        }
        cursor.close();
        if (bucketIds.size() > 0) {
            bucketId = bucketIds.get(0);
        }
    }

    private void showFolder() {
        fragment = new GalleryFragment();
        fragment.configure(this, googleMode);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_DONE, 0, R.string.GALLERY_DONE).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (allowMultiple && limit <= 0) {
            menu.add(0, MENU_SELECT_ALL, 0, R.string.GALLERY_SELECT_ALL);
        }
        if (allowMultiple) {
            menu.add(0, MENU_DESELECT_ALL, 0, R.string.GALLERY_DESELECT_ALL);
        }
        for (int i = 0; i < bucketNames.size(); i++) {
            menu.add(1, MENU_FOLDER + i, 0, bucketNames.get(i));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == MENU_DONE) {
            JSONArray photos = new JSONArray();
            for (Photo p : selection.values()) {
                photos.put(p.toJson().toString());
            }
            setResult(RESULT_OK, new Intent().putExtra("PHOTOS", photos.toString()));
            finish();
        } else if (id == MENU_SELECT_ALL) {
            fragment.selectAll();
        } else if (id == MENU_DESELECT_ALL) {
            fragment.deselectAll();
        } else if (id >= MENU_FOLDER) {
            bucketId = bucketIds.get(id - MENU_FOLDER);
            showFolder();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public String getSourceKey() {
        return "SHOW_ALL_GOOGLE_PHOTOS";
    }

    @Override
    public q3.a_2.l_2 loadGooglePage(String pageToken) {
        try {
            return GooglePhotosAuth.service.listMediaItems(100);
        } catch (GoogleApiException e) {
            GooglePhotosAuth.refreshAccessToken();
            return GooglePhotosAuth.service.listMediaItems(100);
        }
    }

    @Override
    public boolean shouldPreselect(Photo p) {
        // A photo chosen before, in a grid shown earlier, is shown chosen; the new object stands for it.
        if (selection.containsKey(p.getPath())) {
            selection.put(p.getPath(), p);
            return true;
        }
        return false;
    }

    @Override
    public boolean persistSelection(Photo p) {
        if (!p.isSelected()) {
            selection.remove(p.getPath());
            return true;
        }
        if (!allowMultiple) {
            // A single choice replaces the one before.
            for (Photo other : selection.values()) {
                other.setSelected(false);
            }
            selection.clear();
        } else if (limit > 0 && selection.size() >= limit) {
            Toast.makeText(this, getString(R.string.GALLERY_LIMIT, limit), Toast.LENGTH_SHORT).show();
            return false;
        }
        selection.put(p.getPath(), p);
        return true;
    }

    @Override
    public int getBucketId() {
        return bucketId;
    }

    @Override
    public void openZoomedImage(final Photo p, final ContentResolver cr) {
        final ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.image_item_loading);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        final int width = getResources().getDisplayMetrics().widthPixels;
        final int height = getResources().getDisplayMetrics().heightPixels;
        new AsyncTask<Object, Object, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Object... params) {
                return BitmapLoader.getGalleryThumbnail(cr, p, width, height, false, false);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
