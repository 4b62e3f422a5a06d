/*
 * Builds one shared Retrofit service for the cloud API and sends every call through an OkHttp
 * interceptor. The interceptor adds encrypted timestamp and token headers, a language and an app
 * name, then points the request at a per-user domain or the default host on port 8463. TLS trusts
 * only the certificate returned by UtilSSLValue. Token, share user and domain are cached fields,
 * filled by the setters or read lazily from PrefsHelper while they are empty. execute and
 * uploadFile run calls on a bounded pool, retry them, and deliver results on the Android main
 * thread.
 */
package app.http;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.AesCipher;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.ThreadPools;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

import dalralia.jinhe.http.HttpBody;
import dalralia.jinhe.http.R;
import dalralia.jinhe.tool.UtilSSLValue;

public class CloudApiClient {

    /**
     * Created lazily by getInstance; all callers share this one client and so one set of cached
     * credentials.
     */
    private static CloudApiClient instance;
    private final CloudApiService apiService;

    // The cloud.host setting points the app at another server; the vendor's host is the default.
    private final String host = System.getProperty("cloud.host", "api.vendor.example");
    /**
     * Empty means not loaded yet: interceptRequest then reads it from PrefsHelper. Once it is
     * non-empty, the cached value is used until setToken replaces it.
     */
    private String token = "";
    private String shareUser = "";
    /**
     * Used for routing only when it contains the domain suffix tested in interceptRequest;
     * otherwise requests go to host.
     */
    private String secondDomain = "";
    private String appName="solderix";

    /**
     * Double-checked creation under the class lock, so concurrent first calls construct only one
     * client.
     */
    public static CloudApiClient getInstance() {
        if (instance == null) {
            synchronized (CloudApiClient.class) {
                if (instance == null) {
                    instance = new CloudApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * The interceptor sets its own timeouts on every chain, so the client-wide values here act
     * only as defaults.
     */
    private CloudApiClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();

        client.addInterceptor(createInterceptor());
        client.connectTimeout(8, TimeUnit.SECONDS);
        client.readTimeout(10, TimeUnit.SECONDS);
        client.writeTimeout(8, TimeUnit.SECONDS);
        client.retryOnConnectionFailure(true);

        // Must run before client.build() below, because the built client takes the builder's
        // settings at that point.
        configureSsl(client);

        // The base URL uses the default host, but the interceptor may rewrite scheme, host and
        // port on each request.
        apiService = new Retrofit.Builder()
                .client(client.build())
                .baseUrl(String.format("https://%s:8463/", host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CloudApiService.class);
    }

    private Interceptor createInterceptor() {
        return chain -> {
            return interceptRequest(chain);
        };
    }

    /**
     * Runs for every request and writes the token and secondDomain fields, so values loaded here
     * and values set through the setters end up in the same fields.
     */
    private Response interceptRequest(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        if (TextUtils.isEmpty(token)) {
            token = PrefsHelper.getString2("SHARE_TOKEN_USER", "");
        }

        // The prefs key is the fixed prefix plus shareUser: shareUser "42" gives
        // "SHARE_DOMAIN_USER42", and an empty shareUser reads the bare prefix.
        if (TextUtils.isEmpty(secondDomain)) {
            secondDomain = PrefsHelper.getString2(
                    String.format("%s%s", "SHARE_DOMAIN_USER", shareUser), "");
        }

        // The app language is derived from the localized clipboard string
        String language = "en";
        // A string that matches none of the cases below keeps the "en" default.
        String appLanguage=com.blankj.utilcode.util.Utils.getApp().getString(R.string.copied_to_clipboard);
        switch (appLanguage){
            case "Copied to clipboard":
                language="en";
                break;
            case "Copiado para a prancheta":
                language="pt";
                break;
            case "Copiado al portapapeles":
                language="es";
                break;
            case "Copiato negli appunti":
                language="it";
                break;
            case "クリップボードへコピー":
                language="ja";
                break;
            case "已复制到剪切板":
                language="zh";
                break;
            case "已復製到剪切板":
                language="zh-Hant";
                break;
        }

        // The current time in milliseconds and the token both pass through AesCipher.encryptUrl;
        // an empty token is still encrypted and sent.
        requestBuilder
                .addHeader("timestamp", AesCipher.encryptUrl(String.valueOf(System.currentTimeMillis())))
                .addHeader("token", AesCipher.encryptUrl(token))
                .addHeader("app-lang", language)
                .addHeader("app-name",appName);

        HttpUrl parsedUrl = HttpUrl.get(
                (!TextUtils.isEmpty(secondDomain) && secondDomain.contains(".vendor.example"))
                        ? String.format("https://%s:8463/", secondDomain)
                        : String.format("https://%s:8463/", host)
        );

        // Only scheme, host and port are replaced; the path, the query and the headers added above
        // are kept.
        Request request = requestBuilder.url(
                chain.request().url().newBuilder()
                        .scheme(parsedUrl.scheme())
                        .host(parsedUrl.host())
                        .port(parsedUrl.port())
                        .build()
        ).build();

        String url = request.url().toString();
        String method = request.method();

        Logger.debug(CloudApiClient.class.getName(),
                " Interceptor url : " + url +
                        " , secondDomain : " + secondDomain);

        // Device binding gets a 65 second read timeout. The match is by substring, so any POST URL
        // containing that path qualifies.
        if (method.equalsIgnoreCase("POST") && url.contains("v1/device/bind_d")) {
            return chain
                    .withConnectTimeout(8, TimeUnit.SECONDS)
                    .withWriteTimeout(12, TimeUnit.SECONDS)
                    .withReadTimeout(65, TimeUnit.SECONDS)
                    .proceed(request);
        }

        // Payment calls get a 20 second read timeout.
        if (method.equalsIgnoreCase("POST") && url.contains("v1/pay/payPalPay")) {
            return chain
                    .withConnectTimeout(8, TimeUnit.SECONDS)
                    .withReadTimeout(20, TimeUnit.SECONDS)
                    .withWriteTimeout(8, TimeUnit.SECONDS)
                    .proceed(request);
        }

        // All other requests reuse the client default values, set again on the chain.
        return chain
                .withReadTimeout(10, TimeUnit.SECONDS)
                .withWriteTimeout(8, TimeUnit.SECONDS)
                .withConnectTimeout(8, TimeUnit.SECONDS)
                .proceed(request);
    }

    // Trusts only the bundled CA certificate
    private void configureSsl(OkHttpClient.Builder client) {
        ByteArrayInputStream certInputStream = null;
        try {
            // The certificate text is turned into bytes with the platform default charset and
            // parsed as a single X.509 certificate.
            String certString = UtilSSLValue.getCertificate();
            certInputStream = new ByteArrayInputStream(certString.getBytes());

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate ca = certificateFactory.generateCertificate(certInputStream);

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty in-memory store, so the entry "ca" becomes the
            // only trust anchor.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            // OkHttp needs the X509TrustManager along with the socket factory, so the first
            // manager from the factory is cast and passed in.
            client.sslSocketFactory(sslContext.getSocketFactory(),
                    (X509TrustManager) trustManagerFactory.getTrustManagers()[0]);

            // The certificate chain is checked against the pinned store, while hostname matching
            // still uses the platform default verifier.
            client.hostnameVerifier((hostname, session) -> verifyHostname(hostname, session));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (certInputStream != null) {
                try {
                    certInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps a payload under the single key "data"; a null payload is stored as it is.
     */
    public Map<String, String> wrapData(String data) {
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        return params;
    }

    /**
     * uploadType 0 sends an image part and 1 a generic file part. Any other value does nothing and
     * never subscribes the callback. multipartUrls needs at least one entry.
     */
    public void uploadFile(
            int uploadType,
            DisposableObserver<HttpBody<String>> callback,
            int retryCount,
            File file,
            String... multipartUrls
    ) {
        if (uploadType == 0) {
            // Double quotes are stripped from the image target URL only; the file branch uses its
            // URL unchanged.
            if (multipartUrls[0].contains("\"")) {
                multipartUrls[0] = multipartUrls[0].replace("\"", "");
            }

            // On error, retry resubscribes up to retryCount times and each resubscription sends
            // the multipart request again. The callback sees only the final success or error, on
            // the main thread.
            apiService.uploadImage(
                            multipartUrls[0],
                            MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(file, MediaType.get("image/*")))
                    )
                    .subscribeOn(Schedulers.from(ThreadPools.getBoundedPool()))
                    .unsubscribeOn(Schedulers.from(ThreadPools.getBoundedPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(retryCount)
                    .subscribe(callback);

        } else if (uploadType == 1) {
            apiService.uploadFile(
                            multipartUrls[0],
                            MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(file, MediaType.get("*/*")))
                    )
                    .subscribeOn(Schedulers.from(ThreadPools.getBoundedPool()))
                    .unsubscribeOn(Schedulers.from(ThreadPools.getBoundedPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(retryCount)
                    .subscribe(callback);
        }
    }

    /**
     * Uses the same scheduling as uploads. rxFlow should be cold, as Retrofit observables are, so
     * that each retry repeats the call.
     */
    public void execute(
            Observable<HttpBody<String>> rxFlow,
            DisposableObserver<HttpBody<String>> callback,
            int retryCount
    ) {
        rxFlow
                .subscribeOn(Schedulers.from(ThreadPools.getBoundedPool()))
                .unsubscribeOn(Schedulers.from(ThreadPools.getBoundedPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .retry(retryCount)
                .subscribe(callback);
    }

    /**
     * Delegates to the platform default verifier, which matches the name against the certificate's
     * subject names.
     */
    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    public String getAppName() {
        return appName;
    }

    public CloudApiService getApiService() {
        return apiService;
    }

    public String getHost() {
        return host;
    }

    public String getSecondDomain() {
        return secondDomain;
    }

    /**
     * Changes only the prefs key read while secondDomain is empty; it does not clear a domain that
     * is already cached.
     */
    public void setShareUser(String shareUser) {
        this.shareUser = shareUser;
    }

    /**
     * Replaces the token used from the next request on; setting an empty string makes the
     * interceptor load it again from prefs.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A value without the expected suffix is stored but ignored for routing, and getSecondDomain
     * still returns it.
     */
    public void setSecondDomain(String secondDomain) {
        this.secondDomain = secondDomain;
    }
}
