// Stand-in for the Appodeal SDK's server request (an ad service, not served here). request() builds
// the body through the data binder and hands it to the ad server. There is none on this host
// (server stays null unless a test sets it), so every request fails with RequestError; the cache
// provider may then answer from its stored copy.
package com.appodeal.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AdServerRequest;

public class v<RequestType, ResponseType> {
    /** The ad server, reached with an action and a body. */
    public interface Server {
        JSONObject respond(String action, JSONObject body) throws Exception;
    }

    public static Server server;

    public final String action;
    public final NetworkRequest.Method method;
    public final List<NetworkRequest.a> encoders = new ArrayList<>();
    public boolean emptyResponseAllowed;
    public boolean force;
    public boolean silent;
    public Integer connectTimeout;
    public Integer readTimeout;
    public String sessionToken;
    public d dataBinder;
    public b<ResponseType> callback;
    public a<ResponseType> cacheProvider;

    public v(String action, NetworkRequest.Method method) {
        this.action = action;
        this.method = method;
    }

    public void setEmptyResponseAllowed(boolean emptyResponseAllowed) {
        this.emptyResponseAllowed = emptyResponseAllowed;
    }

    public boolean isEmptyResponseAllowed() {
        return emptyResponseAllowed;
    }

    public void m(boolean force) {
        this.force = force;
    }

    public void addContentEncoder(NetworkRequest.a encoder) {
        encoders.add(encoder);
    }

    public void setDataBinder(d dataBinder) {
        this.dataBinder = dataBinder;
    }

    public void setCallback(b<ResponseType> callback) {
        this.callback = callback;
    }

    public void setCacheProvider(a<ResponseType> cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    public void h(Integer connectTimeout, Integer readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public void i(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void j(boolean silent) {
        this.silent = silent;
    }

    @SuppressWarnings("unchecked")
    public void request() {
        JSONObject body;
        try {
            body = dataBinder != null ? dataBinder.a() : new JSONObject();
        } catch (Exception e) {
            com.appodeal.ads.utils.Log.log(e);
            fail(LoadingError.InternalError);
            return;
        }
        if (server == null) {
            fail(LoadingError.RequestError);
            return;
        }
        ResponseType response;
        try {
            response = (ResponseType) server.respond(action, body);
        } catch (Exception e) {
            fail(LoadingError.RequestError);
            return;
        }
        if (response != null && cacheProvider != null) {
            cacheProvider.a(response);
        }
        if (callback != null) {
            callback.onSuccess(response, false);
        }
    }

    private void fail(LoadingError error) {
        ResponseType cached = cacheProvider != null ? cacheProvider.b(error) : null;
        if (callback == null) {
            return;
        }
        if (cached != null) {
            callback.onSuccess(cached, true);
        } else {
            callback.onFail(error);
        }
    }

    /** Stores a response and answers from it when the server fails. */
    public interface a<T> {
        T b(LoadingError error);

        void a(T response);
    }

    public interface b<T> {
        void onSuccess(T response, boolean fromCache);

        void onFail(LoadingError error);
    }

    /** Builds the body from the request's params. */
    public static class d {
        public final AdServerRequest request;

        public d(AdServerRequest request) {
            this.request = request;
        }

        public JSONObject a() throws Exception {
            return request.buildParams();
        }
    }
}
