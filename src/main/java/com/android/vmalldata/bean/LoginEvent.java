/*
 * A login event that adds a sequence number and a source string to the base event's fields. The
 * constructors chain from five arguments down to three, each setting one extra field, so sequence
 * stays 0 unless it is given.
 */
package com.android.vmalldata.bean;

import com.android.vmalldata.constant.LoginConstants;

public class LoginEvent extends BaseLoginEvent {
  private int sequence;
  
  public String from;
  
  public int getSequence() {
    return this.sequence;
  }
  
  public void setFrom(String from) {
    this.from = from;
  }
  
  public String getFrom() {
    return this.from;
  }
  
  public LoginEvent(String from, int targetId, int status, int sequence, LoginConstants.LoginFunction loginFunction) {
    this(from, targetId, status, loginFunction);
    this.sequence = sequence;
  }
  
  public LoginEvent(String from, int targetId, int status, LoginConstants.LoginFunction loginFunction) {
    this(targetId, status, loginFunction);
    this.from = from;
  }
  
  public LoginEvent(int targetId, int status, LoginConstants.LoginFunction loginFunction) {
    super(targetId, status, loginFunction);
  }
}
