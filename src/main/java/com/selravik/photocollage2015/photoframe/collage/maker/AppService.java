/*
 * Retrofit endpoints for the frame and sticker catalogues. Each GET is resolved against the
 * client's base URL, sends the caller's locale as a query parameter, and returns an unexecuted
 * Call wrapping NetResponse<Data>.
 */
package com.selravik.photocollage2015.photoframe.collage.maker;

import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.Data;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AppService {

    @GET("APP_DG/APP/PhotoEditor/Frames/PhotoCollage2015_SampleStudio_PhotoFrames.php")
    Call<NetResponse<Data>> getListPhotoFrames(@Query("locale") String locale);

    @GET("APP_DG/APP/PhotoEditor/Sticker/PhotoCollage2015_SampleStudio_Stickers.php")
    Call<NetResponse<Data>> getListSticker(@Query("locale") String locale);
}
