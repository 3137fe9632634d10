package app.spec.model;

import java.io.Serializable;

public class Composition implements Serializable {
    public String code;
    public String dosage;
    public String nature;
    public String name;

    public Composition(String _code, String _name, String _dosage, String _nature) {
        code = _code;
        name = _name;
        dosage = _dosage;
        nature = _nature;

        // The name is trimmed here, so _name must not be null.
        name = name.trim();
    }
}
