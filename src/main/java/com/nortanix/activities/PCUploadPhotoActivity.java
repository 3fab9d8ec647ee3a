/*
 * Shows a captured photo and lets the user pick a category fetched from the server. It then
 * uploads the photo as PNG bytes to that category, or saves a copy to the gallery. start passes
 * the file Uri as intent data, and onCreate binds the views, reads that Uri, shows the image and
 * starts the category request. Both network calls run on getSchedulerInstance, deliver results on
 * the main thread, and are added to the inherited subscriptions collection. The category list and
 * the chosen category are state shared by the request callback, the chooser dialog and the confirm
 * step.
 */
package com.nortanix.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortanix.R;
import com.nortanix.data.impl.PCApiClient;
import com.nortanix.data.model.PCApiError;
import com.nortanix.data.model.response.GetCategoriesResponse;
import com.nortanix.data.model.response.GetCategoriesResponse.GetCategoriesResponseItem;
import com.nortanix.utils.PCStorageManager;
import com.nortanix.utils.PCUIUtils;
import com.nortanix.utils.PCUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PCUploadPhotoActivity extends PCBaseActivity {

    @Bind(R.id.upload_photo_iv)
    ImageView imageView;
    @Bind(R.id.upload_photo_choose_category)
    Button buttonChooseCategory;

    private Observable<GetCategoriesResponse> categoriesObservable;
    /**
     * Starts empty and is replaced whole when the categories response arrives; until then the
     * chooser dialog has no items.
     */
    private List<GetCategoriesResponseItem> categories = new ArrayList<>();
    /**
     * Stays null until a pick is made in the dialog; onConfirmClicked uses null to block the
     * upload.
     */
    private GetCategoriesResponseItem categoryChosen;
    private Uri uri;
    private Observable<ResponseBody> uploadObservable;

    public static void start(Context context, Uri fileUri) {
        Intent intent = new Intent(context, PCUploadPhotoActivity.class);
        intent.setData(fileUri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcupload_photo);
        ButterKnife.bind(this);

        // Must be read before setupView and uploadPhoto, which both use it; start is what puts it
        // into the intent.
        uri = getIntent().getData();

        setupView();
        retrieveData();
    }

    @OnClick(R.id.upload_photo_choose_category)
    public void onChooseCategoryClicked() {
        // The listener's which is used directly as an index into categories, so items must keep
        // the list's order; for example, picking the second entry gives which 1 and
        // categories.get(1).
        String[] items = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            items[i] = categories.get(i).getName();
        }
        PCUIUtils.showChooseCategoryDialog(this, items, new PCUIUtils.ChooseCategoryListener() {
            @Override
            public void onCategoryChosen(int which) {
                categoryChosen = categories.get(which);
                buttonChooseCategory.setText(categoryChosen.getName());
            }
        });
    }

    @OnClick(R.id.upload_photo_confirm)
    public void onConfirmClicked() {
        // Without a category the upload path is never reached, because the endpoint needs the
        // category id in its URL.
        if (categoryChosen == null) {
            showMessage(R.string.please_select);
        } else {
            uploadPhoto();
        }
    }

    @OnClick(R.id.upload_photo_save_locally)
    public void onSaveLocallyClicked() {
        PCStorageManager.addImageToGallery(this.getApplicationContext(), PCStorageManager.getImage(this.getApplicationContext()).getPath(), "image/png");
        showMessage(R.string.saved_locally);
    }

    @OnClick(R.id.upload_photo_discard)
    public void onDiscardClicked() {
        finish();
    }

    @OnClick(R.id.tv_terms)
    public void handleTermsClicked() {
        openTermsAndConditions();
    }

    private void setupView() {
        PCUtils.showImage(imageView, new File(uri.getPath()));
    }

    private void retrieveData() {
        showProgress(R.string.loading);
        categoriesObservable = PCApiClient.getInstance().getCategories();
        subscriptions.add(categoriesObservable
                .subscribeOn(getSchedulerInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetCategoriesResponse>() {
                    // hideProgress is called in both onNext and onCompleted, and onError also
                    // hides it, because after a request ends only one of the completion or error
                    // paths runs.
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        // A failed fetch leaves categories empty, so the chooser shows nothing and
                        // confirm stops at the category check.
                        showMessage(R.string.problems_with_connection);
                    }

                    @Override
                    public void onNext(GetCategoriesResponse response) {
                        hideProgress();
                        onItemsReceived(response.getCategories());
                    }
                }));
    }

    private void onItemsReceived(List<GetCategoriesResponseItem> itemsReceived) {
        categories = itemsReceived;
    }

    private void uploadPhoto() {
        // A null result means the bytes could not be read; then nothing is shown and no request is
        // made.
        byte[] data = PCStorageManager.getBytes(getApplicationContext(), uri);
        if (data != null) {
            showProgress(R.string.uploading);
            // The bytes are sent as a raw image/png body, which matches the interface overload
            // that takes a RequestBody. The id goes into the path, so id 12 becomes the string
            // "12".
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), data);
            uploadObservable = PCApiClient.getInstance().uploadImage(requestBody, String.valueOf(categoryChosen.getId()));
            subscriptions.add(uploadObservable
                    .subscribeOn(getSchedulerInstance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            // An HTTP error with a parsable body shows the server's message; any
                            // other error shows the connection message.
                            if (e instanceof HttpException) {
                                HttpException exception = (HttpException) e;
                                PCApiError responseError = PCUtils.parseError(exception);
                                if (responseError != null) {
                                    showMessage(responseError.getMsg());
                                } else {
                                    showMessage(R.string.problems_with_connection);
                                }
                            } else {
                                showMessage(R.string.problems_with_connection);
                            }
                        }

                        @Override
                        public void onNext(ResponseBody response) {
                            hideProgress();
                            // Any successful response closes the screen; the body is not
                            // inspected.
                            finish();
                        }
                    }));
        }
    }
}
