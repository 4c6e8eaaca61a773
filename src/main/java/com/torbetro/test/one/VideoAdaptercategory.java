/*
 * Binds videos into rows showing thumbnail, name, view, share and usage counts, and how long ago
 * each was posted. A row shows a download or a use-now button depending on whether favoritesStore
 * reports the video as saved; download hands the row's views to the ImageLoader, use-now opens
 * SelectActivity, and a card tap goes through PlayClickListener, which may show an interstitial
 * before playVideo opens Playactivity. Built with a DoneListener, rows with sortOrder 1 also show
 * a favorite icon that removes the video and calls the listener once the list is empty. Videos go
 * to other screens as Gson JSON under "videoInfo".
 */
package com.torbetro.test.one;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import com.torbetro.test.Extraactivity;
import com.torbetro.test.Playactivity;
import com.torbetro.test.SelectActivity;
import com.torbetro.test.callbacks.DoneListener;
import com.torbetro.test.callbacks.ImageLoader;
import com.torbetro.test.model.video.Video;
import com.torbetro.test.three.PreferenceHelper;
import com.torbetro.test.three.VideoDao;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.InterstitialAd;
import com.lyricalvideostatus.videomaker.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoAdaptercategory extends RecyclerView.Adapter<VideoAdaptercategory.DataObjectHolder> {

    public List<Video> videos;
    Context context;
    /**
     * Package-private so PlayClickListener and PlayAdListener can show it, attach a listener and
     * reload it.
     */
    InterstitialAd interstitialAd;
    /**
     * Copy of the "numClick" preference, read and written by PlayClickListener.
     */
    int clickCount = 0;
    private ImageLoader downloader;
    PreferenceHelper prefs;
    private VideoDao favoritesStore;

    private DoneListener favoriteListener;

    /**
     * Leaves favoriteListener null, which keeps every favorite icon hidden.
     */
    public VideoAdaptercategory(List<Video> videos, Context context, InterstitialAd interstitialAd, ImageLoader downloader, PreferenceHelper prefs, VideoDao favoritesStore) {
        this.videos = videos;
        this.context = context;
        this.prefs = prefs;
        this.interstitialAd = interstitialAd;
        this.downloader = downloader;
        this.favoritesStore = favoritesStore;

    }

    public VideoAdaptercategory(List<Video> videos, Context context, InterstitialAd interstitialAd, ImageLoader downloader, PreferenceHelper prefs, VideoDao favoritesStore, DoneListener favoriteListener) {
        this.videos = videos;
        this.context = context;
        this.prefs = prefs;
        this.interstitialAd = interstitialAd;
        this.downloader = downloader;
        this.favoriteListener = favoriteListener;
        this.favoritesStore = favoritesStore;
    }


    /**
     * False when there is no active network; true while it is connected or still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Sends the video serialized under "videoInfo"; the context must be an Activity for the
     * transition call.
     */
    final void playVideo(int position) {
        Intent intent = new Intent(context, Playactivity.class);
        Gson serializer = new Gson();
        intent.putExtra("videoInfo", serializer.toJson(videos.get(position)));

        context.startActivity(intent);
        ((android.app.Activity) context).overridePendingTransition(R.anim.animfadein, R.anim.animfadeout);
    }

    /**
     * Below 1000 appends "+", e.g. 999 gives "999+". Otherwise exp is the power of 1000 the count
     * reaches and picks the suffix: 1500 gives exp 1 and "1.5k", 2,500,000 gives exp 2 and "2.5M".
     * The default locale formats the number, so the decimal mark can be a comma.
     */
    public static String formatCount(long count) {
        if (count < 1000) return count + "+";
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.1f%c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }

    /**
     * Parses date as "yyyy-MM-dd HH:mm:ss" in the device's default time zone and compares it with
     * now; returns null when parsing fails.
     */
    public String getTimeAgo(String date) {

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String inputString1 = date;

        String dtStart1 = inputString1;
        Date date1 = null;
        Date date2 = null;
        String Duration = null;
        try {
            date1 = simpleDateFormat.parse(dtStart1);
            date2 = new Date();

            long difference = date2.getTime() - date1.getTime();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(difference);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(difference);
            long hours = TimeUnit.MILLISECONDS.toHours(difference);
            long days = TimeUnit.MILLISECONDS.toDays(difference);
            // The first matching unit wins and counts are truncated: 90 s gives "1 Minutes Ago",
            // 10 days "1 Week Ago", 45 days 45/30 = "1 Months Ago", 400 days 400/360 = "1 Years
            // Ago".
            if (seconds < 60) {
                Duration = seconds + " Seconds Ago";
            } else if (minutes < 60) {
                Duration = minutes + " Minutes Ago";
            } else if (hours < 24) {
                Duration = hours + " Hours Ago";
            } else if (days >= 7) {
                if (days > 360) {
                    Duration = (days / 360) + " Years Ago";
                } else if (days > 30) {
                    Duration = (days / 30) + " Months Ago";
                } else {
                    Duration = (days / 7) + " Week Ago";
                }
            } else if (days < 7) {
                Duration = days + " Days Ago";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Duration;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder viewHolder, final int position) {
        com.bumptech.glide.Glide.with(context).load(videos.get(position).thumbnail).into(viewHolder.videoImage);
        viewHolder.videoName.setText(videos.get(position).name);

        // Both buttons are set in each branch because holders are reused across rows with
        // different saved states.
        if (favoritesStore.isVideoSaved(videos.get(position).videoId)) {

            viewHolder.imgDownloadNow.setVisibility(View.GONE);
            viewHolder.imgUseNow.setVisibility(View.VISIBLE);

        } else {

            viewHolder.imgUseNow.setVisibility(View.GONE);
            viewHolder.imgDownloadNow.setVisibility(View.VISIBLE);
        }

        // Requiring the listener also means onDone below is only reached when one exists, since a
        // hidden icon cannot be tapped.
        if (videos.get(position).sortOrder == 1 && favoriteListener != null) {
            viewHolder.imgIsFav.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgIsFav.setVisibility(View.GONE);
        }


        // views, shares and usage are strings that must hold decimal integers, or parseLong throws
        // NumberFormatException during bind.
        viewHolder.txtWatch.setText(formatCount(Long.parseLong(videos.get(position).views)));
        viewHolder.txtCntshare.setText(formatCount(Long.parseLong(videos.get(position).shares)));
        viewHolder.txtDownload.setText(formatCount(Long.parseLong(videos.get(position).usage)));
        viewHolder.txtDuration.setText(getTimeAgo(videos.get(position).date));

        viewHolder.imgDownloadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are hidden while progress shows; the loader gets the views to
                // restore when it finishes, so this holder is not reused for another row.
                viewHolder.setIsRecyclable(false);
                viewHolder.imgDownloadNow.setVisibility(View.GONE);
                viewHolder.imgUseNow.setVisibility(View.GONE);
                viewHolder.cvProgress.setVisibility(View.VISIBLE);

                downloader.load(videos.get(position).lyrical, viewHolder.imgUseNow, viewHolder.imgDownloadNow, viewHolder.cvProgress, videos.get(position));

            }
        });

        viewHolder.imgUseNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectActivity.class);
                Gson serializer = new Gson();
                intent.putExtra("videoInfo", serializer.toJson(videos.get(position)));
                context.startActivity(intent);
            }
        });

        viewHolder.imgIsFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is updated by the video's own position field, not the row index;
                // removing the last row calls the listener instead of redrawing.
                favoritesStore.updateVideoFavorite(videos.get(position).position, 0);
                videos.remove(position);
                if (videos.size() == 0) {
                    favoriteListener.onDone();
                } else {
                    notifyDataSetChanged();
                }
            }
        });

        // A new listener each bind, carrying this row's position for the count check and playback.
        viewHolder.cardPlay.setOnClickListener(new PlayClickListener(this, position));
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.video_item_other, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_image)
        ImageView videoImage;

        @BindView(R.id.video_name)
        TextView videoName;

        @BindView(R.id.txt_watch)
        TextView txtWatch;

        @BindView(R.id.txt_cntshare)
        TextView txtCntshare;

        @BindView(R.id.txt_download)
        TextView txtDownload;

        @BindView(R.id.txt_duration)
        TextView txtDuration;

        @BindView(R.id.img_useNow)
        ImageView imgUseNow;


        @BindView(R.id.img_downloadNow)
        ImageView imgDownloadNow;

        @BindView(R.id.card_play)
        CardView cardPlay;

        @BindView(R.id.cv_progress)
        DonutProgress cvProgress;


        @BindView(R.id.img_isFav)
        ImageView imgIsFav;

        public DataObjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
