package com.quatevex.tutuai;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.BindBankActivity;
import com.quatevex.tutuai.ui.MobileActivity;
import com.quatevex.tutuai.ui.ShiMingActivity;
import com.quatevex.tutuai.ui.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    @Test
    public void personalInfoShowsTheUserAndOpensTheMobile() throws Exception {
        Activity info = signedInOn(UserInfoActivity.class);
        assertEquals("tutu001", textOf(info, R.id.tvAccount));
        assertEquals("未完善", textOf(info, R.id.tvShenFen));
        assertEquals("普通会员", textOf(info, R.id.tvFenrunLevel));
        click(info, R.id.llMobile);
        Activity mobile = AppLauncher.next(info);
        assertTrue(mobile instanceof MobileActivity);
        assertEquals("138****0001", textOf(mobile, R.id.tvMobile));
    }

    @Test
    public void realNameVerificationOpensTheBankCardRow() throws Exception {
        Activity info = signedInOn(UserInfoActivity.class);
        click(info, R.id.llBankInfo);
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(info).getNextStartedActivity();
        assertTrue(next == null || next.getComponent() == null);

        click(info, R.id.llIdInfo);
        Activity shiMing = AppLauncher.next(info);
        assertTrue(shiMing instanceof ShiMingActivity);
        click(shiMing, R.id.tvCommit);
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        type(shiMing, R.id.etRealName, "王五");
        click(shiMing, R.id.tvCommit);
        assertEquals("请输入您的身份证号", ShadowToast.getTextOfLatestToast());
        type(shiMing, R.id.tvIdCardNo, "110101199001011234");
        click(shiMing, R.id.tvCommit);
        waitForToast("提交成功");
        assertEquals("110101199001011234", item("users", 1).get("idCardNo").getAsString());

        Activity back = open(UserInfoActivity.class, new Intent());
        assertEquals("王五  1101**********1234", textOf(back, R.id.tvShenFen));
        click(back, R.id.llBankInfo);
        assertTrue(AppLauncher.next(back) instanceof BindBankActivity);
    }

    @Test
    public void bindingABankCardThenChangingItAsksThePaymentPassword() throws Exception {
        item("users", 1).addProperty("idCardNo", "110101199001011234");
        Activity bank = openFromMineInfo();
        click(bank, R.id.tvCommit);
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.etBankNo, "6222020200112233445");
        click(bank, R.id.tvCommit);
        assertEquals("请选择银行名称", ShadowToast.getTextOfLatestToast());
        click(bank, R.id.tvBankName);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 1).performClick();
        assertEquals("中国建设银行", textOf(bank, R.id.tvBankName));
        type(bank, R.id.etBankOpenAdd, "深圳分行");
        click(bank, R.id.tvCommit);
        waitForToast("绑定成功");
        JsonObject user = item("users", 1);
        assertEquals("6222020200112233445", user.get("bankNo").getAsString());
        assertEquals("中国建设银行", user.get("bankName").getAsString());

        Activity again = open(BindBankActivity.class, new Intent());
        AppLauncher.waitFor(() -> again.findViewById(R.id.tvCommit).hasOnClickListeners());
        type(again, R.id.etBankNo, "6222020200999988887");
        click(again, R.id.tvCommit);
        payPassword(payDialog(), "000000");
        waitForToast("支付密码错误");
        assertEquals("6222020200112233445", user.get("bankNo").getAsString());
        click(again, R.id.tvCommit);
        payPassword(payDialog(), "112233");
        waitForToast("绑定成功");
        assertEquals("6222020200999988887", user.get("bankNo").getAsString());
    }

    /** The bank card screen as the personal info screen opens it. */
    private Activity openFromMineInfo() throws InterruptedException {
        Activity info = signedInOn(UserInfoActivity.class);
        click(info, R.id.llBankInfo);
        Activity bank = AppLauncher.next(info);
        AppLauncher.waitFor(() -> bank.findViewById(R.id.tvCommit).hasOnClickListeners());
        return bank;
    }
}
