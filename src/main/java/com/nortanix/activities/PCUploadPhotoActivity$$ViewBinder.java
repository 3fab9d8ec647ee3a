/*
 * Connects PCUploadPhotoActivity to its layout. bind looks up each view by id, stores the image
 * view and the category button in the target's fields, and attaches click listeners to five views
 * that call the matching target methods; unbind later nulls the two stored fields. bind must run
 * after the layout is set, because every lookup is required.
 */
package com.nortanix.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortanix.R;

public class PCUploadPhotoActivity$$ViewBinder<T extends PCUploadPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.upload_photo_iv, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.upload_photo_iv, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.upload_photo_choose_category, "field 'buttonChooseCategory' and method 'onChooseCategoryClicked'");
    target.buttonChooseCategory = finder.castView(view, R.id.upload_photo_choose_category, "field 'buttonChooseCategory'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChooseCategoryClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.upload_photo_confirm, "method 'onConfirmClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.upload_photo_save_locally, "method 'onSaveLocallyClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveLocallyClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.upload_photo_discard, "method 'onDiscardClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDiscardClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_terms, "method 'handleTermsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleTermsClicked();
      }
    });
  }

  /**
   * Only the two view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.buttonChooseCategory = null;
  }
}
