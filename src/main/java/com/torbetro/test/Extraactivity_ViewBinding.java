/*
 * Binds 28 fields of Extraactivity to views found under a source view, and for 15 of those views
 * also installs a click listener that forwards to target.onViewClicked(View). The constructor does
 * every lookup, cast and listener registration in one pass, keeping each clickable view in its own
 * field of this object. unbind() reverses the work, clearing the activity's view fields and
 * detaching every listener, and it may run only once per binding. The constructor must therefore
 * run before any bound field on the activity is read, and unbind() after the activity is done with
 * its views.
 */
package com.torbetro.test;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.torbetro.test.three.CustomViewPager;
import com.google.android.material.navigation.NavigationView;
import com.lyricalvideostatus.videomaker.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can later drop every reference this binding
 * created through the single unbind() call.
 */
public class Extraactivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null and uses that null to reject
   * a second unbind.
   */
  private Extraactivity target;

  /**
   * Each of the 15 view fields here holds a view that got a click listener; they exist so unbind()
   * can reach those same views and remove their listeners after the activity's fields are already
   * nulled.
   */
  private View viewImgAction;

  private View viewImgMycreation;

  private View viewLlMycreation;

  private View viewLlFeedback;

  private View viewLlPrivacy;

  private View viewCheckUpdate;

  private View viewLlUpload;

  private View viewLlShare;

  private View viewLlRate;

  private View viewFavorites;

  private View viewHomeall;

  private View viewTemplates;

  private View viewLlMytemplate;

  private View viewLlMyfavorite;

  private View viewLlHowtouse;

  /**
   * Each required view is found by id under source; a missing id, or a view of the wrong class for
   * the field, makes the ButterKnife Utils helper throw with the quoted description, so a layout
   * without any of these 28 ids cannot be bound at all.
   */
  public Extraactivity_ViewBinding(final Extraactivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are split into two calls for clickable views because the
    // untyped View is needed both for the listener and for the saved field, while castView narrows
    // it for the activity's typed field.
    view = Utils.findRequiredView(source, R.id.img_action, "field 'imgAction' and method 'onViewClicked'");
    target.imgAction = Utils.castView(view, R.id.img_action, "field 'imgAction'", ImageView.class);
    viewImgAction = view;
    // The listener captures the final target parameter rather than this.target, so it keeps
    // working, and keeps the activity reachable, until unbind() removes it; the debouncing base
    // class filters a rapid repeat click so onViewClicked is not run twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only need a typed field and no click handling use findRequiredViewAsType, which
    // finds and casts in one step and leaves nothing for unbind() to detach.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_mycreation, "field 'imgMycreation' and method 'onViewClicked'");
    target.imgMycreation = Utils.castView(view, R.id.img_mycreation, "field 'imgMycreation'", ImageView.class);
    viewImgMycreation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mycreation, "field 'llMycreation' and method 'onViewClicked'");
    target.llMycreation = Utils.castView(view, R.id.ll_mycreation, "field 'llMycreation'", LinearLayout.class);
    viewLlMycreation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    viewLlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'llPrivacy' and method 'onViewClicked'");
    target.llPrivacy = Utils.castView(view, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    viewLlPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "field 'checkUpdate' and method 'onViewClicked'");
    target.checkUpdate = Utils.castView(view, R.id.check_update, "field 'checkUpdate'", LinearLayout.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onViewClicked'");
    target.llUpload = Utils.castView(view, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    viewLlUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rate, "field 'llRate' and method 'onViewClicked'");
    target.llRate = Utils.castView(view, R.id.ll_rate, "field 'llRate'", LinearLayout.class);
    viewLlRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // navView, drawerLayout and bt are bound without listeners, so the activity must wire any
    // behaviour for them itself.
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.bt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'bt'", ImageView.class);
    // favorites, homeall and templates each come with a *Select image and a Lottie animation bound
    // right after them; only the plain image gets the click listener, the other two are
    // field-only.
    view = Utils.findRequiredView(source, R.id.favorites, "field 'favorites' and method 'onViewClicked'");
    target.favorites = Utils.castView(view, R.id.favorites, "field 'favorites'", ImageView.class);
    viewFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.favoritesSelect = Utils.findRequiredViewAsType(source, R.id.favorites_select, "field 'favoritesSelect'", ImageView.class);
    target.favAnim = Utils.findRequiredViewAsType(source, R.id.fav_anim, "field 'favAnim'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.homeall, "field 'homeall' and method 'onViewClicked'");
    target.homeall = Utils.castView(view, R.id.homeall, "field 'homeall'", ImageView.class);
    viewHomeall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.homeSelect = Utils.findRequiredViewAsType(source, R.id.home_select, "field 'homeSelect'", ImageView.class);
    target.homeAnim = Utils.findRequiredViewAsType(source, R.id.home_anim, "field 'homeAnim'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.templates, "field 'templates' and method 'onViewClicked'");
    target.templates = Utils.castView(view, R.id.templates, "field 'templates'", ImageView.class);
    viewTemplates = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.templatesSelect = Utils.findRequiredViewAsType(source, R.id.templates_select, "field 'templatesSelect'", ImageView.class);
    target.tempAnim = Utils.findRequiredViewAsType(source, R.id.temp_anim, "field 'tempAnim'", LottieAnimationView.class);
    // videoPager must be a CustomViewPager in the layout, otherwise the cast fails here.
    target.videoPager = Utils.findRequiredViewAsType(source, R.id.videoPager, "field 'videoPager'", CustomViewPager.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_mytemplate, "field 'llMytemplate' and method 'onViewClicked'");
    target.llMytemplate = Utils.castView(view, R.id.ll_mytemplate, "field 'llMytemplate'", LinearLayout.class);
    viewLlMytemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myfavorite, "field 'llMyfavorite' and method 'onViewClicked'");
    target.llMyfavorite = Utils.castView(view, R.id.ll_myfavorite, "field 'llMyfavorite'", LinearLayout.class);
    viewLlMyfavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_howtouse, "field 'llHowtouse' and method 'onViewClicked'");
    target.llHowtouse = Utils.castView(view, R.id.ll_howtouse, "field 'llHowtouse'", LinearLayout.class);
    viewLlHowtouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Calling unbind() a second time throws IllegalStateException, because the first call leaves
   * this.target null.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and this.target cleared before any field is touched, so the
    // binding is marked spent even if a later step throws.
    Extraactivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 28 activity fields stops the activity from holding the view tree after
    // unbinding; any later read of these fields in the activity yields null.
    target.imgAction = null;
    target.etSearch = null;
    target.imgMycreation = null;
    target.llMycreation = null;
    target.llFeedback = null;
    target.llPrivacy = null;
    target.checkUpdate = null;
    target.llUpload = null;
    target.llShare = null;
    target.llRate = null;
    target.navView = null;
    target.drawerLayout = null;
    target.bt = null;
    target.favorites = null;
    target.favoritesSelect = null;
    target.favAnim = null;
    target.homeall = null;
    target.homeSelect = null;
    target.homeAnim = null;
    target.templates = null;
    target.templatesSelect = null;
    target.tempAnim = null;
    target.videoPager = null;
    target.txtTitle = null;
    target.toolbar = null;
    target.llMytemplate = null;
    target.llMyfavorite = null;
    target.llHowtouse = null;

    // Each setOnClickListener(null) drops the anonymous listener that captured target, so no click
    // can reach onViewClicked after unbind; the saved view reference is then cleared as well.
    viewImgAction.setOnClickListener(null);
    viewImgAction = null;
    viewImgMycreation.setOnClickListener(null);
    viewImgMycreation = null;
    viewLlMycreation.setOnClickListener(null);
    viewLlMycreation = null;
    viewLlFeedback.setOnClickListener(null);
    viewLlFeedback = null;
    viewLlPrivacy.setOnClickListener(null);
    viewLlPrivacy = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewLlUpload.setOnClickListener(null);
    viewLlUpload = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewLlRate.setOnClickListener(null);
    viewLlRate = null;
    viewFavorites.setOnClickListener(null);
    viewFavorites = null;
    viewHomeall.setOnClickListener(null);
    viewHomeall = null;
    viewTemplates.setOnClickListener(null);
    viewTemplates = null;
    viewLlMytemplate.setOnClickListener(null);
    viewLlMytemplate = null;
    viewLlMyfavorite.setOnClickListener(null);
    viewLlMyfavorite = null;
    viewLlHowtouse.setOnClickListener(null);
    viewLlHowtouse = null;
  }
}
