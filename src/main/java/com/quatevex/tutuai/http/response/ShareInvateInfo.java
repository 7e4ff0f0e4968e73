/*
 * Read-only result holding a count and a list of nested Info rows.
 */
package com.quatevex.tutuai.http.response;

import java.util.List;

/**
 * 邀请记录：总人数和每页的被邀请人
 */
public class ShareInvateInfo {

    private int count;
    /**
     * records is null when absent, and count need not equal records.size().
     */
    private List<Info> records;

    public int getCount() {
        return count;
    }

    public List<Info> getRecords() {
        return records;
    }

    /**
     * One invited account row: an account, a long createTime, a level name and an int
     * teamOrderCount.
     */
    public static class Info {

        private String account;
        private long createTime;
        private String userLevelName;
        private int teamOrderCount;

        public String getAccount() {
            return account;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getUserLevelName() {
            return userLevelName;
        }

        public int getTeamOrderCount() {
            return teamOrderCount;
        }
    }
}
