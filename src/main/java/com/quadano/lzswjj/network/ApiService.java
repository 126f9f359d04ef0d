/*
 * Retrofit interface for the backend: each endpoint is a POST whose DTO is sent as a
 * Gson-serialized JSON body. Replies arrive as Observables of ApiResponse, for status-only calls,
 * or DataResponse wrapping a typed payload; ApiClient.request and requestData subscribe and check
 * success().
 */
package com.quadano.lzswjj.network;

import com.quadano.data.ApiResponse;
import com.quadano.data.BaseDto;
import com.quadano.data.DataResponse;
import com.quadano.data.PagedList;
import com.quadano.data.common.dto.FeedbackDto;
import com.quadano.data.common.dto.RegisterUserDto;
import com.quadano.data.common.dto.SearchScenicSpotDto;
import com.quadano.data.common.vo.LoginVO;
import com.quadano.data.common.vo.ProductVO;
import com.quadano.data.common.vo.ScenicSpot;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("/xly/webcloud/config/configs")
    Observable<DataResponse<Map<String, String>>> configs(@Body BaseDto body);


    @POST("/xly/webcloud/user/register")
    Observable<ApiResponse> register(@Body RegisterUserDto body);

    @POST("/xly/webcloud/user/login")
    Observable<DataResponse<LoginVO>> login(@Body RegisterUserDto body);

    /**
     * Wraps the matching ScenicSpot items in a PagedList inside the DataResponse.
     */
    @POST("/xly/webcloud/mapvr/search_scenicspots")
    Observable<DataResponse<PagedList<ScenicSpot>>> getSearchScenicspots(
            @Body SearchScenicSpotDto body);

    @POST("/xly/webcloud/pay/products")
    Observable<DataResponse<List<ProductVO>>> products(@Body BaseDto body);

    /** Deletes the account of the token's user. */
    @POST("/xly/webcloud/user/delete")
    Observable<ApiResponse> deleteAccount(@Body BaseDto body);

    @POST("/xly/webcloud/feedback/add")
    Observable<ApiResponse> feedback(@Body FeedbackDto body);


}
