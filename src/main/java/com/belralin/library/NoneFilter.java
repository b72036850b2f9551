package com.belralin.library;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The pass-through filter: the photo shows as it is.
 */
public class NoneFilter extends GPUImageFilter {
}
