/*
 * Filters the category list as the user types in the search field. After each edit is applied, the
 * full current text goes to a new CategoryFilter on the activity's categoryAdapter; the callbacks
 * that run before and during the change do nothing.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import app.quotes.list.CategoryAdapter;

import com.pelvoza.hdmaxplayer.QuotesCreator.QuoCategoryActivity;

public class QuoSearchWatcher implements TextWatcher {
    public final QuoCategoryActivity activity;

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public QuoSearchWatcher(QuoCategoryActivity quoCategoryActivity) {
        this.activity = quoCategoryActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        CategoryAdapter categoryAdapter = activity.categoryAdapter;
        // Until the activity's categoryAdapter is set, edits are ignored and are not filtered
        // later.
        if (categoryAdapter != null) {
            categoryAdapter.new CategoryFilter().filter(editable.toString());
        }
    }
}
