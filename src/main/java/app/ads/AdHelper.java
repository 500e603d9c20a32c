package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.List;

/**
 * Ad slots (banner and interstitial) and the small file and share helpers the screens use.
 */
public final class AdHelper {
    /**
     * Only static members; the private constructor below keeps the class from being instantiated.
     */
    public static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";
    // Set by whoever last needed a yes/no result kept between calls.
    public static boolean adLoaded;

    private AdHelper() {
    }

    /**
     * Loads a banner into the ads layout; the border layout is hidden while no ad fills the slot.
     */
    public static void showBannerAd(Context context, final RelativeLayout adsLayout, final RelativeLayout borderLayout) {
        // A new banner view is built on every call; nothing here keeps or destroys the previous
        // one.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                borderLayout.setVisibility(RelativeLayout.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                borderLayout.setVisibility(RelativeLayout.GONE);
            }
        });
        // Clearing first means repeated calls leave exactly one banner in the slot.
        adsLayout.removeAllViews();
        adsLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads an interstitial and shows it once it has loaded.
     */
    public static void loadInterstitialAd(Activity activity) {
        // A new interstitial per call, shown as soon as it loads, so it can appear whenever the
        // load finishes.
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** The file's name without its extension. */
    public static String getFileName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that only start with a dot whole: "clip.mp4" gives "clip", "a.b.mp4"
        // gives "a.b", ".nomedia" stays ".nomedia".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The size in bytes of a file, or of everything under a folder. */
    public static long getFolderSize(File file) {
        if (!file.isDirectory()) {
            // For a plain file this is its length; a path that does not exist gives 0.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for a folder it cannot read, which then counts as 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** The text shared with a file: the app's name and its store link. */
    public static String getShareText(Context context, String appName) {
        // For appName "Player" this gives "Shared with Player: " followed by STORE_LINK and the
        // package name.
        return "Shared with " + appName + ": " + STORE_LINK + context.getPackageName();
    }

    /** Sends the intent to the first installed app whose package name starts with the prefix, if there is one. */
    public static void openInPackageWithPrefix(Activity activity, Intent intent, String prefix) {
        List<ResolveInfo> targets = activity.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo target : targets) {
            // The first match in the order queryIntentActivities returns wins; with no match the
            // intent is left without a package.
            if (target.activityInfo.packageName.startsWith(prefix)) {
                intent.setPackage(target.activityInfo.packageName);
                return;
            }
        }
    }
}
