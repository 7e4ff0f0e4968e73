/*
 * Stand-in for the app's backend, the account area (part of BackendServer): the user's info and
 * badges, sign-out, login and payment passwords, real-name and bank card, income and withdrawals,
 * transfers, balance changes and their types, the AiXin value history, daily sign-in and
 * invitations. Its data is under the seed's keys banks, incomes, withdrawals, pointChanges,
 * changelogTypes, ixPointLogs, signIns, withdrawRule, transferRule, signSetting and shareUrl, and
 * in the users' fields (inviterId: who invited the user; activated, as the VIP routes read it,
 * for the invitations).
 */
package com.quatevex.tutuai.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.quatevex.tutuai.stub.BackendServer.num;
import static com.quatevex.tutuai.stub.BackendServer.page;
import static com.quatevex.tutuai.stub.BackendServer.signedIn;
import static com.quatevex.tutuai.stub.BackendServer.str;

class AccountRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    static void register(BackendServer server) {
        server.route("api/user/info", (body, user) -> {
            String id = signedIn(user).get("id").getAsString();
            String token = null;
            for (String key : server.tokens.keySet()) {
                if (server.tokens.get(key).equals(id)) {
                    token = key;
                }
            }
            return BackendServer.view(user, token);
        });
        server.route("api/user/extra", (body, user) -> {
            JsonObject extra = new JsonObject();
            extra.add("unReadNoticeCount", ContentRoutes.unreadCounts(server, signedIn(user)).get("noticeCount"));
            int waitSend = 0;
            for (JsonElement e : server.array("productOrders")) {
                int status = num(e.getAsJsonObject(), "status", 0);
                waitSend += str(e.getAsJsonObject(), "userId").equals(str(user, "id")) && (status == 2 || status == 3) ? 1 : 0;
            }
            extra.addProperty("waitSendCount", waitSend);
            return extra;
        });
        server.route("api/user/logout", (body, user) -> {
            server.tokens.values().remove(signedIn(user).get("id").getAsString());
            return null;
        });
        server.route("api/user/update", (body, user) -> {
            signedIn(user);
            if (!str(body, "password").isEmpty()) {
                if (!str(user, "password").equals(str(body, "oldPassword"))) {
                    throw new BackendServer.ApiError(400, "原登录密码错误");
                }
                user.addProperty("password", str(body, "password"));
            }
            if (!str(body, "secondPassword").isEmpty()) {
                if (!str(user, "secondPassword").isEmpty() && !str(user, "secondPassword").equals(str(body, "oldSecondPassword"))) {
                    throw new BackendServer.ApiError(400, "原支付密码错误");
                }
                user.addProperty("secondPassword", str(body, "secondPassword"));
                user.addProperty("hasSecondPassword", 1);
            }
            return null;
        });
        server.route("api/user/shiMing", (body, user) -> {
            if (!str(signedIn(user), "idCardNo").isEmpty()) {
                for (String key : new String[]{"bankNo", "bankCode", "bankName", "openCardAddress"}) {
                    user.addProperty(key, "");
                }
            }
            user.addProperty("realName", str(body, "realName"));
            user.addProperty("idCardNo", str(body, "idCardNo"));
            return null;
        });
        server.route("api/user/bankList", (body, user) -> server.array("banks"));
        server.route("api/user/bandBank", (body, user) -> {
            if (!str(signedIn(user), "bankNo").isEmpty()) {
                checkPayPassword(user, body);
            }
            JsonObject bank = server.find("banks", "bankCode", str(body, "bankCode"));
            if (bank == null) {
                throw new BackendServer.ApiError(400, "请选择银行名称");
            }
            user.addProperty("bankNo", str(body, "bankNo"));
            user.addProperty("bankCode", str(bank, "bankCode"));
            user.addProperty("bankName", str(bank, "bankName"));
            user.addProperty("openCardAddress", str(body, "openCardAddress"));
            return null;
        });

        server.route("api/account/income", (body, user) -> {
            LocalDate today = LocalDate.now();
            JsonObject info = new JsonObject();
            info.add("point", signedIn(user).get("point"));
            info.addProperty("totalIncome", sum(mine(server, "incomes", user, e -> true)));
            info.addProperty("todayIncome", sum(mine(server, "incomes", user, e -> day(e).equals(today))));
            info.addProperty("yesterdayIncome", sum(mine(server, "incomes", user, e -> day(e).equals(today.minusDays(1)))));
            info.addProperty("freezePoint", sum(mine(server, "withdrawals", user, e -> num(e, "status", 0) == 0)));
            info.addProperty("withdrawalPoint", sum(mine(server, "withdrawals", user, e -> num(e, "status", 0) == 1)));
            return info;
        });
        server.route("api/account/incomeList", (body, user) -> page(mine(server, "incomes", signedIn(user), e -> true), body));
        server.route("api/account/withdrawIndex", (body, user) -> rule(server, "withdrawRule", user));
        server.route("api/account/withdraw", (body, user) -> {
            int point = num(body, "point", 0);
            pay(checkPayPassword(signedIn(user), body), point, "可提现金额不足");
            JsonObject withdrawal = record(server, "withdrawals", user, point);
            withdrawal.addProperty("status", 0);
            change(server, user, -point, "提现", "2", "");
            return null;
        });
        server.route("api/account/withdrawList", (body, user) -> page(mine(server, "withdrawals", signedIn(user), e -> true), body));
        server.route("api/account/transferIndex", (body, user) -> rule(server, "transferRule", user));
        server.route("api/account/queryTeam", (body, user) -> {
            signedIn(user);
            JsonObject member = server.user("mobile", str(body, "mobile"));
            if (member == null) {
                throw new BackendServer.ApiError(400, "该手机号未注册");
            }
            JsonObject info = new JsonObject();
            info.add("id", member.get("id"));
            info.add("realName", member.get("realName"));
            return info;
        });
        server.route("api/account/transfer", (body, user) -> {
            checkPayPassword(signedIn(user), body);
            JsonObject to = BackendServer.found(server.user("id", str(body, "toUserId")), "该用户不存在");
            int point = num(body, "point", 0);
            pay(user, point, "转账金额不能大于余额");
            to.addProperty("point", to.get("point").getAsLong() + point);
            change(server, user, -point, "转账转出", "3", str(to, "account"));
            change(server, to, point, "转账转入", "3", str(user, "account"));
            return null;
        });
        server.route("api/account/pointChangeLog", (body, user) -> page(mine(server, "pointChanges", signedIn(user),
                e -> str(body, "type").isEmpty() || str(e, "type").equals(str(body, "type"))), body));
        server.route("api/account/changelogTypes", (body, user) -> server.array("changelogTypes"));
        server.route("api/account/ixPointList", (body, user) -> page(mine(server, "ixPointLogs", signedIn(user), e -> true), body));

        server.route("api/sign/info", (body, user) -> {
            JsonObject info = server.state.getAsJsonObject("signSetting").deepCopy();
            info.add("signInRecords", mine(server, "signIns", signedIn(user), e -> str(e, "period").startsWith(LocalDate.now().format(DAY).substring(0, 6))));
            return info;
        });
        server.route("api/sign/signIn", (body, user) -> {
            if (mine(server, "signIns", signedIn(user), e -> str(e, "period").equals(LocalDate.now().format(DAY))).size() > 0) {
                throw new BackendServer.ApiError(400, "今日已签到");
            }
            JsonObject record = record(server, "signIns", user, 0);
            record.addProperty("period", LocalDate.now().format(DAY));
            return record;
        });
        server.route("api/sign/list", (body, user) -> mine(server, "signIns", signedIn(user), e -> str(e, "period").startsWith(str(body, "period"))));

        server.route("api/share/info", (body, user) -> {
            JsonObject info = new JsonObject();
            info.addProperty("inv_url", server.state.get("shareUrl").getAsString() + str(activated(user), "account"));
            return info;
        });
        server.route("api/share/inviteList", (body, user) -> {
            JsonArray invited = new JsonArray();
            for (JsonElement e : server.array("users")) {
                JsonObject member = e.getAsJsonObject();
                if (str(member, "inviterId").equals(str(activated(user), "id"))) {
                    JsonObject record = new JsonObject();
                    for (String key : new String[]{"account", "createTime", "userLevelName", "teamOrderCount"}) {
                        record.add(key, member.get(key));
                    }
                    invited.add(record);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("count", invited.size());
            info.add("records", page(invited, body));
            return info;
        });
    }

    /** The rule under the state's key, with the user's balance. */
    private static JsonObject rule(BackendServer server, String key, JsonObject user) {
        JsonObject rule = server.state.getAsJsonObject(key).deepCopy();
        rule.add("point", signedIn(user).get("point"));
        return rule;
    }

    /** The user, when they have an activated product. */
    static JsonObject activated(JsonObject user) {
        if (num(signedIn(user), "activated", 0) != 1) {
            throw new BackendServer.ApiError(-1002, "您还没有激活商品，请先购买激活");
        }
        return user;
    }

    /** The user, when the body's payment password is theirs. */
    static JsonObject checkPayPassword(JsonObject user, JsonObject body) {
        if (str(user, "secondPassword").isEmpty() || !str(user, "secondPassword").equals(str(body, "secondPassword"))) {
            throw new BackendServer.ApiError(400, "支付密码错误");
        }
        return user;
    }

    /** Takes the amount off the user's balance, or refuses with the message. */
    private static void pay(JsonObject user, int point, String message) {
        if (point <= 0 || point > user.get("point").getAsLong()) {
            throw new BackendServer.ApiError(400, message);
        }
        user.addProperty("point", user.get("point").getAsLong() - point);
    }

    /** A new record of the user under the key, made now. */
    private static JsonObject record(BackendServer server, String key, JsonObject user, int point) {
        JsonObject record = new JsonObject();
        record.addProperty("id", server.newId());
        record.add("userId", user.get("id"));
        record.addProperty("point", point);
        record.addProperty("createTime", System.currentTimeMillis());
        server.array(key).add(record);
        return record;
    }

    /** Logs a change of the user's balance in the bills. */
    private static void change(BackendServer server, JsonObject user, int point, String desc, String type, String otherUserAccount) {
        JsonObject change = record(server, "pointChanges", user, point);
        change.addProperty("pointDesc", desc);
        change.addProperty("type", type);
        change.addProperty("otherUserAccount", otherUserAccount);
    }

    /** The user's records under the key that pass the filter, newest first. */
    private static JsonArray mine(BackendServer server, String key, JsonObject user, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.array(key)) {
            if (str(e.getAsJsonObject(), "userId").equals(str(user, "id")) && filter.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static long sum(JsonArray records) {
        long sum = 0;
        for (JsonElement e : records) {
            sum += e.getAsJsonObject().get("point").getAsLong();
        }
        return sum;
    }

    private static LocalDate day(JsonObject record) {
        return Instant.ofEpochMilli(record.get("createTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
