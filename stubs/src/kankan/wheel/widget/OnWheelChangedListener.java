/*
 * Stand-in for the android-wheel widget (kankan.wheel), which no package registry serves: only
 * the members SpinnersDialog calls. Told when a WheelView's current item changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
