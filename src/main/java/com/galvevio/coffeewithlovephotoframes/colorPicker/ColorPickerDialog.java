package com.galvevio.coffeewithlovephotoframes.colorPicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

// A dialog with a colour field. The hue runs from 0 to 360 left to right. Down the field the
// colour goes from white at the top to the pure hue at half height, and on to black at the bottom.
public class ColorPickerDialog extends AlertDialog {

    /**
     * The one-argument form is called when OK is pressed. The two-argument form is called with
     * temporary true on every touch in the field.
     */
    public interface ColorPickListener {
        void onColorSelected(int color);

        void onColorSelected(int color, Boolean temporary);
    }

    // the colour field, public so it can be reached once the dialog is shown
    public final View field;
    private final ColorPickListener listener;
    /**
     * Updated by each touch in the field and read when OK is pressed.
     */
    private int color;

    public ColorPickerDialog(Context context, int initialColor, ColorPickListener listener) {
        super(context);
        this.listener = listener;
        color = initialColor;
        // ColorField reads color in its constructor, so color must be set first.
        field = new ColorField(context);
        setView(field);
        // the dialog closes by itself after the click
        setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ColorPickerDialog.this.listener.onColorSelected(color);
            }
        });
    }

    // Colour at the fractions fx and fy (0 to 1) of the field's width and height.
    private static int colorAt(float fx, float fy) {
        // fx 0.5 and fy 0.25 give hue 180, saturation 0.5 and value 1. fy 0.75 gives hue 180,
        // saturation 1 and value 0.5.
        float[] hsv = {fx * 360, 1, 1};
        if (fy < 0.5f) {
            hsv[1] = fy * 2;
        } else {
            hsv[2] = (1 - fy) * 2;
        }
        return Color.HSVToColor(hsv);
    }

    private static float clamp(float value) {
        return Math.max(0, Math.min(1, value));
    }

    private class ColorField extends View {
        private Bitmap bitmap;
        // marker position as fractions of the width and height
        private float markX, markY;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ColorField(Context context) {
            super(context);
            // start the marker on the initial colour
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            markX = hsv[0] / 360;
            // This reverses colorAt. A value below 1 places the marker in the lower half;
            // otherwise saturation places it in the upper half. Hue 120 at value 0.5 gives markY
            // 0.75.
            markY = hsv[2] < 1 ? 1 - hsv[2] / 2 : hsv[1] / 2;
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // 80% of the screen's short side wide (or the dialog's width), half as tall
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // resolveSize keeps the wanted width unless the spec is exact or caps it lower.
            int width = resolveSize(Math.min(metrics.widthPixels, metrics.heightPixels) * 4 / 5, widthMeasureSpec);
            setMeasuredDimension(width, resolveSize(width / 2, heightMeasureSpec));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // the field image is built once per size
            if (w == 0 || h == 0) {
                return;
            }
            // x / w and y / h stay below 1, so the last column is just short of hue 360 and the
            // bottom row just short of black.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = colorAt((float) x / w, (float) y / h);
                }
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            // The radius is a sixteenth of the field's height. The black ring under the white one
            // keeps the marker visible on light and dark colours.
            float x = markX * getWidth(), y = markY * getHeight(), r = getHeight() / 16f;
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(6);
            canvas.drawCircle(x, y, r, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(3);
            canvas.drawCircle(x, y, r, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                // Clamping holds the marker on the edge when the finger leaves the field.
                markX = clamp(event.getX() / getWidth());
                markY = clamp(event.getY() / getHeight());
                color = colorAt(markX, markY);
                invalidate();
                listener.onColorSelected(color, true);
            }
            // Consuming the down event keeps the moves coming.
            return true;
        }
    }
}
