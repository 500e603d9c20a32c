/*
 * A serializable record of one listed media file: type code, absolute path, name, and a selection
 * flag that starts false. loadStatuses creates these only for images and videos.
 */
package model;

import java.io.Serializable;

public class SavedStatusItem implements Serializable {
    public boolean selected = false;
    public int fileType;//1: Image, 2: Video
    public String filePath;
    public String fileName;

    public SavedStatusItem(int fileType, String filePath, String fileName) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    
    @Override
    public String toString() {
        // The label reads ModelSaved, and selected is left out.
        return "ModelSaved{" +
                "fileType=" + fileType +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
