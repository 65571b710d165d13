/* Stand-in for the networking library com.bazooka.networklibs (not served), over the served Retrofit. */
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ApiService {
    @GET("APP_DG/APP/SettingAds/getSettingAds.php")
    Call<NetResponse<SettingAds>> getSettingAds(@Query("package") String packageName);
}
