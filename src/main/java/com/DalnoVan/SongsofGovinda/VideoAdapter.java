/*
 * Adapts an ArrayList of VideoItem for a RecyclerView. Holders are inflated from row_video and
 * cache their two TextViews, and binding reads the item at the given position. The list is kept by
 * reference, so getItemCount follows its current size.
 */
package com.DalnoVan.SongsofGovinda;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Video rows: each shows the title and artists, and a tap hands the row and its position to the
 * listener.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(VideoItem data, int position);
    }

    ArrayList<VideoItem> list;
    Context context;
    OnItemClickListener listener;

    public VideoAdapter(ArrayList<VideoItem> list, Context context, OnItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is captured when the row is bound, and a tap passes that value with its item.
        // The listener is called without a null check, so it must be non-null.
        final VideoItem data = list.get(position);
        holder.tvtitle.setText(data.video_title);
        holder.tvartists.setText(data.video_artists);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(data, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvtitle, tvartists;

        ViewHolder(View itemView) {
            super(itemView);
            tvtitle = itemView.findViewById(R.id.tvtitle);
            tvartists = itemView.findViewById(R.id.tvartists);
        }
    }
}
