package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

public class ABConditions extends SugarRecord {

  // "1" for rows of the signed-in user, "0" otherwise (Sugar column ISLOGIN)
  public String islogin;
}
