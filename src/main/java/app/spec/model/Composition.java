package app.spec.model;

import java.io.Serializable;

public class Composition implements Serializable {
    public String name;
    public String dosage;
    public String unit;
    public String text;

    public Composition(String _name, String _text, String _dosage, String _unit) {
        name = _name;
        text = _text;
        dosage = _dosage;
        unit = _unit;

        // Text is trimmed here, so _text must not be null.
        text = text.trim();
    }
}
