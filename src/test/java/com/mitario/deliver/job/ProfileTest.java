/*
 * Covers the profile screen: showing the logged-in courier, replacing the avatar from the gallery
 * or the camera, and editing nickname, phone and password. Avatar changes go through the dialog
 * opened from the avatar row; the test answers the started activity itself, writing an 8x8 JPEG
 * either to a cache file or to the camera's output Uri. A failed upload is provoked by pointing
 * DeliverPrefs.ENDPOINT_PROPERTY at a path under the backend that it does not serve, and it is
 * restored before the next step. The edits are proved by reloading the profile and by logging in
 * with the new password.
 */
package com.mitario.deliver.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.mitario.deliver.AppTest;
import com.mitario.deliver.R;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.ui.activity.ModifyNameActivity;
import com.mitario.deliver.ui.activity.ModifyPhoneActivity;
import com.mitario.deliver.ui.activity.ModifyPwdActivity;
import com.mitario.deliver.ui.activity.PersonalActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    /**
     * Request code the profile screen uses for the camera intent; takePhoto asserts it on the
     * started intent, and the test replays it through callOnActivityResult.
     */
    private static final int TAKE_PHOTO = 1;

    @Test
    public void profileShowsTheCourierAndUploadsAnAvatarFromTheGallery() throws IOException {
        login().finish();
        PersonalActivity profile = Robolectric.setupActivity(PersonalActivity.class);
        waitText(profile, "13800000001");
        assertTrue(screen(profile).contains("小王师傅"));

        pickFromGallery(profile);
        waitToast("上传头像成功！");
        // Success is checked on the server too: the courier info for the token must now hold an
        // avatar path under /uploads/.
        assertTrue(post("api/courier/getinfo", "token=" + DeliverPrefs.get(profile).getToken())
                .contains("/uploads/avatar_1_"));
    }

    @Test
    public void avatarUploadOutlivesABadAnswerAndAClosedScreen() throws IOException {
        login().finish();
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        waitText(controller.get(), "13800000001");
        // With the endpoint under "missing/" the upload fails; restoring it before the second pick
        // lets that upload go out while the screen is destroyed right after.
        System.setProperty(DeliverPrefs.ENDPOINT_PROPERTY, backend.url() + "missing/");
        pickFromGallery(controller.get());
        waitToast("上传头像失败！");
        System.setProperty(DeliverPrefs.ENDPOINT_PROPERTY, backend.url());
        pickFromGallery(controller.get());
        controller.pause().stop().destroy();
        runFor(500); // an answer that crashes the app fails the test
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotoIsRefusedWhenUnreadableAndUploadedAfterARecreate() throws Exception {
        login().finish();
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity profile = controller.get();
        waitText(profile, "13800000001");
        // The package manager starts with no camera, so a made-up activity with an IMAGE_CAPTURE
        // filter in the DEFAULT category is registered; this lets the profile screen resolve the
        // capture intent and start it.
        ComponentName camera = new ComponentName("camera", "camera.Capture");
        shadowOf(profile.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(profile.getPackageManager()).addIntentFilterForActivity(camera, capture);

        // Plain text written to the output Uri is an unreadable image, and the screen refuses it
        // synchronously with a toast that has no trailing "！".
        try (OutputStream out = profile.getContentResolver().openOutputStream(takePhoto(profile))) {
            out.write("no image".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(profile).callOnActivityResult(TAKE_PHOTO, Activity.RESULT_OK, null);
        assertEquals("上传头像失败", ShadowToast.getTextOfLatestToast());

        // Native graphics mode on this test makes compress write real JPEG bytes, so this second
        // photo decodes.
        try (OutputStream out = profile.getContentResolver().openOutputStream(takePhoto(profile))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered only after recreation, so the new instance must still find the
        // photo written through the Uri obtained before it.
        controller.recreate();
        shadowOf(controller.get()).callOnActivityResult(TAKE_PHOTO, Activity.RESULT_OK, null);
        waitToast("上传头像成功！");
    }

    /** Takes a photo from the avatar dialog and answers where the camera is to write it. */
    private static Uri takePhoto(PersonalActivity profile) {
        click(profile, R.id.modify_headimage_layout);
        clickText(dialog(), "拍照");
        ShadowActivity.IntentForResult capture = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(TAKE_PHOTO, capture.requestCode);
        // The Uri comes from the EXTRA_OUTPUT of the capture intent; callers open it and write the
        // photo in the camera's place.
        return capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /** Picks a small JPEG from the gallery through the avatar dialog. */
    private static void pickFromGallery(PersonalActivity profile) throws IOException {
        click(profile, R.id.modify_headimage_layout);
        clickText(dialog(), "从相册选择");
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(profile.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult matches the pick intent to its request code, so onActivityResult runs with
        // the file Uri as the picked image.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void nicknamePhoneAndPasswordChange() {
        login().finish();
        ModifyNameActivity name = Robolectric.setupActivity(ModifyNameActivity.class);
        type(name, R.id.name_et, "小王");
        // Two characters leave OK disabled while five enable it.
        assertFalse(name.findViewById(R.id.ok_bt).isEnabled());
        type(name, R.id.name_et, "配送员小王");
        click(name, R.id.ok_bt);
        waitToast("修改成功！");

        ModifyPhoneActivity phone = Robolectric.setupActivity(ModifyPhoneActivity.class);
        type(phone, R.id.phone_et, "13800000009");
        // performClick is used so the button can be checked as disabled straight after the tap,
        // before the send completes.
        phone.findViewById(R.id.getCode_bt).performClick();
        assertFalse(phone.findViewById(R.id.getCode_bt).isEnabled());
        waitToast("发送成功");
        type(phone, R.id.code_et, backend.sms("13800000009"));
        click(phone, R.id.ok_bt);
        waitToast("修改成功！");

        ModifyPwdActivity password = Robolectric.setupActivity(ModifyPwdActivity.class);
        // Only the old password is filled first, so the empty new password is refused; then a new
        // password equal to the old one is refused, both by local checks before any request.
        type(password, R.id.old_pwd_et, "123456");
        click(password, R.id.ok_bt);
        assertEquals("密码不能为空哦！", ShadowToast.getTextOfLatestToast());
        type(password, R.id.pwd_et, "123456");
        click(password, R.id.ok_bt);
        assertEquals("新密码不能和旧密码一致哦", ShadowToast.getTextOfLatestToast());
        type(password, R.id.pwd_et, "abcdef");
        click(password, R.id.ok_bt);
        waitToast("修改成功！");

        PersonalActivity profile = Robolectric.setupActivity(PersonalActivity.class);
        waitText(profile, "配送员小王");
        assertTrue(screen(profile).contains("13800000009"));
        // Logging in with the changed password proves the change reached the server.
        login("courier01", "abcdef");
    }
}
