/*
 * Connects PCMainActivity's layout views to its fields and click handlers through Butter Knife.
 * bind looks up each required view in the source and casts it into the matching field on the
 * target. For clickable views it also installs a debounced listener that forwards to the
 * activity's handler method. unbind later nulls the stored fields so the activity no longer holds
 * those views. bind must run after the content view is set, because every lookup is required.
 */
package com.nortanix.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortanix.R;

public class PCMainActivity$$ViewBinder<T extends com.nortanix.activities.PCMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted description
    // names the field in that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.buy_btn_one, "field 'buttonOne'");
    target.buttonOne = finder.castView(view, R.id.buy_btn_one, "field 'buttonOne'");
    view = finder.findRequiredView(source, R.id.buy_btn_two, "field 'buttonTwo'");
    target.buttonTwo = finder.castView(view, R.id.buy_btn_two, "field 'buttonTwo'");
    view = finder.findRequiredView(source, R.id.buy_btn_three, "field 'buttonThree'");
    target.buttonThree = finder.castView(view, R.id.buy_btn_three, "field 'buttonThree'");
    view = finder.findRequiredView(source, R.id.buy_btn_four, "field 'buttonFour'");
    target.buttonFour = finder.castView(view, R.id.buy_btn_four, "field 'buttonFour'");
    view = finder.findRequiredView(source, R.id.buy_btn_five, "field 'buttonFive'");
    target.buttonFive = finder.castView(view, R.id.buy_btn_five, "field 'buttonFive'");
    view = finder.findRequiredView(source, R.id.main_tv_name, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.main_tv_name, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.main_tv_entries, "field 'textViewEntries'");
    target.textViewEntries = finder.castView(view, R.id.main_tv_entries, "field 'textViewEntries'");
    // This view is both the coupon field and a click target, so its description names both, and it
    // gets a listener right after the cast.
    view = finder.findRequiredView(source, R.id.main_btn_coupon, "field 'buttonCoupon' and method 'handleCouponClicked'");
    target.buttonCoupon = finder.castView(view, R.id.main_btn_coupon, "field 'buttonCoupon'");
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleCouponClicked();
      }
    });
    // Views bound only to a method are looked up for their listener but never stored on the
    // target.
    view = finder.findRequiredView(source, R.id.main_btn_upload_photo, "method 'handleUploadClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleUploadClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.main_btn_logout, "method 'handleLogoutClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleLogoutClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.main_btn_share, "method 'handleShareClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleShareClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_terms, "method 'handleTermsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleTermsClicked();
      }
    });
  }

  /**
   * Only the fields assigned in bind are cleared; the listeners already attached to the views stay
   * in place.
   */
  @Override public void unbind(T target) {
    target.buttonOne = null;
    target.buttonTwo = null;
    target.buttonThree = null;
    target.buttonFour = null;
    target.buttonFive = null;
    target.textViewName = null;
    target.textViewEntries = null;
    target.buttonCoupon = null;
  }
}
