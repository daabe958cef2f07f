package com.caldavex.model;

import com.caldavex.common.AppPreferences;

import java.util.Date;

/**
 * One reminder: the dose and its child's name and avatar; the avatar may be null.
 */
public final class Reminder {
    private int bookId;
    private Date date;
    private String injectionNumber;
    private String nameVi;
    private String nameEn;
    private String userName;
    private byte[] avatar;
    private int userId;
    private AppPreferences settings = AppPreferences.getInstance();

    public final Date getDate() {
        return date;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final void setInjectionNumber(String injectionNumber) {
        this.injectionNumber = injectionNumber;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    /**
     * The array is stored as passed, not copied, so later writes by the caller change this
     * reminder's avatar; getAvatar hands back the same array.
     */
    public final void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    public final String getInjectionNumber() {
        return injectionNumber;
    }

    public final void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    /**
     * Null for languages other than "vi" or "en".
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

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final byte[] getAvatar() {
        return avatar;
    }
}
