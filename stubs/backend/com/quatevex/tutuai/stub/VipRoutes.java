/*
 * The backend stand-in's VIP routes: the car-reward and sales-pioneer rankings and their histories,
 * and the cloud warehouse (the user's stock, shipping it, the shipping records, their detail and
 * confirming receipt). Part of the backend stand-in (BackendServer).
 */
package com.quatevex.tutuai.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class VipRoutes {

    static void register(BackendServer server) {
        server.route("api/vip/carOrders", (body, user) -> ranking(server, user, "car"));
        server.route("api/vip/carOrderHistory", (body, user) -> history(server, user, "carHistory"));
        server.route("api/vip/sellers", (body, user) -> ranking(server, user, "seller"));
        server.route("api/vip/sellerHistory", (body, user) -> history(server, user, "sellerHistory"));
        server.route("api/vip/storeProducts", (body, user) -> {
            JsonArray goods = new JsonArray();
            for (JsonElement product : server.array("products")) {
                if (BackendServer.num(product.getAsJsonObject(), "needShip", 0) == 1) {
                    goods.add(product);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("products", goods);
            answer.add("stocks", BackendServer.signedIn(user).get("stocks"));
            return answer;
        });
        server.route("api/vip/sendProduct", (body, user) -> {
            JsonObject stocks = AccountRoutes.checkPayPassword(BackendServer.signedIn(user), body).getAsJsonObject("stocks");
            JsonObject address = server.find("addresses", "id", BackendServer.str(body, "userAddrId"));
            if (address == null) {
                throw new BackendServer.ApiError(400, "请选择收货地址");
            }
            JsonArray details = new JsonArray();
            for (String amount : BackendServer.str(body, "productAmounts").split(",")) {
                String[] pair = amount.split(":");
                int count = Integer.parseInt(pair[1]);
                if (count > BackendServer.num(stocks, pair[0], 0)) {
                    throw new BackendServer.ApiError(400, "提货量不能大于拥有量");
                }
                JsonObject product = server.find("products", "id", pair[0]);
                JsonObject detail = new JsonObject();
                detail.add("productId", product.get("id"));
                detail.add("productTitle", product.get("title"));
                detail.add("productPicUrl", product.get("picUrl"));
                detail.addProperty("amount", count);
                details.add(detail);
            }
            for (JsonElement e : details) {
                String id = e.getAsJsonObject().get("productId").getAsString();
                stocks.addProperty(id, stocks.get(id).getAsInt() - e.getAsJsonObject().get("amount").getAsInt());
            }
            String id = server.newId();
            JsonObject record = new JsonObject();
            record.addProperty("id", id);
            record.add("userId", user.get("id"));
            record.addProperty("orderNo", "FH" + id);
            record.addProperty("type", "send");
            record.addProperty("status", 0);
            record.addProperty("statusDesc", "待发货");
            record.addProperty("createTime", System.currentTimeMillis());
            String[] fields = {"recName", "recMobile", "province", "city", "area", "details"};
            String[] names = {"recName", "recMobile", "recProvince", "recCity", "recArea", "recDetails"};
            for (int i = 0; i < fields.length; i++) {
                record.add(names[i], address.get(fields[i]));
            }
            record.add("details", details);
            server.array("storeRecords").add(record);
            return null;
        });
        // the user's shipping records, newest first
        server.route("api/vip/records", (body, user) -> {
            JsonArray records = server.array("storeRecords");
            JsonArray mine = new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                if (mine(records.get(i).getAsJsonObject(), user)) {
                    mine.add(records.get(i));
                }
            }
            return BackendServer.page(mine, body);
        });
        server.route("api/vip/recordDetail", (body, user) -> {
            JsonObject record = record(server, body, user).deepCopy();
            JsonObject answer = new JsonObject();
            answer.add("details", record.remove("details"));
            JsonElement express = record.remove("express");
            answer.addProperty("express", express == null ? "" : express.toString());
            answer.add("record", record);
            return answer;
        });
        server.route("api/vip/confirmShouHuo", (body, user) -> {
            JsonObject record = record(server, body, user);
            if (record.get("status").getAsInt() != 1) {
                throw new BackendServer.ApiError(400, "该发货单不能确认收货");
            }
            record.addProperty("status", 2);
            record.addProperty("statusDesc", "已完成");
            return null;
        });
    }

    /** The ranking of the period under the key, most orders first, or an empty info when there is none; the user must have an activated product. */
    private static Object ranking(BackendServer server, JsonObject user, String key) {
        AccountRoutes.activated(user);
        JsonObject period = server.state.getAsJsonObject("vipRankings").getAsJsonObject(key);
        if (period == null) {
            return info(null);
        }
        period = period.deepCopy();
        List<JsonElement> records = new ArrayList<>();
        period.remove("records").getAsJsonArray().forEach(records::add);
        records.sort((a, b) -> b.getAsJsonObject().get("orderCount").getAsInt() - a.getAsJsonObject().get("orderCount").getAsInt());
        JsonArray sorted = new JsonArray();
        records.forEach(sorted::add);
        period.add("records", sorted);
        return info(period);
    }

    /** The last period's awards, or an empty info when there is none yet. */
    private static Object history(BackendServer server, JsonObject user, String key) {
        BackendServer.signedIn(user);
        return info(server.state.getAsJsonObject("vipRankings").get(key));
    }

    /** The envelope the app reads: the period as a JSON string under "info". */
    private static JsonObject info(JsonElement period) {
        JsonObject answer = new JsonObject();
        answer.addProperty("info", period == null ? "" : period.toString());
        return answer;
    }

    private static boolean mine(JsonObject record, JsonObject user) {
        return record.get("userId").getAsString().equals(BackendServer.signedIn(user).get("id").getAsString());
    }

    /** The shipping record that the body's recordId names. */
    private static JsonObject record(BackendServer server, JsonObject body, JsonObject user) {
        BackendServer.signedIn(user);
        return BackendServer.found(server.find("storeRecords", "id", BackendServer.str(body, "recordId")), "发货单不存在");
    }
}
