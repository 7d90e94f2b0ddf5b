/*
 * Holds one app entry from the MoreApps2 response, with one field for each JSON key of the same
 * name; values are set once in the constructor and read through getters.
 */
package com.raldera.mehendidesigns;

public class MoreAppsModel {

    int id;
    String image;
    String title;
    String packagename;
    String api_key;
    String topic_name;
    String category;

    /**
     * Takes values in the same order as the fields; nothing is checked, so null strings are stored
     * as given.
     */
    public MoreAppsModel(int id, String image, String title, String packagename,
                         String api_key, String topic_name, String category) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.packagename = packagename;
        this.api_key = api_key;
        this.topic_name = topic_name;
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getApi_key() {
        return api_key;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getCategory() {
        return category;
    }
}
