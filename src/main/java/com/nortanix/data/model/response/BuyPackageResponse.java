package com.nortanix.data.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BuyPackageResponse {

    @JsonProperty("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }
}
