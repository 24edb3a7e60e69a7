/*
 * Decodes the picked image from CropSourceHolder.imageUri in two passes. The first reads only the
 * size; the second decodes it downsampled by a power of two. On failure it shows a toast and
 * closes. CropView fits the bitmap into the view and keeps a crop rectangle in image pixels, which
 * touches move or resize. The done button cuts that rectangle into SharedBitmap.bitmap. It then
 * returns result 3 when the "status" extra matches R.string.image_status_from, and otherwise opens
 * Frames_Activity.
 */
package com.galvevio.coffeewithlovephotoframes.cropclasses;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.galvevio.coffeewithlovephotoframes.R;
import com.galvevio.coffeewithlovephotoframes.activities.Frames_Activity;
import com.galvevio.coffeewithlovephotoframes.classes.SharedBitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user cut the picked photo to a rectangle, then hands it on through SharedBitmap.
 */
public class CropImageActivity extends AppCompatActivity {

    /**
     * Opens a new stream on every call because the bounds pass and the full decode each read from
     * the start. The finally block closes it even when decoding throws.
     */
    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(CropSourceHolder.imageUri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap loaded = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight and returns no bitmap.
            options.inJustDecodeBounds = true;
            decode(options);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int max = Math.max(metrics.widthPixels, metrics.heightPixels);
            int size = Math.max(options.outWidth, options.outHeight);
            // Halve until the image is less than twice the screen's larger side.
            options.inSampleSize = 1;
            // Example: with the screen's larger side at 1920 and the image's at 5000, 5000/2 =
            // 2500 >= 1920 gives a sample size of 2. Then 5000/4 = 1250 < 1920 stops the loop, so
            // the decode is about 2500 px on its larger side.
            while (size / (options.inSampleSize * 2) >= max) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            loaded = decode(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // decodeStream also returns null, with no exception, for data it cannot decode.
        if (loaded == null) {
            Toast.makeText(this, "Image could not be loaded", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        final Bitmap bitmap = loaded;
        setContentView(R.layout.activity_crop_image);
        final CropView cropView = findViewById(R.id.crop_view);
        cropView.setBitmap(bitmap);
        findViewById(R.id.crop_done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rect r = cropView.getCropRect();
                // The rectangle is in pixels of the downsampled bitmap, so the cut keeps that
                // resolution.
                SharedBitmap.bitmap = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
                // The editor asks for a result; the launcher goes on to the frame list.
                if (getString(R.string.image_status_from).equals(getIntent().getStringExtra("status"))) {
                    // setResult is called before finish so the result reaches the caller.
                    setResult(3);
                } else {
                    startActivity(new Intent(CropImageActivity.this, Frames_Activity.class));
                }
                finish();
            }
        });
    }

    /**
     * Draws the bitmap fitted into the view with a movable, resizable crop rectangle.
     */
    public static class CropView extends View {
        private Bitmap bitmap;
        // Crop rectangle in image pixels.
        private final RectF crop = new RectF();
        /**
         * Screen density, used to turn dp sizes into image pixels through scale.
         */
        private final float dp = getResources().getDisplayMetrics().density;
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint dim = new Paint();
        private final Paint border = new Paint();
        private final Path path = new Path();
        /**
         * scale and offX/offY map image pixels to view pixels. lastX and lastY hold the previous
         * touch point in image pixels.
         */
        private float scale, offX, offY, lastX, lastY;
        // 0 nothing, 1 moving, 2 resizing from the corner given by left/top
        private int mode;
        private boolean left, top;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            dim.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            path.setFillType(Path.FillType.EVEN_ODD);
        }

        public void setBitmap(Bitmap b) {
            bitmap = b;
            // A new bitmap starts with the crop covering all of it.
            crop.set(0, 0, b.getWidth(), b.getHeight());
            invalidate();
        }

        public Rect getCropRect() {
            Rect r = new Rect();
            crop.round(r);
            return r;
        }

        // Scale and offset that fit the image centred into the view.
        private void fit() {
            // Example: a 1080x1500 view and a 2000x1000 image give scale = min(0.54, 1.5) = 0.54,
            // offX = 0 and offY = (1500 - 540) / 2 = 480.
            scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            offX = (getWidth() - bitmap.getWidth() * scale) / 2;
            offY = (getHeight() - bitmap.getHeight() * scale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) return;
            fit();
            canvas.save();
            canvas.translate(offX, offY);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            path.reset();
            path.addRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), Path.Direction.CW);
            // Under the even-odd fill the crop rectangle, being inside the full-image rectangle,
            // becomes a hole, so only the area outside the crop is dimmed.
            path.addRect(crop, Path.Direction.CW);
            canvas.drawPath(path, dim);
            // Dividing by scale cancels the canvas scaling, so the border is 2 dp on screen at any
            // zoom.
            border.setStrokeWidth(2 * dp / scale);
            canvas.drawRect(crop, border);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) return false;
            fit();
            // Touches are turned into image pixels so that all crop math stays in the same space
            // as crop.
            float x = (event.getX() - offX) / scale;
            float y = (event.getY() - offY) / scale;
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    float slop = 24 * dp / scale;
                    // The nearest corner is picked by comparing the distances to the opposite
                    // edges on each axis.
                    left = Math.abs(x - crop.left) < Math.abs(x - crop.right);
                    top = Math.abs(y - crop.top) < Math.abs(y - crop.bottom);
                    float cx = left ? crop.left : crop.right;
                    float cy = top ? crop.top : crop.bottom;
                    // Resize needs the touch within 24 dp on screen of that corner on both axes.
                    // Otherwise a touch inside the crop moves it, and one outside does nothing.
                    // Returning false on that ACTION_DOWN means later events of the gesture do not
                    // arrive.
                    mode = Math.abs(x - cx) < slop && Math.abs(y - cy) < slop ? 2 : crop.contains(x, y) ? 1 : 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == 1) {
                        // Each offset is clamped so the rectangle stays in the image. With
                        // crop.left at 10 and a drag of -30, max(-10, -30) moves it only 10 to the
                        // left.
                        crop.offset(Math.max(-crop.left, Math.min(x - lastX, w - crop.right)),
                                Math.max(-crop.top, Math.min(y - lastY, h - crop.bottom)));
                    } else if (mode == 2) {
                        // at least 48dp on screen, at least 1 pixel, at most the image
                        float min = Math.min(Math.max(48 * dp / scale, 1), Math.min(w, h));
                        // The dragged edge stays inside the image and at least min away from the
                        // opposite edge, so the crop can never invert.
                        if (left) crop.left = Math.max(0, Math.min(x, crop.right - min));
                        else crop.right = Math.min(w, Math.max(x, crop.left + min));
                        if (top) crop.top = Math.max(0, Math.min(y, crop.bottom - min));
                        else crop.bottom = Math.min(h, Math.max(y, crop.top + min));
                    }
                    invalidate();
                    break;
                // Up, cancel and pointer events end the gesture.
                default:
                    mode = 0;
            }
            // Recording the point on every event, down included, makes the first move measure from
            // the touch-down.
            lastX = x;
            lastY = y;
            return mode != 0;
        }
    }
}
