package com.mitario.deliver.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    @Test
    public void profileShowsTheCourierAndUploadsAnAvatarFromTheGallery() throws IOException {
        login().finish();
        PersonalActivity profile = Robolectric.setupActivity(PersonalActivity.class);
        waitText(profile, "13800000001");
        assertTrue(screen(profile).contains("小王师傅"));

        click(profile, R.id.modify_headimage_layout);
        clickText(dialog(), "从相册选择");
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(profile.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitToast("上传头像成功！");
        assertTrue(post("api/courier/getinfo", "token=" + DeliverPrefs.get(profile).getToken())
                .contains("/uploads/avatar_1_"));
    }

    @Test
    public void nicknamePhoneAndPasswordChange() {
        login().finish();
        ModifyNameActivity name = Robolectric.setupActivity(ModifyNameActivity.class);
        type(name, R.id.name_et, "小王");
        assertFalse(name.findViewById(R.id.ok_bt).isEnabled());
        type(name, R.id.name_et, "配送员小王");
        click(name, R.id.ok_bt);
        waitToast("修改成功！");

        ModifyPhoneActivity phone = Robolectric.setupActivity(ModifyPhoneActivity.class);
        type(phone, R.id.phone_et, "13800000009");
        click(phone, R.id.getCode_bt);
        waitToast("发送成功");
        type(phone, R.id.code_et, backend.sms("13800000009"));
        click(phone, R.id.ok_bt);
        waitToast("修改成功！");

        ModifyPwdActivity password = Robolectric.setupActivity(ModifyPwdActivity.class);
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
        login("courier01", "abcdef");
    }
}
