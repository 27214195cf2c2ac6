/*
 * Holds one JSON object of address and coordinate values, split into a D-prefixed group (address
 * line, airport id, city, state, zipcode, country, latitude, longitude) and a P-prefixed group
 * with the same fields except airport id, plus a TransModeCode string. Jackson binds each key to a
 * field through the paired @JsonProperty accessors, using exactly the key spelling shown. Every
 * other key goes to the additionalProperties map and is written back out on serialization. No
 * method checks or converts values, and each setter stores what it is given.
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
 * Null fields are left out on serialization, so a property that was never set, or was set to null,
 * produces no key at all rather than "key": null. The listed order fixes key order in the output,
 * and entries from additionalProperties follow the listed keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "DAddress1",
    "DAirportId",
    "DCity",
    "DLatitude",
    "DLongitude",
    "DState",
    "DZipcode",
    "Dcountry",
    "PAddress1",
    "PLatitude",
    "PLongitude",
    "PState",
    "PZipcode",
    "Pcity",
    "Pcountry",
    "TransModeCode"
})
public class PUDelAddr {

    // Key spellings follow no single case pattern, for example "DCity" but "Dcountry", and
    // "PState" but "Pcity". Under Jackson's default case-sensitive matching, incoming JSON must
    // match each spelling exactly, or the value lands in additionalProperties instead of the
    // field.
    @JsonProperty("DAddress1")
    private String dAddress1;
    @JsonProperty("DAirportId")
    private String dAirportId;
    @JsonProperty("DCity")
    private String dCity;
    // Coordinates are boxed Double, so an absent key stays null and is omitted on output, rather
    // than becoming 0.0 as a primitive would.
    @JsonProperty("DLatitude")
    private Double dLatitude;
    @JsonProperty("DLongitude")
    private Double dLongitude;
    @JsonProperty("DState")
    private String dState;
    @JsonProperty("DZipcode")
    private String dZipcode;
    @JsonProperty("Dcountry")
    private String dcountry;
    @JsonProperty("PAddress1")
    private String pAddress1;
    @JsonProperty("PLatitude")
    private Double pLatitude;
    @JsonProperty("PLongitude")
    private Double pLongitude;
    @JsonProperty("PState")
    private String pState;
    @JsonProperty("PZipcode")
    private String pZipcode;
    @JsonProperty("Pcity")
    private String pcity;
    @JsonProperty("Pcountry")
    private String pcountry;
    @JsonProperty("TransModeCode")
    private String transModeCode;
    // Collects keys that match no property. @JsonIgnore keeps the map itself from appearing as an
    // "additionalProperties" key.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("DAddress1")
    public String getDAddress1() {
        return dAddress1;
    }

    @JsonProperty("DAddress1")
    public void setDAddress1(String dAddress1) {
        this.dAddress1 = dAddress1;
    }

    @JsonProperty("DAirportId")
    public String getDAirportId() {
        return dAirportId;
    }

    @JsonProperty("DAirportId")
    public void setDAirportId(String dAirportId) {
        this.dAirportId = dAirportId;
    }

    @JsonProperty("DCity")
    public String getDCity() {
        return dCity;
    }

    @JsonProperty("DCity")
    public void setDCity(String dCity) {
        this.dCity = dCity;
    }

    @JsonProperty("DLatitude")
    public Double getDLatitude() {
        return dLatitude;
    }

    @JsonProperty("DLatitude")
    public void setDLatitude(Double dLatitude) {
        this.dLatitude = dLatitude;
    }

    @JsonProperty("DLongitude")
    public Double getDLongitude() {
        return dLongitude;
    }

    @JsonProperty("DLongitude")
    public void setDLongitude(Double dLongitude) {
        this.dLongitude = dLongitude;
    }

    @JsonProperty("DState")
    public String getDState() {
        return dState;
    }

    @JsonProperty("DState")
    public void setDState(String dState) {
        this.dState = dState;
    }

    @JsonProperty("DZipcode")
    public String getDZipcode() {
        return dZipcode;
    }

    @JsonProperty("DZipcode")
    public void setDZipcode(String dZipcode) {
        this.dZipcode = dZipcode;
    }

    @JsonProperty("Dcountry")
    public String getDcountry() {
        return dcountry;
    }

    @JsonProperty("Dcountry")
    public void setDcountry(String dcountry) {
        this.dcountry = dcountry;
    }

    @JsonProperty("PAddress1")
    public String getPAddress1() {
        return pAddress1;
    }

    @JsonProperty("PAddress1")
    public void setPAddress1(String pAddress1) {
        this.pAddress1 = pAddress1;
    }

    @JsonProperty("PLatitude")
    public Double getPLatitude() {
        return pLatitude;
    }

    @JsonProperty("PLatitude")
    public void setPLatitude(Double pLatitude) {
        this.pLatitude = pLatitude;
    }

    @JsonProperty("PLongitude")
    public Double getPLongitude() {
        return pLongitude;
    }

    @JsonProperty("PLongitude")
    public void setPLongitude(Double pLongitude) {
        this.pLongitude = pLongitude;
    }

    @JsonProperty("PState")
    public String getPState() {
        return pState;
    }

    @JsonProperty("PState")
    public void setPState(String pState) {
        this.pState = pState;
    }

    @JsonProperty("PZipcode")
    public String getPZipcode() {
        return pZipcode;
    }

    @JsonProperty("PZipcode")
    public void setPZipcode(String pZipcode) {
        this.pZipcode = pZipcode;
    }

    @JsonProperty("Pcity")
    public String getPcity() {
        return pcity;
    }

    @JsonProperty("Pcity")
    public void setPcity(String pcity) {
        this.pcity = pcity;
    }

    @JsonProperty("Pcountry")
    public String getPcountry() {
        return pcountry;
    }

    @JsonProperty("Pcountry")
    public void setPcountry(String pcountry) {
        this.pcountry = pcountry;
    }

    @JsonProperty("TransModeCode")
    public String getTransModeCode() {
        return transModeCode;
    }

    @JsonProperty("TransModeCode")
    public void setTransModeCode(String transModeCode) {
        this.transModeCode = transModeCode;
    }

    // Returns the live map, not a copy, so entries a caller adds here are serialized as extra
    // top-level keys next to the named ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unrecognised key. A repeated name overwrites the earlier value,
    // so the last one wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
