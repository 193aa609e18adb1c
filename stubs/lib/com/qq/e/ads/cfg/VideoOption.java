/*
 * Stand-in for the GDT (Tencent 优量汇) ad SDK class com.qq.e.ads.cfg.VideoOption, which no registry here
 * serves: video ad options (the placeholder ads play nothing, so they are only kept).
 */
package com.qq.e.ads.cfg;

public class VideoOption {
    private int autoPlayPolicy;

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
