/*
 * Builds a report from three text fields and a type spinner, wraps it as {"report": {...}} JSON,
 * and sends it from an AsyncTask. The server's reply or an error text is then shown in txtDesc.
 * onCreate fills the spinner with five type labels. onClick runs the whole flow, showing a
 * progress frame before the request and hiding it afterwards.
 */
package com.elneren.activities.developer;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.viaindice_photo.R;

import app.composition.ConnectivityChecker;
import app.composition.Constants;

import java.util.ArrayList;

import org.json.JSONObject;

public class DeveloperSendReport extends Activity
{

    public void onClick(View v)
    {
        final String internalID = ((EditText) findViewById(R.id.txtInternalID)).getText().toString();
        final String lugar = ((EditText) findViewById(R.id.txtLugar)).getText().toString();
        final String texto = ((EditText) findViewById(R.id.txtTexto)).getText().toString();
        // The type is sent as the first letter of the label: Info gives 'I', Developer 'D',
        // Warning 'W', Error 'E', Critical 'C'.
        final char tipo = String.valueOf(((Spinner) findViewById(R.id.selTipo)).getSelectedItem()).charAt(0);
        final TextView txtDesc = (TextView) findViewById(R.id.txtDesc);

        final JSONObject json;
        try
        {
            JSONObject report = new JSONObject();
            report.put("internal_id", internalID);
            report.put("tipo", String.valueOf(tipo));
            report.put("lugar", lugar);
            report.put("texto", texto);
            json = new JSONObject();
            json.put("report", report);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            txtDesc.setText("ERROR Creando JSON:\n" + e.getMessage());
            return;
        }
        new AsyncTask<JSONObject, Object, String>()
        {
            // Set in onPreExecute, so onPostExecute hides the same frame it showed.
            private RelativeLayout progressFrame;

            @Override protected void onPreExecute()
            {
                super.onPreExecute();
                progressFrame = ((RelativeLayout) DeveloperSendReport.this.findViewById(R.id.progress_bar_frame));
                progressFrame.setVisibility(View.VISIBLE);
            }

            @Override protected String doInBackground(JSONObject... params)
            {

                String URL_BASE = "http://mobile.printshop.example";
                JSONObject jsonEx = params[0];

                ConnectivityChecker cc = new ConnectivityChecker();

                // 1 means the internet connection is working
                if (cc.checkInternet(DeveloperSendReport.this) == 1)
                {
                    try
                    {
                        // The configured base address replaces the default. A lookup failure keeps
                        // the default, and a blank value is reset to it below.
                        URL_BASE = (String) Constants.getConfigItem("URL_BASE", "http://mobile.printshop.example");
                    }
                    catch (Exception ignored)
                    {
                    }
                    if (URL_BASE.trim().length() == 0)
                    {
                        URL_BASE = "http://mobile.printshop.example";
                    }
                    // Posts "data=" plus the encrypted JSON to the base address joined with the
                    // configured report path; whatever readText returns is displayed.
                    return cc.readText(URL_BASE + Constants.getConfigItem("URL_SEND_REPORT", "/app/sendReport.php"), null, "data=" + Constants.encryptParams(jsonEx));
                }
                else
                {
                    return "ERROR sin conexion a internet";
                }
            }

            @Override protected void onPostExecute(String s)
            {
                super.onPostExecute(s);
                ((TextView) findViewById(R.id.txtDesc)).setText(s);
                // The progress frame is hidden only after the reply text is set.
                progressFrame.setVisibility(View.GONE);
            }
        }.execute(json);
    }


    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_send_report);
        ArrayList<String> items = new ArrayList<String>();
        items.add("Info");
        items.add("Developer");
        items.add("Warning");
        items.add("Error");
        items.add("Critical");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(R.id.selTipo)).setAdapter(adapter);

        if (getActionBar() != null)
        {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The home item calls onBackPressed, which this class doesn't override, so the default
     * Activity behaviour applies.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }
}
