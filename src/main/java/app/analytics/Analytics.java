package app.analytics;

/** Contrato de las analíticas de la app. */
public interface Analytics {}
