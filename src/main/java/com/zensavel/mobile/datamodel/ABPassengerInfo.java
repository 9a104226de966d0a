/*
 * A Sugar ORM record type with no columns declared in it.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

public class ABPassengerInfo extends SugarRecord {
}
