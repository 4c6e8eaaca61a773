/*
 * Lists saved video files by path, with a thumbnail and the file name for each. Tapping a
 * thumbnail or the share button first shows the interstitial ad if one is loaded. The real action
 * (opening WenderActivity or a share chooser) runs when the ad closes, and another ad is then
 * requested. Deleting goes through a confirmation dialog that removes the file and its path, then
 * toggles the views of the hosting Makingactivity between the list and the empty state.
 */
package com.torbetro.test.one;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.test.Makingactivity;
import com.torbetro.test.WenderActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lyricalvideostatus.videomaker.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {
    Context context;
    ArrayList<String> filePaths;
    /**
     * Row to open once the ad closes. It is read only when the ad listener fires, so a later tap
     * before then changes which video opens.
     */
    private int pendingPosition = 0;
    InterstitialAd interstitialAd;

    public CreationAdapter(Context context, ArrayList<String> filePaths, InterstitialAd interstitialAd) {
        this.context = context;
        this.filePaths = filePaths;
        this.interstitialAd = interstitialAd;
    }

    /**
     * Builds a dialog from dialog_video_delete. txt_exit only dismisses it, and txt_rate confirms
     * the delete.
     */
    private void showDeleteDialog(int position) {
        Dialog dialog = new Dialog(context);
        View rateView = LayoutInflater.from(context).inflate(R.layout.dialog_video_delete, null);
        dialog.setCancelable(true);
        dialog.setContentView(rateView);
        TextView txtExit = rateView.findViewById(R.id.txt_exit);
        TextView txtRate = rateView.findViewById(R.id.txt_rate);

        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The file is deleted only if it exists, but its path is removed from the list
                // either way. notifyDataSetChanged then rebinds every row, so each row's listeners
                // capture its new position after the shift.
                File file = new File(filePaths.get(position));
                if (file.exists()) {
                    file.delete();
                }
                filePaths.remove(position);
                notifyDataSetChanged();

                // The context must be a Makingactivity, or these casts fail. A list that is now
                // empty hides rlData and shows llErrorInfo.
                if (filePaths.size() > 0) {
                    ((Makingactivity) context).rlData.setVisibility(View.VISIBLE);
                    ((Makingactivity) context).llErrorInfo.setVisibility(View.GONE);
                } else {
                    ((Makingactivity) context).rlData.setVisibility(View.GONE);
                    ((Makingactivity) context).llErrorInfo.setVisibility(View.VISIBLE);
                }
            }
        });
        // The transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    final void shareItem(int position) {
        File file = new File(filePaths.get(position));
        Uri fileURI = null;
        // From API 23 the file is shared through this app's FileProvider with the authority
        // package name + ".provider". Older versions pass a file URI.
        if (Build.VERSION.SDK_INT >= 23) {
            fileURI = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider",
                    new File(file.getAbsolutePath()));
        } else {
            fileURI = Uri.fromFile(new File(file.getAbsolutePath()));
        }

        // The chooser lets the user pick the target app; the video travels as the EXTRA_STREAM URI
        // with a video MIME type.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
        context.startActivity(Intent.createChooser(shareIntent, "Share Status using"));
    }

    /**
     * The ad listener is attached after show(), and the item opens only from onAdClosed. If no ad
     * is loaded, the player opens at once.
     */
    private void showAdThenOpen() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    openPlayer(pendingPosition);
                    // Load next interstitial
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        } else {
            openPlayer(pendingPosition);
        }
    }

    /**
     * Passes the file path to WenderActivity under the "url" extra.
     */
    private void openPlayer(int position) {
        Intent intent = new Intent(context, WenderActivity.class);
        intent.putExtra("url", filePaths.get(position));
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(final CreationViewHolder holder, final int position) {
        Glide.with(context)
                .load(filePaths.get(position)).into(holder.creationImage);

        holder.creationImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                pendingPosition = position;
                showAdThenOpen();
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad-first pattern as opening, but the bound position is captured directly
                // instead of going through pendingPosition.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            shareItem(position);
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else {
                    shareItem(position);
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(position);
            }
        });

        // Shows the file name without folder or extension. For example, "/sdcard/Movies/clip.mp4"
        // gives "clip".
        if (!filePaths.get(position).isEmpty()) {
            String img_name = filePaths.get(position).substring(filePaths.get(position).lastIndexOf("/") + 1, filePaths.get(position).lastIndexOf("."));
            holder.sizeText.setText(img_name);
        }
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_items, parent, false));
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        ImageView creationImage, shareButton;
        ImageView deleteButton;
        TextView sizeText;

        public CreationViewHolder(View itemView) {
            super(itemView);
            creationImage = (ImageView) itemView.findViewById(R.id.iv_creationimage);
            shareButton = (ImageView) itemView.findViewById(R.id.imgShare);
            deleteButton = (ImageView) itemView.findViewById(R.id.imgDelete);
            sizeText = (TextView) itemView.findViewById(R.id.img_size);
            // Each holder created replaces the process-wide VM policy with an empty one, so no
            // StrictMode VM checks stay active.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }
}
