/*
 * Holds the weather chosen in the picker dialog in one static field, which stays "无" until a
 * picker binds.
 */
package app.dialog;

public class WeatherSelection {
    public static String selectedWeather = "无";
}
