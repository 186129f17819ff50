/*
 * Gathers the data held about one user: a numeric id, a list of UserProfile entries, a Loyalty
 * record, a test/control status, and a GroupInfo. Each part is set and read through its own plain
 * setter and getter with no checks, so any object field may be null.
 */
package com.telverix.commons.events.thrift;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserDetails {


  private static Logger logger = LoggerFactory.getLogger(UserDetails.class);
  private long id;
  private List<UserProfile> profiles;
  private Loyalty loyalty;
  private EMFTestControlStatus testControlStatus;
  private GroupInfo groupInfo;

  public void setId(long id) {
    this.id = id;
  }

  public void setProfiles(List<UserProfile> profiles) {
    this.profiles = profiles;
  }

  public void setLoyalty(Loyalty loyalty) {
    this.loyalty = loyalty;
  }

  public void setTestControlStatus(EMFTestControlStatus testControlStatus) {
    this.testControlStatus = testControlStatus;
  }

  public void setGroupInfo(GroupInfo groupInfo) {
    this.groupInfo = groupInfo;
  }

  public long getId() {
    return id;
  }

  public List<UserProfile> getProfiles() {
    return profiles;
  }

  public Loyalty getLoyalty() {
    return loyalty;
  }

  public EMFTestControlStatus getTestControlStatus() {
    return testControlStatus;
  }

  public GroupInfo getGroupInfo() {
    return groupInfo;
  }


  @Override
  public String toString() {
    return "UserDetails{" +
            "id=" + id +
            ", profiles=" + profiles +
            ", loyalty=" + loyalty +
            ", testControlStatus=" + testControlStatus +
            ", groupInfo=" + groupInfo +
            '}';
  }
}
