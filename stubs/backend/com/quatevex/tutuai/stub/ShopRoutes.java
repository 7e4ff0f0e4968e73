/*
 * Backend stand-in, shop area: products, the product centre, orders (paid from the balance with the
 * payment password, the rest by WeChat Pay, whose pay parameters are signed here as a merchant
 * server does; a paid order of the centre's product activates its buyer), delivery addresses and the
 * rule texts (getOtherInfo), all from the seed's state.
 */
package com.quatevex.tutuai.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static com.quatevex.tutuai.stub.BackendServer.found;
import static com.quatevex.tutuai.stub.BackendServer.num;
import static com.quatevex.tutuai.stub.BackendServer.signedIn;
import static com.quatevex.tutuai.stub.BackendServer.str;

final class ShopRoutes {

    /** Order statuses shown by each tab of my orders: all, to pay, to ship, to receive, done. */
    private static final int[][] TABS = {{}, {0}, {2, 3}, {4}, {5}};

    static void register(BackendServer server) {
        server.route("api/other/info", (body, user) -> {
            JsonElement value = server.state.getAsJsonObject("otherInfos").get(str(body, "key"));
            JsonObject info = new JsonObject();
            info.addProperty("otherValue", value == null ? "" : value.getAsString());
            return info;
        });
        server.route("api/product/list", (body, user) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.array("products")) {
                if (num(e.getAsJsonObject(), "type", 0) == num(body, "type", 0)) {
                    list.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("products", BackendServer.page(list, body));
            return data;
        });
        server.route("api/product/detail", (body, user) -> product(server, str(body, "id")));
        server.route("api/product/centre", (body, user) -> {
            signedIn(user);
            JsonObject data = new JsonObject();
            data.add("product", product(server, server.state.get("centreProductId").getAsString()));
            return data;
        });
        server.route("api/product/quota", (body, user) -> {
            JsonObject quota = server.find("productQuotas", "userId", id(signedIn(user)));
            JsonObject data = new JsonObject();
            data.addProperty("cntInfo", quota == null ? "{\"records\":[]}" : quota.toString());
            return data;
        });
        server.route("api/order/prep", (body, user) -> {
            JsonObject data = new JsonObject();
            data.add("point", signedIn(user).get("point"));
            data.add("userAddrs", mine(server, "addresses", user));
            return data;
        });
        server.route("api/order/create", (body, user) -> createOrder(server, body, signedIn(user)));
        server.route("api/order/list", (body, user) -> {
            JsonArray orders = mine(server, "productOrders", signedIn(user));
            JsonArray list = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (inTab(TABS[num(body, "status", 0)], num(orders.get(i).getAsJsonObject(), "status", 0))) {
                    list.add(orders.get(i));
                }
            }
            return BackendServer.page(list, body);
        });
        server.route("api/order/detail", (body, user) -> {
            JsonObject order = order(server, body, user).deepCopy();
            if (num(order, "status", 0) == 0) {
                order.addProperty("payInfo", payInfo(server.state.getAsJsonObject("wxPay"), System.currentTimeMillis()));
            }
            return order;
        });
        server.route("api/order/wuliu", (body, user) -> {
            JsonObject express = new JsonObject();
            JsonElement traces = order(server, body, user).get("traces");
            express.add("traces", traces == null ? new JsonArray() : traces);
            JsonObject data = new JsonObject();
            data.addProperty("express", express.toString());
            return data;
        });
        server.route("api/order/cancel", (body, user) -> {
            JsonObject order = order(server, body, user);
            if (num(order, "status", 0) != 0) {
                throw new BackendServer.ApiError(400, "该订单不能取消");
            }
            order.addProperty("status", 1);
            order.addProperty("canPay", 0);
            order.addProperty("updateTime", System.currentTimeMillis());
            user.addProperty("point", user.get("point").getAsLong() + num(order, "payBalancePoint", 0));
            JsonObject product = server.find("products", "id", str(order, "productId"));
            product.addProperty("cnt", num(product, "cnt", 0) + num(order, "cnt", 0));
            return null;
        });
        server.route("api/order/confirm", (body, user) -> {
            JsonObject order = order(server, body, user);
            if (!inTab(new int[]{2, 4}, num(order, "status", 0))) {
                throw new BackendServer.ApiError(400, "该订单不能确认收货");
            }
            order.addProperty("status", 5);
            order.addProperty("updateTime", System.currentTimeMillis());
            return null;
        });
        server.route("api/address/list", (body, user) -> mine(server, "addresses", signedIn(user)));
        server.route("api/address/save", (body, user) -> {
            JsonObject address = num(body, "id", 0) == 0 ? null : address(server, body, user);
            if (address == null) {
                address = new JsonObject();
                address.addProperty("id", nextId(server.array("addresses")));
                address.addProperty("userId", id(signedIn(user)));
                server.array("addresses").add(address);
            }
            for (String field : new String[]{"recName", "recMobile", "province", "city", "area", "details", "adcode", "defaultAddr"}) {
                if (body.has(field)) {
                    address.add(field, body.get(field));
                }
            }
            return null;
        });
        server.route("api/address/delete", (body, user) -> {
            server.array("addresses").remove(address(server, body, user));
            return null;
        });
    }

    private static JsonObject createOrder(BackendServer server, JsonObject body, JsonObject user) {
        JsonObject product = product(server, str(body, "productId"));
        int cnt = num(body, "cnt", 1);
        if (cnt < 1 || cnt > num(product, "cnt", 0)) {
            throw new BackendServer.ApiError(400, "库存不足");
        }
        int total = num(product, "salePoint", 0) * cnt;
        int balance = num(body, "payBalancePoint", 0);
        if (balance > 0) {
            AccountRoutes.checkPayPassword(user, body);
            if (balance > total || balance > user.get("point").getAsLong()) {
                throw new BackendServer.ApiError(400, "余额不足");
            }
        }
        long now = System.currentTimeMillis();
        int id = nextId(server.array("productOrders"));
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("userId", id(user));
        order.addProperty("orderNo", "TT" + now + id);
        order.add("productId", product.get("id"));
        order.add("productTitle", product.get("title"));
        order.add("productPicUrl", product.get("picUrl"));
        order.add("productSalePoint", product.get("salePoint"));
        order.addProperty("cnt", cnt);
        order.addProperty("totalPoint", total);
        order.addProperty("payBalancePoint", balance);
        order.addProperty("payPoint", total - balance);
        order.addProperty("createTime", now);
        order.addProperty("updateTime", now);
        if (num(product, "needShip", 0) != 0) {
            JsonObject address = server.find("addresses", "id", str(body, "userAddrId"));
            if (address == null || !id(user).equals(str(address, "userId"))) {
                throw new BackendServer.ApiError(400, "请选择收货地址");
            }
            String[] fields = {"recName", "recMobile", "province", "city", "area", "details"};
            String[] names = {"recName", "recMobile", "recProvince", "recCity", "recArea", "recDetails"};
            for (int i = 0; i < fields.length; i++) {
                order.add(names[i], address.get(fields[i]));
            }
        } else {
            order.addProperty("adcode", str(body, "adcode"));
        }
        boolean paid = balance == total;
        order.addProperty("status", paid ? 3 : 0);
        order.addProperty("canPay", paid ? 0 : 1);
        if (paid) {
            order.addProperty("paySuccessTime", now);
            if (str(product, "id").equals(server.state.get("centreProductId").getAsString())) {
                user.addProperty("activated", 1);
            }
        }
        user.addProperty("point", user.get("point").getAsLong() - balance);
        product.addProperty("cnt", num(product, "cnt", 0) - cnt);
        server.array("productOrders").add(order);
        JsonObject data = new JsonObject();
        data.addProperty("status", String.valueOf(order.get("status").getAsInt()));
        if (!paid) {
            data.addProperty("payInfo", payInfo(server.state.getAsJsonObject("wxPay"), now));
        }
        return data;
    }

    /** The pay parameters of a WeChat APP payment, signed with the merchant key (MD5, as WeChat Pay v2). */
    private static String payInfo(JsonObject merchant, long now) {
        Map<String, String> params = new TreeMap<>();
        params.put("appid", str(merchant, "appid"));
        params.put("partnerid", str(merchant, "partnerid"));
        // WeChat Pay issues a real prepay id from its unified-order call. This one is made up
        // locally, so the signed parameters only have the right form, and WeChat Pay would not
        // recognise the order.
        params.put("prepayid", "wx" + now + UUID.randomUUID().toString().substring(0, 8));
        params.put("package", "Sign=WXPay");
        params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        params.put("timestamp", String.valueOf(now / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(str(merchant, "key"));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            params.put("sign", String.format("%032X", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        JsonObject json = new JsonObject();
        params.forEach(json::addProperty);
        return json.toString();
    }

    private static JsonObject product(BackendServer server, String id) {
        return found(server.find("products", "id", id), "商品不存在");
    }

    private static JsonObject order(BackendServer server, JsonObject body, JsonObject user) {
        JsonObject order = server.find("productOrders", "id", str(body, "productOrderId"));
        if (order == null || !id(signedIn(user)).equals(str(order, "userId"))) {
            throw new BackendServer.ApiError(400, "订单不存在");
        }
        return order;
    }

    private static JsonObject address(BackendServer server, JsonObject body, JsonObject user) {
        JsonObject address = server.find("addresses", "id", str(body, "id"));
        if (address == null || !id(signedIn(user)).equals(str(address, "userId"))) {
            throw new BackendServer.ApiError(400, "地址不存在");
        }
        return address;
    }

    /** The elements of the state's array that belong to the user. */
    private static JsonArray mine(BackendServer server, String key, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.array(key)) {
            if (id(signedIn(user)).equals(str(e.getAsJsonObject(), "userId"))) {
                list.add(e);
            }
        }
        return list;
    }

    private static boolean inTab(int[] statuses, int status) {
        for (int s : statuses) {
            if (s == status) {
                return true;
            }
        }
        return statuses.length == 0;
    }

    private static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, num(e.getAsJsonObject(), "id", 0));
        }
        return max + 1;
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }
}
