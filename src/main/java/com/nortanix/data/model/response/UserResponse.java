package com.nortanix.data.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The registered user; readUser returns an instance with no data copied from preferences.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserResponse {

    @JsonProperty("snapshot_token")
    private String snapshotToken;

    public String getSnapshotToken() {
        return snapshotToken;
    }
}
