package com.movie.heaven.been;

/**
 * Item of /api/v3/get_analysis; no field is read by the app.
 */
public class LanbeNorUrlBeen {
}
