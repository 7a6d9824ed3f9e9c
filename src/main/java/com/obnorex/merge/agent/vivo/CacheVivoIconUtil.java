/*
 * Stores a single string and takes readiness from it alone. Every other CacheAdUtil method does
 * nothing or returns false, including the isAvailable and isActive pair, whose setters throw away
 * their argument, and showMessage, which draws nothing.
 */
package com.obnorex.merge.agent.vivo;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.CacheAdUtil;

import org.json.JSONObject;

/**
 * Keeps only the code ID from load; it makes no ad request, and isMessageReady turns true once that ID
 * is non-empty.
 */
public class CacheVivoIconUtil implements CacheAdUtil {

    /**
     * Null before the first cacheMessage; TextUtils.isEmpty treats null and empty alike, so
     * readiness starts out false.
     */
    String codeId;


    @Override
    public boolean isInterstitialReady() {
        return false;
    }

    @Override
    public boolean isMessageReady() {
        return !TextUtils.isEmpty(codeId);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    /**
     * The argument is discarded, so isAvailable stays false whatever is passed.
     */
    @Override
    public void setAvailable(boolean available) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void setActive(boolean active) {

    }

    /**
     * Each call overwrites the previous ID, so a later call without codeId turns readiness back to
     * false.
     */
    @Override
    public void cacheMessage(JSONObject params) {
        // A missing codeId gives an empty string, which keeps isMessageReady false.
        codeId = params.optString("codeId");
    }

    @Override
    public void init(JSONObject params) {

    }


    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isRewardVideoReady() {
        return false;
    }

    @Override
    public void showBanner(JSONObject config, ViewGroup container, FrameLayout adContainer) {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {

    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {

    }

    @Override
    public void showSplash(JSONObject config) {

    }

    @Override
    public void cacheInterstitial(JSONObject config) {

    }

    @Override
    public void cacheRewardVideo(JSONObject config) {

    }

    @Override
    public void cacheSplash(JSONObject config) {

    }

    /**
     * Draws nothing and never calls the callback, even while isMessageReady is true.
     */
    @Override
    public void showMessage(String positionName, FrameLayout container, MessageCallback callback) {

    }
}
