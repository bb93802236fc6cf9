/*
 * Shows a toast built from the app's cv_toast layout, centered vertically, with the given text.
 */
package io.sem.musicmood.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import io.sem.musicmood.R;

public class ToastHelper
{
    /**
     * Uses the long duration by default.
     */
    public static void showToast(Context context, String text)
    {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String text, int duration)
    {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the toast owns the view.
        View layout = inflater.inflate(R.layout.cv_toast, null);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);

        ((TextView) toast.getView().findViewById(R.id.cvToast_tvText)).setText(text);

        toast.show();
    }
}
