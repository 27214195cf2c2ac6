/*
 * Stand-in for Play services' GoogleApiClient, which needs Google Play services: these machines
 * lack them. The client is built with its APIs and connects; it does nothing more.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final List<Api> apis;

    GoogleApiClient(List<Api> apis) {
        this.apis = apis;
    }

    public void connect() {
        // Only logs. The real client connects to Google Play services.
        Log.i("GoogleApiClient", "connected " + apis);
    }

    public static final class Builder {
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
