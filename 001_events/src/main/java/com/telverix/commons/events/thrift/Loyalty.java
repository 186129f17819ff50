/*
 * Mutable bean holding a user's loyalty data: an id, current and initial lifetime purchase totals,
 * a join date, a registration till id, a type string, and the till that last updated it. Each
 * field has a plain getter and setter. No toString is defined, so printing it shows the default
 * class name and hash code.
 */
package com.telverix.commons.events.thrift;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Loyalty {


  private static Logger logger = LoggerFactory.getLogger(Loyalty.class);
  private long id;
  private int lifetimePurchase;
  private int initialLifetimePurchase;
  private long joinDate;
  private int registrationTillId;
  private String type;
  /**
   * Boxed, so it reads as null until setLastUpdatedByTill is called; the setter takes a primitive
   * int, so it can never be set back to null.
   */
  private Integer lastUpdatedByTill;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public int getLifetimePurchase() {
    return lifetimePurchase;
  }

  public void setLifetimePurchase(int lifetimePurchase) {
    this.lifetimePurchase = lifetimePurchase;
  }

  public int getInitialLifetimePurchase() {
    return initialLifetimePurchase;
  }

  public void setInitialLifetimePurchase(int initialLifetimePurchase) {
    this.initialLifetimePurchase = initialLifetimePurchase;
  }

  public long getJoinDate() {
    return joinDate;
  }

  public void setJoinDate(long joinDate) {
    this.joinDate = joinDate;
  }

  public int getRegistrationTillId() {
    return registrationTillId;
  }

  public void setRegistrationTillId(int registrationTillId) {
    this.registrationTillId = registrationTillId;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public Integer getLastUpdatedByTill() {
    return lastUpdatedByTill;
  }

  public void setLastUpdatedByTill(int lastUpdatedByTill) {
    this.lastUpdatedByTill = lastUpdatedByTill;
  }
}
