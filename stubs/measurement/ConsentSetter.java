// Stand-in for the measurement switch of the analytics SDK (measurement.ConsentSetter here), which
// app/analytics/AnalyticsManager turns on or off.
package measurement;

public interface ConsentSetter {
    void setEnabled(boolean enabled);
}
