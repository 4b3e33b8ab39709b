/*
 * Android Handler holding one Activity reference, null until setActivity stores it and getActivity
 * returns it.
 */
package app.composition;

import android.app.Activity;
import android.os.Handler;

public class ActivityHandler extends Handler {
    private Activity activity = null;

    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
