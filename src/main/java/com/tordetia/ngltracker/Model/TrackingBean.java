/*
 * Holds one tracking record read from or written as JSON. It carries scalar strings, a numeric
 * JobId and JobCount, a nested PUDelAddr object, a nested DeliveryFromDetail object and a list of
 * PlannedItinerary entries. Jackson walks into the nested types with their own mappings, so
 * deserializing one object fills the whole tree. Each key is bound to a field by @JsonProperty on
 * the field and its accessors, and keys with no match are kept in additionalProperties and written
 * back on output. No accessor validates or derives anything.
 */
package com.tordetia.ngltracker.Model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null fields are omitted on output, and listed keys come first in this order. IsDelayed,
 * IsNLUser, Pieces, Qty and UserId are not listed, so they are written after the listed ones,
 * followed by any additionalProperties entries.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "BOL",
        "DeliveryFromDetail",
        "JobId",
        "OrgTzQtDeadline",
        "PUDelAddr",
        "PlannedItinerary",
        "strOrgTzQtDeadline",
        "DLCity",
        "DLStateAbbr",
        "DeliveryDate",
        "IsModified",
        "Status",
        "strDeliveryDate",
        "CustCode",
        "StrSchDate",
        "ToEmail",
        "JobCount",
        "Message"
})
public class TrackingBean {

    // These four fields start with a capital letter while their setter parameters are lowercase,
    // so the setters can assign with a bare name and still reach the field. If a parameter were
    // renamed to match its field, the assignment would need this. to avoid assigning the parameter
    // to itself.
    @JsonProperty("IsDelayed")
    private String IsDelayed;
    @JsonProperty("IsNLUser")
    private String IsNLUser;
    @JsonProperty("Pieces")
    private String Pieces;
    @JsonProperty("Qty")
    private String Qty;
    @JsonProperty("BOL")
    private String bOL;
    @JsonProperty("CustCode")
    private String custCode;
    @JsonProperty("DLCity")
    private String dLCity;
    @JsonProperty("DLStateAbbr")
    private String dLStateAbbr;
    @JsonProperty("DeliveryDate")
    private String deliveryDate;
    @JsonProperty("DeliveryFromDetail")
    private DeliveryFromDetail deliveryFromDetail;
    @JsonProperty("IsModified")
    private String isModified;
    // JobCount is a primitive int, so it is 0 when the key is absent and, never being null, is
    // always written even under NON_NULL. JobId below is a boxed Integer and is left out when
    // null.
    @JsonProperty("JobCount")
    private int jobCount;
    @JsonProperty("JobId")
    private Integer jobId;
    @JsonProperty("Message")
    private String message;
    @JsonProperty("OrgTzQtDeadline")
    private String orgTzQtDeadline;
    @JsonProperty("PUDelAddr")
    private PUDelAddr pUDelAddr;

    // These accessors sit before their field, and the field carries the same StrSchDate key, so
    // Jackson merges all three into one property. The Java name schdate plays no part in the JSON
    // key.
    @JsonProperty("StrSchDate")
    public String getSchdate() {
        return schdate;
    }

    @JsonProperty("StrSchDate")
    public void setSchdate(String schdate) {
        this.schdate = schdate;
    }

    @JsonProperty("StrSchDate")
    private String schdate;
    @JsonProperty("Status")
    private String status;
    // strDeliveryDate and strOrgTzQtDeadline are separate keys from DeliveryDate and
    // OrgTzQtDeadline. Each pair is stored independently, and nothing here keeps them in step.
    @JsonProperty("strDeliveryDate")
    private String strDeliveryDate;
    @JsonProperty("strOrgTzQtDeadline")
    private String strOrgTzQtDeadline;
    @JsonProperty("ToEmail")
    private String toEmail;
    @JsonProperty("UserId")
    private String userId;
    // Starts as an empty list, so getPlannedItinerary returns an empty list rather than null when
    // the JSON has no PlannedItinerary key. That empty list is still written as [] because
    // NON_NULL only drops nulls. An explicit JSON null replaces the list with null through the
    // setter.
    @JsonProperty("PlannedItinerary")
    private List<PlannedItinerary> plannedItinerary = new ArrayList<PlannedItinerary>();
    // Keeps keys not bound to any property. @JsonIgnore stops the map from being written under its
    // own name.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("IsDelayed")
    public String getIsDelayed() {
        return IsDelayed;
    }

    @JsonProperty("IsDelayed")
    public void setIsDelayed(String isDelayed) {
        IsDelayed = isDelayed;
    }

    @JsonProperty("Pieces")
    public String getPieces() {
        return Pieces;
    }

    @JsonProperty("Pieces")
    public void setPieces(String pieces) {
        Pieces = pieces;
    }

    @JsonProperty("Qty")
    public String getQty() {
        return Qty;
    }

    @JsonProperty("Qty")
    public void setQty(String qty) {
        Qty = qty;
    }

    @JsonProperty("BOL")
    public String getBOL() {
        return bOL;
    }

    @JsonProperty("BOL")
    public void setBOL(String bOL) {
        this.bOL = bOL;
    }

    @JsonProperty("DeliveryFromDetail")
    public DeliveryFromDetail getDeliveryFromDetail() {
        return deliveryFromDetail;
    }

    @JsonProperty("DeliveryFromDetail")
    public void setDeliveryFromDetail(DeliveryFromDetail deliveryFromDetail) {
        this.deliveryFromDetail = deliveryFromDetail;
    }

    @JsonProperty("JobId")
    public Integer getJobId() {
        return jobId;
    }

    @JsonProperty("JobId")
    public void setJobId(Integer jobId) {
        this.jobId = jobId;
    }

    @JsonProperty("OrgTzQtDeadline")
    public String getOrgTzQtDeadline() {
        return orgTzQtDeadline;
    }

    @JsonProperty("OrgTzQtDeadline")
    public void setOrgTzQtDeadline(String orgTzQtDeadline) {
        this.orgTzQtDeadline = orgTzQtDeadline;
    }

    @JsonProperty("PUDelAddr")
    public PUDelAddr getPUDelAddr() {
        return pUDelAddr;
    }

    @JsonProperty("PUDelAddr")
    public void setPUDelAddr(PUDelAddr pUDelAddr) {
        this.pUDelAddr = pUDelAddr;
    }

    // Returns the stored list itself, so adding entries to it changes what this bean serializes.
    @JsonProperty("PlannedItinerary")
    public List<PlannedItinerary> getPlannedItinerary() {
        return plannedItinerary;
    }

    @JsonProperty("PlannedItinerary")
    public void setPlannedItinerary(List<PlannedItinerary> plannedItinerary) {
        // Stores the given list as-is, replacing the default empty one. Passing null makes
        // getPlannedItinerary return null.
        this.plannedItinerary = plannedItinerary;
    }

    @JsonProperty("strOrgTzQtDeadline")
    public String getStrOrgTzQtDeadline() {
        return strOrgTzQtDeadline;
    }

    @JsonProperty("strOrgTzQtDeadline")
    public void setStrOrgTzQtDeadline(String strOrgTzQtDeadline) {
        this.strOrgTzQtDeadline = strOrgTzQtDeadline;
    }

    @JsonProperty("DLCity")
    public String getDLCity() {
        return dLCity;
    }

    @JsonProperty("DLCity")
    public void setDLCity(String dLCity) {
        this.dLCity = dLCity;
    }

    @JsonProperty("DLStateAbbr")
    public String getDLStateAbbr() {
        return dLStateAbbr;
    }

    @JsonProperty("DLStateAbbr")
    public void setDLStateAbbr(String dLStateAbbr) {
        this.dLStateAbbr = dLStateAbbr;
    }

    @JsonProperty("DeliveryDate")
    public String getDeliveryDate() {
        return deliveryDate;
    }

    @JsonProperty("DeliveryDate")
    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    @JsonProperty("IsModified")
    public String getIsModified() {
        return isModified;
    }

    @JsonProperty("IsModified")
    public void setIsModified(String isModified) {
        this.isModified = isModified;
    }

    @JsonProperty("Status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("Status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("strDeliveryDate")
    public String getStrDeliveryDate() {
        return strDeliveryDate;
    }

    @JsonProperty("strDeliveryDate")
    public void setStrDeliveryDate(String strDeliveryDate) {
        this.strDeliveryDate = strDeliveryDate;
    }

    @JsonProperty("CustCode")
    public String getCustCode() {
        return custCode;
    }

    @JsonProperty("CustCode")
    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    @JsonProperty("ToEmail")
    public String getToEmail() {
        return toEmail;
    }

    @JsonProperty("ToEmail")
    public void setToEmail(String toEmail) {
        this.toEmail = toEmail;
    }

    @JsonProperty("JobCount")
    public int getJobCount() {
        return jobCount;
    }

    @JsonProperty("JobCount")
    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    @JsonProperty("Message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("Message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("UserId")
    public String getUserId() {
        return userId;
    }

    @JsonProperty("UserId")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("IsNLUser")
    public String getIsNLUser() {
        return IsNLUser;
    }

    @JsonProperty("IsNLUser")
    public void setIsNLUser(String isNLUser) {
        IsNLUser = isNLUser;
    }

    // Returns the live map, and entries put here are written as extra top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson invokes this for each unmatched key. A repeated key overwrites, so the last value
    // wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
