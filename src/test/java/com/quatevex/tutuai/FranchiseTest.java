/*
 * Tests the franchise screen, whose three tabs each show rule HTML in a WebView and buy the offer
 * of a picked region, and the main screen's stores tab, which lists stores by location and opens
 * that screen. Helpers open the screen signed in, switch tabs and find each tab's fragment view by
 * class, wait for the rule HTML, pick names in the region dialog, and catch the next intent that
 * names an activity. The tests check rule text per type, the product id and adcode passed on,
 * toasts for a missing or closed region, state kept across recreate, and the location-permission
 * round trip through the app settings.
 */
package com.quatevex.tutuai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.MenDianInfoActivity;
import com.quatevex.tutuai.ui.ProductDetailActivity;
import com.quatevex.tutuai.ui.ShiLiKangJiaMengActivity;
import com.quatevex.tutuai.ui.fragment.SLKMenDianShenQingFragment;
import com.quatevex.tutuai.ui.fragment.SLKQuDaiFragment;
import com.quatevex.tutuai.ui.fragment.SLKShiDaiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FranchiseTest extends AppTestBase {

    /** The franchise screen of the type (1 own stores, 2 eye-care) as its starter opens it. */
    private Activity franchise(int type) throws Exception {
        signedIn();
        return open(ShiLiKangJiaMengActivity.class, new Intent().putExtra("type", type));
    }

    /** The tab's page, once shown. */
    private static View tab(Activity franchise, int position) throws Exception {
        ((ViewPager) franchise.findViewById(R.id.viewPager)).setCurrentItem(position);
        // The tab's fragment gets its view only after the page change settles, so it is polled
        // until one exists.
        AppLauncher.waitFor(() -> page(franchise, position) != null);
        return page(franchise, position);
    }

    /**
     * Maps each ViewPager position, 0 to 2, to the fragment class of its tab; page depends on this
     * order.
     */
    private static final Class<?>[] TABS = {SLKMenDianShenQingFragment.class, SLKShiDaiFragment.class, SLKQuDaiFragment.class};

    private static View page(Activity franchise, int position) {
        // Matches by class rather than pager index and skips fragments with no view yet; returns
        // null until the tab's fragment has one, which tab polls on.
        for (Fragment fragment : ((FragmentActivity) franchise).getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getClass() == TABS[position]) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The next screen the activity starts (passing over the system's permission requests). */
    private static Intent started(Activity activity) throws Exception {
        // A one-slot array lets the polling lambda keep the intent it read. Each poll takes the
        // next queued intent off the shadow, so intents without a component are consumed and
        // passed over until one naming an activity appears.
        Intent[] next = new Intent[1];
        AppLauncher.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    private static String rule(View page) throws Exception {
        // The rule may load after the page is shown, so the WebView's last loadDataWithBaseURL is
        // polled before its data is read.
        AppLauncher.waitFor(() -> shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    /** Picks the names in the region dialog that the page's region field opens. */
    private static void pickRegion(View page, String... names) throws Exception {
        page.findViewById(R.id.tvCity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String name : names) {
            // Each name is clicked in the dialog row holding that text, in the order given,
            // province first; the commit button then closes the pick.
            clickRow(dialog.getWindow().getDecorView(), name, R.id.llItem);
        }
        dialog.findViewById(R.id.tvCommit).performClick();
    }

    @Test
    public void theStoresTabListsOwnStoresAndOpensTheFranchise() throws Exception {
        // The location is set before the stores tab opens, so the near list is built from these
        // coordinates.
        locatedAt(22.54, 113.95);
        Activity main = signedIn();
        click(main, R.id.tvMenDian);
        AppLauncher.waitFor(() -> main.findViewById(R.id.recyclerViewNear) != null);
        View near = main.findViewById(R.id.recyclerViewNear);
        assertEquals("途途艾科技园店", EyeStoreTest.text(row(near, 0), R.id.tvStoreName));
        assertEquals("[途途艾科技园店, 途途艾天河店]", EyeStoreTest.names(near));
        // After picking the first rows of the city picker, the full list holds a single store.
        EyeStoreTest.pickCity(main, 0, 0);
        View all = main.findViewById(R.id.recyclerViewAll);
        assertEquals("途途艾科技园店", EyeStoreTest.text(row(all, 0), R.id.tvStoreName));
        assertEquals("[途途艾科技园店]", EyeStoreTest.names(all));
        click(main, R.id.tvJiaMeng);
        Intent franchise = started(main);
        assertEquals(ShiLiKangJiaMengActivity.class.getName(), franchise.getComponent().getClassName());
        // The stores tab opens the franchise screen with type 1.
        assertEquals(1, franchise.getIntExtra("type", 0));
    }

    @Test
    public void theStoresTabLocatesOnceBackFromTheLocationSettings() throws Exception {
        Activity main = signedIn();
        // Denying coarse location makes the tab request it; the denied result is then fed back by
        // hand, since Robolectric does not answer the request itself.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        click(main, R.id.tvMenDian);
        AppLauncher.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        // Confirming the dialog shown after the denial opens the app details settings for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // While the user is in settings the permission is granted and the location moved;
        // returning with RESULT_CANCELED must still locate again, which the new first store in the
        // near list shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        locatedAt(23.13, 113.33);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("途途艾天河店", EyeStoreTest.text(row(main.findViewById(R.id.recyclerViewNear), 0), R.id.tvStoreName));
    }

    @Test
    public void agentTabsShowTheirRulesAndBuyTheOfferOfTheRegion() throws Exception {
        // For type 2, the city offer has id 12 and the district offer id 13 in the stub data.
        Activity franchise = franchise(2);
        View city = tab(franchise, 1);
        assertTrue(rule(city).contains("视力康市级代理：每个城市限一名。"));
        pickRegion(city, "广东省", "广州市", "深圳市");
        city.findViewById(R.id.tvBuyNow).performClick();
        Intent product = started(franchise);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(12, product.getIntExtra("id", 0));
        assertEquals("440300", product.getStringExtra("adcode"));

        View district = tab(franchise, 2);
        assertTrue(rule(district).contains("视力康区级代理：每个区县限一名。"));
        pickRegion(district, "广东省", "深圳市", "南山区");
        district.findViewById(R.id.tvBuyNow).performClick();
        assertEquals(13, started(franchise).getIntExtra("id", 0));
    }

    @Test
    public void theTabsKeepTheirTypeWhenTheSystemRestoresThem() throws Exception {
        signedIn();
        // Built with a controller rather than open, so the activity can be recreated as the system
        // does on restore.
        ActivityController<ShiLiKangJiaMengActivity> controller = Robolectric.buildActivity(ShiLiKangJiaMengActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShiLiKangJiaMengActivity.class).putExtra("type", 2)).setup();
        tab(controller.get(), 2);
        // After recreate the fragments come back through the fragment manager; all three tabs must
        // still show the type 2 rules.
        controller.recreate();
        assertTrue(rule(tab(controller.get(), 2)).contains("视力康区级代理"));
        assertTrue(rule(tab(controller.get(), 1)).contains("视力康市级代理"));
        assertTrue(rule(tab(controller.get(), 0)).contains("视力康门店加盟"));
    }

    @Test
    public void aMissingOrClosedRegionShowsItsToast() throws Exception {
        // Type 1 shows the other brand's rules, and its city offer has id 14.
        Activity franchise = franchise(1);
        View city = tab(franchise, 1);
        assertTrue(rule(city).contains("艾眼星市级代理"));
        city.findViewById(R.id.tvBuyNow).performClick();
        // Without a picked region the check is local, so the toast is read at once.
        assertEquals("请先选择代理城市", ShadowToast.getTextOfLatestToast());
        pickRegion(city, "广东省", "广州市");
        city.findViewById(R.id.tvBuyNow).performClick();
        // This toast follows an asynchronous reply, so it is waited for rather than read at once.
        waitForToast("该地区暂未开放加盟");
        pickRegion(city, "广东省", "深圳市");
        city.findViewById(R.id.tvBuyNow).performClick();
        assertEquals(14, started(franchise).getIntExtra("id", 0));
    }

    @Test
    public void theStoreApplicationTabNeedsTheStoreInfoFirst() throws Exception {
        Activity franchise = franchise(2);
        View store = tab(franchise, 0);
        assertTrue(rule(store).contains("视力康门店加盟"));
        // The status text appears asynchronously, so it is polled; while it asks for store info,
        // the buy button refuses with the same message.
        AppLauncher.waitFor(() -> EyeStoreTest.text(store, R.id.tvMenDianStatus).equals("请先完善门店信息"));
        store.findViewById(R.id.tvBuyNow).performClick();
        assertEquals("请先完善门店信息", ShadowToast.getTextOfLatestToast());
        store.findViewById(R.id.tvMenDianStatus).performClick();
        Intent info = started(franchise);
        assertEquals(MenDianInfoActivity.class.getName(), info.getComponent().getClassName());
        // Type 2 passes platform eye to the store info screen.
        assertEquals("eye", info.getStringExtra("platform"));
    }
}
