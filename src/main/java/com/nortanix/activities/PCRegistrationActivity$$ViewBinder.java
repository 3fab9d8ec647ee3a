/*
 * Connects PCRegistrationActivity's layout to its fields and click handlers. bind looks up each
 * view by id in source, casts it into the matching field of target, and attaches listeners that
 * call the activity's handler methods. unbind clears the same eight fields. bind has to run before
 * any handler or field is used, because the activity reads these fields directly.
 */
package com.nortanix.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortanix.R;

public class PCRegistrationActivity$$ViewBinder<T extends PCRegistrationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent. A layout missing
    // any of these views therefore breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.registration_et_username, "field 'editTextUsername'");
    target.editTextUsername = finder.castView(view, R.id.registration_et_username, "field 'editTextUsername'");
    view = finder.findRequiredView(source, R.id.registration_et_password, "field 'editTextPassword'");
    target.editTextPassword = finder.castView(view, R.id.registration_et_password, "field 'editTextPassword'");
    view = finder.findRequiredView(source, R.id.registration_et_name, "field 'editTextName'");
    target.editTextName = finder.castView(view, R.id.registration_et_name, "field 'editTextName'");
    view = finder.findRequiredView(source, R.id.registration_et_surname, "field 'editTextSurname'");
    target.editTextSurname = finder.castView(view, R.id.registration_et_surname, "field 'editTextSurname'");
    view = finder.findRequiredView(source, R.id.registration_et_email, "field 'editTextEmail'");
    target.editTextEmail = finder.castView(view, R.id.registration_et_email, "field 'editTextEmail'");
    view = finder.findRequiredView(source, R.id.registration_tv_date_of_birth, "field 'textViewDateOfBirth' and method 'handleDateOfBirthClicked'");
    target.textViewDateOfBirth = finder.castView(view, R.id.registration_tv_date_of_birth, "field 'textViewDateOfBirth'");
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap opens the date picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleDateOfBirthClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.registration_tv_country, "field 'textViewCountry' and method 'handleCountryClicked'");
    target.textViewCountry = finder.castView(view, R.id.registration_tv_country, "field 'textViewCountry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleCountryClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.registration_switch_accept_terms, "field 'switchTerms'");
    target.switchTerms = finder.castView(view, R.id.registration_switch_accept_terms, "field 'switchTerms'");
    // The confirm button and the terms text are looked up only to attach listeners. Neither is
    // stored in a field, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.registration_btn_confirm, "method 'handleRegisterClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleRegisterClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_terms, "method 'handleTermsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleTermsClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editTextUsername = null;
    target.editTextPassword = null;
    target.editTextName = null;
    target.editTextSurname = null;
    target.editTextEmail = null;
    target.textViewDateOfBirth = null;
    target.textViewCountry = null;
    target.switchTerms = null;
  }
}
