/*
 * Supplies the cells of the Fastest Fingers board. Each positive entry in numbers becomes a cell
 * showing that number and tagged with it, and every other entry becomes an empty cell. One of four
 * ellipse backgrounds is picked at random for each adapter instance, and all its cells share it.
 * Cell height comes from the game screen's static Height.
 */
package com.seldevio.braingames.game.fastest_fingers;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevio.braingames.R;

import java.util.ArrayList;
import java.util.Random;

public class FastestFingersAdaptor extends BaseAdapter {
    Context mContext;
    ArrayList<Integer> numbers;
    /**
     * bg is the drawable used behind every cell of this adapter.
     */
    int bg,gridSize;
    boolean show;
    static int gridItemHeight;

    public FastestFingersAdaptor(Context context,ArrayList<Integer> numbers,boolean show) {
        mContext = context;
        this.numbers=numbers;
        this.show=show;
        Random r = new Random();
        int Low = 0;
        int High = 4;
        // nextInt(4) yields 0 to 3, so exactly one branch runs and bg is always set.
        int randomIndex = r.nextInt(High-Low) + Low;
        if(randomIndex==0)
        {
            this.bg=R.drawable.ellipse1;
        }
        else if(randomIndex==1)
        {
            this.bg=R.drawable.ellipse2;
        }
        else if(randomIndex==2)
        {
            this.bg=R.drawable.ellipse3;
        }
        else if(randomIndex==3)
        {
            this.bg=R.drawable.ellipse4;
        }
    }

    @Override
    public int getCount() {
        // The game passes 24 entries: the numbers to tap, padded with zeros.
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not looked up through the adapter; the click handler reads the tag on the
        // cell's text view instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

        // A view is built only when convertView is null. A recycled view is returned unchanged,
        // with the text and tag it was first built with.
        if(convertView==null) {
            View gridView = new View(mContext);
            gridView = inflater.inflate(R.layout.go_asc_grid_row, null);
            TextView textView = gridView.findViewById(R.id.textView);

            int itemHeight;
            int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
            // Every density case, including the default, computes the same height from
            // FastestFingersGameActivity.Height, so that field must already be set.
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    itemHeight = getActualHeight(FastestFingersGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    itemHeight = getActualHeight(FastestFingersGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    itemHeight = getActualHeight(FastestFingersGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    itemHeight = getActualHeight(FastestFingersGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    itemHeight = getActualHeight(FastestFingersGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    itemHeight = getActualHeight(FastestFingersGameActivity.Height);
                    break;
                default:
                    itemHeight = getActualHeight(FastestFingersGameActivity.Height);
            }


            // Zeros and negatives are hidden and left without a tag, so taps on them are ignored
            // by the game's click handler.
            if(numbers.get(position)>0)
            {
                textView.setText(String.valueOf(numbers.get(position)));
                textView.setTag(String.valueOf(numbers.get(position)));
            }
            else {
                textView.setVisibility(View.GONE);
            }
            textView.setTextSize(35);
            textView.setBackgroundResource(bg);
            // Each cell is a sixth of the reduced height. For example, a Height of 1920 becomes
            // 1440, giving 240 px per cell.
            gridView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight / 6));
            convertView = gridView;
        }
        return convertView;
    }

    private int getActualHeight(int height) {
        // Removes a quarter with integer math: 1920 - (1920*25)/100 = 1920 - 480 = 1440.
        return height - ((height*25)/100);
    }

}
