/*
 * Robolectric tests of adding text in the editor. A dialog opened from text_layout takes the text,
 * a font, a swatch colour and bold. Done adds a ClipArt as the last child of root_main_layout. The
 * tests check that empty text is refused, that the colour is drawn, how a ClipArt is dragged,
 * deselected through the static Edit_Activity.disableall and deleted by its handle, and that the
 * colour picker sets the text colour.
 */
package com.galvevio.coffeewithlovephotoframes;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.galvevio.coffeewithlovephotoframes.activities.Edit_Activity;
import com.galvevio.coffeewithlovephotoframes.classes.ClipArt;
import com.galvevio.coffeewithlovephotoframes.colorPicker.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    /**
     * Filled in by openDialog; JUnit makes a new instance per test, so no test sees another's
     * editor.
     */
    private Edit_Activity edit;
    private AlertDialog dialog;

    private void openDialog() throws Exception {
        edit = Flow.openEditor(1);
        edit.findViewById(R.id.text_layout).performClick();
        Flow.idle();
        // The text dialog is the latest one shown once the looper has run.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the text, picks the second font, the sixth swatch (#ef5a24) and Bold, then Done. */
    private ClipArt addText(String text) throws Exception {
        openDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        RecyclerView fonts = dialog.findViewById(R.id.fontRecyclerView);
        // The click goes to the fontStyleTextView inside the item, not to the item itself.
        fonts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fontStyleTextView).performClick();
        RecyclerView colors = dialog.findViewById(R.id.colorRecyclerView);
        // Scrolling and idling make sure item 5 is laid out before its view holder is looked up.
        colors.scrollToPosition(5);
        Flow.idle();
        colors.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.rectangleImg).performClick();
        dialog.findViewById(R.id.btnBold).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
        RelativeLayout root = edit.findViewById(R.id.root_main_layout);
        // The new ClipArt is taken as the last child, so adding text has to append to the root
        // layout.
        return (ClipArt) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void doneAddsTextInTheChosenColour() throws Exception {
        openDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With empty text, Done shows this toast and the dialog stays open.
        assertEquals("Enter text...", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ClipArt clipArt = addText("Hello");
        assertFalse(dialog.isShowing());
        // Deselecting first keeps handles out of the picture, so the scan finds the exact text
        // colour.
        Edit_Activity.disableall();
        Bitmap drawn = draw(clipArt);
        assertTrue(contains(drawn, Color.parseColor("#ef5a24")));
    }

    @Test
    public void clipArtMovesDeselectsAndDeletes() throws Exception {
        ClipArt clipArt = addText("Hi");
        // m is a fifth of the height from the top-left corner, where a handle is drawn while
        // selected; the same pixel is compared after deselecting.
        float m = clipArt.getHeight() / 5f;
        assertTrue(clipArt.isSelected());
        int handle = draw(clipArt).getPixel((int) m, (int) m);

        float x = clipArt.getX(), y = clipArt.getY();
        // Drags from the centre by (30, 40); the view's x and y must move by the same amounts.
        Flow.drag(clipArt, clipArt.getWidth() / 2f, clipArt.getHeight() / 2f, clipArt.getWidth() / 2f + 30, clipArt.getHeight() / 2f + 40);
        assertEquals(x + 30, clipArt.getX(), 0.01);
        assertEquals(y + 40, clipArt.getY(), 0.01);
        // ClipArt.selectedItem is static and still points at the dragged view.
        assertEquals(clipArt, ClipArt.selectedItem);

        Edit_Activity.disableall();
        assertFalse(clipArt.isSelected());
        assertTrue(handle != draw(clipArt).getPixel((int) m, (int) m));

        // the handles act only on a selected clip art: the first touch selects it
        Flow.touch(clipArt, MotionEvent.ACTION_DOWN, clipArt.getWidth() / 2f, clipArt.getHeight() / 2f);
        Flow.touch(clipArt, MotionEvent.ACTION_UP, clipArt.getWidth() / 2f, clipArt.getHeight() / 2f);
        // A press on the corner handle of the now selected view removes it from its parent.
        Flow.touch(clipArt, MotionEvent.ACTION_DOWN, m, m);
        assertNull(clipArt.getParent());
    }

    @Test
    public void colourPickerSetsTheTextColour() throws Exception {
        openDialog();
        dialog.findViewById(R.id.imgColorPicker).performClick();
        Flow.idle();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The colour field view is read straight from the dialog's field member.
        View field = picker.field;
        // a third of the way across, half way down: pure green
        Flow.touch(field, MotionEvent.ACTION_DOWN, field.getWidth() / 3f, field.getHeight() / 2f);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
        assertFalse(picker.isShowing());
        // Confirming the picker sets the text colour of the still open text dialog's EditText.
        assertEquals(Color.GREEN, ((EditText) dialog.findViewById(R.id.editText)).getCurrentTextColor());
    }

    /**
     * Renders the view at its current size; it must already be laid out with a non-zero size for
     * createBitmap to succeed.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Scans every pixel for an exact ARGB match, so anti-aliased edges don't count; only a fully
     * matching pixel does.
     */
    private static boolean contains(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }
}
