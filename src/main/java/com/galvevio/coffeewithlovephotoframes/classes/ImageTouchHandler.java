/*
 * Keeps one live matrix that every move rebuilds from a snapshot taken when a gesture phase
 * begins. One finger translates it by the offset from where that finger went down. Two fingers
 * scale it by the ratio of their current to starting distance, around the midpoint where the pinch
 * began. Each move writes the result to the touched view, which must be an ImageView, and
 * getMatrix returns that same live object.
 */
package com.galvevio.coffeewithlovephotoframes.classes;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the photo with one finger and zooms it around the fingers' midpoint with two, through the
 * image view's matrix.
 */
public class ImageTouchHandler implements View.OnTouchListener {
    private Matrix matrix = new Matrix();
    private Matrix startMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float startDistance;
    private boolean zooming;

    public Matrix getMatrix() {
        return matrix;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // A pinch starting with the fingers 10 px apart or less is ignored, so the scale
                // in ACTION_MOVE never divides by a tiny distance, and the single-finger drag goes
                // on.
                if (startDistance > 10f) {
                    startMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move starts from the snapshot, so the deltas are totals since the phase
                // began and rounding does not pile up. For example, a finger going from (100,100)
                // to (130,90) gives translate(30,-10) on the snapshot. While zooming with one
                // pointer left, the matrix simply equals the snapshot.
                matrix.set(startMatrix);
                if (zooming && event.getPointerCount() > 1) {
                    // Fingers 200 px apart at pointer-down and 300 px now give a scale of 1.5.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                } else if (!zooming) {
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                }
                ((ImageView) v).setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays starts a new drag from the matrix as it is now.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                startMatrix.set(matrix);
                start.set(event.getX(remaining), event.getY(remaining));
                zooming = false;
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }

    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
