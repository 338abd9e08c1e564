/*
 * Drives the editor in Robolectric tests: start launches DrawActivity with the IS_T_S extra, and
 * click, tap and drag send input and then idle the main looper so posted work, such as fragment
 * changes, finishes before a test asserts; touch sends events without idling, and layerRows and
 * tool look up the layer list and the current tool fragment.
 */
package garmetor.logomaker;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import apps.fires.esportlogomaker.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts DrawActivity as the launcher does and drives it the way a user would.
 */
public final class EditorDriver {

    private EditorDriver() {
    }

    public static DrawActivity start(boolean templateStart) {
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("apps.fires.esportlogomaker", DrawActivity.class.getName())
                .putExtra("IS_T_S", templateStart);
        // setup() takes the activity through create, start, resume and visible, and idle() then
        // runs whatever those steps posted.
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(DrawActivity activity, int viewId) {
        click(activity.findViewById(viewId));
    }

    public static void tap(View view, float x, float y) {
        touch(view, x, y, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        idle();
    }

    public static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, x, y, MotionEvent.ACTION_DOWN);
        // A move to the midpoint comes before the final one: from x 100 with dx 40 the view gets a
        // down at 100, moves at 120 and 140, and the up at 140.
        touch(view, x + dx / 2, y + dy / 2, MotionEvent.ACTION_MOVE);
        touch(view, x + dx, y + dy, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        idle();
    }

    public static RecyclerView layerRows(DrawActivity activity) {
        // Casts the layer list's first child to RecyclerView, so that list must keep the
        // RecyclerView at index 0.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.layers_list)).getChildAt(0);
    }

    /**
     * Sends touch events of the given actions at one point of the view.
     */
    public static void touch(View view, float x, float y, int... actions) {
        for (int action : actions) {
            // Every event has down time and event time 0, so code that measures the time between
            // down and up sees none.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    /**
     * The tool fragment shown in the tool panel, or null.
     */
    public static Fragment tool(DrawActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
