package com.galvevio.coffeewithlovephotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.galvevio.coffeewithlovephotoframes.activities.Edit_Activity;
import com.galvevio.coffeewithlovephotoframes.activities.Frames_Activity;
import com.galvevio.coffeewithlovephotoframes.activities.SplashScreen;
import com.galvevio.coffeewithlovephotoframes.cropclasses.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app as a user does: start, gallery pick, crop, frames, editor; and sends touches.
 */
public class Flow {

    /** A PNG file of the given size: left half red, right half blue. */
    public static Uri photo(int width, int height) throws Exception {
        // The split is at width / 2 rounded down, so an odd width gives blue the extra column:
        // width 5 has 2 red and 3 blue columns.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffff0000);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, 0xff0000ff);
            }
        }
        // Every call writes the same file, so a Uri from an earlier call then reads the newest
        // photo.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so tests can compare exact pixel colours.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Answers the activity's last request for a result with the given data. */
    public static void answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        // This takes the request off Robolectric's queue, so each request is answered once; with
        // no request pending the result is null and this line throws.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(request, resultCode, data);
    }

    /**
     * Takes the next started intent off the queue, checks that it targets the given class and
     * builds that activity from the intent, so its extras arrive too.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        // setup() drives the activity through create, start and resume until visible, so views
        // have their sizes.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** From the start: picks the photo and opens the crop screen. */
    public static CropImageActivity openCrop(Uri photo) {
        // The photo button asks for a picture for a result; answer() then supplies the Uri.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.photo_button).performClick();
        answer(splash, Activity.RESULT_OK, new Intent().setData(photo));
        return next(splash, CropImageActivity.class);
    }

    /** From the start: picks a 40x30 photo, crops it whole, and taps frame {@code position}. */
    public static Edit_Activity openEditor(int position) throws Exception {
        CropImageActivity crop = openCrop(photo(40, 30));
        // No drag first, so the crop keeps the whole photo.
        crop.findViewById(R.id.crop_done_button).performClick();
        Frames_Activity frames = next(crop, Frames_Activity.class);
        tapItem((RecyclerView) frames.findViewById(R.id.frame_recycler_view), position);
        return next(frames, Edit_Activity.class);
    }

    public static void idle() {
        // Runs only tasks that are due now; delayed tasks wait until the clock moves on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tapItem(RecyclerView recycler, int position) {
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so the
        // item is scrolled into view first.
        recycler.scrollToPosition(position);
        // a pause, so that two taps in a row are not taken for a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        // Item left and top are in the recycler's coordinates, so this taps the item's centre
        // through the recycler.
        touch(recycler, MotionEvent.ACTION_DOWN, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        touch(recycler, MotionEvent.ACTION_UP, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        idle();
    }

    /** Presses at (x0, y0), moves to (x1, y1) and lifts, in the view's coordinates. */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        // The midpoint move gives the gesture two move steps instead of one jump.
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    public static void touch(View view, int action, float x, float y) {
        // Down time and event time are equal; handlers that measure gesture length see zero.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool and must not be used after this.
        event.recycle();
    }
}
