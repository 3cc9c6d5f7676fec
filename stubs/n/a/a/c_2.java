// Stand-in for a minified EventBus front (n.a.a): forwards events to the default greenrobot EventBus.
package n.a.a;

import org.greenrobot.eventbus.EventBus;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 d() { return INSTANCE; }

    public void b(Object event) { EventBus.getDefault().post(event); }
}
