/*
 * Abstract base for screens that let the user supply a photo. A dialog offers camera or album,
 * permission checks request whatever is missing, and a granted request resumes the action that
 * asked for it. The picked or captured image is then opened in the Adobe image editor. When the
 * editor returns, its output is copied into internal storage through PCStorageManager and then
 * read back. The stored file is either handed to PCMainActivity for later, when no user is logged
 * in, or passed straight to the upload screen. photoUri links the camera launch to its result and
 * survives recreation through the saved instance state.
 */
package com.nortanix.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.nortanix.R;
import com.nortanix.utils.PCStorageManager;
import com.nortanix.utils.PCUserManager;

import java.io.File;

public abstract class PCBaseUploadPhotoActivity extends PCSocialLoginActivity {

    // ----------------------------------------------------------------------------
    // region ----------------------------CONST VALUES------------------------------
    // ----------------------------------------------------------------------------
    public static final int CHOOSE_IMAGE_FROM_GALLERY_REQUEST_CODE = 10;
    public static final int TAKE_PHOTO_REQUEST_CODE = 11;
    public static final int CREATIVE_CLOUD_REQUEST_CODE = 13;

    /**
     * Permission request codes; the two storage codes ask for the same permissions but record
     * whether picking or taking a photo should resume once they are granted.
     */
    public static final int WRITE_STORAGE_PICK_PHOTO_REQUEST_CODE = 22;
    public static final int WRITE_STORAGE_TAKE_PHOTO_REQUEST_CODE = 23;
    public static final int PERMISSION_TAKE_PHOTO_REQUEST_CODE = 24;

    private PCStorageManager fileStorageManager;
    /**
     * Set before the camera starts and read when TAKE_PHOTO_REQUEST_CODE returns, because the
     * camera result carries no URI when EXTRA_OUTPUT is given. Kept in the saved state, as the
     * activity may be recreated while the camera app is in front.
     */
    private Uri photoUri;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate rather than at the field, because getString needs the activity's
        // context, which is attached only after construction.
        fileStorageManager = new PCStorageManager(this, getString(R.string.app_name));
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    // ----------------------------------------------------------------------------
    // region -------------------------------ACTIVITY FOR RESULT--------------------
    // ----------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each case acts only on RESULT_OK, so a cancelled picker, camera or editor does nothing
        // here. Every result, including codes not listed, is then passed to the superclass after
        // the switch.
        switch(requestCode) {
            case CHOOSE_IMAGE_FROM_GALLERY_REQUEST_CODE: {
                if (resultCode == Activity.RESULT_OK) {
                    // The chooser returns the selected image's URI in the data intent, whether the
                    // user went through GET_CONTENT or PICK.
                    final Uri selectedImage = data.getData();
                    startCreativeCloudEditor(selectedImage);
                }
                break;
            }
            case TAKE_PHOTO_REQUEST_CODE: {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result is not read for a URI; the location chosen before launch,
                    // possibly restored from saved state, is used instead.
                    startCreativeCloudEditor(photoUri);
                }
                break;
            }
            case CREATIVE_CLOUD_REQUEST_CODE: {
                if (resultCode == Activity.RESULT_OK) {
                    final Uri imageUri = data.getParcelableExtra(AdobeImageIntent.EXTRA_OUTPUT_URI);
                    // The editor's output is copied first, and getImage then reads the stored file
                    // back, so these two calls must stay in this order.
                    PCStorageManager.storeIntoInternalStorage(this, imageUri);
                    final File image = PCStorageManager.getImage(this);
                    // With no logged-in user, the file URI is only stored on PCMainActivity; with
                    // one, the upload screen opens at once.
                    if (!PCUserManager.isLoggedIn(this.getApplicationContext())) {
                        PCMainActivity.setUriToOpenEditor(Uri.fromFile(image));
                    } else {
                        PCUploadPhotoActivity.start(this, Uri.fromFile(image));
                    }
                }
                break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    // endregion
    // ----------------------------------------------------------------------------
    // region -------------------------------PERMISSIONS STUFF----------------------
    // ----------------------------------------------------------------------------
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the first grant result decides the outcome, and a grant resumes the action mapped
        // to the request code without any further permission check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case WRITE_STORAGE_PICK_PHOTO_REQUEST_CODE:
                    pickPhotoClicked();
                    break;
                case WRITE_STORAGE_TAKE_PHOTO_REQUEST_CODE:
                    takePhotoClicked();
                    break;
                case PERMISSION_TAKE_PHOTO_REQUEST_CODE:
                    takePhotoClicked();
                    break;
            }

        } else {
            // A denial, or an empty result array from an interrupted request, shows the permission
            // message and reaches the superclass. A grant never reaches the superclass.
            showMessage(R.string.needs_permission);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    // endregion

    // ----------------------------------------------------------------------------
    // region -------------------------------UPLOAD PROCEDURE STUFF-----------------
    // ----------------------------------------------------------------------------

    protected void showUploadActionDialog() {
        // The list order must match onClick below: index 0 is the camera and index 1 is the album.
        final String[] items = {getString(R.string.camera), getString(R.string.album)};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if(item == 0) {
                    onTakePhotoClicked();
                } else if (item == 1) {
                    onPickPhotoClicked();
                }
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The camera permission is checked first and storage second; each missing one is requested on
     * its own with a different code, so at most one request is in flight from here.
     */
    private void onTakePhotoClicked(){
        if (hasCameraPermission()) {
            if (fileStorageManager.hasStoragePermission()) {
                takePhotoClicked();
            } else {
                ActivityCompat.requestPermissions(this, PCStorageManager.WRITE_STORAGE_PERM, WRITE_STORAGE_TAKE_PHOTO_REQUEST_CODE);
            }
        } else {
            final String[] perm = new String[] {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this, perm, PERMISSION_TAKE_PHOTO_REQUEST_CODE);
        }
    }

    private void onPickPhotoClicked() {
        if (fileStorageManager.hasStoragePermission()) {
            pickPhotoClicked();
        } else {
            ActivityCompat.requestPermissions(this, PCStorageManager.WRITE_STORAGE_PERM, WRITE_STORAGE_PICK_PHOTO_REQUEST_CODE);
        }
    }

    private void takePhotoClicked() {
        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can take pictures, and that case only shows the
        // no_app message.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            final File externalPhotoFile = fileStorageManager.createImageFile(false);
            // If no image file could be created, the method returns silently without a message or
            // a camera launch.
            if (externalPhotoFile != null) {
                // photoUri is set before the camera starts, so both onSaveInstanceState and the
                // TAKE_PHOTO result handler can see it.
                photoUri = fileStorageManager.getUriForFile(externalPhotoFile);
                // The camera runs in another app, so it needs access granted to this URI to write
                // the photo into it.
                fileStorageManager.grantAccessToContent(takePictureIntent, photoUri);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, TAKE_PHOTO_REQUEST_CODE);
            }
        } else {
            showMessage(R.string.no_app);
        }
    }

    private void pickPhotoClicked() {
        final Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // Both the GET_CONTENT intent and the extra PICK intent offered through
        // EXTRA_INITIAL_INTENTS are limited to PNG images.
        getIntent.setType("image/png");
        final Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/png");
        final Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.select_image));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
        // Only the chooser is checked for a handler, not the two intents inside it.
        if (chooserIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(chooserIntent, CHOOSE_IMAGE_FROM_GALLERY_REQUEST_CODE);
        } else {
            showMessage(R.string.no_app);
        }
    }
    // endregion

    // ----------------------------------------------------------------------------
    // region --------------------------------CREATIVE CLOUD STUFF------------------
    // ----------------------------------------------------------------------------
    private void startCreativeCloudEditor(final Uri uri) {
        final ToolsFactory.Tools[] mTools = new ToolsFactory.Tools[] {
                ToolsFactory.Tools.ENHANCE, ToolsFactory.Tools.EFFECTS,
                ToolsFactory.Tools.CROP, ToolsFactory.Tools.ADJUST,
                ToolsFactory.Tools.SHARPNESS, ToolsFactory.Tools.FOCUS,
                ToolsFactory.Tools.VIGNETTE, ToolsFactory.Tools.ORIENTATION,
                ToolsFactory.Tools.BLEMISH, ToolsFactory.Tools.BLUR,
                ToolsFactory.Tools.REDEYE, ToolsFactory.Tools.WHITEN,
                ToolsFactory.Tools.PERSPECTIVE
        };

        // The editor is asked for PNG output with the tools listed above; its result comes back
        // under CREATIVE_CLOUD_REQUEST_CODE with the edited image under EXTRA_OUTPUT_URI.
        final Intent imageEditorIntent = new AdobeImageIntent.Builder(this)
                .setData(uri)
                .withOutputFormat(Bitmap.CompressFormat.PNG)
                .withToolList(mTools)
                .disableUserLogin()
                .build();
        startActivityForResult(imageEditorIntent, CREATIVE_CLOUD_REQUEST_CODE);
    }
    // endregion

    // ----------------------------------------------------------------------------
    // region ------------------------------CAMERA STUFF----------------------------
    // ----------------------------------------------------------------------------
    public boolean hasCameraPermission() {
        // checkSelfPermission returns only GRANTED or DENIED, so "not denied" here means the same
        // as "granted".
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_DENIED;

    }
    // endregion
}
