/*
 * Supplies an AbsListView, such as a grid, with square thumbnail images from the static mThumbIds
 * array of drawable ids. getCount reports that array's length. getView is called for each position
 * from 0 to count minus one; it builds or reuses an ImageView and sets the drawable at that
 * position, so the two methods stay in step as long as the array does. No item objects or distinct
 * ids are exposed, so cells are told apart only by position.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;


    /**
     * Holds 37 drawable ids, the same entries in the same order as mThumbIds; the adapter's own
     * methods read only mThumbIds.
     */
    public static Integer[] mAllThumbIds={R.drawable.m1,
            R.drawable.f1,
            R.drawable.m2,
            R.drawable.f2,
            R.drawable.m3,
            R.drawable.f3,
            R.drawable.m4,
            R.drawable.f4,
            R.drawable.m5,
            R.drawable.f5,
            R.drawable.m6,
            R.drawable.f6,
            R.drawable.m7,
            R.drawable.f7,
            R.drawable.m8,
            R.drawable.f8,
            R.drawable.m9,
            R.drawable.f9,
            R.drawable.m10,
            R.drawable.f10,
            R.drawable.m11,
            R.drawable.m12,
            R.drawable.m13,
            R.drawable.m14,
            R.drawable.m15,
            R.drawable.m16,
            R.drawable.m17,
            R.drawable.m18,
            R.drawable.m19,
            R.drawable.m20,
            R.drawable.m21,
            R.drawable.m22,
            R.drawable.m23,
            R.drawable.m24,
            R.drawable.m25,
            R.drawable.m26,
            R.drawable.m27
    };
    /**
     * Public, static and not final, so other code can read or replace what the adapter shows;
     * getCount and getView both read it at call time. It holds 37 entries: m1 to m10 each followed
     * by f1 to f10 in turn, then m11 to m27.
     */
    public static Integer[] mThumbIds = {
            R.drawable.m1,
            R.drawable.f1,
            R.drawable.m2,
            R.drawable.f2,
            R.drawable.m3,
            R.drawable.f3,
            R.drawable.m4,
            R.drawable.f4,
            R.drawable.m5,
            R.drawable.f5,
            R.drawable.m6,
            R.drawable.f6,
            R.drawable.m7,
            R.drawable.f7,
            R.drawable.m8,
            R.drawable.f8,
            R.drawable.m9,
            R.drawable.f9,
            R.drawable.m10,
            R.drawable.f10,
            R.drawable.m11,
            R.drawable.m12,
            R.drawable.m13,
            R.drawable.m14,
            R.drawable.m15,
            R.drawable.m16,
            R.drawable.m17,
            R.drawable.m18,
            R.drawable.m19,
            R.drawable.m20,
            R.drawable.m21,
            R.drawable.m22,
            R.drawable.m23,
            R.drawable.m24,
            R.drawable.m25,
            R.drawable.m26,
            R.drawable.m27

    };
    /**
     * The ten f drawables in order, f1 to f10.
     */
    public static Integer[] females = {R.drawable.f1,
            R.drawable.f2,
            R.drawable.f3,
            R.drawable.f4,
            R.drawable.f5,
            R.drawable.f6,
            R.drawable.f7,
            R.drawable.f8,
            R.drawable.f9,
            R.drawable.f10
    };

    public ImageAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * Every position reports id 0 and getItem returns null, so callers can only work from
     * positions.
     */
    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(mContext);
            // The size is 200 by 200 raw pixels, not density-scaled; with 8 pixels of padding on
            // each side, the image area is 184 by 184.
            imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(6 + 2, 6 + 2, 6 + 2, 6 + 2);
        } else {
            // A recycled cell keeps the size, crop and padding it got when it was first created
            // here.
            imageView = (ImageView) convertView;


        }
        // Always reset, because a recycled view still shows the image of its earlier position. A
        // position past the array end throws ArrayIndexOutOfBoundsException.
        imageView.setImageResource(mThumbIds[position]);
        return imageView;

    }





}
