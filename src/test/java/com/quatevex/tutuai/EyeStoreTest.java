package com.quatevex.tutuai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quatevex.tutuai.http.response.StoreInfo;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.MapLocationActivity;
import com.quatevex.tutuai.ui.SLKQrCodeActivity;
import com.quatevex.tutuai.ui.ServiceListActivity;
import com.quatevex.tutuai.ui.ShiLiKangMenDianActivity;
import com.quatevex.tutuai.ui.StoreDetailActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.StoreListAdapter;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EyeStoreTest extends AppTestBase {

    /** Signs in, opens the eye-care stores from the home page's picture and waits for the nearby list. */
    private Activity stores(String mobile, String password) throws Exception {
        // The position is set before sign-in, so it is already the last known one when the stores
        // screen asks for it.
        locatedAt(22.54, 113.95);
        Activity main = signIn(AppLauncher.launch(), mobile, password);
        click(main, R.id.ivShiLiKang);
        Activity stores = AppLauncher.next(main);
        assertTrue(stores instanceof ShiLiKangMenDianActivity);
        // Waiting for the first nearby row means the located list has arrived before any caller
        // checks the screen.
        row(stores.findViewById(R.id.recyclerViewNear), 0);
        return stores;
    }

    /** The names of the stores in the list, in its order. */
    static String names(View list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than its views, so rows scrolled off or not yet laid out
        // are counted too.
        for (StoreInfo store : ((StoreListAdapter) ((RecyclerView) list).getAdapter()).getDataList()) {
            names.add(store.getStoreName());
        }
        return names.toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks the item at the position in the popup list that is shown. */
    private static void pickInPopup(int position) {
        ListView list = popupList();
        // The row view comes from the adapter's getView, and the position is also passed as the
        // item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static ListView popupList() {
        // Each pick reads the application's latest popup window, whatever it shows, and takes its
        // content as the list.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks the province and then the city at the positions; the provinces come in their own answer, so the list is reopened until it has them. */
    static void pickCity(Activity screen, int province, int city) throws InterruptedException {
        // Each try opens the province popup. If its list is still empty, the second click closes
        // it so the next try reopens it with any provinces that have arrived since. The wait ends
        // with the popup open and filled.
        AppLauncher.waitFor(() -> {
            click(screen, R.id.llProvince);
            if (popupList().getAdapter().getCount() > 0) {
                return true;
            }
            click(screen, R.id.llProvince);
            return false;
        });
        pickInPopup(province);
        // The city pick goes to the latest popup, which the test expects to be the city list that
        // picking a province brings up.
        pickInPopup(city);
    }

    /** Scans the code with the camera stand-in and returns what the stores screen shows next. */
    private static void scan(Activity stores, String code) {
        // Camera and storage are granted first, so tapping the scan entry starts the capture
        // screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(stores, R.id.llQrCode);
        // The for-result Intent is kept so that the capture's result can be handed back, at the
        // end, as the answer to that same request.
        Intent camera = shadowOf(stores).peekNextStartedActivityForResult().intent;
        Activity capture = AppLauncher.next(stores);
        type(capture, android.R.id.edit, code);
        click(capture, android.R.id.button1);
        shadowOf(stores).receiveResult(camera, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
    }

    @Test
    public void nearbyStoresComeByDistanceWithTheUsersCard() throws Exception {
        Activity stores = stores("13800000001", "123456");
        View list = stores.findViewById(R.id.recyclerViewNear);
        assertEquals("视力康南山店", text(row(list, 0), R.id.tvStoreName));
        // Stores come nearest first. The first row shows its distance from the position set in
        // stores(), 2.1km.
        assertEquals("2.1km", text(row(list, 0), R.id.tvJuLi));
        assertEquals("[视力康南山店, 视力康福田店, 视力康天河店]", names(list));
        // User 1's member card shows three services left, and the screen offers the scan entry
        // rather than a store code.
        waitForText(stores, "剩余服务次数 | 3");
        assertTrue(AppLauncher.screen(stores).contains("tutu001 | 身份： | 视力康会员"));
        assertEquals("扫一扫", ((TextView) stores.findViewById(R.id.tvQrCode)).getText().toString());
    }

    @Test
    public void storesOfAProvincesCity() throws Exception {
        Activity stores = stores("13800000001", "123456");
        click(stores, R.id.llCity);
        // Tapping the city before any province only shows a toast asking for the province.
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        // Province 0 and city 1 give 广州市. The full list then holds only 视力康天河店, and the nearby
        // list is hidden.
        pickCity(stores, 0, 1);
        waitForText(stores, "视力康天河店");
        assertEquals("[视力康天河店]", names(stores.findViewById(R.id.recyclerViewAll)));
        assertEquals("广州市", ((TextView) stores.findViewById(R.id.tvCity)).getText().toString());
        assertEquals(View.GONE, stores.findViewById(R.id.springViewNear).getVisibility());
    }

    @Test
    public void aStoreOpensItsDetailWithCallAndMap() throws Exception {
        Activity stores = stores("13800000001", "123456");
        row(stores.findViewById(R.id.recyclerViewNear), 0).findViewById(R.id.llItem).performClick();
        Activity detail = AppLauncher.next(stores);
        assertTrue(detail instanceof StoreDetailActivity);
        waitForText(detail, "广东省深圳市南山区科技园南路8号");
        assertTrue(AppLauncher.screen(detail).contains("视力康南山店 | 09:00-21:00"));
        // The banner holds two pictures, and the description arrives in the WebView as HTML data.
        assertEquals(2, ((Banner) detail.findViewById(R.id.banner)).getRealCount());
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("专业视力检测与护眼服务"));

        click(detail, R.id.llCallPhone);
        // The call dialog's button dials the store's number through a tel: Intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCall).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:075586000001", dial.getDataString());

        click(detail, R.id.llAddress);
        Activity map = AppLauncher.next(detail);
        assertTrue(map instanceof MapLocationActivity);
        // The map screen shows the store's coordinates. Choosing an app in the navigation dialog
        // starts a route Intent with those coordinates as dlat and dlon.
        waitForText(map, "纬度 22.5333，经度 113.9304");
        click(map, R.id.tvNavigation);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGaoDe).performClick();
        String route = shadowOf(map).getNextStartedActivity().getDataString();
        assertTrue(route, route.startsWith("androidamap://route") && route.contains("dlat=22.5333&dlon=113.9304"));
    }

    @Test
    public void aStoreShowsItsOwnQrCode() throws Exception {
        // Signed in as 13800000002, the screen shows the store's own code and the month's service
        // count instead of the scan entry.
        Activity stores = stores("13800000002", "654321");
        waitForText(stores, "门店二维码");
        assertTrue(AppLauncher.screen(stores).contains("当月服务次数 | 0"));
        click(stores, R.id.llQrCode);
        Activity qrCode = AppLauncher.next(stores);
        assertTrue(qrCode instanceof SLKQrCodeActivity);
        // The code arrives in the code extra and is drawn as a bitmap on the QR screen.
        assertEquals("eye_2", qrCode.getIntent().getStringExtra("code"));
        assertTrue(AppLauncher.screen(qrCode).contains("账号：tutu002 | 扫码确认服务"));
        assertNotNull(((BitmapDrawable) ((ImageView) qrCode.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap());
    }

    @Test
    public void scanningAStoresCodeWithThePaymentPasswordRecordsAService() throws Exception {
        Activity stores = stores("13800000001", "123456");
        waitForText(stores, "扫一扫");
        scan(stores, "eye_2");
        payPassword(payDialog(), "112233");
        waitForToast("确认成功");
        // The seed's one service becomes two, and the card's services left go from 3 to 2. The
        // service list opens next, with a rating button on row 1.
        assertEquals(2, backend.state.getAsJsonArray("eyeServices").size());
        assertEquals(2, backend.state.getAsJsonArray("eyeMembers").get(0).getAsJsonObject().get("leftServiceCount").getAsInt());
        Activity services = AppLauncher.next(stores);
        assertTrue(services instanceof ServiceListActivity);
        View list = services.findViewById(R.id.recyclerView);
        assertEquals("门店：视力康南山店", text(row(list, 0), R.id.tvAccount));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.llBtnPingJia).getVisibility());
    }

    @Test
    public void aWrongPasswordOrAnotherCodeRecordsNothing() throws Exception {
        Activity stores = stores("13800000001", "123456");
        waitForText(stores, "扫一扫");
        // A code that is not eye_2's form gives the invalid-code toast.
        scan(stores, "TT0002");
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        scan(stores, "eye_2");
        // With the right code but a wrong password, the wrong-password toast appears and the
        // services stay at the seed's one.
        payPassword(payDialog(), "000000");
        waitForToast("支付密码错误");
        assertEquals(1, backend.state.getAsJsonArray("eyeServices").size());
    }

    @Test
    public void aServiceIsRatedOnce() throws Exception {
        signedIn();
        Activity list = open(ServiceListActivity.class, new Intent());
        waitForText(list, "门店：视力康南山店");
        click(list, R.id.tvPingJia);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the fourth star rates 4. After commit, the rating button hides, the stars show,
        // and the backend record holds userRateStore 4.
        dialog.findViewById(R.id.ivStar4).performClick();
        dialog.findViewById(R.id.tvCommit).performClick();
        AppLauncher.waitFor(() -> list.findViewById(R.id.llBtnPingJia).getVisibility() == View.GONE);
        JsonObject service = item("eyeServices", 1);
        assertEquals(4, service.get("userRateStore").getAsInt());
        assertEquals(View.VISIBLE, list.findViewById(R.id.llStars).getVisibility());
    }

    @Test
    public void serviceRecordsShowTheirOwnStarsAndGoOnAfterAFailedRefreshOrLoadMore() throws Exception {
        for (int i = 2; i <= 25; i++) {
            // Records 2 to 25 join the seed's service for user 1, 25 in all, which is more than
            // two pages of 10. Only record 25 is rated 5; the others are rated 1.
            addRecord("eyeServices", "id", i, "storeUserId", "2", "storeName", "视力康南山店", "createTime", 1767312000000L, "userRateStore", i == 25 ? 5 : 1);
        }
        Activity services = signedInOn(ServiceListActivity.class);
        RecyclerView list = services.findViewById(R.id.recyclerView);
        View springView = services.findViewById(R.id.springView);
        AppLauncher.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Ten scrolls of 100 pixels move rows through reused views. Every row then on screen must
        // show its second star off.
        for (int i = 0; i < 10; i++) {
            list.scrollBy(0, 100);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(R.mipmap.xing_off, shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.ivStar2)).getDrawable()).getCreatedFromResId());
        }
        // A failed refresh and a failed load-more each end on the network-failure toast, with the
        // records put back. The next pull up must still load the second page, reaching 20 rows.
        failing("eyeServices", () -> pullDown(springView, list));
        failing("eyeServices", () -> pullUp(springView, list));
        pullUp(springView, list);
        AppLauncher.waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void withoutTheLocationPermissionItAsksToOpenItAndLoadsNearbyOnceLocated() throws Exception {
        Activity main = signedIn();
        // Coarse location is denied before the stores screen opens, so the screen asks for it with
        // request code 1234. The denial is then delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        click(main, R.id.ivShiLiKang);
        Activity stores = AppLauncher.next(main);
        assertEquals(1234, shadowOf(stores).getLastRequestedPermission().requestCode);
        stores.onRequestPermissionsResult(1234, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The denial brings up a prompt. The test taps the nearby tab and runs the main looper's
        // queued work before confirming the prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        click(stores, R.id.llNear);
        shadowOf(stores.getMainLooper()).idle();
        prompt.findViewById(R.id.btnSure).performClick();
        // Confirming opens the app's details settings for a result.
        Intent settings = shadowOf(stores).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        locatedAt(22.54, 113.95);
        // With the permission granted and a position set, returning from settings loads the nearby
        // list, nearest store first.
        shadowOf(stores).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("视力康南山店", text(row(stores.findViewById(R.id.recyclerViewNear), 0), R.id.tvStoreName));
    }
}
