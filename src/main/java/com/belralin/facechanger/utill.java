package com.belralin.facechanger;

import android.view.View;

public class utill {
    /**
     * Asset path of the toolbar title's font.
     */
    public static final String FONT_MAIN = "fonts/FontMain.ttf";
    /**
     * Name of the folder that saved photos go to.
     */
    public static final String ALBUM = "FaceChanger";

    /**
     * A view's left offset from its window's root view.
     */
    public static int getRelativeLeft(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        }
        return view.getLeft() + getRelativeLeft((View) view.getParent());
    }

    /**
     * A view's top offset from its window's root view.
     */
    public static int getRelativeTop(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getTop();
        }
        return view.getTop() + getRelativeTop((View) view.getParent());
    }
}
