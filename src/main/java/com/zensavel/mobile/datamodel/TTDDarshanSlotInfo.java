/*
 * Holds one accommodation slot, or a wrapper around a list of them: the same type carries an
 * accommodation date range, a nested list of its own kind, and per-slot fields such as name,
 * address, capacity, guest limit, duration, prices and paging values. Every value is a string, so
 * counts, indices and prices need parsing before arithmetic, and nothing here checks their format.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class TTDDarshanSlotInfo {

  /**
   * The start and end dates have getters only, so nothing in this class sets them.
   */
  private String ttdAccStartDate;
  private String ttdAccEndDate;
  /**
   * Entries are the same type, so a top-level object can hold the date range and the list while
   * each entry fills the slot fields; the type puts no limit on how deep lists nest.
   */
  private ArrayList<TTDDarshanSlotInfo> ttdAccommodationList;
  /**
   * Can be set but has no getter in this class, unlike in TTDSlotDataObj.
   */
  private String ttdSlotDate;
  private String countQry;
  private String id;
  /**
   * next20Page and previous20Page are kept as the text given; this class does not work them out
   * from startIndex or pageSize.
   */
  private String next20Page;
  private String pageSize;
  private String startIndex;
  private String accomodationName;
  private String address;
  private String allowedCapacity;
  private String duration;
  private String minGuestLimit;
  private String nonAcPrice;
  private String serviceId;
  private String tmlUpDownCharges;
  private String previous20Page;
  private String acPrice;

  public String getTtdAccStartDate() {
    return ttdAccStartDate;
  }

  public String getTtdAccEndDate() {
    return ttdAccEndDate;
  }

  public ArrayList<TTDDarshanSlotInfo> getTtdAccommodationList() {
    return ttdAccommodationList;
  }

  /**
   * Stores the given list itself, not a copy, so later changes to that list show through the
   * getter; null is accepted.
   */
  public void setTtdAccommodationList(ArrayList<TTDDarshanSlotInfo> ttdAccommodationList) {
    this.ttdAccommodationList = ttdAccommodationList;
  }

  public void setTtdSlotDate(String ttdSlotDate) {
    this.ttdSlotDate = ttdSlotDate;
  }

  public String getCountQry() {
    return countQry;
  }

  public void setCountQry(String countQry) {
    this.countQry = countQry;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getNext20Page() {
    return next20Page;
  }

  public void setNext20Page(String next20Page) {
    this.next20Page = next20Page;
  }

  public String getPageSize() {
    return pageSize;
  }

  public void setPageSize(String pageSize) {
    this.pageSize = pageSize;
  }

  public String getStartIndex() {
    return startIndex;
  }

  public void setStartIndex(String startIndex) {
    this.startIndex = startIndex;
  }

  public String getAccomodationName() {
    return accomodationName;
  }

  public void setAccomodationName(String accomodationName) {
    this.accomodationName = accomodationName;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getAllowedCapacity() {
    return allowedCapacity;
  }

  public void setAllowedCapacity(String allowedCapacity) {
    this.allowedCapacity = allowedCapacity;
  }

  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public String getMinGuestLimit() {
    return minGuestLimit;
  }

  public void setMinGuestLimit(String minGuestLimit) {
    this.minGuestLimit = minGuestLimit;
  }

  public String getNonAcPrice() {
    return nonAcPrice;
  }

  public void setNonAcPrice(String nonAcPrice) {
    this.nonAcPrice = nonAcPrice;
  }

  public String getServiceId() {
    return serviceId;
  }

  public void setServiceId(String serviceId) {
    this.serviceId = serviceId;
  }

  public String getTmlUpDownCharges() {
    return tmlUpDownCharges;
  }

  public void setTmlUpDownCharges(String tmlUpDownCharges) {
    this.tmlUpDownCharges = tmlUpDownCharges;
  }

  public String getPrevious20Page() {
    return previous20Page;
  }

  public void setPrevious20Page(String previous20Page) {
    this.previous20Page = previous20Page;
  }

  public String getAcPrice() {
    return acPrice;
  }

  public void setAcPrice(String acPrice) {
    this.acPrice = acPrice;
  }
}
