/*
 * Holds a sync date as text and a sync status flag, both settable; syncStatus is false until set,
 * and nothing here parses the date.
 */
package com.zensavel.mobile.datamodel;

public class LoadDetails {

  private String syncDate;
  private boolean syncStatus;

  public String getSyncDate() {
    return syncDate;
  }

  public void setSyncDate(String syncDate) {
    this.syncDate = syncDate;
  }

  public boolean getSyncStatus() {
    return syncStatus;
  }

  public void setSyncStatus(boolean syncStatus) {
    this.syncStatus = syncStatus;
  }
}
