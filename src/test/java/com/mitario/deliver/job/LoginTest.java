/*
 * Drives the launcher and both login screens against the test backend through the AppTest helpers,
 * and checks what each screen toasts, shows and starts next. Account login stores the courier in
 * DeliverPrefs, and the task screen then loads its lists asynchronously, so results are polled
 * rather than asserted at once. The SMS paths wait until the backend has recorded a code for the
 * number and type that code back, so backend.sms is read only after a send request has reached it.
 * The launcher test relies on no login being saved when it starts.
 */
package com.mitario.deliver.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mitario.deliver.AppTest;
import com.mitario.deliver.R;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.ui.activity.DeliverLoginActivity;
import com.mitario.deliver.ui.activity.LoginActivity;
import com.mitario.deliver.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void launcherShowsTheLoginScreenWithoutASavedLogin() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a saved login the launcher does not stay open: it finishes itself and starts
        // DeliverLoginActivity, so both the finishing flag and the next started intent are
        // checked.
        assertTrue(launcher.isFinishing());
        assertEquals(DeliverLoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountLoginStoresTheUserAndOpensTaskScreenWithNewOrders() {
        MainActivity main = login();
        // The count in the tab title comes from the asynchronously loaded list, so it is waited
        // for; two new orders are expected for this courier.
        waitText(main, "新任务(2)");
        assertTrue(screen(main).contains("川味小馆"));
        // The nickname read back from DeliverPrefs shows that login stored the server's user
        // object, not just a token.
        assertEquals("小王师傅", DeliverPrefs.get(main).getUser().nickname);
    }

    @Test
    public void accountLoginRefusesEmptyFieldsAndShowsTheServersMessage() {
        DeliverLoginActivity login = Robolectric.setupActivity(DeliverLoginActivity.class);
        // The account field is validated before the password, and both checks toast without a
        // request, so the latest toast can be read straight after each click.
        click(login, R.id.login_bt);
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.account_et, "courier01");
        click(login, R.id.login_bt);
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.pwd_et, "wrong");
        click(login, R.id.login_bt);
        // Only the wrong password reaches the server, so its message arrives later and is waited
        // for.
        waitToast("账号或密码错误");
        // A refused login must start no activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void secondLoginScreenLogsInWithAccount() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.switch_account_login);
        type(login, R.id.username, "courier01");
        type(login, R.id.password, "123");
        click(login, R.id.account_login_button);
        // A password shorter than six characters is refused locally before any request; "123" has
        // three.
        assertEquals("请填写至少6位数密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "123456");
        click(login, R.id.account_login_button);
        // The next activity is polled because the login answer arrives off the main thread.
        waitUntil(() -> started(login) != null);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void smsLoginWithCountdownOnBothScreens() {
        DeliverLoginActivity login = Robolectric.setupActivity(DeliverLoginActivity.class);
        // The get-code button is tapped once with an empty field before a number is typed; the
        // test then waits for a code sent to the typed number.
        click(login, R.id.forgot_pwd_bt);
        type(login, R.id.account_et, "13800000001");
        click(login, R.id.forgot_pwd_bt);
        waitUntil(() -> backend.sms("13800000001") != null);
        // Advancing the main looper two seconds lets the countdown tick, so its resend label is on
        // screen while the button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen(login).contains("秒后重新获取"));
        assertFalse(login.findViewById(R.id.forgot_pwd_bt).isEnabled());
        type(login, R.id.pwd_et, backend.sms("13800000001"));
        click(login, R.id.login_bt);
        waitUntil(() -> started(login) != null);

        // The same number is used on the second screen; its code row appears only after a
        // successful send, and fast login stays disabled until a code is typed.
        LoginActivity second = Robolectric.setupActivity(LoginActivity.class);
        type(second, R.id.phone, "13800000001");
        click(second, R.id.get_verification_code);
        waitUntil(() -> second.findViewById(R.id.verification_code).getVisibility() == View.VISIBLE);
        assertFalse(second.findViewById(R.id.fast_login_button).isEnabled());
        type(second, R.id.code, backend.sms("13800000001"));
        click(second, R.id.fast_login_button);
        waitUntil(() -> started(second) != null);
        Intent next = started(second);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void secondTapOnGetCodeSendsNoSecondSms() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.phone, "13800000001");
        click(login, R.id.get_verification_code);
        click(login, R.id.get_verification_code);
        waitToast("发送成功");
        runFor(500);
        assertEquals(1, ShadowToast.shownToastCount());

        DeliverLoginActivity first = Robolectric.setupActivity(DeliverLoginActivity.class);
        click(first, R.id.forgot_pwd_bt);
        type(first, R.id.account_et, "13800000002");
        first.findViewById(R.id.forgot_pwd_bt).performClick();
        assertFalse(first.findViewById(R.id.forgot_pwd_bt).isEnabled());
        waitToast("发送成功");
    }
}
