/*
 * Clears the EditText when a touch ends over its right-hand compound drawable, consuming that
 * event.
 */
package app.spec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class EditTextClearTouchListener implements View.OnTouchListener {
    public final EditText editText;

    public EditTextClearTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift counts; returning false lets the view process other events as usual.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
            editText.setText("");
            return true;
        }
        return false;
    }
}
