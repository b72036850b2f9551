package com.belralin.Adapter;

/**
 * The text tools, in the order MyAdapter lists them.
 */
public enum Tool {
    BACK, TEXT, COLOR, STYLE
}
