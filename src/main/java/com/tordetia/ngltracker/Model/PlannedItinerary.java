/*
 * Represents one itinerary entry as a flat JSON object with Completed, Description, TimezoneId and
 * strCompleted string values, each bound to a field through matching @JsonProperty accessors.
 * Other keys go to additionalProperties and are written back out.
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
 * Null fields are skipped when written. Keys appear in the listed order, with TimezoneId before
 * strCompleted even though the fields are declared the other way round.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Completed",
    "Description",
    "TimezoneId",
    "strCompleted"
})
public class PlannedItinerary {

    // Completed and strCompleted are separate keys with separate fields. Setting one leaves the
    // other untouched, and nothing here converts between them.
    @JsonProperty("Completed")
    private String completed;
    @JsonProperty("Description")
    private String description;
    @JsonProperty("strCompleted")
    private String strCompleted;

    @JsonProperty("TimezoneId")
    private String timezoneId;


    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Completed")
    public String getCompleted() {
        return completed;
    }

    @JsonProperty("Completed")
    public void setCompleted(String completed) {
        this.completed = completed;
    }

    @JsonProperty("Description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("Description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("TimezoneId")
    public String getTimezoneId() {
        return timezoneId;
    }

    @JsonProperty("TimezoneId")
    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }


    @JsonProperty("strCompleted")
    public String getStrCompleted() {
        return strCompleted;
    }

    @JsonProperty("strCompleted")
    public void setStrCompleted(String strCompleted) {
        this.strCompleted = strCompleted;
    }

    // Returns the live map, so changes made through it show up in the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
