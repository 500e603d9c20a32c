/*
 * Copies the current quote to the clipboard when its view is clicked, adds a store link built from
 * the app's package name, then confirms with a long snackbar. The quote text is read again through
 * the activity's dbHelper, using the id in the activity's quote field, so that field must be set
 * before any click.
 */
package app.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.pelvoza.hdmaxplayer.QuotesCreator.TodaysQuotesActivity;
import com.pelvoza.hdmaxplayer.R;

public final class CopyQuoteListener implements View.OnClickListener {
    public final TodaysQuotesActivity activity;

    public CopyQuoteListener(TodaysQuotesActivity todaysQuotesActivity) {
        this.activity = todaysQuotesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TodaysQuotesActivity todaysQuotesActivity = activity;
        ClipboardManager clipboardManager = (ClipboardManager) todaysQuotesActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link text ends at "id=" so that the package name appended next completes it.
        StringBuilder text = new StringBuilder().append(todaysQuotesActivity.dbHelper.getQuote(todaysQuotesActivity.quote.id).text).append(" \n\nDownload awesome quotes using this app :http://play.google.com/store/apps/details?id=");
        text.append(todaysQuotesActivity.getPackageName());
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text label", text.toString()));
        Snackbar.make(view, R.string.strCopyTocli, Snackbar.LENGTH_LONG).show();
    }
}
