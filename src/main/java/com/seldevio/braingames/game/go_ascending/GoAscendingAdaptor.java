/*
 * Builds the cell views for a 25-cell memory grid from a list of integers, where a positive value
 * is a number to show and 0 is an empty cell. The show flag chooses between revealed cells (large
 * text, one background) and concealed cells (near-invisible text, another background). Each cell
 * stores its number as a string tag, and the game's click handler reads that tag to check the
 * player's tap. Cell height comes from the static screen height that GoAscendingGameActivity
 * records in onCreate, so that activity must have run first.
 */
package com.seldevio.braingames.game.go_ascending;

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

public class GoAscendingAdaptor extends BaseAdapter {
    Context mContext;
    /**
     * Cell values in grid order; the list size sets getCount, so the game passes exactly 25
     * entries.
     */
    ArrayList<Integer> numbers;
    static int gridItemHeight;
    boolean show;
    int gridSize;

    public GoAscendingAdaptor(Context context, ArrayList<Integer> numbers, boolean show) {
        this.mContext = context;
        this.numbers = numbers;

        this.show = show;

    }
    public int getCount() {
        return numbers.size();
    }
    public Object getItem(int position) {
        return null;
    }
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, final ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // Recycled views are reused as they come, so every branch below must reset text, tag,
        // visibility and background.
        if (convertView == null) {
            convertView = new View(mContext);
            convertView = inflater.inflate(R.layout.go_asc_grid_row, null);
        }
        {
            TextView textView = convertView.findViewById(R.id.textView);
            DisplayMetrics metrics = this.mContext.getResources().getDisplayMetrics();
            int densityDpi = metrics.densityDpi;
            int actualHeight =  getActualHeight(GoAscendingGameActivity.Height,10);
            // show the number, or hide cells that have none
            if(numbers.get(position)>0) {
                textView.setText(String.valueOf(numbers.get(position)));
                // This string is what the click handler parses and compares with the next expected
                // number, so it must match the shown text.
                textView.setTag(String.valueOf(numbers.get(position)));
                textView.setVisibility(View.VISIBLE);
            } else{
                // Clearing the tag matters because recycled views may still hold an old number; a
                // null tag makes taps on empty cells do nothing.
                textView.setTag(null);
                textView.setVisibility(View.GONE);
            }
            if (show) {
                textView.setTextSize(35);
                textView.setBackgroundResource(R.drawable.pp);
            } else {
                textView.setBackgroundResource(R.drawable.balck);

                // The concealed state keeps the text and tag but shrinks the text so the number
                // cannot be read.
                textView.setTextSize(.001f);
            }
            // Five rows share the 70% height: actualHeight / 5 per cell.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, actualHeight / 5));
        }



        return convertView;
    }
    // screen height minus 30 percent; bottomSpace is not used
    private int getActualHeight(int screenHeight,int bottomSpace) {
        return (screenHeight) - ((screenHeight * 30) / 100);
    }
}
