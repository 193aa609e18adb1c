/*
 * A thin view that fills its width from the left in proportion to a progress from 0 to 100.
 * setProgress clamps the value and redraws, and onMeasure fixes the height at 3 dp.
 */
package com.cylavex.xwebview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 网页顶部的细进度条
 */
public class WebProgressBar extends View {

    private static final int HEIGHT_DP = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public WebProgressBar(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converts dp to px with rounding: at density 2.75, 3 × 2.75 + 0.5 = 8.75, which truncates
        // to 8 px.
        int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At width 400 and progress 25, 400 × 25 / 100f gives a bar from 0 to 100 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
