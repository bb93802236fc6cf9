/*
 * Same setup as MusicDeleteDialog but with the dg_music_download content layout. It also sets a
 * 200 dp content height and uses the dgDeleteMusic_tvTitle title string.
 */
package io.sem.musicmood.dialog;

import android.content.Context;

import io.sem.musicmood.R;
import io.sem.musicmood.util.AndroidUtils;

public class MusicDownloadDialog extends BaseDialog {
    public MusicDownloadDialog(Context context) {
        super(context);
        contentStub.getLayoutParams().height = AndroidUtils.dpToPx(context, 200.0F);
        contentStub.invalidate();
        setTitle(R.string.dgDeleteMusic_tvTitle);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dg_music_download;
    }
}
