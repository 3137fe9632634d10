package app.spec.model;

import java.io.Serializable;
import java.util.List;

public class Subsection implements Serializable {
    public List<Composition> substances;
    public String nature;
    public String name;
    public String dosage;
    public int rowCount;

    public Subsection(int linkNumber, String nature1, String code, String name1, String dosage1, List<Composition> substances1) {
        nature = nature1;
        name = name1;
        dosage = dosage1;
        substances = substances1;
        // Counts one row per substance plus one for the title row when nature is set. For example,
        // 3 substances with a nature give 4.
        rowCount = substances.size();
        if (nature1 != null) rowCount += 1;
    }
}
