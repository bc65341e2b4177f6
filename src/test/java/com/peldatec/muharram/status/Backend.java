package com.peldatec.muharram.status;

import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.peldatec.muharram.status.httprequest.PostRequest;
import com.peldatec.muharram.status.httprequest.RequestMaker;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import backend.StandInBackend;

/**
 * Runs the stand-in backend at the app's backend.url for a test, and records what requests answer.
 */
public class Backend extends ExternalResource {

    private StandInBackend backend;

    @Override
    protected void before() throws Throwable {
        backend = new StandInBackend(URI.create(RequestMaker.BASE_URL).getPort());
        backend.start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Takes the backend away, so requests fail. */
    public void stop() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /** A context that asks for requests and keeps the last answer. */
    public static class Caller extends ContextWrapper implements PostRequest.Requestable {
        public String url;
        public Boolean isSuccess;
        public String response;

        public Caller() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void OnResponse(String url, boolean isSuccess, String response) {
            this.url = url;
            this.isSuccess = isSuccess;
            this.response = response;
        }
    }

    /** A fragment that asks for requests and keeps the last answer. */
    public static class CallerFragment extends Fragment implements PostRequest.Requestable {
        public String url;
        public String response;

        public static CallerFragment attached() {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CallerFragment fragment = new CallerFragment();
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "caller").commitNow();
            return fragment;
        }

        @Override
        public void OnResponse(String url, boolean isSuccess, String response) {
            this.url = url;
            this.response = isSuccess ? response : null;
        }
    }
}
