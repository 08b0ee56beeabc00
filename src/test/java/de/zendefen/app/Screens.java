package de.zendefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import de.bds.unserbaddriburg.R;

/** Taps and looks of the list and details screens, as the user does them. */
public final class Screens {

	private Screens() {
	}

	public static <A extends Activity> A open(Class<A> cls, String key, String uid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, uid);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		if (!v.isAttachedToWindow()) {
			// ButterKnife turns its click listeners back on through View.post, which a row that the
			// test made outside the list never runs.
			try {
				Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
				enabled.setAccessible(true);
				enabled.setBoolean(null, true);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	/** The row at pos of a list, its holder made and bound as the list does it. */
	public static View row(RecyclerView list, int pos) {
		RecyclerView.Adapter adapter = list.getAdapter();
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
		adapter.bindViewHolder(holder, pos);
		return holder.itemView;
	}

	public static int count(RecyclerView list) {
		return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
	}

	/** Taps the entry of the bottom sheet's list (categoriesList) that shows this title. */
	public static void choose(Activity a, String title) {
		RecyclerView list = a.findViewById(R.id.categoriesList);
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			View row = row(list, i);
			if (shows(row, title)) {
				click(row.findViewById(R.id.clickArea));
				return;
			}
		}
		throw new AssertionError("no entry " + title);
	}

	/** True when a view under root shows exactly this text. */
	public static boolean shows(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
