/*
 * Orders files by last-modified time, oldest first, and offers a shared ascending instance and a
 * reversed, newest-first one.
 */
package file.sort;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class FileDateComparator
        extends FileComparatorBase implements Serializable {

    public static final Comparator<File> DEFAULT_ORDER = new FileDateComparator();

    /**
     * Declared after DEFAULT_ORDER because static fields initialise in order; swapping them would
     * wrap null.
     */
    public static final Comparator<File> REVERSE_ORDER = new ReversedComparator(FileDateComparator.DEFAULT_ORDER);


    @Override
    public int compare(final File file1, final File file2) {
        final long lastModified1 = file1.lastModified();
        final long lastModified2 = file2.lastModified();
        // Comparing instead of subtracting avoids int overflow. A missing file reports 0 and so
        // sorts as oldest.
        return (lastModified1 < lastModified2) ? -1 : (lastModified1 > lastModified2) ? 1 : 0;
    }

    
    @Override
    public String toString() {
        return super.toString();
    }

}
