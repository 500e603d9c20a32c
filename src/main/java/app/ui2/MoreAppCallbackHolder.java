package app.ui2;

import com.pelvoza.hdmaxplayer.QuotesCreator.MoreAppActivity;

import widget.clicksupport.OnItemClickListener;

/**
 * Holds the more-apps activity; adds no behaviour beyond the interface.
 */
public final class MoreAppCallbackHolder implements OnItemClickListener {
    public final MoreAppActivity activity;

    public MoreAppCallbackHolder(MoreAppActivity moreAppActivity) {
        this.activity = moreAppActivity;
    }
}
