/*
 * Builds a standalone dialog, not a BaseDialog, from a Bundle of extras. popupTitle and
 * popupContent fill the text views. Of link, search and info, only the first one found, checked in
 * that order, sets the mode. Link and search modes show a Cancel button and label the positive
 * button Go or Download. Info replaces the content text. Any other case shows a plain OK. onClick
 * reports the stored link or search string to the NotificationListener only for the positive
 * button, and a click on any of the three controls dismisses the dialog.
 */
package io.sem.musicmood.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.sem.musicmood.R;

public class NotificationDialog extends Dialog implements View.OnClickListener {
    Button positiveButton;
    Button negativeButton;
    ImageView closeButton;
    TextView titleView;
    TextView contentView;
    /**
     * The empty string means "no link". onClick compares against it, so a Bundle carrying an empty
     * link value behaves like one with no link.
     */
    private String linkUrl = "";
    private String searchQuery = "";
    private NotificationListener listener;

    /**
     * extras must not be null. listener must not be null whenever link or search holds a non-empty
     * value, because onClick calls it without a check.
     */
    public NotificationDialog(Context context, Bundle extras, NotificationListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        setContentView(R.layout.dg_notification);

        titleView = (TextView) findViewById(R.id.dgNotification_tvTitle);
        contentView = (TextView) findViewById(R.id.dgNotification_tvContent);
        positiveButton = (Button) findViewById(R.id.dgNotification_btnPositive);
        negativeButton = (Button) findViewById(R.id.dgNotification_btnNegative);
        closeButton = (ImageView) findViewById(R.id.dgNotification_imClose);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        if (extras.containsKey("popupTitle")) {
            titleView.setText((CharSequence) extras.get("popupTitle"));
        }

        if (extras.containsKey("popupContent")) {
            contentView.setText((CharSequence) extras.get("popupContent"));
        }

        // Example: extras holding both link and search keep only the link, since the else-if chain
        // stops at the first key it finds.
        if (extras.containsKey("link")) {
            linkUrl = (String) extras.get("link");
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(context.getString(R.string.cancel));
            positiveButton.setText(context.getString(R.string.go));
        } else if (extras.containsKey("search")) {
            searchQuery = (String) extras.get("search");
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(context.getString(R.string.cancel));
            positiveButton.setText(context.getString(R.string.download));
        } else if (extras.containsKey("info")) {
            // The info text overwrites any popupContent set above.
            contentView.setText((CharSequence) extras.get("info"));
            positiveButton.setText(context.getString(R.string.ok));
        } else {
            positiveButton.setText(context.getString(R.string.ok));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == positiveButton) {
            // Link is checked before search, though the constructor stores at most one of the two.
            if (!TextUtils.equals(linkUrl, "")) {
                listener.onLinkConfirmed(linkUrl);
            } else if (!TextUtils.equals(searchQuery, "")) {
                listener.onSearchConfirmed(searchQuery);
            }
        }

        // Reached for positive, negative and close clicks alike, so every one of them closes the
        // dialog.
        dismiss();
    }
}
