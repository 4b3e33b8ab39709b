/*
 * Builds a shopping-cart entry for an album from its cart JSON, keeping the composition path and
 * an optional bound text on top of the fields the base class parses. The path is then reused by
 * the row view, the preview check and the JSON export, and each of them hands it to a new
 * PageComposer with the page argument 1.
 */
package cart.item;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.viaindice_photo.R;

import app.composition.Currency;
import app.composition.PageComposer;
import app.composition.Utilities;

import org.json.JSONObject;

public class AlbumCartItem extends CartItem {
	private String path;
	private String bindedText;

	/**
	 * Constructor. Parsea la informacion json del carrito, para un album.
	 * @param jobject Informacion json del producto.
	 */
	public AlbumCartItem(JSONObject jobject) {
		super(jobject);
		// A missing or non-string path lands in the catch and is only logged, so path stays null
		// for every later call.
		try {
			path = jobject.getString("path");
			// bindedText is optional and simply stays null when the key is absent.
			if (jobject.has("bindedText"))
				bindedText = jobject.getString("bindedText");
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getClass().getName(), "Error cargando item carrito ALBUM: " + jobject.toString(), e);
		}
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.shopping_cart_main_item_album, null);
		if (view != null) {
			try {
				ImageView image = (ImageView) view.findViewById(R.id.imageItem);
				TextView textFormat = (TextView) view.findViewById(R.id.textFormat);
				TextView textPrePrice = (TextView) view.findViewById(R.id.textPrePrice);
				TextView textPrice = (TextView) view.findViewById(R.id.textPrice);
				view.setTag(this);
				// The cover is loaded as a square, using the same pixel size from resources for
				// both width and height.
				int widthHeight = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.shopping_cart_item_cover_size);
				image.setImageBitmap(new PageComposer().loadCompositionImage(path, 1, widthHeight, widthHeight));
				textFormat.setText(description);
				if (!priceHidden) {
					// An offer only counts when its price is positive and its date is non-empty;
					// then the regular price is shown struck through, so price 20.0 with offer
					// 15.0 shows the 20.0 amount crossed out next to the 15.0 amount.
					if ((offerPrice > 0.f) && (offerDate.length() > 0)) {
						textPrePrice.setVisibility(View.VISIBLE);
						textPrePrice.setPaintFlags(textPrePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						textPrePrice.setText(Currency.formatAmount(price));
						textPrice.setText(Currency.formatAmount(offerPrice));
					} else {
						textPrePrice.setVisibility(View.GONE);
						textPrice.setText(Currency.formatAmount(price));
					}
					textPrice.setVisibility(View.VISIBLE);
				} else {
					textPrePrice.setVisibility(View.GONE);
					textPrice.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				Utilities.logErrorWithThrowable(getClass().getName(), "Error cargando la vista de album de carrito.", e);
			}
		}
		return view;
	}

	@Override
	public boolean openPreview(Activity activity) {
		// The result is whatever PageComposer reports for this album's path, so the whole check is
		// delegated to it.
		return new PageComposer().cleanDeletedPhotos(activity, path, 1);
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = super.toJson();
		try {
			object.put("path", path);
			object.put("bindedText", bindedText);
			// The composition's own JSON, read from the album path, is embedded under data so the
			// export carries the page content as well as the cart fields.
			object.put("data", new PageComposer().readCompositionJson(path, 1));
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getClass().getName(), "Error generando json ALBUM", e);
		}
		return object;
	}

	public String getPath() {
		return path;
	}

}
