package com.quatevex.tutuai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.SendProductDetailActivity;
import com.quatevex.tutuai.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YunCangTest extends AppTestBase {

    @Test
    public void recordDetailShowsLogisticsAndConfirmsReceipt() throws Exception {
        signedIn();
        Activity detail = open(SendProductDetailActivity.class, new Intent().putExtra("recordId", "9002"));
        waitForText(detail, "运输中，到达深圳转运中心");
        String screen = AppLauncher.screen(detail);
        for (String text : new String[]{"待收货", "艾眼护眼仪", "提货量：2", "张三", "广东省-深圳市-南山区", "科技园路1号",
                "订单编号：FH202602010002", "创建时间：" + DateUtil.getTime(1769904000000L, 0),
                "发货时间：" + DateUtil.getTime(1769990400000L, 0), "物流公司：顺丰速运", "SF1000000002", "确认收货"}) {
            assertTrue(text, screen.contains(text));
        }
        click(detail, R.id.tvConfirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        waitForToast("收货成功");
        assertTrue(detail.isFinishing());
        assertEquals(2, item("storeRecords", 9002).get("status").getAsInt());
        assertEquals("已完成", item("storeRecords", 9002).get("statusDesc").getAsString());
    }
}
