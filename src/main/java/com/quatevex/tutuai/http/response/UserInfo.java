/*
 * Logged-in user stored as a row of the ORMLite table user_info, with one column per annotated
 * field. It carries session and identity values, bank details, int flags, level data, points and a
 * creation time. Identity, level, points and token have getters only. Name, ID card, bank fields
 * and the two int flags also have setters, so they can be changed locally and saved again.
 */
package com.quatevex.tutuai.http.response;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录用户，保存在本地数据库
 */
@DatabaseTable(tableName = "user_info")
public class UserInfo {

    /**
     * Primary key of the table, so rows are told apart by this id; a record with the same id
     * refers to the same row.
     */
    @DatabaseField(id = true)
    private String id;
    /**
     * Session token that comes with the login result and is persisted with the rest of the row.
     */
    @DatabaseField
    private String token;
    @DatabaseField
    private String account;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String code;
    @DatabaseField
    private String realName;
    @DatabaseField
    private String idCardNo;
    @DatabaseField
    private String bankNo;
    @DatabaseField
    private String bankName;
    @DatabaseField
    private String bankCode;
    @DatabaseField
    private String openCardAddress;
    /**
     * Stored as an int rather than a boolean; the setter lets it change without a new login.
     */
    @DatabaseField
    private int hasSecondPassword;
    @DatabaseField
    private int hasStore;
    @DatabaseField
    private int userLevel;
    @DatabaseField
    private String userLevelName;
    @DatabaseField
    private int userStoreApplyLevelLimit;
    /**
     * Points are longs here, unlike the int point in withdrawal entries.
     */
    @DatabaseField
    private long point;
    @DatabaseField
    private long ixPoint;
    @DatabaseField
    private int teamOrderCount;
    @DatabaseField
    private long createTime;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCode() {
        return code;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Setters change only this object; the stored row keeps its old values until the object is
     * saved again.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getOpenCardAddress() {
        return openCardAddress;
    }

    public void setOpenCardAddress(String openCardAddress) {
        this.openCardAddress = openCardAddress;
    }

    public int getHasSecondPassword() {
        return hasSecondPassword;
    }

    public void setHasSecondPassword(int hasSecondPassword) {
        this.hasSecondPassword = hasSecondPassword;
    }

    public int getHasStore() {
        return hasStore;
    }

    public void setHasStore(int hasStore) {
        this.hasStore = hasStore;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public int getUserStoreApplyLevelLimit() {
        return userStoreApplyLevelLimit;
    }

    public long getPoint() {
        return point;
    }

    public long getIxPoint() {
        return ixPoint;
    }

    public int getTeamOrderCount() {
        return teamOrderCount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
