/*
 * Binds PCStripeActivity's card input widget into its field and routes clicks on the done button,
 * filtered by DebouncingOnClickListener, to handleDoneClicked. unbind clears only the widget
 * field.
 */
package com.nortanix.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortanix.R;

public class PCStripeActivity$$ViewBinder<T extends PCStripeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_input_widget, "field 'cardInputWidget'");
    target.cardInputWidget = finder.castView(view, R.id.card_input_widget, "field 'cardInputWidget'");
    // The done button is looked up only to attach its listener and is not stored.
    view = finder.findRequiredView(source, R.id.stripe_btn_done, "method 'handleDoneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleDoneClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cardInputWidget = null;
  }
}
