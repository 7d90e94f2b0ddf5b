/*
 * Adds double-tap zoom to an ImageView: every touch goes to a GestureDetector, whose double-tap
 * handler flips the zoomed flag, then either scales the current image matrix about the tap or
 * returns to FIT_CENTER. A listener set through setOnDoubleTapListener hears the same double tap.
 */
package com.raldera.mehendidesigns;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView whose double tap toggles the image between fitted and zoomed in about the tap.
 */
public class TouchImageView extends ImageView {
    private static final float ZOOM = 2.5f;
    private boolean zoomed;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Claiming the down event keeps the rest of the gesture, and so the second tap,
                // coming to this view even when it is not clickable.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // The listener is told first, so it still sees the state before the toggle.
                if (doubleTapListener != null)
                    doubleTapListener.onDoubleTap(event);
                zoomed = !zoomed;
                if (zoomed) {
                    Matrix matrix = new Matrix(getImageMatrix());
                    // The tap point stays put on screen: with ZOOM 2.5, a pixel 10 px right of the
                    // tap ends up 25 px right of it.
                    matrix.postScale(ZOOM, ZOOM, event.getX(), event.getY());
                    // Only under MATRIX does the view draw with the matrix set next.
                    setScaleType(ScaleType.MATRIX);
                    setImageMatrix(matrix);
                } else {
                    setScaleType(ScaleType.FIT_CENTER);
                }
                return true;
            }
        });
    }

    public boolean isZoomed() {
        return zoomed;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
