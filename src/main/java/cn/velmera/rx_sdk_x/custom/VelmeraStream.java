/*
 * Shows a banner ad as a view. Construction sizes an ImageView to the screen width and starts
 * AdLoadTask. The loaded bitmap returns through VelmeraStreamHandler to onImageLoaded, which shows
 * it, adds a close button, notifies ADState and reports the impression. If a landing page exists,
 * onImageLoaded also makes the image open it through AdClickListener. The ad fields are filled by
 * the load task and read by the report tasks and listeners.
 */
package cn.velmera.rx_sdk_x.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import cn.velmera.rx_sdk_x.interf.ADState;
import cn.velmera.rx_sdk_x.interf.ICoallBack;
import cn.velmera.rx_sdk_x.utils.NetUtils;

public class VelmeraStream extends RelativeLayout {
    protected static final int SUCCESS_LOAD = 0;
    String sessionId;
    String imageUrl;
    String clickUrl;
    String impressionUrl;
    String landingPage;
    private int width;
    private int height;
    Context context;
    private ImageView imageView;
    /**
     * Read at tap time by the close button's listener, so it may be set any time before a tap.
     */
    public ICoallBack icallBack = null;
    public ADState ads = null;

    public VelmeraStream(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        // When NetUtils.judgeNet is false, this constructor adds nothing, starts no load and
        // leaves imageView null. The one-argument constructor skips this check.
        if (NetUtils.judgeNet(paramContext)) {
            this.imageView = new ImageView(paramContext);
            this.width = AdManager.getWidth(paramContext);
            this.height = AdManager.getHeight(paramContext);
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The banner height is width / 6.4; for example, a width of 1080 px gives 168.75, cut
            // to 168 px.
            float f = (float) (this.width / 6.4D);
            localLayoutParams.height = ((int) f);
            this.imageView.setLayoutParams(localLayoutParams);
            loadAd(paramContext);
            addView(this.imageView);
        }
    }

    public VelmeraStream(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
        this.imageView = new ImageView(paramContext);
        this.width = AdManager.getWidth(paramContext);
        this.height = AdManager.getHeight(paramContext);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        float f = (float) (this.width / 6.4D);
        localLayoutParams.height = ((int) f);
        this.imageView.setLayoutParams(localLayoutParams);
        loadAd(paramContext);
        addView(this.imageView);
    }

    private void loadAd(Context paramContext) {
        new Thread(new AdLoadTask(this, paramContext)).start();
    }

    private void reportImpression() {
        new Thread(new ImpressionReportTask(this)).start();
    }

    protected final void reportClick() {
        new Thread(new ClickReportTask(this)).start();
    }

    /**
     * Although it is written after the constructors, this field initializer runs before their
     * bodies, so the handler exists when loadAd starts the thread. The handler is bound to the
     * constructing thread's Looper.
     */
    Handler handler = new VelmeraStreamHandler(this);

    protected final void onImageLoaded(Bitmap paramBitmap) {
        this.imageView.setImageBitmap(paramBitmap);
        // Each call adds a new close button; one successful load produces exactly one call.
        addCloseButton(this);
        if (this.ads != null) {
            this.ads.successAD();
        }
        reportImpression();
        // With no landing page, the image gets no click listener, so taps do nothing and no click
        // is reported.
        if (this.landingPage != null) {
            this.imageView.setOnClickListener(new AdClickListener(this));
        }
    }

    public void addCloseButton(VelmeraStream paramBanner) {
        ImageView localImageView = new ImageView(paramBanner.getContext());
        localImageView.setClickable(true);
        InputStream localInputStream = getClass().getResourceAsStream("/assets/x.png");
        localImageView.setBackgroundDrawable(new BitmapDrawable(localInputStream));
        try {
            localInputStream.close();
        } catch (IOException localIOException) {
        }
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The side is width / 6.4 / 3; for example, 1080 gives 56 px, a third of the 168 px banner
        // height.
        float f = (float) (this.width / 6.4D / 3.0D);
        localLayoutParams.height = ((int) f);
        localLayoutParams.width = ((int) f);
        localImageView.setLayoutParams(localLayoutParams);
        localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramBanner.addView(localImageView, localLayoutParams);
        localImageView.setOnClickListener(new ImageCallbackClickListener(this));
    }

    /**
     * Must be set before onImageLoaded runs for successAD to be called; clickAD is checked at tap
     * time.
     */
    public void setAds(ADState paramADState) {
        this.ads = paramADState;
    }

    public void setonClick(ICoallBack paramICoallBack) {
        this.icallBack = paramICoallBack;
    }
}
