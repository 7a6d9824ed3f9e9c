package com.obnorex.merge.agent.vivo;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.CacheAdUtil;

import org.json.JSONObject;

/**
 * Keeps only the code ID from load; it makes no ad request, and isLoaded turns true once that ID
 * is non-empty.
 */
public class CacheVivoIconUtil implements CacheAdUtil {

    String codeId;


    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return !TextUtils.isEmpty(codeId);
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void load(JSONObject params) {
        // A missing codeId gives an empty string, which keeps isLoaded false.
        codeId = params.optString("codeId");
        params.optString("adSid");
    }

    @Override
    public void preload(JSONObject params) {

    }


    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public void show(JSONObject config, ViewGroup contianer, FrameLayout adContainer) {

    }

    @Override
    public void release() {

    }

    @Override
    public void showInterstitial(String codeId, InterstitialCallback callback) {

    }

    @Override
    public void showRewardVideo(String codeId, RewardVideoCallback callback) {

    }

    @Override
    public void reportShow(JSONObject config) {

    }

    @Override
    public void reportClick(JSONObject config) {

    }

    @Override
    public void reportClose(JSONObject config) {

    }

    @Override
    public void reportError(JSONObject config) {

    }
}
