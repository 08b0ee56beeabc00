/*
 * Turns a WeatherForecast into JSON and back with the Gson that GsonFacade.createGson returns, so
 * the same field-name mappings apply in both directions.
 */
package de.zendefen.app.model.weather;

import de.zendefen.app.dal.GsonFacade;

public final class WeatherForecastConverter {
    public final WeatherForecast fromJson(String json) {
        return GsonFacade.INSTANCE.createGson().fromJson(json, WeatherForecast.class);
    }

    public final String toJson(WeatherForecast weatherForecast) {
        String json = GsonFacade.INSTANCE.createGson().toJson(weatherForecast);
        return json;
    }
}
