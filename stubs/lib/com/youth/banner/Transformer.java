// Stand-in for Banner 1.4 (com.youth.banner.Transformer), not served by any registry here.
// Only the page animation the app names: Tablet, pages turning like tablet leaves.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Tablet = TabletTransformer.class;

    public static class TabletTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            page.setPivotY(page.getHeight() * .5f);
            page.setRotationY(Math.max(-1f, Math.min(1f, position)) * -30f);
        }
    }
}
