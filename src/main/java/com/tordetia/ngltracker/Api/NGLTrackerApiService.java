/*
 * Builds a Retrofit implementation of NGLTrackerApi once per instance, on an OkHttp client with
 * fixed timeouts and a Jackson converter; getNglTrackerApi returns that implementation.
 * getSSLConfig separately builds a TLS SSLContext whose trust store holds only the certificate
 * read from the raw resource nglog.
 */
package com.tordetia.ngltracker.Api;

import android.content.Context;

import com.tordetia.ngltracker.R;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class NGLTrackerApiService
{
    NGLTrackerApi nglTrackerApi;
    Context context;
    public NGLTrackerApiService(Context context)
    {
        this.context = context;
        // A connection attempt fails after 30 seconds, while each read may wait up to 120 seconds
        // for data.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).build();
        JacksonConverterFactory factory = JacksonConverterFactory.create();
        // The base URL comes from the system property ngl.api.url, falling back to a built-in
        // default. Retrofit requires the base URL to end in "/", and build throws if it does not.
        nglTrackerApi = new Retrofit.Builder().baseUrl(System.getProperty("ngl.api.url", "https://netship.example/VendorStatusService/VendorStatusService.VendorStatusSvc.svc/rest/")).addConverterFactory(factory).client(okHttpClient).build().create(NGLTrackerApi.class);
    }

    public NGLTrackerApi getNglTrackerApi() {
        return nglTrackerApi;
    }
    private static SSLContext getSSLConfig(Context context)
            throws CertificateException, IOException, KeyStoreException,
            NoSuchAlgorithmException, KeyManagementException {

        // Loading CAs from an InputStream
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        // Parses a single X.509 certificate from the raw resource stream.
        Certificate ca = cf.generateCertificate(context.getResources().openRawResource(R.raw.nglog));

        // Creating a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore kStore = KeyStore.getInstance(keyStoreType);
        // load(null, null) creates an empty keystore; it must be loaded before
        // setCertificateEntry, which otherwise throws KeyStoreException.
        kStore.load(null, null);
        kStore.setCertificateEntry("ca", ca);

        // Creating a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(kStore);

        // Creating an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom uses
        // the default source.
        sslContext.init(null, tmf.getTrustManagers(), null);

        return sslContext;
    }
}
