/*
 * Backend stand-in, stores area: eye-care (eye) and own (iyx) stores by place and by distance, store
 * detail, store applications and their uploads, join offers by type and region, the eye service a
 * store confirms, service records and their rating; and the home page's data, gathered from the
 * banners (place 1), system notices, products and health articles. State keys: stores, eyeMembers,
 * eyeService, joinOffers, eyeServices, eyeIndexBanner.
 */
package com.quatevex.tutuai.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.quatevex.tutuai.stub.BackendServer.found;
import static com.quatevex.tutuai.stub.BackendServer.num;
import static com.quatevex.tutuai.stub.BackendServer.page;
import static com.quatevex.tutuai.stub.BackendServer.signedIn;
import static com.quatevex.tutuai.stub.BackendServer.str;

class StoreRoutes {

    /** Banner place of the home page. */
    private static final int HOME = 1;
    /** Application status: 0 under review, 1 to complete, 2 open, 3 refused. */
    private static final int OPEN = 2;

    static void register(BackendServer server) {
        server.route("api/home/index", (body, user) -> {
            JsonObject index = new JsonObject();
            index.add("eyeIndexBanner", server.state.get("eyeIndexBanner"));
            index.add("banners", having(server, "banners", "place", HOME));
            index.add("notices", having(server, "notices", "noticeType", 1));
            index.add("productsRecommend", having(server, "products", "type", 0));
            index.add("productsChosen", having(server, "products", "type", 1));
            index.add("articles", ContentRoutes.articles(server, ContentRoutes.HEALTH, user));
            JsonObject answer = new JsonObject();
            answer.addProperty("indexInfo", index.toString());
            return answer;
        });
        server.route("api/store/list", (body, user) -> {
            JsonObject answer = new JsonObject();
            answer.add("records", page(open(server, body, str(body, "adcode")), body));
            return answer;
        });
        server.route("api/store/nearby", (body, user) -> open(server, body, ""));
        server.route("api/store/detail", (body, user) -> {
            return found(server.find("stores", "id", str(body, "id")), "门店不存在");
        });
        server.route("api/store/applyInfo", (body, user) -> application(server, signedIn(user).get("id").getAsString(), str(body, "platform")));
        server.route("api/store/apply", (body, user) -> {
            String platform = str(body, "platform");
            JsonObject store = application(server, signedIn(user).get("id").getAsString(), platform);
            if (store == null) {
                store = new JsonObject();
                store.addProperty("id", nextId(server.array("stores")));
                store.addProperty("userId", user.get("id").getAsString());
                server.array("stores").add(store);
            }
            for (String key : body.keySet()) {
                store.add(key, body.get(key));
            }
            store.addProperty("status", 0);
            user.addProperty("hasStore", 1);
            return null;
        });
        server.route("api/file/uploadImg", (body, user) -> uploaded(body, user));
        server.route("api/file/uploadFile", (body, user) -> uploaded(body, user));
        server.route("api/store/joinInfo", (body, user) -> offer(server, "eye", num(body, "type", 0), str(body, "adcode")));
        server.route("api/store/joinInfoYouXin", (body, user) -> offer(server, "iyx", 1, str(body, "adcode")));
        server.route("api/store/eyeUser", (body, user) -> {
            String id = signedIn(user).get("id").getAsString();
            JsonObject member = server.find("eyeMembers", "userId", id);
            JsonObject answer = new JsonObject();
            answer.add("account", user.get("account"));
            answer.addProperty("code", "eye_" + id);
            answer.addProperty("isStore", eyeStore(server, id) != null ? 1 : 0);
            long monthStart = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            int count = 0;
            for (JsonElement e : server.array("eyeServices")) {
                JsonObject service = e.getAsJsonObject();
                count += str(service, "storeUserId").equals(id) && service.get("createTime").getAsLong() >= monthStart ? 1 : 0;
            }
            answer.addProperty("monServiceCount", count);
            answer.addProperty("leftServiceCount", member == null ? -1 : member.get("leftServiceCount").getAsInt());
            answer.add("identity", member == null ? new JsonArray() : member.get("identity"));
            answer.add("productId", server.state.getAsJsonObject("eyeService").get("productId"));
            return answer;
        });
        server.route("api/store/eyeService", (body, user) -> {
            String id = AccountRoutes.checkPayPassword(signedIn(user), body).get("id").getAsString();
            JsonObject store = found(eyeStore(server, str(body, "storeUserId")), "门店不存在");
            JsonObject member = server.find("eyeMembers", "userId", id);
            if (member == null || member.get("leftServiceCount").getAsInt() <= 0) {
                throw new BackendServer.ApiError(400, "剩余服务次数不足");
            }
            member.addProperty("leftServiceCount", member.get("leftServiceCount").getAsInt() - 1);
            JsonObject product = server.state.getAsJsonObject("eyeService");
            JsonObject service = new JsonObject();
            service.addProperty("id", nextId(server.array("eyeServices")));
            service.addProperty("userId", id);
            service.add("userAccount", user.get("account"));
            service.add("storeUserId", store.get("userId"));
            service.add("storeName", store.get("storeName"));
            service.add("productTitle", product.get("productTitle"));
            service.add("productPicUrl", product.get("productPicUrl"));
            service.addProperty("createTime", System.currentTimeMillis());
            service.addProperty("userRateStore", 0);
            server.array("eyeServices").add(service);
            return null;
        });
        server.route("api/store/serviceList", (body, user) -> {
            String id = signedIn(user).get("id").getAsString();
            JsonArray mine = new JsonArray();
            JsonArray all = server.array("eyeServices");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject service = all.get(i).getAsJsonObject();
                if (str(service, "userId").equals(id) || str(service, "storeUserId").equals(id)) {
                    mine.add(service);
                }
            }
            return page(mine, body);
        });
        server.route("api/store/serviceRate", (body, user) -> {
            JsonObject service = server.find("eyeServices", "id", str(body, "id"));
            if (service == null || !str(service, "userId").equals(signedIn(user).get("id").getAsString())) {
                throw new BackendServer.ApiError(400, "服务记录不存在");
            }
            if (service.get("userRateStore").getAsInt() != 0) {
                throw new BackendServer.ApiError(400, "该服务已评价");
            }
            service.addProperty("userRateStore", num(body, "score", 0));
            return null;
        });
    }

    /** The open stores of the body's platform (in the city of the adcode, if given), nearest first, with their distance. */
    private static JsonArray open(BackendServer server, JsonObject body, String adcode) {
        double lat = body.has("latitude") ? body.get("latitude").getAsDouble() : 0;
        double lon = body.has("longitude") ? body.get("longitude").getAsDouble() : 0;
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement e : server.array("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (num(store, "status", 0) == OPEN && str(store, "platform").equals(str(body, "platform"))
                    && (adcode.isEmpty() || str(store, "adcode").equals(adcode))) {
                JsonObject copy = store.deepCopy();
                double km = distance(lat, lon, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
                copy.addProperty("km", km);
                copy.addProperty("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
                stores.add(copy);
            }
        }
        stores.sort(Comparator.comparingDouble(s -> s.get("km").getAsDouble()));
        JsonArray answer = new JsonArray();
        for (JsonObject store : stores) {
            store.remove("km");
            answer.add(store);
        }
        return answer;
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The user's store (application) on the platform, or null. */
    private static JsonObject application(BackendServer server, String userId, String platform) {
        for (JsonElement e : server.array("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (str(store, "userId").equals(userId) && str(store, "platform").equals(platform)) {
                return store;
            }
        }
        return null;
    }

    /** The open eye-care store of the user, or null. */
    private static JsonObject eyeStore(BackendServer server, String userId) {
        JsonObject store = application(server, userId, "eye");
        return store != null && num(store, "status", 0) == OPEN ? store : null;
    }

    /** The join offer of the platform, type (0 store, 1 agent) and region; the store offer has no region. */
    private static JsonObject offer(BackendServer server, String platform, int type, String adcode) {
        for (JsonElement e : server.array("joinOffers")) {
            JsonObject offer = e.getAsJsonObject();
            if (str(offer, "platform").equals(platform) && num(offer, "type", 0) == type
                    && (type == 0 || str(offer, "adcode").equals(adcode))) {
                return offer;
            }
        }
        throw new BackendServer.ApiError(400, "该地区暂未开放加盟");
    }

    /** The URL under which the backend keeps the uploaded file. */
    private static String uploaded(JsonObject body, JsonObject user) {
        signedIn(user);
        return str(body, "file");
    }

    /** The elements of the state's array whose field has the value. */
    static JsonArray having(BackendServer server, String key, String field, int value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.array(key)) {
            if (num(e.getAsJsonObject(), field, -1) == value) {
                list.add(e);
            }
        }
        return list;
    }

    private static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }
}
