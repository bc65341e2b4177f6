/*
 * Builds one of two screens depending on the shared static ShivaActivity.title. For the status
 * label it loads posts off the main thread and shows them in a vertical list. For the about label
 * it shows a fixed text. The load runs from readTypeFile to ReadData, which prefers posts from
 * AppDatabaseHelper and falls back to a bundled JSON asset. It then reaches addNativeAds, which
 * mixes ad views into postList and only then attaches the adapter. The title must be set before
 * this view is created, and StatusFragment does that before making its pages.
 */
package com.peldatec.muharram.status.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.Gson;
import com.peldatec.muharram.status.MainActivity;
import com.peldatec.muharram.status.R;
import com.peldatec.muharram.status.ShivaActivity;
import com.peldatec.muharram.status.adapters.EventsListRecyclerViewAdapter;
import com.peldatec.muharram.status.database.AppDatabaseHelper;
import com.peldatec.muharram.status.models.Data;
import com.peldatec.muharram.status.models.Post;
import com.peldatec.muharram.status.views.CustomTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HindiFragment extends Fragment {
    private static final String TAG = "HindiFragment";
    /**
     * Holds Post objects and, after addNativeAds, NativeExpressAdView items, hence the Object
     * element type. The same instance is filled in doInBackground, read in onPostExecute and
     * handed to the adapter, so it is cleared before each refill rather than replaced.
     */
    private List<Object> postList = new ArrayList<>();
    private RecyclerView recyclerView;
    private EventsListRecyclerViewAdapter eventsListRecyclerViewAdapter;
    private ShivaActivity shivaActivity;
    private MainActivity mainActivity;
    private ProgressDialog progressDialog;
    private ProgressBar pb_loader;
    /**
     * Kept so onDestroyView can cancel the load. It stays null until readTypeFile runs, which
     * happens only on the status branch.
     */
    private AsyncTask<String, Void, List<Object>> readData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_images, container, false);
        pb_loader = v.findViewById(R.id.pb_loader);
        pb_loader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),
                R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // The loader stays visible only if the title matches neither label. Both branches below
        // hide it at once, and onPostExecute hides it again when loading ends.
        pb_loader.setVisibility(View.VISIBLE);
        // The branch depends on static state set elsewhere. recyclerView is assigned only here,
        // and addNativeAds relies on it; that holds because readTypeFile is called only from this
        // branch.
        if (ShivaActivity.title.equals(getString(R.string.lbl_shivastatus))) {
            recyclerView = v.findViewById(R.id.list);
            recyclerView.setVisibility(View.VISIBLE);
            // Uses the default vertical orientation, so items form one column.
            RecyclerView.LayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(gridLayoutManager);
            pb_loader.setVisibility(View.GONE);
            readTypeFile();
        } else if (ShivaActivity.title.equals(getString(R.string.lbl_shivabout))) {
            pb_loader.setVisibility(View.GONE);
            CustomTextView customTextView =  v.findViewById(R.id.txt_shivchalisa);
            customTextView.setVisibility(View.VISIBLE);
            // A fixed body text written as Unicode escapes, split into paragraphs by the newline
            // pairs that join the pieces. It is shown as it stands, with no loading step.
            String str = "\u092e\u0941\u0939\u0930\u094d\u0930\u092e \u0907\u0938\u094d\u0932\u093e\u092e \u0927\u092e\u0939\u0930\u094d\u0930\u092e \u0909\u0928 \u0932\u094b\u0917\u094b\u0902 \u0915\u093e \u090f\u0915 \u092c\u0921\u093c\u093e \u0924\u094d\u092f\u094b\u0939\u093e\u0930 \u0939\u0948, \u091c\u094b \u0907\u0938\u094d\u0932\u093e\u092e \u092e\u0947\u0902 \u0935\u093f\u0936\u094d\u0935\u093e\u0938 \u0915\u0930\u0924\u0947 \u0939\u0948\u0902\u0964 \u092f\u0939 \u092e\u0939\u0940\u0928\u0947 \u092c\u0939\u0941\u0924 \u0939\u0940 \u0916\u093e\u0938 \u0914\u0930 \u092e\u0939\u0924\u094d\u0935\u092a\u0942\u0930\u094d\u0923 \u0939\u0948\u0964 680 \u0915\u0947 \u092e\u0939\u0940\u0928\u0947 \u092e\u0947\u0902, \u090f\u0915 \u092f\u0941\u0926\u094d\u0927 \u092f\u0941\u0926\u094d\u0927, \u091c\u093f\u0938\u0947 \u0915\u0930\u094d\u092c\u0932\u093e \u0915\u0939\u093e \u091c\u093e\u0924\u093e \u0925\u093e, \u091c\u094b \u0915\u093f \u092a\u0948\u0917\u0902\u092c\u0930 \u0939\u091c\u093c\u0930\u0924 \u092e\u0941\u0939\u092e\u094d\u092e\u0926 \u0915\u0947 \u092a\u094b\u0924\u0947 \u0914\u0930 \u0909\u091c\u094d\u0938\u094d\u092b\u093c\u093f\u092f\u093e\u0928 (\u092e\u093e\u0935\u093f\u092f\u093e \u092c\u0947\u091f\u093e \u0905\u092c\u094d\u0926\u0941\u0936\u0940\u092f\u093e \u0915\u0947 \u092c\u0947\u091f\u0947) \u092f\u093e\u091c\u0940\u0926 \u0915\u0947 \u092a\u0941\u0924\u094d\u0930 \u0915\u0947 \u092c\u0940\u091a \u0925\u093e\u0964 \u0907\u0938 \u0927\u0930\u094d\u092e \u092f\u0941\u0926\u094d\u0927 \u092e\u0947\u0902 \u0935\u093e\u0938\u094d\u0924\u0935\u093f\u0915 \u091c\u0940\u0924 \u0939\u091c\u093c\u0930\u0924 \u0907\u092e\u093e\u092e \u0939\u0941\u0938\u0948\u0928 \u0915\u0940 \u0925\u0940 \u0932\u0947\u0915\u093f\u0928 \u091c\u093e\u0939\u093f\u0930\u093e \u0924\u094c\u0930 \u092a\u0930, \u092f\u091c\u0940\u0926 \u0915\u0947 \u0915\u092e\u093e\u0902\u0921\u0930 \u0928\u0947 \u0936\u0939\u0940\u0926 \u0907\u092e\u093e\u092e \u0939\u0941\u0938\u0948\u0928 \u0914\u0930 \u0909\u0938\u0915\u0947 \u0938\u092d\u0940 72 \u0938\u093e\u0925\u0940 (\u092a\u0930\u093f\u0935\u093e\u0930 \u0915\u0947 \u0938\u0926\u0938\u094d\u092f\u094b\u0902) \u0915\u094b \u092e\u093e\u0930 \u0921\u093e\u0932\u093e\u0964 \u0905\u092a\u0928\u0947 \u091b\u0939 \u092e\u0939\u0940\u0928\u0947 \u0915\u0947 \u092c\u0947\u091f\u0947 \u0939\u091c\u093c\u0930\u0924 \u0905\u0932\u0940 \u0905\u0938\u0917\u0930 \u0938\u0939\u093f\u0924 \u0914\u0930 \u0924\u092c \u0938\u0947 \u0907\u091c\u093c\u092e \u0939\u0941\u0938\u0948\u0928 \u0914\u0930 \u0909\u0938\u0915\u0947 \u0938\u093e\u0925\u0940 \u0936\u0939\u0940\u0926\u094b\u0902 \u0915\u0940 \u0938\u094d\u092e\u0943\u0924\u093f \u092e\u0947\u0902, \u0907\u0938 \u092e\u0939\u0940\u0928\u0947 \u0915\u094b \u092f\u093e\u0926 \u0915\u0930\u0924\u0947 \u0939\u0941\u090f \u0926\u0941\u0928\u093f\u092f\u093e \u0915\u0947 \u0938\u092d\u0940 \u0932\u094b\u0917\u094b\u0902 \u092a\u0930, \u0938\u093f\u0930\u094d\u092b \u092e\u0941\u0938\u094d\u0932\u093f\u092e \u0928\u0939\u0940\u0902 \u092c\u0932\u094d\u0915\u093f \u0905\u0928\u094d\u092f \u0938\u092e\u0941\u0926\u093e\u092f\u094b\u0902 \u0915\u0947 \u0932\u094b\u0917\u094b\u0902 \u0915\u094b \u092d\u0940 \u092f\u093e\u0926 \u0915\u093f\u092f\u093e\u0964 \u0906\u0936\u0947\u0930 \u0915\u0940 \u0930\u093e\u0924, \u092f\u093e\u0928\u0940 10 \u092e\u0941\u0939\u0930\u094d\u0930\u092e \u0915\u0940 \u090f\u0915 \u0918\u091f\u0928\u093e \u0925\u0940 \u091c\u093f\u0938\u0915\u0940 \u0926\u0941\u0928\u093f\u092f\u093e \u0915\u0947 \u0907\u0924\u093f\u0939\u093e\u0938 \u092e\u0947\u0902 \u092e\u0939\u0924\u094d\u0935\u092a\u0942\u0930\u094d\u0923 \u0938\u094d\u0925\u093e\u0928 \u0939\u0948\u0964 \u0907\u0930\u093e\u0915 \u0938\u094d\u0925\u093f\u0924 \u0915\u0930\u094d\u092c\u0932\u093e \u092e\u0947\u0902 \u092f\u0939 \u0918\u091f\u0928\u093e \u0907\u0938 \u0924\u0925\u094d\u092f \u0915\u093e \u090f\u0915 \u0935\u093e\u0938\u094d\u0924\u0935\u093f\u0915 \u0909\u0926\u093e\u0939\u0930\u0923 \u0939\u0948 \u0915\u093f \u092f\u0939 \u0935\u093e\u0938\u094d\u0924\u0935\u093f\u0915\u0924\u093e \u0939\u0948 \u0907\u0938 \u0918\u091f\u0928\u093e \u092e\u0947\u0902 \u0939\u091c\u093c\u0930\u0924 \u092e\u0941\u0939\u092e\u094d\u092e\u0926 (\u0928\u0930) \u0915\u0947 \u0928\u0935\u093e\u0938 (\u0926\u093e\u0926\u093e) \u0915\u0947 \u0939\u091c\u0930\u0924 \u0939\u0941\u0938\u0948\u0928 \u0936\u0939\u0940\u0926 \u0925\u0947\u0964\n" +
                    "\n" +
                    "\u0915\u0930\u094d\u092c\u0932\u093e \u0915\u0940 \u0918\u091f\u0928\u093e \u0905\u092a\u0928\u0947 \u0906\u092a \u092e\u0947\u0902 \u092c\u0921\u093c\u0940 \u0935\u093f\u092d\u0924\u094d\u0938 \u0914\u0930 \u0928\u093f\u0902\u0926\u0928\u0940\u092f \u0939\u0948\u0964 \u092c\u0941\u091c\u0941\u0930\u094d\u0917 \u0915\u0939\u0924\u0947 \u0939\u0948\u0902 \u0915\u093f \u0907\u0938\u0947 \u092f\u093e\u0926 \u0915\u0930\u0924\u0947 \u0939\u0941\u090f \u092d\u0940 \u0939\u092e\u0947\u0902 \u0939\u091c\u0930\u0924 \u092e\u0941\u0939\u092e\u094d\u092e\u0926 (\u0938\u0932\u094d\u0932.) \u0915\u093e \u0924\u0930\u0940\u0915\u093e \u0905\u092a\u0928\u093e\u0928\u093e \u091a\u093e\u0939\u093f\u090f\u0964 \u091c\u092c\u0915\u093f \u0906\u091c \u0906\u092e\u091c\u0928 \u0915\u094b \u0926\u0940\u0928 \u0915\u0940 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0928 \u0915\u0947 \u092c\u0930\u093e\u092c\u0930 \u0939\u0948\u0964 \u0905\u0932\u094d\u0932\u093e\u0939 \u0915\u0947 \u0930\u0938\u0942\u0932 \u0935\u093e\u0932\u0947 \u0924\u0930\u0940\u0915\u094b\u0902 \u0938\u0947 \u0932\u094b\u0917 \u0935\u093e\u0915\u093f\u092b \u0928\u0939\u0940\u0902 \u0939\u0948\u0902\u0964 \u0910\u0938\u0947 \u092e\u0947\u0902 \u091c\u0930\u0942\u0930\u0924 \u0939\u0948 \u0939\u091c\u0930\u0924 \u092e\u0941\u0939\u092e\u094d\u092e\u0926 (\u0938\u0932\u094d\u0932.) \u0915\u0940 \u092c\u0924\u093e\u0908 \u092c\u093e\u0924\u094b\u0902 \u092a\u0930 \u0917\u094c\u0930 \u0915\u0930\u0928\u0947 \u0914\u0930 \u0909\u0928 \u092a\u0930 \u0938\u0939\u0940 \u0922\u0902\u0917 \u0938\u0947 \u0905\u092e\u0932 \u0915\u0930\u0928\u0947 \u0915\u0940 \u091c\u0930\u0941\u0930\u0924 \u0939\u0948\u0964\n" +
                    "\n" +
                    "\u0907\u092e\u093e\u092e \u0914\u0930 \u0909\u0928\u0915\u0940 \u0936\u0939\u093e\u0926\u0924 \u0915\u0947 \u092c\u093e\u0926 \u0938\u093f\u0930\u094d\u092b \u0909\u0928\u0915\u0947 \u090f\u0915 \u092a\u0941\u0924\u094d\u0930 \u0939\u091c\u0930\u0924 \u0907\u092e\u093e\u092e \u091c\u0948\u093c\u0928\u0941\u0932\u0906\u092c\u0947\u0926\u0940\u0928, \u091c\u094b \u0915\u093f \u092c\u0940\u092e\u093e\u0930\u0940 \u0915\u0947 \u0915\u093e\u0930\u0923 \u092f\u0941\u0926\u094d\u0927 \u092e\u0947 \u092d\u093e\u0917 \u0928 \u0932\u0947 \u0938\u0915\u0947 \u0925\u0947 \u092c\u091a\u0947 | \u0926\u0941\u0928\u093f\u092f\u093e \u092e\u0947 \u0905\u092a\u0928\u0947 \u092c\u091a\u094d\u091a\u094b\u0902 \u0915\u093e \u0928\u093e\u092e \u0939\u091c\u093c\u0930\u0924 \u0939\u0941\u0938\u0948\u0928 \u0914\u0930 \u0909\u0928\u0915\u0947 \u0936\u0939\u0940\u0926 \u0938\u093e\u0925\u093f\u092f\u094b\u0902 \u0915\u0947 \u0928\u093e\u092e \u092a\u0930 \u0930\u0916\u0928\u0947 \u0935\u093e\u0932\u0947 \u0905\u0930\u092c\u094b \u092e\u0941\u0938\u0932\u092e\u093e\u0928 \u0939\u0948\u0902\u0964 \u0907\u092e\u093e\u092e \u0939\u0941\u0938\u0947\u0928 \u0915\u0940 \u0914\u0932\u093e\u0926\u0947 \u091c\u094b \u0938\u093e\u0926\u093e\u0924 \u0915\u0939\u0932\u093e\u0924\u0940 \u0939\u0948\u0902 \u0926\u0941\u0928\u093f\u092f\u093e\u092d\u0930 \u092e\u0947\u0902 \u092b\u0948\u0932\u0940 \u0939\u0941\u092f\u0940 \u0939\u0948\u0902\u0964 \u091c\u094b \u0907\u092e\u093e\u092e \u091c\u0947\u0928\u0941\u0932\u093e\u092c\u0947\u0926\u0940\u0928 \u0905\u0966 \u0938\u0947 \u091a\u0932\u0940\u0964\n" +
                    "\n";
            customTextView.setText(str);
        }
        return v;
    }

    /**
     * Starts the load with the asset base name; the file opened is that name plus .json. Each call
     * starts a new task, and only the latest one is kept in readData for cancelling.
     */
    public void readTypeFile() {
        readData = new ReadData().execute("muharram_hindi");
    }

    /**
     * onPreExecute shows a dialog on the main thread, and doInBackground fills postList off it.
     * onPostExecute then hides the loaders and hands postList on to addNativeAds.
     */
    private class ReadData extends AsyncTask<String, Void, List<Object>> {
        private static final String TAG = "ReadData";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e(TAG, "onPreExecute: ");
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("");
            progressDialog.setMessage("Loading......");
            // Back can close the dialog, but that does not cancel the task. onPostExecute still
            // runs and dismisses the dialog only if it is still showing.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected List<Object> doInBackground(String... params) {
            Log.e(TAG, "doInBackground() called with: params = [" + params + "]");
            String json;
            try {
                AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper();
                // There are three outcomes. A null result and an empty result both fall back to
                // the bundled asset, and a non-empty result is used directly.
                List<Post> dbPosts = appDatabaseHelper.selectHindiStatus(getContext());
                if (dbPosts == null) {
                    // Reads the whole asset into one buffer sized by available(), decodes it as
                    // UTF-8, and has Gson map it to Data.
                    InputStream is = getContext().getAssets().open(params[0] + ".json");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    //noinspection ResultOfMethodCallIgnored
                    is.read(buffer);
                    is.close();
                    json = new String(buffer, "UTF-8");
                    if (json != null) {
                        Data data = new Gson().fromJson(json, Data.class);
                        // A missing or empty data list leaves postList untouched, so whatever it
                        // already held is returned.
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            Log.e(TAG, "startCreatingQuestions: size  " + data.getData().size());
                            postList.clear();
                            postList.addAll(data.getData());
                            // Asset posts are reversed, so the last entry in the file is shown
                            // first. Database posts below keep the order they arrive in.
                            Collections.reverse(postList);
                            Log.e(TAG, "startCreatingQuestions: question list size " + postList.size());
                        }
                    }
                    return postList;
                } else {
                    // An empty table is treated like a missing one and falls back to the same
                    // asset read.
                    if (dbPosts.size() == 0) {
                        InputStream is = getContext().getAssets().open(params[0] + ".json");
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        //noinspection ResultOfMethodCallIgnored
                        is.read(buffer);
                        is.close();
                        json = new String(buffer, "UTF-8");
                        if (json != null) {
                            Data data = new Gson().fromJson(json, Data.class);
                            if (data != null && data.getData() != null && data.getData().size() > 0) {
                                Log.e(TAG, "startCreatingQuestions: size  " + data.getData().size());
                                postList.clear();
                                postList.addAll(data.getData());
                                Collections.reverse(postList);
                                Log.e(TAG, "startCreatingQuestions: question list size " + postList.size());
                            }
                        }
                        return postList;
                    } else {
                        // Database posts go in unreversed, in the order selectHindiStatus returns
                        // them.
                        postList.clear();
                        postList.addAll(dbPosts);
                        return postList;
                    }
                }


            } catch (IOException ex) {
                // Any IOException while opening or reading the asset ends the load with null.
                // onPostExecute ignores its argument and checks postList instead, so a list is
                // still shown if postList already held items.
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Object> objects) {
            super.onPostExecute(objects);
            if (progressDialog != null & progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            pb_loader.setVisibility(View.GONE);
            // An empty list skips addNativeAds, so no adapter is ever set and the list stays
            // blank.
            if (postList.size() > 0) {
                addNativeAds();
            }
        }
    }

    /**
     * Inserts an ad at every fifth index starting at 0, re-reading the growing size on each pass.
     * With 10 posts, the insert at 0 makes 11 items, the one at 5 makes 12 and the one at 10 makes
     * 13. Then 15 fails the check, leaving ads at 0, 5 and 10 with four posts between each pair.
     * The adapter is created here rather than in onCreateView, so the list has no adapter until
     * this runs.
     */
    private void addNativeAds() {
        for (int i = 0; i < postList.size(); i += 5) {
            NativeExpressAdView adView = new NativeExpressAdView(getContext());

            // Each ad gets a fixed 320 by 132 dp size and the same unit id, and starts loading
            // before it is inserted.
            adView.setAdSize(new AdSize(320, 132));
            adView.setAdUnitId(getString(R.string.native_page_1));
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);

            postList.add(i, adView);
        }
        // Logs the first item, which after the loop is the ad inserted at index 0.
        Log.e(TAG, "addNativeAds: " + (postList.get(0)));
        eventsListRecyclerViewAdapter = new EventsListRecyclerViewAdapter(getContext(), postList, R.color.color_1);
        recyclerView.setAdapter(eventsListRecyclerViewAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The load belongs to this view, and a new view starts its own. Cancelling it keeps its result
     * from reaching a detached fragment, and the dialog is closed while its window still exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (readData != null) {
            readData.cancel(false);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a typed reference to whichever of the two hosts this fragment attaches to. Any
        // other host leaves both fields null.
        if (context instanceof ShivaActivity) {
            shivaActivity = (ShivaActivity) context;
        } else if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }
}
