// Stand-in for the Firebase app object that app/analytics/AnalyticsManager reads (here
// app.error.DataCollectionConfig): whether it is the default app and whether it collects data by default.
package app.error;

public interface DataCollectionConfig {

    boolean isPrimary();

    boolean isDataCollectionDefaultEnabled();
}
