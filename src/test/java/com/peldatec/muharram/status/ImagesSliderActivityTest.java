/*
 * Robolectric tests of ImagesSliderActivity, each opening it on the images of the Backend rule's
 * first Muharram page. They check paging, sharing and saving files, setting the wallpaper, the
 * answers to storage and internet permission requests, and how the ad banner reacts to
 * connectivity broadcasts. Request codes 7 and 12 are MarshMallowPermission's STORAGE_REQUEST and
 * INTERNET_REQUEST.
 */
package com.peldatec.muharram.status;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.peldatec.muharram.status.httprequest.RequestMaker;
import com.peldatec.muharram.status.models.Response;
import com.peldatec.muharram.status.utility.ImageDownloader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagesSliderActivityTest {

    /**
     * Starts the backend server before each test and stops it afterwards.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Robolectric's application, whose shadow grants permissions and records broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Glide is a singleton that would outlive this test's application. */
    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /** Opens the slider as the app would, on the images of the backend's first Muharram page. */
    private ImagesSliderActivity open(String intentExtra) throws Exception {
        // The caller fragment is attached to a set-up activity before the request goes out. Its
        // response stays null until a successful answer arrives, and that is what the wait polls
        // for.
        final Backend.CallerFragment caller = Backend.CallerFragment.attached();
        new RequestMaker().doGetImages(caller, "Muharram", 1);
        Wait.until(() -> caller.response != null);
        // getFinal is copied into an ArrayList, which is Serializable, so it fits putExtra.
        Response response = new Gson().fromJson(caller.response, Response.class);
        // The intent extra sets the mode: "Images" here, or the wallpaper label, which alone shows
        // the set-wallpaper button.
        Intent intent = new Intent(app, ImagesSliderActivity.class)
                .putExtra("list", new ArrayList<>(response.getFinal()))
                .putExtra("position", 0)
                .putExtra("intent", intentExtra);
        return Robolectric.buildActivity(ImagesSliderActivity.class, intent).setup().get();
    }

    private void grant(String... permissions) {
        // Granted permissions make checkSelfPermission pass, so no permission prompt is raised for
        // them.
        shadowOf(app).grantPermissions(permissions);
    }

    @Test
    public void pagesShowTheirImagesAndButtonsMoveBetweenThem() throws Exception {
        final ImagesSliderActivity activity = open("Images");
        final ViewPager pager = activity.findViewById(R.id.pagerfull);
        // Waits until the first page's image view has a drawable; its progress view must then be
        // hidden.
        Wait.until(() -> ((AppCompatImageView) pager.getChildAt(0).findViewById(R.id.imageview)).getDrawable() != null);
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.progress).getVisibility());
        // One page per image of the backend's first page, which makes four.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.btnsetwall).getVisibility());

        activity.findViewById(R.id.btnnext).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Two previous clicks from page 1 end on 0, so previous on the first page stays there.
        activity.findViewById(R.id.btnprevious).performClick();
        activity.findViewById(R.id.btnprevious).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void shareWritesJpegAndOpensChooserWithIt() throws Exception {
        // All three are granted, so neither internet nor storage is asked for.
        grant(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final ImagesSliderActivity activity = open("Images");
        activity.findViewById(R.id.btnshare).performClick();
        // Polls until the chooser has been started.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share goes through a content uri; the file itself is found in getExternalFilesDir
        // under the uri's last segment.
        assertEquals("content", stream.getScheme());
        File file = new File(activity.getExternalFilesDir(null), stream.getLastPathSegment());
        assertTrue(file.getName().endsWith(".jpeg"));
        // The size the provider gives for the uri equals the file's size, so the uri serves that
        // file.
        assertEquals(file.length(), activity.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
        assertTrue(file.length() > 0);
    }

    @Test
    public void saveWritesJpegUnderMuharramStatusAndTellsTheMediaScanner() throws Exception {
        grant(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final ImagesSliderActivity activity = open("Images");
        activity.findViewById(R.id.btnsave).performClick();
        Wait.until(() -> "Photo Saved".equals(ShadowToast.getTextOfLatestToast()));
        // The last broadcast must be the media-scanner request for the saved file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File file = new File(scan.getData().getPath());
        assertTrue(file.exists());
        // Saved files go to "Muharram Status" at the root of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Muharram Status"), file.getParentFile());
    }

    @Test
    public void setWallpaperShowsOnlyForWallpapersAndSetsIt() throws Exception {
        // Only internet is granted; setting the wallpaper still succeeds.
        grant(Manifest.permission.INTERNET);
        final ImagesSliderActivity activity = open(app.getString(R.string.lbl_wallpaper));
        View setWallpaper = activity.findViewById(R.id.btnsetwall);
        assertEquals(View.VISIBLE, setWallpaper.getVisibility());
        setWallpaper.performClick();
        Wait.until(() -> "Wallpaper Changed".equals(ShadowToast.getTextOfLatestToast()));
        // The shadow WallpaperManager keeps the bitmap set for the system wallpaper.
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void storageDenialOffersSettingsOnlyWhenItCannotBeAskedAgain() throws Exception {
        grant(Manifest.permission.INTERNET);
        ImagesSliderActivity activity = open("Images");
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // Rationale true means the user can still be asked. Both permissions are denied, and
        // isAskAgain is !true or !true, that is false, so no settings dialog appears.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.btnsave).performClick();
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric raises no permission prompt, so the denial is delivered by hand.
        activity.onRequestPermissionsResult(7, storage, denied);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Rationale false for both makes isAskAgain true, so the settings dialog is expected.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // After a share click the same denial is delivered again, now with rationale false.
        activity.findViewById(R.id.btnshare).performClick();
        activity.onRequestPermissionsResult(7, storage, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button starts the app details settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> true);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Skips any activities started earlier until it reaches the settings one.
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void internetDenialCanBeAskedAgainEndsSilently() throws Exception {
        // Nothing is granted here, so the share click asks for internet with code 12.
        ImagesSliderActivity activity = open("Images");
        // With rationale true the denial can be asked again, so isAskAgain is false and no
        // settings dialog follows.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.INTERNET, true);
        activity.findViewById(R.id.btnshare).performClick();
        assertEquals(12, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(12, new String[]{Manifest.permission.INTERNET}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Whatever dialog was shown last has also been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyUrlGivesNoFile() throws Exception {
        ImagesSliderActivity activity = open("Images");
        // get blocks until the task's result; an empty url yields null rather than a file.
        assertNull(new ImageDownloader(activity, "SAVE").execute("").get());
    }

    @Test
    public void bannerShowsOnlineHidesOfflineAndFollowsConnectivityChanges() throws Exception {
        ImagesSliderActivity activity = open("Images");
        Wait.until(() -> true);
        View banner = activity.findViewById(R.id.ad_view);
        // The device is online at the start, so the banner shows.
        assertEquals(View.VISIBLE, banner.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network Connectivity.isConnected gives false, and the CONNECTIVITY_ACTION
        // broadcast then leads to the banner being hidden.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Wait.until(() -> true);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
