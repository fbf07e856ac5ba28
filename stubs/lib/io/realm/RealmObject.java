// Stands in for Realm Java's io.realm.RealmObject: the base class form of RealmModel.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
