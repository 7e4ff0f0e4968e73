/*
 * Tests the messages screen, its personal and system notice lists and details, and the FAQ,
 * against the stub backend's notices and questions. Unread badges, row dots and the backend's
 * readBy lists are checked before and after reading a notice. The empty case is also checked,
 * where both badges stay invisible. html reads the HTML last loaded into a screen's WebView.
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.MessagesActivity;
import com.quatevex.tutuai.ui.NoticeDetailActivity;
import com.quatevex.tutuai.ui.NoticeListActivity;
import com.quatevex.tutuai.ui.QuestionDetailActivity;
import com.quatevex.tutuai.ui.QuestionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages and the FAQ, both opened from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestBase {

    private static String html(Activity activity) {
        // Returns the data of the WebView's last loadDataWithBaseURL call; callers first wait for
        // the screen's text, so a load has happened.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void unreadCountsListsAndReadingAPersonalMessage() throws Exception {
        signedIn();
        Activity messages = open(MessagesActivity.class, new Intent());
        waitForText(messages, "您的订单已发货");
        waitForText(messages, "春节发货安排");
        TextView geRen = messages.findViewById(R.id.viewRedGeRen);
        // The personal badge shows the unread count and becomes visible only once that count
        // arrives.
        AppLauncher.waitFor(() -> geRen.getVisibility() == View.VISIBLE);
        // Two personal notices are unread at first.
        assertEquals("2", geRen.getText().toString());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.viewRedXiTong).getVisibility());

        click(messages, R.id.llGeRen);
        Activity list = AppLauncher.next(messages);
        assertTrue(list instanceof NoticeListActivity);
        waitForText(list, "欢迎加入途途艾");
        View list0 = row(list.findViewById(R.id.recyclerView), 0);
        assertEquals(View.VISIBLE, list0.findViewById(R.id.viewRed).getVisibility());
        // Row 2 is already read, so its dot is GONE, while reading a row turns its dot INVISIBLE.
        assertEquals(View.GONE, row(list.findViewById(R.id.recyclerView), 2).findViewById(R.id.viewRed).getVisibility());

        list0.performClick();
        AppLauncher.waitFor(() -> list0.findViewById(R.id.viewRed).getVisibility() == View.INVISIBLE);
        Activity detail = AppLauncher.next(list);
        assertTrue(detail instanceof NoticeDetailActivity);
        assertTrue(AppLauncher.screen(detail).contains("您购买的途途艾护眼仪已发货，请注意查收。"));
        assertEquals(View.GONE, detail.findViewById(R.id.webView).getVisibility());
        // Reading marks notice 3 as read by user 1 in the backend.
        assertTrue(item("notices", 3).getAsJsonArray("readBy").contains(new JsonPrimitive("1")));

        Activity again = open(MessagesActivity.class, new Intent());
        // Reopened, the personal badge counts one unread notice fewer.
        AppLauncher.waitFor(() -> "1".equals(textOf(again, R.id.viewRedGeRen)));
    }

    @Test
    public void systemNoticeShowsItsHtmlAndLastReadHidesTheDot() throws Exception {
        signedIn();
        Activity messages = open(MessagesActivity.class, new Intent());
        waitForText(messages, "春节发货安排");
        click(messages, R.id.llXiTong);
        Activity list = AppLauncher.next(messages);
        View row = row(list.findViewById(R.id.recyclerView), 0);
        row.performClick();
        AppLauncher.waitFor(() -> row.findViewById(R.id.viewRed).getVisibility() == View.INVISIBLE);
        Activity detail = AppLauncher.next(list);
        // A system notice shows its HTML in the WebView, while a personal one hides the WebView.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.webView).getVisibility());
        assertTrue(html(detail).contains("<p>春节期间暂停发货，节后恢复。</p>"));

        Activity again = open(MessagesActivity.class, new Intent());
        // Once the first system notice has been read, the system badge is hidden on the reopened
        // screen.
        AppLauncher.waitFor(() -> again.findViewById(R.id.viewRedXiTong).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void noNoticesShowEmptyTextsAndNoDots() throws Exception {
        // Replaces the seeded notices with an empty array before sign-in.
        backend.state.add("notices", new JsonArray());
        signedIn();
        Activity messages = open(MessagesActivity.class, new Intent());
        waitForText(messages, "暂无通知");
        waitForText(messages, "暂无系统通知");
        // the badges are gone until the counts answer; a zero count makes its badge invisible
        AppLauncher.waitFor(() -> messages.findViewById(R.id.viewRedGeRen).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, messages.findViewById(R.id.viewRedXiTong).getVisibility());
    }

    @Test
    public void faqListsQuestionsAndShowsAnAnswer() throws Exception {
        signedIn();
        Activity list = open(QuestionListActivity.class, new Intent());
        waitForText(list, "怎样申请提现？");
        row(list.findViewById(R.id.recyclerView), 1).performClick();
        Activity detail = AppLauncher.next(list);
        assertTrue(detail instanceof QuestionDetailActivity);
        waitForText(detail, "艾芯值有什么用？");
        // Answers are HTML shown in the detail's WebView.
        assertTrue(html(detail).contains("艾芯值可在商城兑换商品。"));
    }
}
