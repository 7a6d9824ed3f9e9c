// Stand-in for the vivo ad SDK's native ad response: fixed material a test may change (not the real SDK).
package d.h.a.l;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    public a_2 listener;
    public int materialWidth = 1280;
    public int materialHeight = 720;
    // 2 is an image ad; 4 and 5 are video.
    public int materialMode = 2;
    public int actionType = 0;
    public int adType = 2;
    public String title = "Ad title";
    public String desc = "Ad description";
    public String iconUrl = "";
    public String logoUrl = "";
    public Bitmap adLogo;
    public String sourceText = "vivo ad";
    public String sourceName = "";
    public List<String> imgUrls = new ArrayList<>();
    public FrameLayout.LayoutParams logoParams;
    public FrameLayout.LayoutParams privacyParams;

    public b_2(a_2 listener) {
        this.listener = listener;
        imgUrls.add("android.resource://com.obnorex.merge/drawable/b");
    }

    // Material width and height.
    public int[] f() {
        return new int[] {materialWidth, materialHeight};
    }

    public List<String> getImgUrl() {
        return imgUrls;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    // Logo url.
    public String c() {
        return logoUrl;
    }

    // Ad source text.
    public String i() {
        return sourceText;
    }

    // Ad source name.
    public String h() {
        return sourceName;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    // Material mode.
    public int j() {
        return materialMode;
    }

    // Action type.
    public int b() {
        return actionType;
    }

    // Ad type.
    public int d() {
        return adType;
    }

    // Logo position.
    public void a(FrameLayout.LayoutParams params) {
        logoParams = params;
    }

    // Privacy tag position.
    public void e(FrameLayout.LayoutParams params) {
        privacyParams = params;
    }

    // Registers the views: answers shown; a click on the container or the button answers clicked.
    public void g(VivoNativeAdContainer container, View actionButton) {
        register(container, actionButton);
    }

    // Registers the views of a video ad, as g does.
    public void k(VivoNativeAdContainer container, View actionButton, NativeVideoView videoView) {
        // The video view is ignored, so nothing plays in it, where the vivo SDK plays the ad's
        // video there.
        register(container, actionButton);
    }

    private void register(VivoNativeAdContainer container, View actionButton) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.b(b_2.this);
            }
        };
        if (container != null) {
            container.setOnClickListener(click);
        }
        if (actionButton != null) {
            actionButton.setOnClickListener(click);
        }
        // Unlike the vivo SDK, which reports a show once the ad is seen on screen, this stub
        // answers shown as soon as the views are registered.
        listener.a(this);
    }
}
