/*
 * Lists selected image paths as thumbnails, each with a delete icon. Deleting removes the path
 * from the shared list, redraws every row, passes the removed path to the listener and then
 * switches the hosting ImageActivity between its selected-images list and its empty-state label.
 * The context must therefore be an ImageActivity.
 */
package com.torbetro.test.one;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbetro.test.ImageActivity;
import com.torbetro.test.callbacks.ErrorListener;
import com.lyricalvideostatus.videomaker.R;

import java.util.List;

public class ImageSelecadapter extends RecyclerView.Adapter<ImageSelecadapter.DataObjectHolder> {

    private List<String> paths;
    private Context context;
    private ErrorListener listener;


    public ImageSelecadapter(Context context, List<String> paths, ErrorListener listener) {
        this.paths = paths;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(DataObjectHolder viewHolder, int position) {
        final String path = paths.get(position);

        com.bumptech.glide.Glide.with(context).load(path).into(viewHolder.imgSele);
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops only the first equal string, so with a duplicated path one
                // copy stays; removing by value finds the entry even when the bound position no
                // longer matches.
                paths.remove(path);
                notifyDataSetChanged();
                listener.onError(path);
                // Runs after the listener, so the view reflects what the listener left in
                // selectedImages: more than zero shows the list, zero shows the label.
                if (((ImageActivity) context).selectedImages.size() > 0) {
                    ((ImageActivity) context).txtLable.setVisibility(View.GONE);
                    ((ImageActivity) context).rvSelected.setVisibility(View.VISIBLE);
                } else {
                    ((ImageActivity) context).rvSelected.setVisibility(View.GONE);
                    ((ImageActivity) context).txtLable.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;

    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_sele)
        ImageView imgSele;

        @BindView(R.id.img_delete)
        ImageView imgDelete;

        public DataObjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
