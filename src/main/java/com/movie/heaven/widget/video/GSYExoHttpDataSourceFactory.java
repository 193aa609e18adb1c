/*
 * Makes ExoPlayer HTTP data sources from settings that are fixed at construction. The library's
 * BaseFactory passes its own default request properties into createDataSourceInternal. Here they
 * are merged with the stored user agent, timeouts, redirect flag and optional transfer listener in
 * a new DefaultHttpDataSource factory.
 */
package com.movie.heaven.widget.video;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * HTTP data source factory handed to the player (MyApp's ExoMediaSourceInterceptListener): every
 * stream is fetched with the given user agent, timeouts and redirect rule plus the default request
 * properties set on this factory.
 */
public class GSYExoHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    private final String userAgent;
    @Nullable
    private final TransferListener listener;
    /**
     * Both timeouts are in milliseconds, because they go to setConnectTimeoutMs and
     * setReadTimeoutMs.
     */
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;

    public GSYExoHttpDataSourceFactory(String userAgent, @Nullable TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        // A new library factory is built for each source, and the properties are taken as a
        // snapshot at that moment. Headers added to this factory later reach only sources created
        // after that. A null listener is passed on unchanged.
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setConnectTimeoutMs(connectTimeoutMillis)
                .setReadTimeoutMs(readTimeoutMillis)
                .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
                .setTransferListener(listener)
                .setDefaultRequestProperties(defaultRequestProperties.getSnapshot())
                .createDataSource();
    }
}
