/*
 * Two form modes, ADD and EDIT, each carrying int code 0 or 1.
 */
package com.caldavex.common;

public enum FormMode {
	ADD(0), 
	EDIT(1); 
    private int value;    

    private FormMode(int value) {
        this.value = value;
    }
}
