/*
 * Supplies the cells of the memory grid. Each cell is the inflated memory_grid_row layout, with
 * its image set to the entry of the static images array at that position and its height chosen so
 * that all rows fit into three quarters of the screen height recorded by the game activity. The
 * item count follows images.length, so the activity sets images before attaching the adapter.
 * gridItemHeight stays static so the activity can size the card faces it adds on a tap.
 */
package com.seldevio.braingames.game.memory_match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seldevio.braingames.R;

public class FlipFlopMemoryAdaptor extends BaseAdapter {

    /**
     * Holds two entries until the game activity replaces it; its length is the number of grid
     * items.
     */
    public static Integer[] images = {0, 9};
    public static int gridItemHeight;
    Context mContext;
    /**
     * Number of rows, which the activity passes as total cards divided by columns.
     */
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

    public View getView(int pos, View convertView, ViewGroup parent) {
        ImageView imageView;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated here; a recycled convertView is reused. Either way it gets the
        // height and image of this position.
        if (convertView == null) {
            View grid = new View(mContext);
            grid = inflater.inflate(R.layout.memory_grid_row, null);
            convertView = grid;
        }
        imageView = convertView.findViewById(R.id.imageView);
        int actualHeight = MemoryMatchGameActivity.Height;
        int cardMargin = 10;
        int DPI = mContext.getResources().getDisplayMetrics().densityDpi;
        Integer initialImageHeight;
        // Rows share three quarters of the screen height. With Height 2000 and gridSize 4: 2000 -
        // 500 = 1500, so each item is 375 px tall.
        initialImageHeight = getActualHeight(actualHeight, cardMargin);
        gridItemHeight = (initialImageHeight / gridSize);
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridItemHeight));
        Glide.with(mContext).asBitmap().load(images[pos]).override(300, 300).into(imageView);

        return convertView;
    }

    private int getActualHeight(int actualHeight, int cardMargin) {
        // Integer arithmetic: 25% of 1999 is 499, leaving 1500.
        int margin = ((actualHeight * 25) / 100);
        actualHeight = actualHeight - margin;
        return actualHeight;
    }

}
