/*
 * Checks the product screens: the featured list and its detail, the customer-service entry, the
 * product centre with its quota, product and record sections, and the empty state of both lists.
 * Screens are opened signed in with intent extras, and their text is read through
 * AppLauncher.screen, whose rows the centre test expects joined by " | ".
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.H5UrlActivity;
import com.quatevex.tutuai.ui.ProductDetailActivity;
import com.quatevex.tutuai.ui.ProductListActivity;
import com.quatevex.tutuai.ui.ShangPinZxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductTest extends AppTestBase {

    @Test
    public void featuredListShowsItsProductsAndOpensTheDetail() throws Exception {
        signedIn();
        // The type 1 list must show the featured glasses at 199.00 and leave out the eye device.
        Activity list = open(ProductListActivity.class, new Intent().putExtra("type", 1));
        waitForText(list, "精选防蓝光眼镜");
        String screen = AppLauncher.screen(list);
        assertTrue(screen.contains("精选商品") && screen.contains("¥ 199.00"));
        assertFalse(screen.contains("艾眼护眼仪"));

        clickRow(list.getWindow().getDecorView(), "精选防蓝光眼镜", R.id.tvBuy);
        Activity detail = AppLauncher.next(list);
        waitForText(detail, "精选防蓝光眼镜");
        assertTrue(AppLauncher.screen(detail).contains("¥ 199.00"));
        WebView description = detail.findViewById(R.id.webView);
        // The description is checked in the HTML the WebView loaded.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("阻隔有害蓝光，适合长时间看屏幕。"));
    }

    @Test
    public void customerServiceOpensTheServicePageOrSaysThereIsNone() throws Exception {
        signedIn();
        Activity detail = open(ProductDetailActivity.class, new Intent().putExtra("id", 1));
        waitForText(detail, "艾眼护眼仪");
        // Earlier started intents are cleared so the wait sees only the one the click starts.
        shadowOf(detail).clearNextStartedActivities();
        click(detail, R.id.tvKeFu);
        AppLauncher.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity service = AppLauncher.next(detail);
        assertTrue(service instanceof H5UrlActivity);
        // The service URL reaches H5UrlActivity under its URL extra.
        assertEquals("https://kefu.tutuai.example/chat", service.getIntent().getStringExtra(H5UrlActivity.URL));
        assertTrue(AppLauncher.screen(service).contains("智能客服"));

        // With open_service_info blanked in otherInfos, the same click gives the no-service toast
        // instead.
        backend.state.getAsJsonObject("otherInfos").addProperty("open_service_info", "");
        click(detail, R.id.tvKeFu);
        waitForToast("暂无客服信息");
    }

    @Test
    public void productCentreShowsQuotaProductAndRecords() throws Exception {
        signedIn();
        Activity centre = open(ShangPinZxActivity.class, new Intent());
        waitForText(centre, "2026-01-01 上午");
        waitForText(centre, "艾芯护眼贴");
        AppLauncher.waitFor(() -> "艾眼护眼仪".equals(textOf(centre, R.id.tvProductName)));
        String screen = AppLauncher.screen(centre);
        // In both quota rows the third number equals the first minus the second: 10 − 6 = 4 and 10
        // − 0 = 10.
        for (String text : new String[]{"2026-01-01 上午 | 10 | 6 | 4", "2026-01-01 下午 | 10 | 0 | 10", "未处理： | 2",
                "艾眼护眼仪 | 热敷按摩 缓解视疲劳 | ¥ 299.00"}) {
            assertTrue(text, screen.contains(text));
        }
        click(centre, R.id.tvBuy);
        Activity detail = AppLauncher.next(centre);
        waitForText(detail, "艾眼护眼仪");
    }

    @Test
    public void productListsWithoutProductsSayThereAreNone() throws Exception {
        for (int id = 1; id <= 3; id++) {
            // Products 1 to 3 move to type 3, and neither the product centre nor the type 1 list
            // is expected to show them, so both fall back to the no-data text.
            item("products", id).addProperty("type", 3);
        }
        signedIn();
        waitForText(open(ShangPinZxActivity.class, new Intent()), "暂无数据");
        waitForText(open(ProductListActivity.class, new Intent().putExtra("type", 1)), "暂无数据");
    }
}
