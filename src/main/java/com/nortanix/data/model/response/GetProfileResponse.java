package com.nortanix.data.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetProfileResponse {

    @JsonProperty("name")
    private String name;

    @JsonProperty("entries")
    private int entries;

    public String getName() {
        return name;
    }

    public int getEntries() {
        return entries;
    }
}
