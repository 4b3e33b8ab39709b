/*
 * Shows theme groups in either a ListView or a GridView, whichever the layout's listItems view is,
 * with a progress frame until data arrives. setListener must run first: it takes the image width
 * from the host context and creates the adapter over the fragment's own groups list. onCreateView
 * attaches that adapter if it exists and shows the list at once if data was already loaded;
 * setGroups attaches it otherwise, copies the groups in and hides the progress frame. Each row
 * loads its thumbnail in a background task, tracked per row view so a reused row cancels its older
 * load. A click passes the position on to the listener.
 */
package com.elneren.activities.autofill;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.album.StyleCatalog;
import app.composition.BitmapLoader;
import app.composition.Utilities;

import com.viaindice_photo.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeGroupsFragment extends Fragment implements AdapterView.OnItemClickListener {

    public interface ThemeGroupsCallback {
        Context getHostContext2();
        void onGroupSelected(int position);
    }

    private ListView listView;
    private GridView gridView;
    private RelativeLayout progressFrame;

    private ArrayAdapter<StyleCatalog> groupAdapter;
    /**
     * adapterAttached is reset each time a view is created. dataLoaded survives view recreation,
     * so a recreated view shows the list immediately.
     */
    private boolean adapterAttached, dataLoaded;

    private ArrayList<StyleCatalog> groups;

    public ThemeGroupsCallback listener;

    private HashMap<View, AsyncTask<Object, Object, Object[]>> pendingTasks;
    private int imageWidth;


    @Override
    public void onResume() {
        super.onResume();

        // Aplicamos el modo de seleccion CHOICE_MODE_SINGLE si hay un fragmento en el contenedor de un solo paso
        if (isAdded()) {
            try {
                // Single selection is set only when the single-step container holds a fragment,
                // meaning the one-column layout.
                if (getFragmentManager() != null && listView != null && getFragmentManager().findFragmentById(R.id.autofill_home_theme_container) != null)
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void setListener(ThemeGroupsCallback listener) {

        this.listener = listener;
        Context context = listener.getHostContext2();

        // The same pixel size bounds both the width and the height of each thumbnail.
        imageWidth = context.getResources().getDimensionPixelSize(R.dimen.autofill_home_theme_group_image_width);

        // The task map is replaced on every call, but the adapter is created only the first time,
        // while groups is still null.
        pendingTasks = new HashMap<View, AsyncTask<Object, Object, Object[]>>();

        // Create adapter
        if (groups == null) {
            groups = new ArrayList<StyleCatalog>();

            groupAdapter = new ArrayAdapter<StyleCatalog>(context, R.layout.autofill_home_theme_group_item, groups) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    StyleCatalog item = groups.get(position);

                    View view = convertView;
                    // Without an attached activity and without a convertView, nothing is inflated
                    // and null is returned.
                    if (view == null && getActivity() != null) {
                        view = getActivity().getLayoutInflater().inflate(R.layout.autofill_home_theme_group_item, null);
                        if (view != null)
                            view.setTag(-1);
                    }

                    if (view != null) {

                        // The tag is updated but does not gate anything: text and image are
                        // rebound on every call.
                        if (view.getTag() != item)
                            view.setTag(item);

                        // getIdentifier returns 0 for an unknown name, and setText(0) then throws.
                        // The catch logs it and skips the image for that row.
                        try {
                            // text
                            int resId = getResources().getIdentifier(item.getResourceName(), "string", getActivity().getPackageName());
                            ((TextView) view.findViewById(R.id.textItem)).setText(resId);

                            // image
                            String resName = "xdroid_" + item.json.getString("nomFoto") + ".png";
                            // The image file name is "xdroid_" followed by the entry's "nomFoto"
                            // value and ".png".
                            ImageView iv = (ImageView) view.findViewById(R.id.imageItem);

                            AsyncTask<Object, Object, Object[]> previousTask = pendingTasks.get(view);
                            if (previousTask != null && !previousTask.isCancelled())
                                previousTask.cancel(false);

                            pendingTasks.put(view, new AsyncTask<Object, Object, Object[]>() {

                                protected Object[] doInBackground(Object... params) {

                                    String path = new Utilities().downloadImageFile(getContext(), "bg_pantalla", (String) params[1], true);
                                    Bitmap bitmap = BitmapLoader.getBitmap(path, imageWidth, imageWidth);

                                    return new Object[] { params[0], bitmap };
                                }


                                protected void onPostExecute(Object[] results) {

                                    // Quitar el task de la lista de pendientes.
                                    pendingTasks.put((View) results[0], null);

                                    // Si hay imagen, cargarla.
                                    if (results[1] != null && !isCancelled())
                                        ((ImageView) results[0]).setImageBitmap((Bitmap) results[1]);
                                }

                            }.execute(iv, resName));

                        } catch (Exception e) {
                            // Also catches a missing "nomFoto" key; the row then shows whatever it
                            // held before.
                            Utilities.logErrorWithThrowable(getClass().getName() + ".Adapter.getView", "Error leyendo path " + item.json.toString(), e);
                        }
                    }

                    return view;
                };
            };
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        adapterAttached = false;

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.autofill_home_theme_groups, container, false);

        // Only one of listView and gridView is ever assigned, so this condition holds on every
        // call and each new view is rebound.
        if (view != null && (listView == null || gridView == null)) {

            // Locate list and configure it's properties if needed
            View viewItems = view.findViewById(R.id.listItems);
            // Hidden until data is available; setGroups or the dataLoaded check below makes it
            // visible.
            viewItems.setVisibility(View.GONE);

            if (viewItems instanceof ListView) {
                listView = (ListView) viewItems;
                listView.setOnItemClickListener(this);
            } else {
                gridView = (GridView) viewItems;
                gridView.setOnItemClickListener(this);
            }

            progressFrame = (RelativeLayout) view.findViewById(R.id.progress_bar_frame);

            // Attach data to view if already available
            if (groupAdapter != null) {

                if(listView != null)
                    listView.setAdapter(groupAdapter);
                else
                    gridView.setAdapter(groupAdapter);

                adapterAttached = true;

                // When data was loaded before this view existed, the list is shown and the
                // progress frame hidden right away.
                if (dataLoaded) {
                    viewItems.setVisibility(View.VISIBLE);
                    progressFrame.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // User clicked one of the themes
        listener.onGroupSelected(position);
        // Checked state is kept only in ListView mode.
        if(listView != null)
            listView.setItemChecked(position, true);
    }


    public StyleCatalog getGroup(int position) {
        // The index comes from the click position, so it refers to the adapter's current contents.
        return groupAdapter.getItem(position);
    }


    public void setGroups(ArrayList<StyleCatalog> data) {

        // Needs both setListener and onCreateView to have run: the adapter, the list or grid, and
        // the progress frame must all exist.
        if (!adapterAttached) {
            if(listView != null)
                listView.setAdapter(groupAdapter);
            else
                gridView.setAdapter(groupAdapter);

            adapterAttached = true;
        }

        // The data is copied into the list the adapter wraps, so notifyDataSetChanged sees it.
        // Clearing first means a second call replaces the groups rather than appending to them.
        groups.clear();
        groups.addAll(data);
        groupAdapter.notifyDataSetChanged();

        View viewItems = listView != null ? listView : gridView;

        if (viewItems.getVisibility() == View.GONE)
            viewItems.setVisibility(View.VISIBLE);

        if (progressFrame.getVisibility() != View.GONE)
            progressFrame.setVisibility(View.GONE);

        dataLoaded = true;
    }



}
