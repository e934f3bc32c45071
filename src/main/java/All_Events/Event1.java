package All_Events;

/**
 * What a global event hands to its handlers.
 */
public class Event1 {
    public Object obj;

    public Event1(Object obj) {
        this.obj = obj;
    }
}
