/*
 * Downloads a file from a URL into the app's audio directory on a background thread and reports
 * the outcome through local broadcasts. doInBackground passes the URL and file name to download,
 * which streams the response to disk and calls publishProgress as bytes arrive. The framework
 * routes each progress value to onProgressUpdate and the final Boolean to onPostExecute, which
 * turn them into "download_progress", "download_complete" or "download_failed" intents. The
 * context given to the constructor is used only to reach LocalBroadcastManager.
 */
package com.drameria.badaronline.download;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.drameria.badaronline.util.AppStorage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask<String, Integer, Boolean> {

    private Context context;
    private String errorMessage, fileName;
    private File targetFile;

    public DownloadTask(Context context){
        this.context = context;
    }

    /**
     * Expects params[0] as the URL and params[1] as the target file name; with fewer than two
     * values it returns false without touching the network. On an I/O failure the streams are
     * closed and the target file is removed before false is returned.
     */
    protected Boolean download(String... params) {
        Boolean result = false;
        if ((params == null) || (params.length < 2)) {
            this.errorMessage = "Incomplete parameters";
        } else {
            String uri = params[0];
            this.fileName = params[1];
            this.targetFile = AppStorage.getAudioFile(this.fileName);
            InputStream input = null;
            OutputStream output = null;

            try {
                URL url = new URL(uri);
                URLConnection connection = url.openConnection();
                connection.connect();

                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(this.targetFile);

                byte data[] = new byte[512];
                long total = 0;
                int count;
                // Each read fills at most 512 bytes, and count is the number actually read, so
                // only that many bytes are written.
                while ((count = input.read(data)) != -1) {
                    // total is a long so total * 100 cannot overflow an int on large files; for
                    // example 1,024 of 4,096 bytes gives 25. getContentLength returns -1 when the
                    // length is unknown, and then no progress is published.
                    total += count;
                    // publishing the progress, when the server gives the length....
                    if (fileLength > 0) publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                result = true;
            } catch (MalformedURLException  ex) {
                // MalformedURLException is an IOException, so its catch must come first; when it
                // comes from new URL the output file has not been opened yet.
                this.errorMessage = "Invalid URL:";
            } catch (IOException ex) {
                this.errorMessage = "No internet connection";
                // A partial file would later count as downloaded, so it is removed.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException closeEx) {
                }
                this.targetFile.delete();
            }
        }

        return result;
    }

    /**
     * Runs on the UI thread through onPostExecute; only a successful result carries the file name,
     * under the "filename" extra.
     */
    protected void broadcastResult(Boolean result){
        Intent intent = new Intent();
        if(result) {
            intent.setAction("download_complete");
            intent.putExtra("filename", this.fileName);
        } else {
            intent.setAction("download_failed");
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    protected void broadcastProgress(Integer... values){
        Intent intent = new Intent();
        intent.setAction("download_progress");
        // Only the first value is sent; download publishes one value per call.
        intent.putExtra("progress_value", values[0]);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return download(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        broadcastResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        broadcastProgress(values);
    }
}
