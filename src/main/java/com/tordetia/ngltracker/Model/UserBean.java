/*
 * Holds a user record exchanged as JSON: login and identity strings, a password, a customer code,
 * two schedule-date strings, an IsNLUser string, a Success flag and error text. Jackson binds each
 * key to a field through @JsonProperty accessors and keeps any other key in additionalProperties,
 * writing it back on output. Every setter stores its argument unchanged.
 */
package com.tordetia.ngltracker.Model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Nulls are left out on output, so unset fields, Password included, produce no key. Listed keys
 * come out in this order, followed by additionalProperties entries.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CustCode",
        "LoginId",
        "Success",
        "UserId",
        "UserName",
        "Password",
        "Schdate",
        "SchDate",
        "IsNLUser",
        "ErrorInformation"
})
public class UserBean {

    @JsonProperty("IsNLUser")
    private String IsNLUser;
    @JsonProperty("CustCode")
    private String custCode;
    @JsonProperty("ErrorInformation")
    private String errorInformation;
    @JsonProperty("LoginId")
    private String loginId;
    @JsonProperty("Password")
    private String password;
    // "SchDate" and "Schdate" are two distinct keys held in two fields. Under Jackson's default
    // case-sensitive matching, incoming JSON fills only the one whose spelling matches exactly,
    // and the other stays null.
    @JsonProperty("SchDate")
    private String schDate;
    @JsonProperty("Schdate")
    private String schdate;
    // Success is a boxed Boolean, so an absent key stays null, which is distinct from false and is
    // omitted on output.
    @JsonProperty("Success")
    private Boolean success;
    @JsonProperty("UserId")
    private String userId;
    @JsonProperty("UserName")
    private String userName;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("CustCode")
    public String getCustCode() {
        return custCode;
    }

    @JsonProperty("CustCode")
    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    @JsonProperty("LoginId")
    public String getLoginId() {
        return loginId;
    }

    @JsonProperty("LoginId")
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    @JsonProperty("Success")
    public Boolean getSuccess() {
        return success;
    }

    @JsonProperty("Success")
    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @JsonProperty("UserId")
    public String getUserId() {
        return userId;
    }

    @JsonProperty("UserId")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("UserName")
    public String getUserName() {
        return userName;
    }

    @JsonProperty("UserName")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @JsonProperty("ErrorInformation")
    public String getErrorInformation() {
        return errorInformation;
    }

    @JsonProperty("ErrorInformation")
    public void setErrorInformation(String errorInformation) {
        this.errorInformation = errorInformation;
    }

    @JsonProperty("Schdate")
    public String getSchdate() {
        return schdate;
    }

    @JsonProperty("Schdate")
    public void setSchdate(String schdate) {
        this.schdate = schdate;
    }


    @JsonProperty("SchDate")
    public String getSchDate() {
        return schDate;
    }

    @JsonProperty("SchDate")
    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    @JsonProperty("IsNLUser")
    public String getIsNLUser() {
        return IsNLUser;
    }

    @JsonProperty("IsNLUser")
    public void setIsNLUser(String isNLUser) {
        IsNLUser = isNLUser;
    }

    @JsonProperty("Password")
    public String getPassword() {
        return password;
    }

    @JsonProperty("Password")
    public void setPassword(String password) {
        this.password = password;
    }

    // Returns the live map, and entries added here are serialized as extra top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called for each key that matches no property. A repeated key keeps its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
