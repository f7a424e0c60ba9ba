/*
 * Fills a grid with one cell per entry of the static images array, showing each entry's number as
 * text over a chair or logo picture. Each cell's height comes from the static Height of
 * FindOddNumberGameActivity: 70% of it, divided by gridSize. The static level of that activity
 * picks the pictures: on even levels cells alternate between two chair drawables by position, and
 * on odd levels every cell shows the logo.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldevio.braingames.game.odd_number.FindOddNumberGameActivity;

/**
 * Grid adapter with one cell per entry of images; a cell's text, image and height are set for
 * its position each time, whether it is newly inflated or reused.
 */
public class Adapter extends BaseAdapter {
    /**
     * Public and static, so other code can replace it; getCount follows its length and getView
     * prints each value as the cell's text.
     */
    public static Integer[] images = {0, 9};
    Context mContext;
    /**
     * Divides the cell height and is subtracted from a base text size of 30, so it must be
     * non-zero.
     */
    int gridSize = 0;

    public Adapter(Context context, int gridSize){
        mContext = context;
        this.gridSize = gridSize;
    }
    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {

            grid = new View(mContext);
            grid = inflater.inflate(R.layout.grid_row, null);
        } else {
            grid = view;
        }
        TextView textView = grid.findViewById(R.id.textView);
        // Larger grids get smaller text, for example gridSize 4 gives a size of 26.
        textView.setTextSize(30-gridSize);
        ImageView imageView = grid.findViewById(R.id.imageView);
        textView.setText(String.valueOf(images[position]));

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        // Reads the activity's static Height at bind time, so it must already be set before the
        // grid draws.
        Integer height = getActualHeight(FindOddNumberGameActivity.Height,10);

        int imageId = R.drawable.tele_vision_logo;
        // On even levels position parity alternates the chairs (0 and 2 get chair 1, 1 and 3 get
        // chair 2); odd levels keep the logo for every cell.
        if(FindOddNumberGameActivity.level % 2 == 0){
            if(position % 2 == 0){
                imageId = R.drawable.odd_chair_1;
            }else{
                imageId = R.drawable.odd_chair_2;
            }
        }
        // Integer division, for example Height 1000 gives 700, and with gridSize 2 each row is 350
        // pixels tall.
        height = height / gridSize;
        grid.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
        // Glide decodes the drawable at 300 by 300 and loads it into this cell's image view,
        // including on reused cells.
        Glide.with(mContext).asBitmap().load(imageId).override(300, 300).into(imageView);

        return grid;
    }

    // Returns 70% of the given height; the percent argument is not used.
    private int getActualHeight(Integer actualHeight, int screenIncreasePercent){
        return actualHeight - (actualHeight * (30)/100);
    }
}
