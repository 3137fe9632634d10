/*
 * Shows a scrollable about text built from fixed strings. A button opens an email app addressed to
 * the contact address with a fixed subject. The action bar's up arrow acts as the back button.
 */
package com.cyravex.saba.frmedic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    public static String getTag() { return "FRMEDIC_ABOUT"; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("A-propos");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tv_about = (TextView) findViewById(R.id.tv_about);

        // Lets the TextView scroll its own text when the text is taller than the view.
        tv_about.setMovementMethod(new ScrollingMovementMethod());

        String about = "";

        about += "Cette application permet au grand public et aux professionnels de santé d'accéder à des données et documents de référence sur les médicaments commercialisés  en France" + '\n';
        about += "Version : 2.0";
        about += '\n' + "Source des données : base de données publique des médicaments";
        about += '\n' + "Date de mise à jour de la base de données : 2020-01-27";
        tv_about.setText(about);

        ImageButton ib_email = findViewById(R.id.img_bt_email);
        ib_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] TO = {"contact@mail.example"};
                // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps; the
                // recipient comes from EXTRA_EMAIL rather than from the URI.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "A-propos de l'application Médicaments en France (2.0)");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                // With no matching app, startActivity would throw, so in that case the tap does
                // nothing.
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(emailIntent);
                }
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow is handled as a back press; other items go to the superclass.
            case android.R.id.home :
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
