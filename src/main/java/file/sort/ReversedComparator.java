/*
 * Reverses any File comparator and names itself after the one it wraps, for example
 * ReversedComparator[FileDateComparator].
 */
package file.sort;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class ReversedComparator extends FileComparatorBase implements Serializable {
    public final Comparator<File> comparator;

    
    @Override
    public int compare(final File file1, final File file2) {
        // Swapping the arguments instead of negating the result keeps Integer.MIN_VALUE results
        // reversible.
        return this.comparator.compare(file2, file1);
    }


    public ReversedComparator(final Comparator<File> comparator) {
        this.comparator = comparator;
    }

    
    @Override
    public String toString() {
        return super.toString() + "[" + this.comparator.toString() + "]";
    }

}
