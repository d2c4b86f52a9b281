package com.mopub.mraid;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.mopub.common.MoPubHttpUrlConnection;
import com.mopub.common.Preconditions;
import com.mopub.common.VisibleForTesting;
import com.mopub.common.util.ResponseHeader;
import com.mopub.common.util.Streams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Internal task that when executed will download and save an image into the external
 * Pictures directory and pass the result in the provided callback.
 */
@VisibleForTesting final class e extends AsyncTask<String, Void, Boolean> {

    private final Context a;
    private final f b;

    /**
     * Constructor that initializes the task with a given {@link Context} and
     * a {@link f} callback to interact with.
     * When the image is saved, the callback will be passed a value of
     * {@code true} if the image was saved successfully, {@code false} otherwise.
     *
     * @param context used for the media scanner connection.
     * @param listener callback for success and failure events.
     */
    public e(final Context context,
            final f listener) {
        // Application context, so the task, which may outlive its caller, keeps no activity alive.
        this.a = context.getApplicationContext();
        this.b = listener;
    }

    /**
     * Asynchronous method that saves image to gallery.
     *
     * @param url The url to the location of the image to save.
     * @return A boolean value representing the success/failure of the operation.
     */
    @Override protected final Boolean doInBackground(final String... url) {
        // No URL, or a null first URL, fails without any network access. Only url[0] is used.
        if (url == null || url.length == 0 || url[0] == null) {
            return false;
        }

        // Get directory and ensure it is created.
        final File directory = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // The mkdirs result is ignored. If the directory is still missing, opening the file throws
        // and the task returns false.
        directory.mkdirs();

        BufferedInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            final URI uri = URI.create(url[0]);
            final HttpURLConnection urlConnection =
                    MoPubHttpUrlConnection.getHttpUrlConnection(url[0]);

            inputStream = new BufferedInputStream(urlConnection.getInputStream());

            // A non-empty Location header supplies the name instead of the requested URI.
            final String location = urlConnection.getHeaderField(ResponseHeader.LOCATION.getKey());
            final String fileName = a(!TextUtils.isEmpty(location) ? URI.create(location) : uri,
                    urlConnection.getHeaderFields());

            final File imageFile = new File(directory, fileName);

            // An existing file with the same name is overwritten.
            outputStream = new FileOutputStream(imageFile);

            Streams.copyContent(inputStream, outputStream);

            // Let the media scanner pick up the saved file.
            final g scannerClient = new g(imageFile.toString(), (byte) 0);
            final MediaScannerConnection connection = new MediaScannerConnection(a, scannerClient);
            scannerClient.c = connection;
            // connect() returns at once. true means the file was written and a scan was requested,
            // not that the scan finished.
            connection.connect();
            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            // Close streams.
            Streams.closeStream(inputStream);
            Streams.closeStream(outputStream);
        }
    }

    /**
     * A callback method that handles the result returned from
     * {@link e#execute(Object[])}. If {@code result} is {@code true},
     * {@link f#onSuccess()} will be called from the
     * provided callback. Otherwise, {@link f#onFailure()} is
     * called.
     *
     * @param result A boolean value that indicates whether or not the image
     *               was saved.
     */
    @Override
    protected final void onPostExecute(final Boolean result) {
        // Runs on the main thread. A null result counts as failure.
        if (result != null && result) {
            b.onSuccess();
        } else {
            b.onFailure();
        }
    }

    /**
     * Build an appropriate file name given the media's URI and the HTTP headers.
     * @param uri
     * @param headerFields
     * @return The URI's file name, with the image type from the content type appended
     *         when it does not already end with it; {@code null} if the path or headers are missing.
     */
    private static String a(final URI uri, final Map<String, List<String>> headerFields) {
        // uri must not be null. A missing path or header map yields null.
        Preconditions.checkNotNull(uri);

        final String path = uri.getPath();
        if (path == null || headerFields == null) {
            return null;
        }

        // Build file name from URI filename + content type.
        String filename = new File(path).getName();
        // Only the first Content-Type value is read.
        final List<String> fileTypeList = headerFields.get("Content-Type");

        if (fileTypeList == null || fileTypeList.isEmpty() || fileTypeList.get(0) == null) {
            // No headers.
            return filename;
        }

        final String contentType = fileTypeList.get(0);
        // Example: path "/a/photo" with "image/png; charset=x" gives "photo.png". "photo.png"
        // stays unchanged, and a type without "image/" keeps the bare name.
        for (final String splitItem : contentType.split(";")) {
            if (splitItem.contains("image/")) {
                final String fileType = "." + splitItem.split("/")[1];
                if (!filename.endsWith(fileType)) {
                    filename += fileType;
                }
                // Only the first image part is used.
                break;
            }
        }
        return filename;
    }
}
