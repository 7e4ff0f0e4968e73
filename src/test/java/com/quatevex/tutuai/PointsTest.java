/*
 * Covers the sign-in calendar, the AiXin value screen with its rule dialog and paged history, and
 * the share screen with its invite link, QR code, saved image and invitation list. Tests seed
 * signIns or ixPointLogs records first, then open the screens signed in and read calendar cells,
 * dialogs, WebView data and the clipboard. signed reports whether a given day's cell is drawn as
 * selected.
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.AiXinZhiActivity;
import com.quatevex.tutuai.ui.AiXinZhiListActivity;
import com.quatevex.tutuai.ui.ShareActivity;
import com.quatevex.tutuai.ui.ShareListActivity;
import com.quatevex.tutuai.ui.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsTest extends AppTestBase {

    /** The calendar cell of the given day of the shown month. */
    private static boolean signed(Activity sign, int day) {
        // The grid holds the shown month, and cells whose item is not that day's Integer are
        // skipped.
        GridView grid = sign.findViewById(R.id.record_gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (Integer.valueOf(day).equals(grid.getAdapter().getItem(i))) {
                // A fresh cell view is built for that position, so its selected state comes from
                // the adapter's current data.
                return grid.getAdapter().getView(i, null, grid).isSelected();
            }
        }
        // A day that is not in the grid fails the test instead of reading as unsigned.
        throw new AssertionError("no day " + day);
    }

    @Test
    public void signingInAddsTodaysRecordToTheCalendar() throws Exception {
        // A sign-in on day 3 of last month, with its period in yyyyMMdd form, is what the left
        // arrow must later show as signed.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 3);
        addRecord("signIns", "period", new SimpleDateFormat("yyyyMMdd").format(lastMonth.getTime()), "createTime", lastMonth.getTimeInMillis());
        Activity sign = signedInOn(SignActivity.class);
        waitForText(sign, "每日签到");
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Today starts unsigned, and after the success toast its cell must be selected.
        assertFalse(signed(sign, today));
        click(sign, R.id.tvSign);
        waitForToast("签到成功");
        waitForText(sign, "今日已签到");
        assertTrue(signed(sign, today));
        // The newest signIns record must carry today's date as yyyyMMdd.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), backend.state.getAsJsonArray("signIns")
                .get(backend.state.getAsJsonArray("signIns").size() - 1).getAsJsonObject().get("period").getAsString());

        click(sign, R.id.record_left);
        AppLauncher.waitFor(() -> signed(sign, 3));
        // Calendar.MONTH counts from 0, so 1 is added for the title: a MONTH value of 2 is titled
        // with 3月.
        assertEquals(lastMonth.get(Calendar.YEAR) + "年" + (lastMonth.get(Calendar.MONTH) + 1) + "月", textOf(sign, R.id.record_title));
    }

    @Test
    public void aiXinValueShowsBalanceRulesProductsAndHistory() throws Exception {
        Activity aiXin = signedInOn(AiXinZhiActivity.class);
        // The balance is read before any wait.
        assertEquals("50.00", textOf(aiXin, R.id.tvAiXinPoint));
        waitForText(aiXin, "艾芯值可用于兑换商品");
        waitForText(aiXin, "艾眼护眼仪");
        click(aiXin, R.id.tvRule);
        // Waits until the latest dialog is the rule dialog, recognised by its webView.
        AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.webView) != null);
        Dialog rule = ShadowDialog.getLatestDialog();
        assertEquals("艾芯值规则", ((TextView) rule.findViewById(R.id.tvTitle)).getText().toString());
        // The rule text is checked in the HTML handed to loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) rule.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("艾芯值可在商城抵扣"));
        click(aiXin, R.id.llAiXinList);
        Activity list = AppLauncher.next(aiXin);
        assertTrue(list instanceof AiXinZhiListActivity);
        waitForText(list, "购买商品赠送");
    }

    @Test
    public void aiXinHistoryGoesOnAfterAFailedRefreshOrLoadMore() throws Exception {
        // Seeds 25 history records with the same time.
        for (int i = 1; i <= 25; i++) {
            addRecord("ixPointLogs", "point", i, "info", "记录" + i, "createTime", 1767398400000L);
        }
        Activity list = signedInOn(AiXinZhiListActivity.class);
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        View springView = list.findViewById(R.id.springView);
        // The first load shows 10 rows.
        AppLauncher.waitFor(() -> recyclerView.getAdapter().getItemCount() == 10);
        // Neither a failed refresh nor a failed load-more may break paging: the next successful
        // pull-up must bring the count to 20, two pages of 10 out of the 25 records.
        failing("ixPointLogs", () -> pullDown(springView, recyclerView));
        failing("ixPointLogs", () -> pullUp(springView, recyclerView));
        pullUp(springView, recyclerView);
        AppLauncher.waitFor(() -> recyclerView.getAdapter().getItemCount() == 20);
    }

    @Test
    public void shareShowsTheInviteLinkItsQrCopyAndSaveAndTheInvitations() throws Exception {
        Activity share = signedInOn(ShareActivity.class);
        String url = "https://www.tutuai.com/register?inviter=tutu001";
        waitForText(share, url);
        // The QR image must decode back to the same link, using TransferTest.decode.
        assertEquals(url, TransferTest.decode(share, R.id.ivQrCode));
        click(share, R.id.tvCopy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(url, ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // Storage permissions are granted before the save.
        shadowOf(share.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(share, R.id.btnSaveQRCode);
        // The toast carries the saved file's path after its fixed prefix, and the file at that
        // path must not be empty.
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("二维码已保存至"));
        assertTrue(new File(saved.substring("二维码已保存至".length())).length() > 0);

        click(share, R.id.btnShareList);
        Activity invited = AppLauncher.next(share);
        assertTrue(invited instanceof ShareListActivity);
        // The invitation list must show a total of one, for tutu002.
        waitForText(invited, "总邀请人数：1人");
        waitForText(invited, "tutu002");
    }

    @Test
    public void shareWithoutAnActivatedProductAsksToActivate() throws Exception {
        // User 2 signs in with its own password; for this user the share screen is expected to
        // open the please-activate dialog.
        signIn(AppLauncher.launch(), "13800000002", "654321");
        open(ShareActivity.class, new Intent());
        AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSure) != null);
        assertEquals("您还没有激活商品，请先购买激活", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
    }
}
