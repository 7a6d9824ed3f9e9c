/*
 * Global-layout listener that sizes a single message image once its width is known, then loads the
 * first image URL into it with Picasso. The owner sets adContainer, ad and imageView before
 * registering it on the container's tree observer, and all three must be non-null when layout
 * fires. The image view's layout params are cast to RelativeLayout params, so it must sit in a
 * RelativeLayout.
 */
package com.obnorex.merge.agent.vivo;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import com.squareup.picasso.Picasso;
import d.h.a.l.b_2;

class MessageImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    VivoNativeAdContainer adContainer;
    b_2 ad;
    ImageView imageView;

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so the resize runs only once, because global layout
        // fires on every layout pass. API 16 renamed the removal method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            adContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        //计算高度
        int imageWidth = ad.f()[0];
        int imageHeight = ad.f()[1];
        // The measured width is only meaningful after a layout pass, which is why this work
        // happens in onGlobalLayout rather than when the view is built.
        int measuredWidth = imageView.getMeasuredWidth();//ImageView的宽度
        // Float division keeps the ratio. For example, a measured width of 1080 with f() = {1280,
        // 720} gives a height of 608.
        int imageViewHeight = Math.round((float) measuredWidth / imageWidth * imageHeight);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.height = imageViewHeight;
        imageView.setLayoutParams(params);
        LogInfo.error("imageViewHeight:" + imageViewHeight);

        // The image is only requested when the list has at least one URL, and only the first URL
        // is used.
        if (ad.getImgUrl() != null && !ad.getImgUrl().isEmpty()) {
            LogInfo.error("url:" + ad.getImgUrl().get(0));
            Picasso.with(SdkInfo.getContext()).load(ad.getImgUrl().get(0)).noFade().into(imageView);
        }
    }
}
