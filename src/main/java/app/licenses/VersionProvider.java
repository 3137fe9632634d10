package app.licenses;

/**
 * What LibraryVersionComponent provides: the "name/version" pairs of the libraries in use.
 */
public interface VersionProvider {
    String getLibraryVersions();
}
