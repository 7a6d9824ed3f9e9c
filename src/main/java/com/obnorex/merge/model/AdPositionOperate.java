/*
 * Holds the show and click counts of one ad position for one source, and writes them into a JSON
 * object whose keys match the field names.
 */
package com.obnorex.merge.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Show and click counts of one ad position served by one ad source.
 */
public class AdPositionOperate {
    public String positionName;
    public String sourceName;
    public int showTimes;
    public int clickTimes;

    /**
     * org.json's put removes a key when given null, so a null positionName or sourceName leaves
     * that key out of the result.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("positionName", positionName);
        json.put("sourceName", sourceName);
        json.put("showTimes", showTimes);
        json.put("clickTimes", clickTimes);
        return json;
    }
}
