/*
 * Stand-in for GSYVideoPlayer's exo2 class tv.danmaku.ijk.media.exo2.ExoSourceManager (not served here):
 * holds the global source settings the app sets; the stand-in player reads them back.
 */
package tv.danmaku.ijk.media.exo2;

public class ExoSourceManager {
    private static boolean sSkipSSLChain;
    private static ExoMediaSourceInterceptListener sExoMediaSourceInterceptListener;

    public static void setSkipSSLChain(boolean skipSSLChain) {
        sSkipSSLChain = skipSSLChain;
    }

    public static boolean isSkipSSLChain() {
        return sSkipSSLChain;
    }

    public static void setExoMediaSourceInterceptListener(ExoMediaSourceInterceptListener listener) {
        sExoMediaSourceInterceptListener = listener;
    }

    public static ExoMediaSourceInterceptListener getExoMediaSourceInterceptListener() {
        return sExoMediaSourceInterceptListener;
    }
}
