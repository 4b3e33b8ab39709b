/*
 * Exercises FlowProcess, the app-wide screen flow obtained with getOrCreate, on bare Robolectric
 * activities. Each step hands the current activity, and sometimes a FlowParams or a class name, to
 * the flow. The test then reads which class the activity started, whether it finished, and the
 * extras the flow reports for the current screen. The first test walks forward through a popIgnore
 * screen and back past the root. The second clears the stack, then builds a new FlowProcess to
 * check that the stack and AutofillOptions come back.
 */
package app.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.album.AutofillOptions;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlowProcessTest {

    /**
     * Builds a plain Activity through its full setup, so the flow has a live screen to start from
     * or finish.
     */
    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next intent the activity started and returns its target class name; if the flow
     * started nothing, this throws a NullPointerException and the test fails.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void popSkipsPopIgnoreScreensAndLeavesFromTheRoot() throws Exception {
        FlowProcess flow = FlowProcess.getOrCreate(RuntimeEnvironment.getApplication());
        Activity loading = screen();
        // continueFlow with true starts the home screen and finishes the loading screen, so later
        // pops treat home as the root.
        flow.continueFlow(loading, true);
        assertEquals("com.elneren.activities.HomeMain", started(loading));
        assertTrue(loading.isFinishing());

        Activity home = screen();
        // Extras put in FlowParams become the current screen's values. getInt2 and getString2 read
        // them until the screen is popped, and return the given default for keys never put, as
        // WEB_ORDER_ID shows with 7.
        FlowProcess.FlowParams theme = new FlowProcess.FlowParams("flow.Theme");
        theme.putExtra("FROM", 2);
        theme.putExtra("DATA", "composition");
        flow.startWithParams(home, theme);
        assertEquals("flow.Theme", started(home));
        assertFalse(home.isFinishing());
        assertEquals(2, flow.getInt2("FROM", 0).intValue());
        assertEquals("composition", flow.getString2("DATA", null));
        assertEquals(7, flow.getInt2("WEB_ORDER_ID", 7).intValue());

        Activity themeScreen = screen();
        FlowProcess.FlowParams processing = new FlowProcess.FlowParams("flow.Processing");
        // Marking processing as popIgnore is what lets the pop below go straight back to the theme
        // screen.
        processing.setPopIgnore(true);
        flow.startWithParams(themeScreen, processing);
        Activity processingScreen = screen();
        flow.startScreen(processingScreen, "flow.Edit");
        // A popIgnore screen closes once it has started the next one.
        assertTrue(processingScreen.isFinishing());
        assertFalse(themeScreen.isFinishing());

        Activity edit = screen();
        // Popping the edit screen finishes it, and the processing screen already closed itself, so
        // the flow's current screen is the theme screen again.
        flow.pop(edit);
        assertTrue(edit.isFinishing());
        // Back on the theme screen: its extras again.
        assertEquals(2, flow.getInt2("FROM", 0).intValue());

        // Popping the theme screen brings back home, which had no DATA extra, so the default null
        // is returned.
        flow.pop(themeScreen);
        assertNull(flow.getString2("DATA", null));
        // Popping the root finishes home itself and leaves no screen extras, so getInt2 returns
        // the default -1.
        flow.pop(home);
        assertTrue(home.isFinishing());
        assertEquals(-1, flow.getInt2("PRODUCT_TAB", -1).intValue());
    }

    @Test
    public void clearStackThenRestoreWhatWasSaved() throws Exception {
        FlowProcess flow = FlowProcess.getOrCreate(RuntimeEnvironment.getApplication());
        // Builds a stack of home and products for the cart to replace.
        flow.continueFlow(screen(), true);
        flow.startScreen(screen(), "flow.Products");

        // This option must survive into the restored process below, along with the stack.
        AutofillOptions.setOption("PRODUCT", "2");
        FlowProcess.FlowParams cart = new FlowProcess.FlowParams("flow.Cart");
        cart.putExtra("FROM", 1);
        // With clearStack set, the start finishes the chooser and adds FLAG_ACTIVITY_CLEAR_TASK,
        // so the cart becomes the only screen of the task.
        cart.setClearStack(true);
        Activity chooser = screen();
        flow.startWithParams(chooser, cart);
        assertTrue(chooser.isFinishing());
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // A new process restores the stack and the options.
        AutofillOptions.clearOptions();
        // getOrCreate after clearOptions reads the saved state back: FROM is 1 and PRODUCT is "2"
        // again, though clearOptions emptied the options just above.
        FlowProcess restored = FlowProcess.getOrCreate(RuntimeEnvironment.getApplication());
        assertEquals(1, restored.getInt2("FROM", 0).intValue());
        assertEquals("2", AutofillOptions.getOption("PRODUCT"));

        // The cart is the root now: going back leaves the app.
        Activity cartScreen = screen();
        // With the cart as the only entry, pop finishes the screen and leaves no extras, so FROM
        // falls back to 0.
        restored.pop(cartScreen);
        assertTrue(cartScreen.isFinishing());
        assertEquals(0, restored.getInt2("FROM", 0).intValue());
    }
}
