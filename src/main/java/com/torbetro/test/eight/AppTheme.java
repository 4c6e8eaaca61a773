package com.torbetro.test.eight;

/**
 * The themes a video can be made with; a theme's name names the folder its frames are written to.
 */
public enum AppTheme {
    /**
     * Renaming a constant moves the folder its frames are written to.
     */
    Shine
}
