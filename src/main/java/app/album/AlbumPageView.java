/*
 * Builds one album page as a RelativeLayout from a page JSON object. It adds background, lower
 * masks, photos, upper masks, month grids and texts as absolutely positioned children, in that
 * stacking order. setJsonPage drives loading; photos and masks decode inline or in AsyncTasks kept
 * in runningTasks, which detaching cancels. The JSON is the shared state: view tags hold indexes
 * into its FOTOS and TEXTS arrays. Edits go out to an AlbumPageViewInterface listener as JSON and
 * return through setEditedPhoto or setEditedText, and getJsonPage writes moved bounds back;
 * setModeRemove toggles delete icons per kind, each tagged with its target.
 */
package app.album;

import static app.composition.Utilities.getResourceId;
import static app.composition.Utilities.logDebug;
import static app.composition.Utilities.logError;
import static app.composition.Utilities.logErrorWithThrowable;
import static app.composition.Utilities.logInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.composition.BitmapLoader;
import app.composition.Utilities;

import com.elneren.activities.manager_products.TextSelector;
import com.viaindice_photo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the text view callback for edit requests and the image view callback that places or
 * hides warning icons on this layout.
 */
public class AlbumPageView extends RelativeLayout implements TextPageView.TextPageViewInterface, ResizableImageView.WarningCallback
{
	/* Variables de clase */
	private JSONObject pageJSON;
	/**
	 * Count of photo frames that got a view; loadPhoto increments it only for non-empty filenames,
	 * and removePhoto decrements it.
	 */
	private int numPhotos;
	/**
	 * Bit flags of the active delete modes: 1 for photos, 2 for texts, so 3 means both;
	 * setModeRemove toggles a bit by adding or subtracting it.
	 */
	private int removeMode;
	/**
	 * The delete icons currently overlaid; each icon's tag is the photo or text view it removes.
	 */
	private ArrayList<View> removableViews = new ArrayList<>();
	/**
	 * Set by edit and removal calls and reset by setJsonPage; hasEdits combines it with per-view
	 * changes.
	 */
	private boolean edited;

	/**
	 * Black anti-aliased one-pixel paint for the page outline drawn in onDraw.
	 */
	private Paint borderPaint;

	/* Control de edicion */
	private static Bitmap warningIcon;
	/**
	 * When false, createWarningView returns null and photos and texts are built without editing.
	 */
	private boolean editable;

	/**
	 * Receives photo and text edit requests; while it is null, edit requests are dropped.
	 */
	private AlbumPageViewInterface albumPageListener;
	/**
	 * Scale read from the page FACTOR entry in setJsonPage, 1 when absent; image sizes are
	 * multiplied by it before they reach ResizableImageView.
	 */
	private float factor;

	/**
	 * Corner handle bitmap, decoded only when photos may be resized; loadPhoto pins one copy at
	 * each photo's bottom-right corner.
	 */
	private Bitmap phoneImage;
	/**
	 * Whether photo views may be moved or resized; it starts equal to editable and the PRODUCT
	 * option can force it off.
	 */
	private boolean alterImagesBound;
	/**
	 * Whether tapping a photo starts its edit request; it is equal to editable.
	 */
	private boolean clickEnabled;

	/**
	 * Pending image loads, keyed by the view that will show the result; onPostExecute removes
	 * entries and onDetachedFromWindow cancels the rest.
	 */
	private HashMap<View, AsyncTask<Object, Object, Bitmap>> runningTasks = new HashMap<>();

	/**
	 * Chooses between AsyncTask loading and decoding on the calling thread, for masks, photos and
	 * the background.
	 */
	private boolean asyncLoad;
	/**
	 * Intrinsic size of the delete drawable, used to center delete icons over their targets.
	 */
	private Point removeIconSize;
	/**
	 * Shared listener attached to editable photos, so a tap forwards the tapped view to
	 * requestPhotoEdit.
	 */
	private OnClickListener removeClickListener;

	/**
	 * Read-only page: not editable, and images load asynchronously.
	 */
	public AlbumPageView(Context context, JSONObject pageJSON)
	{
		this(context, pageJSON, false, true);
	}

	public AlbumPageView(Context context, JSONObject pageJSON, boolean editable)
	{
		this(context, pageJSON, editable, true);
	}

	/**
	 * Sets the editing flags and the shared paints and listeners, then builds the whole page
	 * through setJsonPage. That call must come last because loadPhoto reads alterImagesBound,
	 * clickEnabled and phoneImage.
	 */
	public AlbumPageView(Context context, JSONObject pageJSON, boolean editable, boolean asyncLoad)
	{
		super(context);

		setDrawingCacheEnabled(true);
		this.editable = editable;
		this.alterImagesBound = editable;
		this.clickEnabled = editable;
		this.asyncLoad = asyncLoad;

		// Si el producto es 4 o superior evitamos que se pueda cambiar el tamaño/posicion de las fotos
		String prod = AutofillOptions.getOption("PRODUCT");
		// Only an editable page can lose resizing here; for example, a PRODUCT of "5" disables
		// moving and resizing photos even though the page is editable.
		if (alterImagesBound && prod != null && Integer.parseInt(prod) >= 4)
		{
			alterImagesBound = false;
			logDebug(getClass().getName(), "alterImagesBound FALSE FORCED");
		}

		// Cargar borde de la pagina
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(1f);
		borderPaint.setColor(Color.BLACK);

        // Measured once, so addRemoveIcon can center each icon without waiting for the icon view's
        // own layout.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_delete);
        removeIconSize = new Point(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        logDebug(getClass().getName(), "  BOUNDS IMAGE REMOVE: " + removeIconSize.x + "x" + removeIconSize.y);

        removeClickListener = new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                requestPhotoEdit(v);
            }
        };

		// A null phoneImage means loadPhoto adds no corner handle.
		if(alterImagesBound)
		{
			logDebug(getClass().getCanonicalName(), "** Detectado dispositivo movil **");
			phoneImage = BitmapFactory.decodeResource(getResources(), R.drawable.image_phone_redim);
		}

		setJsonPage(pageJSON);
	}

	/**
	 * Overlays a delete icon centered on the given child; the icon's tag is the target, so
	 * removeItem can tell a photo from a text and reach it.
	 */
	private void addRemoveIcon(View view)
	{
		try
		{
			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(R.drawable.ic_delete);
			imageView.setTag(view);

			imageView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					removeItem(v);
				}
			});


			// The target stops taking drag or resize edits while its delete mode is on;
			// setModeRemove restores the editable state when the mode is turned off.
			if (view instanceof ResizableImageView && removeMode == 1)
			{
				((ResizableImageView) view).setEditable(false);
			}
			else if (view instanceof TextPageView && removeMode == 2)
			{
				((TextPageView) view).setEditable(false);
			}

			// Clears the tap-to-edit listener so a tap in delete mode doesn't open the editor;
			// setModeRemove reattaches removeClickListener.
			view.setOnClickListener(null);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Centers the icon on the view: for a view at x 100 with width 200 and a 48-pixel
            // icon, the margin is 100 + 100 - 24 = 176. The halves use integer division.
            layoutParams.leftMargin = Math.round(view.getX() + (view.getWidth() / 2) - (removeIconSize.x / 2));
            layoutParams.topMargin = Math.round(view.getY() + (view.getHeight() / 2) - (removeIconSize.y / 2));

			// Tracked so setModeRemove can take the icons back off later.
			removableViews.add(imageView);
			addView(imageView, layoutParams);
		}
		catch (Exception e)
		{
			logErrorWithThrowable(getClass().getName(), "Error generando imagen remove.", e);
		}
	}

	/**
	 * Adds one mask image at the mask's rectangle, fetching the screen variant of its file and
	 * trying the localized name first. An empty filename adds nothing.
	 */
	private void loadMask(JSONObject mask) throws JSONException
	{
		int x = mask.getInt("X");
		int y = mask.getInt("Y");
		int width = mask.getInt("WIDTH");
		int height = mask.getInt("HEIGHT");
		String imagePath = mask.getJSONObject("IMAGE").getString("FILENAME");
		// Rotations default to 0 when the IMAGE object lacks them.
		int rotations = mask.getJSONObject("IMAGE").has("ROTATIONS") ? mask.getJSONObject("IMAGE").getInt("ROTATIONS") : 0;

		if (imagePath.length() > 0)
		{
			Utilities.logDebug(AlbumPageView.class.getClass().getName(), "Cargar Mascara: " + x + "," + y + " " + width + "x" + height + " (" + rotations + ") " + imagePath);

			Context context = getContext();
			if (context == null)
			{
				logError(AlbumPageView.class.getClass().getName(), "Error, no se obtiene contexto.");
			}
			else
			{
				// Builds the screen-variant name: "frame.png" becomes
				// "LAYOUTS_IMAGES/frame_scrn.png", while a name without .png keeps its extension
				// and gets "_scrn.png" appended.
				String filePath = "LAYOUTS_IMAGES" + File.separator + imagePath;
				if (filePath.endsWith(".png"))
					filePath = filePath.substring(0, filePath.lastIndexOf("."));
				filePath += "_scrn.png";

				ImageView imageView = new ImageView(getContext());
				LayoutParams layoutParams = new LayoutParams(width, height);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.leftMargin = x;
				layoutParams.topMargin = y;

				// The async path adds the empty view now and sets its image when the download and
				// decode finish.
				if (asyncLoad)
				{
					AsyncTask<Object, Object, Bitmap> asyncTask = new AsyncTask<Object, Object, Bitmap>()
					{
						ImageView targetView;

						@Override
						protected Bitmap doInBackground(Object... params)
						{
							targetView = (ImageView) params[0];
							int width = (Integer) params[1];
							int height = (Integer) params[2];
							String filename = (String) params[4];
							// Drops the directory prefix, so "LAYOUTS_IMAGES/frame_scrn.png"
							// becomes "frame_scrn.png" before download.
							filename = filename.substring(filename.indexOf(File.separator) + 1);

							// Tries the language-specific file first, e.g. "frame_es_scrn.png"
							// under Spanish, and falls back to the plain name when the download
							// yields null.
							String filenameLoc = filename.replace("_scrn.png", "_" + Locale.getDefault().getLanguage().toLowerCase() + "_scrn.png");

							String tempFile = new Utilities().downloadImageFile((Context) params[5], "layout_images", filenameLoc, false);
							if (tempFile == null)
								tempFile = new Utilities().downloadImageFile((Context) params[5], "layout_images", filename, false);

							return BitmapLoader.loadBitmapFromPath(tempFile, width, height, 3, true);
						}

						@Override
						protected void onPostExecute(Bitmap bitmap)
						{
							// The entry is removed whether or not a bitmap arrived, so a later
							// detach doesn't cancel a finished task.
							runningTasks.remove(targetView);
							targetView.setBackgroundColor(Color.argb(0, 0, 0, 0));
							if (bitmap != null && !isCancelled())
							{
								targetView.setImageBitmap(bitmap);
							}
						}
					};
					// execute returns the task itself, which is stored under the view for
					// cancellation. The params follow the order doInBackground reads them, with
					// index 3 carrying rotations.
					runningTasks.put(imageView, asyncTask.execute(imageView, width, height, rotations, filePath, getContext()));
				}
				else
				{
					// The same lookup as the async task, run on the calling thread.
					imageView.setBackgroundColor(Color.argb(0, 0, 0, 0));

					filePath = filePath.substring(filePath.indexOf(File.separator) + 1);
					String filenameLoc = filePath.replace("_scrn.png", "_" + Locale.getDefault().getLanguage().toLowerCase() + "_scrn.png");

					String tempFile = new Utilities().downloadImageFile(getContext(), "layout_images", filenameLoc, false);
					if (tempFile == null)
						tempFile = new Utilities().downloadImageFile(getContext(), "layout_images", filePath, false);

					imageView.setImageBitmap(BitmapLoader.loadBitmapFromPath(tempFile, width, height, 3, true));
				}
				// Added in call order, which setJsonPage relies on to put masks under or over the
				// photos.
				addView(imageView, layoutParams);
			}
		}
		else
    		logDebug(AlbumPageView.class.getClass().getName(), "Cargar Mascara: EMPTY");
	}

	/**
	 * Adds one photo frame: a ResizableImageView at the frame rectangle, tagged with the frame's
	 * index in FOTOS, showing the image cropped and rotated by loadImage. An empty filename adds
	 * nothing and leaves numPhotos unchanged, so a removed photo stays an empty slot.
	 */
	private void loadPhoto(JSONObject foto, int id) throws JSONException
	{
		int x = foto.getInt("X");
		int y = foto.getInt("Y");
		int width = foto.getInt("WIDTH");
		int height = foto.getInt("HEIGHT");
		int rotations = foto.has("ROTATIONS") ? foto.getInt("ROTATIONS") : 0;

		JSONObject photoJson = foto.getJSONObject("IMAGE");
		String pathPhoto = photoJson.getString("FILENAME");
		// The IMAGE rectangle is stored as x, y, width, height in left, top, right and bottom;
		// loadImage and setImageSize read right and bottom as sizes.
		Rect imgBound = new Rect(photoJson.getInt("X"),
								photoJson.getInt("Y"),
								photoJson.getInt("WIDTH"),
								photoJson.getInt("HEIGHT"));

		logDebug(AlbumPageView.class.getClass().getName(), " Path de la imagen que intento leer (1): " + pathPhoto);

		if (pathPhoto.length() > 0)
		{
			logDebug(AlbumPageView.class.getClass().getName(), "Cargar Imagen (FR): " + x + "," + y + " " + width + "x" + height + " (" + rotations + ")");
			logDebug(AlbumPageView.class.getClass().getName(), "Cargar Imagen (IM): " + imgBound.left + "," + imgBound.top + " " + imgBound.right + "x" + imgBound.bottom + " "+ pathPhoto);

			Context context = getContext();
			if (context == null)
			{
				logError(AlbumPageView.class.getClass().getName(), "Error, no se obtiene contexto.");
			}
			else
			{
				ResizableImageView imageView = new ResizableImageView(getContext());
				// The limits are the page size and margins, which keep the photo's moves inside
				// the printable area.
				imageView.setLimits(pageJSON.getInt("WIDTH"), pageJSON.getInt("HEIGHT"), pageJSON.getJSONObject("MARGE").getInt("WIDTH"), pageJSON.getJSONObject("MARGE").getInt("HEIGHT"));
				// getJsonPage, requestPhotoEdit, setEditedPhoto and removePhoto use this tag as
				// the FOTOS index to find the JSON entry.
				imageView.setTag(Integer.valueOf(id));

				LayoutParams layoutParams = new LayoutParams(width, height);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.leftMargin = x;
				layoutParams.topMargin = y;

				// On a non-editable page the view keeps its defaults and gets no tap listener.
				if (editable)
				{
					imageView.setEditable(alterImagesBound);
					if (clickEnabled)
						imageView.setOnClickListener(removeClickListener);
				}
				imageView.setWarningInterface(this);

				// The image size that follows is multiplied by factor: with factor 0.5, an image
				// width of 400 gives 200.
				logDebug(getClass().getName(), "PHOTO. factor: "+factor+" imgBound.right: "+imgBound.right+" imgBound.bottom: "+imgBound.bottom);

				 /* Neutralizar el Factor. */
				imageView.setImageSize(Math.round(imgBound.right * factor), Math.round(imgBound.bottom * factor));

				try
				{
					// The composer size is the page size divided by a numeric FACTOR, e.g. 1000 /
					// 0.5 = 2000. When FACTOR is an object, getDouble throws and the next block
					// reads FACTOR.FACTOR; if that also fails, the raw page size is used.
					imageView.setComposerSize((int) (pageJSON.getInt("WIDTH") / pageJSON.getDouble("FACTOR") ), (int) (pageJSON.getInt("HEIGHT") / pageJSON.getDouble("FACTOR") ));
				}
				catch (Exception e)
				{
					try
					{
						logDebug(AlbumPageView.class.getClass().getName(), "No se ha podido cargar FACTOR, probamos con FACTOR FACTOR.");
						imageView.setComposerSize((int) (pageJSON.getInt("WIDTH") / pageJSON.getJSONObject("FACTOR").getDouble("FACTOR")), (int) (pageJSON.getInt("HEIGHT") / pageJSON.getJSONObject("FACTOR").getDouble("FACTOR")));
					}
					catch (Exception ex)
					{
						logErrorWithThrowable(AlbumPageView.class.getClass().getName(), "Error cargando FACTOR FACTOR, cogemos solo el WIDTH y HEIGHT.", ex);
						imageView.setComposerSize(pageJSON.getInt("WIDTH"), pageJSON.getInt("HEIGHT"));
					}
				}

				ImageView icon = null;
				LayoutParams layoutParamsIcon = null;
				// Places the handle at the frame's bottom-right: a frame at x 100 and 300 wide
				// with a 40-pixel handle puts it at 100 + 300 - 40 = 360.
				if(phoneImage != null)
				{
					icon = new ImageView(getContext());
					icon.setImageBitmap(phoneImage);

					layoutParamsIcon = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layoutParamsIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					layoutParamsIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					layoutParamsIcon.leftMargin = x + width - phoneImage.getWidth();
					layoutParamsIcon.topMargin = y + height - phoneImage.getHeight();

					imageView.setViewResizeMobile(icon);
				}

				// Async: the view is added blank now and filled when loadImage finishes on a
				// worker thread.
				if (asyncLoad)
				{
					AsyncTask<Object, Object, Bitmap> asyncTask = new AsyncTask<Object, Object, Bitmap>()
					{
						ImageView targetView;

						@Override
						protected Bitmap doInBackground(Object... params)
						{
							targetView = (ImageView) params[0];
							int width = (Integer) params[1];
							int height = (Integer) params[2];
							int rotations = (Integer) params[3];
							String pathPhoto = (String) params[4];
							Rect imgBound = (Rect) params[5];

							logDebug(AlbumPageView.class.getClass().getName(), "Leemos foto utilizando thread");
							logDebug(getClass().getName(), "Llamamos a loadImage (2)");
							return loadImage(width, height, rotations, pathPhoto, imgBound);
						}

						@Override
						protected void onPostExecute(Bitmap bitmap)
						{
							runningTasks.remove(targetView);
							targetView.setBackgroundColor(Color.argb(0, 0, 0, 0));
							if (bitmap != null && !isCancelled())
							{
								targetView.setImageBitmap(bitmap);
							}
						}
					};
					// doInBackground reads the params by index: view, width, height, rotations,
					// path, bounds.
					runningTasks.put(imageView, asyncTask.execute(imageView, width, height, rotations, pathPhoto, imgBound));
				}
				else
				{
					logDebug(AlbumPageView.class.getClass().getName(), "Leemos foto sin utilizar un thread");
					logDebug(getClass().getName(), "Llamamos a loadImage (3)");
					// Sync path: a null bitmap leaves the view empty but still adds it, so the
					// frame and its handle remain.
					imageView.setBackgroundColor(Color.argb(0, 0, 0, 0));
					Bitmap bitmap = loadImage(width, height, rotations, pathPhoto, imgBound);
					if (bitmap != null)
						imageView.setImageBitmap(bitmap);
					else
						logDebug(AlbumPageView.class.getClass().getName(), "No incluimos la foto en el ImageView pues no existe");
				}
				// The handle is added after the photo so it draws above it.
				addView(imageView, layoutParams);

				numPhotos++;
				if(icon != null && layoutParamsIcon != null)
					addView(icon, layoutParamsIcon);
			}
		}
		else
    		logDebug(AlbumPageView.class.getClass().getName(), "Cargar Imagen: EMPTY");
	}

	/**
	 * Reads the BACKGROUNDS entry: a filename other than "[COLOR]" loads an image, and otherwise
	 * the entry is read as a color. With no entry, the layout's background stays as it is.
	 */
	private void loadBackground(int width, int height) throws JSONException
	{
		if(pageJSON.has("BACKGROUNDS"))
		{
			if(pageJSON.getJSONObject("BACKGROUNDS").has("filename") &&
					!pageJSON.getJSONObject("BACKGROUNDS").getString("filename").equals("[COLOR]"))
			{
				loadBackgroundImage(pageJSON.getJSONObject("BACKGROUNDS"), width, height);
			}
			else
			{
				applyBackgroundColor(pageJSON.getJSONObject("BACKGROUNDS"));
			}
		}
	}

	private void applyBackgroundColor(JSONObject values) throws JSONException
	{
		// The components are 0 to 255 ints under ALPHA_I, RED_I, GREEN_I and BLUE_I; a missing key
		// throws JSONException to the caller.
		setBackgroundColor(Color.argb(values.getInt("ALPHA_I"), values.getInt("RED_I"), values.getInt("GREEN_I"), values.getInt("BLUE_I")));
	}

	/**
	 * Loads the background image, crops it to the page using the entry's alignment and shows it in
	 * an outlined ImageView. If no usable bitmap arrives, the page gets an opaque white color
	 * instead.
	 */
	private void loadBackgroundImage(final JSONObject background, final int width, final int height) throws JSONException
	{
		ImageView backgroundView = new ImageView(getContext())
		{
			private Paint paint = null;

			@Override
			protected void onDraw(Canvas canvas)
			{
				super.onDraw(canvas);

				if (paint == null)
				{
					paint = new Paint();
					paint.setAntiAlias(true);
					paint.setStrokeWidth(1f);
					paint.setColor(Color.BLACK);
				}

				// Subtracting one keeps the right and bottom lines inside the view's pixels.
				int w = getWidth() - 1;
				int h = getHeight() - 1;

				canvas.drawLine(0f, 0f, w, 0f, paint);
				canvas.drawLine(w, 0f, w, h, paint);
				canvas.drawLine(w, h, 0f, h, paint);
				canvas.drawLine(0f, h, 0f, 0f, paint);
			}
		};

		// The file key is "xdroid_" + filename + "_scrn." + the screen extension.
		String filename = "xdroid_" + background.getString("filename")+"_scrn."+ background.getString("extensio_pantalla");
		if(asyncLoad)
		{
			AsyncTask<Object, Object, Object[]> asyncTask = new AsyncTask<Object, Object, Object[]>()
			{
				@Override
				protected Object[] doInBackground(Object... params)
				{
					// Params by index: 0 view, 1 file key, 2 width, 3 height, 4 background entry,
					// 5 context.
					String bgKey = (String) params[1];
					int width = (Integer) params[2];
					int height = (Integer) params[3];
					Bitmap bitmap = BitmapLoader.loadBitmapFromPath(new Utilities().downloadImageFile(
							(Context) params[5], "bg_pantalla", bgKey, true), width, height, 2, true);

					if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0)
					{
						try
						{
							JSONObject align = null;
							// Alignment comes from ALIGN if present, else from the entry matching
							// the page orientation given by Utilities.orientation, else CENTER on
							// both axes.
							if (((JSONObject) params[4]).has("ALIGN"))
							{
								align = ((JSONObject) params[4]).getJSONObject("ALIGN");
							}
							else
							{
								switch (Utilities.orientation(width, height))
								{
									case 'v':
										if (((JSONObject) params[4]).has("vertical"))
										{
											align = ((JSONObject) params[4]).getJSONObject("vertical");
										}
										break;

									case 'h':
										if (((JSONObject) params[4]).has("horizontal"))
										{
											align = ((JSONObject) params[4]).getJSONObject("horizontal");
										}
										break;

									case 's':
										if (((JSONObject) params[4]).has("square"))
										{
											align = ((JSONObject) params[4]).getJSONObject("square");
										}
										break;
								}
								if (align == null)
								{
									align = new JSONObject();
									align.put("align_v", "CENTER");
									align.put("align_h", "CENTER");
								}
							}

							String vertical = align.getString("align_v");
							String horizontal = align.getString("align_h");
							String size = bitmap.getWidth() + "x" + bitmap.getHeight();

							// Crop offset: TOP or LEFT gives 0, CENTER gives half the overflow,
							// and anything else the full overflow. For a 1200x900 bitmap on a
							// centered 1000x800 page, x = 100 and y = 50.
							int y = !vertical.equals("TOP") ? (bitmap.getHeight() - height) : 0;
							y = vertical.equals("CENTER") ? y / 2 : y;

							int x = !horizontal.equals("LEFT") ? (bitmap.getWidth() - width) : 0;
							x = horizontal.equals("CENTER") ? x / 2 : x;

							// Bitmap.createBitmap throws when the crop leaves the bitmap, e.g.
							// when the bitmap is smaller than the page; the catch then keeps the
							// uncropped bitmap.
							bitmap = Bitmap.createBitmap(bitmap, x, y, width, height);

							logDebug(AlbumPageView.class.getClass().getName(), "Background Adapter: [" + bgKey + "] " + size + " >> " + horizontal + ":" + vertical + " >> " + x + "," + y + " " + width + "x" + height);

						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						if (bitmap != null)
						{
							logError(AlbumPageView.class.getClass().getName(), "Error obteniendo imagen (" + bgKey + ") [-1].");
						}

						// A missing or empty bitmap falls back to opaque white.
						JSONObject colorBg = new JSONObject();
						try
						{
							colorBg.put("RED_I", 255);
							colorBg.put("GREEN_I", 255);
							colorBg.put("BLUE_I", 255);
							colorBg.put("ALPHA_I", 255);
							applyBackgroundColor(colorBg);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					// Returns the view together with the bitmap so onPostExecute can set it on the
					// UI thread.
					return new Object[]{params[0], bitmap};
				}

				@Override
				protected void onPostExecute(Object[] result)
				{
					// Records the background view with a null task; onDetachedFromWindow skips
					// null entries.
					runningTasks.put((View) result[0], null);
					if (result[1] != null && !isCancelled())
					{
						((ImageView) result[0]).setImageBitmap((Bitmap) result[1]);
					}
				}
			};
			asyncTask.execute(backgroundView, filename, width, height, background, getContext());
		}
		else
		{
			// The same load, alignment and fallback as the async task, run on the calling thread.
			Bitmap bitmap = BitmapLoader.loadBitmapFromPath(new Utilities().downloadImageFile(getContext(), "bg_pantalla", filename, true), width, height, 2, true);

			if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0)
			{
				try
				{
					JSONObject align = null;
					if (background.has("ALIGN"))
					{
						align = background.getJSONObject("ALIGN");
					}
					else
					{
						switch (Utilities.orientation(width, height))
						{
							case 'v':
								if (background.has("vertical"))
								{
									align = background.getJSONObject("vertical");
								}
								break;

							case 'h':
								if (background.has("horizontal"))
								{
									align = background.getJSONObject("horizontal");
								}
								break;

							case 's':
								if (background.has("square"))
								{
									align = background.getJSONObject("square");
								}
								break;
						}
						if (align == null)
						{
							align = new JSONObject();
							align.put("align_v", "CENTER");
							align.put("align_h", "CENTER");
						}
					}

					String vertical = align.getString("align_v");
					String horizontal = align.getString("align_h");
					String size = bitmap.getWidth() + "x" + bitmap.getHeight();

					int y = !vertical.equals("TOP") ? (bitmap.getHeight() - height) : 0;
					y = vertical.equals("CENTER") ? y / 2 : y;

					int x = !horizontal.equals("LEFT") ? (bitmap.getWidth() - width) : 0;
					x = horizontal.equals("CENTER") ? x / 2 : x;

					bitmap = Bitmap.createBitmap(bitmap, x, y, width, height);

					logDebug(AlbumPageView.class.getClass().getName(), "Background Adapter: [" + filename + "] " + size + " >> " + horizontal + ":" + vertical + " >> " + x + "," + y + " " + width + "x" + height);

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				backgroundView.setImageBitmap(bitmap);
			}
			else
			{
				if (bitmap != null)
				{
					logError(AlbumPageView.class.getClass().getName(), "Error obteniendo imagen sin thread (" + filename + ")");
				}
				JSONObject colorBg = new JSONObject();
				try
				{
					colorBg.put("RED_I", 255);
					colorBg.put("GREEN_I", 255);
					colorBg.put("BLUE_I", 255);
					colorBg.put("ALPHA_I", 255);
					applyBackgroundColor(colorBg);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// setJsonPage calls this first, so later children draw over the background view.
		addView(backgroundView);
	}

	/**
	 * Loads a thumbnail of the photo sized for the frame and rotates it. It then crops it to
	 * imgBound, scaled from original-photo pixels to thumbnail pixels. Returns null with no
	 * context, no thumbnail or a failed rotation; a failed crop returns the uncropped image.
	 */
	private Bitmap loadImage(int width, int height, int rotations, String pathImage, Rect imgBound)
	{
		Bitmap pageJsonImg = null;
		Bitmap bitmapImg;
		Context context = getContext();

		if (context == null)
		{
			logError(AlbumPageView.class.getClass().getName(), "Error al intentar obtener el contexto.");
			return pageJsonImg;
		}

		// Copied because the crop steps change the rect, and callers such as setEditedPhoto read
		// the same rect after starting the load.
		imgBound = new Rect(imgBound);
		logDebug(AlbumPageView.class.getClass().getName(), " Path de la imagen que intento leer (2): " + pathImage);

		PrintItem pFoto;
		// Paths starting with the prefix lose its 12 characters and use the five-argument
		// PrintItem constructor; other paths use the content resolver form.
		if (pathImage.startsWith("GoogleFotos-"))
			pFoto = new PrintItem(0, pathImage.substring(12), 0, 0, 0);
		else
			pFoto = new PrintItem(0, pathImage, 0, getContext().getContentResolver());

		bitmapImg = BitmapLoader.getPhotoThumbnail(getContext().getContentResolver(), pFoto, width, height, false, true);

		if (bitmapImg == null || bitmapImg.getWidth() <= 0 || bitmapImg.getHeight() <= 0)
		{
			logError(AlbumPageView.class.getClass().getName(), "Error obteniendo imagen para foto [" + (bitmapImg == null ? "null" : "-1") + "]");
			// Both branches return null; the second only adds a log, when sourceType is 2 and the
			// item has no positive size.
			if (pFoto.sourceType != 2 || (pFoto.getWidth() > 0 && pFoto.getHeight() > 0))
				return null;
			logError(AlbumPageView.class.getClass().getName(), "Error obteniendo width y height de foto DEVICE");
			return null;
		}

		logDebug(AlbumPageView.class.getClass().getName(), "    Imagen: " + bitmapImg.getWidth() + "x" + bitmapImg.getHeight());

		if (rotations != 0)
		{
			try
			{
				Matrix rotMatrix = new Matrix();
				rotMatrix.postRotate(rotations);
				// A 90-degree rotation swaps the sides, e.g. 500x375 becomes 375x500; if the
				// rotation throws, the result becomes null.
				Bitmap rotImgBitmap = Bitmap.createBitmap(bitmapImg, 0, 0, bitmapImg.getWidth(), bitmapImg.getHeight(), rotMatrix, true);
				bitmapImg = rotImgBitmap; // FIXME: Rotar la imagen no recicles la anterior.
				logInfo(AlbumPageView.class.getClass().getName(), "    Imagen Rotada (" + rotations + "): " + rotImgBitmap.getWidth() + "x" + rotImgBitmap.getHeight());
			}
			catch (Exception e)
			{
				logError(AlbumPageView.class.getClass().getName(), "Error rotando imagen: " + pathImage + " (" + rotations + ")");
				bitmapImg = null;
			}
		}
		pageJsonImg = bitmapImg;

		logDebug(AlbumPageView.class.getClass().getName(), "CROP - imgBound inicial: " + imgBound.toString());
		// Skips cropping when the bounds already start at the origin and match the bitmap size.
		if (bitmapImg != null && (imgBound.left != 0 || imgBound.top != 0 || imgBound.right != bitmapImg.getWidth() || imgBound.bottom != bitmapImg.getHeight()))
		{
			try
			{
				// Factor w
				float factorw = (float) bitmapImg.getWidth() / (rotations == 90 || rotations == 270 ? pFoto.getHeight() : pFoto.getWidth());
				// Scale from original to thumbnail, with the original sides swapped for 90 or 270:
				// a 4000x3000 photo shown as a 500x375 thumbnail gives 0.125 on both axes.
				float factorh = (float) bitmapImg.getHeight() / (rotations == 90 || rotations == 270 ? pFoto.getWidth() : pFoto.getHeight());
				logDebug(AlbumPageView.class.getClass().getName(), "CROP - factor1: " + factorw + " factor2: " + factorh);
				// The smaller factor is used for both axes so the scaled crop stays within the
				// image.
				factorw = factorw > factorh ? factorh : factorw;

				// Modificar la posicion x,y
				imgBound.left = (int) (imgBound.left * factorw);
				// With factor 0.125, a crop origin of (800, 600) moves to (100, 75).
				imgBound.top = (int) (imgBound.top * factorw);

				// Cortamos la posicion si salimos fuera de la imagen
				imgBound.left = imgBound.left < 0 ? 0 : imgBound.left;
				imgBound.top = imgBound.top < 0 ? 0 : imgBound.top;

				// Cortamos el width y height si salimos de los limites de la imagen
				imgBound.right = (int) (imgBound.right * factorw);
				// Sizes scale the same way: 2000x1500 becomes 250x187 after truncation.
				imgBound.bottom = (int) (imgBound.bottom * factorw);
				// Clips the size to the bitmap: with left 100 and width 450 on a 500-wide image,
				// the width becomes 400.
				imgBound.right = (imgBound.left + imgBound.right) > bitmapImg.getWidth() ? bitmapImg.getWidth() - imgBound.left : imgBound.right;
				imgBound.bottom = (imgBound.top + imgBound.bottom) > bitmapImg.getHeight() ? bitmapImg.getHeight() - imgBound.top : imgBound.bottom;

				logDebug(AlbumPageView.class.getClass().getName(), "CROP - bitmap: " + bitmapImg.getWidth() + "x" + bitmapImg.getHeight());
				logDebug(AlbumPageView.class.getClass().getName(), "CROP - photo: " + pFoto.getWidth() + "x" + pFoto.getHeight());
				logDebug(AlbumPageView.class.getClass().getName(), "CROP - imgBound final: " + imgBound.toString());

				// right and bottom are passed as width and height, matching the rect's x, y,
				// width, height use.
				Bitmap cropedImgBitmap = Bitmap.createBitmap(bitmapImg, imgBound.left, imgBound.top, imgBound.right, imgBound.bottom);
				logInfo(AlbumPageView.class.getClass().getName(), "    Imagen Cropeada : " + cropedImgBitmap.getWidth() + "x" + cropedImgBitmap.getHeight());

				pageJsonImg = cropedImgBitmap;
			}
			catch (Exception ex)
			{
				// If the crop throws, the rotated but uncropped image is returned instead.
				logErrorWithThrowable(AlbumPageView.class.getClass().getName(), "Error cropeando imagen: " + pathImage + " (" + imgBound.toString() + ")", ex);
			}
		}

		return pageJsonImg;
	}

	/**
	 * Called by delete icons: the icon's tag is the target view, and the target's type picks the
	 * removal.
	 */
	private void removeItem(View view)
	{
		if (view.getTag() instanceof ResizableImageView)
		{
			removePhoto(view);
		}
		else if (view.getTag() instanceof TextPageView)
		{
			removeText(view);
		}
	}

	@Override
	public View createWarningView(Point pos)
	{
		// Read-only pages show no warnings; returning null tells the caller nothing was added.
		if (!editable)
			return null;

		// Decoded once and shared by all instances through the static field.
		if (warningIcon == null)
		{
			warningIcon = BitmapFactory.decodeResource(getResources(), R.drawable.warning);
		}
		ImageView icon = new ImageView(getContext());
		icon.setImageBitmap(warningIcon);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.leftMargin = pos.x;
		layoutParams.topMargin = pos.y;

		// Tapping the icon shows a cancelable dialog with the resolution help text and a single
		// dismiss button.
		icon.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

				alert.setMessage(R.string.HELP_RESOLUTION).setCancelable(true).setOnCancelListener(
						new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								dialog.dismiss();
							}
						}).setPositiveButton(R.string.NOTIFY_DISMISS,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.dismiss();
							}
						});

				alert.show();
			}
		});

		// Added last, so it draws over the photos.
		addView(icon, layoutParams);

		return icon;
	}

	@Override
	public void hideWarningView(View warningView)
	{
		removeView(warningView);
	}

	@Override
	public void requestTextEdit(TextPageView textPageView)
	{
		// Without a listener the request is dropped.
		if (albumPageListener != null)
		{
			try
			{
				// The tag is the TEXTS index. The listener gets the live page JSON entry, with ID
				// set to that index so setEditedText can find the view.
				int index = (Integer) textPageView.getTag();
				JSONObject textJson = pageJSON.getJSONArray("TEXTS").getJSONObject(index);
				textJson.put("ID", index);
				albumPageListener.onTextEdit(textJson, this);
			}
			catch (Exception e)
			{
				logErrorWithThrowable(AlbumPageView.class.getClass().getName(), "Error preparando edicion de texto.", e);
			}
		}
	}

	/**
	 * Copies the current bounds of moved photos and of editable texts back into pageJSON, then
	 * returns that same object, not a copy.
	 */
	public JSONObject getJsonPage()
	{
		/* Volcar al json la posicion y tamaño de las vistas modificadas */
		for (int childId = getChildCount(); childId >= 0; childId--)
		{
			// The first index equals getChildCount(), for which getChildAt returns null; the
			// instanceof checks skip it.
			View view = getChildAt(childId);
			// Only photos whose bounds changed are written; X, Y, WIDTH and HEIGHT come from the
			// laid-out view.
			if (view instanceof ResizableImageView && ((ResizableImageView) view).hasBoundsChanged())
			{
				int index = (Integer) view.getTag();

				try
				{
					pageJSON.getJSONArray("FOTOS").getJSONObject(index).put("X", view.getLeft());
					pageJSON.getJSONArray("FOTOS").getJSONObject(index).put("Y", view.getTop());
					pageJSON.getJSONArray("FOTOS").getJSONObject(index).put("WIDTH", view.getWidth());
					pageJSON.getJSONArray("FOTOS").getJSONObject(index).put("HEIGHT", view.getHeight());
				}
				catch (Exception e)
				{
					logErrorWithThrowable(AlbumPageView.class.getClass().getName(), "Error actualizando json de la pagina actualizada.", e);
				}
			}
			else if (view instanceof TextPageView && ((TextPageView) view).isEditable())
			{
				// Texts report their position and size through getPosition and getSize.
				int index = (Integer) view.getTag();
				TextPageView textView = (TextPageView) view;
				Point posB = textView.getPosition();
				Point sizB = textView.getSize();

				try
				{
					pageJSON.getJSONArray("TEXTS").getJSONObject(index).put("X", posB.x);
					pageJSON.getJSONArray("TEXTS").getJSONObject(index).put("Y", posB.y);
					pageJSON.getJSONArray("TEXTS").getJSONObject(index).put("WIDTH", sizB.x);
					pageJSON.getJSONArray("TEXTS").getJSONObject(index).put("HEIGHT", sizB.y);
				}
				catch (Exception e)
				{
					logErrorWithThrowable(AlbumPageView.class.getClass().getName(), "Error actualizando json de la pagina actualizada.", e);
				}
			}
		}
		return pageJSON;
	}

	public int getNumPhotos()
	{
		return numPhotos;
	}

	public void addMonthGrid(JSONObject monthJson)
	{
		try
		{
			LayoutParams layoutParams = new LayoutParams(monthJson.getInt("WIDTH"), monthJson.getInt("HEIGHT"));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.leftMargin = monthJson.getInt("X");
			layoutParams.topMargin = monthJson.getInt("Y");

			// Renders the month grid into a bitmap and shows it in a plain ImageView at the grid's
			// rectangle; on error the grid is logged and skipped.
			CalendarBitmapRenderer cal = new CalendarBitmapRenderer();
			ImageView imageView = new ImageView(getContext());
			imageView.setImageBitmap(cal.createBitmapFromJson(monthJson));

			addView(imageView, layoutParams);
		}
		catch (Exception e)
		{
			logErrorWithThrowable(getClass().getName(), "Error generando mes: " + monthJson.toString(), e);
		}
	}

	public void addText(JSONObject textJson, int id)
	{
		try
		{
			// The text view builds its own layout params from the JSON, and addView reuses them.
			TextPageView textPageView = new TextPageView(getContext(), textJson, editable);
			textPageView.setTextPageViewInterface(this);
			// The tag is the TEXTS index, which removeText keeps in step.
			textPageView.setTag(id);
			textPageView.setMetrics(pageJSON.getInt("WIDTH"),
									pageJSON.getInt("HEIGHT"),
									pageJSON.getJSONObject("MARGE").getInt("WIDTH"),
									pageJSON.getJSONObject("MARGE").getInt("HEIGHT"));

			addView(textPageView, textPageView.getLayoutParams());

			logDebug(getClass().getName(), "    Texto: " + textJson.toString());
		}
		catch (Exception e)
		{
			logErrorWithThrowable(getClass().getName(), "Error generando texto: " + textJson.toString(), e);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// cancel(false) lets a running decode finish; a cancelled AsyncTask then calls onCancelled
		// instead of onPostExecute, so detached views get no image.
		if(runningTasks.size() > 0)
		{
			for(AsyncTask<Object, Object, Bitmap> at : runningTasks.values())
			{
				if(at != null && !at.isCancelled())
					at.cancel(false);
			}
		}
		runningTasks.clear();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Minus one keeps the right and bottom lines inside the view.
		int w = getWidth() - 1;
		int h = getHeight() - 1;

		canvas.drawLine(0f, 0f, w, 0f, borderPaint);
		canvas.drawLine(w, 0f, w, h, borderPaint);
		canvas.drawLine(w, h, 0f, h, borderPaint);
		canvas.drawLine(0f, h, 0f, 0f, borderPaint);
	}

	/**
	 * Sends the listener a copy of the photo's FOTOS entry, with ID and the view's current
	 * on-screen bounds. Nothing changes on the page until setEditedPhoto.
	 */
	public void requestPhotoEdit(View initialPhoto)
	{
		if (albumPageListener != null)
		{
			try
			{
				int index = (Integer) initialPhoto.getTag();
				// The toString round trip makes a deep copy, so the listener's changes don't reach
				// pageJSON.
				JSONObject photoJson = new JSONObject(pageJSON.getJSONArray("FOTOS").getJSONObject(index).toString());
				photoJson.put("ID", index);
				photoJson.put("X", initialPhoto.getLeft());
				photoJson.put("Y", initialPhoto.getTop());
				photoJson.put("WIDTH", initialPhoto.getWidth());
				photoJson.put("HEIGHT", initialPhoto.getHeight());
				albumPageListener.onPhotoEdit(photoJson, this);
			}
			catch (Exception e)
			{
				logErrorWithThrowable(AlbumPageView.class.getClass().getName(), "Error preparando edicion de foto.", e);
			}
		}
	}

	public boolean hasEdits()
	{
		// A local copy: this scan doesn't set the field, and it stops as soon as an edit is found.
		boolean edited = this.edited;
		for (int childId = getChildCount(); childId >= 0 && !edited; childId--)
		{
			View view = getChildAt(childId);
			// A moved photo or an editable text counts as an edit.
			if ((view instanceof ResizableImageView && ((ResizableImageView) view).hasBoundsChanged())
					|| (view instanceof TextPageView && ((TextPageView) view).isEditable()))
			{
				edited = true;
			}
		}
		return edited;
	}

	public void setAlbumPageViewInterface(AlbumPageViewInterface albumListener)
	{
		this.albumPageListener = albumListener;
	}

	/**
	 * Applies a photo coming back from the editor: finds the view by ID, clamps the frame inside
	 * the margins and writes the new values into FOTOS. It then reloads the image asynchronously
	 * and updates the layout, the sizes and the handle. The edited flag is set even when no view
	 * matches.
	 */
	public void setEditedPhoto(JSONObject editedPhoto)
	{
		try
		{
			ResizableImageView imageView = null;

			// Same null first index as in getJsonPage; the loop stops once the view is found.
			for (int childId = getChildCount(); childId >= 0 && imageView == null; childId--)
			{
				View view = getChildAt(childId);
				if (view instanceof ResizableImageView && (Integer) view.getTag() == editedPhoto.getInt("ID"))
				{
					imageView = (ResizableImageView) view;
				}
			}

			if (imageView != null)
			{
				int x = editedPhoto.getInt("X");
				int y = editedPhoto.getInt("Y");
				int width = editedPhoto.getInt("WIDTH");
				int height = editedPhoto.getInt("HEIGHT");
				int rotations = editedPhoto.has("ROTATIONS") ? editedPhoto.getInt("ROTATIONS") : 0;

				JSONObject photoJson = editedPhoto.getJSONObject("IMAGE");
				String pathPhoto = photoJson.getString("FILENAME");
				final Rect imgBound = new Rect(photoJson.getInt("X"),
											photoJson.getInt("Y"),
											photoJson.getInt("WIDTH"),
											photoJson.getInt("HEIGHT"));

				int pageW = pageJSON.getInt("WIDTH");
				int pageH = pageJSON.getInt("HEIGHT");
				int margeW = pageJSON.getJSONObject("MARGE").getInt("WIDTH");
				int margeH = pageJSON.getJSONObject("MARGE").getInt("HEIGHT");
				/* Verificar margen */
				if (x < margeW)
					x = margeW;
				// Clamps the frame into the margins. On a 1000x800 page with 20 margins, x 10
				// becomes 20, and x 900 with width 200 becomes 1000 - 20 - 200 = 780.
				if (y < margeH)
					y = margeH;
				if (x + width > pageW - margeW)
					x = pageW - margeW - width;
				if (y + height > pageH - margeH)
					y = pageH - margeH - height;

				// Writes into the live FOTOS entry, so getJsonPage returns the edit.
				JSONObject photoJsonLayout = pageJSON.getJSONArray("FOTOS").getJSONObject(editedPhoto.getInt("ID"));
				photoJsonLayout.put("ROTATIONS", rotations);
				photoJsonLayout.put("X", x);
				photoJsonLayout.put("Y", y);
				photoJsonLayout.put("WIDTH", width);
				photoJsonLayout.put("HEIGHT", height);
				photoJsonLayout.getJSONObject("IMAGE").put("FILENAME", pathPhoto);
				photoJsonLayout.getJSONObject("IMAGE").put("X", imgBound.left);
				photoJsonLayout.getJSONObject("IMAGE").put("Y", imgBound.top);
				photoJsonLayout.getJSONObject("IMAGE").put("WIDTH", imgBound.right);
				photoJsonLayout.getJSONObject("IMAGE").put("HEIGHT", imgBound.bottom);

				AsyncTask<Object, Object, Bitmap> asyncTask = new AsyncTask<Object, Object, Bitmap>()
				{
					ResizableImageView targetView;

					@Override
					protected Bitmap doInBackground(Object... params)
					{
						targetView = (ResizableImageView) params[0];
						int width = (Integer) params[1];
						int height = (Integer) params[2];
						int rotations = (Integer) params[3];
						String pathPhoto = (String) params[4];
						Rect imgBound = (Rect) params[5];

						logDebug(AlbumPageView.class.getClass().getName(), "Leemos foto utilizando thread (1)");
						logDebug(getClass().getName(), "Llamamos a loadImage (1)");
						return loadImage(width, height, rotations, pathPhoto, imgBound);
					}

					@Override
					protected void onPostExecute(Bitmap bitmap)
					{
						runningTasks.remove(targetView);
						targetView.setBackgroundColor(Color.argb(0, 0, 0, 0));
						if (bitmap != null && !isCancelled())
						{
							targetView.setImageBitmap(bitmap);
						}
					}
				};
				// This path always loads asynchronously, whatever asyncLoad is.
				runningTasks.put(imageView, asyncTask.execute(imageView, width, height, rotations, pathPhoto, imgBound));

				LayoutParams layoutParams = new LayoutParams(width, height);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.leftMargin = x;
				layoutParams.topMargin = y;
				// The new layout params move and resize the view on the next layout pass.
				imageView.setLayoutParams(layoutParams);

				// Same factor scaling and composer-size fallback as in loadPhoto.
				logDebug(getClass().getName(), "SET EDITED PHOTO. factor: "+factor+" imgBound.right: "+imgBound.right+" imgBound.bottom: "+imgBound.bottom);

				/* Neutralizar el Factor. */
				imageView.setImageSize(Math.round(imgBound.right * factor), Math.round(imgBound.bottom * factor));

				try
				{
					imageView.setComposerSize((int) (pageJSON.getInt("WIDTH") / pageJSON.getDouble("FACTOR")), (int) (pageJSON.getInt("HEIGHT") / pageJSON.getDouble("FACTOR")));
				}
				catch (Exception e)
				{
					try
					{
						logDebug(AlbumPageView.class.getClass().getName(), "No se ha podido cargar FACTOR, probamos con FACTOR FACTOR.");
						imageView.setComposerSize((int) (pageJSON.getInt("WIDTH") / pageJSON.getJSONObject("FACTOR").getDouble("FACTOR")), (int) (pageJSON.getInt("HEIGHT") / pageJSON.getJSONObject("FACTOR").getDouble("FACTOR")));
					}
					catch (Exception fe)
					{
						logErrorWithThrowable(AlbumPageView.class.getClass().getName(), "Error cargando FACTOR FACTOR, cogemos solo el WIDTH y HEIGHT.", fe);
						imageView.setComposerSize(pageJSON.getInt("WIDTH"), pageJSON.getInt("HEIGHT"));
					}
				}
				//Si estamos en movil y ha de aparecer el iconito lo posicionamos
				if (imageView.getViewResizeMobile()!=null) {
					// Moves the existing handle to the frame's new bottom-right corner, using the
					// handle view's current size.
					View icon = imageView.getViewResizeMobile();
					LayoutParams layoutIcon = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layoutIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					layoutIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					layoutIcon.leftMargin = x + width - icon.getWidth();
					layoutIcon.topMargin = y + height - icon.getHeight();
					icon.setLayoutParams(layoutIcon);
				}

				logDebug(getClass().getName(), "Aplicar cambio de photo:" + photoJsonLayout.toString());
			}

			edited = true;
		}
		catch (Exception e)
		{
			logErrorWithThrowable(getClass().getName(), "Error generando mes: " + editedPhoto.toString(), e);
		}
	}

	/**
	 * Applies a text coming back from the editor: finds the view by ID, resolves the text and
	 * shrinks the font until it fits the printable area. It then moves the text inside, writes the
	 * values into TEXTS in page units and refreshes the view.
	 */
	public void setEditedText(JSONObject editedText)
	{
		try
		{
			TextPageView textPageView = null;

			for (int childId = getChildCount(); childId >= 0 && textPageView == null; childId--)
			{
				View view = getChildAt(childId);
				if (view instanceof TextPageView && (Integer) view.getTag() == editedText.getInt("ID"))
				{
					textPageView = (TextPageView) view;
				}
			}

			if (textPageView != null)
			{
				/* Nuevos Datos */
				String text;
				// An empty TEXT falls back to the string resource named by LITERAL.
				if (editedText.getString("TEXT").length() == 0)
					text = getResources().getString(getResourceId(getContext(), "string", editedText.getString("LITERAL")));
				else
					text = editedText.getString("TEXT");
				Typeface tf = Typeface.createFromFile(TextSelector.getFontPath(editedText.getJSONObject("FONT").getString("NAME")));
				Rect twb = TextSelector.getTextBounds(tf, text, editedText.getJSONObject("FONT").getInt("SIZE"));

				/* Donde se aplican */
				JSONObject textJson = pageJSON.getJSONArray("TEXTS").getJSONObject(editedText.getInt("ID"));

				/* Posicion Inicial */
				Point pos = textPageView.getPosition();
				// Positions and limits are divided by the editor's FACTOR to work in text-measure
				// units, then multiplied back when written.
				double factor = editedText.getDouble("FACTOR");
				long fontSize = editedText.getJSONObject("FONT").getInt("SIZE");
				long textWidth = twb.width();
				long textHeight = twb.height();
				long posX = Math.round(pos.x / factor);
				long posY = Math.round(pos.y / factor);

				/* Valores Limites */
				long marginWidth = Math.round(pageJSON.getJSONObject("MARGE").getInt("WIDTH") / factor);
				long marginHeight = Math.round(pageJSON.getJSONObject("MARGE").getInt("HEIGHT") / factor);
				// With FACTOR 2, a 1000-wide page with 20 margins gives marginWidth 10 and
				// maxWidth 500 - 20 = 480.
				long maxWidth = (Math.round(pageJSON.getInt("WIDTH") / factor) - marginWidth * 2);
				long maxHeight = (Math.round(pageJSON.getInt("HEIGHT") / factor) - marginHeight * 2);

				/* Redimensionado de fuente para ajustar */
				while (textWidth > maxWidth || textHeight > maxHeight)
				{
					// Shrinks one point at a time until the measured bounds fit both limits.
					fontSize--;
					Rect tb2 = TextSelector.getTextBounds(tf, text, fontSize);
					textWidth = tb2.width();
					textHeight = tb2.height();
				}
				// Pulls an overflowing text back inside: with maxWidth 480, textWidth 200 and
				// marginWidth 10, posX becomes 10 + 280 - 5 = 285.
				if (posX + textWidth > maxWidth)
					posX = marginWidth + (maxWidth - textWidth) - 5;
				if (posY + textHeight > maxHeight)
					posY = marginHeight + (maxHeight - textHeight) - 5;

				/* Actualizar json */
				textJson.put("TEXT", editedText.getString("TEXT"));
				textJson.getJSONObject("FONT").put("NAME", editedText.getJSONObject("FONT").getString("NAME"));
				textJson.getJSONObject("FONT").put("FORECOLOR", editedText.getJSONObject("FONT").getString("FORECOLOR"));
				textJson.getJSONObject("FONT").put("BGCOLOR", editedText.getJSONObject("FONT").getString("BGCOLOR"));
				// Stores the reduced font size; TEXT above keeps the raw input, which may be
				// empty, rather than the resolved string.
				textJson.getJSONObject("FONT").put("SIZE", fontSize);
				// Each long is multiplied by the double factor, so these values are stored as
				// doubles in page units.
				textJson.put("WIDTH", textWidth * factor);
				textJson.put("HEIGHT", textHeight * factor);
				textJson.put("X", posX * factor);
				textJson.put("Y", posY * factor);

				// The view redraws from the updated live JSON entry.
				textPageView.setData(textJson);
				logDebug(getClass().getName(), "Aplicar cambio de texto:" + textJson.toString());
			}

			edited = true;
		}
		catch (Exception e)
		{
			logErrorWithThrowable(getClass().getName(), "Error generando mes: " + editedText.toString(), e);
		}
	}

	/**
	 * Resets the page state and rebuilds all children from the given JSON; with null, the state is
	 * reset and nothing is loaded. Any exception stops loading at that point, and the children
	 * already added stay.
	 */
	public void setJsonPage(final JSONObject pageJSON)
	{
		if (removableViews.size() > 0)
			removableViews.clear();
		Utilities.unbindDrawables(this);
		removeMode = 0;
		this.pageJSON = pageJSON;
		numPhotos = 0;
		edited = false;
		if (pageJSON == null)
			return;

		try
		{
			// FACTOR may be a number or an object. In an object, W wins over WIDTH, then FACTOR,
			// then FACTOR_W, and none of them gives 1.
			if (pageJSON.has("FACTOR"))
			{
				if (this.pageJSON.opt("FACTOR") instanceof JSONObject)
				{
					if (this.pageJSON.getJSONObject("FACTOR").has("W"))
					{
						// The String round trip turns the double into a float.
						factor = Float.parseFloat(String.valueOf(this.pageJSON.getJSONObject("FACTOR").getDouble("W")));
						logDebug(AlbumPageView.class.getClass().getName(), "Factor viene de W");
					}
					else if (this.pageJSON.getJSONObject("FACTOR").has("WIDTH"))
					{
						factor = Float.parseFloat(String.valueOf(this.pageJSON.getJSONObject("FACTOR").getDouble("WIDTH")));
						logDebug(AlbumPageView.class.getClass().getName(), "Factor viene de WIDTH");
					}
					else if (this.pageJSON.getJSONObject("FACTOR").has("FACTOR"))
					{
						factor = Float.parseFloat(String.valueOf(this.pageJSON.getJSONObject("FACTOR").getDouble("FACTOR")));
						logDebug(AlbumPageView.class.getClass().getName(), "Factor viene de FACTOR-FACTOR");
					}
					else if (this.pageJSON.getJSONObject("FACTOR").has("FACTOR_W"))
					{
						factor = Float.parseFloat(String.valueOf(this.pageJSON.getJSONObject("FACTOR").getDouble("FACTOR_W")));
						logDebug(AlbumPageView.class.getClass().getName(), "Factor viene de FACTOR_W");
					}
					else
					{
						factor = 1;
					}
				}
				else
				{
					factor = Float.parseFloat(String.valueOf(this.pageJSON.getDouble("FACTOR")));
					logDebug(AlbumPageView.class.getClass().getName(), "Factor viene de FACTOR");
				}
			}
			else
			{
				factor = 1;
			}

			int pageW = this.pageJSON.getInt("WIDTH");
			int pageH = this.pageJSON.getInt("HEIGHT");

			logDebug(AlbumPageView.class.getClass().getName(), "Cargar Pagina: " + pageW + "x" + pageH);

			// The page takes its size from the JSON and is centered in its parent.
			final LayoutParams layoutParams = new LayoutParams(pageW, pageH);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			setLayoutParams(layoutParams);

			/* Cargar Background */
			loadBackground(pageW, pageH);

			// Sorts masks by ascending ORDER; a mask without ORDER compares as equal.
			Comparator<JSONObject> orderMasks = new Comparator<JSONObject>()
			{
				@Override
				public int compare(JSONObject o1, JSONObject o2)
				{
					try
					{
						int o1_order = o1.getInt("ORDER");
						int o2_order = o2.getInt("ORDER");
						return o1_order - o2_order;
					}
					catch (Exception e)
					{
						logErrorWithThrowable(getClass().getName(), "Error ordenando mascaras.", e);
						return 0;
					}
				}
			};

			/* Cargar capa inferior de mascaras */
			if (this.pageJSON.has("MASKS"))
			{
				// IN_DEPTH 1 marks masks added before the photos, so they draw below them.
				ArrayList<JSONObject> masksUnder = new ArrayList<>();
				JSONArray masks = this.pageJSON.getJSONArray("MASKS");
				for (int i = 0, l = masks.length(); i < l; i++)
				{
					if (masks.getJSONObject(i).getInt("IN_DEPTH") == 1)
					{
						masksUnder.add(masks.getJSONObject(i));
					}
				}
				Collections.sort(masksUnder, orderMasks);

				for (JSONObject jsonObject : masksUnder)
				{
					loadMask(jsonObject);
				}
			}

			/* Cargar fotos */
			if (this.pageJSON.has("FOTOS"))
			{
				JSONArray fotos = this.pageJSON.getJSONArray("FOTOS");
				for (int i = 0, l = fotos.length(); i < l; i++)
				{
					loadPhoto(fotos.getJSONObject(i), i);
				}
			}

			/* Cargar capa superior de mascaras */
			if (this.pageJSON.has("MASKS"))
			{
				ArrayList<JSONObject> masksUpper = new ArrayList<>();
				JSONArray masks = this.pageJSON.getJSONArray("MASKS");
				for (int i = 0, l = masks.length(); i < l; i++)
				{
					// IN_DEPTH 0 marks masks added after the photos, so they draw over them; other
					// values are not loaded.
					if (masks.getJSONObject(i).getInt("IN_DEPTH") == 0)
					{
						masksUpper.add(masks.getJSONObject(i));
					}
				}
				Collections.sort(masksUpper, orderMasks);

				for (JSONObject jsonObject : masksUpper)
				{
					loadMask(jsonObject);
				}
			}

			if (this.pageJSON.has("MONTH_GRIDS"))
			{
				JSONArray months = this.pageJSON.getJSONArray("MONTH_GRIDS");
				for (int i = 0, l = months.length(); i < l; i++)
				{
					addMonthGrid(months.getJSONObject(i));
				}
			}

			// Texts are added last so they sit on top; each gets its TEXTS index as tag.
			if (this.pageJSON.has("TEXTS"))
			{
				JSONArray texts = this.pageJSON.getJSONArray("TEXTS");
				for (int i = 0, l = texts.length(); i < l; i++)
				{
					addText(texts.getJSONObject(i), i);
				}
			}
		}
		catch (Exception e)
		{
			logErrorWithThrowable(AlbumPageView.class.getClass().getName(), "Error cargando datos pagina.", e);
		}
	}

	/**
	 * Toggles delete mode for one kind, 1 for photos and 2 for texts. Turning it on overlays an
	 * icon on each child of that kind; turning it off removes those icons and restores editability
	 * and tap-to-edit.
	 */
	public void setModeRemove(int mode)
	{
		// Bit test: with removeMode 3 and mode 1, 3 & 1 = 1, so the photo bit is cleared and
		// removeMode becomes 2.
		if ((removeMode & mode) > 0)
		{
			removeMode -= mode;
			logDebug(getClass().getName(), "Deactivate mode removable [" + mode + "][" + removeMode + "].");

			// Runs backwards because items leave the list during the loop.
			for (int childId = removableViews.size() - 1; childId >= 0; childId--)
			{
				View view = removableViews.get(childId);
				if (view.getTag()instanceof ResizableImageView && mode == 1 || view.getTag()instanceof TextPageView && mode == 2)
				{
					removableViews.remove(view);
					removeView(view);
					if (view.getTag()instanceof TextPageView)
					{
						((TextPageView) view.getTag()).setEditable(editable);
					}
					else if (view.getTag()instanceof ResizableImageView)
					{
						((ResizableImageView) view.getTag()).setEditable(alterImagesBound);
						if (clickEnabled)
							((ResizableImageView) view.getTag()).setOnClickListener(removeClickListener);
					}
				}
			}
			invalidate();
		}
		else
		{
			removeMode += mode;
			logDebug(getClass().getName(), "Activate mode removable [" + mode + "][" + removeMode + "].");

			/* Lista de items a eliminar */
			for (int childId = getChildCount(); childId >= 0; childId--)
			{
				View view = getChildAt(childId);
				// && binds tighter than ||, so each kind is matched only with its own mode.
				if (view instanceof ResizableImageView && mode == 1 || view instanceof TextPageView && mode == 2)
				{
					addRemoveIcon(view);
				}
			}
		}
	}

	/**
	 * Takes a delete icon and removes it along with its target photo, that photo's warning icon
	 * and its handle. It blanks the photo's FILENAME instead of removing the FOTOS entry, so other
	 * photos keep their indexes.
	 */
	public void removePhoto(View view)
	{
		try
		{
			logDebug(getClass().getName(), "Remove Photo !");

			removeView(view);
			removableViews.remove(view);

			// The icon's tag is the photo view, and the photo's own tag is its FOTOS index.
			ResizableImageView imageView = (ResizableImageView) view.getTag();
			pageJSON.getJSONArray("FOTOS").getJSONObject((Integer) imageView.getTag()).getJSONObject("IMAGE").put("FILENAME", "");

			removeView(imageView.getWarningView());
			/* Si hay icono de mobile lo eliminamos tambien */
			if (imageView.getViewResizeMobile()!=null)
			{
				removeView(imageView.getViewResizeMobile());
				imageView.setViewResizeMobile(null);
			}
			removeView(imageView);

			edited = true;
			// When the last photo goes, the photo bit is subtracted from removeMode.
			numPhotos--;
			if (numPhotos <= 0)
				removeMode--;
		}
		catch (Exception e)
		{
			logErrorWithThrowable(AlbumPageView.class.getClass().getName(), "Error eliminando imagen de la pagina.", e);
		}
	}

	/**
	 * Takes a delete icon, removes it with its target text and rebuilds TEXTS without that entry.
	 */
	public void removeText(View view)
	{
		try
		{
			logDebug(getClass().getName(), "Remove Text !");

			removeView(view);
			removableViews.remove(view);

			TextPageView textView = (TextPageView) view.getTag();
			int index = (Integer) textView.getTag();
			// Rebuilt by copying every entry except the removed index.
			JSONArray data = new JSONArray();
			for (int i = 0, l = pageJSON.getJSONArray("TEXTS").length(); i < l; i++)
			{
				if (i != index)
					data.put(pageJSON.getJSONArray("TEXTS").getJSONObject(i));
			}
			pageJSON.put("TEXTS", data);
			removeView(textView);

			/* Actualizar Listado, actualizar tag */
			for (int childId = getChildCount(); childId >= 0; childId--)
			{
				View childView = getChildAt(childId);
				// Shifts later tags down so they keep matching TEXTS positions: removing index 1
				// from three texts turns tag 2 into 1.
				if (childView instanceof TextPageView && (Integer) childView.getTag() > index)
				{
					childView.setTag((Integer) childView.getTag() - 1);
				}
			}

			edited = true;
			// When no texts remain, the text bit is subtracted.
			if (data.length() == 0)
				removeMode -= 2;
		}
		catch (Exception e)
		{
			logErrorWithThrowable(AlbumPageView.class.getClass().getName(), "Error eliminando imagen de la pagina.", e);
		}
	}

	/**
	 * Implemented by the caller that opens editors; results come back through setEditedPhoto and
	 * setEditedText carrying the same ID.
	 */
	public interface AlbumPageViewInterface
	{
		/**
		 * Receives the live TEXTS entry with ID set.
		 */
		void onTextEdit(JSONObject textJSON, AlbumPageView page);
		/**
		 * Receives a copy of the FOTOS entry with ID and the current bounds.
		 */
		void onPhotoEdit(JSONObject photoJSON, AlbumPageView page);
	}

}
