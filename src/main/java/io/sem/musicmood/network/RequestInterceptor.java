/*
 * OkHttp interceptor that can redirect every outgoing call to another server chosen at run time.
 * Only scheme, host and port are taken from the property.
 */
package io.sem.musicmood.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the scheme, host and port named by the system property musicmood.server
 * (e.g. http://127.0.0.1:8089), keeping path and query; unset, requests go out as written.
 */
class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // HttpUrl.parse returns null for a value that is not an http or https URL, so a missing or
        // malformed property leaves the request as it was.
        HttpUrl server = HttpUrl.parse(System.getProperty("musicmood.server", ""));
        if (server != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build();
            request = request.newBuilder().url(url).build();
        }
        // The property is read again for each request, so a change applies to the next call.
        return chain.proceed(request);
    }
}
