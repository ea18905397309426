/*
 * Draws a circular progress indicator: a full circle in the back color with an arc in the fore
 * color on top, whose angle grows with progress. Callers set the period, pass the current progress
 * to draw(float), and must trigger the redraw themselves, since draw only stores the sweep. The
 * arc starts at the top (-90 degrees) and runs clockwise. In fill style it is a pie wedge; in
 * stroke style it is a ring segment 25 pixels wide.
 */
package com.solvelin.rainpass.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.solvelin.rainpass.lib.R;

public class CircleView extends View {

	private float period = 30f;

	private Paint mPaint;
	private Paint mBackPaint;
	private float mStart = -90;
	private float mSweep = 0;
	private RectF mOvals;
	private boolean mUseCenters;
	private int radius = 200;

	/**
	 * Inset in pixels from each canvas edge to the circle's bounds in onDraw.
	 */
	private int startR = 30;
	private int strokeWidth = 25;
	public String style = STYLE_FILL;

	private static final String STYLE_FILL = "fill";
	private static final String STYLE_STROKE = "stroke";

	public CircleView(Context context) {
		// Does not call init, so init must be called before the view is drawn or setBackPaint is
		// used.
		super(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleView);

		String style = a.getString(R.styleable.CircleView_circleStyle);
		// A missing or empty circleStyle falls back to fill; any value other than fill is drawn as
		// stroke.
		if (style == null || style.compareTo("") == 0)
			style = STYLE_FILL;

		init(style, a.getColor(R.styleable.CircleView_backColor, 0xFFFDB913),
				a.getColor(R.styleable.CircleView_foreColor, 0xFFFFFFFF));
		a.recycle();
	}

	public void draw(float progress) {
		// The sweep in degrees is progress as a share of period: with period 30 and progress 15 it
		// is 180. Period must be nonzero.
		mSweep = 360 * progress / period;
	}

	public void init(String style, int backColor, int foreColor) {
		mUseCenters = false;

		this.style = style;
		if (this.style.compareTo(STYLE_FILL) == 0) {
			// These bounds are replaced on every onDraw from the canvas size.
			this.mOvals = new RectF(getWidth() / 2, getHeight() / 2, radius, radius);
		} else {
			this.mOvals = new RectF(this.startR, this.startR, radius, radius);
		}

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		if (this.style.compareTo(STYLE_FILL) == 0) {
			mPaint.setStyle(Paint.Style.FILL);
		} else {
			mPaint.setStyle(Paint.Style.STROKE);
		}
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setColor(foreColor);

		// Background Paint
		mBackPaint = new Paint();
		mBackPaint.setAntiAlias(true);
		if (this.style.compareTo(STYLE_FILL) == 0) {
			mBackPaint.setStyle(Paint.Style.FILL);
		} else {
			mBackPaint.setStyle(Paint.Style.STROKE);
		}
		mBackPaint.setStrokeWidth(strokeWidth);
		mBackPaint.setColor(backColor);
	}

	/**
	 * densityDpi/160 is pixels per dp; at 320 dpi, 100 px becomes 50 dp.
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	public void setPeriod(float period) {
		this.period = period;
	}

	public void setBackPaint(int color) {
		mBackPaint.setColor(color);
	}

	private void drawArcs(Canvas canvas, RectF oval, boolean useCenter,
			Paint paint) {
		// Fill style always passes useCenter true, closing the arc to the center as a wedge.
		// Stroke uses the caller's flag, which is false here, so it draws an open arc.
		if (style.compareTo(STYLE_FILL) == 0) {
			// draw progress
			canvas.drawArc(oval, mStart, mSweep, true, paint);
		} else {
			canvas.drawArc(oval, mStart, mSweep, useCenter, paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);

		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw Background Paint
		mOvals = new RectF(startR, startR, width - startR, height - startR);

		// The foreground oval is one pixel larger on every side than the background one.
		RectF mOvals_inner = new RectF(startR - 1, startR - 1, width - startR
				+ 1, height - startR + 1);
		// The background is a complete 360-degree arc, drawn first so the progress arc covers it.
		canvas.drawArc(mOvals, mStart, 360, mUseCenters, mBackPaint);

		drawArcs(canvas, mOvals_inner, mUseCenters, mPaint);

		// A full turn resets the sweep after drawing, so the next frame shows no arc unless draw
		// is called again.
		if (mSweep >= 360)
			mSweep = 0;

	}
}
