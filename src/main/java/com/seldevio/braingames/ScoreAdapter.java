/*
 * Binds a list of Player entries to leaderboard rows in a RecyclerView, each row showing rank,
 * name, score and an optional image. Holders are built in onCreateViewHolder, which also captures
 * the Context that onBindViewHolder later passes to ImageManager. Rows must therefore be created
 * before any are bound, which is the order RecyclerView uses.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.images.ImageManager;

import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.MyViewHolder> {

    private List<Player> playersList;
    
    /**
     * Set from each newly inflated row and then reused for image loading in every bind.
     */
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, rank, score;
        public ImageView image;
        Typeface titleFont;
        public MyViewHolder(View view) {
            super(view);
            // The font is loaded from assets once per holder, not on every bind.
            titleFont = Typeface.createFromAsset(view.getContext().getAssets(), "font/Bariol_Regular.otf");
            
            name = view.findViewById(R.id.name);
            rank = view.findViewById(R.id.rank);
            score = view.findViewById(R.id.score);
            image = view.findViewById(R.id.image);
            
            name.setTypeface(titleFont);
            rank.setTypeface(titleFont);
            score.setTypeface(titleFont);
        }
    }


    public ScoreAdapter(List<Player> playersList) {
        // The list is kept by reference, so changes to it show up only after the adapter is
        // notified.
        this.playersList = playersList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lb_player_row, parent, false);
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Player player = playersList.get(position);
        holder.rank.setText(Integer.toString(player.getRank()));
        holder.name.setText(player.getName());
        holder.score.setText(""+player.getScore());
        // Clearing the drawable when a player has no image keeps a recycled row from showing the
        // previous player's picture.
        if(player.getImage()!=null){
        ImageManager.create(context).loadImage(holder.image, player.getImage());
        } else {
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return playersList.size();
    }
}
