/*
 * Binds the login screen's views for ButterKnife. bind finds each view by id in source, assigns
 * the login and password fields on the target, and attaches click listeners that call the
 * activity's handler methods. unbind clears the two fields again.
 */
package com.nortanix.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortanix.R;

public class PCLoginActivity$$ViewBinder<T extends PCLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error that ButterKnife raises when
    // the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.login_et_login, "field 'editTextLogin'");
    target.editTextLogin = finder.castView(view, R.id.login_et_login, "field 'editTextLogin'");
    view = finder.findRequiredView(source, R.id.login_et_password, "field 'editTextPassword'");
    target.editTextPassword = finder.castView(view, R.id.login_et_password, "field 'editTextPassword'");
    view = finder.findRequiredView(source, R.id.login_btn_login, "method 'handleLoginClicked'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on a button does not run its handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleLoginClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_terms, "method 'handleTermsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleTermsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_facebook, "method 'handleLoginFacebookClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleLoginFacebookClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_google, "method 'handleLoginGoogleClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleLoginGoogleClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_register, "method 'handleRegisterClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleRegisterClicked();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay set on the views and keep a
   * reference to the target.
   */
  @Override public void unbind(T target) {
    target.editTextLogin = null;
    target.editTextPassword = null;
  }
}
