/*
 * Serializable holder for one accident entry: a display name, a topic code, an icon URL, a list of
 * image URLs and an h5Str text value, each filled through setters and read back through getters.
 */
package nornezo.android.data;

import java.io.Serializable;
import java.util.Arrays;

public class AccidentDetail implements Serializable {

    /**
     * Explicit version id, which Java serialization checks when reading a stored object back.
     */
    private static final long serialVersionUID = 1L;
    private String h5Str;
    private String[] imageUrls;
    private String iconUrl;
    private String name;
    private String topicCode;

    public String getH5Str() {
        return h5Str;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns the stored array itself, so a caller that edits its elements changes this object
     * too.
     */
    public String[] getImageUrls() {
        return imageUrls;
    }

    public String getName() {
        return name;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public void setH5Str(String h5Str) {
        this.h5Str = h5Str;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the image URLs one by one, and prints null when the array is
        // unset.
        return "AccidentDetail [h5Str=" + h5Str + ", imageUrls=" + Arrays.toString(imageUrls)
                + ", iconUrl=" + iconUrl + ", name=" + name + ", topicCode="
                + topicCode + "]";
    }

}
