/*
 * Binds each Medicament to a spec_list_item row whose content depends on displayMode: 23
 * highlights search matches in the name, 24 highlights them in the principal substance name, 25
 * shows a French-formatted update time, and 26 shows the name alone. Each of these modes then
 * fills routes, counts and laboratory. Rows whose marketing status contains "non" get a red
 * background. A star is shown only when the CIS is found among favourites. The highlight text and
 * the mode are fixed at construction.
 */
package app.spec;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.licenses.MedicQueries;
import app.spec.model.Medicament;

import com.cyravex.saba.frmedic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpecListAdapter extends ArrayAdapter<Medicament> {
    /**
     * Only 23 to 26 are handled; with any other value the name and the optional views keep
     * whatever the recycled row had.
     */
    public int displayMode = 0;

    /**
     * getView quotes this text, so it is matched literally and case-insensitively. It must not be
     * null in any mode, because the pattern is built before the switch.
     */
    public String highlight;
    public SpecListAdapter(Context context, int resource, List<Medicament> items, int _display_mode, String _highlight) {
        super(context, resource, items);
        this.items = items;
        highlight = _highlight;
        displayMode = _display_mode;
    }

    /**
     * Same list that is passed to the ArrayAdapter; getView reads rows from it by position.
     */
    public List<Medicament> items;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null)
            v = LayoutInflater.from(getContext()).inflate(R.layout.spec_list_item, parent, false);

        Medicament medic = items.get(position);

        TextView tv_name  = v.findViewById(R.id.tv_name),
                 tv_subs  = v.findViewById(R.id.tv_sub),
                 tv_voies = v.findViewById(R.id.tv_voies),
                 tv_subs_nbr = v.findViewById(R.id.tv_sub_nbr),
                 tv_pres = v.findViewById(R.id.tv_pres),
                 tv_labo = v.findViewById(R.id.tv_labo),
                 tv_rec_tsl = v.findViewById(R.id.tv_rec_ts_lbl),
                 tv_rec_ts = v.findViewById(R.id.tv_rec_ts);
        ImageView iv_is_fav = v.findViewById(R.id.iv_is_fav);

        String med_name = medic.name;
        Pattern p = Pattern.compile(Pattern.quote(highlight), Pattern.CASE_INSENSITIVE);
        switch (displayMode) {
            case 23:
                Matcher m_name = p.matcher(med_name);
                SpannableString ss_name = new SpannableString(med_name);
                // Each match gets its own yellow span; for example, a highlight of "ab" in "ABCAB"
                // marks 0 to 2 and 3 to 5.
                while (m_name.find()) {
                    ss_name.setSpan(new BackgroundColorSpan(Color.YELLOW), m_name.start(), m_name.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tv_name.setText(ss_name);
                break;
            case 24:
                tv_name.setText(medic.name);

                // principal must not be null in this mode.
                String prin = medic.principal.name;
                Matcher m_prin = p.matcher(prin);
                SpannableString ss_prin = new SpannableString(prin);
                while (m_prin.find()) {
                    ss_prin.setSpan(new BackgroundColorSpan(Color.YELLOW), m_prin.start(), m_prin.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

                tv_subs.setText(ss_prin);
                break;
            case 25:
                tv_name.setText(medic.name);

                String update_date = medic.updateDate;

                // The output keeps the date and the time to the minute, drops the seconds, and
                // uses French day and month names.
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat output = new SimpleDateFormat("EE dd MMM yyyy HH:mm", Locale.FRENCH);

                // If updateDate does not match yyyy-MM-dd HH:mm:ss, formattedTime stays null and
                // that null is passed to the timestamp view.
                String formattedTime = null;
                try {
                    formattedTime = output.format(input.parse(update_date));
                } catch (ParseException e) {
                }

                tv_rec_ts.setText(formattedTime);
                break;
            case 26:
                tv_name.setText(medic.name);
                break;
            default:
                break;
        }

        // Each mode sets all three optional views explicitly, because convertView may come from a
        // row bound in another mode. Only 24 shows the substance, and only 25 shows the timestamp
        // and its label.
        if (displayMode == 23) {
            tv_subs.setVisibility(View.GONE);
            tv_rec_tsl.setVisibility(View.GONE);
            tv_rec_ts.setVisibility(View.GONE);
        }

        if (displayMode == 24) {
            tv_subs.setVisibility(View.VISIBLE);
            tv_rec_tsl.setVisibility(View.GONE);
            tv_rec_ts.setVisibility(View.GONE);
        }

        if (displayMode == 25) {
            tv_subs.setVisibility(View.GONE);
            tv_rec_tsl.setVisibility(View.VISIBLE);
            tv_rec_ts.setVisibility(View.VISIBLE);
        }

        if (displayMode == 26) {
            tv_subs.setVisibility(View.GONE);
            tv_rec_tsl.setVisibility(View.GONE);
            tv_rec_ts.setVisibility(View.GONE);
        }

        tv_voies.setText(medic.routes);
        tv_subs_nbr.setText(Integer.toString(medic.substanceCount));
        tv_pres.setText(Integer.toString(medic.presentationCount));
        tv_labo.setText(medic.laboratory);


        // marketingStatus must not be null; the check ignores case and matches "non" anywhere in
        // the text.
        int res = R.drawable.list_item_background_activated;
        if (medic.marketingStatus.toLowerCase().contains("non")) res = R.drawable.list_item_background_activated_red;
        v.setBackgroundResource(res);

        // Runs one favourite lookup per bound row; a result of -1 means the CIS is not a
        // favourite.
        if (MedicQueries.findFavoriteId(medic.cis) == -1) iv_is_fav.setVisibility(View.GONE);
        else iv_is_fav.setVisibility(View.VISIBLE);

        return v;
    }
}
