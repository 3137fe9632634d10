/*
 * Immutable name-and-version pair used as a Dependency, compared and hashed by both strings.
 */
package app.licenses;

public final class LibraryVersion extends Dependency {

    public final String libraryName;
    public final String version;

    /**
     * A null name is rejected before a null version, each with its own NullPointerException
     * message.
     */
    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Dependency) {
            LibraryVersion other = (LibraryVersion) o;
            return libraryName.equals(other.libraryName) && version.equals(other.version);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both strings' hashes, with int overflow simply wrapping, so objects equal by name
        // and version share a hash code, as equals requires.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
