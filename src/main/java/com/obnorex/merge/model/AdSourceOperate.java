/*
 * Holds the request, fill, show and click counts of one ad source, and writes them into a JSON
 * object whose keys match the field names.
 */
package com.obnorex.merge.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request, fill, show and click counts of one ad source (adSid).
 */
public class AdSourceOperate {
    public String sourceName;
    public int requestTimes;
    public int fillTimes;
    public int showTimes;
    public int clickTimes;

    /**
     * Builds a new object on each call; org.json's put drops the key when the value is null, so a
     * null sourceName is left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("sourceName", sourceName);
        json.put("requestTimes", requestTimes);
        json.put("fillTimes", fillTimes);
        json.put("showTimes", showTimes);
        json.put("clickTimes", clickTimes);
        return json;
    }
}
