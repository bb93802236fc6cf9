/*
 * Base fragment that inflates its layout from getLayoutResId, binds views and keeps itself
 * registered on the event bus while its view exists. It forwards searches, library access and
 * loading control to the host activity. The host must be a DownloadBaseActivity for the search
 * calls and a BaseActivity for the others.
 */
package io.sem.musicmood.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import io.sem.musicmood.util.LogHelper;
import io.sem.musicmood.util.MusicLibrary;
import io.sem.musicmood.util.player.listener.PlayUriListener;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onDestroyView and cleared for each new view, so isActiveFragment returns false while
     * the fragment exists without a view.
     */
    private boolean viewDestroyed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResId(), container, false);
        viewDestroyed = false;
        try {
            ButterKnife.bind(this, v);
        } catch (Exception e) {
            LogHelper.logError(e.getMessage());
        }
        try {
            // The fragment registers both here and in onResume, ignoring any exception, and
            // onDestroyView is the only place it unregisters.
            EventBus.register(this);
        } catch (Exception e) {
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            EventBus.register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        try {
            EventBus.unregister(this);
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    public abstract int getLayoutResId();

    public boolean isActiveFragment(){
        return isAdded() && !isDetached() && !isRemoving() && !viewDestroyed;
    }

    public DownloadBaseActivity getDownloadActivity() {
        return (DownloadBaseActivity) getActivity();
    }

    public void search(String queryInput) {
        getDownloadActivity().searchSource(queryInput);
    }

    public void searchWithListener(String queryInput, PlayUriListener listener) {
        getDownloadActivity().searchSource(queryInput, listener);
    }

    public MusicLibrary getMusicLibrary() {
        return ((BaseActivity)getActivity()).getMusicLibrary();
    }

    public void hideLoading() {
        ((BaseActivity)getActivity()).hideLoading();
    }
}
