/*
 * Each sendRequest builds its own AsyncHttpClient and posts the params. The success and failure
 * handlers both go through answer, which calls the caller back only if it implements Requestable.
 */
package com.peldatec.muharram.status.httprequest;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Posts params to a url and hands the answer, or the failure, to the context that asked when it
 * implements Requestable. The answer arrives on the thread that sent the request.
 */
public class PostRequest {

    private static final String TAG = "PostRequest";
    private final Context context;
    /**
     * An Object rather than a Context, so a fragment can be the listener while its activity serves
     * as the context.
     */
    private final Object caller;

    public interface Requestable {
        void OnResponse(String url, boolean isSuccess, String response);
    }

    public PostRequest(Context context) {
        // A plain context is both the client's context and the listener.
        this(context, context);
    }

    PostRequest(Context context, Object caller) {
        this.context = context;
        this.caller = caller;
    }

    public void sendRequest(final String url, RequestParams params) {
        // Logs the url and params of every request at error level.
        Log.e(TAG, "sendRequest() called with: url = [" + url + "], params = [" + params + "]");
        new AsyncHttpClient().post(context, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                answer(url, true, responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e(TAG, "onFailure: " + statusCode, throwable);
                // The failure body is passed on as it is, with isSuccess false.
                answer(url, false, responseString);
            }
        });
    }

    private void answer(String url, boolean isSuccess, String response) {
        // A caller that is not Requestable hears nothing, though the request still runs.
        if (caller instanceof Requestable) {
            ((Requestable) caller).OnResponse(url, isSuccess, response);
        }
    }
}
