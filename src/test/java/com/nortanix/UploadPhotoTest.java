/*
 * Exercises the photo flow from pick to upload: a dialog offers camera (row 0) or album (row 1),
 * the picked image goes through the editor, and the edited file opens the upload screen. Device
 * apps are faked with resolve info, and each outside screen is answered through receiveResult with
 * the extras that screen returns. The upload screen loads categories behind a progress dialog
 * before it can be used, and a successful upload spends an entry on the server account, which is
 * why some tests buy one first.
 */
package com.nortanix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ImageView;

import com.nortanix.activities.PCMainActivity;
import com.nortanix.activities.PCPreLoginActivity;
import com.nortanix.activities.PCUploadPhotoActivity;
import com.nortanix.server.PCApiServer;
import com.nortanix.utils.PCStorageManager;
import com.nortanix.utils.PCUserManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Uploading a photo (J9), saving it locally or discarding it (J10), and uploading before login (J11). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadPhotoTest extends AppTestBase {

    /**
     * A 4×4 RGB PNG in the cache dir; two calls with the same name write the same file.
     */
    private static File png(String name) throws IOException {
        File file = new File(app().getCacheDir(), name);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Makes the device able to handle the intent's action, as a gallery or camera app would. */
    private static void installAppFor(String action) {
        // Only packageName and name are set, which the tests show is enough for the intent to
        // resolve to an activity.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.device";
        info.activityInfo.name = "com.example.device.App";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    private static void chooseItem(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        settle();
    }

    /** Album, the picked photo, then the editor's answer; returns the edited photo's bytes. */
    private static byte[] pickAndEdit(Activity activity, int uploadButton) throws IOException {
        // Storage permission is granted and a chooser handler installed before the click, so the
        // album path starts its chooser.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        installAppFor(Intent.ACTION_CHOOSER);
        click(activity, uploadButton);
        chooseItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.fromFile(png("picked.png"));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        // The editor must open on the picked file; its answer carries the edited file in
        // "extra-output-uri", and that file's bytes are what the upload must send.
        assertEquals(picked, editor.getData());
        File edited = png("edited.png");
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("extra-output-uri", Uri.fromFile(edited)));
        return Files.readAllBytes(edited.toPath());
    }

    private static ActivityController<PCUploadPhotoActivity> startUpload(Intent intent, int category) {
        ActivityController<PCUploadPhotoActivity> controller = controller(PCUploadPhotoActivity.class, intent);
        PCUploadPhotoActivity activity = controller.get();
        // The latest dialog right after start is the progress dialog shown while categories load;
        // once it hides, the category list can be opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the categories", () -> !progress.isShowing());
        // A negative category leaves the choice empty, as uploadFromAlbum needs in order to see
        // please_select.
        if (category >= 0) {
            click(activity, R.id.upload_photo_choose_category);
            chooseItem(category);
        }
        return controller;
    }

    @Test
    public void uploadFromAlbum() throws IOException {
        PCApiServer.Account account = logInNewAccount();
        buyEntries(1);
        PCMainActivity main = start(PCMainActivity.class);
        byte[] edited = pickAndEdit(main, R.id.main_btn_upload_photo);

        // The intent main started is fed to the upload screen, so it opens on the edited photo.
        PCUploadPhotoActivity upload = startUpload(nextStarted(PCUploadPhotoActivity.class), -1).get();
        ImageView imageView = view(upload, R.id.upload_photo_iv);
        // The image is not set at once; the check waits until a bitmap has been placed in the
        // view.
        waitFor("the photo", () -> imageView.getDrawable() instanceof BitmapDrawable);
        click(upload, R.id.upload_photo_confirm);
        waitForText(upload, R.string.please_select);

        click(upload, R.id.upload_photo_choose_category);
        chooseItem(1);
        assertEquals("People", ((Button) view(upload, R.id.upload_photo_choose_category)).getText().toString());
        click(upload, R.id.upload_photo_confirm);
        waitFor("the upload", upload::isFinishing);
        // The server must hold the edited bytes unchanged under 2 in account.uploads, and the one
        // bought entry must be spent.
        assertArrayEquals(edited, account.uploads.get(2).get(0));
        assertEquals(0, account.entries);
    }

    @Test
    public void cameraNeedsPermissionAndACameraApp() {
        logInNewAccount();
        ActivityController<PCMainActivity> controller = controller(PCMainActivity.class);
        PCMainActivity main = controller.get();
        click(main, R.id.main_btn_upload_photo);
        chooseItem(0);
        // The permission answer is delivered directly as a denial, without any system dialog.
        main.onRequestPermissionsResult(PCMainActivity.PERMISSION_TAKE_PHOTO_REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        waitForText(main, R.string.needs_permission);

        // Once granted, the camera choice no longer asks; with no app handling
        // ACTION_IMAGE_CAPTURE the screen says no_app instead.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitForNoMessage(main);
        click(main, R.id.main_btn_upload_photo);
        chooseItem(0);
        waitForText(main, R.string.no_app);

        installAppFor(MediaStore.ACTION_IMAGE_CAPTURE);
        click(main, R.id.main_btn_upload_photo);
        chooseItem(0);
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The regex cuts everything after the last slash, so only the provider authority and
        // folder are checked, not the generated file name.
        assertEquals("content://com.nortanix.fileprovider/pictures/Photo%20Contest/", output.toString().replaceAll("[^/]*$", ""));

        // The result reaches a recreated activity, so the output URI must survive recreation for
        // the editor to open on it.
        controller.recreate();
        shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals("the editor opens on the photo", output, shadowOf(controller.get()).getNextStartedActivity().getData());
    }

    @Test
    public void leavingDuringUploadCancelsIt() throws IOException {
        logInNewAccount();
        buyEntries(1);
        Set<Thread> before = backgroundThreads();
        // A photo with category row 0 already chosen, so confirm goes straight to the upload.
        ActivityController<PCUploadPhotoActivity> upload = startUpload(new Intent(app(), PCUploadPhotoActivity.class).setData(Uri.fromFile(png("photo.png"))), 0);
        destroyBeforeAnswers(before, () -> {
            click(upload.get(), R.id.upload_photo_confirm);
            return upload;
        });
        // The upload's later answer must not finish the destroyed screen.
        assertFalse(upload.get().isFinishing());
    }

    @Test
    public void refusedUploadShowsTheServersMessage() throws IOException {
        logInNewAccount();
        // No entries were bought, so the server refuses and its message is shown as it is.
        Intent intent = new Intent(app(), PCUploadPhotoActivity.class).setData(Uri.fromFile(png("photo.png")));
        PCUploadPhotoActivity upload = startUpload(intent, 0).get();
        click(upload, R.id.upload_photo_confirm);
        waitForText(upload, "You have no entries left.");
    }

    @Test
    public void saveLocallyAndDiscard() throws IOException {
        logInNewAccount();
        File image = PCStorageManager.getImage(app());
        // The photo is placed at the app's own image path before the screen opens on it.
        Files.copy(png("photo.png").toPath(), image.toPath());
        PCUploadPhotoActivity upload = startUpload(new Intent(app(), PCUploadPhotoActivity.class).setData(Uri.fromFile(image)), -1).get();

        click(upload, R.id.upload_photo_save_locally);
        waitForText(upload, R.string.saved_locally);
        // The gallery is searched for a PNG row, whose bytes must match the saved photo.
        try (Cursor gallery = app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.MIME_TYPE + " = ?", new String[]{"image/png"}, null)) {
            assertTrue(gallery.moveToFirst());
            Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getLong(0));
            assertArrayEquals(Files.readAllBytes(image.toPath()), PCStorageManager.getBytes(app(), saved));
        }

        click(upload, R.id.upload_photo_discard);
        // Discard closes the screen at once, with no wait.
        assertTrue(upload.isFinishing());
    }

    @Test
    public void photoEditedBeforeLoginOpensAfterLogin() throws IOException {
        PCPreLoginActivity preLogin = start(PCPreLoginActivity.class);
        byte[] edited = pickAndEdit(preLogin, R.id.login_btn_upload_photo);
        // Before login the edited photo starts no upload screen; it is kept at the storage image
        // path, where main picks it up after login.
        assertNull(shadowOf(preLogin).getNextStartedActivity());

        logInNewAccount();
        start(PCMainActivity.class);
        Intent upload = nextStarted(PCUploadPhotoActivity.class);
        assertArrayEquals(edited, Files.readAllBytes(new File(upload.getData().getPath()).toPath()));
        assertEquals(PCStorageManager.getImage(app()).getPath(), upload.getData().getPath());
        assertTrue(PCUserManager.isLoggedIn(app()));
    }
}
