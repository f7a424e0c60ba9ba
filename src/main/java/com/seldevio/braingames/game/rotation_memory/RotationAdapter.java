/*
 * Backs a grid of cells for the rotation memory game. getCount reports the size given to the
 * constructor. getView inflates rotation_grid_row for each cell and paints its TextView red,
 * tagged "filled", when hashMap holds that position, or green otherwise; when fillAll is set,
 * every cell is green. No background is set at all while hashMap is null. Each row is half of
 * GridRotationGameActivity.Height divided by columns.
 */
package com.seldevio.braingames.game.rotation_memory;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevio.braingames.R;
import com.seldevio.braingames.game.odd_number.FindOddNumberGameActivity;

import java.util.HashMap;
import java.util.List;

public class RotationAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Keys are the cell positions to paint red and tag "filled"; the values are not read in this
     * adapter.
     */
    HashMap<Integer, Integer> hashMap;
    int columns = 0;
    int size = 4;

    HashMap<Integer, Integer> newHashMap = new HashMap<>();
    /**
     * Only has an effect while hashMap is non-null, and then it overrides the map and turns every
     * cell green.
     */
    boolean fillAll;
    Context context;
    List<Integer> listPosition;

    public static Integer[] images = {
            R.drawable.circle_new,
            R.drawable.circle_new,
            R.drawable.circle_new,
            R.drawable.circle_new
    };

    public RotationAdapter(Context c, HashMap<Integer, Integer> hashMap, int columns, int size, boolean fillAll) {
        this.mContext = c;
        this.hashMap = hashMap;
        this.columns = columns;
        this.size = size;
        this.fillAll = fillAll;
    }

    @Override
    public int getCount() {
        // The cell count comes from the constructor argument, which replaces the default of 4.
        return size;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views are only built when convertView is null, and every view is styled for its
        // position.
        if (convertView == null) {
            convertView = new View(mContext);
            // inflate the grid cell layout
            convertView = inflater.inflate(R.layout.rotation_grid_row, null);
        }
            TextView txtTitle = convertView.findViewById(R.id.textView);
            // Cleared first because a recycled convertView may still carry "filled" from another
            // position, so afterwards only cells found in hashMap end up tagged.
            txtTitle.setTag(null);

            if (hashMap != null) {
                if (fillAll) {
                    txtTitle.setBackgroundResource(R.drawable.button_green);
                } else {
                    if (hashMap.containsKey(position)) {
                        Log.e("postion", "" + position);
                        txtTitle.setBackgroundResource(R.drawable.button_red);
                        txtTitle.setTag("filled");
                    } else
                        txtTitle.setBackgroundResource(R.drawable.button_green);
                }
            }
            int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;


            // set height according to the screen hight
            int finalHeight = getActualHeight(FindOddNumberGameActivity.Height, 10) / columns;
            int halfHeight = GridRotationGameActivity.Height;
            halfHeight = halfHeight / 2;
            // Row height is half of GridRotationGameActivity.Height split over columns, e.g. 1600
            // / 2 / 4 = 200 px. The width fills the parent, and columns must be non-zero.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, halfHeight / columns));
        return convertView;
    }

    /**
     * Returns 80% of h using integer math, e.g. h = 1000 gives 1000 - (1000 * 20) / 100 = 800; p
     * is not read.
     */
    private int getActualHeight(int h, int p) {
        return h - ((h * 20) / 100);
    }


}
