/*
 * Supplies the cells of a grid of spinning wheel images, one per entry in the static images array.
 * Each newly inflated cell gets an endless linear rotation about its centre whose duration shrinks
 * as SpeedWheelGameActivity.level rises, and the cell at index spins 600 ms faster. Row height
 * comes from SpeedWheelGameActivity.Height: 85 percent of it, divided by gridSize. Cells are set
 * up only when no recycled view is passed in.
 */
package com.seldevio.braingames.game.word_memory_challenge;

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
import com.seldevio.braingames.R;
import com.seldevio.braingames.game.speed_wheel.SpeedWheelGameActivity;

public class WheelSpeedAdapter extends BaseAdapter {
    Context mContext;
    int gridSize;
    int index;
    boolean rotation=false;
    /**
     * Here index stays at its default 0, so the cell at position 0 is the faster one.
     */
    public WheelSpeedAdapter(Context context, int gridSize) {
        mContext = context;
        this.gridSize = gridSize;
    }

    public WheelSpeedAdapter(Context context, int gridSize,int index) {
        mContext = context;
        this.gridSize = gridSize;
        this.index=index;
        rotation=true;
    }
    // Keep all Images in array
    public static Integer[] images = {0,9
    };

    public int getCount() {
        return images.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // Create a new rotating cell view for each item referenced by the Adapter
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        // if it's not recycled, initialize some attributes
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A recycled convertView comes back unchanged, keeping the animation and height it was
        // given when first built.
        if (convertView == null) {
            View grid = new View(mContext);
            convertView = inflater.inflate(R.layout.rotation_grid_row2, null);

            ImageView image= convertView.findViewById(R.id.imageView);
            rotation=true;
                Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
            // Turns a full 0 to 360 degrees around the cell's centre, restarting forever; the
            // linear interpolator keeps the speed even.
            RotateAnimation rotate1 = new RotateAnimation(0,360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate1.setRepeatMode(Animation.RESTART);
            rotate1.setRepeatCount(Animation.INFINITE);
            rotate1.setInterpolator(new LinearInterpolator());
            rotate.setDuration(3000-(SpeedWheelGameActivity.level*100));
            // the wheel at the selected index spins faster than the others
            if(position==index)  {
                image.setAnimation(rotate1);
                // At level 5 the other cells take 3000 - 500 = 2500 ms a turn and this one takes
                // 1900 ms; the durations reach zero at level 30 for other cells and at level 24
                // here.
                rotate1.setDuration(3000-(SpeedWheelGameActivity.level*100)-600);
            }
            else {
                rotate1.setDuration(3000-(SpeedWheelGameActivity.level*100));
                image.setAnimation(rotate1);
            }
            int density = mContext.getResources().getDisplayMetrics().densityDpi;
            Integer rowHeight = 0;
            int imageWidth = SpeedWheelGameActivity.Width;

            // Every case computes the same value, so the row height does not depend on screen
            // density.
            switch (density) {
                case DisplayMetrics.DENSITY_LOW:
                    rowHeight = getActualHeight(SpeedWheelGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    rowHeight = getActualHeight(SpeedWheelGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    rowHeight = getActualHeight(SpeedWheelGameActivity.Height);
                    break;
                case 320:
                    rowHeight = getActualHeight(SpeedWheelGameActivity.Height);
                    break;
                case 480:
                    rowHeight = getActualHeight(SpeedWheelGameActivity.Height);
                    break;
                case 640:
                    rowHeight = getActualHeight(SpeedWheelGameActivity.Height);
                    break;
                default:
                    rowHeight = getActualHeight(SpeedWheelGameActivity.Height);
                    break;
            }

            // Integer division: a Height of 2000 gives 1700 after the 15 percent cut, and with
            // gridSize 2 each row is 850 px.
            rowHeight = rowHeight / gridSize;
            imageWidth = Integer.valueOf(imageWidth / 2);
            imageWidth = imageWidth / gridSize;
            // The row gets the computed height and fills the width of its column.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, rowHeight));

            // Glide decodes the image as a bitmap sized to 600 by 300 and sets it on the cell's
            // image view.
            Glide.with(mContext).asBitmap().load(images[position])
                    .override(600, 300)
                    .into(image);
        }
        return convertView;
    }

    private int getActualHeight(int displayHeight) {
        // Removes 15 percent with integer math: 1000 becomes 1000 - 150 = 850.
        return displayHeight - (displayHeight * 15 / 100);
    }

}
