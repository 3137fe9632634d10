/*
 * Holds one shared, lazily created dependency set; readers lock on that set.
 */
package app.licenses;

import java.util.HashSet;
import java.util.Set;

public class LibraryRegistry {

    public static volatile LibraryRegistry INSTANCE;

    public final Set<Dependency> dependencies = new HashSet<>();
}
