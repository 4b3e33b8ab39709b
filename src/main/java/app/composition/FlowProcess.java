package app.composition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.album.AutofillOptions;

/**
 * Process-wide stack of the flow's screens (class name and extras). Every screen pushed stays on
 * the platform's back stack below the next one, except those marked popIgnore, which are closed
 * as soon as they start the next screen; so pop only has to close the current screen. The stack
 * and the AutofillOptions are saved in preferences and restored when the process starts again.
 */
public class FlowProcess {

    /** First screen of the flow, once the launcher has loaded everything. */
    public static final String FIRST_SCREEN = "com.elneren.activities.HomeMain";

    private static final String PREFS = "FLOW_PROCESS";

    /**
     * Null until getOrCreate runs, so getInstance returns null before that.
     */
    private static FlowProcess instance = null;

    private Context context;
    private ArrayList<FlowParams> stack = new ArrayList<FlowParams>();

    /** A screen of the flow and the extras it reads through getInt2/getString2. */
    public static class FlowParams {
        private String activityClassName;
        private JSONObject extras = new JSONObject();
        private boolean popIgnore = false;
        /**
         * Not written by toJson, so a restored screen never clears the stack again.
         */
        private boolean clearStack = false;

        public FlowParams(String activityClassName) {
            this.activityClassName = activityClassName;
        }

        public void putExtra(String key, Object value) {
            try {
                extras.put(key, value);
            } catch (Exception e) {
                Utilities.logErrorWithThrowable("FlowProcess", "Error guardando extra " + key, e);
            }
        }

        /** The screen is skipped when going back: it closes once it has started the next one. */
        public void setPopIgnore(boolean popIgnore) {
            this.popIgnore = popIgnore;
        }

        /** The screen starts on an empty stack: going back from it leaves the app. */
        public void setClearStack(boolean clearStack) {
            this.clearStack = clearStack;
        }

        private JSONObject toJson() throws Exception {
            JSONObject json = new JSONObject();
            json.put("CLASS", activityClassName);
            json.put("EXTRAS", extras);
            json.put("POP_IGNORE", popIgnore);
            return json;
        }

        private static FlowParams fromJson(JSONObject json) throws Exception {
            FlowParams params = new FlowParams(json.getString("CLASS"));
            params.extras = json.getJSONObject("EXTRAS");
            params.popIgnore = json.getBoolean("POP_IGNORE");
            return params;
        }
    }

    private FlowProcess(Context context) {
        // Holds the application context, so the process-wide instance keeps no screen alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FlowProcess getInstance() {
        return instance;
    }

    /**
     * Called when the process starts: restores the stack and the options that save() stored, or
     * starts an empty flow.
     */
    public static synchronized FlowProcess getOrCreate(Context context) throws Exception {
        // Each call builds a new instance and replaces the previous one.
        FlowProcess flow = new FlowProcess(context);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString("STACK", null);

        if (saved != null) {
            JSONArray screens = new JSONArray(saved);
            for (int i = 0; i < screens.length(); i++) {
                flow.stack.add(FlowParams.fromJson(screens.getJSONObject(i)));
            }
            // Options are cleared before loading, so none survive from before the restore. With
            // nothing saved, they are left as they are.
            AutofillOptions.clearOptions();
            AutofillOptions.loadOptions(prefs.getString("OPTIONS", null));
            Utilities.logDebug("FlowProcess", "Restaurado flujo: " + saved);
        }

        instance = flow;
        return instance;
    }

    /** Stores the stack and the AutofillOptions so that getOrCreate finds them again. */
    public synchronized void save() {
        try {
            JSONArray screens = new JSONArray();
            for (FlowParams params : stack) {
                screens.put(params.toJson());
            }
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("STACK", screens.toString())
                    .putString("OPTIONS", AutofillOptions.toJsonString())
                    .commit();
        } catch (Exception e) {
            Utilities.logErrorWithThrowable("FlowProcess", "Error guardando el flujo.", e);
        }
    }

    /**
     * Leaves the loading screen for the first screen of the flow, on an empty stack; with
     * finishLauncher the launcher is closed so that going back does not return to it.
     */
    public void continueFlow(Activity launcher, boolean finishLauncher) {
        synchronized (this) {
            stack.clear();
        }
        start(launcher, new FlowParams(FIRST_SCREEN));
        if (finishLauncher) {
            launcher.finish();
        }
    }

    public void startScreen(Activity activity, String className) {
        startWithParams(activity, new FlowParams(className));
    }

    public void startWithParams(Activity activity, FlowParams params) {
        // Read before the push, so popIgnore is that of the screen starting the next one.
        FlowParams current = current();
        if (params.clearStack) {
            synchronized (this) {
                stack.clear();
            }
        }
        start(activity, params);
        // finish comes after startActivity, so the next screen starts before this one closes.
        if (params.clearStack || (current != null && current.popIgnore)) {
            activity.finish();
        }
    }

    /** Closes the current screen; the one below it shows again. From the root, leaves the app. */
    public void pop(Activity activity) {
        synchronized (this) {
            // Removes the current screen, then every popIgnore screen below it, since those
            // already closed. For example, [A, B popIgnore, C] becomes [A], the screen the
            // platform shows.
            if (!stack.isEmpty()) {
                stack.remove(stack.size() - 1);
            }
            while (!stack.isEmpty() && stack.get(stack.size() - 1).popIgnore) {
                stack.remove(stack.size() - 1);
            }
        }
        // Saved before finish, so a restart restores the stack without the closed screen.
        save();
        Utilities.logDebug("FlowProcess", "pop -> " + (current() == null ? "fin" : current().activityClassName));
        activity.finish();
    }

    /** An extra of the current screen, or defValue when it has none. */
    public Integer getInt2(String key, Integer defValue) {
        FlowParams params = current();
        if (params == null || !params.extras.has(key)) {
            return defValue;
        }
        // has() is checked first, so a present key that is not a number gives defValue, or 0 when
        // defValue is null.
        return params.extras.optInt(key, defValue == null ? 0 : defValue);
    }

    /** An extra of the current screen as text, or defValue when it has none. */
    public String getString2(String key, String defValue) {
        FlowParams params = current();
        if (params == null || !params.extras.has(key)) {
            return defValue;
        }
        // A value that is not text comes back as its text, for example 5 as "5".
        return params.extras.optString(key, defValue);
    }

    private synchronized FlowParams current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void start(Activity activity, FlowParams params) {
        synchronized (this) {
            stack.add(params);
        }
        // Pushed and saved before startActivity, so the new screen finds its extras through
        // current().
        save();
        Utilities.logDebug("FlowProcess", "start " + params.activityClassName + " " + params.extras);

        Intent intent = new Intent().setClassName(activity, params.activityClassName);
        if (params.clearStack) {
            // These flags remove every screen of the task, matching the cleared stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }
}
