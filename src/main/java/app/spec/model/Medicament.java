/*
 * Holds one medicinal product's identifiers, labels, counts and related lists. The constructor
 * copies the values it keeps and tidies laboratory and routes. Important notices are fetched
 * lazily from the info_importantes table on the first getImportantNotices call and cached in the
 * object.
 */
package app.spec.model;

import android.database.Cursor;

import com.cyravex.saba.frmedic.MainActivity;
import com.cyravex.saba.frmedic.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Medicament implements Serializable {
    public List<Presentation> presentations;
    public List<Precaution> precautions;
    public List<NoticeLink> importantNotices;
    public List<SpecExtra> attachments;
    public String name;
    public String cis;
    public String laboratory;
    public String marketingStatus;
    public String procedureType;
    public String surveillance;
    public Composition principal;
    public List<SectionGroup> groups;
    public String authorisationStatus;
    public String routes;
    public String authorisationDate;
    public int substanceCount;
    public int presentationCount;
    /**
     * The list adapter parses this value as yyyy-MM-dd HH:mm:ss.
     */
    public String updateDate;

    /**
     * Once importantNotices is set it is returned as is, even when empty, so later calls do not
     * query again.
     */
    public List<NoticeLink> getImportantNotices() {
        if (importantNotices != null) return importantNotices;

        ArrayList<NoticeLink> notices = new ArrayList<NoticeLink>();
        String[] args = {cis};
        // Called before the query because the query uses MainActivity.compositionsDb.
        MainActivity.openDatabases(MyApplication.appContext);
        Cursor cursor = MainActivity.compositionsDb.rawQuery("SELECT * FROM info_importantes WHERE Code_CIS = ?", args);
        while(cursor.moveToNext())
        {
            // Shadows the cis field; the WHERE clause makes both values equal.
            String cis = cursor.getString(cursor.getColumnIndex("Code_CIS"));
            String date_deb = cursor.getString(cursor.getColumnIndex("Date_deb"));
            String date_fin = cursor.getString(cursor.getColumnIndex("Date_fin"));
            String texte = cursor.getString(cursor.getColumnIndex("Texte"));
            notices.add(new NoticeLink(cis, date_deb, date_fin, texte));
        }
        cursor.close();
        importantNotices = notices;

        return importantNotices;
    }

    /**
     * The form, the BDM status and the European number are ignored. groups, updateDate,
     * presentations, precautions and attachments are not set here.
     */
    public Medicament(String _cis, String _name, String _form, String _routes, String _authorisation_status, String _procedure_type, String _marketing_status, String _authorisation_date, String _bdm_status, String _european_number, String _laboratory, String _surveillance, int _substance_count, int _presentation_count, Composition _principal) {
        cis = _cis;
        name = _name;
        routes = _routes;
        authorisationStatus = _authorisation_status;
        procedureType = _procedure_type;
        marketingStatus = _marketing_status;
        authorisationDate = _authorisation_date;
        // _laboratory must not be null because it is trimmed.
        laboratory = _laboratory.trim();
        surveillance = _surveillance;
        substanceCount = _substance_count;
        presentationCount = _presentation_count;
        principal = _principal;
        // _routes must not be null. Each semicolon becomes a comma and a space, so "a;b" becomes
        // "a, b", which the list row then shows.
        routes = routes.replace(";", ", ");
        groups = null;
    }

}
