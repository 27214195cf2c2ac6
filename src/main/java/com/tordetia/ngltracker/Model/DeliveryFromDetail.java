/*
 * Maps the five address fields of a JSON object to Java properties by their capitalised names,
 * written in a fixed order with nulls omitted. Any key not named here is kept in
 * additionalProperties through the any-setter and written back by the any-getter, so reading and
 * rewriting an object keeps fields this class does not declare.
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
 * Jackson binding for the delivery address of a shipment. Null fields are omitted when writing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "AddrLine1",
    "City",
    "CompanyName",
    "StateAbbr",
    "ZipCode"
})
public class DeliveryFromDetail {

    @JsonProperty("AddrLine1")
    private String addrLine1;
    @JsonProperty("City")
    private String city;
    // Left out of the address line when null.
    @JsonProperty("CompanyName")
    private String companyName;
    @JsonProperty("StateAbbr")
    private String stateAbbr;
    @JsonProperty("ZipCode")
    private String zipCode;
    // JsonIgnore stops the map from being written as its own property; its entries are written
    // flat through getAdditionalProperties instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("AddrLine1")
    public String getAddrLine1() {
        return addrLine1;
    }

    @JsonProperty("AddrLine1")
    public void setAddrLine1(String addrLine1) {
        this.addrLine1 = addrLine1;
    }

    @JsonProperty("City")
    public String getCity() {
        return city;
    }

    @JsonProperty("City")
    public void setCity(String city) {
        this.city = city;
    }

    @JsonProperty("CompanyName")
    public String getCompanyName() {
        return companyName;
    }

    @JsonProperty("CompanyName")
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @JsonProperty("StateAbbr")
    public String getStateAbbr() {
        return stateAbbr;
    }

    @JsonProperty("StateAbbr")
    public void setStateAbbr(String stateAbbr) {
        this.stateAbbr = stateAbbr;
    }

    @JsonProperty("ZipCode")
    public String getZipCode() {
        return zipCode;
    }

    @JsonProperty("ZipCode")
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes made by the caller change what is written.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value, so only the last one read is kept.
        this.additionalProperties.put(name, value);
    }

}
