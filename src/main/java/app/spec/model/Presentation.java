package app.spec.model;

import java.io.Serializable;

public class Presentation implements Serializable {
    public String code;
    public String name;
    public String status;
    public String date;
    public String holder;
    public String form;
    public String price;
    public String reimbursement;
    public String barcode;

    /**
     * Only the identifier, label, holder, form, price, reimbursement, status, date and barcode are
     * kept. The other arguments are ignored.
     */
    public Presentation(String cis, String ref, String id, String label, String is_active_2, String laboratory, String is_active, String medicament_form, String price, String reimbursement, String status, String date, String barcode2) {
        code = id;
        name = label;
        holder = laboratory;
        form = medicament_form;
        // this. is needed because these parameters share the field names.
        this.price = price;
        this.reimbursement = reimbursement;
        this.status = status;
        this.date = date;
        barcode = barcode2;
    }
}
