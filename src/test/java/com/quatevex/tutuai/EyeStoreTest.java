package com.quatevex.tutuai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.ServiceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EyeStoreTest extends AppTestBase {

    private JsonObject service(int index) {
        return backend.state.getAsJsonArray("eyeServices").get(index).getAsJsonObject();
    }

    @Test
    public void aServiceIsRatedOnce() throws Exception {
        signedIn();
        Activity list = open(ServiceListActivity.class, new Intent());
        waitForText(list, "门店：视力康南山店");
        click(list, R.id.tvPingJia);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ivStar4).performClick();
        dialog.findViewById(R.id.tvCommit).performClick();
        AppLauncher.waitFor(() -> list.findViewById(R.id.llBtnPingJia).getVisibility() == View.GONE);
        assertEquals(4, service(0).get("userRateStore").getAsInt());
        assertEquals(View.VISIBLE, list.findViewById(R.id.llStars).getVisibility());
    }
}
