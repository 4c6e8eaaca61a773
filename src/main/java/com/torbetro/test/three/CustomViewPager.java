/*
 * A ViewPager that ignores all touch input, so pages change only when code selects them. Those
 * changes animate at one fixed speed. The constructor uses reflection to replace ViewPager's
 * private scroller with FixedSpeedScroller, so every programmatic page change goes through its
 * fixed duration.
 */
package com.torbetro.test.three;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class CustomViewPager extends androidx.viewpager.widget.ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {

            // The lookup depends on the private field name mScroller. If the lookup or the set
            // fails, the exception is printed and the default scroller, with its own timing, stays
            // in place.
            Field scroller = androidx.viewpager.widget.ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller scrollerFixed = new FixedSpeedScroller(getContext());
            scroller.set(this, scrollerFixed);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both touch handlers return false, so swipes never move pages; only programmatic calls such
     * as setCurrentItem do.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    public class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        /**
         * Every scroll takes 350 ms whatever the distance, and slows toward its end through the
         * DecelerateInterpolator given in the constructor.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }
}
