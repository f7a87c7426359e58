/*
 * Stand-in for the IM SDK's event bus, which no registry here serves: it hands each event on to
 * greenrobot's EventBus, where subscribers register.
 */
package io.rong.eventbus;

public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
