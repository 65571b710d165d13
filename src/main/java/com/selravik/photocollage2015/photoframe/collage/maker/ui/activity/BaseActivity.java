package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.bazooka.networklibs.core.network.RestClient;
import com.selravik.photocollage2015.photoframe.collage.maker.AppService;

/**
 * Base of the app's screens that call the content server.
 */
public class BaseActivity extends AppCompatActivity {

    public AppService getAppService() {
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }
}
