/*
 * Custom view that draws a pill-shaped progress bar from two int values.
 */
package com.jalterel.cash.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A rounded horizontal bar filled progress/max. */
public class GameCashNumberProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMax = 100;
    private int mProgress;

    public GameCashNumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives fully round ends.
        float r = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(0xFFFFE0B2);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        if (mMax > 0) {
            // The fill covers min(progress, max)/max of the width. Example: width 200, max 100 and
            // progress 30 give 200 * 30 / 100 = 60. Progress above max fills the whole bar, and a
            // max of 0 or less draws only the track.
            mRect.right = getWidth() * Math.min(mProgress, mMax) / (float) mMax;
            mPaint.setColor(0xFFFF4444);
            canvas.drawRoundRect(mRect, r, r, mPaint);
        }
    }
}
