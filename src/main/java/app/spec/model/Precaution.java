/*
 * Keeps only the given text; the cis argument is unused.
 */
package app.spec.model;

import java.io.Serializable;

public class Precaution implements Serializable {
    public String text;

    public Precaution(String cis, String _text) {
        text = _text;
    }
}
