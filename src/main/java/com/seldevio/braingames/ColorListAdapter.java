/*
 * Shows a list of coloured swatches, one per DummyModel, whose text must be a colour string that
 * Color.parseColor accepts. The constructor stores the given list in a static field, records each
 * item's 1-based place in a fixed palette in the static OrgColorPick, and keeps a shallow copy of
 * the starting order in orgDummyModelList before any shuffling. These static fields are the same
 * for every adapter instance, so a new adapter replaces the previous one's values. With randomize
 * set, the caller's own list is shuffled in place, so the shown order and the saved original order
 * can differ.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevio.braingames.game.colors_vs_brain.ColorListActivity;

import java.util.ArrayList;
import java.util.Collections;

public class ColorListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The same list object the caller passed in, not a copy, so shuffling here reorders the
     * caller's list too.
     */
    public static ArrayList<DummyModel> mDummyModelList;
    /**
     * Copied before the shuffle, so it keeps the order the items arrived in; the copy shares the
     * DummyModel objects.
     */
    public static ArrayList<DummyModel> orgDummyModelList;
    int[] colorPick;
    /**
     * Palette index plus one for each item in arrival order, so "#E91E63" gives 2 and text absent
     * from the palette gives 0; the match is case-sensitive.
     */
    static int[] OrgColorPick;
    ArrayList<String> colList = new ArrayList<String>();
    boolean swap = false;
    public ColorListAdapter(Context context, ArrayList<DummyModel> dataList, int[] colorPick, boolean randomize) {
        colList.add("#303F9F");
        colList.add("#E91E63");
        colList.add("#FFC107");
        colList.add("#FF5722");
        colList.add("#F44336");
        colList.add("#CDDC39");
        colList.add("#5D4037");
        colList.add("#607D8B");
        colList.add("#7B1FA2");
        colList.add("#00BCD4");
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDummyModelList = dataList;
        OrgColorPick = new int[dataList.size()];
        int i = 0;
        for (DummyModel d :mDummyModelList){
            OrgColorPick[i] = colList.indexOf(d.getText())+1;
            i++;
        }
        // Must run before the shuffle below, or the saved order would already be randomized.
        orgDummyModelList =(ArrayList<DummyModel>)dataList.clone();
        if(randomize){
            // Shuffle until a different item is first.
            String firstString = mDummyModelList.get(0).getText();
            // Needs at least two items, with at least one whose text differs from the first
            // ignoring case; otherwise the loop never ends, and an empty list throws on get(0).
            while (mDummyModelList.get(0).getText().equalsIgnoreCase(firstString)){
                Collections.shuffle(mDummyModelList);
            }
        }
        this.colorPick = colorPick;
    }

    @Override
    public int getCount() {
        return mDummyModelList.size();
    }

    @Override
    public Object getItem( int position ) {
        return mDummyModelList.get(position);
    }

    @Override
    public long getItemId( int position ) {
        return mDummyModelList.get(position).getId();
    }

    /**
     * Ids come from DummyModel.getId, so they stay with items when the list is shuffled.
     */
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.color_list, parent, false);
            holder = new ViewHolder();
            holder.productName = (TextView)convertView.findViewById( R.id.list_item_drag_and_drop_shop_product_name );
            // The reduced height is applied only when a row is first inflated; recycled rows keep
            // whatever height they were created with.
            if(ColorListActivity.listSize > 6) {
                ViewGroup.LayoutParams params = holder.productName.getLayoutParams();
                params.height = mContext.getResources().getDimensionPixelSize(R.dimen.text_view_height);
                holder.productName.setLayoutParams(params);
            }

            // The holder is stored on the row so a recycled view skips the findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        final DummyModel model = mDummyModelList.get(position);

        // Every position gets a background here; parseColor throws on text it cannot parse
        // as a colour.
        if(position==0){
            holder.productName.setBackgroundColor(Color.parseColor(model.getText()));
        }
        else if(position==1){
            holder.productName.setBackgroundColor(Color.parseColor(model.getText()));
        }
        else if(position==2){
            holder.productName.setBackgroundColor(Color.parseColor(model.getText()));
        }
        else if(position==3){
            holder.productName.setBackgroundColor(Color.parseColor(model.getText()));
        }
        else if(position==4){
            holder.productName.setBackgroundColor(Color.parseColor(model.getText()));
        }
        else if(position==5){
            holder.productName.setBackgroundColor(Color.parseColor(model.getText()));
        }
        else if(position==6){
           holder.productName.setBackgroundColor(Color.parseColor(model.getText()));
        }
        else if(position==7){
             holder.productName.setBackgroundColor(Color.parseColor(model.getText()));
        }
        else if(position==8){
            holder.productName.setBackgroundColor(Color.parseColor(model.getText()));
        }
        else {
            holder.productName.setBackgroundColor(Color.parseColor(model.getText()));
        }
        return convertView;
    }

    /**
     * Only productName is filled in by getView.
     */
    private static class ViewHolder {
        public TextView icon;
        public TextView productName;
        public TextView price;
        public TextView shipping;
        public TextView oldPrice;
        public ImageView image;
        public TextView sellerName;
    }

}
