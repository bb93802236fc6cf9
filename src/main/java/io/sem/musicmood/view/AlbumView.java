/*
 * Compound widget that shows one album as a floating action button plus an "active" marker view.
 * Each constructor inflates the layout and registers AlbumLayoutListener, which scales the widget
 * in once after its first layout. setAlbum stores the album and sets the button's icon and tint,
 * and that stored album is what AlbumClickListener reports. setOnAlbumSelectedListener wires the
 * button to that listener, which also shows the marker. hideActiveView hides the marker again, and
 * clickFab runs the same click path from code.
 */
package io.sem.musicmood.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import io.sem.musicmood.R;
import io.sem.musicmood.model.Album;

public class AlbumView extends LinearLayout {

    Album album;

    private FloatingActionButton fab;

    View activeView;

    public AlbumView(Context context) {
        super(context);
        initViews();
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.custom_album_view, this);

        fab = (FloatingActionButton) findViewById(R.id.frAlbum_fabImage);
        activeView = findViewById(R.id.frAlbum_viActive);

        // Attach a global layout listener to get a callback when the view is laid out
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        // The listener is added only to a live observer, and it removes itself after the first
        // layout.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new AlbumLayoutListener(this));
        }
    }

    public void setAlbum(Album album) {
        this.album = album;

        // getIdentifier looks up a drawable whose name is the album's icon string and returns 0
        // when no such drawable exists.
        setImageResource(getResources().getIdentifier(album.getIcon(), "drawable",
                getContext().getPackageName()));
        setImageBackgroundColor(album.getColor());
    }

    private void setImageResource(int resourceId) {
        fab.setImageResource(resourceId);
    }

    private void setImageBackgroundColor(int color) {
        // The single state spec {0} matches every state, so the tint stays the same whether the
        // button is pressed, focused or disabled.
        final int[][] states = {{0}};
        fab.setBackgroundTintList(new ColorStateList(states, new int[]{color}));
    }

    public void setOnAlbumSelectedListener(AlbumSelectionListener selectionListener) {
        fab.setOnClickListener(new AlbumClickListener(this, selectionListener));
    }

    public void hideActiveView() {
        activeView.setVisibility(GONE);
    }

    public void clickFab() {
        fab.performClick();
    }

    public Album getAlbum() {
        return album;
    }
}
