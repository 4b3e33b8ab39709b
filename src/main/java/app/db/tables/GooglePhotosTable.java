/*
 * Stores a Google Photos auth code and refresh token per user id, and reads a user's refresh token
 * back.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;

import app.db.Table;

public class GooglePhotosTable extends Table{
    public GooglePhotosTable(SQLiteDatabase database){super(database);}

    @Override
    public String getTableName(){return "google_photos";}

    public void createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + getTableName() + " (" +
                "user_id" + " TEXT, " +
                "auth_code" + " TEXT, " +
                "refresh_token" + " TEXT )";
        database.execSQL(sql);
    }

    /**
     * Returns refresh_token from the first row for userId, or null when the query returns null;
     * user_id is not a key, so only the first of several rows is read.
     */
    public String getRefreshToken(String userId){
        String refreshToken = null;
        String[][] result = query(new String[]{"refresh_token"},
                                "user_id"+"=?",
                                new String[]{userId}, null);
        if(result != null){
            refreshToken = result[0][0];
        }
        return refreshToken;
    }
}
