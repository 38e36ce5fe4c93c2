/*
 * Draws a stroke that travels clockwise around a rectangle inset by half the stroke width.
 * onSizeChanged measures the border path, and startAnim drives mProgress from 0 to 1 every 2.5 s.
 * onDraw cuts out one eighth of the perimeter starting at that fraction. startAnim cancels any
 * running animator through endAnim before starting a new one.
 */
package com.jalterel.xc.util.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A short bright segment that runs round the view's edges.
 */
public class WhirlSquareLineViewV5 extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mSegment = new Path();
    private final PathMeasure mMeasure = new PathMeasure();
    private ValueAnimator mAnimator;
    private float mProgress;

    public WhirlSquareLineViewV5(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFFE14D);
    }

    public void startAnim() {
        endAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(2500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void endAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Insetting by half the stroke keeps the whole stroke inside the view instead of half of
        // it clipped at the edges.
        float inset = mPaint.getStrokeWidth() / 2;
        Path border = new Path();
        border.addRect(inset, inset, w - inset, h - inset, Path.Direction.CW);
        mMeasure.setPath(border, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first size change the measure holds no path, so length is 0 and the segment
        // drawn is empty.
        float length = mMeasure.getLength();
        float start = mProgress * length;
        float end = start + length / 8;
        mSegment.reset();
        mMeasure.getSegment(start, end, mSegment, true);
        // Past the end of the closed path, the rest is taken again from 0. Example: a 100x50 view
        // with an 8 px stroke has a 92 by 42 border, perimeter 268. At progress 0.95, start is
        // 254.6 and end is 288.1, so 20.1 is drawn from the path's start.
        if (end > length) {
            mMeasure.getSegment(0, end - length, mSegment, true);
        }
        canvas.drawPath(mSegment, mPaint);
    }
}
