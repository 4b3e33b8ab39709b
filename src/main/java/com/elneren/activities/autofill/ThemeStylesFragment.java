/*
 * Shows the styles of a StyleCatalog as a grid and reports taps back to a host. The host has to be
 * set through setHost before the fragment resumes or shows styles, because onResume calls the host
 * and setHost reads the thumbnail size from the host's context. Each cell shows a string resource
 * found from the style's thematic name and a thumbnail loaded on an AsyncTask. The latest task for
 * each cell is kept in pendingTasks, so a recycled cell can cancel its older load.
 */
package com.elneren.activities.autofill;

import app.album.ProductLayoutData;
import app.album.StyleCatalog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.viaindice_photo.R;

import app.composition.BitmapLoader;
import app.composition.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeStylesFragment extends Fragment
{
    /**
     * Callbacks the owner provides: a cell tap passes that cell's style, onResume triggers
     * onViewResumed, and getHostContext supplies resources when the host is set.
     */
    public interface StyleHost
    {
        void onStyleSelected(ProductLayoutData style);
        void onViewResumed();
        Context getHostContext();
    }
    private ArrayList<ProductLayoutData> styles;
    private StyleHost host;
    /**
     * Thumbnail size in pixels, used as both width and height when loading; it stays zero until
     * setHost runs.
     */
    private int imageSize;
    private GridView gridView;
    /**
     * Maps each cell view to its thumbnail task, so rebinding a cell to another style can cancel
     * the earlier load; a new map is made on each showStyles call.
     */
    private HashMap<View, AsyncTask<Object, Object, Object[]>> pendingTasks;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.autofill_home_theme_styles, container, false);
    }
    /**
     * Tells the host once the view is shown, so that it fills the grid of the selected group.
     */
    @Override public void onResume()
    {
        super.onResume();
        host.onViewResumed();
    }

    public void setHost(StyleHost host)
    {
        this.host = host;
        imageSize = host.getHostContext().getResources().getDimensionPixelOffset(R.dimen.autofill_home_theme_style_image_width);
    }

    public void showStyles(final StyleCatalog catalog)
    {
        if(catalog == null)
        {return;}

        // The styles are stored before the activity and view checks, so they are kept even when no
        // grid can be built yet.
        this.styles = catalog.styles;

        if (getActivity() == null)
        {return;}

        pendingTasks = new HashMap<>();

        // The grid is looked up in the fragment's current view on each call, so a recreated view
        // gets the adapter.
        gridView = (getView() == null) ? null : (GridView) getView().findViewById(R.id.gridView);
        if(gridView == null)
        {return;}

        ArrayAdapter<ProductLayoutData> adapter = new ArrayAdapter<ProductLayoutData>(getActivity(), R.layout.autofill_home_theme_style_item, styles)
        {
            @Override public View getView(int position, View convertView, ViewGroup parent)
            {
                View v = convertView;

                final ProductLayoutData style = styles.get(position);

                if (v == null)
                {
                    v = getActivity().getLayoutInflater().inflate(R.layout.autofill_home_theme_style_item, null);
                    if(v != null)
                    {v.setTag(-1);} //force set data
                }

                // This compares identity: a recycled cell already showing this same style object
                // is returned unchanged, skipping the text lookup and the image reload.
                if ((v != null) && (v.getTag() != style))
                {
                    v.setTag(style);

                    v.setOnClickListener(new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            // The style is read from the clicked view's tag, so it is whichever
                            // style was last bound to that cell.
                            host.onStyleSelected((ProductLayoutData) v.getTag());
                        }
                    });

                    try
                    {
                        TextView itemText = (TextView) v.findViewById(R.id.textItem);
                        // If no string resource matches the thematic name, the id is 0 and setText
                        // throws; the catch below logs it.
                        itemText.setText(getResources().getIdentifier(style.getThematicName(), "string", getActivity().getPackageName()));

                        final ImageView itemImage = (ImageView) v.findViewById(R.id.imageItem);

                        AsyncTask<Object, Object, Object[]> previous = pendingTasks.get(v);

                        if(previous != null && !previous.isCancelled())
                        {
                            previous.cancel(false);
                        }

                        // Uses nomFoto_00 when it exists, otherwise nomFoto, adding a prefix and
                        // ".png". getString throws if the key is absent, and that lands in the
                        // catch.
                        String imageName = "xdroid_" + (style.json.has("nomFoto_00") ? style.json.getString("nomFoto_00") : style.json.getString("nomFoto")) + ".png";

                        pendingTasks.put(v, new AsyncTask<Object, Object, Object[]>()
                        {
                            @Override protected Object[] doInBackground(Object... params)
                            {
                                Utilities utilities = new Utilities();

                                Bitmap bitmap = BitmapLoader.getBitmap(utilities.downloadImageFile(getContext(), "bg_pantalla", (String)params[1], true), imageSize, imageSize);

                                // The ImageView given as params[0] is returned with the bitmap, so
                                // onPostExecute knows which view to fill.
                                return new Object[] {params[0], bitmap};
                            }

                            @Override protected void onPostExecute(Object[] results)
                            {
                                pendingTasks.put((View)results[0], null);

                                // The old image stays when loading produced no bitmap or when a
                                // newer bind cancelled this task.
                                if((results[1] != null) && (!this.isCancelled()))
                                {
                                    ((ImageView)results[0]).setImageBitmap((Bitmap)results[1]);
                                }
                            }
                        }.execute(itemImage, imageName));
                    }
                    catch (Exception e)
                    {
                        Utilities.logErrorWithThrowable(getClass().getName() + ".Adapter.getView", "Error leyendo path " + style.json.toString(), e);
                    }
                }

                return v;
            }
        };
        gridView.setAdapter(adapter);
    }
}
