/*
 * Background task that downloads an image from a URL, decodes it to a Bitmap and writes it again
 * as a quality-100 JPEG. Where the file goes depends on type. "SHARE" uses the app's external
 * files directory, and "SAVE" uses a named folder at the root of external storage. doInBackground
 * returns the saved path, or null on any failure. onPostExecute runs on the main thread and passes
 * that result to OnImageDownloaded, but only when the context is an ImagesSliderActivity; any
 * other context gets nothing.
 */
package com.peldatec.muharram.status.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.peldatec.muharram.status.ImagesSliderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageDownloader extends AsyncTask<String, Void, String> {

    private static final String TAG = "ImageDownloader";
    private String type;
    private Context context;
  public   interface ImageDownloadable {
            void OnImageDownloaded(String path);
    }

    public ImageDownloader(Context context, String type  ) {
        this.context = context;
        this.type = type;
    }

    @Override
    protected String doInBackground(String... params) {
        // Stays null when the URL is null or empty, or when any step below throws.
        String filePath = null;
        Log.e(TAG, "doInBackground: ");
        try {
            if (params[0] != null && !params[0].equals("")) {
                URL imageURL = new URL(params[0]);


                InputStream inputStream = imageURL.openConnection().getInputStream();
                // decodeStream returns null for data it cannot decode; compress then throws, the
                // catch handles it and the task returns null.
                Bitmap pictureBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                String extStorageDirectory = null;

                // Any other type leaves the directory null, so the File below is built from the
                // bare file name alone. A null type throws and ends in the catch.
                if (type.equals("SHARE")) {
                    extStorageDirectory = context.getExternalFilesDir(null) + File.separator;
                } else if (type.equals("SAVE")) {
                    extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                    extStorageDirectory = extStorageDirectory + File.separator + Constants.DIRECTORY_NAME;
                    File file1 = new File(extStorageDirectory);
                    // mkdir returns false when the folder already exists, and its result is not
                    // used. If the folder is still missing, the FileOutputStream below throws and
                    // the result is null.
                    if (file1.mkdir()) {

                    }
                    extStorageDirectory = extStorageDirectory + File.separator ;
                }


                // The name comes from the clock, for example 1500000000000IMG_FD.jpeg, so two
                // saves in the same millisecond would target one file; the delete below clears the
                // older one.
                String f = System.currentTimeMillis() + "IMG_FD.jpeg";

                File file = new File(extStorageDirectory, f);

                if (file.exists())
                    file.delete();

                OutputStream outStream = new FileOutputStream(file);
                try {
                    pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                } finally {
                    outStream.close();
                }
                // The path is returned only when the file is confirmed to exist after writing.
                if (file.exists()) {
                    Log.e(TAG, "doInBackground: existed");
                    filePath = file.getPath();
                } else {
                    Log.e(TAG, "doInBackground: file not exists");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "doInBackground: exception");
            e.printStackTrace();
        }
        return filePath;
    }

    @Override
    protected void onPostExecute(String filePath) {
        super.onPostExecute(filePath);
        Log.e(TAG, "onPostExecute: " + filePath);
        if (context instanceof ImagesSliderActivity) {
            ((ImagesSliderActivity) context).OnImageDownloaded( filePath);
        }
    }
}
