/*
 * Global-layout listener for the three-image message layout. Once the row has a measured width, it
 * gives the three image views equal widths and one shared height, then loads the first three URLs
 * into them. The owner fills adContainer, ad, layout and the three image views before registering
 * it on the container's tree observer.
 */
package com.obnorex.merge.agent.vivo;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import com.squareup.picasso.Picasso;
import d.h.a.l.b_2;

class MessageThreeImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    VivoNativeAdContainer adContainer;

    b_2 ad;

    LinearLayout layout;
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;

    @Override
    public void onGlobalLayout() {
        // The listener removes itself before resizing so the three images are sized only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            adContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // Both values are read before any division. The height below is computed in float; in
        // integer math, 331 / 1280 would already be 0.
        int imageWidth = ad.f()[0];
        int imageHeight = ad.f()[1];
        // Uses CacheVivoNativeSelfUtil's helper with SdkInfo's context, so the margin follows the
        // device density.
        int margin = CacheVivoNativeSelfUtil.dpToPx(SdkInfo.getContext(), 2);
        // The 2 dp margin is subtracted once and the rest is split three ways, with the remainder
        // dropped. For example, 1000 px at density 3 gives (1000 - 6) / 3 = 331.
        int newImageWidth = (layout.getMeasuredWidth() - margin) / 3;
        // Each image keeps the f() aspect ratio at the new width. For example, 331 wide with f() =
        // {1280, 720} gives 186.
        int newImageHeight = Math.round((float) newImageWidth / imageWidth * imageHeight);
        // Each view's params are cast to LinearLayout params, so the images must sit directly in a
        // LinearLayout. All three receive the same width and height.
        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) imageOne.getLayoutParams();
        param1.width = newImageWidth;
        param1.height = newImageHeight;
        imageOne.setLayoutParams(param1);
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) imageTwo.getLayoutParams();
        param2.width = newImageWidth;
        param2.height = newImageHeight;
        imageTwo.setLayoutParams(param2);
        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) imageThree.getLayoutParams();
        param3.width = newImageWidth;
        param3.height = newImageHeight;
        imageThree.setLayoutParams(param3);

        // The URL list must hold at least three entries. Unlike the single-image listener, nothing
        // is checked here, so a shorter list makes get() throw.
        Picasso.with(SdkInfo.getContext()).load(ad.getImgUrl().get(0)).noFade().into(imageOne);
        Picasso.with(SdkInfo.getContext()).load(ad.getImgUrl().get(1)).noFade().into(imageTwo);
        Picasso.with(SdkInfo.getContext()).load(ad.getImgUrl().get(2)).noFade().into(imageThree);
    }
}
