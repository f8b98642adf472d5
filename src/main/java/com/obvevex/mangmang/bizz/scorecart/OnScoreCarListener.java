/*
 * Listener handed a Bundle when the score cart reports a change.
 */
package com.obvevex.mangmang.bizz.scorecart;

import android.os.Bundle;

public interface OnScoreCarListener {
	public void notify(Bundle bundle);
}
