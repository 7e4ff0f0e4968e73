/*
 * Tests sign-in from a fresh start. A good phone and password reach the main screen and are
 * remembered across launches. A wrong password leaves the user signed out on the sign-in screen
 * with the server's message, and empty fields are caught locally, phone before password.
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    /**
     * The application context, used to read the stored sign-in state.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newInstallSignsInAndNextStartOpensMain() throws Exception {
        Activity login = AppLauncher.launch();
        assertTrue(login instanceof LoginActivity);
        assertFalse(UserInfoManager.isLogin(context));

        Activity main = signIn(login, "13800000002", "654321");
        assertTrue(main instanceof MainActivity);
        assertTrue(UserInfoManager.isLogin(context));
        assertEquals("李四", UserInfoManager.getUserInfo(context).getRealName());

        // A second launch skips sign-in because the signed-in state was saved.
        Activity restarted = AppLauncher.launch();
        assertTrue(restarted instanceof MainActivity);
        click(restarted, R.id.tvMine);
        FragmentManager fragments = ((FragmentActivity) restarted).getSupportFragmentManager();
        // Fragment transactions commit asynchronously, so pending ones are run before their hidden
        // state is read.
        fragments.executePendingTransactions();
        // Choosing the Mine tab shows the second fragment and hides the first.
        assertTrue(fragments.getFragments().get(0).isHidden());
        assertFalse(fragments.getFragments().get(1).isHidden());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        Activity login = AppLauncher.launch();
        type(login, R.id.etUserName, "13800000001");
        type(login, R.id.etPassword, "000000");
        click(login, R.id.btnLogin);
        // Waited for because the message arrives with the reply to the sign-in request.
        waitForToast("手机号或密码错误");
        assertFalse(UserInfoManager.isLogin(context));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsShowTheirToasts() throws Exception {
        Activity login = AppLauncher.launch();
        click(login, R.id.btnLogin);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etUserName, "13800000001");
        click(login, R.id.btnLogin);
        // With a phone entered, the password is checked next.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
