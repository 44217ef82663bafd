package com.obrevia.chat.utils;

import android.app.Dialog;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import cn.trinea.android.common.OooO00o.OooO0O0_2;

import com.obrevia.chat.ui.app.ZimChatApplication;
import com.liulishuo.filedownloader.FileDownloadListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives download callbacks for one APK download task and turns them into progress-dialog
 * updates on the main thread, ending with installation through the shared ApkUpdater. Each
 * callback that touches views posts one of the static helpers with runOnUiThread, because the
 * downloader may call it from a worker thread. The helpers read the dialog and progress bar from
 * the updater, so ApkUpdater.showProgressDialog must have created them first; otherwise the null
 * checks make the UI steps do nothing. On completion the dialog is dismissed before the install
 * starts; error and warn only dismiss it.
 */
public final class ApkDownloadListener extends FileDownloadListener {
    /**
     * Used only to post work to the main thread and to start the install; the constructor is
     * package-private, so instances come from ApkUpdater.downloadApk in this package.
     */
    final AppCompatActivity activity;
    /**
     * Shared with the download's caller; it holds the dialog and progress bar that every callback
     * updates.
     */
    final ApkUpdater updater;

    ApkDownloadListener(AppCompatActivity activity, ApkUpdater updater) {
        this.activity = activity;
        this.updater = updater;
    }

    /**
     * Runs on the main thread after a completed download; the dismiss comes first, and then
     * installApkStatic either shows a toast if the file is missing or starts the installer and
     * finishes the activity.
     */
    private static final void dismissAndInstall(ApkUpdater apkUpdater, AppCompatActivity activity) {
        // Intrinsics.checkNotNullParameter throws a NullPointerException on null, so a null
        // argument fails here rather than later.
        Intrinsics.checkNotNullParameter(apkUpdater, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Dialog progressDialog = apkUpdater.getProgressDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        ApkUpdater.installApkStatic(apkUpdater, activity);
    }

    private static final void dismissOnThrowable(ApkUpdater apkUpdater) {
        Intrinsics.checkNotNullParameter(apkUpdater, "this$0");
        Dialog progressDialog = apkUpdater.getProgressDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Turns byte counts into a 0 to 100 percentage using float division, e.g. 512 of 2048 bytes
     * gives 25.0, which is cast down to 25 for the bar.
     */
    private static final void updateProgress(int soFarBytes, int totalBytes, ApkUpdater apkUpdater) {
        Intrinsics.checkNotNullParameter(apkUpdater, "this$0");
        float progress = (float) soFarBytes / (float) totalBytes * 100.0F;
        String tag = apkUpdater.getLogTag();
        Log.d(tag, "progress  soFarBytes:" + soFarBytes + " ");
        tag = apkUpdater.getLogTag();
        Log.d(tag, "progress  totalBytes:" + totalBytes + " ");
        ProgressBar bar = apkUpdater.getProgressBar();
        if (bar != null) {
            bar.setProgress((int) progress);
        }

    }

    private static final void dismissOnFailed(ApkUpdater apkUpdater) {
        Intrinsics.checkNotNullParameter(apkUpdater, "this$0");
        Dialog progressDialog = apkUpdater.getProgressDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    private static final void showDialogUi(ApkUpdater apkUpdater) {
        Intrinsics.checkNotNullParameter(apkUpdater, "this$0");
        Dialog progressDialog = apkUpdater.getProgressDialog();
        if (progressDialog != null) {
            progressDialog.show();
        }

    }

    @Override
    protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // The toast goes through the application context, so it does not depend on the activity
        // still being shown.
        OooO0O0_2.OooO0OO(ZimChatApplication.getInstance(), "下载成功");
        AppCompatActivity currentActivity  = this.activity;
        currentActivity.runOnUiThread(() -> {
            dismissAndInstall(updater,currentActivity);
        });
    }

    @Override
    protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(e, "e");
        // Only the dialog is dismissed on error; no install is tried and the stack trace goes to
        // the log.
        this.activity.runOnUiThread((() -> {
            dismissOnThrowable(updater);
        }));
        e.printStackTrace();
    }

    @Override
    protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Intrinsics.checkNotNullParameter(task, "task");
        Log.d("updater", "warn + task");
    }

    @Override
    protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Intrinsics.checkNotNullParameter(task, "task");
        String tag = updater.getLogTag();
        Log.d(tag, "progress:" + soFarBytes / totalBytes + " ");
        // soFarBytes and totalBytes are effectively final parameters, so the lambda can capture
        // them for the main-thread update.
        this.activity.runOnUiThread(() -> updateProgress(soFarBytes, totalBytes, updater));
    }

    @Override
    protected void started(com.liulishuo.filedownloader.BaseDownloadTask task) {
        // Shows the dialog that downloadApk already created; super.started keeps the base
        // listener's own handling.
        this.activity.runOnUiThread((()->showDialogUi(updater)));
        super.started(task);
    }

    @Override
    protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Handles a warn callback the same way as a failure: dismiss on the main thread and show
        // the failure toast.
        this.activity.runOnUiThread(() -> dismissOnFailed(updater));
        OooO0O0_2.OooO0OO(ZimChatApplication.getInstance(), "下载失败");
    }

    @Override
    protected void retry(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable ex, int soFarBytes, int totalBytes) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(ex, "ex");
    }

    @Override
    protected void blockComplete(com.liulishuo.filedownloader.BaseDownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
    }

    @Override
    protected void connected(com.liulishuo.filedownloader.BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(etag, "etag");
    }

    @Override
    protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Intrinsics.checkNotNullParameter(task, "task");
    }
}
