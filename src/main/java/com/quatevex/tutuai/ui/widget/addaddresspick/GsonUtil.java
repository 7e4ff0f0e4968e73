/*
 * Shares a single Gson instance across callers instead of creating one for each use.
 */
package com.quatevex.tutuai.ui.widget.addaddresspick;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
