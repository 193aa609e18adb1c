/*
 * Glide wrappers that load a url into an ImageView, optionally showing a placeholder while
 * loading; loadImage behaves the same as load.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        // A null context or view makes the call do nothing.
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderResId) {
        if (context == null || imageView == null) {
            return;
        }
        // The placeholder resource is displayed until the image arrives.
        Glide.with(context).load(url).placeholder(placeholderResId).into(imageView);
    }
}
