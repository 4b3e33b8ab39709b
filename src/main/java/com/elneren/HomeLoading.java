/*
 * Startup screen that gets the client configuration loaded before handing control to the flow
 * process. Once storage permission is settled, it loads the country and, when a login code is
 * required but none is stored, shows a code entry view. A submitted code is sent encrypted to the
 * server, and the returned logo and files are written into the non-asset system directory.
 * Background work reports through LoadingHandler with codes 1000 to 1004, which update views on
 * the main thread and continue the flow. After a manual OBB download, the OBB is mounted and its
 * result is reported through the same handler.
 */
package com.elneren;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.elneren.activities.HomePermissions;
import com.elneren.utilidades.VIA_EncriptaC;
import com.viaindice_photo.R;

import app.composition.BitmapLoader;
import app.composition.ConnectivityChecker;
import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.GooglePhotosAuth;
import app.composition.HandlerTask;
import app.composition.ReportSender;
import app.composition.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeLoading extends Activity{

    /**
     * The progress, code-entry and cloud loading views are toggled by the methods below so the
     * user sees the stage the startup is in.
     */
    private RelativeLayout progressFrame, codeView;
    private LinearLayout loadingView;
    private LoadingHandler loadingHandler;
    /**
     * Filled from PackageInfo in onCreate and sent as "versio" in the code request; it stays empty
     * if the lookup fails.
     */
    private String version = "";

    /**
     * Built with the no-argument Handler constructor in onCreate, so it is bound to the main
     * thread's Looper. Background tasks post here, and all view changes happen on the UI thread.
     */
    private static class LoadingHandler extends Handler {

        private HomeLoading activity;

        public LoadingHandler(HomeLoading activity){
            super();
            this.activity = activity;
        }

        /**
         * Fills every Message field and posts it. sendProgress and sendWithObject pass 0 for the
         * arguments they do not use.
         */
        public void sendLoadMessage(int _what, int valueArg, int valueArg2, Object objData){
            Message msgProg = new Message();
            msgProg.what = _what;
            msgProg.arg1 = valueArg;
            msgProg.arg2 = valueArg2;
            msgProg.obj = objData;
            sendMessage(msgProg);
        }

        public void sendProgress(int _what, int valueArg, Object objData){
            sendLoadMessage(_what, valueArg, 0, objData);
        }

        public void sendWithObject(int _what, Object objData){
            sendLoadMessage(_what, 0, 0, objData);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // arg1 equal to 1 continues the flow; any other value finishes the activity.
                case 1000: /// Fin de carga de configuracion
                    if(msg.arg1 == 1) {
                        activity.startNextFlow();
                    }else{
                        activity.finish();
                    }
                break;

                // The flow continues whether or not the mount succeeded; arg1 only chooses the log
                // text.
                case 1001: /// Resultado de montar el OBB
                    Utilities.logInfo(activity.getLocalClassName(), msg.arg1 == 1 ? "OBB montado" : "OBB no ha podido ser montado");
                    activity.startNextFlow();
                break;

                // obj must be a Bitmap. It re-shows imageItem, which the code request's
                // onPreExecute hid.
                case 1002: /// Logo recibido
                    ((ImageView) activity.findViewById(R.id.imageItem)).setImageBitmap((Bitmap) msg.obj);
                    activity.findViewById(R.id.imageItem).setVisibility(View.VISIBLE);
                break;

                // obj carries the ProgressBar to update; any other object is ignored.
                case 1003: /// Total de ficheros
                    if(msg.obj instanceof ProgressBar) {
                        ((ProgressBar) msg.obj).setMax(msg.arg1);
                    }
                break;

                case 1004: /// Progreso de ficheros
                    if(msg.obj instanceof ProgressBar) {
                        ((ProgressBar) msg.obj).setProgress(msg.arg1);
                    }
                break;
            }
        }
    }

    /**
     * Converts the mount state into 1 for MOUNTED and 0 otherwise, and posts it as code 1001.
     * Non-mounted states are also logged with the path.
     */
    private class ObbMountListener extends OnObbStateChangeListener {
        @Override
        public void onObbStateChange(String path, int state) {
            super.onObbStateChange(path, state);

            if(state != OnObbStateChangeListener.MOUNTED){
                Utilities.logError(getLocalClassName(), "Error montando OBB ["+path+"]" +" (salida "+state+")");
            }
            loadingHandler.sendProgress(1001, (state == OnObbStateChangeListener.MOUNTED ? 1 : 0), null);
        }
    }

    /**
     * The literal code "tap2print" skips the server entirely: it sets Constants.clientCode, clears
     * the non-asset directories and starts loading at once.
     */
    private void submitCode(){
        String _code = ((EditText)findViewById(R.id.editText)).getText().toString();

        /// Special code
        if(_code.equals("tap2print")){
            Constants.clientCode = "tap2print"; /// Force in program var.
            /// So, clear noasset dir.
            new Constants().clearNonAssetDirs(this, _code);
            showCloudAndLoad();
            return;
        }

        // The task result is 0 when files were stored, 1 for an empty, rejected or failed server
        // reply, and 2 when the base URL is unreachable. A result of 1 or 2 returns the user to
        // the code view with a dialog.
        new AsyncTask<String, Object, Integer>(){
            private ImageView imageItem;
            // Field initialisers run when the task is created on the main thread, before execute.
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar_steps);

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);

                progressFrame.setVisibility(View.GONE);
                switch (integer)
                {
                    case 0:
                        showCloudAndLoad();
                        break;

                    case 1:
                        codeView.setVisibility(View.VISIBLE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeLoading.this)
                                .setTitle(R.string.TAP2PRINT_ALERT_TITLE)
                                .setMessage(R.string.TAP2PRINT_ALERT_MESSAGE)
                                .setCancelable(false)
                                .setNegativeButton(R.string.TAP2PRINT_ALERT_CANCEL, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                        break;

                    case 2:
                        codeView.setVisibility(View.VISIBLE);
                        AlertDialog.Builder withoutConnection = new AlertDialog.Builder(HomeLoading.this)
                                .setView(getLayoutInflater().inflate(R.layout.without_connection, null))
                                .setOnCancelListener(new DialogInterface.OnCancelListener()
                                {
                                    @Override
                                    public void onCancel(DialogInterface dialog)
                                    {
                                        dialog.dismiss();
                                    }
                                });
                        withoutConnection.show();
                        break;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setProgress(0);

                imageItem = (ImageView) findViewById(R.id.imageItem);
                imageItem.setVisibility(View.GONE);
                progressFrame.setVisibility(View.VISIBLE);
                codeView.setVisibility(View.GONE);
            }

            @Override
            protected Integer doInBackground(String... strings) {
                /// 2 = sin conexion, 1 = error, 0 = OK
                String _code = strings[0];
                String systemDir = "system" + File.separator;

                // Only a checkUrl result of 1 proceeds; any other value returns 2.
                if((new ConnectivityChecker().checkUrl(getApplicationContext(), Constants.baseUrl)) == 1) {

                    Constants constants = new Constants();

                    try
                    {
                        // The request JSON holds the code, a fixed device tag and the app version.
                        // It is encrypted in mode 'B' and sent as the parameters of readText.
                        JSONObject datos = new JSONObject();
                        datos.put("code", _code);
                        datos.put("device", "XDROID");
                        datos.put("versio", version);

                        String url = Constants.baseUrl + "/app/get_tap2print_data.php";
                        VIA_EncriptaC encriptador = new VIA_EncriptaC();
                        String parametros = encriptador.encripta_VI('B', datos.toString());

                        String result = new ConnectivityChecker().readText(url, null, parametros);
                        Utilities.logInfo(getLocalClassName(), "Valor del resultado tras colocar c\u00f3digo: ["+_code+"], resultado: ["+ result.toString()+"].");

                        // An empty reply returns 1 before any JSON parsing.
                        if(result.length() == 0){
                            /// 1 error recibido
                            Utilities.logInfo(getLocalClassName(), "Error, no se han recibido datos para ["+_code+"].");
                            return 1;
                        }

                        datos = new JSONObject(result);
                        // A false RESULT returns 1 and logs the ERROR text. Missing keys throw a
                        // JSONException, which the catch also turns into 1.
                        if(!datos.getBoolean("RESULT")){
                            /// 1 error recibido
                            Utilities.logInfo(getLocalClassName(), "Error, resultado false para ["+_code+"]: "+ datos.getString("ERROR")+".");
                            return 1;
                        }

                        // The maximum is the number of FILES entries plus one. For example, 3
                        // files give a maximum of 4: the first 1004 post sets 1, and each file
                        // adds one, reaching 4.
                        loadingHandler.sendProgress(1003, datos.getJSONObject("FILES").length()+1, progressBar);
                        /// acuerdate de limpiar el directorio FILES antes de meterte aqui...
                        constants.clearNonAssetDirs(HomeLoading.this, _code);

                        /// Guardo la imagen ...
                        if(datos.has("LOGO")){
                            String system = constants.getNoAssetDir(HomeLoading.this, "system" + File.separator + "loading_cloud.img");
                            FileOutputStream fos_file = new FileOutputStream(system);
                            fos_file.write(Base64.decode(datos.getString("LOGO"), Base64.DEFAULT));
                            fos_file.flush();
                            fos_file.close();

                            /// Y visualizo cloud

                            Bitmap bm_load = BitmapLoader.loadOriginalBitmap(system, false);
                            if(bm_load != null){
                                loadingHandler.sendWithObject(1002, bm_load);
                            }
                        }

                        int totalFiles = 1;
                        loadingHandler.sendProgress(1004, totalFiles, progressBar);
                        JSONArray names = datos .getJSONObject("FILES").names();
                        // Walks FILES names from the last index down to 0.
                        for(int i = names.length() -1; i >= 0 ; i--){ /// COPIA LOS ULTIMOS PRIMERO...

                            String name = names.getString(i);
                            // Names ending in _CONFIGURACION.json are stored encrypted with mode
                            // 'B'; all others are stored as received.
                            boolean isConf = name.endsWith("_CONFIGURACION.json");

                            // The canonical target must lie under the system directory, so names
                            // that resolve outside it are logged and skipped. Progress still
                            // advances for a skipped name.
                            if(isInsideDir(constants.getNoAssetDir(HomeLoading.this, systemDir),
                                    constants.getNoAssetDir(HomeLoading.this, systemDir+name))) {
                                constants.writeToNoAssetFile(HomeLoading.this, systemDir+name,
                                        (isConf ? encriptador.encripta_VI('B', datos.getJSONObject("FILES").getString(name)) : datos.getJSONObject("FILES").getString(name)));
                            }else{
                                Utilities.logError(getLocalClassName(), "Nombre de fichero no valido: ["+name+"].");
                            }

                            /// Actualizo los ficheros en el dialogo...
                            totalFiles++;
                            loadingHandler.sendProgress(1004, totalFiles, progressBar);
                        }

                        // The code is stored in CODE.info only when IS_DEMO is present and false;
                        // a demo reply or a missing flag stores nothing.
                        if(datos.has("IS_DEMO") && !datos.getBoolean("IS_DEMO")){ /// NO ES DEMO ... SI EXISTE
                            constants.writeToNoAssetFile(getApplicationContext(), File.separator+"CODE.info", _code);
                        }
                    }catch (Exception e){
                        Utilities.logErrorWithThrowable(getLocalClassName(), "Error tomando informacion del servidor.", e);
                        return 1;
                    }
                }else return 2;

                return 0;
            }
        }.execute(_code);
    }

    /**
     * Canonical paths resolve "." and ".." segments. Requiring the base plus a separator as prefix
     * rejects the base itself and siblings. For example, base /d/system and target
     * /d/system/../a.json resolve to /d/a.json, which gives false, and /d/system2/x fails too.
     */
    private static boolean isInsideDir(String baseDir, String target) throws IOException {
        String basePath = new File(baseDir).getCanonicalPath();
        String targetPath = new File(target).getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }

    /**
     * loadCountry runs in the background; a non-null result counts as success.
     */
    private void checkLoginRequirement(){
        new AsyncTask<Object, Object, Boolean>(){
            @Override
            protected Boolean doInBackground(Object... strings) {
                return new Constants().loadCountry(getApplicationContext()) != null;
            }

            @Override
            protected void onPostExecute(Boolean countryOK){
                if(countryOK){

                    // REQUIRE_LOGIN_CODE defaults to false when the item is absent, which goes
                    // straight to loading.
                    boolean requireClientCode = (Boolean) Constants.getAppItem("REQUIRE_LOGIN_CODE", Boolean.FALSE);
                    if(requireClientCode){
                        String _code = "";
                        try{
                            // A read error is logged and leaves the code empty, which leads to
                            // manual entry.
                            final String systemPath = new Constants().getNoAssetDir(HomeLoading.this, "CODE.info");
                            if(new File(systemPath).exists()){
                                _code = new Utilities().readFileTrimmed(systemPath, false);
                            }
                        }catch (Exception e){
                            Utilities.logErrorWithThrowable(getLocalClassName(), "Error obteniendo codigo de CODE.info", e);
                        }

                        // With no stored code, the code view is shown and the method stops; the
                        // action_ok button later calls submitCode.
                        if(_code.length() <= 0){
                            progressFrame.setVisibility(View.GONE);
                            codeView.setVisibility(View.VISIBLE);
                            /// Si no hay code, se debe pedir por MANUAL.

                            return;
                        }
                    }

                    /// Else no need to request client code, Launch tap2load:
                    showCloudAndLoad();
                }else{
                    // Without a country, a dialog is shown, and cancelling it terminates the
                    // process.
                    Utilities.logError(getLocalClassName(), "NO SE HA PODIDO OBTENER COUNTRY");
                    AlertDialog.Builder withoutConnection = new AlertDialog.Builder(HomeLoading.this)
                            .setView(getLayoutInflater().inflate(R.layout.without_connection, null))
                            .setOnCancelListener(new DialogInterface.OnCancelListener()
                            {
                                @Override
                                public void onCancel(DialogInterface dialog)
                                {
                                    dialog.dismiss();
                                    System.exit(1);
                                }
                            });
                    withoutConnection.show();
                }
            }
        }.execute();
    }

    /**
     * Shows the saved logo if the file exists, switches to the loading view, then runs
     * configuration loading as a HandlerTask tied to code 1000.
     */
    private void showCloudAndLoad(){
        try{
            final String systemPath = new Constants().getNoAssetDir(this, "system" + File.separator + "loading_cloud.img");
            if(new File(systemPath).exists()){
                ((ImageView)findViewById(R.id.imageCloud)).setImageBitmap(BitmapLoader.loadOriginalBitmap(systemPath, false));
            }
        }catch (Exception e){
            Utilities.logErrorWithThrowable(getLocalClassName(), "ERROR preparando imagen de cloud.", e);
        }
        codeView.setVisibility(View.GONE);
        progressFrame.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        new HandlerTask(getApplicationContext(), loadingHandler, 1000){
            @Override
            protected Integer doInBackground(Object... objs){
                Constants constants = new Constants();
                // An empty client config returns 0; otherwise the value from loadConfiguration is
                // returned.
                if(constants.loadClientConfig(getApplicationContext()).trim().length() == 0){
                    Utilities.logError(getLocalClassName(), "No se ha podido obtener el clientcode.");
                    return 0;
                }else
                    /// Intenta cargar la configuracion
                    return  constants.loadConfiguration(context);
            }
        }.execute();
    }

    /**
     * Reached from handler codes 1000 and 1001; it hands over to the FlowProcess singleton that
     * Application.onCreate creates.
     */
    private void startNextFlow(){
        FlowProcess.getInstance().continueFlow(this, true);
    }

    /**
     * Runs on the worker thread started in onActivityResult. The mount result arrives through
     * ObbMountListener, or directly as 1001 with arg1 1 when the OBB is already mounted.
     */
    private void mountObb(){
        Utilities.logDebug(getLocalClassName(), "Start Mount OBB");
        if(getApplicationContext() != null) {
            final StorageManager sm = (StorageManager) getApplicationContext().getSystemService(Context.STORAGE_SERVICE);

            // Build the full path to this app's OBB file
            try {
                final String _file_name = Constants.getObbName(getApplicationContext());
                String obbFile = getApplicationContext().getObbDir() + File.separator + _file_name;

                Utilities.logDebug(getLocalClassName(), "path del OBB a montar"+ obbFile);
                if (!sm.isObbMounted(obbFile)) {
                    Utilities.logDebug(getLocalClassName(), "Entramos a montar el OBB");
                    /// Will call a listener.
                    String obbPass = (String) Constants.getAppItem("OBB_KEY", null);
                    sm.mountObb(obbFile, ((obbPass == null || obbPass.length() == 0) ? null : obbPass), new ObbMountListener());
                    Utilities.logDebug(getLocalClassName(), "Fin montar OBB");
                }else{
                    loadingHandler.sendProgress(1001, 1, null);
                }
            }catch (Exception e){
                Utilities.logErrorWithThrowable(getLocalClassName(), "Error montando OBB", e);
            }
        }else{
                Utilities.logError(getLocalClassName(), "No se pudo cargar el obb");
    }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Utilities.logDebug(getLocalClassName(), "onActivityResult HomeLoading INICIO");
        ReportSender.getInstance().sendReport2("PRC_OBB_null", 'C', getClass().getName()+".processOBB", "Resultado de descarga manual del OBB - REQUESTCODE: "+requestCode+" - RESULTCODE: "+resultCode);
        switch (requestCode) {
            case 1000: { /// Descarga manual del OBB
                if (resultCode == RESULT_OK) {
                    new Thread() {
                        @Override
                        public void run() {
                            mountObb();
                        }
                    }.start();
                } else {
                    finish();
                }
            }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClickButton(View objview)
    {
        // Only the action_ok button is handled; other ids do nothing.
        final int objid = objview.getId();
        switch(objid)
        {
            case R.id.action_ok:
                submitCode();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_loading);

        // A failed lookup is logged and leaves version empty for the code request.
        if(getPackageManager() != null){
            try {
                TextView textVersion = (TextView) findViewById(R.id.textVersion);
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                version = info.versionName;
                textVersion.setText(version +"."+ info.versionCode);
            }catch (Exception e){
                Utilities.logErrorWithThrowable(getLocalClassName(),"Error obteniendo informacion de versiones.", e);
        }
        }

        progressFrame = (RelativeLayout) findViewById(R.id.progress_bar_frame);
        codeView = (RelativeLayout) findViewById(R.id.codeView);
        loadingView = (LinearLayout) findViewById(R.id.loadingView);

        // The initial state shows only the progress frame until checkLoginRequirement or
        // submitCode switches views.
        progressFrame.setVisibility(View.VISIBLE);
        codeView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // Created here, on the main thread, before any task that posts to it is started.
        loadingHandler = new LoadingHandler(this);

        Point size = new Point();
        // The screen size goes to BitmapLoader before any bitmap is loaded.
        getWindowManager().getDefaultDisplay().getSize(size);
        BitmapLoader.init(getApplicationContext(), size);

        /// Free memory we do not want
        System.gc();

        // READ_EXTERNAL_STORAGE is requested only from API 16. On older versions the list is empty
        // and startup continues directly.
        final ArrayList<String> permissionsList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { /// Android 4.1
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            Utilities.logDebug(getLocalClassName(), "ADD to check READ EXTERNAL STORAGE permission");
        }

        // When requestPermissions returns false, continuing is left to onRequestPermissionsResult
        // under the same code 201.
        if(/** ... if permissionList is empty continue */
                permissionsList.size() == 0
                        || /** ... or continue when user allows access. */
                new Utilities().requestPermissions(this, (String[]) permissionsList.toArray(new String[]{""}), 201 /** onRequestPermissionsResult response must have same code */)){
            Utilities.logDebug(getLocalClassName(), "Init Load permissions at first.");
            checkLoginRequirement();
        }

        /// Init Sign-In options
        GooglePhotosAuth.initSignInOptions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        switch (requestCode){
            case 201: { /// Must have an int of result
                boolean hasPermission = true;
                for (int n = 0; n < permissions.length; n++) {
                    switch (permissions[n])
                    {
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                            boolean grant = results[n] == PackageManager.PERMISSION_GRANTED;
                            hasPermission = grant;
                    }
                }

                if(hasPermission){
                    checkLoginRequirement();
                }else{
                    startActivity(new Intent(this, HomePermissions.class));
                    finish();
                }
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        // The sign-in client is rebuilt on each start from the options that onCreate initialised
        // before onStart runs.
        GooglePhotosAuth.signInClient  = GoogleSignIn.getClient(this, GooglePhotosAuth.signInOptions);
        /// Si ya estoy loggeado.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // A remembered account is stored and exchanged without a callback, so the user is not
        // asked to sign in again.
        if (account != null) {
            Utilities.logDebug(getLocalClassName(), "User OK logged: "+ account.m());
            GooglePhotosAuth.account = account;
            /// Already have the last account. (No need of callback, its already on memory.)
            GooglePhotosAuth.exchangeAuthCode(null, account, null, 0);
        }
        super.onStart();
    }
}
