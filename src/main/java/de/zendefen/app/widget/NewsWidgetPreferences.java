/*
 * Stores one news category per widget in a separate SharedPreferences file named after the
 * NewsWidget class plus the widget id, so widget 7 uses "de.zendefen.app.widget.NewsWidget7". The
 * configure activity writes the category, the widget and its list factory read it, and
 * NewsWidget.onDeleted clears it.
 */
package de.zendefen.app.widget;

import android.content.Context;
import android.content.SharedPreferences;

import de.zendefen.app.model.news.NewsCategory;

public class NewsWidgetPreferences {


    public static void clearPreferences(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(NewsWidget.class.getName() + appWidgetId, Context.MODE_PRIVATE);
        // Empties the file instead of deleting it; a later loadCategory for this id then returns
        // null.
        prefs.edit().clear().apply();

    }

    public static NewsCategory loadCategory(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(NewsWidget.class.getName() + appWidgetId, Context.MODE_PRIVATE);

        // The presence of the uid key decides whether a category was saved; a missing order alone
        // would just read as 0.
        if (!prefs.contains("appwidget_category_"))
            return null;

        String title = prefs.getString("appwidget_category_", null);
        String name = prefs.getString("appwidget_category_name_", null);
        int order = prefs.getInt("appwidget_category_order_", 0);
        // The three values are passed in the order saveCategory wrote them: uid, title, order.
        return new NewsCategory(title, name, order);
    }

    public static void saveCategory(Context context, int appWidgetId, NewsCategory category) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NewsWidget.class.getName() + appWidgetId, Context.MODE_PRIVATE).edit();
        editor.putString("appwidget_category_", category.getUid());
        editor.putString("appwidget_category_name_", category.getTitle());
        editor.putInt("appwidget_category_order_", category.getOrder());


        // apply() writes asynchronously, but later reads in this process already see the new
        // values.
        editor.apply();
    }

}
