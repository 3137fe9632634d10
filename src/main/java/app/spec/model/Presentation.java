/*
 * Holds one presentation's label, administrative status, marketing date, approval, reimbursement
 * and price values, all kept as the strings received.
 */
package app.spec.model;

import java.io.Serializable;

public class Presentation implements Serializable {
    public String label;
    public String adminStatus;
    /**
     * Prices and the fee stay unparsed strings, so no numeric format is enforced here.
     */
    public String priceIncludingFee;
    public String dispensingFee;
    public String marketingDate;
    public String collectivityApproval;
    public String reimbursementRate;
    public String priceExcludingFee;
    public String reimbursementConditions;

    /**
     * The CIS, the two CIP codes and the marketing state are ignored; the other arguments are
     * kept.
     */
    public Presentation(String cis, String cip7, String label, String adminStatus, String marketingState, String marketingDate, String cip13, String collectivityApproval, String reimbursementRate, String priceExcludingFee, String priceIncludingFee, String dispensingFee, String reimbursementConditions) {
        // Each kept argument is stored as given, with no trimming or null check, unlike the
        // laboratory value in Medicament.
        this.label = label;
        this.adminStatus = adminStatus;
        this.marketingDate = marketingDate;
        this.collectivityApproval = collectivityApproval;
        this.reimbursementRate = reimbursementRate;
        this.priceExcludingFee = priceExcludingFee;
        this.priceIncludingFee = priceIncludingFee;
        this.dispensingFee = dispensingFee;
        this.reimbursementConditions = reimbursementConditions;
    }
}
