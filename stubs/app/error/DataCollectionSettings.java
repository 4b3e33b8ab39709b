// Stand-in for Firebase's event that the default of data collection changed (here
// app.error.DataCollectionSettings).
package app.error;

public class DataCollectionSettings {

    public final boolean enabled;

    public DataCollectionSettings(boolean enabled) {
        this.enabled = enabled;
    }
}
