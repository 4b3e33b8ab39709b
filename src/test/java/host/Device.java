/*
 * Runs the app under Robolectric as an interactive device. One JUnit test boots the launcher
 * activity, then reads commands from standard input, acts on the app's views, and prints the
 * screen after each command. It keeps its own stack of Screens on top of ActivityControllers:
 * settle() idles the main looper, then step() turns each recorded start into a new activity, holds
 * permission requests until allow or deny, and closes finishing activities, queuing their results
 * until the caller comes back. Commands find views across the windows of the top activity, listed
 * from WindowManagerGlobal's root views. When app.data is set, the app's data directory is
 * restored at start and written back at the end.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The host's part of a device for the start command (README, "Start"): boots the Application and
 * the launcher activity of the manifest under Robolectric and lets a user drive the app with typed
 * commands on standard input, one a line. Not a test: main() runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = Device.KeptData.class)
public class Device {

    /** -Dapp.data: a folder that keeps the app's data (files, cache, databases, preferences) from one start to the next. */
    private static final String DATA = System.getProperty("app.data", "");

    /** The manifest's Application, started on the data that the last run kept. */
    public static class KeptData extends com.elneren.Application {
        @Override
        public void onCreate() {
            if (!DATA.isEmpty()) {
                copy(new File(DATA), getDataDir());
            }
            super.onCreate();
        }
    }

    /** Copies the folder's content into another, replacing files of the same name. */
    private static void copy(File from, File to) {
        // Files.walk yields each folder before its contents, so folders exist before files are
        // copied into them. A missing source folder throws NoSuchFileException on the first step.
        try (Stream<Path> files = Files.walk(from.toPath())) {
            // Plain iteration instead of forEach lets the checked IOException from the copy reach
            // the catch below.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.toPath().resolve(from.toPath().relativize(file));
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (NoSuchFileException e) {
            // Nothing kept yet: a fresh app.
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** At the end of a run: the app's data replaces what the folder kept. */
    private void keepData() throws Exception {
        if (DATA.isEmpty()) {
            return;
        }
        // Waits for pending SharedPreferences apply() writes, so they are on disk before copying.
        android.app.QueuedWork.waitToFinish();
        if (new File(DATA).exists()) {
            try (Stream<Path> files = Files.walk(new File(DATA).toPath())) {
                // Reverse order deletes children before their folders, so each folder is empty
                // when its turn comes.
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        copy(app.getDataDir(), new File(DATA));
    }

    /** An activity on the stack, with the intent that started it for a result and its caller. */
    private static class Screen {
        /**
         * request is the starting intent only when the activity was started for a result, and null
         * otherwise. caller is the Screen that started it. permissions is a permission request
         * still waiting for allow or deny. results holds the [request intent, result code, result
         * intent] entries queued for this screen until it comes back to the front.
         */
        ActivityController<? extends Activity> controller;
        Intent request;
        Screen caller;
        Intent permissions;
        List<Object[]> results = new ArrayList<>();

        Activity activity() {
            return controller.get();
        }
    }

    /** The activities, the foreground one last. */
    private final List<Screen> stack = new ArrayList<>();
    private Application app;
    /**
     * How many toasts have been printed so far, so show() prints only a new one.
     */
    private int toasts;

    public static void main(String[] args) {
        // Runs this class's single test method and exits with 0 on success and 1 on failure.
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        try {
            drive();
        } finally {
            // Keeps the data even when drive() throws.
            keepData();
        }
    }

    private void drive() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registers DeviceMediaStore under the MediaStore authority before any activity starts.
        Robolectric.setupContentProvider(DeviceMediaStore.class, android.provider.MediaStore.AUTHORITY);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // -1 and null: the launcher activity is not started for a result and has no caller.
        open(main, -1, null);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop starts with an empty line, so the first pass only prints the screen before
        // anything is read. A null line, at the end of input, stops it.
        for (String line = ""; line != null; line = in.readLine()) {
            line = line.trim();
            if (line.equals("quit")) {
                return;
            }
            if (!line.isEmpty()) {
                // When input is not typed at a console, each command is echoed so the transcript
                // shows what was run.
                if (System.console() == null) {
                    System.out.println("> " + line);
                }
                try {
                    // The first word is the command and the trimmed rest is its argument, or "" if
                    // there is none. For example, "type editText Hola" gives "type" and "editText
                    // Hola".
                    command(line.split("\\s+", 2)[0], line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "");
                    settle();
                } catch (Throwable e) {
                    // Any failure, assertion errors included, is printed and the session goes on.
                    e.printStackTrace(System.out);
                }
            }
            if (stack.isEmpty()) {
                System.out.println("(the app has closed)");
                return;
            }
            show();
        }
    }

    private void command(String name, String arg) throws Exception {
        Activity top = top().activity();
        // Splits the argument once, for commands that take a view name followed by a value.
        String[] two = arg.split("\\s+", 2);
        switch (name) {
            case "click":
                // Link texts in a shown WebView are tried first, then a view by id name or text.
                if (!followLink(arg)) {
                    click(find(arg, false), arg);
                }
                break;
            case "type":
                ((TextView) find(two[0], true)).setText(two.length > 1 ? two[1] : "");
                break;
            case "item": {
                AdapterView<?> list = (AdapterView<?>) find(two[0], true);
                int n = Integer.parseInt(two[1]);
                // Spinners are set by selection; other lists get an item click on the row.
                if (list instanceof AbsSpinner) {
                    list.setSelection(n);
                } else {
                    // Row positions on screen count from the first visible item. A row that is not
                    // laid out gets a fresh view from the adapter.
                    View row = list.getChildAt(n - list.getFirstVisiblePosition());
                    if (row == null) {
                        row = list.getAdapter().getView(n, null, list);
                    }
                    // A row with its own click listener takes the tap itself.
                    if (!list.performItemClick(row, n, list.getItemIdAtPosition(n))) {
                        row.performClick();
                    }
                }
                break;
            }
            case "tap": {
                // A touch at x, y in the pixels of a shot of the screen (the activity's window).
                View window = top.getWindow().getDecorView();
                float x = Float.parseFloat(two[0]);
                float y = Float.parseFloat(two[1]);
                long t = SystemClock.uptimeMillis();
                window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "back": {
                List<View> windows = windows();
                // The topmost window takes the key, so a shown dialog gets Back before its
                // activity does.
                View window = windows.get(windows.size() - 1);
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "up":
                // Stands in for the action bar's home button through a fake menu item.
                top.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
                break;
            case "allow":
            case "deny": {
                Intent request = top().permissions;
                if (request == null) {
                    throw new IllegalStateException("no permission request is pending");
                }
                // Cleared before answering, so show() stops offering allow / deny.
                top().permissions = null;
                String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                boolean allow = name.equals("allow");
                if (allow) {
                    shadowOf(app).grantPermissions(names);
                } else {
                    shadowOf(app).denyPermissions(names);
                }
                int[] results = new int[names.length];
                Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                // The system's permission screen pauses the activity, answers its
                // onRequestPermissionsResult and resumes it.
                top().controller.pause();
                // The pause and resume around this call follow the order described just above.
                shadowOf(top).receiveResult(request, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                top().controller.resume();
                break;
            }
            case "shot":
                shot(arg);
                break;
            case "wait":
                waitIdle();
                break;
            default:
                throw new IllegalArgumentException("commands: click, type, item, tap, back, up, allow, deny, shot, wait, quit");
        }
    }

    private Screen top() {
        return stack.get(stack.size() - 1);
    }

    /** The windows of the foreground activity (its own, then its dialogs and popups), bottom first. */
    private List<View> windows() {
        // WindowManagerGlobal's mViews holds every root view in the order the windows were added.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View decor = top().activity().getWindow().getDecorView();
        List<View> shown = new ArrayList<>();
        shown.add(decor);
        // A dialog that the activity showed in onCreate was added before its own window, and one that
        // a finished activity left open is not shown any more (the system removes it with its activity).
        for (View root : roots) {
            Activity owner = activityOf(root.getContext());
            if (root != decor && root.isShown() && (owner == top().activity() || (owner == null && roots.indexOf(root) > roots.indexOf(decor)))) {
                shown.add(root);
            }
        }
        return shown;
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers until it reaches an Activity. Returns null when the chain
        // holds none.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The shown view with this id name (or, unless byId, this text), in the topmost window first. */
    private View find(String name, boolean byId) {
        List<View> windows = windows();
        // Searches windows from the top down, so a dialog's view wins over an activity view with
        // the same name.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), name, byId);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view \"" + name + "\" on the screen");
    }

    private View find(View view, String name, boolean byId) {
        // Hidden views are skipped together with all of their children.
        if (!view.isShown()) {
            return null;
        }
        // Depth first, the first view whose id name matches wins, or, unless byId, the first
        // TextView whose text matches exactly.
        if (name.equals(idName(view)) || (!byId && view instanceof TextView && name.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name, byId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            // getResourceEntryName throws for ids that have no resource entry; such views are
            // treated as having no name.
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Clicks the view, or the nearest clickable one around it, or the row of a list that holds it; a disabled one takes no click. */
    private static void click(View view, String name) {
        // Walks up from the view through its parents.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                if (!v.isEnabled()) {
                    System.out.println("(" + name + " is disabled)");
                    return;
                }
                v.performClick();
                return;
            }
            // A row of an AdapterView gets an item click with its position, reached before any
            // non-clickable ancestor beyond the row.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int n = list.getPositionForView(v);
                list.performItemClick(v, n, list.getItemIdAtPosition(n));
                return;
            }
        }
        // If nothing up the chain is clickable, the view itself is clicked anyway.
        view.performClick();
    }

    /** Draws the windows of the screen, as they are placed, into a PNG. */
    private void shot(String file) throws Exception {
        View decor = top().activity().getWindow().getDecorView();
        // The bitmap has the decor's size, and the windows are drawn over a black background in
        // the order windows() returns them.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View window : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window != decor && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A dim-behind window darkens everything drawn so far by its dimAmount; for
                // example, 0.6 gives alpha round(153.0) = 153.
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = new Rect();
            // Places the window as its gravity and offsets say. For example, a centred 300 x 200
            // dialog on a 720 x 1280 screen lands at left 210, top 540.
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(wrote " + file + ", " + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Runs the main looper and carries out the activity changes that the app asked for. */
    private void settle() {
        // Alternates idling the looper and changing the stack until neither has anything left to
        // do, since a new activity may post messages and a message may start or finish activities.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (step());
    }

    /** Waits until the main looper, its delayed messages (up to a minute ahead) and the app's threads are idle. */
    private void waitIdle() throws InterruptedException {
        // Gives up after two minutes.
        long end = System.currentTimeMillis() + 120000;
        Duration ahead = Duration.ZERO;
        // Returns only after three quiet checks in a row, 20 ms apart, or once the app has closed.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end && !stack.isEmpty(); Thread.sleep(20)) {
            settle();
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            // The next message's time is in uptime, so the difference from the current uptime is
            // how far ahead it lies.
            Duration delay = next.minusMillis(android.os.SystemClock.uptimeMillis());
            if (busy()) {
                quiet = 0;
            } else if (!next.isZero() && ahead.plus(delay).compareTo(Duration.ofMinutes(1)) <= 0) {
                ahead = ahead.plus(delay);
                shadowOf(Looper.getMainLooper()).idleFor(delay);
                quiet = 0;
            } else {
                quiet++;
            }
        }
    }

    /** Whether a thread of the app runs, sleeps or waits for a lock. */
    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            StackTraceElement[] stack = entry.getValue();
            // Skips this thread, threads with no stack, threads with no group (a terminated thread
            // has none), and threads in the root system group, which has no parent.
            if (thread == Thread.currentThread() || stack.length == 0 || thread.getThreadGroup() == null || thread.getThreadGroup().getParent() == null) {
                continue;
            }
            Thread.State state = thread.getState();
            // Running, blocked or sleeping counts as busy. Waiting on a queue or a condition does
            // not, so idle worker threads do not hold up the wait.
            if (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED
                    || (state == Thread.State.TIMED_WAITING && stack[0].getMethodName().startsWith("sleep"))) {
                return true;
            }
        }
        return false;
    }

    /** Carries out one change of the activity stack (a started or a finished activity); false when none. */
    private boolean step() {
        if (stack.isEmpty()) {
            return false;
        }
        // Takes the next activity start that Robolectric recorded for the top activity; each call
        // uses one up.
        ShadowActivity.IntentForResult next = shadowOf(top().activity()).getNextStartedActivityForResult();
        if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
            top().permissions = next.intent;
            return true;
        }
        if (next != null) {
            open(next.intent, next.requestCode, top());
            return true;
        }
        // Closes at most one finishing activity per step, looking from the top down.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity().isFinishing()) {
                close(i);
                return true;
            }
        }
        return false;
    }

    /** Builds the activity of the app that the intent names over the caller; if it crashes, the caller stays. */
    private void open(Intent intent, int requestCode, Screen caller) {
        // Resolving also handles implicit intents, such as the launcher intent used at start.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
            System.out.println("(not an activity of this app: " + intent + ")");
            return;
        }
        if (caller != null) {
            // The caller is paused before the new activity is built and stopped only after it is
            // set up.
            caller.controller.pause();
        }
        try {
            Screen screen = new Screen();
            screen.request = requestCode >= 0 ? intent : null;
            screen.caller = caller;
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // The copied intent is given the resolved class name, so the new activity receives an
            // explicit component.
            screen.controller = Robolectric.buildActivity(type, new Intent(intent).setClassName(app, info.activityInfo.name)).setup();
            stack.add(screen);
            if (caller != null) {
                caller.controller.stop();
            }
        } catch (Throwable e) {
            System.out.println("(" + info.activityInfo.name + " crashed)");
            e.printStackTrace(System.out);
            if (caller != null) {
                // On a crash the new screen is not added and the caller comes back to the front.
                caller.controller.resume();
            }
        }
    }

    /** Destroys a finished activity; its result goes to its caller, which gets it when it comes back. */
    private void close(int i) {
        Screen screen = stack.remove(i);
        ShadowActivity shadow = shadowOf(screen.activity());
        // A result is queued only when the activity was started for one and its caller is still on
        // the stack.
        if (screen.request != null && stack.contains(screen.caller)) {
            screen.caller.results.add(new Object[] {screen.request, shadow.getResultCode(), shadow.getResultIntent()});
        }
        // After the removal, i == stack.size() means the closed activity was on top. Only then is
        // the one below restarted, given its queued results, and resumed before the closed one is
        // stopped.
        if (i == stack.size()) {
            screen.controller.pause();
            if (!stack.isEmpty()) {
                Screen back = top();
                back.controller.restart();
                // Results are delivered before resume, as onActivityResult comes before onResume.
                for (Object[] result : back.results) {
                    shadowOf(back.activity()).receiveResult((Intent) result[0], (Integer) result[1], (Intent) result[2]);
                }
                back.results.clear();
                back.controller.resume();
            }
            screen.controller.stop();
        }
        // An activity that was not on top is only destroyed.
        screen.controller.destroy();
    }

    /** Prints the foreground activity and the texts shown on it (with the id names to type). */
    private void show() {
        System.out.println("== " + top().activity().getClass().getName());
        for (View window : windows()) {
            print(window);
        }
        if (shadowOf(app).getShownToasts().size() > toasts) {
            toasts = shadowOf(app).getShownToasts().size();
            // Only the latest toast's text is printed, even if several were shown since the last
            // print.
            System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
        }
        if (top().permissions != null) {
            System.out.println("  (asks for permissions " + Arrays.toString(top().permissions.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + ": allow / deny)");
        }
    }

    /** The links of the page that a WebView shows: text to address. */
    private static Map<String, String> links(WebView web) {
        Map<String, String> links = new LinkedHashMap<>();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        // Only pages loaded through loadDataWithBaseURL are searched. Inner tags are stripped from
        // each link's text, and a later link with the same text replaces an earlier one.
        Matcher m = Pattern.compile("<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", Pattern.DOTALL).matcher(page != null ? page.data : "");
        while (m.find()) {
            links.put(m.group(2).replaceAll("<[^>]*>", "").trim(), m.group(1));
        }
        return links;
    }

    /** A tap on a link of a shown WebView's page, as the WebView hands it to its client. */
    private boolean followLink(String text) {
        for (View window : windows()) {
            for (WebView web : webViews(window, new ArrayList<>())) {
                String url = links(web).get(text);
                if (url != null) {
                    // As a real WebView does, the client may take the URL; otherwise the view
                    // loads it.
                    if (web.getWebViewClient() == null || !web.getWebViewClient().shouldOverrideUrlLoading(web, url)) {
                        web.loadUrl(url);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private static List<WebView> webViews(View view, List<WebView> found) {
        if (view instanceof WebView && view.isShown()) {
            found.add((WebView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            webViews(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            if (page != null) {
                // Removes script and style blocks together with their contents, turns other tags
                // into spaces, and collapses whitespace.
                System.out.println("  " + page.data.replaceAll("<(script|style)[^>]*>.*?</\\1>", " ").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            }
            for (String link : links((WebView) view).keySet()) {
                System.out.println("  " + link + "  (link)");
            }
        }
        String id = idName(view);
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText shows its hint in parentheses.
            if (text.length() == 0 && view instanceof EditText) {
                text = "(" + ((EditText) view).getHint() + ")";
            }
            if (text.length() > 0) {
                System.out.println("  " + text.toString().replace('\n', ' ') + (id != null ? "  [" + id + "]" : ""));
            }
        } else if (id != null && (view.isClickable() || view instanceof AdapterView)) {
            System.out.println("  [" + id + "]");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
