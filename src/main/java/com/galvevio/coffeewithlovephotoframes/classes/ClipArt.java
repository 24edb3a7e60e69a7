package com.galvevio.coffeewithlovephotoframes.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

// A text bitmap that can be moved, resized and deleted on the editor layout. With the margin
// m = getHeight() / 5f, the delete handle is a circle of radius m centred at (m, m), and the
// resize handle is a circle of radius m centred at (getWidth() - m, getHeight() - m).
public class ClipArt extends View {

    /**
     * At most one clip art is selected across the class. The constructor and a tap on the content
     * set this; disableAll and the delete handle clear it only when it points at this view.
     */
    public static ClipArt selectedItem;

    /**
     * The mode is set on touch down and read by the moves that follow, until up or cancel resets
     * it.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private Bitmap bitmap;
    private float contentHeight;
    private float minHeight;
    private int mode = NONE;
    private float lastRawX, lastRawY;
    private float startHeight, handleX, handleY;
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public ClipArt(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The text starts one eighth of the screen tall and never shrinks below one twentieth.
        contentHeight = screenHeight / 8f;
        minHeight = screenHeight / 20f;
        // A new clip art starts selected.
        setSelected(true);
        selectedItem = this;
    }

    // Hides the border and handles.
    public void disableAll() {
        setSelected(false);
        if (selectedItem == this) {
            selectedItem = null;
        }
        invalidate();
    }

    /**
     * onMeasure makes the view contentHeight * 5/3 tall, so this is a third of contentHeight. A
     * contentHeight of 150 gives a 250 px view and a 50 px margin.
     */
    private float margin() {
        return getHeight() / 5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content keeps the bitmap's proportions, with a margin of a third of its height
        // on each side for the handles, so the view is 5 margins tall.
        float contentWidth = contentHeight * bitmap.getWidth() / bitmap.getHeight();
        float m = contentHeight / 3;
        setMeasuredDimension(Math.round(contentWidth + 2 * m), Math.round(contentHeight + 2 * m));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float m = margin();
        // The bitmap is drawn inside this inset rectangle, and touches inside it start a drag.
        rect.set(m, m, getWidth() - m, getHeight() - m);
        canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
        if (!isSelected()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2, m / 10));
        paint.setColor(Color.WHITE);
        canvas.drawRect(rect, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(m, m, m, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(getWidth() - m, getHeight() - m, m, paint);

        // white X on the delete handle
        float x = m / 2;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(Math.max(2, m / 5));
        canvas.drawLine(m - x, m - x, m + x, m + x, paint);
        canvas.drawLine(m - x, m + x, m + x, m - x, paint);
    }

    private static boolean inCircle(float x, float y, float cx, float cy, float r) {
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x and y are view-local for the hit tests. Moves use raw screen coordinates because setX
        // and setY shift the view under the finger.
        float x = event.getX(), y = event.getY(), m = margin();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handles respond only while selected. The delete check comes first, so where
                // its circle overlaps the content a tap deletes rather than drags.
                if (isSelected() && inCircle(x, y, m, m, m)) {
                    if (selectedItem == this) {
                        selectedItem = null;
                    }
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                if (isSelected() && inCircle(x, y, getWidth() - m, getHeight() - m, m)) {
                    mode = RESIZE;
                    startHeight = contentHeight;
                    handleX = getWidth() - m;
                    handleY = getHeight() - m;
                } else if (x >= m && y >= m && x <= getWidth() - m && y <= getHeight() - m) {
                    // the editor's click listener deselects all clip arts first
                    performClick();
                    setSelected(true);
                    selectedItem = this;
                    invalidate();
                    mode = DRAG;
                } else {
                    // Touches in the margin outside the handles return false, so they pass to
                    // whatever lies beneath.
                    return false;
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // In RESIZE mode lastRawX and lastRawY stay at the touch-down point, so dx and dy
                // are the whole drag. In DRAG mode they are reset each event.
                float dx = event.getRawX() - lastRawX, dy = event.getRawY() - lastRawY;
                if (mode == DRAG) {
                    setX(getX() + dx);
                    setY(getY() + dy);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                } else if (mode == RESIZE) {
                    // The handle's offset from the view's top-left grows with the scale, so
                    // projecting the drag (counted from the touch down) onto that offset keeps
                    // the handle under the finger.
                    float scale = 1 + (dx * handleX + dy * handleY) / (handleX * handleX + handleY * handleY);
                    // Only the lower bound is enforced; nothing caps the height from above.
                    contentHeight = Math.max(minHeight, startHeight * scale);
                    requestLayout();
                    invalidate();
                }
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mode != NONE;
                mode = NONE;
                return handled;
        }
        return mode != NONE;
    }
}
