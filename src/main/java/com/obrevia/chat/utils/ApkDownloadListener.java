package com.obrevia.chat.utils;

import android.app.Dialog;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import cn.trinea.android.common.OooO00o.OooO0O0_2;

import com.obrevia.chat.ui.app.ZimChatApplication;
import com.liulishuo.filedownloader.OooOOO;

import kotlin.OooO0O0.OooO0O0.OooO00o_2;

public final class ApkDownloadListener extends OooOOO {
    final AppCompatActivity activity;
    final ApkUpdater updater;

    ApkDownloadListener(AppCompatActivity activity, ApkUpdater updater) {
        this.activity = activity;
        this.updater = updater;
    }

    private static final void dismissAndInstall(ApkUpdater apkUpdater, AppCompatActivity activity) {
        OooO00o_2.OooO0OO(apkUpdater, "this$0");
        OooO00o_2.OooO0OO(activity, "$activity");
        Dialog progressDialog = apkUpdater.getProgressDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        ApkUpdater.installApkStatic(apkUpdater, activity);
    }

    private static final void dismissOnThrowable(ApkUpdater apkUpdater) {
        OooO00o_2.OooO0OO(apkUpdater, "this$0");
        Dialog progressDialog = apkUpdater.getProgressDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    private static final void updateProgress(int soFarBytes, int totalBytes, ApkUpdater apkUpdater) {
        OooO00o_2.OooO0OO(apkUpdater, "this$0");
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
        OooO00o_2.OooO0OO(apkUpdater, "this$0");
        Dialog progressDialog = apkUpdater.getProgressDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    private static final void showDialogUi(ApkUpdater apkUpdater) {
        OooO00o_2.OooO0OO(apkUpdater, "this$0");
        Dialog progressDialog = apkUpdater.getProgressDialog();
        if (progressDialog != null) {
            progressDialog.show();
        }

    }

    @Override
    protected void OooO0O0(com.liulishuo.filedownloader.OooO00o_2 task) {
        OooO00o_2.OooO0OO(task, "task");
        OooO0O0_2.OooO0OO(ZimChatApplication.getInstance(), "下载成功");
        AppCompatActivity currentActivity  = this.activity;
        currentActivity.runOnUiThread(() -> {
            dismissAndInstall(updater,currentActivity);
        });
    }

    @Override
    protected void OooO0Oo(com.liulishuo.filedownloader.OooO00o_2 task, Throwable e) {
        OooO00o_2.OooO0OO(task, "task");
        OooO00o_2.OooO0OO(e, "e");
        this.activity.runOnUiThread((() -> {
            dismissOnThrowable(updater);
        }));
        e.printStackTrace();
    }

    @Override
    protected void OooO0o(com.liulishuo.filedownloader.OooO00o_2 task, int soFarBytes, int totalBytes) {
        OooO00o_2.OooO0OO(task, "task");
        Log.d("updater", "warn + task");
    }

    @Override
    protected void OooO0oo(com.liulishuo.filedownloader.OooO00o_2 task, int soFarBytes, int totalBytes) {
        OooO00o_2.OooO0OO(task, "task");
        String tag = updater.getLogTag();
        Log.d(tag, "progress:" + soFarBytes / totalBytes + " ");
        this.activity.runOnUiThread(() -> updateProgress(soFarBytes, totalBytes, updater));
    }

    @Override
    protected void OooOO0(com.liulishuo.filedownloader.OooO00o_2 task) {
        this.activity.runOnUiThread((()->showDialogUi(updater)));
        super.OooOO0(task);
    }

    @Override
    protected void OooOO0O(com.liulishuo.filedownloader.OooO00o_2 task) {
        OooO00o_2.OooO0OO(task, "task");
        this.activity.runOnUiThread(() -> dismissOnFailed(updater));
        OooO0O0_2.OooO0OO(ZimChatApplication.getInstance(), "下载失败");
    }

    @Override
    protected void OooO(com.liulishuo.filedownloader.OooO00o_2 task, Throwable ex, int soFarBytes, int totalBytes) {
        OooO00o_2.OooO0OO(task, "task");
        OooO00o_2.OooO0OO(ex, "ex");
    }

    @Override
    protected void OooO00o(com.liulishuo.filedownloader.OooO00o_2 task) {
        OooO00o_2.OooO0OO(task, "task");
    }

    @Override
    protected void OooO0OO(com.liulishuo.filedownloader.OooO00o_2 task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        OooO00o_2.OooO0OO(task, "task");
        OooO00o_2.OooO0OO(etag, "etag");
    }

    @Override
    protected void OooO0oO(com.liulishuo.filedownloader.OooO00o_2 task, int soFarBytes, int totalBytes) {
        OooO00o_2.OooO0OO(task, "task");
    }
}
