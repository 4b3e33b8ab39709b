/*
 * Models one photo ordered for printing in a given format and number of copies, from either the
 * device (sourceType 2) or Google Photos (sourceType 1). Construction first fills defaults, then
 * resolves and measures the image: device photos through a MediaStore lookup or a given library
 * id, Google photos through cached or fetched metadata. After that, loadFormat reads the format's
 * name, lab folder and print dimensions plus its price rows from the local database and calls
 * updatePrices. updatePrices picks the row matching the current copy count and computes total and
 * offer prices, applying an offer only until its expiry day. GooglePhotosAuth's album-id store
 * acts as a cache of [base URL, width, height] entries that this class and Photo both read and
 * write.
 */
package app.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;

import app.composition.Constants;
import app.composition.Currency;
import app.composition.GooglePhotosAuth;
import app.composition.Utilities;
import app.db.DatabaseManager;
import app.db.tables.FormatsPriceTable;
import app.db.tables.FormatsTable;
import rpc.core.GoogleApiException;
import app.daterange.Settings;

import java.io.File;
import java.util.Calendar;

import org.json.JSONObject;

public class PrintItem {

	private int libraryId, formatId, orientation, copies;
	private String path, labFolder, name, offerExpiry;
	private Spanned priceText, offerPriceText;
	private double price, offerPrice;
	/**
	 * priceHidden comes from the PRICE_HIDDEN config item; when set, updatePrices leaves every
	 * price at 0 and every text empty.
	 */
	private boolean offerApplied, priceHidden;
	/**
	 * Rows of [NumCopias, Precio, PrecioOferta, ExpiraOferta] for this format, ordered by
	 * NumCopias descending, held as strings from the database.
	 */
	private String[][] priceRows;
	/**
	 * Print size of the format as [Width, Height] from the formats table; stays [0, 0] until a
	 * matching format row is found.
	 */
	private int[] dimensions;
    // 2 = device photo, 1 = Google Photos
    public int sourceType;
    private String googleId, baseUrl;
    private int width, height;

    public PrintItem(int formatId, int libraryId, String path){
        this(formatId, libraryId, path, 1);
    }

	public PrintItem(int formatId, int libraryId, String path, int copies) {
        this(formatId, libraryId, path, copies, null);
	}

    /**
     * With a non-zero libraryId the path is taken as given and measured directly, with orientation
     * left at 0. With 0, setLocalPath first looks the path up in MediaStore to find the id and
     * rotation.
     */
    public PrintItem(int formatId, int libraryId, String path, int copies, ContentResolver cr) {
        this.priceHidden = ((int) Constants.getConfigItem("PRICE_HIDDEN", 0) > 0);
        this.formatId = 0;
        this.libraryId = 0;
        this.orientation = 0;
        this.path = "";
        this.copies = 1;
        this.price = 0;
        this.offerPrice = 0;
        this.labFolder = "";
        this.name = "";
        this.dimensions = new int[]{0, 0};
        if (cr == null) {
            Utilities.logDebug(this.getClass().getName(), "Alta de Photo DEVICE, Cr: null - path: " + path + " - idLib: " + this.libraryId);
        } else {
            Utilities.logDebug(this.getClass().getName(), "Alta de Photo DEVICE, Cr: " + cr.toString() + " - path: " + path + " - idLib: " + this.libraryId);
        }
        this.sourceType = 2;
         this.libraryId = libraryId;
        if (libraryId != 0) {
            this.path = path;
            this.loadSizes();
        } else {
            this.setLocalPath(path, cr);
        }
         // copies must be set before loadFormat, because loadFormat prices the item for
         // this.copies.
         this.copies = copies;
        this.loadFormat(formatId);
    }

    public PrintItem(int formatId, String googleId, int width, int height){
        this(formatId, googleId, width, height,1);
    }

    public PrintItem(int formatId, String googleId, int width, int height, int copies) {
        this.priceHidden = ((int) Constants.getConfigItem("PRICE_HIDDEN", 0) > 0);
        this.formatId = 0;
        this.libraryId = 0;
        this.orientation = 0;
        this.path = "";
        this.baseUrl = "";
        this.copies = 1;
        this.price = 0;
        this.offerPrice = 0;
        this.labFolder = "";
        this.name = "";
        this.dimensions = new int[]{0, 0};
        Utilities.logDebug(this.getClass().getName(), "Alta de Photo GOOGLE");
        Utilities.logDebug(this.getClass().getName(),"con idGooglePhotos: "+googleId);
        this.googleId = googleId;
         this.width = width;
         this.height = height;
        this.libraryId = 0;
        this.sourceType = 1;
        this.copies = copies;
        // Cached values are read first so that a known size lets loadSizes skip the remote lookup,
        // which runs only when width or height is 0 or less.
        this.loadGoogleAttribs();
        this.loadSizes();
        this.loadFormat(formatId);
    }

    public PrintItem(int formatId, String googleId, int width, int height, String baseUrl) {
        this(formatId,googleId,width,height,1);
         // The delegated constructor may already have taken a cached URL; the given one replaces
         // it and is cached with the current size under the Google id.
         this.baseUrl = baseUrl;
        GooglePhotosAuth.putAlbumIds(googleId, new String[]{baseUrl, String.valueOf(this.width), String.valueOf(this.height)});
    }

    public PrintItem(int formatId, String path, int copies, ContentResolver cr) {
        // libraryId 0 makes the main device constructor resolve the id and orientation through
        // MediaStore.
        this(formatId, 0, path, copies, cr);
	}

    /**
     * When an entry exists for this Google id, the cached [baseUrl, width, height] overrides the
     * constructor's URL and size; size entries that are null are skipped.
     */
    private void loadGoogleAttribs() {
        if (GooglePhotosAuth.getAlbumIds(this.googleId) != null) {
            String[] s = GooglePhotosAuth.getAlbumIds(this.googleId);
            Utilities.logDebug(this.getClass().getName(),  "Parece que tenemos los attribs de la foto con estos datos " + this.path);
            Utilities.logDebug(this.getClass().getName(),  "baseURL " + s[0]);
            Utilities.logDebug(this.getClass().getName(),  "width " + s[1]);
            Utilities.logDebug(this.getClass().getName(),  "height " + s[2]);
            this.baseUrl = s[0];
            if (s[1] != null && s[1] != "") {
                this.width = Integer.parseInt(s[1]);
            }
            if (s[2] != null && s[2] != "") {
                this.height = Integer.parseInt(s[2]);
            }
        }
        Utilities.logDebug(this.getClass().getName(),  "width " + this.width);
        Utilities.logDebug(this.getClass().getName(),  "height " + this.height);

    }

    /**
     * For device photos it reads the file header and swaps the sides for orientation 90 or 270, so
     * a 4000x3000 file rotated 90 gives width 3000 and height 4000; a missing file leaves the size
     * untouched. For Google photos it looks the id up only when the size is still 0 or less.
     */
    private void loadSizes() {
        if (this.sourceType == 2) {
            File f = new File(this.path);
            if (f.exists()) {
                BitmapFactory.Options bOptions = new BitmapFactory.Options();
                bOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.path, bOptions);
                if (this.orientation == 90 || this.orientation == 270) {
                    this.height = bOptions.outWidth;
                    this.width = bOptions.outHeight;
                } else {
                    this.width = bOptions.outWidth;
                    this.height = bOptions.outHeight;
                }
            } else {
                Utilities.logDebug(this.getClass().getName(),  "NO EXISTE la imagen: " + this.path);
            }
        } else if (this.width <= 0 || this.height <= 0) {
            try{
                Utilities.logDebug(this.getClass().getName(),"Pasamos por el loadSizes con una foto de Google: "+this.path);
                if (this.getGoogleId() != null){
                    Settings s = GooglePhotosAuth.service.p(this.getGoogleId());
                        this.applySizes(s);
                }
            }catch (GoogleApiException e){
                e.printStackTrace();
                GooglePhotosAuth.refreshAccessToken();
                try {
                    this.applySizes(GooglePhotosAuth.service.p(this.getGoogleId()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
                GooglePhotosAuth.refreshAccessToken();
            }
        }
    }

    /**
     * The size is taken only when media metadata is present, but the base URL is always replaced;
     * the cache entry is keyed by the returned title.
     */
    private void applySizes(Settings s) {
        if(s.hasMediaMetadata()) {
            this.width = (int) s.getMediaMetadata().getWidth();
            this.height = (int) s.getMediaMetadata().getHeight();
        }
        this.baseUrl = s.getBaseUrl();
        GooglePhotosAuth.putAlbumIds(s.getTitle(), new String[]{this.baseUrl, String.valueOf(this.width), String.valueOf(this.height)});

    }

    /**
     * PATH holds the synthetic Google path for Google photos; returns null if any put fails.
     */
    public JSONObject toJson() {
		JSONObject obj = new JSONObject();

		try {
			obj.put("ID", this.getLibraryId());
			obj.put("PATH", this.getPath());
			obj.put("ORIENT", this.getOrientation());
			obj.put("FORMATO", this.formatId);
			obj.put("COPIES", this.copies);
            obj.put("ID_GOOGLE_PHOTOS", this.getGoogleId());
            obj.put("SOURCE", this.getSourceType());
            obj.put("WIDTH", this.getWidth());
            obj.put("HEIGHT", this.getHeight());

		} catch (Exception e) {

            Utilities.logErrorWithThrowable(this.getClass().getName(), "Error conviritendo a json: " + this, e);
			obj = null;
		}

		return obj;
	}

    public String getBaseUrl() {

        // A missing URL is fetched from the service. On this exception type the token is refreshed
        // and the lookup is tried once more. It returns null when the service or the
        // id is absent.
        if (this.baseUrl == null || this.baseUrl.isEmpty()) {
            if (this.googleId != null && GooglePhotosAuth.service != null) {
                try {
                    Settings s = GooglePhotosAuth.service.p(this.googleId);
                    this.applySizes(s);
                } catch (GoogleApiException e) {
                    e.printStackTrace();
                    GooglePhotosAuth.refreshAccessToken();
                    try {
                        this.applySizes(GooglePhotosAuth.service.p(this.googleId));
                    } catch (GoogleApiException e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                Utilities.logDebug("GooglePhotoLib.photosLibraryClient es null o el identificador google de la foto es null",(this.googleId == null )?null:this.googleId);
                return null;
            }
        }
        // If the retry also fails, the old null or empty value is returned.
        return this.baseUrl;
    }

    public int getCopies() {
        return copies;
    }

    public String getOfferExpiry() {
        return offerExpiry;
    }

    public int getFormatId() {
        return formatId;
    }

    public String getName() {
        return name;
    }

    public Spanned getOfferPriceText() {
        return offerPriceText;
    }

    public Spanned getPriceText() {
        return priceText;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getGoogleId() {
        return googleId;
    }

    public int getLibraryId() {
		return libraryId;
	}

	public String getLabFolder() {
		return labFolder;
	}

	public double getOfferPrice() {
		return offerPrice;
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * Same rule as Photo.getPath: Google items get "GoogleFotos-" plus their id instead of a file
	 * path.
	 */
	public String getPath() {
		return (this.sourceType == 2 ? path : "GoogleFotos-"+this.googleId);
	}

	public double getPrice() {
		return price;
	}

	public boolean isOfferApplied() {
		return offerApplied;
	}

	/**
	 * Compares the long side with the long side and the short side with the short side, so
	 * rotation does not matter. A 3000x2000 image against a 1800x2400 format passes (3000 >= 2400
	 * and 2000 >= 1800), while a 1600x1200 image is smaller. With dimensions still [0, 0] it is
	 * never smaller.
	 */
	public boolean isSmallerThanFormat() {
        boolean isSmaller = false;
        int laArg = this.width,laAlt = this.height;

        // Puts the longer image side in laAlt and the shorter in laArg.
        if (laArg > laAlt) {
            laAlt = laArg;
            laArg = this.height;
        }
		int bigSide = 0;
		int smallSide = 0;
		if (this.dimensions[0] > this.dimensions[1]) {
			bigSide = this.dimensions[0];
			smallSide = this.dimensions[1];
		} else {
			bigSide = this.dimensions[1];
			smallSide = this.dimensions[0];

		}
		if (laAlt < bigSide
				|| laArg < smallSide) {
			isSmaller = true;
		}

		return isSmaller;
	}

    public int getSourceType() {
        return sourceType;
    }

    /**
     * Also caches the URL with the current size under the Google id for later lookups.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        GooglePhotosAuth.putAlbumIds(this.googleId, new String[]{this.baseUrl,String.valueOf(this.width), String.valueOf(this.height)});
    }

    /**
     * Resets all price state, then picks the first row whose NumCopias is at most copies. With
     * rows sorted descending that is the largest threshold not above it; for example, thresholds
     * 10, 5 and 1 with 7 copies pick the 5 row. If no row matches, prices stay at 0.
     */
    public void updatePrices(int copies){
        this.copies = copies;
        this.offerApplied = false;
        this.price = 0;
        this.offerPrice = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.priceText = Html.fromHtml("",Html.FROM_HTML_MODE_LEGACY);
            this.offerPriceText = Html.fromHtml("",Html.FROM_HTML_MODE_LEGACY);
        }else {
            priceText = Html.fromHtml("");
            offerPriceText = Html.fromHtml("");
        }

        this.offerExpiry = "";

        if (!this.priceHidden && this.priceRows != null) {
            // The loop stops as soon as priceText is filled, so only one row is priced.
            for (int i = 0; i < this.priceRows.length && this.priceText.length() == 0; i++) {
                if (Integer.parseInt(this.priceRows[i][0]) <= this.copies) {
                    // El precio aplicable es este
                    String price = this.priceRows[i][1];
                    String priceOffer = this.priceRows[i][2];
                    String priceExpire = this.priceRows[i][3];
                    // Row prices are per copy: a unit price of 0.5 with 7 copies gives 3.5.
                    this.price = Float.parseFloat(price) * this.copies;
                    this.priceText = Currency.formatAmount(this.price);

                    if (priceOffer.length() > 0) { // Existe la oferta de precio
                        if (Float.valueOf(priceOffer) > 0) { // y no esta
                            // en $ 0

                            int mes = Calendar.getInstance().get(Calendar.MONTH) + 1;
                            int anio = Calendar.getInstance().get(Calendar.YEAR);
                            int dia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                            // Today as a yyyyMMdd number with zero-padded month and day, so it
                            // compares numerically against ExpiraOferta.
                            String hoy = anio + ((mes < 10) ? "0" : "") + mes
                                    + ((dia < 10) ? "0" : "") + dia;

                            // An offer with no expiry always applies; otherwise it applies through
                            // the expiry day inclusive.
                            if (priceExpire.length() == 0
                                    || Long.valueOf(priceExpire) >= Long
                                    .valueOf(hoy)) { // y además (hoy)
                                // <= a la
                                // fecha de expiracion
                                this.offerApplied = true;
                                this.offerPrice = Float.parseFloat(priceOffer) * this.copies;
                                this.offerPriceText = Currency.formatAmount(this.offerPrice);
                                this.offerExpiry = priceExpire;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the format's name, lab folder and size from the formats table and its price rows from
     * the price table, both filtered by Producto 1, then reprices for the current copy count. Any
     * exception is only logged, leaving the fields reset above.
     */
    public void loadFormat(int formatId){
        this.formatId = formatId;
        this.labFolder = "";
        this.name = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.priceText = Html.fromHtml("",Html.FROM_HTML_MODE_LEGACY);
            this.offerPriceText = Html.fromHtml("",Html.FROM_HTML_MODE_LEGACY);
        }else {
            priceText = Html.fromHtml("");
            offerPriceText = Html.fromHtml("");
        }
        this.offerApplied = false;
        this.offerExpiry = "";

        try {

            FormatsTable fTable = (FormatsTable) DatabaseManager
                    .getInstance().getTable((short) 1);
            FormatsPriceTable fpTable = (FormatsPriceTable) DatabaseManager
                    .getInstance().getTable((short) 3);

            String[][] formato = fTable.query(
                    new String[] { "Nombre", "LabFolder", "Width", "Height" },
                    "id=? AND Producto=?",
                    new String[] { String.valueOf(this.formatId), String.valueOf(1) }, null);
            // When no format row matches, name and lab folder stay empty and dimensions keep their
            // earlier values.
            if (formato != null && formato.length > 0) {
                this.name = formato[0][0];
                this.labFolder = formato[0][1];
                this.dimensions[0] = Integer.parseInt(formato[0][2]);
                this.dimensions[1] = Integer.parseInt(formato[0][3]);
            }

            this.priceRows = fpTable.query(
                    new String[] { "NumCopias", "Precio", "PrecioOferta",
                            "ExpiraOferta" },
                    "Formato=? AND Producto=?",
                    new String[] { String.valueOf(this.formatId), String.valueOf(1) },
                    "NumCopias DESC");

            this.updatePrices(this.copies);

        } catch (Exception e) {

            Utilities.logErrorWithThrowable(this.getClass().getName(), "Error cargando formato: " + formatId, e);
        }

    }

    /**
     * Resets libraryId to 0 and stores the path. Without a resolver it returns false and the size
     * is not measured. Otherwise it asks MediaStore for the image whose DATA column equals the
     * path. On a hit it takes the id and orientation from the first row, measures the file with
     * that rotation and returns true.
     */
    public boolean setLocalPath(String path, ContentResolver cr) {
        this.libraryId = 0;
        this.path = path;
        if (cr == null) {
            Utilities.logDebug(this.getClass().getName(), "Entramos en setPath de Photo, con path: " + path + " y cr: null");
            return false;
        } else {
            Utilities.logDebug(this.getClass().getName(), "Entramos en setPath de Photo, con path: " + path + " y cr: " + cr.toString());
        }

        String[] imgParams = new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = cr.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgParams, MediaStore.Images.ImageColumns.DATA + "=?", new String[] { this.path }, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            this.libraryId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            this.orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
            Utilities.logDebug(this.getClass().getName(), "ID Library encontrado para el path: " + this.path + " (r:" + this.orientation + ", idLib: " + this.libraryId + ")");
            cursor.close();
            this.loadSizes();
            return true;
        }
        return false;
    }

    /**
     * Debug label with name, lab folder, path, library id, orientation and total price.
     */
    public String toString(){
		return this.name + " <" + this.labFolder + ">["+this.path+"]{"+this.libraryId+":"+this.orientation+"}(" + this.price + ")";
	}
}
