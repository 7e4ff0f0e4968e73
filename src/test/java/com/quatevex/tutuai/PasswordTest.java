/*
 * Exercises the login-password change, setting and changing the payment password, and the SMS
 * reset of a forgotten payment password. Each step's toast is checked, along with the password
 * stored in user 1's backend record. Payment passwords go in through the screen keypad with the
 * payPassword overload, one call per six-digit entry: the set screen takes two entries, and the
 * change screen takes three (old, new and repeat). Checks that fail in the app are read from the
 * latest toast at once, while server answers are awaited with waitForToast.
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.content.Intent;

import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.ForgetZhiFuActivity;
import com.quatevex.tutuai.ui.UpdateLoginPwdActivity;
import com.quatevex.tutuai.ui.ZhiFuMiMaSetActivity;
import com.quatevex.tutuai.ui.ZhiFuMiMaXiuGaiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AppTestBase {

    /** Types the payment password on the screen's keypad. */
    private static void payPassword(Activity screen, String password) {
        // Passes the window's decor view to the view-based payPassword, so the keypad is searched
        // across the whole screen.
        payPassword(screen.getWindow().getDecorView(), password);
    }

    @Test
    public void loginPasswordChangesWhenTheOldOneIsRight() throws Exception {
        Activity update = signedInOn(UpdateLoginPwdActivity.class);
        type(update, R.id.etPasswordOld, "000000");
        type(update, R.id.etPasswordNew1, "abc12345");
        type(update, R.id.etPasswordNew2, "abc12345");
        click(update, R.id.tvCommit);
        // A wrong old password is refused by the server, and the stored password stays 123456.
        waitForToast("原登录密码错误");
        assertEquals("123456", item("users", 1).get("password").getAsString());

        // Only the old field is retyped; both new entries keep the values typed before.
        type(update, R.id.etPasswordOld, "123456");
        click(update, R.id.tvCommit);
        waitForToast("修改成功");
        assertTrue(update.isFinishing());
        assertEquals("abc12345", item("users", 1).get("password").getAsString());
    }

    @Test
    public void loginPasswordChecksLengthsAndTheRepeat() throws Exception {
        Activity update = signedInOn(UpdateLoginPwdActivity.class);
        // With every field empty, the first check to fail is the old password.
        click(update, R.id.tvCommit);
        assertEquals("请输入原登录密码", ShadowToast.getTextOfLatestToast());
        type(update, R.id.etPasswordOld, "123456");
        // "abc" has three characters, below the 6 to 12 range.
        type(update, R.id.etPasswordNew1, "abc");
        click(update, R.id.tvCommit);
        assertEquals("请输入6-12位的密码", ShadowToast.getTextOfLatestToast());
        type(update, R.id.etPasswordNew1, "abc12345");
        type(update, R.id.etPasswordNew2, "abc12346");
        click(update, R.id.tvCommit);
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentPasswordIsSetWhenBothEntriesMatch() throws Exception {
        item("users", 1).addProperty("hasSecondPassword", 0);
        item("users", 1).addProperty("secondPassword", "");
        Activity set = signedInOn(ZhiFuMiMaSetActivity.class);
        // The first entry only moves the prompt on to the confirm step.
        payPassword(set, "135790");
        assertEquals("请再次输入，以确认密码", textOf(set, R.id.tv_content));
        // A different second entry gives the mismatch toast, and nothing is stored.
        payPassword(set, "135791");
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", item("users", 1).get("secondPassword").getAsString());
        // A fresh set screen is opened for the matching pair.
        Activity again = open(ZhiFuMiMaSetActivity.class, new Intent());
        payPassword(again, "135790");
        payPassword(again, "135790");
        waitForToast("支付密码设置成功");
        assertEquals("135790", item("users", 1).get("secondPassword").getAsString());
    }

    @Test
    public void paymentPasswordChangesWhenTheOldOneIsRight() throws Exception {
        Activity change = signedInOn(ZhiFuMiMaXiuGaiActivity.class);
        // The old password is not checked on entry: even a wrong one moves the prompt on, and the
        // server refuses it only after the new password is repeated.
        payPassword(change, "000000");
        assertEquals("请输入新的支付密码", textOf(change, R.id.tv_content));
        payPassword(change, "246810");
        payPassword(change, "246810");
        waitForToast("原支付密码错误");
        assertEquals("112233", item("users", 1).get("secondPassword").getAsString());

        // A fresh change screen takes old, new and repeat in that order.
        change = open(ZhiFuMiMaXiuGaiActivity.class, new Intent());
        for (String password : new String[]{"112233", "246810", "246810"}) {
            payPassword(change, password);
        }
        waitForToast("修改成功");
        assertEquals("246810", item("users", 1).get("secondPassword").getAsString());
    }

    @Test
    public void forgottenPaymentPasswordIsResetBySms() throws Exception {
        Activity change = signedInOn(ZhiFuMiMaXiuGaiActivity.class);
        click(change, R.id.tvForgetPsw);
        Activity forget = AppLauncher.next(change);
        assertTrue(forget instanceof ForgetZhiFuActivity);
        assertEquals("13800000001", textOf(forget, R.id.etUserName));
        click(forget, R.id.tvSmsCode);
        // The sent code is read from backend.smsCodes by mobile once the request has reached it.
        AppLauncher.waitFor(() -> backend.smsCodes.containsKey("13800000001"));
        type(forget, R.id.etSmsCode, backend.smsCodes.get("13800000001"));
        // "123" is too short for the six-digit rule.
        type(forget, R.id.etPassword, "123");
        click(forget, R.id.btnCommit);
        assertEquals("请输入6位支付密码", ShadowToast.getTextOfLatestToast());
        // Seven digits are typed but 975310 is expected in storage, so only the first six reach
        // the server.
        type(forget, R.id.etPassword, "9753102");
        click(forget, R.id.btnCommit);
        waitForToast("提交成功");
        assertEquals("975310", item("users", 1).get("secondPassword").getAsString());
        // The login password is left at 123456, and the used SMS code is removed.
        assertEquals("123456", item("users", 1).get("password").getAsString());
        assertFalse(backend.smsCodes.containsKey("13800000001"));
    }
}
