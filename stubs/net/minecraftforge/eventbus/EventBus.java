// Stand-in for Forge's net.minecraftforge.eventbus.EventBus (not Forge's code): a small synchronous bus with
// annotation scanning, priorities, cancellation and dispatch of generic events by their type argument.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
                m.setAccessible(true);
                Class<?> eventType = m.getParameterTypes()[0];
                Class<?> generic = GenericEvent.class.isAssignableFrom(eventType)
                        ? typeArgument(m.getGenericParameterTypes()[0]) : null;
                Object receiver = isClass ? null : target;
                listeners.add(new Listener(sub.priority(), eventType, generic, event -> invoke(m, receiver, event), listeners.size()));
            }
        }
    }

    /** The class X in a parameter declared as Event<X>. */
    private static Class<?> typeArgument(Type param) {
        return (Class<?>) ((ParameterizedType) param).getActualTypeArguments()[0];
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(EventPriority.NORMAL, null, null, new Probe<>(listener)::accept, listeners.size()));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> ordered = new ArrayList<>(listeners);
        ordered.sort(Comparator.comparing(Listener::priority).thenComparingInt(Listener::order));
        for (Listener l : ordered) {
            // Like Forge, a cancelled event is not handed to later listeners.
            if (event.isCanceled()) break;
            if (l.eventType != null && !l.eventType.isInstance(event)) continue;
            if (l.generic != null && (!(event instanceof GenericEvent<?> g) || g.getGenericType() != l.generic)) continue;
            l.invoker.accept(event);
        }
        return event.isCanceled();
    }

    private record Listener(EventPriority priority, Class<?> eventType, Class<?> generic, Consumer<Event> invoker, int order) {
    }

    /**
     * A lambda or method reference handed to addListener: Java erases its event type, so the first
     * post of each event class tries it. A method reference casts its argument before anything else
     * runs, so a ClassCastException raised right there (no frame of the listener's own code on top)
     * means "not this listener's type" and nothing happened; the answer is remembered per class.
     */
    private static final class Probe<T extends Event> {
        private final Consumer<T> consumer;
        private final Map<Class<?>, Boolean> accepts = new ConcurrentHashMap<>();

        Probe(Consumer<T> consumer) {
            this.consumer = consumer;
        }

        @SuppressWarnings("unchecked")
        void accept(Event event) {
            Boolean known = accepts.get(event.getClass());
            if (known == Boolean.FALSE) return;
            if (known == Boolean.TRUE) {
                consumer.accept((T) event);
                return;
            }
            try {
                consumer.accept((T) event);
            } catch (ClassCastException e) {
                if (!raisedByGlue(e)) throw e;
                accepts.put(event.getClass(), Boolean.FALSE);
                return;
            }
            accepts.put(event.getClass(), Boolean.TRUE);
        }

        /** True when the cast failed in the lambda's own bridge, before the listener's body ran. */
        private static boolean raisedByGlue(ClassCastException e) {
            for (StackTraceElement frame : e.getStackTrace()) {
                if (frame.getClassName().contains("$$Lambda")) continue;
                return frame.getClassName().equals(Probe.class.getName()) && frame.getMethodName().equals("accept");
            }
            return false;
        }
    }
}
