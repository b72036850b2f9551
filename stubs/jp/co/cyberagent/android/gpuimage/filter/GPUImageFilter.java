/*
 * Stand-in for GPUImage's filter base (an OpenGL shader): filters only keep their values here.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
