/*
 * Builds the form parameters for each backend endpoint and hands them, with that endpoint's URL,
 * to a request object's sendRequest. Methods given a Context use PostRequest, and methods given a
 * Fragment use PostRequestFragment. The status, more-apps and songs calls send the same two
 * fields: device type "1" and the app's package name. Every endpoint URL is fixed when the class
 * loads, starting from BASE_URL.
 */
package com.peldatec.muharram.status.httprequest;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.loopj.android.http.RequestParams;

public class RequestMaker {
    private static final String TAG = "RequestMaker";
    /**
     * The "backend.url" system property is read only once, at class load, so setting it later
     * changes neither this value nor the URLs built from it. Each URL below is a plain
     * concatenation, so the base must end with a slash.
     */
    public static final String BASE_URL = System.getProperty("backend.url", "http://backend.example/dp_pic_2017/script/");
    public static final String URL_GET_MOREAPPS = BASE_URL + "apps/get_moreapps.php";
    public static final String URL_GET_IMAGES = BASE_URL + "all_image_common_pagination.php";
    public static final String URL_GET_SONGS = BASE_URL + "apps/get_music.php";
    public static final String URL_ADD_STATUS = BASE_URL + "apps/get_status.php";

    public RequestMaker() {

    }

    public void doGetStausAdd(Context context) {
        PostRequest request = new PostRequest(context);

        RequestParams rp = new RequestParams();
        rp.put("device_type", "1");
        rp.put("package_name", context.getPackageName());

        request.sendRequest(URL_ADD_STATUS, rp);
    }

    public void doGetMoreApps(Fragment fragment) {
        // The fragment must be attached to an activity here, because the package name is read
        // through getActivity().
        Context context = fragment.getActivity();
        PostRequestFragment request = new PostRequestFragment(fragment);

        RequestParams rp = new RequestParams();
        rp.put("device_type", "1");
        rp.put("package_name", context.getPackageName());

        request.sendRequest(URL_GET_MOREAPPS, rp);
    }

    public void doGetImages(Fragment fragment, String categoryname, int page) {
        Log.e(TAG, "doGetImages() called with: user = [" + categoryname + "]");

        PostRequestFragment request = new PostRequestFragment(fragment);

        RequestParams rp = new RequestParams();
        rp.put("name", categoryname);

        // The page number goes out as a decimal string under "count"; for example, page 3 is sent
        // as "3".
        rp.put("count", "" + page);

        request.sendRequest(URL_GET_IMAGES, rp);
    }

    public void doGetSongs(Context context) {
        PostRequest request = new PostRequest(context);

        RequestParams rp = new RequestParams();
        rp.put("device_type", "1");
        rp.put("package_name", context.getPackageName());

        request.sendRequest(URL_GET_SONGS, rp);
    }
}
