/*
 * Opens the system chooser to send plain text.
 */
package com.peldatec.muharram.status.utility;

import android.content.Context;
import android.content.Intent;

public class ShareUtility {
    /**
     * Shares the given message together with this application's store link.
     */
    public void shareApplicatioin(Context context, String msg) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_PACKAGE_NAME, context.getPackageName());
            // The text is msg, then SHARE_TEXT, then the package name, joined with no separator,
            // so msg needs its own trailing space.
            String sAux = msg + Constants.SHARE_TEXT;
            sAux = sAux + context.getPackageName();
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Any exception, such as having no app that can handle the intent, is swallowed, so a
            // failed share gives the user no feedback.
            context.startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }
}
