/*
 * Empty Fragment subclass that StatusFragment extends; it adds no behavior of its own.
 */
package status.saver.browse;

import androidx.fragment.app.Fragment;

public class BaseStatusFragment extends Fragment {
}
