package com.caldavex.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with no declared serialVersionUID, so adding or removing fields can stop older
 * serialized copies from loading.
 */
public final class Backup implements Serializable {
    private int id;
    private String name;
    private Date created;
    private byte[] data;
    /**
     * Boxed Boolean: null until setEnabled is called, and unboxing it before then throws
     * NullPointerException.
     */
    private Boolean enabled;
    private int size;

    public final Boolean getEnabled() {
        return enabled;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public final void setCreated(Date created) {
        this.created = created;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final byte[] getData() {
        return data;
    }

    public final Date getCreated() {
        return created;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getSize() {
        return size;
    }

    @Override
    public final String toString() {
        return name;
    }
}
