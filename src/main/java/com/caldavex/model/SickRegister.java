/*
 * Holds a disease offered to one user together with a selection flag, which callers set and read
 * through setSelected and isSelected. The name it shows, and toString with it, follows the
 * "Language" value in AppPreferences at the moment of the call.
 */
package com.caldavex.model;

import com.caldavex.common.AppPreferences;

/**
 * One disease a child can register, and whether it is selected; no getter exposes the
 * descriptions.
 */
public final class SickRegister {
    private String nameVi;
    private String nameEn;
    private String descVi;
    private String descEn;
    private int userId;
    private int sickId;
    /**
     * Package-private, so other classes in com.caldavex.model can change it without the setter;
     * starts false.
     */
    boolean selected = false;
    /**
     * Taken when the instance is created; only getLocalizedName reads it.
     */
    private AppPreferences settings = AppPreferences.getInstance();

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final void setDescVi(String descVi) {
        this.descVi = descVi;
    }

    /**
     * Plain assignment with no link to userId or sickId; repeated calls just overwrite the flag.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final int getUserId() {
        return userId;
    }

    public final void setSickId(int sickId) {
        this.sickId = sickId;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    public final int getSickId() {
        return sickId;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final String getLocalizedName() {
        String localizedName = null;
        // Only "vi" and "en" match; any other value makes this and toString return null, and a
        // null setting throws NullPointerException.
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

    public final void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    @Override
    public final String toString() {
        return getLocalizedName();
    }
}
