/*
 * A ViewPager whose touch handling can be switched off as a whole and that drops multi-pointer
 * events. setTouchEnable(true) must be called before the pager reacts to touch, because the flag
 * starts false and dispatchTouchEvent rejects every event until then.
 */
package com.jalvono.photo.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 捕获触摸事件处理中抛出异常的ViewPager
 */
public class NoTouchExceptionViewPager extends ViewPager {

    private boolean mTouchEnable;

    public NoTouchExceptionViewPager(@NonNull Context context) {
        super(context);
    }

    public NoTouchExceptionViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Returning before super.dispatchTouchEvent skips interception and child dispatch, so
            // the pages' own views get no touches either.
            if (!mTouchEnable) {
                return false;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // A failing dispatch is reported as not consumed instead of propagating.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Any event carrying two or more pointers, such as a second finger going down, is left
            // unhandled instead of being used for paging.
            if (ev.getPointerCount() > 1) {
                return false;
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public void setTouchEnable(boolean touchEnable) {
        mTouchEnable = touchEnable;
    }
}
