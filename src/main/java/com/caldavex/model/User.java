package com.caldavex.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with no declared serialVersionUID, so adding or removing fields can stop older
 * serialized copies from loading.
 */
public final class User implements Serializable {
    private int id;
    private String name;
    private Date birthday;
    private byte[] avatar;
    /**
     * Boxed Boolean: null until setBoy is called, and unboxing it before then throws
     * NullPointerException.
     */
    private Boolean boy;
    private int regionId;

    public final Boolean isBoy() {
        return boy;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setBoy(Boolean boy) {
        this.boy = boy;
    }

    public final void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    public final void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public final byte[] getAvatar() {
        return avatar;
    }

    public final Date getBirthday() {
        return birthday;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getRegionId() {
        return regionId;
    }

    @Override
    public final String toString() {
        return name;
    }
}
