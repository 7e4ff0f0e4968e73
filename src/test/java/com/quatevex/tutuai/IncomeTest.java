/*
 * Tests the income, withdrawal and bills screens against records that addRecord seeds into the
 * stub backend, in points, where 100 points show as 1.00. The tests cover the summary figures,
 * paging that restarts on return, the order of the withdrawal amount checks, and the pay-password
 * step and its effect on the balance. They also cover the need for real-name verification and for
 * the withdrawal rules, the bills type filter, and loading more after a failed page.
 * withdrawScreen prepares a verified user with a bank card and waits until the withdrawal screen
 * can compute fees.
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.MyInComeActivity;
import com.quatevex.tutuai.ui.MyZhangDanActivity;
import com.quatevex.tutuai.ui.WithdrawActivity;
import com.quatevex.tutuai.ui.widget.EditPasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomeTest extends AppTestBase {

    @Test
    public void incomeShowsTheSummaryAndTheList() throws Exception {
        // Seeds 300 points today, 700 yesterday and a pending withdrawal of 400 (status 0); 700
        // shows as 7.00 for yesterday and the pending 400 as 4.00 frozen.
        addRecord("incomes", "point", 300, "info", "今日分红", "createTime", System.currentTimeMillis());
        addRecord("incomes", "point", 700, "info", "昨日分红", "createTime", System.currentTimeMillis() - 86400000L);
        addRecord("withdrawals", "point", 400, "status", 0, "createTime", System.currentTimeMillis());
        Activity income = signedInOn(MyInComeActivity.class);
        waitForText(income, "今日分红");
        AppLauncher.waitFor(() -> "30.00".equals(textOf(income, R.id.tvTotalIncome)));
        assertEquals("7.00", textOf(income, R.id.tvIncomeYestoday));
        assertEquals("50.00", textOf(income, R.id.tvWithdrawIncome));
        assertEquals("4.00", textOf(income, R.id.tvDongJie));
        assertEquals("1004.00", textOf(income, R.id.tvTotalPoint));
    }

    @Test
    public void incomeListStartsAgainFromItsFirstPageOnReturn() throws Exception {
        for (int i = 1; i <= 25; i++) {
            // Twenty-five records with one timestamp fill two pages of 10 and part of a third.
            addRecord("incomes", "point", i, "info", "收益" + i, "createTime", 1767398400000L);
        }
        signedIn();
        ActivityController<MyInComeActivity> income = Robolectric.buildActivity(MyInComeActivity.class).setup();
        RecyclerView recyclerView = income.get().findViewById(R.id.recyclerView);
        AppLauncher.waitFor(() -> recyclerView.getAdapter().getItemCount() == 10);
        // Pulling up loads the second page, taking the list from 10 to 20 rows.
        pullUp(income.get().findViewById(R.id.springView), recyclerView);
        AppLauncher.waitFor(() -> recyclerView.getAdapter().getItemCount() == 20);
        // Coming back to the screen reloads from page one, so the count drops back to 10.
        income.pause().resume();
        AppLauncher.waitFor(() -> recyclerView.getAdapter().getItemCount() == 10);
    }

    @Test
    public void withdrawalAsksForRealNameFirst() throws Exception {
        Activity income = signedInOn(MyInComeActivity.class);
        click(income, R.id.tvWithdraw);
        // User 1 has no ID number on file here, so the tap stops at a toast and starts no screen.
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(income).getNextStartedActivity());
    }

    @Test
    public void withdrawalWithinTheRulesLowersTheBalanceAndShowsInTheBills() throws Exception {
        Activity withdraw = withdrawScreen();
        // A lone dot counts as no amount; then 5 falls under the 10.00 minimum and 1000.01 exceeds
        // the 1000.00 available, each checked locally with its toast read at once.
        type(withdraw, R.id.etWithdrawPoint, ".");
        click(withdraw, R.id.tvWithdraw);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.etWithdrawPoint, "5");
        click(withdraw, R.id.tvWithdraw);
        assertEquals("最小提现金额10.00", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.etWithdrawPoint, "1000.01");
        click(withdraw, R.id.tvWithdraw);
        assertEquals("可提现金额为1000.00", ShadowToast.getTextOfLatestToast());

        type(withdraw, R.id.etWithdrawPoint, "64.10");
        // 0.64 is the fee the screen shows for 64.10 under the stub's withdrawal rule.
        assertEquals("0.64", textOf(withdraw, R.id.tvShouXuFei));
        click(withdraw, R.id.tvWithdraw);
        // Confirms with user 1's pay password in the password dialog.
        payPassword(payDialog(), "112233");
        waitForToast("申请提现成功");
        // 64.10 is 6410 points, and 93590 + 6410 = 100000, the 1000.00 shown as available.
        assertEquals(93590, item("users", 1).get("point").getAsLong());
        // After success the withdrawal screen opens the bills, where the new withdrawal shows as
        // in progress.
        Activity bills = AppLauncher.next(withdraw);
        assertTrue(bills instanceof MyZhangDanActivity);
        waitForText(bills, "处理中");
        waitForText(bills, "64.10");
    }

    @Test
    public void withdrawalWaitsForItsRules() throws Exception {
        signedIn();
        Activity[] withdraw = new Activity[1];
        // The rule request fails while the screen opens, so it has no rules, and the amount is
        // then refused without the pay-password dialog.
        failing("withdrawRule", () -> withdraw[0] = open(WithdrawActivity.class, new Intent()));
        type(withdraw[0], R.id.etWithdrawPoint, "20");
        click(withdraw[0], R.id.tvWithdraw);
        assertFalse(ShadowDialog.getLatestDialog() instanceof EditPasswordDialog);
    }

    @Test
    public void billsFilterTheBalanceChangesByType() throws Exception {
        // A transfer to another account, which the withdrawal filter must hide.
        addRecord("pointChanges", "point", -1000, "pointDesc", "转账转出", "type", "3", "otherUserAccount", "tutu002",
                "createTime", System.currentTimeMillis());
        Activity bills = signedInOn(MyZhangDanActivity.class);
        waitForText(bills, "推荐收益");
        waitForText(bills, "-50.00");
        click(bills, R.id.tvType);
        AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView1) != null);
        Dialog types = ShadowDialog.getLatestDialog();
        // Row 2 of the type dialog is the withdrawal filter; choosing it closes the dialog and
        // reloads the list.
        row(types.findViewById(R.id.recyclerView1), 2).performClick();
        AppLauncher.waitFor(() -> !AppLauncher.screen(bills).contains("推荐收益"));
        assertFalse(types.isShowing());
        assertEquals("提现", textOf(bills, R.id.tvType));
        // The -50.00 entry stays under the filter, while the referral income and the transfer to
        // tutu002 disappear.
        assertTrue(AppLauncher.screen(bills).contains("-50.00"));
        assertFalse(AppLauncher.screen(bills).contains("tutu002"));
    }

    @Test
    public void billsAndWithdrawalsGoOnAfterAFailedLoadMore() throws Exception {
        for (int i = 1; i <= 25; i++) {
            addRecord("pointChanges", "point", i, "pointDesc", "记录" + i, "type", "1", "createTime", 1767398400000L);
            // Both lists get 25 entries, enough for more pages after the first.
            addRecord("withdrawals", "point", i, "status", 1, "createTime", 1767398400000L);
        }
        Activity bills = signedInOn(MyZhangDanActivity.class);
        // Each call checks one list, whose load-more is made to fail once and must then go on.
        loadsMoreAfterAFailure(bills, "pointChanges", R.id.springView, R.id.recyclerView);
        loadsMoreAfterAFailure(bills, "withdrawals", R.id.springViewWithdraw, R.id.recyclerViewWithdraw);
    }

    /** The withdrawal screen of the user 1, verified and with a bank card. */
    private Activity withdrawScreen() throws InterruptedException {
        JsonObject user = item("users", 1);
        // An ID number and bank card are set on user 1 before sign-in, passing the check that
        // stops withdrawalAsksForRealNameFirst.
        user.addProperty("idCardNo", "110101199001011234");
        user.addProperty("bankNo", "6222020200112233445");
        user.addProperty("bankName", "中国工商银行");
        Activity income = signedInOn(MyInComeActivity.class);
        click(income, R.id.tvWithdraw);
        Activity withdraw = AppLauncher.next(income);
        assertTrue(withdraw instanceof WithdrawActivity);
        // A fee appears only once the screen can compute one, so the amount is retyped on each
        // poll until the fee text is non-empty.
        AppLauncher.waitFor(() -> {
            type(withdraw, R.id.etWithdrawPoint, "1");
            return textOf(withdraw, R.id.tvShouXuFei).length() > 0;
        });
        return withdraw;
    }
}
