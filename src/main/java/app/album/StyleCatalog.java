package app.album;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A theme group of textures.json (an entry whose who_is_your_daddy is "[NONE]"), with the styles
 * that name it as their parent.
 */
public class StyleCatalog extends ProductLayoutData
{
	public ArrayList<ProductLayoutData> styles = new ArrayList<ProductLayoutData>();

	public StyleCatalog(JSONObject jsonData)
	{
		super(jsonData);
	}

	public void setStyles(ArrayList<ProductLayoutData> styles)
	{
		// Keeps the caller's list itself, not a copy, so later changes to it show here; a null
		// replaces the empty default.
		this.styles = styles;
	}

	/**
	 * Name of the string resource with the group's title.
	 */
	public String getResourceName()
	{
		return getThematicName();
	}
}
