/*
 * Immutable pair of a title and an int img for one choice.
 */
package com.movie.heaven.been;

public class ChoiceDialogBeen {

    private String title;
    private int img;

    public ChoiceDialogBeen(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }
}
