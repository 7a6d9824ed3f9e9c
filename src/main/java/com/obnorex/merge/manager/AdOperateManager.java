/*
 * Singleton that keeps running counters. Each report loads the whole list from AdPrefs, finds or
 * appends the entry for the source (and, for shows and clicks, the position), bumps one counter
 * and saves the whole list back. It reads its context from AdManager, so SdkManager.init must have
 * run before any report.
 */
package com.obnorex.merge.manager;

import android.content.Context;

import com.obnorex.merge.model.AdPositionOperate;
import com.obnorex.merge.model.AdSourceOperate;
import com.obnorex.merge.prefs.AdPrefs;

import java.util.ArrayList;

/**
 * Counts requests, fills, shows and clicks per ad source and shows and clicks per ad position,
 * kept in AdPrefs so the counts outlive the process.
 */
public final class AdOperateManager {
    /**
     * These event codes only steer the if chains in countSource and countPosition. Any code other
     * than REQUEST, FILL or SHOW counts as a click.
     */
    private static final int REQUEST = 0;
    private static final int FILL = 1;
    private static final int SHOW = 2;
    private static final int CLICK = 3;

    private static AdOperateManager instance;

    public static synchronized AdOperateManager getInstance() {
        if (instance == null) {
            instance = new AdOperateManager();
        }
        return instance;
    }

    private Context context() {
        return AdManager.getInstance().context;
    }

    public void reportRequest(String adSid) {
        countSource(adSid, REQUEST);
    }

    public void reportLoaded(String adSid) {
        countSource(adSid, FILL);
    }

    public void reportShow(String positionName, String adSid) {
        countSource(adSid, SHOW);
        countPosition(positionName, adSid, SHOW);
    }

    public void reportClick(String positionName, String adSid) {
        countSource(adSid, CLICK);
        countPosition(positionName, adSid, CLICK);
    }

    /**
     * Counts today's shows of the source in the frequency file, which clearOnNewDay wipes each day.
     */
    public void markShown(String adSid) {
        // The day check runs before the increment, so the first show on a new day is counted
        // against a cleared file.
        AdPrefs.clearOnNewDay(context());
        AdPrefs.incrementFreqLimit(context(), adSid);
    }

    private void countSource(String adSid, int event) {
        ArrayList<AdSourceOperate> operates = AdPrefs.loadAdSourceOperates(context());
        // A missing list starts empty, so the first report for any source creates its entry with a
        // count of one.
        if (operates == null) {
            operates = new ArrayList<AdSourceOperate>();
        }
        AdSourceOperate operate = null;
        // The loop does not stop at a match, so with duplicate names the last matching entry is
        // the one counted.
        for (AdSourceOperate item : operates) {
            if (item.sourceName.equals(adSid)) {
                operate = item;
            }
        }
        if (operate == null) {
            operate = new AdSourceOperate();
            operate.sourceName = adSid;
            operates.add(operate);
        }
        if (event == REQUEST) {
            operate.requestTimes++;
        } else if (event == FILL) {
            operate.fillTimes++;
        } else if (event == SHOW) {
            operate.showTimes++;
        } else {
            operate.clickTimes++;
        }
        // The whole list is written back, including any new entry. For example, a first
        // reportRequest for banner-sid saves one entry with requestTimes 1.
        AdPrefs.saveAdSourceOperates(context(), operates);
    }

    /**
     * Entries are keyed by position and source together, so one source shown at two positions
     * keeps two entries. Only SHOW and CLICK reach here: SHOW raises showTimes and anything else
     * raises clickTimes.
     */
    private void countPosition(String positionName, String adSid, int event) {
        ArrayList<AdPositionOperate> operates = AdPrefs.loadAdPositionOperates(context());
        if (operates == null) {
            operates = new ArrayList<AdPositionOperate>();
        }
        AdPositionOperate operate = null;
        for (AdPositionOperate item : operates) {
            if (item.positionName.equals(positionName) && item.sourceName.equals(adSid)) {
                operate = item;
            }
        }
        if (operate == null) {
            operate = new AdPositionOperate();
            operate.positionName = positionName;
            operate.sourceName = adSid;
            operates.add(operate);
        }
        if (event == SHOW) {
            operate.showTimes++;
        } else {
            operate.clickTimes++;
        }
        AdPrefs.saveAdPositionOperates(context(), operates);
    }
}
