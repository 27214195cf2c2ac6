/*
 * Stand-in for Play services' Api token: the real one needs Google Play services, which these
 * machines lack. It only names the API that a client is built with.
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
