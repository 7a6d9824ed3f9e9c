/*
 * Shows a vivo splash ad full-screen. onCreate reads the position id, position name and ad sid
 * from the launching intent, then loadAd builds a request and starts it with this activity as the
 * listener. The listener callbacks put the ad view into the container, report shows and clicks to
 * AdOperateManager, and close through closeSplash, which tells AgentBridge and finishes. The
 * canFinish flag is shared by tryFinish, onPause and onResume, so the activity closes only once
 * the ad has ended while the activity is in the foreground.
 */
package com.obnorex.merge.agent.vivo.activityv;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.vivo.mobilead.unified.g.a_2;
import com.vivo.mobilead.unified.g.b_2;

import com.obnorex.merge.R;

public class SplashActivity extends Activity implements b_2 {
    /**
     * 开屏视图容器
     */
    private ViewGroup container;
    /**
     * 开屏视图
     */
    protected View adView;
    /**
     * 开屏请求
     */
    protected a_2 splashAd;

    protected com.vivo.mobilead.unified.d.a_2.a_3 adRequest;
    String posId;
    String positionName;
    String adSid;
    /**
     * Set by onResume and tryFinish and cleared by onPause; a second tryFinish while it is true
     * closes the splash, so an ad that ends while the user is away is closed on return instead.
     */
    public boolean canFinish = false;

    /**
     * Returns false on the first denied entry; an empty array yields true.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Closing takes two steps. Example: the user taps the ad, onPause clears the flag, the ad
     * times out and this call only sets the flag, and onResume then calls back in to close.
     */
    private void tryFinish() {
        if (canFinish) {
            closeSplash();
        } else {
            canFinish = true;
        }
    }

    /**
     * Reports the close to AgentBridge before finishing; the permission-denied path does the same
     * inline.
     */
    private void closeSplash() {
        AgentBridge.adClosed("Splash");
        finish();
    }


    @Override
    public void a(@NonNull com.vivo.mobilead.unified.d.b_2 adError) {
        String errLog = "onAdFailed:" + adError.a() + " " + adError.b();
        LogInfo.info(errLog);
        // Closes first, so AgentBridge gets adClosed before loadFailed.
        closeSplash();
        AgentBridge.loadFailed("vivo", "Splash");
    }

    @Override
    public void b() {
        LogInfo.debug("onAdClick");
        AdOperateManager.getInstance().reportClick(positionName, adSid);
    }

    protected void loadAd() {
        requestAd(this, posId, this);
    }

    protected void requestAd(Activity activity, String posId, b_2 listener) {
        try {
            LogInfo.debug("posId:" + posId);
            adRequest = new com.vivo.mobilead.unified.d.a_2.a_3(posId);
            // 如果拉取开屏时超过这段时间没有拉取到，会走广告加载失败回调，单位毫秒
            adRequest.n(3000);
            adRequest.s(1);
            splashAd = new a_2(activity, listener, adRequest.l());
            splashAd.a();
        } catch (Exception e) {
            Log.e("SplashActivity", "error", e);
            e.printStackTrace();
            // Any failure while building or starting the request ends the splash rather than
            // leaving an empty screen.
            closeSplash();
        }
    }

    @Override
    public void onAdReady(@NonNull View view) {
        Log.d("SplashActivity", "onAdReady");
        this.adView = view;
        container.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated ready callback from stacking ad views.
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public void onAdShow() {
        LogInfo.info("onAdShow");
        // Marks the sid as shown before reporting, using the extras read in onCreate.
        AdOperateManager.getInstance().markShown(adSid);
        AdOperateManager.getInstance().reportShow(positionName, adSid);
        AgentBridge.adShown("vivo", "Splash");
    }

    @Override
    public void onAdSkip() {
        LogInfo.info("onAdSkip");
        adView.setVisibility(View.GONE);
        container.removeView(adView);
        container.setVisibility(View.GONE);
        adView = null;
        tryFinish();
    }

    @Override
    public void onAdTimeOver() {
        LogInfo.debug("onAdTimeOver");
        // adView is null if onAdSkip already cleared it or onAdReady never ran, so removal is
        // skipped then; tryFinish still runs.
        if (null != adView) {
            adView.setVisibility(View.GONE);
            container.removeView(adView);
            container.setVisibility(View.GONE);
            adView = null;
        }
        tryFinish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        posId = this.getIntent().getStringExtra("pos_id");
        positionName = this.getIntent().getStringExtra("positionName");
        adSid = this.getIntent().getStringExtra("adSid");
        // The container must be looked up before loadAd, since onAdReady writes into it.
        container = findViewById(R.id.splashContainer);

        loadAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back and home presses that reach the activity keeps them from closing the
        // splash; only the ad callbacks and error paths end it.
        if (keyCode == KeyEvent.KEYCODE_BACK| keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        canFinish = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denied permission, takes the else branch.
        if (requestCode == 1024 && this.allPermissionsGranted(grantResults)) {
            // Retries the ad load with the posId stored in onCreate.
            this.requestAd(this, this.posId, this);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            AgentBridge.adClosed("Splash");
            // Opens this app's details page in system settings so the user can grant the
            // permissions, then finishes.
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivity(intent);
            finish();
        }

    }



    @Override
    protected void onResume() {
        super.onResume();
        // A true flag here means the ad ended while the activity was paused, so this call closes
        // the splash; the first resume after onCreate only sets the flag.
        if (canFinish) {
            tryFinish();
        }
        canFinish = true;
    }

}
