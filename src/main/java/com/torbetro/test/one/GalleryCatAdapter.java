/*
 * Shows a row of menu categories, each with its title and a round image taken from its first
 * item's label, and keeps one highlighted. The highlight follows each Menu's enabled flag: a tap
 * moves the flag from the last selected row to the tapped one, redraws both rows and reports the
 * tapped position to the listener.
 */
package com.torbetro.test.one;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbetro.test.callbacks.ProgressListener;
import com.torbetro.test.model.Menu;
import com.lyricalvideostatus.videomaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryCatAdapter extends RecyclerView.Adapter<GalleryCatAdapter.DataObjectHolder> {

    public List<Menu> items;
    public Context context;
    private ProgressListener listener;
    /**
     * Index of the row last bound as enabled, or 0 before any such bind; taps use it to find the
     * item to switch off.
     */
    public int selectedPosition = 0;

    public GalleryCatAdapter(ArrayList<Menu> videos, Context context, ProgressListener listener) {
        this.items = videos;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder viewHolder, final int position) {
        final Menu video = items.get(position);
        viewHolder.txtName.setText(video.getTitle());
        // Each Menu needs at least one item, since the image comes from the label of items.get(0).
        com.bumptech.glide.Glide.with(context).load(video.getItems().get(0).getLabel()).into(viewHolder.imgGallery);
        // The enabled row gets the selected background, the others the plain one.
        if (items.get(position).isEnabled()) {
            selectedPosition = position;
            viewHolder.llBack.setBackground(context.getResources().getDrawable(R.drawable.bg_selected));
        } else {
            viewHolder.llBack.setBackground(context.getResources().getDrawable(R.drawable.shape_back_white));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old flag is cleared before the new one is set, so tapping the row already
                // selected leaves it enabled. E.g. selected 2, tap 5: item 2 off, item 5 on, rows
                // 2 and 5 redrawn.
                items.get(selectedPosition).setEnabled(false);
                items.get(position).setEnabled(true);
                notifyItemChanged(selectedPosition);
                notifyItemChanged(position);
                listener.onProgress(position);
            }
        });
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cate, parent, false);
        GalleryCatAdapter.DataObjectHolder dataObjectHolder = new GalleryCatAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_gallery)
        CircleImageView imgGallery;

        @BindView(R.id.ll_back)
        LinearLayout llBack;

        @BindView(R.id.txt_name)
        TextView txtName;


        public DataObjectHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);

        }
    }
}
