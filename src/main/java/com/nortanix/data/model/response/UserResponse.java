package com.nortanix.data.model.response;

/**
 * Empty body, so readUser returns an instance with no data copied from preferences.
 */
public class UserResponse {
}
