/*
 * Declares the server endpoints as Retrofit calls that each return an RxJava Observable, so a
 * request runs only when something subscribes to it. Callers such as the upload screen choose the
 * threads it runs and delivers on. All paths are relative.
 */
package com.nortanix.data;

import com.nortanix.data.model.request.BuyPackageRequest;
import com.nortanix.data.model.request.LoginRequest;
import com.nortanix.data.model.request.RegisterRequest;
import com.nortanix.data.model.response.BuyPackageResponse;
import com.nortanix.data.model.response.GetCategoriesResponse;
import com.nortanix.data.model.response.GetPackagesResponse;
import com.nortanix.data.model.response.GetProfileResponse;
import com.nortanix.data.model.response.LoginResponse;
import com.nortanix.data.model.response.RegisterResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

public interface IPCApi {

    @POST("accounts/login")
    Observable<LoginResponse> login(@Body LoginRequest request);

    @POST("accounts/register")
    Observable<RegisterResponse> register(@Body RegisterRequest request);

    @GET("accounts/profile")
    Observable<GetProfileResponse> getMe();

    @GET("payments/packages")
    Observable<GetPackagesResponse> getPackages();

    @GET("categories")
    Observable<GetCategoriesResponse> getCategories();

    @Headers("Content-Type: image/png")
    @POST("pictures/upload/{categoryId}")
    Observable<ResponseBody> uploadImage(@Body RequestBody requestBody, @Path("categoryId") String categoryId);

    /**
     * Posts to the same endpoint as a multipart form part instead; Java picks between the two
     * overloads by the type of the first argument.
     */
    @Multipart
    @POST("pictures/upload/{categoryId}")
    Observable<ResponseBody> uploadImage(@Part MultipartBody.Part file, @Path("categoryId") String categoryId);

    @POST("payments/add_entries")
    Observable<BuyPackageResponse> buyPackage(@Body BuyPackageRequest request);

}
