/*
 * Modal progress dialog built entirely in code: no title bar, and a padded frame holding a
 * spinning ProgressBar as its content.
 */
package io.sem.musicmood.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Untitled dialog with an indeterminate progress bar; a tap on it calls the given listener.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, View.OnClickListener listener) {
        super(context);
        // A window feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 24dp of padding in pixels, e.g. 72 px on a density-3 screen.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        FrameLayout content = new FrameLayout(context);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        // The ProgressBar does not take clicks, so taps on it or on the padding reach the frame's
        // listener.
        content.setOnClickListener(listener);
        setContentView(content);
    }
}
