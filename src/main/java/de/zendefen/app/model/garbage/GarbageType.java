/*
 * Lists the garbage kinds, each with a text id used for lookup and Android color and string
 * resources used for display. The nested Companion class offers lookup by id and joins localized
 * names. It is reached through the static Companion field.
 */
package de.zendefen.app.model.garbage;

import android.content.Context;

import de.bds.unserbaddriburg.R;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public enum GarbageType {

	Restmuell("restmull", R.color.garbage_restmuell, R.string.restmull), Bio(
			"biobfall", R.color.garbage_bio, R.string.biobfall), Altpapier(
			"altpapier", R.color.garbage_blau, R.string.altpapier), Gelb(
			"gelber", R.color.garbage_gelber, R.string.gelber), Unknown(
			"unbekannt", R.color.deny_red, R.string.unknown),
	;

	GarbageType(String id, int colorResid, int stringResId) {
		this.id = id;
		this.colorResid = colorResid;
		this.stringResId = stringResId;
	}

	public final static class Companion {
		private Companion() {
		}

		/**
		 * Joins the localized names of the given types with commas.
		 */
		public static String commaSeparated(Context context, Collection<? extends GarbageType> typeIds) {
			StringBuilder sb = new StringBuilder();

			for (GarbageType typeId : typeIds) {
				sb.append(context.getString(typeId.getStringResId()));
				sb.append(", ");
			}
			// An empty collection has no trailing separator to cut off.
			return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 2);
		}

		/**
		 * Joins the localized names of the given types with commas.
		 */
		public String commaSeparated(Context context, GarbageType... typeIds) {
			// The static and instance overloads share one name. This one wraps the array as a list
			// and hands it to the collection version.
			return commaSeparated(context, ArraysKt.asList(typeIds));
		}

		public GarbageType ofId(String typeId) {
			for (GarbageType type : GarbageType.values()) {
				if (Intrinsics.areEqual(type.getId(), typeId)) {
					return type;
				}
			}
			// Null or unmatched ids give Unknown, and so does Unknown's own id.
			return Unknown;
		}
	}

	public static final Companion Companion = new Companion();

	/**
	 * Identifies the type.
	 */
	private final String id;
	private final int colorResid;
	private final int stringResId;

	public int getColorResid() {
		return colorResid;
	}

	public String getId() {
		return id;
	}

	public int getStringResId() {
		return stringResId;
	}
}
