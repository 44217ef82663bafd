/*
 * Builds a vertical info-window layout with an optional title line and an optional snippet line in
 * black text, over a nine-patch background loaded from an app asset. A text view exists only while
 * its string is non-empty, and updateText adds, updates or removes views to keep it that way. If
 * the background asset cannot be read or decoded, the error is logged and the view is left without
 * a background.
 */
package overlay.impl;

import overlay.MapLog;
import overlay.util.ByteUtil;
import overlay.util.IoUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

class InfoWindowView extends LinearLayout {
    private TextView titleView;
    private TextView snippetView;
    private Context context;

    public InfoWindowView(Context context, String title, String snippet) {
        super(context);
        // The application context is kept for updateText; the views made in this constructor use
        // the context that was passed in.
        this.context = context.getApplicationContext();
        setOrientation(VERTICAL);

        // A null or empty title adds no view at all.
        if (title != null && !title.isEmpty()) {
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            addView(titleView);
        }
        if (snippet != null && !snippet.isEmpty()) {
            snippetView = new TextView(context);
            snippetView.setTextColor(Color.BLACK);
            snippetView.setText(snippet);
            addView(snippetView);
        }

        InputStream in= null;
        try {
            in = this.context.getAssets().open("infowindow_bg.9.png");
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The chunk passed to NinePatchDrawable carries the stretch data, and the padding read
            // from it becomes the content padding around the text.
            byte[] chunk = bitmap.getNinePatchChunk();
            Rect padding = new Rect();
            readPadding(chunk, padding);
            NinePatchDrawable background = new NinePatchDrawable(this.context.getResources(), bitmap, chunk, padding, null);
            setBackgroundDrawable(background);
        } catch (Exception e) {
            MapLog.logError(Log.getStackTraceString(e));

        }finally {
            // The stream is closed whether or not decoding succeeded.
            IoUtil.closeQuietly(in);
        }
    }

    /**
     * Copies four integers, read by ByteUtil at fixed offsets of the chunk, into the padding
     * rectangle.
     */
    private static void readPadding(byte[] chunk, Rect padding) {
        padding.left   = ByteUtil.readInt(chunk, 12);
        padding.right  = ByteUtil.readInt(chunk, 16);
        padding.top    = ByteUtil.readInt(chunk, 20);
        padding.bottom = ByteUtil.readInt(chunk, 24);
    }

    public void updateText(String title, String snippet) {
        if (title != null && !title.isEmpty()) {
            // addView appends, so a title added back after an earlier removal appears below an
            // existing snippet.
            if (titleView == null) {
                titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                addView(titleView);
            }
            titleView.setText(title);
        } else {
            // A null or empty title removes the view and clears the field, so a later non-empty
            // title creates a new one.
            if (titleView != null) {
                removeView(titleView);
                titleView = null;
            }
        }

        if (snippet != null && !snippet.isEmpty()) {
            if (snippetView == null) {
                snippetView = new TextView(context);
                snippetView.setTextColor(Color.BLACK);
                snippetView.setText(snippet);
                addView(snippetView);
            }
            snippetView.setText(snippet);
        } else {
            // Same rule for the snippet: the view is dropped and recreated on demand.
            if (snippetView != null) {
                removeView(snippetView);
                snippetView = null;
            }
        }
    }

}
