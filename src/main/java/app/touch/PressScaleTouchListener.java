/*
 * Shrinks a touched view to 95% while it is pressed and restores it on release, returning false so
 * the view's own click handling still sees the event.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

import com.raldator.wage_calculator.base.BaseWageCalculatorConstraintLayout;

public class PressScaleTouchListener implements View.OnTouchListener {
    public PressScaleTouchListener(BaseWageCalculatorConstraintLayout constraintLayout) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A cancelled press restores the scale as a release does.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(.95f).scaleY(.95f).setDuration(50).start();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.animate().scaleX(1).scaleY(1).setDuration(50).start();
                break;
        }
        return false;
    }
}
