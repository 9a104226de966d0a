/*
 * Holds an amenity id and a sequence number as strings; only seqNo can be changed here.
 */
package com.zensavel.mobile.datamodel;

public class ABAmenities {

  private String aminity_id;
  private String seqNo;

  public String getAminity_id() {
    return aminity_id;
  }

  public String getSeqNo() {
    return seqNo;
  }

  public void setSeqNo(String seqNo) {
    this.seqNo = seqNo;
  }
}
