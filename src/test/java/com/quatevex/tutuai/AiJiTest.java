/*
 * Robolectric tests of the four pages in the main screen's AiJi tab, each showing articles from
 * the backend's articles array. They open detail screens, like articles, copy text, view and save
 * pictures, and check that paging keeps working after failed requests. Pictures are temp files
 * whose file URIs go into article 301's picUrl. Saving therefore copies real bytes, which saved()
 * reads back from the Pictures directory.
 */
package com.quatevex.tutuai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.ArticleDetailActivity;
import com.quatevex.tutuai.ui.ChanPinJieShaoDetailActivity;
import com.quatevex.tutuai.ui.ConfirmOrderActivity;
import com.quatevex.tutuai.ui.PinPaiZiXunDetailActivity;
import com.quatevex.tutuai.ui.ProductDetailActivity;
import com.quatevex.tutuai.ui.SuCaiZhongXinDetailActivity;
import com.quatevex.tutuai.ui.widget.DisplayImageDialog;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AiJi tab of the main screen: product introduction, brand news, health science, material centre. */
@RunWith(RobolectricTestRunner.class)
public class AiJiTest extends AppTestBase {

    /**
     * Both storage permissions, granted up front in the material centre test so saving runs
     * without a permission request.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Signs in, opens the AiJi tab and taps its page's tab. */
    private static Activity aiJi(int page) throws InterruptedException {
        Activity main = signedIn();
        click(main, R.id.tvAiJi);
        // Idling the main looper runs the work posted by the click. The second idle lets the
        // selected page settle before the caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) main.findViewById(R.id.tablayoutAj)).getTabAt(page).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Gives the material-centre article two pictures served from files; returns their contents. */
    private List<String> pictures() throws Exception {
        List<String> contents = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            File file = File.createTempFile("pic" + i, ".jpg");
            // Each file holds the text "picture N", so saved copies can be compared as strings.
            Files.write(file.toPath(), ("picture " + i).getBytes(StandardCharsets.UTF_8));
            contents.add("picture " + i);
            urls.add(file.toURI().toString());
        }
        // The URIs are joined with commas because saving splits picUrl on commas, and file URLs
        // open through URL.openStream just as http ones do.
        item("articles", 301).addProperty("picUrl", String.join(",", urls));
        return contents;
    }

    /** The contents of the pictures saved to the phone's gallery. */
    private static List<String> saved() throws Exception {
        List<String> contents = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles returns null when the directory doesn't exist, which counts as nothing saved.
        for (File file : files == null ? new File[0] : files) {
            contents.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        // Sorting makes the comparison independent of the order of files in the directory.
        Collections.sort(contents);
        return contents;
    }

    @Test
    public void productIntroductionShowsBannerListAndDetail() throws Exception {
        Activity main = aiJi(0);
        waitForText(main, "艾眼护眼仪");
        // The banner loads separately from the list, so the test waits for both.
        AppLauncher.waitFor(() -> ((Banner) main.findViewById(R.id.bannerCp)).getRealCount() == 2);

        row(main.findViewById(R.id.recyclerViewCp), 0).performClick();
        Activity detail = AppLauncher.next(main);
        assertTrue(detail instanceof ChanPinJieShaoDetailActivity);
        waitForText(detail, "热敷、按摩、音乐三合一，缓解眼疲劳。");
        assertEquals("艾眼护眼仪", textOf(detail, R.id.tvArticleTitle));

        click(detail, R.id.tvDetail);
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // tvDetail starts ProductDetailActivity directly, carrying the product id 1 in the "id"
        // extra.
        assertEquals(1, product.getIntExtra("id", 0));

        click(detail, R.id.tvBuy);
        // The buy tap starts its screen only later. The test polls with peekNextStartedActivity,
        // which leaves the intent in place for AppLauncher.next to take.
        AppLauncher.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity confirm = AppLauncher.next(detail);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        assertEquals("艾眼护眼仪", textOf(confirm, R.id.tvProductTitle));
    }

    @Test
    public void brandNewsListDetailAndLike() throws Exception {
        Activity main = aiJi(1);
        waitForText(main, "途途艾第100家视力康门店开业");
        AppLauncher.waitFor(() -> ((Banner) main.findViewById(R.id.banner1)).getRealCount() == 1);

        row(main.findViewById(R.id.recyclerViewPpzx), 0).performClick();
        Activity detail = AppLauncher.next(main);
        assertTrue(detail instanceof PinPaiZiXunDetailActivity);
        AppLauncher.waitFor(() -> "121".equals(textOf(detail, R.id.tvYueDu)));
        assertEquals("品牌部", textOf(detail, R.id.tvFaBuZhe));
        assertEquals("9", textOf(detail, R.id.tvDianZan));

        click(detail, R.id.tvDianZan);
        waitForToast("点赞成功");
        // A successful like raises the count from 9 to 10 and switches the icon to dianzan1.
        AppLauncher.waitFor(() -> "10".equals(textOf(detail, R.id.tvDianZan)));
        assertEquals(R.mipmap.dianzan1, ArticleTest.icon(detail.getWindow().getDecorView()));
    }

    @Test
    public void healthScienceLikeMarksTheArticle() throws Exception {
        Activity main = aiJi(2);
        View list = main.findViewById(R.id.recyclerViewJk);
        // The row starts with the unliked icon. After the like, article 101 stores a likeCount of
        // 5 and the row is shown again with the liked icon.
        assertEquals(R.mipmap.dianzan, ArticleTest.icon(row(list, 0)));
        row(list, 0).findViewById(R.id.tvDianZan).performClick();
        waitForToast("点赞成功");
        assertEquals(5, item("articles", 101).get("likeCount").getAsInt());
        AppLauncher.waitFor(() -> ArticleTest.icon(((androidx.recyclerview.widget.RecyclerView) list).getChildAt(0)) == R.mipmap.dianzan1);
    }

    @Test
    public void eachPageGoesOnAfterAFailedRefreshOrLoadMore() throws Exception {
        // Each row holds a seed article id, its SpringView and its RecyclerView. The index matches
        // the tab position, so pages[tab] below picks that tab's views.
        int[][] pages = {{401, R.id.springViewCp, R.id.recyclerViewCp}, {201, R.id.springViewPpzx, R.id.recyclerViewPpzx},
                {101, R.id.springViewJk, R.id.recyclerViewJk}, {301, R.id.springViewSc, R.id.recyclerViewSc}};
        for (int[] page : pages) {
            for (int i = 1; i <= 10; i++) {
                JsonObject article = item("articles", page[0]).deepCopy();
                // Copies get the id seed × 100 + i, so seed 401 gives 40101 to 40110, none of
                // which clash with the seed ids.
                article.addProperty("id", page[0] * 100 + i);
                backend.state.getAsJsonArray("articles").add(article);
            }
        }
        Activity main = aiJi(1);
        for (int[] page : pages) {
            // All four pages have loaded their first 10 rows before any tab is switched.
            AppLauncher.waitFor(() -> main.<RecyclerView>findViewById(page[2]).getAdapter().getItemCount() == 10);
        }
        // Tab 1 is already selected by aiJi(1), so it comes first, and tab 0 comes last.
        for (int tab : new int[]{1, 2, 3, 0}) {
            ((TabLayout) main.findViewById(R.id.tablayoutAj)).getTabAt(tab).select();
            RecyclerView list = main.findViewById(pages[tab][2]);
            View springView = main.findViewById(pages[tab][1]);
            AppLauncher.waitFor(() -> list.getAdapter().getItemCount() == 10);
            // A refresh and a load-more run while article requests fail. A normal load-more
            // afterwards must still append rows, reaching 13 on the health science page and 12 on
            // the others.
            failing("articles", () -> pullDown(springView, list));
            failing("articles", () -> pullUp(springView, list));
            pullUp(springView, list);
            AppLauncher.waitFor(() -> list.getAdapter().getItemCount() == (tab == 2 ? 13 : 12));
        }
    }

    @Test
    public void materialCentreCopiesTextShowsAndSavesPictures() throws Exception {
        List<String> pictures = pictures();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity main = aiJi(3);
        View row = row(main.findViewById(R.id.recyclerViewSc), 0);
        waitForText(main, "每天十分钟，眼睛更轻松！途途艾护眼仪，全家都能用。");

        row.findViewById(R.id.tvCopy).performClick();
        // Copying shows a toast and puts the row's text on the clipboard.
        assertEquals("复制成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("每天十分钟，眼睛更轻松！途途艾护眼仪，全家都能用。", clipboard.getText().toString());

        GridView grid = row.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second picture. The dialog counts from 1, hence "2 / 2".
        grid.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DisplayImageDialog);
        assertEquals("2 / 2", ((TextView) dialog.findViewById(R.id.tvCount)).getText().toString());
        dialog.findViewById(R.id.tvSave).performClick();
        waitForToast("图片已保存到相册");
        // Only the picture on display is saved, so the gallery holds just "picture 2".
        assertEquals(pictures.subList(1, 2), saved());
        dialog.findViewById(R.id.ivGuanBi).performClick();
        assertFalse(dialog.isShowing());

        // Tapping the row itself opens the material detail for the same article.
        row.performClick();
        Activity detail = AppLauncher.next(main);
        assertTrue(detail instanceof SuCaiZhongXinDetailActivity);
        waitForText(detail, "护眼仪推广文案");
        assertTrue(AppLauncher.screen(detail).contains("途途艾素材"));
    }

    @Test
    public void materialDetailAsksForStorageThenSavesEveryPicture() throws Exception {
        List<String> pictures = pictures();
        signedIn();
        // Opens the detail screen directly for article 301 through its ID extra.
        Activity detail = open(SuCaiZhongXinDetailActivity.class, new Intent().putExtra(ArticleDetailActivity.ID, 301));
        waitForText(detail, "护眼仪推广文案");
        click(detail, R.id.tvDownLoadImages);
        String[] asked = shadowOf(detail).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        // Without the permissions, the download tap requests both of them and saves nothing yet.
        assertTrue(saved().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The test grants the permissions and then delivers the result callback itself, reporting
        // both as granted.
        detail.onRequestPermissionsResult(1237, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitForToast("图片已保存到相册");
        // This time every picture is saved, matching the list pictures() returned, which is
        // already in sorted order.
        assertEquals(pictures, saved());
    }
}
