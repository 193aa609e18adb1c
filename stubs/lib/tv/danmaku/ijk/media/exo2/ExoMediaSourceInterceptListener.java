/*
 * Stand-in for GSYVideoPlayer's exo2 module interface tv.danmaku.ijk.media.exo2.ExoMediaSourceInterceptListener
 * (GSYVideoPlayer is not served here). Lets the app hand its own ExoPlayer types (served 2.14.2) to the player.
 */
package tv.danmaku.ijk.media.exo2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.File;

public interface ExoMediaSourceInterceptListener {
    /** A MediaSource of the app's own, or null to let ExoSourceManager build it. */
    MediaSource getMediaSource(String dataSource, boolean preview, boolean cacheEnable, boolean isLooping, File cacheDir);

    /** The HTTP data source factory the player opens streams with, or null for ExoPlayer's default. */
    HttpDataSource.BaseFactory getHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects);
}
