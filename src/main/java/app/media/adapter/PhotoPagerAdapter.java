package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelvoza.hdmaxplayer.Activity.SwipeAlbumActivity;
import com.pelvoza.hdmaxplayer.R;

import app.media.album.model.ImageItem;

import java.util.List;

/**
 * Pages through images, and each page is a view inflated from view_pager_item.
 */
public class PhotoPagerAdapter extends h.a0.a.a {

    public Context context;
    public List<ImageItem> photos;
    public PhotoItemListener listener;

    public LayoutInflater inflater;

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The cast assumes the object returned by d is a LinearLayout, i.e. the root of
        // view_pager_item.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int c() {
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
    public boolean e(View view, Object object) {
        // The page key is the view itself, so d must return the same view it adds to the
        // container.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object d(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_pager_item, container, false);
        final PhotoView imageView = (PhotoView) view.findViewById(R.id.touch_img);
        ((ViewPager) container).addView(view);
        imageView.setOnClickListener(new AlbumVisibilityClickListener(this, position));
        // Image loading is tied to a static activity instance, and it fails if that activity has
        // not been set.
        Activity activity = SwipeAlbumActivity.instance;
        i.c.a.b.c(activity).c(activity)
                .l(photos.get(position).path)
                .E(imageView);
        return view;
    }

    public interface PhotoItemListener {
    }

}
