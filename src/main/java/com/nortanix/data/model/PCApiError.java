/*
 * Jackson model of an API error body: a map from field name to its messages plus a general msg,
 * with unknown fields ignored. getBestMessage reduces it to one line for display.
 */
package com.nortanix.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PCApiError {
    @JsonProperty("errors")
    private Map<String, List<String>> errors;

    @JsonProperty("msg")
    private String msg;

    public Map<String, List<String>> getErrors() {
        return errors;
    }

    public void setErrors(Map<String, List<String>> errors) {
        this.errors = errors;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBestMessage() {
        String message = "Something went wrong";
        if (errors != null) {
            String[] keys = new String[]{"username", "password", "name", "surname", "email"};
            for (String key : keys) {
                // Keys are tried in a fixed order and the first non-empty list wins; for example,
                // errors for both email and password give the password text. msg is never
                // consulted here.
                if (errors.containsKey(key) && errors.get(key).size() > 0) {
                    message = errors.get(key).get(0);
                    break;
                }
            }
        }
        return message;
    }
}
