/*
 * Base for the app's fragments: it gives subclasses the network services from the RestClient
 * singleton and the device language. It also clears the fragment's view tree when that view is
 * destroyed.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.fragment;

import android.support.v4.app.Fragment;

import com.selravik.photocollage2015.photoframe.collage.maker.AppService;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment {

    public ApiService getWebService(){
        return RestClient.getInstance().getService();
    }

    public AppService getAppService(){
        return (AppService)RestClient.getInstance(AppService.class).getCustomService();
    }

    public String getLocale(){
        // Returns only the ISO language code, such as "en", without the country part.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView() {
        // Clearing runs before the superclass call, while getView() still returns this fragment's
        // root.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }
}
