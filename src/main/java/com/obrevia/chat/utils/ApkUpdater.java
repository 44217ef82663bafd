package com.obrevia.chat.utils;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.trinea.android.common.OooO00o.OooO0O0_2;

import com.bumptech.glide.Glide;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.app.ZimChatApplication;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Downloads an APK to a fixed path on external storage while showing a non-cancelable progress
 * dialog, then launches the system package installer on it. downloadApk builds the dialog, clears
 * any older file and hands an ApkDownloadListener to the FileDownloader task. That listener reads
 * the dialog, progress bar and log tag through this class's getters and calls installApkStatic
 * when the download completes. The install picks a content URI from FileProvider on Android 7.0
 * and later, and a file URI before that.
 */
public final class ApkUpdater {

    private final String logTag  = "updater";
    /**
     * A directory whose name ends in .apk; ensureApkDir creates it, and the APK file goes inside
     * it.
     */
    private  String apkDirPath = Intrinsics.stringPlus(Environment.getExternalStorageDirectory().getPath(), "/jytvikvivo_tai.apk");

    private  String apkFilePath = Intrinsics.stringPlus(apkDirPath, "/vivo_tai.apk");
    /**
     * Built once, when the object is constructed, from the path above, so every method reads and
     * deletes this same file.
     */
    private final File apkFile = new File(apkFilePath);
    /**
     * Both are set by showProgressDialog and stay null until it runs; the listener checks them for
     * null before use.
     */
    private ProgressBar progressBar;
    private Dialog progressDialog;

    /**
     * Starts the installer directly from the activity, with no check that some app can handle the
     * intent. The FileProvider authority string must match the provider in the app manifest, or
     * getUriForFile throws.
     */
    private final void installApkIntent(AppCompatActivity activity) {
        Uri uriForFile;
        uriForFile = FileProvider.getUriForFile(ZimChatApplication.getInstance(),
                "com.obrevia.chat.fileProvider",
                apkFile); //参数1、上下文，参数2、安全的唯一标识，参数3、创建的共享文件区域

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriForFile,
                "application/vnd.android.package-archive"); //安装包的类型
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //允许读取该Uri
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
        // The calling activity is closed once the installer has been launched.
        activity.finish();
    }

    /**
     * Static entry point used by ApkDownloadListener after a completed download.
     */
    public static final void installApkStatic(ApkUpdater apkUpdater, AppCompatActivity activity) {
        apkUpdater.installApk(activity);
    }

    private final void installApk(final AppCompatActivity activity) {
        if (!apkFile.exists()) {
            Toast.makeText(ZimChatApplication.getInstance(), "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (apkFile != null) {
            Uri uri = null;
            try {
                // From Android 7.0, a file URI passed to another app is rejected, so the file is
                // shared as a content URI with a read grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //兼容android7.0
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(ZimChatApplication.getInstance(),
                            "com.obrevia.chat.fileProvider", apkFile);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    //安卓8.0及以上且不能请求安装未知应用时，直接走installApkIntent(activity)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            && !ZimChatApplication.getInstance().getPackageManager()
                            .canRequestPackageInstalls()) {
                        installApkIntent(activity);
                        return;
                    }
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                List<ResolveInfo> resInfoList = ZimChatApplication.getInstance()
                        .getPackageManager()
                        .queryIntentActivities(intent, 0);
                // The install starts only if some activity resolves the intent; otherwise the
                // method returns silently. It is started from the application context, which is
                // why FLAG_ACTIVITY_NEW_TASK is set on both paths.
                if (resInfoList.size() > 0) {
                    ZimChatApplication.getInstance().startActivity(intent);
                    activity.finish();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the directory and any missing parents before the downloader writes into it.
     */
    public final void ensureApkDir() {
        File apkDir = new File(apkDirPath);
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
    }

    public final void downloadApk(String url, final AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The dialog is shown before the URL is checked, so an empty URL shows it briefly, then
        // dismisses it and shows the failure toast.
        showProgressDialog(activity);
        if ((url.length() == 0 ? 1 : 0) != 0) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            OooO0O0_2.OooO0OO(ZimChatApplication.getInstance(), "下载失败");
        } else {
            this.ensureApkDir();
            // Removes a file left by an earlier download so the new task writes a fresh copy.
            if (apkFile.exists()) {
                apkFile.delete();
            }

            com.liulishuo.filedownloader.BaseDownloadTask task = com.liulishuo.filedownloader.FileDownloader.getImpl().create(url);
            // false tells FileDownloader that the path names the target file and not a directory.
            task.setPath(apkFilePath, false);
            task.setListener(new ApkDownloadListener(activity, this));
            task.start();
        }
    }

    public final Dialog getProgressDialog() {
        return this.progressDialog;
    }

    public final String getLogTag() {
        return this.logTag;
    }

    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public final void showProgressDialog(AppCompatActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each call makes a new dialog and replaces the earlier reference, so the listener always
        // uses the latest one.
        this.progressDialog = new Dialog(context, R.style.DialogTheme);
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.layout_progressbar_keyuan, null);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.layout.layout_progressbar_keyuan, null)");
        this.progressBar = (ProgressBar)view.findViewById(R.id.progressbar);
        ImageView gifLoading = (ImageView)view.findViewById(R.id.gifLoading);
        Glide
                .with(context)
                .load(R.mipmap.loading).into(gifLoading);
        if (this.progressDialog != null) {
            Dialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.setContentView(view);
            }
        }

        Dialog currentDialog = this.progressDialog;
        if (currentDialog != null) {
            // Not cancelable, so the user cannot dismiss the dialog; only the listener callbacks
            // or an empty URL close it.
            currentDialog.setCancelable(false);
        }

        currentDialog = this.progressDialog;
        if (currentDialog != null) {
            currentDialog.show();
        }

    }
}
