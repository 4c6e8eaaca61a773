/*
 * Lets the user pick a video, enter a name and upload the file as one multipart/form-data POST to
 * AppConfig.uploadUrl, with toasts reporting the result. The picker result comes back in
 * onActivityResult under request code 100, where the content Uri is resolved to a file path and
 * stored in videoPath. The upload click checks the name field and videoPath, then calls
 * startUpload, which shows the progress bar and runs uploadVideo on a new thread. uploadVideo
 * makes all its view changes through runOnUiThread, and every return path hides the progress bar.
 * A banner ad is created in onCreate and is paused, resumed and destroyed with the activity
 * lifecycle.
 */
package com.torbetro.test;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.test.three.AppConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lyricalvideostatus.videomaker.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * getAdSize and hideKeyboard are not declared here, so they come from the superclass chain.
 */
public class SendActivity extends SplashActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_videoName)
    EditText etVideoName;
    @BindView(R.id.ll_selectvideo)
    LinearLayout llSelectvideo;
    @BindView(R.id.txt_upload)
    TextView txtUpload;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    /**
     * Holds the file path of the last picked video and is null until a pick resolves. The upload
     * click checks this value, and a successful upload sets it to the empty string.
     */
    private String videoPath;
    /**
     * Copied from the name field when upload is clicked and sent as the "name" request header.
     */
    private String videoName;

    /**
     * Connection for the current upload; set back to null at the start of each uploadVideo call.
     */
    private HttpURLConnection uploadConnection;
    /**
     * Last HTTP status read from a response, or 0 before any response. It is not reset between
     * uploads, and uploadVideo returns it from its exception paths.
     */
    private int responseCode = 0;
    private AdView adView;


    /**
     * Sizes the banner with getAdSize for the adMobView container and adds it there; the cast
     * requires that container to be a RelativeLayout. The adView field set here is the one the
     * lifecycle callbacks pause, resume and destroy.
     */
    private void setupAd(){
        View adContainer = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize size = getAdSize(adContainer);
        adView.setAdSize(size);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        ((RelativeLayout)adContainer).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void openVideoPicker() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_PICK);
        // onActivityResult matches request code 100 to recognise this pick.
        startActivityForResult(Intent.createChooser(intent, "Select Video"), 100);
    }

    /**
     * Must run after ButterKnife.bind, because txtTitle is only assigned during binding.
     */
    private void initViews() {
        setupAd();
        txtTitle.setText("Upload Video");
    }

    /**
     * Resolves a content Uri to a file path through the DATA column of the first row; returns null
     * when the query returns no cursor or no row.
     */
    public String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            String pathFromUri = null;
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider's result has
            // no DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            if (cursor.moveToFirst()) {
                pathFromUri = cursor.getString(column_index);
            }
            cursor.close();
            return pathFromUri;
        }
        return null;
    }

    /**
     * Sends the file at sourceFilePath in one multipart POST and returns the HTTP status, or 0
     * when the path is not a regular file. Network calls on the main thread throw on Android, so
     * this must run on a worker thread; that is why each UI update is posted with runOnUiThread.
     */
    public int uploadVideo(String sourceFilePath) {
        this.uploadConnection = null;
        final File sourceFile = new File(sourceFilePath);
        StringBuilder sb;
        // isFile is false both for a missing path and for a directory.
        if (!sourceFile.isFile()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SendActivity.this.progressbar.setVisibility(View.GONE);
                    Toast.makeText(SendActivity.this, "Sorry video not exist.", Toast.LENGTH_SHORT).show();
                }
            });
            return 0;
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(sourceFile);
            this.uploadConnection = (HttpURLConnection) new URL(AppConfig.uploadUrl).openConnection();
            this.uploadConnection.setDoInput(true);
            this.uploadConnection.setDoOutput(true);
            this.uploadConnection.setUseCaches(false);
            this.uploadConnection.setRequestMethod("POST");
            this.uploadConnection.setRequestProperty("Connection", "Keep-Alive");
            this.uploadConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
            // The boundary in this header must be the same string written in the opening and
            // closing boundary lines of the body, or the server cannot split the parts.
            this.uploadConnection.setRequestProperty("Content-Type", new StringBuilder().append("multipart/form-data;boundary=").append("Y7rO84zWDzAV0xJj-ol2oPzgu7RtWa").toString());
            this.uploadConnection.setRequestProperty("filename", sourceFilePath);
            this.uploadConnection.setRequestProperty("name", this.videoName);
            // Multipart body: opening boundary, file part header, file bytes, closing boundary
            DataOutputStream dataOutputStream = new DataOutputStream(this.uploadConnection.getOutputStream());
            sb = new StringBuilder();
            sb.append("--");
            sb.append("Y7rO84zWDzAV0xJj-ol2oPzgu7RtWa");
            sb.append("\r\n");
            dataOutputStream.writeBytes(sb.toString());
            // The form part is named "file", and its filename attribute carries the full local
            // path.
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\"" + sourceFilePath + "\"" + "\r\n");
            // This blank line ends the part headers, so the file bytes follow directly.
            dataOutputStream.writeBytes("\r\n");
            // Copy the file in chunks of at most 50 MB
            int bufferSize = Math.min(fileInputStream.available(), 52428800);
            // Example: if available() reports 10,485,760 bytes, the buffer is 10 MB and one read
            // can copy the whole file. A 125,829,120-byte file is capped at 52,428,800 bytes,
            // which takes at least three reads.
            byte[] buffer = new byte[bufferSize];
            for (int bytesRead = fileInputStream.read(buffer, 0, bufferSize); bytesRead > 0; bytesRead = fileInputStream.read(buffer, 0, bufferSize)) {
                // Writes the bytesRead bytes just read; bufferSize is recomputed from available()
                // after each read.
                dataOutputStream.write(buffer, 0, bytesRead);
                bufferSize = Math.min(fileInputStream.available(), 52428800);
            }
            dataOutputStream.writeBytes("\r\n");
            sb = new StringBuilder();
            sb.append("--");
            sb.append("Y7rO84zWDzAV0xJj-ol2oPzgu7RtWa");
            // The extra trailing "--" turns this into the closing delimiter, which ends the
            // multipart body.
            sb.append("--");
            sb.append("\r\n");
            dataOutputStream.writeBytes(sb.toString());
            // getResponseCode finishes sending the request if needed and blocks until the status
            // line arrives.
            this.responseCode = this.uploadConnection.getResponseCode();
            final String serverResponseMessage = this.uploadConnection.getResponseMessage();
            Log.i("uploadFile", "HTTP Response is : " + serverResponseMessage + ": " + this.responseCode + serverResponseMessage);
            // Only status 200 counts as success; any other code, including other 2xx values, gets
            // the failure toast.
            if (this.responseCode == 200) {
                // Reads the response body line by line into sb2 until readLine returns null.
                BufferedReader br = new BufferedReader(new InputStreamReader(this.uploadConnection.getInputStream()));
                StringBuilder sb2 = new StringBuilder();
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    sb2.append(line + "\n");
                }
                br.close();
                sb2.toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SendActivity.this.progressbar.setVisibility(View.GONE);
                        SendActivity.this.videoPath = "";
                        SendActivity.this.videoName = "";
                        SendActivity.this.etVideoName.setText("");
                        Toast.makeText(SendActivity.this, "Video Upload Successfully.", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SendActivity.this.progressbar.setVisibility(View.GONE);
                        Toast.makeText(SendActivity.this, "Sorry video can not uploaded", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            fileInputStream.close();
            dataOutputStream.flush();
            dataOutputStream.close();
            return this.responseCode;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SendActivity.this.progressbar.setVisibility(View.GONE);
                    Toast.makeText(SendActivity.this, "Sorry video can not uploaded", Toast.LENGTH_SHORT).show();
                }
            });
            return this.responseCode;
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SendActivity.this.progressbar.setVisibility(View.GONE);
                    Toast.makeText(SendActivity.this, "Sorry video can not uploaded", Toast.LENGTH_SHORT).show();
                }
            });
            return this.responseCode;
        }
    }

    /**
     * Shows the progress bar on the caller's thread, then runs uploadVideo on a new thread and
     * ignores its return value. The user learns the outcome only through the toasts uploadVideo
     * posts.
     */
    public void startUpload(final String sourceFileUri) {
        progressbar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                SendActivity.this.uploadVideo(sourceFileUri);
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick leaves videoPath unchanged.
        if (resultCode == -1 && requestCode == 100) {
            this.videoPath = getPathFromUri(data.getData());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        // Binding must happen before initViews, which writes to txtTitle.
        ButterKnife.bind(this);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView stays null only if setupAd never ran.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @OnClick({R.id.txt_upload, R.id.iv_back, R.id.ll_selectvideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.txt_upload:
                hideKeyboard(this, view);
                // The name is checked before the video, so an empty field stops the upload even
                // when a video is selected. A name of only spaces passes, because only isEmpty is
                // tested.
                if (etVideoName.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Please enter video name", Toast.LENGTH_SHORT).show();
                    return;
                } else if (videoPath == null) {
                    Toast.makeText(this, "Please select video", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The name is read again at click time, so edits made after picking the video
                    // are the ones sent.
                    videoName = etVideoName.getText().toString();
                    startUpload(videoPath);
                    return;
                }
            case R.id.ll_selectvideo:
                openVideoPicker();
                return;
            default:
                return;
        }
    }
}
