/*
 * Base for the app's framed dialogs. The constructor inflates a shared layout with a title, a
 * close icon and a button row, then fills its ViewStub with whatever layout the subclass returns
 * from getLayoutResource. Subclasses set the title and button texts after calling super(); giving
 * a button text makes both the button and the button row visible. Clicks on the positive, negative
 * and close controls all go through onClick to an optional ButtonCallback.
 */
package io.sem.musicmood.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.sem.musicmood.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    ViewStub contentStub;
    Button positiveButton;
    Button negativeButton;
    ImageView closeButton;
    LinearLayout buttonsLayout;
    TextView titleView;
    /**
     * Null until setCallback is called. While it is null, button clicks do nothing at all, not
     * even dismiss.
     */
    private ButtonCallback callback;

    public BaseDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Touching outside the dialog doesn't close it, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        setContentView(R.layout.dg_base);

        titleView = (TextView) findViewById(R.id.dgBase_tvTitle);
        contentStub = (ViewStub) findViewById(R.id.dgBase_vsContainer);
        buttonsLayout = (LinearLayout) findViewById(R.id.dgBase_llButtons);
        positiveButton = (Button) findViewById(R.id.dgBase_btnPositive);
        negativeButton = (Button) findViewById(R.id.dgBase_btnNegative);
        closeButton = (ImageView) findViewById(R.id.dgBase_imClose);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // getLayoutResource runs inside this constructor, before any subclass field initializers,
        // so it must return a constant. Inflating here lets subclasses call findViewById on their
        // content right after super().
        contentStub.setLayoutResource(getLayoutResource());
        contentStub.inflate();
    }

    public abstract int getLayoutResource();

    @Override
    public void setTitle(CharSequence title) {
        // The window title feature is turned off, so both setTitle overloads write into the
        // layout's own TextView.
        titleView.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(getContext().getResources().getString(resId));
    }

    public void setPositiveText(int resId) {
        setPositiveText(getContext().getResources().getString(resId));
    }

    public void setPositiveText(String text) {
        buttonsLayout.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
    }

    public void setNegativeText(int resId) {
        setNegativeText(getContext().getResources().getString(resId));
    }

    public void setNegativeText(String text) {
        buttonsLayout.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
    }

    public void setCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            // Views are matched by identity. Subclasses that override onClick call super first and
            // then handle their own views.
            if (view == positiveButton) {
                callback.onPositiveClick();
            } else if (view == negativeButton) {
                callback.onNegativeClick();
            } else if (view == closeButton) {
                callback.onCloseClick();
            }
        }
    }
}
