/*
 * Drives the mine tab of the main screen under Robolectric: its figures and hints, the screen each
 * entry opens, the payment-password and store entries that depend on user fields, sign-out,
 * QR-code transfers, and which tab shows after the activity is recreated. Tests edit backend
 * records with item and addRecord before signing in, so the screens load the changed data. mineTab
 * opens the tab once its figures have arrived, and scan runs a code through the capture screen and
 * returns whatever screen it opens. Started screens are checked with getNextStartedActivity, which
 * removes each intent as it is read.
 */
package com.quatevex.tutuai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.AboutUsActivity;
import com.quatevex.tutuai.ui.AiXinZhiActivity;
import com.quatevex.tutuai.ui.LoginActivity;
import com.quatevex.tutuai.ui.MessagesActivity;
import com.quatevex.tutuai.ui.MyAddressActivity;
import com.quatevex.tutuai.ui.MyInComeActivity;
import com.quatevex.tutuai.ui.MyOrdersActivity;
import com.quatevex.tutuai.ui.MyZhangDanActivity;
import com.quatevex.tutuai.ui.QuestionListActivity;
import com.quatevex.tutuai.ui.ShareActivity;
import com.quatevex.tutuai.ui.SignActivity;
import com.quatevex.tutuai.ui.UpdateLoginPwdActivity;
import com.quatevex.tutuai.ui.UserInfoActivity;
import com.quatevex.tutuai.ui.VipQrCodeActivity;
import com.quatevex.tutuai.ui.ZhiFuMiMaSetActivity;
import com.quatevex.tutuai.ui.ZhiFuMiMaXiuGaiActivity;
import com.quatevex.tutuai.ui.ZhuanZhangQrcodeActivity;
import com.quatevex.tutuai.ui.fragment.MineFragment;
import com.quatevex.tutuai.ui.widget.EditPasswordDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestBase {

    @Test
    public void mineTabShowsIncomePointsTeamOrdersAndHints() throws Exception {
        // Seeds the figures before signing in: user 1 gets a team order count of 7, plus an income
        // of 1500 and a pending withdrawal (status 0) of 2000, both stamped now so they fall on
        // today.
        item("users", 1).addProperty("teamOrderCount", 7);
        addRecord("incomes", "point", 1500, "createTime", System.currentTimeMillis());
        addRecord("withdrawals", "point", 2000, "status", 0, "createTime", System.currentTimeMillis());
        Activity main = mineTab();
        // The tab fills in from separate loads, so the wait needs both the team count and the
        // income text before any field is read.
        AppLauncher.waitFor(() -> textOf(main, R.id.tvIncomeTeam).equals("7") && textOf(main, R.id.tvMyIncome).length() > 0);
        assertEquals("1020.00", textOf(main, R.id.tvMyIncome));
        // The 1500 income stamped now is expected as 15.00 today, the stored whole number shown
        // with two decimal places.
        assertEquals("15.00", textOf(main, R.id.tvIncomeToday));
        assertEquals("50.00", textOf(main, R.id.tvAiXinPoint));
        // User 1's mobile is expected masked, keeping the first three and the last four digits.
        assertEquals("138****0001", textOf(main, R.id.tvMobile));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvUserInfoWanShan).getVisibility());
        // The pending-shipment count arrives later than the other figures, so it gets its own
        // wait.
        AppLauncher.waitFor(() -> textOf(main, R.id.tvDaiFaHuoCount).equals("1"));
        // viewRedGeRen is read as text: the badge must show a count of 3 and be visible.
        assertEquals("3", textOf(main, R.id.viewRedGeRen));
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewRedGeRen).getVisibility());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Activity main = mineTab();
        Object[][] entries = {{R.id.llUserInfo, UserInfoActivity.class}, {R.id.llSign, SignActivity.class},
                {R.id.llAiXinZhi, AiXinZhiActivity.class}, {R.id.llShouYi, MyInComeActivity.class},
                {R.id.llZhangDan, MyZhangDanActivity.class}, {R.id.llShare, ShareActivity.class},
                {R.id.llUpdateLoginPwd, UpdateLoginPwdActivity.class}, {R.id.llAboutUs, AboutUsActivity.class},
                {R.id.llProblems, QuestionListActivity.class}, {R.id.frameLayout, MessagesActivity.class},
                {R.id.ivVipCode, VipQrCodeActivity.class}, {R.id.llAddress, MyAddressActivity.class},
                {R.id.llZhiFuMima, ZhiFuMiMaXiuGaiActivity.class}, {R.id.tvDaiFuKuan, MyOrdersActivity.class}};
        // getNextStartedActivity removes the intent it returns, so each pass sees only the intent
        // its own click started; a click that starts nothing makes next null and the test throws.
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
        }
        // The pending-shipment entry opens the orders screen at tab position 2, read back with -1
        // as the default for a missing extra.
        click(main, R.id.llDaiFaHuo);
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
        click(main, R.id.llAboutUs);
        // AppLauncher.next builds the started About Us screen; the expected text is the second
        // piece of its screen text split on ": ".
        assertEquals("关于我们 | 途途艾 | 版本 1.0", AppLauncher.screen(AppLauncher.next(main)).split(": ")[1]);
    }

    @Test
    public void paymentPasswordAndStoreEntriesFollowTheUser() throws Exception {
        // With no payment password set, the entry shows 未设置 and opens the set screen instead of
        // the change screen that the default user reaches in eachEntryOpensItsScreen.
        item("users", 1).addProperty("hasSecondPassword", 0);
        // A store-apply level limit of 2 makes the store entry answer with the level-too-low
        // toast.
        item("users", 1).addProperty("userStoreApplyLevelLimit", 2);
        Activity main = mineTab();
        waitForText(main, "未设置");
        click(main, R.id.llZhiFuMima);
        assertEquals(ZhiFuMiMaSetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.llMenDianInfo);
        assertEquals("当前级别不够", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingOutClearsTheUserAndOpensSignIn() throws Exception {
        Activity main = mineTab();
        click(main, R.id.llLoginout);
        // Sign-out asks first, and tvSure in the latest dialog confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSure).performClick();
        waitForToast("退出成功");
        // After the success toast the login screen is started, the stored user and the login flag
        // are cleared, and the main screen finishes.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication()));
        assertFalse(UserInfoManager.isLogin(RuntimeEnvironment.getApplication()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void scanningAMembersCodeOpensTheTransferToThatMember() throws Exception {
        Activity main = mineTab();
        // An ordinary web address is rejected with the invalid-code toast and opens no screen.
        assertNull(scan(main, "https://example.com/"));
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        // A shop-style code opens no screen either; no toast is checked for it.
        assertNull(scan(main, "IYX_shop42"));

        // The code stored for user 2 opens the transfer screen to that member, showing the masked
        // mobile and the VIP level.
        Activity transfer = scan(main, item("users", 2).get("code").getAsString());
        assertTrue(transfer instanceof ZhuanZhangQrcodeActivity);
        assertEquals("138****0002", textOf(transfer, R.id.tvMobile));
        assertEquals("VIP会员", textOf(transfer, R.id.tvUserLevel));
        waitForText(transfer, "余额：1000.00");
        // A lone "." holds no amount, so commit stops at the enter-amount toast before any
        // password dialog.
        type(transfer, R.id.etPoint, ".");
        click(transfer, R.id.tvCommit);
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        type(transfer, R.id.etPoint, "19.99");
        click(transfer, R.id.tvCommit);
        // The shown balance of 1000.00 is 100000 in stored units. Paying 19.99, that is 1999,
        // leaves 100000 − 1999 = 98001 for user 1, and user 2 is expected at 21999 after gaining
        // the same 1999.
        payPassword(payDialog(), "112233");
        waitForToast("转账成功");
        assertEquals(98001, item("users", 1).get("point").getAsLong());
        assertEquals(21999, item("users", 2).get("point").getAsLong());
    }

    @Test
    public void scannedTransferWaitsForItsRules() throws Exception {
        signedIn();
        Activity[] transfer = new Activity[1];
        // The transfer screen is opened while failing is in force for transferRule; the
        // one-element array lets the lambda hand the activity back out.
        failing("transferRule", () -> transfer[0] = open(ZhuanZhangQrcodeActivity.class,
                new Intent().putExtra("content", item("users", 2).get("code").getAsString())));
        type(transfer[0], R.id.etPoint, "10");
        click(transfer[0], R.id.tvCommit);
        // With the rules load failed, commit must not bring up the payment password dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof EditPasswordDialog);
    }

    @Test
    public void recreatedMainScreenShowsOnlyTheTabItWasOn() throws Exception {
        signedIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tvMine);
        // Idling the main looper lets the tab switch's fragment transaction run before recreate,
        // so the saved state already holds the mine tab.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity from saved state, and the next idle lets the restored
        // fragments settle.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Only visible fragments placed in flContent are counted; a second tab fragment left
        // visible after the restore would make the count 2.
        List<Fragment> shown = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.flContent && !fragment.isHidden()).collect(Collectors.toList());
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MineFragment);
    }

    /** Signs in as the user 1 and opens the mine tab of the main screen, once it shows the user from the server. */
    private static Activity mineTab() throws InterruptedException {
        Activity main = signedIn();
        click(main, R.id.tvMine);
        // findViewById returns null until the tab's view exists, so the null check comes before
        // the text is read; empty point text means the user data has not arrived yet.
        AppLauncher.waitFor(() -> main.findViewById(R.id.tvAiXinPoint) != null && textOf(main, R.id.tvAiXinPoint).length() > 0);
        return main;
    }

    /** Scans the text with the scanner stand-in from the mine tab; returns the screen it opens, or null. */
    private static Activity scan(Activity main, String text) {
        // Camera and storage permissions are granted before the scan click, which needs them.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.ivScanQrcode);
        Intent request = shadowOf(main).getNextStartedActivity();
        // The capture screen is built from the very intent the click started; the text then goes
        // into its edit field and button1 submits it.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        type(capture, android.R.id.edit, text);
        click(capture, android.R.id.button1);
        // The capture result is handed back with receiveResult and the original request intent, so
        // the mine tab's result handling sees the matching request.
        shadowOf(main).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // peekNextStartedActivity leaves the intent queued so AppLauncher.next can still take it;
        // an empty queue means nothing was opened and null is returned.
        return shadowOf(main).peekNextStartedActivity() == null ? null : AppLauncher.next(main);
    }
}
