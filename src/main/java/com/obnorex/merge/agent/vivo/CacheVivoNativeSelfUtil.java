/*
 * Implements the CacheAdUtil adapter for self-rendered native ads, built on views from the
 * com.vivo.mobilead library, for banner, message and interstitial slots. The splash and reward
 * video methods do nothing. Each slot builds its request params with the same builder calls and
 * starts a request. Load, fail, show and click callbacks are routed to AgentBridge,
 * AdOperateManager and the caller's callback. Banners render into the given frame on load and
 * request again every 30 seconds through a main-looper Handler. Message ads are kept in an
 * instance field and drawn later by showMessage through the static renderMessage, while
 * interstitial ads go into a static slot, and showInterstitial starts NativeInterstitialActivity.
 */
package com.obnorex.merge.agent.vivo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.activityv.NativeInterstitialActivity;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import com.obnorex.merge.R;
import com.squareup.picasso.Picasso;
import d.h.a.l.b_2;
import d.h.g.q.a_2;

import java.util.List;

import org.json.JSONObject;

public class CacheVivoNativeSelfUtil implements CacheAdUtil {

    /**
     * Used as the what code of the refresh message; handleMessage ignores it, but removeMessages
     * needs it to cancel a pending refresh.
     */
    private static final int REFRESH_TIMER = 1;

    /**
     * These two flags are only stored and returned through the CacheAdUtil accessors; nothing else
     * in this class reads them.
     */
    private boolean available;
    private boolean active;


    /**
     * Static, so all instances share one slot and it can be read without an instance; a new
     * successful load overwrites any ad that was never polled.
     */
    static b_2 cachedInterstitialAd;

    /**
     * Banner request code, kept so the refresh timer can request again with the same value.
     */
    String codeId;
    String interstitialPositionName;
    String bannerPositionName;
    String messagePositionName;
    /**
     * Shared by the banner, message and interstitial paths; each cache call and showBanner
     * overwrites it, so a callback that fires later reports the latest value.
     */
    String adSid;

    /**
     * Hands out the cached ad and clears the slot, so each ad is returned at most once. Returns
     * null when nothing is cached, and isInterstitialReady turns false afterwards.
     */
    public static b_2 pollInterstitialAd() {
        b_2 ad = cachedInterstitialAd;
        cachedInterstitialAd = null;
        return ad;
    }

    /**
     * Scales by the device density and truncates toward zero: 180 dp at density 2.0 gives 360 px,
     * and 0.7 dp at density 1.0 gives 0.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Fills the ad-logo area in priority order: the bitmap from getAdLogo, else an image loaded
     * from the URL string c() returns, else a text label from i(), then h(), then a fixed fallback
     * text. In every branch exactly one of the two views is left visible, and view must contain
     * iv_ad_logo and tv_ad_logo.
     */
    private static void bindAdLogo(b_2 nativeResponse, View view) {
        ImageView iv_logo = view.findViewById(R.id.iv_ad_logo);
        TextView tv_logo = view.findViewById(R.id.tv_ad_logo);
        Bitmap logoIcon = nativeResponse.getAdLogo();
        if (logoIcon != null) {
            iv_logo.setVisibility(View.VISIBLE);
            tv_logo.setVisibility(View.GONE);
            iv_logo.setImageBitmap(logoIcon);
        } else {
            String logoUrl = nativeResponse.c();
            if (!TextUtils.isEmpty(logoUrl)) {
                iv_logo.setVisibility(View.VISIBLE);
                tv_logo.setVisibility(View.GONE);
                // Picasso loads asynchronously, so the view is made visible first and the image
                // shows up once the download finishes.
                Picasso.with(SdkInfo.getContext()).load(logoUrl).into(iv_logo);
            } else {
                String source;
                // TextUtils.isEmpty treats null and "" alike, so either one moves on to the next
                // source.
                if (!TextUtils.isEmpty(nativeResponse.i())) {
                    source = nativeResponse.i();
                } else if (!TextUtils.isEmpty(nativeResponse.h())) {
                    source = nativeResponse.h();
                } else {
                    source = "广告";
                }
                tv_logo.setVisibility(View.VISIBLE);
                iv_logo.setVisibility(View.GONE);
                tv_logo.setText(source);
            }
        }
    }

    /**
     * Replaces the container's content with a fresh native_banner layout bound to nativeResponse,
     * passes the ad container to k, fits the banner width, and arms the next refresh; called from
     * onADLoaded with bannerFrame.
     */
    private void renderBanner(final b_2 nativeResponse, ViewGroup container) {
        LogInfo.info("renderBanner...");
        // Clearing first makes each refresh swap the old banner out instead of stacking a new one
        // under it.
        container.removeAllViews();
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(SdkInfo.getContext()).inflate(R.layout.native_banner, null);
        VivoNativeAdContainer adContainer = rootView.findViewById(R.id.native_ad_container);

        ImageView iv_icon = adContainer.findViewById(R.id.iv_icon);
        TextView tv_title = adContainer.findViewById(R.id.tv_title);
        TextView tv_content = adContainer.findViewById(R.id.tv_desc);
        Button btn_close = adContainer.findViewById(R.id.btn_close);
        // Closing cancels the pending refresh before hiding, so no later timed load draws the
        // banner again.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshHandler != null) {
                    refreshHandler.removeMessages(REFRESH_TIMER);
                }
                SdkManager.hideBanner();
            }
        });
        // 绑定View和数据
        tv_title.setText(nativeResponse.getTitle());
        tv_content.setText(nativeResponse.getDesc());

        /**------------------加载图片开始----------------------*/
        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            Picasso.with(SdkInfo.getContext()).load(nativeResponse.getIconUrl())
                    .into(iv_icon);
        }
        /**----------------加载图片结束------------------**/
        bindAdLogo(nativeResponse, adContainer);

        // 最后别忘了加到容器里
        container.addView(rootView);
        // k gets the ad container only after it is attached to the view tree, with null for the
        // other two arguments.
        nativeResponse.k(adContainer, null, null);
        RelativeLayout layoutBanner = rootView.findViewById(R.id.rl_banner);
        DisplayMetrics metrics = SdkInfo.getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Takes the shorter screen side so the banner fits in either orientation: 2340x1080 in
        // landscape and 1080x2340 in portrait both give 1080.
        if (width > height) width = height;
        LogInfo.info("width:" + width);
        // The width is changed in place before the newly added view's first layout pass, so no
        // setLayoutParams call follows.
        layoutBanner.getLayoutParams().width = width;

        // Each rendered banner schedules one refresh 30 s later, and that refresh renders again
        // and schedules the next, a loop that runs until close removes the message or
        // destroyBanner drops the handler.
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessageDelayed(REFRESH_TIMER, 30 * 1000);
        }
    }

    /**
     * adContainer is only handed to AgentBridge when a banner fails, while bannerFrame is where
     * renderBanner draws.
     */
    ViewGroup adContainer;
    FrameLayout bannerFrame;

    /**
     * Created on the main looper by showBanner, so timed reloads start on the main thread.
     */
    Handler refreshHandler;


    /**
     * Requests one ad and reports the request right after starting it; the result arrives later in
     * the listener below.
     */
    private void loadBanner(String codeId) {
        LogInfo.info("cache native banner ad:" + codeId);
        a_2.a_3 builder = new a_2.a_3(codeId);
        builder.l(1);
        builder.n(false);
        a_2 adParams = builder.k();
        d.h.g.q.b_2 nativeAdBanner = new d.h.g.q.b_2(SdkInfo.getContext(), adParams, new d.h.a.l.a_2() {
            @Override
            public void c(d.h.a.k.a_2 adError) {
                LogInfo.error("native self banner onNoAD:" + adError.c() + " " + adError.b());
                AgentBridge.bannerFailed(bannerPositionName, adContainer);
            }

            @Override
            public void onADLoaded(List<b_2> list) {
                LogInfo.info("native self banner onADLoaded");
                // Only the first entry is used, and a null list, an empty list or a null first
                // entry all count as failure.
                if(list != null && list.size() > 0 && list.get(0) != null) {
                    renderBanner(list.get(0), bannerFrame);
                    AdOperateManager.getInstance().reportLoaded(adSid);
                    AgentBridge.loadSuccess("vivoNativeSelf", "Banner");
                } else {
                    AgentBridge.bannerFailed(bannerPositionName, adContainer);
                    if (messageCallback != null) messageCallback.onFail("banner ad list is null");
                }
            }

            @Override
            public void a(b_2 nativeResponse) {
                LogInfo.info("native self banner onAdShow");
                AdOperateManager.getInstance().reportShow(bannerPositionName, adSid);
            }

            @Override
            public void b(b_2 nativeResponse) {
                LogInfo.info("native self banner onClick");
                AdOperateManager.getInstance().reportClick(bannerPositionName, adSid);
            }

        });
        nativeAdBanner.a();
        // Reported after a() is called, so the request is counted whether the load later succeeds
        // or fails.
        AdOperateManager.getInstance().reportRequest(adSid);
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public void init(JSONObject adObject) {

    }

    @Override
    public void showSplash(JSONObject adObject) {

    }

    b_2 messageAd;
    MessageCallback messageCallback;

    /**
     * True from the first successful load on; nothing in this class sets messageAd back to null.
     */
    @Override
    public boolean isMessageReady() {
        return messageAd != null;
    }

    /**
     * Reads codeId and adSid from the config, requests one ad, and on success stores it in
     * messageAd for showMessage to draw.
     */
    @Override
    public void cacheMessage(JSONObject adObject) {
        String codeId = adObject.optString("codeId");
        adSid = adObject.optString("adSid");
        a_2.a_3 builder = new a_2.a_3(codeId);
        builder.l(1);
        builder.n(false);
        a_2 adParams = builder.k();
        d.h.g.q.b_2 nativeAdMessage = new d.h.g.q.b_2(SdkInfo.getContext(), adParams, new d.h.a.l.a_2() {
            @Override
            public void c(d.h.a.k.a_2 adError) {
                LogInfo.error("native self message onNoAD:" + adError.c() + " " + adError.b());
                AgentBridge.loadFailed("vivoNativeSelf", "Msg");
                // messageCallback is set only by showMessage, so a failure before the first show
                // reaches only AgentBridge.
                if (messageCallback != null) messageCallback.onFail(adError.c());
            }

            @Override
            public void onADLoaded(List<b_2> list) {
                LogInfo.info("native self message onADLoaded");
                if(list != null && list.size() > 0 && list.get(0) != null) {
                    messageAd = list.get(0);
                    AdOperateManager.getInstance().reportLoaded(adSid);
                    AgentBridge.loadSuccess("vivoNativeSelf", "Msg");
                } else {
                    AgentBridge.loadFailed("vivoNativeSelf", "Msg");
                    if (messageCallback != null) messageCallback.onFail("ad list is null");
                }
            }

            @Override
            public void a(b_2 nativeResponse) {
                LogInfo.info("native self message onAdShow");
                if (messageCallback != null) messageCallback.onAdShow();
                AdOperateManager.getInstance().reportShow(messagePositionName, adSid);
                // The null check skips the activity report when no activity instance is set.
                if (NativeInterstitialActivity.instance != null) NativeInterstitialActivity.instance.reportShow();
            }

            @Override
            public void b(b_2 nativeResponse) {
                LogInfo.info("native self message onClick");
                if (messageCallback != null) messageCallback.onAdClicked();
                AdOperateManager.getInstance().reportClick(messagePositionName, adSid);
                if (NativeInterstitialActivity.instance != null) NativeInterstitialActivity.instance.reportClick();
            }

        });
        nativeAdMessage.a();
        AdOperateManager.getInstance().reportRequest(adSid);
    }

    @Override
    public void showRewardVideo(String positionId, RewardVideoCallback callback) {

    }

    @Override
    public void cacheRewardVideo(JSONObject adObject) {

    }

    /**
     * Reads the static slot, so it also sees ads cached by another instance.
     */
    @Override
    public boolean isInterstitialReady() {
        return cachedInterstitialAd != null;
    }

    /**
     * Static and exposed through getInterstitialCallback, so code holding no adapter instance can
     * reach the callback from the last showInterstitial.
     */
    static InterstitialCallback interstitialCallback;

    public static InterstitialCallback getInterstitialCallback() {
        return interstitialCallback;
    }

    /**
     * Requests one ad into cachedInterstitialAd, then calls
     * NativeInterstitialActivity.loadSwitches and loadParams once the request has started.
     */
    @Override
    public void cacheInterstitial(JSONObject adObject) {
        String codeId = adObject.optString("codeId");
        adSid = adObject.optString("adSid");
        a_2.a_3 builder = new a_2.a_3(codeId);
        builder.l(1);
        builder.n(false);
        a_2 adParams = builder.k();
        d.h.g.q.b_2 nativeAdInterstitial = new d.h.g.q.b_2(SdkInfo.getContext(), adParams, new d.h.a.l.a_2() {
            @Override
            public void c(d.h.a.k.a_2 adError) {
                LogInfo.error("native self interstitial onNoAD:" + adError.c() + " " + adError.b());
                AgentBridge.loadFailed("vivoNativeSelf", "Interstitial");
                // interstitialCallback is set only by showInterstitial, so until the first show a
                // failure goes only to AgentBridge; after that, the callback from the last show
                // hears it.
                if (interstitialCallback != null) interstitialCallback.onFail(adError.c());
            }

            @Override
            public void onADLoaded(List<b_2> list) {
                LogInfo.info("native self interstitial onADLoaded");
                if(list != null && list.size() > 0 && list.get(0) != null) {
                    // This fills the static slot read by isInterstitialReady and pollInterstitialAd.
                    cachedInterstitialAd = list.get(0);
                    AdOperateManager.getInstance().reportLoaded(adSid);
                    AgentBridge.loadSuccess("vivoNativeSelf", "Interstitial");
                } else {
                    AgentBridge.loadFailed("vivoNativeSelf", "Interstitial");
                    if (interstitialCallback != null) interstitialCallback.onFail("ad list is null");
                }
            }

            @Override
            public void a(b_2 nativeResponse) {
                LogInfo.info("native self interstitial onAdShow");
                if (interstitialCallback != null) interstitialCallback.onAdShown(0.0);
                AdOperateManager.getInstance().reportShow(interstitialPositionName, adSid);
                NativeInterstitialActivity.instance.reportShow();
            }

            @Override
            public void b(b_2 nativeResponse) {
                LogInfo.info("native self interstitial onClick");
                if (interstitialCallback != null) interstitialCallback.onAdClicked();
                AdOperateManager.getInstance().reportClick(interstitialPositionName, adSid);
                NativeInterstitialActivity.instance.reportClick();
            }

        });
        nativeAdInterstitial.a();
        AdOperateManager.getInstance().reportRequest(adSid);

        NativeInterstitialActivity.loadSwitches();
        NativeInterstitialActivity.loadParams();
    }

    /**
     * Stores the position and callback before starting the activity, so the static callback and
     * the show and click reports use them; the activity gets positionName and adSid as extras.
     */
    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        LogInfo.info("show vivo native interstitial");
        interstitialPositionName = positionName;
        interstitialCallback = callback;
        Intent intent = new Intent(SdkInfo.getContext(), NativeInterstitialActivity.class);
        intent.putExtra("positionName", interstitialPositionName);
        intent.putExtra("adSid", adSid);
        SdkInfo.getContext().startActivity(intent);
    }

    @Override
    public void showBanner(JSONObject adObject, ViewGroup adContainer, FrameLayout bannerFrame) {
        codeId = adObject.optString("codeId");
        bannerPositionName = adObject.optString("positionName");
        adSid = adObject.optString("adSid");
        this.adContainer = adContainer;
        this.bannerFrame = bannerFrame;
        // Any message this handler receives triggers a refresh, whatever its what code.
        refreshHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onRefreshTimer();
            }
        };
        loadBanner(codeId);
    }

    /**
     * Reloads with the codeId saved by the latest showBanner.
     */
    public void onRefreshTimer() {
        loadBanner(codeId);
    }

    @Override
    public void destroyBanner() {
        if (refreshHandler != null) refreshHandler.removeMessages(REFRESH_TIMER);
        refreshHandler = null;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Reward video is not handled here, so this always reports not ready.
     */
    @Override
    public boolean isRewardVideoReady() {
        return false;
    }

    @Override
    public void cacheSplash(JSONObject adObject) {

    }

    /**
     * Sets the callback and position before rendering, so show and click events for this ad reach
     * them; the close listener gets this adapter as its owner.
     */
    @Override
    public void showMessage(String positionName, FrameLayout container, MessageCallback callback) {
        messagePositionName = positionName;
        messageCallback = callback;
        NativeSelfMessageCloseListener closeListener = new NativeSelfMessageCloseListener();
        closeListener.owner = this;
        renderMessage(messageAd, container, closeListener);
    }

    /**
     * Renders a message ad into the container, for every self-rendered message adapter: the
     * native_banner views (icon, title, desc, ad logo, and a close button only when closeListener
     * is given) with the material below them, one image, three images or a video.
     */
    static void renderMessage(b_2 ad, ViewGroup container, View.OnClickListener closeListener) {
        // Inflation and image loading use SdkInfo's context, not the container's.
        Context context = SdkInfo.getContext();
        container.removeAllViews();
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_banner, null);
        VivoNativeAdContainer adContainer = rootView.findViewById(R.id.native_ad_container);
        ((TextView) adContainer.findViewById(R.id.tv_title)).setText(ad.getTitle());
        ((TextView) adContainer.findViewById(R.id.tv_desc)).setText(ad.getDesc());
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            Picasso.with(context).load(ad.getIconUrl()).into((ImageView) adContainer.findViewById(R.id.iv_icon));
        }
        bindAdLogo(ad, adContainer);
        Button btnClose = adContainer.findViewById(R.id.btn_close);
        if (closeListener != null) {
            btnClose.setOnClickListener(closeListener);
        } else {
            btnClose.setVisibility(View.GONE);
        }
        // The media is appended as later children of rl_banner's parent, after the views inflated
        // from native_banner.
        ViewGroup column = (ViewGroup) adContainer.findViewById(R.id.rl_banner).getParent();
        NativeVideoView videoView = null;
        // j() values 4 and 5 take the video branch; any other value with at least three image URLs
        // gets three images; anything else, including a null URL list, falls back to one image.
        if (ad.j() == 4 || ad.j() == 5) {
            videoView = new NativeVideoView(context);
            // Fixed at 180 dp tall, which is 540 px at density 3.0.
            column.addView(videoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 180)));
        } else if (ad.getImgUrl() != null && ad.getImgUrl().size() >= 3) {
            MessageThreeImageLayoutListener threeImages = new MessageThreeImageLayoutListener();
            threeImages.adContainer = adContainer;
            threeImages.ad = ad;
            threeImages.layout = new LinearLayout(context);
            // Zero-size params, so these images take no space until something resizes them; the
            // layout listener registered below holds the views and the ad.
            threeImages.imageOne = addImage(threeImages.layout, new LinearLayout.LayoutParams(0, 0));
            threeImages.imageTwo = addImage(threeImages.layout, new LinearLayout.LayoutParams(0, 0));
            threeImages.imageThree = addImage(threeImages.layout, new LinearLayout.LayoutParams(0, 0));
            column.addView(threeImages.layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Registered on adContainer's tree observer, so it is called on global layout passes
            // once the root is attached.
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(threeImages);
        } else {
            MessageImageLayoutListener oneImage = new MessageImageLayoutListener();
            oneImage.adContainer = adContainer;
            oneImage.ad = ad;
            RelativeLayout frame = new RelativeLayout(context);
            oneImage.imageView = addImage(frame, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            column.addView(frame);
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(oneImage);
        }
        // The root is attached before k and before the video starts, so the views are in the tree
        // when the ad is bound.
        container.addView(rootView);
        // videoView is non-null only in the video branch.
        ad.k(adContainer, null, videoView);
        if (videoView != null) {
            // The media listener is set after k has received the view and before b() is called on
            // it.
            videoView.setMediaListener(new MessageVideoListener());
            videoView.b();
        }
    }

    /**
     * Creates an ImageView in the parent's context, stretches its content with FIT_XY without
     * keeping the aspect ratio, adds it with the given params, and returns it for the caller to
     * fill.
     */
    private static ImageView addImage(ViewGroup parent, ViewGroup.LayoutParams params) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        parent.addView(image, params);
        return image;
    }
}
