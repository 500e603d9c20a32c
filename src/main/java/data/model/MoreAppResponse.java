package data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for the more-apps response: the apps to list.
 */
public class MoreAppResponse {
    public List<App> apps;

    /** One app of the list: its name, icon address and package. */
    public static class App {
        public String name;
        public String icon;
        /**
         * The JSON key is "package", a reserved word in Java, so the field needs another name and
         * this annotation.
         */
        @SerializedName("package")
        public String packageName;
    }
}
