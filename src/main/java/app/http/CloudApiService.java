/*
 * Declares the cloud server's endpoints for Retrofit: each method becomes a POST relative to the
 * base URL and returns an Observable that sends its request when subscribed, with the reply
 * wrapped in HttpBody carrying String data. Endpoints are grouped by path prefix: user, device,
 * event, share, and the cloud, sim and pay calls together.
 */
package app.http;

import java.util.Map;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import dalralia.jinhe.http.HttpBody;

/**
 * The cloud account server's REST calls. Every argument is already encrypted by
 * AesCipher.encryptUrl (so sent as encoded), and every reply's data is encrypted the same way.
 */
public interface CloudApiService {

    /*------------------------------------user---------------------------------*/
    @POST("v1/user/tokenLogin")
    Observable<HttpBody<String>> tokenLogin();

    @FormUrlEncoded
    @POST("v1/user/region")
    Observable<HttpBody<String>> getRegion(@Field(value = "account", encoded = true) String account);

    @FormUrlEncoded
    @POST("v1/user/sendPhoneCode")
    Observable<HttpBody<String>> sendPhoneCode(@FieldMap(encoded = true) Map<String, String> data);

    /**
     * Same map shape as sendPhoneCode, posted to the email path instead.
     */
    @FormUrlEncoded
    @POST("v1/user/sendEmailCode")
    Observable<HttpBody<String>> sendEmailCode(@FieldMap(encoded = true) Map<String, String> data);

    /**
     * For the map-based calls the field names are chosen by the caller, so they are not visible in
     * this interface.
     */
    @FormUrlEncoded
    @POST("v1/user/loginByPhoneCode")
    Observable<HttpBody<String>> loginByPhoneCode(@FieldMap(encoded = true) Map<String, String> data);

    @FormUrlEncoded
    @POST("v1/user/loginByEmailCode")
    Observable<HttpBody<String>> loginByEmailCode(@FieldMap(encoded = true) Map<String, String> data);

    /**
     * Posts account and password to v1/user/loginByPhone; registerByEmail does the same against
     * v1/user/loginByEmail.
     */
    @FormUrlEncoded
    @POST("v1/user/loginByPhone")
    Observable<HttpBody<String>> registerByPhone(@Field(value = "account", encoded = true) String account,
                                                 @Field(value = "password", encoded = true) String password);

    @FormUrlEncoded
    @POST("v1/user/loginByEmail")
    Observable<HttpBody<String>> registerByEmail(@Field(value = "account", encoded = true) String account,
                                                 @Field(value = "password", encoded = true) String password);

    /**
     * Form fields go out in parameter order: uid, account, code, password.
     */
    @FormUrlEncoded
    @POST("v1/user/setPassword")
    Observable<HttpBody<String>> setUserPassword(@Field(value = "uid", encoded = true) String uid,
                                                 @Field(value = "account", encoded = true) String account,
                                                 @Field(value = "code", encoded = true) String code,
                                                 @Field(value = "password", encoded = true) String password);

    /**
     * Takes the same uid, account and code as setUserPassword, without a password.
     */
    @FormUrlEncoded
    @POST("v1/user/unregister")
    Observable<HttpBody<String>> unregister(@Field(value = "uid", encoded = true) String uid,
                                            @Field(value = "account", encoded = true) String account,
                                            @Field(value = "code", encoded = true) String code);

    /**
     * Sends uid and a field named token; uploadPushToken below uses the same two field names on a
     * different path.
     */
    @FormUrlEncoded
    @POST("v1/user/logout")
    Observable<HttpBody<String>> logout(@Field(value = "uid", encoded = true) String uid,
                                        @Field(value = "token", encoded = true) String token);

    @FormUrlEncoded
    @POST("v1/user/pushDisturb")
    Observable<HttpBody<String>> updatePushDisturb(@Field(value = "uid", encoded = true) String uid,
                                                   @Field(value = "pattern", encoded = true) String pattern);

    @FormUrlEncoded
    @POST("v1/user/pushToken")
    Observable<HttpBody<String>> uploadPushToken(@Field(value = "uid", encoded = true) String uid,
                                                 @Field(value = "token", encoded = true) String token);

    @Multipart
    @POST("v1/user/uploadImage")
    Observable<HttpBody<String>> uploadImage(@Query(value = "uid", encoded = true) String uid, @Part MultipartBody.Part file);

    /**
     * Same request shape as uploadImage, posted to v1/user/uploadFile.
     */
    @Multipart
    @POST("v1/user/uploadFile")
    Observable<HttpBody<String>> uploadFile(@Query(value = "uid", encoded = true) String uid, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("v1/app/version")
    Observable<HttpBody<String>> getAppVersion(@Field(value = "version", encoded = true) String version,
                                               @Field(value = "platform", encoded = true) String platform);

    /*------------------------------------device---------------------------------*/
    @FormUrlEncoded
    @POST("v1/device/list")
    Observable<HttpBody<String>> queryUserDeviceList(@Field(value = "uid", encoded = true) String uid);

    /**
     * Like checkBindResult, takes a caller-built map, so its fields are set where the map is
     * filled.
     */
    @FormUrlEncoded
    @POST("v1/device/bind_d")
    Observable<HttpBody<String>> bindDevice(@FieldMap(encoded = true) Map<String, String> data);

    /**
     * The field names a and b are sent exactly as written here.
     */
    @FormUrlEncoded
    @POST("v1/device/ping")
    Observable<HttpBody<String>> ping(@Field(value = "a", encoded = true) String a,
                                      @Field(value = "b", encoded = true) String b);

    @FormUrlEncoded
    @POST("v1/device/bindResult")
    Observable<HttpBody<String>> checkBindResult(@FieldMap(encoded = true) Map<String, String> data);

    /**
     * Renaming is keyed only by did, with no uid field.
     */
    @FormUrlEncoded
    @POST("v1/device/name")
    Observable<HttpBody<String>> updateDeviceName(@Field(value = "did", encoded = true) String did,
                                                  @Field(value = "name", encoded = true) String name);

    /**
     * Sends five separate fields; any null among them is dropped from the body rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("v1/device/delete")
    Observable<HttpBody<String>> deleteDevice(@Field(value = "uid", encoded = true) String uid,
                                              @Field(value = "accessId", encoded = true) String accessId,
                                              @Field(value = "tid", encoded = true) String tid,
                                              @Field(value = "did", encoded = true) String did,
                                              @Field(value = "role", encoded = true) String role);

    @FormUrlEncoded
    @POST("v1/device/seller")
    Observable<HttpBody<String>> getDeviceSeller(@Field(value = "nid", encoded = true) String nid);

    /*------------------------------------event---------------------------------*/
    @FormUrlEncoded
    @POST("v1/event/dates")
    Observable<HttpBody<String>> getEventDates(@Field(value = "uid", encoded = true) String uid,
                                               @Field(value = "did", encoded = true) String did,
                                               @Field(value = "type", encoded = true) String type);

    /**
     * Paging and range values travel as strings like every field here, in the order uid, did,
     * type, begin, end, page, count.
     */
    @FormUrlEncoded
    @POST("v1/event/list")
    Observable<HttpBody<String>> getDeviceEvents(@Field(value = "uid", encoded = true) String uid,
                                                 @Field(value = "did", encoded = true) String did,
                                                 @Field(value = "type", encoded = true) String type,
                                                 @Field(value = "begin", encoded = true) String begin,
                                                 @Field(value = "end", encoded = true) String end,
                                                 @Field(value = "page", encoded = true) String page,
                                                 @Field(value = "count", encoded = true) String count);

    /**
     * Deletion takes a map, so which events are named is decided by the keys the caller fills.
     */
    @FormUrlEncoded
    @POST("v1/event/delete")
    Observable<HttpBody<String>> deleteDevMessages(@FieldMap(encoded = true) Map<String, String> data);

    /*------------------------------------share---------------------------------*/
    @FormUrlEncoded
    @POST("v1/share/list")
    Observable<HttpBody<String>> getShareList(@Field(value = "did", encoded = true) String did,
                                              @Field(value = "uid", encoded = true) String uid);

    @FormUrlEncoded
    @POST("v1/share/share")
    Observable<HttpBody<String>> shareDevice(@Field(value = "uid", encoded = true) String uid,
                                             @Field(value = "did", encoded = true) String did,
                                             @Field(value = "account", encoded = true) String account);

    /**
     * Unsharing takes a map, while shareDevice above names its three fields.
     */
    @FormUrlEncoded
    @POST("v1/share/unshare")
    Observable<HttpBody<String>> unshareDevice(@FieldMap(encoded = true) Map<String, String> data);

    /**
     * size is sent as a string, like every count in this interface.
     */
    @FormUrlEncoded
    @POST("v1/share/messages")
    Observable<HttpBody<String>> getShareMessages(@Field(value = "uid", encoded = true) String uid,
                                                  @Field(value = "type", encoded = true) String type,
                                                  @Field(value = "size", encoded = true) String size);

    /**
     * Sends id, cid, uid, did and action as separate fields.
     */
    @FormUrlEncoded
    @POST("v1/share/handle")
    Observable<HttpBody<String>> handleShareMessage(@Field(value = "id", encoded = true) String id,
                                                    @Field(value = "cid", encoded = true) String cid,
                                                    @Field(value = "uid", encoded = true) String uid,
                                                    @Field(value = "did", encoded = true) String did,
                                                    @Field(value = "action", encoded = true) String action);

    /*------------------------------------cloud and pay---------------------------------*/
    @FormUrlEncoded
    @POST("v1/cloud/devicesInfo")
    Observable<HttpBody<String>> getDevicesCloudInfo(@Field(value = "uid", encoded = true) String uid,
                                                     @Field(value = "dids", encoded = true) String dids,
                                                     @Field(value = "packageType", encoded = true) String packageType);

    /**
     * Two scopes of order list share packageType: every order of the uid here, one device's orders
     * in getDeviceOrderList.
     */
    @FormUrlEncoded
    @POST("v1/pay/orders")
    Observable<HttpBody<String>> getAllOrderList(@Field(value = "uid", encoded = true) String uid,
                                                 @Field(value = "packageType", encoded = true) String packageType);

    @FormUrlEncoded
    @POST("v1/pay/deviceOrders")
    Observable<HttpBody<String>> getDeviceOrderList(@Field(value = "uid", encoded = true) String uid,
                                                    @Field(value = "did", encoded = true) String did,
                                                    @Field(value = "packageType", encoded = true) String packageType);

    /**
     * Takes only a type, with no user or device field.
     */
    @FormUrlEncoded
    @POST("v1/cloud/packages")
    Observable<HttpBody<String>> getCloudPackages(@Field(value = "type", encoded = true) String type);

    /**
     * Same uid, did and type trio as getEventDates, aimed at the cloud path.
     */
    @FormUrlEncoded
    @POST("v1/cloud/current")
    Observable<HttpBody<String>> getCurrentCloudInfo(@Field(value = "uid", encoded = true) String uid,
                                                     @Field(value = "did", encoded = true) String did,
                                                     @Field(value = "type", encoded = true) String type);

    /**
     * The sim calls are keyed by iccid alone, with no uid or did.
     */
    @FormUrlEncoded
    @POST("v1/sim/packages")
    Observable<HttpBody<String>> getSimPackages(@Field(value = "iccid", encoded = true) String iccid);

    @FormUrlEncoded
    @POST("v1/sim/usage")
    Observable<HttpBody<String>> getCurrentPackageUsage(@Field(value = "iccid", encoded = true) String iccid);

    @FormUrlEncoded
    @POST("v1/sim/usageLog")
    Observable<HttpBody<String>> getUsageLog(@Field(value = "iccid", encoded = true) String iccid);

    @FormUrlEncoded
    @POST("v1/sim/renewList")
    Observable<HttpBody<String>> getDeviceRenewList(@Field(value = "iccid", encoded = true) String iccid);

    /**
     * Order creation for both payment paths and the PayPal calls take caller-built maps, so their
     * field names are fixed where the map is filled.
     */
    @FormUrlEncoded
    @POST("v1/pay/wxOrder")
    Observable<HttpBody<String>> createWxOrder(@FieldMap(encoded = true) Map<String, String> data);

    @FormUrlEncoded
    @POST("v1/pay/alipayOrder")
    Observable<HttpBody<String>> createAlipayOrder(@FieldMap(encoded = true) Map<String, String> data);

    @FormUrlEncoded
    @POST("v1/pay/payPalToken")
    Observable<HttpBody<String>> getPayPalToken(@FieldMap(encoded = true) Map<String, String> data);

    /**
     * Posts its map to v1/pay/payPalPay.
     */
    @FormUrlEncoded
    @POST("v1/pay/payPalPay")
    Observable<HttpBody<String>> queryPayResult(@FieldMap(encoded = true) Map<String, String> data);

    /**
     * Unlike the other pay calls, this one names its fields: uid, did, orderNo and time.
     */
    @FormUrlEncoded
    @POST("v1/pay/result")
    Observable<HttpBody<String>> checkPayResult(@Field(value = "uid", encoded = true) String uid,
                                                @Field(value = "did", encoded = true) String did,
                                                @Field(value = "orderNo", encoded = true) String orderNo,
                                                @Field(value = "time", encoded = true) String time);

    /**
     * Another map-based call, so the same null-entry rule as the other FieldMap methods applies.
     */
    @FormUrlEncoded
    @POST("v1/cloud/free")
    Observable<HttpBody<String>> getFreeCloud(@FieldMap(encoded = true) Map<String, String> data);
}
