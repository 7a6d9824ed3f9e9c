/*
 * Holds the view, click and impression counts of one recommended item in a module, and writes them
 * into a JSON object keyed by field name.
 */
package com.obnorex.merge.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View, click and impression counts of one recommended item.
 */
public class RecommendLog {
    public int moduleId;
    public int itemId;
    public int views;
    public int clicks;
    public int impressions;

    /**
     * Every field is an int, so all five keys are always present in the result.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("moduleId", moduleId);
        json.put("itemId", itemId);
        json.put("views", views);
        json.put("clicks", clicks);
        json.put("impressions", impressions);
        return json;
    }
}
