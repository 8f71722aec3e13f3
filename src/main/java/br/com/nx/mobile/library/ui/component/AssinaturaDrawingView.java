/*
 * Captures a freehand signature as a list of black paths drawn over the view. Touch events build
 * the current path. A down resets it and anchors it at the finger. Moves add smoothed quadratic
 * segments, and an up ends the stroke and appends a fresh empty path to the list. So onDraw
 * repaints every finished stroke plus the one in progress, and limparTela empties the list and
 * installs a new empty path for the next stroke.
 */
package br.com.nx.mobile.library.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

public class AssinaturaDrawingView extends View {

    /**
     * Serves both as the minimum finger travel, in pixels on either axis, before a move extends
     * the path, and as the stroke width.
     */
    private static final float TOUCH_TOLERANCE = 4f;
    /**
     * The last element is always mPath, the stroke currently being drawn, so onDraw shows it while
     * the finger moves.
     */
    private LinkedList<Path> mPaths = new LinkedList<>();

    private Canvas mCanvas;
    private Path mPath;
    private Paint mPaint;
    private float mX, mY;


    public AssinaturaDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);

        configurarPaint();
    }

    private void configurarPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(TOUCH_TOLERANCE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mCanvas = new Canvas();
        mPath = new Path();

        mPaths.add(mPath);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Path p : mPaths) {
            canvas.drawPath(p, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                break;
        }

        // Returning true for every action keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    private void touchStart(float x, float y) {
        // mPath is the list's last path; resetting it drops anything left in it before the new
        // stroke starts at the touch point.
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        /* Só desenha se o movimento atingir a distância definida em TOUCH_TOLERANCE */
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The last accepted point is the control point and the midpoint is the end, e.g.
            // moving from (10,10) to (20,10) ends the curve at (15,10); a move of 3 px on both
            // axes is skipped and mX, mY stay put.
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    private void touchUp() {
        // Closes the stroke at the last accepted point, then a new path replaces mPath so the
        // finished stroke stays in the list unchanged.
        mPath.lineTo(mX, mY);
        mCanvas.drawPath(mPath, mPaint);

        mPath = new Path();
        mPaths.add(mPath);
    }

    public void limparTela() {
        mPaths.clear();
        invalidate();

        // With the list cleared, touchUp adds a fresh path, so mPaths again holds the path the
        // next touch will draw into.
        touchUp();
    }

}
