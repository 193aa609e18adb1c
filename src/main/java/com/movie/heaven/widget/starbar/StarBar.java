/*
 * Draws five stars in a row and fills them from left to right by a mark clamped to 0 to 5, so a
 * fractional mark paints part of one star. Star size is the view height, with a gap of a quarter
 * size between stars. Each outline is rebuilt into one shared Path, then drawn twice: first whole
 * in the empty colour, then clipped in the filled colour.
 */
package com.movie.heaven.widget.starbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五星评分条：setStarMark(0~5)，可显示半星等小数部分；星星大小随控件高度。
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float mark) {
        // Out-of-range marks are clamped, so 7 becomes 5 and -1 becomes 0, and the view then
        // redraws.
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // When the parent sets no height limit, the star size falls back to 14 dp.
            size = (int) (14 * getResources().getDisplayMetrics().density);
        }
        // Five stars plus four gaps of size/4. The integer maths gives exactly 6 × size, so size
        // 40 gives 200 + 40 = 240 px.
        int width = STAR_COUNT * size + (STAR_COUNT - 1) * size / 4;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        float gap = size / 4;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = i * (size + gap);
            buildStar(left, size);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(star, paint);
            // This is the fraction of star i to fill. With a mark of 3.5, star 3 gets 0.5 (its
            // left half) and star 4 gets 0, so it stays empty.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                // The save/restore pair stops the clip from narrowing the drawing of the next
                // star.
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                paint.setColor(0xFFFFB400);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points 36° apart, starting straight up, alternating between the outer radius and
            // an inner radius of 0.4 × outer.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
