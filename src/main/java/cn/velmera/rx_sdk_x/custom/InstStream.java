/*
 * Shows an interstitial ad as a Dialog. The constructor builds a layout holding the ad image and a
 * close button, and at once starts InstAdLoadTask. When the bitmap arrives, InstStreamHandler
 * calls show(Bitmap) on the thread that created the stream. show(Bitmap) sets the image, notifies
 * ADState, starts the impression report, attaches the click listener and displays the dialog, so
 * the dialog appears only after a load succeeds. The ad fields are written by the load task and
 * read by the report tasks and the click listener.
 */
package cn.velmera.rx_sdk_x.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import cn.velmera.rx_sdk_x.interf.ADState;

public class InstStream extends Dialog {
    private static final String TAG = "test";
    String imageUrl;
    String sessionId;
    String clickUrl;
    String impressionUrl;
    String landingPage;
    Context context;
    private RelativeLayout rootLayout;
    private ImageView inst_image;
    public ADState ads;
    /**
     * Created in a field initializer, so it exists before the constructor starts the load thread;
     * it is bound to the constructing thread's Looper.
     */
    Handler mHandler = new InstStreamHandler(this);

    public InstStream(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
        this.rootLayout = new RelativeLayout(getContext());
        this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        addImagead(this.rootLayout);
        addCloseButton(this.rootLayout);
    }

    private void addCloseButton(RelativeLayout paramRelativeLayout) {
        ImageView localImageView = new ImageView(paramRelativeLayout.getContext());
        localImageView.setClickable(true);
        InputStream localInputStream = getClass().getResourceAsStream("/assets/x.png");
        localImageView.setBackgroundDrawable(new BitmapDrawable(localInputStream));
        try {
            localInputStream.close();
        } catch (IOException localIOException) {
        }
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The close button's side is screen width / 6.4 / 3; a 1080-pixel-wide screen gives 56.25,
        // cut to a 56 px square.
        float f = (float) (AdManager.getWidth(this.context) / 6.4D / 3.0D);
        localLayoutParams.height = ((int) f);
        localLayoutParams.width = ((int) f);
        localImageView.setLayoutParams(localLayoutParams);

        localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        localImageView.setOnClickListener(new InstCloseListener(this));
        paramRelativeLayout.addView(localImageView, localLayoutParams);
    }

    private void addImagead(RelativeLayout paramRelativeLayout) {
        this.inst_image = new ImageView(paramRelativeLayout.getContext());
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int i = AdManager.getWidth(this.context);
        int j = AdManager.getHeight(this.context);
        // Each side of the image is the screen side / 1.2, e.g. 1080×1920 gives 900×1600; FIT_XY
        // stretches the bitmap to fill that area.
        localLayoutParams.height = ((int) (float) (j / 1.2D));
        localLayoutParams.width = ((int) (float) (i / 1.2D));
        this.inst_image.setLayoutParams(localLayoutParams);
        localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.inst_image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Starts the download during construction, before the view is added; the result only
        // arrives later through mHandler.
        initImageAd();
        paramRelativeLayout.addView(this.inst_image, localLayoutParams);
    }

    private void exposure() {
        new Thread(new InstImpressionReportTask(this)).start();
    }

    private void initImageAd() {
        new Thread(new InstAdLoadTask(this)).start();
    }

    protected void clickAd() {
        new Thread(new InstClickReportTask(this)).start();
    }

    protected static final int SUCCESS_DOWN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.rootLayout);
    }

    /**
     * Must be set before the SUCCESS_DOWN message is handled, or successAD is never called.
     */
    public void setAds(ADState paramADState) {
        this.ads = paramADState;
    }

    protected void show(Bitmap paramBitmap) {
        this.inst_image.setImageBitmap(paramBitmap);
        if (this.ads != null) {
            this.ads.successAD();
        }
        exposure();
        // Without a landing page the image stays untappable, and only the close button responds.
        if (this.landingPage != null) {
            this.inst_image.setOnClickListener(new InstClickListener(this));
        }
        // This must come before show(), because the first show() runs onCreate, which sets the
        // content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        show();
        // Taps outside the dialog do not close it; the back key is not affected here.
        setCanceledOnTouchOutside(false);
    }
}
