/*
 * Mutable holder that carries an account's id, tenant, phone and email, two password strings, a
 * password length and several boxed flags from the code that builds it to the code that reads it.
 * Instances come from the Lombok builder on the package-private constructor and can be changed
 * afterwards through the setters. No field is checked or copied here: every setter and getter
 * passes its value straight through.
 */
package com.calnelor.event.dto;

import lombok.Builder;

public class AccountChangedValid {

  private Long accountId;

  private Long tenantId;

  private String telPhone;

  private String email;

  private String password;

  private String rawPassword;

  /**
   * The Boolean flags are boxed, so any flag left off the builder stays null. Unboxing a null flag
   * in a condition throws NullPointerException, so read them with Boolean.TRUE.equals(...).
   */
  private Boolean bindAuthFlag;

  private Boolean changePasswordFlag;

  /**
   * Also boxed, so an omitted length reads back as null rather than 0.
   */
  private Integer passwdLength;

  /**
   * ignore StrategyListener
   */
  private Boolean ignoreStrategyListener;

  /**
   * Lombok generates builder() from this constructor, with builder methods named after these
   * parameters. build() passes each value straight through, so any builder field that was never
   * set arrives here as null.
   */
  @Builder
  AccountChangedValid(Long accountId,
      Long tenantId,
      String telPhone,
      String email,
      String password,
      String rawPassword,
      Boolean bindAuthFlag,
      Boolean changePasswordFlag,
      Integer passwdLength,
      Boolean ignoreStrategyListener) {

    this.accountId = accountId;
    this.tenantId = tenantId;
    this.telPhone = telPhone;
    this.email = email;
    this.password = password;
    this.rawPassword = rawPassword;
    this.bindAuthFlag = bindAuthFlag;
    this.changePasswordFlag = changePasswordFlag;
    this.passwdLength = passwdLength;
    this.ignoreStrategyListener = ignoreStrategyListener;
  }

  public void setAccountId(Long accountId) {
    this.accountId = accountId;
  }

  public void setTenantId(Long tenantId) {
    this.tenantId = tenantId;
  }

  public void setTelPhone(String telPhone) {
    this.telPhone = telPhone;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setRawPassword(String rawPassword) {
    this.rawPassword = rawPassword;
  }

  public void setBindAuthFlag(Boolean bindAuthFlag) {
    this.bindAuthFlag = bindAuthFlag;
  }

  public void setChangePasswordFlag(Boolean changePasswordFlag) {
    this.changePasswordFlag = changePasswordFlag;
  }

  public void setPasswdLength(Integer passwdLength) {
    this.passwdLength = passwdLength;
  }

  public void setIgnoreStrategyListener(Boolean ignoreStrategyListener) {
    this.ignoreStrategyListener = ignoreStrategyListener;
  }

  public Long getAccountId() {
    return accountId;
  }

  public Long getTenantId() {
    return tenantId;
  }

  public String getTelPhone() {
    return telPhone;
  }

  public String getEmail() {
    return email;
  }

  public String getPassword() {
    return password;
  }

  public String getRawPassword() {
    return rawPassword;
  }

  public Boolean getBindAuthFlag() {
    return bindAuthFlag;
  }

  public Boolean getChangePasswordFlag() {
    return changePasswordFlag;
  }

  public Integer getPasswdLength() {
    return passwdLength;
  }

  public Boolean getIgnoreStrategyListener() {
    return ignoreStrategyListener;
  }
}
