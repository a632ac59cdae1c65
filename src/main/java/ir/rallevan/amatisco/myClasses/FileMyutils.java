/*
 * Gives amatisco code a path for a picked Uri by handing straight to
 * PersianNumber.getPathFormatUri, and lets that method's IOException through.
 */
package ir.rallevan.amatisco.myClasses;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import ralsalin.pkhshzizi.myClasses.PersianNumber;

public class FileMyutils {

    /**
     * A picked file's path; see PersianNumber.getPathFormatUri.
     */
    public static String getPath(Context context, Uri uri) throws IOException {
        return PersianNumber.getPathFormatUri(context, uri);
    }
}
