/*
 * Shows quote categories as cells and opens a category's quotes on tap. items is what is drawn and
 * allItems the full set; both start as the list passed in, and CategoryFilter swaps items for a
 * new filtered list while allItems stays whole, so each new search text is matched against every
 * category rather than the last result.
 */
package app.quotes.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.QuotesCreator.DisplayQuoActivity;
import com.pelvoza.hdmaxplayer.R;

import data.quotes.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the quote categories (each a Category: its id and name) to grid cells; a tap
 * opens that category's quotes, and CategoryFilter narrows the cells by name.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    public Context context;
    public List<Category> allItems;
    public List<Category> items;

    public CategoryAdapter(Context context, List<Category> items) {
        this.context = context;
        // Same list object as items until a filter result replaces items.
        this.allItems = items;
        this.items = items;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quo_category_item, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // Captured final so the click handler opens the category this cell was bound to at that
        // time.
        final Category category = items.get(position);
        holder.nameView.setText(category.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DisplayQuoActivity.class);
                intent.putExtra("title", category.name);
                intent.putExtra("id", category.id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the categories whose name contains the typed text, ignoring case; empty text keeps all.
     */
    public class CategoryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lower-casing both sides makes the match case-insensitive: "lo" keeps "Love" and
            // "Hello", and an empty query keeps every category, since every name contains "".
            String query = constraint.toString().toLowerCase();
            List<Category> filtered = new ArrayList<>();
            // Scans allItems, not items, so deleting characters widens the result again.
            for (Category category : allItems) {
                if (category.name.toLowerCase().contains(query)) {
                    filtered.add(category);
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter delivers this on the main thread after performFiltering ran in the
            // background; a full redraw follows because the list can change anywhere.
            items = (List<Category>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds a category cell's name view.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CategoryHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
        }
    }
}
