/*
 * Holds one dish of a menu with name, description, price and date, searchable by name.
 */
package de.zendefen.app.model.events;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.BaseDataObject;
import de.zendefen.app.model.contracts.Matchable;
import de.zendefen.app.util.StringUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class GastroMenuItem implements BaseDataObject, Matchable {
	private String name;
	private String description;
	private String price;

	private String memberUid;
	@SerializedName("menu_date")
	private Date menuDate;

	public String getDescription() {
		return description;
	}

	public Date getMenuDate() {
		return menuDate;
	}

	public String getMenuDateFormatted() {
		// Formats in medium style with the device's default locale, so the output differs between
		// devices. A missing date gives null.
		return menuDate == null ? null : DateFormat.getDateInstance(DateFormat.MEDIUM,
				Locale.getDefault()).format(menuDate);
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	@Override
	public String getUid() {
		// Returns null for every item, because menu entries carry no uid here.
		return null;
	}

	@Override
	public boolean matches(String needle) {
		return StringUtils.matches(name, needle);
	}
}
