/*
 * Tests the member QR code screen and point transfers between the first and second seeded users. A
 * transfer is validated on the screen, confirmed in a pay-password dialog, and then checked in the
 * backend point balances and in both users' bills.
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.MyInComeActivity;
import com.quatevex.tutuai.ui.MyZhangDanActivity;
import com.quatevex.tutuai.ui.VipQrCodeActivity;
import com.quatevex.tutuai.ui.ZhuanZhangActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransferTest extends AppTestBase {

    /** The text of the QR code the image view shows. */
    static String decode(Activity activity, int id) throws Exception {
        // Assumes the image view holds a BitmapDrawable; the cast throws a ClassCastException
        // otherwise.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies all ARGB pixels row by row, with the stride equal to the width, into the array
        // the luminance source reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white, and QRCodeReader decodes it. The
        // reader throws if no QR code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void memberCodeIsTheUsersCodeDrawnAsQr() throws Exception {
        Activity code = signedInOn(VipQrCodeActivity.class);
        assertEquals("138****0001", textOf(code, R.id.tvMobile));
        assertEquals("普通会员", textOf(code, R.id.tvUserLevel));
        // The decoded text joins a fixed prefix, the user code, the unmasked mobile and the level
        // with underscores, while the screen shows the mobile masked.
        assertEquals("IYX_tutu001_13800000001_普通会员", decode(code, R.id.ivQrCode));
    }

    @Test
    public void transferByMobileMovesThePointsAndBothBillsShowIt() throws Exception {
        Activity income = signedInOn(MyInComeActivity.class);
        click(income, R.id.tvZhuanZhang);
        Activity transfer = AppLauncher.next(income);
        assertTrue(transfer instanceof ZhuanZhangActivity);
        // The balance is stored in hundredths: 100000 stored points are shown as 1000.00.
        waitForText(transfer, "余额：1000.00");
        type(transfer, R.id.etMobile, "13800000002");
        // A lone "." has no digits, so it is rejected as if no amount were entered.
        type(transfer, R.id.etPoint, ".");
        click(transfer, R.id.tvCommit);
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        // One hundredth above the balance is refused before any pay dialog opens.
        type(transfer, R.id.etPoint, "1000.01");
        click(transfer, R.id.tvCommit);
        assertEquals("转账金额不能大于余额", ShadowToast.getTextOfLatestToast());
        type(transfer, R.id.etPoint, "19.99");
        click(transfer, R.id.tvCommit);
        View dialog = payDialog();
        assertEquals("向13800000002(李四)转账", ((TextView) dialog.findViewById(R.id.tvPayTo)).getText().toString());
        payPassword(dialog, "112233");
        waitForToast("转账成功");
        // 19.99 is 1999 hundredths. The sender goes from 100000 to 98001 and the receiver from
        // 20000 to 21999.
        assertEquals(98001, item("users", 1).get("point").getAsLong());
        assertEquals(21999, item("users", 2).get("point").getAsLong());

        // After a successful transfer the bills screen is started from the transfer screen.
        Activity bills = AppLauncher.next(transfer);
        assertTrue(bills instanceof MyZhangDanActivity);
        waitForText(bills, "转账转出");
        waitForText(bills, "tutu002");
        // The sender's bills list the outgoing transfer with the receiver's code, and no referral
        // income entry.
        assertFalse(AppLauncher.screen(bills).contains("推荐收益"));

        // The login flag is cleared so that launching the app again shows sign-in for the second
        // user.
        UserInfoManager.setLoginStatus(RuntimeEnvironment.getApplication(), false);
        signIn(AppLauncher.launch(), "13800000002", "654321");
        // The curPosition extra of 2 selects the bills tab where the incoming transfer row shows
        // amount, type and sender code.
        Activity received = open(MyZhangDanActivity.class, new Intent().putExtra("curPosition", 2));
        waitForText(received, "19.99 | 转账转入 | tutu001");
    }

    @Test
    public void unknownMobileAndWrongPasswordMoveNothing() throws Exception {
        Activity income = signedInOn(MyInComeActivity.class);
        click(income, R.id.tvZhuanZhang);
        Activity transfer = AppLauncher.next(income);
        waitForText(transfer, "余额：1000.00");
        type(transfer, R.id.etMobile, "13900000000");
        type(transfer, R.id.etPoint, "10");
        click(transfer, R.id.tvCommit);
        // An unregistered mobile is rejected by the backend before any pay dialog opens.
        waitForToast("该手机号未注册");
        type(transfer, R.id.etMobile, "13800000002");
        click(transfer, R.id.tvCommit);
        payPassword(payDialog(), "000000");
        waitForToast("支付密码错误");
        assertEquals(100000, item("users", 1).get("point").getAsLong());
        // Neither a refused mobile nor a wrong password changes a balance: both users keep their
        // seeded 100000 and 20000.
        assertEquals(20000, item("users", 2).get("point").getAsLong());
    }
}
