/*
 * Plain holder for a user's group membership: the group name, whether it is the primary group, and
 * a join time kept as a long count of milliseconds.
 */
package com.telverix.commons.events.thrift;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupInfo {


  private static Logger logger = LoggerFactory.getLogger(GroupInfo.class);
  private String groupName;
  private boolean isPrimary;
  private long joinedOnDateInMillis;

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public boolean isPrimary() {
    return isPrimary;
  }

  /**
   * Follows the bean naming rule that pairs setPrimary with the isPrimary getter for a boolean
   * field.
   */
  public void setPrimary(boolean primary) {
    isPrimary = primary;
  }

  public long getJoinedOnDateInMillis() {
    return joinedOnDateInMillis;
  }

  public void setJoinedOnDateInMillis(long joinedOnDateInMillis) {
    this.joinedOnDateInMillis = joinedOnDateInMillis;
  }
}
