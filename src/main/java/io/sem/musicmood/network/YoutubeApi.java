/*
 * Retrofit call definitions. getWatchPage requests the watch page for a video id relative to the
 * base URL, while the other calls take a full URL from the caller and add a query or a body.
 */
package io.sem.musicmood.network;

import io.sem.musicmood.model.MusicItem;
import io.sem.musicmood.network.response.GetTagResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface YoutubeApi {

    @GET("watch")
    Call<ResponseBody> getWatchPage(@Query("v") String id);

    @GET
    Call<GetTagResponse> searchTags(@Url String url,@Query ("q")String search);
    @GET
    Call<GetTagResponse> getFeaturedTags(@Url String url,@Query("offset") int offset);
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);
    /**
     * Sends the music item as a JSON body encoded by the Gson converter.
     */
    @POST
    Call<GetTagResponse> setFavorite(@Url String url, @Body MusicItem musicItem);

}
