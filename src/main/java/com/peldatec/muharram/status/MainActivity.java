/*
 * Starts the app on a StatusFragment that fills the window, and asks the backend for new statuses
 * each time the activity is created. A successful answer is parsed with Gson and written to the
 * Hindi and English tables.
 */
package com.peldatec.muharram.status;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.peldatec.muharram.status.database.AppDatabaseHelper;
import com.peldatec.muharram.status.fragments.StatusFragment;
import com.peldatec.muharram.status.httprequest.PostRequest;
import com.peldatec.muharram.status.httprequest.RequestMaker;
import com.peldatec.muharram.status.models.Datum;

public class MainActivity extends AppCompatActivity implements PostRequest.Requestable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no setContentView; the fragment goes straight into the window's content view.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new StatusFragment())
                .commit();
        new RequestMaker().doGetStausAdd(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu has one entry, so onOptionsItemSelected opens the about screen for any item
        // without checking which one it is.
        menu.add(R.string.lbl_shivabout);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, ShivaActivity.class)
                .putExtra(ShivaActivity.EXTRA_TITLE, getString(R.string.lbl_shivabout)));
        return true;
    }

    /**
     * Stores the fetched statuses, which the tabs list from their next load on. Ids already stored
     * are skipped by the primary key.
     */
    @Override
    public void OnResponse(String url, boolean isSuccess, String response) {
        // Failed answers and answers for any other url are ignored.
        if (!isSuccess || !RequestMaker.URL_ADD_STATUS.equals(url)) {
            return;
        }
        // Parses the answer into a Datum, whose English and Hindi lists may each be null.
        Datum datum = new Gson().fromJson(response, Datum.class);
        AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper();
        // A language absent from the answer leaves its table untouched.
        if (datum.getEnglish() != null) {
            appDatabaseHelper.insertEnglishListStatus(this, datum.getEnglish());
        }
        if (datum.getHindi() != null) {
            appDatabaseHelper.insertHindiListStatus(this, datum.getHindi());
        }
    }
}
