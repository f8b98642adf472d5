/*
 * Stand-in for the android-wheel widget (kankan.wheel), which no package registry serves: the
 * items a WheelView shows, one per array element, as text.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
	private T[] mItems;

	public ArrayWheelAdapter(Context context, T[] items) {
		mItems = items;
	}

	public int getItemsCount() {
		return mItems.length;
	}

	public CharSequence getItemText(int index) {
		return String.valueOf(mItems[index]);
	}
}
