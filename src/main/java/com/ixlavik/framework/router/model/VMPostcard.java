/*
 * Describes one navigation request: target path and group, flags left at -1 until set, an empty
 * Bundle for extras, two animation IDs and an action.
 */
package com.ixlavik.framework.router.model;

import android.os.Bundle;

import java.io.Serializable;

public class VMPostcard implements Serializable {
    public String path;
    public String group;
    public int flags = -1;
    public Bundle bundle;
    public int enterAnim;
    public int exitAnim;
    public String action;

    public VMPostcard(String path) {
        this.path = path;

        bundle = new Bundle();
    }
}
