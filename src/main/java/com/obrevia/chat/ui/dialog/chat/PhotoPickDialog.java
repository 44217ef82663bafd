/*
 * Builder collects three optional listeners plus the cancelable and multi-select flags, and
 * build() passes it to a new sheet. The constructor applies cancelable and installs a dismiss hook
 * at once. onCreate anchors the window to the bottom at full width and wires the three buttons;
 * camera and album first call closeAfterPick, then their listener.
 */
package com.obrevia.chat.ui.dialog.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obrevia.chat.R;

/**
 * A bottom sheet offering camera, album and cancel. A pick runs its listener and, unless
 * multi-select is on, closes the sheet; every close runs the dismiss listener.
 */
public class PhotoPickDialog extends Dialog {

    private final Builder builder;

    private PhotoPickDialog(Builder builder) {
        // Uses the my_dialog theme, unlike the list sheets here, which use DialogTheme.
        super(builder.context, R.style.my_dialog);
        this.builder = builder;
        setCancelable(builder.cancelable);
        // Installed in the constructor, so it covers every way the sheet closes: the cancel
        // button, a single-select pick, and, when cancelable, the back key or an outside tap.
        setOnDismissListener(dialog -> {
            if (builder.dismissListener != null) {
                builder.dismissListener.onDismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_head_image_yueduiwangluo);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        findViewById(R.id.btn_open_camera).setOnClickListener(v -> {
            // In multi-select mode nothing closes here, so tapping camera twice calls
            // onCameraClick twice with the sheet still open.
            closeAfterPick();
            if (builder.cameraListener != null) {
                builder.cameraListener.onCameraClick();
            }
        });
        findViewById(R.id.btn_choose_img).setOnClickListener(v -> {
            closeAfterPick();
            if (builder.albumListener != null) {
                builder.albumListener.onAlbumClick();
            }
        });
        // Cancel calls neither the camera nor the album listener; it only closes, which still
        // triggers the dismiss hook.
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    private void closeAfterPick() {
        // multiSelect defaults to false, so a builder left alone gives a sheet that closes on the
        // first pick.
        if (!builder.multiSelect) {
            dismiss();
        }
    }

    public static class Builder {

        public interface CameraListener {
            void onCameraClick();
        }

        public interface AlbumListener {
            void onAlbumClick();
        }

        public interface DismissListener {
            void onDismiss();
        }

        private final Context context;
        private CameraListener cameraListener;
        private AlbumListener albumListener;
        private DismissListener dismissListener;
        /**
         * Defaults to true, as Dialog does; the constructor applies the value through
         * setCancelable.
         */
        private boolean cancelable = true;
        private boolean multiSelect;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCameraListener(CameraListener listener) {
            cameraListener = listener;
            return this;
        }

        public Builder setAlbumListener(AlbumListener listener) {
            albumListener = listener;
            return this;
        }

        public Builder setDismissListener(DismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /**
         * false keeps the back key and outside taps from closing the sheet.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * true keeps the sheet open after a pick, so several picks can follow.
         */
        public Builder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Dialog build() {
            return new PhotoPickDialog(this);
        }
    }
}
