/*
 * A serializable record of one media file: type code, path, name, and a selection flag that starts
 * false. SavedStatusItem has the same fields.
 */
package model;

import java.io.Serializable;

public class StatusItem implements Serializable {
    public int fileType;
    public String filePath;
    public String fileName;
    public boolean selected = false;

    public StatusItem(int fileType, String filePath, String fileName) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    
    @Override
    public String toString() {
        // The selected flag is left out of this text.
        return "ModelStatus{" +
                "fileType=" + fileType +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
