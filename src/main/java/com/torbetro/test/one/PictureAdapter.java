/*
 * Shows the images of the folder chosen by selectedFolder as a grid of tiles. Each tile has an
 * overlay that reflects the item's selected flag. A tap toggles that flag and reports the image
 * path and new state to the ResultListener. New selections are refused once the hosting
 * ImageActivity already holds 8 selected images. The caller fills the public folders list and sets
 * selectedFolder before the view asks for items.
 */
package com.torbetro.test.one;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbetro.test.ImageActivity;
import com.torbetro.test.callbacks.ResultListener;
import com.torbetro.test.model.Menu;
import com.lyricalvideostatus.videomaker.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
    public Context context;
    /**
     * Filled by the caller. selectedFolder indexes it, and every count and bind reads the items of
     * that one folder.
     */
    public List<Menu> folders = new ArrayList();
    private ResultListener selectionListener;
    public int selectedFolder = 0;

    public PictureAdapter(Context context, ResultListener selectionListener) {
        this.context = context;
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        // folders must hold an entry at selectedFolder before layout, or get() throws.
        return folders.get(selectedFolder).getItems().size();
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        // The label is used as an absolute path and turned into a file URI. DiskCacheStrategy.ALL
        // caches both the source and the resized image.
        Glide.with(context)
                .load("file://" + folders.get(selectedFolder).getItems().get(position).getLabel())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);

        if (folders.get(selectedFolder).getItems().get(position).isSelected()) {
            holder.selectOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.selectOverlay.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Deselecting is always allowed. Selecting is refused when the ImageActivity's
                // selectedImages list already has 8 entries. That count comes from the activity,
                // not from this adapter, so the context must be an ImageActivity.
                if (folders.get(selectedFolder).getItems().get(position).isSelected()) {
                    folders.get(selectedFolder).getItems().get(position).setSelected(false);
                    selectionListener.onResult(folders.get(selectedFolder).getItems().get(position).getLabel(), false);
                } else {
                    if (((ImageActivity) context).selectedImages.size() == 8) {
                        Toast.makeText(context, "8 images selected", Toast.LENGTH_SHORT).show();
                    } else {
                        folders.get(selectedFolder).getItems().get(position).setSelected(true);
                        selectionListener.onResult(folders.get(selectedFolder).getItems().get(position).getLabel(), true);
                    }
                }
                // Rebinds this tile so its overlay matches the flag, including after a refused
                // selection.
                notifyItemChanged(position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(context, "Image Viewed", Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public PictureAdapter.PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false));
    }

    /**
     * Caches the image view and the selection overlay found in item_picture.
     */
    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        FrameLayout selectOverlay;

        public PictureViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_gallery);
            selectOverlay = (FrameLayout) itemView.findViewById(R.id.ll_select);
        }
    }
}
