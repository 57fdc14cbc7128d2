/*
 * Retrofit endpoints that fetch the appliance catalogue and the kitchenware list, each narrowed by
 * language and market query parameters.
 */
package com.zensavo.gsmodappliance.api;

import com.zensavo.gsmodappliance.data.model.appliance.ApplianceList;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The appliance catalogue and the kitchenware of the appliance groups.
 */
public interface RetrofitApplianceInterface {

    @GET("common-api/v2/sync/appliances/0/?format=mobile")
    Call<ApplianceList> syncAppliances(@Query("lang") String lang, @Query("market") String market);

    @GET("common-api/v2/sync/kitchenwares/0/?format=mobile")
    Call<List<Kitchenware>> syncKitchenware(@Query("lang") String lang, @Query("market") String market,
                                            @Query("applianceGroup") String applianceGroup,
                                            @Query("isSelectable") Boolean isSelectable,
                                            @Query("type") String type);
}
