/*
 * Stand-in for the android-wheel widget (kankan.wheel), which no package registry serves: only
 * the members SpinnersDialog calls, on the platform's NumberPicker. The items come from an
 * ArrayWheelAdapter; a change of the current item, by the user's scroll or by setCurrentItem,
 * is told to every changing listener.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends NumberPicker {
	private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWrapSelectorWheel(false);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				notifyChangingListeners(oldVal, newVal);
			}
		});
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		int count = adapter.getItemsCount();
		String[] names = new String[count];
		for (int i = 0; i < count; i++) {
			names[i] = adapter.getItemText(i).toString();
		}
		// the old names may be fewer than the new range: drop them before changing it
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(Math.max(0, count - 1));
		setDisplayedValues(count > 0 ? names : null);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void setCurrentItem(int index) {
		int old = getValue();
		setValue(index);
		if (old != getValue()) {
			notifyChangingListeners(old, getValue());
		}
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}
}
