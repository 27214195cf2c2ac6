/*
 * Declares the remote endpoints for Retrofit. Each method POSTs its bean as the request body to a
 * path relative to the base URL and returns a Call that the caller executes or enqueues. Bodies
 * are converted by the converter set up in NGLTrackerApiService.
 */
package com.tordetia.ngltracker.Api;

import com.tordetia.ngltracker.Model.TrackingBean;
import com.tordetia.ngltracker.Model.UserBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NGLTrackerApi
{
    @POST("AuthenticateUserNS/requestXML")
    Call<UserBean> loginUser(@Body UserBean user);

    @POST("SendShipmentDetailsNS/requestXML")
    Call<TrackingBean> sendShipDetail(@Body TrackingBean id);

    @POST("GetActiveShipmentCountNS/requestXML")
    Call<List<TrackingBean>> getShipCount(@Body TrackingBean shipmentID);

    @POST("GetActiveShipmentNS/requestXML")
    Call<List<TrackingBean>> activeShipments(@Body TrackingBean vendorID);

    @POST("GetCompletedShipmentNS/requestXML")
    Call<List<TrackingBean>> completedShipments(@Body TrackingBean vendorID);

    @POST("GetLookupShipmentNS/requestXML")
    Call<TrackingBean> getWholeItem(@Body TrackingBean trackingBean);
}
