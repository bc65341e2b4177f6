/*
 * Shared strings: the folder name used for saved images, and the share message that gets the
 * package name appended.
 */
package com.peldatec.muharram.status.utility;

public interface Constants {

    String DIRECTORY_NAME = "Muharram Status";

    String SHARE_TEXT =
            "Muharram Dp, Wallpapers, Status and " +
                    "gif android application " + "" +
                    "Download App here :- https://play.google.com/store/apps/details?id=";
}
