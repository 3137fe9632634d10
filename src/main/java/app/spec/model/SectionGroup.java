package app.spec.model;

import java.io.Serializable;
import java.util.List;

public class SectionGroup implements Serializable {
    public String title;
    public List<Subsection> sections;
    public int rowCount = 0;

    /**
     * rowCount is the sum of rowCount over all subsections; list must not be null.
     */
    public SectionGroup(String design, String refDosage, List<Subsection> list) {
        title = design;
        sections = list;
        for (int i=0; i<list.size(); ++i) rowCount += list.get(i).rowCount;
    }
}
