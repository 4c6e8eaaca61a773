package com.torbetro.test.eight;

/**
 * One chosen picture, saved for the video.
 */
public class ImageFrame {
    /**
     * How many times the frame has been added to the templates.
     */
    public int useCount;
    /**
     * File path of the saved picture; fitToScreen decodes it from here.
     */
    private String path;

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
