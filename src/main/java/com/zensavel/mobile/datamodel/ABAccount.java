/*
 * A Sugar ORM record type that declares no columns of its own.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

public class ABAccount extends SugarRecord {
}
