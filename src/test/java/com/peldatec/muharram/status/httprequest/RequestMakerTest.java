/*
 * Drives RequestMaker's four fetches and PostRequest's failure path against the HTTP answers that
 * the Backend rule sets up. The callers come from Backend and record the url, the response text
 * and, for Caller, a Boolean success flag. Because the answers arrive off the main thread, each
 * test waits through the answered helpers, which run the main looper until those fields are
 * filled, before it parses the response with Gson.
 */
package com.peldatec.muharram.status.httprequest;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;
import com.peldatec.muharram.status.Backend;
import com.peldatec.muharram.status.Wait;
import com.peldatec.muharram.status.models.Datum;
import com.peldatec.muharram.status.models.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestMakerTest {

    @Rule
    public final Backend backend = new Backend();

    private static Backend.Caller answered(final Backend.Caller caller) throws Exception {
        // isSuccess is a Boolean, and null means no answer yet. Wait.until fails with "timed out"
        // after about ten seconds.
        Wait.until(() -> caller.isSuccess != null);
        return caller;
    }

    private static String answered(final Backend.CallerFragment caller) throws Exception {
        // A fragment caller counts as answered once its url is set, and the helper returns the raw
        // response text.
        Wait.until(() -> caller.url != null);
        return caller.response;
    }

    @Test
    public void statusFetchAnswersTheContextWithEnglishAndHindiLists() throws Exception {
        Backend.Caller caller = new Backend.Caller();
        new RequestMaker().doGetStausAdd(caller);
        answered(caller);
        // Comparing the url with the RequestMaker constant shows which endpoint the call used.
        assertEquals(RequestMaker.URL_ADD_STATUS, caller.url);
        assertTrue(caller.isSuccess);
        Datum datum = new Gson().fromJson(caller.response, Datum.class);
        assertEquals("101", datum.getEnglish().get(0).getStatusId());
        assertEquals(3, datum.getHindi().size());
    }

    @Test
    public void songsAnswerTheContextWithItsOwnSongs() throws Exception {
        Backend.Caller caller = new Backend.Caller();
        new RequestMaker().doGetSongs(caller);
        answered(caller);
        assertEquals(RequestMaker.URL_GET_SONGS, caller.url);
        assertEquals(2, new Gson().fromJson(caller.response, JsonObject.class).getAsJsonArray("final").size());
    }

    @Test
    public void moreAppsAnswerTheFragmentWithTheOtherApps() throws Exception {
        // The fragment is made through attached(), which the fragment requests use as their
        // receiver.
        Backend.CallerFragment fragment = Backend.CallerFragment.attached();
        new RequestMaker().doGetMoreApps(fragment);
        JsonObject answer = new Gson().fromJson(answered(fragment), JsonObject.class);
        assertEquals(RequestMaker.URL_GET_MOREAPPS, fragment.url);
        assertEquals(2, answer.getAsJsonArray("final").size());
        // The more-apps list leaves out the app's own package.
        assertFalse(answer.toString().contains("\"com.peldatec.muharram.status\""));
    }

    @Test
    public void imagesAnswerTheFragmentWithThePageAskedForAndSurviveAParcel() throws Exception {
        Backend.CallerFragment fragment = Backend.CallerFragment.attached();
        // This asks for page 2 of the "Muharram" category. The whole category holds 5 images, and
        // the second page holds one image, the fifth one.
        new RequestMaker().doGetImages(fragment, "Muharram", 2);
        Response response = new Gson().fromJson(answered(fragment), Response.class);
        assertEquals(RequestMaker.URL_GET_IMAGES, fragment.url);
        assertEquals(5, response.getTotal());
        assertEquals(1, response.getFinal().size());
        assertTrue(response.getFinal().get(0).getScreenshot().endsWith("/muharram_5.png"));

        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        // Rewinding to 0 makes the read start where writing began. Without it, createFromParcel
        // would read from the end of the data.
        parcel.setDataPosition(0);
        Response copy = Response.CREATOR.createFromParcel(parcel);
        assertEquals(response.getFinal().get(0).getScreenshot(), copy.getFinal().get(0).getScreenshot());
        assertEquals(5, copy.getTotal());
        assertEquals(1, copy.getSuccess());
    }

    @Test
    public void aFailedRequestReachesTheCallerAsAFailure() throws Exception {
        Backend.Caller caller = new Backend.Caller();
        // A path the backend doesn't answer must still reach the caller, with isSuccess set to
        // false.
        new PostRequest(caller).sendRequest(RequestMaker.BASE_URL + "apps/missing.php", new RequestParams());
        assertFalse(answered(caller).isSuccess);
    }
}
