package com.zensavo.mod.user.data.model;

import io.realm.RealmObject;

/**
 * Postal address of a profile or member, kept as the DCP sends it.
 */
public class Address extends RealmObject {
}
