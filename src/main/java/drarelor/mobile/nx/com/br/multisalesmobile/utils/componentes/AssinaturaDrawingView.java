/*
 * Captures finger strokes as smoothed paths and redraws them all in black. Touch down restarts the
 * current path, moves add curve segments, and touch up ends it and appends a fresh path to the
 * list that onDraw walks. Strokes therefore persist until limparTela empties that list.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes;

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
	 * Serves both as the minimum movement in pixels before a segment is added and as the stroke
	 * width.
	 */
	private static final float TOUCH_TOLERANCE = 4f;

	private Canvas mCanvas;
	private Path mPath;
	private Paint mPaint;
	/**
	 * Holds every finished stroke plus the one in progress; mPath is kept as its last element.
	 */
	private LinkedList<Path> mPaths = new LinkedList<>();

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
		for (Path path : mPaths) {
			canvas.drawPath(path, mPaint);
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
		return true;
	}

	private void touchStart(float x, float y) {
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
	}

	private void touchMove(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);

		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// Curves through the previous point to the midpoint, e.g. moving from (10,10) to
			// (20,10) ends the segment at (15,10).
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
	}

	private void touchUp() {
		mPath.lineTo(mX, mY);
		mCanvas.drawPath(mPath, mPaint);
		mPath = new Path();
		mPaths.add(mPath);
	}

	public void limparTela() {
		mPaths.clear();
		invalidate();
		// Clearing drops the path in progress too, so touchUp appends a new empty path that later
		// strokes draw into.
		touchUp();
	}
}
