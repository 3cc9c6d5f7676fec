/*
 * Holds a mutable span count for callers to read and update.
 */
package app.dialog;

public class SpanHolder {

    public int spanCount;
    public SpanHolder(int spanCount) {
        this.spanCount = spanCount;
    }

}
