/*
 * Drives the forgot-password screen from sign-in under Robolectric against the stub backend, which
 * records the SMS code it sends. Each test reaches the screen through requestCode. The tests then
 * check three things: a correct code sets a password that signs in, a wrong code leaves the old
 * password working, and empty or short input is caught locally in a fixed order.
 */
package com.quatevex.tutuai;

import android.app.Activity;

import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.ForgetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends AppTestBase {

    private static final String MOBILE = "13800000001";

    /** From the sign-in screen to the forgot-password screen, with an SMS code sent to MOBILE. */
    private Activity requestCode(Activity login) throws InterruptedException {
        click(login, R.id.tvForgetPassword);
        Activity forget = AppLauncher.next(login);
        assertTrue(forget instanceof ForgetPasswordActivity);
        type(forget, R.id.etUserName, MOBILE);
        click(forget, R.id.tvSmsCode);
        // Waits for the 59s countdown text as the sign that the code request was answered, so
        // backend.smsCodes holds a code for MOBILE before callers read it.
        AppLauncher.waitFor(() -> AppLauncher.screen(forget).contains("59s"));
        return forget;
    }

    @Test
    public void smsCodeSetsNewPasswordThatSignsIn() throws Exception {
        Activity login = AppLauncher.launch();
        Activity forget = requestCode(login);
        type(forget, R.id.etSmsCode, backend.smsCodes.get(MOBILE));
        type(forget, R.id.etPassword, "abc12345");
        click(forget, R.id.btnCommit);
        waitForToast("提交成功");
        assertTrue(forget.isFinishing());

        // Signs in on the original sign-in screen, still open under the finished one, using the
        // new password.
        assertTrue(signIn(login, MOBILE, "abc12345") instanceof MainActivity);
    }

    @Test
    public void wrongCodeShowsServerMessageAndKeepsPassword() throws Exception {
        Activity login = AppLauncher.launch();
        Activity forget = requestCode(login);
        // Appending a digit guarantees a code that differs from the one sent.
        type(forget, R.id.etSmsCode, backend.smsCodes.get(MOBILE) + "1");
        type(forget, R.id.etPassword, "abc12345");
        click(forget, R.id.btnCommit);
        waitForToast("验证码错误");

        // The old password 123456 still signs in, so the rejected commit changed nothing.
        assertTrue(signIn(login, MOBILE, "123456") instanceof MainActivity);
    }

    @Test
    public void commitChecksCodeAndPasswordLength() throws Exception {
        Activity forget = requestCode(AppLauncher.launch());
        click(forget, R.id.btnCommit);
        // With both fields empty the code is checked first; below, the 3-character password then
        // falls outside the 6 to 12 range.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.etSmsCode, backend.smsCodes.get(MOBILE));
        type(forget, R.id.etPassword, "abc");
        click(forget, R.id.btnCommit);
        assertEquals("请输入6-12的密码", ShadowToast.getTextOfLatestToast());
    }
}
