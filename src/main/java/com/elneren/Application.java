/*
 * Sets up process-wide services at start in a fixed order: the report sender is initialised and
 * flushes queued reports, manual constant data is loaded, the database is initialised, and then
 * the flow process is obtained.
 */
package com.elneren;

import android.util.Log;

import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.ReportSender;

import app.db.DatabaseManager;

public class Application extends android.app.Application {

    @Override
    public void onCreate(){
        super.onCreate();

        ReportSender.getInstance().init(this);
        /// First check pending reports to send.
        ReportSender.getInstance().sendPending();

        // Load first the manual data.
        Constants.loadData(this);
        /// Before do anything check DDBB
        DatabaseManager.init(this);

        FlowProcess flow = null;
        try {
            flow = FlowProcess.getOrCreate(this);
        } catch (Exception e) {
            Log.e(getClass().getName(), "Error cargando FlowProcess", e);
        }

        // A null flow covers both a thrown exception and a null return, and either case ends the
        // process with exit code 1.
        if(flow == null){
            Log.e(getClass().getName(), "No hay FlowProcess, se sale.");
            System.exit(1);
        }
    }
}
