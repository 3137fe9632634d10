/*
 * Checks that the provider built from LibraryVersionComponent joins the registered name/version
 * pairs with those held in the static LibraryRegistry. Each test clears the registry, builds a
 * ComponentRuntime through provider(), then reads getLibraryVersions() before and after adding to
 * the registry. The tests rely on building a provider to create LibraryRegistry.INSTANCE, since
 * they read it afterwards without setting it. This also shows that a second provider reuses the
 * registry the first one created.
 */
package app.licenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class LibraryVersionsTest {

    @Before
    public void noRegistryYet() {
        // The registry is static, so a value left by an earlier test would carry into the next;
        // clearing it lets each test see it created by its first provider.
        LibraryRegistry.INSTANCE = null;
    }

    /** The host's part: a ComponentRuntime over the registered versions and the provider. */
    private static VersionProvider provider(Component<?>... versions) {
        // One slot larger so the provider component goes last: three versions give an array of
        // four, with the provider at index 3.
        Component<?>[] components = Arrays.copyOf(versions, versions.length + 1);
        components[versions.length] = Component.builder(VersionProvider.class)
                .add(com.google.firebase.components.Dependency.setOf(Dependency.class))
                .factory(LibraryVersionComponent.INSTANCE)
                .build();
        // Runnable::run dispatches on the calling thread, and the runtime gets no registrars, only
        // the components passed here.
        return new ComponentRuntime(Runnable::run, Collections.emptyList(), components).get(VersionProvider.class);
    }

    @Test
    public void registeredVersionsComeFirstThenTheRegistrys() {
        VersionProvider provider = provider(
                MedicQueries.createDependencyComponent("jsoup", "1.18.1"),
                MedicQueries.createDependencyComponent("appcompat", "1.1.0"),
                MedicQueries.createDependencyComponent("kotlin", MedicQueries.kotlinVersion()));

        String registered = provider.getLibraryVersions();
        // Compared as sets because the order of the pairs from the set dependency is not part of
        // the check; kotlinVersion() is expected to give 2.0.0.
        assertEquals(new HashSet<>(Arrays.asList("jsoup/1.18.1", "appcompat/1.1.0", "kotlin/2.0.0")),
                new HashSet<>(Arrays.asList(registered.split(" "))));

        LibraryRegistry.INSTANCE.dependencies.add(new LibraryVersion("sqlite", "3.40"));
        // The pair added after the provider was built still shows, so the registry is read on each
        // call; it follows the registered pairs after one space.
        assertEquals(registered + " sqlite/3.40", provider.getLibraryVersions());
    }

    @Test
    public void aPairRegisteredTwiceCountsOnceAndEveryProviderSharesTheRegistry() {
        VersionProvider first = provider(
                MedicQueries.createDependencyComponent("jsoup", "1.18.1"),
                MedicQueries.createDependencyComponent("jsoup", "1.18.1"));
        // Two identical components give one pair, not "jsoup/1.18.1 jsoup/1.18.1".
        assertEquals("jsoup/1.18.1", first.getLibraryVersions());

        LibraryRegistry registry = LibraryRegistry.INSTANCE;
        VersionProvider second = provider();
        // Building a second provider keeps the registry the first one created instead of replacing
        // it.
        assertSame(registry, LibraryRegistry.INSTANCE);
        assertEquals("", second.getLibraryVersions());
        registry.dependencies.add(new LibraryVersion("sqlite", "3.40"));
        assertEquals("jsoup/1.18.1 sqlite/3.40", first.getLibraryVersions());
        // Trimmed because, with no registered pairs before it, the registry's pair may follow a
        // leading space.
        assertEquals("sqlite/3.40", second.getLibraryVersions().trim());
    }
}
