package app.licenses;

/**
 * What a component registers into the set that LibraryVersionComponent collects; LibraryVersion is
 * the one kind there is.
 */
public abstract class Dependency {
}
