/*
 * Maps a Uri to a filesystem path. getPath first sorts document Uris by authority. External
 * storage documents become a path under the primary external storage directory, and downloads
 * documents become a row of the public downloads provider. Media documents become an image, video
 * or audio row chosen by id. Other content Uris are queried directly, and file Uris return their
 * own path. Every query goes through getDataColumn, which reads the _data column of the first row,
 * and any case that matches nothing returns null.
 */
package com.mivaro.mobile.overseasbuy.view.ptr;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file path behind a content Uri of a picked picture, including the document Uris of
 * the system picker (external storage, downloads and media documents).
 */
public class Utils {

    /** The file path for uri, or null when none can be found. */
    public static String getPath(final Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            // A document id has the form type:rest; for example primary:DCIM/a.jpg splits into
            // primary and DCIM/a.jpg, and only the first two parts are used below.
            final String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is mapped; an id naming another volume, or one with
                // nothing after the colon, gives null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // Here the whole document id must parse as a number; any other id makes
                    // Long.valueOf throw, and the method returns null.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // For media documents split[0] names the collection and split[1] is the row id, so
                // image:42 queries the images table with _id=42; any other type gives null.
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
            }
            return null;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A content Uri that is not a document Uri is asked for its _data column directly.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Queries uri for the single _data column and returns the first row's value, or null when
     * there is no cursor, no row, or the query throws; the finally block closes the cursor on
     * every path, including the return from inside the try.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = "_data";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] { column }, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
