// Stands in for Realm Java's io.realm.RealmModel: the marker of a class Realm stores.
package io.realm;

public interface RealmModel {
}
