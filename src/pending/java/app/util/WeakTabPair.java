package app.util;

import android.util.Pair;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

import repro.PagerController;

/**
 * Specialized implementation of {@code Pair} whose elements are both weakly referenced.
 */
public final class WeakTabPair extends Pair {
    public WeakTabPair(TabLayout tabLayout, PagerController viewPager) {
        // Both elements are WeakReferences: callers must call get() and handle null once the views
        // are collected.
        super(new WeakReference(tabLayout), new WeakReference(viewPager));
    }
}
