/*
 * Debounces clicks: isRapidClick reports true within 500 ms of the last accepted click, and only
 * accepted clicks update the shared static timestamp under the class lock.
 */
package app.touch;

public class ClickDebounce {
    public synchronized static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        if(Math.abs(time - lastClickTime) < 500){
            return true;
        }
        lastClickTime = time;
        return false;
    }
    public static long lastClickTime;
}
