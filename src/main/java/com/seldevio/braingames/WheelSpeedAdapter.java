/*
 * Fills a grid with spinning wheel images whose speed grows with SpeedWheelGameActivity.level. The
 * item count is the length of the static images array, and getItem and getItemId return fixed
 * placeholders. Each newly inflated cell gets an endless linear rotation about its centre; the
 * cell at index turns 600 ms faster per turn than the others. Cell height comes from
 * SpeedWheelGameActivity.Height, reduced by 15% and divided by gridSize.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class WheelSpeedAdapter extends BaseAdapter {
    Context mContext;
    static Integer[] images = {0, 9};
    boolean rotation = false;
    /**
     * With the two-argument constructor, index stays 0, so the cell at position 0 is the faster
     * one.
     */
    int index;
    int gridSize;

    public WheelSpeedAdapter(Context c, int gridSize) {
        mContext = c;
        this.gridSize = gridSize;

    }

    public WheelSpeedAdapter(Context c, int gridSize, int index) {
        mContext = c;
        this.gridSize = gridSize;
        this.index = index;
        rotation = true;
    }

    /**
     * The count depends only on the images array, not on gridSize.
     */
    public int getCount() {
        return images.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // inflate a grid cell holding a spinning wheel image
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only newly inflated cells are set up; a recycled view is returned as it is, keeping its
        // animation and size from when it was created.
        if (convertView == null) {

            // if it's not recycled, initialize some attributes
            new View(mContext);
            convertView = inflater.inflate(R.layout.rotation_grid_row2, null);
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.imageView);
            rotation = true;

            Animation getR = AnimationUtils.loadAnimation(mContext, R.anim.rotate);

            final RotateAnimation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setRepeatMode(Animation.RESTART);

            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());

            getR.setDuration((long) (3000 - SpeedWheelGameActivity.level * 100));
            // The turn time is 3000 - level * 100 ms: at level 5, ordinary wheels take 2500 ms per
            // turn and the wheel at index takes 1900 ms.
            if (position == index) {

                imageView.setAnimation(rotate);

                rotate.setDuration((long) ((3000 - SpeedWheelGameActivity.level * 100)- 600));
            } else {
                rotate.setDuration((long) (3000 - SpeedWheelGameActivity.level * 100));
                imageView.setAnimation(rotate);
            }


            DisplayMetrics mt = mContext.getResources().getDisplayMetrics();

            int H = SpeedWheelGameActivity.Height;
            int W = SpeedWheelGameActivity.Width;
            Integer h = 0;

            // Each density branch calls getActualHeight(H), so the result is the same on every
            // screen density.
            switch (mt.densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    h = getActualHeight(H);
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    h = getActualHeight(H);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    h = getActualHeight(H);
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    h = getActualHeight(H);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    h = getActualHeight(H);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    h = getActualHeight(H);
                    break;
                default:
                    h = getActualHeight(H);
            }


            H = h;
            // Row height example: Height 2000 becomes 1700 after getActualHeight, and with
            // gridSize 4 each row is 425 px tall.
            int HV = H / gridSize;
            Integer widthT = W / 2;

            int WV = widthT / gridSize;
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, HV));

            // Glide loads the entry of images at this position and scales it to the fixed 600 by
            // 300 override size.
            Glide.with(mContext).asBitmap().load(images[position]).override(600, 300).into(imageView);
        }


        return convertView;
    }

    /**
     * Removes 15% of the height using integer division, for example 1000 gives 1000 - 150 = 850,
     * and 1001 gives 1001 - 150 = 851.
     */
    private int getActualHeight(int h) {
        int decHeight = 15;
        int surplusHeight = h * decHeight / 100;
        h = h - surplusHeight;
        return h;
    }
}
