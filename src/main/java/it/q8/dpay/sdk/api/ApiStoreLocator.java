/*
 * Declares a nearby point-of-sale search against a fixed store-locator address that does not
 * depend on the selected environment; DPAY is the value sent under the flag key.
 */
package it.q8.dpay.sdk.api;

import androidx.annotation.NonNull;

import it.q8.dpay.sdk.api.model.storelocator.PvAnagraficaList;

interface ApiStoreLocator {

    String DPAY = "DPAY";
    String BASE_URL = "https://www.store-locator.example/geolocalizzatore";
    String PV_AROUND = BASE_URL + "/pv/around";

    String KEY_LATITUDE = "lat";
    String KEY_LONGITUDE = "lng";
    String KEY_RADIUS = "r";
    String KEY_FLAG = "f";

    void pvAround(@NonNull String latitude, @NonNull String longitude, @NonNull String radius,
                  @NonNull Q8dpayResponse<PvAnagraficaList> callback);

}
