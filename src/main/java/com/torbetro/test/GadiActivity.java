/*
 * Turns a list of picked image paths into a finished video and shows progress while it works.
 * onCreate reads the paths from a JSON intent extra, and SaveImagesTask re-encodes each readable
 * picture as a numbered JPEG and registers it with MainApp. Once that is done, renderOverlayVideo
 * builds a watermarked overlay with FFmpeg and starts appImageServicemusic. Progress and
 * completion then arrive through the VideoProgressListener callbacks, and onProgressFinish runs a
 * final FFmpeg pass in FfmpegTask. Its progress goes through EventBus to onMessageEvent, and on
 * success WenderActivity opens with videoPath.
 */
package com.torbetro.test;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.torbetro.test.eight.ImageFrame;
import com.torbetro.test.eight.VideoProgressListener;
import com.torbetro.test.eight.appImageServicemusic;
import com.torbetro.test.eight.storage.StoragePaths;
import com.torbetro.test.model.Position;
import com.torbetro.test.three.AppConfig;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lyricalvideostatus.videomaker.R;

import needle.Needle;
import needle.UiRelatedProgressTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GadiActivity extends SplashActivity implements VideoProgressListener {
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.linear_ads)
    LinearLayout linearAds;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.pro_num)
    NumberProgressBar proNum;
    @BindView(R.id.txt_titProcess)
    TextView txtTitProcess;
    private TemplateView adView;


    private MainApp mainApp;
    /**
     * Set when the final FFmpeg pass starts; the statistics callback posts progress only while
     * this is true.
     */
    private boolean rendering = false;
    /**
     * Replaced in onCreate by the list parsed from the intent; it stays empty when there are no
     * extras.
     */
    public List<String> selectedImages = new ArrayList();
    /**
     * Output path of the final video. It is set in onProgressFinish before the FFmpeg task that
     * writes it, and that task passes it on as the url extra.
     */
    private String videoPath;

    /**
     * txt_exit only closes the dialog and the work goes on; txt_rate deletes generatedVideoFile
     * and the image and log folders, then closes the screen.
     */
    private void showExitDialog() {
        final Dialog dialogexitapp = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_video_back, null);
        dialogexitapp.setCancelable(true);
        dialogexitapp.setContentView(view);
        TextView textView = view.findViewById(R.id.txt_exit);
        TextView txtRate = view.findViewById(R.id.txt_rate);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogexitapp.dismiss();
            }
        });
        txtRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StoragePaths.generatedVideoFile.delete();
                deleteRecursively(StoragePaths.imagesDir);
                deleteRecursively(StoragePaths.logDir);
                dialogexitapp.dismiss();
                GadiActivity.this.finish();
            }
        });
        if (dialogexitapp.getWindow() != null) {
            dialogexitapp.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogexitapp.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
        dialogexitapp.show();
    }


    /**
     * Runs one FFmpeg command through Needle: doWork on a background thread, then
     * thenDoUiRelatedWork on the UI thread with the returned string.
     */
    class FfmpegTask extends UiRelatedProgressTask<String, Integer> {
        private final String[] command;

        FfmpegTask(String[] command) {
            this.command = command;
        }

        @Override
        protected String doWork() {
            rendering = true;
            // The statistics callback is process-wide in mobile-ffmpeg and replaces any earlier
            // one. It runs on FFmpeg's thread, which is why progress goes through EventBus and not
            // straight to the bar.
            Config.enableStatisticsCallback(new StatisticsCallback() {
                @Override
                public void apply(Statistics statistics) {
                    double time = statistics.getTime();
                    Double.isNaN(time);
                    // The percent is elapsed time times 100 over 28200, so a time of 14100 gives
                    // 50.0. DecimalFormat("##") rounds it to a whole number, so 49.6 becomes "50",
                    // before it is parsed back to an int.
                    final float percent = (float) ((time * 100.0d) / 28200.0d);
                    if (rendering) {
                        EventBus.getDefault().post(new Position(Integer.parseInt(new DecimalFormat("##").format(percent))));
                    }
                }
            });
            // FFmpeg.execute blocks until the command ends; 0 means success and 255 means
            // cancelled.
            int returnCode = FFmpeg.execute(command);
            if (returnCode == 0) {
                Log.d("GadiActivity", "createVideo: Success");
                // Only generatedVideoFile and the image and log folders are removed; the new
                // output at videoPath stays.
                StoragePaths.generatedVideoFile.delete();
                deleteRecursively(StoragePaths.imagesDir);
                deleteRecursively(StoragePaths.logDir);
                // If the screen is already closing, the output stays on disk and no further screen
                // is opened.
                if (!GadiActivity.this.isFinishing()) {
                    Intent intent = new Intent(GadiActivity.this, WenderActivity.class);
                    intent.putExtra("url", videoPath);
                    GadiActivity.this.startActivity(intent);
                    GadiActivity.this.finish();
                }
            } else if (returnCode == 255) {
                Log.d("GadiActivity", "createVideo: Cancel");
            } else {
                Log.d("GadiActivity", "createVideo: Run");
            }
            // The result string is fixed, so thenDoUiRelatedWork always logs "0".
            return "0";
        }

        @Override
        protected void thenDoUiRelatedWork(String str) {
            Log.d("GadiActivity", "thenDoUiRelatedWork: =======================>>>> 111 " + str);
        }

        @Override
        protected void onProgressUpdate(Integer progress) {
            // No progress is published; the statistics callback posts it instead.
        }
    }

    /**
     * Runs on the main thread, called from onPostExecute; FFmpeg writes the watermark overlay on a
     * background thread, which then starts the service.
     */
    private void renderOverlayVideo() {
        // adView must be assigned before loadNativeAd, because the load listener writes the ad
        // into it.
        this.adView = findViewById(R.id.nativeTemplateView);
        loadNativeAd();
        this.mainApp.selectedPaths.clear();
        this.txtTitProcess.setText("Video Rendering...(1/2)");
        this.proNum.setProgress(0);
        // Both inputs of the overlay command have to exist on disk before it runs; copyArt writes
        // each one only if it is absent.
        copyArt(R.drawable.overlay_frame, StoragePaths.overlayFile);
        copyArt(R.drawable.watermark_mark, StoragePaths.watermarkFile);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // overlay=main_w-overlay_w-5:5 places the watermark 5 pixels from the right edge
                // and 5 from the top. For example, a 720-wide frame with a 100-wide mark gets x =
                // 615.
                int returnCode = FFmpeg.execute(new String[]{
                        "-i",
                        StoragePaths.overlayFile.getAbsolutePath(),
                        "-i",
                        StoragePaths.watermarkFile.getAbsolutePath(),
                        "-filter_complex",
                        "overlay=main_w-overlay_w-5:5",
                        StoragePaths.ggWatermarkFile.getAbsolutePath()
                });
                if (returnCode == 0) {
                    Log.d("GadiActivity", "createVideo: Success");
                } else if (returnCode == 255) {
                    Log.d("GadiActivity", "createVideo: Cancel");
                } else {
                    Log.d("GadiActivity", "createVideo: Run");
                }
                // The service starts whatever the return code was, so the flow goes on after a
                // failed overlay pass too.
                Intent intent = new Intent(getApplicationContext(), appImageServicemusic.class);
                intent.putExtra("selected_theme", mainApp.getSavedTheme());
                startService(intent);
            }
        }).start();
    }


    /**
     * Writes the placeholder art the app ships to where the ffmpeg pass reads it, when missing.
     */
    private void copyArt(int resId, File file) {
        // An existing file is kept as it is, so a changed resource reaches disk only after the old
        // file has been deleted.
        if (file.exists()) {
            return;
        }
        try {
            InputStream in = getResources().openRawResource(resId);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one native ad for AppConfig.nativeAdUnitId and shows it in adView with the default
     * template style; a failed load is ignored.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, AppConfig.nativeAdUnitId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
                adView.setStyles(style);
                adView.setNativeAd(nativeAd);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        builder.build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * Writes the bitmap as a quality-100 JPEG named IMG_<str>.jpg inside file. The path is
     * computed before writing and returned even if the write failed; for example, str "007" gives
     * .../IMG_007.jpg.
     */
    public static String saveBitmap(Bitmap bitmap, String str, File file) {
        String str2 = "IMG_" + str + ".jpg";
        File file2 = new File(file, str2);
        String absolutePath = file2.getAbsolutePath();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException unused) {
        }
        return absolutePath;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Children are deleted before the directory itself, because File.delete removes only empty
     * directories.
     */
    void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen; the dialog decides between going on and discarding the
        // work.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.garage_activity);
        ButterKnife.bind(this);
        this.mainApp = MainApp.getInstance();
        // Without extras nothing is saved or rendered, and the screen keeps its initial layout.
        if (getIntent().getExtras() != null) {
            // The extra is a JSON array of path strings; the TypeToken gives Gson the List<String>
            // type that erasure would otherwise lose.
            this.selectedImages = new Gson().fromJson(getIntent().getStringExtra("selectedImages"), new TypeToken<List<String>>() {
            }.getType());
            new SaveImagesTask(this.selectedImages).execute(new Void[0]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statistics callback is global and holds this screen; it goes with the screen.
        Config.enableStatisticsCallback(null);
    }

    /**
     * Positions posted from FFmpeg's thread are delivered here on the UI thread, but only while
     * the screen is registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Position position) {
        this.proNum.setProgress(position.index);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mainApp.setThemeConfig(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so progress posted while the screen is stopped does
        // not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onProgressUpdate(float f) {
        // The cast truncates, so 42.9 shows as 42.
        this.proNum.setProgress((int) f);
    }

    @Override
    public void onProgressFinish(final String str) {
        // str is the video that gets the overlay; the lyrical file is placed over it and the
        // result goes to a new file under folder_name_two.
        String storageRoot = StoragePaths.getStorageRoot();
        StringBuilder sb = new StringBuilder();
        sb.append("/");
        sb.append(AppConfig.downloadFolder);
        sb.append("/");
        sb.append(AppConfig.lyricalFileName);

        // The second FFmpeg input is storage root + "/" + downloadFolder + "/" + lyricalFileName.
        final String waterMarkPath = storageRoot + sb.toString();
        String folderName = getResources().getString(R.string.folder_name_two);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("lyrical_");
        sb2.append(System.currentTimeMillis());
        sb2.append(".mp4");
        // The millisecond timestamp gives each run its own name, of the form lyrical_<millis>.mp4.
        final String fileName = sb2.toString();
        StringBuilder sb4 = new StringBuilder();
        sb4.append(StoragePaths.getStorageRoot());
        sb4.append("/");
        sb4.append(folderName);
        sb4.append("/");
        sb4.append(fileName);
        this.videoPath = sb4.toString();
        File file = new File(StoragePaths.getStorageRoot() + "/" + folderName);
        // mkdir creates only the last folder, so the storage root must already exist.
        if (!file.exists()) {
            file.mkdir();
        }

        Log.e("myvideomaking_videopath", "onProgressFinish: 1"+str );
        Log.e("myvideomaking_videopath", "onProgressFinish: 2"+waterMarkPath );
        Log.e("myvideomaking_videopath", "onProgressFinish: 3"+videoPath);
        // colorkey makes near-black pixels of the second input transparent (similarity 0.3, blend
        // 0.2) before they are laid over the first. 1:a? takes that input's audio only if it has
        // any, -shortest stops at the shorter stream, and -y overwrites an existing file.
        runFfmpeg(new String[]{ "-y", "-i", str, "-i", waterMarkPath, "-filter_complex", "[1:v]colorkey=0x000000:0.3:0.2[ckout];[0:v][ckout]overlay[out]" ,"-r","30","-c:v","libx264", "-preset","ultrafast" ,"-pix_fmt", "yuv420p","-ac","2","-crf","30","-map","[out]","-map","1:a?","-vcodec","mpeg4","-q:v","1","-strict","experimental","-shortest", videoPath });
    }

    @Override
    public void onExportProgress(float f) {
        // Above 50 the title switches to the export step; the bar is reset to 0 on every call.
        if (f > 50.0f) {
            this.txtTitProcess.setText("Video Exporting...(2/2)");
        }
        this.proNum.setProgress(0);
    }

    private void runFfmpeg(String[] command) {
        Needle.onBackgroundThread().execute(new FfmpegTask(command));
    }



    /**
     * Re-encodes the picked images off the UI thread, with the main layout hidden behind
     * loadingDialog in the meantime.
     */
    private class SaveImagesTask extends AsyncTask<Void, Void, Void> {
        private List<String> imagePaths = new ArrayList();

        public SaveImagesTask(List<String> list) {
            this.imagePaths = list;
        }

        @Override
        protected Void doInBackground(Void... params) {
            StringBuilder sb = new StringBuilder();
            sb.append(StoragePaths.getStorageRoot());
            sb.append("/");
            sb.append(AppConfig.customCrashLogFolder);
            sb.append("/");
            sb.append("Images");
            File file = new File(sb.toString());
            if (!file.exists()) {
                file.mkdirs();
            }
            for (int i = 0; i < this.imagePaths.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(this.imagePaths.get(i));
                // A picture that cannot be read (gone, or not an image) is left out.
                if (bitmap == null) {
                    continue;
                }
                ImageFrame imageFrame = new ImageFrame();
                // Names use the original index padded to three digits, so skipped entries leave
                // gaps: paths a, unreadable, c become IMG_000 and IMG_002.
                imageFrame.setPath(GadiActivity.saveBitmap(bitmap, String.format("%03d", new Object[]{Integer.valueOf(i)}), file));
                GadiActivity.this.mainApp.addTemplate(imageFrame);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            GadiActivity.this.loadingDialog.dismiss();
            GadiActivity.this.linearAds.setVisibility(View.VISIBLE);
            GadiActivity.this.llMain.setVisibility(View.VISIBLE);
            // This runs on the UI thread only after every image has been saved, so rendering never
            // starts before the frames are registered.
            GadiActivity.this.renderOverlayVideo();
        }

        @Override
        protected void onPreExecute() {
            GadiActivity.this.loadingDialog.show();
            GadiActivity.this.llMain.setVisibility(View.GONE);
        }
    }
}
