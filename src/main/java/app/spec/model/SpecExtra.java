package app.spec.model;

import java.io.Serializable;

/**
 * The constructor stores none of its arguments, so instances carry no data.
 */
public class SpecExtra implements Serializable {
    public SpecExtra(String cis, String code, String kind, String is_active, String item_code, String label, String file_url) {}
}
