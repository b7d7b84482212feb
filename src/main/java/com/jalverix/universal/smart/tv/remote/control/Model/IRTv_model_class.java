/*
 * Holds a display label and an integer type code, both public and mutable.
 */
package com.jalverix.universal.smart.tv.remote.control.Model;

public class IRTv_model_class {

    public String label;
    public int type;

    public IRTv_model_class(String label, int type) {
        this.label = label;
        this.type = type;
    }


}
