/*
 * Base activity that connects each screen to the playback service, the event bus, a loading dialog
 * and an interstitial ad. onCreate builds the ad and the dialog. It builds a MediaBrowserCompat
 * for MusicService only if storage can be read; otherwise it asks for the permission, and
 * onRequestPermissionsResult builds the browser later. onStart and onStop connect and disconnect
 * the browser, and once it is connected MediaConnectionCallback attaches a media controller. The
 * stopped flag is set in onStop and cleared in onResume, and while it is set showFragment does
 * nothing.
 */
package io.sem.musicmood.base;

import android.Manifest;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.sem.musicmood.R;
import io.sem.musicmood.model.EventPermission;
import io.sem.musicmood.util.AndroidUtils;
import io.sem.musicmood.util.AnimationType;
import io.sem.musicmood.util.FragmentSpec;
import io.sem.musicmood.util.MusicLibrary;
import io.sem.musicmood.util.ToastHelper;
import io.sem.musicmood.util.TransitionType;
import io.sem.musicmood.util.player.MusicService;
import io.sem.musicmood.view.loading.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses override this to animate entering and leaving; the default NO_ANIM skips both
     * overridePendingTransition calls.
     */
    public AnimationType getAnimType() {
        return AnimationType.NO_ANIM;
    }

    private LoadingDialog loadingDialog;
    public InterstitialAd interstitialAd;

    /**
     * Null until storage permission is granted, and onStart and onStop skip it while it is null.
     * It is package-private so MediaConnectionCallback can read its session token.
     */
    MediaBrowserCompat mediaBrowser;
    private boolean stopped = false;

    private final MediaBrowserCompat.ConnectionCallback connectionCallback =
            new MediaConnectionCallback(this);
    /**
     * MediaConnectionCallback registers this on the controller once the browser connects.
     */
    final MediaControllerCompat.Callback mediaControllerCallback = new MediaControllerCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, and again lazily in showLoadingDialog if it is still null.
        loadingDialog = new LoadingDialog(this, new InterstitialShowListener(this));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        // Starts loading the first interstitial; InterstitialAdListener calls loadAd again each
        // time an ad is closed.
        loadAd();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mediaBrowser = new MediaBrowserCompat(this,
                    new ComponentName(this, MusicService.class), connectionCallback, null);
        } else {
            // 10001: storage permission request
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    10001);

        }
        if (getAnimType() != AnimationType.NO_ANIM) {
            int[] animHolder = AnimationType.getActivityAnimation(getAnimType());
            // The animation array has four entries: indices 1 and 2 are used here on opening, and
            // 0 and 3 in onPause on leaving.
            overridePendingTransition(animHolder[1], animHolder[2]);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binds view fields after every inflation, so subclasses must call setContentView before
        // they touch bound views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
        // The activity registers on every resume but unregisters only in onDestroy; any exception
        // is ignored here.
        try {
            EventBus.register(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            EventBus.unregister(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mediaBrowser != null) {
            mediaBrowser.connect();
        }
    }

    @Override
    protected void onStop() {
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
        // Set before super.onStop so that showFragment ignores requests from this point on.
        stopped = true;
        super.onStop();
    }

    @Override
    protected void onPause() {
        if (getAnimType() != AnimationType.NO_ANIM) {
            int[] animHolder = AnimationType.getActivityAnimation(getAnimType());
            overridePendingTransition(animHolder[0], animHolder[3]);
        }
        super.onPause();
    }

    public void showFragment(FragmentSpec spec) {
        // While stopped, the call is dropped without any error, so no transaction runs after the
        // state may have been saved.
        if (!stopped) {
            AndroidUtils.hideKeyboard(this);
            if (spec == null) {
                throw new NullPointerException("Builder can't be null");
            }

            // A container id of -1 is rejected as missing before any transaction work is done.
            if (spec.getContainerId() == -1) {
                throw new NullPointerException("View id can't be null");
            }

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The spec's fragment must be a BaseFragment, or this cast throws.
            BaseFragment f = (BaseFragment) spec.getFragment();
            String tag = spec.getTag();
            int id = spec.getContainerId();

            // The container must exist in the current layout, so setContentView has to run first.
            if (findViewById(id) == null) {
                throw new NullPointerException("Please provide a valid view id");
            }

            if (spec.getAnimationType() != AnimationType.NO_ANIM) {
                int[] animation = AnimationType.getAnimation(spec.getAnimationType());
                if (animation == null) {
                    throw new NullPointerException("Please provide a valid animation type");
                }
                // The four resources are, in order, enter, exit, pop enter and pop exit, as
                // setCustomAnimations takes them.
                ft.setCustomAnimations(animation[0], animation[1], animation[2], animation[3]);
            }

            if (spec.isAddToBackStack()) {
                ft.addToBackStack(tag);
            }
            // ADD places the fragment on top of what is already in the container; every other type
            // replaces it.
            if (spec.getTransitionType() == TransitionType.ADD) {
                ft.add(id, f, tag);
            } else {
                ft.replace(id, f, tag);
            }

            // Commits even after the state has been saved, so no state-loss exception is thrown; a
            // restore can then lose this transaction.
            ft.commitAllowingStateLoss();
        }
    }

    public MusicLibrary getMusicLibrary() {
                return ((App) getApplication()).getMusicLibrary();
    }

    public void showLoading() {
        showLoadingDialog(true);
    }

    /**
     * shouldNavigateBack sets whether back dismisses the dialog, and showLoading passes true. A
     * dialog that is already showing only gets the new flag.
     */
    public void showLoadingDialog(boolean shouldNavigateBack) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, new InterstitialShowListener(this));
        }
        loadingDialog.setCancelable(shouldNavigateBack);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10001:
                // An empty result array counts as a denial and closes the activity after the
                // toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mediaBrowser = new MediaBrowserCompat(this,
                            new ComponentName(this, MusicService.class), connectionCallback, null);
                    // onStart has already run by now, so connect() is called here as onStart would have
                    // done.
                    mediaBrowser.connect();
                    // The library is rebuilt now that storage can be read, and EventPermission
                    // notifies the bus subscribers.
                    App.getInstance().setMusicLibrary(MusicLibrary.createInstance());
                    EventBus.post(new EventPermission());
                } else {
                    ToastHelper.showToast(this, getString(R.string.acSearch_pleasePermission));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Package-private so InterstitialAdListener can request the next ad after one closes.
     */
    void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
}
