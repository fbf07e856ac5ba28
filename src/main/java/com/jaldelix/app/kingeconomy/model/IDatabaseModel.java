/*
 * Declares storage operations over Realm model objects: insert, query, lookup by key, copy out of
 * Realm, delete and close.
 */
package com.jaldelix.app.kingeconomy.model;

import io.realm.RealmModel;
import io.realm.RealmObject;

import java.util.List;

public interface IDatabaseModel {

    void close();

    void deleteAll();

    void delete(Class clazz);

    /**
     * An argument typed as RealmObject picks this overload; any other RealmModel uses the one
     * below.
     */
    void insert(RealmObject obj);

    <E extends RealmModel> E query(Class<E> clazz);

    void insert(RealmModel obj);

    <E extends RealmModel> E queryById(Class<E> clazz, String key, String value);

    <E extends RealmModel> E copyFromRealm(E entity);
    /**
     * 批量插入或更新Model对象
     */
    void insertList(List<? extends RealmModel> datas);
}
