package com.zensavel.mobile.hireBus.datamodel;

import com.orm.SugarRecord;

public class ABHireBusFareInfoResponse extends SugarRecord {

  // "1" for rows of the signed-in user, "0" otherwise (Sugar column ISLOGIN)
  public String islogin;
}
