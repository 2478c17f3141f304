/*
 * Binds MainActivity's views by id and routes their clicks, which ButterKnife.bind uses for this
 * class. The constructor looks up each required view, assigns the annotated fields and sets a
 * debouncing click listener that forwards to onViewClicked. The View fields keep the clicked views
 * so unbind can clear their listeners; unbind also nulls the activity fields and can run only
 * once.
 */
package com.symelia.plus;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View facebookView;
  private View twitterView;
  private View instagramView;
  private View whatsappView;
  private View playStoreView;
  private View losView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field in that error.
    target.rv_tv_vertical = Utils.findRequiredViewAsType(source, R.id.rv_tv_vertical, "field 'rv_tv_vertical'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_facebook, "field 'img_facebook' and method 'onViewClicked'");
    target.img_facebook = Utils.castView(view, R.id.img_facebook, "field 'img_facebook'", ImageView.class);
    facebookView = view;
    // The debouncing listener drops further clicks until the main thread's next turn, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_twitter, "field 'img_twitter' and method 'onViewClicked'");
    target.img_twitter = Utils.castView(view, R.id.img_twitter, "field 'img_twitter'", ImageView.class);
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_instagram, "field 'img_instagram' and method 'onViewClicked'");
    target.img_instagram = Utils.castView(view, R.id.img_instagram, "field 'img_instagram'", ImageView.class);
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_whatsapp, "field 'img_whatsapp' and method 'onViewClicked'");
    target.img_whatsapp = Utils.castView(view, R.id.img_whatsapp, "field 'img_whatsapp'", ImageView.class);
    whatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_store, "field 'play_store' and method 'onViewClicked'");
    target.play_store = Utils.castView(view, R.id.play_store, "field 'play_store'", ImageView.class);
    playStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound for this id; MainActivity has no field for it.
    view = Utils.findRequiredView(source, R.id.img_los_view, "method 'onViewClicked'");
    losView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_tv_vertical = null;
    target.img_facebook = null;
    target.img_twitter = null;
    target.img_instagram = null;
    target.img_whatsapp = null;
    target.play_store = null;

    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    whatsappView.setOnClickListener(null);
    whatsappView = null;
    playStoreView.setOnClickListener(null);
    playStoreView = null;
    losView.setOnClickListener(null);
    losView = null;
  }
}
