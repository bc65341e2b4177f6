package com.peldatec.muharram.status.httprequest;

import android.support.v4.app.Fragment;

/**
 * A PostRequest whose answer goes to the fragment that asked when it implements
 * PostRequest.Requestable.
 */
public class PostRequestFragment extends PostRequest {

    public PostRequestFragment(Fragment fragment) {
        super(fragment.getActivity(), fragment);
    }
}
