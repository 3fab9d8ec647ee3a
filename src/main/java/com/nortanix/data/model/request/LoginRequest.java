package com.nortanix.data.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A custom login carries email and password, a social one the provider's token; null fields are
 * left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LoginRequest {
    public static final String TYPE_CUSTOM = "custom";
    public static final String TYPE_FACEBOOK = "facebook";
    public static final String TYPE_GOOGLE = "google";

    @JsonProperty("type")
    private String type;

    @JsonProperty("email")
    private String email;

    @JsonProperty("password")
    private String password;

    @JsonProperty("token")
    private String token;

    public LoginRequest(String type, String email, String password) {
        this.type = type;
        this.email = email;
        this.password = password;
    }

    public LoginRequest(String type, String token) {
        this.type = type;
        this.token = token;
    }
}
