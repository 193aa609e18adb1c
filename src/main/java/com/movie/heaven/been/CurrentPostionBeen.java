package com.movie.heaven.been;

/**
 * Where a play item sits: index of its source group and of the video in that group.
 */
public class CurrentPostionBeen {

    private int sourcePostion;
    private int videoPostion;

    public CurrentPostionBeen(int sourcePostion, int videoPostion) {
        this.sourcePostion = sourcePostion;
        this.videoPostion = videoPostion;
    }

    public int getSourcePostion() {
        return sourcePostion;
    }

    public int getVideoPostion() {
        return videoPostion;
    }
}
