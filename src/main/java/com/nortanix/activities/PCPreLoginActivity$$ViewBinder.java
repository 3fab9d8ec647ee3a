/*
 * Wires PCPreLoginActivity's five buttons to its click handlers through Butter Knife: bind
 * attaches debounced listeners that call the login, register, upload, Facebook and Google
 * handlers. unbind is empty because no fields are stored.
 */
package com.nortanix.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortanix.R;

public class PCPreLoginActivity$$ViewBinder<T extends com.nortanix.activities.PCPreLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids throws during bind.
    view = finder.findRequiredView(source, R.id.login_btn_login, "method 'handleLoginClicked'");
    // Debounced so a rapid second tap does not run the handler again before the listener
    // re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleLoginClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.pre_login_btn_register, "method 'handleRegisterClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleRegisterClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_upload_photo, "method 'handleUploadPhotoClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleUploadPhotoClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.pre_login_btn_facebook, "method 'handleFacebookClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleFacebookClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.pre_login_btn_google, "method 'handleGoogleClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleGoogleClicked();
      }
    });
  }

  /**
   * There is nothing to clear, because bind only sets listeners and assigns no target fields.
   */
  @Override public void unbind(T target) {
  }
}
