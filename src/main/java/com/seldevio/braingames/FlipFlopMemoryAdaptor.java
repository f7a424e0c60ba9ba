/*
 * Supplies GridView cells that each show one entry of the static images array, loaded as a bitmap
 * by Glide into the memory_grid_row layout. Every cell gets the same height: three quarters of
 * MemoryMatchGameActivity.Height divided by the gridSize given to the constructor.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class FlipFlopMemoryAdaptor extends BaseAdapter {

    /**
     * Shared cell contents, one per grid position; getCount follows its length, so replacing the
     * array changes the number of cells.
     */
    static Integer[] images = {0, 9};
    /**
     * Cell height in pixels from the latest getView call.
     */
    static int gridItemHeight;
    Context mContext;
    int gridSize;

    public FlipFlopMemoryAdaptor(Context c, int gridSize) {
        mContext = c;
        this.gridSize = gridSize;
    }

    public int getCount() {
        return images.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gridView;

        // A recycled view is reused, and its image and height are bound to the new position too.
        if (convertView == null) {

            gridView = new View(mContext);

            gridView = inflater.inflate(R.layout.memory_grid_row, null);
        } else {
            gridView = convertView;
        }

        ImageView imageView = (ImageView) gridView
                .findViewById(R.id.imageView);

        int dpi = mContext.getResources().getDisplayMetrics().densityDpi;

        int gridActualHeight = Integer
                .valueOf(getActualHeight(MemoryMatchGameActivity.Height, 10));

        // With Height 1920 the usable height is 1920 - 480 = 1440, and gridSize 4 gives 360 px per
        // cell.
        gridItemHeight = (gridActualHeight) / gridSize;
        gridView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, gridItemHeight));

        // Decoded at 300 by 300 pixels whatever the cell size.
        Glide.with(mContext)
                .asBitmap()
                .load(images[position])
                .override(300, 300)
                .into(imageView);

        return gridView;
    }

    // the second argument is ignored; 25% of the height is reserved
    private int getActualHeight(int totalHeight, int cardMargin) {
        // Integer arithmetic: 1921 * 25 / 100 = 480, leaving 1441.
        return totalHeight - (totalHeight * 25 / 100);
    }
}
