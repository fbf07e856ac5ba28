/*
 * Stores one user's profile as a Realm object keyed by id: personal details, city, store and
 * company fields and several status flags, all as strings. An unmanaged instance simply reads and
 * writes its own fields. Once copied into a Realm, the instance becomes managed, Realm's generated
 * proxy redirects the accessors to the database row, and it can then be used only on that Realm's
 * thread. No value is parsed or checked here, so dates, flags and statuses stay in whatever string
 * form they were set with.
 */
package com.jaldelix.app.kingeconomy.bean;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class UserInfoBean implements RealmModel {
    private String addr;
    private String birthday;
    private String cityId;
    private String cityName;
    private String commissionFag;
    private String companyName;
    private String dutyFlag;
    private String hiredate;
    /**
     * Realm keeps id unique within the table. Inserting a second object with an existing id
     * throws, while copyToRealmOrUpdate overwrites the stored row with this object's values.
     */
    @PrimaryKey
    private String id;
    private String idcardStatus;
    private String invisibleLinkmanFlag;
    private String name;
    private String navitePlace;
    private String phone;
    private String portrait;
    private String realname;
    private String realtorStatus;
    private String sex;
    private String startWorkTime;
    private String storeCode;
    private String storeId;
    private String storeName;
    private String username;
    private String uuid;

    public String getInvisibleLinkmanFlag() {
        return invisibleLinkmanFlag;
    }

    public void setInvisibleLinkmanFlag(String invisibleLinkmanFlag) {
        this.invisibleLinkmanFlag = invisibleLinkmanFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHiredate() {
        return hiredate;
    }

    public void setHiredate(String hiredate) {
        this.hiredate = hiredate;
    }

    public String getCommissionFag() {
        return commissionFag;
    }

    public void setCommissionFag(String commissionFag) {
        this.commissionFag = commissionFag;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDutyFlag() {
        return dutyFlag;
    }

    public void setDutyFlag(String dutyFlag) {
        this.dutyFlag = dutyFlag;
    }

    public String getId() {
        return id;
    }

    /**
     * Realm forbids changing the primary key of a managed object, so this setter can be used only
     * before the instance is copied into a Realm.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getIdcardStatus() {
        return idcardStatus;
    }

    public void setIdcardStatus(String idcardStatus) {
        this.idcardStatus = idcardStatus;
    }

    public String getNavitePlace() {
        return navitePlace;
    }

    public void setNavitePlace(String navitePlace) {
        this.navitePlace = navitePlace;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRealtorStatus() {
        return realtorStatus;
    }

    public void setRealtorStatus(String realtorStatus) {
        this.realtorStatus = realtorStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStartWorkTime() {
        return startWorkTime;
    }

    public void setStartWorkTime(String startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
