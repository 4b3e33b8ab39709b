/*
 * Starts the GalleryAndroid picker activity for a result, passing whether several photos may be
 * chosen and an optional limit, either for device photos or with a GOOGLE_PHOTOS extra. The mode
 * field records the last source launched, so launch() reopens that same source, while open()
 * switches back to device mode with no limit.
 */
package app.album;

import android.app.Activity;
import android.content.Intent;

import com.elneren.activities.gallery.GalleryAndroid;

public class GalleryLauncher {

    private Activity activity;
    // 2 = device gallery, 1 = Google Photos
    private int mode;

    public GalleryLauncher(Activity activity){
        this.activity = activity;
    }

    public void open(boolean allowMultiple){
        this.mode = 2;
        this.launch(allowMultiple,0);
    }

    public void launch(boolean allowMultiple, int max){
        if (this.mode == 1) {
            this.launchGoogle(allowMultiple, max);
        }else{
            this.launchDevice(allowMultiple,max);
        }
    }

    public void launchDevice(boolean allowMultiple, int max) {

        this.mode = 2;

        Intent galleryIntent = new Intent(activity, GalleryAndroid.class);
        galleryIntent.putExtra("ALLOW_MULTIPLE_SELECTION", allowMultiple);
        // A max of zero or less adds no limit extra, which is what open() relies on by passing 0.
        if (max > 0){
            galleryIntent.putExtra("LIMIT_MULTIPLE_SELECTION", max);
        }
        activity.startActivityForResult(galleryIntent, 5000);

    }

    public void launchGoogle(boolean allowMultiple, int max) {
        this.mode = 1;

        Intent galleryIntent = new Intent(activity, GalleryAndroid.class);
        galleryIntent.putExtra("ALLOW_MULTIPLE_SELECTION", allowMultiple);
        galleryIntent.putExtra("GOOGLE_PHOTOS", "true");
        if (max > 0){
            galleryIntent.putExtra("LIMIT_MULTIPLE_SELECTION", max);
        }

        // Request code 5001, versus 5000 for device picks, lets the result handler tell which
        // source returned.
        activity.startActivityForResult(galleryIntent, 5001);
    }
}
