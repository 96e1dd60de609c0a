/*
 * Pager adapter that serves fragments and tab titles from two parallel arrays: position i maps to
 * items[i] and to the string resource id in titles[i], and the page count is the length of items.
 */
package com.melvolor.common;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import unnamed.AppUtils;
import unnamed.BaseLayoutFragment;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("LogNotTimber")
public final class FileListPagerAdapter extends FragmentStatePagerAdapter {
    public static final String TAG = "ui.main.tabs";
    public static final PagerCompanion Companion = new PagerCompanion();
    public final Context context;
    public final BaseLayoutFragment[] items;
    public final Integer[] titles;

    public FileListPagerAdapter(Context context, FragmentManager manager, BaseLayoutFragment[] items, Integer[] titles) {
        super(manager);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(titles, "titles");
        Intrinsics.checkNotNull(manager);
        // Construction goes on whatever the two lengths are; if titles is shorter than items,
        // getPageTitle throws for positions past its end.
        AppUtils.INSTANCE.onSettingChanged(items.length == titles.length);
        this.context = context;
        this.items = items;
        this.titles = titles;
    }

    public final int getCount() {
        return items.length;
    }

    public final Fragment getItem(int position) {
        return items[position];
    }

    public final CharSequence getPageTitle(int position) {
        // Each title entry is a string resource id; a null entry would throw when unboxed.
        return context.getString(titles[position].intValue());
    }

    public static final class PagerCompanion {
        public PagerCompanion() {
        }
    }
}
