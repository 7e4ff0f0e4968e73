/*
 * Tests the VIP menu entries, the customer-service link, and the car-order and sales-pioneer
 * ranking screens with their rule dialogs and history screens. It also covers the empty states
 * shown when the backend's ranking data is removed, and the activation dialog that leads a
 * not-activated user to buy a product. Most tests change backend.state before signing in, so the
 * screens load the changed data.
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.CarOrderActivity;
import com.quatevex.tutuai.ui.CarOrderHistoryActivity;
import com.quatevex.tutuai.ui.H5UrlActivity;
import com.quatevex.tutuai.ui.ShangPinZxActivity;
import com.quatevex.tutuai.ui.ShareActivity;
import com.quatevex.tutuai.ui.XiaoShouXianFengActivity;
import com.quatevex.tutuai.ui.XiaoShouXianFengHistoryActivity;
import com.quatevex.tutuai.ui.YunCangActivity;
import com.quatevex.tutuai.ui.widget.HtmlDialog;
import com.quatevex.tutuai.ui.widget.JiHuoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipTest extends AppTestBase {

    /** The HTML that the rule dialog, opened by the rule link, shows. */
    private static String rule(Activity activity) throws InterruptedException {
        click(activity, R.id.tvRule);
        // The rule dialog appears asynchronously, so the test waits until the latest dialog is an
        // HtmlDialog before reading its web view.
        AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HtmlDialog);
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        // The rule HTML is read from the data of the web view's last loadDataWithBaseURL call as
        // the shadow recorded it.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void vipMenuOpensEachScreen() throws Exception {
        Activity main = signedIn();
        click(main, R.id.tvVip);
        // Runs the main-thread tasks queued by opening the VIP panel, so its entries can be
        // clicked.
        shadowOf(main.getMainLooper()).idle();
        // Each pair is a menu view id and the activity class that tapping it must start.
        Object[][] entries = {{R.id.rlShangPin, ShangPinZxActivity.class}, {R.id.rlShare, ShareActivity.class},
                {R.id.rlCarOrder, CarOrderActivity.class}, {R.id.rlXiaoShou, XiaoShouXianFengActivity.class},
                {R.id.tvYunCang, YunCangActivity.class}};
        for (Object[] entry : entries) {
            // clicked returns the intent the tap started, and its component must name the expected
            // class.
            assertEquals(((Class<?>) entry[1]).getName(), clicked(main, (int) entry[0]).getComponent().getClassName());
        }
        // Clears the intents left over from the loop so the wait below only sees the service
        // link's intent.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.llService);
        // The service intent is started asynchronously, after the service info is read.
        AppLauncher.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals("https://kefu.tutuai.example/chat", service.getStringExtra(H5UrlActivity.URL));
        assertEquals("智能客服", service.getStringExtra(H5UrlActivity.TITLE));

        // With the service info emptied, the same tap shows a toast instead of starting a screen.
        backend.state.getAsJsonObject("otherInfos").addProperty("open_service_info", "");
        click(main, R.id.llService);
        waitForToast("暂无客服信息");
    }

    @Test
    public void carRewardsShowRankingRulesAndHistory() throws Exception {
        signedIn();
        Activity car = open(CarOrderActivity.class, new Intent());
        // Waiting for the prize pool amount shows the ranking data has loaded before the rows are
        // read.
        waitForText(car, "50000.00");
        assertEquals("2026.01.01-2026.03.31", textOf(car, R.id.tvTime));
        View list = car.findViewById(R.id.recyclerView);
        assertEquals("139****6666", textOf(row(list, 0), R.id.tvMobile));
        assertEquals("订单30", textOf(row(list, 0), R.id.tvCount));
        // Positions are shown starting at 1, so the fourth row, index 3, shows "4".
        assertEquals("4", textOf(row(list, 3), R.id.tvPosition));
        assertTrue(rule(car).contains("购车奖励按团队订单数排名发放"));

        // tvRight opens the history screen of past winners.
        click(car, R.id.tvRight);
        Activity history = AppLauncher.next(car);
        assertTrue(history instanceof CarOrderHistoryActivity);
        View winner = row(history.findViewById(R.id.recyclerView), 0);
        assertEquals("139****6666", textOf(winner, R.id.tvUser));
        assertEquals("2026-01-05", textOf(winner, R.id.tvCreateTime));
    }

    @Test
    public void salesPioneerShowsRankingRulesAndLastPeriod() throws Exception {
        signedIn();
        Activity seller = open(XiaoShouXianFengActivity.class, new Intent());
        waitForText(seller, "12000.00");
        assertEquals("138****0001", textOf(row(seller.findViewById(R.id.recyclerView), 0), R.id.tvMobile));
        assertTrue(rule(seller).contains("销售先锋按当月销售额排名"));

        click(seller, R.id.tvRight);
        Activity history = AppLauncher.next(seller);
        waitForText(history, "10000.00");
        assertEquals("奖金池", textOf(history, R.id.tvJiangJin));
        assertEquals("2026.01.01-2026.01.31", textOf(history, R.id.tvTime));
        assertEquals("133****3333", textOf(row(history.findViewById(R.id.recyclerView), 0), R.id.tvMobile));
    }

    @Test
    public void salesHistoryWithoutAPastPeriodShowsEmpty() throws Exception {
        // Removing the past period makes the history screen show its empty view and hide both the
        // prize pool and the list.
        backend.state.getAsJsonObject("vipRankings").remove("sellerHistory");
        signedIn();
        Activity history = open(XiaoShouXianFengHistoryActivity.class, new Intent());
        AppLauncher.waitFor(() -> history.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.tvJiangJinChi).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.springView).getVisibility());
    }

    @Test
    public void rankingsWithoutAPeriodShowEmpty() throws Exception {
        // With both current rankings removed, each screen is opened in turn and must show its
        // empty view with the list hidden.
        backend.state.getAsJsonObject("vipRankings").remove("seller");
        backend.state.getAsJsonObject("vipRankings").remove("car");
        signedIn();
        for (Class<? extends Activity> type : Arrays.asList(XiaoShouXianFengActivity.class, CarOrderActivity.class)) {
            Activity ranking = open(type, new Intent());
            AppLauncher.waitFor(() -> ranking.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, ranking.findViewById(R.id.springView).getVisibility());
        }
    }

    @Test
    public void notActivatedUserIsLedToTheProductCentreWhosePaidOrderActivates() throws Exception {
        // Clears user 1's activation flag before signing in, so the car-order screen shows the
        // activation dialog.
        item("users", 1).addProperty("activated", 0);
        signedIn();
        Activity car = open(CarOrderActivity.class, new Intent());
        AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() instanceof JiHuoDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有激活商品，请先购买激活", textOf(dialog.findViewById(android.R.id.content), R.id.tvContent));
        // Confirming the dialog starts the product centre screen.
        dialog.findViewById(R.id.btnSure).performClick();
        Activity centre = AppLauncher.next(car);
        assertTrue(centre instanceof ShangPinZxActivity);
        AppLauncher.waitFor(() -> "艾眼护眼仪".equals(textOf(centre, R.id.tvProductName)));
        click(centre, R.id.tvBuy);
        Activity confirm = buyNow(AppLauncher.next(centre));
        waitForText(confirm, "科技园路1号");
        click(confirm, R.id.switchButton);
        payWithPassword(confirm, "112233");
        // The confirmation screen finishes once the order is paid.
        AppLauncher.waitFor(confirm::isFinishing);
        // Reopening the car-order screen now loads the ranking instead of the dialog, which shows
        // the paid order activated the user.
        waitForText(open(CarOrderActivity.class, new Intent()), "50000.00");
    }
}
