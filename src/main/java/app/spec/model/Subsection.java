package app.spec.model;

import java.io.Serializable;
import java.util.List;

public class Subsection implements Serializable {
    public List<Composition> substances;
    public String title;
    public String subtitle;
    public String note;
    public int substanceCount;

    public Subsection(int index, String id, String name, String description, String note1, List<Composition> substances1) {
        title = id;
        subtitle = description;
        note = note1;
        substances = substances1;
        // Counts one row per substance plus one for the title row when id is set. For example, 3
        // substances with an id give 4.
        substanceCount = substances.size();
        if (id != null) substanceCount += 1;
    }
}
