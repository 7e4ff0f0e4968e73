/*
 * Keeps the logged-in user as the single row of the UserInfo table, and keeps the login and
 * version flags in the private "user" preferences. saveUserInfo clears the table before inserting,
 * so the first row getUserInfo reads is the latest saved user; both flags default to false.
 * Database errors are printed and swallowed: getUserInfo then returns null, and a save can leave
 * the table empty if the insert fails after the clear.
 */
package com.quatevex.tutuai.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatevex.tutuai.http.response.UserInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * 登录用户和登录状态
 */
public class UserInfoManager {

    private static final String SP_NAME = "user";
    private static final String KEY_LOGIN = "isLogin";
    private static final String KEY_SHOW_VERSION = "isShowVersion";

    public static UserInfo getUserInfo(Context context) {
        try {
            List<UserInfo> list = new SimpleDaoImpl<>(context, UserInfo.class).queryForAll();
            // An empty table yields null, the same as a query error, so RetrofitUtils sends no
            // token in either case.
            return list.isEmpty() ? null : list.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        Idao<UserInfo> dao = new SimpleDaoImpl<>(context, UserInfo.class);
        try {
            dao.deleteAll();
            dao.create(userInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void clearUserInfo(Context context) {
        try {
            new SimpleDaoImpl<>(context, UserInfo.class).deleteAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static boolean isLogin(Context context) {
        return getSp(context).getBoolean(KEY_LOGIN, false);
    }

    public static void setLoginStatus(Context context, boolean isLogin) {
        getSp(context).edit().putBoolean(KEY_LOGIN, isLogin).apply();
    }

    public static void setIsShowVersion(Context context, boolean isShowVersion) {
        getSp(context).edit().putBoolean(KEY_SHOW_VERSION, isShowVersion).apply();
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
