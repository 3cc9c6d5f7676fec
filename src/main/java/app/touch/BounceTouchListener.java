/*
 * Shrinks a touched view to 92% on press and scales it back on release or 500 ms after the press,
 * whichever comes first. It never consumes the event, so click handling still runs. A cancelled
 * gesture relies on the timer to restore the scale.
 */
package app.touch;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class BounceTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(.92f).scaleY(.92f).setDuration(50).start();
                // new Handler() binds to the calling thread's looper, which is the UI thread for
                // touch events; a long press is restored after 500 ms even while the finger is
                // still down.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view !=null)
                        view.animate().scaleX(1).scaleY(1).setDuration(50).start();
                    }
                },500);
                break;
            case MotionEvent.ACTION_UP:
                view.animate().scaleX(1).scaleY(1).setDuration(50).start();
                break;
        }
        return false;
    }
}
