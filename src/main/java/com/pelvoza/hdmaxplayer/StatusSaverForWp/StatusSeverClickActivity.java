/*
 * Entry screen of the status saver. It shows a banner ad and attaches listeners to the back arrow,
 * the more-apps area and the two tab rows. It then opens StatusListFragment in status mode 5.
 * showFragment puts a fragment on screen: it stores the status under status_a in the fragment's
 * arguments and replaces whatever occupies the container.
 */
package com.pelvoza.hdmaxplayer.StatusSaverForWp;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelvoza.hdmaxplayer.R;

import app.ads.AdHelper;
import status.saver.browse.CloseClickListener;
import status.saver.browse.SavedTabClickListener;
import status.saver.browse.MoreAppsClickListener;
import status.saver.browse.StatusTabClickListener;
import status.saver.browse.StatusListFragment;

public class StatusSeverClickActivity extends AppCompatActivity {

    public LinearLayout statusLayout;

    public ImageView statusImage;

    public ImageView savedImage;

    public LinearLayout savedLayout;

    public TextView statusText;

    public TextView savedText;
    public RelativeLayout adsLayout;

    public int selectedTab = 0;
    /**
     * setArguments replaces any arguments the fragment already had and is called before the
     * commit, so the fragment can read status_a when it is created. commit is asynchronous, so the
     * swap happens on a later main-thread pass. Replace, rather than add, keeps a single fragment
     * in the container.
     */
    public final void showFragment(Fragment fragment, int status) {
        Bundle args = new Bundle();
        args.putInt("status_a", status);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragment.setArguments(args);
        fragmentManager.beginTransaction().replace(R.id.contrainer, fragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_layout);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout borderLayout = findViewById(R.id.rl_remove_border);
        RelativeLayout adContainer = findViewById(R.id.native_ad_container);
        // The ad views are looked up in the layout set above, so this call must follow
        // setContentView.
        AdHelper.showBannerAd(getApplicationContext(),adContainer,borderLayout);

        statusLayout = findViewById(R.id.rl_status);
        statusText = findViewById(R.id.txt_status);
        savedText = findViewById(R.id.txt_saved);
        savedLayout = findViewById(R.id.rl_saved);
        savedImage = findViewById(R.id.img_saved);
        statusImage = findViewById(R.id.img_status);
        ImageView arrow = findViewById(R.id.img_back);
        arrow.setOnClickListener(new CloseClickListener(StatusSeverClickActivity.this));
        adsLayout = findViewById(R.id.rl_adsds);
        adsLayout.setOnClickListener(new MoreAppsClickListener(StatusSeverClickActivity.this));


        // The status row gets StatusTabClickListener and the saved row SavedTabClickListener; keep
        // this pairing if tab handling changes.
        statusLayout.setOnClickListener(new StatusTabClickListener(this));
        savedLayout.setOnClickListener(new SavedTabClickListener(this));
        // This runs on every onCreate, including recreation, so it replaces any fragment the
        // manager restored with a fresh status list in mode 5.
        showFragment(new StatusListFragment(), 5);
    }
}
