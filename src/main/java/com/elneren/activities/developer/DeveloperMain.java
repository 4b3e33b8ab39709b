/*
 * A developer menu of five fixed actions, chosen by tap position in the same order as the labels.
 * Position 0 opens the database viewer through FlowProcess, and 1 deletes three configuration
 * rows. Position 2 empties the debug directory, 3 clears the cart, and 4 starts the report screen
 * with a plain Intent. Back and the home button pop the screen through FlowProcess.
 */
package com.elneren.activities.developer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import app.db.tables.GeneralInfoTable;
import app.db.tables.CartTable;

import com.viaindice_photo.R;

import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.Utilities;

import java.io.File;
import java.util.ArrayList;

import app.db.DatabaseManager;

public class DeveloperMain extends Activity
{
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_main);
        if (getActionBar() != null)
        {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The order of these labels must match the position checks in the click listener.
        ArrayList<String> items = new ArrayList<String>();
        items.add("Show Info Database");
        items.add("Clear Data To Reload Formats");
        items.add("Clear Debug Directory");
        items.add("Clear Shopping Cart");
        items.add("Send Report");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        ((ListView) findViewById(R.id.listView)).setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (position == 0)
                {
                    FlowProcess.getInstance().startScreen(DeveloperMain.this, DeveloperInfoDataBase.class.getName());
                }
                else if (position == 1)
                {
                    try
                    {
                        // The table at index 5 is cast to GeneralInfoTable. A wrong type throws,
                        // and the catch logs it and shows an error toast.
                        GeneralInfoTable tableGeneralInfo = (GeneralInfoTable) DatabaseManager.getInstance().getTable((short) 5);
                        // Each call deletes the rows whose campo column equals one key; there are
                        // three separate calls for three keys.
                        tableGeneralInfo.deleteRows("campo=?", new String[]{"CONFIG_LAST_REFRESH"});
                        tableGeneralInfo.deleteRows("campo=?", new String[]{"CONFIG_LAST_TO_PRODUCTION"});
                        tableGeneralInfo.deleteRows("campo=?", new String[]{"PAIS_FORMATOS"});
                        Toast.makeText(DeveloperMain.this, "Erase Data Done", Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e)
                    {
                        Utilities.logErrorWithThrowable(getLocalClassName(), "Error inicializando campos para poder recargar formatos.", e);
                        Toast.makeText(DeveloperMain.this, "Error Inicializando Datos", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (position == 2)
                {
                    File f = new File(Constants.debugPath);
                    // A missing debug directory ends the action silently, with no toast.
                    if (!f.exists())
                    {
                        return;
                    }
                    // Entries are counted before deleting so any shortfall can be reported. For
                    // example, with 5 entries and 3 deleted, the toast reads "3 Files debug
                    // deleted!" and then "2 Files can't be removed!!!". If all are deleted, the
                    // folder itself is removed and the result appended.
                    int logCount = f.list().length;
                    int deleted = 0;
                    for (File fichero : f.listFiles())
                    {
                        if (fichero.delete())
                        {
                            deleted++;
                        }
                    }
                    Toast.makeText(DeveloperMain.this, deleted + " Files debug deleted!"
                            + ((logCount == deleted) ?
                            (f.delete() ? "Folder debug deleted." : "Folder debug can't be deleted.")
                            : "\n" + (logCount - deleted) + " Files can't be removed!!!")
                            , Toast.LENGTH_LONG).show();
                }
                else if (position == 3)
                {
                    try
                    {
                        // The table at index 6 is cast to CartTable; a failure here is only logged
                        // and shows no toast.
                        CartTable tableCart = (CartTable)DatabaseManager.getInstance().getTable((short) 6);
                        tableCart.clearCart();
                        Toast.makeText(DeveloperMain.this, "Carrito vaciado.", Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e)
                    {
                        Utilities.logErrorWithThrowable(getLocalClassName(), "Error llamando a la inicializacion del carrito.", e);
                    }
                }
                else if (position == 4)
                {
                    // Unlike position 0, this uses startActivity directly instead of FlowProcess.
                    Intent i = new Intent(DeveloperMain.this, DeveloperSendReport.class);
                    startActivity(i);
                }
            }
        });
    }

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

    /**
     * Back pops this screen through FlowProcess instead of the default Activity handling.
     */
    @Override public void onBackPressed()
    {
        FlowProcess.getInstance().pop(this);
    }
}
