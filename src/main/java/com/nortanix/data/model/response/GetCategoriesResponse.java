package com.nortanix.data.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCategoriesResponse {

    @JsonProperty("categories")
    private List<GetCategoriesResponseItem> categories;

    public List<GetCategoriesResponseItem> getCategories() {
        return categories;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GetCategoriesResponseItem {

        @JsonProperty("id")
        private int id;

        @JsonProperty("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
