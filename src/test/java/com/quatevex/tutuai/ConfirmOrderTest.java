/*
 * Drives the order confirmation reached through buy now on a product detail. The tests cover the
 * quantity buttons against stock, choosing another address in a dialog, paying from the balance
 * with the payment password, WeChat Pay, and a user with no address. Each test reads the backend's
 * JSON state to see whether an order was written, what it holds, and how points and stock changed.
 * The seed holds six orders, so a new order sits at index 6.
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.AddAddressActivity;
import com.quatevex.tutuai.ui.MyOrdersActivity;
import com.quatevex.tutuai.ui.ProductDetailActivity;
import com.quatevex.tutuai.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest extends AppTestBase {

    @Test
    public void paysWithinStockFromTheBalanceWithThePaymentPasswordToThePickedAddress() throws Exception {
        // A salePoint of 2333 shows as 23.33 a piece. Three pieces make 6999, shown as 69.99; this
        // is also the order's payBalancePoint, and it takes the user's 100000 points down to
        // 93001.
        item("products", 1).addProperty("salePoint", 2333);
        item("addresses", 2).addProperty("recName", "王五");
        signedIn();
        Activity confirm = buyNow(1);
        waitForText(confirm, "科技园路1号");
        assertTrue(AppLauncher.screen(confirm).contains("广东省-深圳市-南山区"));
        // Minus comes first, then three pluses: the count stops at 3, and the third plus shows the
        // over-stock toast. Buying those three takes the first product's cnt to 0.
        click(confirm, R.id.ivJian);
        click(confirm, R.id.ivJia);
        click(confirm, R.id.ivJia);
        click(confirm, R.id.ivJia);
        assertEquals("已超过库存", ShadowToast.getTextOfLatestToast());
        assertEquals("3", textOf(confirm, R.id.tvCount));
        assertEquals("¥ 69.99", textOf(confirm, R.id.tvTotalPrice));
        assertEquals("69.99", textOf(confirm, R.id.tvBalancePoint));
        click(confirm, R.id.llItem);
        // The address row opens a dialog. Picking the 天河路2号 row carries the recipient renamed
        // above onto the confirmation.
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "天河路2号", R.id.llItem);
        assertEquals("王五", textOf(confirm, R.id.tvName));

        // With this switch on, the order is paid from the balance, as the payBalancePoint and the
        // points checked below show.
        click(confirm, R.id.switchButton);
        payWithPassword(confirm, "000000");
        // A wrong payment password writes no order and leaves the points at 100000.
        waitForToast("支付密码错误");
        assertEquals(6, orders().size());
        assertEquals(100000, item("users", 1).get("point").getAsInt());

        payWithPassword(confirm, "112233");
        AppLauncher.waitFor(confirm::isFinishing);
        assertTrue(AppLauncher.next(confirm) instanceof MyOrdersActivity);
        JsonObject order = orders().get(6).getAsJsonObject();
        assertEquals(3, order.get("status").getAsInt());
        assertEquals(6999, order.get("payBalancePoint").getAsInt());
        assertEquals("王五 | 天河路2号", order.get("recName").getAsString() + " | " + order.get("recDetails").getAsString());
        assertEquals(93001, item("users", 1).get("point").getAsInt());
        assertEquals(0, backend.state.getAsJsonArray("products").get(0).getAsJsonObject().get("cnt").getAsInt());
    }

    @Test
    public void weChatPayLeavesTheOrderUnpaidAndOnlyItsSuccessAnswerMovesOn() throws Exception {
        signedIn();
        Activity confirm = buyNow(3);
        waitForText(confirm, "科技园路1号");
        // Without the switch, submitting writes an order with status 0 and 19900 payPoint and asks
        // WeChat Pay, while the confirmation stays open.
        click(confirm, R.id.tvSubmit);
        waitForWeChatPay();
        JsonObject order = orders().get(6).getAsJsonObject();
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(19900, order.get("payPoint").getAsInt());
        assertFalse(confirm.isFinishing());

        // WeChat's answer is delivered by calling onResp on an entry screen built here. A cancel
        // leaves the confirmation open, and a success closes it and opens the orders; the order
        // record still reads status 0.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        assertFalse(confirm.isFinishing());

        entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(paid);
        assertTrue(confirm.isFinishing());
        assertTrue(AppLauncher.next(confirm) instanceof MyOrdersActivity);
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void withoutAnAddressLeadsToAddingOne() throws Exception {
        signIn(AppLauncher.launch(), "13800000002", "654321");
        Activity confirm = buyNow(2);
        // User 2 has no address, so the address row is hidden. Submitting asks to add one, and
        // confirming opens AddAddressActivity without writing an order.
        AppLauncher.waitFor(() -> confirm.findViewById(R.id.llItem).getVisibility() == View.GONE);
        click(confirm, R.id.tvSubmit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您尚未添加收货地址，是否现在去添加", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.tvSure).performClick();
        assertTrue(AppLauncher.next(confirm) instanceof AddAddressActivity);
        assertEquals(6, orders().size());
    }

    /** Opens the product's detail as its list does and taps buy now. */
    private static Activity buyNow(int productId) throws InterruptedException {
        // ProductDetailActivity takes the product id in the id extra.
        return buyNow(open(ProductDetailActivity.class, new Intent().putExtra("id", productId)));
    }

    private JsonArray orders() {
        return backend.state.getAsJsonArray("productOrders");
    }
}
