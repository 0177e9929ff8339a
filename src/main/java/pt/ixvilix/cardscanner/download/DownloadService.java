/*
 * Downloads a zip archive from a base URL plus a file name in a background job, writes it to the
 * app's save folder, unpacks it there and deletes the archive. onHandleWork reads the intent
 * extras into fields that every later step reads. startDownload fetches the stream and retries on
 * IOException, and downloadFile copies the bytes while updateProgressbar throttles progress
 * broadcasts and notification updates. unzip then extracts the files and calls checkFileAndStart
 * from its finally block to notify listeners. When the action contains Constants.PRICES, no
 * notification or progress is shown, and completion is reported through a preference flag and a
 * pricesFinished broadcast instead of START_APP.
 */
package pt.ixvilix.cardscanner.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ixravia.appbase.entity.NameValuePair;
import com.ixravia.appbase.helper.HttpHelper;
import com.ixravia.appbase.helper.PreferencesHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.helpers.AssetsLoader;

public class DownloadService extends JobIntentService {

    /**
     * Job id for enqueueWork and the id of the first notification posted in onHandleWork; later
     * progress updates post under id 0 instead.
     */
    public static final int JOB_ID = 1;

    /** A failed request is made at most this many times, a second apart. */
    private static final int DOWNLOAD_TRIES = 3;

    /**
     * Last progress snapshot built by updateProgressbar, replaced with a new object on every chunk
     * read.
     */
    private static Download download;

    private NotificationManager notificationManager;

    /**
     * Bytes read so far; reset to 0 at the start of downloadFile and of unzip.
     */
    private long total;
    /**
     * Number of the next one-second mark after which a progress update goes out; starting at 1
     * makes the first update come after one second.
     */
    private int timeCount;

    /**
     * File size in whole megabytes, truncated, used as the denominator in the notification text.
     */
    private int totalFileSize;

    private NotificationCompat.Builder notificationBuilder;

    private String baseUrl;
    private String downloadFileName;
    private String action;

    private long downloadFileSize;
    /**
     * Failed attempts so far, reset to 0 in onHandleWork before the first request.
     */
    private int downloadTries;

    private HttpHelper httpHelper = HttpHelper.getInstance();
    private AssetsLoader loaderHelper = AssetsLoader.getInstance();

    /**
     * The channel and the builder both use this id, and on API 26+ a notification is shown only on
     * a channel that exists.
     */
    private final String CHANNEL_ID = "bigar_channel";
    private final CharSequence channelName = "app_channel_name";

    /**
     * All work for this service goes through JOB_ID; the intent must carry base_url, fileName,
     * fileSize and action extras.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, DownloadService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel has no sound, so the repeated progress updates posted to it stay silent.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

                notificationChannel.setSound(null, null);

                notificationManager.createNotificationChannel(notificationChannel);
            }

            baseUrl = intent.getStringExtra("base_url");
            downloadFileName = intent.getStringExtra("fileName");
            downloadFileSize = intent.getLongExtra("fileSize", 0);
            // If the action extra is missing, the contains check below throws
            // NullPointerException, which the catch at the end turns into a toast.
            action = intent.getStringExtra("action");


            // In prices mode no builder is created, and every later use of notificationBuilder
            // sits behind this same check.
            if(!action.contains(Constants.PRICES)) {
                Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.mipmap.ic_launcher);


                notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_bigar_notification)
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setLargeIcon(icon)
                        .setContentTitle(getString(R.string.new_cards_available))
                        .setContentText(getString(R.string.downloading_new_database))
                        .setAutoCancel(true);

                notificationManager.notify(JOB_ID, notificationBuilder.build());
            }
            downloadTries = 0;
            startDownload();

        }catch (NullPointerException ex){
            // The job runs off the main thread, where no toast can be shown.
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(getApplicationContext(), getString(R.string.error_general), Toast.LENGTH_LONG).show());
        }
    }

    private void checkFileAndStart(){
        if(!action.contains(Constants.PRICES)){
            Intent intent = new Intent(Constants.START_APP);
            LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
        }else{
            PreferencesHelper.setPreferences(getApplicationContext(), "pricesUpdated", true);

            Intent intent = new Intent("pricesFinished");
            LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
        }
    }

    private void startDownload(){
        try {

            String fullUrl = baseUrl + downloadFileName;

            // The whole response stream goes to downloadFile, so an IOException from the request,
            // the copy or the extraction all land in the catch below.
            downloadFile(httpHelper.get(fullUrl, null, (NameValuePair[]) null).stream, downloadFileSize, downloadFileName);

        } catch (IOException e) {
            // An IOException starts the whole request again from the first byte, a second later,
            // up to DOWNLOAD_TRIES times. After that the splash is told to go on with the files
            // it has, which it checks itself.
            e.printStackTrace();
            // With DOWNLOAD_TRIES at 3, the first and second failures retry and the third stops;
            // each retry recurses and sleeps on the job's worker thread.
            if (++downloadTries < DOWNLOAD_TRIES) {
                SystemClock.sleep(1000);
                startDownload();
            } else if (!action.contains(Constants.PRICES)) {
                LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(new Intent(Constants.START_APP));
            }
        }
    }

    /**
     * Copies the stream to the save folder under fileName in 4096-byte chunks, reporting each
     * chunk to updateProgressbar before writing it, then unpacks the archive into that folder. An
     * exception anywhere skips the final delete, so the archive file is removed only after a full
     * run.
     */
    private void downloadFile(InputStream downloadInputStream, long fileSize, String fileName) throws IOException {

        int count;
        byte[] data = new byte[4096];
        InputStream input = new BufferedInputStream(downloadInputStream, 8192);
        String fileOutputPath = loaderHelper.getSaveFilePath(getApplicationContext()) + fileName;
        File outputFile = new File(fileOutputPath);
        OutputStream outputStream = new FileOutputStream(outputFile);
        try {
            total = 0;
            long startTime = System.currentTimeMillis();
            timeCount = 1;
            while ((count = input.read(data)) != -1) {
                updateProgressbar(count, fileSize, startTime);
                outputStream.write(data, 0, count);
            }
            // Completion is announced before extraction starts, so listeners see 100% while
            // unzipping is still running.
            onDownloadComplete();
            unzip(outputFile, new File(loaderHelper.getSaveFilePath(getApplicationContext())));
            outputStream.flush();
        } finally {
            outputStream.close();
            input.close();
        }
        outputFile.delete();
    }


    /**
     * Walks the entries in order, creates parent folders as needed and writes each file entry
     * through a buffer of about 1 MB. Because checkFileAndStart runs in the finally block,
     * listeners are notified whether or not extraction succeeds, and a thrown exception still
     * reaches the retry in startDownload.
     */
    private void  unzip(File zipFile, File targetDirectory) throws IOException {
        total = 0;
        timeCount = 1;
        ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[1067008];
            String targetPath = targetDirectory.getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                // reject entries that would be written outside the target directory
                String filePath = file.getCanonicalPath();
                // With target /data/x/, an entry ../y resolves to /data/y and fails startsWith,
                // while an entry that resolves to the target folder itself passes the second test.
                if (!filePath.startsWith(targetPath) && !(filePath + File.separator).equals(targetPath))
                    throw new IOException("Entry is outside of the target directory: " + ze.getName());
                File dir = ze.isDirectory() ? file : file.getParentFile();
                // A false result from mkdirs while no folder exists means the folder could not be
                // made.
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fout, buffer.length);
                try {
                    while ((count = zis.read(buffer, 0, buffer.length)) != -1) {
                        bufferedOutputStream.write(buffer, 0, count);
                    }
                } finally {
                    bufferedOutputStream.flush();
                    fout.flush();
                    bufferedOutputStream.close();
                    fout.close();
                }
            }
        } finally {
            zis.close();

            checkFileAndStart();
        }
    }

    /**
     * Adds the chunk to total and sends progress at most about once per elapsed second. For a
     * 5,242,880-byte file after 2,621,440 bytes, totalFileSize is 5, current is Math.round(2.5) =
     * 3 MB and progress is 262,144,000 / 5,242,880 = 50. When fileSize is 0, the long division
     * throws ArithmeticException, which is caught and ignored, so no progress is sent.
     */
    private void updateProgressbar(int count, long fileSize, long startTime){
        try {
            if (!action.contains(Constants.PRICES)) {
                total += count;
                totalFileSize = (int) (fileSize / (Math.pow(1024, 2)));
                double current = Math.round(total / (Math.pow(1024, 2)));
                int progress = (int) ((total * 100) / fileSize);
                long currentTime = System.currentTimeMillis() - startTime;

                download = new Download();
                download.setTotalFileSize(totalFileSize);

                // After a pause longer than a second, timeCount falls behind, so the next chunks
                // each send an update until it catches up.
                if (currentTime > (1000 * timeCount)) {
                    download.setCurrentFileSize((int) current);
                    download.setProgress(progress);
                    sendNotification(download);
                    timeCount++;
                }


            }
        }catch (ArithmeticException ex){

        }
    }

    /**
     * Broadcasts the snapshot within the app and then updates the progress notification under id
     * 0; it is reached only outside prices mode, where notificationBuilder exists.
     */
    private void sendNotification(Download download){
        sendIntent(download);

        notificationBuilder.setProgress(100, download.getProgress(), false);

        notificationBuilder.setContentText("Downloading new cards " +
                download.getCurrentFileSize()+"/"+totalFileSize +" MB");

        notificationManager.notify(0, notificationBuilder.build());
    }

    private void sendIntent(Download download){
        Intent intent = new Intent(Constants.MESSAGE_PROGRESS);
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
    }

    /**
     * Reports 100% and finishes the notification. cancelAll then removes every notification this
     * app has posted, including the one under JOB_ID, and any SecurityException from that call is
     * ignored.
     */
    private void onDownloadComplete(){
        if(!action.contains(Constants.PRICES)) {
            Download download = new Download();
            download.setProgress(100);
            sendIntent(download);

            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setContentText("File Downloaded");
            notificationManager.notify(0, notificationBuilder.build());
            try {
                notificationManager.cancelAll();
            } catch (SecurityException ex) {

            }
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        // The field is still null if onHandleWork has not run, so the cancel is skipped then.
        if(notificationManager != null)
            notificationManager.cancel(0);
    }
}
