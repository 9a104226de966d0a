/*
 * Declares no fields or methods; its instances carry no data.
 */
package com.zensavel.mobile.datamodel;

public class ABSelectedFilterModel {
}
