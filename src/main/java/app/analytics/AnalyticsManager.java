/*
 * Creates one shared Analytics object on the first call, using double-checked locking on a
 * volatile field. Later calls return that object and use their arguments only for the null checks.
 * When the config is primary, it also subscribes to DataCollectionSettings events, forwarding each
 * enabled flag to the consent setter, and passes the default data-collection flag in the options
 * bundle.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.s2_2;

import common.Preconditions;

import app.error.DataCollectionConfig;
import app.error.DataCollectionSettings;

import events.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import measurement.ConsentSetter;

/** Implementación de {@link Analytics}. */
public class AnalyticsManager implements Analytics {
  /**
   * volatile makes the unsynchronized first check see a fully constructed object.
   */
  private static volatile Analytics instance;

  final ConsentSetter consent;
  final Map cache;

  public static Analytics getInstance(DataCollectionConfig config, Context context, EventBus bus) {
    Preconditions.checkNotNull(config);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(bus);
    Preconditions.checkNotNull(context.getApplicationContext());
    if (instance == null) {
      synchronized (AnalyticsManager.class) {
        if (instance == null) {
          // Capacity 1 for the single key that may be added.
          Bundle options = new Bundle(1);
          if (config.isPrimary()) {
            // Propaga los cambios del ajuste de recogida de datos.
            bus.subscribe(
              DataCollectionSettings.class,
              Runnable::run,
              event -> {
                boolean value = ((DataCollectionSettings) event.getPayload()).enabled;
                // getInstance holds this lock until instance is assigned, so an event handled on
                // another thread during construction waits instead of finding null.
                synchronized (AnalyticsManager.class) {
                  ((AnalyticsManager) Preconditions.checkNotNull(instance)).consent.setEnabled(value);
                }
              }
            );
            options.putBoolean("dataCollectionDefaultEnabled", config.isDataCollectionDefaultEnabled());
          }
          instance = new AnalyticsManager(s2_2.q(context, null, null, null, options).n());
        }
      }
    }

    return instance;
  }

  AnalyticsManager(ConsentSetter setter) {
    Preconditions.checkNotNull(setter);
    consent = setter;
    cache = new ConcurrentHashMap();
  }
}
