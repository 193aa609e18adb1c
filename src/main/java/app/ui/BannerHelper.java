/*
 * Fills a Banner view with ads and sends banner taps to the ad click handler. loadAds fetches the
 * ad list and passes non-null data to setupBanner, which sets titles, style, loader, animation and
 * timing, then starts the banner. An instance also serves as the banner's image loader. Taps go
 * through openAdAt.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.movie.heaven.been.base.BaseAdBeen;
import com.movie.heaven.ui.main.MainActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import app.mvp.ActivityStack;
import app.network.api2.CommonSubscriber;
import com.movie.heaven.been.base.BaseCodeBeen;
import movie.api.MovieApiManager;
import movie.ad.click.AdClickHandler;
import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BannerHelper implements ImageLoaderInterface<ImageView> {
    private static final int BANNER_DELAY_MS = 4200;

    private BannerHelper() {
    }

    public static void openAdAt(List ads, int index) {
        handleAdClick(ads, index);
    }

    /**
     * Reads the item by index, so an out-of-range position throws. Items that are not BaseAdBeen
     * are ignored without any action.
     */
    private static void handleAdClick(List<?> ads, int index) {
        Object object = ads.get(index);
        if (object instanceof BaseAdBeen) {
            BaseAdBeen adBeen = (BaseAdBeen) ads.get(index);
            Activity activity = ActivityStack.getInstance()
                    .findActivity(MainActivity.class);
            // The click needs MainActivity as its host; if MainActivity is not on the activity
            // stack, the tap does nothing.
            if (activity == null) {
                return;
            }
            AdClickHandler.create().handleAdClick(activity, adBeen);
        }
    }

    /**
     * Returns null in every path. An empty list returns before the banner is touched, so its
     * previous state stays in place.
     */
    public static Banner setupBanner(Banner banner, @NonNull List<?> ads) {
        if (ads.size() == 0) {
            return null;
        }
        // Only the first item decides the style. If it is an ad with a non-empty title, every item
        // is cast to BaseAdBeen to collect titles and style 3 is used; otherwise style 6. A non-ad
        // first item skips both.
        if (ads.get(0) instanceof BaseAdBeen) {
            List<String> titles = new ArrayList<>();
            if (!StringUtils.isEmpty(((BaseAdBeen) ads.get(0)).getTitle())) {
                for (BaseAdBeen adBeen : (List<BaseAdBeen>) ads) {
                    titles.add(adBeen.getTitle());
                }
                banner.setBannerTitles(titles);
                banner.setBannerStyle(3);
            } else {
                banner.setBannerStyle(6);
            }
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override public void OnBannerClick(int position) {
                openAdAt(ads, position);
            }
        });
        banner.setImageLoader(new BannerHelper());

        banner.setImages(ads);
        banner.setBannerAnimation(Transformer.Tablet);
        banner.isAutoPlay(true);

        banner.setDelayTime(BANNER_DELAY_MS);

        banner.setIndicatorGravity(7);

        banner.start();
        return null;
    }

    /** Home banner rows: the own backend's ad list (/api/get_ad) set up in banner. */
    public static void loadAds(Banner banner) {
        // Sends an empty parameter map. A response whose data is null leaves the banner unchanged.
        MovieApiManager.getInstance().getAdList(new HashMap<>()).subscribe(new CommonSubscriber<BaseCodeBeen<List<BaseAdBeen>>>(null) {
            @Override
            public void onNext(BaseCodeBeen<List<BaseAdBeen>> been) {
                super.onNext(been);
                if (been.getData() != null) {
                    setupBanner(banner, been.getData());
                }
            }
        });
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner passes each list item as path. Only ads get an image, stretched with FIT_XY
        // to fill the view.
        if (path instanceof BaseAdBeen) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.load(context, ((BaseAdBeen) path).getImage(), imageView);
        }
    }
}
