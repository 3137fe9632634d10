/*
 * Builds a space-separated "name/version" string of libraries. The set given at construction is
 * joined once, and each call to getLibraryVersions appends what the shared registry holds at that
 * moment. Registry reads lock on the registry's own set.
 */
package app.licenses;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class LibraryInfoProvider implements VersionProvider {

    public final String versionString;
    public final LibraryRegistry registry;

    @Override
    public String getLibraryVersions() {
        Set<Dependency> dependencies;
        synchronized (registry.dependencies) {
            dependencies = Collections.unmodifiableSet(registry.dependencies);
        }
        // With an empty registry the construction-time string is returned alone; otherwise a space
        // and the registry entries follow.
        if (dependencies.isEmpty()) {
            return versionString;
        } else {
            Set<Dependency> current;
            synchronized (registry.dependencies) {
                current = Collections.unmodifiableSet(registry.dependencies);
            }
            return versionString + ' ' + joinLibraries(current);
        }
    }

    public static String joinLibraries(Set<Dependency> libraries) {
        StringBuilder builder = new StringBuilder();
        Iterator<Dependency> iterator = libraries.iterator();
        while (iterator.hasNext()) {
            // Every element must be a LibraryVersion, since the cast fails for any other
            // Dependency. Entries are split by single spaces with none trailing, and an empty set
            // yields "".
            LibraryVersion lib = (LibraryVersion) iterator.next();
            builder.append(lib.libraryName).append('/').append(lib.version);
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public LibraryInfoProvider(Set<Dependency> libraries, LibraryRegistry registry) {
        this.versionString = joinLibraries(libraries);
        this.registry = registry;
    }
}
