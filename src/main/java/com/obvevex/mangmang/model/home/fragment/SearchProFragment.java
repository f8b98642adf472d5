/*
 * A fragment whose requestData does nothing, so it starts no network request.
 */
package com.obvevex.mangmang.model.home.fragment;

import com.obvevex.mangmang.util.fragment.CommonFragment;

public class SearchProFragment extends CommonFragment {

	@Override
	public void requestData() {
	}
}
