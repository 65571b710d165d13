/* Stand-in for the networking library com.bazooka.networklibs (not served), over the served Retrofit. */
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.ApiService;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * One Retrofit client on NetworkConfig's endpoint; getInstance(Class) also builds the app's own
 * service interface, handed out by getCustomService.
 */
public class RestClient {
    private static RestClient instance;
    private final Retrofit retrofit;
    private final ApiService service;
    private Object customService;

    private RestClient() {
        retrofit = new Retrofit.Builder().baseUrl(NetworkConfig.getEndpoint())
                .addConverterFactory(GsonConverterFactory.create()).build();
        service = retrofit.create(ApiService.class);
    }

    public static synchronized RestClient getInstance() {
        if (instance == null) instance = new RestClient();
        return instance;
    }

    public static synchronized RestClient getInstance(Class<?> serviceClass) {
        RestClient client = getInstance();
        if (!serviceClass.isInstance(client.customService)) {
            client.customService = client.retrofit.create(serviceClass);
        }
        return client;
    }

    public ApiService getService() {
        return service;
    }

    public Object getCustomService() {
        return customService;
    }
}
