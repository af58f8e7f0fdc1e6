/*
 * Static helpers that look up components in a Firebase ComponentContainer, either by a given
 * Qualified key or by wrapping a Class with Qualified.unqualified. They return the component
 * itself, a lazy Deferred or Provider wrapper, or the set of all components registered under the
 * key.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public final class ComponentContainerUtils {
    /**
     * Returns null when the container has no provider for the key; otherwise the value is resolved
     * by calling get at this moment.
     */
    public static Object getProviderValue(ComponentContainer container, Qualified qualified) {
        Provider provider = container.getProvider(qualified);
        return provider == null ? null : provider.get();
    }

    public static Object getComponent(ComponentContainer container, Class type) {
        return container.get(Qualified.unqualified(type));
    }

    public static Deferred getDeferredComponent(ComponentContainer container, Class type) {
        return container.getDeferred(Qualified.unqualified(type));
    }

    public static Provider getProviderComponent(ComponentContainer container, Class type) {
        return container.getProvider(Qualified.unqualified(type));
    }

    /**
     * Goes through setOfProvider and casts what get returns, rather than calling setOf.
     */
    public static Set getSetValue(ComponentContainer container, Qualified qualified) {
        return (Set)container.setOfProvider(qualified).get();
    }

    public static Set getSetComponents(ComponentContainer container, Class type) {
        return container.setOf(Qualified.unqualified(type));
    }

    public static Provider getSetProvider(ComponentContainer container, Class type) {
        return container.setOfProvider(Qualified.unqualified(type));
    }
}
