/*
 * Hands out view ids, each call delegating to View.generateViewId from the Android framework.
 */
package ui.indicator;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static int generateId() {
        return View.generateViewId();
    }
}
