/*
 * Tests DrawActivity's start state, its overflow menu and the dialog shown on back press. At start
 * the canvas is a 750-pixel white square, the background chooser is the open tool and the layers
 * list is hidden. The menu toggles snap and canvas lock, shows coming-soon toasts and clears all
 * stickers. On back, the dialog's buttons differ depending on whether the image was saved.
 */
package garmetor.logomaker;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.editor.text.FontPickerFragment;
import app.fragments.BackgroundChooserFragment;
import apps.fires.esportlogomaker.R;

import static garmetor.logomaker.EditorDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorCoreTest {

    @Test
    public void startShowsHalfSizeWhiteCanvasAndBackgroundChooser() {
        DrawActivity activity = start(false);
        View canvas = activity.findViewById(R.id.drawing_space);
        assertEquals(750, canvas.getWidth());
        assertEquals(750, canvas.getHeight());
        Bitmap shot = Bitmap.createBitmap(750, 750, Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shot));
        assertEquals(Color.WHITE, shot.getPixel(0, 0));
        // Opposite corners are sampled so the whole drawn canvas, not just one edge, is expected
        // to be white.
        assertEquals(Color.WHITE, shot.getPixel(749, 749));
        assertTrue(tool(activity) instanceof BackgroundChooserFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.layers_list).getVisibility());
        click(activity, R.id.layers_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layers_list).getVisibility());
    }

    @Test
    public void overflowMenuItems() {
        DrawActivity activity = start(false);
        ViewGroup canvas = activity.findViewById(R.id.drawing_space);
        click(activity, R.id.menu_btn);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();

        MenuItem snap = menu.findItem(R.id.active_deactive_snap);
        menu.performIdentifierAction(R.id.active_deactive_snap, 0);
        // Each snap click toggles the grid_back view and switches the item's title between
        // Activate and Deactivate.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.grid_back).getVisibility());
        assertEquals("Deactivate Snap", snap.getTitle().toString());
        menu.performIdentifierAction(R.id.active_deactive_snap, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.grid_back).getVisibility());
        assertEquals("Activate Snap", snap.getTitle().toString());

        activity.addTextSticker("Hello");
        idle();
        MenuItem lock = menu.findItem(R.id.lock_canvas);
        float x = canvas.getX();
        drag(canvas, 5, 5, 60, 0);
        // A half-pixel tolerance allows for rounding in the dragged position.
        assertEquals(x + 60, canvas.getX(), 0.5f);
        menu.performIdentifierAction(R.id.lock_canvas, 0);
        assertEquals("Unlock Canvas", lock.getTitle().toString());
        drag(canvas, 5, 5, 60, 0);
        tap(canvas, 5, 5);
        assertEquals(x + 60, canvas.getX(), 0.5f);
        // While locked, dragging no longer moves the canvas and the tap leaves the font tool open.
        assertTrue(tool(activity) instanceof FontPickerFragment);
        menu.performIdentifierAction(R.id.lock_canvas, 0);
        assertEquals("Lock Canvas", lock.getTitle().toString());
        tap(canvas, 5, 5);
        // Once unlocked, the same tap brings back the background chooser.
        assertTrue(tool(activity) instanceof BackgroundChooserFragment);

        menu.performIdentifierAction(R.id.how_to, 0);
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // With checkActivities on, Robolectric throws if a started intent resolves to no activity,
        // so the privacy item must only show its toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        menu.performIdentifierAction(R.id.p_policy, 0);
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());

        activity.addTextSticker("Again");
        idle();
        menu.performIdentifierAction(R.id.clearall_menu_btn, 0);
        idle();
        // Clear all is expected to leave just the one non-sticker child of the canvas and an empty
        // layers list.
        assertEquals(1, canvas.getChildCount());
        assertEquals(0, layerRows(activity).getAdapter().getItemCount());
        assertTrue(tool(activity) instanceof BackgroundChooserFragment);
        activity.addTextSticker("New");
        idle();
        // After clearing, adding text still opens the font tool.
        assertTrue(tool(activity) instanceof FontPickerFragment);
    }

    private static AlertDialog back(DrawActivity activity) {
        activity.onBackPressed();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Polls up to 500 times, 10 ms apart, for the first toast, which is the sign that the save has
     * finished.
     */
    private static void awaitSave() throws InterruptedException {
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        DrawActivity activity = start(false);
        activity.saveImage(true, false);
        awaitSave();
        AlertDialog dialog = back(activity);
        // After a save, the dialog hides its neutral button.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button closes the dialog and keeps the activity open.
        assertFalse(dialog.isShowing() || activity.isFinishing());
        back(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        activity = start(false);
        dialog = back(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        // Without a save, the neutral button leaves without saving.
        back(activity).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(activity.isFinishing());

        activity = start(false);
        ShadowToast.reset();
        back(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSave();
        // Without a save, the positive button saves first and then finishes, showing the success
        // toast.
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
