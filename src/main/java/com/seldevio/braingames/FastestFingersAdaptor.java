/*
 * Supplies the cells of the game grid from a list of integers. Each positive value is shown as a
 * number on one shared circle background, which is picked at random when the adapter is built, and
 * each zero leaves its cell blank. Cell height comes from the screen height that the game screen
 * stores statically, so that value must be set before the grid lays out its cells.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class FastestFingersAdaptor extends BaseAdapter {

    Context mContext;
    /**
     * One entry per grid cell. Positive values are shown and zero marks a blank cell, so getCount
     * equals the list size.
     */
    ArrayList<Integer> numbers = null;
    static int gridItemHeight;
    int gridSize;
    int bg;
    boolean show;

    public FastestFingersAdaptor(Context context, ArrayList<Integer> num, boolean temp) {
        mContext = context;
        numbers = num;
        show = temp;
        Random random = new Random();
        // nextInt(4) returns 0 to 3, so exactly one of the four branches below sets bg, and every
        // cell of this adapter shares that background.
        int rand = random.nextInt(4);

        if (rand == 0) {
            bg = R.drawable.ellipse1;
        } else if (rand == 1) {
            bg = R.drawable.ellipse2;
        } else if (rand == 2) {
            bg = R.drawable.ellipse3;
        } else if (rand == 3) {
            bg = R.drawable.ellipse4;
        }
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Content, tag, background and height are set only on this inflation path; a view passed
        // in for reuse is returned as it is.
        if (view == null) {
            view = new View(mContext);
            view = mInflater.inflate(R.layout.go_asc_grid_row, null);
            TextView tv = view.findViewById(R.id.textView);

            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int density = metrics.densityDpi;

            int imgHeightToBeSet = 10;

            // Every density case, including default, calls getActualHeight with the same stored
            // screen height, so the result does not depend on the density value.
            switch (density) {

                case 120: // ldpi
                {
                    imgHeightToBeSet = getActualHeight(FastestFingersGameActivity.Height);
                }
                break;

                case 160: // mdpi
                {
                    imgHeightToBeSet = getActualHeight(FastestFingersGameActivity.Height);
                }
                break;

                case 240: // hdpi
                {
                    imgHeightToBeSet = getActualHeight(FastestFingersGameActivity.Height);
                }
                break;

                case 320: // xhdpi
                {
                    imgHeightToBeSet = getActualHeight(FastestFingersGameActivity.Height);
                }
                break;

                case 480: // xxhdpi
                {
                    imgHeightToBeSet = getActualHeight(FastestFingersGameActivity.Height);
                }
                break;
                case 640: // xxxhdpi
                {
                    imgHeightToBeSet = getActualHeight(FastestFingersGameActivity.Height);
                }
                break;
                default: // default
                {
                    imgHeightToBeSet = getActualHeight(FastestFingersGameActivity.Height);
                }

            }

            // A positive value is both shown and stored as the string tag that the game's click
            // listener reads; a zero cell gets no tag and its text view is hidden.
            if (numbers.get(position).intValue()  > 0) {
                tv.setText(String.valueOf(numbers.get(position)));
                tv.setTag(String.valueOf(numbers.get(position)));
            } else {
                tv.setVisibility(View.GONE);
            }


            tv.setTextSize(35);

            tv.setBackgroundResource(bg);


            // Each row takes a sixth of the reduced height: on a 2000 px screen, 1500 / 6 gives
            // cells 250 px tall.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imgHeightToBeSet / 6);
            view.setLayoutParams(layoutParams);
        }

        return view;
    }

    private int getActualHeight(int height) {
        // Integer math drops a quarter of the height and keeps the rest, e.g. 2000 loses 500 and
        // 1500 is returned.
        int firstTimeHeight = (height * 25) / 100;

        return (height - firstTimeHeight);
    }
}
