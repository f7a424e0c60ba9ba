/*
 * Supplies the cells of the odd-one-out image grid, one per entry in the static images array. Each
 * new cell is inflated, sized from OddOneOutGameActivity.Height and the grid's row count, and
 * given its image through Glide. The three-argument constructor turns on a rotation animation for
 * every cell and a separate one for the cell at index. Recycled views are handed back as they are.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class OddImageAdapter extends BaseAdapter {

    Context mContext;
    /**
     * getCount and getView both read this array, so its length is the number of cells and each
     * position picks its entry for Glide.
     */
    static Integer[] images = {0, 9};
    /**
     * Only the constructor that takes an index sets this; the two-argument one leaves it false and
     * index at 0.
     */
    boolean rotation = false;
    int index;
    /**
     * The number of rows the screen height is split into; 0 is replaced by 4 the first time a cell
     * is built.
     */
    int gridSize;

    public OddImageAdapter(Context c, int gridSize) {
        mContext = c;
        this.gridSize = gridSize;
    }

    public OddImageAdapter(Context c, int gridSize, int index) {
        mContext = c;
        this.gridSize = gridSize;
        this.index = index;
        rotation = true;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    /**
     * No item objects or ids are exposed, so callers can only tell cells apart by position.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Only a fresh view is inflated and bound; a recycled one keeps its previous image, height
        // and animation.
        if (convertView == null) {
            {
                grid = new View(mContext);
                grid = inflater.inflate(R.layout.grid_row_odd, null);
                try {
                    ImageView imageView = (ImageView) grid
                            .findViewById(R.id.imageView);

                    Animation rotate;
                    // Every cell gets the plain rotation; the cell at index gets rotate_in in its
                    // place.
                    if (rotation) {
                        rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
                        imageView.setAnimation(rotate);
                        if (position == index) {
                            rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_in);
                            imageView.setAnimation(rotate);
                        }
                    }
                    int height = 0;
                    int width = 0;
                    final int temp = mContext.getResources().getDisplayMetrics().densityDpi;
                    width = OddOneOutGameActivity.Width;
                    // Every density branch, including the default, computes the same height.
                    switch (temp) {
                        case (DisplayMetrics.DENSITY_HIGH): {
                            height = getActualHeight(OddOneOutGameActivity.Height);
                            break;
                        }
                        case (DisplayMetrics.DENSITY_LOW): {
                            height = getActualHeight(OddOneOutGameActivity.Height);
                            break;
                        }
                        case (DisplayMetrics.DENSITY_MEDIUM): {
                            height = getActualHeight(OddOneOutGameActivity.Height);
                            break;
                        }
                        case (DisplayMetrics.DENSITY_XXXHIGH): {
                            height = getActualHeight(OddOneOutGameActivity.Height);
                            break;
                        }
                        case (DisplayMetrics.DENSITY_XHIGH): {
                            height = getActualHeight(OddOneOutGameActivity.Height);
                            break;
                        }
                        case (DisplayMetrics.DENSITY_XXHIGH): {
                            height = getActualHeight(OddOneOutGameActivity.Height);
                            break;
                        }
                        default:
                            height = getActualHeight(OddOneOutGameActivity.Height);
                    }
                    if (gridSize == 0)
                        gridSize = 4;
                    // For example, Height 800 gives 720 after the 10% cut, and a gridSize of 4
                    // makes each cell 180 pixels tall.
                    height = Integer.valueOf(height) / (gridSize);
                    grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
                    Glide.with(mContext)
                            .asBitmap()
                            .load(images[position])
                            .override(300, 300) // override with these dimensions
                            .into(imageView);
                } catch (Exception e) {

                }

            }

        } else {
            grid = (View) convertView;
        }
        return grid;
    }

    /**
     * Uses integer arithmetic: hd 805 gives 8050 / 100 = 80, so 725 is returned.
     */
    private int getActualHeight(int hd) {
        return hd - ((hd * 10) / 100);
    }

}
