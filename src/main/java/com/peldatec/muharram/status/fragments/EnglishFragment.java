/*
 * A fragment that shows one of two screens, chosen by comparing the static ShivaActivity.title
 * with string resources: a scrolling list of posts, or a fixed block of English text. For the
 * list, onCreateView starts a background load. The load takes posts from the database helper, or
 * falls back to a bundled JSON asset when the database returns none. It fills the shared postList,
 * and after it finishes, native ad views are inserted into that same list before it is handed to
 * the adapter. onDestroyView cancels the load and closes its dialog.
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

public class EnglishFragment extends Fragment {


    private ProgressBar pb_loader;
    private ShivaActivity shivaActivity;
    private MainActivity mainActivity;
    private RecyclerView recyclerView;
    /**
     * Typed as Object so that Post items and ad views can share one list; the background task
     * fills it in place, then addNativeAds inserts ads into it and passes it to the adapter.
     */
    private List<Object> postList = new ArrayList<>();
    private ProgressDialog progressDialog;
    private EventsListRecyclerViewAdapter eventsListRecyclerViewAdapter;
    /**
     * Handle on the running load, kept only so onDestroyView can cancel it.
     */
    private AsyncTask<String, Void, List<Object>> readData;

    private static final String TAG = "EnglishFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_images, container, false);
        pb_loader = root.findViewById(R.id.pb_loader);
        // SRC_IN keeps the spinner's shape and replaces its colour with the primary colour.
        pb_loader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        pb_loader.setVisibility(View.VISIBLE);
        // Only these two titles produce content; any other title leaves the spinner showing on an
        // otherwise empty layout.
        if (ShivaActivity.title.equals(getString(R.string.lbl_shivastatus))) {
            recyclerView = root.findViewById(R.id.list);
            recyclerView.setVisibility(View.VISIBLE);
            // The spinner is hidden at once because ReadData shows a progress dialog while
            // loading.
            pb_loader.setVisibility(View.GONE);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            readTypeFile();

        } else if (ShivaActivity.title.equals(getString(R.string.lbl_shivabout))) {
            pb_loader.setVisibility(View.GONE);
            CustomTextView txt_shivchalisa = root.findViewById(R.id.txt_shivchalisa);
            txt_shivchalisa.setVisibility(View.VISIBLE);
            String chalisa = "Muharram Islam Dhamuhrram is a major festival of people who believe in Islam. This month is very special and important. In the month of 680, a religion war was fought in the place called Karbala, which was between the grandson of Prophet Hazrat Muhammad and the son of Ujsfiyan (son of Maviyah son Abdushiya) of Yajid. The real victory in this religion war was that of Hazrat Imam Hussein. But apparently, the commander of the Yazid killed martyr Imam Hussein and all his 72 companions (family members). Including his six-month-old son Hazrat Ali Asghar. And from then on all the people of the world, not just Muslims, but also people of other communities, remembering this month, in memory of the martyrdom of Imam Hussein and his companions. On the night of Asher, i.e. 10 Muharram had an incident which has a significant place in the history of the world. This incident in Iraq-based Karbala is a real example of the fact that it is a reality. In this incident Hazrat Hussain of Nawas (grandfather) of Hazrat Muhammad (Sall.) Was martyred.\n" +
                    "\n" +
                    "The incidence of Karbala itself is of great illiteracy and condemnation. The elderly says that while remembering it, we should adopt the method of Hazrat Muhammad (sal). Whereas today the information of the poor is not equal to the common man. People are not aware of the ways of Allah's Apostle. In such a situation, there is a need to look at the things mentioned in Hazrat Muhammad (sallam) and to execute them properly.\n" +
                    "\n" +
                    "After Imam and his martyrdom, only one of his sons, Hazrat Imam Zainul Abedin, who was unable to participate in the war due to illness. There are Arabo Muslims named after their children in the name of Hazrat Hussein and their martyrs in the world. Imam Hussein's aulade which is called Sadat is spread all over the world. Who ran from imam janulabdin a.\n" +
                    "\n";
            txt_shivchalisa.setText(chalisa);
        }


        return root;
    }


    public void readTypeFile() {
        // The argument is an asset base name; doInBackground appends ".json" to it when it falls
        // back to the asset.
        readData = new ReadData().execute("muharram_english");
    }


    /**
     * Non-static inner class, so its callbacks read and write the fragment's fields directly.
     */
    private class ReadData extends AsyncTask<String, Void, List<Object>> {

        private static final String TAG = "ReadData";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e(TAG, "onPreExecute: ");
            // Built here on the UI thread; onPostExecute or onDestroyView dismisses it. Being
            // cancelable lets the user close it without stopping the task.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("");
            progressDialog.setMessage("Loading......");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected List<Object> doInBackground(String... params) {
            Log.e(TAG, "doInBackground() called with: params = [" + params + "]");
            try {
                AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper();
                List<Post> posts = appDatabaseHelper.selectEnglishStatus(getContext());
                // A null or empty database result both fall back to the asset, and both branches
                // return the same list. Database posts are used in their stored order, while asset
                // posts are reversed.
                if (posts == null) {
                    InputStream is = getContext().getAssets().open(params[0] + ".json");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    String json = new String(buffer, "UTF-8");
                    if (json != null) {
                        Data data = new Gson().fromJson(json, Data.class);
                        if (data != null) {
                            // If the asset holds no items, postList is left as it was and returned
                            // unchanged.
                            if (data.getData() != null && data.getData().size() > 0) {
                                Log.e(TAG, "startCreatingQuestions: size  " + data.getData().size());
                                postList.clear();
                                postList.addAll(data.getData());
                                Collections.reverse(postList);
                                Log.e(TAG, "startCreatingQuestions: question list size " + postList.size());
                            }
                        }
                    }
                    return postList;

                } else if (posts.size() == 0) {
                    InputStream is = getContext().getAssets().open(params[0] + ".json");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    String json = new String(buffer, "UTF-8");
                    if (json != null) {
                        Data data = new Gson().fromJson(json, Data.class);
                        if (data != null) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                Log.e(TAG, "startCreatingQuestions: size  " + data.getData().size());
                                postList.clear();
                                postList.addAll(data.getData());
                                Collections.reverse(postList);
                                Log.e(TAG, "startCreatingQuestions: question list size " + postList.size());
                            }
                        }
                    }
                    return postList;

                } else {
                    postList.clear();
                    postList.addAll(posts);
                    return postList;
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A missing or unreadable asset yields null. onPostExecute ignores its argument,
                // so the outcome depends only on the fragment's list.
                return null;
            }
        }


        @Override
        protected void onPostExecute(List<Object> postList) {
            super.onPostExecute(postList);
            // Normal completion closes the dialog here; after cancel(false) this method is not
            // run, and onDestroyView closes it instead.
            if (progressDialog != null & progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            pb_loader.setVisibility(View.GONE);
            // This reads the fragment's field, which is shadowed by the parameter. With no posts,
            // no adapter is ever set and the list stays blank.
            if (EnglishFragment.this.postList.size() > 0) {
                addNativeAds();
            }

        }
    }

    private void addNativeAds() {
        // Insert a native ad before every fifth entry
        for (int i = 0; i < postList.size(); i += 5) {
            final NativeExpressAdView adView = new NativeExpressAdView(getContext());
            // Fixed ad size in density-independent pixels; every ad uses the same unit id from
            // resources.
            adView.setAdSize(new AdSize(320, 132));
            adView.setAdUnitId(getString(R.string.native_page_1));
            AdRequest request = new AdRequest.Builder().build();
            // Each ad starts loading as soon as it is created, before the adapter or RecyclerView
            // exists.
            adView.loadAd(request);
            postList.add(i, adView);
        }

        Log.e(TAG, "addNativeAds: " + postList.get(0));
        // A new adapter is created on each load, so the adapter must be able to render both Post
        // objects and ad views.
        eventsListRecyclerViewAdapter = new EventsListRecyclerViewAdapter(getContext(), postList, R.color.color_1);
        recyclerView.setAdapter(eventsListRecyclerViewAdapter);
        // Stops the list from passing nested scroll events to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The load belongs to this view, and a new view starts its own. Cancelling it keeps its result
     * from reaching a detached fragment, and the dialog is closed while its window still exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(false) lets the background read finish but prevents onPostExecute from touching
        // views that no longer exist.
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
        // The reference is kept only when hosted by ShivaActivity; under any other host the field
        // stays null.
        if (context instanceof ShivaActivity) {
            shivaActivity = (ShivaActivity) context;
        } else if (context instanceof MainActivity) {

        }
    }
}
