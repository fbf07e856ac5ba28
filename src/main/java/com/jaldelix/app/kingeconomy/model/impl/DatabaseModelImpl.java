/*
 * Wraps one Realm for upserts in a single transaction, first-match queries, bulk deletes and
 * detached copies. Most operations call check first, which reopens the default Realm when the held
 * one is null or closed, so those calls can follow close().
 */
package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.model.IDatabaseModel;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

import java.util.Collections;
import java.util.List;

/**
 * 数据库Model实现
 */
public class DatabaseModelImpl implements IDatabaseModel {

	private Realm mRealm;
	
	public DatabaseModelImpl() {
		mRealm = getInstance();
	}
	
	public DatabaseModelImpl(Realm mRealm) {
		this.mRealm = mRealm;
	}
	
	public Realm getInstance() {
		return Realm.getDefaultInstance();
	}
	
	@Override
	public void insert(RealmObject object) {
		// Both insert overloads pass a one-element list to insertList and so share its rollback.
		insertList(Collections.singletonList(object));
	}

	@Override
	public void insert(RealmModel object) {
		insertList(Collections.singletonList(object));
	}
	
	@Override
	public <E extends RealmModel> E query(Class<E> clazz) {
		check();
        return mRealm.where(clazz).findFirst();
	}
	
	@Override
	public void deleteAll() {
		check();
        mRealm.beginTransaction();
        // Removes every object of every class, not just a single model.
        mRealm.deleteAll();
        mRealm.commitTransaction();
	}
	
	@Override
	public void delete(Class clazz) {
		check();
		mRealm.beginTransaction();
		mRealm.delete(clazz);
		mRealm.commitTransaction();
	}
	
	@Override
	public void close() {
		// The guard skips close when there is nothing open.
		if (mRealm != null && !mRealm.isClosed()) {
			mRealm.close();
		}
	}
	@Override
	public <E extends RealmModel> E queryById(Class<E> clazz, String field, String fieldValue) {
		check();
		return mRealm.where(clazz).equalTo(field, fieldValue).findFirst();
	}
	
	@Override
	public void insertList(List<? extends RealmModel> list) {
		// A null or empty list returns without opening the Realm or starting a transaction.
		if (list != null && list.size() > 0) {
			check();
			mRealm.beginTransaction();
			try {
				for (int i = 0; i < list.size(); i++) {
					mRealm.copyToRealmOrUpdate(list.get(i));
				}
			} catch (RuntimeException e) {
				mRealm.cancelTransaction();
				throw e;
			}
			mRealm.commitTransaction();
		}
	}
	
	/**
	 * 检查Realm状态，若已经关闭，则重新打开
	 */
	private void check() {
		if (mRealm == null || mRealm.isClosed()) {
			mRealm = getInstance();
		}
	}

	@Override
	public <E extends RealmModel> E copyFromRealm(E realmObject) {
		return mRealm.copyFromRealm(realmObject);
	}
	
	
}
