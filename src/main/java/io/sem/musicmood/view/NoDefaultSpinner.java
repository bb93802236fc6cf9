package io.sem.musicmood.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that notifies its listener on every setSelection() call, even when the position does not change
 */
public class NoDefaultSpinner extends Spinner {

    public NoDefaultSpinner(Context context) {
        super(context);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int position) {
        // Spinner notifies the listener itself when the position changes; only a repeat needs this.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (sameSelected && listener != null) {
            // The view is null and the id is 0, so listeners must not rely on them.
            listener.onItemSelected(this, null, position, 0L);
        }
    }
}
