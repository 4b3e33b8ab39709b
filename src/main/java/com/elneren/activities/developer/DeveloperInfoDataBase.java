/*
 * A developer screen that lists database contents as HTML-formatted lines. It has two modes chosen
 * by selectedTableId. When it is null, the screen lists a version line and then each table name.
 * When it is set, the screen shows every row of that table with field labels. Taps switch the mode
 * and rerun loadDatabaseInfo, whose task builds HTML strings off the UI thread; onPostExecute then
 * turns them into Spanned lines for the adapter. Back and the home button pop the screen through
 * FlowProcess.
 */
package com.elneren.activities.developer;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.viaindice_photo.R;

import app.composition.FlowProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.db.DatabaseManager;
import app.db.Table;

public class DeveloperInfoDataBase extends Activity
{
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the home item is handled; any other item returns false.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override public void onBackPressed()
    {
        FlowProcess.getInstance().pop(this);
    }

    /**
     * Null means list mode; otherwise this is the table index passed to getTable. The click
     * listener writes it on the UI thread, and doInBackground reads it.
     */
    private Short selectedTableId;

    private void loadDatabaseInfo()
    {
        new AsyncTask<Short, Object, String>()
        {
            // A new list is made in onPreExecute and filled in doInBackground. The displayed lines
            // are replaced only after the task ends.
            private ArrayList<String> rows;

            @Override protected void onPreExecute()
            {
                progressBar.setVisibility(View.VISIBLE);
                rows = new ArrayList<String>();
            }

            @Override protected String doInBackground(Short... params)
            {
                DatabaseManager manager;

                try
                {
                    manager = DatabaseManager.getInstance();
                }
                catch (Exception e)
                {
                    return "Error cargando GestorDBManin";
                }

                if(selectedTableId != null)
                {
                    //show table
                    Table table = manager.getTable((short)selectedTableId);
                    ArrayList<String> fields = new ArrayList<String>();
                    rows.add("..");
                    // Field names come by reflection from the table class's public fields whose
                    // names start with FIELD_, skipping FIELD_DELETE_AFTER_LOAD. Each value is
                    // read with a string as the target object. Any failure is shown as a red line
                    // and ends the load.
                    for(Field field: table.getClass().getFields())
                    {
                        if(field.getName().startsWith("FIELD_") && (!field.getName().equals("FIELD_DELETE_AFTER_LOAD")))
                        {
                            try
                            {
                                fields.add((String)field.get(""));
                            }
                            catch (Exception e)
                            {
                                rows.add("<span style='font-style:italic; color:red;'>" + e.toString() + "</span>");
                                return null;
                            }
                        }
                    }
                    String[][] result;
                    try
                    {
                        // Queries only the collected fields and passes null for the other three
                        // arguments; an exception is shown in red instead.
                        result = table.query(fields.toArray(new String[] {""}), null, null, null);
                    }
                    catch (Exception e1)
                    {
                        rows.add("<span style='font-style:italic; color:red;'>" + e1.toString() + "</span>");
                        return null;
                    }
                    // A null result gives a single blue "Empty table" line after the ".." row.
                    if(result == null)
                    {
                        rows.add("<span style='font-style:italic; color:blue;'>Empty table</span>");
                        return null;
                    }

                    for(String[] row: result)
                    {
                        String text = "";
                        // The counter c walks the columns in query order, so each value is
                        // labelled with its field. For example, fields [a, b] and row [1, 2] give
                        // "a: 1<br/>b: 2<br/>".
                        short c=0;
                        for(String value: row)
                        {
                            text += "<strong style='font-style:italic;'>" + fields.get(c++) + ":</strong> " + value + "<br/>";
                        }
                        rows.add(text);
                    }
                }
                else
                {
                    // The version line takes position 0, so table i appears at position i+1, which
                    // the click handler relies on.
                    rows.add("DB version: <strong>44</strong>");
                    for (short c = 0, count = manager.getTableCount(); c < count; c++)
                    {
                        Table table = manager.getTable((short) c);
                        rows.add("<strong>" + table.getTableName() + "</strong>");
                    }
                }

                return null;
            }

            @Override protected void onPostExecute(String s)
            {
                // The shown lines are replaced only here on the UI thread, then the adapter is
                // notified and the spinner hidden.
                lines.clear();
                for(final String one: rows)
                {
                    lines.add(Html.fromHtml(one));
                }
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        }.execute();
    }


    private ArrayList<Spanned> lines;
    private ArrayAdapter<Spanned> adapter;
    private ProgressBar progressBar;


    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.developer_info_data_base);
        if (getActionBar() != null)
        {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        lines = new ArrayList<Spanned>();
        adapter = new ArrayAdapter<Spanned>(this, android.R.layout.simple_list_item_1, lines);
        final ListView listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                if(selectedTableId == null)
                {
                    // In list mode, position 0 is the version line and is ignored; position 3, for
                    // example, opens table 2.
                    if(position == 0)
                    {
                        return;
                    }

                    selectedTableId = (short)(position - 1);
                }
                else
                {
                    // In table mode, only the ".." row at position 0 responds, returning to the
                    // table list.
                    if(position != 0)
                    {
                        return;
                    }

                    //back to the table list
                    selectedTableId = null;
                }
                loadDatabaseInfo();
            }
        });

        // The first load runs in list mode, since selectedTableId starts null.
        loadDatabaseInfo();
    }

}
