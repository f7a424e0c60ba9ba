/*
 * Shows one round of the odd-one-out grid: each cell gets the image at its position in the static
 * images array, a row height worked out from the screen height and row count, and an optional
 * rotate animation. The owning activity must fill images before building the adapter, because
 * getCount and getView both read it. Cell height is the screen height kept in
 * OddOneOutGameActivity, less 10%, split evenly over the rows.
 */
package com.seldevio.braingames.game.odd_one_out;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seldevio.braingames.R;

public class OddImageAdapter extends BaseAdapter {

    /**
     * Shared by every instance and replaced with a whole round's resource ids before each new
     * adapter is set; getCount returns its length, so its size sets how many cells the grid shows.
     */
    static Integer[] images = {0, 9};
    boolean rotation = false;
    Context mContext;
    int gridSize;
    int index;

    public OddImageAdapter(Context c, int length) {
        mContext = c;
        this.gridSize = length;
    }

    /**
     * Turns on rotation: every cell gets the rotate animation, and the cell whose position equals
     * i gets rotate_in instead.
     */
    public OddImageAdapter(Context c, int length, int i) {
        mContext = c;
        this.gridSize = length;
        this.index = i;
        this.rotation = true;
    }

    public int getCount() {
        return images.length;
    }

    /**
     * No item objects or ids are exposed; the click listener works only from the position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View v, ViewGroup vg) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A cell is inflated only when no view is given; every cell, new or recycled, then gets
        // its image, animation and height.
        if (v == null) {

            grid = new View(mContext);
            grid = inflater.inflate(R.layout.grid_row_odd, null);
        } else {
            grid = v;
        }
        {
            try{
                ImageView imageView = grid.findViewById(R.id.imageView);
                // For the cell at index, setAnimation is called a second time and the rotate_in
                // animation replaces rotate.
                if(rotation){
                    imageView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate));
                    if(pos==index)
                        imageView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_in));
                }
                //Setting the layout/grid size here
                int density = mContext.getResources().getDisplayMetrics().densityDpi;

                int screenWidth = OddOneOutGameActivity.Width;
                Integer rowHeight = OddOneOutGameActivity.Height;
                // For every density, the listed constants and the default alike, rowHeight ends up
                // as getActualHeight of the stored screen height, so density does not change the
                // result.
                switch(density)
                {
                    case DisplayMetrics.DENSITY_LOW:
                        rowHeight = getActualHeight(OddOneOutGameActivity.Height);
                        break;
                    case DisplayMetrics.DENSITY_MEDIUM:
                        rowHeight = getActualHeight(OddOneOutGameActivity.Height);
                        break;
                    case DisplayMetrics.DENSITY_HIGH:
                        rowHeight = getActualHeight(OddOneOutGameActivity.Height);
                        break;
                    case DisplayMetrics.DENSITY_XHIGH:
                        rowHeight = getActualHeight(OddOneOutGameActivity.Height);
                        break;
                    case DisplayMetrics.DENSITY_XXXHIGH:
                        rowHeight = getActualHeight(OddOneOutGameActivity.Height);
                        break;
                    case DisplayMetrics.DENSITY_XXHIGH:
                        rowHeight = getActualHeight(OddOneOutGameActivity.Height);
                        break;
                    default:
                        rowHeight = getActualHeight(OddOneOutGameActivity.Height);
                        break;
                }


                // gridSize holds the row count passed in, which is cells divided by columns;
                // integer division can yield 0 (4 cells over 6 columns), and 4 rows is then used
                // to avoid dividing by zero.
                if(gridSize == 0)
                    gridSize = 4;
                // Example: a screen height of 1920 gives 1728 after getActualHeight, and 3 rows
                // give cells 576 px tall.
                rowHeight = (rowHeight/gridSize);


                // Both fresh and recycled cells get new params here, so a reused view never keeps
                // the height from an earlier round.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
                grid.setLayoutParams(lp);

                //Downsize Image Size here
                Glide.with(mContext).asBitmap().load(images[pos]).override(300, 300).into(imageView);
            }
            catch (Exception e){
            }
        }
        return grid;
    }

    /**
     * Drops 10% using integer math, truncating: 1925 gives 1925 - 192 = 1733.
     */
    private int getActualHeight(int height) {

        return height - (height * 10 / 100);
    }


}
