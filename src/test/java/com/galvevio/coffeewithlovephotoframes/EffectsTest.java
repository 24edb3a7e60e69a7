/*
 * Robolectric tests of the editor's effects. The first test runs the real editor through
 * Flow.openEditor and taps entries in the effects strip. It checks the picture shown against
 * Flow's 40x30 photo, which is red on the left half and blue on the right. The second test calls
 * ImageFilters directly on a two-pixel bitmap and checks exact channel values, so filter maths can
 * be checked without any screen.
 */
package com.galvevio.coffeewithlovephotoframes;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.galvevio.coffeewithlovephotoframes.activities.Edit_Activity;
import com.galvevio.coffeewithlovephotoframes.classes.ImageFilters;
import com.galvevio.coffeewithlovephotoframes.classes.SharedBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Test
    public void effectThumbnailsFilterThePhoto() throws Exception {
        Edit_Activity edit = Flow.openEditor(0);
        // Kept so the end of the test can show that no effect changed the shared photo's pixels or
        // replaced the object held in SharedBitmap.bitmap.
        Bitmap original = SharedBitmap.bitmap;
        RecyclerView effects = edit.findViewById(R.id.effect_img_recycler_view);

        // blue shading: the red half turns black, the blue half stays
        Bitmap shaded = apply(edit, effects, 8);
        // Choosing an effect hides the strip again, which is why apply clicks effect_layout before
        // every tap.
        assertEquals(View.GONE, effects.getVisibility());
        // (0, 0) lies in the red half (x below 20) and (39, 29) is the last pixel of the blue
        // half.
        assertEquals(Color.BLACK, shaded.getPixel(0, 0));
        assertEquals(Color.BLUE, shaded.getPixel(39, 29));

        // red sepia tone
        int pixel = apply(edit, effects, 3).getPixel(39, 0);
        assertTrue(Color.red(pixel) > Color.green(pixel) && Color.red(pixel) > Color.blue(pixel));
        // These positions get no pixel checks; apply still fails if any of them leaves the
        // drawable unchanged.
        for (int position : new int[]{2, 5, 6, 7}) {
            apply(edit, effects, position);
        }
        // The source is still red after five effects, so each effect drew into a new bitmap.
        assertEquals(Color.RED, original.getPixel(0, 0));
        assertEquals(original, SharedBitmap.bitmap);
    }

    /**
     * Opens the strip, waits for the main looper, taps the item, then polls up to 100 times at 100
     * ms (about 10 s), idling the looper each time until the drawable object changes. It fails if
     * the drawable never changes, and it expects the new drawable to be a BitmapDrawable.
     */
    private static Bitmap apply(Edit_Activity edit, RecyclerView effects, int position) throws Exception {
        ImageView photo = edit.findViewById(R.id.user_img_view);
        Object before = photo.getDrawable();
        edit.findViewById(R.id.effect_layout).performClick();
        Flow.idle();
        Flow.tapItem(effects, position);
        // the effect task waits in the background before it shows the result
        for (int i = 0; i < 100 && photo.getDrawable() == before; i++) {
            Thread.sleep(100);
            Flow.idle();
        }
        assertNotSame(before, photo.getDrawable());
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    @Test
    public void filterRules() {
        // Pixel 0 is opaque and pixel 1 is white at alpha 128, to show how each filter treats
        // alpha.
        Bitmap src = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.rgb(100, 150, 200));
        src.setPixel(1, 0, Color.argb(128, 255, 255, 255));

        // grey 0.3*100 + 0.59*150 + 0.11*200 = 140.5, plus depth times each weight; clamped at 255
        Bitmap sepia = new ImageFilters().createSepiaToningEffect(src, 2, 20, 0, 0);
        assertEquals(Color.rgb(180, 140, 140), sepia.getPixel(0, 0));
        // White gives grey 255, and 255 + 40 clamps to 255, so only alpha 128 is left to check; it
        // passes through.
        assertEquals(Color.argb(128, 255, 255, 255), sepia.getPixel(1, 0));
        // The filter returns a new bitmap and leaves src untouched.
        assertEquals(Color.rgb(100, 150, 200), src.getPixel(0, 0));

        // 255 * (100 / 255) ^ (1 / 1.8) = 151.6; gamma 1 keeps the channel
        Bitmap gamma = ImageFilters.applyGammaEffect(src, 1.8, 1, 1);
        // 151.6 becomes 151, so the channel is truncated, not rounded.
        assertEquals(Color.rgb(151, 150, 200), gamma.getPixel(0, 0));

        Bitmap shaded = ImageFilters.applyShadingFilter(src, Color.MAGENTA);
        // Magenta is (255, 0, 255); the expected values keep red 100 and blue 200 and drop green
        // to 0, like the red-to-black case in the first test.
        assertEquals(Color.rgb(100, 0, 200), shaded.getPixel(0, 0));
        // Alpha 128 survives shading, and the green channel drops to 0 here too.
        assertEquals(Color.argb(128, 255, 0, 255), shaded.getPixel(1, 0));
    }
}
