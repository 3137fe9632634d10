package app.spec.model;

import java.io.Serializable;
import java.util.List;

public class SectionGroup implements Serializable {
    public String title;
    public List<Subsection> sections;
    public int itemCount = 0;

    /**
     * itemCount is the sum of substanceCount over all subsections; list must not be null.
     */
    public SectionGroup(String name, String code, List<Subsection> list) {
        title = name;
        sections = list;
        for (int i=0; i<list.size(); ++i) itemCount += list.get(i).substanceCount;
    }
}
