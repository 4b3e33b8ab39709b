package com.elneren.activities.library;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.db.DatabaseManager;
import app.db.tables.GeneralInfoTable;

import com.elneren.activities.manager_products.TextSelector;
import com.elneren.activities.manager_products.edit_album.HomeEditAlbum;
import com.elneren.activities.shopping_cart.ShoppingCartChooseProduct;
import com.viaindice_photo.R;

import app.composition.BitmapLoader;
import app.composition.PageComposer;
import app.composition.Constants;
import app.composition.DialogHelper;
import app.composition.FlowProcess;
import app.composition.Utilities;

import java.util.ArrayList;
import java.util.Arrays;

/*
 *  Pantalla para mostrar las composiciones accesibles
 */

public class Library extends Activity implements DialogHelper.DialogListener, DialogHelper.PopupListener {

    /**
     * Static, so the chosen tab survives when this screen is left and opened again. It holds a
     * product index, the same value used as each tab's tag.
     */
    private static int selectedTab; //Pestanya actual (por defecto la 1ª)
    private String[][] compositionsByTab; //Lista de las composiciones guardadas para utilizar
    private int nonEmptyTabCount = 0;
    /**
     * There is one tab per product type. Tab index x, compositionsByTab[x] and the tag of
     * tabViews[x] all refer to product Constants.productTypes[x].
     */
    private int tabCount = Constants.productTypes.length; //Tamaño desde los productos, 1 por cada pestanya
    private LinearLayout tabPanel; //Panel de las pestanyas
    private View.OnClickListener tabClickListener; //Accion a realizar con click en pestanas
    private GridView gridView; //Contenedor de los items
    private int columnWidth;

    private ArrayList<String> items; //Items para el ArrayAdapter
    private ArrayAdapter<String> adapter; //Adaptador a GridView

    //Recursos grafico de temporizador
    private RelativeLayout progressFrame;

    private Typeface tabTypeface = Typeface.DEFAULT_BOLD;
    private TextView[] tabViews;
    private int[] unselectedTabColors;
    private int[] selectedTabColors;

    //Item seleccionado
    private String selectedComposition;

    //Popup Menu
    private PopupWindow popupWindow;

    //Parametros para el dialogo de Ok/Cancelar
    private final int positiveButtonId = 1;
    private final int negativeButtonId = 2;

    /**
     * Crea y devuelve una pestanya a partir de su titulo, su valor y funcion a ejecutar al pulsar.
     *
     * @param titleRes Titulo para la pestanya
     * @param value    Valor para la pestanya (identifica tipo de producto)
     * @return El view con la pestanya
     */
    private TextView createTabView(int titleRes, int value) {
        // Every tab starts with the unselected background; selectTab later applies the selected
        // colours to the active one.
        TextView result = null;

        result = new TextView(this);

        result.setTypeface(tabTypeface);
        result.setText(titleRes);
        // The tag is the product index. selectTab copies it into selectedTab, and layoutTabs
        // matches against it.
        result.setTag(value);

        result.setBackgroundColor(unselectedTabColors[0]);
        result.setTextColor(selectedTabColors[1]);

        result.setOnClickListener(tabClickListener);

        return result;
    }

    /**
     * Shows only tabs that have compositions, sized so they share the screen width equally. It
     * then selects the remembered tab, or the first visible one. It must only run when
     * nonEmptyTabCount > 0, which loadCompositions guarantees, because it divides by that count.
     */
    private void layoutTabs() {
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabParams.weight = 1;

        //Buscar texto mas largo para calcular el texto para todas las pestanyas
        //pixeles = dp * (densidad pixeles pulgada / 160)
        //	dp = pixeles / (densidad /160)
        int maxwidth = Math.round(BitmapLoader.screenWidth / this.nonEmptyTabCount / (getResources().getDisplayMetrics().densityDpi / 160.0F)) - 10; //Margenes de 10 en cada tab
        // Every visible tab gets the smallest size that fits its own title, capped at 17, so all
        // tab labels use one size.
        float minTextSize = 17;
        for (int i = 0; i < this.compositionsByTab.length; i++) {
            if (compositionsByTab[i].length > 0) {
                int maxlen = 1000;
                float curSize = TextSelector.fitTextSize(tabTypeface, tabViews[i].getText().toString(), tabViews[i].getTextSize(), maxwidth, maxlen);
                minTextSize = Math.min(minTextSize, curSize);
            }
        }

        int coltabwidth = BitmapLoader.screenWidth / this.nonEmptyTabCount;

        tabPanel.removeAllViews();
        int firsttab = -1;
        int saved = -1;
        for (int x = 0; x < this.tabViews.length; x++) {
            if (compositionsByTab[x].length > 0) {
                this.tabViews[x].setTextSize(minTextSize);
                Rect bounds = TextSelector.measureText(this.tabTypeface, this.tabViews[x].getText().toString(), this.tabViews[x].getTextSize());
                // Shifts the text towards the centre of its column. For example, a 360 px column
                // with 60 px of text gives 5 + 300/3 = 105 px of left padding.
                this.tabViews[x].setPadding(5 + (coltabwidth - bounds.width()) / 3, 10, 0, 10);
                this.tabPanel.addView(this.tabViews[x], tabParams);
                if (firsttab < 0) firsttab = x;

                if (selectedTab == (int) this.tabViews[x].getTag()) {
                    saved = x;
                }
            }
        }

        // Falls back to the first visible tab when the remembered tab is empty or hidden. Because
        // tags equal indices, saved is also the product index.
        this.selectTab(tabViews[saved < 0 ? firsttab : saved]);
    }

    /**
     * Carga todas las composiciones disponibles
     */
    private void loadCompositions() {
        // Rebuilds the per-product composition lists off the UI thread, then lays out the tabs.
        // This also runs after a duplicate or a delete, so the tabs reflect the new contents.
        AsyncTask<Object, Object, Boolean> loadTask = new AsyncTask<Object, Object, Boolean>() {
            //Metodo a para cargar en tareas AsyncTask
            @Override
            protected Boolean doInBackground(Object... arg0) {
                boolean ret = true;

                try {
                    // Waits one second before loading. If the wait is interrupted, the error is
                    // logged and loading goes on; only a failure of the logging itself aborts the
                    // load.
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    try {
                        Utilities.logErrorWithThrowable(Library.this.getLocalClassName(), "Error esperant", ex);
                    } catch (Exception logEx) {
                        Utilities.logError(Library.this.getLocalClassName(), "Error cargando lista composiciones.");
                        return false;
                    }
                }

                try {
                    // Reset on every load so reloads do not add to the previous count.
                    nonEmptyTabCount = 0;
                    PageComposer pageComposer = new PageComposer();
                    compositionsByTab = new String[tabCount][];
                    //Se cargan en orden descendente
                    for (int x = tabCount - 1; x >= 0; x--) {
                        String productName = Constants.productTypes[x].toUpperCase(Constants.locale);
                        // Builds the plural config key, for example PHOTO becomes ENABLE_PHOTOS.
                        // Names already ending in S are left as they are.
                        if (!productName.endsWith("S")) productName = productName + "S";

                        boolean enabled = (Boolean) Constants.getConfigItem("ENABLE_" + productName, false);
                        // A disabled product gets an empty list, so its tab is hidden, just like a
                        // product with no compositions.
                        compositionsByTab[x] = enabled ? pageComposer.listCompositionsFor(String.valueOf(x)) : new String[0];
                        if (compositionsByTab[x].length > 0) {
                            nonEmptyTabCount++;
                        }

                        Utilities.logDebug(Library.this.getLocalClassName(), "Cargada lista " + productName + ":" + compositionsByTab[x].length);
                    }

                } catch (Exception ex) {
                    Utilities.logError(Library.this.getLocalClassName(), "Error cargando lista composiciones.");
                    ret = false;
                }

                return ret;
            }

            protected void onPostExecute(Boolean result) {
                // With no compositions in any enabled product, or a failed load, the screen is
                // closed instead of showing empty tabs. This also keeps layoutTabs from dividing
                // by zero.
                if (!result || nonEmptyTabCount == 0) {
                    FlowProcess.getInstance().pop(Library.this);
                } else {
                    // The progress frame shown in onPreExecute stays visible here. It is hidden by
                    // the item load that layoutTabs triggers through selectTab.
                    layoutTabs();
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                if (popupWindow != null) popupWindow.dismiss(); //Cerrar popup si esta visible
                progressFrame.setVisibility(View.VISIBLE); //Show progresbar
            }

        };
        loadTask.execute();
    }

    /**
     * Muestra mensaje para advertir que se borraran las fotos al borrar la comanda
     */
    private void showRemovePhotosNotice() {
        //Si ha modificado version, confirmar ya que se borraran fotos si borran
        DialogHelper.showMessageDialog(R.string.NOTIFY_ATTENTION,
                R.string.NOTIFY_GALLERY_REMOVE_PHOTOS,
                R.string.UNDERSTOOD,
                R.string.NOTIFY_GALLERY_REMOVE_PHOTOS_BUTTON,
                positiveButtonId,
                negativeButtonId,
                this);

    }

    /**
     * Seleccionar pestanya como actual.
     * Activa pestanya.
     * Desactiva pestanya activa previa.
     *
     * @param view Vista de la pestana que se activa
     */
    private void selectTab(View view) {
        //Desactivar tab actual
        if (selectedTab >= 0 && tabViews[selectedTab] != null) {
            // Only the previously active tab is reset, and only if a view was created for that
            // index.
            tabViews[selectedTab].setBackgroundColor(unselectedTabColors[0]);
            tabViews[selectedTab].setTextColor(unselectedTabColors[1]);

        }

        //Guardar nueva seleccion de pestana
        selectedTab = (int) view.getTag();

        //Activar nueva pestana
        view.setBackgroundColor(selectedTabColors[0]);
        ((TextView) view).setTextColor(selectedTabColors[1]);

        //Seleccionar todos los items de una pestanya
        loadItemsForTab();

    }

    /**
     * Carga los items de la pestanya actual
     */
    private void loadItemsForTab() {
        //Crear tarea asincrona para cargar en paralelo
        final AsyncTask<Object, Object, Boolean> loadTask = new AsyncTask<Object, Object, Boolean>() {
            private ArrayList<String> loaded; //Copia de la lista de la pestanya
            //Metodo a para cargar en tareas AsyncTask
            @Override
            protected Boolean doInBackground(Object... arg0) {
                // Copies the current tab's list. The adapter's backing list is updated and the
                // adapter told about the change later, in onPostExecute.
                boolean ret = true;

                try {
                    //Cargar linea especifica
                    loaded = new ArrayList<String>(Arrays.asList(compositionsByTab[selectedTab]));

                    Utilities.logDebug(Library.this.getLocalClassName(), "Cargada informacion para: " + selectedTab);

                } catch (Exception ex) {
                    Utilities.logError(Library.this.getLocalClassName(), "Error cargando lista de : " + selectedTab + ".");
                    ret = false;
                }

                return ret;
            }

            protected void onPostExecute(Boolean result) {
                progressFrame.setVisibility(View.GONE); //Ocultar progressbar
                // Hides the progress frame whatever the result; on failure the grid is left empty.
                items.clear();
                if (result) items.addAll(loaded);
                adapter.notifyDataSetChanged();
            }

            protected void onPreExecute() {
                super.onPreExecute();

                if (popupWindow != null) popupWindow.dismiss(); //Cerrar popup si esta visible
                progressFrame.setVisibility(View.VISIBLE); //Mostrar progressbar
            }

        };
        loadTask.execute();
    }

    /**
     * Accion a realizar al cancelar popup
     */
    @Override
    public void onCancel() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    /**
     * Accion a realizar al pulsar un item del popup
     *
     * @param item Item pulsado. Por su valor identificas cual es
     */
    @Override
    public void onItemClick(Object item) {

        // The delete choice does not act at once. It replaces the item menu with a confirmation
        // popup, so the popup is not dismissed in this branch.
        if (item.toString().equals("CONFIRM_DELETE")) { //Mensaje para confirmar la eliminacion
            showPopUpDelete(gridView);
        } else {
            if (item.toString().equals("EDIT")) { //Editar una composicion
                //Llamar a la clase
                FlowProcess.FlowParams ePage = new FlowProcess.FlowParams(HomeEditAlbum.class.getName());

                // "FROM" 0 is passed by both the edit and buy flows.
                ePage.putExtra("DATA", selectedComposition);
                ePage.putExtra("FROM", 0);

                FlowProcess.getInstance().startWithParams(Library.this, ePage);

            } else if (item.toString().equals("BUY")) { //Comprar una composicion
                //Llamar a la clase
                FlowProcess.FlowParams ePage = new FlowProcess.FlowParams(ShoppingCartChooseProduct.class.getName());

                ePage.putExtra("ACTION", 1);
                ePage.putExtra("DATA", selectedComposition);
                ePage.putExtra("FROM", 0);

                FlowProcess.getInstance().startWithParams(Library.this, ePage);

            } else if (item.toString().equals("DUPLICATE")) { //Duplicar una composicion
                PageComposer pageComposer = new PageComposer();
                if (pageComposer.copyComposition(selectedComposition)) {
                    //Recargar composiciones.
                    loadCompositions();
                }
            } else if (item.toString().equals("DELETE")) { //Borrar una composicion
                //Borrar fichero de la composicion
                PageComposer pageComposer = new PageComposer();
                // Whether the file is removed depends on deleteComposition's result; the list is
                // reloaded only when it reports success. CANCEL matches none of these branches and
                // only dismisses the popup.
                if (pageComposer.deleteComposition(selectedComposition, 0)) {
                    //Recargar composiciones.
                    loadCompositions();
                }
            }

            // Reached for every option except CONFIRM_DELETE, including CANCEL.
            popupWindow.dismiss();

        }
    }

    /**
     * Obtiene el contexto de este activity
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Accion a realizar para respuesta positiva
     *
     * @param data Codigo de respuesta positiva
     */
    @Override
    public void onPositive(Object data) {
    }

    /**
     * Accion a realizar para respuesta negativa
     *
     * @param data Codigo de respuesta negativa
     */
    @Override
    public void onNegative(Object data) {
        // This button is labelled NOTIFY_GALLERY_REMOVE_PHOTOS_BUTTON. Pressing it stores the
        // current app version, so onCreate skips the photo notice until the version grows.
        if ((int) data == negativeButtonId) {
            GeneralInfoTable dbGeneralInfo = null;
            try {
                // Table id 5 is cast to GeneralInfoTable. If it cannot be obtained, nothing is
                // stored and the notice will appear again.
                dbGeneralInfo = (GeneralInfoTable) DatabaseManager.getInstance().getTable((short) 5);
            } catch (Exception ex) {
                return;
            }

            ContentValues update = new ContentValues();
            update.put("valor", Constants.appVersion);

            // Insert the first time the key is saved; afterwards update the existing row.
            if (dbGeneralInfo.getValue("SHOW_MSG_PHOTOS_LIB", null) == null) {
                update.put("campo", "SHOW_MSG_PHOTOS_LIB");
                dbGeneralInfo.insert(update);
            } else {
                dbGeneralInfo.update(update, "campo=?", new String[]{"SHOW_MSG_PHOTOS_LIB"});
            }
        }
    }

    /**
     * Util para no cerrar activity con el Popup visible
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // Leaving goes through FlowProcess instead of the default back handling, after closing any
        // popup so it is not left attached.
        FlowProcess.getInstance().pop(this);
    }

    /**
     * Metodo a su carga inicial
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library);

        //Activar opcion de volver
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);

        // Thumbnails are loaded as squares of this column width.
        columnWidth = (int) getResources().getDimensionPixelSize(R.dimen.library_size_column);

        unselectedTabColors = new int[]{
                ContextCompat.getColor(this, android.R.color.background_dark),
                ContextCompat.getColor(this, android.R.color.primary_text_dark)};
        selectedTabColors = new int[]{
                ContextCompat.getColor(this, android.R.color.tab_indicator_text),
                ContextCompat.getColor(this, android.R.color.secondary_text_dark)};

        //Obtener recursos del temporizador
        progressFrame = (RelativeLayout) findViewById(R.id.progress_bar_frame);

        tabPanel = (LinearLayout) findViewById(R.id.tabScroll);
        // Missing views are only logged here; later code uses them without checks.
        if (progressFrame == null) {
            Utilities.logDebug(getLocalClassName(), "LayoutProgress: no se ha cargado.");
        }
        if (tabPanel == null) {
            Utilities.logDebug(getLocalClassName(), "TabPanel: no se ha cargado.");
        }

        tabClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTab(v);
            }
        };

        //Cargar y mostrar las composiciones
        items = new ArrayList<String>();
        adapter = new ArrayAdapter<String>(this, R.layout.library_item, items) {
            public View getView(int position, View convertView, ViewGroup parent) {
                final String item = getItem(position);
                // A new view gets a placeholder tag so the comparison below binds it the first
                // time it is used.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.library_item, null);
                    if (convertView == null) {
                        return null;
                    }

                    convertView.setTag("");
                }

                // The comparison is by reference. A recycled view that already shows the same item
                // string object skips reloading its bitmap and listener.
                if (convertView.getTag() != item) {
                    convertView.setTag(item);

                    ImageView image = (ImageView) convertView.findViewById(R.id.imageItem);

                    PageComposer pageComposer = new PageComposer();
                    final Bitmap bitmap = pageComposer.loadCompositionImage(item, 0, columnWidth, columnWidth);

                    if (bitmap != null) {
                        image.setImageBitmap(bitmap);
                    }

                    // The listener captures this row's item and bitmap, so the menu shows the
                    // image of the tapped composition.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //Seleccionar nuevo item seleccionado
                            selectedComposition = item;

                            //Mostrar menu de seleccion de tareas
                            showItemMenu(gridView, bitmap);
                        }
                    });
                }

                return convertView;
            }
        };

        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(adapter);

        // Entries stay null for products without a title resource. selectTab checks for that, but
        // layoutTabs assumes every product that has compositions also has a tab.
        this.tabViews = new TextView[this.tabCount];
        for (int i = 0; i < tabViews.length; i++) {
            String productName = Constants.productTypes[i].toUpperCase(Constants.locale);
            int titleRes = Utilities.getResourceId(this, "string", productName); //Obtenemos recurso de string
            // Tries the plural form of the resource name, for example PHOTO becomes PHOTOS and
            // GLASS becomes GLASSES.
            if (titleRes == 0) titleRes = Utilities.getResourceId(this, "string", productName + (productName.endsWith("S") ? "ES" : "S"));
            if (titleRes != 0) {
                tabViews[i] = createTabView(titleRes, i);
                Utilities.logDebug(this.getLocalClassName(), "Cargada pestanya " + tabViews[i].getText());
            } else {
                Utilities.logDebug(this.getLocalClassName(), "No es posible cargar pestanya de indice " + i);
            }
        }

        //Obtener tab seleccionado del flujo si tenemos
        int selectTab = FlowProcess.getInstance().getInt2("PRODUCT_TAB", -1);
        // A tab passed through the flow overrides the remembered one; -1 means none was given.
        if (selectTab >= 0)
            selectedTab = selectTab;

        //Cargar items en pestana
        loadCompositions();

        // Comprobar la version guardada para saber si es necesario mostrar el aviso
        GeneralInfoTable dbGeneralInfo = null;
        try {
            dbGeneralInfo = (GeneralInfoTable) DatabaseManager.getInstance().getTable((short) 5);
        } catch (Exception ex) {
            return;
        }

        // The notice is shown when nothing has been stored yet or the stored value contains
        // "false". Otherwise the stored value is treated as a version number.
        if (dbGeneralInfo.getValue("SHOW_MSG_PHOTOS_LIB", null) == null || dbGeneralInfo.getValue("SHOW_MSG_PHOTOS_LIB", null).contains("false")) {
            showRemovePhotosNotice();
        } else {
            // Both versions are compared as integers after removing the dots, for example "2.3.1"
            // becomes 231. The notice reappears only when the running version's number is larger.
            Integer version = Integer.parseInt(dbGeneralInfo.getValue("SHOW_MSG_PHOTOS_LIB", null).replace(".", ""));
            Integer versionMsg = Integer.valueOf(Integer.parseInt(Constants.appVersion.replace(".", ""))); // Obtener version desde configuraciones

            if (versionMsg > version)
                showRemovePhotosNotice();
        }

    }

    /**
     * Accion a ejecutar segun boton pulsen
     *
     * @param item Boton pulsado en menu superior
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                //Home
                onBackPressed();
                break;

        }
        // Still passed to the superclass after handling home.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Muestra boton de confirmar eliminacion
     *
     * @param anchor Vista que muestra el popup de confirmacion
     */
    public void showPopUpDelete(View anchor) {
        ArrayList<DialogHelper.PopupItem> opts = new ArrayList<DialogHelper.PopupItem>();
        opts.add(new DialogHelper.PopupItem("DELETE", R.drawable.ic_accept, R.string.REMOVE));
        opts.add(new DialogHelper.PopupItem("CANCEL", R.drawable.ic_cancel, R.string.CANCELAR));

        if (this.popupWindow != null)
            this.popupWindow.dismiss();

        // Title only and no header image, unlike the item menu.
        this.popupWindow = DialogHelper.showPopupWindow(anchor, 0, R.string.DIALOG_REMOVECOMPOSITION, null, opts, false, this);
    }

    /**
     * Muestra opciones para el item seleccionado
     *
     * @param anchor  Vista que muestra el popup con opciones
     * @param bitmap  Imagen mostrada como cabecera del popup opciones
     */
    public void showItemMenu(View anchor, Bitmap bitmap) {
        ArrayList<DialogHelper.PopupItem> opts = new ArrayList<DialogHelper.PopupItem>();
        opts.add(new DialogHelper.PopupItem("EDIT", R.drawable.ic_editar, R.string.COMPOSICIO_EDITAR));
        opts.add(new DialogHelper.PopupItem("BUY", R.drawable.ic_comprar, R.string.COMPOSICIO_COMPRAR));
        opts.add(new DialogHelper.PopupItem("DUPLICATE", R.drawable.ic_duplicar, R.string.COMPOSICIO_DUPLICAR));
        opts.add(new DialogHelper.PopupItem("CONFIRM_DELETE", R.drawable.ic_delete, R.string.REMOVE));

        if (this.popupWindow != null) this.popupWindow.dismiss();

        // Shows the thumbnail as the header with no title. The returned window is kept so later
        // loads, back presses and menus can dismiss it.
        this.popupWindow = DialogHelper.showPopupWindow(anchor, 0, 0, bitmap, opts, true, this);
    }

}
