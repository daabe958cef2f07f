package com.caldavex.model;

import com.caldavex.common.AppPreferences;

/**
 * Only a Vietnamese description is stored, and no getter exposes it or the note.
 */
public final class Notification {
    private String nameVi;
    private String nameEn;
    private String descVi;
    private String note;
    private int order;
    private int count;
    /**
     * Package-private, so other classes in com.caldavex.model can change it without the setter;
     * starts false.
     */
    boolean active = false;
    private AppPreferences settings = AppPreferences.getInstance();

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setDescVi(String descVi) {
        this.descVi = descVi;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return active;
    }

    public final int getOrder() {
        return order;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    public final int getCount() {
        return count;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    /**
     * Null when the language setting is neither "vi" nor "en".
     */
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

    public final void setNote(String note) {
        this.note = note;
    }

    @Override
    public final String toString() {
        return getLocalizedName();
    }
}
