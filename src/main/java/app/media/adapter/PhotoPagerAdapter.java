/*
 * Pages through a list of ImageItem photos in a ViewPager, one zoomable PhotoView per page.
 * instantiateItem inflates view_pager_item, adds it to the container and returns the view itself
 * as the page key, which isViewFromObject compares by identity and destroyItem removes again.
 * Images load through Glide tied to SwipeAlbumActivity.currentActivity rather than the stored
 * context, and a tap on a photo goes to AlbumVisibilityClickListener with that page's position.
 */
package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelvoza.hdmaxplayer.Activity.SwipeAlbumActivity;
import com.pelvoza.hdmaxplayer.R;

import app.gallery.model.ImageItem;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    public Context context;
    public List<ImageItem> photos;
    public PhotoItemListener listener;

    public LayoutInflater inflater;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the object returned by instantiateItem is a LinearLayout, i.e. the root of
        // view_pager_item.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so the list must be non-null whenever the pager
        // asks.
        return photos.size();
    }

    public PhotoPagerAdapter(Context context,
                             List<ImageItem> photos,
                             PhotoItemListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so instantiateItem must return the same view it adds to the
        // container.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater is fetched again for every page and kept in the shared field.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_pager_item, container, false);
        final PhotoView imageView = view.findViewById(R.id.touch_img);
        // The view must be added to the container here, because the pager expects instantiateItem
        // to attach the page it returns.
        container.addView(view);
        imageView.setOnClickListener(new AlbumVisibilityClickListener(this, position));
        // Glide ties this request to the activity held in the static field, which must be set
        // before pages are created.
        Activity activity = SwipeAlbumActivity.currentActivity;
        Glide.with(activity)
                .load(photos.get(position).path)
                .into(imageView);
        return view;
    }

    public interface PhotoItemListener {
    }

}
