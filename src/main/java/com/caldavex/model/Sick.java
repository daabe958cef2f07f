/*
 * Holds a disease's names and descriptions in two languages, as shown by DialogDetailSick.
 * getLocalizedName and getLocalizedDescription each read the "Language" setting at call time, so
 * both match as long as the setting does not change between the two calls.
 */
package com.caldavex.model;

import com.caldavex.common.AppPreferences;

public final class Sick {
    private String descVi;
    private String descEn;
    private String nameVi;
    private String nameEn;
    private int sickId;
    private AppPreferences settings = AppPreferences.getInstance();

    public final String getLocalizedName() {
        String localizedName = null;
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

    public final void setSickId(int sickId) {
        this.sickId = sickId;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    public final String getLocalizedDescription() {
        String localizedDescription = null;
        // Same rule as the name: "vi" picks descVi, "en" picks descEn, other values give null, and
        // a null setting throws NullPointerException.
        switch (settings.getString("Language")) {
            case "vi":
                localizedDescription = descVi;
                break;
            case "en":
                localizedDescription = descEn;
                break;
        }
        return localizedDescription;
    }

    public final void setDescVi(String descVi) {
        this.descVi = descVi;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    @Override
    public final String toString() {
        // Returns the localized name, so it is null for an unmatched language.
        return getLocalizedName();
    }
}
