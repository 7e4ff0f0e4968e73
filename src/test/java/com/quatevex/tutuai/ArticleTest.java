/*
 * Drives the health-science article list and the article detail as a user would: paging with pulls
 * that first fail and then succeed, liking from a row or from the detail, and opening a link-type
 * article. Each test signs in as user 1 and opens the list with an empty Intent. The checks read
 * both the screens and the backend's JSON state through item().
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.ArticleDetailActivity;
import com.quatevex.tutuai.ui.ArticleListActivity;
import com.quatevex.tutuai.ui.H5UrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health-science list (opened from home's 全部文章) and the article detail. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends AppTestBase {

    /** The resource the TextView's left icon was made from. */
    static int icon(View row) {
        // Index 0 of getCompoundDrawables is the left drawable. The shadow reports the mipmap it
        // was made from, and the tests expect dianzan before a like and dianzan1 after one.
        return shadowOf(((TextView) row.findViewById(R.id.tvDianZan)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void healthListPagesAndLikeMarksTheArticle() throws Exception {
        // Ten more type-1 articles, ids 901 to 910, push the list past its first page of 10, so a
        // pull up has more to load.
        for (int i = 1; i <= 10; i++) {
            backend.state.getAsJsonArray("articles").add(new JsonParser().parse("{\"id\": " + (900 + i)
                    + ", \"type\": 1, \"title\": \"科普" + i + "\", \"picUrl\": \"x.jpg\", \"contentType\": 0, \"viewCount\": 0,"
                    + " \"likeCount\": 0, \"likedBy\": []}"));
        }
        signedIn();
        Activity list = open(ArticleListActivity.class, new Intent());
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitForText(list, "每天用眼多久该休息？");
        assertEquals(10, recyclerView.getAdapter().getItemCount());

        View springView = list.findViewById(R.id.springView);
        // A failed refresh and a failed load-more each wait for the network-failure toast and then
        // put the articles back. The pull up after them must still load the next rows, ending at
        // 13.
        failing("articles", () -> pullDown(springView, recyclerView));
        failing("articles", () -> pullUp(springView, recyclerView));
        pullUp(springView, recyclerView);
        AppLauncher.waitFor(() -> recyclerView.getAdapter().getItemCount() == 13);

        recyclerView.scrollToPosition(0);
        // The test expects the first row to be article 101, whose backend record counts 5 likes
        // after the tap.
        assertEquals(R.mipmap.dianzan, icon(row(recyclerView, 0)));
        row(recyclerView, 0).findViewById(R.id.tvDianZan).performClick();
        waitForToast("点赞成功");
        assertEquals(5, item("articles", 101).get("likeCount").getAsInt());
        // Only the liked row switches to dianzan1; the row after it keeps dianzan.
        AppLauncher.waitFor(() -> icon(recyclerView.getChildAt(0)) == R.mipmap.dianzan1);
        assertEquals(R.mipmap.dianzan, icon(recyclerView.getChildAt(1)));
    }

    @Test
    public void detailShowsViewsAndLikesAndLikeReloadsThem() throws Exception {
        signedIn();
        Activity list = open(ArticleListActivity.class, new Intent());
        row(list.findViewById(R.id.recyclerView), 1).performClick();
        Activity detail = AppLauncher.next(list);
        assertTrue(detail instanceof ArticleDetailActivity);
        // The body reaches the WebView as HTML data, so its text is read from the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("应尽早检查视力"));
        AppLauncher.waitFor(() -> "13".equals(textOf(detail, R.id.tvYueDu)));
        assertEquals("1", textOf(detail, R.id.tvDianZan));
        assertEquals(R.mipmap.dianzan, icon(detail.getWindow().getDecorView()));

        click(detail, R.id.tvDianZan);
        waitForToast("点赞成功");
        // Along with the like count going from 1 to 2, the read count goes from 13 to 14, so the
        // detail's numbers are loaded again after the like.
        AppLauncher.waitFor(() -> "2".equals(textOf(detail, R.id.tvDianZan)));
        assertEquals("14", textOf(detail, R.id.tvYueDu));
        assertEquals(R.mipmap.dianzan1, icon(detail.getWindow().getDecorView()));
        assertTrue(item("articles", 102).getAsJsonArray("likedBy").contains(new JsonPrimitive("1")));
    }

    @Test
    public void linkArticleHasNoLikeAndOpensItsPage() throws Exception {
        signedIn();
        Activity list = open(ArticleListActivity.class, new Intent());
        View row = row(list.findViewById(R.id.recyclerView), 2);
        // Row 2 is a link article: its like area is gone, and a tap starts H5UrlActivity at once,
        // with the page address in the URL extra.
        assertEquals(View.GONE, row.findViewById(R.id.llDianZan).getVisibility());
        row.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(H5UrlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://www.tutuai.example/video/1", started.getStringExtra(H5UrlActivity.URL));
    }
}
