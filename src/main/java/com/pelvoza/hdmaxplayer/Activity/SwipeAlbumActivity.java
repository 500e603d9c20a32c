/*
 * Shows the photos in the shared PhotoGalleryFragment.pendingPhotos list in a full-screen
 * swipeable pager, opening at the index passed in the "position" extra, with a bottom menu for
 * slideshow, rename, delete, a more popup and crop-based edit. The main pager and the slideshow
 * pager read the same shared list. Slideshow mode hides mainLayout, shows slideShowLayout and runs
 * slideShowRunnable on the handler every slideDelay milliseconds until back is pressed. Rename and
 * delete open dialogs whose buttons are handled by listener classes that get this activity. Edit
 * starts CropImageActivity with request code 203, and onActivityResult reports the outcome in a
 * toast.
 */
package com.pelvoza.hdmaxplayer.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelvoza.hdmaxplayer.R;
import com.pelvoza.hdmaxplayer.cropped.CropImageActivity;

import app.media.adapter.PhotoPagerAdapter;
import app.ads.AdHelper;
import app.media.player.crop.CropOptions;
import app.media.player.crop.CropResult;
import app.ui.listeners.DeleteImageListener;
import app.ui.listeners.DialogCloseListener;
import app.ui.listeners.DialogDismissAltListener;
import app.ui.listeners.ImageMenuItemClickListener;
import app.ui.listeners.RenameFileListener;
import app.ui.listeners.SwipePageChangeListener;
import app.media.ui.PhotoGalleryFragment;

import java.io.File;
import java.io.IOException;

public class SwipeAlbumActivity extends AppCompatActivity implements View.OnClickListener, PhotoPagerAdapter.PhotoItemListener {

    /**
     * Holds the most recently created instance. It is set in onCreate and cleared in that
     * instance's onDestroy.
     */
    public static Activity currentActivity;
    /**
     * Its current item decides which photo the rename, delete, edit and slideshow actions act on.
     */
    public ViewPager mainPager;
    public PhotoPagerAdapter pagerAdapter;
    public ImageView backIcon;
    /**
     * Index into pendingPhotos. It starts from the intent extra and is refreshed from mainPager
     * before each menu action, and showRenameDialog reads it, so it must be set before that call.
     */
    public int position;
    public LinearLayout slideShowLayout;
    public LinearLayout bottomMenu;
    public LinearLayout slideShowClick;
    public LinearLayout mainLayout;
    public ViewPager slideShowPager;
    public ImageView backSlideshowIcon;
    public ImageView closeIcon;
    public TextView tv_title;
    public LinearLayout renameLayout;
    public LinearLayout deleteLayout;
    public LinearLayout moreLayout;
    public LinearLayout editLayout;
    public ImageView slideShowIcon;
    public TextView editLabel;
    public TextView slideShowLabel;
    public TextView renameLabel;
    public TextView deleteLabel;
    public TextView moreLabel;
    /**
     * Milliseconds between slideshow ticks; selectDuration sets it to 1000 through 5000.
     */
    public int slideDelay = 1000;
    public LinearLayout oneSecLayout;
    public LinearLayout twoSecLayout;
    public LinearLayout threeSecLayout;
    public LinearLayout fourSecLayout;
    public LinearLayout fiveSecLayout;
    public TextView oneSecText;
    public TextView twoSecText;
    public TextView threeSecText;
    public TextView fourSecText;
    public TextView fiveSecText;
    /**
     * Index of the next photo the slideshow shows; the runnable advances it after each slide.
     */
    public int slideIndex = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity (the
     * main thread), so the runnable may touch views.
     */
    public Handler handler = new Handler();
    // Shows the next slide and reschedules itself after the selected delay
    public final Runnable slideShowRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Posting the next tick first keeps the chain alive even when the pager work below
                // throws, since that exception is caught.
                handler.postDelayed(this, slideDelay);
                // Each tick builds a fresh adapter over the shared list, so the pager sees the
                // list as it is at that moment. Past the last index the else branch resets to 0,
                // shows the first photo and moves on to the second.
                if (PhotoGalleryFragment.pendingPhotos.size() > slideIndex) {
                    PhotoPagerAdapter adapter = new PhotoPagerAdapter(SwipeAlbumActivity.this , PhotoGalleryFragment.pendingPhotos, SwipeAlbumActivity.this);
                    slideShowPager.setAdapter(adapter);
                    slideShowPager.setCurrentItem(slideIndex);
                    slideIndex++;
                } else {
                    // With 3 photos and slideIndex starting at 2, the ticks show 2, then 0, 1, 2,
                    // 0 and so on.
                    slideIndex = 0;
                    PhotoPagerAdapter adapter = new PhotoPagerAdapter(SwipeAlbumActivity.this , PhotoGalleryFragment.pendingPhotos, SwipeAlbumActivity.this);
                    slideShowPager.setAdapter(adapter);
                    slideShowPager.setCurrentItem(slideIndex);
                    slideIndex++;
                }

            } catch (Exception e) {
                // The failure is only printed; the next tick is already queued, so the slideshow
                // keeps running.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before the layout is inflated.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.photo_swipe_layout);
        currentActivity = this;

        // Falls back to index 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        Log.d("positionF", " " + position);

        mainPager = findViewById(R.id.viewPagerMain);
        slideShowPager = findViewById(R.id.vp_slide_show);


        bottomMenu = findViewById(R.id.rl_bottom_menu);
        ImageView editIcon = findViewById(R.id.iv_edit);
        slideShowIcon = findViewById(R.id.iv_slide_show);
        ImageView renameIcon = findViewById(R.id.iv_rename);
        ImageView deleteIcon = findViewById(R.id.iv_delete);
        ImageView propertyIcon = findViewById(R.id.iv_property);

        tv_title = findViewById(R.id.tv_title);

        // The adapter gets this activity both as context and as its PhotoItemListener, over the
        // shared list.
        pagerAdapter = new PhotoPagerAdapter(this, PhotoGalleryFragment.pendingPhotos, this);
        mainPager.setAdapter(pagerAdapter);
        mainPager.setCurrentItem(position);

        Log.d("positionF", " " + position + " " + "mViewPager" + mainPager.getCurrentItem()
        );
        // The index is zero-based, so one is added for display: opening the first of 10 photos
        // reads "1/10", as the page listener shows it.
        tv_title.setText("" + (position + 1) + "/" + PhotoGalleryFragment.pendingPhotos.size() + "");

        mainPager.addOnPageChangeListener(new SwipePageChangeListener(this));
        slideShowClick = findViewById(R.id.ll_slide_show_click);
        mainLayout = findViewById(R.id.ll_main);
        slideShowLayout = findViewById(R.id.ll_slide_show);

        renameLayout = findViewById(R.id.ll_rename);
        deleteLayout = findViewById(R.id.ll_delete_file);
        moreLayout = findViewById(R.id.ll_more);
        editLayout = findViewById(R.id.ll_edit);

        backSlideshowIcon = findViewById(R.id.iv_back_slideshow);
        closeIcon = findViewById(R.id.iv_close);
        backIcon = findViewById(R.id.iv_back);

        editLabel = findViewById(R.id.tv_edit_b);
        slideShowLabel = findViewById(R.id.tv_slide_show_b);
        renameLabel = findViewById(R.id.tv_rename_b);
        deleteLabel = findViewById(R.id.tv_delete_b);
        moreLabel = findViewById(R.id.tv_more_b);

        // The menu entries, the back icons and the duration chips all go through the single
        // onClick switch below.
        slideShowClick.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        renameLayout.setOnClickListener(this);
        backSlideshowIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);


        oneSecLayout = findViewById(R.id.ll_1_sec);
        twoSecLayout = findViewById(R.id.ll_2_sec);
        threeSecLayout = findViewById(R.id.ll_3_sec);
        fourSecLayout = findViewById(R.id.ll_4_sec);
        fiveSecLayout = findViewById(R.id.ll_5_sec);

        oneSecText = findViewById(R.id.tv_1_sec);
        twoSecText = findViewById(R.id.tv_2_sec);
        threeSecText = findViewById(R.id.tv_3_sec);
        fourSecText = findViewById(R.id.tv_4_sec);
        fiveSecText = findViewById(R.id.tv_5_sec);

        oneSecLayout.setOnClickListener(this);
        twoSecLayout.setOnClickListener(this);
        threeSecLayout.setOnClickListener(this);
        fourSecLayout.setOnClickListener(this);
        fiveSecLayout.setOnClickListener(this);

        ///ADS LAyOUT
        RelativeLayout rl_banner_ad  = findViewById(R.id.rl_ads);

        // The banner goes into the rl_ads container, which is passed for both view arguments.
        AdHelper.showBannerAd(getApplicationContext(), rl_banner_ad, rl_banner_ad);
    }

    @Override
    public void onBackPressed() {
        // While the slideshow is showing, back stops the ticks and returns to the main layout
        // without finishing; otherwise the activity finishes as usual.
        if (slideShowLayout.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(slideShowRunnable);
            mainLayout.setVisibility(View.VISIBLE);
            slideShowLayout.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The slideshow tick reschedules itself, so it is removed here as on back.
        handler.removeCallbacks(slideShowRunnable);
        // The field is cleared only if it still points at this instance, so a newer instance set
        // in its own onCreate is not wiped when an older one is destroyed later.
        if (currentActivity == this) currentActivity = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_slide_show_click:
                // The slideshow starts at the page being viewed. handler.post runs the first tick
                // on the next loop pass, and that tick shows this page right away.
                slideIndex = position = mainPager.getCurrentItem();
                handler.post(slideShowRunnable);
                mainLayout.setVisibility(View.GONE);
                slideShowLayout.setVisibility(View.VISIBLE);
                resetMenuColors();
                afterAction();
                break;
            case R.id.ll_rename:
                resetMenuColors();
                // showRenameDialog reads position, so the current page must be stored first.
                position = mainPager.getCurrentItem();
                String fileTitle = PhotoGalleryFragment.pendingPhotos.get(position).name;

                showRenameDialog();
                afterAction();
                break;

            // All three icons behave like back, so in slideshow mode they leave the slideshow
            // rather than closing the screen.
            case R.id.iv_back_slideshow:
            case R.id.iv_close:
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_delete_file:
                resetMenuColors();
                position = mainPager.getCurrentItem();
                // The path is captured when the dialog opens and is passed with the dialog to
                // DeleteImageListener.
                String filePath = PhotoGalleryFragment.pendingPhotos.get(position).path;
                Dialog deleteDialog = new Dialog(SwipeAlbumActivity.this);
                deleteDialog.setContentView(R.layout.dialog_delete);
                // The dialog ignores outside touches and back, so it closes only through its own
                // buttons.
                deleteDialog.setCanceledOnTouchOutside(false);
                deleteDialog.setCancelable(false);
                deleteDialog.show();

                TextView deleteBtn = deleteDialog.findViewById(R.id.tv_delete);
                TextView cancelBtn = deleteDialog.findViewById(R.id.tv_cancle);

                deleteBtn.setOnClickListener(new DeleteImageListener(SwipeAlbumActivity.this , filePath, deleteDialog));

                cancelBtn.setOnClickListener(new DialogCloseListener( deleteDialog));

                afterAction();
                break;
            case R.id.ll_more:
                resetMenuColors();

                // The popup is anchored to the tapped ll_more view; item clicks go to
                // ImageMenuItemClickListener with this activity.
                PopupMenu popupMenu = new PopupMenu(this,  view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_more,popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new ImageMenuItemClickListener(SwipeAlbumActivity.this));

                popupMenu.show();
                afterAction();
                break;
            case R.id.ll_edit:
                // The interstitial ad is loaded before the crop screen is started.
                AdHelper.loadInterstitialAd(SwipeAlbumActivity.this);
                resetMenuColors();
                position = mainPager.getCurrentItem();
                String imagePath = PhotoGalleryFragment.pendingPhotos.get(position).path;



                afterAction();
                Uri imageUri = Uri.fromFile(new File(imagePath));
                CropOptions options = new CropOptions();
                // Locks the crop frame to a 9:16 ratio.
                options.aspectRatioX = 9;
                options.aspectRatioY = 16;
                options.fixAspectRatio = true;
                options.validate();
                options.validate();

                // The source URI and the options travel in a nested bundle under
                // CROP_IMAGE_EXTRA_BUNDLE; request code 203 is the one onActivityResult checks.
                Intent intent = new Intent();
                intent.setClass(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                startActivityForResult(intent, 203);
                break;
            // Each chip maps its seconds to milliseconds, for example 3 sec to 3000.
            case R.id.ll_1_sec:
                selectDuration(oneSecLayout, oneSecText,1000);
                break;
            case R.id.ll_2_sec:
                selectDuration(twoSecLayout, twoSecText, 2000);
                break;
            case R.id.ll_3_sec:
                selectDuration(threeSecLayout, threeSecText, 3000);
                break;
            case R.id.ll_4_sec:
                selectDuration(fourSecLayout, fourSecText, 4000);
                break;
            case R.id.ll_5_sec:
                selectDuration(fiveSecLayout, fiveSecText, 5000);
                break;
        }
    }

    /**
     * Resets all five chips to black text on gray, marks the chosen one white on red, stores the
     * delay and restarts the tick chain. Removing pending callbacks before posting keeps a single
     * chain, so tapping 3 sec shows a slide at once and then one every 3000 ms.
     */
    public final void selectDuration(LinearLayout layout, TextView textView, int newDelay) {
        oneSecText.setTextColor(getResources().getColor(R.color.black));
        twoSecText.setTextColor(getResources().getColor(R.color.black));
        threeSecText.setTextColor(getResources().getColor(R.color.black));
        fourSecText.setTextColor(getResources().getColor(R.color.black));
        fiveSecText.setTextColor(getResources().getColor(R.color.black));

        oneSecLayout.setBackgroundResource(R.drawable.gray_duration_color);
        twoSecLayout.setBackgroundResource(R.drawable.gray_duration_color);
        threeSecLayout.setBackgroundResource(R.drawable.gray_duration_color);
        fourSecLayout.setBackgroundResource(R.drawable.gray_duration_color);
        fiveSecLayout.setBackgroundResource(R.drawable.gray_duration_color);

        textView.setTextColor(getResources().getColor(R.color.white));
        layout.setBackgroundResource(R.drawable.red_duration_color);

        slideDelay = newDelay;
        handler.removeCallbacks(slideShowRunnable);
        handler.post(slideShowRunnable);
    }

    /**
     * Sets all five menu labels back to black before each menu action.
     */
    public final void resetMenuColors() {
        editLabel.setTextColor(getResources().getColor(R.color.black));
        slideShowLabel.setTextColor(getResources().getColor(R.color.black));
        renameLabel.setTextColor(getResources().getColor(R.color.black));
        deleteLabel.setTextColor(getResources().getColor(R.color.black));
        moreLabel.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Opens a non-cancelable rename dialog for the photo at position. The dialog is shown before
     * its views are looked up, and any exception in the body is only logged.
     */
    public final void showRenameDialog() {

        try {

            Dialog dialogRename = new Dialog(SwipeAlbumActivity.this);
            dialogRename.setContentView(R.layout.dialog_rename);
            dialogRename.setCanceledOnTouchOutside(false);
            dialogRename.setCancelable(false);
            dialogRename.show();

            String photoPath = PhotoGalleryFragment.pendingPhotos.get(position).path;
            File file = new File(photoPath);
            // folderPath is the parent directory of the absolute path, for example /sdcard/DCIM
            // for /sdcard/DCIM/a.jpg. RenameFileListener receives it together with the extension.
            String folderPath = new File(file.getAbsolutePath()).getParent();
            File file2 = new File(photoPath);
            // The extension is taken from the last dot in the file's name, as AdHelper.getFileName
            // splits it; a name with no such dot has no extension.
            String photoName = file2.getName();
            // Only a dot after the first character counts, so ".hidden" gives an empty extension
            // while "a.jpg" gives ".jpg".
            String photoExtension = photoName.lastIndexOf(".") > 0 ? photoName.substring(photoName.lastIndexOf(".")) : "";

            Log.d("file " + folderPath, " extension " + photoExtension);

            Button cancelBtn = dialogRename.findViewById(R.id.btn_cancle);
            Button renameBtn = dialogRename.findViewById(R.id.btn_rename);
            EditText et_rename = dialogRename.findViewById(R.id.editText);
            try {
                // If getFileName throws, the field is left as the layout defines it.
                et_rename.setText(AdHelper.getFileName(new File(photoPath)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cancel only dismisses the dialog through DialogDismissAltListener.
            cancelBtn.setOnClickListener(new DialogDismissAltListener(dialogRename));

            // RenameFileListener gets the edit field, the folder, the extension, the old path and
            // the dialog, and reads the new name from the field when it is tapped.
            renameBtn.setOnClickListener(new RenameFileListener(SwipeAlbumActivity.this, et_rename, folderPath, photoExtension, photoPath, dialogRename));

        } catch (Exception e) {
            Log.d("Ex  ", e.toString());
        }

    }

    public final void afterAction() {
    }

    /**
     * Handles only request 203. On RESULT_OK with a URI it checks that the cropped image can be
     * read. Code 204 shows the crop error's message, and any other result code, such as a cancel,
     * does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result stays null when no data Intent comes back.
        CropResult result = null;
        if (requestCode == 203) {
            if (data != null) {
                result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.uri;
                if (resultUri != null) {
                    try {
                        // The bitmap is not kept; the call only checks that the URI can be read,
                        // and an IOException leads to the failure toast.
                        MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                        Toast.makeText(getApplicationContext(), "Crop Successfully..", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wend wrong..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Something wend wrong..", Toast.LENGTH_SHORT).show();
                }
                Log.e("Tag", "resultUri--   " + resultUri);
            } else if (resultCode == 204) {
                // For code 204 the error travels inside the crop result.
                Exception error = result.error;
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
