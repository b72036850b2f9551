/*
 * Builds a draggable, resizable sticker as a FrameLayout. The constructor adds a white frame and
 * two round handles, and subclasses add their content beneath them through setContent. A drag on
 * the sticker itself moves it through setX and setY, while a drag on the bottom-right handle
 * changes its layout size. Both paths share lastX and lastY as the previous raw touch point. Raw
 * screen coordinates stay stable while the view itself moves or resizes.
 */
package com.belralin.StickerUtill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sticker laid on the photo. It holds its content and moves with a drag; while its controls
 * show, a frame, a handle that removes it (top left) and a handle that resizes it (bottom right)
 * show too. A tap that doesn't move it reaches its click listener.
 */
public class StickerView extends FrameLayout {
    /**
     * Side of each handle in pixels (24dp). It also sets the content margin and, times three, the
     * smallest side the sticker can shrink to.
     */
    private final int handleSize;
    /**
     * Distance a finger must travel before a press counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private final View border, delete, scale;
    /**
     * Previous raw touch position, written by both the body's touch handling and the resize
     * handle.
     */
    private float lastX, lastY;
    /**
     * Set once a drag passes touchSlop, and kept until the next ACTION_DOWN so that the lift is
     * not taken as a click.
     */
    private boolean moved;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleSize = (int) (24 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Starts 150dp square; the resize handle later edits these same params.
        setLayoutParams(new ViewGroup.LayoutParams((int) (150 * density), (int) (150 * density)));

        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * density), Color.WHITE);
        border = new View(context);
        border.setBackground(frame);
        // The handles are added after the frame, so they draw above it and receive touches first.
        addView(border, contentParams());

        delete = addHandle(context, Color.RED, Gravity.TOP | Gravity.LEFT);
        // Removes the sticker from its parent. getParent is cast to ViewGroup, so the sticker must
        // be attached when this runs.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        scale = addHandle(context, Color.BLUE, Gravity.BOTTOM | Gravity.RIGHT);
        scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Grows by the raw horizontal movement since the last event, but never below
                    // three handles. For example, at density 3 a width of 450px plus a 30px move
                    // to the right gives 480px.
                    params.width = Math.max(handleSize * 3, params.width + (int) (event.getRawX() - lastX));
                    params.height = Math.max(handleSize * 3, params.height + (int) (event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                // Recorded on every action, ACTION_DOWN included, so the first move is measured
                // from the press point on the handle.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming every event keeps the resize gesture on the handle instead of passing
                // it to the sticker's drag.
                return true;
            }
        });
    }

    /**
     * Puts the sticker's content under its controls.
     */
    protected void setContent(View content) {
        // Index 0 puts the content below the frame and handles. It gets the same half-handle
        // margins as the frame, so the handles straddle its corners.
        addView(content, 0, contentParams());
    }

    public void setControlsVisibility(boolean visible) {
        // Only the controls change; the content and the sticker's own dragging are unaffected.
        int visibility = visible ? VISIBLE : GONE;
        border.setVisibility(visibility);
        delete.setVisibility(visibility);
        scale.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts out as a possible tap.
                moved = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // Before a drag starts, lastX and lastY stay at the press point, so the first
                // applied step includes the travel made within the slop. Once moved is set, every
                // later move applies in full.
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    setX(getX() + dx);
                    setY(getY() + dy);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A press lifted without dragging counts as a click and runs any click
                    // listener set on the sticker.
                    performClick();
                }
                break;
        }
        // Returning true for every action claims the whole gesture, so the moves and the lift keep
        // reaching this view.
        return true;
    }

    private LayoutParams contentParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Insetting by half a handle on each side puts each handle's centre exactly on a corner of
        // the frame and content.
        params.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        return params;
    }

    private View addHandle(Context context, int color, int gravity) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        View handle = new View(context);
        handle.setBackground(dot);
        addView(handle, new LayoutParams(handleSize, handleSize, gravity));
        return handle;
    }
}
