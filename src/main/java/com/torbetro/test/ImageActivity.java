/*
 * Lets the user pick gallery images grouped by folder and hands the chosen paths, two or more, to
 * GadiActivity as a JSON string. After ButterKnife binds the views, initViews builds three lists:
 * a horizontal folder strip over the static folders list, a three-column picture grid whose
 * selectedFolder picks which folder it shows, and a horizontal strip of chosen paths built from
 * selectedImages. loadImages then queries MediaStore, groups rows into Menu folders by bucket
 * name, reorders them and feeds both adapters, so both adapters must exist before it runs. Folder
 * taps switch the grid, grid checks edit selectedImages, and removals from the strip clear the
 * matching grid item's selected flag.
 */
package com.torbetro.test;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.test.callbacks.ErrorListener;
import com.torbetro.test.callbacks.ProgressListener;
import com.torbetro.test.callbacks.ResultListener;
import com.torbetro.test.model.Menu;
import com.torbetro.test.model.Menu.MenuItem;
import com.torbetro.test.one.GalleryCatAdapter;
import com.torbetro.test.one.ImageSelecadapter;
import com.torbetro.test.one.PictureAdapter;
import com.torbetro.test.three.AppConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.lyricalvideostatus.videomaker.R;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends SplashActivity {
    @BindView(R.id.txt_lable)
    public TextView txtLable;
    /**
     * Paths the user has checked, in the order they were checked; unchecking removes only the
     * first equal entry.
     */
    public List<String> selectedImages = new ArrayList<>();
    @BindView(R.id.rv_selected)
    public RecyclerView rvSelected;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.img_done)
    ImageView imgDone;
    /**
     * Scratch flag for loadImages, set while scanning folders for the current row's bucket name.
     */
    boolean found;
    /**
     * Static, so one list is shared by every instance of this activity and outlives it; loadImages
     * clears and refills it on each call.
     */
    public static ArrayList<Menu> folders = new ArrayList<Menu>();
    private GalleryCatAdapter galleryAdapter;
    private PictureAdapter pictureAdapter;
    private ImageSelecadapter selectedAdapter;
    private AdView adView;

    /**
     * The view with id adMobView must be a RelativeLayout, or the cast below throws
     * ClassCastException.
     */
    private void initAdView() {
        View adContainer = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getAdSize(adContainer);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        // Add the AdView to the view hierarchy.
        RelativeLayout layout = (RelativeLayout) adContainer;
        layout.addView(adView);
        // Start loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void initViews() {
        initAdView();
        galleryAdapter = new GalleryCatAdapter(folders, this, new ProgressListener() {

            @Override
            public void onProgress(int position) {
                // Jump the grid back to its top so the newly chosen folder starts at its first
                // picture rather than at the previous folder's scroll offset.
                rvPicture.scrollToPosition(0);
                // Stores the tapped index, which follows the folder order loadImages built; the
                // full redraw below then refreshes every grid cell.
                pictureAdapter.selectedFolder = position;
                pictureAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager galleryLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvData.setLayoutManager(galleryLayout);
        rvData.setAdapter(galleryAdapter);

        pictureAdapter = new PictureAdapter(this, new ResultListener() {

            @Override
            public void onResult(String title, boolean isCheck) {
                // title is an image path; checking appends it and unchecking removes its first
                // equal entry, so the list keeps pick order.
                if (isCheck) {
                    selectedImages.add(title);
                } else {
                    selectedImages.remove(title);
                }
                // Show the selected strip only when something is picked, otherwise the label in
                // its place; e.g. unchecking the only picked path leaves size 0 and brings the
                // label back.
                if (selectedImages.size() > 0) {
                    txtLable.setVisibility(View.GONE);
                    rvSelected.setVisibility(View.VISIBLE);
                } else {
                    rvSelected.setVisibility(View.GONE);
                    txtLable.setVisibility(View.VISIBLE);
                }
                selectedAdapter.notifyDataSetChanged();
            }
        });

        // Three pictures per row.
        GridLayoutManager multipleItemsSelectionLayoutManager = new GridLayoutManager(this, 3);
        rvPicture.setLayoutManager(multipleItemsSelectionLayoutManager);
        rvPicture.setAdapter(pictureAdapter);
        // Callback for removals from the selected strip; it only clears flags in the grid's data
        // and redraws the grid, and does not touch selectedImages here.
        selectedAdapter = new ImageSelecadapter(this, selectedImages, new ErrorListener() {
            @Override
            public void onError(String url) {
                // Unselect the removed image in every folder that holds it
                for (int i = 0; i < pictureAdapter.folders.size(); i++) {
                    // The break exits only this inner loop, so at most one matching item per
                    // folder is unselected while the outer loop still visits every folder.
                    for (int j = 0; j < pictureAdapter.folders.get(i).getItems().size(); j++) {
                        if (pictureAdapter.folders.get(i).getItems().get(j).getLabel().equals(url)) {
                            pictureAdapter.folders.get(i).getItems().get(j).setSelected(false);
                            pictureAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        });

        LinearLayoutManager selectedLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSelected.setLayoutManager(selectedLayout);
        rvSelected.setAdapter(selectedAdapter);
        loadImages();
    }

    /**
     * Rebuilds the static folders list from MediaStore and returns it; galleryAdapter and
     * pictureAdapter must already be set, since both are notified at the end.
     */
    public ArrayList<Menu> loadImages() {
        folders.clear();
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Because rows arrive in descending DATE_TAKEN order and each is appended to its folder,
        // every folder's items keep that order too.
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN;
        // Query all gallery images, newest first
        cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, orderBy + " DESC");

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int folderindex = 0;
        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);

            // Finds the first folder whose title equals this row's bucket name; on a match found
            // is true and folderindex points at it, after a full miss found is false. A null title
            // never matches, so each image with no bucket name gets a folder of its own.
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).getTitle() != null && folders.get(i).getTitle().equals(cursor.getString(column_index_folder_name))) {
                    found = true;
                    folderindex = i;
                    break;
                } else {
                    found = false;
                }
            }
            // Copies the folder's items into a new list, appends the path and stores the copy;
            // e.g. a folder holding 3 paths ends up with a new 4-item list.
            if (found) {
                ArrayList<MenuItem> subList = new ArrayList<>();
                subList.addAll(folders.get(folderindex).getItems());
                subList.add(new MenuItem(false, absolutePathOfImage));
                folders.get(folderindex).setItems(subList);
            } else {
                // No match: start a new folder titled with the bucket name, holding this one
                // unselected path.
                ArrayList<MenuItem> subList = new ArrayList<>();
                subList.add(new MenuItem(false, absolutePathOfImage));
                Menu item1 = new Menu();
                item1.setTitle(cursor.getString(column_index_folder_name));
                item1.setItems(subList);
                folders.add(item1);
            }
        }
        cursor.close();

        // move the "camera" folder to the front, then the "image" folder to the second place (the
        // first when it is the only folder)
        for (int i = 0; i < folders.size(); i++) {
            // Each match moves to index 0 and the folders before it shift right by one, so index
            // i+1 is still the next unvisited folder. E.g. [A, Camera, B] becomes [Camera, A, B];
            // with several case variants of camera, the last one visited ends up first.
            if (folders.get(i).getTitle() != null && folders.get(i).getTitle().equalsIgnoreCase("camera")) {
                Menu cameraItem = folders.get(i);
                folders.remove(i);
                folders.add(0, cameraItem);
            }
        }
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).getTitle() != null && folders.get(i).getTitle().equalsIgnoreCase("image")) {
                Menu imageItem = folders.get(i);
                folders.remove(i);
                // After the removal, Math.min puts the folder at index 1, or at 0 when the list
                // became empty; e.g. [Camera, X, Image] becomes [Camera, Image, X], and a lone
                // Image folder goes back to 0.
                folders.add(Math.min(1, folders.size()), imageItem);
            }
        }

        // select the first folder
        if (!folders.isEmpty()) {
            // Flags the first folder enabled, matching selectedFolder = 0 below; the empty check
            // avoids get(0) when the gallery has no images.
            folders.get(0).setEnabled(true);
        }
        galleryAdapter.notifyItemChanged(0);
        pictureAdapter.selectedFolder = 0;
        // addAll appends references to the same Menu objects, so selected flags set through the
        // grid's list are the flags on these folders.
        pictureAdapter.folders.addAll(folders);
        pictureAdapter.notifyItemChanged(0);
        return folders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initViews, which reads rvData, rvPicture and the other bound
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is created in initAdView; the check covers a lifecycle call before that has run.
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

    @OnClick(R.id.img_done)
    public void onViewClicked() {
        // At least two images are needed, as the message says.
        if (selectedImages.size() >= 2) {
            Intent intent = new Intent(this, GadiActivity.class);
            // Serializes the paths as a JSON array string, e.g. ["/a.jpg","/b.jpg"], under the
            // extra key selectedImages.
            intent.putExtra("selectedImages", (new Gson()).toJson(selectedImages));
            startActivity(intent);
            overridePendingTransition(R.anim.animfadein, R.anim.animfadeout);
            // finish removes the picker from the back stack, so Back from the next screen does not
            // return here.
            finish();

        } else {
            Toast.makeText(this, "Please select minimum 2 images", Toast.LENGTH_SHORT).show();
        }
    }
}
