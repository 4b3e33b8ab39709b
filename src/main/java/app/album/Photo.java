/*
 * Holds one selectable picture, either a file on the device (sourceType 2) or a Google Photos item
 * (sourceType 1), with its size, orientation, date and selection flag. A device photo reads its
 * pixel size from the file header when built. A Google photo takes its URL and size from the
 * caller and shares them through GooglePhotosAuth's album-id store keyed by Google id, so a later
 * Photo for the same id built with an empty URL can recover them. toJson writes the fields that
 * the JSON constructor reads back, and a non-empty idGooglePhotos marks a Google photo.
 */
package app.album;

import android.graphics.BitmapFactory;

import app.composition.GooglePhotosAuth;
import app.composition.Utilities;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

public class Photo {

	private String fileName;
    public String url;
    private String date;
	private String path;
	private int width, height;
	private boolean selected;
	private int orientation;
	private int id;
    // 2 = device photo, 1 = Google Photos
    public int sourceType = 2;
    private String googleId = "";

	public Photo(String path, String date, int orientation, int id) {
		this.fileName = new File(path).getName();
		this.path = path;
        this.url = "";
		this.date = date;
		this.orientation = orientation;
		this.id = id;
        try {
            BitmapFactory.Options bOptions = new BitmapFactory.Options();
            // Only the image header is read and no pixels are decoded, so this stays cheap even
            // for large files.
            bOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.path, bOptions);
            this.width = bOptions.outWidth;
            this.height = bOptions.outHeight;
        }catch (Exception e){
            Utilities.logErrorWithThrowable(this.getClass().getName(), "Error obteniendo medidas exif.", e);
        }
		this.selected = false;
	}

    public Photo(String baseUrl, String creationTime,int orientation, String id,long width,long height){
        this.sourceType = 1;
        this.fileName = "";
        this.path = "";
        this.url = baseUrl;
        this.date = creationTime;
        this.orientation = orientation;
        this.googleId = id;
        this.width = (int)width;
        this.height = (int)height;
        this.selected = false;
        // A non-empty URL is cached together with the size under the Google id; an empty one is
        // filled from that same cache by loadAttributes instead.
        if (baseUrl != null && !baseUrl.isEmpty()) {
            GooglePhotosAuth.putAlbumIds(this.googleId, new String[]{baseUrl, String.valueOf(this.width), String.valueOf(this.height)});
        }else{
            loadAttributes();
        }
    }

    public Photo(JSONObject j) {
        this.sourceType = 2;
        this.url = "";
        this.googleId = "";
		try{
			this.fileName = j.getString("name");
			this.path = j.getString("path");
            // A missing date falls back to the current time in milliseconds, stored as a string.
            this.date = j.has("date") ? j.getString("date") : String.valueOf(new Date().getTime());
			this.orientation = j.getInt("orientation");
			this.id = j.getInt("id");
            // Each getter here throws if its key is absent, and the catch then leaves the
            // remaining fields at their defaults, so a JSON object without idGooglePhotos keeps
            // width and height at 0.
            if (j.getString("idGooglePhotos").length() > 0){
                this.googleId = j.getString("idGooglePhotos");
                this.url = j.getString("url");
                this.sourceType = 1;
            }
			this.width = j.getInt("width");
			this.height = j.getInt("height");
		}catch (Exception e){
			Utilities.logErrorWithThrowable(this.getClass().getName(), "Error creando Image desde JSON: "+j.toString(),e);
		}
	}

    /**
     * Width and height are parsed only when their stored entries are non-null; the URL is taken as
     * stored. With no cache entry for this id, the constructor's values stay as they are.
     */
    private void loadAttributes(){
        if (GooglePhotosAuth.getAlbumIds(this.googleId) != null){
            String s[] = GooglePhotosAuth.getAlbumIds(this.googleId);
            this.url = s[0];
            if (s[1] != null && s[1] != ""){
                this.width = Integer.parseInt(s[1]);
            }
            if (s[2] != null && s[2] != ""){
                this.height = Integer.parseInt(s[2]);
            }
        }
    }

	public String getDate() {
		return this.date;
	}
	public int getHeight() {
		return this.height;
	}

	public int getId() {
		return this.id;
	}

    public String getGoogleId() {
        return this.googleId;
    }

    public String getFileName() {
        return this.sourceType == 2 ? this.fileName : this.googleId;
    }

	public int getOrientation() {
		return this.orientation;
	}

	public String getPath() {
		// Google photos have no file, so a synthetic path built from the id stands in, and toJson
		// writes that value as the path.
		return this.sourceType == 2 ? this.path : "GoogleFotos-" + this.googleId;
	}

    public String getUrl() {
        return this.url;
    }

    public int getWidth() {
		return this.width;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean b) {
		this.selected = b;
	}

	/**
	 * Returns null rather than a partial object if any put fails.
	 */
	public JSONObject toJson(){
		JSONObject j = new JSONObject();
		try {
			j.put("name", this.fileName);
			j.put("path",this.getPath());
            j.put("url", this.url);
            j.put("date", this.date);
			j.put("orientation", this.orientation);
			j.put("id",this.id);
            j.put("idGooglePhotos", this.googleId);
			j.put("width",this.width);
			j.put("height",this.height);
		}catch (Exception e){
			Utilities.logError(this.getClass().getName(), "Generating json data for image: "+this.path);
			j = null;
		}
		return j;
	}

    public String toString(){
        // Device photos show their file name; Google photos, whose path is empty, show their URL.
        return (this.path != "" && this.path != null) ? new File(this.path).getName() : this.getUrl();
    }

}
