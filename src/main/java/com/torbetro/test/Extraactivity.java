/*
 * Main screen with a navigation drawer, a tab row and a three-page pager of favorites, home and
 * templates, plus a banner ad and a search box. onCreate inflates the layout, binds the annotated
 * views with ButterKnife and runs setupViews2, which loads the banner, wires search, selects the
 * home page and schedules a one-time update check. onViewClicked handles every bound tap: tab taps
 * move the pager and swap each tab's icons and animation, while the other entries open screens or
 * outside apps. The lifecycle hooks pause, resume or free the banner and cancel the pending check.
 */
package com.torbetro.test;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.torbetro.test.model.BaseItem;
import com.torbetro.test.three.AppConfig;
import com.torbetro.test.three.CustomViewPager;
import com.torbetro.test.two.FavoriteFragment;
import com.torbetro.test.two.HomeFragment;
import com.torbetro.test.two.TempleteFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.lyricalvideostatus.videomaker.R;

public class Extraactivity extends SplashActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it. Each tab has
     * three views, a plain icon, a selected icon and a Lottie animation, and onViewClicked shows
     * either the first alone or the other two.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.img_action)
    ImageView imgAction;
    @BindView(R.id.videoPager)
    CustomViewPager videoPager;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.homeall)
    ImageView homeall;
    @BindView(R.id.home_select)
    ImageView homeSelect;
    @BindView(R.id.home_anim)
    LottieAnimationView homeAnim;
    @BindView(R.id.favorites)
    ImageView favorites;
    @BindView(R.id.favorites_select)
    ImageView favoritesSelect;
    @BindView(R.id.fav_anim)
    LottieAnimationView favAnim;
    @BindView(R.id.templates)
    ImageView templates;
    @BindView(R.id.templates_select)
    ImageView templatesSelect;
    @BindView(R.id.temp_anim)
    LottieAnimationView tempAnim;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_mycreation)
    ImageView imgMycreation;
    @BindView(R.id.check_update)
    LinearLayout checkUpdate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.bt)
    ImageView bt;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.ll_mycreation)
    LinearLayout llMycreation;
    @BindView(R.id.ll_mytemplate)
    LinearLayout llMytemplate;
    @BindView(R.id.ll_myfavorite)
    LinearLayout llMyfavorite;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_rate)
    LinearLayout llRate;
    @BindView(R.id.ll_howtouse)
    LinearLayout llHowtouse;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;


    /**
     * Created in setupViews2; its page indices are the ones the tab handlers set: 0 favorites, 1
     * home, 2 templates.
     */
    private VideoPagerAdapter pagerAdapter;
    /**
     * Null until setupBannerAd runs, which is why the lifecycle hooks test it before use.
     */
    private AdView adView;
    private Handler handler;
    /**
     * Posted once from setupViews2 and removed in onStop and onDestroy, so it runs only if the
     * activity is neither stopped nor destroyed within the delay.
     */
    private Runnable updateCheckRunnable;


    /**
     * Builds the banner in code and adds it to the adMobView container, which must be a
     * RelativeLayout because it is cast to one; the ad size comes from getAdSize for that
     * container.
     */
    private void setupBannerAd() {
        final View adContainer = findViewById(R.id.adMobView);
        adView = new AdView(this);
        com.google.android.gms.ads.AdSize adSize = getAdSize(adContainer);
        adView.setAdSize(adSize);
        // The unit id is taken from AppConfig.bannerAdUnitId.
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        ((RelativeLayout) adContainer).addView(adView);
        // Loading starts only after the size and unit id are set, since AdView needs both before
        // loadAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Shows a cancelable update prompt from dialog_update: the txt_exit view dismisses the dialog
     * and opens this package's store page, while the txt_rate view only dismisses it.
     */
    private void showUpdateDialog() {

        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        TextView txtCancel = view.findViewById(R.id.txt_exit);
        TextView txtRate = view.findViewById(R.id.txt_rate);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        txtRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // getWindow can return null, so the transparent background and animation style are applied
        // only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
        dialog.show();

    }

    /**
     * Runs once from onCreate after binding, since every step touches bound views.
     */
    private void setupViews2() {
        setupBannerAd();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 3 triggers a search; any other action returns false so the
                // default handling runs.
                if (actionId != 3) {
                    return false;
                }
                String query = etSearch.getText().toString().trim();
                // A blank or whitespace-only query is dropped without navigating but still
                // reported as handled; otherwise the trimmed text goes to Findactivity under the
                // AppConfig.searchCategory key and the box is cleared.
                if (!query.isEmpty()) {
                    hideKeyboard(Extraactivity.this, etSearch);
                    Intent intent = new Intent(Extraactivity.this, Findactivity.class);
                    intent.putExtra(AppConfig.searchCategory, query);
                    startActivity(intent);
                    etSearch.setText("");
                }
                return true;
            }

        });

        pagerAdapter = new Extraactivity.VideoPagerAdapter(getSupportFragmentManager());
        videoPager.setAdapter(pagerAdapter);
        // Starts on page 1, the HomeFragment page of VideoPagerAdapter.
        videoPager.setCurrentItem(1);


        handler = new Handler();
        updateCheckRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Compares the installed versionCode with AppConfig.latestVersionCode: with
                    // updateCheck 1, installed 5 and latest 6 shows the dialog, while latest 5
                    // does not.
                    int currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

                    // isFinishing keeps the dialog off an activity that is closing, and setting
                    // AppConfig.loggingEnabled to false afterwards makes later runs skip the
                    // dialog for as long as that shared flag stays false.
                    if (!isFinishing() && AppConfig.loggingEnabled && AppConfig.updateCheck == 1 && AppConfig.latestVersionCode > currentVersionCode) {
                        showUpdateDialog();
                        AppConfig.loggingEnabled = false;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        };
        // Delayed 1500 ms after setup; a stop or destroy within that time cancels the check, and
        // nothing posts it again for this instance.
        handler.postDelayed(updateCheckRunnable, 1500);
    }


    /**
     * Opens a chooser to share a text message with this package's store link; any exception from
     * building or starting it is only logged.
     */
    private void shareApp() {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "Lyrical App");
            intent.putExtra("android.intent.extra.TEXT", "Download the App Lyrical Video Status Maker App, By using this app you create your own status video. The app link is given below:\n\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
            Log.d("Extraactivity", "shareApp: " + e);
        }
    }


    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Back first closes an open drawer and leaves the screen only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        // setContentView must come before ButterKnife.bind, which looks up views in the inflated
        // layout, and bind must come before setupViews2.
        super.onCreate(bundle);
        setContentView(R.layout.activity_other);
        ButterKnife.bind(this);
        setupViews2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees the banner and cancels a still-pending update check, so the runnable cannot show a
        // dialog after destroy.
        if (adView != null) {
            adView.destroy();
        }
        if (handler != null) {
            handler.removeCallbacks(updateCheckRunnable);
        }
    }

    /**
     * Pause and resume are forwarded to the banner so it stops and restarts its work along with
     * the activity.
     */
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

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(updateCheckRunnable);
        }
    }


    /**
     * Every tap first closes the drawer, including the tap on img_action, whose case then opens it
     * again.
     */
    @OnClick({R.id.img_action, R.id.img_mycreation, R.id.ll_mycreation, R.id.check_update, R.id.templates, R.id.homeall, R.id.favorites, R.id.ll_upload, R.id.ll_mytemplate, R.id.ll_myfavorite, R.id.ll_share, R.id.ll_rate, R.id.ll_howtouse, R.id.ll_feedback, R.id.ll_privacy})
    public void onViewClicked(View view) {
        drawerLayout.closeDrawers();

        switch (view.getId()) {
            case R.id.check_update:
                try {
                    // Uses the same version rule as the delayed check but without isFinishing or
                    // the one-shot flag: a newer latest version opens the store page, otherwise a
                    // toast says the app is current.
                    int version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    if (AppConfig.updateCheck == 1 && AppConfig.latestVersionCode > version) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    } else {
                        Toast.makeText(this, "Your app is UpToDate", Toast.LENGTH_SHORT).show();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.img_action:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.img_mycreation:
            case R.id.ll_mycreation:
                // When interstitialAd.isLoaded() is true, Makingactivity is started from onAdClosed(),
                // which also sends a new request; the return skips the direct start below.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(Extraactivity.this, Makingactivity.class);
                            startActivity(intent);
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                    return;
                }
                // With no loaded interstitial, Makingactivity opens directly and no new ad request
                // is made here.
                startActivity(new Intent(this, Makingactivity.class));
                break;

            case R.id.favorites:
            case R.id.ll_myfavorite:
                // Selecting favorites hides search, shows a fixed title, moves the pager to page
                // 0, resets the home and templates tabs to their plain icons, and shows the
                // favorites selected icon and animation.
                etSearch.setVisibility(View.GONE);
                txtTitle.setVisibility(View.VISIBLE);
                txtTitle.setText("My Favorite");
                videoPager.setCurrentItem(0);
                templates.setVisibility(View.VISIBLE);
                tempAnim.setVisibility(View.INVISIBLE);
                templatesSelect.setVisibility(View.INVISIBLE);
                homeall.setVisibility(View.VISIBLE);
                homeAnim.setVisibility(View.INVISIBLE);
                homeSelect.setVisibility(View.INVISIBLE);
                favorites.setVisibility(View.INVISIBLE);
                favoritesSelect.setVisibility(View.VISIBLE);
                favAnim.setVisibility(View.VISIBLE);
                favAnim.playAnimation();
                break;
            case R.id.templates:
            case R.id.ll_mytemplate:
                etSearch.setVisibility(View.GONE);
                txtTitle.setVisibility(View.VISIBLE);
                txtTitle.setText("My Template");
                // Page 2; a new BaseItem is posted on the default EventBus each time this case
                // runs, for whatever subscribers are registered.
                videoPager.setCurrentItem(2);
                org.greenrobot.eventbus.EventBus.getDefault().post(new BaseItem());
                favorites.setVisibility(View.VISIBLE);
                favoritesSelect.setVisibility(View.INVISIBLE);
                favAnim.setVisibility(View.INVISIBLE);
                homeall.setVisibility(View.VISIBLE);
                homeAnim.setVisibility(View.INVISIBLE);
                homeSelect.setVisibility(View.INVISIBLE);
                templates.setVisibility(View.INVISIBLE);
                templatesSelect.setVisibility(View.VISIBLE);
                tempAnim.setVisibility(View.VISIBLE);
                tempAnim.playAnimation();
                break;
            case R.id.homeall:
                // The home case reverses the title and search visibility and moves to page 1; only
                // the homeall id reaches this case.
                txtTitle.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                videoPager.setCurrentItem(1);
                templates.setVisibility(View.VISIBLE);
                templatesSelect.setVisibility(View.INVISIBLE);
                tempAnim.setVisibility(View.INVISIBLE);
                favorites.setVisibility(View.VISIBLE);
                favoritesSelect.setVisibility(View.INVISIBLE);
                favAnim.setVisibility(View.INVISIBLE);
                homeall.setVisibility(View.INVISIBLE);
                homeSelect.setVisibility(View.VISIBLE);
                homeAnim.setVisibility(View.VISIBLE);
                homeAnim.playAnimation();
                break;
            case R.id.ll_upload:
                startActivity(new Intent(this, SendActivity.class));
                break;
            case R.id.ll_share:
                shareApp();
                break;

            case R.id.ll_rate:
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            case R.id.ll_howtouse:
                startActivity(new Intent(this, HowToUseActivity.class));
                break;
            case R.id.ll_feedback:
                // Feedback and privacy return instead of break, and catch any exception from
                // startActivity, such as when no app can handle the intent, printing its stack
                // trace.
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "feedback@mail.example", null));
                    intent.putExtra("android.intent.extra.SUBJECT", "Lyrical App");
                    intent.putExtra("android.intent.extra.TEXT", "Feedback...");
                    startActivity(Intent.createChooser(intent, "Send email..."));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.ll_privacy:
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/p/privacypolicy.html")));
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
        }
    }


    /**
     * Fixed three pages in the order favorites, home, templates; the default case is unreachable
     * while getCount() returns 3.
     */
    private class VideoPagerAdapter extends FragmentPagerAdapter {

        public VideoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Builds a fragment for a position when FragmentPagerAdapter has none cached for it;
         * positions match the page indices used by the tab handlers.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FavoriteFragment();
                case 1:
                    return new HomeFragment();
                case 2:
                    return new TempleteFragment();
                default:
                    return new HomeFragment();
            }
        }


        /**
         * With this value the pager treats every page as removed whenever it rechecks positions
         * after notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE
            return -2;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
