package com.nortanix.data.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPackagesResponse {

    @JsonProperty("options")
    private List<GetPackagesResponseItem> options;

    public List<GetPackagesResponseItem> getOptions() {
        return options;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GetPackagesResponseItem {

        @JsonProperty("id")
        private int id;

        @JsonProperty("entries")
        private int entries;

        /**
         * A decimal string such as "4.99", handed to PayPal as a BigDecimal.
         */
        @JsonProperty("cost")
        private String cost;

        public int getId() {
            return id;
        }

        public int getEntries() {
            return entries;
        }

        public String getCost() {
            return cost;
        }
    }
}
