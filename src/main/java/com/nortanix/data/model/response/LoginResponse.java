/*
 * Login reply read by Jackson, keeping only snapshot_token and ignoring any other fields the
 * server sends.
 */
package com.nortanix.data.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse {

    @JsonProperty("snapshot_token")
    private String snapshotToken;

    public String getSnapshotToken() {
        return snapshotToken;
    }

    public void setSnapshotToken(String snapshotToken) {
        this.snapshotToken = snapshotToken;
    }
}
