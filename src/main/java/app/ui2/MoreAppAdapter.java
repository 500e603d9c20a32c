/*
 * Lists other apps as rows of icon and name, binding each row from the list given to the
 * constructor.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvoza.hdmaxplayer.R;

import java.util.List;

import data.model.MoreAppResponse;

/**
 * Rows of the more-apps list: each app's icon and name.
 */
public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.AppViewHolder> {
    public final Context context;
    /**
     * Kept by reference; the row count follows this list's size at each call.
     */
    public final List<MoreAppResponse.App> apps;

    public MoreAppAdapter(Context context, List<MoreAppResponse.App> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView adds the
        // row itself.
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.row_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        MoreAppResponse.App app = apps.get(position);
        holder.nameView.setText(app.name);
        // Glide loads the icon in the background and, for a recycled row, cancels that view's
        // earlier request before starting this one, so a row does not show a stale icon.
        Glide.with(context).load(app.icon).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;

        public AppViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_app_icon);
            nameView = view.findViewById(R.id.tv_app_name);
        }
    }
}
