/*
 * Holds source and destination ids and names plus jDate and rdate, all strings with getters only,
 * so the dates stay in whatever text format they were given and nothing here parses them.
 */
package com.zensavel.mobile.datamodel;

public class ABSearchData {

  private String sourceId;
  private String destinationId;
  private String sourceName;
  private String destinationName;
  private String jDate;
  private String rdate;

  public String getSourceId() {
    return sourceId;
  }

  public String getDestinationId() {
    return destinationId;
  }

  public String getSourceName() {
    return sourceName;
  }

  public String getDestinationName() {
    return destinationName;
  }

  public String getJDate() {
    return jDate;
  }

  public String getRdate() {
    return rdate;
  }
}
