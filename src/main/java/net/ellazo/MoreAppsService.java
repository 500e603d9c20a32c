/*
 * Retrofit interface with a single GET, resolved against ApiClient's base URL and parsed into
 * MoreAppResponse.
 */
package net.ellazo;

import data.model.MoreAppResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MoreAppsService {
    @GET("more_app_api.php")
    Call<MoreAppResponse> fetchMoreApps();
}
