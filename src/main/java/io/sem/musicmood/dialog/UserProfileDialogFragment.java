/*
 * Dialog fragment for editing a saved user name. onCreateView inflates the layout, binds etAddName
 * through ButterKnife and pre-fills it from Preferences. An editor action saves non-empty text
 * under INSTAGRAM_USER_NAME and closes the fragment; empty text saves nothing and leaves it open.
 * The close icon dismisses without saving. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, so those two calls must stay paired.
 */
package io.sem.musicmood.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import io.sem.musicmood.R;
import io.sem.musicmood.base.EventBus;
import io.sem.musicmood.util.LogHelper;
import io.sem.musicmood.util.Preferences;

public class UserProfileDialogFragment extends DialogFragment {

    @Bind(R.id.frUserProfile_etAddName)
    EditText etAddName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Fragment_EnableDim);
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_user_profile, container, false);
        try {
            // Binding errors are logged, not rethrown. The next statement needs etAddName to have
            // been bound.
            ButterKnife.bind(this, view);
        } catch (Exception e) {
            LogHelper.logError(e.getMessage());
        }

        etAddName.setText(Preferences.getStringOrEmpty(Preferences.Keys.INSTAGRAM_USER_NAME));

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.frUserProfile_ivClose)
    public void onClickedClose() {
        dismiss();
    }

    @OnEditorAction(R.id.frUserProfile_etAddName)
    public boolean onNameEntered(KeyEvent keyEvent) {
        // Example: a field holding only spaces is not equal to "" and is saved as it is; a truly
        // empty field is ignored.
        if (!TextUtils.equals(etAddName.getText().toString(), "")) {
            Preferences.putString(Preferences.Keys.INSTAGRAM_USER_NAME, etAddName.getText().toString());

            onClickedClose();
        }

        return true;
    }
}
