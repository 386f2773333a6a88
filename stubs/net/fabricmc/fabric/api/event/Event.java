// Stand-in for Fabric API's event: its listeners in the order they registered; the stand-in game
// client (net.minecraft.class_310) calls them.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    public final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }
}
