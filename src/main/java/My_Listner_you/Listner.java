package My_Listner_you;

import All_Interfaces.EventHandler_yo;

import MyClasses.Globals;

/**
 * A handler for one tag of the global events. Creating it registers it.
 */
public class Listner {
    public String tag;
    public EventHandler_yo handler;

    public Listner(String tag, EventHandler_yo handler) {
        this.tag = tag;
        this.handler = handler;
        Globals.getGlobalEvent().listners.add(this);
    }
}
