// Stand-in for Forge's event bus: calls the registered handlers of each posted event.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

public class IEventBus {
    // A set, so a class registered twice is called once.
    private final Set<Method> handlers = new LinkedHashSet<>();

    // Registering a class hooks its static @SubscribeEvent methods of one parameter.
    public void register(Object target) {
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(method);
            }
        }
    }

    // Returns true when a handler cancelled the event.
    public boolean post(Event event) {
        for (Method method : handlers) {
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
