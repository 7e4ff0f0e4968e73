/*
 * Backend stand-in, content area: articles by type with their views and likes (each user's like
 * kept in the article's likedBy), banners by place, questions, and notices with each user's read
 * state (readBy). System notices (noticeType 1) reach every user, personal ones (2) their userId.
 */
package com.quatevex.tutuai.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.quatevex.tutuai.stub.BackendServer.found;
import static com.quatevex.tutuai.stub.BackendServer.num;
import static com.quatevex.tutuai.stub.BackendServer.page;
import static com.quatevex.tutuai.stub.BackendServer.signedIn;
import static com.quatevex.tutuai.stub.BackendServer.str;

class ContentRoutes {

    /** Article type of the health-science list (getArticleList1). */
    static final int HEALTH = 1;

    static void register(BackendServer server) {
        server.route("api/article/list", (body, user) -> page(articles(server, num(body, "type", 0), user), body));
        server.route("api/article/healthList", (body, user) -> page(articles(server, HEALTH, user), body));
        server.route("api/article/detail", (body, user) -> {
            JsonObject article = found(server.find("articles", "id", str(body, "articleId")), "文章不存在");
            article.addProperty("viewCount", article.get("viewCount").getAsInt() + 1);
            return view(article, "likedBy", "isLike", user);
        });
        server.route("api/article/like", (body, user) -> {
            JsonObject article = found(server.find("articles", "id", str(body, "articleId")), "文章不存在");
            JsonArray likedBy = article.getAsJsonArray("likedBy");
            if (!likedBy.contains(signedIn(user).get("id"))) {
                likedBy.add(user.get("id"));
                article.addProperty("likeCount", article.get("likeCount").getAsInt() + 1);
            }
            return null;
        });
        server.route("api/banner/list", (body, user) -> StoreRoutes.having(server, "banners", "place", num(body, "place", 0)));
        server.route("api/question/list", (body, user) -> page(server.array("questions"), body));
        server.route("api/question/info", (body, user) -> found(server.find("questions", "id", str(body, "id")), "问题不存在"));
        server.route("api/notice/list", (body, user) -> page(notices(server, num(body, "type", 0), signedIn(user)), body));
        server.route("api/notice/read", (body, user) -> {
            JsonObject notice = found(server.find("notices", "id", str(body, "noticeId")), "通知不存在");
            if (!notice.getAsJsonArray("readBy").contains(signedIn(user).get("id"))) {
                notice.getAsJsonArray("readBy").add(user.get("id"));
            }
            return view(notice, "readBy", "status", user);
        });
        server.route("api/notice/unReadCount", (body, user) -> unreadCounts(server, signedIn(user)));
    }

    /** The user's unread notices: system, personal and all (the mine tab's badge reads these too). */
    static JsonObject unreadCounts(BackendServer server, JsonObject user) {
        JsonObject counts = new JsonObject();
        counts.addProperty("systemNoticeCount", unread(notices(server, 1, user)));
        counts.addProperty("userNoticeCount", unread(notices(server, 2, user)));
        counts.addProperty("noticeCount", counts.get("systemNoticeCount").getAsInt() + counts.get("userNoticeCount").getAsInt());
        return counts;
    }


    /** The articles of the type, each with isLike for the user. */
    static JsonArray articles(BackendServer server, int type, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.array("articles")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                list.add(view(e.getAsJsonObject(), "likedBy", "isLike", user));
            }
        }
        return list;
    }

    /** The notices of the type that reach the user, each with its status (1 read) for the user. */
    private static JsonArray notices(BackendServer server, int type, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.array("notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (notice.get("noticeType").getAsInt() == type && reaches(notice, user)) {
                list.add(view(notice, "readBy", "status", user));
            }
        }
        return list;
    }

    private static boolean reaches(JsonObject notice, JsonObject user) {
        return notice.get("noticeType").getAsInt() == 1 || str(notice, "userId").equals(user.get("id").getAsString());
    }

    private static int unread(JsonArray notices) {
        int count = 0;
        for (JsonElement e : notices) {
            count += e.getAsJsonObject().get("status").getAsInt() == 0 ? 1 : 0;
        }
        return count;
    }

    /** The item as the app sees it: the users' list replaced by 1 or 0 for this user. */
    private static JsonObject view(JsonObject item, String users, String flag, JsonObject user) {
        JsonObject copy = item.deepCopy();
        copy.remove(users);
        copy.addProperty(flag, user != null && item.getAsJsonArray(users).contains(user.get("id")) ? 1 : 0);
        return copy;
    }
}
