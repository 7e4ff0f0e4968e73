/*
 * Tests the signed-in home screen. One test checks that the banner, products, featured items,
 * notice and articles load, and which screens and extras each section link starts. The other
 * checks that liking an article updates both the shown count and the stub backend's record.
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.ArticleListActivity;
import com.quatevex.tutuai.ui.HtmlActivity;
import com.quatevex.tutuai.ui.ProductListActivity;
import com.quatevex.tutuai.ui.ShiLiKangMenDianActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsItsSectionsAndOpensTheirScreens() throws Exception {
        Activity main = signedIn();
        // The article title is the last sign the home data has arrived, so the whole screen text
        // is captured only after it appears.
        waitForText(main, "每天用眼多久该休息？");
        String screen = AppLauncher.screen(main);
        assertTrue(screen, screen.contains("艾眼护眼仪 | 恒温热敷，三档按摩 | ¥ 299.00"));
        assertTrue(screen, screen.contains("精选防蓝光眼镜"));
        assertTrue(screen, screen.contains("春节发货安排"));
        // getRealCount counts the banner's images without the extra pages it uses for looping.
        assertEquals(2, ((Banner) main.findViewById(R.id.banner)).getRealCount());

        Intent notice = clicked(main, R.id.tvGonggao);
        assertEquals(HtmlActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("<p>春节期间暂停发货，节后恢复。</p>", notice.getStringExtra(HtmlActivity.CONTENT));
        assertEquals(ArticleListActivity.class.getName(), clicked(main, R.id.tvAllArticles).getComponent().getClassName());
        Intent products = clicked(main, R.id.tvAllProduct);
        assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
        // The -1 default makes a missing type extra fail instead of passing as 0.
        assertEquals(0, products.getIntExtra("type", -1));
        assertEquals(1, clicked(main, R.id.tvAllJingXuan).getIntExtra("type", -1));
        assertEquals(ShiLiKangMenDianActivity.class.getName(), clicked(main, R.id.ivShiLiKang).getComponent().getClassName());
    }

    @Test
    public void aLikeOnAnArticleRaisesItsCount() throws Exception {
        Activity main = signedIn();
        // Clicks the like button inside the row that holds this article's title.
        clickRow(main.getWindow().getDecorView(), "每天用眼多久该休息？", R.id.tvDianZan);
        waitForToast("点赞成功");
        ViewGroup articles = main.findViewById(R.id.llArticles);
        // The first article's shown count reaches 5 once the like is saved.
        AppLauncher.waitFor(() -> "5".equals(EyeStoreTest.text(articles.getChildAt(0), R.id.tvDianZan)));
        // The backend records the liker by user id, as the string 1.
        assertTrue(item("articles", 101).getAsJsonArray("likedBy").toString().contains("\"1\""));
    }
}
