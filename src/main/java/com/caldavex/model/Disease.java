/*
 * Holds a disease linked to a user, with a count, and gives its name in the language saved under
 * "Language" in AppPreferences.
 */
package com.caldavex.model;

import com.caldavex.common.AppPreferences;

public final class Disease {
    private int sickId;
    private String nameVi;
    private String nameEn;
    private int userId;
    private int count;
    /**
     * Taken when the object is built; the language is looked up on each getLocalizedName call, so
     * a changed setting shows at once.
     */
    private AppPreferences settings = AppPreferences.getInstance();

    public final int getSickId() {
        return sickId;
    }

    public final void setSickId(int sickId) {
        this.sickId = sickId;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    public final int getUserId() {
        return userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final String getLocalizedName() {
        String localizedName = null;
        // "vi" and "en" are the only matches; any other value returns null, and a null setting
        // makes this switch throw NullPointerException.
        switch (settings.getString("Language")) {
            case "vi":
                localizedName = nameVi;
                break;
            case "en":
                localizedName = nameEn;
                break;
        }
        return localizedName;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }
}
