/*
 * Downloads an update APK, reports progress and outcomes to a caller's Handler, checks signatures
 * against a fixed hex string and launches the system installer. downloadApk picks a save location
 * by API level, then downloadFile starts an xUtils GET through HttpClient whose callbacks post
 * EventConstants codes or raw progress messages to that Handler. All state is static and shared
 * between calls: the downloading and started flags, a cached NotificationManager that is reset to
 * null after errors and on completion, and one NotificationBuilder reused across progress updates.
 */
package app.shop;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.android.vmalldata.constant.EventConstants;
import com.android.vmalldata.utils.ToastUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.huawei.secure.android.common.detect.SD;
import com.jallevio.login.R;

import java.io.File;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public final class UpdateDownloader
{
    /**
     * Reset to null after errors, on success and in cancelNotification; showProgress and
     * cancelNotification fetch it again when it is null.
     */
    public static NotificationManager notificationManager;
    /**
     * Set when a download begins and on each start or progress callback; only onSuccess or
     * setDownloading clear it.
     */
    private static boolean downloading = false;
    /**
     * Changed only by callers through setStarted; nothing in this class reads it.
     */
    private static boolean started = false;
    /**
     * Built on the first progress update and then changed in place, so later updates keep the same
     * icon and notification.
     */
    private static NotificationHelper.NotificationBuilder notificationBuilder;

    public static void setStarted(boolean paramBoolean)
    {
        started = paramBoolean;
    }

    public static boolean isStarted()
    {
        return started;
    }

    public static void downloadApk(Context paramContext, String url, Handler paramHandler)
    {
        // A null or empty url returns at once, with no flag change and no message.
        if (TextUtils.isEmpty(url))
        {
            return;
        }

        // Set before the network check, so it stays true even when the method returns early for
        // lack of a connection.
        downloading = true;
        notificationManager = (NotificationManager)paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!BaseUtils.isConnectionAvailable(paramContext))
        {
            // Without a connection the handler gets FAIL_TO_CONNECT_NET and the cached manager is
            // dropped.
            paramHandler.sendEmptyMessage(EventConstants.FAIL_TO_CONNECT_NET);
            notificationManager = null;
            return;
        }
        try
        {
            // From API 24 the APK goes to files/files inside app-private storage and is shared
            // with the installer through FileProvider; older levels need mounted external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                File fileDir = new File(paramContext.getFilesDir(), "files");
                if (!fileDir.exists())
                {
                    // mkdirs may return false; the result is only logged and the download still
                    // starts.
                    boolean isMkdir = fileDir.mkdirs();
                    AppLog.Companion.debug("DownLoadApkService", "getFileFromServer:" + isMkdir);
                }
                downloadFile(paramContext, url, paramHandler, new File(fileDir, "vmallupdate.apk"));
                return;
            }
            if ("mounted".equals(Environment.getExternalStorageState()))
            {
                downloadFile(paramContext, url, paramHandler, new File(Environment.getExternalStorageDirectory(), "vmallupdate.apk"));
                return;
            }
            // Below API 24 with no mounted external storage there is nowhere to save, so DISK_FULL
            // is reported.
            paramHandler.sendEmptyMessage(EventConstants.DISK_FULL);
            return;
        }
        catch (Exception localException)
        {
            // Any exception while choosing the path or starting the request is reported as
            // DOWN_ERROR.
            paramHandler.sendEmptyMessage(EventConstants.DOWN_ERROR);
            notificationManager = null;
            AppLog.getInstance().error("DownLoadApkService", "error from downLoadApk() \uff1a");
        }
    }

    /**
     * paramInt1 is the total and paramInt2 the amount done, in the same unit; integer math gives
     * the percentage, so 3 of 10 yields 30 and the text reads the downloading string followed by
     * 30%.
     */
    public static void showProgress(Context paramContext, int paramInt1, int paramInt2)
    {
        if (notificationManager == null)
        {
            notificationManager = (NotificationManager)paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        try
        {
            // A total of 0 throws ArithmeticException, which the catch below logs while dropping
            // the cached manager.
            int j = paramInt2 * 100 / paramInt1;
            String str1 = paramContext.getResources().getString(R.string.downloading) + j + "%";
            String str2 = paramContext.getResources().getString(R.string.up_grade);
            if(notificationBuilder == null){
                notificationBuilder = new NotificationHelper.NotificationBuilder(paramContext)
                        .setSmallIcon(com.dorbebex.global.R.drawable.ic_launcher)
                        .setProgress(paramInt1,paramInt2,false)
                        .setContentTitle(str2)
                        .setContentText(str1);
            }else{
                notificationBuilder.setProgress(paramInt1,paramInt2,false).setContentTitle(str2).setContentText(str1);
            }
            // Always posts under id 76, the id cancelNotification removes, so each update replaces
            // the previous one.
            notificationManager.notify(76, notificationBuilder.build());
            return;

        }
        catch (Exception localException)
        {
            AppLog.getInstance().error("DownLoadApkService", "exception");
            notificationManager = null;
        }

    }

    public static void cancelNotification(Context context)
    {
        if(notificationManager == null)
        {
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Removes the notification posted by showProgress, then drops the manager so the next
        // caller fetches it again.
        notificationManager.cancel(76);
        notificationManager=null;
    }

    /**
     * Deletes the APK from the same location downloadApk uses for this API level; a missing
     * folder, missing file or unmounted storage leaves nothing to do.
     */
    public static void deleteApk(Context paramContext)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            File localObject1 = new File(paramContext.getFilesDir(), "files");
            if (!localObject1.exists())
            {
                return;
            }
            File file = new File(localObject1, "vmallupdate.apk");
            if (file.exists())
            {
                boolean flag = file.delete();
                AppLog.getInstance().info("DownLoadApkService", "file.delete:" + flag);
            }
        }
        else if ("mounted".equals(Environment.getExternalStorageState()))
        {
            File localObject2 = new File(Environment.getExternalStorageDirectory(), "vmallupdate.apk");
            if (localObject2.exists())
            {
                boolean flag = localObject2.delete();
                AppLog.getInstance().info("DownLoadApkService", "file.delete:" + flag);
            }
        }
    }

    /**
     * Saves to paramFile with cookies off and a Referer header from BaseUtils.getCallerClazzName;
     * the callbacks run the signature check and installer launch and post messages to
     * paramHandler.
     */
    private static void downloadFile(Context paramContext, String paramString, Handler paramHandler, File paramFile)
    {
        RequestParams localRequestParams = new RequestParams(paramString);
        // With auto resume on, xUtils can continue a partial file at the same path instead of
        // starting over.
        localRequestParams.setAutoResume(true);
        localRequestParams.setCancelFast(true);
        localRequestParams.setSaveFilePath(paramFile.getPath());
        localRequestParams.setUseCookie(false);
        localRequestParams.addHeader("Referer", BaseUtils.getCallerClazzName("DownLoadApkService"));
        HttpClient.get(localRequestParams, new Callback.ProgressCallback<File>()
        {
            @Override
            public final void onSuccess(File paramAnonymousFile)
            {
                AppLog.getInstance().info("DownLoadApkService", "[loadUpdateApk] onSuccess");
                UpdateDownloader.downloading = false;

                if (paramAnonymousFile != null)
                {
                    String filePath = paramAnonymousFile.getPath();

                    boolean flag = false;
                    // Checks the downloaded file, not the installed app: signature bytes are read
                    // from the APK, hex-encoded and compared with the fixed string after
                    // upper-casing.
                    if ((!TextUtils.isEmpty(paramContext.getPackageName())) && (!TextUtils.isEmpty(filePath)) && (!TextUtils.isEmpty("3322BA371E686C8D7BCC6098117794FD2C4F7D380E928AEAEB36D6F2A62996CA")))
                    {
                        String packageName = paramContext.getPackageName();
                        byte[] byte1 = SignatureUtils.getSignatureFromApk(paramContext, filePath);
                        String str = "";
                        // A null or empty signature leaves str empty, which never matches, so flag
                        // stays false.
                        if ((byte1 != null) && (byte1.length > 0))
                        {
                            str = SignatureUtils.bytesToHex(byte1);
                        }
                        // Upper-casing with Locale.ENGLISH makes the match independent of the hex
                        // case bytesToHex produces and of the device locale.
                        if ((!TextUtils.isEmpty(packageName)) && (!TextUtils.isEmpty(str)) && ("3322BA371E686C8D7BCC6098117794FD2C4F7D380E928AEAEB36D6F2A62996CA".equals(str.toUpperCase(Locale.ENGLISH))))
                        {
                            flag = true;
                        }
                    }

                    // Install only when the APK signature matches and the SD check passes
                    boolean failed = (!flag) || (SD.irpj());
                    if (failed)
                    {
                        // On a failed check the user only sees this toast; the installer is not
                        // started and the file stays on disk.
                        ToastUtils.getInstance().showShortToast(paramContext, paramContext.getString(R.string.preinstall_app_failed));
                    }
                    if (!failed)
                    {
                        Intent localIntent = new Intent(Intent.ACTION_VIEW);
                        // FLAG_ACTIVITY_NEW_TASK is needed because paramContext may not be an
                        // Activity.
                        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri localUri;
                        // From API 24 a file Uri handed to another app is rejected, so a
                        // FileProvider content Uri with read permission is used instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            localUri = FileProvider.getUriForFile(paramContext, "com.huawei.global.apkupdate.fileprovider", paramAnonymousFile);
                            localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        else
                        {
                            localUri = Uri.fromFile(paramAnonymousFile);
                        }
                        localIntent.setDataAndType(localUri, "application/vnd.android.package-archive");
                        try
                        {
                            // A missing installer activity is only logged; the user gets no
                            // message.
                            paramContext.startActivity(localIntent);
                        }
                        catch (ActivityNotFoundException localActivityNotFoundException)
                        {
                            AppLog.Companion.debug("DownLoadApkService", "ActivityNotFoundException");
                        }
                    }
                }
                else
                {
                    // A null file is reported with APK_NOT_EXISTS.
                    paramHandler.sendEmptyMessage(EventConstants.APK_NOT_EXISTS);
                }
                // Runs on every success path, so CLEAR_DOWNLOAD_NOTIFY always clears the progress
                // notification, even after a failed check.
                UpdateDownloader.notificationManager = null;
                paramHandler.sendEmptyMessage(EventConstants.CLEAR_DOWNLOAD_NOTIFY);
            }

            @Override
            public final void onError(Throwable paramAnonymousThrowable, boolean paramAnonymousBoolean)
            {
                AppLog.getInstance().error("DownLoadApkService", "[loadUpdateApk] onError");
                // Errors drop the cached manager and report DOWN_ERROR; the downloading flag is
                // left as it was.
                UpdateDownloader.notificationManager = null;
                paramHandler.sendEmptyMessage(EventConstants.DOWN_ERROR);
                AppLog.getInstance().error("DownLoadApkService", "loadUpdateApk error:");
            }

            @Override
            public final void onFinished()
            {
                // Only logs; no state is reset here.
                AppLog.getInstance().info("DownLoadApkService", "[loadUpdateApk] onFinished");
            }

            @Override
            public final void onCancelled(Callback.CancelledException paramAnonymousCancelledException)
            {
                // Cancellation only logs: no handler message is sent and the progress notification
                // is not cleared here.
                AppLog.getInstance().error("DownLoadApkService", "[loadUpdateApk] download apk---cancelled");
            }

            @Override
            public final void onWaiting()
            {
                AppLog.getInstance().info("DownLoadApkService", "[loadUpdateApk] onWaiting");
            }

            @Override
            public final void onStarted()
            {
                AppLog.getInstance().info("DownLoadApkService", "[loadUpdateApk] onStarted");
                UpdateDownloader.downloading = true;
            }

            @Override
            public final void onLoading(long paramAnonymousLong1, long paramAnonymousLong2, boolean paramAnonymousBoolean)
            {
                // The first long is the total and the second the current byte count.
                AppLog.getInstance().info("DownLoadApkService", "[loadUpdateApk] onLoading current=" + paramAnonymousLong2);
                UpdateDownloader.downloading = true;
                Message localMessage = new Message();
                localMessage.what = 76;
                // Both sizes are sent in whole MiB, so 52,428,800 bytes becomes 50 and anything
                // under 1 MiB arrives as 0.
                localMessage.arg1 = ((int)(paramAnonymousLong1 / 1048576L));
                localMessage.arg2 = ((int)(paramAnonymousLong2 / 1048576L));
                paramHandler.sendMessage(localMessage);
            }
        });
    }

    public static boolean isDownloading()
    {
        return downloading;
    }

    /**
     * The only way to clear the flag after onError or a cancellation, since those callbacks leave
     * it set.
     */
    public static void setDownloading(boolean paramBoolean)
    {
        downloading = paramBoolean;
    }

    /**
     * Returns true when the installed app fails the signature check.
     */
    public static boolean verifyInstalledApp(Context paramContext)
    {
        String packageName = paramContext.getPackageName();
        boolean flag = false;
        boolean equals;
        // The constant is a non-empty literal, so only an empty package name reaches the else
        // branch.
        if ((!TextUtils.isEmpty(packageName)) && (!TextUtils.isEmpty("3322BA371E686C8D7BCC6098117794FD2C4F7D380E928AEAEB36D6F2A62996CA")))
        {
            // Reads the installed package's signature, unlike onSuccess which reads it from the
            // APK file, and compares without upper-casing, so it only matches when bytesToHex
            // yields upper-case hex.
            byte[] signature = SignatureUtils.getSignature(paramContext, packageName);
            String signatrue = "";
            if ((signature != null) && (signature.length > 0))
            {
                signatrue = SignatureUtils.bytesToHex(signature);
            }
            equals = "3322BA371E686C8D7BCC6098117794FD2C4F7D380E928AEAEB36D6F2A62996CA".equals(signatrue);
        }
        else
        {
            equals = false;
        }

        // An unmatched signature or a true result from SD.irpj() both count as failure and show
        // the toast.
        if ((!equals) || (SD.irpj()))
        {
            flag = true;
        }
        if (flag)
        {
            ToastUtils.getInstance().showShortToast(paramContext, paramContext.getString(R.string.installed_app_failed));
        }
        return flag;
    }
}
