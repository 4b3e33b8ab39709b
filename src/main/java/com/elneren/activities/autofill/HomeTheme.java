/*
 * Runs the two-level choice of a theme group and then one of its styles before the autofill flow
 * moves on. In onCreate a background task reads textures.json: entries whose parent field is
 * "[NONE]" become groups, every entry becomes a style under its parent, and the groups are sorted
 * by position and passed to the groups fragment. If the layout has a single container, groups and
 * styles are shown one at a time and currentStep tracks which one is visible; otherwise both
 * fragments are shown side by side. When a style is chosen, the THEME, STYLE and OBJECT_STYLE
 * options are stored, layouts are reloaded, and applyStyle reads layoutDefinitions.json to decide
 * which screen comes next.
 */
package com.elneren.activities.autofill;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.album.AutofillOptions;
import app.album.ProductLayoutData;
import app.album.StyleCatalog;
import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.Utilities;

import com.viaindice_photo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeTheme extends FragmentActivity implements ThemeStylesFragment.StyleHost, ThemeGroupsFragment.ThemeGroupsCallback {

	/**
	 * Set in onGroupSelected and read again by onViewResumed; it is null until the user picks a
	 * group.
	 */
	private StyleCatalog selectedGroup;

	private ArrayList<StyleCatalog> themes;

	private ThemeGroupsFragment groupsFragment;
	private ThemeStylesFragment stylesFragment;

	/**
	 * 0 means the two-column layout, where showStep is never called; 1 means the groups step is
	 * showing and 2 the styles step.
	 */
	private int currentStep = 0;


	/**
	 * Both host methods return the application context. The groups fragment reads resources
	 * through getHostContext2.
	 */
	@Override
	public Context getHostContext() {
		return getApplicationContext();
	}

	@Override
	public Context getHostContext2() {
		return getApplicationContext();
	}

	@Override
	public void onStyleSelected(ProductLayoutData style) {

		// The style is stored twice, once by name and once as its full JSON text, before layouts
		// are reloaded.
		AutofillOptions.setOption("STYLE", style.getName());
		AutofillOptions.setOption("OBJECT_STYLE", style.toJsonString());

		// Una vez tenim el objecte de style, tornem a carregar el Layout per a que agafi el que necesitem.
		AutofillOptions.loadLayouts(getApplicationContext());

		// Runs after the layout reload, so it reads the LAYOUT_* options as they are at that
		// point.
		applyStyle(style);
	}


	@Override
	public void onGroupSelected(int index) {

		selectedGroup = groupsFragment.getGroup(index);
		AutofillOptions.setOption("THEME", selectedGroup.getName());

		// A group with a single style skips the styles step and goes straight to applying that
		// style.
		if (selectedGroup.styles.size() == 1) {
			onStyleSelected(selectedGroup.styles.get(0));
		}
		else {

			// In the single-container layout on the groups step, a fresh styles fragment is built
			// with the group index under "POSITION" and swapped in. In the two-column layout, or
			// when already on step 2, the existing fragment is refilled in place.
			if (currentStep == 1) {

				stylesFragment = new ThemeStylesFragment();
				stylesFragment.setHost(this);

				Bundle data = new Bundle();
				data.putInt("POSITION", index);

				stylesFragment.setArguments(data);

				showStep(2);
			}
			else
				stylesFragment.showStyles(selectedGroup);

			// Flow state is saved only on the multi-style path; the single-style path starts the
			// next screen instead.
			FlowProcess.getInstance().save();
		}
	}


	@Override
	public void onViewResumed() {
		// Depends on selectedGroup having been set before the styles fragment resumes.
		stylesFragment.showStyles(selectedGroup);
	}


	/**
	 * Lee los parametros del estilo, si tiene y aplica el estilo.
	 * @param layoutData Estilo seleccionado
	 */
	private void applyStyle(ProductLayoutData layoutData) {

		Context ctx = getApplicationContext();
		if (ctx == null){
			Utilities.logError(getLocalClassName(), "Error obteniendo datos contexto.");
			return;
		}
		
		AssetManager assets = ctx.getAssets();
		if (assets == null) {
			Utilities.logError(getLocalClassName(), "Error obteniendo datos contexto.");
			return;
		}

		// Cargue los parametros desde "layoutDefinitions
		JSONObject[] layouts;
		try {

			// The definitions file maps layout names to JSON objects that may carry a "MAX" count.
			JSONObject defs = new Utilities().readJson(assets.open(Constants.systemPath + "layoutDefinitions.json"));

			String[] namesList = { "LAYOUT_COVER", "LAYOUT_INSIDE", "LAYOUT_BACKCOVER" };

			layouts = new JSONObject[namesList.length];

			// A null option leaves a null slot. A layout name that is missing from the definitions
			// throws, and applyStyle stops without starting any screen.
			for (int i = 0; i < layouts.length; ++i)
				layouts[i] = AutofillOptions.getOption(namesList[i]) == null ? null : defs.getJSONObject(AutofillOptions.getOption(namesList[i]));

		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error obteniendo los datos del estilo.", e);
			return;
		}


		int coverMax = 0;
		int pagesSelected = 0;
		int backcoverMax = 0;
		JSONObject maxImages = null;

		try {

			// A missing layout or a missing "MAX" leaves the count at 0.
			if(layouts[0] != null && layouts[0].has("MAX"))
				coverMax = layouts[0].getInt("MAX");

			if(layouts[1] != null && layouts[1].has("MAX"))
				pagesSelected = layouts[1].getInt("MAX");

			if(layouts[2] != null && layouts[2].has("MAX"))
				backcoverMax = layouts[2].getInt("MAX");

		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error comprobando numero de imagenes para portada y contraportada.", e);
			return;
		}

		FlowProcess.FlowParams process = null;

		// Checks run in order: cover/backcover limits win, then product "3", then the fixed
		// thematic method or an inside MAX of 0, then photos-per-page. For example, cover 0,
		// backcover 0, product "1", inside MAX 20 leads to HomePhotosPerPage. The last branch can
		// use layouts[1] safely because a positive inside MAX needs it to be non-null.
		if (coverMax > 0 || backcoverMax > 0) {

			try {
				// TENGO QUE CREAR UN JSON PUBLIC con la info necesaria.
				maxImages = new JSONObject();
				// With org.json, putting a null value removes the key, so a missing cover or
				// backcover layout is simply absent from the object.
				maxImages.put("COVER", layouts[0]);
				maxImages.put("BACKCOVER", layouts[2]);

			}
			catch (Exception e) {
				Utilities.logErrorWithThrowable(getLocalClassName(), "Error preparando informacio para las imagesnes de Cover/Backcover", e);
				return;
			}

			// Layout con el minimo de las imagenes de cofer/contracota
			process = new FlowProcess.FlowParams(HomeCoverImages.class.getName());
			process.putExtra("Extra_MinMax", maxImages);

		} else if (AutofillOptions.getOption("PRODUCT").equals("3")) {

			// Date calendar
			process = new FlowProcess.FlowParams(HomeDate.class.getName());

		} else if (layoutData.getAutofillMethod().equals("THEMATIC_FIXED") || pagesSelected == 0) {

			// Load image selector,
			// don't distribute by peges
			process = new FlowProcess.FlowParams(HomeProcessing.class.getName());
			process.setPopIgnore(true);

		} else {

			// Load number of pages per image
			process = new FlowProcess.FlowParams(HomePhotosPerPage.class.getName());
			process.putExtra("Extra_MinMax", layouts[1].toString());
		}

		// Execute the flow
		FlowProcess.getInstance().startWithParams(this, process);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Up is handled here and returns true without calling super.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onBackPressed() {

		// Clean previously defined options, since user is going back
		AutofillOptions.setOption("THEME", null);
		AutofillOptions.setOption("STYLE", null);
		AutofillOptions.setOption("OBJECT_STYLE", null);

		// From the groups step or the two-column layout, back leaves the screen through the flow;
		// from the styles step it returns to groups.
		if (currentStep == 1 || currentStep == 0)
			FlowProcess.getInstance().pop(this);
		else
			showStep(1);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.autofill_home_theme);

		// Enable back button on action bar
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Setup groups fragment
		groupsFragment = new ThemeGroupsFragment();
		// setListener has to run before setGroups, because it builds the adapter and reads the
		// image size from the host context.
		groupsFragment.setListener(this);

		// Check if running on one step/column layout, or on a two step/column layout
		if (findViewById(R.id.autofill_home_theme_container) != null)
			showStep(1);
		else {

			// On two column layout, both steps are visible at the same time
			stylesFragment = new ThemeStylesFragment();
			stylesFragment.setHost(this);

			// Each fragment is committed in its own transaction into its own column.
			getSupportFragmentManager().beginTransaction().replace(R.id.autofill_home_theme_groups, groupsFragment).commit();
			getSupportFragmentManager().beginTransaction().replace(R.id.autofill_home_theme_styles, stylesFragment).commit();
		}

		// Run a thread to read json
		new AsyncTask<Object, Object, Boolean>() {

			@Override
			protected Boolean doInBackground(Object... params) {

				// The list is replaced on the background thread and read only in onPostExecute,
				// after the task has finished.
				themes = new ArrayList<StyleCatalog>();

				// Colocar datos de texturas
				HashMap<String, ArrayList<ProductLayoutData>> textures = new HashMap<String, ArrayList<ProductLayoutData>>();

				Context ctx = getApplicationContext();
				if (ctx == null) {
					Utilities.logError(getLocalClassName(), "Error cargando fichero de texturas. getApplicationContext() es null.");
					return Boolean.FALSE;
				}

				AssetManager assets = ctx.getAssets();
				if (assets == null) {
					Utilities.logError(getLocalClassName(), "Error cargando fichero de texturas. getAssets() es null.");
					return Boolean.FALSE;
				}

				try {
					JSONObject objs = new Utilities().readJson(assets.open(Constants.systemPath + "textures.json"));
					JSONArray themesNames = objs.names();

					// Carregar els temes
					for (int position = themesNames.length() - 1; position >= 0; --position) {

						// Names are walked from last to first. A "[NONE]" parent makes the entry a
						// group and also files it as a style of itself, so every group's style
						// list holds at least one entry and the lookup when styles are assigned
						// never returns null.
						JSONObject current = objs.getJSONObject(themesNames.getString(position));

						String theme = current.getString("who_is_your_daddy");

						// NAME is added before either object is built from this JSON, so both can
						// read it.
						current.put("NAME", themesNames.getString(position));

						if (theme.equals("[NONE]")) {
							theme = themesNames.getString(position);
							themes.add(new StyleCatalog(current));
						}

						// Cargar imagenes del tema
						if (textures.get(theme) == null)
							textures.put(theme, new ArrayList<ProductLayoutData>());

						textures.get(theme).add(new ProductLayoutData(current));
					}

					// Ordenar els temes
					Collections.sort(themes, new java.util.Comparator<StyleCatalog>() {

						@Override
						public int compare(StyleCatalog o1, StyleCatalog o2) {
							// Sorts by position in ascending order; groups with equal positions
							// keep their relative order because Collections.sort is stable.
							return (o1.getPosition() == o2.getPosition()) ? 0 : (o1.getPosition() > o2.getPosition()) ? 1 : -1;
						}
					});

					// Assignar els fils
					for (StyleCatalog item : themes)
						item.setStyles(textures.get(item.getName()));

				}
				catch (Exception e) {
					// Any parse error makes the task report failure, and no groups are shown.
					Utilities.logErrorWithThrowable(getLocalClassName(), "Error cargando fichero de texturas.", e);
					return Boolean.FALSE;
				}

				return Boolean.TRUE;
			}

			@Override
			protected void onPostExecute(Boolean success) {
				super.onPostExecute(success);

				// On failure the groups fragment is never given data, so it keeps its progress
				// frame visible.
				if (success) {

					// Set data to groups fragment
					groupsFragment.setGroups(themes);

					// Get previusly selected theme
					String theme = AutofillOptions.getOption("THEME");
					// Restores a theme kept from earlier. It is reselected only if it has more
					// than one style, so a single-style theme does not jump straight to the next
					// screen.
					if (theme != null && theme.length() > 0) {

						// Locate theme on themes array
						try {
							int position;
							int pos = -1;
							// The pos < 0 test stops the loop at the first match found from the
							// end. pos keeps the match's index, while position has already moved
							// one step further.
							for (position = themes.size() - 1; position >= 0 && pos < 0; --position) {
								if (themes.get(position).getName().equals(theme))
									pos = position;
							}

							if (pos >= 0 && themes.get(pos).styles.size() > 1)
								onGroupSelected(pos);

						} catch (Exception e) {
							Utilities.logErrorWithThrowable(getLocalClassName(), "Error seleccionando thematica previa.", e);
						}
					}
				}
			}
		}.execute();
	}


	private void showStep(int step) {

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// Step 1 shows the groups fragment; any other value shows the styles fragment, so that
		// fragment must already exist.
		transaction.replace(R.id.autofill_home_theme_container, step == 1 ? groupsFragment : stylesFragment);
		transaction.commit();

		// Recorded after commit so back handling and onGroupSelected know which fragment is in the
		// container.
		currentStep = step;
	}

}
