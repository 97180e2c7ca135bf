/*
 * Declares the app's REST endpoints for Retrofit, which RetrofitClient turns into an
 * implementation using a Gson converter and an RxJava 2 call adapter whose calls run on the io
 * scheduler. Paths are relative to the client's base URL. Form-encoded methods send @Field values,
 * other @Body objects except the multipart upload are serialized to JSON by Gson, and @Path and
 * @Query values fill the URL. Nothing is sent until the returned Single, Observable or Completable
 * is subscribed, and a non-2xx response arrives as an error. Methods returning ResponseBody hand
 * back the raw body unparsed.
 */
package com.quadanix.mobileservice.network;

import com.quadanix.alirtc.data.RtcParam;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.Street;
import com.quadanix.mobileservice.http.common.SearchKeyValue;
import com.quadanix.mobileservice.http.common.ServiceProvider;
import com.quadanix.mobileservice.http.common.ServiceProviderDetail;
import com.quadanix.mobileservice.http.common.Serviceorder;
import com.quadanix.mobileservice.http.common.SmsNotifyContent;
import com.quadanix.mobileservice.http.req.ReqAddContact;
import com.quadanix.mobileservice.http.req.ReqCommunityStreet;
import com.quadanix.mobileservice.http.req.ReqProcessServiceOrder;
import com.quadanix.mobileservice.http.req.ReqServiceorder;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.http.rsp.XXRspFileUpload;
import com.quadanix.mobileservice.sos.data.SOSRecord;
import com.quadanix.mobileservice.sos.data.SOSRecordLocation;
import com.quadanix.mobileservice.sos.data.req.ReqSOSRecord;
import com.quadanix.mobileservice.sos.data.req.ReqSOSRecordLocation;
import com.quadanix.tracks.location.data.LocationTrack;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Logs in with identifier and password; the push registration id, role, platform and app
     * version go in the same form, and the Single emits the parsed Person.
     */
    @FormUrlEncoded
    @POST("auth/clientAuth")
    Single<Person> clientAuth(
            @Field("identifier") String identifier,
            @Field("password") String password,
            @Field("registration_id") String pushToken,
            @Field("userRole") String userRole,
            @Field("appPlatform") String platform,
            @Field("appVersion") String appVersion
    );

    /**
     * Registers a new client account from mobile number, code and password, sending the same push,
     * platform and version fields as clientAuth, and emits the created Person.
     */
    @FormUrlEncoded
    @POST("user/createClient")
    Single<Person> createClient(
            @Field("userRole") String userRole,
            @Field("mobile") String mobile,
            @Field("code") String code,
            @Field("password") String password,
            @Field("registration_id") String pushToken,
            @Field("appPlatform") String platform,
            @Field("appVersion") String appVersion
    );

    @FormUrlEncoded
    @PUT("person/{id}")
    Single<Person> updatePerson(@Path("id") String personId,
                                @Field("name") String name,
                                @Field("birthDay") Date birthDay,
                                @Field("sex") String sex,
                                @Field("headImg") String headImg);

    @POST("file/upload")
    Single<XXRspFileUpload> uploadFile(@Body MultipartBody body);

    /**
     * ReqAddContact is serialized to JSON as the request body, and the reply is not parsed.
     */
    @POST("person/{id}/addContact")
    Single<ResponseBody> addContact(@Path("id") String personId, @Body ReqAddContact reqAddContact);

    /**
     * Uses the same endpoint as findPersonInfo, but reads the reply as a Person through an
     * Observable, so one JSON reply can be parsed into either type.
     */
    @GET("person/{id}/findPersonInfo")
    Observable<Person> findPerson(@Path("id") String personId);

    @GET("person/{id}/findPersonInfo")
    Single<PersonInfo> findPersonInfo(@Path("id") String personId);

    /**
     * Reads person/{id} directly, an endpoint separate from findPersonInfo.
     */
    @GET("person/{id}")
    Single<Person> getPerson(@Path("id") String personId);

    // 搜索账号
    @POST("person/searchByIdentifier/{input}")
    Single<PersonInfo> searchPersonByIdentifier(@Path("input") String identifier);

    // 获取联系人列表
    @GET("person/{id}/getContacts")
    Single<List<PersonInfo>> getContacts(@Path("id") String personId);

    /**
     * 删除 personId 下好友 friendId
     */
    @POST("person/{id}/removeContact")
    @FormUrlEncoded
    Single<ResponseBody> removeContact(@Path("id") String personId, @Field("friendId") String friendId);

    /**
     * The reply is a map of maps: each outer key maps to an inner map whose keys each hold a list
     * of streets.
     */
    @GET("servicestreet/queryAll")
    Observable<Map<String, Map<String, List<Street>>>> queryAllServiceStreets();

    /**
     * The query key is spelled "personID", unlike the "person" key used by the track endpoints.
     */
    @GET("user/queryCommunityStreets")
    Single<List<Street>> queryCommunityStreets(@Query(value = "personID") String personId);

    // 创建一条求助记录
    @POST("sosRecord")
    Observable<SOSRecord> createSosRecord(@Body ReqSOSRecord reqSOSRecord);

    /**
     * The fixed query asks for the record's entries sorted newest first and capped at one, so a
     * server that honors it returns the latest location or an empty list. Retrofit appends record
     * after the fixed parameters.
     */
    @GET("sosRecordLocation?sort=createdAt DESC&limit=1")
    Observable<List<SOSRecordLocation>> getSosRecordLocations(@Query("record") String sosRecordId);

    // 上传SOS ID & LOCATION
    @POST("sosRecordLocation")
    Observable<SOSRecordLocation> uploadSosRecordLocation(@Body ReqSOSRecordLocation reqSOSRecordLocation);

    // 告诉服务器 开始通话
    @POST("sosRecord/{id}/connect")
    Completable connectSosRecord(@Path("id") String sosRecordId);

    // 告诉服务器 单方面挂断
    @GET("sosRecord/{id}/close")
    Completable closeSosRecord(@Path("id") String sosRecordId);

    // 查询 sosRecord
    @GET("sosRecord/{id}")
    Observable<SOSRecord> getSosRecord(@Path("id") String sosRecordId);


    // 获取 RTC 信息
    @POST("sosRecord/getRtcParam")
    @FormUrlEncoded
    Observable<RtcParam> getRtcParam(@Field("sosRecordId") String sosRecordId);

    // start 服务商相关api
    @GET("serviceorder/getSmsNotifyContent")
    Single<SmsNotifyContent> getSmsNotifyContent(@Query(value = "unGuardian") String unGuardian,
                                                 @Query(value = "serviceProvider") String serviceProvider,
                                                 @Query(value = "serviceContent") String serviceContent,
                                                 @Query(value = "serviceTime") String ServiceTime);

    // 创建服务
    @POST("serviceorder/create")
    Single<ResponseBody> createServiceOrder(@Body ReqServiceorder reqServiceorder);

    // 获取服务明细
    @GET("serviceorder/{id}")
    Single<ReqServiceorder> getServiceOrder(@Path("id") String serviceorderId);

    // 修改服务订单
    @PUT("serviceorder/{id}")
    Single<ResponseBody> updateServiceOrder(@Path("id") String serviceorderId, @Body ReqServiceorder reqServiceorder);

    // 删除服务订单
    @DELETE("serviceorder/{id}")
    Single<ResponseBody> deleteServiceOrder(@Path("id") String serviceorderId);

    // 获取服务订单
    @GET("serviceorder/search")
    Observable<List<Serviceorder>> searchServiceOrders(@Query(value = "community") String communityId,
                                                       @Query(value = "status") String status,
                                                       @Query(value = "person") String personId);

    /**
     * Uses the same search endpoint as searchServiceOrders with only the status filter. Passing
     * null community and person to that method drops them from the URL and gives the same request.
     */
    @GET("serviceorder/search")
    Observable<List<Serviceorder>> searchServiceOrdersByStatus(@Query(value = "status") String status);

    /**
     * Emits the evaluated service orders as plain strings, not Serviceorder objects.
     */
    @GET("serviceorder/getEvaluatedServiceOrder")
    Observable<List<String>> getEvaluatedServiceOrders();

    // 服务商人员处理服务单
    @POST("serviceprovider/processServiceOrder")
    Single<ResponseBody> processServiceOrder(@Body ReqProcessServiceOrder reqProcessServiceOrder);

    // 修改社区服务商
    @PUT("serviceprovider/{id}")
    Single<ServiceProvider> updateServiceProvider(@Path("id") String serviceproviderId, @Body ServiceProvider serviceProvider);

    // 删除社区服务商
    @DELETE("serviceprovider/{id}")
    Single<ResponseBody> deleteServiceProvider(@Path("id") String serviceproviderId);

    // 添加社区服务商
    @POST("serviceprovider/addCommunityProvider")
    Single<ResponseBody> addCommunityProvider(@Body ServiceProvider serviceProvider);

    // 获取服务商列表
    @GET("serviceprovider/search")
    Single<List<ServiceProvider>> searchServiceProviders(@Query(value = "community") String communityId);


    // 获取服务商详细
    @GET("serviceprovider/{id}")
    Single<ServiceProviderDetail> getServiceProviderDetail(@Path("id") String serviceProviderId);

    // 获取服务分类
    @GET("serviceprovider/serviceType")
    Single<Map<String, String>> getServiceTypes();

    // 添加街道
    @POST("user/addCommunityStreet")
    Single<ResponseBody> addCommunityStreet(@Body ReqCommunityStreet reqCommunityStreet);

    // 移除街道
    @POST("user/removeCommunityStreet")
    Single<ResponseBody> removeCommunityStreet(@Body ReqCommunityStreet reqCommunityStreet);


    // 获取服务商明细
    @GET("serviceprovider/{id}")
    Single<ServiceProviderDetail> fetchServiceProviderDetail(@Path("id") String id);

    /**
     * Takes the same userRole, mobile and code fields as createClient, plus the new password; the
     * reply body is not parsed.
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Single<ResponseBody> resetPassword(@Field("userRole") String userRole, @Field("mobile") String mobile,
                                       @Field("code") String code, @Field("newPassword") String newPassword);

    // 一次性密码
    @POST("auth/sendVerifyCode")
    @FormUrlEncoded
    Single<ResponseBody> sendVerifyCode(@Field("userRole") String userRole, @Field("mobile") String mobile,
                                        @Field("type") String type);

    /**
     * Looks up one key; the reply is a single SearchKeyValue, not a list.
     */
    @GET("keyValue/search")
    Observable<SearchKeyValue> searchKeyValue(@Query(value = "key") String key);

    /**
     * Returns date strings for the given person; getLocationTracks takes a date string for the
     * same person.
     */
    @GET("locationTrack/trackDates")
    Observable<List<String>> getLocationTrackDates(@Query("person") String personId);

    /**
     * Both values go out as query strings, with the date sent exactly as the caller formats it,
     * and one LocationTrack is emitted.
     */
    @GET("locationTrack/tracks")
    Observable<LocationTrack> getLocationTracks(@Query("person") String personId, @Query("date") String date);
}
