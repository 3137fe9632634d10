/*
 * Clears the auto-complete field when a finger lifts over its right-hand compound drawable.
 */
package app.spec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public final class AutoCompleteClearTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView autoCompleteView;

    public AutoCompleteClearTouchListener(AutoCompleteTextView autoCompleteView) {
        this.autoCompleteView = autoCompleteView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        // Index 2 is the right drawable, which must be set. With a right edge of 1080 and a
        // 63-wide icon, a lift at raw x 1017 or more clears the text.
        if (event.getRawX() >= (autoCompleteView.getRight() - autoCompleteView.getCompoundDrawables()[2].getBounds().width())) {
            autoCompleteView.setText("");
            return true;
        }
        return false;
    }
}
