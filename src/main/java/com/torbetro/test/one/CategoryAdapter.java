/*
 * Binds a list of Category objects to rows that show an image and a title, and marks the active
 * category with a divider. Tapping a row moves the active flag to it and redraws both the old and
 * new rows. If a network is up, the tap also raises a click counter stored in PreferenceHelper and
 * passes the categoryId to the SuccessListener. The adapter reads and changes the caller's list in
 * place.
 */
package com.torbetro.test.one;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.test.callbacks.SuccessListener;
import com.torbetro.test.model.category.Category;
import com.torbetro.test.three.AppConfig;
import com.torbetro.test.three.PreferenceHelper;
import com.lyricalvideostatus.videomaker.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private List<Category> categories;
    private Context context;
    private PreferenceHelper preferences;

    private SuccessListener itemClickListener;

    /**
     * Index of the row last seen with active set while binding. The click handler uses it to clear
     * the old selection. It starts at 0, so a tap before any active row is bound clears row 0.
     */
    private int selectedPosition = 0;
    /**
     * Working copy of the stored "numClick" value, reloaded from preferences on each online tap.
     */
    private int clickCount = 0;

    public CategoryAdapter(List<Category> categories, Context context, SuccessListener itemClickListener, PreferenceHelper preferences) {
        this.categories = categories;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.preferences = preferences;
    }

    /**
     * True only when there is an active network and it is connected or connecting.
     * getActiveNetworkInfo returns null when there is no default network, which gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Glide.with(context)
                .load(categories.get(position).categoryImage).into(holder.thumbnail);
        holder.titleText.setText(categories.get(position).categoryName);
        holder.titleText.setSelected(true);

        // The thumbnail is shown only when AppConfig.pageStart is 1. Any other value uses GONE, so
        // the image takes no space.
        if (AppConfig.pageStart == 1) {
            holder.thumbnail.setVisibility(View.VISIBLE);
        } else {
            holder.thumbnail.setVisibility(View.GONE);
        }

        // An inactive row uses INVISIBLE rather than GONE, so the divider still keeps its space
        // and the row height does not change.
        if (categories.get(position).active) {
            holder.divider.setVisibility(View.VISIBLE);
            selectedPosition = position;
        } else {
            holder.divider.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: row 2 is active and row 5 is tapped. Row 2 is cleared, row 5 is set,
                // and both are redrawn. Rebinding row 5 then sets selectedPosition to 5.
                categories.get(selectedPosition).active = false;
                categories.get(position).active = true;
                notifyItemChanged(selectedPosition);
                notifyItemChanged(position);
                // The selection moves even when offline; only the counter and the callback need a
                // network.
                boolean isInternetAvail = isNetworkAvailable();
                if (isInternetAvail) {
                    clickCount = preferences.getInt("numClick");
                    // The counter stops at AppConfig.gridColumns. With 3, the stored value goes 0,
                    // 1, 2, 3 and then stays at 3.
                    if (clickCount < AppConfig.gridColumns) {
                        preferences.putInt("numClick", ++clickCount);
                    }
                    itemClickListener.onSuccess(categories.get(position).categoryId);
                } else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbnail;
        View divider;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_cate);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_cate);
            divider = itemView.findViewById(R.id.view_line);
        }
    }
}
