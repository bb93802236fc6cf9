/*
 * Watches the clipboard and starts a source search for the video id found in newly copied text.
 */
package io.sem.musicmood.ui.main;

import android.content.ClipData;
import android.content.ClipboardManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads the video whose link was just copied (youtube.com/watch?v=ID or youtu.be/ID); other
 * clips are left alone.
 */
class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
    /**
     * The id is 11 letters, digits, underscores or dashes. Other query parameters may come before
     * v=, so watch?list=x&v=ID matches too. find() also matches a link inside longer text.
     */
    private static final Pattern VIDEO_LINK =
            Pattern.compile("(?:youtube\\.com/watch\\?(?:\\S*&)?v=|youtu\\.be/)([A-Za-z0-9_-]{11})");
    final MainActivity activity;
    final ClipboardManager clipboard;

    ClipboardListener(MainActivity activity, ClipboardManager clipboard) {
        this.activity = activity;
        this.clipboard = clipboard;
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first clip item is checked, and only when it carries text.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            Matcher matcher = VIDEO_LINK.matcher(clip.getItemAt(0).getText());
            if (matcher.find()) {
                // Passes group 1, the id alone, not the whole link.
                activity.searchSource(matcher.group(1));
            }
        }
    }
}
