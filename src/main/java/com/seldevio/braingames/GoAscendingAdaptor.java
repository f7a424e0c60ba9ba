/*
 * Builds grid cells for a list of integers. Each positive value is shown as text and also stored
 * as the view's tag, while zero or negative entries are hidden with a null tag. The show flag
 * picks the visible style or a black cell with near-zero text size. Row height is derived from
 * GoAscendingGameActivity.Height. getItem and getItemId return fixed values, so callers get
 * numbers only from the list or the tags.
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

public class GoAscendingAdaptor extends BaseAdapter {

	Context mContext;
	ArrayList<Integer> numbers;
	/**
	 * Static, so it is shared by all instances of this adapter.
	 */
	static int gridItemHeight;
	int gridSize;
	boolean show;

	public GoAscendingAdaptor(Context c, ArrayList<Integer> numbers,
			boolean show) {
		this.mContext = c;
		this.numbers = numbers;
		this.show = show;
	}

	@Override
	public int getCount() {
		return this.numbers.size();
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
		View gridView;

		// Content and height are set for every view, whether newly inflated or a recycled
		// convertView.
		if (convertView == null) {

			gridView = new View(mContext);
			gridView = inflater.inflate(R.layout.go_asc_grid_row, null);
		} else {
			gridView = (View) convertView;
		}
		{

			// set value into textview
			TextView textView = (TextView) gridView
					.findViewById(R.id.textView);
			
			DisplayMetrics dmetrics =  mContext.getResources().getDisplayMetrics();
	        int width = dmetrics.densityDpi;
	     
			// Example: a Height of 1000 gives 700 here, and each cell gets 700/5 = 140 pixels.
			int H = getActualHeight(GoAscendingGameActivity.Height, 10);
		
			if (numbers.get(position) > 0) {
				textView.setText(String.valueOf(numbers.get(position)));
				// The tag holds the number as a string, so a click handler can read it even when
				// the text is shrunk.
				textView.setTag(String.valueOf(numbers.get(position)));
				textView.setVisibility(View.VISIBLE);
			} else {
				textView.setTag(null);
				textView.setVisibility(View.GONE);
			}
			if (show) {
				textView.setTextSize(35);
				textView.setBackgroundResource(R.drawable.pp);
			} else {
				textView.setBackgroundResource(R.drawable.balck);
				// Near-zero text size keeps the number in the view but makes it unreadable while
				// show is false.
				textView.setTextSize(0.001f);
			}
			AbsListView.LayoutParams parms = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, H/5);
			gridView.setLayoutParams(parms);
		}
		return gridView;
	}

	/**
	 * Returns heightGrid minus 30% of it, with the 30% truncated toward zero, e.g. 1001 gives 1001
	 * - 300 = 701.
	 */
	private int getActualHeight(int heightGrid, int rowNum) {
		final float scale = 0.30f;
		int x = (int) (heightGrid * scale);
		return heightGrid - x;
	}
}
