/*
 * Stores nothing: the constructor ignores every argument and the class has no fields.
 */
package app.spec.model;

import java.io.Serializable;

public class SpecExtra implements Serializable {
    public SpecExtra(String cis, String hasCode, String evaluationReason, String opinionDate, String asmrValue, String asmrLabel, String ctLink) {}
}
