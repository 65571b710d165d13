/*
 * Splash screen shown at launch. It initializes the Mobile Ads SDK, sizes the logo to the screen
 * and starts a loading animation. After a 1000 ms delay it opens MenuActivity and closes itself.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.google.android.gms.ads.MobileAds;
import com.wang.avi.AVLoadingIndicatorView;

import dg.admob.AdmobAds;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilActivity;
import mylibsutil.util.UtilLib;

public class LoadingActivity extends AppCompatActivity {

    private AVLoadingIndicatorView avi;

    private static final String[] INDICATORS = new String[]{
            "BallPulseIndicator",
            "BallGridPulseIndicator",
            "BallClipRotateIndicator",
            "BallClipRotatePulseIndicator",
            "SquareSpinIndicator",
            "BallClipRotateMultipleIndicator",
            "BallPulseRiseIndicator",
            "BallRotateIndicator",
            "CubeTransitionIndicator",
            "BallZigZagIndicator",
            "BallZigZagDeflectIndicator",
            "BallTrianglePathIndicator",
            "BallScaleIndicator",
            "LineScaleIndicator",
            "LineScalePartyIndicator",
            "BallScaleMultipleIndicator",
            "BallPulseSyncIndicator",
            "BallBeatIndicator",
            "LineScalePulseOutIndicator",
            "LineScalePulseOutRapidIndicator",
            "BallScaleRippleIndicator",
            "BallScaleRippleMultipleIndicator",
            "BallSpinFadeLoaderIndicator",
            "LineSpinFadeLoaderIndicator",
            "TriangleSkewSpinIndicator",
            "PacmanIndicator",
            "BallGridBeatIndicator",
            "SemiCircleSpinIndicator",
            "com.wang.avi.sample.MyCustomIndicator"
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UtilActivity.requestFullScreen(this);
        setContentView(R.layout.activity_loading);

        // Global Mobile Ads setup runs here, before the banner screens that follow, and AdMob
        // display is switched on.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdmobAds.getInstance().setIsShow(true);

        ImageView logo = (ImageView) findViewById(R.id.logo);
        DisplayMetrics mDisplayMetrics = ExtraUtils.getDisplayInfo(this);
        // Logo width is 55% of the screen width, and the height keeps a 326:73 proportion. For
        // example, a 1080 px wide screen gives 594 by 133, since 594 * 73 / 326 is 133 after
        // integer division.
        int pW = (int) (mDisplayMetrics.widthPixels / 100f * 55f);
        int pH = pW * 73 / 326;
        // Changing the layout params in onCreate, before the first layout pass, lets that pass use
        // the new size.
        logo.getLayoutParams().width = pW;
        logo.getLayoutParams().height = pH;

        // The returned instance is discarded, so the call only obtains the ad manager with this
        // context before the menu opens.
        ManagerAds.getInstance(this);

        // One fixed style name from the indicator library; smoothToShow then makes the indicator
        // visible.
        String indicator = "LineScalePulseOutIndicator";
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avi.setIndicator(indicator);
        avi.smoothToShow();

        // After one second the menu opens with the full-dialog ad flag set to false.
        UtilLib.getInstance().handlerDelay(new IHandler() {
            @Override
            public void doWork() {
                nextMenuActivity(false);
            }
        }, 1000);
    }

    /**
     * finish() removes the splash from the back stack, so Back from the menu does not return here.
     */
    private void nextMenuActivity(boolean isShowFullDialogMyAds) {
        Intent intent = new Intent(LoadingActivity.this, MenuActivity.class);
        intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFullDialogMyAds);
        startActivity(intent);
        finish();
    }

    /**
     * Back is swallowed, so the splash cannot be left before the delayed jump to the menu.
     */
    @Override
    public void onBackPressed() {

    }
}
