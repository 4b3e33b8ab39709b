/*
 * Keeps a named, ordered list of Photo objects without duplicates, for either a device library
 * identified by libraryId (mode 2) or a Google Photos album identified by albumId (mode 1). The
 * mode picks the identity key: device photos compare by getPath() and Google ones by
 * getGoogleId(), and adding, lookup and removal all use that same key. toString gives the display
 * label, with the photo count appended when the group is not empty.
 */
package app.album;

import java.util.ArrayList;

public class PhotoGroup {
	
	private ArrayList<Photo> photos = new ArrayList<Photo>();
    private int libraryId;
    private String albumId;
    private String name;

    // 2 = device photos (compared by path), 1 = Google Photos (compared by id)
    private int mode;

    public PhotoGroup(int libraryId, String name) {

        this.mode = 2;
        this.libraryId = libraryId;
        this.name = name;

    }

    /**
     * In Google mode libraryId stays 0; in device mode albumId stays null.
     */
    public PhotoGroup(String albumId, String name) {
    	this.mode = 1;
        this.albumId = albumId;
        this.name = name;
	}

	public void addPhoto(Photo p) {
    	boolean exists = false;
        if (mode == 2){
            // Scans from the newest entry backwards and stops at the first match, so each add
            // costs up to one pass over the list.
            for (int i = this.photos.size() - 1; i >= 0 &&
                    exists == false; i--) {
                if (this.photos.get(i).getPath().equals(p.getPath())){
                    exists = true;
                }
            }
        }else{
            for (int i = this.photos.size() - 1; i >= 0 &&
                    exists == false; i--) {
                if (this.photos.get(i).getGoogleId().equals(p.getGoogleId())){
                    exists = true;
                }
            }
        }

        if (!exists)
		this.photos.add(p);
	}

    public int getLibraryId() {
        return this.libraryId;
    }
    public String getAlbumId() {
        return this.albumId;
    }

    /**
     * Returns the live list, so photos added through it skip the duplicate check.
     */
    public ArrayList<Photo> getPhotos() {
		return this.photos;
	}

	public int getCount() {
		return this.photos.size();
	}

    /**
     * Despite the parameter name, in Google mode the value is compared with Google ids.
     */
    public boolean containsPhoto(String path) {
        boolean contained = false;
        if (mode == 2){
            for (int i = this.photos.size() - 1; i >= 0 &&
                    contained == false; i--) {
                if (this.photos.get(i).getPath().equals(path)){
                    contained = true;
                }
            }
        }else{
            for (int i = this.photos.size() - 1; i >= 0 &&
                    contained == false; i--) {
                if (this.photos.get(i).getGoogleId().equals(path)){
                    contained = true;
                }
            }
        }

        return contained;
    }

	/**
	 * Removes at most one entry, the last one with the same key; nothing happens when none
	 * matches.
	 */
	public void removePhoto(Photo p){

		boolean deleted = false;
        if (mode == 2){
            for (int i = this.photos.size() - 1; i >= 0 &&
                    deleted == false; i--) {
                if (this.photos.get(i).getPath().equals(p.getPath())){
                    this.photos.remove(i);
                    deleted = true;
                }
            }
        }else{
            for (int i = this.photos.size() - 1; i >= 0 &&
                    deleted == false; i--) {
                if (this.photos.get(i).getGoogleId().equals(p.getGoogleId())){
                    this.photos.remove(i);
                    deleted = true;
                }
            }
        }

	}

	public String toString(){
		// A group named Camera with 3 photos shows "Camera (3)"; an empty one shows just "Camera".
		return this.name+(this.getCount() > 0 ?" ("+this.getCount()+")":"")+"";
	}
	
}
