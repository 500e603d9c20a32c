/*
 * Base for File comparators; its string form is the concrete class's simple name.
 */
package file.sort;

import java.io.File;
import java.util.Comparator;

public abstract class FileComparatorBase implements Comparator<File> {

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

}
