package My_Listner_you;

import All_Events.Event1;

import All_Interfaces.EventHandler_yo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide event hub: handlers registered under a tag are called with what is posted on it.
 */
public class GlobalEvent {
    List<Listner> listners = new ArrayList<>();

    public Listner addEventListner(String tag, EventHandler_yo handler) {
        return new Listner(tag, handler);
    }

    public void removeEventListner(Listner listner) {
        listners.remove(listner);
    }

    /**
     * Calls the handlers of that tag. They may add or remove listeners meanwhile: the ones
     * present at the start and still registered are called.
     */
    public void myCallback(Object obj, String tag) {
        for (Listner l : new ArrayList<>(listners)) {
            if (l.tag.equals(tag) && listners.contains(l))
                l.handler.callback(new Event1(obj));
        }
    }
}
