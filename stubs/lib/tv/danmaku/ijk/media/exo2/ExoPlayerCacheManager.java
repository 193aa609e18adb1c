/*
 * Stand-in for GSYVideoPlayer's exo2 class tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager (not served here).
 * The app only names the class (CacheFactory.setCacheManager(ExoPlayerCacheManager.class)); the stand-in
 * player caches nothing.
 */
package tv.danmaku.ijk.media.exo2;

public class ExoPlayerCacheManager {
}
