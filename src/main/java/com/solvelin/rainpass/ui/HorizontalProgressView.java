/*
 * Draws a horizontal progress bar: a rectangle in the back color across the whole view, and a
 * rectangle in the fore color from the left edge. The fore rectangle's width is progress/period of
 * the view width. draw(float) only stores the progress, so callers must trigger the redraw
 * themselves.
 */
package com.solvelin.rainpass.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.solvelin.rainpass.lib.R;

public class HorizontalProgressView extends View {

	private float period_ = 30f;

	private Paint mPaint;
	private Paint mBackPaint;
	private RectF rect_;
	private RectF backRect_;

	private float progress_;
	
	/**
	 * Does not call init, so the paints stay null until init is called.
	 */
	public HorizontalProgressView(Context context) {
		super(context, null);
	}

	public HorizontalProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.HorizontalProgressView);

		int backColor =  a.getColor(R.styleable.HorizontalProgressView_progressBackColor, 0xFFFFFFFF);

		init(a.getColor(R.styleable.HorizontalProgressView_progressForeColor, 0xFF3166BD), backColor);
		a.recycle();
	}

	public void draw(float progress) {
		progress_ = progress; 
	}
	  
	/**
	 * Takes an int, though the stored period is a float; it must be nonzero.
	 */
	public void setPeriod(int period) { 
		this.period_ = period;
	}
	
	public void init(int foreColor, int backColor) {
		progress_ = 0;

		// Both rects are rebuilt on every onDraw from the canvas size.
		rect_ = new RectF(0, 0, 300, 50);
		backRect_ = new RectF(0, 0, 300, 50);

		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		
		mPaint.setStrokeWidth(0);
		mPaint.setColor(foreColor);

		// Background Paint
		mBackPaint = new Paint();
		mBackPaint.setAntiAlias(true);
		mBackPaint.setStyle(Paint.Style.FILL);
		mBackPaint.setColor(backColor);
	}

	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	public void setBackPaint(int color) {
		mBackPaint.setColor(color);
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// A 300 px view with period 30 and progress 10 fills 100 px. Progress is not clamped, so
		// values above the period reach past the right edge.
		float width_ = width / this.period_ * this.progress_;
		
		rect_ = new RectF(0, 0, width_, height);
		backRect_ = new RectF(0, 0, width, height); 
		// The background is drawn first so the progress rect paints over it.
		canvas.drawRect(backRect_, mBackPaint);
		canvas.drawRect(rect_, mPaint);
	}
}
