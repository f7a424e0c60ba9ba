/*
 * Fills a grid with four identical circle images. Each cell is 75% of the static Height of
 * GridChallengeGameActivity, divided by the column count. Sizing and image loading happen only
 * when a cell is first inflated; a recycled view is returned unchanged.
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

import com.bumptech.glide.Glide;
import com.seldevio.braingames.game.grid_challenge.GridChallengeGameActivity;

public class ImageAdapterNew extends BaseAdapter {
    Context mContext;
    /**
     * Divides the cell height, so it must be non-zero.
     */
    int columns = 0;

    /**
     * Public and static; getCount follows its length, so replacing the array changes how many
     * cells appear.
     */
    public static Integer[] images = {
            R.drawable.circle_new, R.drawable.circle_new, R.drawable.circle_new,R.drawable.circle_new
    };

    public ImageAdapterNew(Context context, int columns){
        mContext = context;
        this.columns = columns;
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
            grid = inflater.inflate(R.layout.grid_item, null);


            ImageView imageView = grid.findViewById(R.id.imageview);
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int densityDpi = metrics.densityDpi;
            // Read from the activity's static field at inflation time; it must be set before the
            // grid lays out.
            Integer height = GridChallengeGameActivity.Height;
            int actualHeight = getActualHeight(height,10);
            // For example, Height 800 gives 600, and with 4 columns each cell is 150 pixels tall.
            actualHeight = actualHeight/columns;

            grid.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,actualHeight));
            // Glide decodes the drawable for this position at 1080 by 600 and loads it into the
            // cell.
            Glide.with(mContext).asBitmap().load((images[position])).override(1080, 600).into(imageView);
        } else {
            grid = view;
        }

        return grid;
    }

    // Returns 75% of the given height; the percent argument is not used.
    private int getActualHeight(Integer actualHeight, int screenIncreasePercent){
        return actualHeight - (actualHeight * (25)/100);
    }
}
