/*
 * Declares the Retrofit endpoints, with paths relative to the client's base URL: five plain GETs
 * and two POSTs that send form-encoded fields. Each method returns a Call that the caller runs,
 * for example with enqueue as AlternateAppListFragment does, and the reply body is converted into
 * the declared response type.
 */
package com.dorlevik.removechinsesapp.retrofit;

import com.dorlevik.removechinsesapp.model.PackageResponse;
import com.dorlevik.removechinsesapp.model.StickerPackListResponse;
import com.dorlevik.removechinsesapp.model.alternate_apps.AlternateAppListResponse;
import com.dorlevik.removechinsesapp.model.more_apps_list.MoreAppsListResponse;
import com.dorlevik.removechinsesapp.model.news_detail.NewsDetailResponse;
import com.dorlevik.removechinsesapp.model.news_list.NewsListResponse;
import com.dorlevik.removechinsesapp.model.notification_list_response.NotificationListResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {

    @GET("user/get-stickers")
    Call<StickerPackListResponse> getStickerPackList();

    @GET("user/get-package-list1")
    Call<PackageResponse> getPacakgeList();

    @GET("user/get-more-apps")
    Call<MoreAppsListResponse> getMoreApps();

    @GET("user/get-apps")
    Call<AlternateAppListResponse> getAlternateApps();

    @GET("user/get-news")
    Call<NewsListResponse> getNewsList();

    @FormUrlEncoded
    @POST("user/get-news-details")
    Call<NewsDetailResponse> getNewsDetail(@Field("news_id") String newsId);

    @FormUrlEncoded
    @POST("user/get-notification-list")
    Call<NotificationListResponse> getNotificationList(@Field("test") String test);

}
