/*
 * Stand-in for the ColorPicker library (which no registry here serves): a dialog of the given
 * colours as swatches in the given columns.
 */
package petrov.kristiyan.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;

public class ColorPicker {
    private final Context context;
    private int defaultColor;
    /**
     * Left unset, the colour list here is empty and the dialog shows no swatches, whereas the
     * library falls back to its own default palette.
     */
    private ArrayList<String> colors = new ArrayList<>();
    private int columns = 5;
    private boolean round;
    private OnChooseColorListener listener;

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    public ColorPicker(Context context) {
        this.context = context;
    }

    /**
     * The swatch of this colour, if there is one, is marked.
     */
    public ColorPicker setDefaultColorButton(int color) {
        defaultColor = color;
        return this;
    }

    public ColorPicker setColors(ArrayList<String> colors) {
        this.colors = colors;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ColorPicker setRoundColorButton(boolean round) {
        this.round = round;
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Tapping a swatch closes the dialog and calls onChooseColor; cancelling calls onCancel.
     */
    public void show() {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(columns);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(grid)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        listener.onCancel();
                    }
                })
                .create();
        for (int i = 0; i < colors.size(); i++) {
            final int position = i;
            final int color = Color.parseColor(colors.get(i));
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            swatch.setColor(color);
            if (color == defaultColor) {
                swatch.setStroke(size / 12, Color.WHITE);
            }
            View button = new View(context);
            button.setBackground(swatch);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap closes the dialog and reports the colour at once, whereas the library
                    // by default only marks the swatch and reports it when its OK button is
                    // pressed.
                    dialog.dismiss();
                    listener.onChooseColor(position, color);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(button, params);
        }
        dialog.show();
    }
}
