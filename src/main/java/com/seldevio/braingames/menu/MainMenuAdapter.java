/*
 * Binds each BrainGame in the given list to a main_menu_row view for a RecyclerView. The holder
 * looks up the row's views once per inflation, and onBindViewHolder fills them from the game at
 * that position: name, logo loaded through Glide, completion percentage as text and as a progress
 * bar, and a lock or a medal depending on isLocked. The list is kept by reference, so the item
 * count is its current size.
 */
package com.seldevio.braingames.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.seldevio.braingames.R;

import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MyViewHolder> {

    List<BrainGame> gamesList;
    Context context;

    public MainMenuAdapter(Context context, List<BrainGame> gamesList) {
        this.gamesList = gamesList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView gameName,progressTxt,medalsTxt;
        public ImageView logo,lock,medal;
        public RoundCornerProgressBar progress;

        public MyViewHolder(View view) {
            super(view);
            gameName = view.findViewById(R.id.gameName);
            progress = view.findViewById(R.id.percentageCompletion);
            progressTxt=view.findViewById(R.id.progressTxt);
            medalsTxt=view.findViewById(R.id.medalsTxt);
            logo =view.findViewById(R.id.gameLogo);
            lock=view.findViewById(R.id.lock);
            medal=view.findViewById(R.id.medalLogo);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_menu_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        BrainGame game = gamesList.get(position);
        holder.gameName.setText(game.getGameName());

        // The logo is passed to Glide as an Integer, which Glide loads as a resource id, decoded
        // as a bitmap at 500x500.
        Glide.with(context)
                .asBitmap()
                .load(Integer.valueOf(game.getLogo()))
                .override(500,500)
                .into(holder.logo);

        // The medal count text shows the same completion number, without the percent sign.
        holder.medalsTxt.setText(String.valueOf(game.getCompletionPercentage()));
        holder.progressTxt.setText(game.getCompletionPercentage()+"%");

        if(game.isLocked()){
            holder.lock.setVisibility(View.VISIBLE);
            holder.medal.setVisibility(View.GONE);
            holder.medalsTxt.setVisibility(View.GONE);
        }else{
            holder.lock.setVisibility(View.GONE);
            holder.medal.setVisibility(View.VISIBLE);
            holder.medalsTxt.setVisibility(View.VISIBLE);
        }

        // Color.parseColor throws IllegalArgumentException if the game's color string cannot be
        // parsed.
        holder.progress.setProgressColor(Color.parseColor(game.getProgressClrString()));
        holder.progress.setProgressBackgroundColor(Color.parseColor("#F3EEEE"));
        holder.progress.setMax(100);
        // A game at 0% is drawn as 1 of 100, so its bar is never empty; other values pass through
        // unchanged, e.g. 45 stays 45.
        if(game.getCompletionPercentage()==0){
            holder.progress.setProgress(1);
        }else{
            holder.progress.setProgress(game.getCompletionPercentage());
        }

    }

    @Override
    public int getItemCount() {
        return gamesList.size();
    }
}
