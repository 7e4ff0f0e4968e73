/*
 * Robolectric tests of the address list and the add and edit screens, checked against the
 * backend's addresses array. The first test walks the add form through each validation toast, the
 * three-level region picker and a save. The second test edits an existing address, then deletes it
 * through a confirm dialog.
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
import com.quatevex.tutuai.ui.MyAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends AppTestBase {

    @Test
    public void addsWithTheRegionPickerAfterEachEmptyFieldsToast() throws Exception {
        signedIn();
        Activity list = open(MyAddressActivity.class, new Intent());
        // Waiting for a seeded address's text ensures the list has loaded before add is tapped.
        waitForText(list, "科技园路1号");
        click(list, R.id.tvAddAddress);
        Activity add = AppLauncher.next(list);

        // Each step types its text, taps save and expects its toast. Typed text stays in the
        // field, so step 3's 7-digit number fails the 11-digit check and step 4 replaces it.
        String[][] steps = {{"", "收货人不能为空"}, {"王五", "收货人手机号码不能为空"}, {"1390000", "请输入11位手机号码"},
                {"13900000003", "请先选择所在区域"}};
        // 0 means step 1 types nothing, so saving the empty form shows the first toast. The mobile
        // field appears twice because it is typed twice.
        int[] fields = {0, R.id.tvRealName, R.id.tvMobile, R.id.tvMobile};
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] != 0) {
                type(add, fields[i], steps[i][0]);
            }
            click(add, R.id.tvSave);
            assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
        }

        click(add, R.id.tvAddress1);
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // Committing with only a province picked shows a toast asking for the city. The picker
        // stays open, so the city and district are then picked in the same dialog.
        clickRow(root, "浙江省", R.id.llItem);
        picker.findViewById(R.id.tvCommit).performClick();
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        clickRow(root, "杭州市", R.id.llItem);
        clickRow(root, "西湖区", R.id.llItem);
        picker.findViewById(R.id.tvCommit).performClick();
        // The chosen region shows as province, city and district joined by hyphens.
        assertEquals("浙江省-杭州市-西湖区", ((TextView) add.findViewById(R.id.tvAddress1)).getText().toString());

        click(add, R.id.tvSave);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etAdressDetail, "文三路3号");
        click(add, R.id.tvSave);
        waitForToast("保存成功");
        assertTrue(add.isFinishing());
        // The new address is the third entry, after the two seeded ones, and is saved for user 1.
        JsonObject saved = addresses().get(2).getAsJsonObject();
        assertEquals("1", saved.get("userId").getAsString());
        assertEquals("330106", saved.get("adcode").getAsString());
        assertEquals("文三路3号", saved.get("details").getAsString());

        waitForText(open(MyAddressActivity.class, new Intent()), "王五     13900000003");
    }

    @Test
    public void editsThenDeletes() throws Exception {
        signedIn();
        Activity list = open(MyAddressActivity.class, new Intent());
        // The second seeded address opens for editing with its region already filled in.
        clickRow(list.getWindow().getDecorView(), "天河路2号", R.id.llItem);
        Activity edit = AppLauncher.next(list);
        assertEquals("广东省-广州市-天河区", ((TextView) edit.findViewById(R.id.tvAddress1)).getText().toString());
        type(edit, R.id.etAdressDetail, "天河路22号");
        click(edit, R.id.tvSave);
        waitForToast("修改成功");
        // Editing updates the entry at index 1 in place instead of adding a new one.
        JsonObject address = addresses().get(1).getAsJsonObject();
        assertEquals("天河路22号", address.get("details").getAsString());

        list = open(MyAddressActivity.class, new Intent());
        clickRow(list.getWindow().getDecorView(), "天河路22号", R.id.llItem);
        edit = AppLauncher.next(list);
        click(edit, R.id.tvRight);
        // Delete asks for confirmation, and tvSure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        waitForToast("删除成功");
        // Only the first seeded address remains.
        assertEquals(1, addresses().size());
        assertEquals("科技园路1号", addresses().get(0).getAsJsonObject().get("details").getAsString());
    }

    private JsonArray addresses() {
        // Reads the live array on each call, so assertions see writes made after the screens
        // saved.
        return backend.state.getAsJsonArray("addresses");
    }
}
