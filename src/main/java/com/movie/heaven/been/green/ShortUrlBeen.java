package com.movie.heaven.been.green;

/**
 * Answer of /api/get_short_url; no field is read by the app.
 */
public class ShortUrlBeen {
}
