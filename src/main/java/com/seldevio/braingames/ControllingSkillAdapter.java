/*
 * Backs a grid of four identical circle images for ControllingSkillGameActivity, sizing each row
 * from that activity's static Height. getView inflates grid_item only for a new view. It takes a
 * margin that depends on screen density off Height, takes a larger one when isInternet is true,
 * and divides by the column count to get the row height. It then loads the drawable with Glide. A
 * recycled view is returned unchanged, so its size and image stay as they were first set.
 */
package com.seldevio.braingames;

import com.seldevio.braingames.game.attention_skill.ControllingSkillGameActivity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ControllingSkillAdapter extends BaseAdapter {
    Context mContext;
    int columns =0;
    boolean isInternet;
    /**
     * Public and static; getCount follows its length, so positions from the grid stay inside it.
     */
    public static Integer[] images = {
            R.drawable.circle_new, R.drawable.circle_new,
            R.drawable.circle_new, R.drawable.circle_new };

    /**
     * columns is used as a divisor in getView, so it must not be 0, or integer division throws
     * ArithmeticException.
     */
    public ControllingSkillAdapter(Context c, int columns, boolean isInternet) {
        mContext = c;
        this.columns=columns;
        this.isInternet = isInternet;
    }

    // ---returns the number of images---
    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are provided, so callers can only work with the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        int height = 0;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only new rows are inflated, sized and loaded; recycled rows are returned below as they
        // are.
        if (convertView == null) {
            row = new View(mContext);
            row = inflater.inflate(R.layout.grid_item, null);
            ImageView imageView = row
                    .findViewById(R.id.imageview);
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int density = metrics.densityDpi;

            // Reserve room for the other screen elements; more when an ad banner is shown
            switch (density) {
                case DisplayMetrics.DENSITY_LOW:
                    height = ControllingSkillGameActivity.Height - 100;
                    if (isInternet)
                        height -= 50;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    height = ControllingSkillGameActivity.Height - 150;
                    if (isInternet)
                        height -= 75;
                    break;
                // Example: a Height of 1280 at high density with isInternet true gives 1280 - 190
                // - 100 = 990. With 2 columns, each row is 495 tall.
                case DisplayMetrics.DENSITY_HIGH:
                    height = ControllingSkillGameActivity.Height - 190;
                    if (isInternet)
                        height -= 100;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    height = ControllingSkillGameActivity.Height - 210;
                    if (isInternet)
                        height -= 100;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    height = ControllingSkillGameActivity.Height - 280;
                    if (isInternet)
                        height -= 140;
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    height = ControllingSkillGameActivity.Height - 350;
                    if (isInternet)
                        height -= 170;
                    break;
                // Any density without its own case uses the 200 and 100 margins.
                default:
                    height = ControllingSkillGameActivity.Height - 200;
                    if (isInternet)
                        height -= 100;

            }
            // Integer division drops any remainder, so the rows can total slightly less than
            // height.
            row.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, height / columns));
            try {

                if (images[position] != null) {
                    // Glide decodes the drawable as a bitmap, resized to an override of 1080 by
                    // 600, before setting it on the image view.
                    Glide
                            .with(mContext)
                            .asBitmap()
                            .load(images[position])
                            .override(1080, 600)
                            .into(imageView);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            row = convertView;
        }


        return row;

    }
}
