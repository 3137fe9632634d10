/*
 * Component factory that gives each new VersionProvider the container's whole set of Dependency
 * contributions plus the one process-wide LibraryRegistry, which it creates on first use.
 */
package app.licenses;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class LibraryVersionComponent implements ComponentFactory<VersionProvider> {

    public static final LibraryVersionComponent INSTANCE = new LibraryVersionComponent();

    @Override
    public VersionProvider create(ComponentContainer container) {
        Set<Dependency> set = container.setOf(Dependency.class);
        // Lazily create the shared registry (double-checked locking)
        LibraryRegistry registry = LibraryRegistry.INSTANCE;
        // The fast path skips the lock once INSTANCE is set.
        if (registry == null) {
            synchronized (LibraryRegistry.class) {
                // The field is read again under the lock, since another thread may have created
                // the registry after the first check.
                registry = LibraryRegistry.INSTANCE;
                if (registry == null) {
                    registry = new LibraryRegistry();
                    LibraryRegistry.INSTANCE = registry;
                }
            }
        }
        return new LibraryInfoProvider(set, registry);
    }
}
