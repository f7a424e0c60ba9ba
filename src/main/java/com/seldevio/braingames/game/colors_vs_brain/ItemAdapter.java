/*
 * Binds (id, value) pairs to rows of the drag-and-drop list: the constructor keeps the row layout,
 * grab handle and drag mode and hands the list to DragItemAdapter, onBindViewHolder lets the base
 * class bind its part and then paints the card, and getUniqueItemId gives each row its Long id.
 */
package com.seldevio.braingames.game.colors_vs_brain;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.util.Pair;

import com.seldevio.braingames.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

/**
 * Items of the colour board: each (id, colour) pair is shown as a card painted with its colour.
 */
public class ItemAdapter extends DragItemAdapter<Pair<Long, String>, ItemAdapter.ViewHolder> {

    private Context mContext;
    private int mLayoutId;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;

    public ItemAdapter(Context context, ArrayList<Pair<Long, String>> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        mContext = context;
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        // The list goes to the base class, whose mItemList the bind and id methods read.
        setItemList(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every item needs a non-null string, as startsWith runs on it.
        String value = mItemList.get(position).second;
        // Colours paint the card; any other text (the header adds "Test n" items) is shown as text.
        if (value.startsWith("#")) {
            // Color.parseColor takes #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
            // other text after '#'.
            holder.mCard.setCardBackgroundColor(Color.parseColor(value));
            holder.mText.setText("");
        } else {
            holder.mCard.setCardBackgroundColor(Color.WHITE);
            holder.mText.setText(value);
        }
    }

    @Override
    public long getUniqueItemId(int position) {
        // The Long is unboxed here, so ids must be non-null.
        return mItemList.get(position).first;
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {
        CardView mCard;
        TextView mText;

        ViewHolder(final View itemView) {
            // An inner class because it reads the adapter's grab handle and drag mode for every
            // row it makes.
            super(itemView, mGrabHandleId, mDragOnLongPress);
            mCard = itemView.findViewById(R.id.card);
            mText = itemView.findViewById(R.id.text);
        }
    }
}
