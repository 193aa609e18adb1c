// Stand-in for Banner 1.4 (com.youth.banner.loader.ImageLoaderInterface), not served by any registry here.
// The app (BannerHelper) makes each page's view and fills it from the page's item.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
