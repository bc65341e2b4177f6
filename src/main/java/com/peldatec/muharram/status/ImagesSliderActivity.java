/*
 * Runs a full-screen pager of images passed in through the launching Intent, with buttons to move
 * between pages, share, save, and set the current image as wallpaper. The image list and screen
 * label come from the Intent and sit in static fields, so the static page fragment can read the
 * list. Share, save and wallpaper each record their action in Call_for, open a progress dialog,
 * and ask for internet permission. onPermissionResult then either asks for storage permission
 * (share and save) or starts the wallpaper download. Downloads report back through
 * OnImageDownloaded or WallpaperDownloader.onPostExecute, which act on Call_for. Banner and
 * interstitial ads load on open, on some page changes, and after some actions.
 */
package com.peldatec.muharram.status;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.peldatec.muharram.status.models.Images;
import com.peldatec.muharram.status.utility.Connectivity;
import com.peldatec.muharram.status.utility.ConnectivityReceiver;
import com.peldatec.muharram.status.utility.ImageDownloader;
import com.peldatec.muharram.status.utility.MarshMallowPermission;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class ImagesSliderActivity extends BaseActivity implements ImageDownloader.ImageDownloadable, MarshMallowPermission.MarshPermissionable, ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener {

    private static final String TAG = "ImagesSliderActivity";
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Static so that PlaceholderFragment.newInstance, a static method, can read it; onCreate sets
     * it from the "list" extra before the adapter is created.
     */
    private static List<Images> listImages;
    /**
     * Screen label from the "intent" extra; onCreate compares it with the wallpaper label to
     * decide whether the set-wallpaper button is shown.
     */
    private static String intent;
    private Bitmap bitmap;
    /**
     * Index of the page on screen. Share, save and wallpaper read it to pick the image URL, and
     * the previous and next buttons step from it.
     */
    private int position = -1;
    private boolean isAdLoaded = false;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts page changes since the last interstitial request made from the pager.
     */
    private int count = 0;
    /**
     * Holds the pending action ("SHARE", "SAVE" or "WALLPAPER"). It is set before the permission
     * chain starts because the permission and download callbacks branch on it.
     */
    private String Call_for = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before the content view is set, so the title bar is
        // removed and the fullscreen flag applied before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Needs extras on the Intent, otherwise getExtras() returns null and this throws; a
        // missing "position" key falls back to page 0.
        int position = getIntent().getExtras().getInt("position", 0);
        // The list must be non-null, because the adapter's getCount and the next button call
        // size() on it.
        listImages = (List<Images>) getIntent().getSerializableExtra("list");
        intent = getIntent().getExtras().getString("intent");

        setContentView(R.layout.activity_imageslider);
        findViewById(R.id.btnshare).setOnClickListener(this);
        findViewById(R.id.btnsave).setOnClickListener(this);
        findViewById(R.id.btnback).setOnClickListener(this);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.pagerfull);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // The page listener is only added after this jump, so the starting page is not counted
        // toward the ad counter, and the field is set by hand below.
        mViewPager.setCurrentItem(position);
        this.position = position;

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("TAG", "onPageSelected() called with: position = [" + ImagesSliderActivity.this.position + "]");
                if (position > -1) {
                    ImagesSliderActivity.this.position = position;
                    // Show an interstitial every few page changes
                    if (count < 5) {
                        count++;
                    } else {
                        count = 0;
                        initializeAd();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        AppCompatButton appCompatButton = findViewById(R.id.btnsetwall);
        appCompatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Call_for = "WALLPAPER";
                startProgressDialog();
                // Only starts the permission flow; the download runs from onPermissionResult once
                // internet permission is granted.
                permissionForInternet(ImagesSliderActivity.this);
            }
        });

        // This is the only place the code makes the wallpaper button visible; it matches the
        // screen label case-insensitively.
        if (intent.equalsIgnoreCase(getString(R.string.lbl_wallpaper))) {
            appCompatButton.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btnprevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first page, so it never asks the pager for index -1.
                if (ImagesSliderActivity.this.position > 0) {
                    mViewPager.setCurrentItem(ImagesSliderActivity.this.position - 1);
                }
            }
        });
        findViewById(R.id.btnnext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ImagesSliderActivity.this.position <= listImages.size() - 1) {
                    mViewPager.setCurrentItem(ImagesSliderActivity.this.position + 1);
                }
            }
        });

        // A banner and an interstitial are requested on every open of the screen.
        loadBannerAd();
        initializeAd();
    }

    /**
     * Sends the banner request whether or not the device is online. When connected, the listener
     * reveals the banner once it loads; when offline, the banner is hidden. Called again on each
     * connectivity change.
     */
    protected void loadBannerAd() {

        Log.e(TAG, "loadBannerAd: ");
        final AdView mAdView = findViewById(R.id.ad_view);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest);

        if (Connectivity.isConnected(this)) {
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call replaces mInterstitialAd with a fresh ad and shows it as soon as it loads. As a
     * result, every caller (open, page changes, back, share, save and a successful wallpaper) can
     * lead to an interstitial on screen.
     */
    private void initializeAd() {
        Log.e(TAG, "initializeAd: ");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_1));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    isAdLoaded = true;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Registers on every resume so connectivity changes are delivered to this activity while
        // it is in front.
        Application.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.e(TAG, "onNetworkConnectionChanged() called with: isConnected = [" + isConnected + "]");
        // Rebuilds the banner, which hides it when offline or requests a new ad when back online.
        loadBannerAd();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the activity finishes and shows whenever its load
        // completes.
        initializeAd();
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPermissionResult(boolean isAllow, boolean isAskAgain, int permissionCode, String intent) {
        Log.e(TAG, "onPermissionResult() called with: isAllow = [" + isAllow + "], isAskAgain = [" + isAskAgain + "], permissionCode = [" + permissionCode + "], intent = [" + intent + "]");

        // The internet codes come first. Share and save then chain to the storage request, while
        // wallpaper downloads at once. Every denial, and any other code, dismisses the progress
        // dialog opened by the button.
        switch (permissionCode) {
            // storage permissions
            case MarshMallowPermission.STORAGE_GRANTED:
            // Storage results only act for SHARE and SAVE. Both go on to the same download, and
            // Call_for later decides what happens to the file.
            case MarshMallowPermission.STORAGE_REQUEST:
                if (isAllow) {
                    if (Call_for.equals("SHARE")) {
                        sharePhoto();
                    } else if (Call_for.equals("SAVE")) {
                        savePhoto();
                    }
                } else {
                    stopProgressDialog();
                    // The settings dialog appears only when isAskAgain is true; a plain denial
                    // just closes the progress dialog.
                    if (isAskAgain) {
                        if (Call_for.equals("SHARE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "share photo", "storage", "stroage"));
                        } else if (Call_for.equals("SAVE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "save photo", "storage", "stroage"));
                        }
                    }
                }
                break;
            // internet permissions
            case MarshMallowPermission.INTERNET_GRANTED:
            case MarshMallowPermission.INTERNET_REQUEST:
                if (isAllow) {
                    if (Call_for.equals("SHARE")) {
                        // Passes on this method's intent parameter, which hides the static field
                        // of the same name.
                        permissionForReadAndWrite(ImagesSliderActivity.this, intent);
                    } else if (Call_for.equals("SAVE")) {
                        permissionForReadAndWrite(ImagesSliderActivity.this, intent);
                    } else if (Call_for.equals("WALLPAPER")) {
                        // Uses the current page's screenshot URL and goes straight to the
                        // wallpaper download with no storage step.
                        String imgurl = listImages.get(position).getScreenshot();
                        new WallpaperDownloader(ImagesSliderActivity.this, Call_for).execute(imgurl);
                    }
                } else {
                    stopProgressDialog();

                    // As in the storage branch, the settings dialog only appears when isAskAgain
                    // is true.
                    if (isAskAgain) {
                        if (Call_for.equals("SHARE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "internet", "internet", "internet"));
                        } else if (Call_for.equals("SAVE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "internet", "internet", "internet"));
                        } else if (Call_for.equals("WALLPAPER")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "internet", "internet", "internet"));
                        }

                    }
                }
                break;
            default:
                stopProgressDialog();
                break;
        }
    }

    /**
     * savePhoto and sharePhoto both download the current image; they differ only in the Call_for
     * value passed along, which OnImageDownloaded reads.
     */
    private void savePhoto() {
        initializeAd();
        String imgurl = listImages.get(position).getScreenshot();
        new ImageDownloader(this, Call_for).execute(imgurl);

    }

    private void sharePhoto() {
        initializeAd();
        String imgurl = listImages.get(position).getScreenshot();
        new ImageDownloader(this, Call_for).execute(imgurl);
    }

    @Override
    public void onClick(View view) {
        Log.e(TAG, "onClick: ");
        switch (view.getId()) {

            // Call_for must be assigned before permissionForInternet, because the result callback
            // branches on it.
            case R.id.btnshare:
                Log.e(TAG, "onClick: " + position);
                Call_for = "SHARE";
                startProgressDialog();
                permissionForInternet(this);
                break;
            case R.id.btnsave:
                Log.e(TAG, "onClick: " + position);
                Call_for = "SAVE";
                startProgressDialog();
                permissionForInternet(this);
                break;
            // Goes through onBackPressed so the back button also requests an interstitial.
            case R.id.btnback:
                onBackPressed();
                break;
        }
    }

    @Override
    public void OnImageDownloaded(String filepath) {
        Log.e(TAG, "OnImageDownloaded: " + filepath);
        stopProgressDialog();
        if (filepath != null && new File(filepath).exists()) {
            if (Call_for.equals("SAVE")) {
                if (new File(filepath).exists()) {

                    // Asks the media scanner to index the new file so it appears in gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filepath))));
                    Toast.makeText(this, "Photo Saved", Toast.LENGTH_SHORT).show();
                }

            } else if (Call_for.equals("SHARE")) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // The authority is the package name plus ".fileprovider", which must match a
                // FileProvider declared with that authority, or getUriForFile throws.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filepath)));
                share.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
                share.putExtra(Intent.EXTRA_TEXT, "Muharram Dp, Wallpapers, Status and gif android application Download App here :- https://play.google.com/store/apps/details?id=" + getPackageName());
                share.setType("image/*");
                // Lets the app picked in the chooser read the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share image via"));
            }


        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // Reads the URL from the static list at the time the fragment is created, so
            // listImages must already be set; an index past the end throws.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Stored in the arguments so the fragment gets the URL back if the system recreates
            // it.
            args.putString("url", listImages.get(sectionNumber).getScreenshot());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main2, container, false);
            final String imagepath = getArguments().getString("url");
            final AppCompatImageView appCompatImageView = rootView.findViewById(R.id.imageview);
            final ProgressBar progressBar = rootView.findViewById(R.id.progress);
            // Tints the loading spinner with the primary colour.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            Log.e(TAG, "getView: " + imagepath);
            // Both listener methods hide the spinner. Returning false lets Glide carry on with its
            // normal handling, placing the image into the view or applying its failure handling.
            Glide.with(this).load(imagepath).listener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(appCompatImageView);

            return rootView;
        }
    }

    /**
     * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages are fragments whose count tracks the static image list; FragmentPagerAdapter keeps
         * the fragments it has created in the fragment manager.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Show total pages.
            return listImages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles.
            return null;
        }
    }

    /**
     * Downloads one image on a background thread and sets it as the system wallpaper on the main
     * thread. It is an inner class, so it reaches the activity's progress dialog and ad methods.
     */
    public class WallpaperDownloader extends AsyncTask<String, Void, Bitmap> {

        private static final String TAG = "ImageDownloader";
        private Context context;
        private String type;

        public WallpaperDownloader(Context ctx, String type) {
            this.context = ctx;
            this.type = type;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap result = null;
            Log.e(TAG, "doInBackground: ");
            try {
                // A null or empty URL skips the download and returns a null bitmap.
                if (urls[0] != null && !urls[0].equals("")) {
                    URL imageURL = new URL(urls[0]);
                    InputStream inputStream = imageURL.openConnection().getInputStream();
                    // decodeStream returns null when the data cannot be decoded as an image; that
                    // null flows to onPostExecute.
                    result = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "doInBackground: exception");
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Log.e(TAG, "onPostExecute: " + bitmap);

            // The dialog is dismissed before the null check, so a failed download still clears it.
            stopProgressDialog();
            // A null bitmap ends silently: no wallpaper change, no toast and no ad.
            if (bitmap != null) {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // If setBitmap throws IOException, the toast and the ad request are both
                    // skipped.
                    myWallpaperManager.setBitmap(bitmap);
                    initializeAd();
                    Toast.makeText(ImagesSliderActivity.this, "Wallpaper Changed", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
