/*
 * Shows a BaseDialog whose title is the news_title format string filled with a version string and
 * whose body renders the news_content string as HTML. One OK button, handled by NewsCallback,
 * closes it, as does the close icon.
 */
package io.sem.musicmood.dialog;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import io.sem.musicmood.R;

public class NewsDialog extends BaseDialog {
    public NewsDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.news_title, "1.4.4"));
        TextView tvContent = (TextView) findViewById(R.id.dgNews_tvContent);
        tvContent.setText(Html.fromHtml(context.getString(R.string.news_content)));

        setPositiveText(R.string.ok);
        setCallback(new NewsCallback(this));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dg_news;
    }
}
