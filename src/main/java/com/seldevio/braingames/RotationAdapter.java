/*
 * Supplies a fixed number of grid cells for the rotation game and colours each one from a position
 * map. getCount reports size, and getView inflates a new cell whenever no recycled view is passed
 * in. With fillAll every cell is green; otherwise positions that are keys in hashMap turn red and
 * are tagged "filled", and the rest are green. Cell height is derived from
 * GridRotationGameActivity.Height and the column count.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class RotationAdapter extends BaseAdapter {

    public static Integer[] images = {R.drawable.circle_new, R.drawable.circle_new, R.drawable.circle_new, R.drawable.circle_new};
    Context mContext;
    Context context;
    HashMap<Integer, Integer> hashMap;
    HashMap<Integer, Integer> newHashMap;
    List<Integer> listPosition;
    int columns = 0;
    int size = 4;
    boolean fillAll;

    /**
     * columns must be nonzero because getView divides by it; size is the number of cells getCount
     * reports.
     */
    public RotationAdapter(Context c, HashMap<Integer, Integer> hashMap, int columns, int size, boolean fillAll) {

        newHashMap = new HashMap<Integer, Integer>();

        mContext = c;
        this.hashMap = hashMap;
        this.columns = columns;
        this.size = size;
        this.fillAll = fillAll;
    }



    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        // No data objects are exposed; cells are told apart by position only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        View gridView;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        int  wid = 0;
        if (convertView == null) {

            gridView = new View(mContext);

            // inflate the grid cell layout
            gridView = inflater.inflate(R.layout.rotation_grid_row, null);

            textView = (TextView) gridView
                    .findViewById(R.id.textView);

            // With a null hashMap no background is set, and the cell keeps whatever
            // rotation_grid_row gives it.
            if (hashMap != null) {
                if (fillAll) {
                    textView.setBackgroundResource(R.drawable.button_green);
                } else {
                    if (hashMap.containsKey(position)) {
                        Log.e("postion", "" + position);
                        textView.setBackgroundResource(R.drawable.button_red);
                        // Only red cells get this tag; green cells receive none here.
                        textView.setTag("filled");
                    } else {
                        textView.setBackgroundResource(R.drawable.button_green);
                    }
                }
            }

            int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
            int wide = Integer.valueOf(getActualHeight(FindOddNumberGameActivity.Height, 10));
            wide = wide / columns;
            // cell height: half of the game screen height split across the columns
            int Height = GridRotationGameActivity.Height;
            Height = (Height / 2);
            // Example: Height 1600 with 4 columns gives 1600 / 2 = 800, then 800 / 4 = 200 pixels
            // per row. Integer division drops any remainder.
            wid = (Height) / columns;
            gridView.setLayoutParams(
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, wid));

        } else {
            // A recycled view is returned as it is, keeping the background and height it got when
            // it was first inflated.
            gridView = (View) convertView;
        }


        return gridView;
    }


    // 80% of the given height; the second argument is not used
    private int getActualHeight(int width, int sumPercent) {
        return width - (width * 20 / 100);
    }

}
