/*
 * Robolectric tests of getting a photo in and moving it. They cover cropping a picked photo into
 * SharedBitmap.bitmap and replacing the photo from the editor's gallery button through a second
 * crop. They also cover closing the crop screen when the file can't be read, and dragging and
 * pinching the photo through ImageTouchHandler. Tests share the static SharedBitmap.bitmap, so it
 * is reset before each one.
 */
package com.galvevio.coffeewithlovephotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvevio.coffeewithlovephotoframes.activities.Edit_Activity;
import com.galvevio.coffeewithlovephotoframes.activities.Frames_Activity;
import com.galvevio.coffeewithlovephotoframes.classes.ImageTouchHandler;
import com.galvevio.coffeewithlovephotoframes.classes.SharedBitmap;
import com.galvevio.coffeewithlovephotoframes.cropclasses.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoInTest {

    @Before
    public void clear() {
        // The field is static and outlives each test; unreadablePhotoClosesCropWithoutBitmap
        // relies on it starting null.
        SharedBitmap.bitmap = null;
    }

    @Test
    public void pickedPhotoIsCroppedToTheRectangleThenFramed() throws Exception {
        CropImageActivity crop = Flow.openCrop(Flow.photo(40, 30));
        View cropView = crop.findViewById(R.id.crop_view);
        // the 40x30 photo is fitted across the view's width, centred vertically
        float scale = cropView.getWidth() / 40f;
        float top = (cropView.getHeight() - 30 * scale) / 2;
        // Drags the top-left corner of the crop rectangle to photo point (10, 10), leaving the
        // bottom-right corner at (40, 30). That gives the expected 30x20 result.
        Flow.drag(cropView, 1, top + 1, 10 * scale, top + 10 * scale);
        crop.findViewById(R.id.crop_done_button).performClick();

        assertEquals(30, SharedBitmap.bitmap.getWidth());
        assertEquals(20, SharedBitmap.bitmap.getHeight());
        // Result (0, 0) is photo (10, 10), in the red half, and (29, 19) is photo (39, 29), in the
        // blue half.
        assertEquals(0xffff0000, SharedBitmap.bitmap.getPixel(0, 0));
        assertEquals(0xff0000ff, SharedBitmap.bitmap.getPixel(29, 19));
        // Flow.next throws unless the crop screen started Frames_Activity.
        Flow.next(crop, Frames_Activity.class);
    }

    @Test
    public void editorGalleryButtonReplacesThePhoto() throws Exception {
        Edit_Activity edit = Flow.openEditor(0);
        edit.findViewById(R.id.gallery_layout).performClick();
        Flow.answer(edit, Activity.RESULT_OK, new Intent().setData(Flow.photo(16, 8)));
        // After the gallery answer, the editor starts the crop screen for a result, tagged with a
        // "status" extra.
        Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(edit.getString(R.string.image_status_from), cropIntent.getStringExtra("status"));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.crop_done_button).performClick();
        // Result code 3 marks a finished crop; nothing was dragged, so the whole 16x8 photo is
        // kept.
        assertEquals(3, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());

        // The result is handed back by hand with null data, so the editor has to take the new
        // photo from SharedBitmap.bitmap.
        shadowOf(edit).receiveResult(cropIntent, 3, null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.user_img_view)).getDrawable()).getBitmap();
        assertSame(SharedBitmap.bitmap, shown);
        assertEquals(16, shown.getWidth());

        ImageView photo = edit.findViewById(R.id.user_img_view);
        // Dragging from (10, 10) to (40, 50) should add exactly the 30 by 40 difference to the
        // image matrix's translation.
        Flow.drag(photo, 10, 10, 40, 50);
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(30, values[Matrix.MTRANS_X], 0.01);
        assertEquals(40, values[Matrix.MTRANS_Y], 0.01);
    }

    @Test
    public void unreadablePhotoClosesCropWithoutBitmap() {
        // The file is never created, so decoding fails.
        Uri missing = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png"));
        CropImageActivity crop = Flow.openCrop(missing);
        assertTrue(crop.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Null here holds only because the @Before method cleared the field.
        assertNull(SharedBitmap.bitmap);
    }

    @Test
    public void photoViewPinchZoomsAroundTheMidpoint() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 100);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageTouchHandler handler = new ImageTouchHandler();
        // The test reads the result back from the view's image matrix, not from the handler.
        view.setImageMatrix(handler.getMatrix());
        view.setOnTouchListener(handler);

        // two fingers 100 px apart spread to 200 px around their midpoint (150, 100)
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer 0 keeps the default id 0; the second pointer needs a distinct id.
        ids[1].id = 1;
        send(view, now, MotionEvent.ACTION_DOWN, ids, 1, 100, 100, 0, 0);
        // The pointer index 1 is packed into the action bits, marking the second finger going
        // down.
        send(view, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 2, 100, 100, 200, 100);
        // The distance goes from 100 to 200, so the scale is 2. Scaling about (150, 100) gives a
        // translation of 150 - 2*150 = -150 and 100 - 2*100 = -100.
        send(view, now, MotionEvent.ACTION_MOVE, ids, 2, 50, 100, 250, 100);
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
        assertEquals(-150, values[Matrix.MTRANS_X], 0.01);
        assertEquals(-100, values[Matrix.MTRANS_Y], 0.01);
    }

    /**
     * Builds an event with count pointers from two fixed coords slots, so with count 1 the second
     * pair is ignored. The trailing arguments set meta, button, precision (1, 1), device, edge,
     * source and flags.
     */
    private static void send(View view, long time, int action, MotionEvent.PointerProperties[] ids, int count,
                             float x0, float y0, float x1, float y1) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        MotionEvent event = MotionEvent.obtain(time, time, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
